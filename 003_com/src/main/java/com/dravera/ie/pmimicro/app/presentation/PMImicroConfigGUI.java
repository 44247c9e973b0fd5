package com.dravera.ie.pmimicro.app.presentation;

import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.IMessageBox;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.IPMImicroWindow;
import com.dravera.ie.pmimicro.app.application.PMImicroImages;
import com.dravera.ie.pmimicro.app.application.PMImicroModifiedListener;
import com.dravera.ie.pmimicro.dialogs.presentation.AboutDlg;
import com.dravera.ie.pmimicro.dialogs.presentation.DownloadProgressDialog;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.model.devicesettings.Language;
import com.dravera.ie.pmimicro.model.usersettings.User;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/*******************************************************************************
 * This class handles the Main GUI for the Configuration Tool application.
 * 
 ******************************************************************************/

public class PMImicroConfigGUI implements IPMImicroWindow {

    private Label _pssProjectPathLabel;
    private Button _changeProject;
    private Text _pssProjectPath;
    private Button _exitButton;
    private Button _saveButton;
    private Button _helpButton;
    private Button _importButton;

    private Composite _buttonComp;

    private TabItem _userSettingsTab;
    private TabItem _deviceSettingsTab;
    private TabItem _timeDateTab;
    private TabItem _downloadTab;
    private TabFolder _configTabFolder;

    private Display _display = Display.getDefault();

    // the shell of this window
    protected Shell _shell;

    // Tab Contents
    private PMImicroUserSettingsTab _userSettingsContent;
    private PMImicroDeviceSettingsTab _deviceSettingsContent;
    private PMImicroTimeDateTab _timeDateContent;
    private PMImicroDownloadTab _downloadTabContent;

    // handle for the model
    private IPMImicroApp _app;

    // Handles showing message boxes
    private IMessageBox _messageBox;

    // handles the retrieval of all images used in the GUI
    private PMImicroImages _pmiImages;

    // traverse key filter for the tab folder
    private TabFolderKeyListener _tabListener;
    private Label label;

    // the transparent icon copies set on the shell
    private Image[] _shellIcons;

    /**
     * Constructor
     * 
     * @param app
     *            the application
     * @param msgBox
     *            the message box for displaying message boxes to the user
     * @param parent
     *            the parent shell
     */
    public PMImicroConfigGUI(final IPMImicroApp app, final IMessageBox msgBox, Shell parent) {
        _app = app;
        _pmiImages = new PMImicroImages();
        // createContents needs _app and _pmiImages, so both are set before it runs.
        createContents(parent);

        // save reference to _messageBox and give the shell to it if it is of the correct
        // type
        _messageBox = msgBox;
        // Only a PMImicroMessageBox gets the shell, and it gets it after createContents, because
        // _shell does not exist before that.
        if (_messageBox instanceof PMImicroMessageBox) {
            ((PMImicroMessageBox)_messageBox).setShell(_shell);
        }
    }

    /**
     * Opens up the main dialog.
	 * @wbp.parser.entryPoint
     */
    public void open() {
        // Packing must happen before centering, because centerDialog reads the packed size.
        _shell.layout();
        _shell.pack();
        centerDialog();
        _shell.open();
        // Waiting
        while (!_shell.isDisposed()) {
            // This is the SWT event loop. It dispatches pending events and sleeps when idle, and
            // it blocks the caller until the shell is disposed.
            if (!_display.readAndDispatch()) {
                _display.sleep();
            }
        }
        // close everything connected to the connection
        DownloadManager.getInstance().destroy(3000);
        dispose();
    }

    /**
     * Releases the images and removes the traverse filter
     */
    public void dispose() {
        // This also disposes the images fetched from _pmiImages. The two transparent icon
        // copies built in createContents are disposed separately.
        _pmiImages.disposeAllImages();
        for (Image icon : _shellIcons) {
            icon.dispose();
        }
        // The traverse filter was added on the Display, not on the shell. It outlives the shell
        // and would keep receiving events unless it is removed here.
        Display.getCurrent().removeFilter(SWT.Traverse, _tabListener);
    }

    /**
     * Centers the shell on the primary monitor
     */
    private void centerDialog() {
        int currWidth = Display.getCurrent().getPrimaryMonitor().getClientArea().width;
        int currHeight = Display.getCurrent().getPrimaryMonitor().getClientArea().height;
        Point point = _shell.getSize();
        int width = point.x;
        int height = point.y;

        // Shell size is subtracted from the primary monitor's client area. For example, a
        // 1920x1080 area and an 800x600 shell give (560, 240). The result can go negative if the
        // shell is larger than the area.
        int x = (currWidth - width) / 2;
        int y = (currHeight - height) / 2;
        _shell.setLocation(x, y);
    }

