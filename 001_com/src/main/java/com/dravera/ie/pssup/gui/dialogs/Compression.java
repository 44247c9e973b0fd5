/*
 * Builds and runs a dialog that either exports the current unit to a GSD or EDS standard file
 * through the Parser, or shows read-only Interbus properties. A static file type, set with
 * setFileType before construction, decides the title, the help topic, which widgets
 * createInputPane builds and which handler processOKAction calls: 0 means GSD, 3 means Interbus,
 * and any other value means EDS. The GSD and EDS handlers read the firmware combo and the
 * compression checkbox that createInputPane built. They ask before overwriting an existing file
 * and dispose the shell only after the Parser succeeds.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.standardConfiguration.Parser;
import com.dravera.ie.pssup.standardConfiguration.ParserException;
import com.dravera.ie.pssup.standardConfiguration.StandardFileConstants;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Compression  extends BaseDialog {
	
	private Button _withCompression;
	/**
	 * Static, so every instance shares it. The constructor reads it, so setFileType must run
	 * before each dialog is built, and the value stays in effect for later dialogs until it is
	 * changed.
	 */
	private static int _fileType;
	/**
	 * Created only for file type 0, so it is null otherwise; in the shown calls only the type-0
	 * path reaches validateModelName and handleExportGSD, which read it.
	 */
	private Text _model; //model name, at most 32 characters
	/**
	 * Read-only combo; both export handlers compare its text with the version 5 and version 6
	 * resource strings to get the firmware number passed to the Parser.
	 */
	private Combo _version;	
	private Text _identCode;
	private Text _process;

 	public Compression(Shell parent) {
		// The base title is the GSD export title; types 1, 2 and 3 replace it below, so type 0 and
		// any unlisted type keep it.
		super(parent, 43104, PilzResourceManager.instance().getResourceString("EXPORT_AS_GSD_TITLE"), (short) 0, true, "", "");
		
		if(_fileType == 1)
		 _dialog.setText(PilzResourceManager.instance().getResourceString("EXPORT_AS_EDS_TITLE"));
		else if(_fileType == 2)
		 _dialog.setText(PilzResourceManager.instance().getResourceString("EXPORT_AS_CAN_OPEN_EDS_TITLE"));
		else if(_fileType == 3){
		 _dialog.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_TITLE"));
		 // The help topic has an assist variant and a config variant, chosen by whether the CONFIG
		 // state is set.
		 if(!PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_INTERBUS_PROPERTIES_ASSIST",false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_INTERBUS_PROPERTIES_ASSIST",false);
		 }
		 else{
			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_INTERBUS_PROPERTIES_CONFIG",false);
			_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_INTERBUS_PROPERTIES_CONFIG",false);
		 }			 
		}
		
		// Every non-Interbus type shares the GSD diagnostic help topic, again chosen by the CONFIG
		// state.
		if(_fileType != 3){		
			if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
				_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_GSD_DIAG_ASSIST",false);
				_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_GSD_DIAG_ASSIST",false);
			}
			else {
				_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_GSD_DIAG_CONFIG",false);
				_helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_GSD_DIAG_CONFIG",false);
			}	
		}

		// F1 goes to the same action as the Help button, so both use the location and tag set
		// above.
		_dialog.addHelpListener(new F1SelectedListener());		

		// open() comes last, so the title and help fields are already set when the dialog opens.
		open();

	}
 	class F1SelectedListener implements HelpListener {
		public void helpRequested(HelpEvent e) {
			processHelpAction();
		}
	}
 	
 	/**
 	 * Call this before the constructor, which reads the value for the title and help;
 	 * createInputPane and processOKAction read it again later.
 	 */
 	public static void setFileType(int fileType) {
 		_fileType = fileType;
 	}	

	/**
	 * Builds a two-column label and value panel: read-only Interbus fields for type 3, otherwise
	 * an optional model name, the compression checkbox and the firmware combo.
	 */
	public Composite createInputPane() {
		
		Composite panel = new Composite(_dialog, SWT.NONE);
				
		GridLayout gridLayout	= new GridLayout();
		panel.setLayout(gridLayout);
		gridLayout.horizontalSpacing	= 6;
		gridLayout.verticalSpacing		= 6;
		gridLayout.marginHeight 		= 12;
		gridLayout.marginWidth 			= 12;
		gridLayout.numColumns			= 2;
		
		if(_fileType == 3){
			// Interbus PROPERTIES
			Unit unit				= WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
			InterbusProperties inb  = unit.getInterbusProperties();
			
			// A unit without Interbus properties gets a new object stored on it, so later reads of
			// the unit's properties do not return null.
			if(inb == null){
				inb = new InterbusProperties();
				unit.setInterbusProperties(inb);
			}
			
			GridData data = null;
			data = new GridData();
			data.horizontalSpan	= 1;
			Label labelIndentCode = new Label(panel, SWT.NONE);
			labelIndentCode.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_INDENT_CODE"));
			labelIndentCode.setLayoutData(data);
			
			data = new GridData();
			data.horizontalSpan	= 1;
			_identCode = new Text(panel, SWT.BORDER);
			_identCode.setEditable(false);
			_identCode.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_TEXT_INDENT_CODE"));
			data.widthHint = 240;
			_identCode.setLayoutData(data);
			
			data = new GridData();
			data.horizontalSpan	= 1;
			Label labelProcessLen = new Label(panel, SWT.NONE);
			labelProcessLen.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_PROCESS_LEN"));
			labelProcessLen.setLayoutData(data);
			
			data = new GridData();
			data.horizontalSpan	= 1;
			_process = new Text(panel, SWT.BORDER);
			_process.setEditable(false);
			 
			// The process length shown comes from the larger of the ST read and write byte counts
			// of the last validation result; with no result it stays 0 and shows "0".
			ValidateResult vr = PSSU.getInstance().getVResult();
			 
			 int stInOutLen = 0;
			 
			 if( vr != null )
				 stInOutLen = vr.getNumSTReadBytes() >= vr.getNumSTWriteBytes() ? vr.getNumSTReadBytes() : vr.getNumSTWriteBytes() ;
			
			data.widthHint = 240;
			_process.setLayoutData(data);
			
			// Allowed process lengths in bits, in ascending order; the value shown is the matching
			// or next larger entry divided by 16, which gives a count of 16-bit words.
			int[] INTERBUS_FIXED_WORD = new int[] {16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 192, 224, 256, 384, 416, 512};
			
			// bytes to bits
			stInOutLen *= 8;
			
			// 64 bytes or more (512 bits or more) shows the exceeded message instead of a number.
			// 1 or 2 bytes (8 or 16 bits) skip the loop and fall through to the last branch, which
			// shows 1.
			if(stInOutLen >= 512) {
				
				stInOutLen = 32;
				_process.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_TEXT_PROCESS_LEN_MAX_EXCEEDED"));
			
			} else if( stInOutLen == 0 ) {
			
				_process.setText("0");
			
			} else if( stInOutLen > 16 ) {
				
				// round up to the next fixed length and show it in words
				for(int i=0;i< 16; i++) {
				
					// Example: 5 read bytes and 3 write bytes give 40 bits, which lies between 32
					// and 48, so 48/16 = 3 is shown; exactly 4 bytes give 32 bits, which matches
					// an entry and shows 2.
					if( stInOutLen == INTERBUS_FIXED_WORD[i]){
					
						stInOutLen = INTERBUS_FIXED_WORD[i]/16;
						break;
					
					} else if ( stInOutLen > INTERBUS_FIXED_WORD[i] && stInOutLen < INTERBUS_FIXED_WORD[i+1] ){
						
						stInOutLen = INTERBUS_FIXED_WORD[i+1]/16;
						break;
					}						
				}
				_process.setText(new Integer(stInOutLen).toString());
			} else 
				_process.setText("1");
			
			
			data = new GridData();
			data.horizontalSpan	= 1;
			Label labelParamLen = new Label(panel, SWT.NONE);
			labelParamLen.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_PARAM_LEN"));
			labelParamLen.setLayoutData(data);
						
			data = new GridData();
			data.horizontalSpan	= 1;
			// The parameter length and subscriber fields are fixed values and are not read from
			// the unit.
			Text param = new Text(panel, SWT.BORDER);
			param.setEditable(false);
			param.setText("0");
			data.widthHint = 240; 
			param.setLayoutData(data);
			
			data = new GridData();
			Label sub = new Label(panel, SWT.NONE);
			sub.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_LABEL_SUBSCRIBER"));
			sub.setLayoutData(data);
			
			data = new GridData();
			data.horizontalSpan	= 1;
			Text subValue = new Text(panel, SWT.BORDER);
			subValue.setEditable(false);
			data.widthHint = 240;
			subValue.setText(PilzResourceManager.instance().getResourceString("INTERBUS_PROPERTIES_TEXT_SUBSCRIBER"));
			subValue.setLayoutData(data);
			
		}
		else {
			// model name input, GSD only
			if (_fileType == 0){
				GridData data1 = new GridData();
				data1.horizontalSpan = 1;
				Label modelName = new Label(panel, SWT.NONE);
				modelName.setText(PilzResourceManager.instance().getResourceString("MODEL_NAME"));
				modelName.setLayoutData(data1);
				
				data1 = new GridData();
				data1.horizontalSpan = 1;
				_model = new Text(panel, SWT.BORDER);
				_model.setTextLimit(32);
				data1.widthHint = 240;
				_model.setLayoutData(data1);
			}
	
			GridData data = new GridData();
			data.horizontalSpan	= 2;
			_withCompression = new Button(panel, SWT.CHECK);
			_withCompression.setText(PilzResourceManager.instance().getResourceString("COMPRESS_FILE"));
			_withCompression.setLayoutData(data);
			_withCompression.setSelection(true);
			Unit unit = TableTreeController.getCurrentUnit();
			// The checkbox is disabled, and its state comes from the unit's compress-process-image
			// flag, which replaces the true set just above; the user only sees the stored choice,
			// and the export handlers pass it to the Parser.
			_withCompression.setEnabled(false);
			_withCompression.setSelection(unit.getCompressProcessImage());
			boolean hasAnalog = false;
			boolean isSTHeadModule = false;
			Module head = unit.getHeadModule().getModule();
			int headId = head.getDeviceId();			
			// A head counts as ST when it is flagged ST-only or its device id is 513, 514 or 516;
			// handleExportGSD applies the same test when it picks the file name.
			if ( head.getSTOnlyHead() || headId == 513 || headId == 514 || headId == 516){
				isSTHeadModule = true;
			}			

			// Any module with an IO choice whose type code is 0 sets hasAnalog; modules without an
			// IO choice are skipped.
			for( int i = 0; i < unit.getModuleCount(); i++ ){
				if( unit.getModule(i).getModuleChoice().getIo() != null ){
					if( unit.getModule(i).getModuleChoice().getIo().getType().getType() == 0 ){
						hasAnalog = true;
					}
				}
			}
			
		 	data = new GridData();
		    Label ver = new Label(panel, SWT.NONE);
		    ver.setText(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_LABEL"));
			ver.setLayoutData(data);
					
			data = new GridData();
			_version = new Combo(panel, SWT.BORDER | SWT.READ_ONLY);
			_version.add(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_5"));
			_version.add(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_6"));
			// Version 6 is preselected. When the combo is disabled below (analog modules, an ST
			// head, or new modules of either kind), the export keeps the version 6 selection.
			_version.setText(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_6"));
			
			if( hasAnalog || isSTHeadModule || StandardFileConstants.hasNewModules( unit.getModule() ) || StandardFileConstants.hasNewModulesVersion181(unit.getModule())
				)					_version.setEnabled(false);
			
			_version.setLayoutData(data);
		}

		return panel;
	}

	/**
     * Makes this dialog visible
	 */
	public void setVisible() {
		getShell().setVisible(true);
	}
	
	
	/**
	 * <p>Description: This is the action performed when the Cancel button is pressed</p>
	 * 
	 */
	public void processCancelAction() {
		// Cancel only hides the shell; unlike a successful export, it does not dispose it.
		getShell().setVisible(false);	
		System.out.println("devuser - Compression.java - processCancelAction:  The bounds of the shell is " + getShell().getBounds());		
	}

	/**
	 * <p>Description: This is the action performed when the OK button is pressed</p>
	 * 
	 */
	public void processOKAction() {
		
		// Type 0 exports GSD only when the model name is not blank; type 3 just closes; every
		// other type, including 1 and 2, exports EDS.
		if (_fileType == 0) {
			if(validateModelName())
				handleExportGSD();
		}
		else if(_fileType==3){				
			handleExportInterbus();
		}	
	    else {
		   handleExportEDS();
		}
	}
	
	/**
	 * <p>
	 * Description: This is the action performed when the Help button is
	 * pressed
	 * </p>
	 *  
	 */
	public void processHelpAction() {
		// Uses the location and tag chosen in the constructor from the file type and the CONFIG
		// state.
		PilzHelp testHelp = new PilzHelp(_helpLocation);
		testHelp.showHelpTopic(_helpTag);
	}
	
	private boolean validateModelName(){
		// A name of only whitespace counts as empty: the error box is shown, focus returns to the
		// field, and the dialog stays open.
		if(_model.getText().trim().equals("")){
			MessageBox msgDialog = new MessageBox(_dialog, SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MODEL_NAME"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			
			_model.setFocus();
			
			return  false;
		}
		
		return true;
	}
	
	
	public void handleExportGSD() {
		FileDialog dialog = new FileDialog(_dialog, SWT.SAVE);		
		Unit unit = TableTreeController.getCurrentUnit();
		Module head  = unit.getHeadModule().getModule();
		int head_id = head.getDeviceId();
		int firmwareVersion = 0;
		
		// Text that matches neither resource string leaves firmwareVersion at 0.
		if (_version.getText().equals(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_5"))) {
			firmwareVersion = 5;	 
		}
		else if ( _version.getText().equals(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_6")) ) { 
			firmwareVersion = 6; 
		}
		
		String gsdFileName;		
		// ST heads get one fixed file name whatever the version; other heads get the version-6
		// name, or the older name for any other combo text.
		if (head.getSTOnlyHead() || head_id == 516 || head_id == 513 || head_id == 514) {
			gsdFileName =  "PILZ0A94.gsd";
		}		
		
		else {
			if (_version.getText().equals(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_6"))) {
				gsdFileName =  "PLZ2092f.gsd";
			}
			else {
				gsdFileName =  "PILZ092f.gsd";
			}		
		}

		dialog.setFileName(gsdFileName);		
		dialog.setFilterNames(new String[]{"(*.gsd)", "(*.gsg)"});
		dialog.setFilterExtensions(new String[]{"*.gsd", "*.gsg"});
		dialog.setText(PilzResourceManager.instance().getResourceString("EXPORT"));

		// null if the user cancelled the file dialog
		String fileName = dialog.open();
		
		// A null name means the file dialog was cancelled, so nothing is written and this dialog
		// stays open.
		if (fileName != null) {
			File file = new File(fileName);
			if (file.exists()) {
				// if file exists ask user if he wants to proceed
				MessageBox msgDialog = new MessageBox(_dialog, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_EXPORT_FILE_EXISTS"));
				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));

				// Open message box and get a response from the user
				int result = msgDialog.open();

				// Only YES writes. NO, CANCEL and closing the box leave the existing file alone
				// and keep this dialog open for another try.
				switch (result) {
					case SWT.NO : 

					break;

					case SWT.YES :
																
						Parser parser = new Parser();						
						try {	
							// GSD export passes 1 as the third argument and EDS export passes 0.
							// The shell is disposed only when generation succeeds, so a
							// ParserException keeps this dialog open behind the error box.
							parser.generateStandardFile(fileName, TableTreeController.getSelectedUnit().getUnit(), 1, _withCompression.getSelection(), _model.getText().trim(),firmwareVersion);
							getShell().dispose();
							
						} catch (ParserException e){
							e.printStackTrace();
							String mesg = getStandardErrorMessage(e);
												
							msgDialog = new MessageBox(_dialog, SWT.ICON_ERROR | SWT.OK);
							msgDialog.setMessage(mesg);
							msgDialog.setText(MainController.getDialogTitle());							
							msgDialog.open();						
						}
					
					break;
				}
			}
			//if file does not exist
			else
			{
				Parser parser = new Parser();
				try {
					// Same generation as the overwrite case, without the confirmation, because no
					// file is replaced.
					parser.generateStandardFile(fileName, TableTreeController.getSelectedUnit().getUnit(), 1, _withCompression.getSelection(), _model.getText().trim(),firmwareVersion);	
					getShell().dispose();	
				
				} catch (ParserException e){
					String mesg = getStandardErrorMessage(e);						
					MessageBox msgDialog = new MessageBox(_dialog, SWT.ICON_ERROR | SWT.OK);
					msgDialog.setMessage(mesg);
					msgDialog.setText(MainController.getDialogTitle());							
					msgDialog.open();						
				}	
										
			}	
		}		
	}
	
	public void handleExportEDS() {
		FileDialog dialog = new FileDialog(_dialog, SWT.SAVE);
			
		// Only the suggested name; the user may pick any path in the save dialog.
		String edsFileName = "Pilz_PSSuniversal.eds";
		
		dialog.setFileName(edsFileName);		
		dialog.setFilterNames(new String[]{PilzResourceManager.instance().getResourceString("EDS_FILE_TYPE")});
		dialog.setFilterExtensions(new String[]{"*.eds"});
		dialog.setText(PilzResourceManager.instance().getResourceString("EXPORT"));
		
		// null if the user cancelled the file dialog
		String fileName = dialog.open();
		// The firmware number follows the same rules as in GSD export: 5, 6, or 0 when the text
		// matches neither string.
		int firmwareVersion = 0;

		if ( _version.getText().equals(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_5")) ) {
		 firmwareVersion = 5;
        }
		else if ( _version.getText().equals(PilzResourceManager.instance().getResourceString("EDS_GSD_COMBO_FIRMWARE_VERSION_6")) ) {
		 firmwareVersion = 6;
		}
			
		if (fileName != null) {
			File file = new File(fileName);
			if (file.exists()) {
				MessageBox msgDialog = new MessageBox(_dialog, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_EXPORT_FILE_EXISTS"));
				msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));

				// Open message box and get a response from the user
				int result = msgDialog.open();

				String mesg;
				
				switch (result) {
					case SWT.NO : 

					break;

					case SWT.YES :
																
						Parser parser = new Parser();						
						try {	
							// An empty model name is passed, because the model field exists only
							// for type 0.
							parser.generateStandardFile(fileName, TableTreeController.getSelectedUnit().getUnit(), 0, _withCompression.getSelection(), "",firmwareVersion);
							getShell().dispose();
							
						} catch (ParserException e){
							mesg = getStandardErrorMessage(e);
												
							msgDialog = new MessageBox(_dialog, SWT.ICON_ERROR | SWT.OK);
							msgDialog.setMessage(mesg);
							msgDialog.setText(MainController.getDialogTitle());							
							msgDialog.open();						
						}
					
					break;
				}
			}
			else{
				Parser parser = new Parser();
				try {
					parser.generateStandardFile(fileName, TableTreeController.getSelectedUnit().getUnit(), 0, _withCompression.getSelection(), "",firmwareVersion);	
					getShell().dispose();	
				
				} catch (ParserException e){
					String mesg = getStandardErrorMessage(e);						
					MessageBox msgDialog = new MessageBox(_dialog, SWT.ICON_ERROR | SWT.OK);
					msgDialog.setMessage(mesg);
					msgDialog.setText(MainController.getDialogTitle());							
					msgDialog.open();						
				}		
			}			
		}		
	}	
	
	public void handleExportInterbus(){
		// The Interbus values are display-only, so OK writes nothing and just disposes the shell.
		getShell().dispose();
	}

	private String getStandardErrorMessage(ParserException e) {
		// Falls back to the generic invalid-unit text when the exception has no message, so the
		// error box never shows an empty message.
		return e.getMessage() != null ? e.getMessage() : PilzResourceManager.instance().getResourceString("MESSAGE_GSD_INVALID_UNIT");
	}	
}
