package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.swtworkspace.PnozPerspectiveTabFactory;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is responsible for managing all the Pnoz perspectives that can be active.
 * Perspectives in this situation are the various tabbed pages which are active.
 */
public class PerspectiveController 
{

    /**
     * Replaced by the frame passed to the constructor, whose shell then becomes the parent of the
     * tab folder.
     */
    private MPNOZFrame _frame = MPNOZFrame.getInstance();

    /** All the Perspective tabs are managed by means of a TabFolder */
    final CTabFolder _tabFolder;

    private final WorkspaceParentComposite _workspaceComp;

    private final MacroWorkspaceManager _macroWorkspaceManager;
    /**
     * tab that is active
     */
    private int _activeTabId;

    public PerspectiveController(MPNOZFrame frame)
    {
        // From here on every perspective tab is created in this frame's shell.
        _frame = frame;
        //initialise the perspective folder so that it fills the available area
        _tabFolder = new CTabFolder(_frame.getShell(), SWT.NONE);
        _tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
        _tabFolder.setBorderVisible(true);

        _tabFolder.setSimple(true);

        //set Tab Folder fonts
        _tabFolder.setFont(FontHelper.getSectionHeadingFont());

        //set Tab Folder foreground colors
        _tabFolder.setSelectionForeground(ColorFactory.WHITE());
        _tabFolder.setForeground(ColorFactory.WHITE());
        //set Tab Folder background colors
        _tabFolder.setBackground(IPnozPerspectiveTab.PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME, IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);
        _tabFolder.setSelectionBackground(IPnozPerspectiveTab.PERSPECTIVE_MAIN_TAB_ACTIVE_GRADIENT_SCHEME, IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);
        /** name by which the main tab folder can be looked up */        
        _tabFolder.setData("name", "GWT_PerspectiveTabFolder");
             

        // Listeners are added before any tab item exists, so they cover the workspace tab as well
        // as tabs opened later.
        addTabbedListeners();
        
        // Workspace tab is default perspective
        _workspaceComp = new WorkspaceParentComposite(_tabFolder, SWT.NONE);
        // first tab item, project tab will always exist
        CTabItem workspaceTabItem = new CTabItem(_tabFolder, SWT.NONE);
        // this has to be Done after the Item has been created
        workspaceTabItem.setText(_workspaceComp.getPerspectiveTitleText());
        workspaceTabItem.setImage(_workspaceComp.getPerspectiveTabImage());
        workspaceTabItem.setControl(_workspaceComp);
        // The workspace tab shows no close button, so the close listener never fires for it.
        workspaceTabItem.setShowClose(false);
        
        _macroWorkspaceManager = new MacroWorkspaceManager();
        // The workspace tab is the active perspective until another tab is selected and approved
        // by processTabChanged.
        _activeTabId = _workspaceComp.getPerspectiveTabID();
        _tabFolder.layout();
        _tabFolder.setFocus();
    }

    /**
     * Get the workspace tab
     * 
     * @return the workspace tab
     */
    public WorkspaceParentComposite getWorkspaceTab()
    {
        return _workspaceComp;
    }
    
