package com.dravera.ie.pssup.gui.dockedwindows;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.dockedwindows.view.FactSheet;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

/**
 * The controller class for the four docked windows components
 *
 */
public class DockedWindowController
{
    /** The Singleton instance of the DockedWindowController class. */ 
    private static DockedWindowController _instance;
    
    /**
     * Shared by all callers because it is static; every toggle handler resets it to false so
     * FactSheet.setVisible then shrinks the shell when the window is shown.
     */
    private static boolean _isDockedWinFirstDisplay = false;
    
    /**
     * Gets the instance of the DockedWindowController class.
     * If it is null, then a new instance is created.
     * 
     * @return The instance of DockedWindowController .
     * @see DockedWindowController
     */
    public static DockedWindowController getInstance()
    {
        // Lazy creation with no locking, so this must only be called from one thread, such as the
        // UI thread.
        if (_instance == null)
            _instance = new DockedWindowController();
        return _instance;
    }
    
    /**
     * Toggles the display of the palette
     *
     */
    public void handlePalette()
    {
        // Flipping the named state notifies its observers, such as FactSheet for FACTDISPLAYED,
        // which show or hide their window.
        boolean currenState = PilzStateManager.getSoleInstance().getState("PALDISPLAYED").getState();
        if (currenState)
        	PilzStateManager.getSoleInstance().getState("PALDISPLAYED").setState(false);
        else
        	PilzStateManager.getSoleInstance().getState("PALDISPLAYED").setState(true);
        _isDockedWinFirstDisplay = false;
    }
    
    /**
     * Toggles the display of the output window
     *
     */
    public void handleOutputWindow()
    {
        boolean currentState = PilzStateManager.getSoleInstance().getState("OUTDISPLAYED").getState();
        if (currentState)
        	PilzStateManager.getSoleInstance().getState("OUTDISPLAYED").setState(false);
        else
        	PilzStateManager.getSoleInstance().getState("OUTDISPLAYED").setState(true);
        _isDockedWinFirstDisplay = false;
    }
    
    /**
     * Toggles the display of the factsheet
     *
     */
    public void handleFactSheet()
    {
        boolean currenState = PilzStateManager.getSoleInstance().getState("FACTDISPLAYED").getState();
        if (currenState)
        	PilzStateManager.getSoleInstance().getState("FACTDISPLAYED").setState(false);
        else
        	PilzStateManager.getSoleInstance().getState("FACTDISPLAYED").setState(true);
        _isDockedWinFirstDisplay = false;
    }
    
    /**
     * Toggles the display of the navigator window
     *
     */
    public void handleProjectTree()
    {
        boolean currenState = PilzStateManager.getSoleInstance().getState("NAVDISPLAYED").getState();
        if (currenState)
        	PilzStateManager.getSoleInstance().getState("NAVDISPLAYED").setState(false);
        else
        	PilzStateManager.getSoleInstance().getState("NAVDISPLAYED").setState(true);
        _isDockedWinFirstDisplay = false;
    }
    public boolean getIsDockedWinFirstDisplay()
    {
        return _isDockedWinFirstDisplay;
    }
    public void setDockedWinFirstDisplay(boolean isDisplayed) 
    {
        _isDockedWinFirstDisplay = isDisplayed;
    }
    
    /**
     * Sets the focus to the DevicePalette.
     */
    public void setFocusDevicePalette()
    {
    	// set focus on the DevicePalette
        MainFrame app = (MainFrame) MainFrame.getInstance();
        app.getDevicePalette().getPaletteTree().setFocus();
    }
    
    /** 
     * Sets focus to Output Frame.
     */
    public void setFocusOutputWindow()
    {
    	// set focus on the OutputWindow, or on the navigator if there are no problems listed
        MainFrame app = (MainFrame) MainFrame.getInstance();
        
        // With no problems listed, focus goes to the navigator instead of an empty output list.
        if (app.getOutputWindow().isProblemListEmpty())
        	setFocusNavigator();
        else
        	app.getOutputWindow().getMainPanel().setFocus();
    }
    
    /** 
     * Sets focus to NavigatorFrame.
     */
    public void setFocusNavigator()
    {
    	// set focus on the navigator tree
        MainFrame app = (MainFrame) MainFrame.getInstance();
        app.getNavigatorTree().setFocus();
    }
    
    /** 
     * Sets focus to Current Workspace.
     */
    public void setFocusWorkspace()
    {
        // With fewer than two modules the workspace itself takes focus, so getModule(1) is never
        // reached with nothing to focus.
        if(WorkspaceController.getInstance().getCurrentWorkspace().getModuleCount() < 2)
            WorkspaceController.getInstance().getCurrentWorkspace().setFocus();
        else 
        {
            // A selected index of 0 or less, including -1 for no selection, falls back to module
            // 1.
            if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex() <= 0) 
            {
                // Highlight indices are one ahead of module indices: module 1 pairs with highlight
                // 1 here, and selected index n pairs with highlight n+1 below.
                WorkspaceController.getInstance().getCurrentWorkspace().getModule(1).setFocus();
                // 1st module and 1st item in a "fake array" (when 1st module as the selected one, then select 1st item)
                WorkspaceController.getInstance().getCurrentWorkspace().highlightModule(1);
            }
            else 
            {               
                WorkspaceController.getInstance().getCurrentWorkspace().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex()).setFocus();
                // currently selected module as refers to my "fake array" shown progressively. See above. 
                WorkspaceController.getInstance().getCurrentWorkspace().highlightModule(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex()+1);
            }
        }
        System.out.println("Setting the focus to the WORKSPACE");
    }
    
    /** 
     * Sets focus to FactSheet.
     */
    public void setFocusFactsheet()
    {
    	// set focus on the FactSheet window
        MainFrame app = (MainFrame) MainFrame.getInstance();
        // Focus first goes to the output window or the navigator, and then moves to the fact
        // sheet, which ends up holding it.
        setFocusOutputWindow();
        FactSheet fSheet = app.getFactSheet();
        fSheet.getFactSheetComposite().setFocus();
        System.out.println("Setting the focus to the FACTSHEET");
    }
    
}
