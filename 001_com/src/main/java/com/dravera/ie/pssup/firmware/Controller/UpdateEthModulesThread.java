/*
 * Runs one firmware update of a networked system's modules on the caller's thread and reports
 * progress through an IUpdateFirmwareProgressListener. run opens the connection, checks the
 * configuration, turns the module descriptors into upload objects and sets the UPDATING state. It
 * then calls uploadFirmware, refreshes the controller's module model, and finally picks a
 * completion state. uploadFirmware reopens the connection and reads the device table. It then
 * picks the slot 0–3 head modules, checks each chosen module's device type, and uploads e-modules
 * before head modules. The FirmwareManager uploading flag is raised while head modules are picked
 * and is always cleared afterwards. The silent-test flag decides whether failures are reported on
 * the SWT UI thread or directly.
 */
package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.EthFirmwareLogManager;
import com.dravera.ie.pssup.firmware.EthernetOnlineCommunication;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IPercentageListener;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.UpdateStateIndication;
import com.dravera.ie.pssup.firmware.UploadObject;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class UpdateEthModulesThread {
	static Logger logger = Logger.getLogger(UpdateEthModulesThread.class);
	/**
	 * Replaced by setModuleDescriptors and turned into upload objects only when run reaches the
	 * upload step.
	 */
	private ModuleDescriptor[] _modulesToBeUploaded;
	private FirmwareUpdateController _fmController;
	private FirmwareManager fm;
	
	/**
	 * When true, FirmwareException and InvalidEthernetConnectionException are reported without
	 * going through the SWT Display.
	 */
	private boolean _runSilentForTesting = false;
	private static int _countFirmwareDownloaded = 1;
	
	private IUpdateFirmwareProgressListener updateListener;
	private Connection connection;
	private ConnectionDataItem pssuSystem;
	private EthFirmwareLogManager _firmwareLogManager =  EthFirmwareLogManager.getInstance();

	
	
	public UpdateEthModulesThread(ConnectionDataItem pssu, FirmwareUpdateController fmController, ModuleDescriptor[] modulesToBeUploaded, IUpdateFirmwareProgressListener updateListener) {
		this.pssuSystem = pssu;
		this.connection = pssuSystem.get_connection();
		_fmController = fmController;
		fm = FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET);
		_modulesToBeUploaded = modulesToBeUploaded;
		this.updateListener = updateListener;
	}

	
	public void setModuleDescriptors(ModuleDescriptor[] modulesToBeUploaded) {	
		_modulesToBeUploaded = modulesToBeUploaded;
	}

	public void set_runSilentForTesting(boolean silentForTesting) {
		this._runSilentForTesting = silentForTesting;
	}

	/**
	 * synchronized keeps two calls on the same instance from overlapping. The method runs on the
	 * caller's thread and starts no thread of its own.
	 */
	public synchronized void run() throws FirmwareException , InvalidEthernetConnectionException, EthernetConnectionOnlyException {
		try {
			consolelog("[UpdateEthModulesThread:"+ connection.getIpAddress() +"] started");
			logger.debug("[UpdateEthModulesThread:"+ connection.getIpAddress() +"] started");
			fm.openConnection(connection);
			
			logger.debug("Testing for matching configuration...");
			boolean testConfig = fm.verifyReadyForEModuleUpdate();
			if(testConfig==false){
				logger.debug("Test for a matching configuration failed");
				throw new FirmwareException(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_CONFIGURATION_MISMATCH"));
			}
			else{
							
				// Upload objects are built only after the configuration check passes, so a
				// mismatch throws before any state change reaches the listener.
				UploadObject[] uploadObjects = FirmwareInfo.getInstance()
						.assignLatestFirmwareInfo(_modulesToBeUploaded);
		
				
				updateListener.updateState(UpdateStateIndication.UPDATING);
				
				// A static setting, so it is visible to every user of EthernetOnlineCommunication,
				// not only this instance.
				EthernetOnlineCommunication.setUpdatingIPAddress(connection.getIpAddress());
				consolelog("uploadFirmware started...");
				logger.debug("uploadFirmware started...");

				_firmwareLogManager.printPSSuSystem(pssuSystem);
				
				uploadFirmware(uploadObjects, (IPercentageListener) updateListener);
				// The model is refreshed after the uploads return and before the pause and the
				// final state report.
				_fmController.updateModulesModelAfterUpgrade(getIPAddress());
				consolelog("uploadFirmware ended.");
				logger.debug("uploadFirmware ended."); 
				

				try {
					// An interrupted pause is printed and ignored, and the completion report still
					// runs.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				// Any upload object with device id 5 selects UPDATE_WARNING_COMPLETE, checked
				// before updates-available. With device ids [3, 5] the result is the warning state
				// even if more updates remain.
				boolean WBUpdated = false;
				for (UploadObject uo : uploadObjects) {
					if (uo.getDeviceId() == 5) {
						WBUpdated = true;
					}
				}
				if (WBUpdated) {
					String WBUpdateCompleted = PilzResourceManager.instance().getResourceString("FIRMWARE_UPDATE_STATE_UPDATE_COMPLETE");
					WBUpdateCompleted += " " + PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_ETH_WB_UPDATED");
					
					updateListener.updateState(UpdateStateIndication.UPDATE_WARNING_COMPLETE);
					updateListener.updateStatus(WBUpdateCompleted);
				}
				else if(pssuSystem.is_updatesAvailable()){
					updateListener.updateState(UpdateStateIndication.UPDATE_PARTIAL_COMPLETE);
					updateListener.updateStatus(PilzResourceManager.instance().getResourceString("FIRMWARE_UPDATE_STATE_UPDATE_PARTIAL_COMPLETE"));
				}
				else{
					updateListener.updateState(UpdateStateIndication.UPDATE_COMPLETE);
					updateListener.updateStatus(PilzResourceManager.instance().getResourceString("FIRMWARE_UPDATE_STATE_UPDATE_COMPLETE"));
				}
	
								
			}
		} catch (final FirmwareException e) {
			e.printStackTrace();
			if (!_runSilentForTesting) {
				
				final FirmwareException firmwareException = e;
				// asyncExec queues the report on the SWT UI thread, so the listener may see
				// UPDATE_FAILED only after run has rethrown. In silent mode the listener is told
				// directly, after first signalling moduleUpdateStopped.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
		
						updateListener.updateState(UpdateStateIndication.UPDATE_FAILED);

						updateListener.updateStatus(firmwareException.getLocalizedMessage());
					}
				});
			}else {
				
				updateListener.moduleUpdateStopped();
				updateListener.updateState(UpdateStateIndication.UPDATE_FAILED);
				
				updateListener.updateStatus(e.getLocalizedMessage());
			}
			
			System.out.println("Caught the exception in here");
			e.printStackTrace();
			// Rethrown after reporting, so the caller receives the same FirmwareException.
			throw e;
			
		} catch (InvalidEthernetConnectionException e) {
			
			// NOT_ONLINE is reported synchronously and only outside silent mode. The exception is
			// rethrown either way.
			if (!_runSilentForTesting) {
				updateListener.updateState(UpdateStateIndication.NOT_ONLINE);
		
				updateListener.updateStatus(e.getLocalizedMessage());
			}
			e.printStackTrace();
			throw e;
		} 
		catch (EthernetConnectionOnlyException e) {
			System.err.println("[UpdateEthModules : " + this.connection.getIpAddress() 
					+"] exception = " + e.toString());
			e.printStackTrace();
			
			// Reported whatever the silent flag, then rethrown.
			updateListener.updateState(UpdateStateIndication.UPDATE_FAILED);
			updateListener.updateStatus(e.getLocalizedMessage());
			
			throw e;
		} 
		
		catch (Exception e) {
			// The declared checked exceptions are caught above, so this branch handles other
			// exceptions. It reports a failure but does not rethrow, and run returns normally.
			updateListener.updateState(UpdateStateIndication.UPDATE_FAILED);
			updateListener.updateStatus(e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	private void uploadFirmware(UploadObject[] modulesToBeUpdated, IPercentageListener progressListener)
			throws FirmwareException , InvalidEthernetConnectionException, EthernetConnectionOnlyException {
		UploadObject[] userChosenModules;
		// The connection opened in run is closed and reopened before the device list is cleaned up
		// and the device table read.
		fm.closeConnection();
		fm.openConnection(connection);
		
		fm.cleanupDeviceList();
		
		DeviceList deviceListModules = fm.getDeviceTableInformation();
		userChosenModules = modulesToBeUpdated;
	  
		// A null table or null selection throws before the listener is registered and before the
		// uploading flag is set, so the finally block is not reached.
		if (deviceListModules == null || userChosenModules == null) {
			throw new FirmwareException(fm.getMessage("NULL_LIST"));
		} else {
			// The listener stays registered only for the uploads below; the finally block removes
			// it.
			fm.addUpdateProgressListener(updateListener);
			try {

			// Determine the CPU head modules to update
			UploadObject[] headModules = calculateHeadModules(
					deviceListModules, userChosenModules);
			// Test for correct e-modules
			validateCorrectModules(deviceListModules, userChosenModules);
			
			
			// The whole chosen array goes to the e-module upload, which is skipped only when the
			// array is empty. The head-module upload runs after it.
			if(userChosenModules.length > 0) {
				fm.uploadEModulesOverEthernet(userChosenModules ,
						progressListener);
			}
			// The head upload runs when at least one of slots 0–3 was chosen; the slots not chosen
			// are passed as null.
			if(headModules[0]!=null || headModules[1]!=null || headModules[2]!=null || headModules[3]!=null){
				fm.uploadHeadModuleOverEthernet(headModules[0],
						headModules[1], headModules[2], headModules[3],
						progressListener);
			}			
			} finally {
				// The listener is removed and the uploading flag set by calculateHeadModules is
				// cleared, whether or not an upload or validation throws.
				fm.removeUpdateProgressListener();
				FirmwareManager.setUploading(false);
			}
		}	
	}

	private UploadObject[] calculateHeadModules(DeviceList deviceListModules,
			UploadObject[] userChosenModules) throws FirmwareException  {
		// Waits in 200 ms steps while the manager reports polling. An interruption is printed and
		// the waiting goes on. Only then is the uploading flag set.
		while (FirmwareManager.isPolling()) {
			try {
				System.out.println("UploadSelection We are waiting for the Polling to finish, Crash Prevented!");
				Thread.sleep(200);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}

		}	
		FirmwareManager.setUploading(true);
			
		System.out.println("Calling uploadSelection " + _countFirmwareDownloaded);
	
		
		// One variable per head slot 0–3; any slot not chosen stays null.
		UploadObject cpuAObject = null;
		UploadObject cpuBObject = null;
		UploadObject cpuCObject = null;
		UploadObject cpuDObject = null;
	
		// If chosen slots are [0, 5, 2], the loop fills A and C and returns [A, null, C, null]. If
		// a slot appears twice, the later entry wins.
		for (int i = 0; i < userChosenModules.length; i++)
		{
			if (userChosenModules[i].getSlot() == 0) // CPU A is in the list
			{
				// A device entry whose data state equals the tested value aborts the whole
				// selection with MODULES_MISMATCH before any upload starts.
				if (deviceListModules.getDeviceEntryAt(0).getDataState() == 0xFFFF) {
					throw new FirmwareException(fm.getMessage("MODULES_MISMATCH"));
				}
				cpuAObject = userChosenModules[i];
			}
			
			if (userChosenModules[i].getSlot() == 1) // CPU B is in the list
			{
				if (deviceListModules.getDeviceEntryAt(1).getDataState() == 0xFFFF) {
					throw new FirmwareException(fm.getMessage("MODULES_MISMATCH"));
				}
				cpuBObject = userChosenModules[i];
			}
	
			if (userChosenModules[i].getSlot() == 2)  // CPU C is in the list
			{
				System.out.println("CPU C NEEDS TO BE UPDATED!!!!");
	
				if (deviceListModules.getDeviceEntryAt(2).getDataState() == -1) {
					throw new FirmwareException(fm.getMessage("MODULES_MISMATCH"));
				}
				cpuCObject = userChosenModules[i];
			}
			
			if (userChosenModules[i].getSlot() == 3) // CPU D is in the list
			{
				System.out.println("CPU D NEEDS TO BE UPDATED!!!!");
	
				if (deviceListModules.getDeviceEntryAt(3).getDataState() == -1) {
					throw new FirmwareException(fm.getMessage("MODULES_MISMATCH"));
				}
				cpuDObject = userChosenModules[i];
			}
	
		} //end for
		
		// Always four entries, indexed by slot, which uploadFirmware reads as positions 0 to 3.
		return new UploadObject[]{
				cpuAObject,
				cpuBObject,
				cpuCObject,
				cpuDObject
			};
			
	
			
		}

	private void validateCorrectModules(DeviceList deviceListModules,
			UploadObject[] userChosenModules) throws FirmwareException, InvalidEthernetConnectionException {
		// Each chosen module's device id must equal the device type listed at its slot. The first
		// mismatch throws, and an empty array passes.
		for (int i = 0; i < userChosenModules.length; i++) {
			UploadObject uploadObject = userChosenModules[i];
			
			System.out.println("_deviceListModules.getDeviceEntryAt(uploadObject.getSlot()).getDeviceType():" + deviceListModules.getDeviceEntryAt(uploadObject.getSlot()).getDeviceType());
			System.out.println("uploadObject.getDeviceId():" + uploadObject.getDeviceId());
		
			if (deviceListModules.getDeviceEntryAt(uploadObject.getSlot()).getDeviceType() != uploadObject.getDeviceId()) {

				throw new FirmwareException(fm.getMessage("MODULES_MISMATCH"));
			}
		}
	}

	public String getIPAddress() {
		// Taken from the connection captured from the data item in the constructor.
		return connection.getIpAddress();
	}
	
	private void consolelog( String message) {
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// Adds a timestamp and the current thread id, so output from parallel updates can be told
		// apart.
		System.out.println(dateFormat.format(System.currentTimeMillis()) + " " + "[UpdateEthModulesThread: " + Thread.currentThread().getId() + "] " + message);
	}
}
