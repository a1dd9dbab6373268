// Stand-in for the document framework: an event fired on a document or a field.
package so.kernel.core;

public class KernelEvent {

    private final Object source;
    private final int id;
    private boolean consumed;
    Document document;
    DataField field;

    public KernelEvent(Object source, int id) {
        this.source = source;
        this.id = id;
    }

    public KernelEvent(int id) {
        this(null, id);
    }

    public Object getSource() {
        return source;
    }

    public int getID() {
        return id;
    }

    /** The document of the event. */
    public Object getData() {
        return source instanceof Document ? source : document;
    }

    public DataSet getCurrentDataSet() {
        return document;
    }

    public DataField getDataField() {
        return source instanceof DataField f ? f : field;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
