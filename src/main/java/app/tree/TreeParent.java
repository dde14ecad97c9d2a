/*
 * Supplies a parent's child list, which TreeNode turns into child nodes, and a flag for whether it
 * starts expanded.
 */
package app.tree;

import java.util.List;

public interface TreeParent<T> {

    List<T> getChildList();
    boolean isInitiallyExpanded();
}
