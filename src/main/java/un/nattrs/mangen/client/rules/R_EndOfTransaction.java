/*
 * Reacts to a finished manifest generation. When the server result has no ERR set, it shows an
 * end-of-transaction dialog quoting the MID reference. It then turns the button the user picked
 * into document events: closing, viewing the generated keys, or starting a new generation.
 */
package un.nattrs.mangen.client.rules;

import javax.swing.JLabel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.nattrs.mangen.C_MANGEN;
import un.nattrs.mangen.D_MANGEN;

public class R_EndOfTransaction extends Rule implements C_MANGEN
{
    private D_MANGEN doc;

    public R_EndOfTransaction(D_MANGEN doc)
    {
        this.doc = doc;
    }

    public void apply(KernelEvent e)
    {
        // The cast requires the triggering event to be an OperationDoneEvent; any other event type
        // throws ClassCastException.
        OperationDoneEvent ev = (OperationDoneEvent)e;

        DataSet result = ev.getServerEvent().getCurrentDataSet();

        // A result holding an ERR set counts as a failure: no dialog is shown and no follow-up
        // event is fired.
        if (result.ds("ERR") != null) return;

        JLabel labelInfo = new JLabel();
        labelInfo.setOpaque(true);

        String conf = result.de("MID").getContentString();


        // The dialog text is the translated success line, then the translated reference label
        // followed by the MID text.
        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(), lng("Generation successful of Manifest") + " \n" +
                lng("Reference:") + " " + conf + "\n",labelInfo);
        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);

        // The option is read once the displayer call has returned; an option other than 1, 2 or 4
        // fires nothing.
        int option = dlg.getOption();

        // 1: close
        if (option == 1)
            doc.fire(new DoCloseEvent(ev.getDocument()));

        // 2: view the generated manifest
        if (option == 2)
        {
            // Without a keys set nothing is opened and this document stays open.
            if (result.ds("keys") == null) return;
            // The View operation is started before this document is closed.
            doc.fire(new StartOperationEvent(doc, "un.asyman.Gen.D_Gen", "View", result.ds("keys")));
            doc.fire(new DoCloseEvent(ev.getDocument()));
        }

        // 4: start a new generation
        if (option == 4)
        {
            // Here the order is reversed: this document closes first, then a new Manifest
            // Generation operation starts.
            doc.fire(new DoCloseEvent(ev.getDocument()));
            doc.fire(new StartOperationEvent(doc,"un.nattrs.mangen.D_MANGEN","Manifest Generation"));
        }
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.nattrs",property);
    }
}
