package un.nattrs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import so.kernel.client.DesktopMain;
import so.kernel.client.DocumentWindow;
import so.kernel.core.DataField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.swing.KButton;

/**
 * What the tests do as the user: open documents from the host, edit fields, answer dialogs.
 */
public final class Desk {

    /** The dialogs that an answer has taken, so that two answers never take the same one. */
    private static final java.util.Set<Dialog> CLAIMED =
            java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

    private Desk() {
    }

    /** A fresh, empty store for the server stand-in. */
    public static void newStore() throws Exception {
        System.setProperty("nattrs.store", Files.createTempDirectory("store").toString());
        System.setProperty("nattrs.print", Files.createTempDirectory("print").toString());
    }

    public static File printFolder() {
        return new File(System.getProperty("nattrs.print"));
    }

    public static DocumentWindow open(String documentClass, String operation, Object... keys) {
        return DesktopMain.startOperation(documentClass, operation, keys.length == 0 ? null : keys(keys));
    }

    /** The keys of a stored document, as name, value, ... */
    public static DataSet keys(Object... namesAndValues) {
        DataSet keys = new DataSet("keys");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            keys.add((String) namesAndValues[i]).tryToSetContent(namesAndValues[i + 1]);
        }
        return keys;
    }

    /** As the user's edit of a box: sets the field and verifies it. */
    public static void edit(DataField field, Object value) {
        field.tryToSetContent(value);
        field.fire(new KernelEvent(field, KernelEventConstants.DATA_VERIFY));
    }

    /** As the user's typing in the list box of that label, then Enter. */
    public static void type(DocumentWindow w, String box, String text) throws Exception {
        JComboBox<?> list = (JComboBox<?>) find(w, c -> c instanceof JComboBox<?> b && box.equals(b.getToolTipText())).get(0);
        JTextField editor = (JTextField) list.getEditor().getEditorComponent();
        SwingUtilities.invokeAndWait(() -> {
            editor.setText("");
            for (char c : text.toCharArray()) {
                editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
            editor.postActionEvent();
        });
    }

    /** Fills the itinerary's office entry row and presses New; gives the refusal shown, or null. */
    public static String addOffice(DocumentWindow w, String country, String code, int type) throws Exception {
        DataSet entry = w.getDocument().ds("TMP").ds("CUO");
        edit(entry.de("CTY"), country);
        edit(entry.de("COD"), code);
        edit(entry.ds("TYP").de("COD"), type);
        int before = ((KNumberedSubDataSet) w.getDocument().ds("CUO")).countDocuments();
        CompletableFuture<String> refusal = answer("OK");
        ((KButton) find(w, c -> c instanceof KButton).get(0)).doClick();
        if (((KNumberedSubDataSet) w.getDocument().ds("CUO")).countDocuments() > before) {
            refusal.cancel(true);
            return null;
        }
        return shown(refusal);
    }

    /** Runs the first final action of the window's operation, answering its end dialog; gives the dialog's text. */
    public static String finalAction(DocumentWindow w, String answer) throws Exception {
        CompletableFuture<String> end = answer(answer);
        w.finalAction(w.getDocument().getStartedOperation().getFinalActions().get(0));
        return shown(end).trim();
    }

    /** Stores an itinerary through its window: offices as country, code, type, ... */
    public static void storeItinerary(String code, Object... offices) throws Exception {
        DocumentWindow w = open("un.nattrs.itinerary.D_Itinerary", "New");
        for (int i = 0; i < offices.length; i += 3) {
            addOffice(w, (String) offices[i], (String) offices[i + 1], (Integer) offices[i + 2]);
        }
        edit(w.getDocument().de("COD"), code);
        finalAction(w, "Close");
    }

    /**
     * Waits in the background for a modal dialog with a button of that caption, clicks it, and
     * gives the texts that the dialog showed.
     */
    public static CompletableFuture<String> answer(String button) {
        return answer(button, "");
    }

    /** The same, for a dialog whose texts hold the given text. */
    public static CompletableFuture<String> answer(String button, String holding) {
        CompletableFuture<String> texts = new CompletableFuture<>();
        Thread t = new Thread(() -> {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end && !texts.isDone()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Dialog d && d.isModal() && d.isShowing()) {
                        List<Component> found = find(d, c -> c instanceof AbstractButton b && button.equals(b.getText()));
                        if (!found.isEmpty() && String.join("\n", texts(d)).contains(holding) && CLAIMED.add(d)) {
                            texts.complete(String.join("\n", texts(d)));
                            SwingUtilities.invokeLater(((AbstractButton) found.get(0))::doClick);
                            return;
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            texts.completeExceptionally(new AssertionError("no dialog with " + button));
        });
        t.setDaemon(true);
        t.start();
        return texts;
    }

    public static String shown(CompletableFuture<String> dialog) throws Exception {
        return dialog.get(15, java.util.concurrent.TimeUnit.SECONDS);
    }

    public static List<Component> find(Container c, Predicate<Component> p) {
        List<Component> out = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (p.test(child)) {
                out.add(child);
            }
            if (child instanceof Container sub) {
                out.addAll(find(sub, p));
            }
        }
        return out;
    }

    /** The first showing component, in any window, that passes the test. */
    public static Component findShown(Predicate<Component> p) {
        for (Window w : Window.getWindows()) {
            for (Component c : find(w, p)) {
                if (c.isShowing()) {
                    return c;
                }
            }
        }
        throw new AssertionError("nothing shown");
    }

    public static List<String> texts(Container c) {
        List<String> out = new ArrayList<>();
        for (Component x : find(c, x -> x instanceof JLabel || x instanceof JTextComponent)) {
            String text = x instanceof JLabel l ? l.getText() : ((JTextComponent) x).getText();
            if (text != null && !text.isBlank()) {
                out.add(text);
            }
        }
        return out;
    }
}
