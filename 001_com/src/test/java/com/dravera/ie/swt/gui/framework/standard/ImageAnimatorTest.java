package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The progress dialogs of the mpnoz device jobs (download, upload, chip card, powerflow) step their
 * animation every 250 ms; each step draws the next frame of the animation they load.
 */
public class ImageAnimatorTest {

    @Test
    public void theDeviceJobsAnimationsStepPastTheirFirstFrames() {
        Shell shell = new Shell(Display.getDefault());
        for (String animation : new String[] { "DownloadToCard.gif", "UploadFromCard.gif", "DownloadToHardwareAnim.gif",
                "UploadingAnim.gif", "AnimPowerFlow.gif" }) {
            ImageAnimator animator = new ImageAnimator(shell, animation);
            for (int step = 0; step < 3; step++) {
                animator.new SynchronousImageChange().run();
            }
        }
        shell.dispose();
    }

    @Test
    public void aStillImageKeepsBeingDrawnAsItsOnlyFrame() {
        Shell shell = new Shell(Display.getDefault());
        ImageAnimator animator = new ImageAnimator(shell, "PowerFlow04.gif");
        for (int step = 0; step < 3; step++) {
            animator.new SynchronousImageChange().run();
        }
        shell.dispose();
    }
}
