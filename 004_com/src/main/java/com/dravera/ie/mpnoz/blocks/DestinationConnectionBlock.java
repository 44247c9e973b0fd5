package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.connection.ConnectionPointIntBlockFactory;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks2.ConnectionPointOutputElement;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Destination connection point block: the output side of a connection point label.
 * 
 */
public class DestinationConnectionBlock extends AbstractLabelBlock {

	private static final long serialVersionUID = 8850419288657429568L;

	private static final Logger LOGGER = LoggerFactory.getLogger(DestinationConnectionBlock.class);

	public static String ERROR_DISPLAY_BLOCK_NAME = "Output Connection Point Block";

	/**
	 * Keep track of the label input reference so as not to do searches all the
	 * time
	 */
	private InputLabelBlock _connectionPointInput;

	/**
	 * the validator for this block
	 */
	static BlockValidator<DestinationConnectionBlock> validator = new ElementValidator();

	public static DestinationConnectionBlockBuilder create(SafetyBlockType blockType, int connectionPointId, int x,
			int y) {
		return new DestinationConnectionBlockBuilder(blockType, connectionPointId, x, y);
	}

	DestinationConnectionBlock(final DestinationConnectionBlockBuilder builder) {
		_blockType = builder._blockType;
		_xPos = builder._x;
		_yPos = builder._y;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_connectionPointId = builder._connectionPointId;
		// Called after the type and connector counts are copied from the builder, so the default
		// I/O data is set up with those values.
		setDefaultIOData();
	}

