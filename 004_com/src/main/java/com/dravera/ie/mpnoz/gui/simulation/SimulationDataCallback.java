package com.dravera.ie.mpnoz.gui.simulation;

/**
 * Implemented by the workspace cells that the simulator updates.
 */
public interface SimulationDataCallback
{
	public void simulatorUpdate(SimulationData data);
}
