// Stand-in for the document framework: a document laid out in pages for the printer.
package so.kernel.core;

import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class PrintableDocument {

    private final List<PrintablePage> pages = new ArrayList<>();

    public abstract void preparePrintedDocument(Document doc, PageFormat pageFormat);

    public abstract int getNumberOfPages(Document doc, PageFormat pageFormat);

    public abstract String getJobName(Document doc);

    public void append(PrintablePage page, PageFormat pageFormat) {
        pages.add(page);
    }

    public List<PrintablePage> getPages() {
        return pages;
    }
}
