package unnamed;

import android.net.Uri;

import com.syneto.diagnosticsservice.ui.CameraVideoTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Branches moved out of EventDispatcher.accept: CameraX lambdas (recorder output URI, target
 * rotation, SurfaceView and encoder surface release, surface result) and the state observer
 * default, whose case ids nothing on a job path constructs. Not built.
 */
final class EventDispatcherLibraryCopies {
    public final int caseId;
    public final Object target;

    EventDispatcherLibraryCopies(int caseId, Object target) {
        this.caseId=caseId;
        this.target=target;
    }

    /** The moved cases: 1, 2, 3, 4, 5 and default. */
    public final void accept(Object obj) {
        int caseId=this.caseId;
        Object target=this.target;
        switch (caseId){
            case 1:
                ((OutputUriHolder)target).outputUri=(Uri)obj;
                break;

            case 2: {
                Map localMap=(Map)target;
                RotationInfo rotationInfo=(RotationInfo)obj;

                for (Map.Entry entry: (Set<Map.Entry>)localMap.entrySet()){

                    // Rotation is taken relative to each target and negated when mirrored.
                    // Example: device 90, target 270 gives -180, or 180 mirrored, before
                    // normalizing.
                    int distance=rotationInfo.degrees-
                            ((OutputTarget)entry.getKey()).rotation;

                    if (((OutputTarget)entry.getKey()).mirrored){
                        distance=-distance;
                    }

                    int startVal=RectUtil.normalizeDegrees(distance);
                    RotationReceiver receiver=(RotationReceiver)entry.getValue();
                    // Each receiver is updated through a post to the main thread, not called
                    // directly.
                    MainThreadRunner.post(
                            new RotationUpdate(receiver
                            ,startVal,-1,1));
                }

                break;
            }
            case 3: {
                SurfaceReleaseListener listener=(SurfaceReleaseListener)target;

                Objects2.logDebug("SurfaceViewImpl", "Safe to release surface.");

                // Listener may be null; the log line is written either way.
                if (listener!=null){
                    listener.onSurfaceReleased();
                }


                break;
            }
            case 4:
                ((SurfaceResultHandler)target).handle((SurfaceResult)obj);
                break;

            case 5: {

                EncoderSession session=(EncoderSession)target;

                Objects2.logDebug("VideoEncoderSession",
                        "Surface can be closed: "+((SurfaceResult)obj).surface);
                // Order matters: the surface is cleared, then the completer gets releaseResult,
                // then finishRelease runs.
                session.activeSurface=null;


                session.releaseCompleter.complete(session.releaseResult);
                session.finishRelease();


                break;
            }
            // Any caseId outside 0 to 5 treats target as a StateObserver.
            default:
                ((StateObserver) target).onUpdate((StateUpdate)obj);

                break;
        }
    }
}
