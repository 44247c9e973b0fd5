package ValriLor.model;

import java.util.Iterator;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.elements.AcmeDesign;

import org.eclipse.gef.commands.CompoundCommand;

/**
 * Model commands run and undone as one.
 */
public class ModelCompoundCommand extends CompoundCommand {

	public ModelCompoundCommand(String label) {
		super(label);
	}

	/** Runs the commands on the command stack of the design, where they are undone as one. */
	public void execute(AcmeDesign design) {
		ValriLorChangeManager.globalChangeManager.getCommandStack(design).execute(this);
	}

	/** Throws the first error that stopped one of the commands, if there was one. */
	public void checkError() throws Exception {
		for (Iterator it = getCommands().iterator(); it.hasNext();) {
			Object command = it.next();
			if (command instanceof ModelCommand) {
				((ModelCommand) command).checkError();
			}
		}
	}
}
