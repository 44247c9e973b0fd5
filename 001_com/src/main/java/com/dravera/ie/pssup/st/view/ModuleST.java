/*
 * Shows the currently selected module as one tree row with a drop-down in the second column, then
 * writes the user's choice back to the project model on OK. createInputPane builds the tree, and
 * loadModuleSTData then picks a branch by module kind (failsafe, digital or analog). It reads the
 * model into one combo, kept in _readModeCombos or _processImageCombos. saveSTModuleData repeats
 * the same dispatch, reads the combo at index 0 and sets the read/write flags or the process-image
 * indication, then triggers output-message validation. OK saves, marks the main frame unsaved and
 * disposes both shells; Cancel only disposes them.
 */
package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.ProcessImageType;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Dialog for one module's settings; it registers itself as help listener so F1 on the dialog opens
 * the help topic chosen in the constructor.
 */
public class ModuleST extends BaseDialog implements HelpListener
{

	/** Tree object for the moudles active list */
	private Tree _tree;

	/** Index of current output */
	private int _outputIndex;

	/** Index of current module */
	private int _moduleIndex;

	/**
	 * Its width becomes each TreeEditor's minimum width, so the combo fills the whole second
	 * column.
	 */
	private TreeColumn _column2;

	/** Selected module */
	private Module _module;
	
	/** Flag to notify a block switching module */
	private boolean _bsw;
	
	/** Vector for the Read Mode Comboboxes */
	private Vector<CCombo> _readModeCombos;
	
	/** Vector for the Process Image Comboboxes */
	private Vector<CCombo> _processImageCombos;
	
	/** Shell variable */
	private Shell _shell = new Shell();

