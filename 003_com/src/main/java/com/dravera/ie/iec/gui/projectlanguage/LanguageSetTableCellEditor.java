package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.swing.gui.generictablemerge.PilzTableJComboBox;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 
 * This class is just a table cell editor for a {@link PilzTableJComboBox}
 * containing {@link PGProjectLanguage} elements
 * 
 */
public class LanguageSetTableCellEditor extends DefaultCellEditor
{
	private static final long	serialVersionUID			= 1L;

	// This combo box is used to edit the cell values on request.
	private PilzTableJComboBox	_langSetEditorCombo;

	public LanguageSetTableCellEditor(PilzTableJComboBox comboBox)
	{
		// DefaultCellEditor constructor accepting JComboBox containing data of the
		// language set
		super(comboBox);
		this._langSetEditorCombo = comboBox;

		// Load all available languages.
		for ( int i = 0; i < PGProjectLanguage.AVAILABLE_LANGUAGES.length; i++ )
			comboBox.addItem(new PGProjectLanguage(
					PGProjectLanguage.AVAILABLE_LANGUAGES[i]));
		// Editing starts only on a double click, so a single click just selects the cell.
		super.setClickCountToStart(2);
	}

	@SuppressWarnings("unchecked")
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		// The value is read from the model rather than the value argument; a non-DefaultTableModel
		// would fail this cast.
		PGProjectLanguage objectToEdit = ( PGProjectLanguage ) ( ( DefaultTableModel ) table
				.getModel()).getValueAt(row, column);
		PilzTableJComboBox toReturn = ( PilzTableJComboBox ) super.getTableCellEditorComponent(
				table, value, isSelected, row, column);

		// Re-order the list...
		int comboBoxSize = toReturn.getItemCount();
		List<PGProjectLanguage> reorder = new ArrayList<PGProjectLanguage>();
		// Items are collected in reverse and then sorted by locale display name, so the reverse
		// order only affects items with equal names.
		for ( int i = comboBoxSize - 1; i > -1; i-- )
			reorder.add(( PGProjectLanguage ) toReturn.getItemAt(i));
		toReturn.removeAllItems();
		Collections.sort(reorder, new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				return ( ( PGProjectLanguage ) o1 ).getLocale().getDisplayName()
						.compareTo(
								( ( PGProjectLanguage ) o2 )
										.getLocale().getDisplayName());
			}
		});
		for ( int i = 0; i < reorder.size(); i++ )
		{
			toReturn.addItem(reorder.get(i));
		}

		// If the edited cell is not initial empty...
		if ( objectToEdit.getLocale() != null )
		{
			setMode(4, null);
			setPreviousLocale(objectToEdit.getLocale());

			// The locale that should be edited has to be at the first
			// position of the combo box.
			toReturn.insertItemAt(objectToEdit, 0);
			toReturn.setSelectedItem(objectToEdit);
		}

		// Resetting the source locale if it is not null
		if ( objectToEdit.getSourceLocale() != null )
			setSourceLocale(objectToEdit.getSourceLocale());

		return toReturn;
	}

	/**
	 * Sets the mode for each {@link PGProjectLanguage} currently in the combo box
	 * 
	 * @param mode
	 *            the status to set; for any mode other than 4 the original
	 *            locale is set as well
	 * @param locale
	 *            the original locale to set
	 */
	public void setMode(final int mode, final Locale locale)
	{
		for ( int i = 0; i < _langSetEditorCombo.getModel().getSize(); i++ )
		{
			PGProjectLanguage temp = ( PGProjectLanguage ) _langSetEditorCombo
					.getItemAt(i);
			temp.setStatus(mode);
			// In mode 4 the original locale is kept as it is; every other mode overwrites it, with
			// null if null is passed.
			if ( mode != 4 )
				temp.setOriginalLocale(locale);
		}
	}

	/**
	 * Sets the previous locale for each {@link PGProjectLanguage} currenty in
	 * the combo box
	 * 
	 * @param previousLocale
	 *            the locale that should be set as previous
	 */
	public void setPreviousLocale(final Locale previousLocale)
	{
		for ( int i = 0; i < _langSetEditorCombo.getModel().getSize(); i++ )
		{
			PGProjectLanguage temp = ( PGProjectLanguage ) _langSetEditorCombo
					.getItemAt(i);
			// The check depends only on previousLocale, so all items take the same branch; the
			// original locale is filled only where it is still null.
			if ( PGProjectLanguage.existsInLanguageSet(previousLocale
					.getLanguage()) )
			{
				temp.setPreviousLocale(previousLocale);
				if ( temp.getOriginalLocale() == null )
					temp.setOriginalLocale(previousLocale);
			}
			else
			{
				if ( temp.getOriginalLocale() == null )
					temp.setOriginalLocale(temp.getLocale());
			}
		}
	}

	/**
	 * Resets all locales (previous and original) after change has been done
	 */
	public void resetLocales()
	{
		for ( int i = 0; i < _langSetEditorCombo.getModel().getSize(); i++ )
		{
			PGProjectLanguage temp = ( PGProjectLanguage ) _langSetEditorCombo
					.getItemAt(i);
			temp.setPreviousLocale(null);
			temp.setOriginalLocale(null);
		}
	}

	/**
	 * Sets a new source locale for each {@link PGProjectLanguage} currently in
	 * the combo box
	 * 
	 * @param sourceLocale
	 *            the locale that should be set as source
	 */
	public void setSourceLocale(final Locale sourceLocale)
	{
		for ( int i = 0; i < _langSetEditorCombo.getModel().getSize(); i++ )
		{
			PGProjectLanguage temp = ( PGProjectLanguage ) _langSetEditorCombo
					.getItemAt(i);
			temp.setSourceLocale(sourceLocale);
		}
	}

	/**
	 * Removes the specified language from the editor combo box.
	 * 
	 * @param toBeRemovedInstance
	 *            The {@link PGProjectLanguage} that should be removed from the
	 *            combo box
	 */
	public void removeLanguage(final PGProjectLanguage toBeRemovedInstance)
	{
		PGProjectLanguage temp = null;
		for ( int i = 0; i < _langSetEditorCombo.getModel().getSize(); i++ )
		{
			temp = ( PGProjectLanguage ) _langSetEditorCombo.getItemAt(i);
			// Only the first item with an equal locale is removed; the break also avoids skipping
			// entries after the index shift.
			if ( temp.getLocale().equals(toBeRemovedInstance.getLocale()) )
			{
				_langSetEditorCombo.removeItemAt(i);
				break;
			}
		}
	}
}
