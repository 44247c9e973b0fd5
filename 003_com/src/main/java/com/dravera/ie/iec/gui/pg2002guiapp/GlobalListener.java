/*
 * Singleton that reports the licence mode by checking PilzStateManager states in order: DEMO gives
 * 1, SERVICE 2, FULL 3, and 0 when none is set.
 */
package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.middletiermodel.IGlobalInfoListener;

public class GlobalListener implements IGlobalInfoListener {
	private static GlobalListener _soleInstance = null;
	private GlobalListener(){}

	public static GlobalListener get() {
		if(_soleInstance == null){
			_soleInstance = new GlobalListener();
		} 
		return _soleInstance;
	}

	public short GetLicenceMode() {
		// If DEMO and FULL are both set, the earlier check wins and 1 is returned.
		short retVal = 0;
		if(PilzStateManager.getSoleInstance().getState("DEMO").getState()){
			retVal = 1;
		} else if(PilzStateManager.getSoleInstance().getState("SERVICE").getState()){
			retVal = 2;
		} else if(PilzStateManager.getSoleInstance().getState("FULL").getState()){
			retVal = 3;
		}
		return retVal;
	}

}
