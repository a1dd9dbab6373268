package un.nattrs.itinerary.client.rules;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.nattrs.itinerary.C_Itinerary;
import un.nattrs.itinerary.DS_ItineraryOffices;
import un.nattrs.itinerary.D_Itinerary;

/**
 *Check if the Itinerary is valid
 */
public class R_CheckItinerary extends Rule {
    public static final int UNDEFINE_COUNTRY = -1;
    public static final int DEPARTURE_COUNTRY = 0;
    public static final int ARRIVAL_COUNTRY = 1;
    public static final int TRANSIT_COUNTRY = 2;
    private List<String> ErrorMsg = null;

    /**
     * Check doc.
     * parameter e
     * type KernelEvent
     */
    public void apply(KernelEvent e) {
        // Every message goes on the temporary office's CTY field, so it is shown next to the
        // office entry fields rather than on the office that failed.
        D_Itinerary doc = (D_Itinerary) e.getCurrentDataSet();

        if (doc.getOperationClassName().equals("New")
                || doc.getOperationClassName().equals("Update")) {
            // A fresh list on each check. The check methods below append to it, so it must exist
            // before isValidItinerary runs.
            ErrorMsg = new ArrayList<String>();

            if (!isValidItinerary(doc)) {
                for (String msg : ErrorMsg) {
                    setError(doc.ds("TMP").ds("CUO").de("CTY"), msg,
                        KernelEventConstants.DATA_VERIFY);
                }

                // The error window opens only when the itinerary is invalid, after all messages
                // are set.
                doc.setErrorWindowVisible(true);
            }
        }
    }

    /**
     * Is valid itinerary
     * parameter doc
     * type DataSet
     * return
     * rtype boolean
     */
    private boolean isValidItinerary(DataSet doc) {
        boolean bValid = true;
        String lastCountry = null;

        KNumberedSubDataSet sds_cuo = (KNumberedSubDataSet) doc.ds("CUO");
        Vector<DataSet> offices = null;
        Vector<COUNTRY_TYPE> countries = new Vector<COUNTRY_TYPE>();
        boolean departureCountry = false;

        Enumeration<DataSet> enume = sds_cuo.getAllElements();

        while (enume.hasMoreElements()) {
            DS_ItineraryOffices cuoTmp = (DS_ItineraryOffices) enume.nextElement();
            // CTY is read with a "" default, so it is never null. The first office therefore
            // always goes to the else branch, and offices is created before the same-country
            // branch uses it.
            String currentCountry = cuoTmp.de("CTY").getString("");

            if (currentCountry.equals(lastCountry)) {
                offices.add(offices.size(), cuoTmp);
            } else {
                if (lastCountry == null) {
                    // Only the first group is marked as departure. The flag is cleared as soon as
                    // that group is stored.
                    departureCountry = true;
                } else {
                    countries.add(new COUNTRY_TYPE(lastCountry,
                            departureCountry ? DEPARTURE_COUNTRY : TRANSIT_COUNTRY,
                            offices.toArray()));
                    departureCountry = false;
                }

                offices = new Vector<DataSet>();
                offices.add(offices.size(), cuoTmp);
                lastCountry = currentCountry;
            }
        }

        // The last open group is always stored as arrival, even when it is also the first group.
        if (offices != null && offices.size() > 0) {
            countries.add(new COUNTRY_TYPE(lastCountry, ARRIVAL_COUNTRY, offices.toArray()));
        }

        if ((countries != null) && (countries.size() != 0)) {
            // Required first and last office types per position: departure Departure and Border
            // Out, transit Border In and Border Out, arrival Border In and Destination. With two
            // countries the transit loop runs zero times.
            bValid = checkCountry(countries.elementAt(0), DEPARTURE_COUNTRY,
                C_Itinerary.OFFICE_TYPE.DEPARTURE.getCode(), C_Itinerary.OFFICE_TYPE.BORDER_OUT.getCode());

            for (int index = 1; index < (countries.size() - 1); index++) {
                bValid &= checkCountry(countries.elementAt(index), TRANSIT_COUNTRY,
                    C_Itinerary.OFFICE_TYPE.BORDER_IN.getCode(), C_Itinerary.OFFICE_TYPE.BORDER_OUT.getCode());
            }

            // With a single country, element 0 is also the last, so it is checked as both
            // departure and arrival.
            bValid &= checkCountry(countries.elementAt(countries.size() - 1), ARRIVAL_COUNTRY,
                C_Itinerary.OFFICE_TYPE.BORDER_IN.getCode(), C_Itinerary.OFFICE_TYPE.DESTINATION.getCode());
        } else {
            setError(doc.de("COD"),
                lng("List of countires can not be empty"),
                KernelEventConstants.DATA_VERIFY);
            bValid = false;
        }

        return bValid;
    }