	/**
	 * Class constructor.
	 */
	public ModuleST(Shell parent)
	{
		// Builds the base dialog with the given style value and localized title; the trailing
		// empty strings and flags are passed through unchanged.
		super(
				parent,
				43104,
				PilzResourceManager.instance().getResourceString("STANDARD_CONFIGURATION_TITLE"), 
				 (short) 0, true, "", "");
		// The extra _shell field is created with the object and is otherwise only disposed on OK
		// or Cancel, so closing the dialog any other way would leave it alive without this
		// listener.
		_dialog.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) { _shell.dispose(); }
		} );
		
		//read accordingmly the apropiate help 
		if(!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			// The CONFIG state selects between the assistant and configuration help pages; the
			// resource lookups are made with the false flag.
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ST_DIAG_ASSIST",false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ST_DIAG_ASSIST",false);
		}
		else
		{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_ST_DIAG_CONFIG",false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_ST_DIAG_CONFIG",false);
		}
		
		
		// Help location and tag are assigned before open() so processHelpAction has them from the
		// first help request.
		_dialog.addHelpListener(this);
		open();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.HelpListener#helpRequested(org.eclipse.swt.events.HelpEvent)
	 */
	public void helpRequested(HelpEvent e)
	{
		processHelpAction();
	}

	/**
	 * Creates the <code>Composite</code> 
	 */
	@Override
	public Composite createInputPane() 
	{
		// The panel fills its cell and takes the spare horizontal space; the tree inside is sized
		// by explicit width and height hints.
		Composite panel = new Composite(_dialog,SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
	
		// Both vectors are recreated here, before loadModuleSTData fills them, and
		// saveSTModuleData later reads their first element, so saving depends on this pane having
		// been built.
		_readModeCombos = new Vector<CCombo>();
		_processImageCombos = new Vector<CCombo>();
		
		panel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);
		panelLayout.horizontalSpacing=6;
		panelLayout.verticalSpacing=6;
		panelLayout.marginHeight=12;
		panelLayout.marginWidth=12;
		
		// get the only one module object is possible
		_module = WorkspaceController.getInstance().getSelectedModule();
		// The label uses "slot - name", while the digital and analog tree rows use "slot-name"
		// without spaces.
		Label moduleName = new Label(panel,SWT.NONE);
		moduleName.setText(_module.getSlot()+" - "+_module.getName());
		
		// Creating the module list
		_tree = new Tree(panel,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.widthHint=445;
		data.heightHint=450;
		_tree.setLayoutData(data);
		
		// Column widths 270 + 175 add up to the tree's width hint of 445.
		TreeColumn column1 = new TreeColumn(_tree, SWT.LEFT);
		column1.setWidth(270); 
		_column2 = new TreeColumn(_tree, SWT.LEFT);
		_column2.setWidth(175);

		// Must run after _column2 exists and has its width, because the editors copy that width.
		loadModuleSTData();
		_tree.setLinesVisible(true);
		_tree.addKeyListener(new treeKeyListener());		
		
		new OSHandler(_tree.handle);
		return panel;
	}


	/**
	 * Table buttons are 23 high and at least 75 wide, widened to the preferred size if the label
	 * needs more: a button preferring 90 gets 90, one preferring 60 gets 75.
	 */
	protected void setTableButtonLayoutData(Button button) 
	{
		RowData data = new RowData();
		data.height = 23;
		final int width = 75; //standard ModuleFailSafe button width
		data.width = Math.max(width, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
		button.setLayoutData(data);
	}	

	
	/**
	 * Loads the data for each module within the module list
	 *
	 */
	private void loadModuleSTData() 
	{
		// Creates at most one tree row for the selected module and attaches a single combo to its
		// second column; module kinds or device ids not matched below produce an empty tree and no
		// combo.
		TreeItem main = null;
		TreeEditor editor = null;
		CCombo readMode;
		CCombo processInd;
		String clamp = null;
		boolean read;
		boolean write;
		// True when any one of the three PROFINET head states is set; used below to force the
		// read-mode combo disabled.
		boolean	isProfiNEThead = PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").getState() || PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").getState() || PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").getState(); 
				

		
		// Failsafe modules get a read-mode combo; the later branches read the Io type code, 1 for
		// digital and 0 for analog, without checking the Io for null.
		if(_module.getType().equals(ModuleType.FS.toString()))
		{
			main = new TreeItem(_tree, SWT.NULL);
			main.setText(_module.getSlot()+" - "+_module.getName());
			
			_bsw = false;
			// The module choice's own Io is preferred; only when it is null is the block-switching
			// Io used, and _bsw records that so the write option is left out.
			Io io = _module.getModuleChoice().getIo(); 
			if(io == null && _module.getModuleChoice().getBlockSwitching()!= null)
			{
				_bsw = true;
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			}
				
			// With no Io at all, the row is shown without a combo and nothing is added to
			// _readModeCombos.
			if(io != null)
			{	
				ModuleSTConfig moduleConfig;
				// A missing config is created and attached to the Io during loading, so opening
				// the dialog adds a config even if it is then cancelled.
				if(io.getModuleSTConfig() != null)
					moduleConfig = io.getModuleSTConfig();
				else
				{
					moduleConfig = new ModuleSTConfig();
					io.setModuleSTConfig(moduleConfig);
				}

				// Read-only so the user can only pick listed entries; under an INTERBUS head it is
				// also disabled.
				readMode = new CCombo(_tree, SWT.READ_ONLY);				
				if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState())
				{
			 		readMode.setEditable(false);
			 		readMode.setEnabled(false);
			 	}
				// Fill combo with the available access modes
				if(io.getOutput() != null & !_bsw)
				{
					// With an output object and no block switching, all three modes are offered
					// only if the output reports outputs; otherwise the combo stays empty. Without
					// an output, or for block switching, only read and no-access are offered.
					if (io.getOutput().hasNumOutputs())
					{
						readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
						readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE"));
						readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
					}
				}
				else
				{
					readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
					readMode.add(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
				}
				
				readMode.pack();
				readMode.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

				// Create an editor to hold the combo on the tree
				editor = new TreeEditor(_tree);
				editor.minimumWidth = _column2.getWidth();
				editor.horizontalAlignment = SWT.LEFT;
				editor.setEditor(readMode,main,1);
				
				// Fill values from module config
				read=false;
				// Read access comes from the config; write access, checked next, applies only to
				// outputs that have outputs and a stored write flag.
				if(io.getModuleSTConfig().getSTRead())
					read = true;
				
				Output o = io.getOutput();				
				if (o!=null && o.hasNumOutputs())
				{
					 // A set write flag also forces read to true, so such a module always shows
					 // read/write even if the config's read flag is false.
					 write=false;
					 if(o.hasSTWrite())
					 {
						 if(o.getSTWrite())
						 {
							 write = true;
							 read=true;
						 }
					 }
					
					// Example: read false, write true gives read and write both true and selects
					// read/write; read true, write false selects read only; both false selects no
					// access.
					if (read & write)
						readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE"));
					else if (read)
						readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
					else
						readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));
				}
				else if (read)
					readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ"));
				else
					readMode.setText(PilzResourceManager.instance().getResourceString("UNIT_ST_NO_ST_ACCESS"));

				// This call sets the final enabled state. A PROFINET head disables the combo;
				// otherwise the state set above, including the INTERBUS case, is kept.
				readMode.setEnabled(isProfiNEThead ? false : readMode.getEnabled());
							
				// Only one combo per dialog is stored, so saveSTModuleData finds it at index 0.
				_readModeCombos.addElement(readMode) ;
				_moduleIndex ++;			

				// Block-switching modules skip this loop even when their Io has an output.
				if (o!=null && !_bsw)
				{
					// If module has any output
					int numOuts = o.getNumOutputs();

					for(int j=0; j<numOuts;j++)
					{
						// Terminal label by output position: first "11" (or "11/21" when the
						// device id is 0xE00), then "21", "14", "24", and "3" for every later
						// output; _outputIndex counts the outputs walked.
						if (j==0)
							if(_module.getDeviceId()== 0xE00)
								clamp = "11/21";
							else
								clamp = "11";
						else if (j==1)
							clamp = "21";
						else if (j==2)
							clamp = "14";
						else if (j==3)
							clamp = "24";
						else 
							clamp = "3";

						_outputIndex ++;					
					}
				}
			}
		}
		// Digital modules
		else if(_module.getModuleChoice().getIo().getType().getType() == 1)
		{
			// Only these four device ids get a process-image combo; other digital modules show an
			// empty tree.
			int id =_module.getDeviceId();
			if(id == 0x410 || id == 0x411 || id ==0xA  || id == 0x210)
			{
				ProcessImageType pii;
				// Device 0x210 takes its indication from the input, the other three from the
				// output, matching where saveSTModuleData writes it back.
				if (id == 0x210)
					pii = _module.getModuleChoice().getIo().getInput().getProcessImageIndication();
				else
					pii = _module.getModuleChoice().getIo().getOutput().getProcessImageIndication();
				
				
				main = new TreeItem(_tree, SWT.NULL);
				main.setText(_module.getSlot()+"-"+_module.getName());
				editor = new TreeEditor(_tree);

				processInd = new CCombo(_tree, SWT.READ_ONLY);
				processInd.add(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_NO_STATUS"));
				processInd.add(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
				processInd.pack();
				
				processInd.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

				editor.minimumWidth = _column2.getWidth();
				editor.horizontalAlignment = SWT.LEFT;
				editor.setEditor(processInd,main,1);
				_processImageCombos.addElement(processInd) ;
				
				// A type code of 3 selects the status entry; any other code shows the no-status
				// entry.
				if(pii.getType() == 3)
					processInd.setText(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
				else
					processInd.setText(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_NO_STATUS"));
				
			}
		
		}
		// Analog modules
		else if(_module.getModuleChoice().getIo().getType().getType() == 0)
		{
			// Analog modules without an input get no row and no combo.
			Io io = _module.getModuleChoice().getIo();
			Input inp = io.getInput();
			if (inp != null)
			{
				main = new TreeItem(_tree, SWT.NULL);
				main.setText(_module.getSlot()+"-"+_module.getName());
				editor = new TreeEditor(_tree);
	
				processInd = new CCombo(_tree, SWT.READ_ONLY);
				// Under an INTERBUS head the combo is disabled and gets no entries, but the
				// current value below is still set on it.
				if (PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").getState())
				{
					processInd.setEditable(false);
					processInd.setEnabled(false);
					
				}
				else
				{
					processInd.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUE"));
					processInd.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUESTATUS"));
	
					// Device ids 771 and 772 are offered only value and value-with-status; all
					// others also get status only.
					if(_module.getDeviceId()!=771 && _module.getDeviceId()!=772)
						processInd.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
				}
				
				processInd.pack();
				processInd.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
				editor.minimumWidth = _column2.getWidth();
				editor.horizontalAlignment = SWT.LEFT;
				editor.setEditor(processInd,main,1);
				_processImageCombos.addElement(processInd) ;
				
				// The indication is matched by its string form against "value", "valueStatus" and
				// "status"; any other value leaves the combo without a selected text.
				if((io.getInput().getProcessImageIndication()+"").equals("value"))
				{
					processInd.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUE"));
				}
				else if((io.getInput().getProcessImageIndication()+"").equals("valueStatus"))
				{
					processInd.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUESTATUS"));
				}
				else if((io.getInput().getProcessImageIndication()+"").equals("status"))
				{
					processInd.setText(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_STATUS"));
				}
			}
		}
	}
	
	/**
	 * Adds the operating-mode entries for each of six exact module names; any other name leaves
	 * the combo unchanged.
	 */
	private void fillModeCombo(String modName,CCombo combo) 
	{
		if(modName.equals("PSSu E S 2AI U"))
		{
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_1"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_2"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_3"));
		}
		else if(modName.equals("PSSu E S 4AI U"))
		{
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_4"));
		}
		else if(modName.equals("PSSu E S 2AI I se"))
		{
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_5"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_6"));
		}
		else if(modName.equals("PSSu E S 2AO U"))
		{
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_7"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_8"));
		}
		else if(modName.equals("PSSu E S 4AO U"))
		{
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_9"));
		}
		else if(modName.equals("PSSu E S 2AO I"))
		{
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_10"));
			combo.add(PilzResourceManager.instance().getResourceString("ANALOG_OP_MODE_COMBO_11"));
		}
	}
	
	/**
	 * Check modules exists or not within the unit.
	 * 
	 * @return <boolean> true if module exists
	 */
	private boolean checkModulesExist()
	{
		// Asks the unit controller whether the unit selected in the table tree holds any modules.
		return UnitController.getInstance().hasModules(TableTreeController.getSelectedUnit().getUnit());
	}
	
	/**
	 * Mirrors loadModuleSTData: same dispatch by module kind, reading back the single combo at
	 * index 0 of the matching vector.
	 */
	private boolean saveSTModuleData()
	{
		ModuleSTConfig moduleConfig = null;
		CCombo readMode;
		CCombo processInd;
		Io io = null;
		int buttonIndex = 0;
		int inputModuleIndex = 0;
		
		// Matches the literal "FS", while loading compares against ModuleType.FS.toString().
		if (_module.getType().equals("FS"))
		{
			// Unlike loading, which prefers the choice's own Io, this picks the block-switching Io
			// whenever one exists.
			if(_module.getModuleChoice().getBlockSwitching()!= null)
				io = _module.getModuleChoice().getBlockSwitching().getIo();
			else
				io = _module.getModuleChoice().getIo();
					
					
			if(io != null)
			{	//	Module Config
				if(io.getModuleSTConfig() != null)
					moduleConfig = io.getModuleSTConfig();
				else
				{
					moduleConfig = new ModuleSTConfig();
					io.setModuleSTConfig(moduleConfig);
				}
				// Save readmode
				readMode = _readModeCombos.elementAt(buttonIndex);

				// Both read and read/write count as read access, compared ignoring case against
				// the localized strings; no access or an empty combo gives false.
				boolean stReadAccess = false;
				if (readMode.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READ")))
					stReadAccess=true;
				else if (readMode.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE")))
					stReadAccess=true;
				// The config was created just above if missing, so this call always finds one.
				io.getModuleSTConfig().setSTRead(stReadAccess);
			}
			// Save to "BlockSwitch" for modules with block switching, otherwise to "Modulechoice"
			if(io != null && _module.getModuleChoice().getBlockSwitching() != null)
			{
				// The same config object is set again on the Io it came from, keeping the
				// block-switching or module-choice Io explicitly linked to it.
				_module.getModuleChoice().getBlockSwitching().getIo().setModuleSTConfig(moduleConfig);
			}
			else if(io != null)
			{
				_module.getModuleChoice().getIo().setModuleSTConfig(moduleConfig);
			}
			// save to output
			if(io != null && io.getOutput() != null)
			{
				// Outputs without a stored write flag get false first, so block-switching modules,
				// which skip the next block, still end up with an explicit value.
				if(!io.getOutput().hasSTWrite())
				{
					io.getOutput().setSTWrite(false);
				}
				// Write access is only taken from the combo when there is no block switching;
				// read/write sets it, every other choice clears it.
				if(_module.getModuleChoice().getBlockSwitching()== null)
				{
					readMode = _readModeCombos.elementAt(buttonIndex);
					boolean stWriteAccess = false;
					if(readMode.getText().equalsIgnoreCase(PilzResourceManager.instance().getResourceString("UNIT_ST_ST_READWRITE")))
						stWriteAccess = true;
					io.getOutput().setSTWrite(stWriteAccess);
				}
			} 
		} // end if module => FailSafe
		
		//check if it's DOsi or DOsu
		else if(_module.getModuleChoice().getIo().getType().getType() == 1)
		{
			// Same device ids as in loading; 0x210 is handled separately because its indication
			// lives on the input.
			int id =_module.getDeviceId();
			if(id == 0x410 || id == 0x411 || id == 0xA)
			{
				Output out = _module.getModuleChoice().getIo().getOutput();
				processInd = _processImageCombos.elementAt(inputModuleIndex);
				
				if(processInd.getText().equals(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS")))
				{
					// For device 0xA the status choice also toggles whether the module is shown in
					// the logical view.
					if(id == 0xA)
						_module.setDisplayOnLogicalView(true);
					
					out.setProcessImageIndication(ProcessImageType.DIAGSTATUS);
				}
				else
				{
					if(id == 0xA)
						_module.setDisplayOnLogicalView(false);
					
					out.setProcessImageIndication(ProcessImageType.NODIAGSTATUS);					
				}
				
				
			}
			else if(id == 0x210)
			{
				// Status maps to DIAGSTATUS, anything else to NODIAGSTATUS, as for the outputs
				// above.
				Input in = _module.getModuleChoice().getIo().getInput();
				processInd = _processImageCombos.elementAt(inputModuleIndex);
				
				if(processInd.getText().equals(PilzResourceManager.instance().getResourceString("DIAG_PROPS_PROCESS_IMAGE_COMBO_STATUS")))
					in.setProcessImageIndication(ProcessImageType.DIAGSTATUS);
				else
					in.setProcessImageIndication(ProcessImageType.NODIAGSTATUS);
			}
		}
		//check if it's AIsu or AIsi or AO
		else if(_module.getModuleChoice().getIo().getType().getType() == 0)
		{
			// Text that matches none of the three analog entries leaves the stored indication
			// unchanged.
			io = _module.getModuleChoice().getIo();
			if(io.getInput() != null)
			{
				processInd = _processImageCombos.elementAt(inputModuleIndex);
				
				if(processInd.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUE")))
				{
					io.getInput().setProcessImageIndication(ProcessImageType.VALUE);
					
				}
				else if(processInd.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_VALUESTATUS")))
				{
					io.getInput().setProcessImageIndication(ProcessImageType.VALUESTATUS);
					
				}
				else if(processInd.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PROCESS_IMAGE_COMBO_STATUS")))
				{
					io.getInput().setProcessImageIndication(ProcessImageType.STATUS);
				} 
				// The counter is local and starts at 0 on every call, so the next save again reads
				// the first combo.
				inputModuleIndex ++;
			}
		}
		// Runs after every save, including when no branch matched, so output messages reflect the
		// changed model.
		MainController.getInstance().validateOutputMessages();
		
		// Always true, so processOKAction always goes on to mark the project unsaved and close.
		return true;
	}
	
	/**
	 * Create button bar with OK and Cancel buttons
	 */
	protected static void createButtonBar(Shell win) 
	{
		// Builds a right-aligned two-column bar with OK and Cancel buttons labelled in English; no
		// selection listeners are attached here.
		Composite buttonBar = new Composite(win, SWT.NONE);
		Button ok = new Button(buttonBar, SWT.NONE);
		Button cancel = new Button(buttonBar, SWT.NONE);

		
		GridLayout layout = new GridLayout();
	    layout.numColumns = 2;
	    layout.marginRight = 6;
	    layout.horizontalSpacing = 6;
	    buttonBar.setLayout(layout);
	      
	    // Aligned to the end of its cell so the buttons sit at the right edge.
	    GridData gridData = new GridData (GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
	    
	    buttonBar.setLayout(layout);
	    buttonBar.setLayoutData(gridData);
		
	    //create strings for the button
	    ok.setText("OK");
	    cancel.setText("Cancel");
	    
	    setButtonLayoutData(ok);
		setButtonLayoutData(cancel);
	}
	
	/**
	 * Set layout data for each button
	 * @param button
	 */
	protected static void setButtonLayoutData(Button button) 
	{
		// Unlike setTableButtonLayoutData, these buttons are fixed at 75 by 23 and do not grow
		// with their text.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);	
		data.heightHint = 23;
		data.widthHint=75;
		button.setLayoutData(data);
	}

	@Override
	public void processCancelAction()
	{
		// The extra shell is disposed first, then the dialog's own shell, with no model changes.
		_shell.dispose();
		this.getShell().dispose();

	}
	
	@Override
	public void processHelpAction()
	{
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		
		testHelp.showHelpTopic(_helpTag);
	} 
	
	@Override
	public void processOKAction() 
	{		
		// Saving happens before the main frame is flagged and the shells are disposed, so the
		// combos still exist when their texts are read.
		if (saveSTModuleData())
		{
			// Marking the main frame unsaved signals unsaved changes, even when the chosen values
			// equal the old ones.
			MainFrame mainFrameInstance = (MainFrame) MainFrame.getInstance();
			mainFrameInstance.setSaved(false);
			_shell.dispose();
			this.getShell().dispose();
		}
		
		
	}	
	
	
	/**
	 * Keypad plus and minus expand or collapse rows: with Shift on all top-level items, with Ctrl
	 * on the selected ones.
	 */
	private class treeKeyListener implements KeyListener
	{
		public void keyPressed(KeyEvent event) 
		{
			// The state mask must equal the modifier exactly, so Shift+Ctrl or no modifier falls
			// through all four cases and leaves the event alone.
			if (event.stateMask==SWT.SHIFT & event.keyCode==SWT.KEYPAD_ADD)
			{
				for(int i=0; i<_tree.getItemCount();i++)
				{
					_tree.getItem(i).setExpanded(true);
				}
				// Clearing doit consumes the key so the tree's default keypad handling does not
				// also run.
				event.doit=false;
			}
			else if (event.stateMask==SWT.SHIFT & event.keyCode==SWT.KEYPAD_SUBTRACT)
			{
				for(int i=0; i<_tree.getItemCount();i++)
				{
					_tree.getItem(i).setExpanded(false);
				}				
				event.doit=false;
			}
			else if (event.stateMask==SWT.CTRL & event.keyCode==SWT.KEYPAD_ADD)
			{
				// Only selected items are changed; getSelection is re-queried for every index.
				for(int i=0; i<_tree.getSelectionCount();i++)
				{
					_tree.getSelection()[i].setExpanded(true);
				}	
				event.doit=false;
			}
			else if (event.stateMask==SWT.CTRL & event.keyCode==SWT.KEYPAD_SUBTRACT)
			{
				for(int i=0; i<_tree.getSelectionCount();i++)
				{
					_tree.getSelection()[i].setExpanded(false);
				}	
				event.doit=false;
			}
			// Repaints the tree after every key press, handled or not.
			_tree.update();
		}
		public void keyReleased(KeyEvent event){}
		
	}
}
