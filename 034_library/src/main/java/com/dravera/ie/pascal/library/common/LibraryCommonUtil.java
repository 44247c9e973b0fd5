package com.dravera.ie.pascal.library.common;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.constraints.ConstraintsManager;
import com.dravera.ie.pascal.library.constraints.model.Constraint;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * A utility class with common helpers for library handling.
 * 
 */
@SuppressWarnings("nls")
public class LibraryCommonUtil implements ILibraryConstants {

	private static IPreferenceStore _store = PilzCommonPlugin.getDefault().getPreferenceStore();

	private static ApplicationLogger logger = ApplicationLogger.getLogger(LibraryCommonUtil.class);

	/**
	 * Returns fallback Language key stored in preference store
	 * 
	 * @return
	 */
	public static String getFallbackLanguageKey() {
		return _store.getString("languages_fallbackLanguage");
	}

	/**
	 * Sets the path of Libraries in the common preference store
	 * 
	 * @param currentLibrariesPath
	 */
	public static void setLibrariesPath(String currentLibrariesPath) {
		_store.setValue("UserDefinedLibraryPath", currentLibrariesPath);
	}

	/**
	 * <p>
	 * Compares two different versions (syntax: x.y.z) part by part.<br>
	 * The first part that differs decides the result.
	 * </p>
	 * @param version1
	 * @param version2
	 * @return <p><code>1</code>if version1 > version2. <code>-1</code>if version1 < version2.
	 *  <code>0</code>if  version1 = version2. <code>-100</code> 
	 * 		   if a version does not match the expected syntax</p>
	 */
	public static int compareVersions(String version1, String version2) {

		int retVal = -100;
		if (isVersionSyntaxValid(version1) && isVersionSyntaxValid(version2)) {
			String[] version1PartsString = version1.split(Pattern.quote("."));
			String[] version2PartsString = version2.split(Pattern.quote("."));
			for (int i = 0; i < version1PartsString.length; i++) {
				int version1Part = Integer.parseInt(version1PartsString[i]);
				int version2Part = Integer.parseInt(version2PartsString[i]);
				retVal = compareDigits(version1Part, version2Part);
				if (retVal != 0) {
					return retVal;
				}
			}
		} else {
			logger.logError("Comparing versions " + version1 + " and " + version2
					+ " does not match to VDMA version syntax", null);
		}
		return retVal;
	}

	/**
	 * <p>Does version string match VDMA version syntax?
	 * 	  examples for valid versions:
	 *		1.0.0
	 *		10.0.0
	 *		0.23.7
	 *		999.000.999
	 *</p> 
	 * @param version
	 * @return
	 */
	private static boolean isVersionSyntaxValid(String version) {
		boolean versionValidated = false;
		Pattern pattern = Pattern.compile("\\d{1,9}\\.\\d{1,9}\\.\\d{1,9}");
		Matcher matcher = pattern.matcher(version);
		if (matcher.matches()) {
			versionValidated = true;
		}
		return versionValidated;
	}

	/**
	 * <p>Compares two digits<br>
	 * 	  d1 > d2 --> 1<br>
	 *	  d1 = d2 --> 0<br>
	 *	  d1 < d2 --> -1<br>
	 *</p> 
	 * @param d1
	 * @param d2
	 * @return <code>1</code> if d1 > d2. <code>-1</code> if d1 < d2. <code>0</code> if d1 = d2.
	 */
	private static int compareDigits(int d1, int d2) {
		if (d1 > d2) {
			return 1;
		} else if (d1 < d2) {
			return -1;
		} else {
			return 0;
		}

	}

	/**
	 * provides supported SISTEMA versions 
	 * 
	 * @return supported SISTEMA versions as string array
	 */
	public static String[] getSupportedSistemaVersions() {
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;

		try {
			fstream = new FileInputStream(SUPPORTED_SLB_FILE_PATH);
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			// list to hold all supported SLB version
			ArrayList<String> sistemaVersionsL = new ArrayList<String>();

			// Read File Line By Line
			while ((strLine = br.readLine()) != null) {
				sistemaVersionsL.add(strLine);
			}

			return sistemaVersionsL.toArray(new String[sistemaVersionsL.size()]);

		} catch (Exception e) {
			logger.logError("Exception while reading a file" + SUPPORTED_SLB_FILE_PATH, e);
			return new String[0];
		} finally {
			// Close the input stream
			try {
				if (br != null) {
					br.close();
				}

				if (in != null) {
					in.close();
				}

				if (fstream != null) {
					fstream.close();
				}
			} catch (Exception e) {
				logger.logError("Exception while closing a file" + SUPPORTED_SLB_FILE_PATH, e);
			}
		}

	}

