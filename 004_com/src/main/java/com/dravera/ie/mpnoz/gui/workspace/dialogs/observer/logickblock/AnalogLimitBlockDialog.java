package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogLimitBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;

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
 * The analog limit block's dialog: a tab with the comparison's graph, the active range, the
 * comparison type and the limit and off values bound to the UI model, the general tab and, where
 * the block offers it, the PVIS tab; OK hands the values to the block.
 */
public class AnalogLimitBlockDialog extends ObserverDialog {

	private final AnalogLimitBlockUIModel _uiModel;

	public AnalogLimitBlockDialog(Shell parentShell, AnalogLimitBlockUIModel uiModel) {
		super(parentShell);
		_uiModel = uiModel;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite root = (Composite) super.createDialogArea(parent);
		root.setLayout(new GridLayout(1, false));
		root.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		CTabFolder tabFolder = new CTabFolder(root, SWT.BORDER);
		new ObservableTab<AnalogLimitBlockUIModel>(tabFolder, _uiModel) {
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
				new Label(composite, SWT.NONE).setText(_resMgr.getResourceString("GRP_ANALOG-LIMIT-BLOCK-DIALOG_COMPARISON_TYPE"));
				new LinkedCombo<String>(composite, uiModel.getComparisonType(), SWT.READ_ONLY);
				addRow(composite, "GRP_ANALOG-LIMIT-BLOCK-DIALOG_LIMIT_VALUE", uiModel.getLimit());
				addRow(composite, "GRP_ANALOG-LIMIT-BLOCK-DIALOG_UPPER_OFF_VALUE", uiModel.getUpperOffValue());
				addRow(composite, "GRP_ANALOG-LIMIT-BLOCK-DIALOG_LOWER_OFF_VALUE", uiModel.getLowerOffValue());
				observeAttributeForUIUpdate(uiModel.getComparisonType());
				updateUI();
				composite.pack();
			}

			private void addRow(Composite composite, String key, ObservableAttribute<Float> attribute) {
				new Label(composite, SWT.NONE).setText(_resMgr.getResourceString(key));
				new LinkedText<Float>(composite, attribute).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			}

			/** The graph follows the comparison type chosen. */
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
