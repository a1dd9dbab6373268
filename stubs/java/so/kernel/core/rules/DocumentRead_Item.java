// Stand-in for the document framework: the server's answer to a document read.
package so.kernel.core.rules;

import so.kernel.core.DataSet;

public class DocumentRead_Item {

    /** The type of an answer that carries a message instead of a document. */
    public static final int MESSAGE = 3;

    private final int type;
    private final String message;
    private final DataSet dataSet;

    public DocumentRead_Item(int type, String message, DataSet dataSet) {
        this.type = type;
        this.message = message;
        this.dataSet = dataSet;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public DataSet getDataSet() {
        return dataSet;
    }
}
