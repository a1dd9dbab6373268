// Stand-in for the document framework: a field of a document's data tree, with its rules.
package so.kernel.core;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataField extends Data implements MessageDestination {

    private boolean enabled = true;
    private String humanName;
    final List<Object[]> rules = new ArrayList<>();

    /** A field that refers to a data set of the document without joining its tree. */
    public DataField(String name, DataSet parent) {
        super(name, parent);
    }

    public Object getShadowSource() {
        return this;
    }

    public Object getHumanName() {
        return humanName;
    }

    public void setHumanName(String humanName) {
        this.humanName = humanName;
    }

    public void addRule(RuleInterface rule, int eventId) {
        rules.add(new Object[] {rule, eventId});
    }

    /**
     * Runs the rules registered on this field for the event, after clearing its old messages of that
     * event; verifying the field anew clears all of them.
     */
    public void fire(KernelEvent e) {
        e.field = this;
        Document doc = getDocument();
        if (e.document == null) {
            e.document = doc;
        }
        if (doc != null) {
            doc.getMessageContainer().clear(this, e.getID() == KernelEventConstants.DATA_VERIFY ? -1 : e.getID());
            if (e.getID() == KernelEventConstants.DATA_MANDATORY) {
                Object label = humanName != null ? humanName : getName();
                doc.getMessageContainer().add(new Message(
                        un.kernel.core.rules.KR_DataMandatory.lng(label).getTranslation(), this, e.getID()));
            }
        }
        for (Object[] r : new ArrayList<>(rules)) {
            if ((Integer) r[1] == e.getID() && !e.isConsumed()) {
                ((RuleInterface) r[0]).execute(e);
            }
        }
    }

    public void changeOriginalContent() {
    }

    public void clearMessages(int eventId) {
        Document doc = getDocument();
        if (doc != null) {
            doc.getMessageContainer().clear(this, eventId == KernelEventConstants.IMPOSSIBLE_EVENT ? -1 : eventId);
        }
    }

    public void copyFrom(DataField other) {
        tryToSetContent(other.getContent());
    }

    public Integer getContentInteger() {
        return content == null ? null : getInt(0);
    }

    public String getContentString() {
        return getString(null);
    }

    public String getString(String defaultValue) {
        if (content == null) {
            return defaultValue;
        }
        if (content instanceof Date d) {
            return new SimpleDateFormat("dd/MM/yyyy").format(d);
        }
        return content.toString();
    }

    public int getInt(int defaultValue) {
        if (content instanceof Number n) {
            return n.intValue();
        }
        try {
            return content == null ? defaultValue : new BigDecimal(content.toString().trim()).intValue();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setString(String value) {
        tryToSetContent(value);
    }

    public void setInteger(int value) {
        tryToSetContent(value);
    }

    public void tryToSetContentNull() {
        tryToSetContent(null);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        boolean old = this.enabled;
        this.enabled = enabled;
        firePropertyChange("Enabled", old, enabled);
    }
}
