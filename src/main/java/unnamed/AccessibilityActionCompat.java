/*
 * Wraps a platform AccessibilityNodeInfo.AccessibilityAction together with its id, an optional
 * ActionCommand and an optional arguments class. The static block builds an instance for each
 * listed action. It passes the platform constant when the running SDK has one; otherwise the
 * constructor builds a new platform action from the id. Six of these instances are kept in public
 * fields. Equality and hashing go through the wrapped platform action alone. toString prints the
 * id's known name, or the action's label when the name is unknown.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat EXPAND;
    public static final AccessibilityActionCompat DISMISS;
    public static final AccessibilityActionCompat SCROLL_UP;
    public static final AccessibilityActionCompat SCROLL_DOWN;

    /**
     * The id given to the constructor. toString names the action from this field, while getId2
     * reads the id from the platform action instead.
     */
    public final int actionId;
    /**
     * The command given to the constructor. Every instance in the static block gets null here.
     */
    public final ActionCommand commandFilter;
    /**
     * Never null after construction: it holds either the given platform action or one built from
     * the id and label.
     */
    public final Object platformAction;
    /**
     * Class describing the arguments this action takes, or null when it takes none.
     */
    public final Class viewCommandClass;

    static {
        // Actions built from bare ids. Each id doubles the one before, from 1 up to 2097152. None
        // has a label or a command, and only the constructor calls with a class get an arguments
        // class.
        new AccessibilityActionCompat(1);
        new AccessibilityActionCompat(2);
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        new AccessibilityActionCompat(ShapeBase.class, 256);
        new AccessibilityActionCompat(ShapeBase.class, 512);
        new AccessibilityActionCompat(AbstractFeature.class, 1024);
        new AccessibilityActionCompat(AbstractFeature.class, 2048);
        SCROLL_FORWARD = new AccessibilityActionCompat(4096);
        SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(SelectionArguments.class, 131072);
        EXPAND = new AccessibilityActionCompat(262144);
        new AccessibilityActionCompat(524288);
        DISMISS = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(TextArguments.class, 2097152);
        // From here on, the platform constant is passed in directly. The android.R.id value is
        // stored as the id, and it also builds the action whenever the constant is null.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN, android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION, android.R.id.accessibilityActionScrollToPosition, null, null, BaseTask.class);
        SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP, android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT, android.R.id.accessibilityActionScrollLeft, null, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN, android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT, android.R.id.accessibilityActionScrollRight, null, null, null);
        AccessibilityNodeInfo.AccessibilityAction action = null;
        int sdkInt;
        // Below SDK 29 the page actions get null here, so the constructor builds them from their
        // id with no label.
        new AccessibilityActionCompat((sdkInt = Build.VERSION.SDK_INT) >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null, android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null, android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null, android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null, android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK, android.R.id.accessibilityActionContextClick, null, null, null);
        // Set-progress and move-window also carry an arguments class. Below SDK 24 and SDK 26
        // respectively, they are built from their id.
        new AccessibilityActionCompat(sdkInt >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null, android.R.id.accessibilityActionSetProgress, null, null, ProgressArguments.class);
        new AccessibilityActionCompat(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null, android.R.id.accessibilityActionMoveWindow, null, null, WindowMoveArguments.class);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null, android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null, android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null, android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null, android.R.id.accessibilityActionImeEnter, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null, android.R.id.accessibilityActionDragStart, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null, android.R.id.accessibilityActionDragDrop, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null, android.R.id.accessibilityActionDragCancel, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null, android.R.id.accessibilityActionShowTextSuggestions, null, null, null);
        // SDK 34 and later take this action from AccessibilityActionsApi34; earlier versions build
        // it from the id.
        new AccessibilityActionCompat(sdkInt >= 34 ? AccessibilityActionsApi34.scrollInDirection() : null, android.R.id.accessibilityActionScrollInDirection, null, null, null);
        int level = BuildVersionInfo.level;
        // Needs SDK 36 with minor version 1 or later
        new AccessibilityActionCompat(sdkInt >= 36 && (sdkInt < 36 ? sdkInt * 100000 : Build.VERSION.SDK_INT_FULL) >= 3600001 ? AccessibilityActionsApi36.newAction() : action, 16908383, null, null, null);
    }

    /**
     * label is used only when action is null, to build the platform action. It is not stored
     * anywhere.
     */
    public AccessibilityActionCompat(Object action, int id, String label, ActionCommand command, Class argumentsClass) {
        this.actionId = id;
        this.commandFilter = command;
        this.platformAction = action == null ? new AccessibilityNodeInfo.AccessibilityAction(id, label) : action;
        this.viewCommandClass = argumentsClass;
    }

    public final int getId2() {
        // The cast needs the stored action to be an AccessibilityAction. The constructor builds
        // one whenever no action is given.
        return ((AccessibilityNodeInfo.AccessibilityAction) this.platformAction).getId();
    }

    @Override
    public final boolean equals(Object other) {
        // Only another AccessibilityActionCompat can be equal. Two are equal when their platform
        // actions are equal, whatever their actionId, command or arguments class.
        if (other == null || !(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object obj = ((AccessibilityActionCompat) other).platformAction;
        Object obj2 = this.platformAction;
        return obj2 == null ? obj == null : obj2.equals(obj);
    }

    @Override
    public final int hashCode() {
        // Hashes the same object that equals compares, so equal wrappers hash alike.
        Object obj = this.platformAction;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        CharSequence label;
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        String actionName = ActionNames.nameOf(this.actionId);
        // When nameOf reports ACTION_UNKNOWN, the platform action's label is used instead if it
        // has one. For example, a custom action labelled "Archive" prints
        // "AccessibilityActionCompat: Archive".
        if (actionName.equals("ACTION_UNKNOWN") && (label = ((AccessibilityNodeInfo.AccessibilityAction) this.platformAction).getLabel()) != null) {
            actionName = label.toString();
        }
        sb.append(actionName);
        return sb.toString();
    }

    /**
     * Builds an action from its id alone, with no label, command or arguments class.
     */
    public AccessibilityActionCompat(int id) {
        this(null, id, null, null, null);
    }

    /**
     * Builds an action from its id plus an arguments class, with no label or command.
     */
    public AccessibilityActionCompat(Class argumentsClass, int id) {
        this(null, id, null, null, argumentsClass);
    }
}
