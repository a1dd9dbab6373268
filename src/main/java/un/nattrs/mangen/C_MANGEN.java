package un.nattrs.mangen;

import java.awt.Color;

/**
 * Constants of the manifest generation.
 */
public interface C_MANGEN {

    /**
     * The T1 data that the search table shows, one column each: offices of departure and
     * destination, validation date and number, principal, declarant, local reference, time limit,
     * arrival and termination dates.
     */
    String[] SEARCH_T1_VIEW_FIELDS = {"IDE.CUO.DPA.COD", "IDE.CUO.DES.COD", "IDE.AST.DAT", "IDE.AST.NBR",
        "TRS.RSP.COD", "DEC.COD", "DEC.REF.NBR", "TRS.LIM.DAT", "IDE.CUO.DES.DAT", "IDE.TRM.DAT"};

    /**
     * The T1 data of the SAD that it was made from: registration date, serial and number, and
     * the consignee.
     */
    String[] SEARCH_SAD_FIELDS = {"IDE.RGD.DTR", "IDE.RGD.SRD", "IDE.RGD.NRD", "CMP.CON.COD"};

    Color COLOR_CONFORM = new Color(200, 240, 200);
    Color COLOR_CONFORM_SELECTED = new Color(40, 130, 60);
}
