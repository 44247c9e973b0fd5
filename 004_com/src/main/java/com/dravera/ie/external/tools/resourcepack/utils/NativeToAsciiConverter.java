package com.dravera.ie.external.tools.resourcepack.utils;

import com.dravera.ie.external.tools.resourcepack.ResourceStatus;
import com.dravera.ie.external.tools.resourcepack.toolresource.ResourcePackResourceManager;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Drives the external native2ascii executable. Every conversion returns null unless the
 * constructor located the tool.
 */
public class NativeToAsciiConverter implements INativeToAsciiConverter {

	// constants
	private final String _encoding = "-encoding";
	private final String _utf8Encoding = "UTF8";
	private final String _encodingShiftJIS = "Shift_JIS";
	private final String _reverse = "-reverse";
	private final String _jisTempFileName = "JIS_temp.tmp";
	/**
	 * Applies to each tool run separately, so a Shift_JIS conversion with two runs can take up to
	 * 40 seconds.
	 */
	private final int _processTimeout = 20; // in seconds
												
	// fields
	private String _utilityPath;
	private static final Logger logger = LoggerFactory.getLogger( NativeToAsciiConverter.class );
	
	private boolean _converterInitialised = false;

	/**
	 * The bundled jre under installDir is tried first, then java.home. java.home is accepted only
	 * when lib/tools.jar also exists there. Any failure is logged and leaves _converterInitialised
	 * false.
	 */
	public NativeToAsciiConverter(String installDir)
	{
		// first we try getting the native2ascii utility in our installation directory
		String utilityPathFromBuild = installDir + File.separator + "jre" + File.separator + "bin" + File.separator + "native2ascii.exe";
		File nativeToAscii = new File(utilityPathFromBuild);
		logger.debug("NativeToAsciiConverter: nativeToAscii -> utilityPathFromBuild: " + utilityPathFromBuild);

		if((!nativeToAscii.exists()) || (!nativeToAscii.isFile() )) {
			logger.debug("nativeToAscii not found.");
			// not found - try to get out local paths
			String javaHome = System.getProperty("java.home");
			nativeToAscii = new File(javaHome + File.separator + "bin" + File.separator + "native2ascii.exe");
			
			// check for the tools.jar exists
			File toolsJar = new File(javaHome + File.separator + "lib" + File.separator + "tools.jar");
			
			// A missing tools.jar is reported even when native2ascii.exe exists in java.home.
			if (toolsJar.isFile())
			{
				// if cant find converter utility
				if (!nativeToAscii.exists() || !nativeToAscii.isFile())
				{
					MessageFormat values = new MessageFormat(ResourcePackResourceManager.instance().getResourceString("GRP_RESOURCE-EXPORT-LOGGER_NATIVE2ASCII_UTILITY_NOT_FOUND"));
					String errorMessage = values.format(new String[] {javaHome});
					ResourcePackImportExportLogger.addErrorMessage(errorMessage);
					_converterInitialised = false	;
					return;
				}
				else
				{
					// we have found the native to ascii utility in the java home directory
					_utilityPath = nativeToAscii.getAbsolutePath();
					_converterInitialised = true;
					logger.debug("NativeToAsciiConverter found utilities: _utilityPath: " + _utilityPath + " setting _converterInitialised to TRUE");
				}
			}
			else
			{
				// log an incompatability error for using JRE not built with JDK
				MessageFormat values = new MessageFormat(ResourcePackResourceManager.instance().getResourceString("GRP_RESOURCE-EXPORT-LOGGER_NATIVE2ASCII_TOOLS_JAR_NOT_FOUND_LINE1") +
										"\n" + ResourcePackResourceManager.instance().getResourceString("GRP_RESOURCE-EXPORT-LOGGER_NATIVE2ASCII_TOOLS_JAR_NOT_FOUND_LINE2"));
				ResourcePackImportExportLogger.addErrorMessage(values.format(new String[] {javaHome}));				
				_converterInitialised = false;
				return;
			}	
		}
		else
		{
			// we have found the native to ascii utility with our installation directories
			_utilityPath = nativeToAscii.getAbsolutePath();
			_converterInitialised = true;
			logger.debug("NativeToAsciiConverter found utilities: _utilityPath: " + _utilityPath + " setting _converterInitialised to TRUE");
		}

	}
	
