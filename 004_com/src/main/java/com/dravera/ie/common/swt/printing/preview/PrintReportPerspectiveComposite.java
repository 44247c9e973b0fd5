/*
 * Builds the print perspective tab: a horizontal sash with an options panel on the left and a
 * generated-preview panel on the right. Both panels are wired to the shared print controller
 * singleton. The controller's macro-only and migration-only flags decide which options panel is
 * built and which title is shown. Opening the tab sets the printing state flag, resets preview
 * progress, initializes the report setup on the UI thread, and then does the same work as a tab
 * selection. Leaving the tab saves preferences. Closing it clears the flag, disposes both panels
 * and closes the controller.
 */
package com.dravera.ie.common.swt.printing.preview;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.IPrintPDFController.SingleTon;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class PrintReportPerspectiveComposite extends Composite implements IPnozPerspectiveTab
{
	/**
	 * Holds the options panel and the preview panel side by side; its weights can only be set once
	 * both children exist.
	 */
	private final SashForm								_hSashForOptionsVSPreview;
	private final PrintReportGenerationOptionsComposite	_printPreviewOptionsComp;
	private final PrintReportGeneratedPreviewComposite	_printPreviewViewerComposite;
	public static final String	HELP_TAG	= "DIA_print_preview";
	private final IPrintPDFController				_printController;

	public PrintReportPerspectiveComposite(Composite parent, int style)
	{
		super(parent, style);
		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
		// Fetched before any child panel is built, because each panel receives the controller in
		// its constructor.
		_printController = IPrintPDFController.SingleTon.getInstance();

		_hSashForOptionsVSPreview = new SashForm(this, SWT.HORIZONTAL);
		_hSashForOptionsVSPreview.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Macro-only is checked before migration-only, and the general options panel is used
			// when neither is set; getPerspectiveTitleText follows the same order.
			if (_printController.isPrintMacroOnly())
			{
				_printPreviewOptionsComp = new MacroReportGenerationOptionsComposite(this, _printController, _hSashForOptionsVSPreview, SWT.BORDER);
			}
			else if (_printController.isPrintMigrationOnly())
			{
				_printPreviewOptionsComp = new MigrationReportGenerationOptionsComposite(this, _printController, _hSashForOptionsVSPreview, SWT.BORDER);
			}
			else
			{
				_printPreviewOptionsComp = new PrintReportGenerationOptionsComposite(this, _printController, _hSashForOptionsVSPreview, SWT.BORDER);
			}
			// Created after the options panel, so it is the sash's second child and gets the
			// second weight.
			_printPreviewViewerComposite = new PrintReportGeneratedPreviewComposite(this, _printController, _hSashForOptionsVSPreview, SWT.BORDER);
		
		// SWT's setWeights needs exactly one weight per child control, so this call must come
		// after both panels are added.
		_hSashForOptionsVSPreview.setWeights(SELECT_MODULES_ANCHOR_LEFT_SASH_FORM_WEIGHTS);
		MPNOZFrame.getInstance().setHelp(getHelpTag());
	}

	public PrintReportGeneratedPreviewComposite getPrintPreviewViewerComposite(){
		return _printPreviewViewerComposite;
	}
	public PrintReportGenerationOptionsComposite getPrintPreviewOptionsComp(){
		return _printPreviewOptionsComp;
	}
	/**
	 * Clears the printing flag, disposes the preview and then the options panel, and finally
	 * closes the shared controller; the getters return disposed widgets after this.
	 */
	@Override
	public void handlePerspectiveClosed() {
		PilzStateManager.getSoleInstance().getState("PRINTING_PERSPECTIVE_SELECTED").setState(false);
		getPrintPreviewViewerComposite().dispose();
		getPrintPreviewOptionsComp().dispose();
		_printController.close();
	}
	/**
	 * Sets the printing flag and resets the preview progress before the options panel is
	 * initialized.
	 */
	@Override
	public void openPerspective(){
		PilzStateManager.getSoleInstance().getState("PRINTING_PERSPECTIVE_SELECTED").setState(true);
		getPrintPreviewViewerComposite().resetProgress();
		// syncExec runs initReportSetup on the display thread and blocks until it finishes, so
		// setup is done before refresh and onTabSelection use the options panel.
		Display.getDefault().syncExec(new Runnable()
		{
			@Override
			public void run()
			{
				getPrintPreviewOptionsComp().initReportSetup();
			}
		});
		refresh(false);
		onTabSelection();
	}
	@Override
	public void refresh(boolean resetFocusElement) {
		getPrintPreviewOptionsComp().setupLanguageListSelection();
		getPrintPreviewOptionsComp().layout(true);
	}
	@Override
	public boolean handlePerspectiveExited() {
		getPrintPreviewOptionsComp().updatePreferences();
		MPNOZFrame.getInstance().getPNOZProperties().savePreferences();
		return true;
	}
	@Override
	public int getPerspectiveTabID() {
		// Fixed tab ID that onTabSelection passes to processTabChanged and
		// setPerspectiveMenuOptions.
		return 4;
	}
	@Override
	public Image getPerspectiveTabImage(){
		return IconManager.getInstance().getImageIcon("images/print32.gif");
	}
	@Override
	public String getPerspectiveTitleText() {
		if (_printController.isPrintMacroOnly())
		{
			return MPNOZResourceManager.instance().getResourceString("MACRO_PRINT_PERSPECTIVE_TEXT");
		}
		else if (_printController.isPrintMigrationOnly())
		{
			return MPNOZResourceManager.instance().getResourceString("GRP_MISC_MIGRATION_PRINT_PERSPECTIVE_TEXT");
		}
		else
		{
			return MPNOZResourceManager.instance().getResourceString("PRINT_PERSPECTIVE_TEXT");
		}
	}
	
	@Override
	public void onTabSelection()
	{
		MPNOZFrame.getInstance().getPerspectiveController().processTabChanged(getPerspectiveTabID());
		PilzStateManager stateman = PilzStateManager.getSoleInstance();
		IBooleanSubject printing = stateman.getState("PRINTING_PERSPECTIVE_SELECTED");
		IBooleanSubject hardware = stateman.getState("HW_PERSPECTIVE_SELECTED");
		// Forces printing on and hardware off so the two perspective flags are not both set;
		// setState is only called when a value actually has to change.
		if (!printing.getState())
			printing.setState(true);
		if (hardware.getState())
			hardware.setState(false);
		// Editing is allowed only when none of the ONLINE, POWERFLOW and DEMO states is set.
		enableEditing(!stateman.getState("ONLINE").getState() && !stateman.getState("POWERFLOW").getState() && !stateman.getState("DEMO").getState());
		
		MPNOZFrame.getInstance().setHelp(getHelpTag());
		// Macro-only printing loads the macro library translations; any other mode loads the
		// current project's translations, before the options panel reloads its values and language
		// list below.
		if (_printController.isPrintMacroOnly())
		{
			LanguageDataManager.getInstance().loadMacroLibraryTranslations();
		}
		else
		{
			LanguageDataManager.getInstance().loadProjectTranslations(MPNOZFrame.getInstance().getMiddleInterface().getProject());
		}
		getPrintPreviewOptionsComp().initPrintReportsValues();
		getPrintPreviewOptionsComp().setupLanguageListSelection();
		MPNOZFrame.getInstance().setPerspectiveMenuOptions(getPerspectiveTabID());
	}
	@Override
	public void enableEditing(boolean allow)
	{
		getPrintPreviewOptionsComp().enableEditing(allow);
	}
	public SashForm getHSashBar()
	{
		return _hSashForOptionsVSPreview;
	}
	@Override
	public String getHelpTag()
	{
		return HELP_TAG;
	}
	@Override
	public Composite getComposite()
	{
		return this;
	}
	@Override
	public boolean canClose()
	{
		return true;
	}
}
