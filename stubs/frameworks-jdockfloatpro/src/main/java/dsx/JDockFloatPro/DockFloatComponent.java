package dsx.JDockFloatPro;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Stand-in for the JDockFloatPro docking framework: a part of a DockFloatFrame that docks at one
 * of its sides (LEFT, TOP, RIGHT, BOTTOM) or floats in a window of its own (FLOATING).
 */
public abstract class DockFloatComponent extends JPanel
{
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;
    public static final int FLOATING = 4;

    private final DockFloatFrame _frame;
    private final List<DockFloatListener> _listeners = new ArrayList<DockFloatListener>();
    private int _dockableMask = 15;
    private int _dockSide = TOP;

    protected DockFloatComponent(DockFloatFrame frame, String name)
    {
        super(new BorderLayout());
        setName(name);
        _frame = frame;
        if (frame != null)
            frame.register(this);
    }

    public DockFloatFrame getDockFloatFrame()
    {
        return _frame;
    }

    /** One bit (1 << side) for each side this part may dock at. */
    public void setDockableMask(int mask)
    {
        _dockableMask = mask;
    }

    public int getDockableMask()
    {
        return _dockableMask;
    }

    public boolean isDockable(int side)
    {
        return side == FLOATING || (_dockableMask & (1 << side)) != 0;
    }

    /** Docks the part at the given side (or floats it) and shows it. */
    public void initStates(int side)
    {
        setDockSide(side);
        setVisible(true);
    }

    public int getDockSide()
    {
        return _dockSide;
    }

    public void setDockSide(int side)
    {
        if (!isDockable(side))
            return;
        _dockSide = side;
        if (_frame != null)
            _frame.place(this);
        for (DockFloatListener l : new ArrayList<DockFloatListener>(_listeners))
            l.dockStyleChanged(side);
    }

    public void addDockFloatListener(DockFloatListener l)
    {
        _listeners.add(l);
    }

    public void removeDockFloatListener(DockFloatListener l)
    {
        _listeners.remove(l);
    }

    public void setVisible(boolean visible)
    {
        boolean changed = visible != isVisible();
        super.setVisible(visible);
        if (_frame != null)
            _frame.place(this);
        if (changed)
        {
            for (DockFloatListener l : new ArrayList<DockFloatListener>(_listeners))
            {
                if (visible)
                    l.shown();
                else
                    l.hidden();
            }
        }
    }
}
