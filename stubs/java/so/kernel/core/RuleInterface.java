// Stand-in for the document framework: what runs on an event.
package so.kernel.core;

public interface RuleInterface {
    void execute(KernelEvent event);
}
