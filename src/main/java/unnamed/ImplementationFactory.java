/*
 * Value lookups by numeric id for several enum-like types, plus an objectbox IdGetter that reads
 * database ids from one of three entity types chosen by kind. The lookup helpers are static and
 * independent of kind. The remaining instance methods are either empty or return fixed values,
 * apart from the package signature query.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Iterator;

import io.objectbox.internal.IdGetter;

import com.syneto.helpermodule.database.model.BranchData;
import com.syneto.helpermodule.database.model.onlineConfig.CheckConfigEntity;
import com.syneto.helpermodule.database.model.onlineConfig.CredentialsEntity;

public class ImplementationFactory implements IdGetter<Object> {
    public final int kind;

    public ImplementationFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Linear scan over entries; the first value whose id matches wins, and an unknown id gives
     * null.
     */
    public static DiagnosticStatus findDiagnosticStatus(int id) {
        Iterator iterator = DiagnosticStatus.entries.iterator();
        while (iterator.hasNext()) {
            DiagnosticStatus value = (DiagnosticStatus) iterator.next();
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }

    /**
     * Unlike the other lookups, an unknown id never yields null: it is logged and TC_GENERAL is
     * returned.
     */
    public static TestCaseType findTestCase(int id) {
        Iterator iterator = TestCaseType.entries.iterator();
        while (iterator.hasNext()) {
            TestCaseType value = (TestCaseType) iterator.next();
            if (value.id == id) {
                return value;
            }
        }
        Logger2.log("TC_GENERAL is used because we got a test case id : " + id);
        return TestCaseType.TC_GENERAL;
    }

    public static Severity findSeverity(int id) {
        Iterator iterator = Severity.entries.iterator();
        while (iterator.hasNext()) {
            Severity value = (Severity) iterator.next();
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }

    public static DeviceType findDeviceType(int id) {
        Iterator iterator = DeviceType.entries.iterator();
        while (iterator.hasNext()) {
            DeviceType value = (DeviceType) iterator.next();
            if (value.id == id) {
                return value;
            }
        }
        return null;
    }

    public void a(String s) {
    }

    public void b() {
    }

    public void close() {
    }

    public boolean d(Object request) {
        return false;
    }

    /**
     * Asks the package manager with GET_SIGNATURES; an unknown package name throws
     * NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(
            PackageManager packageManager,
            String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }

    /**
     * kind 1 reads BranchData, kind 6 reads CheckConfigEntity, and every other kind treats obj as
     * CredentialsEntity; a mismatched object throws ClassCastException.
     */
    @Override
    public long getId(Object obj) {
        switch (this.kind) {
            case 1:
                return ((BranchData) obj).getDatabaseId();
            case 6:
                return ((CheckConfigEntity) obj).getDatabaseId();
            default:
                return ((CredentialsEntity) obj).getDatabaseId();
        }
    }
}
