/*
 * Remembers the size and position of internal frames through ProjectSettingsFileHandler, under a
 * key built from a prefix, the frame title and "_Window". addInternalWindow registers this shared
 * listener on a frame and applies any stored size as its preferred size. When the frame opens, the
 * stored size and location are applied if they fit the desktop; when it closes, either its
 * maximized state or its size and location are written back. Sizes and positions are stored as
 * "a;b" strings.
 */
package com.dravera.ie.iec.gui.common;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class InternalWindowsManager implements InternalFrameListener
{
	/**
	 * Eagerly created single listener shared by every registered frame.
	 */
	private static InternalWindowsManager _instance = new InternalWindowsManager();

	private InternalWindowsManager()
	{
		// singleton don't allow for instantiation
		super();
	}
	
	public static InternalWindowsManager getInstance()
	{
		return _instance;
	}
	
	public void addInternalWindow( JInternalFrame internalWindow )
	{
		internalWindow.addInternalFrameListener(this);
		// The key must match the one built in internalFrameClosed and internalFrameOpened, so
		// retitling a frame changes where its settings live.
		String preferedWindowSize = ProjectSettingsFileHandler.getInstance().getInternalWindowSize(PilzTableManager.FS_OR_ST_STRING + internalWindow.getTitle() + "_Window");
		if (preferedWindowSize != null)
		{
			// Expects "width;height"; a value without ';' throws ArrayIndexOutOfBoundsException
			// and non-numbers throw NumberFormatException.
			String preferedWindowWidth = preferedWindowSize.split(";")[0];
			String preferedWindowHeight = preferedWindowSize.split(";")[1];
			int windowWidth = Integer.parseInt(preferedWindowWidth);
			int windowHeight = Integer.parseInt(preferedWindowHeight);
			internalWindow.setPreferredSize(new Dimension( windowWidth, windowHeight ));
		}		
	}
	
	public void internalFrameActivated(InternalFrameEvent arg0) 
	{
	}

	public void internalFrameClosed(InternalFrameEvent arg0) 
	{
		String windowString = PilzTableManager.FS_OR_ST_STRING + arg0.getInternalFrame().getTitle() + "_Window";
		
		// When maximized only the maximized marker is written; size and location are not written
		// in this branch.
		if (arg0.getInternalFrame().isMaximum() == true)
		{
			ProjectSettingsFileHandler.getInstance().setInteralWindowSizeMax(windowString);
		}
		else
		{
			Dimension dim = arg0.getInternalFrame().getSize();
			int windowWidth = (int) dim.getWidth();
			int windowHeight = (int) dim.getHeight();
		
			// Stored as "width;height", the format addInternalWindow and internalFrameOpened split
			// on ';'.
			String dimensions = windowWidth + ";" + windowHeight;
		
			ProjectSettingsFileHandler.getInstance().setInteralWindowSize(windowString, dimensions);
			
			Point pos = arg0.getInternalFrame().getLocation();
			int posX = (int) pos.getX();
			int posY = (int) pos.getY();
		
			String position = posX + ";" + posY;
		
			ProjectSettingsFileHandler.getInstance().setInteralWindowLocation(windowString, position);
		}
	}

	public void internalFrameClosing(InternalFrameEvent arg0) 
	{
	}

	public void internalFrameDeactivated(InternalFrameEvent arg0) 
	{
	}

	public void internalFrameDeiconified(InternalFrameEvent arg0) 
	{
	}

	public void internalFrameIconified(InternalFrameEvent arg0) 
	{
	}

	public void internalFrameOpened(InternalFrameEvent arg0) 
	{
		JInternalFrame currentWindow = arg0.getInternalFrame();
		String windowString = PilzTableManager.FS_OR_ST_STRING + currentWindow.getTitle() + "_Window";
		String preferedWindowSize = ProjectSettingsFileHandler.getInstance().getInternalWindowSize(windowString);
		// Read here but used only once the stored size has passed the checks below.
		String preferedWindowLocation = ProjectSettingsFileHandler.getInstance().getInteralWindowLocation(windowString);
		if (preferedWindowSize != null)
		{
			String preferedWindowWidth = preferedWindowSize.split(";")[0];
			String preferedWindowHeight = preferedWindowSize.split(";")[1];
			int windowWidth = Integer.parseInt(preferedWindowWidth);
			int windowHeight = Integer.parseInt(preferedWindowHeight);
			Dimension prefSize = new Dimension( windowWidth, windowHeight );
			Dimension currentSize = currentWindow.getSize();
			Dimension desktopSize = PGMainFrame.getDesktop().getSize();
			// keep the window as it is if the stored size doesn't fit the desktop
			// or equals the current size
			if (prefSize.getWidth() > desktopSize.getWidth() ||
				prefSize.getHeight() > desktopSize.getHeight())
			{
				// A stored 1200;800 on a 1024 by 768 desktop leaves the window untouched.
				return;
			}
			else if (prefSize.equals(currentSize))
			{
				return;
			}
			
			try 
			{
				// Leaves the maximized state before the stored size is applied; a veto is printed
				// and the method carries on.
				currentWindow.setMaximum(false);
			} 
			catch (PropertyVetoException ex)
			{
				ex.printStackTrace();
			}
			currentWindow.setPreferredSize(prefSize);
			currentWindow.setSize(prefSize);
						
			// Assumes a location was stored whenever a size was; a null location throws here.
			String preferedWindowPosX = preferedWindowLocation.split(";")[0];
			String preferedWindowPosY = preferedWindowLocation.split(";")[1];
			int windowPosX = Integer.parseInt(preferedWindowPosX);
			int windowPosY = Integer.parseInt(preferedWindowPosY);

			// Dimension is used only to carry the x and y values.
			Dimension desktopPos = new Dimension(windowPosX, windowPosY);			
			currentWindow.setLocation(getLocationRelativeToDesktop(desktopPos, prefSize));
		}		
	}
	
	/**
	 * Clamps a stored position onto the desktop: a negative coordinate becomes 0, and a window
	 * that would run past the far edge is moved back so its edge meets it. With a desktop 1000
	 * wide, x 900 and width 300, the right edge 1200 exceeds 1000, so x becomes 700.
	 */
	public Point getLocationRelativeToDesktop(Dimension position, Dimension winSize)
	{
		Point desktopPos = new Point();
		Dimension desktopSize = PGMainFrame.getDesktop().getSize();
		Dimension boundaries = new Dimension(position.width + winSize.width, position.height + winSize.height);
		
		if (position.width < 0)
		{
			desktopPos.x = 0;
		}
		else
		{
			if (boundaries.width > desktopSize.width)
			{
				desktopPos.x = desktopSize.width - winSize.width;
			}
			else
			{
				desktopPos.x = position.width;
			}
		}
		if (position.height < 0)
		{
			desktopPos.y = 0;
		}
		else
		{
			if (boundaries.height > desktopSize.height)
			{
				desktopPos.y = desktopSize.height - winSize.height;
			}
			else
			{
				desktopPos.y = position.height;
			}
		}
		
		return desktopPos;
	}

}
