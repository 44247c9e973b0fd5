/*
 * Device-module program that adds, on top of the base block program, connector blocks kept by the
 * table manager's connectors manager and diagnostic bit blocks kept by its diagnostic bit block
 * manager; neither set lives in the block table. The overrides fold those two managers into the
 * base operations: removal, block updates, flag consistency checks, cross-reference lists, user
 * text streams and lengths, and clearing or restoring text. Removals also cascade into the main
 * program, found through the middleware holder, where blocks using a removed block's IO string, or
 * connectors whose reset input loses its last user, are removed too. Limits are fixed values
 * returned by the getters.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Program of a device module, including its device program connector blocks and diagnostic bit blocks.
 */
public class DeviceProgram2 extends ExtendedBlockProgram implements BlockWorkspace {

	private static final Logger logger = LoggerFactory.getLogger(DeviceProgram2.class);

	private static final long serialVersionUID = 3812243288726319277L;

	/** Removal type of a removal that the block manager's callers undo or redo (not 0, the plain removal). */
	public static final int UN_DO = 1;
	/**
	 * Upper bound on input connectors, only reported by its getter; no method here checks it
	 * before adding an input connector.
	 */
	public static final int MAX_DEVICE_PROGRAM_INPUT_CONNECTOR_BLOCKS = 32;
	/**
	 * Upper bound on output connectors, checked when another output connector is dropped.
	 */
	public static final int MAX_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCKS = 32;

	/**
	 * Creates a program data structure from the passed byte streams
	 * @param pd the program table manager
	 */
	public DeviceProgram2(ProgramTableManager pd, byte[] activeCellByteStrings0, byte[] shortCommentBS0, byte[] longCommentBS0,  
			byte[] activeCellByteStrings1, byte[] shortCommentBS1, byte[] longCommentBS1,
			byte[] activeCellByteStrings2, byte[] shortCommentBS2, byte[] longCommentBS2, 
			byte[] activeCellByteStrings3, byte[] shortCommentBS3, byte[] longCommentBS3, 
			byte[] activeCellByteStrings4, byte[] shortCommentBS4, byte[] longCommentBS4, 
			byte[] activeCellByteStrings5, byte[] shortCommentBS5, byte[] longCommentBS5, 
			byte[] activeCellByteStrings6, byte[] shortCommentBS6, byte[] longCommentBS6, 
			byte[] activeCellByteStrings7, byte[] shortCommentBS7, byte[] longCommentBS7, 
			byte[] activeCellByteStringsScale, byte[] shortCommentBSScale, byte[] longCommentBSScale,
			byte[] additionalBS0, byte[] additionalBS1, byte[] additionalBS2, byte[] additionalBS3, byte[] additionalBS4) {

		// Passes every byte stream through unchanged; parsing is done by the base class.
		super(pd, activeCellByteStrings0, shortCommentBS0, longCommentBS0,  
				activeCellByteStrings1, shortCommentBS1, longCommentBS1,
				activeCellByteStrings2, shortCommentBS2, longCommentBS2, 
				activeCellByteStrings3, shortCommentBS3, longCommentBS3, 
				activeCellByteStrings4, shortCommentBS4, longCommentBS4, 
				activeCellByteStrings5, shortCommentBS5, longCommentBS5, 
				activeCellByteStrings6, shortCommentBS6, longCommentBS6, 
				activeCellByteStrings7, shortCommentBS7, longCommentBS7, 
				activeCellByteStringsScale, shortCommentBSScale, longCommentBSScale,
				additionalBS0, additionalBS1, additionalBS2, additionalBS3, additionalBS4);

	}


	/**
	 * Creates a new, empty Program data structure
	 * @param pd the table manager to which the new DeviceProgram2 belongs
	 */
	public DeviceProgram2(ProgramTableManager pd) {
		// Starts an empty program bound to the given table manager.
		super(pd);
	}

	@Override
	public int getMaxNumFSFlags() {
		return 256;
	}

	@Override
	public int getMaxNumSTFlags() {
		return 256;
	}

	@Override
	public int getMaxNumNumericFlags() {
		return 50;
	}

