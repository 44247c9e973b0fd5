package com.dravera.ie.iec.gui.browserwindow;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The goal of this model is to enforce rules in the PGBrowserTree, such as:
 * <ul>
 * <li>in multiple selection mode only non fail-safe block nodes can be selected together
 * <li>other nodes can only be selected alone.
 * </ul>
 * <p>These rules are enforced in addSelectionPath() and setSelectionPaths().
 */
public class PGBrowserSelectionModel extends DefaultTreeSelectionModel {

  /**
   * In multiple selection mode only block nodes can be added; other paths are ignored.
   */
  public void addSelectionPath(TreePath newPath)
  {
    // Specified Path is null, do nothing
    if (newPath == null)
      return;

    if (getSelectionMode() != TreeSelectionModel.SINGLE_TREE_SELECTION) 
    {
      // Clears a lone selection that is a fail safe block or non-block node before adding to it.
      checkIfBlockNodeSelected();
      
      // only block node can be selected
      PGTreeNode treeNodeLast = (PGTreeNode)newPath.getLastPathComponent();
      if (treeNodeLast instanceof PGBlockNode && !((PGBlockNode)treeNodeLast).isBlockFS()) 
      {
        super.addSelectionPath(newPath);
      }
    } 
    else
    {
      super.addSelectionPath(newPath);
    }
  }

  public void setSelectionPaths(TreePath[] pPaths) {
    // Specified Path is null, do nothing
    if (pPaths == null)
      return;

    // Less than two paths, default handling
    if (pPaths.length < 2) {
      // A single path, or none, is always accepted, so any node can be selected alone.
      super.setSelectionPaths(pPaths);
      return;
    }

    if (getSelectionMode() != TreeSelectionModel.SINGLE_TREE_SELECTION) {
      // Clears a lone selection that is a fail safe block or non-block node before adding to it.
      checkIfBlockNodeSelected();
      
      for (int i = 0; i < pPaths.length; i++) 
      {
        
        // Fail safe blocks and non-block nodes in a multiple selection are removed rather than
        // added.
        if (pPaths[i].getLastPathComponent() instanceof PGBlockNode &&
            !((PGBlockNode)pPaths[i].getLastPathComponent()).isBlockFS())
        {
          // Paths already selected outside pPaths stay selected; this adds rather than replaces.
          if (!super.isPathSelected(pPaths[i])) {
            super.addSelectionPath(pPaths[i]);
          }
        }
        else
        {
          super.removeSelectionPath(pPaths[i]);
        }
      }
      
    } else {
      super.setSelectionPaths(pPaths);
    }
  }
  
  public void checkIfBlockNodeSelected()
  {
    // no object selected 
    if(getSelectionPaths() == null)
    {
      return;
    }
    
    // more than one is selected - do nothing
    if(getSelectionPaths().length > 1)
    {
      return;
    }

    // ok, here we come just if only one node is selected
    
    // remove the selected if it is not a block or a fail safe block
      TreePath paths[] = getSelectionPaths() ;
      // Only runs with exactly one path, so the loop removes at most that one.
      for (int i = 0; i < paths.length; i++) {
        PGTreeNode listener = (PGTreeNode)paths[i].getLastPathComponent();
        if (listener instanceof PGBlockNode) {
          PGBlockNode node = (PGBlockNode)listener;
          if (node.isBlockFS())
          {
            super.removeSelectionPath(paths[i]);
            break;
          }
        }
        else
        {
            super.removeSelectionPath(paths[i]);
        }
      }
  }
}
