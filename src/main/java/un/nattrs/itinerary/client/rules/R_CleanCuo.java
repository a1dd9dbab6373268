package un.nattrs.itinerary.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

/**
 * Cleans COD and TYP fields when country code changed
 */
public class R_CleanCuo extends Rule {
    /**
     * Constructs a rule instance.
     */
    public R_CleanCuo() {
    }

    /**
     * Cleans previous COD & TYP of current Cuo
     * parameter e
     * type KernelEvent
     */
    public void apply(KernelEvent e) {
        // The event source must be the CTY field. Its parent is the office whose COD and TYP are
        // cleared.
        DataField ctyField = (DataField) e.getSource();
        DataSet cuo = ctyField.getParent();
        cuo.de("COD").tryToSetContentNull();
        // The type code goes back to 0 rather than null, the same as the temporary office after an
        // add.
        cuo.ds("TYP").de("COD").tryToSetContent(0);
    }
}
