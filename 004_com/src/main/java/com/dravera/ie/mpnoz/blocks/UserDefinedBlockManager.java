/*
 * Keeps the user-defined switch block templates of one block workspace and gives out their ids
 * from a table of 255 slots, where id n uses slot n-1. The constructor marks every id free, then
 * parses the template bytestream, locking each id it reads, and then the name bytestream, which
 * tags the matching switch blocks in the workspace. Templates are written back by
 * generateUserDefinedBlockTemplateBS and block names by getUserDefinedBlockNameByteStream, whose
 * layouts match the two parsers, with each record ending in a double delimiter.
 * getUserDefinedFunctionBlockTemplateList turns each template back into a cloned default switch
 * block.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Used to manage user defined blocks for the block manager
 */
public class UserDefinedBlockManager implements Serializable {
	private static final long serialVersionUID = -4609441796763088881L;
	
	/** The list of user defined block templates */
	List<BlockConfiguration> _userDefinedBlockTemplateList;

	/** The block manager */
	protected BlockWorkspace _blockManager;
	
	/** Marks which user defined block ids are free */
	protected boolean[] _unusedUserDefinedBlockIDs;
	
	/** The max length for a user defined block name*/
	private static final int NAME_LENGTH = 40;

	/**The maximum number of user defined block*/
	protected int maxUserDefinedBlocks = 255;

	/**
	 * Constructor
	 */
	public UserDefinedBlockManager(BlockWorkspace blockManager, byte[] userDefinedBlockTemplateBAS, byte[] userDefinedBlockNamesBAS)
	{
		_blockManager = blockManager;
		
		_userDefinedBlockTemplateList = new ArrayList<BlockConfiguration>();
		
		// Sized to maxUserDefinedBlocks, which is 255 when the constructor body runs; later
		// changes to the field do not resize the table.
		_unusedUserDefinedBlockIDs = new boolean[ maxUserDefinedBlocks ];
		
		for(int i=0; i<maxUserDefinedBlocks; i++){
			_unusedUserDefinedBlockIDs[i] = true;
		}
		
		// Parsing templates locks their ids, while parsing names only relabels blocks already in
		// the workspace.
		parseUserDefinedBlockTempates(userDefinedBlockTemplateBAS);
		parseUserDefinedBlockNames(userDefinedBlockNamesBAS);
	}

	public byte[] getUserDefinedBlockTemplateByteStream() {
		// Serializes the live template list in the same layout that parseUserDefinedBlockTempates
		// reads.
		return generateUserDefinedBlockTemplateBS(_userDefinedBlockTemplateList);
	}
	
