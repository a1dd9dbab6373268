// Stand-in for the desktop host: a table whose rows are the visible nodes of a tree; the first
// column holds the tree.
package un.adtcommons.client.swing;

import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

import so.swing.tabletree.DefaultTableTreeModel;
import so.swing.tabletree.Node;
import so.swing.tabletree.TableTreeModel;

public class KTableTree extends JTable {

    private JTree tree;

    public KTableTree(Font font, int rowHeight, boolean editable, DefaultTableTreeModel model) {
        setFont(font);
        setRowHeight(rowHeight);
        AbstractTableModel rows = new AbstractTableModel() {
            public int getRowCount() {
                return tree.getRowCount();
            }

            public int getColumnCount() {
                return model.getColumnNames().length;
            }

            @Override
            public String getColumnName(int column) {
                return model.getColumnNames()[column];
            }

            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? TableTreeModel.class : model.getColumnClass(column);
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return editable && model.isColumnEditable(column);
            }

            public Object getValueAt(int row, int column) {
                TreePath path = tree.getPathForRow(row);
                return path == null ? null : ((Node) path.getLastPathComponent()).getValueAt(column);
            }
        };
        // Listened to before the tree listens, so that the tree has its rows when the table asks.
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                changed();
            }

            public void treeNodesInserted(TreeModelEvent e) {
                changed();
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                changed();
            }

            public void treeStructureChanged(TreeModelEvent e) {
                changed();
            }

            private void changed() {
                tree.expandPath(new TreePath(model.getRoot()));
                rows.fireTableDataChanged();
            }
        });
        tree = new JTree(model);
        setModel(rows);
        setDefaultEditor(TableTreeModel.class, new DefaultCellEditor(new JTextField()));
        setDefaultRenderer(TableTreeModel.class, new DefaultTableCellRenderer());
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent e) {
                rows.fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent e) {
                rows.fireTableDataChanged();
            }
        });
    }

    public JTree getTree() {
        return tree;
    }
}
