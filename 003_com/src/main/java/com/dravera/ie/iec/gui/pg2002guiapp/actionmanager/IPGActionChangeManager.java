package com.dravera.ie.iec.gui.pg2002guiapp.actionmanager;

/**
 * Switches menu and toolbar availability as the application changes between FS, ST, demo, online
 * and offline states.
 */
public interface IPGActionChangeManager {
  public  void enableMenus();
  /**
  * Enable Menus only for FS mode
  */
  public void enableFSmenus();
  /**
  * Enable Menus only for ST mode
  */
  public void enableSTmenus();
  /**
  * Disable menus
  */
  public  void disableMenus();
  /**
  * Enable Menus in demo mode
  */
  public  void demoModeMenusOnly();
  /**
  * Enable Menus for Online mode
  */
  public  void enableOnlineActions();
  /**
  * Disable Menus for Online mode
  */
  public  void disableOnlineActions();
}
