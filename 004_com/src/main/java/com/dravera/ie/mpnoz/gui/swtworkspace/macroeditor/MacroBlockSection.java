/*
 * Builds a fixed grid of logic blocks for the macro editor and routes SWT drag-and-drop events to
 * the free block under the pointer. The constructor installs a MacroBlockLayout, then load fills
 * _cells with 30 GUILogicBlock cells on page 0, and reload repeats load. dragOver first allows
 * file drops as copies while offline with no powerflow running. Otherwise dragOver, drop and
 * dropAccept convert the event's display coordinates into this control's coordinates and hand the
 * event to the first unused GUIBlock in _cells whose bounds contain that point and whose parent is
 * this section.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ABlockSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IBlockSection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUILogicBlock;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class MacroBlockSection extends ABlockSection  implements IBlockSection, DropTargetListener {	
	
	@Override
	protected void load( final PageModel model ){		
		//Set number of rows and columns in the layout
		int numColumns = 6;
        int numRows = 5;
        int pageIndex = 0; // The index for page Model in which the block will be loaded and in this case is the default page with index 0
        _layout.numColumns = numColumns;
        _layout.numRows = numRows;
        //Create the grid of logic blocks; grid columns start at 2
        GUICell[][] cell = new GUICell[numRows][numColumns];
        for(int row = 0; row < numRows; row++){
            for(int col = 0; col < numColumns; col++){
                // Grid column col becomes block column col+2, so row 1, col 0 is created as column
                // 2, row 1.
                cell[row][col] = new GUILogicBlock(this,_manager, pageIndex, col+2, row); 
                _cells.add(cell[row][col]);
            }
        }
        layout();
        pack();
	}
	public MacroBlockSection(final Composite parent, final int style,
				final MacroWorkspaceManager manager) {
		super(parent, style, manager, manager.getCurrentWorkspace());
		setBackground(ColorFactory.WHITE());
		// _cells and _layout must exist before load runs, because load adds to _cells and writes
		// the layout's row and column counts.
		_cells = new ArrayList<GUICell>();
		_layout = new MacroBlockLayout();
		 setLayout(_layout);
		 
		 load(null);
		 setData("name", "GWT_blockSection");
	}
	
	public void dragOver(DropTargetEvent event) {
		// file drops are allowed only while offline and no powerflow is running
		if (FileTransfer.getInstance().isSupportedType(event.currentDataType)
				&& !OnlineManager.getInstance().isOnline() && !PowerflowManager.instance().isProjectPowerflowRunning())
		{
			event.detail = DND.DROP_COPY;
			return;
		}
		
		// Each cell that fails the test before a match resets detail to DROP_NONE. If no cell
		// matches, the drag ends as DROP_NONE. If _cells is empty, detail is left as it was.
		Iterator<GUICell> itr = _cells.iterator();
		Point location = toControl(new Point(event.x, event.y));
		while (itr.hasNext())
		{
			GUICell cell = itr.next();
			if ( cell instanceof GUIBlock && !cell.isUsed() && cell.getBounds().contains(location) && cell.getParent() == this){
				((GUIBlock)cell).dragOperationChanged(event);
				break;
			}else{
				event.detail = DND.DROP_NONE;
			}
		}
		
	}
	public void drop(DropTargetEvent event) {
		Iterator<GUICell> itr = _cells.iterator();
		Point location = toControl(new Point(event.x, event.y));
		while (itr.hasNext())
		{
			GUICell cell = itr.next();
			// The parent check makes sure only cells owned by this section take the drop. The loop
			// stops at the first such cell.
			if ( cell instanceof GUIBlock && !cell.isUsed() && cell.getBounds().contains(location)){
				if (cell.getParent() == this) {
					((GUIBlock)cell).drop(event);
					break;
				}
			}
		}
	}
	public void dropAccept(DropTargetEvent event) {
		Iterator<GUICell> itr = _cells.iterator();
		Point location = toControl(new Point(event.x, event.y));
		while (itr.hasNext())
		{
			GUICell cell = itr.next();
			if ( cell instanceof GUIBlock && !cell.isUsed() && cell.getBounds().contains(location)){
				if (cell.getParent() == this) {
					((GUIBlock)cell).dropAccept(event);
					break;
				}
			}
		}
	}
	
	public void reload(final PageModel model)
	{
		// The grid is rebuilt from scratch; redraw then repaints the new cells.
		removeAll();
		load(null);
		redraw();
	}
	@Override
	protected int getNumColumns(){
		// The column count comes from the model manager's current page, not from the fixed six
		// columns that load sets on the layout.
		return _manager.getModelManager().getNumColumnsOnCurrentPage();
	}

	@Override
	protected IMenuListener getPopupMenuListener() {
		return new MacroBlockSectionPopupMenuListener(this);
	}
	/**
	 * Assigned once in the constructor; load sets its row and column counts.
	 */
	private final MacroBlockLayout _layout;
}
