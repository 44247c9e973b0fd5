/*
 * Shows a modal dialog that lists a unit's head module and its non-link modules in an editable
 * table of slot, name, BMK and description, and writes the edited values back to the modules on
 * OK. createTableData builds one row object per shown module, the constructor puts them into a
 * ModuleCutDownList that feeds the JFace TableViewer, and the cell editors and a set-all button
 * change those row objects. Row 0 is always the head module and rows 1 onward follow the non-link
 * modules in the unit's module order. processOKAction depends on this same order and filtering to
 * map each row back to its module.
 */
package com.dravera.ie.pssup.labelPrint.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.labelPrint.model.ModuleCutDown;
import com.dravera.ie.pssup.labelPrint.model.ModuleCutDownList;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/** The BMK dialog. */
public class BMKDialog extends BaseDialog {
	/** The main panel. */
	private Composite _panel;

	/**
	 * The unit being edited; its head module and module array are read when the rows are built and
	 * written when OK is pressed.
	 */
	private Unit _unit;

	/** The module array. */
	private Module[] _modules;

	/** The reduced module array for ModuleCutDownList. */
	private ModuleCutDown[] _modulesCutDown;

	/**
	 * Created in createTable and wrapped by the viewer, so createTableViewer needs it to exist
	 * already.
	 */
	private Table _table;

	/**
	 * Prefix typed by the user for the set-all button, limited to 6 characters.
	 */
	private Text _bmkPrefix;

	/**
	 * Live row list behind the viewer; holds the same rows as _modulesCutDown, in the same order.
	 */
	private ModuleCutDownList _moduleCutDownList;
	
	private TableViewer tableViewer;
	
	/**
	 * Used as the viewer's column properties; their order must match the cell editors and the
	 * column indices 2 and 3 used by the F2 handlers.
	 */
	private static String[] COLUMN_NAMES = {"slot", "module name",  "BMK", "description"};
	
	/**
	 * Creates a new dialog for editing the BMKs of the modules of a unit.
	 * 
	 * @param shell -
	 *            the parent shell
	 * @param unit -
	 *            the unit whose module BMKs are edited
	 */
	public BMKDialog(Shell shell, Unit unit) {
		// The title text is looked up through the resource manager.
		super(
				shell,
				43104,
				PilzResourceManager.instance().getResourceString(
						"LABEL_PRINT_BMK_DIALOG_EDIT_BMK_TITLE"),
				(short) 0, true, "", "");
		// Location and tag used by processHelpAction when F1 is pressed.
		_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_EDIT_BMKS_ASSIST", false);
		_helpTag =  PilzResourceManager.instance().getResourceString("HELPTAG_EDIT_BMKS_ASSIST", false);
		_unit = unit;
			
		// Rows must be built before the list is filled below, and the viewer needs _table to have
		// been created through createInputPane by this point.
		createTableData();
		createTableViewer();
		tableViewer.setContentProvider(new ExampleContentProvider());
		tableViewer.setLabelProvider(new BMKLabelProvider());	
		
		// The content provider only registers as a listener in inputChanged, which setInput
		// triggers, so these additions reach the table through getElements, not through addTask.
		_moduleCutDownList = new ModuleCutDownList();
		
		for (int i = 0; i < _modulesCutDown.length; i++) {
			_moduleCutDownList.addTask(_modulesCutDown[i]);
		}
		
		tableViewer.setInput(_moduleCutDownList);
		// Packing after setInput sizes the slot and name columns to the actual row contents.
		tableViewer.getTable().getColumn(0).pack();
		tableViewer.getTable().getColumn(1).pack();
		_dialog.addHelpListener(new F1SelectedListener());
		open();
	}
	
	/**
	 * Builds the dialog's input area as a one-column grid with 12-pixel margins and puts all
	 * content into it.
	 */
	public Composite createInputPane() {
		// I am the input pane
		Composite comp = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();

		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		comp.setLayout(gridLayout);

		// create the content
		createContents(comp);

		return comp;
	}

