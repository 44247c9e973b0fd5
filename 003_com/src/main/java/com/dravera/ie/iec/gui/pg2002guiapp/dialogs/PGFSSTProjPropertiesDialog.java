package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

import layout.TableLayout;

/**
 * Dialog to show and modify the properties of a project.
 */
public class PGFSSTProjPropertiesDialog extends BaseDialog {
    private Pilz_Label _lShortName;
    private Pilz_Label _lName;
    private Pilz_Label _lComment;
    private Pilz_Label _lVersion;
    private Pilz_Label _lAuthor;
    private Pilz_Label _lCRC;
    private Pilz_Label _lblDateTime;
    private Pilz_Label _lLinkedState;
    private JScrollPane _descriptionScrollPane;
    private Pilz_TextField _tShortName;
    private Pilz_TextField _tName;
    private ProjectDescriptionTextArea _tComment;
    private Pilz_TextField _tVersion;
    private Pilz_TextField _tAuthor;
    private Pilz_TextField _tCRC;
    private Pilz_TextField _tDate;
    private Pilz_TextField _tLinkedState;
    // The ST or FS properties that we display
    private FsStPrjProperties props;
    protected String _projName, _projShortName, _projDescription, _projVersion;
    protected String _projAuthor, _projDate, _projTime, _projDesc, _projCRC;
    protected static String _previousProjCRC;
    protected String _prjPath;
    protected String _prjMode;
    private boolean bFSMode;
    private boolean _isReadOnly;
    private boolean bOnlineMode;
    private boolean bService;

    // Properties of the project, stored as strings
    private Vector _prjProperties;

    private Dimension shortField = new Dimension(40, 20);
    private Dimension medField = new Dimension(80, 20);
    private Dimension longField = new Dimension(120, 20);
    private Dimension hugeField = new Dimension(240, 10);
    private JPanel _inputPane;
    private Pilz_Label _lPrjPath;
    private Pilz_TextField _tPrjPath;
    private boolean readOnly;
    private JLabel _label = new JLabel();
    private Font _labelFont = _label.getFont();
    private ProjectProperties _props;

    /**
     * Constructor.
     * Creates the project properties dialog for the specified parent
     * frame.
     * @param parent - Frame
     */
    public PGFSSTProjPropertiesDialog(Frame parent) {
        // The fields used in this constructor must already exist by the time the super constructor
        // returns. getProperties and setReadOnly fail with a NullPointerException otherwise.
        super(parent, getResStr("PG_PPD_TITLE_PROJECT_PROP"), true,
                getResStr("HELPTAG_DIA_PROJPROP", false),
                ResUtils.getHelpLocation());

        ProjectProperties props = null;

        if (Application.instance().getOpenedProject() != null) {
            props = Application.instance().getOpenedProject().getProjectProperties();
        }
        setResizable(false);
        _prjProperties = new Vector();
        bFSMode = Application.instance().getAppOperationMode().FSmode.getState();
        bOnlineMode = Application.instance().getAppOperationMode().online.getState();
        bService = Application.instance().getStateManager()
                .getState("SERVICE").getState();
        // The short name is editable only in FS mode while offline and outside service mode. In
        // every other case it can neither be edited nor focused.
        if (bFSMode && !bOnlineMode && !bService) {
            _prjMode = getResStr("CMD_FS");
            _tShortName.setEditable(true);
            _tShortName.setFocusable(true);
            _lShortName.setLabelFor(_tShortName);
            _lShortName.setDisplayedMnemonic(getResChar("PG_PPD_SHRTNM_MNEMONIC"));
        } else {
            _prjMode = getResStr("CMD_ST");
            _tShortName.setEditable(false);
            _tShortName.setFocusable(false);

        }

        String title = getFrameTitle(
                bFSMode);
        setTitle(getResStr(title));

        // This runs after _prjMode is set, because getProperties stores _prjMode into the property
        // Vector.
        getProperties();

        if (bFSMode) {
            _tShortName.requestFocusInWindow();
        } else {
            _tComment.requestFocusInWindow();
        }

        // In online or service mode, always make the dialog read-only
        if (Application.instance().getAppOperationMode().online.getState() ||
                PilzStateManager.getSoleInstance().getState(
                        "SERVICE").getState()) {
            readOnly = true;
        }
        setReadOnly(readOnly);

        // The dialog is modal, so this call blocks until the dialog is closed.
        show();
    }

