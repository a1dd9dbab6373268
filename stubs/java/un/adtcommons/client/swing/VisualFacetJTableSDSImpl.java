// Stand-in for the desktop host: a table facet over a sub-data set with a facet per column.
package un.adtcommons.client.swing;

import java.util.Map;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTable;

public class VisualFacetJTableSDSImpl extends VisualFacetJTable {

    public VisualFacetJTableSDSImpl(Data data, KTable table, String[] columnNames, Object[] dataNames,
            VisualFacet[] cellFacets, boolean insertable, boolean deletable, Map options) {
        super(data, table, columnNames, dataNames);
    }
}
