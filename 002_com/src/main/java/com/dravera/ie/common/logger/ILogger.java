package com.dravera.ie.common.logger;

/**
 * Interface definition for a logger.
 */
public interface ILogger extends IPilzLevels
{

    /**
     * Holds the process-wide logger. getInstance is synchronized, so threads calling it at
     * first use share a single JavaLogger.
     */
    public static class Singleton
    {

        /**
         * The default instance of the class
         */
        public static ILogger theLogger = null;

        /**
         * The name of the Java Pilz XML logger
         */
        public static final String LOGGER_COMPONENT_NAME = "Pilz_Java_XML_Logger";

        /**
         * Method to return the instance of the class
         * 
         * @return ILogger the instance of the class
         */
        public static synchronized ILogger getInstance()
        {
            if (theLogger == null)
            {
                // The JavaLogger is created here but not started; callers must call startup() to
                // run the log-file checks.
                theLogger = new JavaLogger(LOGGER_COMPONENT_NAME);
            }

            return theLogger;
        }

        /**
         * Package-private so tests in this package can force a fresh logger on the next
         * getInstance call.
         */
        static void resetInstance()
        {
            theLogger = null;
        }

    }

    /**
     * The performance constant for the logger to use the minimum possible
     * memory
     */
    int LOWER_PERFORMANCE_HIGH_MAINTAINANCE = 0;

    /**
     * The performance constant for the logger to use the maximum possible
     * memory
     */
    int HIGHER_PERFORMANCE_LOW_MAINTAINANCE = 1;

    /**
     * Method to specify the number of output files to produce
     * 
     * @param numberOutputFiles
     *            the number of output files the logger should produce
     */
    void setNumberOutputFiles(int numberOutputFiles);

    /**
     * Method to return the number of output files that can be produced
     * 
     * @return int the number of output files that can be produced
     */
    int getNumberOutputFiles();

    /**
     * Method to specify the level of logging that should be carried out
     * 
     * @param logLevel
     *            the level of logging that should be carried out
     */
    void setLogLevel(int logLevel);

    /**
     * Method to return the level of logging that is to be carried out
     * 
     * @return int the level of logging that is to be carried out
     */
    int getLogLevel();

    /**
     * Method to set the name of the output file
     * 
     * @param name
     *            the name of the output file
     */
    void setOutputFileName(String name);

    /**
     * Method to return the name of the output file
     * 
     * @return String the name of the output file
     */
    String getOutputFileName();

    /**
     * Method to set the maximum size of the output file
     * 
     * @param size
     *            the maximum size of the output file
     */
    void setMaxFileSize(int size);

    /**
     * Method to return the maximum size of the output file
     * 
     * @return int the maximum size of the output file
     */
    int getMaxFileSize();

    /**
     * Method to log a string message
     * 
     * @param message
     *            the string message to log
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void log(String message, boolean allowedToShowToUser);

    /**
     * Method to log a string message with a specified level
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void log(int level, String message, boolean allowedToShowToUser);

    /**
     * Method to log an object message
     * 
     * @param message
     *            the object message to log
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void log(Object message, boolean allowedToShowToUser);

    /**
     * Method to log a object message with a specified level
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void log(int level, Object message, boolean allowedToShowToUser);

    /**
     * Method to log a parameterized string message with a specified level
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     * @param parameter
     *            the parameter for the string message
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void log(int level, String message, Object parameter, boolean allowedToShowToUser);

    /**
     * Method to log a parameterized string message with a specified level
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     * @param parameters
     *            the parameters for the string message
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void log(int level, String message, Object[] parameters, boolean allowedToShowToUser);

    /**
     * Method to log a precise parameterized string message with a specified
     * level
     * 
     * @param level
     *            the level of the message to log
     * @param sourceClass
     *            the source class that is preparing the logging message
     * @param sourceMethod
     *            the method that is preparing the logging message
     * @param message
     *            the string message to log
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void logp(int level, String sourceClass, String sourceMethod, String message, boolean allowedToShowToUser);

    /**
     * Method to log a precise parameterized string message with a specified
     * level
     * 
     * @param level
     *            the level of the message to log
     * @param sourceClass
     *            the source class that is preparing the logging message
     * @param sourceMethod
     *            the method that is preparing the logging message
     * @param message
     *            the string message to log
     * @param parameter
     *            the parameter for the string message
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void logp(int level, String sourceClass, String sourceMethod, String message, Object parameter, boolean allowedToShowToUser);

    /**
     * Method to log a precise parameterized string message with a specified
     * level
     * 
     * @param level
     *            the level of the message to log
     * @param sourceClass
     *            the source class that is preparing the logging message
     * @param sourceMethod
     *            the method that is preparing the logging message
     * @param message
     *            the string message to log
     * @param parameters
     *            the parameters for the string message
     * @param allowedToShowToUser
     *            If true the user will be allowed to view this Log entry.
     */
    void logp(int level, String sourceClass, String sourceMethod, String message, Object[] parameters, boolean allowedToShowToUser);

    /**
     * Method to log a string message with an undefined log level. In this case
     * the level applied will be the default logging level. The entry will not
     * be viewable by the user.
     * 
     * @param message
     *            the string message to log
     */
    void log(String message);

    /**
     * Method to log a string message with a specified level. The entry will not
     * be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     */
    void log(int level, String message);

    /**
     * Method to log an object message with an undefined log level. In this case
     * the level applied will be the default logging level. The entry will not
     * be viewable by the user.
     * 
     * @param message
     *            the object message to log
     */
    void log(Object message);

    /**
     * Method to log a object message with a specified level. The entry will not
     * be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     */
    void log(int level, Object message);

    /**
     * Method to log a parameterized string message with a specified level. The
     * entry will not be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     * @param parameter
     *            the parameter for the string message
     */
    void log(int level, String message, Object parameter);

    /**
     * Method to log a parameterized string message with a specified level. The
     * entry will not be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param message
     *            the string message to log
     * @param parameters
     *            the parameters for the string message
     */
    void log(int level, String message, Object[] parameters);

    /**
     * Method to log a precise parameterized string message with a specified
     * level. The entry will not be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param sourceClass
     *            the source class that is preparing the logging message
     * @param sourceMethod
     *            the method that is preparing the logging message
     * @param message
     *            the string message to log
     */
    void logp(int level, String sourceClass, String sourceMethod, String message);

    /**
     * Method to log a precise parameterized string message with a specified
     * level. The entry will not be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param sourceClass
     *            the source class that is preparing the logging message
     * @param sourceMethod
     *            the method that is preparing the logging message
     * @param message
     *            the string message to log
     * @param parameter
     *            the parameter for the string message
     */
    void logp(int level, String sourceClass, String sourceMethod, String message, Object parameter);

    /**
     * Method to log a precise parameterized string message with a specified
     * level. The entry will not be viewable by the user.
     * 
     * @param level
     *            the level of the message to log
     * @param sourceClass
     *            the source class that is preparing the logging message
     * @param sourceMethod
     *            the method that is preparing the logging message
     * @param message
     *            the string message to log
     * @param parameters
     *            the parameters for the string message
     */
    void logp(int level, String sourceClass, String sourceMethod, String message, Object[] parameters);

    /**
     * Method to shutdown the logger
     */
    void shutdown();

    /**
     * Method to start the logger
     */
    void startup();

    /**
     * Method to set the performance of the log
     * 
     * @param performance
     *            how much memory the logger is to use to record logging
     *            information
     */
    void setPerformance(int performance);

    /**
     * Method to return the performance of the logger
     * 
     * @return int the performance of the logger
     */
    int getPerformance();
}
