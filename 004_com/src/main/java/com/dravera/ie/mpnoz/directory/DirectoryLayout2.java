/*
 * Works out where each table of a project byte stream starts and records those start offsets in a
 * directory byte stream and in a fixed-size tool directory. getDirectoryByteStream asks the table
 * manager and its sub-managers for the bytes of every table. It keeps only their lengths, in a
 * fixed index order, and passes them to generateDirectoryByteStream. That method walks the tables
 * in file order, adds each length to a running offset and records each start through inherited
 * setters; 0 marks an empty table, and 65535 marks an empty module configuration. Beyond its
 * parent, this layout adds the user defined units table at index 77, moves end of file to index
 * 78, and writes the units offset into the tool directory just below the end-of-file position.
 */
package com.dravera.ie.mpnoz.directory;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyEquipId;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.FieldbusDummyLocDesc;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.IntegratedLinkEquipIdSubTable;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.SecDummyModuleSubTable;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

/**
 * Directory table layout which computes the byte stream offsets of all tables,
 * including the user defined units table.
 */
public class DirectoryLayout2 extends DirectoryTableV950
{
	/**
	 * Size of the tool directory
	 */
	public final static int TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_6_0 = 128;

	/**
	 * End of file byte stream offset
	 */
	public final static int END_OF_FILE_INDEX_V9_6_0 = 126;
	
	/**
	 * Unique object identifier.
	 */
	private static final long	serialVersionUID	= -7427936495068227722L;
	
	/**
	 * Constructor
	 * @param tableManager program table manager
	 */
	public DirectoryLayout2(final ProgramTableManager tableManager)
	{
		// Only delegates to the superclass. This layout keeps no state of its own beyond the
		// constants and the overridden index and offset methods below.
		super(tableManager);
	}

