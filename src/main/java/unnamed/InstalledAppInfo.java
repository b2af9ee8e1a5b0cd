package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Snapshot of one installed package, read from the PackageManager once at construction.
 */
public final class InstalledAppInfo {

  public Drawable icon;
  public final String packageName;
  public final String label;
  public final String versionName;
  public final String installer;
  public final int flags;
  public final long size;
  public int minSdkVersion;
  public final long firstInstallTime;
  public final long lastUpdateTime;

  public InstalledAppInfo(PackageManager manager, PackageInfo info, boolean loadIcon) {
    packageName = info.packageName;
    versionName = info.versionName;
    ApplicationInfo applicationInfo = info.applicationInfo;
    firstInstallTime = info.firstInstallTime;
    lastUpdateTime = info.lastUpdateTime;
    CharSequence applicationLabel = manager.getApplicationLabel(applicationInfo);
    label = applicationLabel.toString();
    String installerName = null;
    try {
      // API 30 and later read the installer from install source info; older levels use the legacy
      // lookup.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        installerName = manager.getInstallSourceInfo(packageName).getInstallingPackageName();
      } else {
        installerName = manager.getInstallerPackageName(packageName);
      }
    } catch (PackageManager.NameNotFoundException e) {
      // An unknown package leaves the installer null instead of failing construction.
      installerName = null;
    }
    installer = installerName;
    flags = applicationInfo.flags;
    // Size is the base APK plus every split APK plus the native library directory; a missing path
    // adds 0.
    long total = sizeOf(applicationInfo.sourceDir);
    String[] splitSourceDirs = applicationInfo.splitSourceDirs;
    if (splitSourceDirs != null) {
      for (String splitSourceDir : splitSourceDirs) {
        total += sizeOf(splitSourceDir);
      }
    }
    size = sizeOf(applicationInfo.nativeLibraryDir) + total;
    if (loadIcon) {
      icon = manager.getApplicationIcon(applicationInfo);
    }
    // ApplicationInfo only has minSdkVersion from API 24; below that it stays 0, and encode skips
    // 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      minSdkVersion = applicationInfo.minSdkVersion;
    }
  }

  /**
   * Returns a file's length, or the summed sizes under a readable directory; null, missing or
   * unlistable paths give 0.
   */
  public static long sizeOf(String path) {
    long total = 0L;
    if (path != null) {
      File file = new File(path);
      if (file.exists()) {
        if (file.isFile()) {
          return file.length();
        }
        if (file.isDirectory() && file.canRead()) {
          File[] files = file.listFiles();
          if (files != null) {
            for (File child : files) {
              if (file.isDirectory()) {
                total += sizeOf(child.toString());
              }
              if (file.isFile()) {
                total = child.length() + total;
              }
            }
            return total;
          }
        }
      }
    }
    return 0L;
  }

  // Serializes the fields as tagged entries (tags 1 to 10); returns null on write failure.
  public final ByteBuffer encode() {
    TlvWriter bufferStream = CompatHelpers.createByteArrayStream();
    try {
        bufferStream.appendString((short) 1, packageName);
        bufferStream.appendString((short) 2, label);
        bufferStream.appendString((short) 3, versionName);
        bufferStream.appendInt((short) 4, flags);
        // Zero install and update times are left out rather than written.
        if (firstInstallTime != 0) {
            bufferStream.appendLong((short) 5, firstInstallTime);
        }
        if (lastUpdateTime != 0) {
            bufferStream.appendLong((short) 6, lastUpdateTime);
        }
        bufferStream.appendLong((short) 7, size);
        if (icon != null) {
            // The icon must be a BitmapDrawable; any other drawable type fails this cast.
            Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Tag 8 is written by hand as a short tag, an int length, then the PNG bytes.
            bufferStream.writeShort(8);
            bufferStream.writeInt(out.size());
            out.writeTo(bufferStream);
        }
        // An empty installer name is skipped the same as a null one.
        if (installer != null && installer.length() > 0) {
            bufferStream.appendString((short) 9, installer);
        }
        if (minSdkVersion > 0) {
            bufferStream.appendInt((short) 10, minSdkVersion);
        }
      return bufferStream.toByteBuffer();
    } catch (IOException e) {
      return null;
    }
  }
}
