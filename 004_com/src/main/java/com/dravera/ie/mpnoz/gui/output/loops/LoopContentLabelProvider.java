/*
 * Every method casts its argument to ILoopTreeNode, so the viewer's input and every element it
 * shows must be such a node, or a ClassCastException follows.
 */
package com.dravera.ie.mpnoz.gui.output.loops;

import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.ILoopTreeNode;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Content and label provider of the loops tree: the nodes below the root, each shown by its name.
 */
public class LoopContentLabelProvider extends LabelProvider implements ITreeContentProvider
{
  @Override
  public Object[] getElements(Object inputElement)
  {
    // The input node itself gets no row; its sub-nodes become the top level.
    return getChildren(inputElement);
  }

  @Override
  public Object[] getChildren(Object parentElement)
  {
    return ((ILoopTreeNode) parentElement).getSubNodes();
  }

  @Override
  public Object getParent(Object element)
  {
    return ((ILoopTreeNode) element).getParent();
  }

  @Override
  public boolean hasChildren(Object element)
  {
    ILoopTreeNode[] subNodes = ((ILoopTreeNode) element).getSubNodes();
    // A null sub-node array counts as a leaf, like an empty one, so no expand arrow is drawn.
    return subNodes != null && subNodes.length > 0;
  }

  @Override
  public String getText(Object element)
  {
    return ((ILoopTreeNode) element).getName();
  }
}
