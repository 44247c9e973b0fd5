/*
 * Renames the block selected in the project structure tree: the user picks a new three-digit
 * number behind a fixed prefix and may change the short symbol. The constructor reads the selected
 * node's name and fills a spinner with every allowed padded number. A document listener keeps OK
 * disabled while the typed number matches the current one. On OK, saveBlockName pads the number
 * and runs validateInputData (length, range, uniqueness, reserved names); setNewDetails then
 * renames the block in the project, and the tree node is deleted and re-added under the new id.
 * The FS operation mode decides which tree hash table is used throughout.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.Pilz_JSpinner;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.QueryUserResult;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.MaskFormatter;

/**
 * Dialog which lets the user rename the selected block (block number and
 * short symbol) in the project structure tree.
 */

public class PGRenameBlockDialog
  extends BaseDialog
  implements IAttributes {
    private short us_NewBlockId;

    /**
     * Allowed block numbers as three-digit strings, built by InitBlkNameSpinList; it backs the
     * spinner model and lets the arrow handlers check typed text before stepping.
     */
    private Vector _vBlockNameList;

    private Pilz_Label _lBlockName;

    private Pilz_Label _lBlockShortSymbol;

    private Pilz_TextField _tBlockShortSymbol;

    /**
     * Full block name, prefix plus number; rebuilt by saveBlockName, validateInputData and
     * saveShortName, and read by isBlkNameUnique and setNewDetails.
     */
    private String _sBlockName;

    /**
     * Operation mode captured once in the constructor and used by validateInputData for the
     * reserved-name checks; other methods read the mode again themselves.
     */
    private boolean bFSMode;
    
    private Pilz_JSpinner _jsBlockName;
    
    protected JPanel _blkNamePanel;
    
    private Component _cBlkDetails;
    
    private Pilz_TextField _blkPrefix;
    
    private MaskFormatter _formatter;
    
    private SpinnerListModel _blkNamemodel;
    
    /**
     * Text field of the spinner's editor; every read of the typed number goes through it, and the
     * document listener on it drives the OK button.
     */
    private JTextField spinnerField;


    private int _iAction = 0;

    public static final int OK = 1;
private Dimension longField = new Dimension(150,40);

    public static final int CANCEL = 0;

    /**
     * Highest accepted block number for every prefix.
     */
    private static final int MAX_NUM = 255;

    private static final int MIN_NUM = 1;

    /**
     * Lowest accepted number when the prefix is "DB"; other prefixes start at MIN_NUM.
     */
    private static final int MIN_DB_NUM=10;

    /**
     * Width that block numbers are padded to and the shortest length validateBlockName accepts.
     */
    private static final int MAX_LEN = 3;

    /**
     * Exclusive upper bound of the spinner list, so the list ends at 255, matching MAX_NUM.
     */
    private static final int MAXNUMBER = 256;

    private static final String ZERO_PADDING = "000";

    private static final String ONE_ZERO_PAD = "0";

    private static final String TWO_ZERO_PAD = "00";

    /**
     * Used by correctBlkNum when the number field is empty: this value for DB, _strProgBlkNum for
     * any other prefix.
     */
    private static final String _strDataBlkNum = "000";

    private static final String _strProgBlkNum = "001";

    private String prefix;
    /**
     * Prefix plus number of the block as the dialog opened; compared in changeShortName.
     */
    private String _sCurrentName;

    private String _sShortName;
    /**
     * Value RenameBlock returns when the rename fails; checked in setNewDetails and saveBlockName.
     */
    private final short RENAME_ERROR_CODE = -1;

    /**
     * Sets the dialog up for the selected block: the prefix field shows sPrefix, the spinner
     * starts at the selected node's number and the short-symbol field at sShortName. The dialog is
     * shown as the last step of construction.
     */
    public PGRenameBlockDialog( Frame frame, short us_BlockId,Dimension ds, String sPrefix,String sShortName)
    {
        super((PGMainFrame)(PGMainFrame
                .instance()), getResString( "PG_RENAME_TITLE" ),
                true, getI18NResString( "HELPTAG_DIA_RENAMEBLOCK" ),
                ResUtils.getHelpLocation() );
        setResizable( false );

        Application.instance().getAppOperationMode();

        bFSMode = AppOperationMode.FSmode.getState();
        prefix = sPrefix;
        // _blkPrefix, _jsBlockName and _lBlockName are assigned in createDetails, so they must
        // already exist when construction reaches this point.
        _blkPrefix.setText(prefix);
        // The list depends on prefix, so it is built only after prefix is assigned.
        InitBlkNameSpinList();
         _jsBlockName.setModel(_blkNamemodel);
         
         SpinnerListEditor editor = new SpinnerListEditor(_jsBlockName,this);
         _jsBlockName.setEditor(editor);
         spinnerField = ((SpinnerListEditor)_jsBlockName.getEditor()).getTextField();
         _lBlockName.setLabelFor(spinnerField);
         spinnerField.requestFocusInWindow();
         // The listener is added before the text is set, so setting the current number below runs
         // it once; OK stays disabled until the typed number differs.
         spinnerField.getDocument().addDocumentListener(new SpinnerFocusListener(this));
         spinnerField.setText(setDefaultValue());
     _sShortName=sShortName;    
     _tBlockShortSymbol.setText(_sShortName);
     _tBlockShortSymbol.setFocusable(true);
     btnOK.setEnabled(false);
     _sCurrentName = prefix+setDefaultValue();
        setVisible( true );
    }
    
    /**
     * Returns the selected tree node's name without its first two characters, e.g. "DB005" gives
     * "005". The selection must be a PGTreeNode whose name has at least two characters; it is read
     * afresh on every call.
     */
    private String setDefaultValue(){
    String  defaultStr = ((PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree()
            .getLastSelectedPathComponent()).getName();
    defaultStr = defaultStr.substring(2);
    return defaultStr;
    }

    public Component createInputPane() {
        JPanel panel = new JPanel(new BorderLayout());
        _cBlkDetails = createDetails();
        panel.add(_cBlkDetails, BorderLayout.NORTH);
       
        return panel;

    }

    /**
     * Builds a two-row grid: the rename label beside a sub-panel holding the read-only prefix and
     * the number spinner, then the short-symbol label beside its text field. One
     * GridBagConstraints object is reused for both panels, so values not reset carry over, e.g.
     * anchor WEST and ipadx 12 also apply to the short-symbol label.
     */
    public Component createDetails() {
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel detailsPanel = new JPanel(new GridBagLayout());
        detailsPanel.setBorder(BorderFactory.createTitledBorder(
                getResString("CMD_BLOCK_DETAILS_BORDER_DETAILS")));

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.01;
        gbc.insets = new Insets(6, 6, 3, 3);
        gbc.fill = gbc.HORIZONTAL;
        gbc.anchor = GridBagConstraints.CENTER;
        _lBlockName = new Pilz_Label(getResString("CMD_BLOCK_RENAME"));
        _lBlockName.setDisplayedMnemonic(getResChar("CMD_BLOCK_SPINNER_MNEMONIC"));
        detailsPanel.add(_lBlockName, gbc);

        // Block Name panel
        _blkNamePanel = new JPanel(new GridBagLayout());
        _blkNamePanel.setPreferredSize(longField);
        // The prefix is only displayed: it cannot be edited and is kept out of focus traversal.
        _blkPrefix = new Pilz_TextField(3, "", "");
        _blkPrefix.setEditable(false);
        _blkPrefix.setFocusable(false);
        _blkPrefix.setHorizontalAlignment(JTextField.CENTER);
        _blkPrefix.setPreferredSize(new Dimension(40,23));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 0.01;
        gbc.weighty = 0.1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 0, 0, 10);
        gbc.anchor = GridBagConstraints.EAST;
        _blkNamePanel.add(_blkPrefix, gbc);
        // The arrow handlers first copy the typed text, padded to three digits, into the model so
        // that stepping starts from what the user typed. SpinnerListModel.setValue rejects values
        // that are not in the list, so typed text that pads to no entry is left out.
        _jsBlockName = new Pilz_JSpinner("",""){
        
                public Object getNextValue(){
                    String value = spinnerField.getText();
                    if (_vBlockNameList.contains(padZeros(value)))
                      this.getModel().setValue(padZeros(value));
                    // At either end of the list SpinnerListModel returns null, so stepping past
                    // 255 or below the first entry leaves the value as it is.
                    return super.getNextValue();
                }
                
                 public Object getPreviousValue(){
                    String value = spinnerField.getText();
                    if (_vBlockNameList.contains(padZeros(value)))
                      this.getModel().setValue(padZeros(value));
                    return super.getPreviousValue();
                }
            };

        
         _jsBlockName.setPreferredSize(new Dimension(60,23));
         _lBlockName.setLabelFor(_jsBlockName);
         gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 0.1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        _blkNamePanel.add(_jsBlockName, gbc);
        


        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0.1;
        gbc.insets = new Insets(3, 3, 6, 6);
        gbc.ipadx = 12;
        // gridy is still 0 from the label row, so the name panel sits to the right of the rename
        // label.
        detailsPanel.add(_blkNamePanel, gbc);

        // Short Symbol
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 0.01;
        gbc.insets = new Insets(3, 6, 6, 3);
        _lBlockShortSymbol = new Pilz_Label(
                getResString("CMD_BLOCK_RENAME_SHORT_SYMBOL"));
        _lBlockShortSymbol.setDisplayedMnemonic(getResChar("CMD_BLOCK_RENAME_SHORT_MNEMONIC"));
        detailsPanel.add(_lBlockShortSymbol, gbc);
        gbc.gridx = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0.1;
        gbc.insets = new Insets(3, 3, 6, 6);
        gbc.ipadx = 12;

        // Backs the short-symbol field with a PPDocument built with 8, matching the field's 8
        // columns.
        PPDocument _shortName = new PPDocument(8);
        _tBlockShortSymbol = new Pilz_TextField(8, "", "");
        _tBlockShortSymbol.setDocument(_shortName);
        _lBlockShortSymbol.setDisplayedMnemonic(getResChar("CMD_BLOCK_SHORT_MNEMONIC"));
        _lBlockShortSymbol.setLabelFor( _tBlockShortSymbol); 
        _tBlockShortSymbol.setPreferredSize(longField);
        _tBlockShortSymbol.setFocusable(true);
        detailsPanel.add(_tBlockShortSymbol, gbc);
        return detailsPanel;
    }

    /**
     * bValid starts false, so saveBlockName runs on every OK; success closes the dialog, and
     * failure keeps it open with focus back on the number.
     */
    public void processOKAction() {
        boolean bValid = false;
        int iStatus = 1;
        if (!bValid) {
            bValid =  saveBlockName();
              
        }
       
        if (bValid) {
            dispose();

        } else
        {
         spinnerField.requestFocusInWindow();
        }        
    }

    public void processHelpAction() {
        launchHelp();
    }

    public void processCancelAction() {
       dispose();
    }

    /**
     * Fills the list with every number from the minimum up to MAXNUMBER - 1, padded: prefix "DB"
     * gives "010" to "255" (246 entries), any other prefix "001" to "255" (255 entries). The list
     * is then wrapped in a new SpinnerListModel. prefix must be set before the call.
     */
    public void InitBlkNameSpinList() {
        _vBlockNameList = new Vector( MAX_NUM );
        int iMinNum = MIN_NUM;
        if ( prefix.equals( "DB" ) )
        {
            iMinNum = MIN_DB_NUM;
        }
        else
        {
            iMinNum = MIN_NUM;
        }
        for (int iCounter =iMinNum ; iCounter < MAXNUMBER; iCounter++)
        {
           String sCounter =   padZeros(String.valueOf( iCounter ));;
           
          _vBlockNameList.addElement( sCounter );
        }
         _blkNamemodel = new SpinnerListModel( _vBlockNameList );
    }

    /**
     * Left-pads blockid with zeros to MAX_LEN characters. The outer loop runs MAX_LEN - length + 1
     * times and the first pass adds nothing, so "5" gets two zeros ("005"), "15" gets one ("015")
     * and an empty string becomes "000". Text of three or more characters comes back unchanged.
     */
    public String padZeros(String blockid) {
        int iSecBlkId = blockid.length();
        int iZerosCounter = 0, k = 0;
        // k is not reset, so each outer pass adds at most one zero
        for (int j = iSecBlkId; j <= MAX_LEN; j++)
        {
            for (; k < iZerosCounter; k++)
            {
                blockid = "0" + blockid;

            }
            iZerosCounter++;

        }
        return blockid;

    }
   
    

    /**
     * Saves the rename in this order: normalize and write back the number, validate, rename the
     * block in the project, then replace the tree node and refresh the program structure. Returns
     * false when validation fails, when RenameBlock returns RENAME_ERROR_CODE, or when
     * setNewDetails throws RenameException.
     */
    public  boolean saveBlockName()
    {
        String sPrefix = _blkPrefix.getText();
		String sBlkNum = spinnerField.getText().trim();
		
		sBlkNum = correctBlkNum(sBlkNum);
		// Writing the padded text back runs the document listener, which re-evaluates OK, and the
		// validators that read spinnerField then see the padded number.
		spinnerField.setText(sBlkNum);
        
        String sShortSymbol = _tBlockShortSymbol.getText().trim();
        
        _sBlockName = sPrefix + sBlkNum;
        
        boolean bValid = validateInputData();
        if(bValid){
        
          try{
        PGBrowserTree browserTree =  PGMainFrame.getBrowserWin().getProjectStructureTree();
        PGTreeNode LastSelectedNode=(PGTreeNode)browserTree.getLastSelectedPathComponent();
        short blockId = LastSelectedNode.getBlockID();
        String old_name = LastSelectedNode.getName();
        
    	Application.instance().getAppOperationMode();

    	boolean bFSMode = AppOperationMode.FSmode.getState();
        PGTreeNode delNode = null;
        
        // node_flag records which table the node came from, 0 for FS and 1 for ST, and selects the
        // adapter kind below.
        int node_flag=1;
          if(bFSMode){
             // The node is looked up by its old name before the rename, while that name is still
             // the table key.
             delNode = browserTree.getNodeFromFStable(old_name);
             node_flag=0;
             }
          else{
              delNode = browserTree.getNodeFromSTtable(old_name);
              node_flag=1;
              }
        
            short newblockId = setNewDetails(blockId, _sBlockName, sShortSymbol);
            if (newblockId != RENAME_ERROR_CODE ) {
                    System.out.println("prent node"+delNode.getParent());
                    // The old node is removed and a new one added from the adapter for newblockId,
                    // so the tree shows the name and short symbol the project now holds.
                    browserTree.deleteNode(delNode);
                    
                    /*---- Re-add the renamed block and update the program structure ----*/
                    BlockPropertiesAdapter bpa = BlockAdapterCash.get().getBlockPropertiesAdapter(newblockId,((node_flag==1)?1:0));
                    if(bFSMode){
                    
                    	browserTree.addNewFSBlock(bpa.getBlockName(),
                        		  bpa.getShortSymbol(),
                        		  bpa.getShortSymbol(),
                                  newblockId,
                                  getBlkType(bpa.getBlockName()),
                                  bpa.getBlockCategory(),
                                  bpa.getIcon());
                    }else{
                    	browserTree.addNewSTBlock(bpa.getBlockName(),
                      		  bpa.getShortSymbol(),
                      		  bpa.getShortSymbol(),
                                newblockId,
                                getBlkType(bpa.getBlockName()),
                                bpa.getBlockCategory(),
                                bpa.getIcon());
                    }
                    
                    // The old name is dropped from the mode's table only after the new block has
                    // been added.
                    if(bFSMode)
                    	browserTree.getFsHashTable().remove(old_name);
                    else
                    	browserTree.getStHashTable().remove(old_name);
                    
                    
                    PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();

            }else
             return false;
            
          }catch(RenameException rnexp)
          {
          return false;
          }
        
        }
        else{
        
        // On invalid input the field is reset to the current number, which also disables OK
        // through the listener.
        spinnerField.setText(setDefaultValue());
        spinnerField.requestFocusInWindow();
        }
        
        return bValid;
    }
    
    
	/**
	 * Pads a one- or two-character number with zeros, e.g. "7" to "007" and "42" to "042". An
	 * empty string becomes getMinValue's result, "000" for DB and "001" otherwise, and three or
	 * more characters are returned as they are. For DB the empty-input result "000" then fails the
	 * range check, since DB numbers start at 10.
	 */
	public String correctBlkNum(String sBlkNum) {

		int iCurrCharCnt = sBlkNum.length();
		if (iCurrCharCnt < 3) {
			if (iCurrCharCnt == 1) {
				sBlkNum = "00" + sBlkNum;
			}
			else if (iCurrCharCnt == 2) {
				sBlkNum = "0" + sBlkNum;

			}
			else {
				sBlkNum = getMinValue(getBlockType());
			}
		}
		return sBlkNum;
	}


/**
 * Picks the fallback number by block type: "DB" gives _strDataBlkNum, and any other type, null
 * included, gives _strProgBlkNum.
 */
private String getMinValue(String sBlkType){
	
			String sBlkNo = new String();
		
		if("DB".equals(sBlkType)){
			sBlkNo = _strDataBlkNum;
		} else {
			 sBlkNo = _strProgBlkNum;
		}
		
		return sBlkNo;
		
	}


 /**
  * Asks the project to rename blockId, then copies the new name and short symbol into the
  * properties read before the rename and stores them under newblockId. The shared QueryUserResult
  * is set to true first; if it is no longer OK after RenameBlock, RenameException aborts before
  * any properties are written. Returns the new id, or RENAME_ERROR_CODE unchanged.
  */
 private short setNewDetails( short blockId,String name,String shortName  ) throws RenameException {
       QueryUserResult.getSoleInstance().setResult( true );
       


        // Properties are read under the old id, before the rename.
        IBlockProperties props = Application.instance().getProject()
                .GetBlockProperties( blockId);
        // Rename  Block information
        short newblockId= Application.instance().getProject()
                .RenameBlock( blockId, _sBlockName,shortName );
        if(!QueryUserResult.getSoleInstance().isOk()){
       throw new RenameException();
        }
        if( newblockId != RENAME_ERROR_CODE )
          {                                // Update block name and short symbol
           // Listeners are notified with the old block id.
           BlockSubject.getInstance().notifyBlockContentChanged( blockId,"");
            props.set_strBlockName( _sBlockName );
            props.set_wcShortSymbol( shortName );
            Application.instance().getProject().SetBlockProperties( newblockId,
                    props );
          }
        return newblockId;
    }
  
  /**
   * Writes the short symbol of the selected block into its node tooltip and its project properties
   * without renaming it. It also rebuilds _sBlockName from the prefix and the trimmed, unpadded
   * number.
   */
  public void saveShortName(){
  String sPrefix = _blkPrefix.getText();
  String sBlkNum = spinnerField.getText().trim();
  String sShortSymbol = _tBlockShortSymbol.getText().trim();
  
  _sBlockName = sPrefix + sBlkNum;
  
  PGTreeNode currentNode = (PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree()
                         .getLastSelectedPathComponent();
  currentNode.setTooltip(sShortSymbol);
  IBlockProperties props = Application.instance().getProject().GetBlockProperties(currentNode.getBlockID());
  props.set_wcShortSymbol(sShortSymbol);
  Application.instance().getProject().SetBlockProperties(currentNode.getBlockID(),props);
  
  }
  
  
  /**
   * Compares _sBlockName with the name at open, and the trimmed short-symbol text with the same
   * field's raw text; the result is true only when both tests pass.
   */
  public boolean changeShortName(){
  
  String sShortSymbol = _tBlockShortSymbol.getText().trim();
  boolean bSchange = false;
  if(_sCurrentName.equals(_sBlockName) && !sShortSymbol.equals(_tBlockShortSymbol.getText())){
    bSchange = true;
  }
  return bSchange;
  }
    


    /**
     * Rebuilds _sBlockName from the corrected number, checks length and range, then checks
     * uniqueness only if those pass. The reserved-name checks run regardless, so one call can show
     * more than one message: DB002 is refused in FS mode and DB004 outside it, based on bFSMode
     * from the constructor.
     */
    public boolean validateInputData() {
        ValidationSupport vs = new ValidationSupport();

        String sPrefix = _blkPrefix.getText();
		String sBlkNum = spinnerField.getText().trim();
		
		sBlkNum = correctBlkNum(sBlkNum);
        _sBlockName = sPrefix + sBlkNum;
        
        boolean bValid = validateBlockName();
        if (bValid ) {
            if (!isBlkNameUnique()) {
                String sTmp = getResString("CMD_UNIQUE");
                String sTitle = getResString("CMD_ERROR");
                vs.raiseValidationErr(sTmp, sTitle);
                bValid = false;
            }
        }

        if (bFSMode && _sBlockName.equals( "DB002" )) {
            String sTmp = getResString("CMD_DB_FS");
            String sTitle = getResString("CMD_ERROR");
            vs.raiseValidationWarning(sTmp, sTitle);
            bValid = false;
        }

        if (!bFSMode && _sBlockName.equals( "DB004" )) {
            String sTmp = getResString("CMD_DB_ST");
            String sTitle = getResString("CMD_ERROR");
            vs.raiseValidationWarning(sTmp, sTitle);
            bValid = false;
        }

        return bValid;
    }

    /**
     * Decides from its current name whether the selected block may be renamed at all: DB007 and
     * DB008 never, DB001 to DB003 not in FS mode, DB000 and DB004 not outside FS mode. Every other
     * name is permitted, and the mode is read afresh.
     */
    public boolean renameSystemBlocks() {

       ValidationSupport vs = new ValidationSupport();
       boolean bPermitRename = true;
        Application.instance().getAppOperationMode();
        boolean bFsMode = AppOperationMode.FSmode.getState();

		String sTreeNodeValue = ((PGTreeNode)PGMainFrame.getBrowserWin().getProjectStructureTree()
		                               .getLastSelectedPathComponent()).getName();

        if (sTreeNodeValue.equals( "DB007" ) || sTreeNodeValue.equals( "DB008" )) {
            bPermitRename = false;
        }
        else if (bFsMode && sTreeNodeValue.equals( "DB001" )) {
            bPermitRename = false;
        }
        else if (bFsMode && sTreeNodeValue.equals( "DB002" )) {
            bPermitRename = false;
        }
        else if (bFsMode && sTreeNodeValue.equals( "DB003" )) {
            bPermitRename = false;
        }
        else if (sTreeNodeValue.equals( "DB000" ) && !bFsMode) {
            bPermitRename = false;
        }
        else if (sTreeNodeValue.equals( "DB004" ) && !bFsMode) {
            bPermitRename = false;
        }

        return bPermitRename;
    }

    /**
     * Rejects numbers shorter than MAX_LEN before the numeric check. When reached through
     * saveBlockName, the field already holds corrected text of at least three characters, so the
     * range test decides.
     */
    private boolean validateBlockName() {
        ValidationSupport vs = new ValidationSupport();
        boolean bValid = true;
		String sBlkNum = spinnerField.getText().trim();
        if (sBlkNum.length() < MAX_LEN) {
            String sTmp = getResString("CMD_BLOCK_NO_LENGTH");
            String sTitle = getResString("CMD_ERROR");
            vs.raiseValidationErr(sTmp, sTitle);
            bValid = false;
        }
		if(bValid)
		{
			bValid = validateBlockNumber();
		}
        return bValid;
    }

    /**
     * Parses the field and checks it against the prefix's range: 1 to 255, or 10 to 255 for DB.
     * For example "300", or "005" with prefix DB, gets the range message for the block's type.
     * Text that is not an integer, such as "1a2", lands in the NumberFormatException branch and
     * gets the length message.
     */
    private boolean validateBlockNumber() {
        ValidationSupport vs = new ValidationSupport();
        boolean bValid = true;
        String sBlockName = spinnerField.getText().trim();
        try
        {
            int iBlockNo = new Integer( sBlockName ).intValue();

            if (iBlockNo > MAX_NUM || ( !prefix.equals( "DB" ) && iBlockNo < MIN_NUM )
                    || ( prefix.equals( "DB" ) && iBlockNo < MIN_DB_NUM ))
            {
                String sTmp = PGNewBlock.getBlockRangeErrorMessage( getBlkType(
                        getBlockName() ) );

                String sTitle = getResString("CMD_ERROR");

                vs.raiseValidationErr( sTmp, sTitle );

                bValid = false;
            }

        }
        catch (NumberFormatException e)
        {
            String sTmp = getResString("CMD_BLOCK_NO_LENGTH");
            String sTitle = getResString("CMD_ERROR");
            vs.raiseValidationErr(sTmp, sTitle);
            bValid = false;

        }
        return bValid;
    }

    /**
     * Checks _sBlockName against the current mode's hash table of the browser tree. A name equal
     * to the selected node's own toString counts as unique, so keeping a block's own name is not a
     * clash. The two mode tests are separate ifs, and each reads the mode again.
     */
    public boolean isBlkNameUnique() {

        boolean bUnique = true;
        Application.instance().getAppOperationMode();
        if ( AppOperationMode.FSmode.getState() )
        {
           Hashtable fsTable = PGMainFrame.getBrowserWin().getProjectStructureTree()
                   .getFsHashTable();
           String nodeName = ((PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree()
                  .getLastSelectedPathComponent()).toString();
           if(_sBlockName.equals(nodeName)){
           bUnique = true;
           }else if ( fsTable.containsKey( _sBlockName ) )
            {
                bUnique = false;
            }
        }
        Application.instance().getAppOperationMode();
        if ( !AppOperationMode.FSmode.getState() )
        {
            Hashtable stTable = PGMainFrame.getBrowserWin().getProjectStructureTree()
                    .getStHashTable();
            String nodeName = ((PGTreeNode) PGMainFrame.getBrowserWin().getProjectStructureTree()
                   .getLastSelectedPathComponent()).toString();
            if(_sBlockName.equals(nodeName)){
             bUnique = true;
            }else if ( stTable.containsKey( _sBlockName ) )
            {
                bUnique = false;
            }
        }

        return bUnique;
    }

    public String getBlockName() {
        return _sBlockName;
    }

    public String getBlockType() {
        return prefix;
    }

    public short getBlockId() {
        return us_NewBlockId;
    }

/**
 * Maps a full block name to a type by testing it, in order, for a prefix match against four
 * resource strings; any other name counts as DB.
 */
public short getBlkType( String sBlockName ) {

        int iBlockType = IAttributes.PB;

        if (sBlockName.startsWith( PilzResourceManager.instance()
                .getResourceString( "PG_INTER_PB_49" ) ))
        {
            iBlockType = IAttributes.PB;
        }
        else if (sBlockName.startsWith( PilzResourceManager.instance()
                .getResourceString( "PG_INTER_OB_50" ) ))
        {
            iBlockType = IAttributes.OB;
        }
        else if (sBlockName.startsWith( PilzResourceManager.instance()
                
                .getResourceString( "PG_INTER_FB_51" ) ))
        {
            iBlockType = IAttributes.FB;
        }
        else if (sBlockName.startsWith( PilzResourceManager.instance()
                .getResourceString( "PG_INTER_SB_52" ) ))
        {
            iBlockType = IAttributes.SB;
        }
        else
        {
            iBlockType = IAttributes.DB;
        }

        return (short)iBlockType;

    }


    public void setAction( int iAction ) {
        _iAction = iAction;
    }

    /**
     * Switches the shared operation mode to FS if it is not already in FS.
     */
    private void changeMode() {
        Application.instance().getAppOperationMode();
        if (!AppOperationMode.FSmode.getState()) 
        {
            Application.instance().getAppOperationMode();
            AppOperationMode.FSmode.setState( true );
        }
    }

    private static int getResChar( String sResId ) {
        return PilzResourceManager.instance().getResourceChar( sResId );
    }

    private static String getResString( String sResId ) {
        return PilzResourceManager.instance().getResourceString( sResId );
    }

    private static String getI18NResString( String sResId ) {
        return PilzResourceManager.instance().getResourceString( sResId, false );
    }

    /**
     * Same mapping as getBlkType(String), but compares the dialog's prefix for exact equality
     * rather than as the start of a name.
     */
    public short getBlkType() {
      int iBlockType = IAttributes.PB;

      if (getBlockType().equals( PilzResourceManager.instance().getResourceString("PG_INTER_PB_49"))) 
      {
          iBlockType = IAttributes.PB;
      }
      else if (getBlockType().equals( PilzResourceManager.instance().getResourceString("PG_INTER_OB_50")))
      {
          iBlockType = IAttributes.OB;
      }
      else if (getBlockType().equals( PilzResourceManager.instance().getResourceString("PG_INTER_FB_51")))
      {
          iBlockType = IAttributes.FB;
      }
      else if (getBlockType().equals( PilzResourceManager.instance().getResourceString("PG_INTER_SB_52")))
      {
          iBlockType = IAttributes.SB;
      }
      else 
      {
          iBlockType = IAttributes.DB;
      }
        return (short)iBlockType;
    }

    public String getNonResStr( String sResId , boolean b) {
        return PilzResourceManager.instance().getResourceString( sResId , b);
    }
    
    
    /**
     * Re-evaluates the OK button after every edit of the spinner text. The padded text is compared
     * with the selected node's current number, and OK is enabled only when they differ; typing "5"
     * while block "DB005" is selected keeps it disabled.
     */
    class SpinnerFocusListener implements DocumentListener{
        PGRenameBlockDialog dialog = null;
        SpinnerFocusListener( PGRenameBlockDialog dialog){
            this.dialog = dialog;
        
        }
        public void insertUpdate(DocumentEvent e){
            update(e);
        }
        public void removeUpdate(DocumentEvent e){
            update(e);
        }
        public void changedUpdate(DocumentEvent e){
            update(e);
        }
        public void update(DocumentEvent d){
        // Any exception while reading the selection or comparing is ignored, which leaves OK as it
        // was.
        try{
            String name = padZeros(spinnerField.getText());
           if(name.equals(dialog.setDefaultValue()))
           btnOK.setEnabled(false);
            else
            btnOK.setEnabled(true); 
            }catch (Exception e){}
        
        }
    }

    /**
     * Signals that the user-query result was no longer OK after RenameBlock; saveBlockName catches
     * it and returns false.
     */
    class RenameException extends Exception{}
}
