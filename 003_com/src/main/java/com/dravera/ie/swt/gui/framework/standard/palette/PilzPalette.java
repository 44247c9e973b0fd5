package com.dravera.ie.swt.gui.framework.standard.palette;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.swt.MDIApplicationFrame;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MDIShell;

/**
 * 
 * This is the holding class for the group boxes (Drawers) that are displayed. It is not a scrolling composite.
 */
public class PilzPalette extends Canvas {
	/**
	 * Each palette holds a list of drawers.
	 */
	private ArrayList _drawers;

	/**
	 * Create the Palette.
	 * 
	 * @param parent
	 *           The parent of this canvas.
	 * @param style
	 */
	public PilzPalette(Composite parent, int style) {
		super(parent, style);
		// The layout and size are set before _drawers exists, so nothing in designPalette may
		// touch the drawer list.
		designPalette(parent);
		_drawers = new ArrayList();
	}

	/**
	 * Set the background paintlistener and the Layout rowdata to arrange the drawers.
	 * 
	 * @param parent
	 */
	private void designPalette(Composite parent) {
		addPaintListener(new PaletteBackground());
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		rowLayout.wrap = false;
		rowLayout.justify = false;
		rowLayout.fill = true;
		rowLayout.pack = true;
		rowLayout.marginLeft = 12;
		rowLayout.marginRight = 12;
		rowLayout.marginTop = 12;
		rowLayout.marginBottom = 12;
		rowLayout.spacing = 6;
		
		setLayout(rowLayout);
		// The palette is made 100 px taller than its parent.
		setSize(parent.getSize().x, parent.getSize().y + 100);
	}

	/**
	 * Returns the Drawer at index drawerIndex.
	 * 
	 * @param drawerIndex
	 *           index of Drawer to return.
	 * @return the Drawer at index 'index'.
	 */
	public Drawer getDrawer(int drawerIndex) {
		return (Drawer) _drawers.get(drawerIndex);
	}

	/**
	 * Locate the drawer with the text drawerName in the title bar. Return it if found otherwise return null. An error is logged.
	 * 
	 * @param drawerName
	 *           The drawer text
	 * @return The drawer
	 */
	public Drawer getDrawer(String drawerName) {
		String title = null;
		for (int i = 0; i < _drawers.size(); i++) {
			// A drawer with a null title makes this throw a NullPointerException before any later
			// drawer is checked.
			title = ((Drawer) _drawers.get(i)).getTitleText();
			if (title.equals(drawerName)) {
				return (Drawer) _drawers.get(i);
			}
		}
		ILogger.Singleton.getInstance().log(4, "Could not find a drawer with title: " + drawerName + ". See PilzPalette's getDrawer(String text) method.");
		PilzLog4j.getLogger(PilzPalette.class.getName()).error("Could not find a drawer with title: " + drawerName + ". See PilzPalette's getDrawer(String text) method.");
		return null;
	}

	/**
	 * Return the number of children that we've got.
	 * 
	 * @return Number of children.
	 */
	public int getDrawerCount() {
		return _drawers.size();
	}

	public void addDrawers(Drawer[] drawers) {
		int index = 0;
		for (int i = 0; i < drawers.length; i++) {
			if (drawers[i] != null) {
				addDrawer(drawers[i]);
			}
		}
	}

	/**
	 * Add a drawer to the Palette.
	 * 
	 * @param drawer
	 */
	public void addDrawer(Drawer drawer) {
		RowData d = ((RowData) drawer.getLayoutData());
		// A height other than -1 means the drawer was already sized, so its layout data is rebuilt
		// from its preferred size. Otherwise only the width is fixed.
		if (d.height != -1) {
			RowData rowData = new RowData(drawer.getPrefferedSize());
			drawer.setLayoutData(rowData);
		} else {
			RowData rowData = ((RowData) drawer.getLayoutData());
			rowData.width = Drawer.PREFFERED_WIDTH;
		}
		_drawers.add(drawer);
		layout();
		updateAllGraphics();
	}

	/**
	 * Remove a Drawer from the tool palette.
	 * 
	 * @param drawerIndex
	 *           One-based index of the Drawer to remove.
	 */
	public boolean removeDrawer(int drawerIndex) {
		/**
		 * Subtract one to account for ArrayList indexing.
		 */
		drawerIndex--;
		if (drawerIndex > _drawers.size() - 1 || drawerIndex < 0) {
			return false;
		} else {
			try {
				// The drawer is disposed before it is taken out of the list, so a failed dispose
				// leaves it in the list.
				getDrawer(drawerIndex).dispose();
				_drawers.remove(drawerIndex);
				layout();
				return true;
			} catch (Exception e) {
				ILogger.Singleton.getInstance().log(4, "Error removing Drawer at index: " + drawerIndex + ". " + e.getMessage());
				PilzLog4j.getLogger(PilzPalette.class.getName()).error("Error removing Drawer at index: " + drawerIndex + ". " + e.getMessage());
				return false;
			}
		}
	}

	/**
	 * Remove a Drawer based on its title text.
	 * 
	 * @param drawer
	 *           Drawer to remove.
	 */
	public boolean removeDrawer(Drawer drawer) {
		try {
			return removeDrawer(drawer.getTitleText());
		} catch (Exception e) {
			ILogger.Singleton.getInstance().log(4, "Error removing Drawer: " + drawer.getTitleText() + ". " + e.getStackTrace());
			return false;
		}
	}

	/**
	 * Remove a Drawer based on the title text.
	 * 
	 * @param drawerTitleText
	 *           Title text to remove Drawer.
	 */
	public boolean removeDrawer(String drawerTitleText) {
		int drawerIndex = -1;
		for (int i = 0; i < _drawers.size(); i++) {
			Drawer drawer = (Drawer) _drawers.get(i);
			// The first drawer with a matching title is removed; any later duplicates stay.
			if (drawerTitleText.equals(drawer.getTitleText())) {
				drawerIndex = i;
				drawer.dispose();
				_drawers.remove(drawerIndex);
				layout();
				return true;
			}
		}
		return false;
	}

	/**
	 * Also lays out the application's MDIShell.
	 */
	public void setVisible(boolean isVisible) {
		super.setVisible(isVisible);
		// This assumes the application frame's shell is an MDIShell and throws ClassCastException
		// otherwise.
		MDIShell shell = ((MDIShell) MDIApplicationFrame.getInstance().getShell());
		shell.layout();
	}

	/**
	 * Lay out the palette.
	 */
	public void updateAllGraphics() {
		layout();
	}

	/**
	 * Returns the sum of the preferred widths and heights of all drawers.
	 */
	public Point getPrefferedSize() {
		int width = 0;
		int height = 0;
		for (int i = 0; i < getDrawerCount(); i++) {
			// The widths are summed, so for drawers stacked vertically this is the count times
			// 190, not the width of the column.
			width += getDrawer(i).getPrefferedSize().x;
			height += getDrawer(i).getPrefferedSize().y;
		}
		return new Point(width, height);
	}
}
