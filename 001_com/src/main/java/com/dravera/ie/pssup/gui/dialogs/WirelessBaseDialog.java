package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.io.chipcard.CardData;
import com.dravera.ie.pssup.io.chipcard.ChipCardData;
import com.dravera.ie.pssup.io.chipcard.Country;
import com.dravera.ie.pssup.model.project.CustomCountry;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.WirelessConfiguration;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class WirelessBaseDialog implements VerifyListener {
    private Combo _remoteId;
    private int _remoteIdValue = 0;
    private Combo _countryCombo;
    private Text _countryText;
    private Text _idh, _idl;
    private Combo _locCC;
    private PilzText _freezeTime;
    private Button _infiniteTimeout;
    private Button _channelSettings;
    private Button _delete;
    private Button[] _optionalWR;
    private boolean _write = false;
    private WirelessConfiguration _config;
    private Shell _dialog;
    @SuppressWarnings("unused")
	private Shell _shell;
    private final String ADDRESS_SEP = ".";
    private final String BLANK = " ";
    private int _contCodeSize; // largest cont. code

    private String _contCodeSizeStr; // largest country code string
    
    private Hashtable<String, Object> _countryData;
    
    private List<String> _countryLocaleNamesList;
    private Object[] _defaultCountries;
    private String _userLanguage;
    private Locale _userLocale;
    
    // shown in the freeze time box when the timeout is infinite
	private static final char CHAR_236 = '\u00ec';

	// Tag for custom country dialogs
	public static final String CUSTOM_TAG = 
		" " + PilzResourceManager.instance().getResourceString(
		"WIRELESS_DIALOG_LABEL_COUNTRY_CUSTOM_LABEL");
	
	public static final String JERSEY = "Jersey"; //$NON-NLS-1$
	
	/**
	 * Loads the defaults once. On failure, an error box is shown and the array stays null, so the
	 * setup that follows finds no default countries.
	 */
	public void getCountries() {
		if (_defaultCountries != null) {
			return;
		}
		
		try {
			ChipCardData data = ChipCardData.getInstance();
			_defaultCountries = data.getDefaultCountries();
		} catch (Exception e) {
			MessageBox msgDialog = new MessageBox(_shell, SWT.ICON_ERROR | SWT.CANCEL);
            msgDialog.setMessage(e.getMessage());
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
		}
	}
	
	public Composite createInputPane(Shell dialog, boolean write) {
		_write = write;
		Composite inputPane = new Composite(dialog, SWT.NULL);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 6;
        gridLayout.marginHeight = 6;
        gridLayout.verticalSpacing = 6;
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        inputPane.setLayoutData(data);
        inputPane.setLayout(gridLayout);
        _dialog = dialog;
        // The dialog shell is also used as the parent for error boxes.
        _shell = dialog;
        createContents(inputPane);
        return inputPane;
	}
	
	public void createContents(Composite comp) {		
		_config = TableTreeController.getCurrentUnit().getWirelessConfiguration();
		GridData data;
		GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = false;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.numColumns = 1;
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        _userLocale = MainController.getInstance().getCurrentLocale();
		_userLanguage = _userLocale.getLanguage();

        // create the system address group
        createSystemAddressGroup(comp);
        
        // create second row
        createSecondRow(comp);
	}
	
    /**
     * Create the system address group
     * 
     * @param parent The parent composite
     */
	public void createSystemAddressGroup(Composite parent) {
        GridData data;
        GridLayout layout;
        
        Group systemAddress = new Group(parent, SWT.SHADOW_IN);
        systemAddress.setFont(IPSSUP.PSSU_FONT);
        systemAddress.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_SYSTEM_ADDRESS")); //$NON-NLS-1$
        layout = new GridLayout();
        layout.makeColumnsEqualWidth = false;
        layout.verticalSpacing = 6;
        layout.horizontalSpacing = 6;
        systemAddress.setLayout(layout);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        systemAddress.setLayoutData(data);
        
        // create the country code group on the left
        createCountryCodeGroup(systemAddress);
        
        // create the wrapper for the system id and location combo or text
        Composite comp = new Composite(systemAddress, SWT.NULL);   
        data = new GridData(GridData.FILL_BOTH);
        data.grabExcessHorizontalSpace = true;
        comp.setLayoutData(data);        
        layout = new GridLayout();
        layout.makeColumnsEqualWidth = false;
        layout.verticalSpacing = 1;
        layout.horizontalSpacing = 6;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        
        if (_write) {
            layout.numColumns = 2;
        }
        else {
            layout.numColumns = 1;
        }
        comp.setLayout(layout);

        // create the system id group
        createSystemIDGroup(comp);
        
        // create the remote id group if write mode 
        if (_write) {
            createRemoteID(comp);
        }
    }
	
	/**
	 * Create the country code group
	 * 
	 * @param parent The parent composite
	 */
	public void createCountryCodeGroup(Composite parent) {
	    Group _country;
	    GridData data;
	    GridLayout layout;
	    
	    _country = new Group(parent, SWT.SHADOW_IN);
		_country.setFont(IPSSUP.PSSU_FONT);
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 6;
		layout.marginHeight = 6;
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		_country.setText(PilzResourceManager.instance().getResourceString(
				"WIRELESS_DIALOG_LABEL_COUNTRY_CODE")); //$NON-NLS-1$
		_country.setLayout(layout);
		_country.setLayoutData(data);
		// grabs the country codes 
		getCountryNamesAndCodes();
		// get country text 
	    data = new GridData(GridData.FILL_HORIZONTAL);
	    data.grabExcessHorizontalSpace = true;
	    // if not write mode
	    if (!_write) {
	    	// add items to country combo

	    	_countryCombo = new Combo(_country, SWT.READ_ONLY | SWT.BORDER);
	    	_countryCombo.setFont(IPSSUP.PSSU_FONT);
	    	
    		int countCodes = (_countryLocaleNamesList != null) ? _countryLocaleNamesList.size() : 0;
        			
	    	for (int i = 0; i < countCodes; i++) {
	    		_countryCombo.add(_countryLocaleNamesList.get(i));
	    	}				
	    	_countryCombo.pack();
	    	_countryCombo.setBackground(Display.getCurrent().
	    			getSystemColor(SWT.COLOR_WHITE));
	    	_countryCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// The delete button exists only in read mode, which is also the only mode that
					// creates this combo.
					_delete.setEnabled(isCustomCountry());
				}
	    	});
	    	
	    	// determine default country locale name
	    	String text = ((_config != null)
	    			? new Locale(_userLanguage, _config.getCountryCode()).
	    			getDisplayCountry(new Locale(_userLanguage))
	    			: new Locale(_userLanguage, "AT").
	    			getDisplayCountry(new Locale(_userLanguage)));
	    			
	    	// if country code for Jersey, then convert to Jersey
	    	if (text != null && text.equalsIgnoreCase("JE")) {
	    		text = JERSEY;
	    	}
	    	// add tag identifier if necessary
	    	if (_config != null && _config.getIsCustomCountry()) {	
	    		text += CUSTOM_TAG;
	    	}
	    	// set combo text
	    	_countryCombo.setText(text);
	    	_countryCombo.setLayoutData(data);

	    	createCountryButtonPanel(_country);
	    }
	    else { // mode is write
	    	// add items to text
	    	_countryText = new Text(_country, SWT.READ_ONLY | SWT.BORDER);
	    	// determine default country name
	    	String country = ((_config != null)
	    			? new Locale(_userLanguage, _config.getCountryCode()).
	    			getDisplayCountry(new Locale(_userLanguage))
	    			: new Locale(_userLanguage, "AT").
	    			getDisplayCountry(new Locale(_userLanguage)));
	    			    		
	    	// if country code for Jersey, then convert to Jersey
	    	if (country != null && country.equalsIgnoreCase("JE")) {
    			country = JERSEY;
    		}
    		// add tag identifier if necessary
	    	if (_config != null && _config.getIsCustomCountry()) {
	    		country += CUSTOM_TAG;
	    	}	    	
	    	// pad the country name if necessary
	    	while (_contCodeSizeStr != null && country.length() <= _contCodeSizeStr.length()) {
	    		country = country + " ";
	    	}
	    	// set the output text
	    	_countryText.setText(country);
	    	_countryText.pack();
	    	_countryText.setLayoutData(data);
	    	// reset the cursor
	    	_countryText.setCursor(null);
	    }
	}
	
    /**
     * Create the system id group
     * 
     * @param parent The parent composite
     */
    public void createSystemIDGroup(Composite parent) {
        Group systemID;
        GridData data;
        GridLayout layout;
        data = new GridData(GridData.FILL_BOTH);        
        systemID = new Group(parent, SWT.SHADOW_IN);
        systemID.setFont(IPSSUP.PSSU_FONT);
        systemID.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_SYSTEM_ID")); //$NON-NLS-1$
        data.grabExcessVerticalSpace = true;
        layout = new GridLayout();
        layout.marginLeft = 6;
        layout.marginRight = 6;
        layout.marginWidth = 1;
        layout.marginHeight = 1;
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = true;
        systemID.setLayout(layout);
        systemID.setLayoutData(data);
        
        Label lblsysIDH = new Label(systemID, SWT.NONE);
        lblsysIDH.setFont(IPSSUP.PSSU_FONT);
        lblsysIDH.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_SYSTEM_IDH")); //$NON-NLS-1$
        
        Label lblsysIDL = new Label(systemID, SWT.NONE);
        lblsysIDL.setFont(IPSSUP.PSSU_FONT);
        lblsysIDL.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_SYSTEM_IDL")); //$NON-NLS-1$
        
        Label lblLocationID = new Label(systemID, SWT.NONE);
        lblLocationID.setFont(IPSSUP.PSSU_FONT);
        lblLocationID.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_LOCATION_ID")); //$NON-NLS-1$
        
        createByteText(
                systemID,
                true,
                ((_config != null) ? new Integer(_config.getSystemIDH()).toString()
                        : "")); //$NON-NLS-1$

        createByteText(   
        		systemID,
                false,
                ((_config != null) ? new Integer(_config.getSystemIDL()).toString()
                        : "")); //$NON-NLS-1$	
        
        createLocationCombo(systemID);
    }

    private void createByteText(Composite parent, boolean idh, String value) {
    	Text txt;
        Composite values = new Composite(parent, SWT.NULL);   
        GridData data = new GridData();
        GridLayout layout = new GridLayout();
        data.grabExcessHorizontalSpace = true;
        layout.makeColumnsEqualWidth = false;
        layout.marginWidth = 1;
        values.setData(data);       

        layout.numColumns = 3;
        values.setLayout(layout);
        data = new GridData();
        data.horizontalSpan = 2;
        data.grabExcessHorizontalSpace = false;
        data.grabExcessVerticalSpace = true;
        data.widthHint = 30;  

        if (_write) {
        	txt = new Text(values, SWT.READ_ONLY | SWT.BORDER);
        }
        else {
        	txt = new Text(values, SWT.BORDER);
        }
        txt.setFont(IPSSUP.PSSU_FONT);
        txt.setText(value);
        // Each system ID part holds at most three characters, so the largest value is 999.
        txt.setTextLimit(3);
        txt.setLayoutData(data);
        
        data = new GridData();
        data.grabExcessHorizontalSpace = false;
        Label dot1 = new Label(values, SWT.NONE);
        dot1.setFont(IPSSUP.PSSU_FONT);
        dot1.setText(ADDRESS_SEP);
        dot1.setData(data);
        
    	if (idh) {
    		_idh = txt;
    	}
    	else {
    		_idl = txt;
    	}
    }

    private void createLocationCombo(Composite parent) {
        
        Composite values = new Composite(parent, SWT.NULL);   
        GridData data = new GridData();
        GridLayout layout = new GridLayout();
        layout.marginWidth = 1;
        layout.makeColumnsEqualWidth = false;
        layout.numColumns = 1;
        values.setLayout(layout);
        values.setLayoutData(data);        
        data = new GridData();        
        
        if (_write) {
        	Text loc = new Text(values, SWT.READ_ONLY | SWT.BORDER);
        	loc.setFont(IPSSUP.PSSU_FONT);
        	
        	loc.setText((_config != null) ? new Integer(_config
                    .getLocationID()).toString()
                    : "1");
        	loc.setData(data);
        }
        else {
        	_locCC = new Combo(values, SWT.READ_ONLY | SWT.BORDER);
        	_locCC.setFont(IPSSUP.PSSU_FONT);
        	
        	// Location IDs run from 1 to 7.
        	for (int i = 1; i < 8; i++) {
        		_locCC.add(new Integer(i).toString());
        	}
        	_locCC.setBackground(Display.getCurrent().
        			getSystemColor(SWT.COLOR_WHITE));
        	_locCC.setText(((_config != null) ? 
        			new Integer(_config.getLocationID()).toString() : "1"
        	));
        	_locCC.setLayoutData(data);
        }
    }

    private void createSecondRow(Composite parent) {
        GridData data;
        GridLayout layout;
        
        // create the second row wrapper
        Composite secondRowComposite = new Composite(parent, SWT.NULL);        
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.heightHint = 90;
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginWidth = 0;
        secondRowComposite.setLayout(layout);
        secondRowComposite.setLayoutData(data);
        
        // create timeout group
        createTimeoutGroup(secondRowComposite);
        
        // create wireless connection group
        createWirelessConnectionGroup(secondRowComposite);
    }
    
    /**
     * Create the timeout group
     * 
     * @param parent The parent composite
     */
    private void createTimeoutGroup(Composite parent) {
        
        Group ft;
        GridData data;
        GridLayout layout;
        
        // freezetime group
        ft = new Group(parent, SWT.SHADOW_IN);
        ft.setFont(IPSSUP.PSSU_FONT);        
        
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.heightHint = 90;
        data.grabExcessVerticalSpace = true;
        
        layout = new GridLayout();
        layout.numColumns = 1;
        ft.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_FREEZE_TIME")); //$NON-NLS-1$
        ft.setLayout(layout);
        ft.setLayoutData(data);       
        data = new GridData();
        data.grabExcessVerticalSpace = false;
        
        // if config is null
        if (_config == null) {
            // Later code reads the configuration with no null checks, so an empty configuration is
            // created here when the unit has none. This step runs after the country and system ID
            // groups, which handle null themselves.
            _config = new WirelessConfiguration();
        }
        data = new GridData();
        _infiniteTimeout = new Button(ft, SWT.CHECK);
        _infiniteTimeout.setFont(IPSSUP.PSSU_FONT);
        _infiniteTimeout.setText(PilzResourceManager.instance().
        		getResourceString("WIRELESS_DIALOG_LABEL_INFINITE")); //$NON-NLS-1$
        _infiniteTimeout.setSelection(_config.getInfiniteTimeout());
        _infiniteTimeout.addSelectionListener(new InfiniteSelectionListener());
        data = new GridData();
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        data.grabExcessVerticalSpace = true;
        data.widthHint = 30;
        _freezeTime = new PilzText(_dialog, ft, SWT.BORDER,
				"HELPTAG_UNITWIZARD_NAME_TEXT",
				"HELPLOCATION_UNITWIZARD_NAME_TEXT");    	
    	Text freezetxt = (Text) _freezeTime.getControl();    	
        freezetxt.setTextLimit(3);
        freezetxt.setFont(IPSSUP.PSSU_FONT);
        freezetxt.setText((new Integer(_config.getFreezeTime()).toString()));
        freezetxt.addVerifyListener(this);
        if (_write) {
            freezetxt.setEditable(false);
            freezetxt.setEnabled(false);
            _infiniteTimeout.setEnabled(false);
        }
        if (_config.getInfiniteTimeout()) {
            _freezeTime.getControl().setEnabled(false);
            // An infinite timeout shows a single placeholder character instead of a number, so the
            // freeze time text is not numeric in that state.
            freezetxt.setText(String.valueOf(CHAR_236));
        }
        else {
            _freezeTime.getControl().setEnabled(true);
        }  
        freezetxt.setLayoutData(data);
    }
    
    /**
     * Create the wireless connection group
     * 
     * @param parent The parent composite
     */
	public void createWirelessConnectionGroup(Composite parent) {
        
        Group group = new Group(parent, SWT.SHADOW_IN);
        group.setFont(IPSSUP.PSSU_FONT);
        group.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_LABEL_OPTIONAL_REMOTE")); //$NON-NLS-1$
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginWidth = 6;
        layout.verticalSpacing = 4;
        group.setLayout(layout);
        Module[] modules = TableTreeController.getCurrentUnit().getModule();
        int modCount = TableTreeController.getCurrentUnit().getModuleCount();
        Vector<String> remoteStationTypes = new Vector<String>();
        for (int i = 0; i < modCount; i++) {
            Module m = modules[i];
            // remote stations have device id 6 or 11
			boolean devId6 = (m.getDeviceId() == 6);
			boolean devId11  = (m.getDeviceId() == 11);
			// Only devices with id 6 or 11 get a checkbox, numbered in the order they appear in
			// the module list.
			if  (devId6 | devId11) {
                remoteStationTypes.add(modules[i].getName());
            }
        }
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.heightHint = 90;
        group.setLayoutData(data);
        
        data = new GridData();
        data.grabExcessVerticalSpace = false;
        
        // create button to represent optional wireless remote on dialog
        _optionalWR = new Button[remoteStationTypes.size()];
        for (int i = 0; i < remoteStationTypes.size(); i++) {
            _optionalWR[i] = new Button(group, SWT.CHECK);
            _optionalWR[i].setFont(IPSSUP.PSSU_FONT);
            _optionalWR[i].setText(PilzResourceManager.instance().getResourceString(
            		"WIRELESS_DIALOG_LABEL_REMOTE") + " &" + (1 + i)); //$NON-NLS-1$ //$NON-NLS-2$
            _optionalWR[i].setToolTipText("WR" + (1 + i) + " / " + remoteStationTypes.get(i));
            if (_write) {
                _optionalWR[i].setEnabled(false);
            }
			else {
				_optionalWR[i].setEnabled(true);
			}
			// Only the first four checkboxes are restored from the stored configuration; any
			// further ones start unchecked.
			if (i == 0) {
			    _optionalWR[i].setSelection(_config.getRemote1Optional());
			}
			if (i == 1) {
				_optionalWR[i].setSelection(_config.getRemote2Optional());
			}
			if (i == 2) {
				_optionalWR[i].setSelection(_config.getRemote3Optional());
			}
			if (i == 3) {
				_optionalWR[i].setSelection(_config.getRemote4Optional());
			}		
			
        }
    }
	
	/**
	 * Create the remote id group
	 * 
	 * @param parent The parent composite
	 */
	private void createRemoteID(Composite parent) {
	    
	    Group remoteIDGroup;
	    Label blk1;
	    GridData data;
	    GridLayout layout;
	    
	    remoteIDGroup = new Group(parent, SWT.SHADOW_IN);  
		remoteIDGroup.setFont(IPSSUP.PSSU_FONT);
		remoteIDGroup.setText(PilzResourceManager.instance().getResourceString(
				"WIRELESS_DIALOG_LABEL_REMOTE_ID")); //$NON-NLS-1$
		data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 57; 
		layout = new GridLayout();
		layout.numColumns = 1;
		remoteIDGroup.setLayout(layout);
		remoteIDGroup.setLayoutData(data);	
		
		data = new GridData();
		parent.setLayoutData(data);
		blk1 = new Label(remoteIDGroup, SWT.NONE);
		blk1.setText(" "); //$NON-NLS-1$
		data = new GridData();
		blk1.setLayoutData(data);
		_remoteId = new Combo(remoteIDGroup, SWT.READ_ONLY | SWT.BORDER);
		_remoteId.setFont(IPSSUP.PSSU_FONT);		
		int wirelessModCount = WorkspaceController.getInstance().
			getCurrentWorkspace().getWirelessModuleCount();
		
		// Remote IDs run from 0 to one less than the workspace's wireless module count. The value
		// set below is not checked against this range.
		for (int i = 0; i < wirelessModCount; i++) {
			_remoteId.add(new Integer(i).toString());
		}
		_remoteId.setFont(IPSSUP.PSSU_FONT);
		_remoteId.pack();
		_remoteId.setBackground(Display.getCurrent().
				getSystemColor(SWT.COLOR_WHITE));
		_remoteId.setText(new Integer(_remoteIdValue).toString());
		_remoteId.setFocus();
	}
	
	public void addCustomCountry(String countryName, Country customCountry) {
		// A name that is already present is replaced rather than duplicated: the old list entry is
		// removed, the name is added again, and then the whole list is re-sorted.
		_countryData.put(countryName, customCountry);

		// Add or move country to bottom of list
		if (_countryLocaleNamesList.contains(countryName)) {
			_countryLocaleNamesList.remove(countryName);
		}
		_countryLocaleNamesList.add(countryName);			
		Collections.sort(_countryLocaleNamesList);

		// Update combo box
		String[] items = new String[_countryLocaleNamesList.size()];
		_countryLocaleNamesList.toArray(items);
		_countryCombo.removeAll();	
		_countryCombo.setItems(items);
		_countryCombo.setText(countryName);
		_delete.setEnabled(true);
		
		// The dialog is re-packed because the new combo text may be wider than the widest item it
		// held before.
		pack();
	}
	
	/**
	 * Delete the specified custom country
	 * 
	 * @param countryName The name of the custom country
	 */
	public void removeCustomCountry(String countryName) {
		// Only entries carrying the custom tag can be removed, so default countries always stay in
		// the table.
		boolean isCustom = countryName.endsWith(CUSTOM_TAG);
		if (!isCustom) {
			System.err.println("ERROR: Trying to remove a default country!"); //$NON-NLS-1$
			return;
		}

		if (_countryData != null) {
			_countryData.remove(countryName);
		}
		if (_countryLocaleNamesList.contains(countryName)) {
			_countryLocaleNamesList.remove(countryName);
		}

		// Update combo box
		String[] items = new String[_countryLocaleNamesList.size()];
		_countryLocaleNamesList.toArray(items);
		_countryCombo.removeAll();
		_countryCombo.setItems(items);
		// After removal the combo shows the default country's name, that is, the same name without
		// the tag.
		_countryCombo.setText(countryName.replace(CUSTOM_TAG,"")); //$NON-NLS-1$
		_delete.setEnabled(false);
	}
	
	public String getContCode() {
		getCountryNamesAndCodes();
		// Assumes the combo text is an exact key in the country table, including any custom tag.
		// Text that matches no key gives a null cast and a NullPointerException here.
		return ((Country)_countryData.get(_countryCombo.getText())).getCountryCodeID();
	}

	public Country getCountryData() {
		
		getCountryNamesAndCodes();
		
		if (_countryData == null) {
			return null;
		}
		
		// Remove formatting
		return (Country)_countryData.get(_countryText.getText().trim());
	}
	
	/**
	 * Using the default country code data and the country code data stored
	 * for this unit, set up the combo and table entries of the chip card
	 * country codes.
	 */
	private void setupCountryCodeData() {
		// first get default countries
		getCountries();
		int defaultCountriesSize = (_defaultCountries != null) ? _defaultCountries.length : 0;
		_countryLocaleNamesList = new ArrayList<String>();
		_countryData = new Hashtable<String, Object>();
		// loop through countries
		for (int i = 0; i < defaultCountriesSize; i++) {
			String countryCodeID = ((Country) _defaultCountries[i]).getCountryCodeID();			
			// convert country code to default country locale name
			String localeName = new Locale(_userLanguage, countryCodeID).
					getDisplayCountry(_userLocale);
			// if the country code is je and the locale has no display
			// name for it, then convert to Jersey
            if (countryCodeID != null && countryCodeID.equalsIgnoreCase("je")) {
                if (countryCodeID.equalsIgnoreCase(localeName)) {
                    localeName = JERSEY;
                }
            }
			// if the locale name is greater than the largest stored modified size
			if (localeName.length() > _contCodeSize) {
                StringBuffer buf = new StringBuffer();
                // set the largest country code size
                _contCodeSize = localeName.length();
                // reset the string
                for (int j = 0; j < _contCodeSize; j++) {
                    if (j % 2 == 0) {
                        buf.append(" ");
                    }
                    buf.append(" ");
                }
                // set the country code string
                _contCodeSizeStr = localeName;
            }
			// labels are locale names, data is default country data
			_countryData.put(localeName, _defaultCountries[i]);
			_countryLocaleNamesList.add(localeName);
		}
		
		// if the config is not null
		if (_config != null) {
			// get the custom country count
			int size = _config.getCustomCountryCount();
			// loop through the custom countries
			for (int i = 0; i < size; i++) {
				// get the custom country
				CustomCountry custom = _config.getCustomCountry(i);
				// get it code id
				String countryCodeID = custom.getCountryCode();
				// convert country code to default country locale name
				String localeName = new Locale(_userLanguage, countryCodeID).
						getDisplayCountry(_userLocale);
				// if the country code is je and the locale has no display name for it
				if (countryCodeID != null && 
                        countryCodeID.equalsIgnoreCase("je")) {
                    if (countryCodeID.equalsIgnoreCase(localeName)) {
					// convert to jersey
					localeName = JERSEY;
                    }
				}
				// get the default copy of the custom country
				Country defaultCountry = (Country)_countryData.
						get(localeName);
				// get the default card data from the default country
				Object [] defaultData = defaultCountry.getCardData();
				// create locale name with the custom country tag
				localeName += CUSTOM_TAG;
				// create new copy of the custom country
				Country customCountry = new Country();
				// set its name to the locale name
				customCountry.setCountryName(localeName);
				// set its country code id to the country code id
				customCountry.sCountryCodeID(countryCodeID);

				// create new card data array for this country
				CardData[] cData = new CardData[defaultData.length];
				// loop through the card data for the country
				for (int j = 0; j < cData.length; j++) {
					// create and initialize the custom country's card data
					cData[j] = new CardData();
					cData[j].
						setAddress(((CardData)defaultData[j]).getAddress());
					// Address "0100" holds the frequency table and "0200" the pilot channels. Both
					// are hex strings, so the byte length is half the character count; a
					// 16-character string gives a length of 8. Every other field is copied
					// unchanged from the default.
					if (cData[j].getAddress().equals("0100")) {
						cData[j].setData(custom.getFrequencyTable());
						// Length of field in bytes
                        cData[j].setLen(custom.getFrequencyTable().length() / 2);						
					}
					else if (cData[j].getAddress().equals("0200")) {
						cData[j].setData(custom.getPilotChannels());
						// Length of field in bytes
						cData[j].setLen(custom.getPilotChannels().length() / 2);						
					}
					else {
						cData[j].
							setData((((CardData)defaultData[j]).getData()));
						cData[j].setLen(((CardData)defaultData[j]).getLen());
					}
				}
				customCountry.setCardData(cData);
				// Add the custom country to the data
				_countryData.put(localeName, customCountry);
				_countryLocaleNamesList.add(localeName);
			}
		}
		// sort the locale names list
		Collections.sort(_countryLocaleNamesList);		
	}
	
	public Hashtable<String, Object> getCountryNamesAndCodes() {
		
		// Country data is built lazily and only once; the null check on the names list makes later
		// calls return the cached table. While the chip card file is flagged invalid nothing is
		// built and this returns null, so callers must handle a null table.
		if (_countryLocaleNamesList == null && !ChipCardData.isFileInvalid()) {
			setupCountryCodeData();
		}
		return _countryData;
	}
	/**
	 * Returns the handle to the system id high input
	 * box.
	 * 
	 * @return The handle to the system id high input
	 * box.
	 */
	public Text getSysIDHText() {
        return _idh;
    }

	/**
	 * Returns the handle to the system id low input
	 * box.
	 * 
	 * @return The handle to the system id low input
	 * box.
	 */
	public Text getSysIDLText() {
        return _idl;
    }
	
	/**
	 * Returns the system id high input box contents.
	 * 
	 * @return The system id high input box contents.
	 */
	public String getSysIDH() {
        return _idh.getText();
    }

	/**
	 * Returns the system id low input box contents.
	 * 
	 * @return The system id low input box contents.
	 */
	public String getSysIDL() {
        return _idl.getText();
    }

	/**
	 * Returns the location id input box contents.
	 * 
	 * @return The location input box contents.
	 */
	public String getLoc() {        
        return _locCC.getText();
    }

	/**
	 * Returns the timeout input box contents.
	 * 
	 * @return The timeout input box contents.
	 */
	public String getFreezeTime() {        
        return _freezeTime.getText();
    }
	
	public boolean isInfiniteTimeout() {
		return _infiniteTimeout.getSelection();
	}
	
	/**
	 * Returns the current remote id
	 * 
	 * @return The current remote id
	 */
	public int getRemoteID() {        
        // Throws a NumberFormatException if the combo is empty, which happens when the workspace
        // has no wireless modules and the value was never set.
        return new Integer(_remoteId.getText()).intValue();
    }
	
	/**
	 * Checks to see if the selected country code
	 * is a custom one.
	 * 
	 * @return Whether or not the country code is a 
	 * custom one.
	 */
	public boolean isCustomCountry() {
		String countryName = _countryCombo.getText();
		if (countryName.endsWith(CUSTOM_TAG)) {
			return true;
		}
		return false;
	}
	
	public CustomCountry[] getCustomCountries() {
		
		// Rebuilds the custom countries from the entries in the table whose keys are tagged. The
		// order follows the hash table, not the combo.
		Vector<CustomCountry> customCountries = new Vector<CustomCountry>();		
		
		Enumeration<String> keys = _countryData.keys();
		
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			
			if (key.endsWith(CUSTOM_TAG)) {
				Country countryObj = (Country)_countryData.get(key);
				CustomCountry country = new CustomCountry();
				country.setCountryCode(countryObj.getCountryCodeID());
				Object[] data = countryObj.getCardData();
				
				if (data != null) {
					for (int c = 0; c < (data).length; c ++) {
						if (((CardData)data[c]).getAddress().equals("0100")) {
							country.setFrequencyTable(((CardData)data[c]).getData());
						}
						else if (((CardData)data[c]).getAddress().equals("0200")) {
							country.setPilotChannels(((CardData)data[c]).getData());
						}
						
						if (country.getFrequencyTable() != null &
							country.getPilotChannels() != null) {
							break;
						}
					}
					
				}	
				customCountries.add(country);
			}
		}
		
		return customCountries.toArray(
				new CustomCountry[customCountries.size()]);
	}
		
	/**
	 * Sets the next calculated remote id and displays it in the
	 * remote id combo
	 * 
	 * @param nextRemoteID The next calculated remote ID
	 */
	public void setRemoteID(int nextRemoteID) {
        _remoteIdValue = nextRemoteID;
        _remoteId.setText(new Integer(_remoteIdValue).toString());
        _remoteId.redraw();
    }
	
	/**
	 * Sets the next calculated remote id
	 * 
	 * @param nextRemoteID The next calculated remote ID
	 */
	public void setRemoteIDValue(int nextRemoteID) {
        _remoteIdValue = nextRemoteID;
    }
	
	/**
	 * Returns an array of booleans representing whether the
	 * optional WR select buttons are selected
	 * 
	 * @return an array of booleans representing whether the
	 * optional WR select buttons are selected
	 */
	public boolean[] getOptionalWR() {
        // Always returns four values. Remote stations after the fourth are ignored, and
        // stations that are not present report false.
        boolean[] values = { false, false, false, false };
        for (int i = 0; i < _optionalWR.length && i < values.length; i++) {
            values[i] = _optionalWR[i].getSelection();
        }
        return values;
    }
	
    class InfiniteSelectionListener implements SelectionListener {
        public void widgetSelected(SelectionEvent evt) {
            // toggle timeout enabled
            if (((Button) evt.getSource()).getSelection()) {
                _freezeTime.getControl().setEnabled(false);
            }
            else {
                _freezeTime.getControl().setEnabled(true);
            }
        }
        
        public void widgetDefaultSelected(SelectionEvent arg0) {
            widgetSelected(arg0);
        }
    }
    
    /**
     * Accepts only digits, and checks pasted text character by character. Empty text, such as a
     * deletion, passes, so the field can still be left empty.
     */
    public void verifyText(VerifyEvent evt) {
        String string = evt.text;
        char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++) {
            if (!('0' <= chars[i] && chars[i] <= '9')) {
                evt.doit = false;
                return;
            }
        }
    }
    
    public void processDeleteCustomCountry(SelectionEvent event) {
    	
    	String countryName = _countryCombo.getText();
    	removeCustomCountry(countryName);
    }

    public void processChannelSettingsAction(SelectionEvent event) {
    	
    	String countryName = _countryCombo.getText();
    	boolean isCustom = countryName.endsWith(WirelessBaseDialog.CUSTOM_TAG);
    	// The combo is read-only, so its text is always one of the table keys.
    	Country selectedCountry = (Country)_countryData.get(countryName);
    	String customFrequencyTable = null;
    	String customPilotChannels = null;
    	String defaultFrequencyTable = null;
    	String defaultPilotChannels = null;

    	// Get tables from the selected country being edited.
    	Object[] data = selectedCountry.getCardData();

    	// If this is a custom country, get the custom from
    	// this country and the fields from the default.
    	if (isCustom) {
        	// First get the custom data from this country.
    		if (data != null) {
    			for (int c = 0; c < (data).length; c ++) {
    				if (((CardData)data[c]).getAddress().equals("0100")) {
    					customFrequencyTable = ((CardData)data[c]).getData();
    				}
    				else if (((CardData)data[c]).getAddress().equals("0200")) {
    					customPilotChannels = ((CardData)data[c]).getData();
    				}

    				// A non-short-circuit '&' is used, which is harmless here because both sides
    				// are just null checks. The loop stops once both tables are found.
    				if (customPilotChannels != null &
    						customFrequencyTable != null) {
    					break;
    				}
    			}

    		}

    		// Set data object to the default country's table data.
        	data = ((Country)_countryData.get(countryName.replace(
        				WirelessBaseDialog.CUSTOM_TAG,""))).getCardData();
    	}

    	// Get default data.  If this is custom, get frequency
    	// and pilot channel default values.  If it is not custom,
    	// use the data retrieved from the start.
		if (data != null) {
			for (int c = 0; c < (data).length; c ++) {
				if (((CardData)data[c]).getAddress().equals("0100")) {
					defaultFrequencyTable = ((CardData)data[c]).getData();
				}
				else if (((CardData)data[c]).getAddress().equals("0200")) {
					defaultPilotChannels = ((CardData)data[c]).getData();
				}

				if (defaultPilotChannels != null &
						defaultFrequencyTable != null) {
					break;
				}
			}

		}    	
    	
    	// Create the dialog.
		WirelessChannelSettingsDialog dialog =
			new WirelessChannelSettingsDialog(
					_channelSettings.getShell(),
					countryName,
					customFrequencyTable,
					customPilotChannels,
					defaultFrequencyTable,
					defaultPilotChannels);

		// Check if the dialog was cancelled.
		if (dialog.isDialogCancelled()){
			return;
		}

		// Retrieve the new frequency table.
		String newFrequencyTable = dialog.getFrequencyTableStrToReturn();
		
		System.out.println("dev - : newFrequencyTable="+newFrequencyTable);
		
		// If the custom frequency table is unchanged, there is nothing to do.
		if (customFrequencyTable != null && 
				customFrequencyTable.equals(newFrequencyTable)) {
			return;
		}

		// No new frequency table was returned.
		if (newFrequencyTable == null) {
			// If this is a custom country and it is
			// now the same table as default, remove the
			// custom country from the list.
			if (isCustom) {
				removeCustomCountry(countryName);
			}
			return;
		}
		
		// If this is a custom country and the frequency
		// table has changed, modify the custom country.
		if (isCustom) {
			// Get the current data.
			data = selectedCountry.getCardData();
			
			// See if the frequency table has changed.
			if (!newFrequencyTable.equals(customFrequencyTable)) {
				if (data != null) {
					for (int c = 0; c < (data).length; c ++) {
						// If this is the frequency table, change the data.
						if (((CardData)data[c]).getAddress().equals("0100")) {
							((CardData)data[c]).setData(newFrequencyTable);
							// Length of field in bytes
	                        ((CardData)data[c]).setLen(newFrequencyTable.length() / 2);
						}
						else if (((CardData)data[c]).getAddress().equals("0200")) {
							((CardData)data[c]).setData(
									dialog.getPilotChannelsStrToReturn());
							// Length of field in bytes
							((CardData)data[c]).setLen(
									dialog.getPilotChannelsStrToReturn().length() / 2);
						}
					}
				}
			}
		}
		// Otherwise, this is a new custom country.
		else {
			// Create clone of country object.
			Country custom = new Country();
			// set its name to the locale name
			custom.setCountryName(selectedCountry.getCountryName() +
					WirelessBaseDialog.CUSTOM_TAG);
			// set its country code id to the country code id
			custom.sCountryCodeID(selectedCountry.getCountryCodeID());

			// create new card data array for this country
			Object[] cData = new Object[selectedCountry.getCardData().length];
			
			// Get data from the selected country.
			data = selectedCountry.getCardData();
			
			// loop through the card data for the country
			for (int c = 0; c < data.length; c++) {
				// create and initialize the custom country's card data
				CardData newData = new CardData();
				newData.
					setAddress(((CardData)data[c]).getAddress());
				newData.setData(((CardData)data[c]).getData());
								
				// If this is the frequency table, set the new values.
				if (((CardData)data[c]).getAddress().equals("0100")) {
					// Set the data to the modified one passed from the dialog.
					newData.setData(newFrequencyTable);
					// Length of field in bytes
					newData.setLen(newFrequencyTable.length() / 2);
				}
				else if (((CardData)data[c]).getAddress().equals("0200")) {
					// Set the data to the modified one passed from the dialog.
					newData.setData(dialog.getPilotChannelsStrToReturn());
					// Length of field in bytes
					newData.setLen(dialog.getPilotChannelsStrToReturn().length() / 2);
				}
				else {
					newData.setData(((CardData)data[c]).getData());
					newData.setLen(((CardData)data[c]).getLen());
				}
				
				// Set the card data.
				cData[c] = newData;
			}
			custom.setCardData(cData);
			// The table key gets the custom tag so that the combo, the delete button and the save
			// path all recognise the entry as custom.
			countryName += WirelessBaseDialog.CUSTOM_TAG;			
			addCustomCountry(countryName, custom);
		}

    }
    
    /**
	 * Pack the dialog
	 */
	public void pack() {
        
		// Layout is redone for the combo's group and its parent before the shell is packed, so the
		// new width spreads outward.
		_countryCombo.pack();
		_countryCombo.getParent().layout();
		_countryCombo.getParent().getParent().layout();
		_dialog.pack();
	}
	
	public void createCountryButtonPanel(Composite parent) {
        
		// Create edit table wrapper
        Composite pane = new Composite(parent, SWT.NULL);
        
        // Set up the button panel GUI
        GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = false;
        GridData gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER
                | GridData.HORIZONTAL_ALIGN_END);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);
        layout.numColumns = 2;
        layout.marginHeight = 0;
        layout.marginWidth = 0;              
        
        // Create delete button
        _delete = new Button(pane, SWT.PUSH);
        _delete.setImage(ModuleImageController.DELETE_IMAGE);
        GridData data = new GridData();
        data.heightHint = 23;
        _delete.setLayoutData(data);
        _delete.setFont(IPSSUP.PSSU_FONT);
        // This must run after the country combo's text has been set, because it reads that text.
        _delete.setEnabled(isCustomCountry());
        _delete.setToolTipText(PilzResourceManager.instance().getResourceString(
				"WIRELESS_DIALOG_DELETE_CUSTOM_COUNTRY_BUTTON_TOOLTIP")); //$NON-NLS-1$
        
		_delete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				processDeleteCustomCountry(event);
			}
		});
        
        // Create channel settings button
        _channelSettings = new Button(pane, SWT.PUSH);
        _channelSettings.setText(PilzResourceManager.instance().getResourceString(
        		"WIRELESS_DIALOG_CHANNEL_SETTINGS_BUTTON")); //$NON-NLS-1$
        _channelSettings.setToolTipText(PilzResourceManager.instance().getResourceString(
				"WIRELESS_DIALOG_CHANNEL_SETTINGS_BUTTON_TOOLTIP")); //$NON-NLS-1$
        
		_channelSettings.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				processChannelSettingsAction(event);
			}
		});
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.heightHint = 23;
		_channelSettings.setLayoutData(data);
		_channelSettings.setFont(IPSSUP.PSSU_FONT);
	}
}
