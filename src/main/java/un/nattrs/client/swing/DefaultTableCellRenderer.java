/*
 * Applies the standard Swing cell rendering and then hands the component to a RendererModifier to
 * adjust each cell.
 */
package un.nattrs.client.swing;

import java.awt.Component;

import javax.swing.JTable;

/**
 * A cell renderer that lets its modifier change each cell.
 */
public class DefaultTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    /**
     * Transient, so the modifier is left out when the renderer is serialized.
     */
    private final transient RendererModifier modifier;

    public DefaultTableCellRenderer(RendererModifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The superclass sets the text and the selection colours first, so the modifier's changes,
        // made afterwards, win for this cell.
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        modifier.modify(c, table, value, isSelected, hasFocus, row, column);
        return c;
    }
}
