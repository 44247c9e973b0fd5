/*
 * Builds and reads the connections part of the program table. On generation it walks the PIT mode
 * devices of the hardware module manager. It gives each reader a com memory address and client
 * index, gives each touch module a set of working areas, and encodes the resulting connection
 * list. On parsing it decodes the bytes into a connections config and hands it to the table
 * manager. Generation also writes the assigned values back into the modules, so the encoded stream
 * and the modules carry the same addresses.
 */
package com.dravera.ie.mpnoz.connections.pit;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.hardware.ComMemoryAllocator;
import com.dravera.ie.mpnoz.hardware.pitmode.modbus.config.ConfigDataEncoder;
import com.dravera.ie.mpnoz.hardware.pitmode.modbus.config.ConfigDataParser;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigDataBuilder;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfig;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfigBuilder;
import com.dravera.ie.mpnoz.modbusserver.config.PitReaderConnection;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.pitmode.config.model.DataSegment;
import com.dravera.ie.mpnoz.records.WorkingArea;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sub-Table holding the connections configuration (PIT reader and PIT touch
 * connections).
 *
 */
public class ConnectionsSubTable extends SubTable {

	private static final long serialVersionUID = 3542245704591522949L;

	private static final Logger log = LoggerFactory.getLogger(ConnectionsSubTable.class);

	public ConnectionsSubTable(final ProgramTableManager tableManager) {
		super(tableManager);
	}

	@Override
	@Deprecated
	protected int getHeaderLength() {
		return super.getHeaderLength();
	}

	@Override
	@Deprecated
	protected ByteArrayOutputStream generateHeaderData() {
		// Connections sub table has no header
		return new ByteArrayOutputStream(0);
	}

