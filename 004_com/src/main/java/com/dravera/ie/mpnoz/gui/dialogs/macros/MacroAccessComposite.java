package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.controllers.MacroPropertiesController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite for use in controls, etc, that need access to the write protect and copyright data,
 * e.g. macro properties dialog.
 * 
 */
public class MacroAccessComposite extends Composite
{
	private final int TXT_LIMIT = 255;

	/**
	 * Both hardware fields stay null unless the macro was closed when the panel was built, so
	 * callers must check for null before use.
	 */
	private Text _txtHardWareType = null;
	private Text _txtHardwareVersion = null;
	/**
	 * Package-private finals assigned in the constructor; the selection listener reads them only
	 * when a click happens, which is after both buttons exist.
	 */
	final Button _chkWrite;
	final Button _chkRead;
	private final Text _txtCopyright;
	private final Text _txtURL;
	private final Text _crcTxt;
	private final Text _dateModifiedTxt;
	final IStatusMessageUpdater _statusDialog;

	final MacroPropertiesDialog _dialog;
	final IPilzResourceManager _resMgr;

	/** Constructor */
	public MacroAccessComposite(final IStatusMessageUpdater statusDialog, Composite tabFolder, int style)
	{
		super(tabFolder, style);
		_statusDialog = statusDialog;
		// The cast throws ClassCastException if the status updater is not a MacroPropertiesDialog.
		_dialog = (MacroPropertiesDialog) _statusDialog;
		_resMgr = MPNOZResourceManager.instance();
		setLayout(new GridLayout(2, false));
		setLayoutData(new GridData(GridData.FILL_BOTH));
		// For a closed macro the hardware group is created first, so it sits at the top spanning
		// both columns.
		if (((MacroPropertiesDialog) statusDialog).getController().isClosedMacro())
		{
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalSpan = 2;
			Group protectionGroup = new Group(this, SWT.NONE);
			protectionGroup.setText(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_VERSION"));
			protectionGroup.setLayout(new GridLayout(2, false));
			protectionGroup.setLayoutData(data);

			Label lblTypeCode = new Label(protectionGroup, SWT.NONE);
			lblTypeCode.setText(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_HARDWARE_TYPE"));
			_txtHardWareType = new Text(protectionGroup, SWT.BORDER);
			// Disabled because these fields only display what initDataFields fills in.
			_txtHardWareType.setEnabled(false);
			_txtHardWareType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			_txtHardWareType.setData("name", "MACRO_PROPERTIES_HARDWARE_NAME_FIELD"); //$NON-NLS-1$ //$NON-NLS-2$
			Label lblHwVersion = new Label(protectionGroup, SWT.NONE);
			lblHwVersion.setText(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_HARDWARE_VERSION"));
			_txtHardwareVersion = new Text(protectionGroup, SWT.BORDER);
			_txtHardwareVersion.setEnabled(false);
			_txtHardwareVersion.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			_txtHardwareVersion.setData("name", "MACRO_PROPERTIES_HARDWARE_VERSION_FIELD"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		{
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			Group protectionGroup = new Group(this, SWT.NONE);
			protectionGroup.setText(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_PROTECTION"));
			protectionGroup.setLayout(new GridLayout(2, true));
			protectionGroup.setLayoutData(data);
			// One listener serves both checkboxes and tells them apart by the widget that fired
			// the event.
			SelectionListener selListener = new SelectionListener()
			{
				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
					// Default selection is handled the same way as a normal click.
					widgetSelected(e);
				}

				@Override
				public void widgetSelected(SelectionEvent e)
				{
					if (e.widget.equals(_chkRead))
					{
						// Checking read disables write, and unchecking read re-enables write only
						// if the controller allows RW protection. For example, when read is
						// checked, write is disabled and the dialog is called with false.
						_chkWrite.setEnabled(!_chkRead.getSelection() && _dialog.getController().canRWProtect());
						// The warning is posted with the value 2 on every click, whether the box
						// is being checked or unchecked.
						_statusDialog.updateDialogStatus(_resMgr.getResourceString("MACRO_READ_PROTECT_WARNING"), 2);
						_dialog.updateWriteReadEnablement(!_chkRead.getSelection());
					}
					else if (e.widget.equals(_chkWrite))
					{
						_chkRead.setEnabled(!_chkWrite.getSelection() && _dialog.getController().canRWProtect());
						_statusDialog.updateDialogStatus(_resMgr.getResourceString("MACRO_WRITE_PROTECT_WARNING"), 2);
						_dialog.updateWriteReadEnablement(!_chkWrite.getSelection());
					}

					// Any click on either box marks the properties as modified, even a click that
					// is undone later.
					_dialog.getController().setPropertiesModified(true);
				}
			};
			// Write is added before read, so in the two equal-width columns write sits on the
			// left.
			_chkWrite = new Button(protectionGroup, SWT.CHECK);
			_chkWrite.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_WRITE_PROTECTED"), _resMgr.getResourceChar("MACRO_ACCESS_PAGE_LABEL_WRITE_PROTECTED_MNEMONIC")));
			_chkWrite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
			_chkWrite.addSelectionListener(selListener);
			_chkWrite.setData("name", "MACRO_PROPERTIES_WRITE_PROTECT_CHECKBOX"); //$NON-NLS-1$ //$NON-NLS-2$
			_chkRead = new Button(protectionGroup, SWT.CHECK);
			_chkRead.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_READ_PROTECTED"), _resMgr.getResourceChar("MACRO_ACCESS_PAGE_LABEL_READ_PROTECTED_MNEMONIC")));
			_chkRead.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
			_chkRead.addSelectionListener(selListener);
			_chkRead.setData("name", "MACRO_PROPERTIES_READ_PROTECT_CHECKBOX"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		{
			// Auditing group: CRC, modification date, copyright and URL
			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			Group macroPropertiesGroup = new Group(this, SWT.NONE);
			macroPropertiesGroup.setText(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_AUDITING"));
			macroPropertiesGroup.setLayout(new GridLayout(4, false));
			macroPropertiesGroup.setLayoutData(data);

			Label lblCRC = new Label(macroPropertiesGroup, SWT.NONE);
			lblCRC.setText(_resMgr.getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_CRC"));
			// Read-only and disabled, so the CRC can only be shown and never edited.
			_crcTxt = new Text(macroPropertiesGroup, SWT.BORDER | SWT.READ_ONLY);
			_crcTxt.setEnabled(false);
			_crcTxt.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
			_crcTxt.setData("name", "MACRO_PROPERTIES_CRC_FIELD"); //$NON-NLS-1$ //$NON-NLS-2$

			Label lblDateModified = new Label(macroPropertiesGroup, SWT.NONE);
			lblDateModified.setText(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABLE_LAST_MODIFIED"));
			_dateModifiedTxt = new Text(macroPropertiesGroup, SWT.BORDER | SWT.READ_ONLY);
			_dateModifiedTxt.setEnabled(false);
			_dateModifiedTxt.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
			_dateModifiedTxt.setData("name", "MACRO_PROPERTIES_MODIFIED_DATE_FIELD"); //$NON-NLS-1$ //$NON-NLS-2$
			GridData lbl_data = new GridData();
			lbl_data.horizontalSpan = 2;
			lbl_data.verticalAlignment = SWT.TOP;
			Label lblCopyright = new Label(macroPropertiesGroup, SWT.NONE);
			lblCopyright.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_COPYRIGHT"), _resMgr.getResourceChar("MACRO_ACCESS_PAGE_LABEL_COPYRIGHT_MNEMONIC")));
			lblCopyright.setLayoutData(lbl_data);

			GridData urlData = new GridData();
			urlData.horizontalSpan = 2;
			urlData.verticalAlignment = SWT.TOP;
			Label lblURL = new Label(macroPropertiesGroup, SWT.NONE);
			lblURL.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("MACRO_ACCESS_PAGE_LABEL_URL"), _resMgr.getResourceChar("MACRO_ACCESS_PAGE_LABEL_URL_MNEMONIC")));
			lblURL.setLayoutData(urlData);

			GridData txt_data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			txt_data.horizontalSpan = 2;
			txt_data.heightHint = 40;
			txt_data.widthHint = 180;

			KeyAdapter keyListener = new KeyAdapter()
			{
				@Override
				public void keyReleased(KeyEvent e)
				{
					_dialog.getController().setPropertiesModified(true);
				}
			};

			_txtCopyright = new Text(macroPropertiesGroup, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
			_txtCopyright.setTextLimit(TXT_LIMIT);
			_txtCopyright.setLayoutData(txt_data);
			_txtCopyright.addKeyListener(keyListener);
			_txtCopyright.setData("name", "MACRO_PROPERTIES_COPYRIGHT_TEXT"); //$NON-NLS-1$ //$NON-NLS-2$

			// The URL field gets its own GridData instead of reusing txt_data, because SWT needs a
			// separate layout-data object for each control.
			GridData txt_data_url = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			txt_data_url.horizontalSpan = 2;
			txt_data_url.heightHint = 40;
			txt_data_url.widthHint = 180;

			_txtURL = new Text(macroPropertiesGroup, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.WRAP);
			_txtURL.setTextLimit(TXT_LIMIT);
			_txtURL.setLayoutData(txt_data_url);
			_txtURL.addKeyListener(keyListener);
			_txtURL.setData("name", "MACRO_PROPERTIES_URL_TEXT"); //$NON-NLS-1$ //$NON-NLS-2$
		}

	}

	public Text getCrcTxt()
	{
		return _crcTxt;
	}

	public Button getChkWrite()
	{
		return _chkWrite;
	}

	/**
	 * Private, unlike the other getters; it is used only by initDataFields and isReadProtected.
	 */
	private Button getChkRead()
	{
		return _chkRead;
	}

	public Text getTxtCopyright()
	{
		return _txtCopyright;
	}

	public Text getTxtURL()
	{
		return _txtURL;
	}

	public Text getTxtHardwareType()
	{
		return _txtHardWareType;
	}

	public Text getTxtHwVersion()
	{
		return _txtHardwareVersion;
	}

	public Text getTxtModified()
	{
		return _dateModifiedTxt;
	}

	/**
	 * Initialise the data for the various fields.
	 */
	public void initDataFields(MacroPropertiesController controller)
	{
		// Both selections are set before the enablement lines below, because each checkbox's
		// enablement depends on the other's selection.
		getChkWrite().setSelection(controller.isWriteProtected());
		getChkRead().setSelection(controller.isReadProtected());
		// SWT's Text.setText throws IllegalArgumentException on null, so the controller's getters
		// must return non-null strings.
		getCrcTxt().setText(controller.getCRC());
		getTxtCopyright().setText(controller.getCopyright());
		getTxtURL().setText(controller.getUrlPath());
		// The null checks cover a controller that reports a closed macro when this panel was built
		// without the hardware fields.
		if (controller.isClosedMacro())
		{
			if (getTxtHardwareType() != null)
			{
				getTxtHardwareType().setText(controller.getHardwareType());
			}
			if (getTxtHwVersion() != null)
			{
				getTxtHwVersion().setText(controller.getHardwareVersion());
			}
		}
		getTxtModified().setText(controller.getDateModified());
		// A checkbox is usable only if metadata is editable, the macro is not a problem macro, RW
		// protection is allowed and the other box is unchecked. For example, editable metadata
		// with read checked leaves write disabled.
		getChkWrite().setEnabled(!controller.isMetaDataReadOnly() && !controller.isProblemMacro() && controller.canRWProtect() && !getChkRead().getSelection());
		getChkRead().setEnabled(!controller.isMetaDataReadOnly() && !controller.isProblemMacro() && controller.canRWProtect() && !getChkWrite().getSelection());
		getTxtCopyright().setEnabled(!controller.isMetaDataReadOnly());
		getTxtURL().setEnabled(!controller.isMetaDataReadOnly());

		// For a non-closed macro the read checkbox is hidden but keeps its grid cell, and its
		// selection set above is still returned by isReadProtected.
		if (!controller.isClosedMacro())
		{
			getChkRead().setVisible(false);
		}
	}

	/**
	 * @return The copyright text sans leading and trailing whitespace
	 */
	public String getCopyright()
	{
		// Trimming means a field that holds only whitespace yields an empty string.
		return getTxtCopyright().getText().trim();

	}

	/**
	 * @return The URL text sans leading and trailing whitespace
	 */
	public String getURL()
	{
		return getTxtURL().getText().trim();
	}

	/**
	 * @return Returns the write protection selection state
	 */
	public boolean isWriteProtected()
	{
		// Reads the live checkbox state, so it reflects user clicks made after initDataFields.
		return getChkWrite().getSelection();
	}

	/**
	 * @return Returns the read protection selection state
	 */
	public boolean isReadProtected()
	{
		return getChkRead().getSelection();
	}

	public void updateWriteReadEnablement(boolean enable)
	{
		_txtCopyright.setEnabled(enable);
		_txtURL.setEnabled(enable);
	}
}
