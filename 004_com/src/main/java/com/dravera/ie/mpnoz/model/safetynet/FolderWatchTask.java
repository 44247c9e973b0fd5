/*
 * Watches one directory and notifies a change listener when a new .xmi file appears while no .lock
 * file is present. The constructor opens a watch service and registers the path for create and
 * delete events. run then blocks on that service, keeping a lock flag and a pending-match flag
 * across event batches. An .xmi created while the lock exists is therefore reported by the first
 * later batch that leaves the lock absent. Closing the service or interrupting the thread ends the
 * loop.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.dravera.ie.mpnoz.middleware.SafetyNetChangeListener;

import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FolderWatchTask implements Runnable
{

    private Logger           _logger;
    /**
     * Package-visible so the owning watcher can close it, which ends run.
     */
    WatchService                    watcherService;
    private final SafetyNetChangeListener snetObserver;

    final FolderWatcher   folderWatcher;



    /**
     * SneakyThrows lets the IOException from creating or registering the watch service escape
     * undeclared.
     */
    @SneakyThrows
    public FolderWatchTask(FolderWatcher folderWatcher, Path p, SafetyNetChangeListener observer)
    {
        super();
        this.folderWatcher = folderWatcher;
        this._logger = LoggerFactory.getLogger(FolderWatchTask.class);
        this.watcherService =
                FileSystems.getDefault().newWatchService();
        this.snetObserver = observer;

        p.register(watcherService,
                StandardWatchEventKinds.ENTRY_CREATE,
                StandardWatchEventKinds.ENTRY_DELETE);
    }

    @Override
    public void run() {
        this._logger.debug("Started Watching Directory: "
                + folderWatcher.path.toAbsolutePath().toString());
        // Seeds the flag from disk, since a lock created before watching started produces no
        // event.
        boolean lockFileExists = Paths.get(folderWatcher.path.toString(), ".lock").toFile().exists();


        WatchKey watchKey;
        boolean matchFound = false;
        try
        {
            while ((watchKey = watcherService.take()) != null)
            {
                List<WatchEvent<?>> pollEvents = watchKey.pollEvents();
                for (WatchEvent<?> event : pollEvents)
                {
                    Path context = (Path) event.context();
                    this._logger.debug(event.kind() + " occurred on " + context);
                    // Path.endsWith compares whole name elements, so only an entry named exactly
                    // .lock counts, not a.lock.
                    if (context.endsWith(".lock"))
                    {
                        if(event.kind().equals(StandardWatchEventKinds.ENTRY_CREATE))
                            lockFileExists = true;

                        if(event.kind().equals(StandardWatchEventKinds.ENTRY_DELETE))
                            lockFileExists = false;
                    }

                    // The check ignores case, so a.XMI and a.xmi both match; deleting such a file
                    // is ignored.
                    if (context.toString().toUpperCase()
                            .endsWith(".XMI")
                            && event.kind().equals(
                                    StandardWatchEventKinds.ENTRY_CREATE))
                    {
                        this._logger.debug(event.kind()
                                + " event Found Key of Interest: " + context);
                        matchFound = true;

                    }
                }
                // Only notify once no lock file is present
                if (matchFound == true && lockFileExists == false)
                {
                    // Several .xmi creations before a notification collapse into one call.
                    matchFound = false;
                    this._logger.debug("Notifying the snetObservors that an interesting change has occurred.");
                    this.snetObserver.notifySNetChanged();
                }

                // False means the key is no longer valid, for example because the directory was
                // deleted, so watching stops.
                if (!watchKey.reset())
                {
                    break;
                }
            }
        } catch (InterruptedException | ClosedWatchServiceException ex) {
            this._logger.trace("Ended Watching Directory: "
                    + folderWatcher.path.toAbsolutePath().toString());
        }
    }

}
