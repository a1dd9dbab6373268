/*
 * Shows an end-of-transaction dialog after certain direct operations on a T1 document finish, and
 * closes the document when the dialog returns option 1. apply looks at the numeric ID of the final
 * operation and builds a completion message for each listed ID. For the two validation IDs it adds
 * the current year, the destination office and the serial number returned by the server.
 */
package un.nattrs.t1.client.rules;

import java.util.Calendar;

import so.i18n.IntlFormat;
import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.nattrs.t1.C_T1;
import un.nattrs.t1.D_T1;

public class R_DirectOperationDone extends Rule
    implements C_T1 {

  /**
   * Document whose destination office appears in the validation message and through which the
   * close event is fired.
   */
  D_T1 t1;
  public R_DirectOperationDone(D_T1 t1) {
    this.t1 = t1;
  }

  public void apply(KernelEvent e) {
    OperationDoneEvent ev = (OperationDoneEvent)e;
    String message = null;
    Operation op = ev.getFinalAction();
    // 264 and 266 share the Direct Delete text, 283 and 287 Direct Close, 289 to 291 Direct
    // Archive, and 277 and 282 the validation text; for any ID not listed here apply does nothing.
    if (op.getID() == 264 ||
        op.getID() == 266 ||
        op.getID() == 276 ||
        op.getID() == 272 ||
        op.getID() == 277 ||
        op.getID() == 282 ||
        op.getID() == 283 ||
        op.getID() == 287 ||
        op.getID() == 291 ||
        op.getID() == 290 ||
        op.getID() == 289) {
      if (op.getID() == 264 || op.getID() == 266) {
        message = R_ViewSad.lng("Direct Delete") + " " +
            R_ViewSad.lng("is done.");
      }
      else if (op.getID() ==  276) {
        message = R_ViewSad.lng("Direct Arrival") + " " +
            R_ViewSad.lng("is done.");
      }
      else if (op.getID() ==  272) {
      message = R_ViewSad.lng("Direct Cancel") + " " +
          R_ViewSad.lng("is done.");
      }
      else if (op.getID() ==  283
               ||op.getID() ==  287) {
        message = R_ViewSad.lng("Direct Close") + " " +
            R_ViewSad.lng("is done.");
      }
      else if (op.getID() ==  291
               ||op.getID() ==  290
               ||op.getID() ==  289) {
        message = R_ViewSad.lng("Direct Archive") + " " +
            R_ViewSad.lng("is done.");
      }
      else if (op.getID() ==277 ||
               op.getID() ==282) {
        // The serial number comes from the server event's data set, while the office code is read
        // from the local document.
        DataSet set = ev.getServerEvent().getDataSet();
        DataField serialNbrField = set.de("T1 result validated serial number");
        Calendar ca = Calendar.getInstance();
        int curYear=ca.get(Calendar.YEAR);
        // The year comes from the client clock. The text is translation, " # ", year, destination
        // office code and serial; it is the argument of the pattern, so none of it is read as
        // pattern syntax.
        String arg=lng("Validation is done")+" # "+curYear+" "+t1.ds("IDE").ds("CUO").ds("DES").de("COD").getContent()+" "+serialNbrField.getContent();
        message = lng("{0}",
                      new Object[]{arg});
      }
      else {
      message = lng("{0} done.", new Object[]{op.getHumanName()});
      }
      // 33 is passed as it stands as the dialog type.
      int type = 33;
      KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.
          sharedInstance(), message, type);
      KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);

      // The option is read after showKEndOfTransaction returns; 1 fires a DoCloseEvent for the
      // event's document, and any other value leaves the document open.
      int option = dlg.getOption();

      if (option == 1) {
        t1.fire(new DoCloseEvent(ev.getDocument()));

      }

    }

  }

  /**
   * Formats pattern under the "un.nattrs" key, filling its placeholders from value; with the "{0}"
   * pattern the result is just the single argument text.
   */
  private static String lng(String pattern, Object value) {
    return IntlFormat.createMessage("un.nattrs", pattern, value);
  }

  private static String lng(String property) {
    return IntlObj.createMessage("un.nattrs", property);

  }
}
