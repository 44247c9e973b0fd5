package org.eclipse.swt.widgets;

import java.util.ArrayList;

import org.eadfrith.swt.events.MDIDesktopEvent;
import org.eadfrith.swt.events.MDIDesktopListener;
import org.eadfrith.swt.events.SafeEventListenerList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.internal.win32.CLIENTCREATESTRUCT;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.OSMDI;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * A MDIDesktop is a widget that lays out shells so that they appear like MDI
 * children. The MDIDesktop manages a collection of shells that live on the
 * desktop canvas.
 * 
 * <p>
 * This class requires <code>MDIShell</code>.
 */
public class MDIDesktop extends Composite
{
    /**
     * Constructs a new instance of this class. This class requires
     * <code>MDIShell</code>.
     * 
     * @param parent
     *            a composite control which will be the parent of the new
     *            instance (cannot be null)
     * @param style
     *            the style of control to construct; only <code>SWT.H_SCROLL</code>
     *            and <code>SWT.V_SCROLL</code> are kept
     * 
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>ERROR_NULL_ARGUMENT - if the parent is null</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_INVALID_SUBCLASS - if this class is not an allowed
     *                subclass</li>
     *                </ul>
     */
    public MDIDesktop(MDIShell parent, int style)
    {
        super(parent, checkStyle(style));
        // Registering with the parent hooks this desktop's Dispose event. setDesktop throws if the
        // parent already hosts a different desktop, and by then the native window already exists.
        parent.setDesktop(this);
        setVisible(true);
    }

    /**
     * Constructs a new instance of this class. This class requires <code>MDIShell</code>.
     * 
     * @param parent
     *            a composite control which will be the parent of the new
     *            instance (cannot be null)
     * @param style
     *            the style of control to construct
     * 
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>ERROR_NULL_ARGUMENT - if the parent is null</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_INVALID_SUBCLASS - if this class is not an allowed
     *                subclass</li>
     *                </ul>
     */
    public MDIDesktop(Composite parent, int style)
    {
        super(parent, checkStyle(style));
        setVisible(true);
    }

    /**
     * Adds the listener to receive events.
     * 
     * @param l
     *            the listener
     * 
     * @exception NullPointerException
     *                <ul>
     *                <li>if l is null</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public void addDesktopListener(MDIDesktopListener l)
    {
        checkWidget();
        // The listener list is created on the first add, or on the first remove or notification.
        getDesktopListenerList().addListener(l);
    }

    /**
     * Removes the listener.
     * 
     * @param l
     *            the listener
     * 
     * @exception NullPointerException
     *                <ul>
     *                <li>if l is null</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public void removeDesktopListener(MDIDesktopListener l)
    {
        checkWidget();
        getDesktopListenerList().removeListener(l);
    }

    /**
     * Returns an array of listeners who will be notified of desktop events.
     * 
     * @return the listeners, or an empty array if no listeners are added to
     *         the receiver
     */
    public MDIDesktopListener[] getDesktopListeners()
    {
        // The field is read directly so that querying does not allocate the list. Unlike add and
        // remove, this method does not call checkWidget.
        return (null != m_desktopListenerList) 
            ? m_desktopListenerList.getDesktopListeners() 
            : new MDIDesktopListener[0];
    }

