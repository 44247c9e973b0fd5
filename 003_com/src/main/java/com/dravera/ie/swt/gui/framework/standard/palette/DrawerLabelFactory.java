package com.dravera.ie.swt.gui.framework.standard.palette;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;

/**
 * Create DrawerLabels given a list of Strings and images, and register them with a Drawer.
 */
public class DrawerLabelFactory {
	/**
	 * Replace the labels of a Drawer with new Palette Labels.
	 * 
	 * @param drawerLabelNames
	 * @param images
	 * @param drawer
	 * @param menu
	 * @return the created labels, or null if no names are given
	 */
	public static DrawerLabel[] createDrawerLabels(String[] drawerLabelNames, Image[] images, Drawer drawer, Menu[] menu) {
		DrawerLabel[] labels = null;

		if (drawerLabelNames != null) {
			// Every existing label is disposed before the new ones are built, even when the names
			// array is empty.
			drawer.removeAllLabels();
			labels = new DrawerLabel[drawerLabelNames.length];
			for (int i = 0; i < drawerLabelNames.length; i++) {
				if (images != null) {
					// The images array, and the menus array if given, must be at least as long as
					// the names array.
					labels[i] = new DrawerLabel(drawer, images[i], drawerLabelNames[i]);
					if (menu != null) {
						labels[i].setPopupMenu(menu[i]);
					}
				} else {
					labels[i] = new DrawerLabel(drawer, null, drawerLabelNames[i]);
					if (menu != null) {
						labels[i].setPopupMenu(menu[i]);
					}
				}
				// DrawerLabel does not register itself, so every construction has to be followed
				// by registerLabel for getLabel and the label count to find it.
				drawer.getLabelsContainer().registerLabel(labels[i]);
				// The drawer is resized after each label so the next label's layout sees the
				// current height.
				updateDrawer(drawer);
			}
			drawer.setVisible(true);
		}
		return labels;
	}

	/**
	 * Adds a Palette Label to a drawer and updates the Drawer's size.
	 * 
	 * @param drawerLabelName
	 * @param image
	 * @param drawer
	 * @param popupMenu
	 * @return the created label
	 */
	public static DrawerLabel createDrawerLabel(String drawerLabelName, Image image, Drawer drawer, Menu popupMenu) {
		// Unlike createDrawerLabels, this keeps the existing labels and appends the new one.
		DrawerLabel drawerLabel = new DrawerLabel(drawer, image, drawerLabelName);
		drawerLabel.setPopupMenu(popupMenu);
		drawer.getLabelsContainer().registerLabel(drawerLabel);
		updateDrawer(drawer);
		return drawerLabel;
	}

	private static void updateDrawer(Drawer drawer) {
		if (drawer != null) {
			drawer.setPrefferedSize();
		}
	}
}
