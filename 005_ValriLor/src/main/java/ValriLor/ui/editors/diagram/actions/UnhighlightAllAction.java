/*
 * Clears highlighting across the whole diagram. It walks every element of the editor's system and
 * sets each element figure's transparency back to 100, then turns the editor's highlight mode off.
 * The action is enabled only while highlight mode is on.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.RoleView;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;
import peltaZa.tools.GraphWalker;
import peltaZa.tools.WalkerElementOperation;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.jface.action.Action;

public class UnhighlightAllAction extends Action {
	private DiagramEditor _editor;
	public static final String ID = "$UnHighlightAll$";
	public UnhighlightAllAction(DiagramEditor editor) {
		_editor = editor;
		setId(ID);
		setText("Unhighlight all");
	}
	public void run() {
		WalkerElementOperation op = new WalkerElementOperation() { // use this to do something for every element                  
			public void doElementOp(AcmeElement elt) {
				// Systems and groups are skipped; for these no figure transparency is reset.
				if(elt instanceof AcmeSystem || elt instanceof AcmeGroup)
					return;
				// The cast assumes that any edit part the editor returns is a GraphicalEditPart,
				// since its figure is needed.
				GraphicalEditPart ep = (GraphicalEditPart)_editor.getEditPart(elt);
				if(ep != null) {
					IFigure figure = ep.getFigure();
					// Only AcmeVisElement and RoleView figures carry transparency; other figures
					// are left as they are.
					if(figure instanceof AcmeVisElement) {
						AcmeVisElement ave = (AcmeVisElement)figure;
						ave.setTransparent(100);
					}
					else if (figure instanceof RoleView){
						RoleView rv = (RoleView)figure;
						rv.setTransparent(100);
					}
				}
			}
		}; 
		GraphWalker.WalkOverAllElements(_editor.getAcmeSystem(), op, 2);
		// Highlight mode is cleared only after the walk, and this in turn disables the action
		// until highlighting is turned on again.
		_editor.setHighlightMode(false);
	}
	
	public boolean isEnabled() {
		return _editor.getHighlightMode();
	}
}
