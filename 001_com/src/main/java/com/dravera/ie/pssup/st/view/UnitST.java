/*
 * Edits the standard (ST) settings of the current workspace unit in one dialog. A two-column tree
 * lists the modules, and each row carries a combo or label for ST read/write access or for process
 * image indication. Above the tree sit a compression check box and, on Interbus heads, check boxes
 * for diagnosis and the FS in/out DIP switches, drawn as a switch picture on a canvas. The
 * constructor fills the tree from the model, picks help keys and opens the dialog. OK runs
 * saveSTModuleData, which walks the modules in the same order and reads the row widgets back by
 * index. Reset writes defaults into the model and rebuilds the tree, and toggling an FS switch
 * also rebuilds it.
 */
package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.fs.FeedbackLoopController;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.ProcessImageType;
import com.dravera.ie.pssup.standardConfiguration.StInterbusProperties;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import images.ImageGetter;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Builds on BaseDialog, whose _dialog, getShell(), open(), _helpLocation and _helpTag are used
 * throughout. createInputPane, createButtonPane and setupButton override its pane and button
 * builders.
 */
public class UnitST extends BaseDialog
{



    /**
     * Column 1 of each row holds the slot number and module name. Column 2 holds an editor widget
     * attached through a TreeEditor, never plain text.
     */
    private Tree _tree;
    /**
     * Running counters that clearTree resets to zero. _outputIndex supplies the number appended to
     * each output name registered with FeedbackLoopController while loading.
     */
    private int _outputIndex = 0;
    private int _inputIndex = 0;
    private int _moduleIndex = 0;
    /**
     * Set for each FS module while loading when its Io comes from the block switching choice. When
     * set, the combo gets fewer choices and no output names are registered.
     */
    private boolean _bsw;
    /**
     * Disposed and emptied by clearTree together with the other row widget lists.
     */
    private Vector _circuitButtons;
    /**
     * Show/hide combo on the power row. It is created only for non-Interbus, single-selection
     * dialogs, and saveSTModuleData reads it under exactly the same two conditions.
     */
    private CCombo _systemStatus;
    private Button _compressProcessImage;
    private Button _diagnosis;
    private Button _readFSIn;
    private Button _readFSOut;
    private TreeColumn _column2;
    /**
     * One entry per FS row, in tree order: a Label on Interbus heads and a CCombo otherwise.
     * saveSTModuleData reads it by a counter that must advance in step with the rows built here.
     */
    private Vector _readModeCombos;
    /**
     * One CCombo per digital or analog process image row, in tree order. saveSTModuleData reads it
     * back with inputModuleIndex, so both methods must create and consume entries under the same
     * conditions.
     */
    private Vector _processImageCombos;
    boolean _hasAnalog = false;
    private Button _reset;
    private Button _ok;
    private Button _cancel;
    private Button _help;
    /**
     * A single listener is shared by all four bottom buttons, and it tells them apart by event
     * source.
     */
    private SelListener _selectionListener;
    private TreeColumn _column1;
    private Composite _panel;
    /**
     * An extra shell, apart from the dialog, that parents the DIP switch warning box in
     * saveSTModuleData. It is disposed with the dialog.
     */
    private Shell _shell;
    /**
     * Shown on the dialog shell while reset or reload rebuilds the tree, and disposed when the
     * dialog is disposed.
     */
    private Cursor _cursor;
    /**
     * Copied from the INTERBUS_HEAD state in createInputPane and never changed afterwards. It
     * decides between Label and CCombo rows, whether the switch controls exist and which save path
     * runs for FS modules.
     */
    private boolean _interbusHead;
    /**
     * Device ID of the unit's head module. It selects the compression lock, the safe-head switches
     * and the device that the save-time comparison reads.
     */
    private int _headDeviceId;
    /**
     * Mirrors the FS In check box. loadModuleSTData uses it to decide the Interbus ST access
     * labels.
     */
    private boolean _interbusFSInRead;
    /**
     * Mirrors the FS Out check box, in the same way as the FS In field.
     */
    private boolean _interbusFSOutRead;
    /**
     * Starts true and is set true again by reset and reload. While it is set, the Interbus labels
     * follow only the switch fields; otherwise the stored ST read flag also counts.
     */
    private boolean _interbusValuesChanged = true;
    /**
     * True only for head IDs 547 and 549. Only such heads get the FS in/out check boxes.
     */
    private boolean _interbusSafeHead;
    /**
     * Starting switch values chosen in createInterbusProperties. They seed the check boxes but are
     * not written to the unit.
     */
    private InterbusProperties props;
    /**
     * Canvas showing the DIP switch picture. It is redrawn whenever a switch check box changes.
     */
    private Canvas _canvas;
    /**
     * In multi-select mode only modules selected in the workspace are listed and saved, and the
     * unit-level settings are neither shown nor saved.
     */
    private boolean _multiSelect;

