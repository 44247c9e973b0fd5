/*
 * Renders each Locale list entry as "display name - locale string", e.g. German with country
 * Germany shows as "German (Germany) - de_DE" in an English UI.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.language;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListRenderer implements ListCellRenderer
{
	private DefaultListCellRenderer	defaultRenderer;

	public ListRenderer()
	{
		defaultRenderer = new DefaultListCellRenderer();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
	{
		// Every list value must be a Locale; any other type throws ClassCastException here.
		Locale locale = (Locale) value;
		String languagefullname = locale.getDisplayName() + " - " + locale.toString();
		// Delegates to one DefaultListCellRenderer, so the same component is reused for every
		// cell.
		return defaultRenderer.getListCellRendererComponent(list, languagefullname, index, isSelected, cellHasFocus);
	}
}
