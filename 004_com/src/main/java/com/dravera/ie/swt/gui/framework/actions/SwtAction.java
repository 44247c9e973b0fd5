package com.dravera.ie.swt.gui.framework.actions;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.states.StateLogicLexer;
import com.dravera.ie.common.states.StateLogicParser;
import com.dravera.ie.common.states.StateLogicTreeWalker;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import images.ImageGetter;

import java.lang.reflect.Method;
import java.util.Observable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This is a SWT version of the action class. 
 */
public class SwtAction  extends Observable implements IBooleanObserver 
{
    /**
     * Logger for this class
     */
	private static final Logger logger = LoggerFactory.getLogger( SwtAction.class );	

    /**
     * The key value for this command in its resource file
     * The key value that is everything after the prefix
     * CMD_KEY_ eg in CMD_ACTION_THIS_IS_A_KEY, THIS_IS_A_KEY
     * is the key.
     */
    protected String _key;
    
    /**
     * The action id, read from the CMD_ACTION_ resource of the key.
     */
    protected String _action;
    
    /**
     * The menu text of this action, with mnemonic and accelerator.
     */
    protected String _actionName;
    
    /**
     * Allows you to specify the display name of this action.
     */
    protected String _displayName;

    /**
     * Character used to navigate the action via alt- in conjunction with 
     * platform specific methods.
     */
    protected char _mnemonicChar; 

    /**
     * The image to be dislayed for this action on menu and toolbar items. 
     */
    protected Image _image;
    /**
     * The disabled version of the image to be dislayed for this action on menu and toolbar items. 
     */
    protected Image _disabledImage;

    /**
     * Description of what the action does, etc.
     */
    protected String _shortDesc;

    /**
     * Description of what the action does, etc.
     */
    protected String _tooltip;
    
    /**
     * Extended version of the above. Currently not developed.
     */
    protected String _longDesc;

    /**
     * The name of the Java class method to be executed.
     */
    protected String[] _method;

    /**
     * The name of the Java class which contains the method to be run.
     */
    protected String[]      _class;

    /**
     * The SWT shell object "holder" for this action.
     */
    protected Shell _shell;

    /**
     * Hold the selected state for checkbox items
     */
    protected boolean _selection;

    /**
     * Hold the enabled state for this action, set from the modes expression.
     */
    protected boolean _enabled = true;
    
    /**
     * Used to get the accelerator value from its text representation and put it back.
     */
    protected int _accelerator;
    
    protected MenuItem _menuItem;

    /**
     * The modes property defines a logic relationship between
     * state versions and actions.
     */
    protected String[]    _modes;
    
    /**
     * Evaluates the parsed modes expression.
     */
    protected StateLogicTreeWalker    _walker;
    
    /**
     * The parser holding the parsed modes expression.
     */
    protected StateLogicParser _parser;

