package dsx.JDockFloatPro;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Stand-in for the JDockFloatPro docking framework: a frame whose dockable parts (menu bar, tool
 * bars, windows) sit at its four sides around the fixed components, or float in windows of
 * their own. The sides and visibility of the parts are saved to and loaded from a file.
 */
public class DockFloatFrame extends JFrame
{
    private final List<DockFloatComponent> _dockables = new ArrayList<DockFloatComponent>();
    private final JPanel _center = new JPanel(new BorderLayout());
    private final JPanel[] _sides = new JPanel[4];
    private int _dragAreaStyle;

    public DockFloatFrame()
    {
        this("");
    }

    public DockFloatFrame(String title)
    {
        super(title);
        // the frame measures its parts (and callers their texts) with its font before it is shown
        setFont(UIManager.getFont("Panel.font"));
        Container content = getContentPane();
        content.setLayout(new BorderLayout());
        String[] where = {BorderLayout.WEST, BorderLayout.NORTH, BorderLayout.EAST, BorderLayout.SOUTH};
        for (int side = 0; side < 4; side++)
        {
            _sides[side] = new JPanel();
            _sides[side].setLayout(new BoxLayout(_sides[side],
                side % 2 == 0 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
            content.add(_sides[side], where[side]);
        }
        content.add(_center, BorderLayout.CENTER);
    }

    /** Docks the menu bar at the top of the frame. */
    public void setMenuBar(DockFloatMenuBar menuBar)
    {
        menuBar.setDockSide(DockFloatComponent.TOP);
    }

    /** The style of the grip by which parts are dragged: the parts here dock by their state. */
    public void setDragAreaStyle(int style)
    {
        _dragAreaStyle = style;
    }

    public int getDragAreaStyle()
    {
        return _dragAreaStyle;
    }

    /** Adds a component that does not dock, at a BorderLayout place of the frame's middle. */
    public void addFixedComponent(Component component, String where)
    {
        _center.add(component, where);
        _center.revalidate();
    }

    void register(DockFloatComponent dockable)
    {
        _dockables.add(dockable);
    }

    public List<DockFloatComponent> getDockables()
    {
        return _dockables;
    }

    void place(DockFloatComponent dockable)
    {
        int side = dockable.getDockSide();
        Container parent = dockable.getParent();
        if (side >= 0 && side < 4)
        {
            if (parent != _sides[side])
            {
                Component window = javax.swing.SwingUtilities.getWindowAncestor(dockable);
                if (parent != null)
                    parent.remove(dockable);
                if (window instanceof JDialog && window != this)
                    ((JDialog) window).dispose();
                _sides[side].add(dockable);
            }
        }
        else if (dockable.isVisible() && !(javax.swing.SwingUtilities.getWindowAncestor(dockable) instanceof JDialog))
        {
            if (parent != null)
                parent.remove(dockable);
            JDialog floating = new JDialog(this, dockable.getName(), false);
            floating.getContentPane().add(dockable);
            floating.pack();
            floating.setVisible(true);
        }
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    /**
     * Reads the side and visibility of each dockable part from the file, where it exists. A frame
     * not sized yet gets a default size.
     */
    public void LoadDockFloatStates(String fileName)
    {
        if (getWidth() == 0 || getHeight() == 0)
            setSize(1024, 768);
        File file = new File(fileName);
        if (!file.isFile())
            return;
        Properties states = new Properties();
        try (InputStream in = new FileInputStream(file))
        {
            states.load(in);
        }
        catch (IOException e)
        {
            return;
        }
        for (DockFloatComponent dockable : _dockables)
        {
            String side = states.getProperty(dockable.getName() + ".side");
            String visible = states.getProperty(dockable.getName() + ".visible");
            if (side != null)
                dockable.setDockSide(Integer.parseInt(side));
            if (visible != null)
                dockable.setVisible(Boolean.parseBoolean(visible));
        }
    }

    /** Writes the side and visibility of each dockable part to the file. */
    public void SaveDockFloatStates(String fileName)
    {
        Properties states = new Properties();
        for (DockFloatComponent dockable : _dockables)
        {
            if (dockable.getName() == null)
                continue;
            states.setProperty(dockable.getName() + ".side", String.valueOf(dockable.getDockSide()));
            states.setProperty(dockable.getName() + ".visible", String.valueOf(dockable.isVisible()));
        }
        try (OutputStream out = new FileOutputStream(fileName))
        {
            states.store(out, "dock states");
        }
        catch (IOException e)
        {
            // the states are only a convenience: a frame that cannot save them starts with the defaults
        }
    }
}
