/*
 * Wraps the diagnostic bit manager's allocation bytes in a 2-byte header of format version and
 * 0x20. generateOverallSubTableBS relies on addHeaderToSubTableData, which uses
 * generateHeaderData. Parsing strips that header through parseBSWithoutHeader and stores the rest
 * as the diagnostic safe-bit bytes. With no diagnostic bit manager, generation yields an empty
 * array.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.connector;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DiagnosticBitManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

public class DiagnosticBitTable extends SubTable {
	/**
	 * A field initializer runs once, after the superclass constructor returns, so the header keeps
	 * the format version seen at construction.
	 */
	byte[] header = { getFormat().getFormatVersion(), 0x20 };
	private static final long serialVersionUID = -6018515922908601535L;

	public DiagnosticBitTable(final ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		final DiagnosticBitManager diagnosticBitManager = _tableMgr.getDiagnosticBitBlockManager();
		if (diagnosticBitManager != null) {
			final ByteArrayOutputStream bs = new ByteArrayOutputStream();
			final byte[] trimmed = diagnosticBitManager.generateDiagnosticAllocationBytes();
			bs.write(trimmed, 0, trimmed.length);
			return addHeaderToSubTableData(bs);
		}
		// Without a diagnostic bit manager there is no header either, just an empty array.
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		final ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(header, 0, header.length);
		return data;
	}

	@Override
	public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
		final byte[] safeDiagBitBS = super.parseBSWithoutHeader(overallSubTableBS);
		_tableMgr.setDiagSafeBitBS(safeDiagBitBS);
	}
}
