package dsx.JDockFloatPro;

/**
 * Stand-in for the JDockFloatPro docking framework: a dockable window; its content is added to
 * it as to a panel.
 */
public class DockFloatWindow extends DockFloatComponent
{
    public DockFloatWindow(DockFloatFrame frame, String name)
    {
        super(frame, name);
    }
}
