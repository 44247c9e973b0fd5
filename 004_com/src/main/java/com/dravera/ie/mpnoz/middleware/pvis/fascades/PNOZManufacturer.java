package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * A manufacturer of the error configuration.
 */
public class PNOZManufacturer implements Serializable {

}
