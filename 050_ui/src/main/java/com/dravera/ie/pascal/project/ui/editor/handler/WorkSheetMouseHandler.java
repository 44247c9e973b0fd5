package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.editor.tools.IMouseTool;
import com.dravera.ie.pascal.project.ui.editor.tools.SRFTool;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;

/**
 * Captures all mouse click and move events and forwards them to the active tool
 * for the work sheet. It also provides methods for accessing the tools.
 */
public final class WorkSheetMouseHandler implements MouseListener,
		MouseMoveListener {
	/**
	 * Forwards every mouse event to the active tool; the constructor installs an SRFTool, so one
	 * is always set.
	 */
	private final SRFWorkSheet sheet;
	private IMouseTool _activeTool = null;

	public WorkSheetMouseHandler( SRFWorkSheet _sheet ) {
		sheet = _sheet;
		setTool( new SRFTool( sheet ) );
	}

	public void mouseDoubleClick( MouseEvent e ) {

		_activeTool.mouseDoubleClick( e );
	}

	public void mouseDown( MouseEvent e ) {

		_activeTool.mouseDown( e );
	}

	public void mouseUp( MouseEvent e ) {
		_activeTool.mouseUp( e );
	}

	public void mouseMove( MouseEvent e ) {
		_activeTool.mouseMove( e );
	}

	/**
	 * @return the _activeTool
	 */
	public IMouseTool getActiveTool() {
		return _activeTool;
	}

	/**
	 * @param tool
	 *            the active tool to set
	 */
	public void setTool( IMouseTool tool ) {
		if ( _activeTool != null ) {
			// The old tool is deactivated before the new one is activated so only one tool reacts
			// to input.
			_activeTool.deactive();
		}
		_activeTool = tool;
		_activeTool.activate( sheet.getCanvas().getShell() );
	}
}
