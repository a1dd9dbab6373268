package un.nattrs.t1.client.rules;

import so.i18n.IntlObj;

/**
 * Texts of the SAD view, shared with the T1 rules.
 */
public class R_ViewSad {

    public static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}
