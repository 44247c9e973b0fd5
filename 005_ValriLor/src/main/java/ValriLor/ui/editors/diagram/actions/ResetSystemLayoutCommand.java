/*
 * Resets a system view's layout as an undoable command: execute keeps the map returned by
 * resetLayout, and undo hands that map back to undoResetLayout.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.model.ModelCommand;
import ValriLor.ui.editors.diagram.figures.SystemView;

import java.util.HashMap;

public class ResetSystemLayoutCommand extends ModelCommand {

	private static final String RESET_SYSTEMLAYOUT_REQUEST = "$ResetSystemLayout$";
	public static final String RESET_SYSTEMLAYOUT = RESET_SYSTEMLAYOUT_REQUEST; 
	
	private SystemView _systemView;
	private HashMap _undoMap;
	
	public ResetSystemLayoutCommand(String commandType, SystemView systemView) {
		super(commandType);
		
		_systemView = systemView;
	}
	
	public boolean canExecute() {
		if (_systemView != null)
			return true;
		
		return false;
	}
	
	public boolean canUndo() {
		if (_systemView != null)
			return true;
		
		return false;
	}
	
	public void execute() {
		setLabel("Reset System Layout");
		
		_undoMap = _systemView.resetLayout();
	}
	
	/**
	 * Each redo calls resetLayout again and replaces the stored map with the one it returns.
	 */
	public void redo() {
		execute();
	}
	
	public void undo() {
		_systemView.undoResetLayout(_undoMap);
	}
	
}
