/*
 * Maps each GUI command key to a handler. CMD_METHOD_NAME_<key> names a public method with no
 * arguments, and CMD_CLASS_NAME_<key> names the class that declares it, which here is always
 * PilzMainFrame. PilzActionManager finds these constants by reflection, building the field name
 * from the key, so a key only resolves if both fields exist with exactly that suffix. PilzAction
 * then loads the class with Class.forName, looks up the method by name with no parameters and
 * registers both under the action command. When the action fires, the method runs on the
 * PilzMainFrame singleton if it is an instance of that class, and otherwise on a new instance.
 */
package com.dravera.ie.swing.gui.framework.actions;

import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

/**
 * This class is used to store static references to Pilz actions and the
 * corresponding target class and method to be called for this action when 
 * triggered by the user.
 *
 * Since the invocation of methods is done via the reflection mechanism, it is
 * dangerous to use this class for non-gui actions, since these will also have a
 * reference to the PilzMainFrame, whose constructor needs to be executed first,
 * before (uniquely) referencing these actions for the gui.
 */
public interface IPilzActionConstants {
    
     /**
      * Fully qualified class name, the form Class.forName in PilzAction expects; every
      * CMD_CLASS_NAME_ constant below reuses it.
      */
     final static String strPilzMainFrame = PilzMainFrame.class.getName();
     /**
      * Property name PilzActionManager fires to its listeners, carrying a button's long
      * description on mouse entry and a single space on mouse exit, so status bar listeners must
      * watch for this name.
      */
     final static String STATUS_BAR = "status_command";
    
     /**
      * The suffix after CMD_METHOD_NAME_ must equal the key given to PilzAction; for key
      * NEW_PROJECT the lookup reads this field and yields handleNewProject.
      */
     final static String CMD_METHOD_NAME_NEW_PROJECT = "handleNewProject";
     /**
      * PilzAction splits each name string into tokens but uses only the first token of the class
      * and method strings for its lookup.
      */
     final static String CMD_CLASS_NAME_NEW_PROJECT = strPilzMainFrame;
    
     final static String CMD_METHOD_NAME_OPEN_PROJECT = "handleOpenProject";
     final static String CMD_CLASS_NAME_OPEN_PROJECT = strPilzMainFrame;

     final static String CMD_METHOD_NAME_CLOSE_PROJECT = "handleCloseProject";
     final static String CMD_CLASS_NAME_CLOSE_PROJECT = strPilzMainFrame;

     final static String CMD_METHOD_NAME_SAVE_PROJECT = "handleSaveProject";
     final static String CMD_CLASS_NAME_SAVE_PROJECT = strPilzMainFrame;

     final static String CMD_METHOD_NAME_SAVE_PROJECT_AS = "handleSaveAsProject";
     final static String CMD_CLASS_NAME_SAVE_PROJECT_AS = strPilzMainFrame;

     final static String CMD_METHOD_NAME_PRINT = "handlePrint";
     final static String CMD_CLASS_NAME_PRINT = strPilzMainFrame;

     final static String CMD_METHOD_NAME_PRINT_PREVIEW = "handlePrintPreview";
     final static String CMD_CLASS_NAME_PRINT_PREVIEW = strPilzMainFrame;
    
     final static String CMD_METHOD_NAME_PAGE_SETUP = "handlePageSetup";
     final static String CMD_CLASS_NAME_PAGE_SETUP = strPilzMainFrame;
    
     final static String CMD_METHOD_NAME_PROJECT_PROPERTIES = "handleProjectProperties";
     final static String CMD_CLASS_NAME_PROJECT_PROPERTIES = strPilzMainFrame;

     final static String CMD_METHOD_NAME_EXIT = "handleExit";
     final static String CMD_CLASS_NAME_EXIT = strPilzMainFrame;

     final static String CMD_METHOD_NAME_CUT = "handleCut";
     final static String CMD_CLASS_NAME_CUT = strPilzMainFrame;

