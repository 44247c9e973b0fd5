/*
 * Adds SEC child modules, held by the base module, to the mB hardware configuration. The long
 * constructor parses the SEC equipment IDs first, creating one child per ID, and then the location
 * descriptions, which update those children by index, so the two parse calls must keep this order.
 * The text streams are records each ended by a 0xFF 0xFF pair, and
 * getSECModulesLocationDescByteStream writes that format back. Per-IO equipment IDs and location
 * descriptions are written through an IoUserTextWriter visitor and read by
 * parseSECModulesIOsUserTextByteStream. The remaining methods answer questions about SEC IO names,
 * free outputs and SEC status blocks found by scanning the block manager, and add an error-stack
 * entry for the SEC module.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.HardwareModuleRef;
import com.dravera.ie.mpnoz.blocks.StatusBlockSec;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.Visitable;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Hardware configuration with support for SEC modules.
 */
public class SECHardwareConfiguration extends MBXHardwareConfiguration {
	
	private static final long serialVersionUID = -7219597010632235379L;

    private static final Logger LOG = LoggerFactory.getLogger(SECHardwareConfiguration.class);

	protected int _secIOsUserTextBSCounter;
	protected int _secIOsUserTextBSCounterBackup;
	protected byte[] _secIOsUserTextByteStream;

