/*
 * Builds a dialog for editing the FS settings of one module in a unit: a test pulse choice per
 * input, on test, off test and ST output flags per output, or two diagnostic suppression flags for
 * a power supply module. The constructor picks the layout from the device id and module choice.
 * Each loader adds rows to one Tree whose second column holds checkboxes or combos placed by
 * TreeEditor, and the loaders take their starting state from the module's Io configuration
 * objects. On OK, setupChanges copies widget state into those objects and saveConfig writes them
 * into the current workspace unit; on Cancel, the original module's output configuration is put
 * back. The PROFINET_SAFE state changes slot numbering, which output loader runs, and whether the
 * ST write flag is recomputed.
 */
package com.dravera.ie.pssup.fs.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class is responsible for the F-Safety Configuration of the Modules <br>
 * 
 */
public class ModuleFS extends BaseDialog {
    /**
     * The module the dialog edits; the loaders read its slot, name, device id and module choice,
     * and saveConfig uses its slot or position to find the matching module in the workspace unit.
     */
    private Module _module;
    /**
     * May be null; when set, processCancelAction copies its output FS configuration back onto the
     * workspace module, replacing any array assigned while the dialog ran.
     */
    private Module _orginalModule;

    private Composite _comp;

    private Tree _tree;

    private Label _label;

    /**
     * All modules of the unit. They are used to check whether a module with device id 0x05 comes
     * at or before _module, and to count the inputs and outputs of FS modules in lower slots.
     */
    private Module[] _unitModules;

    private TreeColumn _column1;

    private TreeColumn _column2;

    /**
     * Non-null only after the input branch of loadInputOutputData has run; setupChanges skips all
     * input widgets while it is null, and saveConfig writes it to the workspace module.
     */
    InputFSConfig[] _inputConfig;

    /**
     * Non-null only after the output branch of loadInputOutputData has run; setupChanges skips all
     * output checkboxes while it is null, and saveConfig writes it to the workspace module.
     */
    OutputFSConfig[] _outputConfig;

    /**
     * One read-only test pulse combo per input index 0 to 3; entries for inputs the module lacks
     * stay null, and setupChanges relies on that to skip them.
     */
    private CCombo _in1;
    private CCombo _in2;
    private CCombo _in3;
    private CCombo _in4;

    /**
     * On test checkbox for each output index 0 to 3, created only up to the module's output count;
     * setupChanges treats a null one as an absent output.
     */
    private Button _out1Activ;
    private Button _out2Activ;
    private Button _out3Activ;
    private Button _out4Activ;

    /**
     * Off test checkboxes, always created together with the matching on test box, so setupChanges
     * reads one whenever the other is non-null.
     */
    private Button _out1Deactive;
    private Button _out2Deactive;
    private Button _out3Deactive;
    private Button _out4Deactive;

    /**
     * ST output checkboxes, saved into the anding flag of each output; outside PROFINET_SAFE,
     * checking any of them sets the output's ST write flag.
     */
    private Button _out1St;
    private Button _out2St;
    private Button _out3St;
    private Button _out4St;

    /**
     * Created only when ST fieldbus suppression is supported; saveConfig reads it under the same
     * condition, so the two checks must stay in step.
     */
    private Button _suppressDiagnosticInformationToSTFieldbus;
    /**
     * Always created for power supply modules, but saveConfig reads it only when error stack
     * suppression is supported.
     */
    private Button _suppressWarningsOnMissingSupply;

    /**
     * Set once an input or output section is loaded; setupChanges does nothing without it, so the
     * power supply and no-info layouts leave the IO configuration untouched.
     */
    private boolean _hasIO;

    /**
     * Terminal labels shown after each input and output in the order they are drawn; _nextClamp
     * walks through them across both loaders.
     */
    private int[] _clampPos = { 11, 21, 14, 24, 3 };

    /**
     * Shared cursor into _clampPos. The input loader advances it once per input and the output
     * loader continues from there, so a module with two inputs labels them 11 and 21 and its first
     * output 14.
     */
    private int _nextClamp;

    /**
     * The Io being edited, either the module choice's own Io or the one inside its block switching
     * choice; set at the start of loadInputOutputData and read later by the button setup,
     * setupChanges and saveConfig.
     */
    private Io _modIo;

    /**
     * Separate shell created by the constructor and disposed together with the dialog, on OK and
     * on Cancel.
     */
    private Shell _shell;

    static Logger logger = Logger.getLogger(ModuleFS.class);

    /**
     * Fallback for both suppression flags when the PROFINET_SAFE state is off; because it is true,
     * both flags count as supported in that mode whatever the constructor arguments say.
     */
    private final boolean profinetDiagnosticSuppressionEnabled = true;

    /**
     * Decides whether the missing supply checkbox is enabled and whether saveConfig stores its
     * value.
     */
    private boolean supportsErrorStackSuppression;

    /**
     * Decides whether the ST fieldbus checkbox exists at all and whether saveConfig stores its
     * value.
     */
    private boolean supportsSTFieldbusSuppression;

    /**
     * The Constructor <br>
     * 
     * @param parent
     * @param mods
     * @param mod
     * @param orginalModule
     * @param doesUnitSupportErrorStackDiagnosticSuppression
     * @param doesUnitSupportSTFieldbusDiagnosticSuppression
     */
    public ModuleFS(Shell parent, Module[] mods, Module mod, Module orginalModule,
            boolean doesUnitSupportErrorStackDiagnosticSuppression, boolean doesUnitSupportSTFieldbusDiagnosticSuppression) {
        // Builds the dialog through the base class, fills it according to the module kind and
        // opens it last, so every row, editor and listener exists before open runs. The loaders
        // write to _label and _tree, which createInputPane creates. The two support arguments only
        // count when the PROFINET_SAFE state is on.
        super(parent, 43104, PilzResourceManager
                .instance().getResourceString("MODULE_FS_DIALOG_TITLE_CONFIG"), (short) 0, true, "", "");//$NON-NLS-3$
        _shell = new Shell();
        // The listener disposes the extra shell whenever the dialog widget is disposed, so closing
        // the dialog by any route also releases it.
        _dialog.addDisposeListener( new DisposeListener() {
            public void widgetDisposed( DisposeEvent e ) { _shell.dispose(); }
        } );
        _hasIO = false;
        _unitModules = mods;
        _module = mod;
        _orginalModule = orginalModule;
        _nextClamp = 0;
        // With PROFINET_SAFE on, the caller's flags decide; otherwise both flags take the constant
        // true.
        this.supportsErrorStackSuppression = PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ? doesUnitSupportErrorStackDiagnosticSuppression
                : profinetDiagnosticSuppressionEnabled;
        this.supportsSTFieldbusSuppression = PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ? doesUnitSupportSTFieldbusDiagnosticSuppression
                : profinetDiagnosticSuppressionEnabled;

        logger.debug("Selected Module = " + _module);
        logAllModules(_unitModules);
        // The flag becomes true when any module at or before the selected one in the array has
        // device id 0x05. The check comes before the break, so the selected module itself counts.
        // With modules [0x05, A, mod] the flag is true; with [A, mod, 0x05] it stays false.
        boolean isAfterWirelessBaseModule = false;
        for (int i = 0; i < _unitModules.length; i++) {
            Module module = _unitModules[i];
            if (module.getDeviceId() == 0x05) {
                isAfterWirelessBaseModule = true;
            }
            if (module == mod) {
                break;
            }
        }

        // Power supply ids are checked first even if the module also has an Io. After that, a
        // plain Io is preferred over the Io nested in a block switching choice.
        if (isPowerSupplyModule(mod)) {
            loadPowerSupplyConfiguration(mod, supportsErrorStackSuppression, supportsSTFieldbusSuppression,
                    isAfterWirelessBaseModule);
        } else if (mod.getModuleChoice().getIo() != null) {
            loadInputOutputData(mod.getModuleChoice().getIo());
        } else if (mod.getModuleChoice().getBlockSwitching() != null) {
            loadInputOutputData(mod.getModuleChoice().getBlockSwitching().getIo());
        } else {
            // For a module that is neither IO nor power supply, only a message label is shown,
            // _hasIO stays false and OK writes nothing to the IO configuration.
            _label.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_NOINFO_CONFIG"));
        }

        // F1 shows the help topic of this dialog
        _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_FS_MODULE_DIAG_CONFIG", false);
        _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_FS_MODULE_DIAG_CONFIG", false);
        _dialog.addHelpListener(new F1SelectedListener());

        // Runs after all loading, so the dialog appears with every row and editor in place.
        open();
    }