	@Override
	public byte[] generateOverallSubTableBS() {

		// Device programs get no connections table, and getConfigData is not called on this path,
		// so no addresses are assigned to the modules.
		if (_tableMgr.isDeviceProgram()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		final ConnectionsConfigData connectionsConfigData = this.getConfigData();

		// With no reader or touch modules among the connected devices the encoder is skipped and
		// an empty stream is returned.
		if (connectionsConfigData.getCountConnections() == 0) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		final ConfigDataEncoder connectionsConfigDataWriter = new ConfigDataEncoder(connectionsConfigData);

		final byte[] bytes = connectionsConfigDataWriter.asBytes();

		if (log.isDebugEnabled()) {
			log.debug("ConnectionsConfigData bytesstream = " + (new HexDumpFormatter(bytes)).asByteFormat());
		}

		return bytes;
	}

	@Override
	public void parseOverallSubTableBS(final byte[] bytes) {

		if (log.isDebugEnabled()) {
			log.debug("Parsing overallPITmodeReaderHWModuleConfigBS bytestream = "
					+ (new HexDumpFormatter(bytes)).asByteFormat());
		}

		// Parsing only replaces the table manager's connections config. Unlike generation, it does
		// not set client indexes, com addresses or working areas on the modules.
		final ConnectionsConfigData connectionsConfigData = new ConfigDataParser(bytes).adapt();

		_tableMgr.setConnectionsConfigData(connectionsConfigData);
	}

	/**
	 * Creates the {@link ConnectionsConfigData} from the existing hardware module
	 * manager. Generates client indexes and com memory addresses and sets them on
	 * the connected modules.
	 *
	 * @return the connections configuration data.
	 */
	public ConnectionsConfigData getConfigData() {

		// A new allocator is made on every call and shared by both branches below, so reader
		// addresses and working area addresses are drawn from one allocator in device-list order.
		// Each call assigns the modules anew.
		final ComMemoryAllocator commemoryAllocator = new ComMemoryAllocator(_tableMgr.getHardwareModuleManager());

		final ConnectionsConfigDataBuilder connectionDataBuilder = ConnectionsConfigData.newBuilder();

		// PITMODE Readers
		final List<HardwareModule2> pitModeConnectedDevices = _tableMgr.getHardwareModuleManager()
				.getPitModeConnectedDevices();
		// The two type checks are independent, so a module that is both a reader and a touch
		// module gets both a reader connection and a server config.
		for (final HardwareModule2 hardwareModule : pitModeConnectedDevices) {

			if (hardwareModule instanceof PitModeReader) {

				final PitModeReader pitModeReader = (PitModeReader) hardwareModule;
				// Each reader's address and client index are stored both on the module and in its
				// connection entry.
				final int comMemoryAddress = commemoryAllocator.reserveNextPITReaderComMemoryAddress();
				final int clientIndex = commemoryAllocator.getNextModbusClientIndex();
				pitModeReader.setClientIndex(clientIndex);
				pitModeReader.setComMemoryAddress(comMemoryAddress);

				// Update the destination PE data segments based on generated
				// configuration
				final List<DataSegment> dataSegments = pitModeReader.getModbusMasterConnection().getDataSegments();
				// Every data segment of the reader gets the same local destination: the reader's
				// com address converted by comAddressToModbusRegister. PitModeSubTable writes
				// these segments through the reader's master connection, so its stream reflects
				// what this loop last set.
				for (final DataSegment dataSegment : dataSegments) {

					// Update the local destination
					dataSegment.setLocalDestination(ComMemoryAllocator.comAddressToModbusRegister(comMemoryAddress));

				}

				final PitReaderConnection pitReaderConnection = PitReaderConnection.newBuilder()
						.withClientIndex(clientIndex).withComMemoryAddress(comMemoryAddress).build();

				connectionDataBuilder.addConnection(pitReaderConnection);
			}

			// PIT Touch Server
			if (hardwareModule instanceof PitModeTouchModule) {
				final PitModeTouchModule pitModeTouchModule = (PitModeTouchModule) hardwareModule;

				// Only PitModeBlock2 blocks whose PIT touch name equals this module's equipment id
				// become working areas; other associated blocks are dropped.
				final List<PitModeBlock2> pitTouchBlocks = pitModeTouchModule.getAssociatedBlocks().stream()
						.filter(PitModeBlock2.class::isInstance).map(PitModeBlock2.class::cast)

						.filter(pitModeBlock -> pitModeBlock.getPitTouchName()
								.equals(pitModeTouchModule.getEquipmentId()))

						.collect(Collectors.toList());

				final ModbusServerConfigBuilder builder = ModbusServerConfig.newBuilder();
				final List<WorkingArea> workingAreas = new ArrayList<>(10);

				// Order blocks by working area
				pitTouchBlocks.sort(Comparator.comparingInt(PitModeBlock2::getWorkingArea));
				// Thanks to the sort, the reserved IN and OUT addresses rise with the working area
				// number. Blocks with areas 3, 1, 2 are handled as 1, 2, 3, so area 1 gets the
				// first pair. Equal numbers keep their list order, since List.sort is stable, and
				// each such block still gets its own pair.
				for (final PitModeBlock2 pitModeBlock : pitTouchBlocks) {

					final int workingAreaNumber = pitModeBlock.getWorkingArea();
					final int workingAreaStartComAddressIN = commemoryAllocator.reserveNextPitTouchComMemoryINAddress();
					final int workingAreaStartComAddressOUT = commemoryAllocator.reserveNextPitTouchComMemoryOUTAddress();

					final WorkingArea workingArea = new WorkingArea(workingAreaNumber, workingAreaStartComAddressIN,
							workingAreaStartComAddressOUT);

					builder.addWorkingArea(workingArea);

					workingAreas.add(workingArea);
				}

				// The module receives the same working areas, in the same order, as the server
				// config built below.
				pitModeTouchModule.setWorkingAreas(workingAreas);

				ModbusServerConfig modbusServerConfig = builder.build();

				connectionDataBuilder.addConnection(modbusServerConfig);
			}
		}

		// Connections appear in the order of getPitModeConnectedDevices, with readers and servers
		// interleaved as the devices come.
		return connectionDataBuilder.build();
	}
}
