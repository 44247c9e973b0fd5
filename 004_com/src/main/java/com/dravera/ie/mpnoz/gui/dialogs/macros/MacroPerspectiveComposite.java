package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * The macro perspective, the composite view, where all macro dialog related UI widgets appear.
 */
public class MacroPerspectiveComposite extends Composite implements IPnozPerspectiveTab {
	
    /** The macro dialog context help document tagName. */
    public  static final String HELP_TAG	 = "DIA_closed_macro_dlg";
    
    
    /**
	 * Creates a new <code>MacroPerspectiveComposite</code> instance.
	 * 
	 * @param parent The parent of this composite.
	 * @param style	 The SWT style of the composite (not used).
	 */
	public MacroPerspectiveComposite(Composite parent, int style) {

		// The style argument is ignored; the composite is always created with SWT.NONE.
		super(parent, SWT.NONE);
		
		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
	}
	
	/**
	 *  Call back when the perspective is opened.
	 */
	@Override
	public void openPerspective() {
		// Opening the perspective runs the same steps as selecting its tab.
		onTabSelection();
	}
	
	
	/**
	 * Call back when the perspective is closed.
	 */
	@Override
	public void handlePerspectiveClosed() {
		MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
		// When only the macro is printed, tab 4 is closed as well.
		boolean printMacroOnly = IPrintPDFController.SingleTon.getInstance().isPrintMacroOnly();
		if (printMacroOnly) {
			mpnozFrame.getPerspectiveController().closePerspectiveTab(4);
		}
		// The editor is closed before the workspace is destroyed.
		mpnozFrame.getMacroWorkspaceManager().closeEditor();
		mpnozFrame.getMacroWorkspaceManager().destroyWorkspace();
	}

	
	/**
	 * Call back when the perspective is exited.
	 */
	@Override
	public boolean handlePerspectiveExited() {
		MPNOZFrame.getInstance().getMacroWorkspaceManager().handleMacroPerspectiveExited();
		// Exiting is never vetoed here; the workspace manager is only notified.
		return true;
	}

	/**
	 * Nothing to refresh in this perspective.
	 * @param isSimulation The perspective is in simulation mode
	 */
	@Override
	public void refresh(boolean isSimulation) {
	}

	@Override
	public void onTabSelection() {
		
		
		MPNOZFrame mainFrame = MPNOZFrame.getInstance();
		// The tab change is reported to the controller before the menu options, workspace manager
		// and help tag are updated.
		mainFrame.getPerspectiveController().processTabChanged(getPerspectiveTabID());
		
		mainFrame.setPerspectiveMenuOptions(getPerspectiveTabID());

		mainFrame.getMacroWorkspaceManager().processMacroEditorTabSelected();

		mainFrame.setHelp(getHelpTag());
	}

	/**
	 * Returns the identification number of this perspective tab.
	 * 
	 * @return the tab ID of this perspective
	 */
	@Override
	public int getPerspectiveTabID() {
		// 3 is the ID onTabSelection passes to the perspective controller and to the menu options.
		return 3;
	}

	/**
	 * Returns the title of this perspective tab.
	 * 
	 * @return the title of this perspective
	 */
	@Override
	public String getPerspectiveTitleText() {
		return  MPNOZResourceManager.instance().getResourceString("MACRO_PERSPECTIVE_TITLE_TEXT");
	}

	/**
	 * Returns the Image of this perspective's tab.
	 * 
	 * @return the tab Image
	 */
	@Override
	public Image getPerspectiveTabImage() {
		return IconManager.getInstance().getImageIcon("images/macros16x16.png");
	}

	/**
	 * Editing is not switched at the perspective level, so this does nothing.
	 */
	@Override
	public void enableEditing(boolean isReadOnlyAccess) {
		// nothing required
	}
	
	/**
	 * Returns the help document associated with this perspective.
	 * 
	 * @return the help document associated with this perspective
	 */
	@Override
	public String getHelpTag() {
		return HELP_TAG;
	}

	
	/**
	 * Returns the composite instance of this perspective tab.
	 * 
	 * @return the composite instance of this perspective tab
	 */
	@Override
	public Composite getComposite() {
		return this;
	}

	
	
	/**
	 * Notify the workspace manager to check if the macro currently being edited can be
	 * closed.
	 */
	@Override
	public boolean canClose() {
		// Whether the tab may close depends entirely on the workspace manager's check of the macro
		// currently being edited.
		return MPNOZFrame.getInstance().getMacroWorkspaceManager().checkBeforeCloseCurrentMacro(true);
	}

}
