package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBlockNode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

/**
 * A PGBlockPropertiesDialog is used to view/change the block properties of the selected block: the short
 * symbol of the block and the language LD, FB or IL the block is programmed in.
 */
public class PGBlockPropertiesDialog extends BaseDialog implements IAttributes
{
	private BlockPropertiesAdapter properties;
	public static final int MAX_TEXT_LENGTH = 8;
	private short _usBlockid;
	private JLabel _lCRC;
	private JLabel _lDate;
	private JLabel _lBlockName;
	private JLabel _lBlockShortSymbol;
	private String _sBlockName;
	private String _sBlockShortSymbol;
	private String _sBlockCRC;
	private String _sBlockDate;
	private Component _blkLang;
	private Component _blkState;
	private Component _blkDetails;
	private Pilz_JCheckBox _cbEncryptionState;
	private Pilz_JCheckBox _cbCertificationState;
	private Pilz_TextField _tCRC;
	private Pilz_TextField _tDate;
	private Pilz_TextField _tBlockName;
	private Pilz_TextField _tBlockShortSymbol;
	private Pilz_ButtonGroup _groupLang;
	private Pilz_JRadioButton _rbLadder;
	private Pilz_JRadioButton _rbInstructionList;
	private Pilz_JRadioButton _rbFunctionBlock;
	private static final String NO_CRC_REPRESENTATION = "-";
	private Dimension longField = new Dimension(120,20);
	
	/**
	 * Constructs the dialog for showing block properties.
	 * @param dlgParent 		- parent frame
	 * @param blockType 		- type of the block
	 * @param dim 				- the size of the dialog
	 * @param usCurSelBlkID 	- id of the block whose properties is to be viewed
	 * @param usCurSelBlkTypeID - id of the block type
	 */
	public PGBlockPropertiesDialog(Frame dlgParent, short blockType, Dimension dim, short usCurSelBlkID, short usCurSelBlkTypeID)
	{
		super(dlgParent, getResString("CMD_NAME_INTELBLOCK_PROPERTIES"), blockType, true, getResString("HELPTAG_DIA_BLOCKPROP",false), ResUtils.getHelpLocation());
		properties = new BlockPropertiesAdapter(usCurSelBlkID);
		// getProperties fills fields built during super(): the base dialog is expected to call
		// createInputPane, which creates _tBlockShortSymbol, the radio buttons and check boxes
		// that this call writes into, so this line must stay after super and before any use of
		// those fields.
		getProperties( usCurSelBlkID);

		// don't set the focus on the short symbol textfield in online mode or while rewire is running
		if ( !(AppOperationMode.online.getState() ) && PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState())
			_tBlockShortSymbol.requestFocusInWindow();
		else	
		{
				// Online or during rewire the short symbol is locked here again, on top of the
				// checks in getProperties.
				_tBlockShortSymbol.setFocusable(false);	
				_tBlockShortSymbol.setEditable(false);
		}

		if(_tBlockShortSymbol.isEnabled() == true)
		{
		}
		
		// Must run after getProperties, since it can override the enabled state of the language
		// buttons set there. If the block is not open in any frame, the buttons keep the state
		// getProperties gave them.
		enableDisableLang();//Since no language change is possible for Modified code block
		// Save stays disabled whenever the properties are read only or a rewire is running; the
		// text field checks alone would still allow a save.
		btnSave.setEnabled( !properties.isBlockPropertiesReadOnly() && PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState() );

		this.setResizable(false);
		// The dialog is modal, so this call blocks until it is hidden by save or cancel.
		setVisible(true);
	}
	
	/**
	 * Language change is blocked when the code is invalid, or when the block is open in an editor
	 * frame with unsaved changes, as switching language would conflict with those edits.
	 */
	private void enableDisableLang(){
		if(!properties.isCodeValid()){
			enableLangButtons(false);
			return;
		}
		int blockOpened = PGMainFrame.getDesktop().isBlockOpened(properties.getBlockName()); 
		if(blockOpened != -1){
			// isBlockOpened returns an index into getAllFrames, or -1 when the block is not open.
			PGFrame pgFrame = ((PGFrame)PGMainFrame.getDesktop().getAllFrames()[blockOpened]);
			if(pgFrame.isModified())
				enableLangButtons(false);
			else enableLangButtons(!properties.isBlockPropertiesReadOnly()
					&& !PilzStateManager.getSoleInstance().getState("SERVICE").getState()
					&& !PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState()
					&& PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState());
		}
	}
	
