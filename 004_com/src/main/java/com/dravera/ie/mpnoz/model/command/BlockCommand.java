package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * A base class for commands that operate on a single data block through
 * the middleware layer. Provides convenience methods for subclasses.
 */
public abstract class BlockCommand implements Command {
	
	/** Link to the middleware layer. */
	private final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();
	
	/** The block contained inside this command. */
	private TableBlock2 _dataBlock;
	
	/**
	 * @see com.dravera.ie.mpnoz.model.command.Command#execute()
	 */
	@Override
	public abstract void execute();
	
	/**
	 * Simple getter method for the data block.
	 * @return The data block.
	 */
	protected TableBlock2 getDataBlock() {
		// Null until a subclass calls setDataBlock(), which every subclass shown does in its
		// constructor.
		return _dataBlock;
	}
	
	/**
	 * Simple setter method for the data block.
	 * @param block The data block.
	 */
	protected void setDataBlock(TableBlock2 block) {
		_dataBlock = block;
	}
	
	/**
	 * Simple getter method for the middleware instance.
	 * @return The middleware access object.
	 */
	protected Middleware getMiddleInterface() {
		// The middleware is fetched once, when the command is created, and reused by every
		// execute().
		return _lnkMiddle;
	}

}
