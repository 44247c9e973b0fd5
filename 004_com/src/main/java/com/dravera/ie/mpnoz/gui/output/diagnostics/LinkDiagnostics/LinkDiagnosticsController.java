package com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.pvis.LinkMessages;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Table;

/**
 * Keeps one link diagnostics table in the output window. The table is rebuilt if it was disposed.
 * All messages shown are also kept in _linkMsgs so updates can resend the full set.
 */
class LinkDiagnosticsController implements ILinkDiagnosticsController {

	private LinkDiagnosticsTable _linkWindow;
	private IOutputWindow _outputWindow;
	private LinkDiagnosticsInfoList _linkInfoList;
	/**
	 * List containing all of the link messages as LinkMessages objects.
	 */
	private final ArrayList<LinkMessages> _linkMsgs = new ArrayList<LinkMessages>();

	public LinkDiagnosticsController () {
		// Without a perspective controller the output window stays null here and is looked up
		// again in createLinkWindow.
		if (null != MPNOZFrame.getInstance().getPerspectiveController()) {
            // the perspective controller may be absent
            this._outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
		}
		_linkInfoList = null; // null until we receive link messages
	}

	/**
	 * Creates link Message window, if it doesn't exist yet, otherwise shows it.
	 */
	private void createLinkWindow() {
		// A disposed table, for example one whose tab was closed, is treated like a missing one
		// and built again.
		if (_linkWindow == null || _linkWindow.getTableComponent().isDisposed()) {
			if (_outputWindow == null) {
				// This lookup assumes the perspective controller exists; displayLinkMessages
				// checks that before calling here.
				_outputWindow = MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindow();
			}
			_linkWindow = new LinkDiagnosticsTable(_outputWindow.getComposite());
			Table tempTable = _linkWindow.getTableComponent();
			if (tempTable != null) {
				_outputWindow.addCustomComposite(MPNOZResourceManager.instance().getResourceString("LINK_DIAGNOSTICS_OUTPUT_TAB_TITLE"),
						tempTable, true);
			}
			if (_linkInfoList != null) {
				_linkWindow.init(_linkInfoList);
			}
		}
		else {
			// The table already exists, so it is refreshed and its tab is retitled and brought to
			// the front.
			_linkWindow.getTableComponent().update();

			String title = MPNOZResourceManager.instance().getResourceString("LINK_DIAGNOSTICS_OUTPUT_TAB_TITLE");
			_outputWindow.setTabText(title, _linkWindow.getTableComponent());
			_outputWindow.showComposite(_linkWindow.getTableComponent());
		}
	}

	/**
	 * Updates/displays the table window.
	 */
	public void refresh() {
		// Cleared first so _linkMsgs holds only the messages passed to displayLinkMessages.
		// Requires an earlier non-empty display, since _linkInfoList is read directly.
		_linkMsgs.clear();
		ArrayList<LinkMessages> data = new ArrayList<LinkMessages>();
		LinkMessages[] linkInfoList = _linkInfoList.getList();
		for (LinkMessages linkMessage : linkInfoList) {
			data.add(linkMessage);
		}
		displayLinkMessages(data);
	}

	@Override
	public void displayLinkMessages(final List<LinkMessages> list) {
		if (null == MPNOZFrame.getInstance().getPerspectiveController()) {
            return;
		}
		// The window is created or shown even for an empty list. The table contents then stay as
		// they were.
		createLinkWindow();

		// get all the link messages
		LinkMessages[] listArray;
		int recordsInList = list.size();

		if (recordsInList > 0) {
			listArray = new LinkMessages[recordsInList];

			// Iterate through all the messages, collecting them for the viewer
			_linkMsgs.clear();
			for (int i = 0; i < recordsInList; ++i) {
				listArray[i] = list.get(i);
				_linkMsgs.add(list.get(i));
			}
			// The first non-empty call wires the viewer to a new info list. Later calls replace
			// that list's contents and refresh the viewer.
			if (_linkInfoList == null) {
				_linkInfoList = new LinkDiagnosticsInfoList(listArray);
				_linkWindow.init(_linkInfoList);
			} 
			else {
				_linkInfoList.update(listArray);
				_linkWindow.update();
			}

		}
	}

	/**
	 * Closes the link diagnostics table and clears the messages.
	 */
	@Override
	public void closeLinkMessages() {
		// Does nothing if the table was never created. Otherwise it resets the state, so the next
		// display builds a fresh table and viewer.
		if (_outputWindow != null && _linkWindow != null) {
			_outputWindow.disposeComposite(_linkWindow.getTableComponent());
			_linkWindow.getTableComponent().dispose();
			_linkWindow = null;
			_linkInfoList = null;
			_linkMsgs.clear();
		}
	}

	/**
	 * Updates the data in the table and refreshes it with any new messages
	 */
	@Override
	public synchronized void updateLinkMessages(List<LinkMessages> list) {
		int recordsInList;
		// Updates only apply once displayLinkMessages has created the table and info list; earlier
		// calls are dropped.
		if (list == null || _linkInfoList == null || _linkWindow == null) {
			return;
		}
		LinkMessages[] listArray;
		recordsInList = list.size();

		// Iterate through records adding them to the list info
		if (recordsInList > 0) {
			for (int i = 0; i < recordsInList; i++) {
				_linkMsgs.add(list.get(i));
			}

			// The viewer gets every message received so far, not just the new ones. For example, 3
			// earlier plus 2 new gives an array of 5.
			listArray = new LinkMessages[_linkMsgs.size()];
			for (int i = 0; i < _linkMsgs.size(); i++) {
				listArray[i] = _linkMsgs.get(i);
			}
			_linkInfoList.update(listArray);
			_linkWindow.update();
		}
	}
}