    /**
     * Relies on _tree and _compressProcessImage already existing right after super, so
     * createInputPane must have run by then. The order is: fill the tree, hide compression if
     * needed, choose help keys, register F1, open.
     */
    public UnitST(final Shell parent, final boolean multiSelect)
    {
        super(parent, 43104, PilzResourceManager.instance().getResourceString("STANDARD_CONFIGURATION_TITLE"), (short) 2, true, "", "");
        // Kept separate from the dialog so the warning box in saveSTModuleData has a parent of its
        // own. It is disposed along with the cursor when the dialog goes.
        this._shell = new Shell();
        this._multiSelect = multiSelect;
        this._cursor = new Cursor(this.getShell().getDisplay(), 1);
        // The cursor and the extra shell are not children of the dialog, so disposing the dialog
        // would not release them without this listener.
        this._dialog.addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(final DisposeEvent e)
            {
                UnitST.this._cursor.dispose();
                UnitST.this._shell.dispose();
            }
        });
        // Builds the rows from the current model values before the dialog is shown.
        this.loadModuleSTData();

        // Compression is a unit-level value that saveSTModuleData does not write in multi-select
        // mode, so the check box is hidden rather than left editable.
        if (this._multiSelect == true)
        {
            this._compressProcessImage.setVisible(false);
        }

        // The help choice depends on the head module's device ID, read from the same workspace
        // unit the rows come from.
        final Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        final int deviceID = unit.getHeadModule().getModule().getDeviceId();
        // Without the CONFIG state the ASSIST help keys are used, and with it the CONFIG keys.
        // Within each, head IDs 547/549 and 515/517 pick the Interbus variants, and any other ID
        // picks the diagnosis keys.
        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
        {
            if (deviceID == 547 || deviceID == 549)
            {
                this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_STANDARD_FS_INTERBUS_ASSIST", false);
                this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_STANDARD_FS_INTERBUS_ASSIST", false);
            }
            else if (deviceID == 515 || deviceID == 517)
            {
                this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_STANDARD_ST_INTERBUS_ASSIST", false);
                this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_STANDARD_ST_INTERBUS_ASSIST", false);
            }
            else
            {
                this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ST_DIAG_ASSIST", false);
                this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ST_DIAG_ASSIST", false);
            }
        }
        else if (deviceID == 547 || deviceID == 549)
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_STANDARD_FS_INTERBUS_CONFIG", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_STANDARD_FS_INTERBUS_CONFIG", false);
        }
        else if (deviceID == 515 || deviceID == 517)
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_STANDARD_ST_INTERBUS_CONFIG", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_STANDARD_ST_INTERBUS_CONFIG", false);
        }
        else
        {
            this._helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ST_DIAG_CONFIG", false);
            this._helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ST_DIAG_CONFIG", false);
        }

        // Registered only after the help keys are chosen. F1 goes to processHelpAction, not to the
        // Help button path.
        this._dialog.addHelpListener(new F1SelectedListener());

        // Called last, once the rows, the help keys and the F1 listener are all in place.
        this.open();

    }

    /**
     * Forwards the dialog's help event to processHelpAction, without looking at the event.
     */
    class F1SelectedListener implements HelpListener
    {


        @Override
        public void helpRequested(final HelpEvent e)
        {
            UnitST.this.processHelpAction();
        }

    }

    /**
     * Builds the upper pane in creation order: the compression check box, then on Interbus heads
     * the switch canvas and check boxes, then the tree spanning both columns. It also sets
     * _headDeviceId and _interbusHead, which loadModuleSTData and saveSTModuleData depend on.
     */
    @Override
    public Composite createInputPane()
    {
        this._panel = new Composite(this._dialog, 0);
        GridData data = new GridData(272);
        // The row widget lists are created here so they exist before the first loadModuleSTData
        // appends to them.
        this._circuitButtons = new Vector();
        this._readModeCombos = new Vector();
        this._processImageCombos = new Vector();
        // assign layout data to the composite
        this._panel.setLayoutData(data);
        final GridLayout panelLayout = new GridLayout();
        this._panel.setLayout(panelLayout);
        panelLayout.horizontalSpacing = 6;
        panelLayout.verticalSpacing = 6;
        panelLayout.marginHeight = 12;
        panelLayout.marginWidth = 12;
        panelLayout.numColumns = 2;

        // The compression check box comes first, so it takes the first cell of the two-column
        // grid.
        final PilzButton compressButton = new PilzButton(this._dialog, this._panel, 32, "", "");
        this._compressProcessImage = (Button) compressButton.getControl();
        compressButton.setText(PilzResourceManager.instance().getResourceString("CONFIGURE_PROCESS_IMAGE_COMPRESS_BUTTON_LABEL"));

        final Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        // Stored in a field because the safe-head check, the comparison on save and the lock below
        // all need it.
        this._headDeviceId = unit.getHeadModule().getModule().getDeviceId();
        this._interbusHead = PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState();
        // On an Interbus head outside SETUP, compression is forced on and locked, and the switch
        // controls are built. Otherwise PROFINET_SAFE, or head IDs 518, 550, 552 or 553, force it
        // off and lock it. Any other head keeps the unit's stored value and leaves the box
        // editable.
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState() == false && this._interbusHead == true)
        {
            // need to check the dip switches for interbus FS and ST heads
            this._interbusSafeHead = this._headDeviceId == 547 || this._headDeviceId == 549;
            // The forced value is written into the model immediately, not only when OK is pressed.
            unit.setCompressProcessImage(true);
            this._compressProcessImage.setEnabled(false);
            this.createInterbusProperties(unit);

        }
        else if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() || this._headDeviceId == 518 || this._headDeviceId == 550 || this._headDeviceId == 553 || this._headDeviceId == 552)
        {
            unit.setCompressProcessImage(false);
            this._compressProcessImage.setEnabled(false);
        }

        // Shows whatever the unit holds now, including a value just forced above.
        this._compressProcessImage.setSelection(unit.getCompressProcessImage());

        // Created after the Interbus controls, so it sits below them and spans both columns.
        this._tree = new Tree(this._panel, 2816);

        data = new GridData(272);
        data.horizontalSpan = 2;
        data.widthHint = 470;
        data.heightHint = 450;
        this._tree.setLayoutData(data);

        // Column widths matter later: every row editor uses _column2's width as its minimum width.
        this._column1 = new TreeColumn(this._tree, 16384);
        this._column1.setWidth(250);

        this._column2 = new TreeColumn(this._tree, 16384);
        this._column2.setWidth(165);

        this._tree.setLinesVisible(true); // shows line delimiters

        // Adds keyboard expand and collapse shortcuts for the tree items.
        this._tree.addKeyListener(new treeKeyListener());

        new OSHandler(this._tree.handle);

        return this._panel;
    }

    /**
     * Picks the starting switch values and builds the DIP switch canvas with its check boxes.
     * Properties already stored on the unit win. If none are stored and compareUnits reports a
     * match, the device's switches are read. A fresh InterbusProperties is used when the units
     * differ, when the device returns nothing, or when a firmware or Ethernet connection error is
     * thrown.
     */
    private void createInterbusProperties(final Unit unit)
    {
        new StInterbusProperties();
        this.props = null;
        try
        {
            // This null test decides whether the device is consulted at all; once a unit has
            // stored properties they are used as they are.
            if (unit.getInterbusProperties() == null)
            {
                final ComparisonManager cManager = new ComparisonManager();
                // The device is read only when the comparison succeeds, so a mismatched unit never
                // takes switch values from hardware.
                if (cManager.compareUnits(unit) == true)
                {
                    // read the dip switch settings from the device
                    this.props = StInterbusProperties.getPropertiesOnDevice(unit.getHeadModule().getModule().getDeviceId());
                    if (this.props == null)
                    {
                        // nothing on the device so take the properties of the workspace unit
                        this.props = unit.getInterbusProperties();
                        if (this.props == null)
                        {
                            // no properties so create new
                            this.props = new InterbusProperties();
                        }
                    }
                }
                else
                {
                    this.props = unit.getInterbusProperties();
                    if (this.props == null)
                    {
                        // no properties so create new
                        this.props = new InterbusProperties();
                    }
                }
            }
            else
            {
                this.props = unit.getInterbusProperties();
            }
        }
        catch (final FirmwareException e)
        {
            this.props = new InterbusProperties();
        }
        catch (final InvalidEthernetConnectionException e)
        {
            this.props = new InterbusProperties();
            e.printStackTrace();
        }

        // sets initial states of private fields of read fs in/out
        this._interbusFSInRead = this.props.getReadFSIn();
        // Both switch fields are seeded here, before any row is built, so the first load shows
        // labels that match these values.
        this._interbusFSOutRead = this.props.getReadFSOut();

        // The canvas is created right after the compression box, so it takes the next grid cell.
        this._canvas = new Canvas(this._panel, 0);
        // A single GC on the canvas is created once, drawn with on every paint instead of the
        // event's own GC, and disposed together with the canvas.
        final GC _gc = new GC(this._canvas);
        this._canvas.addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(final DisposeEvent e)
            {
                _gc.dispose();
            }
        });
        // Each paint loads the three images, draws the base picture and one on/off tile per
        // switch, and disposes the images in finally. They are released even when drawing throws.
        this._canvas.addPaintListener(new PaintListener()
        {
            @Override
            public void paintControl(final PaintEvent e)
            {
                Image image = null;
                Image on = null;
                Image off = null;
                try
                {
                    image = new ImageGetter().getImage("InterbusDipSwitchs.jpg");
                    on = new ImageGetter().getImage("on.jpg");
                    off = new ImageGetter().getImage("off.jpg");
                    final Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
                    // Baud rate has no control in this dialog, so its tile follows the unit's
                    // stored properties or a fresh default object. The other tiles follow the
                    // check boxes.
                    InterbusProperties props = unit.getInterbusProperties();
                    if (props == null)
                    {
                        props = unit.getInterbusProperties();
                        if (props == null)
                        {
                            // no properties so create new
                            props = new InterbusProperties();
                        }
                    }

                    _gc.drawImage(image, 0, 0);
                    // Tiles are drawn at x 11 and y 6, 11, 16 and 21, for baud rate, diagnosis, FS
                    // In and FS Out respectively.
                    if (props.getBaudRate() == true)
                    {
                        _gc.drawImage(on, 11, 6);
                    }
                    else
                    {
                        _gc.drawImage(off, 11, 6);
                    }
                    // Reads the diagnosis box directly, so its tile shows the unsaved choice
                    // rather than the model.
                    if (UnitST.this._diagnosis.getSelection() == true)
                    {
                        _gc.drawImage(on, 11, 11);
                    }
                    else
                    {
                        _gc.drawImage(off, 11, 11);
                    }
                    // The FS check boxes exist only on a safe head, so their tiles are skipped on
                    // other heads.
                    if (UnitST.this._readFSIn != null)
                    {
                        if (UnitST.this._readFSIn.getSelection() == true)
                        {
                            _gc.drawImage(on, 11, 16);
                        }
                        else
                        {
                            _gc.drawImage(off, 11, 16);
                        }
                    }
                    if (UnitST.this._readFSOut != null)
                    {
                        if (UnitST.this._readFSOut.getSelection() == true)
                        {
                            _gc.drawImage(on, 11, 21);
                        }
                        else
                        {
                            _gc.drawImage(off, 11, 21);
                        }
                    }
                }
                catch (final Exception ex)
                {
                    // A failure while drawing is logged at level 4 with its stack trace and also
                    // printed. The paint simply ends early.
                    ILogger.Singleton.getInstance().logp(4, ((Object)this).getClass().toString(), "paintControl", StackTraceUtil.getStackTrace(ex));
                    ex.printStackTrace();
                }
                finally
                {
                    if (image != null)
                    {
                        image.dispose();
                    }
                    if (on != null)
                    {
                        on.dispose();
                    }
                    if (off != null)
                    {
                        off.dispose();
                    }
                }
            }
        });

        // Fixed 50 by 70 size for the switch picture. Grabbing extra vertical space lets the
        // canvas take spare height.
        GridData data = new GridData(256);
        data.grabExcessVerticalSpace = true;
        data.widthHint = 50;
        data.heightHint = 70;
        data.horizontalSpan = 1;
        // A safe head adds two more check boxes, so the canvas spans three rows instead of two to
        // keep beside them.
        if (this._interbusSafeHead)
        {
            data.verticalSpan = 3;
        }
        else
        {
            data.verticalSpan = 2;
        }
        this._canvas.setLayoutData(data);

        // Forces a first paint with the values just chosen.
        this._canvas.redraw();

        final PilzButton diagnosis = new PilzButton(this._dialog, this._panel, 32, "", "");
        this._diagnosis = (Button) diagnosis.getControl();
        // Seeded from the chosen properties. The unit only gets this value when OK saves it.
        this._diagnosis.setSelection(this.props.getDiagnosis());
        this._diagnosis.setData(data);
        // Only a redraw is needed here, because diagnosis changes no row in the tree.
        this._diagnosis.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(final SelectionEvent e)
            {
                UnitST.this._canvas.redraw();
            }
        });

        this._diagnosis.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_DIAG"));
        this._diagnosis.pack();

        // The FS In and FS Out boxes are created only for head IDs 547 and 549.
        if (this._interbusSafeHead)
        {
            final PilzButton readFSIn = new PilzButton(this._dialog, this._panel, 32, "", "");
            this._readFSIn = (Button) readFSIn.getControl();
            this._readFSIn.setSelection(this.props.getReadFSIn());
            this._readFSIn.addSelectionListener(new SelectionListener()
            {
                @Override
                public void widgetDefaultSelected(final SelectionEvent e)
                {

                }

                @Override
                public void widgetSelected(final SelectionEvent e)
                {
                    // Both FS listeners copy both boxes into the fields, so the pair always
                    // matches the screen. They then redraw the picture and rebuild the rows so the
                    // labels follow the new switches.
                    UnitST.this._interbusFSInRead = UnitST.this._readFSIn.getSelection();
                    UnitST.this._interbusFSOutRead = UnitST.this._readFSOut.getSelection();
                    UnitST.this._canvas.redraw();
                    UnitST.this.reloadValues();
                }
            });
            this._readFSIn.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_READ_FS_IN"));
            this._readFSIn.pack();

            final PilzButton readFSOut = new PilzButton(this._dialog, this._panel, 32, "", "");
            this._readFSOut = (Button) readFSOut.getControl();
            this._readFSOut.setSelection(this.props.getReadFSOut());
            this._readFSOut.addSelectionListener(new SelectionListener()
            {
                @Override
                public void widgetDefaultSelected(final SelectionEvent e)
                {

                }

                @Override
                public void widgetSelected(final SelectionEvent e)
                {
                    UnitST.this._interbusFSInRead = UnitST.this._readFSIn.getSelection();
                    UnitST.this._interbusFSOutRead = UnitST.this._readFSOut.getSelection();
                    UnitST.this._canvas.redraw();
                    UnitST.this.reloadValues();

                }
            });
            this._readFSOut.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_READ_FS_OUT"));
            this._readFSOut.pack();
        }
    }

    /**
     * Builds a four-column row of equal-width buttons: Reset, OK, Cancel and Help. OK becomes the
     * shell's default button, so Enter triggers a save.
     */
    @Override
    public Composite createButtonPane()
    {
        // Must exist before the setupButton calls below, because each call adds it to its button
        // and SWT rejects a null listener.
        this._selectionListener = new SelListener();
        final Composite pane = new Composite(this.getShell(), 0);
        final GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = true;
        layout.numColumns = 4;
        layout.marginHeight = 6;
        layout.marginWidth = 6;
        final GridData gridData = new GridData(132);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);

        this._reset = new Button(pane, 0);
        this._reset.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_RESET_PARAMETERS"));
        this.setupButton(this._reset);

        this._ok = new Button(pane, 0);
        this._ok.setText(PilzResourceManager.instance().getResourceString("OK"));
        // Because OK is the default button, pressing Enter anywhere in the shell takes the
        // save-and-close path.
        this.getShell().setDefaultButton(this._ok);
        this.setupButton(this._ok);

        this._cancel = new Button(pane, 0);
        this._cancel.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
        this.setupButton(this._cancel);

        this._help = new Button(pane, 0);
        this._help.setText(PilzResourceManager.instance().getResourceString("HELP"));
        this.setupButton(this._help);

        return pane;
    }

    /**
     * Width is the larger of 75 and the button's preferred width; for example, a label that needs
     * 90 pixels gets 90. Height is fixed at 23, and the shared selection listener is attached.
     */
    @Override
    protected void setupButton(final Button button)
    {
        final GridData data = new GridData(256);
        data.heightHint = 23;
        final int widthHint = 75;
        data.widthHint = Math.max(widthHint, button.computeSize(-1, -1, true).x);
        button.setLayoutData(data);
        button.addSelectionListener(this._selectionListener);
    }

    /**
     * Fills the tree from the current unit's modules in array order. Index 0 is the power row,
     * shown only for non-Interbus, single-selection dialogs. From index 1 on, FS modules get an ST
     * access row, and other module types, apart from PS, OT, wireless and link types, may get a
     * process image row. The tree must be empty and the counters zero, as after construction or
     * clearTree.
     */
    private void loadModuleSTData()
    {
        final Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        final Module[] modules = unit.getModule();
        TreeEditor editor = null;
        // Any of the three ProfiNET head states locks every ST access combo and the system status
        // combo, and also changes how slot numbers are computed.
        final boolean isProfiNEThead = PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").getState() || PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").getState() || PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").getState();

        // Interbus heads get no power row, and saveSTModuleData stores Interbus switches instead
        // of the power status on them.
        if (!this._interbusHead)
        {
            if (!this._multiSelect)
            {
                final TreeItem power = new TreeItem(this._tree, 0);
                power.setText(modules[0].getName());

                this._systemStatus = new CCombo(this._tree, SWT.READ_ONLY);
                this._systemStatus.add(PilzResourceManager.instance().getResourceString("UNIT_ST_SYSTEM_STATUS_SHOW"));
                this._systemStatus.add(PilzResourceManager.instance().getResourceString("UNIT_ST_SYSTEM_STATUS_HIDE"));
                this._systemStatus.pack();
                this._systemStatus.setBackground(Display.getCurrent().getSystemColor(1));
                // Each editor widget is bound to column 1 of its row and kept at least as wide as
                // the second column.
                editor = new TreeEditor(this._tree);
                editor.minimumWidth = this._column2.getWidth();
                editor.horizontalAlignment = 16384;
                editor.setEditor(this._systemStatus, power, 1);
                // Shows the power module's stored show-status flag; saveSTModuleData writes it
                // back by comparing the combo text.
                if (modules[0].getModuleChoice().getPower().getShowStatus())
                {
                    this._systemStatus.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_SYSTEM_STATUS_SHOW"));
                }
                else
                {
                    this._systemStatus.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_SYSTEM_STATUS_HIDE"));
                }

                // if ProfiNET head then disable the combo
                this._systemStatus.setEnabled(!isProfiNEThead);
            }
        }
        // Index 0 is always treated as the power module, so the module loop starts at 1.
        for (int i = 1; i < modules.length; i++)
        {
            // In multi-select mode, a module gets a row only when its workspace entry at position
            // minus one is selected. Saving and reset apply the same filter, so the row order
            // stays aligned.
            if (this._multiSelect && !WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition() - 1).isSelected())
            {
                continue;
            }

            // FS modules get one access row each, but only when an Io can be found directly or
            // under block switching.
            if (modules[i].getType().equals(ModuleType.FS.toString()))
            {
                // if the box housing is of type bsw we need to drill into it
                this._bsw = false;
                // The module's own Io is tried first; block switching is consulted only when that
                // Io is null.
                Io io = modules[i].getModuleChoice().getIo();
                if (io == null)
                {
                    if (modules[i].getModuleChoice().getBlockSwitching() != null)
                    {
                        this._bsw = true;
                        io = modules[i].getModuleChoice().getBlockSwitching().getIo();
                    }
                }
                if (io != null)
                {
                    // Makes sure an ST config exists before it is read below. A missing one is
                    // created and attached to the model during loading.
                    if (io.getModuleSTConfig() != null)
                    {
                        io.getModuleSTConfig();
                    }
                    else
                    {
                        final ModuleSTConfig moduleConfig = new ModuleSTConfig();
                        io.setModuleSTConfig(moduleConfig);
                    }

                    final TreeItem main = new TreeItem(this._tree, 0);

                    // Row text is the slot number followed by a dash and the module name.
                    main.setText(modules[i].getSlotNumber(modules, isProfiNEThead) + "-" + modules[i].getName());

                    // Interbus heads get a read-only Label because ST access follows the FS DIP
                    // switches and cannot be chosen per module.
                    if (this._interbusHead)
                    {
                        final Label readMode = new Label(this._tree, 0);
                        readMode.pack();
                        readMode.setBackground(Display.getCurrent().getSystemColor(1));

                        editor = new TreeEditor(this._tree);
                        editor.minimumWidth = this._column2.getWidth() - 3; // -3 to allow the cell to fit within the size of the column
                        editor.horizontalAlignment = 16384;
                        editor.setEditor(readMode, main, 1);

                        Boolean read = false;
                        // A stored ST read flag counts only in the branch where the switch fields
                        // have not just changed.
                        if (io.getModuleSTConfig().getSTRead())
                        {
                            read = true;
                        }
                        final Output o = io.getOutput();
                        // A module with both input and output must be checked against both
                        // switches.
                        final boolean inAndOutModule = o != null && io.getInput() != null;
                        // Check to see if the interbus dip switches changed
                        if (this._interbusValuesChanged)
                        {
                            // some modules do both input and output so we take both into account

                            if (inAndOutModule)
                            {
                                // if either in FS or out FS is set to read then set label to st read
                                readMode.setText(this._interbusFSOutRead || this._interbusFSInRead ? PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ") : PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                            }
                            else if (o != null)
                            {
                                // is output module so check the output DIPs
                                readMode.setText(this._interbusFSOutRead ? PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ") : PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                            }
                            else
                            {
                                // only an input module so check the input DIPS
                                readMode.setText(this._interbusFSInRead ? PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ") : PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                            }
                        }
                        else
                        {
                            // Here the stored flags can also grant read. For example, an
                            // output-only module with ST write set counts as read even when the FS
                            // Out switch is off.
                            if (inAndOutModule)
                            {
                                if (read == false && !this._interbusFSOutRead && !this._interbusFSInRead)
                                {
                                    readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                                }
                                else
                                {
                                    readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                                }
                            }
                            else if (o != null && o.hasNumOutputs())
                            {
                                Boolean write = false;
                                if (o.hasSTWrite() && o.getSTWrite())
                                {
                                    write = true;
                                    read = true;
                                }
                                if (read == false && !this._interbusFSOutRead)
                                {
                                    readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                                }
                                else
                                {
                                    readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                                }
                            }
                            else if (read == false && !this._interbusFSInRead)
                            {
                                if (inAndOutModule && this._interbusHead && this._interbusFSInRead)
                                {
                                    readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                                }
                                else
                                {
                                    readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                                }
                            }
                            else
                            {
                                readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                            }
                        }
                        // Every FS row adds exactly one entry, whichever branch chose its text.
                        this._readModeCombos.addElement(readMode);

                        Output o1 = null;
                        if (io != null)
                        {
                            o1 = io.getOutput();
                        }
                        Input in = null;
                        if (io != null)
                        {
                            in = io.getInput();
                        }

                        // Inputs are only counted; unlike outputs, no name is registered for them.
                        if (in != null)
                        {
                            for (int j = 0; j < in.getNumInputs(); j++)
                            {
                                this._inputIndex++;
                            }
                        }
                        // Each output of a non block switching FS module registers a name made of
                        // the UNIT_ST_OUTPUT text plus a running number; for example, a first
                        // module with two outputs gives 0 and 1. clearTree resets the number, so
                        // every rebuild registers the same names again.
                        if (o1 != null)
                        {
                            if (!this._bsw)
                            {
                                final int numOuts1 = o1.getNumOutputs();

                                for (int j = 0; j < numOuts1; j++)
                                {
                                    final String output = PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + this._outputIndex;
                                    FeedbackLoopController.getInstance().addOutPut(output);
                                    this._outputIndex++;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Non-Interbus heads get an editable read-only combo, so the access mode
                        // is chosen per module.
                        final CCombo readMode = new CCombo(this._tree, SWT.READ_ONLY);
                        // Block switching modules and modules without outputs get no read/write
                        // choice. Only non block switching outputs take a write flag from the
                        // combo on save.
                        if (io.getOutput() != null & !this._bsw)
                        {
                            readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                            readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE"));
                            readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                        }
                        else
                        {
                            readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                            readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                        }
                        readMode.pack();
                        readMode.setBackground(Display.getCurrent().getSystemColor(1));

                        editor = new TreeEditor(this._tree);
                        editor.minimumWidth = this._column2.getWidth();
                        editor.horizontalAlignment = 16384;
                        editor.setEditor(readMode, main, 1);

                        // The combo text is derived from the stored ST read flag and, for outputs,
                        // the ST write flag.
                        Boolean read = false;
                        if (io.getModuleSTConfig().getSTRead())
                        {
                            read = true;
                        }

                        final Output o = io.getOutput();
                        final boolean inAndOutModule = o != null && io.getInput() != null;
                        // Only outputs that report a number of outputs can show read/write. Other
                        // FS modules fall through to a read-or-nothing choice.
                        if (o != null && o.hasNumOutputs())
                        {
                            Boolean write = false;
                            if (o.hasSTWrite() && o.getSTWrite())
                            {
                                write = true;
                                read = true;
                            }
                            // For example, ST read off but ST write on still sets read, so the
                            // combo shows read/write. Read alone shows read, and neither flag
                            // shows no access.
                            if (read & write)
                            {
                                readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE"));
                            }
                            else if (read)
                            {
                                readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                            }
                            else
                            {
                                readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                            }
                        }
                        else if (read)
                        {
                            readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                        }
                        else if (inAndOutModule && this._interbusHead && this._interbusFSInRead)
                        {
                            readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
                        }
                        else
                        {
                            readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
                        }
                        // Appended in tree order so saveSTModuleData can find this combo by its
                        // running index.
                        this._readModeCombos.addElement(readMode);

                        Output o1 = null;
                        if (io != null)
                        {
                            o1 = io.getOutput();
                        }
                        Input in = null;
                        if (io != null)
                        {
                            in = io.getInput();
                        }

                        if (in != null)
                        {
                            for (int j = 0; j < in.getNumInputs(); j++)
                            {
                                this._inputIndex++;
                            }
                        }
                        if (o1 != null)
                        {
                            if (!this._bsw)
                            {
                                final int numOuts1 = o1.getNumOutputs();

                                for (int j = 0; j < numOuts1; j++)
                                {
                                    final String output = PilzResourceManager.instance().getResourceString("UNIT_ST_OUTPUT") + this._outputIndex;
                                    FeedbackLoopController.getInstance().addOutPut(output);
                                    this._outputIndex++;
                                }
                            }
                        }
                        // if ProfiNet then disable the combobox..
                        readMode.setEnabled(!isProfiNEThead);
                    }
                }
            }
            else if (!modules[i].getType().equals("PS") && !modules[i].getType().equals(IPSSUP.WIRELESS_BASE) && !modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE) && !modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) && !modules[i].getType().equals(IPSSUP.LINK_REMOTE) && !modules[i].getType().equals(IPSSUP.LINK_BASE)
                    && !modules[i].getType().equals("OT"))
            {

                // Every module reaching this point must have an Io with a type. Type 1 modules may
                // get a diagnosis status row, and the other types go to the analog branch below.
                final int ioType = modules[i].getModuleChoice().getIo().getType().getType();
                final Io io = modules[i].getModuleChoice().getIo();
                // On Interbus heads, type 0 modules get no row and no counting here.
                if (!this._interbusHead || ioType != 0)
                {
                    if (modules[i].getModuleChoice().getIo().getType().getType() == 1)
                    {
                        final int id = modules[i].getDeviceId();
                        // Only these device IDs get a status row. For 528 the indication is read
                        // from the input; for the others it is read from the output.
                        if (id == 1040 || id == 1041 || id == 10 || id == 528)
                        {
                            ProcessImageType pii;
                            if (id == 528)
                            {
                                pii = modules[i].getModuleChoice().getIo().getInput().getProcessImageIndication();
                            }
                            else
                            {
                                pii = modules[i].getModuleChoice().getIo().getOutput().getProcessImageIndication();
                            }

                            // The row is built only after the indication has been fetched, so each
                            // listed ID must have that input or output.
                            final TreeItem main = new TreeItem(this._tree, 0);
                            main.setText(modules[i].getSlotNumber(modules, isProfiNEThead) + "-" + modules[i].getName());

                            // Create a new cell containing a combo
                            editor = new TreeEditor(this._tree);
                            final CCombo processInd = new CCombo(this._tree, SWT.READ_ONLY);
                            processInd.add(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_NO_STATUS"));
                            processInd.add(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
                            processInd.pack();
                            processInd.setBackground(Display.getCurrent().getSystemColor(1));

                            editor.minimumWidth = this._column2.getWidth();
                            editor.horizontalAlignment = 16384;
                            editor.setEditor(processInd, main, 1);
                            //this is used on load and on save
                            this._processImageCombos.addElement(processInd);

                            // A stored type of 3 shows 'with status' in the combo, and any other
                            // value shows 'no status'.
                            if (pii.getType() == 3)
                            {
                                processInd.setText(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
                            }
                            else
                            {
                                processInd.setText(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_NO_STATUS"));
                            }
                        }
                    }

                    else
                    {
                        // analog modules
                        if (ioType == 0)
                        {
                            // Analog rows need an input. Modules without one, or with one of the
                            // excluded IDs, get no combo.
                            final int modId = modules[i].getDeviceId();
                            final Input inp = io.getInput();
                            if (inp != null)
                            {
                                // These analog IDs get no row, and saveSTModuleData skips the same
                                // IDs, so the combo indices stay aligned.
                                if (modId != 1824 && modId != 1825 && modId != 801 && modId != 802 && modId != 800)
                                {
                                    final TreeItem main = new TreeItem(this._tree, 0);
                                    main.setText(modules[i].getSlotNumber(modules, isProfiNEThead) + "-" + modules[i].getName());

                                    // Create a new cell containing a combo
                                    editor = new TreeEditor(this._tree);

                                    final CCombo processInd = new CCombo(this._tree, SWT.READ_ONLY);
                                    // On an Interbus head the combo would stay empty and locked
                                    // instead of offering choices.
                                    if (this._interbusHead)
                                    {
                                        processInd.setEditable(false);
                                        processInd.setEnabled(false);
                                    }
                                    else
                                    {
                                        processInd.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUE"));
                                        processInd.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUESTATUS"));
                                        //check if module does not support: status
                                        if (modId != 771 && modId != 772)
                                        {
                                            // IDs 771 and 772 offer only value and
                                            // value-with-status, so a stored 'status' would match
                                            // no entry for them.
                                            processInd.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
                                        }
                                        processInd.pack();
                                    }
                                    processInd.setBackground(Display.getCurrent().getSystemColor(1));

                                    editor.minimumWidth = this._column2.getWidth();
                                    editor.horizontalAlignment = 16384;
                                    editor.setEditor(processInd, main, 1);
                                    //this is used on load and on save
                                    this._processImageCombos.addElement(processInd);

                                    // Compares the indication's string form with 'value',
                                    // 'valueStatus' and 'status'. Any other text leaves the combo
                                    // blank, and saving a blank combo keeps the stored value.
                                    final String status = "" + io.getInput().getProcessImageIndication();
                                    if (status.equals("value"))
                                    {
                                        processInd.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUE"));
                                    }
                                    else if (status.equals("valueStatus"))
                                    {
                                        processInd.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUESTATUS"));
                                    }
                                    else if (status.equals("status"))
                                    {
                                        processInd.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));

                                    }
                                }
                            }
                        }

                        // The counters advance for every module in this branch, whether or not it
                        // got a row.
                        if (io != null)
                        {
                            Output o1 = null;
                            o1 = io.getOutput();
                            Input in = null;
                            in = io.getInput();

                            if (in != null)
                            {
                                for (int j = 0; j < in.getNumInputs(); j++)
                                {
                                    this._inputIndex++;
                                }
                            }
                            if (o1 != null)
                            {
                                for (int j = 0; j < o1.getNumOutputs(); j++)
                                {
                                    this._outputIndex++;
                                }
                            }
                        }
                        this._moduleIndex++;
                    }
                }
            }
        }
    }

    /**
     * Asks UnitController whether the unit selected in the table tree has modules. It looks at
     * that selection, not at the workspace unit used elsewhere in this dialog.
     */
    private boolean checkModulesExist()
    {
        return UnitController.getInstance().hasModules(TableTreeController.getSelectedUnit().getUnit());
    }

    /**
     * Writes the dialog back into the workspace unit. Unit-level values are saved only outside
     * multi-select mode. Modules are then walked from index 1 with the loading filter, while two
     * counters step through the row widget lists in step with the rows built. For Interbus heads
     * the saved switches are finally compared with the device, and output messages are
     * revalidated.
     */
    private boolean saveSTModuleData()
    {

        ModuleSTConfig moduleConfig = null;
        Io io = null;

        // buttonIndex walks _readModeCombos for FS rows, and inputModuleIndex walks
        // _processImageCombos for status and analog rows.
        int buttonIndex = 0;
        int inputModuleIndex = 0;

        final Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        final Module[] modules = unit.getModule();
        if (!this._multiSelect)
        {
            if (this._interbusHead)
            {
                // A fresh object replaces whatever the unit held. Only diagnosis and, on a safe
                // head, FS In/Out come from the dialog; every other field keeps the
                // InterbusProperties constructor default.
                final InterbusProperties interbus = new InterbusProperties();
                interbus.setDiagnosis(this._diagnosis.getSelection());
                // only a safe head has fs in/out switches
                if (this._interbusSafeHead)
                {
                    interbus.setReadFSIn(this._readFSIn.getSelection());
                    interbus.setReadFSOut(this._readFSOut.getSelection());
                }

                unit.setInterbusProperties(interbus);
            }
            else
            {
                boolean showSystemStatus = false;
                // The comparison ignores case against the 'show' resource text. Any other text,
                // including an empty one, saves the status as hidden.
                if (this._systemStatus.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_SYSTEM_STATUS_SHOW")))
                {
                    showSystemStatus = true;
                }
                modules[0].getModuleChoice().getPower().setShowStatus(showSystemStatus);
            }
            // Saved from the check box even when it was locked, which keeps any value forced in
            // createInputPane.
            unit.setCompressProcessImage(this._compressProcessImage.getSelection());
        }

        for (int i = 1; i < modules.length; i++)
        {
            if (this._multiSelect && !WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition() - 1).isSelected())
            {
                continue;
            }

            final Module module = modules[i];
            // FS is tested by a literal here; loading uses the ModuleType.FS text, so the two must
            // stay equal.
            if (module.getType().equals("FS"))
            {
                // Block switching takes precedence when present. Loading tries the module's own Io
                // first but only falls back when it is null.
                if (module.getModuleChoice().getBlockSwitching() != null)
                {
                    io = module.getModuleChoice().getBlockSwitching().getIo();
                }
                else
                {
                    io = module.getModuleChoice().getIo();
                }

                if (io != null)
                {
                    if (io.getModuleSTConfig() != null)
                    {
                        moduleConfig = io.getModuleSTConfig();
                    }
                    else
                    {
                        moduleConfig = new ModuleSTConfig();
                        io.setModuleSTConfig(moduleConfig);
                    }

                    // On Interbus heads, ST read follows the switch check boxes instead of a
                    // per-row widget, and no write flag is touched.
                    if (this._interbusHead)
                    {
                        // read access follows the fs in/out dip switches
                        if (io.getInput() != null)
                        {
                            // For example, a module with input and output and FS Out checked gets
                            // ST read on; with FS Out unchecked it takes the FS In value.
                            // Input-only modules follow FS In and modules without input follow FS
                            // Out. Without the FS boxes the flag keeps its stored value.
                            boolean alreadySelected = false;

                            // check output
                            if (io.getOutput() != null)
                            {
                                if (this._readFSOut != null && this._readFSOut.getSelection() == true)
                                {
                                    alreadySelected = true;
                                    if (this._readFSOut != null)
                                    {
                                        io.getModuleSTConfig().setSTRead(this._readFSOut.getSelection());
                                    }
                                }
                            }

                            // check input
                            if (!alreadySelected)
                            {
                                if (this._readFSIn != null)
                                {
                                    // sets the in field to true or false based on what the user selects in dialog
                                    io.getModuleSTConfig().setSTRead(this._readFSIn.getSelection());
                                }
                            }
                        }
                        else
                        {
                            if (this._readFSOut != null)
                            {
                                // sets the out field to true or false based on what the user selects in dialog
                                io.getModuleSTConfig().setSTRead(this._readFSOut.getSelection());
                            }
                        }
                    }
                    else
                    {
                        // Every FS module with an Io had a combo built for it while loading, so
                        // the row at buttonIndex is this module's.
                        boolean stReadAccess = false;

                        //check the selection of the combo in the current row
                        final CCombo readMode = (CCombo) this._readModeCombos.elementAt(buttonIndex);
                        // Both read and read/write grant read access; no access, or a blank text,
                        // clears it.
                        if (readMode.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ")))
                        {
                            stReadAccess = true;
                        }
                        else if (readMode.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE")))
                        {
                            stReadAccess = true;
                        }

                        // sets the read field to true or false based on what the user selects in dialog
                        io.getModuleSTConfig().setSTRead(stReadAccess);

                        // The same config object is attached back to the Io that unit.getModule(i)
                        // returns, through block switching when present.
                        if (module.getModuleChoice().getBlockSwitching() != null)
                        {
                            unit.getModule(i).getModuleChoice().getBlockSwitching().getIo().setModuleSTConfig(moduleConfig);
                        }
                        else
                        {
                            unit.getModule(i).getModuleChoice().getIo().setModuleSTConfig(moduleConfig);
                        }

                        Output o = null;
                        int numOutputs = 0;

                        o = io.getOutput();

                        if (o != null)
                        {
                            numOutputs = o.getNumOutputs();
                            // Only non block switching outputs take their write flag from the
                            // combo, which grants write for read/write alone. Block switching
                            // outputs keep their stored value.
                            if (module.getModuleChoice().getBlockSwitching() == null)
                            {
                                //check the selection of the combo in the current row
                                final CCombo readModeCbo = (CCombo) this._readModeCombos.elementAt(buttonIndex);
                                Boolean stWriteAccess = false;
                                if (readModeCbo.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE")))
                                {
                                    stWriteAccess = true;
                                }
                                // sets the write field to true or false based on what the user selects in dialog
                                io.getOutput().setSTWrite(stWriteAccess);
                            }

                            // The write flag just decided is copied onto the output of the module
                            // that unit.getModule(i) returns.
                            if (module.getModuleChoice().getBlockSwitching() != null)
                            {
                                unit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getOutput().setSTWrite(io.getOutput().getSTWrite());
                            }
                            else
                            {
                                unit.getModule(i).getModuleChoice().getIo().getOutput().setSTWrite(io.getOutput().getSTWrite());
                            }
                        }
                    }
                    // Advances for every FS module that has an Io, as load builds a row only for those.
                    buttonIndex++;
                }
            }
            else if (module.getType().equals(ModuleType.ST.toString()))
            {
                // Only digital IDs 1040, 1041, 10 and 528 consume a combo, matching the rows built
                // while loading.
                if (module.getModuleChoice().getIo().getType().getType() == 1)
                {
                    final int id = module.getDeviceId();
                    if (id == 1040 || id == 1041 || id == 10)
                    {
                        final Output out = module.getModuleChoice().getIo().getOutput();
                        // combo of the current row
                        final CCombo processInd = (CCombo) this._processImageCombos.elementAt(inputModuleIndex);

                        // 'With status' stores DIAGSTATUS and any other text stores NODIAGSTATUS.
                        // ID 10 is also shown on the logical view only with status.
                        if (processInd.getText().equals(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS")))
                        {
                            // set the new process image indication to with status
                            if (id == 10)
                            {
                                module.setDisplayOnLogicalView(true);
                            }
                            out.setProcessImageIndication(ProcessImageType.DIAGSTATUS);
                        }
                        else
                        {
                            // set the new process image indication to noDiagStatus
                            if (id == 10)
                            {
                                module.setDisplayOnLogicalView(false);
                            }
                            out.setProcessImageIndication(ProcessImageType.NODIAGSTATUS);
                        }
                        inputModuleIndex++;
                    }
                    else if (id == 528)
                    {
                        // For 528 the indication lives on the input, as it did when the row was
                        // loaded.
                        final Input in = module.getModuleChoice().getIo().getInput();
                        // combo of the current row
                        final CCombo processInd = (CCombo) this._processImageCombos.elementAt(inputModuleIndex);

                        if (processInd.getText().equals(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS")))
                        {
                            // set the new process image indication to with status
                            in.setProcessImageIndication(ProcessImageType.DIAGSTATUS);
                        }
                        else
                        {
                            // set the new process image indication to noDiagStatus
                            in.setProcessImageIndication(ProcessImageType.NODIAGSTATUS);
                        }
                        inputModuleIndex++;
                    }
                }
                else if (module.getModuleChoice().getIo().getType().getType() == 0)
                {
                    // analog process image is not set for interbus heads
                    if (!this._interbusHead)
                    {
                        // Same ID exclusions as loading, so analog combos are consumed in the
                        // order they were created.
                        final int modId = module.getDeviceId();
                        io = module.getModuleChoice().getIo();
                        if (io.getInput() != null)
                        {
                            if (modId != 1824 && modId != 1825 && modId != 801 && modId != 802 && modId != 800)
                            {
                                // combo of the current row
                                final CCombo processInd = (CCombo) this._processImageCombos.elementAt(inputModuleIndex);

                                // A blank combo matches none of the three texts and leaves the
                                // stored indication as it was, but its index is still consumed.
                                if (processInd.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUE")))
                                {
                                    io.getInput().setProcessImageIndication(ProcessImageType.VALUE);
                                }
                                else if (processInd.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUESTATUS")))
                                {
                                    io.getInput().setProcessImageIndication(ProcessImageType.VALUESTATUS);
                                }
                                else if (processInd.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_STATUS")))
                                {
                                    io.getInput().setProcessImageIndication(ProcessImageType.STATUS);
                                }
                                inputModuleIndex++;
                            }
                        }

                    }
                }

            }
        }
        // The save has already happened by now. A failed or throwing device read is only logged at
        // level 4, and the dialog still closes.
        if (this._interbusHead)
        {
            try
            {
                final ComparisonManager cManager = new ComparisonManager();
                if (cManager.compareUnits(unit) == true)
                {
                    // The device is read only when compareUnits reports a match, so an unmatched
                    // device never triggers the warning.
                    final InterbusProperties deviceProps = StInterbusProperties.getPropertiesOnDevice(this._headDeviceId);
                    // A warning appears if diagnosis, FS In or FS Out differs from the device's
                    // switches. It only tells the user and changes nothing.
                    if ((deviceProps.getDiagnosis() != this._diagnosis.getSelection()) || (deviceProps.getReadFSIn() != this._readFSIn.getSelection()) || (deviceProps.getReadFSOut() != this._readFSOut.getSelection()))
                    {
                        final MessageBox msgDialog = new MessageBox(this._shell, SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
                        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_DIP_SWITCH_WARNING"));
                        msgDialog.setText(MainController.getDialogTitle());
                        msgDialog.open();
                    }
                }
            }
            catch (final Exception e)
            {
                ILogger.Singleton.getInstance().logp(4, ((Object)this).getClass().toString(), "saveSTModuleData", StackTraceUtil.getStackTrace(e));
            }
        }
        MainController.getInstance().validateOutputMessages();
        // Every path that completes returns true, so OK always goes on to close the dialog.
        return true;
    }

    /**
     * Resets ST settings in the model at once, before OK or Cancel is pressed. Power status goes
     * hidden, FS read and write go off, digital DIAGSTATUS becomes NODIAGSTATUS and analog inputs
     * become VALUE. The Interbus and compression controls are then cleared and the tree is rebuilt
     * from the model. The power status is reset even in multi-select mode.
     */
    private void processResetParametersAction()
    {
        // The flag goes on and both switch fields go off, so the rebuilt Interbus labels show no
        // ST access.
        this._interbusValuesChanged = true;
        this._interbusFSInRead = false;
        this._interbusFSOutRead = false;
        final Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
        final Module[] modules = unit.getModule();
        Io io = null;
        ModuleSTConfig moduleConfig = null;
        final int numModules = modules.length;
        final Module m = modules[0];
        // Applied unconditionally, unlike the module loop below, which honours the multi-select
        // filter.
        m.getModuleChoice().getPower().setShowStatus(false);
        for (int i = 1; i < numModules; i++)
        {
            if (this._multiSelect && !WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition() - 1).isSelected())
            {
                continue;
            }

            if (modules[i].getType().equals(ModuleType.FS.toString()))
            {
                if (modules[i].getModuleChoice().getBlockSwitching() != null)
                {
                    io = modules[i].getModuleChoice().getBlockSwitching().getIo();
                }
                else
                {
                    io = modules[i].getModuleChoice().getIo();
                }

                // ST read is cleared directly on the stored config of the chosen Io.
                if (io != null)
                {
                    io.getModuleSTConfig().setSTRead(false);
                }
                if (modules[i].getModuleChoice().getBlockSwitching() != null)
                {
                    unit.getModule(i).getModuleChoice().getBlockSwitching().getIo().setModuleSTConfig(moduleConfig);
                }

                Output o = null;
                int numOutputs = 0;

                if (io != null)
                {
                    o = io.getOutput();
                }

                if (o != null)
                {
                    numOutputs = o.getNumOutputs();
                    // Only non block switching outputs have their write flag cleared, which
                    // matches the outputs whose flag the combo controls.
                    if (modules[i].getModuleChoice().getBlockSwitching() == null)
                    {
                        io.getOutput().setSTWrite(false);
                    }

                    if (modules[i].getModuleChoice().getBlockSwitching() != null)
                    {
                        unit.getModule(i).getModuleChoice().getBlockSwitching().getIo().getOutput().setSTWrite(io.getOutput().getSTWrite());
                    }
                }
            }

            else if (modules[i].getType().equals(ModuleType.ST.toString()))
            {

                if (modules[i].getModuleChoice().getIo().getType().getType() == 1)
                {
                    io = modules[i].getModuleChoice().getIo();
                    ProcessImageType pii = null;
                    //check if we have an input or an output and reset the diag status
                    if (io.getOutput() != null)
                    {
                        // Only a DIAGSTATUS indication is changed; other values stay as they are.
                        if (io.getOutput().getProcessImageIndication() != null && io.getOutput().getProcessImageIndication() == ProcessImageType.DIAGSTATUS)
                        {
                            io.getOutput().setProcessImageIndication(ProcessImageType.NODIAGSTATUS);
                        }
                    }
                    else
                    // check if we have a input cyclic module and set a new value
                    if (io.getInput().getProcessImageIndication() != null && io.getInput().getProcessImageIndication() == ProcessImageType.DIAGSTATUS)
                    {
                        io.getInput().setProcessImageIndication(ProcessImageType.NODIAGSTATUS);
                    }
                }
                else if (modules[i].getType().equals(ModuleType.ST.toString()))
                {
                    // set analog modules back to default
                    if (modules[i].getModuleChoice().getIo().getType().getType() == 0)
                    {
                        // reset to default for analog modules
                        io = modules[i].getModuleChoice().getIo();
                        // Analog modules without an input are left alone.
                        if (io.getInput() != null)
                        {
                            io.getInput().setProcessImageIndication(ProcessImageType.VALUE);
                        }
                    }
                }

            }

        }
        // Busy cursor during the rebuild; passing null afterwards restores the default.
        this.getShell().setCursor(this._cursor);
        this.clearTree();
        if (this._interbusHead)
        {
            // The check boxes are cleared to match the model reset, and the canvas is redrawn so
            // its tiles follow.
            this._diagnosis.setSelection(false);
            // only an interbus safe head has fs in/out switches
            if (this._interbusSafeHead)
            {
                this._readFSIn.setSelection(false);
                this._readFSOut.setSelection(false);
            }
            this._canvas.redraw();
        }
        else
        {
            // Only the check box is reset here; the unit's compression value changes when OK saves
            // it.
            this._compressProcessImage.setSelection(false);
        }
        // Rebuilt from the model just reset, so every row shows the default values.
        this.loadModuleSTData();
        this.getShell().setCursor(null);
    }

    /**
     * Rebuilds the rows from the model using the current FS switch fields, and is called by the FS
     * In and FS Out check boxes. On Interbus heads the rows are labels, so no unsaved row choice
     * is lost.
     */
    private void reloadValues()
    {
        // the read labels then follow the fs in/out switches
        this._interbusValuesChanged = true;
        // Busy cursor is set before the rebuild and cleared afterwards.
        this.getShell().setCursor(this._cursor);
        this.clearTree();
        // load the data
        this.loadModuleSTData();
        this.getShell().setCursor(null);
    }

    /**
     * Removing tree items does not dispose the editor widgets, which are children of the tree.
     * Each list is therefore disposed and emptied here and the counters are reset to zero. It must
     * run before loadModuleSTData refills the tree.
     */
    private void clearTree()
    {
        this._tree.removeAll();
        if (this._systemStatus != null)
        {
            this._systemStatus.dispose();
        }

        if (!this._readModeCombos.isEmpty())
        {
            for (int i = 0; i < this._readModeCombos.size(); i++)
            {
                // The cast follows _interbusHead, which is set only once, so the list holds only
                // Labels or only CCombos.
                if (this._interbusHead)
                {
                    final Label modCom = (Label) this._readModeCombos.elementAt(i);
                    modCom.dispose();
                }
                else
                {
                    final CCombo modCom = (CCombo) this._readModeCombos.elementAt(i);
                    modCom.dispose();
                }
            }
        }

        if (!this._processImageCombos.isEmpty())
        {
            for (int i = 0; i < this._processImageCombos.size(); i++)
            {
                final CCombo processCombo = (CCombo) this._processImageCombos.elementAt(i);
                processCombo.dispose();
            }
        }

        if (!this._circuitButtons.isEmpty())
        {
            for (int i = 0; i < this._circuitButtons.size(); i++)
            {
                final Button button = (Button) this._circuitButtons.elementAt(i);
                button.dispose();
            }
        }
        // Counters go back to zero so a reload numbers registered outputs from 0 again.
        this._moduleIndex = 0;
        this._inputIndex = 0;
        this._outputIndex = 0;
        this._circuitButtons.removeAllElements();
        this._readModeCombos.removeAllElements();
        this._processImageCombos.removeAllElements();
    }

    /**
     * Shift with keypad plus or minus expands or collapses every top-level item, and Ctrl with
     * them acts only on the selected items. The modifier mask must equal Shift or Ctrl exactly, so
     * combined modifiers do nothing. Matched keys set doit to false so the tree's own handling
     * does not also run.
     */
    private class treeKeyListener implements KeyListener
    {
        @Override
        public void keyPressed(final KeyEvent event)
        {

            if ((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_ADD))
            {
                for (int i = 0; i < UnitST.this._tree.getItemCount(); i++)
                {
                    UnitST.this._tree.getItem(i).setExpanded(true);
                }

                event.doit = false;
            }
            else if ((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_SUBTRACT))
            {
                for (int i = 0; i < UnitST.this._tree.getItemCount(); i++)
                {
                    UnitST.this._tree.getItem(i).setExpanded(false);
                }

                event.doit = false;
            }
            else if ((event.stateMask == SWT.CTRL) & (event.keyCode == SWT.KEYPAD_ADD))
            {
                for (int i = 0; i < UnitST.this._tree.getSelectionCount(); i++)
                {
                    UnitST.this._tree.getSelection()[i].setExpanded(true);
                }

                event.doit = false;
            }
            else if ((event.stateMask == SWT.CTRL) & (event.keyCode == SWT.KEYPAD_SUBTRACT))
            {
                for (int i = 0; i < UnitST.this._tree.getSelectionCount(); i++)
                {
                    UnitST.this._tree.getSelection()[i].setExpanded(false);
                }
                event.doit = false;

            }

            // Runs after every key press, whether or not a shortcut matched, so pending repaints
            // show at once.
            UnitST.this._tree.update();
        }

        @Override
        public void keyReleased(final KeyEvent event)
        {
        }
    }

    /**
     * Dispatches the four bottom buttons by comparing the event source with each stored button.
     */
    private class SelListener implements SelectionListener
    {
        @Override
        public void widgetDefaultSelected(final SelectionEvent event)
        {
        }

        @Override
        public void widgetSelected(final SelectionEvent evt)
        {
            if (evt.getSource().equals(UnitST.this._reset))
            {
                UnitST.this.processResetParametersAction();
            }
            else if (evt.getSource().equals(UnitST.this._ok))
            {
                // setSaved(false) marks the project as changed. The dialog is then hidden, and its
                // row widgets, tree and shells are disposed.
                if (UnitST.this.saveSTModuleData() == true)
                {
                    // set the save flag of main frame and close the dialog
                    final MainFrame mainFrameInstance = (MainFrame) MainFrame.getInstance();
                    mainFrameInstance.setSaved(false);
                    UnitST.this._dialog.setVisible(false);
                    UnitST.this.clearTree();
                    UnitST.this._tree.dispose();
                    UnitST.this._shell.dispose();
                    UnitST.this.getShell().dispose();
                    UnitST.this._dialog.dispose();
                }
            }
            else if (evt.getSource().equals(UnitST.this._cancel))
            {
                // Cancel saves nothing, but model changes already made by Reset, or forced values
                // set while the pane was built, remain.
                UnitST.this._dialog.setVisible(false);
                UnitST.this.clearTree();
                UnitST.this._tree.dispose();
                UnitST.this._shell.dispose();
                UnitST.this.getShell().dispose();
                UnitST.this._dialog.dispose();
            }
            else if (evt.getSource().equals(UnitST.this._help))
            {
                // Opens the topic chosen in the constructor from the CONFIG state and the head
                // device ID.
                final PilzHelp testHelp = new PilzHelp(UnitST.this._helpLocation);
                testHelp.showHelpTopic(UnitST.this._helpTag);
            }
        }
    }
}
