/*
 * Fetches sample projects from an online update service. The configured URL is queried with the
 * tool's version, the first SampleProjects url in the returned XML is read, and that zip is
 * downloaded and unpacked into the sample project directory, replacing what was there. It also
 * compares a structure version string with the tool's own version and remembers whether a newer
 * one was seen. Call setUrl and setTimeout before getSampleProjectLocation or
 * getAvailableProjects, because both values are read on every request.
 */
package com.dravera.ie.pascal.onlineupdate.project;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.library.common.filedownloader.FileDownloader;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OnlineProjectUpdater {

	/**
	 * Kept as text and parsed with Integer.parseInt on each request, so null or non-numeric text
	 * throws NumberFormatException before any connection is opened.
	 */
	private String timeout;
	private String url;
	/**
	 * Set to true by a successful checkToolCompatibility and never reset by this class.
	 */
	private boolean newStructureVersionFound;
	private final String dotSeparator = "."; //$NON-NLS-N$
	/**
	 * Escaped because String.split takes a regular expression, where a bare dot would match any
	 * character.
	 */
	private final String dotRegex = "\\."; //$NON-NLS-N$

	public String getSampleProjectLocation() throws IOException,
			ParserConfigurationException, SAXException {

		String configReleaseFileLocation = null;
		String parameter = "?Version="
				+ IPAScalConstants.VERSION_NUMBER;
		// The version is appended as the query string, so the configured url must not already
		// contain one.
		URL obj = new URL(url + parameter);
		HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);

		// The same millisecond value limits both connecting and each read, and a
		// SocketTimeoutException from either is reported by getAvailableProjects as a timeout.
		conn.setConnectTimeout(Integer.parseInt(timeout));
		conn.setReadTimeout(Integer.parseInt(timeout));

		InputStream inStream = conn.getInputStream();
		DocumentBuilderFactory dbFactory = null;
		DocumentBuilder dBuilder = null;
		Document doc = null;
		dbFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs of the downloaded document
		dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dBuilder = dbFactory.newDocumentBuilder();
		// The stream is closed and the connection released even when parsing fails.
		try {
			doc = dBuilder.parse(inStream);
		} finally {
			inStream.close();
			conn.disconnect();
		}

		// optional, but recommended
		doc.getDocumentElement().normalize();
		// sample projects elements
		NodeList projectNodes = doc.getElementsByTagName("SampleProjects");

		// url of the first sample projects element
		if (projectNodes.getLength() > 0) {
			Element version = (Element) projectNodes.item(0);

			// Only the first url child's text is returned, and the method returns null when no
			// SampleProjects element exists.
			configReleaseFileLocation = version.getElementsByTagName("url").item(0).getFirstChild().getNodeValue();
		}
		return configReleaseFileLocation;
	}

	/**
	 * Returns true only when the given version is strictly newer in major, minor, patch order.
	 * With current 2.3.1, the value 2.3.1 gives false at the third test and 2.4.0 passes all three
	 * and gives true. Parts are compared as integers, so 2.10.0 is newer than 2.9.0.
	 */
	public boolean checkToolCompatibility(String structureVersion) {
		String[] currentStructureVersionSplit = stripVersionPrefix(
				IPAScalConstants.VERSION_NUMBER).split(dotRegex);
		String[] newStructureVersionSplit = stripVersionPrefix(
				structureVersion).split(dotRegex);

		if (Integer.valueOf(newStructureVersionSplit[0]) < Integer
				.valueOf(currentStructureVersionSplit[0])) {
			return false;
		}
		if (Integer.valueOf(newStructureVersionSplit[0]).equals(
				Integer.valueOf(currentStructureVersionSplit[0]))
				&& Integer.valueOf(newStructureVersionSplit[1]) < Integer
						.valueOf(currentStructureVersionSplit[1])) {
			return false;
		}
		if (Integer.valueOf(newStructureVersionSplit[0]).equals(
				Integer.valueOf(currentStructureVersionSplit[0]))
				&& Integer.valueOf(newStructureVersionSplit[1]).equals(
						Integer.valueOf(currentStructureVersionSplit[1]))
				&& Integer.valueOf(newStructureVersionSplit[2]) <= Integer
						.valueOf(currentStructureVersionSplit[2])) {
			return false;
		}
		newStructureVersionFound = true;
		return true;
	}

	/**
	 * Moves back from the first dot over its digits, so "V1.2.3" gives "1.2.3" and "12.4.0" stays
	 * whole. A string with no dot makes substring(-1) throw StringIndexOutOfBoundsException.
	 */
	private String stripVersionPrefix(String version) {
		int start = version.indexOf(dotSeparator);
		while (start > 0 && Character.isDigit(version.charAt(start - 1))) {
			start--;
		}
		return version.substring(start);
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	public String getTimeout() {
		return timeout;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public boolean newStructureVersionfound() {
		return this.newStructureVersionFound;
	}
	
	public void getAvailableProjects(IProgressMonitor monitor) throws InterruptedException {
		String configReleaseFileLocation = null;
		String zipFileLocation = null;
		try {
			final int totalWorkAmount = 200;
			try {
				// Every failure below is wrapped in an Exception carrying a user message, and the
				// monitor is finished before it is thrown.
				configReleaseFileLocation = getSampleProjectLocation();
				monitor.worked(1);
			} catch (final SocketTimeoutException e) {
				if (monitor != null) {
					monitor.done();
				}
				throw new Exception(CommonMessages.OnlineUpdate_No_connection
						+ " (" + CommonMessages.OnlineUpdate_Timeout + ")", e); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (final ParserConfigurationException e) {
				if (monitor != null) {
					monitor.done();
				}
				throw new Exception(
						CommonMessages.OnlineUpdate_No_update_informations_found,
						e);
			} catch (final SAXException e) {
				if (monitor != null) {
					monitor.done();
				}
				throw new Exception(
						CommonMessages.OnlineUpdate_No_update_informations_found,
						e);
			} catch (final IOException e) {
				if (monitor != null) {
					monitor.done();
				}
				throw new Exception(
						CommonMessages.OnlineUpdate_No_connection, e);
			}
			if (configReleaseFileLocation != null && !configReleaseFileLocation.isEmpty()) {
				try {
					final List<String> resourceLinks = new ArrayList<>();
					zipFileLocation = configReleaseFileLocation;
					resourceLinks.add(zipFileLocation);
					final FileDownloader fileDownloader = new FileDownloader();

					final List<File> downloadedFiles = fileDownloader
							.downloadFiles(resourceLinks, FileUtils.createTempDir(), null);
					// Failed links are checked first, and an empty result without failures unpacks
					// nothing but still reports the work as done.
					if (fileDownloader.getFailedURLs() != null && fileDownloader.getFailedURLs().size() > 0) {
						if (monitor != null) {
							monitor.done();
						}
						throw new Exception(
								CommonMessages.OnlineUpdate_No_connection);
					} else if (downloadedFiles.size() > 0) {
						final File downloadedFile = downloadedFiles.get(0);
						final ZipFile zipFile = new ZipFile(
								downloadedFile.getAbsolutePath());
						try {
							final File targetDirectory = new File(
									IPAScalConstants.SAMPLE_PROJECT_PATH);
							// The old samples are deleted before the new zip is unpacked, so a
							// failed unpack leaves the directory empty or partly filled.
							if (targetDirectory.exists()) {
								ImportExportFileUtil
										.deleteDirectory(targetDirectory);
							}
							targetDirectory.mkdirs();
							ImportExportFileUtil.unzipFileIntoDirectory(zipFile,
									targetDirectory);
						} finally {
							zipFile.close();
						}
					}
				} catch (final IOException e) {
					e.printStackTrace();
					if (monitor != null) {
						monitor.done();
					}
					throw new Exception(
							CommonMessages.OnlineUpdate_No_update_informations_found);
				}
				// Cancellation is checked only after the download and unpack are finished.
				if (monitor.isCanceled()) {
					throw new InterruptedException();
				}
				if (monitor != null) {
					monitor.worked(totalWorkAmount);
				}
			} else {				
				throw new Exception(
						CommonMessages.OnlineUpdateProjects_No_Update_Found);
			}
		} catch (Throwable throwable) {
			// Every throwable, including the wrapped Exceptions and the InterruptedException,
			// leaves unchanged through sneakyThrow, so checked Exceptions escape even though they
			// are not declared.
			throw sneakyThrow(throwable);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the unchecked cast lets any
		// throwable be thrown without a throws clause. The method never returns normally, and the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
