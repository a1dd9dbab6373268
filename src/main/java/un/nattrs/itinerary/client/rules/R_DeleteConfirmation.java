package un.nattrs.itinerary.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

/**
 * Asks the user to confirm the deletion of an itinerary.
 */
public class R_DeleteConfirmation extends Rule {
    /**
     * Constructs a rule instance.
     */
    public R_DeleteConfirmation() {
    }

    /**
     * Displays a confirmation dialog for the delete operation and
     * consumes the event if the user does not confirm.
     * parameter e
     * type KernelEvent
     */
    public void apply(KernelEvent e) {
        PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent) e;
        int op = ev.getOperation().getID();

        // 261: delete operation
        if (op == 261) {
            // Without a selected document in the finder, no dialog is shown and the delete goes
            // ahead unchanged.
            DataSet doc = ev.getFinderSelectedDocument();

            if (doc != null) {
                MessageFormat formater = new MessageFormat(lng(
                            "Do you want to delete Itinerary: {0}? please confirm..."));
                int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                        formater.format(new Object[] { doc.de("COD").getString("").trim() }),
                        lng("Confirmation"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null);

                // Only OK lets the delete go on. Any other answer consumes the event.
                if (answer != JOptionPane.OK_OPTION) {
                    ev.consume();
                }
            }
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
