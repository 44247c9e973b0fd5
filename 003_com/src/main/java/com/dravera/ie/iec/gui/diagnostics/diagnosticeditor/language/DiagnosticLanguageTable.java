/*
 * Builds the two-column table that pairs each project language with a diagnostic language. The
 * constructor sets up single-row selection and sends selection events to the editor's shared
 * handler. It also puts a combo box editor, listing the available diagnostic locales, into the
 * diagnostic column. populateLanguageTable then fills the model: each row's diagnostic language
 * comes from an explicit mapping if there is one, otherwise the same language if it is available,
 * otherwise English. The choice for the primary project language is also pushed to the adapter,
 * and rows are added sorted by their first-column text.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.language;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.DiagnosticsChangedFlag;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * <b>Description:</b><br>
 * This is a JTable for Diagnostic Editor Language Table.
 * 
 */
class DiagnosticLanguageTable extends JTable
{
	/**
	 * The number of the column that holds the Pilz diagnostic language
	 */
	public static int PILZ_DIAG_LANG_COLUMN = 1;

	/**
	 * Available diagnostic locales in the order the caller supplies them; used both for the combo
	 * box items and for the fallback check in populateLanguageTable.
	 */
	private Vector _pilzLocales;
	private DiagnosticsLanguageTableModel _model;
	private LanguageEditor.LanguageComboSelectionHandler _comboSelHandler;
	private int _selectedRow = -1;
	/**
	 * Fetched from the diagnostic manager when the table is created; receives the diagnostic
	 * locale chosen for the primary project language.
	 */
	private IPvisAdapter _pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

	/**
	 * Constructor for this class
	 * 
	 * @param model
	 *            DiagnosticsLanguageTableModel
	 * @param pilzLocales
	 *            Vector
	 * @param comboSel
	 *            LanguageComboSelectionHandler
	 */
	public DiagnosticLanguageTable(DiagnosticsLanguageTableModel model, Vector pilzLocales,
			LanguageEditor.LanguageComboSelectionHandler comboSel)
	{
		super(model);
		_model = model;
		_pilzLocales = pilzLocales;
		_comboSelHandler = comboSel;
		this.setRowHeight(24);
		this.setRowMargin(0);
		this.setShowGrid(true);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setRowSelectionAllowed(true);
		// The same handler also listens to the combo box, so the row it records here tells it
		// which project language a combo edit belongs to.
		this.getSelectionModel().addListSelectionListener(_comboSelHandler);
		// Runs after super(model), so the column model already has the diagnostic column to
		// replace the editor of.
		setupPilzDiagLanguageColumn();
	}

	/**
	 * Changes the table cell editor to JComboBox
	 */
	public void setupPilzDiagLanguageColumn()
	{
		TableColumn languageColumn = this.getColumnModel().getColumn(PILZ_DIAG_LANG_COLUMN);
		JComboBox comboBox = new JComboBox();

		Locale pilzLocale;

		for (int i = 0; i < _pilzLocales.size(); i++)
		{
			// Item text is "display language - code", e.g. "German - de" in an English UI; save
			// and the selection handler recover the code as the text after the first '-'.
			pilzLocale = new Locale("" + _pilzLocales.get(i));
			// Under a Japanese application locale the language names are shown in English, the
			// same rule LocaleComparator uses to order these items.
			if (Application.instance().getApplicationLocale() == Locale.JAPANESE)
			{
				comboBox.addItem(pilzLocale.getDisplayLanguage(Locale.ENGLISH) + " - " + pilzLocale.getLanguage());
			}
			else
			{
				comboBox.addItem(pilzLocale.getDisplayLanguage() + " - " + pilzLocale.getLanguage());
			}

			pilzLocale = null;
		}
		comboBox.addActionListener(_comboSelHandler);
		comboBox.addActionListener(DiagnosticsChangedFlag.instance());
		// The handler reacts to property changes of the combo; its actionPerformed does nothing.
		comboBox.addPropertyChangeListener(_comboSelHandler);

		// A DefaultCellEditor around a combo box stops editing when an item is picked, so the
		// chosen item string becomes the cell value.
		languageColumn.setCellEditor(new DefaultCellEditor(comboBox));
	}

