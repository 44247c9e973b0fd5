/*
 * Writes the equipment IDs of the table manager's SEC dummy modules as a delimiter-separated
 * stream with no sub-table header. Each module adds its converted ID, or a fixed two-byte value
 * when it has none, followed by UnicodeEncoding.DOUBLE_DELIMITER.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

public class SecDummyModuleSubTable extends SubTable {

	private static final long serialVersionUID = -5405924083732666564L;

	public SecDummyModuleSubTable (ProgramTableManager tableMgr) {
		super (tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS () {
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();

		ByteStreamCodec converter = _tableMgr.getTextConverter ();
		byte[] delimiter = UnicodeEncoding.DOUBLE_DELIMITER;

		for (SecChildModule dummy : _tableMgr.getSECDummyModules ()) {
			String eid = "";
			// The ID is used only when the module reports a download length above zero; otherwise
			// the entry counts as empty.
			if (dummy.getTotalEquipmentIdBytesLengthForDownload() > 0) {
				eid = dummy.getEquipmentId ();
			}

			byte[] stringBytes;
			// An empty equipment ID is written as a single space character
			if (eid.equals ("")) {
				stringBytes = new byte[] {0, 32};
			} else {
				stringBytes = converter.convertStringToBytes (eid);
			}

			// Write out the equipment ID
			baos.write (stringBytes, 0, stringBytes.length);
			// Every entry is terminated by the delimiter
			baos.write (delimiter, 0, delimiter.length);
		}

		// With no dummy modules the result is an empty array. Unlike HardwareModuleSubTable, the
		// bytes are not passed through the inherited header wrapper.
		return baos.toByteArray ();
	}
}
