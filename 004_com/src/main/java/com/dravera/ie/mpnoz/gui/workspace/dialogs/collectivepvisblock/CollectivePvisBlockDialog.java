/*
 * Shows a tabbed dialog for a collective PVIS block whose main tab is a settings composite. On
 * small screens the composite sits inside a fixed-size scrolled area. The composite field is set
 * only in createTab1SubPanels, so that method must run before updateSubPanels or
 * getDataFromSubPanels use the field. updateSubPanels loads the composite from the block when the
 * dialog can be shown; otherwise it shows an error instead.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for Collective PVIS blocks
 */
public class CollectivePvisBlockDialog extends AbstractTabbedBlockDialog implements IPnozPropertyDialog {


	/**
	 * Help identifier that the constructor passes to the base dialog.
	 */
	public static final String HELP_TAG = "DIA_COLLECTIVE_PVIS_BLOCK_DLG";

	/** Settings panel */
	protected CollectivePvisSettingsComposite _settingComp;

	/**
	 * Constructor
	 *
	 * @param parentShell Shell parent
	 * @param controller Collective PVIS model
	 */
	public CollectivePvisBlockDialog(Shell parentShell, AbstractBlockController controller) {
        super(parentShell, SWT.NONE, MPNOZResourceManager.instance().getResourceString("COLLECTIVE_PVIS_BLOCK_DIALOG_TITLE"), true, HELP_TAG, null, controller);


	}

	public boolean getDataFromSubPanels() {
		// Accepting the dialog depends only on the composite's validation result.
		if(_settingComp.validateSettings()){
			return true;
		}
		return false;
	}

    protected String getTitleDescription() {
        return getResMgr().getResourceString("COLLECTIVE_PVIS_BLOCK_DIALOG_TITLE");
    }

	protected String getTitleType() {
		return MPNOZResourceManager.instance().getResourceString("DIALOG_TITLE_MUTE_PVIS_TYPE");
	}

    public void updateSubPanels() {
    	// When the block check fails, the settings are not loaded and an error dialog reports that
    	// there are no active diagnostic bits.
    	if(isValidToDisplay()){
    		_settingComp.updateFromController();
    	}else{
    		AppController.getInstance().openErrorDialog(getResMgr().getResourceString("NO_ACTIVE_DIAG_BITS_ERROR"));
    	}
    }

    /*
	 * checks if the dialog can be displayed with various checkings
	 */
    public boolean isValidToDisplay(){
    	// The block's own check runs first; the base class checks run only when it passes.
    	if(! ((CollectivePvisBlock)getController()).isValidToDisplayDialog()){
    		return false;
    	}
    	return super.isValidToDisplay();
    }


	/**
	 * Create PVIS settings
	 *
	 * @param tabGeneralPanel General panel composite
	 */
	public void createTab1SubPanels(Composite tabGeneralPanel) {

		// check for screen resolution 800X600 and adjust accordingly
		if(PNOZGUIUtil.isScreenRes800x600(getShell())){
			// put a scrolled composite
			ScrolledComposite scrolledComp =  new ScrolledComposite(tabGeneralPanel, SWT.H_SCROLL | SWT.V_SCROLL);
			// When scrolling is needed, the composite's parent is the scrolled container rather
			// than the tab panel.
			_settingComp = new CollectivePvisSettingsComposite(scrolledComp, this, (CollectivePvisBlock)getController());
			// fixed size of the scrolled content
			_settingComp.setSize(500, 414);

			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			// A height of 300 is less than the content height of 414, so the vertical scroll bar
			// can appear.
			gridData.heightHint = 300;

			// The content keeps the fixed size set above; the scrolled container does not resize
			// it.
			scrolledComp.setContent(_settingComp);
			scrolledComp.setLayout(new GridLayout());
			scrolledComp.setLayoutData(gridData);
		}else{

			// create  settings panel
			_settingComp = new CollectivePvisSettingsComposite(tabGeneralPanel, this, (CollectivePvisBlock)getController());
		}
	}

	@Override
	protected String getMainTabTitle() {
		return getResMgr().getResourceString("COLLECTIVE_PVIS_BLOCK_MAIN_TAB_TITLE");
	}

	@Override
	public boolean usesSecondTab() {
		// This dialog uses no second tab.
		return false;
	}

}
