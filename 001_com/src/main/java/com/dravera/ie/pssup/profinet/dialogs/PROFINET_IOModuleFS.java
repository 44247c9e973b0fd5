/*
 * Edits the fail-safe input settings of one module that has two channel groups. The constructor
 * picks the module's Io, makes sure each present input and output has FS configs, builds a tree in
 * which each group node carries combo, check-box and text editors, and then opens the dialog. Each
 * group switches between 1oo1 evaluation, where the two inputs are independent and only their test
 * pulses can be edited, and two-channel evaluation, where detection flags, discrepancy settings
 * and derived test pulses apply. TreeComponentListener enforces these rules while the user edits,
 * and refuses two-channel use of inputs that feedback loops already take. The widget fields are
 * state shared by the tree builder, the listener and setupChanges. On OK the discrepancy times are
 * range-checked, then the widget states are written into the module's configs and installed in the
 * project model; cancel puts back the original module's output configs.
 */
package com.dravera.ie.pssup.profinet.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.fs.view.OSHandler;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Map;
import java.util.Vector;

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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Implements VerifyListener itself, so both discrepancy-time fields can register the dialog
 * directly; verifyText is the only listener method it provides.
 */
public class PROFINET_IOModuleFS extends BaseDialog implements VerifyListener {
	
	/**
	 * The module being edited. Its slot, name, unit id, position and device id drive the title
	 * label, the input numbering and the place where saveConfig writes.
	 */
	private Module _module;
	/**
	 * Snapshot handed in by the caller. processCancelAction copies its output FS configs back into
	 * the project when it has an Io with outputs; with null, cancel restores nothing.
	 */
	private Module _orginalModule;
	private Composite _comp;
	private Tree _tree;
	private Label _label;
	/**
	 * All modules of the unit. getNumPreceedingInputs scans them to number this module's inputs,
	 * and the constructor logs them.
	 */
	private Module[] _unitModules;
	private TreeColumn _column1;
	private TreeColumn _column2;

	/**
	 * Holds the array that loadInputOutputData read from, or freshly installed into, the module's
	 * Input; saveConfig writes it back into the project model.
	 */
	InputFSConfig[] _inputConfig;
	OutputFSConfig[] _outputConfig;

	/**
	 * Editors for channel group 1 (terminals 11 and 14); the set below mirrors them for group 2
	 * (21 and 24). TreeComponentListener and the setOneToOneSelected helpers reach them only
	 * through these fields, so they must be assigned before any listener fires.
	 */
	private CCombo _sensorEval_1;
	private CCombo _sensorType_1;
	/**
	 * In setupChanges, _testPulse11 feeds config index 0 and _testPulse14 feeds config index 2.
	 */
	private CCombo _testPulse11;
	private CCombo _testPulse14;
	private CCombo _discrepBehaviour1;
	private CCombo _reintegrationAfterDiscrepError1;
	
	private CCombo _sensorEval_2;
	private CCombo _sensorType_2;
	/**
	 * In setupChanges, _testPulse21 feeds config index 1 and _testPulse24 feeds config index 3.
	 */
	private CCombo _testPulse21;
	private CCombo _testPulse24;
	private CCombo _discrepBehaviour2;
	private CCombo _reintegrationAfterDiscrepError2;

	/**
	 * Check boxes tagged with SHORT_DETECT_BUTTON_DATA or CROSS_SHORT_DETECT_BUTTON_DATA so the
	 * shared listener can tell them apart.
	 */
	private Button _shortDetection_1;
	private Button _shortDetection_2;
	private Button _crossShortDetection_1;
	private Button _crossShortDetection_2;
	private Button _suppressWarningsOnMissingSupply;

	
	/**
	 * Limited to five characters and to digits by verifyText; checkDiscrepancyTimesOK enforces the
	 * range 10..65535 before anything is saved.
	 */
	private Text _discrepTimeTxt1;
	private Text _discrepTimeTxt2;


	
	/**
	 * Set by loadInputOutputData when the Io has inputs or outputs; setupChanges writes nothing
	 * while it is false.
	 */
	private boolean _hasIO;
	/**
	 * Scratch references reused by createChannelgroupNode for the current group node, its latest
	 * child row and the latest TreeEditor. Only item is read again afterwards, to retitle the
	 * group.
	 */
	TreeItem item=null;
	TreeItem subItem=null;
	TreeEditor editor=null;
	/**
	 * Io of the module, taken either directly or from its block-switching choice; all reads and
	 * writes of FS configs go through it.
	 */
	private Io _modIo;
	/**
	 * Extra shell created in the constructor; it is disposed with the dialog, on OK and on cancel.
	 */
	private Shell _shell;
        
        /**
         * Stored with setData on each short-detection button. widgetSelected compares button data
         * with it, and handles any other non-null data as cross-short detection.
         */
        public static String SHORT_DETECT_BUTTON_DATA="ShortDetectBtn";
            public static String CROSS_SHORT_DETECT_BUTTON_DATA="CrossShortDetectBtn";

        /**
         * Input names taken by feedback loops of the selected unit, as built by loadFeedbackLoops.
         * A two-channel selection is refused when either input of the group is in this list.
         */
        private Vector<String> _feedbackLoopsInputs=null;
        /**
         * Source of the PROFINET start input address, the FS IO mappings and the feedback-loop
         * configuration.
         */
        private Unit _selectedUnit;
        
        private boolean _hasProfiNETMappings=false;
        
        /**
         * Group nodes kept so the setOneToOneSelected helpers can retitle them whenever the
         * evaluation mode changes.
         */
        private TreeItem _channelGroup1Item;
        private TreeItem _channelGroup2Item;

        
	static Logger logger = Logger.getLogger(PROFINET_IOModuleFS.class);
        
