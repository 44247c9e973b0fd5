/*
 * Builds and drives the program-element tree for language code 2, following the same scheme as the
 * other controls trees. createModels turns catalogue type entries into paired FS/ST group nodes
 * and attaches action entries as LDControlsTreeNode leaves under the current group or the root. It
 * caches one EditorActionEvent per action type in the dialog and installs the model chosen by the
 * FS mode state. setNodesEnabled and setInvertNodeEnabled then act only on whichever model is
 * currently set.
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
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import images.Images;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

class LDControlsTree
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
	LDControlsTree(ControlsTreeDialog controlsTreeDialog, short language)
	{
		super(controlsTreeDialog, language);
		setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_OPERATION_LIST_LD_OFFLINE")); //$NON-NLS-1$
	}

	/**
	 * Erzeugt die Modelle für die FS und die ST Knoten.
	 */
	void createModels()
	{
		_modeModels = new DefaultTreeModel[2];
		Collection trans = IProgramElementsActions.singleton.getInstance().getActionsForLanguage((short) 2);

		// Modelle für die Mode-Nodes, die stehen als Root der BE-Modelle an Index 0 und 1
		PilzTreeNode root_FS_Nodes = new PilzTreeNode();
		PilzTreeNode root_ST_Nodes = new PilzTreeNode();

		// These hold the group from the latest type entry and are null until the first one, so
		// entries that attach to a group must follow a type entry.
		ControlsTreeNode currentContactsGroup_FS_Node = null;
		ControlsTreeNode currentContactsGroup_ST_Node = null;

		for (Object attribObject : trans)
		{
			// Gruppenknoten erzeugen und je ein Modell füllen
			if(attribObject instanceof ActionTypeAttributes)
			{
				ActionTypeAttributes attribs = (ActionTypeAttributes)attribObject;
				String name = attribs.getName();

				String groupName = PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_" + name); //$NON-NLS-1$
				String tag = attribs.getHelpTag();
				// Group nodes are FBControlsTreeNode instances made with the three-argument
				// constructor, which sets no popup menu; only the leaves are LDControlsTreeNode.
				currentContactsGroup_ST_Node = new FBControlsTreeNode(groupName, name, null);
				currentContactsGroup_FS_Node = new FBControlsTreeNode(groupName, name, null);
				currentContactsGroup_FS_Node.setHelpTag(tag);
				currentContactsGroup_ST_Node.setHelpTag(tag);
				root_ST_Nodes.add(currentContactsGroup_ST_Node);
				root_FS_Nodes.add(currentContactsGroup_FS_Node);
			}
			else if(attribObject instanceof ActionAttributes)
			{
				ActionAttributes attribs = (ActionAttributes)attribObject;

				// Alle an diese Aktion geknüpftenen EditorActionEvents im Cache ablegen
				this.addActionToCaches(attribs);

				// Root-level actions bypass the group; FS and ST membership are decided
				// independently for each entry.
				if(attribs.isChildOfRoot())
				{
					if(attribs.isFsAction())
						addLadderLogicNode(root_FS_Nodes, attribs);
					if(attribs.isStAction())
						addLadderLogicNode(root_ST_Nodes, attribs);
				}
				else
				{
					if(attribs.isFsAction())
						addLadderLogicNode(currentContactsGroup_FS_Node, attribs);
					if(attribs.isStAction())
						addLadderLogicNode(currentContactsGroup_ST_Node, attribs);
				}
			}
		}

		// Index 0 is FS and index 1 is ST, as modeChange expects.
		_modeModels[0] = new DefaultTreeModel(root_FS_Nodes);
		_modeModels[1] = new DefaultTreeModel(root_ST_Nodes);

		PGMainFrame.getAppOperationMode();
		// The initial model follows the FS mode state: true selects FS, false selects ST.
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
	 * Setzt den letzten Knoten unter der Wurzel enabled oder disabled.
	 */
	void setInvertNodeEnabled(boolean enable)
	{
		// Assumes the last child of the active root is the invert node, so the catalogue must
		// place it last, and an empty root cannot supply one.
		TreeNode model_root = (TreeNode)getModel().getRoot();
		ControlsTreeNode invert = (ControlsTreeNode)model_root.getChildAt(model_root
				.getChildCount() - 1);
		invert.setEnabled(enable);
		repaint();
	}

	private void addLadderLogicNode(PilzTreeNode parent, ActionAttributes attribs)
	{
		String buttonText = PilzResourceManager.instance().getResourceString("CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_" + attribs.getName()); //$NON-NLS-1$
		ImageIcon icon = new ImageIcon(Images.class.getResource(attribs.getImageName()));

		// Only the first declared action type is stored on the node, so the type array must have
		// at least one entry.
		short actionType = ActionConstants.getValueForConstant(attribs.getActionTypes()[0]);
		ControlsTreeNode node = new LDControlsTreeNode(buttonText, attribs.getName(), actionType, icon, attribs.isStandAlone(),attribs.getHelpTag());
		parent.add(node);
	}

	/**
	 * One event per action type is cached under the action's name, built from the numeric action
	 * value with language 2 and no connection slot. For example, two types give two events
	 * differing only in type.
	 */
	private void addActionToCaches(ActionAttributes attribs) 
	{
		String[] actionTypes = attribs.getActionTypes();
		
		for (int k = 0; k < actionTypes.length; k++)
		{
			short type = ActionConstants.getValueForConstant(actionTypes[k]);
			short actionName = ActionConstants.getValueForConstant(attribs.getName());
			EditorActionEvent event = new EditorActionEvent(actionName,type);
			event.setLanguage((short) 2);
			getControlsDialog().addEventToCache(attribs.getName(), event);
		}
		
	}

	/**
	 * Setzt die Blattknoten enabled oder disabled, je nachdem ob ihr Aktionsschlüssel in der Liste enthalten ist.<br>
	 * Ist die Liste null, werden alle Blattknoten disabled.
	 */
	protected void setNodesEnabled(ArrayList actions)
	{
		// Only leaves inside groups are visited; leaves directly under the root keep their current
		// state.
		TreeNode model_root = (TreeNode)getModel().getRoot();
		ControlsTreeNode currentGroupNode;
		ControlsTreeNode currentLeaf;
		for (int i = 0; i < model_root.getChildCount(); i++)
		{
			currentGroupNode = (ControlsTreeNode)model_root.getChildAt(i);
			for (int j = 0; j < currentGroupNode.getChildCount(); j++)
			{
				currentLeaf = (ControlsTreeNode)currentGroupNode.getChildAt(j);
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
}
