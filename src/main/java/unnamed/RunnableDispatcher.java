/*
 * Packs several scheduled jobs into one Runnable, chosen by an int kind and acting on an untyped
 * target. The foldable case reposts this same object to its controller's main handler every 200 ms
 * until the controller is finished, stopped or loses its checkpoint, so one instance drives a
 * polling loop. The SSDP case builds one packet and changes its nt and usn between sends, reusing
 * the server's uuid, address, host and ext header.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.net.InetAddress;

/**
 * One Runnable shared by many targets. kind chooses the action and the type target is cast to, so
 * a mismatched pair throws ClassCastException: 6 re-checks the foldable pass, 9 cancels a future,
 * 15 sends the SSDP alive announcement. Any other kind does nothing.
 */
public final class RunnableDispatcher implements Runnable {

   public final int kind;

   public final Object target;

   public RunnableDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void run() {
      switch (this.kind) {
      case 6: {
         FoldableWarningController controller = (FoldableWarningController) this.target;
         controller.evaluateFoldState();
         // Reposting this object rather than a new one keeps a single loop; once any of the three
         // conditions changes, the chain ends after the current check.
         if (!controller.finished && !controller.stopped && controller.checkpoint != null) {
            controller.mainHandler.postDelayed(this, 200L);
         }
         return;
      }
      case 9:
         ((ListenableFuture) this.target).cancel(true);
         return;
      case 15: {
         SsdpServer server = (SsdpServer) this.target;
         // Skips the announcement when the current thread has been interrupted or the server
         // reports it is not running.
         if (!Thread.currentThread().isInterrupted() && server.isRunning()) {
            SsdpMessageType messageType = SsdpMessageType.Alive;
            String uuid = server.uuid;
            Logger2.info("sendAdvertisement, alive: true");
            // The same packet is sent six times and only nt and usn change between sends; maxAge,
            // location on port 2869 and ext stay as set before the first send.
            SsdpPacket packet = new SsdpPacket();
            InetAddress address = server.address;
            packet.messageType = messageType;
            packet.nt = "upnp:rootdevice";
            packet.usn = Strings.join("uuid:", uuid, "::upnp:rootdevice");
            packet.location = Strings.join("http://", server.host, ":2869");
            packet.maxAge = 30;
            packet.ext = server.extHeader;
            server.send(packet, address);
            packet.nt = "uuid:" + uuid;
            packet.usn = DebugLog.join("uuid:", uuid);
            server.send(packet, address);
            packet.nt = "urn:example-com:device:ExampleServer:1";
            packet.usn = Strings.join("uuid:", uuid, "::urn:example-com:device:ExampleServer:1");
            server.send(packet, address);
            packet.nt = "uuid:" + uuid;
            packet.usn = DebugLog.join("uuid:", uuid);
            server.send(packet, address);
            packet.nt = "urn:example-com:device:ExampleServer:1";
            packet.usn = Strings.join("uuid:", uuid, "::urn:example-com:device:ExampleServer:1");
            server.send(packet, address);
            packet.nt = "urn:example-com:service:ExampleConnector:1";
            packet.usn = Strings.join("uuid:", uuid, "::urn:example-com:service:ExampleConnector:1");
            server.send(packet, address);
         }
         return;
      }
      }
   }
}
