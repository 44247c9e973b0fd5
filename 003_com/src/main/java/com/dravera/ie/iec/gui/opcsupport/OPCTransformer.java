package com.dravera.ie.iec.gui.opcsupport;

import com.dravera.ie.iec.gui.opcsupport.OPCSupportConstants.UserParam;
import com.dravera.ie.iec.gui.opcsupport.OPCSupportConstants.XMLFileNames;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.jaxp.TransformerImpl;
import net.sf.saxon.serialize.MessageEmitter;

/**
 * Transforms PSSSymbolSafetyUserOPC.xml with the XSL parameters into the OPC
 * files, using the XSL file OPCTransformation.xsl. This is done with the help
 * of the Saxon API.
 *
 */

public class OPCTransformer implements OPCSupportConstants.UserParam, OPCSupportConstants.XMLFileNames {

	/** Instance of the application project path. This is retrieved in code. */
	private String _projectPath = null;

	/** Destination directory for all generated files */
	private String _destDirectory = null;

	/** Language configuration for User xsl parameter **/
	private Locale[] _userLocales = null;

	/** Name of the project in device on which the OPC is generated **/
	private String _deviceProjectName = null;

	/** Name of the project **/
	private String _projectName = null;

	/** Name of the project in which its linked to **/
	private String _OPCProjectId = null;

	/** File struct version **/
	private String _fileStructVersion = null;

	/** Last Link time */
	private String _linkDateTime = null;

	/** Link warning list */
	private List _warningLog = null;

	/** Messages emitted by the XSL during the transformation */
	private StringWriter _postProcessingMessages = null;

	/** This variable is used to handle the PSSDeviceSBusModules.xml file */
	private boolean _deviceSourceFilePresent = false;

	// Singleton
	private static OPCTransformer _instance = new OPCTransformer();

	/**
	 * Constructor
	 */
	private OPCTransformer() {
	}

	/**
	 * @param name
	 */
	public void setDeviceProjectName(String name) {
		_deviceProjectName = name;

	}

	/**
	 * @param name
	 */
	public void setProjectName(String name) {
		_projectName = name;

	}

	/**
	 * @param id
	 */
	public void setOPCProjectID(String id) {
		_OPCProjectId = id;

	}

	/**
	 * @param version
	 */
	public void setStructVersion(String version) {
		_fileStructVersion = version;

	}

	

	/**
	 * @param pathname
	 * @return the directory
	 */
	public File createDir(String pathname) {

		File destFile = new File(pathname);
		if (!destFile.exists()) {
			// The result of mkdirs is ignored; a directory that cannot be created shows up later
			// as a FileOutputStream failure.
			destFile.mkdirs();
		}

		return destFile;
	}

	

	/**
	 * @param dateTime
	 */
	public void setLinkDateTime(String dateTime) {
		_linkDateTime = dateTime;

	}

	/**
	 * Set the user selected locales
	 * 
	 * @param list
	 */
	public void setUserLinkLocales(Locale[] list) {

		// The array is stored, not copied, so the caller must not change it before transform runs.
		_userLocales = list;
	}

	/**
	 * Set project path and create a destination directory if needed
	 * 
	 * @param path
	 *            of current project
	 */
	public void setProjectPath(String path) {

		if (path != null) {
			// A null path leaves the previous project path and destination in place, since this
			// object is a shared singleton.
			_projectPath = path;

			// create the project directory
			createDir(_projectPath + OPC_DIRECTORY);
			_destDirectory = _projectPath + OPC_DIRECTORY;

		}
	}

	/**
	 * Singleton method
	 */
	public static OPCTransformer getInstance() {
		return _instance;

	}

	/**
	 * Class for custom URI resolver
	 */
	class CustomResolver implements URIResolver {

		public CustomResolver() {
		}

		public Source resolve(String href, String base)
				throws TransformerException {

			// Hrefs are treated as plain file paths; returning null lets the processor fall back
			// to its default resolution.
			File file = new File(href);

			if (file.exists())
				return new StreamSource(file);
			else
				return null;

		}
	}

	/**
	 * Pre processing method
	 */
	public void handlePreConditionProcessing() {

		// This may create the placeholder device file, which the post-processing step relies on
		// deleting again.
		_deviceSourceFilePresent = OPCLinkManager.getInstance().isSourceFilesExists();

	}

