/*
 * A WindowInsetsAnimation callback that keeps a view visually where it was while window insets
 * animate, and forwards animation progress to ViewState. Each animation gets an AnimationState in
 * a map; stateFor creates it on first use and onEnd removes it. onPrepare records the view's
 * screen Y before the layout changes. onStart then measures again and translates the view by the
 * difference, so onPrepare must run first for startY to be valid. onProgress updates each state's
 * fraction and hands the converted insets and states to viewState.dispatchProgress. onEnd clears
 * the translation.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {

    public final ViewState viewState;
    /**
     * Keyed by the animation object itself, so each running animation has one entry.
     */
    public final HashMap animationStates =new HashMap();
    public ArrayList runningAnimations;
    public List interpolatedAnimations;

  public InsetsAnimationCallback(ViewState viewTreeContainer) {
    // DISPATCH_MODE_STOP keeps the insets animation from being dispatched further to the view's
    // children.
    super(DISPATCH_MODE_STOP);
    this.viewState = viewTreeContainer;
  }

    /**
     * Every callback goes through here, so whichever callback first sees an animation creates its
     * state and wrapper.
     */
    public AnimationState stateFor(WindowInsetsAnimation paramAnimation) {
        HashMap localHashMap=this.animationStates;
        AnimationState localControllerAnimationState=(AnimationState)localHashMap.get(paramAnimation);
        if(localControllerAnimationState==null){
            localControllerAnimationState=new AnimationState(0, null, 0L);
            localControllerAnimationState.wrapper =new AnimationWrapper(paramAnimation);
            localHashMap.put(paramAnimation,localControllerAnimationState);
        }
        return localControllerAnimationState;
    }

    @Override
    public void onPrepare(WindowInsetsAnimation paramAnimation) {
        this.stateFor(paramAnimation);
        View localView=(View)this.viewState.view;
        ViewState localViewTreeState=this.viewState;
        int[]viewLoc=(int[])localViewTreeState.location;
        localView.getLocationOnScreen(viewLoc);

        // Index 1 of getLocationOnScreen's output is the Y coordinate.
        localViewTreeState.startY=viewLoc[1];
    }

    @Override
    public void onEnd(WindowInsetsAnimation paramAnimation) {
        this.stateFor(paramAnimation);
        ((View)this.viewState.view).setTranslationY(0.0F);
        this.animationStates.remove(paramAnimation);
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List runningAnimations) {


        // The list is made once, sized by the first call, and cleared on later calls. The
        // unmodifiable view wraps this same list, so later additions show through it.
        ArrayList localRunningAnimations=this.runningAnimations;
        if (localRunningAnimations==null) {

            this.runningAnimations=(localRunningAnimations=new ArrayList(runningAnimations.size()));
            this.interpolatedAnimations=Collections.unmodifiableList(localRunningAnimations);
        }else{
            localRunningAnimations.clear();
        }


        // The loop walks from last to first, so states are stored in reverse order: running [a, b]
        // gives [state b, state a].
        for (int i=runningAnimations.size()-1;i>=0;i--){

            AnimationState localControllerAnimationState=null;
            AnimationWrapper localAnimationWrapper=null;
            float fraction=0;
            WindowInsetsAnimation windowInsetsAnimation=(WindowInsetsAnimation)
                    runningAnimations.get(i);
            localControllerAnimationState=this.stateFor(windowInsetsAnimation);
            fraction=windowInsetsAnimation.getFraction();
            localAnimationWrapper=localControllerAnimationState.wrapper;
            localAnimationWrapper.setFraction(fraction);
            this.runningAnimations.add(localControllerAnimationState);
        }


        CompatWindowInsets compatInsets = CompatWindowInsets.toCompat(insets, null);
        List interpolatedAnimations = this.interpolatedAnimations;

        viewState.dispatchProgress(compatInsets,interpolatedAnimations);

        return compatInsets.toWindowInsets();
    }



    @Override
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation,
                                                WindowInsetsAnimation.Bounds bounds) {
        this.stateFor(animation);

        Insets snippetAnimLower =
                bounds.getLowerBound();
        CompatInsets lowerHi
                = CompatInsets.fromInsets(snippetAnimLower);

        Insets snippetAnimUpper =
                bounds.getUpperBound();
        CompatInsets upperHi
                = CompatInsets.fromInsets(snippetAnimUpper);

        ViewState localViewTreeState=this.viewState;
        View localView=(View)localViewTreeState.view;


        int startY=localViewTreeState.startY;
        int[]viewLoc=(int[])localViewTreeState.location;

        localView.getLocationOnScreen(viewLoc);

        int localTop=viewLoc[1];

        // For example, startY 800 and a new top of 500 give offsetY 300. The view is shifted down
        // 300 so it still appears at 800.
        localViewTreeState.offsetY=startY-localTop;

        // keep the view at its position from before the animation
        localView.setTranslationY(localViewTreeState.offsetY);

        WindowInsetsHelperApi30.doNothing();
        Insets bottomVal = lowerHi.toInsets();
        Insets topVal=upperHi.toInsets();
        // The returned bounds are rebuilt from the same lower and upper insets, so the animation's
        // bounds pass through unchanged.
        return WindowInsetsHelperApi30.createBounds(bottomVal,topVal);
    }
  }
