/*
 * Shows a modal, screen-centred dialog with an optional animated image, a message line, a 0 to 100
 * progress bar and an optional Cancel button. A Swing Timer fires every 250 ms and raises the bar
 * by 10, wrapping to 0 after it reaches 100. setVisible starts that timer on show and stops it on
 * hide. setProgress and setMessage pass their change to the event dispatch thread with
 * invokeLater, so worker threads can call them. Cancel calls doCancel, which subclasses override.
 */
package com.dravera.ie.swing.gui.progress;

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
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class PilzProgressWindow extends JDialog {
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
	
	public PilzProgressWindow(Frame owner,ImageIcon anim,String title,boolean cancel)
	{
		super(owner);
		_animatedGif = anim;
		_cancel = cancel;
		setResizable(false);
		setTitle(title);
		init();
		
		// The timer is built after init, so _progress exists before the first tick. It stays idle
		// until setVisible(true) or startTimer.
		_timer = new Timer(250,new ProgessBarAction());
	}
	
	public void init()
	{
		setSize(330,190);
		// Centres on the screen with the 330x190 size; on a 1920x1080 screen the top-left is (795,
		// 445).
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2 - getSize().width/2, Toolkit.getDefaultToolkit().getScreenSize().height/2 - getSize().height/2);
		// Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
		// hidden. The close box does nothing, so only setVisible(false) hides it.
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
		// The bar starts half full, so the first timer tick shows 60.
		_progress.setValue(50);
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
		
		_btnCancel = new Pilz_JButton("Cancel","","");
		_btnCancel.addActionListener(new CancelAction());
		
		// The button is always created, since its height sizes the panel, but it is shown only
		// when cancel is true.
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
				
		// The extra 12 pixels match the 12-pixel bottom inset given to the button.
		buttonPanel.setPreferredSize(new Dimension(330,_btnCancel.getPreferredSize().height + 12));
		
		_contentPane.add(buttonPanel);	
	}
	
	public static void main(String args[])
	{
		try
		{
			// Only sets the Windows look and feel; if that class is not available, the exception
			// is printed and nothing else happens.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void setProgress(int value)
	{
		// Queued, not applied at once, so getProgress may still return the old value right after
		// this call.
		SwingUtilities.invokeLater(new UpdateProgressThread(value));
	}
	
	public int getProgress()
	{
		return _progress.getValue();
	}
	
	public void setMessage(String message)
	{
		SwingUtilities.invokeLater(new UpdateMessageThread(message));
	}	
		
	public void doCancel()
	{
		// Only prints to the console; the dialog stays open unless an override hides it.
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
		// Also records the icon in _animatedGif and always returns true.
		_animatedGif = icon; 
		_animatedGifLabel.setIcon(_animatedGif);
		return true;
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
			// For example, 100 becomes 0 and 40 becomes 50. getProgress reads the bar on the event
			// dispatch thread, where the timer fires.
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
			// The timer starts before super.setVisible, which for a modal dialog does not return
			// until the dialog is hidden.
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
}
