/*
 * Shows a tabbed SWT dialog whose tabs each edit one part of the MotionMonitorUIModel passed in at
 * construction. createDialogArea reads the sensor module name and axis type from that model,
 * builds the tabs in a fixed order, registers the folder with the base ObserverDialog and sets the
 * opening status message. Confirming the dialog hands control back to the model through
 * processOKAction. The title, icon, help tag and default status come from fixed resource keys and
 * paths.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.motionblock;

import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.AdvancedConfigurationTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.SensorDataTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.UserDefinedUnitTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class MotionMonitorDPBlockDialog extends ObserverDialog {
	/**
	 * Supplies the sub-model for each tab and also receives the OK action.
	 */
	private final MotionMonitorUIModel _uiModel;
	
	public static final String HELP_TAG = "DIA_Motion_Monitor_DP";

	public MotionMonitorDPBlockDialog(Shell shell, MotionMonitorUIModel uiModel) {
		super(shell);
		_uiModel = uiModel;
	}

	

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		CTabFolder tabFolder = new CTabFolder(composite, SWT.BORDER);

		final ObservableAttribute<String> blockName = _uiModel.getSensorDataUIModel().getModule();

		// Axis type and module name are read once, so the user-defined unit tab gets the values
		// current when the dialog is built, not later edits made in the sensor tab.
		AxisType currentAxisType = AxisType.fromAxisString(_uiModel.getSensorDataUIModel().getSensorAxes().getValue());
		String moduleName = blockName.getValue();
		
		new SensorDataTab(tabFolder, _uiModel.getSensorDataUIModel());
		
		
		// Besides its own sub-model, this tab also gets the whole dialog model.
		new UserDefinedUnitTab(tabFolder, _uiModel.getUserDefinedUnitsUIModel(), moduleName,currentAxisType,_uiModel);
		
		new AdvancedConfigurationTab(tabFolder, _uiModel.getSensorDataUIModel());
		new GeneralTab(tabFolder, _uiModel.getGeneralUIModel());

		// The PVIS tab is added only when the model asks for it, so the folder holds four or five
		// tabs.
		if (_uiModel.showPVISTab())
			new PVISTab(tabFolder, _uiModel.getPVISUIModel());

		// Called after every tab is added, so the folder passed on already holds all of them.
		registerTabFolder(tabFolder);

		setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
		// For an existing block, messages show and OK is enabled when the dialog opens; a new
		// block sets both flags false.
		displayMessagesOnShow = _uiModel.isExistingBlock();
		enableOKButtonOnShow = _uiModel.isExistingBlock();
		return composite;
	}
	
	@Override
	protected void processOKAction() {
		_uiModel.processOKAction();
	}

	@Override
	protected org.eclipse.swt.graphics.Image getTitleImage() {
		return IconManager.getInstance().getImageIcon("images/device_MM_DialogIcon.png");
	}

	@Override
	protected String getDefaultTitleArea() {
		return MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_DIALOG_TITLE");
	}

	@Override
	protected StatusMessage getDefaultStatus() {
		return new StatusMessage(MessageType.INFO, MPNOZResourceManager.instance()
				.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_DIALOG_MESSAGE"), 1);
	}

	@Override
	protected String getHelpTag() {
		return HELP_TAG;
		
	}

	@Override
	protected String getTitle() {
		// The window title reuses the title-area text.
		return getDefaultTitleArea();
	}
}
