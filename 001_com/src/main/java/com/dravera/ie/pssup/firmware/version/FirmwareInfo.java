/*
 * Loads a firmware catalogue from an XML file through JiBX and indexes it, then matches a unit's
 * device table against it to describe each slot and to build an upload list. The constructor gets
 * the binding, reads the file and lets getStaticData fill _moduleInfo and three FirmwareDetails
 * tables keyed by module id and hardware version, such as "518_2". getModuleDescriptors cuts the
 * device list at a wireless entry, checks each position and records the module bus state.
 * assignLatestFirmwareInfo maps descriptors, by slot and CPU count, to UploadObjects with file
 * paths, and uploadSelectedModules hands modules to an update thread. getInstance keeps one shared
 * instance until clearInstance drops it, and each catalogue write stores a checksum computed over
 * the file as written with a zero checksum.
 */
package com.dravera.ie.pssup.firmware.version;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.Controller.UpdateModulesThread;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.DeviceTableDataObject;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IPercentageListener;
import com.dravera.ie.pssup.firmware.UploadObject;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareUpdaterManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

import com.dravera.ie.pssup.firmware.views.FirmwareProgress;

/**
 * Based on the xml file read in this retrieves the configuration file for PSSu modules and their Firmware versions.<br>
 * This loads the moduleDescriptor array with available modules from the version file.<br>
 * It will do checks on the modules passed to it depending on the CPU and states.<br>
 *     The states checked here are:<br>
 *         <ol>
 *         <li>State OK = 1.
 *         <li>State Missing Module = 2.
 *         <li>State Restart after CPU update = 3077.
 *         </ol>
 */

public class FirmwareInfo {
	
	/**
	 * Result of the most recent getModuleDescriptors call, one entry per position in the device
	 * list after any wireless truncation; positions that were skipped stay null.
	 */
	private ModuleDescriptor[] _uploadModuleDescriptors;
	/**
	 * Raw descriptors unmarshalled from the XML catalogue; getStaticData casts each element to
	 * ModuleDescriptor and replaces a null array with an empty one.
	 */
	private Object[] _moduleDescriptorList;	
	/**
	 * Catalogue descriptors keyed by module id, built by getStaticData; a later descriptor with
	 * the same id replaces an earlier one. It stays null until getStaticData runs, which
	 * getModuleDescriptors checks before doing any work.
	 */
	private Hashtable<Integer, ModuleDescriptor> _moduleInfo;
	private Hashtable _moduleFirmware;
	/**
	 * Shared instance, created lazily by either getInstance method and dropped by clearInstance.
	 */
	private static FirmwareInfo _instance;
	
	/**
	 * This is the path from user.dir to the firmware directory, which also contains
	 * the PSSuFirmwareData.xml file.
	 */
	public static final String FIRMWARE_PATH = System.getProperty("user.dir") + File.separator  
    + "modules" + File.separator + "firmware" + File.separator; 
		
	private final int INDEX_CPU_A = 0;
	private final int INDEX_CPU_B = 1;
	private final int INDEX_CPU_C = 2;
	private final int INDEX_CPU_D = 3;
	 
	
	 /**
	  * Data-state values read from each device-table entry; any state other than STATE_OK sends
	  * the entry into the module bus error handling of getModuleDescriptors, where the other two
	  * values choose the message.
	  */
	 private final int STATE_OK  = 1; 
	 private final int STATE_MISSING_MODULE = 2;
	 private final int STATE_RESTART_AFTER_CPU_UPDATE = 3077;

	 /** 
	 	This is the path from user.dir to the directory containing the emodule firmware.
	 */
	 private final String EMODULE_PATH = System.getProperty("user.dir") + File.separator  
	    + "modules" + File.separator + "firmware" + File.separator; 
	
	 /**
		This is the path from user.dir to the directory containing the head module firmware.
	 */
	public String HEAD_PATH = System.getProperty("user.dir") + File.separator  
	    + "modules" + File.separator + "firmware" + File.separator; 
	 
	 /**
	  * Firmware tables filled by getStaticData, each keyed by the module id in decimal, an
	  * underscore and the hardware version, for example "518_2" for module id 0x206 with hardware
	  * version 2; values are FirmwareDetails. They stay null until getStaticData runs.
	  */
	 private Hashtable<String, Object> SAFTEY_HEAD_FIRMWARE = null;
	 private Hashtable<String, Object> STANDARD_HEAD_FIRMWARE = null;
	 private Hashtable<String, Object> EMODULE_FIRMWARE = null;
	 
	 /**
	  * Compared with the module id of the last accepted entry: a non-OK entry at index 2 is passed
	  * over only when the entry before it carried this id.
	  */
	 private final int SB_ID = 0x220;
	 
	 /**
	  * Device type value that marks an empty slot in the device table.
	  */
	 private short EMPTY_SLOT = -1;
	 
	 /**
	  * Reset to true at the start of each getModuleDescriptors call and set false only when a
	  * non-OK entry yields the missing-module or CPU restart message.
	  */
	 private boolean moduleBusValid = true;
	 
	 /**
	  * Rewritten by checkForWireless on every call, so it reflects only the most recent device
	  * list.
	  */
	 private boolean _wirelessInUnit = false;
	 
	 /**
	  * Text of the last module bus failure; it is not cleared when a new scan starts, so it keeps
	  * an earlier failure's text until another failure replaces it.
	  */
	 private String moduleBusStateMessage = null;
	
	/**
	 * JiBX binding factory for FirmwareVersionInfo, obtained first in the constructor;
	 * readFirmwareData, writeFirmwareData and readDownloadableFirmwareData all build their
	 * contexts from it, so it must be set before any of them run.
	 */
	private IBindingFactory _bfact = null;
	/**
	 * Catalogue file name taken from the resource bundle; it is appended directly to directory
	 * paths, which therefore must end with a separator as FIRMWARE_PATH does.
	 */
	private static final String DATA_XML = 
		PilzResourceManager.instance().getResourceString("WEB_SERVER_FIRMWARE_DATA_FILE");
	/**
	 * Pending-upload counter polled by RunningThread; the thread waits while it is zero or
	 * negative and sets it back to 0 before uploading.
	 */
	private int _queue;
	private RunningThread _runningThread;
	/**
	 * When true, no dialogs are shown and progress is shut down directly; it is passed on to each
	 * UpdateModulesThread and read by RunningThread.
	 */
	private boolean _runSilentForTesting = false;
	
	 static Logger logger = Logger.getLogger(FirmwareInfo.class);
	
