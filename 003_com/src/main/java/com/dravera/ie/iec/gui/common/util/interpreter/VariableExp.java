/*
 * A leaf expression whose value is whatever the context's lookup returns for the stored name.
 */
package com.dravera.ie.iec.gui.common.util.interpreter;

class VariableExp implements IBoolExp
{

    private String _name;

    public VariableExp(String name)
    {
        _name = name;
    }

    public boolean evaluate(IContext i)
    {
        return i.lookup(_name);
    }

}
