/*
 * Adapts a SwitchCallback to NodeVisitor by handing each visited node straight to it.
 */
package unnamed;

public final class DelegatingVisitor extends NodeVisitor {
    public final SwitchCallback delegate;

    public DelegatingVisitor(SwitchCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void visit(VisitedNode node) {
        node.getClass();
        this.delegate.invoke(node);
    }
}