    /**
     * Sets the receiver's background color.
     * 
     * <p>Note: This operation is a hint and may be overridden by the platform.</p>
     * 
     * @param background
     *            the new color (or null)
     * 
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>ERROR_INVALID_ARGUMENT - if the argument has been
     *                disposed</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public void setBackground(Color background)
    {
        super.setBackground(background);
        if (null == background)
            background = getBackground();
        // The MDI client paints its background from its window class brush, so the colour is also
        // stored there as a solid brush. After a null argument, super.setBackground has restored
        // the default, and getBackground supplies that colour. The brush lives on the window
        // class, so every window of that class in the process uses it: only the brush it replaces
        // is deleted, never the one the class still holds.
        int hBrush = OS.CreateSolidBrush(background.handle);
        OSMDI.SetClassLong(handle, OS.GCL_HBRBACKGROUND, hBrush);
        if (m_hBrush != 0)
            OS.DeleteObject(m_hBrush);
        m_hBrush = hBrush;
    }

    /**
     * Returns the selected shell.
     * 
     * @return The active shell or <code>null</code> if no shell is active.
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has
     *                been disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public InternalShell getSelectedShell()
    {
        checkWidget();
        // WM_MDIGETACTIVE returns the MDI client's active child window, or 0 when there is none.
        // The handle is mapped back to its SWT widget through the display.
        int hwnd = OS.SendMessage(handle, OS.WM_MDIGETACTIVE, 0, 0);
        return (hwnd > 0) ? (InternalShell)display.findWidget(hwnd) : null;
    }

    /**
     * Sets the active shell.
     * 
     * @param shell The shell to activate
     */
    public void setSelectedShell(InternalShell shell)
    {
        checkWidget();
        // The shell must not be null. It is activated only when its handle differs from the
        // client's current active child, so an already active shell receives no WM_MDIACTIVATE.
        if (shell.handle != OS.SendMessage(handle, OS.WM_MDIGETACTIVE, 0, 0))
            OS.SendMessage(handle, OS.WM_MDIACTIVATE, shell.handle, 0);
    }

    /**
     * Returns true if the specified shell is active.
     * 
     * @param shell The shell to check.
     * 
     * @return true if shell is active, false otherwise.
     */
    public boolean isSelectedShell(InternalShell shell)
    {
        checkWidget();
        // The shell must not be null.
        return shell.handle == OS.SendMessage(handle, OS.WM_MDIGETACTIVE, 0, 0);
    }

    /**
     * Activates the next shell.
     */
    public void selectNextShell()
    {
        checkWidget();
        // A wParam of 0 steps from the currently active child, and an lParam of 0 moves forward.
        OS.SendMessage(handle, OS.WM_MDINEXT, 0, 0);
    }

    /**
     * Activates the next shell.
     * 
     * @param shell
     *            The shell relative to which the next shell is required.
     */
    public void selectNextShell(InternalShell shell)
    {
        checkWidget();
        // wParam names the child to step from instead of the active one.
        OS.SendMessage(handle, OS.WM_MDINEXT, shell.handle, 0);
    }

    /**
     * Activates the previous shell.
     */
    public void selectPreviousShell()
    {
        checkWidget();
        // An lParam of 1 reverses the direction to the previous child.
        OS.SendMessage(handle, OS.WM_MDINEXT, 0, 1);
    }

    /**
     * Activates the previous shell.
     * 
     * @param shell
     *            The shell relative to which the previous shell is required.
     */
    public void selectPreviousShell(InternalShell shell)
    {
        checkWidget();
        OS.SendMessage(handle, OS.WM_MDINEXT, shell.handle, 1);
    }

    /**
     * Tiles all non-hidden shells horizontally.
     * 
     * <p>
     * Note: If there are iconified shells, this function operates on the area
     * that is not occupied by the iconified shell. Icons of the tiled shells
     * may overlap the area where the shells are arranged.
     * </p>
     */
    public void tileShells()
    {
        tileShells(SWT.HORIZONTAL, false);
    }

    /**
     * Tiles all shells horizontally.
     * 
     * <p>
     * Note: If there are iconified shells, this function operates on the area
     * that is not occupied by the iconified shell. Icons of the tiled shells
     * may overlap the area where the shells are arranged.
     * 
     * @param skipDisabled
     *            If true, disabled shells are not tiled; otherwise they are
     *            tiled.
     */
    public void tileShells(boolean skipDisabled)
    {
        tileShells(SWT.HORIZONTAL, skipDisabled);
    }

    /**
     * Tiles all non-hidden shells.
     * 
     * <p>
     * Note: If there are iconified shells, this function operates on the area
     * that is not occupied by the iconified shell. Icons of the tiled shells
     * may overlap the area where the shells are arranged.
     * 
     * @param orientation SWT.HORIZONTAL or SWT.VERTICAL
     */
    public void tileShells(int orientation)
    {
        tileShells(orientation, false);
    }

