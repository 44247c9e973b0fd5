/*
 * Collects a project name and a target folder for saving a project, and validates them before the
 * dialog is accepted. createInputPane fills in the name from the current project without its
 * .mpnoz extension, and the folder from the project's location or a saved preference. On OK,
 * processOKAction checks the name and rejects networked folders. It then adds the valid extension,
 * creates the folder if needed and accepts only when the parent folder is writable. Callers then
 * read the result through the getters; cancelling sets the folder to null.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SaveDialog extends PNOZSWTBaseDialog {
  /**
   * Applied only to the Mb1 base module family, and checked against the trimmed name before any
   * extension is added.
   */
  private static final int MAX_PROJECT_NAME_LENGTH_NOT_INCLUDING_EXTENSION = 58;
  private IPilzResourceManager _resMgr;
  private Text pathTxt;
  Text nameTxt;
  private String projectName;
  /**
   * Null after cancel, which getPathAndProjName reports as null.
   */
  private String _path;
  
  public SaveDialog(Shell parent, int btnFlags) {
    super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, MPNOZResourceManager.instance()
        .getResourceString( "SAVE_AS_DIALOG_TITLE"), false, "", null);
    // The dialog is opened inside the constructor, so callers need no separate step to show it.
    open();
  }
  
  public Composite createInputPane() {
    _resMgr = MPNOZResourceManager.instance();
    Composite re = new Composite(getShell(), SWT.NONE);
    GridLayout gl = new GridLayout();
    GridData gd = new GridData(GridData.FILL_BOTH);
    re.setLayout(gl);
    re.setLayoutData(gd);
    
    Group grp = new Group(re, SWT.NONE);
    grp.setText(_resMgr.getResourceString("SAVE_AS_DIALOG_DETAILS"));
    GridLayout nameLayout = new GridLayout();
    // Three columns: name label, name field and filler on the first row; path label, read-only
    // path field and Browse button on the second.
    nameLayout.numColumns = 3;
    GridData groupgd = new GridData(GridData.FILL_BOTH);
    grp.setLayout(nameLayout);
    grp.setLayoutData(groupgd);
    
    Label nameLbl = new Label(grp, SWT.NONE);
    
    nameLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("SAVE_AS_DIALOG_NAME"),
        _resMgr.getResourceChar("SAVE_AS_DIALOG_NAME_MNEMONIC")));
    
    nameTxt = new Text(grp,SWT.BORDER|SWT.SINGLE);
    GridData nameTxtgd = new GridData(GridData.FILL_HORIZONTAL);
    nameTxtgd.widthHint = 320;
    nameTxt.setLayoutData(nameTxtgd);
   
    String prjName = MiddlewareHolder.getMiddleware().getProject().getProjectNameWithoutPath();  
    prjName = PNOZProjectFileUtils.removePNOZExtension(prjName, ".mpnoz");   
    nameTxt.setText(prjName);  
    nameTxt.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent event) {
        // OK is enabled for any non-empty text, including blanks only; processOKAction trims the
        // name and rejects that case.
        _btnOK.getControl().setEnabled(nameTxt.getText().length() > 0);
      }
    });
    
    new Label(grp,SWT.NONE); //dummy label to navigate to next line
    new Label(grp,SWT.NONE).setText(_resMgr.getResourceString("SAVE_AS_DIALOG_PATH"));
    // Read-only, so the folder changes only through the Browse button.
    pathTxt = new Text(grp,SWT.BORDER|SWT.SINGLE|SWT.READ_ONLY);
    GridData pathtxtGD = new GridData(GridData.FILL_HORIZONTAL);
    pathTxt.setLayoutData(pathtxtGD);
    pathTxt.setData("name","GWT_File_Save_Path_Str");
    
    MPNOZFrame frame = MPNOZFrame.getInstance();
    File projFile = new File(frame.getMiddleInterface()
            .getProject().getProjectName());      
    // With a saved project name that has a parent folder, the field gets that folder. It gets the
    // folder's parent instead when the PVIS-path name ends with the project name without
    // extension; for example, C:\work\Foo\Foo.mpnoz under that condition gives C:\work. Otherwise
    // the saveFileDir preference is used.
    if ((projFile.getParent() != null) && frame.getMiddleInterface().getProject().isProjectNameSet()) {
    if (frame.getMiddleInterface().getProject().getProjectNameForPVISPath()
            .endsWith(PNOZProjectFileUtils.removePNOZExtension(frame.getMiddleInterface()
                    .getProject().getProjectNameWithoutPath(), ".mpnoz"))) {
    	 File dir = new File(projFile.getParent());
            pathTxt.setText(dir.getParent());           
        } else {
          pathTxt.setText(projFile.getParent());          
        } 
    }
    else {
     pathTxt.setText(PNOZOptions.getInstance().getPreferenceValue("saveFileDir"));    
    }
    
    Button scanbtn = new Button(grp,SWT.PUSH);
    scanbtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BROWSE"),
            _resMgr.getResourceChar("BROWSE_MNEMONIC")));    
    scanbtn.addSelectionListener(new BrowseButtonListener(this,pathTxt));
    
    
    return re;
  }
  
  /**
   * Set during OK processing, without a trailing separator, and null after cancel.
   */
  public String getParent() {
    return _path;
  }
  
  public String getProjectName() {
    return projectName;
  }
  
  /**
   * Joins the folder and the name as extended on OK with the platform separator; for example,
   * C:\work and Foo give C:\work\Foo.
   */
  public String getPathAndProjName() {
    if(_path == null)
      return null;
    return _path + File.separator + projectName;
  }
  
  /**
   * Each failed check refocuses the dialog without closing it. All checks except the empty-name
   * check show their own error. Only a passing write-access check hands on to the base OK action.
   */
  public void processOKAction() {
    projectName = nameTxt.getText().trim();   
    if (projectName.length() == 0 || !validateProjectName()) {
      _dialog.setFocus();
      return;
    }
    // Read here because validateProjectLocation tests _path.
    _path = pathTxt.getText().trim();
    
    if (!validateProjectLocation()) {
      _dialog.setFocus();      
      return;
    }
    
    // The extension is added only after validation, so the length limit counts the bare name.
    projectName = PNOZProjectFileUtils
		.updateProjectNameWithValidExtension(MiddleStub
				.isMb1BaseModuleFamily(), projectName);

	  // Read again and stripped of one trailing separator, so C:\work\ becomes C:\work and the
	  // join in getPathAndProjName does not double the separator.
	  _path = pathTxt.getText().trim();
    if(_path.endsWith(File.separator)) {
        _path = _path.substring(0, _path.length()-1);
    }
    File pathFile = new File(_path);
    // A missing folder is created before the write-access check, so that check has a folder to
    // test.
    if(!pathFile.exists()) {
      pathFile.mkdirs();
    }
    
    // .mpnoz is removed from the full path before the test, which checks the parent folder of that
    // path.
    String fullPathName = PNOZProjectFileUtils.removePNOZExtension(getPathAndProjName(), ".mpnoz");
    File f = new File(fullPathName);
    if (PNOZProjectFileUtils.canWriteToParentFolder(f)) {
    	super.processOKAction();
    } else {
    	AppController.getInstance().openErrorDialog(_resMgr.getResourceString("WRITE_ACCESS_DENIED"));
    	_dialog.setFocus();      	
    }
 }
  