    /**
     * Makes the dialog visible.
     */
    public void show() {
        super.show();
    }

    /**
     * Returns the resource key of the frame title.
     * 
     * @return String
     */
    private String getFrameTitle(boolean bFSmode) {
        String propertiesTitle = new String();

        if (bFSmode) {
            propertiesTitle = "PG_PPD_FS_PROPERTIES_EDITOR";
        } else {
            propertiesTitle = "PG_PPD_ST_PROPERTIES_EDITOR";
        }
        return propertiesTitle;
    }

    /**
     * This function is used to retrieve properties of the project
     * and to show it in the text fields.
     */
    protected void getProperties() {
        props = Application.instance().getProject()
                .GetFsStPrjProperties();

        _projName = props.get_pName();
        _projShortName = props.get_pShortName();
        _projVersion = props.get_ulVersion() == null ? "" : props.get_ulVersion();
        _projDesc = props.get_pDescription();
        _projAuthor = props.get_pAuthor();
        _prjPath = Application.instance().getProject().GetPath();
        String stCRCVal = "0000";
        String fsCRCVal = "0000";
        String stDateVal = "";
        String fsDateVal = "";
        // convert date and time
        long dateTime = props.get_ulDateTime();
        if (dateTime != 0) {
            // The stored time is in seconds and Date expects milliseconds, so a value of 1000
            // becomes 1000000 ms. A value of zero is treated as "no time stored" and leaves both
            // the date and time strings empty.
            Date date = new Date(dateTime * 1000);
            DateFormat format = DateFormat
                    .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            // The locale's short date/time format is reused so the patterns from the resources can
            // be applied. If the factory returns some other DateFormat, the locale's short date
            // and time formats are used instead.
            if (format instanceof SimpleDateFormat) {
                ((SimpleDateFormat) format).applyPattern(
                        getResStr("DATEFORMAT_MEDIUM"));
                // The same format object produces the date first and then, after the pattern is
                // replaced, the time. The two format calls must stay in this order.
                _projDate = format.format(date);
                ((SimpleDateFormat) format).applyPattern(getResStr("TIMEFORMAT_SIMPLE"));
                _projTime = format.format(date);
            } else {
                _projDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
                _projTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
            }
        } else {
            _projDate = "";
            _projTime = "";
        }
        short crc = props.get_usCRC();
        // "0000" is the value the code below treats as "no checksum". A project with that CRC
        // never overwrites the stored preference values.
        _projCRC = PGApplicationDefaults.getSoleInstance().getHexRepresentation(crc);

        IProject project = Application.instance().getOpenedProject();
        if (null != project) {
            _props = project.getProjectProperties();
            if (null != _props) {
                // These preference values keep the last known CRC and date/time for each mode.
                // They hold the values shown when the project is neither linked nor online.
                stCRCVal = _props.getPreferenceValue("winpro.project.properties.crc.checksum.st");
                stDateVal = _props.getPreferenceValue("winpro.project.properties.crc.datetime.st");
                fsCRCVal = _props.getPreferenceValue("winpro.project.properties.crc.checksum.fs");
                fsDateVal = _props.getPreferenceValue("winpro.project.properties.crc.datetime.fs");
            }
        }
        // Set the current crc and date/time as preferences to the file
        if (null != _projCRC && !_projCRC.equalsIgnoreCase("0000") && null != _props) {
            if (bFSMode) {
                _props.setPreferencesValue("winpro.project.properties.crc.checksum.fs", _projCRC);
                // The date and time are joined with a single space here. The displayed online
                // value at line 270 uses two spaces.
                _props.setPreferencesValue("winpro.project.properties.crc.datetime.fs", _projDate + " " + _projTime);
            } else {
                _props.setPreferencesValue("winpro.project.properties.crc.checksum.st", _projCRC);
                _props.setPreferencesValue("winpro.project.properties.crc.datetime.st", _projDate + " " + _projTime);
            }
            _props.savePreferences();
        }

        _tAuthor.setText(_projAuthor);
        _tName.setText(_projName);
        _tShortName.setText(_projShortName);
        _tComment.setText(_projDesc);
        _tVersion.setText(_projVersion);
        _tPrjPath.setText(Utility.getItemname(_prjPath));
        _tPrjPath.setToolTipText(_prjPath);

        // The properties of the project are stored as strings
        _prjProperties.addElement(_projName);
        _prjProperties.addElement(_projShortName);
        _prjProperties.addElement(_projVersion);
        _prjProperties.addElement(_prjPath);
        _prjProperties.addElement(_projAuthor);
        _prjProperties.addElement(_projDesc);
        _prjProperties.addElement(_prjMode); // FS or Standard program
        PGMainFrame mainFrame = (PGMainFrame) PGMainFrame.instance();
        boolean isOnline = (PGMainFrame.isProjectLinked()
                || Application.instance().getPss().IsOnline());
        // A linked or online project always shows the current state. Otherwise a stored,
        // non-"0000" checksum for the active mode is reported as obsolete, and none as
        // unavailable.
        if (isOnline) {
            _tLinkedState.setText(getResStr("PG_PPD_LINKED_STATE_CURRENT"));
        } else {
            if (!bFSMode) {
                if (!stCRCVal.equalsIgnoreCase("0000")) {
                    _tLinkedState.setText(getResStr("PG_PPD_LINKED_STATE_OBSOLETE"));
                } else {
                    _tLinkedState.setText(getResStr("PG_PPD_LINKED_STATE_UNAVAILABLE"));
                }
            } else {
                if (!fsCRCVal.equalsIgnoreCase("0000")) {
                    _tLinkedState.setText(getResStr("PG_PPD_LINKED_STATE_OBSOLETE"));
                } else {
                    _tLinkedState.setText(getResStr("PG_PPD_LINKED_STATE_UNAVAILABLE"));
                }
            }
        }

        // In online or linked mode the live CRC and date are shown. Otherwise the values
        // remembered in the preferences for the active mode are used.
        if (isOnline || Application.instance().getAppOperationMode().online.getState()) {
            _tCRC.setText(_projCRC);
            _tDate.setText(_projDate + "  " + _projTime);
            _prjProperties.addElement(_projCRC);
            _prjProperties.addElement(_projDate);
        } else {
            // When neither linked nor online show the previous crcs if available
            if (!bFSMode) {
                if (!stCRCVal.equalsIgnoreCase("0000")) {
                    _tCRC.setText(stCRCVal);
                    _tDate.setText(stDateVal);
                    _prjProperties.addElement(stCRCVal);
                    _prjProperties.addElement(stDateVal);
                } else {
                    _tCRC.setText("");
                    _tDate.setText("");
                    // Empty strings are still added so the Vector keeps the same positions as on
                    // the other branches.
                    _prjProperties.addElement("");
                    _prjProperties.addElement("");
                }
            } else {
                if (!fsCRCVal.equalsIgnoreCase("0000")) {
                    _tCRC.setText(fsCRCVal);
                    _tDate.setText(fsDateVal);
                    _prjProperties.addElement(fsCRCVal);
                    _prjProperties.addElement(fsDateVal);
                } else {
                    _tCRC.setText("");
                    _tDate.setText("");
                    _prjProperties.addElement("");
                    _prjProperties.addElement("");
                }
            }
        }

        // Each field is scrolled back to its start, so long values show their beginning rather
        // than their end.
        _tName.setCaretPosition(0);
        _tComment.setCaretPosition(0);
        _tVersion.setCaretPosition(0);
        _tAuthor.setCaretPosition(0);
        return;
    }

