/*
 * Builds a trie over codepoints, where each node maps a codepoint to a child and the node ending a
 * path holds the table it came from.
 */
package unnamed;

import android.util.SparseArray;

public final class DispatchNode {
    public final SparseArray children;
    public CodepointTable value;

    public DispatchNode(int i) {
        this.children = new SparseArray(i);
    }

    /**
     * Walks codepoints i through i2 inclusive, creating missing children. For example, codepoints
     * [a,b] with i=0 and i2=1 create root→a→b and store the table on b. A second table with the
     * same path replaces the first, and if i already exceeds i2 the table is stored on the first
     * child.
     */
    public final void insertPath(CodepointTable codepointTable, int i, int i2) {
        SparseArray sparseArray = this.children;
        int codepointAt = codepointTable.codepointAt(i);
        DispatchNode dispatchNode = (DispatchNode) sparseArray.get(codepointAt);
        if (dispatchNode == null) {
            dispatchNode = new DispatchNode(1);
            sparseArray.put(codepointTable.codepointAt(i), dispatchNode);
        }
        if (i2 > i) {
            dispatchNode.insertPath(codepointTable, i + 1, i2);
        } else {
            dispatchNode.value = codepointTable;
        }
    }
}
