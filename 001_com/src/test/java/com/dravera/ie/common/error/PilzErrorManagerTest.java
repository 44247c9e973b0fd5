package com.dravera.ie.common.error;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dravera.ie.common.logger.XMLLogFormatter;

public class PilzErrorManagerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** a started error manager watches its log file in another folder and reads back every record of it, also those longer than its read buffer */
    @Test
    public void readsEveryRecordOfItsLogFile() throws Exception
    {
        List<String> messages = new ArrayList<String>();
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < 40; i++)
        {
            messages.add("record " + i + " " + "x".repeat(900 + 2 * i));
            log.append(new XMLLogFormatter().format(new LogRecord(Level.INFO, "<displayToUser>true</displayToUser>" + messages.get(i))));
        }
        File logFile = folder.newFile("log.xml");
        Files.write(logFile.toPath(), log.toString().getBytes("ISO-8859-1"));
        PilzErrorManager manager = new PilzErrorManager(logFile.getPath());
        manager.startup();
        manager.addErrorRecordListener(fileName -> { });
        Vector records = manager.getAllRecords();
        assertEquals(messages.size(), records.size());
        for (int i = 0; i < messages.size(); i++)
        {
            assertEquals(messages.get(i), ((ErrorRecord) records.get(i)).getErrorMessage());
        }
    }

    /** the component's state file, which it writes into the working folder when it is made */
    @After
    public void removeTheComponentsFile()
    {
        new File("Pilz Error Manager.properties").delete();
    }
}
