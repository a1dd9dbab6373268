// Stand-in for the desktop host: the columns of a table facet over a sub-data set.
package un.adtcommons.client.swing;

public class SubDataSetTableFacetController {

    private final String[] columnNames;
    private final String[] dataNames;

    public SubDataSetTableFacetController(String[] columnNames, String[] dataNames, Object editors,
            boolean insertable, boolean deletable) {
        this.columnNames = columnNames;
        this.dataNames = dataNames;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public String[] getDataNames() {
        return dataNames;
    }
}