    /**
     * removes the given perspective tab from the tab folder if it can be closed
     * 
     * @param tabId
     * @return true if the tab was closed
     */
    public boolean closePerspectiveTab(int tabId, CTabFolderEvent event)
    {
        //get all the tab widgets
        CTabItem[] tabItems = _tabFolder.getItems();

        //get the Perspective tab interface instance for later use
        IPnozPerspectiveTab pnozPerspectiveTab = null;
        
        //iterate over all the available tab controls and get the instance of the tab which needs to be closed
        for (CTabItem tabItem : tabItems)
        {
            //get the Perspective tab interface instance
            pnozPerspectiveTab =(IPnozPerspectiveTab)tabItem.getControl();

            //see if this is the same as the one to be closed
            if (tabId == pnozPerspectiveTab.getPerspectiveTabID())
            {
                //see if you can close the perspective tab
                if (!pnozPerspectiveTab.canClose())
                {
                    // Clearing doit stops the tab folder from closing the item when this is called
                    // from the close listener.
                    event.doit=false;
                    return false;
                }
                
                //see if the conditions for closing are favourable
                if (!pnozPerspectiveTab.handlePerspectiveExited())
                {
                    // The tab that refused to exit is selected again, so the user sees why the
                    // close was refused.
                    _tabFolder.setSelection(tabItem);
                    event.doit=false;
                    return false;
                }
                
                //inform the active perspective that it is being closed and allow it to release any resources
                pnozPerspectiveTab.handlePerspectiveClosed();

                //dispose of the widget
                tabItem.dispose();
                // The item is already disposed here, and doit is left true.
                return true;
            }
        }
        // No open tab has this id. The event is left unchanged.
        return false;
    }

    
    /**
     * Opens the given type of tab (if it is not open already) and returns its
     * IPnozPerspectiveTab.
     * 
     * @param tabId
     * @return the IPnozPerspectiveTab object
     */
    public IPnozPerspectiveTab openPerspectiveTab(int tabId)
    {
        // Tab id 4 is always rebuilt from scratch. The single-argument close ignores the exit
        // result, so any state in the old tab is dropped.
        if (tabId == 4)
        {
            //this tab is always closed first so that it is opened anew
            closePerspectiveTab(tabId);
        }

        //get all the tab widgets
        CTabItem[] tabItems = _tabFolder.getItems();

        //get the Perspective tab interface instance for later use
        IPnozPerspectiveTab perspectiveTabControl = null;
        //the tabItem this is going to be
        CTabItem tabItem = null;
        
        //iterate over all the available tab controls and get the instance of the tab which needs to be opened
        for (CTabItem it : tabItems)
        {
            //get the Pilz Perspective tab interface instance
            perspectiveTabControl =(IPnozPerspectiveTab)it.getControl();
            //see if the current perspective is the same as the requested perspective
            if (perspectiveTabControl != null && tabId == perspectiveTabControl.getPerspectiveTabID())
            {
                //just check if the tab previously selected is the currently selected tab
                _tabFolder.setSelection(it);
                
                //update the activeTabId if necessary
                if (_activeTabId != perspectiveTabControl.getPerspectiveTabID())
                {
                    // Only the id is recorded here. No exit check runs for the previously active
                    // tab on this path.
                    _activeTabId = perspectiveTabControl.getPerspectiveTabID();
                }
                
                //ensure that the tab in focus refreshes itself as required
                perspectiveTabControl.onTabSelection();
                //return the current control
                return perspectiveTabControl;
            }
        }

        //now we know that the perspective tab doesn't exist, open it
        perspectiveTabControl = PnozPerspectiveTabFactory.getPnozPerspectiveTabControl(tabId, _tabFolder);
        //set the tab item at the last position possible
        //use the Math min functionality to figure out the correct insertion position from the tabFolder
        //for an insertion to be valid, the tabId cannot be larger than the number of items currently
        //in the tabItems array
        tabItem = new CTabItem(_tabFolder, SWT.CLOSE, Math.min(tabId, tabItems.length));
        //this has to be done after the Item has been created
        tabItem.setText(perspectiveTabControl.getPerspectiveTitleText());
        tabItem.setImage(perspectiveTabControl.getPerspectiveTabImage());
        // Factory controls must be Composites created in _tabFolder, or the cast or setControl
        // fails.
        tabItem.setControl((Composite) perspectiveTabControl);
        
        //make this the current selection
        _tabFolder.setSelection(tabItem);
        // Focus follows the new tab so it can take keyboard input before openPerspective runs.
        _tabFolder.setFocus();
        
        //openPerspective is the last function called when opening the tab
        perspectiveTabControl.openPerspective();

        // openPerspective runs only for a newly created tab. An already open tab gets
        // onTabSelection instead.
        return perspectiveTabControl;
    }

