/*
 * Wraps a named GUI command as a Swing action that, when fired, reflectively calls a handler
 * method registered with the PGActionManager singleton, and that enables, disables or relabels
 * itself as application state changes. The constructor resolves the handler class and method by
 * reflection and stores them in the manager under the action's name, and actionPerformed reads
 * them back from there. setModes attaches observer objects chosen by the action key and by the
 * tokens of its CMD_MODES_ resource. updateAction receives the reporting observer and either calls
 * setEnabled or swaps the name, icon, descriptions and mnemonic between two resource-defined
 * states through switchStates.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.ErrorstackActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.ForceListActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.MultiPFStartStopActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.OnceOffPFStartStopActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PFStartStopActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PGBlockActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PGFSSTActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PGOnlineOfflineActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PGProjectLoadedActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PSSStartStopActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PowerFlowBlockActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.PowerFlowRunningActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.RewireActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.VWStartStopActionObserver;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers.VWToolbarStartStopActionObserver;
import com.dravera.ie.swing.gui.framework.actions.PilzAction;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * Acts as the IBooleanObserver that its attached observers report to; the observer objects are
 * created with this action but not kept in any field here.
 */
public class PGAction extends PilzAction implements IBooleanObserver, Cloneable {

    private static final long serialVersionUID = -4858082229850240680L;
    
    /**
     * Keys starting with this prefix get superclass mode handling in setModes instead of
     * CMD_MODES_ token parsing; the length is cached for the substring check in
     * isIntelligentAction.
     */
    private static String INTELLIGENT_ACTION_START_STRING = "INTEL";
    private static int INTELLIGENT_ACTION_START_STRING_LEN = INTELLIGENT_ACTION_START_STRING.length();

    /**
     * Second-state presentation values, loaded only for the multi-state keys in
     * updateMultiStateValues and left null for every other action.
     */
    private String _name2;
    private ImageIcon _smallIcon2;
    private String _shortDesc2;
    private String _longDesc2;
    private Integer _mnemonic2;

    /**
     * A SINGLE_STATE action never changes in switchStates, while a multi-state action alternates
     * between 1 (primary values shown) and 2 (the _ST2 values shown).
     */
    private static final int SINGLE_STATE = 0;
    private static final int MULTI_STATE_1 = 1;
    private static final int MULTI_STATE_2 = 2;
    private int _state = SINGLE_STATE;

    /**
     * Set in setModes from the CMD_MODES_ tokens and read in updateAction to decide whether a
     * notification may change the enabled state.
     */
    private boolean _projectLoaded = false;
    private boolean _online = false;
    private boolean _block =false;					//this flag indicates that the block is clickable for enable
    private boolean _powerFlowRunningAction = false;

    /**
     * Tokens of the CMD_MODES_ resource: index 0 is the project rule, 1 the online rule, 2 BOTH, 3
     * the power-flow rule, and 4 or 5 the power-flow-running or rewire rule.
     */
    private String[] _modes;
    protected String[] _pgclass;
    /**
     * Handler arguments supplied by the manager; their runtime classes pick the method overload,
     * and they are passed again on every invocation.
     */
    protected Object[] _params;
    private PGActionManager _actionMgr;

    protected AbstractButton _btn;
    protected JMenuItem _menuItem;

