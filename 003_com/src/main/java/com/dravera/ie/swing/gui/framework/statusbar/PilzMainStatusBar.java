/*
 * Builds the application's status bar: a command-status label on the left, two info labels sized
 * from the main frame's width, and an optional license icon panel that shows a license bubble on
 * hover and opens the license manager on double-click. The constructors call initStatusBar, which
 * lays out the labels; addLicenseStatusLauncher adds the icon panel. The bubble thread and canvas
 * are static, so every instance shares one bubble. setLicenseText builds an HTML tooltip from the
 * static LicenseUserInfo fields.
 */
package com.dravera.ie.swing.gui.framework.statusbar;

import com.dravera.ie.common.licensing.SWTLicenseManagerBubbleThread;
import com.dravera.ie.common.licensing.SwingBubbleRunnable;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.BaseStatusBar;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.licensing.LicenseUserInfo;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.eclipse.swt.widgets.Label;

public class PilzMainStatusBar extends BaseStatusBar {

	protected JLabel _lblInfo1 = new JLabel(" ");
	protected JLabel _lblInfo2 = new JLabel(" ");
	protected PilzTooltipLabel _lblTooltip = new PilzTooltipLabel();
	protected JFrame _mainFrame = null;
	
	/**
	 * Static and only set by addLicenseStatusLauncher, so getCanvas returns null until that method
	 * has run and otherwise the canvas created by its latest call.
	 */
	private static Canvas _canvas = null;
	private JPanel _p = null;
	/**
	 * Last pointer position over the license panel, written by mouseMoved and read by
	 * mouseEntered; static, so shared by all instances.
	 */
	protected static Point lastMousePosition = null;
	/**
	 * The current bubble thread; mouseEntered replaces it with a fresh thread once the previous
	 * one reports closed.
	 */
	public static SWTLicenseManagerBubbleThread _bubble = null;
	
	protected BalloonWindow _bw = null;
	protected Label _label = null;
	protected SwingBubbleRunnable _br = null;
	protected final int LICENSE_WIDTH_HINT = 25;
	protected final int LICENSE_HEIGHT_HINT = 18;
	protected boolean _isClosed;
	

	
	public PilzMainStatusBar() {
		super();
		initStatusBar();
	}
	
	public PilzMainStatusBar(JFrame frame) {
		super();
		this._mainFrame = frame;
		initStatusBar();
	}
	
