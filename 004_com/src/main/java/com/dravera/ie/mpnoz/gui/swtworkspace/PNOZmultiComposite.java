/*
 * Builds one workspace page: a white page area centred on a dark gray background, with a graded
 * shadow painted around it. The page area has three columns: an input tag section, a block section
 * and an output tag section. The composite also accepts file drops through the frame's shared drop
 * listener. notifyKeyPressed moves the selection controller's selected cell by grid coordinates,
 * scrolls to it and moves the mouse cursor onto it. It also pastes blocks on Ctrl+V when the
 * application states allow it, and switches pages on PageUp and PageDown. A dispose listener
 * undoes the paint registration that the constructor makes on the block section.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.IWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.workspace.IWorkspacePageManager;
import com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspaceComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ICellComposite;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.gui.workspace.tabs.PnozTabContainer;
import com.dravera.ie.mpnoz.model.command.PasteBlocksAction;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The PNOZmultiComposite implements the makeup of a workspace page tab on
 * which cells (tags) and Blocks (GUIBlock as Cell) can be 
 * drawn.
 */
public class PNOZmultiComposite extends AWorkspaceComposite implements PaintListener
{  
	/**
	 * Scales the width of the shadow painted around the page area: at 1.0 the loop draws seven
	 * rectangles (s from 6 down to 0).
	 */
	double _scale = 1.0;
	
	/**
	 * @uml.property  name="_workspace"
	 * @uml.associationEnd  
	 */
	private final PNOZmultiWorkspace  _workspace;
	/** composite for all {@link ICellComposite}
	 * @uml.property  name="_pageComposite"
	 * @uml.associationEnd  
	 */
	Composite _pageComposite;

	/**
	 * The constructor
	 * 
	 * @param p_parent the parent composite
	 * @param p_style the style
	 * @param p_manager the manager that is used for drawing blocks and handling actions
	 * @param p_workspace the {@link PNOZmultiWorkspace}
	 */
	public PNOZmultiComposite(Composite p_parent, int p_style,
						IWorkspaceManager p_manager, PNOZmultiWorkspace p_workspace)
	{
		// p_manager is cast to AWorkspaceManager, so passing any other IWorkspaceManager
		// implementation throws a ClassCastException here.
		super(p_parent, 0, (AWorkspaceManager) p_manager);

		// Must be set before createComponent, which reads the page model from the workspace.
		_workspace = p_workspace;
		// Read by createComponent as the width hint of the input and output columns, so it has to
		// be set first.
		_tagWidth = 280;

		createComponent();
		
        // This registration must follow createComponent, because _blockSection only exists
        // afterwards; CompositeDisposeListener removes it again.
        _blockSection.addPaintListener(this);
	    addDisposeListener(new CompositeDisposeListener());
	
	    this.addKeyListener(new cellListener());
	    
	    setBackground(ColorFactory.DARK_GRAY());
	    
	    //add shadow around paper area
	    this.addPaintListener(new PaintListener()
  	    {
	      public void paintControl(PaintEvent p_e)
	      {
  	    	// Each pass draws the page outline shifted s pixels to the lower right, starting light
  	    	// and getting darker toward the page. With scale 1.0 the grays for s = 6..0 are 75,
  	    	// 60, 48, 38, 30, 24, 19, so the shadow fades out away from the page.
  	    	int grayval = 75;
	    	for(int s=(int)(6.0*_scale);s>=0;s--)
	    	{
	    		// A new Color is made per pass and disposed right after use, because each SWT
	    		// Color holds an operating-system resource.
	    		Color newGray = new Color(p_e.gc.getDevice(), grayval, grayval, grayval);
	    		p_e.gc.setForeground(newGray);
	    		p_e.gc.drawRectangle(_pageComposite.getBounds().x-1+s, 
	    							 _pageComposite.getBounds().y-1+s,
	    							 _pageComposite.getBounds().width+2,
                                     _pageComposite.getBounds().height+2);
	    		newGray.dispose(); // Always dispose after use
	    		grayval = (int) (grayval * 0.8);
	  	    }
          // The last rectangle, unshifted and black, frames the page area one pixel outside its
          // bounds; width+2 and height+2 cover both sides.
          p_e.gc.setForeground(ColorFactory.BLACK());
          p_e.gc.drawRectangle(	_pageComposite.getBounds().x-1, 
        		  			_pageComposite.getBounds().y-1, 
        		  			_pageComposite.getBounds().width+2,
        		  			_pageComposite.getBounds().height+2);
	      }
  	    });
	    
	    /* set up drop data */
	    DropTarget target = new DropTarget(this, DND.DROP_COPY | DND.DROP_DEFAULT);
	    // Only file transfers are accepted, and what happens on a drop is left to the frame's
	    // shared drop target listener.
	    target.setTransfer(new Transfer[] { FileTransfer.getInstance() });
	    target.addDropListener(MPNOZFrame.getInstance().getDropTargetListener());
      
	}

