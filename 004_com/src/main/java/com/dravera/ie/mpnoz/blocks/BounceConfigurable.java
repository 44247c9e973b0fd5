/*
 * Exposes a block's bounce duration as a short value.
 */
package com.dravera.ie.mpnoz.blocks;

public interface BounceConfigurable {

    short getBounceDuration();

}
