package com.dravera.ie.iec.gui.common.pgcomponents;

/**
 * Implementations decide the focus order; next and previous take the component that currently
 * holds focus, while first and last bound the cycle.
 */
public interface IPGFocusTraversalPolicy {
    /**
     * @return Next focusable component
     */
    public IPGComponent getNextFocusableComponent(IPGComponent cmp);

    /**
     * @return Previous focusable component
     */
    public IPGComponent getPreviousFocusableComponent(IPGComponent cmp);

    /**
     * @return Default component to be focused
     */
    public IPGComponent getDefaultFocusableComponent();

    /**
     * @return First component in cycle
     */
    public IPGComponent getFirstFocusableComponent();

    /**
     * Returns last focusable component in cycle
     *
     * @return Last component in cycle
     */
    public IPGComponent getLastFocusableComponent();
}
