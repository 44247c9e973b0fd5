package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.IMethodCommand;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Base for editor internal frames; init runs from every constructor to register the listener and
 * the Ctrl+Tab binding.
 */
public abstract class PGBaseFrame extends JInternalFrame implements IWindow {
	private boolean _hasStatusBar = true;
	private boolean _isReadOnly;
	private java.util.Hashtable  _commands;
	private boolean _isSelectable;
	private boolean _lastActionCanceled = false;


  public PGBaseFrame() {
  	super();
    init();
  }

  public PGBaseFrame(String title) {
    super(title);
    init();
  }

  public PGBaseFrame(String title, boolean resz) {
    super(title, resz);
    init();
  }

  public PGBaseFrame(String title, boolean resz, boolean closeable) {
    super(title, resz, closeable);
    init();
  }

  public PGBaseFrame(String title, boolean resz, boolean closeable, boolean maximize) {
    super(title, resz, closeable, maximize);
    init();
  }

  public PGBaseFrame(String title, boolean resz, boolean closeable,
                       boolean maximize, boolean iconify) {
    super(title, resz, closeable, maximize, iconify);
    init();
  }
  
  /**
   * Subclasses that override init must call it or lose frame events and Ctrl+Tab.
   */
  protected void init() {
  addInternalFrameListener(new PGFrameAdapter());
  //makes JDesktop i.e. JInternalFrame selectable or not
  setSelectable(true);
  
  KeyStroke ctrlTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK);  
  // Ctrl+Tab is bound in this frame's input map and forwarded to the desktop to cycle between
  // frames.
  getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ctrlTab, "focus-next-frame");
  
  getActionMap().put("focus-next-frame",new CtrlTabAction());
  
  }
  
  private class CtrlTabAction extends AbstractAction {
			public void actionPerformed(ActionEvent e) {
				PGMainFrame.getDesktop().processCtrlTabEvent();
			}
	}
  /**
   * makes JInternalFrame read-only or not
   * @param bool
   */  
  protected void setReadOnly(boolean bool){
    _isReadOnly = bool;
  }
  
  public boolean isReadOnly(){
    return _isReadOnly;
  }
  
  protected void setSelectable(boolean bool){
  	_isSelectable = bool;
  }
  
  public boolean isSelectable(){
  	return _isSelectable;
  }
  
  public void setHasStatusBar(boolean bool){
    _hasStatusBar = bool;
  }
  
  /**
   * Win- Document speichern
   */
  public boolean save(){
  		return true;
  }

  /**
   * Default has no print adapters and returns null.
   */
  public Vector getPrintAdapters() {
    return null;
  }

  /**
   * Executes a command an instance of IMethodCommand, that was stored under the
   * given name.
   *
   * @param _actionName name of the action
   *
   * @see #addCommand
   * @see #removeCommand
   */
  public void executeCommand(String _actionName)
  {
    // Unknown names and an empty command table are silently ignored.
    IMethodCommand command = null;

    if (_commands != null) {
      command = (IMethodCommand) _commands.get(_actionName);
      if (command != null) {
        command.execute();
      }
    }
  }
  
  public void executeAction(String actionName){

  }


  /**
   * Adds an IMethodCommand.
   *
   * @param _command an instance of IMethodCommand
   * @param _name    the name to identify the command
   *
   * @see #removeCommand
   * @see #executeCommand
   */
  public void addCommand(IMethodCommand _command,
                         String         _name)
  {
     // The table is created lazily, so removeCommand and executeCommand must handle null.
     if (_commands == null) {
        _commands = new java.util.Hashtable();
     }

     // A command added under an existing name replaces the old one.
     _commands.put(_name, _command);
  }


  /**
   * Removes the command identfied by its unique name.
   *
   * @param _name the name to identify the command
   *
   * @return      instance of IMethodCommand, null if there
   *              is no command with the given name
   *
   * @see #addCommand
   * @see #executeCommand
   */
  public IMethodCommand removeCommand(String _name)
  {
     if (_commands == null) {
        return null;
     }
     else {
        return (IMethodCommand) _commands.remove(_name);
     }
  }
 

  /**
   * Liefert eine Beschreibung des aktuellen Window- Documentes/ Frames/ Moduls,
   * default ist ""
   */
  public String getSaveDescription(){
    return "";
  }

  public void print(){
  
  }
  
  public void printPreview(){
  }

	protected String getResStr(String key){
  	return PilzResourceManager.instance().getResourceString(key);
  }

	protected String getNonResStr(String key){
  	return PilzResourceManager.instance().getResourceString(key,false);
  }

  /**
   * Default always allows closing; the tab close button and the closing event rely on the return
   * value.
   */
  public boolean handleCloseWindow(boolean isSAttMethod){
    return true;
  }

    protected void setLastActionCanceled(boolean lastActionCanceled) {
        _lastActionCanceled = lastActionCanceled;
    }

    /**
     * @return Returns the _lastActionCanceled.
     */
    public boolean isLastActionCanceled() {
        return _lastActionCanceled;
  }

 private class PGFrameAdapter extends InternalFrameAdapter {
    public void internalFrameClosing(InternalFrameEvent e){
      // A frame closed by its close box leaves its tab, as one closed by the tab's close button.
      if (handleCloseWindow(false)) {
        JTabbedPane tabs = ((PGMainFrame) PGMainFrame.instance()).getTabbedPane();
        int tab = tabs.indexOfComponent(PGBaseFrame.this);
        if (tab != -1) {
          tabs.remove(tab);
          PGMainFrame.getDesktop().frameCountChanged();
        }
      }
    }
  	
    public void internalFrameActivated(InternalFrameEvent e){
      	handleFrameActivated();
    }
	
    public void internalFrameDeactivated(InternalFrameEvent e){
      	handleFrameDeactivated();
    }

    public void internalFrameClosed(InternalFrameEvent e){
      	handleFrameClosed();
    }

    public void internalFrameDeiconified(InternalFrameEvent e){
      	handleFrameDeiconified();
    }

    public void internalFrameIconified(InternalFrameEvent e){
      	handleFrameIconified();
    }

    public void internalFrameOpened(InternalFrameEvent e){
      	handleFrameOpened();
    }
 }
   

  protected void handleFrameActivated(){
  }  
  protected void handleFrameDeactivated(){
  
  }
  protected void handleFrameClosed(){
  
    	// The desktop count is updated before another frame is selected.
    	PGMainFrame.getDesktop().frameCountChanged();
    
    	
    	
    	//if another frame is open,one must act as active frame
		  JInternalFrame selectedFrames[]=PGMainFrame.getDesktop().getAllFrames();
		  
		  // Skipped while the desktop is closing all frames, to avoid activating frames that are
		  // about to close.
		  if((selectedFrames.length != 0) && (!PGMainFrame.getDesktop().isClosingAllFrames())){
		    
		  	// The first frame in the desktop's list is taken, and only when it is a PGBaseFrame.
		  	JInternalFrame toSelect=selectedFrames[0];
		  	if(toSelect instanceof PGBaseFrame){
		  	  PGBaseFrame nextSelFrame=(PGBaseFrame)toSelect;
		  	  
		  	  try{
		  	  	// A veto or failure on selection is ignored, so the closing still completes.
		  	  	nextSelFrame.setSelected(true);
		  	  }
		  	  catch(Exception eActFrame){}
		  	  
		  	  nextSelFrame.setSelectable(true);
		  	}
		  }
  }
  protected void handleFrameOpened(){
  
  }
  protected void handleFrameIconified(){
  
  }
  protected void handleFrameDeiconified(){
  
  }
  }