	/**
	 * Returns manufacturer folder location
	 * 
	 * @param manufacturerName
	 * @return
	 */
	public static String getManufacturerFolderLocation(String manufacturerName) {
		return StringUtil.appendFileSeparator(PAScalCommonUtil.getLibrariesPath()) + manufacturerName;
		
	}

	/**
	 * @param manufacturerName
	 * @param libName
	 * @param libVersion
	 * @return String folder location for VDMA library
	 */
	public static String getLibraryFolderLocation(String manufacturerName, String libName, String libVersion) {
		return getManufacturerFolderLocation(manufacturerName) + File.separator + libName + "_"
				+ libVersion;
	}

	public static void writeLibraryConstants(String manufacturerName, String libraryName, String libraryVersion,
			List<Constraint> constraintsToWrite) {
		File libraryFolderLocation = new File(getLibraryFolderLocation(manufacturerName, libraryName, libraryVersion));
		if (libraryFolderLocation.exists()) {
			ConstraintsManager.INSTANCE.writeConstraintsFile(libraryFolderLocation, constraintsToWrite);
		}
	}

	public static boolean isLibraryConstraintsFileExist(String manufacturerName, String libraryName,
			String libraryVersion) {
		File libraryFolderLocation = new File(getLibraryFolderLocation(manufacturerName, libraryName, libraryVersion));
		if (libraryFolderLocation.exists()) {
			return ConstraintsManager.INSTANCE.isLibraryConstraintsFileExist(libraryFolderLocation);
		}
		return false;

	}

	public static List<Constraint> getLibraryConstraints(String manufacturerName, String libName, String libVersion) {

		File libFolderLocation = new File(getLibraryFolderLocation(manufacturerName, libName, libVersion));
		if (libFolderLocation.exists()) {
			/**
			 * if library folder exist then provides constraints of that
			 * library folder
			 */
			return ConstraintsManager.INSTANCE.getAllConstraints(libFolderLocation);

		}

		/**
		 * if library not exist then provides default constraints
		 */
		return ConstraintsManager.INSTANCE.getAllConstraints();

	}

	/**
	 * 
	 * @return the most recent SISTEMA version supported from the supported versions list.
	 */
	public static String getMostRecentSistemaVersionSupported() {
		String maxSupp = "1.1.9";
		String[] versions = getSupportedSistemaVersions();
		if (versions.length > 0) {
			maxSupp = versions[versions.length - 1];
		}
		return maxSupp;
	}

	/**
	 * @param fileName
	 * 
	 * @return
	 */
	public static String getLibraryFileNameWithPclxExtension(String fileName) {
		return LibraryCommonUtil.getLibraryFileNameWithExtension(fileName, FileExtension.PCLX);
	}

	/**
	 * @param fileName
	 * 
	 * @return
	 */
	public static String getLibraryFileNameWithExtension(String fileName, FileExtension fileExtension) {
		String pclxExtension = fileExtension.getFullExtension();
		if (!fileName.endsWith(pclxExtension)) {
			fileName = LibraryCommonUtil.getLibraryFileNameWithoutExtension(fileName) + pclxExtension;
		}
		return fileName;
	}

	/**
	 * @param fileName
	 * @return
	 */
	public static String getLibraryFileNameWithoutExtension(String fileName) {
		String extension = FileUtils.getFileExtension(fileName);

		if ((extension != null)
				&& (extension.equalsIgnoreCase(FileExtension.PCLX.getFullExtension()) || extension
						.equalsIgnoreCase(FileExtension.PCL.getFullExtension())
						|| extension.equalsIgnoreCase(FileExtension.SLB.getFullExtension()) || extension
						.equalsIgnoreCase(FileExtension.XML.getFullExtension()))) {
			String newFileName = FileUtils.getFileNameWithoutExtension(fileName);
			fileName = newFileName != null ? newFileName : fileName;
		}
		return fileName;
	}

	/**
	 * @param fileName
	 * @return
	 */
	public static String getLibraryFileNameWithXmlExtension(String fileName) {
		return LibraryCommonUtil.getLibraryFileNameWithExtension(fileName, FileExtension.XML);
	}

	public static boolean isSistemaLibraryVersionSupported(String versionString) {
		boolean canLibraryBeUpdated = false;
		String[] supportedSistemaVersions = getSupportedSistemaVersions();
		if (supportedSistemaVersions.length == 0) {
			return true;
		}

		for (String supportedSistVersion : supportedSistemaVersions) {
			if (versionString.equals(supportedSistVersion)) {
				canLibraryBeUpdated = true;
				break;
			}
		}
		return canLibraryBeUpdated;
	}

