/*
 * SWT form that lays out the device settings in a two-column grid of label and control rows, and
 * offers setter and getter pairs for the application layer to fill and read it. Options are loaded
 * with the list setters, the current value with the matching text setter, and most getters return
 * the selected index rather than the text. Edits are reported to the shared
 * PMImicroModifiedListener. The language group pairs a check table with a default-language combo:
 * setLanguages fills the table, and setDefaultLanguage rebuilds the combo from the checked rows
 * and stores them under "SelectedLangs" for getDefaultLanguage, so it must run after setLanguages
 * and before any getDefaultLanguage call. checkTableSelection keeps at most two languages checked
 * and keeps the default language from being unchecked.
 */
package com.dravera.ie.pmimicro.app.presentation;

import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.devicesettings.types.ConnectedDeviceType;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class PMImicroDeviceSettingsTab extends Composite
{

	private Combo _flashFreq;
	private Label _flashFreqLabel;
	private TableColumn _checkCol;
	private Combo _defaultLanguage;
	private Label _defaultLanguageLabel;
	private TableColumn _langColumn;
	private Table _languageTable;
	private Label _langlabel;
	private Group _languageGroup;
	private Combo _comsPort;
	private Label _comsPortLabel;
	private Text _connectedDevice;
	private Label _connectedDeviceLabel;
	private Combo _backlight;
	private Label _backlightLabel;
	private Combo _userActivityTimeout;
	private Label _userActivityTimeoutLabel;
	private Combo _deleteMessPopup;
	private Combo _displayMode;
	private Text _eventList;

	/**
	 * Supplies the full menu language list and shows the event list error message.
	 */
	private IPMImicroApp _app;

	public PMImicroDeviceSettingsTab(Composite parent, IPMImicroApp app, int style)
	{
		super(parent, style);
		_app = app;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 12;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.horizontalSpacing = 6;
		// Two columns, so each label created below takes the left cell and its control the right
		// cell of the same row.
		gridLayout.numColumns = 2;
		setLayout(gridLayout);
		createContents();
	}

	protected void createContents()
	{
		// Gives the tab the shell's menu as its context menu.
		setMenu(getShell().getMenu());

		_userActivityTimeoutLabel = new Label(this, SWT.NULL);
		_userActivityTimeoutLabel.setText(PMImicroResourceManager.instance().getResourceString(
				"DEVICE_SETTINGS_TAB.USER_ACTIVITY_TIMEOUT_LABEL"));

		// Read-only, so the text setters only change the shown value when the text matches an item
		// already added through the options setters.
		_userActivityTimeout = new Combo(this, SWT.READ_ONLY);
		_userActivityTimeout.setVisibleItemCount(5);
		GridData userActivityTimeoutData = new GridData(GridData.FILL_HORIZONTAL);
		_userActivityTimeout.setLayoutData(userActivityTimeoutData);
		_userActivityTimeout.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

		_backlightLabel = new Label(this, SWT.NULL);
		_backlightLabel.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.BACKLIGHT_LABEL"));

		_backlight = new Combo(this, SWT.READ_ONLY | SWT.BORDER);
		_backlight.setVisibleItemCount(6);
		GridData backlightData = new GridData(GridData.FILL_HORIZONTAL);
		_backlight.setLayoutData(backlightData);
		_backlight.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

		_connectedDeviceLabel = new Label(this, SWT.NULL);
		_connectedDeviceLabel.setText(PMImicroResourceManager.instance().getResourceString(
				"DEVICE_SETTINGS_TAB.CONNECTED_DEVICE_LABEL"));

		_connectedDevice = new Text(this, SWT.BORDER);
		GridData connectedDeviceData = new GridData(GridData.FILL_HORIZONTAL);
		_connectedDevice.setLayoutData(connectedDeviceData);
		// Display only; getConnectedDevice does not read this field.
		_connectedDevice.setEnabled(false);
		_connectedDevice.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

		_comsPortLabel = new Label(this, SWT.NULL);
		_comsPortLabel.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.COM_PORT_LABEL"));

		_comsPort = new Combo(this, SWT.READ_ONLY);
		GridData comsPortData = new GridData(GridData.FILL_HORIZONTAL);
		_comsPort.setLayoutData(comsPortData);
		_comsPort.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

		// Language group layout
		GridLayout languageGroupLayout = new GridLayout();
		// Built here but only applied to the language group further down.
		languageGroupLayout.verticalSpacing = 6;
		languageGroupLayout.marginWidth = 12;
		languageGroupLayout.marginHeight = 12;
		languageGroupLayout.horizontalSpacing = 6;
		languageGroupLayout.numColumns = 2;

		// Initialise the flashing frequency combo
		_flashFreqLabel = new Label(this, SWT.NULL);
		_flashFreqLabel
				.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.FLASHING_FREQ_LABEL"));
		_flashFreq = new Combo(this, SWT.READ_ONLY);
		_flashFreq.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_flashFreq.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
		
		// Initialise display delete popup combo
		Label deleteMessPopupLabel = new Label(this, SWT.NULL);
		deleteMessPopupLabel.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.SHOW_DELETE_MESS"));
		_deleteMessPopup = new Combo(this, SWT.READ_ONLY);
		_deleteMessPopup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_deleteMessPopup.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
		
		//Initialise display mode combo
		Label displayModeLabel = new Label(this, SWT.NULL);
		displayModeLabel.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.DISPLAY_MODE_LABEL"));
		_displayMode = new Combo(this, SWT.READ_ONLY);
		_displayMode.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_displayMode.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());
		
		
		//Initialise event list
		Label eventListLabel = new Label(this, SWT.NULL);
		eventListLabel.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.EVENT_LIST_SIZE"));
		_eventList = new Text(this, SWT.BORDER);
		GridData gridDataEventList = new GridData(GridData.FILL_HORIZONTAL);
		_eventList.setLayoutData(gridDataEventList);
		_eventList.setEnabled(true);
		// Listens for Modify rather than Selection, since a Text reports typing through Modify.
		_eventList.addListener(SWT.Modify, PMImicroModifiedListener.getInstance());
		
		// build group controls
		_languageGroup = new Group(this, SWT.NULL);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.widthHint = 619;
		// Spanning both columns puts the language group on a row of its own under the other rows.
		gridData.horizontalSpan = 2;
		_languageGroup.setLayoutData(gridData);
		_languageGroup.setLayout(languageGroupLayout);
		_languageGroup.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.LANGUAGE_GROUP"));
		_languageGroup.setMenu(getMenu());

		// -- Label for table ---------------------------------------------------------------------------------
		_langlabel = new Label(_languageGroup, SWT.NULL);
		GridData gData = new GridData();
		gData.horizontalSpan = 3;
		_langlabel.setLayoutData(gData);
		_langlabel.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.LANGUAGE_LABEL"));

		// CHECK gives every row a checkbox; FULL_SELECTION highlights the whole row.
		_languageTable = new Table(_languageGroup, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION);
		_languageTable.addSelectionListener(new LanguageTableSelectionListener());
		_languageTable.addFocusListener(new LanguageTableFocusListener());

		GridData languageTableData = new GridData(GridData.FILL_HORIZONTAL);
		languageTableData.horizontalSpan = 2;
		languageTableData.heightHint = 100;
		_languageTable.setLayoutData(languageTableData);
		_languageTable.setLinesVisible(true);
		_languageTable.setHeaderVisible(true);
		_checkCol = new TableColumn(_languageTable, SWT.NULL);
		_checkCol.setResizable(false);
		// The narrow first column holds only the checkbox; language names go in column index 1,
		// which setLanguages and setDefaultLanguage read and write.
		_checkCol.setWidth(16);

		_langColumn = new TableColumn(_languageTable, SWT.NULL);
		_langColumn.setResizable(false);
		_langColumn.setWidth(400);
		_langColumn.setText(PMImicroResourceManager.instance().getResourceString("DEVICE_SETTINGS_TAB.LANGUAGE_TABLE_COLUMN"));

		// -- Default Language --------------------------------------------------------------------------------
		_defaultLanguageLabel = new Label(_languageGroup, SWT.NULL);
		_defaultLanguageLabel.setText(PMImicroResourceManager.instance().getResourceString(
				"DEVICE_SETTINGS_TAB.DEFAULT_LANGUAGE_LABEL"));
		_defaultLanguageLabel.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

		_defaultLanguage = new Combo(_languageGroup, SWT.READ_ONLY);
		GridData defaultLanguageData = new GridData(GridData.FILL_HORIZONTAL);
		_defaultLanguage.setLayoutData(defaultLanguageData);
		_defaultLanguage.addListener(SWT.Selection, PMImicroModifiedListener.getInstance());

		// Stretches the language column to fill the table; for example a 500 pixel client area
		// gives 500 - 16 = 484.
		_languageTable.addControlListener(new ControlAdapter()
		{

			public void controlResized(ControlEvent e)
			{
				Rectangle area = _languageTable.getClientArea();
				_langColumn.setWidth(area.width - _checkCol.getWidth());
			}
		});
	}

	public void dispose()
	{
		super.dispose();
	}

	protected void checkSubclass()
	{
		// Disable the check that prevents subclassing of SWT components
	}

	public void setUserActivityTimeout(String userActivityTimeout)
	{
		_userActivityTimeout.setText(userActivityTimeout);
	}

	public int getUserActivityTimeout()
	{
		// Returns -1 when nothing is selected.
		return _userActivityTimeout.getSelectionIndex();
	}

	public void setUATOptions(String[] options)
	{
		// Clearing first makes a repeated call replace the list instead of appending to it.
		_userActivityTimeout.removeAll();
		for( int i = 0; i < options.length; i++ )
		{
			_userActivityTimeout.add(options[i]);
		}
	}

	public void setBacklight(String backlight)
	{
		_backlight.setText(backlight);
	}

	public int getBacklight()
	{
		return _backlight.getSelectionIndex();
	}

	public void setBacklightOptions(String[] options)
	{
		_backlight.removeAll();
		for( int i = 0; i < options.length; i++ )
			_backlight.add(options[i]);
	}

	public void setConnectedDevice(String connDevice)
	{
		_connectedDevice.setText(connDevice);
	}

	public int getConnectedDevice()
	{
		// Chosen from the static platform flag in PMImicroMain, not from anything shown on the
		// tab.
		if( !PMImicroMain._isWinPro )
			return ConnectedDeviceType.PNOZMULTI.getType();
		
		return ConnectedDeviceType.PSS.getType();
	}

	/**
	 * Does nothing - the _connectedDevice field is a Text object, not a Combo.
	 */
	public void setConnDevOptions(String[] options)
	{
	}

	public void setCommunicationsPort(String type)
	{
		_comsPort.setText(type);
	}

	public int getCommunicationsPort()
	{
		return _comsPort.getSelectionIndex();
	}

	public void setCommPortOptions(String[] options)
	{
		_comsPort.removeAll();
		for( int i = 0; i < options.length; i++ )
		{
			_comsPort.add(options[i]);
		}
	}

	public void setFlashingFrequency(String flashingFreq)
	{
		_flashFreq.setText(flashingFreq);
	}

	public void setFlashingFreqOptions(String[] flashingFreqOptions)
	{
		_flashFreq.removeAll();
		for( int i = 0; i < flashingFreqOptions.length; i++ )
		{
			_flashFreq.add(flashingFreqOptions[i]);
		}
	}

	public int getFlashingFrequency()
	{
		return _flashFreq.getSelectionIndex();
	}

    public void setDefaultDisplayMode(String defaultDisplayMode)
	{
		_displayMode.setText(defaultDisplayMode);
	}

	public void setDisplayMode(String[] options)
	{
		_displayMode.removeAll();
		for( int i = 0; i < options.length; i++ )
			_displayMode.add(options[i]);
	}
	
	public int getDisplayMode(){
		return _displayMode.getSelectionIndex();
	}
	
	public int getDeletePopupMess() {
		return _deleteMessPopup.getSelectionIndex();
	}

	
	public void setDeletePopupMess(String deletePopupMess) {
		_deleteMessPopup.setText(deletePopupMess);
	}

	public void setDeletePopupMess(String[] options) {
		_deleteMessPopup.removeAll();
		for (int i = 0; i < options.length; i++)
			_deleteMessPopup.add(options[i]);
	}
	
	//Shows the number of events the "Event List" needs to display.
	public void setEventListSize(int eventListSize) {
		_eventList.setText(Integer.toString(eventListSize));
	}
	
	//Reads the number of events the "Event List" needs to display; on invalid
	//input an error is shown and the value is reset to 10.
	public int getEventListSize(){
		try{
			// Empty or non-numeric text such as "abc" makes parseInt throw, which shows the error
			// and resets the field to "10".
			return Integer.parseInt(_eventList.getText());
		} catch( Exception e )
		{
			_app.showErrorMessage(
					((PMImicroResourceManager) PMImicroResourceManager.instance()).getResourceString("DEVICE_SETTINGS_TAB.EVENT_LIST_ERROR"));
			_eventList.setText("10");
			return 10;
		}
	}
	
	public Language[] getLangauges()
	{
		TableItem[] items = _languageTable.getItems();
		// Sized for two, so unused slots stay null; with one checked row the result is [language,
		// null].
		Language[] langs = new Language[2];
		int langCount = 0;
		for( int i = 0; i < items.length; i++ )
		{
			if( items[i].getChecked() )
			{
				Language lang = (Language) items[i].getData("Language");
				langs[langCount++] = lang;
			}
		}
		return langs;
	}

	public void setLanguages(Language[] languages)
	{
		_languageTable.removeAll();
		// Every menu language from the application gets a row; the argument only decides which
		// rows start checked.
		Language[] langs = _app.getAllMenuLanguages();
		int selCount = 0;
		for( int i = 0; i < langs.length; i++ )
		{
			TableItem item = new TableItem(_languageTable, SWT.CHECK);
			item.setText(1, langs[i].getText());
			item.setData("Language", langs[i]);

			if( isLanguageSelected(languages, langs[i].getRefName()) )
			{
				item.setChecked(true);
				selCount++;
			}
		}
		// When nothing matched, the first row is checked so a non-empty table always has a checked
		// language.
		if( langs.length >= 1 && selCount == 0 )
		{
			TableItem[] items = _languageTable.getItems();
			items[0].setChecked(true);
		}
	}

	private boolean isLanguageSelected(Language[] selLangs, String type)
	{
		for( int i = 0; i < selLangs.length; i++ )
		{
			// Matched by reference name, not by display text.
			if( selLangs[i].getRefName().equals(type) )
				return true;
		}
		return false;
	}

	private class LanguageTableSelectionListener extends SelectionAdapter
	{

		public void widgetSelected(SelectionEvent e)
		{
			// detail is CHECK only when the checkbox itself was toggled, not when a row is just
			// clicked.
			if( e.detail == SWT.CHECK )
			{
				TableItem item = (TableItem) e.item;
				if( item != null )
				{
					
					TableItem[] items = new TableItem[1];
					items[0] = item;
					// Moves the row highlight to the row whose box was toggled.
					_languageTable.setSelection(items);

					// The box already shows its new state by now, so checkTableSelection judges
					// that state and may undo it.
					checkTableSelection(item);
				}
			}
		}
	}

	/**
	 * This method is to ensure that a maximum of
	 * two selections can be made on the check box and
	 * to ensure that the default language does not get removed.
	 */
	private void checkTableSelection(TableItem item)
	{

		if( item.getChecked() )
		{
			TableItem[] items = _languageTable.getItems();
			int checkCount = 0;
			for( int i = 0; i < items.length; i++ )
			{
				if( items[i].getChecked() )
					++checkCount;
			}
			// The count includes the row just checked; with two already checked a third gives 3
			// and is unchecked again.
			if( checkCount > 2 )
			{
				item.setChecked(false);

				MessageBox msg = new MessageBox(getShell(), SWT.ICON_INFORMATION);
				msg.setMessage(PMImicroResourceManager.instance().getResourceString(
						"DEVICE_SETTINGS_TAB.TWO_LANGUAGES_ALREADY_SELECTED"));
				msg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME"));
				msg.open();
			} else
			{
				item.setChecked(true);
				PMImicroModifiedListener.getInstance().setModified(true);
			}
		} else
		{
			Language lang = (Language) item.getData("Language");
			// Unchecking the row that matches the current default is undone.
			if( getDefaultLanguage() != null && getDefaultLanguage().getRefName().equals(lang.getRefName()) )
			{
				item.setChecked(true);

				MessageBox msg = new MessageBox(getShell(), SWT.ICON_INFORMATION);
				msg.setMessage(PMImicroResourceManager.instance().getResourceString(
						"DEVICE_SETTINGS_TAB.DEFAULT_LANGUAGE_SELECTED"));
				msg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME"));
				msg.open();
			} else
			{
				item.setChecked(false);
				PMImicroModifiedListener.getInstance().setModified(true);
			}
		}

		// The default is read before the combo is rebuilt, because the rebuild clears the combo
		// text that getDefaultLanguage matches against; a null result falls back to the first
		// checked language.
		Language oldDefault = getDefaultLanguage();
		setDefaultLanguage(oldDefault);
	}

	public void setDefaultLanguage(Language defaultLanguage)
	{
		TableItem[] items = _languageTable.getItems();
		// removeAll also clears the shown text, so the text is set again below.
		_defaultLanguage.removeAll();
		Language[] languages = new Language[2];
		int noLangs = 0;
		for( int i = 0; i < items.length; i++ )
		{
			if( items[i].getChecked() )
			{
				_defaultLanguage.add(items[i].getText(1));
				// Holds at most two, matching the limit kept by checkTableSelection.
				languages[noLangs++] = (Language) items[i].getData("Language");
			}
		}
		if( defaultLanguage != null )
			_defaultLanguage.setText(defaultLanguage.getText());
		else
		{
			// With no default given, the first checked language becomes the default.
			_defaultLanguage.setText(languages[0].getText());
		}
		// Stored so getDefaultLanguage can turn the shown text back into a Language object.
		_defaultLanguage.setData("SelectedLangs", languages);
	}

	/**
	 * Get the default language from the selected languages
	 * 
	 * @return - Default Language
	 */
	public Language getDefaultLanguage()
	{
		// Set by setDefaultLanguage; the lookup relies on that call having run at least once.
		Language[] languages = (Language[]) _defaultLanguage.getData("SelectedLangs");
		String langText = null;

		// Unused slots are null and end the search.
		for( int i = 0; i < languages.length && languages[i] != null; i++ )
		{
			langText = languages[i].getText();
			// Compared without case against the combo's shown text.
			if( langText.equalsIgnoreCase(_defaultLanguage.getText()) )
				return languages[i];
		}
		return null;
	}

	private class LanguageTableFocusListener extends FocusAdapter
	{
		/**
		 * The default behaviour of a focus gained event for a table is to not select anything.
		 * This has been overriden here so that a selection is always made.
		 */
		public void focusGained(FocusEvent event)
		{
			Table table = (Table) event.widget;
			// An index below zero means no row is selected, so the first row is selected.
			if( table.getSelectionIndex() < 0 )
				table.setSelection(0);
		}
	}
}
