package com.dravera.ie.common.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.LogRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each record reaches the XML log file, and trimming a full log file removes exactly the oldest
 * records and keeps the rest byte for byte.
 */
public class LogFileTest {

    private static final String HEADER = "<?xml version='1.0' encoding = 'ISO-8859-1'?>\n<log>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String record(String text) {
        return "\n<record timestamp=\"9:5:7  3/4\" type=\"INFO\"><message>" + text + "</message></record>\n";
    }

    private String trim(String content, int records) throws Exception {
        File log = tmp.newFile("PilzLoggerOutput.xml");
        Files.write(log.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
        new RecordRemover(log.getPath(), records);
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void keepsTheLatin1TextOfTheRecordsLeft() throws Exception {
        String kept = record("St\u00f6rung am Ausgang \u00e4") + record("\u00dcberlauf");
        assertEquals(HEADER + "\n" + kept, trim(HEADER + record("alt") + kept, 1));
    }

    @Test
    public void countsAnEndTagSplitRightAfterItsAngleBracket() throws Exception {
        // the '<' of the first record's end tag is the last byte of the first 300-byte block
        String start = HEADER + "\n<record type=\"INFO\"><message>";
        StringBuilder first = new StringBuilder(start);
        while (first.length() < 300 - "</message>".length() - 1) {
            first.append('x');
        }
        first.append("</message></record>\n");
        String kept = record("zwei") + record("drei");
        assertEquals(HEADER + "\n" + kept, trim(first + kept, 1));
    }

    @Test
    public void writesARecordWhoseParameterIsNull() {
        LogRecord logRecord = new LogRecord(PilzLoggingLevel.INFO, "<displayToUser>false</displayToUser>value");
        logRecord.setParameters(new Object[] {null});
        String xml = new XMLLogFormatter().format(logRecord);
        assertTrue(xml, xml.contains("<message>value</message><param>null</param>"));
    }

    @Test
    public void keepsTheLatin1TextWhenTheLoggerStartsUp() throws Exception {
        File log = tmp.newFile("StartupLog.xml");
        Files.write(log.toPath(), (HEADER + record("St\u00f6rung")).getBytes(StandardCharsets.ISO_8859_1));
        new JavaLogger("LogFileTest") {
            @Override
            public void restoreDefaults() {
                super.restoreDefaults();
                setIsPersistant(false);
                setOutputFileName(log.getPath());
            }
        }.startup();
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains("<message>St\u00f6rung</message>"));
    }
}
