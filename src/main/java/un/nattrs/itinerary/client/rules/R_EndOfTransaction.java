package un.nattrs.itinerary.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;

import un.adtcommons.client.swing.KEndOfTransactionDialog;
import un.kernel.client.KEndOfTransactionDialogDisplayer;
import un.nattrs.itinerary.D_Itinerary;
import un.nattrs.itinerary.client.VD_Itinerary;

/**
 * Class provides a pop-up window at the end of transaction for the user to
 * manage the document after a transaction.
 */
public class R_EndOfTransaction extends Rule {
    private D_Itinerary doc;

    /**
     * Constructs a rule instance.
     * parameter vd
     * type VD_Itinerary
     */
    public R_EndOfTransaction(VD_Itinerary vd) {
        // The document is taken once, when the rule is built. Closing and starting new are fired
        // on it.
        doc = (D_Itinerary) vd.getDocument();
    }

    /**
     * Display the pop-up window.
     * parameter e
     * type KernelEvent
     */
    public void apply(KernelEvent e) {
        // The event must be an OperationDoneEvent, or the cast throws.
        OperationDoneEvent ev = (OperationDoneEvent) e;

        // retrieves the public name of the final action
        String message = ev.getFinalAction().getHumanName() + " " + lng("is done.");

        KEndOfTransactionDialog dlg = new KEndOfTransactionDialog(DesktopMain.sharedInstance(),
                message);
        KEndOfTransactionDialogDisplayer.showKEndOfTransaction(dlg);

        // Only options 1 and 4 act. Any other option leaves the document open.
        int option = dlg.getOption();

        // 1: close the document
        if (option == 1) {
            doc.fire(new DoCloseEvent(ev.getDocument()));
        }

        // 4: close the document and start a new one
        if (option == 4) {
            // The current document is closed before the new operation starts on the same class.
            doc.fire(new DoCloseEvent(ev.getDocument()));
            doc.fire(new StartOperationEvent(doc,
                    "un.nattrs.itinerary.D_Itinerary", "New"));
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
