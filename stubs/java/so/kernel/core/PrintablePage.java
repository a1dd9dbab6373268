// Stand-in for the document framework: one printed page, with its header, footer and components.
package so.kernel.core;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class PrintablePage {

    static final int HEADER = 40;
    static final int FOOTER = 20;

    private final PageFormat format;
    private final String title;
    private final ImageIcon icon;
    private final String footer;
    private final int pageNo;
    private final List<Object[]> components = new ArrayList<>();

    public PrintablePage(PageFormat format, String title, ImageIcon icon, String footer, int pageNo) {
        this.format = format;
        this.title = title;
        this.icon = icon;
        this.footer = footer;
        this.pageNo = pageNo;
    }

    public double getPrintableWidth() {
        return format.getImageableWidth();
    }

    /** The imageable height less the header and footer bands that the page has. */
    public double getPrintableHeight() {
        return format.getImageableHeight() - (title != null ? HEADER : 0) - (footer != null ? FOOTER : 0);
    }

    public void addComponent(double x, double y, double width, double height, JComponent c) {
        components.add(new Object[] {new double[] {x, y, width, height}, c});
    }

    public int getPageNo() {
        return pageNo;
    }

    /** Draws the page with its top left corner at the origin of g. */
    public void paint(Graphics2D g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
        g.translate(format.getImageableX(), format.getImageableY());
        g.setColor(Color.black);
        int top = 0;
        if (title != null) {
            if (icon != null) {
                g.drawImage(icon.getImage(), 0, 0, null);
            }
            g.drawString(title, icon != null ? icon.getIconWidth() + 8 : 0, HEADER / 2);
            top = HEADER;
        }
        for (Object[] c : components) {
            double[] r = (double[]) c[0];
            JComponent comp = (JComponent) c[1];
            AffineTransform saved = g.getTransform();
            g.translate(r[0], top + r[1]);
            g.scale(r[2] / comp.getWidth(), r[3] / comp.getHeight());
            comp.printAll(g);
            g.setTransform(saved);
        }
        if (footer != null) {
            g.drawString(footer + "   Page " + pageNo, 0, (int) format.getImageableHeight() - 5);
        }
    }
}
