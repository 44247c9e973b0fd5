/*
 * A command that detaches every element from a guide and takes the guide off its ruler, keeping
 * each element's alignment so undo can restore both.
 */
package ValriLor.ui.editors.diagram.ruler.commands;

import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;
import ValriLor.ui.editors.diagram.ruler.model.DiagramRuler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.gef.commands.Command;

import peltaZa.elements.AcmeElement;

/**
 * Removes a guide from its ruler, detaching its elements; undo attaches them again.
 */
public class DeleteGuideCommand extends Command {

	private final DiagramGuide guide;

	private final DiagramRuler ruler;

	private Map oldParts;

	public DeleteGuideCommand(DiagramGuide guide, DiagramRuler ruler) {
		super("Delete guide");
		this.guide = guide;
		this.ruler = ruler;
	}

	public void execute() {
		// The map is copied first because detachElement removes entries from the guide's own map
		// while this loop runs over it.
		oldParts = new HashMap(guide.getMap());
		for (Iterator it = oldParts.keySet().iterator(); it.hasNext();) {
			guide.detachElement((AcmeElement) it.next());
		}
		ruler.removeGuide(guide);
	}

	public void undo() {
		// The guide returns to the ruler before the elements are reattached; each element gets its
		// saved alignment, e.g. 1 puts it bottom or right again.
		ruler.addGuide(guide);
		for (Iterator it = oldParts.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			guide.attachElement((AcmeElement) entry.getKey(), ((Integer) entry.getValue()).intValue());
		}
	}
}
