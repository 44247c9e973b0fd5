/*
 * Shows a timed balloon with the current licence details over an AWT canvas, driving an SWT
 * Display that is created on this thread. openBubble fills and places the balloon, queues a
 * SwingBubbleRunnable that closes it later, then runs the event loop until the embedding shell is
 * disposed. _isClosed is shared by run, openBubble, closeBW and isBubbleClosed, and it keeps a
 * second bubble from being built while one is open.
 */
package com.dravera.ie.common.licensing;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.awt.Canvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SWTLicenseManagerBubbleThread extends Thread {
	
	private Canvas _canvas;
	private BalloonWindow _bw;
	private Label _label;
	private SwingBubbleRunnable _br;
	private final int LICENSE_WIDTH_HINT = 25;
	private final int LICENSE_HEIGHT_HINT = 18;
	Display _disp;
	Shell _shell; 
	/**
	 * True while no bubble is open. It starts true so the first run builds one, is set false once
	 * the shell opens, and closeBW sets it back to true.
	 */
	private boolean _isClosed;
	private boolean _isProjectModified;
	
	

	public SWTLicenseManagerBubbleThread(Canvas canvas){
		super("SWTLicenseManagerBubbleThread");
		_canvas = canvas;
		_isClosed = true;
		_isProjectModified = false;
	}
	
	public SWTLicenseManagerBubbleThread(Canvas canvas, boolean isProjectModified){
		super("SWTLicenseManagerBubbleThread");
		_canvas = canvas;
		_isClosed = true;
		_isProjectModified = isProjectModified;
	}
	
	
	public void run(){
		if (_isClosed){
			openBubble();	
		}
	}
	

	public void openBubble(){
		if (_isClosed){
		// The Display is created here, so this thread becomes its UI thread, and every SWT call on
		// these widgets, including the queued runnable and its timer, must run on it.
		_disp = new Display();
		_shell = SWT_AWT.new_Shell(_disp, _canvas);
		_shell.setLayout(new FillLayout());	
		
		_bw = new BalloonWindow(_shell, SWT.ON_TOP | SWT.SHADOW_OUT);
		_bw.setText(PCFResourceManager.instance().getResourceString("LICENSE_DETAILS_CAPTION"));
		
		StyledText label = new StyledText(_bw.getContents(), SWT.WRAP);
		
		if (SWTLicenseUserInfo.getLicenseKey() == null){
			label.setText(PCFResourceManager.instance().getResourceString("LICENSE_NONE"));
		}
		else{
			label.setText(setLicenseText());
		}
		
		
				
		if (SWTLicenseUserInfo.isTimeLimited()){
		String text = label.getText();
		String subString = SWTLicenseUserInfo.getType();
		// Bolds the text after the licence type. For 12 days to go, the range starts at the space
		// after the type and its length of 1+2+1=4 covers " 12d", as setLicenseText writes it;
		// below 32 days the text is also red.
		int start = text.indexOf(subString) + subString.length();
		String timeToGo = "" + SWTLicenseUserInfo.getTimeToGo();
		int finish = 1 + timeToGo.length() + 1;
		StyleRange sr = new StyleRange();
		sr.start = start;
		sr.length = finish;
		sr.fontStyle = SWT.BOLD;
		if (SWTLicenseUserInfo.getTimeToGo() < 32){
			sr.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
		}
		label.setStyleRange(sr);
		}
		
		

				
		// The width is fixed at 25*12=300 pixels and the height follows from wrapping the text;
		// the balloon contents take the same size.
		label.setSize(label.computeSize(LICENSE_WIDTH_HINT * 12, SWT.DEFAULT));
		label.setBackground(_bw.getShell().getBackground());
		label.setEditable(false);
		_bw.getContents().setSize(label.getSize());
		_bw.addSelectionControl(label);
		Point p = new Point(0, 0);
		p.x += _canvas.getParent().getLocationOnScreen().x;
		p.y += _canvas.getParent().getLocationOnScreen().y;
		_bw.setLocation(p);
		_bw.setVisible(true);
		
		
		// Queued to the event loop, so its timer starts only once the loop below is running on
		// this thread.
		_br = new SwingBubbleRunnable(this);
		_disp.asyncExec(_br);
		
		// The main frame's native window is found by its title and disabled while the shell opens,
		// then raised, re-enabled and focused, leaving the main frame in front with keyboard
		// focus.
		int hwndOwner = OS.FindWindow (null, new TCHAR (1252, ((PilzMainFrame)PilzMainFrame.instance()).getTitle(), true));
		OS.EnableWindow (hwndOwner, false);

		_shell.open();
		_isClosed = false;
		
		OS.BringWindowToTop(hwndOwner);
		OS.EnableWindow (hwndOwner, true);
		OS.SetFocus(hwndOwner);
		_shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		
		
		
		
		// Blocks this thread until closeBW disposes the shell; after that the Display is disposed
		// and dropped.
		while (!_shell.isDisposed()){
			if (!_disp.readAndDispatch()){
				_disp.sleep();
			}
		}
		_disp.dispose();
		_disp = null;
		}
		
	}

	
	/**
	 * Builds one labelled line per licence field. For time-limited licences, the type line ends
	 * with the remaining days and a "d", the form the style range in openBubble relies on. The
	 * user line is left out when the name is empty.
	 */
	public String setLicenseText() {
		StringBuffer buff = new StringBuffer();
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_ADDNEW_COMPANYLABEL") + " " + SWTLicenseUserInfo.alterString((SWTLicenseUserInfo.getCompanyName() + "\n" )));
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_LOCATIONLABEL") + " " + SWTLicenseUserInfo.alterString((SWTLicenseUserInfo.getProjectLocation()+"\n")));
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TOOLLABEL") + " " +SWTLicenseUserInfo.alterString((SWTLicenseUserInfo.getToolname()+"\n")));
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELLABEL") + " " +SWTLicenseUserInfo.alterString((SWTLicenseUserInfo.getModel()+"\n")));
		buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_MODELABEL") + " " + SWTLicenseUserInfo.alterString((SWTLicenseUserInfo.getMode() +"\n")));
		if (SWTLicenseUserInfo.isTimeLimited()){
			if (SWTLicenseUserInfo.getTimeToGo() <=30){
					buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + " " +SWTLicenseUserInfo.getTimeToGo()+"d\n");
				}
			    else{
				buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.getType() + " " +SWTLicenseUserInfo.getTimeToGo()+"d\n"); 
			}
		}
		else{
			buff.append(PCFResourceManager.instance().getResourceString("PANEL_INSTALLCOMPLETE_TYPELABEL") + " " + SWTLicenseUserInfo.alterString((SWTLicenseUserInfo.getType()+"\n")));
		} 
		
		if (!SWTLicenseUserInfo.getUsername().equals(null) && !SWTLicenseUserInfo.getUsername().equals("")){
			buff.append(PCFResourceManager.instance().getResourceString("PANEL_REMOVE_USERLABEL") + " " +SWTLicenseUserInfo.getUsername());
		}
		return buff.toString();
	}
	

	public BalloonWindow getBw() {
		return _bw;
	}
	
	public Shell getShell(){
		return _shell;
	}
	
	
	/**
	 * Called from the timer; disposing the shell ends the event loop in openBubble.
	 */
	public void closeBW(){
		_isClosed = true;
		_shell.dispose();
		_bw = null;
	}


	/**
	 * Refreshes _isClosed from the balloon's shell, so a balloon that was closed elsewhere also
	 * counts as closed.
	 */
	public boolean isBubbleClosed(){
		if (_bw == null){
			return true;
		}
		else{
			_isClosed = _bw.getShell().isDisposed();
			return  _isClosed;
		}
	}


	public void setClosed(boolean isClosed){
		_isClosed = isClosed;
	}
	
	
	public void destroy(){
		if (_bw != null){
			_bw.close();
			_bw = null;
		}
		
	}
}
