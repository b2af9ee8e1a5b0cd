/*
 * Routes a cancel signal to one of fourteen module classes. onCancel passes the callback stored at
 * construction to the static method a of the class chosen by moduleIndex. Both the index and the
 * callback are final, so an instance always targets the same class with the same callback.
 */
package unnamed;

import dev.skomlach.biometric.compat.engine.internal.CustomBiometricModule;
import dev.skomlach.biometric.compat.engine.internal.face.android.AndroidFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.hihonor.HihonorFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.huawei.Huawei3DFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.huawei.HuaweiFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.miui.MiuiFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.oppo.OppoFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.samsung.SamsungFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.face.soter.SoterFaceUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.fingerprint.API23FingerprintModule;
import dev.skomlach.biometric.compat.engine.internal.fingerprint.SoterFingerprintUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.fingerprint.SupportFingerprintModule;
import dev.skomlach.biometric.compat.engine.internal.iris.android.AndroidIrisUnlockModule;
import dev.skomlach.biometric.compat.engine.internal.iris.samsung.SamsungIrisUnlockModule;

public final class BiometricCancelListener implements CancelListener
{
    /**
     * The index is stored without any range check; values outside 0 to 12 are not rejected here
     * but fall to the default branch of onCancel.
     */
    public BiometricCancelListener(BiometricCallback biometricCallback, int switch_on)
    {
        this.moduleIndex = switch_on;
        this.callback = biometricCallback;
    }

    @Override
    public final void onCancel()
    {
        int opcase = this.moduleIndex;
        BiometricCallback biometricCallback = this.callback;
        // Each index from 0 to 12 maps to exactly one module class, in the order of the cases;
        // renumbering a case changes which module an already stored index reaches.
        switch (opcase) {
        case 0:
            API23FingerprintModule.a(biometricCallback);
            break;
        
        case 1:
            AndroidFaceUnlockModule.a(biometricCallback);
            break;
        
        case 2:
            AndroidIrisUnlockModule.a(biometricCallback);
            break;
        
        case 3:
            CustomBiometricModule.a(biometricCallback);
            break;
        
        case 4:
            HihonorFaceUnlockModule.a(biometricCallback);
            break;
        
        case 5:
            Huawei3DFaceUnlockModule.a(biometricCallback);
            break;
        
        case 6:
            HuaweiFaceUnlockModule.a(biometricCallback);
            break;
        
        case 7:
            MiuiFaceUnlockModule.a(biometricCallback);
            break;
        
        case 8:
            OppoFaceUnlockModule.a(biometricCallback);
            break;
        
        case 9:
            SamsungFaceUnlockModule.a(biometricCallback);
            break;
        
        case 10:
            SamsungIrisUnlockModule.a(biometricCallback);
            break;
        
        case 11:
            SoterFaceUnlockModule.a(biometricCallback);
            break;
        
        case 12:
            SoterFingerprintUnlockModule.a(biometricCallback);
            break;
        
        // Any index other than 0 to 12, such as 13 or -1, lands here and goes to
        // SupportFingerprintModule.
        default:
            SupportFingerprintModule.a(biometricCallback);
        }

    }

    /**
     * Set once by whoever creates the listener and read only in onCancel.
     */
    public final int moduleIndex;
    /**
     * Passed unchanged to whichever module's a method the index selects.
     */
    public final BiometricCallback callback;
}
