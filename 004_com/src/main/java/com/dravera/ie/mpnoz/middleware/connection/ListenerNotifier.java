/*
 * Runnable that tells every listener registered with the manager that the connections changed;
 * notifyListeners queues it on the SWT display thread.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.model.connection.ConnectionListener;

class ListenerNotifier implements Runnable {

  final MultiConnectionManager manager;
  ListenerNotifier(final MultiConnectionManager manager) {
    this.manager = manager;
  }
  
  @Override
  public void run() {
    for (final ConnectionListener listener : manager._listeners) {
      listener.connectionChanged();
    }
  }

}
