/*
 * Writes the read and write sides of a comparison to temporary files as pretty-printed JSON, then
 * opens them side by side in an external WinMerge process. reportComparision creates the two
 * files, gets the command line from launchWinMergeCompare and starts the process. In blocking mode
 * it waits for the process and treats exit code 0 as success; otherwise it returns true once the
 * process has started. Any I/O failure or interruption is logged and yields false.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.io.Files;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WinMergeComparator implements ComparisonReporter {

    private static final Logger LOG = LoggerFactory.getLogger(WinMergeComparator.class);

    private final boolean blocking;

    /**
     * Default executable location, used by the one-argument and no-argument constructors.
     */
    private static final Path WINMERGE_PATH = Paths.get("C:\\Program Files (x86)\\WinMerge\\WinMergeU.exe");

    private final Path winmergeExePath;

    /* package-private */ WinMergeComparator() {
        // Defaults to non-blocking, so callers return as soon as the viewer starts.
        this(false);
    }

    public WinMergeComparator(boolean blocking) {
        this(Paths.get(WINMERGE_PATH.toString()), blocking);
    }

    public WinMergeComparator(Path winmergeExePath, boolean blocking) {
        this.winmergeExePath = winmergeExePath;
        this.blocking = blocking;
    }

    @Override
    public boolean reportComparision(ProgramTableManager readBS, ProgramTableManager writeBS) {
        ProcessBuilder builder = null;
        try {
            File lhs = File.createTempFile("read-", ".bs");
            // The files are deleted only when the JVM exits, so a non-blocking viewer can still
            // read them after this method returns.
            lhs.deleteOnExit();
            File rhs = File.createTempFile("write-", ".bs");
            rhs.deleteOnExit();

            // Both sides are written as UTF-8 pretty-printed JSON of the marked-up bytestream, so
            // the viewer shows a line diff.
            Files.asCharSink(lhs, StandardCharsets.UTF_8).write(ByteStreamUtils.prettyPrintJson(readBS.makeMarkedUpBytestream()));
            Files.asCharSink(rhs, StandardCharsets.UTF_8).write(ByteStreamUtils.prettyPrintJson(writeBS.makeMarkedUpBytestream()));

            builder = launchWinMergeCompare(lhs, rhs);
            Process process = builder.start();

            // The exit status is not checked in this mode.
            if (!blocking) {
                return true;
            }

            int result = process.waitFor();
            LOG.info("{} [result == {}]", builder.command(), result);
            return 0 == result;
        } catch (IOException | InterruptedException ex) {
            if (ex instanceof InterruptedException) {
                // Restores the interrupt flag so that callers can still see the interruption.
                Thread.currentThread().interrupt();
            }
            // A null builder means the failure happened while creating or writing the temporary
            // files.
            if (null != builder) {
                LOG.warn("Couldn't run " + builder.command().stream().collect(Collectors.joining(" ")) + "[" + ex.getMessage() + "]");
            } else {
                LOG.warn("Couldn't prepare comparison files [" + ex.getMessage() + "]");
            }
            return false;
        }
    }

    private ProcessBuilder launchWinMergeCompare(File lhs, File rhs) {
        // The READ and WRITE arguments follow the /dl and /dr switches, which WinMerge uses as the
        // left and right pane descriptions.
        return new ProcessBuilder(
                winmergeExePath.toString(),
                "/maximize",
                "/e", "/dl", "READ", "/dr", "WRITE",
                lhs.getAbsolutePath(),
                rhs.getAbsolutePath());
    }
}
