package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.actions.PagePropertiesAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ABlockSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUILogicBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputBlock;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Iterator;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Composite;

/**
 * The section of the workspace that shows the grid of blocks of a page.
 */
public class BlockSection extends ABlockSection implements DropTargetListener, ControlListener {

	/**
	 * The layout of the blocks group
	 */
	private final BlockLayout _layout;
	PageModel _pageModel;

	/**
	 * @param parent the parent of the composite
	 * @param style the style, not passed on to the composite
	 * @param manager the manager of the GUI
	 * @param pageModel the pageModel corresponding to the page this will
	 * represent.
	 * @param workspace the workspace containing this section
	 */
	public BlockSection(Composite parent, int style, AWorkspaceManager manager,
		PageModel pageModel, AWorkspace workspace) {
		super(parent, 0, manager, workspace);
		_pageModel = pageModel;
		
		// The layout must exist before load, because load writes the column and row counts into
		// it.
		_layout = new BlockLayout();
		setLayout(_layout);
		
		load(pageModel);
		setData("name", "GWT_blockSection");

	}

	/**
	 * Loads a pageModel into the GUI.
	 * @param pageModel the pageModel to load in the GUI.
	 */
	@Override
	protected void load(PageModel pageModel) {
		final int numColumns = pageModel.getNumColumns();
		final int numRows = pageModel.getNumRows();

		// All cells of this section are created for page index 0, whatever page the model
		// represents.
		final int pageNumber = 0;

		_layout.setNumColumns(numColumns);
		_layout.setNumRows(numRows);
		
		// Cells are appended row by row, so a cell's index in _cells is y * numColumns + x. Grid x
		// is 1-based and grid y 0-based.
		for(int y = 0;y < numRows; ++y)
		{
			for(int x = 0; x < numColumns; ++x)
			{
				// The first column holds input blocks and the last holds output blocks. The x==0
				// test comes first, so with a single column that column holds only input blocks.
				if(x==0){
					_cells.add(new GUIInputBlock(this, _manager, pageNumber,
							x+1, y));
				}
				else
				{
					if(x==numColumns-1){
						_cells.add(new GUIOutputBlock(this,_manager, pageNumber,
								x+1, y));
					}
					else{
						_cells.add(new GUILogicBlock(this, _manager, pageNumber,
								x+1, y));
					}
				}
			}
		}
		layout();
	}

	@Override
	public void reload(PageModel model)
	{
		removeAll(); // first remove all widgets (blocks)
		load(model);
		// _pageModel is only replaced after load, so getNumColumns still reports the previous
		// model while the new cells are built.
		_pageModel=model;
		redraw();
	}

	@Override
	protected int getNumColumns()
	{
		return _pageModel.getNumColumns();
	}

	
	@Override
	protected IMenuListener getPopupMenuListener() {
		return new IMenuListener()  {
			public void menuAboutToShow(IMenuManager manager) {
				// The popup menu is rebuilt from scratch each time it opens, and nothing is added
				// while the menu manager or page model is null.
				if (_popupMenuMgr != null && _pageModel != null) {
					_popupMenuMgr.removeAll();
					final MPNOZResourceManager resourceManager = MPNOZResourceManager.instance();
					
					MenuManager menuFindAll = new MenuManager(resourceManager.getResourceString("FIND_ALL"));
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindConnectionPointsAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindElementIDsAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindDiagnosticPointsAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindHardwareIOsAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindTestPulsesAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindMacrosAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindFeedbackLoopsAction());
					menuFindAll.add(IPopupActionFactory.SingleTon.getInstance().getFindProgramConnectorsAction());
					_popupMenuMgr.add(menuFindAll);

					// offer paste and insert on the free cell that was right-clicked
					if (_rightClickPoint != null){
						// Only the first unused cell containing the click gets paste and insert
						// actions. Used cells are skipped, so a click on an occupied cell offers
						// neither. The cell is selected before its actions are added.
						for (Iterator iterator = _cells.iterator(); iterator.hasNext();) {
							GUICell GUICell = (GUICell) iterator.next();
							if (!GUICell.isUsed()) {
								if (GUICell.getBounds().contains(_rightClickPoint)) {
									_manager.getSelectionController().select(GUICell);
									_popupMenuMgr.add(_manager.getModelManager().getActionFactory().getPasteAction(
											GUICell.getGridX(), GUICell.getGridY()));
									_popupMenuMgr.add(_manager.getModelManager().getActionFactory().getInsertElementAction(GUICell));
									break;
								}
							}
						}
					}

					// The page properties entry always comes last, after any cell actions.
					int currentPageIndex = _pageModel.getPageNumber();
					_popupMenuMgr.add(new PagePropertiesAction(currentPageIndex));
				}
			}
		};
	}
}