    /**
     * Add required listeners to the tab folder associated with this perspective controller.
     */
    private void addTabbedListeners() {
        _tabFolder.addSelectionListener(new SelectionListener() 
        {
        
            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
               // A default selection, such as a double-click, goes through the same exit checks as
               // a single click.
               widgetSelected(event);
            }
        
            @Override
            public void widgetSelected(SelectionEvent event) {
                // first ask if the perspective tab can be exited
                CTabItem[] tabItems = _tabFolder.getItems();

                //get the Perspective tab interface instance for later use
                IPnozPerspectiveTab pnozPerspectiveTabSelected = (IPnozPerspectiveTab)((CTabItem)event.item).getControl();
                // Tabs are matched by perspective id, not by item. Every item is expected to hold
                // an IPnozPerspectiveTab control.
                IPnozPerspectiveTab pnozPerspectiveTab = null;
                //iterate over all the available tab controls and check whether the others can be exited
                for (CTabItem tabItem : tabItems)
                {
                    //get the Perspective tab interface instance
                    pnozPerspectiveTab =(IPnozPerspectiveTab)tabItem.getControl();
                    //don't worry about ourselves, skip if it's us.
                    if (pnozPerspectiveTab.getPerspectiveTabID() != pnozPerspectiveTabSelected.getPerspectiveTabID())
                    {
                        // check if the exit can be handled. If not, go back to the same tab item we were in before
                        if (!pnozPerspectiveTab.handlePerspectiveExited())
                        {
                            // The first tab that refuses to exit is selected again and the
                            // selection is vetoed. Tabs before it in the loop have already been
                            // asked to exit.
                            _tabFolder.setSelection(tabItem);
                            event.doit = false;
                            return;
                        }
                    }
                }

                // the invocation has gotten this far, so it is safe to update the currently active tab.
                pnozPerspectiveTabSelected.onTabSelection();
            }
        });

