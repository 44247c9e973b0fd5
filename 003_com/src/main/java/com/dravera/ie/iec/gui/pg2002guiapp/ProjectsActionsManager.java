package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButtonMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * Manages the menu items of the recently opened projects in the project menu
 * and enables or disables them according to the online state.
 */
public class ProjectsActionsManager
    implements Observer {
  /**
   * Singleton instance.
   */
  private static ProjectsActionsManager _instance;

  /**
   * Max Number of menu items which can be added
   */
  private static final int NUM_MENU_ITEMS = 20;

  /**
   * menu name for projects
   */
  private static final String MENU_NAME = "NAME_PROJECT";

  /**
   * Whitespace token
   */
  private static final String SPACE = " ";

  /**
   * Empty string description
   */
  private static final String EMPTY = "";

  /**
   * Holds the menu items added by this manager, in menu order; the item's position in the list
   * gives its number.
   */
  private List _items;

  /**
   * Force state.
   */
  private boolean _overRideStates = false;


  /**
   * Private constructor for singleton.
   */
  private ProjectsActionsManager() {

    // Called before registering, which presumably makes sure AppOperationMode.online exists before
    // an observer is added to it.
    Application.instance().getAppOperationMode();
    AppOperationMode.online.addObserver(this);

    _items = new ArrayList();
  }

  /**
   * Return the ActionsManager instance.
   *
   * @return ProjectsActionsManager
   */
  public static ProjectsActionsManager instance() {
    if( _instance == null) {
      _instance = new ProjectsActionsManager();
    }
    return _instance;
  }

  /**
   * Returns the list of managed menu items.
   *
   * @return List
   */
  protected List getItemList() {
    return _items;
  }

  /**
   * Replaces the managed menu items by one item for each project path in the list.
   *
   */
  public void initialise(List list) {

    // Remove any available items
    removeItems();

    // Remove any double entries in the passed in list
    Set noDoubleEntriesList = new LinkedHashSet(list);
    Iterator it = noDoubleEntriesList.iterator();

    while( it.hasNext()) {
      String projectName = it.next().toString();
      addProjectPath(projectName);
    }
  }

  protected void addProjectPath(String projectPath) {

    String itemname = Utility.getItemname(projectPath);
    //get the actual number of menu item which is about to be created
    int menuItemIndex = getItemList().size() + 1;
    StringBuffer buf = new StringBuffer(itemname.length() + 2);
    buf.append(menuItemIndex).append(SPACE).append(itemname);
    OpenProjectAction action = new OpenProjectAction(buf.toString());
    action.setFilePath(projectPath);

    Integer keycode = null;
    // Only items 1 to 4 get a digit mnemonic; later items have none.
    switch (menuItemIndex) {
      case 1:
        keycode = new Integer(KeyEvent.VK_1);
        break;
      case 2:
        keycode = new Integer(KeyEvent.VK_2);
        break;
      case 3:
        keycode = new Integer(KeyEvent.VK_3);
        break;
      case 4:
        keycode = new Integer(KeyEvent.VK_4);
        break;
    }

    if( keycode != null) {
      action.putValue(Action.MNEMONIC_KEY
                      , keycode);
    }

    Pilz_JMenuItem menuItem = new Pilz_JMenuItem(action
                                                 , EMPTY
                                                 , EMPTY);

    //add the menu item to the internal list
    getItemList().add(menuItem);

    Pilz_JMenu menu = getProjectMenu();

    // When the menu holds exactly 20 items, a separator is inserted at position 19.
    if( menu.getItemCount() == NUM_MENU_ITEMS) {
      menu.insertSeparator(NUM_MENU_ITEMS - 1);
    }

    // New items go in front of the last two entries of the menu, so the project menu needs at
    // least two fixed items at its end.
    menu.insert(menuItem
                , (menu.getItemCount() - 2));
  }

  /**
   * Remove all menu items managed by this class from the menu tree
   */
  protected void removeItems() {
    Pilz_JMenu menu = getProjectMenu();
    int listSize = getItemList().size();

    // Only items this manager created are removed; other entries of the project menu are left as
    // they are.
    for( int i = 0; i < listSize; i++) {
      menu.remove((JMenuItem)getItemList().get(i));
    }
    getItemList().removeAll(getItemList());
  }

  private void enableActions() {
    // While the override is active, online and offline changes do not touch the enable states.
    if( !_overRideStates) {
      configureActions(true);
    }
  }

  private void disableActions() {
    if( !_overRideStates) {
      configureActions(false);
    }
  }

  /**
   * Enable/Disable (based on the boolean enable val) all of the actions managed by this
   * manager.
   *
   * @param enable boolean
   */
  protected void configureActions(boolean enable) {
    Pilz_JMenu menu = getProjectMenu();
    int menuItemCount = menu.getItemCount();

    for( int i = 0; i < menuItemCount; i++) {
      JMenuItem radioMenuItem = menu.getItem(i);
      if( radioMenuItem != null) {
        Action action = radioMenuItem.getAction();
        if( action != null) {
          // Only the recent-project actions change; other items in the same menu keep their state.
          if( action instanceof OpenProjectAction) {
            action.setEnabled(enable);
          }
        }
      }
    }
  }

  protected Pilz_JMenu getProjectMenu() {
    return getMainFrame().getPilzMenuBar().findMenuInMenuBar(MENU_NAME);
  }

  protected PGMainFrame getMainFrame() {
    return ((PGMainFrame)PGMainFrame.instance());
  }

  /**
   * Observer method for the online/offline observable
   * @param obs - the observable
   * @param obj
   */
  public void update(Observable obs
                     , Object obj) {

    if( obs instanceof BoolObservable) {
      boolean online = ( (BoolObservable)obs).getState();
      // Recent projects can only be opened while offline.
      if( online) {
        disableActions();
      } else {
        enableActions();
      }
    }
  }

  /**
   * Enables or disables all menu items and forces this state.
   * @param enabled bollean
   */
  public void setEnabledOverride(boolean enabled) {
    // The override stays active until disableOverride() is called.
    _overRideStates = true;
    configureActions(enabled);
  }

  /**
   * Accessor for the force state.
   *
   * @return boolean
   */
  public boolean isOverrideEnabled() {
    return _overRideStates;
  }

  /**
   * Disables the force state and sets the enable states according to the online state.
   */
  public void disableOverride() {
    _overRideStates = false;
    // Recomputes the enable state from the current online state once the override is lifted.
    if( PilzStateManager.getSoleInstance().getState("ONLINE").getState()) {
      disableActions();
    } else {
      enableActions();
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  // inner class

  /**
   * Action opening a recently used project.
   *
   */

  private class OpenProjectAction
      extends AbstractAction
      implements IPilzAction {

    private static final String FILE_PATH = "FILE_PATH";

    public OpenProjectAction(String name) {
      super(name);
    }

    public void setFilePath(String path) {
      putValue(FILE_PATH
               , path);
    }

    /**
     * Standard action event handling.
     *
     * @param event ActionEvent
     * The event passed in by the listener
     */
    public void actionPerformed(ActionEvent event) {
      String filePath = getValue(FILE_PATH).toString();

      Application app = Application.instance();
      String projectPath = null;
      IPssProject project = null;
      if( (project = app.getProject()) != null) {
        projectPath = project.GetPath();
      }
      // Check if path is already loaded then return
      if( projectPath != null) {
        // The file's parent directory is compared with the open project path; if the separator is
        // missing or is the last character, path stays null and the compare is false.
        int index = filePath.lastIndexOf(File.separatorChar);
        String path = null;
        if( index > 0 && index < filePath.length() - 1) {
          path = filePath.substring(0
                                    , index);
        }
        // The compare ignores case, so a path differing only in case from the loaded project is
        // treated as already open.
        if( projectPath.equalsIgnoreCase(path)) {
          return;
        }
      }

      boolean opened;
      Application.instance().getAppOperationMode();
      if( AppOperationMode.projectLoaded.getState()) {
        // A new project is opened only if the current one was shut down; if the shutdown returns
        // false, nothing happens.
        opened = getMainFrame().shutdownProject();
        if( opened) {

          getMainFrame().openGivenProject(filePath);

        }
      } else {
        getMainFrame().openGivenProject(filePath);
      }

    }

    /**
     * @return Pilz_JCheckBoxMenuItem null, not used
     */
    public Pilz_JCheckBoxMenuItem getCheckBoxMenuItem() {
      return null;
    }

    /**
     * @return Pilz_JMenuItem null, not used
     */
    public Pilz_JMenuItem getMenuItem() {
      return null;
    }

    /**
     * @return Pilz_JRadioButtonMenuItem null, not used
     */
    public Pilz_JRadioButtonMenuItem getRadioButtonMenuItem() {
      return null;
    }

    /**
     * @param item Pilz_JCheckBoxMenuItem, not used
     */
    public void setCheckBoxMenuItem(Pilz_JCheckBoxMenuItem item) {
    }

    /**
     * @param item Pilz_JMenuItem, not used
     */
    public void setMenuItem(Pilz_JMenuItem item) {
    }

    /**
     * @param item Pilz_JRadioButtonMenuItem, not used
     */
    public void setRadioButtonMenuItem(Pilz_JRadioButtonMenuItem item) {
    }

    /**
     * Not used.
     */
    public void switchStates() {
    }

    /**
     * Not used.
     *
     * @param observer Observer
     * @param online boolean
     */
    public void updateAction(Observer observer
                             , boolean online) {
    }
  }
} // End - class ProjectsActionsManager
