package un.nattrs.itinerary.client.rules;

import java.text.MessageFormat;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.nattrs.itinerary.D_Itinerary;

/**
 * Checks the code of the document for prohibited characters.
 */
public class R_ChkCode extends Rule {
    private transient D_Itinerary doc;

    /**
     * Constructs a rule instance.
     */
    public R_ChkCode(D_Itinerary doc) {
        this.doc = doc;
    }

    /**
     * Verifies that the code does not contain spaces
     * or quotes.
     */
    public void apply(KernelEvent e) {
        // The array order decides which character is reported. Only the first match is named, so a
        // code with both a space and a quote reports the space.
        String[] prohibited = { " ", "\'" };

        // verifies we are in a new operation
        if (!doc.getOperationClassName().equals("New")) {
            return;
        }

        // Errors on mandatories will be displayed before, so
        // don't process here.
        if (doc.de("COD").getString("").equals("")) {
            return;
        }

        String section = doc.de("COD").getString("");
        // -1 means no prohibited character was found.
        int error = -1;

        for (int i = 0; i < prohibited.length; i++) {
            if (section.contains(prohibited[i])) {
                error = i;

                break;
            }
        }

        // Error
        if (error >= 0) {
            // The message is attached to the COD field and carries the offending character as {0}.
            MessageFormat formater = new MessageFormat(lng(
                        "Itinerary code contains a prohibited character : \" {0} \" "));
            setError(doc.de("COD"), formater.format(new Object[] { prohibited[error] }),
                doc.de("COD"), e);

            return;
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
