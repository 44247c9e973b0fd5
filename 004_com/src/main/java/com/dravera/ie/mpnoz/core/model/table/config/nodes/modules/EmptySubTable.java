/*
 * A sub table with no content: generation always returns the shared empty byte array, even for
 * non-device programs, and parsing ignores whatever bytes it is given.
 */
package com.dravera.ie.mpnoz.core.model.table.config.nodes.modules;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmptySubTable extends SubTable {

	private static final long serialVersionUID = -3250158156775063505L;

	private static final Logger log = LoggerFactory.getLogger(EmptySubTable.class);

	public EmptySubTable(final ProgramTableManager tableManager) {
		super(tableManager);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public void parseOverallSubTableBS(final byte[] byteStream) {
	}

}
