// Stand-in for the desktop host's table tree: what makes the root of a table tree.
package so.swing.tabletree;

public abstract class TableTreeDataAbstract {

    public abstract Node createRoot();
}
