package com.dravera.ie.mpnoz.gui.online.powerflow.analog;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Online watch list: shows the analog values that the device's powerflow reports for the watched
 * connectors in a tab of the workspace output window, unless the user paused the table.
 */
public class WatchListOutputController implements IWatchListOutputController {

	private IOutputWindow _outputWindow;

	private Composite _outputWindowComposite;

	private WatchlistComposite _watchlistComposite;

	private boolean _displayingWatchList;

	@Override
	public boolean isDisplayingWatchList() {
		return _displayingWatchList;
	}

	@Override
	public void openWatchListTable() {
		if (_outputWindow == null) {
			_outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
		}
		if (_outputWindowComposite == null || _outputWindowComposite.isDisposed()) {
			_outputWindowComposite = new Composite(_outputWindow.getComposite(), SWT.NONE);
			_outputWindowComposite.addDisposeListener(e -> _displayingWatchList = false);
			_outputWindowComposite.setLayout(new FillLayout());
			_watchlistComposite = new WatchlistComposite(_outputWindowComposite, SWT.NONE);
			_outputWindow.addCustomComposite(MPNOZResourceManager.instance().getResourceString(
					"GRP_SIMULATION_WATCHLIST-TABLE_TAB_NAME") + " ", _outputWindowComposite, false);
		}
		_outputWindow.showComposite(_outputWindowComposite);
		_outputWindowComposite.layout();
		_displayingWatchList = true;
	}

	@Override
	public void closeWatchListTable() {
		if (_outputWindow != null && _outputWindowComposite != null) {
			_outputWindow.disposeComposite(_outputWindowComposite);
		}
		_outputWindowComposite = null;
		_watchlistComposite = null;
		_displayingWatchList = false;
	}

	@Override
	public void refresh() {
		if (isShown()) {
			_watchlistComposite.refresh();
		}
	}

	/**
	 * @return true while the user holds the table at its last values
	 */
	public boolean isPaused() {
		return isShown() && _watchlistComposite.isPaused();
	}

	private boolean isShown() {
		return _watchlistComposite != null && _outputWindowComposite != null && !_outputWindowComposite.isDisposed();
	}

	/**
	 * Shows the watch list values of a powerflow reading; a paused table keeps its values. Called
	 * from the powerflow thread, the table is refreshed on the display thread.
	 */
	public void setData(List<AnalogStatusData> watchListData) {
		if (!isShown() || isPaused()) {
			return;
		}
		_outputWindowComposite.getDisplay().asyncExec(() -> {
			if (isShown() && !isPaused()) {
				_watchlistComposite.getContentProvider().setData(watchListData);
				_watchlistComposite.refresh();
			}
		});
	}
}
