package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.PerspectiveController;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageEvent;
import com.dravera.ie.mpnoz.model.pagemodel.PageListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;

/**
 * Base PageAction class. Subclasses will implement N instances
 * of Pilz UI actions, but a commonality amongst all of these actions is that
 * a corresponding event, a PageEvent, will be fired by each instance.
 * <p>
 * Event listeners - implementing PageListener - will then be notified
 * so that any loaded page editors or action classes derived from this one
 * will update their own models and underlying ui item's states accordingly.
 * </p>
 *
 */
public   class PageAction extends Action 
{
    /**
     * This list is static, so every PageAction shares one listener list.
     */
    private static List<PageListener> _listeners;

    /**
     * The page model manager registered by the latest instance.
     */
    private static PageListener _pageModelListener;

    /**
     * The shared list is created once. The model hands out a new page model manager on each
     * call, so each new instance replaces the one registered by an earlier instance, keeping
     * the other listeners.
     */
    public PageAction()
    {
        if (_listeners == null)
        {
            _listeners = new ArrayList<PageListener>();
        }
        PageDataModel model = (PageDataModel)(MPNOZFrame.getWorkspaceManager().getModelManager());
        _listeners.remove(_pageModelListener);
        _pageModelListener = model.getPageModelManager();
        addProjectPagesListener(_pageModelListener);
    }
    /**
     * addProjectPagesListener - register a PageListener with these actions.
     * Changing state on these actions will cause event listeners to change 
     * their own states accordingly.
     * 
     */
    public  void addProjectPagesListener(PageListener listener)
    {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        _listeners.add(listener);
    }
    /**
     * removeProjectPagesListener - remove a registered page listener.
     * changing the state of an action will not affect this removed 
     * project pages listener.
     * 
     * @param listener
     */
    public  void removeProjectPagesListener(PageListener listener)
    {
        // Removes only the first matching occurrence.
        _listeners.remove(listener);
    }
    /**
     * fire a page event with the given id.
     * Update all listeners and any stateful info any of them keep.
     * 
     * @param id - event id.
     * @param page - integer of page that has been edited.
     * @param activePage - active page in the currently open page editor
     * - view or browser.
     */
    protected void fireProjectPagesEvent(int id, int page, String activePage)
    {
        // Listeners are called in registration order on the calling thread. Adding or removing a
        // listener during notification throws ConcurrentModificationException. Afterwards the page
        // tree reselects the current page.
        PageEvent evt = new PageEvent(this, id, page, activePage);
        PageListener trgt = null;
        for (Iterator<PageListener> it = _listeners.iterator() ; it.hasNext() ; )
        {
           trgt = it.next();
           trgt.projectPagesModified(evt);
        }
        PerspectiveController outlineCtlr = MPNOZFrame.getInstance().getPerspectiveController();
        outlineCtlr.getWorkspaceTab().getPageTree().selectCurrentPage();
    }

    /**
     * all objects derived from this class are enabled if the following conditions are met.
     * 
     * 1.  A project is loaded.
     * 2.  the workspace is not in read only mode.
     * 3.  the workspace is not in level 3 state.
     * 4.  the workspace is not read protected.
     * 5.  the currently loaded macro is not dirty.
     * 6.  The middleware is not in debug state.
     * 
     * derived more specific classes might need to refine this please note.
     */
    @Override
    public boolean isEnabled()
    {
    	// All states are read fresh on each call, so enablement follows state changes without any
    	// caching.
    	PilzStateManager stateMgr = PilzStateManager.getSoleInstance();
    	WorkspaceManager wsMgr = MPNOZFrame.getWorkspaceManager();
    	boolean readOnly = wsMgr.isReadOnly();
    	boolean rProtected = stateMgr.getState("READ_PROTECTED").getState();
    	boolean mEdDirty = stateMgr.getState("MACRO_EDITOR_DIRTY").getState();
        boolean debugState = stateMgr.getState("DEBUG_MODE").getState();
    	IBooleanSubject level3StateMgr = stateMgr.getState("LEVEL_3");
    	boolean level3 =  level3StateMgr.getState();
    	boolean hasProject = stateMgr.getState("PROJECT").getState();
    	return  hasProject && !readOnly && !level3 && !rProtected && !mEdDirty && !(debugState);
    }
}
