/*
 * Options panel for the macro report, built on PrintReportGenerationOptionsComposite by filling in
 * its hooks. Most hooks are empty here, so the panel shows a single fixed report checkbox and a
 * language section. Choosing a language runs SetActiveMacroCommand for that language and then
 * calls providerUserFeedback. canGenerateReport returns true, so generation is never blocked by
 * options on this panel.
 */
package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.block.SetActiveMacroCommand;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * 
 * Options Composite containing the options which are made configurable by the user prior to performing report generation
 * For the macro report this includes the languages to show on the PDF.
 * 
 *
 */
public class MacroReportGenerationOptionsComposite extends PrintReportGenerationOptionsComposite {


	/**
	 * Checkbox built in initButtons; it is selected and disabled, so the macro logic report shows
	 * as included but the user cannot untick it.
	 */
	private Button _printMacroLogicReport;


	public MacroReportGenerationOptionsComposite(PrintReportPerspectiveComposite parentComp, IPrintPDFController printController, final Composite parent, final int style) {
		super(parentComp, printController, parent, style);
	}




	/**
	 * Adds the only report checkbox to the button composite passed in by the base class, forced to
	 * checked and read-only.
	 */
	@Override
	protected void initButtons(Composite generatePrintReportBtnsComp) {
		_printMacroLogicReport = new Button(generatePrintReportBtnsComp, SWT.CHECK | SWT.WRAP);
		_printMacroLogicReport.setText(getResMgr().getResourceString("PRINT_MACRO_REPORT"));
		_printMacroLogicReport.setSelection(true);
		_printMacroLogicReport.setEnabled(false);
	}



	/**
	 * No-op: the macro variant has no other reports to disable, no editable fields and no cover
	 * logo preview.
	 */
	@Override
	protected void disableNonApplicableReports() {}

	@Override
	public void enableEditing(boolean isEnable) {
	}

	@Override
	protected void setupCoverLogoPreview() {}

	/**
	 * Returns true unconditionally, so no option check on this panel can stop generation.
	 */
	@Override
	protected boolean canGenerateReport() {
		return true;
	}


	/**
	 * No-op: the macro report keeps no project report preferences and no initial report values.
	 */
	@Override
	protected void updateProjectReportPreferences() {
	}


	@Override
	protected void initPrintReportsValues() {}


	/**
	 * Runs the command at once with the selected language and true, then calls
	 * providerUserFeedback so the feedback follows the new active language.
	 */
	@Override
	protected void handleLangChange(final String selectedLang) {
		SetActiveMacroCommand setActiveLangCmd = new SetActiveMacroCommand(selectedLang, true);
		setActiveLangCmd.execute();
		providerUserFeedback();
	}


	/**
	 * No-op: the macro report has no cover image settings to add or load.
	 */
	@Override
	protected void addReportCoverImgConfig(Group parent) {
	}


	@Override
	protected void initCoverImagePreferences() {
	}

	/**
	 * Builds the language section as a header graphic, then a white two-column row holding a label
	 * and the shared language combo.
	 */
	@Override
	protected void addLanguageToggleGroup(Composite parent) {
		PNOZGUIUtil.addSectionHeaderGraphic(parent, getResMgr().getResourceString("MACRO_LANGUAGE_HEADER"));
		// Setup the re-used project view languages toggle group
		final Composite selectViewLangGroup = new Composite(parent, SWT.MULTI);
		// Two columns: the label goes in the first and the combo added by setupLangCombo fills the
		// second.
		selectViewLangGroup.setLayout(new GridLayout(2, false));
		selectViewLangGroup.setBackground(ColorFactory.WHITE());
		GridData selectViewLangGroupLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		selectViewLangGroup.setLayoutData(selectViewLangGroupLayoutData);
		final Label selectPrimaryRepLabel = new Label(selectViewLangGroup, SWT.NONE);
		GridData gdSelectProjectViewLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false);
		selectPrimaryRepLabel.setLayoutData(gdSelectProjectViewLabel);
		selectPrimaryRepLabel.setBackground(ColorFactory.WHITE());
		// The label text gets its mnemonic from a separate resource char through
		// formatSWTMnemonic.
		selectPrimaryRepLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("SELECT_PRIMARY_MACRO_LABEL"),getResMgr().getResourceChar("SELECT_PRIMARY_LABEL_MNEMONIC")));
		// The base class builds the combo inside this same row, so it lands in the second column
		// beside the label.
		super.setupLangCombo(selectViewLangGroup);	
	}

	/**
	 * Returns true to turn the language toggle on for this variant; the migration variant returns
	 * false.
	 */
	@Override
	protected boolean isLanguageToggleAllowed() {
		return true;
	}

}
