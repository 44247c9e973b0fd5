package ValriLor.core.resource;

import peltaZa.armaniParser.ParseError;
import peltaZa.core.exceptions.AcmeException;

import org.eclipse.core.runtime.CoreException;

/**
 * A workspace resource of ValriLor (a design, a family or a visual style file).
 */
public interface IASResource {

	/** Reads the resource again from its file. */
	void reload() throws CoreException, ParseError, AcmeException;

	/** Lets go of what the resource holds and takes it out of the model. */
	void dispose();
}
