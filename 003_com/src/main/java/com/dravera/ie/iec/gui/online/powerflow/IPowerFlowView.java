package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.iec.gui.middletiermodel.IPosition;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Interface to be implemented by the component (normally 
 * should be a cell-renderer) to display the power flow 
 * values.
 */
public interface IPowerFlowView {
	
	/**
	 * These display codes share their values with PowerFlowCellRenderer's int constants, and the
	 * two sets are compared with each other, so they must stay equal.
	 */
	short DISPLAY_DEC = 1;
	short DISPLAY_HEX =2;
	short DISPLAY_BINARY = 3;
	
	
	/**
	 * Start displaying the power flow values.
	 */
	void startPowerFlowView();

	
	/**
	 * Stop displaying the power flow values.
	 */
	void stopPowerFlowView();

	
	/**
	 * Update the power flow view. 
	 * 
	 * @param cursorPos <code>IPosition</code> giving the cursor position.
	 * 
	 * @return True if the rendered view has to be updated or 
	 * False if no update is needed.
	 */
	boolean updatePowerFlow(IPosition cursorPos);

	
	/**
	 * Clear the power flow data in the rendered views.
	 */
	void clearPowerFlowData();

	
	/**
	 * Sets the printing colour for the power flow.
	 * 
	 * @param colour Colour to use when printing a power flow report.
	 */
	void setPrintColour(Color colour);

	
	/**
	 * Set the display colour for the power flow values.
	 * 
	 * @param color Colour to use for the power flow display.
	 */
	void setColor(Color color);

	
	/**
	 * Get the colour that is used for displaying 
	 * power flow values.
	 * 
	 * @return Colour used to display power flow values.
	 */
	Color getPowerFlowColour();

	
	/**
	 * Repaint the power flow view.
	 */
	void repaint();

	
	/**
	 * Get the component Bounds.
	 *
	 * @return Rectangle giving the bounds of the power flow view.
	 */
	Rectangle getBounds();

	
	/**
	 * Set the DisplayType.
	 * 
	 * @param displayType <code>short</code> defining the power flow 
	 * display type.
	 */
	void setDisplayType(short displayType);

}
