/*
 * Turns a project's engineering model into the byte stream sent to a device and back, guarding
 * each direction with a round-trip safety loop. On download it writes the bytes, parses them back,
 * checks the rebuilt model against the source, stamps two CRC bytes and only then sends the array
 * to the hardware. On upload it checks the stored CRC, parses the bytes into a model, regenerates
 * and stamps bytes, compares them with the received array, then adds runtime data and an
 * engineering model CRC. Failures become S30EnumErrorCodes on the response, and status 1 marks
 * success. Error stack rows can also be saved as a quoted CSV file.
 */
package com.dravera.ie.s30.transformation;

import com.dravera.ie.s30.hwinterface.S30HwManager;
import com.dravera.ie.s30.hwinterface.exception.S30HWException;
import com.dravera.ie.s30.server.common.crc.eng.S30CRCAccessorFactory;
import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.json.S30UploadResponse;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;
import com.dravera.ie.s30.transformation.exception.TransformationException;
import com.dravera.ie.s30.transformation.crc.CRCManager;
import com.dravera.ie.s30.transformation.runtimedata.S30RuntimeDataManager;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class S30BytestreamManager {

	private static final Logger _logger = LoggerFactory.getLogger(S30BytestreamManager.class);

	@Autowired
	CRCManager crcManager;

	@Autowired
	S30BytestreamManagerGenerator s30BytestreamManagerGenerator;

	@Autowired
	S30BytestreamManagerParser s30BytestreamManagerParser;

	@Autowired
	private S30HwManager s30HwManager;

	@Autowired
	private S30RuntimeDataManager s30RuntimeDataManager;

	@Autowired
	S30CRCAccessorFactory factory;

	/**
	 * Platform line separator, so line endings in the saved CSV depend on the operating system of
	 * the server.
	 */
	final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * The device is reached only after the safety loop passes, so only checked, CRC-stamped bytes
	 * are sent; the result is the CRC as a decimal string.
	 */
	public S30Response safeDownloadProject(S30Project theProject, String onlineDeviceName) {

		S30Response response = new S30Response();
		ByteBuffer projectBytes = null;

		try {
			projectBytes = performEngToRuntimeModelSafetyLoop(theProject);
		} catch (S30SafetyLoopException engToRuntime) {
			_logger.error("Error in Safety loop for project [" + theProject.getProjectName() + "]");
			S30ServerCommonUtilities.handleResponseError(response, engToRuntime.getErrorCode());
			return response;
		}

		try {
			s30HwManager.safeDownloadToDevice(projectBytes.array(), onlineDeviceName);
		} catch (S30HWException e) {
			_logger.error("Error in safe download for the  project [" + theProject + "]");
			S30ServerCommonUtilities.handleResponseError(response, e.getErrorCode());
			return response;
		}
		response.setStatus(1);
		int crcValue = crcManager.readCrc(projectBytes.array());
		response.setResult("" + crcValue);

		return response;
	}

	/**
	 * Each stage maps its own failure to its own error code: generation, parsing, then model
	 * comparison with CRC stamping. The exception thrown for a failed comparison is caught by the
	 * broad catch and rewrapped with the same code.
	 */
	public ByteBuffer performEngToRuntimeModelSafetyLoop(S30Project theProject) throws S30SafetyLoopException {

		ByteBuffer projectBytes = null;

		try {
			projectBytes = s30BytestreamManagerGenerator.writeBytes(theProject);
		} catch (Exception e) {
			_logger.error("Error in Bytestream generation: " + e.getMessage(), e);
			throw new S30SafetyLoopException(S30EnumErrorCodes.BYTESTREAM_GENERATION, e);
		}
		S30Project projectFromBytes;

		try {
			projectFromBytes = s30BytestreamManagerParser.populateProjectFromBytes(projectBytes.array());
		} catch (Exception e) {
			_logger.error("Error in Bytestream parsing: " + e.getMessage(), e);
			throw new S30SafetyLoopException(S30EnumErrorCodes.BYTESTREAM_PARSING, e);
		}

		try {
			final boolean isValidProject = s30BytestreamManagerGenerator.performSafetyCheck(projectFromBytes,
					theProject);

			if (isValidProject) {
				// The CRC is stamped only after parsing and comparison, so both stages see the
				// bytes before stamping.
				generateAndSetCRC(projectBytes);
			} else {
				_logger.error("safety loop failed");
				throw new S30SafetyLoopException(S30EnumErrorCodes.ENG_MODEL_TRANSFORMATION_ERROR);
			}

		} catch (Exception e) {
			_logger.error("Error in : " + e.getMessage(), e);
			throw new S30SafetyLoopException(S30EnumErrorCodes.ENG_MODEL_TRANSFORMATION_ERROR, e);
		}
		_logger.info("engineering model to bytestream - safety loop passed");

		return projectBytes;
	}
	
	/**
	 * No safety loop here; exceptions from writeBytes reach the caller.
	 */
	public int calculateCRCValue(final S30Project theProject) {

		final ByteBuffer projectBytes = s30BytestreamManagerGenerator.writeBytes(theProject);
		generateAndSetCRC(projectBytes);
		return crcManager.readCrc(projectBytes.array());
	}

	/**
	 * The CRC is taken over the whole array as it is at that moment; the absolute puts leave the
	 * buffer position unchanged, and the array must be at least 841 bytes long.
	 */
	private void generateAndSetCRC(final ByteBuffer theProjectAsBytes) {
		/*
		 * CRC calculated over the complete project data in the byte array.
		 */
		final byte[] crcReturnBytes = crcManager.calculateCrcBytes(theProjectAsBytes.array());
		/*
		 * CRC bytes are added at their respective positions in an array of bytes which
		 * includes the complete data of a project.
		 */
		theProjectAsBytes.put(839, crcReturnBytes[0]);
		theProjectAsBytes.put(840, crcReturnBytes[1]);
	}

	/**
	 * The stored CRC is checked before any parsing. A runtime-data failure only records a runtime
	 * error, and processing continues to return the project.
	 */
	public S30UploadResponse safeUploadProject(String onlineDeviceName) {
		S30UploadResponse response = new S30UploadResponse();
		byte[] projectBytes;
		try {
			projectBytes = s30HwManager.uploadFromDevice(onlineDeviceName);

		} catch (S30HWException e) {
			_logger.error("Error in upload for project " + e.getMessage(), e);
			S30ServerCommonUtilities.handleResponseError(response, e.getErrorCode());
			return response;
		}
		try {
			// This exception is caught just below, so a mismatch and any other failure in the
			// check both report CRC_CONSISTENCY_CHECK_ERROR.
			if (!checkForCRCConsistency(projectBytes)) {
				_logger.error("CRC consistency check failure");
				throw new S30SafetyLoopException(S30EnumErrorCodes.CRC_CONSISTENCY_CHECK_ERROR);
			}
		} catch (Exception e) {
			_logger.error("generic error in CRC consistency check" + e.getMessage(), e);
			S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.CRC_CONSISTENCY_CHECK_ERROR);
			return response;
		}
		S30Project theProject = null;
		try {
			theProject = performRuntimetoEngModelSafetyLoop(projectBytes);
		} catch (S30SafetyLoopException runtimeToEngModel) {
			_logger.error("Error in Safety loop for project [" + theProject + "]" + runtimeToEngModel.getMessage(),
					runtimeToEngModel);
			S30ServerCommonUtilities.handleResponseError(response, runtimeToEngModel.getErrorCode());
			return response;
		}

		try {
			response.setRuntimeData(JsonUtil.serializePojo(s30RuntimeDataManager.parseRuntimeData(projectBytes)));
		} catch (TransformationException te) {
			_logger.error("Error in parsing the error stack data " + te.getMessage(), te);
			S30ServerCommonUtilities.handleResponseRuntimeError(response, te.getErrorCode());
		}

		// Sets the engineering model CRC before serializing, so it appears in the JSON result.
		factory.getProjectCRCAccessor().generateAndSetEngineeringModelCRC(theProject);
		response.setStatus(1);
		response.setResult(JsonUtil.serializePojo(theProject));
		return response;
	}

	/**
	 * Each inner list becomes one line of comma-separated values, each wrapped in double quotes:
	 * ["a","b"] becomes "a","b". The file is overwritten, not appended to.
	 */
	public S30Response saveErrorStackData(final String filePath,
			final ArrayList<ArrayList<String>> errorsStackColVal) {
		S30Response response = new S30Response();
		final StringBuffer content = new StringBuffer();
		BufferedWriter bufferedWriter = null;
		FileWriter fileWriter;

		try {
			for (final ArrayList<String> errorArray : errorsStackColVal) {
				final String errorValues = StringUtils.collectionToDelimitedString(errorArray, ",", "\"", "\"");
				content.append(errorValues);
				content.append(LINE_SEPARATOR);
			}

			fileWriter = new FileWriter(filePath, false);

			bufferedWriter = new BufferedWriter(fileWriter);
			bufferedWriter.append(content);
			bufferedWriter.flush();

			response.setStatus(1);
			response.setResult(filePath);
			return response;

		} catch (final FileNotFoundException e) {
			// FileWriter throws this when the file cannot be opened for writing; it extends
			// IOException, so it must be caught first.
			_logger.error("Error in saving the error stack data: file already open " + e.getMessage(), e);
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.ERROR_STACK_SAVE_FILE_OPEN, e);
			return response;
		} catch (final IOException ioe) {
			_logger.error("Error in saving the error stack data " + ioe.getMessage(), ioe);
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.ERROR_STACK_SAVE, ioe);
			return response;
		} finally {
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (final IOException ioe) {
					_logger.error(ioe.getMessage(), ioe);
				}
			}
		}
	}

	/**
	 * Parses the received bytes, regenerates bytes from the parsed model and compares the two
	 * arrays. The CRC is stamped before the comparison because the received bytes already carry
	 * one.
	 */
	public S30Project performRuntimetoEngModelSafetyLoop(final byte[] projectBytesFromJlink)
			throws S30SafetyLoopException {
		S30Project parsedEngineeringModel;
		try {
			parsedEngineeringModel = s30BytestreamManagerParser.populateProjectFromBytes(projectBytesFromJlink);
		} catch (Exception e) {
			_logger.error("Error in Bytestream generation: " + e.getMessage(), e);
			throw new S30SafetyLoopException(S30EnumErrorCodes.BYTESTREAM_PARSING, e);
		}
		ByteBuffer writtenBytes; // runtime model to bytestream
		try {
			writtenBytes = s30BytestreamManagerGenerator.writeBytes(parsedEngineeringModel);
			generateAndSetCRC(writtenBytes);
		} catch (Exception e) {
			_logger.error("Error in Bytestream parsing: " + e.getMessage(), e);
			throw new S30SafetyLoopException(S30EnumErrorCodes.BYTESTREAM_GENERATION, e);
		}

		try {
			boolean bytesSafetyLoopCheck = s30BytestreamManagerParser.performSafetyCheck(writtenBytes.array(),
					projectBytesFromJlink);

			if (!bytesSafetyLoopCheck) {
				_logger.error("runtime model to engineering model- safety loop failed");
				throw new S30SafetyLoopException(S30EnumErrorCodes.RUNTIME_TRANSFORMATION_ERROR);
			}

		} catch (Exception e) {
			_logger.error("Error in Runtime to Eng model safety loop: " + e.getMessage(), e);
			throw new S30SafetyLoopException(S30EnumErrorCodes.RUNTIME_TRANSFORMATION_ERROR, e);
		}

		_logger.info("runtime model to engineering model- safety loop passed");

		return parsedEngineeringModel;
	}

	/**
	 * Compares only the first two bytes of the freshly computed CRC with the first two returned by
	 * extractReturnBytes for the same array.
	 */
	private boolean checkForCRCConsistency(byte[] projectBytesFromJlink) {
		boolean crcConsistency = false; 
		byte[] returnBytes = crcManager.calculateCrcBytes(projectBytesFromJlink);
		byte[] crcReturnBytes = crcManager.extractReturnBytes(projectBytesFromJlink);
		
		if (returnBytes[0] == crcReturnBytes[0] && returnBytes[1] == crcReturnBytes[1]) {
			_logger.info("CRC consistency check passed ");
			crcConsistency = true;
		} else {
			_logger.error("CRC consistency check failed: was [" + crcReturnBytes + "], got[" + returnBytes + "]");
		}
		return crcConsistency;
	}

}