	/**
	 * Left empty, so block removal in this program touches no fieldbus connection.
	 */
	@Override
	protected void removeFieldbusConnection(TableBlock2 b, byte basicFlagType, byte basicBitNum2) {}

	@Override
	public boolean removeBlocks(final List<TableBlock2> blocks, final boolean showWarning, final int undoType, final boolean calledFromUserProgram) {

		// The main program's table manager, whose block manager receives the cascading removal.
		ProgramTableManager aspt = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
		// Both cascade lists are gathered before the base removal runs, from the blocks as they
		// stand before deletion.
		List<TableBlock2> linkBlockList = getUserProgramConnectorsListForDeletion(blocks);

		for (TableBlock2 block : blocks) {
			if(block instanceof IoStringProvider)
				linkBlockList.addAll(aspt.getBlockManager().getAllBlocksThatContainIO(((IoStringProvider) block).getIOString()));
		}

		// The main program is touched only if removal here succeeded; the returned value is then
		// the main program's result.
		boolean result = super.removeBlocks(blocks, showWarning, undoType, calledFromUserProgram);

		if (result)
			result = aspt.getBlockManager().removeBlocks(linkBlockList, showWarning, undoType, calledFromUserProgram);

		return result;
	}

	/**
	 * Returns the main program's connector blocks for reset inputs of the deleted function blocks
	 * that no remaining block still uses, so they are deleted with them.
	 */
	private List<TableBlock2> getUserProgramConnectorsListForDeletion(List<TableBlock2> blocks) {
		List<TableBlock2> linkBlockList = new ArrayList<TableBlock2>();

		Map<String, Boolean> dictionaryForReset = getMapWithResetInputAnditsUsageInFB(blocks);
		Middleware middleware = MiddlewareHolder.getMiddleware();

		for(Map.Entry<String, Boolean> entry : dictionaryForReset.entrySet()){
			if(!entry.getValue()){
				// Only reset inputs mapped to false (no remaining user) are looked up, and only a
				// connector the main program actually uses is added.
				if(middleware.getProject().getMainProgram().getTableManager().getBlockManager().isDPConnectorUsedInUserProgram(entry.getKey()))
					linkBlockList.add(middleware.getProject().getMainProgram().getTableManager().getBlockManager().getDPConnectorUsedInUserProgram(entry.getKey()));
			}
		}

		return linkBlockList;
	}

	@Override
	public boolean removeBlockFromVector(TableBlock2 block) {
		// The base class searches the block vector first; only a block it does not hold is looked
		// for in the connector list.
		if (!super.removeBlockFromVector(block)) {
			// the block may be a device program connector, which is kept by the connectors manager
			DpConnectorManager m = getTableManager().getDeviceProgramConnectorsManager();
			// False is returned only when the manager exists and its list did not hold the block;
			// a null manager leaves the result true.
			if (m != null && !m.getDPConnectorBlocks().remove(block))
				return false;
		}
		return true;
	}

	@Override
	boolean updateBlock(int updateID, int updateFromProgram, TableBlock2 newBlock) {
		// A generic block that replaces another generic block at the same x and y takes over its
		// physical IO and virtual connections instead of going through the base update.
		if ((newBlock instanceof GenericBlock)) {
			TableBlock2 oldBlock = findBlock(newBlock.getX(), newBlock.getY());
			if ((oldBlock instanceof GenericBlock) ) {
				newBlock.setBlockManager(this);

				newBlock.overwriteGUIIOWithPhysicalIO(oldBlock);				

				// Each virtual connection of the old block is repointed to the new block, then the
				// same list is handed to the new block as its label connections.
				List<VirtualConnection> vcbs = oldBlock.getVirtualConnectedBlocks();

				if (vcbs != null) {
					for (VirtualConnection vc : vcbs) {
						vc.setConnectedBlock(newBlock);
					}
					newBlock.setLabelConnectedBlocks(vcbs);
				}
				// Registered before the old block is dropped from the diagnostic bit list, so the
				// replacement is complete before the method returns true.
				newBlock.addToBlockManager(this);

				//Remove the old block from the diagnostic bit block list
				getTableManager().getDiagnosticBitBlockManager().removeDiagnosticBitBlockFromList((GenericBlock)oldBlock);
				return true;
			}
		}
		return super.updateBlock(updateID, updateFromProgram, newBlock);
	}

