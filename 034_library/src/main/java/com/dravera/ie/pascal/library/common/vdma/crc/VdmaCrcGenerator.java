package com.dravera.ie.pascal.library.common.vdma.crc;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.IPAScalConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * CRC Generator implementation for the VDMA library XML files. This implementation uses the VDMA CRC generator executable to process the requests.
 * 
 */
public class VdmaCrcGenerator implements IVdmaCrcGenerator {

	/** Singleton instance. **/
	private static IVdmaCrcGenerator crcGenerator = null;
	
	/** Application loggger. **/
	private static ApplicationLogger logger = ApplicationLogger.getLogger(VdmaCrcGenerator.class);

	/** VDMA exe file. **/
	private String vdmaCRCGeneratorExe = "VDMA66413_2011_11_CRC_Generator.exe";


	/** Mandatory format. **/
	private static String OPEN_BRACKET = "[";
	private static String CLOSE_BRACKET = "]";
	private static String ERROR = "ERR";
	private static String OK = "OK";
	private static String COLON_SEPERATOR = ":";
	
	/**Pascal installation path. **/
	private String installDir = IPAScalConstants.PASCAL_INSTALLATION_PATH;
	
	/**
	 * Constructor.
	 */
	private VdmaCrcGenerator() {
		
	}

	/**
	 * Method to get the VdmaCrcGenerator object.
	 * 
	 * @return the VdmaCrcGenerator object.
	 */
	public static IVdmaCrcGenerator getCRCProcess() {
		if (crcGenerator == null) {
			crcGenerator = new VdmaCrcGenerator();
		}
		return crcGenerator;
	}

	@Override
	public boolean setCRCToFile(String filePath) {
		if (new File(filePath).exists()) {
			CrcResult result = processRequest(VdmaCrcRequestType.SET, filePath);
			if(result == null) return false;
			return !result.hasError();
		}
		return false;
	}
	
	@Override
	public boolean resetCRCToFile(String filePath) {
		if (new File(filePath).exists()) {
			CrcResult result = processRequest(VdmaCrcRequestType.RESET, filePath);
			
			if(result == null) return false;
			return !result.hasError();
		}
		return false;
	}
	
	@Override
	public CrcResult getCRC(String filePath) {
		if (new File(filePath).exists()) {
			return processRequest(VdmaCrcRequestType.CHECK, filePath);
		}
		return null;
	}

	@Override
	public boolean hasValidCRC(String filePath) {
		if (new File(filePath).exists()) {
			try {
				Process crcProcess = getCRCProcessor(VdmaCrcRequestType.CHECK, filePath).start();
				CrcResult processResult = getProcessResult(crcProcess);
				if (processResult != null && (VdmaCrcResultType.OK.equals(processResult.getResultType()) || VdmaCrcResultType.EMPTY.equals(processResult.getResultType()))){
					return true;
				}
			} catch (IOException e) {
				logger.logError("Exception while executing CRC check for the file " + filePath, e);
			}
		}

		return false;
	}

	private CrcResult processRequest(VdmaCrcRequestType crcRequest, String filePath) {
		try {
			Process crcProcess = getCRCProcessor(crcRequest, filePath).start();
			return getProcessResult(crcProcess);
		} catch (IOException e) {
			logger.logError("Exception while executing CRC check for the file " + filePath, e);
		}
		return null;
	}

	/**
	 * Method to get the ProcessBuilder with command and arguments with configurations. Here the working directory should be installation
	 * folder.
	 * 
	 * @param crcRequest
	 *            the crc check/set request.
	 * @param filePath
	 *            the path of the file to be proccessed.
	 * @return the ProcessBuilder
	 */
	private ProcessBuilder getCRCProcessor(VdmaCrcRequestType crcRequest, String filePath) {

		ProcessBuilder builder = null;
		if(!installDir.endsWith(File.separator)){
			installDir +=File.separator;
		}
		builder = new ProcessBuilder(installDir + vdmaCRCGeneratorExe, crcRequest.toString(), filePath);
		// change the working directory.
		builder.directory(new File(installDir));
		return builder;
	}


	/**
	 * Method to parse the result from the process.
	 * 
	 * @param crcProcess
	 *            the CRC Proess.
	 * @return the parsed CRC result, or null if there is no process.
	 */
	private CrcResult getProcessResult(Process crcProcess) {
		CrcResult crcResult = null;
		if (crcProcess != null) {
			crcResult = new CrcResult();
			BufferedReader processInputBuffer = new BufferedReader(new InputStreamReader(crcProcess.getInputStream()));
			BufferedReader processErrorBuffer = new BufferedReader(new InputStreamReader(crcProcess.getErrorStream()));

			String line;
			int counter = 0;
			try {
				while ((line = processInputBuffer.readLine()) != null) {
					switch (counter) {
					case 2:
						String crcOutputString = line;
						int crcIndex = crcOutputString.indexOf(COLON_SEPERATOR);
						if (crcIndex != -1) {
							crcResult.setCrcValue(crcOutputString.substring(crcIndex + 1));
						}
						break;
					case 3:
						String errorResultOutPutString = line;
						if (errorResultOutPutString.equalsIgnoreCase(OK)) {
							crcResult.setHasError(false);
							crcResult.setResultType(VdmaCrcResultType.OK);
						} else if (errorResultOutPutString != null && !errorResultOutPutString.isEmpty() && errorResultOutPutString.contains(ERROR)) {
							crcResult.setHasError(true);
							int openBracketIndex = errorResultOutPutString.indexOf(OPEN_BRACKET);
							int closeBracketIndex = errorResultOutPutString.indexOf(CLOSE_BRACKET);
							if (openBracketIndex != -1 || closeBracketIndex != -1) {
								crcResult.setResultType(VdmaCrcResultType.get(Integer.valueOf(errorResultOutPutString.substring(openBracketIndex + 1, closeBracketIndex))));
							}
						}
						break;
					}
					counter++;
				}
				while ((line = processErrorBuffer.readLine()) != null) {
					logger.logError(line, null);
				}
			} catch (IOException e) {
				logger.logError("Exception while reading CRC output ", e);
			} finally {
				closeQuietly(processInputBuffer);
				closeQuietly(processErrorBuffer);
				crcProcess.destroy();
			}
		}
		return crcResult;
	}

	private void closeQuietly(BufferedReader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			logger.logError("Exception while closing CRC output ", e);
		}
	}
}
