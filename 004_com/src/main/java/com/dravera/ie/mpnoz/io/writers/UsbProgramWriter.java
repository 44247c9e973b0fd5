/*
 * Uploads a project to a base module's USB storage over HTTP. It takes the project name from the
 * middleware, asks the module to enter stop mode, creates a folder under /usb0/, PUTs the program
 * file and up to three project data files, and, when activation is requested, writes project.sys
 * and queues a reset job. write() repeats doWrite up to MAX_RETRIES times through the shared
 * _retryCounter, which other methods set to MAX_RETRIES to end the loop early.
 * userConfirmsOverwriteIfNecessary lists the root, asks the user on the SWT display thread, and
 * deletes an existing folder recursively with DELETE requests. The upload and delete helpers
 * return 0 for success and 1 for failure and leave a message key on the base writer, chosen by
 * searching the HTTP status line for a code number.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.google.common.primitives.Bytes;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.io.ProtocolConstants;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.FileInformationDescriptor;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Writer to send a project to the base module's USB storage over HTTP. Responsible for these written artefacts:
 * 
 * 1. <project-name>.mpnoz2 2. Files under "Project Data" folder 3. project.sys
 * 
 * Paths in urls are encoded with URLEncoder.
 *
 */
public class UsbProgramWriter extends BaseWriter {

	private static final Logger logger = LoggerFactory.getLogger(UsbProgramWriter.class);
	/**
	 * Upper bound on attempts in write(); it also serves as the value assigned to _retryCounter to
	 * make the write loop stop after the current attempt.
	 */
	private static final int MAX_RETRIES = 3;
	/**
	 * Holds the user's answer once the overwrite task has run; the assert after syncExec requires
	 * it to be non-null, and it is compared against SWT.YES.
	 */
	Integer _userChoiceToOverwrite = null;
	/**
	 * Counts failed attempts in write(). It is kept on the instance, and
	 * setRetryCounter(MAX_RETRIES) from userConfirmsOverwriteIfNecessary or getFilesAndFoldersAt
	 * makes the loop end.
	 */
	private int _retryCounter = 0;
	/**
	 * Project name without extension. doWrite overwrites it from the middleware project, so the
	 * constructor value only matters for calls made before the first write, such as
	 * userConfirmsOverwriteIfNecessary.
	 */
	String _projectName = "";
	/**
	 * URL-encoded form of _projectName, recomputed in each doWrite and used there only to build
	 * the project folder path.
	 */
	String _encodedProjectName = "";
	/**
	 * Loaded with new File(xsdName), so the schema is resolved against the process's current
	 * working directory on every validation.
	 */
	private static final String FILE_LISTING_SCHEMA_NAME = "fileListing.xsd";
	/**
	 * Attribute names read from each file and dir element of the listing; ro is read-only only
	 * when its value is exactly "yes".
	 */
	private static final String ATTRIBUTE_SIZE = "size";
	private static final String ATTRIBUTE_READ_ONLY = "ro";
	private static final String ATTRIBUTE_CHANGED = "changed";

	public UsbProgramWriter(String projectName) {
		_projectName = projectName;
	}

	/**
	 * Write delegator. Tries up to MAX_RETRIES times.
	 * 
	 * @see com.dravera.ie.mpnoz.io.writers.BaseWriter#write(byte[], boolean)
	 */
	@Override
	public int write(final byte[] i_bytes, final boolean i_active) {
		// Starting at 1 means that if _retryCounter already equals MAX_RETRIES, no attempt is made
		// and failure is returned.
		int result = 1;
		// Example: the first attempt returns 1 so the counter becomes 1, the second returns 0 so
		// the counter jumps to 3 and 0 is returned; three failures leave the counter at 3 and
		// return 1.
		while (_retryCounter < MAX_RETRIES) {
			result = doWrite(i_bytes, i_active);
				if (result != 0) {
					_retryCounter++;
				} else {
					_retryCounter = MAX_RETRIES;
				}
		}
		return result;
	}

	/**
	 * The cast requires the current connection to be an EthernetConnection, otherwise a
	 * ClassCastException is thrown; doWrite asserts the same condition.
	 */
	private String getIPAddress() {
		Connection2 connection2 = MultiConnectionManager.getInstance().getCurrentConnection();
		EthernetConnection ethernetConnection = (EthernetConnection) connection2;
		return ethernetConnection.getIPAddress();
	}
	
	/**
	 * Used to end write()'s loop when a result should not be retried.
	 */
	private void setRetryCounter(int retryCounter){
		_retryCounter=retryCounter;
	}