	/**
	 * Reads consecutive records of id, module id, icon, an optional sync byte and a name. The loop
	 * stops only when the index lands exactly on the array length, so the records must fill the
	 * array exactly.
	 */
	public void parseUserDefinedBlockTempates(byte[] userDefinedBlockTemplateBAS){
		if(userDefinedBlockTemplateBAS != null){
			int numberOfBytes = userDefinedBlockTemplateBAS.length;
			int index = 0;
	
			byte userDefinedBlockID = 0;
			short moduleID = 0;
			byte iconValue = 0;
			byte syncronizedValue = 0;
			int endIndex = 0;
			String blockName = null;
			byte[] nameBA = null;
			ProgramTableManager _programTableManager = _blockManager.getTableManager();
			boolean isMB1PlusBlock = _blockManager.supportsSyncTimerValueInUserDefinedTemplate();
			while (index != numberOfBytes) {
				
				byte extendedByte = 0;
				
				userDefinedBlockID = userDefinedBlockTemplateBAS[index++];
				// Ids arrive as signed bytes, and lockUserDefinedBlockId maps for example -1
				// (0xFF) to 255.
				lockUserDefinedBlockId(userDefinedBlockID);
				moduleID = userDefinedBlockTemplateBAS[index++];

				// A module id is either one byte or an extended marker byte followed by a second
				// byte, and the two are combined into one unsigned 16-bit id.
				if(BlockStreamUtil.isExtendedByte((byte)moduleID) == true){
					extendedByte = (byte)moduleID;
					moduleID = userDefinedBlockTemplateBAS[index++];
					
					moduleID = (short)ByteStreamUtils.bytesToUnsignedShort( extendedByte, (byte) moduleID);
				} 
				
				iconValue = userDefinedBlockTemplateBAS[index++];
				
				// The sync byte is present only when the workspace supports sync timer values, the
				// same check generateUserDefinedBlockTemplateBS uses, so reading and writing stay
				// aligned.
				if(isMB1PlusBlock){
					syncronizedValue= userDefinedBlockTemplateBAS[index++];					
				} 

				nameBA = new byte[ NAME_LENGTH ];
				endIndex = _blockManager.getTableManager().getTextConverter().assignByteStreamWithDelimiterCheck(nameBA, userDefinedBlockTemplateBAS, index, 0);
				// endIndex is the start of the next record, just past the two delimiter bytes: a
				// name starting at index 5 with endIndex 13 has 6 bytes. The name buffer holds at
				// most NAME_LENGTH bytes.
				int _nameLength = endIndex - index - 2;		// -2 for double delimiter

				blockName = _programTableManager.getTextConverter().convertBytesToString(nameBA, _nameLength);

				index = endIndex;
				
				// syncronizedValue stays 0 for workspaces that have no sync byte.
				BlockConfiguration blockTemplate = new BlockConfiguration(userDefinedBlockID, moduleID, iconValue, syncronizedValue, blockName);
				
				_userDefinedBlockTemplateList.add(blockTemplate);
			}
		}
	}
	
	
	/**
	 * Scans for the first free slot and returns its id, slot + 1. When all 255 slots are taken the
	 * loop ends at 255 and returns 256, which callers detect as greater than maxUserDefinedBlocks.
	 */
	public int getNextFreeUserDefinedBlockId(){
		int index = 0;
		while(index < maxUserDefinedBlocks){
			if( _unusedUserDefinedBlockIDs[index] ){
				break;
			}
			index++;
		}
		return index + 1;
	}
	
	public void freeUserDefinedBlockId(int userDefinedBlockId){
		
		//compensate for negative byte values when parsing extended bytes
		if(userDefinedBlockId < 0){
			userDefinedBlockId += 256;
		}

		// Id 0 has no effect, while -1 becomes 255 and frees slot 254.
		if(userDefinedBlockId > 0) {
			_unusedUserDefinedBlockIDs[ userDefinedBlockId -1 ] = true;
		}
	}
	
	public void lockUserDefinedBlockId(int userDefinedBlockId){

		
		//compensate for negative byte values when parsing extended bytes
		if(userDefinedBlockId < 0){
			userDefinedBlockId += 256;
		}
		
		// Callers must pass ids 1 to 255, or -255 to -1 as signed bytes; the id is mapped to slot
		// id - 1.
		_unusedUserDefinedBlockIDs[ userDefinedBlockId -1 ] = false;
	}
	
