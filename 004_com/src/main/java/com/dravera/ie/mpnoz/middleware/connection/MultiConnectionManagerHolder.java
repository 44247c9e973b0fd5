package com.dravera.ie.mpnoz.middleware.connection;

/**
 * Holds the lazily created singleton instance of the connection manager.
 *
 */
final class MultiConnectionManagerHolder {

  /**
   * Private constructor, since this is a holder class, not meant to be instantiated or extended.
   */
  private MultiConnectionManagerHolder() {
  }

  /**
   * The JVM initializes this class on first access, so the instance is created once, lazily and
   * thread-safely, without locking.
   */
  static final MultiConnectionManager instance = new MultiConnectionManager(); 
}
