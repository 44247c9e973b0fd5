package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * Editor of an IO tag's properties through its IOPropertiesController: the user text and
 * location description, and for a dual-pole expansion module input its hardware filter time. It
 * opens itself at the end of the constructor; OK hands the values to the controller, cancel
 * restores the project.
 */
public class EditIOPropertiesDialog extends PNOZSWTBaseDialog
{
	private final IOPropertiesController _controller;

	private Composite _inputPanel;

	private UserTextComposite _userTextComp;

	private MultiLineLongUserTextComposite _locationDescComp;

	private Spinner _filterTime;

	public EditIOPropertiesDialog(final Shell parent, final String dialogTitle, final IOPropertiesController controller)
	{
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, dialogTitle, true,
				MPNOZResourceManager.instance().getResourceString("DIA_usertext_settings"), null);
		_controller = controller;
		setupData();
		this.open();
	}

	@Override
	public Composite createInputPane()
	{
		_inputPanel = new Composite(getShell(), SWT.NONE);
		_inputPanel.setLayout(new GridLayout());
		_userTextComp = new UserTextComposite(_inputPanel, true);
		_locationDescComp = new MultiLineLongUserTextComposite(_inputPanel);
		return _inputPanel;
	}

	/**
	 * Shows the IO's values; the filter time only for a dual-pole expansion module input, the only
	 * one whose filter time the controller stores.
	 */
	private void setupData()
	{
		_userTextComp.setUserText(_controller.getEquipmentID() == null ? "" : _controller.getEquipmentID());
		_locationDescComp.setUserText(_controller.getLocationDescription() == null ? "" : _controller.getLocationDescription());
		_locationDescComp.setEnabled(_controller.isLocationDescriptionEditSupported());
		if (_controller.isDualPoleExpansionModuleInput(_controller.getIO()))
		{
			Group group = new Group(_inputPanel, SWT.NONE);
			group.setText(getResMgr().getResourceString("GRP_DUAL-POLE-FEATURE_HARDWARE_FILTER_TIME"));
			group.setLayout(new GridLayout(2, false));
			group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			_filterTime = new Spinner(group, SWT.BORDER);
			_filterTime.setMaximum(Integer.MAX_VALUE);
			_filterTime.setSelection(_controller.getHardwareFilterTime());
			new Label(group, SWT.NONE).setText("ms");
		}
		boolean editable = _controller.isEditable();
		_userTextComp.setEnabled(editable);
		_locationDescComp.setEnabled(editable && _controller.isLocationDescriptionEditSupported());
		if (_filterTime != null)
		{
			_filterTime.setEnabled(editable);
		}
		_btnOK.getControl().setEnabled(editable);
		getShell().pack();
	}

	@Override
	public void processCancelAction()
	{
		_controller.processCancelAction();
		super.processCancelAction();
	}

	@Override
	public void processOKAction()
	{
		int filterTime = _filterTime == null ? _controller.getHardwareFilterTime() : _filterTime.getSelection();
		_controller.processUIModel(new InputUIModel(_userTextComp.getUserText().trim(),
				_locationDescComp.getLongUserText().trim(), filterTime));
		super.processOKAction();
	}
}
