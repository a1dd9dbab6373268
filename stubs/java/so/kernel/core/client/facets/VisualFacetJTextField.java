// Stand-in for the document framework: a text cell of a table facet over a sub-data set.
package so.kernel.core.client.facets;

import javax.swing.JTextField;

import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;

public class VisualFacetJTextField extends VisualFacet {

    public VisualFacetJTextField(SubDataSet rows, JTextField editor) {
    }
}
