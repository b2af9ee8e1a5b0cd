/*
 * Runs one of three loops, chosen by type: an SSDP listener that answers matching search requests,
 * a poller that waits for a result file and then finishes a deleteView, or a loop that holds a
 * screen wake lock. target carries the object each loop needs and is cast to the matching class,
 * so type and target must agree. The service constructor always selects the wake-lock branch. The
 * two-argument constructor lets the caller choose.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.syneto.eraser16library.deleteView;
import com.syneto.eraser16library.wakeupService;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Scanner;

public final class WakeupThread extends Thread {
  public final int type;
  public final Object target;
  // Set once the first wake-lock loop starts; later default-branch threads return at once.
  private static boolean keepingAwake;
  public WakeupThread(wakeupService service) {
    super();
    // Type 2 reaches the default branch, so service must be usable as a Context there.
    this.type = 2;
    Logger2.debug("wakeupThread","wakeupThread construct");
    this.target = service;

  }

  @Override
  public final void run() {
    // type 0: SSDP receive loop, 1: wait for the eraser result file, otherwise: keep the device awake
    switch (type) {
      case 0: {
        SsdpServer server = (SsdpServer) target;
        Logger2.info("ssdp start recv ");
        DatagramPacket datagramPacket = null;
        while (!isInterrupted()) {
          try {
            // A fresh 1024-byte buffer is used for each receive; datagrams longer than that are
            // truncated to 1024 bytes before parsing.
            datagramPacket = new DatagramPacket(new byte[1024], 1024);
            DatagramSocket datagramSocket = server.socket;
            // A null socket throws NullPointerException here, which the IOException handler does
            // not catch, so run ends instead of logging and retrying.
            datagramSocket.getClass();
            datagramSocket.receive(datagramPacket);

            byte[] data = datagramPacket.getData();
            data.getClass();
            int length = datagramPacket.getLength();
            SsdpPacket request = AbstractTask.parsePacket(length, data);
            // Checked again after the blocking receive, so a packet that arrives once the thread
            // is interrupted gets no reply.
            if (!isInterrupted()) {
              if (request.messageType == SsdpMessageType.SearchRequest) {

                String target = request.st;
                target.getClass();
                // Only a search target containing the connector URN gets a response, which echoes
                // the request's st and targetType back to the sender's address.
                if(StringUtils.contains(target, "urn:syneto-com:service:PiceaConnector:1",false)) {
                  Logger2.info("AcmecoLink request found");
                  SsdpPacket packet = new SsdpPacket();
                  packet.targetType = request.targetType;
                  packet.st = request.st;
                  server.sendResponse(packet, datagramPacket.getSocketAddress());
                }
                else if (request.targetType != null) {
                  switch(request.targetType){

                          case UUID: {
                            if (Intrinsics.areEqual(request.uuid, server.deviceUuid)) {
                              Logger2.info("This device");
                            }
                            break;
                          }
                          case UPNP_ROOTDEVICE: {
                            Logger2.info("UPNP_ROOTDEVICE");
                            break;
                          }
                          case SDDP_ALL: {
                            Logger2.info("SDDP_ALL");

                            break;
                          }
                  }
                }
              }

            }
            continue;
          } catch (IOException e) {
            Logger2.error("RecevMsg::run(): " + e);
          }
        }
        Logger2.info("RecevMsg:run exit");
        return;
      }
      case 1: {
        deleteView view = (deleteView)target;
        boolean done = false;

        // Polls about once a second until a result-file line signals completion. An exception from
        // sleep skips that round's file check.
        while(!done) {
          try {
            Thread.sleep(1000L);
          } catch (Exception e) {
            continue;
          }

          // The copy in the app's files directory is preferred; the fixed /data/local/tmp path is
          // tried only when opening that copy failed.
          FileInputStream fis = null;

          try {
            fis = new FileInputStream(view.getFilesDir() + "/eraser16library/result.txt");
            Logger2.debug("deleteView","found " + view.getFilesDir() + "/eraser16library/result.txt");
          } catch (Exception e) {
            // not there yet; the fallback path is tried below
          }

          try {
            if (fis == null) {
              fis = new FileInputStream("/data/local/tmp/result.txt");
              Logger2.debug("deleteView","found /data/local/tmp/result.txt");
            }


            Scanner s = new Scanner(fis);

            while(s.hasNextLine()) {
              String line = s.nextLine();
              Logger2.debug("deleteView","result.txt: "+line);
              // Stop markers: a DeadObjectException line or the package-manager error, both
              // matched case-insensitively, or "script done", matched case-sensitively. Example: a
              // line "Script Done" does not end the loop.
              if(line.toLowerCase().contains("android.os.deadobjectexception") || line.toLowerCase().contains("error: could not access the package manager.  is the system running?") || line.contains("script done")) {
                done=true;
                break;
              }
            }
            s.close();
            fis.close();
          } catch (Exception e) {
            // no result file readable; poll again
          }
        }

        // Called on this background thread once a marker line has been seen.
        view.finish();
        return;
      }
      default: {
        // The class-wide lock makes the check and the set one step, so only the first thread to
        // reach the default branch takes the wake lock.
        synchronized (WakeupThread.class) {
          if (keepingAwake) {
            return;
          }
          keepingAwake = true;
        }
        Logger2.debug("wakeupThread","wakewake before wakelock");
        PowerManager powerManager = (PowerManager) ((Context) target).getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
        // acquired and keeps it bright. acquire() is given no timeout.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Acmeco:wakeupThread");
        wakeLock.acquire();
        Logger2.debug("wakeupThread","wakewake after wakelock");

        // Loops without end and logs interrupts without stopping; the lock is never released here,
        // and keepingAwake is never reset.
        while(true) {
          try {
            Thread.sleep(2000L);
          } catch (InterruptedException e) {
            Logger2.errorAt("wakeupThread","wakewake()","InterruptedException: "+e);
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Type 0 needs an SsdpServer target, type 1 a deleteView, and any other value a Context.
   */
  public WakeupThread(Object target, int type) {
    this.type = type;
    this.target = target;
  }
}
