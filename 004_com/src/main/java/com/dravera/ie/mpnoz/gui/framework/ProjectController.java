package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.common.ProjectLock;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.actions.SaveContext;
import com.dravera.ie.mpnoz.gui.controllers.SecurityController;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.SimpleProgressDialog;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.loopdetection.LoopDetectionControllerSingleton;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics.ILinkDiagnosticsController;
import com.dravera.ie.mpnoz.gui.output.importIssues.IImportIssuesController;
import com.dravera.ie.mpnoz.gui.output.loops.ILoopOutputController;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.gui.simulation.watchlist.SimulatorWatchlistController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard.UnitWizardSessionProvider;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The ProjectController controls all project open and close actions.
 *
 */
public class ProjectController
{
	/** Declaration of Logging object. */
	final static Logger logger = LoggerFactory.getLogger(ProjectController.class);

	private boolean _isLevel1User;
	final Middleware _middleInterface;
	private final MPNOZFrame _frame;
	final IPilzResourceManager _resMgr;
	boolean _licenseManagerOpen;
	private static ProjectController _instance;

	/**
	 * True if the SafetyNet configuration was changed while opening the project,
	 * otherwise false
	 */
	boolean hasSNPConfigChanged = false;

	/**
	 * Constructor
	 */
	private ProjectController()
	{
		_frame = MPNOZFrame.getInstance();
		_resMgr = MPNOZResourceManager.instance();
		_middleInterface = _frame.getMiddleInterface();
	}

	/**
	 * Get the singleton instance of the class
	 *
	 * @return (ProjectController) the instance of this class.
	 */
	public static ProjectController getInstance()
	{
		// Created on first call; the constructor needs MPNOZFrame's instance and its middleware to
		// exist already.
		if (_instance == null)
		{
			_instance = new ProjectController();
		}

		return _instance;
	}


	// ****************************************************************************************
	/**
	 * Tidies up and closes project
	 */
	public void closeCurrentProject()
	{
		// reset Level 1 user flag.
		_isLevel1User = false;
		DiagnosticsManager.getInstance().setProjectXMLVersion( -1 );
		IProblemController.SingleTon.getInstance().closeProblemComp();
		IProblemController.SingleTon.getInstance().unselectShowHideProblemButtonAction();
		ICrossReferenceController.SingleTon.getInstance().closeCrossReference();
		ILoopOutputController.SingleTon.getInstance().close();
		IImportIssuesController.SingleTon.getInstance().closeImportIssues();
		ILinkDiagnosticsController.SingleTon.getInstance().closeLinkMessages();
		// Restores the preference to "true" for the next project.
		PNOZOptions.getInstance().setPreferencesValue(
				"OPTIONS_dispLineDrawErrMsg", "true" );

		// Stops the SafetyNet watcher before the project data it watches is cleared.
		this._middleInterface.getProject().getSafetyNetInterface().stopWatcher();

		if( PilzStateManager.getSoleInstance().getState(
				"DEBUG_MODE" ).getState())
		{
			if( PilzStateManager.getSoleInstance().getState(
					"DEBUG_MODE_RUN" ).getState() )
			{
				MPNOZFrame.getWorkspaceManager().getSimulationController().suspendSimulator();
				PilzStateManager.getSoleInstance().getState(
						"DEBUG_MODE_RUN" ).setState( false );
			}
			MPNOZFrame.getWorkspaceManager().stopSimulator();
			MPNOZFrame.getInstance().setHelp( "mpnoz_help" );
		}

		// Unlock the project
		ProjectLock.getInstance().unlockFile();
		MPNOZFrame.getWorkspaceManager().closeAllPages();
		SimulationController.setLastError( null );
		_middleInterface.getProject().clearProject(true);
		PilzStateManager.getSoleInstance().getState(
				"PROJECT" ).setState( false );

		// Reset state manager values which should no longer appear in the GUI
		PilzStateManager.getSoleInstance().getState(
				"NETWORK_PROJECT" ).setState( false );
		PilzStateManager.getSoleInstance().getState(
				"READ_PROTECTED" ).setState( false );
		PilzStateManager.getSoleInstance().getState(
				"CERTIFIED" ).setState( false );

		// After clearing, the current program points back to the main program.
		_middleInterface.getProject().setCurrentProgramID(
				_middleInterface.getProject().getMainProgramKey());

		_frame.getPerspectiveController().getWorkspaceTab().refresh(true);

		// Reset data in store classes
		UnitWizardSessionProvider.getInstance().clearData();
		// Non UI elements
		SafetyNetImportStore.getInstance().clearData();

		// Now all closed down refresh everything so all new current selections know about it
		_frame.refresh();
	}


