package com.dravera.ie.mpnoz;

import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.common.StartupImageCombo;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import java.awt.Rectangle;
import java.awt.SplashScreen;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Design a small gui to pop up when the application is launching. Will allow the user to choose a language to use.
 */
public class StartupLanguageChooser
{

    private final Display _display;

    Shell _shell;

    private StartupImageCombo _appLanguageCombo;

    /**
     * While true, continueLaunch returns without closing the shell, so the countdown cannot end
     * the chooser.
     */
    private boolean _waitingForSelection;

    Image _pilzImage;

    Image _nonPilzImage;
    
    Image _appIcon;

    private final Locale[] _supportedLocales;
    
    private Locale _currentLocale;
    
    /* Custom timer value for the languages dropdown */
    private final static int TIMER_FOR_DROPDOWN = /* milliseconds */3000;
    
    /* Locales, and their description string */
    private final HashMap<String, Locale> _langAndLocales;
    
    
    /**
     * Constructor.
     * 
     * @param display
     *            The display
     */
    public StartupLanguageChooser(final Display display)
    {
        _display = display;
        _supportedLocales = ToolLanguageManager.getInstance().getSupportedLocales();
        _currentLocale = ToolLanguageManager.getInstance().getConfiguratorLocale();
        // Sized to the locale count, since the map gets one entry per supported locale, or fewer
        // if language names collide.
        _langAndLocales = new HashMap<String, Locale>(_supportedLocales.length);
    }// end ctor


    /**
     * Display the language chooser and wait until it is closed.
     */
    public void displayLanguageChooser()
    {
        // Starts not waiting, so the countdown may close the chooser unless the flag is set before
        // it fires.
        setWaitingForSelection(false);
        
        /*
         * The application's Java SplashScreen is currently on the screen. Make the shell take the same size and
         * position as the Java SplashScreen.
         */
        final SplashScreen nativeSplashScreen = SplashScreen.getSplashScreen();
        // Requires the Java splash screen to still be showing; getSplashScreen returns null
        // otherwise.
        final Rectangle r = nativeSplashScreen.getBounds();
        // NO_TRIM leaves out the title bar and border so the shell covers exactly the splash area.
        _shell = new Shell(_display, SWT.NO_TRIM);
        _shell.setBounds(r.x, r.y, r.width, r.height);

        final GridData gridData = new GridData();
        _appLanguageCombo = new StartupImageCombo(_shell, SWT.BORDER | SWT.READ_ONLY, this);
        _appLanguageCombo.setLayoutData(gridData);

        // Fill the combo right from the start. All this will happen
        // before the user clicks any drop down.
        _pilzImage = IconManager.getInstance().getImageIcon("images/pilzMacros16x16.png");
        _nonPilzImage = IconManager.getInstance().getImageIcon("images/globe16x16Disabled.png");
        _appIcon = IconManager.getInstance().getImageIcon("images/Application_Icon_32x32.jpg");
        
        int i = 0, indexToSelect = 0;
        
        for (Locale locale : _supportedLocales)
        	{
        	// Name of the language in that language itself, e.g. "français" for French.
        	String currentDisplayNameLowerCase = locale.getDisplayLanguage(locale);
        	
        	if (ToolLanguageManager.getInstance().isLocaleAPilzLocale(locale))
        		{
                // Only the first letter is upper-cased for display: "français" is shown as
                // "Français".
                _appLanguageCombo.add(_pilzImage, new StringBuilder(currentDisplayNameLowerCase.substring(0, 1).toUpperCase()).append(currentDisplayNameLowerCase.substring(1)).toString() );
        		}
        	else
        		{
                _appLanguageCombo.add(_nonPilzImage, new StringBuilder(currentDisplayNameLowerCase.substring(0, 1).toUpperCase()).append(currentDisplayNameLowerCase.substring(1)).toString() );
        		}
        	
        	// The key is lower-cased so setLocale can find it from the capitalised combo text. Two
        	// locales with the same language name share a key, and the later one wins.
        	_langAndLocales.put(currentDisplayNameLowerCase.toLowerCase(), locale);
        	
        	// Compares language names only, ignoring country. If several match, the last is
        	// selected; if none match, the first item is.
        	if (locale.getDisplayLanguage(locale).equalsIgnoreCase(_currentLocale.getDisplayLanguage(_currentLocale)) )
        		{
        		indexToSelect = i;
        		}
        	
           i++;
        	}
        
        _appLanguageCombo.select(indexToSelect);

        // Set the bounding rectangles for the searchable combo
        _appLanguageCombo.setBounds(410, 325, 100, 20);

        addComboListeners();

        final String imageFile = nativeSplashScreen.getImageURL().getFile();
        // The splash image becomes the shell background so the shell looks like the splash it
        // covers.
        final Image backgroundImage = new Image(_display, imageFile);
        _shell.setBackgroundImage(backgroundImage);
        _shell.setImage(_appIcon);
        _shell.setText("PNOZmulti Configurator");

        
        // Now wait for the user to make a selection. Will
        // enforce a countdown thread for closing the GUI.
        final Timer timer = new Timer();		

        // Runs on the Timer's own thread after TIMER_FOR_DROPDOWN, i.e. 3000 ms.
        final TimerTask task = new StartupTimerTask();
        
        // Set the amount of time (in milliseconds) to wait before closing the GUI. 
        timer.schedule(task, TIMER_FOR_DROPDOWN);

        _shell.open();

        _shell.forceActive();

        // Blocks the caller until the shell is disposed, either by a selection or by the
        // countdown.
        while (!_shell.isDisposed())
        {
            if (!_display.readAndDispatch())
            {
                _display.sleep();
            }
        }// end while
        timer.cancel();
        backgroundImage.dispose();

    }// end method

