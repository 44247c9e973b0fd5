package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;

import javax.swing.ImageIcon;

/**
 * Instruction-list node with the IL popup menu, for language 1.
 */
class ILControlsTreeNode extends ControlsTreeNode
{

	/**
	 * Konstruktor für Instruktionen, ruft den Parentkonstruktor auf. 
	 * @param buttonText der TreenodeText
	 * @param actionKey der Key der in der jeweiligen hashMap enthalten sein muss um ausgeführt werden zu können
	 * @param actionType enthält, in Kombination mit actionKey, das in der executeAction ausgeführte Event
	 * @param icon das Bild des Modelelements
	 * @param connected eigenständig ja/nein
	 * @param helpTag der HelpTag
	 */
	public ILControlsTreeNode(String buttonText, String actionKey, short actionType, ImageIcon icon, boolean connected, String helpTag)
	{
		// Language 1 marks instruction-list nodes.
		super(buttonText, actionKey, actionType, (short) 1, connected);
		((ControlsTreeNode)this).setPopupMenu( new PGPopupMenu(
				PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_BROWSER_TREE_POPUP"), //$NON-NLS-1$
				"MNU_PROGRAM_ELEMENTS_IL_POPUP"));//$NON-NLS-1$
		setHelpTag(helpTag);
	}

  /**
   * Group node constructor without a popup menu.
   */
  public ILControlsTreeNode(String buttonText, String actionKey, ImageIcon icon)
	{
		super(buttonText, actionKey, icon);
	}
}
