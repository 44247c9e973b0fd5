package peltaZa.core.exceptions;

/**
 * A rule of the Acme model was broken by an operation on a design.
 */
public class AcmeException extends Exception {

	private static final long serialVersionUID = 1L;

	public AcmeException(String message) {
		super(message);
	}
}