    /**
     * Tiles all shells.
     * 
     * <p>
     * Note: If there are iconified shells, this function operates on the area
     * that is not occupied by the iconified shell. Icons of the tiled shells
     * may overlap the area where the shells are arranged.
     * 
     * @param orientation
     *            SWT.HORIZONTAL or SWT.VERTICAL
     * @param skipDisabled
     *            If true, disabled shells are not tiled; otherwise they are
     *            tiled.
     * 
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>if the provided orientation
     *                is not SWT.HORIZONTAL or SWT.VERTICAL</li>
     *                </ul>
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public void tileShells(int orientation, boolean skipDisabled)
    {
        checkWidget();
        // Start with the skip-disabled flag, then OR in exactly one orientation bit. Any other
        // orientation throws before a message is sent, so the arrangement is left unchanged.
        int wParam = (skipDisabled) ? OSMDI.MDITILE_SKIPDISABLED : 0;
        if (orientation == SWT.HORIZONTAL)
            wParam |= OSMDI.MDITILE_HORIZONTAL;
        else if (orientation == SWT.VERTICAL)
            wParam |= OSMDI.MDITILE_VERTICAL;
        else 
            throw new IllegalArgumentException("Tile orientation must be SWT.HORIZONTAL or SWT.VERTICAL");
        OS.SendMessage(handle, OS.WM_MDITILE, wParam, 0);
    }

    /**
     * Cascades non-hidden shells.
     * 
     * <p>
     * Note: If there are iconified shells, this function operates on the area
     * that is not occupied by the iconified shell. Icons of the tiled shells
     * may overlap the area where the shells are arranged.
     * </p>
     */
    public void cascadeShells()
    {
        cascadeShells(false);
    }

    /**
     * Cascades non-hidden shells.
     * 
     * <p>
     * Note: If there are iconified shells, this function operates on the area
     * that is not occupied by the iconified shell. Icons of the tiled shells
     * may overlap the area where the shells are arranged.
     * </p>
     * 
     * @param skipDisabled
     *            If true, disabled shells are not cascaded; otherwise they are
     *            cascaded.
     */
    public void cascadeShells(boolean skipDisabled)
    {
        checkWidget();
        // Cascading takes the same skip-disabled flag as tiling but has no orientation.
        int wParam = (skipDisabled) ? OSMDI.MDITILE_SKIPDISABLED : 0;
        OS.SendMessage(handle, OS.WM_MDICASCADE, wParam, 0);
    }

    /**
     * Arranges iconified shells along the bottom of the MDI Desktop.
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public void arrangeIcons()
    {
        checkWidget();
        OS.SendMessage(handle, OS.WM_MDIICONARRANGE, 0, 0);
    }

    /**
     * Closes the active shell.
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public void closeSelectedShell()
    {
        // checkWidget happens inside getSelectedShell. Nothing is closed when no shell is active.
        InternalShell shell = getSelectedShell();
        if (null != shell)
            shell.close();
    }

    /**
     * Closes all of the shells.
     */
    public void closeShells()
    {
        // The loop runs over a snapshot array because closing a shell can end in its disposal, and
        // the dispose listener then removes that shell from m_shells while the loop is still
        // running. Shells are closed from last registered to first.
        InternalShell[] shells = getShells();
        for (int i = shells.length - 1; i >= 0; i--)
            shells[i].close();
    }

    /**
     * Returns the number of shells.
     * 
     * @return The number of shells.
     */
    public int getShellCount()
    {
        // This counts every registered shell regardless of visibility, enablement or minimized
        // state.
        return m_shells.size();
    }

    /**
     * Returns the shells.
     */
    public InternalShell[] getShells()
    {
        // This returns a new array in registration order. Changing the array does not change the
        // desktop's list.
        InternalShell[] shells = new InternalShell[m_shells.size()];
        m_shells.toArray(shells);
        return shells;
    }
    
    /**
     * Gets the shell at the specific position in the internal list.
     * 
     * @param idx
     *            Index of the desired <code>InternalShell</code> instance
     * @return The <code>InternalShell</code> instance
     * @see #getShells()
     */
    public InternalShell getShell(int idx)
    {
        // idx follows the same order as getShells. An index outside 0 to getShellCount() - 1 makes
        // the list throw.
        return (InternalShell)m_shells.get(idx);
    }

