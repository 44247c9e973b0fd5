package com.dravera.ie.pssup.profinet.dialogs;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.configuration.UnitMatcher;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.compare.CompareFSSectionDialog;
import com.dravera.ie.pssup.failsafeConfiguration.compare.CompareModule;
import com.dravera.ie.pssup.failsafeConfiguration.compare.CompareUnit;
import com.dravera.ie.pssup.failsafeConfiguration.compare.FSComparison;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.unit.UnitUtils;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import images.ImageGetter;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.hamcrest.CoreMatchers;

/**
 * Dialog displaying general properties of a STEP7 PROFINET project device such as the project file
 * name and path and the comment for the selected project device. Information
 * about online safe devices is also shown such as the online and stored CRC. There is a
 * compare function here to allow the user to compare the online and stored configurations.
 */
public class PROFINETPropertiesDialog extends BaseDialog implements SelectionListener, HelpListener
{
    /**
     * Placeholder shown in the CRC fields until a real value is known. The text differs from any
     * four-digit hex CRC, so it never compares equal to one.
     */
    private static final String UNKNOWN_CRC = "- - - -";

    /**
     * The comment text field for the STEP7 project or STEP7 device.
     */
    private Text _comment;

    /**
     * The STEP7 Project name
     */
    private Text _name;

    /**
     * The IP Address of the target device.
     */
    private Text _ipAddress;

    /**
     * The filename of the STEP7 project
     */
    private Text _filename;

    /**
     * The path of the STEP7 project
     */
    private Text _path;

    /**
     * The last path selected for a STEP7 project.
     */
    private static String _projectPath = "";

    /**
     * The name of the device selected in STEP7
     */
    private Text _selectedDevice;

    /**
     * The currently saved CRC in PSSuniversal for this device
     */
    private Text _currentCRC;

    /**
     * The configured IParCRC for this device
     */
    private Text _iParCRC;

    /**
     * The compare button, used to initiate a compare between the section of the dialog displaying the
     * actual CRC, and the section displaying the CRC currently stored in PSSuniversal
     */
    private Button _compareButton;

    /**
     * The actual PROFIsafe configuration CRC for this device
     */
    private Text _actualCRC;

    /**
     * The unit in the PSSuniversal project that matches the device selected in the STEP7 project.
     */
    private Unit _selectedUnit;

    /**
     * The Ethernet connection to the device. It may be null, in which case compare is disabled and
     * processCompareAction does nothing.
     */
    private Connection _connInfo;

    /**
     * The exception text message returned by Firmware
     */
    private String _failMessage;

    /**
     * The project is kept for reference; units are looked up in it by device reference and name.
     */
    private Project _project;

    /**
     * STEP7 reference of the selected device, used as a substring criterion when matching units.
     */
    private String _deviceReference;

    private final Logger logger = Logger.getLogger(PROFINETPropertiesDialog.class);

