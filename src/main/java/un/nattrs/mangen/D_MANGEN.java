package un.nattrs.mangen;

import so.kernel.core.Document;

/**
 * Manifest generation: the search criteria, the found T1s (LT1) and the selected row (SEL).
 */
public class D_MANGEN extends Document {

    public D_MANGEN() {
        declare("LNG", "LT1", "SEL", "IDE.CUO.DPA.COD", "IDE.CUO.DPA.NAM", "IDE.CUO.DES.COD", "IDE.CUO.DES.NAM",
                "AST.STA", "AST.END", "CMP.EXP.COD", "CMP.EXP.NAM", "CMP.CON.COD", "CMP.CON.NAM",
                "DEC.COD", "DEC.NAM", "SAD.BAR", "SAD.REG.DAT", "SAD.REG.NBR", "SAD.REG.SER", "SAD.REG.YER");
    }
}
