/*
 * Serves one accepted socket connection. The constructor marks the peer as local when its address
 * is loopback or matches an address of one of this device's network interfaces, and takes a
 * high-performance Wi-Fi lock for non-local peers. run() wraps the socket streams in a
 * CommandHost, passes it the local flags, and handles packets while the socket reports connected
 * and no handler result is negative. It then releases its resources and the Wi-Fi lock, and
 * removes itself from the ServerThread client list under ServerThread.LOCK, sending a disconnected
 * broadcast when no clients remain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syneto.piceaconnector.PiceaConnectorService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;

public final class ClientHandler implements Runnable
{
    /**
     * Owning server thread; cleared at the end of run so the removal and broadcast happen once per
     * handler.
     */
    public ServerThread m_callBack;
    public final Socket m_socket;
    public final Context m_context;
    public final Owner serviceHolder;
    public final WifiManager.WifiLock wifiLock;
    /**
     * Both flags are set to the same value on every constructor path; run passes isLocalClient to
     * trustAllRequests and uses it to drop the read timeout.
     */
    public final boolean isLocalClient;
    public final boolean isLocalNetwork;

    public ClientHandler(Socket socket, PiceaConnectorService service, ServerThread callBack)
    {
        super();
        this.m_socket = socket;
        this.m_context = service;
        // Released in run's finally block on every exit path.
        this.serviceHolder = new Owner(15, false);
        this.serviceHolder.context = service;
        this.m_callBack = callBack;

        InetAddress address = socket.getInetAddress();
        {
            // Loopback peers are local without scanning interfaces.
            if ((address.isLoopbackAddress()))
            {
                this.isLocalNetwork = true;
                this.isLocalClient = true;
            } else {
                String clientIP = address.getHostAddress();

                // The client counts as local when its address belongs to one of this device's interfaces
                boolean local = false;
                try {
                    Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
                    while (nets.hasMoreElements()) {
                        NetworkInterface iF = nets.nextElement();
                        Enumeration<InetAddress> ads = iF.getInetAddresses();

                        while (ads.hasMoreElements()) {
                            InetAddress thisAddress = ads.nextElement();
                            // Compares host-address strings, so a peer connecting from one of this
                            // device's own interface addresses counts as local; the loop keeps
                            // scanning after a match.
                            if (Intrinsics.areEqual(clientIP, thisAddress.getHostAddress())) {
                                local = true;
                            }
                        }
                    }
                }
                catch (SocketException e)
                {
                    // If interfaces can't be listed, the peer is treated as remote, so it gets the
                    // Wi-Fi lock and a read timeout.
                    local = false;
                }

                if (local)
                {
                    this.isLocalNetwork = true;
                    this.isLocalClient = true;
                } else {
                    this.isLocalNetwork = false;
                    this.isLocalClient = false;
                }
            }
        }

        WifiManager wifiManager = null;
        // Only remote peers get a lock; wifiLock stays null when the Wi-Fi service is unavailable.
        if (this.isLocalClient == false) {
            WifiManager mWifi =
                    (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (mWifi != null) {
                wifiManager = mWifi;
            }
        }

        if (wifiManager != null)
        {
            WifiManager.WifiLock lock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "ClientHandler_WifiLock");
            this.wifiLock = lock;
            if (!lock.isHeld())
            {
                // Held until run finishes.
                lock.acquire();
            }
        } else
        {
            this. wifiLock = null;
        }
    }

    @Override
    public final void run()
    {
        InputStream is = null;
        OutputStream os = null;
        CommandHost cmdResponder = null;
        try
        {
            is = m_socket.getInputStream();
            os = m_socket.getOutputStream();

            OutputStreamWriter osWrite = new OutputStreamWriter(os);
            final DataInputStream dataStream = new DataInputStream(is);
            final DataOutputStream outputStream = new DataOutputStream(os);

            // CommandHost reads requests and writes replies through these data streams;
            // isLocalNetwork becomes userApproved and isLocalClient becomes trustAllRequests.
            cmdResponder = new CommandHost(m_context);
            cmdResponder.setStreams(dataStream, outputStream);
            cmdResponder.userApproved = isLocalNetwork;
            cmdResponder.trustAllRequests = isLocalClient;
            cmdResponder.socket = m_socket;

            while (true) {
                if (!m_socket.isConnected()) {
                    break;
                }

                if (isLocalClient)
                {
                    // Local clients may idle indefinitely. Remote clients get 300 * 1000 = 300000
                    // ms, five minutes, after which the read throws SocketTimeoutException, an
                    // IOException, and the catch below ends the session.
                    m_socket.setSoTimeout(0);
                } else {
                    m_socket.setSoTimeout(300 * 1000);
                }

                int iResult = cmdResponder.handleNextPacket();
                // A negative handler result closes the socket and leaves the loop.
                if (iResult < 0)
                {
                    String strMessage = "cmdResponeder.handleNextPacket() err: " + iResult;
                    Logger2.info(strMessage);
                    m_socket.close();
                    break;
                }
            }

            Logger2.info("run(): client is not connected!");
            osWrite.close();

        } catch (EOFException e)
        {
            Logger2.error("ClientHandler", "run()", "Client closed connection!", e);
        }
        catch (IOException e)
        {
            Logger2.error("ClientHandler", "run()", "Unexpected IOException error", e);
        }
        catch (CodecException e) {
            // Codec failures go to Crashlytics instead of the log.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        catch (Exception e)
        {
            Logger2.error("ClientHandler", "run()", "Unexpected Exception error", e);
        }
        finally
        {

            // Runs whether the loop ended normally or through any caught exception.
            serviceHolder.release();
            if (cmdResponder != null) {
                cmdResponder.release();
            }

            try
            {
                if ((is != null) ) { is.close(); }
                if ((os != null) ) { os.close(); }
            } catch (IOException e)
            {
                Logger2.error("ClientHandler", "run()", "finally IOException error", e);
            }
        }

        // Released after the finally block, and only if still held.
        if ((wifiLock != null) && wifiLock.isHeld())
        {
            wifiLock.release();
            Logger2.warn("ClientHandler", "run()", "Wifi fullhighspeed lock released!");
        }

        Logger2.debug("ClientHandler", "run()", "Ending thread");

        if (m_callBack != null)
        {
            Logger2.debug("ClientHandler", "run()", "m_callBack != null");
            ServerThread callBack = m_callBack;
            boolean removed;
            int clientsLeft;
            // The removal and the size read share one lock, so clientsLeft includes this removal
            // even when other handlers end at the same time.
            synchronized (ServerThread.LOCK) {
                removed = callBack.clients.remove(this);
                clientsLeft = callBack.clients.size();
            }
            Logger2.debug(ServerThread.TAG, "ClientStopped()", "removed: " + removed + ", clients left: " + clientsLeft);
            // Announce the disconnect once the last client is gone
            if (clientsLeft == 0) {
                Logger2.debug(ServerThread.TAG, "ClientStopped()", "");
                Intent intent = new Intent("com.syneto.piceaconnector.enterprise.DP_CONNECTION_CHANGED");
                intent.putExtra("connected", false);
                BroadcastHub.getInstance(callBack.context).sendBroadcast(intent);
            }
            // Dropping the reference makes the cleanup above run at most once.
            m_callBack = null;
            Logger2.debug("ClientHandler", "run()", "m_callBack stopped");
        }
    }

    @Override
    public final void finalize() { }
}