	/*
	 * Post processing method. This inputs the message string collected while
	 * transformation and arrange and formats messages in a human readable form.
	 */
	public void handlePostConditionProcessing() {

		String lineSeperator = "[\n]";

		String cellSeperator = "[,]";

		// Each XSL message is one line of three comma-separated cells, for example
		// "subscribers,Dev1,MainPOU".
		String[] list = _postProcessingMessages.toString().split(lineSeperator);

		// Lines already reported are remembered, so duplicate messages produce only one warning.
		HashSet<String> hset = new HashSet<String>(list.length);

		for (int s = 0; s < list.length; s++) {

			String[] cell = list[s].split(cellSeperator);

			// if cell length is not equal to 3 just move to next iteration
			if (cell.length != 3) {
				// Lines with any other cell count, including empty lines and names containing
				// commas, are silently dropped.
				continue;
			} else {

				// Section names are same as Xml XSL sections in which particular warnings are
				// found
				String warningSectionName = cell[0];

				// get the unique elements
				if (!hset.contains(list[s])) {

					// if its a device then its deviceSbus image
					if (warningSectionName != null && warningSectionName.equals(OPC_DEVICE_SECTION)) {

						// deviceName is at second index
						String deviceName = cell[1];

						// slot number is at 3rd Index
						String moduleSlotId = cell[2];

						// if we fing "CPU" string in moduleSlotId then its CPU image for that device
						// not found
						if (moduleSlotId != null && moduleSlotId.equals(OPC_CPU_SECTION)) {

							Object[] messageArguments = { deviceName };

							_warningLog.add(
									ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_CPU_IMAGE_NOT_EXIST", messageArguments));
							hset.add(list[s]);
						}
						// else its a module image for that device not found
						else if (moduleSlotId != null) {

							Object[] messageArguments = { deviceName, moduleSlotId };

							_warningLog.add(ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_MODULE_IMAGE_NOT_EXIST",
									messageArguments));
							hset.add(list[s]);
						}

					}
					// else its a sbus image
					else if (warningSectionName != null && warningSectionName.equals("subscribers")) {

						// devicename is at second index
						String deviceSbus = cell[1];

						// POU name is at third index
						String pouName = cell[2];

						Object[] messageArguments = { deviceSbus, pouName };

						_warningLog.add(ResUtils.getArgString("DIAGNOSTIC_LINK_OPC_SBUS_IMAGE_NOT_EXIST", messageArguments));

						hset.add(list[s]);

					} else {
						continue;
					}
				}

			}

		}

		// Delete the PssDeviceSbus placeholder file if the real one was not present
		if (!_deviceSourceFilePresent) {

			// The missing hardware file is reported only after the message warnings, so it appears
			// last in the log.
			OPCLinkManager.getInstance().deletePssDeviceFile();
			_warningLog.add(ResUtils.getResString("ERROR_HARDWARE_SOURCE_FILE_MISSING"));
		}

	}

