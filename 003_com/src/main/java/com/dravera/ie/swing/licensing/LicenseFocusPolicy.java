package com.dravera.ie.swing.licensing;

import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.DefaultButtonModel;

/**
 * Focus order follows the given array and wraps at both ends. A radio-button group is one stop
 * that lands on its selected button, and disabled components are skipped.
 */
public class LicenseFocusPolicy extends FocusTraversalPolicy
{
    private Component[] _comp;

    // How deep the skipping of disabled components has gone in the current traversal call.
    private int _skipDepth;

    /**
     * The array is kept as given, not copied; the order of its entries is the tab order.
     */
    public LicenseFocusPolicy(Component[] c)
    {
        _comp = c;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getFirstComponent(java.awt.Container)
     */
    public Component getFirstComponent(Container focusCycleRoot)
    {
        System.out.println("LicenseFocusPolicy.getFirstComponent() " + _comp[0]);
        return _comp[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getDefaultComponent(java.awt.Container)
     */
    public Component getDefaultComponent(Container focusCycleRoot)
    {
        return _comp[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getLastComponent(java.awt.Container)
     */
    public Component getLastComponent(Container focusCycleRoot)
    {
        return _comp[_comp.length - 1];
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getComponentBefore(java.awt.Container, java.awt.Component)
     */
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
    {
        // An unknown component gets index 0 from findComponentIndex, so traversal goes on as if
        // from the first entry.
        int index = findComponentIndex(aComponent);
        Component returnComp;
        int newIndex;

        //check if it's a radiobutton
        if (aComponent instanceof Pilz_JRadioButton)
        {
            // From a radio button, Shift-Tab leaves the whole group instead of stepping to its
            // neighbours.
            newIndex = findPreviousNonRadioButtonComponent(index);
            return skipDisabled(focusCycleRoot, _comp[newIndex], false);
        }

        if (index > 0)
        {
            returnComp = _comp[index - 1];
        }
        else
        {
            returnComp = _comp[_comp.length - 1];
        }

        if (returnComp instanceof Pilz_JRadioButton)
        {
            DefaultButtonModel mod = ((DefaultButtonModel) (((Pilz_JRadioButton) returnComp).getModel()));
            Pilz_ButtonGroup group = (Pilz_ButtonGroup) mod.getGroup();
            // Landing on a group enters at its selected button. This requires each button's model
            // to be a DefaultButtonModel grouped by a Pilz_ButtonGroup.
            returnComp = group.getSelectedButton();
        }

        if (!returnComp.isEnabled())
        {
            // Recurses until an enabled component is found; if every component is disabled, this
            // gives null.
            returnComp = skipDisabled(focusCycleRoot, returnComp, false);
        }

        return returnComp;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.FocusTraversalPolicy#getComponentAfter(java.awt.Container, java.awt.Component)
     */
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
    {
        int index = findComponentIndex(aComponent);
        Component returnComp;
        int newIndex;

        //check if it's a radiobutton
        if (aComponent instanceof Pilz_JRadioButton)
        {
            // From a radio button, Tab leaves the whole group instead of stepping to its
            // neighbours.
            newIndex = findNextNonRadioButtonComponent(index);
            return skipDisabled(focusCycleRoot, _comp[newIndex], true);
        }

        if (index < _comp.length - 1)
        {
            returnComp = _comp[index + 1];
        }
        else
        {
            returnComp = _comp[0];
        }

        if (returnComp instanceof Pilz_JRadioButton)
        {
            DefaultButtonModel mod = ((DefaultButtonModel) (((Pilz_JRadioButton) returnComp).getModel()));
            Pilz_ButtonGroup group = (Pilz_ButtonGroup) mod.getGroup();
            returnComp = group.getSelectedButton();
        }

        if (!returnComp.isEnabled())
        {
            // Same skip of disabled components as in getComponentBefore, moving forward.
            returnComp = skipDisabled(focusCycleRoot, returnComp, true);
        }

        return returnComp;
    }

    /**
     * Returns comp if enabled, otherwise the next enabled component in the given direction, or
     * null once the skipping has gone as deep as the array is long.
     */
    private Component skipDisabled(Container focusCycleRoot, Component comp, boolean forward)
    {
        if (comp.isEnabled())
        {
            return comp;
        }
        if (_skipDepth >= _comp.length)
        {
            return null;
        }
        _skipDepth++;
        try
        {
            return forward ? getComponentAfter(focusCycleRoot, comp) : getComponentBefore(focusCycleRoot, comp);
        }
        finally
        {
            _skipDepth--;
        }
    }

    /**
     * Matches by identity, not equals. Returns 0 when the component is not in the array.
     */
    private int findComponentIndex(Component comp)
    {
        for (int i = 0; i < _comp.length; i++)
        {
            if (comp == _comp[i])
            {
                return i;
            }
        }
        return 0;
    }

    /**
     * Walks backwards with wrap-around from a radio button past the buttons of its own group. It
     * stops at the first component that is not a radio button, or at the selected button of a
     * different group. Returns the start index if it comes back round to it.
     */
    private int findPreviousNonRadioButtonComponent(int index)
    {
        //get the first button group
        DefaultButtonModel mod = ((DefaultButtonModel) (((Pilz_JRadioButton) _comp[index]).getModel()));
        Pilz_ButtonGroup group = (Pilz_ButtonGroup) mod.getGroup();

        int newIndex;

        if (index != 0)
        {
            newIndex = index - 1;
        }
        else
        {
            newIndex = _comp.length - 1;
        }
        while (_comp[newIndex] instanceof Pilz_JRadioButton)
        {
            if (newIndex == index)
            {
                break;
            }
            DefaultButtonModel newModel = ((DefaultButtonModel) (((Pilz_JRadioButton) _comp[newIndex]).getModel()));
            if (group != (Pilz_ButtonGroup) newModel.getGroup())
            {
                Pilz_ButtonGroup newGroup = (Pilz_ButtonGroup) newModel.getGroup();
                Component returnComp = newGroup.getSelectedButton();
                return findComponentIndex(returnComp);
            }

            if (newIndex != 0)
            {
                newIndex--;
            }
            else
            {
                newIndex = _comp.length - 1;
            }
        }

        return newIndex;
    }

    /**
     * Forward counterpart of findPreviousNonRadioButtonComponent, with the same stopping rules.
     */
    private int findNextNonRadioButtonComponent(int index)
    {
        //get the first button group
        DefaultButtonModel mod = ((DefaultButtonModel) (((Pilz_JRadioButton) _comp[index]).getModel()));
        Pilz_ButtonGroup group = (Pilz_ButtonGroup) mod.getGroup();

        int newIndex;

        if (index == _comp.length - 1)
        {
            newIndex = 0;
        }
        else
        {
            newIndex = index + 1;
        }
        while (_comp[newIndex] instanceof Pilz_JRadioButton)
        {
            if (newIndex == index)
            {
                break;
            }
            DefaultButtonModel newModel = ((DefaultButtonModel) (((Pilz_JRadioButton) _comp[newIndex]).getModel()));
            if (group != (Pilz_ButtonGroup) newModel.getGroup())
            {
                Pilz_ButtonGroup newGroup = (Pilz_ButtonGroup) newModel.getGroup();
                Component returnComp = newGroup.getSelectedButton();
                return findComponentIndex(returnComp);
            }

            if (newIndex == _comp.length - 1)
            {
                newIndex = 0;
            }
            else
            {
                newIndex++;
            }
        }

        return newIndex;
    }
}
