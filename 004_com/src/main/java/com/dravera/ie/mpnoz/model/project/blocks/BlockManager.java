package com.dravera.ie.mpnoz.model.project.blocks;

import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks2.KeySwitchFunctionBlock;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.paste.BlockMover;
import com.dravera.ie.mpnoz.paste.BlockMoverFactory;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the blocks of a project table and its label blocks, and provides find, replace, label
 * lookup and ordering over them. Find and replace work on a derived list in which each block's
 * input and output texts appear as extra virtual blocks.
 */
public class BlockManager extends TableManagedBase implements BlockWorkspace
{
    private static final int MAX_ID_LIMIT = 10001;

    protected List<Block> _blocks;
    protected List<AbstractLabelBlock> _labelBlocks;

    static final BlockMover blockMover = BlockMoverFactory.getMoveManager();

    @Override
    public void searchSort(List<Block> targetBlocks)  
    {
        new KeySwitchFunctionBlock((byte) 2, 3, new ArrayList<>());

        // When the list counts as a label list, the column pass never reorders anything. The row
        // and copy-module passes still run.
        boolean isLabelVector = isLabelList(targetBlocks);

        boolean wellOrdered = false;
        int len = targetBlocks.size();

        // Index i holds the blocks of page i + 1, so every block's page number must lie between 1
        // and the total page count. Any other value throws an ArrayIndexOutOfBoundsException.
        ArrayList<Block>[] blocksPerPage = new ArrayList[getTableManager().getTotalNumberOfPages()];

        for(int i = 0; i < blocksPerPage.length; i++)
        {
            blocksPerPage[i] = new ArrayList<Block>();
        }

        for(int i = 0; i < len; i++)
        {
            Block b = targetBlocks.get(i);
            blocksPerPage[b.getPageNumber() - 1].add(b);
        }

        // Each page is ordered on its own, so no block ever moves to a different page.
        for(List<Block> blocks : blocksPerPage)
        {
            if (blocks.isEmpty())
            {
                continue;
            }
            // len is reused for the size of the current page, and the three passes below run on
            // this page only.
            wellOrdered = false;
            len = blocks.size();

            // order by column
            while (!wellOrdered)
            {
                wellOrdered = true;
                // A pair that contains a label block is never swapped. Label blocks keep their
                // positions, and other blocks cannot move past them.
                for(int i = 0; i < len - 1; i++)
                {
                    Block a = blocks.get(i);
                    Block b = blocks.get(i+1);
                    if (!isLabelVector)
                    {
                        if (	 !(a instanceof AbstractLabelBlock)
                              && !(b instanceof AbstractLabelBlock)
                              && a.getX() > b.getX()	)
                        {
                            ByteStreamUtils.moveAfter(blocks, a, b);
                            wellOrdered = false;
                            // Ends this scan after one move, so the scan starts again from the
                            // front with the new order.
                            i = len - 1;
                        }
                    }
                }
            }
            wellOrdered = false;

            // order by row within the same column
            while (!wellOrdered)
            {
                wellOrdered = true;
                // Unlike the column pass, this scan keeps going after a move. It only reorders
                // neighbours that share the same column.
                for(int i = 0; i < len - 1; i++)
                {
                    Block a = blocks.get(i);
                    Block b = blocks.get(i+1);
                    if (	 !(a instanceof AbstractLabelBlock)
                          && !(b instanceof AbstractLabelBlock)
                          && a.getY() > b.getY()
                          && (b.getX() == a.getX())	)
                    {
                        ByteStreamUtils.moveAfter(blocks, a, b);
                        wellOrdered = false;
                    }
                }
            }
            wellOrdered = false;

            // place input blocks relative to copy module function blocks
            while (!wellOrdered)
            {
                wellOrdered = true;
                for(int i = 0; i < len - 1; i++)
                {
                    Block a = blocks.get(i);
                    Block b = blocks.get(i+1);
                    if (	 !(a instanceof AbstractLabelBlock)
                          && !(b instanceof AbstractLabelBlock))
                    {
                        boolean xOnPageRight_LowerInt = false;
                        // Inputs use sub-row coordinates (6 * row + offset), so the copy module
                        // block's row is scaled by 6 to compare them. A block at row 2 starts at
                        // sub-row 12, so an input at sub-row 14 is below it.
                        if (a instanceof InputBlock2 && b.isCopyModuleFunctionBlock())
                        {
                            xOnPageRight_LowerInt = 6*b.getY() < a.getY();
                            if (xOnPageRight_LowerInt)
                            {
                                ByteStreamUtils.moveAfter(blocks, a, b);
                                wellOrdered = false;
                            }
                        }
                        else if (a.isCopyModuleFunctionBlock() && b instanceof InputBlock2)
                        {
                             xOnPageRight_LowerInt = 6*a.getY() > b.getY();
                             if (xOnPageRight_LowerInt)
                             {
                                 ByteStreamUtils.moveAfter(blocks, b, a);
                                 wellOrdered = false;
                             }

                        }
                    }
                }
            }
        }

        // The caller's list is replaced in place by the pages joined in ascending page order.
        targetBlocks.clear();

        for(List<Block> blocks : blocksPerPage)
        {
            len = blocks.size();
            for(int i = 0; i < len; i++)
            {
                Block b = blocks.get(i);
                targetBlocks.add(b);
            }
        }
    }
    
    
    /**
     * Matches elements by identity, not equals(). If an element occurs more than once, the last
     * occurrence is used. If either object is missing, or both are the same object, the method
     * returns false and the array is left unchanged.
     */
    public static boolean swapElements(Object[] arg, Object obj1, Object obj2)
    {
        int positionOfO1 = -1;
        int positionOfO2 = -1;

        for(int i = 0; i < arg.length; i++)
        {
            if (arg[i] == obj1)
            {
                positionOfO1 = i;
            }
            else if (arg[i] == obj2)
            {
                positionOfO2 = i;
            }
        }

        boolean result = true;

        if (positionOfO1 == -1 || positionOfO2 == -1)
        {
            result = false; 
        }
        	else
        	{ // just swap them
        		
        		arg[positionOfO1] = obj2;
        		arg[positionOfO2] = obj1;
        	}
        
        return result;
    }

