// Stand-in for the desktop host's table tree: a tree of rows with named, typed columns.
package so.swing.tabletree;

import javax.swing.tree.DefaultTreeModel;

public class DefaultTableTreeModel extends DefaultTreeModel {

    private final String[] columnNames;
    private final Class[] columnClasses;
    private final boolean[] columnEditable;

    public DefaultTableTreeModel(TableTreeDataAbstract data, String[] columnNames, Class[] columnClasses,
            boolean[] columnEditable) {
        super(data.createRoot());
        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
        this.columnEditable = columnEditable;
    }

    public Node addMainNode(Object[] row) {
        Node node = new Node(row);
        insertNodeInto(node, (Node) getRoot(), getChildCount(getRoot()));
        return node;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public Class getColumnClass(int column) {
        return columnClasses[column];
    }

    public boolean isColumnEditable(int column) {
        return columnEditable[column];
    }
}
