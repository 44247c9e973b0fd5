/*
 * Collects a block prefix, a three-digit number, a short symbol, an access attribute and a
 * language, then asks the opened project to create a new block, or to copy an existing one in
 * save-as mode. The constructor builds the number list and picks the first free number with
 * setDefaultValue. On confirm, processOKAction runs validateInputData and then createNewBlock, and
 * stores the outcome in _newBlock and _iAction for the caller to read. The spinner model and its
 * editor text field are kept in step both ways: stateChanged copies the model into the field, and
 * the overridden step methods copy typed text back into the model. Block numbers are held as
 * zero-padded strings, "001" to "255", or "010" to "255" for data blocks.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.Pilz_JSpinner;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.CreateBlockException;
import com.dravera.ie.iec.gui.facade.IPGBlock;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog for new and save-as blocks; it implements ChangeListener so that spinner value changes
 * reach stateChanged and are mirrored into _spinnerField.
 */
public class PGNewBlock extends BaseDialog implements IAttributes, ChangeListener{
	
	private static final long serialVersionUID = -3523690002166503062L;

	/**
	 * Current block type code, compared against IAttributes.DB. handleNewBlock overwrites it when
	 * the prefix changes, while _sType keeps the type the dialog was opened with.
	 */
	public short _usBlkType;
	
	// GUI elements stored in instance variables
	private short _sType;
	private boolean _isSaveAsDialog = false;
	private boolean _isFSMode;
	private Pilz_Label _lBlockName;

	private Pilz_Label _lBlockShortSymbol;
	private Pilz_Label _blkPrefix;
	protected JPanel _blkNamePanel;
	protected Component _cBlkAttr ;
	protected Component _cBlkDetails;
	protected Component _cBlkLang;
	
	private Pilz_TextField _tBlockShortSymbol;		    
	private Pilz_ButtonGroup _groupAttr;
	private Pilz_ButtonGroup _groupLang;
	private Pilz_JRadioButton _rbRetain;
	private Pilz_JRadioButton _rbReadOnly;
	private Pilz_JRadioButton _rbReadWrite;
	private Pilz_JRadioButton _rbLadder;
	private Pilz_JRadioButton _rbInstructionList;
	private Pilz_JRadioButton _rbFunctionBlock;
	private Pilz_JSpinner _jsBlockName;
	
	private SpinnerListModel _blkNamemodel;
	private Vector _vBlockNameList;
	private JTextField _spinnerField;
	    //------------------------------------------------------------------------------
    // Constants/Member variables
    //------------------------------------------------------------------------------
    private int _iAction = 0;
    /**
     * Result codes stored in _iAction. Its initial 0 equals NOT_OK, so a dialog closed without a
     * created block reports NOT_OK.
     */
    private static final int OK = 1;
    private static final int NOT_OK = 0;
    /**
     * Highest accepted block number for every type. MIN_NUM and MIN_DB_NUM are the lowest for
     * program and data blocks.
     */
    private static final int MAX_NUM = 255;
    private static final int MIN_NUM = 1;
    private static final int MIN_DB_NUM = 10;
    /**
     * Width of a padded block number, used by padZeros and correctBlkNum.
     */
    private static final int MAX_LEN = 3;
    /**
     * Exclusive bound of the list loop, so the last entry is "255", matching MAX_NUM.
     */
    private static final int MAXNUMBER =256;
    private static final String ZERO_PADDING = "000";
    /**
     * Padded forms of the lowest numbers. getMinValue returns them when the typed number is empty.
     */
    private static final String DATA_BLK_NUM = "010";
    private static final String PROG_BLK_NUM = "001";
    private static final String ONE_ZERO_PAD = "0";
    private static final String TWO_ZERO_PAD = "00";
    /**
     * Stays null until processOKAction stores a successfully created block.
     */
    private IPGBlock _newBlock = null;
    /**
     * contains the Id of the block for the SaveAs Functionality
     * 
     */
    private short _oldBlockId = 0;
    /**
     * One shared size object for the name panel, short-symbol field and read-only button.
     */
    private Dimension _longFieldDimension = new Dimension(125,40);

    /**
     * New-block mode. The old block id is only used by saveBlockAs, so 0 is passed.
     */
    public PGNewBlock(Frame frame,short newBlkTyp,Dimension pos, short _sType){
        this(frame,newBlkTyp,pos,_sType,false,(short) 0);
    }
    
