/*
 * Serialises the fail-safe level 3 fixed values as a 2-byte entry count followed by one entry per
 * id from 1 to that count. A used id writes its 2-byte id followed by its mapped value bytes, and
 * an unused id writes six zero bytes. parseOverallSubTableBS only stores the raw bytes, while
 * parseL3FixValueByteStream decodes 6-byte entries, a 2-byte address and a 4-byte value, into a
 * Level3FixValueAccess.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.program;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class Level3FixValueTable extends SubTable {

	private static final long serialVersionUID = 9119480569873420842L;

	private static final int ENTRY_LENGTH = 6;

	private static final byte[] ZERO_ENTRY = { 0x0, 0x0, 0x0, 0x0, 0x0, 0x0 };

	private final Level3FixValueAccess _failSafeLevel3FixValueManager;

	public Level3FixValueTable(final ProgramTableManager tableMgr) {
		super(tableMgr);
		// Captured once at construction, so a null manager makes every generation return an empty
		// array.
		_failSafeLevel3FixValueManager = _tableMgr.getFailSafeL3FixValueTableMgr();
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		if (_failSafeLevel3FixValueManager == null) {
			return ByteStreamUtils.EMPTY_BYTES;
		}
		final Map<Integer, byte[]> fixValueMap = _failSafeLevel3FixValueManager.getLevel3FixValueMap();
		final IdResourcePool resourcePool = _failSafeLevel3FixValueManager.getLevel3FixedValueIdPool();
		final int privateFailSafeFixValTableLength = _failSafeLevel3FixValueManager.getCountEntries();
		if (privateFailSafeFixValTableLength == 0) {
			return ByteStreamUtils.EMPTY_BYTES;
		}
		final byte[] fixValueTableLength = ByteStreamUtils.shortToBytes(privateFailSafeFixValTableLength);
		bs.write(fixValueTableLength, 0, fixValueTableLength.length);
		// Ids are 1-based; with a count of 3 and only ids 1 and 3 used, the output is the count,
		// entry 1, a zero entry and entry 3, 20 bytes when each value is 4 bytes.
		for (int index = 1; index <= privateFailSafeFixValTableLength; index++) {
			if (resourcePool.isIdUsed(index)) {
				final byte[] offsetAddressBS = ByteStreamUtils.shortToBytes(index);
				bs.write(offsetAddressBS, 0, offsetAddressBS.length);
				final byte[] table = fixValueMap.get(index);
				bs.write(table, 0, table.length);
			} else {
				// These zero entries decode later as address 0 with a zero value.
				bs.write(ZERO_ENTRY, 0, ZERO_ENTRY.length);
			}
		}

		return bs.toByteArray();
	}

	@Override
	public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
		_tableMgr.setLevel3FixValueBS(overallSubTableBS);
	}

	public void parseL3FixValueByteStream(final Level3FixValueAccess l3FixValueTableMgr, final byte[] level3FixValueBS) {
		// Fewer than two bytes cannot hold the count, so nothing is added.
		if (level3FixValueBS.length < 2) {
			return;
		}
		final int tableSize = ByteStreamUtils.bytesToUnsignedShort(level3FixValueBS[0], level3FixValueBS[1]);
		final byte[] data = ByteStreamUtils.subByteStream(level3FixValueBS, 2, level3FixValueBS.length);
		// The smaller of the declared count and the complete 6-byte entries wins: a count of 5
		// with 20 data bytes reads 3 entries.
		final int entryCount = Math.min(tableSize, data.length / ENTRY_LENGTH);
		for (int i = 0; i < entryCount; i++) {
			final int level3address = ByteStreamUtils.bytesToUnsignedShort(data[i * ENTRY_LENGTH], data[i * ENTRY_LENGTH + 1]);
			final byte[] value = new byte[] { data[i * ENTRY_LENGTH + 2], data[i * ENTRY_LENGTH + 3], data[i * ENTRY_LENGTH + 4], data[i * ENTRY_LENGTH + 5] };
			// Every decoded entry is passed on, including zero placeholders, whose address is 0.
			l3FixValueTableMgr.putLevel3FixEntry(level3address, value);
		}
	}

}
