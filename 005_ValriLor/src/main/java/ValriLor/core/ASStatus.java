package ValriLor.core;

import ValriLor.ValriLorPlugin;

import org.eclipse.core.runtime.Status;

/**
 * A status of the ValriLor plug-in: its severity, code, message and the exception, if any.
 */
public class ASStatus extends Status {

	public ASStatus(int severity, int code, String message, Throwable exception) {
		super(severity, ValriLorPlugin.PLUGIN_ID, code, message, exception);
	}
}
