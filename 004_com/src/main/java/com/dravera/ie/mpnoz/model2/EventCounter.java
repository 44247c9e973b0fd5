/*
 * A CounterBlock subtype whose count and counter type come from CounterBlock.
 */
package com.dravera.ie.mpnoz.model2;

public interface EventCounter extends CounterBlock {

}
