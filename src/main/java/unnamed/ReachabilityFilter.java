/*
 * Graph filter that asks whether a root reaches any earlier sibling of a node, using the
 * reachesNode check it inherits. It reports a node count three times that of its context.
 */
package unnamed;

public final class ReachabilityFilter extends BaseFilter {
    @Override
    public final int getNodeCount() {
        FilterContext filterContext = this.context;
        return filterContext.getNodeCount() * 3;
    }

    @Override
    public final boolean canReach(GraphVertex root, GraphNode node) {
        // Reference equality: a node is never treated as reachable from itself.
        if (root == node) {
            return false;
        } else {
            GraphNode parent = node.parent;
            GraphNode sibling;
            // The scan starts at the parent's first child and stops at node itself, so only
            // siblings before node are checked. With children A, B, C and node C, A and then B are
            // tested. A node with no parent starts at itself, so the loop is skipped and the
            // result is false.
            if (parent != null) {
                sibling = parent.getFirstChild();
            } else {
                sibling = node;
            }

            while (sibling != node && sibling != null) {
                if (this.reachesNode(root, sibling)) {
                    return true;
                }

                sibling = sibling.getNextSibling();
            }

            return false;
        }
    }

    @Override
    public final String toString() {
        Object[] formatArgs = new Object[1];
        Object filterContext = this.context;
        formatArgs[0] = filterContext;
        // The output is the context's string followed by " ~ ".
        return String.format("%s ~ ", formatArgs);
    }

    public ReachabilityFilter(FilterContext context) {
        super(context);
    }
}
