/*
 * Shows and edits the project's descriptive properties (editor, reviewer, company, customer and a
 * free user text) beside read-only project name, location, version and CRC summaries, with one
 * extra tab per device program and one for a SafetyNet module when present. The constructor fills
 * the widgets through setup from a page footer information object, clears the change flag and
 * opens the dialog. Modify listeners then set _hasDataChanged, and processOKAction writes a new
 * ProgramInfo to the main program only when that flag is set. Global PilzStateManager states can
 * disable the fields or the OK button. Both OK and each getCancelButton call restore the program
 * ID given at construction.
 */
package com.dravera.ie.mpnoz.gui.printing;

import com.google.common.collect.Lists;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.MPNOZ;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.comment.ProgramInfo;
import com.dravera.ie.mpnoz.hardware.DeviceConfigurationData;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.ProgramPropertiesController;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.dialogs.deviceprogram.DeviceProgramGeneralComposite;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInfoInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Modal dialog whose constructor builds, fills and opens it. The static getInstance methods create
 * new dialogs or return the last one created.
 */
public class ProjectPropertiesDialog
    extends PNOZSWTBaseDialog
{

    /**
     * Help tag handed to the base dialog constructor.
     */
    public static final String HELP_TAG = "DIA_Footline_Settings";
    /**
     * Set by DataChangedListener and by a confirmed restricted-project reset. processOKAction
     * saves the edited fields only when it is true.
     */
    boolean _hasDataChanged;

    /**
     * Most recent dialog built through getInstance. Nothing shown clears it, so once set,
     * instanceExists stays true.
     */
    private static ProjectPropertiesDialog _instance = null;

    /**
     * Multi-line user text, limited to 83 characters and allowed to contain new lines.
     */
    private AutoText _userText;

    private Text _customerText;

    private Text _companyText;

    private Text _reviewedByText;

    private Text _createdByText;

    private Text _projectNameText;

    private Text _projectLocationText;

    Button _restrictedProjectBtn;

    /**
     * Project taken from the middleware at construction. The restricted-project listener uses it
     * to make the project mutable again.
     */
    final ProjectInterface _currentProject;

    /**
     * Info interface of the main program captured at construction. processOKAction writes the
     * edited ProgramInfo here.
     */
    private final ProgramInfoInterface _programInfoInterface;

    /**
     * Java runs this initializer only after the superclass constructor returns, so it is still
     * null in anything that constructor calls. The pane-building methods fetch the middleware from
     * MiddlewareHolder themselves.
     */
    private final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();

    /**
     * Static, so it is shared by all dialogs. The no-argument getInstance reuses the value from
     * the last construction when it creates a dialog.
     */
    private static String _previousEquipID = null;

    /**
     * Builds the dialog, loads the project values, applies the state-based OK restriction and
     * opens it, so constructing an instance is what shows the dialog.
     */
    public ProjectPropertiesDialog(final Shell shell, final String previousEquipID)
    {
        super(shell,
            SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM, MPNOZResourceManager.instance()
                .getResourceString("GRP_PROJECT-PROPERTIES_DIALOG_TITLE"), true,
            HELP_TAG, null);

        // Both project fields are assigned before setup, which reads _currentProject to decide
        // what to show as the location.
        _currentProject = _lnkMiddle.getProject();
        _programInfoInterface = _currentProject.getMainProgram().getProgramInfoInterface();
        // Stored statically so both processOKAction and getCancelButton can restore the current
        // program ID later.
        _previousEquipID = previousEquipID;
        // setup writes into the text widgets created in createInputPane, so the input pane must
        // already exist when this line runs.
        setup();

        final PilzStateManager psm = PilzStateManager.getSoleInstance();
        // Only the OK button is disabled here. ONLINE, ONLINE_TO_ETH_MODULE and POWERFLOW are
        // absent from this list, so in those states the fields are disabled by createInputPane but
        // OK stays enabled. OK then saves nothing because no modify listeners were added.
        if (psm.getState("LEVEL_3").getState()
                || psm.getState("LEVEL_2").getState()
                || psm.getState("READ_PROTECTED").getState()
                || psm.getState("CERTIFIED").getState()
                || psm.getState("SERVICE").getState()
                || psm.getState("MACRO_EDITOR_DIRTY").getState())
        {
            // getCancelButton is overridden, so this call also resets the current program ID to
            // _previousEquipID.
            getOKButton().getControl().setEnabled(false);
            getCancelButton().getControl().setFocus();
        }
        // SWT Text.setText fires Modify events, so filling the fields in setup would trip the
        // listeners. Clearing the flag here makes only user edits count as changes.
        _hasDataChanged = false;
        open();

    }

    /**
     * Reports whether either getInstance method has ever stored a dialog.
     */
    public static boolean instanceExists()
    {
        return _instance != null;
    }

    /**
     * Always creates and opens a new dialog and replaces any stored instance. For example, calling
     * it twice leaves only the second dialog in _instance.
     */
    public static ProjectPropertiesDialog getInstance(final Shell shell,
        final String previousEquipID)
    {
        _instance = new ProjectPropertiesDialog(shell, previousEquipID);

        return _instance;
    }

    /**
     * Returns the stored dialog, or creates one on the main frame's shell using the last stored
     * equipment ID if none exists yet. When the stored ID is still null, that null is later passed
     * to setCurrentProgramID.
     */
    public static ProjectPropertiesDialog getInstance()
    {
        MPNOZFrame frame = MPNOZFrame.getInstance();
        if (null == _instance)
        {
            _instance = new ProjectPropertiesDialog(frame.getShell(), _previousEquipID);
        }

        return _instance;
    }

    /**
     * Builds the pane top-down. A four-column area holds project name and location, then a tab
     * folder holds the user program tab, one tab per device program and an optional SafetyNet tab,
     * in that order. Later sections enable or disable widgets and attach listeners depending on
     * the base module version and global states.
     */
    @Override
    public Composite createInputPane()
    {
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();

        final Composite main = new Composite(_dialog, SWT.NONE);
        GridLayout layout = new GridLayout();
        main.setLayout(layout);
        GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        // Width hint for the whole pane, so the dialog opens about 500 pixels wide whatever the
        // text contents.
        gd.widthHint = 500;
        main.setLayoutData(gd);

        /* Project Name Information */
        final Composite paths = new Composite(main, SWT.NONE);

        // Four equal-width columns: each label takes one column and its value spans the other
        // three.
        GridLayout gl = new GridLayout(4, true);
        paths.setLayout(gl);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        paths.setLayoutData(gd);

        GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
        gd1.horizontalSpan = 3;

        Label label = new Label(paths, SWT.NONE);
        label.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_PROJECT_NAME"),
            resMgr.getResourceChar("GRP_PROJECT-PROPERTIES_PROJECT_NAME_MNEMONIC")));

        // The name can't be edited but is still read back in processOKAction as the program name.
        _projectNameText = new Text(paths, SWT.SINGLE | SWT.BORDER);
        _projectNameText.setLayoutData(gd1);

        // Given the widget background colour so the non-editable name field looks read-only.
        _projectNameText.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
        _projectNameText.setEditable(false);
        _projectNameText.setData("name", "PROJECT_PROPERTIES_PROJECT_NAME");

        Label label2 = new Label(paths, SWT.NONE);
        label2.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_PROJECT_LOCATION"),
            resMgr.getResourceChar("GRP_PROJECT-PROPERTIES_PROJECT_LOCATION_MNEMONIC")));

        gd1 = new GridData(GridData.FILL_HORIZONTAL);
        gd1.horizontalSpan = 3;
        gd1.heightHint = 45;

        // Wrapping with a vertical scroll bar and a 45-pixel height hint lets long absolute paths
        // show over several lines.
        _projectLocationText = new Text(paths, SWT.READ_ONLY | SWT.BORDER
                | SWT.WRAP
                | SWT.V_SCROLL);
        _projectLocationText.setLayoutData(gd1);
        _projectLocationText.setData("name", "PROJECT_PROPERTIES_PROJECT_LOCATION");

        final TabFolder prjtabfldr = new TabFolder(main, SWT.NULL);
        gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        prjtabfldr.setLayoutData(gd);

        Composite pane = new Composite(prjtabfldr, SWT.NONE);
        // Four unequal columns: each field label takes one column and its text spans three, giving
        // one field per row.
        pane.setLayout(new GridLayout(4, false));
        pane.setLayoutData(new GridData(GridData.FILL_BOTH));

        TabItem item = new TabItem(prjtabfldr, SWT.NONE);
        item.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE"),
            resMgr
                .getResourceChar("GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_MNEMONIC")));
        item.setControl(pane);
        /* Editor Text Information */
        final Label label3 = new Label(pane, SWT.NONE);
        label3.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_EDITOR"),
            resMgr.getResourceChar("GRP_PROJECT-PROPERTIES_EDITOR_MNEMONIC")));

        // This GridData, spanning three columns, is given to the four single-line fields below,
        // each limited to 30 characters.
        gd1 = new GridData(GridData.FILL_HORIZONTAL);
        gd1.horizontalSpan = 3;
        _createdByText = new Text(pane, SWT.SINGLE | SWT.BORDER);
        _createdByText.setLayoutData(gd1);
        _createdByText.setTextLimit(30);
        _createdByText.setData("name", "PROJECT_PROPERTIES_CREATED_BY_TEXT");

        final Label reviewerLabel = new Label(pane, SWT.NONE);
        reviewerLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_REVIEWER"),
            resMgr
                .getResourceChar("GRP_PROJECT-PROPERTIES_REVIEWER_MNEMONIC")));
        _reviewedByText = new Text(pane, SWT.SINGLE | SWT.BORDER);
        _reviewedByText.setLayoutData(gd1);
        _reviewedByText.setTextLimit(30);
        _reviewedByText.setData("name", "PROJECT_PROPERTIES_REVIEWED_BY_TEXT");

        final Label companyLabel = new Label(pane, SWT.NONE);
        companyLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_COMPANY"),
            resMgr.getResourceChar("GRP_PROJECT-PROPERTIES_COMPANY_MNEMONIC")));
        _companyText = new Text(pane, SWT.SINGLE | SWT.BORDER);
        _companyText.setLayoutData(gd1);
        _companyText.setTextLimit(30);
        _companyText.setData("name", "PROJECT_PROPERTIES_COMPANY_TEXT");

        final Label customerLabel = new Label(pane, SWT.NONE);
        customerLabel.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_CUSTOMER"),
            resMgr.getResourceChar("GRP_PROJECT-PROPERTIES_CUSTOMER_MNEMONIC")));
        _customerText = new Text(pane, SWT.SINGLE | SWT.BORDER);
        _customerText.setLayoutData(gd1);
        _customerText.setTextLimit(30);
        _customerText.setData("name", "PROJECT_PROPERTIES_CUSTOMER_TEXT");

        final Label label4 = new Label(pane, SWT.NONE);
        label4.setText(PNOZGUIUtil.formatSWTMnemonic(
            resMgr.getResourceString("GRP_PROJECT-PROPERTIES_USER_TEXT"),
            resMgr.getResourceChar("GRP_PROJECT-PROPERTIES_USER_TEXT_MNEMONIC")));
        gd1 = new GridData(GridData.FILL_HORIZONTAL);
        gd1.horizontalSpan = 3;
        gd1.heightHint = 45;
        gd1.widthHint = 400;
        // Created with a multi-line, wrapping, scrollable style. allowNewLines lets Enter insert
        // new lines in this text.
        _userText = new AutoText(pane, "C", AutoTextId.DEFAULT, SWT.MULTI | SWT.WRAP
                | SWT.BORDER | SWT.V_SCROLL);
        _userText.allowNewLines();

        _userText.setLayoutData(gd1);
        _userText.setTextLimit(83);
        _userText.setData("name", "PROJECT_PROPERTIES_USER_TEXT");

        // Must run before the state check below, which disables _restrictedProjectBtn and so needs
        // the button to exist.
        setupImmutableProjectToggle(pane, resMgr);

        // The group spans all four columns and lays out its contents as label/value pairs in two
        // columns.
        final GridData gd3 = new GridData(GridData.FILL_HORIZONTAL);
        gd3.horizontalSpan = 4;
        final Group selectedComposite = new Group(pane, SWT.NONE);
        selectedComposite.setLayout(new GridLayout(2, false));
        selectedComposite.setLayoutData(gd3);
        selectedComposite.setText(resMgr
            .getResourceString("GRP_PROJECT-PROPERTIES_PROJECT_GROUP_TITLE"));
        addPreviewComposite(selectedComposite, resMgr);
        // Default focus. The base-module branch below may move it to the user text.
        _createdByText.setFocus();

        // When the project's base module version equals the BaseModule singleton's version, the
        // editor, reviewer, company and customer fields are disabled. The user text label and
        // field stay enabled and get focus.
        if (MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
                .getBaseModuleVersionAsInt() == BaseModule.getInstance().getVersion())
        {
            label.setEnabled(false);
            label2.setEnabled(false);
            label3.setEnabled(false);
            reviewerLabel.setEnabled(false);
            companyLabel.setEnabled(false);
            customerLabel.setEnabled(false);
            _createdByText.setEnabled(false);
            _reviewedByText.setEnabled(false);
            _companyText.setEnabled(false);
            _customerText.setEnabled(false);
            _userText.setFocus();
        }

        // A wider set of states than in the constructor. Any one of them disables every editable
        // field and the restricted-project checkbox and leaves the change flag false. Otherwise
        // modify listeners are attached so edits mark the data as changed.
        if (PilzStateManager.getSoleInstance().getState("LEVEL_3").getState()
                || PilzStateManager.getSoleInstance().getState("LEVEL_2").getState()
                || PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState()
                || PilzStateManager.getSoleInstance().getState("CERTIFIED").getState()
                || PilzStateManager.getSoleInstance().getState("SERVICE").getState()
                || PilzStateManager.getSoleInstance().getState("ONLINE").getState()
                || PilzStateManager.getSoleInstance()
                        .getState("ONLINE_TO_ETH_MODULE").getState()
                || PilzStateManager.getSoleInstance().getState("POWERFLOW").getState()
                || PilzStateManager.getSoleInstance().getState("MACRO_EDITOR_DIRTY").getState())
        {
            label.setEnabled(false);
            label2.setEnabled(false);
            label3.setEnabled(false);
            reviewerLabel.setEnabled(false);
            companyLabel.setEnabled(false);
            customerLabel.setEnabled(false);
            label4.setEnabled(false);
            _reviewedByText.setEnabled(false);
            _companyText.setEnabled(false);
            _customerText.setEnabled(false);
            _createdByText.setEnabled(false);
            _userText.setEnabled(false);
            _restrictedProjectBtn.setEnabled(false);
            _hasDataChanged = false;

        }
        else
        {
            // Listeners are attached only in the editable case. In the read-only states no edit
            // can set _hasDataChanged.
            _reviewedByText.addModifyListener(new DataChangedListener());
            _companyText.addModifyListener(new DataChangedListener());
            _customerText.addModifyListener(new DataChangedListener());
            _createdByText.addModifyListener(new DataChangedListener());
            _userText.addModifyListener(new DataChangedListener());
        }
        /**
         * create device program control information
         */
        createDeviceProgramTabs(prjtabfldr);

        // Added after the device program tabs, so the SafetyNet tab is always the last tab.
        createSafetyNetProgramTab(prjtabfldr);
        return main;
    }

    /**
     * Adds a tab only when the main program's hardware module manager reports a SafetyNet module.
     * The tab shows the SafetyNet preview group, plus a CRC table when MPNOZ.DEBUG is set.
     */
    private void createSafetyNetProgramTab(final TabFolder prjtabfldr)
    {
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        final Middleware lnkMiddleWare = MiddlewareHolder.getMiddleware();

        HardwareConfigManager confgMngr = lnkMiddleWare.getProject().getMainProgram()
            .getTableManager().getHardwareModuleManager();
        if (confgMngr.hasSafetyNetModule())
        {

            // equipment id of Safetynet
            TabItem item = new TabItem(prjtabfldr, SWT.NONE);
            // The tab title resource is a MessageFormat pattern. The SafetyNet device's equipment
            // ID is substituted as its first argument.
            item.setText(new MessageFormat(
                resMgr
                    .getResourceString("GRP_PROJECT-PROPERTIES_SAFETYNET_TAB_TITLE"))
                .format(new Object[] {
                    confgMngr.getSafetyNetDevice().getEquipmentId()
                }));

            Composite snpTabComposite = new Composite(prjtabfldr, SWT.NONE);
            snpTabComposite.setLayout(new GridLayout(4, false));
            snpTabComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
            item.setControl(snpTabComposite);

            final GridData gd = new GridData(GridData.FILL_HORIZONTAL);
            gd.horizontalSpan = 4;
            final Group selectedComposite = new Group(snpTabComposite, SWT.NONE);
            selectedComposite.setLayout(new GridLayout(2, false));
            selectedComposite.setLayoutData(gd);
            selectedComposite.setText(resMgr
                .getResourceString("GRP_PROJECT-PROPERTIES_PROJECT_GROUP_TITLE"));
            addSNPPreviewComposite(selectedComposite, resMgr);

            // The CRC table is built only in debug mode.
            if(MPNOZ.DEBUG)
            {
                addSNPTable(snpTabComposite , resMgr);
            }
        }

    }

    /**
     * Fills a single-selection table with one row per network project in the SafetyNet import
     * store's interface CRC map, showing the last eight characters of each CRC in upper case.
     */
    private void addSNPTable(Composite aComposite, IPilzResourceManager resMgr)
    {
        GridData tableGridData = new GridData(GridData.FILL_BOTH);
        // The height hint equals the minimum height, so the table asks for 380 pixels.
        tableGridData.minimumHeight = 380;
        tableGridData.heightHint = tableGridData.minimumHeight;
        TableViewer tableViewer = new TableViewer(aComposite, SWT.SINGLE | SWT.BORDER
                | SWT.V_SCROLL);
        Table table = tableViewer.getTable();
        table.setLayoutData(tableGridData);

        table.setLinesVisible(true);
        table.setHeaderVisible(true);

        // First column, holding the network project name.
        TableViewerColumn col = new TableViewerColumn(tableViewer,
            SWT.LEFT, 0);
        TableColumn networkProject = col.getColumn();
        networkProject.setText("Network Project");
        networkProject.setData("name", "GWT_ASSIGNMENT_LIST_IO_COL");
        networkProject.setWidth(150);


        // After the next insertion at index 1 this column ends up at index 2. Row cell 2 therefore
        // carries the interface CRC.
        col = new TableViewerColumn(tableViewer, SWT.LEFT, 1);
        final TableColumn interfaceCRC = col.getColumn();
        interfaceCRC.setText("Interface CRC");
        interfaceCRC.setWidth(150);

        // inserted at index 1, so it ends up before the interface CRC column
        col = new TableViewerColumn(tableViewer, SWT.LEFT, 1);
        final TableColumn fileCRC = col.getColumn();
        fileCRC.setText("Import File CRC");
        fileCRC.setWidth(150);


        // Import store singleton that holds the CRC maps used below.
        final SafetyNetImportStore iSTORE = SafetyNetImportStore
        .getInstance();

        // Rows follow the key order of the interface CRC map. The file CRC is looked up by the
        // same project name.
        for (String networkProjectName : iSTORE.getProjectInterfaceCRCs().keySet())
        {
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(0, networkProjectName);

            // Cell 1 gets the file CRC and cell 2 the interface CRC, matching the final column
            // order.
            String pnoZCRC = iSTORE.getFileCRCs().get(networkProjectName);
            String intCRC = iSTORE.getProjectInterfaceCRCs().get(networkProjectName);



            // Keeps the last eight characters and upper-cases them. For example, "0x12ab34cd"
            // (length 10) gives substring(2, 10) = "12ab34cd", shown as "12AB34CD".
            item.setText(1, pnoZCRC.substring(pnoZCRC.length() -8,pnoZCRC
                .length()).toUpperCase());
            item.setText(2,  intCRC.substring(intCRC.length() -8,intCRC
                .length()).toUpperCase());
        }
    }

    /**
     * Adds one tab per device program, ordered by position. Each tab is a
     * DeviceProgramGeneralComposite filled from its own ProgramPropertiesController, followed by a
     * diagnostic element ID row and a project information group.
     */
    private void createDeviceProgramTabs(final TabFolder prjtabfldr)
    {
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        final Middleware lnkMiddleWare = MiddlewareHolder.getMiddleware();

        for (String elem : lnkMiddleWare.getProject()
            .getDeviceProgramEquipmentIDs_OrderedByPosition())
        {
            ProgramInterface programIF = lnkMiddleWare.getProject().getProgram(elem);

            // Each device program gets its own controller, initialised with its equipment ID,
            // which supplies every value shown in the tab.
            ProgramPropertiesController controller = new ProgramPropertiesController(elem);
            controller.initController(elem);
            // The composite's fields are filled from the controller before the tab item is
            // created.
            DeviceProgramGeneralComposite aTab = new DeviceProgramGeneralComposite(prjtabfldr, SWT.NONE, true);

            aTab.initDataFields(controller);

            // Tab titled with the device program's own program name.
            TabItem item = new TabItem(prjtabfldr, SWT.NONE);
            item.setText(programIF.getProgramInfoInterface().getProgramName());
            item.setControl(aTab);

            // Called with false and true before the diagnostic and project sections are added
            // below.
            aTab.updateWriteReadEnablement(false, true);

            // section for diagnostic information
            Composite sectionNumber = new Composite(aTab, SWT.NONE);
            // Two columns: a caption label and the ID text.
            sectionNumber.setLayout(new GridLayout(2, false));
            sectionNumber.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

            final Label diagnosticIDsLabel = new Label(sectionNumber, SWT.NONE);
            diagnosticIDsLabel.setText(resMgr
                .getResourceString("GRP_PROJECT-PROPERTIES_ELEMENT_IDS"));
            diagnosticIDsLabel.setLayoutData(new GridData());

            // output for diagnostic IDs
            final Label elementsDiagIDs = new Label(sectionNumber, SWT.NONE);
            // both IDs zero means none are set
            if (controller.getDiagnosticElemID1() == 0 && controller.getDiagnosticElemID2() == 0)
            {
                // When both diagnostic element IDs are 0, the "none" resource text is shown
                // instead of numbers.
                elementsDiagIDs.setText(resMgr
                    .getResourceString("GRP_PROJECT-PROPERTIES_ELEMENT_IDS_NONE"));

            }
            else
            {
                // Otherwise both IDs are shown, comma-separated. For example, 0 and 5 give "0, 5",
                // so a single zero is still printed.
                elementsDiagIDs.setText(controller.getDiagnosticElemID1() + ", "
                        + controller.getDiagnosticElemID2());
            }
            elementsDiagIDs.setLayoutData(new GridData());

            // The project group is added last, below the diagnostic row.
            createProjectSpecificInfo(aTab, controller);

            // Runs after all widgets of this tab have been created.
            controller.initProjectSpecificInfo(elem);

        }

    }

    /**
     * Adds a group spanning two columns of the tab with label/value rows for hardware, version,
     * the safe CRC, the non-level-3 safe CRC, the level-3 data CRC and the diagnostic CRC. Every
     * value comes from the controller as text.
     */
    private void createProjectSpecificInfo(Composite aComposite,
        ProgramPropertiesController controller)
    {
        final IPilzResourceManager resMgr = MPNOZResourceManager.instance();

        final GridData grdDataGroup = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
        grdDataGroup.horizontalSpan = 2;
        final Group grpPrjLabel = new Group(aComposite, SWT.NONE);
        grpPrjLabel.setText(resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_PROJECT_GROUP_TITLE"));
        grpPrjLabel.setLayout(new GridLayout(2, false));
        grpPrjLabel.setLayoutData(grdDataGroup);

        final Label hardwareLabel = new Label(grpPrjLabel, SWT.NONE);
        hardwareLabel.setText(resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_HARDWARE"));

        final Label label = new Label(grpPrjLabel, SWT.NONE);
        label.setText(controller.getHardware());

        final Label vLabel = new Label(grpPrjLabel, SWT.NONE);
        vLabel.setText(resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_VERSION"));

        final Label versLabel = new Label(grpPrjLabel, SWT.NONE);
        versLabel.setText(controller.getVersion());

        final Label chksLabel = new Label(grpPrjLabel, SWT.NONE);
        chksLabel.setText(resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_CRC_SAFE"));

        final Label safeLabel = new Label(grpPrjLabel, SWT.NONE);
        safeLabel.setText(controller.getCRCSafe());

        final Label lbchkLabel = new Label(grpPrjLabel, SWT.NONE);
        lbchkLabel
            .setText(resMgr
                .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_CRC_NON_LEVEL3_SAFE"));
        final Label sflLabel = new Label(grpPrjLabel, SWT.NONE);
        sflLabel.setText(controller.getCRCSafeNoLvl3());

        final Label lvlChkLabel = new Label(grpPrjLabel, SWT.NONE);
        lvlChkLabel.setText(resMgr
            .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_CRC_LEVEL3_DATA"));

        final Label lvlSfLabel = new Label(grpPrjLabel, SWT.NONE);
        lvlSfLabel.setText(controller.getCRCSafeLvl3());

        final Label diagLabel = new Label(grpPrjLabel, SWT.NONE);
        diagLabel
            .setText(resMgr
                .getResourceString("GRP_DEVICE-PROGRAM-PROPERTIES_PROGRAM_CRC_DIAGNOSTIC"));
        final Label diagCRCs = new Label(grpPrjLabel, SWT.NONE);
        diagCRCs.setText(controller.getCRCDiagTexts());

    }

    /**
     * Adds the restricted-project checkbox across all four columns. It starts checked and enabled
     * only when the project settings say the project is immutable, so a mutable project shows an
     * unchecked, disabled box. A click asks for confirmation before making the project mutable
     * again.
     */
    private void setupImmutableProjectToggle(final Composite aPage, final IPilzResourceManager aResMgr)
    {
        // Read once when the checkbox is created. The listener restores the checkbox to this
        // captured value when the user declines.
        final ProjectSettings PROJ_SETTINGS = ProjectSettings.getInstance();
        final boolean ISPROJECTIMMUTABLE = PROJ_SETTINGS.isProjectImmutable();

        final GridData newGrid = new GridData(GridData.FILL_HORIZONTAL);
        newGrid.horizontalSpan = 4;
        _restrictedProjectBtn = new Button(aPage, SWT.CHECK);
        _restrictedProjectBtn.setLayoutData(newGrid);
        _restrictedProjectBtn.setText(
            aResMgr.getResourceString("GRP_PROJECT-PROPERTIES_RESTRICTED_PROJECT"));
        _restrictedProjectBtn.setSelection(ISPROJECTIMMUTABLE);
        _restrictedProjectBtn.setEnabled(ISPROJECTIMMUTABLE);

        _restrictedProjectBtn.addSelectionListener(new SelectionListener()
        {
            // Default selection is handled the same way as a normal selection.
            public void widgetDefaultSelected(final SelectionEvent event)
            {
                widgetSelected(event);
            }

            // Opens a warning built from two resource lines. Only a SWT.YES result counts as
            // confirmation.
            public void widgetSelected(final SelectionEvent event)
            {
                boolean selection = false;

                final int USERACTION = AppController.getInstance()
                    .openWarningDialog(aResMgr.getResourceString(
                        "GRP_PROJECT-PROPERTIES_RESTRICTED_PROJECT_WARNING1") + "\n"
                    + aResMgr.getResourceString(
                        "GRP_PROJECT-PROPERTIES_RESTRICTED_PROJECT_WARNING2"),
                        128);

                selection = ((USERACTION == SWT.YES) ? true : false);

                if (selection)
                {
                    // Confirming marks the data as changed and resets the project to mutable
                    // through the current project. It then disables the checkbox so the reset
                    // can't be repeated in this dialog.
                    _hasDataChanged = true;
                    _currentProject.resetImmutableProjectBackToMutuableState(PROJ_SETTINGS);
                    _restrictedProjectBtn.setEnabled(false);
                }
                else
                {
                    // Resetting the restrictedCheckBox.
                    _restrictedProjectBtn.setSelection(ISPROJECTIMMUTABLE);
                }

                // update project information after changing the status of restricted project
                // toggle.
                final MPNOZFrame frame = MPNOZFrame.getInstance();
                // Whatever the user chose, the perspective tab at index 0 is refreshed when the
                // frame has one.
                IPnozPerspectiveTab perspTab = frame.getPerspectiveController().getPerspectiveTab(
                    0);

                if (null != perspTab)
                {
                    perspTab.refresh(false);
                }
                // Returns focus to the dialog shell after the warning dialog closes.
                ProjectPropertiesDialog.this.getShell().setFocus();

            }

        });
    }

    /**
     * Fills the two-column group with caption/value pairs for hardware version, software version,
     * the safe CRC including level 3, the safe CRC without level 3, the level-3 data CRC, the
     * total project CRC and the diagnostic texts CRC. Each value label is tagged with a "name"
     * key.
     */
    private void addPreviewComposite(final Group group, final IPilzResourceManager resMgr)
    {
        // A fresh footer information object supplies the hardware version and every CRC text in
        // this group.
        final APageFooterInformation inf = PageFooterInformationFactory
            .createPageFooterInformation();
        Control control = null;

        // One Control variable is reused. Each new label takes the next cell of the two-column
        // grid, so captions and values alternate.
        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr
            .getResourceString("PageFooterPanel_H/W"));

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(inf.getHardwareVersion());
        control.setData("name", "PROJECT_PROPERTIES_HARDWARE");

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr
            .getResourceString("PageFooterPanel_S/W"));
        // Software version comes from ByteStreamUtils, not from the footer information.
        final String softVersion = ByteStreamUtils.getVersionNumber();

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(softVersion);
        control.setData("name", "PROJECT_PROPERTIES_SOFTWARE");

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr.getResourceString("CRC_TOTAL_SAFE"));
        control = new Label(group, SWT.NONE);
        ((Label)control).setText(inf.getSafeCRCIncludingLevel3());
        control.setData("name", "PROJECT_PROPERTIES_CHECKSUM_SAFE_ONLY");

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr.getResourceString("CRC_NON_LEVEL3_SAFE"));
        control = new Label(group, SWT.NONE);
        ((Label)control).setText(inf.getSafeCRCExcludingLevel3());
        control.setData("name", "PROJECT_PROPERTIES_CHECKSUM_WITHOUT_LEV3");

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr.getResourceString("CRC_LEVEL3_DATA"));
        control = new Label(group, SWT.NONE);
        ((Label)control).setText(inf.getLevel3DataCRC());
        control.setData("name", "PROJECT_PROPERTIES_CHECKSUM_WITH_LEV3");

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr
            .getResourceString("CRC_TOTAL_PROJECT_SAFE_AND_NONSAFE"));
        control = new Label(group, SWT.NONE);
        ((Label)control).setText(inf.getTotalCRC());
        control.setData("name", "PROJECT_PROPERTIES_CHECKSUM_PROJECT_TOTAL");

        control = new Label(group, SWT.NONE);
        ((Label)control).setText(resMgr.getResourceString("CRC_DIAGNOSTIC"));
        control = new Label(group, SWT.NONE);
        ((Label)control).setText(inf.getDiagnosticTextsCRC());
        control.setData("name", "PROJECT_PROPERTIES_CHECKSUM_DIAGNOSTIC_TEXTS");
    }

    /**
     * Fills the SafetyNet group according to whether the project is a network project and whether
     * project powerflow is running. With neither, one "import not found" label is added.
     */
    private void addSNPPreviewComposite(final Group group, final IPilzResourceManager resMgr)
    {

        ProjectInterface projectIF = MiddlewareHolder.getMiddleware().getProject();

        SafetyNetModule safetyNetModule = (SafetyNetModule)projectIF.getMainProgram()
            .getTableManager().getHardwareModuleManager().getSafetyNetDevice();

        final APageFooterInformation inf = PageFooterInformationFactory
            .createPageFooterInformation();
        Control control = null;

        // For example, a non-network project with powerflow running shows only the device
        // configuration CRC row.
        if (projectIF.getSafetyNetInterface().isNetworkProject()
                || PowerflowManager.instance().isProjectPowerflowRunning())
        {
            final SafetyNetImportStore IMPORTDATA = SafetyNetImportStore
                .getInstance();

            // A network project whose imported project name is empty shows only an error label.
            // The method returns before any CRC row is added.
            if (projectIF.getSafetyNetInterface().isNetworkProject() &&
                IMPORTDATA.getPneProjectName().isEmpty())
            {
                control = new Label(group, SWT.NONE);
                ((Label)control).setText(resMgr
                    .getResourceString("GRP_SAFETYNET_IMPORT_NOT_FOUND_IN_ERROR"));
                return;
            }


            // The network project name row appears only for network projects.
            if (projectIF.getSafetyNetInterface().isNetworkProject())
            {
                control = new Label(group, SWT.NONE);
                ((Label)control).setText(resMgr
                    .getResourceString("GRP_SAFETYNET_NETWORK_PROJECT_NAME"));

                control = new Label(group, SWT.NONE);
                ((Label)control).setText(IMPORTDATA.getPneProjectName());
                control.setData("name", "PROJECT_PROPERTIES_HARDWARE");
            }
            // Shown whenever this branch is taken. The SafetyNet module's config data is cast to
            // DeviceConfigurationData to read its CRC.
            control = new Label(group, SWT.NONE);
            ((Label)control).setText(resMgr
                .getResourceString("GRP_SAFETYNET_DEVICE_CONFIGURATION_CRC"));

            control = new Label(group, SWT.NONE);
            ((Label)control).setText(((DeviceConfigurationData)safetyNetModule.getConfigData()).getCRC());
            control.setData("name", "PROJECT_PROPERTIES_CHECKSUM_SAFE_ONLY");

            // The imported network CRC row also appears only for network projects.
            if (projectIF.getSafetyNetInterface().isNetworkProject())
            {
                control = new Label(group, SWT.NONE);
                ((Label)control).setText(resMgr
                    .getResourceString("GRP_SAFETYNET_CRC"));
                control = new Label(group, SWT.NONE);
                ((Label)control).setText(IMPORTDATA.getPnmeProjectCRC());
                control.setData("name", "PROJECT_PROPERTIES_SOFTWARE");
            }
        }
        else
        {
            // Neither a network project nor running powerflow: a single label spanning one cell.
            control = new Label(group, SWT.NONE);
            ((Label)control).setText(resMgr
                .getResourceString("GRP_SAFETYNET_IMPORT_NOT_FOUND"));
        }
    }

    /**
     * Loads current values into the widgets from a footer information object and the current
     * project. The constructor clears the change flag afterwards, because these setText calls fire
     * the modify listeners.
     */
    private void setup()
    {
        _projectNameText.setEditable(false);

        final APageFooterInformation inf = PageFooterInformationFactory
            .createPageFooterInformation();

        final String name = inf.getShortProjectName();
        // A null short project name is shown as an empty field.
        if (name != null)
        {
            _projectNameText.setText(name);
        }
        else
        {
            _projectNameText.setText("");
        }

        // With a valid location, the project name is turned into an absolute path with
        // java.io.File. A relative name resolves against the working directory. Otherwise the
        // location field stays empty.
        if (_currentProject.isValidLocation())
        {
            _projectLocationText.setText(new File(_currentProject.getProjectName())
                .getAbsolutePath());
        }
        else
        {
            _projectLocationText.setText("");
        }

        _companyText.setText(inf.getCompanyName());
        _createdByText.setText(inf.getEditor());
        _reviewedByText.setText(inf.getRevisor());
        _customerText.setText(inf.getCustomer());
        _userText.setText(inf.getProjectDescription());
        // The user text also receives the footer information object as its model.
        _userText.setModel(inf);

    }

    /**
     * Restores the stored program ID. When data changed, it builds a new ProgramInfo from the
     * dialog fields and hands it, with the user text and an empty list, to the main program's info
     * interface. Then it lets the base dialog finish.
     */
    @Override
    public void processOKAction()
    {
        // restore the previously selected program ID
        MiddlewareHolder.getMiddleware().getProject().setCurrentProgramID(_previousEquipID);
        // With no user edit and no confirmed restricted reset, nothing is written, for example in
        // the read-only states where no listeners were attached.
        if (_hasDataChanged)
        {
            // Starts from an empty info, so only the five fields set below carry values.
            final ProgramInfo programInfoTemp = ProgramInfo.newEmpty();
            programInfoTemp.setProgramName(_projectNameText.getText());
            programInfoTemp.setCompanyName(_companyText.getText());
            programInfoTemp.setAuthor(_createdByText.getText());
            programInfoTemp.setCustomerName(_customerText.getText());
            programInfoTemp.setReviewedBy(_reviewedByText.getText());

            String newUserText = _userText.getText();

            // The user text is passed separately, and the empty list goes in as the third
            // argument.
            _programInfoInterface.setProgramInfo(programInfoTemp, newUserText, Lists.newArrayList());
        }

        super.processOKAction();
    }

    /**
     * Every call restores the program ID, including the constructor's call when it disables OK,
     * not only an actual cancel.
     */
    @Override
    public PilzButton getCancelButton()
    {
        MiddlewareHolder.getMiddleware().getProject().setCurrentProgramID(_previousEquipID);
        return super.getCancelButton();
    }

    /**
     * Attached only in the editable case. Any text change in the four single-line fields or the
     * user text marks the data as changed.
     */
    class DataChangedListener
        implements ModifyListener
    {
        /**
         * Sets the flag without checking content, so typing a character and deleting it still
         * counts as a change.
         */
        public void modifyText(final ModifyEvent event)
        {
            _hasDataChanged = true;
        }
    }

}
