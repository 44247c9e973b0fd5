package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

/**
 * This class is used to perform a disconnect to the current device and then reconnect to the Ethernet device selected
 * in the scan dialog.
 *
 */
class NetworkConnectionSwitcher implements IBooleanObserver
{
  private final EthernetConnection _connection;
  final ScanNetworkDialog dialog;

  /**
   * Do the disconnection and setup the next connection once offline.
   *
   * @param dlg The scan dialog.
   * @param ec The connection to switch to.
   */
  public NetworkConnectionSwitcher(ScanNetworkDialog dlg, EthernetConnection ec)
  {
    dialog = dlg;
    _connection = ec;

    // Attached before going offline so the offline notification reaches update().
    PilzStateManager.getSoleInstance().getState("ONLINE").attach(this);

    // Disconnect from the current connection
    // if the disconnection is a success, this will be notified by calling update
    MenuActions.handleOnline();
  }

  @Override
  public void update(IBooleanSubject c)
  {
    // not online?
    if (!c.getState())
    {
      // now set the new connection and go online using the new connection
      PilzStateManager.getSoleInstance().getState("ONLINE").detach(this);

      MultiConnectionManager.getInstance().setMostRecentEthernetConnection(_connection);

      MultiConnectionManager.getInstance().setCurrentDropdownConnectionAndSetPreferences(_connection);

      // Goes online again, now with the new connection selected.
      MenuActions.handleOnline();
    }
  }
}
