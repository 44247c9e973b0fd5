package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * The menu item UI of the Pilz menus: the basic menu item look, installed directly on the item so
 * that the look and feel in force does not replace it.
 */
public class Pilz_JMenuItemUI extends BasicMenuItemUI {
}
