// Stand-in for the document framework: where a rule's message is shown.
package so.kernel.core;

public interface MessageDestination {

    /** The data that the message is about. */
    Object getShadowSource();
}
