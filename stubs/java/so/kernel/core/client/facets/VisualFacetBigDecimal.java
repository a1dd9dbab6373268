// Stand-in for the document framework: a number cell of a table facet over a sub-data set.
package so.kernel.core.client.facets;

import javax.swing.JTextField;

import so.kernel.core.SubDataSet;

public class VisualFacetBigDecimal extends VisualFacetJTextField {

    public VisualFacetBigDecimal(SubDataSet rows, JTextField editor) {
        super(rows, editor);
    }
}
