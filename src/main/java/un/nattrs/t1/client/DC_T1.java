package un.nattrs.t1.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.nattrs.t1.D_T1;
import un.nattrs.t1.client.rules.R_ChkUsrAccessRights;
import un.nattrs.t1.client.rules.R_DirectOperationDone;
import un.nattrs.t1.client.rules.R_Entry;
import un.nattrs.t1.client.rules.R_GetItinerary;
import un.nattrs.t1.client.rules.R_Init_VisualDocument;
import un.nattrs.t1.client.rules.R_ManageDestinationCUO;
import un.nattrs.t1.client.rules.R_PrintT1;

public class DC_T1 extends ClientDocument {

    /**
     * Rules on the data model alone: sending, user rights at opening, the itinerary lookup and the
     * end of the direct operations.
     */
    void initRules(D_T1 doc) {
        doc.addRule(new R_Entry(), KernelEventConstants.FINAL_ACTION_REQUESTED);
        doc.addRule(new R_ChkUsrAccessRights(), KernelEventConstants.GUI_DOCUMENT_INIT);
        doc.ds("TRP").ds("ITY").de("COD").addRule(new R_GetItinerary(), KernelEventConstants.DATA_VERIFY);
        doc.addRule(new R_DirectOperationDone(doc), KernelEventConstants.OPERATION_DONE);
    }

    /**
     * Rules that need the visual document: the destination office list, at opening and when the
     * destination country or the itinerary changes, and printing.
     */
    void initRules(D_T1 doc, VD_T1 vd) {
        doc.addRule(new R_Init_VisualDocument(doc, vd), KernelEventConstants.GUI_DOCUMENT_INIT);
        R_ManageDestinationCUO manageDestination = new R_ManageDestinationCUO(vd);
        doc.ds("IDE").ds("CUO").ds("DES").de("CTY").addRule(manageDestination, KernelEventConstants.DATA_VERIFY);
        doc.ds("TRP").ds("ITY").de("COD").addRule(manageDestination, KernelEventConstants.DATA_VERIFY);
        doc.addRule(new R_PrintT1(vd, doc), KernelEventConstants.PRINT_REQUESTED);
    }
}
