/*
 * Wraps a java.util.logging Logger so callers can log with integer levels and a display-to-user
 * flag, writing XML records to a size-limited file. Each log overload puts a displayToUser
 * element, built by createDisplayToUserTag, in front of the message. It maps the integer level
 * through convertLogLevel, hands the record to the shared static logger, whose file handler
 * formats it with XMLLogFormatter, and calls checkLoggerFileSize around the write. When zero or
 * one output files are configured and the file nears its size limit, RecordRemover deletes the
 * oldest records in place. startup and shutdown trim the same way and rewrite each existing output
 * file so it begins with an XML header and a log start element.
 */
package com.dravera.ie.common.logger;

import com.dravera.ie.common.runtime.APilzActiveComponent;

import electric.xml.Document;
import electric.xml.ParseException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JavaLogger extends APilzActiveComponent implements JavaLoggerMBean{

	/**
	 * Static, so every JavaLogger instance shares one Logger, and each constructor call reassigns
	 * it; every log method writes through this field.
	 */
	public static Logger _logger = null;
	
	/**
	 * Also shared across instances; holds the most recently created file handler.
	 */
	private static FileHandler _fh = null;
	private int _numberOfOutputFiles;
	/**
	 * Trimming starts when the file length exceeds this minus THRESHOLD, which is 60144 - 600 =
	 * 59544 bytes by default.
	 */
	private int _maxFileSize = 60144;
	private int _defaultLogLevel;
	private String _outputFileName;
	/**
	 * A value of 1 removes NUM_RECORDS_HIGH (10) records per trim; any other value removes
	 * NUM_RECORDS_LOW (5).
	 */
	private int _performanceOption;
	private static final int THRESHOLD = 600;
	private static final int DEFAULT_MAX_FILE_SIZE = 60144;
	private static final int DEFAULT_NUM_FILES = 1;
	private static final int DEFAULT_PERFORMANCE = 1;
	private static final int NUM_RECORDS_HIGH = 10;
	private static final int NUM_RECORDS_LOW = 5;
	private static final String END_RECORD_TAG = "record";
	private static final String DEFAULT_FILE_NAME = "PilzLoggerOutput.xml";
	/**
	 * The leading newline is removed by the trim in repairFile, so rewritten files start directly
	 * with the XML declaration.
	 */
	private static final String XML_LOG_FILE_HEADER = "\n<?xml version='1.0' encoding = 'ISO-8859-1' ?>\n";
    private static final String DISPLAY_TO_USER_TAG = "<displayToUser>";
	private static final String DISPLAY_TO_USER_END_TAG = "</displayToUser>";
	
	/**
	 * The FileHandler is opened in append mode with whatever name and size limit the fields hold
	 * at this point. Any exception is printed as its message only, so construction still completes
	 * and _logger may be left without this handler.
	 */
	public JavaLogger(String componentName){
		super(componentName);
		_numberOfOutputFiles = DEFAULT_NUM_FILES;
		boolean append = true;
		try{	
			_logger = Logger.getLogger(componentName);
			_fh = new FileHandler(_outputFileName, _maxFileSize, _numberOfOutputFiles, append);	
			_fh.setFormatter(new XMLLogFormatter());
			_logger.addHandler(_fh);
			// ALL lets every record reach the handler, so no level filtering happens at the
			// logger.
			_logger.setLevel(Level.ALL);
		}catch (Exception e){
			System.out.println(e.getMessage());
		}	
	}
	
	/**
	 * New values take effect at once for the size check and file repair, but the FileHandler
	 * opened in the constructor keeps the settings it was built with; the setters below behave the
	 * same way. Level 1 selects DEBUG for the overloads that take no level.
	 */
	public void restoreDefaults(){
		super.restoreDefaults();
		_numberOfOutputFiles = DEFAULT_NUM_FILES;
		_defaultLogLevel = 1;
		_outputFileName = DEFAULT_FILE_NAME;
		_maxFileSize = DEFAULT_MAX_FILE_SIZE;
		_performanceOption = DEFAULT_PERFORMANCE;
	}
	
	
	/**
	 * Used only by the overloads that take no level argument; the value is stored without any
	 * check.
	 */
	public void setLogLevel(int logLevel) {
		_defaultLogLevel = logLevel;
	}

	
	public int getLogLevel() {
		return _defaultLogLevel;
	}

	
	public void setPerformance(int performanceOption) {
		_performanceOption = performanceOption;
	}

	
	public int getPerformance() {
		return _performanceOption;
	}

	
	public String getOutputFileName() {
		return _outputFileName;
	}

	public void setOutputFileName(String outputFileName) {
		_outputFileName = outputFileName;
	}

	public int getMaxFileSize() {
		return _maxFileSize;
	}

	public void setMaxFileSize(int maxFileSize) {
		_maxFileSize = maxFileSize;
	}

	public int getNumberOutputFiles() {
		return _numberOfOutputFiles;
	}

	public void setNumberOutputFiles(int numberOutputFiles) {
		_numberOfOutputFiles = numberOutputFiles;		
	}

	public void log(String message, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		// The tag travels inside the record message; XMLLogFormatter strips it off again and turns
		// it into a displayToUser attribute.
		message = createDisplayToUserTag(displayToUser) + message;
		// Log levels 1 to 5 map to DEBUG through FATAL; any other value maps to DEBUG.
		_logger.log(convertLogLevel(_defaultLogLevel), message);
		// The size is checked after the write, so the record just logged can itself trigger a
		// trim.
		checkLoggerFileSize();
	}

	public void log(int logLevel, String message, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(displayToUser) + message;
		_logger.log(convertLogLevel(logLevel), message);
		checkLoggerFileSize();
	}

	public void log(Object obj, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		String message;
		message = createDisplayToUserTag(displayToUser);
		// Here the object's text becomes part of the message itself, whereas log(Object) passes it
		// as a parameter.
		_logger.log(convertLogLevel(_defaultLogLevel), message + obj.toString());
		checkLoggerFileSize();
	}

	public void log(int logLevel, Object obj, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		String message = createDisplayToUserTag(displayToUser);
		_logger.log(convertLogLevel(logLevel), message + obj.toString());
		checkLoggerFileSize();
	}

	public void log(int logLevel, String message, Object[] params, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(displayToUser) + message;
		// The raw message is kept separate from params; XMLLogFormatter writes each param as its
		// own element instead of substituting it into the text.
		_logger.log(convertLogLevel(logLevel), message, params);
		checkLoggerFileSize();
	}

	public void log(int logLevel, String message, Object obj, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(displayToUser) + message;
		_logger.log(convertLogLevel(logLevel), message, obj);
		checkLoggerFileSize();
	}

	public void logp(int logLevel, String sourceClass, String sourceMethod,
			String message, boolean displayToUser) throws com.dravera.ie.common.logger.PilzLoggingException {	
		
		message = createDisplayToUserTag(displayToUser) + message;
		// This overload checks the size before writing, so the new record is not counted until the
		// next call.
		checkLoggerFileSize();
		_logger.logp(convertLogLevel(logLevel), sourceClass, sourceMethod, message);
	}

	public void logp(int logLevel, String sourceClass, String sourceMethod,
			String message, Object param, boolean displayToUser)
			throws com.dravera.ie.common.logger.PilzLoggingException {
		
		message = createDisplayToUserTag(displayToUser) + message;
		_logger.logp(convertLogLevel(logLevel), sourceClass, sourceMethod, message, param);
		checkLoggerFileSize();
	}

	public void logp(int logLevel, String sourceClass, String sourceMethod,
			String msg, Object[] params, boolean displayToUser)
			throws com.dravera.ie.common.logger.PilzLoggingException {

		msg = createDisplayToUserTag(displayToUser) + msg;
		_logger.logp(convertLogLevel(logLevel), sourceClass, sourceMethod, msg, params);
		checkLoggerFileSize();
	}

	public void log(String message) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(false) + message;
		_logger.log(convertLogLevel(_defaultLogLevel), message);
		checkLoggerFileSize();
	}

	public void log(int logLevel, String message) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(false) + message;
		_logger.log(convertLogLevel(logLevel), message);
		checkLoggerFileSize();
	}

	public void log(Object obj) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		String message;
		message = message = createDisplayToUserTag(false);
		// Only the tag is the message and the object's text is passed as a parameter, so the
		// formatter writes an empty message element followed by a param element that holds that
		// text.
		_logger.log(convertLogLevel(_defaultLogLevel), message, obj.toString());
		checkLoggerFileSize();
	}

	public void log(int logLevel, Object obj) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		String message = createDisplayToUserTag(false);
		_logger.log(convertLogLevel(logLevel), message, obj.toString());
		checkLoggerFileSize();
	}

	public void log(int logLevel, String message, Object[] params) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(false) + message;
		_logger.log(convertLogLevel(logLevel), message, params);
		checkLoggerFileSize();
	}

	public void log(int logLevel, String message, Object obj) throws com.dravera.ie.common.logger.PilzLoggingException{
		
		message = createDisplayToUserTag(false) + message;
		_logger.log(convertLogLevel(logLevel), message, obj);
		checkLoggerFileSize();
	}

	public void logp(int logLevel, String sourceClass, String sourceMethod,
			String message) throws com.dravera.ie.common.logger.PilzLoggingException {	
		
		message = createDisplayToUserTag(false) + message;
		checkLoggerFileSize();
		_logger.logp(convertLogLevel(logLevel), sourceClass, sourceMethod, message);
	}

	public void logp(int logLevel, String sourceClass, String sourceMethod,
			String message, Object param)
			throws com.dravera.ie.common.logger.PilzLoggingException {
		
		message = createDisplayToUserTag(false) + message;
		_logger.logp(convertLogLevel(logLevel), sourceClass, sourceMethod, message, param);
		checkLoggerFileSize();
	}

	public void logp(int logLevel, String sourceClass, String sourceMethod,
			String msg, Object[] params)
			throws com.dravera.ie.common.logger.PilzLoggingException {

		msg = createDisplayToUserTag(false) + msg;
		_logger.logp(convertLogLevel(logLevel), sourceClass, sourceMethod, msg, params);
		checkLoggerFileSize();
	}
	
	/**
	 * Trimming applies only with 0 or 1 output files. File.length() is 0 for a missing file, so
	 * nothing is removed then. With the defaults, a file of 59545 bytes or more triggers removal.
	 */
	private void checkLoggerFileSize(){
		
		if((getNumberOutputFiles() == 1) || (getNumberOutputFiles() == 0)){
			File logFile = new File(getOutputFileName());
			
			if(logFile.length() > (getMaxFileSize() - THRESHOLD)){

				removeRecordsFromLogFile(getOutputFileName());
			}
		}
	}
	
	/**
	 * The RecordRemover constructor does all the work and rewrites the file in place, so the
	 * instance is not kept.
	 */
	private void removeRecordsFromLogFile(String logFile){
		RecordRemover remover = null;
		if(_performanceOption == 1){
			remover = new RecordRemover(logFile, NUM_RECORDS_HIGH);
		}else{
			remover = new RecordRemover(logFile, NUM_RECORDS_LOW);
		}
	}
	
	/**
	 * Returns for example <displayToUser>true</displayToUser>, the exact form XMLLogFormatter
	 * searches for.
	 */
	private String createDisplayToUserTag(boolean displayToUser){
		
		StringBuffer buffer = new StringBuffer(DISPLAY_TO_USER_TAG);
		if(displayToUser){
			buffer.append("true");
		}else{
			buffer.append("false");
		}
		buffer.append(DISPLAY_TO_USER_END_TAG);
		return buffer.toString();
	}

	/**
	 * Trims first, then rewrites the base file and the numbered files name.0 to name.(n-1) before
	 * the component starts; checkOutputFile skips names that do not exist.
	 */
	public void startup() {
		checkLoggerFileSize();
		checkOutputFile(_outputFileName);
		for(int i=0; i<_numberOfOutputFiles; i++){
			checkOutputFile(_outputFileName+"."+i);
		}
		super.startup();
	}

	/**
	 * Same trim and repair as startup, done before the component shuts down.
	 */
	public void shutdown() {
		checkLoggerFileSize();
		checkOutputFile(_outputFileName);
		for(int i=0; i<_numberOfOutputFiles; i++){
			checkOutputFile(_outputFileName+"."+i);
		}
		super.shutdown();
	}
	
	/**
	 * The file is rewritten by repairFile whether or not the XML parser accepts it, and a
	 * ParseException leads to the same repair.
	 */
	private void checkOutputFile(String filename){
		
		File output =  null;
		Document doc = null;
		output =  new File(filename);
		if(output.exists()){
			try {
				doc = new Document(output);
				repairFile(output);
			} catch (ParseException e) {
				repairFile(output);
			}
		}
	}
	
	/**
	 * Rebuilds the file as header, then <log>, then every original line except those starting with
	 * an XML declaration, <log> or </log>. No closing </log> is added here; the formatter's tail
	 * supplies one when the handler closes.
	 */
	private void repairFile(File output){
		DataInputStream in;
		BufferedReader reader;
		String line;
		DataOutputStream out;
		try {
			in = new DataInputStream(new BufferedInputStream(
					new FileInputStream(output)));
			reader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
			String xmlProcessingInst = XML_LOG_FILE_HEADER;
			String logElement = "</log>";
			String logStartElement = "<log>";
			String document = new String();
			boolean cancelAppend = false;
			while ((line = reader.readLine()) != null) {
				cancelAppend = false;
				if (line.startsWith("<?xml") 
					|| line.startsWith(logStartElement)
					|| line.startsWith(logElement)) {
					cancelAppend = true;
				}
				// Example: the line <record/></log> keeps <record/>, so records written before a
				// closing tag survive.
				if(line.endsWith("</log>")){
					line = line.substring(0, line.indexOf("</log>"));
				}
		
				if (!cancelAppend) {
					document = document + line + "\n";
				}
			} 
			in.close();
			String tempDocument = xmlProcessingInst + "\n<log>\n";
			document = tempDocument + document;
			// The trim drops the header's leading newline and any trailing blank lines.
			document = document.trim();
			
			out =
				new DataOutputStream(
					new BufferedOutputStream(new FileOutputStream(output)));
		
			// writeBytes writes the low byte of each char, which matches the ISO-8859-1 decoding
			// used for reading.
			out.writeBytes(document);
			out.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns PilzLoggingLevel constants that are handed to Logger.log, so PilzLoggingLevel must
	 * be a Level subclass.
	 */
	private PilzLoggingLevel convertLogLevel(int logLevel){
		
		PilzLoggingLevel javaLevel = null;
		
		switch(logLevel){
			case 1: 
			default:
				javaLevel = PilzLoggingLevel.DEBUG;
				break;
			case 2: 
				javaLevel = PilzLoggingLevel.INFO;
				break;
			case 3: 
				javaLevel = PilzLoggingLevel.WARNING;
				break;
			case 4: 
				javaLevel = PilzLoggingLevel.ERROR;
				break;
			case 5: 
				javaLevel = PilzLoggingLevel.FATAL;
				break;
		}
		return javaLevel;
	}
	
	/**
	 * Attaches a new handler built from the current fields. An IOException is rethrown as
	 * PilzLoggingException with code 3, the cause, a message and the file name; since no throws
	 * clause is declared, that exception type is unchecked.
	 */
	private void changeFileHandlerProperties(){
		
		try{
			_fh = new FileHandler(_outputFileName, _maxFileSize, _numberOfOutputFiles, true);
				_fh.setFormatter(new XMLLogFormatter());
				_logger.addHandler(_fh);
		}catch (IOException ioe){
			throw new PilzLoggingException(
					3, 
					ioe, 
					"Could not change properties for File handler", 
					_outputFileName);
		}
	}
	
	/**
	 * Demo run that constructs a logger, runs startup, writes one record at the default level and
	 * runs shutdown.
	 */
	public static void main(String[] args) {
		JavaLogger jl = new JavaLogger("somename");
		
		jl.startup();
		jl.log("a pointless message");
		jl.shutdown();	
	}
}
