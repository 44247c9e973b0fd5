/*
 * Progress runnable that opens an indeterminate task (total IProgressMonitor.UNKNOWN) labelled
 * with the localized PROGRESS_BAR_MESSAGE, then runs the controller's XML generation on the
 * calling thread.
 */
package com.dravera.ie.mpnoz.gui.pvis;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Generates the XML files while showing a progress monitor.
 */
class GeneratingFilesProgress implements IRunnableWithProgress
{

    final PVISController controller;

    GeneratingFilesProgress( final PVISController controller) {
        this.controller = controller;
    }

    @Override
    public void run( IProgressMonitor monitor) {

        monitor.beginTask(MPNOZResourceManager.instance().getResourceString(
                "PROGRESS_BAR_MESSAGE"), IProgressMonitor.UNKNOWN);

        this.controller.generateXMLFiles();

        // The controller clears _generating only at the end of a generation that did not reach its
        // catch block, so a failed run skips monitor.done().
        if (!this.controller._generating) { // XML files are generated
            monitor.done();
        }
    }

}
