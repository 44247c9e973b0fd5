package com.dravera.ie.mpnoz.gui.output.loops;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.loops.PathStep;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.ILoopTreeNode;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.TreeComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link ILoopOutputController} and as such a controller for loops tabs.
 * 
 */
class LoopOutputController implements ILoopOutputController
{
  /**
   * Read once at construction; showLoops reads it again if it is null.
   */
  private IOutputWindow _outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab()
      .getOutputWindow();
  private TreeComposite _loopTree;
  private LoopRootNode _rootNode;

  public LoopOutputController()
  {}

  /**
   * If the loops tree is not null bring the loop tree composite to the front.
   */
  public void selectTab()
  {
    if (this._loopTree != null && !this._loopTree.isDisposed())
    {
      this._outputWindow.showComposite(this._loopTree);
    }
  }

  /**
   * Call {@link IOutputWindow#disposeComposite(org.eclipse.swt.widgets.Control)} on the _loopTree and reset it to
   * null. <BR>
   */
  public void close()
  {
    this._outputWindow.disposeComposite(this._loopTree);
    // After close, the next showLoops builds a new tree instead of updating.
    this._loopTree = null;
  }

  /**
   * Add a new loops page with _outputWindow's createTreeComposite. <BR>
   * If the page already exists instead update all loops with {@link #updateLoops(List)}.
   * 
   * @param loops
   *          The list of loops to display.
   * @param expand
   *          Unused.
   * @see ILoopOutputController#showLoops(List, boolean)
   */
  public void showLoops(List<List<PathStep>> loops, boolean expand)
  {
    if (this._outputWindow == null)
    {
      this._outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
    }
    // A live tree is updated in place; otherwise a new root and tree composite are built.
    if ((this._loopTree != null) && (!this._loopTree.isDisposed()))
    {
      updateLoops(loops);
    }
    else
    {
      this._rootNode = new LoopRootNode();
      ILoopTreeNode[] loopnodes = createNodes(loops);
      this._rootNode.setSubNodes(loopnodes);

      LoopContentLabelProvider lcp = new LoopContentLabelProvider();
      // lcp serves as both the content provider and the label provider.
      this._loopTree = this._outputWindow.createTreeComposite(
          MPNOZResourceManager.instance().getResourceString("LoopOutputController_Loops"), this._rootNode, lcp, lcp,
          false);
    }
  }

  /**
   * Update the loops tab with new loops, but take care of the currently selected and expanded fields for which you
   * want to retain the current states.
   * 
   * @param loops
   *          The different loops.
   */
  public void updateLoops(List<List<PathStep>> loops)
  {
    if ((this._loopTree == null) || (this._loopTree.isDisposed()))
      return;

    // Redraw stays off while nodes are rebuilt and expansion and selection are restored, and is
    // switched back on at the end.
    this._loopTree.getControl().setRedraw(false);
    try
    {

    ILoopTreeNode[] loopNodes = createNodes(loops);

    Object[] expanded = this._loopTree.getExpandedElements();
    Object[] selected = this._loopTree.getSelection();
    int length = selected.length;
    // This holds the parent name of each selected node, e.g. the loop name for a selected
    // connection. It lets a selected connection be found again under the loop of the same name.
    String[] selectedParents = new String[length];
    for (int i = 0; i < length; i++)
    {
      selectedParents[i] = ((ILoopTreeNode) ((ILoopTreeNode) selected[i]).getParent()).getName();
    }

    List<ILoopTreeNode> newExpanded = new ArrayList<ILoopTreeNode>();
    List<ILoopTreeNode> newSelected = new ArrayList<ILoopTreeNode>();

    // The new nodes are fresh objects, so matching is by display name. A loop keeps its expanded
    // or selected state only if its number is unchanged.
    for (ILoopTreeNode node : loopNodes)
    {
      String nodeName = node.getName();
      for (Object aExpanded : expanded)
      {
        if (nodeName.equals(((ILoopTreeNode) aExpanded).getName()))
        {
          newExpanded.add(node);
        }
      }
      for (Object aSelected : selected)
      {
        if (nodeName.equals(((ILoopTreeNode) aSelected).getName()))
        {
          newSelected.add(node);
        }
      }
      ILoopTreeNode[] subNodes = node.getSubNodes();
      for (int j = 0; j < length; j++)
      {
        if (!selectedParents[j].equals(nodeName))
          continue;
        for (ILoopTreeNode subNode : subNodes)
          if (subNode.getName().equals(((ILoopTreeNode) selected[j]).getName()))
          {
            newSelected.add(subNode);
          }
      }
    }
    this._rootNode.setSubNodes(loopNodes);
    this._loopTree.refresh();
    this._loopTree.setExpandedElements(newExpanded.toArray());
    this._loopTree.setSelection(newSelected.toArray());
    }
    finally
    {
    this._loopTree.getControl().setRedraw(true);
    }
  }

  /**
   * Create the different nodes of the loop out tab.
   * 
   * @param loops
   *          The loops for which node objects will be built.
   * @return The nodes of the single loops.
   */
  private ILoopTreeNode[] createNodes(List<List<PathStep>> loops)
  {
    // One loop node per loop, named with its list position plus one.
    ILoopTreeNode[] result = new ILoopTreeNode[loops.size()];

    for (int outerIndex = 0; outerIndex < loops.size(); outerIndex++)
    {
      int numLoopElements = 0;
      List<PathStep> loopSteps = loops.get(outerIndex);
      // sizeJ counts the steps that have a target input.
      int sizeJ = loopSteps.size();
      for (int i = 0; i < loopSteps.size(); i++)
      {
        if (loopSteps.get(i).getInputNumberOnTargetNode() == -1)
          sizeJ--;
      }
      numLoopElements = sizeJ;
      LoopTreeNode curLoopNode = new LoopTreeNode(outerIndex + 1, this._rootNode);
      // One slot per step with a target input, minus the last step, which the loop below never
      // visits. For example, 5 steps with one -1 input among the first four give 3 slots.
      LoopElementNode[] loopElems = new LoopElementNode[numLoopElements
          - (loopSteps.get(loopSteps.size() - 1).getInputNumberOnTargetNode() == -1 ? 0 : 1)];
      int indexOfDrawnElements = 0;
      for (int i = 0; i < loopSteps.size() - 1; i++)
      {
        PathStep curNode = loopSteps.get(i);
        // The node is built before the filter, but numbering uses the count of drawn elements, so
        // the names stay consecutive.
        LoopElementNode loopElemNode = new LoopElementNode(indexOfDrawnElements + 1, curNode, loopSteps, curLoopNode);

        if (curNode.getInputNumberOnTargetNode() <= -1)
          continue;

        loopElems[indexOfDrawnElements] = loopElemNode;
        indexOfDrawnElements++;
      }
      curLoopNode.setSubNodes(loopElems);
      result[outerIndex] = curLoopNode;
    }

    return result;
  }
}
