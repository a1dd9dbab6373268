// Stand-in for the desktop host: the window of a document in an operation. Opening it makes the
// document, calls its DC_* initRules(doc), builds its VD_*, calls initRules(doc, vd) and fires
// GUI_DOCUMENT_INIT; it offers a button per final action of the operation (and per event that
// the binder names), Verify, Print where the document prints, and Close.
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import so.kernel.core.ClientBinderInfo;
import so.kernel.core.ClientBinderInfo.Binder;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Message;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.DoCloseEvent;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.PrepareDocumentToSendEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.server.Server;

public class DocumentWindow extends JFrame implements Document.Host {

    private final Document doc;
    private final VisualDocument vd;
    private DataSet keys;
    private final JLabel status = new JLabel(" ");
    private final Map<Integer, JButton> eventButtons = new HashMap<>();
    private final DefaultListModel<String> errors = new DefaultListModel<>();
    private JDialog errorWindow;

    private DocumentWindow(Document doc, VisualDocument vd, DataSet keys) {
        this.doc = doc;
        this.vd = vd;
        this.keys = keys;
    }

    public static DocumentWindow open(String documentClass, String operationName, DataSet keys) throws Exception {
        Binder binder = ClientBinderInfo.getBinder(documentClass);
        Class<?> type = Class.forName(documentClass);
        if (binder == null || binder.operation(operationName) == null) {
            throw new IllegalArgumentException("no operation " + operationName);
        }
        Operation operation = binder.operation(operationName);
        Document doc;
        if (keys != null) {
            doc = Server.read(documentClass, keys);
            if (doc == null) {
                throw new IllegalArgumentException("no stored document for " + keys.toMap());
            }
        } else {
            doc = (Document) type.getConstructor().newInstance();
        }
        String pkg = documentClass.substring(0, documentClass.lastIndexOf('.'));
        String simple = documentClass.substring(pkg.length() + 1);
        String prefix = simple.substring(0, simple.indexOf('_'));
        String rest = simple.substring(prefix.length());
        Object dc = Class.forName(pkg + ".client.DC" + prefix.substring(1) + rest).getConstructor().newInstance();
        VisualDocument vd = (VisualDocument) Class.forName(pkg + ".client.V" + prefix + rest).getConstructor().newInstance();
        DocumentWindow w = new DocumentWindow(doc, vd, keys);
        doc.setStartedOperation(operation, w);
        initRules(dc, doc);
        vd.build(doc);
        initRules(dc, doc, vd);
        if (operationName.equals("View")) {
            disable(doc);
        }
        doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
        w.layOut(binder, operation);
        return w;
    }

    private static void initRules(Object dc, Object... args) throws Exception {
        for (Method m : dc.getClass().getDeclaredMethods()) {
            if (m.getName().equals("initRules") && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(dc, args);
            }
        }
    }

    private static void disable(DataSet set) {
        set.doDownwards(new DataSet.RunnableOnData() {
            public boolean check(Data data) {
                return true;
            }

            public void applyBeforeTree(Data data) {
                if (data instanceof DataField f) {
                    f.setEnabled(false);
                }
            }

            public void applyAfterTree(Data data) {
            }
        });
    }

