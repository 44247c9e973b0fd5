package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogPlausibilityBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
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
 * The analog plausibility block's dialog: a tab with the comparison's graph, the active range, the
 * tolerance type, the percentage and absolute tolerances and the spike tolerance times bound to
 * the UI model, the general tab and, where the block offers it, the PVIS tab; OK hands the values
 * to the block.
 */
public class AnalogPlausibilityBlockDialog extends ObserverDialog {

	private final AnalogPlausibilityBlockUIModel _uiModel;

	public AnalogPlausibilityBlockDialog(Shell parentShell, AnalogPlausibilityBlockUIModel uiModel) {
		super(parentShell);
		_uiModel = uiModel;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite root = (Composite) super.createDialogArea(parent);
		root.setLayout(new GridLayout(1, false));
		root.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		CTabFolder tabFolder = new CTabFolder(root, SWT.BORDER);
		new ObservableTab<AnalogPlausibilityBlockUIModel>(tabFolder, _uiModel) {
			private Label _image;
			private Label _range;

			@Override
			protected void buildUI() {
				setText(uiModel.getTitle());
				Composite composite = new Composite(getParent(), SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				setControl(composite);
				_image = new Label(composite, SWT.NONE);
				_range = new Label(composite, SWT.NONE);
				new Label(composite, SWT.NONE).setText(_resMgr.getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_TOLERANCE_GROUP_TOLERANCE_TYPE"));
				new LinkedCombo<String>(composite, uiModel.getToleranceType(), SWT.READ_ONLY);
				addRow(composite, uiModel.getToleranceInPercent());
				addRow(composite, uiModel.getToleranceInAbsoluteValue());
				addRow(composite, uiModel.getSpikeToleranceT1());
				addRow(composite, uiModel.getSpikeToleranceT2());
				updateUI();
				composite.pack();
			}

			private <T> void addRow(Composite composite, ObservableAttribute<T> attribute) {
				new Label(composite, SWT.NONE).setText(attribute.getDescription());
				new LinkedText<T>(composite, attribute).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			}

			@Override
			protected void updateUI() {
				if (_range != null && !_range.isDisposed()) {
					_image.setImage(uiModel.getComparisonImage());
					_range.setText(uiModel.getActiveRangeString());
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
