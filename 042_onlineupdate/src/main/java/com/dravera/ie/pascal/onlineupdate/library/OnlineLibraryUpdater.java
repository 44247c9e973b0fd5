package com.dravera.ie.pascal.onlineupdate.library;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtil;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.PreferenceConstants;
import com.dravera.ie.pascal.library.common.filedownloader.FileDownloadException;
import com.dravera.ie.pascal.library.common.filedownloader.FileDownloader;
import com.dravera.ie.pascal.library.common.imports.IImportDetails;
import com.dravera.ie.pascal.library.common.imports.ImportContentProviderFactory;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.service.LibraryInformation;
import com.dravera.ie.pascal.onlineupdate.LibraryServiceConsumer;
import com.dravera.ie.pascal.onlineupdate.OnlineLibraryFileFilter;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds the libraries offered online, downloads and validates them and compares them with the
 * installed libraries.
 * <p>
 * The update server is the <code>onlineUpdateURL</code> of <code>pascal.properties</code> (the same
 * one the sample projects update asks): it answers <code>?Version=</code> with an XML document
 * whose <code>Libraries</code>, <code>SistemaFile</code> and <code>MappingFiles</code> elements hold
 * <code>url</code> elements. The library URLs the user added on the online update preference page
 * are downloaded as well.
 */
@SuppressWarnings("nls")
public class OnlineLibraryUpdater {

	private final ApplicationLogger logger = ApplicationLogger.getLogger(OnlineLibraryUpdater.class);

	/** Library URLs offered online; null until {@link #getOnlineAvailableFiles()} succeeded. */
	private List<String> onlineFileURLs;
	private final List<String> sistemaFileURLs = new ArrayList<String>();
	private final List<String> mappingFileURLs = new ArrayList<String>();
	private int timeout;

	/** VDMA libraries are downloaded here, the PAScal library of the file downloader to its own folder. */
	private final File vdmaDirectory = FileUtils.createTempDir();
	private final File pascalDirectory = FileUtils.createTempDir();
	private FileDownloader fileDownloader;
	private List<File> downloadedFiles = new ArrayList<File>();
	private final Set<String> invalidFilesURLs = new LinkedHashSet<String>();
	/** The URL each validated library was downloaded from. */
	private final Map<IImportDetails, String> detailsURLs = new HashMap<IImportDetails, String>();

	/**
	 * Reads the list of the files offered online from the update server and the preferences.
	 */
	public void getOnlineAvailableFiles() throws Exception {
		String url = FileUtil.getPropertyFromPropertyFile(IPAScalConstants.PASCAL_PROPERTIES, IPAScalConstants.UPDATE_URL);
		timeout = Integer.parseInt(FileUtil.getPropertyFromPropertyFile(IPAScalConstants.PASCAL_PROPERTIES,
				IPAScalConstants.UPDATE_TIMEOUT));
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?Version=" + IPAScalConstants.VERSION_NUMBER)
				.openConnection();
		conn.setUseCaches(false);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc;
		try (InputStream inStream = conn.getInputStream()) {
			doc = dbFactory.newDocumentBuilder().parse(inStream);
		} finally {
			conn.disconnect();
		}
		List<String> fileURLs = readURLs(doc, "Libraries");
		sistemaFileURLs.clear();
		sistemaFileURLs.addAll(readURLs(doc, "SistemaFile"));
		mappingFileURLs.clear();
		mappingFileURLs.addAll(readURLs(doc, "MappingFiles"));

		// the URLs added on the preference page are stored space separated, spaces encoded
		String userURLs = PilzCommonPlugin.getDefault().getPreferenceStore()
				.getString(PreferenceConstants.PREF_ONLINE_UPDATE_URL_LIST);
		for (String userURL : userURLs.split(IPAScalConstants.URL_SEPARATOR)) {
			if (!userURL.trim().isEmpty() && !fileURLs.contains(userURL)) {
				fileURLs.add(userURL);
			}
		}
		onlineFileURLs = fileURLs;
	}

	private List<String> readURLs(Document doc, String elementName) {
		List<String> urls = new ArrayList<String>();
		NodeList elements = doc.getElementsByTagName(elementName);
		for (int i = 0; i < elements.getLength(); i++) {
			NodeList urlNodes = ((Element) elements.item(i)).getElementsByTagName("url");
			for (int j = 0; j < urlNodes.getLength(); j++) {
				String url = urlNodes.item(j).getTextContent().trim();
				if (!url.isEmpty()) {
					urls.add(url);
				}
			}
		}
		return urls;
	}

	/**
	 * Downloads the Sistema support file into the sistema folder of the installation.
	 */
	public void getSistemaFile() throws Exception {
		downloadTo(sistemaFileURLs, new File(IPAScalConstants.PASCAL_INSTALLATION_PATH, IPAScalConstants.SISTEMA_DIR));
	}

	/**
	 * Downloads the mapping files into the library directory.
	 */
	public void getMappingFiles() throws Exception {
		downloadTo(mappingFileURLs, new File(IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY));
	}

	private void downloadTo(List<String> urls, File directory) throws Exception {
		directory.mkdirs();
		FileDownloader downloader = new FileDownloader();
		downloader.setTimeOut(timeout);
		for (String url : urls) {
			downloader.downloadeFile(url, directory);
		}
	}

