// Stand-in for the document framework: the binders (document classes and their operations) that
// the server defines, read from binders.properties.
package so.kernel.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ClientBinderInfo {

    /** One document class: its operations in order, the events its window offers, how it is stored. */
    public static class Binder {
        public final int id;
        public final String className;
        public final String storeClass;
        public final String key;
        public final List<Operation> operations = new ArrayList<>();
        public final Map<Integer, String> events = new LinkedHashMap<>();

        Binder(int id, Properties p) {
            this.id = id;
            String prefix = "binder." + id;
            className = p.getProperty(prefix);
            storeClass = p.getProperty(prefix + ".store", className);
            key = p.getProperty(prefix + ".key");
            int n = 1;
            for (String op : p.getProperty(prefix + ".ops").split(";")) {
                String[] parts = op.split(">");
                String name = parts[0].trim();
                Operation o = name.equals("Find") ? new FindOperation(n++, name) : new Operation(n++, name);
                if (parts.length > 1) {
                    for (String fa : parts[1].split(",")) {
                        String[] idName = fa.trim().split(" ", 2);
                        o.getFinalActions().add(new Operation(Integer.parseInt(idName[0]), idName[1]));
                    }
                }
                operations.add(o);
            }
            for (String ev : p.getProperty(prefix + ".events", "").split(";")) {
                if (!ev.isBlank()) {
                    String[] idName = ev.trim().split(" ", 2);
                    events.put(Integer.parseInt(idName[0]), idName[1]);
                }
            }
        }

        public Operation operation(String name) {
            return operations.stream().filter(o -> o.getName().equals(name)).findFirst().orElse(null);
        }
    }

    private static final Properties PROPERTIES = new Properties();
    private static final Map<Integer, Binder> BINDERS = new LinkedHashMap<>();

    static {
        try (InputStream in = ClientBinderInfo.class.getResourceAsStream("/binders.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int id = 1; PROPERTIES.getProperty("binder." + id) != null; id++) {
            BINDERS.put(id, new Binder(id, PROPERTIES));
        }
    }

    /** A setting of the binders file, such as the status that a final action gives. */
    public static String getSetting(String key) {
        return PROPERTIES.getProperty(key);
    }

    public static Binder getBinder(String className) {
        return BINDERS.values().stream().filter(b -> b.className.equals(className)).findFirst().orElse(null);
    }

    public static Enumeration getAllShortcutIdsForClass(String className) {
        List<Integer> ids = new ArrayList<>();
        BINDERS.values().stream().filter(b -> b.className.equals(className)).forEach(b -> ids.add(b.id));
        return Collections.enumeration(ids);
    }

    public static BinderShortcut createBinderShortcut(int id) {
        return new BinderShortcut(BINDERS.get(id).className);
    }

    public static List getValidOperations(int id) {
        return BINDERS.get(id).operations;
    }
}
