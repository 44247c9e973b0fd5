/*
 * Starts the desktop GUI and, when given command-line work, processes a plant configuration. main
 * sets the locale and look and feel and obtains the singleton main frame. It then configures
 * logging and UI defaults and installs a custom event queue. After that it either exits, when the
 * SBUS configurator and the SERVICE state are both active, or opens a command-line or recent
 * project and shows the frame on the event dispatch thread. Afterwards processPlantConfig polls
 * shared AppOperationMode states until the project is loaded, runs the command queue, and
 * processPlantConfigGenerateOutput writes the collected messages to output/errors.xml on the event
 * dispatch thread.
 */
package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.automation.Command;
import com.dravera.ie.automation.CommandQueue;
import com.dravera.ie.common.exceptions.PilzEventQueue;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.Win32Utils;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationstate.ApplicationStateManager;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.PilzWindowsInternalFrameUI;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.StartupDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.lookandfeel.PilzLookAndFeel;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;

import org.apache.log4j.Logger;
import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.dom.Element;

/**
 * The class <code>PGApplication</code> is the main class for PG2002 Gui
 * application. This class creates the Main Frame for the PG2002 Gui
 * application.
 * 
 */
public class PGApplication
{
	/**
	 * Runnable used to hold a Frame object to be displayed on
	 * the event dispatch thread.
	 */
	private static class FrameShower implements Runnable
	{
		/**
		 * To hold the instance of Frame.
		 */
		final Frame      _frame;

		/**
		 * Constructor.
		 *
		 * @param frame - The Frame to be displayed.
		 */
		public FrameShower(final Frame frame)
		{
		  // The frame is final, so a shower always shows the frame it was built with.
		  _frame = frame;
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run()
		{
		  // Runs when passed to SwingUtilities.invokeLater, so the frame becomes visible from the
		  // event dispatch thread rather than from the caller's thread.
		  _frame.setVisible(true);
		}  
	}


	/* Holds main frame for application */
	private PGMainFrame      _frame;

	public static final String LOGGER_PROPERTIES_FILE = "WinproLogProperties.xml";
	public static final String LOGGER_PROPERTIES_ORIGINAL_FILE = "DefaultWinProLogProperties.xml";
	/**
	 * setupLogging joins this to APPDATA and the application version, so APPDATA "C:\A" with
	 * version "2.1" gives the log folder C:\A\<this directory> 2.1\Logs\.
	 */
	public static final String LOGGER_DIRECTORY = "Pilz\\PSS WIN-PRO"; 
	        // Define the static logger variable so that it is
	        // associated with the PGApplication class.
	private static Logger logger = PilzLog4j.getLogger(PGApplication.class);

	/**
	 * Constructor.
	 */
	public PGApplication()
	{
		// A new instance always has a null frame, so this always stores the PGMainFrame singleton;
		// the cast requires instance() to return a PGMainFrame.
		if ( getMainFrame() == null )
			setMainFrame( (PGMainFrame)PGMainFrame.instance() );
	}

	/**
	 * Returns themainframe for this application.
	 *
	 * @return PGMainFrame
	 */
	private PGMainFrame getMainFrame()
	{
		return _frame;
	}
    
	/**
	 * Sets themainframe for this application.
	 *
	 * @param frame - The Main frame.
	 */
	private void setMainFrame(PGMainFrame frame)
	{
		_frame = frame;
	}

