package peltaZa.errorManagement;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeVector;

/**
 * Collects the errors found while a design is parsed, resolved and checked.
 */
public class AcmeErrorManager {

	private static final AcmeVector errors = new AcmeVector();

	public static void clearAllErrors() {
		errors.removeAllItems();
	}

	public static void errorDetected(AcmeError error) {
		errors.addItem(error);
	}

	/** Forgets the errors found on the source, before it is checked again. */
	public static void clearErrorsOf(Object source) {
		AcmeEnumeration e = errors.enumerate();
		while (e.moreItems()) {
			AcmeError error = (AcmeError) e.getNextItem();
			if (error.getSource() == source)
				errors.removeItem(error);
		}
	}

	public static AcmeEnumeration getErrors() {
		return errors.enumerate();
	}

	public static int getNumErrorsReported() {
		return errors.getSize();
	}
}