	/**
	 * @return true - device program connector blocks are supported by the program data object
	 */
	@Override
	public boolean areDeviceProgramConnectorBlocksSupported() {
		return true;
	}

	@Override
	protected List<TableBlock2> getBlocksForFlagConsistencyCheck() {
		List<TableBlock2> blocks = new ArrayList<TableBlock2>();
		// Connector blocks are added to the table blocks so the flag check also covers blocks held
		// outside _blocks.
		blocks.addAll(_blocks);
		blocks.addAll(getTableManager().getDeviceProgramConnectorsManager().getDPConnectorBlocks());
		return blocks;		
	}

	@Override
	public int getMaxNumDiagIDs() {
		return 32;
	}


	@Override
	public List<AbstractCopyBlock> getProgramConnectors( boolean userProgramView ) {

		DpConnectorManager manager = getTableManager().getDeviceProgramConnectorsManager();
		TableBlock2 block;
		List< AbstractCopyBlock > inputAndOutputList = new ArrayList< AbstractCopyBlock >();

		// get the input connectors
		for(Iterator<AbstractCopyBlock> i = manager.getDPConnectorBlocks().iterator(); i.hasNext();) {
			block = i.next();
			if( !block.isTempBlock())
				inputAndOutputList.add( (AbstractCopyBlock)block );
		}

		// Sorted by the natural order comparator, so the order does not depend on the manager's
		// list order.
		Collections.sort(inputAndOutputList, new NaturalOrderComparator());

		return inputAndOutputList;
	}

	@Override
	public List<TableBlock2> getAllBlocksThatContainProgramConnectors() {
		return getTableManager().getDeviceProgramConnectorsManager().getAllBlocksThatContainDeviceProgramConnectors();
	}


	/**
	 * @return the blocks containing device program connectors together with the program connectors of the main program
	 * that use their sources, sorted
	 */
	@Override
	public List<TableBlock2> getProgramConnectorsForCrossReference() {

		List<TableBlock2> blocks = getTableManager().getDeviceProgramConnectorsManager().getAllBlocksThatContainDeviceProgramConnectors();
		ProgramTableManager pd = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
		String source = "";
		List<TableBlock2> connectorBlocks = new ArrayList<TableBlock2>();
		String programName = getTableManager().getProgramDataManager().getShortProgramName();

		// Each connector-holding block is followed by the main program connectors that use its
		// source.
		for(TableBlock2 b: blocks) {
			connectorBlocks.add(b);
			// Reset for every block so a source found for an earlier block is not reused.
			source = "";

			//determine the connector source of the current block
			if(b instanceof AbstractCopyBlock)
				source = ((AbstractCopyBlock)b).getIOString();
			else if (b instanceof FunctionBlockBase) {
				// For a function block, the source is its first input whose text before the last
				// dot equals this program's short name; e.g. name "DP1" and input "DP1.Out3" give
				// source "DP1.Out3", while an input without a dot is skipped. If none matches, the
				// lookup runs with the empty string.
				List<String> inputs = ((FunctionBlockBase)b).getInputs();
				for (String input : inputs) {
					if (input.lastIndexOf(".") >= 0 && input.substring(0,input.lastIndexOf(".")).equals(programName)) {
						source = input;
						break;
					}
				}
			}
			// get the list of all program connectors blocks.
			List<TableBlock2> list = pd.getAllProgramConnectors(source , false);
			connectorBlocks.addAll(list);
		}
		// The whole combined list is re-sorted, so a connector block and its users need not stay
		// adjacent.
		Collections.sort(connectorBlocks, new NaturalOrderComparator());
		return connectorBlocks;
	}

	/**
	 * Updates the equipment ids of the device program connectors with the text for the active project language
	 * and then the blocks of the program.
	 * @return the result of the super method
	 */
	@Override
	public boolean updateProjectDataWithNewProjectText(String uniqueId, String replacementText, TableBlock2 blk, ProgramTableManager pd, byte pos) {
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		IDiagnosticsManager diagnosticsConfigurator = DiagnosticsManager.getInstance();
		// The replacement id resolved to text in the active project language; the connectors
		// manager gets both the id and this text.
		String tid2 = ldm.getTextStringForUniqueIdAndLanguage(replacementText, diagnosticsConfigurator.getActiveProjectLanguageTag());

		// Need to substitute in DP connectors
		getTableManager().getDeviceProgramConnectorsManager().updateIOEquipmentIds(uniqueId, replacementText, tid2);

		// Always call the super method to update all blocks that use this inequipment text
		return super.updateProjectDataWithNewProjectText(uniqueId, replacementText, blk, pd, pos);
	}

