package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.facade.Application;

import java.util.Hashtable;

/**
 * This class represents the Cache of all upcoming action events.
 */

class ActionsCache {
    /**
	 * A hashtable which stores events for Add mode
	 */
	private Hashtable _addCache = new Hashtable();
	
	
	/**
	 * A hashtable which is used store events for Insert Mode
	 */
	private Hashtable _insertCache = new Hashtable();
	
	
	/**
	 * A hashtable which stores events for And mode
	 */
	private Hashtable _andCache = new Hashtable();
	
	
	/**
	 * A Hashtable which is used to store events for Or Mode
	 */
	private Hashtable _orCache = new Hashtable();
	
	
	/** 
	 * A Hashtable which is used to store events for Replace Mode 
	 */
	private Hashtable _replaceCache = new Hashtable();
	
	
	/** 
	 * A Hashtable which is used to store events for Branch Mode 
	 */
	private Hashtable _branchCache = new Hashtable();
	
	
	/**
	 * A Hashtable which is used to store stand alone elements.
	 */
	private Hashtable _standAloneCache = new Hashtable();
	
	
	/** 
	 * This holds the inverse action event used for toggling between insert / replace 
	 */ 
	private EditorActionEvent _inverseActionEvent =	new EditorActionEvent((short) 6,(short) 6);
	
	
	/**
	 * This method will find needed event from cache
	 *
	 * @param eventKey The eventName which uniquely identifies the event
	 * @param actionType   The mode in which the passed event is being used
	 */
	EditorActionEvent getAction(String eventKey,short actionType) {
		
		// Each action type maps to one table; an unknown key returns null rather than failing.
		EditorActionEvent return_object = null;
		switch(actionType) {
			case 5:
				return_object = (EditorActionEvent)this._branchCache.get(eventKey);
				break;
				
			case 7:
				return_object = (EditorActionEvent)this._addCache.get(eventKey);
				break;
				 
			case 6:
				// Type 6 ignores the key and always returns the single inverse event.
				return_object = this._inverseActionEvent;
				break;
		
			case 9:
				return_object = (EditorActionEvent)this._standAloneCache.get(eventKey);
				break;
						
			case 3:
				return_object = (EditorActionEvent)this._replaceCache.get(eventKey);
				break;
				
			case 0:
				return_object = (EditorActionEvent) this._insertCache.get(eventKey);
				break;
				
			case 2:
				return_object = (EditorActionEvent) this._orCache.get(eventKey);
				break;
			case 1:
				return_object = (EditorActionEvent) this._andCache.get(eventKey);
				break;
				
			// Any unlisted action type, such as 4 or 8, is logged and thrown as a
			// WarningRuntimeException.
			default :
				// should never happen here 
				String error_message = "An EditorActionEvent has an erronous ActionType value";
				ILogger.Singleton.getInstance().logp(4,"ControlManager","addEventToCache",error_message);
                Application.instance().getLogger(ActionsCache.class.getName()).error(error_message);
				throw new WarningRuntimeException(new Exception(error_message));	
		}	
		return return_object;
	}
	
	
	/**
	 * This method will add events to cache
	 * @param eventKey The eventName which uniquely identifies the event
	 * @param editorEvent      The Editor Event which is being attached to the Cache
	 */
	void addAction(String eventKey,EditorActionEvent editorEvent) {
		
		// The event's own action type picks the table; a repeated key replaces the earlier event.
		switch (editorEvent.getActionType()) {
			
			case 0:
				this._insertCache.put(eventKey,editorEvent);
				break;
			
			case 1:
				this._andCache.put(eventKey,editorEvent);
				break;
			
			case 2:
				this._orCache.put(eventKey,editorEvent);
				break;
			
			case 3:
				this._replaceCache.put(eventKey,editorEvent);
				break;
				
			case 5:
				this._branchCache.put(eventKey,editorEvent);
				break;
					
			case 9:
				_standAloneCache.put(eventKey,editorEvent);
				break;
					
			case 7:
				this._addCache.put(eventKey,editorEvent);
				break;
			
			case 6:
				// Type 6 replaces the single inverse event and ignores the key.
				this._inverseActionEvent = editorEvent;
				break;
			
			default :
				// should never happen here 
				String error_message = "An EditorActionEvent has an erronous ActionType value";
				ILogger.Singleton.getInstance().logp(4,"ControlManager","addEventToCache",error_message);
                Application.instance().getLogger(ActionsCache.class.getName()).error(error_message);
				throw new WarningRuntimeException(new Exception(error_message));	
				
		}
	}
	
}