     final static String CMD_METHOD_NAME_COPY = "handleCopy";
     final static String CMD_CLASS_NAME_COPY = strPilzMainFrame;

     final static String CMD_METHOD_NAME_PASTE = "handlePaste";
     final static String CMD_CLASS_NAME_PASTE = strPilzMainFrame;

     /**
      * Key suffix and method name need not match: key DELETE resolves to handleDeleteCode, because
      * lookup goes only by the field suffix.
      */
     final static String CMD_METHOD_NAME_DELETE = "handleDeleteCode";
     final static String CMD_CLASS_NAME_DELETE = strPilzMainFrame;

     final static String CMD_METHOD_NAME_FIND = "handleFind";
     final static String CMD_CLASS_NAME_FIND = strPilzMainFrame;

     final static String CMD_METHOD_NAME_FIND_REPLACE = "handleReplace";
     final static String CMD_CLASS_NAME_FIND_REPLACE = strPilzMainFrame;    

     final static String CMD_METHOD_NAME_SELECT_ALL = "handleSelectAll";
     final static String CMD_CLASS_NAME_SELECT_ALL = strPilzMainFrame;

     final static String CMD_METHOD_NAME_CONFIGURATION = "handleConfiguration";
     final static String CMD_CLASS_NAME_CONFIGURATION = strPilzMainFrame;
    
     final static String CMD_METHOD_NAME_APP_OPTIONS = "handleAppOptions";
     final static String CMD_CLASS_NAME_APP_OPTIONS = strPilzMainFrame;

     final static String CMD_METHOD_NAME_BROWSER_WINDOW = "handleBrowserWindow";
     final static String CMD_CLASS_NAME_BROWSER_WINDOW = strPilzMainFrame;
 
     final static String CMD_METHOD_NAME_OUTPUT_WINDOW = "handleOutputWindow";
     final static String CMD_CLASS_NAME_OUTPUT_WINDOW = strPilzMainFrame;

     final static String CMD_METHOD_NAME_CASCADE_WINDOWS = "handleCascadeWindows";
     final static String CMD_CLASS_NAME_CASCADE_WINDOWS = strPilzMainFrame;
 
     final static String CMD_METHOD_NAME_TILE_WINDOWS = "handleTileWindows";
     final static String CMD_CLASS_NAME_TILE_WINDOWS = strPilzMainFrame;
 
     final static String CMD_METHOD_NAME_CLOSE_ALL_WINDOWS = "handleCloseAllWindows";
     final static String CMD_CLASS_NAME_CLOSE_ALL_WINDOWS = strPilzMainFrame;

     final static String CMD_METHOD_NAME_BROWSE_MORE_WINDOWS = "handleBrowseMoreWindows";
     final static String CMD_CLASS_NAME_BROWSE_MORE_WINDOWS = strPilzMainFrame;

     final static String CMD_METHOD_NAME_TOOLS_TOOLBAR = "handleToolsToolBar";
     final static String CMD_CLASS_NAME_TOOLS_TOOLBAR = strPilzMainFrame;

     final static String CMD_METHOD_NAME_FULL_SCREEN = "handleFullScreen";
     final static String CMD_CLASS_NAME_FULL_SCREEN = strPilzMainFrame;
 
     final static String CMD_METHOD_NAME_HELP_TOPICS = "handleHelp";
     final static String CMD_CLASS_NAME_HELP_TOPICS = strPilzMainFrame;

     final static String CMD_METHOD_NAME_ABOUT = "handleAbout";
     final static String CMD_CLASS_NAME_ABOUT = strPilzMainFrame;

     /**
      * MODES resolves to the same handleHelp method as HELP_TOPICS, so both commands run one
      * handler.
      */
     final static String CMD_METHOD_NAME_MODES = "handleHelp";
     final static String CMD_CLASS_NAME_MODES = strPilzMainFrame;
}
