// Stand-in for the document framework: shows the rows of a sub-data set in a table, one column a path.
package so.kernel.core.client.facets;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import un.adtcommons.client.swing.SubDataSetTableFacetController;

public class VisualFacetJTable extends VisualFacet {

    private final Data data;
    private final JTable table;
    private final String[] columnNames;
    private final Object[] dataNames;

    public VisualFacetJTable(Data data, JTable table, SubDataSetTableFacetController controller, boolean editable) {
        this(data, table, controller.getColumnNames(), controller.getDataNames());
    }

    protected VisualFacetJTable(Data data, JTable table, String[] columnNames, Object[] dataNames) {
        this.data = data;
        this.table = table;
        this.columnNames = columnNames;
        this.dataNames = dataNames;
    }

    /** The sub-data set that the handle field names. */
    private SubDataSet rows() {
        return (SubDataSet) data.getParent();
    }

    @Override
    public void attach() {
        AbstractTableModel model = new AbstractTableModel() {
            public int getRowCount() {
                return rows().countAll();
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            @Override
            public String getColumnName(int column) {
                return columnNames[column];
            }

            public Object getValueAt(int row, int column) {
                Data d = ((DataSet) rows().getAllAt(row)).getData(dataNames[column].toString());
                return d == null ? null : d.getContent();
            }
        };
        table.setModel(model);
        rows().addPropertyChangeListener(e -> model.fireTableDataChanged());
    }
}