    private void layOut(Binder binder, Operation operation) {
        setTitle(vd.getTitle() + " - " + operation.getName());
        JPanel buttons = new JPanel();
        for (Operation action : operation.getFinalActions()) {
            JButton b = new JButton(action.getHumanName());
            b.addActionListener(e -> finalAction(action));
            buttons.add(b);
        }
        binder.events.forEach((id, name) -> {
            JButton b = new JButton(name);
            b.addActionListener(e -> doc.fire(new KernelEvent(doc, id)));
            eventButtons.put(id, b);
            buttons.add(b);
        });
        addButton(buttons, "Verify", this::verify);
        if (doc.hasRules(KernelEventConstants.PRINT_REQUESTED)) {
            addButton(buttons, "Print", () -> doc.fire(new KernelEvent(doc, KernelEventConstants.PRINT_REQUESTED)));
        }
        addButton(buttons, "Close", this::dispose);
        JPanel south = new JPanel(new BorderLayout());
        south.add(buttons, BorderLayout.CENTER);
        south.add(status, BorderLayout.SOUTH);
        add(vd, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                DesktopMain.windowClosed();
            }
        });
        pack();
        setSize(Math.min(getWidth(), 1100), Math.min(getHeight(), 900));
        setVisible(true);
    }

    private static void addButton(JPanel buttons, String caption, Runnable action) {
        JButton b = new JButton(caption);
        b.addActionListener(e -> action.run());
        buttons.add(b);
    }

    public Document getDocument() {
        return doc;
    }

    public VisualDocument getVisualDocument() {
        return vd;
    }

    public DataSet getKeys() {
        return keys;
    }

    public String getStatus() {
        return status.getText();
    }

    /** Verifies the document; the error window lists the errors, and closes when there are none. */
    public boolean verify() {
        doc.fire(new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY));
        showErrors(doc);
        return doc.getMessageContainer().list().isEmpty();
    }

    /**
     * Asks the rules, verifies, has the server carry the action out, then fires OPERATION_DONE.
     * What is sent is the document as the rules prepared it, with what verifying added.
     */
    public void finalAction(Operation action) {
        try {
            Document sentDoc = doc.getClass().getConstructor().newInstance();
            sentDoc.fill(doc.toMap());
            DataSet sent = new DataSet();
            sent.put("normal", sentDoc);
            PrepareDocumentToSendEvent prepare = new PrepareDocumentToSendEvent(doc, action, sent,
                    keys == null ? null : Server.read(doc.getClass().getName(), keys));
            doc.fire(prepare);
            if (prepare.isConsumed() || !verify()) {
                return;
            }
            Map<String, Object> verified = doc.toMap();
            verified.keySet().removeAll(sentDoc.toMap().keySet());
            sentDoc.fill(verified);
            TransactionEvent te = ClientTransactionManager.perform(doc, action, sent, keys);
            if (te.getException() != null) {
                status.setText(action.getHumanName() + ": " + te.getException().getMessage());
                JOptionPane.showMessageDialog(this, status.getText());
                return;
            }
            DataSet result = te.getResult();
            status.setText(result.ds("ERR") != null ? action.getHumanName() + ": " + result.ds("ERR").de("MSG").getString("")
                    : action.getHumanName() + " is done.");
            if (result.ds("keys") != null) {
                keys = result.ds("keys");
                status.setText(status.getText() + " " + keys.toMap());
            }
            doc.fire(new OperationDoneEvent(doc, action, te));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void handle(Document d, KernelEvent e) {
        if (e instanceof StartOperationEvent s) {
            DesktopMain.startOperation(s.getDocumentClass(), s.getOperation(), s.getKeys());
        } else if (e instanceof DoCloseEvent) {
            dispose();
        }
    }

    public void showErrors(Document d) {
        List<Message> messages = d.getMessageContainer().list();
        errors.clear();
        for (Message m : messages) {
            Object source = m.getDestination().getShadowSource();
            Object label = source instanceof DataField f && f.getHumanName() != null ? f.getHumanName() : ((Data) source).getPath();
            errors.addElement(label + ": " + m.getMessage());
        }
        if (errorWindow == null) {
            errorWindow = new JDialog(this, "Errors");
            errorWindow.add(new JScrollPane(new JList<>(errors)));
            errorWindow.setSize(500, 200);
            errorWindow.setLocationRelativeTo(this);
        }
        errorWindow.setVisible(!messages.isEmpty());
    }

    public boolean isErrorWindowShowing() {
        return errorWindow != null && errorWindow.isVisible();
    }

    public void setOperationVisible(int eventId, boolean visible) {
        if (eventButtons.containsKey(eventId)) {
            eventButtons.get(eventId).setVisible(visible);
        }
    }
}
