package com.dravera.ie.pssup.io.carderror;

/**
 * An error of the chip card reader or writer: its error number, whose message comes from the
 * {@link CardErrorList}.
 */
public class CardException extends Exception {

    private final double _errorId;

    public CardException(double errorId) {
        super(CardErrorList.instance().getErrorMessagebyErrorId(errorId));
        _errorId = errorId;
    }

    public CardException(String message) {
        super(message);
        _errorId = 0;
    }

    public CardException(double errorId, Throwable cause) {
        super(CardErrorList.instance().getErrorMessagebyErrorId(errorId), cause);
        _errorId = errorId;
    }

    public double getErrorId() {
        return _errorId;
    }
}
