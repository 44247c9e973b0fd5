/*
 * Gives standard blocks one shared base that runs in one of two modes, chosen by
 * isVirtualCopyModuleBlock. In virtual-copy mode (blocks that are not MB1Plus), adding, updating
 * and removing go through the workspace's standard block data manager. Connections are then
 * recorded as VirtualByteStreamBlock links on both blocks, and fieldbus indices are written to the
 * hardware module manager. In the other mode, the block is kept in the block manager's vector, and
 * each output gets a flag id taken from the standard connector id pool. Both modes depend on the
 * inherited blockManager field, so addToBlockManager must run before any connection work.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockVisitor;
import com.dravera.ie.mpnoz.blocks.ConnectionInfo2;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.ElementVisibility;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockModel;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.blocks.VirtualConnectionFactory;
import com.dravera.ie.mpnoz.blocks.Visitable;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

/**
 * Convenience class of all the common parts of standard blocks.
 */
public abstract class StandardBlock extends InputBlock2 implements Visitable, FunctionBlockModel {

	private static final long serialVersionUID = 8787235521625745710L;

	/**
	 * Shared by all instances and returned by both getStatusValue and getTimerValue; it is not
	 * final, so a change would affect every standard block.
	 */
	private static int defaultValue = 0;

	protected StandardBlock() {
		super();
	}

	/**
	 * Returns false when prepareToAddBlock refuses the block. In that case the field has still
	 * been set, but the block is not in the vector.
	 */
	public boolean addToBlockManager(BlockWorkspace blockManager) {
		boolean status = false;
		if (isVirtualCopyModuleBlock()) {
			status = blockManager.getStandardBlockDataManager().addStandardInput(this);
			this.blockManager = blockManager;
		} else {
			// Set before prepareToAddBlock so that the call, the trace and the vector insertion
			// all see this workspace.
			this.blockManager = blockManager;
			boolean go = prepareToAddBlock();
			if (go) {
				logger.trace("Adding " + getInternalBlockName() + " to blockManager:" + this.blockManager);
				status = this.blockManager.addBlockToVector(this);
			}
		}
		return status;
	}

	@Override
	public boolean update(int tableType) {
		boolean result = false;
		if (isVirtualCopyModuleBlock()) {
			// Virtual-copy blocks are updated through the data manager; other blocks use the
			// inherited prepareForUpdate.
			result = getBlockManager().getStandardBlockDataManager().updateStandardInput(tableType, this);
		} else {
			result = prepareForUpdate(tableType);
		}
		return result;
	}

	@Override
	public boolean remove(boolean silent) {
		// Only the virtual-copy branch can return false; the other branch always reports success.
		boolean result = true;
		if (isVirtualCopyModuleBlock()) {
			result = blockManager.getStandardBlockDataManager().removeStandardInput(this);
		} else {
			List<VirtualConnection> blocks = this.getVirtualConnectedBlocks();
			if (blocks != null) {
				// Always takes element 0 again, so the loop ends only if
				// removeLabelConnectedBlockConnection removes that connection from this list.
				while (blocks.size() != 0) {
					VirtualConnection vc = blocks.get(0);
					((AbstractLabelBlock) vc.getVirtualBlock()).removeLabelConnectedBlockConnection(this, vc);
				}
			}
			removeFlagOutputs();
			// The entry to remove is looked up by grid position, not by this reference.
			TableBlock2 block = blockManager.findBlock(this.getX(), this.getY());
			blockManager.removeBlockFromVector(block);
		}
		return result;
	}

