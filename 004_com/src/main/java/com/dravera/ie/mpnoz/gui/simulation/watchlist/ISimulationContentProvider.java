package com.dravera.ie.mpnoz.gui.simulation.watchlist;

import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;

/**
 * Content of the simulation watch list: the watched variables of a program, packed again from the
 * simulation data on each update.
 */
public interface ISimulationContentProvider {

	List<VariableWatchDef> getContent();

	void setData(ProgramInterface program);
}
