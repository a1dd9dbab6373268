// Stand-in for the desktop host: a button that is its own action listener.
package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class KButton extends JButton implements ActionListener {

    public KButton(String text, String toolTip) {
        super(text);
        setToolTipText(toolTip);
        setSize(getPreferredSize());
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
