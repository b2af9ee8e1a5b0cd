package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syneto.piceaconnector.PiceaConnectorService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Accepts PC connections on one port: the USB socket (reached through adb forward, so bound to
 * loopback) or the Wi-Fi socket (bound to every interface). Each client is served by a
 * ClientHandler on its own thread; the first connection announces DP_CONNECTION_CHANGED
 * connected=true, the handler announces false when the last client leaves.
 */
public final class ServerThread extends Thread {
    public static final String TAG = "SocketServerThread";
    /** Guards every client list. */
    public static final Object LOCK = new Object();

    public final ArrayList<ClientHandler> clients = new ArrayList<>();
    public final PiceaConnectorService context;
    public final int port;
    public final boolean isNetwork;
    public volatile ServerSocket serverSocket;
    public volatile boolean stopped;

    public ServerThread(PiceaConnectorService service, int port, boolean isNetwork) {
        super(TAG + ":" + port);
        this.context = service;
        this.port = port;
        this.isNetwork = isNetwork;
    }

    @Override
    public final void run() {
        ServerSocket socket = null;
        try {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(this.isNetwork ? new InetSocketAddress(this.port)
                    : new InetSocketAddress(InetAddress.getLoopbackAddress(), this.port));
            this.serverSocket = socket;
            Logger2.info(TAG, "run()", "listening on " + socket.getLocalSocketAddress());
            if (this.stopped) {
                socket.close();
            }
            while (!this.stopped) {
                Socket client = socket.accept();
                ClientHandler handler = new ClientHandler(client, this.context, this);
                synchronized (LOCK) {
                    this.clients.add(handler);
                }
                new Thread(handler, "ClientHandler:" + this.port).start();
                Intent intent = new Intent("com.syneto.piceaconnector.enterprise.DP_CONNECTION_CHANGED");
                intent.putExtra("connected", true);
                LocalBroadcastManager.getInstance((Context) this.context).sendBroadcast(intent);
            }
        } catch (IOException e) {
            if (!this.stopped) {
                Logger2.error(TAG, "run()", "server socket failed on port " + this.port, e);
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
        Logger2.info(TAG, "run()", "stopped, port " + this.port);
    }

    /** Closes the listening socket and every client socket, which ends all their threads. */
    public final void shutdown() {
        this.stopped = true;
        ServerSocket socket = this.serverSocket;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
        synchronized (LOCK) {
            for (ClientHandler handler : this.clients) {
                try {
                    handler.m_socket.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }
    }
}
