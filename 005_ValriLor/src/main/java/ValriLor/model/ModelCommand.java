package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.elements.AcmeDesign;

import org.eclipse.gef.commands.Command;

/**
 * A change of the Acme model that can be undone: its kind (one of the request strings of its
 * class) and the error, if any, that stopped it while it ran.
 */
public class ModelCommand extends Command {

	private String _kind;

	/** Why the command failed when it ran, or null. */
	protected Exception _errorReason;

	public ModelCommand(String label) {
		super(label);
	}

	public String getKind() {
		return _kind;
	}

	public void setKind(String kind) {
		_kind = kind;
	}

	/** Runs the command on the command stack of the design, where it can be undone. */
	public void execute(AcmeDesign design) {
		ValriLorChangeManager.globalChangeManager.getCommandStack(design).execute(this);
	}

	/** Throws the error that stopped the command when it ran, if there was one. */
	public void checkError() throws Exception {
		if (_errorReason != null) {
			throw _errorReason;
		}
	}
}