	@Override
	public boolean removeConnection(boolean updateDisplay, byte row) {
		// Standard-input links are detached only when the inherited removal succeeded, this block
		// is a virtual copy and the display is being updated.
		boolean status = super.removeConnection(updateDisplay, row);
		if (status) {
			if (isVirtualCopyModuleBlock() && updateDisplay) {
				List<VirtualConnection> connectedBlocks = getStandardInputConnectedBlocks();
				if (connectedBlocks != null) {
					boolean done = false;
					while (!done) {
						// After each detached link the list has changed, so n = size plus the
						// break leave the for loop and the scan restarts from index 0. The scan
						// ends on a pass that detaches nothing.
						done = true;
						int size = connectedBlocks.size();
						for (int n = 0; n < size; n++) {
							VirtualConnection vc = connectedBlocks.get(n);
							if (vc != null) {
								TableBlock2 vb = vc.getConnectedBlock();
								byte vn = vc.getConnectorNumber();
								// Links whose target no longer uses a standard input at that
								// connector are left in place.
								if (vb.isConnectedToAStandardInput(vn)) {
									vb.resetByteInput(vc.getConnectorNumber());
									vb.removeStandardInputConnectedBlock(vc);
									this.removeStandardInputConnectedBlock(vc);
									done = false;
									n = size;
									// The target stops being a standard block when it has no
									// virtual connections left. It also stops being one when none
									// of them comes from a DestinationConnectionBlock on the same
									// connector number.
									if (vb.getVirtualConnectedBlocks() == null || vb.getVirtualConnectedBlocks().isEmpty()) {
										vb.setStandardBlock(false);
									} else {
										// Check if it's an actual block that still has the
										// connection point.
										List<VirtualConnection> vcs = vb.getVirtualConnectedBlocks();
										boolean actual = false;
										for (VirtualConnection v : vcs) {
											if (v.getVirtualBlock() instanceof DestinationConnectionBlock) {
												if (v.getConnectorNumber() == vn) {
													actual = true;
													break;
												}
											}
										}
										if (!actual) {
											vb.setStandardBlock(false);
										}
									}
									// Extended fieldbus inputs also turn the target back into a
									// hidden element.
									if (getBlockManager().isExtendedFieldbusInput(getInput())) {
										vb.convertBlockIfNecessary(ElementVisibility.HIDDEN);
									}
									break;
								}
							}
						}
					}
				}
			}
		}
		return status;
	}

	/**
	 * The stream is a 6-byte frame plus 4 bytes per connection, after the connections are sorted.
	 * For example, 2 connections give 14 bytes: bytes 0..4 are the header, bytes 5..12 are the two
	 * records and byte 13 is 0xFF.
	 */
	public byte[] getStandardInputByteStream() {
		int index = 0;
		int bsize = 6;
		// The pooled wrapper is only scratch space for each two-byte y value; it is overwritten
		// for every short.
		ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
		List<VirtualConnection> blocks = getStandardInputConnectedBlocks();
		if (blocks != null && blocks.size() > 0) {
			sortConnectedBlocks(blocks);
		}

		int numBlocks = 0;
		if (blocks != null) {
			numBlocks = blocks.size();
		}
		if (numBlocks > 0) {
			bsize += (numBlocks * 4);
		}

		byte[] b = new byte[bsize];
		// The last byte marks the end of the stream.
		b[b.length - 1] = (byte) 0xFF;
		b[index++] = getBlockType().getIconValue();

		byte[] data = getByteInput();
		b[index++] = data[1];
		// x is cut to its low byte; y keeps two bytes in writeShort's order.
		b[index++] = (byte) getX();
		ByteStreamUtils.writeShort(getY(), wrapper._bytes);
		b[index++] = wrapper._bytes[0];
		b[index++] = wrapper._bytes[1];
		if (blocks != null) {
			for (VirtualConnection vc : blocks) {
				TableBlock2 block = vc.getConnectedBlock();
				// Each record holds x, y (two bytes) and the connector number of the connected
				// block.
				b[index++] = (byte) block.getX();
				ByteStreamUtils.writeShort(block.getY(), wrapper._bytes);
				b[index++] = wrapper._bytes[0];
				b[index++] = wrapper._bytes[1];
				b[index++] = vc.getConnectorNumber();
			}
		}
		return b;
	}

	public int getStatusValue() {
		return defaultValue;
	}

	public int getTimerValue() {
		return defaultValue;
	}

