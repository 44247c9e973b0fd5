/*
 * Keeps unit-wizard data in memory for the process, keyed by equipment ID and axis, and persists
 * it as XMI files under the project's UnitWizardData folder, alongside a separate default
 * wizard.data file. getSessionData serves an in-memory entry first, falling back to a per-key file
 * and then to a shared default. setSessionData stores copies both under the key and as that
 * default. saveData deletes the edited per-key files, writes the default file, rewrites each
 * per-key file and then recomputes an MD5 checksum file over the folder. validateCRCs compares
 * that checksum with the folder contents and, on mismatch, wipes both the memory state and the
 * data files.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard;

import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.pas.motion.unitwizard.model.model.ModelFactory;
import com.dravera.pas.motion.unitwizard.model.model.ModelPackage;
import com.dravera.pas.motion.unitwizard.model.model.WizardData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.Resource.Factory.Registry;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class UnitWizardSessionProvider {
	final private static Logger logger = LoggerFactory.getLogger(UnitWizardSessionProvider.class);
	/**
	 * Serves both as the default file name and as the suffix of per-key files. For example,
	 * equipment "E1" with axis string "A" maps to "E1_A_wizard.data".
	 */
	private final static String WIZARD_DATA = "wizard.data";
	private final static String WIZARD_DATA_FOLDER = "UnitWizardData";
	/**
	 * Holds the stored checksum; it is excluded from the file set that the checksum is computed
	 * over.
	 */
	private final static String WIZARD_CRC = "wizard.crc";

	private WizardData _defaultSessionData;
	private String _equipmentID;
	private AxisType _axisEnum;
	/**
	 * Keys are equipmentID directly concatenated with axisString, with no separator; get, set,
	 * remove and both update methods all build them the same way.
	 */
	private Map<String, WizardDataWrapper> _specificWizardDataMap = new HashMap<String, WizardDataWrapper>();

	private static UnitWizardSessionProvider INSTANCE;

	private UnitWizardSessionProvider() {

	}

	/**
	 * Created on the first call, so every caller shares the same default data and map.
	 */
	public static UnitWizardSessionProvider getInstance() {
		if (INSTANCE == null)
			INSTANCE = new UnitWizardSessionProvider();
		return INSTANCE;
	}

	/**
	 * The default session is not touched here. Returns null for a directory, a fresh empty
	 * WizardData when the file is absent, otherwise the first root object of the XMI file.
	 */
	private WizardData loadData(File dataFile) {

		WizardData emptyData = ModelFactory.eINSTANCE.createWizardData();
		if (dataFile.isDirectory())
			return null;

		ModelFactory nsURI = ModelFactory.eINSTANCE;
		nsURI.eClass();

		Registry reg = Resource.Factory.Registry.INSTANCE;
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		// Registers the XMI factory for the "data" extension in the global registry, so files
		// ending in .data are read and written as XMI by every resource set.
		m.put("data", new XMIResourceFactoryImpl());

		if (dataFile.exists()) {
			IPath dataFilePath = new Path(dataFile.getAbsolutePath());
			URI fileURI = URI.createFileURI(dataFilePath.toOSString());
			ResourceSet resSet = new ResourceSetImpl();
			// Maps the model namespace URI to ModelPackage in this resource set so the root
			// element of the file resolves to a WizardData object.
			resSet.getPackageRegistry().put("http://www.dravera.com/pas/motion/unitwizard/model/1.0.0",
					ModelPackage.eINSTANCE);
			Resource resource = resSet.getResource(fileURI, true);
			// Assumes the loaded resource has at least one root object; only the first root is
			// used.
			WizardData wizardData = (WizardData) resource.getContents().get(0);
			return wizardData;

		} else {
			return emptyData;
		}

	}

	/**
	 * Remembers the requested ID and axis in fields. A per-key file is used only when the ID is
	 * non-empty, the axis is not AXIS_NO_AXIS and the file exists. Data read from that file is not
	 * placed in the map.
	 */
	private WizardData loadData(String equipmentID, AxisType axisEnum) {
		_equipmentID = equipmentID;
		_axisEnum = axisEnum;
		WizardData ret = ModelFactory.eINSTANCE.createWizardData();
		boolean shouldLoadDefault = true;

		if (_equipmentID != null && !equipmentID.isEmpty() && _axisEnum != AxisType.AXIS_NO_AXIS) {
			File wizardDataFile = getWizardDataFileForThisProject(equipmentID, _axisEnum);
			if (wizardDataFile.exists()) {
				shouldLoadDefault = false;
				ret = loadData(wizardDataFile);
			}
		}

		if (shouldLoadDefault)
			if (_defaultSessionData == null) {
				String projectFileName = MPNOZFrame.getInstance().getMiddleInterface().getProject()
						.getUntrimmedProjectName();
				if (null == projectFileName)
					projectFileName = "";
				File projectFile = new File(projectFileName);
				// The default file is looked up in the parent directory of the untrimmed project
				// name.
				String defaultFilePath = projectFile.getParent() + File.separator + WIZARD_DATA;
				File specificWizardDataFile = new File(defaultFilePath);
				ret = loadData(specificWizardDataFile);
				_defaultSessionData = ret;
			} else
				ret = _defaultSessionData;
		return ret;
	}

	/**
	 * The order matters: stale per-key files are deleted first, and the checksum is computed only
	 * after every file has been rewritten. Nothing is saved unless the argument is a directory.
	 */
	public void saveData(File project) {
		if (!project.isDirectory())
			return;

		removeEditedWizardDataFiles(project);
		writeSessionDataToDefaultFile(project);
		writeSpecificDataToFile(project);

	}

	/**
	 * Copies every entry of the old project's UnitWizardData folder into the new one. A missing
	 * old folder makes list() return null, so nothing is copied. Any exception is logged rather
	 * than propagated.
	 */
	public void saveAllData(String projectNameOld, String projectNameNew) {
		final String OLD_PATH = projectNameOld + File.separator + WIZARD_DATA_FOLDER;
		final String NEW_PATH = projectNameNew + File.separator + WIZARD_DATA_FOLDER;

		File targetFolder = new File(NEW_PATH);
		final String FILE_SEPERATOR = File.separator;

		try {
			if (!targetFolder.exists())
				targetFolder.mkdir();

			File dataFilesFolder = new File(OLD_PATH);
			if (dataFilesFolder.list() != null) {

				List<String> dataFiles = Arrays.asList(dataFilesFolder.list());

				for (String str : dataFiles)
					copyFile(new File(OLD_PATH + FILE_SEPERATOR + str),
							new File(NEW_PATH + FILE_SEPERATOR + str));
			}

		} catch (Exception e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

	}

	private void copyFile(File sourceFile, File destFile) throws IOException {
		if (!destFile.exists()) {
			destFile.createNewFile();
		}
		
		// Copies character by character through UTF-8 reader and writer. The output stream
		// truncates the destination, and try-with-resources closes and flushes everything in
		// reverse order.
		try (FileInputStream fileInput = new FileInputStream(sourceFile);
			 InputStreamReader reader = ByteStreamUtils.newUtf8Reader(fileInput);
			 FileOutputStream fileOutput = new FileOutputStream(destFile);
			 OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(fileOutput)) {
			int charIn;
			while ((charIn = reader.read()) != -1) {
					writer.write(charIn);
			}
		}
	}

	/**
	 * Deletes the on-disk file for each key currently in the map, using the same path layout as
	 * getWizardDataFileForThisProject.
	 */
	private void removeEditedWizardDataFiles(File project) {
		// remove specific wizard data files that were edited in this session
		final String PROJECT_PATH = MPNOZFrame.getInstance().getMiddleInterface().getProject()
				.getProjectNameForPVISPath();
		File specificDataDir = null;
		for (String key : _specificWizardDataMap.keySet()) {
			WizardDataWrapper data = _specificWizardDataMap.get(key);
			String equip, axis;
			equip = data.getEquipmentID();
			axis = data.getAxisEnum().axisString();

			specificDataDir = new File(
					PROJECT_PATH + File.separator + WIZARD_DATA_FOLDER + File.separator + equip + "_" + axis + "_" + WIZARD_DATA);

			if (specificDataDir.exists())
				specificDataDir.delete();
		}

	}

	/**
	 * The folder is created under the given project, while each file path comes from the project's
	 * PVIS path.
	 */
	private void writeSpecificDataToFile(File project) {
		List<String> equipmentFileNames = new ArrayList<String>();
		File dataFile = null;
		for (String key : _specificWizardDataMap.keySet()) {
			WizardDataWrapper data = _specificWizardDataMap.get(key);
			ModelFactory nsURI = ModelFactory.eINSTANCE;
			nsURI.eClass();

			Registry reg = Resource.Factory.Registry.INSTANCE;
			Map<String, Object> m = reg.getExtensionToFactoryMap();
			m.put("data", new XMIResourceFactoryImpl());

			ResourceSet resSet = new ResourceSetImpl();

			File dataFilesFolder = new File(project.getAbsolutePath() + File.separator + WIZARD_DATA_FOLDER);

			try {
				if (!dataFilesFolder.exists())
					dataFilesFolder.mkdir();

				dataFile = getWizardDataFileForThisProject(data.getEquipmentID(),
						data.getAxisEnum());
				if (!dataFile.exists())
					dataFile.createNewFile();
				IPath dataFilePath = new Path(dataFile.getAbsolutePath());
				URI fileURI = URI.createFileURI(dataFilePath.toOSString());
				Resource resource = resSet.createResource(fileURI);
				// Each wrapper's WizardData becomes the single root of a new resource, and that
				// resource is saved over the file.
				resource.getContents().add(data.getWizardData());
				try (FileOutputStream fileOutput = new FileOutputStream(dataFile)) {
					resource.save(fileOutput, m);
				}
				equipmentFileNames.add(dataFile.getAbsolutePath());
			} catch (IOException e) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				logger.warn(e.getMessage());
			}
		}

		List<String> formatedFileNames = new ArrayList<String>();
		final String PROJECT_PATH = MPNOZFrame.getInstance().getMiddleInterface().getProject()
				.getProjectNameForPVISPath();
		final String DATA_FILES_PATH = PROJECT_PATH + File.separator + WIZARD_DATA_FOLDER;

		File dataFilesFolder = new File(DATA_FILES_PATH);

		// Collects every entry of the PVIS data folder except the checksum file; this is the same
		// selection rule that validateCRCs uses.
		if (dataFilesFolder.list() != null) {

			List<String> dataFiles = Arrays.asList(dataFilesFolder.list());

			dataFiles.stream().filter(fileName -> !fileName.equalsIgnoreCase(WIZARD_CRC))
					.forEach(fileName -> formatedFileNames.add(DATA_FILES_PATH + File.separator + fileName));
		}
		// recalculate the CRC over all wizard data files
		if (!formatedFileNames.isEmpty()) {
			String newCRC = MD5Calculator.calculateMD5ForMultipleFiles(formatedFileNames);
			String crcPath = project.getAbsolutePath() + File.separator + WIZARD_DATA_FOLDER + File.separator
					+ WIZARD_CRC;
			File crcFile = new File(crcPath);
			if (crcFile.exists())
				crcFile.delete();
			try {
				crcFile.createNewFile();
				try (Writer writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(crcFile)));) {
					writer.append(newCRC);
					writer.flush();
				}

			} catch (IOException e) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				logger.warn(e.getMessage());
			}
		}

	}

	/**
	 * Always writes a file: if no default exists yet, an empty WizardData is created and saved.
	 */
	private void writeSessionDataToDefaultFile(File project) {
		File dataFile = new File(project.getAbsolutePath() + File.separator + WIZARD_DATA);
		ModelFactory nsURI = ModelFactory.eINSTANCE;
		nsURI.eClass();

		Registry reg = Resource.Factory.Registry.INSTANCE;
		Map<String, Object> m = reg.getExtensionToFactoryMap();
		m.put("data", new XMIResourceFactoryImpl());

		ResourceSet resSet = new ResourceSetImpl();
		try {
			if (!dataFile.exists())
				dataFile.createNewFile();
			IPath dataFilePath = new Path(dataFile.getAbsolutePath());
			URI fileURI = URI.createFileURI(dataFilePath.toOSString());
			Resource resource = resSet.createResource(fileURI);
			if (_defaultSessionData == null)
				_defaultSessionData = ModelFactory.eINSTANCE.createWizardData();
			resource.getContents().add(_defaultSessionData);
			try (FileOutputStream fileOutput = new FileOutputStream(dataFile);) {
				resource.save(fileOutput, m);
			}
		} catch (IOException e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			logger.warn(e.getMessage());
		}

	}

	/**
	 * Resets only the in-memory state; files on disk are untouched.
	 */
	public void clearData() {
		_defaultSessionData = ModelFactory.eINSTANCE.createWizardData();
		_specificWizardDataMap.clear();

	}

	/**
	 * An entry already in the map takes priority over anything on disk.
	 */
	public WizardData getSessionData(String equipmentID, AxisType axisEnum) {
		if (_specificWizardDataMap.containsKey(equipmentID + axisEnum.axisString()))
			return _specificWizardDataMap.get(equipmentID + axisEnum.axisString()).getWizardData();
		else
			return loadData(equipmentID, axisEnum);
	}

	@SuppressWarnings("unused")
	private void printSpecificSessions() {
		for (String key : _specificWizardDataMap.keySet()) {
			WizardDataWrapper data = _specificWizardDataMap.get(key);
			float diam = data.getWizardData().getApplicationData().getConveyorApplication().getDiameter();
			String axis = data.getAxisString();
			String equipID = data.getEquipmentID();

			System.out.println();
			System.out.println();
			System.out.println("Key: " + key);
			System.out.println("Wrapper EquipID: " + equipID);
			System.out.println("Wrapper Axis: " + axis);
			System.out.println("Wrapper Conveyor Diameter: " + diam);
			System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		}

	}

	/**
	 * Stores two independent copies, one under the key and one as the default. Later callers
	 * therefore get their own objects, and keys without their own file start from the last values
	 * set.
	 */
	public void setSessionData(WizardData session, String equipmentID, AxisType axisEnum) {
		_specificWizardDataMap.put(equipmentID + axisEnum.axisString(),
				new WizardDataWrapper(this, EcoreUtil.copy(session), equipmentID, axisEnum));
		_defaultSessionData = EcoreUtil.copy(session);
	}

	/**
	 * Only the in-memory entry is dropped; no file is touched here. The block's axis byte is
	 * converted with AxisType.fromByte to rebuild the key.
	 */
	public void removeWizardDataFileForBlock(DeviceProgramMotionMonitoringBlock block) {
		String equipmentID = block.getEquipmentIDOfAssociatedHardware();
		AxisType axisEnum = AxisType.fromByte(block.getAxisType());
		_specificWizardDataMap.remove(equipmentID + axisEnum.axisString());

	}

	/**
	 * Does nothing if either axis is AXIS_NO_AXIS. Otherwise it renames the existing file to the
	 * new axis name, and moves the wrapper to the new key after updating its axis.
	 */
	public void updateAxis(String equipmentID, AxisType oldAxis, AxisType newAxis) {
		if (newAxis == AxisType.AXIS_NO_AXIS || oldAxis == AxisType.AXIS_NO_AXIS)
			return;

		String oldKey = equipmentID + oldAxis.axisString();

		File dataFile = getWizardDataFileForThisProject(equipmentID, oldAxis);
		if (dataFile.exists()) {
			File dataFileRenamed = getWizardDataFileForThisProject(equipmentID, newAxis);
			dataFile.renameTo(dataFileRenamed);
		}

		WizardDataWrapper data = _specificWizardDataMap.remove(oldKey);
		if (data != null) {
			data.setAxis(newAxis);
			_specificWizardDataMap.put(equipmentID + newAxis.axisString(), data);
		}
	}

	/**
	 * Moves only the AXIS_X12 and AXIS_X22 entries. For example, old "E1" with the X12 axis string
	 * becomes a key built from "E2". The new wrappers share the same WizardData objects, and the
	 * matching files are renamed.
	 */
	public void updateEquipmentID(String oldEquipmentID, String newEquipmentID) {
		List<String> dataFileWrapperKeys = new ArrayList<String>();
		Map<String, WizardDataWrapper> dataFileWrapperCandidates = new HashMap<String, WizardDataWrapper>();

		for (String key : _specificWizardDataMap.keySet()) {
			if (key.equals(oldEquipmentID + AxisType.AXIS_X12.axisString())) {
				dataFileWrapperKeys.add(key);
				WizardDataWrapper newDataFile = new WizardDataWrapper(this, _specificWizardDataMap.get(key)
						.getWizardData(), newEquipmentID, AxisType.AXIS_X12);
				dataFileWrapperCandidates.put(newEquipmentID + AxisType.AXIS_X12.axisString(), newDataFile);
			}
		}
		for (String key : _specificWizardDataMap.keySet()) {
			if (key.equals(oldEquipmentID + AxisType.AXIS_X22.axisString())) {
				dataFileWrapperKeys.add(key);
				WizardDataWrapper newDataFile = new WizardDataWrapper(this, _specificWizardDataMap.get(key)
						.getWizardData(), newEquipmentID, AxisType.AXIS_X22);
				dataFileWrapperCandidates.put(newEquipmentID + AxisType.AXIS_X22.axisString(), newDataFile);
			}
		}

		File dataFileOldX12 = getWizardDataFileForThisProject(oldEquipmentID, AxisType.AXIS_X12);
		if (dataFileOldX12.exists()) {
			File dataFileNewX12 = getWizardDataFileForThisProject(newEquipmentID, AxisType.AXIS_X12);
			dataFileOldX12.renameTo(dataFileNewX12);
		}

		File dataFileOldX22 = getWizardDataFileForThisProject(oldEquipmentID, AxisType.AXIS_X22);
		if (dataFileOldX22.exists()) {
			File dataFileNewX22 = getWizardDataFileForThisProject(newEquipmentID, AxisType.AXIS_X22);
			dataFileOldX22.renameTo(dataFileNewX22);
		}

		// Old keys are removed only after the loops over keySet, which avoids modifying the map
		// while it is being iterated.
		for (String key : dataFileWrapperKeys) {
			_specificWizardDataMap.remove(key);
		}
		_specificWizardDataMap.putAll(dataFileWrapperCandidates);

	}

	private File getWizardDataFileForThisProject(String equipmentID, AxisType axisEnum) {
		final String PROJECT_PATH = MPNOZFrame.getInstance().getMiddleInterface().getProject()
				.getProjectNameForPVISPath();
		File dataFile = new File(PROJECT_PATH + File.separator + WIZARD_DATA_FOLDER + File.separator + equipmentID + "_" + axisEnum.axisString() + "_" + WIZARD_DATA);
		return dataFile;
	}

	/**
	 * Returns true when the folder is missing or empty. It returns false, without deleting
	 * anything, when the checksum file is missing or unreadable.
	 */
	public boolean validateCRCs() {
		final String PROJECT_PATH = MPNOZFrame.getInstance().getMiddleInterface().getProject()
				.getProjectNameForPVISPath();
		final String DATA_FILES_PATH = PROJECT_PATH + File.separator + WIZARD_DATA_FOLDER;
		File dataFilesFolder = new File(DATA_FILES_PATH);
		if (dataFilesFolder.list() == null)
			return true;
		List<String> fileNames = Arrays.asList(dataFilesFolder.list());
		if (fileNames.isEmpty())
			return true;

		List<String> dataFilesPath = new ArrayList<String>();
		for (String string : fileNames) {
			if (!string.equalsIgnoreCase(WIZARD_CRC))
				dataFilesPath.add(DATA_FILES_PATH + File.separator + string);
		}

		String currentCRC = MD5Calculator.calculateMD5ForMultipleFiles(dataFilesPath);
		boolean ret = false;
		String storedCRC = "";
		String crcPath = DATA_FILES_PATH + File.separator + WIZARD_CRC;

		try {
			FileInputStream fileInputStream = new FileInputStream(crcPath);
			Reader reader = new BufferedReader(new InputStreamReader(fileInputStream));

			char[] buffer = new char[1024];
			// A single read of up to 1024 characters is performed. trim() then strips the zero
			// characters left in the unused part of the buffer, as well as surrounding whitespace.
			reader.read(buffer);
			storedCRC = new String(buffer).trim();
			reader.close();
			fileInputStream.close();

		} catch (FileNotFoundException e) {
			return ret;
		} catch (IOException e) {
			return ret;
		}
		ret = currentCRC.compareTo(storedCRC) == 0;
		// On mismatch, the in-memory data is cleared and every plain file in the folder is
		// deleted, including the checksum file; subdirectories are left in place.
		if (!ret) {
			clearData();
			for (File f : dataFilesFolder.listFiles()) {
				if (!f.isDirectory()) {
					f.delete();
				}
			}
		}
		return ret;
	}

}