    /**
     * Returns the number of visible shells.
     * 
     * @see #getShellCount
     * 
     * @return The number of visible shells.
     */
    public int getVisibleShellCount()
    {
        return getFilteredShellCount(getVisibleShellFilter());
    }

    /**
     * Returns the visible shells.
     * 
     * @see #getShells
     * 
     * @return The visible shells; an empty array if no shells are visible
     */
    public InternalShell[] getVisibleShells()
    {
        return getFilteredShells(getVisibleShellFilter());
    }

    /**
     * Returns the number of hidden shells.
     * 
     * @see #getShellCount
     * 
     * @return The number of hidden shells.
     */
    public int getHiddenShellCount()
    {
        return getFilteredShellCount(getHiddenShellFilter());
    }

    /**
     * Returns the hidden shells.
     * 
     * @see #getShells
     * 
     * @return The hidden shells; an empty array if no shells are hidden
     */
    public InternalShell[] getHiddenShells()
    {
        return getFilteredShells(getHiddenShellFilter());
    }

    /**
     * Returns the number of iconified shells.
     * 
     * @see #getShellCount
     * 
     * @return The number of iconified shells.
     */
    public int getIconifiedShellCount()
    {
        return getFilteredShellCount(getIconifiedShellFilter());
    }

    /**
     * Returns the iconified shells.
     * 
     * @see #getShells
     * 
     * @return The iconified shells; an empty array if no shells are iconified
     */
    public InternalShell[] getIconifiedShells()
    {
        return getFilteredShells(getIconifiedShellFilter());
    }

    /**
     * Returns the number of enabled shells.
     * 
     * @see #getShellCount
     * 
     * @return The number of enabled shells.
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public int getEnabledShellCount()
    {
        checkWidget();
        return getFilteredShellCount(getEnabledShellFilter());
    }

    /**
     * Returns the enabled shells.
     * 
     * @see #getShells
     * 
     * @return The enabled shells; an empty array if no shells are enabled
     * 
     * @exception SWTException
     *                <ul>
     *                <li>ERROR_WIDGET_DISPOSED - if the receiver has been
     *                disposed</li>
     *                <li>ERROR_THREAD_INVALID_ACCESS - if not called from the
     *                thread that created the receiver</li>
     *                </ul>
     */
    public InternalShell[] getEnabledShells()
    {
        checkWidget();
        return getFilteredShells(getEnabledShellFilter());
    }

    /**
     * Returns the number of disabled shells.
     * 
     * @see #getShellCount
     * 
     * @return The number of disabled shells.
     */
    public int getDisabledShellCount()
    {
        return getFilteredShellCount(getDisabledShellFilter());
    }

    /**
     * Returns the disabled shells.
     * 
     * @see #getShells
     * 
     * @return The disabled shells; an empty array if no shells are disabled
     */
    public InternalShell[] getDisabledShells()
    {
        return getFilteredShells(getDisabledShellFilter());
    }

    /**
     * Returns <code>true</code> if MDI accelerator keys are enabled
     * 
     * @return true if MDI accelerator keys are enabled
     */
    public boolean getHandleMDIAccelrators()
    {
        return m_handleMDIAccelerators;
    }

    /**
     * Sets whether to enable MDI accelerator keys. If <code>true</code>, the
     * MDI system accelerators such as CTRL+F6, etc, will be processed by the
     * desktop. If <code>false</code> then the desktop will defer to the normal
     * SWT accelerator processing.
     * 
     * @param handleMDIAccelerators
     *            <code>true</code> if MDI accelerator keys should be enabled
     */
    public void setHandleMDIAccelrators(boolean handleMDIAccelerators)
    {
        m_handleMDIAccelerators = handleMDIAccelerators;
    }