    public PGAction(String action) {
        super(action);
        // the 2nd state is set up only for the known multi-state actions
        updateMultiStateValues(action);
        _actionMgr =  (PGActionManager) PGActionManager.instance();

        // find methods and check classes for method for this action
        Object[] oParam = _actionMgr.getMethodParameters(action);
        // A null result leaves _params null, which Class.getMethod treats as an empty parameter
        // list, so a no-argument method is looked up.
        if (oParam != null)  {
            _params = oParam;
        }

        // use reflection the get the method to be called for the action
        try {
            // _method and _class come from the superclass; only the first entry of each is used.
            if (_method.length > 0) {
                // found a method
                // find the class of this method
                Class cls = Class.forName(_class[0]);
                Class[] params = null;
                if (_params != null) {
                    params = new Class [_params.length];
                    for (int i=0; i < _params.length; ++i) {
                        // The exact runtime class is used, so a method whose parameter is declared
                        // as a supertype or a primitive does not match; for example an Integer
                        // argument will not find a method taking int, and getMethod then throws.
                        params[i] = _params[i].getClass();
                    }
                }
                // use reflection to find the method for the action if it exists
                // otherwise an exception is thrown
                Method aMethod = cls.getMethod(_method[0], params);
                // Stored under _action, the same key actionPerformed uses for lookup, so both
                // sides must agree on that name.
                _actionMgr.addMethod(_action, aMethod);
                _actionMgr.addClass(_action, cls);
                if (_params != null) {
                    _actionMgr.addParameters(_action, _params);
                }
            }
        } // end try
        catch (NoSuchMethodException ex) {
            /* just catch this. */
        }
        catch (Exception ex) {
            /* just catch this. */
        }
    }

    /**
     * For the listed keys the action becomes multi-state and its second-state values are read from
     * keys with an _ST2 suffix; for example INTELONLINE reads CMD_NAME_INTELONLINE_ST2 and
     * CMD_SMALL_ICON_INTELONLINE_ST2.
     */
    private void updateMultiStateValues(String action)  {
        if (action.equals("INTELONLINE") || action.equals("INTELONLINE_MULTI") || action.equals("INTELFSST_MODE") || 
                action.equals("INTELFSST_MODE_MULTI") || action.equals("INTELFSST_MODE_MULTI") || action.equals("INTELSTARTSTOP_VW") ||
                action.equals("INTELSTARTSTOP_TOOLBAR_VW") || action.equals("INTELSTARTSTOP_VW_TB") || action.equals("INTELSTARTSTOP_FL") ||
                action.equals("INTELSTARTSTOP_PF") || action.equals("INTELSTARTSTOP_MULTI_PF") || action.equals("INTELSTARTSTOP_PF_TB")
                || action.equals("INTELSTARTSTOP_MULTI_PF_TB") 
                || action.equals("INTELSTARTSTOP_ONCEOFF_PF")
                || action.equals("INTELSTARTSTOP_ONCEOFF_PF_TB") || action.equals("INTELERROR_STACK"))  {
            // Replaces the primary short description with the one keyed by the action string,
            // which switchStates later restores in state 1.
            _shortDesc = getResStr("CMD_SHORT_DESCRIPTION_" + action);

            _state = MULTI_STATE_1;
            _name2 = getResStr("CMD_NAME_" + action + "_ST2");
            _smallIcon2 = getIcon("CMD_SMALL_ICON_"+ action + "_ST2", false);
            _shortDesc2 = getResStr("CMD_SHORT_DESCRIPTION_"+ action + "_ST2");
            _longDesc2 = getResStr("CMD_LONG_DESCRIPTION_" + action + "_ST2");
            // Boxed because Swing reads MNEMONIC_KEY as an Integer.
            _mnemonic2 = new Integer(getresChar("CMD_MNEMONIC_" + action + "_ST2"));
        } else {
            _state = SINGLE_STATE;
        }
    }