    /**
     * Create contents of the window.
     */
    protected void createContents(Shell parent) {
    	_shell = new Shell(parent, SWT.TITLE | SWT.CLOSE | SWT.APPLICATION_MODAL);
    	_shell.addHelpListener(new ShellHelpListener());
    	_shell.addShellListener(new ShellShellListener());

        // set the icon which will be displayed in the upper left corner of the GUI
        Image img16 = _pmiImages.getImage("/images/PMImicro_download_16x16_v5.png");
        Image img32 = _pmiImages.getImage("/images/PMImicro_download_32x32_v5.png");
        // do the transparenting (the image itself has not transparency)
        ImageData imgData = img16.getImageData(); // 16*16
        // Magenta in each icon's palette is marked as transparent. The icons are copied into new
        // Images, because ImageData changes do not affect the existing Image.
        int pixel = imgData.palette.getPixel(new RGB(255, 0, 255)); // magenta
        imgData.transparentPixel = pixel;
        Image img_16_Transparent = new Image(Display.getCurrent(), imgData);
        imgData = img32.getImageData(); // 32*32
        pixel = imgData.palette.getPixel(new RGB(255, 0, 255)); // magenta
        imgData.transparentPixel = pixel;
        // These copies are owned by this class and never go through _pmiImages.
        Image img_32_Transparent = new Image(Display.getCurrent(), imgData);
        _shellIcons = new Image[] {img_16_Transparent, img_32_Transparent};
        _shell.setImages(_shellIcons);

        // show about window with a right click
        _shell.setMenu(this.getAboutPopUpMenu());

        // Panel definition
        GridLayout gridLayout = new GridLayout();
        // Three columns hold the label, the path text and the change button. The tab folder and
        // the button row each span all 3 columns.
        gridLayout.numColumns = 3;
        gridLayout.verticalSpacing = 12;
        gridLayout.marginWidth = 12;
        gridLayout.marginHeight = 12;
        gridLayout.horizontalSpacing = 6;
        _shell.setLayout(gridLayout);
        _shell.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.APPLICATION_NAME"));
        // DIA_OVERVIEW

        {
            // pss Project Path Label
        	_pssProjectPathLabel = new Label(_shell, SWT.NONE);
            _pssProjectPathLabel.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.LABEL_PROJECT_LOCATION"));
            // DIA_OVERVIEW_EDIT
            { // pss Project Path Text
            	// The path is read only, so it changes only through setProjectName. The 100 width
            	// hint stops a long path from widening the packed shell.
            	_pssProjectPath = new Text(_shell, SWT.BORDER | SWT.READ_ONLY);
                GridData gd = new GridData(GridData.FILL_HORIZONTAL);
                gd.widthHint = 100;
                _pssProjectPath.setLayoutData(gd);
            }
            { // change project
            	_changeProject = new Button(_shell, SWT.NONE);
            	_changeProject.addSelectionListener(new ChangeProjectSelectionListener());
            	_changeProject.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.BUTTON_CHANGE_PROJECT"));
                // DIA_OVERVIEW_BTN_CHANGE_PROJECT
            	_changeProject.setVisible(PMImicroMain._isWinPro);
            }
        }

        { // tabfolder containing all settings
        	_configTabFolder = new TabFolder(_shell, SWT.NONE);
            GridData gd = new GridData(GridData.FILL_BOTH);
            gd.horizontalSpan = 3;
            _configTabFolder.setLayoutData(gd);
            // FOC_TAB

            // show about window with a right click
            _configTabFolder.setMenu(this.getAboutPopUpMenu());

            // Initialize listener for traverse keys within the tabs
            _tabListener = new TabFolderKeyListener(_configTabFolder);
            // The filter is global to the Display and must be removed in dispose().
            Display.getCurrent().addFilter(SWT.Traverse, _tabListener);

            {
                // tab for download
            	_downloadTab = new TabItem(_configTabFolder, SWT.NONE);
            	_downloadTab.setImage(_pmiImages.getImage("/images/ButtonBack3.gif"));
            	_downloadTab.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.TAB_DOWNLOAD"));
                // DIA_OVERVIEW_TAB_DOWNLOAD
            	_downloadTabContent = new PMImicroDownloadTab(_configTabFolder, _app, SWT.NONE);
            	_downloadTab.setControl(_downloadTabContent);
            }
            {
                // tab for user settings
            	_userSettingsTab = new TabItem(_configTabFolder, SWT.NONE);
            	_userSettingsTab.setImage(_pmiImages.getImage("/images/Users2.gif"));
            	_userSettingsTab.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.TAB_USER_SETTINGS"));
                // DIA_OVERVIEW_TAB_USER_SETTINGS
            	_userSettingsContent = new PMImicroUserSettingsTab(_configTabFolder, _app,  SWT.NONE);
            	_userSettingsTab.setControl(_userSettingsContent);
            }
            { // tab for device settings
            	_deviceSettingsTab = new TabItem(_configTabFolder, SWT.NONE);
            	_deviceSettingsTab.setImage(_pmiImages.getImage("/images/PMImicro_Device.gif"));
            	_deviceSettingsTab.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.TAB_DEVICE_SETTINGS"));
                // DIA_OVERVIEW_TAB_DEVICE_SETTINGS
            	_deviceSettingsContent = new PMImicroDeviceSettingsTab(_configTabFolder, _app, SWT.NONE);
            	_deviceSettingsTab.setControl(_deviceSettingsContent);
            }
            { // tab for setting time and date
            	_timeDateTab = new TabItem(_configTabFolder, SWT.NONE);
            	_timeDateTab.setImage(_pmiImages.getImage("/images/Clock.gif"));
            	_timeDateTab.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.TAB_TIME_DATE"));
                // DIA_OVERVIEW_TAB_TIME_DATE
            	_timeDateContent = new PMImicroTimeDateTab(_configTabFolder, _app, SWT.NONE);
            	_timeDateTab.setControl(_timeDateContent);
            }
        }
        { // Composite for containing the buttons of the main GUI
        	_buttonComp = new Composite(_shell, SWT.NONE);
            GridLayout gd2 = new GridLayout();
            gd2.horizontalSpacing = 6;
            gd2.verticalSpacing = 6;
            gd2.marginWidth = 0;
            gd2.marginHeight = 0;
            // The four equal-width columns keep Import, Save, Exit and Help the same size. Import
            // still keeps its slot when it is hidden.
            gd2.makeColumnsEqualWidth = true;
            gd2.numColumns = 4;
            _buttonComp.setLayout(gd2);
            GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
            gd.horizontalSpan = 3;
            _buttonComp.setLayoutData(gd);

            {
                // btnImport
            	_importButton = new Button(_buttonComp, SWT.NONE);
            	_importButton.addSelectionListener(new ImportButtonSelectionListener());
            	_importButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
            	_importButton.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.BUTTON_IMPORT"));
                // DIA_OVERVIEW_BTN_IMPORT
            	_importButton.setVisible(PMImicroMain._isWinPro);
            }
            { // btnSave
            	_saveButton = new Button(_buttonComp, SWT.NONE);
            	_saveButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
            	PilzButton.setupButton(_saveButton);
            	_saveButton.addSelectionListener(new SaveButtonSelectionListener());
            	_saveButton.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.BUTTON_SAVE"));
                // DIA_OVERVIEW_BTN_SAVE
            }
            { // btnExit
            	_exitButton = new Button(_buttonComp, SWT.NONE);
            	_exitButton.addSelectionListener(new ExitButtonSelectionListener());
            	_exitButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
            	_exitButton.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.BUTTON_EXIT"));
                // DIA_OVERVIEW_BTN_EXIT
            }
            { // btnHelp
            	_helpButton = new Button(_buttonComp, SWT.NONE);
            	_helpButton.addSelectionListener(new HelpButtonSelectionListener());
            	_helpButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
            	_helpButton.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.BUTTON_HELP"));
                // DIA_OVERVIEW_BTN_HELP
            }
        }

        // The modified flag is reset after all tabs are built, so any change marked during
        // construction does not count as an unsaved change.
        _configTabFolder.setSelection(0);
        // initialize the listener to get informed of changes in the configuration tool
        PMImicroModifiedListener.getInstance().addControl(_saveButton);
        PMImicroModifiedListener.getInstance().setModified(false);
    }

