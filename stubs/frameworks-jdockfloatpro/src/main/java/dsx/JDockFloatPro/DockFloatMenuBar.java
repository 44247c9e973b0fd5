package dsx.JDockFloatPro;

import java.awt.BorderLayout;

import javax.swing.JMenuBar;

/**
 * Stand-in for the JDockFloatPro docking framework: a dockable holder of the menu bar.
 */
public class DockFloatMenuBar extends DockFloatComponent
{
    private JMenuBar _menuBar;

    public DockFloatMenuBar(DockFloatFrame frame, String name)
    {
        super(frame, name);
    }

    public void setMenuBar(JMenuBar menuBar)
    {
        if (_menuBar != null)
            remove(_menuBar);
        _menuBar = menuBar;
        add(menuBar, BorderLayout.CENTER);
    }

    public JMenuBar getMenuBar()
    {
        return _menuBar;
    }
}