    /**
     * Creates the layout of the input pane.
     * 
     * @return The component created.
     */

    public java.awt.Component createInputPane() {

        // A single column holds two rows: the main fields on top and the linked-data group below.
        double[][] mainTablelayout = {
                { TableLayout.PREFERRED },
                { TableLayout.PREFERRED,
                        TableLayout.PREFERRED }
        };

        JPanel mainPane = new JPanel(new TableLayout(mainTablelayout));

        Component inputPane = createMainInputPane();
        mainPane.add(inputPane, "0,0");

        Component linkedFilesPane = createLinkedDataPane();
        mainPane.add(linkedFilesPane, "0,1");

        return mainPane;
    }

    /**
     * Creates the main portion of the input pane component.
     * 
     * @return The component created.
     */
    public java.awt.Component createMainInputPane() {

        // Set-up a layout for the separate rows on the panel

        double[][] inputPanelLayout = {
                { TableLayout.PREFERRED, // label
                        12d, TableLayout.PREFERRED, 6d },

                { TableLayout.PREFERRED, // name
                        6d, TableLayout.PREFERRED, 6d, // short name
                        TableLayout.PREFERRED, 6d, // path
                        TableLayout.PREFERRED, 6d, // comment
                        TableLayout.FILL, 6d, // comment (continued)
                        TableLayout.PREFERRED, 6d, // version
                        TableLayout.PREFERRED, 6d, // author
                        TableLayout.PREFERRED, 6d,
                        TableLayout.PREFERRED, 6d

                }
        };

        // The add methods place components by cell address in this layout. Rows 0, 2, 4, 6 to 8,
        // 10 and 12 are used; the odd rows are 6-pixel gaps.
        _inputPane = new JPanel(new TableLayout(inputPanelLayout));
        addNameFieldsToPane();
        addPathToPane();
        addDescriptionToPane();
        addVersionInfoToPane();
        return _inputPane;
    }

