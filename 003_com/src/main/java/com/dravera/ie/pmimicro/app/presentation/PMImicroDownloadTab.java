/*
 * Builds the download tab, where the user picks what to download (diagnostics and/or
 * configuration) and where to send it. It can go straight to the hardware over a PC connection,
 * with full or changes-only transfer and a baud rate, or to a CF card image in a chosen directory
 * under a backup ID. The application fills and reads the option values through the public setters
 * and getters. Switching between the hardware and CF radios calls updateControlsState, which
 * enables one set of controls and disables the other. The Download button reads the controls at
 * click time and passes their values to the application's direct or CF-card handler.
 */
package com.dravera.ie.pmimicro.app.presentation;

import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.dialogs.presentation.DownloadLogViewer;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PMImicroDownloadTab extends Composite
{

/**
 * PMImicroDownloadTab constructor.
 * @param parent org.eclipse.swt.widgets.Composite
 * @param app the application handling the download requests
 * @param style int
 */
public PMImicroDownloadTab(Composite parent, IPMImicroApp app, int style)
{
	super(parent, style);
	_app = app;
	// The outer grid keeps the default single column, so the checkbox area, the options group and
	// the button row stack vertically with 12-pixel margins and gaps.
	GridLayout gridLayout = new GridLayout();
	gridLayout.verticalSpacing = 12;
	gridLayout.marginWidth = 12;
	gridLayout.marginHeight = 12;
	gridLayout.horizontalSpacing = 12;
	this.setLayout(gridLayout);
	// Runs last, so the tab already has its layout when the children are added.
	createContents();
}

/**
 * Creates the SWT controls in this tab.
 */
private void createContents()
{
	// The tab takes over the shell's context menu, and each child composite below copies it with
	// getMenu(). This line must therefore run before those calls, or the children would get a null
	// menu.
	this.setMenu(this.getShell().getMenu());
	
	_downComp = new Composite(this, SWT.NONE);
	_downComp.setMenu(getMenu());
	final GridLayout gridLayout = new GridLayout();
	gridLayout.verticalSpacing = 6;
	gridLayout.marginWidth = 0;
	gridLayout.marginHeight = 0;
	gridLayout.horizontalSpacing = 6;
	_downComp.setLayout(gridLayout);
	
	_chooseLabel= new Label(_downComp, SWT.NONE);
	GridData chooseLabelData = new GridData();
	chooseLabelData.horizontalSpan = 2;
	_chooseLabel.setLayoutData(chooseLabelData);
	_chooseLabel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.CHOOSE_DOWNLOAD_LABEL")); //$NON-NLS-1$
	
	_chkDiag = new Button(_downComp, SWT.CHECK);
	GridData diagData = new GridData();
	diagData.horizontalIndent = 20;
	diagData.horizontalSpan = 2;
	_chkDiag.setLayoutData(diagData);
	_chkDiag.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.CHK_DOWNLOAD_DIAG")); //$NON-NLS-1$
	// The same shared PMImicroModifiedListener instance is attached to the option controls, so any
	// change made by the user is reported through one listener.
	_chkDiag.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
	
	_chkConf = new Button(_downComp, SWT.CHECK);
	GridData configData = new GridData();
	configData.horizontalIndent = 20;
	configData.horizontalSpan = 2;
	_chkConf.setLayoutData(configData);
	_chkConf.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.CHK_DOWNLOAD_CONFIG")); //$NON-NLS-1$
	_chkConf.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
	
	_doGroup = new Group(this, SWT.NONE);
	final GridLayout doGroupLayout = new GridLayout();
	doGroupLayout.horizontalSpacing = 12;
	doGroupLayout.verticalSpacing = 12;
	doGroupLayout.marginWidth = 12;
	doGroupLayout.marginHeight = 12;
	_doGroup.setLayout(doGroupLayout);
	_doGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	_doGroup.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.DOWNLOAD_OPTIONS_LABEL")); //$NON-NLS-1$
	_doGroup.setMenu(getMenu());
	
	// The hardware radio has two listeners: one updates which controls are enabled, and the other
	// reports the change.
	_rdoHardware = new Button(_doGroup, SWT.RADIO);
	_rdoHardware.addSelectionListener(new RdoHardwareSelectionListener());
	GridData directData = new GridData();
	directData.horizontalSpan = 2;
	_rdoHardware.setLayoutData(directData);
	_rdoHardware.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.RDO_DIRECT_LABEL")); //$NON-NLS-1$
	_rdoHardware.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
	
	_directToHardwareComp = new Composite(_doGroup, SWT.NONE);
	GridData directCompData = new GridData(GridData.FILL_HORIZONTAL);
	directCompData.widthHint = 371;
	directCompData.horizontalIndent = 30;
	_directToHardwareComp.setLayoutData(directCompData);
	GridLayout directCompLayout = new GridLayout();
	directCompLayout.verticalSpacing = 12;
	directCompLayout.numColumns = 2;
	directCompLayout.marginWidth = 0;
	directCompLayout.marginHeight = 0;
	directCompLayout.horizontalSpacing = 12;
	_directToHardwareComp.setLayout(directCompLayout);
	_directToHardwareComp.setMenu(getMenu());
	
	_methodLabel = new Label(_directToHardwareComp, SWT.NONE);
	_methodLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL));
	_methodLabel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.DOWNLOAD_METHOD_LABEL")); //$NON-NLS-1$
	
	// The full/changes radios sit in their own composite because SWT makes radios in the same
	// parent mutually exclusive. Here they form a group separate from the hardware/CF pair in
	// _doGroup.
	_rdoMethodOptions = new Composite(_directToHardwareComp, SWT.NONE);
	final GridLayout methodOptionsLayout = new GridLayout();
	methodOptionsLayout.verticalSpacing = 6;
	methodOptionsLayout.marginWidth = 0;
	methodOptionsLayout.marginHeight = 0;
	methodOptionsLayout.horizontalSpacing = 6;
	_rdoMethodOptions.setLayout(methodOptionsLayout);
	_rdoMethodOptions.setMenu(getMenu());
	_rdoFull = new Button(_rdoMethodOptions, SWT.RADIO);
	_rdoFull.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.RDO_DOWNLOAD_FULL")); //$NON-NLS-1$
	_rdoFull.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

	_rdoChanges = new Button(_rdoMethodOptions, SWT.RADIO);
	_rdoChanges.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.RDO_DOWNLOAD_CHANGES_ONLY")); //$NON-NLS-1$
	_rdoChanges.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

	_sep = new Label(_directToHardwareComp, SWT.HORIZONTAL|SWT.SEPARATOR);
	GridData sepData = new GridData(GridData.FILL_HORIZONTAL);
	sepData.horizontalSpan = 2;
	_sep.setLayoutData(sepData);
	
	_pcConnLabel = new Label(_directToHardwareComp, SWT.NONE);
	_pcConnLabel.setLayoutData(new GridData());
	_pcConnLabel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.PC_CONNECTION")); //$NON-NLS-1$
	
	_pcConnection = new Combo(_directToHardwareComp, SWT.READ_ONLY);
	// The port list is read from DownloadManager only once, when the tab is built. setPCConnection
	// later picks an entry from this fixed list.
	_pcConnection.setItems(DownloadManager.getInstance().getComPorts());
	_pcConnection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	_pcConnection.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
	
	_baudRateLabel = new Label(_directToHardwareComp, SWT.NONE);
	GridData baudRateLabelData = new GridData();
	_baudRateLabel.setLayoutData(baudRateLabelData);
	_baudRateLabel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.BAUD_RATE_LABEL")); //$NON-NLS-1$
	
	// No items are added here. The baud rates arrive later through setBaudRateOptions.
	_baudRate = new Combo(_directToHardwareComp, SWT.READ_ONLY);
	_baudRate.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	_baudRate.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
	
	_rdoCFCard = new Button(_doGroup, SWT.RADIO);
	// The CF radio shares the hardware radio's listener class. updateControlsState only reads
	// _rdoHardware, so it gives the same result whichever radio fires.
	_rdoCFCard.addSelectionListener(new RdoHardwareSelectionListener());
	GridData cfCardData = new GridData();
	cfCardData.horizontalSpan = 2;
	_rdoCFCard.setLayoutData(cfCardData);
	_rdoCFCard.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.RDO_CF_CARD_IMAGE")); //$NON-NLS-1$
	_rdoCFCard.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

	_cfComp = new Composite(_doGroup, SWT.NONE);
	GridData cfCompData = new GridData(GridData.FILL_HORIZONTAL);
	cfCompData.horizontalIndent = 30;
	cfCompData.horizontalSpan = 2;
	_cfComp.setLayoutData(cfCompData);
	GridLayout cfCompLayout = new GridLayout();
	cfCompLayout.horizontalSpacing = 6;
	cfCompLayout.verticalSpacing = 0;
	cfCompLayout.marginWidth = 0;
	cfCompLayout.marginHeight = 0;
	// Five columns put the location label, the path field, the browse button, the backup ID label
	// and its combo on a single row.
	cfCompLayout.numColumns = 5;
	_cfComp.setLayout(cfCompLayout);
	_cfComp.setMenu(getMenu());

	_locationLabel = new Label(_cfComp, SWT.NONE);
	_locationLabel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.DOWNLOAD_LOCATION_LABEL")); //$NON-NLS-1$

	// The path field is read-only, so it changes only through the browse dialog or
	// setDownloadLocation. Its Modify listener still fires on those programmatic setText calls.
	_location = new Text(_cfComp, SWT.BORDER | SWT.READ_ONLY);
	GridData locLayoutData = new GridData(SWT.FILL,SWT.NONE, true, false);
	locLayoutData.widthHint = 100;
	_location.setLayoutData(locLayoutData);
	_location.addListener(SWT.Modify, PMImicroModifiedListener.getInstance());
	
	_buttonChooseLocation = new Button(_cfComp, SWT.NONE);
	_buttonChooseLocation.addSelectionListener(new ButtonChooseLocationSelectionListener());
	_buttonChooseLocation.setText("..."); //$NON-NLS-1$
	
	_backupIDLabel = new Label(_cfComp, SWT.NONE);
	_backupIDLabel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.BACKUP_ID")); //$NON-NLS-1$
	
	_backupID = new Combo(_cfComp, SWT.READ_ONLY);
	_backupID.addListener(SWT.Modify, PMImicroModifiedListener.getInstance());
	GridData backupIDData = new GridData();
	backupIDData.widthHint = 38;
	_backupID.setLayoutData(backupIDData);
	
	_buttonComp = new Composite(this, SWT.NONE);
	final RowLayout rowLayout = new RowLayout();
	rowLayout.spacing = 6;
	_buttonComp.setLayout(rowLayout);
	GridData buttonCompData = new GridData(GridData.HORIZONTAL_ALIGN_END);
	buttonCompData.horizontalSpan = 2;
	_buttonComp.setLayoutData(buttonCompData);
	_buttonComp.setMenu(getMenu());
	_buttonDownload = new Button(_buttonComp, SWT.NONE);
	_buttonDownload.addSelectionListener(new ButtonDownloadSelectionListener());
	_buttonDownload.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.BUTTON_DOWNLOAD")); //$NON-NLS-1$
	_buttonViewLog = new Button(_buttonComp, SWT.NONE);
	_buttonViewLog.addSelectionListener(new ButtonViewLogSelectionListener());
	_buttonViewLog.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.BUTTON_VIEW_LOG")); //$NON-NLS-1$

	// Stores the configuration checkbox as the shell's data, replacing any earlier value, so code
	// that holds only the shell can reach the checkbox.
	this.getShell().setData(_chkConf);
}


