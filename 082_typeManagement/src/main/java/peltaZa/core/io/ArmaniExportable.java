package peltaZa.core.io;

import peltaZa.core.exceptions.AcmeException;

/**
 * An object that writes itself in Armani, the Acme language with design rules.
 */
public interface ArmaniExportable {

	void exportArmani(AcmeOutputStream out) throws AcmeException;
}
