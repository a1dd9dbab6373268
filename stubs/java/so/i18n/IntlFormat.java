// Stand-in for the framework's i18n: formats a message pattern with its argument.
package so.i18n;

import java.text.MessageFormat;

public class IntlFormat {

    /** value may be one argument or an Object[] of arguments. */
    public static String createMessage(String bundle, String pattern, Object value) {
        Object[] args = value instanceof Object[] a ? a : new Object[] {value};
        return new MessageFormat(IntlObj.createMessage(bundle, pattern)).format(args);
    }
}
