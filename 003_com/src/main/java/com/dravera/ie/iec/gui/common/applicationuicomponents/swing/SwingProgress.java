/*
 * Shows a modal, non-resizable progress dialog centred on the screen, with an animated label above
 * a bar that runs from 0 to 100. showView starts a one-second timer that appends dots to the
 * label, then blocks on the modal dialog. setProgress queues bar updates on the Swing event
 * thread. Reaching exactly 100 stops the label timer, marks the dialog closed and disposes it, so
 * a later showView does nothing.
 */
package com.dravera.ie.iec.gui.common.applicationuicomponents.swing;

import com.dravera.ie.iec.gui.common.applicationuicomponents.IProgress;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

public class SwingProgress extends JDialog implements IProgress {
	private JProgressBar _bar;

	private JLabel _dataLabel;

	/**
	 * Set once progress reaches 100; showView checks it so a finished dialog is not reopened.
	 */
	private boolean _bClosed = false;

	private String _origLabelText;

	private Timer _tm = new Timer(1000, new LabelUpdate());

	public SwingProgress(String title, String labelText, Frame frame) {
		super(frame);
		this.setModal(true);
		this.setResizable(false);
		// The window's close button does nothing, so only reaching 100 closes the dialog.
		super.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setTitle(title);
		JPanel panel = new JPanel();
		_bar = new JProgressBar();
		_dataLabel = new JLabel();
		_origLabelText = labelText;
		_dataLabel.setText(labelText);
		getContentPane().add(createPanel());
		pack();
		// Subtracts half the packed size from half the screen size; for example, a 400-wide dialog
		// on a 1920-wide screen gets x = 760.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
				- this.getSize().width / 2, Toolkit.getDefaultToolkit()
				.getScreenSize().height / 2 - this.getSize().height / 2);
	}

	private JPanel createPanel() {
		JPanel panel = new JPanel();
		_bar.setMaximum(100);
		_bar.setValue(0);
		panel.setLayout(new GridBagLayout());
		_bar.setPreferredSize(new Dimension(330, _bar
				.getPreferredSize().height));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(12, 12, 6, 12);
		panel.add(_dataLabel, gbc);

		gbc.gridy = 1;
		gbc.insets = new Insets(6, 12, 12, 12);
		_bar.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.LOWERED));
		gbc.insets = new Insets(3, 12, 12, 12);
		panel.add(_bar, gbc);
		return panel;

	}

	private void testUpdate() {
		new Timer(1000, new ActionListener() {
			private int _val = 0;

			public void actionPerformed(ActionEvent evt) {
				_val = _val + 10;
				setProgress(_val);

			}
		}).start();
	}

	public static void main(String args[]) {
		SwingProgress pv = new SwingProgress("Loading",
				"Undoing rewire of project", new Frame());
		pv.testUpdate();
		pv.showView();
	}

	public void showView() {
		if (!_bClosed) {
			_tm.start();
			this.setVisible(true);
		}
	}

	public void setProgress(int i) {
		// Queued onto the event thread because Swing components must be changed there, while
		// callers may run on any thread.
		SwingUtilities.invokeLater(new Progressor(i));
	}

	// Animates the label by appending up to five dots before restarting
	class LabelUpdate implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			String s = _dataLabel.getText();
			String newString;
			// With a five-letter original text, the label grows to ten characters and then resets
			// to the original.
			if (s.length() < _origLabelText.length() + 5) {
				newString = s + ".";
			} else {
				newString = _origLabelText;
			}
			_dataLabel.setText(newString);
		}
	}

	class Progressor implements Runnable {
		private int _progress;

		public Progressor(int i) {
			_progress = i;
		}

		public void run() {
			_bar.setValue(_progress);
			try {
				// This sleep runs on the event thread, so each update holds up the UI for 200 ms.
				Thread.currentThread().sleep(200);
			} catch (Exception e) {
			}
			// Only exactly 100 ends the dialog; other values just move the bar.
			if (_progress == 100) {
				_bClosed = true;
				_tm.stop();
				dispose();
			}
		}
	}
}
