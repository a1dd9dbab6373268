// Stand-in for the document framework: the base of the documents (D_*), with their rules and operation.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import so.kernel.client.ClientTransactionManager;
import so.kernel.core.interfaces.DocumentInterface;
import un.adtcommons.client.visual.DHMMapManager;
import un.adtcommons.client.visual.LookupModel;

public class Document extends DataSet implements DocumentInterface {

    /** What the window that shows a document does for it. */
    public interface Host {
        void handle(Document doc, KernelEvent e);

        void showErrors(Document doc);

        void setOperationVisible(int eventId, boolean visible);
    }

    private final List<Object[]> rules = new ArrayList<>();
    private final MessageContainer messages = new MessageContainer();
    private Operation startedOperation;
    private Host host;

    /** Makes the sets and fields of dotted paths such as "IDE.CUO.DES.COD". */
    protected void declare(String... paths) {
        for (String path : paths) {
            String[] parts = path.split("\\.");
            DataSet s = this;
            for (int i = 0; i < parts.length - 1; i++) {
                s = s.seg(parts[i]);
            }
            s.add(parts[parts.length - 1]);
        }
    }

    /** Makes a list of numbered rows. */
    protected void declareRows(String name, Supplier<? extends KNumberedSubDocument> rowMaker) {
        put(new KNumberedSubDataSet(name, rowMaker));
    }

    /** "normal" names the document's own data. */
    @Override
    public DataSet ds(String name) {
        return "normal".equals(name) ? this : super.ds(name);
    }

    public void addRule(RuleInterface rule, int eventId) {
        rules.add(new Object[] {rule, eventId});
    }

    public void addRules(RuleInterface rule, int[] eventIds) {
        for (int id : eventIds) {
            addRule(rule, id);
        }
    }

    public boolean hasRules(int eventId) {
        return rules.stream().anyMatch(r -> (Integer) r[1] == eventId);
    }

    /** Runs the rules of the event; the window then acts on what is left for it. */
    public void fire(KernelEvent e) {
        if (e.document == null) {
            e.document = this;
        }
        // A verify drops what the last verify found; the fields keep what their edits found.
        boolean verify = e.getID() == KernelEventConstants.DOCUMENT_VERIFY;
        if (verify) {
            messages.clear(m -> m.byVerify);
        }
        List<Message> before = verify ? messages.list() : null;
        for (Object[] r : new ArrayList<>(rules)) {
            if ((Integer) r[1] == e.getID() && !e.isConsumed()) {
                ((RuleInterface) r[0]).execute(e);
            }
        }
        if (verify) {
            messages.list().stream().filter(m -> !before.contains(m)).forEach(m -> m.byVerify = true);
        }
        if (host != null && !e.isConsumed()) {
            host.handle(this, e);
        }
    }

    public TransactionEvent applyMiddleEvent(int id, DataSet data) {
        return ClientTransactionManager.middleEvent(this, id, data);
    }

    public void setStartedOperation(Operation operation, Host host) {
        this.startedOperation = operation;
        this.host = host;
    }

    public Operation getStartedOperation() {
        return startedOperation;
    }

    public String getOperationClassName() {
        return startedOperation == null ? "" : startedOperation.getName();
    }

    /** The operation that the document runs in, or null outside a window. */
    public Object getTransaction() {
        return host == null ? null : startedOperation;
    }

    public void setErrorWindowVisible(boolean visible) {
        if (visible && host != null) {
            host.showErrors(this);
        }
    }

    public void setVisibleOperationEvent(int eventId, boolean visible) {
        if (host != null) {
            host.setOperationVisible(eventId, visible);
        }
    }

    public MessageContainer getMessageContainer() {
        return messages;
    }

    public LookupModel htModel(String table, int column) {
        return DHMMapManager.getModel(this, table, column);
    }
}
