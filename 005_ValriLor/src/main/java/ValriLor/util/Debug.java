package ValriLor.util;

import ValriLor.ValriLorPlugin;

import java.io.IOException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The log of the editor, set up from the debugging preferences: level, entry pattern, and a
 * rolling log file in the plug-in's state folder.
 */
public class Debug {

	private static Logger log;

	public static Logger getLog() {
		if (log == null) {
			reset();
		}
		return log;
	}

	/** Sets the log up again from the preferences (defaults outside the workbench). */
	public static void reset() {
		log = Logger.getLogger("ValriLor");
		log.removeAllAppenders();
		log.setAdditivity(false);
		String level = "WARN";
		String pattern = "%d{yyyy-MM-dd HH:mm:ss.SSS} [%t] %p %c %x - %m%n";
		ValriLorPlugin plugin = ValriLorPlugin.getDefault();
		if (plugin != null) {
			IPreferenceStore store = plugin.getPreferenceStore();
			level = store.getString("Debugging.Level");
			pattern = store.getString("Debugging.LogPattern");
			try {
				RollingFileAppender file = new RollingFileAppender(new PatternLayout(pattern),
						plugin.getStateLocation().append(store.getString("Debugging.LogFile")).toOSString());
				file.setMaximumFileSize(store.getInt("Debugging.MaxSize") * 1024L);
				file.setMaxBackupIndex(store.getInt("Debugging.MaxBackups"));
				log.addAppender(file);
			} catch (IOException e) {
				log.addAppender(new ConsoleAppender(new PatternLayout(pattern)));
			}
		} else {
			log.addAppender(new ConsoleAppender(new PatternLayout(pattern), ConsoleAppender.SYSTEM_ERR));
		}
		log.setLevel("NONE".equals(level) ? Level.OFF : Level.toLevel(level, Level.WARN));
	}

	public static void traceln(Object message) {
		getLog().debug(message);
	}

	public static void diagnoseln(Object message) {
		getLog().info(message);
	}

	public static void warnln(Object message) {
		getLog().warn(message);
	}

	public static void errorln(Object message) {
		if (message instanceof Throwable) {
			getLog().error(((Throwable) message).getMessage(), (Throwable) message);
		} else {
			getLog().error(message);
		}
	}
}
