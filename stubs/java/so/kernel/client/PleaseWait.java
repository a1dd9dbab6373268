// Stand-in for the desktop host: shows the wait cursor while a long section runs.
package so.kernel.client;

import java.awt.Cursor;
import java.awt.Window;

public class PleaseWait {

    private static int depth;

    public static synchronized void enterSection() {
        if (depth++ == 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static synchronized void leaveSection() {
        if (--depth == 0) {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    private static void setCursor(Cursor c) {
        for (Window w : Window.getWindows()) {
            w.setCursor(c);
        }
    }
}
