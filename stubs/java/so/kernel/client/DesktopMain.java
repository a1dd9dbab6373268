// Stand-in for the desktop host: its main opens a document class in an operation, e.g.
//   so.kernel.client.DesktopMain un.nattrs.itinerary.D_Itinerary New
//   so.kernel.client.DesktopMain un.nattrs.t1.D_T1 View instanceId=1
// (keys as name=value). It owns the dialogs, starts the operations that documents ask for, and
// connects search handlers to the server's results.
package so.kernel.client;

import java.awt.Window;
import java.net.InetAddress;
import java.net.Socket;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KTLHandler;
import so.kernel.server.Server;
import un.globalConfig.util.GlobalConfigUtilities;

public class DesktopMain extends JFrame {

    private static DesktopMain instance;
    private static boolean exitWithLastWindow;

    private DesktopMain() {
        super(getString("ApplicationName"));
    }

    public static synchronized DesktopMain sharedInstance() {
        if (instance == null) {
            instance = new DesktopMain();
        }
        return instance;
    }

    public static String getString(String key) {
        return GlobalConfigUtilities.getProperty(key);
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: DesktopMain <document class> <operation> [key=value ...]");
            System.exit(2);
        }
        DataSet keys = null;
        for (int i = 2; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            keys = keys == null ? new DataSet("keys") : keys;
            keys.add(kv[0]).tryToSetContent(kv[1].matches("\\d+") ? (Object) Integer.valueOf(kv[1]) : kv[1]);
        }
        DataSet k = keys;
        exitWithLastWindow = true;
        SwingUtilities.invokeLater(() -> {
            if (startOperation(args[0], args[1], k) == null) {
                System.exit(1);
            }
        });
    }

    /** Opens the document class in the operation; a class that this program lacks is shown plainly. */
    public static DocumentWindow startOperation(String documentClass, String operation, DataSet keys) {
        try {
            return DocumentWindow.open(documentClass, operation, keys);
        } catch (ClassNotFoundException e) {
            showStored(documentClass, keys);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(sharedInstance(), documentClass + " " + operation + ": " + e.getMessage());
        }
        return null;
    }

    private static void showStored(String documentClass, DataSet keys) {
        StringBuilder text = new StringBuilder();
        String key = keys == null ? null : String.valueOf(keys.toMap().values().iterator().next());
        Server.load(documentClass).getOrDefault(key, java.util.Map.of())
                .forEach((name, value) -> text.append(name).append(": ").append(value).append('\n'));
        JOptionPane.showMessageDialog(sharedInstance(), text.length() == 0 ? key + " is not stored" : text.toString(),
                documentClass + " " + key, JOptionPane.INFORMATION_MESSAGE);
    }

    /** Connects the handler to the search results that the wildcard (a loopback port) serves. */
    public static void registerWildCard(Object wildCard, KTLHandler handler) {
        try {
            Socket s = new Socket(InetAddress.getLoopbackAddress(), (Integer) wildCard);
            Thread t = new Thread(() -> handler.run(s), "search handler");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            handler.reject();
        }
    }

    static void windowClosed() {
        if (exitWithLastWindow && java.util.Arrays.stream(Window.getWindows())
                .noneMatch(w -> w instanceof DocumentWindow && w.isDisplayable())) {
            System.exit(0);
        }
    }
}
