package com.dravera.ie.mpnoz.gui.online;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.ProjectController;
import com.dravera.ie.mpnoz.gui.util.swtswing.MessageDisplayThread;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

/**
 * Takes the GUI offline after the connection was lost, shows the lost
 * connection message and closes the current project.
 */
public class CancelOnline implements Runnable {

  @Override
  public void run() {
    // Going offline first stops the hardware check timer and closes the port before the project is
    // closed.
    OnlineManager.getInstance().setOnline(false);

    MPNOZFrame.getInstance().getShell().getDisplay()
        .asyncExec(new MessageDisplayThread(0,
            MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_1") + "\n" +
            MPNOZResourceManager.instance().getResourceString("LOST_CONNECTION_2")));

    // Runs without waiting for the queued message to be dismissed.
    ProjectController.getInstance().closeCurrentProject();
  }
}
