// Stand-in for the desktop host: the client's side of the server; it hands the requests on to
// the server stand-in.
package so.kernel.client;

import java.io.IOException;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;
import so.kernel.core.search.SearchCriteria;
import so.kernel.server.Server;

public class ClientTransactionManager {

    /** Starts a search; the answer is the wildcard that DesktopMain.registerWildCard reads the results from. */
    public static Object find(String binderName, int shortcutId, SearchCriteria criteria, Object options) throws IOException {
        return Server.find(binderName, criteria);
    }

    public static TransactionEvent middleEvent(Document doc, int id, DataSet request) {
        try {
            return Server.middleEvent(id, request);
        } catch (RuntimeException e) {
            return new TransactionEvent(null, e);
        }
    }

    public static TransactionEvent perform(Document doc, Operation finalAction, DataSet sent, DataSet keys) {
        try {
            return Server.perform(doc, finalAction, sent, keys);
        } catch (RuntimeException e) {
            return new TransactionEvent(null, e);
        }
    }
}