    public SECHardwareConfiguration(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	public SECHardwareConfiguration(ProgramTableManager programTableManager, byte[] l4ModuleBS,
			byte[] ioUserTextBS, byte[] testPulseBS, byte[] hwRevInfoBS,
			byte[][] hwRevInfoIndexesBS, byte[] ioIDSymbolTableBS, byte[] crosstalkT1BS, byte[] crosstalkDTBS, byte[] velocityBS,
            byte[] eccBS, byte[] velocityT0BS, byte[] ioDelaysBS, byte[] dynamicVariablesBS, byte[] errorStackSymbolicBS, byte[] secModulesInfo,
            byte[] secModulesLocDescBS, byte[] secModulesIOsUserTextBS) {
        super(programTableManager, l4ModuleBS, ioUserTextBS, testPulseBS, hwRevInfoBS, hwRevInfoIndexesBS,
                ioIDSymbolTableBS, crosstalkT1BS, crosstalkDTBS, velocityBS, eccBS, velocityT0BS,  ioDelaysBS, dynamicVariablesBS, errorStackSymbolicBS);
        parseEquipmentIdsForSECModulesByteStream(secModulesInfo);
        parseLocDescsForSECModulesByteStream(secModulesLocDescBS);
    }

    @Override
    public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] dynamicVariablesBS) {
        // For this class the base module config is a SecModulesConfig, replacing the
        // MbxModuleConfiguration chosen by the parent.
        return new SecModulesConfig(this, dynamicVariablesBS);
    }

    /**
     * Each record is UTF-16 text up to a 0xFF 0xFF pair, and parsing stops at the end of the array
     * or at a record that starts with that pair. Every record adds one child module with hardware
     * byte 0x28 and an empty location description. For example, {0x00, 0x41, 0xFF, 0xFF} creates
     * one child and leaves bsIndex at 4, the array length. The pair is searched at every byte
     * offset, not only at even ones.
     */
    public void parseEquipmentIdsForSECModulesByteStream(byte[] secModulesInfo) {
        if ((secModulesInfo != null) && (secModulesInfo.length > 0)) {
            int bsIndex = 0;
            int equipmentIDStartIndex = bsIndex;
            // A base module must exist before this runs, since every record is added to it.
            ExpandableModule baseModule = getBaseModule();
            while ((bsIndex < secModulesInfo.length) && (secModulesInfo[bsIndex] != (byte) 0xFF || secModulesInfo[bsIndex + 1] != (byte) 0xFF)) {
                equipmentIDStartIndex = bsIndex;
                while (secModulesInfo[bsIndex] != (byte) 0xFF || secModulesInfo[bsIndex + 1] != (byte) 0xFF) ++bsIndex;
                try {
                    baseModule.addChildModule((byte) 0x28, new String(secModulesInfo, equipmentIDStartIndex, bsIndex - equipmentIDStartIndex, "UTF-16"), "");
                    // Skips the two terminator bytes so that the next pass starts at the next
                    // record.
                    bsIndex += 2;
                } catch (UnsupportedEncodingException e) {
                    LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    LOG.warn(e.getMessage());
                }
            }
        }
    }

    public void parseLocDescsForSECModulesByteStream(byte[] secModulesLocDescBS) {
        if ((secModulesLocDescBS != null) && (secModulesLocDescBS.length > 0)) {
            int bsIndex = 0;
            int equipmentIDStartIndex = bsIndex;
            ExpandableModule baseModule = getBaseModule();
            int secModuleIndex = 0;
            // When a mini integrated link module is present, the first description goes to child
            // index 1, so child 0 keeps its own description.
            if (this.containsMiniIntegratedLinkModule()) {
                secModuleIndex = 1;
            }

            // Uses the same record layout as the equipment ID stream; the n-th record updates the
            // n-th child, counted from secModuleIndex.
            while ((bsIndex < secModulesLocDescBS.length) && (secModulesLocDescBS[bsIndex] != (byte) 0xFF || secModulesLocDescBS[bsIndex + 1] != (byte) 0xFF)) {
                equipmentIDStartIndex = bsIndex;
                while (secModulesLocDescBS[bsIndex] != (byte) 0xFF || secModulesLocDescBS[bsIndex + 1] != (byte) 0xFF) ++bsIndex;
                try {
                    baseModule.updateChildModuleLocDesc(secModuleIndex, new String(secModulesLocDescBS, equipmentIDStartIndex, bsIndex - equipmentIDStartIndex, "UTF-16"));
                    bsIndex += 2;
                } catch (UnsupportedEncodingException e) {
                    LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                    LOG.warn(e.getMessage());
                }
                equipmentIDStartIndex = bsIndex;
                secModuleIndex++;
            }
        }
    }
	
	@Override
	public byte[] getSECModulesLocationDescByteStream() {
        // Returns no bytes before the hardware is set up. Otherwise each SEC module yields its
        // encoded description plus a 0xFF 0xFF terminator, in child order.
        if (!isHWSetUp()) return ByteStreamUtils.EMPTY_BYTES;

        List<Byte> bytes = new ArrayList<>();
		ByteStreamCodec textConverter = getTableManager().getTextConverter();
		for (SecChildModule secDummyModule : getSECDummyModules()){
        	String locationDescription = secDummyModule.getLocationDescription();
        	byte buffer0[];
        	// An empty description is written as the two bytes 0x00 0x20 rather than as nothing.
        	// An empty record would start with 0xFF 0xFF, and the parser would stop there,
        	// dropping this description and every later one.
        	if (locationDescription.equals("")) {
        		buffer0 = new byte[] {0x00, 0x20};	
        	} else {
        		buffer0 = textConverter.convertStringToBytes(locationDescription);
        	}
            for (byte b : buffer0) {
            	bytes.add(b);
            }
        	bytes.add((byte)0xFF);
        	bytes.add((byte)0xFF);
		}
        // With no SEC modules the list stays empty, and the shared empty array is returned instead
        // of a new zero-length one.
        if (bytes.isEmpty()) return ByteStreamUtils.EMPTY_BYTES;

        byte[] byteStream = new byte[bytes.size()];
		int idx = 0;
		for (Byte b : bytes) {
			byteStream[idx++] = b;
		}
		
		return byteStream;
	}
	
	@Override
	public byte[] getSECModulesIOsUserTextByteStream() {
		List<SecChildModule> secDummyModules = getSECDummyModules();

		// One visitor collects the IO user text of every SEC module into a single stream; modules
		// with no text format are skipped.
		IoUserTextWriter visitor = new IoUserTextWriter(this);

		for (HardwareModuleInfo secDummyModule : secDummyModules) {
			Visitable SECModulesIOsUserTextByteStream = secDummyModule.getIOUserTextFormat();
			if(SECModulesIOsUserTextByteStream != null){
				SECModulesIOsUserTextByteStream.accept(visitor);
			}
		}

		final ByteArrayOutputStream secIOsUserTextByteStream = visitor.writeToByteArrayOutputStream();
		// The hex dump is built only when there is data; an empty result is still returned, as a
		// zero-length array.
		if (secIOsUserTextByteStream.size() > 0) {
			LOG.trace(IOUSERTEXT_BYTES_MARKER, new HexDumpFormatter(secIOsUserTextByteStream.toByteArray())
            .withTitle("==SEC ioUserTextByteStream len=" + secIOsUserTextByteStream.size() + "==").asByteFormat());
        }
		return secIOsUserTextByteStream.toByteArray();
	}


	@Override
	public void parseSECModulesIOsUserTextByteStream(byte[] secIOsUserTextByteStream) {
		// Each record holds a hardware position byte and a bit position byte, then the equipment
		// ID text and the location description text, each ended by the converter's delimiter.
		if(secIOsUserTextByteStream != null && secIOsUserTextByteStream.length > 0){
			int index = 0;
			ByteStreamCodec textConverter = getTableManager().getTextConverter();
			byte[] delimiter = textConverter.getDelimiter();
			while(index < secIOsUserTextByteStream.length) {
				byte hwPos = secIOsUserTextByteStream[index++];
				byte bitPos = secIOsUserTextByteStream[index++];
				// Find the IO Name for the given hardware position and bitPos:
				String ioName = getTableManager().byteToIO(hwPos, bitPos);
				// The IO name is split into its module, which receives the texts, and its IO part,
				// which keys the texts within that module.
				HardwareModuleInfo module = getModuleFromIOString(ioName);
				String ioRelativeName = getIOPartFromIOName(ioName);
				// The remaining bytes are copied and split with a limit of 2 to pull out the next
				// two texts.
				byte[] oldSECModulesIOsUserTextByteStream = Arrays.copyOfRange(secIOsUserTextByteStream, index, secIOsUserTextByteStream.length);
				Iterable<byte[]> texts = ByteDelimiter.of(delimiter).split(oldSECModulesIOsUserTextByteStream, 2);
				Iterator<byte[]> iterator = texts.iterator();
				if(iterator.hasNext()) {
					byte[] equipmentID = iterator.next();
					// Advancing by text length plus delimiter length keeps index on the record
					// boundary, so the next loop pass reads the next hwPos.
					index += equipmentID.length + delimiter.length;
					// When no module matches, the texts are skipped but their bytes are still
					// consumed.
					if(module != null) {
						String eqID = textConverter.convertBytesToString(equipmentID, equipmentID.length);
						module.setIOEquipmentId(ioRelativeName, eqID);
					}
				}
				if(iterator.hasNext()) {
					byte[] locationDescription = iterator.next();
					index += locationDescription.length + delimiter.length;
					if(module != null) {
						String locDesc = textConverter.convertBytesToString(locationDescription, locationDescription.length);
						module.setIOLocationDescription(ioRelativeName, locDesc);
					}
				}
			}
		}
	}

	/**
	 * Checks if the IO Name passed is a valid SEC module IO Name 
	 */
	@Override
	public boolean isSECModuleIO(String ioName){
		if(isHWSetUp()){			
			// The module part is everything before the last dot; for example, "SEC1.i3" gives
			// "SEC1", which must equal an SEC equipment ID exactly.
			int dotPos = ioName.lastIndexOf(".");
			if(dotPos == -1){
				return false;
			}
			String moduleName = ioName.substring(0, dotPos);
			for (SecChildModule secDummyModule : getSECDummyModules()){
				if(secDummyModule.getEquipmentId().equals(moduleName)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if another SEC module can be added
	 */
	@Override
	public boolean canAddSECModule() {
		// With the limit of 1 from getMaxNumberOfSECModulesSupported, this is true only while no
		// SEC module exists.
		return getSECDummyModules().size() < getMaxNumberOfSECModulesSupported();
	}

	@Override
	public int getMaxNumberOfSECModulesSupported() {
		return 1;   // only one SEC module supported
	}

    /**
	 * Checks if the IO Name passed is an SEC module input IO Name
     */
	@Override
	public boolean isSECModuleInput(String ioName){
		if(isHWSetUp()){
			if(ioName.lastIndexOf(".") == -1){
				return false;
			}
			for (SecChildModule secDummyModule : getSECDummyModules()){
	            // This is a substring test: the name only has to contain the equipment ID followed
	            // by ".i" somewhere, so "SEC1.i3" matches the module SEC1.
	            if(ioName.contains(secDummyModule.getEquipmentId().concat(".i"))){
					return true;
	            }				
			}
		}
		return false;
	}

	/**
	 * Checks if the IO Name passed is an SEC module output IO Name
	 */
	@Override
	public boolean isSECModuleOutput(String ioName){
		if(isHWSetUp()){
			if(ioName.lastIndexOf(".") == -1){
				return false;
			}
			for (SecChildModule secDummyModule : getSECDummyModules()){
	            // This is a substring test like isSECModuleInput, here on the equipment ID
	            // followed by ".o", so "SEC1.o2" matches the module SEC1.
	            if(ioName.contains(secDummyModule.getEquipmentId().concat(".o"))){
					return true;
	            }				
			}
		}
		return false;
	}

	/**
	 * Returns a list of SEC modules 
	 */
	@Override
	public List<SecChildModule> getSECDummyModules() {
		// Without a base module a new empty list is returned, so callers can iterate without a
		// null check.
		ExpandableModule baseModule = getBaseModule();
		if(baseModule != null) {
			return baseModule.getSECDummyModules();
		}
		return new ArrayList<>();
	}
	
	/**
	 * Concatenates the outputs each SEC module still has free for the output side; duplicates
	 * across modules are kept.
	 */
	public List<String> getUnusedSECModuleOutputs() {
		List<String> outputs = new ArrayList<>();
		for (SecChildModule secDummyModule : getSECDummyModules()) {
			outputs.addAll(secDummyModule.getAvailableOutputsForOutputSide());
		}
		return outputs;
	}
	

    @Override
	public byte getPositionByHardwareModuleName(String moduleName){
		// SEC equipment IDs are matched before the superclass lookup, so an SEC module wins over
		// any other module with the same name.
		for(SecChildModule secDummyModule : getSECDummyModules()){
			if(secDummyModule.getEquipmentId().equals(moduleName)){
				return secDummyModule.getHardwareByte();
			}
		}
		return super.getPositionByHardwareModuleName(moduleName);
    }

	// for a given module returns the status block if it exists or null if it does not  
	@Override
	public StatusBlockSec getStatusBlockAssociatedWithSECModule(String moduleName) {
		// Scans all blocks and returns the first StatusBlockSec bound to the module, or null if
		// there is none.
		return getFirstBlockOfTypeMatchingPredicate(StatusBlockSec.class, statusBlock -> statusBlock.getAssociatedHWModuleEquipmentId().equals(moduleName))
				.orElse(null);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected <S> Optional<S> getFirstBlockOfTypeMatchingPredicate(Class<S> type, Predicate<? super S> predicate) {
		// isAssignableFrom on each block's runtime class guards the unchecked cast, so only
		// instances of S reach the predicate.
		return getTableManager().getBlockManager().getBlocks().stream()
	            .filter(t -> type.isAssignableFrom(t.getClass()))
	            .map(t -> (S)t).filter(predicate).findFirst();	
	}
	
	@Override
	public List<BlockXYPage> getBlocksAffectedByRemoveAll() {
		// The list returned by the superclass is extended in place with the IOs that each SEC
		// module would free.
		List<BlockXYPage> blocksAffectedByRemoveAll = super.getBlocksAffectedByRemoveAll();
		for(SecChildModule secChild : getSECDummyModules()){
			blocksAffectedByRemoveAll.addAll(secChild.getUsedIOsToRemoveForHardwareModule());
		}
		return blocksAffectedByRemoveAll;
	}	

	/**
	 * Checks if an SEC module with the given name already exists
	 */
	@Override
	public boolean isSECModuleEquipmentId(String equipmentId) {
		for(SecChildModule secChild : getSECDummyModules()){
			if(secChild.getEquipmentId().equals(equipmentId)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Gets a list of SEC Modules which don't have status blocks
	 */
	@Override
	public List<SecChildModule> getSECModulesWithoutStatus()
	{
		List<SecChildModule> statusBlocks = new ArrayList<>();
		for(SecChildModule secChild : getSECDummyModules()){
			// Each check scans every block, so the cost grows with the number of SEC modules times
			// the number of blocks.
			if(getStatusBlockAssociatedWithSECModule(secChild.getEquipmentId()) == null){
				statusBlocks.add(secChild);
			}
		}
		return statusBlocks;
	}

	@Override
	public boolean canPasteAnotherSECModuleOutput(int copyCount) {
		// For example, with 4 unused outputs and 1 temporary copy block, pasting 3 gives 4 and is
		// allowed, while pasting 4 gives 5 and is refused.
		int maxNumberOfOutputs = getUnusedSECModuleOutputs().size();
		return copyCount + getNumberOfTempCopyModuleSECOutputBlocks() <= maxNumberOfOutputs;
	}

	/**
	 * @return count of SEC module output blocks currently copied temporarily
	 */
	@Override
	public int getNumberOfTempCopyModuleSECOutputBlocks() {
		// Counts only the copy blocks flagged as temporary.
		return (int) getTableManager().getBlockManager().getCopyModuleBlockSECOutputs().stream()
				.filter(CopyOutputBlock::isTempBlock)
				.count();
	}

	@Override
	public List<String> getAvailableSECModulesForStatus(String moduleName) {
	    Preconditions.checkNotNull(moduleName, "SECModuleName cannot be null");
	    // Collects the equipment IDs already bound to a StatusBlockSec, leaving out moduleName
	    // itself so the module being edited stays selectable.
	    List<String> modulesFromBlocks = BlockPredicates.filterByType(getTableManager().getBlocks(), StatusBlockSec.class)
	            .stream()
	            .map(HardwareModuleRef::getAssociatedHWModuleEquipmentId)
	            .filter(name -> ! name.equals(moduleName))
	            .collect(Collectors.toList());

	    // For example, with SEC modules A and B and a status block on A, passing "A" returns both
	    // modules and passing "B" returns only B.
	    return getSECDummyModules().stream()
	            .map(module -> module.getEquipmentId())
	            .filter(name -> ! modulesFromBlocks.contains(name))
	            .collect(Collectors.toList());
	}
	
	@Override
	public int getNumSECModules() {
		return getSECDummyModules().size();
	}

	@Override
	public ErrorStackTableView getErrorStackSymbolicDataTable() {
		ErrorStackTableView errorStackSymbolicDataTable = super.getErrorStackSymbolicDataTable();
		byte baseModuleIndex = getBaseModuleIndex();
		ExpandableModule baseModule = getBaseModule();
		// The base module is wrapped in a one-element list to test whether it holds an SEC module.
		boolean containsSecModule = ModuleFilters.anyMatch3(Lists.newArrayList(new HardwareModule2[]{baseModule}), ModuleFilters.containsSecModule);
	    if(containsSecModule){
	    	assert getMaxNumberOfSECModulesSupported() <= 1;
	    	// Only the first SEC module gets an entry, which the assert above ties to the
	    	// one-module limit; the list must be non-empty once containsSecModule is true.
	    	SecChildModule secDummyModule = getSECDummyModules().get(0);
	    	String equipmentId = secDummyModule.getEquipmentId();
			String locDesc = secDummyModule.getLocationDescription();
			ErrorStackEntry errorStackTableEntry = new ErrorStackEntry();
			// Uses a fixed symbol and an empty parameter. The hardware position is the base module
			// index because the SEC module sits under the base module.
			errorStackTableEntry.setErrorStackSymbol("UNIT-14Y0");
	        errorStackTableEntry.setHardwarePosition(baseModuleIndex);
	        errorStackTableEntry.setDeviceName(getBaseModule() == null ? "" : getBaseModule().getPhysicalHardwareName());
	        errorStackTableEntry.setEquipmentID(equipmentId);
	        errorStackTableEntry.setLocationDescription(locDesc);
	        errorStackTableEntry.setParameter("");
	        errorStackSymbolicDataTable.addErrorStackTableEntry(errorStackTableEntry);
	    }
		return errorStackSymbolicDataTable;
	}
	
    @Override
	public boolean containsMBXLinkModule() {
    	// True only for an mB family base that also contains a link module.
    	if(this.is_mBXBaseModuleFamily() && containsLinkModule()) {
            return true;
        }
		return false;
		
	}
	
}
