// Stand-in for the desktop host: the visual document that the project's VD_* classes extend.
package un.adtcommons.client.visual;

import so.kernel.client.VisualDocument;

public class KVisualDocument extends VisualDocument {
}