    /**
     * @param modules
     */
    private void logAllModules(Module[] modules) {
        // Builds a bracketed, comma-separated string of every module for the debug log. Each
        // module keeps a trailing comma, so two modules give "[a,b,]" and an empty array gives
        // "[]", each followed by a newline.
        String modulesArrayStr = new String("[");
        for (Module module : modules) {
            modulesArrayStr += module;
            modulesArrayStr += ",";
        }
        modulesArrayStr += "]\n";

        logger.debug("All Modules = " + modulesArrayStr);
    }

    /**
     * Opens the help on F1.
     */
    class F1SelectedListener implements HelpListener {
        /**
         * Delegates to the outer dialog's processHelpAction, which opens the topic from the
         * _helpLocation and _helpTag values set by the constructor.
         */
        public void helpRequested(HelpEvent e) {
            ModuleFS.this.processHelpAction();
        }
    }

    /**
     * @param module
     * @param supportsErrorStackSuppression
     * @param supportsSTFieldbusSuppression
     * @param isAfterWirelessBaseModule
     */
    private void loadPowerSupplyConfiguration(Module module, boolean supportsErrorStackSuppression,
            boolean supportsSTFieldbusSuppression, boolean isAfterWirelessBaseModule) {

        // Fills the tree with one or two checkbox rows for a power supply module. Columns are
        // created only if none exist yet. The first column is at least 200 pixels and is widened
        // to 110 percent of the missing supply text, so a 300-pixel text gives 330. The measuring
        // GC is disposed right away because it holds a native resource.
        if (_column1 == null) {
            _column1 = new TreeColumn(_tree, SWT.LEFT);
            int colWidth1 = 200;
            GC forExtent = new GC(_tree);
            Point stringDimensions = forExtent.stringExtent(PilzResourceManager.instance().getResourceString(
                    "UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"));
            colWidth1 = Math.max(colWidth1, (int) (stringDimensions.x * 1.1));
            forExtent.dispose();
            _column1.setWidth(colWidth1);

            _column2 = new TreeColumn(_tree, SWT.CENTER);
            _column2.setWidth(60);
        }

        int slot = _module.getSlot(); // slot index starts at 0
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            slot++; // PROFINET numbering starts at 1
        }
        // A module in model slot 2 is labelled "3 - name" under PROFINET_SAFE and "2 - name"
        // otherwise.
        _label.setText(slot + " - " + _module.getName());

        // disable if we don't support suppression of the error stack, or if
        // this module is after the wireless base module
        boolean suppressWarningsEnabled = supportsErrorStackSuppression && !isAfterWirelessBaseModule;
        // The stored flag is shown even when the box is disabled, so a disabled box still reflects
        // the model value.
        boolean suppressWarnings = module.getSuppressWarningsOnMissingSupply();
        // Creating the button also appends its tree row, so the missing supply row always comes
        // first and the ST fieldbus row, if any, second.
        _suppressWarningsOnMissingSupply = createErrorStackDiagnosticSuppressionButton();
        logger.debug("Setting _suppressWarningsOnMissingSupply(enabled=" + suppressWarningsEnabled + ", suppress=" + suppressWarnings
                + ")");
        _suppressWarningsOnMissingSupply.setEnabled(suppressWarningsEnabled);
        _suppressWarningsOnMissingSupply.setSelection(suppressWarnings);

