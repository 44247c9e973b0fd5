package com.dravera.ie.mpnoz.gui.controllers;

/**
 * Receives the product code that the user chose in the hardware export dialog.
 */
public interface ProductCodeController {

	void productCodeChanged(String selection);
}