	public void enableLangButtons(boolean selection){
		if(_rbLadder != null) _rbLadder.setEnabled(selection);
		if(_rbFunctionBlock != null) _rbFunctionBlock.setEnabled(selection);
		if(_rbInstructionList != null) _rbInstructionList.setEnabled(selection);
	}
	/**
	 * Creates the input pane. Create all the three parts of the dialog box which includes:
	 * Block details, Block programming language and Block States.
	 */
	public java.awt.Component createInputPane() 
	{
		_blkDetails = createDetails();
		_blkLang = createLang();
		_blkState = createState();
				
		JPanel btnPanel = new JPanel();

		// For resizing purpose set the layout of buttonPanel as GridBagLayout
		btnPanel.setLayout(new GridBagLayout());
		GridBagConstraints bagcType = new GridBagConstraints();

		bagcType.gridx = 0;
		bagcType.gridy = 1;
		bagcType.weightx = 0.8;
		bagcType.gridwidth = 1;
		bagcType.anchor = GridBagConstraints.EAST;
		bagcType.fill = GridBagConstraints.BOTH;
		bagcType.insets = new Insets(6,0,0,6);//Added gaps
		btnPanel.add(_blkLang,bagcType);
		
		bagcType.gridx = 1;
		bagcType.gridwidth = 1;
		bagcType.weightx = 0.6;
		bagcType.insets = new Insets(6,6,0,0);//Added gaps
		bagcType.anchor = GridBagConstraints.WEST;
		btnPanel.add(_blkState,bagcType);


		bagcType.gridx = 0;
		bagcType.gridy = 0;
		bagcType.weightx = 1.0;
		bagcType.weighty = 1.0;
		bagcType.anchor = GridBagConstraints.NORTH;
		bagcType.gridwidth = 4;
		bagcType.fill = GridBagConstraints.BOTH ;
		bagcType.insets = new Insets(0,0,6,0);
		btnPanel.add(_blkDetails,bagcType);


		return btnPanel;
	}
	
	/**
	 * Initializes the labels and the fields of all three parts of the dialog.
	 */
	private void initLabelsAndFields()
	{
	// create all labels and text fields for view.
		_lBlockName = new Pilz_Label(getResString("CMD_BLOCK_NAME"));
		_tBlockName = new Pilz_TextField(25,"","");
		_tBlockName.setEditable(false);
		_tBlockName.setFocusable(false);

		_lBlockShortSymbol = new Pilz_Label(getResString("CMD_BLOCK_SHORT_SYMBOL"));
		_tBlockShortSymbol = new Pilz_TextField(15,"","");
        // limit the length of text
        PPDocument doc = new PPDocument(MAX_TEXT_LENGTH);
        _tBlockShortSymbol.setDocument( doc);
		_lBlockShortSymbol.setLabelFor(_tBlockShortSymbol);

		_lCRC = new Pilz_Label(getResString("CMD_BLOCK_CRC"));
		_lCRC.setPreferredSize( longField);
		
		_tCRC = new Pilz_TextField(15,"","");
		_tCRC.setText(_sBlockCRC);
		_tCRC.setEditable(false);
		_tCRC.setFocusable(false);

		_lDate = new Pilz_Label(getResString("CMD_BLOCK_DATE"));
		_tDate = new Pilz_TextField(22,"","");
		_tDate.setEditable(false);
		_tDate.setFocusable(false);
		_tDate.setText(_sBlockDate);
	}
	
