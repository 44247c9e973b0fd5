package dsx.JDockFloatPro;

import java.awt.BorderLayout;

import javax.swing.JToolBar;

/**
 * Stand-in for the JDockFloatPro docking framework: a dockable holder of one tool bar.
 */
public class DockFloatToolBar extends DockFloatComponent
{
    private JToolBar _toolBar;

    public DockFloatToolBar(DockFloatFrame frame, String name)
    {
        super(frame, name);
    }

    public void setToolBar(JToolBar toolBar)
    {
        if (_toolBar != null)
            remove(_toolBar);
        _toolBar = toolBar;
        toolBar.setFloatable(false);
        add(toolBar, BorderLayout.CENTER);
    }

    public JToolBar getToolBar()
    {
        return _toolBar;
    }
}