        _tabFolder.addCTabFolder2Listener(new CTabFolder2Adapter()
        {
            @Override
            public void close(CTabFolderEvent event)
            {
                // On refusal, closePerspectiveTab clears event.doit, so the folder keeps the item.
                IPnozPerspectiveTab pnozPerspectiveTabControl = (IPnozPerspectiveTab)((CTabItem)event.item).getControl();
                if (closePerspectiveTab(pnozPerspectiveTabControl.getPerspectiveTabID(), event))
                {
                    //nothing to do here, closePerspectiveTab() already handles the event
                }
            }
        });
    }

    /**
     * Get the perspective tab which matches the given id. Null is returned if no match was found.
     * 
     * @param tabId
     * @return the matching IPnozPerspectiveTab OR null
     */
    public IPnozPerspectiveTab getPerspectiveTab(int tabId)
    {
        //get all the tab widgets
        CTabItem[] tabItems = _tabFolder.getItems();

        //get the PI perspective tab interface instance for later use
        IPnozPerspectiveTab perspectiveTabControl = null;
        
        // Linear search in display order. If several tabs share an id, the first one wins.
        for (CTabItem tabItem : tabItems)
        {
            //get the PI perspective tab interface instance
            perspectiveTabControl = (IPnozPerspectiveTab)tabItem.getControl();
            //see if the current perspective is the same as the requested perspective
            if (tabId == perspectiveTabControl.getPerspectiveTabID())
            {
                return perspectiveTabControl;
            }
        }
        
        //no match found
        return null;
    }

    
    /**
     * Updates the text of the workspace tab during migration.
     */
    public void renameWorkspaceTabTextDuringMigration()
    {
        //get all the tab widgets
        CTabItem[] tabItems = _tabFolder.getItems();

        //get the PI perspective tab interface instance for later use
        IPnozPerspectiveTab perspectiveTabControl = null;
        
        
        for (CTabItem tabItem : tabItems)
        {
            //get the PI perspective tab interface instance
            perspectiveTabControl = (IPnozPerspectiveTab)tabItem.getControl();
            //see if the current perspective is the workspace perspective
            if (2 == perspectiveTabControl.getPerspectiveTabID())
            {
                // The title is read again from the control, which supplies the text used during
                // migration.
                tabItem.setText(perspectiveTabControl.getPerspectiveTitleText());
                break;
            }
        }
    }

    
    /**
     * Closes all tabs which are currently open, except the workspace tab.
     */
    public void closeAllOpenTabs()
    {
        //use this to get all the opened tabs
        CTabItem[] tabItems  = getAllOpenTabs();

        // Iterates over a snapshot of the items, so items disposed earlier in the loop are still
        // in the array.
        IPnozPerspectiveTab pilzPerspectiveTab;

        for (CTabItem tabItem : tabItems) 
        {
            // Skips items that were disposed while the snapshot was being processed.
            if ( !tabItem.isDisposed() )
            {
                pilzPerspectiveTab = (IPnozPerspectiveTab)tabItem.getControl();
                // the workspace tab is kept open
                if ( pilzPerspectiveTab.getPerspectiveTabID() != 2 )
                {
                    //close regardless of the result of the exit call
                    pilzPerspectiveTab.handlePerspectiveExited();
                    // Closing goes ahead even if handlePerspectiveExited refused.
                    pilzPerspectiveTab.handlePerspectiveClosed();
                    tabItem.dispose();
                }
                //show Workspace Tab
                getPerspectiveTab(2).onTabSelection();
            } 

        }
    }

    
    /**
     * @return an array of all opened tabs
     */
    public CTabItem[] getAllOpenTabs()
    {
        // Items are returned in display order, and the array is read again on every call.
        return _tabFolder.getItems();
    }

    
    /**
     * This method makes sure that all tabs that require a refresh event are notified. Its
     * useful when any changes that have many dependents occur.
     * The workspace tab is only refreshed among the inactive tabs when the parameter is set.
     * 
     * @param forceClearAllSelections whether the inactive workspace tab is refreshed as well
     */
    public void refreshOpenTabs(boolean forceClearAllSelections)
    {
        // Inactive tabs are refreshed first and the active tab last, so the active tab's
        // onTabSelection sees the others already updated.
        CTabItem currentTabInDisplay = null;
        IPnozPerspectiveTab pnozMasterPerspectiveTab = null;
        //all tabs opened
        CTabItem[] tabItems = getAllOpenTabs();
        // Get the current/active tab
        CTabItem activeTab = getActiveTab();

        for (CTabItem tabItem : tabItems) 
        {
            //do not refresh the tab if it is the currently active tab.
            if (activeTab == tabItem)
            {
            }
            else
            {
                pnozMasterPerspectiveTab = (IPnozPerspectiveTab)tabItem.getControl();
                // The inactive workspace tab, id 2, is skipped unless forceClearAllSelections is
                // set.
                if ( forceClearAllSelections || pnozMasterPerspectiveTab.getPerspectiveTabID() != 2 )
                {
                    pnozMasterPerspectiveTab.refresh(false);
                }
            }
        }

        // The active tab is handled at the end
        if (activeTab != null)
        {
            currentTabInDisplay = activeTab;
            pnozMasterPerspectiveTab = (IPnozPerspectiveTab)currentTabInDisplay.getControl();
            // A full refresh happens only when the active tab is the only open tab. With several
            // tabs the active one gets onTabSelection only.
            if ( tabItems.length == 1)
            {
                //do a full refresh of the data when it is the only tab
                pnozMasterPerspectiveTab.refresh( true );
            }
            //simply the tab is in focus, safe to update control state (tool bars, etc)
            pnozMasterPerspectiveTab.onTabSelection();
        }
    }

    
    
    /**
     * Ensures that all tabs get the opportunity to update their state. This is done by sending an invocation
     * to the onTabSelection method. This is not a full forced refresh.
     */
    public void updateAllOpenTabsStates()
    {
        // Like refreshOpenTabs, but only onTabSelection is sent and no refresh runs.
        IPnozPerspectiveTab pnozMasterPerspectiveTab = null;

        //all tabs opened
        CTabItem[] tabItems = getAllOpenTabs();
        // Get the current/active tab
        CTabItem activeTab = getActiveTab();

        for (CTabItem tabItem : tabItems) 
        {
            //do not refresh the tab if it is the currently active tab.
            if (activeTab == tabItem)
            {
                continue;
            }
            pnozMasterPerspectiveTab = (IPnozPerspectiveTab)tabItem.getControl();
            // Inactive tabs with id 3 get no state update. The active tab is updated whatever its
            // id.
            if ( !(pnozMasterPerspectiveTab.getPerspectiveTabID() == 3) )
            {
                pnozMasterPerspectiveTab.onTabSelection();
            }
        }

        // The state update event for the active tab is sent at the end
        if (activeTab != null)
        {
            pnozMasterPerspectiveTab = (IPnozPerspectiveTab)activeTab.getControl();
            pnozMasterPerspectiveTab.onTabSelection();
        }
    }


    public CTabItem getActiveTab()
    {
        // getSelection returns null when nothing is selected, which the callers check for.
        return _tabFolder.getSelection();
    }


    public MacroWorkspaceManager getMacroWorkspaceManager()
    {
        return _macroWorkspaceManager;
    }


    /**
     * Closes the first tab with this id whatever handlePerspectiveExited returns, and raises no
     * event. Unknown ids are ignored.
     */
    public void closePerspectiveTab(int tabType)
    {

        CTabItem[] tabItems  = getAllOpenTabs();

        IPnozPerspectiveTab pnozPerspectiveTab = null;

        for (CTabItem tabItem : tabItems) 
        {
            //get the Pnoz perspective tab interface instance
            pnozPerspectiveTab =(IPnozPerspectiveTab)tabItem.getControl();

            //see if this is the perspective tab that needs to be closed
            if (pnozPerspectiveTab.getPerspectiveTabID() == tabType)
            {
                pnozPerspectiveTab.handlePerspectiveExited();
                pnozPerspectiveTab.handlePerspectiveClosed();
                tabItem.dispose();
                // Only the first matching tab is closed.
                break;
            } 

        }

    }


    /**
     * Updates references to the currently active tab within the PerspectiveController. Processes
     * only if the tab was selected but has not been processed.
     * 
     * @param tabId - The tab that is currently active.
     */
    public void processTabChanged(int tabId)
    {
        // A repeated notification for the tab already recorded does nothing and asks no tab to
        // exit.
        if (_activeTabId == tabId)
        {
            //already set, move along
            return;
        }
        //need to ensure that this perspective can close
        IPnozPerspectiveTab perspective=this.getPerspectiveTab(_activeTabId);
        // The previously active tab may veto the change. If it is no longer open, the change is
        // approved.
        if (perspective!=null && !perspective.handlePerspectiveExited())
        {
            // On a veto, _activeTabId keeps the old id.
            return;
        }

        //approved, update the perspective that is active
        _activeTabId=tabId;

    }

       
    /**
     * update the text of the perspective tab represented by the the given id
     * 
     * @param tabId
     * @param newText
     */
    public void updatePerspectiveTabText(int tabId, String newText)
    {
        // Every tab with this id is renamed. The loop has no break.
        for(CTabItem tabItem:this._tabFolder.getItems())
        {
            IPnozPerspectiveTab iTab = (IPnozPerspectiveTab) tabItem.getControl();
            if(iTab.getPerspectiveTabID() == tabId)
            {
                tabItem.setText(newText);
            }
        }
    }
}
