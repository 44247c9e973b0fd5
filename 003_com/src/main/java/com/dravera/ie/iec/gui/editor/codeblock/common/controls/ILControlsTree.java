/*
 * Builds and drives the instruction tree for language code 1. createModels walks the action
 * catalogue, creates an FS/ST group pair for each type entry and places leaves under the current
 * group or the root. It caches events in the ControlsTreeDialog, then installs the FS or ST model.
 * The two setNodesEnabled overloads change grouped leaves in the active model, one uniformly and
 * one by matching action keys. Unlike the FB tree, groups are plain ControlsTreeNode instances,
 * and an FS group with no children is removed when the next group starts.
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

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class ILControlsTree
	extends AbstractControlsTree
{
	/**
	 * Konstruktor, ruft den Parentkonstruktor auf.
	 * 
	 * @param controlsTreeDialog
	 *          das Eltern-Objekt
	 */
	ILControlsTree(ControlsTreeDialog controlsTreeDialog, short language)
	{
		super(controlsTreeDialog, language);
		setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_OPERATION_LIST_IL_OFFLINE")); //$NON-NLS-1$
	}
	
	/**
	 * Erzeugt die Modelle für die FS und die ST Knoten.
	 */
	void createModels()
	{
		_modeModels = new DefaultTreeModel[2];
		Collection trans = IProgramElementsActions.singleton.getInstance().getActionsForLanguage((short) 1);

		// Modelle für die Mode-Nodes, die stehen als Root der BE-Modelle an Index 0 und 1
		PilzTreeNode root_FS_Nodes = new PilzTreeNode();
		PilzTreeNode root_ST_Nodes = new PilzTreeNode();

		// Latest group pair; a non-root action listed before the first type entry would reach
		// addInstructionListNode with a null parent.
		ControlsTreeNode currentInstructionGroup_FS_Node = null;
		ControlsTreeNode currentInstructionGroup_ST_Node = null;

		for (Object attribObject : trans)
		{
			// TreeNode für die Instruktions erzeugen
			if(attribObject instanceof ActionTypeAttributes)
			{
				// When a new type entry arrives, the previous FS group is removed if nothing was
				// added to it, for example a group whose actions are all ST-only. The matching ST
				// group is kept, and the catalogue's last group is not checked because no later
				// type entry follows it.
				if(currentInstructionGroup_FS_Node!=null)
				{
					if (currentInstructionGroup_FS_Node.getChildCount() < 1)
						root_FS_Nodes.remove(currentInstructionGroup_FS_Node);
				}
				ActionTypeAttributes attribs = (ActionTypeAttributes)attribObject;
				String name = attribs.getName();

				String groupName = PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_" + name); //$NON-NLS-1$				
				String tag = attribs.getHelpTag();
				currentInstructionGroup_FS_Node = new ControlsTreeNode(groupName, name, null);
				currentInstructionGroup_ST_Node = new ControlsTreeNode(groupName, name, null);
				currentInstructionGroup_FS_Node.setHelpTag(tag);
				currentInstructionGroup_ST_Node.setHelpTag(tag);
				root_FS_Nodes.add(currentInstructionGroup_FS_Node);
				root_ST_Nodes.add(currentInstructionGroup_ST_Node);

			}
			else if (attribObject instanceof ActionAttributes)
			{
				
				ActionAttributes attribs = (ActionAttributes)attribObject;

				// Alle an diese Aktion geknüpftenen EditorActionEvents im Cache ablegen
				this.addActionToCaches(attribs);

				// Root-level actions skip the group; the FS and ST flags are independent, so one
				// entry may produce a node in both trees.
				if(attribs.isChildOfRoot())
				{
					if(attribs.isFsAction())
						addInstructionListNode(root_FS_Nodes, attribs);
					if(attribs.isStAction())
						addInstructionListNode(root_ST_Nodes, attribs);
				}
				else
				{
				if(attribs.isFsAction())
					addInstructionListNode(currentInstructionGroup_FS_Node, attribs);
				if(attribs.isStAction())
					addInstructionListNode(currentInstructionGroup_ST_Node, attribs);
			}
			}
		}
		// Index 0 is FS and index 1 is ST, matching the order modeChange reads.
		_modeModels[0] = new DefaultTreeModel(root_FS_Nodes);
		_modeModels[1] = new DefaultTreeModel(root_ST_Nodes);
		Application.instance().getAppOperationMode();
		// The initial model is chosen from the FS mode state: true selects FS, false selects ST.
		modeChange(AppOperationMode.FSmode.getState());
	}

	/**
	 * Caches one event per action type under the action's name. Unlike the FB and LD trees, the
	 * event is built from the action's string constant value and carries no connection slot;
	 * language is set to 1.
	 */
	private void addActionToCaches(ActionAttributes attribs) 
	{
		String[] actionTypes = attribs.getActionTypes();
		
		for (int k = 0; k < actionTypes.length; k++)
		{
			short type = ActionConstants.getValueForConstant(actionTypes[k]);
			String actionName = ActionConstants.getStringValueForConstant(attribs.getName());
			EditorActionEvent event = new EditorActionEvent(actionName,type);
			event.setLanguage((short) 1);
			getControlsDialog().addEventToCache(attribs.getName(), event);
		}
		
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
	 * 
	 * Setzt alle Blattknoten enabled oder disabled, je nach Parameter.
	 * 
	 * @param enabled
	 *          true = enabled; false = disabled
	 */
	protected void setNodesEnabled(boolean enabled)
	{
		// Only grandchildren of the root are touched, that is, leaves inside groups; leaves added
		// directly under the root keep their state.
		TreeNode model_root = (TreeNode)getModel().getRoot();

		ControlsTreeNode currentGroupNode;
		ControlsTreeNode currentLeaf;
		
		for (int i = 0; i < model_root.getChildCount(); i++)
		{
			currentGroupNode = (ControlsTreeNode)model_root.getChildAt(i);
			
			for (int j = 0; j < currentGroupNode.getChildCount(); j++)
			{
				currentLeaf = (ControlsTreeNode)currentGroupNode.getChildAt(j);
				
				if(currentLeaf.isLeaf())
					currentLeaf.setEnabled(enabled);
			}
				
		}
		repaint();

	}

	/**
	 * Setzt die Blattknoten enabled oder disabled, je nachdem ob ihr Aktionsschlüssel in der Liste enthalten ist.<br>
	 * Ist die Liste null, werden alle Blattknoten disabled.
	 * 
	 * @param actions die Schlüssel der erlaubten Aktionen
	 */
	protected void setNodesEnabled(ArrayList actions)
	{
    // Here the list holds action key strings, compared with each leaf's getActionKey. For example,
    // a list containing one leaf's key enables that leaf and disables every other grouped leaf.
    TreeNode model_root = (TreeNode)getModel().getRoot();

    ControlsTreeNode currentGroupNode;
    ControlsTreeNode currentLeaf;

    for (int i = 0; i < model_root.getChildCount(); i++)
    {
    	currentGroupNode = (ControlsTreeNode)model_root.getChildAt(i);

    	for (int j = 0; j < currentGroupNode.getChildCount(); j++)
    	{
    		currentLeaf = (ControlsTreeNode)currentGroupNode.getChildAt(j);
    		
    		// A null list disables every grouped leaf; leaves directly under the root are not
    		// visited in either case.
    		if(actions==null)
    		{
		    	if(currentLeaf.isLeaf())
		    		currentLeaf.setEnabled(false);
    		}
    		else
    		if(currentLeaf.isLeaf())
    			currentLeaf.setEnabled(actions.contains(currentLeaf.getActionKey()));
    	}

    }
		repaint();
	}

	private void addInstructionListNode(PilzTreeNode parent,	ActionAttributes attribs)
	{
  	String buttonText = PilzResourceManager.instance()
		  .getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_" + attribs.getName()); //$NON-NLS-1$
  	ImageIcon icon = new ImageIcon(Images .class.getResource(attribs.getImageName()));

  	// Only the first declared action type is stored on the node; an empty type array fails here
  	// with an index exception.
  	short actionType = ActionConstants.getValueForConstant(attribs.getActionTypes()[0]);
  	ControlsTreeNode node = new ILControlsTreeNode(buttonText, attribs.getName(), actionType, icon, attribs.isStandAlone(),attribs.getHelpTag());
  	parent.add(node);
	}
}
