/*
 * Asks a yes/no question about closing opened editors, with a warning icon beside a message taken
 * from resources, and records the answer for getOption. Any button other than yes, or closing the
 * window, leaves NO_OPTION; every button press disposes the dialog.
 */
package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import layout.TableLayout;

public class CloseOpenedEditorsDialog extends AbstractMessageDialog implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	private JLabel _promptLabel;
	private JPanel _messagePane;
	private Pilz_JButton yesButton;
	private Pilz_JButton noButton;
	/**
	 * Starts at NO_OPTION, so closing the window without a button reads as no.
	 */
	private int _option = NO_OPTION;
	public static int YES_OPTION = 0;
	public static int NO_OPTION = 1;

	/**
	 * setVisible is called inside the constructor, so the dialog appears as soon as it is created.
	 */
	public CloseOpenedEditorsDialog() 
	{
		super((short) 1);
		setVisible(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public Component createInputPane()
	{
		Icon icon = UIManager.getIcon("OptionPane.warningIcon");
		_promptLabel = new JLabel( "", icon, SwingConstants.LEFT);
		// Columns are a 12-pixel margin, the icon's width, a 12-pixel gap, the message filling the
		// rest and a 6-pixel margin; cells "1,1" and "3,1" hold the icon and the message.
		double[][] layout =
			{
				{
					12.0, _promptLabel.getPreferredSize().width, 12.0, TableLayout.FILL, 6.0
				},
				{
					0.0, TableLayout.FILL, 0.0
				}
			};

		JPanel inputPane = new JPanel(new TableLayout(layout));
		_messagePane = DlgUtil.getLayedOutMessagePane(getTokenizedResource(ResUtils.getResString("ENCRYPTION_CLOSE_OPENED_BLOCKS")));
		
		inputPane.add(_promptLabel, "1,1");
		inputPane.add(_messagePane, "3,1");
		
		return inputPane;
	}

	public Component createButtonPane()
	{
		yesButton = new Pilz_JButton(ResUtils.getResString("YES"), "", "");
		yesButton.addActionListener(this);
		noButton = new Pilz_JButton(ResUtils.getResString("NO"), "", "");
		noButton.addActionListener(this);
		JPanel jpanel = new JPanel();
		jpanel.add(yesButton);
		jpanel.add(noButton);
		return jpanel;		
	}

	/**
	 * Only the yes button sets YES_OPTION; any other source counts as no.
	 */
	public void actionPerformed(ActionEvent anEvent) 
	{
		if(anEvent.getSource().equals(yesButton))
		{
			doYesProcess();
		}
		else
		{
			doNoProcess();
		}
		this.dispose();
	}

	private void doNoProcess()
	{
		_option = NO_OPTION;
	}

	private void doYesProcess()
	{
		_option = YES_OPTION;
	}

	public int getOption()
	{
		return _option;
	}
}
