package com.dravera.ie.iec.gui.facade;

/** Base class of the facades, holding the message handler. */
public abstract class PGFacade {
	/**
	 * Subclasses may swap the handler after construction through setMsgHandler.
	 */
	private IPGMessageHandler _msgHandler;

	public PGFacade(IPGMessageHandler messageHandler) {
		_msgHandler = messageHandler;
	}

	protected IPGMessageHandler getMsgHandler() {
		return _msgHandler;
	}

	protected void setMsgHandler(IPGMessageHandler msgHandler) {
		_msgHandler = msgHandler;
	}

}