	/**
	 * Updates the location descriptions of the device program connectors with the text for the active project language
	 * and then the blocks of the program.
	 * @return the result of the super method
	 */
	@Override
	public boolean updateProjectDataWithNewLocationText(String uniqueId, String replacementText, TableBlock2 blk) {
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		IDiagnosticsManager dcm = DiagnosticsManager.getInstance();
		// Same resolution as for equipment texts, here for location descriptions.
		String tid2 = ldm.getTextStringForUniqueIdAndLanguage(replacementText, dcm.getActiveProjectLanguageTag());

		// Need to substitute in DP connectors
		getTableManager().getDeviceProgramConnectorsManager().updateIOsLocDesc(uniqueId, replacementText, tid2);

		// Always call the super method to update all blocks that use this text
		return super.updateProjectDataWithNewLocationText(uniqueId, replacementText, blk);
	}


	@Override
	public List<AbstractCopyBlock> getDeviceProgramInputConnectors() {
		// Input connectors are taken from the connectors manager; a null manager gives an empty
		// list.
		List<AbstractCopyBlock> result = new ArrayList<AbstractCopyBlock>();
		DpConnectorManager m = getTableManager().getDeviceProgramConnectorsManager();
		if(m != null) {
			// A connector already in the result is skipped, so each appears once; the output list
			// below has no such check.
			for(AbstractCopyBlock b : m.getDPConnectorBlocks())
				if(b instanceof DeviceProgramInputConnector && result.contains( b )==false)
					result.add( b );
		}
		return result;
	}

	@Override
	public boolean areDiagnosticBitBlocksSupported() {
		return true;
	}

	@Override
	public List<AbstractCopyBlock> getDeviceProgramOutputConnectors() {
		List<AbstractCopyBlock> result = new ArrayList<AbstractCopyBlock>();
		DpConnectorManager m = getTableManager().getDeviceProgramConnectorsManager();
		if(m != null) {
			for(AbstractCopyBlock b : m.getDPConnectorBlocks())
				if(b instanceof DeviceProgramOutputConnector)
					result.add( b );
		}
		return result;
	}

	@Override
	public byte[] getCellUserTextByteStream() {
		// The connectors' user text is appended only when the device program table stores it in
		// the block; otherwise the base stream is returned as is. The table manager must be a
		// DeviceProgramTable for the cast.
		final byte[] superByteStream = super.getCellUserTextByteStream();
		if( !((DeviceProgramTable)getTableManager()).storesDPConnectorUserTextInBlock())
			return superByteStream;
		int superLength = superByteStream.length;
		byte[] byteStream = getTableManager().getDeviceProgramConnectorsManager().getConnectorsCellUserTextByteStream();
		// Concatenation: with a 10-byte base stream and a 4-byte connector stream the result has
		// 14 bytes, connector bytes at indexes 10 to 13.
		final byte[] result = new byte[ superByteStream.length+byteStream.length ];
		for( int i = 0; i < superByteStream.length; ++i)
			result[i] = superByteStream[i];
		for( int i = 0; i< byteStream.length; ++i)
			result[i+superLength] = byteStream[i];
		return result; 
	}