    /**
     * Returns a popup menu with an about option
     * 
     * @return Menu
     */
    public Menu getAboutPopUpMenu() {
        // Each call builds a new menu owned by _shell. The shell and the tab folder each get their
        // own instance.
        Menu pop = new Menu(_shell, SWT.POP_UP);
        MenuItem item = new MenuItem(pop, SWT.NONE);
        item.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.ABOUT"));
        // DIA_OVERVIEW_ABOUT
        item.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
            }

            public void widgetSelected(SelectionEvent e) {
                // The About dialog is parented to this shell, and its handling happens in the
                // AboutDlg constructor.
                new AboutDlg(_shell, _app);
            }
        });
        return pop;
    }

    /**
     * Sets the default focus
     */
    public void setDefaultFocus() {
        _downloadTabContent.setDefaultFocus();
    }

    /**
     * Sets the location of the pss project
     * 
     * @param location
     *            the location of the project
     */
    public void setProjectName(String location) {
        _pssProjectPath.setText(location);
    }

    /**
     * This method will return true if the Pwd Protect Logfile option is checked,
     * false otherwise.
	 * 
     */
    public boolean getPwdProtectLogfile() {
        return _userSettingsContent.getPwdProtectLogfile();
    }

    /**
     * This method will set the Password protect to the logfile
     * 
     * @param protect
     *            true if password protecting the logfile, false otherwise.
     */
    public void setPwdProtectLogfile(boolean protect) {
        _userSettingsContent.setPwdProtectLogfile(protect);
    }

    /**
     * This method will return true if the Pwd Protect Settings option is checked
     * 
     * @return true if password protecting the Settings, false otherwise.
     */
    public boolean getPwdProtectSettings() {
        return _userSettingsContent.getPwdProtectSettings();
    }

    /**
     * This method will set the Password protect to the Settings
     * 
     * @param protect
     *            true if password protecting the settings, false otherwise.
     */
    public void setPwdProtectSettings(boolean protect) {
        _userSettingsContent.setPwdProtectSettings(protect);
    }

    /**
     * This method will set the current selection of the User Activity Timeout combo
     * box. NOTE: This should be used to set the selection, not to change the list
     * 
     * @param userActivityTimeout
     *            the new selection for the box. The list must be filled before this
     *            method is called.
     */
    public void setUserActivityTimeout(String userActivityTimeout) {
        _deviceSettingsContent.setUserActivityTimeout(userActivityTimeout);
    }

    /**
     * This method will return the index of the current selection of the User Activity
     * Timeout
     * 
     * @return the index of the current selection of the User Activity Timeout
     */
    public int getUserActivityTimeout() {
        return _deviceSettingsContent.getUserActivityTimeout();
    }

    /**
     * This method will set the list of user activity timeout strings.
     * 
     * @param options
     *            the String list of user activity timeout options in it
     */
    public void setUATOptions(String[] options) {
        _deviceSettingsContent.setUATOptions(options);
    }

    /**
     * This method will set the current selection of the Backlight combo box. NOTE: This
     * should be used to set the selection, not to change the list
     * 
     * @param backlight
     *            the new selection for the box. The list must be filled before this
     *            method is called.
     */
    public void setBacklight(String backlight) {
        _deviceSettingsContent.setBacklight(backlight);
    }

    /**
     * This method will return the index of the current selection of the Backlight Time
     * Out
     * 
     * @return the index of the current selection of the Backlight Time Out
     */
    public int getBacklight() {
        return _deviceSettingsContent.getBacklight();
    }

    /**
     * This method will set the list of Backlight strings.
     * 
     * @param options
     *            the String list of Backlight options in it
     */
    public void setBacklightOptions(String[] options) {
        _deviceSettingsContent.setBacklightOptions(options);
    }

    /**
     * This method will set the current selection of the Connected Device combo box.
     * NOTE: This should be used to set the selection, not to change the list
     * 
     * @param connDevice
     *            the new selection for the box. The list must be filled before this
     *            method is called.
     */
    public void setConnectedDevice(String connDevice) {
        _deviceSettingsContent.setConnectedDevice(connDevice);
    }

    /**
     * This method will return the index of the current selection of the Connected
     * Device
     * 
     * @return the index of the current selection of the Connected Device
     */
    public int getConnectedDevice() {
        return _deviceSettingsContent.getConnectedDevice();
    }

    /**
     * This method will set the list of Connected Device strings.
     * 
     * @param options
     *            the String list of Connected Device options in it
     */
    public void setConnectedDeviceOptions(String[] options) {
        _deviceSettingsContent.setConnDevOptions(options);
    }

    /**
     * This method will set the current selection of the Communications Port combo box.
     * NOTE: This should be used to set the selection, not to change the list
     * 
     * @param type
     *            the new selection for the box. The list must be filled before this
     *            method is called.
     */
    public void setCommunicationsPort(String type) {
        _deviceSettingsContent.setCommunicationsPort(type);
    }

    /**
     * This method will return the index of the current selection of the Communications
     * Port
     * 
     * @return the index of the current selection of the Communications Port
     */
    public int getCommunicationsPort() {
        return _deviceSettingsContent.getCommunicationsPort();
    }

    /**
     * This method will set the list of Communications Port strings.
     * 
     * @param options
     *            the String list of Communications Port options in it
     */
    public void setCommunicationsPortOptions(String[] options) {
        _deviceSettingsContent.setCommPortOptions(options);
    }

    /**
     * This method will set the current selection of the Flashing Frequency combo box.
     * NOTE: This should be used to set the selection, not to change the list
     * 
     * @param flashingFreq
     *            the new selection for the box. The list must be filled before this
     *            method is called.
     */
    public void setFlashingFrequency(String flashingFreq) {
        _deviceSettingsContent.setFlashingFrequency(flashingFreq);
    }

    /**
     * This method will return the index of the current selection of the Flashing
     * Frequency
     * 
     * @return the index of the current selection of the Flashing Frequency
     */
    public int getFlashingFrequency() {
        return _deviceSettingsContent.getFlashingFrequency();
    }

    /**
     * This method will set the list of Flashing Frequency strings.
     * 
     * @param flashingFreqOptions
     *            the String list of Flashing Frequency options in it
     */
    public void setFlashingFreqOptions(String[] flashingFreqOptions) {
        _deviceSettingsContent.setFlashingFreqOptions(flashingFreqOptions);
    }
    
    /**
     * sets the size of the event list
     * 
     * @param eventListSize
     * 			  the number of events
     */
    public void setEventListSize(int eventListSize) {
    	_deviceSettingsContent.setEventListSize(eventListSize);
    }

    /**
     * returns the size of the event list
     * @return
     * 				the number of events
     */
    public int getEventListSize(){
    	return _deviceSettingsContent.getEventListSize();
    }

    /**
     * This method will set the current selection of the Default Language combo box.
     * NOTE: This should be used to set the selection, not to change the list
     * 
     * @param defaultLanguage
     *            the new selection for the box. The list must be filled before this
     *            method is called.
     */
    public void setDefaultLanguage(Language defaultLanguage) {
        _deviceSettingsContent.setDefaultLanguage(defaultLanguage);
    }

    /**
     * This method will return the current selection of the Default Language
     * 
     * @return the current selection of the Default Language
     */
    public Language getDefaultLanguage() {
        return _deviceSettingsContent.getDefaultLanguage();
    }

    /**
     * This method will set the list of languages.
     * 
     * @param languages
     *            the Language list
     */
    public void setLanguages(Language[] languages) {
        _deviceSettingsContent.setLanguages(languages);
    }

    /**
     * This method will get the list of languages.
     * 
     * @return languages
     *            the Language list
     */
    public Language[] getLanguages() {
        return _deviceSettingsContent.getLangauges();
    }

    /**
     * This method will close the shell of the GUI
     */
    public void close() {
        // close() fires shellClosed, so the save prompt and teardown also run from here and can be
        // cancelled.
        _shell.close();
    }

    /**
     * This method will set the list of users
     * 
     * @param users
     *            the array of users
     */
    public void setUsers(User[] users) {
        _userSettingsContent.setUsers(users);
    }

    public User[] getUsers() {
        return _userSettingsContent.getUsers();
    }

    /**
     * This method sets the displayed PMI time and date
     * 
     * @param time
     *            the time and date as returned by the PMI
     */
    public void setPMImicroSystemTime(long time) {
        _timeDateContent.setPMImicroTimeDate(time);
    }
    
    /**
     * This method sets the set time and date string unknown
     */
    public void setUnknownPMImicroTime() {
        _timeDateContent.setUnknownPMImicroTime();
    }

    /**
     * This method sets the option whether to use the PCs system time for setting PMImicro time
     * 
     * @param usePC
     *            true if the PMImicro time should be set to the PCs time
     */
    public void setUsePCSystemTime(boolean usePC) {
        _timeDateContent.setUsePCSystemClock(usePC);
    }

    /**
     * This method reveals the option whether to use the PCs system time for setting
     * PMImicro time
     * 
     * @return true if the PMImicro time should be set to the PCs time
     */
    public boolean getUsePCSystemClock() {
        return _timeDateContent.getUsePCSystemClock();
    }

    /**
     * Sets the download config checkbox
     * 
     * @param downloadConfig
     *            true if this option should be checked, false otherwise
     */
    public void setDownloadConfig(boolean downloadConfig) {
        _downloadTabContent.setDownloadConfig(downloadConfig);
    }

    /**
     * Returns the download config option
     * 
     * @return true if it is checked, false otherwise
     */
    public boolean getDownloadConfig() {
        return _downloadTabContent.getDownloadConfig();
    }

    /**
     * Sets the download direct checkbox
     * 
     * @param downloadDirect
     *            true if this option should be checked, false otherwise
     */
    public void setDownloadDirect(boolean downloadDirect) {
        _downloadTabContent.setDownloadDirect(downloadDirect);
    }

    /**
     * Returns the download direct option
     * 
     * @return true if it is checked, false otherwise
     */
    public boolean getDownloadDirect() {
        return _downloadTabContent.getDownloadDirect();
    }

    /**
     * Sets the download diagnostics checkbox
     * 
     * @param downloadDiagnostics
     *            true if this option should be checked, false otherwise
     */
    public void setDownloadDiagnostics(boolean downloadDiagnostics) {
        _downloadTabContent.setDownloadDiagnostics(downloadDiagnostics);
    }

    /**
     * Returns the download diagnostics option
     * 
     * @return true if it is checked, false otherwise
     */
    public boolean getDownloadDiagnostics() {
        return _downloadTabContent.getDownloadDiagnostics();
    }

    /**
     * sets the download full checkbox
     * 
     * @param downloadFull
     *            true if this option should be checked, false otherwise
     */
    public void setDownloadFull(boolean downloadFull) {
        _downloadTabContent.setDownloadFull(downloadFull);
    }

    /**
     * Returns the download full option
     * 
     * @return true if it is checked, false otherwise
     */
    public boolean getDownloadFull() {
        return _downloadTabContent.getDownloadFull();
    }

    /**
     * Returns the pc connection value
     * 
     * @return the pc connection parameter
     */
    public String getPCConnection() {
        return _downloadTabContent.getPCConnection();
    }

    /**
     * Sets the pc connection combobox
     * 
     * @param connection
     *            the pc connection parameter
     */
    public void setPCConnection(String connection) {
        _downloadTabContent.setPCConnection(connection);
    }

    /**
     * Sets the baudRate combobox options
     * 
     * @param baudRateOptions
     *            the array of options for this combobox
     */
    public void setBaudRateOptions(String[] baudRateOptions) {
        _downloadTabContent.setBaudRateOptions(baudRateOptions);
    }

    /**
     * Sets the baudRate value
     * 
     * @param baudRate
     *            the value of the baudRate
     */
    public void setBaudRate(String baudRate) {
        _downloadTabContent.setBaudRate(baudRate);
    }

    /**
     * Returns the baudRate index
     * 
     * @return the index of the baud rate
     */
    public int getBaudRate() {
        return _downloadTabContent.getBaudRate();
    }

    /**
     * Sets the backup id combobox options
     * 
     * @param backupIDOptions
     *            the array of options for this combobox
     */
    public void setBackupIDOptions(String[] backupIDOptions) {
        _downloadTabContent.setBackupIDOptions(backupIDOptions);
    }

    /**
     * Sets the backupID value
     * 
     * @param backupID
     *            the value of the backup id
     */
    public void setBackupID(String backupID) {
        _downloadTabContent.setBackupID(backupID);
    }

    /**
     * Returns the backup id index
     * 
     * @return the index of the backup id
     */
    public int getBackupID() {
        return _downloadTabContent.getBackupID();
    }

    /**
     * Sets the download location
     * 
     * @param downloadLocation
     *            the downlocation location
     */
    public void setDownloadLocation(String downloadLocation) {
        _downloadTabContent.setDownloadLocation(downloadLocation);
    }

    /**
     * Returns the download location
     * 
     * @return the downlocation location
     */
    public String getDownloadLocation() {
        return _downloadTabContent.getDownloadLocation();
    }

    /**
     * Sets enabled value for the viewLog button
     * 
     * @param enabled
     *            boolean display info
     */
    public void setViewLogEnabled(boolean enabled) {
        _downloadTabContent.setViewLogEnabled(enabled);
    }

    /**
     * Sets the combo box of the display mode to the list of options
     * 
     * @param options
     *            the list of options
     */
    public void setDisplayMode(String[] options) {
        _deviceSettingsContent.setDisplayMode(options);
    }

    /**
     * Sets the default selection for the display mode
     * 
     * @param defaultDisplayMode
     *            the default display mode
     */
    public void setDefaultDisplayMode(String defaultDisplayMode) {
        _deviceSettingsContent.setDefaultDisplayMode(defaultDisplayMode);
    }

    /**
     * Returns the index of the current display mode selection
     * 
     * @return the index of the current display mode selection
     */
    public int getDisplayMode() {
        return _deviceSettingsContent.getDisplayMode();
    }

    /**
     * Sets the combo box for the delete popup message selection to the list of options
     * 
     * @param options
     *            the list of options
     */
    public void setDeletePopupMess(String[] options) {
        _deviceSettingsContent.setDeletePopupMess(options);
    }

    /**
     * Sets the default selection for the delete popup message selection
     * 
     * @param defaultDisplayMode
     *            the default delete popup message selection
     */
    public void setDefaultDeletePopupMess(String defaultDisplayMode) {
        // This passes a single String, not the options array, to setDeletePopupMess, so it uses
        // the String overload for the selection.
        _deviceSettingsContent.setDeletePopupMess(defaultDisplayMode);
    }

    /**
     * Returns the index of the current delete popup message selection
     * 
     * @return the index of the current delete popup message selection
     */
    public int getDeletePopupMess() {
        return _deviceSettingsContent.getDeletePopupMess();
    }

    /**
     * This class handles the selection even of changing the project.
     * 
     */
    private class ChangeProjectSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            // Unsaved changes are checked before switching projects. Cancel aborts the switch
            // entirely, Yes saves and then opens the chooser, and No opens the chooser and drops
            // the changes.
            if (PMImicroModifiedListener.getInstance().isModified()) {
                int message = showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.CHANGE_PROJECT_NOT_SAVED"), SWT.ICON_WARNING,
                        SWT.YES | SWT.NO | SWT.CANCEL);
                if (message != SWT.CANCEL) {
                    if (message == SWT.YES) {
                        // save the project
                        _app.handleSaveConfiguration();
                    }
                    // open the dialog and change the project
                    openChangeProjectDialog();
                }
            } else {
                // just open the dialog to show all files/dirs
                openChangeProjectDialog();
            }
        }

        /**
         * Opens the file dialog for choosing the project
         */
        private void openChangeProjectDialog() {
            // open the file dialog in order to choose a new PSS project
            // FILE_CHOOSER
            FileDialog fileDlg = new FileDialog(_shell);
            fileDlg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.CHOOSE_LOCATION_MESSAGE"));
            fileDlg.setFilterNames(new String[]{PMImicroResourceManager.instance().getResourceString("MAIN_GUI.PSS_WINPRO_PROJECT")});
            fileDlg.setFilterExtensions(new String[]{"*.pss"});
            // The filter path starts at the currently shown project location. If the text is
            // empty, the dialog opens at the platform default location.
            fileDlg.setFilterPath(_pssProjectPath.getText());
            String filePath = fileDlg.open();
            // user has selected a location
            if ((filePath != null) && !filePath.equalsIgnoreCase("")) {
                // correct ending?
                if (filePath.endsWith(".pss")) {
                    // file exists?
                    File tempFile = new File(filePath);
                    if (tempFile.exists()) {
                        // load the model
                        _app.handleChangeProject(filePath);
                    } else {
                        // MESSAGE_BOX
                        showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.INVALID_PROJECT_DIRECTORY"), SWT.ICON_ERROR,
                                SWT.OK);
                        // On an invalid choice the dialog reopens itself recursively. The loop
                        // only ends when the user picks an existing .pss file or cancels, which
                        // returns null.
                        openChangeProjectDialog();
                    }
                } else {
                    // MESSAGE_BOX
                    showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.INVALID_PROJECT_DIRECTORY"), SWT.ICON_ERROR,
                            SWT.OK);
                    openChangeProjectDialog();
                }
            }
        }

    }
    
    /**
     * This class handles the import button pressed event
     * 
     */
    private class ImportButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            openChangeProjectDialog();
        }
        
        /**
         * Opens the file dialog for choosing the project to import
         */
        private void openChangeProjectDialog() {
        	// open the file dialog in order to choose a PSS project
        	// FILE_CHOOSER
        	FileDialog fileDlg = new FileDialog(_shell, SWT.SYSTEM_MODAL);
        	fileDlg.setText(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.IMPORT_MESSAGE"));
        	fileDlg.setFilterNames(new String[]{PMImicroResourceManager.instance().getResourceString("MAIN_GUI.PSS_WINPRO_PROJECT")});
        	fileDlg.setFilterExtensions(new String[]{"*.pss"});
        	fileDlg.setFilterPath(_pssProjectPath.getText());
        	String filePath = fileDlg.open();
        	// user has selected a location
        	if ((filePath != null) && !filePath.equalsIgnoreCase("")) {
        		_app.handleImportProject(filePath);
        	}
        }
    }

    /**
     * This class handles the save button pressed event
     * 
     */
    private class SaveButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            _app.handleSaveConfiguration();
        }
    }

    /**
     * This class handles the exit button
     * 
     */
    private class ExitButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            _app.handleExit();
        }
    }

    /**
     * This class handles the Help button selection
     * 
     */
    private class HelpButtonSelectionListener extends SelectionAdapter {
        public void widgetSelected(SelectionEvent e) {
            // The same help id is used by both the Help button and the shell's help request.
            _app.handleHelp("DIA_MAIN_WINDOW");
        }
    }

    /**
     * show a message box
     * 
     * @param message
     *            the message to show on the MessageBox
     * @param type
     *            the style of the message box's icon
     * @param style
     *            the style of the message box's buttons
     */
    public int showMessageBox(String message, int type, int style) {
        // The icon and button styles are OR'd into one SWT style. The return value is the SWT id
        // of the pressed button, for example SWT.YES.
        return _messageBox.showMessageBox(message, type | style);
    }

    /**
     * This forcefully activates the shell. This is especially for the first display of
     * the main dialog.
     */
    public void activateShell() {
        // The shell forces both activation and keyboard focus, so the window comes to the front
        // the first time it is shown.
        _shell.forceActive();
        _shell.forceFocus();
    }

    /**
     * This method will tell the GUI to update a user and marks the configuration as
     * modified.
     * 
     * @param user
     *            the user to update
     */
    public void updateUsers(User user) {
        _userSettingsContent.updateUsers(user);
        // Updating a user always marks the configuration as modified, which affects the save
        // prompt on close and on project change.
        PMImicroModifiedListener.getInstance().setModified(true);
    }

    /**
     * Sets the cursor inside the main GUI to hourglass if <code>on</code> is
     * <code>true</code>
     * 
     * @param on
     *            boolean controlling this behavior
     **/
    public void setHourGlassCursor(boolean on) {
        // The cursor is set on the shell only, and false restores the standard arrow.
        if (on) {
            _shell.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_WAIT));
        } else {
            _shell.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW));
        }
    }

    /**
     * This class handles the ShellEvents for closing this window
     * 
     */
    private class ShellShellListener extends ShellAdapter {
        /**
         * Runs for both the window's close button and close(). On a dirty config, Cancel vetoes
         * the close through e.doit = false; Yes saves first and No skips the save. Both of those
         * then take the same teardown path as the clean case.
         */
        public void shellClosed(ShellEvent e) {
            if (PMImicroModifiedListener.getInstance().isModified()) {
                int message = showMessageBox(PMImicroResourceManager.instance().getResourceString("MAIN_GUI.SAVE_BEFORE_EXIT_MESSAGE"), SWT.ICON_WARNING,
                        SWT.YES | SWT.NO | SWT.CANCEL);
                if (message == SWT.CANCEL) {
                    // Setting doit to false keeps the shell open; nothing has been unlocked or
                    // closed at this point, so the project stays in its current state.
                    e.doit = false;
                } else {
                    if (message == SWT.YES) {
                        // save the modified PSS document first
                        _app.handleSaveConfiguration();
                    }
                    // unlock the project files
                    _app.getModel().unlockFiles();
                    // remove all controls from the modified manager
                    PMImicroModifiedListener.getInstance().removeAllControls();
                    // close the connection
                    try {
                        // A DownloadToolsException from closing the connection is swallowed, so a
                        // failed disconnect can never stop the window from closing.
                        DownloadManager.getInstance().closeConnection();
                    } catch (DownloadToolsException e1) {
                    	// shell is closing - we don't care
                    }
                    e.doit = true;
                    _app.disposeModelAndGUI();
                }
            } else {
                // unlock the project files
                _app.getModel().unlockFiles();
                // remove all controls from the modified manager
                PMImicroModifiedListener.getInstance().removeAllControls();
                // close the connection
                try {
                    DownloadManager.getInstance().closeConnection();
                } catch (DownloadToolsException e1) {
                	// shell is closing - we don't care
                }
                e.doit = true;
                _app.disposeModelAndGUI();
            }
        }
    }

    /**
     * This class handles the help request for the main window
     * 
     */
    private class ShellHelpListener implements HelpListener {
        public void helpRequested(HelpEvent e) {
            _app.handleHelp("DIA_MAIN_WINDOW");
        }
    }

    /**
     * returns the string of the currently selected baud rate
     * 
     * @return the string of the currently selected baud rate
     */
    public String getBaudRateString() {
        return _downloadTabContent.getBaudRateString();
    }

    /**
     * Creates a new download progress dialog for this shell
     */
    public IProgressDialog getDownloadProgressDialog(ProblemList list, boolean disposeAfterDownload) {
        // Progress dialogs are parented to this shell. The flag controls whether the dialog is
        // disposed after the download.
        return new DownloadProgressDialog(_shell, list, disposeAfterDownload);
    }
    
    /**
     * Method returns the img retrieval
     * @return the image retrieval
     */
    public PMImicroImages getPmiImages() {
        return _pmiImages;
    }
}
