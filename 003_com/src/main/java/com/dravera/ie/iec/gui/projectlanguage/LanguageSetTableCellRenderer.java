/*
 * Renders a PGProjectLanguage cell as the default label with 2 pixels of extra padding on the left
 * and right. The language that matches the project's primary display language also gets the
 * localized primary tag in parentheses.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * This is nearly a default table cell renderer which renders only a
 * {@link PGProjectLanguage} element with its toString() method
 * 
 */
public class LanguageSetTableCellRenderer extends DefaultTableCellRenderer
{
	private static final long	serialVersionUID	= 1L;

	@Override
    public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		JLabel toReturn = ( JLabel ) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
		// Wraps the label's existing border, so the default focus border stays and only gains the
		// padding.
		toReturn.setBorder(new CompoundBorder(new EmptyBorder(
				new Insets(0, 2, 0, 2)), toReturn.getBorder()));

		PGProjectLanguage language = ( PGProjectLanguage ) value;

		// The preference is read again on every render, so a change to the primary language shows
		// on the next repaint. It is compared case-insensitively with the locale's language code,
		// e.g. "de" matches "DE".
		String defaultLanguage = Application.instance().getOpenedProject()
				.getProjectProperties().getPreferenceValue(
						"winpro.project.properties.displaylang.primary");
		if ( language.getLocale().getLanguage()
				.equalsIgnoreCase(defaultLanguage) )
			toReturn.setText(language.toString() + ' ' + '('
					+ ResUtils.getResString("PRIMARY_LANGUAGE_TAG") + ')');
		return toReturn;
	}
}
