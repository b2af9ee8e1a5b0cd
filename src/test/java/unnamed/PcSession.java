package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * An approved PC connection to one CommandHost, served on its own connection thread as the service
 * does: each call sends framed requests and returns the reply body; events that arrive before the
 * reply are kept in {@link #events} as (code, body).
 */
final class PcSession {
    final CommandHost host;
    final List<ByteBuffer> events = new ArrayList<>();
    final List<Integer> eventCodes = new ArrayList<>();
    private final ExecutorService connection = Executors.newSingleThreadExecutor();
    private int txn;
    /** What the device wrote after the last reply (the final reply of a file write). */
    ByteBuffer rest;
    private ByteArrayOutputStream lastOut;

    PcSession(Context context) {
        CommandHost.legacyProtocol = false;
        this.host = new CommandHost(context);
        this.host.userApproved = true;
        this.host.trustAllRequests = true;
    }

    /** Sends one request (and any bytes the PC sends after it) and returns the reply body. */
    ByteBuffer call(int msgId, byte[] payload, byte[]... after) throws Exception {
        int id = ++this.txn;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] input = CommandHostTest.concat(CommandHostTest.frame(msgId, id, payload), CommandHostTest.concat(after));
        int handled = this.connection.submit(() -> {
            this.host.setStreams(new DataInputStream(new ByteArrayInputStream(input)), new DataOutputStream(out));
            return this.host.handleNextPacket();
        }).get(10, TimeUnit.SECONDS);
        assertEquals(0, handled);
        this.lastOut = out;
        ByteBuffer reply = ByteBuffer.wrap(out.toByteArray());
        while (true) {
            int code = reply.getInt();
            int replyTxn = reply.getInt();
            int length = reply.getInt();
            ByteBuffer body = reply.slice();
            if (length >= 0) {
                body.limit(length);
                reply.position(reply.position() + length);
            }
            if (code == msgId && replyTxn == id) {
                this.rest = reply.slice();
                return body;
            }
            assertEquals(-1, replyTxn);
            this.eventCodes.add(code);
            this.events.add(body);
        }
    }

    /**
     * Waits (up to two seconds) for an event the device writes later, from another thread, after the
     * last reply, and returns its body after checking its code.
     */
    ByteBuffer awaitEvent(int code) throws Exception {
        int start = this.lastOut.size() - this.rest.remaining();
        for (int i = 0; i < 200 && (this.lastOut.size() < start + 12
                || this.lastOut.size() < start + 12 + ByteBuffer.wrap(this.lastOut.toByteArray()).getInt(start + 8)); i++) {
            Thread.sleep(10);
        }
        ByteBuffer event = ByteBuffer.wrap(this.lastOut.toByteArray(), start, this.lastOut.size() - start);
        assertEquals(code, event.getInt());
        assertEquals(-1, event.getInt());
        int length = event.getInt();
        event.limit(event.position() + length);
        return event.slice();
    }

    /** The int a request answers with. */
    int result(int msgId, byte[] payload) throws Exception {
        return call(msgId, payload).getInt();
    }

    static byte[] ints(int... values) {
        ByteBuffer b = ByteBuffer.allocate(4 * values.length);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    static int[] intList(ByteBuffer body) {
        int[] values = new int[body.getInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = body.getInt();
        }
        return values;
    }

    void close() throws Exception {
        this.connection.submit(this.host::release).get(10, TimeUnit.SECONDS);
        this.connection.shutdown();
    }
}