	/**
	 * Creates a new user defined block template
	 * @param blockToModify
	 * @return success
	 */
	public boolean createNewUserDefinedBlockTemplate(SwitchBlock blockToModify) {
		// The sync timer value is 0 without simultaneity, 3 with it, and 30 when isMB1PlusBlock
		// also holds.
		boolean isMB1PlusBlock = blockToModify.withSimultaneity();
		int syncValue = 0;
		
		if(isMB1PlusBlock ){
			syncValue = 3;
			
			if(blockToModify.isMB1PlusBlock()){
				syncValue = 30;
			}
			
		}

		AbstractSwitchBlock _baseBlock = blockToModify.getBlockForBSGenerator();

		short moduleId = _baseBlock.getPhysicalModuleID();
		byte blockIconValue = _baseBlock.getBlockType().getIconValue();
		int userDefinedId = getNextFreeUserDefinedBlockId();
		// A result of 256 means every slot is taken; false is returned before anything is locked
		// or set.
		if(userDefinedId > maxUserDefinedBlocks){
			return false;
		}
		
		// The id is locked and set on the block before the name check. When the name already
		// exists, the id is freed again and the block takes the existing template's id.
		lockUserDefinedBlockId(userDefinedId);
		_baseBlock.setUserDefinedBlockId(userDefinedId);

		String userDefinedBlockName = _baseBlock.getUserDefinedBlockName();
		
		// Built before the name check, and discarded if an existing template already has this
		// name.
		BlockConfiguration blockToAdd = new BlockConfiguration((byte) userDefinedId, moduleId ,blockIconValue,(byte) syncValue, userDefinedBlockName);
		
		// check first if the name exists
		for (BlockConfiguration template : _userDefinedBlockTemplateList) {
			// Names must match exactly and case-sensitively, as String.equals compares them.
			if(template.getUserDefinedBlockName().equals(userDefinedBlockName)){
				freeUserDefinedBlockId(userDefinedId);
				_baseBlock.setUserDefinedBlockId(template.getUserDefinedBlockId());
				return true;
			}
		}
		
		// Only a new name adds a template; the block already carries its freshly locked id.
		_userDefinedBlockTemplateList.add(blockToAdd);

		return true;
	}
	
	/**
	 * Takes in a user defined block template id and returns the user defined block template
	 * @param userDefinedID
	 * @return
	 */
	protected BlockConfiguration getUserDefinedBlockFromID(int userDefinedID){
		// Returns the first template whose id matches, or null.
		for (BlockConfiguration blockTemplate : _userDefinedBlockTemplateList) {
			if(blockTemplate.getUserDefinedBlockId() == userDefinedID){
				return blockTemplate;
			}
		}
		
		return null;
	}

	/**
	 * Takes in a user defined block and removes it from the user defined block template list
	 * @param blockToDelete
	 * @return success
	 */
	public boolean removeUserDefinedBlockTemplate(FunctionBlockBase blockToDelete) {		
		int userDefinedBlockID = blockToDelete.getUserDefinedBlockId();
		BlockConfiguration nextTemplate = getUserDefinedBlockFromID(userDefinedBlockID);
		// When no template has the id, remove receives null and leaves the list unchanged, yet the
		// id is still freed and true is returned.
		_userDefinedBlockTemplateList.remove(nextTemplate);
		
		freeUserDefinedBlockId(userDefinedBlockID);
		
		return true;
	}
	
	public boolean removeAllUserDefinedBlockTemplates(){
		// Only the list is cleared; the slots in _unusedUserDefinedBlockIDs keep their state.
		_userDefinedBlockTemplateList.clear();
		return true;
	}
	
	public List<BlockConfiguration> getUserDefinedBlockTemplateList() {
		// Returns the internal list itself, so edits by callers change this manager's templates.
		return _userDefinedBlockTemplateList;
	}
	
