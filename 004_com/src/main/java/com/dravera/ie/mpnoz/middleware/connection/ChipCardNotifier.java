package com.dravera.ie.mpnoz.middleware.connection;

/**
 * Lets chip card listeners register and unregister, and triggers notification of the registered
 * ones.
 */
public interface ChipCardNotifier {
	public void addChipCardListener(ChipCardListener l);
	public void removeChipCardListener(ChipCardListener l);
	public void notifyChipCardListeners();
}