    /**
     * Is valid country
     * parameter country
     * type COUNTRY_TYPE
     * parameter countryType
     * type int
     * parameter firstOfficeType
     * type int
     * parameter lastOfficeType
     * type int
     * return
     * rtype boolean
     */
    private boolean checkCountry(COUNTRY_TYPE country, int countryType, int firstOfficeType,
        int lastOfficeType) {
        boolean bValid = true;

        DataSet[] offices = country.getOffices();

        if ((offices == null) || (offices.length == 0)) {
            bValid = false;

            String msg = country.getCode() + " " + lng("is an invalid country. This country has no office");
            ErrorMsg.add(msg);

            return bValid;
        }

        if (country.getType() != countryType) {
            bValid = false;

            String msg = country.getCode() + " " + lng("is an invalid country.");
            ErrorMsg.add(msg);
        }

        // Check first office
        bValid &= checkOfficeType(country.getCode(), offices[0], firstOfficeType);

        // Check others offices (except last)
        for (int index = 1; index < (offices.length - 1); index++) {
            bValid &= checkOfficeType(country.getCode(), offices[index], C_Itinerary.OFFICE_TYPE.PASSING.getCode());
        }

        // Check last office
        bValid &= checkOfficeType(country.getCode(), offices[offices.length - 1], lastOfficeType);

        return bValid;
    }

    /**
     * Is valid Itinerary office
     * parameter countryCode
     * type String
     * parameter office
     * type DataSet
     * parameter officeType
     * type int
     * return
     * rtype boolean
     */
    private boolean checkOfficeType(String countryCode, DataSet office, int officeType) {
        boolean bValid = true;

        // A missing type code reads as -1, which never matches a required code.
        if (office.ds("TYP").de("COD").getInt(-1) != officeType) {
            ErrorMsg.add(getErrorOfficeType(countryCode, office.de("COD").getString(""), officeType));
            bValid = false;
        }

        return bValid;
    }

    /**
     * Get invalid office type message
     * parameter countryCode
     * type String
     * parameter officeCode
     * type String
     * parameter officeType
     * type int
     * return
     * rtype String
     */
    private String getErrorOfficeType(String countryCode, String officeCode, int officeType) {
        String msg = lng("The office") + " '" + officeCode + "' ";
        msg += lng("in the country") + " '" + countryCode + "' ";
        msg += lng("should be") + " " +
            C_Itinerary.OFFICE_TYPE.getOfficeDescription(officeType);

        return msg;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }

    /**
     * Country type
     */
    class COUNTRY_TYPE {
        private String code;
        private int type;
        private DataSet[] offices;

        /**
     * Country type constructor
     */
        public COUNTRY_TYPE() {
            setCode(null);
            setType(UNDEFINE_COUNTRY);
            setOffices(null);
        }

        /**
     * Country type
     * parameter code
     * type String
     * parameter type
     * type int
     * parameter offices
     * type Object[]
     */
        public COUNTRY_TYPE(String code, int type, Object[] offices) {
            setCode(code);
            setType(type);
            setOffices(offices);
        }

        /**
         * Get country code
         * return
         * rtype String
         */
        public String getCode() {
            return code;
        }

        /**
         * Set country code
         * parameter code
         * type String
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Get country type
         * return
         * rtype int
         */
        public int getType() {
            return type;
        }

        /**
         * Set country type
         * parameter type
         * type int
         */
        public void setType(int type) {
            this.type = type;
        }

        /**
         * Get country offices
         * return
         * rtype DataSet[]
         */
        public DataSet[] getOffices() {
            return offices;
        }

        /**
         * Set country offices
         * parameter offices
         * type Object[]
         */
        public void setOffices(Object[] offices) {
            // An empty or null array is stored as null, which checkCountry reports as a country
            // with no office. Every element must be a DS_ItineraryOffices, or the cast throws.
            if ((offices != null) && (offices.length != 0)) {
                this.offices = new DataSet[offices.length];

                int index = 0;

                for (Object office : offices) {
                    this.offices[index++] = (DS_ItineraryOffices) office;
                }
            } else {
                this.offices = null;
            }
        }
    }
}
