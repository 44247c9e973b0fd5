package peltaZa.core.exceptions;

/**
 * A name that is not an Acme identifier.
 */
public class AcmeIllegalNameException extends AcmeException {

	private static final long serialVersionUID = 1L;

	public AcmeIllegalNameException(String message) {
		super(message);
	}
}