private Label _pcConnLabel;
private Combo _pcConnection;
private Combo _backupID;
private Label _backupIDLabel;
private Composite _downComp;
private Button _buttonViewLog;
private Button _buttonDownload;
private Composite _buttonComp;
private Button _buttonChooseLocation;
private Text _location;
private Label _locationLabel;
private Composite _cfComp;
private Button _rdoCFCard;
private Combo _baudRate;
private Label _baudRateLabel;
private Label _sep;
private Button _rdoChanges;
private Button _rdoFull;
private Composite _rdoMethodOptions;
private Label _methodLabel;
private Composite _directToHardwareComp;
private Button _rdoHardware;
private Group _doGroup;
private Button _chkConf;
private Button _chkDiag;
private Label _chooseLabel;
private IPMImicroApp _app;

public void dispose() {
	super.dispose();
}



/**
 * Permits subclassing of this SWT composite.
 */
protected void checkSubclass () 
{
}


public void setDownloadConfig(boolean downloadConfig)
{
	_chkConf.setSelection(downloadConfig);
}
public boolean getDownloadConfig()
{
	return _chkConf.getSelection();
}
public void setDownloadDiagnostics(boolean downloadDiagnostics)
{
	_chkDiag.setSelection(downloadDiagnostics);
}
public boolean getDownloadDiagnostics()
{
	return _chkDiag.getSelection();
}


