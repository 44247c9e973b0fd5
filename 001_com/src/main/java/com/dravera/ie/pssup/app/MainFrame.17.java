package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.gui.dockedwindows.DockedWindowController;
import com.dravera.ie.pssup.gui.dockedwindows.view.DevicePalette;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.terminalInfo.snapshot.TerminalInfoSnapShot;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.gui.PilzToolBar;

import java.io.File;
import java.util.Hashtable;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

public class MainFrame extends SWTApplicationFrame implements Observer {

	private static boolean _isSaved = true;

	private MenuItem _file1;
	private MenuItem _file2;
	private MenuItem _file3;
	private MenuItem _file4;
	private String []_fullFilePath;

	private boolean _isFileListEntrySelected;
	private PilzToolBar _toolbar;
	
	static private UnitTreeViewer _treePane;
	static private DevicePalette _palette;
		

	private ScrolledComposite _workspaceDrawer;
	private Hashtable<String,Module> _eModules;
	
	private Font _font, _fontBold;
	
	public static boolean _sbcUnitExists;
	public static boolean _Step7UnitExists;

	public void handleTerminalInfoWorkspaceSnapshot(){
		String filename = null;
		boolean filenameIsOk = false;
		//file extensions accepted for the snapshot
		String [] extensions = new String [] {".jpeg",".bmp", ".jpg"};
		// Stays -1 only while no accepted extension was found; the loop never exits normally in
		// that state, so the later array lookup always gets a valid index.
		int extensionIndex = -1;

		// Loops until the user cancels, picks a name with an accepted extension, or accepts
		// overwriting an existing file; answering No to the overwrite prompt reopens the dialog.
		while(! filenameIsOk){
			//Open the file dialog
			FileDialog dialog = new FileDialog (_shell,SWT.SAVE);
			dialog.setFilterNames (new String [] {"JPEG (*.jpeg, *.jpg)", "BMP (*.bmp)"});
			dialog.setFilterExtensions (new String [] {"*"+ extensions[0], "*" + extensions[1]});
			dialog.setText(PilzResourceManager.instance().getResourceString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_FILE_DIALOG_TITLE"));
			filename=dialog.open();
			if (filename==null){	// means the cancel button is pressed
				return;
			}
			//check if the chosen file has a correct extension.
			boolean hasCorrectExtension = false;
			// Lower-casing makes the extension check case-insensitive, so "SHOT.JPG" matches
			// ".jpg".
			String filenameLwrCase = filename.toLowerCase();
			for(int i=0 ; i< extensions.length ; i++){
				if(filenameLwrCase.endsWith( extensions[i] )){
					hasCorrectExtension = true;
					filenameIsOk = true;
					extensionIndex = i;
					break;
				}
			}
			if(! hasCorrectExtension){
				MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_WARNING | SWT.APPLICATION_MODAL);
				msgbox.setMessage(PilzResourceManager.instance().getResourceString("TAKE_WORKSPACE_SNAPSHOT_INCORRECT_FILE_EXTENSION_MSG"));
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();
			}else{
					File file = new File(filename);
					if(file.exists()){
						MessageBox msgbox =  new MessageBox( _shell, SWT.YES | SWT.NO  | SWT.ICON_WARNING | SWT.APPLICATION_MODAL);
						msgbox.setMessage(PCFResourceManager.getArgString("TAKE_WORKSPACE_SNAPSHOT_OVERWRITE_EXISTING_FILE", new Object[]{file.getName()}));
						msgbox.setText(MainController.getDialogTitle());
						int option = msgbox.open();
						if (option == SWT.NO){
							filenameIsOk = false;
						}
					}else{
						filenameIsOk = true;
					}
			}
		}
		//when we arrive here we found a good filename matching one of the available extensions
		try{
			
			int imageType = SWT.IMAGE_JPEG;
			// Only ".bmp" selects BMP; both ".jpeg" and ".jpg" fall through to JPEG.
			if (extensions[extensionIndex].equalsIgnoreCase(extensions[1])){
				imageType = SWT.IMAGE_BMP;
			}

			TerminalInfoSnapShot.getInstance().getSnapShotImage(Display.getCurrent(), 
					WorkspaceController.getInstance().getCurrentWorkspace(), 
					 filename, imageType);
			MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_INFORMATION | SWT.APPLICATION_MODAL);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_SUCCESS_MSG", 
					new Object[]{WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),filename}));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
		}catch (SWTException e){
			String message = e.getMessage();
			// SWT wraps the underlying cause in throwable, whose message is usually more specific
			// than the wrapper's.
			if ( e.throwable != null ){
				message = e.throwable.getMessage();
			}
			MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_ERROR | SWT.APPLICATION_MODAL);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_FAILED_MSG", 
					new Object[]{WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),message}));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			// Log level 4 is used for both failure paths so they are recorded the same way.
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "handleTakeWorkspaceSnapshot",
	 			StackTraceUtil.getStackTrace(e));
		}catch (Exception e){
			MessageBox msgbox =  new MessageBox( _shell, SWT.OK | SWT.ICON_ERROR | SWT.APPLICATION_MODAL);
			msgbox.setMessage(PCFResourceManager.getArgString("TAKE_TERMINAL_INFORMATION_SNAPSHOT_FAILED_MSG", 
					new Object[]{WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitName(),StackTraceUtil.getStackTrace(e)}));
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "handleTakeWorkspaceSnapshot",
	 			StackTraceUtil.getStackTrace(e));
		}
	}
	
	/**
	 * Closing the window runs the same save-and-exit path as the Exit menu item.
	 */
	@Override
	public void shellClosed(ShellEvent e) {
		savePreferences();    
		handleExit();
		// Vetoing the close leaves the shell open; handleExit decides whether and when the
		// application really ends.
		e.doit=false;
    }
		
	/**
	 * 
	 * @param isSaved true, if all changes have been saved, false otherwise
	 */
	public void setSaved(final boolean isSaved){
		_isSaved = isSaved;
		_shell.getDisplay().asyncExec(new Runnable(){
			public void run(){
				if (!isSaved){
					if(! _shell.isDisposed()){
					}
				}else{
					if(! _shell.isDisposed()){
					}
				}
			}
		});
	}

	/**
	 * Updates the shared flag without touching the display, for callers that have no frame
	 * instance.
	 */
	public static void setSavedStatic(boolean isSaved){
		_isSaved = isSaved;
	}
	
	/**
	 * Returns the static pane, shared by all instances.
	 */
	public UnitTreeViewer getTreeViewer(){
		return _treePane;
	}
	
	public DevicePalette getDevicePalette(){
		return _palette;
	}

	/**
	 * listener class for the workspace tabs to handle their selection events
	 */
	class TabListener implements SelectionListener{
		public void widgetSelected(SelectionEvent evt) {
			// Tab 0 clears the "WORKSPACE" state and any other tab sets it; the zoom component is
			// then refreshed from that state so zoom follows the selected tab.
			if ( ((TabFolder)evt.getSource()).getSelectionIndex() == 0 ){
				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(false);	
				_toolbar.getZoomCombo().getZoomComponent().update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}else{
				PilzStateManager.getSoleInstance().getState("WORKSPACE").setState(true);
				_toolbar.getZoomCombo().getZoomComponent().update(PilzStateManager.getSoleInstance().getState("WORKSPACE"));
			}
		}
		public void widgetDefaultSelected(SelectionEvent evt) { }			
	}
	
	class ExitListener implements SelectionListener {
	
		public void widgetSelected(SelectionEvent e) {
				savePreferences();    
				handleExit();
		}
	
		public void widgetDefaultSelected(SelectionEvent e) {
		}	
	}

	/**
	 * F6 or Tab moves focus to the navigator of the docked windows.
	 */
	class NavigatorKeyListener implements KeyListener {
		public void keyPressed(KeyEvent event) {
			if(event.keyCode == SWT.F6 || event.character == SWT.TAB) {
				DockedWindowController.getInstance().setFocusNavigator();
			}		
		}
		public void keyReleased(KeyEvent event) {}
		public void keyTyped(KeyEvent event) {}
	}
	
	/**
	 * Maps the four recent-file menu items to entries 0 to 3 of _fullFilePath, so that array must
	 * hold at least four entries while these items are live.
	 */
	class FileListListener implements SelectionListener {

	
		public void widgetSelected(SelectionEvent e) {
			
						
			//opens the selected file from the project list (fileList)
			
			if(e.getSource().equals(_file1)){
				
				// Marks that the open request came from the recent-file list rather than the open
				// dialog.
				_isFileListEntrySelected=true;
				String file1path=_fullFilePath[0];
				handleOpenFromFileList(file1path);
				
			}else if(e.getSource().equals(_file2)){
				
				_isFileListEntrySelected=true;
				String file2path=_fullFilePath[1];
				handleOpenFromFileList(file2path);
				
			}else if(e.getSource().equals(_file3)){
				
				_isFileListEntrySelected=true;
				String file3path=_fullFilePath[2];
				handleOpenFromFileList(file3path);
				
			}else if(e.getSource().equals(_file4)){
				
				_isFileListEntrySelected=true;
				String file4path=_fullFilePath[3];
				handleOpenFromFileList(file4path);
			}
		}

		public void widgetDefaultSelected(SelectionEvent e) {
		}

	}
	
	public ScrolledComposite getWorkspaceDrawer(){
		return _workspaceDrawer;
	}
	
	/**
	 * return the current font in the gui
	 * @return the font value
	 */
	public Font getFont() {
		return _font;
	}

	/**
	 * set the font in the gui	
	 * @param font . the font value.
	 */
	public void setFont(Font font) {
		_font = font;
	}
	
	/**
	 * return the current bold font in the gui
	 * @return the font value
	 */
	public Font getFontBold() {
		return _fontBold;
	}

	/**
	 * set the bold font in the gui	
	 * @param fontBold . the bold font value.
	 */
	public void setFontBold(Font fontBold) {
		_fontBold = fontBold;
	}
	
	
	/**
	 * Takes a raw Hashtable; entries are expected to map names to Module objects.
	 */
	public void set_eModules(Hashtable modules){
		_eModules = modules;
	}
	
	private Composite status;
	public Composite getStatus(){
		return status;
	}

	public static void setSbcUnitExists(boolean unitExists){
		_sbcUnitExists = unitExists;
	}
	
	public static void setStep7UnitExists(boolean unitExists){
		_Step7UnitExists = unitExists;
	}
	
	/**
	 * Static so it can be used without a frame; it builds its own always-on-top shell so the
	 * message appears above other windows.
	 */
	public static void displayWarningMessage(String title, String message){
		Shell shell =new Shell(SWT.ON_TOP);
		MessageBox msgDialog=new MessageBox(shell,  SWT.ON_TOP | SWT.OK | SWT.ICON_ERROR);
		msgDialog.setText(title);
		msgDialog.setMessage(message);
		msgDialog.open();				
	}

}
