/*
 * Converts the program's block byte stream to and from its sub-table form.
 * generateOverallSubTableBS takes the table manager's block bytes and, when the correct table
 * manager supports mB1 or device programs, appends the text converter's delimiter and passes the
 * result to the inherited generateOverallSubTableBS(byte[]). In that same case, generateHeaderData
 * supplies a 4-byte big-endian overall length; otherwise both the header and the extra framing are
 * absent. Parsing uses a separate test on the base module type or device-program flag to decide
 * whether to strip that framing or to hand a directory prefix to the table manager.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

public class BlockSubTable extends SubTable {

	private static final long serialVersionUID = 2808285889773008629L;

	public BlockSubTable(final ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// Only mB1 or device-program layouts carry the length prefix; other layouts get an empty
		// header stream.
		if (_tableMgr.getCorrectTableManager().supportsmB1OrDevicePrograms()) {
			final byte[] overallTableLength = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
			bs.write(overallTableLength, 0, overallTableLength.length);
		}
		return bs;
	}

	@Override
	public byte[] generateOverallSubTableBS() {

		ArrayNode bsWithMarkup = null;
		if (null != getTableManager().markedUpBytestream()) {
			/*
			 * Here store the start point with fixed name so that we can retrieve it if/when
			 * need be for display nested in larger container object node.
			 */
			bsWithMarkup = getTableManager().markedUpBytestream().putArray("MUBS_POINT");
		}
		final byte[] bs = _tableMgr.getBlockByteStream();
		final ProgramTableManager correctTableManager = _tableMgr.getCorrectTableManager();
		if (correctTableManager.supportsmB1OrDevicePrograms()) {
			final byte[] delimiter = correctTableManager.getTextConverter().getDelimiter();
			// The buffer is sized for blocks plus delimiter, so for example 10 block bytes with a
			// 2-byte delimiter give 12 bytes, and copyByteStream2 returns 10, the index where the
			// delimiter starts.
			final byte[] blocksWithDelimiter = new byte[bs.length + delimiter.length];
			final int nextIndex = ByteStreamUtils.copyByteStream2(bs, blocksWithDelimiter, 0);
			ByteStreamUtils.copyByteStream2(delimiter, blocksWithDelimiter, nextIndex);
			return generateOverallSubTableBS(blocksWithDelimiter);
		}
		// Other layouts return the raw block bytes with no length header or delimiter.
		return bs;
	}

	@Override
	public void parseOverallSubTableBS(final byte[] overallSubTableBS) {

		// This test uses the base module type and device-program flag, not the
		// supportsmB1OrDevicePrograms check used when generating.
		if (BaseModuleType.getMb1BaseTypes().contains(_tableMgr.getBaseModuleVersionType()) || _tableMgr.isDeviceProgram()) {
			// Skip the 4 byte length header and drop the trailing delimiter.
			final byte[] blocksBS = ByteStreamUtils.subByteStream(overallSubTableBS, 4,
					overallSubTableBS.length - UnicodeEncoding.DOUBLE_DELIMITER.length);
			_tableMgr.setBlocksBS(blocksBS);
		} else {
			// The directory is the first getDirectorySize bytes, and the table manager receives
			// both that prefix and the full stream.
			final byte[] directoryBS = ByteStreamUtils.subByteStream(overallSubTableBS, 0, _tableMgr.getDirectorySize());
			_tableMgr.getTableByteStream(directoryBS, overallSubTableBS);
		}
	}
}