/**
 * Both radios are set explicitly because a programmatic setSelection neither clears the sibling
 * radio nor sends a selection event. For the same reason updateControlsState is called here
 * directly rather than through the listener.
 */
public void setDownloadDirect(boolean downloadDirect)
{
	_rdoHardware.setSelection(downloadDirect);
	_rdoCFCard.setSelection(!downloadDirect);
	updateControlsState();
}
/**
 * Same pattern as setDownloadDirect: the partner radio is set to the opposite value by hand, and
 * the enabled state is refreshed.
 */
public void setDownloadFull(boolean downloadFull)
{
	_rdoFull.setSelection(downloadFull);
	_rdoChanges.setSelection(!downloadFull);
	updateControlsState();
}
public boolean getDownloadFull()
{
	if (_rdoFull.getSelection())
		return true;
	else
		return false;
}
/**
 * Replaces the whole list, which also clears the current selection. Call this before setBaudRate,
 * or that text will not match any item. An empty array leaves the combo empty.
 */
public void setBaudRateOptions(String[] baudRateOptions)
{
	_baudRate.removeAll();
	for (int i=0;i < baudRateOptions.length;i++){
		_baudRate.add(baudRateOptions[i]);
	}
}
/**
 * Returns the position of the selection in the list, or -1 when nothing is selected.
 * getBaudRateString returns the text instead.
 */
