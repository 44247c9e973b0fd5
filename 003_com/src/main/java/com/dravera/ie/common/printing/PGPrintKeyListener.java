package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.tree.PilzTree;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Key handling for the tree in the print dialog.
 */
public class PGPrintKeyListener implements KeyListener {
  public PGPrintKeyListener() {
  }
  public void keyTyped(  KeyEvent e ) {
    
  }

  /**
   * Expands this node, then recurses only into non-leaf children, because a leaf has no path to
   * expand.
   */
  private void expandAllChildNodes( JTree tree, DefaultMutableTreeNode startingNode )
  {
    TreePath path = new TreePath( startingNode.getPath() );
    tree.expandPath( path );
      
    int childCount = startingNode.getChildCount();
    for( int i = 0; i < childCount; i++ )
    {
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)startingNode.getChildAt( i );
        
        // Bypass leaf nodes.
      if( !childNode.isLeaf() )
      {
        expandAllChildNodes( tree, childNode );
      }
    }
  }
  public void keyPressed(KeyEvent e) {
    // Assumes the listener is only attached to a PilzTree whose nodes are PGPrintNode instances;
    // other sources fail the cast.
    PilzTree tree = (PilzTree) e.getSource();
    
    TreePath selPath = null;
    
    // Casting the last selected path
    PGPrintNode node = (PGPrintNode)tree.getLastSelectedPathComponent();
    
    PGPrintNode baseNode = (PGPrintNode)tree.getModel().getRoot();
    
    //if the last selected node is null then set the basenode
    if( node != null )
    {
    	selPath = new TreePath( node.getPath() );
    }
    else
    { 
    	// With no selection, collapse, expand and expand-all act on the root.
    	selPath = new TreePath( baseNode.getPath() );
    }
    
    if( e.getKeyCode() == KeyEvent.VK_SPACE )
    {
    	if( node != null )	//send node only if it is not null
    	{
    		KeyAndMouseHandler.getInstance().handleNodeSelection( node , tree, selPath );
    	}
    	else 
    	{   		
    		// Space with no selection consumes the event, so no other listener toggles anything.
    		e.consume(); //no action to perform
    	}
    }
    
     if( e.getKeyCode() == KeyEvent.VK_SUBTRACT )
     {
        if ( tree.isExpanded( selPath ) )
        {
          tree.collapsePath( selPath );
        }
     }
     
     if( e.getKeyCode() == KeyEvent.VK_ADD )
     {
        if ( !tree.isExpanded( selPath ) )
        {
          tree.expandPath( selPath );
        }
     }
     if( e.getKeyCode() == KeyEvent.VK_MULTIPLY )
    {
    	//expand on tree
    	expandAllChildNodes( tree, node != null ? node : baseNode );
     }
  }

  public void keyReleased(KeyEvent e) {
  } 
  
  /**
   * Returns false at the first unchecked child, otherwise the last child's state; for no children
   * the passed-in value is returned.
   */
  private boolean getCheckValue( PGPrintNode node, boolean nodeCheck ) 
  {
  	//iterate nodes till a node is unchecked/deselected
    for( int i = 0, n = node.getChildCount(); i < n ; i++ )
    {
        nodeCheck = ((PGPrintNode) node.getChildAt( i ) ).getChecked();
        if( !nodeCheck ) // Break on false
        {
            return nodeCheck;
        }
    }
    return nodeCheck;
}
  /**
   * Sets the whole subtree to one state depth-first and the node itself last.
   */
  public void setNodeCheckValue(PGPrintNode node, boolean isSelected)
  {		
  		//iterate all the child nodes and set each node checked value and then recurse 
  		for(int i = 0, n = node.getChildCount(); i < n; i++)
  		{
  			PGPrintNode child = (PGPrintNode) node.getChildAt( i );
  			child.setChecked( isSelected );
  			setNodeCheckValue( child, isSelected ); 
  		}
        
  		//set check of node.
        node.setChecked( isSelected );
  
  }  
}
