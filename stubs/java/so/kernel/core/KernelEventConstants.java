// Stand-in for the document framework: the event ids.
package so.kernel.core;

public interface KernelEventConstants {
    int IMPOSSIBLE_EVENT = 0;
    int DATA_VERIFY = 1;
    int DOCUMENT_VERIFY = 2;
    int FINAL_ACTION_REQUESTED = 3;
    int GUI_DOCUMENT_INIT = 4;
    int OPERATION_DONE = 5;
    int PRINT_REQUESTED = 6;
    int START_OPERATION = 7;
    int CLOSE_DOCUMENT = 8;
    int GUI_PAGE_GAIN_FOCUS = 9;
    /** Puts the mandatory message on an empty field. */
    int DATA_MANDATORY = 19;
}