	/**
	 * Convert ascii properties file to native bundle. Entries in the properties file to be converted to UTF-8 must be values only.
	 * Keys must be Ascii only.
	 */
	@Override
	public File convertAsciiToNative(File asciiPropertiesFileToConvert, String outputConvertedFilePath, ResourceStatus status) {

		if( !_converterInitialised )
			return null;

		// check we have a file to convert
		if (!asciiPropertiesFileToConvert.isFile()) {
			return null;
		}

		// check the output file
		File outputConvertedFile = new File(outputConvertedFilePath);
		if (!outputConvertedFile.exists()) {
			// doesnt exist so try to create it
			if (!outputConvertedFile.getParentFile().isDirectory()) {
				// create the parent dir path
				outputConvertedFile.getParentFile().mkdirs();
			}
			
			try {
				// this time create the file
				if (!outputConvertedFile.createNewFile()) {
					// Unlike the other failures here, this return adds no status message.
					return null;
				}
				if (!outputConvertedFile.canWrite()) {
					MessageFormat formatter = new MessageFormat(ResourcePackResourceManager.instance().getResourceString("GRP_NATIVE-CONVERTER-MESSAGES_CANNOT_WRITE_TO_FILE"));
					String message = formatter.format(new String[] {outputConvertedFile.getAbsolutePath()});
					status.addErrorMessage(message);
					return null;
				}
			}
			catch (IOException ioe) {
				status.addErrorMessage(ResourcePackResourceManager.instance().getResourceString("GRP_NATIVE-CONVERTER-MESSAGES_PROBLEM_CONVERTING_ASCII_TO_NATIVE") + ioe.getMessage());
				return null;
			}
		}
		
		List<String> commandArgs = new ArrayList<>();
		commandArgs.add(_utilityPath);
		// -reverse turns escapes back into characters in the given encoding. The input path comes
		// before the output path.
		commandArgs.add(_reverse);
		commandArgs.add(_encoding);
		commandArgs.add(_utf8Encoding);
		commandArgs.add(asciiPropertiesFileToConvert.getAbsolutePath());
		commandArgs.add(outputConvertedFile.getAbsolutePath());
		
		int returnValue = executeNative2AsciiProcess(commandArgs);
		
		if (returnValue==0)
			return outputConvertedFile;
		else {
			status.addErrorMessage(ResourcePackResourceManager.instance().getResourceString("GRP_NATIVE-CONVERTER-MESSAGES_ERROR_CODE_CONVERTING_ASCII_TO_NATIVE") + asciiPropertiesFileToConvert.getAbsolutePath());
			return null;
		}
	}

	/**
	 * Convert UTF-8 properties file to ascii (Uses native2ascii tool). Property file should be in UTF-8 to convert specific language characters..
	 */
	@Override
	public File convertNativeToAscii(File fileToConvert, boolean shiftJIS, String convertedFilePath, ResourceStatus status) {
		logger.debug("convertNativeToAscii called");

		if( !_converterInitialised )
			return null;

		File convertedFile = new File(convertedFilePath);
		if (!convertedFile.exists()) {
			// file doesnt exist so create it
            // this time create the file
            try {
              if (!convertedFile.getParentFile().isDirectory() ) {
                if (!convertedFile.getParentFile().mkdirs()) {
                  MessageFormat formatter = new MessageFormat(ResourcePackResourceManager.instance().getResourceString(
                              "GRP_NATIVE-CONVERTER-MESSAGES_FAILED_TO_CREATE_FILE_DURING_NATIVE_ASCII"));
                  String message = formatter.format(new String[] { convertedFile.getAbsolutePath() });
                  status.addErrorMessage(message);
                  return null;
                }
              }
              convertedFile.createNewFile();
            } catch (IOException e) {
              MessageFormat formatter = new MessageFormat(ResourcePackResourceManager.instance()
                      .getResourceString("GRP_NATIVE-CONVERTER-MESSAGES_FAILED_TO_CREATE_FILE_DURING_NATIVE_ASCII"));
              String message = formatter.format(new String[] { convertedFile.getAbsolutePath() });
              status.addErrorMessage(message);
              return null;
            }
		}
		else {
			// check we can write to the specified file before trying to.
			if (!convertedFile.canWrite()) {
				return null;
			}
		}
		
		// this file is used as an intermediary to convert the file initially to ASCII to ensure
		// we pick up all the 'special' characters
		File tempFile = new File(convertedFile.getParent() + File.separator + _jisTempFileName);
		// delete any leftover temp file from a previous run
		if (tempFile.exists()) {
			// The temp name is fixed and sits next to the output file, so all conversions into one
			// directory share it. The file is deleted again at the end of a successful run.
			tempFile.delete();
		}
		
		if (!fileToConvert.exists()) {
			return null;
		}
		
		List<String> command = new ArrayList<>(); 
		command.add(_utilityPath);
		command.add(_encoding);
		command.add(_utf8Encoding);
		command.add(fileToConvert.getAbsolutePath());
		
		// With shiftJIS the first run writes to the temp file and a second run produces the final
		// output. Otherwise the first run writes straight to convertedFilePath.
		if (shiftJIS) 
			command.add(tempFile.getAbsolutePath());
		else
			command.add(convertedFilePath);
		
		int returnVal = executeNative2AsciiProcess(command);
		logger.debug("returnValue from executeNative2AsciiProcess: " + returnVal);
		// On failure the temp file is left in place. The next call into the same directory deletes
		// it before starting.
		if (returnVal != 0) {
			return null;
		}

		// for japanese we need to get out all the Shift-JIS converted characters
		if (shiftJIS && tempFile.isFile()) {
			command.clear();
			command.add(_utilityPath);
			command.add(_encoding);
			command.add(_encodingShiftJIS);
			command.add(tempFile.getAbsolutePath());
			command.add(convertedFilePath);
			
			// Reached only when the first run left a temp file. Without one, convertedFile is
			// returned after only the first run.
			returnVal = executeNative2AsciiProcess(command);
			if (returnVal != 0) {
				logger.debug("returnVal from ShiftJIS: " + returnVal);
				return null;
			}
		}
		
		// delete the temp file if still existing
		if (tempFile.exists()) {
			// Reached only when every run returned 0.
			logger.debug("tempFile: " + tempFile.getAbsolutePath() + " exists, deleting.");
			tempFile.delete();
		}
		
		return convertedFile;
	}
	