  /**
   * Must run after the main frame singleton exists, because it ends by starting the frame's status
   * bar logging; main calls it right after the constructor.
   */
  private static void setupLogging(CommandLineArgStore store)
  {
    // log directory below the user's application data directory
    String dir = System.getenv( "APPDATA" ) + "\\" + LOGGER_DIRECTORY + " " + Application.instance().getApplicationVersion();

    PilzLog4j.InitLogger(dir+"\\Logs\\");

    // Builds one "key=value" line per environment variable; the counted loop takes exactly size()
    // keys from the iterator of the same key set.
    Map sysEnv = System.getenv();
    Set mapSet = sysEnv.keySet();
    Iterator it = mapSet.iterator();
	 String envart="";
    for(int i =0 ; i < mapSet.size(); i++)
    {
       String key = (String)it.next();
       String value = (String)sysEnv.get(key);
       envart += key+"="+value+"\n";
    }
    // The whole environment goes out as one info entry on the "System.information" logger.
    PilzLog4j.getLogger("System.information").info("System information: \n" +envart);

    // Only the presence of a DEBUG argument matters, not its value; both branches call startup and
    // differ only in the level, 1 or 2.
    if(store.getValue("DEBUG") != null)
    {
    	//configure the logger
    	ILogger.Singleton.getInstance().startup();

    	//configure the verbosity for this case - full logging
    	ILogger.Singleton.getInstance().setLogLevel(1);
    }
    else
    {
    	//configure the logger
    	ILogger.Singleton.getInstance().startup();

    	//configure the verbosity for this case - nominal logging
      ILogger.Singleton.getInstance().setLogLevel(2);
    }

    // configure Main status bar logging
    PGMainFrame lMainFrame = (PGMainFrame)PGMainFrame.instance();
    // Must follow the logger setup above.
    lMainFrame.initMainStatusBarLogging();
  }

	/**
	 * Delegates to the frame stored by the constructor: the project is opened first, then the
	 * splash screen is refreshed.
	 */
	public void openCommandLineGivenProject(String projectName) 
	{
		_frame.openGivenProject(projectName);
		_frame.updateSplashScreen();
	}

	/**
	 * For a non-null name it returns that system property, or null when the property is unset; a
	 * null name always yields null.
	 */
	public static final String getSysProps(String s) {
		if(s == null){
			Properties properties = System.getProperties();
			for(Enumeration e = properties.propertyNames(); e.hasMoreElements(); )
			{
				Object data = e.nextElement();
				String key = data.toString();
			}
			return null;
		}

		return System.getProperties().getProperty(s);
	}

