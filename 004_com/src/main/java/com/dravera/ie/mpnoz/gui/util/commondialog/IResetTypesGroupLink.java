package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.mpnoz.blocks.MonitorMode;

/**
 * This Interface is the link between the controller and the component.
 */
public interface IResetTypesGroupLink {

	  /* ****************
	   * Read Only 
	   * ****************/

	/**
	 * Returns the text label of the Group in the dialog box.
	 * 
	 * @return The title text of the reset types group.
	 */
	public String getResetTypesGroupName();

	/**
	 * Returns the text for the Auto Reset.
	 * @return Automatic Reset Label
	 */
	public String getAutoResetBtnName();
	/**
	 * Returns the text for Monitored Reset.
	 * @return Monitored Reset Label
	 */
	public String getMonitoredResetBtnName();

	/**
	 * Returns the text for Manual Reset.
	 * @return Manual Reset Label
	 */
	public String getManualResetBtnName();
	/**
	 * ResetType variable as saved in the data model 
	 * @return the reset type
	 */
	public MonitorMode getResetType();
	
	/* ****************
	 * Write Only
	 * ****************/
	
	/**
	 * Reset Type Changed by the User in the view.
	 * @param resetType Reset type for the block
	 */
	public void setResetType(MonitorMode resetType);


}
