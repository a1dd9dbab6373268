/*
 * Takes the office being typed into the itinerary's temporary area and appends it to the office
 * list if it passes checks. The checks run in a fixed order, and the first message found stops the
 * rest: mandatory country, code and name; field errors already raised on the temporary office; the
 * route order of office types; and a duplicate code in the same country. A message is shown in an
 * error dialog. Otherwise the office is copied into a new list entry, the temporary fields are
 * reset and the table is enabled. Focus goes back to the country code either way.
 */
package un.nattrs.itinerary.client.rules;

import java.util.Enumeration;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KNumberedSubDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.Message;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.kernel.core.rules.KR_DataMandatory;
import un.nattrs.itinerary.C_Itinerary;
import un.nattrs.itinerary.DS_ItineraryOffices;
import un.nattrs.itinerary.D_Itinerary;
import un.nattrs.itinerary.client.VD_Itinerary;
import un.nattrs.itinerary.client.VF_Itinerary;
import un.nattrs.itinerary.client.VP_Itinerary;

/**
 * Adds the temporary office to the offices of the Itinerary
 * after checking it.
 */
public class R_Office_New extends Rule {
    private VD_Itinerary vd;
    /**
     * Set in apply from the event data and read by checkOfficeType, so the checks need apply to
     * run first on the same instance.
     */
    private D_Itinerary doc;

    /**
     * Constructeur
     */
    public R_Office_New(VD_Itinerary vd) {
        this.vd = vd;
    }

    /**
     * Add office to the table and document
     * parameter e
     * type KernelEvent
     */
    protected void apply(KernelEvent e) {
        if (e.getData() instanceof D_Itinerary) {
            doc = (D_Itinerary) e.getData();
            VisualForm vf = vd.getSelectedForm();

            if (vf instanceof VF_Itinerary) {
                VP_Itinerary vp = (VP_Itinerary) vf.getSelectedPage();

                DataSet tmp_cuo = doc.ds("TMP").ds("CUO");
                KNumberedSubDataSet sds_cuo = (KNumberedSubDataSet) doc.ds("CUO");

                // A null result means every check passed; any other value is the text of the first
                // failed check.
                String message = checkCUO(sds_cuo, tmp_cuo);

                if (message != null) {
                    KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), message,
                        lng("Invalid office"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
                } else {
                    DS_ItineraryOffices newOffice = (DS_ItineraryOffices) sds_cuo.createDocument();
                    // Copies the temporary office into the new entry's "normal" data set before it
                    // is added to the list.
                    newOffice.ds("normal").copyFrom(tmp_cuo);
                    sds_cuo.addDocument(newOffice);

                    cleanTmpCUO(tmp_cuo);

                    tmp_cuo.de("COD").setEnabled(true);
                    vp.getOfficesTable().setEnabled(true);
                }

                // Runs whether or not the office was added, so the user can correct or enter the
                // next office at once.
                vp.jumpFocusOnCtyCode();
            }
        }
    }

    /**
     * Runs the duplicate scan only after the checks in check pass. It rejects an office whose code
     * and country both match an existing entry. The same code in another country is accepted, and
     * both values are compared with an empty string default.
     */
    protected String checkCUO(KNumberedSubDataSet sds_cuo, DataSet tmpCuo) {
        String message = check(sds_cuo, tmpCuo);

        if (message == null) {
            String cuoCode = tmpCuo.de("COD").getString("");
            String cuoCty = tmpCuo.de("CTY").getString("");
            Enumeration<DataSet> enume = sds_cuo.getAllElements();

            // Stops at the first match, as message is then no longer null.
            while (enume.hasMoreElements() && (message == null)) {
                DataSet cuo = enume.nextElement();
                String tmpCuoCode = cuo.de("COD").getString("");
                String tmpCuoCty = cuo.de("CTY").getString("");

                if (cuoCode.equals(tmpCuoCode) && cuoCty.equals(tmpCuoCty))
                    message = lng("This code already exists in the list");
            }
        }

        return message;
    }

    /**
     * Mandatory fields are tested in the order country, code, name, so only the first empty one is
     * reported.
     */
    protected String check(KNumberedSubDataSet sds_cuo, DataSet tmp_cuo) {
        String message = getMandatoryMessage(tmp_cuo.de("CTY"));
        if (message == null)
            message = getMandatoryMessage(tmp_cuo.de("COD"));
        if (message == null)
            message = getMandatoryMessage(tmp_cuo.de("NAM"));

        // Handle here the checks on the field properties
        // if this statement returns a non-null message, this
        // message is displayed.
        if (message == null) {
            CheckError chk_error = new CheckError();
            // Walks the temporary office's fields and takes the text of the first message raised
            // on a field in error.
            tmp_cuo.doDownwards(chk_error);
            message = chk_error.message;
        }

        //Check CUO type Rules
        if (message == null) {
            message = checkOfficeType(tmp_cuo);
        }

        return message;
    }

