/*
 * Fetches a project file over HTTP from the device behind the current connection, exposing it
 * through the reader interface. getFileNameFromProjectSysFile downloads project.sys, parses its
 * key=value lines and builds a "directory/container" name; read URL-encodes such a name, fetches
 * it through uploadFile under "/usb0/" and copies the bytes into the caller's buffer. Failures are
 * reported by return value (1, null or an empty string) plus a message key stored through
 * setMessage. The current connection must be an EthernetConnection, since every request looks up
 * the host through that cast.
 */
package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsbProjectDownloader extends BaseReader {
	
	private final static Logger logger = LoggerFactory.getLogger(UsbProjectDownloader.class);

	/**
	 * Looked up on every request, so the host follows whichever connection is current; a
	 * non-Ethernet connection makes the cast throw ClassCastException.
	 */
	private String getIPAddress() {
		EthernetConnection conn = (EthernetConnection) MultiConnectionManager.getInstance().getCurrentConnection();
		String ipAddress = conn.getIPAddress();
		return ipAddress;
	}

	@Override
	public int read(byte[] cardData,String myLocalName) {

		// Cleared first so a message left by an earlier call is not reported after this one.
		setMessage("");
		logger.info("attempting to upload project");
		String fileLocation = myLocalName;
		logger.info("read project location from sys file" + fileLocation);

		String urlEncodedFileLocation = "";
		try {
			// Form encoding turns "/" into %2F and a space into "+", so "proj/a b" becomes
			// "proj%2Fa+b" and the whole name is sent as one path segment after "/usb0/".
			urlEncodedFileLocation = URLEncoder.encode(fileLocation, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("error attempting to encode the project name " + fileLocation);
			// UTF-8 is always available on the Java platform, so this branch is not expected to
			// run.
			throw new RuntimeException(e);
			
		}

		ByteArrayOutputStream serverData = null;
		// Null covers a non-200 status, a missing status line and any caught exception; only the
		// first two set a message.
		serverData = uploadFile("/usb0/" + urlEncodedFileLocation);
		if (serverData != null) {
			byte[] received = serverData.toByteArray();
			// A 5000-byte download into a 4096-byte buffer fails here with the 413 key; on
			// success, bytes of cardData past received.length keep their old values.
			if (received.length > cardData.length) {
				logger.error("Project " + fileLocation + " exceeds buffer size " + cardData.length);
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
				return 1;
			}
			System.arraycopy(received, 0, cardData, 0, received.length);
		} else {
			return 1;
		}
		return 0;
	}

	/**
	 * Performs an HTTP GET for the given path and returns the whole body in a new stream, or null
	 * on any failure.
	 */
	public ByteArrayOutputStream uploadFile(String fileLocation) {

		ByteArrayOutputStream output = null;
		HttpURLConnection con = null;

		try {
			logger.info("starting upload for " + fileLocation);
			URL requestURL = new URL("http", getIPAddress(), fileLocation);
			con = (HttpURLConnection) requestURL.openConnection();
			con.setRequestMethod("GET");
			con.addRequestProperty("accept", "application/xml, application/octet-stream ");

			// Set timeout for 5 seconds
			con.setConnectTimeout(5000);
			// The read timeout bounds each wait for data, not the whole transfer; expiry surfaces
			// as SocketTimeoutException below.
			con.setReadTimeout(7000);

			con.connect();

			// The null key holds the HTTP status line, so a list printing as "[HTTP/1.1 200 OK]"
			// passes the substring test for "200".
			List<String> responseList = con.getHeaderFields().get(null);
			boolean responseOK = false;
			if (null == responseList) {
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
			} else {
				responseOK = responseList.toString().contains("200");
				System.out.println("file Upload Confirmed " + responseOK);

				if (responseOK) {

					InputStream is = con.getInputStream();
					ByteArrayOutputStream received = new ByteArrayOutputStream();
					// The body is copied in chunks of up to 1,000,000 bytes until end of stream.
					byte[] buffer = new byte[1000000];
					int n = 0;
					while ((n = is.read(buffer)) != -1) {
						received.write(buffer, 0, n);
					}
					byte[] data = received.toByteArray();
					output = new ByteArrayOutputStream(data.length);
					output.write(data, 0, data.length);

				} else {
					logger.error("Upload failed for project " + fileLocation);
					// Codes are tested in this order and the first substring match picks the
					// message key.
					if (responseList.toString().contains("413")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
					} else if (responseList.toString().contains("404")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
					} else if (responseList.toString().contains("500")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
					} else if (responseList.toString().contains("503")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
					} else if (responseList.toString().contains("505")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED");
					} else {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
					}
				}
			}
		} catch (java.net.UnknownHostException e) {
			// Exceptions are only logged: output stays null and the message is left unchanged.
			logger.error("Unknown host exception uploading project" + fileLocation + " " + e.getMessage());
		} catch (java.net.MalformedURLException e) {
			logger.error("Malformed URL exception uploading project" + fileLocation + " " + e.getMessage());
		} catch (java.net.SocketTimeoutException e) {
			logger.error("Socket Timeout Exception uploading project" + fileLocation + " " + e.getMessage());
		} catch (IOException e) {
			logger.error("IO Exception uploading project" + fileLocation + " " + e.getMessage());
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return output;
	}

	/**
	 * Reads project.sys from the device and returns "directory/container", or an empty string when
	 * the file, a key or the connection is missing.
	 */
	public String getFileNameFromProjectSysFile() {
		String sysFileLocation = "";
		HttpURLConnection con = null;

		try {
			URL requestURL = new URL("http", getIPAddress(), "/usb0/project.sys");
			con = (HttpURLConnection) requestURL.openConnection();
			con.setRequestMethod("GET");
			con.addRequestProperty("accept", "application/xml, application/octet-stream ");

			// Set timeout for 5 seconds
			con.setConnectTimeout(5000);
			con.setReadTimeout(7000);
			con.connect();

			Map<String, List<String>> map = con.getHeaderFields();
			List<String> responseList = null;
		
			if (null != map) {
				responseList = map.get(null);

			} else {
				logger.error("Failed to read project.sys");
				setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
				return sysFileLocation;
			}
			boolean responseOK = false;
			if (null != responseList) {
				responseOK = responseList.toString().contains("200");
				logger.info("attempted to get project.sys result " + responseOK);

				BufferedReader reader = null;
				if (!responseOK) {
					logger.error("Failed to read project.sys");

					if (responseList.toString().contains("413")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_413_TOO_LARGE");
					} else if (responseList.toString().contains("404")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_404_NOT_FOUND");
					} else if (responseList.toString().contains("500")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_500_URL_INVALID");
					} else if (responseList.toString().contains("503")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_503_SERVICE_UNAVAILABLE");
					} else if (responseList.toString().contains("505")) {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_505_VERSION_NOT_SUPPORTED");
					} else {
						setMessage("GRP_USB-DOWNLOAD_HTTP_RESPONSE_UNKNOWN_ERROR");
					}
				} else {
					InputStream in = con.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(in);
					InputStreamReader isr = new InputStreamReader(bis, "UTF-8");
					reader = new BufferedReader(isr);
					String currentLine = "";
					StringBuilder sbf = new StringBuilder();

					Map<String, String> data = new HashMap<String, String>();
					String line = "";
					
					// Skip the first character of the file
					reader.mark(1);
					reader.read(new char[1]);

					// Each line is split at its first "=" only, so "directory=a=b" stores "a=b";
					// lines without "=" are ignored and a repeated key keeps its last value.
					while ((line = reader.readLine()) != null) {
						sbf.append(line).append("\n");
						
						String[] stringArr = line.split("=",2);
						if (stringArr.length > 1) {
							data.put(stringArr[0], stringArr[1]);
						}
					}

					boolean hasDirectoryName = data.containsKey("directory");
					boolean hasContainerName = data.containsKey("container");

					reader.close();
					bis.close();
					con.disconnect();
					currentLine = sbf.toString();
					con.disconnect();
					// Both keys are required: directory=proj and container=main.zip give
					// "proj/main.zip", while a missing key returns "" without setting a message.
					if (hasDirectoryName && hasContainerName) {
						sysFileLocation = data.get("directory").concat("/").concat(data.get("container"));
					}
				}
			}
		} catch (java.net.UnknownHostException e) {
			logger.error("Unknown host exception reading project.sys " + e.getMessage());
		} catch (java.net.MalformedURLException e) {
			logger.error("Malformed URL exception reading project.sys " + e.getMessage());
		} catch (IOException e) {
			logger.error("IOException reading project.sys " + e.getMessage());
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		// Still empty here after any failure, including the caught exceptions.
		return sysFileLocation;
	}

	@Override
	public int validate(byte[] cardData) {
		// Validation is not supported for this reader and always reports 1.
		return 1;
	}

}
