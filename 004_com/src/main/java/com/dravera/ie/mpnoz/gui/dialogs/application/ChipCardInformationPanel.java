package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel containing information about the current chip card installed.
 */
public class ChipCardInformationPanel extends JPanel {

	/**
	 * The svUID for this class
	 */
	private static final long serialVersionUID = -4222182198276810227L;

	/**
	 * The text field showing the capacity of the chip card.
	 */
	private JLabel _chipCardLabel;

	/**
	 * Creates a chip card information panel.
	 */
	public ChipCardInformationPanel() {
		deisgnPanel();
	}

	/**
	 * Creates and initializes all components for this panel.
	 */
	private void deisgnPanel() {
		JLabel label = new JLabel("(" //$NON-NLS-1$
				+ MPNOZResourceManager.instance().getResourceString("ChipCardInformationPanel_Card_Size") //$NON-NLS-1$
				+ ":"); //$NON-NLS-1$
		_chipCardLabel = new JLabel();
		add(label);
		add(_chipCardLabel);
	}

	/**
	 * Sets the chip card size.
	 *
	 * @param size the size
	 */
	public void setChipCardSize(double size) {
		// Negative sizes are shown as 0.
		if (size < 0) {
			size = 0.0;
		}
		// Closes the parenthesis opened by the caption label. The size is a double, so 1024 is
		// shown as "1024.0".
		_chipCardLabel.setText(size + " " + MPNOZResourceManager.instance().getResourceString("ChipCardInformationPanel_Bytes") + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		_chipCardLabel.repaint();
	}
}
