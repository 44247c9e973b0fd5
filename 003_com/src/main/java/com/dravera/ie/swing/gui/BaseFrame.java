/*
 * Main application window built on a dock/float frame. Construction registers it as the
 * SwingApplication main frame. A window-closing event goes through processWindowEvent and
 * handleWindowClosing into shutdown, which saves the dock/float layout, releases the application
 * lock, disposes the frame and exits the JVM. The layout file name comes from the first
 * LoadDockFloatStates call and is reused when saving. Help requests use this frame's own tag and
 * location or fall back to a parent help handler, and the window* listener methods forward to
 * overridable handle* hooks.
 */
package com.dravera.ie.swing.gui;

import com.dravera.ie.common.util.applock.PilzAppLock;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.framework.standard.PilzHelp;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

public class BaseFrame extends DockFloatFrame
	implements java.awt.event.WindowListener, IPilzHelpHandler {
	private String 			_helpTag = "";
	private String 			_helpLocation = "";
	/**
	 * Name of the layout file written by shutdown; it stays pilz.tmp unless LoadDockFloatStates
	 * runs first, so saving and loading use the same name.
	 */
	private String			_floatStatesFileName = "pilz.tmp";
	/**
	 * Static, so it counts loads across every BaseFrame in the JVM: only the first load from any
	 * instance reaches the superclass.
	 */
	private static int		_loadOfFloatStatesCounter = 0;
	/**
	 * Static cache of the native window handle, shared by all instances; zero means it has not
	 * been fetched yet.
	 */
	private static int		_hwnd = 0;
	 
	public BaseFrame(String title) {
		this(title, "", "");
	}

	public BaseFrame(String title, String helpTag, String helpLocation) {
		setIconImage(Toolkit.getDefaultToolkit().createImage(
				ClassLoader.getSystemResource("images/Pilz16x16App.gif")));
		// Each new BaseFrame makes itself the application's main frame; the cast requires
		// getInstance to return a SwingApplication.
		SwingApplication app = (SwingApplication) SwingApplication.getInstance();
		app.setMainFrame(this);
		app.setAppTitle(title);
		// Closing is handled by processWindowEvent calling shutdown, so Swing itself must neither
		// hide nor dispose the window.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setHelpTag(helpTag);
		setHelpLocation(helpLocation);
	}

	public String getHelpTag() {
		return _helpTag;
	}

	public void setHelpTag(String tag) {
		_helpTag = tag;
	}

	public String getHelpLocation() {
		return _helpLocation;
	}

	public void setHelpLocation(String helpLocation) {
		_helpLocation = helpLocation;
	}

	
	public void LoadDockFloatStates (String filename)
	{
		String userdir = System.getProperty("user.dir");
		// Appends a backslash so the file name can be joined onto the working directory; an empty
		// user.dir makes charAt throw StringIndexOutOfBoundsException.
		if (userdir.charAt(userdir.length() - 1) != '\\') userdir += "\\";
		
		// Later calls only print a warning and leave both the loaded layout and the saved file
		// name unchanged.
		if (_loadOfFloatStatesCounter == 0)
		{
			super.LoadDockFloatStates (userdir + filename);
			_floatStatesFileName = filename;		
			_loadOfFloatStatesCounter ++;
		}
		else
		{
			System.out.println("There is a potential problem with calling loadDockFloatStates more than once.  "
					+ "Please check your code to eliminate this call");			
		}		
	}
	
	/**
	 * Native method: its library must be loaded before getWindowHandle is first called, or the
	 * call throws UnsatisfiedLinkError.
	 */
	private final native int getHWND();

	public int getWindowHandle()
	{
		// If the native call returns zero, nothing is cached and the next call asks again.
		if (_hwnd == 0)
		{
			_hwnd = getHWND();
			return _hwnd;
		}
		else
		{
			return _hwnd;
		}
	}
	
	public void SaveDockFloatStates (String filename)
	{
		String userdir = System.getProperty("user.dir");
		if (userdir.charAt(userdir.length() - 1) != '\\') userdir += "\\";

		super.SaveDockFloatStates (userdir + filename);
	}

	
	public void launchHelp() {
		// Help is shown here only when both tag and location are non-empty; otherwise the request
		// goes to the parent if it handles help, and is dropped if not.
		if (!"".equals(getHelpTag()) && !"".equals(getHelpLocation())) {
			PilzHelp help = new PilzHelp(getHelpLocation());
			help.showHelpTopic(getHelpTag());
		}
		else {
			if (getParent() instanceof IPilzHelpHandler){
				IPilzHelpHandler handler = (IPilzHelpHandler)getParent();
				handler.launchHelp();
			}
		}
	}
	
	protected void processWindowEvent(java.awt.event.WindowEvent e) {
		// parent's responsibility to manage main window messages
		super.processWindowEvent(e);
		// The superclass sees the event first; a closing event then ends in shutdown through
		// handleWindowClosing unless a subclass overrides that hook.
		if (e.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING) {
			System.out.println(" Shutting down");
			handleWindowClosing(e);
		}
	}

	public void windowOpened(WindowEvent e) {
		handleWindowOpened(e);
	}

	public void windowClosing(WindowEvent e) {
		handleWindowClosing(e);
	}

	public void windowClosed(WindowEvent e) {
		handleWindowClosed(e);
	}

	public void windowIconified(WindowEvent e) {
		handleWindowIconified(e);
	}

	public void windowDeiconified(WindowEvent e) {
		handleWindowDeiconified(e);
	}

	public void windowActivated(WindowEvent e) {
		handleWindowActivated(e);
	}

	public void windowDeactivated(WindowEvent e) {
		handleWindowDeactivated(e);
	}

	//The following are hook methods
	public void handleWindowActivated(WindowEvent e) {
	}

	public void handleWindowClosed(WindowEvent e) {
	}

	public void handleWindowClosing(WindowEvent e) {
		shutdown();
	}

	public void handleWindowDeactivated(WindowEvent e) {
	}

	public void handleWindowDeiconified(WindowEvent e) {
	}

	public void handleWindowIconified(WindowEvent e) {
	}

	public void handleWindowOpened(WindowEvent e) {
	}

	public void shutdown() {
		// The layout is saved while the frame still exists, and the lock is released before
		// System.exit ends the JVM.
		SaveDockFloatStates (_floatStatesFileName);
		PilzAppLock.unlockApp();
		dispose();
		System.exit(0);
	}

	public void positionFrame() {
		try {
	
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
	
		   	//frame almost fills the screen: shrink it and place it near the top left corner
			if ((screenSize.height == frameSize.height + 20) && (screenSize.width == frameSize.width - 8)) {
				// Reached only when the screen is exactly 20 pixels taller and 8 pixels narrower
				// than the frame; the new size is the screen minus 100 in each direction.
				frameSize = new Dimension(screenSize.width - 100, screenSize.height - 100);
				this.setSize(frameSize);
				this.setLocation(50, 50);
			}
			else {
				int y;
				int x;
	
				screenSize.height /= 2;
				screenSize.width  /= 2;
	
				// Centers the frame: on a 1280x1024 screen an 800x600 frame gets x = 640 - 400 =
				// 240 and y = 512 - 300 = 212.
				y = (screenSize.height - frameSize.height / 2);
				x = (screenSize.width - frameSize.width / 2);
	
				this.setLocation(x, y);
			}
		}
	    catch (Exception ex)
		{
			// Failures are printed and not rethrown.
			ex.printStackTrace();
		}
	}

}
