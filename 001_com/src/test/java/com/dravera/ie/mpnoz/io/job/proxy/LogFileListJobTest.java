package com.dravera.ie.mpnoz.io.job.proxy;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class LogFileListJobTest {

    @Test
    public void aProjectNameWhoseLastCharacterEndsInFFIsReadWhole() {
        LogFileListJob job = new LogFileListJob();
        byte[] data = new byte[680];
        Arrays.fill(data, (byte) 0xFF);
        // the name ends in U+5BFF, whose low byte is 0xFF; the 0xFF 0xFF terminator follows
        byte[] name = "\u957F\u5BFF".getBytes(StandardCharsets.UTF_16BE);
        System.arraycopy(name, 0, data, 0, name.length);
        job.setReturnedData(data);

        assertEquals("\u957F\u5BFF", job.getProjectLogFileList()[0].getProjectName());
    }
}