	public boolean addConnection(TableBlock2 tableBlock, byte sourceRow, byte destinationRow) {
		boolean result=false;
		// Input label branch: this block is linked to the label at destinationRow. Then each block
		// already wired to the label's output elements is connected again through recursion, with
		// its own connector number. The result is true even when the label has no output elements.
		if (tableBlock instanceof InputLabelBlock) {
			InputLabelBlock inputLabel = (InputLabelBlock) tableBlock;
			List<DestinationConnectionBlock> elementOuputs = inputLabel.getConnectionPointOutputElements();
			if (elementOuputs != null) {
				convertConnectedBlocksToStandardBlocks(elementOuputs);
				VirtualConnection virtualConnectedBlock = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(getBlockManager().getTableManager().getVersionAsInt(),
						(AbstractLabelBlock) tableBlock, this, destinationRow);
				addVirtualConnectedBlock(virtualConnectedBlock);
				tableBlock.addVirtualConnectedBlock(virtualConnectedBlock);
				for (DestinationConnectionBlock element : elementOuputs) {
					List<VirtualConnection> virtualConnections = element.getVirtualConnectedBlocks();
					if (virtualConnections != null) {
						for (VirtualConnection virtualConnection : virtualConnections) {
							addConnection(virtualConnection.getConnectedBlock(), sourceRow, virtualConnection.getConnectorNumber());
						}
					}
				}
			}
			result=true;
		} else if (isVirtualCopyModuleBlock()) {
			if (tableBlock.supportsStandardInputAtInput(destinationRow)) {
				result=true;
				if (tableBlock instanceof FieldbusCopyBlock2) {
					// A FieldbusCopyBlock2 target's output 0 is mirrored into this block's output
					// at sourceRow before cleanupAfterConnect reads it.
					byte[] ba = tableBlock.getByteOutput((byte) 0);
					setByteOutput(sourceRow, ba[0], ba[1]);
					byte[] b = getByteInput();
					byte b1 = b[0];
					byte b2 = b[1];
					if (this instanceof FieldbusCopyBlock && tableBlock.usesExtendedFieldbusBytesForConnection()) {
						// Extended fieldbus connections replace this block's input pair with high
						// byte -32 and the IO int value as the low byte.
						b1 = -32;
						b2 = (byte) ((FieldbusCopyBlock) this).getIOIntValue();
					}
					tableBlock.setByteInput(destinationRow, b1, b2);
					cleanupAfterConnect();
				} else {
					byte[] b = getByteInput();
					byte b1 = b[0];
					byte b2 = b[1];
					if (this instanceof FieldbusCopyBlock && tableBlock.usesExtendedFieldbusBytesForConnection()) {
						b1 = -32;
						b2 = (byte) ((FieldbusCopyBlock) this).getIOIntValue();
					}
					tableBlock.setByteInput(destinationRow, b1, b2);
					tableBlock.setStandardBlock(true);
				}
			}
			if (result) {
				// A single VirtualByteStreamBlock is registered on both ends so that
				// removeConnection can later detach it from each side.
				VirtualByteStreamBlock vbsb = new VirtualByteStreamBlock(this, tableBlock, destinationRow);
				addStandardInputConnectedBlock(vbsb);
				tableBlock.addStandardInputConnectedBlock(vbsb);
			}
		} else {
			if (tableBlock.supportsStandardInputAtInput(destinationRow)) {
				result=true;
				// In this mode the high byte is -64, because isSt is passed as true.
				byte connectionType = getHighByteForOutputFlagConnection(sourceRow, true);
				if (isOutputFree(sourceRow)) {
					int nextFreeId = blockManager.getStandardConnectorIdPool().getNextFreeId();
					// The id must be below getMaxNumSTFlags. With a maximum of 64, ids 0..63 are
					// accepted and 64 sets the message and returns false without locking anything.
					if (nextFreeId > (blockManager.getMaxNumSTFlags() - 1)) {
						String msg = MPNOZResourceManager.instance().getResourceString("GRP_MB1_ST_FLAGS_RUN_OUT_MSG");
						this.getBlockManager().getTableManager().setMessage(msg);
						return false;
					} else {
						blockManager.getStandardConnectorIdPool().lockId(nextFreeId);
						setByteOutput(connectionType, (byte) nextFreeId);
						tableBlock.setByteInput(destinationRow, connectionType, (byte) nextFreeId);
					}
				} else {
					// An output already in use shares its existing flag id, held in byte 1, with
					// the new destination.
					byte flag = getByteOutput(sourceRow)[1];
					tableBlock.setByteInput(destinationRow, connectionType, flag);
				}
			}
		}
		return result;
	}

