/*
 * Runnable that, when run, sets the shell title of the given GenerationProgressDialog to the
 * localized PROGRESS_BAR_TITLE text; as a Runnable it can be posted to a display to run on the UI
 * thread.
 */
package com.dravera.ie.mpnoz.gui.pvis;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Sets the title of the generation progress dialog.
 *
 */
class CustomizeText implements Runnable
{

    final GenerationProgressDialog dialog;

    CustomizeText( final GenerationProgressDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void run() {

        final IPilzResourceManager resource = MPNOZResourceManager.instance();
        dialog.getShell().setText(resource.getResourceString("PROGRESS_BAR_TITLE"));

    }

}