	/**
	 * Downloads the library files offered online.
	 *
	 * @throws FileDownloadException when the list of online files could not be read
	 */
	public void downloadAvailbleFilesFromOnline() throws FileDownloadException, InterruptedException {
		if (onlineFileURLs == null) {
			throw new FileDownloadException(CommonMessages.OnlineUpdate_Error_in_properties_file);
		}
		fileDownloader = new FileDownloader();
		fileDownloader.setTimeOut(timeout);
		List<File> files = fileDownloader.downloadFiles(onlineFileURLs, vdmaDirectory, pascalDirectory);
		downloadedFiles = files == null ? new ArrayList<File>() : files;
		if (fileDownloader.getFailedURLs() != null) {
			invalidFilesURLs.addAll(fileDownloader.getFailedURLs());
		}
	}

	/**
	 * Validates the downloaded files (unpacking archives) and reads their library details. The URL
	 * of a file that holds no valid library is added to the invalid URLs.
	 */
	public List<IImportDetails> validateAndGetDownloadedFiles() {
		List<IImportDetails> details = new ArrayList<IImportDetails>();
		Map<String, String> fileUrls = fileDownloader.getFileUrlMap();
		for (File file : downloadedFiles) {
			LibraryFileType type = getFileType(file);
			OnlineLibraryFileFilter filter = new OnlineLibraryFileFilter(type);
			filter.accept(file);
			boolean valid = false;
			for (File libraryFile : filter.getFilteredFiles()) {
				IImportDetails libraryDetails = ImportContentProviderFactory.getImportDetails(type, libraryFile);
				if (libraryDetails != null) {
					libraryDetails.setFileLocation(libraryFile.getAbsolutePath());
					detailsURLs.put(libraryDetails, fileUrls.get(file.getAbsolutePath()));
					details.add(libraryDetails);
					valid = true;
				}
			}
			if (!valid) {
				logger.logInfo("No valid library in " + file.getName() + " " + filter.getFailedFiles());
				invalidFilesURLs.add(fileUrls.get(file.getAbsolutePath()));
			}
		}
		return details;
	}

	private LibraryFileType getFileType(File file) {
		if (FileUtils.isSistemaFile(file)) {
			return LibraryFileType.SistemaLibFile;
		}
		if (file.getParentFile().equals(pascalDirectory)) {
			return LibraryFileType.PAScalPilzOnlineLibFile;
		}
		return LibraryFileType.VdmaLibFile;
	}

	/**
	 * Returns the downloaded libraries that are not installed or newer than the installed version.
	 */
	public List<UpdateLibrary> getLibrariesToBeUpdated(List<IImportDetails> downloadedFiles) {
		List<UpdateLibrary> libraries = new ArrayList<UpdateLibrary>();
		List<LibraryInformation> installed = LibraryServiceConsumer.getLibraryService().getAllLibrariesInformation();
		DateFormat dateFormat = DateFormat.getDateInstance();
		for (IImportDetails details : downloadedFiles) {
			String existingVersion = null;
			for (LibraryInformation information : installed) {
				if (information.getManufacturerName().equalsIgnoreCase(details.getManufactureName())
						&& information.getLibraryName().equalsIgnoreCase(details.getLibraryFileName())
						&& (existingVersion == null
								|| compareVersions(information.getLibraryVersion(), existingVersion) > 0)) {
					existingVersion = information.getLibraryVersion();
				}
			}
			if (existingVersion != null && compareVersions(details.getLibraryVersion(), existingVersion) <= 0) {
				continue;
			}
			File file = new File(details.getFileLocation());
			String existingDate = existingVersion == null ? "" : dateFormat.format(new Date(new File(
					IPAScalConstants.LIBRARY_DEFAULT_DIRECTORY).lastModified()));
			UpdateLibrary library = new UpdateLibrary(details.getLibraryFileName(),
					existingVersion == null ? CommonMessages.OnlineUpdate_No_current_version_detected : existingVersion,
					existingDate, details.getLibraryVersion(), dateFormat.format(new Date(file.lastModified())),
					detailsURLs.get(details), file.getAbsolutePath());
			library.setLibraryName(details.getLibraryFileName());
			library.setManufacturerName(details.getManufactureName());
			library.setLibraryVersion(details.getLibraryVersion());
			library.setPAScalLibrary(details.getLibraryType() == LibraryFileType.PAScalPilzOnlineLibFile);
			library.setVDMALibrary(details.getLibraryType() == LibraryFileType.VdmaLibFile);
			if (!libraries.contains(library)) {
				libraries.add(library);
			}
		}
		return libraries;
	}

	/**
	 * Compares dotted version numbers part by part, e.g. 1.10.0 is newer than 1.9.2.
	 */
	static int compareVersions(String version, String otherVersion) {
		String[] parts = version.split("\\.");
		String[] otherParts = otherVersion.split("\\.");
		for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
			int part = versionPart(parts, i);
			int otherPart = versionPart(otherParts, i);
			if (part != otherPart) {
				return Integer.compare(part, otherPart);
			}
		}
		return 0;
	}

	private static int versionPart(String[] parts, int index) {
		String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	public Set<String> getInvalidFilesURLs() {
		return invalidFilesURLs;
	}

	/**
	 * Deletes the downloaded files.
	 */
	public void dispose() {
		ImportExportFileUtil.deleteDirectory(vdmaDirectory);
		ImportExportFileUtil.deleteDirectory(pascalDirectory);
	}
}