	/**
	 * This Method validates if the URL connection or url file extension is
	 * valid to get added in the Online update For any exceptions while
	 * connecting to URL and checking for url file extension on success will
	 * return answer as false.
	 * 
	 * @param URLToBeAdded
	 *            to be added for online update
	 * @return true if the URL connection is getting established and file
	 *         extension is SLB or ZIP or .XML
	 */
	public static boolean isValidURLToAddToOnlineUpdate(String URLToBeAdded) {
		boolean isConnectionEstablished = false;
		boolean hasValidFileExtension = false;
		HttpURLConnection connection = null;
		try {
			URLToBeAdded = URLToBeAdded.replace(" ", "%20");
			URL url = new URL(URLToBeAdded);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Length", Integer.toString(Integer.MAX_VALUE));
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
			connection.setRequestProperty("Accept", "text/plain");
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				logger.logInfo("Response code: " + connection.getResponseCode());
			} else {
				connection.disconnect();
				isConnectionEstablished = true;
			}

		} catch (MalformedURLException e) {
			isConnectionEstablished = false;
		} catch (IOException e) {
			isConnectionEstablished = false;
		} catch (ClassCastException e) {
			isConnectionEstablished = false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		/**
		 * Make sure that the URL added has a valid file extension
		 */
		String URLToBeAddedToLowerCase = URLToBeAdded.toLowerCase();
		if (URLToBeAddedToLowerCase.trim().endsWith(FileExtension.SLB.getExtension())
				|| URLToBeAddedToLowerCase.endsWith(FileExtension.ZIP.getExtension())
				|| URLToBeAddedToLowerCase.endsWith(FileExtension.XML.getFullExtension())) {
			hasValidFileExtension = true;
		}

		if (isConnectionEstablished && hasValidFileExtension) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Helps to get Language locale code from language description (Language
	 * display name) for e.g. If "English" is passed then "en" will be returned
	 * which is mostly referred as locale code
	 * 
	 * @param languageDesc
	 *            language description
	 * @return return locale code for a given language description if not found
	 *         returns null
	 */
	public static String getLanguageLocaleCode(String languageDesc) {
		String localeCode = null;
		Locale locales[] = Locale.getAvailableLocales();
		for (Locale locale : locales) {
			if (locale.getDisplayLanguage().equalsIgnoreCase(languageDesc.trim())) {
				localeCode = locale.getLanguage();
				break;
			}
		}
		return localeCode;
	}

	public static File getLibraryFileLocation(String selectedLibraryName, String selectedLibraryVersion,
			String libraryDestinationPath, String selectedLibraryFolder) {
		File file = null;
		if (selectedLibraryFolder != null) {
			file = new File(selectedLibraryFolder);
			if (file.exists()) {
				return file;
			}
		}

		file = new File(libraryDestinationPath);
		if (file.exists()) {
			return new File(file.getAbsolutePath() + File.separator + selectedLibraryName + "_"
					+ selectedLibraryVersion);
		}

		return null;
	}

	public static HashMap getPAScalFormatSaveOptions() {
		HashMap saveOptions = new HashMap();
		saveOptions.put("ENCODING", "UTF-8");
		saveOptions.put("SCHEMA_LOCATION", Boolean.FALSE);
		saveOptions.put("EXTENDED_META_DATA", Boolean.FALSE);
		return saveOptions;
	}

	public static void writeCRCValueToVDMAFile(File targetFile) throws CrcException {
		if (targetFile != null && targetFile.exists()) {
			ICrcService crcService = CrcServiceConsumer.getCrcService();
			if (crcService != null) {
				crcService.setCrc(targetFile.getAbsolutePath(), CrcType.VDMA);
			}
		}
		

	}

	
	public static void resetCRCValueToVDMAFile(File targetFile) throws CrcException {
		if (targetFile != null && targetFile.exists()) {
			ICrcService crcService = CrcServiceConsumer.getCrcService();
			if (crcService != null) {
				crcService.resetCrc(targetFile.getAbsolutePath(), CrcType.VDMA, "0x00000000");
			}
		}		
	}
	/**
	 * This method remove special character that are not allowed for a library/folder name
	 * @param sourceStr String that you want to new String without special character
	 * @return  new String without special character 
	 */
	public static String formatToValidLibraryName(String sourceStr){
		if(sourceStr != null){
			sourceStr = sourceStr.replaceAll("[^A-Za-z0-9\\.\\\\ -_=]", "");
			sourceStr = sourceStr.replaceAll("[\\[\\]\\\\//\\*\"']", ""); 
		}		
		return sourceStr;
	}
		
}
