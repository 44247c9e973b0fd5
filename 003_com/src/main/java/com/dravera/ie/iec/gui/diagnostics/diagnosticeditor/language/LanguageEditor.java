/*
 * Shows the diagnostic editor's language mapping screen: an explanation text above a
 * DiagnosticLanguageTable that pairs each project language with a diagnostic language. The
 * constructor builds everything through init, which sorts the adapter's available locales, creates
 * the table and fills it from the adapter's current mapping. Edits in the table's combo box reach
 * the inner LanguageComboSelectionHandler. When the primary language row changes, it updates the
 * adapter's diagnostic locale and refreshes the browser tree at once. save later rebuilds the
 * whole mapping from the table text and hands it to the adapter.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.language;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.DiagnosticBrowserTree;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import layout.TableLayout;

/**
 * <b>Description:</b><br>
 * This class is responsible for Language Editor Screen in Diagnostic Editor
 * Dialog that is used to map a project language to Pilz Diagnostic Language
 * 
 */
public class LanguageEditor extends JPanel
{
	private static final long serialVersionUID = 1L;
	private Vector _pilzLocales;
	private JPanel _mainPanel;
	private LanguageComboSelectionHandler _comboSelHandler;
	private IPvisAdapter _pvisAdapter;
	/**
	 * Changed only through setDirtyFlagStatus; nothing in this class sets it on edits.
	 */
	private boolean _dirtyFlag;

	/**
	 * Must equal the suffix DiagnosticLanguageTable appends to the primary row, because save and
	 * propertyChange strip exactly this text before taking the language code.
	 */
	public static String PRIMARY_LANGUAGE_TAG = " (" + ResUtils.getResString("PRIMARY_LANGUAGE_TAG") + ')';

	private DiagnosticLanguageTable _table;
	private JScrollPane _tableScroll;
	private DiagnosticBrowserTree _browserTree;

	/**
	 * The public constructor for the Language Editor class
	 * 
	 * @param model
	 *            containing the Diagnostic Model
	 * @param browserTree
	 *            containing the browserTree
	 */
	public LanguageEditor(DiagnosticEditorModel model, JTree browserTree)
	{
		CompoundBorder border = new CompoundBorder(new EmptyBorder(12, 12, 12, 12), BorderFactory
				.createTitledBorder(""));
		_pvisAdapter = DiagnosticManager.instance().getPvisAdapter();
		_pilzLocales = new Vector();
		_dirtyFlag = false;

		this.setLayout(new BorderLayout());
		this.setBorder(border);
		_comboSelHandler = new LanguageComboSelectionHandler();
		// The tree is assigned after init; only propertyChange reads it, and that happens on later
		// edits.
		init();
		_browserTree = (DiagnosticBrowserTree) browserTree;
	}

