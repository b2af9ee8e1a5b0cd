/*
 * Gathers a device profile and writes it as CRLF-separated key:value lines to a devinfo file in
 * the app's files directory, and writes a list of usable and unusable storage mounts to the
 * private "mounts" file. collectDeviceInfo reads build properties and the mount table, then probes
 * each writable mount by writing and later deleting four 4 KiB test files. It sorts mounts into
 * accessible ones, kept as paths and sizes in parallel lists, and NOSD ones. writeProbeFile leaves
 * a file holding the run's random id on selected mounts and queues it in scanPaths. Once
 * collection ends, a media scanner connection walks that queue one file at a time through the two
 * callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

/**
 * Acts as its own media scanner client, so the callbacks read the queue and index that
 * collectDeviceInfo and writeProbeFile fill.
 */
public final class DeviceInfoCollector implements MediaScannerConnection.MediaScannerConnectionClient
{
  // we need to scan file already created with FileOutputStream
  public final ArrayList<String> scanPaths = new ArrayList<String>();
  /**
   * Open connection, or null once the last queued file has been scanned.
   */
  public MediaScannerConnection scanner = null;
  /**
   * Position in scanPaths of the file being scanned. Only onScanCompleted advances it and nothing
   * resets it, so a later connection starts after the paths already scanned.
   */
  public int scanIndex = 0;


  /**
   * Set on each collectDeviceInfo call and used for system services, private files and the scanner
   * connection.
   */
  public Context context = null;

  @Override
  public final void onMediaScannerConnected()
  {
    // Starts the chain with the file at scanIndex. scanFile throws IllegalStateException on a
    // connection that is not connected; that exception is ignored here, so the chain simply does
    // not start.
    try
    {
      Logger2.info("DeviceInfo", "onMediaScannerConnected start scan "+scanPaths.get(scanIndex));
      scanner.scanFile(scanPaths.get(scanIndex), null);
    }
    catch(IllegalStateException ise)
    {
    }
  }

  @Override
  public final void onScanCompleted(String path, Uri uri)
  {
    // Each completion moves on to the next queued path, so files are scanned strictly one after
    // another. With two queued paths, connecting scans index 0; the first completion moves to 1
    // and scans it; the second moves to 2, which equals the size, so the connection is closed.
    Logger2.info("DeviceInfo", "onScanCompleted end scan "+scanPaths.get(scanIndex));
    scanIndex++;
    if(scanIndex < scanPaths.size())
    {
      try
      {
        Logger2.debug("DeviceInfo", "before scan "+scanPaths.get(scanIndex));
        scanner.scanFile(scanPaths.get(scanIndex), null);
      }
      catch(IllegalStateException ise)
      {
        Logger2.info("DeviceInfo", "scan "+ise.toString());
      }
    }
    else
    {
      // Clearing the field after disconnecting lets collectDeviceInfo tell that no connection is
      // open.
      scanner.disconnect();
      scanner = null;
    }
  }


