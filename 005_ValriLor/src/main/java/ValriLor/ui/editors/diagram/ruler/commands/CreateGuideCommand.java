/*
 * A command that adds a guide at a fixed position to a ruler; undo removes that same guide again.
 */
package ValriLor.ui.editors.diagram.ruler.commands;

import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;
import ValriLor.ui.editors.diagram.ruler.model.DiagramRuler;

import org.eclipse.gef.commands.Command;

/**
 * Adds a guide at a position of a ruler.
 */
public class CreateGuideCommand extends Command {

	private final DiagramRuler ruler;

	private final int position;

	private DiagramGuide guide;

	public CreateGuideCommand(DiagramRuler ruler, int position) {
		super("Create guide");
		this.ruler = ruler;
		this.position = position;
	}

	public void execute() {
		// The guide is built only on the first execute, so redo re-adds the same object; its
		// orientation flag is the opposite of the ruler's.
		if (guide == null) {
			guide = new DiagramGuide(!ruler.isHorizontal());
		}
		guide.setPosition(position);
		ruler.addGuide(guide);
	}

	public void undo() {
		ruler.removeGuide(guide);
	}
}
