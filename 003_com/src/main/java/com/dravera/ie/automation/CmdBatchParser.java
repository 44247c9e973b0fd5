package com.dravera.ie.automation;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.iec.gui.pg2002guiapp.CommandLineArgStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reads the batch file of a plant configuration run (the -CONFIG option): the same keys as on the
 * command line (-IMPORT [ST|FS], -LINK, -LINKDIAG, -EXPORT, -DBINC name[:word], -PASSWORD value),
 * separated by white space or line ends. Their commands join the queue; keys that are no
 * commands, such as the password, are taken unless the command line gives them.
 */
public class CmdBatchParser {

    private static final String[] SETTINGS = {CommandLineArgStore.Arguments.PASSWORD};

    private final CommandLineArgStore _args;

    private final CommandQueue _queue;

    public CmdBatchParser(CommandLineArgStore args, CommandQueue queue) {
        _args = args;
        _queue = queue;
    }

    public void Parse(File cfgFile) {
        List<String> tokens = new ArrayList<String>();
        try {
            for (String line : Files.readAllLines(cfgFile.toPath())) {
                StringTokenizer words = new StringTokenizer(line);
                while (words.hasMoreTokens()) {
                    String word = words.nextToken();
                    if (word.equalsIgnoreCase("-" + CommandLineArgStore.Arguments.CONFIG)) {
                        // a batch file does not name another batch file
                        if (words.hasMoreTokens()) {
                            words.nextToken();
                        }
                        continue;
                    }
                    tokens.add(word);
                }
            }
        } catch (IOException e) {
            throw new WarningRuntimeException(e);
        }
        CommandLineArgStore fileArgs = new CommandLineArgStore();
        fileArgs.parse(tokens.toArray(new String[tokens.size()]));
        CommandQueue fileQueue = CommandQueue.createFromCommandLine(fileArgs);
        for (Command cmd = fileQueue.pollFirst(); cmd != null; cmd = fileQueue.pollFirst()) {
            _queue.add(cmd);
        }
        for (String key : SETTINGS) {
            if (_args.getValue(key) == null && fileArgs.getValue(key) != null) {
                _args.setValue(key, fileArgs.getValue(key));
            }
        }
    }
}