	/**
	 * Lays out a top row of three cells (caption, prefix field, set-all button) above a bordered
	 * panel that spans all three cells and holds the table.
	 */
	private void createContents(Composite comp) {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 3;
		Composite setAllBMKCont = new Composite(comp, SWT.NONE);
		GridData dataA = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		dataA.grabExcessHorizontalSpace = true;
		dataA.grabExcessVerticalSpace = true;
		dataA.widthHint = 500;
		dataA.horizontalAlignment = SWT.LEFT;
		setAllBMKCont.setLayout(layout);
		setAllBMKCont.setLayoutData(dataA);

		Label btnCaption = new Label(setAllBMKCont, SWT.NONE);
		btnCaption.setFont(IPSSUP.PSSU_FONT);
		btnCaption.setText(PilzResourceManager.instance().getResourceString(
				"LABEL_PRINT_BMK_DIALOG_BMK_PREFIX_LABEL"));

		_bmkPrefix = new Text(setAllBMKCont, SWT.BORDER);
		_bmkPrefix.setFont(IPSSUP.PSSU_FONT);
		_bmkPrefix.setEditable(true);
		_bmkPrefix.setTextLimit(6);

		Button setAll = new Button(setAllBMKCont, SWT.PUSH);
		setAll.setFont(IPSSUP.PSSU_FONT);
		setAll.setText(PilzResourceManager.instance().getResourceString(
				"LABEL_PRINT_BMK_DIALOG_BMK_PREFIX_BUTTON_LABEL"));
		setAll.addSelectionListener(new ButtonSetAllSelectionListener(this));
		
		_panel = new Composite(comp, SWT.BORDER);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 200;
		data.heightHint = 400;
		data.horizontalSpan = 3;

		layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 1;

		_panel.setLayoutData(data);
		_panel.setLayout(layout);

		createTable(_panel);
		_panel.setSize(250, 400);
	}

