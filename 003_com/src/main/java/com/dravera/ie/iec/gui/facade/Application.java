/*
 * Lazily created singleton facade that gives the GUI the model's application object and tracks the
 * project that is currently open. The constructor fetches the IApp singleton once. getProject and
 * getPss then ask it on first use and cache the result, so most operations go through the one
 * model project. openProject locks the project file, rejects projects whose structure a later
 * version changed, restarts the model if ModelErrorHandler flagged that, opens the project and
 * undoes an interrupted rewire. Other methods map the model's tool language to a Locale, choose
 * dialog titles by service state and keep synchronized flags for linking and project deletion.
 */
package com.dravera.ie.iec.gui.facade;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.errorhandler.ModelErrorHandler;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IPLC;
import com.dravera.ie.iec.gui.middletiermodel.IPLCModel;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.rewire.facade.RewireController;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.log4j.Logger;

public class Application implements ITextConstants
{	
	private static Application _instance = null;
	private IApp _app = null;
	private IPssProject _project = null;	

	private IPSS _pss = null;
	  
	private IPLC _plc = null;
	
	/**
	 * Set by createProject and openProject; openProject resets it to null when opening or undoing
	 * a rewire fails.
	 */
	private IProject _openedProject = null;
	
	private boolean deleteOpenProject = false;
	private String deleteProject = "";
	
	private boolean _linkSucess = true;
	
	private OnlineActivityManager _onlineActivityManager;
	
	public static final String APP_MAXIMISED_STATE = "Maximised";
	
	public static final String APP_NOT_MAXIMISED_STATE = "Notmaximised";
	
	private String _offlineProjectPath = "";
	
	public static final String LOGGER_COMPONENT_NAME = "WinproLog";
	
	
	 


	private Application()
	{
		// Runs in the constructor so _app is set before any getter that depends on it.
		init();
	}
	
	public Logger getLogger(String name){
		return PilzLog4j.getLogger(name);
	}
	
	public Logger getLogger(Class<?> clazz){
		return PilzLog4j.getLogger(clazz);
	}

	public static Application instance()
	{
		if (_instance == null)
		{
			_instance = new Application();
		}
		return _instance;
	}

