package com.dravera.ie.mpnoz.core.project.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.exceptions.SpecificException;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.paste.BlockMover;
import com.dravera.ie.mpnoz.paste.BlockMoverFactory;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class BlockManager extends TableManagedBase implements BlockWorkspace {
	private static final Logger LOG9 = LoggerFactory
			.getLogger(BlockManager.class);

	protected static final String inconsistentDataMessage = MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_1")
			+ "\n"
			+ MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_2");

	static final int MAX_COUNT = 10000;
			
	/* List of all blocks */
	protected List<TableBlock2> _blocks;

	
	/**
	 * Moves label blocks on currentPage one row up when they lie at or below currentY, with both Y
	 * values taken relative to their column's start index on that page. Page numbers are 1-based,
	 * so page-1 is passed. For example, with start indices of 0 and currentY 4, labels at Y 5 or
	 * more move to Y-1. It always returns true.
	 */
	private boolean updateLabelBlockYvaluesOnPage(int currentPage, int currentY){
		Object o = null;
		int i2 = 0;
		int numberLabelBlocks = _labelBlocks.size();
		int i3 = 0;
		int i4 = 0;
		int i5 = 0;
		int i6 = 0;
		int i7 = 0;
		int i8 = 0;
		int i9 = 0;
		for (int i=0; i < numberLabelBlocks; i++){
			TableBlock2 labelBlock = (TableBlock2) _labelBlocks.get(i);
			//Only update labels on the page on the current Y value and upwards
			int labelBlockPage = labelBlock.getPageNumber();
			int labelBlockX = labelBlock.getX();
			int labelBlockY = labelBlock.getY();
			if (labelBlockPage == currentPage) {
				if (((currentY+1)-getTableManager().getStartBlockIndexOnPage(labelBlockPage-1, 1))<=(labelBlockY-getTableManager().getStartBlockIndexOnPage(labelBlockPage-1, labelBlockX))){
				labelBlock.setY(labelBlockY-1);
				_labelBlocks.set(i, (AbstractLabelBlock)labelBlock);}}
		}
		return true;
	}	
	
	@Override
	public boolean updateRemainingLabelBlocksYvalues(int page, int y, int x) {
		Object o = null;
		int j3 = 0;
		int k3 = _labelBlocks.size();
		int l3 = 0;
		int i4 = 0;
		int j4 = 0;
		int k4 = 0;
		//loop through all the label blocks on the pages after the given page
		for (int i = 0; i < k3; i++) {
			TableBlock2 labelBlock = (TableBlock2) _labelBlocks.get(i);
			if (labelBlock.getPageNumber() > page) {
			int j = labelBlock.getY();
			int lx = labelBlock.getX();
			int k = 0;
				if (lx == x) {
					k = j + y * 6;
				} else if (lx > x) {
					k = j;
				}else if (lx == 0){
					k = j + y * 6;
				} else {
					k = j + y;
				}
			labelBlock.setPosition((byte)lx, k, true);
			_labelBlocks.set(i, (AbstractLabelBlock)labelBlock);
			}
		}
		return true;
	}	

	public boolean removeNegation() {
		return true;
	}
	
	private boolean isLabelList(List<? extends TableBlock2> labels) {
		for (TableBlock2 abstractlabelblock : labels) {
			if (!(abstractlabelblock instanceof AbstractLabelBlock)) {
				return false;
			}
		}
		return true;
	}

	static final BlockMover blockMover = BlockMoverFactory
			.getMoveManager();

	/* Separate List for InputLabel and OutputElement objects */
	protected List<AbstractLabelBlock> _labelBlocks;

	/* Block Sorting facility */
	protected static final BlockSorter<AbstractLabelBlock> labelSorter = new BlockSorter<AbstractLabelBlock>();

	/*
	 * Each connection point line is 8 bytes: element type, connection point ID,
	 * label x, label y, connected block x, connected block y (2 bytes),
	 * connector number.
	 */
	public void parseLabels(byte abyte0[]) {
		// All validation passes run over the whole stream before any label is built or any ID is
		// locked, so a rejected stream leaves _labelBlocks and the ID pools unchanged. An empty
		// array passes every check and only the sort runs.
		try {
		// A multiple of 8 keeps every i+7 index in bounds.
		if(abyte0.length%8!=0){
			System.out.println("Failed check1");
			LOG9.error(MarkerFactory.getMarker("PILZ_FATAL"), "LabelByteStream length is NOT a multiple of 8 bytes, parse Labels failed");
			throw new SpecificException(inconsistentDataMessage);
		}
		for (int i = 0; i < abyte0.length; i += 8)
			if (abyte0[i] != -116 && abyte0[i] != -115){
				System.out.println("Failed check2");
				LOG9.error(MarkerFactory.getMarker("FATAL"), "Neither a destination connection point element nor a source connection point element exists at labelbytestream counter " + Integer.toString(i));throw new SpecificException(inconsistentDataMessage);}
		for (int i = 0; i < abyte0.length; i += 8) {
			byte byte0 = abyte0[i + 2];
			byte byte1 = abyte0[i + 3];
			// A label's own cell (bytes 2 and 3) must not already hold a normal block.
			TableBlock2 tableBlock2 = findBlock(byte0, byte1);
			if (tableBlock2 != null){
				System.out.println("Failed check 5");
				LOG9.error(MarkerFactory.getMarker("FATAL"), "A normal element already exists at a grid location given in a connection point line");throw new SpecificException(inconsistentDataMessage);}
			// Compares line i with every line at the same label cell, including itself. Any
			// destination line sharing the cell must carry the same ID in byte 1.
			for (int j = 0; j < abyte0.length; j += 8) {
				int k = 0;
				if (abyte0[j + 2] != byte0 || byte1 != abyte0[j + 3])
					continue;
				if (abyte0[i] == -115 && abyte0[j] == -116){
					System.out.println("Failed check6");
					LOG9.error(MarkerFactory.getMarker("FATAL"), "A source connection point element shares the same grid position as a destination connection point element");throw new SpecificException(inconsistentDataMessage);}
				if (abyte0[j] != -115)
					continue;
				if (abyte0[j + 1] != abyte0[i + 1]){
					System.out.println("Failed check7");
					LOG9.error(MarkerFactory.getMarker("FATAL"), "A destination connection point line with a different ID shares the same xy as another destination connection point element");throw new SpecificException(inconsistentDataMessage);}
				boolean flag = true;
				// Byte-by-byte comparison of the whole line; setting i1 to 8 ends it at the first
				// difference.
				for (int i1 = 0; i1 < 8; i1++)
					if (abyte0[i + i1] != abyte0[j + i1]) {
						flag = false;
						i1 = 8;
					}

				if (flag) {
					k++;
					if (k > 1){
						System.out.println("Failed check8");
						LOG9.error(MarkerFactory.getMarker("FATAL"), "Same destination connection point line mentioned more than once in the code");throw new SpecificException(inconsistentDataMessage);}
				}
			}

		}

		
		for (int i = 0; i < abyte0.length; i += 8) {
			byte byte2 = abyte0[i + 4];
			int l = ByteStreamUtils
					.combineBytes(abyte0[i + 5], abyte0[i + 6]);
			byte byte5 = abyte0[i + 7];
			// A target of x -1 with combined y 255 marks a line with no connected block, and it is
			// not checked.
			if (byte2 != -1||l != 255){
				TableBlock2 tableBlock2 = findBlock(byte2, l);
					if (tableBlock2 == null){
						System.out.println("Failed check9");
						LOG9.error(MarkerFactory.getMarker("FATAL"), "A connection point line references a grid location where no element exists");throw new SpecificException(inconsistentDataMessage);}
					if (abyte0[i] == -116) {
						// Byte 7 must be below the target's output count on source lines and below
						// its input count on destination lines. A target with 2 outputs accepts
						// connectors 0 and 1.
						if (byte5 >= tableBlock2.getNumOutputs()){
							System.out.println("Failed check10");
							LOG9.error(MarkerFactory.getMarker("FATAL"), "A connector number( " + Integer.toString(byte5) + " ) has a lesser amount of outputs than the connector number (element " + tableBlock2 + " Output amount: " + Integer.toString(tableBlock2.getNumOutputs()) + ") referenced by it in a connection point line");throw new SpecificException(inconsistentDataMessage);}
					} else if (byte5 >= tableBlock2.getNumInputs()){
						System.out.println("Failed check11");
						LOG9.error(MarkerFactory.getMarker("FATAL"), "A connector number( " + Integer.toString(byte5) + " ) has a lesser amount of inputs than the connector number (element " + tableBlock2 + " Input amount: " + Integer.toString(tableBlock2.getNumInputs()) + ") referenced by it in a connection point line");throw new SpecificException(inconsistentDataMessage);}}
		}


		InputLabelBlock inputLabelBlock = null;
		// Source lines are built first, so every InputLabelBlock exists before destination lines
		// search for one by ID.
		for (int i = 0; i < abyte0.length; i += 8) {
			byte byte1 = abyte0[i];
			// Masking reads the ID as unsigned 0..255, so a byte of -1 gives 255.
			int j = abyte0[i + 1] & 0xff;
			byte byte3 = abyte0[i + 2];
			byte byte6 = abyte0[i + 3];
			byte byte8 = abyte0[i + 4];
			int j1 = ByteStreamUtils
					.combineBytes(abyte0[i + 5],
							abyte0[i + 6]);
			TableBlock2 tableBlock2 = findBlock(byte8, j1);
			byte byte10 = abyte0[i + 7];
			
			if (byte1 == -116) {

				inputLabelBlock = InputLabelBlock
						.newBuilder(
								SafetyBlockType.CONNECTION_POINT_INPUT_ELEMENT,
								j, byte3, byte6).build();
				inputLabelBlock.setBlockManager(this);
				//Records the allocated connection point ID for a "Get Input" element
				getConnectionPointIdPool().lockId(j);
				getConnectionPointIdObjectForId(j).addAssociatedLabelsWithUniqueIdToList(inputLabelBlock);
				
				if (tableBlock2 != null){
					if (tableBlock2 instanceof SpeedMonitorBlock) {
						SpeedMonitorBlock speedmonitorblock = (SpeedMonitorBlock) tableBlock2;
						// Connector numbers are reordered when the input device type is not 1
						if (speedmonitorblock.getInputDeviceType() != 1) {
							// Mapping: 0→0, 1→2, 2→3, 3→1; any other value passes through
							// unchanged.
							if (byte10 == 0) {
								byte10 = 0;
							} else if (byte10 == 1) {
								byte10 = 2;
							} else if (byte10 == 2) {
								byte10 = 3;
							} else if (byte10 == 3) {
								byte10 = 1;
							}
						}

					}
					VirtualConnection vc = VirtualConnectionFactory.getInstance()
							.createVirtualConnectedBlock(getTableManager().getVersionAsInt(), inputLabelBlock, tableBlock2,
									byte10);
					// When no connection is created, neither side gets one.
					if (vc != null) {
						inputLabelBlock.setVirtualConnectedBlock(vc);
						tableBlock2.addVirtualConnectedBlock(vc);
					}
				}
				_labelBlocks.add(inputLabelBlock);
			} 
		}
		// Destination connection point lines
		for (int i = 0; i < abyte0.length; i += 8) {
			byte byte4 = abyte0[i];
			int k = abyte0[i + 1] & 0xff;
			byte byte7 = abyte0[i + 2];
			byte byte9 = abyte0[i + 3];
			byte byte11 = abyte0[i + 4];
			int k1 = ByteStreamUtils
					.combineBytes(abyte0[i + 5],
							abyte0[i + 6]);
			TableBlock2 tableBlock2 = findBlock(byte11, k1);
			byte byte12 = abyte0[i + 7];
			if (byte4 == -115) {
				InputLabelBlock inputlabelblock = null;
				// Takes the first InputLabelBlock with this ID; setting l2 to l1 stops the loop.
				// If none matches, inputlabelblock stays null.
				int l1 = _labelBlocks.size();
				for (int l2 = 0; l2 < l1; l2++) {
					AbstractLabelBlock abstractlabelblock1 = (AbstractLabelBlock) _labelBlocks
							.get(l2);
					if (abstractlabelblock1 instanceof InputLabelBlock) {
						InputLabelBlock inputlabelblock1 = (InputLabelBlock) abstractlabelblock1;
						if (inputlabelblock1.getConnnectionPointId() == k) {
							inputlabelblock = inputlabelblock1;
							l2 = l1;
						}
					}
				}
				// Several destination lines may share one cell. Only the first creates the block;
				// later lines reuse it and add another connection.
				DestinationConnectionBlock destinationconnectionblock = (DestinationConnectionBlock) findBlock(
						byte7, byte9);
				if (destinationconnectionblock == null) {
					int i2 = abyte0[i + 1] & 0xff;
					destinationconnectionblock = DestinationConnectionBlock
							.create(
									SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT,
									i2, byte7, byte9).build();
					destinationconnectionblock.setBlockManager(this);
					InputLabelBlock disconnectedinputlabel = getInputLabelFor(i2);
					if (disconnectedinputlabel != null) {
						destinationconnectionblock
								.setConnectionPointInputElement(disconnectedinputlabel);
						disconnectedinputlabel.addConnectionPointOutputElement(destinationconnectionblock);
					}
					//Records the allocated connection point ID for a "Set Output" element
					getConnectionPointIdObjectForId(k).addAssociatedLabelsWithUniqueIdToList(destinationconnectionblock);
					_labelBlocks.add(destinationconnectionblock);

				}
				if (tableBlock2 != null) {
					VirtualConnection vc = VirtualConnectionFactory
							.getInstance().createVirtualConnectedBlock(
									getTableManager().getVersionAsInt(),
									destinationconnectionblock, tableBlock2,
									byte12);
					destinationconnectionblock.addVirtualConnectedBlock(vc);
					tableBlock2.addVirtualConnectedBlock(vc);
				}
				// This runs for every destination line, so the ID search result above is what
				// stays set, null when no source label has this ID.
				destinationconnectionblock
						.setConnectionPointInputElement(inputlabelblock);
			}
		}

		// Sorting runs once, after every label has been added.
		labelSorter.sortLabels(_labelBlocks);
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	@Override
	public int getNumInputCascadingBlocks() {
		int num = 0;
		for (TableBlock2 block : _blocks) {
			if (block instanceof CascadingInputBlock) {
				num++;
			}
		}
		return num;
	}

	@Override
	public int getNumOutputCascadingBlocks() {
		int num = 0;
		for (TableBlock2 block : _blocks) {
			if (block instanceof CascadingOutputBlock) {
				num++;
			}
		}
		return num;
	}

	@Override
	public int getNumSpeedMonitorBlocks() {
		List<SpeedMonitorBlock> speedMonitorBlocks = getSpeedMonitorBlocks();
		return speedMonitorBlocks.size();
	}

	@Override
	public int getNumBMSBlocks() {
		List<BurnerBlock> bmsBlocks = getBMSBlocks();
		return bmsBlocks.size();
	}

	@Override
	public List<Integer> getDiagnosticIDsForBMSBlocks() {
		List<Integer> nums = new ArrayList<Integer>();
		for (TableBlock2 block : _blocks){
			// A diagnostic ID of 0 means none is assigned; setDefaultModuleStatusValues clears IDs
			// to 0.
			if (block instanceof BurnerBlock && 
					block.isModuleWithStatus() && 
					block.getDiagnosticModuleID() > 0){	
				nums.add(block.getDiagnosticModuleID());
			}
		}
		return nums;
	}
	
	@Override
	public List<Byte> getDiagnosticIDsForCounterBlocks() {
		List<Byte> nums = new ArrayList<Byte>();
		for (TableBlock2 block : _blocks){
			if (block instanceof CounterBlock && block.isModuleWithStatus() && block.getDiagnosticModuleID() > 0){	
				// IDs are narrowed to byte, so 200 is stored as -56.
				nums.add((byte) block.getDiagnosticModuleID());
			}
		}

		return nums;
	}

	@Override
	public List<BurnerBlock> getBMSBlocks() {
		List<BurnerBlock> bmsBlocks = Lists.newArrayList();
		for (TableBlock2 block : _blocks) {
			// Selection is by block type, and the cast expects every BURNER_BLOCK to be a
			// BurnerBlock.
			if (block.getBlockType() == SafetyBlockType.BURNER_BLOCK) {
				bmsBlocks.add((BurnerBlock) block);
			}
		}
		return bmsBlocks;
	}

	@Override
	public List<CounterBlock> getCounterBlocks() {
		List<CounterBlock> counterBlocks = new ArrayList<CounterBlock>();
		for (TableBlock2 block : _blocks) {
			if (block instanceof CounterBlock) {
				counterBlocks.add((CounterBlock) block);
			}
		}
		return counterBlocks;
	}

	@Override
	public int getNumModulesWithStatus() {
		int num = 0;
		for (TableBlock2 block : _blocks) {
			if (block.isModuleWithStatusForBackwardCompatability()) {
				num++;
			}
		}
		return num;
	}

	@Override
	public int getNumModulesWithTimer() {
		int num = 0;
		for (TableBlock2 block : _blocks) {
			// Adds up each block's timer value instead of counting blocks.
			num += block.getTimerValue();
		}
		return num;
	}

	@Override
	public int getNumLevel1Blocks() {
		int num = 0;
		for (TableBlock2 block : _blocks) {
			if (block.isLevel1Module()) {
				num++;
			}
		}
		return num;
	}

	/*
	 * Returns the number of blocks that are input block elements
	 */
	@Override
	public int getNumInputBlocks() {
		int num = 0;
		for (TableBlock2 block : _blocks) {
			if (block.isInputBlockElement()) {
				num++;
			}
		}
		return num;
	}

	@Override
	public boolean containsBlocksUsingHardwareIOs() {
		List<?> cpStatusInPrinterList = null;

		// Returns true on the first block that has cross-reference IOs or is a BlockConnectivity;
		// returns false when there are no blocks.
		for (TableBlock2 tableBlock2 : _blocks) {
			List<?> iosList = tableBlock2
					.getIOsForCrossReferencing();
			if (iosList != null && iosList.size() > 0) {
				return true;
			}
			else
			{
				if(tableBlock2 instanceof BlockConnectivity)
				{
					return true;
				}
			}
		}		
		return false;
	}

	@Override
	public int getVirtualYPosition(int x, int y) {
		// Page numbers are 1-based while start indices take a 0-based page. If column x starts at
		// 30 on page 2, table Y 35 is virtual Y 5, and getTableYPosition turns 5 back into 35.
		int pageNum = getTableManager().getPageNumber(x, y) - 1;
		 int virtualYPosition = y
				- (getTableManager().getStartBlockIndexOnPage(pageNum, x));

		return virtualYPosition;
	}

	@Override
	public int getTableYPosition(int x, int virtualY, int pageNumber) {
		return virtualY
				+ (getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x));
	}

	@Override
	public TableBlock2 getBlockWithDiagnosticStatusNumber(
			int diagnosticNumberToSearch) {
		for (TableBlock2 currentBlock : _blocks) {
			// Blocks with ID 0 are skipped, except non-burner blocks while an existing project is
			// being opened.
			if ((currentBlock.getDiagnosticModuleID() == 0) && (!LanguageDataManager
					.getInstance().isOpeningUpExistingProject() || currentBlock instanceof BurnerBlock))
				continue;
			// Each block covers consecutive IDs from its own ID: ID 10 with 3 IDs matches 10, 11
			// and 12. The first match in list order is returned.
			int maxDiagnosticNumbersPerBlock = currentBlock
					.getNumberOfDiagnosticIdsForThisBlock();
			for (int index = 0; index < maxDiagnosticNumbersPerBlock; index++) {
				if (currentBlock.getDiagnosticModuleID() + index == diagnosticNumberToSearch)
					return currentBlock;
			}
		}
		return null;
	}

	@Override
	public int getOutputCopyModuleColumnPos(int channel, int y) {
		int k = 0;
		int pageNumber = 0;
		pageNumber = getTableManager().getPageNumber(channel,
				y);
		// One past the last column of the page holding (channel, y): 4 columns gives 5.
		int numberModuleColumnPos = getTableManager()
				.getColumnCountOfPage(pageNumber) + 1;
		return numberModuleColumnPos;
	}

	@Override
	public byte[] getMotionControlCamshaftFormulaByteStream() {
		return null;
	}

	@Override
	public byte[] getStandardInputByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public List<StandardBlock> getStandardInputBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public List<InputCopyBlock> getRLoBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public StandardInputList getStandardBlockDataManager() {
		return null;
	}

	@Override
	public RLoTable getRLoBlockDataManager() {
		return null;
	}

	@Override
	public boolean containsFieldbusModuleInputs() {
		return false;
	}

	@Override
	public int getMaxSafeSpeedMonitoringBlocksAllowed() {
		return 0;
	}

	@Override
	public void updateBlockIOsAfterMove(int oldPosition, int newPosition,
			ModuleCategory moduleCategory) {
		int oldCableBasedPosition = 0;
		int newCableBasedPosition = 0;
		int oldDisplayBasedPosition = 0;
		int newDisplayBasedPosition = 0;
		int diff = 0;
		boolean flagMovingUp = true;
		// Equal positions count as moving up.
		if (oldPosition <= newPosition) {
			flagMovingUp = true;
		} else {
			flagMovingUp = false;
		}

		// Left-hand modules use 1-based display positions. Other modules use cable positions of 80
		// plus 16 per slot, with a distance of 16 per slot: old 2 and new 5 give 112, 160 and diff
		// 48. The set of positions not used stays 0.
		if (getTableManager().areLeftHandSideModulesSupported()
				&& moduleCategory == ModuleCategory.LEFT_HAND_SIDE) {
			oldDisplayBasedPosition = oldPosition + 1;
			newDisplayBasedPosition = newPosition + 1;
		} else {
			oldCableBasedPosition = 80
					+ ((oldPosition) * 16);
			newCableBasedPosition = 80
					+ ((newPosition) * 16);
			diff = 16
					* Math.abs(oldPosition - newPosition);
		}
		// Copies the list so that appending standard input blocks leaves the list from getBlocks
		// unchanged.
		List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
		List<StandardBlock> stdInput = getStandardInputBlocks();
		allBlocks.addAll(stdInput != null ? stdInput : Lists
				.<StandardBlock> newArrayList());
		for (TableBlock2 block : allBlocks) {
			block.updateIOsAfterHWModuleMove(flagMovingUp, oldPosition,
					newPosition, oldCableBasedPosition, newCableBasedPosition,
					oldDisplayBasedPosition, newDisplayBasedPosition, diff,
					moduleCategory);
		}

		//Also need to adjust any device programs
		DeviceProgramRepository deviceProgramManager = this.getTableManager().getDeviceProgramManager();
		if (deviceProgramManager != null){
			List<ProgramInterface> AllDevPrograms = deviceProgramManager.getAllDevicePrograms();
			for (ProgramInterface devProgram: AllDevPrograms){
				allBlocks = devProgram.getTableManager().getBlocks();
				for (TableBlock2 block : allBlocks){
					if (block instanceof DeviceProgramMotionMonitoringBlock) {
						((DeviceProgramMotionMonitoringBlock) block).updateHardwarePositionForGearingAndUserDefinedUnit(oldPosition, newPosition, flagMovingUp);
					}
				}
			}			
		}
	}

	@Override
	public void removeVCBsWithFieldbusOutput(FieldbusCopyBlock2 fieldbusBlock) {
		for (TableBlock2 block : _blocks) {
			List<VirtualConnection> vcbs = block
					.getStandardInputConnectedBlocks();
			for (ListIterator iterator = vcbs.listIterator(); iterator.hasNext();) {
				VirtualConnection virtualConnection = (VirtualConnection) iterator
						.next();
				TableBlock2 connectedBlock = virtualConnection.getConnectedBlock();
				if (connectedBlock.getX() == fieldbusBlock.getX()
						&& connectedBlock.getY() == fieldbusBlock.getY()) {
					vcbs.remove(virtualConnection);
				}
			}
		}
	}

	@Override
	public boolean addStandardInputBlocks() {
		return true;
	}

	@Override
	public boolean removeStandardInputBlocks() {
		return true;
	}

	@Override
	public boolean addRLoBlocks() {
		return true;
	}

	@Override
	public boolean addDeviceProgramConnectorBlocks() {
		return true;

	}

	@Override
	public boolean removeDeviceProgramConnectorBlocks() {
		return true;

	}

	@Override
	public boolean addPowerSupplyCopyModules() {
		return true;

	}

	@Override
	public boolean addPowerSupplyBlock(CopyOutputBlock copyOutputBlock) {
		return true;

	}

	@Override
	public boolean removePowerSupplyBlock(CopyOutputBlock copyOutputBlock,
			boolean infoDialogToBeShown) {
		return true;

	}

	@Override
	public boolean removeRLoBlocks() {
		return true;

	}

	@Override
	public byte[] getRLoByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public byte[] getRLoUserTextByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public int findFieldbusOutputIndexByIndex(byte outputIndexToFind) {
		// Index in _blocks of the first match, or -1.
		int resultIndex = -1;
		for (int i = 0, size = _blocks.size(); i < size; i++) {
			TableBlock2 temp = (TableBlock2) _blocks.get(i);
			if (temp instanceof FieldbusCopyBlock2
					&& ((FieldbusCopyBlock2) temp).getOutputNumberFromIOString() == outputIndexToFind) {
				resultIndex = i;
				break;
			}
		}
		return resultIndex;
	}

	@Override
	public int[] findFieldbusInputIndexByIndex(byte byteToSearch) {
		boolean is_mB = getTableManager().is_mBXBaseModuleFamily();
		byte inputStr[] = ByteStreamUtils.toByteInput(byteToSearch, is_mB);
		int resultIndex[] = null;

		int sizeFb = _blocks.size();
		// One slot per block, all -1. Matching indices are packed at the front in list order, so
		// the first -1 ends the results. Only byte 1 of the input bytes is compared.
		resultIndex = new int[sizeFb];
		for (int i = 0; i < resultIndex.length; i++) {
			resultIndex[i] = -1;
		}

		int index = 0;
		for (int i = 0; i < sizeFb; i++) {
			TableBlock2 tableBlock = _blocks.get(i);
			if (tableBlock instanceof FieldbusCopyBlock) {
				if (((FieldbusCopyBlock) tableBlock).getByteInput()[1] == inputStr[1]) {
					resultIndex[index++] = i;
				}
			}
		}
		return resultIndex;
	}

	@Override
	public int findCascadingInputIndex() {
		int resultIndex = -1;
		for (int i = 0, size = _blocks.size(); i < size; i++) {
			TableBlock2 temp = (TableBlock2) _blocks.get(i);
			if (temp instanceof CascadingInputBlock) {
				resultIndex = i;
				break;
			}
		}
		return resultIndex;
	}

	@Override
	public int findCascadingOutputIndex() {
		int resultIndex = -1;
		for (int i = 0, size = _blocks.size(); i < size; i++) {
			TableBlock2 temp = (TableBlock2) _blocks.get(i);
			if (temp instanceof CascadingOutputBlock) {
				resultIndex = i;
				break;
			}
		}
		return resultIndex;
	}

	@Override
	public void reduceIOsFromRemoval(ModulePosition modulePositionToUse) {
		for (TableBlock2 block : _blocks) {
			block.reduceIOsFromRemoval(modulePositionToUse);
		}
	}

	@Override
	public void setDefaultModuleStatusValues() {
		for (TableBlock2 block : _blocks) {
			if (block.isModuleWithStatus()
					&& !block.isUninterestingModuleWithStatus()) {
				// Each ID is freed before it is cleared, and the status byte stream is rebuilt
				// only after every block has been reset.
				getDiagnosticIdPool().freeId(block.getDiagnosticModuleID());
				block.setDiagnosticModuleID(0);
			}
		}
		getTableManager().getHardwareModuleManager()
				.setModulesWithStatusByteStream(getDiagnosticStatusByteStream());
	}

	public boolean canResetInputWithConnectorNumber(TableBlock2 selectedBlock,
			TableBlock2 block, byte connectorNumber, byte index) {
		// Reference comparison: returns false only when both arguments are the same object.
		if (block == selectedBlock)
			return false;
		return true;
	}

	/**
	 * Resets the fieldbus flag value at the given address.
	 * 
	 * @param block
	 * @param byteOfAddr
	 * @param bitOfAddr
	 */
	protected void removeFieldbusConnection(TableBlock2 block,
			byte byteOfAddr, byte bitOfAddr) {
		getTableManager().getHardwareModuleManager().resetFieldbusFlagValue(
				byteOfAddr, bitOfAddr, (byte) 0);
	}

	@Override
	public int getUsedFSFlagConnectorCount() {
		// The count is the number of IDs currently used in the pool.
		IdResourcePool idResourcePool = getFailSafeConnectorIdPool();
		List<Integer> usedIds = idResourcePool.getUsedIds();
		return usedIds.size();
	}

	@Override
	public int getUsedSTFlagConnectorCount() {
		IdResourcePool idResourcePool = getStandardConnectorIdPool();
		List<Integer> usedIds = idResourcePool.getUsedIds();
		return usedIds.size();
	}

	@Override
	public int getUsedNumericFlagConnectorCount() {
		IdResourcePool idResourcePool = getNumericConnectorIdPool();
		List<Integer> usedIds = idResourcePool.getUsedIds();
		return usedIds.size();
	}	

}