	/**
	 * Creates the details panel for the dialog.
	 */
	public Component createDetails() 
	{
		GridBagConstraints bagcDetails = new GridBagConstraints();//constraints of check box labels & text boxes
		JPanel btnPanelDetails = new JPanel(new GridBagLayout());
			
		initLabelsAndFields();
		
		bagcDetails.weightx = 1.0;
		bagcDetails.fill = GridBagConstraints.HORIZONTAL;
		bagcDetails.anchor = GridBagConstraints.NORTHWEST ;
		bagcDetails.gridx = 0;
		bagcDetails.gridy = 0;
		bagcDetails.insets = new Insets(0,0,6,3);
		btnPanelDetails.add(_lBlockName,bagcDetails);
		bagcDetails.gridx = 1;
		bagcDetails.insets = new Insets(0,3,6,0);
		btnPanelDetails.add(_tBlockName,bagcDetails);

		bagcDetails.gridx = 0;
		bagcDetails.gridy = 1;
		bagcDetails.insets = new Insets(3,0,6,3);
		btnPanelDetails.add(_lBlockShortSymbol,bagcDetails);
		bagcDetails.gridx = 1;
		bagcDetails.insets = new Insets(3,3,6,0);
		btnPanelDetails.add(_tBlockShortSymbol,bagcDetails);

		bagcDetails.gridx = 0;
		bagcDetails.gridy = 2;
		bagcDetails.insets = new Insets(3,0,6,3);
		btnPanelDetails.add(_lCRC,bagcDetails);
		bagcDetails.gridx = 1;
		bagcDetails.insets = new Insets(3,3,6,0);
		btnPanelDetails.add(_tCRC,bagcDetails);

		bagcDetails.gridy = 3;
		bagcDetails.gridx = 0;
		bagcDetails.insets = new Insets(3,0,6,3);
		btnPanelDetails.add(_lDate,bagcDetails);
		bagcDetails.gridx = 1;
		bagcDetails.insets = new Insets(3,3,6,0);
		btnPanelDetails.add(_tDate,bagcDetails);

		return btnPanelDetails;
	}

	/**
	 * Initializes the radio buttons for selecting the programming language.
	 */
	private void initRadioButtons()
	{ 
	// create the radio buttons for the language area
		_rbLadder = new Pilz_JRadioButton(getResString("CMD_BLOCK_LANGUAGE_LADDER_LOGIC"),"","");

		_rbInstructionList = new Pilz_JRadioButton(getResString("CMD_BLOCK_LANGUAGE_INSTRUCTION_LIST"),"","");

		_rbFunctionBlock = new Pilz_JRadioButton(getResString("CMD_BLOCK_LANGUAGE_FB"),"","");
	}

	/**
	 * Creates the panel with radio buttons for selecting the programming language for the clicked block.
	 */
	public Component createLang() 
	{
		JPanel btnPanelLang = new JPanel(new GridBagLayout());
		_groupLang = new Pilz_ButtonGroup();

		btnPanelLang.setPreferredSize(new Dimension(30,110));

		btnPanelLang.setBorder(BorderFactory.createTitledBorder(getResString("CMD_BLOCK_LANGUAGE_BORDER")));

		GridBagConstraints bagcLang = new GridBagConstraints();//constraints for button panel

		
		//GridBagConstraints of radio buttons
		initRadioButtons();
		
		bagcLang.gridx = 0;
		bagcLang.gridy = 0;
		bagcLang.gridwidth = 1;
		bagcLang.weightx = 0.1;
		bagcLang.gridheight = 1;
		bagcLang.insets = new Insets(6,6,3,6);//Added gaps
		bagcLang.fill = GridBagConstraints.HORIZONTAL;
		bagcLang.anchor = GridBagConstraints.NORTHWEST ;
		btnPanelLang.add(_rbLadder,bagcLang);
		bagcLang.gridy = 1;
		bagcLang.insets = new Insets(3,6,3,6);
		btnPanelLang.add(_rbInstructionList,bagcLang);
		bagcLang.gridy = 2;
		bagcLang.insets = new Insets(3,6,6,6);
		btnPanelLang.add(_rbFunctionBlock,bagcLang);
		
		_groupLang.add(_rbLadder);
		_groupLang.add(_rbInstructionList);	
		_groupLang.add(_rbFunctionBlock);

		return btnPanelLang;
	}

