/*
 * Represents one automation step as a Type (the action to run), a Mode and an optional parameter
 * whose expected class depends on the Type. Each Type constant supplies its own execute body, and
 * Command.execute hands the command itself to that body so it can read the private parameter.
 * Commands are built only through the getCommand factories, and priority() merges the mode and
 * type values into one number. Failures leave execute as runtime exceptions, or as a
 * TimeoutException from the FS switch, and are not handled here.
 */
package com.dravera.ie.automation;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.asciiexport.ExportFunctioner;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.linker.DiagnosticLinkManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.CommandLineArgStore;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

/** Objects of this class represent commands to be executed in automation functionality of the tool
 */
public class Command {
    /**
     * Mode values are multiples of 0x100 and every Type value is below 0x100, so ORing a mode and
     * a type priority keeps both parts apart.
     */
    public static enum Mode {
        ST(0x00), FS(0x100);
        private final int priority; 
        Mode(int p) { priority = p; }
        public int priority() { return priority; }

        private static final Map<String, Mode> strings = new HashMap<String, Mode>();
        static {
            strings.put("ST", Mode.ST);
            strings.put("FS", Mode.FS);
        }

        /**
         * Matching ignores case, so "fs" yields FS; an unknown string returns null, and a null
         * string throws NullPointerException from toUpperCase.
         */
        public static Mode fromString(String str) {
            return strings.get(str.toUpperCase());
        }
    }

    /**
     * Parameter object that DBIncrement expects: the data block name and the word to increment.
     */
    public static class IncBlockParam {
        private final String name;
        private final int word;
        public IncBlockParam(String name, int word) {
            this.name = name; 
            this.word = word;
        }
        /**
         * A block given without a word increments word 0.
         */
        public IncBlockParam(String name) {
            this(name, 0);
        }
        public String getName() { return name; }
        public int getWord() { return word; }
    }

