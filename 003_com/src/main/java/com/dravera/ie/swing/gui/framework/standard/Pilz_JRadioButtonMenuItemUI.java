package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

/**
 * The UI of the Pilz menus of this kind: the basic look, installed directly on the item so that
 * the look and feel in force does not replace it.
 */
public class Pilz_JRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI {
}
