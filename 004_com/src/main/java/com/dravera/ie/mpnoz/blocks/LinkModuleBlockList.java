package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.BusCableConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ConnectionExpansionModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Block list variant for programs with link modules. Link status and copy-module output lookups
 * search _blocks directly, and link modules are reported as supported only outside the mini multi
 * base module family.
 */
public class LinkModuleBlockList extends DiagnosticSafetyProgram{
	
    private static final long serialVersionUID = 4392937600942995306L;

    public LinkModuleBlockList(ProgramTableManager tableManager) {
		super(tableManager);
		// Without byte streams, the user-defined block data manager starts from two empty streams.
		_userDefinedBlockDataManager = createUserDefinedBlockDataManager(ByteStreamUtils.EMPTY_BYTES,ByteStreamUtils.EMPTY_BYTES);
	}
	
	public LinkModuleBlockList(ProgramTableManager tableManager, byte[] blockHeaderByteStream, byte[] xBytes,
				byte[] yBytes, byte[] typeBytes, byte[] input1SourceBytes,
				byte[] input2SFXSourceBytes, byte[] semiIndivSilkSettingsBytes,
				byte[] input2SourceBytes, byte[] input1SFXSourceBytes,
				byte[] lockInfoBytes, byte[] outputBlockSettingsBytes,
				byte[] lockStartUpStateBytes,
				byte[] sFFRealTimeClassBlockDataBytes,
				byte[] sFfMonitoredSubProgramBytes, byte[] length2WordsBytes,
				byte[]  manualStartRegisteredLengthBytes,
				byte[] manualStartRegisteredBytes,
				byte[] disableEvaluationBytes,
				byte[] relativeValueRegisteredLengthBytes,
				byte[]relativeValueRegisteredBytes,
				byte[] userDefinedBlockInfoBytes,
				byte[] userDefinedBlockDataBytes) {		
				
		super(tableManager, blockHeaderByteStream, xBytes, yBytes, typeBytes, 
				input1SourceBytes, input2SFXSourceBytes, semiIndivSilkSettingsBytes,
				input2SourceBytes, input1SFXSourceBytes, lockInfoBytes,
				outputBlockSettingsBytes, lockStartUpStateBytes,
				sFFRealTimeClassBlockDataBytes, sFfMonitoredSubProgramBytes, length2WordsBytes,
				manualStartRegisteredLengthBytes, manualStartRegisteredBytes,
				disableEvaluationBytes, relativeValueRegisteredLengthBytes,
				relativeValueRegisteredBytes, userDefinedBlockInfoBytes,
				userDefinedBlockDataBytes);
	}

	/**
	 * Returns a list of all {@link CopyOutputBlock}s of kind 
	 * {@link ConnectionKind#LINK} (i.e. they are used on a link module)
	 * 
	 * @return a list with all {@link CopyOutputBlock}s of kind link
	 */
	@Override
	public List<CopyOutputBlock> getCopyModuleBlockLinkModuleOutputs() {
		// Always returns a new list, empty when no link-kind copy output block exists, so callers
		// can change it without touching _blocks.
		List<CopyOutputBlock> copyBlocks = Lists.newArrayList();
		for (TableBlock2 block : _blocks) {
			if(block instanceof CopyOutputBlock && block.getCouplingType()==ConnectionKind.LINK){
				copyBlocks.add((CopyOutputBlock)block);
			}
		}
		return copyBlocks;
	}
	
	@Override
	public List<StatusBlockLink> getLinkStatusBlocks(){
		return _blocks.stream()
			.filter(b->b instanceof StatusBlockLink)
			.map(b->(StatusBlockLink)b)
			.collect(Collectors.toList());
	}
	
	@Override
	public StatusBlockLink getLinkStatusBlockForPosition(byte modulePosition) {
		
		Optional<StatusBlockLink> statusBlockOpt;
		// Only the first status block with a matching module number is returned, and null when
		// none matches. Further blocks with the same number are never reached.
		statusBlockOpt = getLinkStatusBlocks().stream().filter(b->b.getModuleNumber()==modulePosition).findFirst();		
		return statusBlockOpt.orElse(null);
		
	}
	
