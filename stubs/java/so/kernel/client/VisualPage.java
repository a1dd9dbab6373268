// Stand-in for the desktop host: a page of a form, bound to its document.
package so.kernel.client;

import javax.swing.JPanel;

import so.kernel.core.Document;

public class VisualPage extends JPanel {

    private Document document;

    public Document getDocument() {
        return document;
    }

    /** Binds the page to its document: facets first, then the page's rules. */
    public void bind(Document doc) {
        this.document = doc;
        initFacets();
        initRules();
    }

    public void initVisualControls() {
    }

    public void initFacets() {
    }

    public void initRules() {
    }

    public void intermediateReinit() {
    }
}