	private void createComponent()
	{
		// The same page model is handed to all three sections.
		PageModel pm = _workspace.getPageModel();
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		setLayout(gridLayout);
		setLayoutData(gridData);
        // Cancels a mouse-down whose state mask is exactly SWT.BUTTON3, with no modifier keys. The
        // same listener is attached to this composite, the page composite and all three sections.
        Listener l = new Listener()
        {
          public void handleEvent(Event pe)
          {
              if (pe.stateMask == SWT.BUTTON3)
              {
                  pe.doit = false;
              }
          }
        };
        addListener(SWT.MouseDown, l);
        
		// GridLayout places children in creation order, so the three sections created below become
		// the input, block and output columns of this three-column page area.
		_pageComposite = new Composite(this, SWT.NONE);
		gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridData = new GridData(SWT.FILL | 
								GridData.HORIZONTAL_ALIGN_CENTER);
		gridLayout.numColumns = 3;
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		_pageComposite.setLayout(gridLayout);
		_pageComposite.setLayoutData(gridData);
		_pageComposite.addListener(SWT.MouseDown, l);
 		
		/**
		 * Input-Tags
		 */
		
		_inputSection = new InputSection(_pageComposite,0,_manager,pm,_workspace);
		_inputSection.addKeyListener(new cellListener());	
		GridData gridDataInput = new GridData();
		gridDataInput.horizontalAlignment = GridData.FILL;
		gridDataInput.grabExcessHorizontalSpace = true;
		gridDataInput.grabExcessVerticalSpace = true;
		gridDataInput.verticalAlignment = GridData.FILL;
		// Both tag columns get the same fixed width hint from _tagWidth, while the block column
		// between them keeps its natural width.
		gridDataInput.widthHint = _tagWidth;
		((Control) _inputSection).setLayoutData(gridDataInput);
		_inputSection.addListener(SWT.MouseDown, l);

		
		/**
		 * Blocks
		 */
      
		_blockSection = new BlockSection(_pageComposite,0,_manager,pm,_workspace);
		_blockSection.addListener(SWT.MouseDown, l);
		// The block section is anchored to the top of its cell and does not fill horizontally.
		GridData gridDataBlock = new GridData(GridData.GRAB_VERTICAL |
										      GridData.VERTICAL_ALIGN_BEGINNING);
		_blockSection.setLayoutData(gridDataBlock);
		
		
		/**
		 * Output-Tags
		 */
		_outputSection = new OutputSection(_pageComposite,0,_manager,pm,_workspace);
		_outputSection.addKeyListener(new cellListener());	
		GridData gridDataOutput = new GridData();
		gridDataOutput.horizontalAlignment = GridData.FILL;
		// Unlike the input column, this one does not set grabExcessVerticalSpace.
		gridDataOutput.grabExcessHorizontalSpace = true;
      
		gridDataOutput.verticalAlignment = GridData.FILL;
		gridDataOutput.widthHint = _tagWidth;
      
		_outputSection.setLayoutData(gridDataOutput);
		_outputSection.addListener(SWT.MouseDown, l);
		
		
		_pageComposite.setBackground(ColorFactory.WHITE());
        _inputSection.setBackground(ColorFactory.WHITE());
		_outputSection.setBackground(ColorFactory.WHITE());

		// Laid out once, after all children exist and have their layout data.
		this.layout();
	}
	
