package com.dravera.ie.swt.docking;

import com.dravera.ie.swt.gui.PilzToolBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Appears as a second-level bar under dockable windows and shows the current text, optionally with a toolbar.
 */
public class TitleBar extends Canvas implements PaintListener, SelectionListener
{

    protected String _text;
    protected DockedWindow _dockable;
    /**
     * The toolbar id; when non-null, layoutTitleBar adds a third column and builds a PilzToolBar
     * from it.
     */
    protected String _toolbar=null;
    protected boolean _showToolbar=false;

    protected ToolBar _bar;
    protected Label _titleBarText;

    /**
     * Creates a new title bar.
     * @param parent the parent object
     * @param dockable the docked window whose visibility is toggled on selection
     * @param text the title text.
     */
    public TitleBar(Composite parent,DockedWindow dockable,String text)
    {
        super(parent, SWT.NULL);
        addPaintListener(this);

        _text = text;
        _dockable = dockable;

        // The layout and children are built once here; changing fields later does not rebuild
        // them.
        layoutTitleBar();
    }

    public TitleBar(Composite parent, DockedWindow dockable, String toolbar, String text)
    {
        super(parent, SWT.NULL);
        addPaintListener(this);

        _text = text;
        _dockable = dockable;
        _toolbar = toolbar;
        _showToolbar = true;

        layoutTitleBar();
	}

    public void layoutTitleBar()
    {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 2;
        gridLayout.marginWidth = 4;
        gridLayout.horizontalSpacing = 2;
        gridLayout.verticalSpacing = 0;

        // With no toolbar only the label is placed, so one of the columns stays empty.
        if(_toolbar==null)
        {
            gridLayout.numColumns = 2;
        }
        else
        {
            gridLayout.numColumns = 3;
        }

        setLayout(gridLayout);

        _titleBarText = new Label(this,SWT.NONE);
        // The label copies the text at build time; setText updates both _text and the label.
        _titleBarText.setText(_text);

        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessHorizontalSpace=true;
        _titleBarText.setLayoutData(data);

        if(_showToolbar)
        {
            _bar= new PilzToolBar(this, _toolbar).getToolBar();

            data = new GridData();
            data.horizontalAlignment = GridData.END;
            data.verticalAlignment = GridData.BEGINNING;
            _bar.setLayoutData(data);

        }
    }

    /**
	 * returns the Text that is showing in the titlebar header
	 * @return the label of the titlebar header
	 */
	public Label getTitleBarHeader()
	{
		return _titleBarText;
	}

    /**
     * Paint the border and the shadow lines.
     */
    public void paintControl(PaintEvent e)
    {
        GC gc = e.gc;

        //draw border
        int widthTitleBar = 0;
        int heightTitleBar = 0;
        int endX = getSize().x;
        int endY = getSize().y;
        // The border is drawn in the widget background color, so it does not show as a visible
        // frame.
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        gc.drawRectangle(widthTitleBar, heightTitleBar, endX, endY);

        //draw shadow
        gc.setForeground(Display.getCurrent().getSystemColor( SWT.COLOR_DARK_GRAY ));
        // Two lines at the bottom edge: dark gray at height-2 and gray at height-1 form the
        // shadow, e.g. height 24 draws at y=22 and y=23.
        gc.drawLine(0,endY-2, endX, endY-2);
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));            
        gc.drawLine(0,endY-1, endX, endY-1);


    }

    /**
     * Returns the text.
     * @return text
     */
    public String getText()
    {
        return _text;
    }

    /**
     * Sets the text
     * @param text
     */
    public void setText(String text)
    {
        this._text = text;
        _titleBarText.setText(text);
    }

    public void widgetSelected(SelectionEvent e)
    {
        // Toggles the docked window, so each selection flips it between shown and hidden.
        _dockable.setVisible(!_dockable.isShown());
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
    }

	public ToolBar getToolBar()
	{		
		// Null when the bar was created without a toolbar.
		return _bar;
	}	
	
}
