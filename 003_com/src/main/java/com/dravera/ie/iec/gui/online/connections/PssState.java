/*
 * Builds an IPssState from six flags and a display string in one call, passing each argument to
 * the matching setter of the base type.
 */
package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.iec.gui.middletiermodel.IPssState;

class PssState extends IPssState
{
	public PssState(boolean aFSRun, boolean aSTRun, boolean aBatteryOK, String aDisplay, boolean aConnected, boolean aSTForcing)
	{
		setFSRun(aFSRun);
		setSTRun(aSTRun);
		setBatteryOK(aBatteryOK);
		setDisplay(aDisplay);
		setConnected(aConnected);
		setSTForcing(aSTForcing);
	}
}
