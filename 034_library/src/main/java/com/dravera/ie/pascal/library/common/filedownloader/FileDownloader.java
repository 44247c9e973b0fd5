/*
 * Downloads URLs over HTTP into folders, naming each file after the URL's last path segment.
 * downloadFiles calls downloadeFile per URL, sending one fixed URL to a replacement URL and the
 * second folder. Files that arrive are collected and mapped to their source URL, while URLs whose
 * download throws FileDownloadException are gathered as failed. An optional progress monitor is
 * polled for cancellation, which deletes the file and surfaces as InterruptedException. The
 * connection and streams are fields, reset at the start of each downloadeFile call.
 */
package com.dravera.ie.pascal.library.common.filedownloader;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class is used to download the files from internet and add it to external
 * folder.
 * 
 */
@SuppressWarnings("nls")
public class FileDownloader {

	/** The con. */
	private HttpURLConnection con = null;

	/**
	 * Null after the no-argument constructor; every use checks for null first.
	 */
	private IProgressMonitor progressMonitor;

	private String progressMessage;

	private boolean hasFailedURLs;

	/**
	 * Created on the first failure, so getFailedURLs returns null until a download fails; entries
	 * from earlier downloadFiles calls are kept.
	 */
	private List<String> failedURLs;

	private final static String PILZ_URL = "http://updates.example/libraries/VDMA/Library.zip";

	private final static String PASCAL_PILZ_URL = "http://updates.example/libraries/Default/Library.zip";

	/**
	 * Absolute path of each downloaded file to the URL it came from; never cleared between calls.
	 */
	private final Map<String, String> fileAndUrlMap;

	private InputStream inStream;

	private FileOutputStream fOutStream;

	private FileDescriptor fd;

	/**
	 * Zero means unset, and getTimeout then substitutes 5000 ms.
	 */
	private int timeOut;

	/**
	 * Constructor.
	 */
	public FileDownloader(IProgressMonitor progressMonitor, String progressMessage) {
		this.progressMonitor = progressMonitor;
		this.progressMessage = progressMessage;
		fileAndUrlMap = new HashMap<String, String>();
	}

	/**
	 * Constructor
	 */
	public FileDownloader(){
		fileAndUrlMap = new HashMap<String, String>();
	}
	/**
	 * Downloads the file and stores the same in user mentioned destination.
	 * 
	 * @param urlList
	 *            the url list
	 * @param vdmaLibDest
	 *            the dest folder
	 * @param pascalLibDest
	 *            the dest folder PAScal-Libraries
	 * @return the list
	 * @throws InterruptedException
	 *             the interrupted exception
	 */
	public List<File> downloadFiles(List<String> urlList, File vdmaLibDest, File pascalLibDest)
			throws InterruptedException {
		initializeMonitorProgress(urlList);
		// Stays null, not an empty list, when urlList is null or empty.
		List<File> downloadedFileList = null;
		if ((urlList != null) && !urlList.isEmpty()) {
			downloadedFileList = new ArrayList<File>();
			for (String fileUrl : urlList) {
				File fileAfterDownload = null;
				try {
					// fileUrl is reassigned here, so the map and the failed list both record the
					// replacement URL, not the requested one.
					if (fileUrl.equals(PILZ_URL)) {
						fileUrl = PASCAL_PILZ_URL;
						fileAfterDownload = downloadeFile(fileUrl, pascalLibDest);
					} else {
						fileAfterDownload = downloadeFile(fileUrl, vdmaLibDest);
					}
					if (fileAfterDownload != null) {
						downloadedFileList.add(fileAfterDownload);
						/**
						 * The map holds the URL actually downloaded from,
						 * which may differ from the requested one
						 */
						fileAndUrlMap.put(fileAfterDownload.getAbsolutePath(), fileUrl);
					}
				} catch (InterruptedException e) {
					// Cancellation stops the whole loop: later URLs are not tried and the files
					// gathered so far are not returned.
					throw new InterruptedException();
				} catch (FileDownloadException e) {
					// Any other failure is only recorded, and the loop moves on to the next URL.
					addToFailedUrls(fileUrl);
				}
			}
		}
		return downloadedFileList;
	}

	private void addToFailedUrls(String fileUrl) {
		if (failedURLs == null) {
			failedURLs = new ArrayList<String>();
		}
		failedURLs.add(fileUrl);
		hasFailedURLs = true;

	}

	private void initializeMonitorProgress(List<String> urlList) {
		if (progressMonitor != null && urlList != null) {
			progressMonitor.beginTask(progressMessage, urlList.size());
		}

	}

