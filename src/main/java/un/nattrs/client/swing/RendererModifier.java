package un.nattrs.client.swing;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Changes a rendered cell, for instance its colours by the row's status.
 */
public interface RendererModifier {

    void modify(Component comp, JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column);
}
