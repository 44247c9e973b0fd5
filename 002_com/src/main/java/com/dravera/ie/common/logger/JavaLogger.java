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
import java.io.InputStreamReader;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes log records as XML through java.util.logging. A single output file is trimmed once it
 * nears its size limit, and log files are rewritten with an XML header on startup and shutdown.
 */
public class JavaLogger extends APilzActiveComponent implements JavaLoggerMBean
{

    /**
     * The logger
     */
    public static Logger _logger;

    /**
     * The file handler
     */
    private static FileHandler fileHandler;

    /**
     * The number of output files
     */
    private int numberOutputFiles;

    /**
     * The maximum file size
     */
    private int maxFileSize = DEFAULT_MAX_FILE_SIZE;

    /**
     * The log level
     */
    private int logLevel;

    /**
     * The output file name
     */
    private String outputFileName;

    /**
     * The logger performance
     */
    private int performance;

    /**
     * The margin for the file size before it is trimmed
     */
    private static final int FILE_SIZE_MARGIN = 600;

    /**
     * The default max file size.
     */
    private static final int DEFAULT_MAX_FILE_SIZE = 30072;

    /**
     * The default logging level
     */
    private static final int DEFAULT_LOG_LEVEL = 1;

    /**
     * The default number of output files required
     */
    private static final int DEFAULT_NUMBER_OUTPUT_FILES = 1;

    /**
     * The maximum number of records to be removed if performance is high
     */
    private static final int RECORDS_REMOVED_HIGH_PERFORMANCE = 10;

    /**
     * The maximum number of records to be removed if performance is low
     */
    private static final int RECORDS_REMOVED_LOW_PERFORMANCE = 5;

    /**
     * The default output file name
     */
    private static final String DEFAULT_OUTPUT_FILE_NAME = "PilzLoggerOutput.xml";

    /**
     * The XML header that should be used
     */
    private static final String XML_HEADER = "\n<?xml version='1.0' encoding = 'ISO-8859-1' ?>\n";

    /**
     * The next two lines provide the tags for the 'show to user' functionality.
     */
    private static final String DISPLAY_TO_USER_OPEN_TAG = "<displayToUser>";

    /**
     * @see JavaLogger#DISPLAY_TO_USER_OPEN_TAG
     */
    private static final String DISPLAY_TO_USER_CLOSE_TAG = "</displayToUser>";

