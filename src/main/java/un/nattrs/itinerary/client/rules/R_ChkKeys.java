package un.nattrs.itinerary.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.nattrs.itinerary.D_Itinerary;

/**
 * Checks here if there is already a document available in the DB
 * following a *new* operation.
 */
public class R_ChkKeys extends Rule {
    private transient D_Itinerary doc;

    /**
     * Constructs a rule instance.
     */
    public R_ChkKeys(D_Itinerary doc) {
        this.doc = doc;
    }

    /**
     * Checks if there is a document available in the data base
     * with the same code.
     */
    public void apply(KernelEvent e) {
        // verifies we are in a new operation
        if (!doc.getOperationClassName().equals("New")) {
            return;
        }

        // Errors on mandatories will be displayed before, so
        // don't process here.
        if (doc.de("COD").getString("").equals("")) {
            return;
        }

        // creates a dataSet from doc
        DataSet source = new DataSet();
        // The lookup gets a DataSet holding only COD, with the content copied as a string.
        source.add("COD");

        source.de("COD").tryToSetContent(doc.de("COD").getContentString());

        // calls applyMiddleEvent
        TransactionEvent te = doc.applyMiddleEvent(1027, source);

        // gets the result
        DataSet dest = te.getResult();

        // A null result or item is treated as no existing document, so no error is raised.
        if (dest == null) {
            return;
        }

        DocumentRead_Item item = (DocumentRead_Item) dest.getContent();

        if (item == null) {
            return;
        }

        DataSet keys = item.getDataSet();

        // keys is null if nothing is found
        if (keys != null) {
            // A non-null DataSet means a stored itinerary already uses this code.
            setError(doc.de("COD"), lng("Document keys are not unique"),
                KernelEventConstants.DATA_VERIFY);

            return;
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
