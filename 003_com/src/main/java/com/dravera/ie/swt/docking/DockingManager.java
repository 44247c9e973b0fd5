/*
 * Keeps one application-wide registry of the docked side frames and lays out the shell around
 * them. addWindow files each DockedWindow into the frame for its side, creating that frame the
 * first time under the window's parent. layoutWindows then positions every frame, fits the MDI
 * desktop between the shown frames through the IShell main frame, and lays out each frame's
 * windows. Frames also look each other up here by side to decide what they attach to.
 */
package com.dravera.ie.swt.docking;

import com.dravera.ie.swt.SWTApplicationFrame;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.MDIDesktop;
import org.eclipse.swt.widgets.MDIShell;

public class DockingManager {
	/**
	 * DOCKED and FLOATING share the values 0 and 1 with DOCKED_LEFT and DOCKED_TOP, so the two
	 * sets must not be mixed in one field.
	 */
	public static final int DOCKED = 0;
	public static final int FLOATING = 1;
	public static final int DOCKED_LEFT = 0;
	public static final int DOCKED_TOP = 1;
	public static final int DOCKED_RIGHT = 2;
	public static final int DOCKED_BOTTOM = 3;
	/**
	 * Frames in creation order, at most one per side; lookups scan this list and return the first
	 * match.
	 */
	protected Vector _dockables = null;
	/**
	 * Set through setMainFrame; while it is null, layoutWindows skips fitting the desktop area.
	 */
	private IShell _mainFrame;
	private static DockingManager instance;
	private MDIDesktop _mdiDesktop;
	
	protected DockedWindowFrame _leftFrame;
	protected DockedWindowFrame _topFrame;
	protected DockedWindowFrame _rightFrame;
	protected DockedWindowFrame _bottomFrame;
	
	private DockingManager () {
		_dockables = new Vector();
	}
	public void setMainFrame (IShell frame) {
		_mainFrame = frame;
	}
	public static DockingManager getInstance() {
		if (instance==null) {
			instance = new DockingManager();
		}
		return instance;
	}
	/**
	 * A window whose side code is not 0 to 3 is ignored; each side's frame is created under the
	 * parent of the first window added for that side.
	 */
	public void addWindow (DockedWindow dockable) {
		if (dockable.getDockedPosition()== DockingManager.DOCKED_LEFT){
			if (_leftFrame==null) {
				_leftFrame = new DockedWindowFrame(dockable.getParent(), SWT.NONE, dockable.getDockedPosition());
				_dockables.add(_leftFrame);
			}
			_leftFrame.addWindow(dockable);
		} else if (dockable.getDockedPosition()== DockingManager.DOCKED_TOP){
			if (_topFrame==null) {
				_topFrame = new DockedWindowFrame(dockable.getParent(), SWT.NONE, dockable.getDockedPosition());
				_dockables.add(_topFrame);
			}
			_topFrame.addWindow(dockable);
		}
		else if (dockable.getDockedPosition()== DockingManager.DOCKED_RIGHT){
			if (_rightFrame==null) {
				_rightFrame = new DockedWindowFrame(dockable.getParent(), SWT.NONE, dockable.getDockedPosition());
			    _dockables.add(_rightFrame);
			}
			_rightFrame.addWindow(dockable);
		}
		else if (dockable.getDockedPosition()== DockingManager.DOCKED_BOTTOM){
			if (_bottomFrame==null) {
				_bottomFrame = new DockedWindowFrame(dockable.getParent(), SWT.NONE, dockable.getDockedPosition());
				_dockables.add(_bottomFrame);
			}
			_bottomFrame.addWindow(dockable);
		}
	}
	/**
	 * Runs in three passes: each frame gets FormData from its preferred size, or from its current
	 * size when none is set; the desktop is fitted between the shown frames; then each frame
	 * builds or refreshes its inner layout. For a left frame at its default 225x200 with no
	 * preferred size, positionWindow receives 225 and 200 but uses only the width 225.
	 */
	public void layoutWindows () {
		 boolean left = false;
		 boolean top = false;
		 boolean right = false;
		 boolean bottom = false;
		
		 int x = 0;
		 int y = 0;
		 int width = 0;
		 int height = 0;
		 IDockable dockable;
		 for (int i =0; i< _dockables.size(); i++) { 
			 dockable = (IDockable)_dockables.get(i);
			 if (dockable.getPreferredSize()==null) {
				 width = dockable.getSize ().x;
				 height = dockable.getSize ().y;
			 } else {
				 width = dockable.getPreferredSize().x;
				 height = dockable.getPreferredSize().y;
			 }
			 dockable.positionWindow (width, height);
		 }
		 
		if (_mainFrame!=null) {
			calculateScrollableAreaSize();
		}
		if (_leftFrame!=null){
			_leftFrame.layoutWindows();
		}
		if (_topFrame!=null){
			_topFrame.layoutWindows();
		}
		if (_rightFrame!=null){
			_rightFrame.layoutWindows();
		}
		if (_bottomFrame!=null){
			_bottomFrame.layoutWindows();
		}
	}
	/**
	 * Returns the preferred size of the first frame for that side, else its current size, or 0x0
	 * when no frame exists there.
	 */
	public Point getWindowSizeAtDockedPosition (int dockPosition) {
		
		for (int i = 0 ; i< _dockables.size(); i++) {
			IDockable dockable = (IDockable) _dockables.get(i);
			if (dockable.getDockedPosition()== dockPosition){
				if (dockable.getPreferredSize()!=null){
					return dockable.getPreferredSize();
				} else {
					return dockable.getSize();
				}
			} 
		}
		return new Point (0,0);
	}
	/**
	 * Returns null when no window has been added for that side, so callers check for null before
	 * casting.
	 */
	public IDockable getWindowAtDockedPosition (int dockPosition) {
		
		for (int i = 0 ; i< _dockables.size(); i++) {
			IDockable dockable = (IDockable) _dockables.get(i);
			if (dockable.getDockedPosition()== dockPosition){
				return dockable;
			} 
		}
		return null;
	}
	
