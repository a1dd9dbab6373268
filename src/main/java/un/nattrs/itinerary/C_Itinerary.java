package un.nattrs.itinerary;

import so.i18n.IntlObj;

/**
 * Constants of the itinerary document.
 */
public interface C_Itinerary {

    /**
     * Office types of an itinerary, by their code. Code 0 is the empty type.
     */
    enum OFFICE_TYPE {
        DEPARTURE(1, "Departure"),
        PASSING(2, "Passing"),
        BORDER_IN(3, "Border In"),
        BORDER_OUT(4, "Border Out"),
        DESTINATION(5, "Destination");

        private final int code;
        private final String description;

        OFFICE_TYPE(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return IntlObj.createMessage("un.nattrs", description);
        }

        /** The descriptions indexed by code, the empty type first. */
        public static String[] getDscArray() {
            String[] dsc = new String[values().length + 1];
            dsc[0] = "";
            for (OFFICE_TYPE t : values()) {
                dsc[t.code] = t.getDescription();
            }
            return dsc;
        }

        public static String getOfficeDescription(int code) {
            return code > 0 && code < getDscArray().length ? getDscArray()[code] : "";
        }
    }
}
