/*
 * Checks whether a set of copied blocks can be pasted at a target page position, and during the
 * check calls setPosition on each block and prepares its ids and temporary I/O names. canProceed
 * first groups pasted labels with their destination connections, and status modules with their
 * diagnostic word blocks. It then walks the blocks in the workspace's paste sort order, computing
 * each target cell and enforcing column rules and occupancy. A second pass over the placed blocks
 * checks input and output tag rows for collisions. Most failures return false with a message in
 * the placer's list (silent mode) or in the IPasteResult; the input-tag row search shares its
 * window with checkPastedLocation through two instance fields.
 */
package com.dravera.ie.mpnoz.paste;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule3;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The group lists are static and are cleared at the start of every canProceed call, so they
 * describe only the latest call; an instance holds the search window fields and the row scale.
 */
class PasteValidator extends AbstractBlockPlacer implements java.io.Serializable
{
	private static final Logger LOG = LoggerFactory.getLogger(PasteValidator.class);
	
	@SuppressWarnings("unused")
	private static final long serialVersionUID = -1601251875433824549L;	

	public PasteValidator()
	{
	}
		
	/**
	 * Each inner list starts with a pasted InputLabelBlock, followed by every pasted
	 * DestinationConnectionBlock with the same connection point id; filled at the start of
	 * canProceed and read when each destination block is placed.
	 */
	private static final List<List<TableBlock2>> connectionGroups = new ArrayList<>();

	/**
	 * Each inner list starts with a pasted module block that has status and a positive diagnostic
	 * module id, followed by the pasted GenericDiagnosticWordBlocks whose diagnostic id equals it.
	 */
	private static final List<List<TableBlock2>> diagnosticGroups = new ArrayList<>();

