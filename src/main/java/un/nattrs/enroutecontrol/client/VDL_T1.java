package un.nattrs.enroutecontrol.client;

import un.nattrs.t1.client.VD_T1;

/**
 * Visual document of the en-route control: the pages of the T1.
 */
public class VDL_T1 extends VD_T1 {

    private static final long serialVersionUID = 1L;
}
