// Stand-in for the document framework: one document found by a search, as the server streams it.
package so.kernel.core.search;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import so.kernel.core.DataSet;
import so.kernel.core.Operation;

public class ResultItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String documentClass;
    private final int instanceId;
    private final Map<String, Object> data;
    private final String status;
    private final Set<String> granted;
    private transient DataSet document;

    public ResultItem(String documentClass, int instanceId, Map<String, Object> data, String status, Set<String> granted) {
        this.documentClass = documentClass;
        this.instanceId = instanceId;
        this.data = data;
        this.status = status;
        this.granted = granted;
    }

    /** The document's data under "normal", with its instanceId. */
    public DataSet getDocument() {
        if (document == null) {
            document = new DataSet();
            try {
                DataSet normal = (DataSet) Class.forName(documentClass).getConstructor().newInstance();
                normal.fill(data);
                document.put("normal", normal);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            document.add("instanceId").tryToSetContent(instanceId);
        }
        return document;
    }

    public DataSet getKeys() {
        DataSet keys = new DataSet("keys");
        keys.add("instanceId").tryToSetContent(instanceId);
        return keys;
    }

    public String getStatus() {
        return status;
    }

    public boolean hasAccess(Operation op) {
        return granted.contains(op.getName());
    }
}
