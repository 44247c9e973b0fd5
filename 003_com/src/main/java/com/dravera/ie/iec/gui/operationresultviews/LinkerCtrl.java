/*
 * Controls the linker output view through a singleton that runs the project link, shows its
 * messages in a BaseView tab of the output window, and saves them to one serialized file per FS/ST
 * mode. link queues a Command on the worker thread, while linkAndWait runs the linker on the
 * calling thread; both save modified editors first and open the view. _baseView is the shared
 * state: it is created on demand, cleared on reopen and set to null when the tab is removed, so
 * the forwarding methods that dereference it need a view to exist. As an observer of mode changes,
 * it saves the messages under the mode being left and loads those of the new mode when FS mode
 * flips.
 */
package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.common.exceptions.EventDispatchException;
import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGMainDesktopPane;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.printing.PilzGlassPaneDialog;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

class LinkerCtrl implements ILinkerCtrl,Observer
{
	/**
	 * Created on the first call to get(); the constructor registers it with the three
	 * AppOperationMode subjects.
	 */
	private static LinkerCtrl _soleInstance = null;
	/**
	 * Null whenever no linker tab exists; clearLinkMessages resets it after removing the tab, and
	 * several methods recreate it on demand.
	 */
	private BaseView _baseView = null;
	private String _title;
	/**
	 * Set only by the first setOfflinePath call, because later calls are ignored while it is
	 * non-null; getLinkerOutputFile uses it only while online mode is on.
	 */
	private String _onlinePath;
	/**
	 * Hidden dialog that AppLocker shows while a queued link runs.
	 */
	private PilzGlassPaneDialog _waitDialog;

