/*
 * Handles an operation-done event by telling the user, in an end-of-transaction dialog, which
 * final action finished. If the dialog reports option 1, it then fires a close event for the
 * event's document through t1.
 */
package un.nattrs.enroutecontrol.client.rules;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.nattrs.enroutecontrol.CL_T1;
import un.nattrs.enroutecontrol.DL_T1;
import un.nattrs.enroutecontrol.client.VDL_T1;

public class R_EndOfTransaction
        extends Rule implements CL_T1 {

    private DL_T1 t1 = null;
    private VDL_T1 vd = null;

    public R_EndOfTransaction(VDL_T1 vd) {
        this.vd = vd;
        // t1 is fetched once here, so the rule stays bound to the document the view held when the
        // rule was built.
        t1 = (DL_T1) vd.getDocument();
    }

    @Override
    public void apply(KernelEvent e) {

        // This cast throws ClassCastException if any other event type reaches the rule.
        final OperationDoneEvent ev = (OperationDoneEvent) e;

        JLabel labelInfo = new JLabel();
        labelInfo.setOpaque(true);

        String msg = ev.getFinalAction().getHumanName() + " " + lng("is done.");

        int type = 0x33;
        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), msg, type, labelInfo);

        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);
        // The option is read right after the displayer returns, so it reflects the user's choice
        // in that dialog.
        int option = dlg.getOption();

        // Option 1 closes the document
        if (option == 1) {
            t1.fire(new DoCloseEvent(ev.getDocument()));
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
