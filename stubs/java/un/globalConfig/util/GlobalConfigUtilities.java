// Stand-in for the host's configuration: the settings of stubs/res/settings.properties, each of
// which a system property of the same name overrides.
package un.globalConfig.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GlobalConfigUtilities {

    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = GlobalConfigUtilities.class.getResourceAsStream("/settings.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getProperty(String key) {
        String value = System.getProperty(key, SETTINGS.getProperty(key));
        return value == null ? null : value.replace("${user.home}", System.getProperty("user.home"));
    }
}
