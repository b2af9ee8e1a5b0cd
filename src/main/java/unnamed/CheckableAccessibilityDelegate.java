/*
 * Exposes a CheckableImageButton's state to accessibility services: the button's e0 flag becomes
 * the node's checkable property, and d0 becomes the checked property of both node info and events.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.internal.CheckableImageButton;

public final class CheckableAccessibilityDelegate extends AccessibilityDelegateBase {
    public final CheckableImageButton button;

    public CheckableAccessibilityDelegate(CheckableImageButton checkableImageButton) {
        this.button = checkableImageButton;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper wrapper) {
        AccessibilityNodeInfo nodeInfo = wrapper.nodeInfo;
        // The wrapped delegate fills the default node fields first, so the two values set below
        // override them.
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        CheckableImageButton checkableButton = this.button;
        nodeInfo.setCheckable(checkableButton.e0);
        nodeInfo.setChecked(checkableButton.d0);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Default event population runs first, and only the checked flag is then added.
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        accessibilityEvent.setChecked(this.button.d0);
    }
}
