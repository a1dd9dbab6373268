/*
 * Asks for confirmation before the manifest document is sent. It counts the selected rows of the
 * table on the first page of the first visual form and, for operation 257, builds a message
 * stating that count. The answer decides whether the PrepareDocumentToSendEvent goes on.
 */
package un.nattrs.mangen.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.swing.KOptionPane;

import un.kernel.core.Rule;
import un.nattrs.mangen.D_MANGEN;
import un.nattrs.mangen.client.VD_MANGEN;
import un.nattrs.mangen.client.VP_MANGEN;

public class R_Final_Action extends Rule
{
    private D_MANGEN doc;
    private VD_MANGEN vd;

    public R_Final_Action(D_MANGEN doc, VD_MANGEN vd)
    {
        this.doc = doc;
        this.vd = vd;
    }

    public void apply(KernelEvent e)
    {
        PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent)e;

        Operation op = ev.getOperation();

        // Page 0 of form 0 must be a VP_MANGEN, or the cast throws ClassCastException.
        VP_MANGEN vp = (VP_MANGEN)vd.getVisualFormAt(0).getVisualPageAt(0);
        int nbTotal = vp.table.getRowCount();

        int nbSelected = 0;
        for (int l = 0; l < nbTotal; l++)
            if(vp.table.isRowSelected(l))
                nbSelected++;

        String msg = "";

        // For any other operation ID msg stays empty and the dialog opens with no text. Exactly 1
        // selected row uses the singular text. Otherwise the count is prefixed: 3 rows give "3 "
        // plus the plural text, and 0 rows do too.
        if (op.getID() == 257)
        {
            if (nbSelected == 1)
                msg = lng("One T1 has been selected, kindly confirm manifest generation");
            else
                msg = nbSelected + " " + lng("T1s have been selected, kindly confirm manifest generation");
        }

        int answer = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                msg, lng("Confirmation"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null);

        // Any answer other than OK consumes the event.
        if (answer != JOptionPane.OK_OPTION)
        {
            e.consume();
            return;
        }
    }

    /**
     * Looks up property in the un.nattrs message set through IntlObj.
     */
    public static String lng(String property)
    {
        return IntlObj.createMessage("un.nattrs",property);
    }
}
