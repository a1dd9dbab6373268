/*
 * Re-evaluates, when a data field changes, whether the itinerary office controls on the first page
 * of the "Transit T1" form are active. It uses the same local-transit test as at initialisation: a
 * blank or home destination country, or a blank itinerary code, means local.
 */
package un.nattrs.t1.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;
import so.kernel.client.VisualPage;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;
import un.nattrs.t1.D_T1;
import un.nattrs.t1.client.VD_T1;
import un.nattrs.t1.client.VP_Gsg;

public class R_ManageDestinationCUO extends Rule {
    VD_T1 vd;

    public R_ManageDestinationCUO(VD_T1 vd) {
        this.vd = vd;
    }

    public void apply(KernelEvent e) {
        DataField df = e.getDataField();
        D_T1 doc = (D_T1) df.getDocument();
        String desCty = doc.ds("IDE").ds("CUO").ds("DES").de("CTY").getString("");
        boolean localTransit = desCty.isEmpty() || (GlobalConfigUtilities.getProperty(".AW.CountryCode")).equals(desCty) ||
          doc.ds("TRP").ds("ITY").de("COD").getString("").isEmpty();
        VisualForm vf = vd.getForm(lng("Transit T1"));
        VisualPage vp = null;
        if (vf != null) {
            vp = vf.getVisualPageAt(0);
        }
        if (vp instanceof VP_Gsg) {
            // Keep the destination office code across the itinerary office switch
            DataField cod_des = doc.ds("IDE").ds("CUO").ds("DES").de("COD");
            String desCod = cod_des.getString("");
            // The code read before the switch is written back after it, so whatever the switch
            // does to that field, the code ends as it was; if the form or page is absent, the
            // field is not touched.
            cod_des.tryToSetContentNull();
            ((VP_Gsg) vp).activateItineraryCuo(!localTransit);
            cod_des.setString(desCod);
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);

    }
}
