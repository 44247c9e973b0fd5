/*
 * Keeps a one-byte read protection flag and a user defined block manager alongside the base
 * program, and delegates every user defined template and name stream call to that manager. Both
 * constructors create the manager: the short one from empty template and name streams, and the
 * full one from the given streams after parsing the read protection byte. Blocks accepted by
 * addBlock feed new user defined switch blocks into the manager as templates.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;

import java.util.List;

public class ReadProtectedProgram extends BlockManager2 {
	private static final long serialVersionUID = -5621739232223530163L;

	// ReadProtection 00[0] 02[1]
	byte[] _readProtection = new byte[1];

	/**
	 * Assigned in every constructor; all template and name calls below go through it.
	 */
	UserDefinedBlockManager _userDefinedBlockDataManager;
	
	public ReadProtectedProgram(ProgramTableManager tableManager) {
		super(tableManager);
		_userDefinedBlockDataManager = createUserDefinedBlockDataManager(ByteStreamUtils.EMPTY_BYTES, ByteStreamUtils.EMPTY_BYTES);	
	}

	public ReadProtectedProgram(ProgramTableManager tableManager, byte[] fingerprint, byte[] encryption, byte[] issueNumber, byte[] projectID,
			byte[] accessGroups, byte[] netIPAddress, byte[] netEthMAC, byte[] authGroupList, byte[] authGroupCode, byte[] readProtection,
			byte[] userDefinedBlockTemplates, byte[] userDefinedBlockNames){
		super(tableManager, fingerprint, encryption, issueNumber, projectID, accessGroups,
				netIPAddress, netEthMAC, authGroupList, authGroupCode);
		parseReadProtectionByteStream(readProtection);
		_userDefinedBlockDataManager = createUserDefinedBlockDataManager(userDefinedBlockTemplates, userDefinedBlockNames);

	}

	/**
	 * Copies the stream into the one-byte flag, so the stream may hold at most one byte; an empty
	 * stream leaves the flag at its initial 0.
	 */
	public void parseReadProtectionByteStream(byte[] stream){
		for (int i = 0; i < stream.length; i++) {
			_readProtection[i] = stream[i];
		}
	}
	
	@Override
	public boolean setReadProtection(boolean bool) {
		if (bool) {
			// On is stored as 2 and off as 0, and the call always reports success.
			_readProtection[0] = 2;
		} else
			_readProtection[0] = 0;

		return true;
	}

	/**
	 * @return reference!
	 */
	@Override
	public byte[] getReadProtectionByteStream() {
		// Returns the live array, so writes through it change the protection state directly.
		return _readProtection;
	}

	@Override
	public boolean isReadProtectionOn() {
		// Any positive byte counts as on; since byte is signed, a negative stored value reads as
		// off.
		if (_readProtection[0] > 0)
			return true;
		else
			return false;
	}

	@Override
	public int getPositionByteStreamSegmentLength() {
		return 6;
	}

	@Override
	public boolean addBlock(TableBlock2 b) {
		boolean retVal = super.addBlock(b);
		// Runs only after the superclass accepted the block.
		if(retVal && b instanceof SwitchBlock)
		{
			SwitchBlock block = (SwitchBlock) b;
			if(block._isBlockUserDefined)
			{
				// A template is created only for a user defined switch block whose ID is still -1.
				// The ID is then set to 1 whether or not a template was just created, so adding
				// the same block again creates no second template.
				if(block.getUserDefinedBlockId() == -1)
				{
					_userDefinedBlockDataManager.createNewUserDefinedBlockTemplate((SwitchBlock)b);
				}
				block.setUserDefinedBlockId(1);
			}
		}
		
		
		
		return retVal;
	}
	
	UserDefinedBlockManager createUserDefinedBlockDataManager(
			byte[] userDefinedBlockTemplates, byte[] userDefinedBlockNames) {
		return new UserDefinedBlockManager(this, userDefinedBlockTemplates, userDefinedBlockNames);

	}


	@Override
	public byte[] getUserDefinedBlockTemplateByteStream()
	{
		return _userDefinedBlockDataManager.getUserDefinedBlockTemplateByteStream();
	}
	
	@Override
	public byte[] getUserDefinedBlockNameByteStream()
	{
		return _userDefinedBlockDataManager.getUserDefinedBlockNameByteStream();
	}

	@Override
	public UserDefinedBlockManager getUserDefinedBlockDataManager(){
		return _userDefinedBlockDataManager;
	}
	
	@Override
	public boolean removeUserDefinedBlockTemplate(FunctionBlockBase fbb){
		_userDefinedBlockDataManager.removeUserDefinedBlockTemplate(fbb);
		// Always reports true, whatever the manager did.
		return true;
	}
	
	@Override
	public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList()
	{
		return _userDefinedBlockDataManager.getUserDefinedFunctionBlockTemplateList();
	}
	@Override
	public List<BlockConfiguration> getUserDefinedBlockTemplateList() {
		return _userDefinedBlockDataManager.getUserDefinedBlockTemplateList();
	}
	
	@Override
	public byte[] generateUserDefinedBlockTemplateBS(List<BlockConfiguration> blocks) {
		return _userDefinedBlockDataManager.generateUserDefinedBlockTemplateBS(blocks);
	}
	
}
