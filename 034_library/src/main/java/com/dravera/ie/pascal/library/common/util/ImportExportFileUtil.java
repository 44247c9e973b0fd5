package com.dravera.ie.pascal.library.common.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.library.common.imports.ImportExportFileFilter;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.FileLocator;

/**
 * This is the util class for the library imports
 */
public class ImportExportFileUtil implements ILibraryConstants {

	private static final String libraryschemaSourceFileName = "/schema_files/libraries/VDMA66413_2012-07_XML-Schema.xsd";
	private static final String pascalPCLXlibraryschemaSourceFileName = "/schema_files/libraries/pascal_library.xsd";

	private static final String languageSchemaSourceFileName = "/schema_files/libraries/VDMA66413_2012-07_Language_XML-Schema.xsd";

	private static final String libraryschema_random_order_FileName = "/schema_files/libraries/Random_Order_VDMA66413_2012-07_XML-Schema.xsd";

	private static ApplicationLogger logger = ApplicationLogger.getLogger(ImportExportFileUtil.class);

	/**
	 * This is to unzip a zip file
	 * 
	 * @param zipFile
	 *            The parameter contains zip file
	 * @param directory
	 *            The parameter contains file directory
	 * @return boolean returns is file unzipped
	 */
	public static boolean unzipFileIntoDirectory(ZipFile zipFile, File directory) {

		boolean isZipped = true;
		Enumeration<? extends ZipEntry> files = zipFile.entries();
		File file = null;
		FileOutputStream fos = null;
		while (files.hasMoreElements()) {
			InputStream eis = null;
			try {

				ZipEntry entry = (ZipEntry) files.nextElement();
				eis = zipFile.getInputStream(entry);

				if (entry != null && eis != null) {
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					file = new File(directory.getAbsolutePath() + File.separator + entry.getName());
					if (!file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
						// entry would be written outside the target directory
						isZipped = false;
						continue;
					}
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					} else {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					fos = new FileOutputStream(file);
					while ((bytesRead = eis.read(buffer)) != -1) {
						fos.write(buffer, 0, bytesRead);
					}

				}
			} catch (IOException e) {
				isZipped = false;
				e.printStackTrace();
			} catch (Exception e) {
				isZipped = false;
				e.printStackTrace();
			} finally {
				if (eis != null) {
					try {
						eis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						isZipped = false;
					}

				}
			}

		}
		return isZipped;
	}

