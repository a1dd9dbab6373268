// Stand-in for the document framework: what a document or sub-document is.
package so.kernel.core.interfaces;

public interface DocumentInterface {
}
