package com.dravera.ie.mpnoz.gui.simulation;

/**
 * Listener of the workspace managers for changes of the simulation data.
 */
public interface ISimulationDataModelListener
{
	public void modelChanged(SimulationDataModelEvent event);
}
