package com.dravera.ie.iec.gui.common.util;

import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

public abstract class BaseMenuActionListener implements ActionListener
{

    /**
     * Method initialize.
     */
    public void initialize()
    {
        // Only makes sure the action manager singleton exists; it registers or removes nothing
        // here.
        PilzActionManager.instance();
    }

    /**
     * Method deinitialize.
     */
    public void deinitialize()
    {
        PilzActionManager.instance();
    }
    
    /**
     * Gets the singleton.
     * 
     * @return a single instance of BaseMenuActionListener
     */
    public abstract BaseMenuActionListener instance();

    /**
     * This method should be called when a
     * menu button is pressed. It looks up the method registered
     * for the action command and, if it is declared by this class,
     * invokes it on the singleton instance.
     * @param e :
     */
    public void actionPerformed(ActionEvent e)
    {
        String name = e.getActionCommand();
        Method meth = PilzActionManager.instance().getMethod(name);
        if (meth != null)
        {
            // Several listeners may share one action manager; the exact-class check stops a method
            // registered for another class from running here. A method inherited from a superclass
            // does not match.
            if (meth.getDeclaringClass().equals(getClass()))
            {
                try
                {
                    // The null argument list means only no-argument methods can be invoked.
                    // Failures are printed and swallowed, so the menu action silently does
                    // nothing.
                    meth.invoke(instance(), null);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        }
    }
}
