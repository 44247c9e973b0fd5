package com.dravera.ie.mpnoz.pitmode.config;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.pitmode.config.model.DataSegment;
import com.dravera.ie.mpnoz.pitmode.config.model.FunctionCode;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;

import org.junit.Test;

/**
 * The PIT mode readers' Modbus master configuration as the project stores it: written by the
 * configuration writer and read back by the reader.
 */
public class PitModeConfigStreamTest {

    @Test
    public void theReaderGetsBackWhatTheWriterWrote() {
        MasterConnection reader = MasterConnection.builder("192.168.0.12").tcpPort(502).timeOut(1000).unitID(1)
                .addDataSegment(DataSegment.builder(FunctionCode.READ_INPUT_REGISTERS, 100, 0, 30000, 24, 0)
                        .readSize(14).build())
                .build();
        PitModeReaderConfigData config = PitModeReaderConfigData.newBuilder().format(1).addMasterConnection(reader)
                .build();

        byte[] stream = new PitModeConfigWriter(config).asBytes();
        // header: format, count, one offset; then 10 bytes of connection and 16 of segment
        assertEquals(4 + 10 + 16, stream.length);
        assertEquals(4, stream[3]);

        PitModeReaderConfigData read = new PitModeConfigReader(stream).adapt();
        assertEquals(1, read.getFormat());
        assertEquals(reader, read.getMasterConnections().get(0));
        assertEquals(30000, read.getMasterConnections().get(0).getDataSegments().get(0).getLocalDestination());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anAddressThatIsNoIpAddressIsRefused() {
        new PitModeConfigWriter(PitModeReaderConfigData.newBuilder()
                .addMasterConnection(MasterConnection.builder("reader-1").build()).build());
    }
}
