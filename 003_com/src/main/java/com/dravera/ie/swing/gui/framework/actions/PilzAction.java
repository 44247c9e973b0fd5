package com.dravera.ie.swing.gui.framework.actions;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButtonMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Iterator;
import java.util.Observer;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * This class is responsible for creating an Action for the Pilz framework. It
 * supports a general gui definition scheme.
 * 
 * 
 *  
 */

public class PilzAction extends AbstractAction implements IPilzAction, IBooleanObserver {

    /**
     * Resource suffix; every CMD_*_ lookup for this action is built from this key.
     */
    protected String _key;

    //constants of the action
    protected String _action;

    protected String _name;

    protected ImageIcon _smallIcon;

    protected String _shortDesc;

    protected String _longDesc;

    protected Integer _mnemonic;

    protected String _method[];

    protected String _class[];

    protected String _accelerators[];

    protected String _modes[];

    protected KeyStroke _keyStroke;

    protected Pilz_JCheckBoxMenuItem _chkBoxMenuItem;

    protected Pilz_JRadioButtonMenuItem _rdoMenuItem;

    //observer and observables
    protected com.dravera.ie.common.states.StateLogicTreeWalker _walker;

    protected com.dravera.ie.common.states.StateLogicParser _parser;

    protected Pilz_JMenuItem _menuItem;

    /**
     * This constructor creates a new Pilz Action in the whole Framewoek for
     * reing put in menus,buttons etc.
     * 
     * @param a_key The Key under which this Action can be accessed, the coding
     * is CMD_xxx_<String a_key>, where xxx is ACTION, NAME, SMALL_ICON,
     * ACCELERATOR, MNEMONIC, MODES
     * 
     */
    public PilzAction(String a_key) {
        _key = a_key;
        _action = PilzResourceManager.instance().getResourceString(
                "CMD_ACTION_" + a_key, false);
        _name = PilzResourceManager.instance().getResourceString(
                "CMD_NAME_" + a_key);
        String name = PilzResourceManager.instance().getResourceString(
                "CMD_SMALL_ICON_" + a_key, false);
        // Icons are resolved from the system class path under images/; a missing file gives a null
        // URL and the ImageIcon constructor throws, which is caught and logged below.
        URL imageLocation = ClassLoader.getSystemResource("images/" + name);
        try {
            // An empty CMD_SMALL_ICON_ resource means no icon, not an error; a null resource
            // string would throw here and be logged as a missing resource.
            if (name.equals(""))
                _smallIcon = null;
            else
                _smallIcon = new ImageIcon(imageLocation);
        } catch (Exception exx) {
            ILogger.Singleton.getInstance().log(4, "Missing Resource Exception " + imageLocation);
            PilzLog4j.getLogger(PilzAction.class.getName()).error("Missing Resource Exception "
                    + imageLocation);
        }
        _mnemonic = new Integer(PilzResourceManager.instance().getResourceChar(
                "CMD_MNEMONIC_" + a_key));
        // Method and class names come from reflected constants, so a key with no CMD_METHOD_NAME_
        // field yields null and leaves _method unset.
        String method = PilzActionManager.instance().getMethodName(
                a_key);
        if (method != null)
            _method = StringUtil.tokenize(method);
        String cls = PilzActionManager.instance().getClassName(a_key);
        if (cls != null)
            _class = StringUtil.tokenize(cls);
        // Accelerator resource is a key field name followed by modifier words, e.g. "VK_S CTRL
        // SHIFT".
        _accelerators = StringUtil.tokenize(PilzResourceManager.instance().getResourceString(
                "CMD_ACCELERATOR_" + a_key));
        // Must run after _accelerators is filled and before ACCELERATOR_KEY is stored below.
        setAccelerator();
        setModes();
        putValue(Action.ACTION_COMMAND_KEY, _action); // the command key for this
                                                        // button
        putValue(Action.NAME, _name);
        putValue(Action.SMALL_ICON, _smallIcon);
        putValue(Action.MNEMONIC_KEY, _mnemonic);
        putValue(Action.ACCELERATOR_KEY, _keyStroke);
        try {
            // When _method was never set this throws NullPointerException, caught by the generic
            // handler, so the action has no registered handler.
            if (_method.length > 0) {
                // Only the first token of the class and method lists is used.
                Class c = Class.forName(_class[0]);

                Method m = c.getMethod(_method[0], null);
                // Registration is keyed by the action command, not by _key, so actions sharing a
                // command share one handler.
                PilzActionManager.instance().addMethod(_action, m);
                PilzActionManager.instance().addClass(_action, c);
            }
        } catch (NoSuchMethodException I) {
            System.err.println("Could not find Method " + _method[0] + " in class "
                    + _class[0]);
            System.err.println("Check the class");
            I.printStackTrace();
        }

        catch (Exception Ex) {
            Ex.printStackTrace();
        }

    }