	/**
	 * Constructor
	 * @param tableManager program table manager
	 * @param byteStream directory layout bytestream
	 */
	public DirectoryLayout2(final ProgramTableManager tableManager, final byte[] byteStream)
	{
		// The existing directory bytes are handed straight to the superclass. Nothing in this
		// class reads them, so any parsing of an earlier directory happens there.
		super(tableManager, byteStream);
	}	
	
	
	/** {@inheritDoc} */
	@Override
	public byte[][] generateDirectoryByteStream(final int[] byteArrayLengths)
	{
		// /////////////////////////////////////////////////////////////////////////
		// clear all the bytestreams
		// /////////////////////////////////////////////////////////////////////////
		clearDirectoryByteStream();
		// /////////////////////////////////////////////////////////////////////////
		// directory
		// /////////////////////////////////////////////////////////////////////////
		int currentOffset = getDirectoryByteStreamSize();
		// /////////////////////////////////////////////////////////////////////////
		// header
		// /////////////////////////////////////////////////////////////////////////
		// Header Byte Stream
		int sequentialNumber = getHeaderByteStreamIndex();
		// clearDirectoryByteStream has already run, so no offset from an earlier call can survive
		// into this one. currentOffset was seeded with the directory size, so the first table
		// begins right after the directory itself. The header offset is the only one set with no
		// zero-length check, so it is recorded even if the header is empty.
		setHeaderByteStreamOffset(currentOffset);
		// Each table's start is the previous start plus the previous length. For example, with a
		// directory size of 200 and a header of 40 bytes, the header sits at 200 and the next
		// table starts at 240.
		currentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Program Table Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getTableByteStreamIndex();
		// From here on, an empty table is marked by offset 0 instead of a real position, and
		// adding its zero length leaves the running offset unchanged. With the numbers above, an
		// empty program table gets 0 and the hardware table still starts at 240.
		setTableByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Hardware Module Manager Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getHardwareByteStreamIndex();
		// The hardware table follows the program table. Continuing the example, a 100-byte
		// hardware stream at 240 moves currentOffset to 340 for the clock table.
		setHardwareByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Clock Byte Stream.
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getClockByteStreamIndex();
		// The clock table is the last stream placed before the module configuration blocks. Its
		// end, held in currentOffset, is where the first configuration block will go.
		setClockByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Hardware Module configurations.
		// Diagnostic module, base module and Exp1-Exp8 modules
		// /////////////////////////////////////////////////////////////////////////
		int hardConfCurrentOffset = currentOffset + byteArrayLengths[ getDiagnosticModuleConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getBaseModuleConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp1ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp2ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp3ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp4ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp5ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp6ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp7ConfigurationDataIndex() ] +
	                                                byteArrayLengths[ getExp8ConfigurationDataIndex() ];
		
		// /////////////////////////////////////////////////////////////////////////
		// CRC Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getCRCByteStreamIndex();
		// hardConfCurrentOffset was computed in advance as currentOffset plus the lengths of all
		// ten configuration blocks, so CRC and every later table land after those blocks even
		// though the blocks' own offsets are assigned further down. Example: currentOffset 400
		// with configuration lengths 0, 20, 10 and then seven zeros gives 430, so a non-empty CRC
		// stream starts at 430.
		setCRCByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		// From here on, the two running offsets advance separately. currentOffset still walks the
		// configuration blocks, while hardConfCurrentOffset walks CRC and everything after it.
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		
		// /////////////////////////////////////////////////////////////////////////
		// Finally, the 8 Exp Modules + the Base Module Configuration offsets.
		// A configuration without bytes gets the offset '65535' in the dir table bytestream.
		// /////////////////////////////////////////////////////////////////////////
		// Use fixed value for offset, no bytes sent.
		sequentialNumber = getDiagnosticModuleConfigurationDataIndex();
		// Configuration blocks use 65535 rather than 0 to mark an empty block. With the example,
		// an empty diagnostic module configuration is recorded as 65535 and currentOffset stays at
		// 400.
		setDiagnosticModuleConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		// The configuration blocks continue from the end of the clock table, not from the CRC
		// position, which is why the CRC start above had to skip their total length.
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getBaseModuleConfigurationDataIndex();
		// Example continued: a 20-byte base module configuration starts at 400 and moves
		// currentOffset to 420.
		setBaseModuleConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp1ConfigurationDataIndex();
		// In the example, a 10-byte Exp1 configuration starts at 420 and moves currentOffset to
		// 430. That equals the precomputed CRC start, so the blocks and CRC meet with no gap or
		// overlap.
		setExp1ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp2ConfigurationDataIndex();
		// Exp2 through Exp8 follow the same pattern. Each gets 65535 when its length is zero,
		// otherwise the current running position.
		setExp2ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp3ConfigurationDataIndex();
		setExp3ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp4ConfigurationDataIndex();
		setExp4ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp5ConfigurationDataIndex();
		setExp5ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp6ConfigurationDataIndex();
		setExp6ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp7ConfigurationDataIndex();
		setExp7ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);
		currentOffset += byteArrayLengths[sequentialNumber];
		// use fixed value for offset, no bytes sent
		sequentialNumber = getExp8ConfigurationDataIndex();
		// Exp8 is the last configuration block. Its offset is still taken from currentOffset, so
		// these ten blocks stay packed together in index order.
		setExp8ConfigurationDataOffset(byteArrayLengths[sequentialNumber] == 0 ? 65535 : currentOffset);		
		// After this step currentOffset equals the CRC start computed earlier, because both were
		// derived from the same ten lengths. currentOffset is not read again in this method.
		currentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Tool Byte Stream.
		// /////////////////////////////////////////////////////////////////////////
		setToolByteStreamOffset(toolDirectoryByteStream.length == 0 ? 0 : hardConfCurrentOffset);
		// The tool directory's size comes from the toolDirectoryByteStream field, not from
		// byteArrayLengths, so it has no index in the length array. It sits between CRC and the
		// position table, and every later offset shifts by its length.
		hardConfCurrentOffset += toolDirectoryByteStream.length;
		// /////////////////////////////////////////////////////////////////////////
		// Position Byte Stream.
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getPositionByteStreamIndex();
		// The position table is the first table placed after the tool directory. Like every table
		// from here to end of file, it gets 0 when empty and otherwise the current value of
		// hardConfCurrentOffset.
		setPositionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Workspace Size Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getWorkspaceByteStreamIndex();
		// The order of these blocks fixes the byte order of the tables in the file. Moving or
		// removing one block changes the offset of every table after it.
		setWorkspaceSizeByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];	
		// /////////////////////////////////////////////////////////////////////////
		// Password Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getPasswordByteStreamIndex();
		// The password table's offset depends only on the total length of the tables before it.
		// For example, if the position and workspace tables are both empty, it starts right where
		// the position table would have started.
		setPasswordByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Symbolic Info Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getSymbolicByteStreamIndex();
		// Each get...Index call names the slot of byteArrayLengths used for this table. The array
		// built in getDirectoryByteStream must list its lengths in that same slot order, or a
		// table would be given another table's length.
		setSymbolicInfoByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// IO UserText Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getIOUserTextByteStreamIndex();
		setIOUserTextByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Profibus IO texts
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getProfibusIOTextByteStreamIndex();
		// The fieldbus IO text table follows the IO user text table, using the same
		// zero-means-absent rule.
		setProfibusIOTextByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Cascading IO Texts
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getCascadingIOTextByteStreamIndex();
		setCascadingIOTextByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Motion Control IO tables
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getMotionControlByteStreamIndex();
		// The motion control IO table is placed after the cascading IO texts. Its start is the sum
		// of all non-empty lengths placed since the tool directory, plus the tool directory's own
		// start.
		setMotionControlByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Cell User Text Byte Stream
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getCellUserTextByteStreamIndex();
		setCellUserTextByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Label Byte Stream.
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getLabelByteStreamIndex();
		setLabelByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Comment Byte Stream.
		// /////////////////////////////////////////////////////////////////////////		
		sequentialNumber = getCommentByteStreamIndex();
		// The comment table follows the label table. Offsets are plain int sums of the preceding
		// lengths, so a large table moves everything after it by exactly its length.
		setCommentByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Page Comment Byte Stream.
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getPageCommentByteStreamIndex();
		setPageCommentByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Program Data Byte Stream.
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getProjectDataByteStreamIndex();
		// The project data table comes after the page comments and before the motion control
		// formula table in file order.
		setProjectDataByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Motion control formula table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getMotionControlFormulaDataByteStreamIndex();
		setMotionControlFormulaDataByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// HARDWARE VERSION TABLE
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getHarwareVersionByteStreamIndex();
		setHardwareVersionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// FILE FORMAT
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getFileFormatByteStreamIndex();
		// The file format table is placed after the hardware version table, following the same
		// running-offset rule.
		setFileFormatByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// PAGE
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getPageByteStreamIndex();
		setPageByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber]; 
		// /////////////////////////////////////////////////////////////////////////
		// Standard Input
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getStandardInputByteStreamIndex();
		setStandardInputByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Camshaft Formula Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getMotionControlCamshaftFormulaByteStreamIndex();
		setMotionControlCamshaftFormulaByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Date Last Saved Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getDateLastSavedByteStreamIndex();
		// The date-last-saved table follows the camshaft formula table. An empty one adds nothing
		// to the running offset, so the RLo table would start at the same position instead.
		setDateLastSavedByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];		
		// /////////////////////////////////////////////////////////////////////////
		// RLo Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getRLoByteStreamIndex();
		setRLoByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// RLO User Text Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getRLoUserTextByteStreamIndex();
		setRLoUserTextByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		
		// /////////////////////////////////////////////////////////////////////////
		// First saved version build table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getVersionAndBuildByteStreamIndex();
		// The first-saved version and build table and the last-saved one further below are
		// separate tables, each with its own slot and offset.
		setVersionAndBuildByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Read Protection table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getReadProtectionByteStreamIndex();
		setReadProtectionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// User defined blocks table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getUserDefinedBlocksByteStreamIndex();
		setUserDefinedBlocksByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Last saved version build table
		// /////////////////////////////////////////////////////////////////////////
		
		sequentialNumber = getLastSavedBuildNumberIndex();
		setLastSavedBuildNumberByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// User Defined Block Name table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getUserDefinedBlockNameByteStreamIndex();
		setUserDefinedBlockNameByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Choice Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getChoiceTableByteStreamIndex();
		setChoiceTableByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Diagnostic Point Block Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getDiagnosticPointBlockTableByteStreamIndex();
		// The four diagnostic point tables (block table, word text, point data and block position)
		// are laid out back to back in this order.
		setDiagnosticPointBlockTableByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Diagnostic Word Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getDiagnosticWordByteStreamIndex();
		setDiagnosticWordTextByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Diagnostic Point Data Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getDiagnosticPointDataByteStreamIndex();
		setDiagnosticPointDataByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Diagnostic Point Block Position Table
		// ///////////////////////////////////////////////////////////////////
		sequentialNumber = getDiagnosticPointBlockPositionByteStreamIndex();
		setDiagnosticPointBlockPositionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Scope Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getScopeByteStreamIndex();
		// The scope, responsibility and priority tables follow the diagnostic tables.
		// getDirectoryByteStream builds their lengths from the global streams of the three parser
		// factories.
		setScopeByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Responsibility Table
		// ///////////////////////////////////////////////////////////////////
		sequentialNumber = getResponsibilityByteStreamIndex();
		setResponsibilityByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Priority Table
		// ////////////////////////////////////////////////////////////////
		sequentialNumber = getPriorityByteStreamIndex();
		setPriorityByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Block Instance Table
		// /////////////////////////////////////////////////////////////////////////
		sequentialNumber = getBlockInstanceByteStreamIndex();
		// The block instance table comes before the hardware module location description table.
		setBlockInstanceByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];		
		// /////////////////////////////////////////////////////////////////////////
		// Hardware Modules Location Description Table
		// ///////////////////////////////////////////////////////////////////
		sequentialNumber = getHardwareModuleLocationDescriptionByteStreamIndex();
		setHardwareModuleLocationDescriptionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Language Table
		// ////////////////////////////////////////////////////////////////
		sequentialNumber = getLanguageByteStreamIndex();
		setLanguageByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// Speed Monitor Location Description Table.
		// ///////////////////////////////////////////////////////////////////
		sequentialNumber = getSpeedMonitorLocationDescriptionByteStreamIndex();
		setSpeedMonitorLocationDescriptionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// /////////////////////////////////////////////////////////////////////////
		// PVIS Table
		// ////////////////////////////////////////////////////////////////
		sequentialNumber = getPVISByteStreamIndex();
		// The PVIS table and the analog limit value table get their slots from
		// getPVISByteStreamIndex and getAnalogLimitValueMonitoringByteStreamIndex. Which lengths
		// those slots hold depends on the indices those getters return.
		setPVISByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
		// Analog Value Monitoring Limit values
		// ///////////////////////////////////////////////////////////////////
		sequentialNumber = getAnalogLimitValueMonitoringByteStreamIndex();
		setAnalogLimitValueMonitoringByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
	    // ///////////////////////////////////////////////////////////////////
	    // Analog Output Signals Comments
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getAnalogOutputSignalsCommentsByteStreamIndex();
		// The analog output signal comments and analog range monitoring comments follow the analog
		// limit values, using the same zero-means-absent rule.
		setAnalogOutputSignalsCommentsByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Analog Range Monitoring Comments
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getAnalogRangeMonitoringCommentsByteStreamIndex();
		setAnalogRangeMonitoringCommentsByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Equipment Ids for Peripheral Modules
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getEquipmentIdsForPeripheralModulesByteStreamIndex();
		// The peripheral module equipment ids and location descriptions are placed consecutively,
		// then the power supply configuration.
		setEquipmentIdsForPeripheralModulesByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Location Descriptions for Peripheral Modules
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getLocationDescriptionsForPeripheralModulesByteStreamIndex();
		setLocationDescriptionsForPeripheralModulesByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Power Supply Configuration
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getPowerSupplyByteStreamIndex();
		setPowerSupplyByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Extended Virtual IOs
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getExtendedVirtualIOsByteStreamIndex();
		// The extended virtual IO table follows the power supply configuration. Its length comes
		// from the hardware manager's non-safe fieldbus IO stream.
		setExtendedVirtualIOsByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // User Messages
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getUserMessagesByteStreamIndex();
		setUserMessagesByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Integrated Link Equip ID
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getIntegeratedLinkEquipmentIdByteStreamIndex();
		// The integrated link equipment id table and the integrated link location description
		// after it are two separate slots, each placed only when its length is non-zero.
		setintegratedLinkEquipIdByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Integrated Link Loc. Description
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getintegratedLinkLocationDescByteStreamIndex();
		setIntegeratedLinkLocDescByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Macro Connector Block
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getMacroConnectorBlockByteStreamIndex();
		// The four macro tables (connector block, diagnostic bit block, properties data and real
		// block position) follow in this fixed order.
		setMacroConnectorBlockByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Macro Diag Bit Block
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getMacroDiagBitBlockByteStreamIndex();
		setMacroDiagBitBlockByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Macro Properties Data
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getMacroPropertiesDataByteStreamIndex();
		setMacroPropertiesDataByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Macro Real Block Position
	    // ///////////////////////////////////////////////////////////////////

		sequentialNumber = getMacroRealBlockPositionByteStreamIndex();
		setMacroRealBlockPositionByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Fieldbus MM0XP Equip Id
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getFieldbusMM0XPEquipIdByteStreamIndex();
		// The two fieldbus tables use the slots read through
		// getFieldbusMM0XPEquipIdByteStreamIndex and getFieldbusMM0XPLocDescByteStreamIndex. Their
		// lengths come from the FieldbusDummyEquipId and FieldbusDummyLocDesc sub-tables.
		setFieldbusMM0XPEquipIdByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Fieldbus MM0XP LocDesc
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getFieldbusMM0XPLocDescByteStreamIndex();
		setFieldbusMM0XPLocDescByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // LOOP Block Ids And Position
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getLOOPBlockIdsAndPositionsByteStreamIndex();
		// The LOOP block ids and positions table comes right before the three SEC module tables.
		setLOOPBlockIdsAndPositionsByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Equip Id for SEC Modules
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getEquipIdForSECModulesByteStreamIndex();
		// The SEC module equipment id, location description and IO user text tables are laid out
		// back to back, in the same order as their lengths appear in the array.
		setSECModulesEquipIdByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // Location Description for SEC Modules
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getLocDescForSECModulesByteStreamIndex();
		setSECModulesLocDescByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];
		// ///////////////////////////////////////////////////////////////////
	    // IOs User Text SEC
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getSECModulesIOsUserTextByteStreamIndex();
		setSECModulesIOsUserTextsByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];	
		// ///////////////////////////////////////////////////////////////////
	    // Smart Motion Monitor Config BS
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getSmartMotionMonitorConfigBSIndex();
		// The smart motion monitor configuration slot is placed before the user defined units.
		// getDirectoryByteStream always supplies it from the fixed ByteStreamUtils.EMPTY_BYTES
		// array.
		setSmartMotionMonitorConfigBSOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber];	
		// ///////////////////////////////////////////////////////////////////
	    // User Defined Units
	    // ///////////////////////////////////////////////////////////////////
		sequentialNumber = getUserDefinedUnitsByteStreamIndex();
		// This is the table this layout adds. Its slot is 77, and the overridden setter below
		// writes the offset into the tool directory at positions 124 and 125 instead of the main
		// directory.
		setUserDefinedUnitsByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber]; 
		// /////////////////////////////////////////////////////////////////////
		// End of File.
		// /////////////////////////////////////////////////////////////////////
		sequentialNumber = getEndOfFileByteStreamIndex();
		// End of file uses slot 78, the last entry in the length array, so every other table
		// precedes it in the file.
		setEndOfFileByteStreamOffset(byteArrayLengths[sequentialNumber] == 0 ? 0 : hardConfCurrentOffset);
		hardConfCurrentOffset += byteArrayLengths[sequentialNumber]; 		
		// The result always has two entries: the main directory first and the tool directory
		// second.
		final byte[][] returnByteStream = new byte[2][];
		// The instance's own arrays are stored by reference, not copied.
		returnByteStream[0] = this.directoryByteStream;
		returnByteStream[1] = this.toolDirectoryByteStream;
		return returnByteStream;
	}
	
	/**
	 * Collects the lengths of all table byte streams and generates the directory byte stream from them.
	 * @param forDownload true if retrieving data for a download false for filesave
	 * @return byteArray.
	 */
	@Override
	public byte[] getDirectoryByteStream(final boolean forDownload)
	{
		// Every stream below is fetched from the table manager or from objects it hands out, so
		// this method must run after the manager's tables are loaded.
		final ProgramTableManager tableManager = getTableManager();
		final Header headerManager = tableManager.getHeaderManager();
		// The block workspace provides the block, position, label, motion control, RLo, analog and
		// macro streams used below.
		final BlockWorkspace blockManager = tableManager.getBlockManager();
		final HardwareConfigManager hardwareModuleManager = tableManager.getHardwareModuleManager();
		final ClockStreamManager clockManager = tableManager.getClockManager();
		
		// Only the length of each stream is used here. A null returned by any of these calls would
		// throw NullPointerException when .length is read in the array below.
		final byte[] headerByteStream = headerManager.getHeaderByteStream();
		final byte[] blockByteStream = blockManager.getBlockByteStream(); 
		final byte[] hardwareByteStream;
		// forDownload chooses which hardware stream is measured, so the offsets of every table
		// after the hardware table can differ between a download and a file save.
		if(forDownload){
			hardwareByteStream = hardwareModuleManager.getHardwareByteStreamForDownload();
		}else{
			hardwareByteStream =  hardwareModuleManager.getHardwareByteStream();
		}
		final byte[] clockByteStream = clockManager.getClockByteStream();
		
		// The safe fieldbus module configuration stream supplies the fifth length in the array,
		// directly before the base module configuration length.
		final byte[] safeFieldbusModuleConfigDataByteStream = hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream();
		final byte[] baseModuleConfigurationDataByteStream = hardwareModuleManager.getBaseModuleConfigurationDataByteStream();
		// The eight expansion streams default to ByteStreamUtils.EMPTY_BYTES, so they still have a
		// length when the branch below does not run.
		byte[] expConfigData0 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData1 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData2 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData3 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData4 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData5 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData6 = ByteStreamUtils.EMPTY_BYTES;
		byte[] expConfigData7 = ByteStreamUtils.EMPTY_BYTES;
		// RHS expansion module configuration data is only read outside the mBX base module family
		if(!tableManager.is_mBXBaseModuleFamily())
		{
			// Expansion modules are numbered 0 to 7 here but fill the Exp1 to Exp8 slots. In the
			// mBX base module family the branch is skipped, the defaults stay, and the
			// corresponding entries go through the 65535 rule above.
			expConfigData0 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true);
			expConfigData1 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true);
			expConfigData2 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true);
			expConfigData3 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true);
			expConfigData4 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true);
			expConfigData5 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true);
			expConfigData6 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true);
			expConfigData7 = hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true);			
		}
		
		// The CRC stream is measured as it stands when this method runs, and its length sets where
		// the CRC table is placed in the layout.
		final byte[] crcByteStream = getTableManager().getCRCManager().getCRCByteStream();
		final byte[] positionByteStream = blockManager.getPositionByteStream();		
		final byte[] workSpaceSizeByteStream = getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream();
		final byte[] passwordByteStream = getTableManager().getPasswordManager().getPasswordByteStream();
		final byte[] symbolicByteStream = hardwareModuleManager.getSymbolicInformationByteStream();
		
		final byte[] ioUserTextByteStream = hardwareModuleManager.getIOUserTextByteStream();
		final byte[] pbusIoTextByteStream = hardwareModuleManager.getFieldbusModuleOutputsTextBS();
		final byte[] casIoTextByteStream = hardwareModuleManager.getCascadingIOTextByteStream();
		final byte[] motionControlIOByteStream = blockManager.getMotionControlIOByteStream();
		
		final byte[] cellUserTextByteStream = blockManager.getCellUserTextByteStream();
		
		final byte[] labelByteStream = blockManager.getLabelByteStream();
		final byte[] commentByteStream = getTableManager().getProgramDataManager().getCommentByteStream();
		final byte[] pageCommentByteStream = getTableManager().getPageManager().getPageCommentByteStream();
		final byte[] projectDataByteStream = getTableManager().getProgramDataManager().getProgramDataByteStream();
		final byte[] motionControlFormulaTableByteStream = blockManager.getMotionControlFormulaByteStream();
		final byte[] hardwareVersionByteStream = hardwareModuleManager.getHardwareVersionByteStream();
		final byte[] fileFormatByteStream = getTableManager().getFileFormatManager().getFileFormatByteStream();
		final byte[] pageByteStream = getTableManager().getPageManager().getPageByteStream();
		
		final byte[] stationInputByteStream = blockManager.getStandardInputByteStream();
		final byte[] cmshaftFormulaByteStream = blockManager.getMotionControlCamshaftFormulaByteStream();
		final byte[] dateLastSavedByteStream = headerManager.getDateLastSavedByteStream(); 
		final byte[] rloByteStream = blockManager.getRLoByteStream();
		final byte[] rloUserTextByteStream = blockManager.getRLoUserTextByteStream();
		final byte[] versionAndBuildByteStream = getTableManager().getFirstSavedVersionAndBuildByteStream();
		final byte[] reProtectByteStream = getTableManager().getReadProtectionByteStream();
		final byte[] userdefinedByteStream = getTableManager().getUserDefinedBlocksByteStream();
		final byte[] lastSavedVersionAndBuildByteStream = getTableManager().getLastSavedVersionAndBuildByteStream();
		final byte[] userDefinedBlockNameByteStream = getTableManager().getUserDefinedBlockNameByteStream();
		// The choice table and diagnostic word text streams are requested with the argument true,
		// and their lengths are used as returned.
		final byte[] choiceTableByteStream = getTableManager().getChoiceTableByteStream(true);
		final byte[] diagnosticBlockTableByteStream = getTableManager().getDiagnosticPointBlockTableByteStream();
		final byte[] diagnosticWordTextByteStream = getTableManager().getDiagnosticWordTextByteStream(true);
		final byte[] diagnosticDataPointByteStream = getTableManager().getDiagnosticPointDataByteStream();
		final byte[] diagnosticPointPositionByteStream = getTableManager().getDiagnosticPointPositionByteStream();
		// The scope, responsibility and priority lengths come from the instance() objects of the
		// three factories, each given the text converter of mpnozTableManager, rather than from
		// getTableManager().
		final byte[] globalScopeByteStream = ScopeFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
		final byte[] globalResponsibilityByteStream = ResponsibilityFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
		final byte[] globalPriorityByteStream = PrioFactory.instance().getGlobalByteStream(mpnozTableManager.getTextConverter(),true);
		final byte[] blockInstanceByteStream = getTableManager().getBlockInstanceByteStream();
		final byte[] locationDescriptionByteStream = hardwareModuleManager.getLocationDescriptionByteStream();
		final byte[] languagePropertiesByteStream = getTableManager().getLanguageByteStream();
		final byte[] speedMonitorDescriptionByteStream = blockManager.getSpeedMonitorLocationDescriptionByteStream();

		// Diagnostic Registry
		final byte[] diagnosticRegistryByteStream = DiagnosticRegistryAccess.getHeaderBytes();
		
		// The analog scaled info stream fills the slot right after the diagnostic registry header
		// bytes and before the analog output signal comments.
		final byte[] analogScaledInfoTableByteStream = blockManager.getAnalogScaledInfoByteStream();
		
		final byte[] analogOutputSignalsCommentsBytStream = blockManager.getAnalogOutputSignalsCommentsByteStream();
		
		final byte[] analogRangeMonitoringCommentsByteStream = blockManager.getAnalogRangeMonitoringCommentsByteStream();
		
		// The extra information length fills the slot between the analog range monitoring comments
		// and the peripheral module equipment ids.
		final byte[] extraInformationByteStream = getTableManager().getExtraInformationBytestream();
		
		final byte[] equipmentIdForPeripheralModulesByteStream = hardwareModuleManager.getEquipmentIdsByteStreamForPeripheralModules();
		
		final byte[] locDescForPeripheralModulesByteStream = hardwareModuleManager.getLocationDescriptionsByteStreamForPeripheralModules();
		
		final byte[] powerSupplyConfigurationBytes = blockManager.getPowerSupplyByteStream();
		
		// The extended virtual IO slot is filled from the hardware manager's non-safe fieldbus IO
		// stream.
		final byte[] evioTableBytes = hardwareModuleManager.getNonSafeFieldbusIOByteStreamForHardware();
		
		final byte[] userMessagesBytes = blockManager.getUserMessagesByteStream();
		
		// A new IntegratedLinkEquipIdSubTable is built on each call, and only the length of its
		// generated stream is kept.
		final byte[] integratedLinkEquipIdBytes = new IntegratedLinkEquipIdSubTable(tableManager).generateOverallSubTableBS();
		
		// The integrated link location description is a fixed constant rather than a value read
		// from a manager, so its slot does not depend on the project.
		final byte[] integratedLinkLocDescBytes = ByteStreamUtils.EMPTY_BYTES;
		
		// The macro streams are generated on each call through the block workspace's generate
		// methods, not read from stored fields.
		final byte[] macroConnectorBlockBytes = blockManager.generateMacroConnectorBlockByteStream();
		
		final byte[] macroDiagBitBlockBytes = blockManager.generateMacroDiagBitBlockByteStream();
		
		final byte[] macroPropertiesBytes = blockManager.generateMacroPropertiesDataByteStream();
		
		final byte[] macroRealBlockPositionBytes = blockManager.generateMacroRealBlockPositionByteStream();
		
		// New FieldbusDummyEquipId and FieldbusDummyLocDesc objects are built for the current
		// table manager, and their generated streams supply two consecutive slots.
		final byte[] fieldbusDummyEquipIdBytes = new FieldbusDummyEquipId(getTableManager()).generateOverallSubTableBS();
		
		final byte[] fieldbusDummyLocDescBytes = new FieldbusDummyLocDesc(getTableManager()).generateOverallSubTableBS();
		
		final byte[] loopBlockIdAndPositionBytes = blockManager.generateLOOPBlockIdAndPositionByteStream();
		
		// The SEC equipment id stream comes from a new SecDummyModuleSubTable, while the SEC
		// location and IO text streams come from the hardware manager.
		final byte[] secModulesEquipIdBytes = new SecDummyModuleSubTable(tableManager).generateOverallSubTableBS();
		
		final byte[] secModulesLocDescBytes = hardwareModuleManager.getSECModulesLocationDescByteStream();
		
		final byte[] secModulesIOsTextBytes = hardwareModuleManager.getSECModulesIOsUserTextByteStream();
		
		// The smart motion monitor slot always takes the constant ByteStreamUtils.EMPTY_BYTES,
		// whatever the project contains.
		final byte[] smartMotionMonitorConfigBSBytes = ByteStreamUtils.EMPTY_BYTES;

		// The user defined units stream comes from the smart program manager, and its length
		// becomes slot 77, read by the new block in generateDirectoryByteStream.
		final byte[] userDefinedUnits = getTableManager().getSmartProgramMgr().getUserDefinedUnitsBytestream();

		// The end-of-file stream is measured last and becomes slot 78, the final entry of the
		// array.
		final byte[] eofByteStream = getTableManager().getEndOfFileByteStream();
		// The 79 lengths are listed in slot order 0 to 78, matching the index getters. Only the
		// main directory, entry [0] of the result, is returned, so the tool directory bytes are
		// not passed back to callers of this method.
		return generateDirectoryByteStream( new int[] {
				headerByteStream.length,
				blockByteStream.length,
				hardwareByteStream.length,
				clockByteStream.length,
				safeFieldbusModuleConfigDataByteStream.length,
				baseModuleConfigurationDataByteStream.length,
				expConfigData0.length,
				expConfigData1.length,
				expConfigData2.length,
				expConfigData3.length,
				expConfigData4.length,
				expConfigData5.length,
				expConfigData6.length,
				expConfigData7.length,
				crcByteStream.length,
				positionByteStream.length,
				workSpaceSizeByteStream.length,
				passwordByteStream.length,
				symbolicByteStream.length,
				ioUserTextByteStream.length,
				pbusIoTextByteStream.length,
				casIoTextByteStream.length,
				motionControlIOByteStream.length,
				cellUserTextByteStream.length,
				labelByteStream.length,
				commentByteStream.length,
				pageCommentByteStream.length,
				projectDataByteStream.length,
				motionControlFormulaTableByteStream.length,
				hardwareVersionByteStream.length,
				fileFormatByteStream.length,
				pageByteStream.length,
				stationInputByteStream.length,
				cmshaftFormulaByteStream.length,
				dateLastSavedByteStream.length, 
				rloByteStream.length, 
				rloUserTextByteStream.length, 
				versionAndBuildByteStream.length,
				reProtectByteStream.length,
				userdefinedByteStream.length, 
				lastSavedVersionAndBuildByteStream.length,
				userDefinedBlockNameByteStream.length,
				choiceTableByteStream.length,
				diagnosticBlockTableByteStream.length,
				diagnosticWordTextByteStream.length,
				diagnosticDataPointByteStream.length,
				diagnosticPointPositionByteStream.length,
				globalScopeByteStream.length,
				globalResponsibilityByteStream.length,
				globalPriorityByteStream.length,
				blockInstanceByteStream.length,
				locationDescriptionByteStream.length,
				languagePropertiesByteStream.length,
				speedMonitorDescriptionByteStream.length,
				diagnosticRegistryByteStream.length,
				analogScaledInfoTableByteStream.length,
				analogOutputSignalsCommentsBytStream.length,
				analogRangeMonitoringCommentsByteStream.length,
				extraInformationByteStream.length,
				equipmentIdForPeripheralModulesByteStream.length,
				locDescForPeripheralModulesByteStream.length,
				powerSupplyConfigurationBytes.length,
				evioTableBytes.length,
				userMessagesBytes.length,
				integratedLinkEquipIdBytes.length,
				integratedLinkLocDescBytes.length,
				macroConnectorBlockBytes.length,
				macroDiagBitBlockBytes.length,
				macroPropertiesBytes.length,
				macroRealBlockPositionBytes.length,
				fieldbusDummyEquipIdBytes.length,
				fieldbusDummyLocDescBytes.length,
				loopBlockIdAndPositionBytes.length,
				secModulesEquipIdBytes.length,
				secModulesLocDescBytes.length,
				secModulesIOsTextBytes.length,
				smartMotionMonitorConfigBSBytes.length,
				userDefinedUnits.length,
				eofByteStream.length
				} )[0];
	}
	
	/**
	 * Slot 77 puts the user defined units length just before end of file. It must match the
	 * position of userDefinedUnits.length in the array built above.
	 */
	protected int getUserDefinedUnitsByteStreamIndex(){
		return 77;
	}
	
	@Override
	protected int getEndOfFileByteStreamIndex() {
		// End of file moves to slot 78 to make room for the user defined units at 77.
		return 78;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getToolDirectoryByteStreamSize() {
		// The tool directory is 128 bytes long in this layout. Positions 124 to 126 used below lie
		// inside it.
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_6_0;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getEndOfFileByteStreamOffset() {
		// Returns the fixed position 126 of END_OF_FILE_INDEX_V9_6_0, not the end-of-file offset
		// computed in generateDirectoryByteStream.
		return END_OF_FILE_INDEX_V9_6_0;
	}	  
	
	protected void setUserDefinedUnitsByteStreamOffset( int offset ){
		// setToolOffset receives the offset together with positions 124 and 125 from
		// getBaseOffset, which lie directly below the end-of-file position 126 in the tool
		// directory.
		setToolOffset(offset, getBaseOffset(), getBaseOffset()+1);
	}
	
	/**
	 * Tool directory position of the user defined units offset.
	 * @return position in the tool directory
	 */
    public static final int getBaseOffset() {
    	// 126 - 2 = 124. This leaves exactly two positions, 124 and 125, for the units offset
    	// before the end-of-file position.
    	return END_OF_FILE_INDEX_V9_6_0 - 2;
    }	
	
}
