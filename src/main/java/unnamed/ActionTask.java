package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An action handed to another part to run later, chosen by kind. Kinds 3 (battery stress), 9 (camera), 10 (camera
 * video), 21 (flash) and 27 (microphone): the user declined to grant the permissions the test
 * screen needs, so its test ends as skipped by the user. Kind 22, as a value: the preferences key
 * under which a foldable pass (FoldableWarningController) keeps its checkpoint, one per session
 * and test set.
 */
public final class ActionTask implements Runnable, Function0<Object> {
    public final Object target;
    public final int kind;

    public ActionTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            case 9:
            case 10:
            case 21:
            case 27:
                ((TestBaseActivity) target).skipFingerprintTest();
                return;
            default:
                return;
        }
    }

    @Override
    public Object invoke() {
        if (kind == 22) {
            FoldableWarningController controller = (FoldableWarningController) target;
            return "foldable:" + controller.storage.getSessionId() + ":" + controller.testSetType.id;
        }
        run();
        return Unit.INSTANCE;
    }
}
