/*
 * Collects automation commands, keeps them sorted by Command.priority and runs them lowest first.
 * createFromCommandLine first hands a CONFIG batch file, together with this queue, to
 * CmdBatchParser. It then adds commands for the IMPORT, LINK, LINKDIAG, EXPORT and DBINC switches.
 * Before running, preProcessQueue inserts a Switch2FS step when FS work is queued, so that step
 * lands after all ST steps and before the first FS step.
 */
package com.dravera.ie.automation;

import com.dravera.ie.automation.Command.IncBlockParam;
import com.dravera.ie.automation.Command.Mode;
import com.dravera.ie.automation.Command.Type;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.pg2002guiapp.CommandLineArgStore;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.io.File;
import java.util.Comparator;
import java.util.TreeSet;

import org.apache.log4j.Logger;

public class CommandQueue {
    /**
     * Orders by priority alone, so the set treats two commands of the same type and mode as equal.
     * A second one is dropped even if its parameter differs; for example, of two DBIncrement steps
     * for different blocks only the first is kept.
     */
    private final TreeSet<Command> cmds = new TreeSet<Command>(
            new Comparator<Command>() {
                public int compare(Command o1, Command o2) {
                    return o1.priority() < o2.priority() ? -1 : 
                        o1.priority() == o2.priority() ? 0 : 1;
                }
            });

    public boolean isEmpty() { return cmds.isEmpty(); }

    void add(Command cmd) {
        logger.trace("Adding Cmd " + cmd + " to CommandQueue");
        cmds.add(cmd);
    }

    /**
     * Removes and returns the lowest-priority command, or null when the queue is empty.
     */
    Command pollFirst() {
        return cmds.pollFirst();
    }

    public static CommandQueue createFromCommandLine(CommandLineArgStore args) {        
        logger.trace(">>> createFromCommandLine()");
        CommandQueue cmdQueue = new CommandQueue();
        
        String cfgFilePath = args.getValue("CONFIG");

        if (cfgFilePath != null) {           
            // The switch present with an empty value is an error; when the switch is absent, no
            // batch file is read.
            if (cfgFilePath.isEmpty()) throw new  WarningRuntimeException(ResourceStringAdapter.getResourceString("CONFIG_PARAM_VALUE_MISSING"));
            File cfgFile = new File(cfgFilePath);
            CmdBatchParser p = new CmdBatchParser(args, cmdQueue);
            p.Parse(cfgFile);
        }   

        String command_line = args.getValue("IMPORT");
        if (command_line != null) {
            // An empty value queues the step in both modes, while a value picks one mode by name,
            // so IMPORT=fs adds only the FS import. The order of adding does not matter because
            // the set sorts.
            if (command_line.isEmpty()) {
                cmdQueue.add(Command.getCommand(Command.Type.Import, Mode.ST));
                cmdQueue.add(Command.getCommand(Command.Type.Import, Mode.FS));
            } else cmdQueue.add(Command.getCommand(Command.Type.Import, Mode.fromString(command_line)));
        }

        command_line = args.getValue("LINK");
        if (command_line != null) {
            if (command_line.isEmpty()) {
                cmdQueue.add(Command.getCommand(Command.Type.Link, Mode.ST));
                cmdQueue.add(Command.getCommand(Command.Type.Link, Mode.FS));
            } else cmdQueue.add(Command.getCommand(Command.Type.Link, Mode.fromString(command_line)));
        }

        command_line = args.getValue("LINKDIAG");
        if (command_line != null) {
          if (command_line.isEmpty()) {
            cmdQueue.add(Command.getCommand(Command.Type.LinkDiagnostic, Mode.ST));
            cmdQueue.add(Command.getCommand(Command.Type.LinkDiagnostic, Mode.FS));
          } else {
            cmdQueue.add(Command.getCommand(Command.Type.LinkDiagnostic, Mode.fromString(command_line)));
          }
        }

        command_line = args.getValue("EXPORT");
        if (command_line != null) {
            if (command_line.isEmpty()) {
                cmdQueue.add(Command.getCommand(Command.Type.Export, Mode.ST));
                cmdQueue.add(Command.getCommand(Command.Type.Export, Mode.FS));
            } else cmdQueue.add(Command.getCommand(Command.Type.Export, Mode.fromString(command_line)));
        }

        command_line = args.getValue("DBINC");        
        if (command_line != null) {
            // The value is name or name:word: "DB7:3" gives block DB7 with word 3, and "DB7" gives
            // word 0. The split is at the first colon, and a non-numeric word throws
            // NumberFormatException. The step is always in ST mode.
            if (command_line.isEmpty()) throw new WarningRuntimeException(ResourceStringAdapter.getResourceString("DBINC_PARAM_VALUE_MISSING"));
            IncBlockParam p;
            int p_sep_idx = command_line.indexOf(':');
            if (p_sep_idx == -1) p = new IncBlockParam(command_line);
            else p = new IncBlockParam(command_line.substring(0, p_sep_idx), Integer.valueOf(command_line.substring(p_sep_idx + 1)));
            cmdQueue.add(Command.getCommand(Command.Type.DBIncrement, p));
        }

        ILogger.Singleton.getInstance().log(2, "CommandQueue - EXITING: ProcessCommandLine :" + cmdQueue.cmds.size() + " commands to process found.");
        logger.debug(cmdQueue.cmds.size() + " commands to process found.");
        logger.trace("<<< createFromCommandLine()");
        
        return cmdQueue;
    }

    /**
     * The last element holds the highest priority, and anything above Switch2FS (0x63) is an FS
     * step because no ST value exceeds 0x63. The queue must not be empty, since TreeSet.last
     * throws NoSuchElementException otherwise. If Switch2FS is already queued, add leaves the set
     * unchanged.
     */
    void preProcessQueue() {
        if (cmds.last().priority() > Type.Switch2FS.priority()) 
            cmds.add(Command.getCommand(Type.Switch2FS)); 
    }

    /**
     * A command that throws ends the run and leaves the remaining commands in the queue.
     */
    public void execute(File projectPath, CommandLineArgStore args) throws Exception {
        assert !cmds.isEmpty() : "the queue supposed to be not empty in order to execute it!";

        logger.debug("CommandQueue executing...");
        preProcessQueue();

        // process the command queue
        Command cmd = null;
        // pollFirst removes each command before it runs, so the queue is empty after a full run.
        while ((cmd = cmds.pollFirst()) != null) {
            cmd.execute(projectPath, args);
        }
    }
    private final static Logger logger = PilzLog4j.getLogger(CommandQueue.class);
}
