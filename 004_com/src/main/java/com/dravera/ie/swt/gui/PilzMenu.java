package com.dravera.ie.swt.gui;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;
import com.dravera.ie.swt.gui.framework.standard.PilzMenuItem;

import images.ImageGetter;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The MNU_xxx menu. This menu consists of a set of entries which could be a 1) command button; 2)
 * seperator line; or 3) submenu.
 */

public class PilzMenu {

    /** The menu of the MNU_xxx menu. */
    protected Menu _menu;

    /** label of the resource tag of the MNU_xxx menu. */
    protected String _label;

    /** The shell of the menu. */
    protected Shell _shell;


    /**
     * Create a PilzMenu.
     * 
     * @param shell the shell to which the menu is added
     * @param key key of the menu
     * @param label the label to be attached to the menu, usually its the resource name
     * @param menuStyle style of the menu
     */
    public PilzMenu(final Shell shell, final String key, final String label,
            final int menuStyle) {
        _label = label;
        _shell = shell;
        // The menu must exist before createMenus() or createMenu() run, since they add items to
        // _menu.
        _menu = new Menu(shell, menuStyle);

        // Styles other than BAR and POP_UP leave the menu empty.
        if (menuStyle == SWT.BAR) {
            // make menu for the menu bar
            createMenus();

        }
        else if (menuStyle == SWT.POP_UP) {
            // Make a popup menu
            createMenu(key, _menu, true);
        }

    }


    /**
     * Return the label of the resource tag of the MNU_xxx menu.
     */
    public String getLabel() {
        return _label;
    }


    /**
     * Create menus based on the resource tag of the label.
     */
    public void createMenus() {

        String s = MPNOZResourceManager.instance().getResourceString(_label, false);
        String[] menuLabels = StringUtil.tokenize(s);

        String menuLabel;
        for (int i = 0; i < menuLabels.length; i++) {
            menuLabel = menuLabels[i];
            // Each token in the _label resource becomes its own cascade entry in the bar, so
            // isMainMenu is false.
            createMenu(menuLabel, _menu, false);
        }
    }


    /**
     * Creates the menu with the label.
     * 
     * @param menuLabel menu label to create the menu, 1) MNU_xxx creates the xxx drop down menu; 2)
     *            onetag creates a drop down menu for xxx;
     * @param parentMenu Menu which adds this menu
     * @param isMainMenu Is this drop down menu the main menu in the bar? If yes, the parentMenu is
     *            ignored.
     * @return the result menu.
     */