	/**
	 * Order matters here. The body uses _label and _tree, which are assigned only in
	 * createInputPane. Data is loaded into the tree before the feedback list and help settings are
	 * prepared, and open() comes last so the dialog shows fully built.
	 */
	public PROFINET_IOModuleFS(Shell parent,Unit selectedUnit,Module[] mods,Module mod, Module originalModule) {
		super(
			parent,
			43104,
			PilzResourceManager.instance().getResourceString("MODULE_FS_DIALOG_TITLE_CONFIG"),
                        (short)0,true,"","");
                
                
                _selectedUnit = selectedUnit;
		// Disposing the dialog also disposes this extra shell; OK and cancel dispose it themselves
		// before closing the dialog shell.
		_shell = new Shell();
		_dialog.addDisposeListener( new DisposeListener() {
			public void widgetDisposed( DisposeEvent e ) { _shell.dispose(); }
		} );
		_hasIO=false;
		
		_unitModules=mods;
		_module=mod;
		_orginalModule = originalModule;
		
		logger.debug("Selected Module = "+_module);
		logAllModules(_unitModules);

		// A direct Io is preferred, and the Io inside the block-switching choice is used
		// otherwise. With neither, the label only reports that no configuration is available and
		// no editors are built.
		if (mod.getModuleChoice().getIo()!=null)
			loadInputOutputData(mod.getModuleChoice().getIo());
                else if (mod.getModuleChoice().getBlockSwitching()!=null) {
                    loadInputOutputData(mod.getModuleChoice().getBlockSwitching().getIo());
                    
                    
                }
		else {
			_label.setText(
				PilzResourceManager.instance().getResourceString("MODULE_FS_NOINFO_CONFIG"));
		}
		
               

		// Must be done before the user can pick two-channel evaluation, because isInputAllocated
		// reads the list built here.
		loadFeedbackLoops();
                
                // setup help             
                _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROFINET_EF_4DI_MODULE_DIAG_CONFIG",false);
                _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROFINET_EF_4DI_MODULE_DIAG_CONFIG",false);
                // Every row takes the font height. The width grows to fit the item's text plus 10
                // pixels, so a label 180 pixels wide asks for at least 190.
                _tree.addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				// height cannot be per row keep same for every row
				int clientWidth = _tree.getClientArea().width;
				event.height = event.gc.getFontMetrics().getHeight();
				final TreeItem item = (TreeItem)event.item;
                                if (item!= null)  {
					String text = item.getText();
					int textwidth = event.gc.stringExtent(text).x;
					event.width = Math.max(event.width, textwidth+10);
				} else { 
					// Without an item, the row is sized to the client area width plus 100 pixels.
					event.width = Math.max(event.width, clientWidth+100);
				}		
			}
		});
                 
                 
                 // F1 in the dialog leads to the same help topic as the help action.
                 _dialog.addHelpListener(new F1SelectedListener());
		open();
        }
        
         /**
          * Forwards the help request to processHelpAction, which reads the help location and tag
          * set in the constructor.
          */
         class F1SelectedListener implements HelpListener {
            public void helpRequested(HelpEvent e) {
                processHelpAction();
            }
        }
        
        private void loadPowerSupplyConfiguration(Module module,boolean supportsSuppression,boolean isAfterWirelessBaseModule) {
            int colWidth1 = 225;
		// setup the power supply config for each module..
		if (_column1 == null) {
			_column1 = new TreeColumn(_tree, SWT.LEFT);
			_column1.setWidth(colWidth1);
		}
		if (_column2 == null) {
			_column2 = new TreeColumn(_tree, SWT.CENTER);				
		}		
		  
		GC forExtent  = new GC(_tree);
		Point stringDimensions = forExtent.stringExtent(PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"));
		colWidth1 = Math.max(colWidth1,(int)(stringDimensions.x*1.1));
		forExtent.dispose();
		
		_column1.setWidth(colWidth1);
		
		int slot = _module.getSlot();
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			slot++;
		}
		_label.setText(slot+" - "+_module.getName());
		
		if (this._suppressWarningsOnMissingSupply==null) {
			_suppressWarningsOnMissingSupply = new Button(_tree,SWT.CHECK);
		}
		TreeItem subItem = new TreeItem(_tree, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"),""});
		TreeEditor editor = new TreeEditor(_tree);
		_suppressWarningsOnMissingSupply.pack();
		_suppressWarningsOnMissingSupply.setFont(IPSSUP.PSSU_FONT);
		editor.minimumWidth = _suppressWarningsOnMissingSupply.getSize().x;
		editor.horizontalAlignment = SWT.CENTER;
		editor.setEditor(_suppressWarningsOnMissingSupply, subItem, 1);
		editor.layout();
		_suppressWarningsOnMissingSupply.setEnabled(supportsSuppression && !isAfterWirelessBaseModule);
		_suppressWarningsOnMissingSupply.setSelection(module.getSuppressWarningsOnMissingSupply());

        }

        /**
         * Records the Io, titles the dialog with the displayed slot, and makes sure there is one
         * FS config per input and per output. When the model holds none, default configs are
         * created and installed back into the model.
         */
        private void loadInputOutputData(Io modIo) {		
		_modIo = modIo;
		int slot = _module.getSlot();
		// With the PROFINET_SAFE state on, the shown slot is one higher than the stored one:
		// stored slot 3 is labelled 4.
		if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()){
			slot++;
		}
		_label.setText(PilzResourceManager.instance().getResourceString("MODULE_FS_IO_CONFIG")+" "+slot+" - "+_module.getName());

		if(_modIo.getInput()!=null){
			
			if (_modIo.getInput().getInputFSConfig().length!=0){
				_inputConfig = _modIo.getInput().getInputFSConfig();
			}else{
				// An empty config array is replaced by one default InputFSConfig per input, so 4
				// inputs give 4 defaults. They are written back to the Input before the tree reads
				// them by index.
				_inputConfig = new InputFSConfig[_modIo.getInput().getNumInputs()];
				for (int i=0;i<_modIo.getInput().getNumInputs();i++){
					InputFSConfig inConf = new InputFSConfig();
                                                _inputConfig[i] = inConf;
                                }
                                _modIo.getInput().setInputFSConfig(_inputConfig);
			}
			_hasIO=true;

			// Only inputs get editors; outputs receive config arrays but no rows in this tree.
			loadInputTree(_modIo.getInput().getNumInputs());
		}

		if(_modIo.getOutput()!=null){
			if (_modIo.getOutput().getOutputFSConfig().length!=0){
				_outputConfig = _modIo.getOutput().getOutputFSConfig();
			}else{
				_outputConfig = new OutputFSConfig[_modIo.getOutput().getNumOutputs()];
				for (int i=0;i<_modIo.getOutput().getNumOutputs();i++){
					OutputFSConfig outConf = new OutputFSConfig();
                                                _outputConfig[i] = outConf;
                                }
                                _modIo.getOutput().setOutputFSConfig(_outputConfig);
			}
			_hasIO=true;
		}
	}


        @Override
	public Composite createInputPane() {
		_comp = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		_comp.setLayout(gridLayout);
		GridData data = new GridData(GridData.FILL_BOTH);
		_comp.setLayoutData(data);
		_label = new Label(_comp,SWT.NONE);
		createTree();
		return _comp;
	}
	
	/**
	 * The second column holds the editor widgets. A new Font is created here and is disposed
	 * together with the tree.
	 */
	private void createTree(){	
		_tree = new Tree(_comp, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint=400;
		_tree.setLayoutData(data);
		
		// Both columns start at 225 pixels. loadInputTree later packs column 1 and sets column 2
		// to the width of the widest editor.
		_column1 = new TreeColumn(_tree, SWT.LEFT);
		_column1.setWidth(225);
		_column2 = new TreeColumn(_tree, SWT.LEFT);
		_column2.setWidth(225);
		
		_tree.setLinesVisible(true);

		_tree.addKeyListener(new TreeKeyListener());
		final Font treeFont = new Font(Display.getDefault(), "Tahoma", 8, SWT.NORMAL);
		_tree.setFont(treeFont);
		_tree.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				treeFont.dispose();
			}
		});
		 new OSHandler(_tree.handle);
	}
	
	// builds the two channel group nodes (11,14 and 21,24) with their editors
	private void loadInputTree(int numberOfInputs){
                // Numbers this module's inputs after those of earlier FS modules. Group 2 starts
                // one input after group 1, so with inputStart 12, group 1 shows inputs 12 and 14
                // and group 2 shows inputs 13 and 15.
                int inputStart = this.getNumPreceedingInputs();
		// Each group's widgets are created just before its node, because createChannelgroupNode
		// attaches them to editor rows and sets their initial values.
		_sensorEval_1 = new CCombo(_tree,SWT.READ_ONLY);
		_sensorType_1 = new CCombo(_tree,SWT.READ_ONLY);
                _shortDetection_1 = new Button(_tree,SWT.CHECK);
                _crossShortDetection_1 = new Button(_tree,SWT.CHECK);
		_testPulse11 = new CCombo(_tree,SWT.READ_ONLY);
		_testPulse14 = new CCombo(_tree,SWT.READ_ONLY);
		_discrepBehaviour1 = new CCombo(_tree,SWT.READ_ONLY);
		_discrepTimeTxt1 = new Text(_tree,SWT.NONE);
		// Five characters allow up to 99999; the save-time check narrows this to 65535.
		_discrepTimeTxt1.setTextLimit(5);
		_reintegrationAfterDiscrepError1 = new CCombo(_tree,SWT.READ_ONLY);
                
                
                Map<String,String> fsIOMappings = null;
                // PROFINET addresses are shown only when the unit has a start input address above
                // -1. Otherwise fsIOMappings stays null and the input rows carry no address
                // suffix.
                if (_selectedUnit.getProfinetStartInputAddress() > -1) {
                    fsIOMappings = ProfiNETUtils.getFSIOMappings(_selectedUnit);
                }
                
                createChannelgroupNode(_modIo.getInput(),true,inputStart,_sensorEval_1,_sensorType_1,_crossShortDetection_1,_shortDetection_1,_testPulse11,_testPulse14,_discrepBehaviour1,_discrepTimeTxt1,_reintegrationAfterDiscrepError1, fsIOMappings);
		_sensorEval_2 = new CCombo(_tree,SWT.READ_ONLY);
		_sensorType_2 = new CCombo(_tree,SWT.READ_ONLY);
                _shortDetection_2 = new Button(_tree,SWT.CHECK);
                _crossShortDetection_2 = new Button(_tree,SWT.CHECK);
		_testPulse21 = new CCombo(_tree,SWT.READ_ONLY);
		_testPulse24 = new CCombo(_tree,SWT.READ_ONLY);
		_discrepBehaviour2 = new CCombo(_tree,SWT.READ_ONLY);
		_discrepTimeTxt2 = new Text(_tree,SWT.NONE);
		_discrepTimeTxt2.setTextLimit(5);
		_reintegrationAfterDiscrepError2 = new CCombo(_tree,SWT.READ_ONLY);
                createChannelgroupNode(_modIo.getInput(),false,inputStart+1,_sensorEval_2,_sensorType_2,_crossShortDetection_2,_shortDetection_2,_testPulse21,_testPulse24,_discrepBehaviour2,_discrepTimeTxt2,_reintegrationAfterDiscrepError2, fsIOMappings);
		
		// Expands the group nodes and their input rows, two levels deep, so every editor row is
		// visible before the columns are sized.
		for(int i=0;i<_tree.getItemCount();i+=1){
			_tree.getItem(i).setExpanded(true);
                        if (_tree.getItem(i).getItems().length > 0) { 
                            for(int j=0;j<_tree.getItem(i).getItems().length;j++) { 
                                _tree.getItem(i).getItem(j).setExpanded(true);
                            }
                        }
                }
                
                
                this._column1.pack();
                
		// Column 2 becomes as wide as the widest editor control in the tree, measured after column
		// 1 has been packed.
		Control[] controlObj = this._tree.getChildren();
		int maxWidth = 0;
		for (int i=0;i<controlObj.length;i++) { 
			int width = controlObj[i].getBounds().width;
			if (width>maxWidth) maxWidth=width;
		} 
		_tree.pack();
		_comp.pack(true);
		this._column2.setWidth(maxWidth);
	}
        
        /**
         * Counts the inputs of every FS module in a lower slot, using its direct Io or its
         * block-switching Io. For a module in slot 3, FS modules in slots 1 and 2 with 4 and 8
         * inputs give 12. Modules in the same or a higher slot, and non-FS modules, add nothing.
         */
        private int getNumPreceedingInputs() {
        
            Module modToCheck = null;
            int noInputs = 0;
            for (int i = 0; i < _unitModules.length; i++) {
                modToCheck = _unitModules[i];
                if (_module.getSlot() > modToCheck.getSlot()) {
                    if (modToCheck.getType().equals( "FS")) {
                        if (modToCheck.getModuleChoice().getIo()!=null) { 
                            if (modToCheck.getModuleChoice().getIo().getInput()!=null) { 
                                noInputs+=modToCheck.getModuleChoice().getIo().getInput().getNumInputs();
                            }
                        } else if (modToCheck.getModuleChoice().getBlockSwitching()!=null) { 
                            if (modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput()!=null) { 
                                noInputs+=modToCheck.getModuleChoice().getBlockSwitching().getIo().getInput().getNumInputs();
                        }                        
                        }
                    }
                }
            }
        
            return noInputs;
        }
        
        /**
         * Adds entries 1 and 3 for every module, and entry 2 only when the module's device id
         * isn't 3584. For that device, the index of the last entry is therefore 1 instead of 2.
         */
        public void inComboSetUp(CCombo comb) {
		comb.add(
			PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO1_CONFIG")
			);
                if (_module.getDeviceId()!=3584) {
                    comb.add(
			PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO2_CONFIG")
			);
                }
		comb.add(
			PilzResourceManager.instance().getResourceString("MODULE_FS_IN_COMBO3_CONFIG")
			);
		comb.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		comb.pack();	
	}

	/**
	 * Checks the two buttons from the activation and deactivation flags of the output config at
	 * position. It only sets selections and never clears them, and it needs the module to have
	 * outputs.
	 */
	public void outButtonSetup (Button active, Button deactive, int position){
		active.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		deactive.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		if(_modIo.getOutput().getOutputFSConfig(position).getActivation()){
			active.setSelection(true);
		}
		if(_modIo.getOutput().getOutputFSConfig(position).getDeactivation()){
			deactive.setSelection(true);
		}
		active.pack();
		deactive.pack();
	}
	
        /**
         * Only output FS configs are put back, and only when an original module with an Io that
         * has outputs was supplied. Both shells are closed in every case.
         */
        @Override
	public void processCancelAction(){
		//Change the output configuration back to the original module's one
		if (_orginalModule!=null && _orginalModule.getModuleChoice().getIo().getOutput()!=null){
			int unitID = _orginalModule.getUnitId();
			// The unit is looked up by unitId-1, the same index that saveConfig uses.
			PSSUPModel.getSingleton().getProject().getUnit(unitID-1
					).getModule(_module.getPosition()
					).getModuleChoice(
					).getIo().getOutput(
					).setOutputFSConfig(_orginalModule.getModuleChoice().getIo().getOutput().getOutputFSConfig()
					);	
		}
		_shell.dispose();
		getShell().dispose();
	}

        @Override
	public void processOKAction(){
        if(!checkDiscrepancyTimesOK()) { 
		return;
	}
	saveConfig();
	MainController.getInstance().validateOutputMessages();
	MainFrame mainFrameInstance = (MainFrame)MainFrame.getInstance();
	mainFrameInstance.setSaved(false);
	_shell.dispose();
	getShell().dispose();
    }
        @Override
	public void processHelpAction(){
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
    }

	/**
	 * First copies the widget states into the module's FS configs. Then, if the module has inputs,
	 * it installs _inputConfig on the matching module of the project, found at unit index unitId-1
	 * and at the module's position.
	 */
	private void saveConfig(){
		setupChanges();
			if (_modIo.getInput() != null){
				int unitID=_module.getUnitId();
				PSSUPModel.getSingleton().getProject().getUnit(
				unitID-1).getModule(
				_module.getPosition() 
				).getModuleChoice(
				).getIo(
				).getInput(
				).setInputFSConfig(
				_inputConfig
				);
			}
	}
        
    /**
     * Builds one group node with seven settings rows and two input rows, each input row holding a
     * test-pulse combo. It then loads the widgets from the group's main config: index 0 for group
     * 1, index 1 for group 2. Group 1 covers config indices 0 and 2, and group 2 covers 1 and 3.
     * inputStart is the number shown for the first input, and the second input is inputStart+2.
     */
    private void createChannelgroupNode(Input input,boolean isChannelGroup1, int inputStart, CCombo sensorEval_combo, CCombo sensorType_combo, Button crossShortDetectBtn, Button shortDetectBtn, CCombo testPulse1_combo, CCombo testPulse2_combo, CCombo discrepbehaviour, Text discrepTimeTxt, CCombo reintegrationafterDiscrepError, Map<String, String> fsIOMappings) {
        
		String text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP");
		
		// Provisional title; the evaluation branch at the end retitles the node to a channel list
		// in 1oo1 mode.
		if(isChannelGroup1) {
			_channelGroup1Item = new TreeItem(_tree, SWT.NULL);
			text+=" 0 (11,14)";
                         _channelGroup1Item.setText(text);
                         item = _channelGroup1Item;
		} else { 
			 _channelGroup2Item = new TreeItem(_tree, SWT.NULL);
			text+=" 1 (21,24)";
                         _channelGroup2Item.setText(text);
                         item = _channelGroup2Item;
		}
		
                // subItem and editor are reassigned for every row; each TreeEditor binds one
                // widget to column 1 of its row.
                subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL"),""});
		editor = new TreeEditor(_tree);
                sensorEval_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_0"));
                sensorEval_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_1"));
                sensorEval_combo.setFont(IPSSUP.PSSU_FONT);
                sensorEval_combo.pack();
                sensorEval_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
                editor.minimumWidth = sensorEval_combo.getSize().x;
                editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(sensorEval_combo, subItem, 1);
					// Each listener instance knows only which group it serves, and reads that
					// group's widgets from the dialog's fields.
					sensorEval_combo.addSelectionListener(new TreeComponentListener(isChannelGroup1));
					// the two inputs of this channel group
					sensorEval_combo.setData(new int[] {inputStart,inputStart+2});
					

		subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE"),""});
		editor = new TreeEditor(_tree);
                sensorType_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_0"));
                sensorType_combo.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_1"));
                sensorType_combo.setFont(IPSSUP.PSSU_FONT);
                sensorType_combo.pack();
                sensorType_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = sensorType_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
                // Only the sensor type, discrepancy behaviour and reintegration combos stretch to
                // the column width; the other editors keep their packed size.
                editor.grabHorizontal = true;
		editor.setEditor(sensorType_combo, subItem, 1);
                
                // short detection
		subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SHORT_DETECTION"),""});
		editor = new TreeEditor(_tree);
                shortDetectBtn.pack();
                // The data string marks this button for widgetSelected; the cross-short button
                // gets its own marker below.
                shortDetectBtn.setData(SHORT_DETECT_BUTTON_DATA);
                shortDetectBtn.setFont(IPSSUP.PSSU_FONT);
                shortDetectBtn.addSelectionListener(new TreeComponentListener(isChannelGroup1));
		editor.minimumWidth = shortDetectBtn.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(shortDetectBtn, subItem, 1);
		//Cross Short Detection
		subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CROSS_SHORT_DETECTION"),""});
		editor = new TreeEditor(_tree);
                crossShortDetectBtn.setFont(IPSSUP.PSSU_FONT);
                crossShortDetectBtn.pack();
                crossShortDetectBtn.setData(CROSS_SHORT_DETECT_BUTTON_DATA);
                crossShortDetectBtn.addSelectionListener(new TreeComponentListener(isChannelGroup1));
                editor.minimumWidth = crossShortDetectBtn.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(crossShortDetectBtn, subItem, 1);
                
                // discrepancy behaviour combo 
                subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR"),""});
		editor = new TreeEditor(_tree);
                discrepbehaviour.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_0"));
                discrepbehaviour.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_1"));
                discrepbehaviour.setFont(IPSSUP.PSSU_FONT);
                discrepbehaviour.pack();
                discrepbehaviour.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = discrepbehaviour.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
                editor.grabHorizontal = true;
		editor.setEditor(discrepbehaviour, subItem, 1);
		
                // Discrepancy time
                subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME"),""});
		editor = new TreeEditor(_tree);
		discrepTimeTxt.setText("");
                discrepTimeTxt.setFont(IPSSUP.PSSU_FONT);
                discrepTimeTxt.pack();
		// At this point column 2 is still 225 pixels wide from createTree, so the time field gets
		// at least 112 pixels.
		editor.minimumWidth = _column2.getWidth()/2;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(discrepTimeTxt, subItem, 1);
                
                 // Reintegration after discrepancy error combo
                subItem = new TreeItem(item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR"),""});
		editor = new TreeEditor(_tree);
                reintegrationafterDiscrepError.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_0"));
                reintegrationafterDiscrepError.add(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_1"));
                reintegrationafterDiscrepError.setFont(IPSSUP.PSSU_FONT);
                reintegrationafterDiscrepError.pack();
                reintegrationafterDiscrepError.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = reintegrationafterDiscrepError.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
                editor.grabHorizontal = true;
		editor.setEditor(reintegrationafterDiscrepError, subItem, 1);
                
		// determine the correct clamp/term name for the test pulse clamps
		String inputTag = PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG");
                // testPulseClamps supplies the clamp names for the T0 and T1 entries. With two
                // names both inputs share them; otherwise the second input uses entries 2 and 3.
                String[] testPulseClamps = ProfiNETUtils.getTestPulseClamp(_module,isChannelGroup1);
                String inputValue = inputTag+inputStart; 
                String fsIOMappingAddress ="";
                if(fsIOMappings!=null) { 
                    // Mapping keys are the input display names, such as the input tag followed by
                    // 12; the mapped address is appended in braces.
                    fsIOMappingAddress=" {"+fsIOMappings.get(inputValue)+"}";
                }
                
                TreeItem i0Item = new TreeItem(item, SWT.NULL);
                text = isChannelGroup1 ? inputValue+" (11)" :  inputValue+" (21)";
                i0Item.setText(text+fsIOMappingAddress);
                // Advancing by two gives the group's second input: 12 becomes 14 for group 1, and
                // 13 becomes 15 for group 2.
                inputStart+=2;
                      // test pulse combo
		subItem = new TreeItem(i0Item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),""});
		editor = new TreeEditor(_tree);
                testPulse1_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
		testPulse1_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG")+" ("+testPulseClamps[0]+")");
		testPulse1_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG")+" ("+testPulseClamps[1]+")");
		testPulse1_combo.setFont(IPSSUP.PSSU_FONT);
		// Starts at the 24V entry; the mode branch below may select another entry.
		testPulse1_combo.select(0);
		testPulse1_combo.pack();
                testPulse1_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = testPulse1_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(testPulse1_combo, subItem, 1);
               
                inputValue = inputTag+inputStart;
                TreeItem i1Item = new TreeItem(item, SWT.NULL);
                text = isChannelGroup1 ? inputValue+" (14)" :  inputValue+" (24)";
                fsIOMappingAddress ="";
                if(fsIOMappings!=null) { 
                    fsIOMappingAddress=" {"+fsIOMappings.get(inputValue)+"}";
                }
                i1Item.setText(text+fsIOMappingAddress);
		
                 // test pulse combo
		subItem = new TreeItem(i1Item, SWT.NULL);
		subItem.setText(new String[] {PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"),""});
		editor = new TreeEditor(_tree);
                testPulse2_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"));
                testPulse2_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG")+" ("+ (testPulseClamps.length==2 ? testPulseClamps[0] : testPulseClamps[2])+")");
		testPulse2_combo.add(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG")+" ("+(testPulseClamps.length==2 ? testPulseClamps[1] : testPulseClamps[3])+")");
                testPulse2_combo.select(0);
                testPulse2_combo.setFont(IPSSUP.PSSU_FONT);
		testPulse2_combo.pack();
                testPulse2_combo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = testPulse2_combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(testPulse2_combo, subItem, 1);
		
            // Only the group's main config carries evaluation, sensor type, detection and
            // discrepancy settings; the second input's config contributes just its test pulse.
            InputFSConfig mainConfig = isChannelGroup1 ? input.getInputFSConfig(0) : input.getInputFSConfig(1);
            // In 1oo1 mode the two inputs are independent. The two-channel settings are locked to
            // neutral values, and the test pulses are editable and read from configs 0 and 2, or 1
            // and 3.
            if (mainConfig.getSensorEvaluation().equals("1oo1")) {
                    sensorEval_combo.select(0);
                    sensorType_combo.setEnabled(false);
                    sensorType_combo.select(0);
                    shortDetectBtn.setSelection(false);
                    shortDetectBtn.setEnabled(false);
                    crossShortDetectBtn.setSelection(false);
                    crossShortDetectBtn.setEnabled(false);
                    discrepbehaviour.setEnabled(false);
                    discrepbehaviour.select(1);
                    discrepTimeTxt.setText("");
                    discrepTimeTxt.setEditable(false);
                    discrepTimeTxt.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
                    reintegrationafterDiscrepError.setEnabled(false);
                    reintegrationafterDiscrepError.select(1);
                    if(isChannelGroup1) { 
                        testPulse1_combo.select(getTestPulseValue(input.getInputFSConfig(0).getTestPulse()));
                        testPulse2_combo.select(getTestPulseValue(input.getInputFSConfig(2).getTestPulse()));
                        item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL")+" 0, 2 (11,14)");
                    } else { 
                        testPulse1_combo.select(getTestPulseValue(input.getInputFSConfig(1).getTestPulse()));
                        testPulse2_combo.select(getTestPulseValue(input.getInputFSConfig(3).getTestPulse()));
                        item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL")+" 1, 3 (21,24)");
                    }
                    testPulse1_combo.setEnabled(true);
                    testPulse2_combo.setEnabled(true);
                } else { 
                    sensorEval_combo.select(1);
                    sensorType_combo.setEnabled(true);
                    sensorType_combo.select(mainConfig.getSensorType());
                    shortDetectBtn.setSelection(mainConfig.getShortDetection());
                    shortDetectBtn.setEnabled(true);
                    if(isChannelGroup1) {
                        item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP")+" 0 (11,14)");
                    } else { 
                        item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP")+" 1 (21,24)");
                    }
                    // Short detection puts the first input on T0 (index 1). Without it, that combo
                    // stays on 24V (index 0) from its default selection above.
                    if (shortDetectBtn.getSelection()) {
                        testPulse1_combo.select(1);
                        
                        
                    }
                   
                    if (shortDetectBtn.getSelection()) {
                        crossShortDetectBtn.setSelection(mainConfig.getCrossShortDetection());
                        crossShortDetectBtn.setEnabled(true);      
                        // Cross-short detection moves the second input to T1 (index 2); short
                        // detection alone leaves it on T0 (index 1).
                        if (crossShortDetectBtn.getSelection()) {
                            testPulse2_combo.select(2);
                        } else { 
                            testPulse2_combo.select(1);
                        }
                    } else { 
                        // Without short detection, cross-short detection can't be set and the
                        // second input is fed 24V.
                        crossShortDetectBtn.setSelection(false);
                        crossShortDetectBtn.setEnabled(false);  
                        testPulse2_combo.select(0);
                    }
                    
                    
                    discrepbehaviour.setEnabled(true);
                    discrepbehaviour.select(mainConfig.getDiscrepancyBehaviour());
                    discrepTimeTxt.setText(String.valueOf(mainConfig.getDiscrepancyTime()));
                    discrepTimeTxt.setEditable(true);
                    reintegrationafterDiscrepError.setEnabled(true);
                    reintegrationafterDiscrepError.select(mainConfig.getReintegrationAfterDiscrepError());
                    testPulse1_combo.setEnabled(false);
                    testPulse2_combo.setEnabled(false);
                }
	
            // Registered after the setText calls above, so the values written during setup are not
            // filtered by verifyText.
            discrepTimeTxt.addVerifyListener(this);
        }
        
        
 /**
  * Maps a stored test-pulse label back to its combo index: 24V gives 0, T0 gives 1 and T1 gives 2.
  * Any other string, including one that still carries a clamp suffix, falls back to 0.
  */
 public static int getTestPulseValue(String value) { 
     if (value.equals(PilzResourceManager.instance().getResourceString("UNIT_FS_24V_CONFIG"))) return 0;
     if (value.equals(PilzResourceManager.instance().getResourceString("UNIT_FS_T0_CONFIG"))) return 1;
     if (value.equals(PilzResourceManager.instance().getResourceString("UNIT_FS_T1_CONFIG"))) return 2;
     return 0;
}        
    /**
     * Writes both groups from the widgets into the module's Input configs. Sensor evaluation and
     * the main settings go to index 0 for group 1 and index 1 for group 2; test pulses go to
     * indices 0 and 2, or 1 and 3. Every combo must have a selection, since selection indices are
     * read; createChannelgroupNode selects one in each.
     */
    private void setupChanges(){
        String value;
	if(_hasIO){
		if(_inputConfig != null){
                    // The stored sensor evaluation is the combo's display text, which
                    // createChannelgroupNode compares with "1oo1" when the dialog is opened again.
                    value = _sensorEval_1.getItem(_sensorEval_1.getSelectionIndex());
                    _modIo.getInput().getInputFSConfig(0).setSensorEvaluation(value);
                    value = _testPulse11.getItem(_testPulse11.getSelectionIndex());
                    // Test-pulse entries carry a clamp suffix. An entry made of a label followed
                    // by " (clamp)" is stored as the trimmed label alone, so getTestPulseValue can
                    // match it again.
                    if (value.indexOf("(")>=0) {
                        value = value.substring(0,value.indexOf("("));
                        value = value.trim();
                    }
                    _modIo.getInput().getInputFSConfig(0).setTestPulse(value);
                    value = _testPulse14.getItem(_testPulse14.getSelectionIndex());
                    if (value.indexOf("(")>=0) {
                        value = value.substring(0,value.indexOf("("));
                        value = value.trim();
                    }
                    _modIo.getInput().getInputFSConfig(2).setTestPulse(value);
                    // In 1oo1 mode the two-channel settings are reset to zero instead of being
                    // read from the disabled widgets; the stored sensor type is left as it was.
                    if(_modIo.getInput().getInputFSConfig(0).getSensorEvaluation().equals("1oo1")){
                            _modIo.getInput().getInputFSConfig(0).setShortDetection(false);
                            _modIo.getInput().getInputFSConfig(0).setCrossShortDetection(false);
                            _modIo.getInput().getInputFSConfig(0).setDiscrepancyBehaviour(0);
                            _modIo.getInput().getInputFSConfig(0).setDiscrepancyTime(0);
                            _modIo.getInput().getInputFSConfig(0).setReintegrationAfterDiscrepError(0);
                    } else {
                        _modIo.getInput().getInputFSConfig(0).setSensorType(_sensorType_1.getSelectionIndex());
                        _modIo.getInput().getInputFSConfig(0).setShortDetection(_shortDetection_1.getSelection());
                        _modIo.getInput().getInputFSConfig(0).setCrossShortDetection(_crossShortDetection_1.getSelection());
                        _modIo.getInput().getInputFSConfig(0).setDiscrepancyBehaviour(_discrepBehaviour1.getSelectionIndex());
                        // An empty time field stores 0. A non-empty one holds only digits because
                        // of verifyText, and OK has already checked its range when the field was
                        // editable.
                        if (_discrepTimeTxt1.getText().length()==0) { 
                             _modIo.getInput().getInputFSConfig(0).setDiscrepancyTime(0);
                        } else { 
                            _modIo.getInput().getInputFSConfig(0).setDiscrepancyTime(Integer.parseInt(_discrepTimeTxt1.getText()));
                        }
                        _modIo.getInput().getInputFSConfig(0).setReintegrationAfterDiscrepError(_reintegrationAfterDiscrepError1.getSelectionIndex());
                    }
                    // Group 2 mirrors group 1, with its main config at index 1 and its second test
                    // pulse at index 3.
                    value = _sensorEval_2.getItem(_sensorEval_2.getSelectionIndex());
                    _modIo.getInput().getInputFSConfig(1).setSensorEvaluation(value);
                    value = _testPulse21.getItem(_testPulse21.getSelectionIndex());
                    if (value.indexOf("(")>=0) {
                        value = value.substring(0,value.indexOf("("));
                        value = value.trim();
                    }
                    _modIo.getInput().getInputFSConfig(1).setTestPulse(value);
                    value = _testPulse24.getItem(_testPulse24.getSelectionIndex());
                    if (value.indexOf("(")>=0) {
                        value = value.substring(0,value.indexOf("("));
                        value = value.trim();
                    }
                    _modIo.getInput().getInputFSConfig(3).setTestPulse(value);
                    
                    if(_modIo.getInput().getInputFSConfig(1).getSensorEvaluation().equals("1oo1")){
                            _modIo.getInput().getInputFSConfig(1).setShortDetection(false);
                            _modIo.getInput().getInputFSConfig(1).setCrossShortDetection(false);
                            _modIo.getInput().getInputFSConfig(1).setDiscrepancyBehaviour(0);
                            _modIo.getInput().getInputFSConfig(1).setDiscrepancyTime(0);
                            _modIo.getInput().getInputFSConfig(1).setReintegrationAfterDiscrepError(0);
                    } else {
                        _modIo.getInput().getInputFSConfig(1).setSensorType(_sensorType_2.getSelectionIndex());
                        _modIo.getInput().getInputFSConfig(1).setShortDetection(_shortDetection_2.getSelection());
                        _modIo.getInput().getInputFSConfig(1).setCrossShortDetection(_crossShortDetection_2.getSelection());
                        _modIo.getInput().getInputFSConfig(1).setDiscrepancyBehaviour(_discrepBehaviour2.getSelectionIndex());
                        if (_discrepTimeTxt2.getText().length()==0) { 
                             _modIo.getInput().getInputFSConfig(1).setDiscrepancyTime(0);
                        } else { 
                            _modIo.getInput().getInputFSConfig(1).setDiscrepancyTime(Integer.parseInt(_discrepTimeTxt2.getText()));
                        }
                        
                        _modIo.getInput().getInputFSConfig(1).setReintegrationAfterDiscrepError(_reintegrationAfterDiscrepError2.getSelectionIndex());
                        
                    }
		}
	}
    }

    
    /**
     * Collects the inputs used by the unit's feedback 11 and feedback 12 entries, as the input tag
     * followed by the input number. A unit without an FS config yields an empty list through a
     * default UnitFSConfig. Duplicates are kept, which doesn't affect the contains checks.
     */
    public void loadFeedbackLoops() {
        UnitFSConfig unitFSConfig = null;
        if (_selectedUnit.getUnitFSConfig()!=null) { 
            unitFSConfig = _selectedUnit.getUnitFSConfig();
        } else { 
            unitFSConfig = new UnitFSConfig();
        }
        _feedbackLoopsInputs = new Vector<String>();
        for (int i = 0; i < unitFSConfig.getFeedback11Count(); i++) {
            int input = unitFSConfig.getFeedback11(i).getInput();
            _feedbackLoopsInputs.add(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input);
        }

        for (int i = 0; i < unitFSConfig.getFeedback12Count(); i++) {
            int input = unitFSConfig.getFeedback12(i).getInput();
            _feedbackLoopsInputs.add(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + input);
        }
                
    }

    /**
     * Shift together with keypad plus or minus expands or collapses only the top-level group
     * nodes. The stateMask test needs Shift alone, so Ctrl+Shift does nothing. After every key
     * press and release, column 2's width is set again to its current value.
     */
    private class TreeKeyListener implements KeyListener{
            public void keyPressed(KeyEvent arg0) {
                    final boolean SHIFT= (arg0.stateMask== SWT.SHIFT);
                    final boolean EXPANDALL = SHIFT & arg0.keyCode == SWT.KEYPAD_ADD;
                    final boolean COLLAPSEALL = SHIFT & arg0.keyCode == SWT.KEYPAD_SUBTRACT;
                    if(EXPANDALL){
                                    for (int i=0;i<_tree.getItemCount();i+=1){
                                            _tree.getItem(i).setExpanded(true);
                                    }

                            }else if(COLLAPSEALL){
                                    for (int i=0;i<_tree.getItemCount();i+=1){
                                            _tree.getItem(i).setExpanded(false);
                                    }	
                            }

                            _tree.update();
                            _column2.setWidth(_column2.getWidth());
                            _tree.redraw();
            }
            public void keyReleased(KeyEvent arg0) {
                    _column2.setWidth(_column2.getWidth());
            }
    }

    

    /**
     * Used for a group's sensor-evaluation combo and both of its detection buttons;
     * _isChannelGroup1 picks which set of fields the handlers change.
     */
    public class TreeComponentListener implements SelectionListener{
        private boolean _isChannelGroup1;
        
        public TreeComponentListener(boolean isChannelGroup1) { 
            _isChannelGroup1 = isChannelGroup1;
        }
        
        /**
         * Returns false for a null name or a missing or empty feedback list. Otherwise the name is
         * upper-cased and looked up in the list as loadFeedbackLoops built it.
         */
        public boolean isInputAllocated(String input) { 
            if (input==null) { 
             return false;   
            }
            if (_feedbackLoopsInputs==null) { 
               return false; 
            }
            if (_feedbackLoopsInputs.size()==0) {
                return false;
            }
            
            input = input.toUpperCase();
            return _feedbackLoopsInputs.contains(input);
        }  
        
	
            /**
             * Default selection (such as Enter) triggers nothing; all handling is in
             * widgetSelected.
             */
            public void widgetDefaultSelected(SelectionEvent arg0) {
            }

            /**
             * Combo events switch the group's evaluation mode, and button events apply the
             * detection-to-test-pulse rule. Sources of any other type, and buttons without data,
             * are only reported on standard error.
             */
            public void widgetSelected(SelectionEvent event) {
                Object source = event.getSource();
                if(source instanceof CCombo) { 
                    String selectedItem = ((CCombo)source).getItem(((CCombo)source).getSelectionIndex());
                    // ignore a selection that doesn't change the current sensor evaluation
                    if (selectedItem.equals(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_0"))) {
                        // An enabled sensor type marks the group as currently two-channel. Picking
                        // COMBO_0 while it is disabled, or COMBO_1 while it is enabled, changes
                        // nothing.
                        if(_isChannelGroup1) {
                           if (!_sensorType_1.isEnabled()) return; 
                        } else { 
                            if (!_sensorType_2.isEnabled()) return; 
                        }
                    } else if (selectedItem.equals(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_1"))) {
                        if(_isChannelGroup1) {
                            if (_sensorType_1.isEnabled()) return;                              
                        } else { 
                            if (_sensorType_2.isEnabled()) return; 
                        }
                    }
                    // isEnabled stays true for COMBO_0 (single channel) and becomes false for
                    // COMBO_1; the Grp helpers treat true as single-channel.
                    int[] data = null;
                    boolean isEnabled = true;
                    if (selectedItem.equals(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_EVAL_COMBO_1"))) {
                        isEnabled = false;
                        // The int[] set in createChannelgroupNode names both inputs of the group,
                        // such as {12, 14}. If only 14 is taken by a feedback loop, the warning
                        // reads MSG1, then " [" plus the tag and 14 plus "]", then MSG2.
                        if(((CCombo)source).getData()!=null && ((CCombo)source).getData() instanceof int[]) { 
                            data = (int[])((CCombo)source).getData();
                            boolean isDiscrepancyAllowed = true;
                            String inputsStr ="";
                            for(int k=0;k<data.length;k++) {
                                String inputStr= PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")+data[k];
                                boolean isAllocated=isInputAllocated(inputStr);
                                if (isAllocated) { 
                                    isDiscrepancyAllowed = false;
                                    if (inputsStr.length()!=0)   inputsStr+= ", ";
                                    inputsStr+=inputStr;
                                }
                            }
                            if (inputsStr.length()!=0) inputsStr= "["+inputsStr+"]";
                            if (!isDiscrepancyAllowed) {
                                MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.OK);                         
                                // Getting resource string
                                String message=PilzResourceManager.instance()
                                                    .getResourceString(
                                                    "PSSu_E_F_4DI_FS_DIALOG_INPUT_USED_BY_FEEDBACKLOOP_MSG1");
                                message+=" "+inputsStr;
                                message+=PilzResourceManager.instance()
                                                    .getResourceString(
                                                    "PSSu_E_F_4DI_FS_DIALOG_INPUT_USED_BY_FEEDBACKLOOP_MSG2");
                                msgDialog.setMessage(message);
                                msgDialog.setText(MainController.getDialogTitle());
                                msgDialog.open();
                                ((CCombo)source).select(0);
                                return;
                            }
                        }                     
                   
                    }
                    if(_isChannelGroup1) {
                        setOneToOneSelected_Grp1(isEnabled); 
                    } else { 
                        setOneToOneSelected_Grp2(isEnabled); 
                    } 
                } else if (source instanceof Button) { 
                    Button sourceBtn = (Button)source;
                    boolean isSelected =sourceBtn.getSelection();
                    if (sourceBtn.getData()!=null) { 
                        if (sourceBtn.getData().equals(SHORT_DETECT_BUTTON_DATA)) {
                            // Checking short detection makes cross-short detection available and
                            // puts both inputs on T0. Unchecking it disables and clears
                            // cross-short detection and returns both inputs to 24V.
                            if (isSelected) { 
                                if(_isChannelGroup1) {
                                    _crossShortDetection_1.setEnabled(isSelected);
                                    _testPulse11.select(1);
                                    _testPulse14.select(1);
                                } else { 
                                    _crossShortDetection_2.setEnabled(isSelected);
                                    _testPulse21.select(1);
                                    _testPulse24.select(1);
                                }
                            } else { 
                                if(_isChannelGroup1) {
                                    _crossShortDetection_1.setEnabled(isSelected);
                                    _crossShortDetection_1.setSelection(isSelected);
                                    _testPulse11.select(0);
                                    _testPulse14.select(0);
                                } else { 
                                    _crossShortDetection_2.setEnabled(isSelected);
                                    _crossShortDetection_2.setSelection(isSelected);
                                    _testPulse21.select(0);
                                    _testPulse24.select(0);
                                   
                                }
                            }
                        } else { 
                            if (isSelected) { 
                                if(_isChannelGroup1) _testPulse14.select(2);
                                else _testPulse24.select(2);
                            } else { 
                                 if(_isChannelGroup1) _testPulse14.select(1);
                                 else _testPulse24.select(1);
                            }
                        }
                    } else { 
                        System.err.println("asmith - ProfinetModuleFS.java: widgetSelected: source Componenet has no data in it, therefore event will not be processed");
                    }
                } else { 
                    System.err.println("asmith - ProfinetModuleFS.java: widgetSelected: unhandled Componenet selected in the Tree");
                }
                
                
                
            }
        
        /**
         * true switches group 1 to single channel: the title lists channels 0 and 2, the
         * two-channel widgets are disabled and cleared, the time is blank and read-only, and both
         * test pulses become editable at 24V. false gives the two-channel defaults: short and
         * cross-short checked, behaviour and reintegration at index 1, time 500, and test pulses
         * locked at T0 and T1, which matches the detection rule in widgetSelected.
         */
        public void setOneToOneSelected_Grp1(boolean isEnabled) { 
            if (isEnabled) {
                _channelGroup1Item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL")+" 0, 2 (11,14)");
            } else {
                _channelGroup1Item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP")+" 0 (11,14)");
                
            }
            _sensorType_1.setEnabled(!isEnabled); 
            // Sensor type returns to index 0 in both modes.
            _sensorType_1.select(0);
            _shortDetection_1.setEnabled(!isEnabled);
            _shortDetection_1.setSelection(!isEnabled);
            _crossShortDetection_1.setEnabled(!isEnabled);
            _crossShortDetection_1.setSelection(!isEnabled);
            _discrepBehaviour1.setEnabled(!isEnabled);
            _discrepBehaviour1.select(1);
            if (!isEnabled) { 
                // The default of 500 lies inside the 10..65535 range that checkDiscrepancyTimesOK
                // accepts.
                _discrepTimeTxt1.setText("500");
            } else { 
                _discrepTimeTxt1.setText("");
            }

            _discrepTimeTxt1.setEditable(!isEnabled);
            _discrepTimeTxt1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        

            _reintegrationAfterDiscrepError1.setEnabled(!isEnabled);
            _reintegrationAfterDiscrepError1.select(1);
            _testPulse11.setEnabled(isEnabled);
            if (!isEnabled) { 
                _testPulse11.select(1);
            } else { 
                _testPulse11.select(0);
            }
                
            _testPulse14.setEnabled(isEnabled);
            if (!isEnabled) { 
                _testPulse14.select(2);
            } else { 
                _testPulse14.select(0);
            }
                
        }
    
        /**
         * Mirrors setOneToOneSelected_Grp1 for the group 2 fields; in single-channel mode the
         * title lists channels 1 and 3.
         */
        public void setOneToOneSelected_Grp2(boolean isEnabled) { 
            if (isEnabled) {
                _channelGroup2Item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL")+" 1, 3 (21,24)");
            } else {
                _channelGroup2Item.setText(PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP")+" 1 (21,24)");
                
            }
                _sensorType_2.setEnabled(!isEnabled); 
                _sensorType_2.select(0);
                _shortDetection_2.setEnabled(!isEnabled);
                _shortDetection_2.setSelection(!isEnabled);
                _crossShortDetection_2.setEnabled(!isEnabled);
                _crossShortDetection_2.setSelection(!isEnabled);
                _discrepBehaviour2.setEnabled(!isEnabled);
                _discrepBehaviour2.select(1);
                if (!isEnabled) { 
                    _discrepTimeTxt2.setText("500");
                } else { 
                    _discrepTimeTxt2.setText("");
                }
                
                _discrepTimeTxt2.setEditable(!isEnabled);
                _discrepTimeTxt2.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));


                _reintegrationAfterDiscrepError2.setEnabled(!isEnabled);
                _reintegrationAfterDiscrepError2.select(1);
                _testPulse21.setEnabled(isEnabled);
                if (!isEnabled) { 
                    _testPulse21.select(1);
                } else { 
                    _testPulse21.select(0);
                }
                
                _testPulse24.setEnabled(isEnabled);
                if (!isEnabled) { 
                    _testPulse24.select(2);
                } else { 
                    _testPulse24.select(0);
                }
                
        }
    }
        
        /**
         * Rejects the whole edit if any inserted character isn't an ASCII digit, so pasting "12a"
         * inserts nothing. Deletions carry empty text and always pass.
         */
        public void verifyText(VerifyEvent evt)
	{	 
            String string = evt.text;
            char [] chars = new char [string.length ()];
            string.getChars (0, chars.length, chars, 0);
            for (int i=0; i<chars.length; i++) {
                    if (!('0' <= chars [i] && chars [i] <= '9')) {
                            evt.doit = false;
                            return;
                    }
            }
	}

    /**
     * The argument is a resource key, not the text itself; the warning box is primary modal.
     */
    public void displayMessage(String message)
	{
		//display message
		MessageBox msgDialog = new MessageBox(getShell(), SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.OK);		
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));		msgDialog.open();		
		
	}
    
    
    /**
     * Only fields that are both enabled and editable are checked, so read-only single-channel
     * groups pass. A value must parse and lie in 10..65535, and empty text fails to parse: "5" and
     * "70000" are rejected, "500" passes. The first bad field gets the warning, its text selected
     * and the focus, and checking stops there.
     */
    public boolean checkDiscrepancyTimesOK() { 
        Text[] times = new Text[] { this._discrepTimeTxt1,this._discrepTimeTxt2};
        for(int i=0;i<times.length;i++) {
            boolean isEnabled= times[i].getEnabled();
            boolean isEditable= times[i].getEditable();
            if (isEnabled && isEditable) {
                 String contents=times[i].getText();    
                 
                 boolean displayMessage=false;
                 try { 
                     int timeValue=Integer.parseInt(contents);
                     if (timeValue < 10 || timeValue>65535) {
                        displayMessage=true;
                     }
                 } catch(Exception e) {
                         displayMessage=true;
                 }

                 if (displayMessage) {
                      // display message     
                        this.displayMessage("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME_ERROR");
                        times[i].selectAll();
                        times[i].setFocus();
                        return false;
                 }
            }
        }
        return true;
    }
    
	/**
	 * Joins the modules' string forms with a comma after each, so two modules a and b give
	 * "[a,b,]" plus a newline, written as one debug line.
	 */
	private void logAllModules(Module[] modules) {
		String modulesArrayStr = new String("[");
		
		for (Module module:modules){
			modulesArrayStr += module;
			modulesArrayStr += ",";
		}
		modulesArrayStr += "]\n";
		
		logger.debug("All Modules = "+modulesArrayStr);
	}
}
