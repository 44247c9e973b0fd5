/*
 * Draws the current workspace's terminal information snapshot on an SWT canvas and turns it on or
 * off as tabs are chosen. widgetSelected uses the SETUP state and the selected tab index to set
 * STATIC_VIEW and toggle the tree's open-unit action. It then either calls updateTabView or clears
 * the snapshot. updateTabView fetches the shared snapshot, sizes the canvas to it and requests a
 * redraw, which reaches paintControl.
 */
package com.dravera.ie.pssup.terminalInfo.viewers;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.terminalInfo.snapshot.TerminalInfoSnapShot;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

public class TerminalViewFrame extends Canvas implements SelectionListener,
		PaintListener {

	private Shell _parent;
	
	private MainFrame _controller;

	private TerminalInfoSnapShot _termoInfo;

	private SWTGraphics _graphics;

	private boolean _resetScrollBar;

	/**
	 * Registering itself as the paint listener is what lets the redraw() in updateTabView reach
	 * paintControl.
	 */
	public TerminalViewFrame(Composite parent, MainFrame controller) {
		super(parent, SWT.NONE);
		addPaintListener(this);
		setBackground(IPSSUP.WHITE);
		setEnabled(true);
		_parent = parent.getShell();
		_controller = controller;
	}

	/**
	 * _termoInfo is null until updateTabView has run, and is cleared again when a non-static tab
	 * is selected, so a paint in that state draws nothing.
	 */
	public void paintControl(final PaintEvent evt) {
		if (_termoInfo == null) {
			return;
		}
		// A new draw2d SWTGraphics wraps each paint event's GC and is disposed right after
		// drawing.
		SWTGraphics graphics = new SWTGraphics(evt.gc);

		_termoInfo.createTerminalInfoView(graphics,
				WorkspaceController.getInstance().getCurrentWorkspace());
		graphics.dispose();
		graphics = null;

	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void widgetDefaultSelected(SelectionEvent evt) {
	}

	public void widgetSelected(SelectionEvent evt) {
		// The cast on the event source means this listener must only be added to a TabFolder, or a
		// ClassCastException follows.
		MainFrame mf = (MainFrame) MainFrame.getInstance();
		int indexSelected = ((TabFolder) evt.getSource()).getSelectionIndex();

		// In SETUP state the snapshot tabs are indexes 2 and 3; outside it only index 1 draws the
		// snapshot.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			if (indexSelected == 2 || indexSelected == 3) {
				PilzStateManager.getSoleInstance().getState("STATIC_VIEW")
						.setState(true);
				mf.getTreeViewer().getContextMenu().disableOpenUnitAction();
				updateTabView();
			} else {
				PilzStateManager.getSoleInstance().getState("STATIC_VIEW")
						.setState(false);
				mf.getTreeViewer().getContextMenu().enableOpenUnitAction();
				_termoInfo = null;
			}
		} else if (indexSelected == 1) {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(
					true);
			mf.getTreeViewer().getContextMenu().disableOpenUnitAction();
			updateTabView();
		} else if (indexSelected == 2) {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(
					true);
			mf.getTreeViewer().getContextMenu().disableOpenUnitAction();
			// Index 2 outside SETUP still counts as a static view, yet the snapshot is cleared, so
			// the canvas paints nothing.
			_termoInfo = null;
		} else {
			PilzStateManager.getSoleInstance().getState("STATIC_VIEW").setState(
					false);
			mf.getTreeViewer().getContextMenu().enableOpenUnitAction();
			_termoInfo = null;
		}
	}

	public void updateTabView() {
		// With no current workspace nothing changes, including any snapshot kept from an earlier
		// call.
		if (WorkspaceController.getInstance().getCurrentWorkspace() != null) {
			_termoInfo = TerminalInfoSnapShot.getInstance();
			_termoInfo.computeImageSize(WorkspaceController.getInstance()
					.getCurrentWorkspace());

			// The canvas is resized only when both dimensions are positive; the redraw below
			// happens either way.
			if (_termoInfo != null && _termoInfo.getWidth() > 0
					&& _termoInfo.getHeight() > 0) {
				setSize(_termoInfo.getWidth(), _termoInfo.getHeight());
			}
			redraw();
		}
	}
}
