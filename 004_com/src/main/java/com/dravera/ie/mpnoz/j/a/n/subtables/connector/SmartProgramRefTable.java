/*
 * Concatenates the reference tables of the hardware manager's smart program modules after a
 * preamble: the default diagnostic word bytes, one zero reserved byte and one module-count byte.
 * When a marked-up bytestream exists, each piece is also recorded as hex under a "MUBS_POINT"
 * object node. Device programs, and programs without smart modules, produce an empty array. The
 * no-argument form includes CRCs in each reference table. Parsing stores the bytes unchanged on
 * the table manager.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.connector;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.ReferenceTable;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartProgramRefTable extends SubTable {
	private static final long serialVersionUID = -6008688796338724827L;
	private static final Logger LOG = LoggerFactory.getLogger(SmartProgramRefTable.class);

	public SmartProgramRefTable(final ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	public byte[] generateOverallSubTableBS(boolean includeCRCinRefTable) {

		ObjectNode bsWithMarkup = null;
		if (null != getTableManager().markedUpBytestream()) {
			// A failure to create the markup node is only logged, and generation continues without
			// markup.
			try {
				/*
				 * Here store the start point with fixed name so that we can retrieve it if/when
				 * need be for display nested in larger container object node.
				 */
				bsWithMarkup = getTableManager().markedUpBytestream().putObject("MUBS_POINT");
			} catch (final Exception e) {
				LOG.error("" + e);
				LOG.error("Couldn't set bsWithMarkup");
			}
		}

		// The markup node has already been created by this point, so an early return can leave it
		// empty.
		if (_tableMgr.isDeviceProgram()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		final List<DeviceProgramModule> smartDeviceModules = _tableMgr.getHardwareModuleManager().getSmartProgramModules();
		final int numberOfSmartProgramModules = smartDeviceModules.size();

		if (numberOfSmartProgramModules == 0) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		bs.write(ReferenceTable.DEFAULT_DIAG_WORD_BYTES, 0, ReferenceTable.DEFAULT_DIAG_WORD_BYTES.length);
		if (null != bsWithMarkup) {
			bsWithMarkup.put("format", ByteStreamUtils.toHexString(ReferenceTable.DEFAULT_DIAG_WORD_BYTES));
		}

		final int defaultReservedBytes = 0;
		bs.write(defaultReservedBytes);
		if (null != bsWithMarkup) {
			bsWithMarkup.put("reserved", ByteStreamUtils.byteToHex(defaultReservedBytes));
		}

		// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so 300 modules would be
		// written as 44.
		bs.write(numberOfSmartProgramModules);
		if (null != bsWithMarkup) {
			bsWithMarkup.put("# of device modules", ByteStreamUtils.byteToHex(numberOfSmartProgramModules));
		}

		/*
		 * Instantiate the next level, since there is an "array" of stuff after this
		 * point.
		 */
		ArrayNode bsWithMarkupNested = (null == bsWithMarkup) ? null : bsWithMarkup.putArray("device modules");

		for (final DeviceProgramModule smartDeviceModule : smartDeviceModules) {
			final byte[] referenceTableBS = smartDeviceModule.getSmartDeviceReferenceTable().getReferenceTableBS(includeCRCinRefTable);
			bs.write(referenceTableBS, 0, referenceTableBS.length);

			if (null != bsWithMarkupNested) {
				bsWithMarkupNested.add(ByteStreamUtils.toHexString(referenceTableBS));
			}
		}

		return bs.toByteArray();
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// The default form always includes the CRC in each module's reference table.
		return generateOverallSubTableBS(true);
	}

	@Override
	public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
		_tableMgr.setDeviceProgramRefBS(overallSubTableBS);
	}

}
