package com.dravera.ie.mpnoz.gui.output.loops;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.ILoopTreeNode;

import org.eclipse.jface.action.IMenuManager;

/**
 * Tree node for loops tab: Children are loop connection nodes.
 * 
 */
public class LoopTreeNode implements ILoopTreeNode
{
  private ILoopTreeNode[] _subNodes;
  /**
   * createNodes passes the list position plus one, so the first loop is numbered 1.
   */
  private int _loopNumber;
  private ILoopTreeNode _prevNode;

  /**
   * Assign the loop number and start with an empty children list. <BR>
   * The parent is the LoopRootNode.
   * 
   * @param loopNumber
   * @param loopsListRoot
   */
  public LoopTreeNode(int loopNumber, ILoopTreeNode loopsListRoot)
  {
    // Starts empty, so getSubNodes never returns null before setSubNodes.
    this._subNodes = new ILoopTreeNode[0];
    this._loopNumber = loopNumber;
    this._prevNode = loopsListRoot;
  }

  /**
   * @return _loopNumber prefixed with the resource string "LoopTreeNode_Loop".
   */
  @Override
  public String getName()
  {
    // LoopOutputController.updateLoops matches expanded and selected loops by this name, so
    // changing its format affects which state is restored.
    return MPNOZResourceManager.instance().getResourceString("LoopTreeNode_Loop") + this._loopNumber;
  }

  /**
   * @return The children of this node.
   */
  @Override
  public ILoopTreeNode[] getSubNodes()
  {
    return this._subNodes;
  }

  /**
   * Unused.
   * 
   * @see ILoopTreeNode#fillContextMenu(org.eclipse.jface.action.IMenuManager)
   */
  @Override
  public void fillContextMenu(IMenuManager contextMenu)
  {}

  /**
   * Set the _subNodes variable.
   * 
   * @param data
   */
  void setSubNodes(ILoopTreeNode[] data)
  {
    this._subNodes = data;
  }

  @Override
  public Object getParent()
  {
    // A connection node's selection is restored through this parent's name.
    return this._prevNode;
  }

  /**
   * Unused.
   * 
   * @see ILoopTreeNode#handleSelected()
   */
  @Override
  public void handleSelected()
  {}

  @Override
  public void handleGoTo()
  {}
}