	/**
	 * Returns the tool's exit code. It returns -1 when the tool does not finish within
	 * _processTimeout, cannot be started, or the wait is interrupted.
	 */
	private int executeNative2AsciiProcess( List<String> commandArgs )
	{
		logger.trace( "Calling executeNative2AsciiProcess with args: {}", commandArgs );
		
		for( String arg : commandArgs ) {
			logger.trace( arg );
		}
		
		// we use an ExecutorService to run the command
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Each call gets its own single-thread executor, which shutdownNow in the finally block
		// disposes of.
		Callable<String> native2AsciiCallable = new Native2AsciiExecutionTask(commandArgs);
		
		// submit the callable for execution; the exit code of the tool is returned as a string
		Future<String> future = executor.submit(native2AsciiCallable);
		// Assigned only when get returns, so the messages in the catch blocks always show an empty
		// value.
		String returnValue = "";

		try {
			returnValue = future.get(_processTimeout, TimeUnit.SECONDS);
			// A non-numeric result would throw NumberFormatException, which none of the catches
			// handle. Native2AsciiExecutionTask only ever returns Integer.toString output.
			return Integer.parseInt(returnValue);
		}
		catch (TimeoutException to) {
			ResourcePackImportExportLogger.addErrorMessage("TimeoutException: " + to.getMessage() + ", native2ascii return value: " + returnValue); //$NON-NLS-N$
			return -1;
		} catch (ExecutionException ex) {
			ResourcePackImportExportLogger.addErrorMessage("ExecutionException: " + ex.getMessage() + ", native2ascii return value: " + returnValue); //$NON-NLS-N$
			return -1;
		} catch (InterruptedException ie) {
			ResourcePackImportExportLogger.addErrorMessage("InterruptedException: " + ie.getMessage() + ", native2ascii return value: " + returnValue); //$NON-NLS-N$
			return -1;
		} finally {
			// Interrupts the worker thread if it is still blocked in waitFor after a timeout.
			executor.shutdownNow();
		}
	}
	
	/**
	 * This class implements the Callable interface to create a callable
	 * task that will execute an external process.
	 */
	class Native2AsciiExecutionTask implements Callable<String> {

		List<String> _command;
		
		public Native2AsciiExecutionTask( List<String> command )
		{
			_command = command;
		}
		
		@Override
		public String call() throws Exception {
			ProcessBuilder pb = new ProcessBuilder(_command);
			Process p = pb.start();
			int returnValue;
			try {
				returnValue = p.waitFor();
			} catch (InterruptedException ie) {
				p.destroy();
				throw ie;
			}
			// The exit code is passed as a string and parsed back in executeNative2AsciiProcess.
			return new String(Integer.toString(returnValue));
		}
	}
	
	class InterruptTimerTask extends TimerTask {

		private final Thread thread;
		
		/**
		 *  TimerTask constructor.
		 * @param t The thread that will be interrupted on expiration
		 */
		public InterruptTimerTask(Thread t) {
			thread = t;
		}
		
		@Override
		public void run() {
			thread.interrupt();
		}
		
	}
}
