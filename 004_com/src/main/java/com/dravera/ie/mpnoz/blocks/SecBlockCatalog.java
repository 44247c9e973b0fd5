/*
 * Singleton catalog of status block prototypes (link, interface, SEC, reserved, MB1 and safety-net
 * variants) plus factories for concrete status blocks. createSECBlock builds a SEC block with
 * local and remote addresses and a timeout. createBlock builds link, interface or safety-net
 * status blocks from a block type and returns null for any other type. The instance is created
 * lazily by getInstance through a private constructor.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.core.project.blocks.mb1.status.MB1InterfaceStatusBlock;
import com.dravera.ie.mpnoz.core.project.blocks.mb1.status.MB1LinkStatusBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.ReservedInterfaceStatusBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.PlainLinkStatusBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.ReservedLinkStatusBlock;
import com.dravera.ie.mpnoz.safetynet.SafetyNetStatusBlock;
import com.dravera.ie.mpnoz.safetynet.SafetyNetMB1StatusBlock;

public class SecBlockCatalog extends AbstractBlock {
	/**
	 * Null until the first getInstance call, which creates it without locking.
	 */
	private static SecBlockCatalog instance;

	public static SecBlockCatalog getInstance() {
		if (instance == null) {
			instance = new SecBlockCatalog();
		}

		return instance;
	}

	private SecBlockCatalog() {
		super();

		// StatusBlockSEC is the only entry that takes 0x00 and three short -1 values. The
		// others take -1 for every ID and position.
		_blocks = new BlockStream[] {
				new PlainLinkStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1, -1),
				new com.dravera.ie.mpnoz.copymodule.blocks.InterfaceStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1),
				new StatusBlockSEC(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) 0x00, (short) -1, (short) -1,(short) -1),
				new ReservedLinkStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1, -1),
				new ReservedInterfaceStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1),
				new MB1InterfaceStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1),
				new MB1LinkStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1, -1),
				new SafetyNetStatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1),
				new SafetyNetMB1StatusBlock(DefaultBlocks.getBlockManager(), (byte) -1, -1, (byte) -1)
				};
	}

	/**
	 * Creates a SEC status block.
	 */
	public StatusBlockSec createSECBlock(byte moduleID, int position, byte deviceProgramID, byte localID, byte remoteID, short timeout) {
		// Each builder step sets one field; moduleID, position and deviceProgramID go to
		// newBuilder together with STATUS_BLOCK_SEC.
		return StatusBlockSec.newBuilder(SafetyBlockType.STATUS_BLOCK_SEC, moduleID, position, deviceProgramID)
				.withLocalAddress(localID).withRemoteAddress(remoteID).withTimeout(timeout).build();
	}
	
	public AbstractStatusBlock createBlock(SafetyBlockType blockType, byte moduleID, int position, byte deviceProgramID, int value2)
	{
		// value2 is used only for STATUS_BLOCK_LINK, as the cable length; the interface and
		// safety-net cases ignore it. A null blockType throws NullPointerException at the switch.
		switch (blockType) {
		case STATUS_BLOCK_LINK:
			return StatusBlockLink.newBuilder(blockType, moduleID, position, deviceProgramID)
					.withCableLength(value2).build();

		case STATUS_BLOCK_INTERFACE:
			return InterfaceStatusBlock.newBuilder(blockType, moduleID, position, deviceProgramID)
					.build();

		case STATUS_BLOCK_SAFETYNET:
			return StatusBlockSafetyNet.newBuilder(blockType, moduleID, position, deviceProgramID)
					.build();
		}
		
		// Reached for every other type, including STATUS_BLOCK_SEC, which has its own factory.
		return null;
		
	}
}
