/*
 * Attaches the en-route control's end-of-transaction rule, which needs the visual document, to the
 * operation-done event.
 */
package un.nattrs.enroutecontrol.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.nattrs.enroutecontrol.DL_T1;
import un.nattrs.enroutecontrol.client.rules.R_EndOfTransaction;

public class DCL_T1 extends ClientDocument {

    /**
     * The end-of-transaction dialog needs the visual document.
     */
    void initRules(DL_T1 doc, VDL_T1 vd) {
        doc.addRule(new R_EndOfTransaction(vd), KernelEventConstants.OPERATION_DONE);
    }
}