  public final void collectDeviceInfo(Context _context)
  {
    context = _context;

    // size0 becomes the /data size reported as phs. size1 only carries the latest accessible size
    // while it is added to mcs.
    String size0 = "";
    String size1 = "";
    String manufacturer = "";
    String releaseversion = "";
    String releaseversionint = "";

    // mcs_pt: accessible partition paths, mcs: their sizes
    ArrayList<String> mcs = new ArrayList<String>();
    ArrayList<String> mcs_pt = new ArrayList<String>();
    ArrayList<String> sds = new ArrayList<String>();
    // Mounts that end up unusable; each is saved to the mounts file as a NOSD: line.
    ArrayList<String> inaccessible_old = new ArrayList<String>();

    // One random id per run, written into devinfo and into every probe file so that both can be
    // matched to the same collection.
    String rnd = UUID.randomUUID().toString();


    try
    {
      File sysFile = new File("/system/build.prop");
      try
      {
        // Reads build.prop line by line and keeps the trimmed text after the first '='. Example:
        // ro.build.version.release=4.4 gives releaseversion "Android OS, 4.4". A later matching
        // line overwrites an earlier one.
        Scanner sysSc = new Scanner(sysFile);
        while(sysSc.hasNextLine())
        {
          String line =  sysSc.nextLine();
          if(line.startsWith("ro.product.manufacturer"))
          {
            manufacturer=line.substring(line.indexOf("=")+1);
            manufacturer = manufacturer.trim();
            Logger2.debug("DeviceInfo", "ESS_ADI: Manufacturer: "+manufacturer);
          }
          else if(line.startsWith("ro.build.version.release"))
          {
            releaseversion=line.substring(line.indexOf("=")+1);
            releaseversion = releaseversion.trim();
            releaseversion = "Android OS, "+releaseversion;
            Logger2.debug("DeviceInfo", "ESS_ADI: ReleaseVersion: "+releaseversion);
          }
        }
        sysSc.close();
        // Joins the characters on both sides of the first dot, so "Android OS, 4.4" gives "44";
        // the value is only logged. A release without a dot, such as 10, gives -1 and is skipped.
        int index = releaseversion.indexOf(".");
        if(index > 0)
        {
          releaseversionint = "" + releaseversion.charAt(index - 1) + releaseversion.charAt(index + 1);
          Logger2.debug("DeviceInfo", "ESS_ADI: ReleaseVersionInt: "+Integer.parseInt(releaseversionint));
        }
      }
      catch(IOException io)
      {
        Logger2.debug("DeviceInfo", "ESS_ADI: err: "+io.toString());
      }

      try
      {
        Logger2.debug("DeviceInfo", "ESS_ADI: extHome:"+context.getExternalFilesDir(null).toString());
      }
      catch(Exception e)
      {
      }

      // Falls back to Build fields when build.prop is unreadable or lacks the key. The fallback
      // release has no "Android OS, " prefix.
      if(manufacturer.length() == 0)
      {
        manufacturer = Build.MANUFACTURER;
      }

      if(releaseversion.length() == 0)
      {
        releaseversion = Build.VERSION.RELEASE;
      }
      String ln = "";

      ArrayList<MountInfo> mounts = new ArrayList<MountInfo>();
      ArrayList<String> sdfiles = new ArrayList<String>();
      ArrayList<String> scannings = new ArrayList<String>();
      ArrayList<String> duplicates = new ArrayList<String>();

      // size of /data
      long baseSize = 0;

      Scanner sc = null;
      try
      {
        // the setting enterprise.mountsFile: runs and tests never read this machine's mounts
        String filename = System.getProperty("enterprise.mountsFile", "/proc/mounts");
        FileInputStream fis = new FileInputStream(filename);
        sc = new Scanner(fis);
        while(sc.hasNextLine())
        {
          ln =  sc.nextLine();
          ln = ln.trim();
          // Keeps only mount table lines whose device starts with / or emmc@, which drops entries
          // whose device is a bare name.
          if(ln.startsWith("/") || ln.startsWith("emmc@"))
          {
            // A plain substring test on the whole line. It keeps any line containing rw and any
            // line without ro anywhere; a line with ro but no rw, for example options ro,relatime,
            // is dropped.
            if((!ln.contains("ro")) || ln.contains("rw"))
            {
              // Takes the second space-separated field, the mount point. Example: "/dev/block/x
              // /data ext4 rw 0 0" gives /data.
              int ind = ln.indexOf(" ");
              int ind2 = ln.indexOf(" ", ind + 1);
              String path = ln.substring(ind, ind2);
              path = path.trim();

              long size = 0;
              long availableBlocks = 0;
              // When StatFs fails, size and availableBlocks stay 0. The mount is then never probed
              // and cannot pass the external-sd test, which needs size > 0.
              try
              {
                StatFs statFs = new StatFs(path);
                size = statFs.getBlockSizeLong() * statFs.getBlockCountLong();

                availableBlocks = statFs.getAvailableBlocksLong();
                long freeSpace = statFs.getBlockSizeLong() * availableBlocks;
              }
              catch(Exception e)
              {
              }

              try
              {
                MountInfo minfo = new MountInfo();
                minfo.path = path;
                minfo.size = size;
                minfo.availableBlocks = availableBlocks;

                mounts.add(minfo);
                // /data is also the base of total_internal and the value reported as phs.
                if(path.equals("/data"))
                {
                  size0 = Long.toString(size);
                  baseSize = size;
                }
              }
              catch(Exception e)
              {
                break;
              }
            }
          }
        }
      }
      catch(Exception e)
      {
      }
      finally
      {
        if(sc != null)
        {
          sc.close();
        }
      }


      // One zeroed 4 KiB block is the payload of every test file, so probing a mount writes 16 KiB
      // across four files.
      byte[] buffer = new byte[4096];
      for(int j = buffer.length; j > 0; j--)
      {
        buffer[j-1] = 0;
      }

      // sum of the sizes of all accessible partitions
      long totalSize = 0;

      // Mounts are handled in mount table order. This matters for duplicate detection, because the
      // free-block check sees the writes of the mounts probed before this one.
      for(int i = 0; (i < mounts.size()); i++)
      {
        Logger2.info("DeviceInfo", "ESS_ADI_TMP: path: "+mounts.get(i).path+" size:"+mounts.get(i).size+"    availblocks:"+mounts.get(i).availableBlocks);

        boolean inaccessible = true;

        // exclude any emulated path
        if(mounts.get(i).path.contains("/emulated/legacy") || mounts.get(i).path.contains("storage/emulated/0"))
        {
          continue;
        }

        // Only mounts with more than 128 free blocks at scan time are probed by writing; the rest
        // can only qualify through the external-sd name test below.
        if(mounts.get(i).availableBlocks > 128)
        {
          try
          {
            StatFs fs = new StatFs(mounts.get(i).path);
            // Allows a drift of three blocks. With 1000 blocks free at scan time, 996 now flags a
            // duplicate (999 < 1000), while 997 does not (1000 is not < 1000).
            long currentavail = fs.getAvailableBlocksLong();
            Logger2.info("DeviceInfo", "ESS_ADI: "+mounts.get(i).path+" current avail:"+currentavail+" at begin:"+mounts.get(i).availableBlocks);
            // free blocks dropped since the mount scan: this path shares storage
            // with a path that has already been written to
            if((currentavail + 3) < mounts.get(i).availableBlocks)
            {
              duplicates.add(mounts.get(i).path);
              Logger2.info("DeviceInfo", "ESS_ADI: duplicate path:"+mounts.get(i).path);
            }

          }
          catch(Exception ex)
          {
          }

          boolean error = false;
          String path = mounts.get(i).path;
          // Writes test0 to test3 in the app's private data directory for /data and in the app's
          // external files directory elsewhere. The first failure stops the loop and marks the
          // mount as failed. The mount counts as writable only when test3 is written, and every
          // file written is listed for deletion even if a later one fails.
          for(int j = 0; j < 4; j++)
          {
            try
            {
              String filepath = path;
              if(path.equals("/data"))
              {
                filepath = "/data/data/com.syneto.piceaconnector.enterprise/eraser16library/test"+j;
              }
              else
              {
                filepath = filepath + "/Android/data/com.syneto.piceaconnector/files/eraser16library/test"+j;
              }
              Logger2.debug("DeviceInfo", "Filepath : "+filepath);
              File f = new File(filepath);
              f.createNewFile();
              FileOutputStream fos = new FileOutputStream(f);
              try
              {
                fos.write(buffer);
              }
              finally
              {
                fos.close();
              }

              sdfiles.add(filepath);
              if(j == 3)
              {
                inaccessible = false;
              }
            }
            catch(Exception exx)
            {
              LogUtils.logException(exx, new StringBuilder().append(path).append(" :exp:"), "DeviceInfo");
              error = true;
              break;
            }
          }

          if(!error)
          {
            // check if current path is a duplicate of another one
            if(duplicates.contains(mounts.get(i).path))
            {
              // A duplicate still gets a probe file but is reported as NOSD, so shared storage is
              // not counted twice in the sizes.
              Logger2.info("DeviceInfo", "ESS_ADI: accessible duplicate path:" + mounts.get(i).path);
              writeProbeFile(mounts.get(i).path, rnd);
              inaccessible = true;
            }
            else
            {
              Logger2.info("DeviceInfo", "ESS_ADI: accessible path:" + mounts.get(i).path);

              // Every accessible mount except /data is queued for scanning and has its path and
              // size appended to the parallel lists mcs_pt and mcs, in the same order.
              if(!mounts.get(i).path.equals("/data"))
              {
                scannings.add(mounts.get(i).path);
                mcs_pt.add(mounts.get(i).path);
                size1 = mounts.get(i).size.toString();
                mcs.add(size1);
                totalSize = totalSize + mounts.get(i).size;

                writeProbeFile(mounts.get(i).path, rnd);

                inaccessible = false;
              }
              else
              {
                // /data is considered accessible but not to be filled
                // because it is the real internal partition
                inaccessible = true;
              }
            }
          }
          else
          {
            // the test files could not be written: accept the path if the
            // app directory already exists there without the files directory
            String path1 = mounts.get(i).path+"/Android/data/com.syneto.piceaconnector/eraser16library";
            File f1 = new File(path1);

            String path2 = mounts.get(i).path+"/Android/data/com.syneto.piceaconnector/files/eraser16library";
            File f2 = new File(path2);

            String path3 = mounts.get(i).path+"/Android/data/com.syneto.piceaconnector/eraser16library/progress";
            File f3 = new File(path3);

            Logger2.info("DeviceInfo", "check if accessible path already exists:"+mounts.get(i).path);
            Logger2.info("DeviceInfo", "erasedir.exists():"+f1.exists());
            Logger2.info("DeviceInfo", "filesdir.exists():"+f2.exists());
            Logger2.info("DeviceInfo", "filesdir2.exists():"+f3.exists());


            // Accepts the mount when f1 exists and f2 does not; f3 only appears in the log. Such a
            // mount is added like an accessible one but gets no probe file and therefore no media
            // scan.
            if(f1.exists() && !f2.exists())
            {
              Logger2.info("DeviceInfo", "accessible path already exists:"+mounts.get(i).path);
              scannings.add(mounts.get(i).path);
              mcs_pt.add(mounts.get(i).path);
              size1 = mounts.get(i).size.toString();
              mcs.add(size1);
              totalSize = totalSize + mounts.get(i).size;
              inaccessible = false;
            }
          }
        }
        // this is to be more sure we consider as external partition:
        // path contains ext AND sd AND size > 0
        else if((mounts.get(i).size > 0) && (mounts.get(i).path.toLowerCase().contains("ext") && mounts.get(i).path.toLowerCase().contains("sd")))
        {
          // Reached only for mounts with 128 or fewer free blocks. Names are matched lowercased,
          // so a path like /mnt/ext_sd qualifies; no write test is made here.
          Logger2.info("DeviceInfo", "external sd:"+mounts.get(i).path);
          mcs_pt.add(mounts.get(i).path);
          size1 = mounts.get(i).size.toString();
          mcs.add(size1);
          totalSize = totalSize + mounts.get(i).size;
          inaccessible = false;
          writeProbeFile(mounts.get(i).path, rnd);
        }

        // Mounts that matched no branch, failed probing outside the directory case, duplicates and
        // /data all end up here.
        if(inaccessible)
        {
          inaccessible_old.add(mounts.get(i).path);
        }
      }

      // Sum of the sizes in mcs, written as the mcs value.
      String mcs_orig = Long.toString(totalSize);



      // remove the test files written while probing the partitions
      for(int i = 0; i < sdfiles.size(); i++)
      {
        Logger2.info("DeviceInfo", "delete file "+sdfiles.get(i));
        File f = new File(sdfiles.get(i));
        // The result of delete is not checked. Probe files from writeProbeFile are not in this
        // list and stay on the mounts.
        f.delete();
      }
      Logger2.info("DeviceInfo", size0);



      String man = manufacturer;
      String mod = Build.MODEL;
      int apilevel = Build.VERSION.SDK_INT;
      String rev = releaseversion;
      String apk_version = "";

      TelephonyManager telephonyManager;
      telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // The id is checked below for null, empty or the text null, in which case the Wi-Fi MAC is
      // used instead.
      String ime = telephonyManager.getDeviceId();
      int type = telephonyManager.getPhoneType();
      String typ = "";

      // Unknown phone types leave typ empty in the report.
      switch(type)
      {
        case TelephonyManager.PHONE_TYPE_CDMA:
          typ = "CDMA";
          break;
        case TelephonyManager.PHONE_TYPE_GSM:
          typ = "GSM";
          break;
        case TelephonyManager.PHONE_TYPE_NONE:
          typ = "None";
          break;
        case TelephonyManager.PHONE_TYPE_SIP:
          typ = "SIP";
          break;
        default:
          break;
      }

      try
      {
        // Enables Wi-Fi when it is off and polls every 400 ms, giving up after 20 checks (about 8
        // seconds) before reading the MAC. typ becomes WiFiMAC only for a non-empty address other
        // than the text null. A null address leaves ime null and typ unchanged, and the resulting
        // exception is only logged.
        if(ime == null || ime.equalsIgnoreCase("null") || ime.isEmpty())
        {
          WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          Logger2.debug("DeviceInfo", "after wifi getSystemService");
          if(!wm.isWifiEnabled())
          {
            wm.setWifiEnabled(true);
          }
          int check = 0;
          while((!wm.isWifiEnabled()))
          {
            Thread.sleep(400);
            check++;
            if(check >= 20)
            {
              break;
            }
          }

          ime = wm.getConnectionInfo().getMacAddress();
          if((!ime.equalsIgnoreCase("null") && !ime.isEmpty()))
          {
            typ = "WiFiMAC";
          }
        }
      }
      catch(Exception e)
      {
        Logger2.debug("DeviceInfo", e.toString());
      }




      // phs is the /data size, or empty when /data was not in the mount table.
      String phs = size0;
      try
      {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.syneto.piceaconnector", 0);
        apk_version = packageInfo.versionName;
      }
      catch (Exception e)
      {
        apk_version = "";
      }

      // Report format: one key:value pair per line, each ended by CRLF; the later sections are
      // appended in the order they appear below.
      String devinfo = "apk_version:"+apk_version+"\r\n"+"man:"+man+"\r\n"+"mod:"+mod+"\r\n"+"apilevel:"+apilevel+"\r\n"
        +"rev:"+rev+"\r\n"+"ime:"+ime+"\r\n"+"typ:"+typ+"\r\n"+"phs:"+phs+"\r\n";

      Logger2.info("ESS_ADI_DEVINFO", "man:"+man);
      Logger2.info("ESS_ADI_DEVINFO", "mod:"+mod);
      Logger2.info("ESS_ADI_DEVINFO", "rev:"+rev);
      Logger2.info("ESS_ADI_DEVINFO", "ime:"+ime);
      Logger2.info("ESS_ADI_DEVINFO", "typ:"+typ);
      Logger2.info("ESS_ADI_DEVINFO", "phs:"+phs);


      int mcsacc = 0;
      // mcs and mcs_pt are filled together in every branch, so sdN and ptN with the same N
      // describe the same mount.
      for(int i = 0; i < mcs.size(); i++)
      {
        Logger2.info("ESS_ADI_DEVINFO", "sd"+i+":"+mcs.get(i));
        devinfo = devinfo+"sd"+i+":"+mcs.get(i)+"\r\n";
      }

      Logger2.info("ESS_ADI_DEVINFO", "mcs:"+mcs_orig);
      devinfo = devinfo+"mcs:"+mcs_orig+"\r\n";

      // total_internal starts from the /data size and adds each non-removable accessible mount;
      // removable ones go to total_removable. Example: /data of 32 GB plus a removable 64 GB card
      // gives total_internal 32 GB and total_removable 64 GB.
      long total_android = baseSize;
      long total_ext = 0;
      String ext_names = "";
      for(int i = 0; i < mcs_pt.size(); i++)
      {
        Logger2.debug("DeviceInfo", mcs_pt.get(i));

        Logger2.info("ESS_ADI_DEVINFO", "pt"+i+":"+mcs_pt.get(i));
        devinfo = devinfo+"pt"+i+":"+mcs_pt.get(i)+"\r\n";
        devinfo = devinfo+"removable"+i+":"+isRemovable(mcs_pt.get(i))+"\r\n";
        if(isRemovable(mcs_pt.get(i)))
        {
          // mcsacc always equals i, so this reads the size that belongs to the same path.
          total_ext = total_ext + Long.parseLong(mcs.get(mcsacc), 10);
        }
        else
        {
          total_android = total_android + Long.parseLong(mcs.get(mcsacc), 10);
        }

        // ext_names joins the accessible paths with newlines; the NOSD: lines follow below.
        if(i == 0)
        {
          ext_names = mcs_pt.get(i);
        }
        else
        {
          ext_names = ext_names + "\n" + mcs_pt.get(i);
        }

        mcsacc++;
      }

      devinfo = devinfo+"total_internal:"+total_android+"\r\n";
      devinfo = devinfo+"total_removable:"+total_ext+"\r\n";

      for(int i = 0; i < inaccessible_old.size(); i++)
      {
        if(ext_names.length() > 0) {
          ext_names = ext_names + "\n";
        }

        ext_names = ext_names + "NOSD:" + inaccessible_old.get(i);
      }

      Logger2.debug("ESSADI", "save sdmounts "+ext_names);
      Context ctx = context;

      // Deleting first makes the append mode write into an empty file, so the file holds only this
      // run's list.
      ctx.deleteFile("mounts");

      FileOutputStream outputStream;
      try
      {
        outputStream = ctx.openFileOutput("mounts", Context.MODE_APPEND);
        outputStream.write(ext_names.getBytes());
        outputStream.flush();
        outputStream.close();
      }
      catch(FileNotFoundException e)
      {
        Logger2.debug("ERASER", "SaveMounts: FileNotFoundException");
      }
      catch(IOException ex)
      {
        Logger2.debug("ERASER", "SaveMounts: IOException");
      }

      Logger2.info("ESS_ADI_DEVINFO", "rnd:"+rnd);
      devinfo = devinfo + "rnd:"+rnd+"\r\n";

      // root check
      try
      {
        // An empty result means no indicator was found. Otherwise the ISROOTED line is followed by
        // the ROOTMETHOD list.
        String findResult = getRootMethods(context);

        if(findResult.length() > 0)
        {
          Logger2.info("ESS_ADI_DEVINFO", "ISROOTED");
          Logger2.info("ESS_ADI_DEVINFO", findResult);
          devinfo = devinfo + "ISROOTED\r\n";
          devinfo = devinfo + findResult + "\r\n";
        }
      }
      catch(Exception ex)
      {
        Logger2.info("DeviceInfo", ex.toString());
      }

      // log app list for any android version
      String appslist = "APP_START\r\n";
      boolean KNOX_DETECTED=false;
      try
      {
        PackageManager pm = _context.getPackageManager();
        List<PackageInfo> infos = pm.getInstalledPackages(0);
        if(infos != null)
        {
          for(int i = 0;i < infos.size();++i)
          {
            PackageInfo info = infos.get(i);
            // Skips system packages and one named package. The list is only logged; the report
            // itself gets just the APP_END marker. Any non-system package whose name contains
            // sec_container_1 sets the flag.
            if((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM)
            {
              if(!info.packageName.equalsIgnoreCase("com.ess.android.eraser"))
              {
                appslist=appslist+"APPNAME:"+info.packageName+"\r\n";
              }
              if(info.packageName.contains("sec_container_1"))
                KNOX_DETECTED=true;
            }
          }
        }
      }
      catch(Exception e)
      {
      }
      appslist=appslist+"APP_END\r\n";
      devinfo=devinfo+"APP_END\r\n";

      if(KNOX_DETECTED )
      {
        Logger2.info("ESS_ADI_DEVINFO", "KNOX_DETECTED");
        devinfo = devinfo + "KNOX_DETECTED\r\n";
      }


      Logger2.info("ESS_ADI_DEVINFO", appslist);

      // airplane mode
      try
      {
        // Writing this global setting needs a system-level permission. Any failure is ignored, so
        // collection goes on either way.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Logger2.debug("DeviceInfo", "Airplanemode on");

        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
        intent.putExtra("state",1);
        context.sendBroadcast(intent);
        Logger2.debug("DeviceInfo", "Airplanemode broadcast ");
      }
      catch(Exception e)
      {
      }



      // Starts scanning only when probe files were queued, dropping any open connection first. The
      // callbacks run after this method returns and walk scanPaths from scanIndex.
      if(scanPaths.size() > 0)
      {
        Logger2.info("DeviceInfo", "start scan");
        if(scanner != null)
        {
          scanner.disconnect();
        }
        scanner = new MediaScannerConnection(context, this);
        scanner.connect();
      }

      ContextWrapper h = new ContextWrapper(context);
      File home = h.getFilesDir();
      // The report goes to eraser16library/devinfo under the app's files directory. createNewFile
      // does not create that directory, so if it is absent the write fails and only a log line
      // remains.
      String path = home.getPath() + "/" + "eraser16library/";

      String filename = "devinfo";

      path = path + filename;
      Logger2.debug("ERASER22", path);

      try
      {
        File f = new File(path);
        f.createNewFile();
        FileOutputStream fos = new FileOutputStream(f);
        fos.write(devinfo.getBytes());
        fos.flush();
        fos.close();
      }
      catch(Exception ex)
      {
        Logger2.debug("ERASER_SAVEINFO", ex.toString());
      }
    }
    finally
    {
    }
  }

  /**
   * Replaces the probe file essadicheck in the mount's app directory with two lines, rnd:<id> and
   * path:<mount>, then queues it for the media scan. That directory lacks the files segment used
   * by the test files. The path is queued even when creating or writing the file failed.
   */
  public final void writeProbeFile(String path, String rnd)
  {
    try
    {
      String filepath = path + "/Android/data/com.syneto.piceaconnector/eraser16library/essadicheck";
      Logger2.debug("DeviceInfo", filepath);
      File f = new File(filepath);
      f.delete();

      try
      {
        f.createNewFile();
        Logger2.debug("DeviceInfo", "essadicheck file created, path: "+filepath);
      }
      catch(IOException ex)
      {
        Logger2.debug("DeviceInfo", "essadicheck file creation failed, ex:"+ex.toString());
      }


      try
      {
        BufferedWriter writer = new BufferedWriter(new FileWriter(f));
        writer.write("rnd:"+rnd+"\r\n");
        writer.write("path:"+path+"\r\n");
        writer.close();
      }
      catch(IOException ex)
      {
        Logger2.debug("DeviceInfo", "essadicheck file write failed, ex:"+ex.toString());
      }

      scanPaths.add(filepath);
    }
    catch(Exception exx)
    {
      LogUtils.logException(exx, new StringBuilder("essadicheck file creation e: "), "DeviceInfo");
    }
  }

    /**
     * Resolves the parent directory to its canonical form first, so links in the parent path don't
     * count. It then compares the file's canonical and absolute paths, which differ only when the
     * last component is a link. Example: /system/xbin/su pointing to /system/bin/su gives true.
     * Any exception gives false.
     */
    public static boolean isSymlink(File file) {
        boolean isSymlink = false;
        Logger2.debug("Root", "isSymlink file!=null");
        try {
            if (file.getParent() == null) {
                Logger2.debug("Root", "isSymlink getParent==null");
            } else {
                Logger2.debug("Root", "isSymlink getParent!=null");
                file = new File(file.getParentFile().getCanonicalFile(), file.getName());
            }

            boolean ret;
            if (!file.getCanonicalFile().equals(file.getAbsoluteFile())) {
                ret = true;
            } else {
                ret = false;
            }

            isSymlink = ret;
        } catch (Exception e) {
            DebugLog2.logException(e, new StringBuilder("Exception:"), "Root");
        }

        DebugLog2.logFlag("isSymlink return ", "Root", isSymlink);
        return isSymlink;
    }

    /**
     * Runs three checks and returns ROOTMETHOD: followed by the comma-separated numbers of those
     * that hit, or an empty string when none hit. Check 1 is test-keys in the build tags. Check 2
     * is a superuser apk in /system/app or an installed package whose name contains a listed
     * entry. Check 3 is a su file that is not a symlink in one of eight directories. Example:
     * test-keys plus a real /system/xbin/su gives ROOTMETHOD:1,3.
     */
    public static String getRootMethods(Context context) {
        String tags = Build.TAGS;
        String result;
        if (tags != null && tags.contains("test-keys")) {
            Logger2.debug("Root", "checkRootMethod1 true");
            result = "ROOTMETHOD:1";
        } else {
            result = "";
        }
        // list returns null when /system/app can't be read. The resulting NullPointerException on
        // length is caught, and the package check still runs.
        String[] systemApps = new File("/system/app").list();
        Logger2.debug("Root", "checkRootMethod2 begin");
        boolean binaryFound = false;
        boolean rootAppFound = false;
        try {
            int length = systemApps.length;
            rootAppFound = false;
            for (int i = 0; i < length; i++) {
                String app = systemApps[i];
                if (app.toLowerCase().equals("superuser.apk") || app.toLowerCase().equals("supersu.apk")) {
                    Logger2.error("Root", app + " : ROOT APP FOUND");
                    rootAppFound = true;
                }
            }
        } catch (Exception e) {
            Logger2.error("Root", "checkRootMethod2 superuser.apk exception:" + e.toString());
        }
        try {
            List installedPackages = context.getPackageManager().getInstalledPackages(0);
            Logger2.debug("Root", "middle ");
            ArrayList rootPackages = new ArrayList<>();
            rootPackages.add("com.kingoapp.root");
            rootPackages.add("com.mgyun.shua.su");
            rootPackages.add("com.z4mod.z4root");
            rootPackages.add("com.zhiqupk.root");
            rootPackages.add("eu.chainfire.supersu");
            rootPackages.add("noshufou");
            rootPackages.add("com.hexamob.howtoroot");
            rootPackages.add("com.koushikdutta.superuser");
            rootPackages.add("com.cafeteam.installer");
            Logger2.debug("Root", "packageInfoList size:" + installedPackages.size());
            for (int i = 0; i < installedPackages.size(); i++) {
                for (int j = 0; j < rootPackages.size(); j++) {
                    // Substring match, so any package name that contains a listed entry counts.
                    if (((PackageInfo) installedPackages.get(i)).packageName.contains((CharSequence) rootPackages.get(j))) {
                        Logger2.error("Root", ((PackageInfo) installedPackages.get(i)).packageName + " : ROOT APP FOUND");
                        rootAppFound = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("Root", "checkRootMethod2 exception:" + e.toString());
        }
        Logger2.error("Root", "checkRootMethod2 " + rootAppFound);
        if (rootAppFound) {
            if (result.length() == 0) {
                result = "ROOTMETHOD:2";
            } else {
                result = result.concat(",2");
            }
        }
        String[] binaryPaths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        // Stops at the first su that is a real file. Symlinked ones are skipped, so a setup with
        // only links does not trigger method 3.
        for (int i = 0; i < 8; i++) {
            String path = binaryPaths[i];
            try {
                File file = new File(path + "su");
                if (file.exists()) {
                    Logger2.debug("Root", "findBinary found:" + path + "su");
                    if (!isSymlink(file)) {
                        binaryFound = true;
                        break;
                    }
                }
            } catch (Exception e) {
                DebugLog2.logException(e, new StringBuilder("findBinary e:"), "Root");
            }
        }
        DebugLog2.logFlag("checkRootMethod3 ", "Root", binaryFound);
        if (binaryFound) {
            if (result.length() == 0) {
                result = "ROOTMETHOD:3";
            } else {
                result = result.concat(",3");
            }
        }
        return result;
    }

    /**
     * True when the storage at the path is removable (Environment.isExternalStorageRemovable);
     * false when that cannot be told.
     */
    public static boolean isRemovable(String path) {
        try {
            File file = new File(path);
            // Invoked reflectively as a static method with a null receiver. Any failure, such as a
            // missing method or a path that is not a storage volume, yields false, which counts
            // the mount as internal in the totals.
            return (Boolean) Class.forName("android.os.Environment").getMethod("isExternalStorageRemovable", File.class)
                    .invoke(null, file);
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("isRemovable e:"), "Varsta");
            return false;
        }
    }
}
