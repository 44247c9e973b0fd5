/*
 * Manages a grid of logic blocks for a program table, on top of a superclass manager. It rebuilds
 * the block graph from byte streams, keeps hidden inverter blocks in step with negated inputs and
 * outputs, and checks the result for consistency. Edits go through addBlock, updateBlock,
 * removeSingleBlock, addConnection and removeConnection. These resolve the caller's blocks to the
 * real ones by x and y, route connections through an inserted inverter when a connector is negated
 * without real negation, and end with removeNegation, which drops inverters left unconnected.
 * Connection-point labels are read from 9-byte records in parseLabels and attached to blocks as
 * virtual connections, while standard-input and RLo blocks are held by two helper managers built
 * with a reference to this object. The constructor's parse order matters, because labels, camshaft
 * formulas and diagnostic IDs all look up blocks that must already be parsed.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.exceptions.SpecificException;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.middleware.DeviceProgramDiagId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

@SuppressWarnings("unused")
public class BlockManager2 extends LabelledSpeedMonitorBlockManager {
	@SuppressWarnings("UnusedAssignment")
    private static final Logger logger = LoggerFactory.getLogger(BlockManager2.class);

	private static final long	serialVersionUID	= 6907896081668821393L;

	/**
	 * Static, so one list is shared by every instance. validateNegationBlocks clears it and
	 * refills it with the input-side inverters on each call, so its contents only reflect the
	 * manager checked most recently.
	 */
	private static final List<NegationBlock> 	inputNegationBlocks 		= new ArrayList<>();
	/**
	 * Output-side counterpart of inputNegationBlocks, cleared and refilled in the same pass of
	 * validateNegationBlocks.
	 */
	private static final List<NegationBlock> 	outputNegationBlocks 		= new ArrayList<>();
	/**
	 * Passed as the mode argument of removeSingleBlock when updateBlock(TableBlock2) swaps a
	 * standard-input or RLo block. With its initial value 2, neither the delete follow-up (mode 0)
	 * nor the continue follow-up (mode 1) runs.
	 */
	protected static byte  mode = 2;
	/**
	 * Holds the standard input blocks. It is assigned in each constructor after the superclass
	 * constructor returns, so it is null until then.
	 */
	StandardInputBlockManager _standardInputsManager;
	/**
	 * Holds the RLo blocks and builds the RLo byte streams. Like _standardInputsManager, it stays
	 * null until the constructor assigns it.
	 */
	RLoBlockCollection _rLoBlockDataManager;

	public BlockManager2(ProgramTableManager tableMgr) {
		super(tableMgr);
		// Both helper managers start from empty streams, so a table built this way has no standard
		// input or RLo blocks until they are added.
		_standardInputsManager = createStandardBlockDataManager(ByteStreamUtils.EMPTY_BYTES); 
		_rLoBlockDataManager = createRLoBlockDataManager(ByteStreamUtils.EMPTY_BYTES);
	}

	public BlockManager2(ProgramTableManager programTableMgr, byte[] blockStream, byte[] posBS, byte[] labelBS, byte[] cellUserTextByteStream, 
			             byte[] motionControlBS, byte[] motionControlElementBS, byte[] standardInputBS, byte[] rLoByteStream, 
			             byte[] motionControlCamElementBS) {
		super(programTableMgr);
		// Must come first: every later step finds blocks by grid position, and this override also
		// sets the negation flags that parseLabels uses to redirect label connectors to inverters.
		parseTableByteStreamAndPositionByteStream(blockStream, posBS);
 		setupMotionControlManager(motionControlBS);	
 		setupFormulasOnMotionControlBlocks(motionControlElementBS);

		// Diagnostic IDs are handed out to modules with status in the order of the parsed block
		// list, so this step has to follow block parsing.
		setDiagnosticStatuses(getTableManager().getHardwareModuleManager().getBaseModuleDiagnosticIDsByteStream());

		_standardInputsManager = createStandardBlockDataManager(standardInputBS); 
		_rLoBlockDataManager = createRLoBlockDataManager(rLoByteStream);
		// Each 8-byte camshaft record is applied to the block found at its x and y, so the
		// PressRotaryCamBlock instances must already exist.
		parseMotionControlCamshaftFormulaByteStream(motionControlCamElementBS);
		// A SpecificException from label parsing is logged and construction continues. Any other
		// throwable rethrown by parseLabels leaves the constructor.
		try {
		    parseLabels(labelBS);		
		} catch (SpecificException e) {
		    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		parseCellUserTextByteStream(cellUserTextByteStream);
		setBlockManagerToFieldbusOutputElementList();
	}	

	@Override
	boolean addNormalBlock(TableBlock2 toAdd) {
		boolean success = true;
		// True when the block shows its negation as a real element. Such blocks need no hidden
		// inverter blocks.
		boolean permittedConnection = toAdd.isBlockWithRealNegation();

		//Determine whether the input negation blocks need to be added and base it on whether the new block replaces a block that is already connected
		//or if it's negated
		//If the blocks replaces an existing block that is connected, then negation will already been added in some cases
		boolean neededAfterComparison = true;
		// Example: dropping a hidden-negation block on an empty cell leaves neededAfterComparison
		// true, so inverters are inserted once the superclass accepts the block. On an occupied
		// cell, or for a real-negation block, none are inserted here.
		if(findBlock(toAdd.getX(), toAdd.getY()) != null  || permittedConnection) {
			neededAfterComparison = false;
		}

		// Runs before the superclass call, so the lock check comes before any change to the table.
		doDiagnosticIdLockCheck(toAdd);

		success = super.addNormalBlock(toAdd);
		if(success && neededAfterComparison) {
			success = addBlockNegation(toAdd);
		}	

		return success;
	}

	/**
	 * Inserts a hidden INVERTER NegationBlock for every negated input and output of toAdd that
	 * lacks a valid connection to one, and rewires existing connections and label links through
	 * it. Input inverters go into _blocks just before toAdd, output inverters just after it. The
	 * method always returns true, and callers run it only after toAdd has been placed.
	 */
	private boolean addBlockNegation(TableBlock2 toAdd) {
		// ConnectedBlock instances get no inverters of their own.
		if(toAdd instanceof ConnectedBlock) return true;
		boolean success = true;
		int numInputs = toAdd.getNumInputs();
		int numOutputs = toAdd.getNumOutputs();
		NegationBlock negationBlock = null;

		// Input side: each negated input without a working inverter gets one, created at toAdd's
		// own x and y.
		for(byte negInputIndex = 0; negInputIndex < numInputs; negInputIndex++) {
			if(toAdd.isInputNegated(negInputIndex) && !toAdd.containsValidConnectionToNegationInput(negInputIndex)) {	
				negationBlock = NegationBlock.createBuilder(SafetyBlockType.INVERTER, NegationType.INPUT_NEGATION, toAdd.getX(), toAdd.getY()).build();
				negationBlock.setBlockManager(this);
				logger.trace("Adding negation block for input(" + negInputIndex + "): " + negationBlock);
				// Inserting at toAdd's current index places the inverter directly before toAdd in
				// the block list.
				_blocks.add(_blocks.indexOf(toAdd), negationBlock);
				boolean permittedConnection = false;

				//A connected block to the negation position could be needed in some instances
				//Connect this negation block in the middle '_' (or whatever combinations of elements to it)     
				BlockConnection connectedBlock = toAdd.getPreviousBlockConnected(negInputIndex);
				// When a block already feeds this input, that feed is moved to the inverter's
				// input 0, and the inverter's output 0 then drives the input. The chain becomes
				// previous block, then inverter, then toAdd.
				if(connectedBlock != null) {
					TableBlock2 previousBlock = connectedBlock.getTargetBlock();
					List<VirtualConnection> virtualBlockConnections = null;
					boolean connectionMade = false;
					logger.trace("Previously connected block (" + previousBlock + ") to be reconnected to negated block");
					if(previousBlock != null) {
						// First looks for a destination label on this connector of toAdd whose
						// source label is attached to the previous block. Such a label link is
						// moved onto the inverter instead of making a direct connection.
						if((virtualBlockConnections = toAdd.getVirtualConnectedBlocks()) != null){
							boolean keepSearching = false;
							// The body sets keepSearching true before scanning and false only on a
							// match, so the loop repeats after each match and ends after a scan
							// that finds none.
							while(keepSearching == false) {
								keepSearching = true;
								int size = virtualBlockConnections.size();
								for(int i = 0; i < size; i++) {
									VirtualConnection virtualBlockConnection = virtualBlockConnections.get(i);
									if(virtualBlockConnection.getVirtualBlock() instanceof DestinationConnectionBlock && virtualBlockConnection.getConnectorNumber() == negInputIndex) {
										DestinationConnectionBlock tempDestBlock = (DestinationConnectionBlock) virtualBlockConnection.getVirtualBlock();
										if((tempDestBlock.getConnectionPointInputElement().getVirtualConnectedBlock().getConnectedBlock()) == previousBlock) {
											connectionMade = true;
											toAdd.removeConnection(false, negInputIndex);
											tempDestBlock.addConnection(negationBlock, (byte)0, (byte)0);
											keepSearching = false;
											i = size;
										}
									}	
								}
							}
						}	

						// Without a matching label, the previous block's output connector is
						// connected straight to inverter input 0.
						if(!connectionMade) {
							toAdd.removeConnection(false, negInputIndex);
							previousBlock.addConnection(negationBlock, connectedBlock.getTargetBlockConnectorPos(), (byte)0);
						}

						negationBlock.resetIntInput((byte)0);

						addGUIConnection(previousBlock, negationBlock, connectedBlock.getTargetBlockConnectorPos(), (byte)0);
						negationBlock.addConnection(toAdd, (byte)0, negInputIndex);
						// Records that the inverter output is already wired to toAdd, so the
						// fallback connection below is not made a second time.
						permittedConnection = true;
					}
				} else {
					permittedConnection = false;
					List<VirtualConnection> virtualBlockConnections;
					// With no previous block, each destination label on this connector is moved
					// from toAdd to the inverter's input. The scan restarts after every move and
					// ends on the first pass that finds no such label.
					if((virtualBlockConnections = toAdd.getVirtualConnectedBlocks()) != null && !virtualBlockConnections.isEmpty()) {
						boolean keepSearching = true;

						//Need to get a handle of the destination connection block(s) to be linked to the negation block instead of the block
						while(keepSearching) {
							int size = virtualBlockConnections.size();
							keepSearching = false;
							for(int i = 0; i < size; i++) {
								VirtualConnection virtualBlockConnection = virtualBlockConnections.get(i);
								if(virtualBlockConnection.getVirtualBlock() instanceof DestinationConnectionBlock && virtualBlockConnection.getConnectorNumber() == negInputIndex) {
									keepSearching = true;
									DestinationConnectionBlock currDestBlock = (DestinationConnectionBlock) virtualBlockConnection.getVirtualBlock();

									toAdd.removeConnection(false, negInputIndex);
									currDestBlock.addConnection(negationBlock, (byte)0, (byte)0);
									i = size;
								}
							}
						}
					}
				}
				//ENDING Connecting this negation block in the middle '_' (or whatever combinations of elements to it)

				//If there's no connection with another actual block, add this new connection
				if(!permittedConnection) {
					logger.trace("Adding connection from negation Block [" + negationBlock.getClass().getSimpleName() + "]" + "(0, " + negInputIndex + ") -> " + toAdd);
					negationBlock.addConnection(toAdd, (byte)0, negInputIndex);
				}
			}
		}

		// Output side. The hardware manager is fetched once, because the virtual IO branch below
		// reads its fieldbus modules for every negated output.
		HardwareConfigManager mgr = getTableManager().getHardwareModuleManager();
		// Outputs are handled from the highest index down, and each inverter is inserted at
		// index(toAdd)+1. So if outputs 0 and 1 are both negated, the block list ends as toAdd,
		// inverter for 0, inverter for 1.
		for(byte negOutputIndex = (byte) (numOutputs - 1); negOutputIndex >= 0; negOutputIndex--) {
			if(toAdd.isOutputNegated(negOutputIndex) && !toAdd.containsValidConnectionToNegationOutput(negOutputIndex)) {	
				negationBlock = NegationBlock.createBuilder(SafetyBlockType.INVERTER, NegationType.OUTPUT_NEGATION, toAdd.getX(), toAdd.getY()).build();
				negationBlock.setBlockManager(this);
				logger.trace("Adding negation block for output(" + negOutputIndex + "): " + negationBlock);
				_blocks.add(_blocks.indexOf(toAdd) + 1, negationBlock);
				List<VirtualConnection> virtualBlockConnections = null;
				TableBlock2 currBlock = null;
				List<VirtualConnection> tempVirtuals = null;
				// Both lists are read before any rewiring of this output begins.
				List<VirtualConnection> toAddVirtualConnections = toAdd.getVirtualConnectedBlocks();
				List<BlockConnection> blocksTemporarilyConnected = toAdd.getNextBlockConnected(negOutputIndex);

				//Re-setup the negation blocks' position in the FieldbusCopyModuleElements
				if(mgr.containsVirtualIOsFeature()){
					for(HardwareModule2 baseModule : mgr.getFieldbusCommsModules()) {
						FieldbusConfiguration configMgr = ((ConfigurationManagerHolder)baseModule).getConfigurationManager();
						byte[] byteStream = configMgr.getConfigurationByteStream(true);
						int startPos = 0;
						boolean hasUseless = false;
						int startOfInputIndex = configMgr.getStartOfInputIndex();
						// A start-of-input index of 24 shifts the scanned range by one. Scanning
						// begins at byte 1, the end index grows by one, and each matched byte
						// index is reduced by one to give the output location.
						if(startOfInputIndex == 24) {
							startPos = 1;   
							startOfInputIndex++;
							hasUseless = true;
						}

						int inputlocation = -1;
						boolean found = false;

						// Each configuration byte is compared with flag byte [1] of toAdd's
						// output. A non-zero match records its location, ends the pass and raises
						// startPos by one; passes repeat until one finds no match.
						while(!found) {
							found = true;            
							for(int i = startPos; i < startOfInputIndex; i++) {
								byte currOutputFlag = toAdd.getByteOutput(negOutputIndex)[1];
								if(byteStream[i] == currOutputFlag && byteStream[i] != 0)  {
									found = false;
									//"Remove(Temp)" but not really, as this block will be re-added to connect with the new negation block (by the CopyModuleElement
									inputlocation = hasUseless ? i - 1 : i;
									i = startOfInputIndex;
									startPos++;   
								}
							}

							if(inputlocation != -1) {
								// Looks up the fieldbus copy block for the located output. Its
								// input 0 bytes are then cleared before any rewiring.
								FieldbusCopyBlock2 currCopyModuleBlock = configMgr.getFieldOutputBlockByOutputValue(inputlocation, false);

								if(currCopyModuleBlock != null && (currCopyModuleBlock instanceof FieldbusCopyBlock2)) {
									currCopyModuleBlock.setByteInput((byte) 0, (byte) 0);
									boolean found2 = false;

									//Verify that the fieldoutputblock need not be removed because 
									//this blocks ends up on an input of the intermediate Copy Module Element
									if((tempVirtuals = toAdd.getVirtualConnectedBlocks()) != null) {
										int size = tempVirtuals.size();
										for(int k = 0; k < size; k++) {
											VirtualConnection thisVirtual = tempVirtuals.get(k);
											VirtualBlockPosition vBlock = thisVirtual.getVirtualBlock();
											if(vBlock instanceof InputLabelBlock) {
												List<DestinationConnectionBlock> outputLabelBlocks = ((InputLabelBlock)vBlock).getConnectionPointOutputElements();
												if(outputLabelBlocks != null) {
													int numDestBlocks = outputLabelBlocks.size();
													for(int l = 0; l < numDestBlocks; l++) {
														DestinationConnectionBlock targetBlock = outputLabelBlocks.get(l);
														List<VirtualConnection> tempVirtuals2 = targetBlock.getVirtualConnectedBlocks();
														if(tempVirtuals2 != null) {
															int size3 = tempVirtuals2.size();
															for(int n = 0; n < size3; n++) {
																TableBlock2 fieldOutput = tempVirtuals2.get(n).getConnectedBlock();
																if(fieldOutput.getX() == currCopyModuleBlock.getX() && fieldOutput.getY() == currCopyModuleBlock.getY()) {
																	found2 = true;
																	n = size3;
																	l = numDestBlocks;
																	// Setting the outer indices to their bounds leaves
																	// all three loops at once.
																	k = size;
																}
															}
														}
													}
												}
											}
										}
									}

									// Otherwise the copy block's input 0 is detached and fed from
									// the inverter instead.
									if(!found2) {
										currCopyModuleBlock.removeConnection(false, (byte)0);
										negationBlock.addConnection(currCopyModuleBlock, negOutputIndex, (byte)0);
									}
								}
							}
						}
					}
				}

				List<BlockConnection> blocksRemoved = new ArrayList<>();
				//Multiple passes, a target block already reached through a label of this block keeps its connection
				boolean done = false;
				// Blocks fed by this output are moved to the inverter unless they reach toAdd
				// through one of its labels. A target keeps its link when a destination label on
				// the same connector has a source label among toAdd's virtual connections.
				while(!done) {
					blocksRemoved.clear();

					done = true;  
					for(BlockConnection currBlockConnection : blocksTemporarilyConnected) {

						if(currBlockConnection != null && (currBlock = currBlockConnection.getTargetBlock()) != null) {
							boolean fullVirtualConnection = false;
							if((virtualBlockConnections = currBlock.getVirtualConnectedBlocks()) != null) {
								int numVirtualConnections = virtualBlockConnections.size();

								for(int i = 0; i < numVirtualConnections; i++) {
									VirtualConnection virtualBlockConnection = virtualBlockConnections.get(i);
									if(virtualBlockConnection != null) {
										VirtualBlockPosition avirtualBlock = virtualBlockConnection.getVirtualBlock();
										if(avirtualBlock instanceof DestinationConnectionBlock) {
											if(currBlockConnection.getTargetBlockConnectorPos() == virtualBlockConnection.getConnectorNumber()) {
												InputLabelBlock inputLabelBlock = ((DestinationConnectionBlock)avirtualBlock).getConnectionPointInputElement();
												for(int j = 0; j < toAddVirtualConnections.size(); j++) {
													VirtualConnection inputLabelVirtualBlockConnection = toAddVirtualConnections.get(j);
													if(inputLabelVirtualBlockConnection != null) {
														VirtualBlockPosition vBlockConnectedLabelBlock = inputLabelVirtualBlockConnection.getVirtualBlock();
														if(inputLabelBlock == vBlockConnectedLabelBlock) {
															fullVirtualConnection = true;
															i = virtualBlockConnections.size();
															j = toAddVirtualConnections.size();
														}
													}
												}
											} 
										}
									}
								}
							}

							// A moved connection is collected in blocksRemoved and dropped from
							// the list only after the for-each loop, because removing inside it
							// would break the iteration. The pass that moves nothing leaves done
							// true and ends the loop.
							if(!fullVirtualConnection) {
								done = false;
								currBlock.removeConnection(false, currBlockConnection.getTargetBlockConnectorPos());
								negationBlock.addConnection(currBlock, negOutputIndex, currBlockConnection.getTargetBlockConnectorPos());
								blocksRemoved.add(currBlockConnection);
							}
						}
					}
					for(int i = 0; i < blocksRemoved.size(); i++) {
						blocksTemporarilyConnected.remove(blocksRemoved.get(i));
					}
				}	

				// Every input label attached to toAdd is then moved to the inverter output. After
				// each move the list is read again from toAdd and the scan restarts, ending on a
				// pass that finds no InputLabelBlock.
				if((virtualBlockConnections = toAdd.getVirtualConnectedBlocks()) != null) {
					boolean removeDone = false;
					while(!removeDone) {
						removeDone = true;
						int numVirtualConnections = virtualBlockConnections.size();
						for(int i = 0; i < numVirtualConnections; i++) {
							VirtualConnection virtualBlockConnection = virtualBlockConnections.get(i);
							if(virtualBlockConnection != null) {
								// Every virtual block of toAdd is cast to AbstractLabelBlock, so
								// only label blocks are expected here.
								AbstractLabelBlock labelBlock = (AbstractLabelBlock) virtualBlockConnection.getVirtualBlock();

								if(labelBlock instanceof InputLabelBlock) {
									removeDone = false;
									labelBlock.removeConnection(false, (byte) 0);
									negationBlock.addConnection(labelBlock, (byte)0, (byte) 0);

									virtualBlockConnections = toAdd.getVirtualConnectedBlocks();
									i = numVirtualConnections;
								}
							}
						}
					}
				}

				logger.trace("Adding connection to negation Output Block [" + negationBlock.getClass().getSimpleName() + "] (" + negOutputIndex + ", 0)");
				// Last, toAdd's negated output feeds inverter input 0, which completes the chain
				// toAdd, then inverter, then targets.
				toAdd.addConnection(negationBlock, negOutputIndex, (byte)0);

			}
		}
		return success;
	}

	@Override
	public boolean addBlock(TableBlock2 toAdd, int pagenumber) {
		// Unlike addNormalBlock, negation setup always follows a successful add, even when the
		// cell was occupied.
		doDiagnosticIdLockCheck(toAdd);
		boolean success = super.addBlock(toAdd, pagenumber);
		if(success) {
			success = addBlockNegation(toAdd);
		}
		return success;
	}


	@Override
	public boolean updateSpeedMonitorBlock(SpeedMonitorBlock speedMonBlock) {
		// Clears hidden negation from the existing block at the same cell before the superclass
		// updates the speed monitor.
		unnegateBeforeUpdateIfNecessary(speedMonBlock);
		return super.updateSpeedMonitorBlock(speedMonBlock);
	}

	@Override
	boolean updateBlock(int x, int y, TableBlock2 toAdd) {
		//Verify if the new block to be updated is a negatable
		boolean success = unnegateBeforeUpdateIfNecessary(toAdd);			
		// Success is decided by the superclass update. Afterwards, removeNegation deletes any
		// inverter whose connections the update left free.
		success = super.updateBlock(x, y, toAdd);

		if(success) {
			removeNegation();
		}

		return success;
	}

	@Override
	public boolean updateModuleWithStatusBS() {
        if (getTableManager().supportsmB1OrDevicePrograms()) return true;

		HardwareConfigManager hwMgr = getTableManager().getHardwareModuleManager();
		// Otherwise the diagnostic status stream built from the blocks is pushed to the hardware
		// modules, and their result is returned.
		return hwMgr.setModulesWithStatusByteStream(getDiagnosticStatusByteStream());
	}

	@Override
	public boolean removeSingleBlock(TableBlock2 toDelete, boolean keepVirtualConnections, int mode, boolean fromNonTableBlocks) {		
		// Read before the block is deleted. A diagnostic ID of -106 suppresses both diagnostic
		// follow-ups below.
		final boolean isToDeleteLockedId = toDelete.getDiagnosticModuleID() == -106;		

		// Works on the block actually in the table at that cell, since toDelete may be a different
		// object with the same position.
		TableBlock2 actualBlock = findBlock(toDelete.getX(), toDelete.getY());
		if(actualBlock != null) {
			// For blocks with hidden negation, each negated connector is first disconnected
			// through removeConnection. That call detaches the link at the inverter's connector 0
			// rather than at the block.
			boolean removeConnectionWithBlock = !actualBlock.isBlockWithRealNegation();
			int numInputs = actualBlock.getNumInputs();
			for(byte negInputIndex = 0; negInputIndex < numInputs; negInputIndex++) {
				if(actualBlock.isInputNegated(negInputIndex) && removeConnectionWithBlock) {
					removeConnection(actualBlock, false, negInputIndex);
				}	
			}

			int numOutputs = actualBlock.getNumOutputs();
			for(byte negOutputIndex = 0; negOutputIndex < numOutputs; negOutputIndex++) {
				if(actualBlock.isOutputNegated(negOutputIndex) && removeConnectionWithBlock) {
					removeConnection(actualBlock, true, negOutputIndex);
				}					
			}
		}
		// After the superclass deletes the block, removeNegation drops inverters that lost their
		// connections. Then mode picks the diagnostic follow-up: 0 deletes dependent diagnostic
		// elements, 1 makes them temporary, and any other value does neither.
		boolean success = super.removeSingleBlock(toDelete, keepVirtualConnections, mode, fromNonTableBlocks);
		if(success){
		    if (success) {
                success = removeNegation();
            }
			if (success) {
				if (mode == 0 && !isToDeleteLockedId) {
					processDiagnosticElementsOnDelete(actualBlock, mode, fromNonTableBlocks);
				} else if (mode == 1 && !isToDeleteLockedId) {
					processDiagnosticElementsOnContinue(actualBlock, mode, fromNonTableBlocks);
				}
			}
		}  

		return success;
	}

	/**
	 * Removes the blocks that become invalid when the given module with status is deleted
	 * 
	 * @param actualBlock the deleted block
	 */
	private
	void processDiagnosticElementsOnDelete(TableBlock2 actualBlock, int mode, boolean fromNonTableBlocks) {

		// Only a deleted module with status starts the cascade. The superclass fills
		// _invalidBlocksForDeletion from the deleted block, and each listed block is removed
		// through removeSingleBlock with the same mode, so a removed module with status repeats
		// the process.
		if(actualBlock != null && actualBlock.isModuleWithStatus()) {

			// The shared list is cleared first, so blocks listed for an earlier deletion are not
			// removed again.
			clearInvalidBlocksForDeletionList();
			List<TableBlock2> listForProcessing = new ArrayList<>();

			listForProcessing.add(actualBlock); 
			populateDiagnosticElementListForDeleteAction(listForProcessing, false);

            for (TableBlock2 toBeRemovedblock : _invalidBlocksForDeletion) {
                removeSingleBlock(toBeRemovedblock, false, mode, fromNonTableBlocks);
            }
		}
		return;
	}


	/**
	 * Makes the elements using the diagnostic IDs of the given module with status temporary
	 * 
	 * @param actualBlock the deleted block
	 */
 private void processDiagnosticElementsOnContinue(TableBlock2 actualBlock, int mode, boolean fromNonTableBlocks) {
        // A null block, or one that is not a module with status, leaves everything unchanged.
        if (actualBlock == null || !actualBlock.isModuleWithStatus()) return;

        // The deleted module owned a run of consecutive IDs. Example: start ID 10 with 4 IDs gives
        // the range 10 to 13 inclusive.
        int startingDiagnosticIDInChaindeletedBlock = actualBlock.getDiagnosticModuleID();
        int endingDiagnosticIDInChaindeletedBlock = startingDiagnosticIDInChaindeletedBlock
                + actualBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;

        boolean blockDeletedFromTable = true;

        // Each scan stops at the first block it changes and starts again from the beginning. The
        // loop ends after a full scan in which no block matched the range.
        while (blockDeletedFromTable) {
            blockDeletedFromTable = false;
            int size = _blocks.size();
            for (int i = 0; i < size; i++) {
                TableBlock2 block = _blocks.get(i);
                // A diagnostic word block whose ID falls inside the range is made temporary.
                if ((block instanceof GenericDiagnosticWordBlock) && ((GenericDiagnosticWordBlock) block).getDiagnosticID() >= startingDiagnosticIDInChaindeletedBlock
                        && ((GenericDiagnosticWordBlock) block).getDiagnosticID() <= endingDiagnosticIDInChaindeletedBlock) {
                    blockDeletedFromTable = true;
                    ((GenericDiagnosticWordBlock) block).makeTemp();

                    //Just to exit the loop, as a modification has already been made
                    i = size;
                }
                else if ((block instanceof PVISMutingElement)) {
                    // For a muting element, every ID of the range it holds is reset in one pass
                    // before the scan restarts.
                    List<Integer> idsForMuting = ((PVISMutingElement) block).getElementIds();
                    for(int j = startingDiagnosticIDInChaindeletedBlock; j <= endingDiagnosticIDInChaindeletedBlock; j++) {
                        if(idsForMuting.contains(j)) {
                            ((PVISMutingElement) block).resetIdForMuting(j);
                            blockDeletedFromTable = true;
                            i = size;
                        }
                    }

                }
                else if(block instanceof CollectivePVISBlock) {
                    // For a collective block, the IDs of the range it uses are gathered and passed
                    // to makeTemp together. makeTemp is called even when that list is empty.
                    List<Integer> ids = ((CollectivePVISBlock)block).getAllElementIdsUsed();
                    List<Integer> idsToBeMade = new ArrayList<>();

                    for(int idToRemove = startingDiagnosticIDInChaindeletedBlock; idToRemove <= endingDiagnosticIDInChaindeletedBlock; idToRemove++) {
                        if(ids.contains(idToRemove)) {
                            idsToBeMade.add(idToRemove);
                            blockDeletedFromTable = true;
                            i = size; //To exit the loop
                        }
                    }
                    ((CollectivePVISBlock) block).makeTemp(idsToBeMade);
                }
            }
        }
    }


	@Override
	public boolean setDiagnosticStatuses(byte[] diagnosticIDs){
        // Tables that support mB1 or device programs are left untouched, and the call reports
        // success.
        if (getTableManager().supportsmB1OrDevicePrograms()) return true;

		int statusNum = 0;

		// A null stream, or one of length 1, assigns nothing. Otherwise byte k goes to the k-th
		// module with status in block-list order and is then locked. Example: stream {5, 0, -1}
		// with modules A then B gives A the ID 5 and B the ID 0. Every path returns true.
		if(diagnosticIDs != null && diagnosticIDs.length != 1) {
			for(TableBlock2 block : _blocks) {
				if(block.isModuleWithStatus()) {
					block.setDiagnosticModuleID(diagnosticIDs[statusNum]);
					block.lockDiagnosticModuleId();
					statusNum++; //Move to next status ID
				}
			}
			return true;
		} else {
			return true;
		}
	}
	@Override
    public boolean verifyDiagnosticStatusesWithBlocksAndUsedModuleIDs() {
		/*
		 * 1) Check that there's the same number of modules with status are documented in the hardware as in the 
		 * blocktable
		 * 2) Check that no ID is repeated twice
		 * 3) Check that a value of 0 corresponds to an UninterestingModuleWithStatus type only
		 * 4) Check the IDs used by the blocks and the device programs against the DiagnosticIdPool
		 */
		List<TableBlock2> modulesWithStatusList = getModulesWithStatus();
		// The hardware stream must hold one byte per module with status plus a trailing delimiter.
		// Every loop below stops at length - 1 to leave the delimiter out.
		HardwareConfigManager hwConfig = getTableManager().getHardwareModuleManager();
		final byte[] diagnostic_id_byte_stream = hwConfig.getBaseModuleDiagnosticIDsByteStream();
		
		// Example: three modules with status need a stream of length 4 whose last byte is -1
		// (0xFF).
		if(modulesWithStatusList.size() != diagnostic_id_byte_stream.length - 1) {
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "The lengths of the diagnostic bytestream and the modules with status don't correspond(" + 
		                       modulesWithStatusList.size() + " vs " + (diagnostic_id_byte_stream.length - 1));
		    System.out.println("Returing MFalse1");
			return false;
		}
		
		//check if the diagnostic text byte stream has a delimiter at the end
		if(diagnostic_id_byte_stream[diagnostic_id_byte_stream.length - 1] != -1) {
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "The diagnostic bytestream is not delimited by 0xff");
		    System.out.println("Returing MFalse2");
			return false;
		}
		
		List<Integer> usedIDs = Lists.newArrayList();
		
		//scan through the byte stream verifying no value (excluding 0 of course) repeats twice
		for(int i = 0; i < diagnostic_id_byte_stream.length - 1; i++) {   //Stops before the ending delimiter byte
			// Bytes are signed, so only values 1 to 127 take part in the duplicate check; zero and
			// negative bytes are skipped.
			int value = diagnostic_id_byte_stream[i];
			if(value > 0) {
				if(usedIDs.contains(value)) {
					logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "The value: " + diagnostic_id_byte_stream[i] + " repeats in the diagnostic bytestream at location:" + i);
				    System.out.println("Returing MFalse3");
					// Only the duplicate case also sets a message on the table manager, formatted
					// with the repeated value.
					String errorMessage = MPNOZResourceManager.instance().getResourceString("Element_ID_Duplication");
				    errorMessage = MessageFormat.format(errorMessage, Integer.toString(value));
				    getTableManager().setMessage(errorMessage);
 
					return false;
				}
				usedIDs.add(value);
			}
		}
	    
		//Verify that for a zero diagnostic ID, there exists a uninterestingmodulewithstatus item
	    for(int i = 0; i < diagnostic_id_byte_stream.length - 1; i++) {
	    	// Stream position i belongs to the i-th module from getModulesWithStatus. A 0 there is
	    	// accepted when that module is uninteresting or itself has ID 0.
	    	if(diagnostic_id_byte_stream[i] == 0) {
	    		TableBlock2 currBlock = modulesWithStatusList.get(i);
	    		if(!currBlock.isUninterestingModuleWithStatus() && currBlock.getDiagnosticModuleID() != 0) {
	    		    System.out.println("Returing MFalse4");
					logger.error(MarkerFactory.getMarker("FATAL"), "There is a 0 at index: " + i + " in the diagnostic bytestream, but the corresponding module with status is NOT an uninteresting module with status");
	    			return false;
	    		} 
	    	}
	    }

	    // Index k stands for diagnostic ID k. The array has getMaxNumDiagIDs() + 1 entries (101
	    // here), so IDs 1 to 100 index it directly.
	    boolean[] usedByDiagnosticBlocksList = new boolean[getMaxNumDiagIDs() + 1];
	
	    for(int i = 0; i < usedByDiagnosticBlocksList.length; i++) {
	    	usedByDiagnosticBlocksList[i] = false;
	    }
	    
	    // Each module with status marks its run of consecutive IDs; for example, start 20 with 3
	    // IDs marks 20, 21 and 22. A start ID of -106 or 0, or a block needing no IDs, marks
	    // nothing.
	    for(TableBlock2 block : modulesWithStatusList) {
    		int currDiagStatusStartID = block.getDiagnosticModuleID();	    		
    		if(currDiagStatusStartID != -106) {
    		
    		int numDiagIDsRequired = block.getNumberOfDiagnosticIdsForThisBlock();
	    		if(numDiagIDsRequired > 0 && currDiagStatusStartID != 0) {	    		 
	    			for(int i = 0; i < numDiagIDsRequired; i++) {
	    				usedByDiagnosticBlocksList[currDiagStatusStartID + i] = true;
	    			}
	    		}
    		}
	    } 
	  
	    // Diagnostic word IDs used by device programs are marked as well, so they count as used in
	    // the pool comparison.
	    for(HardwareModule2 module : getTableManager().getHardwareModuleManager().getCompleteModulesList()) {
	    	if(module instanceof DeviceProgramModule) {
	    		DeviceProgramModule deviceProgramModule = (DeviceProgramModule)module;
            	List<Integer> usedDPDiagIDs = deviceProgramModule.getSmartDeviceReferenceTable().getDiagWordIds();
            	
            	for(Integer id : usedDPDiagIDs) {
					usedByDiagnosticBlocksList[id] = true;
            	}
	    	} 
	    }

	    //Check that all elements in the list of used ID and the DiagnosticIdPool's list are consistent
    	for(int i = 1; i < usedByDiagnosticBlocksList.length; i++) {
    		// Every ID from 1 to the maximum must be marked exactly when the pool reports it used.
    		// A mismatch in either direction fails the check.
    		if(usedByDiagnosticBlocksList[i] != getDiagnosticIdPool().isIdUsed(i)) {
    			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "Inconsistancy between diagnostic bytestream and the blocks concerning the status of moduleID " + i);
    			return false;
    		}
    	}

	    return true; 
	}

	@Override
	public
	ProgramTableManager convertIfNecessary(List<TableBlock2> nonTableBlocks) {
		// Returns the current table manager unchanged; no conversion is done for nonTableBlocks.
		return getTableManager();
	}
	
	@Override
	public
	boolean assignDefaultDiagnosticModuleIDs() {
		// Resets every module with status to ID 0, then writes the resulting status stream to the
		// hardware modules.
		for(TableBlock2 block : getBlocks()) {
			if(block.isModuleWithStatus()) {
				block.setDiagnosticModuleID(0);
			}
		}

        HardwareConfigManager hwMgr = getTableManager().getHardwareModuleManager();
        return hwMgr.setModulesWithStatusByteStream(getDiagnosticStatusByteStream());
	}

	@Override
	public boolean removeNegation() {
		// A ListIterator is used so that inverters can be removed during the walk without a
		// ConcurrentModificationException.
		ListIterator<TableBlock2> blockListIter = _blocks.listIterator();
		TableBlock2 currBlock = null;

		while(blockListIter.hasNext()) {
			currBlock = blockListIter.next();
			if(currBlock instanceof NegationBlock) {
				if(((NegationBlock)currBlock).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
					List<VirtualConnection> virtualBlockConnections = currBlock.getVirtualConnectedBlocks(); 
					//Remove the input negation block when its output is free and no virtual connection remains
					if(currBlock.isOutputFree((byte)0) && (virtualBlockConnections == null || virtualBlockConnections.size() == 0)) {
						blockListIter.remove();
					}
				} else {
					//Remove the output negation block when its input is free
					if(currBlock.isInputFree((byte)0)) {
						blockListIter.remove();
					}
				}
			}
		}
		// Always reports success, so callers can chain it after their own edit and keep the edit's
		// result.
		return true;
	}

	@Override
	public boolean addConnection(TableBlock2 fakeBlock1, TableBlock2 fakeBlock2, byte outputNumber, byte inputNumber) {
		logger.trace("In v110 addConnection(" + fakeBlock1 + ", " + fakeBlock2 + ", " + outputNumber + ", " + inputNumber);

		if(fakeBlock1 == null || fakeBlock2 == null){
			logger.error("fakeBlock1 or fakeBlock2 cannot be null");
			return false;
		}

		boolean success = false;
		//Find real block instead of working on fake blocks
		TableBlock2 block1 = findBlock(fakeBlock1.getX(), fakeBlock1.getY());
		TableBlock2 block2 = findBlock(fakeBlock2.getX(), fakeBlock2.getY());

		// When the fake source is a FunctionBlockModel and the real target is a
		// NegatableLogicBlock, the target's negation visibility is first matched to the source.
		// Extended fieldbus inputs need REAL negation, other inputs HIDDEN. The block found at the
		// source cell must be an InputBlock2 for the cast to succeed.
		if(fakeBlock1 instanceof FunctionBlockModel && block2 instanceof NegatableLogicBlock) {
			boolean isExtendedFieldbusInput = isExtendedFieldbusInput(((InputBlock2)block1).getInput());


			if(isExtendedFieldbusInput && ((NegatableLogicBlock)block2).getNegationType() == ElementVisibility.HIDDEN) {
				//CHANGING AND OR to the negatable AND or OR block with visible negation
				NegatableLogicBlock negationBlock = new NegatableLogicBlock((NegatableLogicBlock)block2);
				negationBlock.setNegationType(ElementVisibility.REAL);
				updateBlock(negationBlock);
				// updateBlock puts a new block object in the cell, so block2 is looked up again
				// before connecting.
				block2 = findBlock(block2.getX(), block2.getY());
			} else if(!isExtendedFieldbusInput && ((NegatableLogicBlock)block2).getNegationType() == ElementVisibility.REAL){

				NegatableLogicBlock negationBlock = new NegatableLogicBlock((NegatableLogicBlock)block2);
				negationBlock.setNegationType(ElementVisibility.HIDDEN);
				updateBlock(negationBlock);
				block2 = findBlock(negationBlock.getX(), negationBlock.getY());

			}

		}

		// The connection is made only when both resolved blocks pass validation.
		success = validateBlocksForConnections(block1, block2);

		if(success) {
			// A fieldbus copy block on either side owns the connection. The call is made on that
			// block, with the connector numbers passed unchanged.
			if(block1 instanceof FieldbusCopyBlock) {
				success = block1.addConnection(block2, outputNumber, inputNumber);
			} else if (block2 instanceof FieldbusCopyBlock) {
				success = block2.addConnection(block1, outputNumber, inputNumber);
			} else if((block1 instanceof RLoBlock) && ((RLoBlock)block1).isVirtualCopyModuleBlock()) {
				if(block2.isInputNegated(inputNumber) && !block2.isBlockWithRealNegation()) {
					block2 = block2.getPreviousBlockConnected(inputNumber).getTargetBlock();
					inputNumber = (byte)0;

					success = block1.addConnection(block2, outputNumber, inputNumber);
				} else {
					success = block1.addConnection(block2, outputNumber, inputNumber);
				}

			} else if((block2 instanceof RLoBlock) && ((RLoBlock)block2).isVirtualCopyModuleBlock()){
				success = block2.addConnection(block1, outputNumber, inputNumber);
			} else {
				// Both flags are inverted below, so each reads true for hidden (not real)
				// negation.
				boolean isConn_Block1_WithNegNotReal = block1.isBlockWithRealNegation();
				boolean isConn_Block2_WithNegNotReal = block2.isBlockWithRealNegation();

				isConn_Block1_WithNegNotReal = !isConn_Block1_WithNegNotReal;
				isConn_Block2_WithNegNotReal = !isConn_Block2_WithNegNotReal;

				// Example: block1 output 0 and block2 input 1 are both negated through hidden
				// inverters. The link then runs from block1's output inverter (its first next
				// block) to block2's input inverter at connector 0, giving block1, inverter,
				// inverter, block2.
				if(block1.isOutputNegated(outputNumber) && isConn_Block1_WithNegNotReal) {
					//Get negated block connect it to block 2
					if(block2.isInputNegated(inputNumber) && isConn_Block2_WithNegNotReal) {
						//Connect the output negation block of block 1 to the input negation block of block 2
						success = block1.getNextBlockConnected(outputNumber).get(0).getTargetBlock().addConnection(block2.getPreviousBlockConnected(inputNumber).getTargetBlock(), (byte) 0, (byte) 0);
					} else {
						success = block1.getNextBlockConnected(outputNumber).get(0).getTargetBlock().addConnection(block2, (byte) 0, inputNumber);
					}

				} else if(block2.isInputNegated(inputNumber) && isConn_Block2_WithNegNotReal) {
					//Get previous block of negated block
					block2 = block2.getPreviousBlockConnected(inputNumber).getTargetBlock();
					inputNumber = (byte)0;

					// Only block2 is negated in this branch, so block1 connects straight to
					// block2's input inverter at connector 0.
					success = block1.addConnection(block2, outputNumber, inputNumber);
				} else {

					success = block1.addConnection(block2, outputNumber, inputNumber);
				}
			}
		}
		return success;
	}

	@Override
	public boolean removeConnection(TableBlock2 fakeBlock, boolean fromOutput, byte connectionNum) {     		
		//Find real block instead of working on fake blocks
		TableBlock2 block = findBlock(fakeBlock.getX(), fakeBlock.getY());
		TableBlock2 outputBlock = null;
		boolean success = false;

		// For hidden negation the link removed is the one at the inverter. On the input side that
		// is the inverter feeding the connector; on the output side it is the single block fed by
		// it. With zero or several next blocks, the block itself is used.
		boolean removeConnectionWithBlock = !block.isBlockWithRealNegation();
		if(!fromOutput) {
			if(block.isInputNegated(connectionNum) && removeConnectionWithBlock) {
				outputBlock = block.getPreviousBlockConnected(connectionNum).getTargetBlock();
			}
		} else {
			if(block.isOutputNegated(connectionNum) && removeConnectionWithBlock) {
				List<BlockConnection> nextBlocks = block.getNextBlockConnected(connectionNum);
				if(nextBlocks != null && nextBlocks.size() == 1) {
					BlockConnection nextBlock = nextBlocks.get(0);
					if(nextBlock != null) {
						outputBlock = nextBlock.getTargetBlock();
					}
				}
			}
		}

		//When negated, the connection is removed on connector 0 of the negation block
		success = super.removeRealConnection(outputBlock == null ? block : outputBlock, fromOutput, outputBlock == null ? connectionNum : (byte)0);
		// Inverters left free by the removal are then deleted. removeNegation always returns true,
		// so success reflects the removal alone.
		if(success) {
			success = removeNegation();
		}

		return success;
	}

	@Override
	public boolean validateNegationBlocks() {	

        // Both static lists are rebuilt from scratch. Every block's current next connections are
        // stored so that the checks below read them through getStoredBlocksConnected.
        inputNegationBlocks.clear();
        outputNegationBlocks.clear();

		for(TableBlock2 block : _blocks) {
			block.storeTemporarilyBlocksConnected(block.getNextBlockConnected());
			if(block instanceof NegationBlock) {
				if(((NegationBlock)block).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
					inputNegationBlocks.add((NegationBlock)block);
				} else {
					outputNegationBlocks.add((NegationBlock)block);
				}
			}	
		}

		List<BlockConnection> blocksTemporarilyConnected =  null;
		TableBlock2 firstNextBlock = null;

		List<BlockConnection> thirdNextBlocks =  null;
		TableBlock2 thirdNextBlock = null;

		List<BlockConnection> fourthNextBlocks =  null;
		TableBlock2 fourthNextBlock = null;
		
		NegationBlock negationBlock = null;
		
		//3 consecutive negation blocks cannot occur

		for(NegationBlock block : inputNegationBlocks) {			
			// An input inverter whose output 0 flag byte [1] is zero counts as having a free
			// output, and the check fails.
			if(block.getByteOutput((byte)0)[1] == 0) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"),"NegationInputBlock(" + block.getX() + ", "  + block.getY() + ") has a FREE OUTPUT!");
				return false;
			}

			blocksTemporarilyConnected = block.getStoredBlocksConnected();

			if(blocksTemporarilyConnected != null) {
				for(BlockConnection currBlockConnection : blocksTemporarilyConnected) {
					firstNextBlock = currBlockConnection.getTargetBlock();
					if(firstNextBlock instanceof NegationBlock) {   //Fast test is filtering at the element level
						negationBlock = (NegationBlock)firstNextBlock;

						// An input inverter feeding another input inverter is rejected. Feeding an
						// output inverter is allowed unless that inverter in turn feeds any
						// ConnectedBlock, which would make a chain of three.
						if(negationBlock.getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
							logger.error(MarkerFactory.getMarker("FATAL"),"NegationInputBlock(" + block.getX() + ", "  + block.getY() + ") is somehow connected to NegationInputBlock(" + firstNextBlock.getX() + ", "  + firstNextBlock.getY() + ")");
							return false; 
						} else {
							thirdNextBlocks = firstNextBlock.getStoredBlocksConnected();
							if(thirdNextBlocks != null) {
								for(BlockConnection thirdBlockConnection : thirdNextBlocks) {
									thirdNextBlock = thirdBlockConnection.getTargetBlock();
									if(thirdNextBlock instanceof ConnectedBlock) {
										logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "There is a chain of at least THREE negation blocks!! NegationBlockInput(" + block.getX() + ", " + block.getY() + "), NegationBlockOutput(" + firstNextBlock.getX() + ", " + firstNextBlock.getY() + "), NegationBlockInput("+ thirdNextBlock.getX() + ", " + thirdNextBlock.getY() + ")");
										return false;
									}
								}									
							}
						}							
					} 
				} 
			}

		}

		for(NegationBlock block : outputNegationBlocks) {
			// Output inverters follow the same rules. Their input 0 flag byte [1] must be
			// non-zero, a direct link to another output inverter fails, and an input inverter they
			// feed must not feed a ConnectedBlock.
			if(block.getByteInput((byte)0)[1] == 0) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"),"NegationOutputBlock(" + block.getX() + ", "  + block.getY() + ") has a FREE INPUT!");
				return false;
			}

			blocksTemporarilyConnected = block.getStoredBlocksConnected();

			if(blocksTemporarilyConnected != null) {
				for(BlockConnection currBlockConnection : blocksTemporarilyConnected) {
					if(currBlockConnection != null) {
						firstNextBlock = currBlockConnection.getTargetBlock();
						if(firstNextBlock instanceof NegationBlock) {   //Fast test is filtering at the element level
							negationBlock = (NegationBlock)firstNextBlock;

							//Special case if the next block is an output negation block
							if(negationBlock.getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION) {
								logger.error(MarkerFactory.getMarker("FATAL"),"NegationOutputBlock(" + block.getX() + ", "  + block.getY() + ") is somehow connected to NegationOutputBlock(" + firstNextBlock.getX() + ", "  + firstNextBlock.getY() + ")"); 
								return false;
							} else {
								fourthNextBlocks = firstNextBlock.getStoredBlocksConnected();
								if(fourthNextBlocks != null) {
									for(BlockConnection fourthBlockConnection : fourthNextBlocks) {
										if(fourthBlockConnection != null) {
											fourthNextBlock = fourthBlockConnection.getTargetBlock();
											if(fourthNextBlock instanceof ConnectedBlock) {
												logger.error(MarkerFactory.getMarker("FATAL"),"There is a chain of at least THREE negation blocks!! NegationBlockInput(" + block.getX() + ", " + block.getY() + "), NegationBlockOutput(" + firstNextBlock.getX() + ", " + firstNextBlock.getY() + "), NegationBlockInput("+ fourthNextBlock.getX() + ", " + fourthNextBlock.getY() + ")");
												return false;
											} 
										}
									}									
								}
							}							
						} 
					}
				} 
			}

		}

		return true;
	}

    /**
     * Handles a negated hidden-negation block at the same cell. It is replaced through
     * updateNormalBlock by a clone that takes toAdd's negation type, with negation indices cleared
     * on both the clone and the current block. The following update then starts from an unnegated
     * block.
     */
    private
    boolean unnegateBeforeUpdateIfNecessary(TableBlock2 toAdd) {
    	//Unnegate block before passing it to the generic update block method
    	final boolean success = false;
    	TableBlock2 currBlock = findBlock(toAdd.getX(), toAdd.getY());
    	if(currBlock != null && !currBlock.isBlockWithRealNegation()) {
    		if(currBlock.isNegated()) {
    			TableBlock2 copy = currBlock.getCloneOfBlock(this);
    			copy.setNegationType(toAdd.getNegationType());
    			copy.clearNegationIndices();
    			currBlock.clearNegationIndices();
    			updateNormalBlock(copy);      	
    		}
    	} else {
    		return false;
    	}
    	return success;
    }

	@Override
	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds() {	
		// Maps each ID the pool marks as used to an equipment ID, sorted by ID through the
		// TreeMap. An ID with no block is looked up in the device program diagnostic IDs and named
		// after that program.
		List<Integer> usedIDs = getDiagnosticIdPool().getUsedIds();
		Map<Integer, String> usedBases = new TreeMap<>();

		if(usedIDs != null) {
			TableBlock2 currBlock = null;
			Map<Integer, DeviceProgramDiagId> diagIds = getTableManager().getDeviceProgramDiagIds();
			for(int currUsedID : usedIDs) {
				currBlock = getBlockWithDiagnosticStatusNumber(currUsedID);
				if(currBlock != null) {
					usedBases.put(currUsedID, currBlock.getEquipmentId());
				} else {
					String equipID = diagIds.get(currUsedID).getProgramName();  //Program name used as module name
					usedBases.put(currUsedID, equipID);
				}
			}
		}	
		return usedBases;
	}

	/**
	 * Each label record is 9 bytes: [0] type (-116 is 0x8C, -115 is 0x8D), [1] connection point ID
	 * read unsigned, [2] label x, [3..4] label y, [5] target x, [6..7] target y, [8] target
	 * connector. The validation rules run over the whole stream before any label is built, so a
	 * rejected stream throws SpecificException without adding labels.
	 */
	@Override
	public void parseLabels(byte[] labelBS) throws SpecificException {

		// Every throwable, including the checked SpecificException, is rethrown unchanged by
		// sneakyRethrow at the end.
		try {
            //1 - Verify if no length errors (multiple of 9)
            if (labelBS.length % 9 != 0) {
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "LabelByteStream length is NOT a multiple of 8 bytes, parsing failed");
                throw new SpecificException(inconsistentDataMessage);
            }

            //2 - Verify first element of each 9-line group is either 0x8c or 0x8d
            for (int i = 0; i < labelBS.length; i += 9) {
                if ((labelBS[i] != -116) && (labelBS[i] != -115)) {
                    logger.error(MarkerFactory.getMarker("FATAL"), "Neither a destination connection point element nor a source connection point element exists at labelbytestream counter  " + Integer.toString(i));
                    throw new SpecificException(inconsistentDataMessage);
                }
            }

            //3	Verify that no combination of x and y in each lines end up and the same grid location between the different label elements
            for (int i = 0; i < labelBS.length; i += 9) {
                // Rule 3 checks each label's own cell (x1, y1). The cell must not hold a table
                // block, a 0x8D label may not share it with a 0x8C label, and a 0x8D record at the
                // same cell must carry the same ID. An identical 0x8D record may appear only once;
                // the comparison of a record with itself is the first count.
                byte x1 = labelBS[i + 2];
                int y1 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i + 3], labelBS[i + 4]);

                //Verify the grid xy is empty
                if (findBlock(x1, y1) != null) {
                    logger.error(MarkerFactory.getMarker("FATAL"), "A normal element already exists at a grid location given in a connection point line");
                    throw new SpecificException(inconsistentDataMessage);
                }

                //Verify the grid xy is not repeated
                int found = 0;
                for (int j = 0; j < labelBS.length; j += 9) {
                    byte x2 = labelBS[j + 2];
                    int y2 = ByteStreamUtils.bytesToUnsignedShort(labelBS[j + 3], labelBS[j + 4]);

                    if ((x2 == x1) && (y1 == y2)) {
                        //3a Special case, verify if a 0x8D and a 0x8C share the same destination/source Xy - obviously not allowed
                        if (labelBS[i] == -115 && labelBS[j] == -116) {
                            logger.error(MarkerFactory.getMarker("FATAL"), "A source connection point element shares the same grid position as a destination connection point element");
                            throw new SpecificException(inconsistentDataMessage);
                        }

                        //3b Verify that a 8D line doesn't share the same xy with another destination
                        if (labelBS[j] == -115) {
                            byte id1 = labelBS[j + 1];
                            byte id2 = labelBS[i + 1];
                            if (id1 != id2) {
                                logger.error(MarkerFactory.getMarker("FATAL"), "A destination connection point line with a different ID shares the same xy as another destination connection point element");
                                throw new SpecificException(inconsistentDataMessage);
                            }

                            boolean sameLines = true;
                            for (int k = 0; k < 9; k++) {
                                if (labelBS[i + k] != labelBS[j + k]) {
                                    sameLines = false;
                                    k = 9;
                                }
                            }

                            if (sameLines) {
                                found++;
                                if (found > 1) {
                                    logger.error(MarkerFactory.getMarker("FATAL"), "Same destination connection point line mentioned more than once in the code");
                                    throw new SpecificException(inconsistentDataMessage);
                                }
                            }
                        }
                    }
                }
            }


		    /*
			 * 4 - Verify that each referenced grid location holds an element with enough 
			 *     outputs (0x8C) or inputs (0x8D) for the referenced connector number
			 */

		    for(int i = 0; i < labelBS.length; i+=9) {
		    	byte labelType = labelBS[i];
		    	byte x1 = labelBS[i + 5];
		    	int y1 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i + 6], labelBS[i + 7]);
		    	byte iobaseConnectNo = labelBS[i + 8];

		    	// A target of x 0xFF and y 255 marks a record with no referenced element, and the
		    	// record is skipped.
		    	if(x1 == (byte) 0xFF && y1 == 0xFF) {
		    		continue;
		    	} else {
		    		TableBlock2 currBlock = findBlock(x1, y1);
		    		if(currBlock == null) {
		    			logger.error(MarkerFactory.getMarker("FATAL"), "A connection point line references a grid location where no element exists");
		    			throw new SpecificException(inconsistentDataMessage);
		    		}

                    // When the referenced connector is wired through a hidden inverter, the check
                    // is made against that inverter at connector 0. For 0x8C it is the single
                    // output inverter after the connector; for 0x8D it is the input inverter
                    // before it.
                    if (labelType == -116) {	//Destination
                        List<BlockConnection> nextBlocks = currBlock.getNextBlockConnected(iobaseConnectNo);
                        if (nextBlocks != null && nextBlocks.size() == 1 && nextBlocks.get(0).getTargetBlock() instanceof NegationBlock &&
                                ((NegationBlock) nextBlocks.get(0).getTargetBlock()).getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION) {
                            currBlock = nextBlocks.get(0).getTargetBlock();
                            iobaseConnectNo = (byte) 0;

                        }

                    } else if (labelType == -115) {
                        BlockConnection prevBlockCon = currBlock.getPreviousBlockConnected(iobaseConnectNo);
                        if (prevBlockCon != null && prevBlockCon.getTargetBlock() instanceof NegationBlock &&
                                ((NegationBlock) prevBlockCon.getTargetBlock()).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
                            currBlock = prevBlockCon.getTargetBlock();
                            iobaseConnectNo = (byte) 0;
                        }
                    }

		    		// Example: a 0x8C record naming connector 2 of a block with 2 outputs fails,
		    		// because valid output numbers are 0 and 1.
		    		if(labelBS[i] == (byte) 0x8C) { //when destination block
		    			if(iobaseConnectNo >= currBlock.getNumOutputs()) {
		    				logger.error(MarkerFactory.getMarker("FATAL"), "A connector number( " + Integer.toString(iobaseConnectNo) + " ) has a lesser amount of outputs than the connector number (element " + currBlock + " Output amount: " + Integer.toString(currBlock.getNumOutputs()) + ") referenced by it in a connection point line");
		    				throw new SpecificException(inconsistentDataMessage);	
		    			}
		    		} else {
		    			if(iobaseConnectNo >= currBlock.getNumInputs()) {
		    				logger.error(MarkerFactory.getMarker("FATAL"), "A connector number( " + Integer.toString(iobaseConnectNo) + " ) has a lesser amount of inputs than the connector number (element " + currBlock +" Input amount: " + Integer.toString(currBlock.getNumInputs()) + ") referenced by it in a connection point line");
		    				throw new SpecificException(inconsistentDataMessage);
		    			}

		    		}
		    	}
		    }

		    // This pass builds one InputLabelBlock per 0x8C record at its own cell, locks its ID
		    // in the connection point pool and, when the target block exists, links the two
		    // through a virtual connection. All of these exist before any 0x8D record is matched,
		    // so the record order in the stream does not affect matching.
		    for(int i = 0; i < labelBS.length; i+=9) {
		    	byte labelType = labelBS[i];
		    	int o1 = (int)(labelBS[i + 1]);
		    	int idNumber = o1 & 0xFF;
		    	byte x1 = labelBS[i + 2];
		    	int y1 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i + 3], labelBS[i + 4]);
		    	byte x2 = labelBS[i + 5] ;
		    	int y2 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i + 6], labelBS[i + 7]);
		    	byte iobaseConnectNo = labelBS[i + 8];
		    	// The same inverter redirection used during validation is applied before linking.
		    	TableBlock2 currBlock = findBlock(x2, y2);

		    	if(currBlock != null) {
		    		if(labelType == -116) { //when input block
		    			List<BlockConnection> nextBlocks = currBlock.getNextBlockConnected(iobaseConnectNo);

                        if (nextBlocks != null && nextBlocks.size() == 1 && nextBlocks.get(0).getTargetBlock() instanceof NegationBlock &&
                                ((NegationBlock) nextBlocks.get(0).getTargetBlock()).getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION) {
                            currBlock = nextBlocks.get(0).getTargetBlock();
                            iobaseConnectNo = (byte) 0;

                        }

                    } else if (labelType == -115) {
                        BlockConnection prevBlockCon = currBlock.getPreviousBlockConnected(iobaseConnectNo);
                        if (prevBlockCon != null && prevBlockCon.getTargetBlock() instanceof NegationBlock &&
                                ((NegationBlock) prevBlockCon.getTargetBlock()).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
                            currBlock = prevBlockCon.getTargetBlock();
                            iobaseConnectNo = (byte) 0;

                        }
                    }
		    	}
		    	if(labelType == -116) { //when input block

		    		InputLabelBlock destBlock = InputLabelBlock.newBuilder(SafetyBlockType.CONNECTION_POINT_INPUT_ELEMENT, idNumber, x1, y1).build();
		    		destBlock.setBlockManager(this);

		    		getConnectionPointIdPool().lockId(idNumber);
		    		getConnectionPointIdObjectForId(idNumber).addAssociatedLabelsWithUniqueIdToList(destBlock);

		    		if(currBlock != null) {
		    			if(currBlock instanceof SpeedMonitorBlock) { 
		    				// For speed monitors whose input device type is not 1, label connector
		    				// numbers are remapped before linking: 0 stays 0, 1 becomes 2, 2
		    				// becomes 3 and 3 becomes 1.
		    				if(((SpeedMonitorBlock)currBlock).getInputDeviceType() != 1) { //Not one sensor per channel
		    					if(iobaseConnectNo == 0) {
		    						iobaseConnectNo = (byte) 0;
		    					} else if(iobaseConnectNo == 1) {
		    						iobaseConnectNo = (byte) 2;
		    					} else if(iobaseConnectNo == 2) {
		    						iobaseConnectNo = (byte) 3;
		    					} else if(iobaseConnectNo == 3) {
		    						iobaseConnectNo = (byte) 1;
		    					}
		    				}
		    			}

		    			// The factory takes the table version. A null result leaves the label
		    			// without a link to the block, but the label is still added to
		    			// _labelBlocks.
		    			VirtualConnection virtualConnectedBlock =
		    					VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(getTableManager().getVersionAsInt(), destBlock, currBlock, iobaseConnectNo);


                        if (virtualConnectedBlock != null) {
                            destBlock.setVirtualConnectedBlock(virtualConnectedBlock);
                            currBlock.addVirtualConnectedBlock(virtualConnectedBlock);


                        }
                    }
		    		_labelBlocks.add(destBlock);
		    	}
		    }

			// The last pass handles 0x8D records. sourceLabelFound stays 1 until an
			// InputLabelBlock with the record's ID is found, and it is set back to 1 after every
			// record.
			int sourceLabelFound = 1;
		
		    for(int i = 0; i < labelBS.length; i+=9) {
		    	byte labelType = labelBS[i];
    	    	int o1 = (int)(labelBS[i + 1]);
		    	int idNumber = o1 & 0xFF;
		    	byte x1 = labelBS[i + 2];
		    	int y1 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i + 3], labelBS[i + 4]);
		    	byte x2 = labelBS[i + 5];
		    	int y2 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i + 6], labelBS[i + 7]);
		    	byte iobaseConnectNo = labelBS[i + 8];
		    	TableBlock2 currInputBlock = findBlock(x2, y2);

		    	if(currInputBlock != null) {
		    		if(labelType == -116) {
		    			List<BlockConnection> nextBlocks = currInputBlock.getNextBlockConnected(iobaseConnectNo);
		    			if (nextBlocks != null && nextBlocks.size() == 1 && nextBlocks.get(0).getTargetBlock() instanceof NegationBlock &&
		    					((NegationBlock) nextBlocks.get(0).getTargetBlock()).getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION) {
		    				currInputBlock = nextBlocks.get(0).getTargetBlock();
		    				iobaseConnectNo = (byte) 0;
		    			}
		    		} else if (labelType == -115) {
		    			BlockConnection prevBlockCon = currInputBlock.getPreviousBlockConnected(iobaseConnectNo);
		    			if (prevBlockCon != null && prevBlockCon.getTargetBlock() instanceof NegationBlock &&
		    					((NegationBlock) prevBlockCon.getTargetBlock()).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
		    				currInputBlock = prevBlockCon.getTargetBlock();
		    				iobaseConnectNo = (byte) 0;
		    			}
		    		}
		    	}

		    	//Need to find the matching destination block
		    	if(labelType == (byte) -115) {  //source block found  
		    		// The first InputLabelBlock with the same ID becomes the source. A
		    		// DestinationConnectionBlock returned by findBlock for the record's cell is
		    		// reused; otherwise a new one is created, linked to the input label for that
		    		// ID and registered.
		    		for(AbstractLabelBlock currLabelBlock : _labelBlocks) {
		    			if(currLabelBlock instanceof InputLabelBlock && ((InputLabelBlock)currLabelBlock).getConnnectionPointId() == idNumber) { 
		    				sourceLabelFound = 0;
		    				InputLabelBlock sourceLabelBlock = (InputLabelBlock) currLabelBlock;
		    				DestinationConnectionBlock destinationLabelBlock = (DestinationConnectionBlock)findBlock(x1, y1);
		    				if(destinationLabelBlock == null) {
		    					destinationLabelBlock = DestinationConnectionBlock.create(SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT, sourceLabelBlock.getConnnectionPointId(), x1, y1).build();
		    					destinationLabelBlock.setBlockManager(this);
		    					InputLabelBlock inputLabelBlock = getInputLabelFor(sourceLabelBlock.getConnnectionPointId());

		    					if(inputLabelBlock != null) {
		    						destinationLabelBlock.setConnectionPointInputElement(inputLabelBlock);
		    						inputLabelBlock.addConnectionPointOutputElement(destinationLabelBlock);
		    					}
		    					getConnectionPointIdObjectForId(idNumber).addAssociatedLabelsWithUniqueIdToList(destinationLabelBlock); 
		    					_labelBlocks.add(destinationLabelBlock);	
		    				}
		    				if(currInputBlock != null) {	
		    					VirtualConnection currConnection = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(getTableManager().getVersionAsInt(), destinationLabelBlock, currInputBlock, iobaseConnectNo);
		    					destinationLabelBlock.addVirtualConnectedBlock(currConnection);
		    					currInputBlock.addVirtualConnectedBlock(currConnection);
		    				}
		    				destinationLabelBlock.setConnectionPointInputElement(sourceLabelBlock);
		    				break;
		    			} 
		    		}

		    		// Without a matching source label, a destination label is still created and
		    		// linked to its target block, but no source label is set on it.
		    		if(_labelBlocks.size() == 0 || sourceLabelFound == 1) { //No connection point input block found
		    			DestinationConnectionBlock destinationLabelBlock = (DestinationConnectionBlock) findBlock(x1, y1);
		    			if(destinationLabelBlock == null) {
		    				destinationLabelBlock = DestinationConnectionBlock.create(SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT, idNumber, x1, y1).build();
		    				destinationLabelBlock.setBlockManager(this);
		    				getConnectionPointIdObjectForId(idNumber).addAssociatedLabelsWithUniqueIdToList(destinationLabelBlock); 
		    				_labelBlocks.add(destinationLabelBlock);

		    			}
		    			if(currInputBlock != null) {
		    				VirtualConnection currConnection = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(getTableManager().getVersionAsInt(), destinationLabelBlock, currInputBlock, iobaseConnectNo);   
		    				destinationLabelBlock.addVirtualConnectedBlock(currConnection);
		    				currInputBlock.addVirtualConnectedBlock(currConnection);
		    			}
		    		}

		    	}

		    	sourceLabelFound = 1; //reset flags
		    }	

		    // Labels are sorted once, after all passes have added them.
		    labelSorter.sortLabels(_labelBlocks);
		} catch(Throwable e) {
			throw sneakyRethrow(e);
		}
	}

	@Override
	protected void parseTableByteStreamAndPositionByteStream(byte[] blockBS, byte[] positionsBS) {

		// After the superclass builds the blocks, negation flags are restored from the inverters.
		// An input inverter marks each input it feeds as negated, and an output inverter marks the
		// output that feeds it.
		super.parseTableByteStreamAndPositionByteStream(blockBS, positionsBS);

		// getListOfNegationBlocks returns every ConnectedBlock, so only NegationBlock instances
		// are used here.
		for(ConnectedBlock currNegationBlock : getListOfNegationBlocks()) {	
		    if (currNegationBlock instanceof NegationBlock) {
		        if(((NegationBlock)currNegationBlock).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION) {
                    List<BlockConnection> blocksTobeConnected = currNegationBlock.getNextBlockConnected((byte)0);
                    if(blocksTobeConnected != null) {
                        for(BlockConnection block : blocksTobeConnected) {
                            block.getTargetBlock().setInputNegated(block.getTargetBlockConnectorPos());
                        }
                    }
                } else {
                    BlockConnection currBlockConnection = currNegationBlock.getPreviousBlockConnected((byte)0);
                    if(currBlockConnection != null) {
                        currBlockConnection.getTargetBlock().setOutputNegated(currBlockConnection.getTargetBlockConnectorPos());
                    }
                }
            }
        }
	}	

	public
	List<PressRotaryCamBlock> getMotionControlCamshaftBlocks() {
		List<PressRotaryCamBlock> result = Lists.newArrayList();
        for (TableBlock2 b : _blocks) {
            if (b instanceof PressRotaryCamBlock) {
                result.add((PressRotaryCamBlock)b);
            }
        }
		return result;
	}

    @Override
    public
    byte[] getMotionControlCamshaftFormulaByteStream() {
        // Each cam block becomes an 8-byte record: x (1 byte); y, strokes per minute and impulses
        // per cycle (2 bytes each via writeShort); then 1 if manual T1 is available, else 0.
        // Example: three cam blocks give 24 bytes, and none gives the empty array.
        List<PressRotaryCamBlock> motionControlCamshaftBlocks = getMotionControlCamshaftBlocks();
        if (motionControlCamshaftBlocks == null || motionControlCamshaftBlocks.size() == 0)
            return ByteStreamUtils.EMPTY_BYTES;

        byte[] result = new byte[motionControlCamshaftBlocks.size() * 8];
        int i = 0;

        // A pooled 2-byte buffer is borrowed for writeShort and released by clearing _isInUse once
        // all records are written.
        ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
        for(PressRotaryCamBlock block : motionControlCamshaftBlocks) {
            result[i++] = (byte) block.getX();
            ByteStreamUtils.writeShort(block.getY(), wrapper._bytes);
            result[i++] = wrapper._bytes[0];
            result[i++] = wrapper._bytes[1];

            ByteStreamUtils.writeShort(block.getStrokesPerMinute(), wrapper._bytes);
            result[i++] = wrapper._bytes[0];
            result[i++] = wrapper._bytes[1];

            ByteStreamUtils.writeShort(block.getImpulsesPerCycle(), wrapper._bytes);
            result[i++] = wrapper._bytes[0];
            result[i++] = wrapper._bytes[1];

            if (block.isManualT1Available()) {
                result[i++] = (byte) 0x01;
            }
            else {
                result[i++] = (byte) 0x00;
            }
        }

        wrapper._isInUse = false;
        return result;
    }
    
    public
    void parseMotionControlCamshaftFormulaByteStream(byte[] BS) {
    	// Reads the 8-byte records written by getMotionControlCamshaftFormulaByteStream. The
    	// stream length must be a multiple of 8 and each record's cell must hold a
    	// PressRotaryCamBlock; otherwise an array index, null pointer or cast exception is thrown.
    	if (BS == null) return;
    	
        int i = 0;

        while (i < BS.length) {
            byte blockX = BS[i++];
            int blockY = ByteStreamUtils.bytesToUnsignedShort(BS[i++], BS[i++]);
            int strokesPerMinute = ByteStreamUtils.bytesToUnsignedShort(BS[i++], BS[i++]);
            int impulsesPerCycle = ByteStreamUtils.bytesToUnsignedShort(BS[i++], BS[i++]);
            byte manualT1 = BS[i++];

            PressRotaryCamBlock block = (PressRotaryCamBlock) findBlock(blockX, blockY);
            // Manual T1 is enabled and the block's current manual T1 value is set again. Impulses
            // and strokes go through the GUI setters.
            if (manualT1 == (byte) 0x01) {
                block.setManualT1Available(true);
                block.setManualT1(block.getManualT1());
            }
            else {
                block.setManualT1Available(false);
            }
            block.setGUIImpulsesPerCycle(impulsesPerCycle);
            block.setGUIStrokesPerMinute(strokesPerMinute);
        }
    }	

	/**
	 * Package-private factory called from both constructors. An override runs before any subclass
	 * field initialisers, so it must not rely on them.
	 */
	StandardInputBlockManager createStandardBlockDataManager(byte[] standardInputBS){
		return new StandardInputBlockManager(this, standardInputBS);
	}

	RLoBlockCollection createRLoBlockDataManager(byte[] rLoByteStream){
		return new RLoBlockCollection(this, rLoByteStream);
	}

	@Override
	public byte[] getStandardInputByteStream(){
		return _standardInputsManager.getStandardInputByteStream();
	}

	@Override
	public byte[] getRLoByteStream(){
		return _rLoBlockDataManager.getRLoByteStream();
	}

	@Override
	public byte[] getRLoUserTextByteStream(){
		return _rLoBlockDataManager.getRLoUserTextByteStream(); 
	}

	@Override
	public List<StandardBlock> getStandardInputBlocks() {
		// The field is null until the constructor assigns it, and again after finalize; in that
		// case an empty list is returned.
		if(_standardInputsManager == null) {
			return Lists.newArrayList();
		}
		return _standardInputsManager.getStandardInputBlocks();
	}

	@Override
	public List<RLoBlock> getRLoBlocks() {
		if(_rLoBlockDataManager == null){
			return Lists.newArrayList();
		} else {
			return _rLoBlockDataManager.getRLoBlocks();
		}
	}

	@Override
	public boolean containsFieldbusModuleInputs() {
		boolean result = false;
		// True as soon as any input text of any fieldbus comms module is reported as used; false
		// when there are no such modules.
		List<HardwareModule2> moduleList = getTableManager().getHardwareModuleManager().getFieldbusCommsModules();   
		for(HardwareModule2 mod : moduleList) {
			List<String> inputTexts = mod.getInputsForHardware(true);
			for(String inputText : inputTexts) {
				if(usesIO(inputText)) {
					return true;
				}
			}
		}
		return result;
	}

	@Override
	public StandardInputList getStandardBlockDataManager() {
		return _standardInputsManager;
	}	

	@Override
	public RLoTable getRLoBlockDataManager() {
		return _rLoBlockDataManager;
	}

	@Override
    public
    List<TableBlock2>
    getListOfBlockTobeDeletedWhenRemovingRowsInPage(
            int page,
            int rowcount,
            List<TableBlock2> blocksToDeleteFromTable,
            List<TableBlock2> blocksToBeDeletedBySuperClass) {
		
		// Row positions are scanned from the last on the page down to the first. The range comes
		// from the table manager's block start indices in column 1 for this page and the previous
		// one.
		int inputLabelsStartYPos = getTableManager().getStartBlockIndexOnPage(page, 1) - 1;	
		TableBlock2 currBlock = null;
		List<TableBlock2> deletedBlocks = blocksToBeDeletedBySuperClass;
		int num = 0;
		int blockCount = 0;
		int numBlockListSize = deletedBlocks.size();
		int numRowsDeleted = 0;
		int columnCount = getTableManager().getColumnCountOfPage(page) + 1;
		boolean blockDeleted = false;
		int inputLabelsEndYPos = getTableManager().getStartBlockIndexOnPage(page-1, 1);

		//Iterate through block list, starting from the end of the page and going to the beginning of the page
		for(num = inputLabelsStartYPos; num >= inputLabelsEndYPos; num--) {
			blockDeleted = false;

			//Find associated blocks to delete and append to the end of the list
			for(blockCount = 0; blockCount < numBlockListSize; blockCount++) {
				currBlock = deletedBlocks.get(blockCount);
				// ConnectedBlock instances are skipped; only other blocks are matched to rows
				// here.
				if(currBlock instanceof ConnectedBlock) continue;
				int x = currBlock.getX();
				int y = currBlock.getY();

				// Column 0 uses six y slots per row: row num covers y from num*6 to num*6+5, so
				// row 3 covers 18 to 23.
				if(x == 0) {  //Checking if 1st column is empty
					if(y >= (num+1) * 6 - 6 && y < (num+1) * 6) {
						if(!checkIfBlockToBeRemovedIsAlreadyOnList(currBlock, blocksToDeleteFromTable)) {
							blocksToDeleteFromTable.add(currBlock);  
						}
						blockDeleted = true;
					}
				} else if(x == columnCount){  //Checking last column
					y = y - getTableManager().getStartBlockIndexOnPage(page - 1, x);
					if(y >= (num+1 - inputLabelsEndYPos) * 6 - 6 && y < (num+1 - inputLabelsEndYPos) * 6) {
						if(!checkIfBlockToBeRemovedIsAlreadyOnList(currBlock, blocksToDeleteFromTable)) {
							blocksToDeleteFromTable.add(currBlock);  
						}	
						blockDeleted = true;
					}
				} else { 
					y = y - getTableManager().getStartBlockIndexOnPage(page - 1, x);
					int yCorrected = num - inputLabelsEndYPos;
					// Other columns use one y per row, relative to the page start. Speed monitors
					// are matched with y + 1 and every other block with y itself.
					if(currBlock instanceof SpeedMonitorBlock) {  //Speed monitor blocks uses its start position, while the other use their end position
						if(y+1 == yCorrected) {
							if(!checkIfBlockToBeRemovedIsAlreadyOnList(currBlock, blocksToDeleteFromTable)) {
								blocksToDeleteFromTable.add(currBlock);  
							}	
							blockDeleted = true;
						}
					} else {
						if(y == yCorrected) {
							blocksToDeleteFromTable.add(currBlock);  
							blockDeleted = true;


							//Need to add the associated connection point block for the input label block
							if(currBlock instanceof InputLabelBlock) {
								// An input label also pulls its destination labels into the page
								// manager's deletion list.
								getTableManager().getPageManager().addCorrespondingLabelOutputBlocksToList(currBlock);
							}
						} 
					}
				}
			}

			// Only rows that contributed a block are counted. The method returns once rowcount
			// such rows are found, even if rows remain.
			if(blockDeleted) {
				numRowsDeleted++;
				if(numRowsDeleted == rowcount) {
					return blocksToDeleteFromTable;
				}
			}
		}
		return blocksToDeleteFromTable;
	}

	@Override
    public
    List<TableBlock2>
    getListOfBlockTobeDeletedWhenRemovingColsInPage(
            int page,
            int colNum,
            List<TableBlock2> blocksToDeleteFromTable,
            List<TableBlock2> blocksToBeDeletedBySuperClass) {
		TableBlock2 currBlock = null;
		List<TableBlock2> deletedBlocks = blocksToBeDeletedBySuperClass;
		int i = 0;
		int num = 0;
		int numBlockListSize = deletedBlocks.size();
		int numColsDeleted = 0;
		boolean blockDeleted = false;

		//Iterate through the columns, starting from the end of the page and going to the beginning of the page
		int startCol = getTableManager().getColumnCountOfPage(page);
		// Columns are scanned from column count - 1 down to 2. Example: 8 columns, colNum 2 and
		// blocks only in columns 7 and 5 return after column 5.
		for(num = startCol - 1; num > 1; num--) {
			blockDeleted = false;

			//Find associated blocks to delete and append to the end of the list
			for(i = 0; i < numBlockListSize; i++) {
				currBlock = deletedBlocks.get(i);
				int x = currBlock.getX();

				if(x == num) {	
					if(!checkIfBlockToBeRemovedIsAlreadyOnList(currBlock, blocksToDeleteFromTable)) { 
						blocksToDeleteFromTable.add(currBlock);  
					}	
					blockDeleted = true;
				} 
			}

			if(blockDeleted) {
				numColsDeleted++;
				if(numColsDeleted == colNum) {
					return blocksToDeleteFromTable;
				}
			}
		}
		return blocksToDeleteFromTable;
	}

	@Override
  protected boolean doStandardConsistencyCheck(){
		TableBlock2 currBlock;
		int listSize = 0;

		// True when any table block or any standard input block has standard input connections;
		// false otherwise, including when no standard input blocks exist.
		for(int i = 0; i < _blocks.size(); i++) {
			currBlock = _blocks.get(i);
			if((currBlock.getStandardInputConnectedBlocks() != null) && ((listSize = currBlock.getStandardInputConnectedBlocks().size()) > 0)) {
				return true;
			}
		}  

		List<StandardBlock> standardInputBlocks = getStandardInputBlocks(); 
		if(standardInputBlocks == null || standardInputBlocks.size() == 0) {
			return false;
		}

		for(StandardBlock inputBlock : standardInputBlocks) {
			if((inputBlock.getStandardInputConnectedBlocks() != null) && ((listSize = inputBlock.getStandardInputConnectedBlocks().size()) > 0)) {
				return true;
			}
		}  

		return false;
	}

	@Override
	public boolean checkStandardInputConsistency() {
		// Fieldbus output consistency is checked before the standard input blocks. The assert
		// raises AssertionError only when assertions are enabled; otherwise the failure is printed
		// and false returned.
		final boolean isConsistent = true;
		if(checkFieldbusOutputConsistency() != isConsistent) {
			System.out.println(this + ": returned a checkFieldbusOutputConsistency of false!");
			assert false;
			return !isConsistent;
		}
		if(checkStandardInputBlocksConsistency() != isConsistent) {
			System.out.println(this + ": returned a checkStandardInputBlocksConsistency of false!");
			assert false;
			return !isConsistent;
		}
		return isConsistent;
	}

	protected boolean checkStandardInputBlocksConsistency() {
		byte[] inputBS = null;
		final boolean isConsistent = true;
		byte currFlagFromStandardBlock = 0;
		List<StandardBlock> standardInputBlocks = getStandardInputBlocks();
		byte[] currFlagInput_byteArray = null;
		byte currFlagInput = 0;
		TableBlock2 sourceBlockFromStandardBlock = null;
		
		final boolean isMBXBaseModuleFamily = getTableManager().is_mBXBaseModuleFamily();

		// For each virtual connection of each standard input block, a table block input connected
		// to a standard input must be found. Its converted flag must equal the block's flag byte
		// [1], and its connection must have the same source, virtual block and connector. That
		// match must be the very same object.
		for(StandardBlock std : standardInputBlocks) {

			inputBS = std.getByteInput();
			currFlagFromStandardBlock = inputBS[1];    

			for(VirtualConnection mb : std.getStandardInputConnectedBlocks()) {
				boolean foundCorrespondingVirtual = false;
				sourceBlockFromStandardBlock = mb.getConnectedBlock();

				for(TableBlock2 blockInTB : _blocks) {

					// Input tags and input block elements are not checked.
					if(blockInTB.isInputTagElement() || blockInTB.isInputBlockElement()) continue;

					final int numInputs = blockInTB.getNumInputs();

					for(byte currInput = 0; currInput < numInputs; currInput++) {

						if(blockInTB.isConnectedToAStandardInput(currInput)) {

                            VirtualConnection virtual = blockInTB.getStandardInputConnectedBlockAtIndex(currInput);

                            currFlagInput_byteArray = blockInTB.getByteInput(currInput);
                            currFlagInput = currFlagInput_byteArray[1];


                            // The raw flag at byte [1] is replaced by convertInputIfNecessary,
                            // which receives the base module family flag and the standard block.
                            currFlagInput = blockInTB.convertInputIfNecessary(currFlagInput_byteArray, isMBXBaseModuleFamily, std);

                            // A connected input without a stored virtual connection fails the
                            // whole check.
                            if(virtual == null) {
                                System.out.println(this + ": returned a Standard Input consistency of false#10");
                                return !isConsistent;
                            }

                            if(currFlagInput == currFlagFromStandardBlock) {
                                //Compare sourcevirtual and sourcefrom mb
                                if((virtual.getConnectedBlock() == sourceBlockFromStandardBlock) && 
                                        (virtual.getVirtualBlock() == mb.getVirtualBlock()) &&
                                        (virtual.getConnectorNumber() == mb.getConnectorNumber())) {
                                    foundCorrespondingVirtual = true;
                                    if(virtual != mb) {
                                        logger.error(this + ": returned a Standard Input consistency of false#11");
                                        return !isConsistent;
                                    }
                                }
                            } 

						}
					}
				}

				// A connection with no table match is accepted only when it leads to a fieldbus
				// output, checked with the mBX or non-mBX layout according to the base module
				// family.
				if(!foundCorrespondingVirtual) {
					//Search if connected to fieldbusoutputcopyelement
					boolean found = isMBXBaseModuleFamily ? isVirtualBlockConnectedToFieldbusOutput_mBX(mb, inputBS) : isVirtualBlockConnectedToFieldbusOutput_non_mBX(mb, inputBS);	

					if(!found) {
						logger.error(this + ": returned a Standard Input consistency of false#17");
						return !isConsistent;
					}
				}
			}
		}

		return isConsistent;
	}

	protected boolean isVirtualBlockConnectedToFieldbusOutput_non_mBX(VirtualConnection mb, byte[] inputBS) {
		if(getTableManager().getHardwareModuleManager().getFieldbusCommsModules().isEmpty()) {
			return false;
		}

		// The configuration stream of the fieldbus comms module at position 0 supplies the flags
		// compared below.
		ModulePosition modPos = new ModulePosition((byte)0, ModuleCategory.FIELDBUS_COMMS);
		final byte[] configBS = getTableManager().getConfigDataForModuleAtPos(modPos).getConfigurationByteStream(true);

		//Text and drop equipment ID 
		HardwareConfigManager hwMgr = getTableManager().getHardwareModuleManager();
		byte[] fieldbusOutputBlocksBS = hwMgr.getFieldbusModuleOutputsTextBS();
		int numBytes = fieldbusOutputBlocksBS.length;
		
		int startPos_In = hwMgr.getFieldbusConfigDataMgr().getStartOfInputIndex(); //Start index of real input fields, after outputs
		// A start-of-input index of 24 is moved one byte further, the same adjustment made in
		// addBlockNegation and checkFieldbusOutputConsistency.
		if(startPos_In == 24) {
			startPos_In++;
		}

		TableBlock2 connectedBlock = mb.getConnectedBlock();
		byte[] connectedBlockOutput = connectedBlock.getByteOutput((byte)0);
		// Output text entries start with a 5-byte header: [i+1] output index, [i+2] x, [i+3..4] y.
		// The text then runs in 2-byte units until two 0xFF 0xFF pairs have been read.
		for(int i = 0; i < numBytes;) {
			byte xGrid = fieldbusOutputBlocksBS[i + 2];
			int yGrid = ByteStreamUtils.bytesToUnsignedShort(fieldbusOutputBlocksBS[i + 3], fieldbusOutputBlocksBS[i + 4]);
			// The flag compared with inputBS[1] is the configuration byte at startPos_In plus the
			// entry's output index.
			byte configFlag = configBS[startPos_In + fieldbusOutputBlocksBS[i + 1]];

			if(connectedBlock.getX() == xGrid && connectedBlock.getY() == yGrid && connectedBlockOutput[1] == fieldbusOutputBlocksBS[i + 1] && inputBS[1] == configFlag) {
				return true;
			}

			//Skip to the end of this text entry, marked by two 0xFF 0xFF pairs
			i += 5;
			int endOfTextMarker = 0;
			// Example: for an entry at 0 whose bytes 5-6 and 7-8 are both 0xFF 0xFF, i ends at 9,
			// the start of the next entry.
			for(; endOfTextMarker != 2 && i < fieldbusOutputBlocksBS.length; i += 2) {
				if(fieldbusOutputBlocksBS[i] == -1 && fieldbusOutputBlocksBS[i + 1] == -1) {
					endOfTextMarker++;
				}
			}
		}

		return false;
	}

	protected boolean isVirtualBlockConnectedToFieldbusOutput_mBX(VirtualConnection mb, byte[] inputBS) {
		for(HardwareModule2 mod : getTableManager().getHardwareModuleManager().getFieldbusCommsModules()) {	
			FieldbusConfiguration configMgr = ((ConfigurationManagerHolder)mod).getConfigurationManager();
			byte[] configBS;
			// Without a configuration manager, the module at fieldbus position 0 supplies the
			// stream.
			if(configMgr == null) {
				ModulePosition modPos = new ModulePosition((byte)0, ModuleCategory.FIELDBUS_COMMS);
				configBS = getTableManager().getConfigDataForModuleAtPos(modPos).getConfigurationByteStream(true);
			} else {
				configBS = configMgr.getConfigurationByteStream(true);
			}

			int numOutputs = configBS.length;

            byte[] fieldbusOutputBlocksBS = getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
            int numBytes = fieldbusOutputBlocksBS.length;

			//Outputs of FieldBus module config
			for(int i = 1; i < numOutputs; i += 2) {
				// Configuration pairs are read as (i, i+1), and the loop then adds 2, so pairs
				// start at 1, 4, 7 and so on. Both bytes must equal inputBS[0] and inputBS[1].
				byte configFirst = configBS[i++];
				byte configSecond = configBS[i];

				//Output of Fieldbusoutputcopymoduleinput
				for(int j = 0; j < numBytes;) {
					TableBlock2 connectedBlock = mb.getConnectedBlock();
					byte xGrid = fieldbusOutputBlocksBS[j + 2];
					int yGrid = ByteStreamUtils.bytesToUnsignedShort(fieldbusOutputBlocksBS[j + 3], fieldbusOutputBlocksBS[j + 4]);
					byte currFlag_Standard = fieldbusOutputBlocksBS[j + 1];
					byte[] connectedBlockOutput = connectedBlock.getByteOutput((byte)0);

					if(connectedBlock.getX() == xGrid && connectedBlock.getY() == yGrid && connectedBlockOutput[1] == currFlag_Standard
							&& inputBS[0] == configFirst && inputBS[1] == configSecond) {
						return true;
					}

					//Skip to the end of this text entry, marked by two 0xFF 0xFF pairs
					j += 5;
					int endOfTextMarker = 0;
					for(; endOfTextMarker != 2 && j < fieldbusOutputBlocksBS.length; j += 2) {
						if(fieldbusOutputBlocksBS[j] == -1 && fieldbusOutputBlocksBS[j + 1] == -1) {
							endOfTextMarker++;
						}
					}
				}
			}
		}

		return false;
	}

	protected boolean checkFieldbusOutputConsistency() {
		if(getTableManager().getHardwareModuleManager().getFieldbusCommsModules().isEmpty()) {
		    return true;
		}

		HardwareConfigManager hwMgr = getTableManager().getHardwareModuleManager();
		FieldbusConfiguration configMgr = hwMgr.getFieldbusConfigDataMgr();
		byte[] configBS = configMgr.getConfigurationByteStream(true);
		final int numOutputs = configBS.length; 
		int startPos_In = configMgr.getStartOfInputIndex(); //Start index of real input fields, after outputs

		if(startPos_In == 24) {
			startPos_In++;
		}

		//Text and drop equipment ID 
		byte[] fieldbusOutputBlocksBS = hwMgr.getFieldbusModuleOutputsTextBS();
		final int numBytes = fieldbusOutputBlocksBS.length;

		List<StandardBlock> inputStandardBlocks = getStandardInputBlocks();
		int numInputStandardBlocks = inputStandardBlocks.size();
 
		List<FieldbusCopyBlock2> fieldbusOutputBlocks = getFieldBusOutputBlocks();
		// Every configuration byte from startPos_In on, except 0x40, needs an output text entry
		// whose index equals its offset from startPos_In. For example, with startPos_In 25, byte
		// 27 needs index 2.
		for(int m = startPos_In; m < numOutputs; m++) {
			//Entries with a 0x40 value are skipped
			if(configBS[m] == 0x40) continue; 
			boolean singleMatchFound = false;

			for(int i = 0; i < numBytes;) {
				byte currXGrid = fieldbusOutputBlocksBS[i + 2];
				int currYGrid = ByteStreamUtils.bytesToUnsignedShort(fieldbusOutputBlocksBS[i + 3], fieldbusOutputBlocksBS[i + 4]);
				byte currInput = fieldbusOutputBlocksBS[i + 1];
				byte configFlag = configBS[startPos_In + currInput];

				if(currInput == m - startPos_In) {
					FieldbusCopyBlock2 targetFieldbusOutputBlock = (FieldbusCopyBlock2) findBlock(currXGrid, currYGrid, fieldbusOutputBlocks);

					// When the copy block at that cell takes a standard input, some standard input
					// block must hold a connection from that cell whose output flag equals the
					// index and whose flag byte [1] equals the configuration byte. An absent or
					// unconnected copy block counts as matched.
					if(targetFieldbusOutputBlock != null && targetFieldbusOutputBlock.isConnectedToAStandardInput((byte)0)) {
						for(int k = 0; k < numInputStandardBlocks; k++) {
							StandardBlock currMb = inputStandardBlocks.get(k);
							byte srcFlag = currMb.getByteInput()[1];  

							List<VirtualConnection> mbInputBlocks = currMb.getStandardInputConnectedBlocks();
							int numMBInputBlocks = mbInputBlocks.size();

							for(int l = 0; l < numMBInputBlocks; l++) {
								VirtualConnection mb = mbInputBlocks.get(l);
								int x = mb.getConnectedBlock().getX();
								int y = mb.getConnectedBlock().getY();
								if(currInput == mb.getConnectedBlock().getByteOutput((byte)0)[1] && currXGrid == x && currYGrid == y && configFlag == srcFlag) {
									singleMatchFound = true;
									l = numMBInputBlocks;
									k = numInputStandardBlocks;
								}
							}
						}
					} else {
						singleMatchFound = true;
					}
				}

				//Skip to the end of this text entry, marked by two 0xFF 0xFF pairs
				i += 5;
				int endOfTextMarker = 0;
				for(; endOfTextMarker != 2 && i < fieldbusOutputBlocksBS.length; i += 2) {
					if(fieldbusOutputBlocksBS[i] == -1 && fieldbusOutputBlocksBS[i + 1] == -1) {
						endOfTextMarker++;
					}
				}
			}

			if(!singleMatchFound) {
				assert false;
				System.out.println("BlockManager_v4_0_0:checkFieldbusOutputConsistency, Didn't find a match!!");
				return false;
			}
		}

		return true;
	}

	@Override
	public void removeVCBsWithFieldbusOutput(FieldbusCopyBlock2 toDelete) {	
		super.removeVCBsWithFieldbusOutput(toDelete);
		// The standard input manager drops its own connections to the deleted copy block after the
		// superclass has dropped its connections.
		_standardInputsManager.removeVCBsWithFieldbusOutput(toDelete);
	}

	@Override
	public boolean addStandardInputBlocks() {
		return _standardInputsManager.addStandardInputBlocksToBlocks();
	}

	@Override
	public boolean removeStandardInputBlocks() {
		return _standardInputsManager.removeStandardInputBlocks();
	}

	@Override
	public
	boolean updateBlock(TableBlock2 toAdd) {
		// A block that refuses the update leaves the table unchanged.
		if(!toAdd.canUpdateBlock(this)) {
			return false;
		}

		TableBlock2 oldDispVecBlock = findBlock(toAdd.getX(), toAdd.getY());

		boolean addedRemovedCorrectly = false;

		// Standard input and RLo blocks on either side are replaced by remove then add, with their
		// links captured first and rebuilt afterwards. All other blocks use the superclass update
		// and, on success, refresh their diagnostic word blocks.
		if((oldDispVecBlock instanceof StandardBlock) || (toAdd instanceof StandardBlock) || (oldDispVecBlock instanceof RLoBlock) || (toAdd instanceof RLoBlock)) {

			List<VirtualConnection> oldVirtualsFoundToDestComponent = oldDispVecBlock.getVirtualConnectedBlocks();
			List<InputLabelBlock> oldSourceComponentsStored = new ArrayList<>();

			for(VirtualConnection virtualConnection : oldVirtualsFoundToDestComponent) {
				// Every virtual connection of the old block is cast to InputLabelBlock, so only
				// input labels are expected there.
				oldSourceComponentsStored.add((InputLabelBlock)virtualConnection.getVirtualBlock());
			}

			List<VirtualConnection> oldRloVirtualsFoundToDestComponent = oldDispVecBlock.getRLoConnectedBlocks();
			List<VirtualConnection> oldRloVirtualsStored = new ArrayList<>();
			for(VirtualConnection virtualConnection : oldRloVirtualsFoundToDestComponent) {

				oldRloVirtualsStored.add(virtualConnection);
			}

			// The old block's next connections are read while the non-table blocks are added to
			// the table, and those blocks are removed again afterwards. A failure of either step
			// ends the update.
			if(!getTableManager().addNonTableBlocks()) {
				return false;
			}

			List<BlockConnection> otherBlocksConnected = oldDispVecBlock.getNextBlockConnected();
			

			if(!getTableManager().removeNonTableBlocks()) {
				System.out.println("Returning false from removeNonTableBlocks");
				return false;
			}

			List<VirtualConnection> oldSourceCopyModuleBlocksStored = new ArrayList<>();
			List<VirtualConnection> oldVirtualStandardVirtualBlocks = oldDispVecBlock.getStandardInputConnectedBlocks();
			for(VirtualConnection oldVirtual : oldVirtualStandardVirtualBlocks) {			
				oldSourceCopyModuleBlocksStored.add(oldVirtual);
			}		

			// Uses the static mode, so with its initial value 2 the removal runs no diagnostic
			// follow-up.
			addedRemovedCorrectly = removeSingleBlock(oldDispVecBlock, false, mode, false);

			if(addedRemovedCorrectly) {
				addedRemovedCorrectly = addBlock(toAdd);
			}

			boolean success = false;

			if(addedRemovedCorrectly) {

				// A failed reconnection returns false after the old block has been removed and the
				// new one added; nothing is rolled back.
				if(makeTheReconnectionsFromACopyModuleBlockInputSide(toAdd, otherBlocksConnected, oldRloVirtualsStored, oldSourceComponentsStored, oldSourceCopyModuleBlocksStored)) { 
					success = true;
				} else {
					return false;
				}
			}  

			return success;


		} else {
			boolean success = super.updateBlock(toAdd);

			if(success) {
				toAdd.updateAssociatedDiagWordBlocks(this);
			}
			return success;
		}
	}

	/**
	 * Rebuilds the new block's links in four steps and returns false at the first that fails
	 * validation, keeping links already made. First come label sources to output 0, then other
	 * next blocks unless a virtual connection already covers their connector, then RLo and
	 * standard input connections through updateVirtualConnectedBlocks.
	 */
	private boolean makeTheReconnectionsFromACopyModuleBlockInputSide(TableBlock2 toAdd, List<BlockConnection> otherBlocksConnected, List<VirtualConnection> oldRloVirtualsStored, List<InputLabelBlock> oldSourceComponentsStored, List<VirtualConnection> oldSourceCopyModuleBlocksStored) {
		TableBlock2 tempBlock = null;
		BlockConnection currBlockConnection = null;

		//Make the reconnections (avoid the addNegationBlock logics as if it's possible, they are supported anyway)
		for(InputLabelBlock currIOBase : oldSourceComponentsStored) {
			if(toAdd.validateConnection(currIOBase, (byte)0, (byte)0)) {
				toAdd.addConnection(currIOBase, (byte)0, (byte)0);
			} else {
				return false;
			}
		}

		for(int i = 0; i < otherBlocksConnected.size(); i++) {	
			boolean alreadyConnectedVirtualOrOutputCopyModuleElement = false;
			currBlockConnection = otherBlocksConnected.get(i);
			tempBlock = currBlockConnection.getTargetBlock();

			for(VirtualConnection currVirtual : tempBlock.getVirtualConnectedBlocks()) {
				if(currVirtual.getConnectorNumber() == currBlockConnection.getTargetBlockConnectorPos()) {
					alreadyConnectedVirtualOrOutputCopyModuleElement = true;
				} 
			}

			if(alreadyConnectedVirtualOrOutputCopyModuleElement) {
				continue;
			} else if (toAdd.validateConnection(tempBlock, currBlockConnection.getSourceBlockConnectorPos(), currBlockConnection.getTargetBlockConnectorPos())) {
				toAdd.addConnection(tempBlock, currBlockConnection.getSourceBlockConnectorPos(), currBlockConnection.getTargetBlockConnectorPos());
			} else {
				return false;
			} 
		}

		//Make the reconnections of the RLo connections
		if(updateVirtualConnectedBlocks(oldRloVirtualsStored, toAdd)) {
		} else {
			return false;
		}	

		//Make the reconnections of the standard input connections
		if(updateVirtualConnectedBlocks(oldSourceCopyModuleBlocksStored, toAdd)) {
		} else {
			return false;
		}

		return true;
	}

	/**
	 *  Update the Virtual Connected Blocks when existing RLoBlock elements
	 *  are updated by AddBlock (or other operation) on top of them
	 */
	protected boolean updateVirtualConnectedBlocks(List<VirtualConnection> oldSourceCopyModuleBlocksStored, TableBlock2 toAdd) {
		boolean alreadyConnectedVirtual;
		BlockConnection currBlockConnection;
		// For each stored connection, the current source is resolved. An input inverter is kept
		// and its downstream connector number is used; any other block is looked up again by x and
		// y, since the stored object may have been replaced.
		for(int i = 0; i < oldSourceCopyModuleBlocksStored.size(); i++) {
			alreadyConnectedVirtual = false;
			VirtualConnection currVirtualConnection = oldSourceCopyModuleBlocksStored.get(i);
			byte currInputConnectorNumber = currVirtualConnection.getConnectorNumber();
			TableBlock2 connectedBlock = currVirtualConnection.getConnectedBlock();

			if((connectedBlock instanceof NegationBlock) && (((NegationBlock)connectedBlock).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION)) {
				List<BlockConnection> nextBlocks = connectedBlock.getNextBlockConnected((byte)0);
				if(nextBlocks != null && nextBlocks.size() > 0) {
					currBlockConnection = nextBlocks.get(0);
					if(currBlockConnection != null) currInputConnectorNumber = currBlockConnection.getTargetBlockConnectorPos();
				}
				connectedBlock.getVirtualConnectedBlocks();

			} else {
				connectedBlock = findBlock(connectedBlock.getX(), connectedBlock.getY());
			}

			// Connectors already served by a destination label are skipped.
			for(VirtualConnection virtualConnection : connectedBlock.getVirtualConnectedBlocks()) {
				if(virtualConnection.getConnectorNumber() == currVirtualConnection.getConnectorNumber() && virtualConnection.getVirtualBlock() instanceof DestinationConnectionBlock) {
					alreadyConnectedVirtual = true;
				}
			}

			if(alreadyConnectedVirtual) {
				continue;
			} 

			TableBlock2 source = null;
			// Fieldbus copy blocks are used as stored; other sources are looked up by position
			// again.
			if(connectedBlock instanceof FieldbusCopyBlock2){
				source = connectedBlock;
			} else {
				source = findBlock(connectedBlock.getX(), connectedBlock.getY());
			}

			if(toAdd.validateConnection(source, (byte)0, currInputConnectorNumber)) {
				// Goes through this class's addConnection, so negation and copy-block routing
				// apply to the rebuilt link.
				addConnection(toAdd, source, (byte)0, currInputConnectorNumber);
			} else {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean addRLoBlocks() {
		return _rLoBlockDataManager.addRLoBlocksToBlocks();
	}

	@Override
	public boolean removeRLoBlocks() {
		return _rLoBlockDataManager.removeRLoBlocks();
	}

	@Override
	public boolean checkRLoConsistency() {
		// The detailed check runs only when some table block or RLo block has RLo connections;
		// with none, the method returns true.
		boolean hasRLoConnections = false;
		for(TableBlock2 block : _blocks) {
			List<VirtualConnection> rLoConnectedBlocks = block.getRLoConnectedBlocks();
			if(rLoConnectedBlocks != null && rLoConnectedBlocks.size() > 0) {
				hasRLoConnections = true;
				break;
			}
		}

		if(!hasRLoConnections) {
			List<RLoBlock> rLoBlocks = getRLoBlocks();
			if(rLoBlocks == null || rLoBlocks.size() == 0) {
				return true;
			}
			for(RLoBlock rLoBlock : rLoBlocks) {
				List<VirtualConnection> rLoConnectedBlocks = rLoBlock.getRLoConnectedBlocks();
				if(rLoConnectedBlocks != null && rLoConnectedBlocks.size() > 0) {
					hasRLoConnections = true;
					break;
				}
			}
		}

		if(hasRLoConnections && !checkRLoBlocksConsistency()) {
			System.out.println(this + ": returned a checkRLoBlocksConsistency of false!");
			assert false;
			return false;
		}
		return true;
	}

	protected boolean checkRLoBlocksConsistency() {
		if(!checkFieldbusOutputRLoConsistency_non_mBX()) {
			System.out.println(this + ": returned a checkFieldbusOutputRLoConsistency of false!");
			return false;
		}

		List<RLoBlock> rLoBlocks = getRLoBlocks();
		// Each RLo connection must be found, as the same object, on a connected table input whose
		// flag is RLO_0 or RLO_1, with equal connector, source and virtual block. Fieldbus copy
		// sources are exempt from the identity rule, and an unmatched connection passes only if it
		// leads to a fieldbus output.
		for(RLoBlock rLoBlock : rLoBlocks) {
			for(VirtualConnection rLoConnection : rLoBlock.getRLoConnectedBlocks()) {
				boolean foundMatchingConnection = false;
				TableBlock2 sourceBlock = rLoConnection.getConnectedBlock();
				int numBlocks = _blocks.size();
				boolean foundSameConnection = false;
				for(int i = 0; i < numBlocks; i++) {
					TableBlock2 block = _blocks.get(i);
					int numInputs = block.getNumInputs();
					for(byte currInput = 0; currInput < numInputs; currInput++) {
						if(block.isInputConnected(currInput)) {
							byte inputFlag = block.getByteInput(currInput)[1];
							if(inputFlag == RloType.RLO_1.getFlagValue() || inputFlag == RloType.RLO_0.getFlagValue()) {
								List<VirtualConnection> blockRLoConnections = block.getRLoConnectedBlocks();
								int numRLoConnections = blockRLoConnections.size();
								for(int j = 0; j < numRLoConnections; j++) {
									VirtualConnection blockRLoConnection = blockRLoConnections.get(j);
									if(blockRLoConnection.getConnectorNumber() == rLoConnection.getConnectorNumber()
											&& blockRLoConnection.getConnectedBlock() == sourceBlock
											&& blockRLoConnection.getVirtualBlock() == rLoConnection.getVirtualBlock()) {
										foundMatchingConnection = true;
										if(blockRLoConnection == rLoConnection) {
											foundSameConnection = true;
											j = numRLoConnections;
											currInput = (byte) numInputs;
											i = numBlocks;
										}
									}
								}
							}
						}
					}
				}

				if(!foundSameConnection && !(rLoConnection.getConnectedBlock() instanceof FieldbusCopyBlock2)) {
					System.out.println(this + ": returned a RLo consistency of false#11");
					return false;
				}

				if(!foundMatchingConnection && !isRLoVirtualBlockConnectedToFieldbusOutput(rLoConnection)) {
					System.out.println(this + ": returned a RLo consistency of false#17");
					return false;
				}
			}
		}

		return true;
	}

	protected boolean isRLoVirtualBlockConnectedToFieldbusOutput(VirtualConnection mb) {
		byte[] fieldbusOutputBlocksBS = getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
		int numBytes = fieldbusOutputBlocksBS.length;
		TableBlock2 connectedBlock = mb.getConnectedBlock();

		// Uses the same 5-byte header and 0xFF 0xFF pair skipping as the other text scans; only
		// the cell and the output flag are compared.
		for(int i = 0; i < numBytes;) {
			byte outputIndex = fieldbusOutputBlocksBS[i + 1];
			byte xGrid = fieldbusOutputBlocksBS[i + 2];
			int yGrid = ByteStreamUtils.bytesToUnsignedShort(fieldbusOutputBlocksBS[i + 3], fieldbusOutputBlocksBS[i + 4]);
			byte connectedFlag = connectedBlock.getByteOutput((byte)0)[1];

			if(connectedBlock.getX() == xGrid && connectedBlock.getY() == yGrid && connectedFlag == outputIndex) {
				return true;
			}

			//Skip to the end of this text entry, marked by two 0xFF 0xFF pairs
			i += 5;
			int endOfTextMarker = 0;
			for(; endOfTextMarker != 2 && i < fieldbusOutputBlocksBS.length; i += 2) {
				if(fieldbusOutputBlocksBS[i] == -1 && fieldbusOutputBlocksBS[i + 1] == -1) {
					endOfTextMarker++;
				}
			}
		}

		return false;
	}

	protected boolean checkFieldbusOutputRLoConsistency_non_mBX() {
		if(getTableManager().getHardwareModuleManager().getFieldbusCommsModules().isEmpty()) {
			return true;
		}

		ModulePosition modPos = new ModulePosition((byte)0, ModuleCategory.FIELDBUS_COMMS);
		byte[] configBS = getTableManager().getConfigDataForModuleAtPos(modPos).getConfigurationByteStream(true);
		int numConfigBytes = configBS.length;
		byte[] fieldbusOutputBlocksBS = getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
		int startPos_In = getTableManager().getHardwareModuleManager().getFieldbusConfigDataMgr().getStartOfInputIndex();
		int firstOutputIndex = 0;
		// With a start index of 24, outputs begin at config byte 1 and the input start moves one
		// byte further. Output config bytes of -1 or 1 need a matching text entry.
		if(startPos_In == 24) {
			startPos_In++;
			firstOutputIndex = 1;
		}

		int numBytes = fieldbusOutputBlocksBS.length;
		List<RLoBlock> rLoBlocks = getRLoBlocks();
		int numRLoBlocks = rLoBlocks.size();

		if(numConfigBytes > 0) {
			for(int m = firstOutputIndex; m < startPos_In; m++) {
				if(configBS[m] == -1 || configBS[m] == 1) {
					boolean matchFound = false;
					for(int i = 0; i < numBytes;) {
						byte xGrid = fieldbusOutputBlocksBS[i + 2];
						int yGrid = ByteStreamUtils.bytesToUnsignedShort(fieldbusOutputBlocksBS[i + 3], fieldbusOutputBlocksBS[i + 4]);
						byte outputIndex = fieldbusOutputBlocksBS[i + 1];

						if(outputIndex == m - firstOutputIndex) {
							// If a block exists at the entry's cell, an RLo connection from that
							// cell with the same output flag must exist; otherwise the entry
							// counts as matched.
							if((FieldbusCopyBlock2) findBlock(xGrid, yGrid) != null) {
								for(int k = 0; k < numRLoBlocks; k++) {
									List<VirtualConnection> rLoConnectedBlocks = rLoBlocks.get(k).getRLoConnectedBlocks();
									int numRLoConnections = rLoConnectedBlocks.size();
									for(int l = 0; l < numRLoConnections; l++) {
										VirtualConnection mb = rLoConnectedBlocks.get(l);
										int x = mb.getConnectedBlock().getX();
										int y = mb.getConnectedBlock().getY();
										if(outputIndex == mb.getConnectedBlock().getByteOutput((byte)0)[1] && xGrid == x && yGrid == y) {
											matchFound = true;
											l = numRLoConnections;
											k = numRLoBlocks;
										}
									}
								}
							} else {
								matchFound = true;
							}
						}

						//Skip to the end of this text entry, marked by two 0xFF 0xFF pairs
						i += 5;
						int endOfTextMarker = 0;
						for(; endOfTextMarker != 2 && i < fieldbusOutputBlocksBS.length; i += 2) {
							if(fieldbusOutputBlocksBS[i] == -1 && fieldbusOutputBlocksBS[i + 1] == -1) {
								endOfTextMarker++;
							}
						}
					}

					if(!matchFound) {
						System.out.println("Didn't find a match!!");
						return false;
					}
				}
			}
		}

		return true;
	}

	protected boolean checkFieldbusOutputRLoConsistency_mBX() {
		List<HardwareModule2> fieldbusCommModules = getTableManager().getHardwareModuleManager().getFieldbusCommsModules();
		if(fieldbusCommModules.isEmpty()) {
			return true;
		}

		for(HardwareModule2 mod : fieldbusCommModules) {
			byte[] configBS = null;
			// A module without a configuration manager falls back to the stream of the fieldbus
			// module at position 0. If that position has no data, the check passes.
			if((mod instanceof ConfigurationManagerHolder) && ((ConfigurationManagerHolder)mod).getConfigurationManager() != null) {
				configBS = ((ConfigurationManagerHolder)mod).getConfigurationManager().getConfigurationByteStream(true);
			}

			if(configBS == null) {
				ModulePosition modPos = new ModulePosition((byte)0, ModuleCategory.FIELDBUS_COMMS);
				ModuleConfigurationStore configData = getTableManager().getConfigDataForModuleAtPos(modPos);
				if(configData == null) {
					return true;
				}
				configBS = configData.getConfigurationByteStream(true);
			}

			int numConfigBytes = configBS.length;
			byte[] fieldbusOutputBlocksBS = getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
			int numBytes = fieldbusOutputBlocksBS.length;
			List<RLoBlock> rLoBlocks = getRLoBlocks();
			int numRLoBlocks = rLoBlocks.size();

			if(numConfigBytes > 0) {
				// Config bytes are read in triples: an index, a byte that must be -48, and an
				// RLO_0 or RLO_1 flag. m advances by three per record whether or not it qualifies,
				// so the record at 0 uses bytes 0 to 2 and the next starts at 3.
				for(int m = 0; m < numConfigBytes; m++) {
					byte configOutputIndex = configBS[m++];
					if(configBS[m++] == -48 && (configBS[m] == RloType.RLO_0.getFlagValue() || configBS[m] == RloType.RLO_1.getFlagValue())) {
						boolean matchFound = false;
						for(int i = 0; i < numBytes;) {
							byte xGrid = fieldbusOutputBlocksBS[i + 2];
							int yGrid = ByteStreamUtils.bytesToUnsignedShort(fieldbusOutputBlocksBS[i + 3], fieldbusOutputBlocksBS[i + 4]);
							byte outputIndex = fieldbusOutputBlocksBS[i + 1];

							if(outputIndex == configOutputIndex) {
								if((FieldbusCopyBlock2) findBlock(xGrid, yGrid) != null) {
									for(int k = 0; k < numRLoBlocks; k++) {
										List<VirtualConnection> rLoConnectedBlocks = rLoBlocks.get(k).getRLoConnectedBlocks();
										int numRLoConnections = rLoConnectedBlocks.size();
										for(int l = 0; l < numRLoConnections; l++) {
											VirtualConnection mb = rLoConnectedBlocks.get(l);
											int x = mb.getConnectedBlock().getX();
											int y = mb.getConnectedBlock().getY();
											if(outputIndex == mb.getConnectedBlock().getByteOutput((byte)0)[1] && xGrid == x && yGrid == y) {
												matchFound = true;
												l = numRLoConnections;
												k = numRLoBlocks;
											}
										}
									}
								} else {
									matchFound = true;
								}
							}

							//Skip to the end of this text entry, marked by two 0xFF 0xFF pairs
							i += 5;
							int endOfTextMarker = 0;
							for(; endOfTextMarker != 2 && i < fieldbusOutputBlocksBS.length; i += 2) {
								if(fieldbusOutputBlocksBS[i] == -1 && fieldbusOutputBlocksBS[i + 1] == -1) {
									endOfTextMarker++;
								}
							}
						}

						if(!matchFound) {
							System.out.println("Didn't find a match!! v9.0.0 mBX");
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	@Override
	public void reduceIOsFromRemoval(ModulePosition removedPosition) {
		super.reduceIOsFromRemoval(removedPosition);
		// The standard input manager trims its IOs after the superclass has done so.
		_standardInputsManager.reduceIOsFromRemoval(removedPosition);
	}

	@Override
	public boolean canResetInputWithConnectorNumber(TableBlock2 fakeBlock, TableBlock2 fakeBlock2, byte toValidate, byte inputVerifier) {
		// A block cannot be reset against itself; otherwise the answer comes from whether
		// fakeBlock2 is connected to the flag.
		if(fakeBlock == fakeBlock2) {
			return false;
		}

		return fakeBlock2.isConnectedToFlag(toValidate, inputVerifier);
	}


	@Override
	public byte getNumBytesForDistancePerRotation() {
		return 8;
	}

	@Override
	public int setDistancePerRotation(int i, short distance, byte[] result) {
		// Writes distance as two bytes, high byte first: 0x1234 becomes 0x12 then 0x34, and i is
		// returned advanced by 2.
		byte b = (byte) (distance & 0x00FF);
		result[i++] = (byte) ((distance & 0x0000FF00) >> 8);
		result[i++] = b;
		return i;
	}

	@Override
	public short getDistancePerRotation(int index, byte[] formulaBS) {
		// Narrowing to short makes values above 32767 negative; for example, 65534 becomes -2.
		return (short) ByteStreamUtils.bytesToUnsignedShort(formulaBS[index], formulaBS[index + 1]);
	}

	@Override
	public boolean isInputTagFree(int freeInput) {
		if(!super.isInputTagFree(freeInput)) {
			return false; 
		} else {
			// A tag position also counts as taken when column 0 holds a block at y equal to
			// freeInput.
			TableBlock2 potentialBlockWithHigherInputID = findBlock(0, freeInput);

			if(potentialBlockWithHigherInputID == null) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public int populateFormulaData(SpeedMonitorBlock absSpeedMon, byte[] intermediateRead, int i) {
		//Axis type - 1 byte
		byte axisType = intermediateRead[i];
		i++;

		absSpeedMon.setAxisType(axisType);
		// Record layout from i: axis type (1 byte), then, unless the type is 2, gear (8), distance
		// per revolution (8, axis type 0 only), pulses per revolution (4) and tolerance (1). The
		// returned index advances by 1 for type 2, by 22 for type 0 and by 14 otherwise.
		if(axisType == 2) {
			return i; 
		}

		//Gear - 8 bytes
		final byte[] gearBS = new byte[8];
		for(int j = 0; j < gearBS.length; j++) {
			gearBS[j] = intermediateRead[i];
			i++;
		}
		
		//Distance per revolution - 8 bytes, only for axis type 0
		final byte[] distanceBS = new byte[8];                  					
		if(axisType == 0) {
			for(int j = 0; j < distanceBS.length; j++) {
				distanceBS[j] = intermediateRead[i];
				i++;
			}
		}

		double gear = ByteConverter.bytesToDouble(gearBS);

		// Axis types other than 0 keep the distance at 0.
		double distance = 0;
		if(axisType == 0) {
			distance = ByteConverter.bytesToDouble(distanceBS);
		}

		//Pulses per revolution - 4 bytes
		int pulsePerRevolution = ByteConverter.bytesToInt(new byte[]{intermediateRead[i], intermediateRead[i + 1], intermediateRead[i + 2], intermediateRead[i + 3]});
		i += 4;

		//Tolerance - 1 byte
		byte tolerance = intermediateRead[i];
		i++;

		//Set the respective values
		absSpeedMon.setGear(gear);
		absSpeedMon.setDistancePerRotation(distance);
		absSpeedMon.setPulsesPerRotation(pulsePerRevolution);
		absSpeedMon.setTolerance(tolerance);

		return i;
	}

	@Override
	protected
	byte[] getFormulaByteStream(SpeedMonitorBlock toGenerate) {
		// A negative hardware position yields no formula bytes.
		if(toGenerate.getHWPositionWrappper().getPosition() < 0) return ByteStreamUtils.EMPTY_BYTES;


		byte axisType = toGenerate.getAxisType();
		// Size is 3 header bytes plus, unless the axis type is 2, 8 gear bytes, 8 distance bytes
		// for type 0 (getNumBytesForDistancePerRotation), 4 pulse bytes and 1 tolerance byte. That
		// gives 24 for type 0, 16 for other types and 3 for type 2.
		int size = 3;

		if(axisType != 2) {
			size += 8;
			if(axisType == 0) {
				size += getNumBytesForDistancePerRotation();
			}
			size += 4;
			size += 1;
		}

		final byte[] intermediateBS = new byte[size];
		for(int i = 0; i < intermediateBS.length; i++) {
			// Header bytes are hardware position plus 2, axis, and axis type. The loop body fills
			// the whole array in its first pass, after which i has reached the length.
			intermediateBS[i] = (byte) (toGenerate.getHWPositionWrappper().getPosition() + 0x02);
			i++;
			intermediateBS[i] = toGenerate.getAxis();
			i++;
			intermediateBS[i] = axisType;
			i++;

			if(axisType == 2) {
				return intermediateBS;
			}

			final byte[] gearBS = ByteConverter.doubleToBytes(toGenerate.getGear(), false);

			for(int j = 0; j < 8; j++) {
				intermediateBS[i] = gearBS[j];
				i++;
			}

			byte[] tempDoubleBS = ByteConverter.doubleToBytes(toGenerate.getDistancePerRotation(), false);

			if(axisType == 0) {
				for(int j = 0; j < 8; j++) {
					intermediateBS[i] = tempDoubleBS[j];
					i++;
				}
			}

			final byte[] pulseBS = ByteConverter.intToBytes(toGenerate.getPulsesPerRotation());
			final byte tolerance = toGenerate.getTolerance();

			intermediateBS[i] = pulseBS[0]; 
			i++;
			intermediateBS[i] = pulseBS[1]; 
			i++;
			intermediateBS[i] = pulseBS[2]; 
			i++;
			intermediateBS[i] = pulseBS[3]; 
			i++;
			intermediateBS[i] = tolerance;
		}

		return intermediateBS;
	}

	private
	List<ConnectedBlock> getListOfNegationBlocks() {
		// Collects every ConnectedBlock in the table, not only NegationBlock instances.
		List<ConnectedBlock> listOfNegationBlocks = new ArrayList<>();

        for (TableBlock2 block : _blocks) {
            if (block instanceof ConnectedBlock) {
                listOfNegationBlocks.add((ConnectedBlock) block);
            }
        }

		return listOfNegationBlocks;
	}
	
	@Override
	public int getNewTableByteStreamLength() {

			List<BlocksRemovedInfo> pageNumbersAndBlockSize = getTableManager().getPagePropertiesInfoList();
			BlocksRemovedInfo currBlocksRemovedInfo = null;
			int blocksRemovedSize = 0;
			int currDiff = 0;

			// With no page property list, the method returns 0.
			if(pageNumbersAndBlockSize == null) {
				return 0;
			}

			int blocksByteStreamLength = getBlockByteStream().length;
			
			Iterator<BlocksRemovedInfo> itr = pageNumbersAndBlockSize.iterator();
			while(itr.hasNext()) {			
				currBlocksRemovedInfo = itr.next();
				List<TableBlock2> blocksRemoved = currBlocksRemovedInfo.getBlocksToBeRemoved();

				for(TableBlock2 currBlock : blocksRemoved) {
					// Only blocks still in the table are subtracted. Each costs its physical input
					// size plus output size plus 1 ID byte, so a block with 3 inputs and 2 outputs
					// costs 6 bytes.
					for(TableBlock2 match : _blocks) {
						if(match.equals(currBlock)) {
							BlockStream blockGenerator = currBlock.getBlockForBSGenerator();
							blocksRemovedSize += blockGenerator.getPhysicalInputSize() + blockGenerator.getPhysicalOutputSize() + 1; //ID length
							break;		

						}
					}
				}
			}

			currDiff = blocksByteStreamLength - blocksRemovedSize;
			return currDiff;
	}

	@Override
	public
	void sortLabelByteStream(byte[][] labelBS) {
		// Null or empty arrays are left as they are. Every row is assumed to be as long as the
		// first.
		if(labelBS == null || labelBS.length == 0) {
			return;
		}

		// Three bubble sorts order the records: by target x (byte 5), then by target y (bytes 6-7,
		// unsigned) within equal x, then by connector (byte 8) within equal x and y. Later passes
		// only swap neighbours whose earlier keys are equal, so the earlier orderings survive.
		boolean done = false;
		byte[] origBSBlock = new byte[labelBS[0].length];

		int distanceToSort1 = 5;
		int distanceToSort2 = 6;
		int distanceToSort3 = 7;
		int distanceToSort4 = 8;

		//Bubble sort
		while(!done) {
			done = true;
			for(int i = 0; i < labelBS.length - 1; i++) {
				//For increasing order
				if(labelBS[i][distanceToSort1] > labelBS[i+1][distanceToSort1]) { 
					done = false;

					for(int j = 0; j < labelBS[i].length; j++) {
						origBSBlock[j] = labelBS[i][j];
						labelBS[i][j] = labelBS[i+1][j];
						labelBS[i+1][j] = origBSBlock[j];
					}
				} 
			}
		}
		
		done = false;

		//Bubble sort
		while(!done) {
			done = true;
			for(int i = 0; i < labelBS.length - 1; i++) {
				//For increasing order of y within the same x
				int curr1 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i][distanceToSort2], labelBS[i][distanceToSort3]);
				int curr2 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i+1][distanceToSort2], labelBS[i+1][distanceToSort3]);

				if(labelBS[i][distanceToSort1] == labelBS[i+1][distanceToSort1]) {
					if(curr1 > curr2) { 
						done = false;

						for(int j = 0; j < labelBS[i].length; j++) {
							origBSBlock[j] = labelBS[i][j];
							labelBS[i][j] = labelBS[i+1][j];
							labelBS[i+1][j] = origBSBlock[j];
						}
					}	
				}
			}
		}
		
		done = false;

		//Bubble sort
		while(!done) {
			done = true;
			for(int i = 0; i < labelBS.length - 1; i++) {
				//For increasing order of the connector number within the same xy
				int curr1 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i][distanceToSort2], labelBS[i][distanceToSort3]);
				int curr2 = ByteStreamUtils.bytesToUnsignedShort(labelBS[i+1][distanceToSort2], labelBS[i+1][distanceToSort3]);

				if(labelBS[i][distanceToSort1] == labelBS[i+1][distanceToSort1]) {
					if(curr1 == curr2) {
						if(labelBS[i][distanceToSort4] > labelBS[i+1][distanceToSort4]) {
							done = false;
	
							for(int j = 0; j < labelBS[i].length; j++) {
								origBSBlock[j] = labelBS[i][j];
								labelBS[i][j] = labelBS[i+1][j];
								labelBS[i+1][j] = origBSBlock[j];
							}	
						}
					}
				}
			}
		}
	}	

	@Override
	public
	byte[] getLabelByteStreamForExport() {
		// Export uses the same label stream that getLabelByteStream returns.
		return getLabelByteStream();
	}


	@Override
	public boolean hasFlagOnlyLimit() {
		return true;
	}

	@Override
	public int getNumFreeInputTagsForYPos(int xposition, int yposition) {
		//Need to know the page number yposition falls in
		int page = getTableManager().getPageNumber(xposition, yposition);
		// Counts free input tags over the page's rows, six positions per row from the page start;
		// 4 rows check 24 positions.
		int rowcount = getTableManager().getRowCountOfPage(page);
		int startPos = getTableManager().getStartBlockIndexOnPage(page, 0);
		int maxPos = startPos + 6 * rowcount;
		int numBlocksFound = 0;
		for(int i = startPos; i < maxPos; i++) {
			if(isInputTagFree(i)) {
				numBlocksFound++;
			}
		}

		return numBlocksFound;
	}

	@Override
	protected void finalize() throws Throwable{
        // Drops the references to both helper managers; the finally block makes sure the
        // superclass finalizer still runs.
        try{
            _standardInputsManager = null;
            _rLoBlockDataManager = null;
        } finally{
            super.finalize();
        }
	}

	@Override
	public boolean isFieldbusOutputConnectedToFieldbusInput(byte fieldbusInput) {
		// Searches a new list holding the table blocks plus the non-table blocks, so _blocks
		// itself is not extended.
		List<TableBlock2> blockListToCheck = Lists.newArrayList(_blocks);
		blockListToCheck.addAll(getNonTableBlocks());
		boolean isFieldbusModulePresent = false;
		for(TableBlock2 tableBlockFromList : blockListToCheck) {
			if(tableBlockFromList instanceof FieldbusCopyBlock) {
				FieldbusCopyBlock fieldbusBlock = (FieldbusCopyBlock)tableBlockFromList;
				// Matches on the copy block's input flag byte [1].
				if(fieldbusBlock.getByteInput()[1] == fieldbusInput) {
					isFieldbusModulePresent = true;
					break;
				}
			}
		}  

		return isFieldbusModulePresent;
	}

	@Override
	public boolean areRLOCopyModulesSupported(boolean isBlockbySecurityReducer_v1) {
		// True when the flag is set; otherwise the result depends on whether the table supports
		// mB1 or device programs.
		boolean isSupported = true;
		if(isSupported) {
			if(!isBlockbySecurityReducer_v1) {
				isSupported = getTableManager().supportsmB1OrDevicePrograms();
			} 
		}
		return isSupported;
	}
	
	@Override
    public int getMaxNumDiagIDs() {
        // Sets the ID range checked in verifyDiagnosticStatusesWithBlocksAndUsedModuleIDs.
        return 100;
    }


	public static void logBytes(byte... bytes) {
		// Logs only at debug level, and only when the call stack contains test_ or controller and
		// contains neither mergeLabel nor generateBlockForBS.
		if (logger.isDebugEnabled()) {
			if (!MPNOZUtil.callStackContainsAny("test_", "controller") || MPNOZUtil.callStackContainsAny("mergeLabel", "generateBlockForBS")) return;

			logger.debug("" + ByteStreamUtils.toHexString(bytes) + MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
		}
	}

	@Override
	public void replaceLogicNegationBlocksWithLogicAndGUIBlocks() {
		// Each AND/OR block with visible negation is replaced through updateBlock by a copy whose
		// negation is HIDDEN. updateBlock finds the old block again by its cell each time.
		List<NegatableLogicBlock> replacingOrNegationBlocks = getANDorORWithNegationBlocks();
		NegatableLogicBlock negationLogicBlock = null;
		NegatableLogicBlock currNegationLogicBlock = null;

		//Replace the OR/AND negation logic blocks with OR/AND blocks with hidden negation
		for(int i = 0; i < replacingOrNegationBlocks.size(); i++) {
			currNegationLogicBlock = replacingOrNegationBlocks.get(i);
			negationLogicBlock = new NegatableLogicBlock(currNegationLogicBlock);
			negationLogicBlock.setNegationType(ElementVisibility.HIDDEN);
			updateBlock(negationLogicBlock);
		}

	}
    @SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
		// The cast to the type variable is erased at run time, so the original throwable is thrown
		// unchanged even when it is checked. The RuntimeException return type only lets callers
		// write throw sneakyRethrow(e).
		throw (T) t;
	}

}
