/*
 * Shows a right-click menu over a helper's table listing the operations the clicked row allows. On
 * a press that is a popup trigger or a right-button press, the row under the pointer is selected
 * and a menu is built from it. For each shortcut id of the row's document class, every valid
 * operation that the helper grants on that row becomes an item. Each item starts its operation
 * with the row's keys. The menu is shown only when it has at least one item.
 */
package un.nattrs.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import so.kernel.client.DesktopMain;
import so.kernel.core.ClientBinderInfo;
import so.kernel.core.Operation;

/**
 * Right-click on a row of a helper's table: a menu of the operations that the row grants, each
 * starting on that row's document.
 */
public class OperationPopupMenu extends MouseAdapter {

    private final DocumentHelper helper;

    public OperationPopupMenu(DocumentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!(e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {
            return;
        }
        // The listener must be installed on a JTable, since the event source is cast to one.
        JTable table = (JTable) e.getSource();
        int row = table.rowAtPoint(e.getPoint());
        // rowAtPoint gives -1 for a press below the last row or outside the rows, and then no menu
        // opens.
        if (row < 0) {
            return;
        }
        // The row under the pointer becomes the selection, so the menu acts on the row the user
        // sees highlighted.
        table.setRowSelectionInterval(row, row);
        JPopupMenu menu = createMenu(row);
        // A row that grants no operation yields an empty menu, which is not shown.
        if (menu.getComponentCount() > 0) {
            menu.show(table, e.getX(), e.getY());
        }
    }

    /** The operations of the row's document class that the row grants. */
    public JPopupMenu createMenu(int row) {
        JPopupMenu menu = new JPopupMenu();
        String documentClass = helper.getDocumentClass(row);
        Enumeration ids = ClientBinderInfo.getAllShortcutIdsForClass(documentClass);
        while (ids.hasMoreElements()) {
            // The enumeration holds the class's shortcut ids as Integers, and each id yields its
            // own list of valid operations.
            for (Object o : ClientBinderInfo.getValidOperations((Integer) ids.nextElement())) {
                Operation op = (Operation) o;
                if (helper.hasAccess(row, op)) {
                    JMenuItem item = new JMenuItem(op.getName());
                    // The keys are read from the helper when the item is chosen, for the row index
                    // captured when the menu was built.
                    item.addActionListener(a -> DesktopMain.startOperation(documentClass, op.getName(), helper.getKeys(row)));
                    menu.add(item);
                }
            }
        }
        return menu;
    }
}
