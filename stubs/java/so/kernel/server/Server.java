// Stand-in for the server: keeps the stored documents (one file per document class in the folder
// of setting nattrs.store), carries out the final actions and the middle events, and streams the
// results of a search over a loopback socket.
package so.kernel.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.ClientBinderInfo;
import so.kernel.core.ClientBinderInfo.Binder;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.Operation;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.kernel.core.search.ResultItem;
import so.kernel.core.search.SearchCriteria;
import so.kernel.core.search.SearchResultInputStream;
import so.kernel.core.search.SearchResultOutputStream;
import un.globalConfig.util.GlobalConfigUtilities;

public class Server {

    private static final String STATUS = "#status";
    private static final String INSTANCE_ID = "instanceId";
    private static final String[] USER_SETTINGS = {"Declarant broker", "Owner declarant", "User authorized customs offices"};

    /** The stored documents of a class by their key; "#status" holds a document's status. */
    @SuppressWarnings("unchecked")
    public static synchronized Map<String, Map<String, Object>> load(String storeClass) {
        File f = file(storeClass);
        if (!f.exists()) {
            return new LinkedHashMap<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (Map<String, Map<String, Object>>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    private static synchronized void save(String storeClass, Map<String, Map<String, Object>> docs) {
        File f = file(storeClass);
        f.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(docs);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + f, e);
        }
    }

    private static File file(String storeClass) {
        return new File(GlobalConfigUtilities.getProperty("nattrs.store"), storeClass + ".ser");
    }

    /** A stored document opened as the given class, or null. */
    public static Document read(String documentClass, DataSet keys) {
        Binder b = ClientBinderInfo.getBinder(documentClass);
        DataField key = keys == null ? null : keys.de(b.key);
        Map<String, Object> data = key == null ? null : load(b.storeClass).get(key.getString(""));
        return data == null ? null : document(documentClass, data);
    }

    private static Document document(String documentClass, Map<String, Object> data) {
        try {
            Document doc = (Document) Class.forName(documentClass).getConstructor().newInstance();
            doc.fill(withoutMeta(data));
            return doc;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> withoutMeta(Map<String, Object> data) {
        Map<String, Object> out = new LinkedHashMap<>(data);
        out.keySet().removeIf(k -> k.startsWith("#"));
        return out;
    }

    /**
     * Carries out a final action on what the client sent (its "normal" set). The binders file says
     * what each action does (action.ID: store, delete, generate; else it updates a stored document)
     * and the status it gives (status.ID). A T1's previous document reference "T1 <bar code>" gets
     * the instance id of the stored T1 of that bar code (ITM.LNK.RGD.INS).
     */
    public static synchronized TransactionEvent perform(Document doc, Operation finalAction, DataSet sent, DataSet keys) {
        Binder b = ClientBinderInfo.getBinder(doc.getClass().getName());
        Map<String, Map<String, Object>> docs = load(b.storeClass);
        Map<String, Object> data = new LinkedHashMap<>(sent.ds("normal").toMap());
        String action = ClientBinderInfo.getSetting("action." + finalAction.getID());
        DataSet result = new DataSet();
        if ("generate".equals(action)) {
            return generate(data, result);
        }
        String key = data.containsKey(b.key) ? String.valueOf(data.get(b.key))
                : keys != null && keys.de(b.key) != null ? keys.de(b.key).getString(null) : null;
        Map<String, Object> stored = key == null ? null : docs.get(key);
        if ("delete".equals(action)) {
            if (docs.remove(key) == null) {
                return new TransactionEvent(null, new IllegalStateException(b.key + " " + key + " is not stored"));
            }
        } else {
            if (stored == null && !"store".equals(action)) {
                return new TransactionEvent(null, new IllegalStateException("the document is not stored"));
            }
            if (key == null) {
                if (!INSTANCE_ID.equals(b.key)) {
                    return new TransactionEvent(null, new IllegalStateException(b.key + " is missing"));
                }
                key = String.valueOf(docs.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
                data.put("IDE.BAR", String.format("%d%08d", Calendar.getInstance().get(Calendar.YEAR), Integer.parseInt(key)));
            }
            data.put(STATUS, ClientBinderInfo.getSetting("status." + finalAction.getID()) != null
                    ? ClientBinderInfo.getSetting("status." + finalAction.getID())
                    : stored != null ? stored.get(STATUS) : "Stored");
            Object previous = data.get("ITM.LNK.TPT");
            if (previous != null && previous.toString().startsWith("T1")) {
                String bar = previous.toString().substring(2).trim();
                docs.entrySet().stream().filter(d -> bar.equals(d.getValue().get("IDE.BAR"))).findFirst()
                        .ifPresent(d -> data.put("ITM.LNK.RGD.INS", Integer.parseInt(d.getKey())));
            }
            if ("validate".equals(action)) {
                int serial = 1 + docs.values().stream()
                        .mapToInt(d -> d.get("IDE.AST.NBR") instanceof Integer n ? n : 0).max().orElse(0);
                data.put("IDE.AST.NBR", serial);
                data.put("IDE.AST.SER", "V");
                data.put("IDE.AST.DAT", new Date());
                result.add("T1 result validated serial number").tryToSetContent(serial);
                result.add("T1 result validated serial character").tryToSetContent("V");
            }
            docs.put(key, data);
        }
        save(b.storeClass, docs);
        result.seg("keys").add(b.key).tryToSetContent(b.key.equals(INSTANCE_ID) ? (Object) Integer.parseInt(key) : key);
        return new TransactionEvent(result, null);
    }

    /** Makes a manifest of the T1s whose instance ids T1S lists; a missing T1 gives ERR. */
    private static TransactionEvent generate(Map<String, Object> data, DataSet result) {
        Binder manifests = ClientBinderInfo.getBinder(ClientBinderInfo.getSetting("manifest.class"));
        Map<String, Map<String, Object>> t1s = load(ClientBinderInfo.getSetting("manifest.of"));
        List<?> ids = data.get("T1S") instanceof List<?> l ? l : List.of();
        for (Object id : ids) {
            if (!t1s.containsKey(String.valueOf(id))) {
                result.seg("ERR").add("MSG").tryToSetContent("T1 " + id + " is not stored");
                return new TransactionEvent(result, null);
            }
        }
        Map<String, Map<String, Object>> docs = load(manifests.storeClass);
        String mid = "MAN" + Calendar.getInstance().get(Calendar.YEAR) + "-" + (docs.size() + 1);
        Map<String, Object> manifest = new LinkedHashMap<>();
        manifest.put(manifests.key, mid);
        manifest.put("T1S", new ArrayList<>(ids));
        manifest.put("T1S_AST_NBR", data.get("T1S_AST_NBR"));
        manifest.put("DAT", new Date());
        docs.put(mid, manifest);
        save(manifests.storeClass, docs);
        result.add("MID").tryToSetContent(mid);
        result.seg("keys").add(manifests.key).tryToSetContent(mid);
        return new TransactionEvent(result, null);
    }

    /** Answers a middle event of a document class. */
    public static TransactionEvent middleEvent(int id, DataSet request) {
        DataSet result = new DataSet();
        switch (id) {
            case 1027:
            case 3135: {
                String itineraries = ClientBinderInfo.getSetting("itinerary.class");
                String code = request.getData(id == 1027 ? "COD" : "TRP.ITY.COD") instanceof DataField f ? f.getString("") : "";
                Map<String, Object> data = load(itineraries).get(code);
                result.tryToSetContent(data != null ? new DocumentRead_Item(0, null, document(itineraries, data))
                        : id == 1027 ? new DocumentRead_Item(0, null, null)
                        : new DocumentRead_Item(DocumentRead_Item.MESSAGE, "Itinerary " + code + " does not exist", null));
                return new TransactionEvent(result, null);
            }
            case 3041:
            case 2325:
                for (String setting : USER_SETTINGS) {
                    result.add(setting).tryToSetContent(GlobalConfigUtilities.getProperty(setting));
                }
                return new TransactionEvent(result, null);
            case 2336:
                return sadBarcode(request.de("BAR").getString(""));
            default:
                return new TransactionEvent(null, new IllegalArgumentException("middle event " + id));
        }
    }

    /**
     * A SAD bar code holds the office of departure (5), the registration year (4), serial (1),
     * number (7) and date (ddMMyyyy), then check characters. The answer is the T1 made from that
     * declaration: its offices and its declaration registration as SAD.REG.
     */
    private static TransactionEvent sadBarcode(String bar) {
        String office = bar.substring(0, 5).trim();
        String year = bar.substring(5, 9);
        String serial = bar.substring(9, 10);
        int number = Integer.parseInt(bar.substring(10, 17));
        for (Map<String, Object> t1 : load(ClientBinderInfo.getSetting("manifest.of")).values()) {
            Object date = t1.get("IDE.RGD.DTR");
            if (office.equalsIgnoreCase(String.valueOf(t1.get("IDE.CUO.DPA.COD")))
                    && serial.equalsIgnoreCase(String.valueOf(t1.get("IDE.RGD.SRD")))
                    && String.valueOf(number).equals(String.valueOf(t1.get("IDE.RGD.NRD")))
                    && date instanceof Date d && year.equals(new SimpleDateFormat("yyyy").format(d))) {
                DataSet result = new DataSet();
                result.seg("IDE").seg("CUO").seg("DPA").add("COD").tryToSetContent(t1.get("IDE.CUO.DPA.COD"));
                result.seg("IDE").seg("CUO").seg("DES").add("COD").tryToSetContent(t1.get("IDE.CUO.DES.COD"));
                DataSet reg = result.seg("SAD").seg("REG");
                reg.add("YER").tryToSetContent(year);
                reg.add("SER").tryToSetContent(serial);
                reg.add("NBR").tryToSetContent(String.valueOf(number));
                reg.add("DAT").tryToSetContent(date);
                return new TransactionEvent(result, null);
            }
        }
        return new TransactionEvent(null, new IllegalArgumentException("no T1 for bar code " + bar));
    }

    /**
     * Runs a search over the stored documents of the binder's class and serves the results on a
     * loopback port, which it answers as the search's wildcard.
     */
    public static Object find(String binderName, SearchCriteria criteria) throws IOException {
        Binder b = ClientBinderInfo.getBinder(binderName);
        List<ResultItem> items = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : load(b.storeClass).entrySet()) {
            Map<String, Object> data = withoutMeta(e.getValue());
            if (criteria.matches(document(b.className, data))) {
                String status = (String) e.getValue().get(STATUS);
                String grants = ClientBinderInfo.getSetting("grants." + status);
                items.add(new ResultItem(b.className, Integer.parseInt(e.getKey()), data, status,
                        new HashSet<>(grants == null ? List.of() : Arrays.asList(grants.split("\\s*,\\s*")))));
            }
        }
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> serve(server, items), "search results");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** 273 is answered 4369; then each 1 is answered 17 and a result, or 18 at the end, closed by 4369. */
    private static void serve(ServerSocket server, List<ResultItem> items) {
        try (server; Socket s = server.accept()) {
            SearchResultInputStream in = new SearchResultInputStream(s.getInputStream());
            SearchResultOutputStream out = new SearchResultOutputStream(s.getOutputStream());
            in.readInt();
            out.writeInt(4369);
            out.flush();
            int next = 0;
            while (in.readInt() == 1) {
                if (next < items.size()) {
                    out.writeInt(17);
                    out.writeResult(items.get(next++));
                } else {
                    out.writeInt(18);
                    out.flush();
                    in.readInt();
                    return;
                }
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