	/**
	 * Creates the panel for choosing/editing the block states, which includes, encryption and certification.
	 */
	public Component createState() 
	{
		JPanel btnPanelState = new JPanel(new GridBagLayout());
		btnPanelState.setPreferredSize(new Dimension(30,95));
		GridBagConstraints bagcState = new GridBagConstraints();
		btnPanelState.setBorder(BorderFactory.createTitledBorder(getResString("CMD_BLOCK_ENCRYPTION_BORDER")));

	//initialize and add the state check boxes.
		initStates();

		bagcState.gridx = 0;
		bagcState.gridy = 0;
		bagcState.weightx = 0.1;
		bagcState.insets = new Insets(6,6,3,6);//Added gaps
		bagcState.fill = GridBagConstraints.HORIZONTAL;
		bagcState.anchor = GridBagConstraints.NORTHWEST ;
		btnPanelState.add(_cbEncryptionState,bagcState);
		bagcState.gridy = 1;
		bagcState.insets = new Insets(3,6,6,6);//Added gaps
		btnPanelState.add(_cbCertificationState,bagcState);

		return btnPanelState;
	}
	
	/**
	 * Initializes the check boxes for choosing/editing a state of the selected block.
	 *
	 */
	private void initStates(){
		_cbEncryptionState = new Pilz_JCheckBox(getResString("CMD_BLOCK_STATE_ENCRYPTION"),"","");
		
		_cbCertificationState = new Pilz_JCheckBox(getResString("CMD_BLOCK_STATE_CERTIFICATION"),"","");
		_cbCertificationState.setForeground( Color.black);
	}
	
	/**
	 * Gets the various properties of the selected block.
	 * @param usCurSelBlkID 	- id of the block whose properties is to be viewed
	 */
	protected void getProperties(short usCurSelBlkID)
	{
		_usBlockid = usCurSelBlkID;
		IBlockProperties blkProperties;
		blkProperties = Application.instance().getProject().GetBlockProperties(usCurSelBlkID);

		// Assumes the tree selection is still the block this dialog was opened for and that it is
		// a PGBlockNode; any other selection throws ClassCastException, and an empty selection
		// makes selnode null.
		PGBlockNode selnode = (PGBlockNode) (PGMainFrame.getBrowserWin().getProjectStructureTree().getLastSelectedPathComponent());
		_sBlockName = selnode.getName();
		// Only the text field is set here; _tDate and _tCRC also received their text in
		// initLabelsAndFields, but the values from there are overwritten below because this method
		// runs later.
		_tBlockName.setText(_sBlockName);
		_sBlockShortSymbol = blkProperties.get_wcShortSymbol();
		_tBlockShortSymbol.setText(_sBlockShortSymbol);
		short type = selnode.getBlockCategory();//since here the user has double clicked on a leaf node.

		long timeStamp = blkProperties.get_ulDateTime();
		String sDate=""; 
		String sTime="";
		String string = "";
		
		// Convert to milliseconds instead of seconds
		timeStamp *= 1000;
		
		// date and time version 
		java.util.Date sqlDate = new java.util.Date(timeStamp);
		java.text.DateFormat formatter = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,java.text.DateFormat.SHORT);

		// applyPattern exists only on SimpleDateFormat, so the resource patterns are used when the
		// locale factory returns one; otherwise the locale's short date and time styles are used
		// instead.
		if ( formatter instanceof java.text.SimpleDateFormat) 
		{ 
			((java.text.SimpleDateFormat)formatter).applyPattern( getResString("DATEFORMAT_MEDIUM")); 
			sDate=formatter.format(sqlDate); 
			((java.text.SimpleDateFormat)formatter).applyPattern( getResString("TIMEFORMAT_SIMPLE"));
			sTime=formatter.format(sqlDate);
		} 
		else 
		{
			java.text.DateFormat dateFormatter = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
			sDate=dateFormatter.format(sqlDate); 
			java.text.DateFormat timeFormatter = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
			sTime=timeFormatter.format(sqlDate); 
		}

