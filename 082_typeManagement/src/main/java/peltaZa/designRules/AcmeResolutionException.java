package peltaZa.designRules;

import peltaZa.core.exceptions.AcmeException;
import peltaZa.errorManagement.AcmeError;

/**
 * A name of a design rule or analysis that names nothing in its scope, or a value of the wrong
 * kind for its operation; the error says where.
 */
public class AcmeResolutionException extends AcmeException {

	private static final long serialVersionUID = 1L;

	private final AcmeError error;

	public AcmeResolutionException(Object source, String message) {
		super(message);
		error = new AcmeError(source, message);
	}

	public AcmeError getError() {
		return error;
	}
}