	/**
	 * the standard way of returning a copy of the current object
	 * 
	 * @param aBlockManager BlockManager object
	 * @return a new Block object which is a copy of this one
	 */
	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace aBlockManager) {
		// The clone comes from the copy constructor, so it keeps the source's block manager rather
		// than the argument.
		return new DestinationConnectionBlock(this);
	}

	/**
	 * the standard way of returning a copy of this object
	 * 
	 * @param aBlockManager BlockManager object
	 * @param hardwareReferenceCopy byte[]
	 * @param userReferenceCopy byte[]
	 * @return a new Block object which is a copy of this one
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace aBlockManager, byte[] hardwareReferenceCopy, byte[] userReferenceCopy) {
		// The reference copies and the manager argument are not applied; the copy constructor
		// decides the state.
		return new DestinationConnectionBlock(this);
	}

	/**
	 * The copy constructor
	 * 
	 * @param source DestinationConnectionBlock object
	 */
	public DestinationConnectionBlock(DestinationConnectionBlock source) {
		// Range lists and negation arrays are copied element by element, so I/O edits on the copy
		// do not reach the source. The input label is shared, and this constructor does not
		// register the copy with it.
		_blockType = source._blockType;
		_xPos = source._xPos;
		_yPos = source._yPos;
		_connectionPointId = source._connectionPointId;
		setBlockManager(source.getBlockManager());
		setEquipmentIdAndTranslationKey(source.getEquipmentId(), source.getEquipmentIdTranslationKey());
		setLocationDescription(source.getLocationDescription());
		setLocationDescTranslationKey(source.getLocationDescTranslationKey());
		_numInputs = source._numInputs;
		_numOutputs = source._numOutputs;
		_byteInputList = source._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
		_intInputList = source._intInputList.stream().map(Range2::new).collect(Collectors.toList());
		_byteOutputList = source._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
		_intOutputList = source._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
		outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);
		_connectionPointInput = source.getConnectionPointInputElement();
	}

	public InputLabelBlock getConnectionPointInputElement() {
		return _connectionPointInput;
	}

	public void setConnectionPointInputElement(InputLabelBlock inputElement) {
		_connectionPointInput = inputElement;
	}

	/**
	 * Every input reads as unused; this block is fed through its connection point label, not by a
	 * wired input.
	 */
	@Override
	public boolean isInputUsed(byte index) {
		return false;
	}

	@Override
	public boolean isGUIInputUsed(byte index) {
		return false;
	}

	/**
	 * convert the stored data on the block to internal format
	 * 
	 * @param aBlockManager BlockManager object
	 * @return true if the conversion was successful
	 */
	private boolean convertStoredData(BlockWorkspace aBlockManager) {
		// Assigned first because getBlockManager is used right after.
		this.blockManager = aBlockManager;

		InputLabelBlock ilb = getBlockManager().getInputLabelFor(getConnnectionPointId());
		if (ilb != null) {
			setConnectionPointInputElement(ilb);
			ilb.addConnectionPointOutputElement(this);
		}
		setEquipmentIdAndTranslationKey(_userText.getValue(ModuleProperty.equipId),
				_userText.getTranslationKey(ModuleProperty.equipId));
		String locDesc = _userText.getValue(ModuleProperty.locDesc);
		String locDescTransKey = _userText.getTranslationKey(ModuleProperty.locDesc);
		setLocationDescription(locDesc);
		// "-1" marks the absence of a translation key, so an existing location key is then kept.
		// The equipment key is always overwritten.
		if (!locDescTransKey.equals("-1"))
			setLocationDescTranslationKey(locDescTransKey);
		return true;
	}

	@Override
	public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock) {
		// Takes both bytes of the physical block's byte output 0. Only output 0 is copied.
		byte[] outputData = physicalBlock.getByteOutput((byte) 0);
		setByteOutput((byte) 0, outputData[0], outputData[1]);
		return true;
	}

	/**
	 * Calculates and returns the number of missing connectors on this block in the
	 * GUI
	 * 
	 * @return int
	 */
	@Override
	public int getGUIMissingConnectorAmount() {
		int connectorCount = 0;
		int numOutputs = getNumOutputs();
		// The index is a byte, so this counts correctly only while there are at most 127 outputs.
		for (byte i = 0; i < numOutputs; i++) {
			if (isGUIOutputFree(i)) {
				connectorCount++;
			}
		}
		return connectorCount;
	}

	/**
	 * called when deleting this block. The block cannot perform the delete,
	 * just manual clean up
	 * 
	 * @param report boolean value
	 * @return boolean
	 */
	@Override
	public boolean remove(boolean report) {
		// unassign any hooks to me on the left hand side of destination input
		List<VirtualConnection> nodes = getVirtualConnectedBlocks();
		if (nodes != null) {
			// Each pass takes element 0, so the calls below must take that connection off this
			// block's list for the loop to advance.
			while (nodes.size() > 0) {
				VirtualConnection nextVC = nodes.get(0);
				TableBlock2 targetBlock = nextVC.getConnectedBlock();
				if (targetBlock != null) {
					// de-register this source connector
					byte srcConnectorNumber = nextVC.getConnectorNumber();
					blockManager.removeRealConnection(targetBlock, false, srcConnectorNumber);
					targetBlock.removeVirtualConnectedBlock(nextVC);
				}
			}
			// we know we have no connections on the right hand side
			setLabelConnectedBlocks(null);
			InputLabelBlock ilb = getConnectionPointInputElement();
			if (ilb != null) {
				ilb.removeConnectionPointOutput(this);
			}
			// remove its id from the blockManager array
			int connectionId = getConnnectionPointId();
			// The id is freed only if the manager decides nothing else still uses it.
			blockManager.freeLabelConnectorIfPossible(this, connectionId);
			blockManager.removeBlockFromVector(this);
			nodes = null;
		}
		// This runs even when the block had no connection list.
		removeLabelBlockFromLabelIDObjectList();
		return true;
	}

	/**
	 * Remove the disconnected block.in case of delete, it will not remove physically
	 * again because it had been
	 * removed already .
	 * 
	 * @param targetBlock Block object
	 * @param connection VirtualConnection object
	 */
	@Override
	public void removeLabelConnectedBlockConnection(TableBlock2 targetBlock, VirtualConnection connection) {
		// de-register this source connector
		blockManager.removeRealConnection(targetBlock, false, connection.getConnectorNumber());
	}

	/**
	 * remove the connection on this source connector
	 * 
	 * @param removeLogicalPointers boolean value
	 * @param inputIndex byte index
	 * @return boolean
	 */
	@Override
	public boolean removeConnection(boolean removeLogicalPointers, byte inputIndex) {
		// unassign any hooks to me on the left hand side of destination input
		InputLabelBlock ilb = getConnectionPointInputElement();
		if (ilb != null) {
			VirtualConnection vc = ilb.getVirtualConnectedBlock();
			if (vc != null) {
				TableBlock2 sourceSideBlock = vc.getConnectedBlock();
				// check source side to see if it's an Input Pin TableBlock2, if so remove any copy
				// block connections for it
				if (sourceSideBlock instanceof FunctionBlockModel) {
					List<VirtualConnection> thisBlocks = getVirtualConnectedBlocks();
					if (thisBlocks != null) {
						// this could be on several CPs
						for (HardwareModule2 nextMod : getBlockManager().getTableManager()
								.getHardwareModuleManager().getFieldbusCommsModules()) {
							FieldbusConfiguration mgr = ((FieldbusCommsModule) nextMod).getConfigurationManager();
							int size = thisBlocks.size();
							for (int j = 0; j < size; j++) {
								VirtualConnection vc2 = thisBlocks.get(j);
								TableBlock2 nextOtherBlock = vc2.getConnectedBlock();
								if (nextOtherBlock instanceof FieldbusCopyBlock2) {
									// check right hand side of Pin Block for connections and remove
									List<VirtualConnection> copyBlockConnections = sourceSideBlock
											.getStandardInputConnectedBlocks();
									if (copyBlockConnections != null) {
										// In this branch copy blocks are matched to the source's
										// standard-input connections by grid position (x and y),
										// not by object identity. Each match changes the list, so
										// the scan restarts from index 0 and only ends after a
										// full pass finds no match.
										boolean repeat = true;
										while (repeat) {
											repeat = false;
											int copyBlockConnsSize = copyBlockConnections.size();
											for (int k = 0; k < copyBlockConnsSize; k++) {
												VirtualConnection nextVC = copyBlockConnections.get(k);
												TableBlock2 nextBlock = nextVC.getConnectedBlock();
												if (nextBlock.getX() == nextOtherBlock.getX()
														&& nextBlock.getY() == nextOtherBlock.getY()) {
													repeat = true;
													sourceSideBlock.removeStandardInputConnectedBlock(nextVC);
													nextOtherBlock.removeStandardInputConnectedBlock(nextVC);
													// wipe the input index as this destination has just been removed
													mgr.setInputIndex(nextOtherBlock.getByteOutput((byte) 0)[1],
															(byte) 0x40);
													break;
												}
											}
										}
									}
								} else {
									// check right hand side of Pin Block for connections and remove
									List<VirtualConnection> copyBlockConnections = nextOtherBlock
											.getStandardInputConnectedBlocks();
									if (copyBlockConnections != null) {
										boolean repeat = true;
										while (repeat) {
											repeat = false;
											int copyBlockConnsSize = copyBlockConnections.size();
											for (int k = 0; k < copyBlockConnsSize; k++) {
												VirtualConnection vc3 = copyBlockConnections.get(k);
												// check connections on right hand side where the original Pin Block is
												// connected as source
												if (vc3.getVirtualBlock() == sourceSideBlock
														&& vc2.getConnectorNumber() == vc3.getConnectorNumber()) {
													// Here the match is by identity of the source block and
													// by the connector of this destination's link, as for
													// R-lo links. The scan restarts after each removal
													// because the list has shrunk.
													repeat = true;
													// remove copy block connection sides
													nextOtherBlock.removeStandardInputConnectedBlock(vc3);
													sourceSideBlock.removeStandardInputConnectedBlock(vc3);
													break;
												}
											}
										}
									}
								}
							}
						}
					}
				}

				if (sourceSideBlock instanceof RLoBlock) {
					// remove R-lo connections between this label output block and the
					// input copy block
					checkRLoConnectedToLabelOutput(sourceSideBlock);
				}
			}
		}
		// now remove virtual connections on the right hand side of Output Label
		List<VirtualConnection> nodes = getVirtualConnectedBlocks();
		if (nodes != null) {
			// The removal on the next lines shrinks the list, which ends this loop. The target and
			// connector number are read beforehand because the connection is gone afterwards.
			while (nodes.size() > 0) {
				VirtualConnection nextVc = nodes.get(0);

				TableBlock2 tempBlock = nextVc.getConnectedBlock();
				byte sourceConnector = nextVc.getConnectorNumber();

				removeVirtualConnectedBlock(nextVc);

				tempBlock.removeVirtualConnectedBlock(nextVc);
				// de-register this source connector
				tempBlock.cleanupAfterDisconnect(sourceConnector);

				// A target that accepts standard input on that connector goes back to a
				// non-standard, hidden block once this link is removed.
				if (tempBlock.supportsStandardInputAtInput(sourceConnector)) {
					// switch back to hidden when the standard input connection is removed
					tempBlock.setStandardBlock(false);
					// set the block as hidden
					tempBlock.convertBlockIfNecessary(ElementVisibility.HIDDEN);
				}
				tempBlock = null;
			}

			// now remove virtual connection on Output Label side (the source side)
			ilb = getConnectionPointInputElement();
			if (ilb != null) {
				VirtualConnection vc = ilb.getVirtualConnectedBlock();
				if (vc != null) {
					// convert any other Destination Connection Blocks to match new block type
					convertOtherBlocksBackToOriginalType(ilb);
					TableBlock2 sourceBlock = vc.getConnectedBlock();
					byte[] srcConnectorNumberData = sourceBlock.getByteOutput(vc.getConnectorNumber());
					blockManager.getRidOfOtherConnectionIfPossible(this,
							sourceBlock, srcConnectorNumberData, inputIndex);
				}
			}
		}
		return true;
	}

	/**
	 * Carry out any necessary logical processing to removing a source as a connection
	 * 
	 * @param sourceSideBlock Block
	 */
	private void checkRLoConnectedToLabelOutput(TableBlock2 sourceSideBlock) {
		List<VirtualConnection> thisBlocks = getVirtualConnectedBlocks();
		byte loopCounter = 0;
		if (thisBlocks != null) {
			int size = thisBlocks.size();
			for (int j = 0; j < size; j++) {
				VirtualConnection vc2 = thisBlocks.get(j);
				TableBlock2 nextOtherBlock = vc2.getConnectedBlock();
				byte otherConnectorNumber = vc2.getConnectorNumber();
				boolean repeat = true;
				if (nextOtherBlock instanceof FieldbusCopyBlock2) {
					List<VirtualConnection> otherRLoConnections = sourceSideBlock.getRLoConnectedBlocks();
					if (otherRLoConnections != null) {
						while (repeat) {
							repeat = false;
							int size2 = otherRLoConnections.size();
							for (int k = 0; k < size2; k++) {
								VirtualConnection vc22 = otherRLoConnections.get(k);
								TableBlock2 nextBlock = vc22.getConnectedBlock();
								if (nextBlock.getX() == nextOtherBlock.getX() && nextBlock.getY() == nextOtherBlock.getY()) {
									// The list was just modified, so the for loop is abandoned and
									// the scan starts again from the beginning.
									repeat = true;
									sourceSideBlock.removeRLoConnectedBlock(vc22);
									nextOtherBlock.removeRLoConnectedBlock(vc22);
									FieldbusCopyBlock2 fcb = (FieldbusCopyBlock2) nextOtherBlock;
									// After a position match, the copy block's output index for
									// the slot in the second byte of its byte output 0 is set with
									// 0xf0 and 0.
									fcb.getFieldbusConfigManager().setOutputIndex(
											nextOtherBlock.getByteOutput((byte) 0)[1], (byte) 0xf0, (byte) 0);
									break;
								}
							}
						}
					}
				} else {
					List<VirtualConnection> otherRLoConnections = nextOtherBlock.getRLoConnectedBlocks();
					if (otherRLoConnections != null) {
						while (repeat) {
							repeat = false;
							int size2 = otherRLoConnections.size();
							for (int k = 0; k < size2; k++) {
								VirtualConnection vc4 = otherRLoConnections.get(k);
								// check connections on right hand side where the original Pin Block is connected as
								// source
								if (vc4.getVirtualBlock() == sourceSideBlock
										&& otherConnectorNumber == vc4.getConnectorNumber()) {
									repeat = true;
									nextOtherBlock.removeRLoConnectedBlock(vc4);
									sourceSideBlock.removeRLoConnectedBlock(vc4);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected boolean prepareToAddBlock() {
		// Rebinds using the manager already set on this block; the result is ignored.
		convertStoredData(blockManager);
		return true;
	}

	/**
	 * ready for data update
	 * 
	 * @param oldIndex int index
	 * @return boolean
	 */
	@Override
	public boolean prepareForUpdate(int oldIndex) {
		// The cached input label is refreshed before the superclass update and may become null if
		// no label has this id.
		_connectionPointInput = getBlockManager().getInputLabelFor(getConnnectionPointId());
		return super.prepareForUpdate(oldIndex);
	}

	/**
	 * Do the necessary creation if we didn't find the label we wanted when trying
	 * to create it
	 * we should now have another label that we can use in which case create it and
	 * remove
	 * the old one!
	 * 
	 * @param index int value
	 * @return boolean
	 */
	@Override
	protected boolean prepareForLabelUpdate(int index) {
		List<AbstractLabelBlock> tempBlocks = blockManager.getLabelBlocks();
		// The connection list is emptied first so the moved connections are the only ones left on
		// this block.
		setLabelConnectedBlocks(new ArrayList<VirtualConnection>());
		String equipmentID = _userText.getValue(ModuleProperty.equipId);
		String locationDesc = _userText.getValue(ModuleProperty.locDesc);

		setConnectionPointInputElement(null);
		// The block at index must be a DestinationConnectionBlock or the cast fails. Its
		// connections are moved over as the same objects, re-pointed to this block, not copied.
		List<VirtualConnection> nodes = ((DestinationConnectionBlock) tempBlocks.get(index))
				.getVirtualConnectedBlocks();
		if (nodes != null) {
			for (VirtualConnection nextVc : nodes) {
				nextVc.setVirtualBlock(this);
				this.addVirtualConnectedBlock(nextVc);
			}
			nodes = null;
		}
		setConnectionPointInputElement(((DestinationConnectionBlock) tempBlocks.get(index))
				.getConnectionPointInputElement());

		ConnectionPoint connectionPointId = getConnectionPointIdObject();
		// The equipment id and location text come from this block's user text, read before the
		// label links were reset.
		connectionPointId.setEquipmentIdAndTranslationKey(equipmentID, getEquipmentIdTranslationKey());
		connectionPointId.setLongUserText(locationDesc);

		AbstractLabelBlock nextBlock = tempBlocks.get(index);
		if (getConnectionPointInputElement() != null) {
			// The old block is taken off the input label's outputs. This block is not added to it
			// here.
			getConnectionPointInputElement().removeConnectionPointOutput((DestinationConnectionBlock) nextBlock);
		}
		return true;
	}

	/**
	 * connect this Output Label Block to the (data) target block
	 * Check if I am connected to an Input Block and upgrade that one
	 * We also need to go back to the source Input Block and search for another
	 * Destination Block and upgrade that one if we modify the target block
	 * 
	 * @param targetBlock Block object
	 * @param inputConnectorNumber byte value
	 * @param outputConnectorNumber byte value
	 * @return boolean
	 */
	@Override
	public boolean addConnection(TableBlock2 targetBlock, byte inputConnectorNumber, byte outputConnectorNumber) {
		// check to see if we can connect to the target block
		if (targetBlock instanceof InputLabelBlock) {
			getBlockManager().getTableManager()
					.setMessage(MPNOZResourceManager.instance().getResourceString("LABEL_CONNECTION_MSG"));
			return false;
		}
		InputLabelBlock ilb = getConnectionPointInputElement();
		if (ilb != null) {
			// check to see if we need to modify the target block to match its destination
			targetBlock = checkToUpdateBlockToStandard(targetBlock, ilb, outputConnectorNumber);
		}

		if (!(targetBlock instanceof InputLabelBlock)) {
			if (ilb != null) {
				VirtualConnection vc = ilb.getVirtualConnectedBlock();
				if (vc != null) {
					// Refuses to connect this destination to the very block that feeds its own
					// connection point.
					if (vc.getConnectedBlock() == targetBlock) {
						getBlockManager().getTableManager().setMessage(
								MPNOZResourceManager.instance().getResourceString("ADD_CONNECTION_MSG"));
						return false;
					}
				}
			}
			// The connection is registered on both ends before it is passed on to the real source,
			// so the source sees it already in place.
			VirtualConnection vcb = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(
					getBlockManager().getTableManager().getVersionAsInt(),
					this, targetBlock, outputConnectorNumber);
			addVirtualConnectedBlock(vcb);
			targetBlock.addVirtualConnectedBlock(vcb);
			// check to see if we now have to upgrade the source block too
			VirtualConnection vcb2 = null;
			if (ilb != null) {
				vcb2 = getConnectionPointInputElement().getVirtualConnectedBlock();
			}
			if (vcb2 != null) {
				TableBlock2 sourceBlock = vcb2.getConnectedBlock();
				if (sourceBlock != null) {
					// propagate the connect, passing the source connector number down as well
					boolean addConnection = sourceBlock.addConnection(targetBlock,
							getConnectionPointInputElement().getVirtualConnectedBlock().getConnectorNumber(),
							outputConnectorNumber);
					if (!addConnection) {
						// remove the virtual connection we just created and return false so that
						// the block manager can undo the connection
						removeVirtualConnectedBlock(vcb);
						targetBlock.removeVirtualConnectedBlock(vcb);
						System.out.println("returning false here2");
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * check the other side of the label block to set this block correctly e.g.. if
	 * the other side of the label
	 * is being accessed as Standard then this block should be set as Standard too
	 * 
	 * @param targetBlock Block object
	 * @param ilb InputLabelBlock
	 * @param inputConnectorNumber byte value
	 * @return Block object
	 */
	private TableBlock2 checkToUpdateBlockToStandard(TableBlock2 targetBlock, InputLabelBlock ilb,
			byte inputConnectorNumber) {
		VirtualConnection vcb = ilb.getVirtualConnectedBlock();
		if (vcb != null) {
			TableBlock2 sourceBlock = vcb.getConnectedBlock();
			if (sourceBlock instanceof FunctionBlockModel) {
				// A FunctionBlockModel source is cast to InputBlock2 here, so such sources must
				// implement it.
				InputBlock2 fbmb = (InputBlock2) sourceBlock;
				String ioString = fbmb.getIOString();
				// For an extended fieldbus input the target is made REAL and re-fetched by its
				// position. The returned block skips the standard marking below.
				if (targetBlock.getBlockManager().isExtendedFieldbusInput(ioString)) {
					targetBlock.convertBlockIfNecessary(ElementVisibility.REAL);
					return getBlockManager().findBlock(targetBlock.getX(), targetBlock.getY());
				}
			}
		}

		// update other blocks connected to the target
		List<? extends TableBlock2> outputCopyBlocks = ilb.getConnectionPointOutputElements();
		List<BlockConnection> allConnectedBlocks = null;
		List<VirtualConnection> otherBlocks = null;

		// A STANDARD_ONLY target input marks every block fed by any destination of this label as
		// standard. The target itself is returned untouched.
		if (targetBlock.getConnectionTypeOnInput(inputConnectorNumber) == ConnectionType2.STANDARD_ONLY) {
			if (outputCopyBlocks != null) {
				for (TableBlock2 nextBlock : outputCopyBlocks) {
					DestinationConnectionBlock clBlock = (DestinationConnectionBlock) nextBlock;
					List<VirtualConnection> copyBlocks = clBlock.getVirtualConnectedBlocks();
					for (VirtualConnection vc : copyBlocks) {
						// mark each other copy block to update
						vc.getConnectedBlock().setStandardBlock(true);
					}
				}
			}
			return targetBlock;
		}

		if (outputCopyBlocks != null) {
			for (TableBlock2 nextBlock : outputCopyBlocks) {
				DestinationConnectionBlock clBlock = (DestinationConnectionBlock) nextBlock;
				List<VirtualConnection> copyBlocks = clBlock.getVirtualConnectedBlocks();
				for (VirtualConnection vc : copyBlocks) {
					TableBlock2 copyBlock = vc.getConnectedBlock();
					byte connectorNumber = vc.getConnectorNumber();
					// Otherwise the target becomes standard as soon as any block fed by a
					// destination of this label is on a standard input or a STANDARD_ONLY input.
					// This block's own connections count too.
					if ((copyBlock.isConnectedToAStandardInput(connectorNumber))
							|| (copyBlock.getConnectionTypeOnInput(connectorNumber) == ConnectionType2.STANDARD_ONLY)) {
						// mark the target block as standard
						targetBlock.setStandardBlock(true);
					}
				}
			}
		}
		// target block is as we want it
		return targetBlock;
	}

	/**
	 * modifies its copy block if required and then adds any connection set on it
	 * 
	 * @return boolean
	 */
	@Override
	public boolean modifyAndAddToGUITable() {
		List<VirtualConnection> nodes = this.getVirtualConnectedBlocks();
		if (nodes != null) {
			for (VirtualConnection nextVc : nodes) {
				TableBlock2 targetBlock = nextVc.getConnectedBlock();
				TableBlock2 guiTarget = getBlockManager().findBlock(targetBlock.getX(), targetBlock.getY());
				// Fails on the first connection the GUI block at the same position does not also
				// hold. Connections already added before that point stay in place.
				if (guiTarget.containsVirtualConnectedBlock(nextVc) == false) {
					return false;
				}
				// Any previous GUI source on that connector is removed first, so the connector
				// ends up with this block as its only source.
				if (getBlockManager().getPreviousGUIBlockConnected(guiTarget,
						nextVc.getConnectorNumber()) != null) {
					// de-register this source connector
					getBlockManager().removeGUIConnection(guiTarget, false, nextVc.getConnectorNumber());
				}
				getBlockManager().addGUIConnection(this, guiTarget, (byte) 0, nextVc.getConnectorNumber());
			}
		}
		return true;
	}

	/**
	 * get the block's display name
	 * 
	 * @return String
	 */
	@Override
	public String getInternalBlockName() {
		return ERROR_DISPLAY_BLOCK_NAME;
	}

	/**
	 * indicate this block is an Input Block
	 * 
	 * @return boolean
	 */
	@Override
	final public boolean isInputBlockElement() {
		return true;
	}

	/**
	 * 
	 * @param labelBlock AbstractLabelBlock object
	 * @param alreadyAccounted List object of AbstractLabelBlock objects
	 * @return boolean
	 */
	@Override
	public boolean reassignLabelIDsIfNecessary(AbstractLabelBlock labelBlock, List<AbstractLabelBlock> alreadyAccounted) {
		// Nothing is done when both blocks already share a connection point id.
		if (labelBlock.getConnnectionPointId() != getConnnectionPointId()) {
			labelBlock.removeLabelBlockFromLabelIDObjectList();

			for (AbstractLabelBlock accounted : alreadyAccounted) {
				if (accounted.getConnnectionPointId() == getConnnectionPointId()
						&& accounted instanceof InputLabelBlock) {
					setConnectionPointInputElement((InputLabelBlock) accounted);
					break;
				}
			}

			// get our current destinations out of sync
			byte index = 0;
			List<VirtualConnection> nodes = this.getVirtualConnectedBlocks();
			TableBlock2 nextBlock = null;
			BlockConnection nextBlockConnection = null, firstNextBlockConn = null;
			byte targetBlockConnectorNo = 0;
			if (nodes != null) {
				// The index is never advanced. Each removeConnection must drop element 0 from this
				// block's list, or the same connection is seen again.
				while (nodes.size() > index) {
					VirtualConnection nextVc = nodes.get(index);

					if (nextVc != null) {
						nextBlock = nextVc.getConnectedBlock();
						targetBlockConnectorNo = nextVc.getConnectorNumber();

						// For a ConnectedBlock, the connector used is the target position of that
						// block's first connection on output 0. The block is then replaced by
						// whatever the manager holds at the same x and y.
						if (nextBlock instanceof ConnectedBlock) {
							List<BlockConnection> nextNodes = nextBlock.getNextBlockConnected((byte)0);
							if (nextNodes != null && nextNodes.size() > 0) {
								firstNextBlockConn = nextNodes.get(0);
								if (firstNextBlockConn != null) {
									nextBlockConnection = firstNextBlockConn;
									targetBlockConnectorNo = nextBlockConnection.getTargetBlockConnectorPos();
								}
							}
							nextBlock = getBlockManager().findBlock(nextBlock.getX(), nextBlock.getY());
						}
						getBlockManager().removeConnection(nextBlock, false, targetBlockConnectorNo);
					}
				}
			}

			List<VirtualConnection> nodes2 = labelBlock.getVirtualConnectedBlocks();
			if (nodes2 != null) {
				int connectedSize = nodes2.size();
				for (int j = 0; j < connectedSize; j++) {
					VirtualConnection nextVc = nodes2.get(j);
					if (nextVc != null) {
						nextBlock = nextVc.getConnectedBlock();
						targetBlockConnectorNo = nextVc.getConnectorNumber();

						if (nextBlock instanceof ConnectedBlock) {
							List<BlockConnection> nextNodes = nextBlock.getNextBlockConnected((byte)0);
							if (nextNodes != null && nextNodes.size() > 0) {
								firstNextBlockConn = nextNodes.get(0);
								if (firstNextBlockConn != null) {
									nextBlockConnection = firstNextBlockConn;
									targetBlockConnectorNo = nextBlockConnection.getTargetBlockConnectorPos();
								}
							}
							nextBlock = getBlockManager().findBlock(nextBlock.getX(), nextBlock.getY());
						}
						// This stops at the first invalid connection. By then this block's old
						// connections are already gone and earlier ones from labelBlock are
						// already added.
						if (validateConnection(nextBlock, (byte) 0, targetBlockConnectorNo) == false) {
							return false;
						}
						getBlockManager().addConnection(this, nextBlock, (byte) 0, targetBlockConnectorNo);
					}
				}
			}
		}
		return true;
	}

	/**
	 * indicates if an output label is a temp block
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isTempBlock() {
		// An id of 0 marks a temporary destination block.
		int pointId = getConnnectionPointId();
		return pointId == 0;
	}

	/**
	 * resets the connection point id of temporary destination blocks
	 */
	@Override
	public boolean assignTempIOs(List<String> labelIdOrderings, boolean isStatusSequential) {
		// When the status is not sequential the id is always reset to 0. Otherwise it is kept,
		// returning false, only if an input label still uses it.
		if (isStatusSequential == false) {
			setConnectionPointId(0);
			return true;
		}

		List<InputLabelBlock> inputLabelBlocks = blockManager.getInputLabelBlocks();

		boolean foundLabelId = false;
		for (InputLabelBlock nextLabelBlk : inputLabelBlocks) {
			if (nextLabelBlk.getConnnectionPointId() == getConnnectionPointId()) {
				foundLabelId = true;
			}
		}
		if (foundLabelId == false) {
			setConnectionPointId(0);
			return true;
		}
		return false;
	}

	/** keep the current copy block Equipment Id for the copy operation */
	@Override
	public void restoreEquipmentId() {
	}

	/** keep the current copy block Long Text Desc for the copy operation */
	@Override
	public void restoreLongCellUserText() {
	}

	/**
	 * Checks the connection we're setting up between this output label
	 * destination and the given target block.
	 *
	 * @param targetBlock Block object
	 * @param inputConnectorNo byte value
	 * @param outputConnectorNo byte value
	 * @return true if the connection is allowed
	 */
	@Override
	public boolean validateConnection(TableBlock2 targetBlock, byte inputConnectorNo, byte outputConnectorNo) {
		// check to see if we can connect to the target block
		if (targetBlock instanceof InputLabelBlock) {
			getBlockManager().getTableManager()
					.setMessage(MPNOZResourceManager.instance().getResourceString("LABEL_CONNECTION_MSG"));
			return false;
		}

		if (targetBlock.getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) {
			getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance()
					.getResourceString("REM_CONN_FOR_INTERFACE_POWER_SUPPLY_MSG"));
			return false;
		}

		// Here outputConnectorNo is the target's input connector, so its type is read with
		// getConnectionTypeOnInput.
		ConnectionType2 targetConnectionType = targetBlock.getConnectionTypeOnInput(outputConnectorNo);
		InputLabelBlock ilb = getConnectionPointInputElement();
		VirtualConnection vcb = null;
		if (ilb != null) {
			vcb = ilb.getVirtualConnectedBlock();
			if (vcb != null) {
				TableBlock2 sourceBlock = vcb.getConnectedBlock();
				byte sourceOutputConnectorNo = vcb.getConnectorNumber();
				ConnectionType2 connectionType = sourceBlock.getConnectionTypeOnOutput(sourceOutputConnectorNo);
				// The label's source output type must agree with the target input type. SAFE_ONLY
				// cannot feed STANDARD_ONLY, STANDARD_ONLY cannot feed SAFE_ONLY, and NUMERIC only
				// pairs with NUMERIC in both directions.
				if (connectionType == ConnectionType2.SAFE_ONLY
						&& targetConnectionType == ConnectionType2.STANDARD_ONLY) {
					getBlockManager().getTableManager().setMessage(
							MPNOZResourceManager.instance().getResourceString("SAFE_INPUT_ALREADY_CONNECTED_MSG_1")
									+ "\n" +
									MPNOZResourceManager.instance().getResourceString("SAFE_INPUT_ALREADY_CONNECTED_MSG_2"));
					return false;
				}

				if (connectionType == ConnectionType2.STANDARD_ONLY
						&& targetConnectionType == ConnectionType2.SAFE_ONLY) {
					// Only the message differs for IO blocks with INTERFACE coupling; the
					// connection is refused either way.
					if (targetBlock instanceof AbstractIOBlock
							&& ((AbstractIOBlock) targetBlock).getCouplingType() == ConnectionKind.INTERFACE) {
						getBlockManager().getTableManager()
								.setMessage(
										MPNOZResourceManager.instance().getResourceString("STD_INPUT_ALREADY_CONNECTED_MSG_FOR_DECENTRALISED_MSG_1")
												+ "\n" +
												MPNOZResourceManager.instance()
														.getResourceString("STD_INPUT_ALREADY_CONNECTED_MSG_FOR_DECENTRALISED_MSG_2"));
					} else {
						getBlockManager().getTableManager()
								.setMessage(
										MPNOZResourceManager.instance().getResourceString("STD_INPUT_ALREADY_CONNECTED_MSG_FOR_SAFE_MSG_1") + "\n" +
												MPNOZResourceManager.instance()
														.getResourceString("STD_INPUT_ALREADY_CONNECTED_MSG_FOR_SAFE_MSG_2"));
					}
					return false;
				}

				if (connectionType == ConnectionType2.NUMERIC
						&& targetConnectionType != ConnectionType2.NUMERIC) {
					getBlockManager().getTableManager().setMessage(
							MPNOZResourceManager.instance().getResourceString("SAFE_INPUT_ALREADY_CONNECTED_FOR_DECENTRALISED_OR_SAFE_MSG_1") + "\n" +
									MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_SOURCE_CONNECTION_POINT_CONNECTED_TO_NUMERIC_INPUT"));
					return false;
				}

				if (connectionType != ConnectionType2.NUMERIC
						&& targetConnectionType == ConnectionType2.NUMERIC) {
					getBlockManager().getTableManager().setMessage(
							MPNOZResourceManager.instance().getResourceString("SAFE_INPUT_ALREADY_CONNECTED_FOR_DECENTRALISED_OR_SAFE_MSG_1") + "\n" +
									MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_SOURCE_CONNECTION_POINT_NOT_CONNECTED_TO_NUMERIC_INPUT"));
					return false;
				}

				if (sourceBlock instanceof FieldbusCopyBlock && targetBlock instanceof FieldbusCopyBlock2) {
					// The source does the check itself. Its first table message is copied here so
					// the user sees why, which assumes the failed check set one.
					if (sourceBlock.validateConnection(targetBlock, (byte) 0, (byte) 0) == false) {
						// need to obtain the error message from the logical block
						String errMsg = sourceBlock.getBlockManager().getTableManager().getMessages()[0];
						getBlockManager().getTableManager().setMessage(errMsg);
						return false;
					}
				}

				if (!((sourceBlock instanceof AnalogRangeFunctionBlock)
						|| (sourceBlock instanceof AnalogScalingBlock))
						&& (targetBlock instanceof AnalogPlausibilityBlock)) {
					// Only analog range and scaling blocks may feed a plausibility block directly.
					// For any other source, the source's own validation decides.
					if (!sourceBlock.validateConnection(targetBlock, sourceOutputConnectorNo, outputConnectorNo)) {
						String errorMsg = MessageFormat.format(
								MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_SOURCE_CONNECTION_POINT_CAUSING_DESTINATION_CONNECTION_POINT_CONNECTION_INVALID"),
								sourceBlock.getPhysicalBlockName());
						String extraErrorInfo = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_PLAUSIBILITY_NUMERIC_INPUT_CAN_ONLY_CONNECT_TO_ANALOG_OR_SCALING_NUMERIC_OUTPUT");
						getBlockManager().getTableManager().setMessage(errorMsg + "\n" + extraErrorInfo);
						return false;
					}
				}

				// numeric inputs must not be fed with values of different units
				if (((targetBlock instanceof AnalogMathBlock)
						|| (targetBlock instanceof AnalogPlausibilityBlock))
						&& (targetBlock.getConnectionTypeOnInput(
								outputConnectorNo) == ConnectionType2.NUMERIC)
						&& (sourceBlock instanceof ActiveRangeProvider)) {

					ActiveRangeProvider targetRangeProvider = (ActiveRangeProvider) targetBlock;
					ActiveRangeProvider sourceRangeProvider = (ActiveRangeProvider) sourceBlock;
					// Units are compared only when both ranges exist and both units are non-empty.
					// For example "mA" against "V" is refused, while "" against "V" is allowed.
					if ((targetRangeProvider.getActiveRange() != null) &&
							(sourceRangeProvider.getActiveRange() != null) &&
							(!"".equals(targetRangeProvider.getActiveRange().unit()))
							&& (!"".equals(sourceRangeProvider.getActiveRange().unit()))) {
						if (!targetRangeProvider.getActiveRange().unit()
								.equals(sourceRangeProvider.getActiveRange().unit())) {
							String errorMsg = MessageFormat.format(
									MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS"),
									targetBlock.getPhysicalBlockName());
							getBlockManager().getTableManager().setMessage(errorMsg);
							return false;
						}
					}

				}

				// validate a connection between two scaling blocks
				if (sourceBlock instanceof AnalogScalingBlock && targetBlock instanceof AnalogScalingBlock) {
					if (!targetBlock.validateConnection(sourceBlock, sourceOutputConnectorNo, outputConnectorNo)) {
						String firstPartOfErrorMsg = MessageFormat.format(
								MPNOZResourceManager.instance()
										.getResourceString("GRP_IO-TYPE_TOOL_TIP_SOURCE_CONNECTION_POINT_CAUSING_DESTINATION_CONNECTION_POINT_CONNECTION_INVALID"),
								sourceBlock.getPhysicalBlockName());
						String secondPartOfErrorMsg = targetBlock.getBlockManager().getTableManager()
								.getMessages()[0];

						getBlockManager().getTableManager()
								.setMessage(firstPartOfErrorMsg + "\n" + secondPartOfErrorMsg);
						return false;
					}
				}

				// Restrict an output from an Analog Range block feeding both numeric inputs
				// of an Analog Plausibility block
				if ((sourceBlock instanceof AnalogRangeFunctionBlock)
						&& (targetBlock instanceof AnalogPlausibilityBlock)) {
					// Picks the plausibility block's other numeric input. Connecting to input 0
					// checks input 1, and any other connector checks input 0.
					byte previousInputConnectionNo = 0;
					if (outputConnectorNo == 0) {
						previousInputConnectionNo = 1;
					}

					BlockConnection firstConnection = targetBlock.getPreviousBlockConnected(previousInputConnectionNo);
					if (firstConnection != null) {
						TableBlock2 firstConnectedBlock = firstConnection.getTargetBlock();
						if (firstConnectedBlock instanceof AnalogRangeFunctionBlock) {
							AnalogRangeFunctionBlock firstAnalogRangeBlock = (AnalogRangeFunctionBlock) firstConnectedBlock;
							AnalogRangeFunctionBlock sourceAnalogRangeBlock = (AnalogRangeFunctionBlock) sourceBlock;
							// The connection is refused when the range block already on the other
							// input reads the same first input as this source, so one signal
							// cannot fill both inputs.
							if (firstAnalogRangeBlock.getInputs().get(0)
									.equals(sourceAnalogRangeBlock.getInput((byte) 0))) {
								String errorMsg = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_TO_BOTH_PLAUSIBILITY_NUMERIC_INPUTS");
								getBlockManager().getTableManager().setMessage(errorMsg);
								return false;
							}
						}
					}

				}
				// Ensure constant blocks can only connect to analog math blocks
				if (sourceBlock instanceof ConstantBlock && !(targetBlock instanceof AnalogMathBlock)) {
					String errorMsg = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CONSTANT_NUMERIC_OUTPUT_CONNECION_RESTRICTION");
					getBlockManager().getTableManager().setMessage(errorMsg);
					return false;
				}

				// For loop and IoStringProvider pairs the roles are reversed: the target validates
				// the source, and its message is copied across.
				if (sourceBlock instanceof LoopInputBlock && targetBlock instanceof LoopOutputBlock) {
					if (targetBlock.validateConnection(sourceBlock, (byte) 0, (byte) 0) == false) {
						// need to obtain the error message from the logical block
						String errMsg = targetBlock.getBlockManager().getTableManager().getMessages()[0];
						getBlockManager().getTableManager().setMessage(errMsg);
						return false;
					}
				}

				if (sourceBlock instanceof IoStringProvider && targetBlock instanceof IoStringProvider) {
					if (targetBlock.validateConnection(sourceBlock, (byte) 0, (byte) 0) == false) {
						// need to obtain the error message from the logical block
						String errMsg = targetBlock.getBlockManager().getTableManager().getMessages()[0];
						getBlockManager().getTableManager().setMessage(errMsg);
						return false;
					}
				}
			}
		}
		// Without a source on the label, types are checked against the inputs already fed by every
		// destination sharing this connection point id. This block's own connections are included,
		// and NUMERIC cannot be mixed with other types.
		if (ilb == null || vcb == null) {
			ConnectionType2 checkConnectionType = ConnectionType2.SAFE_ONLY;
			ConnectionPoint connectionPointIdObj = getBlockManager().getConnectionPointIdObjectForId(getConnnectionPointId());
			List<AbstractLabelBlock> outputCopyBlocks = connectionPointIdObj.getAllAssociatedLabelsWithUniqueIdFromList();

			// check the blocks connected to the other destinations of this connection point
			for (AbstractLabelBlock nextBlock : outputCopyBlocks) {
				if (nextBlock instanceof DestinationConnectionBlock) {
					DestinationConnectionBlock clBlock = (DestinationConnectionBlock) nextBlock;
					List<VirtualConnection> copyBlocks = clBlock.labelConnectedBlocks;
					for (VirtualConnection vc : copyBlocks) {
						TableBlock2 copyBlock = vc.getConnectedBlock();
						byte connectorNumber = vc.getConnectorNumber();
						ConnectionType2 connectionType = copyBlock.getConnectionTypeOnInput(connectorNumber);
						if ((connectionType == ConnectionType2.SAFE_ONLY)
								&& (targetConnectionType == ConnectionType2.STANDARD_ONLY)) {
							getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance()
									.getResourceString("SAFE_INPUT_ALREADY_CONNECTED_FOR_DECENTRALISED_OR_SAFE_MSG_1") +
									"\n" +
									MPNOZResourceManager.instance().getResourceString("SAFE_INPUT_ALREADY_CONNECTED_FOR_DECENTRALISED_OR_SAFE_MSG_2"));
							return false;
						} else if ((connectionType == ConnectionType2.STANDARD_ONLY) &&
								(targetConnectionType == ConnectionType2.SAFE_ONLY)) {
							if (targetBlock instanceof AbstractIOBlock
									&& ((AbstractIOBlock) targetBlock).getCouplingType() == ConnectionKind.INTERFACE) {
								getBlockManager().getTableManager()
										.setMessage(
												MPNOZResourceManager.instance()
														.getResourceString("STD_INPUT_ALREADY_CONNECTED_TO_DESTINATION_FOR_DECENTRALISED_MSG_1") +
														"\n" +
														MPNOZResourceManager.instance().getResourceString("STD_INPUT_ALREADY_CONNECTED_TO_DESTINATION_FOR_DECENTRALISED_MSG_2"));
							} else {
								getBlockManager().getTableManager()
										.setMessage(
												MPNOZResourceManager.instance().getResourceString("STD_INPUT_ALREADY_CONNECTED_TO_DESTINATION_SAFE_MSG_1") +
														"\n" +
														MPNOZResourceManager.instance().getResourceString("STD_INPUT_ALREADY_CONNECTED_TO_DESTINATION_SAFE_MSG_2"));
							}
							return false;
						} else if ((connectionType == ConnectionType2.NUMERIC)
								&& (targetConnectionType != ConnectionType2.NUMERIC)) {
							getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance()
									.getResourceString("GRP_IO-TYPE_TOOL_TIP_MIX_INTEGER_AND_NON_INTEGER_MSG"));
							return false;
						} else if ((connectionType != ConnectionType2.NUMERIC)
								&& (targetConnectionType == ConnectionType2.NUMERIC)) {
							getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance()
									.getResourceString("GRP_IO-TYPE_TOOL_TIP_MIX_INTEGER_AND_NON_INTEGER_MSG"));
							return false;
						}
					}
				}
			}
		}
		// At most one DiagnosticPointBlockImpl per signal. This runs whether or not the label has
		// a source.
		if (targetBlock instanceof DiagnosticPointBlockImpl) {
			// Restrict only 1 diagnostic block per signal
			if (ilb != null) {
				vcb = ilb.getVirtualConnectedBlock();
				if (vcb != null) {
					TableBlock2 sourceBlock = vcb.getConnectedBlock();
					List<BlockConnection> blockConnections = sourceBlock.getNextBlockConnected();
					for (BlockConnection connection : blockConnections) {
						TableBlock2 nextBlock = connection.getTargetBlock();
						if (nextBlock instanceof DiagnosticPointBlockImpl) {
							// Only a diagnostic block on the same source connector as this label
							// counts. Other outputs of the source block may have their own.
							if (vcb.getConnectorNumber() == connection.getSourceBlockConnectorPos()) {
								getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance()
										.getResourceString("MSG_CON_MULTIPLE_DIAGNOSTIC_POINT_BLOCKS"));
								return false;
							}
						}
					}
				}
			}

			// Also refused when any destination of this connection point already feeds a
			// diagnostic block.
			ConnectionPoint connectionPointIdObj = getBlockManager().getConnectionPointIdObjectForId(getConnnectionPointId());
			List<AbstractLabelBlock> outputBlocks = connectionPointIdObj.getAllAssociatedLabelsWithUniqueIdFromList();

			// check the blocks connected to the other destinations of this connection point
			for (AbstractLabelBlock nextBlock : outputBlocks) {
				if (nextBlock instanceof DestinationConnectionBlock) {
					DestinationConnectionBlock clBlock = (DestinationConnectionBlock) nextBlock;
					List<VirtualConnection> copyBlocks = clBlock.labelConnectedBlocks;
					for (VirtualConnection vc : copyBlocks) {
						// only allow one Diagnostic Point Block to be added as a destination
						TableBlock2 copyBlock = vc.getConnectedBlock();
						if (copyBlock instanceof DiagnosticPointBlockImpl) {
							getBlockManager().getTableManager().setMessage(MPNOZResourceManager.instance()
									.getResourceString("MSG_CON_MULTIPLE_DIAGNOSTIC_POINT_BLOCKS"));
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public void updateMultilanguageEquipIdAndLocDescOnProjectOpen(String equipmentId,
			String locationDesc, LanguageDataManager languageDataManager, String projectName) {
		// Temporary blocks have no labels to translate, so their text is left as is.
		if (!isTempBlock()) {
			super.updateMultilanguageEquipIdAndLocDescOnProjectOpen(equipmentId, locationDesc, languageDataManager, projectName);
		}
	}

	/**
	 * used to update certain block content on paste into another project
	 * 
	 * @param projectName String
	 * @param bcm HardwareConfigManager object
	 * @param onMigration boolean value
	 */
	@Override
	public void pasteUserTextData(String projectName, HardwareConfigManager bcm, boolean onMigration) {
		// Temporary blocks lose their translation keys on paste. Only a non-empty note gets a new
		// translation key.
		if (isTempBlock()) {
			setEquipmentIdTranslationKey("-1");
			setLocationDescTranslationKey("-1");
		}

		if (getNoteModel() != null) {
			LanguageDataManager ldm = LanguageDataManager.getInstance();

			if (!getNoteModel().getText().equals("")) {
				String translationKey = ldm.updateTranslationTable(projectName,
						getNoteModel().getText(), "-1", "C");
				getNoteModel().setTextTranslationKey(translationKey);
			}
		}
	}

	/**
	 * user has asked to paste this block and this method runs after the block has
	 * been successfully pasted
	 * ready for paste of this block
	 * 
	 * @param pasteService BlockPasteService object
	 * @param newConfigManager HardwareConfigManager object
	 * @param connectionPointId int value
	 * @return IPasteResult
	 */
	@Override
	public IPasteResult prepareToPaste(BlockPasteService pasteService, HardwareConfigManager newConfigManager,
			int connectionPointId) {
		// fetch the id of my label
		int labelConnectionPointId = getConnnectionPointId();
		// The label is looked up by this block's own id, not by the id argument, which is only
		// passed on to the superclass.
		InputLabelBlock ilb = blockManager.getInputLabelFor(labelConnectionPointId);
		if (ilb != null) {
			setEquipmentIdAndTranslationKey(ilb.getEquipmentId(), ilb.getEquipmentIdTranslationKey());
			setLocationDescTranslationKey(ilb.getLocationDescTranslationKey());
			setLocationDescription(ilb.getLocationDescription());
		}
		return super.prepareToPaste(pasteService, newConfigManager, connectionPointId);
	}

	/**
	 * reset the output on this block on paste
	 * 
	 * @param outputIndex byte value
	 */
	@Override
	public void resetIntOutput(byte outputIndex) {
		// output must be 0,0 on paste
		setIntOutput(outputIndex, 0, 0);
	}

	/**
	 * reset the output on this block on paste
	 * 
	 * @param copyBlockIndex byte value
	 */
	@Override
	public void resetByteOutput(byte copyBlockIndex) {
		// output must be 0,0 on paste
		setByteOutput(copyBlockIndex, (byte)0, (byte)0);
	}

	/**
	 * get the name of the block in the safety xml configuration
	 * 
	 * @return String
	 */
	@Override
	public String getPhysicalBlockName() {
		return MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Destination_Connection_Block");
	}

	/**
	 * add a GUI connection between the found source (which may be me) to a new
	 * block
	 * 
	 * @param targetBlock Block
	 * @param outputConnectorNumberToConnectTo byte value
	 * @param inputConnectorNumberToConnectTo byte value
	 * @return boolean
	 */
	public boolean addGUIConnection(TableBlock2 targetBlock, byte outputConnectorNumberToConnectTo,
			byte inputConnectorNumberToConnectTo) {

		ConnectionInfo2 nextConn = null;
		ConnectionType2 nextConnType = null;
		int connectionID;
		InputLabelBlock ilb = getConnectionPointInputElement();
		boolean bUseIntValues = getBlockManager().getTableManager().supportsmB1OrDevicePrograms();

		if (ilb != null) {
			// If the label input is in use in the GUI, the connector is taken from the real source
			// on the label's source connector. Otherwise the target picks one.
			if (ilb.isGUIInputUsed((byte) 0)) {
				// we have a source so this can be used as is
				VirtualConnection vc = ilb.getVirtualConnectedBlock();
				TableBlock2 sourceBlock = vc.getConnectedBlock();
				nextConn = sourceBlock.getNextConnectorToUseForThisBlock(vc.getConnectorNumber(), true);
			} else {
				nextConn = targetBlock.getNextConnectorToUseForThisBlock(inputConnectorNumberToConnectTo, false);
			}
		} else {
			nextConn = targetBlock.getNextConnectorToUseForThisBlock(inputConnectorNumberToConnectTo, true);
		}

		connectionID = nextConn.getConnectionId();
		nextConnType = nextConn.getConnectionType();
		// A connection id of -1 means no connector is free. Nothing is locked or written in that
		// case.
		if (connectionID == -1) {
			return false;
		}

		if (bUseIntValues) {
			getBlockManager().lockConnector(connectionID, nextConnType);
			// add this connection to the target block
			int[] intConnectionData = getBlockManager().convertFlagConnectorToIntArray(connectionID, nextConnType);
			// now set our output on us and the target block
			setIntOutput(outputConnectorNumberToConnectTo, intConnectionData[0], intConnectionData[1]);
			targetBlock.setIntInput(inputConnectorNumberToConnectTo, intConnectionData[0], intConnectionData[1]);
		} else {
			// real safety blocks have different handling 
			getBlockManager().lockConnector(connectionID, nextConnType);
			// now set our output on us and the target block
			byte connectorHi = getHighByteForOutputFlagConnection(outputConnectorNumberToConnectTo, true);
			// In byte mode the pair is the computed high byte plus the raw connection id.
			setIntOutput(outputConnectorNumberToConnectTo, connectorHi, connectionID);
			targetBlock.setIntInput(inputConnectorNumberToConnectTo, connectorHi, connectionID);
		}
		return true;
	}

	/**
	 * add the problem blocks this project has loaded up to the report object
	 * 
	 * @param msg String
	 */
	@Override
	public java.util.List<AProblem> buildProblemBlockData(String msg) {
		java.util.List<com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem> problems = super.buildProblemBlockData(msg);
		// A destination with no matching input label is reported as an error at its page and
		// virtual y position.
		if (getConnectionPointInputElement() == null) {
			int page = getPageNumber();
			int x = getX();
			int y = getBlockManager().getVirtualYPosition(getX(), getY());
			problems.add(new com.dravera.ie.mpnoz.gui.output.problem.problems.Error(NO_MATCHING_LABEL_MESSAGE, page, x, y, msg));
		}
		return problems;
	}

	@Override
	public ConnectionPointOutputElement getBlockForBSGenerator() {
		ConnectionPointIntBlockFactory connectionPointBlockFactory = new ConnectionPointIntBlockFactory<>();
		ConnectionPointOutputElement outBlock = null;
		// If bytestream generation fails, the error is logged and null is returned, so callers
		// must check for null.
		try {
			outBlock=connectionPointBlockFactory.generateBlockForBS(this);
		} catch (BlockCreationException e) {
			LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
		}
		return outBlock;
	}
}