    @Override
    public void setModes() {
        String action = _key;

        // Print, import and export commands take only the superclass behaviour and get no
        // observers from this class.
        if (_key.startsWith("PRINT") ||  _key.startsWith("IMPORT") || _key.startsWith("EXPORT")) {
            super.setModes();
            return;
        }

        // Each of these checks runs independently on the exact key, so a key gets the observer for
        // its own group and then continues to the prefix test below.
        if(_key.equals("INTELFSST_MODE") || _key.equals("INTELFSST_MODE_MULTI"))
            new PGFSSTActionObserver(this);

        if (_key.equals("INTELONLINE") || _key.equals("INTELONLINE_MULTI")) {
            new PGOnlineOfflineActionObserver(this);
        }

        if(_key.equals("INTELSTARTSTOP_PF") || _key.equals("INTELSTARTSTOP_PF_TB"))
            new PFStartStopActionObserver(this);

        if(_key.equals("INTELSTARTSTOP_MULTI_PF") || _key.equals("INTELSTARTSTOP_MULTI_PF_TB"))
            new MultiPFStartStopActionObserver(this);

        if(_key.equals("INTELSTARTSTOP_ONCEOFF_PF") || _key.equals("INTELSTARTSTOP_ONCEOFF_PF_TB"))
            new OnceOffPFStartStopActionObserver(this);


        if(_key.equals("INTELPSS_START_STOP"))
            new PSSStartStopActionObserver(this);

        if(_key.equals("INTELSTARTSTOP_FL"))
            new ForceListActionObserver(this);

        if(_key.equals("INTELSTARTSTOP_VW"))
            new VWStartStopActionObserver(this);

        if(_key.equals("INTELSTARTSTOP_TOOLBAR_VW"))
            new VWToolbarStartStopActionObserver(this);

        if(_key.equals("INTELERROR_STACK"))
            new ErrorstackActionObserver(this);

        // Every INTEL-prefixed key stops here after its dedicated observer, so its enabled state
        // is never driven by CMD_MODES_ tokens.
        if (isIntelligentAction(action)) {
            super.setModes();
            return;
        }

        // Every non-intelligent action gets an FSST observer at this point, before its mode tokens
        // are read.
        new PGFSSTActionObserver(this);

        // deal with evaluating _modes and enabling the action
        _modes = StringUtil.tokenize(getResStr("CMD_MODES_"+ _key, false));

        // Ties the initial enabled state to whether a project is currently loaded.
        if (_modes[0].equalsIgnoreCase("PROJECT") ) {	//If list builder have project loaded or not
            new PGProjectLoadedActionObserver(this);
            _projectLoaded = true;
            setEnabled(AppOperationMode.projectLoaded.getState());
        }
        else {
            _projectLoaded = false;			//no project loaded
            setEnabled(true);				//enable the action
        }

        // Must come after the PROJECT block because it overrides the enable decided there; the
        // token is matched with this exact spelling.
        if (_modes[0].equalsIgnoreCase("DISSABLE")) {	//action is disabled
            setEnabled(false);				//disable the action
            _projectLoaded = false;
            _online = false;
        }

        // _online records whether the application was online at setup, and the project branch of
        // updateAction only acts while it is false.
        if (_modes[1].equalsIgnoreCase("ONLINE")) {	//If list builder have online or not
            new PGOnlineOfflineActionObserver(this);
            if (AppOperationMode.online.getState() == true)
                _online = true;
            else
                _online = false;
        }
        else
            _online = false;

        // _block is true only if the application was offline at setup, and the block branch of
        // updateAction acts only when it is set.
        if (_modes[1].equalsIgnoreCase("NOTONLINE")) {	//If list builder notonline or not
            new PGBlockActionObserver(this);
            if (AppOperationMode.online.getState() == true)
                _block = false;
            else
                _block = true;
        }

        if (_modes[2].equalsIgnoreCase("BOTH")) {
            new PGFSSTActionObserver(this);
        }

        // _powerFlowRunningAction records which powerFlowActive value allows enabling: true for
        // POWERFLOW_RUNNING, false for POWERFLOW_NOT_RUNNING.
        if (_modes[3].equals("YES_POWERFLOW"))	{			//	 If list builder be selected power flow block
            new PowerFlowBlockActionObserver(this);
            if (_modes[4].equals("POWERFLOW_RUNNING"))	{	//	PowerFlow is running
                new PowerFlowRunningActionObserver(this);
                _powerFlowRunningAction = true;
            }
            else if(_modes[4].equals("POWERFLOW_NOT_RUNNING")){//	PowerFlow is not running
                new PowerFlowRunningActionObserver(this);
                _powerFlowRunningAction = false;
            }
        }

        // Runs last, so the rewire state overrides any enable decided above; the marker is
        // accepted at index 4 or index 5.
        if (_modes.length > 4 )	{			//	 If list builder be selected rewire or not
            if (_modes[4].equals("REWIRE_NOT_RUNNING")) {
                new RewireActionObserver(this);
                setEnabled(PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState());
            }
            else if (_modes.length > 5 && _modes[5].equals("REWIRE_NOT_RUNNING")) {
                new RewireActionObserver(this);
                setEnabled(PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState());
            }
        }

    }