    /**
     * This registers the shell, attaches the shared dispose, activate and deactivate listeners,
     * and only then notifies desktop listeners. The list does not reject duplicates, so adding the
     * same shell twice leaves two entries.
     */
    protected void addShell(InternalShell shell)
    {
        checkWidget();
        getShellList().add(shell);
        shell.addListener(SWT.Dispose, getDisposeListener());
        shell.addListener(SWT.Activate, getActivateListener());
        shell.addListener(SWT.Deactivate, getDeactivateListener());
        fireShellAdded(shell);
    }

    protected void removeShell(InternalShell shell)
    {
        checkWidget();
        // This runs from each shell's Dispose event. It first tells the MDI client to destroy the
        // child window, then drops the shell from the list and notifies listeners. A shell that is
        // not in the list is still destroyed and still reported as removed.
        OS.SendMessage(handle, OS.WM_MDIDESTROY, shell.handle, 0);
        getShellList().remove(shell);
        fireShellRemoved(shell);
    }

    /**
     * One listener instance serves every shell, since the shell is taken from e.widget. It is
     * created on first use, and the activate and deactivate listeners follow the same pattern.
     */
    protected Listener getDisposeListener()
    {
        if (null == m_disposeListener)
        {
            m_disposeListener = new Listener()
            {
                public void handleEvent(Event e)
                {
                    removeShell((InternalShell)e.widget);
                }
            };
        }
        return m_disposeListener;
    }

    protected Listener getActivateListener()
    {
        if (null == m_activateListener)
        {
            m_activateListener = new Listener()
            {
                public void handleEvent(Event e)
                {
                    fireShellActivated((InternalShell)e.widget);
                }
            };
        }
        return m_activateListener;
    }

    protected Listener getDeactivateListener()
    {
        if (null == m_deactivateListener)
        {
            m_deactivateListener = new Listener()
            {
                public void handleEvent(Event e)
                {
                    fireShellDeactivated((InternalShell)e.widget);
                }
            };
        }
        return m_deactivateListener;
    }

    protected void fireShellAdded(InternalShell shell)
    {
        // Each notification builds a new event with this desktop as its source.
        // getDesktopListenerList creates an empty list if none exists yet.
        getDesktopListenerList().fireShellAdded(new MDIDesktopEvent(this, shell));
    }

    protected void fireShellRemoved(InternalShell shell)
    {
        getDesktopListenerList().fireShellRemoved(new MDIDesktopEvent(this, shell));
    }

    protected void fireShellActivated(InternalShell shell)
    {
        getDesktopListenerList().fireShellActivated(new MDIDesktopEvent(this, shell));
    }

    protected void fireShellDeactivated(InternalShell shell)
    {
        getDesktopListenerList().fireShellDeactivated(new MDIDesktopEvent(this, shell));
    }

    /**
     * This returns the live list, not a copy. Changing it directly bypasses the add and remove
     * notifications and the listener hooks.
     */
    protected java.util.List getShellList()
    {
        return m_shells;
    }

    protected MDIDesktopListenerList getDesktopListenerList()
    {
        if (null == m_desktopListenerList)
            m_desktopListenerList = new MDIDesktopListenerList();
        return m_desktopListenerList;
    }

    /**
     * This is false when no shell is active.
     */
    protected boolean isSelectedShellMaximized()
    {
        InternalShell shell = getSelectedShell();
        return (null != shell && shell.getMaximized());
    }

    /**
     * This counts matches without allocating an array.
     */
    protected int getFilteredShellCount(InternalShellFilter filter)
    {
        int n = 0;
        for (int i = m_shells.size() - 1; i >= 0; i--)
        {
            if (filter.accept((InternalShell)m_shells.get(i)))
                ++n;
        }
        return n;
    }

    /**
     * The scratch array is filled while walking the list from its end back to its start, so the
     * result comes out in reverse registration order. For example, shells A, B, C with A and C
     * accepted give [C, A]. When nothing is accepted a new empty array is returned, when some are
     * accepted the result is trimmed to n, and when all are accepted the scratch array itself is
     * returned.
     */
    protected InternalShell[] getFilteredShells(InternalShellFilter filter)
    {
        InternalShell[] shells = new InternalShell[m_shells.size()];
        int n = 0;
        for (int i = shells.length - 1; i >= 0; i--)
        {
            InternalShell shell = (InternalShell)m_shells.get(i);
            if (filter.accept(shell))
                shells[n++] = shell;
        }
        if (n == 0)
        {
            return new InternalShell[0];
        }
        else if (n < shells.length)
        {
            InternalShell[] tmp = new InternalShell[n];
            System.arraycopy(shells, 0, tmp, 0, n);
            return tmp;
        }
        return shells;
    }