	private void createTable(Composite parent) {
		int style = 66320;
		_table = new Table(parent, style);
		_table.setFont(IPSSUP.PSSU_FONT);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.grabExcessHorizontalSpace = true;
		_table.setLayoutData(gridData);
		_table.setLinesVisible(true);
		_table.setHeaderVisible(true);
		// 1. Column with the slot number text
		TableColumn slotCol = new TableColumn(_table, SWT.LEFT, 0);
		slotCol.setText(PilzResourceManager.instance().getResourceString(
				"LABEL_PRINT_BMK_DIALOG_TABLE_SLOT_LABEL"));
		slotCol.setWidth(65);
		slotCol.pack();
		// 2. Column with the module text
		TableColumn nameCol = new TableColumn(_table, SWT.LEFT, 1);
		nameCol.setText(PilzResourceManager.instance().getResourceString(
				"LABEL_PRINT_BMK_DIALOG_TABLE_MODULENAME_LABEL"));
		nameCol.setWidth(125);
		// 3. Column with the BKM text
		TableColumn bkmCol = new TableColumn(_table, SWT.LEFT, 2);
		bkmCol.setText(PilzResourceManager.instance().getResourceString(
				"LABEL_PRINT_BMK_DIALOG_TABLE_BMK_LABEL"));
		bkmCol.setWidth(90);
		// 4. Column with the Description holding text entered by use
		TableColumn descriptionCol = new TableColumn(_table, SWT.LEFT, 3);
		descriptionCol.setText(PilzResourceManager.instance().getResourceString(
				"LABEL_PRINT_BMK_DIALOG_TABLE_DESCRIPTION_LABEL"));
		descriptionCol.setWidth(190);
		
		_table.setHeaderVisible(true);
		// F2 on the table opens the BMK cell (column 2) of the selected row.
		_table.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if (e.keyCode == SWT.F2){
					tableViewer.editElement(tableViewer.getElementAt(_table.getSelectionIndex()), 2);
				}
			}
		});
	}
	/**
	 * Sends an F1 help request on the dialog to processHelpAction.
	 */
	class F1SelectedListener implements  HelpListener {
		public void helpRequested(HelpEvent e) {
			processHelpAction();
		}
		
	}

	/**
	 * Create table data.
	 */
	private void createTableData() {
		// First pass counts link-base and link-remote modules, which get no row.
		_modules = _unit.getModule();
		HeadModule headModule = _unit.getHeadModule();
		int linkCounter = 0;
		
		for (int i = 0; i < _modules.length; i++) {
			if(_modules[i].getType().equals(
					IPSSUP.LINK_BASE) 
					|| _modules[i].getType()
					.equals(IPSSUP.LINK_REMOTE)){
				linkCounter++;
			}
		}
		
		 // One slot for the head module plus one per non-link module; for example 5 modules with 2
		 // links give 4 rows.
		 _modulesCutDown = new ModuleCutDown[_modules.length + 1 - linkCounter];
		
		ModuleCutDown headModuleCutDown = new ModuleCutDown();
		headModuleCutDown.setSlot("");
		headModuleCutDown.setModuleName(headModule.getModule().getName());
		headModuleCutDown.setBMK(headModule.getModule().getModuleBMK());
		headModuleCutDown.setDescription(headModule.getModule().getBMKDescription());
		
		// The head module always takes row 0, with an empty slot label.
		_modulesCutDown[0] = headModuleCutDown;
		
		// y is the next free row; a link module's y-- and the shared y++ cancel out, so for
		// modules A, link, B, A lands in row 1 and B in row 2.
		int y = 1;
		
		for (int i = 0; i < _modules.length; i++) {			
			
			if (!_modules[i].getType()
					.equals(IPSSUP.LINK_BASE) 
					&& !_modules[i].getType()
					.equals(IPSSUP.LINK_REMOTE)) {
				ModuleCutDown module = new ModuleCutDown();
				String slotNumber;
				
				// Device ids 7, 8 and 9 and any negative slot not matched below all get the label
				// PS; id 3 is checked before the slot value.
				if(_modules[i].getDeviceId() == 7){
					slotNumber = "PS";
				} else if(_modules[i].getDeviceId() == 8){
					slotNumber = "PS";
				} else if(_modules[i].getDeviceId() == 9){
					slotNumber = "PS";
				} else if(_modules[i].getDeviceId() == 3){
					// SHT1
					slotNumber = "SHT1";
				} else if (_modules[i].getSlot() == -1) {
					// PD
					slotNumber = "PD";
				} else if(_modules[i].getSlot() == -2){
					// Slot -2 adds a WB suffix, so slot number 3 gives "3 (WB)"; slots -3 and -10
					// add WR and the wireless remote id, for example "3 (WR1)".
					slotNumber =  _modules[i].getSlotNumber(_modules, Unit.isPROFINETUnit(_unit)) + " ("
					+ "WB" + ")";
				} else if (_modules[i].getSlot() == -3 | _modules[i].getSlot() == -10) {
					slotNumber =  _modules[i].getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit))
							+ " ("	+ "WR"	+ _modules[i].getWirelessRemoteID() + ")";
				} else if (_modules[i].getSlot() >= 0) {
					// regular module
					slotNumber = _modules[i].getSlotNumber(_unit.getModule(), Unit.isPROFINETUnit(_unit)) + "";
				} else {
					slotNumber = "PS";
				}
				
				module.setSlot(slotNumber);				
				module.setModuleName(_modules[i].getName());
				
				// If the stored BMK equals the default prefix resource, ignoring case, the slot
				// label is appended, so a default prefix P on slot 4 shows as P4; any other BMK is
				// shown unchanged.
				if(_modules[i].getModuleBMK().equalsIgnoreCase(PilzResourceManager.instance().getResourceString(
						"LABEL_PRINT_BMK_DEFAULT_PREFIX"))){
					module.setBMK(_modules[i].getModuleBMK() + slotNumber);
				} else {
					module.setBMK(_modules[i].getModuleBMK());
				}
				
				module.setDescription(_modules[i].getBMKDescription());
				_modulesCutDown[y] = module;
			} else {
				y--;
			}
			y++;
		}

	}


	private void createTableViewer() {
		tableViewer = new TableViewer(_table);
		tableViewer.setUseHashlookup(true);
		tableViewer.setColumnProperties(COLUMN_NAMES);
		
		CellEditor[] editors = new CellEditor[COLUMN_NAMES.length];

		// One text editor per column; the slot and name editors are read-only, so only BMK and
		// description can change.
		TextCellEditor textEditor		= new TextCellEditor(_table);
		TextCellEditor textEditor2		= new TextCellEditor(_table);
		TextCellEditor textEditor3		= new TextCellEditor(_table);
		TextCellEditor textEditor4		= new TextCellEditor(_table);
		
		((Text) textEditor.getControl()).setEditable(false);
		((Text) textEditor2.getControl()).setEditable(false);
		((Text) textEditor3.getControl()).setTextLimit(8);
		((Text) textEditor3.getControl()).addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if (e.keyCode == SWT.F2){
					tableViewer.editElement(tableViewer.getElementAt(_table.getSelectionIndex()), 3);
				}
			}
		});
		((Text) textEditor4.getControl()).setTextLimit(30);
		((Text) textEditor4.getControl()).addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				if (e.keyCode == SWT.F2){
					int index = _table.getSelectionIndex();
					if (index < (_table.getItemCount() -1)){
						index ++;
					} else {
						index =0;
					}
					tableViewer.editElement(tableViewer.getElementAt(index), 2);
				}
			}
		});
		editors[0]	= textEditor;
		editors[1]	= textEditor2;
		editors[2]	= textEditor3;
		editors[3]	= textEditor4;

		tableViewer.setCellEditors(editors);
		// Set the cell modifier for the viewer
		tableViewer.setCellModifier(new BMKCellModifier(this));
		
    }

	/**
	 * Replaces every row's BMK: the head module row gets the bare prefix and each other row gets
	 * the prefix plus its slot label, so prefix K on slot "3 (WB)" gives "K3 (WB)".
	 */
	public void processSetAllAction() {
		System.out.println("Processing the SetALL action");
		String bmkPrefix = _bmkPrefix.getText();
		String BMK;
		
		System.out.println("bmk Prefix is " + bmkPrefix);
		
		Vector<ModuleCutDown> mods = _moduleCutDownList.getTasks();
		
        for (int i = 0; i < mods.size(); i++) {
        	//See if it is the headModule.
        	if (i == 0){
        		mods.get(i).setBMK(bmkPrefix);
        	} else {
        		// Reads the slot label from _modulesCutDown by the same index, which relies on the
        		// list holding the rows in the order they were built.
        		BMK = bmkPrefix + _modulesCutDown[i].getSlot();
        		mods.get(i).setBMK(BMK);
        	}
        }       
        
		// Redraws the rows so the new BMKs show, since the rows were changed without notifying the
		// viewer.
		tableViewer.refresh();
	}
	
	/**
	 * Writes the head module's row (row 0) back first, then walks the modules with the same link
	 * filter as createTableData, so row y matches the y-th non-link module.
	 */
	public void processOKAction() {
		HeadModule headModule = _unit.getHeadModule();
		Vector<ModuleCutDown> moduleChanged = _moduleCutDownList.getTasks();
		ModuleCutDown headModuleCutDown = moduleChanged.get(0);
		
		headModule.getModule().setModuleBMK(headModuleCutDown.getBMK());
		headModule.getModule().setBMKDescription(headModuleCutDown.getDescription());
		
		int y = 1;
		
		for (int i = 0; i < _modules.length; i++) {			
			
			if (_modules[i].getType()
					.equals(IPSSUP.LINK_BASE) 
					|| _modules[i].getType()
					.equals(IPSSUP.LINK_REMOTE)) {
				// A link module has no row; it is skipped and y stays on the next non-link
				// module's row.
				continue;
			}
			ModuleCutDown module = moduleChanged.get(y);
			_modules[i].setModuleBMK(module.getBMK());
			_modules[i].setBMKDescription(module.getDescription());
			y++;
		}
		// The dialog is closed before the main frame is flagged as unsaved.
		dispose();
		//Set the mainframe to not saved
		MainFrame.setSavedStatic(false);
	}

	/**
	 * Disposes the prefix field and the table, drops the list and viewer references, and then
	 * closes the dialog shell; the null checks make later calls skip the widgets already released.
	 */
	public void dispose() {
		if (_bmkPrefix != null && !_bmkPrefix.isDisposed()) {			
			_bmkPrefix.dispose();
			_bmkPrefix = null;
		}
		
		if (_table != null && !_table.isDisposed()) {
			// Items are cleared before the table itself is disposed.
			_table.clearAll();
			_table.dispose();
			_table= null;
		}
		
		if(_moduleCutDownList != null){
			_moduleCutDownList = null;
		}
		
		if(tableViewer != null){
			tableViewer = null;
		}
		
		_dialog.dispose();
	}
	
	/**
	 * Cancel closes the dialog without writing any row back to the modules.
	 */
	public void processCancelAction(){
		dispose();
	}
	/**
	 * The selection listener for the Set All Button.
	 */
	protected class ButtonSetAllSelectionListener implements SelectionListener {
		BMKDialog adaptee;

		ButtonSetAllSelectionListener(BMKDialog adaptee) {
			this.adaptee = adaptee;
		}

		public void widgetSelected(SelectionEvent event) {
			processSetAllAction();
		}

		public void widgetDefaultSelected(SelectionEvent event) {
			//Do nothing here
		}
	}
	
    /**
     * Returns a fixed-size list view backed by the column name array.
     */
    public List<String> getColumnNames() {
        return Arrays.asList(COLUMN_NAMES);
    }
    
    /**
     * Feeds the viewer from the row list and applies row changes that the list reports through the
     * IBMKListViewer callbacks.
     */
    class ExampleContentProvider implements IStructuredContentProvider, IBMKListViewer {
        /**
         * Moves the change listener from the old input to the new one, so only the current list
         * updates the viewer.
         */
        public void inputChanged(Viewer v, Object oldInput, Object newInput) {
            System.out.println("Input has been changed ");
            if (newInput != null){
                ((ModuleCutDownList) newInput).addChangeListener(this);
            } 
            if (oldInput != null){
                ((ModuleCutDownList) oldInput).removeChangeListener(this);
            }
        }

        public void dispose() {
            _moduleCutDownList.removeChangeListener(this);
        }
        
        /**
         * Ignores the parent argument and always returns the dialog's current row list as an
         * array.
         */
        public Object[] getElements(Object parent) {
            return _moduleCutDownList.getTasks().toArray();
        }
        
        public void addTask(ModuleCutDown task) {
            tableViewer.add(task);
        }
        
        public void removeTask(ModuleCutDown task) {
            tableViewer.remove(task);
        }
        
        /**
         * A null property list makes the viewer refresh every column of the changed row.
         */
        public void updateTask(ModuleCutDown task) {
            tableViewer.update(task, null);
        }
    }

	/**
	 * Returns the live row list, not a copy, so changes made by a caller show in the table.
	 */
	public ModuleCutDownList getTaskList() {
        return _moduleCutDownList;
    }
}
