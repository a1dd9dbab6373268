/*
 * Registers the itinerary document's rules in two passes. The first needs only the document and
 * attaches delete confirmation and key/code verification. The second also takes the visual
 * document, which several rules hold, and attaches language set-up, the office lookups under
 * TMP.CUO, the end-of-transaction dialog and the handlers for event codes 1025 and 1026.
 */
package un.nattrs.itinerary.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.kernel.core.rules.KR_HTConnectorFactory;
import un.nattrs.itinerary.D_Itinerary;
import un.nattrs.itinerary.client.rules.R_CheckItinerary;
import un.nattrs.itinerary.client.rules.R_ChkCode;
import un.nattrs.itinerary.client.rules.R_ChkKeys;
import un.nattrs.itinerary.client.rules.R_ChkLanguage;
import un.nattrs.itinerary.client.rules.R_CleanCuo;
import un.nattrs.itinerary.client.rules.R_DeleteConfirmation;
import un.nattrs.itinerary.client.rules.R_EndOfTransaction;
import un.nattrs.itinerary.client.rules.R_Office_Del;
import un.nattrs.itinerary.client.rules.R_Office_New;
import un.nattrs.itinerary.client.rules.R_TypDesciption;

public class DC_Itinerary extends ClientDocument {

    void initRules(D_Itinerary doc) {

        doc.addRule(new R_DeleteConfirmation(), KernelEventConstants.FINAL_ACTION_REQUESTED);

        // R_ChkKeys is attached twice, as separate instances: on the code element for field-level
        // verification and on the whole document for document-level verification.
        doc.de("COD").addRule(new R_ChkKeys(doc),
                KernelEventConstants.DATA_VERIFY);
        doc.addRule(new R_ChkKeys(doc),
                KernelEventConstants.DOCUMENT_VERIFY);
        doc.de("COD").addRule(new R_ChkCode(doc),
                KernelEventConstants.DATA_VERIFY);
        doc.addRule(new R_CheckItinerary(),
                KernelEventConstants.DOCUMENT_VERIFY);
    }

    void initRules(D_Itinerary doc, VD_Itinerary vd) {

        doc.addRule(new R_ChkLanguage(vd, doc),
                KernelEventConstants.GUI_DOCUMENT_INIT);

        // The connector rule is built from table UN_ITI_CUO_TAB, key column CUO_COD, and the
        // office name element paired with CUO_NAM. It runs when the office code is verified.
        doc.ds("TMP").ds("CUO").de("COD").addRule(KR_HTConnectorFactory.getHTConnectorRule(doc,
                "UN_ITI_CUO_TAB", 1, "CUO_COD",
                doc.ds("TMP").ds("CUO").de("NAM"), "CUO_NAM"),
                KernelEventConstants.DATA_VERIFY);

        doc.ds("TMP").ds("CUO").ds("TYP").de("COD").addRule(new R_TypDesciption(doc),
                KernelEventConstants.DATA_VERIFY);

        // This rule sits on the office country element, so it runs on each country verification,
        // apart from the code lookup.
        doc.ds("TMP").ds("CUO").de("CTY").addRule(new R_CleanCuo(),
                KernelEventConstants.DATA_VERIFY);

        doc.addRule(new R_EndOfTransaction(vd),
                KernelEventConstants.OPERATION_DONE);


        // 1025: add office request, 1026: remove office request
        doc.addRule(new R_Office_New(vd),
                1025);
        doc.addRule(new R_Office_Del(vd),
                1026);

    }
}