        boolean suppressDiagnosticInfo = module.getSuppressDiagnosticInformationToSTFieldbus();
        // disable if we don't support suppression of the diagnostic info output
        // to the st fieldbus, or if this module is after the wireless base module
        boolean suppressDiagnosticInfoEnabled = supportsSTFieldbusSuppression && !isAfterWirelessBaseModule;
        // Without ST fieldbus support this button and its row are never created, which is why
        // saveConfig checks the same flag before reading it.
        if (supportsSTFieldbusSuppression) {
            _suppressDiagnosticInformationToSTFieldbus = createSTFieldBusDiagnosticSuppressionButton();
            logger.debug("Setting _suppressDiagnosticInformationToSTFieldbus(enabled=" + suppressDiagnosticInfoEnabled
                    + ", suppress=" + suppressDiagnosticInfo + ")");
            _suppressDiagnosticInformationToSTFieldbus.setSelection(suppressDiagnosticInfo);
            _suppressDiagnosticInformationToSTFieldbus.setEnabled(suppressDiagnosticInfoEnabled);
        }
    }

    /**
     * @return Button
     */
    private Button createSTFieldBusDiagnosticSuppressionButton() {
        // Reuses the checkbox if the field is already set, but always appends a new tree row and a
        // new TreeEditor. The button is packed before the font is set, and its packed width
        // becomes the editor's minimum width. The editor centres the button in column 1 of the new
        // row.
        if (_suppressDiagnosticInformationToSTFieldbus == null) {
            _suppressDiagnosticInformationToSTFieldbus = new Button(_tree, SWT.CHECK);
        }
        TreeItem subItem = new TreeItem(_tree, SWT.NONE);
        subItem.setText(new String[] {

                PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), "" });
        TreeEditor editor2 = new TreeEditor(_tree);
        _suppressDiagnosticInformationToSTFieldbus.pack();
        _suppressDiagnosticInformationToSTFieldbus.setFont(IPSSUP.PSSU_FONT);
        editor2.minimumWidth = _suppressDiagnosticInformationToSTFieldbus.getSize().x;
        editor2.horizontalAlignment = SWT.CENTER;

        editor2.setEditor(_suppressDiagnosticInformationToSTFieldbus, subItem, 1);
        return _suppressDiagnosticInformationToSTFieldbus;
    }

    /**
     * @return Button
     */
    private Button createErrorStackDiagnosticSuppressionButton() {
        // Same steps as the ST fieldbus variant, for the missing supply checkbox. It also calls
        // layout on the editor after attaching it, which positions the button in its cell.
        if (_suppressWarningsOnMissingSupply == null) {
            _suppressWarningsOnMissingSupply = new Button(_tree, SWT.CHECK);
        }
        TreeItem subItem = new TreeItem(_tree, SWT.NONE);
        subItem.setText(new String[] {

        PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"), "" });
        TreeEditor editor1 = new TreeEditor(_tree);
        _suppressWarningsOnMissingSupply.pack();
        _suppressWarningsOnMissingSupply.setFont(IPSSUP.PSSU_FONT);
        editor1.minimumWidth = _suppressWarningsOnMissingSupply.getSize().x;
        editor1.horizontalAlignment = SWT.CENTER;

        editor1.setEditor(_suppressWarningsOnMissingSupply, subItem, 1);
        editor1.layout();
        return _suppressWarningsOnMissingSupply;
    }

    /**
     * Power supply modules are recognised only by device ids 0x800, 0x801 and 0x802; this check
     * decides both the layout in the constructor and the save path in saveConfig.
     */
    private boolean isPowerSupplyModule(Module module) {
        return (module.getDeviceId() == 0x801) || (module.getDeviceId() == 0x800) || (module.getDeviceId() == 0x802);
    }

    /**
     * This routine loads the ModuleFS data into the appropriate trees. <br>
     * 
     * @param modIo
     *            Module IO Object
     */
    private void loadInputOutputData(Io modIo) {

        // Makes sure the input and output configuration arrays exist, builds the input rows, then
        // the output rows with either the PROFINET loader or the plain one, and under
        // PROFINET_SAFE expands the rows. Inputs load before outputs so the output terminal labels
        // continue from where the inputs left _nextClamp.
        logger.debug("loadInputOutputData(" + modIo.getType() + " :"
                + ((modIo.getInput() == null) ? "" : (modIo.getInput().getNumInputs() + " Inputs")) + " "
                + ((modIo.getOutput() == null) ? "" : (modIo.getOutput().getNumOutputs() + " Outputs")) + ")");

        // Kept in a field because the button setup, setupChanges and saveConfig read it after this
        // method returns.
        _modIo = modIo;

        int slot = _module.getSlot(); // slot index starts at 0
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            slot++; // PROFINET numbering starts at 1
        }
        _label.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_IO_CONFIG") + " " + slot + " - "
                + _module.getName());

        if (_modIo.getInput() != null) {
            // An empty array means no saved configuration. In that case a default entry is created
            // for each input, so the combos can read getInputFSConfig(i) for every i below the
            // input count.
            if (_modIo.getInput().getInputFSConfig().length != 0) {
                // use ones from the current workspace
                _inputConfig = _modIo.getInput().getInputFSConfig();

            } else {

                // modio has no config -so create one
                // in base state
                _inputConfig = new InputFSConfig[_modIo.getInput().getNumInputs()];
                for (int i = 0; i < _modIo.getInput().getNumInputs(); i++) {

                    InputFSConfig inConf = new InputFSConfig();

                    _inputConfig[i] = inConf;
                }
                // Stored on the model before any widget reads it, because loadInputTree reads each
                // test pulse through _modIo rather than through _inputConfig.
                _modIo.getInput().setInputFSConfig(_inputConfig);
            }
            // Set before the rows are built so that setupChanges later copies the widgets back.
            _hasIO = true;
            loadInputTree(_modIo.getInput().getNumInputs());
        }

        if (_modIo.getOutput() != null) {

            if (_modIo.getOutput().getOutputFSConfig().length != 0) {
                // use ones from the current workspace
                _outputConfig = _modIo.getOutput().getOutputFSConfig();
            } else {

                // modio has no config -so create one
                // in base state
                _outputConfig = new OutputFSConfig[_modIo.getOutput().getNumOutputs()];
                for (int i = 0; i < _modIo.getOutput().getNumOutputs(); i++) {
                    OutputFSConfig outConf = new OutputFSConfig();

                    _outputConfig[i] = outConf;
                }
                // Stored first for the same reason: outButtonSetup reads each output's flags
                // through _modIo, not through _outputConfig.
                _modIo.getOutput().setOutputFSConfig(_outputConfig);
            }

            _hasIO = true;

            // PROFINET_SAFE selects the loader that adds FS IO mapping text to each output label
            // and leaves out the INTERBUS_HEAD rule for ST outputs.
            if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                loadOutputTreeForProfinet(_modIo.getOutput().getNumOutputs());

            } else {
                loadOutputTree(_modIo.getOutput().getNumOutputs());
            }
        }

        // expand trees & adjust column widths as required
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {			

            // Expands every top-level row and its direct children, so under PROFINET_SAFE all test
            // settings are visible without user action.
            for (int i = 0; i < _tree.getItemCount(); i++) {
                _tree.getItem(i).setExpanded(true);
                if (_tree.getItem(i).getItems().length > 0) {
                    for (int j = 0; j < _tree.getItem(i).getItems().length; j++) {
                        _tree.getItem(i).getItem(j).setExpanded(true);
                    }
                }
            }

            // For device id 0xE00 the columns are sized to their content. Column 1 is packed to
            // its text, and column 2 takes the width of the widest control placed in the tree,
            // such as a combo or a checkbox.
            if (_module.getDeviceId() == 0xE00) {
                _column1.pack();
                // The widths are measured before _tree.pack and _comp.pack, and applied to column
                // 2 afterwards.
                Control[] controlObj = _tree.getChildren();
                int maxWidth = 0;
                for (int i = 0; i < controlObj.length; i++) {
                    int width = controlObj[i].getBounds().width;
                    if (width > maxWidth) {
                        maxWidth = width;
                    }
                }
                _tree.pack();
                _comp.pack(true);
                _column2.setWidth(maxWidth);
            }
        }
    }

    /**
     * Creates the control panes used to fill the internal Shell.
     * 
     * @return Composite The composite created.
     */

    public Composite createInputPane() {
        // Builds the dialog body: a one-column grid with 12-pixel margins, holding the title label
        // above the tree. It must run before any loader, since all of them write to _label and
        // _tree.
        _comp = new Composite(_dialog, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 12;
        gridLayout.marginHeight = 12;
        gridLayout.verticalSpacing = 6;
        _comp.setLayout(gridLayout);
        // The composite fills and grabs space in both directions, so the tree can grow with the
        // dialog.
        GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.GRAB_VERTICAL);
        _comp.setLayoutData(data);
        // Title label; each loader sets its text to the slot and module name.
        _label = new Label(_comp, SWT.NONE);
        _label.setFont(IPSSUP.PSSU_FONT);
        createTree();
        return _comp;
    }

    // Create the tree for the FSMODule
    private void createTree() {
        // The size hints only set the preferred size; the grab flags let the tree grow beyond 360
        // by 250 pixels when the dialog is resized.
        _tree = new Tree(_comp, SWT.BORDER);
        GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
                | GridData.GRAB_VERTICAL);
        data.widthHint = 360;
        data.heightHint = 250;
        _tree.setLayoutData(data);
        _tree.setLinesVisible(true);
        // The listener handles the Shift plus keypad shortcuts that expand or collapse all
        // top-level rows.
        _tree.addKeyListener(new treeKeyListener());
        _tree.setFont(IPSSUP.PSSU_FONT);

        // attach the OS handler to the native tree handle
        new OSHandler(_tree.handle);

    }

    /**
     * Builds the input entries of the tree with a test pulse combo per input.
     * 
     * @param numberOfInputs
     */
    private void loadInputTree(int numberOfInputs) {
        // Appends one row per input, labelled with its running input number and terminal. Except
        // in one PROFINET case, each row gets a child row holding a test pulse combo. Combos exist
        // for at most four inputs, and every editor uses _in1's packed width as its minimum.
        Map<String, String> fsIOMappings = null;


        // With assertions enabled, this method may only run while the PROFINET_SAFE state is off.
        assert !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState();

        // Input numbering continues across modules: if FS modules in lower slots have 2 and 4
        // inputs, this module's first input is numbered 6.
        int inputStart = getNumPreceedingInputs();

        // Columns are created by whichever loader runs first; for inputs they are 150 and 100
        // pixels wide.
        if (_column1 == null) {
            _column1 = new TreeColumn(_tree, SWT.LEFT);
            _column1.setWidth(150);

            _column2 = new TreeColumn(_tree, SWT.CENTER);
            _column2.setWidth(100);
        }

        TreeItem subItem = null;
        TreeItem item = null;
        TreeEditor editor = new TreeEditor(_tree);

        // The first combo is always created and read from configuration index 0, so at least one
        // input is expected.
        _in1 = new CCombo(_tree, SWT.READ_ONLY);
        _in1.setFont(IPSSUP.PSSU_FONT);
        inComboSetUp(_in1);
        setComboText(_in1, _modIo.getInput().getInputFSConfig(0).getTestPulse());

        // The second combo exists unless the module has device id 0xE00 and PROFINET_SAFE is on.
        // For 0xE00 it is always disabled, so its stored value cannot be changed in the dialog.
        if (numberOfInputs > 1) {
            if (_module.getDeviceId() == 0xE00) {

                if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

                    _in2 = new CCombo(_tree, SWT.READ_ONLY);
                    _in2.setFont(IPSSUP.PSSU_FONT);
                    inComboSetUp(_in2);
                    setComboText(_in2, _modIo.getInput().getInputFSConfig(1).getTestPulse());
                    if (_module.getDeviceId() == 0xE00) {
                        _in2.setEnabled(false);
                    }

                }

            }

            else {

                _in2 = new CCombo(_tree, SWT.READ_ONLY);
                _in2.setFont(IPSSUP.PSSU_FONT);
                inComboSetUp(_in2);
                setComboText(_in2, _modIo.getInput().getInputFSConfig(1).getTestPulse());
                if (_module.getDeviceId() == 0xE00) {
                    _in2.setEnabled(false);
                }
            }

            // The third and fourth combos are created only for a third and fourth input, read from
            // configuration indexes 2 and 3.
            if (numberOfInputs > 2) {
                _in3 = new CCombo(_tree, SWT.READ_ONLY);
                _in3.setFont(IPSSUP.PSSU_FONT);
                inComboSetUp(_in3);
                setComboText(_in3, _modIo.getInput().getInputFSConfig(2).getTestPulse());

            }
            if (numberOfInputs > 3) {
                _in4 = new CCombo(_tree, SWT.READ_ONLY);
                _in4.setFont(IPSSUP.PSSU_FONT);
                inComboSetUp(_in4);
                setComboText(_in4, _modIo.getInput().getInputFSConfig(3).getTestPulse());
            }
        }
        for (int i = 0; i < numberOfInputs; i++) {

            item = new TreeItem(_tree, SWT.NONE);
            String textStr = null;

            // The label uses the running input number, so with inputStart 6 the rows read as input
            // 6, 7 and so on, each followed by its terminal in parentheses.
            String ioNumber = PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + inputStart;

            // Device id 0xE00 does not use _clampPos. Its first input shows terminal 14, and its
            // second shows the no-clamp text, which PROFINET_SAFE extends with the wire break
            // text.
            if (_module.getDeviceId() == 0xE00) {
                if (i == 0) {
                    textStr = ioNumber + " (" + 14 + ")";
                }
                if (i == 1) {
                    textStr = ioNumber + " (" + PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG") + ")";
                    if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {

                        textStr = textStr + " (" + PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_WIRE_BREAK_BUTTON") + ")";
                    }
                }

            } else {
                textStr = ioNumber + " (" + _clampPos[_nextClamp] + ")";
            }

            if (fsIOMappings != null) {
                textStr += (" {" + fsIOMappings.get(ioNumber)) + "}";                
            }
            
            item.setText(new String[] { textStr, "" });

            // For 0xE00 under PROFINET_SAFE the second input gets no test pulse row. Leaving the
            // loop here, before setEditor, also means the _in2 that was never created in that case
            // is never attached. Both counters still advance so later numbering stays aligned.
            if ((_module.getDeviceId() == 0xE00) && (i == 1) && (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())) {
                // no test pulse entry for this input
                _nextClamp++ ;

                inputStart++;
                continue;

            }

            subItem = new TreeItem(item, SWT.NONE);
            subItem.setText(new String[] { PilzResourceManager.instance().getResourceString("MODULE_FS_TESTPULSE_CONFIG"), "" });
            editor = new TreeEditor(_tree);
            // Every editor takes _in1's packed width as its minimum, since all combos are set up
            // the same way.
            editor.minimumWidth = _in1.getSize().x;
            editor.horizontalAlignment = SWT.CENTER;
            // Input index 0 goes to _in1 and so on up to index 3 and _in4; the combo is shown in
            // column 1 of the new test pulse row.
            if (i == 0) {
                editor.setEditor(_in1, subItem, 1);
            }
            if (i == 1) {
                editor.setEditor(_in2, subItem, 1);
            }
            if (i == 2) {
                editor.setEditor(_in3, subItem, 1);
            }
            if (i == 3) {
                editor.setEditor(_in4, subItem, 1);
            }
            // Advanced once per drawn input so the output loader starts at the next terminal.
            _nextClamp++;
            inputStart++;

        }// for ends

    }

    /**
     * @param numberOfOutputs
     */
    public void loadOutputTree(int numberOfOutputs) {

        // Appends one row per output, without PROFINET mapping text, each with three checkbox
        // child rows for on test, off test and ST output. The checkboxes start from the stored
        // flags, and device-specific rules then force some of them on or off and disable them.
        // Output numbers continue after FS modules in lower slots, as for inputs.
        int outPutStart = getNumPreceedingOutputs();

        // If inputs were loaded first, their 150-pixel first column stays; otherwise outputs get
        // 200 and 100 pixel columns.
        if (_column1 == null) {
            _column1 = new TreeColumn(_tree, SWT.LEFT);
            _column1.setWidth(200);

            _column2 = new TreeColumn(_tree, SWT.CENTER);
            _column2.setWidth(100);
        }

        TreeItem subItem = null;
        TreeItem subItem2 = null;
        TreeItem subItem3 = null;
        TreeItem item = null;

        // The first output's three checkboxes are created unconditionally and loaded from
        // configuration index 0, so at least one output is expected.
        _out1Activ = new Button(_tree, SWT.CHECK);
        _out1Deactive = new Button(_tree, SWT.CHECK);
        _out1St = new Button(_tree, SWT.CHECK);
        outButtonSetup(_out1Activ, _out1Deactive, _out1St, 0);

        if (numberOfOutputs > 1) {
            _out2Activ = new Button(_tree, SWT.CHECK);
            _out2Deactive = new Button(_tree, SWT.CHECK);
            _out2St = new Button(_tree, SWT.CHECK);
            outButtonSetup(_out2Activ, _out2Deactive, _out2St, 1);

            if (numberOfOutputs > 2) {
                _out3Activ = new Button(_tree, SWT.CHECK);
                _out3Deactive = new Button(_tree, SWT.CHECK);
                _out3St = new Button(_tree, SWT.CHECK);
                outButtonSetup(_out3Activ, _out3Deactive, _out3St, 2);
            }
            if (numberOfOutputs > 3) {
                _out4Activ = new Button(_tree, SWT.CHECK);
                _out4Deactive = new Button(_tree, SWT.CHECK);
                _out4St = new Button(_tree, SWT.CHECK);
                outButtonSetup(_out4Activ, _out4Deactive, _out4St, 3);

            }
        }

        for (int i = 0; i < numberOfOutputs; i++) {

            item = new TreeItem(_tree, SWT.NONE);
            String textStr = "";

            // Device id 0xE00 shows the fixed terminal pair 11/21 instead of _clampPos; other
            // modules take the next terminal, for example index 2, which is 14, after two inputs.
            if (_module.getDeviceId() == 0xE00) {
                textStr = PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + outPutStart + " (11/21)";
            } else {
                textStr = PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + outPutStart + " ("
                        + _clampPos[_nextClamp] + ")";
            }

            item.setText(new String[] { textStr, "" });

            // Three child rows per output in a fixed order: on test, off test, ST output;
            // setupChanges maps them to activation, deactivation and anding.
            subItem = new TreeItem(item, SWT.NONE);
            subItem.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"));
            final TreeEditor editor1 = new TreeEditor(_tree); // Button On Test
            // The minimum widths for every output come from the first output's packed buttons.
            editor1.minimumWidth = _out1Activ.getSize().x;
            editor1.horizontalAlignment = SWT.CENTER;

            subItem2 = new TreeItem(item, SWT.NONE);
            subItem2.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"));
            final TreeEditor editor2 = new TreeEditor(_tree); // Button Off Test
            editor2.minimumWidth = _out1Deactive.getSize().x;
            editor2.horizontalAlignment = SWT.CENTER;

            subItem3 = new TreeItem(item, SWT.NONE);
            subItem3.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_STOUTPUT_CONFIG"));
            final TreeEditor editor3 = new TreeEditor(_tree); // Button St Output
            editor3.minimumWidth = _out1St.getSize().x;
            editor3.horizontalAlignment = SWT.CENTER;

            // Attaches output i's checkboxes to column 1 of its three rows.
            switch (i) {
            case 0:
                editor1.setEditor(_out1Activ, subItem, 1);
                editor2.setEditor(_out1Deactive, subItem2, 1);
                editor3.setEditor(_out1St, subItem3, 1);
                break;

            case 1:
                editor1.setEditor(_out2Activ, subItem, 1);
                editor2.setEditor(_out2Deactive, subItem2, 1);
                editor3.setEditor(_out2St, subItem3, 1);
                break;

            case 2:
                editor1.setEditor(_out3Activ, subItem, 1);
                editor2.setEditor(_out3Deactive, subItem2, 1);
                editor3.setEditor(_out3St, subItem3, 1);
                break;

            case 3:
                editor1.setEditor(_out4Activ, subItem, 1);
                editor2.setEditor(_out4Deactive, subItem2, 1);
                editor3.setEditor(_out4St, subItem3, 1);
                break;

            default:
                break;

            }// switch ends

            // Under INTERBUS_HEAD the ST checkbox of each drawn output is cleared and disabled.
            // setupChanges then stores anding as false for each one and, outside PROFINET_SAFE,
            // sets the ST write flag to false.
            if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState()) {

                switch (i) {
                case 0:
                    _out1St.setEnabled(false);
                    _out1St.setSelection(false);
                    break;

                case 1:
                    _out2St.setEnabled(false);
                    _out2St.setSelection(false);
                    break;

                case 2:
                    _out3St.setEnabled(false);
                    _out3St.setSelection(false);
                    break;

                case 3:
                    _out4St.setEnabled(false);
                    _out4St.setSelection(false);
                    break;

                default:
                    break;

                }// switch ends
            }

            // on/off test of the first output is always active and fixed
            if (_module.getDeviceId() == 0xE00) {
                // These overrides run after outButtonSetup has loaded the stored flags, so they
                // win over the model; they repeat on every pass of the loop with the same effect.
                _out1Activ.setEnabled(false);
                _out1Deactive.setEnabled(false);
                _out1Activ.setSelection(true);
                _out1Deactive.setSelection(true);
            }

            // on/off test of the first output is always off and fixed
            if ((_module.getDeviceId() == 0xC03) || (_module.getDeviceId() == 0xC02)) {
                _out1Activ.setEnabled(false);
                _out1Deactive.setEnabled(false);
                _out1Activ.setSelection(false);
                _out1Deactive.setSelection(false);
            }

            // on/off test of the second output is always off and fixed
            if (_module.getDeviceId() == 0xC03) {
                // Touches the second output's checkboxes, so a module with device id 0xC03 is
                // expected to have at least two outputs.
                _out2Activ.setEnabled(false);
                _out2Deactive.setEnabled(false);
                _out2Activ.setSelection(false);
                _out2Deactive.setSelection(false);
            }

            // Disable the "ST - Output" button of the first output
            if (_module.getDeviceId() == 0xC02) {
                // The box is only disabled, not cleared, so a stored ST selection for the first
                // output of 0xC02 is kept and saved again.
                _out1St.setEnabled(false);
            }

            // One terminal and one output number are used per row.
            _nextClamp++;
            outPutStart++;

        }// for ends
    }

    /**
     * PROFINET variant of loadOutputTree: it builds the same rows and applies the same device
     * rules, but labels may carry an FS IO mapping in braces and the INTERBUS_HEAD rule is not
     * applied. The unit comes from the tree selection, not from _unitModules.
     */
    public void loadOutputTreeForProfinet(int numberOfOutputs) {
        Unit unit = TableTreeController.getSelectedUnit().getUnit();
        Map<String, String> fsIOMappings = null;

        // Mappings are fetched only when the unit's PROFINET start input address is 0 or more; a
        // negative address leaves fsIOMappings null and the labels without braces.
        if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && unit.getProfinetStartInputAddress() > -1) {
            fsIOMappings = ProfiNETUtils.getFSIOMappings(unit);
        }

        int outPutStart = getNumPreceedingOutputs();

        if (_column1 == null) {
            _column1 = new TreeColumn(_tree, SWT.LEFT);
            _column1.setWidth(200);

            _column2 = new TreeColumn(_tree, SWT.CENTER);
            _column2.setWidth(100);
        }

        TreeItem subItem = null;
        TreeItem subItem2 = null;
        TreeItem subItem3 = null;
        TreeItem item = null;

        _out1Activ = new Button(_tree, SWT.CHECK);
        _out1Deactive = new Button(_tree, SWT.CHECK);
        _out1St = new Button(_tree, SWT.CHECK);
        outButtonSetup(_out1Activ, _out1Deactive, _out1St, 0);

        if (numberOfOutputs > 1) {
            _out2Activ = new Button(_tree, SWT.CHECK);
            _out2Deactive = new Button(_tree, SWT.CHECK);
            _out2St = new Button(_tree, SWT.CHECK);
            outButtonSetup(_out2Activ, _out2Deactive, _out2St, 1);

            if (numberOfOutputs > 2) {
                _out3Activ = new Button(_tree, SWT.CHECK);
                _out3Deactive = new Button(_tree, SWT.CHECK);
                _out3St = new Button(_tree, SWT.CHECK);
                outButtonSetup(_out3Activ, _out3Deactive, _out3St, 2);
            }
            if (numberOfOutputs > 3) {
                _out4Activ = new Button(_tree, SWT.CHECK);
                _out4Deactive = new Button(_tree, SWT.CHECK);
                _out4St = new Button(_tree, SWT.CHECK);
                outButtonSetup(_out4Activ, _out4Deactive, _out4St, 3);

            }
        }

        for (int i = 0; i < numberOfOutputs; i++) {

            item = new TreeItem(_tree, SWT.NONE);
            String textStr = "";

            // The label prefix plus number also serves as the lookup key into fsIOMappings, so
            // output 3 is looked up under the output resource text followed by 3.
            String ioNumber = PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + outPutStart;

            if (_module.getDeviceId() == 0xE00) {
                textStr = ioNumber + " (11/21)";
            } else {
                textStr = ioNumber + " (" + _clampPos[_nextClamp] + ")";
            }

            if (fsIOMappings != null) {
                textStr +=  " {" + fsIOMappings.get(ioNumber) + "}";
            }
            
            item.setText(new String[] { textStr, "" });

            subItem = new TreeItem(item, SWT.NONE);
            subItem.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"));
            final TreeEditor editor1 = new TreeEditor(_tree); // Button On Test
            editor1.minimumWidth = _out1Activ.getSize().x;
            editor1.horizontalAlignment = SWT.CENTER;

            subItem2 = new TreeItem(item, SWT.NONE);
            subItem2.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"));
            final TreeEditor editor2 = new TreeEditor(_tree); // Button Off Test
            editor2.minimumWidth = _out1Deactive.getSize().x;
            editor2.horizontalAlignment = SWT.CENTER;

            subItem3 = new TreeItem(item, SWT.NONE);
            subItem3.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_STOUTPUT_CONFIG"));
            final TreeEditor editor3 = new TreeEditor(_tree); // Button St Output
            editor3.minimumWidth = _out1St.getSize().x;
            editor3.horizontalAlignment = SWT.CENTER;
            switch (i) {
            case 0:
                editor1.setEditor(_out1Activ, subItem, 1);
                editor2.setEditor(_out1Deactive, subItem2, 1);
                editor3.setEditor(_out1St, subItem3, 1);
                break;

            case 1:
                editor1.setEditor(_out2Activ, subItem, 1);
                editor2.setEditor(_out2Deactive, subItem2, 1);
                editor3.setEditor(_out2St, subItem3, 1);
                break;

            case 2:
                editor1.setEditor(_out3Activ, subItem, 1);
                editor2.setEditor(_out3Deactive, subItem2, 1);
                editor3.setEditor(_out3St, subItem3, 1);
                break;

            case 3:
                editor1.setEditor(_out4Activ, subItem, 1);
                editor2.setEditor(_out4Deactive, subItem2, 1);
                editor3.setEditor(_out4St, subItem3, 1);
                break;

            default:
                break;

            }// switch ends

            // on/off test of the first output is always active and fixed
            if (_module.getDeviceId() == 0xE00) {
                _out1Activ.setEnabled(false);
                _out1Deactive.setEnabled(false);
                _out1Activ.setSelection(true);
                _out1Deactive.setSelection(true);
            }

            // on/off test of the first output is always off and fixed
            if ((_module.getDeviceId() == 0xC03) || (_module.getDeviceId() == 0xC02)) {
                _out1Activ.setEnabled(false);
                _out1Deactive.setEnabled(false);
                _out1Activ.setSelection(false);
                _out1Deactive.setSelection(false);
            }

            // on/off test of the second output is always off and fixed
            if (_module.getDeviceId() == 0xC03) {
                _out2Activ.setEnabled(false);
                _out2Deactive.setEnabled(false);
                _out2Activ.setSelection(false);
                _out2Deactive.setSelection(false);
            }

            // Disable the "ST - Output" button of the first output
            if (_module.getDeviceId() == 0xC02) {
                _out1St.setEnabled(false);
            }

            // Advanced once per output, as in loadOutputTree.
            _nextClamp++;
            outPutStart++;

        }// for ends

    }

    // default state of the output buttons
    private void outButtonSetup(Button active, Button deactive, int position) {
        // Two-checkbox form of the output setup. It sets white backgrounds and takes the
        // selections from the stored activation and deactivation flags, then packs both buttons so
        // editors can read their size. Unlike the three-button form it sets no font and handles no
        // ST checkbox.
        active.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        deactive.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        if (_modIo.getOutput().getOutputFSConfig(position).getActivation()) {
            active.setSelection(true);
        }

        if (_modIo.getOutput().getOutputFSConfig(position).getDeactivation()) {
            deactive.setSelection(true);
        }

        active.pack();
        deactive.pack();
    }

    /**
     * @return int
     */
    private int getNumPreceedingInputs() {
        // Sums the inputs of every FS-typed module whose slot is lower than the selected module's.
        // The count comes from the module choice's Io or, if it has none, from its block switching
        // Io. Array order does not matter, and with no earlier FS module the result is 0.
        Module modToCheck = null;
        int noInputs = 0;

        for (int i = 0; i < _unitModules.length; i++) {
            modToCheck = _unitModules[i];

            // The selected module itself is never counted, because its slot is not lower than its
            // own.
            if ((_module.getSlot() > modToCheck.getSlot()) && (modToCheck.getType().equals("FS"))) {
                if (modToCheck.getModuleChoice().getIo() != null) {
                    if (modToCheck.getModuleChoice().getIo().getInput() != null) {
                        noInputs = noInputs + (modToCheck.getModuleChoice().getIo().getInput().getNumInputs());
                    }
                } else if (modToCheck.getModuleChoice().getBlockSwitching() != null) {
                    if (modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput() != null) {
                        noInputs = noInputs + (modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput().getNumInputs());
                    }
                }
            }
        }

        return noInputs;

    }

    /**
     * @return int
     */
    private int getNumPreceedingOutputs() {
        // Output counterpart of getNumPreceedingInputs with the same slot and FS-type rule;
        // earlier FS modules with 2 and 0 outputs give 2, so this module's first output is
        // numbered 2.
        Module modToCheck = null;
        int noOutputs = 0;

        for (int i = 0; i < _unitModules.length; i++) {
            modToCheck = _unitModules[i];

            if ((_module.getSlot() > modToCheck.getSlot()) && (modToCheck.getType().equals("FS"))) {
                if (modToCheck.getModuleChoice().getIo() != null) {
                    if (modToCheck.getModuleChoice().getIo().getOutput() != null) {
                        noOutputs = noOutputs + (modToCheck.getModuleChoice().getIo().getOutput().getNumOutputs());
                    }
                } else if (modToCheck.getModuleChoice().getBlockSwitching() != null) {
                    if (modToCheck.getModuleChoice().getBlockSwitching().getIo().getOutput() != null) {
                        noOutputs = noOutputs + (modToCheck.getModuleChoice().getBlockSwitching().getIo().getOutput().getNumOutputs());
                    }
                }
            }
        }

        return noOutputs;

    }

    /**
     * @param comb
     *            The Ccombo
     */
    public void inComboSetUp(CCombo comb) {
        // Options one and three are always added, option two only when the device id is not 0xE00,
        // so 0xE00 combos hold two entries and all others three. The combo is packed so the tree
        // editor can use its size as the minimum width.
        comb.add(PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO1_CONFIG"));

        if (_module.getDeviceId() != 0xE00) {
            // this device does not offer the second option
            comb.add(PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO2_CONFIG"));
        }

        comb.add(PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO3_CONFIG"));
        comb.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        comb.pack();
    }// inComboSetUp ends

    /**
     * @param combo
     *            The Ccombo
     * @param text
     *            The text string
     */
    private void setComboText(CCombo combo, String text) {

        // The model value "24V" is shown as the third option's text; any other value is set as it
        // is. setupChanges stores the selected item's displayed text, so after a save the stored
        // value is that text rather than "24V".
        if (text.equals("24V")) {
            combo.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO3_CONFIG"));
        } else {
            combo.setText(text);
        }
    }// setComboText ends

    // default state of the output and st output buttons
    private void outButtonSetup(Button active, Button deactive, Button st, int position) {

        // Styles an output's three checkboxes and takes their selections from the stored
        // activation, deactivation and anding flags. Selection is only ever set to true here,
        // since newly created check buttons start unchecked. The ST checkbox is disabled when the
        // output's ST write flag is off. Packing gives each button the size the editors use as
        // their minimum width.
        active.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        deactive.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        st.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        active.setFont(IPSSUP.PSSU_FONT);
        deactive.setFont(IPSSUP.PSSU_FONT);
        st.setFont(IPSSUP.PSSU_FONT);

        if (_modIo.getOutput().getOutputFSConfig(position).getActivation()) {
            active.setSelection(true);
        }

        if (_modIo.getOutput().getOutputFSConfig(position).getDeactivation()) {
            deactive.setSelection(true);
        }

        if (_modIo.getOutput().getOutputFSConfig(position).getAnding()) {
            st.setSelection(true);
        }

        if (!(_modIo.getOutput().getSTWrite())) {
            st.setEnabled(false);

        }

        active.pack();
        deactive.pack();
        st.pack();
    }// outButtonSetup ends

    /**
     * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
     */
    public void processCancelAction() {

        // With an original module, copies its output FS configuration onto the workspace module at
        // _module's position, replacing any output array set while loading. Then both the helper
        // shell and the dialog shell are disposed.
        if (_orginalModule != null) {
            WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getModule(_module.getPosition()).getModuleChoice()
                    .getIo().getOutput()
                    .setOutputFSConfig(_orginalModule.getModuleChoice().getIo().getOutput().getOutputFSConfig());
        }
        _shell.dispose();
        getShell().dispose();
    }

    /**
     * @see com.dravera.ie.swt.gui.BaseDialog#processOKAction()
     */
    public void processOKAction() {
        // Saves first, so the output messages are validated against the new configuration; then
        // marks the project as unsaved and closes both shells.
        saveConfig();

        MainController.getInstance().validateOutputMessages();

        MainFrame mainFrameInstance = (MainFrame) MainFrame.getInstance();

        mainFrameInstance.setSaved(false);
        _shell.dispose();
        getShell().dispose();

    }

    /**
     * @see com.dravera.ie.swt.gui.BaseDialog#processHelpAction()
     */
    public void processHelpAction() {
        // Opens the help topic from the location and tag that the constructor loaded from
        // resources; F1 reaches this method through F1SelectedListener.
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
    }

    /**
     * Saves the configuration back into the workspace. <br>
     */
    private void saveConfig() {
        // setupChanges must run first: it moves widget state into _modIo's configuration objects,
        // and the branches below then push the arrays or flags into the workspace. Power supply
        // flags are written only when their checkbox is in use. Block switching modules are looked
        // up in the unit by slot, plain Io modules by position.
        setupChanges();

        if (isPowerSupplyModule(_module)) {
            if (supportsErrorStackSuppression) {
                boolean supressWarnings = _suppressWarningsOnMissingSupply.getSelection();
                _module.setSuppressWarningsOnMissingSupply(supressWarnings);
            }
            if (supportsSTFieldbusSuppression) {
                boolean supressDiagInfo = _suppressDiagnosticInformationToSTFieldbus.getSelection();
                _module.setSuppressDiagnosticInformationToSTFieldbus(supressDiagInfo);
            }
        } else if (_module.getModuleChoice().getBlockSwitching() != null) {
            Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            if (_modIo.getInput() != null) {
                unit.getModule(_module.getSlot()).getModuleChoice().getBlockSwitching().getIo().getInput()
                        .setInputFSConfig(_inputConfig);
            }
            if (_modIo.getOutput() != null) {
                unit.getModule(_module.getSlot()).getModuleChoice().getBlockSwitching().getIo().getOutput()
                        .setOutputFSConfig(_outputConfig);
            }

        } else if (_module.getModuleChoice().getIo() != null) {
            Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
            if (_modIo.getInput() != null) {
                unit.getModule(_module.getPosition()).getModuleChoice().getIo().getInput().setInputFSConfig(_inputConfig);
            }

            if (_modIo.getOutput() != null) {
                unit.getModule(_module.getPosition()).getModuleChoice().getIo().getOutput().setOutputFSConfig(_outputConfig);
            }
        }
    }

    /**
     * Changes the data in the config if changes are made. <br>
     */
    private void setupChanges() {

        // Copies widget state into _modIo's configuration entries at indexes 0 to 3. A null widget
        // stands for an input or output the module lacks and is skipped. For outputs, a missing ST
        // checkbox stores anding as false, and any checked ST box sets andingSelected.
        boolean andingSelected = false;

        if (_hasIO) {

            if (_inputConfig != null) {
                if (_in1 != null) {
                    // Stores the displayed text of the selected item as the test pulse value.
                    String hold = _in1.getItem(_in1.getSelectionIndex());
                    _modIo.getInput().getInputFSConfig(0).setTestPulse(hold);
                }
                if (_in2 != null) {
                    String hold = _in2.getItem(_in2.getSelectionIndex());
                    _modIo.getInput().getInputFSConfig(1).setTestPulse(hold);
                }
                if (_in3 != null) {
                    String hold = _in3.getItem(_in3.getSelectionIndex());
                    _modIo.getInput().getInputFSConfig(2).setTestPulse(hold);
                }
                if (_in4 != null) {
                    String hold = _in4.getItem(_in4.getSelectionIndex());
                    _modIo.getInput().getInputFSConfig(3).setTestPulse(hold);
                }
            }
            if (_outputConfig != null) {

                // The off test box is read without its own null check because it is always created
                // together with the on test box.
                if (_out1Activ != null) {
                    if (_out1Activ.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(0).setActivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(0).setActivation(false);
                    }

                    if (_out1Deactive.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(0).setDeactivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(0).setDeactivation(false);
                    }

                    if (_out1St != null) {
                        if (_out1St.getSelection()) {
                            _modIo.getOutput().getOutputFSConfig(0).setAnding(true);
                            andingSelected = true;
                        } else {
                            _modIo.getOutput().getOutputFSConfig(0).setAnding(false);

                        }
                    } else {
                        _modIo.getOutput().getOutputFSConfig(0).setAnding(false);
                    }

                }
                if (_out2Activ != null) {
                    if (_out2Activ.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(1).setActivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(1).setActivation(false);
                    }

                    if (_out2Deactive.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(1).setDeactivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(1).setDeactivation(false);
                    }

                    if (_out2St != null) {
                        if (_out2St.getSelection()) {
                            _modIo.getOutput().getOutputFSConfig(1).setAnding(true);
                            andingSelected = true;
                        } else {
                            _modIo.getOutput().getOutputFSConfig(1).setAnding(false);
                        }
                    } else {
                        _modIo.getOutput().getOutputFSConfig(1).setAnding(false);
                    }
                }
                if (_out3Activ != null) {
                    if (_out3Activ.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(2).setActivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(2).setActivation(false);
                    }

                    if (_out3Deactive.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(2).setDeactivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(2).setDeactivation(false);
                    }

                    if (_out3St != null) {
                        if (_out3St.getSelection()) {
                            _modIo.getOutput().getOutputFSConfig(2).setAnding(true);
                            andingSelected = true;
                        } else {
                            _modIo.getOutput().getOutputFSConfig(2).setAnding(false);
                        }
                    } else {
                        _modIo.getOutput().getOutputFSConfig(2).setAnding(false);
                    }
                }
                if (_out4Activ != null) {
                    if (_out4Activ.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(3).setActivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(3).setActivation(false);
                    }

                    if (_out4Deactive.getSelection()) {
                        _modIo.getOutput().getOutputFSConfig(3).setDeactivation(true);
                    } else {
                        _modIo.getOutput().getOutputFSConfig(3).setDeactivation(false);
                    }

                    if (_out4St != null) {
                        if (_out4St.getSelection()) {
                            _modIo.getOutput().getOutputFSConfig(3).setAnding(true);
                            andingSelected = true;
                        } else {
                            _modIo.getOutput().getOutputFSConfig(3).setAnding(false);
                        }
                    } else {
                        _modIo.getOutput().getOutputFSConfig(3).setAnding(false);
                    }
                }

                // Outside PROFINET_SAFE, the output's ST write flag becomes true exactly when at
                // least one ST checkbox is checked; only output 2 checked gives true, none checked
                // gives false.
                if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                    _modIo.getOutput().setSTWrite(andingSelected);
                }

            }

        }

    }// setupChanges ends

    /**
     * Keyboard handling for the tree: Shift with keypad plus expands all top-level rows, and Shift
     * with keypad minus collapses them.
     */
    private class treeKeyListener implements KeyListener {
        /**
         * stateMask must equal SWT.SHIFT exactly, so Ctrl+Shift or Alt+Shift with the keypad keys
         * does nothing.
         */
        public void keyPressed(KeyEvent event) {

            // Shift+num+ expands all nodes, Shift+num- collapses all nodes

            if ((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_ADD)) {
                for (int i = 0; i < _tree.getItemCount(); i++) {
                    _tree.getItem(i).setExpanded(true);
                }
            } else if ((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_SUBTRACT)) {
                for (int i = 0; i < _tree.getItemCount(); i++) {
                    _tree.getItem(i).setExpanded(false);
                }
            }

            // These refresh steps run after every key press, not only after the two shortcuts.
            _tree.update();
            if (_column2 != null) {
                _column2.setWidth(_column2.getWidth());
            }
            _tree.redraw();

        }// keyPressed ends

        /**
         * On key release, re-applies column 2's current width when the column exists.
         */
        public void keyReleased(KeyEvent event) {
            // refresh the column layout
            if (_column2 != null) {
                _column2.setWidth(_column2.getWidth());
            }
        }

    }// class treeKeyListener ends
}// class ModuleFS ends