    /**
     * A single-state action falls through both branches unchanged; a multi-state one toggles, so
     * two calls in a row return it to its primary labels.
     */
    @Override
    public void switchStates() {
        if (_state == MULTI_STATE_1) {
            putValue(Action.NAME, _name2);
            putValue(Action.SMALL_ICON, _smallIcon2);
            putValue(Action.SHORT_DESCRIPTION, _shortDesc2);
            putValue(Action.LONG_DESCRIPTION, _longDesc2);
            putValue(Action.MNEMONIC_KEY, _mnemonic2);
            _state = MULTI_STATE_2;
        }
        else if (_state == MULTI_STATE_2) {
            putValue(Action.NAME, _name);
            putValue(Action.SMALL_ICON, _smallIcon);
            putValue(Action.SHORT_DESCRIPTION, _shortDesc);
            putValue(Action.LONG_DESCRIPTION, _longDesc);
            putValue(Action.MNEMONIC_KEY, _mnemonic);
            _state = MULTI_STATE_1;
        }
    }

    /**
     * Only the first matching instanceof branch runs, and it compares _action, not _key, so a
     * toggle happens only for the named commands; the openBlock, openProject and rewire checks
     * after the chain run for every notification.
     */
    @Override
    public void updateAction(Observer observable, boolean changeTo) {
        if (observable instanceof PGProjectLoadedActionObserver) {
            // For example with _projectLoaded true and _online false, a notification of false
            // disables the action and true enables it; while _online is true the notification is
            // ignored.
            if (_projectLoaded)	// only work with project which is selected for this action
                if (_online == false)
                    setEnabled(changeTo);
        }
        else if (observable instanceof PGOnlineOfflineActionObserver) {
            if ((_action.equals("Online")) || (_action.equals("Online-command"))) {
                switchStates();
            }
        }
        else if (observable instanceof PGFSSTActionObserver) {
            if ((_action.equals("fsstMode-command")) ||(_action.equals("fsstMode")))  {
                switchStates();
            }
        }
        else if (observable instanceof ForceListActionObserver) {
            if (_action.equals("startstopForceList-command"))
                switchStates();
        }

        else if (observable instanceof VWStartStopActionObserver)
        {
            if (_action.equals("startStopVariableWatch-command"))
                switchStates();
        }
        else if (observable instanceof VWToolbarStartStopActionObserver)
        {
            if (_action.equals("startToolbarStopVariableWatch-command"))
                switchStates();
        }
        else if (observable instanceof PFStartStopActionObserver) {
            if ((_action.equals("startstopPowerflow-command")) || (_action.equals("startstopPowerflowTB-command")))
                switchStates();
        }
        else if (observable instanceof MultiPFStartStopActionObserver) {
            if ((_action.equals("startstopMultiPowerflow-command")) || (_action.equals("startstopMultiPowerflowTB-command")))
                switchStates();
        }
        else if (observable instanceof OnceOffPFStartStopActionObserver) {
            if ((_action.equals("startstoponeoffPowerflow-command")) || (_action.equals("startstoponeoffPowerflowTB-command")))
                switchStates();
        }
        else if(observable instanceof ErrorstackActionObserver){
            if((_action.equals("displayAllErrorStack-command")))  {
                switchStates();
            }
        }
        else if (observable instanceof PGBlockActionObserver) {
            // Requires the action to be project-bound, offline at setup and a project to be loaded
            // now before passing the new value through.
            if (_projectLoaded)	{	// only work with project which is selected for this action

                if(_block){
                    if(AppOperationMode.projectLoaded.getState() == true) {
                        setEnabled(changeTo);
                    }
                }
            }
        }
        else if (observable instanceof PowerFlowBlockActionObserver) {
            // For example an action set up with POWERFLOW_RUNNING, while online and with power
            // flow active, follows changeTo; going offline or stopping power flow forces it
            // disabled.
            if (AppOperationMode.online.getState() && AppOperationMode.powerFlowActive.getState() == this._powerFlowRunningAction ) {
                setEnabled(changeTo);
            }
            else
                setEnabled(false);
        }
        // Enabled only with a project loaded and offline, disabled with neither; while online its
        // state is left as it is.
        if (_action.equals("openBlock-command")) {
            if (AppOperationMode.projectLoaded.getState() && !AppOperationMode.online.getState() )
                setEnabled(true);
            else if (!AppOperationMode.projectLoaded.getState() && !AppOperationMode.online.getState() )
                setEnabled(false);
        }

        // Recomputed on every notification so opening a project is possible only while offline.
        if (_action.equals("openProject-command")) {
            if (AppOperationMode.online.getState())
                setEnabled(false);
            else
                setEnabled(true);
        }
        // A separate if rather than part of the chain, so it runs after the command-specific
        // checks above and has the final say.
        if (observable instanceof RewireActionObserver) {
            setEnabled(changeTo);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Clicks are ignored while LINK_IN_PROCESS is set.
        if (PilzStateManager.getSoleInstance().getState("LINK_IN_PROCESS").getState() == true)
            return;

        // invoke the correct method
        Method method = ((PGActionManager) PGActionManager.instance()).getMethod(_action);
        Class actionClass = ((PGActionManager) PGActionManager.instance()).getClass(_action);
        Object[] params = _actionMgr.getParameters(_action);
        Object obj = null;
        try {
            // When the main frame is an instance of the handler class the call goes to the frame
            // singleton; otherwise a fresh handler is built through its no-argument constructor on
            // every click.
            if (actionClass.isInstance(PilzMainFrame.instance())) {
                obj = PilzMainFrame.instance();
            }
            else {
                obj = actionClass.newInstance();
            }
        }
        catch (Exception ex) {
            // A registered handler class that cannot be created is logged, not fatal.
            if (actionClass != null)
                ex.printStackTrace();
        }

        // Skips the call when no method was registered or no target could be obtained.
        if (method != null && obj != null) {
            try {

                method.invoke(obj, params);

            }
            catch (Exception ex) {
                // Reflective failures, including exceptions thrown by the handler itself, are
                // rethrown wrapped in SevereRuntimeException.
                throw new SevereRuntimeException(ex);
            }
        }
    }

    private boolean isIntelligentAction(String cmdString) {
        // Strings shorter than the prefix cannot start with it, which also keeps substring from
        // throwing.
        if (cmdString.length() < INTELLIGENT_ACTION_START_STRING_LEN)
            return false;

        String strSub = cmdString.substring(0, INTELLIGENT_ACTION_START_STRING_LEN);
        if (strSub.equals(INTELLIGENT_ACTION_START_STRING))
            return true;
        else
            return false;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getResStr(String key)	{
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Reads the image path from resources and loads it through the system class loader under
     * images/; if the ImageIcon cannot be built, for instance because the resource is missing,
     * null is returned.
     */
    public ImageIcon getIcon(String key,boolean framework  )
    {
        String imgLocation = PilzResourceManager.instance().getResourceString(key, framework);
        URL imageURL = ClassLoader.getSystemResource("images/" + imgLocation );
        ImageIcon icon = null;
        try
        {
            icon = new ImageIcon(imageURL);
        } catch(Exception e)
        {

        }
        return icon;

    }

    /**
     * Returns the mnemonic character as an int so it can be boxed for MNEMONIC_KEY.
     */
    public int getresChar(String key)
    {
        return PilzResourceManager.instance().getResourceChar(key);
    }

    // goes straight to PilzResourceManager to get the string
    public String getResStr(String key, boolean framework)
    {
        return PilzResourceManager.instance().getResourceString(key, framework);
    }




    /**
     * Stores the toolbar button bound to this action so callers can later fetch it with
     * getToolbarButton.
     */
    public void setToolbarButton(AbstractButton btn) {
        _btn = btn;
    }

    public AbstractButton getToolbarButton() {
        return _btn;
    }

    public void setMenuBarItem(JMenuItem item) {
        _menuItem = item;
    }

    public JMenuItem getMenuBarItem() {
        return _menuItem;
    }

    // goes straight to PilzResourceManager to get the string
    public String getNonResStr(String key) {
        // Same lookup as getResStr with framework set to false.
        return PilzResourceManager.instance().getResourceString(key, false);
    }

}