    private void addPathToPane() {
        String location = getResStr("PG_PPD_PRJ_PATH");
        _lPrjPath = new Pilz_Label(location, "",
                "");
        _inputPane.add(_lPrjPath, "0,4");
        _tPrjPath = new Pilz_TextField(40, "", "");
        _tPrjPath.setTextLimit(200);
        _tPrjPath.setFont(_labelFont);
        _tPrjPath.setPreferredSize(medField);
        _tPrjPath.setEditable(false);
        _tPrjPath.setFocusable(false);
        _inputPane.add(_tPrjPath, "2,4");
        return;
    }

    /**
     * Adds the 'name' and 'short name' fields to the pane.
     */
    private void addNameFieldsToPane() {
        // Top panel layout
        double[][] nameLayout = {
                { TableLayout.PREFERRED, // name
                        12d, TableLayout.PREFERRED, 6d },

                { TableLayout.PREFERRED, // name
                        6d, TableLayout.PREFERRED
                }
        };

        String projName = getResStr("PG_PPD_PROJECT_NAME");
        String shortName = getResStr("PG_PPD_SHORT_NAME");
        _lName = new Pilz_Label(projName, "", "");
        _inputPane.add(_lName, "0,0");
        _tName = new Pilz_TextField(40, "", "");
        _tName.setTextLimit(200);
        _tName.setFont(_labelFont);
        _tName.setPreferredSize(longField);
        _tName.setEditable(false);
        _tName.setFocusable(false);
        _inputPane.add(_tName, "2,0");

        _lShortName = new Pilz_Label(shortName, "",
                "");
        _inputPane.add(_lShortName, "0,2");
        _tShortName = new Pilz_TextField(8, "", "");
        _tShortName.setFont(_labelFont);
        _tShortName.setPreferredSize(medField);
        _inputPane.add(_tShortName, "2,2");
        return;
    }

