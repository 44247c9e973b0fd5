package com.dravera.ie.swt.gui.framework.standard;

import com.dravera.ie.swt.gui.BaseDialog;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Default Progress Dialog to be displayed
 *  during use of razors
 *
 */
public class ProgressDialog extends BaseDialog
 {
 	private Canvas _imageCanvas;
 	private Composite _mainPanel,_imagePanel,_imageComposite,_progressBarComposite;
 	private GridLayout _gridLayout;
 	private Image _downloadImage;
 	private InputStream _stream;
 	private Label _progressLabel;
 	private IndeterminateProgressBar _progressBar;
 	private boolean _visible;
 	private ImageLoader _loader;
 	private String _imageString;
 	private ImageAnimator _imageAnimator;
 	private int _action;
 	private String _text,_title;
 	private Image _image;
 	private GridData data;
 	private int _style;
	protected Composite _panel;

 	/**
 	 * Constructor for the Progress Dialog creates a new Shell and
 	 * progress bar to display the process being performed
 	 * @param parent parent shell
 	 * @param title
 	 * @param text text to displayed on dialog
 	 * @param image
 	 * @param helpTag
 	 * @param helpLocation
 	 * @param style
 	 */
 	public ProgressDialog(Shell parent,String title, String text, String image,String helpTag, String helpLocation, int style)
 	 {
		// The dialog is application modal and its default size is 330 by 220.
		super(parent,SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE | style,
				title,
				(short) 1,
				new Point(330,220),
				false,
				helpTag,helpLocation);
		
		// With no image, _imageString stays null and no animator is created.
		if(image != null)
 	 	 {
 			_imageString = image;
 		}
		_title = title;
 		_text = text;
 		// _panel has to exist before this call. It is expected to be set by createInputPane during
 		// the superclass construction.
 		createProgressPanel();
 		
		// The Cancel button is added only when style is exactly 2144. Any other combination of
		// bits gets no button.
		if (style == 2144)
		{
			_style = style;
			createCancelButton();
		}

		setLayOut();
 		// The dialog opens at the end of construction, after the background threads have started.
 		open();	// Open dialog.
 	}
	/**
 	 * Constructor for the Progress Dialog creates a new Shell and
 	 * progress bar to display the process being performed
 	 * @param parent parent shell
 	 * @param title
 	 * @param text text to displayed on dialog
 	 * @param helpTag
 	 * @param helpLocation
 	 */
 	public ProgressDialog(Shell parent,String title, String text, String helpTag, String helpLocation)
 	 {
		super(parent,
				(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE),
				title,
				(short) 1,
				new Point(300,150),
				false,
				helpTag,helpLocation);
		
 		_title = title;
 		_text = text;
 		createProgressPanel();
 		
		setLayOut();
 		open();	// Open dialog.
 	}
 	/**
 	 * Begin the Image Cycling and the Timing Device
 	 */
 	public void setLayOut()
 	 {
 		// This must follow createProgressPanel, because that is where the bar and the animator are
 		// created.
 		_progressBar.start();
 		if(_imageString != null) {
 			_imageAnimator.start();
 		}
 	}
 	
 	/*
 	 * Intentionally empty; the content is built by createProgressPanel.
 	 */
 	protected void createDialogArea()
 	 {
		
 	}

 	public Composite createButtonPane()
 	{
 			// A null return means this dialog has no standard button pane.
 			return null;
 	 }
 	
 	/**
 	 * Creates the panel the image and progressBar is to be displayed on
 	 *
 	 */
 	public void createProgressPanel()
 		 {
			if(_imageString != null)
 			 {
 	 			// The animator is created before the label, so the image appears above the text in
 	 			// the grid.
 	 			_imageAnimator = new ImageAnimator(_panel, _imageString);
 	 		}
			data = new GridData();
 			data.widthHint = 250;


			_progressLabel = new Label(_panel, SWT.WRAP);
 			_progressLabel.setText(_text);
 			_progressLabel.setLayoutData(data);
			_progressBar = new IndeterminateProgressBar(_panel);
 		}
 		

	private void createCancelButton()
	 {
		Composite buttonPanel = new Composite(_dialog, SWT.LEFT);
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		buttonPanel.setLayout(layout);
		buttonPanel.setLayoutData(gridData    );
		_btnCancel = new PilzButton(_dialog, buttonPanel, SWT.PUSH, getHelpTag(), getHelpLocation());
		Button cancelButton = (Button) _btnCancel.getControl();
 		cancelButton.setText("Cancel");
 		setupButton(cancelButton);
 		cancelButton.addSelectionListener(new BaseDialog.ButtonCancelSelectionListener(this));  
 	}
 	
 	/**
 	 * Stops the progress bar and disposes of the
 	 * progress dialog
 	 *
 	 */
 	public void shutdown()
 	 {
 		if(_imageAnimator != null) {
 			_imageAnimator.shutdown();
 		}
 		_progressBar.shutdown();
 		// This must be called on the UI thread, because Display.getCurrent() is null elsewhere.
 		// The image animator is stopped here as well.
 		Display.getCurrent().asyncExec(new Runnable()
		 {
 			/**
			 * @see Runnable#run
			 */
 			public void run()
 			 {
				_dialog.dispose();
 			}
 		});
 	}
 	public Composite createInputPane() 
	 {
			
			// Any call before super construction completes would find _dialog unset. _panel is the
			// parent for all the progress content.
			_panel = new Composite(_dialog, SWT.NONE);

			GridLayout layout = new GridLayout();
			_panel.setLayout(layout);
			return _panel;
		}
    
    /**
 	 * Only done if user cancels processing
 	 *
 	 */
    public void processCancelAction()
     {
 		System.out.println("JDoe - ProgressDialog.java - shellClosed: ");
 		if(_imageAnimator != null) {
 			_imageAnimator.shutdown();
 		}
 		_progressBar.shutdown();
 		// Both threads are told to stop before the dialog goes away, so their queued runnables
 		// find the parent disposed.
 		_dialog.close();
 		_dialog.dispose();
 	}
 }
