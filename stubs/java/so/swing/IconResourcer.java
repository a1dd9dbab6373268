// Stand-in for the desktop host: loads an icon from the class path.
package so.swing;

import java.net.URL;

import javax.swing.ImageIcon;

public class IconResourcer {

    public static ImageIcon getIcon(String name) {
        URL url = IconResourcer.class.getResource("/" + name);
        if (url == null) {
            throw new IllegalArgumentException("no icon " + name);
        }
        return new ImageIcon(url);
    }
}
