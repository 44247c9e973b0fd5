/*
 * Collects up to four DockedWindows docked on the same side of the MDI shell into one composite,
 * which it places with FormData against the shell's top separator, the status bar and the left
 * frame. Windows are gathered with addWindow first. The first layoutWindows call then builds a
 * grid holding a SashForm that stacks the windows plus a Sash on the inner edge, and reparents
 * every window into the SashForm. The frame is shown while at least one of its windows is shown.
 */
package com.dravera.ie.swt.docking;

import com.dravera.ie.swt.SWTApplicationFrame;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MDIShell;

public class DockedWindowFrame extends Composite	implements IDockable {
	protected int _dockPosition;
	protected int _numWindows = 0;
	/**
	 * Holds the DockedWindows in the order they were added; that order is the index used by the
	 * visibility and weight arrays.
	 */
	protected Vector _windows ;
	protected Sash _sashForm;
	protected SashForm _backPanel;
	public static final int SASH_WIDTH = 5;
	/**
	 * Guards the one-time construction in layoutWindows; later calls only lay the frame out again.
	 */
	private boolean layedOut = false;
	protected boolean _shown = true;
	/**
	 * Stays null until setPreferredSize is called; DockingManager then falls back to the current
	 * size.
	 */
	protected Point _prefSize = null;
	public DockedWindowFrame (Composite parent, int style, int dockPosition) {
		super (parent, style);
		_dockPosition = dockPosition;
		setSize(225, 200);
		_windows = new Vector ();
		this.setVisible(true);
	}
	public void addWindow (DockedWindow win) {
		// A fifth window is not stored; a message is printed to standard output instead.
		if (_windows.size() < 4) {
			_windows.add(win);
		} else {
			System.out.println ("The maximum number of windows on one side is 4");
		}
	}
	public void layoutWindows () {
		if (!layedOut) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 0;
			gridLayout.horizontalSpacing = 0;
			gridLayout.verticalSpacing = 0;
			// Left and right frames use two columns so the sash sits beside the window stack; top
			// and bottom frames use one column so it sits above or below.
			if ((_dockPosition != DockingManager.DOCKED_LEFT)
					&& (_dockPosition != DockingManager.DOCKED_RIGHT)) {
				gridLayout.numColumns = 1;
			} else {
				gridLayout.numColumns = 2;
			} 
			this.setLayout(gridLayout);
			GridData gridData = new GridData();
			GridData sasData = new GridData();
			
			// Creation order fixes grid order: for left and top the SashForm comes first, putting
			// the sash on the inner right or bottom edge; for right and bottom the sash comes
			// first, on the inner left or top edge.
			if (_dockPosition == DockingManager.DOCKED_LEFT) {
				_backPanel= new SashForm (this, SWT.VERTICAL);
				_sashForm = new Sash(this,DockingManager.DOCKED_LEFT);
				sasData.widthHint = SASH_WIDTH;
				sasData.verticalAlignment = GridData.FILL;
				sasData.grabExcessVerticalSpace= true;
			} else if (_dockPosition == DockingManager.DOCKED_TOP) {
				_backPanel= new SashForm (this, SWT.HORIZONTAL);
				_sashForm = new Sash(this,DockingManager.DOCKED_TOP);
				sasData.heightHint = SASH_WIDTH;
				sasData.horizontalAlignment  = GridData.FILL;
				sasData.grabExcessHorizontalSpace= true;
			}
			else if (_dockPosition == DockingManager.DOCKED_RIGHT) {
				_sashForm = new Sash(this,DockingManager.DOCKED_RIGHT);
				_backPanel= new SashForm (this, SWT.VERTICAL);
				sasData.widthHint = SASH_WIDTH;
				sasData.verticalAlignment = GridData.FILL;
				sasData.grabExcessVerticalSpace= true;
			} else if (_dockPosition == DockingManager.DOCKED_BOTTOM) {
				_sashForm = new Sash(this,DockingManager.DOCKED_BOTTOM);
				_backPanel= new SashForm (this, SWT.HORIZONTAL);
				sasData.heightHint = SASH_WIDTH;
				sasData.horizontalAlignment  = GridData.FILL;
				sasData.grabExcessHorizontalSpace= true;
			}
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace= true;
			gridData.grabExcessVerticalSpace= true;
			// Precondition: _dockPosition must be one of the four DOCKED_ side codes, or
			// _backPanel and _sashForm are still null here.
			_backPanel.setLayoutData (gridData);
			_sashForm.setLayoutData(sasData);
			// All windows must be added before the first call, since addWindows runs only once.
			addWindows ();
			layedOut = true;
		}
		if (_backPanel!=null){
			_backPanel.layout();
		}
		layout();
	}
	protected void addWindows () {
        _backPanel.setLayout(new FillLayout ());
		for (int i = 0; i < _windows.size(); i++) {
			DockedWindow wins = (DockedWindow) _windows.get(i);
			// Each reparented window becomes one pane of the SashForm, in the order held in
			// _windows.
			wins.setParent(_backPanel); 
		}
	}
	public int getHandle () {
		int hwnd = (int) this.handle;
		return hwnd;
	}
	public int getDockedPosition() {
		return _dockPosition; 
	}
	/**
	 * Top and bottom frames run from the left frame (or the left edge when it is absent or hidden)
	 * to 100 percent, using only the given height; left and right frames run from the top
	 * separator to the status bar, using only the given width.
	 */
	public void positionWindow (int width, int height) {
		FormData formData = new FormData();
		if (_dockPosition == DockingManager.DOCKED_TOP) {
			formData.top = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getTopSeperator());
			// A hidden left frame is skipped so the top frame does not attach to an invisible
			// control.
			if (DockingManager.getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT)!=null && DockingManager.getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT).isShown()) {
				formData.left = new FormAttachment ((DockedWindowFrame)DockingManager.getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT)); 
			} else {
				formData.left = new FormAttachment (0); 
			}
			formData.right = new FormAttachment (100); 
			formData.height = height;
		}
		else if (_dockPosition == DockingManager.DOCKED_BOTTOM) {
			formData.bottom = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getStatusBar());
			if (DockingManager.getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT)!=null && DockingManager.getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT).isShown()) {
				formData.left = new FormAttachment ((DockedWindowFrame)DockingManager.getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT)); 
			} else {
				formData.left = new FormAttachment (0); 
			}
			formData.right = new FormAttachment (100); 
			formData.height = height;
		}
		else if (_dockPosition == DockingManager.DOCKED_LEFT) {
			formData.top = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getTopSeperator());
			formData.left = new FormAttachment (0);
			formData.bottom = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getStatusBar());
			formData.width = width;
		} 
		else if (_dockPosition == DockingManager.DOCKED_RIGHT) {
			formData.top = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getTopSeperator());
			formData.right = new FormAttachment (100);
			formData.bottom = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getStatusBar());
			formData.width = width;
		}
		this.setLayoutData(formData);
		this.layout();
	}
	/**
	 * Called from each window's setVisible. It hides the whole frame once no window is shown, for
	 * example after the last of three windows is hidden, then lays out the shell again.
	 */
	public void refreshVisibility() {
		boolean isVisible = false;
		DockedWindow win;
		for (int i = 0; i < _windows.size(); i++) {
			win = (DockedWindow) _windows.get(i);
			if (win.isShown()) {
				isVisible = true;
			}
		}
		this.setVisible(isVisible);
		_shown = isVisible;
		SWTApplicationFrame.getInstance().getShell().layout();
	}
	/**
	 * Returns one flag per window, indexed like _windows, in the form setWindowVisibilities
	 * accepts.
	 */
	public boolean[] getWindowVisibilities () {
		boolean[] vis = new boolean [_windows.size()];
		DockedWindow win;
		for (int i = 0; i < _windows.size(); i++) {
			win = (DockedWindow) _windows.get(i);
			vis[i] = win.isShown();
		}
		return vis;
	}
	/**
	 * vis.length must not exceed the window count; each flag goes to the window at the same index,
	 * and every call triggers refreshVisibility through DockedWindow.setVisible.
	 */
	public void setWindowVisibilities (boolean[] vis) {
		DockedWindow win;
		if (vis.length>0) {
			for (int i = 0; i < vis.length; i++) {
				win = (DockedWindow) _windows.get(i);
				win.setVisible(vis[i]);
			}
		}
	}
	public boolean isShown () {
		return _shown;
	}
	/**
	 * An empty array is ignored; otherwise SashForm requires exactly one weight per pane.
	 */
	public void setLayoutWeights(int[] weights) {
		if (weights.length>0) {
			_backPanel.setWeights(weights);
		}
	}
	/**
	 * Only valid after layoutWindows has created _backPanel.
	 */
	public int[] getLayoutWeights () {
		return _backPanel.getWeights();
	}
	public void setPreferredSize(int width, int height) {
		_prefSize = new Point (width,height);
	}
	public Point getPreferredSize() {
		return _prefSize ;
	}
	
}