  /**
   * Blocks with Thread.sleep while polling, so it must not run on the event dispatch thread.
   * Failures are logged and sent to MessageRouter rather than thrown. The result only says whether
   * the queue held commands.
   */
  private static boolean processPlantConfig(CommandLineArgStore store, CommandQueue cmdQueue) 
  {
    boolean retVal = false;
    logger.debug(">>> processPlantConfig()");

		try
		{
			// The result is fixed here, before any processing, so true is returned even when the
			// processing below fails.
			retVal = !cmdQueue.isEmpty();
			if (retVal)
			{
				logger.info(PilzResourceManager.instance().getResourceString("PLANT_CONFIG_PROCESSING_MSG"));
				MessageRouter.instance().addMessage(PilzResourceManager.instance().getResourceString("PLANT_CONFIG_PROCESSING_MSG"), 536870912L);

				PGMainFrame mainFrm = (PGMainFrame)PGMainFrame.instance();
				File plantConfigDir = mainFrm.plantConfigurationDir();
				// If the directory is missing, the warning thrown below reaches the outer catch
				// and no errors.xml is written.
				if ( plantConfigDir.exists() && plantConfigDir.isDirectory() )
				{
		  		try 
		  		{
						// wait for project 
						int cntr = 0;
				  	// The counter is checked before each 300 ms sleep, so the loop sleeps at most
				  	// 51 times (counter 0 to 50), about 15.3 s, before throwing a
				  	// TimeoutException.
				  	while ( AppOperationMode.projectLoaded.getState() == false ) 
				  	{
							if ( cntr > 50) 
							{
								throw new TimeoutException(PilzResourceManager.instance().getResourceString("PROJECTOPEN_TIMEOUT_ERROR"));
							}
							Thread.sleep(300);
							cntr++;
				  	}
				  	
				  	Thread.sleep(500);
	
				  	// leave FS mode and wait until it has ended
				  	if (AppOperationMode.FSmode.getState())
				  	{
					  	// This only requests leaving FS mode; the loop below waits until the state
					  	// reads false, with at most 11 sleeps of 300 ms (about 3.3 s) before
					  	// timing out.
					  	AppOperationMode.FSmode.setState(false);
					  	cntr = 0;
					  	while ( AppOperationMode.FSmode.getState() == true) 
					  	{
								if ( cntr > 10) 
								{
									throw new TimeoutException(PilzResourceManager.instance().getResourceString("SWITCH2MODE_TIMEOUT_ERROR"));
								}
								Thread.sleep(300);
								cntr++;
					  	}
				  	}
				  	
						// On success, errors.xml is still written, with linking-error output off.
						cmdQueue.execute(plantConfigDir, store);
						processPlantConfigGenerateOutput(plantConfigDir, false);
	  			}
	  			catch (Command.Type.LinkingError e) 
	  			{
	    				logger.error("processPlantConfig plant configuration processing linking failed eith LinkingError", e);
	    				// The extended state can combine flags, so the ICONIFIED bit is tested by
	    				// masking; setting NORMAL restores the window so the user sees the
	    				// failure.
	    				if ((mainFrm.getExtendedState() & Frame.ICONIFIED) != 0)
	    				{
	      				mainFrm.setExtendedState(Frame.NORMAL);
	    				}
							// Only this path adds the linker's messages to errors.xml; no
							// MessageRouter message is added here.
							processPlantConfigGenerateOutput(plantConfigDir, true);        
	  			} 
	  			catch (Exception e) 
	  			{
	    				logger.error("processPlantConfig plant configuration processing failed with Exception", e);
	    				if ((mainFrm.getExtendedState() & Frame.ICONIFIED) != 0)
	    				{
	      				mainFrm.setExtendedState(Frame.NORMAL);
	    				}
							// Timeouts and other failures are reported with the exception text,
							// and errors.xml is still written from the output view.
							MessageRouter.instance().addMessage(ResUtils.getArgString("PLANT_CONFIG_PROCESSING_ERROR", 
																													new Object[]{e.getMessage()}), -2147483648L);
							processPlantConfigGenerateOutput(plantConfigDir, false);
	  			}
	  		}
				else
				{
					// This exception is caught by the outer handler below, which reports it like
					// any other processing error.
					throw new WarningRuntimeException("Project \"" + Application.instance().getProject().GetFsStPrjProperties().get_pName() + "\" does not contain Plant Configuration");
				}
			}
			else
			{
				logger.info("processPlantConfig has an empty CommandQueue, no cmd processing done");
			}
		}
		catch(Exception e)
		{
					// restore the main frame if it is iconified
					PGMainFrame mainFrm = (PGMainFrame)PGMainFrame.instance();
					// Reached for failures outside the inner try, such as the missing-directory
					// warning, or for exceptions raised inside the inner handlers.
					if ((mainFrm.getExtendedState() & Frame.ICONIFIED) != 0)
					{
						mainFrm.setExtendedState(Frame.NORMAL);
					}
					logger.error("PGApplication.processPlantConfig plant configuration processing failed", e);
					MessageRouter.instance().addMessage(ResUtils.getArgString("PLANT_CONFIG_PROCESSING_ERROR", 
																														new Object[]{e.getMessage()}), -2147483648L);
		}
    
		logger.debug("<<< processPlantConfig()");
		return retVal;
  }

