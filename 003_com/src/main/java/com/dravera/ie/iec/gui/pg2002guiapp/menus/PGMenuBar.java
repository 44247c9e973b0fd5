/*
 * Builds the main menu bar from a resource-defined list of top-level menus. It swaps password
 * items in the Tools menu according to the SERVICE, FULL and DEMO states. The constructor records
 * where the file system password item sits and looks up both password items by their label text.
 * It then registers for the three states and applies their current values at once. Each swap
 * removes one item and inserts the other at that recorded index.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.menus;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;
import com.dravera.ie.swing.gui.BaseMenuBar;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenu;

import dsx.JDockFloatPro.DockFloatFrame;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * <em>Class managing the menu building and configuration.</em>
 */
public class PGMenuBar extends BaseMenuBar implements IBooleanObserver {

  /**
   * Set by addWindowMenu; each call creates a new window menu and replaces this reference.
   */
  private PGWindowMenu _menu;

  /**
   * Stays null if the Tools menu or an item with this label is missing; the mode swaps then skip
   * it.
   */
  private JMenuItem _fsPasswordMenuItem;

  private JMenuItem _downloadPasswordMenuItem;

  /** Need the index for adding the menu item */
  private int _menuItemIndex;

  /**
   * Create an instance of PGMenuBar
   *
   * @param baseFrame
   *                  the main frame
   * @param labelKey
   *                  menu bar label
   * @param resource
   *                  the resource.
   */
  public PGMenuBar(DockFloatFrame baseFrame, String labelKey, String resource) {
    // The Tools menu must already be in the bar here, because initialiseItemIndex reads its items
    // without a null check.
    super(baseFrame, labelKey, resource);
    initialiseItemIndex();
    // Both items are looked up before any mode swap runs, while they are still in the menu.
    Pilz_JMenu pilzJMenu = findMenuInMenuBar("NAME_TOOLS");
    if (pilzJMenu != null) {
      _fsPasswordMenuItem = findMenuItemInMenu(pilzJMenu, "CMD_NAME_INTELCHANGE_FSPASSWORD");
      _downloadPasswordMenuItem = findMenuItemInMenu(pilzJMenu, "CMD_NAME_INTELCHANGE_DOWNLOADPASSWORD");
    }
    // registering Observers
    PilzStateManager.getSoleInstance().getState("SERVICE").attach(this);
    PilzStateManager.getSoleInstance().getState("FULL").attach(this);
    PilzStateManager.getSoleInstance().getState("DEMO").attach(this);
    // Attaching only reports later changes, so each state is applied once here. If several are
    // true, the swap of the last true one, in the order SERVICE, FULL, DEMO, decides which item is
    // shown.
    update(PilzStateManager.getSoleInstance().getState("SERVICE"));
    update(PilzStateManager.getSoleInstance().getState("FULL"));
    update(PilzStateManager.getSoleInstance().getState("DEMO"));

  }

  private void initialiseItemIndex() {
    // -1 stays if no label matches; JMenu.add with index -1 then appends the item at the end.
    _menuItemIndex = -1;
    JMenu menu = findMenuInMenuBar("NAME_TOOLS");

    // find the index for adding fs password
    String fsPassword = PilzResourceManager.instance().getResourceString("CMD_NAME_INTELCHANGE_FSPASSWORD");
    int length = menu.getItemCount();
    // The loop stops at the first item whose text matches the label, ignoring case.
    for (int i = 0; i < length && _menuItemIndex == -1; i++) {
      JMenuItem item = menu.getItem(i);
      if (item != null && item.getText() != null && item.getText().equalsIgnoreCase(fsPassword))
        _menuItemIndex = i;
    }

    fsPassword = PilzResourceManager.instance().getResourceString("CMD_NAME_INTELCHANGE_FSPASSWORD");
    for (int i = 0; i < length && _menuItemIndex == -1; i++) {
      JMenuItem item = menu.getItem(i);
      if (item != null && item.getText() != null && item.getText().equalsIgnoreCase(fsPassword))
        _menuItemIndex = i;
    }

  }

