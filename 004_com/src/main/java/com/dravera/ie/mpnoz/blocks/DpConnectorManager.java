/*
 * Keeps the connector blocks of one device program and the user texts (equipment id and location
 * description) of that program's inputs and outputs. Blocks come either from addBlock or from a
 * packed table stream parsed in 9-byte records, and every addition re-sorts the list. The list is
 * written back out as table bytes, an int stream and user-text bytes, and can be merged into or
 * taken out of the workspace block list. User-text changes go through the IOUserTextMap and the
 * LanguageDataManager singleton, so translation keys and usage counters stay in step. Most methods
 * dereference _blockManager, so an instance built from a stream needs setBlockManager before they
 * are called.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.IOUserTextMap;
import com.dravera.ie.mpnoz.hardware.module.LanguageTextMap;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.comment.ProjectDataAccess;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hamcrest.MatcherAssert;
import org.hamcrest.Matchers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializable, but the logger and the shared StringBuilder are static, so they are not part of
 * the serialized state.
 */
public class DpConnectorManager implements Serializable {

	
	private static final long serialVersionUID = 2466170515136941198L;
	private static final Logger logger = LoggerFactory.getLogger(DpConnectorManager.class);
	
	/**
	 * Kept sorted by sortByYPos after each addBlock, and this order decides the order of every
	 * byte and int stream built from it.
	 */
	private List<AbstractCopyBlock> _connectorBlocks;
	private BlockWorkspace _blockManager;
	/**
	 * Shared by every instance. getAllInputConnectors and getAllOutputConnectors clear it before
	 * each name and copy each name out with toString, so the names in the returned lists do not
	 * share state.
	 */
	private static StringBuilder stringBuilder = new StringBuilder();
	/**
	 * Keyed by IO part name, as returned by getIOPartFromIOName, not by the full connector name.
	 */
	private IOUserTextMap _ioUserTexthandler;
	/**
	 * Maps a connector input name to a two-byte array. Byte 0 is handed back to the workspace as a
	 * reset input, and byte 1 as an unsigned confirm input, when the entry is removed.
	 */
	private Map<String, byte[]> _dpConnectorResetMap;
	
	/**
	 * Starts empty; blocks, user texts and reset entries are added later.
	 */
	public DpConnectorManager(BlockWorkspace blockManager) {
		_blockManager = blockManager;
		_connectorBlocks = new ArrayList<AbstractCopyBlock>();
		_ioUserTexthandler = new IOUserTextMap();
		_dpConnectorResetMap = new HashMap<String, byte[]>();
	}

	/**
	 * _blockManager stays null here, so each parsed block gets a null workspace through addBlock.
	 * A later setBlockManager call passes the real workspace to every block.
	 */
	public DpConnectorManager(ProjectDataAccess projectDataManager, byte[] tableByteStream) {
		_connectorBlocks = new ArrayList<AbstractCopyBlock>();
		_ioUserTexthandler = new IOUserTextMap();
		_dpConnectorResetMap = new HashMap<String, byte[]>();
		parseDPConnectorBlockData(projectDataManager, tableByteStream);
	}

	public void setBlockManager(BlockWorkspace blockManager) {
		_blockManager = blockManager;
		for (AbstractCopyBlock connectorBlock : _connectorBlocks) {
			connectorBlock.setBlockManager(blockManager);
			// Called after setBlockManager, so each block locks its used flags against the
			// workspace it now holds.
			connectorBlock.lockUsedFlags(_blockManager);
		}
	}

	/**
	 * Always returns true and does not check for an existing block at the same position, so adding
	 * the same cell twice keeps two entries.
	 */
	public boolean addBlock(AbstractCopyBlock block) {
		
		block.setBlockManager(_blockManager);
		_connectorBlocks.add(block);
		sortByYPos();
		return true;
	}
	
	/**
	 * Matches by position, not by identity: the first stored block with the same x and y is
	 * removed, even if it is a different object.
	 */
	public boolean removeBlock(AbstractCopyBlock block) {
		
		AbstractCopyBlock foundBlock = findBlock(block.getX(), block.getY());
		if (foundBlock != null) {
			_connectorBlocks.remove(foundBlock);
			return true;
		}
		return false;
	}
	
	/**
	 * Adds every connector block to the live workspace block list. Always returns true.
	 */
	public boolean addConnectorBlocks() {
		
		MPNOZUtil.addListElementsToList(_blockManager.getBlocks(), _connectorBlocks);
		return true;
	}
	
	/**
	 * With an empty list the workspace is left alone and true is returned. Otherwise the result is
	 * whether removeAll changed the workspace list.
	 */
	public boolean removeConnectorBlocks() {
		
		if (_connectorBlocks.size() > 0) {
			return _blockManager.getBlocks().removeAll(_connectorBlocks);
		}
		return true;
	}

