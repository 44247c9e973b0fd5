package peltaZa.typeManagement;

import peltaZa.core.container.AcmeVector;
import peltaZa.errorManagement.AcmeError;

/**
 * The errors that a typecheck found, the first of them the cause of the others.
 */
public class TypecheckingErrorStack {

	private final AcmeVector errors = new AcmeVector();

	public void push(AcmeError error) {
		errors.addItem(error);
	}

	public AcmeVector getCausalErrors() {
		AcmeVector copy = new AcmeVector();
		copy.concatenate(errors);
		return copy;
	}

	/** Forgets the errors, before the next typecheck. */
	public void disconnect() {
		errors.removeAllItems();
	}
}