	@Override
	public boolean removeSingleBlock(final TableBlock2 thisBlock, final boolean warn, final int type, final boolean undoCall) {
		boolean result = super.removeSingleBlock( thisBlock, warn, type, undoCall);
		// With type UN_DO and not called from an undo, only the base removal runs; any other
		// combination also cascades into the main program.
		if( !undoCall && type == UN_DO )
			return result;

		// Next remove the blocks of the main program that use the IO of the removed block.
		if( result ) {
			ProgramTableManager aspt = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
			List<TableBlock2> linkBlockList = new ArrayList<TableBlock2>();
			
			// Only blocks that provide an IO string can have users in the main program.
			if(thisBlock instanceof IoStringProvider)
				linkBlockList.addAll(aspt.getBlockManager().getAllBlocksThatContainIO(((IoStringProvider)thisBlock).getIOString()));

			Iterator<TableBlock2> it = linkBlockList.iterator();
			while( it.hasNext())
				aspt.getBlockManager().removeSingleBlock( it.next(), warn, type, undoCall);

		}
		// The base result is returned whatever the main program removals return.
		return result;
	}
	
	@Override
	public void getRidOfOtherConnection(TableBlock2 blockHavingConnection, byte inputConnectorIndex, byte outputConnectorIndex) {

		// Each output connector whose input uses this connector pair is reset.
		for( AbstractCopyBlock outputBlock : getDeviceProgramOutputConnectors() ) 
			if( canResetInputWithConnectorNumber( blockHavingConnection, outputBlock, inputConnectorIndex, outputConnectorIndex ) ) 
				outputBlock.resetInputWithConnectorNumber( inputConnectorIndex, outputConnectorIndex );
		
		for( GenericBlock link2Block : getTableManager().getDiagnosticBitBlockManager().getDiagnosticBitElementList()) {
			for(int index = 0; index < link2Block.getNumInputs(); ++index) {

				// The first two bytes of a diagnostic bit block input hold the input and output
				// connector indexes; an input matching both is reset.
				byte[] nextInput = link2Block.getByteInput((byte)index);
				if( nextInput[0] == inputConnectorIndex && nextInput[1] == outputConnectorIndex)
					link2Block.resetByteInput( (byte)index );
			}
		}
		// The base class then clears the same connection in the table blocks.
		super.getRidOfOtherConnection(blockHavingConnection, inputConnectorIndex, outputConnectorIndex);
	}

	
	@Override
	public boolean containsProgramConnectorBlocks() {
		DpConnectorManager m = getTableManager().getDeviceProgramConnectorsManager();
		// A device program is expected to have a connectors manager; a missing one is logged and
		// treated as holding no connectors.
		if( m==null) {
			logger.warn("deviceProgramConnectorBlockManager is null for a device program");
			return false;
		}
		return (m.getAllBlocksThatContainDeviceProgramConnectors().size() > 0);
	}

	@Override
	public boolean canDropAnotherDeviceProgramOutputConnector() {
		// With 31 output connectors another may be dropped; with 32 it may not.
		if( getDeviceProgramOutputConnectors().size() < MAX_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCKS )
			return true;
		else
			return false;
	}

	
	@Override
	public int getMaxDeviceProgramInputConnectorBlocks() {
		return MAX_DEVICE_PROGRAM_INPUT_CONNECTOR_BLOCKS;
	}

	@Override
	public int getMaxDeviceProgramOutputConnectorBlocks() {
		return MAX_DEVICE_PROGRAM_OUTPUT_CONNECTOR_BLOCKS;
	}

	@Override
	public boolean addDeviceProgramConnectorBlocks() {
		DpConnectorManager mgr = getTableManager().getDeviceProgramConnectorsManager();
		// A failure is printed to standard output and reported as false.
		if( !mgr.addConnectorBlocks() ) {
			System.out.println("failed to add the Device Program Connector blocks");
			return false;
		}
		return true;
	}

	@Override
	public boolean removeDeviceProgramConnectorBlocks() {
		DpConnectorManager mgr = getTableManager().getDeviceProgramConnectorsManager();
		// Same failure handling as adding.
		if( !mgr.removeConnectorBlocks() ) {
			System.out.println("failed to remove the Device Program Connector blocks");
			return false;
		}
		return true;
	}

	@Override
	public int getShortCellUserTextBytesLength() {
		// Length of the connectors' equipment ids plus the base short text length.
		return getTableManager().getDeviceProgramConnectorsManager().getIOUserTextBytesLength( ModuleProperty.equipId ) + super.getShortCellUserTextBytesLength();
	}
	
	@Override
	public int getLongCommentBytesLength() {
		// Length of the connectors' location descriptions plus the base long comment length.
		return getTableManager().getDeviceProgramConnectorsManager().getIOUserTextBytesLength( ModuleProperty.locDesc ) + super.getLongCommentBytesLength();
	}