	/**
	 * Returns at once; the file is built later on the event dispatch thread, so it may not exist
	 * yet when processPlantConfig returns. The result is <dir>/output/errors.xml with a "messages"
	 * root filled by the output view, plus an "error" element holding "linking failed" and the
	 * linker messages when isLinkingError is true.
	 */
	private static void processPlantConfigGenerateOutput(final File plantConfigDir, final boolean isLinkingError)
	{
		// export the output messages later on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{ 
				try
				{
					// A new empty DOM document is built per call with the Xerces factory class
					// directly.
					org.w3c.dom.Document doc = new DocumentBuilderFactoryImpl().newDocumentBuilder().newDocument();
					final Element root = doc.createElement("messages");
					ResultViewFactory.getSoleInstance().getOutputView().Export2XML(root);

					if (isLinkingError)
					{					
						Element linkerE = doc.createElement("error");
						linkerE.appendChild(doc.createTextNode("linking failed"));
						ResultViewFactory.getSoleInstance().getLinkerCtrl().ExportMessages2XML(linkerE);
						root.appendChild(linkerE);
					}
					// The root is attached only after all its children have been added.
					doc.appendChild(root);
   	
		  		org.apache.xml.serialize.OutputFormat fmt = new org.apache.xml.serialize.OutputFormat(doc);
		  		// Lines end with CRLF, a width of 0 turns off wrapping, and the declared
		  		// ISO-8859-1 encoding matches the writer created below.
		  		fmt.setLineSeparator("\r\n");
		  		fmt.setLineWidth(0);    // to avoid line breaks
		  		fmt.setEncoding("ISO-8859-1");
		  		fmt.setPreserveSpace(true);

		  		File outputDir = new File(plantConfigDir.getPath() + File.separator + "output");
		  		// mkdir creates only the last directory level, and its result is not checked; a
		  		// failure shows up when the writer below fails.
		  		if (!outputDir .isDirectory()) 
		  		{
		  			outputDir .mkdir();
		  		}
					// FileOutputStream replaces any earlier errors.xml in this folder.
					Writer w = new OutputStreamWriter(new FileOutputStream(outputDir.getPath() + File.separator + "errors.xml"), "ISO-8859-1");
					try 
					{
		  			org.apache.xml.serialize.XMLSerializer ser = 
		    				new org.apache.xml.serialize.XMLSerializer(w, fmt);
		  			org.apache.xml.serialize.DOMSerializer domSer = ser.asDOMSerializer();
		  			domSer.serialize(doc);
					}
					finally
					{
  				    // Runs even when serializing throws, so the file is closed before the
  				    // exception reaches the handler below.
  				    w.flush();
  				    w.close();
					}
				} 
				catch(Exception e) 
				{
					// This task runs after processPlantConfig has returned, so its handlers cannot
					// see these errors; they are logged and routed here.
					logger.error("Plant configuration processing failed", e);
					MessageRouter.instance().addMessage(ResUtils.getArgString("PLANT_CONFIG_PROCESSING_ERROR", 
																														new Object[]{e.getMessage()}), -2147483648L);
		  	}
			}
		});
	}
	
  /**
   * Startup order matters: the look and feel is set before the constructor fetches the main frame,
   * and logging is set up after it, because setupLogging uses that frame.
   */
  public static void main(String[] args)
  {
		// Despite its name, this flag decides whether the startup dialog appears at the end; a
		// command-line project, MIN, or processed plant-configuration commands clear it.
		boolean showSplashScreen = true;

    Win32Utils.refreshDesktop();

    CommandLineArgStore store = new CommandLineArgStore(args);
	  boolean isSBUSLaunched = false;
	  // set when the application is closed because the SBUS configurator is running
	  boolean isExiting = false;
    
		try
		{
      //  First log
      ILogger.Singleton.getInstance().log(2, "Starting PSS WIN-PRO Logging - In Main of PGApplication");

      /* Set locale */
    	Locale.setDefault(Application.instance().getApplicationLocale());

			LookAndFeel pilzLNF = new PilzLookAndFeel();

      // install the look and feel
			UIManager.installLookAndFeel(new UIManager.LookAndFeelInfo(pilzLNF.getName(), pilzLNF.getClass().getName()));
			// installLookAndFeel only registers it among the available look and feels;
			// setLookAndFeel makes it active.
			UIManager.setLookAndFeel(pilzLNF);

      // create the main application frame
			PGApplication application = new PGApplication();

      setupLogging(store);
      Application.instance().getLogger(PGApplication.class.getName()).info("Starting PSS WIN-PRO Logging - In Main of PGApplication");


      Insets i = UIManager.getInsets("TabbedPane.tabInsets");
			// Adds 3 pixels above and 2 below each tab, so insets of (0,4,1,4) become (3,4,3,4).
			UIManager.put("TabbedPane.tabInsets", new Insets(i.top + 3, i.left, i.bottom + 2, i.right));
			UIManager.put("Button.margin", new InsetsUIResource(2, 2, 2, 2));
				
      // put our own internal frame ui
 			UIManager.put("InternalFrameUI", PilzWindowsInternalFrameUI.class.getName());

			// Only when the application locale is the JAPANESE constant.
			if(Application.instance().getApplicationLocale() == Locale.JAPANESE)
			{
				// Keys are copied to an array first because the loop writes new values through
				// UIManager.put.
				String[] keys = UIManager.getLookAndFeelDefaults().keySet().toArray(new String[0]);
				for(int s=0;s<keys.length;s++)
				{
					if((keys[s].endsWith(".font")) || (keys[s].endsWith("InternalFrame.titleFont")) || (keys[s].endsWith("acceleratorFont")))
					{
						Font f = ((Font)(UIManager.get(keys[s])));
						
						// Each matching font is replaced by a plain style of the named Unicode
						// font at the size it had.
						UIManager.put(keys[s], new Font("Arial Unicode MS", Font.PLAIN, f.getSize()));
					}
				}
			}
      Toolkit toolkit = Toolkit.getDefaultToolkit();
     	//add pilz event queue to check for app exceptions  
     	EventQueue aQueue = toolkit.getSystemEventQueue();
     	
			// push puts the custom queue in front of the system queue, so later AWT events are
			// dispatched through it.
			aQueue.push(PilzEventQueue.get());
			
	    isSBUSLaunched = Application.instance().getApp().IsSBUSConfiguratorRunning();
	    boolean isWinProServiceRunning = PilzStateManager.getSoleInstance().getState("SERVICE").getState();

	    // When present, the preference text is parsed as a Boolean ("true" in any case gives true,
	    // anything else false); when absent the INSTANCE_MODE state is left unchanged.
	    String winproInstanceMode = WinProPreferences.getInstance().getPreferenceValue("INSTANCE_MODE");
	    if(winproInstanceMode != null)
	    {
	    	Boolean tempWinProInstanceMode = new Boolean(winproInstanceMode);
	    	PilzStateManager.getSoleInstance().getState("INSTANCE_MODE").setState(tempWinProInstanceMode);
	    }
			// Stays null on the exit branch, which later skips plant-configuration processing.
			CommandQueue cmdQueue = null;


				((PGMainFrame)PGMainFrame.instance()).stopSplash();
			    // The application closes when the SBUS configurator is running and the SERVICE
			    // state is set.
			    if (isSBUSLaunched && isWinProServiceRunning)
			    {
			        ((PGMainFrame)PGMainFrame.instance()).stopSplash();
					Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(), PilzResourceManager.instance().getResourceString("CLOSE_SBUS"), PilzResourceManager.instance().getResourceString("QLD_APPLICATION_NAME"), JOptionPane.ERROR_MESSAGE);
			        ((PGMainFrame)PGMainFrame.instance()).setVisible(false);
			        // Skips the time-limit check below while exiting.
			        isExiting = true;
			        ((PGMainFrame)PGMainFrame.instance()).handleExit();
			    }
				else
				{
					cmdQueue = CommandQueue.createFromCommandLine(store);
					// A PROJECT argument opens that project and turns off the startup dialog;
					// without it, project actions are initialised from the recent project list.
					if(store.getValue("PROJECT") != null)
					{
						showSplashScreen = false;
						application.openCommandLineGivenProject(store.getValue("PROJECT"));
					}
					else
					{
						ArrayList arrayListDefaultProjectPath = new ProjectList().getPath();
						// Initialising the Project Actions
						ProjectsActionsManager.instance().initialise(arrayListDefaultProjectPath);
						((PGMainFrame)PGMainFrame.instance()).updateSplashScreen();   
					}

			        // MIN starts the frame iconified and turns off the dialog; otherwise the frame
			        // is maximised if it was saved maximised.
			        if(store.getValue("MIN") != null) 
			        {
			            ((PGMainFrame)PGMainFrame.instance()).setExtendedState(Frame.ICONIFIED ); 
			            showSplashScreen = false;
			        }
			        else if(application.isAppSavedinMaxState())
			        {
			            ((PGMainFrame)PGMainFrame.instance()).setExtendedState(Frame.MAXIMIZED_BOTH);
			        }

					// Allow Main Frame to be shown
					FrameShower shower = new FrameShower((PGMainFrame)PGMainFrame.instance());
					// The frame becomes visible later on the event dispatch thread, while main
					// carries on with the steps below.
					SwingUtilities.invokeLater(shower);
				}

				if(!isExiting){
					PilzStateManager.getSoleInstance().checkTimeLimited();
				}
				ApplicationStateManager.getInstance().intialiseToolBarsStates();

				// Runs only when the SERVICE state is off and the queue was created, that is, off
				// the exit branch.
				if(!isWinProServiceRunning && cmdQueue != null) 
				{
					// True means the queue held commands; a SHUTDOWN argument then closes the
					// application.
					if(processPlantConfig(store, cmdQueue)) 
					{ 
						showSplashScreen = false; 

						if(store.getValue( "SHUTDOWN") != null) {
							((PGMainFrame)PGMainFrame.instance()).handleExit();
						}
					}
				}
				
				//added this logic to display startup dialog
				if(showSplashScreen)
				{
					// check if the list is empty 
					// do nothing if the list is empty , if it contains something display startup dialog
					ArrayList arrayListDefaultProjectPath = new ProjectList().getPath();
					// The dialog is shown only when the recent project list has entries.
					if(arrayListDefaultProjectPath.size() != 0)
					{
						WinProPreferences preference = WinProPreferences.getInstance();						
                    		// The preference value is compared case-insensitively with "true".
                    		String check = preference.getPreferenceValue("OPEN_DIALOG_ON_STARTUP");
						//get check if the startup dialog needs to be displayed
						if(check.equalsIgnoreCase("true"))
						{
							StartupDialog startDialog = new StartupDialog(PilzResourceManager.instance().getResourceString("STARTUP_DIALOG_TITLE")); 
							startDialog.setVisible(true);
						}
					}
				}
		}
	    catch (Exception e)
		{
	    	// Any exception during startup ends main after its message is shown in an error box.
	    	UIComponentFactory.get().getMessageBox().displayErrorMessage(e.getMessage());
		}
  }


/**
 * This method reads the users preference to find if the user 
 * has exited the application in the maximized state or not
 * if the applciation was previously maximized when exited
 * opens the application in maximized state
 * @return boolean true is preference is set, otherwise false
 */
	public boolean isAppSavedinMaxState()
	{
	    // True only when the APP_SIZE_MAXIMISED preference equals "Maximised", ignoring case; any
	    // other value gives false.
	    boolean isAppMaxVal = false;
		String appState = WinProPreferences.getInstance().getPreferenceValue("APP_SIZE_MAXIMISED");
		if(appState.equalsIgnoreCase("Maximised"))
		{
		   isAppMaxVal = true;
		}
	    return isAppMaxVal;
	}


}
