// Stand-in for the document framework: the base of the client rule registrations (DC_*), whose
// initRules(doc) and initRules(doc, vd) the host calls when it opens a document.
package so.kernel.client;

public class ClientDocument {
}
