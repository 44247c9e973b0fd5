package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;

import org.w3c.dom.Document;

/**
 * A IL actions builder
 * 
 * 
 */

class ILActionsBuilder extends AbstractActionsBuilder implements IBooleanObserver
{

	/** Flag indicating if this tree should be enabled */
	private boolean _isTreeEnabled;

	/**
	 * Constructor for class ILActionsBuilder
	 * 
	 * @param map
	 *            the manager of all program element actions.
	 * @param xmldoc
	 *            the xmldoc generates from the xml file containing all program elements.
	 */
	ILActionsBuilder(ProgramElementsActionsManager map, Document xmldoc)
	{
		// Language id 1 ties this builder to the IL tree; the same id is used below when the IL
		// nodes are enabled or disabled.
		super(map, xmldoc, (short) 1);
		// Attaching here means every change of the IL focus state calls update, which recomputes
		// the valid nodes.
		PilzStateManager.getSoleInstance().getState("IL_FOCUSED_OPERATION").attach(this);
	}

	/** @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject) */
	public void update(IBooleanSubject subject)
	{
		// The base class handles its own subjects first; only the IL focus state is handled here
		// as well.
		super.update(subject);
		if (subject.getStateType().equalsIgnoreCase("IL_FOCUSED_OPERATION"))
		{
			// The new focus state is passed as the editable flag, so losing IL focus disables the
			// trees.
			determineValidNodes(subject.getState());
		}
	}

	/** @see com.dravera.ie.iec.gui.editor.codeblock.common.actions.AbstractActionsBuilder#treeNodeFocused(java.lang.String) */
	protected void treeNodeFocused(String nodeId)
	{
		final boolean state;
		// A focused IL node enables insertion only while IL has focus and the tree was last found
		// enabled; otherwise insertion is always switched off.
		if (PilzStateManager.getSoleInstance().getState("IL_FOCUSED_OPERATION").getState())
		{
			state = _isTreeEnabled;
		}
		else
		{
			state = false;
		}
		PilzStateManager.getSoleInstance().getState("INSERTABLE_BLOCK_SELECTED").setState(state);
	}

	/** @see com.dravera.ie.iec.gui.editor.codeblock.common.actions.AbstractActionsBuilder#determineValidNodes(boolean) */
	protected void determineValidNodes(boolean isEditable)
	{
		// The enabled tree nodes depend on the active programming language and on the IL focus.
		boolean isFBLSLanguage = PilzStateManager.getSoleInstance().getState("FB_EDITOR_LANGUAGE").getState();
		boolean isLDLanguage = PilzStateManager.getSoleInstance().getState("LD_EDITOR_LANGUAGE").getState();
		boolean isILLanguage = PilzStateManager.getSoleInstance().getState("IL_EDITOR_LANGUAGE").getState();
		boolean isILFocused = PilzStateManager.getSoleInstance().getState("IL_FOCUSED_OPERATION").getState();

		IControlManager cman = IControlManager.singleton.getControlManager();

		// The tree is never enabled in service mode, whatever isEditable says.
		_isTreeEnabled = isEditable
				&& !PilzStateManager.getSoleInstance().getState("SERVICE").getState();

		// Check if the tree should be enabled
		if (!_isTreeEnabled)
		{
			// Disable the tree and the operands in all languages
			cman.setNodesEnabled((short) 3, null);
			// Passing null disables every node of that language's tree.
			cman.setNodesEnabled((short) 2, null);
			cman.setNodesEnabled((short) 1, null);
		}
		// Check if LD language is in use while IL is focused.
		else if (isLDLanguage && isILFocused)
		{
			// With LD as the editor language and IL focused, only the stand-alone elements of the
			// FBLS and LD trees stay enabled.
			cman.setNodesEnabled((short) 3, getStandAloneElementsForLanguage((short) 3));
			cman.setNodesEnabled((short) 2, getStandAloneElementsForLanguage((short) 2));
		}
		// Check if FBLS language is in use.
		else if (isFBLSLanguage && isILFocused)
		{
			cman.setNodesEnabled((short) 3, getStandAloneElementsForLanguage((short) 3));
			// For FBLS only the FBLS tree keeps its stand-alone elements; the LD tree is fully
			// disabled.
			cman.setNodesEnabled((short) 2, null);
		}
		else if (isILLanguage)
		{
			// When none of the branches above match, the trees of languages 2 and 3 keep their
			// previous state.
			cman.setNodesEnabled((short) 3, null);
			cman.setNodesEnabled((short) 2, null);
		}

		// If IL is not focused the IL tree will be disabled, otherwise it will be enabled
		// depending on _isTreeEnabled
		if (!isILFocused)
		{
			// Without IL focus the IL tree is left as it is, but the flag is cleared so
			// treeNodeFocused reports nothing insertable.
			_isTreeEnabled = false;
		}
		else
		{
			// This overload takes a boolean instead of a node list and enables or disables the
			// whole IL tree.
			cman.setNodesEnabled((short) 1, _isTreeEnabled);
		}
	}
}