	/**
	 * Link modules are not supported on the mini multi base module family.
	 */
	@Override
	public boolean areLinkModulesSupported() {

		return !getTableManager().isMiniMultiBaseModuleFamily();
	}
	
	
	@Override
	public List<ActiveBlock> getActiveBlocksAndIOListForIOs(byte [] lhsOutputs, int sizeBcoLHS, byte[] [] output2BCO, byte [] [] output1BCO, byte [] [] inputExpansionModuleListStatic, byte [] [] inputExpansionModuleListDynamic, byte [] [] input2SBCO, List <byte []> copyModuleId2GetOutputs, List <byte []> copyModuleId2StatusInfoRequest, List <byte []> copyModuleId2StatusBlocLinkRequest, byte [] [] output2SFMF, byte [] [] copyModuleId2BlocSystemSignalIORequest){
		
		
		// One row per LHS output plus one per element of output2BCO and output1BCO, with a null
		// array counting as zero. For example, sizeBcoLHS 3, two output2BCO rows and one
		// output1BCO row give 6 rows, and position ends at 6. lhsOutputs must hold at least
		// sizeBcoLHS bytes.
		byte [] []  allIOs= new byte[sizeBcoLHS+(output2BCO!=null ? output2BCO.length : 0) +(output1BCO!=null ? output1BCO.length : 0 )][2];
		int position=0;
		
		// LHS outputs are coded with the prefix byte -16
		for(int i=0; i< sizeBcoLHS; i++){
			byte [] tuple = new byte[2];
			tuple[0] = -16;
			tuple[1]=lhsOutputs[i];
			allIOs[position++]=tuple;
		}
		
		// Rows from the two output arrays are stored as given, after the LHS rows, output2BCO
		// first and then output1BCO. They replace the two-byte rows pre-allocated at those
		// indexes.
		if(output2BCO!=null){
			for (byte [] element : output2BCO) {
				allIOs[position++] = element;
			}
		}
		
		if(output1BCO!=null){
			for (byte [] element : output1BCO) {
				allIOs[position++] = element;
			}
		}

		// position equals the number of filled rows, which here is always the full array length.
		return getActiveBlocksFromArrayOfIOs(allIOs, position);
	}
	
	
    @Override
    boolean updateBlock(int oldx, int oldy, TableBlock2 newBlock) {
        if (newBlock instanceof  AbstractIOBlock) {
            // The block to replace is looked up at the new block's coordinates, not at oldx/oldy.
            // A block must already exist there, otherwise getBlockType throws a
            // NullPointerException.
            TableBlock2 blockToChange = findBlock(newBlock.getX(), newBlock.getY());
        
            //replace the block if the type or the standard flag differs, or for a copy module interface power supply block
            if ((newBlock.getBlockType() != blockToChange.getBlockType()) || 
                 (newBlock.isStandardBlock() && !blockToChange.isStandardBlock()) ||
                 (blockToChange.isStandardBlock() && !newBlock.isStandardBlock()) ||
                 (newBlock.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)) {
        	
                AbstractIOBlock copyOutputTmp = (AbstractIOBlock)newBlock;
            
                // get the connections of the old block before it is replaced
                // this is a copy of the list, but the blocks themselves are the ones within the current block list  
                List <VirtualConnection> virtualConnectedBlocksTmp = blockToChange.getVirtualConnectedBlocks();
                // Each list is copied again here, so the reconnection below works on a snapshot
                // taken before removeSingleBlock runs.
                List <VirtualConnection> vcBlocksList = new ArrayList <>();
                for (VirtualConnection vconn : virtualConnectedBlocksTmp) {
                	vcBlocksList.add(vconn);
                }
            
                List <VirtualConnection> rLoConnectedBlocksTmp = blockToChange.getRLoConnectedBlocks();
                List <VirtualConnection> rLoBlocksList = new ArrayList <>();
                for (VirtualConnection vconn : rLoConnectedBlocksTmp) {
                	rLoBlocksList.add(vconn);
                }
            
                List <VirtualConnection> standardInputConnectedBlocksTmp = blockToChange.getStandardInputConnectedBlocks();
                List <VirtualConnection> standardInputBlocksList = new ArrayList <>();
                for (VirtualConnection vconn : standardInputConnectedBlocksTmp) {
                	standardInputBlocksList.add(vconn);
                }
            
                // Only the GUI block connected at output connector 0 is remembered. It is restored
                // only when none of the other connection kinds could be restored.
                BlockConnection previousGUIBlockConnected = blockToChange.getPreviousGUIBlockConnected((byte) 0);
 
                //remove the old block
                boolean isValid = removeSingleBlock(blockToChange, false, mode, false);
                // Each step runs only after the previous one succeeded, and the result of the
                // first failing step is returned. Nothing here puts the old block back when adding
                // or reconnecting fails.
                if (isValid) {
                	 // now add the new block
                    isValid = addBlock(newBlock);
                }

                if (isValid) {              
                    // restore the connections of the old block on the new block
                	isValid = makeTheReconnectionsToACopyModuleBlockOutputSide(copyOutputTmp, vcBlocksList, rLoBlocksList, standardInputBlocksList, previousGUIBlockConnected);
                }  
                return isValid;
            }
        }
        // Non-IO blocks, and IO blocks whose type and standard flag are unchanged (other than the
        // power supply block), take the general update path.
        return super.updateBlock(oldx, oldy, newBlock);
    }

    
    //NOTE: add connections to new block
    private boolean makeTheReconnectionsToACopyModuleBlockOutputSide(AbstractIOBlock copyOutputTmp, 
    		List <VirtualConnection> vcBlocksList, List <VirtualConnection> rLoBlocksList, 
    		List <VirtualConnection> standardInputBlocksList, BlockConnection previousGUIBlockConnected ) {
        
    	// Connection kinds are restored in fixed priority: virtual label connections, RLO
    	// connections, standard input connections, then the remembered GUI block. A later kind is
    	// tried only when no earlier kind produced a connection and the last attempt was valid.
    	boolean isValid = true;
    	boolean alreadyConnected = false;
    	        
    	// VIRTUAL CONNECTIONS SECTION
    	// get all the previous virtual connections 
    	int nrVCBlocks = vcBlocksList.size();
    	AbstractLabelBlock zcBlock = null;

    	// now make the appropriate reconnections
    	// proceed to the reconnection which was also before in the previous output
    	for (int i=0; i<nrVCBlocks; i++) {
    		VirtualConnection vconn = vcBlocksList.get(i);
    		zcBlock = (AbstractLabelBlock)vconn.getVirtualBlock();
    		// Each source is cast to the type its section expects (AbstractLabelBlock,
    		// RLoBlock, StandardBlock), and any other block type in that list throws a
    		// ClassCastException. The new block is always connected at its connector 0.
    		isValid = zcBlock.validateConnection(copyOutputTmp, vconn.getConnectorNumber(), (byte) 0);
    		if (isValid) {
    			isValid = addConnection(zcBlock, copyOutputTmp, vconn.getConnectorNumber(), (byte) 0);
    		}
    		// isValid is overwritten on each pass, so after the loop it holds only the result of
    		// the last connection. alreadyConnected records whether any of them succeeded.
    		if (isValid) {
    			alreadyConnected = true;
    		}
    	}

    	if (isValid && !alreadyConnected) {
    		
    		// RLO CONNECTIONS SECTION
    		// get all the previous RLO connections 
    		int nrRLOBlocks = rLoBlocksList.size();
    		RLoBlock inputCopyBlock = null;

    		for (int i=0; i<nrRLOBlocks; i++) {
    			VirtualConnection vconn = rLoBlocksList.get(i);
    			inputCopyBlock = (RLoBlock)vconn.getVirtualBlock();
    			isValid = inputCopyBlock.validateConnection(copyOutputTmp, vconn.getConnectorNumber(), (byte) 0);
    			if (isValid) {
    				isValid = addConnection(inputCopyBlock, copyOutputTmp, vconn.getConnectorNumber(), (byte) 0);
    			}
    			if (isValid) {
    				alreadyConnected = true;
    			}
    		}
    	}

    	if (isValid && !alreadyConnected) {

    		// STANDARD BLOCKS CONNECTIONS SECTION
    		// get all the previous connections to standard input blocks
    		int nrBlocks = standardInputBlocksList.size();
    		StandardBlock inputBlock = null;

    		for (int i=0; i<nrBlocks; i++) {
    			VirtualConnection vconn = standardInputBlocksList.get(i);
    			inputBlock = (StandardBlock)vconn.getVirtualBlock();
    			isValid = inputBlock.validateConnection(copyOutputTmp, vconn.getConnectorNumber(), (byte) 0);
    			if (isValid) {
    				isValid = addConnection(inputBlock, copyOutputTmp, vconn.getConnectorNumber(), (byte) 0);
    			}
    			
    			if (isValid) {
    				alreadyConnected = true;
    			}
    		}
    	}

    	if (isValid && previousGUIBlockConnected!=null && !alreadyConnected) {
    		// SAFETY BLOCK(GUI) TO COPY MODULE BLOCK OUTPUT SIDE CONNECTION SECTION

    		// get the safety block connected at a certain connector position to the output
    		TableBlock2 guiBlockTmp = previousGUIBlockConnected.getTargetBlock();
    		byte guiBlockConnectorPos = previousGUIBlockConnected.getTargetBlockConnectorPos();

    		// re-make the connection
    		isValid = guiBlockTmp.validateConnection(copyOutputTmp, guiBlockConnectorPos, (byte) 0);
    		if (isValid) {
    			isValid = addConnection(guiBlockTmp, copyOutputTmp, guiBlockConnectorPos,(byte) 0);
    		}
    	}
    	
    	return isValid;
    }
	
    
    /**
     * 
     * Gives the length of a given link module cable 
     * 
     * @param moduleNumber the link module number to be checked
     * @return the cable length, or -1 if there is no link module at that position
     */
    public int getLinkModuleCableLength(byte moduleNumber) {
    	// -1 is returned when there is no module at that left-hand-side position or the module
    	// there is not a ConnectionExpansionModule.
    	int cableLength = -1;
    	
    	HardwareModule2 module = getTableManager().getHardwareModuleManager().getHardwareModuleFromPosition(new ModulePosition(moduleNumber, ModuleCategory.LEFT_HAND_SIDE));
    	
    	if (module != null && module instanceof ConnectionExpansionModule) {
    		// The configuration of a ConnectionExpansionModule is taken to be a
    		// BusCableConfiguration. Any other config type throws a ClassCastException.
    		BusCableConfiguration configuration = (BusCableConfiguration)module.getConfigData();
    		cableLength = configuration.getCableLength();
    	}
    	
    	return cableLength;
    }
}
