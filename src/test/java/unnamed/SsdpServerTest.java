package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/** SSDP discovery, with the group and the advertised host pointed at this machine. */
@RunWith(RobolectricTestRunner.class)
public class SsdpServerTest {
    @Test
    public void aliveIsAnnouncedAndSearchForTheConnectorIsAnsweredWithItsLocation() throws Exception {
        SsdpServer.groupAddress = "127.0.0.1";
        SsdpServer.groupPort = 41900;
        SsdpServer.advertisedHost = "127.0.0.1";
        SsdpServer server = new SsdpServer(RuntimeEnvironment.getApplication());
        DatagramSocket listener = new DatagramSocket(null);
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 41900));
        listener.setSoTimeout(5000);
        server.start();
        DatagramPacket notify = new DatagramPacket(new byte[1024], 1024);
        listener.receive(notify);
        listener.close();
        String alive = new String(notify.getData(), 0, notify.getLength(), StandardCharsets.UTF_8);
        assertTrue(alive, alive.startsWith("NOTIFY * HTTP/1.1") && alive.contains("NTS:ssdp:alive"));
        try (DatagramSocket pc = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            pc.setSoTimeout(5000);
            byte[] search = ("M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\n"
                    + "ST: urn:syneto-com:service:PiceaConnector:1\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            pc.send(new DatagramPacket(search, search.length, InetAddress.getLoopbackAddress(), 41900));
            DatagramPacket reply = new DatagramPacket(new byte[1024], 1024);
            pc.receive(reply);
            String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
            assertTrue(text, text.startsWith("HTTP/1.1 200 OK"));
            assertTrue(text, text.contains("LOCATION:http://127.0.0.1:2869"));
            assertTrue(text, text.contains("ST:urn:syneto-com:service:PiceaConnector:1"));
        } finally {
            server.stop();
        }
    }
}
