/*
 * Shows each fail-safe module of one unit with its inputs and outputs in a four-column tree (slot,
 * name, input address, output address), filled with PROFINET process-image addresses derived from
 * an optional start address. The constructor has fillFSInfo turn the unit's modules into rows of
 * _fsInfo. createNode then builds one tree item per row and files its address fields by slot in
 * _inputAddresses and _outputAddresses. Each edit of the start address passes verifyText and then
 * modifyText, whose populateTreeWithAddress stores the address on _unit and fills those fields. OK
 * has saveChanges write the address and marshal the project to _filename.
 */
package com.dravera.ie.pssup.profinet.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.pssup.project.ProjectController;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A dialog showing all FS. I/O mappings and to enter an optional start address. 
 * 
 */
public class PROFINETFsIoMappingsDialog extends BaseDialog implements ModifyListener, VerifyListener, PaintListener, HelpListener, KeyListener
{
    /**
     * Slot column; packed after the nodes exist, and its width is re-applied after every
     * start-address edit.
     */
    private TreeColumn _column1;
    /**
     * Module column; paintControl and keyPressed re-apply its width so the embedded Text editors
     * are laid out again after scrolling or expanding.
     */
    private TreeColumn _column2;

    private Text _startIOAddressTxt;
    /**
     * One row per fail-safe module: index SLOT holds the 1-based slot as a string, index
     * MODULE_NAME the module name, and each later element is a Vector describing one I/O or one
     * merged channel pair.
     */
    private Vector<Vector<Object>> _fsInfo;
    private Project _project = null;
    /**
     * Index of the unit inside _project; it is not used when _project is null, since the unit then
     * comes from the TableTreeController selection.
     */
    private int _selectedUnit = 0;
    private Tree _tree;
    /**
     * Address fields keyed by the slot string of a row. Element 0 is the head field on the module
     * row, and the rest are one field per child row in tree order. Lookups by TreeItem text hit
     * because the item text is that same slot string.
     */
    private Map<Object,Vector<Text>> _inputAddresses;   
    /**
     * Same layout as _inputAddresses for output fields; a mixed module has an entry in both maps.
     */
    private Map<Object,Vector<Text>> _outputAddresses;   
    /**
     * Upper bound that verifyText applies once the start address reaches five digits.
     */
    private int MAX_ADDRESS_VALUE = 65535;
    public static int SLOT = 0;
    public static int MODULE_NAME = 1;
    /**
     * Keys for Text.setData: DISCREPANCY marks a field of a merged channel pair, and IO_VALUE
     * holds the String[] of I/O names whose mapped addresses the field shows.
     */
    public static String DISCREPANCY = "DISCPRENACY";
    public static String IO_VALUE = "I/O_VALUE";
    /**
     * Unit being edited. It is set only when fail-safe modules exist, and populateTreeWithAddress
     * writes the start address to it on every non-empty edit.
     */
    private Unit _unit;
    private String _filename;
    
    /**
     * Display only: createMainPanel disables it and the constructor copies the unit's flag into
     * it; saveChanges does not read it.
     */
    private Button _isHalfByteProcessImage;