    /**
     * Adds 'description' information to the pane.
     */
    private void addDescriptionToPane() {
        String desc = getResStr("PG_PPD_COMMENT");

        _lComment = new Pilz_Label(desc, "", "");
        _lComment.setDisplayedMnemonic(getResChar("PG_PPD_COMMENT_MNEMONIC"));
        _tComment = new ProjectDescriptionTextArea(this,10,10,"","");
        _tComment.setTextLimit(500);
        _lComment.setLabelFor(_tComment);
        _descriptionScrollPane = new JScrollPane(_tComment,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // None of the scroll pane's parts can take focus, so tabbing goes straight to the text
        // area.
        _descriptionScrollPane.getVerticalScrollBar().setFocusable(false);
        _descriptionScrollPane.getHorizontalScrollBar().setFocusable(false);
        _descriptionScrollPane.setFocusable(
                false);
        _descriptionScrollPane.setPreferredSize(hugeField);

        _tComment.setFont(_labelFont);
        _tComment.setLineWrap(true);
        _tComment.setWrapStyleWord(true);
        _tComment.setAutoscrolls(true);
        _inputPane.add(_lComment, "0,6");
        // The description spans rows 6 to 8, so the FILL row gives it the remaining height.
        _inputPane.add(_descriptionScrollPane, "2,6,2,8");

        return;
    }

    /**
     * Adds version information to the pane.
     */
    private void addVersionInfoToPane() {
        String auth = getResStr("PG_PPD_AUTHOR");
        String verDesc = getResStr("PG_PPD_VERSION");
        _lVersion = new Pilz_Label(verDesc, "", "");
        _lVersion.setDisplayedMnemonic(getResChar("PG_PPD_VERSION_MNEMONIC"));
        _tVersion = new Pilz_TextField(20, "", "");
        _tVersion.setFont(_labelFont);
        _tVersion.setPreferredSize(shortField);
        _lVersion.setLabelFor(_tVersion);
        _lAuthor = new Pilz_Label(auth, "", "");
        _lAuthor.setDisplayedMnemonic(getResChar("PG_PPD_AUTHOR_MNEMONIC"));
        _tAuthor = new Pilz_TextField(20, "", "");
        _tAuthor.setTextLimit(200);
        _tAuthor.setFont(_labelFont);
        _tAuthor.setPreferredSize(longField);
        _lAuthor.setLabelFor(_tAuthor);
        _inputPane.add(_lVersion, "0,10");
        _inputPane.add(_tVersion, "2,10");
        _inputPane.add(_lAuthor, "0,12");
        _inputPane.add(_tAuthor, "2,12");
        return;
    }

    /**
     * It creates a panel to show the information about date/time and crc
     * for linked project.
     */
    private java.awt.Component createLinkedDataPane() {

        double[][] layout = {
                { 6d, TableLayout.PREFERRED, // label
                        12d, TableLayout.FILL
                },

                { TableLayout.PREFERRED, // linked state
                        6d, TableLayout.PREFERRED, // CRC
                        6d, TableLayout.PREFERRED, // date/time
                        6d
                }
        };

        JPanel linkedDataPane = new JPanel(new TableLayout(layout));
        TitledBorder linkedBorder = BorderFactory.createTitledBorder(
                getResStr("PG_PPD_LINKED_FILE_GROUP_NAME"));
        linkedDataPane.setBorder(linkedBorder);

        String dateTime = getResStr("PG_PPD_DATE_TIME");
        String crc = getResStr("PG_PPD_CRC");
        String linked = getResStr("PG_PPD_IS_LINKED");
        _lLinkedState = new Pilz_Label(linked, "", "");
        _tLinkedState = new Pilz_TextField(20, "", "");
        _tLinkedState.setEditable(false);
        _tLinkedState.setFocusable(false);

        _lCRC = new Pilz_Label(crc, "", "");
        _tCRC = new Pilz_TextField(20, "", "");
        _tCRC.setFont(_labelFont);
        _tCRC.setPreferredSize(medField);
        _tCRC.setEditable(false);
        _tCRC.setFocusable(false);

        _lblDateTime = new Pilz_Label(dateTime, "", "");
        _tDate = new Pilz_TextField(20, "", "");
        _tDate.setTextLimit(200);
        _tDate.setPreferredSize(longField);
        _tDate.setEditable(false);
        _tDate.setFocusable(false);

        linkedDataPane.add(_lLinkedState, "1,0");
        linkedDataPane.add(_tLinkedState, "3,0");

        linkedDataPane.add(_lCRC, "1,2");
        linkedDataPane.add(_tCRC, "3,2");

        linkedDataPane.add(_lblDateTime, "1,4");
        linkedDataPane.add(_tDate, "3,4");

        return linkedDataPane;
    }

    /**
     * The dialog is closed only after the properties have been written to the project.
     */
    public void processOKAction() {
        updateProperties();
        dispose();
        return;
    }

    public void processHelpAction() {
        launchHelp();
        return;
    }

    /**
     * Sets the properties of the project, with the data that the user may have
     * modified in the properties dialog.
     */
    public void updateProperties() {
        // The text of each field is read here and set on the props object that getProperties
        // loaded. The project is then updated in one call.
        String shortName = _tShortName.getText();
        String version = _tComment.getText();
        String description = _tAuthor.getText();
        String auther = _tVersion.getText();
        long versionNumber = 0;

        // Set the new properties to the project
        props.set_pShortName(shortName);
        props.set_pAuthor(description);
        props.set_pDescription(version);
        props.set_ulVersion(auther);

        Application.instance().getProject().SetFsStPrjProperties(props);
        return;
    }

    /**
     * Update on whether the properties dialog should be read-only.
     * Sets the read-only status. If <code>readOnly</code> is specified a
     * <code>true</code> then the fields are made read-only otherwise the
     * fields are placed in write mode.
     * @param readOnly - <code>true</code> if read-only mode is required.
     */
    public void setReadOnly(boolean readOnly) {
        _isReadOnly = readOnly;

        JLabel dummyLbl = new JLabel();
        // Read-only fields take the default label background, while editable ones are white. Only
        // the comment area's colour is changed here.
        Color color = (_isReadOnly) ? dummyLbl.getBackground() : Color.white;

        _tComment.setBackground(color);

        // The short name is not touched here; its editability is set only in the constructor.
        _tComment.setEditable(!_isReadOnly);
        _tVersion.setEditable(!_isReadOnly);
        _tAuthor.setEditable(!_isReadOnly);

        return;
    }

    /**
     * Returns whether a read-only state is indicated or not.
     * 
     * @return - <code>true</code> if read-only mode required.
     */
    public boolean isReadOnly() {
        return _isReadOnly;
    }

    /**
     * Returns the character associated with the given string key in the
     * resource manager.
     * 
     * @param key
     *                         String resource key value.
     * @return The character value.
     */
    private static int getResChar(String key) {
        return (PilzResourceManager.instance().getResourceChar(key));
    }

    /**
     * Returns a string instance representing the key defined in the resource
     * manager.
     * 
     * @param key
     *                         String resource key value.
     * @param optional -
     *                         whether the given key is optional or not.
     * @return A string instance report string value.
     */
    private static String getResStr(String key, boolean optional) {
        String returnValue = PilzResourceManager.instance()
                .getResourceString(
                        key, optional);
        return (returnValue);
    }

    /**
     * Return the string resource for the key specified.
     * @param key The key to retrieve a value for.
     */
    private static String getResStr(String key) {
        return (PilzResourceManager.instance().getResourceString(key));
    }

    public void processCancelAction() {
        dispose();
        return;
    }

    /**
     * Returns this project's properties as strings.
     * @return - Vector
     */
    public Vector getPrjPropertyValues() {

        return _prjProperties;
    }

    /**
     * Class for defining how project version field values are being typed.
     * Allows only numeric values.
     */
    public class VersionDocument extends PlainDocument {
        public void insertString(int pos, String str, AttributeSet attr) {
            // Making sure that only the digits are allowed for entering
            // version numbers
            Pattern myPattern = Pattern.compile("[^0-9]");
            java.util.regex.Matcher myMatcher = myPattern.matcher(str);
            boolean found = myMatcher.find();
            if (found) {
                // Not a digit. So ignore here.
                return;
            }
            try {
                // just try parse to see if it is possible. the try can do
                // out of bound check.
                String text = this.getText(0, this.getLength());
                // considering the new string to be appended to the
                // current string
                String newStr = text + str;
                // Long.valueOf throws when the digits exceed Long.MAX_VALUE (9223372036854775807,
                // 19 digits). In that case the exception is swallowed and the text is silently not
                // inserted. The check joins the new text to the end of the current text, whatever
                // the insert position.
                long number = Long.valueOf(newStr
                        ).longValue();
                // Number is within bounds. So allow it.
                super.insertString(pos, str, attr);
            } catch (Exception maxException) {
            }
        }
    }
}
