/*
 * On preparing a document to send under operation 337, clears the JMS flag on the result's normal
 * view and writes the configured ".AW.CountryCode" value into the itinerary country field; other
 * operations pass through unchanged.
 */
package un.nattrs.t1.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.PrepareDocumentToSendEvent;

import un.globalConfig.util.GlobalConfigUtilities;

public class R_Entry extends Rule{

  public void apply(KernelEvent e) {

    PrepareDocumentToSendEvent ev = (PrepareDocumentToSendEvent)e;
    int op = ev.getOperation().getID();
    DataSet doc = null;
    if (op == 337) {
      doc = ev.getResult().ds("normal");
    }
    if(doc != null) {
      doc.de("JMS").tryToSetContent(Boolean.FALSE);
      DataField countryField = doc.ds("TRP").ds("ITY").de("CTY");
      countryField.setString(GlobalConfigUtilities.getProperty(
            ".AW.CountryCode"));
    }
  }
}