	// ****************************************************************************************
	/**
	 * Opens an existing project from the specified file path
	 *
	 * @param projectName (String) the name of the project to be opened
	 */
	public void openExistingProject( final String projectName )
	{
		if (_licenseManagerOpen)
		{
			// While the license manager is open the request is deferred; the waiting thread calls
			// this method again once the flag clears.
			this.waitForLicenceManageToClose(projectName);
		}
		else
		{
			// Loading runs on a separate thread so the UI stays responsive; every widget or dialog
			// call below is passed to the display thread with syncExec, which blocks this thread
			// until it finishes.
			Thread openThread = new Thread(() ->
			{
				File file = new File( projectName );

				if( file.exists() )
				{
					// Returns before the progress dialog exists and before checkPageSpeed is
					// changed, so nothing here needs resetting.
					if( this.projAlreadyOpenForEditing( projectName ) )
					{
						return;
					}

					// The progress dialog must be created on the UI thread; the error paths and
					// finishSave kill it again.
					Display.getDefault().syncExec(() ->
					{
						SimpleProgressDialog.getIndeterminateInstance(
								_resMgr.getResourceString( "Open" ) );
					});

					boolean projectOpened = false;

					try
					{
						// Off for the whole load; the error paths and the tail below set it back
						// to true.
						MotionControlManager.checkPageSpeed = false;
						String projectPath = file.getPath();

						// Check the file extension to ensure that only mpnoz projects are loaded
						if( PNOZProjectFileUtils.endsWithExtension( projectPath, ".mpnoz" ) ||
						        PNOZProjectFileUtils.endsWithExtension( projectPath, ".mpnoz2" ) )
						{
							projectOpened = _middleInterface.getPersistInterface().tableOpen( file.getPath() );
							SimulatorWatchlistController.loadProjectWatchlists( _middleInterface.getProject() );
						}
						else
						{
							Display.getDefault().syncExec(() ->
							{
								MessageFormat messageFormat1 =
								        new MessageFormat( MPNOZResourceManager.instance().
								                getResourceString( "Error_Opening_1" ) );

								String messageText1 = messageFormat1.format( new String[]
								{ file.getName() } );

								String messageText2 = MPNOZResourceManager.instance().
								        getResourceString( "Error_Opening_2" );

								String displayText = messageText1 + "\n" + messageText2;

								AppController.getInstance().openErrorDialog( displayText + file
										.getPath() );
								MotionControlManager.checkPageSpeed = true;
								SimpleProgressDialog.killDialog();
							});

							// Skips the common tail, so the project is not marked saved and
							// finishSave does not run; the dialog was already killed above.
							return;
						}

						if( !projectOpened )
						{
							String errMsg = _middleInterface.getProject().getMessage();
							Display.getDefault().syncExec(() ->
							{
								this.processFailure( file, errMsg );
							});
							// processFailure kills the progress dialog and closes the partly
							// loaded project.
							return;
						}
					}
					catch( Exception e )
					{
						ProjectController.logger.error(
								MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
								e.getMessage(), e );

						Display.getDefault().syncExec(() ->
						{
							AppController.getInstance().openErrorDialog(
									_resMgr.getResourceString( "Invalid_File_Version_1" ) + "\n" +
									        _resMgr.getResourceString( "Invalid_File_Version_2" ) );
							MotionControlManager.checkPageSpeed = true;
							SimpleProgressDialog.killDialog();
						});

						// Any exception while loading is reported as an invalid file version,
						// whatever its cause.
						return;
					}

					((PageDataModel)MPNOZFrame.getWorkspaceManager().getModelManager()).
							setCurrentProgramID(_middleInterface.getProject().getHardwareInterface().
									getBaseModuleName());

					// doOpen runs first; the SafetyNet update follows and sets
					// hasSNPConfigChanged, which the tail reads.
					Display.getDefault().syncExec(() -> this.doOpen( projectName ));
					Display.getDefault().syncExec(() -> this.doUpdateSafetyNetConfiguration( file ));
				}
				else
				{
					// No return in this branch: after the message the common tail below still
					// runs.
					MessageFormat messageFormat =
					        new MessageFormat( _resMgr.getResourceString( "File_exists_error" ) );

					String displayText = messageFormat.format( new String[]
					{ file.getName() } );
					Display.getDefault().syncExec(() ->
					{
						AppController.getInstance().openErrorDialog( displayText );
					});
				}

				MotionControlManager.checkPageSpeed = true;
				boolean isCertified = this._middleInterface.getProject().isProjectCertified();
				boolean isReadProtected = this._middleInterface.getProject().isReadProtectionOn();

				// The CSV version check is skipped for certified or read-protected projects.
				if (!isCertified && !isReadProtected)
				{
					LanguageDataManager.getInstance().
							checkCSVVersion(this._middleInterface.getProject());
				}
				// if the safety net config has just been updated,
				// avoid resetting the isSaved variable
				if(!this.hasSNPConfigChanged)
				{
					this._middleInterface.getProject().setSaved(true);
				}

				// Runs after the saved flag is set; it may move the module and save, or close the
				// project.
				Display.getDefault().syncExec(() -> this.checkSafetyNetHardware());
				Display.getDefault().syncExec(() -> this.finishSave( file ));

			}, "OpenExistingProject");
			openThread.start();
		}
	}

