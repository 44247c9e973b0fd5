package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;

import java.awt.event.MouseEvent;

/**
 * The mouse listener an editor composite registers on its holder and its composite container: a
 * press on either gives the composite the keyboard focus, and a release ends the drag rectangle
 * of the holder.
 */
public class ContainerMouseListener implements PGMouseEventListener
{
    private final EditorComposite _composite;
    private final HolderContainer _holder;
    private final CompositeContainer _container;

    public ContainerMouseListener(EditorComposite composite, HolderContainer holder, CompositeContainer container)
    {
        _composite = composite;
        _holder = holder;
        _container = container;
    }

    public void mouseEntered(MouseEvent e, IPGComponent comp)
    {
    }

    public void mouseExited(MouseEvent e, IPGComponent comp)
    {
    }

    public void mouseAction(MouseEvent e, IPGComponent comp)
    {
        if (comp != _holder && comp != _container)
        {
            return;
        }
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON1)
        {
            _composite.requestFocusInWindow();
        }
        else if (e.getID() == MouseEvent.MOUSE_RELEASED)
        {
            _holder.setSelectionRect(null);
        }
    }
}