	/**
	 * @return List of Switch Blocks
	 */
	public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList() {
		final boolean isProgramMB1OrBSP  = _blockManager.getTableManager().supportsmB1OrDevicePrograms();
		final List<BlockConfiguration> userDefinedBlockTemplateList = _userDefinedBlockTemplateList;
		final List<SwitchBlock> switchBlockList = new ArrayList<SwitchBlock>();

		AbstractSwitchBlock _switchBlock = null;
		SwitchBlock outputBlock = null;
		short blockId = 0;
		byte blockIconValue;
		boolean isSimultaneity = false;
		for (BlockConfiguration template : userDefinedBlockTemplateList) {
			blockId = template.getModuleId();
			blockIconValue = template.getBlockIconValue();
			// Any positive sync timer value, such as 3 or 30, marks the clone as simultaneous;
			// after updateUserDefinedBlockTemplateOnDowngrade every value is 0, so none are.
			isSimultaneity = (template.getSyncTimerValue() > 0);
			
			if(blockIconValue < 0)
				blockIconValue +=256;
			
			// get the base block from this iconValue and module ID
			_switchBlock = (AbstractSwitchBlock) DefaultBlocks.getDefaultBlockFromBytes(blockId, blockIconValue, isProgramMB1OrBSP);
			
			// The clone of the default block for this module id and icon must be a SwitchBlock, or
			// the cast throws ClassCastException. The template's name, id and simultaneity are
			// then set on that clone.
			outputBlock = (SwitchBlock) _switchBlock.getCloneOfBlock(_blockManager);
			outputBlock.setUserDefinedBlockName(template.getUserDefinedBlockName());
			outputBlock.setUserDefinedBlockId(template.getUserDefinedBlockId());
			outputBlock.setSimultanety(isSimultaneity);
			
			switchBlockList.add(outputBlock); 
		}
		
		return switchBlockList;
	}

	public byte[] getUserDefinedBlockNameByteStream() {
		// Writes one record for each FunctionBlockBase flagged as user defined: x as one byte, y
		// as two bytes from writeShort, the converted name, then the double delimiter.
		// parseUserDefinedBlockNames reads the same layout.
		List<FunctionBlockBase> fb = BlockPredicates.filterByType(_blockManager.getBlocks(), FunctionBlockBase.class);
		TableBlock2 nextBlock = null;
		FunctionBlockBase fbb = null;
		
		ByteArrayOutputStream baos =  new ByteArrayOutputStream();
		// A pooled scratch buffer is borrowed for y. Clearing _isInUse marks it free again, so
		// that step must come after the last write.
		ByteArray2Wrapper byteWrapper = ByteArray2Pool.getNewFreeBytes();
    	
		for (FunctionBlockBase functionBlockBase : fb) {
			if(functionBlockBase._isBlockUserDefined == true){
		    	
		    	// x y index
		    	baos.write(functionBlockBase.getX());
		    	ByteStreamUtils.writeShort(functionBlockBase.getY(), byteWrapper._bytes);
				baos.write(byteWrapper._bytes, 0, byteWrapper._bytes.length);
		    	
		    	// name
		    	String userDefinedBlockName = functionBlockBase.getUserDefinedBlockName();
		    	byte[] userDefinedBlockNameBAS = _blockManager.getTableManager().getTextConverter().convertStringToBytes(userDefinedBlockName);
				baos.write(userDefinedBlockNameBAS, 0, userDefinedBlockNameBAS.length);		//name
		    	
		    	// end of record
		    	baos.write(UnicodeEncoding.DOUBLE_DELIMITER, 0, UnicodeEncoding.DOUBLE_DELIMITER.length);

			}
		}
		
		byteWrapper._isInUse = false;
    
		return baos.toByteArray();
	}

	public void parseUserDefinedBlockNames(byte[] userDefinedBlockNamesBAS){
		if(userDefinedBlockNamesBAS != null){
			int numberOfBytes = userDefinedBlockNamesBAS.length;
			int index = 0;
	
			int x = 0, y = 0, endIndex = 0;
			String blockName = null;
			byte[] nameBA = null;
			TableBlock2 nextBlock = null;
			while (index != numberOfBytes) {
				// x is read as a signed byte and cast back to byte for findBlock, matching the
				// single byte written for it; y is read as unsigned 16 bits.
				x = userDefinedBlockNamesBAS[index++];		// x
				y = ByteStreamUtils.bytesToUnsignedShort(userDefinedBlockNamesBAS[index++], userDefinedBlockNamesBAS[index++]);		// y

				nameBA = new byte[ NAME_LENGTH ];
				endIndex = _blockManager.getTableManager().getTextConverter().assignByteStreamWithDelimiterCheck(nameBA, userDefinedBlockNamesBAS, index, 0);
				int _nameLength = endIndex - index - 2;		// -2 for double delimiter

				blockName = _blockManager.getTableManager().getTextConverter().convertBytesToString(nameBA, _nameLength);
				
				// Blocks that are missing or are not switch blocks are skipped, but the index
				// still advances past their record.
				nextBlock = _blockManager.findBlock((byte) x, y);
				
				if(nextBlock instanceof SwitchBlock){
					SwitchBlock nextSwitchBlock = (SwitchBlock) nextBlock;
					nextSwitchBlock.setIsBlockUserDefined(true);
					nextSwitchBlock.setBlockType(SafetyBlockType.USER_DEFINED_SWITCH);
					nextSwitchBlock.setUserDefinedBlockName(blockName);
				}
				
				index = endIndex;
				
			}
		}
	}
	
