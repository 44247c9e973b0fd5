/*
 * Holds the rows of the simulation watchlist table and hands them to a JFace viewer. setData
 * rebuilds the rows from a program through SimulatorWatchlistController.packWatchlist and replaces
 * the old list instead of merging into it. getElements and getContent return that list, and
 * getValue picks a per-column value by its position in a fixed list of getters.
 */
package com.dravera.ie.mpnoz.gui.simulation.watchlist;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.gui.watchlist.IColumnContentProvider;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;
import java.util.function.Function;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimulationWatchlistContentProvider implements ISimulationContentProvider, IColumnContentProvider, IStructuredContentProvider {

	private static final Logger _logger                          = LoggerFactory.getLogger(SimulationWatchlistContentProvider.class);
	private List<VariableWatchDef> _data                         = Lists.newArrayList();

	@SuppressWarnings("unused")
	private Viewer _viewer;
	
	public SimulationWatchlistContentProvider() {
		super();
	}

	@Override
	public void dispose() {}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		_viewer = viewer;
	}

	/**
	 * The position in this list is the column index used by getValue: index 0 gives the id, 2
	 * gives the IO name, and 8 gives the forced flag.
	 */
	private static final List<Function<VariableWatchDef, Comparable<?>>> comparables = ImmutableList.of(
			VariableWatchDef::getId, 
			VariableWatchDef::getSymbolicName, 
			VariableWatchDef::getIOName, 
			VariableWatchDef::getPageNumber, 
			VariableWatchDef::getGridPosition, 
			VariableWatchDef::getOutputIndex, 
			VariableWatchDef::getNumericValue,
			VariableWatchDef::getUnit,
			VariableWatchDef::isForced);
	
	@Override
	@SuppressWarnings("unchecked")
	public List<VariableWatchDef> getContent() {
		// Returns the current list object; a later setData assigns a new list, so a list returned
		// earlier does not change.
		return _data;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return _data.toArray();
	}

	@Override
	public void setData(ProgramInterface program) {
		// populate this contentProvider with updated data from the simulation.
		_data = SimulatorWatchlistController.packWatchlist(program).toList();
		
	}

	@Override
	public Comparable<?> getValue(Object element, int index) {
		if (element instanceof VariableWatchDef) {
			VariableWatchDef def = (VariableWatchDef) element;
			// Column indexes of 9 or more have no getter and yield null, as does any element that
			// is not a VariableWatchDef.
			if (index >= comparables.size()) {
				return null;
			}
			return comparables.get(index).apply(def);
		}
		return null;
	}
	

}
