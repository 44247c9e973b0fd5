package com.dravera.ie.mpnoz.hardware.pitmode.modbus.config;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfig;
import com.dravera.ie.mpnoz.modbusserver.config.PitReaderConnection;

import org.junit.Test;

/**
 * The connected devices' Modbus configuration (two PIT mode readers and the PIT touch server) as the
 * project stores it: encoded and parsed back.
 */
public class ConnectionsConfigStreamTest {

    @Test
    public void theParserGetsBackWhatTheEncoderWrote() {
        ConnectionsConfigData config = ConnectionsConfigData.newBuilder().format(1)
                .addConnection(PitReaderConnection.newBuilder().withClientIndex(0).build())
                .addConnection(PitReaderConnection.newBuilder().withClientIndex(1).withComMemoryAddress(0xFD00001C).build())
                .addConnection(ModbusServerConfig.newBuilder().build())
                .build();

        ConnectionsConfigData read = new ConfigDataParser(new ConfigDataEncoder(config).asBytes()).adapt();

        assertEquals(config, read);
        // the readers are numbered by their order in the stream
        assertEquals(1, ((PitReaderConnection) read.getConnections().get(1)).getClientIndex());
    }
}
