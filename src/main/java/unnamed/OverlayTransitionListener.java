/*
 * Keeps a transition view in the scene root's overlay while an animation runs. It removes the view
 * when the animation ends forward or the item is hidden. While attached, overlayAttached is true
 * and tagTarget's save_overlay_view tag points at the view. Pausing only lifts the view out of the
 * overlay. Resuming puts it back, or cancels the transition if the view has gained another parent
 * meanwhile.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.syneto.piceaconnector.enterprise.R;

public final class OverlayTransitionListener extends AnimatorListenerAdapter implements ItemListener {

    public final CancelableTransition transition;
    public boolean overlayAttached;
    public final ViewGroup sceneRoot;
    public final View tagTarget;
    public final View transitionView;

    public OverlayTransitionListener(CancelableTransition transition, ViewGroup sceneRoot, View transitionView, View tagTarget) {
        super();
        // Starts true, so onHidden clears the overlay even if no reversed start was ever seen.
        this.overlayAttached = true;
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.transitionView = transitionView;
        this.tagTarget = tagTarget;
    }

    public final void clearOverlay() {
        tagTarget.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(transitionView);
        overlayAttached = false;
    }

    @Override
    public void onAdded(ItemNode node) {
        throw null;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        clearOverlay();
    }

    /**
     * Only a forward end clears the overlay; a reversed end leaves the view in place.
     */
    @Override
    public void onAnimationEnd(Animator animator, boolean isReverse) {
        if (!isReverse) {
            clearOverlay();
        }
    }

    @Override
    public void onAnimationPause(Animator animator) {
        sceneRoot.getOverlay().remove(transitionView);
    }

    /**
     * Pause removed the view from the overlay but left the tag and flag alone, so only the view
     * itself needs restoring here.
     */
    @Override
    public void onAnimationResume(Animator animator) {
        View view = transitionView;
        if (view.getParent() == null) {
            sceneRoot.getOverlay().add(view);
        } else {
            transition.cancel();
        }
    }

    @Override
    public void onAnimationStart(Animator animator, boolean isReverse) {
        // Only a reversed start re-attaches the view, restoring the tag, the overlay entry and the
        // flag together.
        if (isReverse) {
            tagTarget.setTag(R.id.save_overlay_view, transitionView);
            sceneRoot.getOverlay().add(transitionView);
            overlayAttached = true;
        }
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onHidden(ItemNode node) {
        // The flag check skips clearing when an animation end has already cleared the overlay.
        if (overlayAttached) {
            clearOverlay();
        }
    }

    @Override
    public void onRemoved(ItemNode node) {
        throw null;
    }

    @Override
    public void onReset() {
    }

    /**
     * Stops listening to the node once it is selected.
     */
    @Override
    public void onSelected(ItemNode node) {
        node.removeListener(this);
    }

    @Override
    public void onUpdated(ItemNode node) {
    }
}