    /**
     * Each constant overrides execute and carries a priority in the low byte of
     * Command.priority().
     */
    public static enum Type {
        Import(0x01) { 
            void execute(Command cmd, File projectPath, CommandLineArgStore args) {
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - ENTERING: Import cmd.");
                logger.trace(">>> Executing Import cmd: " + cmd);
                ResultViewFactory.getSoleInstance().getOutputView().select();
                PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
                mainFrame.importPlantConfig(projectPath);
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - EXITING: Import cmd.");
                logger.trace("<<< Import cmd complete: " + cmd);
            }
        },
        Link(0x0A) {
            void execute(Command cmd, File projectPath, CommandLineArgStore args) {
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - ENTERING: Link cmd.");
                logger.trace(">>> Executing Link cmd: " + cmd);

                // All three checks must pass; if any reports failure, LinkingError is thrown and
                // the block tree is not refreshed.
                boolean res = ResultViewFactory.getSoleInstance().getLinkerCtrl().linkAndWait();

                if (res == false || 
                        Application.instance().isLinkSucess() == false ||
                        PGMainFrame.isProjectLinked() == false) {
                    throw new LinkingError();
                }

                ((PGMainFrame)PGMainFrame.instance()).refreshBlockTree();

                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - EXITING: Link cmd.");
                logger.trace("<<< Link cmd complete: " + cmd);
            }
        },
        LinkDiagnostic(0x0F) {
            void execute(Command cmd, File projectPath, CommandLineArgStore args) {
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - ENTERING: Link diagnostic cmd.");
                logger.trace(">>> Executing LinkDiagnostic cmd: " + cmd);

                try {
                  DiagnosticLinkManager diagnosticLinkManager = new DiagnosticLinkManager();
                  // await blocks until the diagnostic link finishes; any exception, including an
                  // interrupt, is logged and rethrown wrapped in SevereRuntimeException.
                  diagnosticLinkManager.linkDiagnosticConfiguration().await();
                } catch (Exception ex) {
                      String errorMessage = "Failed to link diagnostic configuration: " + ex.getCause();
                      System.out.println("jdoe - DiagnosticManager.java - handleLinkDiagnostics: " + errorMessage);
                      ILogger.Singleton.getInstance().log(4, errorMessage);
                      Application.instance().getLogger(DiagnosticManager.class.getName()).error(errorMessage, ex);
                      throw new SevereRuntimeException(ex);
                    }
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - EXITING: Link diagnostic cmd.");
                logger.trace("<<< LinkDiagnostic cmd complete: " + cmd);
            }
        },
        Export(0x14) {
            public void execute(Command cmd, File projectPath, CommandLineArgStore args) {
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - ENTERING: Export cmd.");
                logger.trace(">>> Executing Export cmd: " + cmd);

                ResultViewFactory.getSoleInstance().getOutputView().select();

                // Unchecked cast: the command parameter must be a Set of block names or null,
                // otherwise a ClassCastException is thrown here.
                final Set<String> blocks = ((Set<String>)cmd.param());
                // A null or empty set exports every block; otherwise only blocks whose name is in
                // the set pass the filter.
                ExportFunctioner.IBlockFilter blockFilter = blocks != null && !blocks.isEmpty() ? 
                        new ExportFunctioner.IBlockFilter() {
                            @Override
                            public boolean process(short usBlockId, String name) {
                                return blocks.contains(name);
                            }} :
                            new ExportFunctioner.IBlockFilter() {
                                @Override
                                public boolean process(short usBlockId, String name) {
                                    return true;
                                }};

                        // The export target is the project path plus a separator and "output",
                        // e.g. "/proj" becomes "/proj/output" where the separator is "/".
                        String filename = projectPath.getPath() + File.separator + "output";
                        ExportFunctioner.export(filename, blockFilter);

                        ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - EXITING: Export cmd.");
                        logger.trace("<<< Export cmd complete: " + cmd);
            }
        },
        DBIncrement(0x05) {
            public void execute(Command cmd, File projectPath, CommandLineArgStore args) {
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - ENTERING: increment db.");
                logger.trace(">>> Executing DBIncrement cmd: " + cmd);
                // The parameter must be an IncBlockParam; the cast fails for any other type.
                final IncBlockParam v = (IncBlockParam)cmd.param();
                // Any failure while posting the message or incrementing is wrapped in
                // SevereRuntimeException naming the block, the word and the cause message.
                try {
                    MessageRouter.instance().addMessage(
                            ResUtils.getArgString("DBINCREMENT_MSG", new Object[] { v.getName(), v.getWord() }), 
                            536870912L);                  
                    new DataBlockUpdater(v.getName()).Increment(v.getWord());
                } catch (Exception ex) {
                    logger.error("Error executing DBIncrement", ex);
                    throw new SevereRuntimeException(
                            ResUtils.getArgString("BLOCK_INCREMENT_ERROR", new Object[] { v.getName(), v.getWord(), ex.getMessage() }), ex);
                }
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - EXITING: incrementi db.");
                logger.trace("<<< DBIncrement cmd complete: " + cmd);
            }
        },
        @SuppressWarnings("deprecation")
        Switch2FS(0x63) {
            // Switches to FS mode in one of two ways, depending on whether a PASSWORD argument was
            // supplied.
            void execute(Command cmd, File projectPath, CommandLineArgStore args) throws TimeoutException {
                MessageRouter.instance().addMessage(ResUtils.getArgString("SWITCHING_TO_MODE_MSG", new Object[] { "FS" }), 536870912L);
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - ENTERING: Switch to FS mode.");
                // With the wait below, the state is rechecked after each 300 ms sleep; the check i
                // > 10 allows 11 sleeps (about 3.3 s) before the timeout.
                final int WAIT_TILL_SWITCH_IS_DONE_ITERATION_COUNT = 10;
                String pass = args.getValue("PASSWORD");
                // Without a password, changeState is called and FS mode still being off afterwards
                // is treated as the user cancelling.
                if (pass == null) {
                    AppOperationMode.FSmode.changeState();   
                    if (!AppOperationMode.FSmode.getState()) {
                        throw new WarningRuntimeException(ResourceStringAdapter.getResourceString("SWITCH2FSMODE_CANCELLED"));
                    }
                } else {
                    String passActual = Application.instance().getApp().GetPassword(false);
                    // Only the supplied password is trimmed before comparison; the stored one is
                    // compared as returned.
                    if (passActual.equals(pass.trim())) {
                        // Setting the state need not take effect at once, so the loop below polls
                        // until FS mode reports on.
                        AppOperationMode.FSmode.setState(true, true);
                        int i = 0;
                        while (!AppOperationMode.FSmode.getState()) {
                            // Checked before sleeping, so a state that is already on skips the
                            // wait entirely.
                            if (i > WAIT_TILL_SWITCH_IS_DONE_ITERATION_COUNT) {
                                throw new TimeoutException(PilzResourceManager.instance().getResourceString("SWITCH2MODE_TIMEOUT_ERROR"));
                            }
                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {    }
                            i++;
                        }
                    } else {
                        throw new WarningRuntimeException(ResourceStringAdapter.getResourceString("SWITCH2FSMODE_WRONG_PASSWORD"));
                    }
                }
                ILogger.Singleton.getInstance().log(2, "com.dravera.ie.automation.Command - EXITING: Switch to FS mode.");
            }
        };
        private final int priority;

