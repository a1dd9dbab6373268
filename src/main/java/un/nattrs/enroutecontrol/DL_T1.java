package un.nattrs.enroutecontrol;

import un.nattrs.t1.D_T1;

/**
 * A stored T1 opened for en-route control.
 */
public class DL_T1 extends D_T1 {
}