	/**
	 * Mirrors parseUserDefinedBlockTempates: id byte, module id, icon byte, an optional sync byte,
	 * the name and a double delimiter for each template.
	 */
	public byte[] generateUserDefinedBlockTemplateBS(List<BlockConfiguration> userDefinedBlockTemplatelist){
		ByteArrayOutputStream baos =  new ByteArrayOutputStream();
		
		ByteArray2Wrapper byteWrapper = ByteArray2Pool.getNewFreeBytes();
		
		int index = 0;
		int moduleID = 0;
		
		
		ProgramTableManager _programTableManager = _blockManager.getTableManager();
		boolean isSmartProgrammable = _programTableManager.supportsmB1OrDevicePrograms();
		boolean isMB1PlusBlock = _blockManager.supportsSyncTimerValueInUserDefinedTemplate();
		
		for (BlockConfiguration blockTemplate : userDefinedBlockTemplatelist) {
			
			// userDefinedBlockNumber
			baos.write(blockTemplate.getUserDefinedBlockId());

			// module identifier
			ByteStreamUtils.writeShort(blockTemplate.getModuleId(), byteWrapper._bytes);

			boolean isExtendedByte;
			// The module id is first written into two buffer bytes. When the first byte is 0 and
			// the program is not smart programmable, only the second byte is emitted; otherwise
			// both bytes are emitted only if the first is an extended marker.
			if(byteWrapper._bytes[0]==0 && !isSmartProgrammable){
				isExtendedByte = false;

			} else {
				isExtendedByte = BlockStreamUtil.isExtendedByte(byteWrapper._bytes[0]);
			}

			if(isExtendedByte == true){
				baos.write(byteWrapper._bytes[0]);//exstended byte
				baos.write(byteWrapper._bytes[1]);//identifier
			} else {
				baos.write(byteWrapper._bytes[1]);
			}
			
			// iconValue
			baos.write(blockTemplate.getBlockIconValue());
			// Uses the same condition as the parser, so the sync byte is present on both sides or
			// on neither.
			if(isMB1PlusBlock){
				baos.write(blockTemplate.getSyncTimerValue());
			}

			//Block Name
			String templateBlockName = blockTemplate.getBlockName();
	    	byte[] blockNameBAS = _programTableManager.getTextConverter().convertStringToBytes(templateBlockName);
			baos.write(blockNameBAS, 0, blockNameBAS.length);				// name
			baos.write(UnicodeEncoding.DOUBLE_DELIMITER, 0, UnicodeEncoding.DOUBLE_DELIMITER.length);

		}
		
		// Marks the pooled buffer free again once every template has been written.
		byteWrapper._isInUse = false;
    
		return baos.toByteArray();
	}

	public void updateUserDefinedBlockTemplateOnDowngrade() {
		for (BlockConfiguration blockTemplate : _userDefinedBlockTemplateList) {
			// Zeroing the sync timer makes getUserDefinedFunctionBlockTemplateList build these
			// templates without simultaneity, because it only sets simultaneity for values above
			// 0.
			blockTemplate.setSyncTimerValue((byte) 0);
		}
	}
}