	/**
	 * @return the current BlockSection on the com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiComposite
	 */
	public  ICellComposite getBlockSection()
	{
		return  _blockSection;
	}
	
	/**
	 * @return the current InputSection on the com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiComposite
	 */
	public  ICellComposite getInputSection()
	{
		return  _inputSection;
	}
	
	/**
	 * @return the current OutputSection on the com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiComposite
	 */
	public  ICellComposite getOutputSection()
	{
		return  _outputSection;
	}
	
	/**
	 * @return true if it is possible to paste blocks; false otherwise.
	 */
	private boolean canPaste()
	{
		// Pasting is refused if any of SERVICE, LEVEL_2, LEVEL_3, CERTIFIED, ONLINE, POWERFLOW or
		// LOOP_DETECTION_HANDLING is set. It is also refused if APP_LOADED or PROJECT is not set.
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		
		if (stateManager.getState("SERVICE").getState())
		{
				return false;
		}
		if(stateManager.getState("LEVEL_2").getState())
		{
			return false;
		}
		if(stateManager.getState("LEVEL_3").getState())
		{
			return false;
		}
	
		if(stateManager.getState("CERTIFIED").getState())
		{
			return false;
		}
	
		if(stateManager.getState("ONLINE").getState())
		{
			return false;
		}
	
		if(stateManager.getState("POWERFLOW").getState())
		{
			return false;
		}
	
		if(stateManager.getState("LOOP_DETECTION_HANDLING").getState())
		{
			return false;
		}

		if(!stateManager.getState("APP_LOADED").getState())
		{
			return false;
		}

		if(!stateManager.getState("PROJECT").getState())
		{
			return false;
		}

		// Only when every state check passes does the manager decide.
		return _manager.canPaste();
		
	}
	
	/**
	 * @return the _workspace
	 * @uml.property  name="_workspace"
	 */
	public PNOZmultiWorkspace getWorkspace()
	{
		return _workspace;
	}

	/**
	 * @return the _pageComposite
	 * @uml.property  name="_pageComposite"
	 */
	public Composite getPageComposite()
	{
		return _pageComposite;
	}

