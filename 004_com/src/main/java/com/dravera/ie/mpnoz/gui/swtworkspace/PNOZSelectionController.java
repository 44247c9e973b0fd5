/*
 * Tracks which workspace cells, or which single connector, are selected, and keeps the editor's
 * edit options, command actions, redraws and focus in step with that selection. Rubber-band,
 * point, cell, absolute-position and select-all requests all end in select(List, int); connector
 * clicks go through select(Connector). setSelectionStatus is the shared hub: it clears whichever
 * of the block list or the connector does not fit the new status, then recomputes cut, copy,
 * delete and remove-connection from the current program's block interface. Block and connector
 * selection exclude each other, and deselect runs before a fresh selection so old cells are
 * unmarked and repainted.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class PNOZSelectionController
{
    
    /**
     * Values for _selectionStatus: BLOCKS means _selectedBlocks holds the selection, CONNECTOR
     * means _selectedConnector does, and after setSelectionStatus(NONE) both are empty.
     */
    public final static int SELECTION_STATUS_BLOCKS = 1;
    public final static int SELECTION_STATUS_CONNECTOR = 2;
    public final static int SELECTION_STATUS_NONE = -1;

    public static final int MAXIMUM_BLOCKS_SELECTED = 100;
    
    private int _selectionStatus = SELECTION_STATUS_NONE;
    /**
     * After a multi-cell select without Ctrl this field is the caller's own list object, which is
     * why getSelectedBlocks hands out a clone.
     */
    private ArrayList<GUICell> _selectedBlocks; 
    private final AWorkspaceManager _manager;
    /**
     * Single focused cell: set by a plain single select or setSelectedCell, cleared by
     * multi-select and deselect, and returned by getSelectedBlocks as a one-element list when
     * _selectedBlocks is empty.
     */
    private GUICell _selectedCell;
    private Connector _selectedConnector;
    private GUICell _previouslySelectedCell;
    private Connector _previouslySelectedConnector;
    
    public PNOZSelectionController(AWorkspaceManager mgr)
    {
        _manager = mgr;
        _selectedBlocks = new ArrayList<GUICell>();//List of selected blocks
        _selectionStatus = SELECTION_STATUS_NONE;
    }
    
    /**
     * Replaces the selection with every used cell whose rectangle intersects b, the rectangle
     * being built from the cell's top-left workspace point and its own width and height. A 20x20
     * cell at (10,10) is picked by a band from (25,25) to (40,40), since the two overlap; unused
     * cells are never picked.
     */
    public void processRubberBandSelection(final Rectangle b, int mod)
    {
        // deselect also sets status NONE, which already empties the list; the explicit clear keeps
        // it empty before refilling.
        deselect(true); //deselect old selection
        _selectedBlocks.clear();
        final List cellList = _manager.getMappedCellsList();
        // With no mapped cells the method stops here, so select and selectionChanged are not
        // called.
        if (cellList == null || cellList.size() == 0)
        {
            setSelectionStatus(SELECTION_STATUS_NONE);
            return;
        }
        
        GUICell cell = null; 
        for (int i = 0, n = cellList.size(); i < n; i++)
        {
            // test whether cell is in bounds
            cell = (GUICell)cellList.get(i);
            if (cell.isUsed())
            {
                Point p = cell.getTopLeftCornerPointOnWorkspace();
                if (b.intersects(new Rectangle(p.x, p.y, cell.getBounds().width, cell.getBounds().height)))
                {
                    _selectedBlocks.add(cell);
                }
            }
        }
        
        //select all cells that fit in Bounds
        select(_selectedBlocks, mod);
      
        // Status is set again after select, so an empty band ends as NONE and edit options are
        // recomputed from the final list.
        if (_selectedBlocks.size() == 0)
        {
            setSelectionStatus(SELECTION_STATUS_NONE);
        } else
        {
            setSelectionStatus(SELECTION_STATUS_BLOCKS);
        }

    }
    
    /**
     * mod counts as Ctrl only when it is exactly SWT.CONTROL, so Ctrl held with another modifier
     * acts as a plain select. One cell: Ctrl toggles it in or out of the set, while a plain click
     * replaces the set. Several cells: Ctrl adds the missing ones, otherwise the given list
     * becomes the selection. An empty list leaves the set as it is but still sets status, redraws
     * and notifies.
     */
    public void select(List<GUICell> list, int mod)
    {
        final boolean ctrlPressed = mod == SWT.CONTROL ? true : false;

        if (list.size() == 1)
        {
            //if ctrl pressed and this has been done before, remove from selectedBlocks
            final GUICell thisCell = list.get(0); 
            if (ctrlPressed)
            {
                final boolean wasSelected = thisCell.isSelected();

                // With Ctrl, a lone earlier selection of an unused cell is dropped by deselect
                // before toggling, so the Ctrl click starts a new set; wasSelected was read before
                // this and is not affected.
                if (_selectedBlocks.size() == 1)
                {
                    final GUICell toBeDeselectedCell = _selectedBlocks.get(0);
                    if (!toBeDeselectedCell.isUsed())
                        deselect(false);
                }
                if (wasSelected)
                {
                    //deselect
                    thisCell.setSelected(false);
                    _selectedBlocks.remove(thisCell);
                    // The focus cell survives only if exactly one cell remains: with three
                    // selected, a Ctrl click on one leaves two and _selectedCell becomes null.
                    if (_selectedBlocks.size() == 1)
                        _selectedCell = _selectedBlocks.get(0);
                    else
                    _selectedCell = null;
                }
                else
                {
                    //select NON selected cells
                    for(GUICell g : list)
                        if (!_selectedBlocks.contains(g))
                            _selectedBlocks.add(g);
                    _selectedCell = null;
                }
            } else
            {
                deselect(true);
                _selectedBlocks.clear();
                //simple single select
                _selectedBlocks.add(thisCell);
                _selectedCell = thisCell;
            }
            
        } else if (list.size() > 1)
        {
            //clear selection
            _selectedCell = null;
            if (ctrlPressed)
            {
                for(GUICell g : list)
                    if (!_selectedBlocks.contains(g))
                        _selectedBlocks.add(g);
            }
            else
            {
                // No copy is made: the list object itself becomes _selectedBlocks, so it must be
                // an ArrayList for the cast, and later changes to either list are seen by both.
                _selectedBlocks = (ArrayList<GUICell>) list;
            }
        }

        // Marks every cell of the resulting set; cells that left the set were already unmarked by
        // deselect or the toggle branch.
        for (int i = 0, n = _selectedBlocks.size(); i < n; i++)
        {
            GUICell s = _selectedBlocks.get(i);
            s.setSelected(true);
        }

        if (_selectedBlocks.size() == 0)
            setSelectionStatus(SELECTION_STATUS_NONE);
        else
            setSelectionStatus(SELECTION_STATUS_BLOCKS);

        // Repaints the union of the new set and the requested cells, so a cell just toggled off by
        // Ctrl is repainted too; the set keeps a cell from being drawn twice, and disposed cells
        // are skipped.
        Set<GUICell> redrawBlocks = new HashSet<GUICell>();
        redrawBlocks.addAll(_selectedBlocks);
        redrawBlocks.addAll(list);
        Iterator<GUICell> iter =  redrawBlocks.iterator();
        while(iter.hasNext())
        {
            GUICell cellToDraw = iter.next();
            if (!cellToDraw.isDisposed())
              cellToDraw.redraw();
        }
        
        // The block section is repainted and keyboard focus moved to the workspace only when the
        // workspace control exists and is not disposed.
        if(_manager.getCurrentWorkspace() != null && _manager.getCurrentWorkspace().getWorkspace() != null)
        {
            if (!_manager.getCurrentWorkspace().getWorkspace().isDisposed())
            {
                AWorkspace currentWorkspace = _manager.getCurrentWorkspace();
                currentWorkspace.getBlockSection().redraw(); // REVIEW Possibly more cells are affected by selection ...?
                currentWorkspace.getWorkspace().forceFocus();
            }
        }
        selectionChanged();
    }
    
    /**
     * Plain single select of the cell at (x, y) in the current workspace, which must exist;
     * negative coordinates, or no cell at that position, leave the selection unchanged.
     */
    public void select(int x, int y)
    {
        if (x < 0 || y < 0)
            return;
        final GUICell c = _manager.getCurrentWorkspace().getGUICell(x, y);
        if(c != null)
        {
            final List<GUICell> cells = new ArrayList<GUICell>();
            cells.add(c);
            select(cells, 0);
            setSelectionStatus(SELECTION_STATUS_BLOCKS);
            // Focus goes to the cell itself, after select has given it to the workspace.
            c.setFocus();
        }
    }

    /**
     * True as soon as one selected cell is used, and false for an empty list, so a selection of
     * only unused cells enables no copy, cut or delete.
     */
    private boolean selectionContainsUsedBlock()
    {   
        int max = _selectedBlocks.size();
        if (max > 0)
        {
            GUICell cell = null;
            for (int i = 0; i < max; i++)
            {
                cell = _selectedBlocks.get(i);
                if (cell.isUsed())
                    return true;
            }    
        }
        return false;
    }

    /**
     * A null cell skips the select but still calls selectionChanged, which re-announces the
     * current set; for a non-null cell selectionChanged runs twice, once inside select.
     */
    public void select(GUICell cell)
    {
        if (cell != null)
        {
            final List<GUICell> cells = new ArrayList<GUICell>();
            cells.add(cell);
            select(cells, 0);
            if (!cell.isDisposed())
            	cell.setFocus();
        }

        selectionChanged();
    }
    
    /**
     * Select cell at absolute position.
     * 
     * @param program program to which cell belongs
     * @param x x absolute position
     * @param y y absolute position
     */
	public void selectFromAbsolutePositions(ProgramInterface program, int x, int y)
	{
		// The page comes from x narrowed to a byte together with y, and the GUI row from the
		// program's block interface; the page is opened before selecting so the current workspace
		// shows the cell at (x, guiYCoord).
		PageDataModelInterface model = _manager.getModelManager();
		int page = model.getPageNumber(program ,(byte)x, y);
		int guiYCoord = model.getCommonBlockInterface(program).getGuiYCoord(x, y);
		// Requires the manager to be a WorkspaceManager; any other AWorkspaceManager makes this
		// cast throw ClassCastException.
		WorkspaceManager manager = (WorkspaceManager) _manager;
		manager.openPage(program, page);
		select(x, guiYCoord);
		
	}
    
    /**
     * con must not be null. Any block selection is dropped first, and the global
     * CONNECTED_CONNECTOR_SELECTED state then mirrors whether this connector is connected.
     */
    public void select(Connector con)
    {
        //deselect
        deselect(true);
        _selectedConnector = con;
        //select
        _selectedConnector.setSelected(true);
        
        PilzStateManager.getSoleInstance().getState("CONNECTED_CONNECTOR_SELECTED")
                .setState(_selectedConnector.isConnected());

        // CONNECTOR status empties the block list and computes edit options, which the lines below
        // then replace.
        setSelectionStatus(SELECTION_STATUS_CONNECTOR);

        if (_manager.isReadOnly())
        {
            _manager.setEditOptions(false, false, false);
        } else
        {
            // In edit mode, cut and remove-connection follow the connector's deletable flag and
            // copy stays off; the status test always holds here, since the status was set just
            // above.
            final boolean selectedConnectorIsDeletable = _selectionStatus == SELECTION_STATUS_CONNECTOR && _selectedConnector.isDeletable();
            _manager.setEditOptions(selectedConnectorIsDeletable, false, selectedConnectorIsDeletable);
            _manager.setCommandActions(_selectedBlocks);
        }
        
        // Repaints the block space and focuses the workspace control; a null current workspace
        // skips both.
        final AWorkspace ws = _manager.getCurrentWorkspace();
        if (ws != null)
        {
            ws.redrawBlockSpace();
            ws.getWorkspace().forceFocus();
        }
                
    }

    /**
     * Empties the list without unmarking or repainting cells and without changing status, so cells
     * can still show as selected; deselect resets everything.
     */
    public void clearSelection()
    {
        if (_selectedBlocks != null)
        {
            if (_selectedBlocks.size() > 0)
            {
                _selectedBlocks.clear();
            }
        }
    }

    /**
     * Repaints the selected cells and hands the set to the manager's command actions; in read-only
     * mode all edit options are disabled instead and command actions are left alone.
     */
    public void selectionChanged()
    {
        for (GUICell c : _selectedBlocks)
        {
            if (!c.isDisposed())
            {
                c.redraw();
            }            
        }
        if (_manager.isReadOnly())
        {
            _manager.setEditOptions(false, false, false);
        } else
        {
            _manager.setCommandActions(_selectedBlocks);
        }
        if (_manager.getCurrentWorkspace() != null && _manager.getCurrentWorkspace().getWorkspace() != null)
        {
        }
    }

    /**
     * NONE drops the connector and the blocks, BLOCKS drops only the connector, and CONNECTOR
     * drops only the blocks; edit options are then recomputed for the new state.
     */
    private void setSelectionStatus(int status)
    {
        _selectionStatus = status;

        if (_selectionStatus == SELECTION_STATUS_NONE)
        {
            if (_selectedConnector != null)
            {
                _selectedConnector.setSelected(false);
                _selectedConnector = null;
            }
            _selectedBlocks.clear();
            
        }
        else if(_selectionStatus == SELECTION_STATUS_BLOCKS)
        {
            if (_selectedConnector != null)
            {
                _selectedConnector.setSelected(false);
                _selectedConnector = null;
            }
        } 
        else
        {
            _selectedBlocks.clear();
        }

        // Requires a current program in the project; its block interface decides whether the
        // concrete blocks may be copied, cut or deleted.
        final LogicProgramManager lpm = _manager.getModelManager().getProjectInterface().getCurrentProgram().getBlockInterface();
        final boolean blocksSelected = (_selectionStatus == SELECTION_STATUS_BLOCKS && selectionContainsUsedBlock());
        final boolean isReadOnly = _manager.isReadOnly();
        // Copy needs the global COPY action enabled, a used cell selected, a cell that
        // blockSelectionValidForCopy does not exclude, and the program's consent; a selection of
        // only excluded tags gives false even while COPY is enabled.
        final boolean canCopy = PNOZActionManager.instance().getAction("COPY").isEnabled()
                && blocksSelected && blockSelectionValidForCopy() && lpm.canCopyBlockSelection(getSelectedBlockList());
        // Read-only mode may still allow copy, but never cut, delete or connection removal.
        if (isReadOnly)
        {
            _manager.setEditOptions(false, canCopy, false);
        } else
        {
            final boolean canCutOrDelete = !isReadOnly && blocksSelected && blockSelectionValidForDeletion() && lpm.canCutOrDeleteBlockSelection(getSelectedBlockList());
            // Because && binds tighter than ||, the connector test is reached only when cut or
            // delete is not allowed; a connected, selected connector then enables removal.
            final boolean canRemoveConnection = canCutOrDelete || _selectionStatus == SELECTION_STATUS_CONNECTOR && _selectedConnector.isConnected();
            _manager.setEditOptions(canCutOrDelete, canCopy, canRemoveConnection);
        }
    }
    
    /**
     * extract the TableBlocks out of the GUI List
     * @return List of the selected TableBlocks
     */
    private List<TableBlock2> getSelectedBlockList()
    {
    	// Uses the tag-filtered list, so tags of tag type 1 whose own block is not selected are
    	// left out, and cells without a type or controller add nothing.
    	List<GUICell> blocks = getSelectedGUIBlocks(true);
    	TableBlock2 block = null;
    	List<TableBlock2> result = new ArrayList<TableBlock2>();
    	for (GUICell cell : blocks)
 		{
    		if (cell.getType() != null && cell.getType().getController() != null)
			{
				block = cell.getType().getController().getBlock();
				result.add(block);
			}
 		}
    	return result;
    }

    /**
     * Counts selected IO tags that refuse deletion; the selection is valid when at least one cell
     * is not such a tag. Two tags, one of them undeletable, give 1 < 2 and true; an empty
     * selection gives 0 < 0 and false.
     */
    private boolean blockSelectionValidForDeletion()
    {
        GUITag iotag = null;
        int noOfInputsOrOutputs = 0;
        iotag = null;
        for (GUICell cell : _selectedBlocks)
        {
            if (cell.isGUIIOCell())
            {
                iotag = (GUITag) cell;
                if (!iotag.canDelete())
                    ++noOfInputsOrOutputs;
            }
        }
        if (noOfInputsOrOutputs < _selectedBlocks.size())
            return true;
        else
            return false;
    }

    /**
     * Counts the same way as blockSelectionValidForDeletion, but an IO tag is excluded by its type
     * code or tag type; valid when at least one selected cell is not excluded.
     */
    private boolean blockSelectionValidForCopy()
    {
        GUITag iotag = null;
        int noOfInputsOrOutputs = 0;
        iotag = null;
        for (GUICell cell : _selectedBlocks)
        {
            if (cell.isGUIIOCell())
            {
                iotag = (GUITag) cell;
                if (iotag.getTypeCode() == 24)
                    ++noOfInputsOrOutputs;
                else if (iotag.getTagType() == 1)
                    ++noOfInputsOrOutputs;
                else if (iotag.getTagType() == 6)
                    ++noOfInputsOrOutputs;
                else if (iotag.getTagType() == 7)
                    ++noOfInputsOrOutputs;
            }
        }
        if (noOfInputsOrOutputs < _selectedBlocks.size())
            return true;
        else
            return false;
    }

    /**
     * Resets the connected-connector state, unmarks and repaints every non-disposed selected cell,
     * clears the focus cell and disables all edit options; the final NONE status also unmarks the
     * connector and empties the list.
     */
    public void deselect(boolean redraw)
    {
        PilzStateManager.getSoleInstance().getState("CONNECTED_CONNECTOR_SELECTED").setState(false);
        if (_selectedBlocks != null)
        {
            GUICell cell = null;
            int max = _selectedBlocks.size();
            for (int i = 0; i < max; i++)
            {
                cell = _selectedBlocks.get(i);
                if (cell != null && !cell.isDisposed())
                {
                    cell.setSelected(false);
                    cell.redraw();
                }
                    cell = null;
            }
        }

        _selectedCell = null;
        _manager.setEditOptions(false, false, false);
        setSelectionStatus(SELECTION_STATUS_NONE);

        if(_manager.getCurrentWorkspace() != null)
        {
            
        }
    }
    
    /**
     * Selects every mapped cell with no isUsed filter, unlike the rubber band; with more than one
     * cell the manager's list object becomes _selectedBlocks.
     */
    public void processSelectAll()
    {
        deselect(true); //deselect old selection
      select(_manager.getMappedCellsList(), 0); //select all mapped cells
    }
    
    /**
     * Returns a new list each time, so callers may change it; it holds only the focus cell when
     * the set is empty but one is kept, for example after setSelectedCell on an empty selection.
     */
    public List<GUICell> getSelectedBlocks()
    {
        if (_selectedBlocks.size() == 0 && _selectedCell != null)
        {
            ArrayList<GUICell> _cell = new ArrayList<GUICell>();
            _cell.add(_selectedCell);
            return _cell;
        }
        return (ArrayList<GUICell>)_selectedBlocks.clone();
    }
    
    public GUICell getSelectedCell()
    {
        return _selectedCell;
    }
    
    public Connector getSelectedConnector()
    {
        return _selectedConnector;
    }
    
    public int getSelectionStatus()
    {
        return _selectionStatus;
    }

    public GUICell getPreviouslySelectedCell()
    {
        return _previouslySelectedCell;
    }

    
    /**
     * Changes only the cell's selected flag: no redraw and no change to the list.
     */
    public void setSelectionOnPreviouslySelectedCell(boolean selection)
    {
        if (_previouslySelectedCell != null)
            _previouslySelectedCell.setSelected(selection);
    }
    
    public Connector getPreviouslySelectedConnector()
    {
        return _previouslySelectedConnector;
    }
    
    /**
     * Gathers the cells flagged selected in the block, input and output sections of the current
     * workspace; a listed cell not flagged there, or a flagged cell not listed, gives an error.
     * With no workspace, only an empty list matches.
     */
    public ValidationError validateSelection()
    {
        ValidationError error = null;

        final List<GUICell> actualSelectedCells = new ArrayList<GUICell>();
        final List<GUICell> cellsOfWorkspace = new ArrayList<GUICell>();
        final AWorkspace ws = _manager.getCurrentWorkspace();
        
        if (ws != null)
        {
            cellsOfWorkspace.addAll(ws.getBlockSection().getCells());
            cellsOfWorkspace.addAll(ws.getInputSection().getCells());
            cellsOfWorkspace.addAll(ws.getOutputSection().getCells());
        }
        for (GUICell c : cellsOfWorkspace)
        {
            if (c.isSelected())
                actualSelectedCells.add(c);
        }
        
        // The cells are compared as sets, so the order in which they were gathered or selected
        // does not matter. Returns null when both match.
        if (!new HashSet<GUICell>(actualSelectedCells).equals(new HashSet<GUICell>(_selectedBlocks)))
        {
            error = new ValidationError("SelectionController doesn't hold correct set of selected blocks.");
        }

        return error;
    }

    /**
     * Sets the focus cell without adding it to the list or marking it; BLOCKS status keeps the
     * list and drops any connector.
     */
    public void setSelectedCell(final GUICell cell)
    {
        _selectedCell = cell;
        setSelectionStatus(SELECTION_STATUS_BLOCKS);
    }

    public boolean isMultipleSelection()
    {
        return _selectedBlocks.size() > 1;
    }
    
    /**
     * Clicking the only selected cell again without Ctrl returns early, so it is not reselected or
     * repainted; with Ctrl it goes on to select and is toggled off.
     */
    public void select(GUICell endCell, int i)
    {
        if (_selectedBlocks.size() == 1)
        {
            if (_selectedBlocks.contains(endCell) && i != SWT.CONTROL)
            {
                return;
            }
        }

        final List<GUICell> cells = new ArrayList<GUICell>();
        cells.add(endCell);
        select(cells, i);
    }
    
    /**
     * For each selected input or output cell, unflags every cell of that whole section, not just
     * the selected ones; the list, status and drawing are left as they are. Requires a current
     * workspace.
     */
    public void deselectInputsAndOutputs()
    {
        GUICell cell = null;
        List<GUICell> guiClist = null;

        for(int i=0;i<_selectedBlocks.size();i++)
        {
            cell = _selectedBlocks.get(i);
            if(cell.isGUIInputCell())
            {
                guiClist = _manager.getCurrentWorkspace().getInputSection().getCells();
                cell = null;
                for(GUICell c : guiClist)
                {
                    cell = c;
                    if(cell != null)
                        cell.setSelected(false);
                }

            }
            else if(cell.isGUIOutputCell())
            {
                guiClist = _manager.getCurrentWorkspace().getOutputSection().getCells();
                cell = null;
                for(int j=0;j<guiClist.size();j++)
                {
                    cell = guiClist.get(j);
                    if(cell != null)
                        cell.setSelected(false);
                }
            }
        }
    }
    
    /**
     * Unflags every input-section cell without redrawing and without touching _selectedBlocks or
     * the status.
     */
    public void deselectInputs()
    {
        GUICell cell = null;
        List<GUICell> guiClist = null;
     
        guiClist = _manager.getCurrentWorkspace().getInputSection().getCells();
       for(int j=0;j<guiClist.size();j++)
       {
           cell = guiClist.get(j);
           cell.setSelected(false);
       }
        
    }
    
    /**
     * With tags false this returns the copy from getSelectedBlocks. With tags true, a selected IO
     * tag of tag type 1 is kept only if its own block is selected too, so a tag selected alone is
     * removed.
     */
    public List<GUICell> getSelectedGUIBlocks(boolean tags)
    {
        final List<GUICell> selectedBlocks = getSelectedBlocks();
        final List<GUICell> result = new ArrayList<GUICell>();
        result.addAll(selectedBlocks);
        if (tags)
        {
            GUITag tag = null;
            for (int i = 0, n = selectedBlocks.size(); i < n; i++)
            {
                final GUICell cell = selectedBlocks.get(i);
                if (cell.isGUIIOCell())
                {
                    tag = (GUITag) cell;
                    if (tag.getTagType() == 1)
                    {
                        if (!selectedBlocks.contains(tag.getBlock()))
                            result.remove(cell);
                    }
                }
            }
            return result;
        } else
            return selectedBlocks;
    }
}
