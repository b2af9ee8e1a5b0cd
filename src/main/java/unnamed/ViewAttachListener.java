/*
 * One attach-state listener class serves several kinds of target, chosen by type, each cast from
 * target. Types 0 and any unlisted type remove a stored global layout listener on detach and then
 * unregister themselves. Type 1 adds or removes a touch-exploration listener as the view attaches
 * or detaches, and type 2 requests insets once, on first attach. Types 3 and 4 unregister and drop
 * a behaviour's touch-exploration listener on detach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    // Selects which kind of target this listener serves.
    public final int type;
    public final Object target;

    public ViewAttachListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                AccessibilityHostView accessibilityHostView = (AccessibilityHostView) this.target;
                AccessibilityManager accessibilityManager2 = accessibilityHostView.accessibilityManager;
                // Registration needs a listener, a manager and an attached host; otherwise the
                // attach is ignored.
                if (accessibilityHostView.touchExplorationListener != null && accessibilityManager2 != null && accessibilityHostView.isAttachedToWindow()) {
                    accessibilityManager2.addTouchExplorationStateChangeListener(accessibilityHostView.touchExplorationListener);
                    return;
                }
                return;
            case 2:
                View view2 = (View) this.target;
                // Removing itself first makes this a one-shot listener, so the insets request runs
                // only on the first attach.
                view2.removeOnAttachStateChangeListener(this);
                WeakHashMap weakHashMap = ViewSupport.weakViews;
                view2.requestApplyInsets();
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        AccessibilityManager accessibilityManager;
        switch (this.type) {
            case 0:
                LayoutListenerHost layoutListenerHost = (LayoutListenerHost) this.target;
                ViewTreeObserver hostObserver = layoutListenerHost.viewTreeObserver;
                if (hostObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws when used, so a dead
                    // stored observer is swapped for the view's current one before the layout
                    // listener is removed.
                    if (!hostObserver.isAlive()) {
                        layoutListenerHost.viewTreeObserver = view.getViewTreeObserver();
                    }
                    layoutListenerHost.viewTreeObserver.removeGlobalOnLayoutListener(layoutListenerHost.layoutListener);
                }
                // Unregisters itself so the cleanup runs once; a null stored observer skips only
                // the removal step.
                view.removeOnAttachStateChangeListener(this);
                return;
            case 1:
                AccessibilityHostView accessibilityHostView = (AccessibilityHostView) this.target;
                AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener = accessibilityHostView.touchExplorationListener;
                // Nothing is removed unless both the listener and the manager are set, and unlike
                // types 3 and 4 the listener is kept, so a later attach can add it again.
                if (touchExplorationStateChangeListener == null || (accessibilityManager = accessibilityHostView.accessibilityManager) == null) {
                    return;
                }
                accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
                return;
            case 2:
                return;
            case 3:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.target;
                TouchExplorationListener touchExplorationListener = hideBottomViewOnScrollBehavior.h;
                // If the listener read from the behaviour and its manager are both set, the
                // listener is unregistered and the behaviour's field nulled, so a repeated detach
                // does nothing.
                if (touchExplorationListener == null || (accessibilityManager = hideBottomViewOnScrollBehavior.g) == null) {
                    return;
                }
                accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                hideBottomViewOnScrollBehavior.h = null;
                return;
            case 4:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.target;
                // Same steps as type 3, for the other behaviour class.
                TouchExplorationListener touchExplorationListener2 = hideViewOnScrollBehavior.c_2;
                if (touchExplorationListener2 == null || (accessibilityManager = hideViewOnScrollBehavior.b) == null) {
                    return;
                }
                accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener2);
                hideViewOnScrollBehavior.c_2 = null;
                return;
            default:
                // Same steps as type 0, for a LayoutListenerHolder target.
                LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) this.target;
                ViewTreeObserver viewTreeObserver = layoutListenerHolder.viewTreeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        layoutListenerHolder.viewTreeObserver = view.getViewTreeObserver();
                    }
                    layoutListenerHolder.viewTreeObserver.removeGlobalOnLayoutListener(layoutListenerHolder.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