	final void finishSave( File file )
	{
		_frame.updateTitledBar();
		PNOZOptions.getInstance().setPreferencesValue(
				"openFileDir", file.getParent() );
		PNOZOptions.getInstance().savePreferences();
		SimpleProgressDialog.killDialog();
	}

	/**
	 * A SafetyNet module is only accepted at relative position 0. If the user agrees it is moved
	 * there and the project is saved; declining, or a save that returns false, closes the project.
	 */
	final void checkSafetyNetHardware()
	{
		//Checking if a SafetyNet module exists and is not at position 0
		HardwareModule2 safetyNetDevice =
				_middleInterface.getProject().
						getMainProgram().
						getTableManager().
						getHardwareModuleManager().
						getSafetyNetDevice();

		if(safetyNetDevice!=null)
		{
			if( safetyNetDevice.getRelativePosition() !=0 )
			{

				String msg =
						MPNOZResourceManager.instance().getResourceString(
								"GRP_SAFETYNET_INCORRECT_POSITION_FOR_SAFETYNET_MODULE_LINE1" ) +
								System.lineSeparator() +
								MPNOZResourceManager.instance().getResourceString(
								"GRP_SAFETYNET_INCORRECT_POSITION_FOR_SAFETYNET_MODULE_LINE2" ) +
								System.lineSeparator() +
								MPNOZResourceManager.instance().getResourceString(
								"GRP_SAFETYNET_INCORRECT_POSITION_FOR_SAFETYNET_MODULE_LINE3" );
				int rc = AppController.getInstance().openWarningDialog( msg , 128);
				if(rc == SWT.YES)
				{
					// Moves the module from its current position on the left-hand side to position
					// 0.
					_middleInterface.getProject().
							getMainProgram().
							getTableManager().moveHardwareModule(
							ModuleCategory.LEFT_HAND_SIDE,
							safetyNetDevice.getRelativePosition(),
							(byte) 0);
					try
					{
						if(!PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false,false,false),
								MPNOZFrame.getInstance()))
						{
							this.closeCurrentProject();
						}
					}
					catch( Exception e )
					{
						ProjectController.logger.error(
								MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
								e.getMessage(), e );
					}
				}
				else
				{
					this.closeCurrentProject();
				}
			}
		}
	}

	/**
	 * Kills the progress dialog before any error dialog, then always closes the project so nothing
	 * partly loaded stays open.
	 */
	final void processFailure( File file, String errMsg )
	{
		SimpleProgressDialog.killDialog();

		// The middleware message is matched against resource strings. Access-denied messages begin
		// with both resource lines joined by a blank line and are shown unchanged.
		if( errMsg != null && errMsg.startsWith( MPNOZResourceManager.instance().
		        getResourceString( "ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_1" ) + "\n\n" +
		                MPNOZResourceManager.instance().
		                        getResourceString( "ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_2" ) ) )
		{
			AppController.getInstance().openErrorDialog( errMsg );
		}
		else
		if( errMsg != null && errMsg.equals( MPNOZResourceManager.instance().
		        getResourceString( "LITE_LICENCE_CANT_OPEN_PROJECT" ) ) )
		{
			AppController.getInstance().openErrorDialog( errMsg );
		}
		else
		if( errMsg != null && errMsg.startsWith( MPNOZResourceManager.instance().
		        getResourceString( "Project_Data_Inconsistent_2" ) ) )
		{
			AppController.getInstance().openErrorDialog( errMsg );
			MotionControlManager.checkPageSpeed = true;
		}
		else
		{
			// displays the path of the defective project file
			MessageFormat messageFormat1 = new MessageFormat(
			        MPNOZResourceManager.instance().getResourceString( "Error_Opening_1" ) );
			String messageText1 = messageFormat1.format( new String[]
			{ file.getName() } );
			String messageText2 = MPNOZResourceManager.instance().
			        getResourceString( "Error_Opening_2" ) + " ";
			AppController.getInstance().openErrorDialog( messageText1 + "\n" +
			        messageText2 + file.getPath() );
			MotionControlManager.checkPageSpeed = true;
		}

		closeCurrentProject();
	}

	final void doUpdateSafetyNetConfiguration( File file )
	{
		ProjectInterface projectInterface = this._middleInterface.getProject();

		if(projectInterface.getMainProgram().getTableManager().
				        getHardwareModuleManager().hasSafetyNetModule())
		{

			// The return value decides whether the tail of openExistingProject leaves the project
			// marked unsaved.
			this.hasSNPConfigChanged = projectInterface.getSafetyNetInterface().
					updateSafetyNetConfigDataIfRequired();
			// Notifies listeners after the configuration may have changed.
			projectInterface.fireModelChanged();

		}
	}

	final void doOpen( String projectName )
	{
		String fileName = this._middleInterface.getProject().getProjectNameWithoutPath();
		File file = new File( projectName );
		// Cuts at the last ".mpnoz", which also covers ".mpnoz2": "plant.mpnoz2" gives "plant"; a
		// name without it is kept whole.
		int index = fileName.lastIndexOf( ".mpnoz" );

		String shortProjectName = index == -1 ? fileName : fileName.substring( 0, index );

		this._middleInterface.getProject().setShortProjectName( shortProjectName );

		// Read-only and certified projects are not locked, so other instances may still open them.
		if (!this._middleInterface.getProject().isReadOnly() &&
				!this._middleInterface.getProject().isProjectCertified())
		{
			// Lock the file so that only this instance can change it
			ProjectLock.getInstance().lockFile( projectName );
		}

		SimpleProgressDialog.killDialog();

		// reset Level 1 user flag.
		_isLevel1User = false;

		// check passwords
		if( !SecurityController.getInstance().checkPassword() )
		{
			MotionControlManager.checkPageSpeed = true;
			return;
		}


		// update state after all authentications are done
		IPilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// Set only after authentication, so these states reflect the checked user.
		stateManager.getState("CERTIFIED").setState(
				_middleInterface.getProject().isProjectCertified() );
		stateManager.getState("LEVEL_2").setState(
				_middleInterface.getProject().isReadOnly());

		// Update file history for opened project
		_frame.getMenuManager().getFileHistoryManager().insertPathname( file.getPath() );
		_frame.getMenuManager().getFileHistoryManager().saveHistoryEntries();

		// Save all preferences
		PNOZOptions.getInstance().savePreferences();

		// Close the project again if it exceeds the demo limits
		if( !checkProgrammingRulesLimits() )
		{
			this.closeCurrentProject();
			SimpleProgressDialog.killDialog();

			return;
		}

		PilzStateManager.getSoleInstance().getState(
				"PROJECT" ).setState( true );

		PilzStateManager.getSoleInstance().getState(
				"READ_PROTECTED" ).setState(
						_middleInterface.getProject().isReadProtectionOn() );

		_frame.updateGUIElements();
		_frame.getPerspectiveController().getWorkspaceTab().getPageTree().expandAll();
		// Update to reflect the fact that a project is open
		_frame.getPerspectiveController().getWorkspaceTab().refresh(true);

		// Check for loops whenever a project is loaded.
		LoopDetectionControllerSingleton loopDetectionController =
				MPNOZFrame.getWorkspaceManager().getLoopDetectionController();

		if (loopDetectionController.projectContainsLoops())
		{
			loopDetectionController.handleLoops();
		}

		// With Ethernet hardware configured, the project's connection is selected only when it is
		// not using DHCP; otherwise the current connection is re-selected.
		if (PilzStateManager.getSoleInstance().getState(
				"ETHERNET_HW_CONFIGURED").getState())
		{
			EthernetConnection projectEthernetConnection =
					MultiConnectionManager.getInstance().getProjectEthernetConnection();

			if (projectEthernetConnection != null)
			{
				if (!projectEthernetConnection.getDHCPConfig())
				{
					MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(projectEthernetConnection);
				}
			}
		}
		else
		{
			// Re-select the current connection in the dropdown
			Connection2 connection = MultiConnectionManager.getInstance().getCurrentConnection();
			MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(connection);
		}

		// Pages are closed first so only the first page is open afterwards; read-protected
		// projects open no page.
		MPNOZFrame.getWorkspaceManager().closeAllPages();

		if( !PilzStateManager.getSoleInstance().getState(
				"READ_PROTECTED" ).getState() )
		{
			_frame.getPerspectiveController().getWorkspaceTab().openFirstPage();
		}
		// Validate unit wizard data
		if( !UnitWizardSessionProvider.getInstance().validateCRCs() )
		{
			AppController.getInstance().openWarningDialog(
					_resMgr.getResourceString( "GRP_UNIT-WIZARD_CRC_MISMATCH_1" ) + "\n\n" +
			_resMgr.getResourceString( "GRP_UNIT-WIZARD_CRC_MISMATCH_2" ), 32 );
		}
	}

	// ****************************************************************************************
	/**
	 * Waits until the license manager is closed and then reopens the project.
	 *
	 * @param projectName (String) the project name with path
	 */
	private void waitForLicenceManageToClose( final String projectName )
	{
		Thread waitThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Polls every 100 ms. An interrupt is only logged and the loop keeps waiting.
				while( ProjectController.this._licenseManagerOpen )
				{
					try
					{
						Thread.sleep(100);
					}
					catch( InterruptedException ie )
					{
						ProjectController.logger.error( MarkerFactory.
						        getMarker( "EXCEPTION_STACKTRACE" ), ie.getMessage(), ie );
					}
				}

				// Re-enters openExistingProject on the UI thread, which checks the flag again
				// before loading.
				Display.getDefault().asyncExec(new Runnable()
				{
					@Override
					public void run()
					{
						openExistingProject( projectName );
					}
				});
			}
		});
		waitThread.start();
	}

	// ****************************************************************************************
	/**
	 * Returns true if the user is a Level 1 user, otherwise false.
	 * The password checker invokes #setIsLevel1User( MPNOZFrame, boolean ) to notify the
	 * ProjectController whether the user is a valid Level 1 user or not.
	 *
	 * @param self (MPNOZFrame) the main frame
	 *
	 * @return (boolean) true if the user entered a valid level 1 password, otherwise false
	 */
	public boolean isLevel1User( MPNOZFrame self )
	{
		return _isLevel1User;
	}


	// ****************************************************************************************
	/**
	 * Sets whether the user is a valid Level 1 user.
	 *
	 * @param self (MPNOZFrame) the main frame
	 * @param flag (boolean) true if the user is a valid Level 1 user
	 */
	public void setIsLevel1User( MPNOZFrame self, boolean flag )
	{
		_isLevel1User = flag;
	}

	// ****************************************************************************************
	/**
	 * Checks if there is a current project open and if so gives a display a warning that
	 * it has not been saved and asks if the user wants to save it before continuing.
	 * If cancel is pressed then the action is cancelled, if yes is pressed then
	 * the project is saved and if no is pressed then the action continues
	 * without saving the project. Returns true if it is ok to continue and false if
	 * the action is cancelled.
	 *
	 * @return (boolean) true if it is OK to continue without cancelling an action,
	 *      false if the action was cancelled
	 */
	public boolean checkBeforeCloseCurrentProject()
	{
		IBooleanSubject projectStatus =
			PilzStateManager.getSoleInstance().getState( "PROJECT" );

		MacroEditorInterface macroEditorInterface =
			this._middleInterface.getProject().getMacroMgrInterface();

		MPNOZFrame mpnozFrame = MPNOZFrame.getInstance();
		MacroWorkspaceManager macroWorkspaceManager =
				mpnozFrame.getMacroWorkspaceManager();

		if (projectStatus.getState())
		{
			boolean projectUnsaved = false;
			boolean macroUnsaved = false;

			if (!this._middleInterface.getProject().isSaved())
			{
				projectUnsaved = true;
			}

			// are there unsaved macros...?
			if (macroWorkspaceManager.isEditorOpen() &&
					macroWorkspaceManager.isMacroFromProject() &&
					!macroEditorInterface.isEditorSaved())
			{
				macroUnsaved = true;
			}

			if( projectUnsaved || macroUnsaved)
			{
				int action = AppController.getInstance().openWarningDialog( this._resMgr
				        .getResourceString( "The_project_has_not_been_saved_Do_you_want_to_save_it_1" ) + "\n" +
				        this._resMgr.getResourceString( "The_project_has_not_been_saved_Do_you_want_to_save_it_2" )
				        , 64 );

				switch( action )
				{
					case SWT.YES:
						try
						{
							// The macro is written into the project first so the following save
							// includes it.
							if ( macroUnsaved )
							{
								PerspectiveController perspectiveManager =
										mpnozFrame.getPerspectiveController();

								// tab ID 3 is the macro perspective
								boolean perspectiveLC = ((IPnozPerspectiveTab) perspectiveManager.
										getActiveTab().getControl()).getPerspectiveTabID() == 3;

								if (!macroEditorInterface.updateMacroInProject(
										macroWorkspaceManager.getMacroTypeId(),
										perspectiveLC,
										null))
								{
									if ( !perspectiveLC )
									{
										perspectiveManager.
												openPerspectiveTab(3);
									}

									return false;
								}
							}

							// A save that returns false cancels the action.
							if( !PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false,false,false),
									this._frame ))
							{
								return false;
							}
						}
						catch( Exception e )
						{
							ProjectController.logger.error(
							        MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ),
							        e.getMessage(), e );
						}

						break;
					case SWT.NO:
						break;
					case SWT.CANCEL:
						return false;
					// Any answer other than YES or NO cancels the action.
					default:
						return false;
				}
			}
		}

		return true;
	}

	// ****************************************************************************************
	/**
	 * Shows an error and returns false if the demo function module limit is reached,
	 * otherwise returns true.
	 */
	private boolean checkProgrammingRulesLimits()
	{
		IPilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// Fails only when demo mode and the module limit state are both set.
		if( stateManager.getState(
				"DEMO" ).getState()
		        && stateManager.
		                getState( "MAX_DEMO_FUNCTION_MODULES" ).
		                getState() )
		{
			AppController.getInstance().openErrorDialog( this._resMgr
			        .getResourceString( "USER_PROGRAM_LIMITS_MSG" ) );
			return false;
		}

		return true;
	}

	// ****************************************************************************************
	/**
	 * Checks to see if the specified project is already open in this or another instance of the
	 * software. If it is already open then a message is displayed to warn the user.
	 *
	 * @param projectName (String) - the name of the project to check
	 * @return (boolean) - true if the project is already open, otherwise false
	 */
	public boolean projAlreadyOpenForEditing( final String projectName )
	{
		boolean inUse = false;

		// Lock files are only checked for writable projects, so a non-writable project is never
		// reported as in use.
		if( PNOZProjectFileUtils.isProjectWritable( new File( projectName ) ) )
		{
			// Has a project been locked already?
			inUse = ProjectLock.getInstance().projectFolderContainsLockedProject( projectName );
		}

		if( inUse )
		{
			final MessageFormat format =
			        new MessageFormat( MPNOZResourceManager.instance().
			                getResourceString( "File_in_use_msg" ) );

			// Called from the loading thread, so the dialog goes through syncExec; the progress
			// dialog is also killed here.
			Display.getDefault().syncExec(new Runnable()
			{
				@Override
				public void run()
				{
					AppController.getInstance().openErrorDialog( format.format( new String[]
					{ projectName }, new StringBuffer(), null ).toString() );
					SimpleProgressDialog.killDialog();
				}
			});
		}

		return inUse;
	}

	// ****************************************************************************************
	/**
	 * Opens an uploaded project
	 */
	void openUploadedProject()
	{
		// reset Level 1 user flag.
		_isLevel1User = false;

		// check passwords
		if( SecurityController.getInstance().checkPassword() )
		{
			PilzStateManager.getSoleInstance().getState( "READ_PROTECTED" ).
					setState(_middleInterface.getProject().isReadProtectionOn());

			this._frame.updateConnectionAfterUpload();
			_frame.updateFromMiddleInterfaceData();
			_frame.getPerspectiveController().getWorkspaceTab().refresh(true);
			ZoomManager.getInstance().updateTableZoomEnum();

			MPNOZFrame.getWorkspaceManager().getClipboardManager().
					setCommandActions(null);

			if( !PilzStateManager.getSoleInstance().getState(
			        "READ_PROTECTED" ).getState() )
			{
				_frame.getPerspectiveController().getWorkspaceTab().openFirstPage();
			}
		}
	}

	public void setLicenseManagerOpen( boolean open )
	{
		this._licenseManagerOpen = open;
	}

	/**
	 * Resets selection, saved flag, user levels, zoom and the online session after a close, then
	 * closes all open tabs.
	 */
	public void performPostCloseReset()
	{
		// Clear the selection
		MPNOZFrame.getWorkspaceManager().getSelectionController().deselect(true);

		// Set the saved flag in the middleware
		_middleInterface.getProject().setSaved(true);

		// Set state manager settings
		IPilzStateManager stateManager = PilzStateManager.getSoleInstance();

		// The current user is neither certified nor passworded
		stateManager.getState("CERTIFIED").setState(false);
		// Both password levels are cleared together with the level 3 flag in the middleware.
		stateManager.getState("LEVEL_2").setState(false);
		stateManager.getState("LEVEL_3").setState(false);
		_middleInterface.getProject().setLevel3Password(false);

		// Update the GUI
		_frame.updateFromMiddleInterfaceData();

		// Set the status bar
		_frame.updateStatusBar( _resMgr.getResourceString( "Initialising_project" ) );

		// Reset the zoom.
		ZoomManager.getInstance().updateTableZoomEnum();

		// Reset the online session manager
		_middleInterface.getOnlineInterface().resetSessionMgr();

		_frame.getPerspectiveController().closeAllOpenTabs();
	}
}
