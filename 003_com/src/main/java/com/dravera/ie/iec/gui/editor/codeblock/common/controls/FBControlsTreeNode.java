package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.ActionConstants;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tree node for function blocks whose popup menu shows the branch item only for terminator
 * actions.
 */
class FBControlsTreeNode extends ControlsTreeNode
{

  /**
   * Branch item taken from the menu once, so it can be added and removed again later.
   */
  private JMenuItem _branchMenu;

  /**
	 * Konstruktor für Funktionsbausteine, ruft den Parentkonstruktor auf.
	 * 
	 * @param buttonText der TreenodeText
	 * @param actionKey der Key der in der jeweiligen hashMap enthalten sein muss um ausgeführt werden zu können
	 * @param actionType enthält, in Kombination mit actionKey, das in der executeAction ausgeführte Event
	 * @param icon das Bild des Modelelements
	 * @param connected eigenständig ja/nein
	 * @param helpTag der HelpTag
	 */
	public FBControlsTreeNode(String buttonText, String actionKey, short actionType, ImageIcon icon, boolean connected, String helpTag)
	{
		// Language 3 marks function-block nodes.
		super(buttonText, actionKey, actionType, (short) 3, connected);
		((ControlsTreeNode)this).setPopupMenu( new PGPopupMenu(
				PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_BROWSER_TREE_POPUP"), //$NON-NLS-1$
				"MNU_PROGRAM_ELEMENTS_FB_POPUP"));//$NON-NLS-1$
		
		setHelpTag(helpTag);
		// Relies on the menu built from MNU_PROGRAM_ELEMENTS_FB_POPUP having its branch item at
		// index 2; a shorter menu throws.
		_branchMenu = (JMenuItem)super.getPopupMenu().getComponent(2);
	}

  /**
   * Group node constructor: it sets no popup menu and leaves _branchMenu null.
   */
  public FBControlsTreeNode(String buttonText, String actionKey, ImageIcon icon)
	{
		super(buttonText, actionKey, icon);
	}

  /** 
   * Abhängig von der Action wird der
   * Popup-Menüpunkt "Verzweigung" hinzugefügt oder entfernt. 
   */
  public JPopupMenu getPopupMenu()
  {
    if(super.getPopupMenu() == null || _branchMenu == null)
    {
      return super.getPopupMenu();
    }
    // The menu is adjusted on every request; adding the item again moves it to the end of the menu
    // rather than duplicating it.
    if(isTerminator())
    {
      super.getPopupMenu().add(_branchMenu);
    }
    else
    {
      super.getPopupMenu().remove(_branchMenu);
    }
    return super.getPopupMenu();
  }

  /**
   * Prüft, ob die Aktion dieses Knotens zu den Abschlusselementen gehört.
   */
  private boolean isTerminator()
  {
    // Action values 4, 5, 7, 41, 43, 52, 53 and 55 count as terminators; every other value gives
    // false.
    short action = ActionConstants.getValueForConstant(getActionKey());
    boolean flag = false;
    switch (action)
    {
      case 4:
        flag = true;
        break;
      case 5:
        flag = true;
        break;
      case 7:
        flag = true;
        break;
      case 41:
        flag = true;
        break;
      case 43:
        flag = true;
        break;
      case 52:
        flag = true;
        break;
      case 53:
        flag = true;
        break;
      case 55:
        flag = true;
        break;
    }
    return flag;
  }
}
