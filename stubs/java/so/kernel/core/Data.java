// Stand-in for the document framework: a node of a document's data tree (field or data set).
package so.kernel.core;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Data {

    public enum ErrorStatus { NONE, ERROR }

    public static final ErrorStatus ERROR = ErrorStatus.ERROR;

    String name;
    DataSet parent;
    Object content;
    ErrorStatus errorStatus = ErrorStatus.NONE;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public Data() {
    }

    Data(String name, DataSet parent) {
        this.name = name;
        this.parent = parent;
    }

    public Object getName() {
        return name;
    }

    public DataSet getParent() {
        return parent;
    }

    /** The document that holds this data, or null when it hangs in no document. */
    public Document getDocument() {
        Data d = this;
        while (d != null && !(d instanceof Document)) {
            d = d.parent;
        }
        return (Document) d;
    }

    public Object getContent() {
        return content;
    }

    /** Sets the content and tells the listeners of property "Content" when it changed. */
    public void tryToSetContent(Object value) {
        Object old = content;
        content = value;
        changes.firePropertyChange("Content", old, value);
    }

    public ErrorStatus getErrorStatus() {
        return errorStatus;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    void firePropertyChange(String property, Object old, Object value) {
        changes.firePropertyChange(property, old, value);
    }

    /** The dotted path of this data below its document, rows by their number. */
    public String getPath() {
        if (parent == null || this instanceof Document) {
            return "";
        }
        String up = parent.getPath();
        return up.isEmpty() ? name : up + "." + name;
    }
}
