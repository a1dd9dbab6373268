// Stand-in for the document framework: the print rule. The printer is a device, so the stand-in
// draws each page to a PNG file in the folder that the setting nattrs.print names.
package so.kernel.core.rules;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import so.kernel.core.Document;
import so.kernel.core.PrintableDocument;
import so.kernel.core.PrintablePage;
import so.kernel.core.Rule;
import un.globalConfig.util.GlobalConfigUtilities;

public abstract class KR_PrintDocument extends Rule {

    private final int orientation;
    private PrintableDocument printable;

    public KR_PrintDocument(Object printer, int orientation) {
        this.orientation = orientation;
    }

    public void setPrintableDocument(PrintableDocument printable) {
        this.printable = printable;
    }

    /** Lays the document out in pages and prints them. */
    public void process(Document doc) {
        PageFormat format = new PageFormat();
        format.setOrientation(orientation);
        printable.getPages().clear();
        int count = printable.getNumberOfPages(doc, format);
        printable.preparePrintedDocument(doc, format);
        File dir = new File(GlobalConfigUtilities.getProperty("nattrs.print"));
        dir.mkdirs();
        for (PrintablePage page : printable.getPages().subList(0, Math.min(count, printable.getPages().size()))) {
            BufferedImage image = new BufferedImage((int) format.getWidth() * 2, (int) format.getHeight() * 2,
                    BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.scale(2, 2);
            page.paint(g);
            g.dispose();
            File file = new File(dir, printable.getJobName(doc).replaceAll("\\W+", "_") + "-" + page.getPageNo() + ".png");
            try {
                ImageIO.write(image, "png", file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("Printed " + file);
        }
    }
}
