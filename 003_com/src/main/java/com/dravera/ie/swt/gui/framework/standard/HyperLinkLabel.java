package com.dravera.ie.swt.gui.framework.standard;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Class to create a HyperLinkLabel, this opens the label text
 * with the system URL handler
 *
 */
public class HyperLinkLabel
 {
 	private Label _label;
 	private Color _clickedColour;

 	/**
 	 * Created once when the class loads, on the display current at that time, so the class must
 	 * first be loaded on the UI thread. They are shared by every instance and never disposed.
 	 */
 	private static Cursor HAND_CURSOR = new Cursor(Display.getCurrent(),SWT.CURSOR_HAND);
 	private static Cursor ARROW_CURSOR = new Cursor(Display.getCurrent(),SWT.CURSOR_ARROW);


 	/**
 	* Constructor of HyperLinkLabel
 	* @param parent
 	* @param text the URL in which is to be launched
 	*/
 	public HyperLinkLabel(Composite parent,String text)
 	 {
 		_label = new Label(parent,SWT.NONE);
 		_label.setText(text);

 		// Any mouse press on the label launches the link, whatever the button.
 		_label.addMouseListener(new HyperLinkSelectionListener());
 		// The underline is drawn by hand on every paint, because a plain Label has no underline
 		// style.
 		_label.addPaintListener(new LinePainter());
 		_label.addMouseTrackListener(new HyperLinkCursorListener());
 	}

 	/**
 	* Returns the label for this HyperLinkLabel
 	* @return Label
 	*/
 	public Label getLabel()
 	 {
 		return _label;
 	}

 	/**
 	* Add mouse lister to this label
 	* @param listener
 	*/
 	public void addMouseListener(MouseListener listener)
	 {
		_label.addMouseListener(listener);
 	}

 	/**
 	* Sets the text for the label
 	* @param text
 	*/
 	public void setText(String text)
 	 {
 		_label.setText(text);
 	}

 	/**
 	* Sets the colour when the link is clicked
 	*/
 	public void setClickedColour()
 	 {
 		// The colour is created once and disposed when the label is disposed.
 		if (_clickedColour == null)
 		 {
 			_clickedColour = new Color(Display.getCurrent(),152,42,254);
 			_label.addDisposeListener(new DisposeListener()
 			 {
 				public void widgetDisposed(DisposeEvent e)
 				 {
 					_clickedColour.dispose();
 				}
 			});
 		}
 		_label.setForeground(_clickedColour);
 		_label.redraw();
 		_label.update();
 	}

 	/**
 	 * Used for the drawing of the underline under the link
 	 */
 	class LinePainter implements PaintListener
 	 {

 		public void paintControl(PaintEvent paintEvent)
 		 {
 			GC gc = paintEvent.gc;
 			Label pt = (Label)paintEvent.widget;

 			final int pixelBorderSize = 1; // border is one pixel
 			// For a label 100 by 20 pixels, the line runs from (1, 19) to (99, 19), which is one
 			// pixel in from the left, right and bottom edges.
 			final int x = (pt.getSize().x - pixelBorderSize);
 			final int y = (pt.getSize().y - pixelBorderSize);

 			gc.drawLine(pixelBorderSize, y , x ,y );
 		}

 	}

 	/**
 	 * Opens the label text with the system URL handler when clicked
 	 *
 	 */
 	class HyperLinkSelectionListener implements MouseListener
 	 {
 		private final static String IEXPLORER_CMD = "rundll32 url.dll,FileProtocolHandler ";


 		public void mouseDoubleClick(MouseEvent e)
 		 {
 		 	//no implementation needed
 		}

 		public void mouseDown(MouseEvent e)
 		 {
 			try
			 {
 				// The label text is appended to the command unchanged, so the visible text is the
 				// URL that gets launched. This runs on Windows only.
 				Runtime.getRuntime().exec(IEXPLORER_CMD + _label.getText());
 			}
 			catch(IOException ioe)
 			 {
 				// A failed launch only prints a stack trace. The user is given no feedback.
 				ioe.printStackTrace();
 			}
 		}

 		public void mouseUp(MouseEvent e)
 		 {
 			// No implementation needed
 		}

 	}

 	class HyperLinkCursorListener implements MouseTrackListener
 	 {
		public void mouseEnter(MouseEvent e)
		 {
 			_label.setCursor(HAND_CURSOR);
 			// Hovering shows blue and leaving shows black. Either one overrides the clicked colour
 			// set by setClickedColour.
 			_label.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
 		}

		public void mouseExit(MouseEvent e)
		 {
 			_label.setCursor(ARROW_CURSOR);
 			_label.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));

 		}

		public void mouseHover(MouseEvent e)
		 {
 			_label.setCursor(HAND_CURSOR);
 			_label.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
 		}

 	}


}
