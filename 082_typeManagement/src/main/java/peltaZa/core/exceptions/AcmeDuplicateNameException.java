package peltaZa.core.exceptions;

/**
 * A name that is already taken in its scope.
 */
public class AcmeDuplicateNameException extends AcmeIllegalNameException {

	private static final long serialVersionUID = 1L;

	public AcmeDuplicateNameException(String message) {
		super(message);
	}
}