	/**
	 * Each block adds its own table bytes, then three position bytes: x cut to one byte, and y as
	 * the two bytes writeShort produces. parseDPConnectorBlockData reads position from offsets 6
	 * to 8 of each 9-byte record.
	 */
	public byte[] getDPBlockConnectorByteStream() {

		ByteArrayOutputStream dpcBlocksByteStream = new ByteArrayOutputStream();
	
		for (AbstractCopyBlock block : _connectorBlocks) {
			byte[] blockByteStream = block.getTableByteStream();
			dpcBlocksByteStream.write(blockByteStream, 0, blockByteStream.length);
			byte[] bytePosBlock = new byte[3];
			// The pooled wrapper is only a scratch buffer for the two y bytes; they are copied
			// into bytePosBlock at once.
			ByteArray2Wrapper wrapperByte = ByteArray2Pool.getNewFreeBytes();
			bytePosBlock[0] = (byte)block.getX();
			ByteStreamUtils.writeShort(block.getY(), wrapperByte._bytes);
			bytePosBlock[1] = wrapperByte._bytes[0];
			bytePosBlock[2] = wrapperByte._bytes[1];
			dpcBlocksByteStream.write(bytePosBlock, 0, bytePosBlock.length);
		}
		return dpcBlocksByteStream.toByteArray();
	}
	
	/**
	 * Works in two passes: first the total length, where each block adds its int count plus 2 for
	 * x and y, then the copy. For example, two blocks of 4 ints each give an array of 12.
	 * getBlockForBSGenerator must return a BurnerBlockBase, or the cast throws ClassCastException.
	 */
	public int[] getTableIntStream() {
		
		int len = 0;
		List<BurnerBlockBase> burnerBlocks = Lists.newArrayList();
		for (AbstractCopyBlock block : _connectorBlocks) {
			BurnerBlockBase burnerBlock = (BurnerBlockBase)block.getBlockForBSGenerator();
			burnerBlocks.add(burnerBlock);
		}
		for (BurnerBlockBase block : burnerBlocks) {
			len += block.getTableIntStream().length + 2;
		}
		int[] intStream = new int[len];
		int i = 0;
		for (BurnerBlockBase block : burnerBlocks) {
			int numInts = block.getTableIntStream().length;
			for (int k=0; k < numInts; k++) {
				// Reads each value through getTableIntStreamIndex, bounded by the length of
				// getTableIntStream.
				intStream[i++] = block.getTableIntStreamIndex(k);;
			}
			intStream[i++] = block.getX();
			intStream[i++] = block.getY();
		}
		return intStream;
	}
	
	/**
	 * Lists with fewer than two blocks are left as they are. Otherwise the order comes from
	 * BlockOrderings.byXThenAdjustedY.
	 */
	public void sortByYPos() {
		
		if (_connectorBlocks.size() < 2) return;
		
		Collections.sort(_connectorBlocks, BlockOrderings.byXThenAdjustedY());
	}
	