	/**
	 * This is to create a new file
	 * 
	 * @param fileName
	 *            The parameter contains file name
	 * @param parentDir
	 *            The parameter contains parent file directory
	 * @param isDir
	 *            The parameter is directory or not
	 * @return File returns the created file
	 */
	public static File createFile(String fileName, File parentDir, boolean isDir) {
		File file = null;
		try {
			boolean success = false;
			int counter = 1;
			String path = null;
			boolean isOriginalName = true;
			while (success != true) {
				if (isOriginalName) {
					path = parentDir.getAbsolutePath() + File.separator + fileName;
					file = new File(path);
					isOriginalName = false;
				} else {
					path = parentDir.getAbsolutePath() + File.separator + getUniqueFileName(fileName, counter);
					file = new File(path);
					counter++;
				}

				if (isDir) {
					success = file.mkdir();
					if (!success && !file.exists()) {
						break;
					}
					continue;
				}
				success = file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * This returns a unique file name
	 * 
	 * @param fileName
	 *            The parameter contains a file name
	 * @param counter
	 *            The parameter contains count
	 * @return String returns unique file name
	 */
	private static String getUniqueFileName(String fileName, int counter) {
		String uniqueFileName = null;
		String originalFileName = getFileNameWithoutExtension(fileName);
		String extension = FileUtils.getFileExtension(fileName);
		uniqueFileName = originalFileName + "(" + counter + ")" + extension;
		return uniqueFileName;
	}

	/**
	 * This method is to return the file name without extension
	 * 
	 * @param fileName
	 *            The parameter contains a file name
	 * @return String returns file name without extension
	 */
	public static String getFileNameWithoutExtension(String fileName) {
		if (fileName.contains(".")) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		return fileName;
	}

	/**
	 * This method is to create a temporary directory
	 * 
	 * @return File returns directory
	 */
	public static File createTempDir() {

		String tempDirectoryName = System.getProperty("java.io.tmpdir");
		int counter;
		Random randomNumber = new Random();

		counter = 1 + randomNumber.nextInt();
		File tempDirectory = new File(tempDirectoryName + File.separator + "tempDir" + counter);
		if (!tempDirectory.exists())
			tempDirectory.mkdir();

		tempDirectory.deleteOnExit();
		return tempDirectory;
	}

	/**
	 * This is to delete the directory
	 * 
	 * @param dir
	 *            The parameter contains a directory
	 * @return boolean returns is the directory deleted
	 */
	public static boolean deleteDirectory(File dir) {
		if (dir.exists() && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0, len = children.length; i < len; i++) {
				File file = new File(dir, children[i]);
				if (file.isDirectory()) {
					deleteDirectory(file);
				} else {
					file.delete();
				}
			}
			return dir.delete();
		}
		return false;
	}

	public static String generateSistemaFilename(String prefix, String extension, String version, String name) {

		StringBuilder sb = new StringBuilder();

		sb.append(prefix);
		sb.append(extension).append("_").append(name).append("_").append(version.toUpperCase())
				.append(FileExtension.SLB.getFullExtension());

		return sb.toString();
	}

	/**
	 * Filters the files in the current folder based on the LibraryFileType (Ex. SLB only or XML only)
	 * 
	 * @return filtered library files
	 * @param type
	 *            : LibraryFileType, The filter logic based on the type
	 * 
	 */
	public static List<File> getLibraryFilesFromFolder(File currentFolder, LibraryFileType type) {
		ImportExportFileFilter filter = new ImportExportFileFilter(type);
		currentFolder.listFiles(filter);
		return filter.getFilteredFiles();
	}

	/**
	 * This method return the file from the plug-in
	 * 
	 * @param pluginURL
	 *            The URL of the file inside the plug-in
	 * @return File
	 * 
	 */
	public static File getFileFromPlugin(String pluginURL) {

		File file = null;
		URL url = null;
		try {
			url = new URL(pluginURL);
			file = new File(FileLocator.resolve(url).toURI());
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;

	}

	/**
	 * This method copy the Source file to the destination location
	 * 
	 * @param sourceLocation
	 *            Path of the source file as String
	 * @param destinationLocation
	 *            Path of the destination file as String
	 * @throws IOException
	 * 
	 */

	public static void copyFileToLocation(String sourceLocation, String destinationLocation) throws IOException {
		File sourceFile = new File(sourceLocation);
		File destFile = new File(destinationLocation);
		copyFileToLocation(sourceFile, destFile);
	}

	/**
	 * This method copy the Source file to the destination location
	 * 
	 * @param src
	 *            The source file
	 * @param dest
	 *            The destination file
	 * @throws IOException
	 * 
	 */

	private static void copyFileToLocation(File src, File dest) throws IOException {
		if (!dest.exists()) {
			dest.createNewFile();
		}
		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(src).getChannel();
			destination = new FileOutputStream(dest).getChannel();
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	/**
	 * This method receives the Sistema library file location and returns the copy of the slb file with the same name as
	 * of the original file name and copied to a temporary location which is returned
	 * 
	 * @param fileLocation
	 *            Path of the Sistema library file
	 * @return String path of the copy in the temporary location
	 * 
	 */

	public static String getTempCopyOfSistemaLibrary(String fileLocation) {

		final String fullName = fileLocation.substring(
				Math.max(fileLocation.lastIndexOf("\\"), fileLocation.lastIndexOf("/")) + 1, fileLocation.length());

		String fullTempFileName = null;
		try {
			String tempfileLocation = System.getProperty("java.io.tmpdir");

			if (!(tempfileLocation.endsWith("/") || tempfileLocation.endsWith("\\"))) {
				tempfileLocation += System.getProperty("file.separator");
			}
			tempfileLocation += "a" + System.nanoTime() + File.separator;
			File newDir = new File(tempfileLocation);
			newDir.mkdirs();
			newDir.deleteOnExit();

			fullTempFileName = tempfileLocation + fullName;
			copyFileToLocation(fileLocation, fullTempFileName);

		} catch (IOException e) {

			e.printStackTrace();
			fullTempFileName = null;
		}
		return fullTempFileName;
	}

	public static File getVDMALibrarySchemaFile() {
		return new File((IPAScalConstants.PASCAL_INSTALLATION_PATH + libraryschemaSourceFileName));
	}

	public static File getRandomOrderVDMALibrarySchemaFile() {
		File file = new File((IPAScalConstants.PASCAL_INSTALLATION_PATH + libraryschema_random_order_FileName));
		return file;
	}

	public static String getVDMASchemaFileName() {
		return FileUtils.getFileName(libraryschemaSourceFileName);
	}

	public static File getPAScalPCLXLibrarySchemaFile() {
		return new File((IPAScalConstants.PASCAL_INSTALLATION_PATH + pascalPCLXlibraryschemaSourceFileName));
	}

	public static String getPCLXSchemaFileName() {
		return FileUtils.getFileName(pascalPCLXlibraryschemaSourceFileName);
	}

	public static File getVDMALanguageLibrarySchemaFile() {
		return new File((IPAScalConstants.PASCAL_INSTALLATION_PATH + languageSchemaSourceFileName));
	}

	public static String getVDMALanguageSchemaFileName() {
		return FileUtils.getFileName(languageSchemaSourceFileName);
	}

	public static String getTempCopyOfLibrary(String fileLocation) {

		final String fullName = fileLocation.substring(
				Math.max(fileLocation.lastIndexOf("\\"), fileLocation.lastIndexOf("/")) + 1, fileLocation.length());
		String fullTempFileName = null;
		try {
			String tempfileLocation = System.getProperty("java.io.tmpdir");
			if (!(tempfileLocation.endsWith("/") || tempfileLocation.endsWith("\\"))) {
				tempfileLocation += System.getProperty("file.separator");
			}
			tempfileLocation += "a" + System.nanoTime() + File.separator;
			File newDir = new File(tempfileLocation);
			newDir.mkdirs();
			newDir.deleteOnExit();
			fullTempFileName = tempfileLocation + fullName;
			copyFileToLocation(fileLocation, fullTempFileName);
		} catch (IOException e) {
			logger.logError("Tried to copy file to: " + fullTempFileName, e);
			fullTempFileName = null;
		}
		return fullTempFileName;
	}

}
