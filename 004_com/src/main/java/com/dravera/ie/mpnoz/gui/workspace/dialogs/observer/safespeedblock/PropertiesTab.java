/*
 * Lays out the safe speed monitor's properties tab on a two-column grid and binds each widget to
 * its attribute in the UI model, so edits reach the model and the model's observers refresh the
 * widgets. buildUI creates the controls in grid order, then calls updateUI to fill the parts that
 * no attribute drives: the module name and position, the tolerance image and the captions of the
 * four limit check boxes.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.SafeSpeedMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCheckBox;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedRadioButton;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The safe speed monitor dialog's tab with the sensor module and axis, the limit group, the four
 * limits and the tolerance, each bound to its attribute of the UI model.
 */
class PropertiesTab extends ObservableTab<SafeSpeedMonitorUIModel> {

	/**
	 * These two labels are filled only by updateUI; no attribute is bound to them.
	 */
	private Label moduleName;
	private Label toleranceImage;
	/**
	 * Kept so updateUI can set their captions; index i holds limit slot i + 1.
	 */
	private final LinkedCheckBox[] limitEnabled = new LinkedCheckBox[4];

	PropertiesTab(CTabFolder folder, SafeSpeedMonitorUIModel model) {
		super(folder, model);
	}

	@Override
	protected void buildUI() {
		setText(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_SSM_DIALOG_TITLE"));
		Composite composite = new Composite(getParent(), SWT.NONE);
		// Controls fill the cells in creation order. Each pair below makes one row, and the module
		// name takes a whole row.
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		setControl(composite);

		addRow(composite, uiModel.getModule());
		new LinkedCombo<String>(composite, uiModel.getModule(), SWT.READ_ONLY);
		moduleName = new Label(composite, SWT.NONE);
		// Spans both columns, so the module name and position sit on their own row under the
		// module combo.
		moduleName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		addRow(composite, uiModel.getSensorAxes());
		new LinkedCombo<String>(composite, uiModel.getSensorAxes(), SWT.READ_ONLY);

		// The two group choices share one row. Their captions are fixed texts, not resource
		// strings.
		new LinkedRadioButton(composite, uiModel.getLimits1to4()).setText("1 - 4");
		new LinkedRadioButton(composite, uiModel.getLimits5to8()).setText("5 - 8");
		// Each limit's enable box sits left of its value field. The box's caption is set by
		// updateUI, not here.
		limitEnabled[0] = new LinkedCheckBox(composite, uiModel.getLimit1Enabled());
		new LinkedText<Long>(composite, uiModel.getLimit1());
		limitEnabled[1] = new LinkedCheckBox(composite, uiModel.getLimit2Enabled());
		new LinkedText<Long>(composite, uiModel.getLimit2());
		limitEnabled[2] = new LinkedCheckBox(composite, uiModel.getLimit3Enabled());
		new LinkedText<Long>(composite, uiModel.getLimit3());
		limitEnabled[3] = new LinkedCheckBox(composite, uiModel.getLimit4Enabled());
		new LinkedText<Long>(composite, uiModel.getLimit4());

		// The tolerance image takes the left cell beside the tolerance check box.
		toleranceImage = new Label(composite, SWT.NONE);
		new LinkedCheckBox(composite, uiModel.getEnableTolerance());
		addRow(composite, uiModel.getToleranceTime1());
		new LinkedText<Integer>(composite, uiModel.getToleranceTime1());
		addRow(composite, uiModel.getToleranceTime2());
		new LinkedText<Integer>(composite, uiModel.getToleranceTime2());
		addRow(composite, uiModel.getToleranceValue());
		new LinkedText<Integer>(composite, uiModel.getToleranceValue());

		addThirdPartySource("noHardwareError");
		// Fills the unbound labels now, since they start empty.
		updateUI();
		composite.pack();
	}

	private static void addRow(Composite composite, ObservableAttribute<?> attribute) {
		// Adds only the left cell; the caller adds the bound widget as the next cell.
		new Label(composite, SWT.NONE).setText(attribute.getDescription());
	}

	@Override
	protected void updateUI() {
		// Returns at once while buildUI has not yet made the labels, or after they are disposed.
		if (moduleName == null || moduleName.isDisposed())
			return;
		moduleName.setText(uiModel.getSelectedModuleName() + " " + uiModel.getSelectedModuleHWDisplayPosition());
		toleranceImage.setImage(uiModel.getToleranceImage());
		// getLimitText counts from 1, so the box at index 0 shows the text for limit 1.
		for (int i = 0; i < limitEnabled.length; i++)
			limitEnabled[i].setText(uiModel.getLimitText(i + 1));
	}
}
