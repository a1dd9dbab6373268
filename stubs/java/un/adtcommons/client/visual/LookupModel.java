// Stand-in for the reference tables: the rows of a table (stubs/res/tables/NAME.csv), possibly
// narrowed to the rows whose first column equals a field, or whose named column is in a list.
package un.adtcommons.client.visual;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import so.kernel.core.DataField;

public class LookupModel {

    private static final Map<String, LookupModel> TABLES = new ConcurrentHashMap<>();

    private final int column;
    private final List<String> header;
    private final List<String[]> rows;
    private DataField restriction;
    private String allowedColumn;
    private Collection<String> allowed;

    private LookupModel(int column, List<String> header, List<String[]> rows) {
        this.column = column;
        this.header = header;
        this.rows = rows;
    }

    /** The table of that name, or null when there is no such table. */
    public static LookupModel table(String table, int column) {
        LookupModel t = TABLES.computeIfAbsent(table, LookupModel::read);
        return t.header.isEmpty() ? null : t.copy(column);
    }

    private static LookupModel read(String table) {
        List<String> header = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        InputStream in = LookupModel.class.getResourceAsStream("/tables/" + table + ".csv");
        if (in != null) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                header.addAll(Arrays.asList(r.readLine().split(";")));
                for (String line = r.readLine(); line != null; line = r.readLine()) {
                    if (!line.isBlank()) {
                        rows.add(line.split(";", -1));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new LookupModel(0, header, rows);
    }

    private LookupModel copy(int column) {
        LookupModel m = new LookupModel(column, header, rows);
        m.restriction = restriction;
        m.allowedColumn = allowedColumn;
        m.allowed = allowed;
        return m;
    }

    public int getColumn() {
        return column;
    }

    public int columnIndex(String name) {
        return header.indexOf(name);
    }

    /** The same table narrowed to the rows whose first column equals the field's content. */
    public LookupModel restrictedBy(DataField field) {
        LookupModel m = copy(column);
        m.restriction = field;
        return m;
    }

    /** The same table narrowed to the rows whose column holds one of the values. */
    public LookupModel allowing(String columnName, Collection<String> values) {
        LookupModel m = copy(column);
        m.allowedColumn = columnName;
        m.allowed = values;
        return m;
    }

    public List<String[]> rows() {
        String key = restriction == null ? null : restriction.getString("");
        int allowedIndex = allowedColumn == null ? -1 : columnIndex(allowedColumn);
        return rows.stream()
                .filter(r -> key == null || r[0].equalsIgnoreCase(key))
                .filter(r -> allowed == null || allowed.contains(r[allowedIndex]))
                .collect(Collectors.toList());
    }

    /** The value of one column in the first row whose key column holds the key, or null. */
    public String find(String keyColumn, String key, String valueColumn) {
        int k = columnIndex(keyColumn);
        int v = columnIndex(valueColumn);
        return rows().stream().filter(r -> r[k].equalsIgnoreCase(key)).map(r -> r[v]).findFirst().orElse(null);
    }
}
