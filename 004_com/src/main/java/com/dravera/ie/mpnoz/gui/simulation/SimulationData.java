package com.dravera.ie.mpnoz.gui.simulation;

/**
 * One simulator update handed to the cells of the workspace (SimulationDataCallback). The cells
 * read the simulated values from the SimulationDataModel (debugRender); this update carries none.
 */
public class SimulationData {
}