		string =  sDate + "  " + sTime; 
		// A zero stamp means no date was recorded; the field is left empty rather than showing the
		// epoch.
		if ( timeStamp == 0 )
			_tDate.setText( ""); 
		else
			_tDate.setText( string); 

		//set the crc of the project block
		short crc = blkProperties.get_usCRC();
		// A CRC of zero is shown as "-" rather than a hex value.
		String sCrc = NO_CRC_REPRESENTATION;
		if (crc != 0)
			sCrc = PGApplicationDefaults.getSoleInstance().getHexRepresentation(crc);
		_tCRC.setText(sCrc);

		// For these block categories the short symbol can never be edited, whatever the mode.
		if ( type == 34 || type == 36 || type == 38 || type == 37 )
		{	
			_tBlockShortSymbol.setEditable(false);
			_tBlockShortSymbol.setFocusable(false);
		}
		
		short stateId = blkProperties.getCertifiedAndEncrypted();

		// A state of 5 marks the block certified, and 3 or 4 mark it encrypted; in each case the
		// short symbol becomes read only. Other values leave both boxes clear.
		if (stateId == 5)
		{
			_cbCertificationState.setSelected(true);
			_tBlockShortSymbol.setEditable(false);
		}
		if (stateId == 4 || stateId == 3)
		{
			_cbEncryptionState.setSelected(true);
			_tBlockShortSymbol.setEditable(false);
		}

		// Language codes are 1 IL, 2 LD, 3 FB; any other value falls back to IL. setProperties
		// writes the same codes back, so both mappings must change together.
		int language =  blkProperties.get_eLanguage();//1-IL 2-LD 3-FB

		if(language == 2)
			_rbLadder.setSelected(true);
		else if(language == 3)
				_rbFunctionBlock.setSelected(true);
			else
				_rbInstructionList.setSelected(true);
		
		// Both state boxes only display the stored state; they are disabled before any mode checks
		// so no path can enable them.
		_cbCertificationState.setEnabled(false); //user will never be allowed to change this property of block
		_cbEncryptionState.setEnabled(false); //user will never be allowed to change this property of block
		_rbLadder.setForeground(Color.BLACK);

