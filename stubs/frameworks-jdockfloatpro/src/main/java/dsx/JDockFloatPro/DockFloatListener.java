package dsx.JDockFloatPro;

/**
 * Stand-in for the JDockFloatPro docking framework: told when a dockable is shown, hidden or
 * docked at another side.
 */
public interface DockFloatListener
{
    void shown();

    void hidden();

    void dockStyleChanged(int side);
}
