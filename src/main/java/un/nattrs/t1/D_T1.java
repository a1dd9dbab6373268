/*
 * Declares the T1 data model by dotted field paths. Each dot nests a segment, so
 * ds("TRS").ds("SGT").de("PLC") reaches TRS.SGT.PLC. Flat fields are listed by name, groups that
 * share a shape are generated in loops, and ITI holds the itinerary offices as numbered rows.
 */
package un.nattrs.t1;

import so.kernel.core.Document;

/**
 * T1 transit document: the general segment, the transport (TRP), the itinerary offices (ITI) and
 * the item (ITM) that the item-level boxes show.
 */
public class D_T1 extends Document {

    public D_T1() {
        declare("JMS", "CMP.CON.COD", "CMP.CON.NAM", "CMP.EXP.COD", "CMP.EXP.NAM",
                "DEC.COD", "DEC.FLG", "DEC.NAM", "DEC.REF.NBR", "DEC.REF.YER", "DEC.REP",
                "FIN.GAR.AMT", "FIN.GAR.COD", "FIN.GAR.CTY",
                "GEN.CTY.DES.COD", "GEN.CTY.DES.NAM", "GEN.CTY.EPT.COD", "GEN.CTY.EPT.NAM",
                "IDE.BAR", "IDE.CUO.DES.COD", "IDE.CUO.DES.CTY", "IDE.CUO.DES.NAM", "IDE.CUO.DES.DAT",
                "IDE.CUO.DPA.COD", "IDE.CUO.DPA.DAT", "IDE.CUO.DPA.NAM",
                "IDE.REG.DAT", "IDE.REG.NBR", "IDE.REG.SER", "IDE.RGD.DTR", "IDE.RGD.NRD", "IDE.RGD.SRD",
                "IDE.TYP.TRS", "IDE.AST.DAT", "IDE.AST.NBR", "IDE.AST.SER", "IDE.TRM.DAT",
                "IMG.DC1", "IMG.DC2", "IMG.DC3", "IMG.DC4", "IMG.DR1", "IMG.DR2", "IMG.SIL",
                "PTY.FRM.NBR", "PTY.FRM.TOT", "PTY.NBR.ITM", "PTY.NBR.LDL", "PTY.NBR.PCK",
                "TPT.CTF", "TPT.LOP.COD", "TPT.LOP.NAM", "TPT.MOT.BRD.COD", "TPT.MOT.BRD.CTY",
                "TPT.MOT.BRD.NAM", "TPT.MOT.DPA.CTY", "TPT.MOT.DPA.NAM",
                "TRP.ITY.COD", "TRP.ITY.DET", "TRP.ITY.DSC", "TRP.ITY.CTY",
                "TRS.COF", "TRS.CTL", "TRS.LIM.DAT", "TRS.RSP.COD", "TRS.RSP.NAM", "TRS.RSP.REP",
                "TRS.SGT.DAT", "TRS.SGT.PLC", "TRS.SLS.IDE", "TRS.SLS.NBR",
                "ITM.GDS.CTN.CT1", "ITM.GDS.CTN.CT2", "ITM.GDS.DSC", "ITM.LNK.RGD.INS", "ITM.LNK.TPT",
                "ITM.PCK.MRK", "ITM.PCK.NBR", "ITM.PCK.TYP.COD", "ITM.PCK.TYP.NAM", "ITM.RNK",
                "ITM.TAR.HSC.NB1", "ITM.VIT.WGT.GRS", "ITM.VIT.WGT.NET");
        // Each of the two incident segments, IN1 and IN2, gets the same eight fields, from
        // IN1.CTF.FLG to IN2.SLS.NBR, 16 paths in all.
        for (String incident : new String[] {"IN1", "IN2"}) {
            for (String field : new String[] {"CTF.FLG", "CTF.IDE", "CTY", "MOT.CTY", "MOT.NAM", "PLC", "SLS.IDE", "SLS.NBR"}) {
                declare(incident + "." + field);
            }
        }
        // Each of the drivers DR1 and DR2 under TRP gets ten fields, for example TRP.DR1.FNA or
        // TRP.DR2.DRL.NBR, 20 paths in all.
        for (String driver : new String[] {"DR1", "DR2"}) {
            for (String field : new String[] {"FNA", "LNA", "IDE.DAT", "IDE.IMG", "IDE.NAT", "IDE.NBR",
                    "DRL.DAT", "DRL.IMG", "DRL.NAT", "DRL.NBR"}) {
                declare("TRP." + driver + "." + field);
            }
        }
        // The vehicle and the towed vehicle nest under TRP.VHL, hence paths such as
        // TRP.VHL.VHL.IDE and TRP.VHL.TOW.IMG.VHL, 8 paths in all.
        for (String vehicle : new String[] {"VHL", "TOW"}) {
            declare("TRP.VHL." + vehicle + ".IDE", "TRP.VHL." + vehicle + ".NAT", "TRP.VHL." + vehicle + ".IMG.IDE",
                    "TRP.VHL." + vehicle + ".IMG.VHL");
        }
        // Four attached documents, AT1 to AT4, each get a code, a date and a reference, for
        // example ITM.ATT.AT3.REF, 12 paths in all.
        for (int i = 1; i <= 4; i++) {
            declare("ITM.ATT.AT" + i + ".COD", "ITM.ATT.AT" + i + ".DAT", "ITM.ATT.AT" + i + ".REF");
        }
        // ITI is a repeating segment whose rows are DS_Itinerary offices, each with a country, a
        // code, a name and a type.
        declareRows("ITI", DS_Itinerary::new);
    }
}
