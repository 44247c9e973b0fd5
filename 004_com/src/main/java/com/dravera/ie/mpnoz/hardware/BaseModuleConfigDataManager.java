/*
 * Builds, rebases, parses and checks the base module's configuration byte stream. The stream is a
 * one-byte count, six two-byte section offsets, and six sections, the last of which is a macro
 * table. getConfigurationByteStream places the sections back to back, writes their positions into
 * the offset directory, and shifts the offsets stored inside the LHS config and macro table by
 * each section's start. generateMacroTableByteStream builds that table from the block manager's
 * macro definitions, and the constructor parses received data back into a map of macro type ids to
 * definitions. setTableOffsetsForByteStream and updateOffsetsInMacroOfBaseConfig shift stored
 * offsets when the data moves, and verifyMacroSafeDataConsistency compares a regenerated table
 * with the macro definitions.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager2;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Adds the macro table to the sections handled by IntegratedLinkConfiguration. It keeps its own
 * map of macros parsed from received config data, separate from the block manager's map that the
 * generators read.
 */
public class BaseModuleConfigDataManager extends IntegratedLinkConfiguration {

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseModuleConfigDataManager.class);
	
	private static final long serialVersionUID = 6318860066395813500L;
	/**
	 * Position of the macro section's two-byte offset in the full stream: one count byte plus the
	 * directory slot 10 from getClosedMacrosBSDirectoryIndex gives 11, with the second byte at 12.
	 */
	public static final int INDEX_FOR_MACRO_TABLE_BYTE0 = 11;
	public static final int INDEX_FOR_MACRO_TABLE_BYTE1 = 12;
	/**
	 * Last table returned by generateMacroTableByteStream; it is overwritten on every call, with
	 * an empty array when no macros exist.
	 */
	private byte[] _macroTableByteStream;
	
    /**
     * Used by getMaxNumberBytesForConfig, which adds 1000 to it.
     */
    protected static final int MAX_BYTE_STREAM_SIZE = 2048;
	
	/**
    * This map contains the macro ids and the macro definitions parsed 
     * from the safe macro byte stream.
    */
   private SortedMap<Byte, MacroDefinition> _mapOfMacroIdsAndDefinitionManagers = 
	 								new TreeMap<Byte, MacroDefinition>();

   /**
    * Returns the live map built by the latest parse, not a copy. It stays empty if the constructor
    * found no macro section.
    */
   @Override
   public SortedMap<Byte, MacroDefinition> getMapOfMacroIdsAndDefinitionManagers() {
	   return this._mapOfMacroIdsAndDefinitionManagers;
   }

	/**
	 * Parsing runs after the superclass constructor. A null stream or a leading count byte of zero
	 * leaves the macro map empty.
	 */
	public BaseModuleConfigDataManager(HardwareConfigManager hardwareConfigManager, byte[] byteStream) {
		super(hardwareConfigManager, byteStream);
		
		parseSafeMacroByteStream(byteStream, hardwareConfigManager.getTableManager().getBlockManager());
	}

	/**
	 * Six two-byte offsets make a 12-byte directory, so with the leading count byte every section
	 * starts at index 13 or later.
	 */
	public static final int NUMBER_OF_OFFSETS = 6;
	@Override
	public int getNumberOfOffsets() {
		return NUMBER_OF_OFFSETS;
	}

	/**
	 * The byte stream used as config data for the base unit 
	 * consists of following entries in order.
	 * 
	 * 1] number of offsets for directories - 1 byte value (currently 6)
	 * 2] offsets for following directories - 12 bytes 
	 * 	   start offset of base module diagnostic IDs directory
	 * 	   start offset of LHS hardware ID directory
	 * 	   start offset of LHS configuration data directory
	 * 	   start offset of sorted standard configured outputs
	 * 	   start offset of integrated link configuration data directory
	 * 	   start offset of closed macro configuration data directory
	 * 3] The bytestring for base module diagnostic IDs
	 * 4] The bytestring containing LHS hardware IDs
	 * 5] The bytestring containing LHS configuration data
	 * 6] The bytestring containing sorted standard configured outputs
	 * 7] The bytestring containing integrated link configuration data
	 * 8] The bytestring containing closed macro configuration data
	 */	
	@Override
	public byte[] getConfigurationByteStream(boolean includeLhsConfig) {
		// Each section is built before any offset is written so its length is known; the
		// integrated link section is empty unless a mini integrated link module is present.
		byte[] integralDiagnosticsBS = this.getBaseModuleDiagnosticIDsByteStream();
		byte[] lhsModuleIDsBS = hardwareModuleManager.getTableManager().getLHSHardwareByteStream();
		byte[] lhsParamConfigBS = this.getLHSConfigDataBS(includeLhsConfig);
		byte[] nonFailsafeConfigDataBS = this.getSortedStandardConfiguredOutputsBytestream();
		byte[] intLinkConfigDataBS = getHardwareModuleManager().containsMiniIntegratedLinkModule()
				? this.getIntegratedLinkConfigDataBS()
				: ByteStreamUtils.EMPTY_BYTES;
		// Building the macro table here also replaces the cached _macroTableByteStream.
		byte[] closedMacroConfigDataBS = this.generateMacroTableByteStream();
		
		int nbOfOffsets = this.getNumberOfOffsets();
		// Example: 6 offsets give 12 directory bytes, and the first section starts at 1 + 12 = 13.
		int offsetsBS_size = (nbOfOffsets * 2); 
		int nextOffsetStartIndex = 1 + offsetsBS_size;
		byte[] byteStreamOffsets = new byte[offsetsBS_size];
		
		
		// Each offset is the running position before its section's length is added, and an empty
		// section gets -1 instead of a position. Example: with 10 diagnostic bytes and 20 LHS ID
		// bytes, the diagnostics start at 13, the LHS IDs at 23 and the LHS config at 43.
		setStatusBSOffset(
				byteStreamOffsets, 
				(integralDiagnosticsBS.length == 0 ? -1 : nextOffsetStartIndex));
		nextOffsetStartIndex += integralDiagnosticsBS.length;
		
		setLHSHardwareIDsBSOffset(
				byteStreamOffsets, 
				(lhsModuleIDsBS.length == 0 ? -1 : nextOffsetStartIndex));
		nextOffsetStartIndex += lhsModuleIDsBS.length;
		
		setLHSConfigBSOffset(
				byteStreamOffsets, 
				(lhsParamConfigBS.length == 0 ? -1 : nextOffsetStartIndex));
		nextOffsetStartIndex += lhsParamConfigBS.length;
		
		// Unlike the other sections, an empty sorted standard outputs section is recorded as 0,
		// not -1.
		setSortedStandardConfigBSOffset(
						byteStreamOffsets, 
						(nonFailsafeConfigDataBS.length == 0 ? 0 : nextOffsetStartIndex));
		nextOffsetStartIndex += nonFailsafeConfigDataBS.length;
		
		setIntegratedLinkConfigBSOffset(
				byteStreamOffsets, 
				(intLinkConfigDataBS.length == 0 ? -1 : nextOffsetStartIndex));
		nextOffsetStartIndex += intLinkConfigDataBS.length;
		
		setMacrosBSOffset(
				byteStreamOffsets, 
				(closedMacroConfigDataBS.length == 0 ? -1 : nextOffsetStartIndex));
		nextOffsetStartIndex += closedMacroConfigDataBS.length;
		
		// nextOffsetStartIndex is now the total length of 
		// the config data byte stream
		ByteArrayOutputStream byteArrayOutputStream = 
				new ByteArrayOutputStream(nextOffsetStartIndex);
		// ByteArrayOutputStream.write(int) keeps only the low eight bits of the count.
		byteArrayOutputStream.write(nbOfOffsets);

		// The sequential addition of bytes is to make sure that the byte stream 
		// position corresponds to the expected offset values.
		byteArrayOutputStream.write(byteStreamOffsets, 0, byteStreamOffsets.length);

		// These two sections are written unchanged; only the LHS config and the macro table are
		// rewritten with their absolute start before being written.
		byteArrayOutputStream.write(integralDiagnosticsBS, 0, integralDiagnosticsBS.length);
		byteArrayOutputStream.write(lhsModuleIDsBS, 0, lhsModuleIDsBS.length);
		
		// The LHS config start is read back from the directory and passed in so its inner offsets
		// can be shifted. The write order here must match the order used to compute the offsets,
		// or every stored position would point at the wrong bytes.
		lhsParamConfigBS = updateOffsetsForLHSConfigData(
								ByteStreamUtils.bytesToUnsignedShort(
									byteStreamOffsets[getLHSConfigDataBSDirectoryIndex()], 
									byteStreamOffsets[getLHSConfigDataBSDirectoryIndex()+1]), 
								lhsParamConfigBS);
		byteArrayOutputStream.write(lhsParamConfigBS, 0, lhsParamConfigBS.length);
		byteArrayOutputStream.write(nonFailsafeConfigDataBS, 0, nonFailsafeConfigDataBS.length);
		byteArrayOutputStream.write(intLinkConfigDataBS, 0, intLinkConfigDataBS.length);
		
		// The count comes from the same block manager map that generateMacroTableByteStream
		// walked, so it matches the number of entries in closedMacroConfigDataBS.
		SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndMacroDefinitions = getHardwareModuleManager()
				.getTableManager().getBlockManager().getMapOfMacroIdsAndDefinitions();
		int numberOfMacros = (mapOfMacroIdsAndMacroDefinitions == null ? 
								0 : mapOfMacroIdsAndMacroDefinitions.size());
		// Turns each entry's table-relative user module and element id offsets into positions in
		// the whole stream by adding the macro section start. With no macros the loop does
		// nothing. Example: section start 300 and a first-entry user module offset of 94 give 394.
		closedMacroConfigDataBS = this.updateOffsetsInMacroTableBS(
				closedMacroConfigDataBS, 
				ByteStreamUtils.bytesToUnsignedShort(
						byteStreamOffsets[this.getClosedMacrosBSDirectoryIndex()], 
						byteStreamOffsets[this.getClosedMacrosBSDirectoryIndex()+1]), 
				numberOfMacros);
		byteArrayOutputStream.write(closedMacroConfigDataBS, 0, closedMacroConfigDataBS.length);
		
		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Adds increment to the two offsets of each directory entry and returns the same array,
	 * changed in place. Entries follow the six header bytes 44 bytes apart, so entry k keeps its
	 * user module offset at 8 + 44k and its element id offset at 12 + 44k. A stored 0xFFFF is left
	 * as is. Example: increment 200 turns 94 into 294. numberOfMacros must not exceed the entries
	 * present, or the indices run past the array.
	 */
	protected byte[] updateOffsetsInMacroTableBS(byte[] macroTableBS, int increment, int numberOfMacros) {
		byte[] closedMacrosBS = macroTableBS;
		// Bytes at 8 and 12 hold the user modules offset and the element id offset 
		// of the first macro. Each subsequent entry is at a distance of 44 bytes.
		int indexForMacroEntry0 = 8;
		int indexForMacroEntry1 = 12;
		for (int i = 0; i < numberOfMacros; i++) {
			int macroTableOffset = ByteStreamUtils.bytesToUnsignedShort(
									closedMacrosBS[indexForMacroEntry0], 
									closedMacrosBS[indexForMacroEntry0 + 1]);
			if (macroTableOffset != 0xFFFF) {
				byte[] newOffset = ByteStreamUtils.shortToBytes(macroTableOffset + increment);
				closedMacrosBS[indexForMacroEntry0] = newOffset[0];
				closedMacrosBS[indexForMacroEntry0+1] = newOffset[1];
			}

			macroTableOffset = ByteStreamUtils.bytesToUnsignedShort(
					closedMacrosBS[indexForMacroEntry1], 
					closedMacrosBS[indexForMacroEntry1 + 1]);
			if (macroTableOffset != 0xFFFF) {
				byte[] newOffset = ByteStreamUtils.shortToBytes(macroTableOffset + increment);
				closedMacrosBS[indexForMacroEntry1] = newOffset[0];
				closedMacrosBS[indexForMacroEntry1 + 1] = newOffset[1];
			}
			// 44 is the entry size written by generateMacroTableByteStream.
			indexForMacroEntry0 += 44;
			indexForMacroEntry1 += 44;
		}
		return closedMacrosBS;
	}
	
	/**
	 * This method returns the macro safe byte stream for all the available macros in this 
	 * project. 
	 */
	@Override
	public byte[] generateMacroTableByteStream() {
		// With a null or empty block manager map the result, also cached, is an empty array.
		// Otherwise it is a six-byte header, one 44-byte entry per macro in the map's key order,
		// then each macro's safe byte stream back to back. All offsets written here are relative
		// to the table start; getConfigurationByteStream later adds the section position.
		SortedMap<Byte, MacroDefinition> mapOfIDsAndManagersForMacros = 
			getHardwareModuleManager().getTableManager().getBlockManager().getMapOfMacroIdsAndDefinitions();
		ByteArrayOutputStream byteStreamForAllMacros = new ByteArrayOutputStream();
		if (mapOfIDsAndManagersForMacros != null) {
			int numberOfMacros = mapOfIDsAndManagersForMacros.size();
			if (numberOfMacros > 0) {
				/**
				 * Six header bytes: total number of bytes (short), 
				 * MACRO_DEFAULT_BYTES_C, number of macros (short); 
				 * followed by a 44 byte directory entry per macro.
				 */
				int totalSizeOfMacroDirectoryByteStream = 6 + (numberOfMacros * 44);
				
				// The first macro's user modules start right after the directory. Example: two
				// macros give 6 + 2 × 44 = 94, so the first user modules begin at 94.
				int offsetForUserModulesStart = totalSizeOfMacroDirectoryByteStream;
				// Starts at the directory size so that, once each safe byte stream is added, it
				// holds the length of the whole table including its header. Readers use this value
				// to copy the table.
				int totalSizeOfAllMacroByteStreams = totalSizeOfMacroDirectoryByteStream;
				// The directory and the user module data go to separate buffers because the header
				// in front of them needs the total size, which is known only after the loop.
				ByteArrayOutputStream macroDirectoryTableByteStream = new ByteArrayOutputStream();
				ByteArrayOutputStream userModulesTableByteStream = new ByteArrayOutputStream();
				
				// verifyMacroSafeDataConsistency walks the same map in the same order and expects
				// the k-th definition at entry 6 + 44k.
				for (MacroDefinition macroDefinition : mapOfIDsAndManagersForMacros.values()) {
					MacroTableConfiguration macroTableConfiguration = 
							macroDefinition.getMacroSafeByteStreamManager();
					
					DiagnosticBitManager2 macroDiagnosticBitManager = 
							macroDefinition.getMacroDiagnosticBitBlockManager();
					
					// This stream is what fills the user module area. The offsets below come from
					// the length getters instead, so they line up only when its length equals user
					// module length + element id length + two MACRO_DEFAULT_BYTES_B blocks.
					byte[] macroSafeByteStream = 
							macroTableConfiguration.generateSafeByteStreamForMacroDefinition(macroDefinition);
					
					
					// Entry layout by byte: 0 type id, 1 zero, 2–3 user module offset, 4–5 user
					// module length, 6–7 element id offset, 8–39 diagnostic allocation, 40–41
					// standard input bits, then MACRO_DEFAULT_BYTES_E. Every reader in this class
					// assumes the entry totals 44 bytes.
					macroDirectoryTableByteStream.write(macroDefinition.getMacroTypeId());		
					
					// The second byte of an entry is always zero.
					macroDirectoryTableByteStream.write(0x00);

					
					macroDirectoryTableByteStream.write(
							ByteStreamUtils.shortToBytes(offsetForUserModulesStart), 
							0, 
							2);
					int macroUserModuleByteLength = 
							macroTableConfiguration.getLengthOfUserModulesData();

					macroDirectoryTableByteStream.write(
							ByteStreamUtils.shortToBytes(macroUserModuleByteLength), 
							0, 
							2);
					// Element ids follow the user modules after one MACRO_DEFAULT_BYTES_B block.
					// Example: user modules at 94 with 30 bytes put the element ids at 124 + the B
					// length.
					int macroElementIDByteLength = macroTableConfiguration.getLengthOfElementIdData();
					int offsetForElementIDStart = 
							offsetForUserModulesStart 
							+ macroUserModuleByteLength 
							+ MacroTableConfiguration.MACRO_DEFAULT_BYTES_B.length;
					macroDirectoryTableByteStream.write(
							ByteStreamUtils.shortToBytes(offsetForElementIDStart), 
							0, 
							2);	

					// Exactly 32 bytes are copied, so the allocation array must be at least that
					// long. verifyMacroSafeDataConsistency reads them as pairs at entry byte 8
					// plus twice the diagnostic bit index.
					macroDirectoryTableByteStream.write(
							macroDiagnosticBitManager.generateDiagnosticAllocationBytes(), 
							0, 
							32);

					// These are entry bytes 40 and 41, read back by the parser and by
					// verifyMacroSafeDataConsistency.
					macroDirectoryTableByteStream.write(
							macroTableConfiguration.generateStandardInputBytes(), 
							0, 
							2);
					
					macroDirectoryTableByteStream.write(
							MacroTableConfiguration.MACRO_DEFAULT_BYTES_E, 
							0, 
							MacroTableConfiguration.MACRO_DEFAULT_BYTES_E.length);
					
					userModulesTableByteStream.write(macroSafeByteStream, 
							0, 
							macroSafeByteStream.length);
					
					totalSizeOfAllMacroByteStreams += macroSafeByteStream.length;
					
					// The user modules of the next macro start after the element ids of 
					// this macro. If this macro has no element ids, they start after its 
					// user modules and two MACRO_DEFAULT_BYTES_B blocks.
					if (macroElementIDByteLength > 0) {
						offsetForUserModulesStart = offsetForElementIDStart 
								+ macroElementIDByteLength
								+ MacroTableConfiguration.MACRO_DEFAULT_BYTES_B.length;
					} else {
						// Both branches give the same value when there are no element ids, because
						// offsetForElementIDStart already includes one B block. Example: start 94
						// and 30 user bytes give a next start of 124 + 2 × the B length.
						offsetForUserModulesStart += macroUserModuleByteLength 
							+ (2 *(MacroTableConfiguration.MACRO_DEFAULT_BYTES_B.length));
					}
				}
				
				// The calculated total size
				byte[] totalSizeBytes = ByteStreamUtils.shortToBytes(totalSizeOfAllMacroByteStreams);
				// The header goes first, so the two buffers are appended only after it. Readers
				// find the macro count at index 4, which holds only while MACRO_DEFAULT_BYTES_C is
				// two bytes long.
				byteStreamForAllMacros.write(totalSizeBytes, 0, totalSizeBytes.length);
				// The constant header bytes
				byteStreamForAllMacros.write(
						MacroTableConfiguration.MACRO_DEFAULT_BYTES_C, 
						0, 
						MacroTableConfiguration.MACRO_DEFAULT_BYTES_C.length);
				// The number of Macros
				byte[] numberOfMacrosBytes = ByteStreamUtils.shortToBytes(numberOfMacros);
				byteStreamForAllMacros.write(numberOfMacrosBytes, 0, numberOfMacrosBytes.length);
				
				byteStreamForAllMacros.write(
						macroDirectoryTableByteStream.toByteArray(), 
						0, 
						macroDirectoryTableByteStream.size());
				
				byteStreamForAllMacros.write(
						userModulesTableByteStream.toByteArray(), 
						0, 
						userModulesTableByteStream.size());
			}
		}
		this._macroTableByteStream = byteStreamForAllMacros.toByteArray();
		
		return this._macroTableByteStream;
	}
	

	/**
	 * This method parses the user macro config byte stream into a map of macro ids 
	 * and MacroDefinitions. 
	 * @param aByteStream
	 * @param theBlockManager
	 */
	private void parseSafeMacroByteStream(byte[] aByteStream,
			BlockWorkspace theBlockManager) {
		// A null stream or a zero count byte means there is nothing to parse, and the current map
		// is kept.
		if (aByteStream == null || (aByteStream[0] == 0))
			return; 
		// This is checked only when assertions are enabled; with them off, the fixed layout of six
		// offsets is used regardless of the count.
		assert ((aByteStream[0]) == this.getNumberOfOffsets()); 
		// Index just past the offset directory: 1 + 6 × 2 = 13.
		int MacroTableBaseIndex = 1 + (this.getNumberOfOffsets() *2);
	    // The first directory entry is taken as the stored position of index 13. Subtracting it
	    // from the macro offset undoes any shift added by setTableOffsetsForByteStream. Example:
	    // data placed at 100 has first offset 113 and macro offset 400, giving a table at 13 + 287
	    // = 300 in this array.
	    int baseOfClosedMacroConfigData = 
	    		ByteStreamUtils.bytesToUnsignedShort(aByteStream[1], aByteStream[2]);
	    int offsetOfClosedMacroConfigData = 
	    		ByteStreamUtils.bytesToUnsignedShort(
	    				aByteStream[BaseModuleConfigDataManager.INDEX_FOR_MACRO_TABLE_BYTE0], 
	    				aByteStream[BaseModuleConfigDataManager.INDEX_FOR_MACRO_TABLE_BYTE1]);
	    // 0xFFFF in the macro slot means no table was written, so the existing map is kept.
	    if (offsetOfClosedMacroConfigData == 0xFFFF)
	    	return;
	    // Position of the macro table relative to the end of the offset directory.
	    int startOfClosedMacroConfigData = MacroTableBaseIndex 
	    		+ (offsetOfClosedMacroConfigData - baseOfClosedMacroConfigData);
	    if (startOfClosedMacroConfigData == 0xFFFF)
	    	return;
		
		// Every parse starts with a new map of macro ids and definitions.
		_mapOfMacroIdsAndDefinitionManagers = new TreeMap<Byte, MacroDefinition>();
		// index walks the six header bytes, then each 44-byte entry in turn.
		int index = startOfClosedMacroConfigData;
		index += 2; // Skip the total number of bytes.
		
		// Skips MACRO_DEFAULT_BYTES_C so the count is read right after it.
		index += MacroTableConfiguration.MACRO_DEFAULT_BYTES_C.length;
		
		int numberOfMacros = 
				ByteStreamUtils.bytesToUnsignedShort(
						aByteStream[index++], aByteStream[index++]);
		byte[] diagnosticAllocationBytes = new byte[32];
		byte[] standardInputNumberBytes = new byte[2];
		for (int i = 0; i < numberOfMacros; i++) {
			// 0. Macro type id
			byte aMacroTypeId = aByteStream[index++];
			// 1. Always zero
			index++;
			// 2. The start index for user modules byte stream
			int userModuleStartIndex = ByteStreamUtils.bytesToUnsignedShort(
									aByteStream[index++], 
									aByteStream[index++]);
			
			// Compensate for the initial header bytes size changes.
			userModuleStartIndex = userModuleStartIndex 
						- (offsetOfClosedMacroConfigData - startOfClosedMacroConfigData); 
					    
			// 3. The size of the user modules byte stream. 
			int lengthOfUserModulesByteStream =  
					ByteStreamUtils.bytesToUnsignedShort(
							aByteStream[index++], aByteStream[index++]);
			
			// 4. The user modules byte stream.
			byte[] userModulesByteStream = new byte[lengthOfUserModulesByteStream];			
			// The stored user module offset is absolute in the original placement. Subtracting the
			// gap between the stored macro offset and the table's position here gives an index in
			// this array. Example: macro offset 400, table at 300 and stored 494 give 394. The new
			// array is filled from that index.
			ByteStreamUtils.copySubsetByteStream2(aByteStream, 
					userModulesByteStream, 
					userModuleStartIndex);
			
			// 5. Skip the offset of the element id list
			index+=2;
			
			// 6. The diagnostic allocation bytes
			ByteStreamUtils.copySubsetByteStream2(aByteStream, 
					diagnosticAllocationBytes, 
					index);
			
			// Moves past the 32 diagnostic allocation bytes so index stays on the entry layout.
			index += 32;
			
			// 7. The standard input bytes
			 standardInputNumberBytes[0] = aByteStream[index++];
			 standardInputNumberBytes[1] = aByteStream[index++];
			// Skipping MACRO_DEFAULT_BYTES_E puts the next entry 44 bytes after this one, matching
			// the layout written by generateMacroTableByteStream.
			index += MacroTableConfiguration.MACRO_DEFAULT_BYTES_E.length;		
			

			// Each parsed macro gets a new definition. Its table configuration receives the user
			// module bytes, and its standard input numbers come from the two standard input bytes.
			MacroDefinition macroDefinitionForParsedMacro = new MacroDefinition(aMacroTypeId); 
			MacroTableConfiguration macroTableConfigurationManager = 
							macroDefinitionForParsedMacro.getMacroSafeByteStreamManager();
			
			macroDefinitionForParsedMacro.setMacroTypeId(aMacroTypeId);
			
			macroTableConfigurationManager.setUserModulesByteStream(userModulesByteStream);
			macroDefinitionForParsedMacro
			.setStandardInputNumbers(macroTableConfigurationManager.parseStandardInputBytes(standardInputNumberBytes));
			
			// A repeated type id replaces the earlier definition. The TreeMap orders keys by
			// signed byte value, so ids 0x80 and above sort before 0.
			_mapOfMacroIdsAndDefinitionManagers
							.put(aMacroTypeId, macroDefinitionForParsedMacro);	
		}
	}

	/**
	 * Rebases the six directory offsets of config data that begins at startIndex inside a larger
	 * array by adding startIndex, changing the array in place. The first, second and fourth
	 * offsets are always shifted; the third, fifth and sixth only when they are not 0xFFFF. The
	 * third section's counted offset list and the macro entries' offsets are shifted as well, so
	 * every stored offset becomes an index in aByteStream.
	 */
	@Override
	public void setTableOffsetsForByteStream(byte[] aByteStream, int startIndex) {
	      // A pooled two-byte scratch buffer, released by clearing _isInUse at the end. Each
	      // writeShort result is copied out before the buffer is reused.
	      ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();

		// Skips the count byte so index points at the first offset.
		int index = startIndex + 1; //always skip the first byte
		int offsetA = 
					ByteStreamUtils.bytesToUnsignedShort(aByteStream[index], aByteStream[index+1]);
		index += 2;
		int offsetB = 
				ByteStreamUtils.bytesToUnsignedShort(aByteStream[index], aByteStream[index+1]);
		// configOffset keeps the shifted first offset, which is used below to find where the macro
		// table sat before the shift.
		offsetA = offsetA + startIndex;
		int configOffset = offsetA;
		ByteStreamUtils.writeShort(offsetA, freeBytes._bytes);
		// index has already moved to the second offset, so the first one is written back at index
		// - 2 and index - 1.
		aByteStream[index-2] = freeBytes._bytes[0];
		aByteStream[index-1] = freeBytes._bytes[1];
		offsetB += startIndex;
		ByteStreamUtils.writeShort(offsetB, freeBytes._bytes);
		aByteStream[index] = freeBytes._bytes[0];
		aByteStream[index+1] = freeBytes._bytes[1];

		// Third directory: its data starts with a counted list of offsets
		index += 2;
		int offsetLHSModuleIDs = 
				ByteStreamUtils.bytesToUnsignedShort(aByteStream[index], aByteStream[index+1]);
		if (offsetLHSModuleIDs != 0xFFFF) {
			offsetLHSModuleIDs += startIndex;
			ByteStreamUtils.writeShort(offsetLHSModuleIDs, freeBytes._bytes);
			aByteStream[index] = freeBytes._bytes[0];
			aByteStream[index+1] = freeBytes._bytes[1];
			// Get the number of listed offsets
			int lhsIOBlockIndex = offsetLHSModuleIDs;
			// The section starts with a one-byte count followed by that many two-byte offsets.
			// Example: count 2 at position p puts the offsets at p+1 and p+3.
			int lhsIOModuleCount = aByteStream[lhsIOBlockIndex];
			lhsIOBlockIndex++;
			int offsetForStartOfIDs = 0;
			while (lhsIOModuleCount > 0){
				offsetForStartOfIDs = 
						ByteStreamUtils.bytesToUnsignedShort(
								aByteStream[lhsIOBlockIndex], 
								aByteStream[lhsIOBlockIndex+1]);
				
				// Add the start index to the listed offset
				offsetForStartOfIDs += startIndex;
				
				ByteStreamUtils.writeShort(offsetForStartOfIDs, freeBytes._bytes);
				aByteStream[lhsIOBlockIndex] = freeBytes._bytes[0];
				aByteStream[lhsIOBlockIndex+1] = freeBytes._bytes[1];
				lhsIOBlockIndex+=2;
				lhsIOModuleCount--;
			}	
		}
		// Fourth directory
		index += 2;
		int offsetE = 
				ByteStreamUtils.bytesToUnsignedShort(aByteStream[index], aByteStream[index+1]);
		offsetE += startIndex;
		ByteStreamUtils.writeShort(offsetE, freeBytes._bytes);
		aByteStream[index] = freeBytes._bytes[0];
		aByteStream[index+1] = freeBytes._bytes[1];
		
		// Fifth directory, may be empty
		index += 2;
		int offsetF = 
				ByteStreamUtils.bytesToUnsignedShort(aByteStream[index], aByteStream[index+1]);
		if (offsetF != 0xFFFF) {
			offsetF += startIndex;
			ByteStreamUtils.writeShort(offsetF, freeBytes._bytes);
			aByteStream[index] = freeBytes._bytes[0];
			aByteStream[index+1] = freeBytes._bytes[1];
		}
		
		//Macro Table offset
		index += 2;
		int OffsetMacroTable = 
				ByteStreamUtils.bytesToUnsignedShort(
						aByteStream[index], 
						aByteStream[index+1]);	
		if (OffsetMacroTable != 0xFFFF) {
			OffsetMacroTable += startIndex;
			ByteStreamUtils.writeShort(OffsetMacroTable, freeBytes._bytes);
			aByteStream[index] = freeBytes._bytes[0];
			aByteStream[index+1] = freeBytes._bytes[1];
			// At start index is the total number of bytes. 
			// Start index + 4 bytes is the total number of macros. 
			int startIndexForTotalNumberOfBytesInMacroTable = OffsetMacroTable;
			// Skips the two-byte total size and MACRO_DEFAULT_BYTES_C, which assumes C is two
			// bytes long.
			int indexForNumberOfMacros = startIndexForTotalNumberOfBytesInMacroTable + 4;
			int numberOfMacros = 
					ByteStreamUtils.bytesToUnsignedShort(
							aByteStream[indexForNumberOfMacros], 
							aByteStream[indexForNumberOfMacros+1]);		
			
			// The total size covers the header, directory and all user module data, so the whole
			// table is copied.
			int totalNumberOfMacroBytes = 						
					ByteStreamUtils.bytesToUnsignedShort(
							aByteStream[startIndexForTotalNumberOfBytesInMacroTable], 
							aByteStream[startIndexForTotalNumberOfBytesInMacroTable+1]);
			byte[] macroBS = new byte[totalNumberOfMacroBytes];			
			macroBS = 
					ByteStreamUtils.copySubsetByteStream2(
										aByteStream, 
										macroBS, 
										startIndexForTotalNumberOfBytesInMacroTable);
			// Position of the macro table within the configuration data
			int oldIndex = 
					1 + this.getNumberOfOffsets() * 2
					+ (startIndexForTotalNumberOfBytesInMacroTable - configOffset);
			// oldIndex is where the table sat when the data began at index 0: 13 plus its distance
			// from the first section. The increment therefore equals the shift applied above.
			// Example: startIndex 100, first offset 113 and macro offset 400 give oldIndex 300 and
			// increment 100, so an entry offset of 394 becomes 494.
			macroBS = 
					updateOffsetsInMacroTableBS(
							macroBS, 
							startIndexForTotalNumberOfBytesInMacroTable - oldIndex, 
							numberOfMacros); 

			// Copies the shifted table back over its original bytes. updateOffsetsInMacroTableBS
			// returns the array it was given, so the length is unchanged.
			int indexForDest = startIndexForTotalNumberOfBytesInMacroTable;
			int indexInMacroBS = 0;
			while(indexForDest < startIndexForTotalNumberOfBytesInMacroTable + macroBS.length) {
				aByteStream[indexForDest++] = macroBS[indexInMacroBS++];
			}		
		} 

		// Releases the pooled buffer; this step is reached only when nothing above throws.
		freeBytes._isInUse = false;

	}

	/**
	 * The mB1 base module family always passes. Otherwise the table is regenerated, which also
	 * replaces the cached one, and checked against the block manager's macro definitions: the
	 * count, each entry's user module bytes, element id list length, diagnostic pairs and standard
	 * input bits. The first mismatch sets a message on the table manager, logs and prints it, then
	 * returns false. With assertions enabled, assert(false) throws an AssertionError before the
	 * return.
	 */
	@Override
	public boolean verifyMacroSafeDataConsistency() { 
		ProgramTableManager tableManager = 
				getHardwareModuleManager().getTableManager();
		if (tableManager.is_mB1BaseModuleFamily()) {
			return true;
		}
		
		byte[] aCompleteMacroBS = this.generateMacroTableByteStream();  
		
		
		String msgPassFail = new String("[BaseModuleConfigurationDataManager_v8_0_0 : verifyMacroSafeDataConsistency] ");
		// The count sits after the two size bytes and MACRO_DEFAULT_BYTES_C. This variable is
		// reset and reused as the entry counter below.
		int indexForMacroDefinitionCount = 4;

		// An empty macro byte stream lists no macro definitions.
		int nbOfMacrosFromParsingTheMacroBS = aCompleteMacroBS.length == 0
				? 0
				: ByteStreamUtils.bytesToUnsignedShort(aCompleteMacroBS[indexForMacroDefinitionCount++], 
									aCompleteMacroBS[indexForMacroDefinitionCount++]);
		SortedMap<Byte, MacroDefinition> mapOfMacroIdsAndDefinitions = 
				tableManager
				.getBlockManager()
				.getMapOfMacroIdsAndDefinitions();
		
		// A null map passes only if the table lists no macros. An empty map skips every check, as
		// the generated table is then empty.
		if (mapOfMacroIdsAndDefinitions != null) {
			
			int nbOfMacroDefinitionsPresentInMacroBS = mapOfMacroIdsAndDefinitions.size();
			if (nbOfMacroDefinitionsPresentInMacroBS > 0) {
				// Only compare the nbOfMacros from parsing the Macro BS 
				// if the number of macros is greater than 0. 
				// If it is equal to 0, then the Macro BS will be empty.
				
				if (nbOfMacrosFromParsingTheMacroBS != nbOfMacroDefinitionsPresentInMacroBS) {
					String msg = msgPassFail + 

							"Config data lists : " 
							+ nbOfMacrosFromParsingTheMacroBS 

							+ " macro definitions present "
							+ "but block manager returns " 
							+ nbOfMacroDefinitionsPresentInMacroBS 

							+ " macros definitions used in this project.";
					tableManager.setMessage(msg);
					BaseModuleConfigDataManager.LOGGER.error(
		                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
					System.out.println("Failure 1: " + msg);
					assert(false);
					return false;
				}
			
				// Compare each macro definition with its entry in the Macro byte stream:
				// the user modules, the element ids, the diagnostic allocation 
				// and the standard input bytes.
				
				int indexForMacroDefinition = 0;
					
				int indexForElementID = 0;
				int nbOfBlocksInMacro = 0;
				List<Byte> standardInputConnectorIds = new ArrayList<Byte>();
				
				byte[] macroSafeDataBytes = null;
				ByteArrayOutputStream tableBSofMacroBlocks = new ByteArrayOutputStream();
				int offsetForUserModuleStart = 0;
				int offsetForElementID = 0;
				byte b = 0;
				byte diagnosticBitIndexVal = 0;
				int offsetForDiagnosticValue = 0;
				
				List<MacroInputConnectorBlock> macroInputConnectorBlocks = null;
				List<GenericBlock> macroDiagnosticBitBlocks = null;
				indexForMacroDefinitionCount = 0;
				// Entries were written in this same map order, so the k-th definition is compared
				// with the entry at 6 + 44k.
				for (MacroDefinition aMacroDefinition : mapOfMacroIdsAndDefinitions.values()) {
					nbOfBlocksInMacro = 0;
	
					tableBSofMacroBlocks.reset();
					
					List<TableBlock2> realBlocksWithinMacro = 
							aMacroDefinition.getRealBlocksWithinMacro();
					macroInputConnectorBlocks = 
							aMacroDefinition.getMacroInputConnectorBlocks();
					macroDiagnosticBitBlocks = 
							aMacroDefinition.getMacroDiagnosticBitBlocks();
					
					// The expected user module bytes are the table byte streams of the macro's
					// real blocks joined in list order. Blocks with status are counted for the
					// element id check.
					for (TableBlock2 block : realBlocksWithinMacro) {
						byte[] tableByteStream = block.getTableByteStream();
						tableBSofMacroBlocks.write(
								tableByteStream, 
								0, 
								tableByteStream.length);
						if (block.isModuleWithStatus()) {
							nbOfBlocksInMacro++;
						}
					}
	
					indexForMacroDefinition = 
							6 //The six header bytes 
							+ 44
							* indexForMacroDefinitionCount++;
					
					
					// Entry bytes 2–3 hold the user module offset and 4–5 its length. Both are
					// relative to the table start, because the freshly generated table has not
					// been shifted.
					offsetForUserModuleStart = 
							ByteStreamUtils.bytesToUnsignedShort(
								aCompleteMacroBS[indexForMacroDefinition+2], 
								aCompleteMacroBS[indexForMacroDefinition+3]);

					int lengthOfUserModules = 
							ByteStreamUtils.bytesToUnsignedShort(
								aCompleteMacroBS[indexForMacroDefinition+4], 
								aCompleteMacroBS[indexForMacroDefinition+5]);
					macroSafeDataBytes = new byte[lengthOfUserModules];
					
					ByteStreamUtils.copySubsetByteStream2(
							aCompleteMacroBS, 
							macroSafeDataBytes, 
							offsetForUserModuleStart);
					
					// A difference in either content or length fails.
					if (! ByteStreamUtils.bytesEqual(macroSafeDataBytes, tableBSofMacroBlocks.toByteArray())) {
						String msg = msgPassFail + 

								" The table bytestream for the blocks in "
								+ "macro definition, with id : " 
								+ aMacroDefinition.getMacroTypeId()

								+ " does not correspond to the user modules bytestream "
								+ "(at index "
								+ offsetForUserModuleStart 
								+ " )in the base module configuration data for "
								+ "this macro definition. ";
						tableManager.setMessage(msg);
						BaseModuleConfigDataManager.LOGGER.error(
			                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
						System.out.println("Failure 2: " + msg);
						assert(false);
						return false;						
					}
									
					// The elementID part of macro config of base module
					
					offsetForElementID = 
						ByteStreamUtils.bytesToUnsignedShort(
								aCompleteMacroBS[indexForMacroDefinition+6], 
								aCompleteMacroBS[indexForMacroDefinition+7]); 
	
					if (offsetForElementID == 0xFFFF) {
						String msg = msgPassFail + 

								" Macro Definition, with id : " 
								+ aMacroDefinition.getMacroTypeId()
								
								+ " has an empty offset for elementId. " 
								+ "The element Id offset should always point to the element Id list, "
								+ "even if this list is empty.";
							tableManager.setMessage(msg);
							BaseModuleConfigDataManager.LOGGER.error(
				                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
							System.out.println("Failure 3: " + msg);
							assert(false);
							return false;
					}
					
					indexForElementID = 0;

					// The element id list ends with 0xFF 0xFF
					if (nbOfBlocksInMacro != 0) {

						// Scans one byte at a time until a 0xFF 0xFF pair, so the check expects
						// one byte per status block before the terminator. Example: three status
						// blocks need a b c 0xFF 0xFF, which stops the scan at 3.
						while (aCompleteMacroBS[offsetForElementID + indexForElementID] != (byte) 0xFF
								|| aCompleteMacroBS[offsetForElementID+ 1 + indexForElementID] != (byte) 0xFF) {
							indexForElementID++;
						}
						if (indexForElementID != nbOfBlocksInMacro) {
							String msg = msgPassFail + 

									" Macro definition, with id : " 
									+ aMacroDefinition.getMacroTypeId()
									+ " has " 
									+ nbOfBlocksInMacro 
									+ " block(s) with status. "
									+ "This means the element id list should also be this size "
									+ "but it's size is instead "
									+ indexForElementID;
							tableManager.setMessage(msg);
							BaseModuleConfigDataManager.LOGGER.error(
				                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
							System.out.println("Failure 5: " + msg);
							assert(false);
							return false;
						}				
					} else {
						// If none of the blocks in a macro definition have status, 
						// then the element Id list must be empty.
						if (aCompleteMacroBS[offsetForElementID] != (byte) 0xFF
								|| aCompleteMacroBS[offsetForElementID+ 1] != (byte) 0xFF) {
							String msg = msgPassFail + 

									" Macro Definition, with id : " 
									+ aMacroDefinition.getMacroTypeId()

									+ " does not contain any block with status. "
									
									+ "The offset is " 
									+ offsetForElementID
									+ " and the bytestream "
									+ "should be empty but it's not.";
							tableManager.setMessage(msg);
							BaseModuleConfigDataManager.LOGGER.error(
				                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
							System.out.println("Failure 4: " + msg);
							assert(false);
							return false;
						} 						
					}

					
					offsetForDiagnosticValue = 0;
					
					// Check if the diagnostic allocation of the bits are correctly represented
					// Iterate through the diagnostic bit blocks in this macro definition
					// and check for the corresponding byte pairs in the macro BS
					if (macroDiagnosticBitBlocks != null) {
						if (macroDiagnosticBitBlocks.size() > 0) {
							for (GenericBlock diagnosticBitBlock : macroDiagnosticBitBlocks) {
								
								List<Byte> diagnosticBitsList = 
									diagnosticBitBlock.getDiagnosticBitsList();
								
								int sizeOfDiagnosticBitsList = diagnosticBitsList.size();
							
								// Every diagnosticBit corresponds to a byte input of the same 
								// diag Block. 
								// for every diagnosticBit, the number of bytes to be checked  
								// is 2
	
								for (byte i = 0; i < sizeOfDiagnosticBitsList; i++) {
									// Only bits whose byte input has a nonzero second byte are
									// checked. The pair at entry byte 8 + 2 × bit index must be
									// 0xD0 followed by that byte. Example: bit index 3 with byte
									// 0x21 is checked at entry bytes 14 and 15; the 32 bytes allow
									// bit indexes 0 to 15.
									diagnosticBitIndexVal = diagnosticBitsList.get(i);
									b = diagnosticBitBlock.getByteInput(i)[1];
									if (b != (byte) 0) {
										offsetForDiagnosticValue = 
												indexForMacroDefinition 
												+ 8
												+ (diagnosticBitIndexVal *2); 
										if (aCompleteMacroBS[offsetForDiagnosticValue] != (byte)0xD0
												|| aCompleteMacroBS[offsetForDiagnosticValue+1] != b) {
											
											String msg = msgPassFail + 

													" Macro definition, with id : " 
													+ aMacroDefinition.getMacroTypeId()
													+ ". Diagnostic allocation at index " 
													+ offsetForDiagnosticValue 
													+ ", " 
													+ (offsetForDiagnosticValue + 1) 
													+ " should be " 
													+ (byte)0xD0 
													+ " "
													+ "as getByteInput for index "
													+ i
													+ " is " 
													+ diagnosticBitBlock.getByteInput(i)[0]
													+ ", " 
													+ diagnosticBitBlock.getByteInput(i)[1];
											tableManager.setMessage(msg);											
											BaseModuleConfigDataManager.LOGGER.error(
								                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
											System.out.println("Failure 6: " + msg);
											assert(false);
											return false;
										}
									}
								}						
							}
						}
					}
					
					
					byte[] macroStandardInputBytes = null;
					byte standardInputIndex = 0;
					 
					// Entry bytes 40 and 41 hold bits 0–7 in the second byte and bits 8–11 in the
					// first.
					macroStandardInputBytes = 
							new byte[]{aCompleteMacroBS[indexForMacroDefinition+40], 
								aCompleteMacroBS[indexForMacroDefinition+40 +1]};
					
					standardInputConnectorIds.clear();
					for (MacroInputConnectorBlock macroInputConnectorBlock : macroInputConnectorBlocks) {
						if (macroInputConnectorBlock.isStandardBlock()) {
							// The IO string without its first character is parsed as the index,
							// and a non-number makes the Byte constructor throw
							// NumberFormatException. Example: index 10 is checked as bit 2 of the
							// first byte.
							byte stdIo_index = 
									new Byte(macroInputConnectorBlock
												.getIOString()
												.substring(1))
												.byteValue();

							standardInputConnectorIds.add(stdIo_index);
							boolean bResult = false;
							if (stdIo_index < 8) {
								bResult = ByteStreamUtils.isBitSet(
												macroStandardInputBytes[1], 
												stdIo_index);
							} else {
								bResult = ByteStreamUtils.isBitSet(
												macroStandardInputBytes[0], 
												(byte) (stdIo_index - 8));
							}
							if (!bResult) {
								String msg = msgPassFail + 

										" Macro definition, with id : " 
										+ aMacroDefinition.getMacroTypeId()
										+ "has macro input connector set as standard input for io: " 
										+ macroInputConnectorBlock.getIOString()
										+ ". But the standard input bytes beginning at offset " 
										+ (indexForMacroDefinition 
										+ 40) 
										+ " does not have this bit (index " 
										+ stdIo_index    
										+ " ) set. "
										+ "The standard input bytes are " 
										+ macroStandardInputBytes[0] 
										+ ", " 
										+ macroStandardInputBytes[1];
								tableManager.setMessage(msg);
								BaseModuleConfigDataManager.LOGGER.error(
					                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
								System.out.println("Failure 7: " + msg);
								assert(false);
								return false;								
							}
						}
					} // end of for macro input connector block loop
					
					// Checking the correspondence between standard configured bytes 
					// and the macro input connector blocks.
					for (standardInputIndex = 0; standardInputIndex < 12; standardInputIndex++) {
						// This is the reverse check: every bit set among indexes 0–11 must belong
						// to a standard input connector collected above. contains works because
						// the byte index is boxed to a Byte for the comparison.
						boolean bRet = false;
						if (standardInputIndex < 8) {
							bRet = 
									ByteStreamUtils.isBitSet(macroStandardInputBytes[1], 
										standardInputIndex);
						} else {
							bRet = 
									ByteStreamUtils.isBitSet(macroStandardInputBytes[0], 
										(byte) (standardInputIndex-8));
								
						}
						if (bRet) {
							if (!standardInputConnectorIds.contains(standardInputIndex)) {
								String msg = msgPassFail + 

										" Macro definition, with id : " 
										+ aMacroDefinition.getMacroTypeId()
										+ " has bit " 
										+ standardInputIndex 
										+ " in the standard input bytes set. The standard input bytes are " 
										+ macroStandardInputBytes[0] 
										+ ", " 
										+ macroStandardInputBytes[1]
										+ ". But there is no corresponding macro input connector block for this io. ";
								tableManager.setMessage(msg);
								BaseModuleConfigDataManager.LOGGER.error(
				                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
								System.out.println("Failure 8: " + msg);
								assert(false);
								return false;									
							}						
						} 
					}
				}
			}
		} else {
			if (nbOfMacrosFromParsingTheMacroBS != 0) {
				String msg = msgPassFail + 

						"Config data lists : " 
						+ nbOfMacrosFromParsingTheMacroBS 

						+ " macros definitions present but no macro definitions "
						+ "returned from block manager.";
				tableManager.setMessage(msg);
				BaseModuleConfigDataManager.LOGGER.error(
	                    MarkerFactory.getMarker("PILZ_FATAL"), msg);
				System.out.println("Failure 9: " + msg);
				assert(false);
				return false;				
			}	
		}
		

		// Reached when every check passed, or when neither side has any macros.
		return true;
	}

	@Override
	public int getMaxNumberBytesForConfig() {
		// 2048 + 1000 gives 3048 bytes.
		return BaseModuleConfigDataManager.MAX_BYTE_STREAM_SIZE + 1000;
	}

	/**
	 * Shifts each macro entry's two offsets by diagStartOfHighestDstPage in a base config stream
	 * that begins at index 0, changing and returning the same array. The macro slot at bytes 11
	 * and 12 is used directly as an index, so stored offsets must already be positions in this
	 * array. Nothing changes when that slot holds 0xFFFF.
	 */
	@Override
	public byte[]  updateOffsetsInMacroOfBaseConfig(byte[] baseMacroBytes, int diagStartOfHighestDstPage) {
		byte[] byteStream = baseMacroBytes;
		int startIndexForMacroContentInBaseModuleData = 
				ByteStreamUtils.bytesToUnsignedShort(
						byteStream[BaseModuleConfigDataManager.INDEX_FOR_MACRO_TABLE_BYTE0], 
						byteStream[BaseModuleConfigDataManager.INDEX_FOR_MACRO_TABLE_BYTE1]);	
		if (startIndexForMacroContentInBaseModuleData != 0xFFFF) {

			// The table length comes from its two-byte total size field, and the macro count from
			// header bytes 4 and 5.
			int totalInstanceBytes = ByteStreamUtils.bytesToUnsignedShort(
					byteStream[startIndexForMacroContentInBaseModuleData], 
					byteStream[startIndexForMacroContentInBaseModuleData+1]);
			int indexOfMacroInstanceCount = startIndexForMacroContentInBaseModuleData + 4;
			int totalNumberOfMacros = ByteStreamUtils.bytesToUnsignedShort(
					byteStream[indexOfMacroInstanceCount], 
					byteStream[indexOfMacroInstanceCount+1]);

			// Step 1: copy the macro table
			byte[] instanceBytes = new byte[totalInstanceBytes];
			instanceBytes = ByteStreamUtils.copySubsetByteStream2(
					byteStream, 
					instanceBytes, 
					startIndexForMacroContentInBaseModuleData);
			//Step 2: shift its offsets
			byte[] newInstanceBytes = 
					updateOffsetsInMacroTableBS(
							instanceBytes, 
							diagStartOfHighestDstPage, 
							totalNumberOfMacros);
			//Step 3: write it back
			int indexForDest = startIndexForMacroContentInBaseModuleData;
			// Writes the shifted table back over the same bytes.
			int index = 0;
			while(indexForDest < startIndexForMacroContentInBaseModuleData 
					+ newInstanceBytes.length) {
				byteStream[indexForDest++] = newInstanceBytes[index++];
			}
		} 	
		return byteStream;
	}
	
	/**
	 * Slot of the macro offset inside the 12-byte offset array: the sixth offset starts at (6 - 1)
	 * × 2 = 10. Once the count byte is added, this lands at stream index 11.
	 */
	protected int getClosedMacrosBSDirectoryIndex() {
		return 10;
	}
	/**
	 * Stores startOffset in the macro slot; getConfigurationByteStream passes -1 here for an empty
	 * table.
	 */
	protected void setMacrosBSOffset(byte[] byteStream, int startOffset) {
		setBaseConfigBSOffsetValue(byteStream, startOffset, getClosedMacrosBSDirectoryIndex());
	}
}
