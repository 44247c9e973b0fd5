package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamSerializer;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import java.util.Optional;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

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
import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;
import java.util.Iterator;
import java.util.TreeMap;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import java.util.HashMap;
import java.util.Map;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.BlockPasteServiceFactory;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlock;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.macro.MacroBuilder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.macro.library.MacroCrc;
import java.util.Calendar;
import java.util.Collection;
import java.util.Set;
import java.util.SortedMap;
import java.util.stream.Collectors;
import org.eclipse.emf.ecore.util.EcoreUtil;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.loops.PathStep;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.paste.BlockCopyService;
import com.dravera.ie.mpnoz.paste.ClipboardServiceFactory;
import java.io.IOException;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule2;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleWithMs2p;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import java.util.Collections;
import com.dravera.ie.mpnoz.util.BlockConnection;
import java.util.TreeSet;
import com.dravera.ie.mpnoz.blocks2.KeySwitchFunctionBlock;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.middleware.blocks2.BlockRegistry;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.middleware.ClockValidator;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
public class BlockManager extends TableManagedBase implements BlockWorkspace {
	private static final Logger LOG = LoggerFactory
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
	public void parseLabels(byte abyte0[]) throws SpecificException {
		// All validation passes run over the whole stream before any label is built or any ID is
		// locked, so a rejected stream leaves _labelBlocks and the ID pools unchanged. An empty
		// array passes every check and only the sort runs.
		try {
		// A multiple of 8 keeps every i+7 index in bounds.
		if(abyte0.length%8!=0){
			System.out.println("Failed check1");
			LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), "LabelByteStream length is NOT a multiple of 8 bytes, parse Labels failed");
			throw new SpecificException(inconsistentDataMessage);
		}
		for (int i = 0; i < abyte0.length; i += 8)
			if (abyte0[i] != -116 && abyte0[i] != -115){
				System.out.println("Failed check2");
				LOG.error(MarkerFactory.getMarker("FATAL"), "Neither a destination connection point element nor a source connection point element exists at labelbytestream counter " + Integer.toString(i));throw new SpecificException(inconsistentDataMessage);}
		for (int i = 0; i < abyte0.length; i += 8) {
			byte byte0 = abyte0[i + 2];
			byte byte1 = abyte0[i + 3];
			// A label's own cell (bytes 2 and 3) must not already hold a normal block.
			TableBlock2 tableBlock2 = findBlock(byte0, byte1);
			if (tableBlock2 != null){
				System.out.println("Failed check 5");
				LOG.error(MarkerFactory.getMarker("FATAL"), "A normal element already exists at a grid location given in a connection point line");throw new SpecificException(inconsistentDataMessage);}
			// Compares line i with every line at the same label cell, including itself. Any
			// destination line sharing the cell must carry the same ID in byte 1.
			int k = 0;
			for (int j = 0; j < abyte0.length; j += 8) {
				if (abyte0[j + 2] != byte0 || byte1 != abyte0[j + 3])
					continue;
				if (abyte0[i] == -115 && abyte0[j] == -116){
					System.out.println("Failed check6");
					LOG.error(MarkerFactory.getMarker("FATAL"), "A source connection point element shares the same grid position as a destination connection point element");throw new SpecificException(inconsistentDataMessage);}
				if (abyte0[j] != -115)
					continue;
				if (abyte0[j + 1] != abyte0[i + 1]){
					System.out.println("Failed check7");
					LOG.error(MarkerFactory.getMarker("FATAL"), "A destination connection point line with a different ID shares the same xy as another destination connection point element");throw new SpecificException(inconsistentDataMessage);}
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
						LOG.error(MarkerFactory.getMarker("FATAL"), "Same destination connection point line mentioned more than once in the code");throw new SpecificException(inconsistentDataMessage);}
				}
			}

		}

		
		for (int i = 0; i < abyte0.length; i += 8) {
			byte byte2 = abyte0[i + 4];
			int l = ByteStreamUtils
					.bytesToUnsignedShort(abyte0[i + 5], abyte0[i + 6]);
			byte byte5 = abyte0[i + 7];
			// A target of x -1 with combined y 255 marks a line with no connected block, and it is
			// not checked.
			if (byte2 != -1||l != 255){
				TableBlock2 tableBlock2 = findBlock(byte2, l);
					if (tableBlock2 == null){
						System.out.println("Failed check9");
						LOG.error(MarkerFactory.getMarker("FATAL"), "A connection point line references a grid location where no element exists");throw new SpecificException(inconsistentDataMessage);}
					if (abyte0[i] == -116) {
						// Byte 7 must be below the target's output count on source lines and below
						// its input count on destination lines. A target with 2 outputs accepts
						// connectors 0 and 1.
						if (byte5 >= tableBlock2.getNumOutputs()){
							System.out.println("Failed check10");
							LOG.error(MarkerFactory.getMarker("FATAL"), "A connector number( " + Integer.toString(byte5) + " ) has a lesser amount of outputs than the connector number (element " + tableBlock2 + " Output amount: " + Integer.toString(tableBlock2.getNumOutputs()) + ") referenced by it in a connection point line");throw new SpecificException(inconsistentDataMessage);}
					} else if (byte5 >= tableBlock2.getNumInputs()){
						System.out.println("Failed check11");
						LOG.error(MarkerFactory.getMarker("FATAL"), "A connector number( " + Integer.toString(byte5) + " ) has a lesser amount of inputs than the connector number (element " + tableBlock2 + " Input amount: " + Integer.toString(tableBlock2.getNumInputs()) + ") referenced by it in a connection point line");throw new SpecificException(inconsistentDataMessage);}}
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
					.bytesToUnsignedShort(abyte0[i + 5],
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
					.bytesToUnsignedShort(abyte0[i + 5],
							abyte0[i + 6]);
			TableBlock2 tableBlock2 = findBlock(byte11, k1);
			byte byte12 = abyte0[i + 7];
			if (byte4 == -115) {
				InputLabelBlock inputlabelblock = null;
				// Takes the first InputLabelBlock with this ID; setting l2 to l1 stops the loop.
				// If none matches, inputlabelblock stays null.
				int l1 = _labelBlocks.size();
				for (int l2 = 0; l2 < l1; l2++) {
					AbstractLabelBlock abstractlabelblock1 = _labelBlocks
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

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
		throw (T) thrown;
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
		 return y
				- (getTableManager().getStartBlockIndexOnPage(pageNum, x));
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
		return getTableManager()
				.getColumnCountOfPage(pageNumber) + 1;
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
	public List<RLoBlock> getRLoBlocks() {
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
			Collection<ProgramInterface> AllDevPrograms = deviceProgramManager.getAllDevicePrograms();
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
			TableBlock2 temp = _blocks.get(i);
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
		byte inputStr[] = ByteStreamUtils.encodeAddressBytes(byteToSearch, is_mB);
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
			TableBlock2 temp = _blocks.get(i);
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
			TableBlock2 temp = _blocks.get(i);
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
   private static final int POSITION_BYTE_STREAM_SEGMENT_LENGTH = 5;

   protected TreeMap<Integer, ConnectionPoint> _connectionPointIdObjectMap;

   /**
    * Returns a List of Integer (flag Ids) of Failsafe flags which are used
    * throughout the layout.
    */
   @Override
   public List<Integer> getUsedFSFlags() {
      // The array index is the flag id. Only entries marked USED are returned, in ascending order.
      final com.dravera.ie.mpnoz.project.IdStatus[] fsConnectorIds = getFailSafeConnectorIdPool().getAllIds();
      final List<Integer> usedFlags = Lists.newArrayList();
      for (int i = 0; i < fsConnectorIds.length; ++i) {
         if (fsConnectorIds[i] == com.dravera.ie.mpnoz.project.IdStatus.USED) {
            usedFlags.add(i);
         }
      }
      return usedFlags;
   }

   /**
    * Returns a List of Integer (flag Ids) of Standard flags which are used
    * throughout the layout.
    */
   @Override
   public List<Integer> getUsedSTFlags() {
      return getStandardConnectorIdPool().getUsedIds();
   }

   /**
    * Returns a List of Integer (flag Ids) of Numeric flags which are used
    * throughout the layout.
    */
   @Override
   public List<Integer> getUsedNumericFlags() {
      return getNumericConnectorIdPool().getUsedIds();
   }

   @Override
   public void printNumericUsedFlags() {
      final List<Integer> ok = getUsedNumericFlags();
      System.out.println("NUMERIC USED Flags: ");
      for (final int element : ok) {
         System.out.print(element + " ");
      }
      System.out.println();
   }

   @Override
   public void printFSUsedFlags() {
      final List<Integer> ok = getUsedFSFlags();
      System.out.println("FS USED Flags: ");
      for (final int element : ok) {
         System.out.print(element + ", ");
      }
      System.out.println();
   }

   @Override
   public void printSTUsedFlags() {
      final List<Integer> ok = getUsedSTFlags();
      System.out.println("ST USED Flags: ");
      for (final int element : ok) {
         System.out.print(element + ", ");
      }
      System.out.println();
   }

   /**
    * True if any speed monitor's distance per rotation is above 200 or has a fractional part. With
    * precision 0, any fraction counts. Example: 12.5 has fraction 0.5, so true; 200.0 gives false;
    * 201.0 gives true.
    */
   @Override
   public boolean containsLargeLeadScrewPitch() {
      double result = 0.0;
      final double temp = 0.0;
      final double precision = 0.0;
      final int limit = 200;
      for (final TableBlock2 obj : _blocks) {
         if (obj instanceof SpeedMonitorBlock) {
            result = ((SpeedMonitorBlock) obj).getDistancePerRotation();
            final double trunc = Math.floor(result);
            final double celling = result - trunc;
            if (result > limit || (celling > precision)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Only y is made page-relative, and x stays as given. Example: if the page starts at y 40,
    * absolute y 55 becomes 15.
    */
   @Override
   public GridPosition getRelativeCoordinateFor(final int absoluteX, final int absoluteY) {
      final int currentPage = getTableManager().getPageNumber(absoluteX, absoluteY);
      final int startY = getTableManager().getPageManager().getStartYForPage(absoluteX, currentPage);
      return new GridPosition(absoluteX, absoluteY - startY);
   }

   /**
    * <p>
    * checks for duplicate inputs to the idsArray.
    * </p>
    */
   private boolean checkConnectedConnections(final com.dravera.ie.mpnoz.project.IdStatus[] idsArray,
         final int totalNumberOfIds,
         final com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2 connectionType) {
      // This never returns false: a second output decoding to the same used id throws a
      // RuntimeException. The cost grows as ids times blocks times outputs.
      byte[] byteArray;
      byte highByte;
      byte lowByte;
      for (int k = 0; k < totalNumberOfIds; k++) {
         if (!isFlagReserved(k)) {
            int count = 0;
            if (idsArray[k] == com.dravera.ie.mpnoz.project.IdStatus.USED) {
               for (final TableBlock2 block : _blocks) {
                  if (block.isOutputTagElement())
                     continue;
                  if (block.isOutputBlockElement())
                     continue;

                  final int numOutputs = block.getNumOutputs();
                  for (byte byOutIndex = 0; byOutIndex < numOutputs; byOutIndex++) {
                     if (block.isOutputConnected(byOutIndex)) {
                        byteArray = block.getByteOutput(byOutIndex);
                        highByte = byteArray[0];
                        lowByte = byteArray[1];
                        // Only outputs whose high byte matches the pool being checked are counted.
                        // Any other connection type counts every output.
                        if (connectionType == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.SAFE_ONLY) {
                           if (!TableBlock2.isStandardHighByte(highByte)) {
                              continue;
                           }
                        } else if (connectionType == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.STANDARD_ONLY) {
                           if (!BlockStream.isRolloverGroupTwo(highByte)) {
                              continue;
                           }
                        } else if (connectionType == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.NUMERIC) {
                           if (!BlockStream.isRolloverGroupThree(highByte)) {
                              continue;
                           }
                        }
                        final int id = block.convertTwoByteFlagToInt(highByte, lowByte);
                        if (id == k) {
                           count++;
                           if (count > 1) {
                              final String invalidProjectName = getProgramName();
                              final String errorString = invalidProjectName
                                    + ": Returning false#1 from BlockManager_v10_0_0.verifyFlagConsistency(), the connector Id "
                                    + id + " is not unique";
                              BlockManager.LOG.error(errorString);
                              throw new RuntimeException(errorString);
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
    * Only the output loop of checkFlagConsistency uses this hook. The duplicate check and the
    * other queries still read _blocks.
    */
   protected List<TableBlock2> getBlocksForFlagConsistencyCheck() {
      return _blocks;
   }

   /**
    * Runs in three steps. Duplicate outputs per pool come first, and a duplicate throws. Next,
    * every connected output id must be USED in its pool and is collected. Last, every non-reserved
    * id that was not collected must be FREE. Returns false on the first mismatch.
    */
   @Override
   public boolean checkFlagConsistency() {
      // ids of the connectors used by the function blocks; usedFSIds points at the
      // list that the id of the current output is added to
      List<Integer> usedFSIds = new ArrayList<>();
      // This list collects failsafe ids. usedFSIds is only a pointer that is reassigned to
      // whichever list the current id belongs to.
      final List<Integer> connectedIdList = new ArrayList<>();
      final List<Integer> usedSTIds = new ArrayList<>();
      final List<Integer> usedNumericIds = new ArrayList<>();
      final com.dravera.ie.mpnoz.project.IdStatus[] fsIds = getFailSafeConnectorIdPool().getAllIds();
      final com.dravera.ie.mpnoz.project.IdStatus[] stIds = getStandardConnectorIdPool().getAllIds();
      final com.dravera.ie.mpnoz.project.IdStatus[] numericIds = getNumericConnectorIdPool().getAllIds();
      com.dravera.ie.mpnoz.project.IdStatus[] idsArray;

      if (!checkConnectedConnections(fsIds, getMaxNumFSFlags(),
            com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.SAFE_ONLY)) {
         return false;
      }
      if (!checkConnectedConnections(stIds, getMaxNumSTFlags(),
            com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.STANDARD_ONLY)) {
         return false;
      }
      if (!checkConnectedConnections(numericIds, getMaxNumNumericFlags(),
            com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.NUMERIC)) {
         return false;
      }
      final DpConnectorManager dpManager = getTableManager().getDeviceProgramConnectorsManager();
      byte[] byteArray;
      int id;

      for (final TableBlock2 block : getBlocksForFlagConsistencyCheck()) {
         if (block.isOutputTagElement())
            continue;
         if (block.isOutputBlockElement())
            continue;

         // for reset input
         if (block instanceof FunctionBlockBase) {
            final FunctionBlockBase fBlock = (FunctionBlockBase) block;
            // function block configuration
            final String inputLabel = fBlock.getResetInput();
            if (!fBlock.isAutomaticReset() && getTableManager().isDeviceProgramConnectorIO(inputLabel)) {
               byteArray = dpManager.getDPConnectorResetFlag(inputLabel);
               // Both bytes zero means no reset flag is assigned. Only the low byte is recorded as
               // the id, so the reset input counts as connected in the final FREE check.
               if (byteArray[0] != 0 || byteArray[1] != 0) {
                  if (TableBlock2.isStandardHighByte(byteArray[0])) {
                     idsArray = fsIds;
                     usedFSIds = connectedIdList;
                  } else {
                     idsArray = stIds;
                     usedFSIds = usedSTIds;
                  }
                  usedFSIds.add(new Integer(byteArray[1]));
               }
            }
         }
         final int numOutputs = block.getNumOutputs();
         for (byte byOutIndex = 0; byOutIndex < numOutputs; byOutIndex++) {
            // Failsafe is reset for every output, so a standard or numeric choice for one output
            // does not carry over to the next.
            idsArray = fsIds;
            usedFSIds = connectedIdList;

            if (block.isOutputConnected(byOutIndex)) {
               // Standard ids apply to MB1Plus blocks and IoStringProvider blocks, but numeric ids
               // apply only to MB1Plus blocks.
               if ((block.isMB1PlusBlock() || block instanceof IoStringProvider) && (block
                     .getConnectionTypeOnOutput(byOutIndex) == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.STANDARD_ONLY)) {
                  idsArray = stIds;
                  usedFSIds = usedSTIds;
               }
               if (block.isMB1PlusBlock() && (block
                     .getConnectionTypeOnOutput(byOutIndex) == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.NUMERIC)) {
                  idsArray = numericIds;
                  usedFSIds = usedNumericIds;
               }
               byteArray = block.getByteOutput(byOutIndex);
               id = block.convertTwoByteFlagToInt(byteArray[0], byteArray[1]);
               // Reserved ids are not tracked in the pools. Any other id indexes the status array
               // directly, so it must be below that array's length.
               if (isFlagReserved(id) == false) {
                  if (idsArray[id] != com.dravera.ie.mpnoz.project.IdStatus.USED) // it should be in use
                  {
                     final String invalidProjectName = getProgramName();
                     final String errorString = invalidProjectName
                           + ": Returning false#2 from blockManager.verifyFlagConsistency(), the connectorId " + id
                           + " should not be free ";
                     System.out.println(errorString);
                     BlockManager.LOG.error(errorString);
                     // assert only fires when assertions are enabled. Otherwise the method logs
                     // and returns false.
                     assert (false);
                     return false;
                  }
                  usedFSIds.add(new Integer(id));
               }
            }
         }
      }

      // if there are any reference objects, check their inputs as well
      final List<RLoBlock> references = getRLoBlocks();
      int[] idArray;
      if (references != null) {
         final Iterator<RLoBlock> iter = references.iterator();
         while (iter.hasNext()) {
            final RLoBlock rBlock = iter.next();
            final int numOutputs = rBlock.getNumOutputs();
            for (byte byOutIndex = 0; byOutIndex < numOutputs; byOutIndex++) {
               if (rBlock.isGUIOutputConnected(byOutIndex)) {
                  idArray = rBlock.getIntOutput(byOutIndex);
                  // Each int is cast to byte, so only its low 8 bits take part in decoding.
                  id = rBlock.convertTwoByteFlagToInt((byte) idArray[0], (byte) idArray[1]);
                  if (isFlagReserved(id) == false) {
                     // Reference block outputs are always checked against the failsafe pool.
                     if (fsIds[id] != com.dravera.ie.mpnoz.project.IdStatus.USED) // it should be in use
                     {
                        final String errorString = "Returning false#21 from blockManager.verifyFlagConsistency(), the connectorId "
                              + id + " should not be free ";
                        System.out.println(errorString);
                        BlockManager.LOG.error(MarkerFactory.getMarker("FATAL"), errorString);
                        assert (false);
                        return false;
                     }
                     usedFSIds.add(new Integer(id));
                  }
               }
            }
         }
      }
      // compare the connected FS ids with fsIds
      if (!checkUnconnectedConnectors(connectedIdList, fsIds, getMaxNumFSFlags())) {
         BlockManager.LOG.error("failed FS connections Check ");
         return false;
      }
      if (!checkUnconnectedConnectors(usedSTIds, stIds, getMaxNumSTFlags())) {
         BlockManager.LOG.error("failed ST connections Check ");
         return false;
      }
      if (!checkUnconnectedConnectors(usedNumericIds, numericIds, getMaxNumNumericFlags())) {
         BlockManager.LOG.error("failed Word connections Check ");
         return false;
      }
      return true;
   }

   /**
    * Any id below totalNumberOfIds that is not reserved and not found in connectedIdList must be
    * FREE in idsArray. The list is searched linearly for each id.
    */
   private boolean checkUnconnectedConnectors(final List<Integer> connectedIdList,
         final com.dravera.ie.mpnoz.project.IdStatus[] idsArray, final int totalNumberOfIds) {
      Integer num;
      boolean flag;
      for (int k = 0; k < totalNumberOfIds; k++) {
         if (isFlagReserved(k) == false) {
            flag = false;
            final Iterator<Integer> iter = connectedIdList.iterator();
            while (iter.hasNext()) {
               num = iter.next();
               if (num == k) {
                  flag = true;
                  break;
               }
            }
            if ((flag == false) && (k != totalNumberOfIds)) {
               if (idsArray[k] != com.dravera.ie.mpnoz.project.IdStatus.FREE) {
                  final String invalidProjectName = getProgramName();
                  final String errorString = invalidProjectName
                        + ": Returning false#3 from BlockManager.checkUnconnectedConnectors(), the connectorId " + k
                        + " should be free ";
                  System.out.println(errorString);
                  BlockManager.LOG.error(errorString);
                  assert (false);
                  return false;
               }
            }
         }
      }
      return true;
   }

   /**
    * Device programs report their short project name, and anything else reports "Main Program".
    * This name only prefixes error messages.
    */
   private String getProgramName() {
      String invalidProjectName = "";
      final com.dravera.ie.mpnoz.project.ProgramTableManager tableManager = getTableManager();

      // if this is called from a device program
      if (tableManager.isDeviceProgram()) {
         invalidProjectName = tableManager.getShortProjectName();
      } else {
         invalidProjectName = "Main Program";

      }
      return invalidProjectName;
   }

   @Override
   public boolean checkCollectivePVISBlockConsistency() {
      return true;
   }

   @Override
   public boolean isModuleIdUsedByAnyDiagnosticElements(final int moduleId) {
      if (existsDiagnosticWordBlockForDiagnosticModuleID(moduleId) || isModuleIdUsedByAnyPVISMutingBlock(moduleId)
            || isModuleIdUsedByAnyCollectivePVISBlock(moduleId)) {
         return true;
      }
      return false;
   }

   @Override
   public boolean existsDiagnosticWordBlockForDiagnosticModuleID(final int moduleId) {
      final TableBlock2 diagboBlock = getBlockWithDiagnosticStatusNumber(moduleId);
      TableBlock2 block;
      if (diagboBlock != null) {
         // The diagnostic block covers a range of consecutive ids. Example: moduleId 10 with 3 ids
         // covers 10 to 12. If no block has this status number, the result is false.
         final int lastId = moduleId + (diagboBlock.getNumberOfDiagnosticIdsForThisBlock()) - 1;
         final Iterator<TableBlock2> iter = _blocks.iterator();
         while (iter.hasNext()) {
            block = iter.next();
            if ((block instanceof GenericDiagnosticWordBlock) && ((((GenericDiagnosticWordBlock) block).getDiagnosticID()) >= moduleId)
                  && ((((GenericDiagnosticWordBlock) block).getDiagnosticID()) <= lastId)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public boolean isModuleIdUsedByAnyPVISMutingBlock(final int moduleId) {
      return false;
   }

   @Override
   public boolean isModuleIdUsedByAnyCollectivePVISBlock(final int moduleId) {
      return false;
   }

   @Override
   public boolean isModeSwitchInput(final String inputLabel) {
      final List<String> inputList = getStandardInputsUsedByModeSwitches();
      final int listSize = inputList.size();
      for (int i = 0; i < listSize; i++) {
         if (inputList.get(i).equals(inputLabel)) {
            return true;
         }
      }
      return false;
   }

   /**
    * An input shared by several mode switches appears once for each switch, in block order.
    */
   @Override
   public List<String> getStandardInputsUsedByModeSwitches() {
      final com.dravera.ie.mpnoz.hardware.HardwareConfigManager hardwareModuleManager = getTableManager()
            .getHardwareModuleManager();
      final List<String> standardInputList = new ArrayList<>();
      byte inputIndex;
      for (final TableBlock2 block : _blocks) {
         if (block instanceof FunctionBlockBase) {
            if (((FunctionBlockBase) block).isModeSwitch()) {
               // get input
               final FunctionBlockBase modeBlock = (FunctionBlockBase) block;
               final int numInputs = block.getNumInputs();
               for (inputIndex = 0; inputIndex < numInputs; inputIndex++) {
                  final String inputLabel = modeBlock.getInput(inputIndex);
                  if (hardwareModuleManager.isStandardInput(inputLabel, false)) {
                     standardInputList.add(inputLabel);
                  }
               }
            }
         }
      }
      return standardInputList;
   }

   @Override
   public int getNewTableByteStreamLength() {
      return 0;
   }

   // to sort the byte stream for saving; does nothing here
   @Override
   public void sortLabelByteStream(final byte[][] labelByteStreams) {
   }

   /**
    * Concatenates each block's level 3 stream in list order, so reordering _blocks changes the
    * result. The first pass sizes the array and the second copies. An empty list gives an empty
    * array.
    */
   @Override
   public byte[] getByteStreamForLevel3CRC() {
      final int size = _blocks.size();
      int index = 0;
      int totalLength = 0;
      final byte[][] arrayOfBlockByteStreams = new byte[size][];
      for (index = 0; index < size; index++) {
         arrayOfBlockByteStreams[index] = (_blocks.get(index)).getLevel3ByteStream();
         totalLength += arrayOfBlockByteStreams[index].length;
      }
      final byte[] array = new byte[totalLength];
      int i = 0;
      for (index = 0; index < size; index++) {
         for (int j = 0; j < arrayOfBlockByteStreams[index].length; i++, j++) {
            array[i] = arrayOfBlockByteStreams[index][j];
         }
      }
      return array;
   }

   @Override
   public byte[] getReadProtectionByteStream() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public int getPositionByteStreamSegmentLength() {
      return POSITION_BYTE_STREAM_SEGMENT_LENGTH;
   }

   @Override
   public boolean setReadProtection(final boolean empty) {
      return true;
   }

   @Override
   public boolean isReadProtectionOn() {
      return false;
   }

   /**
    * Returns true and sets the table manager's message on the first output type equal to any slot
    * of the clock array. An output type of 0xFF equals an unfilled slot. A null list returns
    * false.
    */
   @Override
   public boolean areClocksAlreadyUsed(final List<com.dravera.ie.mpnoz.model.testpulse.OutputConfig> testPulseList) {
      final byte[] clocks = getSafetyMatClocks();

      if (testPulseList != null) {
         for (int i = 0, size = testPulseList.size(); i < size; i++) {
            final byte outputType = (testPulseList.get(i)).getOutputType();
            for (final byte element : clocks) {
               if (outputType == element) {
                  final String errorMsg = "The clock " + outputType
                        + " is already used in the table bytestream and cannot be assigned to an input";
                  getTableManager().setMessage(errorMsg);
                  BlockManager.LOG.error(MarkerFactory.getMarker("FATAL"), errorMsg);
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Collects up to 4 distinct clocks from safety mat blocks. Unused slots stay 0xFF, and clock
    * value 8 is never recorded. Example: blocks with clocks (1,8) and (1,2) give [1, 2, 0xFF,
    * 0xFF].
    */
   @Override
   public byte[] getSafetyMatClocks() {
      final int MAX_CLOCK_GENERATORS = 4;
      final byte clockArray[] = new byte[MAX_CLOCK_GENERATORS];
      byte clockValue;

      for (int j = 0; j < clockArray.length; j++) {
         clockArray[j] = (byte) 0xFF;
      }
      byte index = 0;
      boolean isAvail;
      final List<?> safetyMatBlockList = BlockPredicates.filterByType(getBlocks(),
            SafetyMatBlock.class);
      for (int i = 0, size = safetyMatBlockList.size(); (i < size) && (index != MAX_CLOCK_GENERATORS); i++) {
         final SafetyMatBlock obj = (SafetyMatBlock) safetyMatBlockList.get(i);
         clockValue = obj.getClock1();
         isAvail = false;
         if (clockValue == 8) {
            isAvail = true;
         } else {
            for (int j = 0; j < clockArray.length; j++) {
               if (clockArray[j] == clockValue) {
                  isAvail = true;
                  // Setting j to the length ends the search once a match is found.
                  j = clockArray.length;
               }
            }
         }
         if (isAvail == false) {
            clockArray[index++] = clockValue;
         }

         // A block's second clock is only considered while a slot is still free.
         if (index != MAX_CLOCK_GENERATORS) {

            clockValue = obj.getClock2();
            isAvail = false;
            if (clockValue == 8) {
               isAvail = true;
            } else {
               for (int k = 0; k < clockArray.length; k++) {
                  if (clockArray[k] == clockValue) {
                     isAvail = true;
                     k = clockArray.length;
                  }
               }
            }
            if (isAvail == false) {
               clockArray[index++] = clockValue;
            }
         }
      }
      return clockArray;
   }

   /**
    * Creates and caches the object on first request, so the same id always returns the same
    * instance.
    */
   @Override
   public ConnectionPoint getConnectionPointIdObjectForId(final int id) {
      final ConnectionPoint lObj = _connectionPointIdObjectMap.get(id);
      if (lObj != null) {
         return lObj;
      }

      final ConnectionPoint obj = new ConnectionPoint(id);
      _connectionPointIdObjectMap.put(id, obj);
      return obj;
   }

   @Override
   public List<ConnectionPoint> getConnectionPointIDObjectList() {
      // The TreeMap keeps ids ascending. The copy is a snapshot that cannot be modified.
      return ImmutableList.copyOf(_connectionPointIdObjectMap.values());
   }

   /**
    * <p>
    * Checks if all the used label IDs have ConnectionPoint Objects.
    * </p>
    * 
    * @return true if all label IDs has the corresponding ConnectionPoint Objects
    *         associated with it.
    */
   public boolean checkLabelIDObjectConsistency() {

      final List<Integer> usedIDList = getConnectionPointIdPool().getUsedIds();
      ConnectionPoint obj;
      boolean found = false;
      for (final int labelId : usedIDList) {
         found = false;
         // for all used label IDs.
         for (final Iterator<ConnectionPoint> iter = _connectionPointIdObjectMap.values().iterator(); iter.hasNext();) {
            obj = iter.next();
            // if this labelId has been used somewhere.
            if ((obj.getAllAssociatedLabelsWithUniqueIdFromList().size() != 0) && (labelId == obj.getConnectionPointId())) {
               found = true;
               break;
            }
         }
         if (found == false) {
            BlockManager.LOG.error(
                  "Returning false#2 from blockManager.checkLabelIDObjectConsistency(), labelId ({}) does not have a labelId object ",
                  labelId);
            assert (false);
            return false;
         }
      }
      return true;
   }

   @Override
   public List<SpeedMonitorBlock> getSpeedMonitorBlocks() {
      final List<SpeedMonitorBlock> blockList = Lists.newArrayList();
      for (final TableBlock2 obj : _blocks) {
         if (obj instanceof SpeedMonitorBlock) {
            blockList.add((SpeedMonitorBlock) obj);
         }
      }
      return blockList;
   }

   /**
    * Copy blocks are left out. Each remaining block takes 3 bytes: x truncated to its low 8 bits,
    * then y as two bytes from writeShort. Example: 4 blocks including one copy give 9 bytes.
    */
   @Override
   public byte[] getPositionByteStreamForExport() {
      int numBlocks = 0;

      final int size = _blocks.size();
      for (int idx = 0; idx < size; idx++) {
         if (((_blocks.get(idx)) instanceof AbstractCopyBlock) == false) {
            ++numBlocks;
         }
      }
      // 1 byte x and 2 bytes y per block
      final byte[] array = new byte[numBlocks * 3];

      int counter = 0;

      // The pooled buffer is handed back by clearing _isInUse. This must stay after its last use
      // in the loop.
      final ByteArray2Wrapper obj = ByteArray2Pool.getNewFreeBytes();
      TableBlock2 block = null;
      for (int idx = 0; idx < size; idx++) {
         block = _blocks.get(idx);
         if ((block instanceof AbstractCopyBlock) == false) {
            array[counter++] = (byte) (block.getX());
            ByteStreamUtils.writeShort(block.getY(), obj._bytes);
            array[counter++] = obj._bytes[0];
            array[counter++] = obj._bytes[1];
         }
      }
      obj._isInUse = false;
      return array;
   }

   /**
    * Each 8-byte entry becomes 9 bytes. Example: 16 bytes become 18. The input length must be a
    * multiple of 8, or the last partial entry reads past the end.
    */
   @Override
   public byte[] getLabelByteStreamForExport() {
      final byte[] labelBS = getLabelByteStream();

      // a zero byte is inserted after the first 3 bytes of every 8-byte label entry
      final byte[] array = new byte[labelBS.length + (labelBS.length / 8)];
      int counter = 0;
      int idx = 0;
      while (idx < labelBS.length) {
         for (int l = 0; (l < 3); l++) {
            array[counter++] = labelBS[idx + l];
         }
         array[counter++] = 0; // add a zero byte
         for (int l = 3; (l < 8); l++) {
            array[counter++] = labelBS[idx + l];
         }
         idx += 8;
      }
      return array;
   }

   @Override
   public byte[] getUserDefinedBlockTemplateByteStream() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList() {
      return Lists.newArrayList();
   }

   @Override
   public byte[] getUserDefinedBlockNameByteStream() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public List<BlockConfiguration> getUserDefinedBlockTemplateList() {
      return Lists.newArrayList();

   }

   @Override
   public byte[] generateUserDefinedBlockTemplateBS(final List<BlockConfiguration> tList) {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public boolean removeUserDefinedBlockTemplate(final FunctionBlockBase fObj) {
      return true;
   }

   @Override
   public UserDefinedBlockManager getUserDefinedBlockDataManager() {
      return null;
   }
 

   /**
    * True as soon as any block reports a diagnostic module id above 0.
    */
   @Override
   public boolean existsActiveModuleWithStatus() {
      int moduleId = 0;
      TableBlock2 block;
      for (final Iterator<TableBlock2> iter = _blocks.iterator(); iter.hasNext();) {
         block = iter.next();
         moduleId = block.getDiagnosticModuleID();
         if (moduleId > 0) {
            return true;
         }
      }
      
      return false;
   }
	
	
	/**
	 * Holds the connection point count stored before a paste, for callers of
	 * getUsedConectionPointsSizeBeforePaste.
	 */
	private int _usedConectionPointsSizeBeforePaste;
	
	/**
	 * Created once when the class loads and shared by all instances.
	 */
	static final BlockPasteService BLOCK_SUPPORT = BlockPasteServiceFactory.getManager();

	
	
	/**
	 * Counts how many text fields that reference translation key id would overflow if they held s.
	 * Fields match by key, not by text, and each overflowing match adds one. Limits are the table
	 * manager's equipment ID and device name sizes, 32 for analog comments, 20 for page names,
	 * 0x53 for the program comment and 255 for macro descriptions.
	 */
	@Override
	public int getNumOfTimesStringExceedsProjectCategoryTextField(final String id, final String s,
			final Object checkResultIdentificationObject, String reportId) {
		int count = 0;
		int strLength = s.length();
		int maxBlockEquipmentIDSize = getTableManager().getMaxBlockEquipmentIDSize();
		
		//Its difficult to check if we are the same block now. Try this
		boolean weAreNotContainedInBlockList = false;
		AbstractBlockController exerciseBlockController = null;
		if (checkResultIdentificationObject instanceof AbstractBlockController) {
			exerciseBlockController = (AbstractBlockController)checkResultIdentificationObject;	
		}
		// A new list is built so diagnostic point blocks can be appended without adding them to
		// the list returned by getBlocks.
		List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
		allBlocks.addAll(this.getDiagnosticPointBlocksList());

		int maxDiagnosticDeviceNameSize = getTableManager().getMaxDiagnosticDeviceNameSize();
		for (final TableBlock2 block : allBlocks) {	
			// Blocks that do not store translation keys are skipped entirely, including their
			// diagnostic point and analog checks.
			if (block.storesTranslationKeysInBlock()) {
				if (block.getEquipmentIdTranslationKey().equals(id)) {					
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG.info("#1: "+reportId);
						if (exerciseBlockController != null &&
								exerciseBlockController.getBlockX() == block.getX() &&
								exerciseBlockController.getBlockY() == block.getY()) {
							weAreNotContainedInBlockList = true;
						}
					}
				}
				if (block instanceof DiagnosticPointBlockImpl && 
						((DiagnosticPointBlockImpl)block).getDeviceNameTranslationKey().equals(id)) {
					if (strLength > maxDiagnosticDeviceNameSize) {
						count++;
						LOG.info("#15: "+reportId);
					}
				}
				if (block instanceof AnalogBlock) {
					final AnalogBlock ab = (AnalogBlock) block;
					if (ab.getRangeMonitoringComments1TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#2: "+reportId);
						}
					}
					if (ab.getRangeMonitoringComments2TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#3: "+reportId);
						}
					}
					if (ab.getRangeMonitoringComments3TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#3: "+reportId);
						}
					}
					if (ab.getRangeMonitoringComments4TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#5: "+reportId);
						}
					}
					if (ab.getLimitOutputComment1TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#6: "+reportId);
						}
					}
					if (ab.getLimitOutputComment2TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#7: "+reportId);
						}
					}
					if (ab.getLimitOutputComment3TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#8: "+reportId);
						}
					}
					if (ab.getLimitOutputComment4TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#9: "+reportId);
						}
					}
					if (ab.getLimitOutputComment5TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#10: "+reportId);
						}
					}
					if (ab.getLimitOutputComment6TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#11: "+reportId);
						}
					}
					if (ab.getLimitOutputComment7TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#12: "+reportId);
						}
					}
					if (ab.getLimitOutputComment8TranslationKey().equals(id)) {
						if (strLength > 32) {
							count++;
							LOG.info("#13: "+reportId);
						}
					}
				}
			}
		}
		for (final ConnectionPoint cp : _connectionPointIdObjectMap.values()) {
			if (cp.getEquipmentIdTranslationKey().equals(id)) {
				if (strLength > maxBlockEquipmentIDSize) {
					count++;
					LOG.info("#16: "+reportId);
				}
			}
		}
		boolean isProjectImmutable = ProjectSettings.getInstance()
				.isProjectImmutable();
		for (HardwareModule2 hardwareModule2 : getTableManager().getHardwareModuleManager()
				.getCompleteModulesList()) {
			count += hardwareModule2.getNumOfTimesStringExceedsEquipmentIdTextField(id, strLength,
					isProjectImmutable, maxBlockEquipmentIDSize,reportId);
		}
		for (final Page p : getTableManager().getPageList().values()) {
			if (p.getPageNameTranslationKey().equals(id)) {
				if (strLength > 20) {
					count++;
					LOG.info("#18: "+reportId);
				}
			}
		}
		
		//check the program comment
		if (getTableManager().getProgramDataManager() != null &&
				getTableManager().getProgramDataManager().getCommentTranslationKey().equals(id)) {
			// 0x53 is 83, the same program comment limit used in
			// updateProjectDataWithNewProjectText.
			if (strLength > 0x53) {
				count++;
				LOG.info("#19: "+reportId);
			}
		}
		//If the string is a macro equipment id, check them
		Map<Byte, MacroDefinition> mapOfMacroDefinitions = getMapOfMacroIdsAndDefinitions();
		for (Byte macroBlockType : mapOfMacroDefinitions.keySet()) {
			MacroDefinition md = mapOfMacroDefinitions.get(macroBlockType);
			//check the inputs
			List<? extends TableBlock2> macroInputs = md.getMacroInputConnectorBlocks();
			for (TableBlock2 tb : macroInputs) {
				if (tb.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG.info("#20: "+reportId);
					}
				}
			}
			List<? extends TableBlock2> macroOutputs = md.getMacroOutputConnectorBlocks();
			for (TableBlock2 tb : macroOutputs) {
				if (tb.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG.info("#21: "+reportId);
					}
				}
			}
			//Check the macro description
			String macroDescriptionTranslationKey = md.getMacroDescriptionTranslationKey();
			if (macroDescriptionTranslationKey.equals(id)) {
				if (strLength > 255) {
					count++;
					LOG.info("#22: "+reportId);
				}
			}
			
		}
		
		
		// The flag is set only when a listed block at the controller's X/Y position already
		// exceeded the equipment ID limit. Only when it stays false is the controller's own key
		// counted here, so the same block is not counted twice.
		if (!weAreNotContainedInBlockList) {
			if (checkResultIdentificationObject instanceof DiagnosticPointBlockController) {
				DiagnosticPointBlockController dpbs = (DiagnosticPointBlockController) checkResultIdentificationObject;
				if (dpbs.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG.info("#20: "+reportId);
					}
				}
			} else if (checkResultIdentificationObject instanceof SpeedMonitorBlockController) {
				SpeedMonitorBlockController speedMonitorBlockController = (SpeedMonitorBlockController) checkResultIdentificationObject;
				if (speedMonitorBlockController.getEquipmentIdTranslationKey().equals(id)) {
					if (strLength > maxBlockEquipmentIDSize) {
						count++;
						LOG.info("#21: "+reportId);
					}
				}
			} else if (checkResultIdentificationObject instanceof AnalogBlockModel) {
				// Analog block models are counted here only while the equipment ID limit is the
				// default ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE.
				if (maxBlockEquipmentIDSize == ProgramTableManager.MAX_BLOCK_EQUIPMENT_ID_SIZE) {
					AnalogBlockModel analogBlockModel = (AnalogBlockModel) checkResultIdentificationObject;
					if (analogBlockModel.getEquipmentIdTranslationKey().equals(id)) {
						if (strLength > maxBlockEquipmentIDSize) {
							count++;
							LOG.info("#22: "+reportId);
						}
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * If the block has no diagnostic ID yet, a free one is assigned to it.
	 * Otherwise all of the diagnostic IDs used by the block are locked.
	 * @param tb - The block to check
	 * 
	 * @return - always true
	 */
	protected boolean doDiagnosticIdLockCheck(TableBlock2 tb) {
		// A module ID of -1 means none is assigned yet and takes the next free ID from the pool. A
		// positive ID locks a consecutive range: ID 10 on a block using 3 IDs locks 10, 11 and 12.
		// Zero is left unchanged.
		if (getTableManager().areDiagnosticModuleIDsSupported()) {
			int diagnosticModuleID = tb.getDiagnosticModuleID();
			if(diagnosticModuleID == -1) {
				//get another free diagnostic module ID!
				diagnosticModuleID = this.getDiagnosticIdPool().getNextFreeId();
				tb.setDiagnosticModuleID(diagnosticModuleID);
			} else if (diagnosticModuleID > 0) {
				int noOfDiagnosticIdsForThisBlock = tb.getNumberOfDiagnosticIdsForThisBlock();
				//Lock all of the ids used by this block
				for (int i=0; i< noOfDiagnosticIdsForThisBlock; i++){
					int idInUse = diagnosticModuleID + i;
					this.getDiagnosticIdPool().lockId(idInUse);
				}
			}			
		}
		return true;
	}

	@Override
	public boolean isBurnerElementConnectionValid(TableBlock2 tbInputs,
			TableBlock2 tbOutputs, byte outputPinToConnect,
			byte inputPinToConnect) {
		return true;
	}
	
	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocksForMS4p() {
		return Lists.newArrayList();
	}
	
	/**
	 * Replaces oldId with newId in every block, connection point, IO module, page and the program
	 * comment. sNewId is the text of newId in the active project language.
	 */
	@Override
	public boolean updateProjectDataWithNewProjectText(final String oldId, final String newId, TableBlock2 excludeThisBlock, ProgramTableManager excludeThisTableManager, final byte noOfTimesStringIsUsedInMacro) {
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		final String sNewId = ldm.getTextStringForUniqueIdAndLanguage(
				newId, DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
		final ProgramTableManager tableManager = getTableManager();
		
		boolean makeExclusionWork = excludeThisTableManager != null;
		
		String tableManagersHwEquipmentId = "";
		String currentTableManagersHwEquipmentId = "";
		if (excludeThisBlock != null &&
				excludeThisBlock.getBlockManager() != null) {
			tableManagersHwEquipmentId = 
					excludeThisBlock.getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
			currentTableManagersHwEquipmentId = getTableManager().getAssociatedHWModuleEquipmentId();
		}
		final String tmhwe = tableManagersHwEquipmentId;
		final String ctmhwe = currentTableManagersHwEquipmentId;
		
		List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
		allBlocks.addAll(getDiagnosticPointBlocksList());
		// A block is skipped only when excludeThisTableManager is null, both hardware equipment
		// IDs match and its X/Y equals the excluded block's. If the excluded block has no block
		// manager, both IDs stay empty and so match.
		for (final TableBlock2 block : allBlocks) {
			//Do not update the given block
			//This is because it has the correct text at the moment and
			//there is no need to duplicate it
			if (excludeThisBlock != null &&
					!makeExclusionWork &&
					tmhwe.equals(ctmhwe) &&
					excludeThisBlock.getX() == block.getX() &&
					excludeThisBlock.getY() == block.getY()) {
				//skip this iteration
			} else {	
				block.updateProjectText(oldId, newId, tableManager, sNewId, ldm);
			}
		}
		for (final ConnectionPoint cp : _connectionPointIdObjectMap.values()) {
			//Do not update the given label block
			//This is because it has the correct text at the moment and
			//there is no need to duplicate it
			if (excludeThisBlock != null &&
					tmhwe.equals(ctmhwe) &&
					excludeThisBlock instanceof AbstractLabelBlock &&
					cp.getConnectionPointId() == 
					((AbstractLabelBlock)excludeThisBlock).getConnnectionPointId()) {
				//skip this iteration
			} else {
				cp.updateProjectText(oldId, newId, tableManager, sNewId, ldm);
			}
		}
		
		boolean isProjectImmutable = ProjectSettings.getInstance()
				.isProjectImmutable();
		// IO equipment IDs are updated only in a mutable project that is not a device program.
		if (!isProjectImmutable && !(tableManager.isDeviceProgram())) {
			//Check all io modules
			for (HardwareModule2 module : tableManager.getHardwareModuleManager()
					.getCompleteModulesList()) {
				module.updateIOEquipmentIds(oldId, newId, sNewId);
			}
		}
		
		//don't forget the page descriptions
		getTableManager().getPageManager().updateProjectText(oldId, newId, tableManager, sNewId, ldm);
		
		
		//The oldTextStringID may also be the program comment!
		if (oldId.equals(getTableManager().getProgramDataManager().getCommentTranslationKey())) {
			// A text longer than 83 characters leaves the old key in place, and the old key's
			// usage count is incremented instead of the new key's.
			if (83 >= sNewId.length()) {
				getTableManager().getProgramDataManager().setCommentTranslationKey(newId);
				//Increment the number of of times it is used
				ldm.incrementNoOfTimesStringIsUsed(newId,false);
				getTableManager().getProgramDataManager().setComment(sNewId);
			} else {
				//The new text is too long; keep the old id counted
				ldm.incrementNoOfTimesStringIsUsed(oldId, false);
			}
		}
		
		return true;
	}


	@Override
	public boolean isUsingExtendedBlockEquipmentIDFeature() {
		return false;
	}


	@Override
	public boolean isUsingExtendedDiagnosticEquipmentIDFeature() {
		return false;
	}


	@Override
	public boolean isUsingExtendedDiagnosticDeviceNameFeature() {
		return false;
	}


	@Override
	public void checkStringLengthsInUserDefinedDiagnostics() {
		//nothing on NOZ
	}


	/**
	 * Within each group of virtual diagnostic point blocks that share an X/Y position, the first
	 * in list order is kept and every later one is removed. The usage counters of the kept block's
	 * three translation keys are then reduced. A null list means there is nothing to check and
	 * still returns true.
	 */
	@Override
	public boolean removeInvalidDiagnosticPointBlocks() {
		//check for diagnostic point blocks in the same place
		List<DiagnosticPointBlockImpl> dpbs = 
				getVirtualDiagnosticPointBlocksList();
		if (dpbs == null) {
			return true;
		}
			
		int count = 0;
		
		LanguageDataManager ldm = LanguageDataManager.getInstance();
		
		List<TableBlock2> blocksToBeRemoved = new ArrayList<TableBlock2>();
		
		for (int i=0; i<dpbs.size(); i++) {
			count = 0;
			blocksToBeRemoved.clear();
			
			DiagnosticPointBlockImpl compareBlock = dpbs.get(i);
			String equipmentIdTranslationKey = compareBlock.getEquipmentIdTranslationKey();
			String equipmentId = compareBlock.getEquipmentId();
			String locationDescriptionTranslationKey =  compareBlock.getLocationDescTranslationKey();
			String locationDescription = compareBlock.getLocationDescription();
			String deviceNameTranslationKey =  compareBlock.getDeviceNameTranslationKey();
			String deviceName = compareBlock.getDiagnosticPointDeviceName();
			int x = compareBlock.getX();
			int y = compareBlock.getY();
			
			for (int j=i+1; j<dpbs.size(); j++) {
				DiagnosticPointBlockImpl dpb = dpbs.get(j);
				if (dpb.getX() == x && dpb.getY() == y) {
					//The two point to the same place. Delete this block though
					count++;
					blocksToBeRemoved.add(dpb);
					LOG.error("The Block "+dpb.getDetails()
							+" is an invalid Block");
				}
			}
			
			//Remove any blocks if they are invalid
			removeBlocks(blocksToBeRemoved, false, 0, false);
			//update the string ids
			int noOfTimesDeviceNameKeyUsed = 
					LanguageDataManager.getInstance().getNumberOfTimesStringUsed(deviceNameTranslationKey);
			int noOfTimesEquipmentIdKeyUsed = 
					LanguageDataManager.getInstance().getNumberOfTimesStringUsed(equipmentIdTranslationKey);
			int noOfTimesLocationDescriptionKeyUsed = 
					LanguageDataManager.getInstance().getNumberOfTimesStringUsed(locationDescriptionTranslationKey);
			
			
			
			// A counter is rewritten only when it is at least the number of removed duplicates. It
			// becomes used minus removed plus one. Example: a key used 4 times with 2 duplicates
			// removed is set to 4 - 2 + 1 = 3.
			if (count > 0) {
				if (noOfTimesEquipmentIdKeyUsed >= count) {
					noOfTimesEquipmentIdKeyUsed -= count;
					noOfTimesEquipmentIdKeyUsed++;
					if (noOfTimesEquipmentIdKeyUsed > 0) {
						ldm.setNoOfTimesStringIsUsed( equipmentIdTranslationKey , noOfTimesEquipmentIdKeyUsed );
					}
				}
				if (noOfTimesLocationDescriptionKeyUsed >= count) {
					noOfTimesLocationDescriptionKeyUsed -= count;
					noOfTimesLocationDescriptionKeyUsed++;
					if (noOfTimesLocationDescriptionKeyUsed > 0) {
						ldm.setNoOfTimesStringIsUsed( locationDescriptionTranslationKey , noOfTimesLocationDescriptionKeyUsed );
					}
				}
				if (noOfTimesDeviceNameKeyUsed >= count) {
					noOfTimesDeviceNameKeyUsed -= count;
					noOfTimesDeviceNameKeyUsed++;
					if (noOfTimesDeviceNameKeyUsed > 0) {
						ldm.setNoOfTimesStringIsUsed( deviceNameTranslationKey , noOfTimesDeviceNameKeyUsed );
					}
				}
			}

			//keep the reference of the compare block
			//take string ids from the list 
			TableBlock2 tbAtPosition = findBlock(x, y);
			if (tbAtPosition != null &&
					tbAtPosition instanceof DiagnosticPointBlockImpl) {
				DiagnosticPointBlockImpl dpb = (DiagnosticPointBlockImpl) tbAtPosition;
				dpb.setEquipmentIdAndTranslationKey(equipmentId, equipmentIdTranslationKey);
				dpb.setLocationDescription(locationDescription);
				dpb.setLocationDescTranslationKey(locationDescriptionTranslationKey);
				dpb.setDiagnosticPointDeviceName(deviceName);
				dpb.setDeviceNameTranslationKey(deviceNameTranslationKey);
			}


		}
		
		return true;
	}



	/**
	 * Returns one entry per page for each IO that is not in the assignments but is used in the
	 * program. Pages numbered -1 are skipped.
	 */
	@Override
	public List<BlockXYPage> getUsedIosThatAreNotPartOfImportedImmutableProject(
			List<IAssignment> assignments) {
		//Build IO list from assignments
		List<String> ios = new ArrayList<String>();
		int size = assignments.size();
		for (int i=0; i<size; i++) {
			IAssignment assignment = assignments.get(i);
			ios.add(assignment.getIO());
		}
		List<String> totalIos = getTableManager().getTotalIOsForCrossReferencing();
		// removeAll drops every occurrence of each assigned IO.
		totalIos.removeAll(ios); //Any ios left can be removed
		
		//get the usages of these ios as BlockXYPage objects
		List<BlockXYPage> fullMeaningfulList = new ArrayList<BlockXYPage>(); 
		
		for(String io:totalIos) {
			//Check if chosen io is used in the program
			if (!getTableManager().usesIO(io)){
				continue;
			}
			List<Integer> usedPages = getPagesIOIsOn (io);
			if (usedPages != null) {
				int noOfPages = usedPages.size();
				if (noOfPages > 0) {
					for (Integer pageNoInteger : usedPages) {						
						int pageNo = pageNoInteger.intValue();
						if (pageNo != -1) {
							BlockXYPage pageIndex = new BlockXYPage(io, pageNo);
							fullMeaningfulList.add(pageIndex);
						}
					}
				}
			}
		}

		return fullMeaningfulList;
	}

	

	/**
	 * Blocks using the listed IOs are collected without duplicates and removed in one call. With
	 * nothing to remove, the result is true.
	 */
	@Override
	public boolean removeIOsFromProject(List<BlockXYPage> pages) {
		boolean result = true;
		
		List<String> ios = new ArrayList<String>();
		
		//Store the blocks and then remove them in one go
		List<TableBlock2> tbs = new ArrayList<TableBlock2>();
		int count = 0;
		for (BlockXYPage page : pages) {
			String ioToBeRemoved = page.getName();
			//go through the list and remove any blocks associated with the IO
			for (TableBlock2 tb : _blocks) {
				if (tb.usesIO(ioToBeRemoved)) {
					if (!checkIfBlockToBeRemovedIsAlreadyOnList(tb, tbs)) {
						tbs.add(tb);
						// An IO is recorded only when it brings in a block not collected yet.
						ios.add(ioToBeRemoved);
					}
				}
			}
		}
		if (tbs.size() > 0) {
			result = removeBlocks(tbs, false, 0, false);
			getTableManager().getHardwareModuleManager().removeIOsFromModuleMap(ios);
		}
		
		return result;
	}


	@Override
	public void setUsedConectionPointsSizeBeforePaste(int size) {
		_usedConectionPointsSizeBeforePaste = size;	
	}


	@Override
	public int getUsedConectionPointsSizeBeforePaste() {
		return _usedConectionPointsSizeBeforePaste;
	}
	
	/**
	 * Membership is decided by equals, with a linear scan.
	 */
	@Override
	public boolean checkIfBlockToBeRemovedIsAlreadyOnList(TableBlock2 tbToBeRemoved, List<TableBlock2> tbs) {
		for (TableBlock2 tb : tbs) {
			if (tb.equals(tbToBeRemoved)) {
				return true;
			}
		}		
		return false;
	}
	


	@Override
	public void assignTempIOsToFunctionBlocksIfNecessary() {
		List<FunctionBlockBase> fbs = BlockPredicates.filterByType(getBlocks(), FunctionBlockBase.class);
		ProgramTableManager tm = getTableManager();
		for (FunctionBlockBase fb : fbs) {
			List<String> inputs = fb.getInputs();
			int noOfInputs = inputs.size();
			//I assume the last input is for the reset
			boolean hasResetInput = !fb.isAutomaticReset();
			boolean hasDeactivationInput = fb.isDeactivationOn();
			if (hasResetInput || hasDeactivationInput) {
				
				//Mode Switch FB
				if (fb.isModeSwitch()) {
					
				} else {
					noOfInputs--; //don't consider the last input
				}
				
			}
			if (fb.isInputsTestpulsesOn()) {
				for (byte j=0; j<noOfInputs; j++) {
					String input = inputs.get(j);
					// An input with no clock (-1) is replaced by the temporary IO string, and only
					// when input test pulses are on.
					if (tm.getClockForInput(input,true) == -1) {
						fb.setInput(j, TableBlock2.TEMP_STRING);
					}
				}
			}
		}
	}


	/**
	 * Clock value 8 marks a safety mat as temporary and -1 means no clock. When both clocks are
	 * real and any output config uses either of them, the mat gets temporary clocks and inputs.
	 * Otherwise it gets them only if the immutable project has no inputs for one of its clocks.
	 */
	@Override
	public boolean assignTempIOsToSafetyMatBlocksIfTestPulsesAlreadyUsed(
			List<OutputConfig> outputConfigs) {
		int numOutputs = outputConfigs.size();
		List<SafetyMatBlock> smlist = 
				BlockPredicates.filterByType(getBlocks(), SafetyMatBlock.class);
		int numSafetyMats = smlist.size();
		int count = 0;
		for (int i=0; i<numSafetyMats; i++) {
			
			//try find a matching testpulse to reuse
			boolean assigned = false;
			
			SafetyMatBlock sm = smlist.get(i);
			int numInputs = sm.getNumInputs();
			byte clock1 = sm.getClock1();
			byte clock2 = sm.getClock2();
			if (clock1 != 8 && clock1 != -1 &&
					clock2 != 8 && clock2 != -1) {
				for (int k=0; k<numOutputs; k++) {
					OutputConfig outputConfig = outputConfigs.get(k);
					byte outputTestpulse = outputConfig.getOutputType();
					if (outputTestpulse == clock1 || outputTestpulse == clock2) {
						sm.setClocks((byte) 8, (byte) 8); //a temp clue
						for (byte j=0; j<numInputs; j++) {
							sm.setInput(j, TableBlock2.TEMP_STRING);
						}
						// Ends the output search after the first match.
						k = numOutputs;
						assigned = true;
					}
				}
			}
			
			// Mats whose clocks are already 8 or -1 also reach this branch and are looked up with
			// those values.
			if (!assigned) {
				//find an output on the immutable project to implement the io 
				//give it a temp
				
				ProjectSettings ps = ProjectSettings.getInstance();
				List<String> clockIOs1 = ps.getListOfImmutableInputsForTestPulse(clock1);
				List<String> clockIOs2 = ps.getListOfImmutableInputsForTestPulse(clock2);
				int numClockIo1 = clockIOs1.size();
				int numClockIo2 = clockIOs2.size();
				if (numClockIo1 == 0 || numClockIo2 == 0) {
					sm.setClocks((byte) 8, (byte) 8);
					for (byte j=0; j<numInputs; j++) {
						sm.setInput(j,TableBlock2.TEMP_STRING);
					}
				}
			}
		}
		return false;
	}


	/**
	 * Gives every safety mat temporary clocks and inputs, whatever its current settings.
	 */
	@Override
	public boolean assignTempIOsToSafetyMatBlocks() {
		List<SafetyMatBlock> smlist = 
				BlockPredicates.filterByType(getBlocks(), SafetyMatBlock.class);
		int count = 0;
		for (SafetyMatBlock sm : smlist) {
			sm.setClocks((byte) 8, (byte) 8);
			int numInputs = sm.getNumInputs();
			for (byte j=0; j<numInputs; j++) {
				sm.setInput(j,TableBlock2.TEMP_STRING);
			}
		}
		return false;
	}

	@Override
	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds() {
		return new HashMap<Integer, String>();
	}

	/**
	 * Returns null rather than an empty map.
	 */
	@Override
	public Map<String, Map<Integer, List<Byte>>> getEventBitsUsedInCollectivePvisBlocks(boolean changeToIncludeUnassignedCollectivePvisBits) {
		return null;
	}


    final static BlockPasteService PASTE_MANAGER = BlockPasteServiceFactory.getManager();

    protected final static BlockSorter<TableBlock2> BLOCK_SORTER =
        new BlockSorter<>();

    protected List<TableBlock2> _invalidBlocksForDeletion;

    /**
     * Collects blocks that must go with deleteList: orphaned diagnostic words, PVIS muting
     * elements and collective PVIS blocks. The results go into _invalidBlocksForDeletion, which
     * getInvalidBlockListForDeleteAction resets first.
     */
    public void populateDiagnosticElementListForDeleteAction(List<TableBlock2> deleteList,
                                                             boolean includeProbingIfEnabled) {
        // Orphaned diagnostic word blocks of the blocks being deleted
        List<GenericDiagnosticWordBlock> diagWordList = getOrphanedDiagnosticWordBlocksForDeleteList(deleteList);
        for (GenericDiagnosticWordBlock diagWord : diagWordList) {
            // A diagnostic word block is queued only if it is not already queued and not already
            // in the caller's delete list, so nothing is listed twice or reported as an extra
            // deletion.
            if (!_invalidBlocksForDeletion.contains(diagWord) && !deleteList.contains(diagWord)) {
                _invalidBlocksForDeletion.add(diagWord);
            }
        }

        List<PVISMutingElement> PVISMutingList = getPVISMutingBlocksForDeleteList(deleteList);
        for (PVISMutingElement pvisMuting : PVISMutingList) {
            // PVIS muting elements are only checked against the already-queued list, not against
            // deleteList.
            if (!_invalidBlocksForDeletion.contains(pvisMuting)) {
                _invalidBlocksForDeletion.add(pvisMuting);
            }
        }

        // Check to see if any collective PVIS blocks are being deleted.
        List<TableBlock2> collectivedPVISList = getCollectivePVISBlocksForDeleteList(deleteList,
                                                                                     includeProbingIfEnabled);
        // This assignment replaces the list, so afterwards the field holds the list returned for
        // collective PVIS blocks.
        _invalidBlocksForDeletion = collectivedPVISList;
    }

    /**
     * Gets a list of blocks that should also be deleted when the
     * current list of selected blocks are deleted.
     */
    @Override
    public List<TableBlock2> getInvalidBlockListForDeleteAction(List<TableBlock2> deleteList,
                                                                boolean determineProbingElements) {
        // A fresh list is made on every call, so a list returned earlier is never cleared or
        // changed by a later call. The list returned is the field itself.
        clearInvalidBlocksForDeletionList();
        populateDiagnosticElementListForDeleteAction(deleteList, determineProbingElements);

        final List<DestinationConnectionBlock> outputBlocks = getListOfAssociatedLabelOutputBlocks(deleteList);
        _invalidBlocksForDeletion.addAll(outputBlocks);

        return _invalidBlocksForDeletion;
    }

    protected void clearInvalidBlocksForDeletionList() {
        _invalidBlocksForDeletion = new ArrayList<>();
    }

    /**
     * Checks if there is a defined diagnostic ID associated with the passed
     * diagnostic number
     *
     * @param diagID  the diagnostic ID to check
     * @param testDiagInstance Test diagnostic instance with signature and value set
     * @return true if the diagnostic is associated with the diagnostic ID
     */
    @Override
    public boolean isDiagModuleIdAssociatedWithDiagnostic(int diagID, DiagnosticInstance2 testDiagInstance) {
        // Diagnostic IDs are only accepted in the range 1 to getMaxNumDiagIDs(); zero, negative or
        // out-of-range IDs and a null test instance all give false without a block lookup.
        if (diagID > 0 && diagID <= getMaxNumDiagIDs() && testDiagInstance != null) {
            TableBlock2 diagBlock = getBlockWithDiagnosticStatusNumber(diagID);
            if (diagBlock != null) {
                int instanceDiagnosticID = diagBlock.getDiagnosticModuleID();
                DiagnosticInstance2[] diagSet = diagBlock.getDiagnostics();
                // The block owns a run of consecutive IDs starting at its module ID, and slot i in
                // getDiagnostics() belongs to ID moduleID + i. For example, with module ID 10,
                // three IDs and diagID 12, only diagSet[2] is compared.
                for (int i = 0; i < diagBlock.getNumberOfDiagnosticIdsForThisBlock(); i++) {
                    if (diagID == instanceDiagnosticID) {
                        DiagnosticInstance2 testInstance = diagSet[i];
                        // A match needs both the same diagnostic ID and equals() on the instance,
                        // so the value and the signature must both agree.
                        if(testInstance.getDiagnosticId() == testDiagInstance.getDiagnosticId() &&
                                   testInstance.equals(testDiagInstance)) {
                            return true;
                        }
                        // both value and signature need to match
                    }
                    // This advances in step with i so that instanceDiagnosticID always names the
                    // ID of slot i, whether or not the slot was compared.
                    instanceDiagnosticID++;
                }
            }
        }
        return false;
    }

    @Override
    public boolean doInvalidCollectivePVISBlocksExist() {
        return false;
    }

    public List<NegatableLogicBlock> getXOR2WithNegationBlocks() {
        // The cast assumes every negated two-input XOR block is a NegatableLogicBlock; any other
        // block type matching these filters throws ClassCastException.
        return _blocks.stream()
                   .filter(block -> block.getBlockType() == SafetyBlockType.XOR)
                   .filter(block -> block.getNumInputs() == 2)
                   .filter(block -> block.isNegated())
                   .map(block -> (NegatableLogicBlock) block)
                   .collect(Collectors.toList());
    }

    public List<NegatableLogicBlock> getANDorORWithNegationBlocks() {
        // As with XOR, every negated AND or OR block is assumed to be a NegatableLogicBlock.
        return _blocks.stream()
                   .filter(
                       block -> (block.getBlockType() == SafetyBlockType.AND || block.getBlockType() == SafetyBlockType.OR) &&
                                    block.isNegated())
                   .map(block -> (NegatableLogicBlock) block)
                   .collect(Collectors.toList());
    }

    @Override
    public void replaceXOR2WithNegationBlocksWithXORAndGUIBlocks() {
        // The list of blocks is built before any update, so updateBlock works from a snapshot and
        // cannot disturb the stream over _blocks. Each block is replaced by a copy whose negation
        // is HIDDEN.
        for (NegatableLogicBlock xors : getXOR2WithNegationBlocks()) {
            NegatableLogicBlock xorClone = new NegatableLogicBlock(xors);
            xorClone.setNegationType(ElementVisibility.HIDDEN);
            updateBlock(xorClone);
        }

    }


    @Override
    public MacroData addBlocksAndConnectionsToMacro(MacroData macroData, List<TableBlock2> blockList,
                                                    boolean calculateCrcs) {
        // Both trace calls build their message strings even when trace logging is off. Only the
        // EMF dump below is guarded.
        LOG.trace(MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
        LOG.trace("calculateCRC: " + calculateCrcs);

        MacroBuilder macroBuilder = new MacroBuilder();

        List<TableBlock2> finalMacroBlocks = blockList;
        // Blocks are sorted only when CRCs are computed, so the CRCs are taken over the sorted
        // order. Without CRCs, the caller's block order reaches the builder unchanged.
        if (calculateCrcs) {
            finalMacroBlocks = sortMacroBlocks(blockList);
        }
        MacroData newMacroData = macroBuilder.addBlocksAndConnectionsToMacro(macroData, finalMacroBlocks);
        if (calculateCrcs) {
            // The modified time changes only on a CRC pass, and it is set before computing so the
            // CRC computation sees the new time.
            newMacroData.setModified(Calendar.getInstance().getTime());

            // calculate crcs
            MacroAccessType macroAccess = newMacroData.getAccess();
            String lmSafeCrc = MacroCrc.computeCrc(newMacroData, true);
            // The creation CRC is written only once, on the first CRC pass where it is null or
            // empty. The last-modified safe CRC is overwritten on every pass, so both hold the
            // same value until the macro changes.
            if (macroAccess.getCreationSafeCRC() == null || macroAccess.getCreationSafeCRC().isEmpty()) {
                // only create creation crc if one does not already exist
                macroAccess.setCreationSafeCRC(lmSafeCrc);
            }
            macroAccess.setLastModifiedSafeCRC(lmSafeCrc);

            // The total CRC comes from the non-safe computation (false), unlike the two safe CRCs
            // above.
            String lmTotalCrc = MacroCrc.computeCrc(newMacroData, false);
            macroAccess.setTotalCRC(lmTotalCrc);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(MPNOZUtil.dumpEmf(newMacroData));
        }
        return newMacroData;
    }

    @Override
    public boolean updatePowerSupplyBlock(CopyOutputBlock psuBlock) {
        return true;
    }

    @Override
    public IPasteResult addMacroToProject(MacroData sourceMacro, int xTargetPosition, int yTargetPosition) {
        getTableManager().clearMessages();
        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(true);
        pasteResult.setPositionalError(false);
        // The version check runs before any copy or mapping, so a rejected macro leaves the
        // project untouched. The message goes both into the result and into the table manager's
        // messages, which were cleared just before.
        if (sourceMacro.getMinimumMacroVersionSupported() > MPNOZApp.getMaximumMacroVersionSupported()) {
            pasteResult.setResult(false);
            pasteResult.setPositionalError(false);
            String macroVersionNotSupported =
                MPNOZResourceManager.instance().getResourceString("MACRO_VERSION_NOT_SUPPORTED");
            pasteResult.setMessage(macroVersionNotSupported);
            getTableManager().addMessage(macroVersionNotSupported);
            return pasteResult;
        }
        // EcoreUtil.copy makes a deep copy of the EMF macro and its contents, so mapping and
        // pasting never change the caller's macro.
        MacroData sourceMacroCopy = EcoreUtil.copy(sourceMacro);

        // Only OPEN macros are expanded into individual blocks here. Every other type goes to
        // addClosedMacroToProject, which in this class always rejects it.
        if (sourceMacroCopy.getMacroType() == SwitchState.OPEN) {
            MacroBuilder macroBuilder = new MacroBuilder();
            Map emfBlockToTableBlockMap =
                macroBuilder.getEmfToAMPNOZTableBlockMap(this, sourceMacroCopy.getBlocks(), true);
            List<TableBlock2> sourceBlocks = new ArrayList<>();
            List<Object> blocksToPaste = new ArrayList<>();
            // sourceBlocks and blocksToPaste are filled in step, so the entry at index n of each
            // describes the same block.
            for (TableBlock2 block : (Collection<TableBlock2>) emfBlockToTableBlockMap.values()) {
                sourceBlocks.add(block);
                List<Object> copy = block.getCopyData(block);
                blocksToPaste.add(copy);
            }

            List paste_internal_conns =
                macroBuilder.getInternalConnections(sourceMacroCopy.getConnections(), emfBlockToTableBlockMap);
            pasteResult = getPasteManager().pasteBlocks(xTargetPosition, yTargetPosition, this, sourceBlocks,
                                                        blocksToPaste, paste_internal_conns,
                                                        false,
                                                        true);
            // Only the first message from the paste manager is passed on, and only when the paste
            // failed.
            if (!pasteResult.getResult() && getPasteManager().getMessages().length > 0) {
                getTableManager().addMessage(getPasteManager().getMessages()[0]);
            }

        } else {
            pasteResult = addClosedMacroToProject(xTargetPosition, yTargetPosition, sourceMacroCopy);

        }
        return pasteResult;
    }

    @Override
    public BlockPasteService getPasteManager() {
        return PASTE_MANAGER;
    }

    @Override
    public boolean containsExtendedFieldbusIOs() {
        List<String> extendedFBInputs = getTableManager().getExtendedFieldbusInputs();
        List<String> extendedFBOutputs = getTableManager().getExtendedFieldbusOutputs();
        for (String fbInput : extendedFBInputs) {
            if (usesIO(fbInput)) {
                return true;
            }
        }
        for (String fbOutput : extendedFBOutputs) {
            if (usesIO(fbOutput)) {
                return true;
            }
        }
        return false;
    }


    public boolean clearAnalogComments() {
        return true;
    }

    @Override
    public byte[] getUserMessagesByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }


    @Override
    public List<UserMessageBlock> getDisplayMessageBlocks() {
        return Lists.newArrayList();
    }


    @Override
    public boolean setUserMessages(Map<Byte, UserMessage> userMessagesMap) {
        return false;
    }


    @Override
    public UserMessageHolder getUserMessageManager() {
        return null;
    }


    @Override
    public Map<Byte, UserMessage> getUserMessagesMap() {
        return new HashMap<Byte, UserMessage>();
    }

    @Override
    public boolean containsUserMessages() {
        Map<Byte, UserMessage> userMessagesMap = getUserMessagesMap();
        Set<Byte> keys = userMessagesMap.keySet();
        for (Byte key : keys) {
            UserMessage message = userMessagesMap.get(key);
            String messageString = message.getMessage();
            // A message made only of whitespace counts as empty. With this class's map, which is
            // always empty, the result is always false.
            if (!messageString.trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setupUserMessagesBackup() {
        return true;
    }


    @Override
    public boolean clearUserMessages() {
        return true;
    }

    @Override
    public boolean restoreUserMessages() {
        return true;

    }

    @Override
    public boolean removeUnusedUserMessagesIfNecessary() {
        return true;
    }


    @Override
    public int getUserMessagesUsedByteStreamLength() {
        return 0;
    }


    @Override
    public boolean setupMacroPropertiesDataBackup() {
        return true;
    }


    @Override
    public boolean clearMacroPropertiesData() {
        return true;
    }


    @Override
    public boolean restoreMacroPropertiesData() {
        return true;
    }


    @Override
    public int getMacroPropertiesDataByteStreamLength() {
        return 0;
    }

    @Override
    public List<Byte> getConfiguredOutputsFromBlocks() {
        return null;
    }

    @Override
    public boolean checkSortedStandardOutputConfigurationConsistency() {
        return true;
    }

    @Override
    public boolean usesIOAsDeactivationInput(String ioCode) {
        return false;
    }

    @Override
    public List<TableBlock2> getTempDecentralisedOutputBlocks() {
        return null;
    }

    @Override
    public List<TableBlock2> getTempDecentralisedBlocksToBeRemoved(ModulePosition position, byte statusConnectionBlockStatCon) {
        return null;
    }

    @Override
    public StatusBlockLink getLinkStatusBlockForPosition(byte statusConnectionBlockStatCon) {
        return null;
    }

    @Override
    public byte[] getUserMessagesBSForLevel3CRC() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public void replaceLogicNegationBlocksWithLogicAndGUIBlocks() {

    }

    @Override
    public List<TableBlock2> getCopyOfBlockList(List<TableBlock2> blockList) {
        List<TableBlock2> copyList = new ArrayList<TableBlock2>();
        for (TableBlock2 originalBlock : blockList) {

            // Clone and get the copy object
            TableBlock2 blockCopy = originalBlock.getCloneOfBlock(this);
            // The equipment ID and its translation key are set explicitly on each clone from the
            // original block.
            blockCopy.setEquipmentIdAndTranslationKey(originalBlock.getEquipmentId(),
                                                      originalBlock.getEquipmentIdTranslationKey());
            copyList.add(blockCopy);
        }
        return copyList;
    }

    @Override
    public int getReservedFlagsCount() {
        return RESERVED_FLAGS;
    }

    @Override
    public boolean canDropNewLogicNegatedBlock(boolean[] negations, boolean addingEquipmentId) {

        return false;
    }

    @Override
    public boolean isExtendedFieldbusInput(String ioCode) {
        if (ioCode != null) {
            return getTableManager().getHardwareModuleManager().isExtendedFieldbusInput(ioCode, true);
        }
        return false;
    }

    protected boolean validateBlocksForConnections(TableBlock2 b1, TableBlock2 b2) {
        // Passing the same reference twice gives false, including two nulls. Only two distinct
        // non-null blocks are valid.
        if (b1 == b2) {
            return false;
        } else if ((b1 != null) && (b2 != null)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMacroBlockManager() {
        // default is false
        return false;
    }

    @Override
    public boolean areMacroConnectorBlocksSupported() {
        return false;
    }

    @Override
    public int getNumMacroInputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxMacroInputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxMacroOutputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxDeviceProgramInputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getMaxDeviceProgramOutputConnectorBlocks() {
        return 0;
    }

    @Override
    public int getNumMacroOutputConnectorBlocks() {
        return 0;
    }

    @Override
    public void setMacroData(MacroData macroData) {

    }

    @Override
    public MacroData getMacroData() {
        return null;
    }

    @Override
    public boolean createClosedMacroBlockFromBlockList(List<TableBlock2> pasteBlocks, ProgramTableManager newTableMgr,
                                                       ProgramView pv, int typeId) {
        return false;
    }

    @Override
    public MacroDefinition getMacroDefinitionManagerFromMacroId(byte macroTypeId) {
        return null;
    }

    @Override
    public SortedMap<Byte, MacroDefinition> getMapOfMacroIdsAndDefinitions() {
        return new TreeMap<>();
    }

    @Override
    public void setMacroDefinitionMgrToMap(byte macroTypeId, MacroDefinition macroDefinition) {

    }

    @Override
    public void setMacroIdAndDefinitionMap(SortedMap<Byte, MacroDefinition> map) {

    }

    @Override
    public List<MacroBlock> getClosedMacroBlocksForMacroTypeId(byte macroTypeId) {
        return Lists.newArrayList();
    }

    @Override
    public boolean removeMacroDefinitionMgrFromMap(byte macroTypeId) {
        return false;
    }

    @Override
    public byte[] generateMacroConnectorBlockByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] generateMacroDiagBitBlockByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] generateMacroPropertiesDataByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] generateMacroRealBlockPositionByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public Map<Byte, MacroData> getProjectMacroDataMap() {
        return new HashMap<Byte, MacroData>();
    }

    @Override
    public boolean isExistingMacroInProject(String macroId) {
        return false;
    }

    @Override
    public MacroData getProjectMacroByName(String macroId) {
        return null;
    }

    @Override
    public boolean updateMacroInProject(MacroData sourceMacro, List<TableBlock2> deletedMacroBlocks,
                                        byte modifiedMacroId, ProjectMacroValidator _macroValidator,
                                        ProgramView programView) {
        return false;
    }

    /**
     * @return Returns the available macro inputs list.
     */
    @Override
    public List<String> getAvailableMacroInputList() {
        // Inputs and outputs both return the same shared ByteStreamUtils.stringList instance.
        return ByteStreamUtils.stringList;
    }

    /**
     * @return Returns the available macro outputs list.
     */
    @Override
    public List<String> getAvailableMacroOutputList() {
        return ByteStreamUtils.stringList;
    }

    @Override
    public ProjectMacroValidator getProjectMacroValidator(byte macroId) {
        return null;
    }

    @Override
    public void setProjectMacroValidator(ProjectMacroValidator _macroValidator) {

    }

    @Override
    public ProjectMacroValidator getMacroValidatorInEditor() {
        return null;
    }

    @Override
    public void setMacroDefinitionMgrToClosedMacroBlocks() {
    }

    @Override
    public void populatePositionsOfMacroRealBlocks() {
    }

    @Override
    public MacroData getProjectMacroDataFromMacroTypeId(byte macroTypeId) {
        return null;
    }

    public boolean isFlagReserved(int flagNumber) {
        for (Integer reservedFlagNumber : getReservedFlagList()) {
            // reservedFlagNumber is unboxed here, so this compares int values, not Integer
            // references.
            if (flagNumber == reservedFlagNumber) {
                return true;
            }
        }
        return false;
    }


    /**
     * This list and getReservedFlagsCount() (3) have to stay in step. Overriding one without the
     * other makes the count disagree with isFlagReserved.
     */
    public List<Integer> getReservedFlagList() {
        return Lists.newArrayList(0, 1, 255);
    }

    @Override
    public IPasteResult openMacroInEditor(MacroData sourceMacro) {
        // This always reports failure, with no message set on the result.
        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(false);
        pasteResult.setPositionalError(false);
        MPNOZResourceManager.instance().getResourceString("MACRO_VERSION_NOT_SUPPORTED");
        return pasteResult;

    }

    @Override
    public boolean openProjectMacroInEditor(MacroData macroData, List<TableBlock2> internalMacroBlocks) {
        return false;
    }


    /**
     * Returns an <code>IPasteResult</code> indicating whether the Closed Macro has been pasted or not.
     * @param xTargetPosition
     * @param yTargetPosition
     * @param sourceMacro
     * @return a <code>IPasteResult</code> indicating whether the Closed Macro has been pasted or not.
     */
    public IPasteResult addClosedMacroToProject(int xTargetPosition, int yTargetPosition, MacroData sourceMacro) {
        // Closed macros are always rejected here. The rejection message is added both to the
        // result and to the table manager.
        return preventClosedMacroFromBeingAdded();
    }


    protected IPasteResult preventClosedMacroFromBeingAdded() {
        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(false);
        pasteResult.setPositionalError(false);
        String closedMacroNotSupported =
            MPNOZResourceManager.instance().getResourceString("CLOSED_MACRO_NOT_SUPPORTED");
        pasteResult.setMessage(closedMacroNotSupported);
        getTableManager().addMessage(closedMacroNotSupported);
        return pasteResult;
    }




    @Override
    public List<Byte> getUnusedDiagnosticBitNumbers() {
        return null;
    }


    @Override
    public boolean areDiagnosticBitBlocksSupported() {
        return false;
    }

    /**
     * Pastes the blocks and connections of the macro data into a block manager.
     *
     * @param newMacroData the macro data to paste
     * @param useMacroTableMgr if true, the blocks are pasted into the block manager of a newly created table
     *            manager, which gets the macro data set
     * @param _macroMgrBlockInProjectMgr passed on when mapping the EMF blocks to table blocks
     * @return the paste result, holding copies of the destination blocks if any blocks were pasted
     */
    @Override
    public IPasteResult setMacroDataInEditor(MacroData newMacroData, boolean useMacroTableMgr,
                                             boolean _macroMgrBlockInProjectMgr) {
        BlockWorkspace destinationMgr = this;
        // The new table's block manager gets the macro data before the blocks are mapped, so the
        // mapping and the paste both target that manager instead of this one.
        if (useMacroTableMgr) {
            BlockWorkspace macroMgr =
                TableRegistry.createLoadedTable(getTableManager().getBaseModuleVersionInt()).getBlockManager();
            destinationMgr = macroMgr;
            macroMgr.setMacroData(newMacroData);
        }
        MacroBuilder macroBuilder = new MacroBuilder();

        IPasteResult pasteResult = new PasteResult();
        pasteResult.setResult(true);
        pasteResult.setPositionalError(false);
        Map ampnozBlockMap = macroBuilder.getEmfToAMPNOZTableBlockMap(destinationMgr,
                                                                      newMacroData.getBlocks(),
                                                                      _macroMgrBlockInProjectMgr);
        List<TableBlock2> sourceBlocks = new ArrayList<TableBlock2>();
        List<Object> blocksToPaste = new ArrayList<Object>();

        for (TableBlock2 block : (Collection<TableBlock2>) ampnozBlockMap.values()) {
            sourceBlocks.add(block);
        }


        // With no blocks, nothing is pasted and the result stays successful with no blocks set on
        // it.
        if (sourceBlocks.size() > 0) {
            // After sorting, the first block's coordinates become the paste target, so the paste
            // is anchored at whichever block the sorter puts first.
            BLOCK_SORTER.sort(sourceBlocks);

            for (TableBlock2 block : sourceBlocks) {
                List<Object> blockCopy = block.getCopyData(block);
                blocksToPaste.add(blockCopy);
            }


            List paste_internal_conns =
                macroBuilder.getInternalConnections(newMacroData.getConnections(), ampnozBlockMap);
            int xTargetPosition = sourceBlocks.get(0).getX();
            int yTargetPosition = sourceBlocks.get(0).getY();

            pasteResult = destinationMgr.getPasteManager().pasteBlocks(xTargetPosition, yTargetPosition, destinationMgr,
                                                                       sourceBlocks, blocksToPaste, paste_internal_conns,
                                                                       false,
                                                                       true);

            // The result holds clones of every table and non-table block in the destination after
            // the paste, not only the blocks just pasted.
            List<TableBlock2> blockList = Lists.newArrayList(destinationMgr.getBlocks());
            blockList.addAll(destinationMgr.getNonTableBlocks());
            pasteResult.setBlocks(destinationMgr.getCopyOfBlockList(blockList));

        }


        return pasteResult;

    }


    @Override
    public MacroDefinition getMacroDefinitionMgr(MacroData newMacroData, List<TableBlock2> sourceBlocks) {
        return null;
    }


    @Override
    public boolean isMacroConnectorYposUsable(int yPos) {
        return true;
    }


    @Override
    public int getMaxLimitForTotalInternalMacroBlocks() {
        return 0;
    }


    @Override
    public int getTotalInternalMacroBlocksSize() {
        return 0;
    }


    @Override
    public boolean hasExceededTotalInternalMacroBlocksLimit() {
        return false;
    }


    @Override
    public Map<Byte, List<String>> getMacroPropertiesBackUpMap() {
        return null;
    }


    @Override
    public List<ActiveBlock> getActiveMacroConnectorBlocksFromFlags(List<byte[]> connectorBlockFlagBytes) {
        return null;
    }


    @Override
    public boolean fixInterfaceModuleConfigurationDataInconsistency() {
        return true;
    }


    @Override
    public MacroDefinition getMacroDefinitionIfAlreadyExists(String macroName) {
        return null;
    }

    @Override
    public boolean willSafeFlagsBeExceededConvertingRealToGUINegationBlocks() {
        return false;
    }

    @Override
    public List<LoopInputBlock> getCopyModuleBlockLOOPInputs() {
        return Lists.newArrayList();
    }


    @Override
    public List<LoopOutputBlock> getCopyModuleBlockLOOPOutputs() {
        return Lists.newArrayList();
    }


    @Override
    public void addLOOPOutputNumberToUsedList(int loopOutput) {

    }


    @Override
    public boolean canDropAnotherLOOPOutput() {
        return false;
    }


    @Override
    public byte[] generateLOOPBlockIdAndPositionByteStream() {

        return ByteStreamUtils.EMPTY_BYTES;
    }


    @Override
    public LoopOutputBlock getLOOPOutputBlockForLOOPOutputNumber(int loopOutputNum) {

        return null;
    }

    @Override
    public List<LoopInputBlock> getCopyModuleBlockLOOPInputsForLOOPOutputNumber(int loopOutputNumber) {

        return Lists.newArrayList();
    }


    @Override
    public List<TableBlock2> getAssociatedFunctionBlocksForLOOPOutput(LoopOutputBlock loopOutput) {
        return Lists.newArrayList();
    }

    @Override
    public boolean canCutOrDeleteBlockSelection(List<TableBlock2> blocks) {
        return true;
    }

    @Override
    public boolean canCopyBlockSelection(List<TableBlock2> blocks) {
        return true;
    }

    /**
     * The definition map is ignored, and the stream is the same as for an upgrade.
     */
    @Override
    public byte[] generateMacroPropertiesDataBSOnDowngrade(SortedMap<Byte, MacroDefinition> macroDefinitionMap) {
        return generateMacroPropertiesDataByteStream();
    }


    @Override
    public byte[] generateMacroPropertiesDataBSOnUpgrade(SortedMap<Byte, MacroDefinition> macroDefinitionMap) {
        return generateMacroPropertiesDataByteStream();
    }

	private Thread loopDetectorThread;
	
	@Override
	public void getLoops(List<List<PathStep>> loop_list, boolean getAll) {

		// start() returns at once and the detector fills loop_list on its own thread. Each call
		// replaces the stored reference, so stopGettingLoops can reach only the latest detector.
		this.loopDetectorThread = new LoopDetector(loop_list, getAll, this);
		this.loopDetectorThread.start();
	}
	
	/**
	 * Attempts to interrupt thread execution for loop detection
	 */
	@Override
	public void stopGettingLoops() {

		if (this.loopDetectorThread != null && this.loopDetectorThread.isAlive()) {

			// interrupt() only sets the interrupt flag, so detection stops only where the detector
			// checks it.
			this.loopDetectorThread.interrupt();
		}
	}

	@Override
	public void getLoops(TableBlock2 beginningBlock, List<List<PathStep>> loop_list, boolean getAll) {

		// This runs in the caller's thread and returns when detection is done.
		LoopDetector.findLoopsThrough(this, beginningBlock, loop_list, getAll);
	}
	
	@Override
	public int getNumberOfCopyModulesToAddForLoopDetection() {

		// This is one copy module for each motion control copy module block.
		return getMotionControlCopyModuleBlocks().size();
	}
	
	@Override
	public boolean usesLabelsInInputOrOutputColumn() {
	    
	    int x_prg; // X position in program table
	    int y_prg;
	    int pageNr;
	    int columnNr;
	    
	    for (AbstractLabelBlock block : _labelBlocks) {
	        
	        x_prg = block.getX();
	        y_prg = block.getY();
	        
	        // Column 1 is the input column
	        if (x_prg == 1) {
	            return true;
	        }
	        
	        pageNr = getTableManager().getPageNumber(x_prg, y_prg);
	        columnNr = getTableManager().getColumnCountOfPage(pageNr);

	        if (x_prg == columnNr) {
	            return true;
	        }
	    }
	    
	    return false;
	}

	// -----------------------------------------------------
	//  Conversions old -> new project
	// -----------------------------------------------------
	
	@Override
	public ProgramTableManager convertIfNecessary(List<TableBlock2> blocks) {

		// Don't convert
		return getTableManager();
	}
	
	
	// -----------------------------------------------------
	//  Position - Byte File
	// -----------------------------------------------------
	
	/**
	 * Parses the program table byte stream and the position byte stream
	 * into Block objects and stores them as the block list.
	 * 
	 * @param tbStream, the program table byte stream
	 * @param posStream, the position and second allocation byte stream
	 */
	protected void parseTableByteStreamAndPositionByteStream(byte[] tbStream, byte[] posStream) {
		
		// ----------------------------------------------------------------------------
		//  The DefaultBlocks factory parses the ByteStreams and creates new blocks
		//  from them. 
		// ----------------------------------------------------------------------------
		
		_blocks = DefaultBlocks.getInstance().createBlocks(this, getPositionByteStreamSegmentLength(), tbStream, posStream, true, true);
	}

	
	// -----------------------------------------------------
	//  CellUserText - Byte File
	// -----------------------------------------------------
	
	/**
	 * Parses the information in the byteStream concerning user text for blocks in the
	 * cells of the program table.  The values are retrieved as Strings and passed
	 * into the text info objects in the appropriate device program blocks.  
	 * 
	 * @param stream, the byte[] array storing information on user text for blocks.
	 */
	protected void parseCellUserTextByteStream(byte[] stream) {
		
		int navi = 0;
		
		//  Converter between bytes and user text
		ByteStreamCodec converter = getTableManager().getTextConverter();
		// With the long text feature two texts (equipment id, location description) are taken per
		// record, otherwise one.
		int maxSplitSize = getTableManager().isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE)?2:1;
		
		while (navi < stream.length) {
			
			//  The first 3 bytes hold the block position
			int x = stream[navi++];
			int y = ByteStreamUtils.bytesToUnsignedShort(stream[navi++], stream[navi++]);

			TableBlock2 block = findBlock(x,y);
			
			// --- Stop where CellUserTextByteStream contains an invalid block position 
			if (block == null) {
				// A position with no block ends parsing. Later records are ignored, and texts
				// already set stay set.
				return;
			}

			byte[] strBytes = Arrays.copyOfRange(stream, navi, stream.length);
			byte[] separator = converter.getDelimiter();

			//  Split the rest of the stream at the separator into at most maxSplitSize texts
			Iterator<byte[]> iterator = ByteDelimiter.of(separator).split(strBytes, maxSplitSize).iterator();
			
			//  First text: equipment id
			if (iterator.hasNext()) {
				byte[] bytes = iterator.next();
				// The cursor skips the text and one separator. After the last text it may pass
				// stream.length, which ends the loop.
				navi += bytes.length + separator.length;

				String userString = converter.convertBytesToString(bytes, bytes.length);

				// IO blocks keep their texts in the program connectors manager
				if (block instanceof IoStringProvider) {
					String uiString = ((IoStringProvider) block).getIOString();
					String ioName = getTableManager().getIOPartFromIOName(uiString);
					// IO texts are stored per IO part of the IO name, not on the block.
					getTableManager().getDeviceProgramConnectorsManager().setIOEquipmentId(ioName, userString);
				} else {
					// The block's current translation key is kept.
					block.setEquipmentIdAndTranslationKey(userString, block.getEquipmentIdTranslationKey());
				}
			}
			
			//  Second text, if present: location description
			if (iterator.hasNext()) {
				byte[] bytes = iterator.next();
				navi += bytes.length + separator.length;

				String userString = converter.convertBytesToString(bytes, bytes.length);
				
				// Exception for SpeedMonitorBlock
				if (block instanceof SpeedMonitorBlock) {
					SpeedMonitorBlock specialBlock = (SpeedMonitorBlock) block;
					specialBlock.setFreeAxisUserText(userString);
					specialBlock.setFreeAxisUserTextTranslationKey(specialBlock.getFreeAxisUserTextTranslationKey());
				} else if (block instanceof IoStringProvider) {
				    
					String uiString = ((IoStringProvider) block).getIOString();
					String ioName = getTableManager().getIOPartFromIOName(uiString);
					getTableManager().getDeviceProgramConnectorsManager().setIOLocationDescription(ioName, userString);
				} else {
				    block.setLocationDescription(userString);
				    block.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
				}
			}
		} //  end while()
	}

	
	// -----------------------------------------------------
	//  Status Modules and Activation of 
	//  UDC Diagnostic Status Modules
	// -----------------------------------------------------

	@Override
	public int getNumBlocksWithStatus() {
		
		//  Each Block instance has a flag distinguishing 
		//  status types; get how many fit;
		int i = 0;

		for (TableBlock2 block : _blocks) {
			
			if (block.isModuleWithStatus()) {
				i++;
			}
		}
		
		return i;
	}
	
	@Override
	public int getLargerOfStatusAndTimerCount() {

		//  Sum up the status and timer values of all blocks
		int timerCount = 0;
		int statusCount = 0;
		int currentStatus;
		int currentTimer;

		for (TableBlock2 block : _blocks) {
			
			currentStatus = block.getStatusValue();
			currentTimer = block.getTimerValue();
			statusCount += currentStatus;
			timerCount += currentTimer;
		
		}
		
		// For mB1 or device programs timers are ignored. Otherwise the larger sum wins, so status
		// 5 and timer 8 gives 8.
		if (getTableManager().supportsmB1OrDevicePrograms()) {
			return statusCount;
		}
		
		return statusCount > timerCount ? statusCount:timerCount;
	}
	
	@Override
	public List<TableBlock2> getModulesWithStatus() {
		
		List<TableBlock2> moduleList = new ArrayList<TableBlock2>();

		for (TableBlock2 block : _blocks) {
			
			if (block.isModuleWithStatus()) {
				moduleList.add(block);
			}
		}
		
		return moduleList;
	}
	
	@Override
	public List<TableBlock2> getModulesWithStatusActivated() {
		
		List<TableBlock2> moduleList = new ArrayList<TableBlock2>();

		for (TableBlock2 block : _blocks) {
			
			// A module counts as activated only with a diagnostic module ID above 0.
			if (block.isModuleWithStatus() && block.getDiagnosticModuleID() > 0) {
				moduleList.add(block);
			}
		}
		
		return moduleList;
	}
	
	@Override
	public byte[] getDiagnosticStatusByteStream() {
		
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
	
		for (TableBlock2 block : _blocks) {
			
			if (block.isModuleWithStatus()) {
				// ByteArrayOutputStream.write(int) keeps only the low 8 bits of the ID. There is
				// one byte per status module, in _blocks order, and column deletion reorders
				// _blocks.
				buf.write(block.getDiagnosticModuleID());
			}
		}
		
	    //  This terminates the byte stream!
		buf.write(0xff);
		
		return buf.toByteArray();
	}
	
	/**
	 * The stream is ignored and the result is always true.
	 */
	public boolean setDiagnosticStatuses(byte[] stream) {

		// Nothing to set here
		return true;
	}
	
	@Override
	public boolean verifyDiagnosticStatusesWithBlocksAndUsedModuleIDs() {
		
		return true;
	}
	
	@Override
	public boolean assignDefaultDiagnosticModuleIDs() {
		
		return true;
	}

	@Override
	public boolean updateSpeedMonitorVirtualIOs(){

		return true;
	}

	// -----------------------------------------------------
	//  De/insertion of rows/columns in table management 
	// -----------------------------------------------------

	@Override
	public List<TableBlock2> getRemainderOfBlocksToUpdate(int pageNr) {
		
		//  Copy of the table blocks
		List<TableBlock2> blockSet = Lists.newArrayList(_blocks);
		
		//  Add the blocks that are not in the table
		blockSet.addAll(getNonTableBlocks());
		
		//  List that will store blocks that need to be updated
		List<TableBlock2> remainingBlocks = new ArrayList<TableBlock2>();
		
		//  Go thru blocks and separate out the blocks on pages in
		//  program table after current
		for (TableBlock2 block : blockSet) {
			
			int blockX = block.getPageNumber();
			
			// Only blocks on later pages are returned, and blocks on pageNr itself are left out.
			if (blockX > pageNr) {
				
				remainingBlocks.add(block);
			}
		}
		
		return remainingBlocks;
	}

    @Override
	public boolean updateXYPositionsForColumnChange(int pageNumber, int change, Map<Integer, Page> newPageMap,
			List<TableBlock2> curPageBlocks, List<TableBlock2> remainingBlocks) {

		// ----------------------------------------------------------------
		// Check whether table should be expanded by additional columns
		// ----------------------------------------------------------------
		if (change <= 0) {
			
			// ------------------------------------------------------------------
			// Deleting Columns
			// Setting to correct positions
			// ------------------------------------------------------------------
			
			//  Search empty columns from the column before the last one down to column 2
			int colIndex = getTableManager().getColumnCountOfPage(pageNumber)-1;
			int deletedEmptyColumns = 0;
			//  Remember the indices of the empty columns
			List<Integer> toRemove = new ArrayList<Integer>();
			// The first and the last column are never checked, so they are never removed. If fewer
			// than -change empty columns exist, only those found are removed and the method still
			// returns true.
			while (colIndex >= 2) {
				
				boolean columnIsEmpty = getTableManager().checkForEmptyColumnsInPage(colIndex, curPageBlocks);
				
				if (columnIsEmpty) {
					toRemove.add(colIndex);
					deletedEmptyColumns++;
					// When change is 0, this count never equals 0, so every empty column from
					// count-1 down to 2 is collected.
					if (deletedEmptyColumns == -change) {
						break;
					}
				}
				
				colIndex--;

			} //  end while(<for columns in page>)

			//  Indices are in descending order, so each deletion leaves the following ones valid
			for (int i = 0, n = toRemove.size(); i < n; i++) {
				int holeIndex = toRemove.get(i);
				// Update blocks and label blocks after the deleted column
				updateBlocksOnPageAfterColumnDeletion(pageNumber, holeIndex, newPageMap, curPageBlocks);
				updateLabelBlockOnPageAfterColumnDeletion(pageNumber, holeIndex, newPageMap);
			}
			// Update the remaining blocks.
			updateRemainingBlocksAfterColumnDeletion(pageNumber, newPageMap, remainingBlocks);
			updateRemainingLabelBlocksAfterColumnDeletion(pageNumber, newPageMap);
			
			return true;
					
		} // end deleting columns
		
		//  In case of some extra inserted columns, x positions of neighboring
		//  modules must be updated
		updateXYBlockPositionsForColumnAddition(pageNumber, change, newPageMap);

		//  Take care of all label blocks that have moved as a result of the 
		//  added columns
		this.updateXYLabelBlockPositionsForColumnAddition(pageNumber, change, newPageMap);

		return true;
	}

	private boolean updateBlocksOnPageAfterColumnDeletion(int pageNumber, int holeIndex, 
			Map<Integer, Page> newPageMap, List<TableBlock2> curPageBlocks) {

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the block's column on the page before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;

		// Whether the block was taken out of the block list while its position changes
		boolean removedTemporarilyFromList;

		for (TableBlock2 block : curPageBlocks) {
			
			//  Label blocks are updated separately
			if (block instanceof AbstractLabelBlock) {
				continue;
			}

			removedTemporarilyFromList = false;

			x_prg = block.getX();
			y_prg = block.getY();
			
			if (x_prg > holeIndex) {

				// The block leaves _blocks while it is repositioned and is added back at the end,
				// so every shifted block changes its place in _blocks. Non-MB1+ virtual copy
				// module blocks are not added back and so drop out of _blocks. curPageBlocks must
				// not be _blocks itself, or removing from _blocks inside this loop throws
				// ConcurrentModificationException.
				if (_blocks.contains(block)) {

					_blocks.remove(block);
					removedTemporarilyFromList = true;
				}
				
				//  NegationExemptBlock positions are not changed here
				if (!(block instanceof NegationExemptBlock)) {
					
					// NegationExemptBlock keeps its position but still leaves and re-enters
					// _blocks.
					x_prg = x_prg - 1;
					//  y index on page in ScreenTable before update
					startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg+1);
					//  y index on page in updated program page
					int diff = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg, newPageMap);
					//  new y index within updated page
					y_prg_upd = diff + (y_prg - startIndexScreenTable);
					// Update the coordinates in program table
					block.setPosition((byte) x_prg, y_prg_upd, true);
				}

				// MB1+ blocks always go back into the list
				if (block.isMB1PlusBlock()) {

					// If flag was set, put back in list
					if (removedTemporarilyFromList) {

						_blocks.add(block);
					}
				}
				// Other blocks go back unless they are virtual copy modules
				else {

					if (removedTemporarilyFromList && !block.isVirtualCopyModuleBlock()) {

						_blocks.add(block);
					}
				}
			} // If block's x > holeIndex
		} // end for <each block>

		return true;
	}

	/**
	 * Updates the y positions of the given blocks on pages after the page
	 * in which columns have been deleted
	 * 
	 * @param pageNumber, the page number of the page that has undergone the change
	 * @param newPageMap, the updated PageMap with the new range of indeces on each page
	 * @param remainingBlocks, the blocks to update
	 * @return boolean, always true
	 */
	private boolean updateRemainingBlocksAfterColumnDeletion(int pageNumber, Map<Integer, Page> newPageMap, List<TableBlock2> remainingBlocks) {

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the block's column before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;

		// Whether the block was taken out of the block list while its position changes
		boolean removedTemporarilyFromList;

		for (TableBlock2 block : remainingBlocks) {

			removedTemporarilyFromList = false;

			x_prg = block.getX();
			y_prg = block.getY();
			
			startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
			int diff = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap);
			// Only y changes for later pages, and x stays.
			y_prg_upd = diff + (y_prg - startIndexScreenTable);

			if (_blocks.contains(block)) {

				_blocks.remove(block);
				removedTemporarilyFromList = true;
			}
			
			//  NegationExemptBlock positions are not changed here;
			//  other blocks are positioned with the new page map in place
			if (!(block instanceof NegationExemptBlock)) {

				// The page map is swapped to newPageMap only while setPosition runs. The old map
				// is restored only if setPosition returns normally.
				Map<Integer, Page> curPageMap = getTableManager().getPageList();
				getTableManager().setPageMap(newPageMap);
				block.setPosition((byte) x_prg, y_prg_upd, true);
				getTableManager().setPageMap(curPageMap);
			}

			// MB1+ blocks always go back into the list
			if (block.isMB1PlusBlock()) {

				// If flag was set, put back in list
				if (removedTemporarilyFromList) {

					_blocks.add(block);
				}
			}
			// Other blocks go back unless they are virtual copy modules
			else {

				if (removedTemporarilyFromList && !block.isVirtualCopyModuleBlock()) {

					_blocks.add(block);
				}
			}
		} // end for <each block>

		return true;
	}

	/**
	 * Updates the positions of the label blocks on the given page
	 * when a column is deleted at the given index
	 * 
	 * @param pageNumber, the page number of the page that has undergone the change
	 * @param holeIndex, the index at which a column has been deleted
	 * @param newPageMap, the updated PageMap with the new range of indeces on each page
	 * @return boolean, always true
	 */
	private boolean updateLabelBlockOnPageAfterColumnDeletion(int pageNumber, int holeIndex, Map<Integer, Page> newPageMap) {
		
		// AbstractLabelBlock to be reordered next
		AbstractLabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the label block's column before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;
		
		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			
			pageNr = labBlock.getPageNumber();
			x_prg = labBlock.getX();
			y_prg = labBlock.getY();
			
			// Only label blocks on this page to the right of the hole move.
			if (pageNr != pageNumber || x_prg <= holeIndex) {
				continue;
			}
			
			//  All elements in the program table page following holeIndex move
			//  left one column and correspondingly adapt new Y values
			x_prg = x_prg - 1;
			labBlock.setX(x_prg);
			
			startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg+1);
			y_prg_upd = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg, newPageMap) + 
					(y_prg - startIndexScreenTable);

			labBlock.setY(y_prg_upd);
			
			this._labelBlocks.set(i, labBlock);
			
		} // end for <each block>

		return true;
	}

	private boolean updateRemainingLabelBlocksAfterColumnDeletion(int pageNumber, Map<Integer, Page> newPageMap) {

		// AbstractLabelBlock to be reordered next
		AbstractLabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the label block's column before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;
		
		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			// Page number, the index pair of this label block on it
			pageNr = labBlock.getPageNumber();
			x_prg = labBlock.getX();
			y_prg = labBlock.getY();
			
			// Label blocks on later pages keep x and get y recomputed with newPageMap.
			if (pageNr <= pageNumber) {
				continue;
			}

			startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
			y_prg_upd = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap) + 
					(y_prg - startIndexScreenTable);

			labBlock.setY(y_prg_upd);
			this._labelBlocks.set(i, labBlock);
		}

		return true;
	}

	/**
	 * Updates the xy positions of blocks in case one or several
	 * columns were added on the given page.
	 *
	 * @param pageNumber, the page number that has undergone change
	 * @param change, the number of added columns
	 * @param newPageMap, the updated PageMap with the new range of indeces on each page
	 * @return true
	 */
	private boolean updateXYBlockPositionsForColumnAddition(int pageNumber, int change, Map<Integer, Page> newPageMap) {

		// All block objects, incl. the blocks outside the table
		List<TableBlock2> allBlocks = Lists.newArrayList(this.getBlocks());
		allBlocks.addAll(this.getNonTableBlocks());

		// Position values in program table
		int x_prg;
		int y_prg;
		
		// Page number values for block
		int pageNr;

		// Start index of the block's column before the update
		int startIndexScreenTable;

		// Last column of the page and the column after it
		int columnCount = getTableManager().getColumnCountOfPage(pageNumber);
		int afterLastColumn = columnCount + 1;

		// New Y value on page in updated program table
		int y_prg_upd;
		
		// ------------------------------------------------------------------
		// Adding columns
		// Moving the blocks in and after the last column to the right,
		// and other blocks to correctly shifted positions.
		// ------------------------------------------------------------------
		for (TableBlock2 obj : allBlocks) {
			
			//  Get block's current position in program table
			pageNr = obj.getPageNumber();
			x_prg = obj.getX();
			y_prg = obj.getY();
			
			//  Original position valid on same page? ...
			if (pageNr == pageNumber) {

				// On the changed page only blocks in the last column and the one after it move.
				// For example, with 8 columns and change 2, x 8 and 9 become 10 and 11. Blocks in
				// other columns keep x and y.
				if (x_prg != columnCount && x_prg != afterLastColumn) {
					continue;
				}

				int x_prg_upd = x_prg + change;
				// The old start index comes from the manager's current map and the new one from
				// newPageMap, so the manager must still hold the old layout when this runs.
				startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg);
				int diff = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg_upd, newPageMap); 
				y_prg_upd = diff + (y_prg - startIndexScreenTable);
				
				//  Update current block in table scaffolding
				obj.setX(x_prg_upd);
				obj.setY(y_prg_upd);
				continue;

			} // end if obj.pageNr == pageNr

			// On later pages only y is recomputed, and x stays.
			if (pageNr > pageNumber) {

				startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
				int diff = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap); 
				y_prg_upd = diff + (y_prg - startIndexScreenTable);
				
				//  Update current block in table scaffolding
				obj.setY(y_prg_upd);
			}
		} // end for <each obj>
		
		return true;
	}
	
	private boolean updateXYLabelBlockPositionsForColumnAddition(int pageNumber, int change, Map<Integer, Page> newPageMap) {
		
		// AbstractLabelBlock to be reordered next
		AbstractLabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the label block's column before the update
		int startIndexScreenTable;

		// Last column of the page and the column after it
		int columnCount = getTableManager().getColumnCountOfPage(pageNumber);
		int afterLastColumn = columnCount + 1;
		
		// New Y value on page in updated program table
		int y_prg_upd;
		
		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			
			pageNr = labBlock.getPageNumber();
			x_prg = labBlock.getX();
			y_prg = labBlock.getY();
			
			if (pageNr == pageNumber) {

				//  Label blocks in and after the last column move right
				//  by the number of added columns
				if (x_prg == columnCount || x_prg == afterLastColumn) {

					int x_prg_upd = x_prg + change;
					startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg);
					int diff = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg_upd, newPageMap); 
					y_prg_upd = diff + (y_prg - startIndexScreenTable);
					
					labBlock.setX(x_prg_upd);
					labBlock.setY(y_prg_upd);
					this._labelBlocks.set(i, labBlock);
				}
			}
			else if (pageNr > pageNumber) {

				startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
				int diff = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap); 
				y_prg_upd = diff + (y_prg - startIndexScreenTable);
				
				labBlock.setY(y_prg_upd);
				this._labelBlocks.set(i, labBlock);
			}
		}

		return true;
	}

	@Override
	public boolean updateYPositionsInBlocksForRowChange(int targetPageNr, int change) {

		// If row deletion/insertion occurs...
		// all blocks on pages after current page must have their y value recomputed

		int xFirstBit = 1;
		int prevPageNr = targetPageNr - 1;
		int colNr;
		// Maintains the number of current empty rows
		int nrEmptyRows = 0;

		List<TableBlock2> currentPageBlocks = getBlocksForPage(targetPageNr, false);

		boolean rowIsEmpty = false;

		// Deletion
		if (change < 0) {

			// Obtain start index in table of the page preceding the changed page
			int startRow = getTableManager().getStartBlockIndexOnPage(prevPageNr, xFirstBit);

			// Obtain start index in table of the changed page
			int endRow = getTableManager().getStartBlockIndexOnPage(targetPageNr, xFirstBit) - 1;

			// If current page changed rows, update the
			// values of y for program table
			for (int j = endRow; j >= startRow; j--) {

				// Number of empty rows is below number of target rows
				if (nrEmptyRows < -change) {

					// If current row should be removed
					rowIsEmpty = getTableManager().getPageManager().checkForEmptyRowsInPage(targetPageNr, j, currentPageBlocks);
					if (rowIsEmpty) {
						
						updateBlockYvaluesOnPage(targetPageNr, j);
						updateLabelBlockYvaluesOnPage(targetPageNr, j);
						nrEmptyRows++;
					} // end if empty row
				} // end if empty row not filled up
			} // end for <each row before target row>
		} // end if deletion occured

		// Column after the last column of the page
		colNr = getTableManager().getColumnCountOfPage(targetPageNr);
		// This is the column after the last one, whose y values follow the six-per-row rule.
		colNr += 1;

		// Recompute for all following pages, update all block positions
		updateRemainingBlocksYvalues(targetPageNr, change, colNr);
		updateRemainingLabelBlocksYvalues(targetPageNr, change, colNr);

		return true;
	}

	@Override
	public boolean updateRemainingBlocksYvalues(int curPageNr, int change, int afterLastColumnIndex) {
		
		// ----------------------------------------------------------------
		//  Shifts the y values of all blocks on pages after the given page
		// ----------------------------------------------------------------
		
		// All block objects, incl. the blocks outside the table
		List<TableBlock2> allBlocks = Lists.newArrayList(this.getBlocks());
		allBlocks.addAll(this.getNonTableBlocks());

		// Page number of current object from list
		int pageNr;
		
		// Current position of object on table
		int x_prg;
		int y_prg;

		// New y value of the object
		int y_prg_upd;

		for (TableBlock2 obj : allBlocks) {

			// Get currently set page number from block
			pageNr = obj.getPageNumber();
			
			// NegationExemptBlock positions are left unchanged here.
			if (obj instanceof NegationExemptBlock) {
				continue;
			}


			if (pageNr > curPageNr) {

				x_prg = obj.getX();
				y_prg = obj.getY();
				
				// Update the y values in the tb depending on the column
				// The object right after the last column in page
				if (x_prg == afterLastColumnIndex) {

					// The column after the last one and column 0 use six y values per row, while
					// regular columns use one. For example, with change -2 a regular y of 50
					// becomes 48 and a column-0 y of 60 becomes 48. Columns beyond that keep their
					// y.
					y_prg_upd = y_prg + change * 6;
				}
				// Any column after it keeps its y value
				else if (x_prg > afterLastColumnIndex) {
					y_prg_upd = y_prg;
				}
				// Column 0
				else if (x_prg == 0) {
					y_prg_upd = y_prg + change * 6;
				}
				// Any regular block
				else {
					y_prg_upd = y_prg + change;
				}

				//  Motion control copy module blocks are moved through the motion control manager
				if (obj instanceof MotionControlDummyBlock) {
					
					// Copy module blocks are moved by passing both old and new coordinates, with x
					// unchanged.
					getMotionControlManager().setXYForMotionControlCopyModuleBlockForReordering(obj.getX(), y_prg, 
							obj.getX(), y_prg_upd, true);
				}
				else if (obj instanceof SpeedMonitorBlock) {
					
					// Update in tb table after change
					obj.setPosition((byte) x_prg, y_prg_upd, false);
				}
				else {
					
					// Update in tb table after change
					obj.setPosition((byte) x_prg, y_prg_upd, true);
				}

			} // end if positive Page Index

		} // end for <each TableBlock2>
		
		return true;
	}

	@Override
	public boolean updateRemainingBlocksYvaluesAfterInsertPage(int targetPageNr, int rowsInsert) {

		// Column that gets the larger shift
		int defNumBlocksOnX = 7;
		
		// All block objects, incl. the blocks outside the table
		List<TableBlock2> allBlocks = Lists.newArrayList(this.getBlocks());
		allBlocks.addAll(this.getNonTableBlocks());

		// Page number of current object from list
		int pageNr;
		
		// Current position of object on table
		int x_prg;
		int y_prg;

		// New y value of the object
		int y_prg_upd;

		for (TableBlock2 obj : allBlocks) {

			// Get currently set page number from block
			pageNr = obj.getPageNumber();

			// Only pages from targetPageNr up to, but not including, rowsInsert are shifted.
			if (pageNr < targetPageNr || pageNr >= rowsInsert) {
				continue;
			}
			
			x_prg = obj.getX();
			y_prg = obj.getY();
			
			// Update the y values in the tb depending on the column
			if (x_prg == defNumBlocksOnX) {

				// Column 7 and column 0 move by 18 (three rows of six), columns above 7 stay, and
				// the rest move by 3. For example, y 10 in column 3 becomes 13.
				y_prg_upd = y_prg + 18;
			}
			else if (x_prg > defNumBlocksOnX) {
				y_prg_upd = y_prg;
			}
			else if (x_prg == 0) {
				y_prg_upd = y_prg + 18;
			}
			else {
				y_prg_upd = y_prg + 3;
			}

			//  Motion control copy module blocks are moved through the motion control manager
			if (obj instanceof MotionControlDummyBlock) {

				// Unlike the row-change path, this uses the non-reordering setter.
				getMotionControlManager().setXYForMotionControlCopyModuleBlock(obj.getX(), y_prg, 
						obj.getX(), y_prg_upd);
			}
			else if (obj instanceof SpeedMonitorBlock) {
				
				// Update in tb table after change
				obj.setPosition((byte) x_prg, y_prg_upd, false);

			} 
			else {

				// Update in tb table after change
				obj.setPosition((byte) x_prg, y_prg_upd, true);
			}

		} // end for <each TableBlock2>

		return true;
	}

	@Override
	public boolean updateRemainingLabelBlocksYvaluesAfterInsertPage(int targetPageNr, int rowsInsert) {

		// AbstractLabelBlock to be reordered next
		AbstractLabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position value in program table
		int y_prg;

		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			// Page number, the index pair of this label block on it
			pageNr = labBlock.getPageNumber();
			
			if (pageNr < targetPageNr || pageNr >= rowsInsert) {
				continue;
			}

			// Label blocks all move by 3, whatever their column.
			y_prg = labBlock.getY() + 3;

			labBlock.setPosition((byte) labBlock.getX(), y_prg, true);
			this._labelBlocks.set(i, labBlock);
		}
		
		return true;
	}

	/**
	 * Shifts upwards all block information on the given page
	 * whose row index is greater than rowIndex
	 * 
	 * @param pageNr, the page on which operation is performed
	 * @param rowIndex, the row index of the row that should
	 * be emptied, and below which row information should
	 * be shifted up
	 * @return boolean, always true
	 */
    private boolean updateBlockYvaluesOnPage(int pageNr, int rowIndex) {

		// All block objects, incl. the blocks outside the table
		List<TableBlock2> blocks = Lists.newArrayList(this.getBlocks());
		blocks.addAll(this.getNonTableBlocks());

		// Current X value in table of object, used for block identification
		int x_prg;
		// Current Y value in table of object, used for block identification
		int y_prg;

		int pageNrFromObj;
		// This is the column after the last, which uses six y values per row on this page.
		int afterLastColumnIndex = getTableManager().getColumnCountOfPage(pageNr) +1;

		// ----------------------------------------
		// Perform row deletion
		// ----------------------------------------
		
		for (TableBlock2 obj : blocks) {
			
			if (obj instanceof NegationExemptBlock) {
				continue;
			}
			
			pageNrFromObj = obj.getPageNumber();
			x_prg = obj.getX();
			y_prg = obj.getY();

			
			if (pageNrFromObj == pageNr) {

				// Column 0 uses six y values per row
				if (x_prg == 0) {

					// Column 0 is indexed from 0 with six y values per row. For example, with
					// rowIndex 3 every y from 24 up moves up by 6, so 24 becomes 18.
					if (y_prg >= (rowIndex + 1) * 6) {

						int y_prg_upd = y_prg - 6;

						// Only column-0 entries are routed through the motion control manager
						// here.
						if (obj instanceof MotionControlDummyBlock) {

							getMotionControlManager().setXYForMotionControlCopyModuleBlock(obj.getX(), y_prg, 
									obj.getX(), y_prg_upd);
						} else if (obj instanceof SpeedMonitorBlock) {

							// Update in tb table after change
							obj.setPosition((byte) x_prg, y_prg_upd, false);

						} 
						else {

							// Update in tb table after change
							obj.setPosition((byte) x_prg, y_prg_upd, true);
						}
					}
				} // end if column 0
				// Column after the last column of the page
				else if (x_prg == afterLastColumnIndex) {

					int indexCorrection = getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, 1);
					// The offset within the column is compared with the row counted from the page
					// start. For example, with indexCorrection 20 and rowIndex 22, offsets of 18
					// and more move up by 6.
					if (y_prg - getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, x_prg) >= (rowIndex + 1 - indexCorrection) * 6) {

						y_prg = y_prg - 6;
						
						obj.setPosition((byte) x_prg, y_prg, true);
					}
				} // all other columns
				else {

					int indexCorrection = getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, 1);
					// Blocks whose offset is at least one past the deleted row move up by one. A
					// block on the deleted row itself is not moved, so that row is expected to be
					// empty.
					if (rowIndex + 1 - indexCorrection <= y_prg - getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, x_prg)) {

						y_prg = y_prg - 1;
						
						obj.setPosition((byte) x_prg, y_prg, true);
					}
				}

			} // end if pageNr == pageNrFromObj
		}// end for <each block>

		return true;
	}
	private static final long serialVersionUID = 5826318614774492794L;
	public static boolean guiNegationRefreshing = false;
	public static final int RESERVED_FLAGS = 3;
	public static final int MAXIMUM_NUMBER_OF_FS_FLAGS = 256;
	public static final int MAXIMUM_NUMBER_OF_ST_FLAGS = 256;
	public static final StringBuilder SHARED_STRING_BUILDER = new StringBuilder();
	private static final Ordering<LabelInfo> ELEMENT_ORDERING = new LabelIdOrdering();
	public static final byte DEFAULT_TYPE_BYTE = 2;
	protected static final String PROJECT_DATA_INCONSISTENT_MESSAGE = MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_1")
			+ "\n" + MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_2");
	
	static final int FAIL_SAFE_ID_LIMIT = 20000;
	static final int STANDARD_ID_LIMIT = 10000;
	static final int NUMERIC_ID_LIMIT = 10000;

	public static final int UNUSED_CONNECTION_POINT_IDS = 256;
	/**
	 * With the values here this is 10000 + 256 - 255 = 10001, so the unique element pool is sized
	 * one above STANDARD_ID_LIMIT.
	 */
	private static final int MAX_ID_LIMIT = STANDARD_ID_LIMIT + UNUSED_CONNECTION_POINT_IDS - 255;
	private static final int MACRO_TYPE_ID_LIMIT = 1001;

	private IdResourcePool _connectionPointIdPool;
	private IdResourcePool _diagnosticIdPool;
	private IdResourcePool _diagnosticPointOperandIdPool;
	private IdResourcePool _feedbackLoopIdPool;
	private IdResourcePool _uniqueIdElementPool;
	private IdResourcePool _macroTypeIdPool;
	private IdResourcePool _macroInputConnectorIOPool;
	private IdResourcePool _macroOutputConnectorIOPool;
	private IdResourcePool _failSafeConnectorIdPool;
	private IdResourcePool _standardConnectorIdPool;
	private IdResourcePool _numericConnectorIdPool;
	private IdResourcePool _opcValuePool;
	private List<Integer> _defaultReservedIds = Lists.newArrayList(Integer.valueOf(0));
	static final BlockCopyService clipboardManager = ClipboardServiceFactory.getClipboard();
	static final BlockMover logger = BlockMoverFactory.getMoveManager();
	protected static final BlockSorter<TableBlock2> BLOCK_CACHE = new BlockSorter<>();
	protected static final BlockSorter<AbstractLabelBlock> LABEL_BLOCK_CACHE = new BlockSorter<>();

	/**
	 * Creates an empty workspace without parsing any data.
	 */
	public BlockManager(ProgramTableManager manager)
	{
		super(manager);
		initialiseVariables();
	}

	/**
	 * Normal parsing of a Safety Program to create a BlockWorkspace and create all Blocks
	 */
	public BlockManager(ProgramTableManager manager, byte[] tableByteStream, byte[] positionByteStream, byte[] labelByteStream, byte[] cellUserTextByteStream)
	{
		super(manager);
		initialiseVariables();
		try
		{
			// Table and position data must be generated first.
			parseTableByteStreamAndPositionByteStream(tableByteStream, positionByteStream);
			// Note the parsing of labels and user text data should only be done
			// when the table and position data is parsed correctly.
			parseLabels(labelByteStream);
			parseCellUserTextByteStream(cellUserTextByteStream);
			// The blocks should only be sorted if the parsing was successful.
			sort();
		}
		catch (SpecificException e)
		{
			LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);

		}
	}

	/**
	 * Pools that get _defaultReservedIds keep id 0 reserved; the feedback loop, macro connector
	 * IO, OPC, standard and numeric pools reserve nothing. The diagnostic pools are sized one
	 * above their maximum, which appears to make up for the reserved 0.
	 */
	protected void initialiseVariables()
	{
		_connectionPointIdPool = new IdResourcePool(UNUSED_CONNECTION_POINT_IDS, _defaultReservedIds);
		_diagnosticIdPool = new IdResourcePool(getMaxNumDiagIDs() + 1, _defaultReservedIds);
		_diagnosticPointOperandIdPool = new IdResourcePool(getMaxNumDiagnosticPointOperandIdsToUse() + 1, _defaultReservedIds);
		_feedbackLoopIdPool = new IdResourcePool(getMaxNumLoopOutputIds(), Lists.<Integer> newArrayList());
		_macroInputConnectorIOPool = new IdResourcePool(12, Lists.<Integer> newArrayList());
		_macroOutputConnectorIOPool = new IdResourcePool(6, Lists.<Integer> newArrayList());
		_opcValuePool = new IdResourcePool(6, Lists.<Integer> newArrayList());
		
		_failSafeConnectorIdPool = new IdResourcePool(FAIL_SAFE_ID_LIMIT, getReservedFlagList());
		_standardConnectorIdPool = new IdResourcePool(STANDARD_ID_LIMIT, Lists.<Integer> newArrayList());
		_numericConnectorIdPool = new IdResourcePool(NUMERIC_ID_LIMIT, Lists.<Integer> newArrayList());
		_uniqueIdElementPool = new IdResourcePool(MAX_ID_LIMIT, _defaultReservedIds);
		_macroTypeIdPool = new IdResourcePool(MACRO_TYPE_ID_LIMIT, _defaultReservedIds);

		_blocks = new ArrayList<TableBlock2>();
		_labelBlocks = new ArrayList<AbstractLabelBlock>();
		_connectionPointIdObjectMap = Maps.newTreeMap();
		_usedConectionPointsSizeBeforePaste = 0;
	}

	/**
	 * Frees the given connector id in the pool matching the connector type.
	 */
	@Override
	public void freeConnector(int connectorId, byte connectorType)
	{
		// Any type that is neither standard nor numeric falls through to the fail-safe pool.
		if (TableBlock2.isStandardHighByte(connectorType))
			getStandardConnectorIdPool().freeId(connectorId);
		else if (TableBlock2.isNumericHighByte(connectorType))
			getNumericConnectorIdPool().freeId(connectorId);
		else
			getFailSafeConnectorIdPool().freeId(connectorId);
	}

	/**
	 * Frees the connection point id of a removed label, unless the label is an
	 * output label and another label still uses the same connection point id.
	 */
	@Override
	public void freeLabelConnectorIfPossible(AbstractLabelBlock block, int connectorId)
	{

		int length = _labelBlocks.size();
		for (int k = 0; k < length; k++)
		{
			AbstractLabelBlock labelBlock = _labelBlocks.get(k);
			// The test is on the removed block, not on each entry, so a removed input label always
			// frees its id. A removed output label keeps the id while any other label still holds
			// the same connection point id.
			if (block instanceof DestinationConnectionBlock && labelBlock.getConnnectionPointId() == connectorId && labelBlock != block)
				return;
		}

		getConnectionPointIdPool().freeId(connectorId);
	}

	/**
	 * Removes a Connector ID from the pool of available Ids to use, choosing
	 * the pool by the given connection type.
	 */
	@Override
	public void lockConnector(int id, ConnectionType2 connectionType)
	{

		// Any connection type other than STANDARD_ONLY or NUMERIC locks the id in the fail-safe
		// pool.
		if (connectionType == ConnectionType2.STANDARD_ONLY)
			getStandardConnectorIdPool().lockId(id);
		else if (connectionType == ConnectionType2.NUMERIC)
			getNumericConnectorIdPool().lockId(id);
		else
			getFailSafeConnectorIdPool().lockId(id);
	}

	/**
	 * The flag Address needs to be converted from decimal format to int
	 * representation for the byte stream.
	 * 
	 * @param connectorId
	 *            Decimal address of the flag.
	 * @param connectionType
	 *            Selects the start value of the first entry.
	 * @return the two int values representing the flag address
	 */

	@Override
	public int[] convertFlagConnectorToIntArray(int connectorId, ConnectionType2 connectionType)
	{
		int startByte = -48;
		if (connectionType == ConnectionType2.STANDARD_ONLY)
			startByte = -64;
		else if (connectionType == ConnectionType2.NUMERIC)
			startByte = -54;
		int[] idArray = new int[2];
		// The id is split into a high and low part of base 256, and the high part is offset by a
		// start value chosen by type. For example, id 300 gives 1 and 44, so fail-safe yields
		// {-47, 44}, standard {-63, 44} and numeric {-53, 44}.
		int firstByte = connectorId / 256;
		int secondByte = connectorId - (firstByte * 256);
		idArray[0] = startByte + firstByte;
		idArray[1] = secondByte;
		return idArray;
	}

	@Override
	public List<InputBlock2> getInputCopyModulesForMBX()
	{

		List<InputBlock2> inputBlock2 = new ArrayList<InputBlock2>();
		for (TableBlock2 currentBlock : _blocks)
		{
			if (currentBlock.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK)
				inputBlock2.add((InputBlock2) currentBlock);
		}
		return inputBlock2;
	}

	@Override
	public List<MutingBlock> getMutingBlocks()
	{

		List<MutingBlock> mutingBlocks = Lists.newArrayList();

		for (TableBlock2 block : _blocks)
		{

			if (block instanceof MutingBlock)
				mutingBlocks.add((MutingBlock) block);
		}
		return mutingBlocks;
	}

	@Override
	public SpeedMonitorBlock getParentForRotationInput(int rotationIndex, int maxNumRotationsForBlock)
	{
		return null;
	}

	/**
	 * Returns all the timer blocks found in the workspace.
	 */
	public AbstractTimeBlock[] getTimerBlocks()
	{

		AbstractTimeBlock[] blocks = new AbstractTimeBlock[0];

		for (TableBlock2 block : _blocks)
		{
			if (block instanceof AbstractTimeBlock)
			{
				// The array grows by one for each timer found, keeping the order of _blocks. An
				// empty array is returned when there are none.
				AbstractTimeBlock[] temp = new AbstractTimeBlock[blocks.length + 1];
				for (int k = 0; k < blocks.length; k++)
				{
					temp[k] = blocks[k];
				}
				temp[temp.length - 1] = (AbstractTimeBlock) block;
				blocks = temp;
			}
		}

		return blocks;

	}

	@Override
	public List<AbstractLabelBlock> getLabelBlocks()
	{
		// This returns the live list, so changes made by callers change the workspace.
		return _labelBlocks;
	}

	@Override
	public List<InputLabelBlock> getInputLabelBlocks()
	{

		List<InputLabelBlock> labels = Lists.newArrayList();
		for (AbstractLabelBlock block : _labelBlocks)
		{
			if (block instanceof InputLabelBlock)
				labels.add((InputLabelBlock) block);
		}
		return labels;
	}

	@Override
	public List<DestinationConnectionBlock> getOutputLabelBlocks()
	{

		List<DestinationConnectionBlock> labels = Lists.newArrayList();
		for (AbstractLabelBlock block : _labelBlocks)
		{
			if (block instanceof DestinationConnectionBlock)
				labels.add((DestinationConnectionBlock) block);
		}
		return labels;
	}

	@Override
	public List<TableBlock2> getBlocks()
	{
		// This returns the live list, so changes made by callers change the workspace.
		return _blocks;
	}

	@Override
	public List<TableBlock2> getPVISBlocksSortedByModuleID()
	{
		return null;
	}

	@Override
	public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksSortedByOperandID()
	{
		return Lists.newArrayList();
	}

	/**
	 * Move a block (or list of blocks) to start from x and y.
	 */

	@Override
	public boolean moveBlock(List<TableBlock2> blockList, int x, int y, int subset)
	{

		// Earlier messages are cleared first, so after a failed move the table manager holds only
		// this move's messages.
		getTableManager().clearMessages();
		boolean result = logger.moveBlocks(this, blockList, x, y, subset);
		if (!result)
		{
			String[] messages = logger.getMessages();
			int n = logger.getMessageCount();
			for (int i = 0; i < n; i++)
			{
				getTableManager().addMessage(messages[i]);
			}
			return false;
		}
		else
		{
			return result;
		}
	}

	@Override
	public boolean removeSingleBlock(TableBlock2 b, boolean removeAll, int numberSelectedElementsSubset, boolean relabeling)
	{
		TableBlock2 block = findBlock(b.getX(), b.getY());
		if (block == null)
		{
			if (b instanceof BlockExtension)
			{
				return true;
			}
		}
		// A null block reaches removeRealBlock when nothing sits at b's position and b is not a
		// BlockExtension. The null checks there make that case return true without removing
		// anything.
		return removeRealBlock(block, removeAll, relabeling);
	}

	protected boolean removeRealBlock(TableBlock2 block, boolean removeAll, boolean relabeling)
	{

		List<DestinationConnectionBlock> assignedLabels = null;
		if (block instanceof InputLabelBlock)
		{
			assignedLabels = ((InputLabelBlock) block).getConnectionPointOutputElements();
			if (!removeAll && relabeling)
			{

				int size = assignedLabels.size();
				// The size is read once and index 0 is used on every pass, which assumes each
				// remove call shortens assignedLabels.
				for (int i = 0; i < size; i++)
					assignedLabels.get(0).remove(removeAll);

			}
		}
		if (block != null)
			block.remove(removeAll);
		if (assignedLabels != null && !relabeling)
		{

			DestinationConnectionBlock label = null;
			if (!removeAll)
			{
				for (DestinationConnectionBlock item : assignedLabels)
				{

					item.removeLabelBlockFromLabelIDObjectList();
					item.setConnectionPointId(0);
					ConnectionPoint cp = this.getConnectionPointIdObjectForId(0);
					item.clearUserText();
					item.setConnectionPointInputElement(null);
					cp.addAssociatedLabelsWithUniqueIdToList(item);
				}
			}
		}
		return true;
	}

	@Override
	public boolean cutBlocks(List<TableBlock2> blocks)
	{
		// The blocks are copied before the user text of labels on connection point 0 is cleared.
		// They are removed only if the copy succeeded; a failed copy still returns true.
		boolean hasCut = copyBlocks(blocks, true);
		List<ConnectionPoint> list = getConnectionPointIDObjectList();
		boolean keepLabel = false;
		for (ConnectionPoint conn : list)
		{

			if (conn.getConnectionPointId() == 0)
			{
				List<AbstractLabelBlock> labels = conn.getAllAssociatedLabelsWithUniqueIdFromList();
				for (AbstractLabelBlock label : labels)
					label.clearUserText();
			}
		}

		if (hasCut)
			return removeBlocks(blocks, true, 2, false);
		else
			return true;

	}

	boolean copyBlocks(List<TableBlock2> blocks, boolean onCut)
	{
		return clipboardManager.copyBlocks(this, blocks, onCut);
	}

	@Override
	public boolean copyBlocks(List<TableBlock2> blocks)
	{
		return clipboardManager.copyBlocks(this, blocks, false);
	}

	@Override
	public boolean canPaste(int xLocation, int yLocation)
	{
		return PASTE_MANAGER.canPaste(this, xLocation, yLocation);
	}

	@Override
	public IPasteResult pasteBlocks(int x, int y)
	{
		// Earlier messages are cleared first, so after a failed paste only this paste's messages
		// are shown.
		getTableManager().clearMessages();
		IPasteResult pasteResult = PASTE_MANAGER.pasteBlocks(x, y, this);
		if (!pasteResult.getResult())
		{
			/* if something went wrong during pasting reset all Ids which
			 * had been reserved for this program and were not used
			 */
			List<Integer> usedIds = getConnectionPointIdPool().getUsedIds();
			final int size = usedIds.size();
			List<ConnectionPoint> connectionPointIDObjectList = getConnectionPointIDObjectList();
			final int listSize = connectionPointIDObjectList.size();
			for (int index = 0; index < size; index++)
			{
				boolean isUsed = false;
				final int usedId = usedIds.get(index);
				for (int indexWrap = 0; indexWrap < listSize; indexWrap++)
				{
					if (usedId == connectionPointIDObjectList.get(indexWrap).getConnectionPointId())
					{
						isUsed = true;
						// Setting the index to listSize ends the inner search at the first match.
						indexWrap = listSize;
					}
				}
				if (!isUsed)
				{
					getConnectionPointIdPool().freeId(usedId);
				}
			}

			String[] stringArray = PASTE_MANAGER.getMessages();
			int count = PASTE_MANAGER.getMessageCount();
			for (int i = 0; i < count; i++)
			{
				getTableManager().addMessage(stringArray[i]);
			}
		}
		return pasteResult;
	}

	@Override
	public boolean freeAllConnectors()
	{
		// Only the three connector pools are reset; connection point and other pools keep their
		// ids.
		getFailSafeConnectorIdPool().freeAllIds();
		getStandardConnectorIdPool().freeAllIds();
		getNumericConnectorIdPool().freeAllIds();
		return true;
	}

	/**
	 * Returns the table byte stream of all the Blocks in the BlockWorkspace.
	 */
	@Override
	public byte[] getBlockByteStream()
	{
		ArrayNode bs = null;
		if(null != getTableManager().markedUpBytestream() ){
		try {
			// If the marked-up node cannot be cast, only the error is logged and the stream is
			// still built without markup.
			bs = (ArrayNode) getTableManager().markedUpBytestream().get("MUBS_POINT");
		} catch (Exception e) {
			LOG.error(""+e);
			LOG.error("Couldn't set bsWithMarkup");
		}	
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (TableBlock2 block : _blocks)
		{
			// The markup size is taken before the block's stream is built. A hex entry is added
			// only if building it left the size unchanged, so a block is never entered twice.
			int i = 0;
			if (null != bs) {
				i = bs.size();
			}
			byte[] bytes = block.getTableByteStream();
			try
			{
				baos.write(bytes);
				if (null != bs) {
					if (i == bs.size()) {
						bs.add(ByteStreamUtils.toHexString(bytes));
					}
				}
			}
			catch (IOException io)
			{
				LOG.error("Exception while trying to generate Block ByteStream for Block " + block, io);
			}
		}

		return baos.toByteArray();
	}

	@Override
	public byte[] getBlockByteStreamWithoutLevel3Parameters()
	{

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		for (TableBlock2 block : _blocks)
		{
			byte[] bytes = block.getTableByteStreamWithoutLevel3Parameters();
			try
			{
				baos.write(bytes);
			}
			catch (IOException io)
			{
				LOG.error("Exception while trying to generate TableByteStream Without Level3 Parameters for Block " + block, io);
			}
		}

		return baos.toByteArray();
	}

	@Override
	public int[] getBlockIntStream()
	{
		int length = 0;
		int blocks = _blocks.size();
		int[][] segments = new int[blocks][];

		// Segment lengths are summed first so the result array is allocated once at its exact
		// size.
		for (int i = 0; i < blocks; i++)
		{
			segments[i] = _blocks.get(i).getTableIntStream();
			length += segments[i].length;
		}

		int count = 0;
		int[] intStream = new int[length];
		for (int i = 0; i < blocks; i++)
		{
			for (int j = 0; j < segments[i].length; j++)
			{
				intStream[count++] = segments[i][j];
			}
		}

		return intStream;
	}

	@Override
	public boolean isWorkspaceEmpty()
	{

		// A null block or label list counts as empty. All other listed block kinds must also be
		// empty.
		boolean isBlockListEmpty = (_blocks == null || _blocks.isEmpty()) && (_labelBlocks == null || _labelBlocks.isEmpty());

		return isBlockListEmpty && getDiagnosticPointBlocksList().isEmpty() && getMotionControlCopyModuleBlocks().isEmpty()
				&& getStandardInputBlocks().isEmpty() && getRLoBlocks().isEmpty()
				&& getDeviceProgramInputConnectors().isEmpty() && getDeviceProgramOutputConnectors().isEmpty()
				&& getDiagnosticBitBlocks().isEmpty() && getDiagnosticPointBlocksList().isEmpty() && getFieldBusOutputBlocks().isEmpty();
	}

	@Override
	public TableBlock2 findBlock(int x, int y)
	{

		// The table blocks are searched first, skipping ConnectedBlock, then label blocks, then
		// non-table blocks. The first match wins.
		for (TableBlock2 block : _blocks)
		{
			if (block.getX() == x && block.getY() == y && !(block instanceof ConnectedBlock))
				return block;
		}

		for (AbstractLabelBlock block : _labelBlocks)
		{
			if (block.getX() == x && block.getY() == y)
				return block;
		}

		// look for block in non table blocks
		List<TableBlock2> nonTableBlocks = getNonTableBlocks();
		for (TableBlock2 block : nonTableBlocks)
		{
			if (block.getX() == x && block.getY() == y)
				return block;
		}

		return null;
	}

	/**
	 * Finds a Block at the given X and Y locations.
	 * 
	 * @param x
	 *            Location of the X coordinate
	 * @param y
	 *            Location of the Y coordinate
	 * @param blockList
	 *            The blocks to search
	 * @return the TableBlock2 found, or null if no block was found at the given x and
	 *         y locations.
	 */
	@Override
	public TableBlock2 findBlock(int x, int y, final List<? extends TableBlock2> blockList)
	{

		for (TableBlock2 block : blockList)
		{
			if (block.getX() == x && block.getY() == y)
				return block;
		}
		return null;

	}

	@Override
	public byte[] getPositionByteStream()
	{

		ArrayNode bs = null;
		try
		{
			if (null != getTableManager().markedUpBytestream())
			{
				JsonNode n2 = getTableManager().markedUpBytestream().get("MUBS_POINT");
				// Only an ArrayNode is used for markup; any other node type leaves bs null and the
				// stream is built without it.
				if (n2 instanceof ArrayNode)
				{
					bs = (ArrayNode) n2;
				}
			}
		}
		catch (ClassCastException e)
		{
			LOG.error("Failed to get MUBS_TEMP marked up bytestream", e);
		}

		// To normalize the possible invalid position bytestream, the
		// expectedLength is important.
		int expectedLength = getPositionByteStreamSegmentLength();
		int length = 0;
		byte[] currentTableByteSteam = null;
		byte[] currentPositionByteSteam = null;
		int offset = 0;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (TableBlock2 block : _blocks)
		{
			BlockStream bb = block.getBlockForBSGenerator();
			currentTableByteSteam = bb.getTableByteStream();

			currentPositionByteSteam = bb.getPositionByteStream();
			length = currentPositionByteSteam.length;
			// An extended first byte makes a valid segment one byte longer. With expectedLength
			// 12, a segment of 12 or, when extended, 13 passes unchanged; any other length is
			// normalized.
			int isExtendedFlag = 0;
			if (BlockStreamUtil.isExtendedByte(currentPositionByteSteam[0]))
				isExtendedFlag = 1;
			// a position stream with an unexpected length is normalized first
			if (length != expectedLength + isExtendedFlag)
			{
				currentPositionByteSteam = BlockStreamUtil.normalizeByteStream(this, currentTableByteSteam, currentPositionByteSteam);
			}
			// The offset stays 0, so each segment is written whole.
			baos.write(currentPositionByteSteam, offset, currentPositionByteSteam.length);
			if (bs != null)
			{
				bs.add(ByteStreamUtils.toHexString(currentPositionByteSteam));
			}

		}

		return baos.toByteArray();
	}

	@Override
	public byte[] getCellUserTextByteStream()
	{
		int length = 0;
		int blocks = _blocks.size();
		int labels = _labelBlocks.size();
		int count = 0;

		ByteStreamCodec converter = getTableManager().getTextConverter();

		// The layout is all block texts in _blocks order, followed by all label texts in
		// _labelBlocks order.
		byte[][] segments = new byte[blocks + labels][];

		// get the user text, from the blocks
		for (int i = 0; i < blocks; i++)
		{
			segments[count] = _blocks.get(i).getUserTextByteStream(converter);
			length += segments[count++].length;
		}

		// get the user text, from the label blocks
		for (int i = 0; i < labels; i++)
		{
			segments[count] = _labelBlocks.get(i).getUserTextByteStream(converter);
			length += segments[count++].length;
		}

		count = 0;
		byte[] uta = new byte[length];
		for (int i = 0; i < blocks + labels; i++)
		{
			for (int j = 0; j < segments[i].length; j++)
			{
				uta[count++] = segments[i][j];
			}
		}

		return uta;
	}

  @Override
  public boolean removeBlocks(List<TableBlock2> list, boolean undo, int originalLoopsInBreak, boolean autoDetect)
  {
    // Sorts the caller's list in place, so the caller sees the new order afterwards. Removal stops
    // at the first block that fails; blocks removed before it stay removed and the method returns
    // false.
    Collections.sort(list, BlockOrderings.byModuleWithStatus().compound(BlockOrderings.byEnFirst()));
    for (TableBlock2 tb : list) {
      if (!removeSingleBlock(tb, undo, originalLoopsInBreak, autoDetect)) {
        getTableManager().setMessage("Couldn't remove block: " + tb.getDetails());
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean doesInputLabelUseConnectionPointId(int id)
  {
    // Only input labels are checked; every other label kind is ignored even if it carries the same
    // connection point id.
    for (AbstractLabelBlock abstr : _labelBlocks) {
      if (!(abstr instanceof InputLabelBlock))
        continue;
      int compareTo = abstr.getConnnectionPointId();
      if (compareTo == id)
        return true;
    }
    return false;
  }

  @Override
  public boolean makeOrphanedLabelsTemp()
  {
    // The size is read once, so any labels that updateBlock adds to _labelBlocks during the loop
    // are not visited in this pass.
    int i = _labelBlocks.size();
    for (int index = 0; index < i; ) {
      AbstractLabelBlock abstr = _labelBlocks.get(index);
      if (abstr instanceof DestinationConnectionBlock)
      {
        DestinationConnectionBlock dcl = (DestinationConnectionBlock)abstr;
        // A destination counts as orphaned when it has no input element or its input element is no
        // longer among the label blocks. getGUIListOfOrphanedLabelBlocks uses the same rule.
        if ((dcl.getConnectionPointInputElement() == null) || (!_labelBlocks.contains(dcl.getConnectionPointInputElement())))
        {
          // The replacement sits at the old block's coordinates and keeps its note, but its
          // equipment id and location keys are set to "-1".
          DestinationConnectionBlockBuilder dcbb = DestinationConnectionBlock.create(SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT, 0, abstr.getX(), abstr.getY());

          dcbb.blockManager(this);
          DestinationConnectionBlock dcb = dcbb.build();
          dcb.setEquipmentIdTranslationKey("-1");
          dcb.setLocationDescTranslationKey("-1");
          dcb.setNoteModel(abstr.getNoteModel());
          updateBlock(dcb);
        }
      }
      index++;
    }

    return true;
  }

  @Override
  public List<TableBlock2> getTempBlocks()
  {
    // Only _blocks is scanned, so temp label blocks kept only in _labelBlocks are not returned.
    List temp = new ArrayList();
    for (TableBlock2 tb : _blocks) {
      if (tb.isTempBlock())
        temp.add(tb);
    }
    return temp;
  }

  @Override
  public boolean isDiagnosticModuleIdOrphaned(int id)
  {
    // An id is orphaned only when no block here owns it and the main program's device program
    // diagnostic ids lack it as well.
    if ((getBlockWithDiagnosticStatusNumber(id) == null) && (!com.dravera.ie.mpnoz.middleware.MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getDeviceProgramDiagIds().containsKey(id)))
    {
      return true;
    }

    return false;
  }

  @Override
  public List<GenericDiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks()
  {
    // The same word block can be added more than once: once by the id check and again for each
    // module whose allowed bits it misses.
    List orphaned = Lists.newArrayList();
    for (GenericDiagnosticWordBlock blok : getDiagnosticWordBlocks()) {
      if (isDiagnosticModuleIdOrphaned(blok.getDiagnosticID())) {
        orphaned.add(blok);
      }
    }

    for (TableBlock2 block : _blocks) {
      if ((block.isModuleWithStatus()) && (block.getDiagnosticModuleID() > 0))
      {
        BaseType3[] bt3 = block.getBaseTypes();

        int modID = block.getDiagnosticModuleID();

        Diagnostic[][] diag = new Diagnostic[bt3.length][];

        Map allowedBitsMap = new HashMap();

        for (int i = 0; i < bt3.length; i++) {
          ArrayList list = new ArrayList();

          diag[i] = bt3[i].getDefaultSafetyDiagnostics();

          for (int j = 0; j < diag[i].length; j++) {
            if (diag[i][j] != null) {
              short diagMask = diag[i][j].getMask();

              // A zero mask is stored as bit 0 rather than passed to log2Short.
              byte diagIndex = (byte) (diagMask == 0 ? 0 : ByteStreamUtils.log2Short(diagMask));

              list.add(Byte.valueOf(diagIndex));
            }
          }

          // Each base type takes the next diagnostic id after the module's own. A module with id
          // 20 and three base types fills keys 20, 21 and 22.
          allowedBitsMap.put(i + modID, list);
        }

        for (GenericDiagnosticWordBlock blok : getDiagnosticWordBlocks()) {
          // Word blocks whose bit address is -106 are never checked against a module.
          if (blok.getBitAddress() == -106) {
            continue;
          }
          byte bbr = blok.getBitAddress();
          if (blok != null)
          {
            // Negative bit addresses are skipped. A block is reported only when its id falls in a
            // module's range and its bit is not among that base type's default diagnostics.
            if (bbr >= 0) {
              if ((allowedBitsMap.keySet().contains(Integer.valueOf(blok.getDiagnosticID()))) && (!((ArrayList)allowedBitsMap.get(Integer.valueOf(blok.getDiagnosticID()))).contains(Byte.valueOf(bbr))))
              {
                orphaned.add(blok);
              }
            }
          }
        }
      }
    }
    return orphaned;
  }

  @Override
  public boolean containsOrphanedDiagnosticWordBlocksAfterTemps()
  {
    String langTag = getTableManager().getActiveProjectLanguageTag();
    for (GenericDiagnosticWordBlock blok : getDiagnosticWordBlocks()) {
      int diagId = blok.getDiagnosticID();
      // The bit address becomes a one-bit mask, so address 3 gives 8. A negative address gives a
      // fraction that casts to 0, and address 15 gives 32768, which wraps to -32768 as a short.
      short diagMask = (short)(int)Math.pow(2.0D, blok.getBitAddress());
      TableBlock2 block = getBlockWithDiagnosticStatusNumber(diagId);
      if (block != null) {
        // Only the first diagnostics entry of the owning block is searched.
        Diagnostic diag = block.getDiagnostics()[0].getDiagnosticForMask(diagMask);
        // A word block is accepted only if a diagnostic exists for its bit and has an error whose
        // key is not "-1" and whose text in the project language is not the "no data" resource
        // string.
        if ((diag != null) && (diag.getError() != null) && (!diag.getError().getErrorTextTranslationKey().equals("-1")) && (!diag.getError().getErrorText(langTag).equals(MPNOZResourceManager.instance().getResourceString("DiagnosticOutputWindow_No_Data")))) {
          continue;
        }
      }
      // The -106 check runs after the lookup, so such an id is skipped whether or not a block owns
      // it.
      if (diagId == -106) {
        continue;
      }
      return true;
    }
    return false;
  }

  @Override
  public List<GenericDiagnosticWordBlock> getDiagnosticWordBlocks()
  {
    List words = Lists.newArrayList();
    for (TableBlock2 block : _blocks) {
      if ((block instanceof GenericDiagnosticWordBlock)) {
        words.add((GenericDiagnosticWordBlock)block);
      }
    }

    return words;
  }

  @Override
  public List<PVISMutingElement> getPVISMutingBlocks()
  {
    return Lists.newArrayList();
  }

  @Override
  public List<CollectivePVISBlock> getCollectivePVISBlocks()
  {
    return Lists.newArrayList();
  }

  @Override
  public List<TableBlock2> getGUIListOfOrphanedLabelBlocks()
  {
    List orphaned = new ArrayList();
    for (TableBlock2 block : _labelBlocks) {
      if ((block instanceof InputLabelBlock)) {
        List list = ((InputLabelBlock)block).getConnectionPointOutputElements();
        if ((list == null) || (list.size() == 0)) {
          orphaned.add(block);
        }
      } else if ((block instanceof DestinationConnectionBlock) && ((((DestinationConnectionBlock)block).getConnectionPointInputElement() == null) || (!_labelBlocks.contains(((DestinationConnectionBlock)block).getConnectionPointInputElement()))))
      {
        orphaned.add(block);
      }
    }
    return orphaned;
  }

  @Override
  public List<GenericDiagnosticWordBlock> getOrphanedDiagnosticWordBlocksForDeleteList(List<TableBlock2> deleteList)
  {
    List listToRemove = Lists.newArrayList();
    List<GenericDiagnosticWordBlock> listOfDiagnosticWordBlocks = getDiagnosticWordBlocks();

    for (TableBlock2 toRemove : deleteList)
    {
      if ((!toRemove.isModuleWithStatus()) || (toRemove.getDiagnosticModuleID() <= 0))
      {
        continue;
      }
      int startID = toRemove.getDiagnosticModuleID();

      // The range is inclusive. A start id of 10 with 3 ids covers 10 to 12.
      int endID = startID + toRemove.getNumberOfDiagnosticIdsForThisBlock() - 1;

      for (GenericDiagnosticWordBlock blk : listOfDiagnosticWordBlocks)
      {
        boolean check = false;

        if ((blk.getDiagnosticID() < startID) || (blk.getDiagnosticID() > endID)) {}
        else
        {
          // A word block at the same x and y as a block in the delete list is being deleted
          // itself, so it is not reported.
          for (TableBlock2 test : deleteList) {
            if ((test.getX() == blk.getX()) && (test.getY() == blk.getY()))
            {
              check = true;
              break;
            }

          }

          if ((!check) && (!listToRemove.contains(blk))) {
            listToRemove.add(blk);
          }
        }
      }
    }
    return listToRemove;
  }

  @Override
  public List<PVISMutingElement> getPVISMutingBlocksForDeleteList(List<TableBlock2> deleteList)
  {
    return new ArrayList();
  }

  @Override
  public List<TableBlock2> getCollectivePVISBlocksForDeleteList(List<TableBlock2> deleteList, boolean deleteBlockOnlyWhereNoPvisLeft)
  {
    // Returns the field itself rather than a copy, so changes made by the caller show up here.
    return _invalidBlocksForDeletion;
  }

  @Override
  public List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int moduleId)
  {
    return Lists.newArrayList();
  }

  @Override
  public boolean doInvalidPVISMutingBlocksExist()
  {
    return false;
  }

  @Override
  public void removeInvalidElementIdsFromPVISMutingBlocks()
  {
  }

  @Override
  public void makeCurrentListOfOrphanedCollectivePVISBlocksTemp()
  {
  }

  @Override
  public boolean hasFlagOnlyLimit()
  {
    return false;
  }

  GenericDiagnosticWordBlock getDiagnosticWordBlock(byte diagnosticId)
  {
    for (GenericDiagnosticWordBlock words : getDiagnosticWordBlocks()) {
      // The byte parameter is widened to int, so only ids from -128 to 127 can match. Returns null
      // when none does.
      if (words.getDiagnosticID() == diagnosticId) {
        return words;
      }
    }

    return null;
  }

  @Override
  public int optimiseInputData(SpeedMonitorBlock toExamine)
  {
    return -1;
  }

  @Override
  public boolean validateNegationBlocks()
  {
    return true;
  }

  @Override
  public boolean validateInputUsageAcrossPrograms()
  {
    return true;
  }

  @Override
  public boolean validateOutputUsageAcrossPrograms()
  {
    return true;
  }

  @Override
  public boolean isInputTagFree(int inputTag)
  {
    return true;
  }

  @Override
  public byte[] getChoiceTableByteStream(boolean activeStart)
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public byte[] getDiagnosticPointBlockTableByteStream()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public byte[] getDiagnosticPointPositionByteStream()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public byte[] getDiagnosticWordTextByteStream(boolean unicodeOnly)
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public void generateDiagnosticWordTextByteStreamWithTextOnly(boolean unicodeOnly, String ID)
  {
  }

  @Override
  public int getChoiceTableCRC()
  {
    return -1;
  }

  @Override
  public DiagnosticPointTable getDiagnosticPointBlockManager()
  {
    return null;
  }

  @Override
  public int getNextUnusedDiagnosticPointId()
  {
    return -1;
  }

  @Override
  public void freeDiagnosticPointId(int position)
  {
  }

  @Override
  public byte[] getDiagnosticPointDataByteStream()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList()
  {
    return new ArrayList();
  }

  @Override
  public boolean areDiagnosticPointBlocksSupported()
  {
    return false;
  }

  @Override
  public boolean addVirtualDiagnosticPointBlocksToTable()
  {
    return true;
  }

  @Override
  public boolean removeVirtualDiagnosticPointBlocksFromTable()
  {
    return true;
  }

  @Override
  public void clearChoiceTableBytes()
  {
  }

  @Override
  public boolean prepareNewSwitchTypesWithBounceForDowngrading()
  {
    return true;
  }

  @Override
  public void setChoiceTableFlag(byte flag)
  {
  }

  @Override
  public byte[] getRawChoiceTableByteStream()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public void setChoiceTableDiagnosticWord(int diagnosticPointId, int errorId)
  {
  }

  @Override
  public List<Integer> getListOfUnusedDiagnosticPointIds()
  {
    return new ArrayList();
  }

  @Override
  public byte[] getBlockInstanceByteStream()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public List<TableBlock2> getInterestingModulesWithStatus()
  {
    List modulesWithStatus = new ArrayList();
    for (TableBlock2 block : _blocks) {
      if ((block.isModuleWithStatus()) && (!block.isUninterestingModuleWithStatus())) {
        modulesWithStatus.add(block);
      }
    }

    return modulesWithStatus;
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    try
    {
      // Drops the references to the thread and block lists before the superclass finalizer runs.
      this.loopDetectorThread = null;
      _blocks = null;
      _labelBlocks = null;
    } finally {
      super.finalize();
    }
  }

  @Override
  public byte[] getSpeedMonitorLocationDescriptionByteStream()
  {
    List<SpeedMonitorBlock> blocks = getSpeedMonitorBlocks();

    ByteStreamCodec converter = getTableManager().getTextConverter();

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Each block's bytes are appended in getSpeedMonitorBlocks order with no separator or length
    // prefix. With no blocks the result is an empty array.
    for (SpeedMonitorBlock block : blocks) {
      byte[] data = block.getLocationDescriptionByteStream(converter);

      baos.write(data, 0, data.length);
    }

    return baos.toByteArray();
  }

  @Override
  public void deactivatePVISBlocks()
  {
  }

  @Override
  public void parseDiagnosticWordEditableTextByteStream(byte[] editableText)
  {
  }

  @Override
  public boolean clearDiagnosticText()
  {
    return true;
  }

  @Override
  public byte[] getDiagnosticWordTextByteStreamWithTextOnly()
  {
    return ByteStreamUtils.EMPTY_BYTES;
  }

  @Override
  public boolean restoreDiagnosticText()
  {
    return true;
  }

  @Override
  public boolean setupDiagnosticTextBackup()
  {
    return true;
  }

  @Override
  public boolean restoreDiagnosticByteStream()
  {
    return true;
  }

  @Override
  public int getOperandIdAssociatedWithDiagnosticInstance(byte operandId)
  {
    return -1;
  }

  @Override
  public boolean removeExtraDiagnosticPointBlocksConnectedToSameInput()
  {
    return true;
  }

  @Override
  public boolean areDiagnosticPointBlocksRemovedForUpgrade()
  {
    return false;
  }

  @Override
  public void convertSpeedmonitorBlocksIfNecessary(byte type, byte[] byteStream)
  {
  }

  @Override
  public List<CopyOutputBlock> getCopyModuleBlockLinkModuleOutputs()
  {
    // Returns null rather than an empty list, so callers must check before iterating. The
    // interface-module input getter below does the same.
    return null;
  }

  @Override
  public List<DebounceInputBlock> getCopyModuleBlockInterfaceModuleInputs()
  {
    return null;
  }

  @Override
  public List<CopyOutputBlock> getCopyModuleBlockInterfaceModuleOutputs()
  {
    return Lists.newArrayList();
  }

  @Override
  public List<CopyOutputBlock> getInterfacePowerSupplyOutputBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public List<StatusBlockLink> getLinkStatusBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public List<InterfaceStatusBlock> getInterfaceStatusBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public List<AuthorisationBlock> getAuthorisationBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public boolean areLinkModulesSupported() {
    return false;
  }

  @Override
  public boolean areInterfaceModulesSupported() {
    return false;
  }

  @Override
  public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS1p()
  {
    List allSpeedMonitorBlocks = getSpeedMonitorBlocks();

    if (allSpeedMonitorBlocks.isEmpty())
    {
      return Lists.newArrayList();
    }
    List<SpeedMonitorBlock> sortedBlocks = sort(allSpeedMonitorBlocks);

    List speedDefs = new ArrayList();

    Object sd = null;
    SpeedMonitorDefinition def = null;

    HardwareConfigManager hwcm = mpnozTableManager.getHardwareModuleManager();

    List copyModuleBlocks = getMotionControlManager().getMotionControlCopyModuleBlocks();

    Object smt2 = null;

    for (SpeedMonitorBlock block : sortedBlocks) {
      List copyModules = new ArrayList();
      HardwareModule2 v2 = hwcm.getHardwareModuleFromPosition(block.getHWPositionWrappper());

      // Only blocks whose hardware module is a SpeedMonitorModuleWithMs2p produce a definition
      // here; the rest are skipped.
      if ((v2 == null) || (!(v2 instanceof SpeedMonitorModuleWithMs2p)))
      {
        continue;
      }
      String equipmentId = v2.getEquipmentId();
      String version = v2.getVersionString();

      // Copy blocks are matched to this block by equals on their parent. Each block gets its own
      // definition, so both axes of one module yield two entries.
      for (Iterator copyIterator = copyModuleBlocks.iterator(); copyIterator.hasNext(); ) { MotionControlDummyBlock copyBlock = (MotionControlDummyBlock)copyIterator.next();

        if (!copyBlock.getParent().equals(block))
          continue;
        copyModules.add(copyBlock);
      }

      def = new SpeedMonitorDefinition(equipmentId, version, block.getInputDeviceType(), copyModules);

      speedDefs.add(def);
    }

    return speedDefs;
  }

  // Orders the blocks so that the blocks sharing a hardware position follow one another,
  // with the axis 0 block before its partner.
  public List<SpeedMonitorBlock> sort(List<SpeedMonitorBlock> toSort)
  {
    List list = Lists.newArrayList();

    // i is the next insertion index and always equals the list size, so every add appends.
    int i = 0;
    for (SpeedMonitorBlock smb : toSort) {
      int position = smb.getHWPositionWrappper().getPosition();

      // Returns once as many blocks have been placed as the input holds, which skips later entries
      // already pulled in as partners.
      if (i >= toSort.size()) {
        return list;
      }

      if (list.contains(smb))
      {
        continue;
      }
      // The axis 0 block goes first, followed by the first unplaced block at the same hardware
      // position. Blocks with an axis other than 0 or 1 are dropped from the result.
      if (smb.getAxis() == 0)
      {
        list.add(i, smb);
        i++;

        int counter = 0;
        for (SpeedMonitorBlock bs : toSort) {
          if (position != bs.getHWPositionWrappper().getPosition())
          {
            continue;
          }
          if (list.contains(bs))
          {
            continue;
          }
          counter++;
          if (counter < 1)
          {
            continue;
          }
          list.add(i, bs);
          i++;

          break;
        }
      }
      else if (smb.getAxis() == 1)
      {
        // The partner is placed before the axis 1 block. Input [B(position 3, axis 1), A(position
        // 3, axis 0), C(position 5, axis 0)] gives [A, B, C].
        SpeedMonitorBlock secondChannelBlock = smb;

        int counter = 0;
        for (SpeedMonitorBlock bs : toSort) {
          if (position != bs.getHWPositionWrappper().getPosition())
          {
            continue;
          }
          if (bs == secondChannelBlock)
          {
            continue;
          }
          if (list.contains(bs))
          {
            continue;
          }
          counter++;
          if (counter < 1)
          {
            continue;
          }
          list.add(i, bs);
          i++;

          break;
        }

        list.add(i, secondChannelBlock);
        i++;
      }

    }

    return list;
  }

  @Override
  public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS2p()
  {
    List allSpeedMonitorBlocks = getSpeedMonitorBlocks();

    if (allSpeedMonitorBlocks.isEmpty())
    {
      return Lists.newArrayList();
    }

    List sortedBlocks = sort(allSpeedMonitorBlocks);

    List speedMonitorDevices = new ArrayList();

    Object sd = null;

    SpeedMonitorDefinition def = null;

    Object moduleBlocks = null;

    HardwareConfigManager hwcm = mpnozTableManager.getHardwareModuleManager();

    List copyModuleBlocks = getMotionControlManager().getMotionControlCopyModuleBlocks();

    for (Iterator blockIterator = sortedBlocks.iterator(); blockIterator.hasNext(); ) { SpeedMonitorBlock block = (SpeedMonitorBlock)blockIterator.next();
      List copyModules = new ArrayList();
      HardwareModule2 v2 = hwcm.getHardwareModuleFromPosition(block.getHWPositionWrappper());

      // Only blocks on a SpeedMonitorModule2 produce a definition here.
      if ((v2 == null) || (!(v2 instanceof SpeedMonitorModule2)))
      {
        continue;
      }
      String equipmentId = v2.getEquipmentId();
      String version = v2.getVersionString();

      for (Iterator copyIterator = copyModuleBlocks.iterator(); copyIterator.hasNext(); ) { MotionControlDummyBlock copyBlock = (MotionControlDummyBlock)copyIterator.next();

        if (!copyBlock.getParent().equals(block))
          continue;
        copyModules.add(copyBlock);
      }

      def = new SpeedMonitorDefinition(equipmentId, version, block.getInputDeviceType(), copyModules);

      speedMonitorDevices.add(def);
    }

    return speedMonitorDevices;
  }

  @Override
  public boolean isLabelBlock(String number)
  {
    // Compares against every used label id as a string. A null number never matches.
    for (LabelInfo info : getAllUsedLabelIDsWithUserText()) {
      String num = info.getLabelIDAsString();

      if (num.equals(number))
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public List<DestinationConnectionBlock> getListOfAssociatedLabelOutputBlocks(List<TableBlock2> blocksToBeDeleted)
  {
    List list = new ArrayList();
    for (TableBlock2 block : blocksToBeDeleted) {
      if (!(block instanceof InputLabelBlock))
        continue;
      for (DestinationConnectionBlock output : ((InputLabelBlock)block).getConnectionPointOutputElements())
      {
        list.add(output);
      }
    }
    return list;
  }

  @Override
  public List<TableBlock2> getAllBlocksThatContainIO(String ioString)
  {
    // Non-table blocks are searched as well as the table, but logic block elements are always
    // excluded.
    List<TableBlock2> allBlocks = Lists.newArrayList(_blocks);
    allBlocks.addAll(getNonTableBlocks());

    ArrayList list = new ArrayList();

    for (TableBlock2 block : allBlocks) {
      if ((block instanceof LogicBlockElement)) {
        continue;
      }
      if (block.usesIO(ioString)) {
        list.add(block);
      }
    }
    return list;
  }

  @Override
  public List<TableBlock2> getAllBlocksThatContainIOForCrossReferencing(String ioString)
  {
    ArrayList list = new ArrayList();

    List<TableBlock2> allBlocks = Lists.newArrayList(_blocks);
    allBlocks.addAll(getNonTableBlocks());

    for (TableBlock2 block : allBlocks) {
      if ((block instanceof LogicBlockElement)) {
        continue;
      }
      // Cascading IO blocks match only when the hardware reports ioString as cascading. Both of
      // their two IO strings are tested, so a block matching on both is added twice.
      if ((block instanceof CascadingIOBlock)) {
        if (getTableManager().getHardwareModuleManager().isCascadingIO(ioString)) {
          int length = 2;
          for (byte i = 0; i < length; i = (byte)(i + 1)) {
            if (((CascadingIOBlock)block).getIOString(i).equals(ioString))
            {
              list.add(block);
            }

          }

        }

      }
      else if (block.usesIO(ioString)) {
        list.add(block);
      }
    }

    return list;
  }

  @Override
  public Map<String, List<TableBlock2>> getAllBlocksContainingIOsFromIOList(List<String> ioStringList)
  {
    Map map = new HashMap();
    List<TableBlock2> allBlocks = Lists.newArrayList(_blocks);
    allBlocks.addAll(getNonTableBlocks());

    List list = null;

    Map tempMap = new HashMap();

    String mapKeyString = null;

    int inputLength = ioStringList.size();

    // The index is built once for all requested strings. A block is listed again for each IO it
    // reports, including repeats of the same IO.
    for (TableBlock2 block : allBlocks) {
      if ((block instanceof LogicBlockElement)) {
        continue;
      }
      List ioStrings = block.getIOsForCrossReferencing();

      if (ioStrings == null) {
        continue;
      }
      int length = ioStrings.size();
      for (int i = 0; i < length; i++) {
        String blockIOString = (String)ioStrings.get(i);
        if (tempMap.containsKey(blockIOString)) {
          list = (List)tempMap.get(blockIOString);
        } else {
          list = new ArrayList();
        }
        list.add(block);
        tempMap.put(blockIOString, list);
      }

    }

    // Requested strings that no block uses get no entry at all, not an empty list.
    for (int i = 0; i < inputLength; i++) {
      mapKeyString = ioStringList.get(i);
      if (tempMap.containsKey(mapKeyString)) {
        map.put(mapKeyString, tempMap.get(mapKeyString));
      }
    }

    return map;
  }

    @Override
    public byte[] getLabelByteStream()
    {
        ArrayNode markedUpBytestreams = null;

        // A ClassCastException while reading the marked-up byte stream is logged. The stream is
        // then built without hex recording.
        try
        {
            if (getTableManager().markedUpBytestream() != null)
            {
                JsonNode points = getTableManager().markedUpBytestream().get("MUBS_POINT");

                if (points instanceof ArrayNode)
                {
                    markedUpBytestreams = (ArrayNode)points;
                }
            }
        }
        catch (ClassCastException e)
        {
            LOG.error("Failed to get TableManager MUBS_TEMP", e);
        }

        List<AbstractLabelBlock> byteEmpties = new ArrayList<AbstractLabelBlock>();
        int emptyIx = 0;
        // Every empty label reserves this many bytes in the buffer. The value depends on the table
        // version.
        int connLength = VirtualConnectionFactory.getVirtualConnectionLength(getTableManager().getVersionAsInt());

        List<InputLabelBlock> iLabels = getInputLabelBlocks();
        // Input labels are ordered by connection point id and come first in the stream. Output
        // labels follow in sortLabelBlocks order. Changing either order changes the byte layout.
        Collections.sort(iLabels, BlockOrderings.byConnectionPointId());

        List<DestinationConnectionBlock> oLabels = getOutputLabelBlocks();
        sortLabelBlocks(oLabels);

        // One slot per label, inputs first, then outputs.
        byte[][] byteLabels = new byte[iLabels.size() + oLabels.size()][];

        // work out how many bytes are needed
        int totalBytes = 0;
        int ix = 0;

        for (InputLabelBlock label : iLabels)
        {
            byteLabels[ix] = label.getLabelByteStream();

            // The hex form of each label is appended to the MUBS_POINT array in the same order as
            // the stream. This only happens when that entry exists and is an array node.
            if (null != markedUpBytestreams) markedUpBytestreams.add(ByteStreamUtils.toHexString(byteLabels[ix]));

            // This is a reference comparison. Only a label that returns the shared EMPTY_BYTES
            // instance counts as empty and gets a virtual connection. A different zero-length
            // array is copied as zero bytes.
            if (byteLabels[ix] == ByteStreamUtils.EMPTY_BYTES)
            {
                // allow conn length for empty
                totalBytes += connLength;
                byteEmpties.add(label); // might need a connection length
            }
            else
            {
                totalBytes += byteLabels[ix].length;
            }

            ++ix;
        }

        for (DestinationConnectionBlock label : oLabels)
        {
            byteLabels[ix] = label.getLabelByteStream();

            if (null != markedUpBytestreams) markedUpBytestreams.add(ByteStreamUtils.toHexString(byteLabels[ix]));

            if (byteLabels[ix] == ByteStreamUtils.EMPTY_BYTES)
            {
                // allow conn length for empty
                totalBytes += connLength;
                byteEmpties.add(label); // might need a connection length
            }
            else
            {
                totalBytes += byteLabels[ix].length;
            }

            ++ix;
        }

        // we know how much space is needed
        byte[] bytes = new byte[totalBytes];

        // Empties are taken from byteEmpties in the order they were found, so byteEmpties must
        // stay in the same order as byteLabels. writeVirtualConnectionBytes returns the next free
        // offset. For example, with labels of 4 bytes, empty and 3 bytes and connLength 6, the
        // buffer is 13 bytes and the virtual connection fills offsets 4 to 9.
        for (int i = 0, offset = 0; i < byteLabels.length; ++i)
        {
            if (byteLabels[i] == ByteStreamUtils.EMPTY_BYTES)
            {
                offset = VirtualConnectionFactory.writeVirtualConnectionBytes(bytes, offset,
                        byteEmpties.get(emptyIx++), connLength);
            }
            else
            {
                for (byte b : byteLabels[i])
                {
                    bytes[offset++] = b;
                }
            }
        }

        return bytes;
    }

    @Override
    public int getGUIMissingConnectionAmount()
    {
        // Sum of the missing connectors over the table blocks only. Label and non-table blocks are
        // not counted.
        int missingConnections = 0;

        for (TableBlock2 block : _blocks)
        {
            missingConnections += block.getGUIMissingConnectorAmount();
        }

        return missingConnections;
    }

    @Override
    public List<TableBlock2> getGUIListOfBlocksWithOpenConnections()
    {
        List<TableBlock2> blocks = new ArrayList<TableBlock2>();

        for (TableBlock2 block : _blocks)
        {
            if (block.getGUIMissingConnectorAmount() > 0)
            {
                blocks.add(block);
            }
        }

        return blocks;
    }

    /**
     * Returns true if successful, otherwise false.
     * @param block TableBlock2
     * @return Boolean
     */
    @Override
    public boolean addBlock(final TableBlock2 block)
    {
        boolean result;

        try
        {
            // The block is checked before anything is changed. On refusal, the block's message is
            // passed to the table manager.
            if (!block.canAddBlock(this))
            {
                getTableManager().setMessage(block.getMessage());
                return false;
            }
        }
        catch (BlockException ex)
        {
            LOG.error("Attempting to add an invalid block " + block.getPhysicalBlockName(), ex);
            getTableManager().setMessage(ex.getMessage());
            return false;
        }

        int positionInVector = 0;

        // Speed monitor blocks need a diagnostic-ID check and supporting blocks, so they take
        // their own path.
        if (block instanceof SpeedMonitorBlock)
        {
            result = addSpeedMonitorBlock((SpeedMonitorBlock)block);
        }
        else
        {
            result = addNormalBlock(block);
        }

        return result;
    }

    /**
     * Add a block.
     * @param block TableBlock2
     * @return boolean
     */
    boolean addNormalBlock(final TableBlock2 block)
    {
        boolean result = block.addToBlockManager(this);

        if (!result)
        {
            getTableManager().setMessage(block.getMessage());
            return false;
        }

        sort();

        return result;
    }

    /**
     * Add a block to this manager at the given position.
     *
     * @param block TableBlock2
     * @param position int
     * @return Boolean
     */
    @Override
    public boolean addBlock(final TableBlock2 block, final int position)
    {
        // sort() runs whether or not the add succeeded.
        final boolean addToMgrResult = block.addToBlockManager(this, position);
        sort();
        return addToMgrResult;
    }

    /**
     * Add a special "Speed monitor" block to this manager.
     *
     * @param speedMonitorBlock SpeedMonitorBlock
     * @return boolean
     */
    boolean addSpeedMonitorBlock(final SpeedMonitorBlock speedMonitorBlock)
    {
        doDiagnosticIdLockCheck(speedMonitorBlock);

        if (!speedMonitorBlock.addToBlockManager(this))
        {
            return false;
        }

        // If the supporting blocks fail, the add is undone: the diagnostic ID is freed and the
        // block is removed. The list is then left unsorted, as before the add.
        if (!processSupportingBlocks(speedMonitorBlock))
        {
            speedMonitorBlock.freeDiagnosticModuleId();
            removeBlockFromVector(speedMonitorBlock);
            return false;
        }

        sort();
        return true;
    }

    @Override
    public boolean existsBlock(final int x, final int y, final List<? extends TableBlock2> listBlocks)
    {
        return null != findBlock(x, y, listBlocks);
    }

    @Override
    public boolean existsBlock(final int x, final int y)
    {
        // Negative coordinates never match a block.
        if (x < 0 || y < 0)
        {
            return false;
        }

        // A position is occupied if any table block, label block or non-table block sits there.
        for (TableBlock2 block: _blocks)
        {
            if (block.getX() == x && block.getY() == y)
            {
                return true;
            }
        }

        for (AbstractLabelBlock block: _labelBlocks)
        {
            if (block.getX() == x && block.getY() == y)
            {
                return true;
            }
        }

        List<TableBlock2> nonTableBlocks = getNonTableBlocks();
        for (TableBlock2 block: nonTableBlocks)
        {
            if (block.getX() == x && block.getY() == y)
            {
                return true;
            }
        }

        return false;
    }

    boolean updateSpeedMonitorBlock(final SpeedMonitorBlock speedMonitorBlock)
    {
        return updateBlock(speedMonitorBlock.getX(), speedMonitorBlock.getY(), speedMonitorBlock);
    }

    /**
     * Update the matching block, with the given block.
     * @param x int
     * @param y int
     * @param updatedBlock TableBlock2
     * @return boolean
     */
    boolean updateBlock(final int x, final int y, final TableBlock2 updatedBlock)
    {
        // The translation keys are saved before setBlockManager and put back afterwards. This way
        // the block keeps the keys it arrived with, whatever setBlockManager does to them.
        String equipmentIdUserText = updatedBlock.getEquipmentIdTranslationKey();
        String logicDesc = updatedBlock.getLocationDescTranslationKey();

        updatedBlock.setBlockManager(this);

        updatedBlock.setEquipmentIdTranslationKey(equipmentIdUserText);
        updatedBlock.setLocationDescTranslationKey(logicDesc);

        // The lookup uses the updated block's own coordinates. x and y are only passed to
        // setPosition.
        TableBlock2 found = findBlock(updatedBlock.getX(), updatedBlock.getY());

        if (found != null)
        {
            if (updatedBlock instanceof FieldbusCopyBlock2)
            {
                FieldbusCopyBlock2 updatedFieldbusBlock = (FieldbusCopyBlock2) updatedBlock;
                FieldbusCopyBlock2 previousFieldbusBlock = null;

                if (found instanceof FieldbusCopyBlock2)
                {
                    previousFieldbusBlock = (FieldbusCopyBlock2) found;
                }

                updatedFieldbusBlock.getFieldbusConfigManager().updateFieldbusOutput(updatedFieldbusBlock, previousFieldbusBlock);

                // A virtual copy-module fieldbus block is finished once its fieldbus output is
                // updated. Position, IO and diagnostic-ID handling and the list replacement are
                // all skipped.
                if (updatedBlock.isVirtualCopyModuleBlock())
                {
                    return true;
                }
            }

            if (!updatedBlock.setPosition(x, y, true))
            {
                getTableManager().setMessage(updatedBlock.getMessage());
                return false;
            }

            // Flag IOs are cleared before the GUI IO is overwritten from the replaced block.
            updatedBlock.clearFlagIOs();
            updatedBlock.overwriteGUIIOWithPhysicalIO(found);

            int encoderBox = 0;

            // The ID pool check only runs when the new block asks for a different diagnostic ID
            // than the block it replaces.
            boolean diffIds = updatedBlock.getDiagnosticModuleID() != found.getDiagnosticModuleID();

            // Check whether the updated block's id range collides with ids used by other blocks.
            if (diffIds)
            {
                List<Integer> usedIds = getDiagnosticIdPool().getUsedIds();
                // The pool's used IDs are put in a set so they can be looked up and removed. The
                // TreeSet also drops duplicates.
                Set<Integer> usedIdsSet = new TreeSet<Integer>();

                for (Integer integer : usedIds)
                {
                    usedIdsSet.add(integer.intValue());
                }

                // The replaced block's own ID range is taken out of the set, so the new block may
                // reuse it. For example, found ID 10 with 3 IDs frees 10, 11 and 12.
                for (int ix = 0; ix < found.getNumberOfDiagnosticIdsForThisBlock(); ++ix)
                {
                    int idToLookfor = found.getDiagnosticModuleID() + ix;

                    if (usedIdsSet.contains(idToLookfor))
                    {
                        // a hole we have created
                        usedIdsSet.remove(idToLookfor);
                    }
                }

                for (int ix = 0; ix < updatedBlock.getNumberOfDiagnosticIdsForThisBlock(); ++ix)
                {
                    int idToLookfor = found.getDiagnosticModuleID() + ix;

                    if (usedIdsSet.contains(idToLookfor))
                    {
                        encoderBox = -1;
                    }
                }
            }

            // A block without an ID (-1), or one flagged as colliding, inherits the replaced
            // block's diagnostic ID.
            if (updatedBlock.getDiagnosticModuleID() == -1 || encoderBox == -1)
            {
                updatedBlock.setDiagnosticModuleID(found.getDiagnosticModuleID());
            }

            // The new block is placed at the replaced block's index in the list.
            if (!updateBlock(found.getPositionInVector(), updatedBlock))
            {
                return false;
            }

            // Blocks that refer to IDs inside the old range are moved by the same offset. The
            // length of the range comes from the updated block's ID count. For example, found ID
            // 20, new ID 30 and 4 IDs give the range 20 to 23, so ID 22 becomes 32.
            for (TableBlock2 block : _blocks)
            {
                if (block instanceof GenericDiagnosticWordBlock)
                {
                    GenericDiagnosticWordBlock g = (GenericDiagnosticWordBlock) block;

                    int fbId = found.getDiagnosticModuleID();
                    int fbIdExtent = fbId + updatedBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;
                    int gId = g.getDiagnosticID();

                    if (gId >= fbId && gId <= fbIdExtent)
                    {
                        // Temporary diagnostic word blocks keep their ID.
                        if (!g.isTempBlock())
                        {
                            int gIdAdjust = gId - fbId;
                            g.setDiagnosticID(updatedBlock.getDiagnosticModuleID() + gIdAdjust);
                        }
                    }
                }
                else if (block instanceof PVISMutingElement)
                {
                    PVISMutingElement pvis = (PVISMutingElement) block;

                    int fbId = found.getDiagnosticModuleID();
                    int fbIdExtent = fbId + updatedBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;

                    Set<Integer> mutingIDs = pvis.getElementIdsWithEquipIdsForMuting().keySet();

                    for (int i = fbId; i <= fbIdExtent; ++i)
                    {
                        if (mutingIDs.contains(i))
                        {
                            int adjust = i - fbId;
                            // The old muting ID is reset before the new one is set.
                            pvis.resetIdForMuting(fbId + adjust);
                            pvis.setIdForMuting(updatedBlock.getDiagnosticModuleID() + adjust);
                        }
                    }
                }
                else if (block instanceof CollectivePVISBlock)
                {
                    CollectivePVISBlock pvis = (CollectivePVISBlock) block;

                    int fbId = found.getDiagnosticModuleID();
                    int fbIdExtent = fbId + updatedBlock.getNumberOfDiagnosticIdsForThisBlock() - 1;

                    List<Integer> rxIDs = pvis.getAllElementIdsUsed();

                    for (int i = fbId; i <= fbIdExtent; ++i)
                    {
                        if (rxIDs.contains(i))
                        {
                            int adjust = i - fbId;
                            pvis.updateElementIdUsed(fbId + adjust, updatedBlock.getDiagnosticModuleID() + adjust);
                        }
                    }
                }
            }

            return true;
        }
        else
        {
            // Even when false is returned here, the updated block already has this manager and its
            // translation keys set.
            return false;
        }
    }

    /**
     * Update the given block in this manager.
     * @param block TableBlock2
     * @return Boolean
     */
    @Override
    public boolean updateBlock(TableBlock2 block)
    {
        boolean result;

        if (block instanceof SpeedMonitorBlock)
        {
            result = updateSpeedMonitorBlock((SpeedMonitorBlock)block);
        }
        else
        {
            result = updateNormalBlock(block);
        }

        return result;
    }

    /**
     * Update the given "normal" block in this manager.
     * @param block TableBlock2
     * @return boolean
     */
    boolean updateNormalBlock(TableBlock2 block)
    {
        return updateBlock(block.getX(), block.getY(), block);
    }

    @Override
    public boolean updateModuleWithStatusBS()
    {
        return true;
    }

    /**
     * Update the block in the manager at the given position with the new block
     * which will replace the old one in the list of blocks.
     * @param index int
     * @param block TableBlock2
     * @return Boolean
     */
    private boolean updateBlock(int index, TableBlock2 block)
    {
        block.setBlockManager(this);

        if (!block.update(index))
        {
            return false;
        }

        sort();

        return true;
    }

    @Override
    public boolean clearClipBoardBuffer()
    {
        return clipboardManager.clearClipboardContents();
    }

    /**
     * Remove a connection from the block found at the given block's position.
     * @param block TableBlock2
     * @param output boolean
     * @param connectorPos byte
     * @return Boolean
     */
    @Override
    public boolean removeConnection(TableBlock2 block, boolean output, byte connectorPos)
    {
        return removeRealConnection(findBlock(block.getX(), block.getY()), output, connectorPos);
    }

    /**
     * Attempt to remove a grid connection from the given block.
     * @param block TableBlock2
     * @param output boolean
     * @param connectorPos byte
     * @return boolean
     */
    @Override
    public boolean removeRealConnection(TableBlock2 block, boolean output, byte connectorPos)
    {
        return block.removeConnection(output, connectorPos);
    }

    /**
     * Add a connection from a source block to the given destination at the specified destination connector position.
     * @param sourceBlock TableBlock2
     * @param destBlock TableBlock2
     * @param destConnectorPos byte
     * @param sourceConnectorPos byte
     * @return boolean
     */
    @Override
    public boolean addConnection(TableBlock2 sourceBlock, TableBlock2 destBlock, byte destConnectorPos, byte sourceConnectorPos)
    {
        // The passed blocks are replaced by the stored instances at the same positions before
        // validation.
        sourceBlock = findBlock(sourceBlock.getX(), sourceBlock.getY());
        destBlock = findBlock(destBlock.getX(), destBlock.getY());

        boolean goodToGo = validateBlocksForConnections(sourceBlock, destBlock);

        if (!goodToGo)
        {
            return goodToGo;
        }

        return addRealConnection(sourceBlock, destBlock, destConnectorPos, sourceConnectorPos);
    }

    /**
     * Attempt to add a real connection from the source to the destination,
     * to the given destination connector position from the given position.
     * @param source TableBlock2
     * @param destination TableBlock2
     * @param destConnectorPos byte
     * @param sourceConnectorPos byte
     * @return boolean
     */
    private boolean addRealConnection(TableBlock2 source, TableBlock2 destination, byte destConnectorPos, byte sourceConnectorPos)
    {
        return source.addConnection(destination, destConnectorPos, sourceConnectorPos);
    }

    /**
     * @param sourceBlock TableBlock2
     * @param destBlock TableBlock2
     * @param sourceConnNo byte
     * @param destConnNo byte
     * @return Boolean
     */
    @Override
    public boolean addGUIConnection(TableBlock2 sourceBlock, TableBlock2 destBlock, byte sourceConnNo, byte destConnNo)
    {
        int connectionToUse = -1;
        boolean result = true;
        ConnectionType2 lockToUse = ConnectionType2.SAFE_ONLY;

        // The destination input must be free, otherwise nothing is changed.
        if (!destBlock.isGUIInputFree(destConnNo))
        {
            return false;
        }

        if (sourceBlock.isGUIOutputFree(sourceConnNo))
        {
            // Destination connection blocks make their own GUI connections.
            if (sourceBlock instanceof DestinationConnectionBlock)
            {
                DestinationConnectionBlock destinationConnectionBlock = (DestinationConnectionBlock) sourceBlock;
                return destinationConnectionBlock.addGUIConnection(destBlock, sourceConnNo, destConnNo);
            }

            ConnectionInfo2 ci2 = sourceBlock.getNextConnectorToUseForThisBlock(sourceConnNo, true);

            connectionToUse = ci2.getConnectionId();
            ConnectionType2 cRefs = ci2.getConnectionType();

            // -1 means no connector is available, and the call returns false without changing any
            // block.
            if (connectionToUse != -1)
            {
                // The connector is locked before either side records it.
                lockConnector(connectionToUse, cRefs);

                // Ordinary pairs store the same connector id, each side with its own high byte.
                if (!sourceBlock.isMB1PlusBlock() && !destBlock.isMB1PlusBlock() &&
                    !(sourceBlock instanceof IoStringProvider) &&
                    !(destBlock instanceof IoStringProvider) &&
                    !(sourceBlock instanceof GenericBlock &&
                      destBlock instanceof AbstractLabelBlock) &&
                    !(destBlock instanceof GenericBlock &&
                      sourceBlock instanceof AbstractLabelBlock)
                  )
                {
                    sourceBlock.setIntOutput(sourceConnNo, sourceBlock.getHighByteForOutputFlagConnection(sourceConnNo, true),
                                             connectionToUse);
                    destBlock.setIntInput(destConnNo, destBlock.getHighByteForInputFlagConnection(destConnNo, true),
                                          connectionToUse);
                }
                else // mB1+ blocks and the special block combinations
                {
                    byte sourceBoxNumber;
                    byte destBoxNumber;

                    // Ids above 0xff do not fit one byte. They are split into a box number and a
                    // low part, and both sides share that box number.
                    if (connectionToUse > 0xff)
                    {
                        int[] flagInt = convertFlagConnectorToIntArray(connectionToUse, cRefs);
                        sourceBoxNumber = (byte) flagInt[0];
                        destBoxNumber = sourceBoxNumber;

                        connectionToUse = flagInt[1];
                    }
                    else
                    {
                        sourceBoxNumber = sourceBlock.getHighByteForOutputFlagConnection(sourceConnNo, true);
                        destBoxNumber = destBlock.getHighByteForInputFlagConnection(destConnNo, true);
                    }

                    // Here the destination takes the source's box number instead of its own.
                    if (destBlock instanceof InputLabelBlock || destBlock.supportsStandardInputAtInput(destConnNo))
                    {
                        // the destination takes the source's box number
                        sourceBlock.setIntOutput(sourceConnNo, sourceBoxNumber, connectionToUse);
                        destBlock.setIntInput(destConnNo, sourceBoxNumber, connectionToUse);
                    }
                    else
                    {
                        sourceBlock.setIntOutput(sourceConnNo, sourceBoxNumber, connectionToUse);
                        destBlock.setIntInput(destConnNo, destBoxNumber, connectionToUse);
                    }
                }
            }
            else
            {
                result = false;
            }
        }
        else
        {
            // the output is already in use: connect the destination to its existing connector

            final int[] constructedIntOutput = sourceBlock.getIntOutput(sourceConnNo);
            final int constructedIntOutput0 = constructedIntOutput[0];
            int boxNum = constructedIntOutput0;
            connectionToUse = constructedIntOutput[1];

            if (sourceBlock.isMB1PlusBlock() || destBlock.isMB1PlusBlock())
            {
                connectionToUse = sourceBlock.convertTwoIntFlagToInt(constructedIntOutput[0], constructedIntOutput[1]);
            }

            // A negative value is a byte read as signed. Adding 256 maps it back into 0 to 255, so
            // -3 becomes 253.
            if (connectionToUse < 0)
            {
                connectionToUse = connectionToUse + 256;
            }

            if (getTableManager().supportsmB1OrDevicePrograms())
            {
                ConnectionType2 cRefs = null;

                // The connection type to lock is taken from the box number's rollover group.
                if (BlockStream.isRolloverGroupTwo((byte) boxNum))
                {
                    cRefs = ConnectionType2.STANDARD_ONLY;
                }
                else if (BlockStream.isRolloverGroupThree((byte) boxNum))
                {
                    cRefs = ConnectionType2.NUMERIC;
                }
                else
                {
                    cRefs = ConnectionType2.SAFE_ONLY;
                }

                lockConnector(connectionToUse, cRefs);

                int[] flagInt = convertFlagConnectorToIntArray(connectionToUse, cRefs);

                // The input is stored in the split box and low-part form for the locked type.
                destBlock.setIntInput(destConnNo, flagInt[0], flagInt[1]);
            }
            else
            {
                lockConnector(connectionToUse, lockToUse);
                destBlock.setIntInput(destConnNo, boxNum, connectionToUse);
            }
        }

        return result;
    }

    /**
     * Attempt to remove connection from the given connector position to the given block
     * @param block TableBlock2
     * @param fromOutput boolean
     * @param fromConnectorPos byte
     * @return Boolean
     */
    @Override
    public boolean removeGUIConnection(TableBlock2 block, boolean fromOutput, byte fromConnectorPos)
    {
        TableBlock2 previousBlock = null;

        int tempBoxNum = 0;
        int tempConnNum = 0;
        int boxNum = 0;
        int connNum = 0;

        if (!fromOutput)
        {
            // we are on the input side
            final int[] th = block.getIntInput(fromConnectorPos);
            final int th0 = th[0];

            tempBoxNum = th0;
            final int th1 = th[1];

            tempConnNum = th1;

            // The source connection is read before the input is reset below.
            final BlockConnection blockConnection = getPreviousGUIBlockConnected(block, fromConnectorPos);
            previousBlock = blockConnection.getTargetBlock();

            // The input is reset before the scan, so this input does not count as another user of
            // the connector.
            block.resetIntInput(fromConnectorPos);

            // check to see if there are any connections using this same number
            boolean unique = true;

            for (TableBlock2 block2 : _blocks)
            {
                if (block2.findGUIInputConnectorNumber(tempBoxNum, tempConnNum))
                {
                    unique = false;
                    break;
                }
            }

            // The source output and the connector are only released when no other input still uses
            // the same box and connector number.
            if (unique)
            {
                previousBlock.resetIntOutput(blockConnection.getTargetBlockConnectorPos());
                freeConnector((block.convertTwoIntFlagToInt(tempBoxNum, tempConnNum)), (byte) tempBoxNum);
            }
        }
        else
        {
            // we are removing a connection from this block's output

            // get the int value
            boxNum = block.getIntOutput(fromConnectorPos)[0];
            connNum = block.getIntOutput(fromConnectorPos)[1];

            if (block.isGUIOutputUsed(fromConnectorPos))
            {
                block.resetIntOutput(fromConnectorPos);

                // check all destination for this value and stop the connection
                //  (i.e. inputs connected to this output)
                for (TableBlock2 blocks : _blocks)
                {
                    // Input tag and input block elements are skipped when clearing inputs.
                    if (blocks.isInputTagElement() || blocks.isInputBlockElement())
                    {
                        continue;
                    }

                    // iterate though its inputs looking for this value
                    final int nin = blocks.getNumInputs();

                    // remove the connections to any target(s) for this source
                    for (byte ix = 0; ix < nin; ix++)
                    {
                        final int[] intInput = blocks.getIntInput(ix);

                        if (intInput[0] == boxNum && intInput[1] == connNum)
                        {
                            blocks.resetIntInput(ix);
                        }
                    }
                }
            }

            // The connector is freed even when the output was not marked as used.
            freeConnector((block.convertTwoIntFlagToInt(boxNum, connNum)), (byte) boxNum);
        }

        // Always returns true.
        return true;
    }

    @Override
    public boolean areThereHalfConnections()
    {
        List<AbstractLabelBlock> list = getListOfHalfConnections();
        return list.size() > 0;
    }

    @Override
    public List<AbstractLabelBlock> getListOfHalfConnections()
    {
        List<AbstractLabelBlock> list = new ArrayList<AbstractLabelBlock>();
        List<DestinationConnectionBlock> destinationConnectionBlocks;
        InputLabelBlock labelBlock;
        boolean inputHalfConnected;

        // For each label block...
        for (InputLabelBlock inputLabelBlock : getInputLabelBlocks())
        {
            labelBlock = inputLabelBlock;

            // Is the input side connected?
            inputHalfConnected = labelBlock.getVirtualConnectedBlock() != null
                    && labelBlock.getVirtualConnectedBlock().getConnectedBlock() != null;

            destinationConnectionBlocks = labelBlock.getConnectionPointOutputElements();

            // Without any outputs, a connected input is only half connected
            if (destinationConnectionBlocks == null || destinationConnectionBlocks.size() == 0)
            {
                if (inputHalfConnected)
                {
                    list.add(labelBlock);
                }
                continue;
            }

            for (DestinationConnectionBlock destLabelBlock : destinationConnectionBlocks)
            {
                List<VirtualConnection> outputVcs = destLabelBlock.getVirtualConnectedBlocks();

                // An output without virtual connections is half connected when the input is connected
                if ((outputVcs == null || outputVcs.size() == 0) && inputHalfConnected)
                {
                    list.add(destLabelBlock);
                    continue;
                }

                if (outputVcs != null && outputVcs.size() > 0)
                {
                    // A label is added once for each virtual connection whose state differs from
                    // the input side. The same output may therefore appear more than once.
                    for (VirtualConnection w : outputVcs)
                    {
                        if (w != null)
                        {
                            // The output is connected but the input is not
                            if ((w.getConnectedBlock() != null) && !inputHalfConnected)
                            {
                                list.add(destLabelBlock);
                            }
                            // The output is not connected but the input is
                            else if ((w.getConnectedBlock() == null) && inputHalfConnected)
                            {
                                list.add(destLabelBlock);
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * @param io String
     * @return int
     */
    @Override
    public int getNumTimesIOUsed(String io)
    {
        int totalUses = 0;

        // basic blocks
        for (TableBlock2 block : _blocks)
        {
            totalUses += block.getNumberOfTimesIOUsed(io);
        }

        // special blocks
        List<TableBlock2> specialBlocks = getNonTableBlocks();
        for (TableBlock2 block : specialBlocks)
        {
            totalUses += block.getNumberOfTimesIOUsed(io);
        }

        return totalUses;
    }

    @Override
    public boolean clearShortCellUserText()
    {
        // A new list is built so that adding the diagnostic point blocks leaves the list from
        // getBlocks() unchanged.
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.clearShortUserText();
            }
        }

        // Connection points are cleared whether or not they store translation keys.
        List<ConnectionPoint> cps = getConnectionPointIDObjectList();

        for (ConnectionPoint cp : cps)
        {
            cp.clearShortUserText();
        }

        return true;
    }

    @Override
    public boolean clearLongCellUserText()
    {
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.clearLongUserText();
            }
        }

        List<ConnectionPoint> cps = getConnectionPointIDObjectList();

        for (ConnectionPoint cp : cps)
        {
            cp.clearLongUserText();
        }

        return true;
    }

    @Override
    public boolean restoreShortCellUserText()
    {
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        // Unlike the clear methods, the restore methods also cover label blocks.
        allBlocks.addAll(_labelBlocks);

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.restoreEquipmentId();
            }
        }

        return true;
    }

    @Override
    public boolean restoreLongCellUserText()
    {
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        allBlocks.addAll(_labelBlocks);

        for (TableBlock2 block : allBlocks)
        {
            if (block.storesTranslationKeysInBlock())
            {
                block.restoreLongCellUserText();
            }
        }

        return true;
    }

    @Override
    public InputLabelBlock getInputLabelFor(final int positionX)
    {
        for (InputLabelBlock inputLabelBlock : getInputLabelBlocks())
        {
            // positionX is compared with the connection point id. Returns null when no input label
            // matches.
            if (inputLabelBlock.getConnnectionPointId() == positionX)
            {
                return inputLabelBlock;
            }
        }

        return null;
    }

    /**
     * Get a list of previous connections to the given block.
     * @param block TableBlock2
     * @return List
     */
    @Override
    public List<BlockConnection> getPreviousBlockConnected(TableBlock2 block)
    {
        TableBlock2 aBlock = findBlock(block.getX(), block.getY());
        // Returns null when no block is found at the given block's position.
        List<BlockConnection> prevBlockConnected = null;

        if (aBlock != null)
        {
            prevBlockConnected = aBlock.getPreviousBlockConnected();
        }

        return prevBlockConnected;
    }

    @Override
    public BlockConnection getPreviousBlockConnected(final TableBlock2 block, final byte connectorPos)
    {
        final TableBlock2 block2 = findBlock(block.getX(), block.getY());
        BlockConnection previousBlockConnected = null;

        if (block2 != null)
        {
            previousBlockConnected = block2.getPreviousBlockConnected(connectorPos);
        }

        return previousBlockConnected;
    }

    @Override
    public BlockConnection getPreviousGUIBlockConnected(final TableBlock2 block, final byte connectorNum)
    {
        return block.getPreviousGUIBlockConnected(connectorNum);
    }

    /**
     * Get a list of next connections to the given block.
     * @param block TableBlock2
     * @return List
     */
    @Override
    public List<BlockConnection> getNextBlockConnected(TableBlock2 block)
    {
        TableBlock2 aBlock = findBlock(block.getX(), block.getY());
        List<BlockConnection> nextBlockConnected = null;

        if (aBlock != null)
        {
            nextBlockConnected = aBlock.getNextBlockConnected();
        }

        return nextBlockConnected;
    }

    @Override
    public void sort()
    {
        // The fields are reassigned to whatever list the sorters return.
        _blocks = BLOCK_SORTER.sort(_blocks);
        _labelBlocks = labelSorter.sortLabels(_labelBlocks);
    }

    @Override
    public void searchSort(List<TableBlock2> targetBlocks)  
    {
        new KeySwitchFunctionBlock((byte) 2, 3, new ArrayList<>());

        // When the list counts as a label list, the column pass never reorders anything. The row
        // and copy-module passes still run.
        boolean isLabelVector = isLabelList(targetBlocks);

        boolean wellOrdered = false;
        int len = targetBlocks.size();

        // Index i holds the blocks of page i + 1, so every block's page number must lie between 1
        // and the total page count. Any other value throws an ArrayIndexOutOfBoundsException.
        ArrayList<TableBlock2>[] blocksPerPage = new ArrayList[getTableManager().getTotalNumberOfPages()];

        for(int i = 0; i < blocksPerPage.length; i++)
        {
            blocksPerPage[i] = new ArrayList<TableBlock2>();
        }

        for(int i = 0; i < len; i++)
        {
            TableBlock2 b = targetBlocks.get(i);
            blocksPerPage[b.getPageNumber() - 1].add(b);
        }

        // Each page is ordered on its own, so no block ever moves to a different page.
        for(List<TableBlock2> blocks : blocksPerPage)
        {
            if (blocks.isEmpty())
            {
                continue;
            }
            // len is reused for the size of the current page, and the three passes below run on
            // this page only.
            wellOrdered = false;
            len = blocks.size();

            // order by column
            while (!wellOrdered)
            {
                wellOrdered = true;
                // A pair that contains a label block is never swapped. Label blocks keep their
                // positions, and other blocks cannot move past them.
                for(int i = 0; i < len - 1; i++)
                {
                    TableBlock2 a = blocks.get(i);
                    TableBlock2 b = blocks.get(i+1);
                    if (!isLabelVector)
                    {
                        if (	 !(a instanceof AbstractLabelBlock)
                              && !(b instanceof AbstractLabelBlock)
                              && a.getX() > b.getX()	)
                        {
                            ByteStreamUtils.moveAfter(blocks, a, b);
                            wellOrdered = false;
                            // Ends this scan after one move, so the scan starts again from the
                            // front with the new order.
                            i = len - 1;
                        }
                    }
                }
            }
            wellOrdered = false;

            // order by row within the same column
            while (!wellOrdered)
            {
                wellOrdered = true;
                // Unlike the column pass, this scan keeps going after a move. It only reorders
                // neighbours that share the same column.
                for(int i = 0; i < len - 1; i++)
                {
                    TableBlock2 a = blocks.get(i);
                    TableBlock2 b = blocks.get(i+1);
                    if (	 !(a instanceof AbstractLabelBlock)
                          && !(b instanceof AbstractLabelBlock)
                          && a.getY() > b.getY()
                          && (b.getX() == a.getX())	)
                    {
                        ByteStreamUtils.moveAfter(blocks, a, b);
                        wellOrdered = false;
                    }
                }
            }
            wellOrdered = false;

            // place input blocks relative to copy module function blocks
            while (!wellOrdered)
            {
                wellOrdered = true;
                for(int i = 0; i < len - 1; i++)
                {
                    TableBlock2 a = blocks.get(i);
                    TableBlock2 b = blocks.get(i+1);
                    if (	 !(a instanceof AbstractLabelBlock)
                          && !(b instanceof AbstractLabelBlock))
                    {
                        boolean xOnPageRight_LowerInt = false;
                        // Inputs use sub-row coordinates (6 * row + offset), so the copy module
                        // block's row is scaled by 6 to compare them. A block at row 2 starts at
                        // sub-row 12, so an input at sub-row 14 is below it.
                        if (a instanceof InputBlock2 && b.isCopyModuleFunctionBlock())
                        {
                            xOnPageRight_LowerInt = 6*b.getY() < a.getY();
                            if (xOnPageRight_LowerInt)
                            {
                                ByteStreamUtils.moveAfter(blocks, a, b);
                                wellOrdered = false;
                            }
                        }
                        else if (a.isCopyModuleFunctionBlock() && b instanceof InputBlock2)
                        {
                             xOnPageRight_LowerInt = 6*a.getY() > b.getY();
                             if (xOnPageRight_LowerInt)
                             {
                                 ByteStreamUtils.moveAfter(blocks, b, a);
                                 wellOrdered = false;
                             }

                        }
                    }
                }
            }
        }

        // The caller's list is replaced in place by the pages joined in ascending page order.
        targetBlocks.clear();

        for(List<TableBlock2> blocks : blocksPerPage)
        {
            len = blocks.size();
            for(int i = 0; i < len; i++)
            {
                TableBlock2 b = blocks.get(i);
                targetBlocks.add(b);
            }
        }
    }
    
    
    /**
     * Matches elements by identity, not equals(). If an element occurs more than once, the last
     * occurrence is used. If either object is missing, or both are the same object, the method
     * returns false and the array is left unchanged.
     */
    public static boolean swapElements(Object[] arg, Object obj1, Object obj2)
    {
        int positionOfO1 = -1;
        int positionOfO2 = -1;

        for(int i = 0; i < arg.length; i++)
        {
            if (arg[i] == obj1)
            {
                positionOfO1 = i;
            }
            else if (arg[i] == obj2)
            {
                positionOfO2 = i;
            }
        }

        boolean result = true;

        if (positionOfO1 == -1 || positionOfO2 == -1)
        {
            result = false; 
        }
        	else
        	{ // just swap them
        		
        		arg[positionOfO1] = obj2;
        		arg[positionOfO2] = obj1;
        	}
        
        return result;
    }

    @Override
    public void getRidOfOtherConnectionIfPossible(TableBlock2 b, TableBlock2 b1, byte[] ret, byte secId)
    {
        if (b1.canResetOutputConnector(b, ret, secId))
        {
            b1.resetOutputWithConnectorNumber(ret[0], ret[1]);
        }
    }

    @Override
    public void getRidOfOtherConnection(TableBlock2 b, byte connectorNumber, byte secId)
    {
        for(TableBlock2 b1 : _blocks)
        {
            if(canResetInputWithConnectorNumber(b, b1, connectorNumber, secId))
            {
                b1.resetInputWithConnectorNumber(connectorNumber, secId);
            }
        }
        removeFieldbusConnection(b, connectorNumber, secId);
        // The mask turns the signed byte into 0..255, so (byte) 0x80 frees id 128 and not -128.
        getFailSafeConnectorIdPool().freeId(secId & 0xFF);
    }

    /**
     * Builds the list that find and replace walk through. Each real block is followed by virtual
     * blocks that carry its input or output texts at sub-row coordinates. Label blocks are
     * appended last, and the whole list is then ordered with searchSort.
     */
    private List<TableBlock2> generateSearchBlockList(boolean isReplaceTextAlso)
    {
        int yPOS = 0;
        int xPOS = 0;
        int xPage = 0;

        int outputIndex;
        String bs;         
        int start;
        int pos;
        int col;
        int colFull;

        List<TableBlock2> localList = Lists.newArrayList();
        List<TableBlock2> nonTableBlocks = Lists.newArrayList(_blocks);
        if (isReplaceTextAlso)
        {
            nonTableBlocks.addAll(getNonTableBlocks());
        }

        for(TableBlock2 b : nonTableBlocks)
        {
             xPOS = b.getX();
             yPOS = b.getY();
             xPage = getTableManager().getPageNumber(xPOS, yPOS);
             // pos is the block's relative row in sub-row units. Relative row 3 gives 18.
             pos = getRelativeCoordinateFor(b.getX(), b.getY()).getYPos() * 6;
             // Virtual output blocks go one column to the right of the page's last column.
             colFull = getTableManager().getColumnCountOfPage(xPage) + 1; 
             localList.add(b);

             if (b instanceof CascadingInputBlock)
             {
                 start = 2;
                 int finish = 4;
                 bs = ((CascadingInputBlock)b).getIOStringWithoutPlusMinus();
                 for(int j = start; j < finish; j++)
                 {
                     // Sub-rows 2 and 3 of the block's row both carry the same IO text.
                     localList.add(new VirtualCopyModuleBlock(this, 0, 6 * b.getY() + j, bs));
                 }
             }
             else if (b instanceof FunctionBlockBase)
             {
                 FunctionBlockBase fb = (FunctionBlockBase) b;

                 // Inputs end just before sub-row 5, or sub-row 11 for a double block. Three
                 // inputs on a single block take offsets 2, 3 and 4.
                 start = 5; 
                 if (fb.isDoubleBlock())
                 {
                     start = 11;
                 } 

                 byte startInp = 0;
                 int numI = b.getNumInputs();
                 startInp = (byte)(start - numI);						
                 byte endInp = (byte)(startInp + numI);

                 // With automatic reset active and deactivation off, the input range moves up one
                 // sub-row. Three inputs would then take offsets 1, 2 and 3.
                 if (fb.isResetSupported() && fb.isAutomaticReset() && !fb.isDeactivationOn() )
                 {
                     startInp = (byte)(startInp - 1);
                     endInp = (byte)(endInp - 1);
                 }

                 byte bSI = 0;		

                 for(byte j = startInp; j < endInp; j++)
                 {
                     // bSI counts from 0 for each block and picks the input text, while j only
                     // sets the sub-row.
                     String currentInput = fb.getInput(bSI);											

                     InputBlock2 vInputBlock = null;
                     if (fb.containsDeviceProgramConnectorIO() && getTableManager().isDeviceProgramConnectorIO(currentInput))
                     {
	                    vInputBlock = CopyConnectorBlock.create(b.getBlockType(), 0, 6 * b.getY() + j, currentInput).build();
                     }
                     else
                     {
                    	 vInputBlock = new VirtualCopyModuleBlock(this, 0, 6 * b.getY() + j, currentInput);	
                     }
                     localList.add(vInputBlock);

                     bSI++;
                 }
             }
             else if (b instanceof AbstractBlock4)
             {
                 start = 0;
                 AbstractBlock4 aIOB = (AbstractBlock4)b;
                 int numOutputs = b.getNumOutputs();

                 if (aIOB.getBlockType() == SafetyBlockType.RELAY)
                 {
                     // Relays get two entries per output, one on each of two sub-rows.
                     numOutputs = numOutputs * 2;
                 }

                 outputIndex = 0;
                 for(int j = start; j < numOutputs; j++)
                 {
                     if ( aIOB.getBlockType() == SafetyBlockType.RELAY)
                     {
                         // For relays, j = 0 and 1 both map to output 0, and j = 2 and 3 both map
                         // to output 1. The increment below is overwritten by this division on the
                         // next pass.
                         outputIndex = (byte) (j/2);
                     }

                     bs = aIOB.getOutput((byte)outputIndex);
                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, col, outputIndexBlock + pos + j, bs));
                     outputIndex++;
                 }
             }
             else if (b instanceof PressValveOutputBlock)
             {
                 start = 0;
                 PressValveOutputBlock pvb = (PressValveOutputBlock)b;
                  
                 outputIndex = 0;
                 int numOutputs = b.getNumOutputs();
                 
                 for(int j = start; j < numOutputs; j++)
                 {
                     bs = pvb.getOutput((byte)outputIndex);

                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, col, outputIndexBlock + pos + j, bs));
                     outputIndex++;
                 }

             }
             else if (b instanceof CrossRefBlock)
             {
                 // Only sub-row offset 3 is produced, so a cross reference adds one output entry.
                 start = 3;
                 int finish = 4;
                 CrossRefBlock crb = (CrossRefBlock)b;

                 outputIndex = 0;
                 for(byte j = (byte)start; j < finish; j++)
                 {
                     bs = crb.getOutput((byte)outputIndex);
                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, (byte)col, outputIndexBlock + pos + j, bs));	
                     outputIndex++;
                 }
             }
             else if (b instanceof CascadingOutputBlock)
             {
                 start = 2;
                 int finish = 4;
                 for(int j = start; j < finish; j++)
                 {
                     bs = ((CascadingOutputBlock)b).getIOStringWithoutPlusMinus();
                     col = colFull;
                     int outputIndexBlock = getTableManager().getStartBlockIndexOnPage(b.getPageNumber() - 1, col);

                     localList.add(new VirtualOutputBlock(this, col, outputIndexBlock + pos + j, bs));
                 }
             }
        }

        for(AbstractLabelBlock alb : _labelBlocks)
        {
            localList.add(alb);
        }

        // Virtual and label blocks are included in the ordering, so find order follows the page
        // layout.
        searchSort(localList);
        return localList;
    }

    @Override
    public List<TableBlock2> generateSortBlockVectorForPaste(List<TableBlock2> pasteBlocks)
    {
        int nCB = pasteBlocks.size();

        // Lists with fewer than two blocks are returned as given. Longer lists are reordered in
        // place, and the same list object is returned.
        if (nCB < 2)
        {
            return pasteBlocks;
        }

        boolean wellOrdered = false;

        Collections.sort(pasteBlocks, BlockOrderings.byXThenAdjustedY()); 

        while (!wellOrdered)
        {
            wellOrdered = true;
            // Starting at 1 means the first block after sorting is never moved by this pass.
            for(int i = 1; i < nCB - 1; i++)
            {
                TableBlock2 a = pasteBlocks.get(i);
                TableBlock2 b = pasteBlocks.get(i+1);

                // Moves an input that sits directly before an IO block. The pass repeats until a
                // full scan makes no move.
                if (a instanceof InputBlock2 && b instanceof AbstractIOBlock2)
                {
                    ByteStreamUtils.moveAfter(pasteBlocks, a, b);
                    wellOrdered = false;
                }
            }
        }

        return pasteBlocks;
    }

    private void sortByXPOSAndYPOS(List<? extends TableBlock2> localList)
    {
        int len = localList.size();
        if (len < 2)
        {
            return;
        }

        // Collections.sort is stable, so blocks with equal X and adjusted Y keep their earlier
        // order.
        Collections.sort(localList, BlockOrderings.byX().compound(BlockOrderings.byAdjustedY())); 
    }

    @Override
    public GridPosition findNextUserText(String userText, boolean isMatchCase, boolean isFindNext, GridPosition currentBlock, boolean isChangeFindPositionIfActivePosConstant)
    {
        List<TableBlock2> localList = generateSearchBlockList(false);

        int len = localList.size();
        if (len > 0)
        {
            // The scan starts at the current block, or just past it, in the search direction.
            int minPos = findSearchBlockPosition(currentBlock, isFindNext, false, localList);

            if (isFindNext)
            {
                for(int counter = minPos; counter < len ; counter++)
                {
                    TableBlock2 tst = localList.get(counter);
                    int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                    if (posInName != -1)
                    {
                        return new GridPosition(tst.getX(), tst.getY());					
                    }
                }
                // Wraps around to the part of the list before the start position only when this
                // flag is set. Otherwise a miss returns null.
                if (isChangeFindPositionIfActivePosConstant)
                {
                    for(int counter = 0; counter < minPos ; counter++)
                    {
                        TableBlock2 tst = localList.get(counter);
                        int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                        if (posInName != -1)
                        {
                            return new GridPosition(tst.getX(), tst.getY());					
                        }
                    }
                }
            }
            else
            {
                for(int counter = minPos; counter >= 0 ; counter--)
                {
                    TableBlock2 tst = localList.get(counter);
                    int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                    if (posInName != -1)
                    {
                        return new GridPosition(tst.getX(), tst.getY());					
                    }
                }
                if (isChangeFindPositionIfActivePosConstant)
                {
                    // The backward wrap-around stops above minPos, so no entry is checked twice.
                    for(int counter = len - 1; counter > minPos; counter--)
                    {
                        TableBlock2 tst = localList.get(counter);
                        int posInName = MPNOZUtil.findSubString(tst.getFindReplaceText(), userText, isMatchCase);

                        if (posInName != -1)
                        {
                            return new GridPosition(tst.getX(), tst.getY());					
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public GridPosition findNextLabel(byte labelID, boolean lookInputs, boolean isFindNext, GridPosition currentBlock)
    {
        int len;
        int posInName;
        DestinationConnectionBlock cLabel = null;
        List<TableBlock2> localList = generateSearchBlockList(false);

        len = localList.size();

        // Only the label id is compared. lookInputs chooses between input labels and destination
        // connection blocks.
        int minPos = findSearchBlockPosition(currentBlock, isFindNext, false, localList); 

        if (isFindNext)
        {
            for(int counter = minPos; counter < len ; counter++)
            {
                TableBlock2 tst = localList.get(counter);

                if (lookInputs && tst instanceof InputLabelBlock)
                {
                    InputLabelBlock inLabel = (InputLabelBlock) tst;

                    posInName = inLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
                else if (!lookInputs && tst instanceof DestinationConnectionBlock)
                {
                    cLabel = (DestinationConnectionBlock) tst;
                    posInName = cLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
            }
        }
        else
        {
            for(int counter = minPos; counter >= 0 ; counter--)
            {
                TableBlock2 tst = localList.get(counter);

                if (lookInputs && tst instanceof InputLabelBlock)
                {
                    InputLabelBlock inLabel = (InputLabelBlock) tst;
                    posInName = inLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
                else if (!lookInputs && tst instanceof DestinationConnectionBlock)
                {
                    cLabel = (DestinationConnectionBlock) tst;
                    posInName = cLabel.getConnnectionPointId();

                    if (posInName == labelID)
                    {
                        return new GridPosition(tst.getX(), tst.getY());
                    }
                }
            }
        }

        return null;
    }

    @Override
    public List<LabelInfo> getAllUsedLabelIDsWithUserText()
    {
        // Input labels are collected from both the label list and the block list. Duplicates are
        // kept, and the result is ordered by LABEL_ID_ORDERING.
        List<LabelInfo> localVector = new ArrayList<LabelInfo>();

        for(AbstractLabelBlock alb : _labelBlocks)
        {		
            if (alb instanceof InputLabelBlock)
            {
                InputLabelBlock ilb = (InputLabelBlock)alb;
                localVector.add(getLabelIDTextForLabelBlock(ilb));
            }
        }	
        for(TableBlock2 b : _blocks)
        {
            if (b instanceof InputLabelBlock)
            {
                InputLabelBlock ilb = (InputLabelBlock) b;
                localVector.add(getLabelIDTextForLabelBlock(ilb));
            }
        }
        
        Collections.sort(localVector, LABEL_ID_ORDERING); 

        return localVector;
    }

    private static final Ordering<LabelInfo> LABEL_ID_ORDERING = new LabelIdOrdering();

    private LabelInfo getLabelIDTextForLabelBlock(InputLabelBlock ilb)
    {
        return new LabelInfo(ilb.getConnnectionPointId(), ilb.getEquipmentId(), ilb.getLocationDescription());
    }

    @Override
    public boolean checkTextTruncation(String userText, String changedString, boolean isMatchCase, GridPosition currentCursor)
    {
        List<TableBlock2> seList = generateSearchBlockList(false);
        TableBlock2 currentCursorBlock = findSearchBlock(currentCursor, seList);
        return checkTextTruncation(userText, changedString, isMatchCase, currentCursorBlock);
    }

    @Override
    public boolean checkTextTruncation(String userText, String changedString, boolean isMatchCase, TableBlock2 currentCursorBlock)
    {	
        boolean isTruncation = false;

        // True only when the text after replacement would be longer than the maximum equipment id
        // size. A null block gives false.
        int maxlength = getTableManager().getMaxBlockEquipmentIDSize();

        if (currentCursorBlock != null)
        {
            String fRText = currentCursorBlock.getFindReplaceText();
            String replacedText = getReplacedText(fRText, userText, changedString, isMatchCase);
            int rl = replacedText.length();
            if (rl > maxlength)
            {
                isTruncation = true;
            }
        }
        return isTruncation;
    }

    @Override
    public boolean replaceText(String userText, String changedString, boolean isMatchCase, GridPosition currentCursor, LanguageDataManager ldm, String activeLangKey)
    {	
        List<TableBlock2> seList = generateSearchBlockList(true);
        TableBlock2 currentCursorBlock = findSearchBlock(currentCursor, seList);

        return replaceText(userText, changedString, isMatchCase, currentCursorBlock, ldm, activeLangKey);
    }

    @Override
    public boolean replaceText(String userText, String changedString, boolean isMatchCase, TableBlock2 currentCursorBlock, LanguageDataManager ldm, String activeLangKey)
    {	
        boolean replaced = false;

        String fRText;

        // A null block leaves everything untouched and reports no replacement.
        if (currentCursorBlock == null)
        {
            return replaced;
        }

        fRText = currentCursorBlock.getFindReplaceText();
        String replacedText = getReplacedText(fRText, userText, changedString, isMatchCase);

        // The result reports whether the text changed before any truncation. The text is written
        // back cut to the maximum length either way.
        if (!replacedText.equals(fRText))
        {
            replaced = true;
        }

        int maxlength = getTableManager().getMaxBlockEquipmentIDSize();

        if (replacedText.length() > maxlength)
        {
            replacedText = replacedText.substring(0, maxlength);
        }

        currentCursorBlock.setFindReplaceText(replacedText, ldm, activeLangKey);

        return replaced;
    }

    @Override
    public boolean checkTextTruncation(String userText, String changedString, boolean isMatchCase)
    {
        List<TableBlock2> seList = generateSearchBlockList(false);

        for(TableBlock2 currentCursorBlock: seList)
        {
            if (checkTextTruncation(userText, changedString, isMatchCase, currentCursorBlock))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean replaceText(String userText, String changedString, boolean isMatchCase)
    {
        boolean replaced = false;

        // IO texts already handled, so shared IOs are replaced only once
        List<String> replacedInputs = new ArrayList<String>();
        boolean wasReplaced = false;
        List<TableBlock2> seList = generateSearchBlockList(true);

        LanguageDataManager ldm = LanguageDataManager.getInstance();
        String activeLangKey = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

        for(TableBlock2 b: seList)
        {
            // Destination connection blocks are never changed by a replace-all.
            if (b instanceof DestinationConnectionBlock)
            {
                continue;
            }

            if (b instanceof InputBlock2)
            {
                String rIO = ((AbstractCopyBlock)b).getFindReplaceIO();
                int rs = replacedInputs.size();

                for(int i = 0; i < rs; i++)
                {
                    String repBn = replacedInputs.get(i);

                    if (repBn.equals(rIO))
                    {
                        wasReplaced = true;
                        // Ends the duplicate scan at the first match.
                        i = rs;
                    }
                }
                if (!wasReplaced)
                {
                    boolean blockReplaced = replaceText(userText, changedString, isMatchCase, b, ldm, activeLangKey);
                    replacedInputs.add(rIO);

                    if (blockReplaced)
                    {
                        replaced = true;
                    }
                }
                // Cleared for each block, so one duplicate does not cause later blocks to be
                // skipped.
                wasReplaced = false;
            }
            else if (b instanceof AbstractIOBlock)
            {
                String rIO = ((AbstractCopyBlock)b).getFindReplaceIO();
                int rs = replacedInputs.size();

                for(int i = 0; i < rs; i++)
                {
                    String repBn = replacedInputs.get(i);

                    if (repBn.equals(rIO))
                    {
                        wasReplaced = true;
                        i = rs;
                    }
                }
                if (!wasReplaced)
                {
                    boolean blockReplaced = replaceText(userText, changedString, isMatchCase, b, ldm, activeLangKey);
                    replacedInputs.add(rIO);

                    if (blockReplaced)
                    {
                        replaced = true;
                    }
                }
                wasReplaced = false;
            }
            else 
            {
                if (replaceText(userText, changedString, isMatchCase, b, ldm, activeLangKey))
                {
                    replaced = true;
                }
            }
        }
        return replaced;
    }

    /**
     * If no block meets the condition, the result is 0. When a block lies exactly at the current
     * position, the result steps one past it, unless isDeleteAfter is set. Backwards this can give
     * -1, and forwards it can give the list size. In both cases the first scan then checks
     * nothing.
     */
    private int findSearchBlockPosition(GridPosition currentBlock, boolean isFindNext, boolean isDeleteAfter, List<TableBlock2> localVector)
    {
        int minPos = 0;
        int len = localVector.size();

        if (!isFindNext)
        {
            for(int counter = (len - 1); counter >= 0 ; counter--)
            {
                TableBlock2 tst = localVector.get(counter);
                // Backwards, a block counts as at or before the cursor in three cases: it is up
                // and to the left, it is to the right but on an earlier page, or it is on the same
                // page in an earlier column.
                if (	(	tst.getX() <= currentBlock.getXPos()
                         && tst.getY() <= currentBlock.getYPos())

                     || (	tst.getX() > currentBlock.getXPos() 
                         && (	getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) > tst.getPageNumber()) )

                     || ( 		(tst.getY() > currentBlock.getYPos())
                         && (tst.getX() < currentBlock.getXPos())
                         && (getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) == tst.getPageNumber())))	
                {
                    minPos = counter;
                    if (tst.getX() == currentBlock.getXPos() 
                     && tst.getY() == currentBlock.getYPos()
                     && !isDeleteAfter)
                    {
                        minPos = counter - 1;
                    }
                    break;
                }
            }
        }
        else
        {
            for(int counter = 0; counter < len ; counter++)
            {
                TableBlock2 tst = localVector.get(counter);
                if (	(	tst.getX() >= currentBlock.getXPos()
                         && tst.getY() >= currentBlock.getYPos())

                     || (	tst.getX() < currentBlock.getXPos() 
                         && (	getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) < tst.getPageNumber()) )

                     || ( 		(tst.getY() < currentBlock.getYPos())
                         && (tst.getX() > currentBlock.getXPos())
                         && (getTableManager().getPageNumber(currentBlock.getXPos(),currentBlock.getYPos()) == tst.getPageNumber())))		
                {
                    minPos = counter;
                    if (tst.getX() == currentBlock.getXPos() 
                     && tst.getY() == currentBlock.getYPos() 
                     && !isDeleteAfter)		
                    {
                        minPos = counter + 1;
                    }
                    break;
                }
            }
        }
        return minPos;
    }

    /**
     * Returns the first block in list order at exactly the given position, or null if there is
     * none.
     */
    private TableBlock2 findSearchBlock(GridPosition currentBlock, List<TableBlock2> localVector)
    {
        TableBlock2 tst = null;

        for(TableBlock2 b : localVector)
        {
            tst = b;
            if (tst.getX() == currentBlock.getXPos() 
             && tst.getY() == currentBlock.getYPos())
            {
                return tst;
            }            
        }
        return null;
    }

    @Override
    public void printTableByteStream()
    {
        int len = _blocks.size();
        for (int i = 0; i < len; i++)
        {
            System.out.println((_blocks.get(i)).getDetails());
        }
    }

    public void printBlockHashCodes()
    {
        int len = _blocks.size();
        for (int i = 0; i < len; i++)
        {
            System.out.print(_blocks.get(i) + " " +_blocks.get(i).hashCode());
        }
        System.out.println();
    }

    @Override
    public void printPositionByteStream()
    {
        for (TableBlock2 b : _blocks)
        {
            b.getBlockForBSGenerator().printPositionByteStream();
        }
    }

    @Override
    public void printLabelByteStream()
    {
    	byte[] labelByteStream = getLabelByteStream();
        for(int i = 0; i < labelByteStream.length; i++)
        {
            // Starts a new line before every 8 bytes, including the first. Bytes print as signed
            // values.
            if ((i % 8) == 0)
            {
                System.out.println();
            }
            System.out.print(labelByteStream[i] + " ");
        }
        System.out.println();
    }

    /**
     * Scans from left to right and replaces matches that do not overlap. After a match, the scan
     * skips the match length. Replacing "aa" with "b" in "aaa" gives "ba". An empty search string
     * gives "".
     */
    private String getReplacedText(String searchStr, String userText, String changedString, boolean isMatchCase)
    {
        String result = "";
        int currentPos = 0;
        boolean match = false;

        while (currentPos < searchStr.length())
        {			
            if (searchStr.length() >= currentPos + userText.length())
            {
                if (isMatchCase)
                {
                    match = searchStr.substring(currentPos, currentPos + userText.length()).equals(userText);
                }
                else
                {
                    match = searchStr.substring(currentPos, currentPos + userText.length()).equalsIgnoreCase(userText);
                }

                // Reached only when the remaining text is at least as long as userText, so the
                // substring above is in range.
                if (currentPos <= searchStr.length() - userText.length() && match)
                {
                    result = new StringBuilder(result).append(changedString).toString();
                    currentPos = currentPos + userText.length();
                }
                else
                {
                    result = new StringBuilder(result).append(searchStr.charAt(currentPos)).toString();
                    currentPos = currentPos + 1;
                }
            }
            else
            {
                result = new StringBuilder(result).append(searchStr.charAt(currentPos)).toString();
                currentPos = currentPos + 1;
            }
        }
        searchStr = result;					
        return searchStr;
    }

    @Override
    public ErrorStackTableView getErrorStackBlockNamesForY2Table() {
        List<TableBlock2> blocks = getBlocks();
        int size = blocks.size();
        ErrorStackTableView y2Table = ErrorStackTables.createErrorStackTable();
        for (int i = 0; i < size; i++) {
            TableBlock2 tb = blocks.get(i);
            ErrorStackEntry y2Entry = new ErrorStackEntry();
            y2Entry.setDeviceName(tb.getPhysicalBlockName());
            y2Entry.setLocationDescription(tb.getLocationDescription());
            y2Entry.setEquipmentID(tb.getEquipmentId());
            y2Entry.setParameter("SBID " + tb.getDiagnosticModuleID());
            // The symbol and the hardware position both come from the block's index in
            // getBlocks(), so reordering the list changes them. The third block gets "_SB2Y2" and
            // position 2.
            y2Entry.setErrorStackSymbol("_SB" + i + "Y2");
            y2Entry.setHardwarePosition(i);
            y2Entry.setXCoOrd(tb.getX());
            y2Entry.setYCoOrd(tb.getY());
            y2Table.addErrorStackTableEntry(y2Entry);
        }
        return y2Table;
    }

    @Override
    public ErrorStackTableView getErrorStackBlockDataForY11() {
        List<TableBlock2> blocks = getBlocks();
        int size = blocks.size();
        ErrorStackTableView y11Table = ErrorStackTables.createErrorStackTable();
        for (int i = 0; i < size; i++) {
            TableBlock2 tb = blocks.get(i);
            ErrorStackEntry y11Table2 = new ErrorStackEntry();
            y11Table2.setDeviceName(tb.getPhysicalBlockName());
            y11Table2.setLocationDescription(tb.getLocationDescription());
            y11Table2.setEquipmentID(tb.getEquipmentId());
            y11Table2.setParameter("SBID " + tb.getDiagnosticModuleID());
            byte[] uniqueIDBS = ByteStreamUtils.shortToBytes(tb.getUniqueId());
            // The symbol is the two bytes from ByteStreamUtils.shortToBytes, in that order,
            // printed as signed decimals and joined by "_". A byte above 127 prints negative, so
            // bytes 1 and 200 give "1_-56".
            y11Table2.setErrorStackSymbol(uniqueIDBS[0] + "_" + uniqueIDBS[1]);
            y11Table2.setHardwarePosition(i);
            y11Table2.setXCoOrd(tb.getX());
            y11Table2.setYCoOrd(tb.getY());
            y11Table.addErrorStackTableEntry(y11Table2);
        }
        return y11Table;
    }

    @Override
    public boolean addBlockToVector(TableBlock2 tb) {
        if (tb instanceof AbstractLabelBlock) {
            this._labelBlocks.add((AbstractLabelBlock)tb);
            if (tb instanceof InputLabelBlock) {
                final InputLabelBlock ilb = (InputLabelBlock)tb;
                // Only input labels look up their matching output labels, and only in this
                // overload. The indexed overload skips this step.
                ilb.findCorrespondingLabelOutputBlocksToAdd();
            }

            AbstractLabelBlock alb = (AbstractLabelBlock)tb;
            ConnectionPoint connectionPoint = null;
            connectionPoint = this.getConnectionPointIdObjectForId(alb.getConnnectionPointId());

            // the label's texts are moved over to its connection point
            String equipmentIdTranslationKey = alb.getEquipmentIdTranslationKey();
            String shortText = alb._userText.getValue(ModuleProperty.equipId);
            String locationDescTranslationKey = alb.getLocationDescTranslationKey();
            String longText = alb._userText.getValue(ModuleProperty.locDesc);
            // The texts are read into locals before clearing, because clearUserText would
            // otherwise erase them before the connection point receives them.
            alb.clearUserText();
            // This requires a connection point for the label's id. A null lookup throws here.
            connectionPoint.setEquipmentIdAndTranslationKey(shortText, equipmentIdTranslationKey);
            connectionPoint.setLongUserText(longText);
            connectionPoint.setLocationDescTranslationKey(locationDescTranslationKey);
            connectionPoint.addAssociatedLabelsWithUniqueIdToList(alb);
        } else {
            this._blocks.add(tb);
        }
        return true;
    }

    @Override
    public boolean addBlockToVector(TableBlock2 tb, final int i) {
        if (tb instanceof AbstractLabelBlock) {
            // Index i is applied to the label list or to the table block list depending on the
            // block type. It must lie within 0..size of that list.
            this._labelBlocks.add(i, (AbstractLabelBlock)tb);

            AbstractLabelBlock alb = (AbstractLabelBlock)tb;
            ConnectionPoint connectionPoint = null;
            connectionPoint = this.getConnectionPointIdObjectForId(alb.getConnnectionPointId());

            String equipmentIdTranslationKey = alb.getEquipmentIdTranslationKey();
            String shortText = alb._userText.getValue(ModuleProperty.equipId);
            String locationDescTranslationKey = alb.getLocationDescTranslationKey();
            String longText = alb._userText.getValue(ModuleProperty.locDesc);
            alb.clearUserText();
            connectionPoint.setEquipmentIdAndTranslationKey(shortText, equipmentIdTranslationKey);
            connectionPoint.setLongUserText(longText);
            connectionPoint.setLocationDescTranslationKey(locationDescTranslationKey);
            connectionPoint.addAssociatedLabelsWithUniqueIdToList(alb);
        } else {
            this._blocks.add(i, tb);
        }
        return true;
    }

    @Override
    public boolean removeBlockFromVector(TableBlock2 tb) {
        if (tb != null) {
            // The unique ID is released before the lists are searched, so it is freed even when
            // the method returns false.
            tb.freeUniqueID();
        }
        // The table block list is tried first and the label list only if that fails. False means
        // the block was in neither list.
        if (!this._blocks.remove(tb) && !this._labelBlocks.remove(tb)) {
            return false;
        }
        return true;
    }

    @Override
    public List<ActiveBlock> getActiveBlocksAndIOListForIOs(final byte[] ioBytes, final int numIOs, final byte[][] ioIDs, final byte[][] stuff4, final byte[][] stuff5, final byte[][] stuff6, final byte[][] stuff7, final List<byte[]> stuff8, final List<byte[]> stuff9, final List<byte[]> stuff10, final byte[][] stuff11, final byte[][] stuff12) {
        // One two-byte pair per IO. numIOs must not exceed ioBytes.length.
        final byte[][] abIOs = new byte[numIOs][2];
        int abIOArrayIndex = 0;
        // every IO byte is paired with the same fixed first byte
        byte abIOBytesToAdd = -16;
        for (int abByte = 0; abByte < numIOs; ++abByte) {
            abIOs[abIOArrayIndex++] = new byte[] {abIOBytesToAdd, ioBytes[abByte]};
        }
        return getActiveBlocksFromArrayOfIOs(abIOs, numIOs);
    }


    protected List<ActiveBlock> getActiveBlocksFromArrayOfIOs(final byte[][] ioBytes, final int numIOs) {
        final int numBlocks = _blocks.size();
        BlockRegistry blockRegistry = BlockRegistry.getInstance();
        // The registry is a shared singleton. Resetting it first keeps results from an earlier
        // call from mixing into this one.
        blockRegistry.reset();
        for (int blockIndex = 0; blockIndex < numBlocks; ++blockIndex) {
            boolean findActiveIOs = true;
            TableBlock2 tb = _blocks.get(blockIndex);
            // RLO 0 input copy blocks never become active
            if (tb instanceof RLoBlock) {
                if (((RLoBlock)tb).getRLOType() == RloType.RLO_0) {
                    findActiveIOs = false;
                }
            }
            if (findActiveIOs) {
                for (int pos = 0; pos < numIOs; ++pos) {
                    String io = this.getTableManager().byteToIO(ioBytes[pos][0], ioBytes[pos][1]);
                    if (tb.usesIO(io)) {
                        // Registry entries are keyed by the block's index in _blocks. Label and
                        // non-table blocks are never examined.
                        ActiveBlock activeBlock = blockRegistry.get(blockIndex);
                        activeBlock.addActiveIOIndex((byte)tb.getIndexOfIO(io));
                        // where ack and lock share this input, the lock index is active as well
                        if (tb instanceof PitReaderConfig) {
                            if (((PitReaderConfig)tb).isAckEnabled() && ((PitReaderConfig)tb).isLockEnabled()) {
                                if (((PitReaderConfig)tb).getAckInput().equals(((PitReaderConfig)tb).getLockInput())) {
                                    // This applies only when ack and lock are both enabled and use
                                    // the same input, and that input is the IO being checked.
                                    if (((PitReaderConfig)tb).getLockInput().contentEquals(io)) {
                                        activeBlock.addActiveIOIndex((byte)10);
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
        return blockRegistry.getActiveBlocks();
    }

    @Override
    public boolean doLabelBlocksExist() {
        return this._labelBlocks.size() > 0;
    }

    @Override
    public boolean blocksExist() {
        return this._blocks.size() > 0;
    }

    @Override
    public boolean removeFieldbusOutputBlocksFromList() {
        final ListIterator<TableBlock2> lit = this._blocks.listIterator();
        while (lit.hasNext()) {
            final TableBlock2 tb = lit.next();
            if (tb instanceof BlockConnectivity) {
                // Removing through the iterator avoids ConcurrentModificationException. Only
                // _blocks is filtered.
                lit.remove();
            }
        }
        return true;
    }

    @Override
    public boolean setVirtualConnectedBlocksToFieldbus(final List<FieldbusCopyBlock2> blocksToAdd) {

        // When mB1 or device programs are supported, nothing is rewired and the given blocks keep
        // their existing connection lists.
        if (this.getTableManager().supportsmB1OrDevicePrograms()) {
            return true;
        }
        for (final FieldbusCopyBlock2 fcb : blocksToAdd) {
            // Each new fieldbus block starts with empty lists, so calling this again does not
            // accumulate duplicate connections.
            fcb.setStandardInputConnectedBlocks(Lists.newArrayList());
            fcb.setRLoConnectedBlocks(Lists.newArrayList());
            fcb.setLabelConnectedBlocks(Lists.newArrayList());
        }
        // reconnect virtual connections that point at a block in the same cell as a new fieldbus block
        final List<StandardBlock> sbs = this.getStandardInputBlocks();
        if (sbs != null) {
            for (StandardBlock sb : sbs) {
                final List<VirtualConnection> vcs = sb.getStandardInputConnectedBlocks();
                for (VirtualConnection vc : vcs) {
                    final TableBlock2 standardBlock = vc.getConnectedBlock();
                    for (final FieldbusCopyBlock2 fcb2 : blocksToAdd) {
                        // Matching is by grid cell, not identity. If two new blocks share a cell,
                        // the connection ends up pointing at the later one but is recorded on
                        // both.
                        if (standardBlock.getX() == fcb2.getX() && standardBlock.getY() == fcb2.getY()) {
                            vc.setConnectedBlock(fcb2);
                            fcb2.addStandardInputConnectedBlock(vc);
                        }
                    }
                }
            }
        }
        final List<RLoBlock> icbs = this.getRLoBlocks();
        if (icbs != null) {
            for (RLoBlock icb : icbs) {
                final List<VirtualConnection> vcs2 = icb.getRLoConnectedBlocks();
                for (VirtualConnection vc2 : vcs2) {
                    final TableBlock2 icbBlock = vc2.getConnectedBlock();
                    for (final FieldbusCopyBlock2 fcb3 : blocksToAdd) {
                        if (icbBlock.getX() == fcb3.getX() && icbBlock.getY() == fcb3.getY()) {
                            vc2.setConnectedBlock(fcb3);
                            fcb3.addRLoConnectedBlock(vc2, true);
                        }
                    }
                }
            }
        }

        for (final FieldbusCopyBlock2 fcb4 : blocksToAdd) {
            for (final AbstractLabelBlock alb : this._labelBlocks) {
                if (!(alb instanceof DestinationConnectionBlock)) {
                    continue;
                }
                final List<VirtualConnection> vcs3 = ((DestinationConnectionBlock)alb).getVirtualConnectedBlocks();
                for (VirtualConnection vc3 : vcs3) {
                    final TableBlock2 standardBlock2 = vc3.getConnectedBlock();
                    // Label connections may have no connected block and are skipped. The standard
                    // and RLO loops above require one.
                    if (standardBlock2 != null) {
                        if (standardBlock2.getX() != fcb4.getX() || standardBlock2.getY() != fcb4.getY()) {
                            continue;
                        }
                        vc3.setConnectedBlock(fcb4);
                        fcb4.addVirtualConnectedBlock(vc3);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean addFieldbusOutputBlocks(final List<FieldbusCopyBlock2> blocksToAdd) {
        // Rewiring happens before the blocks are added and sorted, so verification sees connected,
        // ordered blocks.
        setVirtualConnectedBlocksToFieldbus(blocksToAdd);
        for (final FieldbusCopyBlock2 fcb : blocksToAdd) {
            this._blocks.add(fcb);
        }
        this.sort();
        if (!this.getTableManager().getHardwareModuleManager().verifyFieldbusBlocksMatchFieldbusConfigurationDataManager(blocksToAdd)) {
            System.out.println("FAILED VERIFICATION!");
            // On failure every block is removed, including labels, non-table blocks and blocks
            // that were present before this call, not only the new ones.
            this.removeBlocks(this.getCompleteBlockList(), false, 0, true);
            return false;
        }
        return true;
    }

    @Override
    public List<TableBlock2> getCompleteBlockList() {
        // Order is table blocks, then non-table blocks, then labels. The returned list is a new
        // list, but it shares its elements with this manager.
        final List<TableBlock2> returnedBlocks = Lists.newArrayList(getBlocks());
        returnedBlocks.addAll(getNonTableBlocks());
        returnedBlocks.addAll(getLabelBlocks());
        return returnedBlocks;
    }

    @Override
    public List<TableBlock2> getBlocksForPage(final int pageNumber, final boolean b) {
        final List<TableBlock2> returnedBlocks = Lists.newArrayList(this._blocks);
        // Passing true leaves out non-table blocks.
        if (!b) {
            returnedBlocks.addAll(this.getNonTableBlocks());
        }
        List<TableBlock2> boardBlocks = returnedBlocks
                .stream()
                .distinct()
                .filter(t -> t.getPageNumber() == pageNumber)
                .collect(Collectors.toList());
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (alb.getPageNumber() == pageNumber) {
                boardBlocks.add(alb);
            }
        }
        return boardBlocks;
    }

    /**
     * Returns true only if every input label in deleteBlocks has all of its destination elements
     * in deleteBlocks too. A label A with outputs B and C in a list of [A, B] gives false.
     */
    protected boolean canDeletePage(final List<TableBlock2> deleteBlocks) {
        List<InputLabelBlock> labelsToDelete = new ArrayList<InputLabelBlock>();
        boolean loopAgain = true;
        for (int i = 0, size = deleteBlocks.size(); i < size; ++i) {
            final TableBlock2 tb = deleteBlocks.get(i);
            if (tb instanceof InputLabelBlock) {
                labelsToDelete.add(((InputLabelBlock)tb));
                final List<DestinationConnectionBlock> dcbs = ((InputLabelBlock)tb).getConnectionPointOutputElements();
                for (int j = 0, appSize = dcbs.size(); j < appSize; ++j) {
                    if (!deleteBlocks.contains(dcbs.get(j))) {
                        labelsToDelete.remove(tb);
                        loopAgain = false;
                        // Setting j to appSize ends the inner loop only. Later labels are still
                        // checked.
                        j = appSize;
                    }
                }
            }
        }
        return loopAgain;
    }

    protected boolean cantAddAnyBlocksForGUIMerge() {
        // A null label list counts the same as an empty one.
        return this._labelBlocks == null || this._labelBlocks.size() == 0;
    }

    public void sortLabelBlocks(final List<? extends AbstractLabelBlock> labelBlocks) {
        // Labels are ordered by position first, then each label orders its own connected blocks.
        sortByXPOSAndYPOS((List<? extends TableBlock2>)labelBlocks);
        for (final AbstractLabelBlock alb : labelBlocks) {
            alb.sortLabelConnectedBlocks();
        }
    }

    @Override
    public Set<String> getCellUserTextsWithNonAsciiUnicodeStrings() {
        // Returns null, not an empty set.
        return null;
    }

    @Override
    public void clearUserTextWithUnicodeCharacters() {
    }

    @Override
    public void updateLabelText(final int connectionPointId, final String equipmentId, final String longText) {
        ConnectionPoint connectionPoint = this.getConnectionPointIdObjectForId(connectionPointId);
        if (connectionPoint != null) {
            // The existing translation key is kept and only the texts change. An unknown id is
            // ignored.
            connectionPoint.setEquipmentIdAndTranslationKey(equipmentId, connectionPoint.getEquipmentIdTranslationKey());
            connectionPoint.setLongUserText(longText);
        }
    }

    @Override
    public boolean usesIOAsNonStartupInput(final String io) {
        for (final TableBlock2 tb : this._blocks) {
            if (tb.usesIOAsNonResetInput(io)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean usesIO(final String io) {
        for (final TableBlock2 tb : this._blocks) {
            if (tb.usesIO(io)) {
                return true;
            }
        }
        for (final TableBlock2 tb : this.getNonTableBlocks()) {
            if (tb.usesIO(io)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean usesIOAsOutput(final String io) {
        for (final TableBlock2 tb : this._blocks) {
            if (tb.isOutputBlockElement() && tb.usesIO(io)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLongLabelTextByteStreamLengthForStats() {
        int length = 0;
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (alb instanceof InputLabelBlock) {
                final InputLabelBlock ilb = (InputLabelBlock)alb;
                // Only input labels count, with no delimiter. For example, 12 characters at 2
                // bytes per character add 24.
                length += ilb.getLocationDescription().length() * this.getTableManager().getTextConverter().getNumBytesPerChar();
            }
        }
        return length;
    }

    @Override
    public List<String> getMotionControlIOs() {
        final List<String> motionControlIONames = new ArrayList<String>();
        final MotionControlManager manager = this.getMotionControlManager();
        if (manager != null) {
            final List<MotionControlDummyBlock> copyModules = manager.getMotionControlCopyModuleBlocks();
            for (final MotionControlDummyBlock copyModule : copyModules) {
                motionControlIONames.add(copyModule.getInput());
            }
        }
        // Sorted by natural String order. getMotionControlManager returns null in this class, so
        // the list is empty unless that method is overridden.
        Collections.sort(motionControlIONames);
        return motionControlIONames;
    }

    @Override
    public boolean removeGUIBlock(final TableBlock2 tableBlock) {
        // The block is looked up by cell, so the argument may be a different object at the same
        // position. A block must exist at that cell.
        final TableBlock2 originalBlock = this.findBlock(tableBlock.getX(), tableBlock.getY());
        originalBlock.removeGUIFlagInputs();
        originalBlock.removeGUIFlagOutputs();
        this._blocks.remove(originalBlock);
        return true;
    }

    @Override
    public boolean verifyBlockConsistency(final boolean b) {
        String dcflProjectLanguage;
        // The language tag comes from the diagnostics manager once it exists, otherwise from the
        // table manager.
        if (DiagnosticsManager.isInstanceInitialised()) {
            final IDiagnosticsManager dg = DiagnosticsManager.getInstance();
            dcflProjectLanguage = dg.getActiveProjectLanguageTag();
        } else {
            dcflProjectLanguage = this.getTableManager().getActiveProjectLanguageTag();
        }
        final boolean doStandardConsistencyCheck = this.doStandardConsistencyCheck();
        for (final TableBlock2 tb : this._blocks) {
            // Checks stop at the first failure. The number in each log message identifies which of
            // the eight checks failed.
            if (!(tb instanceof AbstractLabelBlock) && !tb.verifyBlockConsistency(b, dcflProjectLanguage, doStandardConsistencyCheck)) {
                BlockManager.LOG.error("Returning false#1 from verifyBlockConsistency");
                return false;
            }
        }
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (!alb.verifyBlockConsistency(b, dcflProjectLanguage, doStandardConsistencyCheck)) {
                BlockManager.LOG.error("Returning false#2 from Label verifyBlockConsistency");
                return false;
            }
        }
        if (!this.checkLabelIDObjectConsistency()) {
            BlockManager.LOG.error("Returning false#3 from checkLabelIDObjectConsistency");
            return false;
        }
        if (this.getUserMessageManager() != null && !this.getUserMessageManager().checkMessageTranslationConsistency(b)) {
            BlockManager.LOG.error("Returning false#4 from checkMessageTranslationConsistency");
            return false;
        }
        if (!this.validateSpeedMonitorCopyModules()) {
            BlockManager.LOG.error("Returning false#5 from validateSpeedMonitorCopyModules");
            return false;
        }
        // doStandardConsistencyCheck returns false in this class, so this check runs only where
        // that method is overridden.
        if (doStandardConsistencyCheck && !this.checkStandardInputConsistency()) {
            BlockManager.LOG.error("Returning false#6 from checkStandardInputConsistency");
            return false;
        }
        if (!this.checkRLoConsistency()) {
            BlockManager.LOG.error("Returning false#7 from checkRLoConsistency");
            return false;
        }
        // The sorted output check runs only for base modules with reconfigurable IOs whose
        // hardware module is not a ModuleMarker2.
        if (this.getTableManager().doesBaseModuleSupportReconfigurableIOs() && !(this.getTableManager().getAssociatedHWModule() instanceof ModuleMarker2) && !this.checkSortedStandardOutputConfigurationConsistency()) {
            BlockManager.LOG.error("Returning false#8 from checkSortedStandardOutputConfigurationConsistency");
            return false;
        }
        return true;
    }

    /**
     * In this class this also suppresses the standard-text checks inside each block's
     * verifyBlockConsistency.
     */
    protected boolean doStandardConsistencyCheck() {
        return false;
    }

    boolean validateSpeedMonitorCopyModules() {
        return true;
    }

    @Override
    public boolean checkStandardInputConsistency() {
        return true;
    }

    @Override
    public boolean checkRLoConsistency() {
        return true;
    }

    @Override
    public boolean checkTableBytestreamConsistencyForDecentralisedAndLinkInputs() {
        return true;
    }

    @Override
    public byte[] getMotionControlIOByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public byte[] getMotionControlIOByteStreamForExport() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public SpeedMonitorBlock getMotionControlBlockFromPositionAndAxis(final byte pos, final byte axis) {
        return null;
    }

    @Override
    public boolean processSupportingBlocks(final SpeedMonitorBlock smb) {
        return true;
    }

    @Override
    public boolean addMotionControlCopyModules() {
        return true;
    }

    @Override
    public boolean removeMotionControlCopyModules() {
        return true;
    }

    @Override
    public boolean removePowerSupplyCopyModules() {
        return true;
    }

    @Override
    public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public List<SpeedMonitorBlock> getSpeedMonitorBlocksByHWPosition(final byte hwPosition) {
        return Lists.newArrayList();
    }

    @Override
    public List<Integer> getPagesIOIsOn(final String io) {
        final List<Integer> pagesIOIsOn = new ArrayList<Integer>();
        List<TableBlock2> allBlocks = Lists.newArrayList(this._blocks);
        allBlocks.addAll(this.getNonTableBlocks());
        for (final TableBlock2 tb : allBlocks) {
            // Each page appears once, in order of first use, with table blocks scanned before
            // non-table blocks.
            if (tb.usesIO(io) && !pagesIOIsOn.contains(tb.getPageNumber())) {
                pagesIOIsOn.add(tb.getPageNumber());
            }
        }
        return pagesIOIsOn;
    }

    @Override
    public String getLongLabelTextForConnectionPoint(final int connectionPoint) {
        for (final AbstractLabelBlock alb : this._labelBlocks) {
            if (alb instanceof InputLabelBlock) {
                final InputLabelBlock ilb = (InputLabelBlock)alb;
                if (ilb.getConnnectionPointId() == connectionPoint) {
                    return ilb.getLocationDescription();
                }
            }
        }
        // The first input label with a matching id wins. An empty string means none matched.
        return "";
    }

    @Override
    public byte getInputNumberForBlockAtLocation(final int x, final int y) {
        return -1;
    }

    @Override
    public MotionControlManager getMotionControlManager() {
        return null;
    }

    @Override
    public List<GridPosition> getSupportingBlockCoords(final TableBlock2 smb) {
        return null;
    }

    @Override
    public byte[] getMotionControlFormulaByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public int getNumFreeInputTagsForYPos(final int y, final int ventYPos) {
        return -1;
    }

    @Override
    public int getLongCommentBytesLength() {
        int bytes = 0;
        final ByteStreamCodec tc = this.getTableManager().getTextConverter();
        // A delimiter is counted only after a non-empty text. A 10-byte text with a 2-byte
        // delimiter adds 12, and an empty text adds 0.
        int delim = tc.getDelimiter().length;
        List<TableBlock2> allNonLabelBlocks = Lists.newArrayList(this.getBlocks());
        allNonLabelBlocks.addAll(this.getDiagnosticPointBlocksList());
        for (final TableBlock2 tb : allNonLabelBlocks) {
            // Labels and blocks that do not keep translation keys in the block are left out.
            // Diagnostic point blocks are included via the extra list.
            if (tb instanceof AbstractLabelBlock || !tb.storesTranslationKeysInBlock()) {
                continue;
            }
            int size = tb.getLocationDescBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
        }
        // Destination labels are left out, so only source-side labels contribute.
        for (final AbstractLabelBlock f : this._labelBlocks) {
            if (f instanceof DestinationConnectionBlock) {
                continue;
            }
            int size = f.getLocationDescBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
        }
        return bytes;
    }

    @Override
    public int getShortCellUserTextBytesLength() {
        List<TableBlock2> allNonLabelBlocks = Lists.newArrayList(this.getBlocks());
        allNonLabelBlocks.addAll(this.getDiagnosticPointBlocksList());
        final ByteStreamCodec tc = this.getTableManager().getTextConverter();
        int delim = tc.getDelimiter().length;
        int bytes = 0;
        int nbc = tc.getNumBytesPerChar();
        for (final TableBlock2 tb : allNonLabelBlocks) {
            if (tb instanceof AbstractLabelBlock || !tb.storesTranslationKeysInBlock()) {
                continue;
            }
            int size = tb.getEquipmentIdBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
            if (!(tb instanceof DiagnosticPointBlockImpl)) {
                continue;
            }
            // The device name always adds a delimiter, even when it is empty. Five characters at 2
            // bytes per character with a 1-byte delimiter add 11.
            bytes += ((DiagnosticPointBlockImpl)tb).getDiagnosticPointDeviceName().length() * nbc + delim;
        }
        for (final AbstractLabelBlock f : this._labelBlocks) {
            if (f instanceof DestinationConnectionBlock) {
                continue;
            }
            int size = f.getEquipmentIdBSLength(tc);
            if (size > 0) {
                size += delim;
            }
            bytes += size;
        }
        return bytes;
    }




    public static final byte TYPE_CODE = 2;

    @Override
    public boolean makeCurrentListOfOrphanedDiagnosticWordBlocksTemp() {
        for (GenericDiagnosticWordBlock wordBlock : getDiagnosticWordBlocks()) {
            // Only word blocks whose diagnostic ID is orphaned are made temporary. The method
            // always returns true.
            if (isDiagnosticModuleIdOrphaned(wordBlock.getDiagnosticID())) {
                wordBlock.makeTemp();
            }
        }
        return true;
    }

    @Override
    public boolean usesIOAsForSomethingOtherThanCopyBlock(String m) {
        // Input tag elements are ignored. The first other block using m ends the search, and an
        // empty block list gives false.
        for (TableBlock2 al : _blocks) {
            if ((!al.isInputTagElement()) && (al.usesIO(m))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLabelTextInCellBytestreamLength() {
        int length = 0;
        int equipmentIdBSLength;
        int locDescBSLength;
        // Each label block adds equipment ID bytes + filler + location description bytes + filler
        // + 3 CRC bytes. For example, 10 ID bytes and 20 description bytes with a filler of F
        // bytes give 33 + 2F. With no label blocks the result is 0.
        int crcByteLength = 3;
        int count = 0;
        ByteStreamCodec textConverter = getTableManager().getTextConverter();
        for (InputLabelBlock labelBlock : getInputLabelBlocks()) {
            equipmentIdBSLength = labelBlock.getEquipmentIdBSLength(textConverter);
            count += equipmentIdBSLength;
            count += ByteStreamUtils.FILLER_BYTES.length;
            locDescBSLength = labelBlock.getLocationDescBSLength(textConverter);
            count += locDescBSLength;
            count += ByteStreamUtils.FILLER_BYTES.length;
            count += crcByteLength;
        }
        
        length = count;
        return length;
    }
    

    
    @Override
    public boolean checkClockBytestreamConsistency() {
        // Always returns true, whatever the clock validation does.
        ClockValidator.validateClockConfiguration(getTableManager());
        return true;
    }
    
    
    
    @Override
    public int getNumberOfOverflowBytes() {
        return getTableManager().getNumberOfOverflowBytes();
    }
    

    /**
     * This manager has no analog scaling data. An empty array, never null, is returned.
     */
    @Override
    public byte[] getAnalogScaledInfoByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }


    @Override
    public byte[] getAnalogOutputSignalsCommentsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }
    

    @Override
    public byte[] getAnalogRangeMonitoringCommentsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }
    

    @Override
    public byte[] getPowerSupplyByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * A new empty list is returned on each call, so callers may modify it.
     */
    @Override
    public List<AnalogBlock> getLHSAnalogBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public List<MacroBlock> getClosedMacroBlocks() {
        return Lists.newArrayList();
    }

    @Override
    public List<AnalogBlock> getAnalogBlocksPerHardwarePosition(byte hwPosition) {
        return Lists.newArrayList();
    }

    @Override
    public boolean doesSafeOutputOrSafeInputExist() {
        boolean safeOutputBlockFound = false;
        boolean safeInputBlockFound = false;
        for (TableBlock2 block : getBlocks()) {
            // Once a safety output has been found, the output checks are skipped for the remaining
            // blocks.
            if (!safeOutputBlockFound) {
                // The checks are exclusive. A PressValveOutputBlock always counts. An
                // AbstractBlock4 counts only as a non-standard output element and never reaches
                // the block type test. All other blocks count only by the copy module output type.
                if (block instanceof PressValveOutputBlock) {
                    safeOutputBlockFound = true;
                } else
                if (block instanceof AbstractBlock4) {
                    if ((block.isOutputBlockElement()) && (!block.isStandardBlock())) {
                        safeOutputBlockFound = true;
                    }
                } else
                if (block.getBlockType() == SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK) {
                    safeOutputBlockFound = true;
                }
            } 

            if (!safeInputBlockFound) {
                //a virtual copy module block is really a CM output pretending to be a TAG, so only its block type counts
                if ((block.isInputBlockElement() || block.isInputTagElement())
                        && !block.isVirtualCopyModuleBlock()) {
                    safeInputBlockFound = true;
                } else
                    if (block.getBlockType() == SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK) {
                    safeInputBlockFound = true;
                }
            }
            // Stops at the first block that completes both findings.
            if (safeOutputBlockFound  && safeInputBlockFound) {
                return true;
            }
        }

        // False when either kind is missing, including when there are no blocks at all.
        return ((safeOutputBlockFound  && safeInputBlockFound) ? true : false);
    }

    
 
    
    @Override
    public boolean updateProjectDataWithNewLocationText (String oldTextId, String newTextId, 
                                                         TableBlock2 blockBeingCopied) {
        
        LanguageDataManager tl = LanguageDataManager.getInstance();
        ProgramTableManager tlm = getTableManager();
        String translation;
        String srcProgramModuleID = "";
        String targetProgramModuleID = "";
        translation = tl.getTextStringForUniqueIdAndLanguage(newTextId, 
              DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
        
        if ((blockBeingCopied != null) && (blockBeingCopied.getBlockManager() != null)) {
            srcProgramModuleID = blockBeingCopied.getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
            targetProgramModuleID = this.getTableManager().getAssociatedHWModuleEquipmentId(); 
        }
        
        //first iterate through all GUI blocks:
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        for (TableBlock2 tb : allBlocks) {
            // The block at the copied block's X/Y keeps its key only when source and target belong
            // to the same hardware module equipment ID. If the copied block has no block manager,
            // both IDs stay empty and compare equal, so the position check alone decides.
            if ((blockBeingCopied != null) && ((srcProgramModuleID.equals(targetProgramModuleID))) 
                            && (blockBeingCopied.getX() == tb.getX()) && 
                            (blockBeingCopied.getY() == tb.getY())) {
                //as this block has just been copied, do not update to the newTextId - this must stay the same as the original one!
            } else {
                tb.updateLocationDesc(oldTextId, newTextId, translation, tl);
            }
        }
        //then also update the connection points:
        for (ConnectionPoint cp : _connectionPointIdObjectMap.values()) {
            // The connection point of a just-copied label block keeps its key under the same
            // same-module condition used for blocks above.
            if ((blockBeingCopied != null) && ((srcProgramModuleID.equals(targetProgramModuleID))) 
                            && (blockBeingCopied instanceof AbstractLabelBlock) &&
                            (cp.getConnectionPointId() == ((AbstractLabelBlock)blockBeingCopied).
                                                                 getConnnectionPointId())) {
                //as this blocks connection point was just copied, do not update to the newTextId - this must stay the same as the original one!
            } else if (cp.getLocationDescTranslationKey().equals(oldTextId)) {
                cp.setLocationDescTranslationKey(newTextId);
                cp.setLongUserText(translation);
                tl.incrementNoOfTimesStringIsUsed(newTextId, false);
            }
        }
        //now process the same for each module desc field
        if (!tlm.isDeviceProgram()) {
            //No need to do this if the project is immutable!
            if (!ProjectSettings.getInstance().isProjectImmutable()) {
                for (HardwareModule2 fq : 
                                  tlm.getHardwareModuleManager().getCompleteModulesList()) {
                    fq.updateLocationDesc(oldTextId, newTextId, translation);
                }
            }
            //also update any location descriptions in the diagnostic data:
            updateDiagnosticDataWithNewLocationDesc(oldTextId, newTextId, translation);
            
        }
        return true;
    }
    
   private void updateDiagnosticDataWithNewLocationDesc(String oldTextId, String newTextId, String translation) {
       LanguageDataManager tl = LanguageDataManager.getInstance();
       DiagnosticError sie;
       Action2 ea;
       List<Action2> errorActionsList;
       // Only non-default diagnostics are rewritten. Default ones always keep their location key.
       List<DiagnosticInstance2> errors = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
       Diagnostic emptyStopItem = null;
       DiagnosticError emptyErrorItem = null;
       Action2 emptyActionItem = null;
       for (DiagnosticInstance2 ese : errors) {
          for (Diagnostic safetyItem : ese.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  sie = safetyItem.getError();
                  if ((sie != null) && (sie.getLocationDescTranslationKey().equals(oldTextId))) {
                     // The limit is 32 characters of the new text in the active project language,
                     // inclusive. A 32-character text replaces the key and a 33-character one does
                     // not. getNumOfTimesStringExceedsLocationDescCategoryTextField uses the same
                     // bound to count the rejected cases.
                     if (32 >= translation.length()) {
                         //then go ahead and change the string as it will not exceed the limit
                           sie.setLocationDescTranslationKey(newTextId);
                           tl.incrementNoOfTimesStringIsUsed(newTextId, false);
                     } else {
                         //change nothing as the total text would have been too long
                         //BUT mark that this entry uses this string so it does not get removed
                         tl.incrementNoOfTimesStringIsUsed(oldTextId, false);
                     }
                  }
                  errorActionsList = safetyItem.getActions();
                  // The size is read once, so the actions list must not change length while it is
                  // iterated.
                  for (int i = 0, size = errorActionsList.size(); i < size; i++) {
                      ea = errorActionsList.get(i);
                      if ((ea != null) && (ea.getLocationDescTranslationKey().equals(oldTextId))) {
                          if (32 >= translation.length()) {
                              ea.setLocationDescTranslationKey(newTextId);
                              tl.incrementNoOfTimesStringIsUsed(newTextId, false);
                          } else {
                              //change nothing as the total text would have been too long
                              //BUT mark that this entry uses this string so it does not get removed
                              tl.incrementNoOfTimesStringIsUsed(oldTextId, false);
                          }
                      }
                  }
              }
          }
       }
   }

    
    

    
    @Override
    public boolean resetProjectDataWithOriginalTransationKeysForCancel() {
        LanguageDataManager tl = LanguageDataManager.getInstance();
        String ac = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        tl.populateCurrentProjectDataWithTranslationKeys(this, ac, true);
        //update the block byte stream and CRCs:
        ProgramTableManager tlm = getTableManager();
        // The CRC must be regenerated after the original keys are restored. The validation copy is
        // taken only after that, so it matches the restored data and not the cancelled edit.
        tlm.generateTotalCRC(false);
        //use the regenerated CRC byte stream as the validation CRC byte stream:
        tlm.setValidationCRCByteStream(tlm.getCRCByteStream());
        return true;
    }
    
    @Override
    public List<SpeedMonitorBlock> getSpeedMonitorIncrementalEncoderBlocksByPosition(byte hwPosition) {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }
    
    
    @Override
    public void updateBlocksToMs3pBlocks(byte hwPosition) {
        //do nothing
    }
    
    @Override
    public SpeedMonitorBlock updateBlockToMs3pBlock(SpeedMonitorBlock block, byte hwpos) {
        // Returns null instead of an updated block, so callers must check for null.
        return null;
    }

    @Override
    public int getNumOfTimesStringExceedsTextField(String type, String srcString, 
                                                   String newString, Object opt) {
        //add further parameter if differentiation is needed between the old and new strings, e.g., it has the 
        //same length but contains extra or less format specifier (%s) than the original, which could "patentially"
        //corrupts the result.
        
        String ac = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        String oldString = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage
                                                            (srcString, ac);
        // Built once and passed down so every overflow logged during this check carries the same
        // old and new text.
        String msg = "The original string [" + oldString + "] is not getting updated to [" + 
                           newString + 
                      "] as would have exceeded its textfield length here OR its IMMUTABLE";
        int count = 0;
        List<ProgramTableManager> allTLMs = getTableManager().getAllProgramTableManagers();
        // "C" and "D" are summed over every program table manager. "B" is checked once, because
        // the diagnostic registry is reached through one shared accessor and looping over managers
        // would count each diagnostic once per manager. Any other type yields 0, and a null type
        // throws.
        if (type.equals("C")) {
            for (ProgramTableManager x : allTLMs) {
               count += x.getBlockManager().getNumOfTimesStringExceedsProjectCategoryTextField
                                                               (srcString, newString, opt, msg);
            }
            return count;
        } else if (type.equals("D")) {
            for (ProgramTableManager x : allTLMs) {
               count += x.getBlockManager().getNumOfTimesStringExceedsLocationDescCategoryTextField
                                                                    (type, srcString, newString, msg);
            }
            return count;
        } else if (type.equals("B")) {
            return getNumOfTimesStringExceedsSafetyDiagnosticCategoryTextField(type, srcString, newString, msg);
        }
        return 0;
    }
    
  public int getNumOfTimesStringExceedsSafetyDiagnosticCategoryTextField(String type, String messageID, String textData, String msg) {
        int count=0;
        DiagnosticError sie;
        boolean foundWithDefaultDiagnosticInstance = false;
        List<Action2> errorActionsList;
        // The same text length is compared with both the device name limit and the equipment ID
        // limit read below.
        int length = textData.length();
        int stopDeviceGroupMax, stopEquipMax;
        DiagnosticInstance2 placeHolder = LanguageDataManager.getInstance().getTemporaryDiagnostic();
        stopDeviceGroupMax = getTableManager().getMaxDiagnosticDeviceNameSize();
        stopEquipMax = getTableManager().getMaxBlockEquipmentIDSize();
        List<DiagnosticInstance2> logicErrors = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
        Diagnostic emptyStopItem = null;
        DiagnosticError emptyErrorItem = null;
        Action2 emptyActionItem = null;
        for (DiagnosticInstance2 ese : logicErrors) {
          for (Diagnostic safetyItem : ese.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  sie = safetyItem.getError();
                  if ( sie != null) {
                         // Each field is checked against its own limit: device names against the
                         // diagnostic device name size, equipment IDs against the block equipment
                         // ID size. One entry can therefore add up to two counts.
                         if ((sie.getDeviceNameTranslationkey().equals(messageID)) &&
                              (length > stopDeviceGroupMax)) {
                            count++;
                          LOG.info("#30: "+msg);
                          // Records that the placeholder's diagnostic has already been counted
                          // through its registry copy, so the later placeholder scan is skipped.
                          if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                       }
                       if ((sie.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                          count++;
                          LOG.info("#31: "+msg);
                          if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                       }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorAction : errorActionsList) {
                      if ( errorAction != null ) {
                             if ((errorAction.getDeviceNameTranslationKey().equals(messageID)) &&
                               (length > stopDeviceGroupMax)) {
                                 count++;
                                 LOG.info("#32: "+msg);
                                 if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                                     foundWithDefaultDiagnosticInstance = true;
                                 }
                          }
                          if ((errorAction.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                              count++;
                              LOG.info("#33: "+msg);
                              if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                                 foundWithDefaultDiagnosticInstance = true;
                              }
                          }
                      }
                  }
              }
          }
       }
       //check the temporary placeHolder instance as well as it has not yet been stored in the errors array
       if ((!foundWithDefaultDiagnosticInstance) && (placeHolder != null)) {
          for (Diagnostic safetyItem : placeHolder.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  sie = safetyItem.getError();
                  if ( sie != null) {
                         if ((sie.getDeviceNameTranslationkey().equals(messageID)) &&
                              (length > stopDeviceGroupMax)) {
                            count++;
                          LOG.info("#34: "+msg);
                       }
                       if ((sie.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                          count++;
                          LOG.info("#35: "+msg);
                       }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorAction : errorActionsList) {
                      // For placeholder actions, a field is counted only when the action's
                      // location key also equals messageID.
                      if ((errorAction != null) && (errorAction.getLocationDescTranslationKey().equals(messageID))) {
                             if ((errorAction.getDeviceNameTranslationKey().equals(messageID)) &&
                               (length > stopDeviceGroupMax)) {
                                 count++;
                                 LOG.info("#36: "+msg);
                          }
                          if ((errorAction.getEquipmentIdTranslationKey().equals(messageID)) &&
                              (length > stopEquipMax)) {
                              count++;
                              LOG.info("#37: "+msg);
                          }
                      }
                  }
              }
          }
       }
       return count;
    }
   
   
   @Override
   public int getNumOfTimesStringExceedsLocationDescCategoryTextField(String type, String messageID, String textData, String msg) {
        int count=0;
        int length = textData.length();
        // Same 32-character bound as in updateDiagnosticDataWithNewLocationDesc. Only texts
        // strictly longer than this are counted, so a 32-character text never adds to the count.
        int maxSize = 32;
        List<TableBlock2> allBlocks = Lists.newArrayList(getBlocks());
        allBlocks.addAll(getDiagnosticPointBlocksList());
        for (TableBlock2 tb : allBlocks) {
            if (tb.storesTranslationKeysInBlock()) {
                if (tb.getLocationDescTranslationKey().equals(messageID)) {
                     if (length > maxSize ) {
                         count++;
                         LOG.info("#23: "+msg);
                     }
                }
            }
        }
        boolean isImutable = ProjectSettings.getInstance().isProjectImmutable();
        // Device programs report only their block overflows. Hardware modules and diagnostics are
        // skipped, matching the skip in updateProjectDataWithNewLocationText.
        if (getTableManager().isDeviceProgram()) {
            return count;
        }
        for (HardwareModule2 fq : getTableManager().getHardwareModuleManager().
                                                                  getCompleteModulesList())  {
            // The immutable flag is passed to each module, and each module decides how it affects
            // the count.
            count += fq.getNumOfTimesStringExceedsLocDescTextField(messageID, length, isImutable, msg);
        }
        //then test the diagnostic locDesc maximum values
        
        length = textData.length();
        DiagnosticInstance2 placeHolder = LanguageDataManager.getInstance().getTemporaryDiagnostic();
        boolean foundWithDefaultDiagnosticInstance = false;
        List<Action2> errorActionsList;
        List<DiagnosticInstance2> errors = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
        Diagnostic emptyStopItem = null;
        DiagnosticError emptyErrorItem = null;
        for (DiagnosticInstance2 ese : errors) {
          for (Diagnostic safetyItem : ese.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  if (safetyItem.getError() != null) {
                      if ((safetyItem.getError().getLocationDescTranslationKey().equals(messageID) ) &&
                          (length > maxSize)) {
                            count++;
                            LOG.info("#26: "+msg);
                            if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                      }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorItem : errorActionsList) {
                      // Action entries are counted only when type is "D". Error entries above are
                      // counted for any type.
                      if ( (errorItem != null) && (type.equals("D")) &&
                              (errorItem.getLocationDescTranslationKey().equals(messageID)) &&
                          (length > maxSize)) {
                          count++;
                          LOG.info("#27: "+msg);
                          if ((placeHolder != null) && (placeHolder.getDiagnosticId() == ese.getDiagnosticId())) {
                              foundWithDefaultDiagnosticInstance = true;
                          }
                      }
                  }
              }
          }
       }
      //check the temporary placeHolder instance as well as it has not yet been stored in the errors array
       if ((!foundWithDefaultDiagnosticInstance) && (placeHolder != null)) {
          for (Diagnostic safetyItem : placeHolder.getSafetyDiagnostics()) {
              if (safetyItem != null) {
                  if ((safetyItem.getError() != null) && 
                        (safetyItem.getError().getLocationDescTranslationKey().equals(messageID))) {
                      if ((length > maxSize)) {
                            count++;
                            LOG.info("#28: "+msg);
                      }
                  }
                  errorActionsList = safetyItem.getActions();
                  for (Action2 errorItem : errorActionsList) {
                      if ((errorItem != null) && 
                              (errorItem.getLocationDescTranslationKey().equals(messageID))) {
                          if ((length > maxSize)) {
                              count++;
                              LOG.info("#29: "+msg);
                          }
                      }
                  }
              }
          }
       }
       return count;
    }

	
	@Override
	public boolean canDropAnotherMacroOutputConnectorBlock() {
		return false;
	}

	@Override
	public List<Integer> getLOOPOutputNumbersWithoutCorrespondingInputs() {
		return new ArrayList<>();
	}

	@Override
	public boolean isFieldbusOutputConnectedToFieldbusInput(byte fieldbusDestination) {
		return false;
	}

	@Override
	public boolean areRLOCopyModulesSupported(boolean isSafeLOOP) {
		return false;
	}

	/**
	 * Builds the order input connectors, non-safety logic blocks, safety (GenericBlock) logic
	 * blocks, then output connectors. Blocks that are neither logic elements nor macro connectors
	 * are left out. A null list gives an empty result.
	 */
	private List<TableBlock2> sortMacroBlocks(List<TableBlock2> blocks) {

		List<TableBlock2> sortedBlockList = new ArrayList<TableBlock2>();

		if (blocks != null) {

			List<GenericBlock> safetyBlockList = new ArrayList<GenericBlock>();
			List<TableBlock2> nonSafetyBlockList = new ArrayList<TableBlock2>();
			List<MacroInputConnectorBlock> inputConnectorsList = new ArrayList<MacroInputConnectorBlock>();
			List<MacroOutputConnector> outputConnectorsList = new ArrayList<MacroOutputConnector>();

			// Split the blocks by kind
			for (TableBlock2 block : blocks) {
				// The logic-element test comes first, so a logic element is never treated as a
				// connector even if it is also a connector type.
				if (block.isLogicBlockElement()) {
					if (block instanceof GenericBlock) {
						safetyBlockList.add((GenericBlock) block);
					} else {
						nonSafetyBlockList.add(block);
					}
				} else if (block instanceof MacroInputConnectorBlock) {
					inputConnectorsList.add((MacroInputConnectorBlock) block);
				} else if (block instanceof MacroOutputConnector) {
					outputConnectorsList.add((MacroOutputConnector) block);
				}
			}

			List<? extends TableBlock2> sortedInputConnectors = MacroDefinition
					.sortInputConnectorBlocks(inputConnectorsList);
			List<? extends TableBlock2> sortedOutputConnectors = MacroDefinition
					.sortOutputConnectorBlocks(outputConnectorsList);

			// Logic blocks keep their incoming order. Only the two connector groups are reordered
			// by MacroDefinitionManager.
			sortedBlockList.addAll(sortedInputConnectors);
			sortedBlockList.addAll(nonSafetyBlockList);
			sortedBlockList.addAll(safetyBlockList);
			sortedBlockList.addAll(sortedOutputConnectors);
		}

		return sortedBlockList;
	}

	@Override
	public boolean updateElementIDsForMBXInputCopyModules() {
		return true;
	}

	@Override
	public List<CopyOutputBlock> getCopyModuleBlockSECOutputs() {
		return null;
	}

	@Override
	public void setSECDefinitionToSECBlocks(Map<Integer, byte[]> secDefinitionMap) {
		// not implemented
	}

	@Override
	public boolean containsProgramConnectorBlocks() {
		// Any HardwarePositioned block counts as a program connector here.
		for (TableBlock2 block : _blocks) {
			if (block instanceof HardwarePositioned) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<TableBlock2> getSmartMonitoringBlocksByHWPosition(byte hwPosition) {
		return new ArrayList<>();
	}

	@Override
	public SmartMotionMonitorBlock getMotionMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		return null;
	}

	@Override
	public List<SafeSpeedMonitorBlock> getSafeSpeedMonitoringBlockByHWPositionAndAxis(byte hwPosition, byte axis) {
		return new ArrayList<>();
	}

	@Override
	public int getNumMotionMonitoringBlocks() {
		return 0;
	}

	@Override
	public int getNumSafeSpeedMonitoringBlocks() {
		return 0;
	}

	@Override
	public Map<String, List<Byte>> getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks() {
		return new HashMap<>();
	}

	@Override
	public boolean isSpeedLimits1To4Available(byte hwPosition, byte axis) {
		return false;
	}

	@Override
	public boolean isSpeedLimits5To8Available(byte hwPosition, byte axis) {
		return false;
	}

	@Override
	public List<TableBlock2> getTempMBXOutputBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public List<SafeSpeedMonitorBlock> getTempSafeSpeedMonitoringBlocks() {
		return new ArrayList<>();
	}

	@Override
	public int getMaxNumFSFlags() {
		return MAXIMUM_NUMBER_OF_FS_FLAGS;
	}

	@Override
	public int getMaxNumSTFlags() {
		return MAXIMUM_NUMBER_OF_ST_FLAGS;
	}

	@Override
	public int getMaxNumNumericFlags() {
		return 0;
	}

	@Override
	public List<SmartMotionMonitorBlock> getAllMotionMonitoringBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public void makeCurrentListOfOrphanedSSMBlocksTemp() {
		// does nothing
	}

	@Override
	public List<SafeSpeedMonitorBlock> getCurrentListOfOrphanedSSMBlocks() {
		return new ArrayList<>();
	}

	@Override
	public boolean doAnyMotionBlocksHaveNonInitiatorAsSensorType(byte hwPosition) {
		return false;
	}

	@Override
	public boolean doAnyBlocksUseUserDefinedUnits(byte hwPosition) {
		return false;
	}

	@Override
	public List<DiagnosticPointBlockImpl> getDiagnosticPointBlocksList() {
		return new ArrayList<>();
	}

	@Override
	public List<TableBlock2> getListOfBlockTobeDeletedWhenRemovingRowsInPage(int startRow, int endRow, List<TableBlock2> blocks,
			List<TableBlock2> connectorBlocksInDeletedRows) {
		return new ArrayList<>();
	}

	@Override
	public List<TableBlock2> getListOfBlockTobeDeletedWhenRemovingColsInPage(int startCol, int endCol, List<TableBlock2> blocks,
			List<TableBlock2> connectorBlocksInDeletedCols) {
		return new ArrayList<>();
	}

	// Device Program Section.
	@Override
	public boolean areDeviceProgramConnectorBlocksSupported() {
		return false;
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getDeviceProgramMotionMonitoringBlockByAxis(byte axis) {
		return null;
	}

	@Override
	public List<DeviceProgramMotionMonitoringBlock> getAllDeviceProgramMotionMonitoringBlocks() {
		return new ArrayList<>();
	}

	@Override
	public List<DpTypedBlock> getAllDeviceProgramMotionBlocks() {
		return new ArrayList<>();
	}

	@Override
	public List<Byte> getAxisListWithAssignedMotionMonitoringBlock() {
		return new ArrayList<Byte>();
	}

	@Override
	public boolean isDeviceProgramConnectorSafe(String deviceProgramConnectorName) {
		return false;
	}

	
	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramMotionBlocksByAxis(byte axis, boolean isSafeAxis) {
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public List<AbstractCopyBlock> getProgramConnectors(boolean isUserProgramConnectorBlock) {
		return Lists.newArrayList();
	}
	
	@Override
	public List<TableBlock2> getUserProgramConnectorBlocks(byte relativeHwPosition) {
		return new ArrayList<>();
	}

	@Override
	public boolean containsDiagnosticPointIDAbove100() {
		return false;
	}

	@Override
	public int getMaxNumDiagIDs() {
		return 0;
	}

	@Override
	public List<ActiveBlock> getActiveDeviceProgramConnectorBlocksFromFlags(List<byte[]> devProgSFB,
			List<byte[]> devProgSTB) {
		return null;
	}

	@Override
	public boolean isDPConnectorUsedInUserProgram(String name) {
		
		return false;
	}

	@Override
	public TableBlock2 getDPConnectorUsedInUserProgram(String name) {
	
		return null;
	}

	@Override
	public int getNumOfTimesPgmConnectorUsedInFunctionBlocks(String name) {
		
		return 0;
	}

	@Override
	public List<AbstractCopyBlock> getDeviceProgramInputConnectors() {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractCopyBlock> getDeviceProgramOutputConnectors() {
		return new ArrayList<>();
	}

	@Override
	public List<? extends TableBlock2> getDiagnosticBitBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public boolean canDropAnotherDeviceProgramOutputConnector() {
		return false;
	}

	@Override
	public List<TableBlock2> getAllProgramConnectors(String programName, boolean isDeviceProgramBlock) {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSDIBlocksForAxis(byte axis) {
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public boolean supportsSyncTimerValueInUserDefinedTemplate() {
		return false;
	}

	@Override
	public void printModuleIDFlagStatus() {
	}

	@Override
	public List<TableBlock2> getProgramConnectorsForCrossReference() {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSOSBlocksForAxis(byte axis) {
		
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSMBlocksForAxis(byte axis) {
		
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSRMBlocksForAxis(byte axis) {
		
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSM1BlocksForAxis(byte axis) {
		return new ArrayList<>();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSSM2BlocksForAxis(byte axis) {
		return new ArrayList<>();
	}

	/**
	 * Returns a list of program connector identifier strings.
	 */ 
	@Override
	public List<String> getProgramConnectorStringInSortedOrderForCrossReference() {

		return new ArrayList<String>();
	}

	@Override
	public boolean isTestPulseSuppressionSupported(List<SwitchTypeObj> projectSwitchTypes) {
		return false;
	}

	@Override
	public boolean isTestPulseSuppressionEnabledForSwitchType(SwitchTypeObj swType) {
		// not implemented
		return false;
	}
	
	@Override
	public boolean areCollectivePVISBlocksSupported() {
		return getTableManager().areCollectivePVISBlocksSupported();
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getListOfAllOrphanedMotionBlocks() {
		return new ArrayList<>();
	}

	@Override
	public void makeCurrentListOfOrphanedBlocksTemp() {
		// Does nothing here
	}

	@Override
	public DeviceProgramMotionMonitoringBlock getAvailableHWEquipIdForParentBlock() {
		return null;
	}

	@Override
	public List<StatusBlockSafetyNet> getSafetyNetBlocks() {
		return Lists.newArrayList();
	}

	@Override
	public List<FieldbusCopyBlock2> getFieldBusOutputBlocks() {
		HardwareConfigManager fieldbusConfigManager = getTableManager().getHardwareModuleManager();
		// Registers this manager only when none is set, so an existing block manager is never
		// replaced before the fieldbus outputs are read.
		if (getTableManager().getBlockManager() == null) {
			getTableManager().setBlockManager(this);
		}

		List<FieldbusCopyBlock2> fieldBusOutputList = fieldbusConfigManager.getFieldbusOutputBlocks();

		// Acts on the same list that is returned, so callers receive the blocks after this call
		// has been applied to them.
		setVirtualConnectedBlocksToFieldbus(fieldBusOutputList);
		return fieldBusOutputList;
	}

	/**
	 * @return a list of non-table blocks
	 */
	@Override
	public List<TableBlock2> getNonTableBlocks() {
		// mB1 and device program configurations contribute no fieldbus output blocks
		boolean isMB1 = getTableManager().supportsmB1OrDevicePrograms();

		// ImmutableList.Builder throws NullPointerException on a null list or a null element, so
		// every getter used here must return a non-null list without null entries.
		return new ImmutableList.Builder<TableBlock2>()
				.addAll(isMB1 ? Lists.<FieldbusCopyBlock2>newArrayList() : getFieldBusOutputBlocks())
				.addAll(getDiagnosticPointBlocksList()).addAll(getMotionControlCopyModuleBlocks())
				.addAll(getStandardInputBlocks()).addAll(getRLoBlocks()).addAll(getInterfacePowerSupplyOutputBlocks())
				.build();
	}

	@Override
	public void refreshGUINegation(boolean isGUINegationRefreshing) {
		BlockManager.guiNegationRefreshing = isGUINegationRefreshing;
	}

	@Override
	public boolean refreshingGUINegation() {
		return guiNegationRefreshing;
	}

	/**
	 * Notifies all blocks listening for hardware changes, including the blocks of
	 * the module's device program.
	 */
	@Override
	public void hardwareChanged(ValueChange<?> change) {
		List<TableBlock2> hwPositionChangeNotifiables = Lists.newArrayList();
		HardwareModuleInfo module = change.getModule();
		// Only modules holding a device program add that program's table blocks to the notified
		// set.
		if (module.containsDeviceProgram()) {
			DeviceProgramRepository dpRepository = getTableManager().getDeviceProgramManager();
			try {
				ProgramInterface deviceProgram = dpRepository.getDeviceProgram(module.getRelativePosition());
				if (deviceProgram != null) {
					hwPositionChangeNotifiables = deviceProgram.getTableManager().getBlocks();
				}
			} catch (DeviceProgramException e) {
				// A failed lookup is only logged. The table and non-table blocks are still
				// notified below.
				LOG.error("Failed to get the device program associated with slot: " + module.getRelativePosition(), e);
			}
		}
		// Duplicates are kept, so a block present in more than one source list is notified once
		// per occurrence. Only blocks implementing ChangeListener are called.
		new ImmutableList.Builder<TableBlock2>().addAll(_blocks).addAll(getNonTableBlocks())
				.addAll(hwPositionChangeNotifiables).build().stream()
				.filter(b -> b instanceof ChangeListener).map(b -> (ChangeListener) b)
				.forEach(n -> n.notifyChange(change));
	}

	@Override
	public void deviceProgramChanged(ChangeRecord<?> change) {
		HardwareModule2 module = change.getModule();
		// The connectors come from the block manager that owns the changed module. They are
		// notified first, then this manager's blocks, then its device program connectors.
		List<TableBlock2> userProgramConnectors = module.getHardwareModuleManager().getTableManager().getBlockManager()
				.getUserProgramConnectorBlocks(module.getRelativePosition());
		new ImmutableList.Builder<TableBlock2>().addAll(userProgramConnectors).addAll(_blocks)
				.addAll(getDeviceProgramInputConnectors()).addAll(getDeviceProgramOutputConnectors()).build()
				.stream().filter(b -> b instanceof com.dravera.ie.mpnoz.project.ChangeListener)
				.map(b -> (com.dravera.ie.mpnoz.project.ChangeListener) b)
				.forEach(n -> n.notifyChange(change));
	}
	@Override
	public MacroByteStreamSerializer createMacroNonSafeByteStreamManager() {
		return null;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSLAMBlocksForAxis(byte axis) {
		
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public List<DebounceInputBlock> getDualPoleCopyModuleBlocks() {
		return null;
	}

	@Override
	public List<AbstractMotionMonitoringBlock> getDeviceProgramSARMBlocksForAxis(byte axis) {
		
		return new ArrayList<AbstractMotionMonitoringBlock>();
	}

	@Override
	public boolean isUsingDiagnosticForMotionMonitoringProximitySwitch() {
		return false;
	}

	@Override
	public List<Byte> getIOsFromInputCopyModulesAndFunctionBlocks(byte hwEquipId, List<TableBlock2> blocks) {
		List<Byte> ioAxisList = new ArrayList<>();

		List<AbstractIOBlock2> inputBlockList = new ArrayList<>();
		List<InputBlock2> copyModuleInputList = new ArrayList<>();
		// The cast below needs these four types to be AbstractIOBlock2 subtypes. Copy module
		// inputs are recognised by block type and cast to InputBlock2.
		for (TableBlock2 block : blocks) {
			if ((block instanceof FunctionBlockBase)
					|| (block instanceof SafetyMatBlock)
					|| (block instanceof PitModeBlock2)
					|| (block instanceof PitModeBlock)) {
			    inputBlockList.add((AbstractIOBlock2) block);
			} else {
				if(block.getBlockType() == SafetyBlockType.COPY_MODULE_INPUT_BLOCK) {
					copyModuleInputList.add((InputBlock2) block);
				}
			}

		}

		for (AbstractIOBlock2 inputBlock : inputBlockList) {
			int numInputs = inputBlock.getNumInputs();

			for (int inputBlockIOPinIndex = 0; inputBlockIOPinIndex < numInputs; inputBlockIOPinIndex++) {
				// The code reads index 1 of the returned bytes, so the stream must hold at least
				// two bytes.
				byte[] streamBytes = inputBlock.getByteInput((byte) inputBlockIOPinIndex);

				String equipmentID = getTableManager().getHardwareModuleManager()
						.getSymbolicAddressFromIO(inputBlock.getInput((byte)inputBlockIOPinIndex));
				
				byte hwEquipIDPositionOnIO = getTableManager().getHardwareModuleManager()
						.getPositionByHardwareModuleName(equipmentID);
				
                // Only include IOs of modules that support test pulses
                HardwareModuleInfo info = getTableManager().getHardwareModuleManager().getModuleFromEquipmentId(equipmentID);
				
				// Because of the short-circuit, the module info is only dereferenced when the
				// position matches. Function-block IOs are also filtered by test pulse support.
				if (hwEquipId == hwEquipIDPositionOnIO && info.supportsTestPulse()) {
					byte inputBlockByteIOPinAxisType = (byte) (streamBytes[1] - 0);

				   // Each value is kept once, in first-seen order. Function blocks are scanned
				   // first, then copy modules.
				   if (!ioAxisList.contains(inputBlockByteIOPinAxisType)) {
						ioAxisList.add(inputBlockByteIOPinAxisType);
					}
				}
			}

		}
		
		// Copy module inputs are read from pin 0 only. Unlike the function blocks above, they are
		// not filtered by test pulse support.
		for (InputBlock2 inputBlock : copyModuleInputList) {
			byte[] streamBytes = inputBlock.getByteInput((byte) 0);
			
			String equipmentID = getTableManager().getHardwareModuleManager()
					.getSymbolicAddressFromIO(inputBlock.getInput());
			
			byte hwEquipIDPositionOnIO = getTableManager().getHardwareModuleManager()
					.getPositionByHardwareModuleName(equipmentID);

			if (hwEquipId == hwEquipIDPositionOnIO) {
				byte inputBlockByteIOPinAxisType = (byte) (streamBytes[1] - 0);

			   if (!ioAxisList.contains(inputBlockByteIOPinAxisType)) {

					ioAxisList.add(inputBlockByteIOPinAxisType);
				}
			}
		}

		return ioAxisList;
	}

	@Override
	public List<Byte> getIOsFromOutputBlocks(byte hwEquipIDPositionOnIO, List<TableBlock2> blocks) {
		List<String> moduleOutputs = filterBlocksWithModuleOutputs(blocks)
				.stream()
				.map(b -> (OutputProvider) b)
				.flatMap(b -> b.getOutputs().stream())
				.collect(Collectors.toList());

		HardwareConfigManager hwManager = getTableManager().getHardwareModuleManager();

		// Keeps outputs on the requested position, removes duplicate names, and parses the text
		// after the last '.' with its first character skipped. For example, "a.b.Q3" gives 3. The
		// result is sorted ascending. A suffix that is not a number in -128..127 throws
		// NumberFormatException.
		List<Byte> ioAxisList = moduleOutputs.stream()
				.filter(o -> hwEquipIDPositionOnIO == hwManager
								.getPositionByHardwareModuleName(hwManager
									.getSymbolicAddressFromIO(o)))
				.collect(Collectors.toSet())
				.stream()
				.map(o -> new Byte(o.substring(o.lastIndexOf('.') + 2)))
				.sorted()
				.collect(Collectors.toList());

		new ArrayList<>();
		List<OutputProvider> blocksToQuery = new ArrayList<>();
		for (TableBlock2 b : blocks) {
			if (b instanceof OutputProvider) {
				blocksToQuery.add((OutputProvider) b);
			}
		}

		for (OutputProvider block : blocksToQuery) {
			int numOutputs = block.getNumOutputs();
			for (int i = 0; i < numOutputs; i++) {
				hwManager.getPositionByHardwareModuleName(hwManager.getSymbolicAddressFromIO(block.getOutput((byte) i)));
			}
		}

		return ioAxisList;
	}

	@Override
	public boolean isInputUsedInMoreThanOneCopyModule(String inputName) {
		// Counts how many blocks use the input, not how many pins. A function block that lists the
		// name on several inputs counts once. The loop stops at the second use.
		boolean result = false;
		int numOfTimesUsed = 0;
		for (TableBlock2 block : _blocks) {
			// A block that is both a DebounceInputBlock and a FunctionBlockBase is counted only
			// through this branch.
			if (block instanceof DebounceInputBlock) {
				DebounceInputBlock cMBlock = (DebounceInputBlock) block;
				
				// A copy module whose input is null throws NullPointerException here.
				if(cMBlock.getInput().equals(inputName))
				{
					++numOfTimesUsed;
					
					if(numOfTimesUsed > 1)
					{
						result = true;
						break;
					}
				}
			}
			else if(block instanceof FunctionBlockBase)
			{
				FunctionBlockBase fBlock = (FunctionBlockBase)block;
				
				if(fBlock.getInputs().contains(inputName))
				{
					++numOfTimesUsed;
					
					if(numOfTimesUsed > 1)
					{
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}

	@Override
	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocksFromBlockList() {
		List<MotionControlDummyBlock> blocks = new ArrayList<>();
		for (TableBlock2 block : _blocks) {
			if (block instanceof MotionControlDummyBlock) {
				blocks.add((MotionControlDummyBlock)block);
			}
		}
		
		return blocks;
	}

	@Override
	public Optional<TableBlock2> findBlockWithUniqueId(int targetUniqueId) {
		// getUniqueId is only read from blocks that support unique IDs. When several blocks match,
		// the first one in table order wins.
		return _blocks.stream()
				.filter(b -> b.supportsUniqueId() && b.getUniqueId() == targetUniqueId)
				.findFirst();
	}

	// ID Pool Getters
	@Override
	public IdResourcePool getConnectionPointIdPool() {
		return _connectionPointIdPool;
	}

	@Override
	public IdResourcePool getDiagnosticIdPool() {
		return _diagnosticIdPool;
	}

	@Override
	public IdResourcePool getDiagnosticPointOperandIdPool() {
		return _diagnosticPointOperandIdPool;
	}

	@Override
	public IdResourcePool getFeedbackLoopIdPool() {
		return _feedbackLoopIdPool;
	}

	@Override
	public IdResourcePool getUniqueIdPool() {
		return _uniqueIdElementPool;
	}

	/**
	 * @return the macro type id pool
	 */
	public IdResourcePool getMacroTypeIdPool() {
		return _macroTypeIdPool;
	}
	@Override
	public IdResourcePool getMacroInputConnectorIOPool() {
		return _macroInputConnectorIOPool;
	}

	@Override
	public IdResourcePool getMacroOutputConnectorIOPool() {
		return _macroOutputConnectorIOPool;
	}

	@Override
	public IdResourcePool getFailSafeConnectorIdPool() {
		return _failSafeConnectorIdPool;
	}

	@Override
	public IdResourcePool getStandardConnectorIdPool() {
		return _standardConnectorIdPool;
	}

	@Override
	public IdResourcePool getNumericConnectorIdPool() {
		return _numericConnectorIdPool;
	}

	@Override
	public IdResourcePool getOPCValuePool() {
		return _opcValuePool;
	}
}
