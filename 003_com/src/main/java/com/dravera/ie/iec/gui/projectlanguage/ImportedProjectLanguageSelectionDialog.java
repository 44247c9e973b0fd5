/*
 * Asks the user which language the incoming data is written in, then runs the pending import with
 * that language made active and switches back to the previously active language afterwards. Each
 * constructor stores what to import (an import object with one or several files, or a project
 * importer with a project name), an import type and the current primary display language. init
 * shows the modal dialog, createInputPane fills the selector from the project's language set, and
 * the OK action sets the target language and calls performImport. Project, DOS-project and
 * symbol-table imports run in the inner thread classes, block imports run on the calling thread,
 * and type 9 only raises a flag for the caller to read.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.facade.AbstractImport;
import com.dravera.ie.iec.gui.imports.facade.ImportBlock;
import com.dravera.ie.iec.gui.imports.facade.ImportBlocks;
import com.dravera.ie.iec.gui.imports.facade.ImportProject;
import com.dravera.ie.iec.gui.imports.facade.ImportSymTable;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import layout.TableLayout;

/**
 * 
 * Dialog used when importing components or projects in a multilingual
 * environment. It lets the user choose the language of the imported data and
 * then carries on with the import, switching the active project language
 * while importing.
 * 
 */
public class ImportedProjectLanguageSelectionDialog extends BaseDialog
{

	private static final long	serialVersionUID			= 1L;

	private Pilz_JComboBox		_languageSelector;

	// Import type attributes...
	private ImportProject		_importProject;
	private int			_importType;
	private String		_selectedProject;
	private AbstractImport		_abstractImport;
	private File				_chosenFile;
	private File[]				_chosenFiles;
	/**
	 * Set only by import type 9; the caller reads it through shouldContinueWithSymTableCSVImport
	 * and carries on with the CSV import itself.
	 */
	private boolean				_continueWithSymTableCSVImport	=	false;

	/**
	 * Primary display language read from the project preferences by every constructor; it is
	 * switched back to after an import, but only when non-empty.
	 */
	private String				_activeLang					= "";
	/**
	 * Stays empty unless the chosen language differs from _activeLang, so an empty value means no
	 * language switch happens before importing.
	 */
	private String				_targetLang					= "";

	// Carries on with the symbol-table import process.
	private class ImportSymTableThread extends Thread
	{
		@Override
	    public void run()
		{
			IPssProject iPssProject = Application.instance().getProject();
			// Switch to the chosen language, run the import, then switch back; each step is
			// guarded by length, so an empty string skips that switch and the import still runs.
			if ( _targetLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_targetLang);
			( ( ImportSymTable ) _abstractImport )
					.doImportSymTable(_chosenFile);
			if ( _activeLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_activeLang);
		}
	}

	// Carries on with the project import process.
	private class ImportPssProjectThread extends Thread
	{
		@Override
	    public void run()
		{
			IPssProject iPssProject = Application.instance().getProject();
			if ( _targetLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_targetLang);
			_importProject.importPSSWINPROProject();
			if ( _activeLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_activeLang);
		}
	}

	// Carries on with the DOS-project import process.
	private class ImportDosProjectThread extends Thread
	{
		@Override
	    public void run()
		{
			IPssProject iPssProject = Application.instance().getProject();
			if ( _targetLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_targetLang);
			_importProject.importPSSPGProject(_selectedProject);
			if ( _activeLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_activeLang);
		}
	}

	public ImportedProjectLanguageSelectionDialog(Frame parent,
			AbstractImport abstractImport, File chosenFile, int importType)
	{
		// Every constructor passes an empty title; init sets the real title before the dialog is
		// shown.
		super(parent, "", (short) 0,
				true,
				ResUtils.getNonResStr("HELPTAG_DIA_PROJECTLANGUAGE"),
				ResUtils.getHelpLocation());
		
		_abstractImport = abstractImport;
		_chosenFile = chosenFile;
		_importType = importType;
		_activeLang = Application.instance().getOpenedProject()
				.getProjectProperties().getPreferenceValue(
						"winpro.project.properties.displaylang.primary");
	}

	public ImportedProjectLanguageSelectionDialog(Frame parent,
			AbstractImport abstractImport, File[] chosenFiles, int importType)
	{
		super(parent, "", (short) 0,
				true,
				ResUtils.getNonResStr("HELPTAG_DIA_PROJECTLANGUAGE"),
				ResUtils.getHelpLocation());
		
		_abstractImport = abstractImport;
		_chosenFiles = chosenFiles;
		_importType = importType;
		_activeLang = Application.instance().getOpenedProject()
				.getProjectProperties().getPreferenceValue(
						"winpro.project.properties.displaylang.primary");
	}
	
	/**
	 * Default constructor with importType
	 * 
	 * @param parent
	 * @param importType
	 */
	public ImportedProjectLanguageSelectionDialog(Frame parent, int importType)
	{
		super(parent, "", (short) 0,
				true,
				ResUtils.getNonResStr("HELPTAG_DIA_PROJECTLANGUAGE"),
				ResUtils.getHelpLocation());
		
		// Stores no import object and no files; the type 9 branch of performImport uses neither.
		_abstractImport = null;
		_chosenFiles = null;
		_importType = importType;
		_activeLang = Application.instance().getOpenedProject()
				.getProjectProperties().getPreferenceValue(
						"winpro.project.properties.displaylang.primary");
	}

