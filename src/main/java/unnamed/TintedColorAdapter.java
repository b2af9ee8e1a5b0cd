/*
 * String adapter for a DropdownTextView's list that highlights the row whose text equals the
 * owner's current text. updateColorStateLists derives a ripple color list and a tint list from the
 * owner's selectedRippleColor and selectedColor. getView gives the matching row a background in
 * selectedColor, tinted and wrapped in a ripple when the ripple list exists. The lists are built
 * in the constructor and rebuilt only when updateColorStateLists is called again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedColorAdapter extends ArrayAdapter<String>
{
    //== CLASS_CONSTRUCTORS ======================================================================
    public TintedColorAdapter(DropdownTextView owner,
                       Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.owner = owner;
        updateColorStateLists();
    }
    //== OTHER_METHODS ===========================================================================
    public final void updateColorStateLists() {
        DropdownTextView material = this.owner;
        // Both lists are reset first, so a call after the owner's colors are cleared drops lists
        // built from old values.
        this.rippleColors = null;
        if (material.selectedRippleColor != null) {
            // pressed
            int[][] states = new int[][]{new int[]{16842919}, new int[0]};
            // The pressed entry takes selectedRippleColor's pressed color, defaulting to 0; every
            // other state maps to 0.
            int[] colors = new int[]{material.selectedRippleColor.getColorForState(states[0], 0), 0};
            rippleColors = new ColorStateList(states, colors);
        }

        this.textColors = null;
        if (material.selectedColor != 0 && this.owner.selectedRippleColor != null) {
            // selected and not pressed, hovered and not pressed, default
            int[][] states = new int[][]{new int[]{16842913, -16842919}, new int[]{16843623, -16842919}, new int[0]};
            int selectedTextColor = this.owner.selectedRippleColor.getColorForState(states[0], 0);
            int hoveredTextColor = this.owner.selectedRippleColor.getColorForState(states[1], 0);
            // Entries pair with the states above: blends for selected and for hovered, plain
            // selectedColor for the rest.
            int[] colors = new int[]{ColorBlender.blend(selectedTextColor, this.owner.selectedColor), ColorBlender.blend(hoveredTextColor, this.owner.selectedColor), this.owner.selectedColor};
            this.textColors = new ColorStateList(states, colors);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable background = null;
            // contentEquals compares the exact characters, so a row matches only on identical
            // text, case included.
            if (this.owner.getText().toString().contentEquals(textView.getText())) {
                if (this.owner.selectedColor != 0) {
                    background = new ColorDrawable(this.owner.selectedColor);
                    if (this.rippleColors != null) {
                        // textColors is null when selectedColor was 0 at the last update, in which
                        // case the tint is cleared.
                        background.setTintList(this.textColors);
                        RippleDrawable ripple = new RippleDrawable(this.rippleColors, background, null);
                        FocusRingDrawable focusRingDrawable = FocusRingDrawable.e(this.getContext(), ripple, null);
                        if (focusRingDrawable != null) {
                            focusRingDrawable.l0.x = this.owner.focusRingOffsets;
                        }
                        background = ripple;
                    }
                }
            }
            // Rows that do not match, or a selectedColor of 0, get a null background, which also
            // removes one left on a recycled convertView.
            textView.setBackground(background);
        }
        return view;
    }
    
    //== FIELDS ==================================================================================
    public ColorStateList textColors;
    public ColorStateList rippleColors;
    public final DropdownTextView owner;
}