    public PGNewBlock(Frame frame,short newBlkTyp,Dimension pos, short _sType, boolean saveAsDialog,
    				  short oldBlockId) {
        super(frame,"title",true,"","");     
        setResizable(false);
        _isSaveAsDialog = saveAsDialog;
        _isFSMode = AppOperationMode.FSmode.getState();
        _usBlkType = _sType;
        this._sType = _sType;
        this._oldBlockId = oldBlockId;
        // The list must exist before setModel. _spinnerField must be fetched before
        // setDefaultValue, because the overridden getNextValue reads its text while searching for
        // a free number.
        InitBlkNameSpinList();
        _jsBlockName.setModel(this._blkNamemodel);
        setRequiredPanelsVisible(getBlkNamePrefix(this._sType));
        _blkPrefix.setText(getBlkNamePrefix(this._sType));
        // The components used from here on (_jsBlockName, _cBlkAttr, _lBlockName, _blkPrefix) are
        // built by createInputPane and must exist once the superclass constructor returns.
        SpinnerListEditor ed = new SpinnerListEditor(_jsBlockName, this);
        _jsBlockName.setEditor(ed);
        _spinnerField =((SpinnerListEditor)_jsBlockName.getEditor()).getTextField();
        _lBlockName.setLabelFor(_spinnerField);
        setDefaultValue(_sType);
        // Shows the chosen default number in the editor field, since setDefaultValue only changes
        // the model.
        _spinnerField.setText(_jsBlockName.getValue().toString());
        createHelpTagsandLocations(); 
        _isSaveAsDialog = saveAsDialog;
    	setVisible(true);
    }
    
    /**
     * Sets the title and help tag depending on whether this is the save-as dialog
     * or the new block dialog
     */
    public void createHelpTagsandLocations() {
    	setHelpLocation(ResUtils.getHelpLocation());
    	// Only save-as mode prefills the short symbol, taken from the tooltip of the active
    	// frame's tree node.
    	if (_isSaveAsDialog) {
    		this.setTitle(this.getResString("SAVE_BLOCK_AS_DLG_TITLE"));
    		this._tBlockShortSymbol.setText(this.getFrameSymbol());
    		this.setHelpTag(this.getNonResStr("HELPTAG_DIA_SAVEAS", false));
    	}
    	else {
    		this.setTitle(this.getResString("CMD_NAME_INTELNEW_BLOCK_TB"));
    		this.setHelpTag(this.getNonResStr("HELPTAG_DIA_NEWBLOCK", false));
    	}
    }
    
    /**
     * Only the "DB" prefix shows and enables the attribute panel. For any other prefix the panel
     * is hidden and the dialog shrinks by its height: a 300-pixel-high dialog with an 80-pixel
     * panel becomes 220.
     */
    private void setRequiredPanelsVisible(String prefix) {
    	if(prefix == "DB"){
    		_rbReadOnly.setEnabled(true);
            _rbReadWrite.setEnabled(true);
            _rbRetain.setEnabled(true);
            _cBlkAttr.setVisible(true);
    	} else {
    		_rbReadOnly.setEnabled(false);
            _rbReadWrite.setEnabled(false);
            _rbRetain.setEnabled(false);
            int height = (int)_cBlkAttr.getSize().getHeight();
            
            _cBlkAttr.setVisible(false);
            setSize(((int)(getSize().getWidth())),
            		((int)(getSize().getHeight()) - height)); //only data blocks have attributes, so hide the panel
    	}
    }

    /**
     * Builds the three sections first, because createPanel places the stored _cBlkDetails and
     * _cBlkAttr components.
     */
    public Component createInputPane() {        
        _cBlkDetails = createDetails();
        _cBlkAttr = createAttr();
        _cBlkLang = createLang();        
        return createPanel();
    }

   /**
    * Places details at the top and attributes at the bottom of a BorderLayout panel, so the
    * attribute panel can be hidden without moving the details.
    */
   public JPanel createPanel(){
       
        JPanel panel = new JPanel(new BorderLayout());

        GridBagConstraints c = new GridBagConstraints();        
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.01;
        c.insets = new Insets(0,0,3,0);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;        
        panel.add(_cBlkDetails,BorderLayout.NORTH);
        
        c.gridy = 1;
        c.insets = new Insets(3,0,6,0);      
        panel.add(_cBlkAttr,BorderLayout.SOUTH);

        return panel;
   }

