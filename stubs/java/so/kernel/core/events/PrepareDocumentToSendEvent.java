// Stand-in for the document framework: fired before a final action sends the document; a rule may consume it.
package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

public class PrepareDocumentToSendEvent extends KernelEvent {

    private final Operation operation;
    private final DataSet result;
    private final DataSet finderSelected;

    /** result: what will be sent, under "normal"; finderSelected: the stored document the operation works on. */
    public PrepareDocumentToSendEvent(Document doc, Operation operation, DataSet result, DataSet finderSelected) {
        super(doc, KernelEventConstants.FINAL_ACTION_REQUESTED);
        this.operation = operation;
        this.result = result;
        this.finderSelected = finderSelected;
    }

    public Operation getOperation() {
        return operation;
    }

    public DataSet getResult() {
        return result;
    }

    public DataSet getFinderSelectedDocument() {
        return finderSelected;
    }
}