    @Override
    public void getRidOfOtherConnectionIfPossible(Block b, Block b1, byte[] ret, byte secId)
    {
        if (b1.canResetOutputConnector(b, ret, secId))
        {
            b1.resetOutputWithConnectorNumber(ret[0], ret[1]);
        }
    }

    @Override
    public void getRidOfOtherConnection(Block b, byte connectorNumber, byte secId)
    {
        for(Block b1 : _blocks)
        {
            if(canResetInputWithConnectorNumber(b, b1, connectorNumber, secId))
            {
                b1.resetInputWithConnectorNumber(connectorNumber, secId);
            }
        }
        removeFieldbusConnection(b, connectorNumber, secId);
        // The mask turns the signed byte into 0..255, so (byte) 0x80 frees id 128 and not -128.
        getFailSafeConnectorIdPool().freeId(secId & 0xFF);
    }

    /**
     * Builds the list that find and replace walk through. Each real block is followed by virtual
     * blocks that carry its input or output texts at sub-row coordinates. Label blocks are
     * appended last, and the whole list is then ordered with searchSort.
     */
    private List<Block> generateSearchBlockList(boolean isReplaceTextAlso)
    {
        int yPOS = 0;
        int xPOS = 0;
        int xPage = 0;

        int outputIndex;
        String bs;         
        int start;
        int pos;
        int col;
        int colFull;

        List<Block> localList = Lists.newArrayList();
        List<Block> nonTableBlocks = Lists.newArrayList(_blocks);
        if (isReplaceTextAlso)
        {
            nonTableBlocks.addAll(getNonTableBlocks());
        }

        for(Block b : nonTableBlocks)
        {
             xPOS = b.getX();
             yPOS = b.getY();
             xPage = getTableManager().getPageNumber(xPOS, yPOS);
             // pos is the block's relative row in sub-row units. Relative row 3 gives 18.
             pos = getRelativeCoordinateFor(b.getX(), b.getY()).getYPos() * 6;
             // Virtual output blocks go one column to the right of the page's last column.
             colFull = getTableManager().getColumnCountOfPage(xPage) + 1; 
             localList.add(b);

             if (b instanceof CascadingInputBlock)
             {
                 start = 2;
                 int finish = 4;
                 bs = ((CascadingInputBlock)b).getIOStringWithoutPlusMinus();
                 for(int j = start; j < finish; j++)
                 {
                     // Sub-rows 2 and 3 of the block's row both carry the same IO text.
                     localList.add(new VirtualCopyModuleBlock(this, 0, 6 * b.getY() + j, bs));
                 }
             }
             else if (b instanceof FunctionBlockBase)
             {
                 FunctionBlockBase fb = (FunctionBlockBase) b;

                 // Inputs end just before sub-row 5, or sub-row 11 for a double block. Three
                 // inputs on a single block take offsets 2, 3 and 4.
                 start = 5; 
                 if (fb.isDoubleBlock())
                 {
                     start = 11;
                 } 

                 byte startInp = 0;
                 int numI = b.getNumInputs();
                 startInp = (byte)(start - numI);						
                 byte endInp = (byte)(startInp + numI);

                 // With automatic reset active and deactivation off, the input range moves up one
                 // sub-row. Three inputs would then take offsets 1, 2 and 3.
                 if (fb.isResetSupported() && fb.isAutomaticReset() && !fb.isDeactivationOn() )
                 {
                     startInp = (byte)(startInp - 1);
                     endInp = (byte)(endInp - 1);
                 }

                 byte bSI = 0;		

                 for(byte j = startInp; j < endInp; j++)
                 {
                     // bSI counts from 0 for each block and picks the input text, while j only
                     // sets the sub-row.
                     String currentInput = fb.getInput(bSI);											

                     InputBlock2 vInputBlock = null;
                     if (fb.containsDeviceProgramConnectorIO() && getTableManager().isDeviceProgramConnectorIO(currentInput))
                     {
	                    vInputBlock = CopyConnectorBlock.create(b.getBlockType(), 0, 6 * b.getY() + j, currentInput).build();
                     }
                     else
                     {
                    	 vInputBlock = new VirtualCopyModuleBlock(this, 0, 6 * b.getY() + j, currentInput);	
                     }
                     localList.add(vInputBlock);

                     bSI++;
                 }
             }
             else if (b instanceof AbstractBlock4)
             {
                 start = 0;
                 AbstractBlock4 aIOB = (AbstractBlock4)b;
                 int numOutputs = b.getNumOutputs();

                 if (aIOB.getBlockType() == SafetyBlockType.RELAY)
                 {
                     // Relays get two entries per output, one on each of two sub-rows.
                     numOutputs = numOutputs * 2;
                 }

                 outputIndex = 0;
                 for(int j = start; j < numOutputs; j++)
                 {
                     if ( aIOB.getBlockType() == SafetyBlockType.RELAY)
                     {
                         // For relays, j = 0 and 1 both map to output 0, and j = 2 and 3 both map
                         // to output 1. The increment below is overwritten by this division on the
                         // next pass.
                         outputIndex = (byte) (j/2);
                     }

                     bs = aIOB.getOutput((byte)outputIndex);
                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, col, outputIndexBlock + pos + j, bs));
                     outputIndex++;
                 }
             }
             else if (b instanceof PressValveOutputBlock)
             {
                 start = 0;
                 PressValveOutputBlock pvb = (PressValveOutputBlock)b;
                  
                 outputIndex = 0;
                 int numOutputs = b.getNumOutputs();
                 
                 for(int j = start; j < numOutputs; j++)
                 {
                     bs = pvb.getOutput((byte)outputIndex);

                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, col, outputIndexBlock + pos + j, bs));
                     outputIndex++;
                 }

             }
             else if (b instanceof CrossRefBlock)
             {
                 // Only sub-row offset 3 is produced, so a cross reference adds one output entry.
                 start = 3;
                 int finish = 4;
                 CrossRefBlock crb = (CrossRefBlock)b;

                 outputIndex = 0;
                 for(byte j = (byte)start; j < finish; j++)
                 {
                     bs = crb.getOutput((byte)outputIndex);
                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, (byte)col, outputIndexBlock + pos + j, bs));	
                     outputIndex++;
                 }
             }
             else if (b instanceof CascadingOutputBlock)
             {
                 start = 2;
                 int finish = 4;
                 for(int j = start; j < finish; j++)
                 {
                     bs = ((CascadingOutputBlock)b).getIOStringWithoutPlusMinus();
                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, col, outputIndexBlock + pos + j, bs));
                 }
             }
        }

        for(AbstractLabelBlock alb : _labelBlocks)
        {
            localList.add(alb);
        }

        // Virtual and label blocks are included in the ordering, so find order follows the page
        // layout.
        searchSort(localList);
        return localList;
    }

    @Override
    public List<Block> generateSortBlockVectorForPaste(List<Block> pasteBlocks)
    {
        int nCB = pasteBlocks.size();

        // Lists with fewer than two blocks are returned as given. Longer lists are reordered in
        // place, and the same list object is returned.
        if (nCB < 2)
        {
            return pasteBlocks;
        }

        boolean wellOrdered = false;

        Collections.sort(pasteBlocks, BlockOrderings.byXThenAdjustedY()); 

        while (!wellOrdered)
        {
            wellOrdered = true;
            // Starting at 1 means the first block after sorting is never moved by this pass.
            for(int i = 1; i < nCB - 1; i++)
            {
                Block a = pasteBlocks.get(i);
                Block b = pasteBlocks.get(i+1);

                // Moves an input that sits directly before an IO block. The pass repeats until a
                // full scan makes no move.
                if (a instanceof InputBlock2 && b instanceof AbstractIOBlock2)
                {
                    ByteStreamUtils.moveAfter(pasteBlocks, a, b);
                    wellOrdered = false;
                }
            }
        }

        return pasteBlocks;
    }

    private void sortByXPOSAndYPOS(List<? extends Block> localList)
    {
        int len = localList.size();
        if (len < 2)
        {
            return;
        }

        // Collections.sort is stable, so blocks with equal X and adjusted Y keep their earlier
        // order.
        Collections.sort(localList, BlockOrderings.byX().compound(BlockOrderings.byAdjustedY())); 
    }

    @Override
    public GridPosition findNextUserText(String userText, boolean isMatchCase, boolean isFindNext, GridPosition currentBlock, boolean isChangeFindPositionIfActivePosConstant)
    {
        List<Block> localList = generateSearchBlockList(false);

        int len = localList.size();
        if (len > 0)
        {
            // The scan starts at the current block, or just past it, in the search direction.
            int minPos = findSearchBlockPosition(currentBlock, isFindNext, false, localList);

            if (isFindNext)
            {
                for(int counter = minPos; counter < len ; counter++)
                {
                    Block tst = localList.get(counter);
                    int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                    if (posInName != -1)
                    {
                        return new GridPosition(tst.getX(), tst.getY());					
                    }
                }
                // Wraps around to the part of the list before the start position only when this
                // flag is set. Otherwise a miss returns null.
                if (isChangeFindPositionIfActivePosConstant)
                {
                    for(int counter = 0; counter < minPos ; counter++)
                    {
                        Block tst = localList.get(counter);
                        int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                        if (posInName != -1)
                        {
                            return new GridPosition(tst.getX(), tst.getY());					
                        }
                    }
                }
            }
            else
            {
                for(int counter = minPos; counter >= 0 ; counter--)
                {
                    Block tst = localList.get(counter);
                    int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                    if (posInName != -1)
                    {
                        return new GridPosition(tst.getX(), tst.getY());					
                    }
                }
                if (isChangeFindPositionIfActivePosConstant)
                {
                    // The backward wrap-around stops above minPos, so no entry is checked twice.
                    for(int counter = len - 1; counter > minPos; counter--)
                    {
                        Block tst = localList.get(counter);
                        int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                        if (posInName != -1)
                        {
                            return new GridPosition(tst.getX(), tst.getY());					
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public GridPosition findNextLabel(byte labelID, boolean lookInputs, boolean isFindNext, GridPosition currentBlock)
    {
        int len;
        int posInName;
        DestinationConnectionBlock cLabel = null;
        List<Block> localList = generateSearchBlockList(false);

        len = localList.size();

        // Only the label id is compared. lookInputs chooses between input labels and destination
        // connection blocks.
        int minPos = findSearchBlockPosition(currentBlock, isFindNext, false, localList); 

        if (isFindNext)
        {
            for(int counter = minPos; counter < len ; counter++)
            {
                Block tst = localList.get(counter);

                if (lookInputs && tst instanceof InputLabelBlock)
                {
                    InputLabelBlock inLabel = (InputLabelBlock) tst;

                    posInName = inLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
                else if (!lookInputs && tst instanceof DestinationConnectionBlock)
                {
                    cLabel = (DestinationConnectionBlock) tst;
                    posInName = cLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
            }
        }
        else
        {
            for(int counter = minPos; counter >= 0 ; counter--)
            {
                Block tst = localList.get(counter);

                if (lookInputs && tst instanceof InputLabelBlock)
                {
                    InputLabelBlock inLabel = (InputLabelBlock) tst;
                    posInName = inLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
                else if (!lookInputs && tst instanceof DestinationConnectionBlock)
                {
                    cLabel = (DestinationConnectionBlock) tst;
                    posInName = cLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
            }
        }

        return null;
    }

    @Override
    public List<LabelInfo> getAllUsedLabelIDsWithUserText()
    {
        // Input labels are collected from both the label list and the block list. Duplicates are
        // kept, and the result is ordered by LABEL_ID_ORDERING.
        List<LabelInfo> localVector = new ArrayList<LabelInfo>();

        for(AbstractLabelBlock alb : _labelBlocks)
        {		
            if (alb instanceof InputLabelBlock)
            {
                InputLabelBlock ilb = (InputLabelBlock)alb;
                localVector.add(getLabelIDTextForLabelBlock(ilb));
            }
        }	
        for(Block b : _blocks)
        {
            if (b instanceof InputLabelBlock)
            {
                InputLabelBlock ilb = (InputLabelBlock) b;
                localVector.add(getLabelIDTextForLabelBlock(ilb));
            }
        }
        
        Collections.sort(localVector, LABEL_ID_ORDERING); 

        return localVector;
    }

    private static final Ordering<LabelInfo> LABEL_ID_ORDERING = new LabelIdOrdering();

    private LabelInfo getLabelIDTextForLabelBlock(InputLabelBlock ilb)
    {
        LabelInfo labelIDNode = new LabelInfo(ilb.getConnnectionPointId(), ilb.getEquipmentId(), ilb.getLocationDescription());

        return labelIDNode;
    }

    @Override
    public boolean checkTextTruncation(String userText, String changedString, boolean isMatchCase, GridPosition currentCursor)
    {
        List<Block> seList = generateSearchBlockList(false);
        Block currentCursorBlock = findSearchBlock(currentCursor, seList);
        return checkTextTruncation(userText, changedString, isMatchCase, currentCursorBlock);
    }

    @Override
    public boolean checkTextTruncation(String userText, String changedString, boolean isMatchCase, Block currentCursorBlock)
    {	
        boolean isTruncation = false;

        // True only when the text after replacement would be longer than the maximum equipment id
        // size. A null block gives false.
        int maxlength = getTableManager().getMaxBlockEquipmentIDSize();

        if (currentCursorBlock != null)
        {
            String fRText = currentCursorBlock.getFindReplaceText();
            String replacedText = getReplacedText(fRText, userText, changedString, isMatchCase);
            int rl = replacedText.length();
            if (rl > maxlength)
            {
                isTruncation = true;
            }
        }
        return isTruncation;
    }

    @Override
    public boolean replaceText(String userText, String changedString, boolean isMatchCase, GridPosition currentCursor, LanguageDataManager ldm, String activeLangKey)
    {	
        List<Block> seList = generateSearchBlockList(true);
        Block currentCursorBlock = findSearchBlock(currentCursor, seList);

        return replaceText(userText, changedString, isMatchCase, currentCursorBlock, ldm, activeLangKey);
    }

    @Override
    public boolean replaceText(String userText, String changedString, boolean isMatchCase, Block currentCursorBlock, LanguageDataManager ldm, String activeLangKey)
    {	
        boolean replaced = false;

        String fRText;

        // A null block leaves everything untouched and reports no replacement.
        if (currentCursorBlock == null)
        {
            return replaced;
        }

        fRText = currentCursorBlock.getFindReplaceText();
        String replacedText = getReplacedText(fRText, userText, changedString, isMatchCase);

        // The result reports whether the text changed before any truncation. The text is written
        // back cut to the maximum length either way.
        if (!replacedText.equals(fRText))
        {
            replaced = true;
        }

        int maxlength = getTableManager().getMaxBlockEquipmentIDSize();

        if (replacedText.length() > maxlength)
        {
            replacedText = replacedText.substring(0, maxlength);
        }

        currentCursorBlock.setFindReplaceText(replacedText, ldm, activeLangKey);

        return replaced;
    }

    @Override
    public boolean checkTextTruncation(String userText, String changedString, boolean isMatchCase)
    {
        List<Block> seList = generateSearchBlockList(false);

        for(Block currentCursorBlock: seList)
        {
            if (checkTextTruncation(userText, changedString, isMatchCase, currentCursorBlock))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean replaceText(String userText, String changedString, boolean isMatchCase)
    {
        boolean replaced = false;

        // IO texts already handled, so shared IOs are replaced only once
        List<String> replacedInputs = new ArrayList<String>();
        boolean wasReplaced = false;
        List<Block> seList = generateSearchBlockList(true);

        LanguageDataManager ldm = LanguageDataManager.getInstance();
        String activeLangKey = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        for(Block b: seList)
        {
            // Destination connection blocks are never changed by a replace-all.
            if (b instanceof DestinationConnectionBlock)
            {
                continue;
            }

            if (b instanceof InputBlock2)
            {
                String rIO = ((IOBlock)b).getFindReplaceIO();
                int rs = replacedInputs.size();

                for(int i = 0; i < rs; i++)
                {
                    String repBn = replacedInputs.get(i);

                    if (repBn.equals(rIO))
                    {
                        wasReplaced = true;
                        // Ends the duplicate scan at the first match.
                        i = rs;
                    }
                }
                if (!wasReplaced)
                {
                    boolean blockReplaced = replaceText(userText, changedString, isMatchCase, b, ldm, activeLangKey);
                    replacedInputs.add(rIO);

                    if (blockReplaced)
                    {
                        replaced = true;
                    }
                }
                // Cleared for each block, so one duplicate does not cause later blocks to be
                // skipped.
                wasReplaced = false;
            }
            else if (b instanceof AbstractIOBlock)
            {
                String rIO = ((IOBlock)b).getFindReplaceIO();
                int rs = replacedInputs.size();

                for(int i = 0; i < rs; i++)
                {
                    String repBn = replacedInputs.get(i);

                    if (repBn.equals(rIO))
                    {
                        wasReplaced = true;
                        i = rs;
                    }
                }
                if (!wasReplaced)
                {
                    boolean blockReplaced = replaceText(userText, changedString, isMatchCase, b, ldm, activeLangKey);
                    replacedInputs.add(rIO);

                    if (blockReplaced)
                    {
                        replaced = true;
                    }
                }
                wasReplaced = false;
            }
            else 
            {
                if (replaceText(userText, changedString, isMatchCase, b, ldm, activeLangKey))
                {
                    replaced = true;
                }
            }
        }
        return replaced;
    }

    /**
     * If no block meets the condition, the result is 0. When a block lies exactly at the current
     * position, the result steps one past it, unless isDeleteAfter is set. Backwards this can give
     * -1, and forwards it can give the list size. In both cases the first scan then checks
     * nothing.
     */
    private int findSearchBlockPosition(GridPosition currentBlock, boolean isFindNext, boolean isDeleteAfter, List<Block> localVector)
    {
        int minPos = 0;
        int len = localVector.size();

        if (!isFindNext)
        {
            for(int counter = (len - 1); counter >= 0 ; counter--)
            {
                Block tst = localVector.get(counter);
                // Backwards, a block counts as at or before the cursor in three cases: it is up
                // and to the left, it is to the right but on an earlier page, or it is on the same
                // page in an earlier column.
                if (	(	tst.getX() <= currentBlock.getXPos()
                         && tst.getY() <= currentBlock.getYPos())

                     || (	tst.getX() > currentBlock.getXPos() 
                         && (	getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) > tst.getPageNumber()) )

                     || ( 		(tst.getY() > currentBlock.getYPos())
                         && (tst.getX() < currentBlock.getXPos())
                         && (getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) == tst.getPageNumber())))	
                {
                    minPos = counter;
                    if (tst.getX() == currentBlock.getXPos() 
                     && tst.getY() == currentBlock.getYPos()
                     && !isDeleteAfter)
                    {
                        minPos = counter - 1;
                    }
                    break;
                }
            }
        }
        else
        {
            for(int counter = 0; counter < len ; counter++)
            {
                Block tst = localVector.get(counter);
                if (	(	tst.getX() >= currentBlock.getXPos()
                         && tst.getY() >= currentBlock.getYPos())

                     || (	tst.getX() < currentBlock.getXPos() 
                         && (	getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) < tst.getPageNumber()) )

                     || ( 		(tst.getY() < currentBlock.getYPos())
                         && (tst.getX() > currentBlock.getXPos())
                         && (getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) == tst.getPageNumber())))		
                {
                    minPos = counter;
                    if (tst.getX() == currentBlock.getXPos() 
                     && tst.getY() == currentBlock.getYPos() 
                     && !isDeleteAfter)		
                    {
                        minPos = counter + 1;
                    }
                    break;
                }
            }
        }
        return minPos;
    }

    /**
     * Returns the first block in list order at exactly the given position, or null if there is
     * none.
     */
    private Block findSearchBlock(GridPosition currentBlock, List<Block> localVector)
    {
        Block tst = null;

        for(Block b : localVector)
        {
            tst = b;
            if (tst.getX() == currentBlock.getXPos() 
             && tst.getY() == currentBlock.getYPos())
            {
                return tst;
            }            
        }
        return null;
    }

    @Override
    public void printTableByteStream()
    {
        int len = _blocks.size();
        for (int i = 0; i < len; i++)
        {
            System.out.println((_blocks.get(i)).getDetails());
        }
    }

    public void printBlockHashCodes()
    {
        int len = _blocks.size();
        for (int i = 0; i < len; i++)
        {
            System.out.print(_blocks.get(i) + " " +_blocks.get(i).hashCode());
        }
        System.out.println();
    }

    @Override
    public void printPositionByteStream()
    {
        for (Block b : _blocks)
        {
            b.getBlockForBSGenerator().printPositionByteStream();
        }
    }

    @Override
    public void printLabelByteStream()
    {
    	byte[] labelByteStream = getLabelByteStream();
        for(int i = 0; i < labelByteStream.length; i++)
        {
            // Starts a new line before every 8 bytes, including the first. Bytes print as signed
            // values.
            if ((i % 8) == 0)
            {
                System.out.println();
            }
            System.out.print(labelByteStream[i] + " ");
        }
        System.out.println();
    }

    /**
     * Scans from left to right and replaces matches that do not overlap. After a match, the scan
     * skips the match length. Replacing "aa" with "b" in "aaa" gives "ba". An empty search string
     * gives "".
     */
    private String getReplacedText(String searchStr, String userText, String changedString, boolean isMatchCase)
    {
        String result = "";
        int currentPos = 0;
        boolean match = false;

        while (currentPos < searchStr.length())
        {			
            if (searchStr.length() >= currentPos + userText.length())
            {
                if (isMatchCase)
                {
                    match = searchStr.substring(currentPos, currentPos + userText.length()).equals(userText);
                }
                else
                {
                    match = searchStr.substring(currentPos, currentPos + userText.length()).equalsIgnoreCase(userText);
                }

                // Reached only when the remaining text is at least as long as userText, so the
                // substring above is in range.
                if (currentPos <= searchStr.length() - userText.length() && match)
                {
                    result = new StringBuilder(result).append(changedString).toString();
                    currentPos = currentPos + userText.length();
                }
                else
                {
                    result = new StringBuilder(result).append(searchStr.charAt(currentPos)).toString();
                    currentPos = currentPos + 1;
                }
            }
            else
            {
                result = new StringBuilder(result).append(searchStr.charAt(currentPos)).toString();
                currentPos = currentPos + 1;
            }
        }
        searchStr = result;					
        return searchStr;
    }
}
