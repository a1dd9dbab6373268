/*
 * Prints a T1 document as images of its on-screen pages. The constructors install a
 * WYSIWYG_PrintableDocument, which lays out either the selected page alone or every page of every
 * form, each scaled and placed by setMetrics according to the param bit flags. The outer class
 * supplies the header icon and page titles, which the inner class calls back through
 * R_PrintT1.this. getNumberOfPages must agree with the number of pages that preparePrintedDocument
 * appends.
 */
package un.nattrs.t1.client.rules;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import so.kernel.client.DesktopMain;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.kernel.client.VisualPage;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.PrintableDocument;
import so.kernel.core.PrintablePage;
import so.kernel.core.rules.KR_PrintDocument;
import so.swing.IconResourcer;

import un.nattrs.t1.C_T1;

public class R_PrintT1
    extends KR_PrintDocument
    implements C_T1 {
  /**
   * Bit flags combined into param; each takes its own bit, so they can be OR-ed together and
   * tested with a mask.
   */
  public static final int NONE = 0;
  public static final int FIT = 1;
  public static final int RATIO = 1 << 1;
  public static final int CENTER_X = 1 << 2;
  public static final int CENTER_Y = 1 << 3;
  public static final int FRAME = 1 << 4;
  public static final int PAGE_HARDCOPY = 1 << 5;
  public static final int HEADER_AND_FOOTER = 1 << 6;
  /**
   * Every flag except FRAME, giving 1+2+4+8+32+64 = 111.
   */
  public static final int DEFAULT_PARAM = FIT | RATIO | CENTER_X | CENTER_Y |
      PAGE_HARDCOPY | HEADER_AND_FOOTER;

  public R_PrintT1(VisualDocument vd, Document doc) {
    // The short form uses DEFAULT_PARAM and portrait orientation.
    this(vd, doc, DEFAULT_PARAM, PageFormat.PORTRAIT);
  }

  public R_PrintT1(VisualDocument visualDocument, Document doc, int param,
                  int option) {
    // The parent receives null here and gets the WYSIWYG printable document on the next line.
    super(null, option);
    setPrintableDocument(new WYSIWYG_PrintableDocument(visualDocument, doc,
        param));
  }

  public void apply(KernelEvent e) {
    // Events whose data is not a Document are ignored.
    if (e.getData() instanceof Document) {
      process( (Document) e.getData());
    }
  }

  public String getIconName() {
    return "img/LogoPrintout.gif";
  }

  public String getReportTitleHardcopy(VisualDocument visualDocument,
                                       VisualForm vf, VisualPage vp) {
    return "T1 - Transit Document";
  }

  public String getReportTitle(VisualDocument visualDocument, VisualForm vf,
                               VisualPage vp,
                               int pageIndex) {
    // For example, title "T1", form "Goods" and page 2 of 3 give "T1 - Goods 2/3".
    return visualDocument.getTitle() + " - " + vf.getName() + " " + pageIndex +
        "/" +
        vf.countPagesAtTabbedPane();
  }

  private class WYSIWYG_PrintableDocument
      extends PrintableDocument {

    WYSIWYG_PrintableDocument(VisualDocument visualDocument, Document doc,
                             int param) {
      this.visualDocument = visualDocument;
      this.doc = doc;
      this.param = param;
    }

    public void preparePrintedDocument(Document doc, PageFormat pageFormat) {

      //icone du Header
      ImageIcon icon = null;
      String iconName = R_PrintT1.this.getIconName();
      if (iconName != null) {
        // The icon is loaded only for a non-null name, so an override returning null prints pages
        // without one.
        icon = IconResourcer.getIcon(iconName);
      }

      //Tampon du Footer
      DateFormat dateFormat = new SimpleDateFormat();
      // The no-argument SimpleDateFormat uses the default locale's short date and time pattern.
      String dateStr = dateFormat.format(new Date());
      String footerStr = DesktopMain.lng(DesktopMain.getString("ApplicationName")) +
          " - Date " +
          dateStr;

      VisualForm vf = null;
      VisualPage vp = null;
      //Title
      String reportTitle = null;

      // With PAGE_HARDCOPY only the selected page of the selected form is printed, as page 1,
      // under the fixed hardcopy title.
      if (R_PrintT1.PAGE_HARDCOPY ==
          (param & R_PrintT1.PAGE_HARDCOPY)) {
        //Title
        vf = visualDocument.getSelectedForm();
        vp = vf.getSelectedPage();
        //Title
        reportTitle = R_PrintT1.this.getReportTitleHardcopy(visualDocument, vf, vp);
        int pageNo = 1;
        PrintablePage page;
        // Without HEADER_AND_FOOTER the title and footer are left out, but the icon is still
        // passed.
        if ( (param & HEADER_AND_FOOTER) > 0) {
          page = new PrintablePage(pageFormat, reportTitle, icon, footerStr,
                                   pageNo);
        }
        else {
          page = new PrintablePage(pageFormat, null, icon, null, pageNo);
        }
        Rectangle2D.Double r = setMetrics(vp, page, pageFormat);
        page.addComponent(r.x, r.y, r.width, r.height, vp);
        append(page, pageFormat);
      }
      else {
        int pageNo = 1;
        // pageNo runs on across all forms, while the title's page index restarts at 1 in each
        // form; with forms of 2 and 3 pages the last page is pageNo 5, titled "... 3/3".
        for (int i = 0; i < visualDocument.countFormsAtTabbedPane(); i++) {
          vf = visualDocument.getFormAtTabbedPane(i);

          for (int j = 0; j < vf.countPagesAtTabbedPane(); j++) {
            vp = vf.getPageAtTabbedPane(j);

            //Title
            reportTitle = R_PrintT1.this.getReportTitle(visualDocument, vf, vp, j + 1);
            PrintablePage page;
            if ( (param & HEADER_AND_FOOTER) > 0) {
              page = new PrintablePage(pageFormat, reportTitle, icon,
                                       footerStr, pageNo);
            }
            else {
              page = new PrintablePage(pageFormat, null, icon, null, pageNo);
            }
            Rectangle2D.Double r = setMetrics(vp, page, pageFormat);
            page.addComponent(r.x, r.y, r.width, r.height, vp);
            //Ajouter au listing global
            append(page, pageFormat);
            pageNo++;
          }
        }
      }
    }

    public int getNumberOfPages(Document document, PageFormat pageFormat) {
      if (R_PrintT1.PAGE_HARDCOPY ==
          (param & R_PrintT1.PAGE_HARDCOPY)) {
        // Matches the single page appended in hardcopy mode; otherwise the sum over all forms
        // equals the number of pages the loop appends.
        return 1;
      }
      int totalNumberOfPage = 0;
      VisualForm visualForm = null;
      for (int i = 0; i < visualDocument.countFormsAtTabbedPane(); i++) {
        visualForm = visualDocument.getFormAtTabbedPane(i);
        totalNumberOfPage += visualForm.countPagesAtTabbedPane();
      }
      return totalNumberOfPage;
    }

    public String getJobName(Document doc) {
      return visualDocument.getTitle();
    }

    private String getPageStr(int pageNo) {
      return "Page - " + pageNo + " -";
    }

    private Rectangle2D.Double setMetrics(JComponent component,
                                         PrintablePage page,
                                         PageFormat pageFormat) {
      double xMargin = 0;
      double yMargin = 0;
      double xScale = 0;
      double yScale = 0;

      // These are the largest scales that still fit the component into the printable area in each
      // direction.
      double xScaleMax = page.getPrintableWidth() /
          component.getBounds().getWidth();
      double yScaleMax = page.getPrintableHeight() /
          component.getBounds().getHeight();

      xScale = xScaleMax;
      yScale = yScaleMax;

      //Ratio
      if (RATIO == (param & RATIO)) {
        // RATIO keeps the aspect ratio by using the smaller scale on both axes.
        xScale = Math.min(xScaleMax, yScaleMax);
        yScale = xScale;
      }

      //Fit
      if ( (xScale < 1 || yScale < 1) && FIT != (param & FIT)) {
        // FIT is the lowest bit, so when it is clear, incrementing param sets it; a component too
        // big for the page is then scaled down, and the flag stays set for the later pages of this
        // document.
        param++;
      }

      // Without FIT the component is printed at its natural size.
      if (FIT != (param & FIT)) {
        xScale = 1d;
        yScale = 1d;
      }

      //Center
      if (CENTER_X == (param & CENTER_X)) {
        xMargin = (page.getPrintableWidth() -
                   (component.getBounds().getWidth() * xScale)) / 2;
      }
      if (CENTER_Y == (param & CENTER_Y)) {
        yMargin = (page.getPrintableHeight() -
                   (component.getBounds().getHeight() * yScale)) / 2;
      }
      // Worked case with RATIO and FIT set: a printable area of 500×700 and a component of
      // 1000×700 give scales 0.5 and 1.0, which both become 0.5, so the size is 500×350, the x
      // margin is 0 and the y margin is (700−350)/2 = 175.
      return new Rectangle2D.Double(xMargin, yMargin,
                                    component.getBounds().getWidth() * xScale,
                                    component.getBounds().getHeight() * yScale);
    }

    private VisualDocument visualDocument = null;
    private Document doc = null;
    /**
     * Set by the constructor; setMetrics may add FIT to it.
     */
    private int param = NONE;
  }
}