    /**
     * Get the event handling going for the Shell
     * 
     */
    private void addComboListeners()
    {

        _appLanguageCombo.addListener(SWT.Selection, new Listener()
        {
            @Override
            public void handleEvent(final Event evt)
            {
            	// The locale is stored before closing so getCurrentLocale returns the choice once
            	// displayLanguageChooser returns. The flag is cleared so continueLaunch does not
            	// return early.
            	setLocale();
                setWaitingForSelection(false);
            	continueLaunch();
            }// end method
        });// end listener

        _appLanguageCombo.addDisposeListener(new DisposeListener()
        {
            @Override
            public void widgetDisposed(DisposeEvent dispEvt)
            {
                // Runs when the combo is disposed along with the shell. Each field is nulled, so a
                // second dispose skips it.
                if (_pilzImage != null && !_pilzImage.isDisposed())
                {
                    _pilzImage.dispose();
                    _pilzImage = null;
                }

                if (_nonPilzImage != null && !_nonPilzImage.isDisposed())
                {
                	_nonPilzImage.dispose();
                	_nonPilzImage = null;
                }
                
                if (_appIcon != null && !_appIcon.isDisposed())
                	{
                	_appIcon.dispose();
                	_appIcon = null;
                	}
                
            }// end method
        });// end listener

    }// end method

    /**
     * Continue the launch - tell the splash screen to exit.
     * 
     */
    final void continueLaunch()
    {

        // If the user is waiting on a selection, don't do anything yet...
        if (waitingForSelection())
        {
            return;
        }

        // The timer thread may call this, and SWT widgets may only be touched on the UI thread,
        // hence asyncExec.
        Display.getDefault().asyncExec(new Runnable()
        {
            @Override
            public void run()
            {
                // Both the selection and the countdown can get here. Only the first close acts;
                // the later one finds the shell disposed.
                if (_shell != null && !_shell.isDisposed())
                {
                	_shell.close();
                }
            }
        });// end async exec

    }// end method

    /**
     * Get and set the selected application language locale.
     * 
     */
    final void setLocale()
    {
    	    String languageName = _appLanguageCombo.getItem(_appLanguageCombo.getSelectionIndex());
    		
            // Yields null if the lower-cased item text has no key in the map.
            _currentLocale = _langAndLocales.get(languageName.toLowerCase());
    }
    
    
    /**
     * @return Whether waiting for user to make an entry in the searchable combo.
     */
    private boolean waitingForSelection()
    {
        return _waitingForSelection;
    }// end method

    /**
     * 
     * @param waiting
     *            Whether waiting for a selection.
     */
    public synchronized void setWaitingForSelection(final boolean waiting)
    {
        _waitingForSelection = waiting;
    }// end method

    /**
     * Get the current application language Locale that the user selected.
     * @return the selected locale.
     */
    public Locale getCurrentLocale()
    {
        // Until a selection is made, this is the configurator locale read in the constructor. It
        // stays so when the countdown closes the chooser.
        return _currentLocale;
    }// end method

    /**
     * Continues the launch once the countdown has elapsed.
     */
    class StartupTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            // May fire after a selection has already closed the shell; continueLaunch then finds
            // it disposed and does nothing.
            continueLaunch();
        }// end method
    }

}// End of Class
