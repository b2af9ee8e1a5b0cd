package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

/**
 * Sizes one result button of a test screen: its height, side and bottom margins, icon size and
 * the padding between icon and text.
 */
public final class ResultButtonLayout {
    private ResultButtonLayout() {
    }

    public static void apply(MaterialButton button, int height, int horizontalMargin, int bottomMargin, int iconSize, int iconPadding) {
        ViewGroup.LayoutParams params = button.getLayoutParams();
        if (params != null) {
            params.height = height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = horizontalMargin;
                margins.rightMargin = horizontalMargin;
                margins.bottomMargin = bottomMargin;
            }
            button.setLayoutParams(params);
        }
        button.setIconSize(iconSize);
        button.setIconPadding(iconPadding);
    }
}
