package un.nattrs.itinerary.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.nattrs.itinerary.C_Itinerary;
import un.nattrs.itinerary.D_Itinerary;

/**
 * Fills the office type description from its code.
 */
public class R_TypDesciption extends Rule {
    D_Itinerary doc;

    /**
     * Constructs a rule instance.
     * parameter doc
     * type D_Itinerary
     */
    public R_TypDesciption(D_Itinerary doc) {
        this.doc = doc;
    }

    /**
     * Fill description
     * parameter e
     * type KernelEvent
     */
    public void apply(KernelEvent e) {
        // The event source must be the TYP code field. DSC is read from the same parent.
        DataField typeCode = (DataField) e.getSource();
        DataField typeDescription = typeCode.getParent().de("DSC");

        // A missing code is read as 0, so the description then follows code 0.
        typeDescription.tryToSetContent(C_Itinerary.OFFICE_TYPE.getOfficeDescription(typeCode.getInt(0)));
    }
}