	/**
	 * Returns true when writing may go ahead: no root folder matches the project name, or the user
	 * chose SWT.YES and the old folder was deleted. Returns false when the user answers otherwise,
	 * the deletion fails, or the root listing failed and left a message. SAX and IO errors from
	 * the listing are thrown to the caller.
	 */
	public boolean userConfirmsOverwriteIfNecessary() throws SAXException,IOException{
		// Set up/confirm 'overwrite' option & call to user

		if (checkForFolderAtRootWithName(_projectName)) {
			// syncExec runs the task on the SWT UI thread and blocks until it finishes, so the
			// answer is read only after the dialog has closed.
			Display.getDefault().syncExec(new OverwriteConfirmTask(
					UsbProgramWriter.this));

			assert _userChoiceToOverwrite != null;

			// Any answer other than SWT.YES also sets the retry counter to its maximum, so a
			// following write() makes no attempt.
			if (_userChoiceToOverwrite != SWT.YES) {
				setRetryCounter(MAX_RETRIES);
				return false;
			} else { // clear existing folder
				// encodePath encodes the slashes as well, so "/usb0/Demo" becomes
				// "%2Fusb0%2FDemo", the form deleteFolderAndContents compares against its root
				// guard.
				String encodedPath = encodePath("/usb0/" + _projectName);
				if (deleteFolderAndContents(encodedPath) == 1) {
					logger.error("Error deleting existing folder for project:"
							+ _projectName);
					return false;
				}
			}
		} else { // no folder by that name
			// checkForFolderAtRootWithName also returns false when the listing is null; a
			// non-empty message is what separates a failed listing from a missing folder.
			if (getMessage()!=null && !getMessage().isEmpty()) {return false;} // e.g. something is up - lower level IO exception.
		}
		return true;
	}