    /**
     * Builds _keyStroke from _accelerators; tokens after the first are OR-ed into the modifier
     * mask and unknown words are ignored.
     */
    private void setAccelerator() {
        int modifiers = 0;
        int keyCode = 0;
        if (_accelerators.length > 0) {
            for (int i = 1; i < _accelerators.length; i++) {
                if (_accelerators[i].equals("CTRL"))
                    modifiers = modifiers | InputEvent.CTRL_MASK;
                else if (_accelerators[i].equals("ALT"))
                    modifiers = modifiers | InputEvent.ALT_MASK;
                else if (_accelerators[i].equals("SHIFT"))
                    modifiers = modifiers | InputEvent.SHIFT_MASK;
            }
            try {
                // The first token is read as a static int field of KeyEvent, e.g. "VK_S"; if no
                // such field exists keyCode stays 0 and a keystroke with code 0 is still created.
                Class c = Class.forName("java.awt.event.KeyEvent");
                Field field = c.getField(_accelerators[0]);
                keyCode = field.getInt(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            _keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        }
    }

    /**
     * This is a hook method to redirect all the actions as laid out by this
     * action to other objects that define real code
     * 
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        evt.getActionCommand();

        Method m = PilzActionManager.instance().getMethod(_action);
        Class cls = PilzActionManager.instance().getClass(_action);

        //find the object to call this method
        Object obj = null;
        try {
        	// Handlers on the main frame run on the existing singleton; any other class is
        	// instantiated fresh on every action, so it needs a public no-arg constructor.
        	if (cls.isInstance(PilzMainFrame.instance())) {
        		obj = PilzMainFrame.instance();
        	} else {
        		obj = cls.newInstance();	
        	}
            
        } catch (Exception ex) {
        	System.err.println(ex);
        	ex.printStackTrace();
        }

        //invoke the method
        if (m != null && obj != null) {
            try {
                // Handlers take no arguments; any failure in them is rethrown unchecked as
                // SevereRuntimeException.
                m.invoke(obj, null);
            } catch (Exception Ex) {
                throw new SevereRuntimeException(Ex);
            }

        }

    }

    /**
     * This method changes the enable state of the action according to the
     * caller (Observer) by turning it off. This means if this action is to be
     * shut of by Observer A the method updateAction needs to be called with A
     * and false as parameter. If <code>switchStates</code> is called, then
     * the state of A will change then (to true).
     * 
     * @param caller the caller of this method
     * @param isEnabled the state of this observer now
     *  
     */
    @Override
    public void updateAction(Observer caller, boolean isEnabled) {
        // Only the given flag is applied; the caller argument is not used to combine states from
        // several observers.
        setEnabled(isEnabled);

    }

    /**
     * This method will switch the state of this action.
     *  
     */
    @Override
    public void switchStates() {
    }

    /**
     * <code>setCheckBoxMenuItem</code> sets the check box menu this action is
     * associated with.
     * 
     * @param cbMenuItem the cbMenuItem this action will be associated with
     *  
     */
    @Override
    public void setCheckBoxMenuItem(Pilz_JCheckBoxMenuItem cbMenuItem) {
        _chkBoxMenuItem = cbMenuItem;
    }

    /**
     * <code>getCheckBoxMenuItem</code> returns the checkboxmenuitem this
     * action manages.
     *  
     */
    @Override
    public Pilz_JCheckBoxMenuItem getCheckBoxMenuItem() {
        return _chkBoxMenuItem;
    }

    /**
     * <code>setRadioButtonMenuItem</code> sets the radio button this action is
     * associated with.
     * 
     * @param rbMenuItem the radio button this action will be associated with
     *  
     */
    @Override
    public void setRadioButtonMenuItem(Pilz_JRadioButtonMenuItem rbMenuItem) {
        _rdoMenuItem = rbMenuItem;
    }

    /**
     * <code>getRadioButtonMenuItem</code> returns the radio button this action
     * manages.
     *  
     */
    @Override
    public Pilz_JRadioButtonMenuItem getRadioButtonMenuItem() {
        return _rdoMenuItem;
    }

    /**
     * <code>setModes</code> parses the modes that apply to this action.
     * 
     */
    protected void setModes() {
        // The CMD_MODES_ resource is a boolean expression over state names, e.g. "ONLINE |
        // PROJECT"; an absent or empty one leaves the action always enabled.
        String boolExp = PilzResourceManager.instance().getResourceString(
                "CMD_MODES_" + _key, false);
        if (boolExp == null) {
            return;
        }
        if (boolExp.length() < 1)
            return;

        try {

            com.dravera.ie.common.states.StateLogicLexer lexer = new com.dravera.ie.common.states.StateLogicLexer(new StringReader(
                    boolExp));

            _parser = new com.dravera.ie.common.states.StateLogicParser(lexer);

            _parser.expr();

            _walker = new com.dravera.ie.common.states.StateLogicTreeWalker();

            // The delimiters split the expression into bare state names so the action can observe
            // each one; every name must be known to the state manager or getState's result is
            // dereferenced.
            StringTokenizer tokenizer = new StringTokenizer(boolExp, " | ! & ()");

            attachToSubjects(tokenizer);
            // Evaluates the expression once so the initial enabled state matches current states
            // before any change notice arrives.
            update(null);
        } catch (Exception nsme) {
            // An invalid mode expression leaves the action state unchanged.
        }
    }

    /**
     * <code>getKey</code> returns the key under which this action is
     * registered in the ActionManager's List.
     *  
     */
    public String getKey() {
        return _key;
    }

    /**
     * Returns the menu item associated with this action.
     * 
     */
    @Override
    public Pilz_JMenuItem getMenuItem() {
        return _menuItem;
    }

    /**
     * Sets the menu item associated with this action.
     * 
     * @param mi JMenuItem to be associated with this action
     */
    @Override
    public void setMenuItem(Pilz_JMenuItem mi) {
        _menuItem = mi;
    }

    /**
     * <code>attachToSubjects</code> attaches this class to all subjects as
     * given in the iterator.
     * 
     * @param it the iterator with all the subjects this class is to be attached
     * to
     *  
     */
    private void attachToSubjects(Iterator it) {
        while (it.hasNext()) {
            String s = (String) it.next();
            IBooleanSubject ib = PilzStateManager.getSoleInstance().getState(
                    s);
            ib.attach(this);
        }

    }

    /**
     * <code>attachToSubjects</code> attaches this class to all subjects as
     * given in the tokenizer.
     * 
     * @param stk the tokenizer with all the subjects this class is to be attached
     * to
     *  
     */
    private void attachToSubjects(StringTokenizer stk) {
        while (stk.hasMoreElements()) {
            String s = (String) stk.nextElement();
            IBooleanSubject ib = PilzStateManager.getSoleInstance().getState(
                    s);
            ib.attach(this);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.common.states.IBooleanObserver#update(com.dravera.ie.common.states.IBooleanSubject)
     */
    @Override
    public void update(IBooleanSubject subject) {
        PilzStateManager.getSoleInstance();

        try {
            // Re-evaluates the whole expression on any subject change, so the subject argument is
            // ignored; evaluation errors leave the enabled state as it was.
            boolean ret = _walker.expr(_parser.getAST());
            setEnabled(ret);
        } catch (Exception e) {
        }
    }
}
