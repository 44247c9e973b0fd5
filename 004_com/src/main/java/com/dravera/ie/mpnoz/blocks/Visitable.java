package com.dravera.ie.mpnoz.blocks;

/**
 * Implemented by blocks that accept a BlockVisitor.
 */
public interface Visitable {
	/**
	 * Accept a visitor
	 * @param visitor the visitor to accept
	 */
	void accept(BlockVisitor visitor);
}