public int getBaudRate()
{
	return _baudRate.getSelectionIndex();
}
/**
 * On a read-only combo, setText is ignored unless the string matches an item already in the list.
 * The options must therefore be loaded first.
 */
public void setBaudRate(String baudRate)
{
	_baudRate.setText(baudRate);
}

public void setBackupIDOptions(String[] backupIDOptions)
{
	_backupID.removeAll();
	for (int i=0;i < backupIDOptions.length;i++){
		_backupID.add(backupIDOptions[i]);
	}
	// Sizes the drop-down to the number of IDs, so four IDs show four rows without scrolling.
	_backupID.setVisibleItemCount(backupIDOptions.length);
}

public void setBackupID(String backupID)
{
	_backupID.setText(backupID);
}
/**
 * Returns an index, not the ID text. The download listener sends _backupID.getText() instead.
 */
public int getBackupID()
{
	return _backupID.getSelectionIndex();	
}
public boolean getDownloadDirect()
{
	if (_rdoHardware.getSelection())
		return true;
	else
		return false;
}
public void setDownloadLocation(String downloadLocation)
{
	_location.setText(downloadLocation);
}
public String getDownloadLocation()
{
	return _location.getText();
}
/**
 * Opens a directory chooser that starts at the current path and writes the chosen folder into the
 * read-only path field.
 */
