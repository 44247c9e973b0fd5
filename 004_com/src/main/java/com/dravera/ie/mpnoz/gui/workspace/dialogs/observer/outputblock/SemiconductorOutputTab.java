/*
 * Builds the semiconductor output tab with SWT as a two-column grid of titled groups, each filled
 * by small helpers that bind a widget to an attribute of the UI model. The groups tile two per row
 * in the order they are created: output type with poles, output number with the single-output
 * thresholds, and options with connections. The linked widgets carry the binding, and updateUI
 * does nothing.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.outputblock;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SemiconductorOutputUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.CachedLinkedCheckBox;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * The output tab of the semiconductor output dialog: safe or standard output, single or dual
 * pole, the output count with the advanced fault detection thresholds, feedback loop, wire break
 * detection, falling delay and the output connections, each bound to its attribute of the UI
 * model.
 */
public class SemiconductorOutputTab extends ObservableTab<SemiconductorOutputUIModel> {

	private final MPNOZResourceManager resources = MPNOZResourceManager.instance();

	public SemiconductorOutputTab(CTabFolder folder, SemiconductorOutputUIModel model) {
		super(folder, model);
	}

	@Override
	protected void buildUI() {
		// The tab title comes from the resources with its mnemonic character applied.
		setText(PNOZGUIUtil.formatSWTMnemonic(resources.getResourceString("OUTPUT_TAB_TITLE"),
				resources.getResourceChar("OUTPUT_TAB_TITLE_MNEMONIC")));
		Composite composite = new Composite(getParent(), SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		// The composite sits at the top of the tab instead of being centred vertically.
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		setControl(composite);

		Group type = group(composite, "OutputType");
		radio(type, uiModel.isSafeOutput, "OutputBlockSettingDialog_Safety_Output");
		radio(type, uiModel.isStdOutput, "OutputBlockSettingDialog_Non_Safe_Output");
		Group poles = group(composite, "OutputBlockSettingDialog_Safety_Level");
		radio(poles, uiModel.isSinglePole, "OutputBlockSettingDialog_Single_Pole");
		radio(poles, uiModel.isDualPole, "OutputBlockSettingDialog_BiPolar");

		Group outputs = group(composite, "OutputNumber");
		radio(outputs, uiModel.isSingleOutput, "Out");
		radio(outputs, uiModel.isDualOutput, "Double_Out");
		radio(outputs, uiModel.isSingleOutputAFD, "SINGLE_SIL3_OUTPUT");
		Group thresholds = group(composite, "OPTIONS_FOR_SINGLE_SIL3_OUTPUT");
		// Each threshold takes one row: its attribute description as the label, then a Short text
		// field.
		text(thresholds, uiModel.powerUpMonThreshold);
		text(thresholds, uiModel.switchOffMonThreshold);

		Group options = group(composite, "GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_GROUP_LABEL");
		new LinkedCheckBox(options, uiModel.hasFeedbackLoop).setText(resources.getResourceString("UseFeedback"));
		// Empty labels fill the second column, so each check box starts its own row, while the
		// falling delay check box shares its row with the delay field.
		new Label(options, SWT.NONE);
		// Wire break detection uses the cached variant of the linked check box.
		new CachedLinkedCheckBox(options, uiModel.hasWirebreakDet).setText(
				resources.getResourceString("GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_TEXT"));
		new Label(options, SWT.NONE);
		// The check box takes the delay attribute's description as its text, so the delay field
		// needs no label of its own.
		new LinkedCheckBox(options, uiModel.fallingDelayTimeUsed).setText(uiModel.fallingDelayTime.getDescription());
		new LinkedText<Integer>(options, uiModel.fallingDelayTime);

		Group connections = group(composite, "OutputConnections");
		connection(connections, "Output_1", uiModel.conn1_module, uiModel.conn1_output);
		connection(connections, "Output_2", uiModel.conn2_module, uiModel.conn2_output);

		composite.pack();
	}

	private Group group(Composite parent, String titleKey) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(resources.getResourceString(titleKey));
		// Two columns inside each group let labels and fields pair up, while radios and headings
		// span both columns.
		group.setLayout(new GridLayout(2, false));
		// Groups fill their grid cell and grab extra width, so the two groups in a row share it.
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		return group;
	}

	private void radio(Group group, ObservableAttribute<Boolean> attribute, String textKey) {
		LinkedRadioButton button = new LinkedRadioButton(group, attribute);
		button.setText(resources.getResourceString(textKey));
		// Spanning both columns puts every radio on its own row.
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	}

	private void text(Group group, ObservableAttribute<Short> attribute) {
		// A missing description gives an empty label, since SWT rejects null label text.
		new Label(group, SWT.NONE).setText(attribute.getDescription() == null ? "" : attribute.getDescription());
		new LinkedText<Short>(group, attribute);
	}

	private void connection(Group group, String labelKey, ObservableAttribute<String> module,
			ObservableAttribute<String> output) {
		Label label = new Label(group, SWT.NONE);
		label.setText(resources.getResourceString(labelKey));
		// The output heading spans both columns; below it the module and the output each get a
		// label and a read-only combo, so only the listed values can be chosen.
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(group, SWT.NONE).setText(resources.getResourceString("BMK"));
		new LinkedCombo<String>(group, module, SWT.READ_ONLY);
		new Label(group, SWT.NONE).setText(resources.getResourceString("IO"));
		new LinkedCombo<String>(group, output, SWT.READ_ONLY);
	}

	@Override
	protected void updateUI() {
	}
}
