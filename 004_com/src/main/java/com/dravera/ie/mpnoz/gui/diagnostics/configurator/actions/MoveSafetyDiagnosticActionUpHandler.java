/*
 * A JFace menu action that moves an action one slot earlier in a safety diagnostic's action list
 * by swapping it with its predecessor, then refreshes the tree viewer so the new order shows.
 * isEnabled turns it off while any of the SERVICE, CERTIFIED, LEVEL_3 or LEVEL_2 states is set,
 * when the list has at most one entry, or when the action is already first. run reads the entry
 * before the current index, so it expects to be called only while isEnabled holds.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.middleware.action.ActionImpl;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Moves an action one position up within the action list of a safety diagnostic.
 */
public class MoveSafetyDiagnosticActionUpHandler extends Action{

    private SafetyDiagnosticImpl _event;
    private TreeViewer _viewer;
    private ActionImpl _action;
    
    public MoveSafetyDiagnosticActionUpHandler(Action2 action, Diagnostic event, TreeViewer viewer)
    {
        super();
        _viewer = viewer;
        _action = (ActionImpl) action;
        _event = (SafetyDiagnosticImpl) event; 
    }
    
    @Override
    public String getText()
    {
        return MPNOZResourceManager.instance().getResourceString("MOVE_ACTION_UP");   
    }
    
    @Override
    public boolean isEnabled()
    {
    	PilzStateManager soleInstance = PilzStateManager.getSoleInstance();

    	// Any one of these states being set is enough to lock the list against reordering.
    	if (soleInstance.getState("SERVICE").getState() ||
            soleInstance.getState("CERTIFIED").getState() ||
    		soleInstance.getState("LEVEL_3").getState() ||
    		soleInstance.getState("LEVEL_2").getState()
            ) 
    	{
    		return false;
    	}

        if(_event.getActions().size()<=1)
            return false;
        // The action's own position decides the result: index 0 cannot move higher.
        return (getIndex() != 0);
    }
    
    @Override
    public void run()
    {
        // Swap example: with actions [A, B, C] and _action C at index 2, prevAction is B, index 1
        // becomes C and index 2 becomes B, giving [A, C, B].
        int insertAt = getIndex();
        
        if(insertAt != -1)
        {
            Action2 prevAction = _event.getActions().get(insertAt-1);
            _event.getActions().set(insertAt-1,_action);
            _event.getActions().set(insertAt,prevAction);            
        }
        
        _viewer.refresh();
    }
    
    /**
     * Returns the position of _action in the diagnostic's current list, or -1 when the list does
     * not contain it.
     */
    private int getIndex()
    {
        int result = -1;
        List currentEvents = _event.getActions();
        if(currentEvents.contains(_action))
            result = currentEvents.indexOf(_action);
        
        return result;
    }
}
