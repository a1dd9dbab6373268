// Stand-in for the document framework: the messages of a document, in the order they were set.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Predicate;

public class MessageContainer {

    private final List<Message> messages = new ArrayList<>();

    public Enumeration<Message> getMessages() {
        return Collections.enumeration(new ArrayList<>(messages));
    }

    public MessageDestination getMessageDestinationAt(int index) {
        return messages.get(index).destination;
    }

    public List<Message> list() {
        return new ArrayList<>(messages);
    }

    /** Adds a message, unless its destination already shows the same one for the same event. */
    void add(Message m) {
        if (messages.stream().anyMatch(o -> o.destination == m.destination && o.event == m.event
                && o.text.equals(m.text))) {
            return;
        }
        messages.add(m);
        mark(m.destination, Data.ErrorStatus.ERROR);
    }

    /** Removes the messages on a destination (any destination for null) set for an event (any event for -1). */
    void clear(MessageDestination destination, int event) {
        clear(m -> (destination == null || m.destination == destination) && (event == -1 || m.event == event));
    }

    void clear(Predicate<Message> which) {
        List<Message> gone = messages.stream().filter(which).toList();
        messages.removeAll(gone);
        for (Message m : gone) {
            mark(m.destination, Data.ErrorStatus.NONE);
        }
        for (Message m : messages) {
            mark(m.destination, Data.ErrorStatus.ERROR);
        }
    }

    private static void mark(MessageDestination d, Data.ErrorStatus status) {
        if (d.getShadowSource() instanceof Data data) {
            Data.ErrorStatus old = data.errorStatus;
            data.errorStatus = status;
            data.firePropertyChange("Error", old, status);
        }
    }
}