  /**
   * Create the Menu Bar.
   */
  public void createMenuBar() {
    // The resource string stored under this bar's label lists the keys of the top-level menus.
    final String menus = PilzResourceManager.instance().getResourceString(getLabel(), false);
    final String[] topLevelMenus = StringUtil.tokenize(menus);
    for (int m = 0; m < topLevelMenus.length; m++) {
      // Only an exact, case-sensitive WINDOW token gets the dynamic window menu. For a list
      // holding FILE and WINDOW, FILE goes through createMenu and WINDOW becomes a PGWindowMenu,
      // added in list order.
      boolean windowSpecific = topLevelMenus[m].equals("WINDOW");
      if (windowSpecific) {
        addWindowMenu();
      } else {
      	Pilz_JMenu menu = null;
      	if(topLevelMenus[m].equalsIgnoreCase("tools")){
      		int i = 8;
      	}               
        menu = createMenu(topLevelMenus[m]);
        // Keys for which createMenu returns null are left out of the bar.
        if (menu != null) {
          getMenuBar().add(menu);
        }
      }
    }

  }

  /**
   * Creates the window menu and adds it to the menu bar.
   */
  public void addWindowMenu() {
    String windowMenuKey = "NAME_WINDOW";
    String menuLabel = PilzResourceManager.instance().getResourceString(windowMenuKey);
    char ch = PilzResourceManager.instance().getResourceChar("MNEMONIC_WINDOW");
    // The window menu rebuilds its entries each time it is opened, so nothing is filled in here.
    _menu = new PGWindowMenu(menuLabel, ch);

    getMenuBar().add(_menu);
  }

  /**
   * Add the checkbox menu item in a menu defined by the action key..
   * @param key
   *            action command key of checkbox item
   * @param menu
   *            menu in which we have to add the checkbox menu item.
   */

  public void addCheckBoxMenuItem(String key, Pilz_JMenu menu) {

    // we have to store the states for which the checkbox to be selected
    String stateId = key.substring(4);
    // Dropping the first four characters turns, for example, CHK_INTELONLINE into INTELONLINE,
    // which is both the action id and the state id. Keys shorter than four characters throw.
    PGAction action = (PGAction) PilzActionManager.instance().getAction(stateId);
    PGCheckBoxMenuItem item = new PGCheckBoxMenuItem(action);
    // The listed toolbar and online keys observe their AppOperationMode flag and copy its current
    // value at once so the check mark starts out right.
    if (key.equals("CHK_MAIN_TOOLBAR")) {
      AppOperationMode.mainToolbarShown.addObserver(item);
      item.setSelected(AppOperationMode.mainToolbarShown.getState());
    } else if (key.equals("CHK_BLOCK_TOOLBAR")) {
      AppOperationMode.blockToolbarShown.addObserver(item);
      item.setSelected(AppOperationMode.blockToolbarShown.getState());
    } else if (key.equals("CHK_TOOLS_TOOLBAR")) {
      AppOperationMode.toolsToolbarShown.addObserver(item);
      item.setSelected(AppOperationMode.toolsToolbarShown.getState());
    } else if (key.equals("CHK_FB_ELEMENTS_TOOLBAR")) {
      AppOperationMode.fbToolbar.addObserver(item);
      item.setSelected(AppOperationMode.fbToolbar.getState());
    } else if (key.equals("CHK_LD_ELEMENTS_TOOLBAR")) {
      AppOperationMode.ldToolbar.addObserver(item);
      item.setSelected(AppOperationMode.ldToolbar.getState());
    } else if (key.equals("CHK_DIAGNOSTIC_TOOLBAR")) {
      AppOperationMode.diagnosticToolbar.addObserver(item);
      item.setSelected(AppOperationMode.diagnosticToolbar.getState());
    } else if (key.equals("CHK_FBBRANCH_ELEMENTS_TOOLBAR")) {
      AppOperationMode.fbbranchToolbar.addObserver(item);
      item.setSelected(AppOperationMode.fbbranchToolbar.getState());
    } else if (key.equals("CHK_INTELONLINE")) {
      AppOperationMode.online.addObserver(item);
      item.setSelected(AppOperationMode.online.getState());
    } else if (stateId.startsWith("INTEL")) {
      // Other INTEL states are only attached, so the item shows no selection until the state next
      // changes.
      PilzStateManager.getSoleInstance().getState(stateId).attach(item);
    }
    menu.add(item);
    // The item is configured from the same action it was built with, after it is added to the
    // menu.
    configureMenuItem(item, action);
  }