    /**
     * The contructor to create a <code>PROFINETFsIoMappingsDialog</code>
     * 
     * @param parent the parent shell.
     * @param project the current project.
     * @param selectedUnit the selected PROFINET unit.
     * @param filename the project file name.
     */
    public PROFINETFsIoMappingsDialog(Shell parent, Project project, int selectedUnit, String filename)
    {
        super(parent, 43104, MainController.getDialogTitle() + " ", (short) 1, true, "" ,"");

        Image appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");
        _dialog.getShell().setImage(appImage);
        
        _project = project;
        _selectedUnit = selectedUnit;
        _filename = filename;
        
        // fillFSInfo also creates both address maps, so it has to run before createAndInsertNodes.
        fillFSInfo();
        // No fail safe modules
        if(_fsInfo == null || _fsInfo.size() == 0)
        {
            // With no rows the message box gets its own on-top shell, and the dialog is disposed
            // without open() ever being called.
            Shell shell = new Shell(SWT.ON_TOP);
            MessageBox msgDialog = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION | SWT.SYSTEM_MODAL);
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("PROFINET_VIEW_PROCESS_DIALOG_NO_FS_MODULES"));
            msgDialog.open();
            shell.dispose();
            _dialog.dispose();
        }
        else
        {
        	_unit = null;
        	if(_project == null)
        		_unit = TableTreeController.getSelectedUnit().getUnit();
        	else
        		_unit = _project.getUnit(_selectedUnit);
        	
        	// Uses _tree from createMainPanel and the maps from fillFSInfo, so both must already
        	// exist here.
        	createAndInsertNodes();
        	
            _column1.pack();
        	
            // A negative stored address means none, since saveChanges writes -1 for an empty
            // field. setText fires modifyText, so the address columns are filled before the dialog
            // opens, which is why this comes after _unit is set and the nodes are built.
            if( _unit.getProfinetStartInputAddress() >= 0 )
        		_startIOAddressTxt.setText( String.valueOf( _unit.getProfinetStartInputAddress() ) );
        	
            _isHalfByteProcessImage.setSelection( _unit.getIsHalfByteProcessImage() );
        	
            _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_PROFINET_PROCESS_DIAG_CONFIG", false);
    		_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_PROFINET_PROCESS_DIAG_CONFIG", false);
    		_dialog.addHelpListener(this);
    		
        	open();
        }
    }
	
	/**
	 * Builds the content as a two-column grid with 12-pixel margins, into which createMainPanel
	 * puts the address row, the checkbox and the tree.
	 */
	public Composite createInputPane()
	{
		Composite mainPanel = new Composite(_dialog, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;

        mainPanel.setLayout(gridLayout);

		// build the main panel
		createMainPanel( mainPanel );
        
		return mainPanel;
	}
	
	/**
     * Create and insert the nodes in module tree/table.
     */
    private void createAndInsertNodes()
    {
    	// Rows are inserted in _fsInfo order, so top-level tree item i shows row i.
    	if(_fsInfo != null)
    	{
    		//create all nodes
    		int j;
			for (j = 0; j < _fsInfo.size(); j++)
			{
				Vector<Object> vec = _fsInfo.get(j);
				createNode(vec);
			}
    	}
    }
    
    
    
    int input11 = 0;
	int output11 = 0;
	
	/**
	 * Results of getModuleType. It returns -1 for a row without I/O entries, and createNode
	 * handles that like OUTPUT_MODULE: column 3 and _outputAddresses.
	 */
	public static final int INPUT_MODULE = 0;
	public static final int OUTPUT_MODULE = 1;
	public static final int INPUT_OUTPUT_MODULE = 3;
	
	/**
	 * Adds a top-level item for one row: the slot text in column 0 and a read-only Text with the
	 * module name in column 1. Each I/O entry gets a child item with its name in column 1 and an
	 * empty address field in column 2 (input) or 3 (output). These fields are collected by slot
	 * for populateTreeWithAddress.
	 */
	public void createNode(Vector<Object> information)
	{

		TreeItem item = new TreeItem (_tree, SWT.NULL);
	    item.setText(information.get(SLOT)+"");

	    TreeEditor editor = new TreeEditor (_tree);
	    Text text = new Text (_tree, SWT.READ_ONLY);
	    text.setFont(IPSSUP.PSSU_FONT);
	    text.setEditable(false);
	    text.setText((String) information.get(MODULE_NAME));
	    text.pack();
	    text.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
	    editor.minimumWidth = text.getSize ().x;
	    editor.horizontalAlignment = SWT.LEFT;
	    editor.setEditor (text, item, 1);
	    
	    //Which kind of modul 
	    int moduleType = getModuleType(information);
	    
	    // Pure input or pure output module: every address field goes into one column and one map.
	    if(moduleType != INPUT_OUTPUT_MODULE)
	    {
	    	Vector<Text> tableFields = new Vector<Text>();
	    	int column = 2;
	    	if(moduleType != INPUT_MODULE)
	    		column = 3;
	    	
		    // Head field on the module row; as element 0 of tableFields it later shows the address
		    // range of the module.
		    editor = new TreeEditor (_tree);
		    text = new Text (_tree, SWT.READ_ONLY);
		    text.setFont(IPSSUP.PSSU_FONT);
		    text.setEditable(false);
		    text.setText("");
		    text.pack();
		    text.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
		    editor.minimumWidth = 125;
		    editor.horizontalAlignment = SWT.LEFT;
		    editor.setEditor (text, item, column);
		    tableFields.add(text);
		    
		    for(int i= 2; i < information.size(); i++)
		    {
		    	Vector ioInfo = (Vector) information.get(i);
		    	boolean hasDiscrepancy = false;
		    	// An entry of exactly two elements with a Boolean second element is a merged pair
		    	// from fillFSInfo, e.g. ["<P>0, <P>2", TRUE]. Marked but unmerged entries have
		    	// three elements and are shown as ordinary I/O.
		    	if(ioInfo.size() == 2 && ioInfo.get(1) instanceof Boolean )
		    		hasDiscrepancy = true;
		    	
		    	TreeItem subItem = new TreeItem(item, SWT.NULL);
		    	subItem.setText("");
		    	
		    	editor = new TreeEditor (_tree);
			    text = new Text (_tree, SWT.READ_ONLY);
			    text.setFont(IPSSUP.PSSU_FONT);
			    text.setEditable(false);
			    // Ordinary entries show the name plus its clamp suffix, e.g. "<P>5 (11)"; merged
			    // pairs show only the joined names.
			    if(!hasDiscrepancy)
			    	text.setText("    "+ ioInfo.get(0)+""+ioInfo.get(1) );
			    else
			    	text.setText("    "+ ioInfo.get(0) );
			    if(hasDiscrepancy)
			    {
			    	item.setData(Boolean.TRUE);
			    }
			    
			    text.pack();
			    text.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
			    editor.minimumWidth = text.getSize ().x;
			    editor.horizontalAlignment = SWT.LEFT;
			    editor.setEditor (text, subItem, 1);
			    
				
				editor = new TreeEditor (_tree);
			    text = new Text (_tree, SWT.READ_ONLY);
			    text.setFont(IPSSUP.PSSU_FONT);
			    text.setEditable(false);
			    text.pack();
			    text.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
			    editor.minimumWidth = 125;
			    editor.horizontalAlignment = SWT.LEFT;
			    editor.setEditor (text, subItem, column);
			    
			    if(hasDiscrepancy)
			    {
				    text.setData(DISCREPANCY, Boolean.TRUE);
				    // Splits the joined names back into separate lookup keys, e.g. "<P>0, <P>2"
				    // gives {"<P>0", "<P>2"}, so the field can list both mapped addresses.
				    StringTokenizer tokens = new StringTokenizer(""+ioInfo.get(0) , ",");
				    String[] ios = new String[tokens.countTokens()];
				    int count = 0;
				    while (tokens.hasMoreTokens()) 
				    {
				    	ios[count++] = tokens.nextToken().trim();
				    }
				    
				    text.setData(IO_VALUE, ios);
			    }
			    else
			    {
			    	text.setData(IO_VALUE, new String[]{""+ioInfo.get(0)});
			    }
			    
			    tableFields.add(text);
		    }
		    
		    // A type of -1 also ends up here, in the output map.
		    if(moduleType == INPUT_MODULE)
		    	_inputAddresses.put(information.get(SLOT), tableFields);
		    else
		    	_outputAddresses.put(information.get(SLOT), tableFields);
	    }
	    else//Output and input Module
	    {
	    	// Mixed module: each child's field goes to column 2 or 3 depending on whether its name
	    	// starts with the input prefix. In this branch, pairs are not split and the clamp
	    	// suffix is not shown.
	    	Vector<Text> inputTableFields = new Vector<Text>();
	    	Vector<Text> outputTableFields = new Vector<Text>();

		    editor = new TreeEditor (_tree);
		    Text headInputField = new Text (_tree, SWT.READ_ONLY);
		    headInputField.setFont(IPSSUP.PSSU_FONT);
		    headInputField.setEditable(false);
		    headInputField.setText("");
		    headInputField.pack();
		    headInputField.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
		    editor.minimumWidth = 125;
		    editor.horizontalAlignment = SWT.LEFT;
		    editor.setEditor (headInputField, item, 2);
		    inputTableFields.add(headInputField);
		    
		    editor = new TreeEditor (_tree);
		    Text headOutputField = new Text (_tree, SWT.READ_ONLY);
		    headOutputField.setFont(IPSSUP.PSSU_FONT);
		    headOutputField.setEditable(false);
		    headOutputField.setText("");
		    headOutputField.pack();
		    headOutputField.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
		    editor.minimumWidth = 125;
		    editor.horizontalAlignment = SWT.LEFT;
		    editor.setEditor (headOutputField, item, 3);
		    outputTableFields.add(headOutputField);
		    
	    	for(int i=2; i< information.size();i++)
	    	{
	    		Vector<Object> ioInfo = (Vector<Object>) information.get(i);
	    		
	    		TreeItem subItem = new TreeItem (item, SWT.NULL);
			    subItem.setText ("");
			    
			    editor = new TreeEditor (_tree);
			    text = new Text (_tree, SWT.READ_ONLY);
			    text.setFont(IPSSUP.PSSU_FONT);
			    text.setEditable(false);
			    text.setText("    "+ioInfo.get(0));
			    text.pack();
			    
			    boolean isInput = String.valueOf(ioInfo.get(0)).startsWith(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE"));
			    int column = 2;
			    if(!isInput)
			    	column = 3;
			    
			    text.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
			    editor.minimumWidth = text.getSize ().x;
			    editor.horizontalAlignment = SWT.LEFT;
			    editor.setEditor (text, subItem, 1);
			    
			    editor = new TreeEditor (_tree);
			    text = new Text (_tree, SWT.READ_ONLY);
			    text.setFont(IPSSUP.PSSU_FONT);
			    text.setEditable(false);
			    text.setText("");
			    text.setData(IO_VALUE, new String[]{""+ioInfo.get(0)});
			    text.pack();
			    text.setBackground (Display.getCurrent ().getSystemColor (SWT.COLOR_WHITE));
			    editor.minimumWidth = 125;
			    editor.horizontalAlignment = SWT.LEFT;
			    editor.setEditor (text, subItem, column);
			    
			    if(column == 2)
			    {
			    	inputTableFields.add(text);
			    }
			    else
			    {
			    	outputTableFields.add(text);
			    }	
	    	}
	    	
	    	// Both maps get an entry for this slot, each with its own head field as element 0.
	    	_inputAddresses.put(information.get(SLOT), inputTableFields);
	    	_outputAddresses.put(information.get(SLOT), outputTableFields);
	    }
	}
	
	/**
	 * Classifies a row by its I/O names from index 2 onward. It returns INPUT_MODULE if all start
	 * with the input prefix, OUTPUT_MODULE if none do, and INPUT_OUTPUT_MODULE as soon as both
	 * kinds occur. Each entry must be a Vector whose first element is a String.
	 */
	private int getModuleType(Vector<Object> information)
	{
		int type = -1;
		for(int i=2; i< information.size(); i++)
    	{
			Vector moduleBit = (Vector ) information.get(i);
			String id = (String)moduleBit.get(0);
			int bitType = -1;
    		if(id.startsWith(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE")))
    		{
    			bitType = INPUT_MODULE;
    		}
    		else
    		{
    			bitType = OUTPUT_MODULE;
    		}
    		
    		if(type != -1)
    		{
    			if(bitType != type)
    			{
    				type = INPUT_OUTPUT_MODULE;
    				return type;
    			}
    		}
    		else
    		{
    			type = bitType;
    		}
    	}	
		
		return type;
	}

	/**
	 * Lays out the address label and field, a checkbox spanning both columns, and the tree with
	 * four fixed-width columns: slot, module, input address and output address.
	 */
	private void createMainPanel(Composite panel)
	{

		Label startINAddressLabel = new Label(panel, SWT.NONE);
		startINAddressLabel.setFont(IPSSUP.PSSU_FONT);
		startINAddressLabel.setText(PilzResourceManager.instance().getResourceString("PROFINET_FS_IO_MAPPINGS_DLG_START_INPUT_OUTPUT_ADDR"));
		
		_startIOAddressTxt = new Text(panel, SWT.BORDER);
		// Five characters hold any value up to 65535; verifyText refuses larger values.
		_startIOAddressTxt.setTextLimit(5);
		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 1;
		data.widthHint = 75;
		_startIOAddressTxt.setFont(IPSSUP.PSSU_FONT);
		_startIOAddressTxt.setLayoutData(data);
		_startIOAddressTxt.addModifyListener(this);
		_startIOAddressTxt.addVerifyListener(this);
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = false;
        data.horizontalSpan = 2;
        
		_isHalfByteProcessImage = new Button(panel, SWT.CHECK);
		_isHalfByteProcessImage.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_HALF_BYTE_PROCESS_IMAGE"));
        _isHalfByteProcessImage.setLayoutData(data);
        _isHalfByteProcessImage.setEnabled(false);
        
        _isHalfByteProcessImage.setLayoutData(data);
        
		_tree = new Tree(panel, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		_tree.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.heightHint = 334;
		data.horizontalSpan = 2;
		_tree.setLayoutData(data);
		_tree.setHeaderVisible(true);
		_tree.setLinesVisible(true);
		_tree.getVerticalBar().setIncrement(1);
		_tree.addKeyListener(this);

		_tree.addPaintListener(this);

		_column1 = new TreeColumn(_tree, SWT.LEFT);
		_column1.setWidth(39);
		_column1.setText(PilzResourceManager.instance().getResourceString("PROFINET_FS_IO_MAPPING_SLOT_COL") );
		_column1.setResizable(false);

		_column2 = new TreeColumn(_tree, SWT.LEFT);
		_column2.setWidth(145);
		_column2.setResizable(false);
		_column2.setText(PilzResourceManager.instance().getResourceString("PROFINET_FS_IO_MAPPING_MODULE_COL") );
		
		 TreeColumn column3 = new TreeColumn(_tree, SWT.LEFT);
		 column3.setWidth(130);
		 column3.setResizable(false);
		 column3.setText(PilzResourceManager.instance().getResourceString("PROFINET_FS_IO_MAPPING_MODULE_IADDRESS"));
		 
		 TreeColumn column4 = new TreeColumn(_tree, SWT.LEFT);
		 column4.setWidth(131);
		 column4.setResizable(false);
		 column4.setText(PilzResourceManager.instance().getResourceString("PROFINET_FS_IO_MAPPING_MODULE_OADDRESS"));
		 
		 _tree.pack(true);	
	}
	
	/**
	 * Builds _fsInfo from the unit's modules, starting at index 1 so module 0 is never listed. It
	 * keeps only type "FS" modules that have an Io, taken from the block-switching choice when
	 * there is one. Each row lists the inputs first, then the outputs, each I/O as a Vector of its
	 * name and clamp text. inputIndex and outputIndex run across all modules, so every name in the
	 * unit is unique. populateTreeWithAddress uses these names as keys into the ProfiNETUtils
	 * mapping.
	 */
	private void fillFSInfo()
	{

		
		Io io = null; 
		int numOutputs = 0;
		int numInputs = 0;
		int inputIndex = 0;
		int outputIndex = 0;
		
		_fsInfo = new Vector<Vector<Object>>();
		_inputAddresses = new HashMap<Object, Vector<Text>>();
		_outputAddresses = new HashMap<Object, Vector<Text>>();

		
        Module[] modules = null;

        if(_project == null)
		{
        	modules = TableTreeController.getSelectedUnit().getUnit().getModule();
		}
        else
        {
        	modules = _project.getUnit(_selectedUnit).getModule();
        }
	
        _dialog.setText(MainController.getDialogTitle() + " - " + (_project == null ? TableTreeController.getSelectedUnit().getUnit() : _project.getUnit(_selectedUnit)).getUnitName());
        
		for ( int i = 1; i < modules.length; i++ )
		{

			if ( modules[ i ].getType().equals( "FS" ))
			{

				boolean isBSW = false;
				if(modules[ i ].getModuleChoice().getBlockSwitching() != null)
				{
					isBSW = true;
					io =  modules[ i ].getModuleChoice().getBlockSwitching().getIo();
				}
				else
				{
					io =  modules[ i ].getModuleChoice().getIo();
				}
				
				if(io == null)continue;

				Vector<Object> line = new Vector<Object>();

				// input text
				if (io.getInput() != null)
				{

					numInputs = io.getInput().getNumInputs(); 

					// When no per-input configs exist, one default InputFSConfig per input is
					// stored on the model, so getInputFSConfig(k) below has an object to read.
					if (io.getInput().getInputFSConfig().length != 0)
					{
						io.getInput().getInputFSConfig();

					}else if (io.getInput().getInputFSConfig().length == 0) {
						InputFSConfig[] input = new InputFSConfig[io.getInput().getNumInputs()];
						InputFSConfig inCon = null;
						for (int k = 0; k < numInputs; k++)
						{
							inCon = new InputFSConfig();
							input[k] = inCon;
						}
						io.getInput().setInputFSConfig(input);
					}

					String clamp = "";

					/** Check for discrepancy 
					 * Two consecutive bites (sensor evaluation 2 channel with/without test(bite 1) or 2 channel with/without testplus(bit2))
                     */
					boolean hasDiscrepancyCtrl = false;
					
					// Inputs 0 and 1 get a discrepancy marker: for device id 0x0A00 only when
					// their sensor evaluation is "1oo2", for other devices always. Only the 0x0A00
					// merge below acts on it.
					for (int k = 0; k < numInputs; k++)
					{
						if(line.size() == 0)
						{
    						// Slot stored 1-based as a string, e.g. slot 3 gives "4"; this string
    						// becomes the key of the address maps.
    						line.addElement(modules[i].getSlot()+1+"");
        					line.add( modules[ i ].getName());
						}
						
						if((k == 0 || k == 1))
						{
							if(modules[i].getDeviceId() == 0x0A00)
							{
								hasDiscrepancyCtrl = io.getInput().getInputFSConfig(k).getSensorEvaluation().equals("1oo2");
							}
							else
							{
								hasDiscrepancyCtrl = true;
							}
						}
						else
						{
							hasDiscrepancyCtrl = false;
						}
						
                        // Clamp text depends on channel position and device id; every input from
                        // position 4 on is labelled "3".
                        if (k == 0)
                        {
                            if (modules[i].getDeviceId() == 0xe00)
                            {
                                clamp = "14";
                            } else {
                                clamp = "11";
                            }
                        }else if (k == 1) {
                    		if (modules[i].getDeviceId() == 0xe00)
                    		{
                    			clamp = PilzResourceManager.instance().getResourceString("UNIT_FS_NO_CLAMP_CONFIG");
                    		} else {
                    			clamp = "21";
                    		}

                    	} else if (k == 2) {
                    		clamp = "14";
                    	} else if (k == 3) {
                    		clamp = "24";
                    	} else {

                    		clamp = "3";
                    	}
                        
						Vector<Object> moduleInfo = new Vector<Object>();
						
						moduleInfo.addElement(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_INPUT_MODULE") + inputIndex);
						moduleInfo.addElement(" (" + clamp + ")");
						
						if(hasDiscrepancyCtrl)
							moduleInfo.add(new Boolean(hasDiscrepancyCtrl));
						
						line.add(moduleInfo);
						
						inputIndex++;
					}
				}
					
				// For device 0x0A00, a marked input at row element 2 is paired with element 4, and
				// one at element 3 with element 5. Take inputs <P>0 to <P>3 with the first two
				// marked: the row ends with ["<P>0, <P>2", TRUE] and ["<P>1, <P>3", TRUE]. The row
				// therefore needs at least four inputs.
				if(modules[i].getDeviceId() == 0x0A00)
				{
					//input 0 und 1 zusammenführen
					//input 2 und 3 zusammenführen
					Vector channelgroup1 = null;
					Vector channelgroup2 = null;
					Vector moduleInfo = (Vector)line.get(2);
					
					if(moduleInfo.size() > 2 && moduleInfo.get(2).equals(Boolean.TRUE))
					{
						channelgroup1 = new Vector();
						String cellData1 = moduleInfo.get(0).toString();
						Vector coupledMod = (Vector)line.get(4);
						String cellData2 = coupledMod.get(0).toString();
						channelgroup1.add(cellData1+", "+cellData2);
						channelgroup1.add(Boolean.TRUE);
					}
					
					moduleInfo = (Vector)line.get(3);
					if(moduleInfo.size() > 2 && moduleInfo.get(2).equals(Boolean.TRUE))
					{
						channelgroup2 = new Vector();
						String cellData1 = moduleInfo.get(0).toString();
						Vector coupledMod = (Vector)line.get(5);
						String cellData2 = coupledMod.get(0).toString();
						channelgroup2.add(cellData1+", "+cellData2);
						channelgroup2.add(Boolean.TRUE);
					}
					
					if(channelgroup1 != null)
					{
						line.remove(2);
						line.add(2, channelgroup1);
						line.remove(4);
						// Null placeholders keep index 5 in place for the second pair and are
						// removed below.
						line.add(4, null);
					}
					
					if(channelgroup2 != null)
					{
						line.remove(3);
						line.add(3, channelgroup2);
						line.remove(5);
						line.add(5, null);
					}
					
					// Removing from the end keeps the indices of the elements not yet checked
					// unchanged.
					for(int e=line.size()-1; e>=0; e--)
					{
						if(line.get(e) == null)
							line.remove(e);
					}
					
				}

				if (io.getOutput() != null)
				{

					numOutputs = io.getOutput().getNumOutputs(); 

					// Missing output configs get defaults, as for the inputs.
					if (io.getOutput().getOutputFSConfig().length != 0)
					{

						io.getOutput().getOutputFSConfig();

					}else if (io.getOutput().getOutputFSConfig().length == 0) {
						OutputFSConfig[] output = new OutputFSConfig[numOutputs];
						OutputFSConfig outCon = null;
						for (int k = 0; k < numOutputs; k++)
						{
							outCon = new OutputFSConfig();
							output[k] = outCon;
						}
						io.getOutput().setOutputFSConfig(output);
					}

					String clamp = "";

					for (int k = 0; k < numOutputs; k++)
					{                   

						// Output clamp text likewise follows position and device id; under block
						// switching the first output shows "-".
						if (k == 0)
						{
							if(modules[ i ].getDeviceId() == 0xE00)
							{
								clamp = "11-21";
							}
							else if(modules[ i ].getDeviceId() == 0xC03)
							{
								clamp = "11,12+22";
							}
							else
							{
								if(isBSW)
									clamp = "-";
								else
									clamp = "11";
							}
						}
						else if (k == 1) 
						{
							if(modules[ i ].getDeviceId() == 0xC03)
							{
								clamp = "31,32+42";
							}
							else
							{
								clamp = "21";
							}
						}
						else if (k == 2) 
						{
							clamp = "14";
						} 
						else if (k == 3) 
						{
							clamp = "24";
						} 
						else 
						{
							clamp = "3";
						}

						// Slot and name are added here when the module has no inputs.
						if(line.size() == 0)
						{
    						line.addElement(modules[i].getSlot()+1+"");
        					line.add( modules[ i ].getName());
						}
    					
						Vector<String> moduleInfo = new Vector<String>();
						moduleInfo.addElement(PilzResourceManager.instance().getResourceString("VIEW_PROCESS_IMAGE_OUTPUT_MODULE") +outputIndex );
						moduleInfo.addElement(" (" + clamp + ")");

						line.add(moduleInfo);
						
						outputIndex++;
					}
				}				
				_fsInfo.addElement( line );
			}
		}
	}
	
	/**
	 * Opens the help topic whose location and tag the constructor read from resources.
	 */
	public void processHelpAction() 
	{
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	/**
	 * saveChanges reads _startIOAddressTxt, so it has to run before the dialog is disposed.
	 */
	public void processOKAction()
	{
		saveChanges();
		_dialog.dispose();
	}

	/**
	 * Runs on every change of the address field, including changes made by setText. A single
	 * character that does not parse as a number empties the field; that setText fires another
	 * event, which clears the address columns. Otherwise the columns are refreshed for the current
	 * text.
	 */
	public void modifyText(ModifyEvent evt) 
	{
		Text source = (Text)evt.getSource();
		
		String value = source.getText();
		if(value.length() == 1)
		{
			try
			{
				Double.parseDouble(value);
				
			}catch(Exception e)
			{
				source.setText("");
				return;
			}
				
		}
		
		populateTreeWithAddress(source.getText());
		
		// Re-applies the unchanged width so the editors are laid out again, as paintControl does
		// for the second column.
		_column1.setWidth(_column1.getWidth());
	}

	/**
	 * Fills both address maps for a start address; an empty string clears the fields instead. A
	 * non-empty value is parsed, stored on _unit, and ProfiNETUtils.getFSIOMappings(_unit)
	 * supplies a map from I/O name to address text. Each field joins the mapped addresses of its
	 * IO_VALUE names with ", ". The head field gets the first and last of the sorted collected
	 * addresses. The string has to be digits, as verifyText enforces, or parseInt throws.
	 */
	public void populateTreeWithAddress(String startAddress)
	{
		int tf = 0;
		Map<Object,Vector<Text>> textFields = null;
		
		for(tf = 0; tf < 2; tf++)
		{
			if(tf == 0)
				textFields = _inputAddresses;
			else
				textFields = _outputAddresses;
			
			if(textFields.size() == 0)
				continue;
			
			if(startAddress.length() == 0)
			{
				clearAddressOnTable(textFields);
				continue;
			}
			

			int startAddressDouble = Integer.parseInt(startAddress);
			
			// The model changes on each edit, before OK is pressed.
			_unit.setProfinetStartInputAddress(startAddressDouble);
			
			Map<String,String> fsIOMappings = ProfiNETUtils.getFSIOMappings(_unit);
			
			int itemcount = _tree.getItemCount();
			
			for(int i=0; i<itemcount;i++)
			{
				TreeItem item =  _tree.getItem(i);
				String slot  = item.getText();
				Vector fields = textFields.get(slot);
				if(fields == null)
					continue;

				List<String> addresses = new ArrayList<String>();
				
				// Starts at 1 because element 0 is the head field.
				for(int j=1; j < fields.size(); j++)
				{
					Text text = (Text)fields.get(j);
					if(text.getData(IO_VALUE) == null)
					{
						text.setText("text.getData(IO_VALUE) == null");
						continue;
					}
					String[] ioNumbers = (String[])text.getData(IO_VALUE);
					String txt = "";
					for(int t=0;t<ioNumbers.length;t++)
					{
						if(t != 0)txt += ", ";
						
						txt += fsIOMappings.get(ioNumbers[t]);
						addresses.add(fsIOMappings.get(ioNumbers[t]));
					}
					
					/** reserve byte **/
					if(j == (fields.size()-1))
					{
						// After the module's last field, keys "<name>_0", "<name>_1" and so on,
						// built from its first I/O name, are tried until one is missing. Reserve
						// addresses found this way only widen the head range and appear on no row.
						int reserveBit = 0;
						while(fsIOMappings.get(ioNumbers[0]+"_"+reserveBit) != null)
						{
							addresses.add(fsIOMappings.get(ioNumbers[0]+"_"+reserveBit));
							reserveBit++;
						}
					}
						
					text.setText(txt);
				}
				
				Collections.sort(addresses);
				
				Text field = (Text) fields.get(0);
				
				// One address is shown alone; more are shown as "first ... last" in sorted string
				// order.
				if(addresses.size() == 1)
					field.setText(addresses.get(0));
				else
					field.setText(addresses.get(0)+" ... "+addresses.get(addresses.size()-1));
			}
		}
	}

	/**
	 * Removes/empties the module addresses in module table.
	 * @param textFields the vector to get the address fields
	 */
	private void clearAddressOnTable(Map<Object,Vector<Text>> textFields)
	{
		int itemcount = _tree.getItemCount();
		
		for(int i=0; i<itemcount;i++)
		{
			TreeItem item =  _tree.getItem(i);
			String slot  = item.getText();
			Vector fields = textFields.get(slot);
			if(fields == null)
				continue;

			// Head and row fields alike are emptied and repacked.
			for(int j=0; j < fields.size(); j++)
			{
				Text field = (Text)fields.get(j);
				field.setText("");
				field.pack(true);
			}
		}
	}
	
	/**
	 * Resolves the unit the same way as the constructor and stores the trimmed field value on it,
	 * or -1 when the field is empty.
	 */
	public void saveChanges()
	{
		Unit unit = null;
		
		if(_project == null)
		{
			unit = TableTreeController.getSelectedUnit().getUnit();
		}
		else
		{
			unit = _project.getUnit(_selectedUnit);
		}
		
		String startInputAdd_str = _startIOAddressTxt.getText().trim();
		int startInputAddress = -1;
		
		if(startInputAdd_str.length() != 0)
			startInputAddress = Integer.parseInt(startInputAdd_str);
		
		unit.setProfinetStartInputAddress(startInputAddress);

		FileWriter writer;
		try
		{
			// The whole project is written to _filename: without a given project, the tool's own,
			// which holds the tree's unit. Any failure is logged and printed, and the dialog is
			// still closed by processOKAction.
			Project project = _project == null ? PSSUPModel.getSingleton().getProject() : _project;
			writer = new FileWriter(_filename);
			
			ProjectController.removeUnnecessaryData(project);
			
			project.marshal(writer);

            writer.flush();
            writer.close();
		}catch(Exception e)
		{
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "saveChanges", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
	}

	/**
	 * Refuses inserted text that contains a non-digit. The range check adds the insertion to the
	 * end of the current text and runs only when that gives exactly five characters. So "6553" +
	 * "6" gives 65536 and is refused, while "6553" + "5" passes. Deletions insert an empty string
	 * and pass.
	 */
	public void verifyText(VerifyEvent evt) 
	{
		String string = evt.text;
		char[] chars = new char[string.length()];
		string.getChars(0, chars.length, chars, 0);
		for (int i = 0; i < chars.length; i++)
		{
			if (!('0' <= chars[i] && chars[i] <= '9'))
			{
				evt.doit = false;
				return;
			}
		}

		string = ((Text)evt.getSource()).getText() + string;

		if(string.length() == 5)
		{
			int value = Integer.parseInt(string);
			if(value > MAX_ADDRESS_VALUE)
			{
				evt.doit = false;
				return;
			}
		}
	}

	/**
	 * Position of the top item at the last paint: its top-level index, and its index among its
	 * siblings, or -1 for a top-level item.
	 */
	private int _parentID = 0;
	private int _childID = 0;
	/**
	 * Detects scrolling by comparing the current top item with the one at the last paint.
	 * getTopItem has an item to return because the dialog only opens when _fsInfo has rows.
	 */
	public void paintControl(PaintEvent event) 
	{
		TreeItem item = _tree.getTopItem();
		int parentID = 0;
		int childID = 0;
		
		if(item.getParentItem() != null)
		{
			// For a child item, the parent index plus its place among the parent's children.
			parentID = _tree.indexOf(item.getParentItem());
			TreeItem[] items = item.getParentItem().getItems();
			for(int i=0;i<items.length; i++)
			{
				if(items[i].equals(item))
				{
					childID = i;
					break;
				}
			}
				
		}
		else
		{
			parentID = _tree.indexOf(item);
			childID = -1;
		}
		
		// relayout the editors only when the top item has changed
		if(_parentID != parentID || _childID != childID )
		{
			_column2.setWidth(_column2.getWidth());
		}
		
		_parentID = parentID;;
		_childID = childID;
		
		return;
	}
	
	/**
	 * Registered on _dialog in the constructor.
	 */
	public void helpRequested(HelpEvent event) 
	{
		
		processHelpAction();
	}

	/**
	 * Shift with keypad + expands every module row, and Shift with keypad - collapses them; the
	 * modifier mask has to be exactly Shift. After any key, the module column width is re-applied
	 * and the tree is redrawn, so the embedded editors follow the new row positions.
	 */
	public void keyPressed(KeyEvent event) 
	{
		
		
		    if(((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_ADD)))
			{
		    	int i;
		    	for ( i = 0; i < _tree.getItemCount(); i++)
				{
		    		TreeItem item = _tree.getItem(i);
		    		item.setExpanded(true);

				}
		    	
			}
		    
		    else if(((event.stateMask == SWT.SHIFT) & (event.keyCode == SWT.KEYPAD_SUBTRACT)))
			{
		    	int i;
		    	for ( i = 0; i < _tree.getItemCount(); i++)
				{
		    		TreeItem item = _tree.getItem(i);
		    		item.setExpanded(false);

				}
		    	
			}

		   		    	_column2.setWidth(_column2.getWidth());

		    	_tree.redraw();
				_tree.update();
		
		
	}

	public void keyReleased(KeyEvent event) 
	{
		return;
	}
}