    /**
     * This is the constructor used to make widget 'stub' objects
     * @param key The key value of for this command object
     */
    public SwtAction(String key ) 
    {
    	IPilzResourceManager rm = MPNOZResourceManager.instance();
	
	_key	= key;

	_displayName = rm.getResourceString( "CMD_NAME_".concat( key ) );
	
	_mnemonicChar= rm.getResourceChar( "CMD_MNEMONIC_".concat( key ) );

	// The menu text is the display name marked with the mnemonic character, combined with the text
	// of the CMD_ACCELERATOR_ entry for the same key.
	_actionName = AcceleratorManager.getTextWithAccelerator( PNOZGUIUtil.formatSWTMnemonic(_displayName ,_mnemonicChar),
			rm.getResourceString( "CMD_ACCELERATOR_".concat( key ) ) );

	// The action id is the key under which the method and class are registered in the manager, and
	// run() looks them up by it. Actions that share an action id therefore share one method and
	// one class.
	_action = rm.getResourceString( "CMD_ACTION_".concat( key ), false );
	
	_shortDesc = rm.getResourceString( "CMD_SHORT_DESCRIPTION_".concat( key ) );
	// The tooltip starts out equal to the short description and can be replaced later through
	// setTooltipText.
	_tooltip = rm.getResourceString( "CMD_SHORT_DESCRIPTION_".concat( key ) );

	// The same accelerator text is read twice. Once it is shown in the menu text, and once it is
	// converted to the int value set on menu items.
	_accelerator = AcceleratorManager.getAcceleratorValue(rm.getResourceString( "CMD_ACCELERATOR_".concat( key ) ));
	
	// Get Method required
	String methodName = SwtActionManager.instance().getMethodName( key );
	// Only the first token of the method name and of the class name is used below.
	if ( methodName != null ) _method = StringUtil.tokenize(methodName);

	String className = SwtActionManager.instance().getClassName( key );
	if ( className != null ) _class = StringUtil.tokenize(className);


   	String iconName = rm.getResourceString( "CMD_SMALL_ICON_".concat( key ), false );
   	
   	// An empty icon name leaves both _image and _disabledImage null.
   	if (!iconName.equals(""))
	{   		
   		// Display.getCurrent() is only non-null on the UI thread, so the images are meant to be
   		// created there.
   		_image = loadImage(iconName.trim());

   		
   		String disabledIconName = rm.getResourceString("CMD_SMALL_DISABLED_ICON_".concat(key), false);
		if (disabledIconName != null && disabledIconName.length() > 0)
		{
   			_disabledImage = loadImage(disabledIconName.trim());
		}
		else
		{
			// Without a separate disabled icon, a greyed copy of the enabled image is derived with
			// SWT.IMAGE_DISABLE.
			_disabledImage = new Image(Display.getCurrent(), _image, SWT.IMAGE_DISABLE);
		}
   	}

   	
   	try
		{
			if (_method.length > 0)
			{
				Class<?> theClass = Class.forName(_class[0]);
	        	// The method is looked up with no parameter types, because run() invokes it
	        	// without arguments.
	        	Method theMethod = theClass.getMethod(_method[0], null);
	        	// Registration is keyed by the action id, so a later action with the same id
	        	// replaces the method and class stored here.
	        	SwtActionManager.instance().addMethod(_action, theMethod);
	        	SwtActionManager.instance().addClass(_action, theClass);
			}
		}
		catch (NoSuchMethodException e)
		{
			System.err.println ("Could not find Method " +  _method[0] +  " in class " +   _class[0]);
			System.err.println ("Check the class");
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
		catch (Exception e)
		{
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}  
		
		// This runs last, so that the first evaluation of the modes sets _enabled on a fully built
		// action.
		setModes();
    }
    
    /** 
     * This update method is called from each attachment this action makes. i.e. if
     * the action is attached to a state, then update() is called each time a
     * state change is made to that object. Each time the state of a state item
     * changes, it evaluates the logic that has been defined for the action and
     * sets it to the results.
     */
    @Override
    public void update( IBooleanSubject changed ){
	try{
	    setEnabled( _walker.expr( _parser.getAST() ) );
	}catch( Exception e){
		logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
	}
	// Observable only notifies while the changed flag is set, and setEnabled already cleared it.
	// Setting it again sends a second notification, which also goes out when the evaluation failed
	// and setEnabled was not reached.
	clearChanged();
	setChanged();
	notifyObservers();
    }

    /**
     * Allows you to change the action tooltip text at run time
     */
    public void setTooltipText(String text)
    {
    	_tooltip=text;
    	setChanged();
    	notifyObservers();
    }

    public String getTooltipText()
    {
    	return _tooltip;
    }

    /**
     * Returns the action id.
     */
    public String getAction(){
	return _action;
    }
    
    /**
     *  Image
     */
    public Image getImage()
    {
    	return _image;
    }

    /**
    *  Key
    */
   public String getKey()
   {
   	return _key;
   }

   /**
   *  Long Description
   */
  public String getLongDesc()
  {
  	return _longDesc;
  }

    /**
     * Return the action name as shown in menus.
     */
    public String getName()
    { 
    	return _actionName;
    }
    
    /**
     * Returns the display name of this action.
     */
    public String getDisplayName()
    {
    	return _displayName;
    }
 
    /**
     * Short Description
     */
   public String getShortDesc(){
	return _shortDesc;
    }

    /**
     * Runs the method registered for this action, on the main frame if it
     * is an instance of the registered class, else on a new instance.
     */
    public void run()
    {
    	// The method and class were stored under the action id by the constructor of the first
    	// action with this id.
    	Method theMethod = SwtActionManager.instance().getMethod(_action);
    	Class<?> theClass = SwtActionManager.instance().getClass(_action);
    	if ( theClass == null ) return;
    	
    	Object theInstance = null;
    	
    	// The main frame is reused when it is an instance of the registered class. Any other class
    	// gets a fresh instance on every run, made through its no-argument constructor.
    	if ( theClass.isInstance(MPNOZFrame.getInstance()))
    	{
    		theInstance = MPNOZFrame.getInstance();
    	}
    	else
    	{
    		try
    		{
				theInstance = theClass.newInstance();
			}
			catch ( InstantiationException e)
			{
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString( e));
			}
			catch ( IllegalAccessException e)
			{
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString( e));
			}
    	}
    	