	/**
	 * relMoveX is used as an index into blockVector: the block at that index is the reference
	 * whose offset moves every block, and whose tag type decides whether the free-row search runs.
	 * Returns true only if every block passes both passes; a false return stops at the first
	 * problem, so blocks handled earlier may already have had setPosition and id changes applied.
	 */
	@Override
	public boolean canProceed(int relMoveX,
							  List<TableBlock2> blockVector,
							  BlockWorkspace blockManager,
							  int xpageStart,
							  int ypageStart,
							  boolean bSilent,
							  boolean bNoNewIds,
							  Result result)
	{
		int vectorSize = blockVector.size();

		connectionGroups.clear();
		// Recorded before any block of this paste is placed or given ids.
		blockManager.setUsedConectionPointsSizeBeforePaste(blockManager.getConnectionPointIdPool().getUsedIds().size());

		// Label and destination are matched by a quadratic scan over the pasted vector; a label
		// with no matching destination still gets a group of one, and a destination matching no
		// label is in no group.
		for(int ii = 0; ii < vectorSize; ii++){
			TableBlock2 block = blockVector.get(ii);
			if(block instanceof InputLabelBlock) {
				List<TableBlock2> group = new ArrayList<>();
				group.add(block);
				for(int jj = 0; jj < vectorSize; jj++){
					TableBlock2 pasteBlock = blockVector.get(jj);
					if(pasteBlock instanceof DestinationConnectionBlock) {
						if(((DestinationConnectionBlock) pasteBlock).getConnnectionPointId() == ((InputLabelBlock) block).getConnnectionPointId()) {
							group.add(pasteBlock);
						}
					}
				}
				connectionGroups.add(group);
			}
		}

		diagnosticGroups.clear();
		// Also hands every pasted block the target workspace before any position or id call below;
		// a module with a diagnostic id of zero or less forms no group.
		for (TableBlock2 block1 : blockVector) {
			block1.setBlockManager(blockManager);
			if (block1.isModuleWithStatus() && block1.getDiagnosticModuleID() > 0) {
				List<TableBlock2> group = new ArrayList<>();
				group.add(block1);
				for (TableBlock2 block2 : blockVector) {
					if (block2 instanceof GenericDiagnosticWordBlock) {
						if (((GenericDiagnosticWordBlock) block2).getDiagnosticID() == block1.getDiagnosticModuleID()) {
							group.add(block2);
						}
					}
				}
				diagnosticGroups.add(group);
			}
		}

		TableBlock2 relatedTableBlockForVec = blockVector.get(relMoveX);
		DeviceProgramTable programTable= null;
		HardwareModule2 associatedHardwareModule = null;
		int xpos;
		int ypos;
		// numBlocks is the row count of the start page, used below as the limit for block rows
		// and, times six, for tag rows; pageNum is reassigned for output blocks further down, and
		// later iterations use that value.
		int pageNum = blockManager.getTableManager().getPageNumber(xpageStart,ypageStart);
		int numBlocks = blockManager.getTableManager().getRowCountOfPage(pageNum);

		clearMessages();
		
		// One offset for the whole paste, derived from the reference block; each block's target
		// cell comes from it via getNewXYForBlock.
		GridPosition gridPosition = getOffsetGridPosition(blockVector.get(relMoveX), xpageStart, ypageStart, blockManager, bSilent);


		// Depends only on the reference block and is passed to getNewXYForBlock for every block.
		boolean isRlogOrCopy = (blockVector.get(relMoveX) instanceof AbstractCopyBlock);  
		
		// Only a device program table supplies an associated hardware module; otherwise null goes
		// to the I/O lookups below.
		if( blockManager.getTableManager().isDeviceProgram() ) {
			programTable = (DeviceProgramTable)blockManager.getTableManager();
			// get associated hardwareModule
			associatedHardwareModule = programTable.getAssociatedHWModule();
		}

		List<String> IoList = blockManager.getTableManager().getHardwareModuleManager().getAllAvailableInputs(false, true, true, true, associatedHardwareModule);
		List<String> standardFieldbusIoList = blockManager.getTableManager().getHardwareModuleManager().getStandardInputsFromHWList();
		List<String> allOutputList = blockManager.getTableManager().getHardwareModuleManager().getAllAvailableOutputs(associatedHardwareModule);
		// Pool of I/O names handed to assignTempIOs: available inputs, standard fieldbus inputs
		// and the outputs that are not fieldbus outputs; fieldbus outputs are taken per module for
		// FieldbusCopyBlock2 below.
		List<String> allTempIos = Lists.newArrayList();

		allTempIos.addAll(IoList);
		allTempIos.addAll(standardFieldbusIoList);
		for(String output : allOutputList)
		{
			if (!blockManager.getTableManager().getHardwareModuleManager().isFieldbusOutput(output))
			{
				allTempIos.add(output);				
			}
		}
		
		// The column rules below place output tags in this column and output blocks one column to
		// its left.
		int outputColumn = blockManager.getOutputCopyModuleColumnPos(xpageStart, ypageStart);

		
		List<TableBlock2> LoklyEqlyOrder;

		// All placement and collision checks walk this sorted list, not blockVector, so the order
		// in which blocks claim cells and ids follows the workspace's paste sort.
		LoklyEqlyOrder = blockManager.generateSortBlockVectorForPaste(blockVector);		

        // Running counts of fieldbus copy blocks given new outputs, kept apart by the module's
        // high byte; each count is passed as the index for the next block of that kind.
        int numOutputFieldbusModules = 0;
        int numMB1PlusOutputFieldbusModules = 0;
        
		TableBlock2 tBlock;

		List<TableBlock2> pastedInputBlocks = new ArrayList<>();
		
		// Snapshot of existing table, non-table and label blocks taken before the loop; occupancy
		// is tested against it, and a hit that belongs to the paste is recognised by scanning
		// blockVector positions.
		List<TableBlock2> allBlocks = Lists.newArrayList(blockManager.getBlocks());
		allBlocks.addAll(blockManager.getNonTableBlocks());
		allBlocks.addAll(blockManager.getLabelBlocks());

		for (TableBlock2 t : LoklyEqlyOrder){
			boolean bSuccess = true;
			tBlock = t;
			
			GridPosition newPosition = getNewXYForBlock(tBlock, gridPosition.getXPos(),
											 gridPosition.getYPos(), pageNum, blockManager, isRlogOrCopy, bSilent);
			xpos = newPosition.getXPos();
			ypos = newPosition.getYPos();
			// bTest is the silent flag as this iteration starts and is what setPosition receives;
			// bSilent is reset in the collision branch below but is true again whenever the loop
			// continues.
			boolean bTest = bSilent;

			// For example, with the column-1 start of the page at row 20, a target ypos of 19
			// becomes 18.
			if((vectorSize == 1) && (tBlock.isDoubleBlock())){
				// a single double block landing one row below the page start is moved up by one row
				int intermediateSlot = blockManager.getTableManager().getStartBlockIndexOnPage(pageNum, 1);
				if(intermediateSlot-ypos == 1)
					ypos--;
			}
			
			// tag elements may only be placed on a usable macro connector row
			if ( ( (tBlock.isInputTagElement()) || ( tBlock.isOutputTagElement() ) )
					&& ( !blockManager.isMacroConnectorYposUsable(ypos))  )
			{
				if(bSilent)
					addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ) );
				else
					((IPasteResult)result).setMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));					
											
				return false;				
			}

			// Runs only when the reference block is an input tag and this block currently sits in
			// column 0 or 1; it searches the rows from lowerBoundary up to but not including
			// upperBoundary, outward from ypos, for a row no earlier pasted input blocks.
			if( (relatedTableBlockForVec.isInputTagElement() ) && ( (tBlock.getX() == 0) || (tBlock.getX() == 1) ) )
			{
				int lowerBoundary = blockManager.getTableManager().getStartBlockIndexOnPage(pageNum - 1, tBlock.getX());  
				int upperBoundary = blockManager.getTableManager().getStartBlockIndexOnPage(pageNum    , tBlock.getX()); 

				// The window starts collapsed on ypos; checkPastedLocation widens it past each
				// conflict, and a success sets both ends outside the boundaries so the while
				// condition ends. If both ends pass the boundaries without success, ypos stays as
				// computed.
				_upperYvalue = ypos;
				_lowerYvalue = ypos;
				// The two page comparisons together require the target cell to be on pageNum
				// itself, with a non-negative row.
				if ((blockManager.getTableManager().getPageNumber(xpos, ypos) >= pageNum)
						&& (blockManager.getTableManager().getPageNumber(xpos, ypos) <= pageNum) && (ypos >= 0))
				{
					// widen the searched rows around ypos until a free row is found or the page is exhausted
					while(!((_lowerYvalue < lowerBoundary) && (_upperYvalue >= upperBoundary)))
					{
						// A collapsed window is the first try, on ypos itself, where flag 0 lets a
						// conflict move both ends; later the lower end is tried with flag 1, and
						// the upper end with flag 2 only if the lower try failed or was out of
						// range.
						if( (_lowerYvalue == _upperYvalue)  )
						{
							int outPageNo = blockManager.getTableManager().getPageNumber(t.getX(),t.getY());
							bSuccess = checkPastedLocation(pastedInputBlocks, xpos, _lowerYvalue, pageNum, 0, blockManager, outPageNo );

							if(bSuccess)
								ypos = _lowerYvalue;
						}
						else
						{
							if( _lowerYvalue >= lowerBoundary )
							{
								int outPageNo = blockManager.getTableManager().getPageNumber(t.getX(),t.getY());
								bSuccess = checkPastedLocation(pastedInputBlocks, xpos, _lowerYvalue, pageNum, 1, blockManager, outPageNo );
								if(bSuccess)
									ypos = _lowerYvalue;
							}

							if( (bSuccess == false) && (_upperYvalue < upperBoundary) )
							{
								int outPageNo = blockManager.getTableManager().getPageNumber(t.getX(),t.getY());
								bSuccess = checkPastedLocation(pastedInputBlocks, xpos, _upperYvalue, pageNum, 2, blockManager, outPageNo );
								if(bSuccess)
									ypos = _upperYvalue;
							}
						}

						if(bSuccess)
						{
							_lowerYvalue = lowerBoundary-1;
							_upperYvalue = upperBoundary;
						}
					}
				}
				else
				{
					if(bSilent)
						addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ) );
					else
						((IPasteResult)result).setMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));
					
					return false;
				}
			}

			// A ypos of -1 fails without setting any message.
			if  ((ypos ==-1))
			{
				return false;
			}				
			else
			{
				if ((!tBlock.isInputTagElement()) && (!tBlock.isOutputTagElement()))
				{
					// Block rows must stay below the page's row count and columns may run to two
					// past the column count; tag rows use six sub-rows per block row, so 10 block
					// rows allow relative tag rows 0 to 59.
					int numCols = blockManager.getTableManager().getColumnCountOfPage(pageNum);
					if( ( (blockManager.getRelativeCoordinateFor(xpos,ypos).getYPos() >= numBlocks)) ||
						((xpos < 0) || (xpos > (numCols+1))) )
					{
						if(bSilent)
							addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ) );
						else
							((IPasteResult)result).setMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));							
						return false;
					}
				}
				else
				{
					if ( (blockManager.getRelativeCoordinateFor(xpos,ypos).getYPos() >= (numBlocks * 6))  )
					{
						if(bSilent)
							addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ) );
						else
							((IPasteResult)result).setMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));					
						return false;
					}
				}
			}
			if (tBlock != null)
			{	
				// Column 0 takes only input tags, column 1 only input blocks, columns 2 to
				// outputColumn-2 only logic blocks, outputColumn-1 only output blocks or
				// diagnostic points, and outputColumn only output tags; higher columns are not
				// restricted. With outputColumn 9, a logic block may go in columns 2 to 7 but not
				// 8.
				if (
						( ((xpos == 0) && ( tBlock.isInputTagElement() )) || (xpos != 0 ) ) && 
						( ((xpos == 1) && ( tBlock.isInputBlockElement() )) || (xpos != 1 ) ) &&
						( ((2 <= xpos) && ( xpos <= (outputColumn-2)) && ( tBlock.isLogicBlockElement() )) || (xpos < 2) || ( xpos > (outputColumn-2)) ) &&
							( ( (xpos == outputColumn-1) && ( tBlock.isOutputBlockElement()
										|| (tBlock instanceof DiagnosticPointBlockImpl) ) )
								|| ( ( xpos != (outputColumn-1) ) || ( xpos > (outputColumn-1)) ) ) &&
									( ( (xpos == outputColumn) && ( tBlock.isOutputTagElement() ) ) || ( (xpos != outputColumn) || ( xpos > outputColumn) ) ) )
				{
					// The cell counts as occupied if an existing block sits there, or if the cell
					// above holds a double block (which spans two rows), unless tBlock is itself a
					// double block currently at that cell above.
					if (
							(blockManager.existsBlock(xpos,ypos, allBlocks))
							|| ((blockManager.existsBlock(xpos,ypos-1, allBlocks))
									&& (blockManager.findBlock(xpos,ypos-1, allBlocks) != null)
									&& ((blockManager.findBlock(xpos,ypos-1, allBlocks)).isDoubleBlock())
									&& (!(
											(tBlock.isDoubleBlock() )
											&& (tBlock.getX() == xpos)
											&& (tBlock.getY() == ypos - 1)
											)
											)
								)
						)
					{
						if(!bSilent)
						{
							// The message gives the page, the relative column and the 1-based
							// relative row.
							int pageNo = blockManager.getTableManager().getPageNumber(xpos,ypos);
							GridPosition gridPos = blockManager.getRelativeCoordinateFor(xpos,ypos);
							LOG.debug("error here2!!");
							((IPasteResult)result).setMessage( MessageFormat.format
							( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_BLOCK_EXISTS" ),Integer.toString(pageNo), 
									Integer.toString(gridPos.getXPos()),Integer.toString(gridPos.getYPos()+1)));
							return false;
						}
						else
						{
							// In silent mode a collision is accepted when a block of this paste
							// currently sits in the same cell; otherwise the message goes to the
							// placer list and the paste fails.
							bSilent = false;
							for(int ii = 0; ii < vectorSize; ii++)
							{
								TableBlock2 oPasteBlock = blockVector.get(ii);
								if(
									( (oPasteBlock.getX() == xpos) 
									&& (oPasteBlock.getY() == ypos) )
								)
								{
									// if it is the block that already exist no need to set the message
									bSilent = true;
                                    ii = vectorSize;
								}									
							}
							if(bSilent == false)
							{
								int pageNo = blockManager.getTableManager().getPageNumber(xpos,ypos);
								GridPosition gridPos = blockManager.getRelativeCoordinateFor(xpos,ypos);
								System.out.println("error here1!!");
								addMessage( MessageFormat.format
								( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_BLOCK_EXISTS" ),Integer.toString(pageNo), 
										Integer.toString(gridPos.getXPos()),Integer.toString(gridPos.getYPos()+1)));								
								return false;
							}
						}
					}

					// Ids are assigned only outside silent mode. A block needing numIds
					// consecutive ids keeps its id when the whole range is free, otherwise moves
					// to the first free range found, and the id is locked either way; when no
					// range exists the id becomes -106 and PVIS is turned off.
					if(!bSilent && tBlock.isModuleWithStatus() )
					{
						int diagnosticCopyToId;
						
						if((diagnosticCopyToId = tBlock.getDiagnosticModuleID()) > 0)
						{
							int numIds = tBlock.getNumberOfDiagnosticIdsForThisBlock();								
							if (isDiagnosticIDUsed(blockManager, diagnosticCopyToId, numIds))
							{
								diagnosticCopyToId = getNextUnusedDiagnosticModuleID(blockManager,numIds);
								if (diagnosticCopyToId > 0)
								{
									tBlock.setDiagnosticModuleID(diagnosticCopyToId);
									tBlock.lockDiagnosticModuleId();
								}
								else
								{
									tBlock.setDiagnosticModuleID(-106);
									tBlock.activatePVIS(false);
								}
							}
							else 
							{
								tBlock.setDiagnosticModuleID(diagnosticCopyToId);
								tBlock.lockDiagnosticModuleId();								
							}									
						}
					}
					
					// The block supplies the failure text, which goes to the placer list in both
					// modes.
					if(tBlock.setPosition(xpos, ypos, bTest) == false)
					{
						addMessage( tBlock.getMessage() );
						return false;
					}
					else
					{
						// An input block in column 1 covers column-0 tag rows Y*6 to Y*6+4, or to
						// Y*6+10 for a double block, so Y 3 checks rows 18 to 22 or 18 to 28. An
						// existing tag there fails the paste unless, in silent mode, a pasted
						// block sits at that tag row.
						if (tBlock.getX() == 1)
						{
							int end = 5;
							if (tBlock.isDoubleBlock())
								end = 11;
							for(int jj = 0; jj < end; jj++){
								if(blockManager.existsBlock(0,(tBlock.getY()*6)+jj, allBlocks))
								{
									bSuccess = false;
									if(bSilent)
									{
										for(int ii = 0; ii < vectorSize; ii++)
										{
											TableBlock2 oPasteBlock = blockVector.get(ii);
											if(
												( (oPasteBlock.getX() == 0) 
												&& (oPasteBlock.getY() == (tBlock.getY()*6)+jj) )
											)
											{
												// if it is the block that already exist no need to set the message
												bSuccess = true;
												ii = vectorSize;
											}									
										}
									}
									
									if(bSuccess == false)
									{
										int pageNo = blockManager.getTableManager().getPageNumber(0,(tBlock.getY()*6)+jj);
										GridPosition gridPos = blockManager.getRelativeCoordinateFor(0,(tBlock.getY()*6)+jj);
										if(bSilent)
											addMessage( MessageFormat.format
											( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_COPY_MODULE_EXISTS_AT_Y" ),Integer.toString(pageNo), 
													Integer.toString(gridPos.getYPos()+1)));
										else
											((IPasteResult)result).setMessage( MessageFormat.format
											( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_COPY_MODULE_EXISTS_AT_Y" ),Integer.toString(pageNo), 
													Integer.toString(gridPos.getYPos()+1)));
										return false;
									}
								}
							}
						}
						// The reverse test for an InputBlock2: tag row Y lies under column-1 row
						// Y/6 unless Y%6 is 5, the sixth sub-row, outside a single input block's
						// five. Y 20 checks row 3, and row 2 for a double block; Y 23 is skipped.
						if ( (tBlock instanceof InputBlock2 ) && ((tBlock.getY()) % 6 != 5) )
						{
							if	(blockManager.existsBlock(1,(tBlock.getY()/6), allBlocks) || 
									((blockManager.existsBlock(1,(tBlock.getY()/6)-1, allBlocks))
											&&
											((blockManager.findBlock(1,((tBlock.getY()/6)-1), allBlocks)).isDoubleBlock())
									)
							)
							{
								bSuccess = false;
								if(bSilent)
								{
									for(int ii = 0; ii < vectorSize; ii++)
									{
										TableBlock2 oPasteBlock = blockVector.get(ii);
										if(
											( (oPasteBlock.getX() == 1) 
											&& (oPasteBlock.getY() == (tBlock.getY()/6)) )
										)
										{
											// if it is the block that already exist no need to set the message
											bSuccess = true;
											ii = vectorSize;
										}									
									}
								}
								if(bSuccess == false)
								{	
									int pageNo = blockManager.getTableManager().getPageNumber(1,(tBlock.getY()/6));
									GridPosition gridPos = blockManager.getRelativeCoordinateFor(1,(tBlock.getY()/6));
									if(!bSilent)
										((IPasteResult)result).setMessage( MessageFormat.format
										( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_FUNCTION_BLOCK_EXISTS_AT_Y" ),Integer.toString(pageNo), 
												Integer.toString(gridPos.getXPos()),Integer.toString(gridPos.getYPos()+1)));
									else
										addMessage( MessageFormat.format
												( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_FUNCTION_BLOCK_EXISTS_AT_Y" ),Integer.toString(pageNo), 
														Integer.toString(gridPos.getXPos()),Integer.toString(gridPos.getYPos()+1)));
									return false;
								}
							}
						}
						// An output block in the last block column covers five rows of the next
						// column, starting at that column's page start plus the block's relative
						// row times six; page start 60 and relative row 2 check rows 72 to 76.
						if (tBlock.isOutputBlockElement() )
						{
							pageNum =  blockManager.getTableManager().getPageNumber(tBlock.getX(),tBlock.getY());
							int extraCol = blockManager.getTableManager().getColumnCountOfPage(pageNum)+1;
							int lastOccupiedRow = blockManager.getTableManager().getStartBlockIndexOnPage(pageNum-1,extraCol) + blockManager.getRelativeCoordinateFor(tBlock.getX(),tBlock.getY()).getYPos() * 6;
							if (tBlock.getX() == extraCol - 1)
								for( int ii = 0; ii < 5; ii++) 
								{
									if (blockManager.existsBlock((byte)(extraCol), lastOccupiedRow + ii, allBlocks ))
									{
										bSuccess = false;
										if(bSilent)
										{
											for(int jj = 0; jj < vectorSize; jj++)
											{
												TableBlock2 oPasteBlock = blockVector.get(jj);
												if(
													( (oPasteBlock.getX() == extraCol) 
													&& (oPasteBlock.getY() == ((tBlock.getY()*6)+ii )) )
												)
												{
													// if it is the block that already exist no need to set the message
													bSuccess = true;
													jj = vectorSize;
												}									
											}
										}
										if(bSuccess == false)
										{
											GridPosition gridPos = blockManager.getRelativeCoordinateFor((byte)(extraCol), lastOccupiedRow + ii);
											if(bSilent)
												addMessage( MessageFormat.format
												( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_COPY_MODULE_OUTPUT_EXISTS_AT_Y" ),Integer.toString(pageNum), 
														Integer.toString(gridPos.getYPos()+1)));
											else
												((IPasteResult)result).setMessage( MessageFormat.format
												( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_COPY_MODULE_OUTPUT_EXISTS_AT_Y" ),Integer.toString(pageNum), 
														Integer.toString(gridPos.getYPos()+1)));
											return false;
										}
									}
								}
						}
						// For an AbstractIOBlock, the matching cell is in the column equal to the
						// column count, at that column's page start plus relative row / 6, skipped
						// when the relative row % 6 is 5; relative row 14 checks page start + 2.
						if (tBlock instanceof AbstractIOBlock)
						{
							int pageNumber =  blockManager.getTableManager().getPageNumber(tBlock.getX(),tBlock.getY());
							int extraCol = blockManager.getTableManager().getColumnCountOfPage(pageNumber);
							int extraColStart = blockManager.getTableManager().getStartBlockIndexOnPage(pageNumber-1,extraCol) ;
							GridPosition gridPos = blockManager.getRelativeCoordinateFor(tBlock.getX(),tBlock.getY());
							int lastOccupiedRow = extraColStart + gridPos.getYPos() / 6;
							if (gridPos.getYPos() % 6 != 5)
							{
								if (blockManager.existsBlock((byte)(extraCol), lastOccupiedRow, allBlocks ))
								{
									bSuccess = false;
									if(bSilent)
									{
										for(int jj = 0; jj < vectorSize; jj++)
										{
											TableBlock2 oPasteBlock = blockVector.get(jj);
											if(
												( (oPasteBlock.getX() == extraCol) 
												&& (oPasteBlock.getY() == (tBlock.getY()/6)) )
											)
											{
												// if it is the block that already exist no need to set the message
												bSuccess = true;
												jj = vectorSize;
											}									
										}
									}
									if(bSuccess == false)
									{
										GridPosition gridPos2 = blockManager.getRelativeCoordinateFor((byte)(extraCol), lastOccupiedRow );
										System.out.println("error here!! 33333 " + bSilent);
										if(bSilent)
											addMessage( MessageFormat.format
											( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_BLOCK_EXISTS" ),Integer.toString(pageNumber), 
													Integer.toString(gridPos2.getXPos()),Integer.toString(gridPos2.getYPos()+1)));
										else
											((IPasteResult)result).setMessage( MessageFormat.format
											( MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_BLOCK_EXISTS" ),Integer.toString(pageNumber), 
													Integer.toString(gridPos2.getXPos()),Integer.toString(gridPos2.getYPos()+1)));
										return false;
									}
								}
							}
						}
						// Each element is cast to VirtualConnection and its virtual block to
						// StandardBlock; any other type throws ClassCastException out of the
						// check.
						List<?> v = tBlock.getStandardInputConnectedBlocks();
						// sort the virtual input connections of the connected blocks so they stay in line
						if (v != null)
						{
							int cnt = v.size();
							TableBlock2 tg, tdbl, trel;
							tg = tdbl = trel = null;
							for (int gg=0;gg<cnt;gg++)
							{
								TableBlock2.sortConnectedBlocks(((StandardBlock)((VirtualConnection)v.get(gg)).getVirtualBlock()).getStandardInputConnectedBlocks());
							}

						}
						// Here the virtual block must be an RLoBlock.
						v = tBlock.getRLoConnectedBlocks();
						// sort the virtual input connections of the connected blocks so they stay in line
						if (v != null)
						{
							int cnt = v.size();
							TableBlock2 tg, tdbl, trel;
							tg = tdbl = trel = null;
							for (int gg=0;gg<cnt;gg++)
							{
								TableBlock2.sortConnectedBlocks(((RLoBlock)((VirtualConnection)v.get(gg)).getVirtualBlock()).getStandardInputConnectedBlocks());
							}

						}

						// Output number read before temp I/O assignment; compared afterwards to
						// tell whether this copy block got a new output.
						byte originalHighByte = 0;
						if (tBlock instanceof FieldbusCopyBlock2) {
							originalHighByte = ((FieldbusCopyBlock2)tBlock).getOutputNumberFromIOString();
						}



						byte highByte = -1;
						// Temp I/O names are assigned only outside silent mode. A
						// FieldbusCopyBlock2 looks up the module of its output (the temp value for
						// a temp block), falls back to the fieldbus comms module at the configured
						// slot, and draws from that module's unused outputs, with a
						// FieldbusModule3 first replaced by its parent; other blocks take names
						// from allTempIos.
						if( bSilent == false )
						{
							// loop through and assign temp i/o nums
							if (tBlock instanceof FieldbusCopyBlock2) {

								FieldbusCopyBlock2 fieldbusCopyBlock2 = (FieldbusCopyBlock2)tBlock;
								String output = fieldbusCopyBlock2.getOutput();
								if( fieldbusCopyBlock2.isTempBlock() ) {
									output = fieldbusCopyBlock2.getTempValue();
								}
								HardwareModuleInfo ioModule = blockManager.getTableManager().getHardwareModuleManager().getModuleFromIOString(output);

								if (ioModule == null) {
									FieldbusConfiguration fieldbusConfigurationManager =
											blockManager.getTableManager().getHardwareModuleManager().getFieldbusConfigDataMgr();

									if (fieldbusConfigurationManager != null) {
										byte fieldbusSlotPosition = fieldbusConfigurationManager.getModulePositionWrapper().getPosition();
										ioModule = blockManager.getTableManager().getHardwareModuleManager().getFieldbusCommsModuleAtPosition(fieldbusSlotPosition);
									}
								}


								if( ioModule != null  && ((ioModule instanceof ConfigurationManagerHolder) || (ioModule instanceof FieldbusModule3))){
									if( ioModule instanceof FieldbusModule3) {
										ioModule = ((FieldbusModule3) ioModule).getParentModule();
									}
									List<String> usedIO = blockManager.getTableManager().getHardwareModuleManager().getUnusedOutputs((HardwareModule2)ioModule);
									highByte  = ((HardwareModule2)ioModule).getAssociatedHighByte();

									// The index passed is the count of earlier copy blocks of the
									// same kind: high byte -32 uses one counter, any other value
									// uses the other.
									fieldbusCopyBlock2.assignTempIosToCopyModuleFieldbusOutput(usedIO,bNoNewIds, highByte == -32 ? numOutputFieldbusModules : numMB1PlusOutputFieldbusModules);
								}
							} else {
								tBlock.assignTempIOs(allTempIos, bNoNewIds);
							}
						}

						// A block counts when it is an MB1Plus block or its output number changed;
						// highByte stays -1 in silent mode or when no module matched, so such
						// blocks count toward the MB1Plus counter.
						if( tBlock instanceof FieldbusCopyBlock2 ) {
							if ((tBlock.isMB1PlusBlock()) || (((FieldbusCopyBlock2) tBlock).getOutputNumberFromIOString() != originalHighByte))
							{
								if( highByte == -32){
									numOutputFieldbusModules++;
								} else {
									numMB1PlusOutputFieldbusModules++;
								}
							}
						}



						// A destination takes the connection point id of its group's head, and the
						// cast holds because each group starts with an InputLabelBlock. A
						// destination whose label was not pasted has its equipment and location
						// texts cleared when new ids are made.
						if(tBlock instanceof DestinationConnectionBlock)
						{
							int groupSize = connectionGroups.size();
							boolean found = false;
							for(int ii = 0; ii < groupSize; ii++)
							{
								List<TableBlock2> group = connectionGroups.get(ii);
								if(group.contains(tBlock))
								{
									((DestinationConnectionBlock)tBlock).setConnectionPointId(((InputLabelBlock)group.get(0)).getConnnectionPointId());
									found = true;
									ii = groupSize;
								}
							}
							if((!found) && (!bNoNewIds))
							{
								tBlock.setEquipmentIdAndTranslationKey("","");
								tBlock.setLocationDescTranslationKey("");
								tBlock.setLocationDescription("");
							}
						}
						// When new ids are made, the diagnostic id and bit address are both set to
						// -106. When ids are kept, the block takes its group module's current id,
						// which already reflects any new id given above if the module came earlier
						// in the sorted order; ids 0 and -106 are not copied.
						if (tBlock instanceof GenericDiagnosticWordBlock) {
							if (!bNoNewIds) {
								((GenericDiagnosticWordBlock) tBlock).setDiagnosticID(-106);
								((GenericDiagnosticWordBlock) tBlock).setBitAddress((byte) -106);
							}
							else
							{
								int groupSize = diagnosticGroups.size();
								for (int ii = 0; ii < groupSize; ii++) {
									List<TableBlock2> group = diagnosticGroups.get(ii);
									if (group.contains(tBlock)) {
										int diagnosticModuleID = group.get(0).getDiagnosticModuleID();
										if (diagnosticModuleID != 0 && diagnosticModuleID != -106)
										{
											((GenericDiagnosticWordBlock) tBlock).setDiagnosticID(diagnosticModuleID);
											if( !bSilent )
												((GenericDiagnosticWordBlock) tBlock).restoreDiagnosticBit();
										}
									}
								}
							}
						}

						// checkPastedLocation reads this list, so only blocks placed earlier in
						// the sorted order can block a row for later ones.
						if(
								((tBlock.isInputBlockElement())
								|| ((tBlock.isInputTagElement()))))
						{
							// keep track of all pasted inputs
							pastedInputBlocks.add(tBlock);
						}
					}
					
				}
			
				else
				{
					if(bSilent)
						addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));
					else
						((IPasteResult)result).setMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));
					return false;
				}
			}
			else
			{
				if(bSilent)
					addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ) );
				else
					((IPasteResult)result).setMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));						
				return false;
			}
		}

		// Second pass over the placed blocks: it collects the tag rows covered by output blocks
		// and by column-1 input blocks, and the rows of I/O and input label blocks, then fails if
		// a label row falls in a covered row. These failures set a message only in silent mode.
		ArrayList<Integer> outputRowLst = new ArrayList<>();
		ArrayList<Integer> inputRowLst = new ArrayList<>();
		ArrayList<Integer> inputLblYvalues = new ArrayList<>();
		ArrayList<Integer> blockLblYvalues = new ArrayList<>();
		
		int tPgNum = 0;
		
		for (TableBlock2 t : LoklyEqlyOrder){

			// A negative coordinate after placement fails the paste.
			if((t.getX() >= 0) && (t.getY() >= 0))
			{
				// tPgNum ends as the page of the last block seen and is the page reported in the
				// collision messages.
				tPgNum = blockManager.getTableManager().getPageNumber(t.getX(),t.getY());
				if(  ( (t.isOutputBlockElement()))
						&& ( (t.getX() == blockManager.getTableManager().getColumnCountOfPage(tPgNum)) ))
				{
					int extraCol = t.getX()+1;
					int offsetVal = blockManager.getTableManager().getStartBlockIndexOnPage(tPgNum-1,extraCol);
					// Rows come from the virtual row, not the stored Y: offset 60 and virtual row
					// 2 give rows 72 to 76.
					int realMacroCyNum = blockManager.getVirtualYPosition(t.getX(),t.getY());
					for(int ii = 0; ii <= 4; ii++)
					{
						outputRowLst.add(offsetVal + (realMacroCyNum * numOutputTagsPerRow) + ii);
					}
				}
				else if( (t.isInputBlockElement())
						&&	( (t.getX() == 1)) )
				{
					int rowToOccupy = t.getY();

					int numOccupied = 4;
					if (t.isDoubleBlock())
						numOccupied = 10;
					// No page offset is added here: rows are Y*6 plus 0 to 4, or plus 0 to 10 for
					// a double block, so Y 3 gives 18 to 22.
					for(int ii = 0; ii <= numOccupied; ii++)
					{
						int value = ii+(rowToOccupy * numOutputTagsPerRow);
						inputRowLst.add(value );
					}
				}
				else 
				{
					if (t instanceof AbstractIOBlock)
					{
						blockLblYvalues.add( t .getY() );	
					}
					else if(t instanceof InputBlock2)
					{
						inputLblYvalues.add(t.getY());						
					}
				}	
			}
			else
			{
				if(bSilent)
					addMessage(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_LOGIC_WRONG" ));
				return false;
			}
		}
		
		// An I/O block whose Y equals a collected output row collides.
		Iterator<Integer> I = blockLblYvalues.iterator();
		
		while(I.hasNext())
		{
			int nextY = I.next();
			if(outputRowLst.contains( nextY ) )
			{
				if(bSilent)
					addMessage(MessageFormat.format
							(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_BLOCKS_COLLIDE" ),Integer.toString( tPgNum), 
									Integer.toString(7),Integer.toString(nextY)));
				return false;
			}
		}

		// The same test for input label rows against rows covered by column-1 input blocks.
		I = inputLblYvalues.iterator();
		
		while(I.hasNext())
		{
			int nextY = I.next();
			if(inputRowLst.contains( nextY ) )
			{
				if(bSilent)
						addMessage(MessageFormat.format
								(MPNOZResourceManager.instance().getResourceString( "PASTE_ERROR_BLOCKS_COLLIDE" ),Integer.toString( tPgNum), 
										Integer.toString(0),Integer.toString( nextY )));
				return false;
			}
		}

		return true;
	}

	/**
	 * Search window of the free-row search: canProceed sets both ends and checkPastedLocation
	 * moves them past conflicts; the values matter only within one canProceed call.
	 */
	private int _upperYvalue;
	private int _lowerYvalue;

	/**
	 * Returns the first of numIds consecutive unused diagnostic ids, or 0 when none fit, including
	 * when the pool has fewer free ids than numIds. Counting starts at the pool's next free id,
	 * and a used id resets the count and moves the candidate past it: with numIds 3, next free 10
	 * and 11 used, 12 to 14 are free and 12 is returned. A candidate above
	 * getMaxNumDiagIDs()+1-numIds returns 0, so with a maximum of 20 and numIds 3 the last start
	 * allowed is 18.
	 */
	private int getNextUnusedDiagnosticModuleID(BlockWorkspace blockWorkspace, int numIds)
	{
		if(numIds > blockWorkspace.getDiagnosticIdPool().getAllFreeIds().size())
			return 0;

		int diagIdToUse = blockWorkspace.getDiagnosticIdPool().getNextFreeId();
		int highestDiagIdAvailable = blockWorkspace.getMaxNumDiagIDs() + 1;
		int idToCheck = diagIdToUse;

		// look for numIds consecutive free ids, restarting after every used id
		int connectingTogether = 0;
		while(connectingTogether<numIds  ){
			connectingTogether++;
			if(blockWorkspace.getDiagnosticIdPool().isIdUsed(idToCheck))
			{
				connectingTogether = 0;
			}
			idToCheck++;
			if(connectingTogether == 0)
			{
				diagIdToUse = idToCheck;
				if( diagIdToUse > (highestDiagIdAvailable - numIds) )
				{
					return 0;
				}
			}
		}
		return diagIdToUse;
	}
	
	/**
	 * True when any id from diagID to diagID+numIds-1 is used; a numIds of zero or less gives
	 * false.
	 */
	private boolean isDiagnosticIDUsed(BlockWorkspace blockWorkspace, int diagID, int numIds)
	{
		for(int i = 0; i<numIds; i++){
			if(blockWorkspace.getDiagnosticIdPool().isIdUsed(diagID)) {
				return true;
			}
			diagID = diagID + 1;
		}
		return false;
	}
	
	/**
	 * Tests a candidate row against the input blocks already pasted and stops at the first
	 * conflict, returning false. On a conflict it moves the window ends chosen by flag: 0 both, 1
	 * the lower, 2 the upper.
	 */
	private boolean checkPastedLocation(List<TableBlock2> pastedBlocks, int xpos, int ypos, int pageNum, int flag, BlockWorkspace blockManager,
											int tPgNum )
	{
		boolean bSuccess = true;
		int itemCount = pastedBlocks.size();
		
		TableBlock2 t;
		int x;
		int y;
		for(int ii = 0; ii < itemCount; ii++)
		{
			t = pastedBlocks.get(ii);
			x = t.getX();
			y = t.getY();
			// A pasted column-1 block at row ypos moves the window just outside its five tag rows,
			// whatever xpos is; y 3 sets lower to 17 and upper to 23.
			if( (x == 1) && (y == ypos) )
			{
				bSuccess = false;
				if(flag == 0)
				{
					_upperYvalue = (y*6)+5;
					_lowerYvalue = (y*6)-1;
				}
				else if(flag == 1)
				{
					_lowerYvalue = (y*6)-1;
				}
				else if(flag == 2)
				{
					_upperYvalue = (y*6)+5;
				}					
				
				ii = itemCount;
			}
			else if( (x == 0) && (y == ypos) && (x == xpos))
			{
				bSuccess = false;
				if(flag == 0)
				{
					_upperYvalue = _upperYvalue + 1;
					_lowerYvalue = _lowerYvalue - 1;
				}
				else if(flag == 1)
				{
					_lowerYvalue = _lowerYvalue - 1;
				}
				else if(flag == 2)
				{
					_upperYvalue = _upperYvalue + 1;
				}					
				
				ii = itemCount;
			}
			else if(xpos == 1)
			{
				if(
						( ( (x == 0) && (x == xpos) )
								|| ( (x == 0) && (ypos == (y/6)) && (y % 6 != 5) )
								|| ( (x == 1) && (y == ypos) ) )	
				)
				{
					bSuccess = false;
					if(flag == 0)
					{
						_upperYvalue = ypos+1;
						_lowerYvalue = ypos-1;
					}
					else if(flag == 1)
					{
						_lowerYvalue = ypos-1;
					}
					else if(flag == 2)
					{
						_upperYvalue = ypos+1;
					}					
					
					ii = itemCount;
				}
			}
			else if(xpos == 0)
			{
				if(
						( ( (x == 1) && (y == (ypos/6)) && (ypos % 6 != 5) ) )
				)
				{
					bSuccess = false;
					if(flag == 0)
					{
						_upperYvalue = ypos+1;
						_lowerYvalue = ypos-1;
					}
					else if(flag == 1)
					{
						_lowerYvalue = ypos-1;
					}
					else if(flag == 2)
					{
						_upperYvalue = ypos+1;
					}					
					
					ii = itemCount;
				}
			}
		}

		return bSuccess;
	}
	
	/**
	 * Tag sub-rows per block row, used by the second pass of canProceed; the first pass writes the
	 * same factor as the literal 6.
	 */
	private int numOutputTagsPerRow = 6;
	
}