	public FirmwareInfo(String dir) throws FirmwareException { 
		
		{
			try {
				// The factory must exist before readFirmwareData builds its unmarshalling context
				// from it. A JiBXException here is only logged, so the object is still
				// constructed, with all its tables left null.
				_bfact = BindingDirectory.getFactory(FirmwareVersionInfo.class);
			    readFirmwareData(dir);
			  
			    // Runs only after readFirmwareData succeeded, because a FirmwareException from
			    // reading skips the rest of the block and is rethrown to the caller.
			    getStaticData();
			    // Obtains the shared FirmwareManager, whose connection and device-table calls the
			    // other methods use; it comes last, once the tables exist.
			    FirmwareManager.getInstance();
			}
			catch(FirmwareException fe) {
				fe.printStackTrace();
				throw fe;		
			} catch (JiBXException je) {
				je.printStackTrace();
				logger.error(je.getMessage());
			}
			catch (Exception e) {				
				// Any other exception is printed and swallowed, leaving an instance whose state
				// depends on how far the try block got.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Allows the user to specify if progress shell being shown.
	 * @param runSilent true to not show progress shell.
	 */
	public void setRunSilentForTesting(boolean runSilent) {
		_runSilentForTesting = runSilent;
	}
	/**
	 * Returns the safety firmware.
	 */
	public Hashtable<String, Object> getSafetyFirmware() {
		return SAFTEY_HEAD_FIRMWARE;
	}
	/**
	 * Returns the standard head firmware.
	 */
	public Hashtable<String, Object> getStandardFirmware() {
		return STANDARD_HEAD_FIRMWARE;
	}
	/**
	 * Returns all of the emodule firmware.
	 */
	public Hashtable<String, Object> getEModuleFirmware() {
		return EMODULE_FIRMWARE;
	}

	/**
	 * Creates an empty xml file at the default location.
	 * 
	 * @throws FirmwareException
	 * If the file cannot be written to this location.
	 */
	public static void createNewConfigFile() throws FirmwareException {
		// Writes the empty catalogue into the default firmware directory.
		createNewConfigFile(FIRMWARE_PATH);
	}
	/**
	 * Creates a new, empty PSSuFirmwareData.xml file in the given directory.
	 */
	public static void createNewConfigFile(String destDir)
			throws FirmwareException {
		// Marshals an empty FirmwareVersionInfo twice: first with checksum 0 into a temporary file
		// whose checksum is computed, then with that checksum into the catalogue file. The stored
		// value thus matches the document as it reads with its checksum field at 0. IO and JiBX
		// failures both become a FirmwareException with the same text.
		try {
			File temp = File.createTempFile("pattern", ".suffix");
			temp.deleteOnExit();
			OutputStream out = new FileOutputStream(temp);
			IBindingFactory bind = BindingDirectory
					.getFactory(FirmwareVersionInfo.class);
			FirmwareVersionInfo fvi = new FirmwareVersionInfo();
			IMarshallingContext mctx = bind.createMarshallingContext();
			fvi.setChecksum(0L);
			mctx.setIndent(2);
			mctx.marshalDocument(fvi, "UTF-8", null, out);
			out.close();
			// The stream is closed first so the whole document is on disk before the checksum
			// reads the temporary file.
			long checksum = FirmwareUpdaterManager.calculateChecksum(temp);
			System.out.println("The configuration file checksum is " + checksum);
			fvi.setChecksum(checksum);
			IMarshallingContext mctxb = bind.createMarshallingContext();
			mctxb.setIndent(2);
			File config = new File(destDir + DATA_XML);
			// createNewFile only returns false when the file already exists; the FileOutputStream
			// below truncates it either way, so an existing catalogue is overwritten.
			config.createNewFile();
			FileOutputStream outb = new FileOutputStream(config);
			mctxb.marshalDocument(fvi, "UTF-8", null, outb);
			outb.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			System.out.println("Unable to generate xml file");
			throw new FirmwareException(
					"Unable to create the PSSuFirmwareData.xml file");
		} catch (JiBXException je) {
			je.printStackTrace();
			System.out.println("Unable to generate xml file");
			throw new FirmwareException(
					"Unable to create the PSSuFirmwareData.xml file");
		}

	}
	/**
	 * This will retrieve the static data on the available firmware versions.
	 */
	private void getStaticData() {
		// New tables are created on every call, so nothing from an earlier run survives. Each head
		// descriptor contributes its safety and standard firmware lists and each non-head
		// descriptor its emodule list; with duplicate keys the entry read last wins.
		_moduleInfo = new Hashtable<Integer, ModuleDescriptor>();
		SAFTEY_HEAD_FIRMWARE = new Hashtable<String, Object>();
		STANDARD_HEAD_FIRMWARE = new Hashtable<String, Object>();
		EMODULE_FIRMWARE = new Hashtable<String, Object>();
		if (_moduleDescriptorList != null) {
			int numberOfModules = _moduleDescriptorList.length;
			for (int i = 0; i < numberOfModules; i++) {
				ModuleDescriptor md = (ModuleDescriptor) _moduleDescriptorList[i];
				if (md.isHead()) {
					// ok so get the all the firmware available for the CPU&A
					// bits before storing it them in their correct hashmaps.
					String s;
					Object[] safetyFirmwareAvailable = md.getSafetyFirmware()
							.getFirmwareAvailable();
					int moduleID = md.getModuleID();
					if (safetyFirmwareAvailable != null) {
						for (int j = 0; j < safetyFirmwareAvailable.length; j++) {
							// The module id is joined as a decimal integer, so module 0x206 with
							// hardware version 2 gives "518_2"; getModuleDescriptors and
							// assignLatestFirmwareInfo build their lookup keys in the same form.
							s = moduleID
									+ "_"
									+ ((FirmwareDetails) safetyFirmwareAvailable[j])
											.getHardwareVersion();
							SAFTEY_HEAD_FIRMWARE.put(s,
									safetyFirmwareAvailable[j]);
						}
					}
					Object[] standardFirmwareAvailable = md
							.getStandardFirmware().getFirmwareAvailable();
					if (standardFirmwareAvailable != null) {
						for (int j = 0; j < standardFirmwareAvailable.length; j++) {
							s = moduleID
									+ "_"
									+ ((FirmwareDetails) standardFirmwareAvailable[j])
											.getHardwareVersion();
							STANDARD_HEAD_FIRMWARE.put(s,
									standardFirmwareAvailable[j]);
						}
					}
					// Only heads with these four module ids also add their emodule firmware to
					// EMODULE_FIRMWARE; other heads register just safety and standard entries.
					if (moduleID == 0x206 || moduleID == 0x229
							|| moduleID == 0x226 || moduleID == 0x228) {
						Object[] eModuleFirmwareAvailable = md
								.getEModuleFirmware().getFirmwareAvailable();
						for (int j = 0; j < eModuleFirmwareAvailable.length; j++) {
							s = moduleID
									+ "_"
									+ ((FirmwareDetails) eModuleFirmwareAvailable[j])
											.getHardwareVersion();
							EMODULE_FIRMWARE.put(s,
									eModuleFirmwareAvailable[j]);
						}
					}
					// Heads and non-heads alike end up in _moduleInfo under their module id, which
					// is what getModuleDescriptors uses to recognise a device.
					_moduleInfo.put(new Integer(md.getModuleID()), md);
				} else {
					Object[] eModuleFirmwareAvailable = md
							.getEModuleFirmware().getFirmwareAvailable();
					if (eModuleFirmwareAvailable != null) {
						for (int j = 0; j < eModuleFirmwareAvailable.length; j++) {
							String s = md.getModuleID()
									+ "_"
									+ ((FirmwareDetails) eModuleFirmwareAvailable[j])
											.getHardwareVersion();
							EMODULE_FIRMWARE.put(s,
									eModuleFirmwareAvailable[j]);
						}
					}
					_moduleInfo.put(new Integer(md.getModuleID()), md);
				}
			}
		} else {
			// With no catalogue entries an empty array replaces null, so getModuleDescriptorList
			// returns a zero-length array and all the tables stay empty.
			_moduleDescriptorList = new ModuleDescriptor[0];
		}
	}
	/**
	 * Retrieve a static instance of&nbsp;&nbsp;  the FirmwareInfo
	 */

	public static FirmwareInfo getInstance(String dir) throws FirmwareException {
		// The dir argument is used only when no instance exists yet; later calls return the
		// existing instance whatever directory is passed.
		if (_instance == null) {
			_instance = new FirmwareInfo(dir);
		}
		return _instance;
	}
	
	/*
	 * A static instance of FirmwareInfo.
	 *
	 * @return A static instance of FirmwareInfo
	 */
	public static FirmwareInfo getInstance() throws FirmwareException {
		// Same lazy creation using the default firmware directory; an instance created earlier
		// from another directory is returned as it is.
		if (_instance == null) {
			_instance = new FirmwareInfo(FIRMWARE_PATH);
		}
		return _instance;
	}
	
	/**
	 * 
	 * This will remove the static instance of FirmwareInfo, so that the
	 * configuration file is read again on the next call to getInstance.
	 */
	public static void clearInstance() {
		// After this the next getInstance call rereads the catalogue and rebuilds every table;
		// code still holding the old instance keeps using its tables.
		if(_instance != null) {
			_instance = null;
		}
	}
	
	/**
	 * Returns the hashtable containing the modules available for firmware
	 * updates.
	 */
	public Hashtable<Integer, ModuleDescriptor> getModuleInfo() {
		return _moduleInfo;
	}

	public void openConnection() throws FirmwareException, InvalidEthernetConnectionException {
		// Opens the connection through the shared FirmwareManager, passing false and null.
		FirmwareManager.getInstance().openConnection(false,null);
	}

	public void closeConnection() throws FirmwareException {
		// Closing is done by reporting the connection as lost to the FirmwareManager.
		FirmwareManager.getInstance().connectionLost();
	}

	public Hashtable getFirmwareDetails() {
		return _moduleFirmware;
	}

	/**
	 * This is for when you want to upload the firmware for particular
	 * modulesADD to the unit are already known. So if the user has initiated a
	 * module bus scan or has chosen specific ones to update.
	 */
	
		public void uploadSelectedModules(
		ModuleDescriptor[] modulesToBeUploaded, IPercentageListener pl)
		throws FirmwareException {
		// The thread is given this instance, the modules and the listener; the silent flag is set
		// before start so the thread has it from its first step, and setUploadPending is called
		// only after start.
		UpdateModulesThread updateThread = new UpdateModulesThread(
				this, modulesToBeUploaded, pl);
				updateThread.set_runSilentForTesting(_runSilentForTesting);
				updateThread.start();
				updateThread.setUploadPending();
				
	}

	/**
	 * Checks the connection to the PSSu.
	 * 
	 * @throws FirmwareException
	 */
	public void checkPSSuConnection() throws FirmwareException {
		// Delegates the check to the shared FirmwareManager.
		FirmwareManager.getInstance().checkPSSUConnection();
	}
 
	/**
	 *
	 * 	convenience method to assigned the latest firmware information to all the UploadObjects
	 * for the purpose of uploading them to the PSSu.
	 *
	 * @param modulesToBeUploaded
	 */
	public UploadObject[] assignLatestFirmwareInfo(
			ModuleDescriptor[] modulesToBeUploaded)	throws FirmwareException, InvalidEthernetConnectionException {
		// Builds one UploadObject per input at the same index, choosing safety, standard or
		// emodule firmware by slot and by the CPU channel count the device reports now. The
		// mapping mirrors getModuleDescriptors: slots 0 and 1 take safety firmware with two or
		// more CPUs, slot 2 standard firmware with three or more, slot 0 standard firmware with
		// one CPU, and all other slots emodule firmware. Each non-null input's module id and
		// firmware key must be in the tables, since the lookup results are used without a null
		// check.
		logger.debug(">>> assignLatestFirmwareInfo("+modulesToBeUploaded.length+" modules)");


		int size = modulesToBeUploaded.length;
		UploadObject[] uploadList = new UploadObject[size];
		logger.debug("Getting Device Table Info...");
		// The CPU count is read again from the device rather than taken from the descriptors, so a
		// unit changed since the scan can select a different branch.
		DeviceList deviceTableInfo = FirmwareManager.getInstance()
				.getDeviceTableInformation();
		int _numberOfCPU = deviceTableInfo.getNumberOfCPUChannels();
		logger.debug("_numberOfCPU = "+_numberOfCPU);
		for (int i = 0; i < size; i++) {
			UploadObject uo = new UploadObject();
			ModuleDescriptor module = modulesToBeUploaded[i];
			FirmwareDetails safety_fd = null;
			FirmwareDetails standard_fd = null;
			FirmwareDetails emodule_fd = null;
			if(module != null) {
				int id = module.getModuleID();
				// The catalogue descriptor supplies device id and name; slot and current hardware
				// version come from the passed module.
				ModuleDescriptor md = _moduleInfo.get(new Integer(id));
				int slot = module.getSlot();
				uo.setDeviceId((short)md.getModuleID());
				uo.setSlot(slot);
				uo.setModuleName(md.getModuleName());
				
				if(_numberOfCPU == 4 ) {
					if (slot == 1 || slot == 0) {
						safety_fd = getLatestSafetyCPUFirmware(id
								+ "_"
								+ module.getSafetyFirmware()
										.getCurrentHardwareVersion());
						// The software version keeps only the low 8 bits through byteValue, so a
						// version of 300 (0x12C) is sent as 44 (0x2C).
						uo.setMinHardwareVersion(new Byte(
								safety_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(safety_fd.getVersion())
								.byteValue());
						// Slot 0 uses the catalogue entry's path and slot 1 its pathB, both under
						// HEAD_PATH.
						if (slot == 0) {
							uo.setFirmwareFilePath(HEAD_PATH
									+ safety_fd.getPath());
						} else {
							uo.setFirmwareFilePath(HEAD_PATH
									+ safety_fd.getPathB());
						}
					} else if (slot == 2) {
						standard_fd = getLatestStandardCPUFirmware(id
								+ "_"
								+ module.getStandardFirmware()
										.getCurrentHardwareVersion());
						uo.setMinHardwareVersion(new Byte(
								standard_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(
								standard_fd.getVersion()).byteValue());
						uo.setFirmwareFilePath(HEAD_PATH
								+ standard_fd.getPath());
					} else if (slot == 3) {
						// With four CPUs slot 3 looks up the emodule table but resolves its file
						// under HEAD_PATH; the result is held in standard_fd.
						standard_fd = getLatestEModuleFirmware(id
								+ "_"
								+ module.getEModuleFirmware()
										.getCurrentHardwareVersion());
						uo.setMinHardwareVersion(new Byte(
								standard_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(
								standard_fd.getVersion()).byteValue());
						uo.setFirmwareFilePath(HEAD_PATH
								+ standard_fd.getPath());
					} else {
						emodule_fd = getLatestEModuleFirmware(id
								+ "_"
								+ module.getEModuleFirmware()
										.getCurrentHardwareVersion());
						uo.setMinHardwareVersion(new Byte(
								emodule_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(
								emodule_fd.getVersion()).byteValue());
						uo.setFirmwareFilePath(EMODULE_PATH
								+ emodule_fd.getPath());
					}
				}
				else if(_numberOfCPU == 1) {
			
					if (slot == 0) {
						standard_fd = getLatestStandardCPUFirmware(id
								+ "_"
								+ module.getStandardFirmware()
										.getCurrentHardwareVersion());
						// With a single CPU the minimum hardware version is fixed at 1 instead of
						// being taken from the catalogue entry.
						uo.setMinHardwareVersion(new Byte(Byte
								.parseByte("1", 10)));
						uo.setSoftwareVersion(new Integer(
								standard_fd.getVersion()).byteValue());
						uo.setFirmwareFilePath(HEAD_PATH
								+ standard_fd.getPath());
					} else {
						emodule_fd = getLatestEModuleFirmware(id
								+ "_"
								+ module.getEModuleFirmware()
										.getCurrentHardwareVersion());
						uo.setMinHardwareVersion(new Byte(
								emodule_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(
								emodule_fd.getVersion()).byteValue());
						uo.setFirmwareFilePath(EMODULE_PATH
								+ emodule_fd.getPath());
					}
				}
				else if(_numberOfCPU == 2 ) {
					
					if (slot == 1 || slot == 0) {
						safety_fd = getLatestSafetyCPUFirmware(id
								+ "_"
								+ module.getSafetyFirmware()
										.getCurrentHardwareVersion());
						uo.setMinHardwareVersion(new Byte(
								safety_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(safety_fd.getVersion())
								.byteValue());
						if (slot == 0) {
							uo.setFirmwareFilePath(HEAD_PATH
									+ safety_fd.getPath());
						} else {
							uo.setFirmwareFilePath(HEAD_PATH
									+ safety_fd.getPathB());
						}
					} else {
						emodule_fd = getLatestEModuleFirmware(id
								+ "_"
								+ module.getEModuleFirmware()
										.getCurrentHardwareVersion());
						uo.setMinHardwareVersion(new Byte(
								emodule_fd.getHardwareVersion()));
						uo.setSoftwareVersion(new Integer(
								emodule_fd.getVersion()).byteValue());
						uo.setFirmwareFilePath(EMODULE_PATH
								+ emodule_fd.getPath());
					}
				} else if (slot == 1 || slot == 0) {
					safety_fd = getLatestSafetyCPUFirmware(id
							+ "_"
							+ module.getSafetyFirmware()
									.getCurrentHardwareVersion());
					uo.setMinHardwareVersion(new Byte(
							safety_fd.getHardwareVersion()));
					uo.setSoftwareVersion(new Integer(safety_fd.getVersion())
							.byteValue());
					if (slot == 0) {
						uo.setFirmwareFilePath(HEAD_PATH
								+ safety_fd.getPath());
					} else {
						uo.setFirmwareFilePath(HEAD_PATH
								+ safety_fd.getPathB());
					}
				} else if (slot == 2) {
					standard_fd = getLatestStandardCPUFirmware(id
							+ "_"
							+ module.getStandardFirmware()
									.getCurrentHardwareVersion());
					uo.setMinHardwareVersion(new Byte(
							standard_fd.getHardwareVersion()));
					uo.setSoftwareVersion(new Integer(standard_fd.getVersion())
							.byteValue());
					uo.setFirmwareFilePath(HEAD_PATH + standard_fd.getPath());
				} else {
					emodule_fd = getLatestEModuleFirmware(id
							+ "_"
							+ module.getEModuleFirmware()
									.getCurrentHardwareVersion());
					uo.setMinHardwareVersion(new Byte(
							emodule_fd.getHardwareVersion()));
					uo.setSoftwareVersion(new Integer(emodule_fd.getVersion())
							.byteValue());
					uo.setFirmwareFilePath(EMODULE_PATH + emodule_fd.getPath());
				}
			} else {
				// A null input still yields an UploadObject left at its defaults; at index 2 its
				// device id is set to -1, matching the null entry getModuleDescriptors can leave
				// at that index.
				if (i == 2) {
					logger.debug("Setting UploadObject ID to -1 for the H SB head which needs an empty place holder for where CPU C would be");
					uo.setDeviceId((short) -1);
				}
			}	
			// The output keeps the input order, so uploadList[i] always describes
			// modulesToBeUploaded[i].
			uploadList[i] = uo;
			logger.debug("uploadList["+i+"] = " + uo);
		}
		
		logger.debug("<<< assignLatestFirmwareInfo("+modulesToBeUploaded.length+" modules) => uploadList Size="+uploadList.length);
		return uploadList;
	}
	
	/**
	 * Checks to see if there are any wireless modules attached to PSSuHub. If there are, the list is cut off
	 *  at the wireless module, otherwise the original list is returned.
	 */
	private DeviceList checkForWireless(DeviceList devices) {
		// Returns either the input unchanged or a new list ending at the first wireless marker. If
		// entry 0 has device type 6 or 11 the whole list is kept and wireless is flagged;
		// otherwise the scan stops at the first type 5, kept as last entry, or type 6, dropped.
		// Example: types [a, b, 5, c] give [a, b, 5]; [a, 6, c] give [a]; with neither type the
		// original list comes back. Entry 0 is read first, so the list must not be empty.
		DeviceList filteredOfWireless = new DeviceList();
		// The CPU channel count is copied so users of the truncated list still see the device's
		// count.
		filteredOfWireless.setNumberOfCPUChannels(devices.getNumberOfCPUChannels());
		_wirelessInUnit = false;
		if((devices.getDeviceEntryAt(0).getDeviceType() != 6) & (devices.getDeviceEntryAt(0).getDeviceType() != 11)) {
			for(int i = 0; i < devices.getListSize(); i++){
				if (devices.getDeviceEntryAt(i).getDeviceType() == 5) { // kept as the last entry of the filtered list
					_wirelessInUnit = true;
					filteredOfWireless.addEntry(devices.getDeviceEntryAt(i));
					break;
				}
				// There is a wireless module on the PSSuHub.
				if (devices.getDeviceEntryAt(i).getDeviceType() == 6) {
					_wirelessInUnit = true;
					break;
				}
				else { // This is one of the valid modules
					filteredOfWireless.addEntry(devices.getDeviceEntryAt(i));
				}
			}
			if(_wirelessInUnit){
				return filteredOfWireless;
			}else {
				return devices;
			}
		} else {
			_wirelessInUnit = true;
			return devices;
		}
	}

	/**
	 * Reflects only the last checkForWireless call, which getModuleDescriptors makes on every
	 * scan.
	 */
	public boolean getWirelessInUnit() {
		return _wirelessInUnit;
	}
	
	/**
	 * Will retrieve the information for the currently available modules in the
	 * PSSu based on the this it will do a list of the latest available firmware
	 * for each module.
	 * 
	 * @return Array of dummy Module Descriptors filled with the information
	 *         about unit or null if no module information was retrieved
	 */
	public ModuleDescriptor[] getModuleDescriptors(DeviceList listOfModules) throws FirmwareException, InvalidEthernetConnectionException {
		// Matches each device-table entry against the catalogue and builds a fresh descriptor per
		// position, filled with the slot's current software and hardware versions, the catalogue's
		// firmware list and the latest version stored under the "moduleId_hardwareVersion" key. A
		// null list is fetched from the device, and either way it is cut at the first wireless
		// entry. Unknown modules, missing firmware, empty slots other than index 2 and most non-OK
		// states throw FirmwareException. When the catalogue was never loaded the previous result,
		// initially null, is returned unchanged.
		int slot;
		moduleBusValid = true;
		ModuleDescriptor md;
		if (_moduleInfo != null) {
			if(listOfModules == null) {
				listOfModules = FirmwareManager.getInstance().getDeviceTableInformation();
			}
			// After truncation both the loop and the result size follow the shorter list.
			listOfModules = checkForWireless(listOfModules); 
			int _numberOfCPU = listOfModules.getNumberOfCPUChannels();
			 
			int size = listOfModules.getListSize();
			List<DeviceTableDataObject> list = listOfModules.getDeviceList();
			
			_uploadModuleDescriptors = new ModuleDescriptor[size];
			ModuleDescriptor modDesc = null;;
			// Holds the module id of the last OK entry, which decides whether a non-OK entry at
			// index 2 is accepted.
			int headId = 0;
			for (int i = 0; i < size; i++) {
				DeviceTableDataObject obj = list
						.get(i);
				short state = obj.getDataState();
				if(state == STATE_OK) {
					short moduleId = obj.getDeviceType();
					if(moduleId != EMPTY_SLOT) {
						md = _moduleInfo
							.get(new Integer(moduleId));
					// Turns the list index into the slot number shown in the message: indexes past
					// the CPU channels are counted from the first non-CPU entry, and with four
					// CPUs one is added. Example: with 2 CPUs index 5 gives 3; with 4 CPUs index 5
					// gives 2 and index 2 gives 3.
					if(md == null) {
						slot = i;
						if(slot >= _numberOfCPU){
							slot = i - _numberOfCPU;
						}
						if(_numberOfCPU == 4){
							slot = slot +1;
						}
						throw new FirmwareException(PCFResourceManager.getArgString("MESSAGE_FIRMWARE_UNRECOGNISED_MODULE_PART", 
								new Object[]{new Integer(slot)}));
					}
					// A new descriptor is built for each entry, so the catalogue descriptor in
					// _moduleInfo is only read here.
					modDesc = new ModuleDescriptor();
					// With two CPU channels indexes 0 and 1 are safety CPUs and every later index
					// is an emodule.
					if (_numberOfCPU == 2) {
						if(i == 0 || i == 1) {
							modDesc.setModuleID(moduleId);
							modDesc.setSlot(i);
							modDesc.setModuleName(md.getModuleName());
							modDesc.getSafetyFirmware().setFirmwareAvailable(md
									.getSafetyFirmware().getFirmwareAvailable());
							modDesc.setInputs(md.getInputs());
							modDesc.setOutputs(md.getOutputs());
							modDesc.getSafetyFirmware().setCurrentVersion(
									new Short(obj.getSwVersion()).toString());
							modDesc.getSafetyFirmware().setCurrentHardwareVersion(
									new Short(obj.getHwVersion()).toString());
							// The key is built from the module id and the hardware version just
							// read, as in getStaticData; a null result means the catalogue has no
							// firmware for that hardware, and the scan stops with a message naming
							// the module and hardware version.
							FirmwareDetails safety_fd = getLatestSafetyCPUFirmware(modDesc.getModuleID()
									+ "_" + modDesc.getSafetyFirmware().getCurrentHardwareVersion());
							if(safety_fd == null) {
								throw new FirmwareException(PilzResourceManager
										.instance().getResourceString(
												"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
										+ " "
										+ modDesc.getModuleName()
										+ " "
										+ PilzResourceManager.instance()
												.getResourceString(
														"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
										+ " "
										+ modDesc.getSafetyFirmware()
												.getCurrentHardwareVersion()
										+ "\n"
										+ PilzResourceManager.instance()
												.getResourceString(
														"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
							}
							headId = moduleId;
							modDesc.getSafetyFirmware().setLatestVersion(
									safety_fd.getVersion());
						} else { // emoduble Bit on |CPU2 | CPU1 | E-S | E-S | ..
							modDesc.setModuleID(moduleId);
							modDesc.setSlot(i);
							modDesc.setModuleName(md.getModuleName());
							modDesc.getEModuleFirmware().setFirmwareAvailable(md
									.getEModuleFirmware().getFirmwareAvailable());
							modDesc.setInputs(md.getInputs());
							modDesc.setOutputs(md.getOutputs());
							modDesc.getEModuleFirmware().setCurrentVersion(
									new Short(obj.getSwVersion()).toString());
							modDesc.getEModuleFirmware().setCurrentHardwareVersion(
									new Short(obj.getHwVersion()).toString());
							FirmwareDetails eModule_fd = getLatestEModuleFirmware(modDesc.getModuleID()
									+ "_" + modDesc.getEModuleFirmware().getCurrentHardwareVersion());
							if(eModule_fd == null) {
								throw new FirmwareException(PilzResourceManager
										.instance().getResourceString(
												"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
										+ " "
										+ modDesc.getModuleName()
										+ " "
										+ PilzResourceManager.instance()
												.getResourceString(
														"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
										+ " "
										+ modDesc.getEModuleFirmware()
												.getCurrentHardwareVersion() 
										+ "\n"
										+ PilzResourceManager.instance()
												.getResourceString(
														"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
							}
							headId = moduleId;
							modDesc.getEModuleFirmware().setLatestVersion(
									eModule_fd.getVersion());
						}
					}
					else if(_numberOfCPU == 3) {
					
						// With three CPU channels indexes 0 and 1 are safety CPUs, index 2 takes
						// standard firmware and later indexes are emodules.
						if(i == 0 || i == 1) { // This is a safety CPU
							modDesc.setModuleID(moduleId);
							modDesc.setSlot(i);
							modDesc.setModuleName(md.getModuleName());
							modDesc.getSafetyFirmware().setFirmwareAvailable(md
									.getSafetyFirmware().getFirmwareAvailable());
							modDesc.setInputs(md.getInputs());
							modDesc.setOutputs(md.getOutputs());
							modDesc.getSafetyFirmware().setCurrentVersion(
									new Short(obj.getSwVersion()).toString());
							modDesc.getSafetyFirmware().setCurrentHardwareVersion(
									new Short(obj.getHwVersion()).toString());
							FirmwareDetails safety_fd = getLatestSafetyCPUFirmware(modDesc.getModuleID()
									+ "_" + modDesc.getSafetyFirmware().getCurrentHardwareVersion());
							if(safety_fd == null) {
								throw new FirmwareException(PilzResourceManager
										.instance().getResourceString(
												"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
										+ " "
										+ modDesc.getModuleName()
										+ " "
										+ PilzResourceManager.instance()
												.getResourceString(
														"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
										+ " "
										+ modDesc.getSafetyFirmware()
												.getCurrentHardwareVersion()
										+ "\n"
										+ PilzResourceManager.instance()
												.getResourceString(
														"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
							}
							headId = moduleId;
							modDesc.getSafetyFirmware().setLatestVersion(
									safety_fd.getVersion());
						} else {
							if(i == 2) { // this the actual head firmware and can be standard 
								modDesc.setModuleID(moduleId);
								modDesc.setSlot(i);
								modDesc.setModuleName(md.getModuleName());
								modDesc.getStandardFirmware().setFirmwareAvailable(md
										.getStandardFirmware().getFirmwareAvailable());
								modDesc.setInputs(md.getInputs());
								modDesc.setOutputs(md.getOutputs());
								modDesc.getStandardFirmware().setCurrentVersion(
										new Short(obj.getSwVersion()).toString());
								modDesc.getStandardFirmware().setCurrentHardwareVersion(
										new Short(obj.getHwVersion()).toString());
					
								FirmwareDetails standard_fd = getLatestStandardCPUFirmware(modDesc.getModuleID()
										+ "_" + modDesc.getStandardFirmware().getCurrentHardwareVersion());
								if(standard_fd == null) {
									throw new FirmwareException(PilzResourceManager
											.instance().getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
											+ " "
											+ modDesc.getModuleName()
											+ " "
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
											+ " "
											+ modDesc.getStandardFirmware()
													.getCurrentHardwareVersion()
											+ "\n"
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
								}
								headId = moduleId;
								modDesc.getStandardFirmware().setLatestVersion(
										standard_fd.getVersion());
							} else { // is an emodule not on the PSSu foundation
								modDesc.setModuleID(moduleId);
								modDesc.setSlot(i);
								modDesc.setModuleName(md.getModuleName());
								modDesc.getEModuleFirmware().setFirmwareAvailable(md
										.getEModuleFirmware().getFirmwareAvailable());
								modDesc.setInputs(md.getInputs());
								modDesc.setOutputs(md.getOutputs());
								modDesc.getEModuleFirmware().setCurrentVersion(
										new Short(obj.getSwVersion()).toString());
								modDesc.getEModuleFirmware().setCurrentHardwareVersion(
										new Short(obj.getHwVersion()).toString());
								FirmwareDetails eModule_fd = getLatestEModuleFirmware(modDesc.getModuleID()
										+ "_" + modDesc.getEModuleFirmware().getCurrentHardwareVersion());
								if(eModule_fd == null) {
									throw new FirmwareException(PilzResourceManager
											.instance().getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
											+ " "
											+ modDesc.getModuleName()
											+ " "
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
											+ " "
											+ modDesc.getEModuleFirmware()
													.getCurrentHardwareVersion()
											+ "\n"
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
								}
								headId = moduleId;
								modDesc.getEModuleFirmware().setLatestVersion(
										eModule_fd.getVersion());
							}
						}
					}
					else if (_numberOfCPU == 4) {
						
						// Four channels use the same split as three; index 3 is handled in its own
						// branch but in the same way as the later emodule indexes.
						if(i == 0 || i == 1) { // This is a safety CPU
								modDesc.setModuleID(moduleId);
								modDesc.setSlot(i);
								modDesc.setModuleName(md.getModuleName());
								modDesc.getSafetyFirmware().setFirmwareAvailable(md
										.getSafetyFirmware().getFirmwareAvailable());
								modDesc.setInputs(md.getInputs());
								modDesc.setOutputs(md.getOutputs());
								modDesc.getSafetyFirmware().setCurrentVersion(
										new Short(obj.getSwVersion()).toString());
								modDesc.getSafetyFirmware().setCurrentHardwareVersion(
										new Short(obj.getHwVersion()).toString());
								FirmwareDetails safety_fd = getLatestSafetyCPUFirmware(modDesc.getModuleID()
										+ "_" + modDesc.getSafetyFirmware().getCurrentHardwareVersion());
								if(safety_fd == null) {
									throw new FirmwareException(PilzResourceManager
											.instance().getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
											+ " "
											+ modDesc.getModuleName()
											+ " "
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
											+ " "
											+ modDesc.getSafetyFirmware()
													.getCurrentHardwareVersion()
											+ "\n"
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
								}
								headId = moduleId;
								modDesc.getSafetyFirmware().setLatestVersion(
										safety_fd.getVersion());
						} else {
								if(i == 2) { // this the actual head firmware and can be standard 
									modDesc.setModuleID(moduleId);
									modDesc.setSlot(i);
									modDesc.setModuleName(md.getModuleName());
									modDesc.getStandardFirmware().setFirmwareAvailable(md
										.getStandardFirmware().getFirmwareAvailable());
									modDesc.setInputs(md.getInputs());
									modDesc.setOutputs(md.getOutputs());
									modDesc.getStandardFirmware().setCurrentVersion(
										new Short(obj.getSwVersion()).toString());
									modDesc.getStandardFirmware().setCurrentHardwareVersion(
										new Short(obj.getHwVersion()).toString());
					
									FirmwareDetails standard_fd = getLatestStandardCPUFirmware(modDesc.getModuleID()
										+ "_" + modDesc.getStandardFirmware().getCurrentHardwareVersion());
									if(standard_fd == null) {
										throw new FirmwareException(PilzResourceManager
											.instance().getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
											+ " "
											+ modDesc.getModuleName()
											+ " "
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
											+ " "
											+ modDesc.getStandardFirmware()
													.getCurrentHardwareVersion()
											+ "\n"
											+ PilzResourceManager.instance()
													.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
									}
									headId = moduleId;
									modDesc.getStandardFirmware().setLatestVersion(
										standard_fd.getVersion());
								} else if(i == 3) { // is an emodule not on the PSSu foundation
										modDesc.setModuleID(moduleId);
										modDesc.setSlot(i);
										modDesc.setModuleName(md.getModuleName());
										modDesc.getEModuleFirmware().setFirmwareAvailable(md
											.getEModuleFirmware().getFirmwareAvailable());
										modDesc.setInputs(md.getInputs());
										modDesc.setOutputs(md.getOutputs());
										modDesc.getEModuleFirmware().setCurrentVersion(
											new Short(obj.getSwVersion()).toString());
										modDesc.getEModuleFirmware().setCurrentHardwareVersion(
											new Short(obj.getHwVersion()).toString());
										FirmwareDetails eModule_fd = getLatestEModuleFirmware(modDesc.getModuleID()
											+ "_" + modDesc.getEModuleFirmware().getCurrentHardwareVersion());
										if(eModule_fd == null) {
											throw new FirmwareException(PilzResourceManager
												.instance().getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
												+ " "
												+ modDesc.getModuleName()
												+ " "
												+ PilzResourceManager.instance()
														.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
												+ " "
												+ modDesc.getEModuleFirmware()
														.getCurrentHardwareVersion()
												+ "\n"
												+ PilzResourceManager.instance()
														.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
										}
										headId = moduleId;
										modDesc.getEModuleFirmware().setLatestVersion(
											eModule_fd.getVersion());
									} else {
										modDesc.setModuleID(moduleId);
										modDesc.setSlot(i);
										modDesc.setModuleName(md.getModuleName());
										modDesc.getEModuleFirmware().setFirmwareAvailable(md
											.getEModuleFirmware().getFirmwareAvailable());
										modDesc.setInputs(md.getInputs());
										modDesc.setOutputs(md.getOutputs());
										modDesc.getEModuleFirmware().setCurrentVersion(
											new Short(obj.getSwVersion()).toString());
										modDesc.getEModuleFirmware().setCurrentHardwareVersion(
											new Short(obj.getHwVersion()).toString());
										FirmwareDetails eModule_fd = getLatestEModuleFirmware(modDesc.getModuleID()
											+ "_" + modDesc.getEModuleFirmware().getCurrentHardwareVersion());
										if(eModule_fd == null) {
											throw new FirmwareException(PilzResourceManager
												.instance().getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
												+ " "
												+ modDesc.getModuleName()
												+ " "
												+ PilzResourceManager.instance()
														.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
												+ " "
												+ modDesc.getEModuleFirmware()
														.getCurrentHardwareVersion()
												+ "\n"
												+ PilzResourceManager.instance()
														.getResourceString(
															"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
									}
									headId = moduleId;
									modDesc.getEModuleFirmware().setLatestVersion(
											eModule_fd.getVersion());
								}
							}
							_uploadModuleDescriptors[i] = modDesc;
				} else { // single CPU
					// Any other CPU count, including 1, treats index 0 as the standard-firmware
					// head and every later index as an emodule.
					if(i == 0) { // this the actual head firmware and can be standard 
						modDesc.setModuleID(moduleId);
						modDesc.setSlot(i);
						modDesc.setModuleName(md.getModuleName());
						modDesc.getStandardFirmware().setFirmwareAvailable(md
								.getStandardFirmware().getFirmwareAvailable());
						modDesc.setInputs(md.getInputs());
						modDesc.setOutputs(md.getOutputs());
						modDesc.getStandardFirmware().setCurrentVersion(
								new Short(obj.getSwVersion()).toString());
						modDesc.getStandardFirmware().setCurrentHardwareVersion(
								new Short(obj.getHwVersion()).toString());
			
						FirmwareDetails standard_fd = getLatestStandardCPUFirmware(modDesc.getModuleID()
								+ "_" + modDesc.getStandardFirmware().getCurrentHardwareVersion());
						if(standard_fd == null) {
							throw new FirmwareException(PilzResourceManager
									.instance().getResourceString(
											"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
									+ " "
									+ modDesc.getModuleName()
									+ " "
									+ PilzResourceManager.instance()
											.getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
									+ " "
									+ modDesc.getStandardFirmware()
											.getCurrentHardwareVersion()
									+ "\n"
									+ PilzResourceManager.instance()
											.getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
						}
						headId = moduleId;
						modDesc.getStandardFirmware().setLatestVersion(
								standard_fd.getVersion());
					} else { // is an emodule not on the PSSu foundation
						modDesc.setModuleID(moduleId);
						modDesc.setSlot(i);
						modDesc.setModuleName(md.getModuleName());
						modDesc.getEModuleFirmware().setFirmwareAvailable(md
								.getEModuleFirmware().getFirmwareAvailable());
						modDesc.setInputs(md.getInputs());
						modDesc.setOutputs(md.getOutputs());
						modDesc.getEModuleFirmware().setCurrentVersion(
								new Short(obj.getSwVersion()).toString());
						modDesc.getEModuleFirmware().setCurrentHardwareVersion(
								new Short(obj.getHwVersion()).toString());
						FirmwareDetails eModule_fd = getLatestEModuleFirmware(modDesc.getModuleID()
								+ "_" + modDesc.getEModuleFirmware().getCurrentHardwareVersion());
						if(eModule_fd == null) {
							throw new FirmwareException(PilzResourceManager
									.instance().getResourceString(
											"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART1")
									+ " "
									+ modDesc.getModuleName()
									+ " "
									+ PilzResourceManager.instance()
											.getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART2")
									+ " "
									+ modDesc.getEModuleFirmware()
											.getCurrentHardwareVersion() 
									+ "\n"
									+ PilzResourceManager.instance()
											.getResourceString(
													"MESSAGE_FIRMWARE_MISSING_FIRMWARE_PART3"));
						}
						headId = moduleId;
						modDesc.getEModuleFirmware().setLatestVersion(
								eModule_fd.getVersion());
					}
					
				}
				// Stored at the list index, so result positions line up with device-table
				// positions.
				_uploadModuleDescriptors[i] = modDesc;
			}
				// an empty slot is only tolerated at index 2
				else if (i != 2) {
					// Raises the generic module bus error naming the dialog title; unlike the
					// non-OK path this leaves moduleBusValid true and the stored message
					// unchanged.
					throw new FirmwareException(PCFResourceManager.getArgString(
							"MESSAGE_FIRMWARE_ERROR_ON_MODULEBUS",
							new Object[] { MainController.getDialogTitle() } ));
				}
			} else {
				// This branch runs only for non-OK states, so the entry is passed over only when
				// it sits at index 2 right after an entry whose module id is SB_ID; every other
				// case throws.
				if (state == STATE_OK
						|| i != 2 || (headId != SB_ID)) {
					moduleBusValid = false;
					// A missing module (state 2) names the index in the message, and state 3077 at
					// index 0 or 1 gets the CPU write-error text; both leave moduleBusValid false.
					if (state == STATE_MISSING_MODULE) {
						moduleBusStateMessage = PilzResourceManager.instance()
								.getResourceString(
										"MESSAGE_FIRMWARE_MISSING_MODULE_PART1")
								+ " " + i + "\n"
								+ PilzResourceManager.instance().getResourceString(
										"MESSAGE_FIRMWARE_MISSING_MODULE_PART2");
					
					} else if ((i == 0 || i == 1) && (state ==
									STATE_RESTART_AFTER_CPU_UPDATE)) {
							moduleBusStateMessage = PilzResourceManager.instance()
								.getResourceString("MESSAGE_FIRMWARE_WRITE_ERROR_CPUAB");
					} else {
						// Any other non-OK state restores moduleBusValid to true and uses the
						// generic error, so isModuleBusValid reports false only for the two cases
						// above. Example: state 5 at index 4 gives valid true and the generic
						// message, and the exception is still thrown.
						moduleBusValid = true;
						moduleBusStateMessage = PCFResourceManager.getArgString(
								"MESSAGE_FIRMWARE_ERROR_ON_MODULEBUS", 
								new Object[]{MainController.getDialogTitle()});
					}
					// The exception carries the same text now stored in moduleBusStateMessage,
					// which callers can read afterwards along with isModuleBusValid.
					throw new FirmwareException(moduleBusStateMessage);
				}
				else {
					// Nothing is stored for this index, so the result keeps null at position 2.
					System.out.println("Ignore this as it is a Safety Bus with no CPU C");
				}
			}
		}
		}
		return _uploadModuleDescriptors;
	}

	public boolean isModuleBusValid() {
		return moduleBusValid;
	}

	public String getModuleBusStateMessage() {
		return moduleBusStateMessage;
	}
   /**
    * Checks for the existence of the current configuration file in provided directory.
    * @return true if the configuration file exists in the given directory.
    */
	public static boolean doesConfigFileExist(String dir) {
		// Only existence is checked; the file is not opened or parsed.
		File f = new File(dir+DATA_XML);
		return f.exists();
	}
	
	/**
	 * Unmarshals the catalogue from dir plus the file name and keeps its descriptor array for
	 * getStaticData. The stream is closed in the finally block whether parsing succeeds or fails.
	 */
	private void readFirmwareData(String dir) throws FirmwareException {
		IUnmarshallingContext uctx;
		try {
			uctx = _bfact.createUnmarshallingContext();
			FileInputStream in = new FileInputStream(dir+DATA_XML);
			try {
				FirmwareVersionInfo fi = (FirmwareVersionInfo) uctx
						.unmarshalDocument(in, null);   
				_moduleDescriptorList = fi.getModuleDescriptors();		
			} finally {
				try {
					in.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			

		} catch (FileNotFoundException e) {
			// A missing file makes an empty catalogue be written to the default firmware
			// directory, not to dir, and startup is still reported as failed; a later start from
			// the default directory then reads empty tables.
			e.printStackTrace();
			createNewConfigFile();
			throw new FirmwareException(
					PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_FAILED_TO_START"));

		} catch (JiBXException e) {
			// A file that fails to parse is left in place and startup fails with the same resource
			// message.
			System.out.println("There was a problem parsing the xml file "
					+ e.getMessage());
			e.printStackTrace();
			throw new FirmwareException(
					PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_FAILED_TO_START"));
		}	
	}
	/**
	 * Will modify the existing PSUSuFirmwareData.xml
	 * 
	 * @param data
	 *            : The data to be written to this file
	 */
	public void writeFirmwareData(Object data) throws FirmwareException {
		// Same two-pass checksum scheme as createNewConfigFile, but the target is always the
		// default firmware directory whatever directory this instance was loaded from, and the
		// tables in memory are not rebuilt from the new data. The argument must be a
		// FirmwareVersionInfo or the cast throws ClassCastException, and its checksum field is
		// changed in place.
		try {
			FirmwareVersionInfo fvi = (FirmwareVersionInfo) data;
			File temp = File.createTempFile("pattern", ".suffix");
			temp.deleteOnExit();
			OutputStream out = new FileOutputStream(temp);
			IMarshallingContext mctx = _bfact.createMarshallingContext();
			// Zeroing first means the computed checksum never depends on a checksum stored in the
			// object earlier.
			fvi.setChecksum(0L);
			mctx.setIndent(2);
			mctx.marshalDocument(fvi, "UTF-8", null, out);
			out.close();
			long checksum = FirmwareUpdaterManager.calculateChecksum(temp);
			System.out.println("The configuration file checksum is " + checksum);
			fvi.setChecksum(checksum);
			IMarshallingContext mctxb = _bfact.createMarshallingContext();
			mctxb.setIndent(2);
			// The output stream truncates the existing catalogue before the new document is
			// written.
			FileOutputStream outb = new FileOutputStream(FIRMWARE_PATH + DATA_XML);
			mctxb.marshalDocument(fvi, "UTF-8", null, outb);
			outb.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new FirmwareException(
					PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_FAILED_TO_START"));
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw new FirmwareException(
					PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_FAILED_TO_START"));
		}
		catch (JiBXException e) {
			System.out.println("There was a problem writing to the xml file "
					+ e.getMessage());
			e.printStackTrace();
			throw new FirmwareException(
					PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_FAILED_TO_START"));
		}

	}
	/**
	* returns the current list of module descriptions used for the download.
	* @return Array containing the preselected modules for download.  This is null if the configuration file could not be read.
    */
	public Object[] getModuleDescriptorList(){
		return _moduleDescriptorList;
	}

	/**
	 * Reads the firmware data from an available data input stream such as that
	 * provided from downloading the configuration file.
	 * 
	 * @param ds
	 *            readable stream by XMLBinding
	 * @return the unmarshalled FirmwareVersionInfo
	 * @throws FirmwareException
	 */
	public FirmwareVersionInfo readDownloadableFirmwareData(DataInputStream ds) 
						throws FirmwareException {
		// Parses a catalogue from any stream without touching this instance's tables or file; the
		// stream is not closed here, so the caller keeps ownership of it. JiBX errors become a
		// FirmwareException whose text starts with "JibXException: ".
		IUnmarshallingContext uctx;
		try {
			uctx = _bfact.createUnmarshallingContext();
			FirmwareVersionInfo fi = (FirmwareVersionInfo) uctx
					.unmarshalDocument(ds, null);
			return fi;
		} catch (JiBXException e) {
			e.printStackTrace();
			throw new FirmwareException("JibXException: " + e.getMessage());
		}
	}
	/**
	 * Will retrieve the allowed Safety Firmware versions that are associated
	 * with the current version. This is used when assigning the latest firmware
	 * version. (This checks to make sure that the current Firmware is allowed
	 * to be updated)
	 * 
	 *       @param currentHWVersionAndModId
	 * 			String the concatenated module id with the individual CPU
	 *       	hardware version To pass in as a key for the safety
	 *       	FirmwareHashtable.
	 */
	private FirmwareDetails getLatestSafetyCPUFirmware(String currentHWVersionAndModId) {
		// Plain table lookup with no version comparison: "latest" is simply the entry stored last
		// under the key by getStaticData, and an absent key returns null. The table must have been
		// built first, since a null table cannot be queried.
		FirmwareDetails available_fd;
		available_fd = (FirmwareDetails)SAFTEY_HEAD_FIRMWARE.get(currentHWVersionAndModId);
		return available_fd; 
	}

	/**
	 * Will retrieve the allowed standard Firmware versions that are associated
	 * with the current version. This is used when assigning the latest firmware
	 * version. (This checks to make sure that the current Firmware is allowed
	 * to be updated)
	 * 
	 * @param currentHWVersionAndModId
	 *            String the concatenated module id with the individual CPU
	 *            hardware version To pass in as a key for the standard
	 *            FirmwareHashtable.
	 */
	private FirmwareDetails getLatestStandardCPUFirmware(String currentHWVersionAndModId) {
		// Same lookup against the standard head table, returning null on a miss.
		FirmwareDetails available_fd;	
		available_fd = (FirmwareDetails)STANDARD_HEAD_FIRMWARE.get(currentHWVersionAndModId);
		return available_fd; 
		
	}
	/**
	 * If the emodules current hardware exists in the firmwareManager list of known hardware
	 * then the appropriate FirmwareDetails is returned, if not then null is 
	 * returned.
	 *
	 * @param currentHWVersionAndModId Ths is the current HWVersion and moduleId as a key into the 
	 * EMODULE_FIRMWARE Hashtable
	 */
	private FirmwareDetails getLatestEModuleFirmware(String currentHWVersionAndModId) {
		// Same lookup against the emodule table, returning null on a miss.
		FirmwareDetails available_fd;	
		available_fd = (FirmwareDetails)EMODULE_FIRMWARE.get(currentHWVersionAndModId);
		return available_fd; 
	}
		
	/**
	   * Waits until an upload is queued, then uploads the firmware and reports
	   * the result to the progress listener.
	   */
	 class RunningThread extends  Thread {
		
		/**
		 * Modules and listener must be set through the setters before the thread runs, as run
		 * passes them straight to assignLatestFirmwareInfo and casts the listener.
		 */
		private ModuleDescriptor[] _modulesToBeUploaded;
		private IPercentageListener _pl;
		
		public void setModuleDescriptors(
				ModuleDescriptor[] modulesToBeUploaded) {
			_modulesToBeUploaded = modulesToBeUploaded;
		}
		public void setListener(IPercentageListener pl) {
			_pl = pl;
		}

		/**
		 * Polls every 500 ms until _queue is positive, so at least half a second passes before
		 * work starts; it then resets the counter and uploads once, after which the thread ends.
		 * An interrupt during the wait is printed and polling goes on.
		 */
		public void run() {
			do{
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			while(_queue <=0);
			
			_queue = 0;
			
			 try {
			
				 // The upload list is built on this thread from the device's current CPU count and
				 // handed to the FirmwareManager with false as the second argument.
				 FirmwareManager.getInstance()
						 .uploadFirmware(
								 assignLatestFirmwareInfo(_modulesToBeUploaded), 
								 false, 
								 _pl
								 );
				 // The one-second pause keeps the progress view open briefly after the upload
				 // returns, before it is shut down.
				 try { //sleep for a second before closing the dialog
					 Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} if(_runSilentForTesting) {
					FirmwareProgress progress =
						(FirmwareProgress)_pl;
					progress.shutdown();
				}else {
					com.dravera.ie.pssup.firmware.views.FirmwareProgress 
						progress = (com.dravera.ie.pssup.firmware.views.FirmwareProgress)_pl;
					progress.shutdown();
				}
		
			} catch (FirmwareException e) {
				e.printStackTrace();    
				if(!_runSilentForTesting) {
					// Copied to a final local so the anonymous Runnable can reach it.
					final FirmwareException firmwareException = e; 
					// asyncExec runs the dialog on the SWT UI thread and returns at once; the
					// progress view gets the problem and is shut down only after the user closes
					// the modal box.
					Display.getDefault().asyncExec(new Runnable(){
						
						public void run() {
							// A new ON_TOP shell parents the box so it appears above other
							// windows.
							Shell shell = new Shell(SWT.ON_TOP);
							MessageBox msgDialog = new MessageBox(shell, SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING);
							msgDialog.setMessage(firmwareException.getLocalizedMessage());
								msgDialog.setText(PilzResourceManager.instance().getResourceString("APP_NAME1_ASSIST"));
				        		msgDialog.open();
				        		com.dravera.ie.pssup.firmware.views.FirmwareProgress 
								progress = (com.dravera.ie.pssup.firmware.views.FirmwareProgress)_pl;
				        		progress.setProblem(firmwareException);
				        		progress.shutdown();
						}
						
	               });
				} else{
					// In silent mode the problem is recorded and progress shut down directly on
					// this thread, with no dialog.
					FirmwareProgress progress =
						(FirmwareProgress)_pl;
					progress.setProblem(e);
					progress.shutdown();
				}
				System.out.println("Caught the exception in here");
				e.printStackTrace();
			} catch (InvalidEthernetConnectionException e) {
				// A connection error shows an error box titled with the dialog title when not
				// silent; the progress listener is not shut down in this path.
				if(!_runSilentForTesting) {
					MessageBox msgbox = new MessageBox(Display.getDefault().getActiveShell(),
							SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
					msgbox.setMessage(e.getLocalizedMessage());
					msgbox.setText(MainController.getDialogTitle());
					msgbox.open();
				}
				e.printStackTrace();
			}
		}
	};
}
