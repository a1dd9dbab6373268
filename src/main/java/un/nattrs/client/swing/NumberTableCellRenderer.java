package un.nattrs.client.swing;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * Numbers, right-aligned with the grouping of the locale. The pattern names the display format.
 */
public class NumberTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    public NumberTableCellRenderer(RendererModifier modifier, String pattern) {
        super(modifier);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? NumberFormat.getInstance().format(value) : value == null ? "" : value.toString());
    }
}