	@Override
	public boolean clearShortCellUserText() {
		// Connector texts are cleared first, then the base text; true is returned whatever the
		// base call does.
		getTableManager().getDeviceProgramConnectorsManager().clearIOEquipmentIds();
		super.clearShortCellUserText();
		return true;
	}

	@Override
	public boolean clearLongCellUserText() {
		getTableManager().getDeviceProgramConnectorsManager().clearIOLocationDescriptions();
		super.clearLongCellUserText();
		return true;
	}
	
	@Override
	public boolean restoreShortCellUserText() {
		// Restores in the same order as clearing: connectors first, then the base text.
		getTableManager().getDeviceProgramConnectorsManager().restoreIOEquipmentIds();
		super.restoreShortCellUserText();
		return true;
	}

	@Override
	public boolean restoreLongCellUserText() {
		getTableManager().getDeviceProgramConnectorsManager().restoreIOLocationDescriptions();
		super.restoreLongCellUserText();
		return true;
	}

	@Override
	public List<String> getProgramConnectorStringInSortedOrderForCrossReference() {
		DpConnectorManager m = getTableManager().getDeviceProgramConnectorsManager();
		List<String> sortedList = new ArrayList<String>();

		// Used inputs and used outputs are merged before sorting, so inputs and outputs interleave
		// in the sorted result.
		sortedList.addAll( m.getUsedInputDeviceProgramConnectors());
		sortedList.addAll( m.getUsedOutputDeviceProgramConnectors());
		Collections.sort(sortedList, new NaturalOrderComparator());
		return sortedList;
	}

	@Override
	public boolean moveBlock( List<TableBlock2> blocks, int moveTypeX, int moveTypeY, int undoType) {
		boolean result = super.moveBlock( blocks, moveTypeX, moveTypeY, undoType);
		// The sort runs whether or not the move succeeded.
		getTableManager().getDeviceProgramConnectorsManager().sortByYPos(); // keep the connectors ordered by their y position
		return result;
	}

	/**
	 * @return the device program connectors and the diagnostic bit blocks, which are not part of the block table
	 */
	@Override
	public List<TableBlock2> getNonTableBlocks() {
		// Built as an immutable list in the order inputs, outputs, diagnostic bit blocks, so
		// callers cannot change it.
		return new ImmutableList.Builder<TableBlock2>()
				.addAll( getDeviceProgramInputConnectors())
				.addAll( getDeviceProgramOutputConnectors())
				.addAll( getDiagnosticBitBlocks())
				.build();
	}


	@Override
	public List<? extends TableBlock2> getDiagnosticBitBlocks() {
		// On every call each diagnostic bit block gets this program as its block manager, and the
		// manager's list is returned without building a new one.
		List< GenericBlock > uegbList = getTableManager().getDiagnosticBitBlockManager().getDiagnosticBitElementList();
		for( GenericBlock b : uegbList )
			b.setBlockManager(this);
		return uegbList;
	}
	