	/**
	 *
	 * @throws OPCTransformationException
	 * 
	 */
	public void transform(List warningLog) throws OPCTransformationException {

		FileReader reader = null;

		FileReader xslreader = null;

		StreamSource streamSource = null;

		StreamSource xslFile = null;

		FileOutputStream fo = null;

		// Assigned before anything can fail, so post-processing always writes to the caller's
		// list.
		_warningLog = warningLog;

		// A fresh writer per run keeps messages from an earlier transformation out of this run's
		// warnings.
		_postProcessingMessages = new StringWriter();

		try {

			// check the source files before the transformation
			handlePreConditionProcessing();

			File xmlFile = new File(
					_projectPath + UserParam.SOURCE_FILES_DIRECTORY + XMLFileNames.PSS_SYMBOL_SAFETY);

			File xslFilePath = new File(XMLFileNames.TRANSFORMER_FILE_NAME);

			// create a namespace xmlfile in the application
			File destFile = new File(_destDirectory + File.separator + XMLFileNames.OPC_NAMESPACE);

			// Opening the output first truncates the namespace file even if the later readers
			// fail.
			fo = new FileOutputStream(destFile);

			reader = new FileReader(xmlFile);

			xslreader = new FileReader(xslFilePath);

			streamSource = new StreamSource(reader);

			xslFile = new StreamSource(xslreader);

			StreamResult streamResult = new StreamResult(fo);

			TransformerFactory tFactory = TransformerFactory.newInstance();

			tFactory.setURIResolver(new CustomResolver());

			Templates template = tFactory.newTemplates(xslFile);

			Transformer transformer = template.newTransformer();

			// encodingtype
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

			// add the parameters
			transformer.setParameter(DEV_LANGUAGE, DEV_LANGUAGE_TEXT);

			/*
			 * add the user selected languages
			 */
			for (int hmiIndex = 0; hmiIndex < _userLocales.length; hmiIndex++) {

				// Always true inside the loop; the parameter index is 1-based, so the first locale
				// becomes userLanguage1.
				if (_userLocales.length >= hmiIndex + 1) {
					transformer.setParameter("userLanguage" + (hmiIndex + 1),
							_userLocales[hmiIndex].toString().toUpperCase());

				}
			}

			// The application locale is needed for the project header in the OPC file.
			Locale appLoc = Application.instance().getApplicationLocale();

			// For the OPC confguration file we can not use Japanese
			// therefore we change Japanese for hte configuration file to English.
			if (appLoc == Locale.JAPANESE) {
				// Reference comparison only matches the Locale.JAPANESE constant itself, not a
				// country variant such as ja_JP.
				appLoc = Locale.ENGLISH;
			}
			transformer.setParameter("applicationLocale", appLoc.getLanguage().toUpperCase());

			// add the path of device module sbus file
			transformer.setParameter("deviceModuleSbusFile",
					_projectPath + UserParam.SOURCE_FILES_DIRECTORY + XMLFileNames.PSS_DEVICE_SBUS);

			// Saxon rejects null parameter values, so every setter must have been called before
			// transform.
			transformer.setParameter(UserParam.FILE_STRUCT_VERSION, _fileStructVersion);
			
			transformer.setParameter(UserParam.DEVICE_PROJECT_NAME     , _deviceProjectName);
			transformer.setParameter(UserParam.PROJECT_NAME            , _projectName);
			transformer.setParameter(UserParam.OPC_PROJECT_ID          , _OPCProjectId);
			transformer.setParameter(UserParam.OPC_LINK_TIMESTAMP      , _linkDateTime);
			
			// Sorted file declaration
			File OPCBrowseTextFile = new File(_destDirectory + File.separator + XMLFileNames.OPC_BROWSE_TEXT);
			File OPCItemsDeviceTextFile = new File(_destDirectory + File.separator + XMLFileNames.OPC_ITEMS_DEVICE_TEXT);
			File OPCItemsLocationTextFile = new File(_destDirectory + File.separator + XMLFileNames.OPC_ITEMS_LOCATION_TEXT);
			File OPCItemsSymbolicTextFile = new File(_destDirectory + File.separator + XMLFileNames.OPC_ITEMS_SYMBLOIC_TEXT);
			File OPCItemsTypeTextFile = new File(_destDirectory + File.separator + XMLFileNames.OPC_ITEMS_TYPE_TEXT);
			File OPCVersionInfoFile  = new File(_destDirectory+ File.separator + XMLFileNames.OPC_VERSION_INFO);
			// Passed as file URIs because the XSL writes these secondary outputs itself; the
			// custom resolver only handles reads.
			transformer.setParameter(OPC_BROWSE_TEXT_PARAM, OPCBrowseTextFile.toURI().toString());
			transformer.setParameter(OPC_ITEMS_DEVICE_PARAM, OPCItemsDeviceTextFile.toURI().toString());
			transformer.setParameter(OPC_ITEMS_LOCATION_PARAM, OPCItemsLocationTextFile.toURI().toString());
			transformer.setParameter(OPC_ITEMS_SYMOBLIC_PARAM, OPCItemsSymbolicTextFile.toURI().toString());
			transformer.setParameter(OPC_ITEMS_TYPE_PARAM, OPCItemsTypeTextFile.toURI().toString());
			transformer.setParameter(OPC_VERSION_INFO_PARAM, OPCVersionInfoFile.toURI().toString());
			
			// This is a plain path, not a URI, and is resolved by the custom resolver.
			transformer.setParameter(OPC_CONSTANT_FILE_PARAM, XMLFileNames.BROWSE_TEXT_CONSTANTS);		

			// collect the XSL messages for the post processing
			MessageEmitter messageEmitter = new MessageEmitter();
			messageEmitter.setWriter(_postProcessingMessages);
			((TransformerImpl) transformer).getUnderlyingController().setMessageEmitter(messageEmitter);

			/*
			 * keep note of start time
			 */
			long sTime = new Date().getTime();

			// The cast above requires Saxon to be the selected TransformerFactory; any other
			// implementation fails with a ClassCastException, which is wrapped below.
			transformer.transform(streamSource, streamResult);

			long total = new Date().getTime() - sTime;

			 System.out.println("[Transform Execution time] "+total + " ms");

			/*
			 * Call to the handlePostConditionProcessing() method, which turns the
			 * messages collected during the transformation into link warnings.
			 */
			handlePostConditionProcessing();

		} catch (Exception exception) {

			// Every failure, including a missing source or XSL file, becomes an
			// OPCTransformationException; post-processing is skipped, so the placeholder device
			// file is not removed.
			throw new OPCTransformationException(exception);
		} finally {

			// if we are here, then we are "mostly" done.
			try {
				if (fo != null) {
					fo.flush();
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fo != null) {
						// Closed in a nested finally, so a failed flush still releases the output
						// file.
						fo.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (xslreader != null) {
						xslreader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

}
