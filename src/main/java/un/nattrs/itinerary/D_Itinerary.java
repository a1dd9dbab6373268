package un.nattrs.itinerary;

import so.kernel.core.Document;

/**
 * Itinerary: a code, a description and the offices (CUO) in their order; TMP.CUO is the office
 * entry row.
 */
public class D_Itinerary extends Document {

    public D_Itinerary() {
        declare("COD", "DSC", "LNG", "TMP.CUO.CTY", "TMP.CUO.COD", "TMP.CUO.NAM", "TMP.CUO.TYP.COD",
                "TMP.CUO.TYP.DSC");
        declareRows("CUO", DS_ItineraryOffices::new);
    }
}