	/**
	 * Linear scan that returns the first block at that cell, or null if none matches.
	 */
	public AbstractCopyBlock findBlock(int x, int y) {
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			if ((block.getX() == x) && (block.getY() == y)) {
				return block;
			}
		}
		return null;
	}
	
	/**
	 * Each record is 9 bytes: type, standard flag (0 means standard), two output bytes, two input
	 * bytes, x, and y as an unsigned short. The loop stops only when i equals len, so the length
	 * must be a multiple of 9; otherwise an index past the end throws
	 * ArrayIndexOutOfBoundsException. A null stream adds nothing.
	 */
	public void parseDPConnectorBlockData(ProjectDataAccess projectDataAccess, byte[] tableByteStream) {
		
		if (tableByteStream != null) {
			int len = tableByteStream.length;
			String shortProgramName = projectDataAccess.getShortProgramName();
			for (int i = 0; i != len; i += 9) {
				byte typeByte = tableByteStream[i];
				boolean isStandard = (tableByteStream[i+1] == 0);
				byte[] inputBytes = new byte[2];
				inputBytes[0] = tableByteStream[i+4];
				inputBytes[1] = tableByteStream[i+5];
				byte[] outputBytes = new byte[2];
				outputBytes[0] = tableByteStream[i+2];
				outputBytes[1] = tableByteStream[i+3];
				byte xPos = tableByteStream[i+6];
				int yPos = ByteStreamUtils.bytesToUnsignedShort(tableByteStream[i+7], tableByteStream[i+8]);
				// Only the input-dummy icon value builds an input connector; any other type byte
				// builds an output connector.
				if (typeByte == SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT.getIconValue()) {
					SafetyBlockType type = SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT;
					// The name is the short program name, then ".i", then the second input byte as
					// a signed decimal. For program "P1" and byte 3 it is "P1.i3". The shared
					// NameBuffers buffer is cleared first.
					String name = NameBuffers.buffer.delete(0, NameBuffers.buffer.length()).append(shortProgramName).append(".i").append(inputBytes[1]).toString();
					DeviceProgramInputConnector block = DeviceProgramInputConnector.createBlock(type, xPos, yPos, name, isStandard).build();
					// An input connector keeps the record's output pair, bytes 2 and 3, as its
					// byte output.
					block.setByteOutput(outputBytes[0], outputBytes[1]);
					addBlock(block);
				} else {
					SafetyBlockType type = SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT;
					// The output name uses the second output byte, so program "P1" and byte 7 give
					// "P1.o7".
					String name = NameBuffers.buffer.delete(0, NameBuffers.buffer.length()).append(shortProgramName).append(".o").append(outputBytes[1]).toString();
					DeviceProgramOutputConnector block = DeviceProgramOutputConnector.create(type, xPos, yPos, name, isStandard).build();
					block.setByteInput(inputBytes[0], inputBytes[1]);
					addBlock(block);
				}
			}
		}
	}
	
	/**
	 * Records have variable length: IO type byte, order byte, 2-byte equipment length, equipment
	 * bytes, 2-byte location length, location bytes. With lengths 4 and 0 a record takes 2+2+4+2+0
	 * = 10 bytes. The loop ends only when i lands exactly on len, and _blockManager must be set.
	 */
	public void parseDPConnectorsUserTextData(byte[] tableByteStream) {
		
		if (tableByteStream != null) {
			int len = tableByteStream.length;
			for (int i = 0; i != len; ) {
				byte ioTypeByte = tableByteStream[i++];
				byte orderNumberByte = tableByteStream[i++];
				String ioName = _blockManager.getTableManager().byteToIO(ioTypeByte, orderNumberByte);
				String ioPart = _blockManager.getTableManager().getIOPartFromIOName(ioName);
				int equipmentLen = ByteStreamUtils.bytesToUnsignedShort(tableByteStream[i++], tableByteStream[i++]);
				byte[] equipmentIdBytes = ByteStreamUtils.subByteStream(tableByteStream, i, i + equipmentLen);
				String equipmentIdText = _blockManager.getTableManager().getTextConverter().convertBytesToString(equipmentIdBytes, equipmentIdBytes.length);
				i = i + equipmentLen;
				int locationDescLen = ByteStreamUtils.bytesToUnsignedShort(tableByteStream[i++], tableByteStream[i++]);
				byte[] locationDescBytes = ByteStreamUtils.subByteStream(tableByteStream, i, i + locationDescLen);
				String locationDescText = _blockManager.getTableManager().getTextConverter().convertBytesToString(locationDescBytes, locationDescBytes.length);
				// Texts are stored under the IO part name, so IO names that map to the same part
				// share one entry.
				setIOEquipmentId(ioPart, equipmentIdText);
				setIOLocationDescription(ioPart, locationDescText);
				i = i + locationDescLen;
			}
		}
	}
	
	/**
	 * Returns the live list, so a caller that adds to it directly skips the re-sort that addBlock
	 * does.
	 */
	public List<AbstractCopyBlock> getDPConnectorBlocks() {
		
		return _connectorBlocks;
	}
	
	public void printTableByteStream() {
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			System.out.print(block + " ");
			block.getBlockForBSGenerator().printTableByteStream();
		}
	}
	
	/**
	 * Each block's string usage is decremented before the list is cleared. The blocks stay in the
	 * workspace block list. Always returns true.
	 */
	public boolean clearAllByteStreams() {
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			block.reduceNoOfTimesStringIsUsed();
		}
		_connectorBlocks.clear();
		return true;
	}
	
	public boolean containsTempBlocks() {
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			if (block.isTempBlock()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			_connectorBlocks = null;
			_blockManager = null;
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Starts from all 32 input names and removes every name reported as used, whether by connector
	 * blocks or by function blocks.
	 */
	public List<String> getUnusedInputDeviceProgramConnectors() {
		
		List<String> deviceProgramConnectors = new ArrayList<String>(getAllInputConnectors());
		
		List<String> usedInputDeviceProgramConnectors = new ArrayList<String>(
				getUsedInputDeviceProgramConnectors());
		
		deviceProgramConnectors.removeAll(usedInputDeviceProgramConnectors);

		return deviceProgramConnectors;
	}
	
	public List<String> getUnusedOutputDeviceProgramConnectors() {
		
		List<String> deviceProgramConnectors = new ArrayList<String>(getAllOutputConnectors());
		
		List<String> usedOutputDeviceProgramConnectors = new ArrayList<String>(
				getUsedOutputDeviceProgramConnectors());
		
		deviceProgramConnectors.removeAll(usedOutputDeviceProgramConnectors);

		return deviceProgramConnectors;
	}
	
	public int getUsedInputDeviceProgramConnectorsSize() {
		
		return getUsedInputDeviceProgramConnectors().size();
	}
	
	/**
	 * First takes the input of each input connector block. Then each function block adds at most
	 * one input whose part before the last period equals the short program name and is not yet
	 * listed. The break means a function block that reads "P1.i2" and "P1.i5" adds only the first
	 * new one.
	 */
	public List<String> getUsedInputDeviceProgramConnectors() {
		
		List<String> deviceProgramConnectors = new ArrayList<String>();
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			if (block instanceof DeviceProgramInputConnector) {
				deviceProgramConnectors.add(block.getInput());
			}
		}
		
		String shortProgramName = _blockManager.getTableManager().getProgramDataManager().getShortProgramName();
		
		List<FunctionBlockBase> functionBlocks = BlockPredicates.filterByType(_blockManager.getBlocks(), FunctionBlockBase.class);	
		for (FunctionBlockBase functionBlock : functionBlocks) {
		
			List<String> inputs = functionBlock.getInputs();
			for (String input : inputs) {
				int lastPeriod = input.lastIndexOf(".");
				if (lastPeriod >= 0) {
					if ((input.substring(0, lastPeriod).equals(shortProgramName)) &&
						(!deviceProgramConnectors.contains(input))) {
						deviceProgramConnectors.add(input);
						break;
					}
				}
			}
		}
		return deviceProgramConnectors;
	}

	/**
	 * The first connector block that uses the name decides: it counts as safe unless it is a
	 * standard block. Next, the first function block whose reset input is that name decides
	 * through isStandardResetOn. A name that neither uses gives true.
	 */
	public boolean isDeviceProgramConnectorSafe(String connectorName) {
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			if (block.usesIO(connectorName)) {
				return !block.isStandardBlock();
			}
		}
		List<FunctionBlockBase> functionBlocks = BlockPredicates.filterByType(_blockManager.getBlocks(), FunctionBlockBase.class);	
		for (FunctionBlockBase functionBlock : functionBlocks) {
			if (functionBlock.usesIO(connectorName) && functionBlock.getResetInput().equals(connectorName)) return !functionBlock.isStandardResetOn();
		}
		return true;
	}
	
	public int getUsedOutputDeviceProgramConnectorsSize() {
		
		return getUsedOutputDeviceProgramConnectors().size();
	}
	
	/**
	 * Only output connector blocks are counted; function blocks are not scanned here.
	 */
	public List<String> getUsedOutputDeviceProgramConnectors() {
		
		List<String> deviceProgramConnectors = new ArrayList<String>();
		
		for (AbstractCopyBlock block : _connectorBlocks) {
			if (block instanceof DeviceProgramOutputConnector) {
				deviceProgramConnectors.add(((DeviceProgramOutputConnector) block).getOutput());
			}
		}
		
		return deviceProgramConnectors;
	}
	
	/**
	 * Always 32 names, from i0 to i31, whatever blocks exist. For program "P1" that is "P1.i0" to
	 * "P1.i31".
	 */
	private List<String> getAllInputConnectors() {
		
		String shortProgramName = _blockManager.getTableManager().getProgramDataManager().getShortProgramName();
		List<String> allIOs = new ArrayList<String>();
		int noOfInputs = 32;
		for (int i = 0; i < noOfInputs; i++) {
			allIOs.add(stringBuilder.delete(0, stringBuilder.length()).append(shortProgramName).append(".i").append(i).toString());
		}
		
		return allIOs;
	}
	
	private List<String> getAllOutputConnectors() {
		
		String shortProgramName = _blockManager.getTableManager().getProgramDataManager().getShortProgramName();
		
		List<String> allIOs = new ArrayList<String>();
		int noOfInputs = 32;
		for (int i = 0; i < noOfInputs; i++) {
			allIOs.add(stringBuilder.delete(0, stringBuilder.length()).append(shortProgramName).append(".o").append(i).toString());
		}
		
		return allIOs;
	}
	
	private List<String> getAllDPConnectors() {
		
		List<String> allTableIOs = Lists.newArrayList();
		
		allTableIOs.addAll(getAllInputConnectors());
		allTableIOs.addAll(getAllOutputConnectors());
		
		return allTableIOs;
	}
	
	/**
	 * For each block, in list order: x as one byte (write(int) keeps the low 8 bits), y as short
	 * bytes, then the equipment id bytes, filler, the location description bytes, and filler
	 * again.
	 */
	public byte[] getConnectorsCellUserTextByteStream() {
		
		ByteArrayOutputStream otherUserOutputStream = new ByteArrayOutputStream();
		
		ByteStreamCodec textConverter = _blockManager.getTableManager().getTextConverter();
		
		for (AbstractCopyBlock block : getDPConnectorBlocks()) {
			String ioName = block.getIOString();
			String ioPart = _blockManager.getTableManager().getIOPartFromIOName(ioName);
			otherUserOutputStream.write(block.getX());
			byte[] driverPosBytes = ByteStreamUtils.shortToBytes(block.getY());
			otherUserOutputStream.write(driverPosBytes, 0, driverPosBytes.length);
	    	byte[] equipIdBytes = textConverter.convertStringToBytes(getIOEquipmentId(ioPart));
	    	otherUserOutputStream.write(equipIdBytes, 0, equipIdBytes.length);
	    	otherUserOutputStream.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
	    	byte[] locDescBytes = textConverter.convertStringToBytes(getIOLocationDescription(ioPart));
	    	otherUserOutputStream.write(locDescBytes, 0, locDescBytes.length);
	    	otherUserOutputStream.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
		}
		return otherUserOutputStream.toByteArray();
	}
	
	// IO Equipment Ids
	
	public String getIOEquipmentId(String ioPartName) {
		
		// The lookup goes through the IO part name, so the caller must convert a full connector
		// name first.
		return _ioUserTexthandler.getUserTextValue(ioPartName, ModuleProperty.equipId);
	}
	
	public void setIOEquipmentId(String ioPartName, String equipmentId) {
		
		_ioUserTexthandler.setUserTextValue(ioPartName, ModuleProperty.equipId, equipmentId);
	}
	
	public void clearIOEquipmentIds() {
		
		_ioUserTexthandler.clearValues(ModuleProperty.equipId);
	}
	
	public void restoreIOEquipmentIds() {
		
		_ioUserTexthandler.restoreValues(ModuleProperty.equipId);
	}
	
	public String getIOEquipmentIdTransKey(String ioPartName) {
		
		return _ioUserTexthandler.getUserTextTranslationKey(ioPartName, ModuleProperty.equipId);
	}
	
	public void setIOEquipmentIdTransKey(String ioPartName, String translationKey) {
		
		_ioUserTexthandler.setUserTextTranslationKey(ioPartName, ModuleProperty.equipId, translationKey);
	}
	
	// IO Location Description
	
	public String getIOLocationDescription(String ioPartName) {
		
		return _ioUserTexthandler.getUserTextValue(ioPartName, ModuleProperty.locDesc);
	}
	
	public void setIOLocationDescription(String ioPartName, String locationDesc) {
		
		_ioUserTexthandler.setUserTextValue(ioPartName, ModuleProperty.locDesc, locationDesc);
	}
	
	public void clearIOLocationDescriptions() {
		
		_ioUserTexthandler.clearValues(ModuleProperty.locDesc);
	}
	
	public void restoreIOLocationDescriptions() {
		
		_ioUserTexthandler.restoreValues(ModuleProperty.locDesc);
	}
	
	public String getIOLocDescTransKey(String ioPartName) {
		
		return _ioUserTexthandler.getUserTextTranslationKey(ioPartName, ModuleProperty.locDesc);
	}
	
	public void setIOLocDescTransKey(String ioPartName, String translationKey) {
		
		_ioUserTexthandler.setUserTextTranslationKey(ioPartName, ModuleProperty.locDesc, translationKey);
	}

	public void setIOUserTextHandler(IOUserTextMap ioUserTexthandler) {
		
		_ioUserTexthandler = ioUserTexthandler;
	}
	
	public IOUserTextMap getIOUserTextHandler() {
		
		return _ioUserTexthandler;
	}
	
	/**
	 * Sums, over all user texts, the character count times the bytes per character, plus the
	 * delimiter length for each non-empty value. For example, 10 characters at 2 bytes each with a
	 * 2-byte delimiter give 22; an empty value adds 0.
	 */
	public int getIOUserTextBytesLength(ModuleProperty type) {
		
		ByteStreamCodec textConverter = _blockManager.getTableManager().getTextConverter();
		
		return _ioUserTexthandler.getUserTexts().stream()
				.mapToInt(input -> {
					int numBytes = input.getValue(type).length() * textConverter.getNumBytesPerChar();
					if(numBytes > 0){
						numBytes += textConverter.getDelimiter().length;
					}
					return numBytes;
				})
				.sum();
		
	}
	
	/**
	 * Only location descriptions are checked. It returns true when every one is empty or when
	 * there are no entries at all.
	 */
	public boolean isLongIOUserTextDataEmpty() {
		
		boolean foundNonEmptyLongString = _ioUserTexthandler.getUserTexts().stream()
				.anyMatch(input -> (input.getValue(ModuleProperty.locDesc).length() != 0));
		
		return !foundNonEmptyLongString;
	}

	
	/**
	 * Counts IOs whose equipment-id key equals uniqueID, but only when the caller's byte length is
	 * over maxLimit or special characters are flagged; otherwise the result is 0. For example, 3
	 * IOs share the key and 40 > 32 gives 3, with an info log of projectPath for each.
	 */
	public int getNumOfTimesStringExceedsEquipmentIdTextField(String uniqueID, int maxLimit, boolean containsSpecialChars, int bytesLength, String projectPath) {
		  
		int count = 0;
		
		Set<String> ioStrings = _ioUserTexthandler.getIOValues();
		for (String ioString: ioStrings) {
			if (_ioUserTexthandler.getUserTextTranslationKey(ioString,  ModuleProperty.equipId).equals(uniqueID)) {
				if ( (bytesLength > maxLimit) || (containsSpecialChars) ) {
					count++;
					logger.info("#17: " +  projectPath);
				}
			}
		}
		return count;
	}

	/**
	 * Counts matching keys by scanning every IO and checks the count against the handler's own
	 * counter with Hamcrest. A mismatch throws AssertionError before anything is returned.
	 */
	public int getNumTimesEquipIdTranlationKeyUsed(String uniqueID) {

		int nbTimesEquipIdTransKeyInUse = _ioUserTexthandler.getNumTimesTranslationKeyUsed(
				ModuleProperty.equipId, uniqueID);

		int count = 0;
		Set<String> ioEntries = _ioUserTexthandler.getIOValues();
		for (String ioEntry : ioEntries) {
			if (_ioUserTexthandler.getUserTextTranslationKey(ioEntry, ModuleProperty.equipId).equals(uniqueID)) {
				count++;
			}
		}
		MatcherAssert.assertThat(nbTimesEquipIdTransKeyInUse, Matchers.equalTo(count));
		return count;
	}

	/**
	 * Used per hardware IO entry: a null key becomes "-1". A key is adopted only if it differs
	 * from the current one and exists in the translation table. The table is then updated with the
	 * old key and current text, using the table manager's equipment size limit and 256 for
	 * location descriptions.
	 */
	public void updateMultilanguageDataOnProjectOpen(HwIoEntry hwIoEntry,
			LanguageDataManager dataManager, String activeLanguage) {
		
		HardwareConfigManager hardwareManager = _blockManager.getTableManager().getHardwareModuleManager();
		String ioPartName = hardwareManager.getIOPartFromIOName(hwIoEntry.getType());
		
		String equipKey = hwIoEntry.getEquipmentIdKey();
		equipKey = (equipKey == null) ? "-1" : equipKey;
		String oldEquipKey = getIOEquipmentIdTransKey(ioPartName);
		String equipId = getIOEquipmentId(ioPartName);
		if ((!equipKey.equals(oldEquipKey))) {
			if (dataManager.doesTranslationKeyExistInTranslationTable(equipKey)) {
				dataManager.updateTranslationTableOnReadingXMLFile(equipKey, oldEquipKey, equipId, activeLanguage, hardwareManager.getTableManager().getMaxBlockEquipmentIDSize());
				setIOEquipmentIdTransKey(ioPartName, equipKey);
			}
		}
		String locDescKey = hwIoEntry.getLocationDescKey();
		locDescKey = (locDescKey == null) ? "-1" : locDescKey;
		String oldLocDescKey = getIOLocDescTransKey(ioPartName);
		String locDesc = getIOLocationDescription(ioPartName);
		if ((!locDescKey.equals(oldLocDescKey))) {
			if (dataManager.doesTranslationKeyExistInTranslationTable(locDescKey)) {
				dataManager.updateTranslationTableOnReadingXMLFile(locDescKey, oldLocDescKey, locDesc, activeLanguage, 256);
				setIOLocDescTransKey(ioPartName, locDescKey);
			}
		}
	}
	
	/**
	 * For every IO on the old key, the new key and text are taken only if the text length in
	 * characters fits the maximum equipment id size. Otherwise the old key keeps its text and its
	 * usage count is incremented again.
	 */
	public void updateIOEquipmentIds(String oldUniqueID, String uniqueID, String translatableString) {

		HardwareConfigManager hardwareManager = _blockManager.getTableManager().getHardwareModuleManager();
		Set<String> ioNames = _ioUserTexthandler.getIOValues();
		for (String ioName : ioNames) {
			if (oldUniqueID.equals(_ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.equipId))) {
				if (hardwareManager.getTableManager().getMaxBlockEquipmentIDSize() >= translatableString.length()) {
					setIOEquipmentIdTransKey(ioName, uniqueID);
					setIOEquipmentId(ioName, translatableString);
					LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(uniqueID, false);
				} else {
					LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(oldUniqueID, false);
				}
			}
		}
	}
	 
	/**
	 * Unlike the equipment id update, this has no length check: every IO on the old key moves to
	 * the new key and text.
	 */
	public void updateIOsLocDesc(String oldUniqueID, String uniqueID, String translatableString) {
		
		Set<String> ioNames = _ioUserTexthandler.getIOValues();
		for (String ioName : ioNames) {
			if (oldUniqueID.equals(_ioUserTexthandler.getUserTextTranslationKey(ioName, ModuleProperty.locDesc))) {
				setIOLocDescTransKey(ioName, uniqueID);
				setIOLocationDescription(ioName, translatableString);
				LanguageDataManager.getInstance().incrementNoOfTimesStringIsUsed(uniqueID, false);	
			}
		}
	}
	
	/**
	 * Rewrites both texts of every IO in the new language. Equipment text is passed through
	 * manipulateStringIfNeeded only when it is non-empty, using the key's own limit and tag "C".
	 * Location text always goes through it, with limit 256 and tag "D".
	 */
	public void updateTextDataWithNewActiveLanguage(String newActiveLanguage) {

		ProjectLanguages languageMgr = _blockManager.getTableManager().getLanguageManager();
		Set<String> ioStrings = _ioUserTexthandler.getIOValues();
		for (String ioString : ioStrings) {
			LanguageTextMap ioEntry = _ioUserTexthandler.getUserText(ioString);
			String equipIdTransKey = ioEntry.getTranslationKey(ModuleProperty.equipId);
			String equipLongText = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(equipIdTransKey, newActiveLanguage);
			if (!equipLongText.equals("")) {
				equipLongText = languageMgr.manipulateStringIfNeeded(equipLongText, LanguageDataManager.getInstance().getTranslationKeyMaxLimit(equipIdTransKey), newActiveLanguage, equipIdTransKey, LanguageDataManager.getInstance(), "C");
			}			
			String locDescTransKey = ioEntry.getTranslationKey(ModuleProperty.locDesc);
			String locDescLongText = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(locDescTransKey, newActiveLanguage);
			locDescLongText = languageMgr.manipulateStringIfNeeded(locDescLongText, 256, newActiveLanguage, locDescTransKey, LanguageDataManager.getInstance(), "D");
			
			setIOEquipmentId(ioString, equipLongText);
			setIOLocationDescription(ioString, locDescLongText);
		}
	}
	
	/**
	 * For each IO that has an equipment key, the current-language text is copied into newLanguage
	 * only when that language's entry is missing or empty. Translations that already exist are
	 * kept.
	 */
	public void copyExistingIOsEquipmentIdToNewLanguage(String currentLanguage, String newLanguage) {

		Set<String> ioStrings = _ioUserTexthandler.getIOValues();
		for (String ioString : ioStrings) {
			String equipIdTransKey = _ioUserTexthandler.getUserTextTranslationKey(ioString, ModuleProperty.equipId);
			if (!equipIdTransKey.equals("")) {
				String equipLongText = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(equipIdTransKey, currentLanguage);
				Map<String, String> resMap = LanguageDataManager.getInstance().getTextMapForTranslationKey(equipIdTransKey);
				if ((resMap.get(newLanguage) == null) || (resMap.get(newLanguage).equals(""))) {
					resMap.put(newLanguage, equipLongText);
					LanguageDataManager.getInstance().updateTranslationTableWithMap(equipIdTransKey, resMap);
				}
			}
		}
	}
	
	/**
	 * Decrements the usage counters of both keys for the connector's IO part. The user-text entry
	 * itself is not removed.
	 */
	public void reduceTranslationKeyCountersOnRemove(String connectorName) {
		String ioPartName = _blockManager.getTableManager().getIOPartFromIOName(connectorName);
		String equipTranslationKey = getIOEquipmentIdTransKey(ioPartName);
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(equipTranslationKey);
		String locDescTranslationKey = getIOLocDescTransKey(ioPartName);
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(locDescTranslationKey);	
	}
	
	/**
	 * Walks all 64 program names (32 inputs and 32 outputs). Each non-empty text is registered
	 * with key "-1" and tag "C" or "D", and the returned id is stored as the IO's key. Always
	 * returns true.
	 */
	public boolean populateTranslateMapWithIOUserTextData(String activeLanguageCode) {

		String uniqueID = "";
		LanguageDataManager dataManager = LanguageDataManager.getInstance();
			
		for (String ioName : getAllDPConnectors()) {
			String ioPartName = _blockManager.getTableManager().getIOPartFromIOName(ioName);
			String equipText = getIOEquipmentId(ioPartName);
			if (!equipText.isEmpty()) {
				uniqueID = dataManager.updateTranslationTable(activeLanguageCode, equipText, "-1", "C");
				setIOEquipmentIdTransKey(ioPartName, uniqueID);
			}
			String locDescText = getIOLocationDescription(ioPartName);
			if (!locDescText.isEmpty()) {
				uniqueID = dataManager.updateTranslationTable(activeLanguageCode, locDescText, "-1", "D");
				setIOLocDescTransKey(ioPartName, uniqueID);
			}
		}	
		return true;
	}

	/**
	 * Sets both keys from the entry, with their limits (the table's equipment size and 256). The
	 * texts are loaded in the active language only when the flag is set.
	 */
	public void restoreMultilanguageIODataAfterParsing(HwIoEntry hwIoEntry, boolean isOnsNewProjAlwaysOpen, String activeLanguageCode) {
	
		String type = hwIoEntry.getType();
		String ioPartName = _blockManager.getTableManager().getIOPartFromIOName(type);
		String equipKey = hwIoEntry.getEquipmentIdKey();
		setIOEquipmentIdTransKey(ioPartName, equipKey);
		LanguageDataManager.getInstance().setTranslationKeyMaxLimit(equipKey, _blockManager.getTableManager().getMaxBlockEquipmentIDSize());
		String locDescKey = hwIoEntry.getLocationDescKey();
		setIOLocDescTransKey(ioPartName, locDescKey);
		LanguageDataManager.getInstance().setTranslationKeyMaxLimit(locDescKey, 256);
		if (isOnsNewProjAlwaysOpen) {
			String equipLongText = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(equipKey, activeLanguageCode);			
			String locDescLongText = LanguageDataManager.getInstance().getTextStringForUniqueIdAndLanguage(locDescKey, activeLanguageCode);
			setIOEquipmentId(ioPartName, equipLongText);
			setIOLocationDescription(ioPartName, locDescLongText);
		}
	}
	
	/**
	 * Connector blocks are sorted by natural order first. Function blocks using any program
	 * connector are then appended in workspace order, each once because of the break, so the tail
	 * is not sorted.
	 */
	public List<TableBlock2> getAllBlocksThatContainDeviceProgramConnectors() {
		
		List<TableBlock2> blocks = Lists.newArrayList();
		
		blocks.addAll(getDPConnectorBlocks());
		Collections.sort(blocks, new NaturalOrderComparator());
		String shortProgramName = _blockManager.getTableManager().getProgramDataManager().getShortProgramName();
		
		List<FunctionBlockBase> functionBlocks = BlockPredicates.filterByType(_blockManager.getBlocks(), FunctionBlockBase.class);	
		for (FunctionBlockBase functionBlock : functionBlocks) {
		
			List<String> inputs = functionBlock.getInputs();
			for (String input : inputs) {
				int lastPeriod = input.lastIndexOf(".");
				if (lastPeriod >= 0) {
					if (input.substring(0, lastPeriod).equals(shortProgramName)) {
						blocks.add(functionBlock);
						break;
					}
				}
			}
		}
		return blocks;
	}
	
	
	public Map<String, byte[]> getDPConnectorResetMap() {
		
		return _dpConnectorResetMap;
	}

	/**
	 * An unknown input gets a new {0, 0}. A known input gets the stored array itself, so writing
	 * to it changes the map entry.
	 */
	public byte[] getDPConnectorResetFlag(String input) {
		
		byte[] resetInfo = new byte[] {0, 0};
		if (_dpConnectorResetMap.containsKey(input)) {
			resetInfo = _dpConnectorResetMap.get(input);
		}
		return resetInfo;
	}
	
	/**
	 * The entry must hold at least two bytes. The confirm byte is masked to 0..255 before being
	 * freed on the workspace, so byte -56 becomes 200, while the reset byte is passed as a raw
	 * signed byte.
	 */
	public void removeDPConnectorResetFromMap(String input) {
		
		if (_dpConnectorResetMap.containsKey(input)) {
			byte[] resetInfo = _dpConnectorResetMap.get(input);
			_dpConnectorResetMap.remove(input);
			byte resetInput = resetInfo[0];
			int confirmInput = (int) resetInfo[1];
			confirmInput = confirmInput & 0xFF;
			_blockManager.freeConnector(confirmInput, resetInput);
		}
	}
	
	public void addDPConnectorResetToMap(String input, byte[] resetInfo) {
		
		_dpConnectorResetMap.put(input, resetInfo);
	}
	
	/**
	 * Renames reset keys whose part before the last period equals the old name, so "P1.i3" becomes
	 * "P2.i3" when "P1" is renamed to "P2". The loop runs over a clone so the live map can change
	 * without ConcurrentModificationException. lastPeriod > 0 skips keys that start with a period.
	 * Old and new values must be Strings.
	 */
	public void notifyChange(ChangeRecord<?> rec) {
		
		String oldName = (String) rec.getOldValue();
		String newName = (String) rec.getNewValue();
		Map<String, byte[]> dpcMapClone = (Map<String, byte[]>) ((HashMap<String, byte[]>) _dpConnectorResetMap).clone();
		for (Map.Entry<String, byte[]> entry : dpcMapClone.entrySet()) {
			String input = entry.getKey();
			byte[] resetData = entry.getValue();
			int lastPeriod = input.lastIndexOf(".");
			if (lastPeriod > 0) {
				if (oldName.equals(input.substring(0, lastPeriod))) {
					String newInput = input.replaceFirst(ByteStreamUtils.escapeRegex(oldName), ByteStreamUtils.escapeRegex(newName));
					_dpConnectorResetMap.remove(input);
					_dpConnectorResetMap.put(newInput, resetData);
				}
			}
		}
	}
	
	/**
	 * Subtracts only the inputs of input connector blocks; function block inputs are not removed,
	 * unlike getUnusedInputDeviceProgramConnectors.
	 */
	public List<String> getInputDeviceProgramConnectorsForReset() {

		List<String> dpConnectors = new ArrayList<String>(getAllInputConnectors());
		List<String> usedDpConnectors = new ArrayList<String>();
		for (AbstractCopyBlock block : _connectorBlocks) {
			if (block instanceof DeviceProgramInputConnector) {
				usedDpConnectors.add(block.getInput());
			}
		}
		dpConnectors.removeAll(usedDpConnectors);
		return dpConnectors;
	}
	
	/**
	 * Acts only when the workspace reports the IO used exactly once. It then decrements both
	 * translation keys and removes the IO part's entry. A part with no entry is left alone.
	 */
	public void removeUserTextIfNecessary(String ioName) {
		if (_blockManager.getNumTimesIOUsed(ioName)==1){
			String ioPart = _blockManager.getTableManager().getIOPartFromIOName(ioName);
			LanguageTextMap ioUserText = getIOUserTextHandler().getUserText(ioPart);
			if (ioUserText!=null){
				String equipTranslationKey = ioUserText.getTranslationKey(ModuleProperty.equipId);
				LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(equipTranslationKey);
				String locDescTranslationKey = ioUserText.getTranslationKey(ModuleProperty.locDesc);
				LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(locDescTranslationKey);
				getIOUserTextHandler().removeIO(ioPart);
			}
		}
	}
	
	
}
