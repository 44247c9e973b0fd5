package com.dravera.ie.iec.gui.pg2002guiapp.menus;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;
import com.dravera.ie.swing.gui.BasePopupMenu;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;

public class PGPopupMenu extends BasePopupMenu
{
  
  
  public PGPopupMenu(java.lang.String popupMenuName, String resource)
  {
    super(popupMenuName, resource);
  }
  
  
  /**
   * The key without its prefix ("CHK_" or "PG_CHK_") gives the action and state id; the item is
   * attached to that state, so the state manager must know the id.
   */
  public Pilz_JCheckBoxMenuItem getCheckBoxMenuItem(String s)
  {
    String td = s.startsWith("PG_CHK_") ? s.substring(7) : s.substring(4);
    PGAction pilzaction = (PGAction) PilzActionManager.instance().getAction(td);
    PGCheckBoxMenuItem pilzJCheckBoxMenuItem = new PGCheckBoxMenuItem(pilzaction);	    PilzStateManager.getSoleInstance().getState(td).attach(pilzJCheckBoxMenuItem);
    configureMenuItem(pilzJCheckBoxMenuItem, pilzaction);
    
    return (Pilz_JCheckBoxMenuItem) pilzJCheckBoxMenuItem;
  }
  
}
