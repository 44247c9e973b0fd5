/*
 * A command that shifts a guide by a delta, with undo subtracting the same delta: a guide at 100
 * moved by 15 goes to 115, then back to 100.
 */
package ValriLor.ui.editors.diagram.ruler.commands;

import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;

import org.eclipse.gef.commands.Command;

/**
 * Moves a guide by an offset.
 */
public class MoveGuideCommand extends Command {

	private final DiagramGuide guide;

	private final int positionDelta;

	public MoveGuideCommand(DiagramGuide guide, int positionDelta) {
		super("Move guide");
		this.guide = guide;
		this.positionDelta = positionDelta;
	}

	public void execute() {
		guide.setPosition(guide.getPosition() + positionDelta);
	}

	public void undo() {
		guide.setPosition(guide.getPosition() - positionDelta);
	}
}