	/**
	 * Each edge of the desktop attaches to the neighbouring frame only when that frame exists and
	 * is shown; otherwise it attaches to the top separator, the status bar, or 0 and 100 percent
	 * horizontally. For example, with only a shown left frame, the desktop runs from that frame to
	 * the right edge and from the separator to the status bar.
	 */
	public void calculateScrollableAreaSize () {
		if (_mainFrame!=null) {
			FormData formData = new FormData ();
			if (getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_TOP)!=null && getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_TOP).isShown() ) {
				// The cast holds because addWindow registers only DockedWindowFrame objects.
				formData.top = new FormAttachment ((DockedWindowFrame)getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_TOP));
			} else {
				
				formData.top = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getTopSeperator());

			}
			if (getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_BOTTOM)!=null && getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_BOTTOM).isShown() ) {
				formData.bottom = new FormAttachment ((DockedWindowFrame)getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_BOTTOM));
			} else {
				
				formData.bottom = new FormAttachment (((MDIShell)SWTApplicationFrame.getInstance().getShell()).getStatusBar());

			}
			if (getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT)!=null&& getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT).isShown() ) {
				formData.left = new FormAttachment ((DockedWindowFrame)getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_LEFT));
			} else {
				formData.left = new FormAttachment (0);
			}
			if (getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_RIGHT)!=null && getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_RIGHT).isShown()  ) {
				formData.right = new FormAttachment ((DockedWindowFrame)getInstance().getWindowAtDockedPosition(DockingManager.DOCKED_RIGHT));
			} else {
				formData.right = new FormAttachment (100);
			}
			
			// The finished attachments go to the main frame, which decides how to apply them.
			_mainFrame.recalculateDesktopArea(formData);
		}
	}
	public IShell getMainFrame () {
		return _mainFrame;
	}
}