	/**
	 * Downloade file.
	 * 
	 * @param fileUrl
	 *            the url
	 * @param destFolder
	 *            the destination folder
	 * @return the file
	 * @throws InterruptedException
	 *             the interrupted exception
	 * @throws FileDownloadException
	 */
	public File downloadeFile(String fileUrl, File destFolder) throws InterruptedException, FileDownloadException {
		File downloadedFile = null;
		con = null;
		inStream = null;
		fOutStream = null;
		fd = null;
		try {
			fileUrl = fileUrl.replaceAll("\\n", "");
			fileUrl = fileUrl.trim();
			URL url = new URL(fileUrl.replace(" ", "%20"));
			con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setConnectTimeout(getTimeout()); 
			con.setReadTimeout(getTimeout());

			inStream = con.getInputStream();

			// target file is named after the last segment of the URL
			downloadedFile = new File(destFolder
					+ fileUrl.substring(fileUrl.lastIndexOf("/")));

			fOutStream = new FileOutputStream(downloadedFile);
			fd = fOutStream.getFD();
			// Returns -1 when the server sends no length; x then counts the bytes still expected.
			int length = con.getContentLength();
			int temp = 0;
			int x = length;
			byte buff[] = new byte[1024];
			updateProgressMonitor(1, downloadedFile.getName().replaceAll("%20", " "));

			// A read of 0 or -1 bytes, or a cancel request, ends the loop.
			while (((temp = inStream.read(buff)) > 0) && !hasMonitorCancelled()) {

				// With length 1500, the first 1024-byte read leaves x at 476, and the second read
				// writes only 476 bytes and stops. With length -1, x stays negative and every read
				// is written whole. With length 0, nothing is written.
				if (x > temp || x < 0 || x == temp) {
					fOutStream.write(buff, 0, temp);
					x = x - temp;

				} else {
					fOutStream.write(buff, 0, x);
					x = 0;
				}

				if (x == 0) {
					break;
				}

			}

			try {
				// Forces the bytes to disk before the stream is closed.
				fd.sync();
				fOutStream.flush();
				fOutStream.close();
				inStream.close();

			} catch (IOException e) {
				throw new IOException();
			}
			// Nulling the fields keeps the finally block from closing them a second time.
			con.disconnect();
			fd = null;
			fOutStream = null;
			inStream = null;
			con = null;
			// InterruptedException is not an IOException, so it passes the catch clauses below to
			// the caller.
			if (hasMonitorCancelled()) {
				downloadedFile.delete();
				throw new InterruptedException();
			}

		} catch (MalformedURLException exs) {
			throw new FileDownloadException(exs);
		} catch (UnknownHostException exu) {
			throw new FileDownloadException(exu);
		} catch (FileNotFoundException exf) {
			// Caught before IOException, its superclass, so it gets its own branch.
			if (downloadedFile != null) {
				downloadedFile.delete();
			}
			throw new FileDownloadException(exf);
		} catch (SocketTimeoutException exs) {
			throw new FileDownloadException(exs);
		} catch (IOException exi) {
			if (downloadedFile != null) {
				downloadedFile.delete();
			}
			throw new FileDownloadException(exi);
		} finally {
			// Closes only what an exception left open; close errors are logged, not thrown.
			try {
				if (fd != null) {
					fd.sync();
					fd = null;
				}
				if (fOutStream != null) {
					fOutStream.flush();
					fOutStream.close();
					fOutStream = null;
				}
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (IOException e) {
				PilzCommonPlugin.getDefault().log(e);
			}

			if (con != null) {
				con.disconnect();
				con = null;
			}
		}
		return downloadedFile;
	}

	private boolean hasMonitorCancelled() {
		if (progressMonitor != null) {
			return progressMonitor.isCanceled();
		} else {
			return false;
		}
	}

	public boolean hasFailedURLs() {
		return hasFailedURLs;
	}

	public List<String> getFailedURLs() {
		return failedURLs;
	}

	private void updateProgressMonitor(int worked, String taskName) {
		if (progressMonitor != null) {
			progressMonitor.worked(worked);
			progressMonitor.setTaskName(taskName);
		}

	}

	/**
	 * Method to set the time out. in milli seconds
	 * 
	 * @param timeoutVal
	 *            in milli seconds.
	 */
	public void setTimeOut(int timeoutVal) {
		this.timeOut = timeoutVal;
	}

	/**
	 * Stores the 5000 ms default back into the field, so later calls reuse it.
	 */
	private int getTimeout() {
		if (timeOut == 0) {
			timeOut = 5000;
		}
		return timeOut;
	}
	
	/**
	 * @return map of downloaded file paths to their URLs
	 */
	public Map<String, String> getFileUrlMap(){
		// The live map, holding entries from every call so far.
		return fileAndUrlMap;		
	}
}
