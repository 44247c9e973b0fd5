/*
 * Builds and drives the program-element tree for language code 3. createModels reads the action
 * catalogue once and fills two parallel node trees, FS and ST. It also caches one
 * EditorActionEvent per action type in the owning ControlsTreeDialog and installs one model
 * according to the FS mode state. modeChange later swaps between the two prebuilt models, and
 * setNodesEnabled and setInvertNodeEnabled change leaves of whichever model is active. Catalogue
 * order matters: each type entry opens a group, and the action entries that follow attach to the
 * most recent group.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.editor.codeblock.common.ActionConstants;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.ActionAttributes;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.ActionTypeAttributes;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.IProgramElementsActions;
import com.dravera.ie.iec.gui.facade.Application;

import images.Images;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class FBControlsTree
	extends AbstractControlsTree
{
	/**
	 * Konstruktor, ruft den Parentkonstruktor auf.
	 * 
	 * @param controlsTreeDialog
	 *          das Eltern-Objekt
	 * @param language
	 *          die aktuelle Sprache
	 */
	FBControlsTree(ControlsTreeDialog controlsTreeDialog, short language)
	{
		super(controlsTreeDialog, language);
		setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_OPERATION_LIST_FB_OFFLINE")); //$NON-NLS-1$
		// F2 pressed in this tree is passed to the dialog's replace handling; see the key listener
		// below.
		addKeyListener(new FBControlsTreeKeyListener());
	}

	/**
	 * Erzeugt die Modelle für die FS und die ST Knoten.
	 */
	void createModels()
	{
		// Index 0 holds the FS model and index 1 the ST model; modeChange reads them in this
		// order.
		_modeModels = new DefaultTreeModel[2];
		
		// Anfrage an die Komponente, die alle Funktionsbausteine liefert
		Collection trans = IProgramElementsActions.singleton.getInstance().getActionsForLanguage((short) 3);

		// Modelle für die Mode-Nodes, die stehen als Root der BE-Modelle an Index 0 und 1
		PilzTreeNode root_FS_Nodes = new PilzTreeNode();
		PilzTreeNode root_ST_Nodes = new PilzTreeNode();
		
		// These track the group opened by the latest type entry and stay null until the first one
		// arrives, so a non-root action listed before any type entry would be added to a null
		// parent.
		ControlsTreeNode currentFBGroup_FS_Node = null;
		ControlsTreeNode currentFBGroup_ST_Node = null;
		for (Object attribObject : trans)
		{
			// TreeNode für die Funktionsbausteine erzeugen und je ein Modell füllen 
			if(attribObject instanceof ActionTypeAttributes)
			{
				ActionTypeAttributes attribs = (ActionTypeAttributes)attribObject;
				String name = attribs.getName();
				
				String groupName = PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_"+name); //$NON-NLS-1$
				
				String tag = attribs.getHelpTag();
				// Separate FS and ST instances let each model own its group node and its children
				// independently, with the same label, key and help tag.
				currentFBGroup_ST_Node = new FBControlsTreeNode(groupName, name, null);
				currentFBGroup_FS_Node = new FBControlsTreeNode(groupName, name, null);
				currentFBGroup_FS_Node.setHelpTag(tag);
				currentFBGroup_ST_Node.setHelpTag(tag);
				root_ST_Nodes.add(currentFBGroup_ST_Node);
				root_FS_Nodes.add(currentFBGroup_FS_Node);
			}
			else if (attribObject instanceof ActionAttributes)
			{
				ActionAttributes attribs = (ActionAttributes)attribObject;
				
				// Alle an diese Aktion geknüpftenen EditorActionEvents im Cache ablegen
				short action = ActionConstants.getValueForConstant(attribs.getName());
				String[] actionTypes = attribs.getActionTypes();
				// One event is cached per declared action type under the action's name. For
				// example, an action with two types yields two events with the same action value,
				// connection slot and language 3, differing only in type.
				for (int k = 0; k < actionTypes.length; k++)
				{
					short type = ActionConstants.getValueForConstant(actionTypes[k]);
					short connSlot = attribs.getConnectionSlot();
					EditorActionEvent event = new EditorActionEvent(action, type,connSlot);
					event.setLanguage((short) 3);
					getControlsDialog().addEventToCache(attribs.getName(), event);
				}

				
				// Root-level actions bypass the current group; the FS and ST flags are checked
				// separately, so an action flagged for both gets one node in each tree.
				if(attribs.isChildOfRoot())
				{
					if(attribs.isFsAction())
						addFunctionBlockNode(root_FS_Nodes, attribs);
					if(attribs.isStAction())
						addFunctionBlockNode(root_ST_Nodes, attribs);
				}
				else
				{
					if(attribs.isFsAction())
						addFunctionBlockNode(currentFBGroup_FS_Node, attribs);
					if(attribs.isStAction())
						addFunctionBlockNode(currentFBGroup_ST_Node, attribs);
				}
			}
		}
		
		_modeModels[0] = new DefaultTreeModel(root_FS_Nodes);
		_modeModels[1] = new DefaultTreeModel(root_ST_Nodes);

		Application.instance().getAppOperationMode();
		// Selects the initial model from the FS mode state: true shows the FS tree, false the ST
		// tree.
		modeChange(AppOperationMode.FSmode.getState());
	}

	/**
	 * Setzt das Modell auf das den jeweiligen Bedingungen entsprechendem Modell.
	 * 
	 * @param fsOrSt
	 *          Flag für Free Style/Standard
	 */
	void modeChange(boolean fsOrSt)
	{
		setModel(fsOrSt ? _modeModels[0] : _modeModels[1]);
	}

	/**
	 * Setzt die Blattknoten enabled oder disabled, je nachdem ob ihre Aktion in der Liste enthalten ist.<br>
	 * Ist die Liste null, werden alle Blattknoten disabled.
	 * 
	 * @param actions die Werte der erlaubten Aktionen
	 */
	protected void setNodesEnabled(ArrayList actions)
	{
		// A null list disables every reachable leaf instead of matching against anything.
		if(actions == null)
			disableLeafNodes();
		else {
	    // Only the currently set model is updated; nodes of the other mode keep their previous
	    // enabled state until this runs again after a switch.
	    TreeNode model_root = (TreeNode)getModel().getRoot();
	    
	    ControlsTreeNode currentGroupNode;
	    ControlsTreeNode currentFBLeaf;
	    
	    for (int i = 0; i < model_root.getChildCount(); i++)
	    {
	    	currentGroupNode = (ControlsTreeNode)model_root.getChildAt(i);

	    	// Leaves directly under the root are the actions added with isChildOfRoot, so they are
	    	// matched here before the group loop.
	    	if(currentGroupNode.isLeaf())
	    	{
	    		getControlsDialog().getEventFromCache(currentGroupNode.getActionKey(), currentGroupNode.getActionType());
	    		short actionName = ActionConstants.getValueForConstant(currentGroupNode.getActionKey());
	    		// The list holds Short action values, not key strings: the node's key is converted
	    		// with ActionConstants and boxed before the lookup. For example, a key that maps
	    		// to value 12 is enabled only if the list contains Short 12.
	    		currentGroupNode.setEnabled(actions.contains(new Short(actionName)));
	    	}
	    	
	    	// Die Kinder der Gruppenknoten durchlaufen
	    	for (int j = 0; j < currentGroupNode.getChildCount(); j++)
	    	{
	    		currentFBLeaf = (ControlsTreeNode)currentGroupNode.getChildAt(j);
	    		
	    		// Alle enabled, deren Name im Array enthalten ist
	    		if(currentFBLeaf.isLeaf())
	    		{
	    			getControlsDialog().getEventFromCache(currentFBLeaf.getActionKey(), currentFBLeaf.getActionType());
	    			short actionName = ActionConstants.getValueForConstant(currentFBLeaf.getActionKey());
	    			currentFBLeaf.setEnabled(actions.contains(new Short(actionName)));
	    		}
	    	}
	    }
		}
		// Repaint so the changed enabled flags become visible without a model event.
		repaint();
	}

	/**
	 * Same two-level walk as setNodesEnabled, but every leaf reached is set to disabled.
	 */
	private void disableLeafNodes() 
	{
    TreeNode model_root = (TreeNode)getModel().getRoot();
    
    ControlsTreeNode currentGroupNode;
    ControlsTreeNode currentFBLeaf;
    
    for (int i = 0; i < model_root.getChildCount(); i++)
    {
    	currentGroupNode = (ControlsTreeNode)model_root.getChildAt(i);

    	if(currentGroupNode.isLeaf())
    	{
    		currentGroupNode.setEnabled(false);
    	}
    	
    	// Die Kinder der Gruppenknoten durchlaufen
    	for (int j = 0; j < currentGroupNode.getChildCount(); j++)
    	{
    		currentFBLeaf = (ControlsTreeNode)currentGroupNode.getChildAt(j);
    		
    		// Alle Blattknoten disabled
    		if(currentFBLeaf.isLeaf())
    		{
    			currentFBLeaf.setEnabled(false);
    		}
    	}
    }
	}

	/**
	 * Treats the last child of the active model's root as the invert node, so the catalogue must
	 * list that entry last and the root must have at least one child.
	 */
	void setInvertNodeEnabled(boolean enable)
	{
		TreeNode model_root = (TreeNode)getModel().getRoot();
  	ControlsTreeNode invert = (ControlsTreeNode)model_root.getChildAt(model_root.getChildCount()-1);
  	invert.setEnabled(enable);
  	updateUI();
	}
	
	private class FBControlsTreeKeyListener
		extends KeyAdapter
	{
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
		 */
		public void keyPressed(KeyEvent e)
		{
			// Only F2 triggers an action here; the key event is not consumed.
			if(e.getKeyCode() == KeyEvent.VK_F2)
			{
				getControlsDialog().handleReplaceProgramElement();
			}
		}
	}

  private void addFunctionBlockNode(PilzTreeNode parent, ActionAttributes attribs)
  {
  	String buttonText = PilzResourceManager.instance()
		  .getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_" + attribs.getName()); //$NON-NLS-1$
  	// The image name is resolved relative to the Images class, so it must name a resource
  	// reachable from there.
  	ImageIcon icon = new ImageIcon(Images .class.getResource(attribs.getImageName()));

  	// Only the first declared action type becomes the node's type, so getActionTypes must not be
  	// empty; any further types exist only as cached events.
  	short actionType = ActionConstants.getValueForConstant(attribs.getActionTypes()[0]);
  	ControlsTreeNode node = new FBControlsTreeNode(buttonText, attribs.getName(), actionType, icon, attribs.isStandAlone(),attribs.getHelpTag());
  	parent.add(node);
  }

}
