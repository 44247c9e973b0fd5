/*
 * Opens the watch list table through the online stub's watch list output controller when run.
 */
package com.dravera.ie.mpnoz.middleware;

class WatchListOpener implements Runnable {

  final MpnozOnlineStub stub;

  WatchListOpener(MpnozOnlineStub stub) {
    this.stub = stub;
  }

  @Override
  public void run() {
    stub._watchListOutputController.openWatchListTable();
  }
}
