/*
 * Shows a modal, bordered shell holding a text label above a 0–100 progress bar, and builds and
 * shows it entirely from the constructor. The constructor creates the shell, then setLayOut builds
 * the label composite and a StartupProgressBar, packs, fixes the size, centres and shows it, so
 * setLabel, setValue and incrementValue rely on construction having finished. Callers move the bar
 * with explicit values or with fixed incrementValue steps. They end the dialog with shutdown,
 * which stops the bar before the shell is disposed.
 */
package com.dravera.ie.pssup.gui.dialogs;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ProgressDialog  extends GenericDialog  {

	private Display _display;
	private Canvas  _imageCanvas;
	private Composite _mainPanel;
	private Composite _imagePanel;
	private Composite _imageComposite;
	private Composite _labelComposite;
	private Composite _progressBarComposite;
	private GridLayout _gridLayout;
	private Image _downloadImage;
	private InputStream _stream;
	private Label _progressLabel;
	private StartupProgressBar _progressBar;
	private boolean _visible;
	private ImageLoader _loader;
	private String _image;
	/**
	 * Starts at 10 to match the position set in setLayOut, so the first incrementValue call moves
	 * the bar to 20 instead of jumping back.
	 */
	private int _value = 10;
	private int _action;
	
	public ProgressDialog(Shell _shell, String title)  {
		// APPLICATION_MODAL blocks input to the application's other shells while this one is open,
		// and without a CLOSE style the title bar offers no close box.
		_win = new Shell(_shell, SWT.BORDER|SWT.TITLE|SWT.APPLICATION_MODAL);
		_win.setText(title);
		setLayOut();
	}
	
	public void setLabel(String text) {
		_progressLabel.setText(text);
	}

	public void setValue(int value) {
		_progressBar.setValue(value);
	}
	
	/*
	 * Advances the progress bar by 10 and wraps back to 0 once 100 is exceeded.
	 */
	public void incrementValue() {
		// setValue never updates _value, so this counter continues from its own last step, not
		// from the bar's current position; from 10, nine calls reach 100 and the tenth gives 110,
		// which restarts the bar at 0.
		_value = _value + 10;
		if (_value <= 100) {
			_progressBar.setValue(_value);
		} else {
			_value = 0;
			_progressBar.setValue(_value);
		}
	}
	/*
	 * The progress bar added to the shell should be disposed when the 
	 * shell itself is disposed.
	 */
	public void shutdown() {
		// The bar is shut down first because disposing the shell also disposes the bar's widgets.
		_progressBar.shutdown();
		_win.dispose();
	}

	public void setLayOut()  {
		_gridLayout = new GridLayout();
		_win.setLayout(_gridLayout);
		_display = _win.getDisplay();
		// The controls must exist before pack so the layout can measure them; the fixed 330 by 150
		// size set afterwards replaces the packed size.
		createDialogArea();
		_win.pack();
		_progressBar.setValue(10);
		_win.setSize(330,150);
		center();
		_win.setVisible(true);
	}
	
	protected void createDialogArea() {
		createLabelComposite();
		// Added after the label composite, so the shell's single-column GridLayout places the bar
		// below the label.
		_progressBar = new StartupProgressBar(_win);
	}
	
	protected void createLabelComposite() {
		_labelComposite = new Composite(_win, SWT.NONE);
		GridLayout layout = new GridLayout();
		_labelComposite.setLayout(layout);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.CENTER;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 300;
		_labelComposite.setLayoutData(data);
		
		data = new GridData();
		data.horizontalAlignment = GridData.CENTER;
		data.verticalAlignment = GridData.CENTER;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 300;
		_progressLabel = new Label(_labelComposite, SWT.NONE);
		_progressLabel.setLayoutData(data);
	}
	
	private class ProgressDialogKeyListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			if (e.character == SWT.ESC) {
			}
		}
		/**
		 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
		 */
		@Override
		public void keyReleased(KeyEvent e) {
			// DO NOTHING.
			
		}
	}
	
	public void setVisible(boolean flag) {
		_win.setVisible(flag);
	}
	
	public Shell getShell() {
		return _win;
	}
}
