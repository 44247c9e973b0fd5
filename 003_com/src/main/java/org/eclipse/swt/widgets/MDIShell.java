/*
 * Hosts an MDIDesktop inside a frame laid out top to bottom as a separator, a cool bar, a second
 * separator, the desktop and a status bar, using FormLayout. Callers must call setCoolBar and
 * setStatusBar before init, because init attaches layout data to both and hangs the desktop
 * between the top separator and the status bar. The MDIDesktop constructor taking an MDIShell
 * calls setDesktop, which adds a dispose listener that clears the reference when the desktop goes
 * away. While a desktop is set, callWindowProc sends default processing to DefFrameProc instead of
 * the Shell procedure.
 */
package org.eclipse.swt.widgets;

import com.dravera.ie.swt.docking.DockingManager;
import com.dravera.ie.swt.docking.IShell;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.LRESULT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.OSMDI;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;

/*****************************************************************************************
 * A MDIShell is an MDI frame window.
 * <p>
 * This class requires <code>MDIDesktop</code>.
 * </p>
 */
public class MDIShell extends Shell implements IShell
{

	public MDIShell() {
		super();
	
	}
	public MDIShell(int style) {
		super(style);
	
	}
	public MDIShell(Display display) {
		super(display);
	
	}
	public MDIShell(Display display, int style) {
		super(display, style);
	
	}
	public MDIShell(Shell parent, int style) {
		super(parent, style);
	
	}
	public MDIShell(Shell parent) {
		super(parent);
	
	}
	
	
	public void init() {
		// The check only prints a message and does not stop init, which goes on to call
		// setLayoutData on both widgets.
		if(_coolbar == null || _statusBar== null) {
			System.out.println("Coolbar and status bar must be created before init is called.");
		}
		FormLayout layout = new FormLayout();
		setLayout(layout);
		Label seperator1 = new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
		FormData seperatorData = new FormData();
		seperatorData.top = new FormAttachment(0);
		seperatorData.left = new FormAttachment(0);
		seperatorData.right = new FormAttachment(100);
		seperator1.setLayoutData(seperatorData);
		
		FormData coolbarData = new FormData();
		// Attaching the cool bar's top to the first separator, and the second separator's top to
		// the cool bar, forms a vertical chain that the desktop continues.
		coolbarData.top = new FormAttachment(seperator1);
		coolbarData.left = new FormAttachment(0);
		coolbarData.right = new FormAttachment(100);
		_coolbar.setLayoutData(coolbarData);
		
		_topSeperator = new Label(this, SWT.HORIZONTAL | SWT.SEPARATOR);
		
		FormData seperator2Data = new FormData();
		seperator2Data.top = new FormAttachment(_coolbar);
		seperator2Data.left = new FormAttachment(0);
		seperator2Data.right = new FormAttachment(100);
		_topSeperator.setLayoutData(seperator2Data);
		
		// This constructor already calls setDesktop(this), so the dispose hook is installed before
		// the field is assigned here.
		_desktop = new MDIDesktop(this, SWT.NONE);
		_desktop.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
				
		FormData desktopData = new FormData();
		desktopData.top = new FormAttachment(_topSeperator);
		// The desktop takes its left and right edges from the top separator, which spans 0% to
		// 100%, so it fills the width; its bottom stops at the status bar's top.
		desktopData.left = new FormAttachment(_topSeperator, 0, SWT.LEFT);
		desktopData.right = new FormAttachment(_topSeperator, 0, SWT.RIGHT);
		desktopData.bottom = new FormAttachment(_statusBar);
		_desktop.setLayoutData(desktopData);
		
		
		FormData data = new FormData();
		// The status bar has a fixed height and is pinned to the bottom edge, which is what the
		// desktop's bottom attachment measures against.
		data.height=STATUS_BAR_HEIGHT;
		data.left=new FormAttachment(0);
		data.right=new FormAttachment(100);
		data.bottom=new FormAttachment(100);
		_statusBar.setLayoutData(data);
	}
	
	public CoolBar getCoolBar() { return _coolbar; }
	public Label getTopSeperator() { return _topSeperator; }
	public Composite getStatusBar() { return _statusBar; }
	public void setStatusBar(Composite comp) { _statusBar = comp; }
	
	public void setCoolBar(CoolBar coolbar) { _coolbar = coolbar; }
    /**
     * Returns the <code>MDIDesktop</code> instance of this shell, or
     * <code>null</code> if it does not have one.
     * 
     * @return The MDIDesktop instance
     */
    public MDIDesktop getDesktop()
    {
        return _desktop;
    }

