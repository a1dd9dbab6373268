// Stand-in for the desktop host: the modal dialog at the end of a transaction. The type's bits
// choose the offered options: 1 close, 2 view, 4 new; "Continue" (option 0) is always offered.
package un.adtcommons.client.swing;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class KEndOfTransactionDialog extends JDialog {

    public static final int CLOSE = 1;
    public static final int VIEW = 2;
    public static final int NEW = 4;

    private int option;

    public KEndOfTransactionDialog(Frame owner, String message) {
        this(owner, message, CLOSE | VIEW | NEW, null);
    }

    public KEndOfTransactionDialog(Frame owner, String message, JLabel info) {
        this(owner, message, CLOSE | VIEW | NEW, info);
    }

    public KEndOfTransactionDialog(Frame owner, String message, int type) {
        this(owner, message, type, null);
    }

    public KEndOfTransactionDialog(Frame owner, String message, int type, JLabel info) {
        super(owner, "End of transaction", true);
        JTextArea text = new JTextArea(message);
        text.setEditable(false);
        text.setOpaque(false);
        JPanel buttons = new JPanel();
        addOption(buttons, "Continue", 0);
        addOption(buttons, (type & CLOSE) != 0 ? "Close" : null, CLOSE);
        addOption(buttons, (type & VIEW) != 0 ? "View" : null, VIEW);
        addOption(buttons, (type & NEW) != 0 ? "New" : null, NEW);
        add(text, BorderLayout.CENTER);
        if (info != null) {
            add(info, BorderLayout.NORTH);
        }
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    private void addOption(JPanel buttons, String caption, int value) {
        if (caption != null) {
            JButton b = new JButton(caption);
            b.addActionListener(e -> {
                option = value;
                dispose();
            });
            buttons.add(b);
        }
    }

    public int getOption() {
        return option;
    }
}
