package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.app.application.IPMImicroApp;
import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import java.io.File;

/**
 * Builds the folder tree for backup id_<id> that the other CFCardImage tasks copy into. Nothing is
 * copied here.
 */
public class CFCardImageMakeDirsTask implements IProgressTask{

	/**
	* IProgressManager : The controlling object that updates the ProgressDialog.
	*/
	private IProgressManager _manager;

	/**
	* String _pssProjLocation : The project location.
	*/
	private String _pssProjLocation;
	
	/**
	* String _backupLoc : The back up location.
	*/
	private String _backupLoc;
	
	/**
	* String _id : Backup ID value.
	*/
	private String _id;
	
	/**
	* IPMImicroApp : Access the application's context.
	*/
	private IPMImicroApp _app;
	
	/**
	* Constructor
	* @param pssProjLocation the project location.
	* @param backupLoc the backup folder location
	* @param id the restore device ID.
	* @param app the local instance of the PMImicro_App
	*/
	public CFCardImageMakeDirsTask(String pssProjLocation, String backupLoc, String id, IPMImicroApp app){
		
		_pssProjLocation = pssProjLocation;
		_backupLoc = backupLoc;
		_id = id;
		
		_app = app;
	}

	/**
	* Method that will return the number of steps for this operation in order to size the progress bar.
	* @return integer to that represents the number of steps.
	*/
	@Override
	public int getNumberOfIncrements(){
			// Two increments, matching the two update calls in start.
			int numberOfIncrements = 2;
		return numberOfIncrements;
	}

	/**
	* Method to cancel the operation.
	*/
	@Override
	public void cancel(){
		//nothing to cancel.
	}

	/**
	* Assigns the progress dialog that controls everything.
	* @param manager the IProgressMinager.
	*/
	@Override
	public void setProgressManager(IProgressManager manager){
		_manager = manager;
	}

	/**
	* Method that actually does the work.
	*/
	@Override
	public void start()	{
		String message = ((PMImicroResourceManager)PMImicroResourceManager.instance()).getResourceString("DOWNLOAD_MSG.CREATING_DIRS", true,new String[]{_backupLoc});
		_manager.update(0, message);
		
		//check all levels of the tree have been made.
		createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/pmimicro/config");
		createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/prj1" + "/config");
		
		// The variant is chosen by PMImicroMain._isWinPro: WinPro gets diag/mbs and diag/user,
		// otherwise diag/cp and diag/sb.
		if (PMImicroMain._isWinPro)
			createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/prj1" + "/diag/mbs");
		else
			createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/prj1" + "/diag/cp");
			
		createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/prj1" + "/diag/project");
		
		if (PMImicroMain._isWinPro)
			createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/prj1" + "/diag/user");
		else
			createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + "/config/prj1" + "/diag/sb");	

		// getSystemPath is appended with no separator of its own.
		createDirectory(_backupLoc + "\\" +  "backup" + "\\" + "id_" + _id + PMImicroFileUtilities.getSystemPath());
		
		message = PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DIR_CREATION_COMPLETE");
		_manager.update(0, message);
		
		_manager.finishedTask();
		
	}
	
	/**
	 * mkdirs also creates any missing parent folders, so a single call builds the whole chain.
	 * Existing folders are left as they are.
	 */
	private void createDirectory(String dirPath){
		File dirBase = new File(dirPath);
		if (!dirBase.exists()){
			dirBase.mkdirs();
		}
	}
	
	
}