private class ButtonChooseLocationSelectionListener extends SelectionAdapter
{
	public ButtonChooseLocationSelectionListener()
	{
		super();
	}
	public void widgetSelected(SelectionEvent e)
	{
		DirectoryDialog dlg = new DirectoryDialog(getShell());
		dlg.setFilterPath(_location.getText());
		dlg.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.CHANGE_LOCATION_TITLE")); //$NON-NLS-1$
		dlg.setMessage(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_TAB.CHANGE_LOCATION_MESSAGE")); //$NON-NLS-1$
		String dir = dlg.open();
		// open() returns null when the user cancels, and in that case the current location stays
		// as it is.
		if (dir != null)
		{
			_location.setText(dir);
		}
	} // widgetSelected
} // ButtonChooseLocationSelectionListener

/**
 * Shared by both destination radios, so either change refreshes which controls can be used.
 */
private class RdoHardwareSelectionListener extends SelectionAdapter
{
	public void widgetSelected(SelectionEvent e)
	{
		updateControlsState();
	}
}

/**
 * Reads every value at click time, so the settings shown in the tab are the ones sent. Direct mode
 * sends the full/changes choice, the port and baud texts and both checkboxes, followed by the
 * fixed flags true and false. CF mode sends the path and the backup ID text instead.
 */
private class ButtonDownloadSelectionListener extends SelectionAdapter
{
	public void widgetSelected(SelectionEvent e)
	{
		if (_rdoHardware.getSelection())
		{
			_app.handleDownloadDirect(_rdoFull.getSelection(),_pcConnection.getText(),_baudRate.getText(),_chkConf.getSelection(),_chkDiag.getSelection(),true,false);
		}
		else
		{
			_app.handleDownloadToCFCard(_location.getText(),_backupID.getText(),_chkConf.getSelection(),_chkDiag.getSelection());
		}
	}
}

private class ButtonViewLogSelectionListener extends SelectionAdapter
{
	public void widgetSelected(SelectionEvent e)
	{
		 // A new log viewer is opened on the tab's shell for each click, and no reference to it is
		 // kept.
		 new DownloadLogViewer(PMImicroDownloadTab.this.getShell(),_app);
	}
}


/**
 * The two branches mirror each other: hardware selected turns the method, port and baud controls
 * on and the CF controls off, and any other state does the reverse. If neither radio is set yet,
 * for example before setDownloadDirect has run, the CF controls end up enabled.
 */
private void updateControlsState() {
	if (_rdoHardware.getSelection())
	{
		_rdoFull.setEnabled(true);
		_rdoChanges.setEnabled(true);
		_methodLabel.setEnabled(true);
		_pcConnection.setEnabled(true);
		_pcConnLabel.setEnabled(true);
		_baudRate.setEnabled(true);
		_baudRateLabel.setEnabled(true);
		_locationLabel.setEnabled(false);
		_location.setEnabled(false);
		_backupID.setEnabled(false);
		_backupIDLabel.setEnabled(false);
		_buttonChooseLocation.setEnabled(false);
	}
	else
	{
		_rdoFull.setEnabled(false);
		_rdoChanges.setEnabled(false);
		_methodLabel.setEnabled(false);
		_pcConnection.setEnabled(false);
		_pcConnLabel.setEnabled(false);
		_baudRate.setEnabled(false);
		_baudRateLabel.setEnabled(false);
		_locationLabel.setEnabled(true);
		_location.setEnabled(true);
		_backupID.setEnabled(true);
		_backupIDLabel.setEnabled(true);
		_buttonChooseLocation.setEnabled(true);		
	}

}
public void setViewLogEnabled(boolean enabled)
{
	_buttonViewLog.setEnabled(enabled);
}

public void setDefaultFocus()
{
	// Initial focus goes to the diagnostics checkbox, the first option in the tab.
	_chkDiag.setFocus();
}

public String getBaudRateString()
{
	return _baudRate.getText();
}
public String getPCConnection()
{
	return _pcConnection.getText();
}
/**
 * Matches the name against the port list without regard to case, so "com2" selects "COM2". A null
 * name or no match falls back to the first port, and SWT ignores select(0) when the list is empty.
 */
public void setPCConnection(String connection)
{
	String[] conns = _pcConnection.getItems();
	if (connection != null)
	{
		for (int i = 0; i < conns.length; i++)
		{
			if (connection.equalsIgnoreCase(conns[i]))
			{
				_pcConnection.select(i);
				return;
			}
		}
	}
	_pcConnection.select(0);
}
}
