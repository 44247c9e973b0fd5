package peltaZa.errorManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * A fault found in a design, with the object it was found on.
 */
public class AcmeError extends peltaZa.AcmeObject {

	public static final int ERROR = 0;

	private final Object source;

	private final String message;

	private final List causes = new ArrayList();

	public AcmeError(Object source, String message) {
		this.source = source;
		this.message = message;
	}

	public Object getSource() {
		return source;
	}

	public String getErrorMessage() {
		return message;
	}

	public int getMsgType() {
		return ERROR;
	}

	/** The errors that caused this one. */
	public peltaZa.core.container.AcmeEnumeration getCauses() {
		peltaZa.core.container.AcmeVector v = new peltaZa.core.container.AcmeVector();
		for (int i = 0; i < causes.size(); i++)
			v.addItem(causes.get(i));
		return v.enumerate();
	}

	public String toString() {
		return message;
	}
}