	private void init()
	{
		_app = IApp.singleton.getInstance();
		_onlineActivityManager = new OnlineActivityManager();
	}

	
	public boolean createProject(String projectPath)
	{
		boolean projectCreated = false;
	
		// getApplicationLocale returns the Locale.JAPANESE constant itself, so identity comparison
		// works. Japanese tools get project language "en"; others use their language code, for
		// example "de" for German.
		if(Application.instance().getApplicationLocale() == Locale.JAPANESE)
		{
			Application.instance().getProject().SetActiveLanguage("en");
		}
		else
		{
			Application.instance().getProject().SetActiveLanguage(
					Application.instance().getApplicationLocale().getLanguage());
		}
		
		// Only a return of 0 from Create counts as success. The name is the text after the last
		// separator: "C:\\p\\Demo" gives "Demo", and a path with no separator is used whole.
		if (getProject().Create(projectPath) == 0L)
		{
			String projectName = projectPath.substring(
					projectPath.lastIndexOf(File.separatorChar) + 1, 
					projectPath.length());
			_openedProject = new Project(projectName, projectPath, getProject());

			DiagnosticManager.instance().initialise(
					new File(getProject().GetPath()),
					getProject().GetFsStPrjProperties().get_pShortName());

			projectCreated = true;
			
			// Records the tool language as the project's primary display language.
			Application.instance().getOpenedProject().getProjectProperties().setPreferencesValue("winpro.project.properties.displaylang.primary", Application.instance().getApplicationLocale().getLanguage());
		 }
		
		return projectCreated;
	}
	
	
	public boolean canWriteToProjectFile()
	{
	
		return _openedProject.canWriteToProjectFile();
	}
	
	
    /**
     * Probes the project with a throwaway Project that has an empty name and no model project.
     * Every path closes it before returning or throwing, so no lock is left behind. Locking is
     * checked first (unless skipped), then the structure version, then whether a rewire is still
     * in progress.
     */
    public void checkIfPossibleToOpenProject(String projectPath, 
            boolean skipLockCheck)
            throws OpenProjectException
    {	
        String tempProjectName = "";
        IProject tempProj = new Project(tempProjectName, projectPath, null);
        
        if(skipLockCheck || tempProj.lockProjectFileNoMessages())
        {
            if(tempProj.hasProjectStructureBeenChangedByLaterVersionofApp())
            {
                tempProj.close();
                
                throw new OpenProjectException(ResUtils
                        .getResString("PG_OPD_INVALID_PROJECT_STRUCTURE_VERSION"));
            }
            if (!tempProj.isRewireOver())
            {
                tempProj.close();
                throw new OpenProjectException(ResUtils
                        .getResString("PROJECT_CURRENTLY_OPENED_REWIRE"));
            }            
            tempProj.close();
            
        }  else  {
            throw new OpenProjectException(ResUtils.getResString("PROJECT_CURRENTLY_OPENED"));
        }
        
        
    }
    
	
	public IProject openProject(String projectPath) throws OpenProjectException
	{
        String projectName = "";
		getAppOperationMode();
		// Forces file-system mode before the project is opened.
		AppOperationMode.FSmode.forceStState();
		projectName = projectPath.substring(
				projectPath.lastIndexOf(File.separatorChar) + 1, 
				projectPath.length());
		 
		_openedProject = new Project(projectName, projectPath, getProject());
		if(_openedProject.lockProjectFile()){
			if(_openedProject.hasProjectStructureBeenChangedByLaterVersionofApp())
			{
				_openedProject.close();
				throw new OpenProjectException(ResUtils.getResString("PG_OPD_INVALID_PROJECT_STRUCTURE_VERSION"));
			}
			// restartIApp always ends in System.exit, so when the flag is set the project is never
			// opened.
			if(ModelErrorHandler.get().shouldRestartApp())
			{
				restartIApp();			
			}
			// Any failure closes the project and clears _openedProject. Only OpenProjectException
			// is rethrown; other exceptions are dropped, and the method then returns null.
			try{
				_openedProject.open();
			}catch(Exception e){
				_openedProject.close();
				_openedProject = null;
				if(e instanceof OpenProjectException){
					throw (OpenProjectException)e;
				}
			}
			if (_openedProject != null) {
				getProject().SetUpdateListener(BlockSubject.getInstance());
				
				// A project left in incomplete ST rewire mode by an earlier termination is
				// switched to ST and its partial rewire is undone. If the undo fails, both the
				// model project and the project are closed and a message-less exception is thrown.
				if(_openedProject!= null
						&& _openedProject.hasAppTerminatedDuringRewire()
						&& _openedProject.isInCompleteRewireModeST())
				{
					Application.instance().getOpenedProject().setSTmode();
					RewireController ctrl = new RewireController();
				    boolean ok = ctrl.undoPartialRewire();
					
					if(!ok){						
						getProject().Close();
						_openedProject.close();
						_openedProject = null;
						throw new NoMessageOpenProjectException();
					}
				}
			}
			
		}else{
			throw new NoMessageOpenProjectException();
		}
		return _openedProject;
	}
	
	public IProject getOpenedProject()
	{
		return _openedProject;
	}

	/**
	 * Cached after the first request; setProject can replace the cached value.
	 */
	public IPssProject getProject()
	{
		if (_project == null)
		{
			_project = getApp().GetProjectInstance();
		}
		return _project;
	}


	public void setProject(IPssProject project)
	{
		_project = project;
	}

	public IApp getApp()
	{
		return _app;
	}

	public IPSS getPss()
	{
		if (_pss == null)
		{
			_pss = getApp().GetPssInstance();
		}
		return _pss;
	}
	
 
	public IPLC getPlc()
	{
		if (_plc == null)
		{
			// Built locally, unlike the project and PSS, which come from the model application.
			_plc = new IPLCModel();
		}
		return _plc;
	}
	
	public boolean pssSupportsMultiSeg()
	{
		boolean result = false;
		// Scans the feature bytes for the value 5; for example, {1, 5, 7} gives true, and an empty
		// array gives false.
		byte[] features = getPss().GetPFlowFeatures();		 
		for (int i = 0; i < features.length; i++)
		{
			if(features[i] == 5)
			{
				result = true;
				break;
			}	
		}
		return result;
	}

	public boolean isPSSConnected()
	{
		return getPss().GetStatus().isConnected();
	}

	public PilzStateManager getStateManager()
	{
		return PilzStateManager.getSoleInstance();
	}
	
	public AppOperationMode getAppOperationMode()
	{
		return AppOperationMode.instance();
	}
	
