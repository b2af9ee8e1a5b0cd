package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Store type 5 of command 3: the installed applications, read only. An item id is the position in
 * the list the last id request returned; an item is a TLV record: 1 package, 2 label, 3 version
 * name, 4 version code, 5 system app, 6 first install time, 7 last update time.
 */
public final class ApplicationsStore implements ByteBufferCodec {
    public Context context;
    public List<PackageInfo> packages = Collections.emptyList();

    @Override
    public int readFrame(ByteBuffer buffer) {
        return 0;
    }

    @Override
    public int[] getSupportedIds() {
        this.packages = new ArrayList<>(this.context.getPackageManager().getInstalledPackages(0));
        Collections.sort(this.packages, (a, b) -> a.packageName.compareTo(b.packageName));
        int[] ids = new int[this.packages.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    @Override
    public ByteBuffer allocateBuffer(int id) {
        if (id < 0 || id >= this.packages.size()) {
            return null;
        }
        PackageInfo info = this.packages.get(id);
        PackageManager packageManager = this.context.getPackageManager();
        try {
            TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
            writer.appendString((short) 1, info.packageName);
            ApplicationInfo app = info.applicationInfo;
            if (app != null) {
                writer.appendString((short) 2, String.valueOf(app.loadLabel(packageManager)));
                writer.appendBoolean((short) 5, (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            }
            writer.appendString((short) 3, info.versionName);
            writer.appendLong((short) 4, info.getLongVersionCode());
            writer.appendLong((short) 6, info.firstInstallTime);
            writer.appendLong((short) 7, info.lastUpdateTime);
            return writer.toByteBuffer();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int writeFrame(ByteBuffer buffer) {
        return -1;
    }

    @Override
    public int writeFrameAt(int id, ByteBuffer buffer) {
        return -1;
    }

    @Override
    public int[] queryItems(int[] ids) {
        return null;
    }

    @Override
    public void release() {
        this.packages = Collections.emptyList();
    }
}