    public Menu createMenu(final String menuLabel, final Menu parentMenu,
            final boolean isMainMenu) {
        Menu menuToPopulate;
        String menuTags;
        IPilzResourceManager resourceMgr = MPNOZResourceManager.instance();

        // There are three forms. As main menu, _menu is filled from the label's own resource. An
        // MNU_xxx label makes a cascade titled from CMD_NAME_xxx / CMD_MNEMONIC_xxx. Any other
        // label makes a cascade titled from NAME_xxx / MNEMONIC_xxx, with its items read from
        // MNU_xxx.
        if (isMainMenu) {
            // Main menu of the drop down menu bar
            menuToPopulate = _menu;
            menuTags = resourceMgr.getResourceString(menuLabel, false);
        }
        else if (menuLabel.startsWith("MNU_")) {
            // Submenu item to the main drop down menu
            menuTags = resourceMgr.getResourceString(menuLabel, false);
            MenuItem submenuItem = new MenuItem(parentMenu, SWT.CASCADE);
            // Strip the prefix to build the keys, e.g. "MNU_FILE" gives "FILE", which gives
            // CMD_NAME_FILE and CMD_SMALL_ICON_FILE.
            String menuName = menuLabel.substring("MNU_".length());
            submenuItem.setText(PNOZGUIUtil.formatSWTMnemonic(resourceMgr
                    .getResourceString("CMD_NAME_" + menuName), resourceMgr
                    .getResourceChar("CMD_MNEMONIC_" + menuName)));

            String iconString = resourceMgr.getResourceString("CMD_SMALL_ICON_" + menuName, false);
            // The icon is optional: it is set only for a non-empty resource. The path is trimmed
            // and loaded relative to the ImageGetter class.
            if (iconString != null && !iconString.equals("")) {
                iconString = iconString.trim();
                InputStream inStream = ImageGetter.class.getResourceAsStream(iconString);
                try {
                    submenuItem.setImage(new Image(Display.getCurrent(), inStream));
                }
                finally {
                    if (inStream != null) {
                        try {
                            inStream.close();
                        }
                        catch (IOException e) {
                            // the image is already loaded; nothing more to do
                        }
                    }
                }
            }

            // Drop-down menus belong to the shell and are hooked to their cascade item with
            // setMenu.
            menuToPopulate = new Menu(_shell, SWT.DROP_DOWN);
            submenuItem.setMenu(menuToPopulate);
        }
        else {
            // Normal menu item. Create at the main menu and populate this normal menu.
            MenuItem normalMenu = new MenuItem(parentMenu, SWT.CASCADE);
            normalMenu.setText(PNOZGUIUtil.formatSWTMnemonic(resourceMgr
                    .getResourceString("NAME_" + menuLabel), resourceMgr
                    .getResourceChar("MNEMONIC_" + menuLabel)));
            menuToPopulate = new Menu(_shell, SWT.DROP_DOWN);
            normalMenu.setMenu(menuToPopulate);
            // The item list for a plain label lives under the MNU_ key, e.g. "EDIT" reads
            // "MNU_EDIT".
            menuTags = resourceMgr.getResourceString("MNU_" + menuLabel, false);
        }

        String[] items = StringUtil.tokenize(menuTags);

        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        // The pre-release state is read once per call. Outside pre-release it hides
        // CHK_DEBUG_MODE_LABELS and DEBUG_MODE_CONSOLE.
        boolean isPreRelease = stateManager.getState("PRE_RELEASE").getState();

        for (int i = 0; i < items.length; i++) {
            // Tokens: "-" makes a separator, MNU_ recurses into a nested submenu, CHK_ makes a
            // checkbox, RDO_ makes a radio item, and anything else makes a push item. A resource
            // must not list its own menu, directly or through nesting, because nothing stops the
            // recursion.
            if (items[i].equals("-")) {
                // insert separator
                new MenuItem(menuToPopulate, SWT.SEPARATOR);
            }
            else if (items[i].startsWith("MNU_")) {
                createMenu(items[i], menuToPopulate, false);

            }
            else if (items[i].startsWith("CHK_")) {
                if (!isPreRelease && items[i].equals("CHK_DEBUG_MODE_LABELS")) {
                    // Skip debug mode label if not in pre-release mode
                    continue;
                }
                addCheckBoxMenuItem(items[i], menuToPopulate);
            }
            else if (items[i].startsWith("RDO_")) {
                addRadioButtonMenuItem(items[i], menuToPopulate);
            }
            else {
                // Skip DEBUG_MODE_CONSOLE if not in pre-release mode
                if (!isPreRelease && items[i].equals("DEBUG_MODE_CONSOLE")) {
                    continue;
                }
                addMenuItem(items[i], menuToPopulate);
            }
        }

        return menuToPopulate;
    }


    /**
     * Add a radio button menu item to the menu.
     * 
     * @param pilzActionKey the unique key for the pilzAction
     * @param parentMenu the menu that holds pilzAction
     */
    private void addRadioButtonMenuItem(final String pilzActionKey,
            final Menu parentMenu) {

        // The RDO_ prefix is removed to get the action key. Plain items in addMenuItem use the
        // token unchanged.
        String actionName = pilzActionKey.substring("RDO_".length());

        SwtAction action = SwtActionManager.instance().getAction(actionName);
        new PilzMenuItem(parentMenu, SWT.RADIO, action);
    }


    /**
     * Setups a menu item. Right now it simply instantiate a class PilzMenuItem with an action.
     * 
     * @param pilzActionKey the unique key for the pilzAction, usually its the CMD_xxx resource name
     * @param parentMenu the menu to which the item is added to
     */
    private void addMenuItem(final String pilzActionKey, final Menu parentMenu) {

        SwtAction action = SwtActionManager.instance().getAction(pilzActionKey);

        new PilzMenuItem(parentMenu, SWT.PUSH, action);
    }


    /**
     * Add a checkbox menu item to the menu.
     * 
     * @param pilzActionKey The key of the pilzAction you are interested in
     * @param parentMenu the menu to which the checkbox is added to
     */
    public void addCheckBoxMenuItem(final String pilzActionKey, final Menu parentMenu) {

        // The CHK_ prefix is removed to get the action key, e.g. "CHK_GRID" looks up "GRID".
        String actionName = pilzActionKey.substring("CHK_".length());

        SwtAction action = SwtActionManager.instance().getAction(actionName);
        new PilzMenuItem(parentMenu, SWT.CHECK, action);
    }


    /**
     * Sets the text of the menu item to the name of the action.
     * 
     * @param menuItem the menu to configure
     * @param action the action with which to configure the item
     */
    public void configureMenuItem(final MenuItem menuItem, final SwtAction action) {
        // Only the text is set, taken from the action's name.
        menuItem.setText(action.getName());

    }


    /**
     * Set the visibility of the parent menu.
     * 
     * @param value visibility for the menu
     */
    public void setVisible(final boolean value) {
        _menu.setVisible(value);
    }


    /**
     * 
     * @return the parent menu
     */
    public Menu getMenu() {
        return _menu;
    }

}
