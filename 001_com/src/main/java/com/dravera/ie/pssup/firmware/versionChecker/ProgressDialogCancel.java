/*
 * Shows a modal, fixed-size progress window with a label, a cancel button and a
 * StartupProgressBar, and records whether the user confirmed cancelling. The constructor builds
 * the shell and its widgets through setLayOut, createDialogArea and createLabelComposite, and open
 * then runs the event loop until the shell is disposed. Other threads drive the bar through the
 * DisplayThread methods, which queue their work with asyncExec, while the plain setters must be
 * called on the display thread. The cancel button's confirmation sets the two flags that callers
 * poll through getDownloadCancelled and getCancelChecking, and a confirmed cancel disposes the
 * shell, which ends open.
 */
package com.dravera.ie.pssup.firmware.versionChecker;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.gui.dialogs.GenericDialog;
import com.dravera.ie.pssup.gui.dialogs.StartupProgressBar;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ProgressDialogCancel extends GenericDialog
{
    private Display       _display;
    private Canvas        _imageCanvas;

    private Composite     _mainPanel;
    private Composite     _imagePanel;
    private Composite     _imageComposite;
    private Composite     _labelComposite;
    private Composite     _progressBarComposite;
    private GridLayout    _gridLayout;

    private Image         _downloadImage;
    private InputStream   _stream;

    private Label         _progressLabel;
    private StartupProgressBar           _progressBar;

    private boolean       _visible;
    private ImageLoader   _loader;
    private String        _image;

    /**
     * Step counter shared by incrementValue and incrementValueDisplayThread; it starts at 10, so
     * the first increment shows 20.
     */
    private int _value = 10;
    private int _action;
    /**
     * Set by the cancel confirmation and by continueUpdating, and read by callers through
     * getDownloadCancelled.
     */
    private boolean _downloadCancelled = false;
    /**
     * Every shown path that sets this flag gives it the same value as _downloadCancelled.
     */
    private boolean _cancelChecking = false;

    private Thread _thread;

    private String _cancelMessage;
    private String _cancelBtnText;


    /**
     * The parent is blocked while this shell is open (APPLICATION_MODAL), and the style has no
     * close trim, so only code can close the window. The button text and message are stored before
     * setLayOut because createLabelComposite reads them.
     */
    public ProgressDialogCancel( Shell shell, String title, String cancelBtnText, String cancelMessage, boolean visible )
    {
        _win = new Shell( shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE );
        _win.setText( title );

        _cancelMessage = cancelMessage;
        _cancelBtnText = cancelBtnText;

        _visible = visible;
        setLayOut();
    }

    public void setLayOut()
    {

        _gridLayout = new GridLayout();


        _win.setLayout(_gridLayout);

        _display = _win.getDisplay();
        createDialogArea();
        _win.pack();
        // The fixed size replaces the packed size, and center runs after it so the window is
        // centred using its final size.
        _win.setSize( 330 , 150 );
        center();
        // With visible false the shell stays hidden until open or setVisible shows it.
        _win.setVisible( _visible );
    }

    protected void createDialogArea()
    {
        createLabelComposite();

        // The bar is added to the shell after the label composite, so it sits below it in the
        // one-column grid.
        _progressBar = new StartupProgressBar(_win);


    }

    protected void createLabelComposite()
    {
        _labelComposite = new Composite( _win,SWT.NONE );
        GridLayout layout = new GridLayout();
        // Two columns: the progress label on the left and the stop button on the right.
        layout.numColumns = 2;
        _labelComposite.setLayout( layout );
        GridData data = new GridData();

        data.horizontalAlignment = GridData.FILL;
        data.verticalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.widthHint = 300;

        _labelComposite.setLayoutData( data );


        // create progress label
        data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.widthHint = 350;
        _progressLabel = new Label( _labelComposite,SWT.NONE );
        _progressLabel.setFont( IPSSUP.PSSU_FONT );
        _progressLabel.setLayoutData( data );

        // Create button
        data = new GridData();
        data.horizontalAlignment = GridData.HORIZONTAL_ALIGN_END;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.widthHint = 250;
        Button stopBtn = new Button( _labelComposite,SWT.NONE );
        stopBtn.setFont( IPSSUP.PSSU_FONT );
        
        stopBtn.setText( _cancelBtnText );
        
        GridData databutton = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
        databutton.heightHint = 23;
        int widthHint = 125;
        // The button is at least 125 pixels wide, or wider if its text needs it; text measuring
        // 140 pixels gives a width of 140.
        databutton.widthHint = Math.max( widthHint, stopBtn.computeSize( SWT.DEFAULT, SWT.DEFAULT, true ).x );
        stopBtn.setLayoutData(databutton);

        // Ask for confirmation before cancelling the download
        stopBtn.addSelectionListener( new SelectionAdapter()
        {
            public void widgetSelected( SelectionEvent e )
            {
                // The confirmation is queued rather than opened inside the selection callback, so
                // the handler returns first, and the message box then runs its own modal loop on
                // the display thread.
                _win.getDisplay().asyncExec( new Runnable()
                {
                    public void run()
                    {
                        // The static flag stays true while the question is open and is cleared
                        // when it closes with either answer.
                        FirmwareDownloadManager._thinking = true;
                        MessageBox message = new MessageBox( _win,SWT.ICON_WARNING | SWT.YES | SWT.NO );
                        message.setText( _win.getText() );
                        message.setMessage( _cancelMessage );

                        int result = message.open();

                        if( result == SWT.YES )
                        {
                            setDownloadCancelled( true );
                            setCancelChecking( true );
                            // Disposing the shell ends the loop in open, so the code that called
                            // open continues.
                            shutdown();

                        }
                        else if( result == SWT.NO )
                        {
                            setDownloadCancelled( false );
                            setCancelChecking( false );
                        }
                        FirmwareDownloadManager._thinking = false;
                    }
                } );
            }
        } );

    }

    /**
     * Blocks the calling thread, which must be the display thread, until the shell is disposed by
     * shutdown, shutdownDisplayThread or a confirmed cancel; the wait cursor it created is freed
     * once the loop ends.
     */
    public void open()
    {
        _win.open();

        Cursor waitCursor = new Cursor( _win.getShell().getDisplay(), SWT.CURSOR_WAIT );
        _win.getShell().setCursor( waitCursor );
        
        while( !_win.isDisposed() )
        {
            if( !_win.getDisplay().readAndDispatch() )
            {
                _win.getDisplay().sleep();
            }
        }
        waitCursor.dispose();
    }

    public int getValue()
    {
        return _progressBar.getValue();
    }

    public void setLabel( String text )
    {
        _progressLabel.setText( text );
    }

    public void setValue( int v )
    {
        _progressBar.setValue( v );
    }

    public void setValueDisplayThread( int value )
    {
        // A final copy is needed so the anonymous Runnable can capture the argument; it shadows
        // the field of the same name, which is left unchanged.
        final int _value = value;

        _display.asyncExec( new Runnable()
        {
            public void run()
            {

                _progressBar.setValue( _value );
            }

        } );
    }

    /**
     * Advances by 10 and wraps: from 100 the next call computes 110, resets to 0 and shows an
     * empty bar, so the sequence is 20, 30 ... 100, 0, 10. Must run on the display thread.
     */
    public void incrementValue()
    {
        _value += 10;
        if( _value <= 100 )
        {
            _progressBar.setValue( _value );
        }
        else
        {
            _value = 0;
            _progressBar.setValue( _value );
        }
    }

    public void incrementValueDisplayThread()
    {
        // Uses the same stepping as incrementValue, but the read and update of _value happen
        // inside the queued runnable, so calls from any thread are applied in order on the display
        // thread.
        _display.asyncExec( new Runnable()
        {
            public void run()
            {
                _value += 10;
                if( _value <= 100 )
                {
                    _progressBar.setValue( _value );
                }
                else
                {
                    _value = 0;
                    _progressBar.setValue( _value );
                }

            }
        } );
    }

    public boolean getDownloadCancelled()
    {
        return _downloadCancelled;
    }

    public void setDownloadCancelled( boolean downloadCancelled )
    {
        _downloadCancelled = downloadCancelled;
    }

    public boolean getCancelChecking()
    {
        return _cancelChecking;
    }

    public void setCancelChecking( boolean cancelChecking )
    {
        _cancelChecking = cancelChecking;
    }

    public void shutdown()
    {
        _progressBar.shutdown();
        _win.dispose();
    }

    /**
     * The shell may be disposed by the time the runnable runs, so the runnable checks again.
     */
    public void shutdownDisplayThread()
    {
        if( !_win.isDisposed() )
        {
            _display.asyncExec( new Runnable()
            {
                public void run()
                {
                    if( _win.isDisposed() )
                    {
                        return;
                    }
                    // The parent is asked to repaint before this shell goes away.
                    _win.getParent().redraw();
                    _progressBar.shutdown();
                    _win.dispose();
                }
            } );
        }
    }

    /**
     * Stops the bar's activity on the display thread but leaves the window open, and clears both
     * cancel flags at once on the calling thread, before the queued stop runs.
     */
    public void continueUpdating()
    {
        if( !_win.isDisposed() )
        {
            _display.asyncExec( new Runnable()
            {
                public void run()
                {
                    _progressBar.shutdown();
                }
            } );

        }

        setDownloadCancelled( false );
        setCancelChecking( false );
    }

    private class ProgressDialogKeyListener implements KeyListener
    {
        public void keyPressed( KeyEvent e )
        {
            if( e.character == SWT.ESC )
            {

            }
        }

        public void keyReleased( KeyEvent e )
        {
        }
    }

    public void setVisible( boolean visible )
    {
        _win.setVisible( visible );
    }

    /**
     * Returns the dialog's own shell, not the parent passed to the constructor.
     */
    public Shell getShell()
    {
        return _win;
    }
}
