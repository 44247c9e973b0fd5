/*
 * Adds an update taking flow data with labels, and an enable switch, to the power flow component
 * contract.
 */
package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.iec.gui.middletiermodel.IPflowData;

public interface IPowerFlowPopupDisplay		
	extends IPowerFlowComponent {
	void updatePowerFlow(IPflowData[] pflowData, String[] labels );
	void setViewEnabled(boolean status);
}
