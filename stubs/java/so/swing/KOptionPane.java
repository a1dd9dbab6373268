// Stand-in for the desktop host: the option pane of the host, JOptionPane's dialogs.
package so.swing;

import javax.swing.JOptionPane;

public class KOptionPane extends JOptionPane {
}
