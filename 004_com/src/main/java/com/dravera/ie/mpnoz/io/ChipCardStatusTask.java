package com.dravera.ie.mpnoz.io;

import com.dravera.ie.mpnoz.io.readers.USBCardReader;

/** Simple command task which retrieves the status info of the reader's current card */
class ChipCardStatusTask implements Runnable {
  final IOStub ioStub;
  final String chipCardPort;
  ChipCardStatusTask(IOStub ioStub, String chipCardPort) {
    this.ioStub = ioStub;
    this.chipCardPort = chipCardPort;
  }
  @Override
  public void run() {
    // The port is set on the reader from getInstance() before status(), so the query targets the
    // card on chipCardPort.
    USBCardReader.getInstance().setCard(chipCardPort).status();
  }
}
