package com.dravera.ie.iec.gui.common.tree;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Specific Key listener class for Pilz trees
 * @see PilzTree
 * @see PilzTreeNode
 * @see KeyListener
 */
public class PilzKeyListenerTree implements KeyListener{
  
  public void keyTyped(KeyEvent e){
  }
    
  /**
   * Works on the last selected node, or on the root when nothing is selected, for expand and
   * collapse.
   */
  public void keyPressed(KeyEvent e){
    // Tree and nodes for the last selection or root node
    PilzTree tree = (PilzTree) e.getSource();
    PilzTreeNode lastNode = (PilzTreeNode) tree.getLastSelectedPathComponent();
    PilzTreeNode root = (PilzTreeNode) tree.getModel().getRoot();
    TreePath treePath;
    if ( lastNode != null) {
      treePath = new TreePath (lastNode.getPath());  
    } else {
      treePath = new TreePath (root.getPath());
    }
    
    // Enter runs the node command only with no modifier keys held.
    if(e.getKeyCode() ==  KeyEvent.VK_ENTER &&  e.getModifiers() == 0){
      // Execute the command of the selected node
      if(lastNode != null)
        lastNode.execute();      
    }
    
    if(e.getKeyCode() ==  KeyEvent.VK_SUBTRACT) {
      // Collapse the any expanded sub tree of the tree
      if (tree.isExpanded(treePath) )
        tree.collapsePath(treePath);
    }
    
    if(e.getKeyCode() ==  KeyEvent.VK_ADD) {
      // Expand the collapsed sub tree of the tree
      if (!tree.isExpanded(treePath))
        tree.expandPath(treePath);
    }
    
    if(e.getKeyCode() ==  KeyEvent.VK_MULTIPLY) {
      // Expand the all the sub trees of the tree recursively
      if(lastNode != null)
        expandAllChildNodes(tree,lastNode);
    }
    
    // The event is consumed even when no menu is shown, so no other handler sees a popup key.
    if (CodeBlockUtils.isPopUpEvent(e)) {
      // Display the popup menu for the tree
      if(lastNode != null && lastNode.getPopupMenu() != null)
        lastNode.getPopupMenu().show(e.getComponent(),0,0);
      e.consume();
    }
    
  }
  
  /**
   * Expands all the child nodes of the passed node
   * @param tree The nodes associated tree
   * @param node The node whose sub trees are expanded
   */
  private void expandAllChildNodes(JTree tree,DefaultMutableTreeNode node){
    // Leaves are skipped in recursion since they cannot expand; the node itself is always expanded
    // first.
    tree.expandPath(new TreePath(node.getPath()));
    int childCount = node.getChildCount();
    for(int i =0; i < childCount ; i++){
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
      if(!childNode.isLeaf())
        expandAllChildNodes(tree,childNode);
    }
  }
  
  public void keyReleased(KeyEvent e){
  }
}
