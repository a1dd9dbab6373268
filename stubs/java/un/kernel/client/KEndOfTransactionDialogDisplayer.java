// Stand-in for the desktop host: shows the end-of-transaction dialog and waits for the answer.
package un.kernel.client;

import un.adtcommons.client.swing.KEndOfTransactionDialog;

public class KEndOfTransactionDialogDisplayer {

    public static void showKEndOfTransaction(KEndOfTransactionDialog dialog) {
        dialog.setVisible(true);
    }
}
