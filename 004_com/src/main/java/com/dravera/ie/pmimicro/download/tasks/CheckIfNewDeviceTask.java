package com.dravera.ie.pmimicro.download.tasks;

import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.common.progress.IProgressTask;
import com.dravera.ie.pmimicro.IPMImicroModel;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.model.devicesettings.DeviceSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Task for checking if the online device is different from the one of the current model.
 */
public class CheckIfNewDeviceTask  implements IProgressTask {

	// The controlling object that updates the ProgressDialog.
	private IProgressManager _manager;
	
	// True is the user asked for the operation to be cancelled.
	private boolean _cancelled;
	private final IPMImicroModel _model;
	private final String _prjpath;
	

	/**
	 * Constructor
	 * 
	 * @param model the current model
	 * @param projectpath the project location
	 */
	public CheckIfNewDeviceTask(IPMImicroModel model, String projectpath) {
		_cancelled = false;
		_model=model;
		_prjpath=projectpath;
	}

	/**
	 * Method that will return the number of steps for this operation in order to size the progress bar.
	 * 
	 * @return integer to that represents the number of steps.
	 */
	@Override
	public int getNumberOfIncrements() {
		return 2;
	}

	/**
	 * Method to cancel the operation.
	 */
	@Override
	public void cancel() {
		_cancelled = true;
		_manager.finishedTask();
	}

	/**
	 * Assigns the progress dialog that controls everything.
	 * 
	 * @param manager
	 *            the IProgressManager.
	 */
	@Override
	public void setProgressManager(IProgressManager manager) {
		_manager = manager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.common.progress.IProgressTask#start()
	 */
	@Override
	public void start() throws DownloadToolsException {
		// The connection is opened only for the single file fetch in checkIfNewDevice and is
		// closed again before the task finishes.
		DownloadManager.getInstance().openConnection();
		
		int type = checkIfNewDevice();
		
		// checkIfNewDevice returns -1 on any failure. That counts as a new device unless the
		// model's value is also -1.
		if (_model.getDeviceSettingValue()!=type){
			DownloadManager.getInstance().set_isNewDevice(true);
		} else {
			DownloadManager.getInstance().set_isNewDevice(false);
		}
		DownloadManager.getInstance().closeConnection();
		_manager.finishedTask();
		
	}
	
	
	/**
	 * Returns the connected device type read from the device's DeviceSettings.xml, or -1 if the
	 * file cannot be fetched, found or parsed.
	 */
	private int checkIfNewDevice() {
		int type=-1;
		// The file is fetched into a temporary folder under the project diagnostics folder.
		String tmpfolder=_prjpath+"\\pmimicro\\diagnostics"+"\\temp1";
		File f=PMIMicroUtilities.createFile(tmpfolder);
		try {
			DownloadManager.getInstance().getFile("/config/pmimicro/config", tmpfolder, "DeviceSettings.xml");
		} catch (DownloadToolsException e) {
			f.delete();
			return type;
		} 
		
		// If the fetch succeeds but no file arrives, type stays -1.
		File file= new File(tmpfolder  + "/" + "DeviceSettings.xml");
		if (file.exists()) {
			FileReader devicesettings = null;
			DeviceSettings deviceSettings=null;
			try {
				devicesettings = new FileReader(file);
			deviceSettings = (DeviceSettings) DeviceSettings.unmarshal(devicesettings);
			devicesettings.close();
			type = deviceSettings.getConnectedDevice().getType();
			} catch (MarshalException e) {
				e.printStackTrace();
				return type;
			} catch (ValidationException e) {
				f.delete();
				
				return type;
			} catch (FileNotFoundException e) {
				f.delete();
				return type;
			} catch (IOException e) {
				f.delete();
				return type;
			} finally {
				if (devicesettings != null) {
					try {
						devicesettings.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				file.delete();
			}
		}
		f.delete();
		return type;
		
	}
}
