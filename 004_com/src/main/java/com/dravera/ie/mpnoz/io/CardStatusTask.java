package com.dravera.ie.mpnoz.io;

import com.dravera.ie.mpnoz.io.readers.CardReader;

/** Simple command task which retrieves the status info of the reader's current card */
class CardStatusTask implements Runnable {
  final IOStub ioStub;
  CardStatusTask(IOStub ioStub) {
    this.ioStub = ioStub;
  }
  @Override
  public void run() {
    // No port is selected, so this queries whatever card the reader currently holds.
    CardReader.getInstance().status();
  }
}
