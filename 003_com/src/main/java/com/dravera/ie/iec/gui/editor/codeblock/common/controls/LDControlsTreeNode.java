package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;

import javax.swing.ImageIcon;

/**
 * Ladder node with the LD popup menu, for language 2.
 */
class LDControlsTreeNode extends ControlsTreeNode
{

	/**
	 * Konstruktor für LD-Komponenten, ruft den Parentkonstruktor auf.
	 * 
	 * @param buttonText der TreenodeText
	 * @param actionKey der Key der in der jeweiligen hashMap enthalten sein muss um ausgeführt werden
	 *          zu können
	 * @param actionType enthält, in Kombination mit actionKey, das in der executeAction ausgeführte
	 *          Event
	 * @param icon das Bild des Modelelements
	 * @param connected eigenständig ja/nein
	 * @param helpTag der HelpTag
	 */
	public LDControlsTreeNode(String buttonText, String actionKey, short actionType, ImageIcon icon, boolean connected, String helpTag)
	{
		// Language 2 marks ladder nodes.
		super(buttonText, actionKey, actionType, (short) 2, connected);
		((ControlsTreeNode)this).setPopupMenu( new PGPopupMenu(
				PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_BROWSER_TREE_POPUP"), //$NON-NLS-1$
				"MNU_PROGRAM_ELEMENTS_LD_POPUP"));//$NON-NLS-1$
    setHelpTag(helpTag);
	}

  /**
   * Group node constructor without a popup menu.
   */
  public LDControlsTreeNode(String buttonText, String actionKey, ImageIcon icon)
	{
		super(buttonText, actionKey, icon);
	}
}
