// Stand-in for the document framework: something that shows a document's data on a page.
package so.kernel.core;

public class VisualFacet {

    /** Joins the facet to the data, once the page is built. */
    public void attach() {
    }
}