	private LinkerCtrl() 
	{
		
		AppOperationMode.projectLoaded.addObserver(this);
		AppOperationMode.online.addObserver(this);
		AppOperationMode.FSmode.addObserver(this);
		_title = PilzResourceManager.instance().getResourceString("PG_LNK_LINK_TAB_NAME");
		constructGlassPane();
	}
	/**
	 * Removes the diagnosis messages from the output window.
	 */
	public void removeDiagMessages()
	{
		// Creates a view if none exists, so this works even before any link has opened the tab.
		if (_baseView == null)
			_baseView = new BaseView(this);
		_baseView.removeDiagMessages();
	}
	public void setOfflinePath(String p_strPath)
	{
		if (_onlinePath == null)
		{
			_onlinePath = p_strPath;
		}
	}
	public String getOfflinePath()
	{
		return _onlinePath;
	}
	public void deleteDiagnosticLines()
	{
		
	}
    /**
     * Opens or reuses the tab first, then sends each string, cast from the iterator, to the
     * single-message overload with the same severity.
     */
    public void addDiagMessage(Iterator p_ErrorMessages, long severity)
    {
        openBaseViewForDiagLink();
        while (p_ErrorMessages.hasNext())
        {
          String strMessage = (String)p_ErrorMessages.next();
          addDiagMessage(strMessage,severity);
        }
    }
	private void constructGlassPane()
	{
		_waitDialog = new PilzGlassPaneDialog((PGMainFrame)PGMainFrame.instance());
		// Zero size and hidden, so the dialog appears only through AppLocker.
		_waitDialog.setSize(0,0);
		_waitDialog.setLocation(200,200);
		_waitDialog.setVisible(false);
	}
	/**
	 * Returns true without saving when no frame is modified; otherwise the desktop's saveAll
	 * result decides whether linking goes ahead.
	 */
	private boolean saveAll()
	{
		boolean val = true;
		PGMainDesktopPane dp = PGMainFrame.getDesktop();
		if (dp.isFrameModified())
		{
			val = dp.saveAll();
		}
		return val;
	}
	/**
	 * Holds the global semaphore, acquired with a limit of 1000, for the whole link, then releases
	 * it and refreshes the block tree in finally. A zero result from Link marks success and stores
	 * the CRC and link time, and any other value marks failure. Messages are saved and true is
	 * returned either way, so the result only tells whether the run ended without a timeout or
	 * exception.
	 */
	private boolean runLinker()
	  {
	    boolean val = false;
	    try
	    {
	      Semaphore.getSoleInstance().acquire(1000,
										this);
	      WaitCursor.get().startTimer(
								(PGMainFrame)PGMainFrame.instance());
	      long ret = Application.instance().getProject().Link();
	     
	      if (ret == 0)
	      {
	    	  Application.instance().setLinkSucess(true);
	    	  applyLinkPropertyValues();
	      }else
	      {
	    	  // Mark the link as unsuccessful.
	    	  Application.instance().setLinkSucess(false);
	      }
	      System.out.println("val"+ret);
	      // The block update check is run later on the Swing event thread.
	      SwingUtilities.invokeLater(new Runnable()
	      {
	    	  public void run()
	    	  {
	    		  if (Application.instance().getProject().UpdateNeeded())
	    		  {
	    			  
	    				  BlockSubject.getInstance().performUpdate();
	    		  }
	    	  }
	      });
	      PGMainFrame frm = (PGMainFrame)PGMainFrame.instance();
	      frm.updateLinkedIcon();
	      // Messages are saved for the current FS mode after every completed run, successful or
	      // not.
	      saveContents();
	      WaitCursor.get().stopTimer();
	      val = true;
	    }
	    catch (Semaphore.TimedOutException t)
	    {
	      // The timeout happens in acquire, before the wait cursor timer starts, so there is no
	      // timer to stop here.
	      val = false;
	      SwingUtilities.invokeLater(new Runnable()
	      {
	    	  public void run()
	    	  {
	    		  Pilz_JOptionPane.showMessageDialog(
	    										(PGMainFrame)PGMainFrame.instance(),
	    										" "+PilzResourceManager.instance().getResourceString("PG_LNK_TIMEOUT_ON_WAIT_FOR_SEMAPHORE"));
	    	  }
	      });
	    }
	    catch (Exception e)
	    {
	      // Hides the wait dialog and reports the failure on the event thread as a severe runtime
	      // exception.
	      SwingUtilities.invokeLater(new AppLocker(false));
	      val = false;
	      SwingUtilities.invokeLater(new EventDispatchException(new SevereRuntimeException(
	                                                       e)));
	    }
	    finally
	    {
	      Semaphore.getSoleInstance().release(this);
	      PGMainFrame wndw = (PGMainFrame)PGMainFrame.instance();
	      wndw.refreshBlockTree();
	    }
	    return val;
	  }
	/**
	 * Set the attributes of the project properties after with the values returned 
	 * from the link process.
	 */
	private void applyLinkPropertyValues()
	{
		// List of properties of Project Properties Dialog
		ProjectProperties projectProperties = Application.instance().getOpenedProject().getProjectProperties();
		
		// Checksum property.
		short crc = Application.instance().getProject().GetFsStPrjProperties().get_usCRC();
		// Get the date of the last link.
		String LinkedOnDate = "";
		String LinkedOnTime = "";
		// The timestamp is treated as seconds (multiplied by 1000 for Date); zero leaves date and
		// time empty, so the stored datetime is a single space.
		long longDateCheckSum = Application.instance().getProject().GetFsStPrjProperties().get_ulDateTime();
		if (longDateCheckSum != 0)
		{
			Date dtDateTime = new Date(longDateCheckSum*1000);
			DateFormat dtFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,java.text.DateFormat.SHORT);
			// Resource patterns apply only when the platform gives a SimpleDateFormat; otherwise
			// the short locale formats are used.
			if (dtFormat instanceof SimpleDateFormat)
			{
				((SimpleDateFormat)dtFormat).applyPattern(getResStr("DATEFORMAT_MEDIUM"));
				LinkedOnDate = dtFormat.format(dtDateTime);
				((SimpleDateFormat)dtFormat).applyPattern(getResStr("TIMEFORMAT_SIMPLE"));
				LinkedOnTime = dtFormat.format(dtDateTime);
			}
			else
			{
				LinkedOnDate = DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(dtDateTime);
				LinkedOnTime = DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(dtDateTime);
			}
		}
		String crcHex = PGApplicationDefaults.getSoleInstance().getHexRepresentation(crc);

