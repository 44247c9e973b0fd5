/*
 * JFace wizard that shows what a workspace feature downgrade will change. The constructor sorts
 * per-page removal instructions by info code into three lists of display strings, then adds a
 * RemoveBlocksPage only when pages or blocks are to be removed and a ReformatPages page only when
 * pages are to be reformatted. performFinish sets the flag that didFinishSuccessfully reports
 * afterwards.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.Wizard;

public class WorkspaceFeaturesDowngradeWizard extends Wizard
{
    /**
     * Set only in performFinish; cancelling leaves it false.
     */
    private boolean _finished = false;
    
    private final List<String> _pagesToBeRemoved;
    private final List<String[]> _blocksToBeRemoved;
    private final List<String> _pagesToBeReformatted;
    
    public WorkspaceFeaturesDowngradeWizard(List<List<BlocksRemovedInfo>> pageBlockInfo )
	{
	    super();
        _pagesToBeRemoved = new ArrayList<String>();
	    _blocksToBeRemoved = new ArrayList<String[]>();
	    _pagesToBeReformatted = new ArrayList<String>();
        
	    
	    // The lists must be filled before the checks below, because they decide which wizard pages
	    // exist.
	    createDisplayLists(pageBlockInfo);
	    
	    if(_pagesToBeRemoved.size()>0||_blocksToBeRemoved.size()>0)
        {
            addPage(new RemoveBlocksPage(_pagesToBeRemoved, _blocksToBeRemoved));
        }
	    
	    if(_pagesToBeReformatted.size()>0)
        {
            addPage(new ReformatPages(_pagesToBeReformatted));
        }
	    
	    this.setWindowTitle(MPNOZResourceManager.instance().getResourceString("WorkspaceFeaturesDowngradeWizard_DownGrade"));
	}
	
	@Override
	public boolean performFinish() 
	{
	    _finished=true;
	    return true;
	}

	@Override
	public boolean performCancel() 
	{
	    return super.performCancel();
	}
	
	/**
	 * @return
	 * @precondition performFinish() or performCancel() has been called
	 */
	public boolean didFinishSuccessfully()
	{
	    return _finished;
	}
	
	private void createDisplayLists(List<List<BlocksRemovedInfo>> pageBlockInfo)
	{
	    List<BlocksRemovedInfo> pageBlockActionList = null;
        Iterator<BlocksRemovedInfo> order = null;
        BlocksRemovedInfo instruction = null;
        
        Iterator blocks = pageBlockInfo.iterator();
        
        while (blocks.hasNext()) 
        {
          pageBlockActionList = (List<BlocksRemovedInfo>) blocks.next();

          order = pageBlockActionList.iterator();
          while (order.hasNext()) 
          {
            instruction = order.next();
            
            // Code 1 reformats the page and removes its blocks, 2 removes blocks only, 3 removes
            // the page only, 4 removes the page and its blocks; any other code is ignored.
            switch (instruction.getInfoCode())
            {
              case 1:
                  // This addPage is the private helper taking a BlocksRemovedInfo, not
                  // Wizard.addPage, chosen by the argument type.
                  this.addPage(instruction);
                  this.addBlockToBeRemoved(instruction);
                  break;
              case 2:
                  this.addBlockToBeRemoved(instruction);
                  break;
              case 3:
                  this.addPageToBeRemoved(instruction);
                  break;
              case 4:
                  this.addPageToBeRemoved(instruction);
                  this.addBlockToBeRemoved(instruction);
                  break;
              default:
                  break;
            }
          }
        }
	}
	
	private void addBlockToBeRemoved(BlocksRemovedInfo instruction)
	{
	    List<TableBlock2> blocks = instruction.getBlocksToBeRemoved();
        final int count = blocks.size();
        
        TableBlock2 blockInfo = null;
        String[] blockArray = null;
        
        for (int i=0;i<count;i++)
        {
            blockInfo = blocks.get(i);

            String displayBlockName = blockInfo.getPhysicalBlockName();
            String equipmentID      = blockInfo.getEquipmentId();
            
            // A non-empty equipment ID is appended after " : ", so block X with ID E1 shows as "X
            // : E1".
            if ( equipmentID.length() > 0 )
            {
                    displayBlockName += " : " + equipmentID; 
            }  
            
            // Each entry is a two-element row holding the display name and the page label with its
            // number.
            blockArray = new String[]{displayBlockName, MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_Page")+blockInfo.getPageNumber()}; //$NON-NLS-1$ //$NON-NLS-2$
            
    	    this._blocksToBeRemoved.add(blockArray);
        }
	}
    
    private void addPageToBeRemoved(BlocksRemovedInfo instruction)
    {
        // The page label is followed by a space and the page number, giving for example the label
        // then " 3".
        this._pagesToBeRemoved.add(MPNOZResourceManager.instance().getResourceString("RemoveBlocksPage_Page") + ' ' + instruction.getPageNumber()); //$NON-NLS-1$
        
    }
    
    private void addPage(BlocksRemovedInfo instruction)
    {
        // Fills the list that decides whether a ReformatPages page is added.
        this._pagesToBeReformatted.add(MPNOZResourceManager.instance().getResourceString("ReformatPages_Page") + ' ' + instruction.getPageNumber());  //$NON-NLS-1$
    }
    
}
