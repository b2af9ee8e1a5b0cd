/*
 * Holds seven shared ViewBehavior instances. The class adds no fields or methods of its own, so
 * the instances differ only by reference, and all behavior comes from ViewBehaviorBase.
 */
package unnamed;

public final class ViewBehavior extends ViewBehaviorBase {
   public static final ViewBehavior anchorBehavior = new ViewBehavior();
   public static final ViewBehavior dependencyBehavior = new ViewBehavior();
   public static final ViewBehavior scrollBehavior = new ViewBehavior();
   public static final ViewBehavior swipeBehavior = new ViewBehavior();
   public static final ViewBehavior nestedScrollBehavior = new ViewBehavior();
   public static final ViewBehavior floatingBehavior = new ViewBehavior();
   public static final ViewBehavior snackbarBehavior = new ViewBehavior();
}
