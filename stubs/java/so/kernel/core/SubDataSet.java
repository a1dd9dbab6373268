// Stand-in for the document framework: a data set whose content is a list of sub-documents.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.interfaces.DocumentInterface;

public class SubDataSet extends DataSet {

    final List<DataSet> rows = new ArrayList<>();

    public SubDataSet(String name) {
        super(name);
    }

    public int countAll() {
        return rows.size();
    }

    /** The row at a rank counted from 0. */
    public Object getAllAt(int index) {
        return rows.get(index);
    }

    public void deleteDocument(DocumentInterface doc) {
        rows.remove(doc);
        rowsChanged();
    }

    void rowsChanged() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).name = String.valueOf(i + 1);
        }
        firePropertyChange("Rows", null, rows.size());
    }
}
