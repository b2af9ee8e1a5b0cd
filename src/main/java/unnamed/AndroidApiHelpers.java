package unnamed;

import android.content.ClipData;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.params.ExtensionSessionConfiguration;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * These are thin static wrappers around platform classes added in API 31. Callers must check the
 * SDK level before calling any of them.
 */
public abstract class AndroidApiHelpers {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentInfoFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentInfoLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentInfoExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    /**
     * The parameter order here is the reverse of the constructor's: format comes first here and
     * second there.
     */
    public static InputConfiguration createInputConfiguration(int format, ArrayList streamInfos) {
        return new InputConfiguration(streamInfos, format);
    }

    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(int width, int height, String id) {
        return new MultiResolutionStreamInfo(width, height, id);
    }

    public static ExtensionSessionConfiguration createExtensionSessionConfiguration(
            int extensionType,
            ArrayList outputs,
            Executor executor,
            CameraExtensionSession.StateCallback stateCallback) {
        // executor receives the session's state callbacks.
        return new ExtensionSessionConfiguration(extensionType, outputs, executor, stateCallback);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    /**
     * This does nothing and has no side effects.
     */
    public static void noop() {
    }
}
