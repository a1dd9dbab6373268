/*
 * Checks, before a transit document operation goes ahead, whether the current user may handle it,
 * and fills in the declarant for an owner declarant broker. apply reads the user's profile through
 * one server event and derives an owner declarant code from it. It then locks or fills the
 * declarant code field. Departure-side operations compare the departure office with the user's
 * comma-separated list of authorized offices through isUserAuthorizedinOffice, and arrival-side
 * operations compare the destination office the same way; a warning dialog is shown when the
 * office is not in the list.
 */
package un.nattrs.t1.client.rules;

import java.util.StringTokenizer;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.nattrs.t1.C_T1;
import un.nattrs.t1.D_T1;

public class R_ChkUsrAccessRights extends Rule
    implements C_T1 {

  public void apply(KernelEvent e) {
    D_T1 doc = (D_T1)e.getSource();
    if (doc == null)
      return;
    // Operations named here skip every later step, including the profile request, so for them no
    // field is locked and no office check runs.
    if (   doc.getOperationClassName().equals("Design")
        || doc.getOperationClassName().equals("Direct Delete")
        || doc.getOperationClassName().equals("Direct Archive")
        || doc.getOperationClassName().equals("Change Transportation / Transhipment")
        || doc.getOperationClassName().equals("Incident")
        || doc.getOperationClassName().equals("Diversion")
        || doc.getOperationClassName().equals("Direct Cancel")
        || doc.getOperationClassName().equals("Lock"))
      return;
    // The server result carries the profile fields read below; when there is no result the method
    // stops and the document is left unchanged.
    TransactionEvent te=doc.applyMiddleEvent(3041,new DataSet());
    DataSet result=te.getResult();
    if (result==null)
      return;
    String decBrk=result.de("Declarant broker").getString("").trim();
    String owner = "";
    // Only a declarant broker value of exactly "1" yields an owner code; any other value, blank
    // included, leaves owner empty.
    if("1".equals(decBrk)){
      owner=result.de("Owner declarant").getString("").trim();
    }
    // Outside "New", an owner declarant only loses the ability to edit the declarant code, and the
    // value already there is kept.
    if(!owner.equals("") && owner!=null){
      if(!doc.getOperationClassName().equals("New")){
        doc.ds("DEC").de("COD").setEnabled(false);
      }
    }
    String operationName = doc.getOperationClassName();
    boolean authorized;
    // For "New" the owner code is written into the declarant and FLG is set to "1" before the
    // field is locked; without an owner the field is enabled so the user can type a code.
    if (operationName.equals("New")) {
       if(!owner.equals("") && owner!=null){
          doc.ds("DEC").de("COD").setString(owner);
          doc.ds("DEC").de("FLG").setString("1");
          doc.ds("DEC").de("COD").setEnabled(false);
       }else{
         doc.ds("DEC").de("COD").setEnabled(true);
       }
    } else if (operationName.equals("Register")
        || "Validate Departure".equals(operationName)) {
      // Departure-side operations are checked against the departure office code; operations that
      // match no branch get no office check at all.
      String usrAuthorizedCuos = result.de("User authorized customs offices").
          getString("").trim();
      authorized = isUserAuthorizedinOffice(usrAuthorizedCuos,
                                            doc.ds("IDE").ds("CUO").ds("DPA").
                                     de("COD").getString("").trim());


        // The warning shows the translated text followed by the untranslated departure office
        // code.
        if (!authorized) {
          KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                                        lng(
              "Warning - You are not authorized to " +
              "process transit documents with departure office ") +
                                        doc.ds("IDE").ds("CUO").
                                        ds("DPA").de("COD").getString(
                                            "").trim());
          return;
        }

    } else if (operationName.equals("Goods Arrival") ||
               operationName.equals("Undo Close")||operationName.equals("Seals Exam")||operationName.equals("Modify Non Conform")||
               operationName.equals("Close Non Conform")
               || "Validate Arrival".equals(operationName)
               || "Close T1".equals(operationName)
               || "Direct Close Arrived".equals(operationName)
               || "Direct Close Conform".equals(operationName)
               || "Direct Conform Arrived".equals(operationName)
               || "Direct Conform Departed".equals(operationName)
               || "Direct Goods Arrival".equals(operationName)) {
      // Arrival-side operations use the destination office code in the same way.
      String usrAuthorizedCuos = result.de("User authorized customs offices").
          getString("").trim();
      authorized = isUserAuthorizedinOffice(usrAuthorizedCuos,
                                            doc.ds("IDE").ds("CUO").ds("DES").
                                     de("COD").getString("").trim());


        if (!authorized) {
          KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                                        lng(
              "Warning - You are not authorized to " +
              "process transit documents with destination office ") +
                                        doc.ds("IDE").ds("CUO").
                                        ds("DES").de("COD").getString(
                                            "").trim());
          return;
        }

    }
  }

  /**
   * Splits the list on commas, trims each entry and compares it with the office code ignoring
   * case: for "A01, b02" and office "B02" the second token matches and true is returned. A null or
   * empty list returns true, so a user with no listed offices passes every check.
   */
  private boolean isUserAuthorizedinOffice(String usrAuthorizedCuos,
                                          String docCuo) {
    if (usrAuthorizedCuos != null && !usrAuthorizedCuos.equals("")) {
      StringTokenizer st = new StringTokenizer(usrAuthorizedCuos,
                                               ",");
      while (st.hasMoreTokens()) {
        String usrAuthorizedCuo = st.nextToken().trim();
        if (usrAuthorizedCuo.equalsIgnoreCase(docCuo)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Passes the text to IntlObj.createMessage under the "un.nattrs" key.
   */
  private static String lng(String property) {
    return IntlObj.createMessage("un.nattrs", property);

  }
}