	/**
	 * Every connected block is converted to a real element when this block's input is an extended
	 * fieldbus input. Null elements and connections are skipped, and the result is always true.
	 */
	private boolean convertConnectedBlocksToStandardBlocks(List<DestinationConnectionBlock> elementOuputs) {
		for (DestinationConnectionBlock element : elementOuputs) {
			if (element != null) {
				List<VirtualConnection> virtualConnectedBlocks = element.getVirtualConnectedBlocks();
				if (virtualConnectedBlocks != null) {
					for (VirtualConnection virtualConnectedBlock : virtualConnectedBlocks) {
						if (virtualConnectedBlock != null) {
							TableBlock2 vb = virtualConnectedBlock.getConnectedBlock();
							if (vb.getBlockManager().isExtendedFieldbusInput(getInput())) {
								vb.convertBlockIfNecessary(ElementVisibility.REAL);
							}
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public void cleanupAfterConnect() {
		HardwareConfigManager hcm = getBlockManager().getTableManager().getHardwareModuleManager();
		byte[] input = getByteInput();
		// Output byte 1 is read as the fieldbus index before output 0 is reset, so the index
		// stored before the reset is the one passed on.
		hcm.setFieldbusInputIndex(getByteOutput()[1], input[0], input[1]);
		resetByteOutput((byte)0);
	}

	/**
	 * Reads the index held in output byte 1, resets the output at index, then writes the fixed
	 * pair (0, 64) for that index.
	 */
	public void cleanupAfterDisconnect(byte index) {
		// Read before resetByteOutput, because the reset may clear the stored index.
		byte fieldbusIndex = getByteOutput()[1];
		resetByteOutput(index);
		byte inputShort = (byte) 0;
		byte inputByte = (byte) 64;
		getBlockManager().getTableManager().getHardwareModuleManager().setFieldbusInputIndex(fieldbusIndex, inputShort, inputByte);
	}
	
	public String toString() {
		String s = super.toString();
		java.lang.StringBuilder sb = new java.lang.StringBuilder(s);
		sb.append("input: ").append(getInput());
		return sb.toString();
	}
	
	@Override
	public boolean isStandardBlock() {
		return true;
	}
	
	@Override
	public ConnectionInfo2 getNextConnectorToUseForThisBlock(int tableType, boolean isSource) {
		if(isVirtualCopyModuleBlock()) {
			return super.getNextConnectorToUseForThisBlock(tableType, isSource);
		}
		int id = blockManager.getStandardConnectorIdPool().getNextFreeId();
		return new ConnectionInfo2(ConnectionType2.STANDARD_ONLY, id);
	}
	
	@Override
	public byte getHighByteForOutputFlagConnection(int ft, boolean isSt){
		if(isVirtualCopyModuleBlock()) {
			return super.getHighByteForOutputFlagConnection(ft, isSt);
		}
		byte hb = 0;
		if(isSt == true){
			hb = -64;
		}
		else {
			hb = 0;
		}
		return hb;
	}

	public ConnectionType2 getConnectionTypeOnOutput(byte connector) {
		return ConnectionType2.STANDARD_ONLY;
	}

	public boolean withFilterTime() {
		return false;
	}
	
	public boolean supportsTestPulse() {
		return false;
	}
	
	/**
	 * This test chooses the mode used by add, update, remove, addConnection and the connector
	 * methods.
	 */
	public boolean isVirtualCopyModuleBlock() {
		return !isMB1PlusBlock();
	}
	
	@Override
	public boolean canMigrate(BaseModuleType mb1PlusModuleType) {
		return false; 
	}
	
	@Override
	public void accept(BlockVisitor visitor) {
		visitor.visit(this);
	}
}
