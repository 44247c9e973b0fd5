package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.options.ProjectHistoryManager;
import com.dravera.ie.swt.gui.PilzMenu;

import java.util.HashMap;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Manager controlling all menu bars in different perspectives.<br/><br/>
 * 
 * There are specific perspectives like PROJECT or MACRO where menu bars are
 * created when switching to this specific perspective. If you switch back to a
 * specific perspective the {@linkplain MPNOZMenuManager} is used to get the to
 * menu for the specific perspective.<br/>
 * <br/>
 * It is important that possible modifications on the file history, on the
 * menu-bar, activation/deactivation of menu points due to change of states is
 * done on all menus of the current perspective.<br/>
 * <br/>
 * To achieve this we manage each menu in this class and allow an access to this
 * menu.
 * 
 * 
 */
public class MPNOZMenuManager
{
    /* *********** Menu menu items ******************/
    private static final int INDEX_OF_PROJECT_MENU                       = 0;

    /* *********** Windows menu items ******************/

    private static final int INDEX_OF_WINDOWS_MENU_FOR_WORKSPACE         = 6;
    /**
     * These are positions of the window menu in each perspective's menu bar. They must match the
     * order in which that bar's items are built. The hardware and print perspectives share
     * position 3.
     */
    private static final int INDEX_OF_WINDOWS_MENU_FOR_HW_PERSPECTIVE    = 3;
    private static final int INDEX_OF_WINDOWS_MENU_FOR_PRINT_PERSPECTIVE = 3;
    private static final int INDEX_OF_WINDOWS_MENU_FOR_MACRO_PERSPECTIVE = 4;

    /**
     * Contains for every perspective the specific menu. Access by means of the
     * perspective-ID.
     */
    private final HashMap<Integer, PilzMenu> _perspectiveMenuMap;
    /** Manager watching the file-history and reacting with an update if needed */
    private ProjectHistoryManager            _fileHistoryManager;
    /** MPNOZFrame instance */
    private final MPNOZFrame                 _mainFrame;

    /**
     * Constructor of class.
     * 
     * @param frame
     *            {@link MPNOZFrame} the instance of the frame class
     */
    public MPNOZMenuManager(MPNOZFrame frame)
    {
        _mainFrame = frame;
        _perspectiveMenuMap = new HashMap<Integer, PilzMenu>();

    }

    /**
     * Register the given menu for the specific perspective.
     * 
     * @param wrapper
     *            {@link PilzMenu}
     * @param perspective
     *            - {@link Integer} the id of the perspective
     */
    public void registerPerspectiveMenu(PilzMenu wrapper, int perspective)
    {
        // Perspective 3, which setupWindowMenu maps to the macro index, gets no file history. Its
        // menu is never handed to the history manager.
        if (perspective != 3)
        {
            // setup the menu file history management.
            setupProjectFileHistory(wrapper);
        }

        // setup the windo menu using the windows menu manager.
        setupWindowMenu(wrapper, perspective);

        // add the menu bar into the map.
        _perspectiveMenuMap.put(perspective, wrapper);

    }

    /**
     * Initialize the file-history-manager for the menu file. All future reloads of
     * the file-menu have to be controller through this manager.
     * 
     * @param wrapper
     *            - {@link PilzMenu} the menu.
     */
    private void setupProjectFileHistory(PilzMenu wrapper)
    {
        // get the project menu.
        Menu mainMenu = wrapper.getMenu();
        // The project menu must be the first item of every menu bar registered with file history.
        MenuItem projectsMenuItem = mainMenu.getItem(INDEX_OF_PROJECT_MENU);
        // the wrapper contains a menu item for the menu, the linked menu
        // is contained into the SubMenu.
        Menu projectsMenu = projectsMenuItem.getMenu();

        // One history manager is created on the first registration with file history. It then
        // collects the project menus of all later registrations.
        if (_fileHistoryManager == null)
        {
            _fileHistoryManager = new ProjectHistoryManager(_mainFrame);
        }
        _fileHistoryManager.registerMenuForFileHistory(projectsMenu);
    }

    /**
     * Register the a new instance of the {@link WindowsMenuManager} for the
     * specific perspective. In the possible perspectives the windows-menu is in a
     * different mainmenu position.
     * 
     * @param wrapper
     *            - {@link PilzMenu} the menu.
     * @param perspective
     *            - {@link Integer} the id of the perspective
     */
    private void setupWindowMenu(PilzMenu wrapper, int perspective)
    {
        // get main menu
        Menu mainMenu = wrapper.getMenu();

        MenuItem windowsMenuItem = null;

        // Only perspective ids 0, 2, 3 and 4 have a window-menu position.
        switch (perspective)
        {
            case 0:
                windowsMenuItem = mainMenu.getItem(INDEX_OF_WINDOWS_MENU_FOR_HW_PERSPECTIVE);
                break;
            case 2:
                windowsMenuItem = mainMenu.getItem(INDEX_OF_WINDOWS_MENU_FOR_WORKSPACE);
                break;
            case 3:
                windowsMenuItem = mainMenu.getItem(INDEX_OF_WINDOWS_MENU_FOR_MACRO_PERSPECTIVE);
                break;
            case 4:
                windowsMenuItem = mainMenu.getItem(INDEX_OF_WINDOWS_MENU_FOR_PRINT_PERSPECTIVE);
                break;
            default:
                break;
        }
        // A new WindowsMenuManager is created for each registration, and no reference to it is
        // kept here.
        new WindowsMenuManager(_mainFrame, windowsMenuItem.getMenu()).init();

    }

    /**
     * Get the menu bar for the given perspective type.
     * 
     * @param perspectiveType
     *            - {@link Integer} the type of perspective
     * @return {@link PilzMenu}
     */
    public PilzMenu getMenuBar(int perspectiveType)
    {
        // Returns null for a perspective that was never registered. Registering the same id again
        // replaces the earlier menu.
        return _perspectiveMenuMap.get(perspectiveType);
    }

    /**
     * Get the manager that monitors the file-history.
     * 
     * @return {@link ProjectHistoryManager}
     */
    public ProjectHistoryManager getFileHistoryManager()
    {
        return _fileHistoryManager;
    }
    
    /**
     * reload the file menu history
     */
    public void reloadFileMenuHistory()
    {
        // Precondition: at least one menu of a perspective other than 3 has been registered,
        // because the history manager is only created then.
        getFileHistoryManager().reloadFileMenuHistory();
    }
    
    /**
     * enable / disable the file history
     * 
     * @param enabled
     */
    public void enableFileHistory(boolean enabled)
    {
        getFileHistoryManager().enableFileHistory(enabled);
    }

	/**
	 * initialize the file menu history
	 */
	public void initFileMenuHistory() {
		// Same precondition as reloadFileMenuHistory: the history manager exists only after such a
		// registration.
		_fileHistoryManager.initFileMenuHistory();
	}

}
