package com.dravera.ie.mpnoz.gui.simulation.watchlist;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.gui.watchlist.VariableWatchDef;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The simulation's watch list: one row per watched IO or block output with its current value
 * and whether it is forced. While forcing is allowed, a double-click forces the row to the
 * opposite value; taking the permission away mutes the watched forces (they are released and
 * remembered), and giving it back forces them again.
 */
public class SimulationWatchListComposite
{
	/** Resource keys of the columns, in the order of the content provider's values. */
	private static final String[] COLUMN_KEYS = { "GRP_SIMULATION_WATCHLIST-TABLE_ID_COLUMN_NAME",
			"GRP_SIMULATION_WATCHLIST-TABLE_NAME_COLUMN_NAME", "GRP_SIMULATION_WATCHLIST-TABLE_IO_COLUMN_NAME",
			"GRP_SIMULATION_WATCHLIST-TABLE_PAGE_COLUMN_NAME", "GRP_SIMULATION_WATCHLIST-TABLE_POSITION_COLUMN_NAME",
			"GRP_SIMULATION_WATCHLIST-TABLE_OUTPUT_COLUMN_NAME", "GRP_WATCHLIST-TABLE_VALUE_COLUMN_NAME",
			"GRP_WATCHLIST-TABLE_UNIT_COLUMN_NAME", "GRP_SIMULATION_WATCHLIST-TABLE_FORCED_COLUMN_NAME" };

	private static final int COLUMN_WIDTH = 100;

	final TableViewer _tableViewer;

	private final SimulationWatchlistContentProvider _contentProvider = new SimulationWatchlistContentProvider();

	private final SimulationController _simulationController;

	private final Button _forcingAllowedButton;

	/** The forces released while forcing is not allowed, by debug URL. */
	private final Map<String, Boolean> _mutedForces = new LinkedHashMap<>();

	public SimulationWatchListComposite(SimulationController simulationController, Composite parent, int style)
	{
		_simulationController = simulationController;
		IPilzResourceManager resMgr = MPNOZResourceManager.instance();

		_forcingAllowedButton = new Button(parent, SWT.CHECK);
		_forcingAllowedButton.setText(resMgr.getResourceString("GRP_SIMULATION_WATCHLIST-TABLE_FORCING_ALLOWED"));
		_forcingAllowedButton.setSelection(true);
		// under GTK a button takes the text colour of its parents (the tab folders around it set white)
		_forcingAllowedButton.setForeground(ColorFactory.BLACK());
		_forcingAllowedButton.addListener(SWT.Selection, e -> toggleForcingButton());

		_tableViewer = new TableViewer(parent, style | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		_tableViewer.getTable().setHeaderVisible(true);
		_tableViewer.getTable().setLinesVisible(true);
		_tableViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		_tableViewer.setContentProvider(_contentProvider);
		for (int i = 0; i < COLUMN_KEYS.length; i++)
		{
			final int index = i;
			TableViewerColumn column = new TableViewerColumn(_tableViewer, SWT.NONE);
			column.getColumn().setText(resMgr.getResourceString(COLUMN_KEYS[i]));
			column.getColumn().setWidth(COLUMN_WIDTH);
			column.setLabelProvider(new ColumnLabelProvider()
			{
				@Override
				public String getText(Object element)
				{
					return String.valueOf(_contentProvider.getValue(element, index));
				}
			});
		}
		_tableViewer.addDoubleClickListener(event -> {
			Object entry = ((IStructuredSelection) event.getSelection()).getFirstElement();
			if (entry != null && isForcingAllowed())
			{
				VariableWatchDef def = (VariableWatchDef) entry;
				getSimulator().force(def.getDebugURL(), !Boolean.parseBoolean(def.getNumericValue()));
			}
		});
		_tableViewer.setInput(_contentProvider);
	}

	private Simulator getSimulator()
	{
		return _simulationController.getSimulator();
	}

	public SimulationWatchlistContentProvider getContentProvider()
	{
		return _contentProvider;
	}

	public void refresh()
	{
		if (!_tableViewer.getTable().isDisposed())
		{
			_tableViewer.refresh();
		}
	}

	public boolean isForcingAllowed()
	{
		return _forcingAllowedButton.getSelection();
	}

	public void setForcingAllowedButtonState(boolean allowed)
	{
		_forcingAllowedButton.setSelection(allowed);
	}

	/**
	 * Applies the forcing permission the button shows: mutes the watched forces when forcing is
	 * not allowed, and forces the muted ones again when it is.
	 */
	public void toggleForcingButton()
	{
		Simulator simulator = getSimulator();
		if (isForcingAllowed())
		{
			_mutedForces.forEach(simulator::force);
			_mutedForces.clear();
		}
		else
		{
			for (VariableWatchDef def : _contentProvider.getContent())
			{
				if (simulator.isForced(def.getDebugURL()))
				{
					_mutedForces.put(def.getDebugURL(), Boolean.parseBoolean(def.getNumericValue()));
					simulator.unforce(def.getDebugURL());
				}
			}
		}
	}
}
