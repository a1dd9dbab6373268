/*
 * Reloads the itinerary office table of a T1 document when its itinerary field changes. apply
 * first empties the table and the itinerary description. When the field is not blank, it asks the
 * server for the itinerary by code and copies each office's country, code, name and type into new
 * table rows. It then stores a compact office list and the itinerary description on the document,
 * and reports each failure as an error on the itinerary code field.
 */
package un.nattrs.t1.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.nattrs.t1.C_T1;
import un.nattrs.t1.DS_Itinerary;
import un.nattrs.t1.D_T1;

public class R_GetItinerary extends Rule
    implements C_T1 {
  protected void apply(KernelEvent e) {
    DataField df = (DataField)e.getSource();
    if (df == null)
      return;

    D_T1 doc = (D_T1) df.getDocument();
    if(doc == null) return;
    DataSet docNormal = doc.ds("normal");
    // Clear the current itinerary table
    KNumberedSubDataSet iti_sds_to = (KNumberedSubDataSet)docNormal.ds("ITI");
    // The count is taken once, and row 1 is deleted on each pass because the remaining rows
    // renumber after a deletion; three rows take three deletions of row 1.
    int countDocument = iti_sds_to.countDocuments();
    for (int j = 1; j <= countDocument; j++) {
      iti_sds_to.deleteDocument(1);
    }
    docNormal.ds("TRP").ds("ITY").de("DSC").tryToSetContentNull();
    // Clearing happens before this check, so blanking the field leaves an empty table and no
    // description.
    if (df.getString("").equals(""))
      return;
    // The lookup uses the document's itinerary code field, not the text of the field that fired
    // the event.
    String itinerary=docNormal.ds("TRP").ds("ITY").de("COD").getString("");
    DataSet criteria = new DataSet();
    criteria.seg("TRP").seg("ITY").add("COD").tryToSetContent(itinerary);
    MessageDestination md = getList(new MessageDestination[]{doc.ds(
        "TRP").ds("ITY").de("COD")});
    TransactionEvent te = doc.applyMiddleEvent(3135,criteria);
    DataSet dest=te.getResult();
    if (dest==null){
      setError(md,lng("Invalid Itinerary code"));
      return;
    }
    DocumentRead_Item item=(DocumentRead_Item)dest.getContent();
    if (item==null){
      setError(md,lng("Itinerary document not found"));
      return;
    }
    // An item of type 3 is reported with the message that the item itself carries.
    if(item.getType()==3){
      setError(md,item.getMessage());
      return;
    }

    if (item.getDataSet()==null){
      setError(md,lng("Itinerary document not found"));
      return;
    }
    DataSet itineraryFromSds=item.getDataSet();
    KNumberedSubDataSet iti_from_sds = (KNumberedSubDataSet)itineraryFromSds.ds("CUO");
    // With no offices an error is set, yet the itinerary description below is still copied.
    if (iti_from_sds.countDocuments()==0) {
      setError(md,lng("Itinerary document should have itinerary offices"));
    }
    else {
      KNumberedSubDataSet itinerary_to_sds = (KNumberedSubDataSet) doc.ds(
          "ITI");
      String officesList = "";
      for (int i = 0; i < iti_from_sds.countDocuments(); i++) {
        KNumberedSubDocument itiFromSds = iti_from_sds.at(i + 1);
        DS_Itinerary itiToSds = (DS_Itinerary) itinerary_to_sds.
                                        createDocument();
        itiToSds.de("CTY").tryToSetContent(itiFromSds.de(
            "CTY").getContent());
        itiToSds.de("COD").tryToSetContent(itiFromSds.de(
            "COD").getContent());
        itiToSds.de("NAM").tryToSetContent(itiFromSds.de(
            "NAM").getContent());
        itiToSds.ds("TYP").de("COD").
            tryToSetContent(itiFromSds.ds("TYP").
                            de("COD").getContent());
        itiToSds.ds("TYP").de("DSC").
            tryToSetContent(itiFromSds.ds("TYP").de(
            "DSC").getContent());
        itinerary_to_sds.addDocument(itiToSds);
        // Entries are joined with "#", and each holds country, office code and type code separated
        // by ":"; two offices give, for example, "AA:X01:T#BB:Y02:T".
        officesList+=(officesList.equals("")?"":"#")+itiFromSds.de("CTY").getContent()+":"+itiFromSds.de("COD").getContent()+":"+itiFromSds.ds("TYP").de("COD").getContent();
      }
      doc.ds("TRP").ds("ITY").de("DET").tryToSetContent(officesList);
    }
    doc.ds("TRP").ds("ITY").de("DSC").tryToSetContent(itineraryFromSds.de("DSC").getContent());
  }
  private static String lng(String property) {
    return IntlObj.createMessage("un.nattrs", property);

  }
}