	/* (non-Javadoc)
	 * @see swtworkspace.common.AWorkspaceComposite#notifyKeyPressed()
	 */
	public void notifyKeyPressed(KeyEvent p_e)
	{
		int maxHeight                   = 0;
		int keyCode                     = 0;
		int linecount                   = 0;

		GUICell     cell          = _manager.getSelectionController().getSelectedCell();
		WorkspaceManager manager =  MPNOZFrame.getWorkspaceManager();
		// wm is the same object as manager; it is passed a second time so performPageUpAndDown can
		// use it as an IWorkspacePageManager.
		WorkspaceManager wm      =  manager ;
		// PageDown opens the next page, PageUp the previous one
		if (p_e.keyCode == SWT.PAGE_DOWN)
	    {
	     	// Page keys are handled before the selected-cell check, so they work with nothing
	     	// selected; the switch below has no case for them.
	     	performPageUpAndDown(manager, wm, manager.getCurrentPageNumber() + 1);

	    	p_e.doit = true;
	    }
	    else if (p_e.keyCode == SWT.PAGE_UP)
	    {  
	    	performPageUpAndDown(manager, wm, manager.getCurrentPageNumber() - 1);
	    
	    	p_e.doit = true;
	    }


		// Every other key needs a selected cell, because its grid position is the starting point.
		if(cell == null) return;
		
		
		int cellx = cell.getGridX();
		int celly = cell.getGridY();

		PNOZSelectionController sc      = _manager.getSelectionController();

		Point startPoint = new Point(0,0);
		
		// maxWidth holds the number of block rows on the page and bounds downward moves;
		// nbrOfCellsWidth holds the number of block columns. Column 0 is the input tag column and
		// column nbrOfCellsWidth+1 is the output tag column.
		int maxWidth = _manager.getModelManager().getNumRowsOnCurrentPage();
		int nbrOfCellsWidth = _manager.getModelManager().getNumColumnsOnCurrentPage();

		// number of tag rows per block row
		int cellHeightOffset = 6;

		// Row 0 and column 0 are the top and leftmost edges of the grid.
		int startcellX = 0;
		int startcellY = 0;
		int cellHeightRatio = 0;
		int nextStartCellX=0;
		int nextStartCellY=0;

		// For a block selection, cellHeightRatio takes the row span of the last GUIBlock in the
		// selected blocks list; it stays 0 for tags or an empty list.
		if(!(sc.getSelectedCell() instanceof GUITag)){
            new Point(cellx, celly);
            List currentList = sc.getSelectedBlocks();
            int blockListSize = currentList.size();
            
            if(!currentList.isEmpty()){
                for (int c = 0; c < blockListSize; c++){
                    if (currentList.get(c) instanceof GUIBlock){
                        GUIBlock block = (GUIBlock)currentList.get(c);
                        if (block != null )cellHeightRatio = block.getRowSpan();
                    }
                }
            }
        }

		// Ctrl+V matches only when Control is the sole modifier. It pastes at the selected cell
		// and returns before the status redraw at the end.
		if (p_e.stateMask == (SWT.CONTROL) && (p_e.keyCode == 'v' || p_e.keyCode == 'V') ) 
		{
				if(canPaste())
				{
					new PasteBlocksAction(cellx,celly).execute();
				}
				return;
		}

		switch (p_e.keyCode)
		{
				// Enter re-selects the cell, then opens command options for a tag, or runs the
				// properties action for a block if that action exists and is enabled.
				case SWT.CR:
				case SWT.KEYPAD_CR:
					sc.select(cellx, celly);

					if(sc.getSelectedCell() instanceof GUITag)
					{
						((GUITag) sc.getSelectedCell()).setCommandOptions();
					}
					else{//block
							IAction action = _manager.getModelManager().getActionFactory().getPropertiesAction();
							if(action != null && action.isEnabled()){ 
									action.run();
							}
					}
					p_e.doit = true;
				break;
				// Tab scrolls back to cell (0,0), clears the selection and moves focus out of the
				// page. Shift+Tab goes to the page tabs; plain Tab goes to the page comment
				// composite.
				case SWT.TAB:
					_manager.getCurrentWorkspace().scrollToCell(startPoint.x, startPoint.y,true);
					p_e.doit = true;

					sc.deselect(true);

					if( (p_e.stateMask & SWT.SHIFT) != 0)
                    {	
                        // shift+tab moves the focus to the page tabs
            			PnozTabContainer tabFolder = MPNOZFrame.getInstance().getWorkspaceManager().getTabFolder();                                
            			tabFolder.getTabFolder().setSelection(tabFolder.getSelectedPage().getTab());
            			tabFolder.getTabFolder().forceFocus();
                    }
                    else                            
                    {
                        IPageCommentController.SingleTon.getInstance().getPageCommentComposite().forceFocus();
                    }
				break;
				// Crossing between tag and block columns converts the row, since a block row has
				// cellHeightOffset tag rows. Moving left from column 1 to the input column
				// multiplies: block (1,2) becomes tag (0,12). Leaving the output column divides:
				// tag row 13 becomes block row 2. In column 0 the selection stays put.
				case SWT.ARROW_LEFT:
					if(cellx-1 == startcellX)
					{
							nextStartCellX = cellx-1;
							nextStartCellY = celly*cellHeightOffset;
					}
					else if(cellx == startcellX)
					{
							nextStartCellX= cellx;
							nextStartCellY= celly;
					}
					else if(cellx == nbrOfCellsWidth+1)
					{
							nextStartCellX = cellx-1;
							nextStartCellY = celly/cellHeightOffset;
					}
					else
					{
							nextStartCellX= cellx-1;
							nextStartCellY= celly;
					}

					sc.select(nextStartCellX, nextStartCellY);
					_manager.getCurrentWorkspace().scrollToCell(nextStartCellX, nextStartCellY,true); 
					p_e.doit = true;
					
					//set mousecursor position
					Display.getCurrent().setCursorLocation(sc.getSelectedCell().toDisplay(
							sc.getSelectedCell().getBounds().width / 2,
							sc.getSelectedCell().getBounds().height / 2));
					// After the mouse cursor is moved onto the new cell, focus is taken back so
					// the next key event still reaches this composite.
					this.forceFocus();

					break;
				// Mirrors the left move. From the last block column into the output column the row
				// is multiplied: row 2 becomes 12. From the input column into column 1 it is
				// divided: row 13 becomes 2. In the output column the selection stays put.
				case SWT.ARROW_RIGHT:
					if(cellx+1 == nbrOfCellsWidth+1)
					{
							nextStartCellX = cellx+1;
							nextStartCellY = celly*cellHeightOffset;
					}
					else if(cellx == nbrOfCellsWidth+1) 
					{
							nextStartCellX= cellx;
							nextStartCellY= celly; 
					}
					else if(cellx == startcellX) 
					{
							nextStartCellX= cellx+1;
							nextStartCellY= celly/cellHeightOffset;
					}
					else 
					{
							nextStartCellX= cellx+1;
							nextStartCellY= celly;
					}
				
					sc.select(nextStartCellX, nextStartCellY);
					_manager.getCurrentWorkspace().scrollToCell(nextStartCellX, nextStartCellY,true);
			
					p_e.doit = true;
					Display.getCurrent().setCursorLocation(sc.getSelectedCell().toDisplay(
							sc.getSelectedCell().getBounds().width / 2,
							sc.getSelectedCell().getBounds().height / 2));
					this.forceFocus();

				break;
				case SWT.ARROW_UP:
					
					// Up moves one row in every column and stops at row 0.
					if(celly>startcellY)
					{
						nextStartCellX =cellx;
						nextStartCellY=celly-1;
					}
					else
					{
						nextStartCellX =cellx;
						nextStartCellY=celly;
					}
					sc.select(nextStartCellX, nextStartCellY);
					_manager.getCurrentWorkspace().scrollToCell(nextStartCellX, nextStartCellY,true); 
					
									
					p_e.doit = true;
					Display.getCurrent().setCursorLocation(sc.getSelectedCell().toDisplay(
							sc.getSelectedCell().getBounds().width / 2,
							sc.getSelectedCell().getBounds().height / 2));
					this.forceFocus();

					break;

				case SWT.ARROW_DOWN:
					// Tags move through all tag rows, 0 to maxWidth*cellHeightOffset-1; with 4
					// block rows that is 0 to 23.
					if(sc.getSelectedCell() instanceof InputTag || sc.getSelectedCell() instanceof OutputTag  )		
					{
						if(celly < maxWidth*cellHeightOffset-1)
						{
								nextStartCellX =cellx;
								nextStartCellY=celly+1;
						}
						else
						{
								nextStartCellX =cellx;
								nextStartCellY=celly;
						}
						
					}
					else
						if(cellHeightRatio ==  2)
						{
								// A block spanning two rows jumps two rows, but only while celly <
								// maxWidth-2. With 4 rows, row 1 moves to 3, while row 2 stays.
								if(celly < maxWidth-2)
								{
									nextStartCellX =cellx;
									nextStartCellY=celly+2;
								}
								else
								{
									nextStartCellX =cellx;
									nextStartCellY=celly;
								}
						}
						else
						{	

								// Single-row blocks and other cells move one row, up to row
								// maxWidth-1.
								if(celly < maxWidth-1)
								{
									nextStartCellX =cellx;
									nextStartCellY=celly+1;
								}
								else
								{
									nextStartCellX =cellx;
									nextStartCellY=celly;
								}	
						}

					sc.select(nextStartCellX, nextStartCellY);
					_manager.getCurrentWorkspace().scrollToCell(nextStartCellX, nextStartCellY,true); 

					p_e.doit = true;
					
					//set mousecursor position
					Display.getCurrent().setCursorLocation(sc.getSelectedCell().toDisplay(
							sc.getSelectedCell().getBounds().width / 2,
							sc.getSelectedCell().getBounds().height / 2));
					this.forceFocus();

					break;
					
				// Home jumps to row 0 in the same column; unlike the arrow keys it neither moves
				// the mouse cursor nor forces focus.
				case SWT.HOME:
					nextStartCellY=0;
					nextStartCellX=cellx;
					sc.select(nextStartCellX, nextStartCellY);
					_manager.getCurrentWorkspace().scrollToCell(nextStartCellX, nextStartCellY,true); 
					System.out.println("HOME");
					p_e.doit = true;	
					break;
					
				case SWT.END:
					// For blocks End goes to the last block row, maxWidth-1. For tags it goes to
					// the last tag row: with 4 block rows, row 23.
					nextStartCellY=maxWidth-1;
					nextStartCellX=cellx;
					if(sc.getSelectedCell() instanceof InputTag || sc.getSelectedCell() instanceof OutputTag  )		
					{
						if(celly < maxWidth*cellHeightOffset-1)
						{
								nextStartCellY =maxWidth*cellHeightOffset-1;
						}
						else
						{
								nextStartCellY =celly;
						}
						
					}
					sc.select(nextStartCellX, nextStartCellY);
					_manager.getCurrentWorkspace().scrollToCell(nextStartCellX, nextStartCellY,true); 
					System.out.println("END");
					p_e.doit = true;	
					break;
					
				default:
					break;
		}
        // Reached after every key that got past the selected-cell check, except Ctrl+V, which
        // returned earlier.
        MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getStatusComposite().redraw();
	}
	private void performPageUpAndDown(WorkspaceManager manager,
			IWorkspacePageManager wspm, int gotoPageNumber) {
		// Requires the manager's model manager to be a PageDataModel. Open pages are looked up for
		// the equipment ID of the program's associated hardware module.
		PageDataModel model = (PageDataModel)manager.getModelManager();
    	String eqid = model.getProgramInterface().getAssociatedHWModuleEquipmentID();
    	
    	List openPages = wspm.getOpenPageIdentifiersForProgram(eqid);
    	String pageIdentifier = null;
    	// gotoPageNumber is boxed to an Integer for contains, so it only matches if the list holds
    	// Integer entries. An already open page is focused both in the tab folder and in the page
    	// manager.
    	if (openPages.contains(gotoPageNumber))
    	{
    		PnozTabContainer tabFolder = manager.getTabFolder();
			pageIdentifier = IWorkspacePageManager.createPageTitle(gotoPageNumber, eqid);
     		tabFolder.setTabFocusByPageIdentifier(pageIdentifier);
     		wspm.focusPage(pageIdentifier);
    	}
    	else
    	{
    		// A page that is not open is opened only if the project contains it. Page 0, reached
    		// by PageUp from page 1, is never opened.
    		if (gotoPageNumber != 0)
    		{
        		if (model.getPageModelManager().projectContainsPage(gotoPageNumber, eqid))
    			{
    	    		wspm.openPage(null, gotoPageNumber);
    			}
    		}
    	}
    	
	}

	
	/**
	 * Once this composite is disposed, its block section no longer calls it to paint.
	 */
	class CompositeDisposeListener implements DisposeListener
	{
		@Override
		public void widgetDisposed(DisposeEvent e)
		{
			_blockSection.removePaintListener(PNOZmultiComposite.this);
		}
	}
}
