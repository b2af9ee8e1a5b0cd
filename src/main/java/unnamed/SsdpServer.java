package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Makes the connector discoverable over Wi-Fi by SSDP: joins the multicast group, answers an
 * M-SEARCH for the connector's service type (WakeupThread type 0 receives); send() is what the
 * NOTIFY alive announcement (RunnableDispatcher kind 15) goes through. The group, its port and
 * the advertised host are settings; tests
 * and runs point them at 127.0.0.1.
 */
public final class SsdpServer {
    /** Multicast group the server joins and announces to. */
    public static String groupAddress = System.getProperty("enterprise.ssdpGroup", "239.255.255.250");
    public static int groupPort = Integer.getInteger("enterprise.ssdpPort", 1900);
    /** Host named in LOCATION; null means the phone's Wi-Fi address. */
    public static String advertisedHost = System.getProperty("enterprise.ssdpHost");

    public final Context context;
    public final String uuid;
    public final String deviceUuid;
    public final String extHeader = "";
    public String host;
    public InetAddress address;
    public MulticastSocket socket;
    public WakeupThread receiver;
    /** Sends the NOTIFY alive announcement every 15 s, under its max-age of 30. */
    public ScheduledExecutorService announcer;

    public SsdpServer(Context service) {
        this.context = service;
        this.uuid = UUID.nameUUIDFromBytes(service.getPackageName().getBytes()).toString();
        this.deviceUuid = this.uuid;
    }

    public final synchronized boolean isRunning() {
        return this.socket != null;
    }

    /** Opens the socket and starts the receive loop and the announcements; a no-op while running. */
    public final synchronized void start() {
        if (this.socket != null) {
            return;
        }
        try {
            this.host = advertisedHost != null ? advertisedHost : wifiAddress();
            this.address = InetAddress.getByName(groupAddress);
            MulticastSocket socket = new MulticastSocket(null);
            try {
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(groupPort));
                if (this.address.isMulticastAddress()) {
                    socket.joinGroup(this.address);
                }
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            this.socket = socket;
        } catch (IOException e) {
            Logger2.error("SsdpServer", "start()", "cannot open the SSDP socket", e);
            return;
        }
        this.receiver = new WakeupThread(this, 0);
        this.receiver.start();
        this.announcer = Executors.newSingleThreadScheduledExecutor();
        this.announcer.scheduleAtFixedRate(new RunnableDispatcher(this, 15), 0, 15, TimeUnit.SECONDS);
        Logger2.info("SsdpServer", "start()", "SSDP on " + groupAddress + ":" + groupPort + ", host " + this.host);
    }

    /** Stops both threads and closes the socket. */
    public final synchronized void stop() {
        if (this.receiver != null) {
            this.receiver.interrupt();
            this.receiver = null;
        }
        if (this.announcer != null) {
            this.announcer.shutdownNow();
            this.announcer = null;
        }
        if (this.socket != null) {
            this.socket.close();
            this.socket = null;
        }
    }

    /** Sends one packet to the group at address. */
    public final void send(SsdpPacket packet, InetAddress address) {
        sendTo(packet, new InetSocketAddress(address, groupPort));
    }

    /** Answers a search: fills in this device's LOCATION, SERVER and USN and sends it to the searcher. */
    public final void sendResponse(SsdpPacket packet, SocketAddress searcher) {
        packet.messageType = SsdpMessageType.SearchResponse;
        packet.maxAge = 30;
        packet.ext = this.extHeader;
        packet.location = "http://" + this.host + ":2869";
        packet.server = "Android/" + android.os.Build.VERSION.RELEASE;
        packet.product = "PiceaConnector/" + AppInfo.versionName;
        packet.usn = "uuid:" + this.uuid + "::" + packet.st;
        sendTo(packet, searcher);
    }

    private void sendTo(SsdpPacket packet, SocketAddress target) {
        MulticastSocket socket = this.socket;
        if (socket == null) {
            return;
        }
        byte[] bytes = packet.toBytes();
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, target));
        } catch (IOException e) {
            Logger2.error("SsdpServer", "send()", "SSDP send failed", e);
        }
    }

    private String wifiAddress() {
        WifiManager wifi = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
        int ip = info != null ? info.getIpAddress() : 0;
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
