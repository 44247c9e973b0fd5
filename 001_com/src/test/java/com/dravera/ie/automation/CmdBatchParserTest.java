package com.dravera.ie.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dravera.ie.iec.gui.pg2002guiapp.CommandLineArgStore;

/**
 * The batch run of a plant configuration: the commands of the -CONFIG file join those of the command
 * line, ST before FS and each mode in its command order, and the file's password counts unless the
 * command line gives one.
 */
public class CmdBatchParserTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void commandsOfTheConfigFileJoinTheCommandLineInTheirOrder() throws Exception
    {
        File config = tmp.newFile("plant.cfg");
        Files.write(config.toPath(), "-LINK FS\n-IMPORT ST -CONFIG other.cfg\n-PASSWORD secret\n"
            .getBytes(StandardCharsets.ISO_8859_1));
        CommandLineArgStore args = new CommandLineArgStore(
            new String[] {"project.psswinpro", "-CONFIG", config.getPath(), "-EXPORT", "ST"});

        CommandQueue queue = CommandQueue.createFromCommandLine(args);

        assertEquals(Command.getCommand(Command.Type.Import, Command.Mode.ST).toString(), queue.pollFirst().toString());
        assertEquals(Command.getCommand(Command.Type.Export, Command.Mode.ST).toString(), queue.pollFirst().toString());
        assertEquals(Command.getCommand(Command.Type.Link, Command.Mode.FS).toString(), queue.pollFirst().toString());
        assertNull(queue.pollFirst());
        assertEquals("secret", args.getValue("PASSWORD"));
    }

    @Test
    public void theCommandLinePasswordWins() throws Exception
    {
        File config = tmp.newFile("plant.cfg");
        Files.write(config.toPath(), "-LINK\n-PASSWORD fromfile\n".getBytes(StandardCharsets.ISO_8859_1));
        CommandLineArgStore args = new CommandLineArgStore(
            new String[] {"project.psswinpro", "-PASSWORD", "given", "-CONFIG", config.getPath()});

        CommandQueue.createFromCommandLine(args);

        assertEquals("given", args.getValue("PASSWORD"));
    }

    @Test
    public void anEmptyValueAndALoneDashBeforeTheKeyAreParsed()
    {
        CommandLineArgStore args = new CommandLineArgStore(new String[] {"-PASSWORD", "", "-", "PROJECT", "p.pss"});

        assertEquals("", args.getValue("PASSWORD"));
        assertEquals("p.pss", args.getValue("PROJECT"));
    }
}
