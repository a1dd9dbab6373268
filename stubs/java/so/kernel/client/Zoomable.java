// Stand-in for the desktop host: a visual document that the host may zoom.
package so.kernel.client;

public interface Zoomable {
}
