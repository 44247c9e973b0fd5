package com.dravera.ie.iec.gui.online.powerflow;

/**
 * A component that shows power flow data and follows the start, stop, clear and grey-out cycle.
 */
public interface IPowerFlowComponent {
	/**
	 * Start the powerflow view.
	 * 
	 * Implement this method to update the view when 
	 * the base powerFlow view is started.
	 */
	void startPowerFlowView();
	
	void stopPowerFlowView();
	
	void clearPowerFlowData();
	
	/**
	 * Returns whether the component changed and needs repainting.
	 */
	boolean updatePowerFlow();
	
	void setGrayed(boolean grayed);

	/**
	 * Set the power flow display type.
	 * 
	 * @param displayType <code>short</code> to indicate the 
	 * display type. 
	 */
	void setPowerFlowDisplayType( short displayType);
}
