package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogMathBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.GeneralTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.tabs.PVISTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCheckBox;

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
 * The analog math block's dialog: a tab with the active range, the calculation type and the
 * absolute value choice bound to the UI model, the general tab and, where the block offers it,
 * the PVIS tab; OK hands the values to the block.
 */
public class AnalogMathBlockDialog extends ObserverDialog {

	private final AnalogMathBlockUIModel _uiModel;

	public AnalogMathBlockDialog(Shell parentShell, AnalogMathBlockUIModel uiModel) {
		super(parentShell);
		_uiModel = uiModel;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite root = (Composite) super.createDialogArea(parent);
		root.setLayout(new GridLayout(1, false));
		root.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		CTabFolder tabFolder = new CTabFolder(root, SWT.BORDER);
		new ObservableTab<AnalogMathBlockUIModel>(tabFolder, _uiModel) {
			private Label _range;

			@Override
			protected void buildUI() {
				setText(uiModel.getTitle());
				Composite composite = new Composite(getParent(), SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				setControl(composite);
				_range = new Label(composite, SWT.NONE);
				_range.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
				new Label(composite, SWT.NONE).setText(_resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_MATH_GROUP_CALCULATION_TYPE"));
				new LinkedCombo<String>(composite, uiModel.getFunctionType(), SWT.READ_ONLY);
				new LinkedCheckBox(composite, uiModel.isAbsoluteValueEnabled())
						.setText(_resMgr.getResourceString("GRP_ANALOG-MATH-BLOCK-DIALOG_ABSOLUTE_VALUE_CHECKBOX"));
				updateUI();
				composite.pack();
			}

			@Override
			protected void updateUI() {
				if (_range != null && !_range.isDisposed()) {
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