    	try
		{
    		// A failed instantiation leaves theInstance null, and then nothing is invoked.
    		if ( theMethod != null && theInstance != null )
    		{
    			// Exceptions thrown by the invoked method arrive wrapped in an
    			// InvocationTargetException and are logged below.
    			theMethod.invoke(theInstance, null);
    		}
		}
		catch ( Exception e)
		{
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "Exception occurred in " + theMethod.toString(), e);
		}
        
    }

    /**
     * Returns whether the action is enabled.
     */
    public boolean isEnabled()
    {
    	return _enabled;
    }

    /**
     * Returns the boolean value of the selection for checkbox items
     */
    public boolean getSelection()
    {
    	return _selection;
    }
    
    /**
     * Sets the boolean value of the selection for checkbox items
     */
    public void setSelection( boolean selection)
    {
    	// setChanged is required here, because notifyObservers does nothing while the changed flag
    	// is clear.
    	_selection = selection;
    	setChanged();
    	notifyObservers();
    }

   /**
    * Parses the CMD_MODES_ expression of this action and attaches the
    * action to the states it names.
    */
    protected void setModes()
    {
    	// An action without a CMD_MODES_ entry keeps _enabled true and never gets a parser or
    	// walker.
    	String modes = MPNOZResourceManager.instance().getResourceString("CMD_MODES_" + _key, false);
	    if (modes == null) return;
	    
	    if (modes.length() < 1)
	    {
	    	return;
	    } 
	    	
	    try 
	    {  	    
	    	java.io.Reader reader = new java.io.StringReader(modes);

		StateLogicLexer lexer= new StateLogicLexer(reader);
	    
	    _parser = new StateLogicParser(lexer);
	    
	    // The expression is parsed once, and every update() walks the stored AST again. The
	    // update(null) call after attaching sets _enabled from the current states before any of
	    // them changes.
	    _parser.expr();

	    _walker = new StateLogicTreeWalker();
	    
	    // split the expression again to get the state names
	    java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(modes, " | ! & ()");
	    
	    // attach this object to its subjects
	    attachToSubjects( tokenizer);
	    
	    // to force the initial state
	    update( null);
	    
	    } catch( Exception e)
		{
			logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
	
    } 
    
   /**
    * Attaches this observer to the subjects held in the state manager.
    */
	private static Image loadImage( String name)
	{
		java.io.InputStream stream = ImageGetter.class.getResourceAsStream(name);
		try
		{
			return new Image(Display.getCurrent(), stream);
		}
		finally
		{
			if ( stream != null )
			{
				try { stream.close(); } catch ( java.io.IOException e) { }
			}
		}
	}

	private void attachToSubjects( java.util.StringTokenizer tokenizer)
	{
	    // The names come from splitting on space, |, !, &, ( and ). For example, "A & !(B | C)"
	    // gives A, B and C.
	    while( tokenizer.hasMoreElements() )
	    {
		    String state = (String)tokenizer.nextElement();
		    // An exception here stops the remaining names from being attached and skips the
		    // initial update(null). setModes logs it.
		    PilzStateManager.getSoleInstance().getState( state).attach( this);
	    }	
	}
	
	/**
	 * Enables or disables the action depending on the results of the logic in this classes' modes
	 * Depends on the results only returned by the StateLogicTreeWalker.
	 * @param enabled boolean
	 */
	
	private void setEnabled(boolean enabled)
	{
		_enabled = enabled;
		setChanged();
		notifyObservers();
	}

	   /**
	     *  Accelerator
	     */
	    public int getAccelerator()
	    {
	    	return _accelerator;
	    }
	    
	    /**
	     *  Disabled Image
	     */
	    public Image getDisabledImage()
	    {
	    	return _disabledImage;
	    }

	    public void setDisabledImage(Image disabledImage)
	    {
	    	_disabledImage  = disabledImage;
	    }

	    /**
	     *  Get mnemonic char
	     */
	    public char getMnemonicChar()
	    {
	    	return _mnemonicChar;
	    }
}