    /**
     * Checks the new office's type only against the entry at position countDocuments() of the
     * list. For the first office the type must be Departure, and Departure is refused in any later
     * position. The Destination type, and Border Out in the same country, get no check here.
     */
    private String checkOfficeType(DataSet tmp_cuo) {
        String message = null;

        KNumberedSubDataSet sds_cuo = (KNumberedSubDataSet) doc.ds("CUO");

        int cuoType = tmp_cuo.ds("TYP").de("COD").getInt(-1);
        String cuoCountry = tmp_cuo.de("CTY").getString("");

        if (sds_cuo.countDocuments() == 0) {
            if (cuoType != C_Itinerary.OFFICE_TYPE.DEPARTURE.getCode()) {
                message = lng("The first office should be") + " '" +
                    C_Itinerary.OFFICE_TYPE.DEPARTURE.getDescription() + "'";
            }
        } else if (cuoType == C_Itinerary.OFFICE_TYPE.DEPARTURE.getCode()) {
            message = lng("Only the first office can be") + " '" +
                C_Itinerary.OFFICE_TYPE.DEPARTURE.getDescription() + "'";
        } else {
            // For example, with three offices in the list, the entry at 3 is used as the previous
            // office.
            KNumberedSubDocument lastCuo = sds_cuo.at(sds_cuo.countDocuments());
            int lastCuoType = lastCuo.ds("TYP").de("COD").getInt(-1);
            String lastCuoCountry = lastCuo.de("CTY").getString("");

            // Border In must start a new country, and the previous office, in the other country,
            // must be Border Out.
            if (cuoType == C_Itinerary.OFFICE_TYPE.BORDER_IN.getCode()) {
                if (cuoCountry.equals(lastCuoCountry)) {
                    message = lng("Only the first office in the Country can be") + " '" +
                        C_Itinerary.OFFICE_TYPE.BORDER_IN.getDescription() + "'";
                } else {
                    if (lastCuoType != C_Itinerary.OFFICE_TYPE.BORDER_OUT.getCode()) {
                        message = lng("The country") + " '" + lastCuoCountry + "' " + lng("don't have") +
                            " '" + C_Itinerary.OFFICE_TYPE.BORDER_OUT.getDescription() + "'";
                    }
                }
            } else if ((cuoType == C_Itinerary.OFFICE_TYPE.BORDER_OUT.getCode()) &&
                !cuoCountry.equals(lastCuoCountry)) {
                // A Border Out in a country other than the previous office's is refused. The
                // message says the previous country lacks Border In.
                message = lng("The country") + " '" + lastCuoCountry + "' " + lng("don't have") +
                    " '" + C_Itinerary.OFFICE_TYPE.BORDER_IN.getDescription() + "'";
            } else if (cuoType == C_Itinerary.OFFICE_TYPE.PASSING.getCode()) {
                // Passing must stay in the same country as the previous office, and it cannot
                // follow a Border Out there.
                if (!cuoCountry.equals(lastCuoCountry)) {
                    message = lng("The country") + " '" + lastCuoCountry + "' " + lng("don't have") +
                        " '" + C_Itinerary.OFFICE_TYPE.BORDER_IN.getDescription() + "'";
                } else {
                    if (lastCuoType == C_Itinerary.OFFICE_TYPE.BORDER_OUT.getCode()) {
                        message = lng("The country") + " '" + lastCuoCountry + "' " +
                            lng("already have") + " '" +
                            C_Itinerary.OFFICE_TYPE.BORDER_OUT.getDescription() + "'";
                    }
                }
            }
        }

        return message;
    }

    /**
         * Used to get the mandatory fields
         */
    protected String getMandatoryMessage(DataField df) {
        String message = null;

        // A field counts as empty if its content is null or its text is blank after trimming. The
        // message uses the field's human name, or its internal name when that is null.
        if ((df.getContent() == null) || "".equals(df.getString("").trim())) {
            Object name = df.getHumanName();

            if (name == null) {
                name = df.getName();
            }

            message = KR_DataMandatory.lng(name).getTranslation();
        }

        return message;
    }

    private void cleanTmpCUO(DataSet tmp_cuo) {
        tmp_cuo.de("CTY").tryToSetContentNull();
        tmp_cuo.de("COD").tryToSetContentNull();
        tmp_cuo.de("NAM").tryToSetContentNull();
        DataSet typ = tmp_cuo.ds("TYP");
        typ.de("COD").tryToSetContentNull();
        typ.de("DSC").tryToSetContentNull();
        // Leaves the type code at 0 rather than null after clearing, the same value the
        // country-change rule sets.
        typ.de("COD").tryToSetContent(0);
    }

    /**
         * A DataSet.RunnableOnData which retrieves the message of the
         * first field in error.
         */
    private class CheckError implements DataSet.RunnableOnData {
        /**
         * The first error text found. It stays null while no field in error has a matching
         * message.
         */
        private String message;

        /**
         * Returns false once a message is found, which the traversal can use to stop early.
         */
        public boolean check(Data data) {
            return message == null;
        }

        public void applyBeforeTree(Data data) {
            if ((data instanceof DataField) &&
                (data.getErrorStatus() == Data.ERROR)) {
                int cpt = 0;
                Enumeration<Message> enume = vd.getDocument().getMessageContainer()
                                            .getMessages();

                while (enume.hasMoreElements()) {
                    Message msg = enume.nextElement();
                    // Reads the destination at the same index as the message. This relies on
                    // messages and destinations being kept in parallel order in the document's
                    // container.
                    MessageDestination msg_dest = vd.getDocument().getMessageContainer()
                                                    .getMessageDestinationAt(cpt);

                    // Matches by identity, so only a message whose shadow source is this very
                    // field is used.
                    if (msg_dest.getShadowSource() == data) {
                        message = msg.getMessage().toString();

                        return;
                    }

                    cpt++;
                }
            }
        }

        public void applyAfterTree(Data data) {
        }
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
