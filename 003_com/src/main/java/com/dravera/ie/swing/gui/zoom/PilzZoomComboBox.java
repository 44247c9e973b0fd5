/*
 * An editable combo box that hangs the same key and mouse handlers on itself and on its editor
 * component. A popup trigger shows a help popup menu at the pointer, and releasing F1 calls
 * launchHelp. The no-argument constructor sets up none of this.
 */
package com.dravera.ie.swing.gui.zoom;

import com.dravera.ie.swing.gui.framework.standard.PilzPopupHelpMenu;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PilzZoomComboBox extends Pilz_JComboBox {


	public PilzZoomComboBox() {

	}
	public PilzZoomComboBox(String helpTag, String helpLocation, Vector objects) {
		super(helpTag, helpLocation, objects);
		setEditable(true);
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);
		this.setPreferredSize(new Dimension(100, 2));
		this.addKeyListener(new KeyHandler());
		// In an editable combo box, typing and clicks land on the editor component, so it needs
		// its own listeners.
		this.getEditor().getEditorComponent().addKeyListener(new KeyHandler());
		this.getEditor().getEditorComponent().addMouseListener(new MouseHandler());
		this.addMouseListener(new MouseHandler());
	}

	private void showPopupMenu(MouseEvent e) {
		PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
		this.add(popupMenu);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	class MouseHandler extends MouseAdapter {

		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger()) {
				showPopupMenu(e);
			}
		}

		/**
		 * Both press and release are checked because platforms differ in which event reports the
		 * popup trigger.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.isPopupTrigger()) {
				showPopupMenu(e);
			}
		}
		

	}
	class KeyHandler extends KeyAdapter {

		public void keyReleased(KeyEvent evt) {
			System.out.println("keyreleased " + evt);
			if (evt.getKeyCode() == KeyEvent.VK_F1) {
				launchHelp();
			}
		}
	}

}
