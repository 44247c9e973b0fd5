package com.dravera.ie.application.log;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Writes the provided log messages to the log file.
 * 
 */
public class ApplicationLogger implements IApplicationLogger {

	/**
	 * {@value #INFO} Log Level
	 */
	private static final String INFO = "INFO";
	/**
	 * {@value #WARN} Log Level
	 */
	private static final String WARN = "WARN";
	/**
	 * {@value #WARNING} Log Level
	 */
	private static final String WARNING = "WARNING";
	/**
	 * {@value #ERROR} Log Level
	 */
	private static final String ERROR = "ERROR";
	/**
	 * {@value #DEBUG} Log Level
	 */
	private static final String DEBUG = "DEBUG";

	/**
	 * The name of this logger class.
	 */
	private final String loggerClassName;
	/**
	 * The exception attached to the next error status.
	 */
	private Exception exception;
	/**
	 * Object of {@code ApplicationLogManager}
	 */
	private static ApplicationLogManager appManager;
	/**
	 * List of Log Levels provided as arguments.
	 */
	private String[] logLevels;

	/**
	 * <code>true</code> once the log levels have been read from the system
	 * properties.
	 */
	private boolean hasLogLevelsRead = false;

	/**
	 * Constructor to set the log class name inorder to implement further
	 * logging.
	 * 
	 * @param name
	 *            the Log class name.
	 */
	private ApplicationLogger(String name) {
		loggerClassName = name;
		// appManager is static, so each new logger replaces the manager that all loggers share.
		appManager = ApplicationLogManager.getLogManager();
	}

	/**
	 * Get the reference of this class.
	 * 
	 * @param name
	 *            the Log class object.
	 * @return this log class Object.
	 */
	public static ApplicationLogger getLogger(Class<?> name) {
		// A new instance is made on every call, so each one reads the "LogLevels" property again
		// on first use.
		ApplicationLogger appLogger = new ApplicationLogger(name.getName());
		return appLogger;
	}

	/**
	 * Writes Log message of Info with the provided message.
	 * 
	 * @param message
	 *            the message to be logged.
	 */
	@Override
	public void logInfo(final String message) {
		if (loggable(ILogLevel.INFO) && getAppManager() != null) {
			Status status = getStatus(ILogLevel.INFO, message);
			appManager.log(status);
		}
	}

	/**
	 * Creates the status for the given log level. Every status is created
	 * with the INFO severity.
	 * 
	 * @param info
	 *            LogLevel in order of severity of occurance.
	 * @param message
	 *            the message to be logged.
	 * @return status
	 */
	private Status getStatus(final int info, final String message) {
		Status status = null;
		// Every level maps to IStatus.INFO, so the written log shows no difference in severity
		// between levels; a level with no case here returns null.
		switch (info) {
		case ILogLevel.OK:
			status = new Status(IStatus.INFO, loggerClassName, message);
			break;
		case ILogLevel.INFO:
			status = new Status(IStatus.INFO, loggerClassName, message);
			break;
		case ILogLevel.WARNING:
			status = new Status(IStatus.INFO, loggerClassName, message);
			break;
		case ILogLevel.ERROR:
			// Only ERROR attaches the exception, which logError stores in a field just before this
			// call.
			status = new Status(IStatus.INFO, loggerClassName, message, exception);
			break;
		case ILogLevel.DEBUG:
			status = new Status(IStatus.INFO, loggerClassName, message);
			break;
		default:
			break;
		}
		return status;
	}

	/**
	 * Writes Log message of Error with the provided message.
	 * 
	 * @param message
	 *            the message to be logged.
	 */
	@Override
	public void logError(final String message, final Exception exception) {
		if (loggable(ILogLevel.ERROR) && getAppManager() != null) {
			// The field keeps the last exception after the call returns, and the instance is not
			// synchronized when shared between threads.
			this.exception = exception;
			Status status = getStatus(ILogLevel.ERROR, message);
			appManager.log(status);
		}
	}

	/**
	 * Writes Log message of Debug with the provided message.
	 * 
	 * @param message
	 *            the message to be logged.
	 */
	@Override
	public void logDebug(final String message) {
		if (loggable(ILogLevel.DEBUG) && getAppManager() != null) {
			Status status = getStatus(ILogLevel.DEBUG, message);
			appManager.log(status);
		}
	}

