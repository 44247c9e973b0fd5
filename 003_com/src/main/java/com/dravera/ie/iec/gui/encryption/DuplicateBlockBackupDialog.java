/*
 * Modal dialog asking how to handle a block, named by EncryptionFunctioner.currentBlock, that
 * would be overwritten for encryption. It offers overwrite, overwrite all, skip and cancel. The
 * constructor lays out a warning message and a button row, then posts the showing of the dialog to
 * the event queue. Each button, and closing the window, stores the matching EncryptionConstants
 * option and disposes the dialog; callers read the choice with getSelectedOption.
 */
package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import layout.TableLayout;

public class DuplicateBlockBackupDialog extends JDialog implements ActionListener 
{
	private static final long serialVersionUID = 1L;
	
	protected Pilz_JButton _overwriteButton;
	protected Pilz_JButton _skipButton;
	protected Pilz_JButton _cancelButton;
	protected Pilz_JButton _overwriteAllButton;
	protected Pilz_JButton _renameButton;
	protected JLabel _promptLabel;
	protected JPanel _messagePane;
	/**
	 * Stays 0 until a button or a window close sets one of the EncryptionConstants options.
	 */
	private int _option;
	/**
	 * Reused for both cells added in createDialog; GridBagLayout copies it at each add, so later
	 * changes only affect later cells.
	 */
	private GridBagConstraints _constraints = new GridBagConstraints();

	public DuplicateBlockBackupDialog(JDialog parent, String message)
	{
		super(parent, Application.instance().getDialogTitle(), true);
		createDialog();
		// Showing is posted to the event queue, so the constructor returns before the modal dialog
		// opens and blocks; until the user answers, getSelectedOption still returns 0.
		SwingUtilities.invokeLater(
				new Runnable() {
						public void run() 
						{
						setLocationRelativeTo((Component)PGMainFrame.instance());
					setVisible(true);
						}
				});
	}

