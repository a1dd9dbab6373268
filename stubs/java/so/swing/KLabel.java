// Stand-in for the desktop host: a caption.
package so.swing;

import javax.swing.JLabel;

public class KLabel extends JLabel {

    public KLabel(String text) {
        super(text);
    }
}