	/**
	 * Gets all the languages configured in the project properties and the
	 * languages configured in the Pilz diagnostic. Mappings are displayed in
	 * the table
	 * 
	 * @param mappingLocales
	 *            Map of mapping languages
	 */
	public void populateLanguageTable(Map mappingLocales)
	{
		Locale pvisLocale;
		IPssProject pssProject = Application.instance().getProject();
		String projectPath = pssProject.GetPath();
		// A null language set leaves the table with no rows.
		String languageInProject[] = pssProject.GetLanguageSet(projectPath);

		if (languageInProject == null)
			return;

		Vector sortVector = new Vector();

		for (int i = 0; i < languageInProject.length; i++)
		{
			pvisLocale = new Locale(languageInProject[i]);
			// For example, "fr" gives "French - fr" under an English default locale.
			String projectLang = pvisLocale.getDisplayName() + " - " + pvisLocale.getLanguage();

			String primaryLanguage = Application.instance().getOpenedProject().getProjectProperties()
					.getPreferenceValue("winpro.project.properties.displaylang.primary");
			// Only the primary row gets the tag and drives the adapter's locale; the tag text
			// equals LanguageEditor.PRIMARY_LANGUAGE_TAG, which save strips before parsing.
			boolean isPrimary = languageInProject[i].equals(primaryLanguage);
			if (isPrimary) projectLang = projectLang + " (" + ResUtils.getResString("PRIMARY_LANGUAGE_TAG") + ')';
			
			String diagLangCode;
			Locale diagLocale;
			Object[] rowData;
			// An explicit mapping wins, then the project language itself if it is among the
			// available diagnostic locales, then English. For example, with no mapping for "fr"
			// and French not available, the row shows English.
			if (mappingLocales.containsKey(languageInProject[i]))
			{
				diagLangCode = mappingLocales.get(languageInProject[i]).toString();
				diagLocale = new Locale(diagLangCode);
				String diagLang = diagLocale.getDisplayName() + " - " + diagLocale.getLanguage();
				rowData = new Object[] { projectLang, diagLang };
				if (isPrimary) _pvisAdapter.setPilzLocale(diagLocale);
			}
			else
			{
				if (_pilzLocales.contains(new Locale(languageInProject[i])))
				{
					String diagLang = pvisLocale.getDisplayName() + " - " + pvisLocale.getLanguage();
					rowData = new Object[] { projectLang, diagLang };
					if (isPrimary) _pvisAdapter.setPilzLocale(pvisLocale);
				}
				else
				{
					String diagLang = Locale.ENGLISH.getDisplayName() + " - " + Locale.ENGLISH.getLanguage();
					rowData = new Object[] { projectLang, diagLang };
					if (isPrimary) _pvisAdapter.setPilzLocale(Locale.ENGLISH);
				}
			}

			sortVector.add(rowData);
		}

		// Rows are ordered with plain String.compareTo on the first-column text, so the order is
		// case-sensitive and includes any tag. For example, "English - en (Primary)" sorts before
		// "German - de".
		Object[] sortArray = new Object[sortVector.size()];
		sortVector.copyInto(sortArray);

		Arrays.sort(sortArray, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				Object[] cA = (Object[]) a;
				Object[] cB = (Object[]) b;
				return ((String) cA[0]).compareTo((String) cB[0]);
			}
		});

		for (int i = 0; i < sortArray.length; i++)
		{
			// Rows enter the model in sorted order.
			_model.addRowData((Object[]) sortArray[i]);
		}
	}

	public int getSelectedRow()
	{
		return _selectedRow;
	}

}
