/*
 * Exception that carries a list of children and a label along with its message, and whose cause is
 * itself a ChainedNode, so instances chain together.
 */
package unnamed;

import java.util.List;

public final class ChainedNode extends InvalidInputException {
    public final List children;
    public final String label;

    public ChainedNode(String message, ChainedNode chainedNode, List children, String label) {
        super(message, chainedNode);
        this.children = children;
        this.label = label;
    }
}
