/*
 * Watches one existing directory on a single background thread: the constructor checks the folder
 * and builds a one-thread executor, watchIt submits a FolderWatchTask built from the folder path
 * and change listener, and stopWatching closes that task's watch service and shuts the executor
 * down. The created thread is kept in a static field so its liveness can be queried without an
 * instance.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.dravera.ie.mpnoz.middleware.SafetyNetChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FolderWatcher
{


    static final String       OUTPUT_FOLDER             = "/PNOZmulti Network Editor Output";

    private static Logger     logger                  = LoggerFactory
                                                            .getLogger(FolderWatcher.class);

    Path                      path;

    private FolderWatchTask   folderWatcher;

    private final SafetyNetChangeListener snetObserver;

    private final ExecutorService   executor;
    private Future<?>               future;

    private static volatile Thread watcherThread;


    /**
     * Throws IllegalArgumentException if the path is missing or is not a directory; no thread
     * starts until watchIt.
     */
    public FolderWatcher(String watchFolder, SafetyNetChangeListener observer)
    {
        File watchedFolder = new File(watchFolder);

        Preconditions.checkArgument(watchedFolder.exists(),
                "Folder must exist");

        Preconditions.checkArgument(watchedFolder.isDirectory(),
                "watchFolder must be a directory");

        this.path = watchedFolder.toPath();

        this.snetObserver = observer;

        // The factory stores each thread it creates in the static field, so isWatcherThreadAlive
        // reports the latest watcher thread of any instance.
        this.executor =
                Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
                        .setNameFormat("WatcherThread-%d").setThreadFactory(r -> {
                            watcherThread = new Thread(r);
                            return watcherThread;
                        }).build());
    }

    /**
     * Must run before stopWatching, which uses the task and future set here; once stopWatching has
     * shut the executor down, a later submit is rejected.
     */
    public void watchIt() throws IOException
    {
        this.folderWatcher = new FolderWatchTask(this, path, snetObserver);
        future = executor.submit(folderWatcher);
    }

    public void stopWatching()
    {

        try
        {
            // Closing the watch service wakes a task blocked on it before cancel(true) interrupts
            // the thread; shutdownNow runs even if the wait fails.
            this.folderWatcher.watcherService.close();
            this.executor.shutdown();
            this.future.cancel(true);
            this.executor.awaitTermination(1, TimeUnit.SECONDS);
        }
        catch (InterruptedException | IOException e)
        {
            logger.info("Watcher interrupted now");
        }

        this.executor.shutdownNow();
    }

    public File getWatchedFile()
    {
        return this.path.toFile();
    }

    public static boolean isWatcherThreadAlive()
    {
        return watcherThread != null && watcherThread.isAlive();
    }


}