        private Type(int p) { priority = p; }

        public int priority() { return priority; }

        /**
         * Thrown by Link whenever the link call or either link-status check reports failure.
         */
        @SuppressWarnings("serial")
        public static class LinkingError extends SevereRuntimeException {
            public LinkingError() {
                super("Linking failed");
            }
        }

        /**
         * Receives the owning Command so a constant can reach its private parameter; declared to
         * throw Exception so Switch2FS can raise TimeoutException.
         */
        abstract void execute(Command cmd, File projectPath, CommandLineArgStore args) throws Exception;
    }

    private final Mode mode;
    private final Type type;

    /**
     * Set of block names for Export, IncBlockParam for DBIncrement; the other types do not read
     * it.
     */
    private final Object param;

    /**
     * Private so that instances are created only through the getCommand factories.
     */
    private Command(Type t, Mode m, Object p) {
        type = t;
        mode = m;
        param = p;
    }

    /**
     * Combines both priorities with a bitwise OR, e.g. ST with Export gives 0x00 | 0x14 = 0x14,
     * and FS with Switch2FS gives 0x100 | 0x63 = 0x163.
     */
    public int priority() {
        return mode.priority() | type.priority();
    }

    /**
     * Private, yet reachable from the Type constants because they are nested in this class.
     */
    private Object param() {
        return param;
    }

    /**
     * Defaults to mode ST with no parameter.
     */
    public static Command getCommand(Type t) {
        return getCommand(t, Mode.ST, null);
    }

    public static Command getCommand(Type t, Mode m) {
        return getCommand(t, m, null);
    }

    /**
     * Mode ST with a parameter, as used for Export block sets or DBIncrement blocks.
     */
    public static Command getCommand(Type t, Object param) {
        return getCommand(t, Mode.ST, param);
    }

    public static Command getCommand(Type t, Mode m, Object param) {
        return new Command(t, m, param);
    }

    /**
     * Delegates to the Type's body; any exception it throws propagates unchanged to the caller.
     */
    public void execute(File projectPath, CommandLineArgStore args) throws Exception {
        type.execute(this, projectPath, args);
    }

    /**
     * Used in the trace messages that each Type writes on entry and exit.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Command [mode=");
        builder.append(mode);
        builder.append(", type=");
        builder.append(type);
        builder.append(", param=");
        builder.append(param);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Shared by all Type constants for trace and error logging.
     */
    private static final Logger logger = PilzLog4j.getLogger(Command.class);
}