    /**
     * Builds the name row, with a fixed prefix label beside the number spinner, and the
     * short-symbol row below it.
     */
    public Component createDetails(){
       GridBagConstraints c = new GridBagConstraints();
       JPanel panel = new JPanel(new GridBagLayout());
       panel.setBorder(BorderFactory.createTitledBorder(getResString("CMD_BLOCK_DETAILS_BORDER_DETAILS")));
       c.gridx = 0;
       c.gridy = 0;
       c.weightx = 0.01;    
       c.insets = new Insets(6,6,3,3);
       c.fill = GridBagConstraints.HORIZONTAL;
       c.anchor = GridBagConstraints.CENTER;
       
       _lBlockName = new Pilz_Label(getResString("CMD_BLOCK_NAME"),"","");  
       _lBlockName.setDisplayedMnemonic(getResChar("CMD_BLOCK_SPINNER_MNEMONIC"));
       panel.add(_lBlockName,c); 
       
       // Prefix and spinner share their own grid panel so they stay together as one field in the
       // outer grid.
       _blkNamePanel = new JPanel(new GridBagLayout());       
	   _blkNamePanel.setPreferredSize(_longFieldDimension);
	   
	   // Text is filled in later from getBlkNamePrefix; it is not focusable because the prefix is
	   // not edited here.
	   _blkPrefix = new Pilz_Label("", "", "");
	   _blkPrefix.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));	   
	   _blkPrefix.setFocusable(false);
	   _blkPrefix.setHorizontalAlignment(JLabel.CENTER);
	   _blkPrefix.setPreferredSize(new Dimension(30,23));
	   
	   c.gridx = 0;
	   c.gridy = 0;
	   c.weightx = 0.01;
	   c.weighty = 0.1;
	   c.gridwidth = 1;
	   c.insets = new Insets(0,0,0,10);  
	   c.anchor = GridBagConstraints.EAST;
	   _blkNamePanel.add(_blkPrefix, c);
	   
	   _jsBlockName = new Pilz_JSpinner("",""){
	       
           // Before stepping, the model is set to the zero-padded text the user typed, so the
           // arrows step from the typed number rather than from the last committed value. For
           // example, a typed "7" becomes "007" and the next value is "008". Empty text, or text that
           // pads to no entry of the list, leaves the model as it is.
           public Object getNextValue() {
               String val = _spinnerField.getText();
               if (!(val.equalsIgnoreCase("")) && _vBlockNameList.contains(padZeros(val))) {
                 getModel().setValue(padZeros(val));
               }
               return super.getNextValue();
           }
           public Object getPreviousValue() {
               String val = _spinnerField.getText();
               if (!(val.equalsIgnoreCase("")) && _vBlockNameList.contains(padZeros(val))) {
                 getModel().setValue(padZeros(val));
               }
               return super.getPreviousValue();
           }
       };
	   
       _jsBlockName.setPreferredSize(new Dimension(60,23));
       _lBlockName.setLabelFor(_jsBlockName);
       c.gridx = 1;
       c.gridy = 0;
       c.weightx = 1.0;
       c.weighty = 0.1;
       c.gridwidth = 1;
       c.insets = new Insets(0,0,0,0);
       c.anchor = GridBagConstraints.WEST; 
       _blkNamePanel.add(_jsBlockName, c);
       
       // The same constraints object serves both grids. GridBagLayout copies constraints when a
       // component is added, so later changes do not affect components already placed; values such
       // as weighty 0.1 carry forward to the next add.
       c.gridx = 1;
       c.gridwidth = 2;
	   c.weightx = 0.1;
	   c.insets = new Insets(3,3,6,6); 
	   c.ipadx = 12;
       panel.add(_blkNamePanel,c);
       
       
       c.gridx = 0;
       c.gridy = 1;
       c.weightx = 0.01;    
       c.insets = new Insets(3,6,6,3);
       _lBlockShortSymbol = new Pilz_Label(getResString("CMD_BLOCK_SHORT_SYMBOL")); 
       panel.add(_lBlockShortSymbol,c);
              
       c.gridx = 1;
       c.gridwidth = 2;
       c.weightx = 0.1;
       c.insets = new Insets(3,3,6,6);   
       c.ipadx = 12;
       
       _tBlockShortSymbol = new Pilz_TextField(8,"","");
       _lBlockShortSymbol.setDisplayedMnemonic(getResChar("CMD_BLOCK_SHORTSYM_MNEMONIC"));
       _lBlockShortSymbol.setLabelFor(_tBlockShortSymbol);
       _tBlockShortSymbol.setPreferredSize(_longFieldDimension);
       _tBlockShortSymbol.setFocusable(true);
       panel.add(_tBlockShortSymbol, c);
       
       return panel;
   }

    /**
     * Fills the spinner list with padded numbers from the type's minimum up to 255. A data block
     * gets 246 entries, "010" to "255"; other types get 255 entries, "001" to "255".
     */
    public void InitBlkNameSpinList() {
    	  
    	int minNum;
    	_vBlockNameList = new Vector(MAX_NUM);
    	if(this._usBlkType==IAttributes.DB)
    		minNum = MIN_DB_NUM;
    	else
    		minNum =MIN_NUM;
    	
    	for (int i = minNum; i < MAXNUMBER; i++) {
    		_vBlockNameList.addElement(padZeros(String.valueOf(i)));
    	}
    	_blkNamemodel = new SpinnerListModel(_vBlockNameList);
	}
    
    /**
     * Prepends MAX_LEN minus the length zeros. "7" gains two zeros to become "007", "12" becomes
     * "012", and "" becomes "000". Strings of three or more characters come back unchanged.
     */
    public String padZeros(String value) {
    	int repCount = 0;
		int count = 0;
			int y = value.length();
			// The outer loop runs MAX_LEN - length + 1 times. The inner loop adds one zero on each
			// pass after the first, which gives one zero fewer than the number of passes.
			while (y <= MAX_LEN) {
				while (count < repCount) {
					value = ONE_ZERO_PAD + value;
					count++;
				}
				repCount++;
				y++;
			}
			return (value);
    }
       
   /**
    * Maps type codes 6 to 10 to OB, PB, FB, SB and DB. Any other code yields an empty prefix.
    */
   public String getBlkNamePrefix(short newBlkTyp) {
	        String newBlkTypStr = new String();        
	        switch (newBlkTyp) {
	        case 6:
	        	newBlkTypStr = "OB";
	            break;
	        case 7:
	        	newBlkTypStr = "PB";
	            break;
	        case 8:
	        	newBlkTypStr = "FB";
	            break;
	        case 9:
	        	newBlkTypStr = "SB";
	            break;
	        case 10:
	        	newBlkTypStr = "DB";
	            break;
	        default:
	            break;
	           
	        }
	          return newBlkTypStr;
   }
   private Vector getBlockNames(){
	   Vector names = new Vector();
	   names.add("OB");
	   names.add("PB");
	   names.add("FB");
	   names.add("SB");
	   names.add("DB");
	   return names;
	   
   }

   /**
    * Returns "" when no frame is open. Otherwise it returns the tooltip of the tree node matching
    * the current frame name, which is used as the default short symbol when saving as.
    */
   public String getFrameSymbol() {
	   if (PGMainFrame.getDesktop().getFrameCount() == 0) return "";
	   String frmName = PGMainFrame.getDesktop().getFrameName();
	   return PGMainFrame.getBrowserWin().getProjectStructureTree().getNodeFromTable(frmName).getTooltip();
   }
   
   /**
    * Read/write, read-only and retain share one button group, so exactly one attribute is chosen.
    * Read/write starts selected, matching the default code 2 in createNewBlock.
    */
   public Component createAttr(){        
       JPanel panel = new JPanel(new GridBagLayout());        
       panel.setBorder(BorderFactory.createTitledBorder(getResString("CMD_BLOCK_ATTRIBUTES_BORDER")));
       GridBagConstraints c = new GridBagConstraints();
       _groupAttr = new Pilz_ButtonGroup();
       
       c.gridx = 0;
       c.gridy = 0;
       c.weightx = 0.5;
       c.insets = new Insets(6,6,4,6);
       c.anchor = GridBagConstraints.WEST;
        
       _rbReadWrite = new Pilz_JRadioButton(getResString("CMD_BLOCK_ATTRIBUTE_READ_WRITE"),"",""); 
       _rbReadWrite.setSelected(true);
       _rbReadWrite.setMnemonic(getResChar("CMD_BLOCK_MNEMONIC_READ_WRITE"));
       panel.add(_rbReadWrite,c);
        
       c.gridy = 1;
       c.insets = new Insets(4,6,3,6);
       _rbReadOnly = new Pilz_JRadioButton(getResString("CMD_BLOCK_ATTRIBUTE_READ_ONLY"),"",""); 
       _rbReadOnly.setPreferredSize(_longFieldDimension);
       _rbReadOnly.setMnemonic(getResChar("CMD_BLOCK_MNEMONIC_READ_ONLY"));
       panel.add(_rbReadOnly,c);
        
       
       
       c.gridy = 2;
       c.insets = new Insets(2,6,6,6);
       _rbRetain = new Pilz_JRadioButton(getResString("CMD_BLOCK_ATTRIBUTE_RETAIN"),"","");
       // Retain is offered only when the project reports FS mode.
       if((Application.instance().getProject() ).IsFS())
    	   _rbRetain.setVisible(true);
        else
        	_rbRetain.setVisible(false);
        
       panel.add(_rbRetain,c);
       _groupAttr.add(_rbReadWrite);
       _groupAttr.add(_rbReadOnly);
       _groupAttr.add(_rbRetain);
        return panel;
    }
    
    /**
     * Builds the language choice. Its default comes from the application's default language, and
     * it is read back by setProperties.
     */
    public Component createLang(){
        
        JPanel panel = new JPanel(new GridBagLayout());
        _groupLang = new Pilz_ButtonGroup();
        panel.setPreferredSize(new Dimension(30,110));
        panel.setBorder(BorderFactory.createTitledBorder(getResString("CMD_BLOCK_LANGUAGE_BORDER")));
        
        GridBagConstraints c = new GridBagConstraints();                   
        initRadioButtons();                
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx       = 0.1;         
        c.gridheight    = 1;
        c.insets        = new Insets(6,6,3,6);
        c.fill          = GridBagConstraints.HORIZONTAL;
        c.anchor        = GridBagConstraints.NORTHWEST;
        panel.add(_rbLadder,c);
        
        c.gridy = 1;        
        c.insets = new Insets(3,6,3,6);
        panel.add(_rbInstructionList,c);
        
        c.gridy = 2;
        c.insets = new Insets(3,6,6,6);  
        panel.add(_rbFunctionBlock,c);
        
        _groupLang.add(_rbLadder);
        _groupLang.add(_rbInstructionList);
        _groupLang.add(_rbFunctionBlock);
        
        _rbLadder.setMnemonic(getResChar("LANG_LD_MNEMONIC"));
        _rbFunctionBlock.setMnemonic(getResChar("LANG_FB_MNEMONIC"));
        _rbInstructionList.setMnemonic(getResChar("LANG_IL_MNEMONIC"));
        
        // 1 = instruction list, 2 = ladder, 3 = function block diagram
        switch (IApp.singleton.getInstance().GetDefaultLanguage()) {
        case 1:	
        	_rbInstructionList.setSelected(true);
        	break;
        case 2:
        	_rbLadder.setSelected(true);
        	break;
        case 3:
        	_rbFunctionBlock.setSelected(true);
        	break;
        default:
        	break;
        }
        return panel;
    }

   private void initRadioButtons(){  
       _rbLadder = new Pilz_JRadioButton(getResString("CMD_BLOCK_LANGUAGE_LADDER_LOGIC"),"","");
       _rbInstructionList = new Pilz_JRadioButton(getResString("CMD_BLOCK_LANGUAGE_INSTRUCTION_LIST"),"","");
       _rbFunctionBlock = new Pilz_JRadioButton(getResString("CMD_BLOCK_LANGUAGE_FB"),"","");
   }
   
    /**
     * Validation failure returns early and leaves the dialog open for correction. After validation
     * passes, the dialog closes whether creation succeeds or not.
     */
    public void processOKAction() {
    	if (validateInputData()) {
           IPGBlock B = createNewBlock();
           if (B != null) {
           	setNewBlock(B);
           	setAction(OK);
			// Observers are told the new block's id and name, and the BLOCK_UPDATE_NEEDED state is
			// raised for other views.
			BlockSubject.getInstance().notifyBlockInsert((short) B.getId(),
				 						  B.getName());
			PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);
           }
           else {
           	setAction(NOT_OK);
           }
           
           setVisible(false);
           dispose();
    	}
   	}

	public void processHelpAction() {
		launchHelp();
	}
	
	/**
	 * Leaves _iAction and _newBlock untouched, so the caller reads NOT_OK and null.
	 */
	public void processCancelAction() {
		this.hide();
		this.dispose();
	}
	
	/**
	 * Joins the prefix and the padded number into the block name. It asks the project either to
	 * copy the old block or to create a fresh one, and returns null when the project throws
	 * CreateBlockException.
	 */
	public IPGBlock createNewBlock()
	{
		ValidationSupport validation= new ValidationSupport();
		String sBlkName = _blkPrefix.getText().trim();
		// The corrected number is written back so the field shows what was used: "42" with prefix
		// "PB" gives "042" and the name "PB042".
		String sBlockNo = correctBlkNum(_spinnerField.getText().trim());
		_spinnerField.setText(sBlockNo);
		sBlkName = sBlkName + sBlockNo;
		String sBlkShortSymbol = _tBlockShortSymbol.getText().trim();
		IBlockProperties blockprop = null;
		try{
		short eAttr;
int nAddDbNum=0;         
		// 1 = read only, 2 = read/write, 3 = retain
    	eAttr=2;
        if (_rbReadOnly.isSelected())  {
            eAttr=1;
        } else {
           if (_rbRetain.isSelected())
           {
           	eAttr = 3;
           }
        }
        IProject project = com.dravera.ie.iec.gui.facade.Application.instance().getOpenedProject();
    	IPGBlock block = null;
      
    	// Save-as copies the block identified by _oldBlockId under the new name, with no language
    	// change.
    	if(_isSaveAsDialog){
        	block = project.saveBlockAs(sBlkName, sBlkShortSymbol, this._oldBlockId, eAttr);
    	}else{
            block = project.createBlock(sBlkName,sBlkShortSymbol,eAttr);

            // Only non-data blocks get a language, so data blocks skip setProperties.
            if(getBlockType() != IAttributes.DB)
            {
            	setProperties(sBlkName,sBlkShortSymbol,(short) block.getId());
            }
        }
    	
    	return block;
	
		} catch(CreateBlockException cb) {
			return null;
		}
	
	}
	
	/**
	 * Stores the name, short symbol and language code: 3 for function block, 2 for ladder, and 1
	 * for instruction list. Code 1 is also used when neither of the other two is selected.
	 */
	public void setProperties(String strName, String strShortSymbol, short id){
		 IBlockProperties blockProp = new IBlockProperties();
         blockProp.set_strBlockName(strName);
         blockProp.set_wcShortSymbol(strShortSymbol);
         int type;
         if (_rbFunctionBlock.isSelected()) {
        	 type = 3;
         }else if (_rbLadder.isSelected()){ 
        	 type = 2;
         }else{ 
        	 type = 1;
         } 
         blockProp.set_eLanguage((short)type);
         Application.instance().getProject().SetBlockProperties(id, blockProp);
	}	 
	// Pads the block number with leading zeros
	public String correctBlkNum(String strBlkNum) {
	String corrctBlk = strBlkNum;
	int iLen = strBlkNum.length();
	if (iLen < MAX_LEN) {
		 if (iLen == 1) {
             corrctBlk = TWO_ZERO_PAD + strBlkNum;
         }
         else if (iLen == 2) {
             corrctBlk = ONE_ZERO_PAD + strBlkNum;
         }
		 else
			 corrctBlk = getMinValue(getBlockType());
	}
	return corrctBlk;
	}

	/**
	 * Checks run in a set order: empty and range checks first, then the FS-mode DB002 refusal and
	 * the name-uniqueness check, which run only when the first checks passed. The first failure
	 * shows its message and returns false.
	 */
	public boolean validateInputData() {
		ValidationSupport validation = new ValidationSupport();
		String sBlkName = _blkPrefix.getText().trim();
		String sBlockNo = _spinnerField.getText().trim();
		sBlkName = sBlkName + correctBlkNum(sBlockNo);
		boolean bValidate = validateBlockName();
		if (bValidate) {
			if (this._isFSMode && sBlkName.equals("DB002")) {
				validation.raiseValidationWarning(getResString("CMD_DB_FS"),
					getResString("CMD_ERROR"));
				return false;
			} else if (this.isBlkNameUnique(sBlkName) == false){
				validation.raiseValidationErr(getResString("CMD_UNIQUE"),
											  getResString("CMD_ERROR"));
				return false;				
			}
		}
		// This check runs even when earlier validation failed, so the standard-mode DB004 warning
		// can appear after a range error.
		if (this._isFSMode == false && sBlkName.equals("DB004")) {
			validation.raiseValidationWarning(getResString("CMD_DB_ST"),
											  getResString("CMD_ERROR"));
			return false;
		}
		return bValidate;
	}
	
	/**
	 * Formats the CMD_BLOCK_NO_RANGE message with the type's minimum and 255, for example 10 and
	 * 255 for a data block.
	 */
	public static String getBlockRangeErrorMessage(short _usBlkType){
		Integer maxNum = new Integer(MAX_NUM);
		Integer minNum;
		
		if(_usBlkType == IAttributes.DB)
			 minNum = new Integer(MIN_DB_NUM);
		else
			minNum = new Integer(MIN_NUM);
		
		return ResUtils.getArgString("CMD_BLOCK_NO_RANGE",new Integer[]{minNum,maxNum});
	}
	
	/**
	 * An empty field fails at once with the range message. Otherwise the numeric range check
	 * decides.
	 */
	private boolean validateBlockName(){
        ValidationSupport support = new ValidationSupport();
        boolean valid = true;
         
        if (_spinnerField.getText().trim().length() == 0){
            support.raiseValidationErr(getBlockRangeErrorMessage(getBlockType()), getResString("CMD_ERROR"));
            valid = false;
        }
        if(valid)
        	valid = validateBlockNumber();
      
        return valid;
   }
 
	/**
	 * The type used for the range check comes from the prefix label. For example, "7" with prefix
	 * DB becomes 7, which is below 10 and rejected. Text that is not a number, such as "abc",
	 * fails parsing and shows the same range message.
	 */
	private boolean validateBlockNumber() {
		ValidationSupport support = new ValidationSupport();
		boolean valid = true;
		String name_prefix = _blkPrefix.getText().trim();
		short blkType = getBlkType(name_prefix);
		String blkNo = correctBlkNum(_spinnerField.getText().trim());
		try {
			int blkNum = (new Integer(blkNo)).intValue();
			if (blkType == IAttributes.DB) {
				if ((blkNum > MAX_NUM) || (blkNum < MIN_DB_NUM)) {
					support.raiseValidationErr(	getBlockRangeErrorMessage(getBlockType()), getResString("CMD_ERROR"));
					valid = false;
				}
			} else {
				if ((blkNum > MAX_NUM) || (blkNum < MIN_NUM)) {
					support.raiseValidationErr(getBlockRangeErrorMessage(getBlockType()), getResString("CMD_ERROR"));
					valid = false;
				}
			}
		} catch (NumberFormatException nfe) {
			support.raiseValidationErr(getBlockRangeErrorMessage(getBlockType()), getResString("CMD_ERROR"));
			valid = false;
		}
		
		return valid;
	}
	 
	private boolean isBlkNameUnique(String blkName) {
		return PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique(blkName);	
	}
	
	// Accessor methods
	public short getBlockType() {
		return _usBlkType;
	}
	
	public int getAction() {
		return _iAction;
	}
	
	public void setAction(int iAction) {
		_iAction = iAction;
	}
	
	/**
	 * Suggests an organisation block number not yet used in the project: 101 and then 120 in FS
	 * mode, or 001 and then 020 otherwise. It returns "" when both are taken.
	 */
	private String getReqOBNum(boolean isFSMode) {
		String reqOBNum = "";
		if (isFSMode) {
			if (PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique("OB101") == true) {
				reqOBNum = "101";
			} else if (PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique("OB120")) {
				reqOBNum = "120";
			}
		} else if (PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique("OB001")) {
			reqOBNum = "001";
		} else if (PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique("OB020")) {
			reqOBNum = "020";
		}
		return reqOBNum;
	}
	
	/**
	 * For an organisation block with a free suggested number, that number is used. Otherwise the
	 * current spinner value is tried, and each taken name advances to the next list entry and
	 * retries recursively.
	 */
	private void setDefaultValue(short blkType){
		Application.instance().getAppOperationMode();
		boolean isFSMode = AppOperationMode.FSmode.getState();
		String defaultName = getBlkNamePrefix(blkType);
		String sCurrentNum;
		String reqOBNum = getReqOBNum(isFSMode);
		
		if (defaultName.equals("OB") && reqOBNum.equals("") == false) {
			_jsBlockName.setValue(reqOBNum);
		} else {
			sCurrentNum = padZeros((_jsBlockName.getValue()).toString());
			defaultName = defaultName + sCurrentNum;
			if (PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique(
					defaultName) == true) {
				_jsBlockName.setValue(sCurrentNum);
			} else {
				// The list model returns null past "255", which ends the search and leaves the
				// last value in place. For example, with DB010 taken, the search moves to "011"
				// and checks DB011.
				Object temp = _jsBlockName.getNextValue();
				if (temp != null) {
					sCurrentNum = temp.toString();
					_jsBlockName.setValue(sCurrentNum);
					this.setDefaultValue(blkType);
				} else {
					return;
				}
			}
		}

	}
	
	/**
	 * Called when the block type changes. It re-applies panel visibility and the type code, then
	 * restarts the number search from the start of the list.
	 */
	private void handleNewBlock() {
		String selBlock = _blkPrefix.getText().trim();
		Application.instance().getAppOperationMode();
		AppOperationMode.FSmode.getState();
		setRequiredPanelsVisible(selBlock);
		short blkType = getBlkType(selBlock);
		_usBlkType = blkType;
		if (_isSaveAsDialog) {
			// In save-as mode, OK is disabled when changing between data and non-data types,
			// compared with the original type 10 (data block).
			if (_sType != 10 && selBlock.equals("DB")) {
				btnOK.setEnabled(false);
			} else if (_sType == 10 && !selBlock.equals("DB")) {
				btnOK.setEnabled(false);
			} else {
				btnOK.setEnabled(true);
			}
		}
		_jsBlockName.setValue("001");
		setDefaultValue(blkType);
	}

	/**
	 * Moves the selection to read/write first, so a disabled button is never left selected.
	 */
	public void disableRetainButton() {
		if (_rbRetain.isSelected()) {
			_rbReadWrite.setSelected(true);
		}
		_rbRetain.setEnabled(false);
	}
	
	public void enableRetainButton() {
		_rbRetain.setEnabled(true);
	}
	
	private String getMinValue(short blockType) {
		String sMinValue = new String();
		if(blockType == IAttributes.DB)
			sMinValue = DATA_BLK_NUM;
		else
			sMinValue = PROG_BLK_NUM;
		return sMinValue;
	}
	
	/**
	 * Matches the prefix against localised resource strings. Any unmatched text, including an
	 * empty prefix, is treated as a data block.
	 */
	private short getBlkType(String blkPrefix) {
		short blkType = 0;
		if (blkPrefix.equals(getResString("PG_INTER_PB_49"))) {
			blkType = IAttributes.PB;
		} else if (blkPrefix.equals(getResString("PG_INTER_OB_50"))) {
			blkType = IAttributes.OB;
		} else if (blkPrefix.equals(getResString("PG_INTER_FB_51"))) {
			blkType = IAttributes.FB;
		} else if (blkPrefix.equals(getResString("PG_INTER_SB_52"))) {
			blkType = IAttributes.SB;
		} else {
			blkType = IAttributes.DB;
		}
		return blkType;
	}
	
	//******************************************************** 
	/**
	 * Fetches a resource string from the property file
	 * @param key
	 * @return resource string
	 */
	public String getResString(String key) {
		return PilzResourceManager.instance().getResourceString(key);
	}
		
	/**
	 * Fetches a resource string from the property file
	 * @param key
	 * @param addShortcut
	 * @return resource string
	 */
	public String getNonResStr(String key, boolean addShortcut) {
		// Same lookup as getResString, with addShortcut passed through to the resource manager.
		return PilzResourceManager.instance().getResourceString(key, addShortcut);
	}
	
	//******************************************************** 
	public char getResChar(String key) {
		return PilzResourceManager.instance().getResourceChar(key);
	}

	//******************************************************** 
  	//*** To Handle the Spinner Value **********************
	public void stateChanged(ChangeEvent e) {
		
		// Mirrors a new spinner value into the editor field, which createNewBlock and the
		// validators read instead of the model.
		if (e.getSource() instanceof JSpinner) {
			JSpinner spinner = (JSpinner)e.getSource();
			_spinnerField.setText(spinner.getValue().toString());
		}
	}
	
	public JSpinner getSpinner() {
		return _jsBlockName;
	}
	
	/**
	 * This function returns the block that was created
	 * when the dialog was confirmed
	 * @return newBlock
	 */
	public IPGBlock getNewBlock() {
		// Null when the dialog was cancelled or block creation failed.
		return _newBlock;
	}
	
	/**
	 * Sets the newly created Block
	 * @param newBlock
	 */
	protected void setNewBlock(IPGBlock newBlock) {
		_newBlock = newBlock;
	}
	
	//********************************************************
	class ComboActionListener implements ActionListener {
		PGNewBlock adaptee;
		ComboActionListener(PGNewBlock adaptee){
			this.adaptee = adaptee;
		}
		/**
		 * Relays any action event from its source to handleNewBlock, which re-reads the prefix
		 * label.
		 */
		public void actionPerformed(ActionEvent e){
			adaptee.handleNewBlock();
		}
	}
	
	//*******************************************************
	class EscapeAction extends AbstractAction {
		/* This class has overloaded actionPerformed() method
		 * which closes the Dialog
		 */
		PGNewBlock _dialog;
		EscapeAction(PGNewBlock dialog) {
			_dialog = dialog;
		}
		
		/**
		 * Takes the same path as processCancelAction, so no block is created and _iAction stays
		 * NOT_OK.
		 */
		public void actionPerformed(ActionEvent ae) {
			_dialog.processCancelAction();
		}
	}
	
	//*******************************************************
	class EnterAction extends AbstractAction {
		/* This class has overloaded actionPerformed() method
		 * which confirms the Dialog
		 */
		PGNewBlock _dialog;
		EnterAction(PGNewBlock dialog) {
			_dialog = dialog;
		}
		
		/**
		 * Invalid input keeps the dialog open, because processOKAction closes it only after
		 * validation passes.
		 */
		public void actionPerformed(ActionEvent ae) {
			_dialog.processOKAction();
		}
	}
}
