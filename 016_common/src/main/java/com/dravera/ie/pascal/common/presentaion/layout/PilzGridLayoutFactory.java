package com.dravera.ie.pascal.common.presentaion.layout;

import org.eclipse.swt.layout.GridLayout;

/**
 * Factory zum erzeugen von für die PILZ-Ansicht benötigten Layouts.
 */
public class PilzGridLayoutFactory {

	/**
	 * Zurückgeben des GridLayouts für den PILZ-Standard
	 * 
	 * @return GridLayout
	 */
	public static GridLayout getGridLayoutForPilzStandard() {
		// Each method builds a new GridLayout, so a caller can change columns or margins without
		// affecting other composites.
		GridLayout layout = new GridLayout();
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 10;

		return layout;
	}

	/**
	 * Liefert das Gridlayout für einen Header
	 * 
	 * @return GridLayout
	 */
	public static GridLayout getGridLayoutForHeader() {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 5;
		layout.marginWidth = 5;
		layout.verticalSpacing = 5;
		layout.horizontalSpacing = 5;

		return layout;
	}

	/**
	 * Liefert das Gridlayout für einen Holder, alle Ränder 0
	 * 
	 * @return GridLayout
	 */
	public static GridLayout getGridLayoutHolder() {
		GridLayout layout = new GridLayout();
		// Margins are 0 but spacing stays at 10 as in the standard layout, so a nested holder adds
		// no border of its own.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 10;

		return layout;
	}

	/**
	 * Liefert das Gridlayout für einen Link, oberer und unterer Rand 0
	 * 
	 * @return GridLayout
	 */
	public static GridLayout getGridLayoutLink() {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		// The horizontal margin of 12 matches the standard layout, so link rows line up with
		// standard content.
		layout.marginWidth = 12;
		layout.verticalSpacing = 10;
		layout.horizontalSpacing = 10;

		return layout;
	}

	public static GridLayout getGridLayoutZero() {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		layout.horizontalSpacing = 0;

		return layout;
	}
}
