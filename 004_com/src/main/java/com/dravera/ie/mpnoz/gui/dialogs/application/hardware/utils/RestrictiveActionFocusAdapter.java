package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.utils;

import org.eclipse.swt.events.FocusAdapter;

/**
 * Focus adapter of the text cell editors of the configured modules table; the editors override
 * focusGained and focusLost and call them through super.
 */
public class RestrictiveActionFocusAdapter extends FocusAdapter {
}