    /**
     * The MDI system keys, such as CTRL+F6, are tried first. Normal SWT accelerator processing
     * runs only when they are switched off or TranslateMDISysAccel does not consume the message.
     */
    boolean translateAccelerator(MSG msg)
    {
        if (m_handleMDIAccelerators && OSMDI.TranslateMDISysAccel(handle, msg))
            return true;
        return super.translateAccelerator(msg);
    }

    /**
     * The default colour is the window colour on Windows CE and the application workspace colour
     * elsewhere.
     */
    int defaultBackground()
    {
        if (OS.IsWinCE)
            return OS.GetSysColor(OS.COLOR_WINDOW);
        return OS.GetSysColor(OS.COLOR_APPWORKSPACE);
    }

    /**
     * The desktop uses the system MDICLIENT window class rather than a class registered by SWT, so
     * the system supplies its window procedure.
     */
    TCHAR windowClass()
    {
        return c_mdiClass;
    }

    /**
     * The native parent is this widget's existing handle if it has one, otherwise the parent
     * control's handle. No handle at all raises ERROR_NO_HANDLES.
     */
    void createHandle()
    {
        int hwndParent = 0;
        if (handle != 0)
        {
            hwndParent = handle;
        }
        else if (parent != null)
        {
            hwndParent = parent.handle;
        }

        handle = obtainHandle(hwndParent);
        if (handle == 0)
            error(SWT.ERROR_NO_HANDLES);

        int bits = OS.GetWindowLong(handle, OS.GWL_STYLE);
        // a child window uses its own handle as control id
        if ((bits & OS.WS_CHILD) != 0)
            OS.SetWindowLong(handle, OS.GWL_ID, handle);
            
        if (OS.IsDBLocale && parent != null)
        {
            // share the parent window's IME context with the MDI client
            int hIMC = OS.ImmGetContext(hwndParent);
            OS.ImmAssociateContext(handle, hIMC);
            OS.ImmReleaseContext(hwndParent, hIMC);
        }
        this.state |= 2;
    }

    /**
     * MDICLIENT expects a CLIENTCREATESTRUCT as its creation parameter. This method assigns the
     * handle field as well as returning it.
     */
    int obtainHandle(int hwndParent)
    {
        CLIENTCREATESTRUCT ccs = new CLIENTCREATESTRUCT();
        // With no window menu handle, the MDI client appends no child entries to any menu.
        ccs.hWindowMenu = 0;
        ccs.idFirstChild = 0;
        handle = OSMDI.CreateWindowEx(
            0,
            windowClass(),
            null,
            widgetStyle(),
            OS.CW_USEDEFAULT,
            0,
            OS.CW_USEDEFAULT,
            0,
            hwndParent,
            0,
            OS.GetModuleHandle(null),
            ccs);
        return handle;
    }

    // keep only the scroll bar styles.
    static int checkStyle(int style)
    {
        return style & (SWT.H_SCROLL | SWT.V_SCROLL);
    }

    int widgetStyle()
    {
        int bits = 0x42000001;

        if ((style & SWT.H_SCROLL) != 0)
            bits |= OS.WS_HSCROLL;
        if ((style & SWT.V_SCROLL) != 0)
            bits |= OS.WS_VSCROLL;

        return bits;
    }

    /**
     * The filters are static, created on first use and shared by every desktop. They keep no
     * state. Hidden is the negation of visible and disabled is the negation of enabled, so each
     * pair of counts sums to getShellCount.
     */
    static InternalShellFilter getHiddenShellFilter()
    {
        if (null == c_hiddenShellFilter)
        {
            c_hiddenShellFilter = new InternalShellFilter()
            {
                public boolean accept(InternalShell shell)
                {
                    return !(shell.getVisible());
                }
            };
        }
        return c_hiddenShellFilter;
    }

