package com.dravera.ie.automation;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.iec.gui.pg2002guiapp.CommandLineArgStore;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Reads the batch file named by the CONFIG key of the command line (the "plant configuration"
 * run). The file holds the same keys as the command line, "-KEY value", any number a line; lines
 * starting with '#' are comments. The commands it names (IMPORT, LINK, LINKDIAG, EXPORT, DBINC)
 * go into the command queue; its other keys (PASSWORD, SHUTDOWN, ...) go into the argument store
 * unless the command line already gives them.
 */
public class CmdBatchParser
{
    private static final String[] COMMAND_KEYS = { "IMPORT", "LINK", "LINKDIAG", "EXPORT", "DBINC" };

    private final CommandLineArgStore _args;
    private final CommandQueue _cmdQueue;

    public CmdBatchParser(CommandLineArgStore args, CommandQueue cmdQueue)
    {
        _args = args;
        _cmdQueue = cmdQueue;
    }

    public void Parse(File cfgFile)
    {
        ArrayList<String> tokens = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new FileReader(cfgFile)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (line.length() == 0 || line.charAt(0) == '#') continue;
                StringTokenizer st = new StringTokenizer(line);
                while (st.hasMoreTokens()) tokens.add(st.nextToken());
            }
        }
        catch (IOException e)
        {
            throw new WarningRuntimeException(ResourceStringAdapter.getResourceString("CONFIG_FILE_NOT_READABLE") + " " + cfgFile);
        }
        CommandLineArgStore fileArgs = new CommandLineArgStore();
        fileArgs.parse(tokens.toArray(new String[0]));

        CommandLineArgStore commandArgs = new CommandLineArgStore();
        for (String key : COMMAND_KEYS)
        {
            if (fileArgs.getValue(key) != null) commandArgs.setValue(key, fileArgs.getValue(key));
        }
        CommandQueue fileQueue = CommandQueue.createFromCommandLine(commandArgs);
        Command cmd;
        while ((cmd = fileQueue.pollFirst()) != null)
        {
            _cmdQueue.add(cmd);
        }

        for (String token : tokens)
        {
            if (token.length() < 2 || token.charAt(0) != '-') continue;
            String key = token.substring(1);
            if (commandArgs.getValue(key) == null && _args.getValue(key) == null) _args.setValue(key, fileArgs.getValue(key));
        }
    }
}