	public ImportedProjectLanguageSelectionDialog(Frame parent,
			ImportProject importProject, int importType,
			String selectedProject)
	{
		super(parent, "", (short) 0,
				true,
				ResUtils.getNonResStr("HELPTAG_DIA_PROJECTLANGUAGE"),
				ResUtils.getHelpLocation());
		
		_importProject = importProject;
		_importType = importType;
		_selectedProject = selectedProject;
		_activeLang = Application.instance().getOpenedProject()
				.getProjectProperties().getPreferenceValue(
						"winpro.project.properties.displaylang.primary");
	}

	public void init()
	{
		setSize(new Dimension(550, 140));
		setTitle(ResUtils.getResString("PROJECT_LANGUAGE_INCOMING_LANGUAGE_TITLE"));
		setModal(true);
		setResizable(false);
		// Because the dialog is modal, this call returns only once the dialog has been disposed,
		// so the getters below can be read right after init.
		setVisible(true);
	}

	@Override
	public Component createInputPane()
	{
		// Three columns (a filling column between 6-pixel margins) and five rows, so the label
		// goes in cell 1,1 and the selector in cell 1,3 with 6-pixel gaps.
		double layout[][] = { { 6, TableLayout.FILL, 6 },
				{ 6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6 } };
		JPanel iP = new JPanel(new TableLayout(layout));
		JLabel label = new JLabel(ResUtils
				.getResString("PROJECT_LANGUAGE_INCOMING_LANGUAGE"));
		_languageSelector = new Pilz_JComboBox();
		populateLanguages();

		iP.add(label, "1,1");
		iP.add(_languageSelector, "1,3");

		return iP;
	}

	private void populateLanguages()
	{
		IPssProject iPssProject = Application.instance().getProject();
		// Each language code in the project's language set becomes a PGProjectLanguage wrapping a
		// Locale built from that code, kept in the returned order.
		String[] languages = iPssProject
				.GetLanguageSet(iPssProject.GetPath());
		for ( int i = 0; i < languages.length; i++ )
		{
			_languageSelector.addItem(new PGProjectLanguage(new Locale(
					languages[i])));
		}
	}

	public void processNoAction()
	{
		processCancelAction();
	}

	public void processCancelAction()
	{
		// Posts the cancel notice to the message router and closes without importing; the No
		// action takes the same path.
		MessageRouter.instance().addMessage(
				ResUtils.getResString("PROJECT_LANGUAGE_IMPORT_CANCELLED"),
				536870912L);
		dispose();
	}

	public void processYesAction()
	{
		processOKAction();
	}

	/**
	 * Takes the selected language as target language if it differs from the
	 * active one and carries on with the import. Project and symbol-table
	 * imports run in background threads (cf. inner classes above).
	 */
	public void processOKAction()
	{
		// The selector holds only PGProjectLanguage items, so the cast holds. With _activeLang
		// "de" and "en" chosen, _targetLang becomes "en", the import runs in "en" and then
		// switches back to "de". Choosing "de" leaves _targetLang empty, so the import runs with
		// no switch.
		PGProjectLanguage projectLanguage = ( PGProjectLanguage ) _languageSelector
				.getSelectedItem();
		if ( !_activeLang.equals(projectLanguage.getLocale().getLanguage()) )
		{
			_targetLang = projectLanguage.getLocale().getLanguage();
			performImport(_importType);
		}
		else
			performImport(_importType);
	}

	private void performImport(final int importType)
	{
		// Every branch disposes the dialog first. Types 2, 8 and 6 start a thread and return at
		// once, while types 3, 4 and 5 switch languages and import before this method returns.
		if ( importType == 2 )
		{
			// This is a project-import.
			dispose();
			new ImportPssProjectThread().start();
		}
		else if ( importType == 8 )
		{
			// This is a DOS-project import.
			dispose();
			new ImportDosProjectThread().start();
		}
		else if ( importType == 3 )
		{
			// This is a unit-import.
			dispose();

			// The same switch, import and switch-back sequence as the threads, run synchronously;
			// types 3 and 4 both import the single chosen file as a block.
			IPssProject iPssProject = Application.instance().getProject();
			if ( _targetLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_targetLang);
			( ( ImportBlock ) _abstractImport )
					.importSelectedBlock(_chosenFile);
			if ( _activeLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_activeLang);
		}
		else if ( importType == 4 )
		{
			// This is a unit-import.
			dispose();

			IPssProject iPssProject = Application.instance().getProject();
			if ( _targetLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_targetLang);
			( ( ImportBlock ) _abstractImport )
					.importSelectedBlock(_chosenFile);
			if ( _activeLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_activeLang);
		}
		else if ( importType == 5 )
		{
			// This is a multi-unit import.
			dispose();

			IPssProject iPssProject = Application.instance().getProject();
			if ( _targetLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_targetLang);
			( ( ImportBlocks ) _abstractImport )
					.doImportBlocks(_chosenFiles);
			if ( _activeLang.length() > 0 )
				iPssProject.SwitchActiveLanguage(_activeLang);
		}
		else if ( importType == 6 )
		{
			// This is a symbol-table import.
			dispose();
			new ImportSymTableThread().start();
		}
		else if ( importType == 9 )
		{
			dispose();
			// No import runs here; setting the flag is the whole effect.
			_continueWithSymTableCSVImport = true;
		}
		// THIS MUST NEVER HAPPEN...
		else
		{
			dispose();
			System.out
					.println("ImportedProjectLanguageSelectionDialog.java - performImport: UNKNOWN IMPORT TYPE - SHOULD BE UNREACHABLE");
		}
	}

	/**
	 * Empty unless the OK action picked a language other than the active one.
	 */
	public String getTargetLangForForeignImport()
	{
		return _targetLang;
	}

	public boolean shouldContinueWithSymTableCSVImport()
	{
		return _continueWithSymTableCSVImport;
	}
}
