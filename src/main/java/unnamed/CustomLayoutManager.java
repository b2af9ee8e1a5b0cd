/*
 * Subclass of LayoutManagerBase that adds no members and keeps all inherited behaviour.
 */
package unnamed;

public final class CustomLayoutManager extends LayoutManagerBase {
}