    /**
     * Default constructor
     * 
     * @param name
     *            the name of the logger. Delegated to APilzActiveComponent
     */
    public JavaLogger(String name)
    {
        super(name);
        // Append mode keeps existing records across restarts; without it each run would truncate
        // the log.
        boolean append = true;
        try
        {
            _logger = Logger.getLogger(name);
            // This runs before restoreDefaults could set any fields, so the handler uses the field
            // values as they are at construction time. A failure is printed and leaves the handler
            // unset.
            fileHandler = new FileHandler(outputFileName, maxFileSize, numberOutputFiles, append);
            fileHandler.setFormatter(new XMLLogFormatter());
            _logger.addHandler(fileHandler);
            // The Logger itself accepts every level; the level chosen by each call is the only
            // filter applied.
            _logger.setLevel(Level.ALL);
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * @see com.dravera.ie.common.runtime.APilzActiveComponent#restoreDefaults()
     */
    @Override
    public void restoreDefaults()
    {
        super.restoreDefaults();

        // Set the number of output files
        numberOutputFiles = DEFAULT_NUMBER_OUTPUT_FILES;

        // Set the log level
        logLevel = DEFAULT_LOG_LEVEL;

        // Set the output file name
        outputFileName = DEFAULT_OUTPUT_FILE_NAME;

        // Set the maximum file size
        maxFileSize = DEFAULT_MAX_FILE_SIZE;

        // Set the performance
        performance = HIGHER_PERFORMANCE_LOW_MAINTAINANCE;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#setLogLevel(int)
     */
    @Override
    public void setLogLevel(int logLevel)
    {
        this.logLevel = logLevel;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#getLogLevel()
     */
    @Override
    public int getLogLevel()
    {
        return logLevel;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#setPerformance(int)
     */
    @Override
    public void setPerformance(int performance)
    {
        this.performance = performance;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#getPerformance()
     */
    @Override
    public int getPerformance()
    {
        return performance;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#getOutputFileName()
     */
    @Override
    public String getOutputFileName()
    {
        return outputFileName;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#setOutputFileName(java.lang.String)
     */
    @Override
    public void setOutputFileName(String outputFileName)
    {
        this.outputFileName = outputFileName;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#getMaxFileSize()
     */
    @Override
    public int getMaxFileSize()
    {
        return maxFileSize;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#setMaxFileSize(int)
     */
    @Override
    public void setMaxFileSize(int maxFileSize)
    {
        this.maxFileSize = maxFileSize;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#getNumberOutputFiles()
     */
    @Override
    public int getNumberOutputFiles()
    {
        return numberOutputFiles;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#setNumberOutputFiles(int)
     */
    @Override
    public void setNumberOutputFiles(int numberOutputFiles)
    {
        this.numberOutputFiles = numberOutputFiles;
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(java.lang.String,boolean)
     */
    @Override
    public void log(String message, boolean allowedToShowToUser)
    {
        // Every record carries a displayToUser tag, for example
        // "<displayToUser>true</displayToUser>text", so readers can tell which entries may be
        // shown.
        message = makeDisplayToUserTag(allowedToShowToUser) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.String,boolean)
     */
    @Override
    public void log(int logLevel, String message, boolean allowedToShowToUser)
    {
        message = makeDisplayToUserTag(allowedToShowToUser) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(java.lang.Object,boolean)
     */
    @Override
    public void log(Object message, boolean allowedToShowToUser)
    {
        String additionalInfo = makeDisplayToUserTag(allowedToShowToUser);
        // The tag is prefixed to the object text, as in the other overloads.
        _logger.log(toPilzLoggingLevel(logLevel), additionalInfo + message.toString());

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.Object,boolean)
     */
    @Override
    public void log(int logLevel, Object message, boolean allowedToShowToUser)
    {
        String additionalInfo = makeDisplayToUserTag(allowedToShowToUser);
        _logger.log(toPilzLoggingLevel(logLevel), additionalInfo + message.toString());

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.String,java.lang.Object[],boolean)
     */
    @Override
    public void log(int logLevel, String message, Object[] params, boolean allowedToShowToUser)
    {
        message = makeDisplayToUserTag(allowedToShowToUser) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message, params);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.String,java.lang.Object,boolean)
     */
    @Override
    public void log(int logLevel, String message, Object parameter, boolean allowedToShowToUser)
    {
        message = makeDisplayToUserTag(allowedToShowToUser) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message, parameter);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#logp(int,java.lang.String,java.lang.String,java.lang.String,boolean)
     */
    @Override
    public void logp(int logLevel, String sourceClass, String sourceMethod, String message, boolean allowedToShowToUser)
    {
        message = makeDisplayToUserTag(allowedToShowToUser) + message;

        // In this overload the trim runs before the record is written, not after as in most
        // overloads.
        trimLogFileIfFull();
        _logger.logp(toPilzLoggingLevel(logLevel), sourceClass, sourceMethod, message);
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#logp(int,java.lang.String,java.lang.String,java.lang.String,java.lang.Object,boolean)
     */
    @Override
    public void logp(int logLevel, String sourceClass, String sourceMethod, String message, Object parameter,
            boolean allowedToShowToUser)
    {
        message = makeDisplayToUserTag(allowedToShowToUser) + message;
        _logger.logp(toPilzLoggingLevel(logLevel), sourceClass, sourceMethod, message, parameter);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#logp(int,java.lang.String,java.lang.String,java.lang.String,java.lang.Object[],boolean)
     */
    @Override
    public void logp(int logLevel, String sourceClass, String sourceMethod, String message, Object[] parameter,
            boolean allowedToShowToUser)
    {
        message = makeDisplayToUserTag(allowedToShowToUser) + message;

        _logger.logp(toPilzLoggingLevel(logLevel), sourceClass, sourceMethod, message, parameter);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(java.lang.String)
     */
    @Override
    public void log(String message)
    {
        message = makeDisplayToUserTag(false) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.String)
     */
    @Override
    public void log(int logLevel, String message)
    {
        message = makeDisplayToUserTag(false) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(java.lang.Object)
     */
    @Override
    public void log(Object message)
    {
        String additionalInfo = makeDisplayToUserTag(false);
        // Here the tag is the message and the object text is passed as a parameter, so it only
        // shows where a formatter substitutes {0}.
        _logger.log(toPilzLoggingLevel(logLevel), additionalInfo, message.toString());

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.Object)
     */
    @Override
    public void log(int logLevel, Object message)
    {
        String additionalInfo = makeDisplayToUserTag(false);

        _logger.log(toPilzLoggingLevel(logLevel), additionalInfo, message.toString());

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.String,java.lang.Object[])
     */
    @Override
    public void log(int logLevel, String message, Object[] params)
    {
        message = makeDisplayToUserTag(false) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message, params);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#log(int,java.lang.String,java.lang.Object)
     */
    @Override
    public void log(int logLevel, String message, Object parameter)
    {
        message = makeDisplayToUserTag(false) + message;
        _logger.log(toPilzLoggingLevel(logLevel), message, parameter);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#logp(int,java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public void logp(int logLevel, String sourceClass, String sourceMethod, String message)
    {
        message = makeDisplayToUserTag(false) + message;

        trimLogFileIfFull();
        _logger.logp(toPilzLoggingLevel(logLevel), sourceClass, sourceMethod, message);
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#logp(int,java.lang.String,java.lang.String,java.lang.String,java.lang.Object)
     */
    @Override
    public void logp(int logLevel, String sourceClass, String sourceMethod, String message, Object parameter)
    {
        message = makeDisplayToUserTag(false) + message;
        _logger.logp(toPilzLoggingLevel(logLevel), sourceClass, sourceMethod, message, parameter);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * @see com.dravera.ie.common.logger.ILogger#logp(int,java.lang.String,java.lang.String,java.lang.String,java.lang.Object[])
     */
    @Override
    public void logp(int logLevel, String sourceClass, String sourceMethod, String message, Object[] parameter)
    {
        message = makeDisplayToUserTag(false) + message;

        _logger.logp(toPilzLoggingLevel(logLevel), sourceClass, sourceMethod, message, parameter);

        // trim the log file if it is full
        trimLogFileIfFull();
    }

    /**
     * Check to see if the log file used for the logger is full.
     */
    private void trimLogFileIfFull()
    {
        // first check if we have exceeded the file size
        if (((getNumberOutputFiles() == 1) || (getNumberOutputFiles() == 0))
                && (new File(getOutputFileName()).length() > (getMaxFileSize() - FILE_SIZE_MARGIN)))
        {
            removeOldRecords(getOutputFileName());
        }
    }

    /**
     * Method to remove records starting from the head position of a log file
     * 
     * @param startingPoint
     *            the starting point from which to remove records from the file
     */
    private void removeOldRecords(String startingPoint)
    {
        // if performance set to high then delete that set number of records,
        // else use the default
        if (performance == HIGHER_PERFORMANCE_LOW_MAINTAINANCE)
        {
            // RecordRemover does its work in its constructor, so the new instance is not kept.
            new RecordRemover(startingPoint, RECORDS_REMOVED_HIGH_PERFORMANCE);
        }
        else
        {
            new RecordRemover(startingPoint, RECORDS_REMOVED_LOW_PERFORMANCE);
        }
    }

    /**
     * Method to create a start & close tag for the allowed to show to user
     * 
     * @param allowedToShowToUser
     *            boolean if true the log entry is be allowed to be shown to the
     *            user
     * @return Stringified version of the open tag with value and closing tag
     */
    private String makeDisplayToUserTag(boolean allowedToShowToUser)
    {
        StringBuffer sb = new StringBuffer(DISPLAY_TO_USER_OPEN_TAG);

        if (allowedToShowToUser)
        {
            sb.append("true");
        }
        else
        {
            sb.append("false");
        }

        sb.append(DISPLAY_TO_USER_CLOSE_TAG);

        return sb.toString();
    }

    /**
     * @see com.dravera.ie.common.runtime.APilzActiveComponent#startup()
     */
    @Override
    public void startup()
    {
        trimLogFileIfFull();
        validateLogFile(outputFileName);

        // FileHandler names rotated files by appending a generation number, so the files name.0 up
        // to name.(n-1) are checked as well.
        for (int q = 0; q < numberOutputFiles; q++)
        {
            validateLogFile(outputFileName + "." + q);
        }

        // Reopen the file handler if a previous shutdown closed it
        if (fileHandler == null)
        {
            try
            {
                fileHandler = new FileHandler(outputFileName, maxFileSize, numberOutputFiles, true);
                fileHandler.setFormatter(new XMLLogFormatter());
                _logger.addHandler(fileHandler);
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        }

        // Call the superclass startup() method
        super.startup();
    }

    /**
     * @see com.dravera.ie.common.runtime.APilzActiveComponent#shutdown()
     */
    @Override
    public void shutdown()
    {
        trimLogFileIfFull();
        validateLogFile(outputFileName);

        for (int q = 0; q < numberOutputFiles; q++)
        {
            validateLogFile(outputFileName + "." + q);
        }

        // Closed after the files are rewritten, so its tail closes the log element
        if (fileHandler != null)
        {
            _logger.removeHandler(fileHandler);
            fileHandler.close();
            fileHandler = null;
        }

        // Call the superclass shutdown() method
        super.shutdown();
    }

    /**
     * Method to validate the format of a particular log file and to re-write it
     * if it exists
     * 
     * @param fileName
     *            the name of the file to work with
     */
    private void validateLogFile(String fileName)
    {
        // the document that represents the logger file
        Document logDocument = null;
        File logFile = new File(fileName);

        // if the log file exists, re-write it in a valid format
        if (logFile.exists())
        {
            // The file is rewritten whether or not it parses; the parse result itself is not used.
            try
            {
                // create a document from the log file
                logDocument = new Document(logFile);
                rewriteLogFile(logFile);
            }
            catch (ParseException pe)
            {
                // the file is not valid XML.
                // Re-write the file
                rewriteLogFile(logFile);
            }
        }

    }

    /**
     * Method to re-write a log file with the XML header and the opening log
     * tag, keeping its records
     * 
     * @param file
     *            the file to work on
     */
    private void rewriteLogFile(File file)
    {
        // read in the file to read/write from
        try
        {
            DataInputStream dataIn = new DataInputStream(new BufferedInputStream(
                    new FileInputStream(file)));
            BufferedReader readIn = new BufferedReader(new InputStreamReader(dataIn, "ISO-8859-1"));

            // the header that the file should have of it is to conform to valid
            // XML format
            String validXMLHeader = XML_HEADER;

            // the ending of the log file in XML terms
            String logEnd = "</log>";

            // the start of the outer tag of the file
            String outerLogStart = "<log>";

            // the string to hold all of the records
            String recordString = new String();

            int totalFileLength = 0;

            // we want to read in the file from the required point
            String nextLine = "";

            // read in each line
            while ((nextLine = readIn.readLine()) != null)
            {
                boolean rewriteLine = false;

                // Old header, <log> and </log> lines are dropped so each rewrite holds exactly one
                // header and one opening tag.
                if (nextLine.startsWith("<?xml") || nextLine.startsWith(outerLogStart)
                        || nextLine.startsWith(logEnd))
                {
                    rewriteLine = true;
                }

                // Strips a trailing </log> from a record line so the closing tag is not
                // duplicated. No closing tag is written back.
                if (nextLine.endsWith("</log>"))
                {
                    int endIndex = nextLine.indexOf("</log>");
                    nextLine = nextLine.substring(0, endIndex);
                }

                if (!rewriteLine)
                {
                    recordString += nextLine + "\n";
                }

            }

            dataIn.close();

            String wholeFile = validXMLHeader + "\n" + outerLogStart + "\n" + recordString;
            // trim() removes the leading newline of XML_HEADER, so the file starts with "<?xml".
            wholeFile = wholeFile.trim();

            // write the data to the log file, more is removed if
            // necessary
            DataOutputStream writeOut = new DataOutputStream(
                    new BufferedOutputStream(new FileOutputStream(file)));
            // writeBytes keeps only the low byte of each char, which matches the ISO-8859-1
            // encoding the header declares.
            writeOut.writeBytes(wholeFile);
            writeOut.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Method to return the logging level
     * 
     * @param level
     *            the logging level
     * @return PilzLoggingLevel the logging level
     */
    private PilzLoggingLevel toPilzLoggingLevel(int level)
    {
        PilzLoggingLevel loggingLevel = null;

        // Levels 1 to 5 map to DEBUG through FATAL. Any other value uses the default level.
        switch (level)
        {
            case 1:
                loggingLevel = PilzLoggingLevel.DEBUG;
                break;
            case 2:
                loggingLevel = PilzLoggingLevel.INFO;
                break;
            case 3:
                loggingLevel = PilzLoggingLevel.WARNING;
                break;
            case 4:
                loggingLevel = PilzLoggingLevel.ERROR;
                break;
            case 5:
                loggingLevel = PilzLoggingLevel.FATAL;
                break;
            default:
                loggingLevel = toPilzLoggingLevel(DEFAULT_LOG_LEVEL);
                break;
        }

        return loggingLevel;
    }

    /**
     * Smoke run: it creates a logger, starts it, logs once and shuts it down.
     */
    public static void main(String[] args)
    {
        JavaLogger logger = new JavaLogger("somename");
        logger.startup();
        logger.log("a pointless message");
        logger.shutdown();
    }

}
