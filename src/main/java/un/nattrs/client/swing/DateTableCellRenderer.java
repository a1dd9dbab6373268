/*
 * Renders table cells as dates in the format looked up by name from the format dictionary.
 */
package un.nattrs.client.swing;

import java.text.SimpleDateFormat;
import java.util.Date;

import un.kernel.client.FormatDictionary;

/**
 * Dates in a named date format.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    private final SimpleDateFormat format;

    public DateTableCellRenderer(RendererModifier modifier, String formatName) {
        super(modifier);
        format = FormatDictionary.getInstance().getDateFormat(formatName);
    }

    @Override
    protected void setValue(Object value) {
        // A Date is formatted, null gives an empty cell, and any other value shows its toString.
        setText(value instanceof Date d ? format.format(d) : value == null ? "" : value.toString());
    }
}
