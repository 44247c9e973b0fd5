package com.dravera.ie.swing.gui.framework.actions;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * This class is responsible for creating an Action for the Pilz framework.It
 * supports a general gui definition scheme.
 */

public class PilzActionManager implements IPilzActionMan, MouseListener, MouseMotionListener {

    //the actions
    protected Hashtable actions;

    //Methods associated with the actions
    protected Hashtable _methods;

    //Classes associated with the actions
    protected Hashtable _classes;

    /**
	 * object where PropertyChangeListeners are registered
	 */
    protected PropertyChangeSupport status;

    /**
     * Defined but not read by any method of this class.
     */
    protected Vector queue = new Vector();

    protected Thread actionThread = null;

    /**
	 * our unique ActionManager
	 */
    public static PilzActionManager uniqueManager = null;

    /**
	 * Constructs an empty PilzActionManager.
	 */
    protected PilzActionManager() {
        actions = new Hashtable();
        _methods = new Hashtable();
        _classes = new Hashtable();
        status = new PropertyChangeSupport(this);
    }

    /**
	 * <p>Returns the unique instance of the PilzActionManager.
	 * 
	 * @return <code>PilzActionManager</code> unique ActionManager
	 */
    public static IPilzActionMan instance() {
        // Lazy creation without synchronization; it must first be called from one thread,
        // typically the event dispatch thread.
        if (uniqueManager == null) {
            uniqueManager = new PilzActionManager();
        }
        return uniqueManager;
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    public void addMethod(String action, Method method) {
        _methods.put(action, method);
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    public void addClass(String action, Class cls) {
        _classes.put(action, cls);
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    public Method getMethod(String action) {

        return (Method) _methods.get(action);
    }

    /**
	 * {@inheritDoc}
     */
    @Override
    public Class getClass(String action) {
        return (Class) _classes.get(action);
    }

    public PropertyChangeSupport getStatus() {
        return status;
    }

    public void addAction(String cmdname, IPilzAction action) {

        actions.put(cmdname, action);

    }

    public void removeActions() {

        actions.clear();

    }

    /**
    * <p>This method returns the name of the method for an action.
    * The method itself will be called to run the action.
    * The field has the form CMD_METHOD_NAME_[NAME_OF_COMMAND]
    *
    * 
    * @param key String code of the command to be returned
    *
    * @return name of the method for this command
    */
    @Override
    public String getMethodName(String key) {

        String ret = null;
        try {
            // Reflection on this class sees the constants inherited through IPilzActionMan; a
            // missing field prints a trace and returns null.
            Field field = this.getClass().getField("CMD_METHOD_NAME_" + key);
            // Argument is null because the field is static; ret is still null at this point.
            ret = (String) field.get(ret);
        } catch (Exception e) {

            System.err.println("Could not find field " + key);
            System.err.println("Check your constants file to see if this field is correctly entered");
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * <p>This method returns the name of the class for an action.
     * The class itself will be called to run the action.
     * The field has the form CMD_CLASS_NAME_[NAME_OF_COMMAND]
     *
     * 
     * @param key String code of the command to be returned
     *
     * @return name of the class for this command
     */
    @Override
    public String getClassName(String key) {

        String ret = null;
        try {
            Field field = this.getClass().getField("CMD_CLASS_NAME_" + key);
            ret = (String) field.get(ret);
        } catch (Exception e) {
            // There is obviously no such field.

            System.err.println("Could not find field " + e);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Adds a PropertyChangeListener to the listener list. The listener is
     * registered for all properties.
     * 
     * @param listener The listener to add.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        status.addPropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener from the listener list. This removes a
     * PropertyChangeListener that was registered for all properties.
     * 
     * @param listener The listener to remove.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        status.removePropertyChangeListener(listener);
    }

    @Override
    public IPilzAction getAction(String key) {

        if (key == null || "".equals(key))
            return null;

        // Actions are cached under their CMD_ACTION_ resource value, not under the key, so two
        // keys with the same command value share one instance.
        IPilzAction a = (IPilzAction) actions.get(PilzResourceManager.instance().getResourceString(
                "CMD_ACTION_" + key, false));
        // First request creates and registers the action; later calls return the cached one.
        if (a == null) {
            a = new PilzAction(key);
            addAction(PilzResourceManager.instance().getResourceString(
                    "CMD_ACTION_" + key, false), a);

        }
        return a;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseClicked(MouseEvent evt) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDragged(MouseEvent evt) {}

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseEntered(MouseEvent evt) {
        if (evt.getSource() instanceof AbstractButton) {
            // Cast component to grab the name
            AbstractButton comp = (AbstractButton) evt.getSource();

            // Get the action
            Action action = (Action) this.actions.get(comp.getName());

            if (action != null) {

                String message = (String) action.getValue(Action.LONG_DESCRIPTION);
                // Old value "" differs from any non-empty message, so PropertyChangeSupport fires;
                // a null message is passed on as is.
                this.status.firePropertyChange(STATUS_BAR, "", message);
            }
        } else {
            System.out.println("PilzAbstractActionManager.mouseEntered() failed: "
                    + evt.getSource());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(MouseEvent evt) {
        // A single space rather than an empty string, since equal old and new values suppress the
        // event.
        this.status.firePropertyChange(STATUS_BAR, "", " ");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMoved(MouseEvent evt) {}

    @Override
    public void mousePressed(MouseEvent arg0) {
        
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
        
    }

}
