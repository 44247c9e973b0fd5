/*
 * Writes and reads the PITMODE reader part of the program table. Generation collects the Modbus
 * master connection of every PIT mode reader module into one config and encodes it. Parsing
 * decodes bytes into a config and stores it on the table manager. The data segments inside those
 * connections hold whatever local destinations ConnectionsSubTable.getConfigData last set.
 */
package com.dravera.ie.mpnoz.connections.pit;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.pitmode.config.PitModeConfigReader;
import com.dravera.ie.mpnoz.pitmode.config.PitModeConfigWriter;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeConfigBuilder;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sub-Table holding the PITMODE reader configuration.
 *
 */
public class PitModeSubTable extends SubTable {

	private static final long serialVersionUID = -2314100235770199856L;

	private static final Logger log = LoggerFactory.getLogger(PitModeSubTable.class);

	public PitModeSubTable(final ProgramTableManager tableManager) {
		super(tableManager);
	}

	@Override
	@Deprecated
	protected int getHeaderLength() {
		// PITMODE sub table has no header
		return 0;
	}

	@Override
	@Deprecated
	protected ByteArrayOutputStream generateHeaderData() {
		// PITMODE sub table has no header
		return new ByteArrayOutputStream(0);
	}

	@Override
	public byte[] generateOverallSubTableBS() {

		// Device programs produce no PITMODE table, and the reader list is not read.
		if (_tableMgr.isDeviceProgram()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		final PitModeReaderConfigData configData = this.getConfigData();

		// No reader modules means no master connections, so the writer is skipped and an empty
		// stream is returned.
		if (configData.getCountMasterConnections() == 0) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		final PitModeConfigWriter configWriter = new PitModeConfigWriter(configData);

		final byte[] bytes = configWriter.asBytes();

		if (log.isDebugEnabled()) {
			log.debug("PitModeConfigData bytestream = " + (new HexDumpFormatter(bytes)).asByteFormat());
		}

		return bytes;
	}

	@Override
	public void parseOverallSubTableBS(final byte[] bytes) {

		if (log.isDebugEnabled()) {
			log.debug("Parsing overallPITmodeReaderHWModuleConfigBS bytestream = "
					+ (new HexDumpFormatter(bytes)).asByteFormat());
		}

		final PitModeReaderConfigData pitModeReaderConfigData = new PitModeConfigReader(bytes).adapt();

		// Only the table manager's stored config changes; the reader modules are not updated from
		// the parsed data.
		_tableMgr.setPitModeReaderConfigData(pitModeReaderConfigData);
	}

	/**
	 * Creates the {@link PitModeReaderConfigData} from the existing hardware
	 * module manager.
	 *
	 * @return the PITMODE configuration data.
	 */
	public PitModeReaderConfigData getConfigData() {

		final PitModeConfigBuilder pitModeConfigDataBuilder = PitModeReaderConfigData.newBuilder();

		final List<PitModeReader> pitModeReaders = _tableMgr.getHardwareModuleManager().getPitModeReaderModules();

		// Readers are added in the order the hardware module manager lists them, one master
		// connection each.
		for (final PitModeReader pitModeReader : pitModeReaders) {

			pitModeConfigDataBuilder.addMasterConnection(pitModeReader.getModbusMasterConnection());
		}

		return pitModeConfigDataBuilder.build();
	}
}
