// Stand-in for the desktop host: the table of the pages.
package un.adtcommons.client.swing;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class KTable extends JTable {

    public KTable(Font font, int rowHeight, boolean editable) {
        setFont(font);
        setRowHeight(rowHeight);
        setDefaultEditor(Object.class, editable ? getDefaultEditor(Object.class) : null);
    }

    /** Column widths, and alignments as SwingConstants values. */
    public void customizeTable(int[] widths, int[] alignments) {
        for (int i = 0; i < widths.length && i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            DefaultTableCellRenderer r = new DefaultTableCellRenderer();
            r.setHorizontalAlignment(alignments[i] == 0 ? DefaultTableCellRenderer.LEADING : alignments[i]);
            getColumnModel().getColumn(i).setCellRenderer(r);
        }
    }
}
