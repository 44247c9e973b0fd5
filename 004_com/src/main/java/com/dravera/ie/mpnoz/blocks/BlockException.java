/*
 * Checked exception for block errors that carries only a message.
 */
package com.dravera.ie.mpnoz.blocks;

public class BlockException extends Exception {

	private static final long serialVersionUID = 5029681316950978321L;

public BlockException(String message) {
    super(message);
  }

}
