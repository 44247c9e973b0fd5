package com.dravera.ie.pascal.library.ui;

/**
 * Told when an element of a check box library tree is checked or unchecked.
 */
public interface ITreeCheckStateListener {

	void checkStateChanged(boolean checkState);
}
