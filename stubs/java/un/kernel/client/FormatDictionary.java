// Stand-in for the reference tables: the named display formats of stubs/res/formats.properties.
// A lookup format lists columns as "COLUMN [type] width", separated by ';'; '*' marks the column
// that a field takes.
package un.kernel.client;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import un.adtcommons.client.visual.LookupModel;

public class FormatDictionary {

    /** The columns that a lookup shows, and the one it returns. */
    public static class LookupFormat {
        private final List<String> columns = new ArrayList<>();
        private String returned;

        LookupFormat(String definition) {
            for (String part : definition.split(";")) {
                String name = part.trim().split("\\s+")[0];
                columns.add(name);
                if (part.contains("*")) {
                    returned = name;
                }
            }
        }

        public String display(LookupModel model, String[] row) {
            List<String> shown = new ArrayList<>();
            for (String c : columns) {
                int i = model.columnIndex(c);
                if (i >= 0) {
                    shown.add(row[i]);
                }
            }
            return String.join(" - ", shown);
        }

        public String value(LookupModel model, String[] row) {
            int i = returned == null ? -1 : model.columnIndex(returned);
            return row[i >= 0 ? i : model.getColumn()];
        }
    }

    private static final FormatDictionary INSTANCE = new FormatDictionary();
    private final Properties formats = new Properties();

    private FormatDictionary() {
        try (InputStream in = FormatDictionary.class.getResourceAsStream("/formats.properties")) {
            formats.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static FormatDictionary getInstance() {
        return INSTANCE;
    }

    /** A named format, or the definition itself when it is written out inline. */
    public LookupFormat getLookupFormat(String name) {
        return new LookupFormat(formats.getProperty(name, name));
    }

    public SimpleDateFormat getDateFormat(String name) {
        SimpleDateFormat f = new SimpleDateFormat(formats.getProperty(name, "dd/MM/yyyy"));
        f.setLenient(false);
        return f;
    }
}
