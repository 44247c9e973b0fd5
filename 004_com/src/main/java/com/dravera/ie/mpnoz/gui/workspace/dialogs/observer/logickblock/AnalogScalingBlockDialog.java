package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogScalingBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * The analog scaling block's dialog: a tab with the input's active range and the value range
 * limits, then the scaled range limits, its unit and the resulting output range, bound to the UI
 * model, the general tab and, where the block offers it, the PVIS tab; OK hands the values to the
 * block. The limits are labelled with the analog limits' scale texts.
 */
public class AnalogScalingBlockDialog extends ObserverDialog {

	private final AnalogScalingBlockUIModel _uiModel;

	public AnalogScalingBlockDialog(Shell parentShell, AnalogScalingBlockUIModel uiModel) {
		super(parentShell);
		_uiModel = uiModel;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite root = (Composite) super.createDialogArea(parent);
		root.setLayout(new GridLayout(1, false));
		root.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		CTabFolder tabFolder = new CTabFolder(root, SWT.BORDER);
		new ObservableTab<AnalogScalingBlockUIModel>(tabFolder, _uiModel) {
			private Label _inputRange;
			private Label _outputRange;

			@Override
			protected void buildUI() {
				setText(uiModel.getTitle());
				Composite composite = new Composite(getParent(), SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				setControl(composite);
				_inputRange = new Label(composite, SWT.NONE);
				_inputRange.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
				addRow(composite, "ANALOG_LIMIT_SCALE_MIN_LBL", uiModel.getValueRangeLowerLimit());
				addRow(composite, "ANALOG_LIMIT_SCALE_MAX_LBL", uiModel.getValueRangeUpperLimit());
				addRow(composite, "ANALOG_LIMIT_SCALE_MIN_LBL", uiModel.getScaledRangeLowerLimit());
				addRow(composite, "ANALOG_LIMIT_SCALE_MAX_LBL", uiModel.getScaledRangeUpperLimit());
				addRow(composite, "ANALOG_LIMIT_SCALE_UNIT_LBL", uiModel.getScalingUnit());
				_outputRange = new Label(composite, SWT.NONE);
				_outputRange.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
				observeAttributeForUIUpdate(uiModel.getScaledRangeLowerLimit());
				observeAttributeForUIUpdate(uiModel.getScaledRangeUpperLimit());
				observeAttributeForUIUpdate(uiModel.getScalingUnit());
				updateUI();
				composite.pack();
			}

			private <T> void addRow(Composite composite, String key, ObservableAttribute<T> attribute) {
				new Label(composite, SWT.NONE).setText(_resMgr.getResourceString(key));
				new LinkedText<T>(composite, attribute).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			}

			/** The output range follows the scaled range and unit. */
			@Override
			protected void updateUI() {
				if (_outputRange != null && !_outputRange.isDisposed()) {
					_inputRange.setText(uiModel.getInputActiveRangeString());
					_outputRange.setText(uiModel.getOutputActiveRangeString());
				}
			}
		};
		new GeneralTab(tabFolder, _uiModel);
		if (_uiModel.showPVISTab()) {
			new PVISTab(tabFolder, _uiModel.getPVISUIModel());
		}
		registerTabFolder(tabFolder);
		setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());
		displayMessagesOnShow = _uiModel.getController().isExistingBlock();
		enableOKButtonOnShow = _uiModel.isEditable();
		return root;
	}

	@Override
	protected StatusMessage getDefaultStatus() {
		return new StatusMessage(MessageType.INFO, _uiModel.getDefaultMessage(), 1);
	}

	@Override
	protected void processOKAction() {
		_uiModel.processOKAction();
	}

	@Override
	protected Image getTitleImage() {
		return IconManager.getInstance().getImageIcon(_uiModel.getImageTitleDialog());
	}

	@Override
	protected String getDefaultTitleArea() {
		return _uiModel.getTitle();
	}

	@Override
	protected String getTitle() {
		return getDefaultTitleArea();
	}

	@Override
	protected String getHelpTag() {
		return _uiModel.getHelpTagName();
	}
}
