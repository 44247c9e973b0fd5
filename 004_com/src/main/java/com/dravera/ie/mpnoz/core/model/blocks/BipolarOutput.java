package com.dravera.ie.mpnoz.core.model.blocks;

/**
 * Marks the table blocks of bipolar outputs.
 */
public interface BipolarOutput {
}
