package com.dravera.ie.mpnoz.gui.simulation;

import java.util.EventObject;

/**
 * A change of the simulation data; its source is the SimulationDataModel.
 */
public class SimulationDataModelEvent extends EventObject
{
	private static final long serialVersionUID = 1L;

	public SimulationDataModelEvent(SimulationDataModel source)
	{
		super(source);
	}
}
