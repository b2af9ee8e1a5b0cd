package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.syneto.piceaconnector.enterprise.R;

/**
 * Animatable property holding the alpha applied to all children of a view group.
 */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    /**
     * Shared instance used as the animatable property for child alpha.
     */
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    /**
     * Constructor for the property.
     *
     * @param type The type of the property
     * @param name The name of the property
     */
    public ChildrenAlphaProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ViewGroup viewGroup) {
        // A missing tag means no alpha was ever set, so children count as fully opaque.
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        if (alpha != null) {
            return alpha;
        }
        return (float) 1;
    }

    @Override
    public void set(ViewGroup viewGroup, Float alpha) {
        // Unboxing a null alpha throws before the tag is stored.
        float value = alpha;
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
        int childrenCount = viewGroup.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            // Only children present now are changed; children added later keep their own alpha.
            viewGroup.getChildAt(i).setAlpha(value);
        }
    }
}
