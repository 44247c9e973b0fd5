package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;

import javax.swing.ImageIcon;

/**
 * Class SortableTreeNode
 * A tree node whose children can be kept in order by their string value.
 * <br>
 * <br>
 *	Extends PilzTreeNode and implements the following:
 *	<br>
 *	1)  Inserts an added node at its sorted position
 *	<br>
 *	2)  Can sort its existing children
 *
 */
public class SortableTreeNode extends PilzTreeNode {


	 /******************************************
	  * Routine: SortableTreeNode
	  * constructor()
	  *
	  *	@param userObject  - the user object this TreeNode is to hold
	  *
      ******************************************/
	 public SortableTreeNode(Object userObject){

	 	        super(userObject);
	  }

	 /**
	  * Delegates to the three-string constructor, so no closed icon or command is set, only the
	  * open icon.
	  */
	 public SortableTreeNode(String name, String tooltip, String longDesc, ImageIcon openIcon){
         this(name,tooltip,longDesc);
         this._openIcon = openIcon;
	 }

	 /******************************************
	  * Routine: SortableTreeNode
	  * constructor()
	  *	@param name - name of this node
	  * @param tooltip - tooltip for this node
	  * @param longDesc - long description for this node
	  *
      ******************************************/
	 public SortableTreeNode(String name, String tooltip, String longDesc){
		 super(name);

		_name         = name;
		_tooltip      = tooltip;
		_longDesc     = longDesc;
	}


	 /******************************************
	  * Routine: SortableTreeNode
	  * constructor()
	  *	@param name - name of the user object
	  * @param tooltip - tooltip for this object
	  * @param longDesc - long description for this object
	  * @param icon - icon for this object, used both closed and open
	  * @param command - the command for this node
	  *
      ******************************************/
	 public SortableTreeNode(String name, String tooltip, String longDesc,ImageIcon icon, PilzNodeCommand command){

			this(name, tooltip, longDesc,icon,icon,command);

	 }



	 /******************************************
	  * Routine: SortableTreeNode
	  * constructor()
      ******************************************/
	 public SortableTreeNode(String name, String tooltip, String longDesc,ImageIcon closedIcon,ImageIcon openIcon,PilzNodeCommand command){
		 super(name);

		_name         = name;
		_tooltip      = tooltip;
		_longDesc     = longDesc;
		_closedIcon   = closedIcon;
		_openIcon     = openIcon;
		_nodeCommand  = command;
	}


	/******************************************
	 * Routine: SortableTreeNode
	 * constructor()
	 *
     ******************************************/
	public SortableTreeNode(String name, String tooltip, String longDesc,PilzNodeCommand command){

		super(name);

		_name         = name;
		_tooltip      = tooltip;
		_longDesc     = longDesc;
		_nodeCommand  = command;

	}


	/**
	 *	Inserts the given node as a child in the proper place
	 *
	 */
	public void add(SortableTreeNode newNode){

		 //Get the number of children this node has
		 int childCount = this.getChildCount();

		 //Get an indicator for the new node (really it is a string...)
		 // regardless, it is used for insertion
		 Comparable newNodeStr = newNode.getUserObject().toString();

		 // Iterate through all the children to see where our new node goes
		 for (int i = 0; i < childCount; i++){

			 // Get the name of the current child
		 	 String currStr = ((SortableTreeNode) this.getChildAt(i)).toString();

		 	 // If this node is less-than the current child, insert it here and return
		 	 if (newNodeStr.compareTo(currStr) < 0){

		 		// The new node goes before the first child whose string is greater, so equal names
		 		// land after existing ones; with no children the loop is skipped and the node is
		 		// appended.
		 		super.insert(newNode, i);

		 		return;
		 	 }
		}

		// No larger child was found, so the node goes at the end
		super.add(newNode);

	}

	/**
	 * Ignores the index and inserts the node at its sorted position.
	 */
	public void insert(SortableTreeNode newNode, int childIndex){


		// childIndex is never used; every insert through this overload keeps the sorted order, so
		// callers cannot place a node at a chosen index.
		add(newNode);

	}


	public void remove(){

		SortableTreeNode parent = (SortableTreeNode) this.getParent();

		// Hand off super to do the work
		super.removeFromParent();

	}
	/**
	 * Exchange sort by toString(), quadratic in the child count; with zero or one child the outer
	 * loop does nothing.
	 */
	public void sort(){

		// Get the number of children this node has
		int childCount = this.getChildCount();

		for (int i = 0; i < childCount - 1; i++){

			for (int j = i + 1 ; j <= childCount - 1; j++){

				// Children are fetched again on each pass because earlier swaps change which node
				// sits at i and j.
				SortableTreeNode lowerNode  = (SortableTreeNode) this.getChildAt(i);
				SortableTreeNode higherNode = (SortableTreeNode) this.getChildAt(j);

				//If the "lower" node is actually higher, swap
				if (lowerNode.toString().compareTo(higherNode.toString()) > 0){

					// Both nodes are removed before reinserting; removing lowerNode first shifts
					// higherNode to index j-1, and inserting higherNode at i then lowerNode at j
					// puts each into the other's old slot.
					super.remove(lowerNode);
					super.remove(higherNode);

					super.insert(higherNode,i);
					super.insert(lowerNode, j);

				}
			}
		}

	}
}
