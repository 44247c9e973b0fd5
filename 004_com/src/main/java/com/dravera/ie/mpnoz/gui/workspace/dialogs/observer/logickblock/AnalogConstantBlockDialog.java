package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.AnalogConstantBlockUIModel;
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
 * The analog constant block's dialog: one tab with the constant value, bound to the UI model's
 * attribute; OK hands the value to the block.
 */
public class AnalogConstantBlockDialog extends ObserverDialog {

	private final AnalogConstantBlockUIModel _uiModel;

	public AnalogConstantBlockDialog(Shell parentShell, AnalogConstantBlockUIModel uiModel) {
		super(parentShell);
		_uiModel = uiModel;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite root = (Composite) super.createDialogArea(parent);
		root.setLayout(new GridLayout(1, false));
		root.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		CTabFolder tabFolder = new CTabFolder(root, SWT.BORDER);
		new ObservableTab<AnalogConstantBlockUIModel>(tabFolder, _uiModel) {
			@Override
			protected void buildUI() {
				setText(uiModel.getTitle());
				Composite composite = new Composite(getParent(), SWT.NONE);
				composite.setLayout(new GridLayout(2, false));
				setControl(composite);
				new Label(composite, SWT.NONE).setText(_resMgr
						.getResourceString("GRP_ANALOG-CONSTANT-BLOCK-DIALOG_CONSTANT_GROUP_CONSTANT_VALUE"));
				new LinkedText<Float>(composite, uiModel.getConstantValue())
						.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				composite.pack();
			}

			@Override
			protected void updateUI() {
				// every field of the tab is bound to its attribute
			}
		};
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