    static InternalShellFilter getVisibleShellFilter()
    {
        if (null == c_visibleShellFilter)
        {
            c_visibleShellFilter = new InternalShellFilter()
            {
                public boolean accept(InternalShell shell)
                {
                    return shell.getVisible();
                }
            };
        }
        return c_visibleShellFilter;
    }

    static InternalShellFilter getDisabledShellFilter()
    {
        if (null == c_disabledShellFilter)
        {
            c_disabledShellFilter = new InternalShellFilter()
            {
                public boolean accept(InternalShell shell)
                {
                    return !shell.getEnabled();
                }
            };
        }
        return c_disabledShellFilter;
    }

    static InternalShellFilter getEnabledShellFilter()
    {
        if (null == c_enabledShellFilter)
        {
            c_enabledShellFilter = new InternalShellFilter()
            {
                public boolean accept(InternalShell shell)
                {
                    return shell.getEnabled();
                }
            };
        }
        return c_enabledShellFilter;
    }

    /**
     * A shell counts as iconified when getMinimized reports true.
     */
    static InternalShellFilter getIconifiedShellFilter()
    {
        if (null == c_iconifiedShellFilter)
        {
            c_iconifiedShellFilter = new InternalShellFilter()
            {
                public boolean accept(InternalShell shell)
                {
                    return shell.getMinimized();
                }
            };
        }
        return c_iconifiedShellFilter;
    }
    
    private static final TCHAR c_mdiClass = new TCHAR(0, "MDICLIENT", true);

    interface InternalShellFilter
    {
        boolean accept(InternalShell shell);
    }

    /**
     * Each fire method points m_firingListeners at the live list while the listeners run, from the
     * end of the list to its start, then sets it back to null.
     */
    static class MDIDesktopListenerList extends SafeEventListenerList
    {
        public MDIDesktopListenerList()
        {
            super(MDIDesktopListener.class);
        }

        public MDIDesktopListener[] getDesktopListeners()
        {
            MDIDesktopListener[] listeners = new MDIDesktopListener[m_listeners.size()];
            m_listeners.toArray(listeners);
            return listeners;
        }

        public void fireShellAdded(MDIDesktopEvent e)
        {
            m_firingListeners = m_listeners;
            for (int i = m_firingListeners.size() - 1; i >= 0; i--)
                ((MDIDesktopListener)m_firingListeners.get(i)).shellAdded(e);
            m_firingListeners = null;
        }

        public void fireShellRemoved(MDIDesktopEvent e)
        {
            m_firingListeners = m_listeners;
            for (int i = m_firingListeners.size() - 1; i >= 0; i--)
                ((MDIDesktopListener)m_firingListeners.get(i)).shellRemoved(e);
            m_firingListeners = null;
        }

        public void fireShellActivated(MDIDesktopEvent e)
        {
            m_firingListeners = m_listeners;
            for (int i = m_firingListeners.size() - 1; i >= 0; i--)
                ((MDIDesktopListener)m_firingListeners.get(i)).shellActivated(e);
            m_firingListeners = null;
        }

        public void fireShellDeactivated(MDIDesktopEvent e)
        {
            m_firingListeners = m_listeners;
            for (int i = m_firingListeners.size() - 1; i >= 0; i--)
                ((MDIDesktopListener)m_firingListeners.get(i)).shellDeactivated(e);
            m_firingListeners = null;
        }
    }

    private java.util.List m_shells = new ArrayList(3);
    private MDIDesktopListenerList m_desktopListenerList;
    private Listener m_disposeListener;
    private Listener m_activateListener;
    private Listener m_deactivateListener;
    private int m_hBrush;
    /**
     * MDI accelerator keys are processed by default.
     */
    private boolean m_handleMDIAccelerators = true;

    private static InternalShellFilter c_visibleShellFilter;
    private static InternalShellFilter c_hiddenShellFilter;
    private static InternalShellFilter c_enabledShellFilter;
    private static InternalShellFilter c_disabledShellFilter;
    private static InternalShellFilter c_iconifiedShellFilter;
}
