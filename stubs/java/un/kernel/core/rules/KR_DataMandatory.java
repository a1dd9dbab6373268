// Stand-in for the framework: the message of a mandatory field left empty.
package un.kernel.core.rules;

import so.i18n.IntlFormat;

public class KR_DataMandatory {

    /** A message in the current language. */
    public static class Translation {
        private final String text;

        Translation(String text) {
            this.text = text;
        }

        public String getTranslation() {
            return text;
        }
    }

    public static Translation lng(Object fieldName) {
        return new Translation(IntlFormat.createMessage("un.nattrs", "{0} is mandatory", fieldName));
    }
}