	public void createDialog()
	{
		Container container = getContentPane();
		container.setLayout(new GridBagLayout());
		_constraints.gridx = 0;
		_constraints.gridy = 0;
		_constraints.weightx = 1.0;
		_constraints.weighty = 1.0;
		_constraints.insets = new Insets(12, 12, 3, 12);
		_constraints.fill = GridBagConstraints.BOTH;
		_constraints.anchor = GridBagConstraints.NORTHWEST;
		
		// The input pane takes row 0 and all extra space; the button pane goes to row 2 with no
		// vertical weight, and the skipped row 1 holds nothing.
		container.add(createInputPane(), _constraints);
		_constraints.gridy = 1;
		_constraints.weighty = 0.0;
		_constraints.anchor = GridBagConstraints.SOUTHWEST;
		_constraints.gridy = 2;
		_constraints.insets = new Insets(9, 12, 12, 12);
		container.add(createButtonPane(), _constraints);
		this.setResizable(false);
		// Closing the window counts as cancel.
		this.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent anEvent)
					{
						processCancelAction();
					}
				}
		);
		pack();
	}

	public Component createInputPane()
	{
		Icon icon = UIManager.getIcon("OptionPane.warningIcon");
		_promptLabel = new JLabel( "", icon, SwingConstants.LEFT);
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
		// The message is formatted with EncryptionFunctioner.currentBlock as it is when the dialog
		// is built.
		_messagePane = DlgUtil.getLayedOutMessagePane(getTokenizedResource(ResUtils.getArgString("OVERWRITE_BLOCKS_FOR_ENCRYPTION",new Object[]{EncryptionFunctioner.currentBlock})));
		inputPane.add(_promptLabel, "1,1");
		inputPane.add(_messagePane, "3,1");
		return inputPane;
	}

	public Component createButtonPane()
	{
		_overwriteButton = new Pilz_JButton(ResUtils.getResString("ENCRYPTION_OVERWRITE"), "", "");
		_overwriteButton.addActionListener(this);
		_overwriteButton.setMnemonic(ResUtils.getResChar("ENCRYPTION_OVERWRITE_MNEMONIC"));
		
		_skipButton = new Pilz_JButton(ResUtils.getResString("ENCRYPTION_SKIP"), "", "");
		_skipButton.addActionListener(this);
		_skipButton.setMnemonic(ResUtils.getResChar("ENCRYPTION_SKIP_MNEMONIC"));

		_overwriteAllButton = new Pilz_JButton(ResUtils.getResString("ENCRYPTION_OVERWRITE_ALL"), "", "");
		_overwriteAllButton.addActionListener(this);
		_overwriteAllButton.setMnemonic(ResUtils.getResChar("ENCRYPTION_OVERWRITE_ALL_MNEMONIC"));

		_cancelButton = new Pilz_JButton(ResUtils.getResString("CANCEL"), "", "");
		_cancelButton.addActionListener(this);
		// getButtonSize reads all four buttons, so it must run after they are created.
		int size = getButtonSize();
		// Four equal columns as wide as the widest button, separated by 6-pixel gaps after a
		// 12-pixel margin. With widths 90, 120, 70 and 80, each column is 120 and the row is 516
		// wide. Cells 1, 3, 5 and 7 place overwrite, overwrite all, skip and cancel from left to
		// right, whatever the order they are added in.
		double[][] layout = {
                              {
								  12,
								  size,
								  6,
								  size,
								  6,
								  size,
								  6,
								  size,
								  6
							  },
                              {
                                      6.0, TableLayout.FILL, 6.0
                              }
                      };
         JPanel buttonPane =     new JPanel(new TableLayout(layout));
         buttonPane.add(_overwriteButton, "1,1");
         buttonPane.add(_skipButton, "5,1");
         buttonPane.add(_cancelButton, "7,1");
         buttonPane.add(_overwriteAllButton, "3,1");

         // The fixed-width row is wrapped in a panel with the default FlowLayout, which centres
         // it.
         JPanel jpanel = new JPanel();
         jpanel.add(buttonPane);
         return jpanel;
	}

	/**
	 * Largest maximum width among the four buttons, so that all four share one size.
	 */
	private int getButtonSize()
	{
		int size1 = _overwriteButton.getMaximumSize().width;
		int size2 = _overwriteAllButton.getMaximumSize().width;
		int size3 = _skipButton.getMaximumSize().width;
		int size4 = _cancelButton.getMaximumSize().width;
		int max1 = Math.max(size1, size2);
		int max2 = Math.max(size3, size4);
		return Math.max(max1, max2);
	}	

	private void processOverWriteAction()
	{
		setSelectedOption(EncryptionConstants.OVER_WRITE_OPTION);
		this.dispose();
	}

	private void processOverWriteAllAction()
	{
		setSelectedOption(EncryptionConstants.OVER_WRITE_ALL_OPTION);
		this.dispose();
	}

	private void processSkipAction()
	{
		setSelectedOption(EncryptionConstants.SKIP_OPTION);
		this.dispose();
	}

	/**
	 * Public, and also reached from the window listener, so closing the window and pressing Cancel
	 * give the same result.
	 */
	public void processCancelAction()
	{
		setSelectedOption(EncryptionConstants.CANCEL_OPTION);
		this.dispose();
	}

	public int getSelectedOption()
	{
		return _option;
	}

	private void setSelectedOption(int i)
	{
		_option = i;
	}

	/**
	 * Only the four buttons register this listener, so the cast holds; a source that matches none
	 * of them changes nothing.
	 */
	public void actionPerformed(ActionEvent evt) 
	{
		Pilz_JButton button = (Pilz_JButton)evt.getSource();
		if(button.equals(_overwriteButton))
		{
			processOverWriteAction();
		}
		else if(button.equals(_overwriteAllButton))
		{
			processOverWriteAllAction();
		}
		else if(button.equals(_skipButton))
		{
			processSkipAction();
		}
		else if(button.equals(_cancelButton))
		{
			processCancelAction();
		}
	}

	/**
	 * Splits the resource text at newlines with StringUtil.tokenize and copies the pieces into a
	 * Vector in order, one line per element, for the message pane.
	 */
	protected static Vector getTokenizedResource(String res) 
	{
		String[] arr = StringUtil.tokenize(res, "\n");
		Vector v = new Vector(arr.length);
		for (int i = 0; i < arr.length; i++) 
		{
			v.add(arr[i]);
		}
		return v;
	}
}
