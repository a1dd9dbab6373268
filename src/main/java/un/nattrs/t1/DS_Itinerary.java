package un.nattrs.t1;

import un.nattrs.itinerary.DS_ItineraryOffices;

/**
 * An office of the itinerary that a T1 follows, copied from the stored itinerary.
 */
public class DS_Itinerary extends DS_ItineraryOffices {
}
