package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;

import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class controls the actions performed on multiple
 * selected blocks(Pilz and tag)
 */
public class MultipleSelectionActionController {
	
	private static final int X_AXIS_CORRECTION = 6;
	private static final int Y_AXIS_CORRECTION = 50;
	/** 
	 * Static instance of object 
	*/
	static MultipleSelectionActionController _controller;
	
	/**
	 * Method for getting static object of the class
	 * @return MultipleSelectionActionController multiple selected Action controller
	 */
	public static MultipleSelectionActionController instance(){
		// Created lazily on the first call. The null check is not synchronized.
		if(_controller == null){
			_controller = new MultipleSelectionActionController();
		}
		return _controller;
	}
	
	/**
	 * Logger instance for getting information on LOG File
	 */
	private static final Logger logger = LoggerFactory.getLogger(MultipleSelectionActionController.class);
		
	
	/**
	 * Method to get boundaries on workspace.
	 * @param mainCell main cell on which action is called
	 * @return Rectangle[] the Rectangle array of cells to be worked on
	 */
	public Rectangle[] getBoundariesOnWorkspace(GUICell mainCell) {
		logger.debug("Cell:" + mainCell.toString());
		// single selection: nothing selected or only the main cell itself
		List<GUICell> blocks = mainCell.getWorkspaceManager().getSelectionController().getSelectedBlocks();
		boolean selfOnly = blocks.size() == 1 && blocks.get(0).equals(mainCell);
		
		// With no selection or only the main cell selected, one rectangle centred on the cursor is
		// returned. It is relative to the shell and shifted by the corrections. For example,
		// cursor (500,400), shell (100,50) and cell 80x20 give x 354 and y 290.
		if (blocks.isEmpty() || selfOnly) {
			// Display.getCurrent returns null off the UI thread, so this branch needs the UI
			// thread.
			Point pt = Display.getCurrent().getCursorLocation();
			Rectangle bShellBounds = mainCell.getShell().getBounds();
			Rectangle bCell = mainCell.getBounds();

			if (mainCell instanceof GUITag) {
				((GUITag) mainCell).adjustBounds(bCell);
				logger.debug(" bounds of tag: " + bCell);
			}

			int x = pt.x - bShellBounds.x  - (bCell.width / 2)
			- X_AXIS_CORRECTION;
			int y = pt.y - bShellBounds.y  - (bCell.height/ 2) // subtract half cell height to center on the cursor
			- Y_AXIS_CORRECTION;
			return new Rectangle[]{new Rectangle(x, y, bCell.width, bCell.height)};
		}
		
		// One rectangle per selected block, in selection order.
		Rectangle[] dim = new Rectangle[blocks.size()];
		dim[0] = mainCell.toRectangle();
		for (int i = 0; i < blocks.size(); i++) {
			GUICell cell = blocks.get(i);
			logger.debug(" tag " + i + " in multiple selection : " + cell.toString());
			dim[i] = cell.toRectangle();
			if (cell instanceof GUITag) {
				((GUITag) cell).adjustBounds(dim[i]);
				logger.debug("  bounds of tag: " + dim[i]);
			}
		}
		return dim;
	
	}

}