		// Store the values for the current FS/ST mode.
		if (AppOperationMode.FSmode.getState())
		{
			// Checksum and datetime go to the key pair of the current mode, FS or ST, and
			// savePreferences then persists them.
			projectProperties.setPreferencesValue("winpro.project.properties.crc.checksum.fs",crcHex);
			projectProperties.setPreferencesValue("winpro.project.properties.crc.datetime.fs",LinkedOnDate+" "+LinkedOnTime);
		}
		else
		{
			projectProperties.setPreferencesValue("winpro.project.properties.crc.checksum.st",crcHex);
			projectProperties.setPreferencesValue("winpro.project.properties.crc.datetime.st",LinkedOnDate+" "+LinkedOnTime);
		}
		projectProperties.savePreferences();

	}
	
	/**
	 * Executes the given action on the underlying base view.
	 * @param p_Action the action to execute.
	 */
	public void executeAction(String p_Action)
	{
		// Needs an existing view; this and the other forwarding methods dereference _baseView
		// directly.
		_baseView.executeAction(p_Action);
	}

	
	public Enumeration getLines()
	{
		return _baseView.getLines();
	}

	public static LinkerCtrl get()
	{
		if (_soleInstance == null)
		{
			_soleInstance = new LinkerCtrl();
		}
		return _soleInstance;
	}
	
	public JComponent getDisplayedComponent()
	{
		return _baseView.getListComponent();
	}
	
	/**
	 * Runs the link on the caller's thread, unlike link(); it returns false without linking if
	 * saving fails.
	 */
	public boolean linkAndWait()
	{
		boolean val = false;
		if (!saveAll())
			return val;
		openBaseView();
		val = runLinker();
		return val;
	}
	
	public void link()
	{
		if (!saveAll())
		{
			// No Command will run to clear LINK_IN_PROCESS here, so it is cleared directly.
			PilzStateManager.getSoleInstance().getState("LINK_IN_PROCESS").setState(false);
			return;
		}
		openBaseView();
		Command cmd = new Command();
		WorkerThread.getSoleInstance().addCommand(cmd);
	}
	   
	public void update(Observable o, Object arg)
	{
		// arg must be an Integer, or the cast fails. If FS mode has just turned on, st is true:
		// the shown lines belong to ST, so they are saved to the ST file, the view is cleared and
		// the FS file is loaded. A null path drops the tab instead.
		Integer i = (Integer)arg;
		if (i.equals(AppOperationMode.FS_MODE)) // if FS mode is changed.
		{   
			boolean st = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
			if (_baseView != null)
			{
				if (_baseView.getLines().hasMoreElements())
				{
					if (getLinkerOutputFile(!st) != null)
						saveContentsImpl(!st);
				}
			}
			if (_baseView != null)
				_baseView.clear(); // clear the view contents
			if (getLinkerOutputFile(st) != null) // contents exist for other FSMODE.
			{   // load them.
				loadContentsImpl();
			}
			else
			{
				clearLinkMessages();
			}
		} 
		else if (!i.equals(AppOperationMode.PROJECT_LOADED))
		{
			// Any other change except project loaded, such as the online state, removes the tab
			// and drops the view.
			clearLinkMessages();
		}
	}
	   

	 /**
	  * Also deletes the current mode's message file; nothing happens when there is no view.
	  */
	 public void clear()
	 {
	 	if (_baseView != null)
		{
	 		_baseView.clear();
	 		// Remove the corresponding message file.
			boolean st = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
			if (getLinkerOutputFile(st) != null)
			{
				clearContents(getLinkerOutputFile(st));
			}
		}
	 }

	   
	   public void clearLinkMessages()
	   {
		   if (_baseView != null)
		   {
			   _baseView.removeFromTabCtrl();
			   _baseView = null;
		   }
	   }
	   /**
		 * Clears the messages of the base view but keeps its tab.
		 */
		public void clearLinkMessagesKeepTab()
		{
			if (_baseView != null)
			{
				_baseView.clear();
			}
		}
	   
	  public void addMessage(String p_MessageString,long severity)
	  {
		  _baseView.addMessage(p_MessageString,severity);
	   }

	 public void addMessage(CodeBlockError p_Error,long severity)
	 {
		 _baseView.addMessage(p_Error,severity);
	 }

	  public void addDiagMessage(String p_MessageString,long severity)
	  {
		  _baseView.addDiagMessage(p_MessageString,severity);	  	
	  }
	
	 public void TellUser()
	 {

	 }
	
	/**
	 * Reusing a view calls clear(), which also deletes the current mode's saved file, so a new
	 * link starts with an empty view and file.
	 */
	private void openBaseView()
	{
		if (_baseView == null)
		{
			_baseView = new BaseView(this);
		}
		else
		{
			clear(); // clear the contents of the view. This is to get clear view and then contents of the other
						// fs mode are loaded correctly.
		}
		PGMainFrame.getOutputWindow().selectTab(this,_title);
	}
	
  @Override
  public void openBaseViewForDiagLink()
  {
      // Unlike openBaseView, an existing view keeps its messages here.
      if (_baseView == null)
        _baseView = new BaseView(this);
      PGMainFrame.getOutputWindow().selectTab(this, _title);
  }
	
	   
	 public void loadContents()
	 {
		 loadContentsImpl();
	 }

	  public void saveContents()
	  {
		  boolean val = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
		  saveContentsImpl(val);
	  }
	  /**
	   * Loads the current mode's file into the view and shows the tab only if there are lines,
	   * then reads the other mode's file through loadOtherModeContents. A missing current file
	   * removes the tab; errors are printed and keep whatever was loaded so far.
	   */
	  public void loadContentsImpl()
	  {
		// determine filename
		  boolean st = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
		  String path = getLinkerOutputFile(st);
		  if (path == null)
		  		return;
	  	  if (path.length() == 0)
	  			return;
		  File file = new File(path);
		  if (file.exists())
		  {
			  try
			  {
				  // create input stream
				  FileInputStream fos = new FileInputStream(file);
				  ObjectInputStream ois = new ObjectInputStream(fos);
				  // load data from stream
				  if (_baseView == null)
				  {
					  _baseView = new BaseView(this);
				  }
				  else
				  {
					  _baseView.clear();// reset the display window
				  }
				  _baseView.loadContents(ois);
				  // select the tab.
   				  if (_baseView.getLines().hasMoreElements())
   				  {
   					  PGMainFrame.getOutputWindow().selectTab(this,_title);
   				  }
   				  else
   				  {
   					  PGMainFrame.getOutputWindow().removeTab(this);
   				  }
   				  // Now load the contents of the another fs mode with a different handler.
   				  String changeFSModePath = null;
   				  // The other mode's file is read only if it exists; its absence is not an error.
   				  changeFSModePath = getLinkerOutputFile(!st);
   				  if (changeFSModePath != null)
   				  {
				      if (changeFSModePath.length() > 0)
					  {
					  	  File f2 = new File(changeFSModePath);
					  	  if (f2.exists())
						  {
					  		  FileInputStream fos1 = new FileInputStream(f2);
						 	  ObjectInputStream ois1 = new ObjectInputStream(fos1);
						 	  _baseView.loadOtherModeContents(ois1);
		   				  }
					  }
   				  }
			  }
			  // catch all exceptions
			  catch (Exception e)
			  {
				  e.printStackTrace();
			  }
		  }
		  else
		  {
			  // make sure that view is removed if no junk to show.
			  PGMainFrame.getOutputWindow().removeTab(this);
		  }
	  }
	  /**
	   * Like the first half of loadContentsImpl but without tab changes and with errors ignored;
	   * when no file exists, the live view is left as it is.
	   */
	  private void loadPrintContents()
	  {
		// determine filename
		  boolean st = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
		  String path = getLinkerOutputFile(st);
		  if (path == null)
		  		return;
	  	  if (path.length() == 0)
	  			return;
		  File file = new File(path);
		  if (file.exists())
		  {
			  try
			  {
				  // create input stream
				  FileInputStream fos = new FileInputStream(file);
				  ObjectInputStream ois = new ObjectInputStream(fos);
				  if (_baseView == null)
				  {
					  _baseView = new BaseView(this);
				  }
				  else
				  {
					  _baseView.clear();// reset the display window
				  }
				  _baseView.loadContents(ois);
			  }
			  // catch all exceptions
			  catch (Exception e)
			  {
			  }
		  }
	  }
	  /**
	   * Writes the view to the file for mode st and the other-mode data to the file for !st, and
	   * each FileOutputStream replaces any earlier content. It returns without writing when there
	   * is no view or no path, and write failures are ignored.
	   */
	  public void saveContentsImpl(boolean st)
	  {
		  // determine filename
		  String path = getLinkerOutputFile(st);
		  if (path == null)
		  	return;
	  	  if (path.length() == 0)
	  		return;
	  	  if (_baseView == null)
	  		return;
		  File file = new File(path);
		  try
		  {
			  // create output stream
			  FileOutputStream fos = new FileOutputStream(file);
			  ObjectOutputStream oos = new ObjectOutputStream(fos);
			  _baseView.saveContents(oos);
			  String changeFSModePath = null;
  				  changeFSModePath = getLinkerOutputFile(!st);
  				  if (changeFSModePath != null)
  				  {
			      if (changeFSModePath.length() > 0)
				  {
				  	  File f2 = new File(changeFSModePath);
					  FileOutputStream fos1 = new FileOutputStream(f2);
				 	 	  ObjectOutputStream oos1 = new ObjectOutputStream(fos1);
				 	 	  _baseView.saveOtherModeContents(oos1);
				  }
  				}
		  }
		  catch (Exception e)
		  {
		  }
	  }
	 
	  /**
	   * Needs a view: it clears the view before deleting the file, so with no view the file stays.
	   */
	  public void clearContents(String path)
	  {
		  if (_baseView == null)
		  		return;
  		  File file = new File(path);
  		  _baseView.clear();
		  try
		  {
			  if (file.exists())
				  file.delete();
		  }
		  // catch all exveptions
		  catch (Exception e)
		  {
			  e.printStackTrace();
		  }
	 }

	 /**
	  * Builds base path, separator, mode subdirectory and file name. For base /work/p with st true
	  * the result is /work/p/ followed by the CMD_FS string, a separator and the
	  * LINKER_OUTPUT_FILE string. A null or empty base gives null.
	  */
	 protected String getLinkerOutputFile(boolean st)
	 {
		 String lpath = Application.instance().getProject().GetPath();
		 // if in online mode, then use the onlineDirPath.
		 if (_onlinePath != null)
		 {
			 // The online path replaces the project path only while online mode is on.
			 if (AppOperationMode.online.getState())
				 lpath = _onlinePath;
		 }
		 if (lpath == null)
				 return null;
		 if (lpath != null)
		 {
				if (lpath != null)
				{
					if (lpath.length() == 0)
						return null;
				}
				else
					return null;
		 }
		 else
		 {
		 		return null;
		 }
		 // A separator is added only if missing, so bases with or without a trailing one give the
		 // same path.
		 if (lpath.charAt(lpath.length()-1) != File.separatorChar)
		 {
			 lpath = lpath + File.separatorChar;
		 }
		 String subdir = null;
		 if (st)
		    subdir = getResStr("CMD_FS") + File.separatorChar;
		 else
			subdir = getResStr("CMD_ST") + File.separatorChar;
		 lpath = lpath + subdir;
		 // find the filename.
		 String filename = PilzResourceManager.instance().getResourceString("LINKER_OUTPUT_FILE",false);
		 lpath = lpath + filename;
		 return lpath;
	 }

	 /**
	  * Removes the corresponding tab for the linker view from the output mainframe
	  */
	 public boolean removeTab()
	 {
		 return PGMainFrame.getOutputWindow().removeTab(this);
	 }

	 /**
	  * returns the Contents of the view for the printmanager as vector of
		*	printable adapters
	  * @return the vector of printable adapters
	  */
	 public Vector getPrintAdapters()
	 {
		 // Creates a view if needed so loading and printing have a target; without a saved file
		 // the current view contents are printed.
		 if (_baseView == null)
			 _baseView = new BaseView(this);
		 loadPrintContents();
		 return _baseView.getPrintAdapters(_title);
	 }
	 

	 /**
	  * Returns true if the link file exist.
	  */
	   public boolean isLinkFileExisting()
	 {
		 // Checks only the file of the current FS mode.
		 boolean b = false;
		 b = PilzStateManager.getSoleInstance().getState("FSMODE").getState();
		 String path = getLinkerOutputFile(b);
		 File f = new File(path);
		 return f.exists();
	 }
	

	private String getResStr(String key)
	{
		return PilzResourceManager.instance().getResourceString(key);
	}
	 
	 /**
	  * Posted to the event thread so the dialog's visibility changes there; true shows the wait
	  * dialog and false hides it.
	  */
	 class AppLocker implements Runnable
	 {
	 	private boolean _state;
	 	AppLocker(boolean p_state)
	 	{
	 		_state = p_state;
	 	}
	 		
	 	public void run()
	 	{
	 		_waitDialog.setVisible(_state);
	 	}
	 }
	 /**
	  * Class that defines a command for linking the project.
	  */
	 class Command implements ICommand
	 {
	 	
	 	/**
	 	 * Runs on the worker thread: it shows the wait dialog, links, updates the browser tree and
	 	 * hides the dialog, then clears LINK_IN_PROCESS once the link returns.
	 	 */
	 	public void execute()
	 	{
	 		SwingUtilities.invokeLater(new AppLocker(true));
	 		runLinker();
	 		PGMainFrame.getBrowserWin().updateTree();
	 		SwingUtilities.invokeLater(new AppLocker(false));
	 		PilzStateManager.getSoleInstance().getState("LINK_IN_PROCESS").setState(false);
	 	}
	 }
	 
	 public void ExportMessages2XML(Element p_domMessage)
	 {
	 	// Forwards to the view, which must exist.
	 	_baseView.Export2XML(p_domMessage);
	 }
	 class LinkerMouseAdapter extends MouseAdapter
	 {
		    PGPopupMenu _blockPopup = new PGPopupMenu(PilzResourceManager.instance().getResourceString("LC_Close_Linker_Tab_Menu_4"),"PG_MNU_CLOSE_LINKER_TAB");

		    LinkerMouseAdapter()
		    {
		    }

		    public void mousePressed(MouseEvent e)
		    {
		        // The close-tab popup shows at the press point only when the press is the popup
		        // trigger and the source is an AWT Component.
		        if (e.isPopupTrigger())
		        {
		            // Check source
		        	if (e.getSource() instanceof Component)
		        	{
		        		// Get source and show popup menu
		        		Component source = (Component)e.getSource();
		        		_blockPopup.show(source, e.getX(), e.getY());
		        	}
		        }

		    }
   }
}
