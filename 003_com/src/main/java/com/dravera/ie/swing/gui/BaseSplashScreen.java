/*
 * Undecorated loading window that shows a subclass-supplied component above a progress bar. Each
 * updateValue call advances the bar by one step out of total, and positionSplashScreen centers the
 * packed window on the screen.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public abstract class BaseSplashScreen extends JWindow
{

	private JProgressBar _progBar;
	private JLabel       _pic;
	private int          _status;
	/**
	 * Number of updateValue calls that makes 100 percent; it must not be zero, or the integer
	 * division in updateValue throws ArithmeticException.
	 */
	private int          _total;
	
	public BaseSplashScreen( int total)
	{
		JPanel mainPanel = new JPanel();
		_status = 0;
		_total  = total;
		 
		_progBar =  new JProgressBar(0,100);
		_progBar.setStringPainted(true);
		
		mainPanel.setLayout(new BorderLayout());
		// Called during construction, before a subclass's own fields are initialized.
		mainPanel.add(createTopComponent(),BorderLayout.NORTH);
		mainPanel.add(_progBar,	BorderLayout.SOUTH);
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		pack();
		
	}
	
	public abstract Component createTopComponent();
	
	public void updateValue()
	{
			
		int percentDone = 0;
		_status++;
        // Integer percentage, capped at 100: with a total of 8, the third call gives 300 / 8 = 37.
        percentDone = _status * 100 / _total;
        if (percentDone > 100)
			percentDone = 100;
        _progBar.setValue(percentDone);
        _progBar.setString(MessageFormat.format(PilzResourceManager.instance().
            getResourceString("LOADING_VAR_PC"), new String[]{percentDone + ""})) ;

	}
	
	public void positionSplashScreen()
	{
		int y;
		int x;
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					
	    Dimension frameSize = this.getSize();

		screenSize.height /= 2;
		screenSize.width  /= 2;

		y = (screenSize.height - frameSize.height / 2);
		x = (screenSize.width - frameSize.width / 2);

		this.setLocation(x, y);
	}

}
