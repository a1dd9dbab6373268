// Stand-in for the document framework: a message that a rule set on a destination.
package so.kernel.core;

public class Message {

    final Object text;
    final MessageDestination destination;
    final int event;
    /** Set by a document verify, which the next one drops. */
    boolean byVerify;

    Message(Object text, MessageDestination destination, int event) {
        this.text = text;
        this.destination = destination;
        this.event = event;
    }

    public Object getMessage() {
        return text;
    }

    public MessageDestination getDestination() {
        return destination;
    }
}
