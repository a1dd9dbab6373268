/*
 * Sets, when the document is initialised, whether the itinerary office controls on the first page
 * of the "Transit T1" form are active. The transit counts as local when the destination country is
 * blank, equals the configured country code, or the itinerary code is blank, and only a non-local
 * transit activates them. Nothing happens if the form is missing or its first page is not a
 * VP_Gsg.
 */
package un.nattrs.t1.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;
import so.kernel.client.VisualPage;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.globalConfig.util.GlobalConfigUtilities;
import un.nattrs.t1.C_T1;
import un.nattrs.t1.D_T1;
import un.nattrs.t1.client.VD_T1;
import un.nattrs.t1.client.VP_Gsg;

public class R_Init_VisualDocument
    extends Rule
    implements C_T1 {

  VD_T1 vd=null;


  public R_Init_VisualDocument(D_T1 doc,VD_T1 vd) {
    this.vd=vd;
  }

  public void apply(KernelEvent e) {
    D_T1 doc = (D_T1)e.getSource();
    String desCty=doc.ds("IDE").ds("CUO").ds("DES").de("CTY").getString("");
    boolean localTransit = desCty.isEmpty() || (GlobalConfigUtilities.getProperty(".AW.CountryCode")).equals(desCty) ||
          doc.ds("TRP").ds("ITY").de("COD").getString("").isEmpty();
    VisualForm vf=vd.getForm(lng("Transit T1"));
    if (vf!=null) {
        VisualPage vp = vf.getVisualPageAt(0);
        if (vp instanceof VP_Gsg)
          ((VP_Gsg) vp).activateItineraryCuo(!localTransit);
    }
  }
  private static String lng(String property) {
    return IntlObj.createMessage("un.nattrs", property);

  }
}