	@Override
	public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> blocks, boolean undoRedoPaste) {
		// Extra blocks are added only for undo, redo or paste.
		List<TableBlock2> invalidBlocks = super.getInvalidBlockListForDeleteAction(blocks,undoRedoPaste);
		if(undoRedoPaste) {			
			List<TableBlock2> listForDeletion = getUserProgramConnectorsListForDeletion(blocks);
			invalidBlocks.addAll(listForDeletion);
			
			// For each IO-providing block, this program's connectors using its IO string are
			// added; the block is cast to AbstractCopyBlock for that.
			for(TableBlock2 b:blocks)
				if(b instanceof IoStringProvider)
					invalidBlocks.addAll(getAllProgramConnectors(((AbstractCopyBlock) b).getIOString(), false));
			
			if(invalidBlocks.isEmpty())
				return invalidBlocks;
		}
		return invalidBlocks;
	}

	/**
	 * Maps each reset input of the deleted function blocks to whether a remaining function block
	 * still uses it.
	 */
	private Map<String, Boolean> getMapWithResetInputAnditsUsageInFB(List<TableBlock2> blocks) {
		List<TableBlock2> fbUsingResetInput = new ArrayList<TableBlock2>();
		Map<String, Boolean> dictionaryForReset = new HashMap<String, Boolean>();
		DeviceProgramTable dpt = (DeviceProgramTable)getTableManager();
		HardwareModule2 module = dpt.getAssociatedHWModule();

		// Only modules with these two hardware bytes are checked; any other module gets an empty
		// map, so no connectors are marked for deletion.
		if(module.getHardwareByte() == -27 || module.getHardwareByte() == -26){
			for(TableBlock2 b: blocks ){
				if((b instanceof FunctionBlockBase) && ((FunctionBlockBase) b).getResetInput() != null && !((FunctionBlockBase) b).getResetInput().isEmpty()){
					// Each reset input starts as unused (false); duplicate reset inputs collapse
					// into one key.
					dictionaryForReset.put(((FunctionBlockBase) b).getResetInput(), false);
				}
			}

			// copy of the program's blocks without the blocks which are to be deleted
			List<TableBlock2> blocksTobeDeletedClone = new ArrayList<TableBlock2>();
			// Shallow copy of the program's block list, which must be an ArrayList for the cast.
			blocksTobeDeletedClone = (List<TableBlock2>)((ArrayList<TableBlock2>)getBlocks()).clone();

			Iterator<TableBlock2>blockIterator = blocksTobeDeletedClone.iterator();
			while(blockIterator.hasNext()){
				TableBlock2 b = blockIterator.next();

					for(TableBlock2 deleteBlk:blocks){

						// A block leaves the copy when a deleted function block has the same block
						// type and its inputs contain all of that block's inputs. This also
						// removes other blocks of that type whose inputs are a subset.
						if((deleteBlk instanceof FunctionBlockBase) && (b instanceof FunctionBlockBase)){
							if(((FunctionBlockBase)deleteBlk).getInputs().containsAll(((FunctionBlockBase)b).getInputs())){

								if(deleteBlk.getBlockType().equals(b.getBlockType())){
									blockIterator.remove();
									break;
								}
							}
						}
					}
			}

			// Example: deleting block A (type T, inputs a and b, reset r) while block B (type T,
			// input c, reset r) stays; B remains in the copy because A's inputs do not contain c,
			// so r maps to true and its connector is kept.
			for(String str:dictionaryForReset.keySet()){
				for(TableBlock2 b:blocksTobeDeletedClone){
					if((b instanceof FunctionBlockBase)){
						if(str.equals(((FunctionBlockBase)b).getResetInput())){
							fbUsingResetInput.add(b);
						}
					}
				}
				dictionaryForReset.put(str, !fbUsingResetInput.isEmpty());
				// Cleared so matches for one reset input do not count for the next.
				fbUsingResetInput.clear();
			}
		}
		return dictionaryForReset;
	}

	/**
	 * Checks whether enough unused safety inputs are left for the requested number of press pulse detection blocks
	 * @return true if the requested number does not exceed the number of unused safety inputs
	 */
	public boolean canPasteAnotherPressPulseDetectionBlock(Integer requestedUnusedPressPulseDetectors) {
		List<String> unusedInputs = new ArrayList<String>();
		DeviceProgramTable dpt = (DeviceProgramTable)getTableManager();
		Middleware middleware = MiddlewareHolder.getMiddleware();

		// Unused safety inputs are counted only for this hardware byte; for any other module the
		// list stays empty.
		if(dpt.getAssociatedHWModule().getHardwareByte() == -27) {
			unusedInputs.addAll(middleware.getProject().getHardwareInterface().getUnusedSafetyInputs(false,false));
		}

		// With 3 unused inputs a request of 2 passes and 4 fails; for other modules only a request
		// of 0 or less passes.
		return requestedUnusedPressPulseDetectors <= unusedInputs.size();
	}


	@Override
	public boolean areLinkModulesSupported() {
		return false;
	}

	@Override
	public boolean areInterfaceModulesSupported(){
		return false;
	}

	/**
	 * Left empty, so macro diagnostic bit streams are not parsed in this program.
	 */
	@Override
	protected void parseMacroDiagBitBlockByteStream(byte[] activeCellByteStream) {}
}
