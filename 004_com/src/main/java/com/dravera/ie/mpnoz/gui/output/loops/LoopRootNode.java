package com.dravera.ie.mpnoz.gui.output.loops;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.ILoopTreeNode;

import org.eclipse.jface.action.IMenuManager;

/**
 * Root node of the loops tree windows.<BR>
 */
public class LoopRootNode implements ILoopTreeNode
{
  /**
   * Starts empty, so the array is not null before the first setSubNodes.
   */
  private ILoopTreeNode[] _children;

  /**
   * Start with no child nodes.
   */
  public LoopRootNode()
  {
    this._children = new ILoopTreeNode[0];
  }

  /**
   * @see ILoopTreeNode#fillContextMenu(org.eclipse.jface.action.IMenuManager)
   */
  @Override
  public void fillContextMenu(IMenuManager contextMenu)
  {}

  /**
   * @return Nothing since the root should never have a parent.
   */
  @Override
  public Object getParent()
  {
    // A null parent marks the top of the tree.
    return null;
  }

  /**
   * @return The resource string "LoopRootNode_Loops".
   */
  @Override
  public String getName()
  {
    return MPNOZResourceManager.instance().getResourceString("LoopRootNode_Loops");
  }

  /**
   * @return The subnodes of this root node.
   */
  @Override
  public ILoopTreeNode[] getSubNodes()
  {
    return this._children;
  }

  /**
   * Unused.
   * 
   * @see ILoopTreeNode#handleGoTo()
   */
  @Override
  public void handleGoTo()
  {}

  /**
   * Unused.
   * 
   * @see ILoopTreeNode#handleSelected()
   */
  @Override
  public void handleSelected()
  {}

  /**
   * Set the child nodes of this tree.
   * 
   * @param newChildren
   *          The new child nodes.
   */
  public void setSubNodes(ILoopTreeNode[] newChildren)
  {
    // Stores the given array as it is; LoopOutputController.updateLoops refreshes the tree after
    // calling this.
    this._children = newChildren;
  }
}