    /**
     * Sets the MDI desktop instance for this shell.
     * 
     * @param desktop
     *            The MDIDesktop instance.
     * @exception IllegalArgumentException
     *                <ul>
     *                <li>if this shell already hosts a different desktop</li>
     *                </ul>
     */
    protected void setDesktop(MDIDesktop desktop)
    {
        if (null != desktop)
        {
            // Setting the same desktop again is allowed, but a second, different desktop is
            // rejected. A null argument, as sent by the dispose listener, skips both the check and
            // the hook and just clears the field.
            if (_desktop != null && _desktop != desktop)
                throw new IllegalArgumentException("An MDIShell can only host a single MDIDesktop");

            // then hook into the Desktop shutdown so we can clean up.
            desktop.addListener(SWT.Dispose, getDisposeListener());
        }
        _desktop = desktop;
    }

    /**
     * Disposes of the shell.
     */
    public void dispose()
    {
        if (null != _desktop)
        {
            InternalShell shell = _desktop.getSelectedShell();
            // Only when the active internal shell is maximized are the desktop's shells disposed,
            // from last to first, before the frame itself.
            if (null != shell && shell.getMaximized())
            {
                InternalShell[] shells = _desktop.getShells();
                for (int i = shells.length - 1; i >= 0; i--)
                {
                    shells[i].dispose();
                }
            }
        }

        super.dispose();
    }

    protected Listener getDisposeListener()
    {
        // The listener is created once and reused. After it clears _desktop, callWindowProc falls
        // back to the Shell procedure and WM_SIZE stops calling layout.
        if (null == m_disposeListener)
        {
            m_disposeListener = new Listener()
            {
                public void handleEvent(Event e)
                {
                    setDesktop(null);
                }
            };
        }
        return m_disposeListener;
    }

    /*
     * Intentionally does nothing.
     */
    void setActiveControl(Control control)
    {
    }

    /*
     * Returns null so the message gets default processing instead of
     * Shell's own handling.
     */
    LRESULT WM_MOUSEACTIVATE(int wParam, int lParam)
    {
        return null;
    }

    LRESULT WM_COMMAND(int wParam, int lParam)
    {
        // we need to simulate processing by the base class
        super.WM_COMMAND(wParam, lParam);
        // we perform the default frame messaging
        return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_COMMAND, wParam, lParam));
    }


    LRESULT WM_MENUCHAR(int wParam, int lParam)
    {
        // The message goes straight to callWindowProc, bypassing Shell's own handler, so
        // DefFrameProc handles it while a desktop exists.
        return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_MENUCHAR, wParam, lParam));
    }

    LRESULT WM_SETFOCUS(int wParam, int lParam)
    {
        return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_SETFOCUS, wParam, lParam));
    }

    LRESULT WM_SIZE(int wParam, int lParam)
    {
        // When the desktop and cool bar both exist, the shell runs its own layout and returns
        // zero, so DefFrameProc never resizes the MDI client over the form positions.
        if (null != _desktop && null != _coolbar)
        {
            layout();
            return LRESULT.ZERO;
        }
        else
        {
            return OSMDI.getLRESULT(callWindowProc(handle, OS.WM_SIZE, wParam, lParam));
        }
    }

    int callWindowProc(int hwnd, int msg, int wParam, int lParam)
    {
        int newLParam = lParam;
        if (null != _desktop)
        {
            // DefFrameProc takes the desktop's MDI client handle as well as the frame handle.
            return OSMDI.DefFrameProc(handle, _desktop.handle, msg, wParam, newLParam);
        }
        return super.callWindowProc(hwnd, msg, wParam, newLParam);
    }
    
    /**
	 * Lays out the docked windows, then forces the receiver to have all
	 * pending layout recalculations performed.
	 * 
	 * @see Layout
	 */
	public void layout () {
		
		// Docked windows are laid out first, then the shell's FormLayout.
		DockingManager.getInstance().layoutWindows();
		super.layout();
	}

	@Override
	public void recalculateDesktopArea(FormData data) {
		// The flags keep the desktop from being activated or moved in z-order, and have its frame
		// redrawn.
		int flags = OS.SWP_NOACTIVATE | OS.SWP_NOZORDER | OS.SWP_DRAWFRAME;
		if(_desktop != null)
		{
			_desktop.setLayoutData(data);
			// The new layout data only takes effect on the next layout. SetWindowPos pushes the
			// desktop's current location and size straight to its native window.
			OS.SetWindowPos(_desktop.handle, 0, _desktop.getLocation().x, _desktop.getLocation().y, _desktop.getSize().x, _desktop.getSize().y, flags); 
		}
		
	}
	
    private MDIDesktop _desktop;
    private Listener m_disposeListener;
    private CoolBar _coolbar;
    private Composite _statusBar;
    private int STATUS_BAR_HEIGHT = 24;
	protected Label _topSeperator;
}