	// Shuts the model down, asks the user to re-register the COM servers and exits
	private void restartIApp(){	
		IApp app = Application.instance().getApp();
		try{	
			app.shutdown();
			((PGMainFrame) PGMainFrame.instance()).stopSplash();
						
			 Pilz_JOptionPane.showMessageDialog(null, "" + getResString("PG_CPD_RUN_REGISTER_BATFILE"), 
						Application.instance().getDialogTitle() , 0);
			 Runtime.getRuntime().exec("RegisterComServers.exe");
			 ModelErrorHandler.resetIAppVar();
		}catch (IOException e)
		{			
			e.printStackTrace();
			return;
		}finally{
		
			System.exit(1);
		}
		
	}
	
	private static String getResString(String key)
	{
		return PilzResourceManager.instance().getResourceString(key);
	}
	
		
	public String getDialogTitle() 
	{
		String dialogTitle = "";
		// The service state chooses the alternative application name as the title.
		if (Application.instance().getStateManager().getState(
				"SERVICE").getState())
		{
			dialogTitle = getResString("QLD_APPLICATION_NAME");
		}else{
			dialogTitle = getResString("APPLICATION_NAME");
		}
		return dialogTitle;
	} 
	
	
	 public Locale getApplicationLocale()
	{
		 Locale locale;
		// Unknown codes fall back to English. Code 10 builds a Spanish locale directly because
		// Locale has no constant for it.
		switch(Application.instance().getApp().GetToolLanguage())
		{
			case 9:
				locale = Locale.ENGLISH;
			break;
			
			case 7:
				locale = Locale.GERMAN;
			break;
			
			case 32:
				locale = Locale.JAPANESE;
			break;
			
			case 16:
				locale = Locale.ITALIAN;
			break;	
			
			case 12:
				locale = Locale.FRENCH;
			break;	
			
			case 10:
				 locale  = new Locale("es", "", "");
			break;	
			default:
				locale = Locale.ENGLISH;
			break;
		}
		return locale;
	}
	
	 public synchronized boolean isLinkSucess() {
			return _linkSucess;
		}

	public synchronized void setLinkSucess(boolean linkSucess) {
		_linkSucess = linkSucess;
	}

	public OnlineActivityManager getOnlineActivityManager() {
		return _onlineActivityManager;
	}


	public synchronized boolean isDeleteOpenProject() {
		return deleteOpenProject;
	}

	public synchronized void setDeleteOpenProject(boolean deleteOpenProject) {
		this.deleteOpenProject = deleteOpenProject;
	}

	public synchronized String getDeleteProject() {
		return deleteProject;
	}

	public synchronized void setDeleteProject(String deleteProject) {
		this.deleteProject = deleteProject;
	}
	
	public void changeAppSectionState(){
		long appSection = -1L;
		if (Application.instance().getProject().IsFS()){
			Application.instance().getProject().SetSTmode();
		}else{
			Application.instance().getProject().SetFSmode();
		}
	}
	
	public String getApplicationVersion()
	{
		// Keeps the text before the first space, for example "2.1 Build" gives "2.1". Without a
		// space, an error is logged and the whole trimmed string is returned.
		String version = ResUtils.getResString(
				"ABOUT_APPLICATION_VERSION").trim();
		
		if(version == null || version.indexOf(" ") == -1)
		{
			ILogger.Singleton.getInstance().log(4,"Application.getApplicationVersion() - Could not generate the application version correctly, Version string is " + version);
			Application.instance().getLogger(Application.class.getName()).error("Application.getApplicationVersion() - Could not generate the application version correctly, Version string is " + version);
		}
		else
		{			
			version = version.substring(0, version.indexOf(" "));
		}
		return version;
	}
	public synchronized void setOfflineProjectPath(String path)
	{
		this._offlineProjectPath = path;
	}
	public void setOfflineProjectPath()
	{
		// Cleared first, so the path stays empty when there is no project or it has no path.
		this.setOfflineProjectPath("");
		if(getProject() != null && getProject().GetPath()!= null)
		{
			this.setOfflineProjectPath(getProject().GetPath());
		}
	}
	public synchronized String getOfflineProjectPath()
	{
		
		// Online it returns the path saved earlier; offline it asks the model project directly.
		if(AppOperationMode.online.getState())
		{
			return _offlineProjectPath;
		}else
		{
			return getProject().GetPath();
		}
		
	}
	
	
}