  /**
   * update the Object if any state change occurs
   * 
   * @param state
   *          observable object
   */
  public void update(IBooleanSubject state) {
    // A state turning false has no effect; the menus change only when a mode reports true.
    String type = state.getStateType();
    if (type.equals("SERVICE")) {
      if (state.getState()) {
        updateMenusForServiceMode();
      }
    } else if (type.equals("DEMO") || type.equals("FULL")) {
      if (state.getState()) {
        updateMenusForDemoOrFullMode();
      }
    }
  }



  /* updates the menu items for service mode */
  public void updateMenusForServiceMode() {
    Pilz_JMenu pilzJMenu = findMenuInMenuBar("NAME_TOOLS");
    if (pilzJMenu != null) {
      if (_fsPasswordMenuItem != null) {
        // The two password items take turns at the same index, so the Tools menu keeps its order.
        pilzJMenu.remove(_fsPasswordMenuItem);
      }
      if (_downloadPasswordMenuItem != null) {
        // Adding a component that already has a parent first removes it from that parent, so
        // repeated service notifications do not duplicate the item.
        pilzJMenu.add(_downloadPasswordMenuItem, _menuItemIndex);
      }
    }

  }

  /* updates the menu items for demo and full mode */
  public void updateMenusForDemoOrFullMode() {
    JMenu pilzJMenu = this.findMenuInMenuBar("NAME_TOOLS");
    if (pilzJMenu != null) {
      if (_downloadPasswordMenuItem != null) {
        pilzJMenu.remove(_downloadPasswordMenuItem);
      }
      if (_fsPasswordMenuItem != null) {
        pilzJMenu.add(_fsPasswordMenuItem, _menuItemIndex);
      }
    }
  }

  /* find the Menu Item in the menu */
  private JMenuItem findMenuItemInMenu(JMenu menu, String key) {
    // Items are matched by their shown, localized label, ignoring case, and the first match wins.
    String menuname = PilzResourceManager.instance().getResourceString(key);
    JMenuItem itemnew = null;
    int length = menu.getItemCount();
    for (int i = 0; (i < length) && (itemnew == null); i++) {
      // JMenu.getItem returns null for separators, hence the null checks.
      JMenuItem item = menu.getItem(i);
      if ((item != null) && (item.getText() != null) && (item.getText().equalsIgnoreCase(menuname)))
        itemnew = item;
    }
    return itemnew;
  }

  /** Find a menu in menubar with name. */
  public Pilz_JMenu findMenuInMenuBar(String selectedMenu) {
    // Returns null when no top-level menu's text matches the localized label, ignoring case.
    Pilz_JMenu menu = null;
    JMenuBar menubar = this.getMenuBar();
    String selectedMenuName = PilzResourceManager.instance().getResourceString(selectedMenu);
    for (int i = 0; i < menubar.getMenuCount(); i++) {
      if (selectedMenuName.equalsIgnoreCase(menubar.getMenu(i).getText())) {
        // The matched menu must be a Pilz_JMenu or the cast throws.
        menu = (Pilz_JMenu) menubar.getMenu(i);
        break;
      }
    }
    return menu;
  }
}
