// Stand-in for the document framework: asks the host to open a document class in an operation.
package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class StartOperationEvent extends KernelEvent {

    private final String documentClass;
    private final String operation;
    private final DataSet keys;

    public StartOperationEvent(Object doc, String documentClass, String operation) {
        this(doc, documentClass, operation, null);
    }

    public StartOperationEvent(Object doc, String documentClass, String operation, DataSet keys) {
        super(doc, KernelEventConstants.START_OPERATION);
        this.documentClass = documentClass;
        this.operation = operation;
        this.keys = keys;
    }

    public String getDocumentClass() {
        return documentClass;
    }

    public String getOperation() {
        return operation;
    }

    public DataSet getKeys() {
        return keys;
    }
}
