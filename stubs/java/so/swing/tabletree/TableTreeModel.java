// Stand-in for the desktop host's table tree: the class of the tree column.
package so.swing.tabletree;

public interface TableTreeModel {
}
