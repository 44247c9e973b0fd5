/*
 * Renders connection entries in a combo box list. Each cell gets the connection description as its
 * tooltip. A shared icon, loaded once when the class is initialized, marks any entry whose text
 * contains the project connection name reported by the connection manager.
 */
package com.dravera.ie.iec.gui.online.connections.combobox;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ConnComboBoxRenderer extends BasicComboBoxRenderer
{

	private boolean _drawBottomLine = false;

	private static final int NUM_COMPORTS = 2;

	
	/**
	 * Shared by all instances and also read by ConnectionComboBox when it sizes its popup; only
	 * the static initializer assigns it.
	 */
	protected static ImageIcon projectConnectionIcon;

	
	
	/**
	 * constructs a new instance of a ComboBoxCellRenderer
	 */
	public  ConnComboBoxRenderer()
	{
	}


	/**
	 * The tooltip is set before delegating to the base renderer, which returns this same label for
	 * every cell; clearing it for non-connection values keeps a tooltip from an earlier cell from
	 * carrying over.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		_drawBottomLine = false;
		if (value instanceof IConnection)
		{
			setToolTipText(((IConnection)value).getDescription());
		}
		else
			setToolTipText(null);

		JLabel label = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);

		// mark the project connection with an icon
		String projectName = IConnectionManager.SingleTon.instance().getProjectConnectionName();          
		String val = "";
		if (value == null)
			val = "";
		else
			val = value.toString();
		// Matching is by substring: with project name "A", an entry whose text is "A-2" also gets
		// the icon because indexOf finds "A" at position 0.
		if (projectName == null || val == null || val.indexOf(projectName) == -1)
			label.setIcon(null);
		else
			label.setIcon(projectConnectionIcon);
		return label;
	}


	protected void paintBorder(Graphics g)
	{
		super.paintBorder(g);
	}

	/**
	 * Runs once when the class is loaded. If the icon cannot be created, the failure is written to
	 * both loggers and projectConnectionIcon stays null, so cells are drawn without an icon.
	 */
	static
	{

		String symbolName =
			PilzResourceManager.instance().getResourceString("SMALL_ICON_COMBOBOX_PG", false);

		URL iconUrl = ClassLoader.getSystemResource("images/" + symbolName);
		Object obj = null;                     
		try
		{
			projectConnectionIcon = new ImageIcon( iconUrl);
		}catch (Exception e)
		{
			ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + iconUrl);
			Application  theApplication = Application.instance();
			theApplication.getLogger(ConnComboBoxRenderer.class.getName())
				.error("Missing Resource Exception " + iconUrl);
		}

	}



}
