// Stand-in for the framework's i18n: the message of a property is the property's text itself.
package so.i18n;

public class IntlObj {

    public static String createMessage(String bundle, String property) {
        return property;
    }
}
