// Stand-in for the document framework: the base of the rules, which set messages on the document.
package so.kernel.core;

public abstract class Rule implements RuleInterface {

    private int currentEvent = KernelEventConstants.DATA_VERIFY;

    protected abstract void apply(KernelEvent e);

    public void execute(KernelEvent e) {
        currentEvent = e.getID();
        apply(e);
    }

    protected void setError(MessageDestination destination, String message) {
        setError(destination, message, currentEvent);
    }

    protected void setError(DataField field, String message, int eventId) {
        setError((MessageDestination) field, message, eventId);
    }

    protected void setError(DataField field, String message, DataField destination, int eventId) {
        setError((MessageDestination) destination, message, eventId);
    }

    protected void setError(DataField field, String message, DataField destination, KernelEvent e) {
        setError((MessageDestination) destination, message, e.getID());
    }

    private void setError(MessageDestination destination, String message, int eventId) {
        Document doc = ((Data) destination.getShadowSource()).getDocument();
        if (doc != null) {
            doc.getMessageContainer().add(new Message(message, destination, eventId));
        }
    }

    /** One destination for several: the first one shows the message. */
    protected MessageDestination getList(MessageDestination[] destinations) {
        return destinations[0];
    }
}
