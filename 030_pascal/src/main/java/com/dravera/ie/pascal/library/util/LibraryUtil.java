package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class LibraryUtil {
	
	/**
	 * Returns the absolute path to the library folder as string by
	 * navigating to the parent folder and adding a file separator at
	 * the end. The library folder is to store all the library related
	 * files such as images.
	 * @param manufacturer
	 * @return
	 */
	public static String getLibraryFolderPath(Manufacturer manufacturer) {
		Resource eResource = manufacturer.eResource();
		// The resource URI must be a file URI; the library folder is the directory holding the
		// manufacturer's resource file.
		File libFile = new File(eResource.getURI().toFileString());
		File libFolder = libFile.getParentFile();
		// The result always ends in a separator, so callers can append a file name directly.
		return StringUtil.appendFileSeparator(libFolder.getAbsolutePath());
	}
	
	public static File getLibraryFolder(Manufacturer manufacturer) {
		return new File(LibraryUtil.getLibraryFolderPath(manufacturer));
	}	
	
	/**
	 * Returns the absolute path to the library folder as string by
	 * navigating to the parent folder and adding a file separator at
	 * the end. The library folder is to store all the library related
	 * files such as images.
	 * @param deviceLibrary
	 * @return
	 */
	public static String getLibraryFolder(DeviceLibrary deviceLibrary) {
		return getLibraryFolderPath(deviceLibrary.getManufacturer());
	}
	
	/**
	 * Returns the absolute path to the library images folder by
	 * concatenating File.separator and the upper case PNG extension
	 * to the library folder path.
	 * @param manufacturer
	 * @return
	 */
	public static String getLibraryImagesFolder(Manufacturer manufacturer) {
		// The folder path already ends in a separator and another is appended, e.g. "/lib/" gives
		// "/lib//PNG"; the folder name is the PNG extension in upper case.
		return new StringBuilder(String.valueOf(getLibraryFolderPath(manufacturer)))
				.append(File.separator)
				.append(FileExtension.PNG.getExtension().toUpperCase())
				.toString();
	}
	
	/**
	 * Returns the library images folder as file. If the flag is set and the folder
	 * doesn't exists it will be created.
	 * @param manufacturer
	 * @param createFileIfNotExists
	 * @return
	 */
	public static File getLibraryImagesFolder(Manufacturer manufacturer,
			boolean createFileIfNotExists){
		File projectImagesFile = new File(LibraryUtil.getLibraryImagesFolder(manufacturer));
		// Only a single level is created; mkdir's result is ignored, so the returned folder may
		// still not exist.
		if(createFileIfNotExists && !projectImagesFile.exists()){
			projectImagesFile.mkdir();
		}
		return projectImagesFile;
	}
	
	/**
	 * Gets the Language object from the given device. The device needs to be in a object tree
	 * whose root is a Manufacturer or a DeviceLibrary in order to get the Language object.
	 *  
	 * @param device
	 * @return null if the device isn't in a valid object tree
	 */
	public static Language getLibraryLanguage(Device device) {
		EObject rootContainer = EcoreUtil.getRootContainer(device);
		
		Language libraryLanguage = null;
			
		// A device with no container is its own root, so any root other than Manufacturer or
		// DeviceLibrary yields null.
		if (rootContainer != null) {
			if (rootContainer instanceof Manufacturer) {
				Manufacturer manufacturer = (Manufacturer) rootContainer;
				libraryLanguage = manufacturer.getLanguage();
			} else if (rootContainer instanceof DeviceLibrary) {
				DeviceLibrary deviceLibrary = (DeviceLibrary) rootContainer;
				libraryLanguage = deviceLibrary.getManufacturer().getLanguage();
			}
		}
		
		return libraryLanguage;
	}
	
	/**
	 * Gets the Manufacturer object from the root container of the given device. The device
	 * needs to be in a object tree whose root is a Manufacturer or a DeviceLibrary in order
	 * to get the manufacturer object.
	 *  
	 * @param device
	 * @return null if the device isn't in a valid object tree
	 */
	public static Manufacturer getManufacturer(Device device) {
		EObject rootContainer = EcoreUtil.getRootContainer(device);
			
		if (rootContainer != null) {
			if (rootContainer instanceof Manufacturer) {
				Manufacturer manufacturer = (Manufacturer) rootContainer;
				return manufacturer;
			} else if (rootContainer instanceof DeviceLibrary) {
				DeviceLibrary deviceLibrary = (DeviceLibrary) rootContainer;
				return deviceLibrary.getManufacturer();
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null for an empty list; on equal versions the earlier library is kept, since only a
	 * strict -1 replaces it.
	 */
	public static DeviceLibrary getLatestLibrary(List<DeviceLibrary> libraries){
		DeviceLibrary latestLibrary = null; 
		
		for (DeviceLibrary library : libraries) {
			if(latestLibrary == null){
				latestLibrary = library;
			} else {
				int result = 
						LibraryUtil.compareLibraryVersion(
								latestLibrary.getManufacturer(), library.getManufacturer());
				// The current library is newer than the latest one found so far
				if(result == -1){
					latestLibrary = library;
				}
			}
		}
		return latestLibrary;
	}
	
	/**
	 * 
	 * @param one
	 * @param two
	 * @return 1 if the version of one > the version of two else -1 if it is lower otherwise 0
	 */
	public static int compareLibraryVersion(Manufacturer one,
			Manufacturer two) {
		return compareLibraryVersion(one.getVersion(), two.getVersion());
	}
	
	/**
	 * 
	 * @param libraryVersion1
	 * @param libraryVersion2
	 * @return 1 if libraryVersion1 > libraryVersion2 else -1 if libraryVersion1 < libraryVersion2 otherwise 0
	 */
	public static int compareLibraryVersion(String libraryVersion1, String libraryVersion2) {
		
		String[] libOne = libraryVersion1.split(Pattern.quote("."));
		String[] libTwo = libraryVersion2.split(Pattern.quote("."));
		
		int result = 0;
		
		// Parts are compared numerically from left to right and the first difference decides, e.g.
		// "2.10" > "2.9" because 10 > 9; a non-numeric part throws NumberFormatException.
		for (int i = 0; i < Math.min(libOne.length, libTwo.length); i++) {
			int libOneDigit = Integer.parseInt(libOne[i]);
			int libTwoDigit = Integer.parseInt(libTwo[i]);
			result = compareDigits(libOneDigit,libTwoDigit);
			if(result != 0){
				break;
			}
		}
		
		// When the shared parts are equal, the version with more parts counts as newer.
		if(result == 0 && libOne.length < libTwo.length){
			return -1;
		}
		
		if(result == 0 && libOne.length > libTwo.length){
			return 1;
		}
		
		return result;
	}
	
	
	/**
	 * Returns exactly -1, 0 or 1, which getLatestLibrary relies on by testing for -1.
	 */
	private static int compareDigits(int libOneDigit, int libTwoDigit){
		if(libOneDigit > libTwoDigit){
			return 1;
		}
		
		if(libOneDigit < libTwoDigit){
			return -1;
		}
		
		return 0;
	}
}
