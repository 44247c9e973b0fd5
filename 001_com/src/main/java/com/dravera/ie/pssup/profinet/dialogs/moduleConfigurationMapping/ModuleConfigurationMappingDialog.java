/*
 * Shows a dialog with two tables: on the left the modules of one unit (the target unit), on the
 * right the configurable modules of a second unit (the configured unit). The user drags a
 * configurable module from the right table onto a configurable row of the left table to record a
 * mapping. Mappings live in a shared map that is created or extended by populateTables and changed
 * by the drop handler and the reset, change-to-default and OK actions. OK first asks for
 * confirmation, then writes each mapped module into the target unit and renumbers the slots.
 * Cancel, Escape and close only dispose the dialog.
 */
package com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.profinet.IOAccessNameDecorator;
import com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping.dnd.ModuleTransfer;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Listens to its own four buttons through widgetSelected and to help requests on the dialog, so
 * one instance handles every button and F1 event.
 */
public class ModuleConfigurationMappingDialog extends BaseDialog implements HelpListener,
        SelectionListener {
    /**
     * Left table. Row 0 is the head module with no data attached; each later row holds one
     * target-unit module as item data, with columns slot, name and configuration text.
     */
    private Table _step7DeviceTable;
    /**
     * Right table. Row 0 is the head module; only rows for configurable modules carry their Module
     * as item data, which is what a drag sends.
     */
    private Table _configuredPSSuSystemTable;
    private Label _step7DeviceTableLabel;
    private Label _configuredPSSuSystemTableLabel;
    private Composite _tablesPanel;
    public static Integer NON_CONFIGURABLE_MODULE = 0;
    public static Integer CONFIGURABLE_MODULE = 1;

    /**
     * Keys are target-unit modules mapped to the chosen configured module, or to null for the
     * default; configured-unit modules are also added as keys with null values. Only non-null
     * values are applied in processOKAction.
     */
    private Map<Module, Module> _mappings = null;

    private Map<String, Vector<String[]>> _moduleConfigurationDescriptions = null;

    private Button _reset;
    private Button _ok;
    private Button _cancel;
    private Button _help;
    
    private Unit _tpfUnit = null;
    
    /**
     * Set only by processCancelAction and read through isCancelPressed, so it stays false after
     * OK.
     */
    private boolean _cancelPressed = false;
    
    private Image _appImage;
    
    MenuItem _changeToDefaultMenuItem = null;
    MenuItem _tpfViewModuleConfiguration = null;
    MenuItem _configuredViewModuleConfiguration = null;
    private Label _instructionLabel;

    /**
     * Index 0 is set by modules in the left table and index 1 by modules in the right table; a
     * flag is only set for configurable modules whose name contains "E F".
     */
    private final boolean[] _containsFS = new boolean[2];
    /**
     * Same indexing as the other flag array, set for configurable modules whose name does not
     * contain "E F"; the instruction text adds a hint only when both indexes of a pair are true.
     */
    private final boolean[] _containsST = new boolean[2];

    private static final Logger logger = Logger.getLogger(ModuleConfigurationMappingDialog.class);

    public ModuleConfigurationMappingDialog(Shell parent, Unit tpfUnit, Unit configuredUnit,
            Map<Module, Module> mappings) {
        // The super constructor is expected to build the shell that the following lines configure,
        // so nothing below may run before it.
        super(parent, 43120, MainController.getDialogTitle() + " ", (short) 2, true, "",
                "");
        
        // The image is kept in a field so dispose can release it; SWT images are not freed with
        // the shell.
        _appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");

        _dialog.getShell().setImage(_appImage);
        _dialog.getShell().setText(MainController.getDialogTitle() + " - " + tpfUnit.getUnitName());

        _helpLocation = PilzResourceManager.instance().getResourceString(
                "HELPLOCATION_PROFINET_PROCESS_DIAG_CONFIG", false);
        _helpTag = PilzResourceManager.instance().getResourceString(
                "HELPTAG_PROFINET_PROCESS_DIAG_CONFIG", false);

        // Escape is routed to the same cancel path as the Cancel button, so the cancel flag is set
        // whichever way the user leaves.
        _dialog.addListener(SWT.Traverse, new Listener() {
            public void handleEvent(Event e) {
                if (e.detail == SWT.TRAVERSE_ESCAPE) {
                    processCancelAction();
                }
            }
        });

        // Closing the window also counts as cancel; processCancelAction disposes everything
        // itself.
        _dialog.addListener(SWT.Close, new Listener() {
            public void handleEvent(Event event) {
                processCancelAction();
            }
        });

        _dialog.addHelpListener(this);
        // Guarded because the button may not exist or may already be disposed at this point; when
        // present its label is replaced by the close text.
        if (_cancel != null && !_cancel.isDisposed()) {
            _cancel.setText(PilzResourceManager.instance().getResourceString(
                    "MODULE_CONFIG_MAPPING_DLG_CLOSE_BUTTON"));
        }
        
        // On every resize the tables panel, its parent and the left table get fill data whose size
        // hints equal the whole dialog size, so they grow with the window before the panel is
        // redrawn.
        _dialog.addControlListener(new ControlAdapter() {
            @Override
            public void controlResized(ControlEvent e) {
                
                GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
                        GridData.VERTICAL_ALIGN_FILL);
                data.grabExcessHorizontalSpace = true;
                data.grabExcessVerticalSpace = true;
                data.widthHint = _dialog.getSize().x;
                data.heightHint = _dialog.getSize().y;
                _tablesPanel.setLayoutData(data);
                
                data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
                        GridData.VERTICAL_ALIGN_FILL);
                data.grabExcessHorizontalSpace = true;
                data.grabExcessVerticalSpace = true;
                data.widthHint = _dialog.getSize().x;
                data.heightHint = _dialog.getSize().y;
                _tablesPanel.getParent().setLayoutData(data);
                
                data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | 
                        GridData.VERTICAL_ALIGN_FILL);
                data.grabExcessHorizontalSpace = true;
                data.grabExcessVerticalSpace = true;
                data.widthHint = _dialog.getSize().x;
                data.heightHint = _dialog.getSize().y;
                _step7DeviceTable.setLayoutData(data);
                
                _tablesPanel.redraw();
            }            
        });

        // The minimum size keeps both tables and the button row usable; the resize handler cannot
        // shrink them below this.
        _dialog.setMinimumSize(700, 600);

        // Both fields must be set before populateTables, which reads and may replace _mappings and
        // which adds to the map passed in by the caller.
        _tpfUnit = tpfUnit;
        _mappings = mappings;

        // Fills both tables and sets the four flag entries that the instruction message below
        // depends on.
        populateTables(tpfUnit, configuredUnit);

        // Deferred with asyncExec so the warning box appears only after the current event
        // finishes, by which time the tables and the flags are filled.
        Display.getCurrent().asyncExec(new Runnable() {
            @Override
			public void run() {
                String instructionText = 
                	PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT");

                // Non-short-circuit & on booleans gives the same result as &&. Example: when both
                // tables have "E F" modules but the right table has no others, the first test
                // fails and the second adds the FS text.
                if (_containsFS[0] & _containsFS[1] & _containsST[0] & _containsST[1]) {
                    instructionText = instructionText
                            + "\n"
                            + PilzResourceManager.instance().getResourceString(
                                    "MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT_FS_&_ST");
                } else if (_containsFS[0] & _containsFS[1]) {
                    instructionText =
                            instructionText
                                    + "\n"
                                    + PilzResourceManager
                                        .instance()
                                        .getResourceString(
                                                "MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT_FS");
                } else if (_containsST[0] & _containsST[1]) {
                    instructionText =
                            instructionText
                                    + "\n"
                                    + PilzResourceManager
                                        .instance()
                                        .getResourceString(
                                                "MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT_ST");
                }

                MessageBox box =
                        new MessageBox(ModuleConfigurationMappingDialog.this.getShell(),
                                SWT.ICON_WARNING | SWT.OK);
                box.setText(MainController.getDialogTitle());
                box.setMessage(instructionText);

                box.open();
            }
        });
        
        logger.debug("Showing ModuleConfigurationMappingDialog...");
        open();
    }

    @Override
    public Composite createInputPane() {
        // Builds a one-column layout: the instruction label on top, then a panel with the two
        // tables side by side in equal-width columns.
        Composite mainPanel = new Composite(_dialog, SWT.NONE);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        mainPanel.setLayout(gridLayout);

        // Left empty here; populateTables sets its text after the tables are filled.
        _instructionLabel = new Label(mainPanel, SWT.NONE);
        _instructionLabel.setFont(IPSSUP.PSSU_FONT);
        
        _tablesPanel = new Composite(mainPanel, SWT.NONE);
        GridData data = new GridData(GridData.FILL_BOTH);
        _tablesPanel.setLayoutData(data);

        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        gridLayout.marginWidth = 0;
        // Equal-width columns keep the left and right tables the same width whatever their
        // contents.
        gridLayout.makeColumnsEqualWidth = true;
        _tablesPanel.setLayout(gridLayout);

        Composite step7TableComp = new Composite(_tablesPanel, SWT.NONE);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 0;
        step7TableComp.setLayout(gridLayout);
        data = new GridData(GridData.FILL_BOTH);
        step7TableComp.setLayoutData(data);

        _step7DeviceTableLabel = new Label(step7TableComp, SWT.NONE);
        _step7DeviceTableLabel.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_STEP7_DEVICE_TABLE_NAME"));
        _step7DeviceTableLabel.setFont(IPSSUP.PSSU_FONT);

        // FULL_SELECTION lets a click anywhere in a row select it, which the context menu and view
        // actions rely on because they read the first selected row.
        _step7DeviceTable = new Table(step7TableComp, SWT.BORDER | SWT.FULL_SELECTION);
        _step7DeviceTable.setHeaderVisible(true);
        _step7DeviceTable.setLinesVisible(true);
        _step7DeviceTable.setFont(IPSSUP.PSSU_FONT);
        
        Menu menu = new Menu(_step7DeviceTable);
        
        // First context menu entry resets the selected row to its default configuration after a
        // confirmation.
        _changeToDefaultMenuItem = new MenuItem(menu, SWT.NONE);
        _changeToDefaultMenuItem.setText(PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_CHANGE_TO_DEFAULT_MENUITEM_TEXT"));
        _changeToDefaultMenuItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                processChangeToDefaultAction();
            }

            public void widgetSelected(SelectionEvent e) {
                processChangeToDefaultAction();
            }
        });
        
        
        // Second entry opens the configuration of the selected row, or of its mapped module if one
        // was dropped on it.
        _changeToDefaultMenuItem = new MenuItem(menu, SWT.NONE);
        _changeToDefaultMenuItem.setText(PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_VIEW_MODULE_CONFIGURATION_MENUITEM_TEXT"));
        _changeToDefaultMenuItem.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                processViewConfigurationAction(_step7DeviceTable);
            }

            public void widgetSelected(SelectionEvent e) {
                processViewConfigurationAction(_step7DeviceTable);
            }
        });
        
        _step7DeviceTable.setMenu(menu);
        
        // Size hints give the table a starting size of 400 by 300 before the resize handler takes
        // over.
        data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 300;
        data.widthHint = 400;
        _step7DeviceTable.setLayoutData(data);
        
        // The same single transfer type is shared by the drop target here and the drag source on
        // the right table, so only Module objects can be moved between them.
        Transfer[] types = new Transfer[] { ModuleTransfer.getInstance() };
        DropTarget target = new DropTarget(_step7DeviceTable, DND.DROP_MOVE | DND.DROP_COPY
                | DND.DROP_DEFAULT);
        target.setTransfer(types);
        target.addDropListener(new DropTargetAdapter() {
            @Override
			public void dragEnter(DropTargetEvent event) {
                // A default operation is turned into a copy when the source allows it, otherwise
                // into none so the drop is refused.
                if (event.detail == DND.DROP_DEFAULT) {
                    if ((event.operations & DND.DROP_COPY) != 0) {
                        event.detail = DND.DROP_COPY;
                    } else {
                        event.detail = DND.DROP_NONE;
                    }
                }

                // Picks the data type the transfer supports; if several match, the last one found
                // wins.
                for (int i = 0, n = event.dataTypes.length; i < n; i++) {
                    if (ModuleTransfer.getInstance().isSupportedType(event.dataTypes[i])) {
                        event.currentDataType = event.dataTypes[i];
                    }
                }
            }

            @Override
			public void dragOver(DropTargetEvent event) {
                // Selection feedback highlights the row under the cursor, and scroll feedback lets
                // the user reach rows outside the visible area while dragging.
                event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL;
            }

            @Override
			public void drop(DropTargetEvent event) {
                if (ModuleTransfer.getInstance().isSupportedType(event.currentDataType)) {
                    DropTarget target = (DropTarget)event.widget;
                    Table table = (Table)target.getControl();

                    // Null comes from dragging a row without data, such as the head row or a
                    // non-configurable module, and ends the drop.
                    Module data = (Module)event.data;
                    if (data == null) {
                        return;
                    }
                    // Drop coordinates are in display terms, so they are mapped into the table
                    // before looking up the row under the cursor.
                    Point p = event.display.map(null, table, event.x, event.y);
                    TableItem dropItem = table.getItem(p);

                    if (dropItem == null) {
                        return;
                    }

                    if (dropItem.getText(1) == null) {
                        return;
                    }
                    
                    // The head row has no data, so drops on it end here.
                    Module dropModule = (Module)dropItem.getData();
                    if (dropModule == null) {
                        return;
                    }

                    // The validator decides whether the dragged module may replace this row's
                    // module; an invalid pair leaves the map and table untouched.
                    if (!new ModuleDropValidator(data, dropModule).isValid()) {
                        return;
                    }
                    
                    // A later drop on the same row overwrites the earlier value, so each target
                    // module keeps at most one configured module.
                    _mappings.put((Module)dropItem.getData(), data);
                    // The third column shows the configured tag with the dragged module's slot
                    // plus one; a module with slot 2 is shown as "3".
                    String text = PCFResourceManager.getArgString(
                                    "MODULE_CONFIG_MAPPING_DLG_CONFIGURED_TAG",
                                    new Object[] { getSlot(_mappings.get((Module)dropItem.getData())) });

                    dropItem.setText(2, text);
                    
                    table.redraw();                    
                }
            }
        });
        _step7DeviceTable.addSelectionListener(new ModuleConfigurationPopupMenuSelectionListener(this, _step7DeviceTable));

        // Column 0 is the slot, column 1 the module name, column 2 the configuration text written
        // by the drop and reset actions.
        TableColumn column = new TableColumn(_step7DeviceTable, SWT.NULL);
        column.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_COLUMN_SLOT"));
        column.pack();

        column = new TableColumn(_step7DeviceTable, SWT.NULL);
        column.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_MODULE_SLOT"));
        column.pack();

        column = new TableColumn(_step7DeviceTable, SWT.NULL);
        column.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_CONFIGURATION_SLOT"));
        column.setWidth(260);

        Composite pssuConfiguredSystemTableComp = new Composite(_tablesPanel, SWT.NONE);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 0;
        pssuConfiguredSystemTableComp.setLayout(gridLayout);
        data = new GridData(GridData.FILL_BOTH);
        pssuConfiguredSystemTableComp.setLayoutData(data);

        _configuredPSSuSystemTableLabel = new Label(pssuConfiguredSystemTableComp, SWT.NONE);
        _configuredPSSuSystemTableLabel.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_PSSU_CONFIGURED_TABLE_NAME"));
        _configuredPSSuSystemTableLabel.setFont(IPSSUP.PSSU_FONT);

        // Same row style as the left table; its selection listener and context menu work on the
        // right table.
        _configuredPSSuSystemTable =
                new Table(pssuConfiguredSystemTableComp, SWT.BORDER | SWT.FULL_SELECTION);
        _configuredPSSuSystemTable.setHeaderVisible(true);
        _configuredPSSuSystemTable.setLinesVisible(true);
        _configuredPSSuSystemTable.setFont(IPSSUP.PSSU_FONT);
        _configuredPSSuSystemTable
                .addSelectionListener(new ModuleConfigurationPopupMenuSelectionListener(this,
                        _configuredPSSuSystemTable));

        data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 300;
        _configuredPSSuSystemTable.setLayoutData(data);
        
        menu = new Menu(_configuredPSSuSystemTable);
        
        // Only the view entry exists here, since rows on this side hold no mapping that could be
        // reset.
        _configuredViewModuleConfiguration = new MenuItem(menu, SWT.NONE);
        _configuredViewModuleConfiguration.setText(PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_VIEW_MODULE_CONFIGURATION_MENUITEM_TEXT"));
        _configuredViewModuleConfiguration.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {
                processViewConfigurationAction(_configuredPSSuSystemTable);
            }
            public void widgetSelected(SelectionEvent e) {
                processViewConfigurationAction(_configuredPSSuSystemTable);
            }
        });
        
        _configuredPSSuSystemTable.setMenu(menu);
        
        // Dragging from this table sends the Module attached to the selected row.
        DragSource source = new DragSource(_configuredPSSuSystemTable,
                DND.DROP_MOVE | DND.DROP_COPY);
        source.setTransfer(types);
        source.addDragListener(new DragSourceAdapter() {
            @Override
			public void dragSetData(DragSourceEvent event) {
                DragSource ds = (DragSource)event.widget;
                Table table = (Table)ds.getControl();
                TableItem[] selection = table.getSelection();

                // Uses the first selected row; head and non-configurable rows yield null data,
                // which the drop handler discards.
                event.data = selection[0].getData();
            }
        });

        // Only slot and name columns; the right table has no configuration column.
        column = new TableColumn(_configuredPSSuSystemTable, SWT.NULL);
        column.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_COLUMN_SLOT"));

        column = new TableColumn(_configuredPSSuSystemTable, SWT.NULL);
        column.setText(PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_MODULE_SLOT"));
        column.setWidth(360);

        return mainPanel;
    }

    @Override
    public Composite createButtonPane() {
		// Four equal-width buttons aligned to the right: reset, OK, cancel and help, each routed
		// to widgetSelected.
		Composite pane = new Composite(getShell(), SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.numColumns = 4;
		layout.marginHeight = 6;
		layout.marginWidth = 6;
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);

		pane.setLayout(layout);
		pane.setLayoutData(gridData);

		_reset = new Button(pane, SWT.NONE);
		_reset.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ANALOG_RESET_PARAMETERS"));
		setupButton(_reset);
		_reset.addSelectionListener(this);

		_ok = new Button(pane, SWT.NONE);
		_ok.setText(PilzResourceManager.instance().getResourceString("OK"));
	
		// OK is the default button, so Enter in the dialog triggers the confirmation in
		// processOKAction.
		getShell().setDefaultButton(_ok);
		setupButton(_ok);
		_ok.addSelectionListener(this);

		_cancel = new Button(pane, SWT.NONE);
		_cancel.setText(PilzResourceManager.instance().getResourceString("CANCEL"));
		_cancel.addSelectionListener(this);
		setupButton(_cancel);

		_help = new Button(pane, SWT.NONE);
		_help.setText(PilzResourceManager.instance().getResourceString("HELP"));
		_help.addSelectionListener(this);
		setupButton(_help);

		return pane;
	}

    public void processViewConfigurationAction(Table table) {

        // Uses the first selected row; an empty selection, a row without data or a
        // non-configurable module opens nothing.
        TableItem[] item = table.getSelection();

        if (item == null) {
            return;
        }

        if (item.length == 0) {
            return;
        }

        Module data = (Module)item[0].getData();

        if (data == null) {
            return;
        }
        
        if (data != null && !isConfigurableModule(data.getDeviceId())) {
            return;
        }
        
        // For the left table the mapped configured module is shown instead of the original; with
        // no mapping the original module's description is used.
        if (table.equals(_step7DeviceTable) && _mappings != null) {
            if (_mappings.get(data) != null) {
                data = _mappings.get(data);
            } else {
                System.out.println("jdoe - ModuleConfigurationMapping: module double clicked has not a mapping");
                logger.debug(
                    "Module double clicked does not have a corresponding mapping");
            }
        }

        Vector<String[]> configuration = ModuleController.getModuleDescription(data);
        
        // The title joins the row's slot and name text, for example "3 (WR1) - name".
        new ModuleConfigurationDialog(getShell(), item[0].getText(0) + " - " + item[0].getText(1), configuration);
    }
    
    public void populateTables(Unit tpfUnit, Unit configuredUnit) {

        logger.trace(">>> ModuleConfigurationMappingDialog::populateTables()");
        
        // The label is reset with the unit name filled into the resource text.
        _step7DeviceTableLabel.setText(PCFResourceManager.getArgString(
                "MODULE_CONFIG_MAPPING_DLG_STEP7_DEVICE_TABLE_NAME",
                new Object[] { tpfUnit.getUnitName() }));

        // Populate head module into table
        Module headModule = tpfUnit.getHeadModule().getModule();
        // Head row: empty slot and no configuration text, and no item data, so drops and view
        // actions on it do nothing.
        TableItem item = new TableItem(_step7DeviceTable, SWT.NONE);
        item.setText(new String[] { "", headModule.getName() });

        // Counter for the "WR" suffix; it starts at 1 and rises only for rows whose device id is
        // 0x06 or 0x0B.
        int wrCount = 1;
        
        //Populate modules into table
        for (int i = 0; i < tpfUnit.getModuleCount(); i++) {
            item = new TableItem(_step7DeviceTable, SWT.NONE);
            // Row text index i + 1 matches the table row, since row 0 is the head; any index of 1
            // or more passes the head check in getDefaultConfigurationColumnText.
            String[] row = new String[] { getSlot(tpfUnit.getModule(i)),
                    new IOAccessNameDecorator(tpfUnit.getModule(i)).getName(),
                    getDefaultConfigurationColumnText(i + 1, tpfUnit.getModule(i)) };
            
            // Example: device ids 0x06, 0x05, 0x0B give suffixes "(WR1)", "(WB)" and "(WR2)".
            if (tpfUnit.getModule(i).getDeviceId() == (short) 0x05) {
                row[0] += " (" + "WB" + ")";
            } else if (   ((tpfUnit.getModule(i).getDeviceId() == (short) 0x06) 
                        | (tpfUnit.getModule(i).getDeviceId() == (short) 0x0B))) {
                row[0] += " (" + "WR" + wrCount++ + ")";
            }

            // Configurable modules get an orange background, set the left-side flag and may show
            // an existing mapping in column 2.
            if (isConfigurableModule(tpfUnit.getModule(i).getDeviceId())) {
                item.setBackground(IPSSUP.ORANGE);
                
                String moduleName = tpfUnit.getModule(i).getName();
                if (moduleName.contains("E F")) {
                    _containsFS[0] = true;
                }
                else {
                    _containsST[0] = true;
                }
                
                // The map is created lazily, so a null map from the caller is replaced by a new
                // one that only this dialog holds.
                if (_mappings == null) {
                    _mappings = new HashMap<Module, Module>();
                }

                logger.trace(
                    "Checking if _mappings containsKey("
                        + tpfUnit.getModule(i) + ")");

                // A mapping passed in from the caller is shown as the configured tag with the
                // mapped module's one-based slot, replacing the default text.
                if (_mappings.containsKey(tpfUnit.getModule(i))) {
                	logger.debug(
                        "_mappings containsKey("
                            + tpfUnit.getModule(i)
                            + " = [" + tpfUnit.getModule(i).getSlot() + "] "
                            + new IOAccessNameDecorator(tpfUnit.getModule(i)).getName() + ")");
                    row[2] =
                            PCFResourceManager.getArgString(
                                    "MODULE_CONFIG_MAPPING_DLG_CONFIGURED_TAG",
                                    new Object[] { getSlot(_mappings.get((tpfUnit.getModule(i)))) });
                }
            } else if (_mappings != null) {
                // Non-configurable modules lose any mapping passed in, so processOKAction never
                // replaces them.
                _mappings.remove(tpfUnit.getModule(i));
            }

            item.setText(row);
            // The Module is attached as item data so the drop, view and reset actions can find it
            // from the row.
            item.setData(tpfUnit.getModule(i));
        }

        _step7DeviceTable.getColumn(0).pack();
        _step7DeviceTable.getColumn(1).pack();
        // The unit is stored on the table itself for code that reads it back from the widget.
        _step7DeviceTable.setData(tpfUnit);

        _configuredPSSuSystemTableLabel.setText(PCFResourceManager.getArgString(
                "MODULE_CONFIG_MAPPING_DLG_PSSU_CONFIGURED_TABLE_NAME",
                new Object[] { configuredUnit.getUnitName() }));

        // Populate head module into table
        headModule = configuredUnit.getHeadModule().getModule();
        item = new TableItem(_configuredPSSuSystemTable, SWT.NONE);
        item.setText(new String[] { "", headModule.getName() });
        item.setData(null);
        
        wrCount = 1;
        // Right-table row numbers count only the rows shown, not the module slots; modules with
        // slots 0, -4, 1 become rows "1" and "2".
        int slotNumber = 1;

        // Populate modules into table, skipping the special slots
        for (int i = 0; i < configuredUnit.getModuleCount(); i++) {
            
            int slot = configuredUnit.getModule(i).getSlot();
            // Modules in the listed negative slots are left out of the right table and out of the
            // mappings.
            if (   (slot != -1)
                && (slot != -4)  
                && (slot != -5)
                && (slot != -6)  
                && (slot != -7)
                && (slot != -8)
                && (slot != -9)) {
                
                item = new TableItem(_configuredPSSuSystemTable, SWT.NONE);
                // The post-increment gives the row its number before moving on to the next one.
                String[] row = new String[] { "" + slotNumber++,
                        new IOAccessNameDecorator(configuredUnit.getModule(i)).getName() };
                
                if (configuredUnit.getModule(i).getDeviceId() == (short) 0x05) {
                    row[0] += " (" + "WB" + ")";
                } else if (   ((configuredUnit.getModule(i).getDeviceId() == (short) 0x06) 
                    		| (configuredUnit.getModule(i).getDeviceId() == (short) 0x0B))) {
                    row[0] += " (" + "WR" + wrCount++ + ")";
                }
                
                item.setText(row);
    
                // Only configurable modules get item data, so only they can be dragged with a
                // non-null Module.
                if (isConfigurableModule(configuredUnit.getModule(i).getDeviceId())) {
                
                    String moduleName = configuredUnit.getModule(i).getName();
    
                    if (moduleName.contains("E F")) {
                        _containsFS[1] = true;
                    }
                    else {
                        _containsST[1] = true;
                    }
                
                    if (_mappings == null) {
                        _mappings = new HashMap<Module, Module>();
                    }
    
                    // Configured modules are added as keys with null values; they never match a
                    // target module in processOKAction, so they are not applied.
                    _mappings.put(configuredUnit.getModule(i), null);
                    item.setData(configuredUnit.getModule(i));
                }
            }
        }

        // Same message logic as the deferred warning box, shown permanently in the label above the
        // tables.
        String instructionText = PilzResourceManager.instance()
                .getResourceString("MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT");
        
        if (_containsFS[0] & _containsFS[1] & _containsST[0] & _containsST[1]) {
            instructionText =
                    instructionText
                            + "\n"
                            + PilzResourceManager.instance()
                                    .getResourceString(
                                            "MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT_FS_&_ST");
        } else if (_containsFS[0] & _containsFS[1]) {
            instructionText =
                    instructionText
                            + "\n"
                            + PilzResourceManager.instance().getResourceString(
                                    "MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT_FS");
        } else if (_containsST[0] & _containsST[1]) {
            instructionText =
                    instructionText
                            + "\n"
                            + PilzResourceManager.instance().getResourceString(
                                    "MODULE_CONFIG_MAPPING_DLG_INSTRUCTION_TEXT_ST");
        }

        _instructionLabel.setText(instructionText);

        _configuredPSSuSystemTable.getColumn(0).pack();
        _configuredPSSuSystemTable.setData(configuredUnit);

        // Runs last, after both tables hold all rows, because it compares them row by row.
        highlightDifferences();

        logger.trace("<<< ModuleConfigurationMappingDialog::populateTables()");
    }

    /**
     * Highlight the name differences in both tables. 
     */
    protected void highlightDifferences() {

        // Compares names row by row from row 1 in both tables and colours right-table rows orange
        // where the name differs from the left row at the same position.
        TableItem[] step7Items = _step7DeviceTable.getItems();
        TableItem[] pssuItems = _configuredPSSuSystemTable.getItems();
        if (step7Items == null) {
            return;
        }
        if (pssuItems == null) {
            return;
        }

        // first item is head module in both tables
        int pssuCount = 1;
        // The loop runs while either table still has rows; an index past the end of one table
        // raises an exception that the catch blocks turn into an empty name.
        for (int step7Count = 1; (step7Count < step7Items.length | pssuCount < pssuItems.length); step7Count++, pssuCount++) {

            // don't favor null strings - substitute an empty string
            String step7ModuleName = "";
            String pssuModuleName = "";
            try {
                // Column 1 holds the module name in both tables.
                step7ModuleName = step7Items[step7Count].getText(1);
                if (step7ModuleName == null) {
                    throw new Exception();
                }
            } catch (Exception e) {
                step7ModuleName = "";
            }
            try {
                pssuModuleName = pssuItems[pssuCount].getText(1);
                if (pssuModuleName == null) {
                    throw new Exception();
                }
            } catch (Exception e) {
                pssuModuleName = "";
            }
            // if module names differ,
            // and the pssuModuleName is not empty
            // then highlight the pssuModule
            if (!step7ModuleName.equals(pssuModuleName) && pssuModuleName.length() != 0) {
                pssuItems[pssuCount].setBackground(IPSSUP.ORANGE);
            }
        }
    }

    /**
     * Returns true, if the provided device id is configurable, otherwise false.
     *      
     * @param deviceID of the module to check.
     * @return true is the module is configurable, otherwise false.
     */
    public static boolean isConfigurableModule(short deviceID) {
        // The short id is widened to int for each comparison; any id not in this fixed list counts
        // as not configurable.
        return    (deviceID == 0xA00)
                || (deviceID == 0xC01)
                || (deviceID == 0xC00)
                || (deviceID == 0xC03)
                || (deviceID == 0xE00)
                || (deviceID == 0x0A)
                || (deviceID == 0x410)
                || (deviceID == 0x411)
                || (deviceID == 0x310)
                || (deviceID == 0x300)
                || (deviceID == 0x510)
                || (deviceID == 0x500)
                || (deviceID == 0x301)
                || (deviceID == 0x501)
                || (deviceID == 0x321)
                || (deviceID == 0x322)
                || (deviceID == 0x320)
                || (deviceID == 0x720)
                || (deviceID == 0x721)
                || (deviceID == 0x303)
                || (deviceID == 0x304)
            ;
    }

    public String getSlot(Module _module) {
        // Slots are stored from 0 but shown from 1, so slot 0 is shown as "1".
        int slot = _module.getSlot() + 1;
        return "" + slot;
    }

    public void helpRequested(HelpEvent e) {
        // Same help display as the Help button in widgetSelected.
        PilzHelp help = new PilzHelp(_helpLocation);
        help.showHelpTopic(_helpTag);

    }

    @Override
    public void processCancelAction() {
        // The flag is set before dispose so isCancelPressed still reports it after the widgets are
        // gone.
        _cancelPressed = true;
        dispose();
    }
    
    public void dispose() {
        // Disposes the shell and then each widget and the image, then clears the mappings and
        // drops the unit reference.
        getShell().dispose();
        _step7DeviceTable.dispose();
        _configuredPSSuSystemTable.dispose();
        _step7DeviceTableLabel.dispose();
        _configuredPSSuSystemTableLabel.dispose();
        _tablesPanel.dispose();
        _reset.dispose();
        _ok.dispose();
        _cancel.dispose();
        _help.dispose();
        _appImage.dispose();
        _dialog.dispose();
        
        if (_moduleConfigurationDescriptions != null) {
            _moduleConfigurationDescriptions.clear();
            _moduleConfigurationDescriptions = null;
        }
        
        // The map passed to the constructor is cleared here, so callers that keep a reference see
        // it empty once the dialog closes.
        if (_mappings != null) {
            _mappings.clear();
            _mappings = null;
        }
        
        _tpfUnit = null;
        System.gc();
    }

    public boolean isCancelPressed() {
        return _cancelPressed;
    }

    @Override
    public void processOKAction() {

        // Nothing is applied unless the user confirms; pressing cancel leaves the dialog open and
        // the mappings unchanged.
        MessageBox box = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
        box.setText(MainController.getDialogTitle());
        box.setMessage(PilzResourceManager.instance().getResourceString(
        "MODULE_CONFIG_MAPPING_DLG_CONFIRM_MODULE_CONFIGS_ARE_OK_MSG"));

        if (box.open() == SWT.CANCEL) {
            return;
        }
        
        // Each target module with a non-null mapping is replaced in the array by its configured
        // module; modules with null or no mapping stay.
        if (_mappings != null) {
            Module[] modules = _tpfUnit.getModule();
            
            boolean configuredModuleAssigned = false;
            
            for (int i = 0; i < modules.length; i++) {
                Module configuredModule = _mappings.get(modules[i]);
                if (configuredModule != null) {
                    modules[i] = configuredModule;
                    configuredModuleAssigned = true;
                }
            }
        
            // The unit is only updated when at least one module was replaced.
            if (configuredModuleAssigned) {
                _tpfUnit.setModule(modules);
            
                // ensure modules have the correct slot indexes
                for (int i = 0; i < modules.length; i++) {
                    // Each module's slot is set to its array position, so a configured module
                    // brought in from another slot takes over the slot of the module it replaced.
                    modules[i].setSlot(i);
                }
            }
        }
        
        dispose();
    }

    public void processResetTPFModules() {

        // Asks before clearing; answering no leaves every mapping and row text as it was.
        MessageBox box = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
        box.setText(MainController.getDialogTitle());
        box.setMessage(PilzResourceManager.instance().getResourceString(
        "MODULE_CONFIG_MAPPING_DLG_RESET_ALL_CONFIGURATION_TO_DEFAULT"));

        if (box.open() == SWT.NO) {
            return;
        }
        
        if (_mappings != null) {
            // Every key, including configured-unit keys, is set to null; putting on an existing
            // key does not change the map's structure, so iterating the key set meanwhile is
            // allowed.
            Iterator<Module> keys = _mappings.keySet().iterator();
            
            while (keys.hasNext()) {
                _mappings.put(keys.next(), null);
            }
        }
        
        // Every row's configuration column is rewritten, so mapped rows fall back to the default
        // tag and non-configurable rows keep theirs.
        TableItem[] tpfItems = _step7DeviceTable.getItems();
        
        // Starts at row 1, the first module after the head row; row 0 is the head module.
        for (int i = 1; i < tpfItems.length; i++) {
            // Row i is passed as the index, and row 0 is skipped because it is the head row.
            tpfItems[i].setText(2, getDefaultConfigurationColumnText(i, tpfItems[i].getData()));
        }
    }
    
    public void processChangeToDefaultAction() {
        
        // Asks before resetting; answering no keeps the selected row's mapping.
        MessageBox box = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
        box.setText(MainController.getDialogTitle());
        box.setMessage(PilzResourceManager.instance().getResourceString(
        "MODULE_CONFIG_MAPPING_DLG_RESET_SINGLE_CONFIGURATION_TO_DEFAULT"));

        if (box.open() == SWT.NO) {
            return;
        }

        // Only the first selected left-table row is reset; with no selection or a head row nothing
        // changes.
        TableItem[] items = _step7DeviceTable.getSelection();
        
        if (items == null) {
            return;
        }
        
        if (items.length == 0) {
            return;
        }
        
        Object data = items[0].getData();
        
        if (data == null) {
            return;
        }
        
        if (data instanceof Module) {
            if (_mappings != null) {
                _mappings.put((Module)data, null);
            }
        }
        
        // The default tag is written even when the map is null, so the row text and the map agree
        // for the row shown.
        items[0].setText(2, PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_DEFAULT_TAG"));
    }

    public static String getDefaultConfigurationColumnText(int index, Object object) {
        
        // Index 0 (the head row) and non-Module objects get the not-configurable tag; a Module at
        // index 1 or more gets the default tag if its device id is configurable.
        String configurationText = PilzResourceManager.instance().getResourceString(
                "MODULE_CONFIG_MAPPING_DLG_NOT_CONFIGURABLE_TAG");
        
        if (index < 1) {
            return configurationText;
        }
        
        if (!(object instanceof Module)) {
            return configurationText;
        }
        
        Module module = (Module)object;
        
        if (isConfigurableModule(module.getDeviceId())) {
            return PilzResourceManager.instance().getResourceString(
                    "MODULE_CONFIG_MAPPING_DLG_DEFAULT_TAG");
        }
        
        return configurationText;
    }
    
    public void widgetSelected(SelectionEvent evt) {
        
        System.out.println("jdoe - ModuleConfigurationMapping: widgetSelected");

        // Each button is matched by identity of the event source; an unknown source does nothing.
        if (evt.getSource().equals(_reset)) {
            processResetTPFModules();
            
        } else if (evt.getSource().equals(_ok)) {
            processOKAction();
            
        } else if (evt.getSource().equals(_cancel)) {
            processCancelAction();
            
        } else if (evt.getSource().equals(_help)) {
            // The Help button shows the same help topic as a help request on the dialog.
            PilzHelp testHelp = new PilzHelp(_helpLocation);
            testHelp.showHelpTopic(_helpTag);

        }

    }

    /**
     * Default selection, such as pressing Enter on a focused button, is ignored by the buttons.
     */
    public void widgetDefaultSelected(SelectionEvent evt) {

    }

}