	/**
	 * Writes Log message of Warning with the provided message.
	 * 
	 * @param message
	 *            the message to be logged.
	 */
	@Override
	public void logWarning(final String message) {
		if (loggable(ILogLevel.WARNING) && getAppManager() != null) {
			Status status = getStatus(ILogLevel.WARNING, message);
			appManager.log(status);
		}
	}

	/**
	 * Checks that the given level should loggable or not based on the provided
	 * log levels.
	 * 
	 * @param level
	 *            the log level.
	 * @return true if the log level is a loggable, otherwise false.
	 */
	private boolean loggable(final int level) {
		// This call must come first, because it fills the logLevels field that
		// isApplicationDefinedLogLevel reads.
		String[] logLevels = getApplicationDefinedLogLevels();
		boolean isLoggable = false;
		switch (level) {
		case ILogLevel.OK:
			// With no "LogLevels" property set, OK, INFO and ERROR are logged and WARNING and
			// DEBUG are not; once the property is set, only the listed levels are logged.
			isLoggable = logLevels == null ? true : isApplicationDefinedLogLevel(level);
			break;
		case ILogLevel.INFO:
			isLoggable = logLevels == null ? true : isApplicationDefinedLogLevel(level);
			break;
		case ILogLevel.WARNING:
			isLoggable = logLevels == null ? false : isApplicationDefinedLogLevel(level);
			break;
		case ILogLevel.ERROR:
			isLoggable = logLevels == null ? true : isApplicationDefinedLogLevel(level);
			break;
		case ILogLevel.DEBUG:
			isLoggable = logLevels == null ? false : isApplicationDefinedLogLevel(level);
			break;
		default:
			break;
		}
		return isLoggable;
	}

	/**
	 * Verifies the given log level is loggable or not based on the provided
	 * log levels list.
	 * 
	 * @param level
	 *            the log level.
	 * @return true if provided log level exist in the provided log levels list,
	 *         otherwise it will return false.
	 */
	private boolean isApplicationDefinedLogLevel(final int level) {
		if (logLevels != null) {
			switch (level) {
			case ILogLevel.OK:
				// OK has no name of its own, so it is switched on by the INFO entry.
				for (String logInfo : logLevels) {
					if (logInfo.equalsIgnoreCase(INFO)) {
						return true;
					}
				}
				break;
			case ILogLevel.INFO:
				for (String logInfo : logLevels) {
					if (logInfo.equalsIgnoreCase(INFO)) {
						return true;
					}
				}
				break;
			case ILogLevel.WARNING:
				for (String logInfo : logLevels) {
					// Both "WARN" and "WARNING" turn on warnings, in any letter case.
					if (logInfo.equalsIgnoreCase(WARN) || logInfo.equalsIgnoreCase(WARNING)) {
						return true;
					}
				}
				break;
			case ILogLevel.ERROR:
				for (String logInfo : logLevels) {
					if (logInfo.equalsIgnoreCase(ERROR)) {
						return true;
					}
				}
				break;
			case ILogLevel.DEBUG:
				for (String logInfo : logLevels) {
					if (logInfo.equalsIgnoreCase(DEBUG)) {
						return true;
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * This method is called to read the log levels which should be written to
	 * log.
	 * 
	 * @return all log levels defined in the "LogLevels" system property,
	 *         separated by '|'.
	 */
	private String[] getApplicationDefinedLogLevels() {
		if (!hasLogLevelsRead) {
			String logLevel = System.getProperty("LogLevels");

			// Set before the emptiness check, so the property is read only once per logger
			// instance; if it is set or changed later, this logger never sees it.
			hasLogLevelsRead = true;

			if (logLevel != null && !logLevel.isEmpty()) {
				// Splits on a literal '|' (escaped, since split takes a regex), so "INFO|Debug"
				// gives {"INFO", "Debug"}; entries are not trimmed, so "INFO | DEBUG" matches
				// neither level.
				logLevels = logLevel.split("\\|");
				return logLevels;
			}
		}
		return logLevels;
	}

	/**
	 * Checks whether the Log Manager is set and return the reference.
	 * @return ApplicationLogManager reference
	 * 
	 */
	private Object getAppManager() {
		// Retried on every log call, so logging starts working once the manager exists, even if it
		// did not exist when the logger was made.
		if (appManager == null) {
			appManager = ApplicationLogManager.getLogManager();
		}

		if (appManager == null) {
			// While the manager is missing, this prints on every log call and the message is
			// dropped.
			System.out.println(" LogCreationError : Application log has not been initialized.");
		}
		return appManager;
	}
}