/**
 * Validates the project name for invalid characters and length
 * @return true if the project name is valid, false otherwise
 */
private boolean validateProjectName() {
	// The name is rejected if it contains any of these nine characters anywhere. The first hit
	// shows one message that lists them all.
	String[] invalidChars = new String[] { "\\", "/", "|", ":", "*", "?","\"","<",">" };

	for(String invalidChar : invalidChars) {
	  if (projectName.contains(invalidChar)) {
	    StringBuilder chars = new StringBuilder();
	    for(String c : invalidChars) {
    		chars.append(c); chars.append(" ");
	    }
	    // Drops the last appended space, so the list ends with > rather than a blank.
	    chars.deleteCharAt(chars.length()-1);
	    String msg = _resMgr.getResourceString("INVALID_CHAR_IN_FILENAME") + chars.toString();
	    AppController.getInstance().openErrorDialog(msg);
	    return false;
    }
  }
  // For the Mb1 family a 59-character name fails and a 58-character one passes; the message
  // receives 59, the limit plus one.
  if (MiddleStub.isMb1BaseModuleFamily() &&
		  (projectName.length() > MAX_PROJECT_NAME_LENGTH_NOT_INCLUDING_EXTENSION) ) {
	  String text = MessageFormat.format(MPNOZResourceManager.instance()
			  .getResourceString("GRP_SAVE-DIALOG_PROJECT_NAME_TOO_LONG"),
              Integer.toString(MAX_PROJECT_NAME_LENGTH_NOT_INCLUDING_EXTENSION+1));
	  AppController.getInstance().openErrorDialog(text);
	  return false;
  }
  return true;
}
  
	/**
	 * @return false if project location is a network folder, after displaying an error message. true otherwise
	 */
	private boolean validateProjectLocation() {
		// Network paths are refused for every module family; the check is delegated to the
		// project's safety-net interface.
		if(MiddlewareHolder.getMiddleware().getProject().getSafetyNetInterface().isPathANetworkedPath(_path)){
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("GRP_SAVE-DIALOG_CANNOT_SAVE_TO_NETWORK_FOLDER"));
			return false;
		}
		return true;
	}

  public void processCancelAction() {
    // A null folder is how callers tell that the dialog was cancelled: getPathAndProjName then
    // returns null.
    _path = null;
    super.processCancelAction();
  }
  
  /**
   * One DirectoryDialog is made per listener and reused on every click. Each click resets its
   * start folder to the saveFileDir preference, not to the folder in the text field, and a
   * cancelled selection leaves the field unchanged.
   */
  static class BrowseButtonListener implements SelectionListener {
    DirectoryDialog _dirDlg;    // Open dir selection dialog
    Text _textfield;             
    
    public BrowseButtonListener(SaveDialog dlg, Text txt) {                
      _textfield = txt;
      _dirDlg = new DirectoryDialog(dlg.getShell(), SWT.OPEN);
    }
    
    public void widgetSelected(SelectionEvent e) {        
      _dirDlg.setFilterPath(PNOZOptions.getInstance().getPreferenceValue("saveFileDir")); 
      String path = _dirDlg.open();
      if (path != null) {
        _textfield.setText(path);
      }
    }
    
    /**
     * Default selection behaves exactly like a click.
     */
    public void widgetDefaultSelected(SelectionEvent e) {
      widgetSelected(e);           
    }          
  }    
}
