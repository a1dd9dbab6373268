// Stand-in for the desktop host's table tree: a node whose values are the columns of its row.
package so.swing.tabletree;

import javax.swing.tree.DefaultMutableTreeNode;

public class Node extends DefaultMutableTreeNode {

    private final Object[] values;

    public Node(Object[] values) {
        this.values = values;
    }

    public Object getValueAt(int column) {
        return values == null || column >= values.length ? null : values[column];
    }
}