	private int doWrite(byte[] data, boolean active) {
		// Initialise project name to widget value, with .mpnoz or other extension removed
		
		String fileName = MiddlewareHolder.getMiddleware().getProject().getProjectNameWithoutPath();

		// Example: "Plant.mpnoz" and "Plant.mpnoz2" both give "Plant", because the cut is at the
		// first ".mpnoz"; a name without that text is used unchanged.
		int mpnozstart = fileName.indexOf(".mpnoz");
		if (mpnozstart != -1) {
			_projectName = fileName.substring(0, mpnozstart);
		} else {
			_projectName = fileName;
		}
		try {
			// URLEncoder turns spaces into '+', so "My Plant" becomes "My+Plant".
			_encodedProjectName = URLEncoder.encode(_projectName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("error attempting to encode the project name "
					+ _projectName);
			throw new RuntimeException(e);
		}

		// Clears the message so that only failures from this attempt are reported.
		setMessage(""); 
		Connection2 connection2 = MultiConnectionManager.getInstance().getCurrentConnection();
		assert connection2 != null && connection2.getConnectionType() == ConnectionType2.ETHERNET;
		// A failure to enter stop mode is only logged; the upload continues either way.
		if (!MiddlewareHolder.getMiddleware().getOnlineInterface().isInStopMode()) {
			// try to get it back into stop mode
			DriverJob job = MiddlewareHolder.getMiddleware().getOnlineInterface().enterStopMode();
			// Result 40 is taken as success here and in the other stop-mode checks and in
			// sendProgramResetCommand.
			if (job.getResult()!=40){
				logger.error("Problem getting base module into STOP mode in doWrite() " + _projectName);
				System.out.println("Failed to go into STOP mode");
			} 
		}
		// Only the name is encoded here, while "/usb0/" keeps its literal slashes, e.g.
		// "/usb0/My+Plant"; writeAllArtefacts instead encodes its full paths.
		if (doCreateFolder("/usb0/" + _encodedProjectName) == 1) {
			logger.error("Error Creating folder for project:" + _projectName);
			return 1;
		}
		if (writeAllArtefacts(data) == 1) {
			logger.error("Error Creating MPNOZ2 FILE:" + _projectName);
			return 1;
		}
		// The activation path is left unencoded, "Name/Name.mpnoz2"; doWriteProjectSys splits it
		// at the last slash.
		if (active) {
			return activateProgram(_projectName + '/' + _projectName + ".mpnoz2");
		} else
			return 0;
	}

	/**
	 * Writes project.sys first and sends the reset only if that succeeds. When the reset fails,
	 * its specific message is replaced by the general activation-failed key.
	 */
	public int activateProgram(String projectPath) {
		if (doWriteProjectSys(projectPath) == 1) {
			logger.error("Error Creating project.sys file for project:" + _projectName);
			return 1;
		}
		int rc = sendProgramResetCommand();
		if (rc == 1) {
			setMessage("GRP_USB-DOWNLOAD_ACTIVATION_FAILED");
		}
		return rc;
	}

	/**
	 * Queues a 12-byte job: four zero address bytes followed by the eight-byte job code. It then
	 * blocks on the command tables (io.jobs.JobFactory) until notified or until the port's job timeout, and reads the reset job
	 * from the command tables (io.jobs.JobFactory). A null result, whether after a timeout or an interrupt, counts as failure.
	 */
	private int sendProgramResetCommand() {
		/*
		 * 50 72 67 20 44 65 61 64
		 * Prg Dead
		 */
		byte[] addressBytes = new byte[] { 0x00, 0x00, 0x00, 0x00 };
		byte[] jobCodeBytes = new byte[] { 0x50, 0x72, 0x67, 0x20, 0x44, 0x65, 0x61, 0x64 };
		byte[] jobInfo = Bytes.concat(addressBytes,
																				 jobCodeBytes);
		// The job is built by the jobs2 factory, but the wait and the result read below use the
		// io.jobs JobFactory singleton.
		RequestQueue.getInstance().addRequest(JobFactory.prepareProgramResetJob(jobInfo));
		// wait() requires holding the monitor of the same object, which is why the call sits
		// inside this synchronized block.
		synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
			try {
				System.out.println("Calling WAIT in online stub resetting program on mb1");
				// Waits for notification or timeout (in ms)
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(PortFactory.getPort()
																				 .getJobTimeout());
			} catch (InterruptedException ex) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			}
		}
		DriverJob resultJob = com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMPNOZProgramResetJobTObject();
		if (resultJob == null) {
			System.out.println("program reset job is null");
			setMessage("GRP_USB-DOWNLOAD_RESET_FAILED");
			return 1;
		}
		// Only 40 returns 0. Codes 41 to 44 and 50 to 54 each set their own message key, any other
		// code sets the general failure key, and all of these return 1.
		switch (resultJob.getResult()) {
			case 40:
				return 0;
			case 41:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_FAILURE");
				break;
			case 42:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_TERMINATED");
				break;
			case 43:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_INCOMPLETE");
				break;
			case 44:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_TIMED_OUT");
				break;
			case 50:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_NO_SUCH_PORT");
				break;
			case 51:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_PORT_IN_USE");
				break;
			case 52:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_TOO_MANY_LISTENERS");
				break;
			case 53:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_UNSUPPORTED_COMM_OPERATION");
				break;
			case 54:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_IOEXCEPTION");
				break;
			default:
				setMessage("GRP_USB-DOWNLOAD_RESET_FAILED_RESULT_FAILURE");
		}
		return 1;
	}

	/**
	 * Sends the program file, then creates the Project Data folder, then sends the optional data
	 * files. It stops with 1 at the first failed request.
	 */
	private int writeAllArtefacts(byte[] binaryToSend) {
		// write .mpnoz2
		if (doWriteFile(binaryToSend, "/usb0/" + _projectName + "/" + _projectName + ".mpnoz2") == 1) {
			return 1;
		}
		String projectFilePath = MiddlewareHolder.getMiddleware().getProject().getProjectName();
		File projectFile = new File(projectFilePath);
		// The local Project Data folder is looked up in the parent directory of the project file.
		File projectFolder = new File(projectFile.getParent() + File.separator + File.separator + "Project Data");

		// Create "Project Data" sub-folder -NB sub-folder should be URI-encoded also
		if (doCreateFolder(encodePath("/usb0/" + _projectName + "/" + "Project Data")) == 1) {
			return 1;
		}
		// Send Project Data elements
		assert (projectFolder.exists());
		// When the folder is missing, no data files are sent and 0 is still returned; the assert
		// above fails only when assertions are enabled.
		if (projectFolder.exists()) {
			// Only these three names are sent, and each one missing on the PC is skipped without
			// error.
			for (String file : new String[] { _projectName + ".csv", "svts.xml", "tt.bkup" }) {
				String pathNameOnBaseStation = "/usb0/" + _projectName + "/" + "Project Data" + "/" + file;
				String pathNameOnPC = projectFolder.getPath() + File.separator + file;
				if (new File(pathNameOnPC).exists()) {
					try {
						RandomAccessFile fileInput = new RandomAccessFile(pathNameOnPC, "r");
						// The whole file is read into memory, with its length cast to int.
						byte[] binaryToSendProjectData = new byte[(int) fileInput.length()];
						fileInput.read(binaryToSendProjectData);
						boolean fileTransferError = doWriteFile(binaryToSendProjectData,
																				  pathNameOnBaseStation) == 1;
						// The local file is closed before the transfer result is checked, so it is
						// closed on both outcomes.
						fileInput.close();
						if (fileTransferError) {
							return 1;
						}
					} catch (FileNotFoundException fnf) {
						logger.error("error opening file on pc " + pathNameOnPC);
						throw new RuntimeException(fnf);
					} catch (IOException io) {
						logger.error("error opening file on pc " + pathNameOnPC);
						throw new RuntimeException(io);
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Encodes the whole string including slashes, e.g. "/usb0/Project Data" becomes
	 * "%2Fusb0%2FProject+Data". The device paths built in this class rely on that single encoded
	 * segment.
	 */
	public static String encodePath(String jobCode) {
		String encodedJobCode = null;
		try {
			encodedJobCode = URLEncoder.encode(jobCode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("error attempting to encode the path to project data for project "
					+ jobCode);
			throw new RuntimeException(e);
		}
		return encodedJobCode;
	}

	/**
	 * Expects a fully encoded path. It lists the folder, deletes its files, recurses into its
	 * subfolders, and then deletes the folder itself. It stops at the first failure and leaves
	 * whatever remains in place.
	 */
	public int deleteFolderAndContents(String pathAsJobCode) {
		String path = pathAsJobCode.toString();
		// The guard compares against the encoded root "%2Fusb0%2F", so only that exact form is
		// refused.
		if (path.equals(encodePath("/usb0/"))) {
			// don't delete root dir!
			setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_403_FORBIDDEN");
			return 1;
		}
		String encodedName;
		List<FileInformationDescriptor> listOfFolderItems = null;
		try {
			// A SAX or IO error from the listing becomes a plain failure here, with no message set
			// by this method.
			listOfFolderItems = getFilesAndFoldersAt(pathAsJobCode);
		} catch (SAXException e) {
			return 1;
		} catch (IOException e) {
			return 1;
		}
		if (listOfFolderItems!=null) {
			// Delete files
			for (FileInformationDescriptor fi : listOfFolderItems) {
				if (!fi.isDirectory()) {
					try {
						encodedName = URLEncoder.encode(fi.getFileName(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						logger.error("error attempting to encode the file name " + path
								+ File.separator + fi);
						throw new RuntimeException(e);
					}
					// Children are addressed by appending '/' and the encoded name to the
					// already-encoded parent, e.g. "%2Fusb0%2FDemo/Demo.mpnoz2".
					if ((deleteFileAt(path + '/' + encodedName)) == 1) {
						System.out.println("couldn't delete folder at " + path
								+ '/' + fi);
						return 1;
					}
				}
			}
			// Recursively delete child folders
			for (FileInformationDescriptor fi : listOfFolderItems) {
				if (fi.isDirectory()) {
					try {
						encodedName = URLEncoder.encode(fi.getFileName(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						logger.error("error attempting to encode the project name "
								+ fi.getFileName());
						throw new RuntimeException(e);
					}
					if (deleteFolderAndContents(path + '/' + encodedName) == 1) {
						logger.error("couldn't delete folder at " + path + '/'
								+ fi.getFileName());
						return 1;
					}
				}
			}
		} else { // listOfFolderItems was null
			logger.error("listOfFoldersAtRoot was null, not empty ");
			return 1;
		}
		// Finally, delete top level folder
		if (deleteFileAt(path) == 1) {
			logger.error("couldn't delete top level folder at " + path);
			// A 405 on the folder gets a separate _DIR key, so the message tells a refused folder
			// deletion apart from a refused file deletion.
			if (getMessage().equals("GRP_USB-DOWNLOAD_HTTP_RESPONSE_405_NOT_ALLOWED")) {
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_405_NOT_ALLOWED_DIR");
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Sends a stop-mode job before every DELETE, so a recursive deletion issues one stop-mode job
	 * per file and folder. Returns 0 only when the status line contains "204".
	 */
	public int deleteFileAt(String encodedJobCode) {
		int rc = 1;
		// try to get it into stop mode
		DriverJob enterStopModeJob = MiddlewareHolder.getMiddleware().getOnlineInterface().enterStopMode();
		if (enterStopModeJob.getResult()!=40){
			logger.error("Problem getting base module into STOP mode in deleteFileAt() " + _projectName);
			System.out.println("Failed to go into STOP mode");
		} 

		HttpURLConnection urlConnection = null;
		try {
			// The host comes from the current Ethernet connection and the default HTTP port is
			// used; the path is passed on exactly as given.
			URL url = new URL("http", getIPAddress(),
							  encodedJobCode.toString());
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("DELETE");
			urlConnection.addRequestProperty("Accept",
									   "application/xml");
			urlConnection.addRequestProperty("charset",
									   "utf-8");

			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(7000);
			urlConnection.connect();

			System.out.println("Printing Response Header...\n");
			// HttpURLConnection stores the status line under the null key, e.g. ["HTTP/1.1 204 No
			// Content"]. Its text is searched for each code in turn, and the first match decides
			// the message.
			List<String> headerFields = urlConnection.getHeaderFields().get(null);
			System.out.println(headerFields);
			if (null == headerFields) {
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			} else {
				boolean fileDeletionConfirmed = headerFields.toString()
												.contains("204");
				System.out.println("fileDeletionConfirmed "
						+ fileDeletionConfirmed);
				if (fileDeletionConfirmed) {
					logger.info("file deletion ok " + encodedJobCode);
					rc = 0;
				} else {
					logger.error("file deletion failed " + encodedJobCode);
					// Figure out which error code we got from the file service
					if (headerFields.toString().contains("403")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_403_FORBIDDEN");
					} else if (headerFields.toString()
							.contains("404")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
					} else if (headerFields.toString().contains("405")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_405_NOT_ALLOWED");
					} else if (headerFields.toString().contains("413")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
					} else if (headerFields.toString().contains("500")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
					} else if (headerFields.toString().contains("503")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
					} else if (headerFields.toString().contains("505")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED");
					} else {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
					}
				}
			}
		} catch (UnknownHostException e) {
			logger.error("unknown host exception " + e.getMessage());
			return 1;
		} catch (MalformedURLException e) {
			logger.error("Malformed URL exception " + e.getMessage());
			return 1;
		} catch (SocketTimeoutException e) {
			logger.error("Socket Timeout exception " + e.getMessage());
			return 1;
		} catch (IOException e) {
			logger.error("IO exception " + e.getMessage());
			return 1;
		} finally {
			if (null != urlConnection)
				urlConnection.disconnect();
		}
		return rc;
	}

	/**
	 * create project.sys on base - this specifies which folder contains the
	 * program to activate
	 */
	private int doWriteProjectSys(String encodedJobCode) {
		// Takes an unencoded "folder/file" path and PUTs /usb0/project.sys with a UTF-8 BOM
		// followed by two key=value lines. Success means the status line contains "201".
		int rc = 1;
		DriverJob enterStopModeJob = MiddlewareHolder.getMiddleware().getOnlineInterface().enterStopMode();
		if (enterStopModeJob.getResult()!=40){
			logger.error("Problem getting base module into STOP mode in doWriteProjectSys() " + _projectName + ", Result = "+enterStopModeJob.getResult());
			System.out.println("Failed to go into STOP mode");
		}
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("http",
							  getIPAddress(), "/usb0/project.sys");
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoOutput(true); // and we are writing
			urlConnection.setRequestMethod("PUT");
			urlConnection.addRequestProperty("Accept",
									   "application/xml");
			urlConnection.addRequestProperty("charset",
									   "utf-8");
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(7000);
			urlConnection.connect();
			// Example: "Demo/Demo.mpnoz2" gives container "Demo.mpnoz2" and directory "Demo", so
			// the body is "directory=Demo\ncontainer=Demo.mpnoz2". Without a slash the whole
			// string becomes the container and the directory is empty.
			String projectNamePart = encodedJobCode.substring(encodedJobCode.lastIndexOf('/') + 1, encodedJobCode.length());	
			int startSlash = encodedJobCode.lastIndexOf('/');
			String pathHeader = "";
			if (startSlash != -1) {
				pathHeader = encodedJobCode.substring(0, startSlash);
			}
			String sysFileContent = "directory" + "=" + pathHeader + "\n"
					+ "container" + "=" + projectNamePart; 
			byte[] out = sysFileContent.getBytes("UTF-8");
			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			// write a BOM
			wr.write(ProtocolConstants.UTF8_BOM);
			wr.write(out);
			wr.flush();
			wr.close();
			// Reading the header fields after the stream is closed returns the server's response
			// to the uploaded body.
			List<String> headerFields = urlConnection.getHeaderFields().get(null);
			if (null == headerFields) {
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			} else {
				boolean creationConfirmed = headerFields.toString()
						.contains("201");
				if (creationConfirmed) {
					logger.info("project.sys file creation confirmed " + _projectName);
					rc = 0;
				} else {
					// Figure out which error code we got from the file
					// service
					if (headerFields.toString().contains("404")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
					} else if (headerFields.toString().contains("403")) { 
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_403_FORBIDDEN");
					} else if (headerFields.toString().contains("413")) { 
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
					} else if (headerFields.toString().contains("500")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
					} else if (headerFields.toString().contains("503")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
					} else if (headerFields.toString().contains("505")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED");
					} else {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
					}
					logger.info("project.sys file creation failed " + _projectName);
				}
			}
		} catch (UnknownHostException e) {
			logger.error("Unknown host exception creating project.sys" + _projectName + " " + e.getMessage());
			return 1;
		} catch (MalformedURLException e) {
			logger.error("Malformed URL exception creating project.sys" + _projectName + " " + e.getMessage());
			return 1; 
		} catch (SocketTimeoutException e) {
			logger.error("Socket Timeout Exception creating project.sys" + _projectName + " " + e.getMessage());
			return 1;
		} catch (IOException e) {
			logger.error("IO Exception creating project.sys" + _projectName + " " + e.getMessage());
			return 1;
		} finally {
			if (null != urlConnection)
				urlConnection.disconnect();
		}
		return rc;
	}

	/**
	 * Encodes the whole given path itself, so callers pass unencoded paths, and PUTs the payload
	 * bytes unchanged. Returns 0 only when the status line contains "201".
	 */
	private int doWriteFile(byte[] payload, String encodedJobCode) {
		int rc = 1;
		String encodedPath = encodePath(encodedJobCode);
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("http", getIPAddress(),
					encodedPath); 

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoOutput(true); // and we are writing
			urlConnection.setRequestMethod("PUT");
			urlConnection.addRequestProperty("Accept",
									   "application/xml");
			urlConnection.addRequestProperty("charset",
									   "utf-8");
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(7000);
			urlConnection.connect();
			// The body is written after connect(); setDoOutput(true) above is what allows
			// getOutputStream on this connection.
			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			wr.write(payload);
			wr.flush();
			wr.close();

			List<String> headerFields = urlConnection.getHeaderFields().get(null);
			if (null == headerFields) {
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			} else {
				boolean creationConfirmed = headerFields.toString()
						.contains("201");
				if (creationConfirmed) {
					logger.info("creation of  file confirmed " + encodedPath);
					rc = 0;
				} else {
					if (headerFields.toString().contains("404")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
					} else if (headerFields.toString().contains("413")) { 
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
					} else if (headerFields.toString().contains("500")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
					} else if (headerFields.toString().contains("503")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
					} else if (headerFields.toString().contains("505")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED");
					} else {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
					}
					logger.error("creation of file failed " + encodedPath + ".  got error code " + headerFields.toString());
				}
			}
		} catch (UnknownHostException e) {
			logger.error("Unknown host exception creating mpnoz2" + encodedPath + " " + e.getMessage());
			return 1;
		} catch (MalformedURLException e) {
			logger.error("Malformed URL exception creating mpnoz2" + encodedPath + " " + e.getMessage());
			return 1; 
		} catch (SocketTimeoutException e) {
			logger.error("Socket Timeout exception creating mpnoz2" + encodedPath + " " + e.getMessage());
			return 1;
		} catch (IOException e) {
			logger.error("IO exception creating mpnoz2" + encodedPath + " " + e.getMessage());
			return 1;
		} finally {
			if (null != urlConnection) {
				urlConnection.disconnect();
			}
		}
		return rc;
	}

	/**
	 * Checks whether a folder with the given name exists at the root of the
	 * base module's storage
	 */
	private boolean checkForFolderAtRootWithName(String nameString) throws SAXException,IOException {
		// Lists the root using the literal, unencoded path "/usb0/" and matches directory names
		// without regard to case, so "demo" finds an existing "Demo". A null listing is logged and
		// counts as not found.
		boolean folderAlreadyExists = false;
		List<FileInformationDescriptor> listOfFolderItems = null;
		{
			try {
				listOfFolderItems = getFilesAndFoldersAt("/usb0/");
			} catch (SAXException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			}
		}
		if (listOfFolderItems != null) {
			for (FileInformationDescriptor fi : listOfFolderItems) {
				// Null entries and plain files are skipped; only directories can match.
				if (fi != null) {
					if (fi.isDirectory()) {
						if (fi.getFileName().equalsIgnoreCase(nameString)) {
							folderAlreadyExists = true;
							break;
						}
					}
				}
			}
		} else {
			logger.error("listOfFoldersAtRoot was null, not empty ");
			return folderAlreadyExists;
		}
		logger.info("checking for preexisting folder. result " + folderAlreadyExists);
		return folderAlreadyExists;
	} 

	/**
	 * Lists the files and folders on the base module at the specified location
	 * 
	 * @param fullPath
	 * @return the listing, or null if the listing failed
	 */
	public List<FileInformationDescriptor> getFilesAndFoldersAt(String fullPath) throws SAXException,IOException {
		// Failures come back in three forms. Null means the status line lacks 200 or is absent,
		// an IOException hit validation, an unknown host or a socket timeout. An empty list means a
		// malformed URL or a parser configuration error. An exception is thrown for other IO
		// errors and for SAX errors, including a listing that breaks the schema. An empty list can
		// therefore mean an empty folder or a failed request.
		System.out.println("STARTING listFiles");
		StringBuilder stringBuilder = null;
		List<FileInformationDescriptor> listOfFolderAndFileNames = new ArrayList<FileInformationDescriptor>();
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("http",
							  getIPAddress(), fullPath);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.addRequestProperty("accept",
									   "application/xml");
			urlConnection.addRequestProperty("Transfer-Encoding",
									   "chunked");
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(7000);
			urlConnection.connect();
			List<String> headerFields = urlConnection.getHeaderFields().get(null);
			if (null != headerFields) {
				boolean listingConfirmed = headerFields.toString()
						.contains("200");
				System.out.println("listingConfirmed" + listingConfirmed);
				if (listingConfirmed) {
					InputStream inputStream = urlConnection.getInputStream();
					BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

					InputStreamReader is = new InputStreamReader(bufferedInputStream, "UTF-8"); 
					BufferedReader br = new BufferedReader(is);
					String line = "";

					stringBuilder = new StringBuilder();
					// readLine drops line terminators and each line gets "\n" appended again, so
					// CRLF endings become LF before validation.
					while ((line = br.readLine()) != null) {
						stringBuilder.append(line).append("\n");
					}
					br.close();
					bufferedInputStream.close();
					urlConnection.disconnect();
					// validate the XML document
					boolean validated = validateXMLAgainstSchema(FILE_LISTING_SCHEMA_NAME,
																				 stringBuilder.toString());
					if (validated) {
						// if validated then parse the document.
						Document doc = PilzDocumentBuilderFactory.secureDocumentBuilder()
								.parse(new InputSource(new StringReader(stringBuilder.toString())));
						// File Items
						NodeList fileListOfPersons = doc.getElementsByTagName("file");
						System.out.println("file nodes" + fileListOfPersons.getLength());
						// Each pass looks up the same "file" node list again by index, so items
						// are handled in document order.
						for (int s = 0; s < fileListOfPersons.getLength(); s++) {
							Node fileItemNode = doc.getElementsByTagName("file").item(s);
							NodeList fileItemAttributes = fileItemNode.getChildNodes();
							Element eElement = (Element) fileItemAttributes;
							String fileSizeBytes = eElement.getAttribute(ATTRIBUTE_SIZE);
							String readOnly = eElement.getAttribute(ATTRIBUTE_READ_ONLY);
							String lastModifiedDate = eElement.getAttribute(ATTRIBUTE_CHANGED);
							Node nodeFileName = fileItemAttributes.item(0);
							// we have a file it has a name
							String fileName = nodeFileName.getNodeValue();
							// and some readonly and attributes
							Boolean isReadOnly = readOnly.equals("yes");
							// The changed attribute must match "dd/MM/yyyy HH:mm" with English
							// locale; otherwise the error is logged, the date stays null and the
							// entry is still added.
							DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm",
																			   Locale.ENGLISH);
							Date fileDate = null;
							try {
								fileDate = format.parse(lastModifiedDate);
							} catch (ParseException pe) {
								logger.error("Error parsing date " + lastModifiedDate + " " + pe);
							}
							// A missing or non-numeric size throws NumberFormatException, which
							// none of this method's catch blocks handle.
							int fileSize = Integer.parseInt(fileSizeBytes);
							listOfFolderAndFileNames.add(new FileInformationDescriptor(
									fileName, isReadOnly, fileSize, false, fileDate));
						}
						// Directory items
						NodeList nodeListOfDirs = doc.getElementsByTagName("dir");
						System.out.println("dir nodes" + nodeListOfDirs.getLength());
						for (int s = 0; s < nodeListOfDirs.getLength(); s++) {
							Node dirItemNode = doc.getElementsByTagName("dir").item(s);
							NodeList dirItemAttributes = dirItemNode.getChildNodes();
							// we have a dir it has a name
							String fileName = dirItemAttributes.item(0).getNodeValue();
							// and some readonly and attributes
							Element eElement = (Element) dirItemAttributes;
							String changedDateString = eElement.getAttribute(ATTRIBUTE_CHANGED);
							Boolean isReadOnly = eElement.getAttribute(ATTRIBUTE_READ_ONLY)
									.equals("yes");
							DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm",
																			   Locale.ENGLISH);
							Date date = null;
							try {
								date = format.parse(changedDateString);
							} catch (ParseException pe) {
								logger.error("Error parsing date " + changedDateString + " " + pe);
							}
							listOfFolderAndFileNames.add(new FileInformationDescriptor(
									fileName, isReadOnly, null, true, date));
						}
						return listOfFolderAndFileNames;
					} else { // file listing not validated against schema
						logger.error("Error parsing the xml - " + stringBuilder.toString());
						return null;
					} // else
				} else { // fileListResultNotOK
					if (headerFields.toString().contains("413")) { 
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
					} else if (headerFields.toString().contains("404")) { 
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
					} else if (headerFields.toString().contains("500")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
					} else if (headerFields.toString().contains("503")) { 
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
					} else if (headerFields.toString().contains("505")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED");
					} else {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
					}
					return null;
				}
			} else { //headerFields was null
				// An absent status line also ends write()'s retries, in addition to returning
				// null.
				setRetryCounter(MAX_RETRIES);
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
				return null;
			} 
		} catch (UnknownHostException e) {
			logger.error("Unknown host exception getting file listing at root");
			setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			return null;
		} catch (MalformedURLException e) {
			logger.error("Malformed URL exception getting file listing at root");
			return listOfFolderAndFileNames;
		} 
		catch (SocketTimeoutException e) {
			logger.error("Socket timeout exception getting file listing at root");
			setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			return null;
		}
		catch (IOException e) {
			logger.error("IO exception getting file listing at root");
			throw e;
		} 
		catch (ParserConfigurationException e) {
			logger.error("parse exception parsing file listing for root" + stringBuilder.toString());
			return listOfFolderAndFileNames;
		}
		catch (FactoryConfigurationError e) {
			logger.error("factory configuration exception parsing file listing for root" + stringBuilder.toString());
			return listOfFolderAndFileNames;
		} catch (SAXException e) {
			logger.error("factory configuration exception parsing file listing for root" + stringBuilder.toString());
			throw e;
		} finally {
			if (null != urlConnection)
				urlConnection.disconnect();
		}
	}

	/**
	 * method to validate the input xml against its, xsd
	 * 
	 * @param xsdName
	 *            name of the schema
	 * @param xmlInstance
	 *            the xml input
	 * @return true in case of no exception.
	 */
	public boolean validateXMLAgainstSchema(String xsdName, String xmlInstance) throws SAXException {
		// Returns true only when validation completes. An IOException, such as an unreadable
		// schema file, returns false. A SAXException from an invalid document or schema is logged
		// and rethrown, so callers receive it as an exception.
		boolean valid = false;
		try {
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = factory.newSchema(new File(xsdName));
			Validator validator = schema.newValidator();
			// Specifically to prevent XXE.
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			Source source = new StreamSource(new StringReader(xmlInstance));
			validator.validate(source);
			valid = true;
		} catch (IOException e) {
			logger.error("IO Error validating file listing for root : " + xmlInstance);
			logger.error("Error : " + e.getMessage());
		} catch (SAXException e) {
			logger.error("Sax Error validating file listing for root : " + xmlInstance);
			logger.error("Error : " + e.getMessage());
			throw e;
		}
		return valid;
	} // validateXMLAgainstSchema

	// Creates folder if not present
	private int doCreateFolder(String encodedJobCode) {
		// Sends a bodiless PUT and treats only a "201" status as success, so any other answer
		// returns 1. It is called both with "/usb0/" plus an encoded name and with fully encoded
		// paths.
		int rc = 1;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL("http",
							  getIPAddress(), encodedJobCode);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("PUT");
			urlConnection.addRequestProperty("Accept", "application/xml");
			urlConnection.addRequestProperty("charset", "utf-8");
			urlConnection.setConnectTimeout(5000);
			// Read timeout here is 5000 ms, compared with 7000 ms in the other requests.
			urlConnection.setReadTimeout(5000);
			urlConnection.connect();
			Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
			System.out.println(this.getMessage());
			if (null != responseHeaders) {
				List<String> headerFields = responseHeaders.get(null);
				// Here an absent status line sets the 503 key, while the other upload helpers set
				// the unknown-error key.
				if (null == headerFields) {
					setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
				} else {
					boolean dirCreationConfirmed = headerFields.toString()
								.contains("201");
					logger.info("dirCreationConfirmed" + dirCreationConfirmed);
					if (dirCreationConfirmed) {
						logger.info("folder creation confirmed " + _projectName);
						rc = 0;
					} else {
						if (headerFields.toString().contains("403")) {
							setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_403_FORBIDDEN");
						} else if (headerFields.toString().contains("404")) {
							setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
						} else if (headerFields.toString().contains("413")) { 
							setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
						} else if (headerFields.toString().contains("500")) {
							setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
						} else if (headerFields.toString().contains("503")) {
							setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
						} else {
							setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
						}
						logger.info("folder creation failed " + _projectName);	
					}
				}
			} else {
				logger.info("folder creation failed " + _projectName);
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			}
		} catch (MalformedURLException e) {
			logger.error("MALFORMED url  creating folder for project" 
			+ _projectName + " " + e.getMessage());
			return 1;
		} catch (ProtocolException e) {
			logger.error("Protocol exception creating folder for project " + _projectName + " " + e.getMessage());
			return 1;
		} catch (IOException e) {
			logger.error("IO exception creating folder for project " + _projectName + " " + e.getMessage());
			return 1;
		} finally {
			if (null != urlConnection)
				urlConnection.disconnect();
		}
		return rc;
	}

	/**
	 * Always returns 1, whatever the payload.
	 */
	@Override
	public int validate(byte[] payload) {
		return 1;
	}

}
