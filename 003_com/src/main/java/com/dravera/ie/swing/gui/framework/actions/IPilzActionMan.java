package com.dravera.ie.swing.gui.framework.actions;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

/**
 * This is the interface for class that deal with Pilz action management.
 */

public interface IPilzActionMan extends IPilzActionConstants, MouseListener, MouseMotionListener {

    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     *
     * @param listener  The listener to add.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * Removes a PropertyChangeListener from the listener list.
     * This removes a PropertyChangeListener that was registered
     * for all properties.
     *
     * @param listener  The listener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);

    
    /**
	 * This method returns the Pilz action registered under this command.
	 * 
	 * @param command the command with which the action to be returned
	 * is registered
	 * 
	 * @return the return value is the action under this command 
	 * 
	 */
    public IPilzAction getAction(String command);

     /**
     * <p>This method returns the name of the class for an action.
     * The class itself will be called to run the action.
     * The field has the form CMD_CLASS_NAME_[NAME_OF_COMMAND]
     *
     * 
     * @param command String code of the command to be returned
     *
     * @return name of the class for this command
     */
    public String getClassName(String command);
    
    /**
     * <p>This method returns the name of the method of an action.
     * The method itself will be called to run the action.
     * The field has the form CMD_METHOD_NAME_[NAME_OF_COMMAND]
     * 
     * 
     * @param command String code of the command to be returned
     *
     * @return name of the method for this command
     */
    public String getMethodName(String command);
    
	/**
	 * Adds the specified method to the list of managed methods, to be
	 * used, when an action is called.
	 * 
	 * @param action action for which method is to be registered
	 * @param method method to be managed by this action; this method
	 * will be called, if this action is triggered
	 * 
	 */
	void addMethod(String action, Method method);
	    
	/**
	 * Adds the specified class to the list of managed classes, to be
	 * used, when an action is created
	 *     
	 * @param action action for which class is to be registered
	 * @param cls class to be managed by this action; on this class, the
	 * method will be called upon execution
	 * 
	 */
	void addClass(String action, Class cls);
	    
	/**
	 * Returns the method for the specified action
	 * 
	 * @param action command to be looked up
	 * 
	 * @return the method for the command
	 */
	Method getMethod(String action);
	
	/**
	 * Returns the class for the specified action
	 * 
	 * @param action command to be looked up
	 * 
	 * @return the class for the command
	 */
	Class getClass(String action);
}