		boolean bService = PilzStateManager.getSoleInstance().getState("SERVICE").getState();			// service mode on/off
		boolean bCompare = PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState();
		// Inverted on purpose: the value is 1 while rewire is running and 0 otherwise.
		int	bRewireNotRunning = PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState() ? 0 : 1;// 1 while rewire is running
		// In read-only, service, compare or rewire mode nothing may be changed, so editing and
		// language choice are blocked. Mnemonics are assigned only in the editable case, so no
		// shortcut reaches a disabled control.
		if( properties.isBlockPropertiesReadOnly() || bService || bCompare || bRewireNotRunning != 0) 
		{ 
	   		_tBlockShortSymbol.setEditable(false);
			if(_rbLadder != null) _rbLadder.setEnabled(false);
			if(_rbFunctionBlock != null) _rbFunctionBlock.setEnabled(false);
			if(_rbInstructionList != null) _rbInstructionList.setEnabled(false);
		} 
		else 
		{
			_lBlockShortSymbol.setDisplayedMnemonic(getResChar("CMD_BLOCK_SHORTSYM_MNEMONIC"));
			_rbLadder.setMnemonic(getResChar("LANG_LD_MNEMONIC"));
			_rbFunctionBlock.setMnemonic(getResChar("LANG_FB_MNEMONIC"));
			_rbInstructionList.setMnemonic(getResChar("LANG_IL_MNEMONIC"));	
		}
	}

	public void processSaveAction()
	{
		// The dialog is hidden before the save, so the wait cursor shows on the main frame. If
		// saving fails the dialog is shown again so the input can be corrected.
		this.setVisible(false);
		WaitCursor.get().startTimer( (PGMainFrame)PGMainFrame.instance());
		boolean bSaved = setProperties();
		if( bSaved)
		{
			AppOperationMode.BlockPropsChanged.setBlockId(_usBlockid);
			AppOperationMode.BlockPropsChanged.changeState();

			//After setting the properties, to display the short symbol besides the long block name
			//as a part of notification from above statement, both the properties & compare frames should be repainted.
			BlockSubject.getInstance().notifyBlockContentChanged(_usBlockid,"");

			//repaint the tree display so that the short symbol is shown
			PGBrowserTree prjTree = PGMainFrame.getBrowserWin().getProjectStructureTree();
			PGBlockNode selnode = (PGBlockNode) (prjTree.getLastSelectedPathComponent());
			
			
			((DefaultTreeModel)prjTree.getModel()).nodeChanged(selnode);
			
			this.dispose();
		}
		WaitCursor.get().stopTimer();
		if( !bSaved)
			this.setVisible(true);
	}
	
	public void processHelpAction() { launchHelp(); }

	public void processCancelAction() 
	{ 
		this.setVisible(false);
		this.dispose();
	}
	
	/**
	 * Checks the block short symbol with respect to its maximum allowed length and sets the various properties like 
	 * short symbol and language of the selected block.
	 * @return 	- true 	If the short symbol length is within range and the properties were successfully set.
	 * 			  false	If block short symbol does not fall within the range or setting the properties failed.
	 * 
	 */
	public boolean setProperties()
	{
		IBlockProperties blkProperties = new IBlockProperties();
			_sBlockName = _tBlockName.getText().trim();
			_sBlockShortSymbol = _tBlockShortSymbol.getText().trim();
			boolean bResult = true;
	
			if (validateInputData())
			{
				blkProperties.set_strBlockName(_sBlockName);
				blkProperties.set_wcShortSymbol(_sBlockShortSymbol);
				int selection=0;
				// Maps the selected button back to the language code read in getProperties: FB 3,
				// LD 2, otherwise IL 1.
				if(_rbFunctionBlock.isSelected()){
					selection=3;
				}
				else if(_rbLadder.isSelected()){
					selection=2;
				}
				else selection=1;
				
				blkProperties.set_eLanguage((short)selection);
				// Compound editing is switched on around the property change in the current code
				// block frame, and switched off again once the change has been attempted.
				if(CodeBlockUtils.getCurrentCodeBlockFrame() != null)
					CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setCompoundEditing(true);
				// The backend call returns 0 on success.
				bResult = Application.instance().getProject().SetBlockProperties(_usBlockid,blkProperties) == 0L;	
				if(CodeBlockUtils.getCurrentCodeBlockFrame()!=null){
					CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setCompoundEditing(false);
					if(bResult)
						CodeBlockUtils.getCurrentCodeBlockFrame().initLangMenuItem();
				}
				// The open frame is looked up by the trimmed block name, and its status bar gets
				// the new short symbol only when the save succeeded.
				int blockOpened = PGMainFrame.getDesktop().isBlockOpened(_sBlockName); 
				JInternalFrame frames[] = PGMainFrame.getDesktop().getAllFrames();
				if(bResult && blockOpened != -1){
					((PGFrame)frames[blockOpened]).setStatusBarText(0, _sBlockShortSymbol);	
				}
			}
			else bResult = false;

		return bResult;
	}

	/**
	 * Checks the short symbol of the block with respect to its maximum allowed length of MAX_TEXT_LENGTH characters.
	 * @return - the result of the length check of the short symbol.
	 */
	public boolean validateInputData() 
	{
		// Also shows the message to the user when the check fails; on failure setProperties
		// returns false and nothing is written.
		return ( new ValidationSupport().checkMaxLength( _sBlockShortSymbol, MAX_TEXT_LENGTH, getResString("CMD_BSS"), Application.instance().getDialogTitle()));
	}
		
	public static String getResString( String key) {
		return PilzResourceManager.instance().getResourceString( key);
	}
	
	public static String getResString( String key, boolean bRequired) {
		return PilzResourceManager.instance().getResourceString( key, bRequired);
	}
	
	public static char getResChar( String key) {
		return PilzResourceManager.instance().getResourceChar( key);
	}

}