	/**
	 * The cons argument is replaced by fresh default constraints before the panel is added, so the
	 * caller's constraints do not affect placement.
	 */
	protected void addLicenseStatusLauncher(GridBagConstraints cons){
		BorderFactory.createLoweredBevelBorder();
		
		// Fixed at 23x23 so the icon panel keeps one size in the grid.
		this._p = new JPanel();
		_p.setMinimumSize(new Dimension(23, 23));
		this._p.setPreferredSize(new Dimension(23, 23));
		_p.setMaximumSize(new Dimension(23, 23));
		
		this._canvas = new Canvas();
		_p.add(_canvas);	
		this._bubble = new SWTLicenseManagerBubbleThread(_canvas);
		this._p.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
				// Only a double-click acts: the bubble is destroyed first, then the license
				// manager opens.
				if(e.getClickCount()==2){
					_bubble.destroy();
					SwingApplication.getInstance().openLicenseManager();
				}
			}
			public void mousePressed(MouseEvent e) {
				
			}
			public void mouseReleased(MouseEvent e) {
				
			}
			public void mouseEntered(MouseEvent e) {
				// Skips an enter event at the same point as the last recorded motion, so the
				// bubble does not restart when the pointer has not moved.
				if(!e.getPoint().equals(lastMousePosition)){
					boolean isFrameFocused=false;
					// With no frame passed to the constructor the frame counts as focused, so the
					// bubble can still appear.
					if(_mainFrame!=null) isFrameFocused=_mainFrame.isFocused();
					else isFrameFocused=true;
					// A new thread is created because the closed one is not restarted; it starts
					// only when the previous bubble is closed and the frame is focused.
					if(_bubble.isBubbleClosed()&&isFrameFocused){
						_bubble = new SWTLicenseManagerBubbleThread(_canvas);
						_bubble.start();
					}
				}
			} 
			public void mouseExited(MouseEvent e) {
				
			} 
		});
		this._p.addMouseMotionListener(new MouseMotionListener(){
			public void mouseDragged(MouseEvent e) {				
			}			
			public void mouseMoved(MouseEvent e) {
				lastMousePosition = e.getPoint();
			}
		});
		
		BorderLayout gbl = new BorderLayout();
		_p.setLayout(gbl);
		JLabel iconLabel = new JLabel();
		// The icon file name comes from the LICENSE_KEY_ICON resource string and is looked up
		// under images/ on the system class path.
		java.net.URL imageLocation = ClassLoader.getSystemResource("images/" +
				PCFResourceManager.instance().getResourceString("LICENSE_KEY_ICON", false));
		ImageIcon icon = new ImageIcon(imageLocation); 
		iconLabel.setIcon(icon);
		_p.add(iconLabel,BorderLayout.CENTER);
		
		cons = new GridBagConstraints();
		
		addElement(_p,cons);
	}
	

	
	/**
	 * Widths come from PilzMainFrame.instance(), not from _mainFrame; an 800-pixel-wide frame
	 * gives a 400x25 tooltip label and two 200x25 info labels. An unsized frame (width 0) gives
	 * all three labels zero width.
	 */
	public void initStatusBar(){
		GridBagConstraints cons = new GridBagConstraints();
		
		
		// The tooltip label spans two columns with weight 1, so it takes most of the extra width.
		cons.gridx = GridBagConstraints.RELATIVE;
		cons.gridy = 0;
		cons.fill = GridBagConstraints.BOTH;
		cons.gridwidth = 2;
		cons.ipadx = 5;
		cons.ipady = 2;
		cons.weightx = 1;
		cons.anchor = GridBagConstraints.WEST;

		JFrame frame = (JFrame)PilzMainFrame.instance();
        int x = frame.getWidth();
        
        x = x / 2;
        
		Dimension size = new Dimension(x,25);
		_lblTooltip.setPreferredSize(size);
		_lblTooltip.setMinimumSize(size);
		_lblTooltip.setMaximumSize(size);
		addElement(_lblTooltip, cons);
		
		// The same constraints object is edited in place for each later label, so only the fields
		// changed here differ from the tooltip label's.
		cons.gridx = 2;
		cons.gridwidth = 1;
		cons.weightx = 0.5;
		cons.anchor = GridBagConstraints.WEST; 
		
		// Halves again, so each info label is a quarter of the frame width.
		x = x / 2;
		size = new Dimension(x,25);
		_lblInfo1.setPreferredSize(size);
		_lblInfo1.setMinimumSize(size);
		_lblInfo1.setMaximumSize(size);
		addElement(_lblInfo1, cons);
		
		cons.gridx = 3;
		cons.anchor = GridBagConstraints.WEST; 
		_lblInfo2.setPreferredSize(size);
		_lblInfo2.setMinimumSize(size);
		_lblInfo2.setMaximumSize(size);
		addElement(_lblInfo2, cons);
		
		boolean isLicenseKey = com.dravera.ie.swing.gui.SwingApplication.getInstance().isHasLicensing();
		if (isLicenseKey) {
		}
	}
	public void setTextInInfo1(String txt) {
		_lblInfo1.setText(txt);
	}
	public void setTextInInfo2(String txt) {
		_lblInfo2.setText(txt);
	}
	public JLabel getInfo1() {
		return _lblInfo1;
	}
	public JLabel getInfo2() {
		return _lblInfo2;
	}	

      
    /**
     * Each license field goes on its own HTML line; a time-limited license with 30 or fewer days
     * left shows its day count in bold red, e.g. 12 gives "12d" in red, while 45 gives bold "45d"
     * in the default color.
     */
    public void setLicenseText(){
    	StringBuffer buff = new StringBuffer();
		buff.append("<html>");

		buff.append(LicenseUserInfo.licenseKey+"<br>");
		buff.append(LicenseUserInfo.companyName+"<br>");
		buff.append(LicenseUserInfo.projectLocation+"<br>");
		buff.append(LicenseUserInfo.toolname+"<br>");
		buff.append(LicenseUserInfo.model+"<br>");
		buff.append(LicenseUserInfo.mode+"<br>");
		if(LicenseUserInfo.isTimeLimited){
			if(LicenseUserInfo.timeToGo<=30){
				buff.append(LicenseUserInfo.type+" "+"<font color=\"#FF0000\"><b>"+LicenseUserInfo.timeToGo+"d</b></font><br>");
			}else{
				buff.append(LicenseUserInfo.type+" "+"<b>"+LicenseUserInfo.timeToGo+"d</b><br>");
			}
		}else{
			buff.append(LicenseUserInfo.type+"<br>");
		}
		buff.append(LicenseUserInfo.username);
		
		buff.append("</html>");
		
		setToolTipText(buff.toString());
		buff = null;
	}
	
	public static Canvas getCanvas(){
		return _canvas;
	}
	

	
}