    /**
     * Creates an instance of this dialog using the given parameters and configures
     * the controls on the dialog according to the parameter values.
     *
     * @param parent        The parent shell used to display the dialog.
     * @param filename      The file name of the selected STEP7 project.
     * @param project       The selected STEP7 project interpreted as a PSSuniversal project object.
     * @param deviceName    The name of the device selected in STEP7.
     * @param deviceReference The STEP7 device reference of the selected device.
     * @param connInfo      The Ethernet connection information for the selected device
     * @param comment       The comment text for the selected device
     * @throws Exception
     */
    public PROFINETPropertiesDialog(Shell parent, String filename,
                                    Project project, String deviceName,
                                    String deviceReference, Connection connInfo, String comment) throws Exception {
        // The base constructor has to build the controls through createInputPane before the
        // following lines run, because _compareButton, _path and the other text fields are only
        // assigned there.
        super(parent, 43104,
                PilzResourceManager.instance().
                        getResourceString("PROFINET_STEP7_PROPS_DLG_TITLE")
                        + " - "
                        + deviceName,
                (short) 1,
                true,
                "",
                "");

        final Image appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");
        _dialog.getShell().setImage(appImage);
        _dialog.getShell().addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent e)
            {
                appImage.dispose();
            }
        });
        _connInfo = connInfo;
        _project = project;
        _deviceReference = deviceReference;
        PilzStateManager.getSoleInstance().getState("PROFINET_SAFE_PROPERTIES_DLG").setState(true);
        // Records this dialog's connection with the ConnectionManager before any compare can use
        // it.
        ConnectionManager.getInstance().setPROFINETPropsConnection(connInfo);
        _helpLocation =
                PilzResourceManager.instance().getResourceString(
                        "HELPLOCATION_PROFINET_PROJ_PROPS_DIAG_CONFIG",false);
        _helpTag =
                PilzResourceManager.instance().getResourceString(
                        "HELPTAG_PROFINET_PROJ_PROPS_DIAG_CONFIG",false);

        // With no connection, the device CRC cannot be read, so compare is disabled from the
        // start.
        if (_connInfo == null)
        {
            // if there is no connection then this device cannot be compared.
            _compareButton.setEnabled(false);
        }

        _dialog.addHelpListener(this);
        _path.setText(filename);
        PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").setState(true);
        // An empty IP address is passed when there is no connection. showGeneralProperties then
        // leaves the IP field blank.
        showGeneralProperties(_project, filename, comment, deviceName, (connInfo != null)?connInfo.getIpAddress():"");
        // The base dialog may not have created the OK button, or may already have disposed of it.
        if (_okButton != null && !_okButton.isDisposed())
        {
            _okButton.setFocus();
        }

        // Show the dialog
        open();
    }

    public void helpRequested(HelpEvent e) {
        processHelpAction();
    }

    @Override
    public Composite createInputPane() {
        GridData data;
        GridLayout panelLayout;

        Composite panel = new Composite(_dialog, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        panel.setLayout(gridLayout);

        data = new GridData(272);
        data.grabExcessHorizontalSpace = true;
        panel.setLayoutData(data);

        panelLayout = new GridLayout();
        panel.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 12;
        panelLayout.marginHeight = 12;
        panelLayout.marginWidth = 12;
        panelLayout.numColumns = 2;

        Label label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_NAME_LABEL"));

        PilzText nameText = new PilzText(getShell(), panel, SWT.BORDER, "", "");
        _name = (Text)nameText.getControl();
        _name.setFont(IPSSUP.PSSU_FONT);
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.widthHint = 200;
        _name.setLayoutData(data);
        // The project name field is limited to 64 characters.
        _name.setTextLimit(64);
        _name.setEditable(false);

        label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROJECT_PROPERTIES_FILENAME"));

        PilzText filenameText = new PilzText(getShell(), panel, SWT.BORDER, "", "");
        _filename = (Text)filenameText.getControl();
        _filename.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(256);
        data.grabExcessHorizontalSpace = true;
        data.widthHint = 500;
        _filename.setLayoutData(data);
        _filename.setEditable(false);

        label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_PATH_LABEL"));

        PilzText pathText = new PilzText(getShell(), panel, SWT.BORDER, "", "");
        _path = (Text)pathText.getControl();
        _path.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(256);
        data.grabExcessHorizontalSpace = true;
        data.widthHint = 500;
        _path.setLayoutData(data);
        _path.setEditable(false);

        label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_SYSTEM_LABEL"));
        PilzText selectedDevice = new PilzText(getShell(), panel, SWT.BORDER | SWT.READ_ONLY, "", "");
        _selectedDevice = (Text)selectedDevice.getControl();
        _selectedDevice.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(272);
        data.grabExcessHorizontalSpace = false;
        data.widthHint = 100;
        _selectedDevice.setLayoutData(data);
        // This placeholder stays in the field only if showGeneralProperties is never run.
        // Otherwise it is replaced by the unit name or the "no configuration" text.
        _selectedDevice.setText("<" + PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_NO_DEVICE_IN_PROJ_FILE") + ">");

        label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_IP_ADDRESS_LABEL"));

        PilzText ipAddress = new PilzText(getShell(), panel, SWT.BORDER | SWT.READ_ONLY, "", "");
        _ipAddress = (Text)ipAddress.getControl();
        _ipAddress.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(272);
        data.grabExcessHorizontalSpace = false;
        data.widthHint = 100;
        _ipAddress.setLayoutData(data);

        label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_CURRENT_CRC_LABEL"));

        Composite crcComposite = new Composite(panel, SWT.NONE);
        data = new GridData(272);
        data.grabExcessHorizontalSpace = false;
        data.horizontalSpan = 1;
        crcComposite.setLayoutData(data);

        panelLayout = new GridLayout();
        crcComposite.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 6;
        panelLayout.marginHeight = 0;
        panelLayout.marginWidth = 0;
        // Five columns leave room for the CRC field, the iPar label and the iPar field on one row.
        panelLayout.numColumns = 5;

        PilzText currentCRC = new PilzText(getShell(), crcComposite, SWT.BORDER, "", "");
        _currentCRC = (Text) currentCRC.getControl();
        _currentCRC.setFont(IPSSUP.PSSU_FONT);
        _currentCRC.setEditable(false);
        _currentCRC.setText(UNKNOWN_CRC);
        data = new GridData();
        data.grabExcessHorizontalSpace = false;
        data.widthHint = 63;
        _currentCRC.setLayoutData(data);

        label = new Label(crcComposite, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_IPAR_CRC_LABEL"));

        PilzText iParCRC = new PilzText(getShell(), crcComposite, SWT.BORDER, "", "");
        _iParCRC = (Text) iParCRC.getControl();
        _iParCRC.setFont(IPSSUP.PSSU_FONT);
        _iParCRC.setEditable(false);
        _iParCRC.setText(UNKNOWN_CRC);
        data = new GridData();
        data.grabExcessHorizontalSpace = false;
        data.widthHint = 63;
        _iParCRC.setLayoutData(data);


        label = new Label(panel, SWT.NONE);
        label.setFont(IPSSUP.PSSU_FONT);
        label.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_ACTUAL_CRC_LABEL"));

        Composite crcComp = new Composite(panel, SWT.NONE);
        data = new GridData(272);
        data.grabExcessHorizontalSpace = false;
        data.horizontalSpan = 1;
        crcComp.setLayoutData(data);

        panelLayout = new GridLayout();
        crcComp.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 6;
        panelLayout.marginHeight = 0;
        panelLayout.marginWidth = 0;
        // This row holds only the actual CRC field and the compare button, using the same
        // five-column grid as the current CRC row so the fields line up.
        panelLayout.numColumns = 5;

        PilzText actualCRC = new PilzText(getShell(), crcComp, SWT.BORDER, "", "");
        _actualCRC = (Text) actualCRC.getControl();
        _actualCRC.setFont(IPSSUP.PSSU_FONT);
        _actualCRC.setText(UNKNOWN_CRC);
        _actualCRC.setEditable(false);
        data = new GridData();
        data.grabExcessHorizontalSpace = false;
        data.widthHint = 63;
        _actualCRC.setLayoutData(data);

        PilzButton compareBtn = new PilzButton(getShell(), crcComp, SWT.PUSH, "", "");
        _compareButton = (Button) compareBtn.getControl();
        _compareButton.setFont(IPSSUP.PSSU_FONT);
        _compareButton.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_COMPARE_BUTTON"));
        setupButton(_compareButton);

        // The dialog is the compare button's listener, so widgetSelected receives its clicks.
        _compareButton.addSelectionListener(this);

        Label comment = new Label(panel, SWT.NONE);
        comment.setFont(IPSSUP.PSSU_FONT);
        comment.setText(PilzResourceManager.instance().
                getResourceString("PROFINET_STEP7_PROPS_DLG_COMMENT_LABEL"));

        PilzText commentText = new PilzText(getShell(), panel,
                SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY, "", "");
        _comment = (Text)commentText.getControl();
        _comment.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(272);
        data.grabExcessHorizontalSpace = true;
        data.horizontalSpan = 1;
        data.verticalSpan = 6;
        data.heightHint = 100;
        // A width hint of 5 keeps the multi-line comment from sizing the column to its text. With
        // grabExcessHorizontalSpace, the field takes the available width instead.
        data.widthHint = 5;
        // The comment field is limited to 255 characters.
        _comment.setTextLimit(255);
        _comment.setLayoutData(data);
        _comment.setFocus();

        return panel;
    }

    /**
     * Sets the button width and height
     *
     * @param button - The button to resize
     */
    protected void setTableButtonLayoutData(Button button)
    {
        RowData data = new RowData();

        // set the height
        data.height = 23;
        // check the width and set it to the default if less than the default
        int width = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x;
        // Buttons keep a minimum width of 75 pixels so short captions still get a standard-sized
        // button; longer captions widen the button.
        data.width = Math.max(75, width);

        button.setLayoutData(data);
    }

    /**
     * Populates the field of the dialog with store values.
     */
    private void showGeneralProperties(Project project, String filename, String comment, String deviceName, String ipAddress)
    {
        logger.debug("showGeneralProperties(" + project.getName() + ", " + filename + ", " + comment + ", " + deviceName + ")");
        if (comment != null)
        {
            _comment.setText(comment);
        }

        _name.setText(project.getName());

        if(_projectPath != null)
        {
            _path.setText(filename);
            if (filename != "")
                _path.setToolTipText(filename);
        }

        String path = _path.getText().trim();

        // Only paths ending in ".up" (in any case) are split at the last backslash. For example,
        // "C:\proj\a.up" gives the file "a.up" and the path "C:\proj\". A path without a backslash
        // stays whole, and the file name field stays empty.
        if(path.length() > 0 && path.toLowerCase().endsWith(".up"))
        {
            int index = path.lastIndexOf("\\");
            if(index >= 0 && index+1 < path.length())
            {
                String file = path.substring(index+1);
                path = path.substring(0,index+1);
                _filename.setText(file);
                _path.setText(path);
                _path.setToolTipText(path);
            }
        }

        // If no unit matches, the CRC fields keep their placeholder and compare stays disabled.
        _selectedUnit = getSelectedUnitFromProject(project, deviceName);

        if (_selectedUnit == null) {
            _selectedDevice.setText(PilzResourceManager.instance().
                    getResourceString("PROFINET_STEP7_PROPS_DLG_NO_CONFIG_FOUND_FOR_DEVICE"));
            _compareButton.setEnabled(false);
        }
        else
        {
            // get the CRC of this device as stored in PSSUniversal.
            int genCRC = EthernetParser.getCurrentFSCRCForUnit(_selectedUnit);
            // Zero-padded uppercase hex of the project CRC. For example, 6699 gives "1A2B" and 0
            // gives "0000". This text is the value the device CRC is later compared against.
            String projectCRC = String.format("%04X", genCRC);
            _currentCRC.setText(projectCRC);
            // The current CRC field has already been set, so it still shows "0000" for a zero CRC.
            // Only the iPar field below shows 1.
            if (genCRC == 0)
            {
                // if the generated CRC is 0 then show 1 in this field.
                genCRC = 1;
            }

            // Example: a CRC of 4660 gives "0x1234, 4660".
            String iParCRC = String.format("0x%04X, %d", genCRC, genCRC);
            _iParCRC.setText(iParCRC + "");
            GridData layoutData = (GridData)_iParCRC.getLayoutData();

            GC gc = new GC(_iParCRC);
            int textwidth = gc.stringExtent(iParCRC).x;
            // The field widens to fit the formatted text plus 10 pixels of padding, but is never
            // narrower than the default 63.
            layoutData.widthHint = Math.max(63, textwidth + 10);
            gc.dispose();

            _selectedDevice.setText(_selectedUnit.getUnitName());
            _selectedDevice.setToolTipText(_selectedUnit.getUnitName());
            if(ipAddress != null && ipAddress.trim().length() > 0)
            {
                _ipAddress.setText(ipAddress);
            }
        }
    }

    /**
     * Returns the first project unit, in project order, that matches any of the three criteria, or
     * null if none matches. A unit matched only by name can win over a later unit whose STEP7
     * reference matches.
     */
    private Unit getSelectedUnitFromProject(Project project, String deviceName) {
        // Attempt to locate the unit selected by the user in the units of the project.

        // create an immutable unit list from the current list of units in the PSSuniversal project.
        ImmutableList<Unit> projectUnits = ImmutableList.copyOf(project.getUnit());

        // apply a matcher to locate any units
        Iterable<Unit> matchingUnits = UnitUtils.queryForUnit(projectUnits, CoreMatchers.anyOf(
                UnitMatcher.withStep7DeviceReference(CoreMatchers.containsString(_deviceReference)),
                UnitMatcher.withUnitName(CoreMatchers.equalTo(deviceName)),
                UnitMatcher.withStep7DeviceReference(CoreMatchers.containsString(deviceName))));

        // get the first matching unit
        Unit selectedUnit = null;

        // The iterable is iterated twice, once to test and once to fetch. This relies on
        // queryForUnit returning a result that can be iterated more than once.
        if(matchingUnits.iterator().hasNext())
        {
            selectedUnit = matchingUnits.iterator().next();

            logger.trace("Found unit [" + selectedUnit.getUnitID()+ "," +
                    selectedUnit.getUnitName() + "]" +
                    "with unit Name matching " + "(DeviceName:" + deviceName + "," +
                    "DeviceRef:" + _deviceReference + ")");
        }

        return selectedUnit;
    }

    /**
     * Sets the path of the most recently selected File.
     *
     * @param path
     *            most recently selected file path
     */
    public static void setProjectPath(String path)
    {
        _projectPath = path;
    }

    /**
     * Processes any 'Compare' action taken by the user.
     * Compare action causes the CRC from the selected device (if found) to be checked against the CRC
     * currently stored on the device.
     */
    public void processCompareAction()
    {
        String crcOnDevice = null;

        try
        {
            Cursor cursor = getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
            getShell().setCursor(cursor);

            // Without a connection the compare does nothing apart from showing the wait cursor
            // briefly.
            if (_connInfo != null)
            {
                ComparisonManager compManager = new ComparisonManager();
                // The CRC is read from the device only when compareUnits accepts the selected
                // unit. Otherwise the module-mismatch error is shown.
                if (compManager.compareUnits(_selectedUnit))
                {
                    // get the CRC currently stored in the device to compare it with PSSuniversal's CRC.
                    crcOnDevice = EthernetParser.getInstance().getOnlineFSConfigurationCRC(_connInfo);

                    // A null or empty device CRC ends the compare silently. The actual CRC field
                    // and its colour stay as they were.
                    if(crcOnDevice != null && crcOnDevice.length() != 0)
                    {
                        String storedCRC = _currentCRC.getText();
                        // drop the first four characters of the CRC read from the device
                        if (crcOnDevice.length() > 4)
                        {
                            // The device CRC string carries four leading characters that the
                            // project CRC does not. For example, "ABCD1A2B" becomes "1A2B".
                            // Strings of four characters or fewer are shown as they are.
                            crcOnDevice = crcOnDevice.substring(4);
                        }
                        _actualCRC.setText(crcOnDevice);

                        // This is an exact, case-sensitive text comparison against the _currentCRC
                        // field. That field holds four uppercase hex digits, or the placeholder if
                        // no unit was matched, so the device value must use the same format to
                        // count as equal.
                        if(!storedCRC.equals(crcOnDevice))
                        {
                            _actualCRC.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
                            MessageBox msgDialog = new MessageBox(getShell(), SWT.YES | SWT.NO
                                    | SWT.ICON_WARNING | SWT.PRIMARY_MODAL);
                            msgDialog.setMessage(PilzResourceManager.instance().
                                    getResourceString("PROFINET_STEP7_PROPS_DLG_VIEW_FS_COMPARISONS_MSG"));
                            msgDialog.setText(MainController.getDialogTitle());
                            int option = msgDialog.open();
                            // Any answer other than NO, including closing the box, opens the
                            // detailed comparison.
                            if(option != SWT.NO)
                            {
                                compareOnlineOfflineUnits();
                            }
                        }
                        else
                        {
                            MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_INFORMATION | SWT.OK | SWT.PRIMARY_MODAL);
                            msgDialog.setMessage(PilzResourceManager.instance().
                                    getResourceString("PROFINET_STEP7_PROPS_DLG_CRCS_MATCH_MSG"));
                            msgDialog.setText(MainController.getDialogTitle());
                            msgDialog.open();
                        }
                    }
                }
                else
                {
                    MessageBox msgDialog = new MessageBox(getShell(),SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL);
                    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MODULES_MISMATCH"));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                }
            }
        }
        catch (final FirmwareException e)
        {
            _failMessage = e.getLocalizedMessage();

            // syncExec runs the message box on the display thread and waits for it. This holds
            // whichever thread reached this catch block.
            getShell().getDisplay().syncExec(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MessageBox msgDialog = new MessageBox(getShell(),SWT.ICON_ERROR | SWT.CANCEL | SWT.PRIMARY_MODAL);
                            msgDialog.setMessage(_failMessage);
                            msgDialog.setText(MainController.getDialogTitle());
                            msgDialog.open();
                        }
                    });

            // log the exception
            ILogger.Singleton.getInstance().logp(4,
                    MainFrame.class.toString(), "processCompareAction",
                    StackTraceUtil.getStackTrace(e));
        }
        catch (InvalidEthernetConnectionException e)
        {
            MessageBox msgbox = new MessageBox(getShell(),
                    SWT.ICON_ERROR | SWT.APPLICATION_MODAL | SWT.OK);
            msgbox.setMessage(PilzResourceManager.instance().
                    getResourceString("PROFINET_STEP7_PROPS_DLG_NO_DEVICE_CANNOT_CONNECT_FOR_CRC") + "\n" + e.getLocalizedMessage());
            msgbox.setText(MainController.getDialogTitle());
            msgbox.open();
            e.printStackTrace();

            // log the exception
            ILogger.Singleton.getInstance().logp(4,
                    MainFrame.class.toString(), "processCompareAction",
                    StackTraceUtil.getStackTrace(e));
        }
        catch (PSSUException e)
        {
            e.printStackTrace();

            // log the exception
            ILogger.Singleton.getInstance().logp(4,
                    MainFrame.class.toString(), "processCompareAction",
                    StackTraceUtil.getStackTrace(e));
            MessageBox msgbox = new MessageBox(getShell(),SWT.ICON_ERROR | SWT.APPLICATION_MODAL | SWT.OK);
            msgbox.setMessage(PilzResourceManager.instance().getResourceString("COMPARE_FAIL_LABEL_CONFIG"));
            msgbox.setText(MainController.getDialogTitle());
            msgbox.open();
        }
        catch (EthernetConnectionOnlyException e)
        {
            e.printStackTrace();

            // log the exception
            ILogger.Singleton.getInstance().logp(4,
                    MainFrame.class.toString(), "processCompareAction",
                    StackTraceUtil.getStackTrace(e));
            MessageBox msgbox = new MessageBox(getShell(),SWT.ICON_ERROR | SWT.APPLICATION_MODAL | SWT.OK);
            msgbox.setMessage(PilzResourceManager.instance().getResourceString("COMPARE_FAIL_LABEL_CONFIG"));
            msgbox.setText(MainController.getDialogTitle());
            msgbox.open();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // log the exception
            ILogger.Singleton.getInstance().logp(4,
                    MainFrame.class.toString(), "processCompareAction",
                    StackTraceUtil.getStackTrace(e));
            MessageBox msgbox = new MessageBox(getShell(),SWT.ICON_ERROR | SWT.APPLICATION_MODAL | SWT.OK);
            msgbox.setMessage(PilzResourceManager.instance().getResourceString("COMPARE_FAIL_LABEL_CONFIG"));
            msgbox.setText(MainController.getDialogTitle());
            msgbox.open();
        }
        finally
        {
            // The cursor is reset on every path, including after an exception, so the wait cursor
            // never stays on the shell.
            getShell().setCursor(null);
        }
    }

    /**
     * Builds an online copy of the unit from the module list read off the device, then shows its
     * failsafe differences from the project unit. The online unit starts with a fixed head module,
     * and the remaining modules are cloned from the IDs found in the device's hex dump.
     */
    private void compareOnlineOfflineUnits() throws FirmwareException, EthernetConnectionOnlyException, InvalidEthernetConnectionException, PSSUException, Exception
    {
        Unit offlineUnit = _selectedUnit;
        Unit onlineUnit = new Unit();

        // add the required head module
        Module headModule = PSSU.getInstance().clone((short)0x226);
        HeadModule hm = new HeadModule();
        hm.setModule(headModule);
        onlineUnit.setHeadModule(hm);

        // read the device object of the selected unit
        byte[] fsConfigArr1 = EthernetParser.getDeviceObject(_selectedUnit);
        // read the current failsafe configuration from the connected device
        byte[] fsConfigArr = EthernetParser.getInstance().getFSConfiguration(_connInfo);
        String fsConfigStr = EthernetParser.displayBytesAsHex(fsConfigArr, true, true);

        EthernetParser.displayBytesAsHex(fsConfigArr1, true, true);

        // split this string into its composite words
        StringTokenizer words = new StringTokenizer(fsConfigStr);

        // scan the words for the first occurrence of the code specifying a module list ...
        while (words.hasMoreTokens())
        {
            String word = words.nextToken();
            // Only the first "0x0001" token whose list completes ends the scan. If a list stops
            // early, scanning carries on from where the inner loop left off.
            if (word.equals("0x0001"))
            {
                // ... read the length of the module list ...
                int dataLength = Integer.decode(words.nextToken());

                int moduleCount = 0;
                boolean breakLoop = false;

                // ... and extract the remaining modules values from the loaded system configuration
                while (words.hasMoreTokens())
                {
                    // Short.decode throws NumberFormatException for values above 0x7FFF or for
                    // non-numeric tokens. That exception is reported by the generic catch in
                    // processCompareAction.
                    Short modID = Short.decode(words.nextToken());
                    Module module = PSSU.getInstance().clone(modID);
                    onlineUnit.addModule(module);

                    moduleCount++;

                    // The check runs after the module is added, so the module that reaches the
                    // count is still part of the unit.
                    if (moduleCount + 1 == dataLength)
                    {
                        breakLoop = true;
                        break;
                    }
                }
                if(breakLoop)
                    break;
            }
        }

        // The device-side failsafe configuration is read into onlineUnit only after all of its
        // modules exist.
        EthernetParser.getInstance().readFSConfiguration(onlineUnit, _connInfo);
        CompareUnit unitDiscrepancies = FSComparison.getUnitFSConfigurationDiscrepancies(offlineUnit, onlineUnit);

        // Display dialog and report any differences between the online
        // and the offline unit
        Vector<CompareModule> moduleDiscrepancies = FSComparison.getModuleDiscrepancies(offlineUnit, onlineUnit);
        // Creating the dialog is enough to show it; nothing is kept from it.
        new CompareFSSectionDialog(getShell(), unitDiscrepancies, moduleDiscrepancies);
    }

    @Override
    public void processHelpAction()
    {
        // Context sensitive help
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
    }

    @Override
    public void processOKAction()
    {
        // Disposing of the shell closes the dialog; nothing is saved, because every field is
        // read-only.
        getShell().dispose();
    }

    public void widgetDefaultSelected(SelectionEvent arg0)
    {
    }

    /**
     * Every selection event routed to this listener starts a compare.
     */
    public void widgetSelected(SelectionEvent arg0)
    {
        processCompareAction();
    }
}
