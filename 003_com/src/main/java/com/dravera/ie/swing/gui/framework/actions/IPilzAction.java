package com.dravera.ie.swing.gui.framework.actions;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButtonMenuItem;

import java.io.Serializable;
import java.util.Observer;

import javax.swing.Action;

/**
 * This interface defines a action for the SwingUI.<BR>
 * PILZ actions expand the <code>Action</code> interface, by definirig
 * a key, the observers, and utility methods for associated menuItems, 
 * chkboxMenuItems and radioItems.
 * They can update themselves according to the people interested in them.
 */
public interface IPilzAction extends Action, Cloneable, Serializable {

	/**
	* This method changes the enable state of the action according 
	* to the caller (Observer) by turning it off.
	* This means if this action is to be shut of by Observer A the 
	* method updateAction needs to be called with A and false as 
	* parameter. If <code>switchStates</code> is called, then
	* the state of A will change then (to true).
	* 
	* @param observer the caller of this method
	* @param state the state of this observer now
	* 
	*/
	public void updateAction(Observer observer, boolean state);
	
	/**
	 * This method will switch the state of this action. 
	 * 
	 */
	public void switchStates();
	
	/** 
	 * <code>setCheckBoxMenuItem</code> sets the check box menu this action 
	 * is associated with.
	 * 
	 * @param chxbxMitem the cbMenuItem this action will be associated with 
	 * 
	 */
	public void setCheckBoxMenuItem(Pilz_JCheckBoxMenuItem chxbxMitem);
	
	/** 
	 * <code>getCheckBoxMenuItem</code> returns the checkboxmenuitem
	 * this action manages. 
	 * 
	 */
    public Pilz_JCheckBoxMenuItem getCheckBoxMenuItem();
	
	/** 
	 * <code>setRadioButtonMenuItem</code> sets the radio button this action 
	 * is associated with.
	 * 
	 * @param rbutton the radio button this action will be associated with 
	 * 
	 */
	public void setRadioButtonMenuItem(Pilz_JRadioButtonMenuItem rbutton);
	
	/** 
	 * <code>getRadioButtonMenuItem</code> returns the radio button
	 * this action manages. 
	 * 
	 */
    public Pilz_JRadioButtonMenuItem getRadioButtonMenuItem();
	
	/**
     * Sets the menu item associated with this action. 
     *
     * @param mItem JMenuItem to be associated with this action
     */
    public void setMenuItem(Pilz_JMenuItem mItem);

	    
    /**
     * returns the menu item associated with this action.
     *
     */
    public Pilz_JMenuItem getMenuItem();
}
