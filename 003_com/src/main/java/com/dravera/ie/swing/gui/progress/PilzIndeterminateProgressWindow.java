/*
 * Shows a modal, screen-centred progress dialog whose bar moves by itself, so waiting can be shown
 * without a known amount of work. A Swing Timer fires every 250 ms and steps the bar by 10 from 0
 * up to 100, then back to 0. setVisible starts the timer on show and stops it on hide. setProgress
 * and setMessage queue their change onto the event dispatch thread, so worker threads can call
 * them. The static start and stop methods share one dialog in _window: start builds and shows it,
 * and stop hides, disposes and clears it, both on the event dispatch thread.
 */
package com.dravera.ie.swing.gui.progress;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class PilzIndeterminateProgressWindow extends JDialog {
	protected JPanel _contentPane;
	protected JProgressBar _progress;
	protected JLabel _message;
	protected JLabel _animatedGifLabel;
	protected Pilz_JButton _btnCancel;
	protected ImageIcon _icon;
	protected ImageIcon _animatedGif;
	protected boolean _cancel;
	protected Timer _timer;
	protected int _total;
	/**
	 * Holds the dialog opened by start. It stays null until start's runnable has run on the event
	 * dispatch thread, and stop sets it back to null.
	 */
	protected static PilzIndeterminateProgressWindow _window;
	
	public PilzIndeterminateProgressWindow(Frame owner,ImageIcon anim,String title,boolean cancel)
	{
		super(owner);
		_animatedGif = anim;
		_cancel = cancel;
		setResizable(false);
		setTitle(title);
		init();
		
		// The timer is built after init, so its first tick can already read _progress. It does not
		// fire until setVisible(true) or startTimer.
		_timer = new Timer(250,new ProgessBarAction());
	}
	
	public void init()
	{
		setSize(330,190);
		// Centres the dialog using the 330x190 size just set; on a 1920x1080 screen this gives
		// (960 - 165, 540 - 95) = (795, 445).
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - getSize().width/2, Toolkit.getDefaultToolkit().getScreenSize().height/2 - getSize().height/2);
		// Being modal, setVisible(true) does not return until the dialog is hidden. With the close
		// box doing nothing, setVisible(false) or stop are the ways to close it.
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
     /*
 		 ___
		|   |                _animatedGifLabel : Display our gif file
		| __| 
		|__o|
		|____|
 		| *  |  _progress : Display our progress
		|____|
 		| X  |  _btnCancel : For Cancelling our thread
		|____|
 	*/ 
		
		_contentPane = new JPanel();
		BoxLayout layout = new BoxLayout(_contentPane,BoxLayout.Y_AXIS);
		_contentPane.setLayout(layout);
		setContentPane(_contentPane);
		
		JPanel gifPanel = new JPanel();
		gifPanel.setPreferredSize(new Dimension(330,60));
		_animatedGifLabel = new JLabel(_animatedGif);
		gifPanel.add(_animatedGifLabel);
		
		_contentPane.add(gifPanel);
		
		JPanel progressPanel = new JPanel();
		progressPanel.setLayout(new GridBagLayout());
		progressPanel.setPreferredSize(new Dimension(330,80));
		
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(6,12,0,12);
				
		_message = new JLabel(" ");
		
		progressPanel.add(_message,constraints);
		
		constraints.gridy = 1;
		_progress = new JProgressBar();
		_progress.setMaximum(100);
		_progress.setMinimum(0);
		_progress.setValue(0);
		_progress.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		constraints.insets = new Insets(3,12,12,12);
		progressPanel.add(_progress,constraints);
		
		_contentPane.add(progressPanel);
		
		JPanel buttonPanel = new JPanel();		
		buttonPanel.setLayout(new GridBagLayout());
		constraints = new GridBagConstraints();
		buttonPanel.setLayout(new GridBagLayout());
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 0.1;
		constraints.insets = new Insets(0,12,12,0);
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.WEST;
		
		_btnCancel = new Pilz_JButton(PilzResourceManager.instance().getResourceString("CANCEL"),"","");
		_btnCancel.addActionListener(new CancelAction());
		
		// The button is always built, because its preferred height sizes the button panel below,
		// but it is added only when cancel is true.
		if(_cancel)
		{
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.weightx = 0.1;
			constraints.insets = new Insets(0,12,12,12);
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.EAST;		
			buttonPanel.add(_btnCancel,constraints);
		}
				
		buttonPanel.setPreferredSize(new Dimension(330,_btnCancel.getPreferredSize().height + 12));
		
		_contentPane.add(buttonPanel);	
	}
	
	public static void main(String args[])
	{
		try
		{
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setProgress(int value)
	{
		// Queued with invokeLater, so a call from any thread touches the bar only on the event
		// dispatch thread.
		SwingUtilities.invokeLater(new UpdateProgressThread(value));
	}
	
	public int getProgress()
	{
		// Reads the bar directly, so a value still queued by setProgress is not seen yet.
		return _progress.getValue();
	}
	
	public void setMessage(String message)
	{
		SwingUtilities.invokeLater(new UpdateMessageThread(message));
	}	
		
	public void doCancel()
	{
		// The default only prints to the console. The Cancel button does not hide the dialog
		// itself, so any closing is left to an override.
		System.out.println("Override this method if you wish to do a cancel");
	}	
	
	// Action event for our cancel button
	private class CancelAction extends AbstractAction {
		public void actionPerformed(ActionEvent evt)
		{
			doCancel();
		}
	}

	public void setTotal(int total)
	{
		_total = total;
	}
	
	public int getTotal()
	{
		return _total;
	}
	
	public boolean setIcon(ImageIcon icon)
	{
		// Unlike the Icon overload, this also records the icon in _animatedGif, and it always
		// returns true.
		_animatedGif = icon; 
		_animatedGifLabel.setIcon(_animatedGif);
		return true;
	}
	
	public void setIcon(Icon icon)
	{
		// Changes only the label and leaves _animatedGif as it was.
		_animatedGifLabel.setIcon(icon);
	}

	// Thread to update our progress bar to the value _value
	class UpdateProgressThread implements Runnable {
		protected int _value;
		
		public UpdateProgressThread(int value)
		{
			_value = value;
		}
		
		public void run()
		{
			_progress.setValue(_value);
		}
	}

	// Thread to update our message text
	class UpdateMessageThread implements Runnable {
		protected String _strMessage;
		
		public UpdateMessageThread(String message)
		{
			_strMessage = message;
		}
		
		public void run()
		{
			_message.setText(_strMessage);
		}
	}
	
	class ProgessBarAction extends AbstractAction {
		public void actionPerformed(ActionEvent e)
		{
			// Each tick adds 10, so 90 becomes 100 and the next tick turns 100 into 0. One full
			// cycle is 11 ticks, about 2.75 s.
			if(getProgress() >= 100)
				setProgress(0);
			else
				setProgress(getProgress() + 10);
		}
	}

	public void setVisible(boolean value)
	{
		if(value)
		{
			// The timer starts before super.setVisible because, for this modal dialog, that call
			// blocks until the dialog is hidden.
			startTimer();
		}
		else
		{
			stopTimer();
		}

		super.setVisible(value);
	}
	
	public void startTimer()
	{
		_timer.start();
	}
	
	public void stopTimer()
	{
		_timer.stop();
	}
	
	public static void start(String strInitialMessage, String strTitle)
	{
		// StartDialog extends Thread but is only passed to invokeLater, so its run executes on the
		// event dispatch thread and no new thread starts.
		SwingUtilities.invokeLater(new StartDialog(strInitialMessage, strTitle));		
	}
	
	public static void stop()
	{
		SwingUtilities.invokeLater(new StopDialog());		
	}	
	
	static class StartDialog extends Thread
	{
		String _strInitialMessage;
		String _strTitle;
		
		public StartDialog(String strInitialMessage, String strTitle)
		{
			_strInitialMessage = strInitialMessage;
			_strTitle = strTitle;
		}
		
		public void run()
		{
			_window = new PilzIndeterminateProgressWindow((JFrame) PilzMainFrame.instance(),null,_strTitle,false);
			// The cast picks the ImageIcon overload, which clears both the label and _animatedGif.
			_window.setIcon((ImageIcon)null);
			_window.setMessage(_strInitialMessage);
			// Shrinks the dialog to 330x90 after init centred it for a height of 190, so its top
			// edge stays where that centring put it.
			_window.setSize(new Dimension(330,90));
			// This blocks inside the modal dialog's own event loop; runnables queued later, such
			// as StopDialog, still run while it waits.
			_window.setVisible(true);
		}
	}	

	static class StopDialog extends Thread
	{
		public void run()
		{
			// Reads _window without a check, so start's runnable must have run first.
			_window.setVisible(false);
			_window.dispose();
			_window = null;
		}
	}
	
	public static PilzIndeterminateProgressWindow getInstance()
	{
		return _window;
	}
}
