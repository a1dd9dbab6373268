// Stand-in for the desktop host's table tree: an empty tree.
package so.swing.tabletree;

public class TableTreeData extends TableTreeDataAbstract {

    @Override
    public Node createRoot() {
        return new Node(null);
    }
}
