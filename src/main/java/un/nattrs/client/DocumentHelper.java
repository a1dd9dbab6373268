package un.nattrs.client;

import so.kernel.core.DataSet;
import so.kernel.core.Operation;
import so.kernel.core.search.ResultItem;

/**
 * A page whose table rows are stored documents: what each row is and what it grants.
 */
public interface DocumentHelper {

    String getDocumentClass(int row);

    ResultItem getResultItem(int row);

    DataSet getKeys(int row);

    void refresh();

    boolean hasAccess(int row, Operation op);
}
