package com.dravera.ie.mpnoz.core.model.table.config.nodes.modules;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Sub-Table aggregating the information of several {@link ModuleSubTable}
 * behind a directory.
 *
 */
public class StandardRightHandDirectoryTable extends SubTable {

	private static final long serialVersionUID = -53753590529177908L;

	private static final Logger log = LoggerFactory.getLogger(StandardRightHandDirectoryTable.class);

	public StandardRightHandDirectoryTable(final ProgramTableManager tableManager) {
		super(tableManager);
	}

	private int _numSTBusModulesConfigured = 0;

	@Override
	protected int getHeaderLength() {
		// Each directory entry is 6 bytes. The header is version byte + count byte + entries, e.g.
		// 3 modules give 1 + 1 + 3 * 6 = 20 bytes.
		final int directoryByteStream = 2 * 3; // 2 bytes hardware module id, 4 bytes for byte stream offset
		return 1 + 1 + (_numSTBusModulesConfigured * directoryByteStream);
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		// Generate header
		final ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
		// Header layout: format version, module count (low 8 bits only), then the directory built
		// in generateOverallSubTableBS.
		headerStream.write(getFormat().getFormatVersion());
		headerStream.write(_numSTBusModulesConfigured);
		headerStream.write(_directoryBS, 0, _directoryBS.length);
		return headerStream;
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// Just to write the list of mST Bus modules. it writes the modules in the right
		// order.

		// Device programs have no directory
		if (_tableMgr.isDeviceProgram()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		// Configured table byte stream
		final ByteArrayOutputStream configTableByteStream = new ByteArrayOutputStream();

		// Get number of mST bus modules displayed in the table
		_numSTBusModulesConfigured = _tableMgr.getHardwareModuleManager().getNumberOfMBXStandardOutputModules();

		final List<SubTableNode> subTableList = getSubTableList();

		// Entries are sized for every counted module; slots with no matching module stay zero.
		_directoryBS = new byte[_numSTBusModulesConfigured * 3 * 2]; // Each entry contains 3 elements of 2 bytes
		int directoryI = 0;

		// Offsets are absolute within the whole sub-table, so the first module data starts right
		// after the header, e.g. 20, then 20 + its length for the next.
		int currentLength = getHeaderLength();

		// Iterate Over each node writing to the directory
		for (final SubTableNode subTableNode : subTableList) {
			final ModuleSubTable currentModuleSubTable = (ModuleSubTable) SubTable.unwrapProxy(subTableNode);

			final byte currentPosition = currentModuleSubTable.getHwPosition();
			final ModulePosition modulePosition = new ModulePosition(currentPosition, ModuleCategory.RIGHT_HAND_SIDE);
			final HardwareModule2 hardwareModule = _tableMgr.getHardwareModuleFromPosition(modulePosition);

			// Nodes without a marked hardware module at their position get neither data nor a
			// directory entry.
			if ((hardwareModule != null) && (hardwareModule instanceof ModuleMarkerI)) {

				final byte[] moduleSubTableBS = subTableNode.generateOverallSubTableBS();

				// Add the table content to the overall byte stream
				configTableByteStream.write(moduleSubTableBS, 0, moduleSubTableBS.length);

				// Add the head
				final byte moduleID = hardwareModule.getHardwareByte();
				final byte byteNumber = 0;
				final byte[] moduleHead = { byteNumber, moduleID };

				// Write the module ID
				_directoryBS[directoryI++] = moduleHead[0]; // 1st byte : module byteNumber, 2nd byte : module ID
				_directoryBS[directoryI++] = moduleHead[1];

				// Empty sub tables get the default empty offset
				final int subTableOffset = (moduleSubTableBS.length == 0) ? subTableNode.getDefaultEmptyOffset()
						: currentLength;

				final byte[] byteStreamOffsetByte = ByteStreamUtils.intToBytesBigEndian(subTableOffset);

				// Construct the directory

				for (final byte offsetPart : byteStreamOffsetByte) {
					_directoryBS[directoryI++] = offsetPart;
				}

				// Increase current length by moduleSubTableByteStream
				currentLength += moduleSubTableBS.length;
			}

		}

		// Return empty byte stream if configured table empty
		if (ByteStreamUtils.bytesEqual(new byte[_directoryBS.length], _directoryBS)) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		// Set overall sub table byte stream length
		int subTableLength = 0;

		// A zero length stays zero rather than going negative.
		if (currentLength > 0) {
			subTableLength = currentLength - 4;
		}

		setOverallSubTableLength(subTableLength);

		return addHeaderToSubTableData(configTableByteStream);
	}

	@Override
	public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
		// byte 1 is the format version
		int pointer = 0;
		pointer++;

		// Read number of configured mST bus modules (1 byte)
		final int numberOfSubTables = overallSubTableBS[pointer++];

		final List<SubTableNode> subTableList = getSubTableList();

		int currentHWPosition = 0;

		final ByteArrayOutputStream modulesByteStream = new ByteArrayOutputStream();
		for (int subTableI = 0; subTableI < numberOfSubTables; subTableI++) {

			// The sub-table list must hold at least as many nodes as the count read above.
			final SubTableNode subTable = subTableList.get(subTableI);

			final int slotID = ByteStreamUtils.bytesToUnsignedShort(overallSubTableBS[pointer++], overallSubTableBS[pointer++]); // 2bytes

			// Only the low byte of the slot id is kept for the hardware id stream.
			modulesByteStream.write((byte) slotID);

			final int offset = ByteStreamUtils.readIntAt(overallSubTableBS, pointer);

			pointer += 4;

			// Offset 0, or the empty offset -1 of a base module outside the mB1 family, marks a
			// module with no data; its position is still counted.
			if (offset > 0) {
				// The module length is read from bytes 1 and 2 of the module's own data, and the
				// slice runs from the offset to offset + length.
				final int length = ByteStreamUtils.bytesToUnsignedShort(overallSubTableBS[offset + 1], overallSubTableBS[offset + 2]);

				final byte[] moduleConfigData = ByteStreamUtils.subByteStream(overallSubTableBS, offset, offset + length);

				// Configure hw position
				((ModuleSubTable) subTable).setHwPosition((byte) currentHWPosition);

				subTable.parseOverallSubTableBS(moduleConfigData);
			}

			currentHWPosition++;

		}

		final ByteArrayOutputStream modulesHardwareData = new ByteArrayOutputStream();
		final byte[] head = _tableMgr.get_mBX_RHSHardwareIdBS();
		// All but the last byte of the current id stream is kept; the slot ids follow, then 0xFF
		// closes it.
		modulesHardwareData.write(head, 0, head.length - 1);
		try {
			modulesByteStream.writeTo(modulesHardwareData);
		} catch (final IOException e) {
			log.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}

		modulesHardwareData.write((byte) 0xFF);

		_tableMgr.set_mBX_RHSHardwareIDs(modulesHardwareData.toByteArray());

	}
}
