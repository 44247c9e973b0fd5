/*
 * Options panel for the migration report, built on PrintReportGenerationOptionsComposite. In place
 * of report checkboxes it shows only a read-only text field with the PDF save path.
 * updateDocumentPath writes into that field. Most other hooks are empty, and the language toggle
 * is off.
 */
package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * Migration Report variant of the Report Generation Options Composite
 * 
 *
 */
public class MigrationReportGenerationOptionsComposite extends PrintReportGenerationOptionsComposite {


	/**
	 * Created in printSaveLocationGroup, so it stays null until addPrintReportsGroup has run;
	 * updateDocumentPath relies on that order.
	 */
	private Text savePathTxt;	


	public MigrationReportGenerationOptionsComposite(PrintReportPerspectiveComposite parentComp, IPrintPDFController printController, final Composite parent, final int style) {
		super(parentComp, printController, parent, style);
	}



	/**
	 * No-op: the migration report offers no report selection buttons.
	 */
	@Override
	protected void initButtons(Composite generatePrintReportBtnsComp) {}

	/**
	 * Swaps the reports group for the save location display.
	 */
	@Override
	protected void addPrintReportsGroup(Composite compositeA) {
		printSaveLocationGroup(compositeA);
	}


	private void printSaveLocationGroup(Composite compositeA) {
		PNOZGUIUtil.addSectionHeaderGraphic(compositeA, getResMgr().getResourceString("GRP_MIGRATION-REPORT_SAVE_PATH_TITLE"));
		Composite selLocInner = new Composite(compositeA, SWT.NONE);
		GridLayout selLocInnerLayout = new GridLayout(2, false);
		// Top and bottom margins of 5 put space around the path field under the section header.
		selLocInnerLayout.marginBottom = 5;
		selLocInnerLayout.marginTop = 5;
		selLocInner.setLayout(selLocInnerLayout);
		selLocInner.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selLocInner.setBackground(ColorFactory.WHITE());
		// Read-only and disabled, so the path is shown only; its text comes solely from
		// updateDocumentPath.
		savePathTxt = new Text(selLocInner, SWT.BORDER | SWT.READ_ONLY);
		savePathTxt.setEnabled(false);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		savePathTxt.setLayoutData(gd);
	}



	/**
	 * No-op: there is nothing to disable, edit or preview for the migration report.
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
	 * No-op: no preferences, initial values or cover image settings apply to this report.
	 */
	@Override
	protected void updateProjectReportPreferences() {
	}


	@Override
	protected void initPrintReportsValues() {}


	@Override
	protected void addReportCoverImgConfig(Group parent) {
	}


	@Override
	protected void initCoverImagePreferences() {
	}

	/**
	 * Returns false to turn off the language toggle for this variant.
	 */
	@Override
	protected boolean isLanguageToggleAllowed() {
		return false;
	}

	

	/**
	 * A null path is ignored and the field keeps its previous text; any other value, even empty,
	 * replaces it.
	 */
	@Override
	public void updateDocumentPath(String savePath) {
		if(null == savePath) {
			return;
		}
		savePathTxt.setText(savePath);
	}

}
