package com.dravera.ie.application.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.IStatus;

/**
 * Owns the application's log file; {@link ApplicationLogger} writes its
 * statuses through the manager that {@link #createLogFile(String, String)}
 * made.
 */
public class ApplicationLogManager {

	/**
	 * The one manager, <code>null</code> until the log file is created.
	 */
	private static ApplicationLogManager logManager;

	/**
	 * The log file.
	 */
	private final File logFile;

	private ApplicationLogManager(File logFile) {
		this.logFile = logFile;
	}

	/**
	 * Creates (or reuses) the log file {@code <name>.log} in the given folder
	 * and makes it the application log.
	 * 
	 * @param name
	 *            the log name.
	 * @param folder
	 *            the folder of the log files.
	 * @throws ApplicationLogException
	 *             if the file can't be created.
	 */
	public static synchronized void createLogFile(String name, String folder) throws ApplicationLogException {
		File dir = new File(folder);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new ApplicationLogException("Log folder can't be created: " + dir); //$NON-NLS-1$
		}
		File file = new File(dir, name + ".log"); //$NON-NLS-1$
		try {
			file.createNewFile();
		} catch (IOException e) {
			throw new ApplicationLogException("Log file can't be created: " + file + " " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		logManager = new ApplicationLogManager(file);
	}

	/**
	 * @return the manager, or <code>null</code> before the log file is
	 *         created.
	 */
	public static ApplicationLogManager getLogManager() {
		return logManager;
	}

	/**
	 * Appends the status to the log file.
	 * 
	 * @param status
	 *            the status to write.
	 */
	public synchronized void log(IStatus status) {
		if (status == null) {
			return;
		}
		try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
			out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " //$NON-NLS-1$ //$NON-NLS-2$
					+ status.getPlugin() + " " + status.getMessage()); //$NON-NLS-1$
			if (status.getException() != null) {
				status.getException().printStackTrace(out);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
