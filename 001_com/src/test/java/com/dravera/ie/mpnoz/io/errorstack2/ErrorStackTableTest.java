package com.dravera.ie.mpnoz.io.errorstack2;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ErrorStackTableTest {

    @Test
    public void aSymbolIsFoundPastAPlaceholderEntryWithoutOne() {
        // the connected devices' table holds an entry per free slot until the error stack is read
        ErrorStackTable table = new ErrorStackTable();
        table.addErrorStackTableEntry(new ErrorStackEntry());
        ErrorStackEntry device = new ErrorStackEntry();
        device.setErrorStackSymbol("UNIT1Y13");
        table.addErrorStackTableEntry(device);

        assertSame(device, table.getErrorStackEntry("UNIT1Y13"));
    }
}
