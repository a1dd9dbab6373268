// Stand-in for the document framework: fired when the server has carried out a final action.
package so.kernel.core.events;

import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;

public class OperationDoneEvent extends KernelEvent {

    private final Document document;
    private final Operation finalAction;
    private final TransactionEvent serverEvent;

    public OperationDoneEvent(Document document, Operation finalAction, TransactionEvent serverEvent) {
        super(document, KernelEventConstants.OPERATION_DONE);
        this.document = document;
        this.finalAction = finalAction;
        this.serverEvent = serverEvent;
    }

    public Document getDocument() {
        return document;
    }

    public Operation getFinalAction() {
        return finalAction;
    }

    public TransactionEvent getServerEvent() {
        return serverEvent;
    }
}
