package un.nattrs.itinerary;

import so.kernel.core.KNumberedSubDocument;

/**
 * An office of an itinerary: country, code, name and type.
 */
public class DS_ItineraryOffices extends KNumberedSubDocument {

    public DS_ItineraryOffices() {
        add("CTY");
        add("COD");
        add("NAM");
        seg("TYP").add("COD");
        seg("TYP").add("DSC");
    }
}
