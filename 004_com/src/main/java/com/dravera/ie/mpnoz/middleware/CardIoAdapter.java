/*
 * Implements ChipCardManager over the shared MiddleStub. Reset, unlock, status start and
 * formatting go to the stub's _ioStub, and size and CRC queries go to the stub itself.
 * getCardStatus reads the static CardController state instead.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.pssup.io.chipcard.CardController;

public class CardIoAdapter extends MiddleStubHolder implements ChipCardManager {

    public CardIoAdapter(MiddleStub middle) {
        super(middle);
    }

    @Override
    public boolean unlockAndResetCard() {
        return this._lnkMiddle._ioStub.unlockAndResetCard();
    }

    @Override
    public boolean resetCard() {
        return this._lnkMiddle._ioStub.resetCard();
    }

    @Override
    public void startGettingCardStatus() {
        // Sets the static CardController flag first, then starts the request on the IO stub. The
        // status itself is read back later through getCardStatus.
        CardController.setCardStatusBeingRetrieved(true);
        this._lnkMiddle._ioStub.startGettingCardStatus();
    }

    @Override
    public double getCardStatus() {
        return CardController.getCardStatus();
    }

    @Override
    public synchronized double isCardFormatted() {
        return this._lnkMiddle._ioStub.isCardFormatted();
    }

    @Override
    public synchronized boolean formatCard() {
        return this._lnkMiddle._ioStub.formatCard();
    }

    @Override
    public synchronized double getCardSize() {
        return _lnkMiddle.getCardSize();
    }
    
    @Override
    public int getPNOZMultiChipCardSize(){
        return _lnkMiddle.getPNOZMultiChipCardSize();
    }

    @Override
    public int getChipCardCRC() {
        return _lnkMiddle.getChipCardCRC();
    }
}
