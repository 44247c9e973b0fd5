package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.common.util.FileUtils;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JList;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ProjectLanguageDialogController
{
	/**
	 * Starts as true, so the Apply button state reflects unsaved changes until the first save.
	 */
	private boolean _modified = true;

	private ProjectLanguageDialog _projLangDlg;

	/** Opened Project */
	private IPssProject _openProject;
	
	/** translation manager */
	private ProjectLanguageExportManager _projLangExportManager;

	private ProjectLanguageImportManager _projLangImportManager;

	/**
	 * Languages removed from the table with status 5. They are deleted from the project and
	 * emptied on the next saveLanguageSet.
	 */
	private ArrayList _deletionCandidates;

	// Used to control the maximum of 10 languages that can be added to a project
	private int _numOfLanguages = 0;
	private ProjectProperties _props;
	
	// Used when the primary language has been renamed
	private boolean _primaryLanguageRenamed = false;
	private PGProjectLanguage _newlyRenamedPrimaryLanguage = null;

	/**
	 * Creates the controller for the project language dialog
	 * @param dialog instance of ProjectLanguageDialog
	 */
	public ProjectLanguageDialogController(ProjectLanguageDialog dialog)
	{
		_projLangDlg      = dialog;
		_openProject      = Application.instance().getProject();
		_deletionCandidates = new ArrayList();
	}
	
	/**
	 * Method to initialize the dialog on opening.
	 */
	public void init()
	{
		_props      = Application.instance().getOpenedProject().getProjectProperties();

		populateLanguageSetModel();
		updateLanguagesComponents();
		populateAvailableExportLanguages();
		// The default export directory is a Translations folder below the project path.
		_projLangDlg.getExportDirField().setText(_openProject.GetPath()
									+ File.separatorChar + "Translations");

		initExportPanelValidation();
		initImportPanelValidation();
	}
	
	/**
	 * Retrieves a reference to the project language dialog
	 * @return ProjectLanguageDialog reference to dialog
	 */
	public ProjectLanguageDialog getProjLangDialog()
	{
		return _projLangDlg;
	}

	/**
	 * Sets up the key and caret listeners to fire of data validation
	 */
	protected void initExportPanelValidation()
	{
		ExportDataValidator validator = new ExportDataValidator();

		_projLangDlg.getExportTranslationLangList().getModel().addListDataListener(validator);
		_projLangDlg.getExportDirField().addKeyListener(validator);
		_projLangDlg.getExportDirField().addCaretListener(validator);
		_projLangDlg.getExportProjectCommentCheckBox().addActionListener(validator);
		_projLangDlg.getExportProjectDiagnosticCheckBox().addActionListener(validator);
	}

	/**
	 * Sets up the action listeners to fire of data validation
	 */
	protected void initImportPanelValidation()
	{
		ImportDataValidator validator = new ImportDataValidator();
		_projLangDlg.getImportProjectCommentCheckBox().addActionListener(validator);
		_projLangDlg.getImportDirField().addActionListener(validator);
		_projLangDlg.getImportProjectDiagnosticTextsBox().addActionListener(validator);
	}

	/**
	 * Retrieves the language set of the open project
	 * and adds each language to the table.
	 */
	protected void populateLanguageSetModel()
	{
		DefaultTableModel langSetModel =
			(DefaultTableModel) _projLangDlg.getLanguageSetTableModel();

		// Rows are removed from the end so the remaining indices stay valid during removal.
		for (int i = langSetModel.getRowCount() - 1; i >= 0; i--)
			langSetModel.removeRow(i);

		LanguageSetTableCellEditor languageSetEditor = _projLangDlg.getTableCellEditor();

		String[]          langSetCode   =
			Application.instance().getProject().GetLanguageSet(Application.instance().getOfflineProjectPath());

		PGProjectLanguage language = null;
		
		_numOfLanguages = 0;

		// At most 10 languages are loaded; any further codes from the project are ignored. The
		// counter is reset above so repeated calls do not add to the old count.
		for (int i = 0; i < langSetCode.length && i < 10; i++)
		{
			language = new PGProjectLanguage(new java.util.Locale(langSetCode[i]), 1);
			langSetModel.addRow(new Object[] { language });
			// Languages already in the set are removed from the cell editor's choices so the same
			// language cannot be added twice.
			languageSetEditor.removeLanguage(language);
			_numOfLanguages++;
		}
		//Check if the max number of languages has been reached,
		//if so disable buttons
		checkNumberOfLanguages();
	}
	
	/**
	 * Checks if the number of languages has reached the 
	 * maximum of 10.  If it has disable the new language button
	 * and copy language button.  If it hasnt reenable them.	
	 *
	 */
	private void checkNumberOfLanguages()
	{
		// The limit is detected only by an exact count of 10. Every add increments the counter and
		// every delete decrements it, so those steps must stay paired.
		if (_numOfLanguages  == 10)
		{
			_projLangDlg.setNewLangButtonEnabled(false);
			_projLangDlg.setCopyLangButtonEnabled(false);
		}
		else
		{
			_projLangDlg.setNewLangButtonEnabled(true);
			_projLangDlg.setCopyLangButtonEnabled(true);
		}
	}

	/**
	 * Creates a new project language and adds it to
	 * the language set table. Also switches the cell
	 * editor component to a combo box.
	 */
	protected void createNewLanguage()
	{
		//Increment the number of languages
		_numOfLanguages++;
		//Check the number of languages in the table
		//if max is reached disable new language button
		checkNumberOfLanguages();
		
		TableModel langSetModel = _projLangDlg.getLanguageSetTableModel();
		LanguageSetTableCellEditor languageSetCellEditor = _projLangDlg.getTableCellEditor();
		// Mode 2 marks a new language and matches the status given to the blank row below.
		languageSetCellEditor.setMode(2, null);

		// Add blank row
		((DefaultTableModel) langSetModel).addRow(new Object[] { new PGProjectLanguage((java.util.Locale) null, 2) });
		((DefaultTableModel) langSetModel).fireTableDataChanged();

		// Initiate edit mode for newly created row.
		int rowIndex = langSetModel.getRowCount() - 1;
		_projLangDlg.editLanguageSetTableRow(rowIndex);

		// If the editor combo has just one choice left, it is the last unused language, so adding
		// or copying another is disabled.
		if (( (JComboBox) languageSetCellEditor.getComponent()).getModel().getSize() == 1)
		{
			_projLangDlg.setNewLangButtonEnabled(false);
			_projLangDlg.setCopyLangButtonEnabled(false);
		}
		setModified(true);
	}

	/**
	 * Creates a new project language and assigns it the
	 * properties of the project language that was selected.
	 */
	protected void copyLanguage()
	{
		try
		{
			TableModel langSetModel = _projLangDlg.getLanguageSetTableModel();
			// When no row is selected, getSelectedRow returns -1 and this lookup throws
			// ArrayIndexOutOfBoundsException. The catch below then exits without adding a row or
			// changing the count.
			PGProjectLanguage sourceLanguage = (PGProjectLanguage) langSetModel.getValueAt(_projLangDlg.getLanguageSetTable().getSelectedRow(), 0);
			((DefaultTableModel) langSetModel).addRow(new Object[] { new PGProjectLanguage(sourceLanguage.getLocale(), null, 3) });
			((DefaultTableModel) langSetModel).fireTableDataChanged();

			// Initiate edit mode for newly created row.
			int rowIndex = langSetModel.getRowCount() - 1;
			_projLangDlg.editLanguageSetTableRow(rowIndex);
			// Status and mode 3 mean a copy. saveLanguageSet later copies the source language's
			// texts into the new locale.
			_projLangDlg.getTableCellEditor().setMode(3, sourceLanguage.getLocale());
			
			//Update number of languages
			_numOfLanguages++;

			//Check if max number of languages has been reached
			//and update buttons
			checkNumberOfLanguages();
			// Both buttons stay disabled after a copy, whatever the count, until the row edit is
			// finished elsewhere.
			_projLangDlg.setNewLangButtonEnabled(false);
			_projLangDlg.setCopyLangButtonEnabled(false);

		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			return;
		}
	}

	/**
	 * Deletes a selected language from the project
	 */
	protected void deleteLanguage()
	{
		try
		{
			JTable currentlySelectedLangSetTable = _projLangDlg.getLanguageSetTable();
			DefaultTableModel langSetModel =
				(DefaultTableModel) currentlySelectedLangSetTable.getModel();
			PGProjectLanguage language = (PGProjectLanguage) langSetModel.getValueAt(currentlySelectedLangSetTable.getSelectedRow(), 0);
	
	
			String primary = _props.getPreferenceValue(
							"winpro.project.properties.displaylang.primary");
			
			// The primary language cannot be deleted. It is compared by language code against the
			// stored preference.
			if (language.getLocale().getLanguage().equals(primary))
			{
				DlgUtil.showWarningMsg(
					(PilzMainFrame) PilzMainFrame.instance(),
					ResUtils.getResString("PRIMARY_LANGUAGE_DELETION_NOT_PERMITTED"));
				return;
			}
			
			// With a Japanese application locale the language name is shown in English
			int choice;
    		// Compared by identity with Locale.JAPANESE, so only that exact constant instance
    		// triggers the English display name.
    		if(Application.instance().getApplicationLocale() == Locale.JAPANESE) 
    		{
    			choice = 
			        Pilz_JOptionPane.showConfirmDialog(currentlySelectedLangSetTable, 
			        	ResUtils.getArgString("PROJ_LANGUAGE_CONFIRM_DELETION", new Object[] { 
                        language.getLocale().getDisplayLanguage(Locale.ENGLISH)}),
                        	Application.instance().getDialogTitle(),
			                JOptionPane.YES_NO_OPTION,
			                JOptionPane.QUESTION_MESSAGE);
    		} else {
    			choice = 
	            	Pilz_JOptionPane.showConfirmDialog(currentlySelectedLangSetTable, 
	            			ResUtils.getArgString("PROJ_LANGUAGE_CONFIRM_DELETION", new Object[] { 
                        	language.getLocale().getDisplayLanguage()}),
                        		Application.instance().getDialogTitle(),
	            				JOptionPane.YES_NO_OPTION,
	            				JOptionPane.QUESTION_MESSAGE);
	    		}

			// A deletion only happens after an explicit Yes; No or closing the dialog cancels it.
			if (choice == JOptionPane.NO_OPTION || choice == JOptionPane.CLOSED_OPTION)
			{
				return;
			}
	
			_numOfLanguages--;
			checkNumberOfLanguages();
	
			// Status 5 marks the language for deletion. The project and diagnostics delete it
			// later in saveLanguageSet, through _deletionCandidates.
			language.setStatus(5);
			_deletionCandidates.add(language);
	
			langSetModel.removeRow(currentlySelectedLangSetTable.getSelectedRow());
			langSetModel.fireTableDataChanged();
			
			JComboBox comboBox =
				(JComboBox) _projLangDlg.getTableCellEditor().getComponent();
			// The deleted language becomes selectable again in the editor combo, which is then
			// re-sorted by locale display name.
			comboBox.addItem(language);
	
			//Get all the items from the combo
			int iComboNumber = comboBox.getItemCount();
			List lstCombo = new ArrayList();
			for(int iCombo=0; iCombo<iComboNumber; iCombo++)
				lstCombo.add(comboBox.getItemAt(iCombo));
	
			//Sort them and put back in combo
			Collections.sort(lstCombo, new Comparator() 
			{
				public int compare(Object o1, Object o2)
				{ 
					return ((PGProjectLanguage) o1).getLocale().getDisplayName().compareTo(((PGProjectLanguage) o2).getLocale().getDisplayName());
				} 
			} );
					
			comboBox.removeAllItems();                        
	
			for(int iCombo=0; iCombo<iComboNumber; iCombo++)
				comboBox.addItem(lstCombo.get(iCombo));
	
			_projLangDlg.setCopyLangButtonEnabled(true);
			_projLangDlg.setNewLangButtonEnabled(true);
	
			updateLanguagesComponents();

			// A deletion is saved immediately instead of waiting for Apply.
			saveChanges();
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			return;
		}
	}
	
	// Removes a language from the language set and saves the changes.
	public void deleteLanguageFromLanguageSet(String languageCode)
	{
		DefaultTableModel langSetModel = 
			(DefaultTableModel) _projLangDlg.getLanguageSetTable().getModel();
		
		// the primary language cannot be removed from the language set
		// --> just return warning message and return to client
		String primary = _props.getPreferenceValue(
							"winpro.project.properties.displaylang.primary");
		// The primary check here is case-sensitive, but the table search below ignores case.
		if (languageCode.equals(primary))
		{
			DlgUtil.showWarningMsg(
				(PilzMainFrame) PilzMainFrame.instance(),
				ResUtils.getResString("PRIMARY_LANGUAGE_DELETION_NOT_PERMITTED"));
			
			return;
		}
		
		// language is not primary language so it can be removed
		// find language in the languageset table
		PGProjectLanguage localeToDelete = null;
		Vector tmpData = langSetModel.getDataVector();
		int foundAtIndex = -1;
		
		// Stops at the first row whose language code matches, ignoring case.
		for(int i=0; i<tmpData.size(); i++)
		{
			localeToDelete = 
				(PGProjectLanguage) ((Vector) tmpData.get(i)).elementAt(0);
			// if found in list --> remove
			if(localeToDelete.getLocale().getLanguage().equalsIgnoreCase(languageCode))
			{
				foundAtIndex = i;
				break;
			}				
		}
		
		// language was not found in the LanguageSet table --> just return
		if(foundAtIndex < 0)
		{
			System.out.println("jdoe - ProjectLanguageDialogController.java - deleteLanguageFromLanguageSet: Locale not in list");
			return;
		}
		// locale was found, remove from list and call saveChanges.
		else
		{
			langSetModel.removeRow(foundAtIndex);
			_numOfLanguages--;
			checkNumberOfLanguages();
	
			localeToDelete.setStatus(5);
			_deletionCandidates.add(localeToDelete);
	
			langSetModel.fireTableDataChanged();
			updateLanguagesComponents();
			saveChanges();
		}
	}

	/**
	 * Exports the selected languages.
	 */
	protected void exportLanguage()
	{
		DefaultListModel translationListModel =
			(DefaultListModel) _projLangDlg.getExportTranslationLangList().getModel();
		// Only the first entry in the translation list is exported. The validator keeps the add
		// button disabled once one entry is present. If the list is empty, get(0) throws.
		PGProjectLanguage[] transLang =
			new PGProjectLanguage[] { (PGProjectLanguage) translationListModel.get(0)};

		File exportDir = new File(_projLangDlg.getExportDirField().getText());

		WaitCursor.get().startTimer(this);

		// mkdir creates only the last directory level and its result is not checked;
		// checkDirectory decides whether the export continues.
		exportDir.mkdir();

		boolean exportable = FileUtils.checkDirectory(
			_projLangDlg,
			_projLangDlg.getExportDirField().getText(),
			ResUtils.getResString(
				"PROJECT_LANGUAGE_EXPORT_ACCESS_DENIED_DIR"),
			ResUtils.getResString("PROJECT_LANGUAGE_DRIVE_UNAVAILABLE_MSG"));

		WaitCursor.get().stopTimer(this);

		if (!exportable)
		{
			return;
		}
		
		_projLangExportManager =
			new ProjectLanguageExportManager(
				_openProject,
				_projLangDlg.getExportDirField().getText(),
				(PGProjectLanguage) _projLangDlg
					.getExportReferenceLangCombo()
					.getSelectedItem(),
				transLang,
				_projLangDlg.getExportProjectCommentCheckBox().isSelected(),
				_projLangDlg.getExportProjectDiagnosticCheckBox().isSelected(),
				_props.getPreferenceValue("winpro.project.properties.displaylang.primary"),
				this);
		// The export runs on the shared worker thread, so this method returns before the export
		// finishes.
		WorkerThread.getSoleInstance().addCommand(new ExportLanguageCommand());
	}

	/**
	 * Import of selected languages
	 */
	protected void importLanguage()
	{
		_projLangImportManager =
			new ProjectLanguageImportManager(
				_openProject,
				_projLangDlg.getImportDirField().getText().trim(),
				_projLangDlg.getImportProjectCommentCheckBox().isSelected(),
				_projLangDlg.getImportProjectDiagnosticTextsBox().isSelected(),
				this,
				_props.getPreferenceValue("winpro.project.properties.displaylang.primary"));

		// The import runs on the worker thread. The table is only refreshed after a successful
		// import, inside ImportLanguageCommand.
		WorkerThread.getSoleInstance().addCommand(new ImportLanguageCommand());
	}

	/**
	 * Flushes the latest changes made to the languages to disk
	 */
	protected synchronized void saveChanges()
	{
		// The order matters: the language set is saved first, then the primary language (which may
		// rely on rename flags set during the first step), then the editor locales are reset.
		// After that the dialog is marked unmodified and the Apply button is disabled.
		WaitCursor.get().startTimer(_projLangDlg);

		saveLanguageSet();
		savePrimaryLanguage();
		resetLanguageProperties();

		setModified(false);
		_projLangDlg.getLanguageSetTable().repaint();
		WaitCursor.get().stopTimer(_projLangDlg);
	}

	/**
	 * Resets the locales held by the language set table cell editor.
	 */
	private void resetLanguageProperties()
	{
		_projLangDlg.getTableCellEditor().resetLocales();
	}

	/**
	 * Saves the primary language for the project and the diagnostics catalog
	 */
	protected void savePrimaryLanguage()
	{
		// Throws NullPointerException if the primary combo has no selection.
		switchLanguageForCodeandDiagnostics(
			(
				(PGProjectLanguage) _projLangDlg
					.getPrimaryLanguageCombo()
					.getSelectedItem()).getLocale());
	}

	/**
	 * Switches the language for code and diagnostics
	 * and sets the primary language to the locale passed in.
	 *
	 * This method will keep the langauges for code and diagnostic
	 * synchronized.
	 *
	 */
	public void switchLanguageForCodeandDiagnostics(java.util.Locale localeToSet)
	{
		//Check if language exists in language set
		//if not don't switch
		if (PGProjectLanguage.existsInLanguageSet(localeToSet.getLanguage()))
		{
			//Check if this call is due to a primary language rename?
			// if so rename but don't switch languages.
			if(_primaryLanguageRenamed)
			{
				_openProject.SetActiveLanguage(
					_newlyRenamedPrimaryLanguage.getLocale().getLanguage());
				
				_props.setPreferencesValue(
					"winpro.project.properties.displaylang.primary",
					_newlyRenamedPrimaryLanguage.getLocale().getLanguage());
				_props.savePreferences();
				
				_projLangDlg.getExportReferenceLangCombo().setSelectedItem(_newlyRenamedPrimaryLanguage);
				updateLanguagesComponents();
				
				DiagnosticManager.instance().getPvisAdapter().setActiveLanguage(_newlyRenamedPrimaryLanguage.getLocale());
				
				_primaryLanguageRenamed = false;
				_newlyRenamedPrimaryLanguage = null;
			}
			else
			{
				// Diagnostics, project code, symbol table and the stored preference are all
				// updated together, so the code and diagnostic languages stay the same.
				DiagnosticManager.instance().getPvisAdapter().setActiveLanguage(localeToSet);
				_openProject.SwitchActiveLanguage(localeToSet.getLanguage());
				
				Application.instance().getOpenedProject().getSymbolTableManager().ReloadSymbolTable();

				_props.setPreferencesValue(
					"winpro.project.properties.displaylang.primary",
					localeToSet.getLanguage());
	
				_props.savePreferences();
	
				PGProjectLanguage primaryLanguageSelected = (PGProjectLanguage) _projLangDlg.getPrimaryLanguageCombo().getSelectedItem();
				_projLangDlg.getExportReferenceLangCombo().setSelectedItem(primaryLanguageSelected);
			}
		}
		else
		{
			System.out.println(
				"ERROR : ProjectLanguageDialogController.java - switchLanguageForCodeandDiagnostics: Language Missing"
					+ localeToSet.getLanguage().toString());
		}
	}

	/**
	 * Iterates over all the languages in the table
	 * and checks their status
	 *
	 */
	protected void saveLanguageSet()
	{
		DefaultTableModel languageSetModel =
			(DefaultTableModel) _projLangDlg.getLanguageSetTableModel();

		PGProjectLanguage language = null;
		
		IPvisAdapter pvisAdapter = DiagnosticManager.instance().getPvisAdapter();

		int numOfLanguages = languageSetModel.getRowCount();

		for (int i = 0; i < numOfLanguages; i++)
		{
			language = (PGProjectLanguage)languageSetModel.getValueAt(i, 0);

			// Status values: 1 saved, 2 new, 3 copy, 4 renamed, 5 deleted.
			if (language.getStatus() == 3 )
			{
				_openProject.CopyLanguage(
					language.getSourceLocale().getLanguage(),
					language.getLocale().getLanguage());
				pvisAdapter.copyToNewLanguage(language.getSourceLocale(), language.getLocale());
			}
			else if (language.getStatus() == 2 )
			{
				// A row added by createNewLanguage starts with a null locale. In that case the
				// language chosen in the dialog's editor is used instead.
				if(language.getLocale() == null)
				{
					language = _projLangDlg.getSelectedLanguage();
				}
				_openProject.CreateLanguage(language.getLocale().getLanguage(), true);
				pvisAdapter.createNewLanguage(language.getLocale());
			}
			else if (language.getStatus() == 4 )
			{
				// A rename is only applied if the previous language still exists in the project.
				// Otherwise, a language with an original locale, no source locale, and no entry in
				// the set is created as new.
				if (language.getPreviousLocale() != null
					&& PGProjectLanguage.existsInLanguageSet(
						language.getPreviousLocale().getLanguage()))
				{
					_openProject.RenameLanguage(
								language.getPreviousLocale().getLanguage(),
								language.getLocale().getLanguage());
					pvisAdapter.renameLanguage(language.getPreviousLocale(), 
											   language.getLocale());
					// check if primary language was renamed
					// and set flags if it was.
					String primaryLangString = _props.getPreferenceValue(
						"winpro.project.properties.displaylang.primary");
							
					// A rename of the primary language only sets flags here. savePrimaryLanguage,
					// which saveChanges runs after saveLanguageSet, reads them and applies the new
					// language code. Reversing those two calls would leave the stored primary
					// language pointing at the old code.
					if (language.getPreviousLocale().getLanguage().equalsIgnoreCase(primaryLangString))
					{
						_primaryLanguageRenamed = true;					
						_newlyRenamedPrimaryLanguage = new PGProjectLanguage(language.getLocale());						
					}
				}
				else if (language.getOriginalLocale() != null
						&& !PGProjectLanguage.existsInLanguageSet(language.getLocale().getLanguage())
						&& language.getSourceLocale() == null)
				{
					System.out.println("asmith - ProjectLanguageDialogController.java - " + language.getLocale().getLanguage() + " did not exist in the language set and its source locale is null, so creating new language for " + language.getLocale().getLanguage());
					_openProject.CreateLanguage(language.getLocale().getLanguage(), true);
					pvisAdapter.createNewLanguage(language.getLocale());					
				}
			}
						
			// Every row goes back to status 1 after processing, so a second save does not copy,
			// create or rename the same language twice.
			language.setOriginalLocale(null);
			language.setStatus(1);
		}

		PGProjectLanguage deletionCandidate = null;

		for (int i = 0; i < _deletionCandidates.size(); i++)
		{
			deletionCandidate = (PGProjectLanguage) _deletionCandidates.get(i);
			
			if ((deletionCandidate.getStatus() == 5)
				&& (PGProjectLanguage.existsInLanguageSet(
					deletionCandidate.getLocale().getLanguage())))
			{
				_openProject.DeleteLanguage(deletionCandidate.getLocale().getLanguage());
				pvisAdapter.deleteLanguage(deletionCandidate.getLocale());
			}

			// Each processed candidate is removed and the index stepped back, so the list is
			// always empty after this loop. A candidate is only deleted from the project if it
			// still has status 5 and its language is still in the project's language set.
			_deletionCandidates.remove(i);
			i--;
		}
	}

	/**
	 * Populates the language list with the available languages,
	 * leaving out the selected reference language.
	 */
	protected void populateAvailableExportLanguages()
	{
		Pilz_JList langList = _projLangDlg.getExportMasterLangList();
		
		DefaultListModel listModel = 
			(DefaultListModel) langList.getModel();

		for (int i = listModel.getSize() - 1; i >= 0; i--)
		{
			listModel.remove(i);
		}

		boolean isSameLanguage;
		
		String strSelectedRefLang = "";
		
		try
		{
			// The reference language is matched by its toString text. With no selection the string
			// stays empty, so no available language is skipped.
			if( _projLangDlg.getExportReferenceLangCombo().getSelectedItem()!= null )
				strSelectedRefLang = ((PGProjectLanguage)_projLangDlg.getExportReferenceLangCombo().getSelectedItem()).toString();
			
			for (int i = 0; i < PGProjectLanguage.AVAILABLE_LANGUAGES.length; i++)
			{
				isSameLanguage =
					new PGProjectLanguage(PGProjectLanguage.AVAILABLE_LANGUAGES[i]).toString().equals(strSelectedRefLang);
				
				if (!isSameLanguage)
				{
					((DefaultListModel) langList.getModel()).addElement(
						new PGProjectLanguage(PGProjectLanguage.AVAILABLE_LANGUAGES[i]));
				}
			}
			
			if (((DefaultListModel) langList.getModel()).removeElement(_projLangDlg.getExportReferenceLangCombo().getSelectedItem()))
			{
				System.out.println(_projLangDlg.getExportReferenceLangCombo().getSelectedItem() + " removed from list");
			}
		}
		catch(NullPointerException ex)
		{
			for (int i = 0; i < PGProjectLanguage.AVAILABLE_LANGUAGES.length; i++)
			{
					((DefaultListModel) langList.getModel()).addElement(
						new PGProjectLanguage(PGProjectLanguage.AVAILABLE_LANGUAGES[i]));
			}

		}		
	}

	/**
	 * Update language set table components
	 * 
	 */
	protected void updateLanguagesComponents()
	{
		updateLanguageCombos();
		initialisePrimaryLangCombo();
	}
	
	/**
	 * Updates the language combos by removing the all items and adding the
	 * langauges from the langauages table in alphabetical order
	 *
	 */
	protected void updateLanguageCombos()
	{
		Pilz_JComboBox combo = _projLangDlg.getPrimaryLanguageCombo();
		
		// Both combos are cleared and refilled from the table, sorted by locale display name, so
		// they always list the same languages in the same order.
		if (combo.getItemCount() > 0)
		{
			combo.removeAllItems();
		}

		combo = _projLangDlg.getExportReferenceLangCombo();
		
		if (combo.getItemCount() > 0)
		{
			combo.removeAllItems();
		}

		DefaultTableModel languageSetModel =
			(DefaultTableModel) _projLangDlg.getLanguageSetTableModel();

		PGProjectLanguage pgLocale = null;
		int numOfLanguages = languageSetModel.getRowCount();

		ArrayList languages = new ArrayList();
		
		for (int j = 0; j < numOfLanguages; j++)
		{
			pgLocale = (PGProjectLanguage)languageSetModel.getValueAt(j, 0);
			languages.add(pgLocale);
		}
		
		Collections.sort(languages,
		new Comparator() 
			{ public int compare(Object o1, Object o2) 
				{ return ((PGProjectLanguage) o1).getLocale().getDisplayName().compareTo(((PGProjectLanguage) o2).getLocale().getDisplayName()); } 
			} 
		);
		
		for (int i = 0; i < languages.size(); i++)
		{
			pgLocale = (PGProjectLanguage) languages.get(i);
			_projLangDlg.getPrimaryLanguageCombo().addItem(pgLocale);
			_projLangDlg.getExportReferenceLangCombo().addItem(pgLocale);
		} 
	}

	/**
	 * Sets the current primary language on the properties file
	 * in the combo box.
	 */
	private void initialisePrimaryLangCombo()
	{
		String primLang =
			_props.getPreferenceValue(
				"winpro.project.properties.displaylang.primary");

		Pilz_JComboBox primaryLanguageCombo =
			_projLangDlg.getPrimaryLanguageCombo();

		Pilz_JComboBox refLangCombo =
			_projLangDlg.getExportReferenceLangCombo();

		PGProjectLanguage language = null;

		for (int j = 0;
			j < primaryLanguageCombo.getModel().getSize();
			j++)
		{
			language =
				(PGProjectLanguage) primaryLanguageCombo
					.getModel()
					.getElementAt(
					j);

			// If the stored primary code is not in the combo, the selection is left unchanged.
			if (language.getLocale().getLanguage().equals(primLang))
			{
				primaryLanguageCombo.setSelectedIndex(j);
				refLangCombo.setSelectedItem(language);
				break;
			}
		}
	}

	/**
	 * Checks whether or not the language selected in the combo is a
	 * translation language
	 * @param item PGProjectLanguage
	 */
	protected boolean isTranslationLanguage(PGProjectLanguage item)
	{
		DefaultListModel transLangModel =
			(DefaultListModel) _projLangDlg.getExportTranslationLangList().getModel();

		for (int i = 0; i < transLangModel.getSize(); i++)
		{
			// The language code String is compared with list elements, which are language objects
			// elsewhere, so this returns true only if an element equals that String.
			if (item.getLocale().getLanguage().equals(
					transLangModel.getElementAt(i)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Add a language to Translation Language List
	 */
	protected void addTranslationLanguage()
	{
		Pilz_JList availableList =
			_projLangDlg.getExportMasterLangList();

		Pilz_JList translationList =
			_projLangDlg.getExportTranslationLangList();

		// The available list is disabled after an add. The validator enables it again once the
		// translation list is empty.
		translationList.setEnabled(true);
		availableList.setEnabled(false);

		if (availableList.getSelectedValue() == null)
		{
			return;
		}

		( (DefaultListModel) translationList.getModel()).addElement(
			availableList.getSelectedValue());

		( (DefaultListModel) availableList.getModel()).removeElement(
			availableList.getSelectedValue());
	}

	/**
	 * Removes a language from the Translation Language List
	 */
	protected void removeTranslationLanguage()
	{
		Pilz_JList availableList =
			_projLangDlg.getExportMasterLangList();
		Pilz_JList translationList =
			_projLangDlg.getExportTranslationLangList();

		availableList.setEnabled(true);

		DefaultListModel listModel =
			(DefaultListModel) availableList.getModel();

		// This clearing repeats what populateAvailableExportLanguages does itself.
		for (int i = listModel.getSize() - 1; i >= 0; i--)
		{
			listModel.remove(i);
		}

		populateAvailableExportLanguages();

		( (DefaultListModel) translationList.getModel()).removeElement(
			translationList.getSelectedValue());
	}

	/**
	 * Removes all languages from the Translation Language list
	 */
	protected void removeAllTranslationLanguages()
	{
		DefaultListModel translationLangModel = 
			(DefaultListModel) _projLangDlg.getExportTranslationLangList().getModel();

		for (int i = translationLangModel.getSize() - 1; i >= 0; i--)
		{
			translationLangModel.remove(i);
		}
	}

	/**
	 * Disposes of this dialog.
	 */
	public void close()
	{
		_projLangDlg.dispose();
	}

	/**
	 * Attemps to repopulate the available export languages
	 * by loading the contents of the local available language
	 * list and then remove the reference langauge.
	 */
	public void repopulateAvailableExportLanguages()
	{
		DefaultListModel listModel =
			(DefaultListModel) _projLangDlg.getExportMasterLangList().getModel();

		for (int i = listModel.getSize() - 1; i >= 0; i--)
		{
			listModel.remove(i);
		}

		populateAvailableExportLanguages();	
	}

	/**
	 * Compares a selected master language against the translation
	 * languages and removes it from the translation list. 
	 */
	public void referenceLanguageChanged()
	{
		repopulateAvailableExportLanguages();
		
		if (_projLangDlg.getExportReferenceLangCombo().getSelectedItem() == null)
		{
			return;
		}

		String selectedMasterLang =
			((PGProjectLanguage) _projLangDlg
				.getExportReferenceLangCombo()
				.getSelectedItem()).toString();

		DefaultListModel listModel =
			(DefaultListModel) _projLangDlg.getExportTranslationLangList().getModel();

		for (int i = listModel.getSize() - 1; i >= 0; i--)
		{
			if (listModel.get(i).toString().equals(selectedMasterLang))
			{
				listModel.remove(i);
			}
		}
	}

	/**
	 * Returns the number of languages in the language set table
	 * @return int the number of languages
	 */
	public int getNumberOfLanguages()
	{
		return _numOfLanguages;
	}
	
	public void setModified(boolean modified)
	{
		_modified = modified;
		_projLangDlg.setApplyButtonEnabled(modified);
	}
	
	public boolean isModified()
	{
		return _modified;
	}
	
	/**
	 * Inner class to execute import
	 */
	class ImportLanguageCommand implements ICommand
	{
		public void execute()
		{
			try
			{
				if(_projLangImportManager.startImport())
				{
					populateLanguageSetModel();
					( (DefaultTableModel) _projLangDlg.getLanguageSetTableModel()).fireTableDataChanged();
					updateLanguagesComponents();
					DiagnosticManager.instance().getPvisAdapter().save();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
	
			// A disabled master list means a translation language was chosen. After the import,
			// the list is enabled again and the translation selection is cleared.
			if (!_projLangDlg.getExportMasterLangList().isEnabled())
			{
				_projLangDlg.getExportMasterLangList().setEnabled(true);
				removeAllTranslationLanguages();
			}
			return;
		}
	}

	/**
	 * Inner class to execute export
	 */
	class ExportLanguageCommand implements ICommand
	{
		public void execute()
		{
			_projLangExportManager.startExport();
		}
	}

	/**
	 * Validates the program export controls and sets the state of the export button
	 */
	protected class ExportDataValidator extends KeyAdapter
		implements ActionListener, ListDataListener, CaretListener
	{
		public void keyReleased(KeyEvent event)
		{
			validateExportPanelContent();
		}

		public void intervalAdded(ListDataEvent event)
		{
			validateExportPanelContent();

			// With one translation language selected, adding more is disabled, in line with
			// exporting only the first entry.
			if (_projLangDlg.getExportTranslationLangList().getModel().getSize() == 1)
			{
				_projLangDlg.getAddTranslationLangButton().setEnabled(false);
			}
		}

		public void intervalRemoved(ListDataEvent event)
		{
			validateExportPanelContent();

			if (_projLangDlg.getExportTranslationLangList().getModel().getSize() == 0)
			{
				_projLangDlg.getAddTranslationLangButton().setEnabled(false);
			}
		}

		public void contentsChanged(ListDataEvent event)
		{}

		/**
		  * Enables the export button if:
		  *   -) Any translation language is selected
		  *   -) Output file directory is specified
		  *   -) The comment or diagnostic export option is selected
		  */
		protected void validateExportPanelContent()
		{
			Pilz_TextField exportDirField =
				_projLangDlg.getExportDirField();
			Pilz_JList langList =
				_projLangDlg.getExportTranslationLangList();
			Pilz_JButton exportButton =
				_projLangDlg.getExportButton();
			Pilz_JList masterList =
				_projLangDlg.getExportMasterLangList();

			if (langList.getModel().getSize() == 0)
			{
				masterList.setEnabled(true);
			}

			// Export needs a non-blank directory, at least one translation language, and the
			// comment or diagnostic option selected.
			if (exportDirField.getText().trim().length() == 0
				|| langList.getModel().getSize() <= 0
				|| (
					!(_projLangDlg
						.getExportProjectCommentCheckBox()
						.isSelected()
						|| _projLangDlg
							.getExportProjectDiagnosticCheckBox()
							.isSelected())))
			{
				exportButton.setEnabled(false);
			}
			else
			{
				exportButton.setEnabled(true);
			}
		}

		public void caretUpdate(CaretEvent e)
		{
			validateExportPanelContent();
		}

		public void actionPerformed(ActionEvent e)
		{
			validateExportPanelContent();
		}
	}

	/**
	 * Validates the program import controls and sets the state of the import button
	 */
	protected class ImportDataValidator implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			validateImportPanelContent();
		}

		/**
		 * Enables the import button if
		 *   -) A file check box is selected
		 *   -) The file path text field is supplied
		 */
		protected void validateImportPanelContent()
		{
			Pilz_JCheckBox projectCommentImport =
				_projLangDlg.getImportProjectCommentCheckBox();

			Pilz_JCheckBox projectDiagnosticImport =
				_projLangDlg.getImportProjectDiagnosticTextsBox();

			Pilz_JButton importButton =
				_projLangDlg.getImportButton();

			Pilz_TextField importDirField =
				_projLangDlg.getImportDirField();

			// Import needs at least one option checked and a non-blank import path.
			if (!(projectCommentImport.isSelected() || projectDiagnosticImport.isSelected()))
			{
				importButton.setEnabled(false);
			}
			else if (importDirField.getText().trim().length() > 0)
			{
				importButton.setEnabled(true);
			}
			else
			{
				importButton.setEnabled(false);
			}
		}
	}
}
