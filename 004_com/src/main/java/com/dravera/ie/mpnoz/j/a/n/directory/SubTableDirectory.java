package com.dravera.ie.mpnoz.j.a.n.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Base class for directories that hold a list of sub tables and write an
 * entry with offset, hardware module location and program format for each of them.
 */
public class SubTableDirectory extends SubTable {

	private static final long serialVersionUID = 1404868246190632937L;

	public SubTableDirectory(ProgramTableManager tableMgr) {
		super(tableMgr);
	}
	
	public static byte unsetMarker =(byte) 0xFF;

	protected int getTotalOffsetLength() {
		return getNumSubTables() * 6;
	}

	@Override
	protected int getHeaderLength() {
		return _tableMgr.getCorrectTableManager().getFileFormatManager().getFileFormatSize() + 4 + 1
		+ getTotalOffsetLength();
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		// Add Header information

		ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();

		byte[] fileFormatBS = _tableMgr.getCorrectTableManager().getFileFormatManager().getFileFormatByteStream();
		dataBuffer.write(fileFormatBS, 0, fileFormatBS.length);
		dataBuffer.write(FOUR_ZERO_BYTES, 0, FOUR_ZERO_BYTES.length);
		dataBuffer.write(getNumSubTables());
		dataBuffer.write(_directoryBS, 0, _directoryBS.length);
		return dataBuffer;
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// Initialize data buffers
		ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
		byte[] subtableDataBS;
		int subtableOffset, directoryIndex;
		byte [] intBytes;
		// Generate subtable data
		List<SubTableNode> subtableList = getSubTableList();
		_directoryBS = new byte[getTotalOffsetLength()];
		subtableOffset = getHeaderLength();
		directoryIndex = 0;
		
		for (SubTableNode subTableNode : subtableList) {
			// this is the data generated from the SubTable itself, with it's
			// descendants
			subtableDataBS = subTableNode.generateOverallSubTableBS();
			dataBuffer.write(subtableDataBS, 0, subtableDataBS.length);

			// Save subtable directory data
			int overHead = subtableOffset;
			if (subtableDataBS.length == 0) {
				overHead = subTableNode.getDefaultEmptyOffset();
			}
			intBytes = ByteStreamUtils.intToBytesBigEndian(overHead);
			for (byte byteVal : intBytes) {
				_directoryBS[directoryIndex++] = byteVal;
			}
			_directoryBS[directoryIndex ++] = subTableNode.getHWModuleLocation();
			_directoryBS[directoryIndex ++] = subTableNode.getProgramFormat();
			subtableOffset += subtableDataBS.length;
		}

		// Finally put together header and subtable data and return
		byte[] data = addHeaderToSubTableData(dataBuffer);
		
		byte [] bytes =  ByteStreamUtils.crcBytes(data, data.length);
		ToolDirectory subTable = (ToolDirectory)  SubTable.unwrapProxy(subtableList.get(0));
		subTable.setToolProgramCRC(bytes);		
		return data;

	}
}