	/**
	 * Initializing the language editor screen
	 */
	public void init()
	{
		// The adapter's Vector replaces the empty one from the constructor and is sorted in place
		// by display language, so the combo lists languages alphabetically.
		_pilzLocales = _pvisAdapter.getAvailablePilzLocale();
		LocaleComparator comp = new LocaleComparator();
		Collections.sort(_pilzLocales, comp);
		// Four columns (10px margin, preferred, fill, 6px) and five rows (5px, 12px, 35px,
		// preferred, fill). The explanation spans columns 1 to 3 and rows 1 to 2, and the table
		// sits in column 1, row 3.
		double[][] size = { { 10, TableLayout.PREFERRED, TableLayout.FILL, 6 }, // Columns
				{ 5, 12, 35, TableLayout.PREFERRED, TableLayout.FILL } }; // Rows

		_mainPanel = new JPanel(new TableLayout(size));
		JTextArea explanationPanel = createExplanationTextPanel();
		_mainPanel.add(explanationPanel, "1, 1, 3, 2");
		JScrollPane _langConfigPanel = createPilzLanguageConfigPanel();
		_mainPanel.add(_langConfigPanel, "1, 3");
		this.add(_mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Creates the Text Panel for Language Editor
	 * 
	 * @return a text area
	 */
	private JTextArea createExplanationTextPanel()
	{
		JTextArea textArea = new JTextArea();
		textArea.setOpaque(false);
		textArea.setEditable(false);
		textArea.setSelectionColor(this.getBackground());
		textArea.setSelectedTextColor(this.getForeground());
		textArea.setText(ResUtils.getResString("DIAG_CONGIF_LANGUAGE_EXPANATION"));
		textArea.setWrapStyleWord(true);
		return textArea;
	}

	/**
	 * Creates the Language Edit Panel for Diagnostic Editor
	 * 
	 * @return a scroll pane
	 */
	private JScrollPane createPilzLanguageConfigPanel()
	{
		DiagnosticsLanguageTableModel tableModel = new DiagnosticsLanguageTableModel();
		// The table shares the sorted locale list and this editor's handler.
		_table = new DiagnosticLanguageTable(tableModel, _pilzLocales, _comboSelHandler);
		// The mapping holds project language codes as keys and diagnostic language codes as
		// values, the same shape save writes back.
		_table.populateLanguageTable(_pvisAdapter.getMappingLocales());
		_tableScroll = new JScrollPane(_table);
		_tableScroll.setBorder(BorderFactory.createEmptyBorder());
		_tableScroll.setPreferredSize(new Dimension(425, 266));
		_tableScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_tableScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		_tableScroll.setBorder(BorderFactory.createLoweredBevelBorder());
		JPanel panel = new JPanel(new FlowLayout());
		panel.setOpaque(true);

		panel.add(_tableScroll);
		panel.setPreferredSize(new Dimension(400, 400));
		// Column reordering is off because save and propertyChange read columns 0 and 1 by view
		// index; a dragged column would swap project and diagnostic text.
		JTableHeader th = _table.getTableHeader();
		((JLabel) th.getDefaultRenderer()).setPreferredSize(new Dimension(0, 22));
		th.setReorderingAllowed(false);
		th.setResizingAllowed(false);
		return _tableScroll;
	}

	/**
	 * Method to set the dirty flag status
	 * 
	 * @param dirtystatus
	 *            is the new flag status
	 */
	public void setDirtyFlagStatus(boolean dirtystatus)
	{
		_dirtyFlag = dirtystatus;
	}

	/**
	 * Method to get the dirty flag status of Diagnostic Editor Language.
	 * 
	 * @return the current flag status
	 */
	public boolean getDirtyFlagStatus()
	{
		return _dirtyFlag;
	}

	/**
	 * Saves the Language-Mapping specified by the user to model
	 * 
	 */
	public void save()
	{
		// Rebuilds the full mapping from the visible rows instead of tracking edits. "German - de
		// (Primary)" loses its tag, leaving "German - de", then "de"; a diagnostic cell "English -
		// en" gives "en". Two rows with the same project code keep the later one.
		HashMap mappingMap = new HashMap<String, String>();
		int rowCount = ((DefaultTableModel) _table.getModel()).getRowCount();
		for (int i = 0; i < rowCount; i++)
		{
			String projLang = (String) _table.getValueAt(i, 0);
			String pilzLanguage = (String) _table.getValueAt(i, 1);
			int index = projLang.indexOf(PRIMARY_LANGUAGE_TAG);
			// Index -1 means no tag was found, so the text is kept whole.
			if (index > 0) projLang = projLang.substring(0, index);
			mappingMap.put(projLang.substring(projLang.indexOf('-') + 1).trim(), pilzLanguage.substring(pilzLanguage
					.indexOf('-') + 1).trim());
		}

		// The new map is handed to the adapter in one call after all rows are read.
		_pvisAdapter.setMappingLocales(mappingMap);

	}

	/**
	 * Get the table used for displaying languages
	 * 
	 * @return the table
	 */
	public DiagnosticLanguageTable getTable()
	{
		return _table;
	}

	public class LanguageComboSelectionHandler implements ActionListener, ListSelectionListener,
			PropertyChangeListener
	{
		/**
		 * Flips on each selection event, so only every other valueChanged call records a row; the
		 * calls in between just re-arm it.
		 */
		private boolean _vcSemaphore = true;
		private String _previousProjectLanguage = "";
		private String _previousPilzDiaglanguage = "";
		private int _previousSelectedRow = -1;
		private int _selectedRow = -1;
		private boolean _pcSemaphore = true;

		/**
		 * Left empty; combo edits are handled in propertyChange instead.
		 */
		public void actionPerformed(ActionEvent e)
		{
		}

		public void valueChanged(ListSelectionEvent e)
		{
			if (_vcSemaphore)
			{
				ListSelectionModel lsm = _table.getSelectionModel();
				_selectedRow = -1;
				if (lsm.isSelectionEmpty())
				{
					_selectedRow = -1;
				}
				else
				{
					// With single selection the minimum index is the one selected row.
					_selectedRow = lsm.getMinSelectionIndex();
				}
				_vcSemaphore = false;
			}
			else
			{
				_vcSemaphore = true;
			}
		}

		public void propertyChange(PropertyChangeEvent pce)
		{
			// Events that arrive before any row has been recorded are ignored.
			if (_table == null || _selectedRow == -1) return;

			// The same every-other-event toggle as in valueChanged.
			if (_pcSemaphore)
			{

				JComboBox comboBox = (JComboBox) pce.getSource();
				String pilzDiagLanguage = (String) comboBox.getSelectedItem();
				String projectLanguage = (String) _table.getValueAt(_selectedRow, 0);
				
				int index = projectLanguage.indexOf(PRIMARY_LANGUAGE_TAG);
				if (index > 0) projectLanguage = projectLanguage.substring(0, index);

				// A repeat of the last row, project text and combo item is dropped. This return
				// leaves _pcSemaphore unchanged, so the next event is still processed.
				if (_previousPilzDiaglanguage.equals(pilzDiagLanguage)
						&& _previousProjectLanguage.equals(projectLanguage) && _previousSelectedRow == _selectedRow)
				{

					return;
				}

				_previousPilzDiaglanguage = pilzDiagLanguage;
				_previousProjectLanguage = projectLanguage;
				_previousSelectedRow = _selectedRow;

				projectLanguage = projectLanguage.substring(projectLanguage.indexOf('-') + 1).trim();
				pilzDiagLanguage = pilzDiagLanguage.substring(pilzDiagLanguage.indexOf('-') + 1).trim();

				String primaryLanguage = Application.instance().getOpenedProject().getProjectProperties()
						.getPreferenceValue("winpro.project.properties.displaylang.primary");
				// Only the primary language row changes what the browser tree shows at once; other
				// rows take effect through save.
				if (primaryLanguage.equals(projectLanguage))
				{
					// At this point pilzDiagLanguage is the bare code, e.g. "fr" taken from
					// "French - fr".
					Locale locale = new Locale(pilzDiagLanguage);
					_pvisAdapter.setPilzLocale(locale);
					_browserTree.updateTree();
					locale = null;
				}

				_pcSemaphore = false;
			}
			else
			{
				_pcSemaphore = true;
			}
		}

	}

}
