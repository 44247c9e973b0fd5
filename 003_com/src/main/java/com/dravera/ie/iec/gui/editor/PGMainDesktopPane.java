/*
 * Manages the editor's internal frames, most of which end up as tabs of the main frame's tabbed
 * pane rather than as children of this pane, so frame lookup, selection, closing and counting all
 * read those tabs. Adding a frame gives it a tab (comparison frames share one tab holding a nested
 * desktop), and adds and closes refresh a set of named application states through
 * frameCountChanged. Paired close and reopen methods save frame geometry into FrameData records
 * and restore it later, passing the work to the event dispatch thread through small Runnable
 * classes when called from another thread. The pane also cascades and tiles frames, paints a
 * gradient background that follows the FS mode observable, and can freeze its display as a still
 * image until restartImage is called.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.compare.CompareDialog;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceFrame;
import com.dravera.ie.iec.gui.crossreference.CrossReferencePanel;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockComparisonFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockComparisonFrame;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.blockVector;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.blockdirectory.PGBlockTableFrameView;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.IPercentageListener;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.BaseDesktopPane;
import com.dravera.ie.swing.util.PilzColor;

import images.Images;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Class for holding all the open frames I.e. the desktop
 */
public class PGMainDesktopPane extends BaseDesktopPane implements
		GUIframeManager, Observer, VetoableChangeListener {

	private static final long serialVersionUID = -6936445177832530213L;

	/**
	 * Left edge for the next frame placed by sizeFrames; it advances by frameDistance, wraps to 0
	 * when a frame would overrun the right edge, and closeAll resets it.
	 */
	private int nextFrameX;

	/**
	 * Top edge for the next frame placed by sizeFrames; it advances and wraps like nextFrameX but
	 * against the desktop height, so the two axes can wrap at different frames.
	 */
	private int nextFrameY;

	/**
	 * Cascade step in pixels, set once by the first sizeFrames call and reused by cascadeWindows;
	 * while it is still 0, cascading places every frame at the same point.
	 */
	private int frameDistance;

	private Images myImages;

	private Class myClass;

	/**
	 * Logo image, loaded in the constructor and waited for before construction finishes.
	 */
	private Image _image;

	/**
	 * Scratch value rewritten on every getFrameCount call; it holds no meaningful count between
	 * calls.
	 */
	private int _frameCount;

	/**
	 * Start color of the background gradient; update switches it between the safety color in FS
	 * mode and light gray otherwise.
	 */
	private Color _bgColor = Color.lightGray;

	/**
	 * The Swing defaults table from UIManager, which is global, so the title colors written into
	 * it apply to internal frames across the application, not only to this pane.
	 */
	private UIDefaults _uid;

	private Color _pilzYellow = PilzColor.safetyColor;

	/**
	 * When true, add marks each newly added PGFrame read-only; setReadOnly changes it and updates
	 * the frames already open.
	 */
	private boolean _readOnly = false;

	/**
	 * FrameData records written by closeBlocks or closeCodeBlocks and read by reopenBlocks, which
	 * matches them to reopened frames by numeric block id.
	 */
	private Vector _blockData = new Vector();

	/**
	 * Symbol table geometry saved by closeAllocationTable for reopenAllocationTable; null until
	 * the first such close.
	 */
	private AllocationData _allocationData = null;

	/**
	 * Diagnostic table geometry saved by closeDiagnosticTable for reopenDiagnosticTable; null
	 * until the first such close.
	 */
	private AllocationData _diagnosticData = null;

	/**
	 * Set by closeAll when a frame refused to close because its action was canceled, so callers
	 * can tell a cancel from other refusals.
	 */
	private boolean _lastActionCanceled = false;

	/**
	 * While this is true and _frozenImage is set, every paint override draws the captured image
	 * instead of the live desktop.
	 */
	private boolean _frozen = false;

	private BufferedImage _frozenImage;

	/**
	 * Set when a frame closed by closeBlocks or closeCodeBlocks was the selected one; the reopen
	 * methods then do not restore the previously selected frame.
	 */
	private boolean _selectedBlockClosed = false;

	/**
	 * True while closeAll is running, readable through isClosingAllFrames.
	 */
	private boolean _closingAllFrames = false;

	/**
	 * Repaint manager that was current before freezeImage installed its own; restartImage puts it
	 * back.
	 */
	private RepaintManager _paintMan;

	// ---------------------------------------------------------------------------

	/**
	 * Method for constructing the desktop pane
	 */
	public PGMainDesktopPane() {

		_frameCount = 0;

		myImages = new Images();
		myClass = myImages.getClass();

		// The logo is found through the Images class's resource path, and the MediaTracker blocks
		// until it is fully loaded; an interrupted wait is rethrown as SevereRuntimeException.
		_image = Toolkit.getDefaultToolkit().getImage(
				myClass.getResource("Logo.gif"));
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(_image, 0);
		try {
			mt.waitForAll();
		} catch (Exception e) {
			throw new SevereRuntimeException(e);
		}

		_uid = UIManager.getDefaults();

		// Black title bars with white text are the look outside FS mode; update swaps them when FS
		// mode changes.
		_uid.put("InternalFrame.activeTitleBackground", Color.black);
		_uid.put("InternalFrame.activeTitleForeground", Color.white);

		// Registers for both operation mode observables; update acts only on FS mode notifications
		// and ignores the online one.
		AppOperationMode.online.addObserver(this);
		AppOperationMode.FSmode.addObserver(this);
	}

	// ---------------------------------------------------------------------------

	/**
	 * Save all modified frames
	 * 
	 * @return boolean true if save succeeded, false otherwise
	 */
	public boolean saveAll() {
		// Walks every frame in tab order and prompts for each modified PGFrame. A failed save or a
		// No or Cancel answer ends the walk with false and later frames are not prompted; any
		// other answer moves on, so true means no frame was refused or failed to save.
		JInternalFrame frames[] = PGMainFrame.getDesktop().getAllFrames();

		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof PGFrame) {
				PGFrame currFrame = (PGFrame) frames[i];

				if (currFrame.isModified()) {
					int response = currFrame.promptSave();
					if (response == JOptionPane.YES_OPTION) {
						if (!currFrame.save()) {
							return false;
						}
					} else if (response == JOptionPane.CANCEL_OPTION
							|| response == JOptionPane.NO_OPTION) {
						return false;
					}
				}
			}
		}

		return true;
	}

	// ---------------------------------------------------------------------------

	public boolean isFrameModified() {
		JInternalFrame frames[] = PGMainFrame.getDesktop().getAllFrames();

		// Returns true at the first modified frame found, reading both PGFrame and DiagnosticFrame
		// through the PGFrame type; false when no frame reports a change.
		for (int i = 0; i < frames.length; i++) {
			if ((frames[i] instanceof PGFrame)
					|| (frames[i] instanceof DiagnosticFrame)) {
				PGFrame currFrame = (PGFrame) frames[i];

				if (currFrame.isModified()) {
					return true;
				}
			}
		}
		return false;
	}

	// ---------------------------------------------------------------------------

	/**
	 * Gets the currently selected frame on the desktop
	 * 
	 * @return JInternalFrame - selected frame
	 */
	public JInternalFrame getSelectedFrame() {		

		// Find the selected child frame (may be nested)
		JTabbedPane componentPane = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane();
		// Selection follows the tabbed pane, not this pane's own selection: a tab holding a nested
		// desktop, such as the compare pane, yields that desktop's selected frame, a tab holding a
		// frame yields the frame, and anything else, including no selected tab (-1), yields null.
		int selectedIndex = componentPane.getSelectedIndex();
		
		if(selectedIndex!=-1) {
			Component component = componentPane.getComponentAt(selectedIndex);
			
			// A PGMainDesktopPane in a tab is kept out of the nested case, since asking it for its
			// selection would run this same method again.
			if((component instanceof JDesktopPane)&& !(component instanceof PGMainDesktopPane))
				return ((JDesktopPane)component).getSelectedFrame();
			else if(component instanceof JInternalFrame)
				return (JInternalFrame)component;
			else
				return null;
		}else
			return null;		
	}

	// ---------------------------------------------------------------------------
	
	public IWindow getCurrentWindow() {
		JInternalFrame activeFrame = getSelectedFrame();
		if (activeFrame instanceof IWindow) {
			return (IWindow) activeFrame;
		}

		// check if current tab includes an IWindow element

		JTabbedPane tp = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane();
		// Falls back to the selected tab's own component, so a tab whose content is not an
		// internal frame can still be printed or previewed when it implements IWindow.
		Component cc = tp.getSelectedComponent();

		if (cc instanceof IWindow) {
			return (IWindow) cc;
		}
		return null;
	}

	/**
	 * @return get the symbol table window
	 */
	public IWindow getSymbolTableWindow() {
		JInternalFrame[] frames = getAllFrames();

		// Scans from the end, so with several symbol tables open the one latest in getAllFrames
		// order is returned; null when none is open.
		for (int i = frames.length - 1; i >= 0; i--) {
			if (frames[i] instanceof PGSymbolTableFrameView) {
				return (PGSymbolTableFrameView) frames[i];
			}
		}
		return null;
	}
	
	/**
	 * @return get the block directory window
	 */
	public JInternalFrame getDirectoryWindow() {
		JInternalFrame[] frames = getAllFrames();

		// Same reverse scan as getSymbolTableWindow, for the block directory.
		for (int i = frames.length - 1; i >= 0; i--) {
			if (frames[i] instanceof PGBlockTableFrameView) {
				return frames[i];
			}
		}
		return null;
	}

	// ---------------------------------------------------------------------------

	/**
	 * Sends a print command to the active frame
	 */
	public void printActiveWindow() {
		IWindow currentFrame = getCurrentWindow();

		if (currentFrame != null) {
			currentFrame.print();
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * Brings up a print preview for the active frame
	 */
	public void previewActiveWindow() {
		IWindow currentFrame = getCurrentWindow();

		if (currentFrame != null) {
			currentFrame.printPreview();
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * Method for setting up a new frame on the desktop pane
	 * 
	 * @param newFrame
	 *            The JInternalFrame to add to the desktop
	 */
	public void setupFrame(PGBaseFrame newFrame) {

		// Registers this pane as veto listener, whose vetoableChange accepts every change, then
		// adds the frame (giving it a tab), sizes it at the cascade point and shows it.
		newFrame.addVetoableChangeListener(this);
		add(newFrame);
		sizeFrames(newFrame);
		newFrame.show();
	} // End setupFrame -------------------------------------------------------

	// ---------------------------------------------------------------------------

	/**
	 * Method for repositioning a frame on the desktop pane
	 * 
	 * @param newFrame
	 *            The JInternalFrame to position on the desktop
	 */
	public void positionFrame(PGBaseFrame newFrame) {
		sizeFrames(newFrame);
		try {
			// Only frames with an explicitly set minimum size are maximized; every frame is then
			// selected, and a veto becomes SevereRuntimeException.
			if (newFrame.isMinimumSizeSet()) {
				newFrame.setMaximum(true);
			}
			newFrame.setSelected(true);
		} catch (java.beans.PropertyVetoException e) {
			throw new SevereRuntimeException(e);
		}
	} // End positionFrame ----------------------------------------------------

	// ---------------------------------------------------------------------------

	/**
	 * Private helper method for sizing and positioning document frames
	 * newFrame
	 */
	private void sizeFrames(PGBaseFrame newFrame) {

		// Set the size to 3/4 of the desktop
		int frameWidth = (getWidth() / 4) * 3;
		// Integer division happens before the multiplication: an 801 by 601 desktop gives 200
		// times 3 = 600 wide and 150 times 3 = 450 high.
		int frameHeight = (getHeight() / 4) * 3;

		// Places the frame at the current cascade point; this pane is also registered for the
		// frame's component events.
		newFrame.reshape(nextFrameX, nextFrameY, frameWidth, frameHeight);
		newFrame.addComponentListener(this);

		// Set up the position of the next frame if necessary
		if (frameDistance == 0) {
			// Taken once from the first frame sized: outer height minus content pane height, the
			// space used by the title bar and borders, so later frames are offset by roughly one
			// title bar.
			frameDistance = newFrame.getHeight()
					- newFrame.getContentPane().getHeight();
		}
		nextFrameX += frameDistance;
		nextFrameY += frameDistance;

		// If the frame would be off the desktop, start it over again
		if ((nextFrameX + frameWidth) > getWidth()) {
			nextFrameX = 0;
		}

		if ((nextFrameY + frameHeight) > getHeight()) {
			nextFrameY = 0;
		}

	} // End sizeFrames -------------------------------------------------------

	// ---------------------------------------------------------------------------
	public void positionCompareManagerFrame(PGBaseFrame newFrame, int width) {
		try {
			// Un-maximizes first so the explicit bounds below stay in effect; a veto is only
			// printed.
			newFrame.setMaximum(false);
		} catch (java.beans.PropertyVetoException e) {
			e.printStackTrace();
		}
		// The manager takes a full-height strip of the given width at the left edge;
		// positionCompareFrame fills the rest when given the same width as its margin.
		newFrame.reshape(0, 0, width, getHeight());

	} // End positionCompareManagerFrame --------------------------------------

	// ---------------------------------------------------------------------------
	public void positionCompareFrame(PGBaseFrame newFrame, int leftMargin) {
		try {
			newFrame.setMaximum(false);
		} catch (java.beans.PropertyVetoException e) {
			e.printStackTrace();
		}
		// Example: on a 1000 pixel wide desktop with a margin of 300 the frame starts at x 300 and
		// is 700 wide.
		newFrame.reshape(leftMargin, 0, getWidth() - leftMargin, getHeight());

	} // End positionCompareFrame ---------------------------------------------

	// ---------------------------------------------------------------------------

	/**
	 * Accessor for frame count
	 * 
	 * returns an int containing _frameCount
	 */
	public int getFrameCount() {

		// Updated the internal _frameCount value before returning it
		JInternalFrame[] frames = getAllFrames();
		// Counts each non-iconified frame from getAllFrames, including frames nested in the
		// compare tab; the result feeds the FRAME_OPEN state and the Ctrl+Tab wrap limits.
		_frameCount = 0;

		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				_frameCount++;
			}
		}

		return _frameCount;

	} // End getFrameCount ----------------------------------------------------

	// ---------------------------------------------------------------------------

	/**
	 * Method for cascading open frames so that they don't cover so much of the
	 * desktop
	 */
	public void cascadeWindows() {
		// Unlike sizeFrames this always starts at the origin and leaves the nextFrameX and
		// nextFrameY cursor untouched; it reuses frameDistance and the same three-quarter size and
		// wrap rules.
		JInternalFrame frames[] = getAllFrames();
		int frameX = 0;
		int frameY = 0;
		int frameWidth = (getWidth() / 4) * 3;
		int frameHeight = (getHeight() / 4) * 3;

		// Reposition all the frames as we loop thru them
		for (int i = 0; i < frames.length; i++) {

			// Only cascade non-iconified frames
			if (!frames[i].isIcon()) {

				try {

					frames[i].setMaximum(false);
					frames[i].reshape(frameX, frameY, frameWidth, frameHeight);
					frameX += frameDistance;
					frameY += frameDistance;
					if ((frameX + frameWidth) > getWidth()) {
						frameX = 0;
					}

					if ((frameY + frameHeight) > getHeight()) {
						frameY = 0;
					}
				}

				catch (java.beans.PropertyVetoException e) {
					throw new SevereRuntimeException(e);
				}
			}
		}

	} // End cascadeWindows() -------------------------------------------------

	// ---------------------------------------------------------------------------

	public void tileTwoWindowsHorizontally(String block1, String block2) {
		// Both lookups use the five-character title prefix rule of isBlockOpened.
		int block1FrameLoc = isBlockOpened(block1);
		int block2FrameLoc = isBlockOpened(block2);

// Returns without change if either block is not open as a frame; a tab index returned by
// isBlockOpened's fallback does not name a matching entry of getAllFrames() and is ignored.
		JInternalFrame frames[] = getAllFrames();
if(block1FrameLoc<0||block2FrameLoc<0||block1FrameLoc>=frames.length||block2FrameLoc>=frames.length
		||!titlePrefix(block1).equals(titlePrefix(frames[block1FrameLoc].getTitle()))
		||!titlePrefix(block2).equals(titlePrefix(frames[block2FrameLoc].getTitle())))
	return;
		// Each frame gets half the width and the full height, the first on the left and the second
		// on the right; with an odd width the last pixel column stays uncovered.
		int windowWidth = getWidth()/2;
		int windowHeight = getHeight();

		try {
			frames[block1FrameLoc].setMaximum(false);
			frames[block2FrameLoc].setMaximum(false);

			frames[block1FrameLoc].reshape(0, 0, windowWidth, windowHeight);
			frames[block2FrameLoc].reshape(windowWidth, 0, windowWidth, windowHeight);

		}catch(java.beans.PropertyVetoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same rule as isBlockOpened: the first five characters, or the whole title when it is
	 * shorter.
	 */
	private static String titlePrefix(String pTitle) {
		return pTitle.substring(0, Math.min(5, pTitle.length()));
	}

	/**
	 * Method for tiling open frames so that they don't cover so much of the
	 * desktop
	 */
	public void tileWindows() {
		JInternalFrame frames[] = getAllFrames();
		int frameCount = 0;

		// Get the number open frames first
		for (int i = 0; i < frames.length; i++) {
			if (!frames[i].isIcon()) {
				frameCount++;
			}
		}

		// Now figure out the number of tiles required
		int row = (int) Math.sqrt(frameCount);

		// No visible frames gives row 0, and nothing is tiled.
		if (row <= 0) {
			return;
		}

		int col = frameCount / row;

		if (col <= 0) {
			return;
		}

		// Remainder of the count over row; this many frames do not fit the row by col grid and go
		// into extra rows of the last columns.
		int columnAdjustment = frameCount % row;

		int tileWidth = getWidth() / col;
		int tileHeight = getHeight() / row;
		int currentRow = 0;
		int currentColumn = 0;

		// Reposition all the frames as we loop thru them
		for (int i = 0; i < frames.length; i++) {

			// Only tile non-iconified frames
			if (!frames[i].isIcon()) {

				try {

					frames[i].setMaximum(false);
					frames[i].reshape((currentColumn * tileWidth),
							(currentRow * tileHeight), tileWidth, tileHeight);

					// Frames fill each column top to bottom; when a column is full the next one
					// starts, and on reaching the first extra-row column the row count and tile
					// height are recomputed for all remaining columns while the tile width stays
					// fixed.
					if (++currentRow == row) {
						currentRow = 0;
						currentColumn++;
						if (currentColumn == (col - columnAdjustment)) {
							row++;
							tileHeight = getHeight() / row;
						}
					}
				}

				catch (java.beans.PropertyVetoException e) {
					throw new SevereRuntimeException(e);
				}
			}
		}

	} // End tileWindows() ----------------------------------------------------

	public void displayAll() {

	}

	public void updateViews() {

	}

	/**
	 * Close the DesktopPane.
	 * 
	 * @return True for Success or False for Failure
	 */
	public boolean closeAll() {
		// Marks the close in progress and clears any earlier cancel result before any frame is
		// asked.
		_closingAllFrames = true;
		setLastActionCanceled(false);

		JInternalFrame frames[] = getAllFrames();

		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof PGBaseFrame) {
				PGBaseFrame currFrame = (PGBaseFrame) frames[i];
				// handleCloseWindow(true) may prompt and can refuse; the first refusal ends the
				// method with false and leaves the remaining frames open, and a refusal caused by
				// cancel is recorded for isLastActionCanceled.
				if (!currFrame.handleCloseWindow(true)) {
					if (currFrame.isLastActionCanceled()) {
						setLastActionCanceled(true);
					}
					return false;
				}
				
				// The tab is found by exact title; indexOfTab returns the first tab with that
				// title.
				int frameLocation = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane()
				.indexOfTab(currFrame.getTitle());
				
				if(frameLocation!=-1)
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(frameLocation);
			}

		}
		// Once every frame has agreed to close, the states are refreshed once, the cascade cursor
		// returns to the top left corner and the cross-reference panel is closed.
		frameCountChanged();
		nextFrameX = 0;
		nextFrameY = 0;
		
		CrossReferencePanel.closeCrossRefPanel();
		_closingAllFrames = false;
		return true;
	}

	public boolean isClosingAllFrames() {
		return _closingAllFrames;
	}

	/**
	 * called via Observable BoolObservables to inform the application that the
	 * FS Mode has been switched on/off
	 */

	public void update(Observable pObservable, Object pArgument) {

		// The argument is the Integer mode code from the notifying observable; only the FS mode
		// code is handled, and the observable's state says whether FS mode is now on.
		BoolObservable o = (BoolObservable) pObservable;
		Integer mode = (Integer) pArgument;

		if (mode == AppOperationMode.FS_MODE) {
			if (o.getState()) {
				// FS mode on: active title bars use the safety color with black text and the
				// background gradient starts from the safety color; off restores black titles with
				// white text and light gray.
				_uid.put("InternalFrame.activeTitleBackground", _pilzYellow);
				_uid.put("InternalFrame.activeTitleForeground", Color.black);
				setBgColor(_pilzYellow);
			} else {
				_uid.put("InternalFrame.activeTitleBackground", Color.black);
				_uid.put("InternalFrame.activeTitleForeground", Color.white);
				setBgColor(Color.lightGray);
			}
			// Only this pane is repainted here.
			repaint();
		}

	}

	/**
	 * set the background color for the desktop pane
	 * 
	 * @param pBgColor
	 *            color to be displayed as background
	 */
	public void setBgColor(Color pBgColor) {
		_bgColor = pBgColor;
	}

	/**
	 * returns the background color of the desktop pane
	 * 
	 * @return color to be displayed as background
	 */
	public Color getBgColor() {
		return _bgColor;
	}

	/**
	 * Paint the background of the desktop pane
	 * 
	 * @param pG
	 *            graphical reference
	 */
	public void paintComponent(Graphics pG) {
		// The gradient runs from the background color at the top left corner to white at the
		// centre and, being cyclic, repeats back toward the color beyond it, so the bottom right
		// corner shows the background color again.
		GradientPaint gp = new GradientPaint(0, 0, getBgColor(), getWidth() / 2,
				(getHeight() / 2), Color.white, true);
		// The base class paints first, so the gradient covers whatever it drew.
		super.paintComponent(pG);
		((Graphics2D) pG).setPaint(gp);
		pG.fillRect(0, 0, getWidth(), getHeight());
	}

	public int isBlockOpened(String pTitle) {
		// Returns an index into getAllFrames when a frame title shares its first five characters
		// with pTitle, for example FB100_Main matches a frame titled FB100 *; otherwise the index
		// of the first tab whose title contains pTitle; otherwise -1. Frame indices match tab
		// indices as long as every tab holds a frame or a nested desktop with at least one frame,
		// which lets show pass the result to setSelectedIndex.
		JInternalFrame frames[] = getAllFrames();

		// check only the first five letters of the title
		int numberOfLettersToCompare = 5;

		if (pTitle.length() < numberOfLettersToCompare) {
			numberOfLettersToCompare = pTitle.length();
		}

		for (int i = 0; i < frames.length; i++) {
			int frameNumberOfLettersToCompare = 5;
			if (frames[i].getTitle().length() < frameNumberOfLettersToCompare) {
				frameNumberOfLettersToCompare = frames[i].getTitle().length();
			}

			if (pTitle.substring(0, numberOfLettersToCompare).compareTo(
					frames[i].getTitle().substring(0,
							frameNumberOfLettersToCompare)) == 0) {
				return i;
			}
		}

		for (int i = 0; i < ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTabCount(); i++) {
			if (((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getTitleAt(i).indexOf(pTitle) != -1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Exact, case-sensitive title match; returns the getAllFrames index or -1.
	 */
	public int isFrameOpened(String pTitle) {
		JInternalFrame frames[] = getAllFrames();

		for (int i = 0; i < frames.length; i++) {
			if (pTitle.compareTo(frames[i].getTitle()) == 0) {
				return i;
			}
		}
		return -1;
	}

	public int isVariableTableOpened(String pTitle) {
		// Also accepts the title followed by a space and an asterisk, the suffix getFrameName
		// strips.
		String pTitleVar = pTitle + " *";

		JInternalFrame frames[] = getAllFrames();

		for (int i = 0; i < frames.length; i++) {
			if (pTitle.compareTo(frames[i].getTitle()) == 0 || pTitleVar.compareTo(frames[i].getTitle()) == 0) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * set the given frame as selected frame
	 * 
	 * @param pFrame
	 *            frame to be selected
	 */
	public void selectFrame(JInternalFrame pFrame) {
		// Iconified frames are left unselected; a veto or other failure becomes
		// SevereRuntimeException.
		if (!pFrame.isIcon()) {
			try {
				pFrame.setSelected(true);
			} catch (Exception ex) {
				throw new SevereRuntimeException(ex);
			}
		}
	}

	/**
	 * get name of active frame
	 * 
	 * @return name of frame
	 */
	public String getFrameName() {
		JInternalFrame activeFrame = getSelectedFrame();
		// Needs a selected frame with a non-empty title. A trailing asterisk is dropped and the
		// rest trimmed, so a title FB1 * gives FB1.
		String title = activeFrame.getTitle();

		if (title.charAt(title.length() - 1) == '*') {
			title = title.substring(0, title.length() - 1);
		}
		return title.trim();
	}

	/**
	 * opens the block that is defined by the given node
	 * 
	 * @param pNode
	 *            used to get block information
	 */
	public void show(PGTreeNode pNode) {
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - ENTERING: show - Open Block");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - ENTERING: show - Open Block");

		
		((PGMainFrame)PGMainFrame.instance()).getTabbedPane().requestFocusInWindow();
		
		// Name and type come from the tree node; the type decides which lookup below finds an
		// already open block.
		String blockName = pNode.getName();
		short blockType = pNode.getBlockType();

		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.debug("PGMainDesktopPane Opening Block " + blockName + " "
						+ blockType);

		// Variable tables need the exact title or the title plus the asterisk suffix; other blocks
		// use the five-character prefix rule, so two blocks whose names share their first five
		// characters count as the same open block.
		int blockIndex = -1;
		// block type 0 is a variable table
		if (blockType == 0) {
			blockIndex = isVariableTableOpened(blockName);
		} else {
			blockIndex = isBlockOpened(blockName);
		}

		// An open block is brought forward by using the found index as a tab index, relying on
		// getAllFrames and the tabs sharing indices.
		if (blockIndex != -1) {
			((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedIndex(blockIndex);
		} else {
			if (pNode instanceof PGVarTableNode) {
				PGFrameFactory.getSoleInstance().openVariableTable(
						(PGVarTableNode) pNode);
			} else {

				PGFrame frame = PGFrameFactory.getSoleInstance()
						.openFrame(pNode.getName(), pNode.getBlockID(), false);

				// Powerflow is started for a newly opened code block only while the PFRUNNING
				// state is set and ONCEOFF_PF_RUNNING_ONLINE is not; invokeLater runs it after the
				// events already queued by opening the frame.
				if (PilzStateManager.getSoleInstance().getState("PFRUNNING")
						.getState() == true
						&& frame instanceof CodeBlockFrame
						&& !PilzStateManager.getSoleInstance().getState(
								"ONCEOFF_PF_RUNNING_ONLINE").getState()) {
					SwingUtilities.invokeLater(new PowerflowStarter(
							(CodeBlockFrame) frame));
				}
			}
		}

		((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedIndex(
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getSelectedIndex());

		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - LEAVING: show - Open Block");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - LEAVING: show - Open Block");
	}

	/**
	 * callback called by the desktop pane before a frame property changes;
	 * all changes are accepted
	 * 
	 * @param pEvt
	 *            event fired by the desktop
	 * @exception PropertyVetoException
	 *                thrown if the property change is rejected
	 */

	public void vetoableChange(PropertyChangeEvent pEvt)
			throws PropertyVetoException {
	}

	public void CloseSelectedBlock(PGTreeNode pNode) {

		JInternalFrame frames[] = getAllFrames();
		PGFrame currFrame = null;

		// Uses the prefix lookup, reads the frame at that index from getAllFrames and closes it
		// with saving, so the matched frame has to be a PGFrame.
		int blockIndex = isBlockOpened(pNode.getName());

		if (blockIndex != -1) {
			currFrame = (PGFrame) frames[blockIndex];
			closeFrame(currFrame);
		}
		
	}
 
	/**
	 * close an open frame
	 * 
	 * @param pFrame
	 *            frame to be closed
	 */
	public void closeFrame(JInternalFrame pFrame) {
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - ENTERING: closeFrame - Save");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - ENTERING: closeFrame - Save");

		// Saves first, so edits are written before the frame goes; the tab is removed by title and
		// only then is the frame closed.
		if (pFrame instanceof IWindow) {
			((IWindow) pFrame).save();
		}
		try {
			int frameLocation = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane()
					.indexOfTab(pFrame.getTitle());
			
			if(frameLocation!=-1)
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(frameLocation);
			
			pFrame.setClosed(true);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
		
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - LEAVING: closeFrame - Save");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - LEAVING: closeFrame - Save");

	}
	

	private void closeFrameNoSave(JInternalFrame pFrame) {
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - ENTERING: closeFrameNoSave");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - ENTERING: closeFrameNoSave");

		try {
			// Never saves, and closes the frame before removing its tab; the bulk close methods
			// use it for frames they reopen later.
			pFrame.setClosed(true);
			int frameLocation = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane()
					.indexOfTab(pFrame.getTitle());
			
			if(frameLocation!=-1)
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(frameLocation);

		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - LEAVING: closeFrameNoSave");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - LEAVING: closeFrameNoSave");
	}
	
	/**
	 * close compare pane
	 */
	public void closeComparePane() {
		String title = ResUtils.getResString("COMPARE_TOOLBAR_TITLE");

		// Removes the whole compare tab, its nested desktop and every frame in it, without asking
		// those frames to close.
		int frameLocation = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab(
				title);
		
		if(frameLocation!=-1)
			((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(frameLocation);
	}

	/**
	 * close compare frames
	 */
	public void closeCompareFrames() {
		String title = ResUtils.getResString("COMPARE_TOOLBAR_TITLE");

		int frameLocation = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab(
				title);
		
		if(frameLocation!=-1){

			// The compare tab holds the nested desktop created in add; only its PGFrame children
			// are closed, each with saving, and the tab itself remains.
			final JDesktopPane jdp = (JDesktopPane) ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getComponentAt(
					frameLocation);
			JInternalFrame comprareFrames[] = jdp.getAllFrames();
			
			for (int j = (comprareFrames.length - 1); j >= 0; j--) {
				if (comprareFrames[j] instanceof PGFrame) {
					closeFrame(comprareFrames[j]);
				}
			}
		}
	}

	public boolean isFrameTypeOpen(Class pClass) {
		boolean isFrameOpen = false;
		JInternalFrame frames[] = getAllFrames();
		// isInstance also matches subclasses of pClass; the scan stops at the first match.
		for (int i = frames.length - 1; i >= 0; i--) {
			if (pClass.isInstance(frames[i])) {
				isFrameOpen = true;
				break;
			}
		}
		return isFrameOpen;
	}

	public ArrayList getOpenFramesOfType(Class pClass) {
		ArrayList frameList = new ArrayList();
		JInternalFrame frames[] = getAllFrames();

		// Collected in reverse getAllFrames order; each match is cast to PGFrame, so pClass has to
		// name a PGFrame type.
		for (int i = frames.length - 1; i >= 0; i--) {
			if (pClass.isInstance(frames[i])) {
				frameList.add((PGFrame) frames[i]);
			}
		}
		return frameList;
	}
	
	/**
	 * Overwritten to set the update flags after a frame has be added to the
	 * desktop pane
	 * 
	 * @param pComponent
	 *            Component as added to the desktop
	 */	
	public Component add(Component pComponent){
		// The base add makes this pane the parent first; when a tab or nested desktop then takes
		// the component it is moved there, since a Swing component has only one parent.
		Component c = super.add(pComponent);

		JTabbedPane frameTabbedPane = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane();
				
		if (pComponent instanceof PGFrame) {
			PGFrame frame = (PGFrame) pComponent;
			// Only a true flag is pushed to new frames; with read-only off a frame keeps its own
			// setting.
			if (_readOnly)
				frame.setReadOnly(_readOnly);
		}
		
		if (pComponent instanceof CodeBlockComparisonFrame
				|| pComponent instanceof PGDataBlockComparisonFrame) {
			String compareFrameTitle = ResUtils
					.getResString("COMPARE_TOOLBAR_TITLE");
			
			int frameLocation = frameTabbedPane.indexOfTab(compareFrameTitle);
			
			// With no compare tab yet, the comparison frame stays a child of this pane and gets no
			// tab.
			if (frameLocation != -1) {
				// additional compare frames
				JDesktopPane jdp = (JDesktopPane) frameTabbedPane
						.getComponentAt(frameLocation);
				jdp.add(pComponent);
			}
		}else if(pComponent instanceof CompareDialog){
			String compareTableTitle = ResUtils
			.getResString("COMPARE_TOOLBAR_TITLE");
			
			int frameLocation = frameTabbedPane.indexOfTab(compareTableTitle);
			if(frameLocation==-1){
				// The compare tab's nested desktop paints the same gradient; getBgColor there
				// resolves to this outer pane's color, since JDesktopPane declares no such method.
				final JDesktopPane jdp = new JDesktopPane(){
					public void paintComponent(Graphics g){
						GradientPaint gp = new GradientPaint(0, 0, getBgColor(), getWidth() / 2,
								(getHeight() / 2), Color.white, true);
						super.paintComponent(g);
						((Graphics2D) g).setPaint(gp);
						g.fillRect(0, 0, getWidth(), getHeight());
					}
				};
				jdp.setBackground(getBgColor());
				jdp.add(pComponent);
				addFrameToTabbedPane(frameTabbedPane, compareTableTitle,jdp);
			}						
		}
		else if(pComponent instanceof PGBaseFrame){
			// A frame whose title already names a tab gets no tab of its own and stays a child of
			// this pane.
			if(frameTabbedPane.indexOfTab(((PGBaseFrame)pComponent).getTitle())==-1)
				addFrameToTabbedPane(frameTabbedPane,((PGBaseFrame)pComponent).getTitle(),pComponent);
		}

		 // States are refreshed on every add, including comparison frames and dialogs.
		 frameCountChanged();	
		 return c;
	}
	
	public void addFrameToTabbedPane(final JTabbedPane frameTabbedPane, String name, Component pComponent){
		frameTabbedPane.addTab(name, pComponent);
		// indexOfTab returns the first tab with this title, so the lookup finds the tab just added
		// only when no earlier tab shares the name.
		int tabLocation = frameTabbedPane.indexOfTab(name);					
		
		ImageIcon blockIcon = null;
		
		// Code and data block tabs get their block type's icon, found by converting the title to a
		// block number and asking the block adapter cache; no adapter leaves the tab without an
		// icon. Variable, diagnostic, symbol table and directory tabs use fixed images, the
		// variable and symbol table ones switching with FS mode.
		if(pComponent instanceof CodeBlockFrame||pComponent instanceof PGDataBlockFrame){
			String blockName = ((PGFrame)pComponent).getTitle();
			short blockType = Application.instance().getProject().GetBlockNumberFromName(blockName);
			
			BlockPropertiesAdapter adapter = BlockAdapterCash.get().getBlockPropertiesAdapter(blockType);
			
			if(adapter!=null)
				blockIcon = adapter.getIcon();
		}else if(pComponent instanceof VariableFrame){
		if(Application.instance().getAppOperationMode().FSmode.getState())
			blockIcon = new ImageIcon(ClassLoader.getSystemResource("images/FS_LeafVariableNode.gif")); //leaf variable node
		else
			blockIcon = new ImageIcon(ClassLoader.getSystemResource("images/LeafVariableNode.gif"));
	}else if(pComponent instanceof DiagnosticFrame){
			blockIcon = new ImageIcon(ClassLoader.getSystemResource("images/DiagnosticTable_v2.png"));
	}
		else if(pComponent instanceof PGSymbolTableFrameView){
		if(Application.instance().getAppOperationMode().FSmode.getState())
			blockIcon = new ImageIcon(ClassLoader.getSystemResource("images/FS_symbol_table.gif"));
		else
			blockIcon = new ImageIcon(ClassLoader.getSystemResource("images/symbol_table_black.gif"));
	}
	else if(pComponent instanceof PGBlockTableFrameView){
			blockIcon = new ImageIcon(ClassLoader.getSystemResource("images/view_directory_black.gif"));
	}
	
		// The tab shows a ButtonTabComponent built from the title and icon, and the new tab
		// becomes the selected one.
		frameTabbedPane.setTabComponentAt(tabLocation,
				new ButtonTabComponent(frameTabbedPane,name,blockIcon));
		frameTabbedPane.setSelectedIndex(tabLocation);
	}

	public void frameCountChanged() {
		// Recomputes each frame-related state from the current tabs; code that removes tabs itself
		// calls this afterwards, as processFrameKeyEvent does. AreAnyFramesOpen runs twice, once
		// here and once inside isSelectableFrameOpen.
		isDataCodeBlockOpen();
		isCodeBlockOpen();
		AreAnyFramesOpen();
		isCompareFrameOpen();
		isSelectableFrameOpen();
		isSymbolTableOpen();
		isCrossReferenceResultsFrameOpen();	
	}

	// ---------------------------------------------------------------------------

	private boolean AreAnyFramesOpen() {
		// Iconified frames do not count toward FRAME_OPEN.
		boolean anyFramesOpen = getFrameCount() > 0;
		PilzStateManager.getSoleInstance().getState("FRAME_OPEN")
		.setState(anyFramesOpen);
		return anyFramesOpen;
	}

	// ---------------------------------------------------------------------------

	private void isDataCodeBlockOpen() {
		boolean isDataOrCodeBlockOpen = isFrameTypeOpen(CodeBlockFrame.class)
				|| isFrameTypeOpen(PGDataBlockFrame.class);
		
		PilzStateManager.getSoleInstance().getState(
				"CODEORDATA_BLOCK_OPEN").setState(
				isDataOrCodeBlockOpen);
	}

	// ---------------------------------------------------------------------------

	private void isCodeBlockOpen() {
		boolean isCodeBlockAndOpenAndSelected = false;
		// CODE_BLOCK_OPEN becomes true only when the selected frame is a code block, not merely
		// when one is open elsewhere.
		if(CodeBlockFrame.class.isInstance(getSelectedFrame())) //check if focus on code frame
			isCodeBlockAndOpenAndSelected = true;
		
		PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").setState(
				isCodeBlockAndOpenAndSelected);
		
	}

	// ---------------------------------------------------------------------------

	private void isCompareFrameOpen() {
		PilzStateManager.getSoleInstance().getState(
				"COMPARE_FRAME_OPEN").setState(
						isFrameTypeOpen(CompareDialog.class));

	}

	private void isCrossReferenceResultsFrameOpen() {
		PilzStateManager.getSoleInstance().getState(
				"XREFERENCE_RESULTS_OPEN").setState(
						isFrameTypeOpen(CrossReferenceFrame.class));
	}

	// ---------------------------------------------------------------------------

	private void isSelectableFrameOpen() {
		// HIGHLIGHTABLE_FRAME_FOCUSED is true only when some frame is visible and a CompareDialog
		// is open; the AreAnyFramesOpen call also rewrites FRAME_OPEN.
		boolean isSelectableFrame = AreAnyFramesOpen();
		
		if (isSelectableFrame) {
			isSelectableFrame = isFrameTypeOpen(CompareDialog.class);
		}
		PilzStateManager.getSoleInstance().getState(
				"HIGHLIGHTABLE_FRAME_FOCUSED")
				.setState(isSelectableFrame);
	}

	// ---------------------------------------------------------------------------

	public boolean isAllocationTableOpen() {

		// The allocation table is the symbol table frame, as in closeAllocationTable and
		// reopenAllocationTable.
		if (getOpenFramesOfType(PGSymbolTableFrameView.class).size() == 0) {
			return false;
		}
		return true;
	}

	public boolean isDiagnosticTableOpen() {

		if (getOpenFramesOfType(DiagnosticFrame.class).size() == 0) {
			return false;
		}
		return true;
	}

	// ---------------------------------------------------------------------------

	public void isSymbolTableOpen() {

		boolean isSymbolTableOpen = isFrameTypeOpen(PGSymbolTableFrameView.class);

		PilzStateManager.getSoleInstance().getState("SYMBOL_TABLE_OPEN").setState(
				isSymbolTableOpen);
	}

	// ---------------------------------------------------------------------------
	/**
	 * Select the next tab, wrapping around to the first one
	 */
	public void processCtrlTabEvent() {
		// The local count shadows the field. The next index wraps to 0 once it reaches the visible
		// frame count: with three frames and index 2 selected, 3 fails the bound and tab 0 is
		// selected; no selection (-1) also leads to tab 0.
		int _frameCount = getFrameCount();
		if (_frameCount > 0) {
			int nextVideoBufferNumber = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getSelectedIndex() + 1;
			if (nextVideoBufferNumber > 0
					&& nextVideoBufferNumber < _frameCount) {
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedIndex(nextVideoBufferNumber);
			} else {
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedIndex(0);
			}
		}
	}

	// ---------------------------------------------------------------------------

	/**
	 * Select the previous tab, wrapping around to the last one
	 */
	public void processCtrlShiftTabEvent() {
		int _frameCount = getFrameCount();
		if (_frameCount > 0) {
			// From tab 0 the index becomes -1 and wraps to the last visible frame, index 2 when
			// three frames are open.
			int previousVideoBufferNumber = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().getSelectedIndex() - 1;
			if (previousVideoBufferNumber > -1
					&& previousVideoBufferNumber < _frameCount) {
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedIndex(previousVideoBufferNumber);
			} else {
				((PGMainFrame)PGMainFrame.instance()).getTabbedPane().setSelectedIndex(_frameCount - 1);
			}
		}
	}

	// ---------------------------------------------------------------------------
	public boolean processFrameKeyEvent(KeyEvent pEvt) {
		// Ctrl+Tab / Ctrl+Shift+Tab switch tabs, Ctrl+W / Ctrl+F4 close the current tab
		if (pEvt.getID() == KeyEvent.KEY_PRESSED) {
			if (pEvt.isControlDown()) {
				if (pEvt.getKeyCode() == KeyEvent.VK_TAB) {
					if (pEvt.isShiftDown()) {
						processCtrlShiftTabEvent();
						pEvt.consume();
						return true;
					} else {
						processCtrlTabEvent();
						pEvt.consume();
						return true;
					}
				} else if (pEvt.getKeyCode() == KeyEvent.VK_W
						|| pEvt.getKeyCode() == KeyEvent.VK_F4) {
					// A PGBaseFrame can refuse through handleCloseWindow(false), leaving the tab
					// and the event untouched; any other tab content, such as the compare desktop,
					// is removed at once without refreshing the states.
					JTabbedPane tabbedPane = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane();
					int nextVideoBufferNumber = tabbedPane.getSelectedIndex();
					if (nextVideoBufferNumber != -1) {
						Component frame = tabbedPane.getComponentAt(nextVideoBufferNumber);
						if (frame instanceof PGBaseFrame){
							if (((PGBaseFrame) frame).handleCloseWindow(false)) {
								tabbedPane.remove(nextVideoBufferNumber);
								frameCountChanged();
								pEvt.consume();
							}
						}else{
							tabbedPane.remove(nextVideoBufferNumber);
							pEvt.consume();
						}						
					}
				}
			}
		}
		// Only the tab switching keys report true; the close keys return false even when they
		// consumed the event.
		return false;
	}

	public void setReadOnly(boolean readOnly) {
		// Turning read-only on forces every PGFrame read-only; turning it off returns each frame
		// to its block's own read-only flag, or to editable when the frame has no block.
		_readOnly = readOnly;
		JInternalFrame frames[] = getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof PGFrame) {
				if (readOnly) {
					((PGFrame) frames[i]).setReadOnly(readOnly);
				} else {
					if (((PGFrame) frames[i]).getBlock() != null)
						((PGFrame) frames[i]).setReadOnly(((PGFrame) frames[i])
								.getBlock().IsReadOnly());
					else
						((PGFrame) frames[i]).setReadOnly(readOnly);
				}
			}
		}
	}

	public boolean closeDiagnosticTable() {

		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - ENTERING: closeDiagnosticTable");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - ENTERING: closeDiagnosticTable");
		// A null instance means there is nothing to close, and the method returns false.
		final DiagnosticFrame diagTable = DiagnosticFrame
				.getInstanceWithoutCreating();

		if (diagTable != null) {
			// Location, size, scroll position and the maximized and selected flags are saved
			// before closing, for reopenDiagnosticTable.
			_diagnosticData = new DiagnosticData(diagTable.getLocation(),
					diagTable.getSize(), diagTable.getDiagTable()
							.getVisibleRect(), diagTable.isMaximum(),
					diagTable.isSelected());
			// Closing runs on the event dispatch thread: called there it closes directly,
			// otherwise it waits for BlockCloser to run there; a failure of the wait becomes
			// SevereRuntimeException.
			if (SwingUtilities.isEventDispatchThread()) {

				closeFrameNoSave(diagTable);
				ILogger.Singleton.getInstance().log(2,
						"PGMainDesktopPane - LEAVING: closeDiagnosticTable after closeFrameNoSave - TRUE");
				Application
						.instance()
						.getLogger(PGMainDesktopPane.class.getName())
						.info(
								"PGMainDesktopPane - LEAVING: closeDiagnosticTable after closeFrameNoSave - TRUE");
				return true;
			} else {
				try {

					SwingUtilities
							.invokeAndWait(new BlockCloser(diagTable));
					ILogger.Singleton.getInstance().log(2,
							"PGMainDesktopPane - LEAVING: closeDiagnosticTable after BlockCloser - TRUE");
					Application
							.instance()
							.getLogger(PGMainDesktopPane.class.getName())
							.info(
									"PGMainDesktopPane - LEAVING: closeDiagnosticTable after BlockCloser - TRUE");
					return true;
				} catch (Exception e) {
					throw new SevereRuntimeException(e);
				}

			}
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - LEAVING: closeDiagnosticTable - FALSE");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - LEAVING: closeDiagnosticTable - FALSE");
		return false;

	}

	public boolean closeAllocationTable() {
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - ENTERING: closeAllocationTable");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - ENTERING: closeAllocationTable");
		// Refreshes SYMBOL_TABLE_OPEN first, so the check below reflects the tabs right now rather
		// than the last frameCountChanged.
		isSymbolTableOpen();
		if (PilzStateManager.getSoleInstance().getState(
				"SYMBOL_TABLE_OPEN").getState()) {
			// getSymbolTableWindow returns the last symbol table in frame order; its geometry and
			// scroll position go to _allocationData.
			final PGSymbolTableFrameView allocationTable = (PGSymbolTableFrameView) getSymbolTableWindow();
			_allocationData = new AllocationData(allocationTable.getLocation(),
					allocationTable.getSize(), allocationTable.getEditorView()
							.getSymbolTableView().getVisibleRect(),
					allocationTable.isMaximum(), allocationTable.isSelected());
			if (SwingUtilities.isEventDispatchThread()) {

				closeFrameNoSave(allocationTable);
				ILogger.Singleton
						.getInstance()
						.log(
								2,
								"PGMainDesktopPane - LEAVING: closeAllocationTable after closeFrameNoSave - TRUE");
				Application
						.instance()
						.getLogger(PGMainDesktopPane.class.getName())
						.info(
								"PGMainDesktopPane - LEAVING: closeAllocationTable after closeFrameNoSave - TRUE");
				// closeFrameNoSave has already tried to remove the tab by title; this second
				// removal takes effect only if a tab with that title remains.
				int frameLocation = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane().indexOfTab(allocationTable.getTitle());
				if(frameLocation!=-1) {
					((PGMainFrame)PGMainFrame.instance()).getTabbedPane().removeTabAt(frameLocation);
				}
				
				return true;
			} else {
				try {

					SwingUtilities
							.invokeAndWait(new BlockCloser(allocationTable));
					ILogger.Singleton
							.getInstance()
							.log(
									2,
									"PGMainDesktopPane - LEAVING: closeAllocationTable after BlockCloser - TRUE");
					Application
							.instance()
							.getLogger(PGMainDesktopPane.class.getName())
							.info(
									"PGMainDesktopPane - LEAVING: closeAllocationTable after BlockCloser - TRUE");
					return true;
				} catch (Exception e) {
					throw new SevereRuntimeException(e);
				}

			}
		}
		ILogger.Singleton.getInstance().log(2,
				"PGMainDesktopPane - LEAVING: closeAllocationTable - FALSE");
		Application.instance().getLogger(PGMainDesktopPane.class.getName())
				.info("PGMainDesktopPane - LEAVING: closeAllocationTable - FALSE");
		return false;
	}

	public void reopenDiagnosticTable() {

		// The selected frame's geometry is read before opening, because the new table can take
		// over the selection; it is restored afterwards.
		final JInternalFrame selectedFrame = getSelectedFrame();
		Dimension dimension = null;
		Point location = null;
		boolean max = false;
		if (selectedFrame != null) {

			dimension = selectedFrame.getSize();
			location = selectedFrame.getLocation();
			max = selectedFrame.isMaximum();
		}

		// Opening and positioning run on the event dispatch thread, directly or through
		// invokeAndWait; the saved geometry is applied only when both the frame and a saved record
		// exist.
		if (SwingUtilities.isEventDispatchThread()) {
			PGFrame pgFrame = PGFrameFactory.getSoleInstance()
					.openDianosticTable();

			if (pgFrame != null && _diagnosticData != null)
				positionAllocationTable(pgFrame, _diagnosticData);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {
						PGFrame pgFrame = PGFrameFactory.getSoleInstance()
								.openDianosticTable();

						if (pgFrame != null && _diagnosticData != null)
							positionAllocationTable(pgFrame, _diagnosticData);
					}
				});
			} catch (Exception e) {
				throw new SevereRuntimeException(e);
			}
		}
		// Expects a record from an earlier closeDiagnosticTable. The previous frame is reselected
		// and put back unless the table was selected when closed or the last bulk close removed
		// the selected block.
		if (!_diagnosticData.isSelected() && !_selectedBlockClosed
				&& selectedFrame != null) {

			if (SwingUtilities.isEventDispatchThread()) {
				repositionFrame(selectedFrame, dimension, location, max);
			} else {
				try {
					SwingUtilities.invokeAndWait(new FramePositioner(
							selectedFrame, location, dimension, max));
				} catch (Exception e) {
					throw new SevereRuntimeException(e);
				}
			}

		}

	}

	public void reopenAllocationTable() {

		// Same sequence as reopenDiagnosticTable, but opens the symbol table and restores the
		// record from closeAllocationTable.
		final JInternalFrame selectedFrame = getSelectedFrame();
		Dimension dimension = null;
		Point location = null;
		boolean max = false;
		if (selectedFrame != null) {

			dimension = selectedFrame.getSize();
			location = selectedFrame.getLocation();
			max = selectedFrame.isMaximum();
		}

		if (SwingUtilities.isEventDispatchThread()) {
			PGFrame pgFrame = openAllocationTable();

			if (pgFrame != null && _allocationData != null)
				positionAllocationTable(pgFrame, _allocationData);
		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {

					public void run() {
						PGFrame pgFrame = openAllocationTable();

						if (pgFrame != null && _allocationData != null)
							positionAllocationTable(pgFrame, _allocationData);
					}
				});
			} catch (Exception e) {
				throw new SevereRuntimeException(e);
			}
		}
		if (!_allocationData.isSelected() && !_selectedBlockClosed
				&& selectedFrame != null) {

			if (SwingUtilities.isEventDispatchThread()) {
				repositionFrame(selectedFrame, dimension, location, max);
			} else {
				try {
					SwingUtilities.invokeAndWait(new FramePositioner(
							selectedFrame, location, dimension, max));
				} catch (Exception e) {
					throw new SevereRuntimeException(e);
				}
			}

		}
	}

	public PGFrame openAllocationTable() {
		// Opened through the frame factory's symbol table method.
		return PGFrameFactory.getSoleInstance().openSymbolTable();
	}

	private void positionAllocationTable(PGFrame pFrame, AllocationData pData) {
		try {
			// Maximized state is applied first; bounds and selection are restored only for a frame
			// that was not maximized, and location and size are set again after reshape. Failures
			// become WarningRuntimeException.
			pFrame.setMaximum(pData.isMax());
		} catch (Exception e) {
			throw new WarningRuntimeException(e);
		}
		if (!pData.isMax()) {
			pFrame.reshape(pData.getLocation().x, pData.getLocation().y, pData
					.getSize().width, pData.getSize().height);
			pFrame.setLocation(pData.getLocation());
			pFrame.setSize(pData.getSize());
			try {
				pFrame.setSelected(pData.isSelected());
			} catch (Exception e) {
				throw new WarningRuntimeException(e);
			}
		}

		// Scroll restore depends on the frame type: the symbol table view or the diagnostic table;
		// DiagnosticData reaches here as an AllocationData.
		if (pFrame instanceof PGSymbolTableFrameView) {
			((PGSymbolTableFrameView) pFrame).getEditorView()
					.getSymbolTableView()
					.scrollRectToVisible(pData.getVisibleRect());
		} else if (pFrame instanceof DiagnosticFrame) {
			((DiagnosticFrame) pFrame).getDiagTable().scrollRectToVisible(
					pData.getVisibleRect());
		}

	}

	public blockVector closeBlocks(blockVector pList, IPercentageListener pListener) {

		// Clears the previous records and selected flag; reopenBlocks reads both.
		_selectedBlockClosed = false;
		JInternalFrame frames[] = getAllFrames();
		CodeBlockFrame currFrame = null;
		blockVector ids = new blockVector();
		_blockData.clear();

		// First pass records every code block frame whose block id appears in pList, before
		// anything closes, so geometry and selection are the ones the user saw.
		for (int i = 0; i < frames.length; i++) {
			if (!(frames[i] instanceof CodeBlockFrame)) {
				continue;
			}

			Iterator iter = pList.getBlockIds().iterator();
			currFrame = (CodeBlockFrame) frames[i];

			while (iter.hasNext()) {

				IBlockID id = (IBlockID) iter.next();
				if (currFrame.getBlockID() == id.get_usBlockId()) {
					FrameData data = new FrameData(id, currFrame.getLocation(),
							currFrame.getSize(), currFrame.getCodeManager()
									.getPanel().getVisibleRect(), currFrame
									.isMaximum(), currFrame.isSelected());
					_blockData.add(data);
					if (data.isSelected()) {
						_selectedBlockClosed = true;
					}

				}
			}

		}
		
		// Each frame, code block or not, adds 100 divided by the frame count, rounded down: with 3
		// frames each step is 33 and the pass ends at 99; with none, 100 is reported at once.
		int length = frames.length;
		int multiplicationFactor = 0;
		
		if (length == 0) {
			pListener.setProgress(100);
		}else{
			multiplicationFactor = 100 / length;
		}
			
		// Second pass walks the same array taken before any close, so removed tabs do not shift
		// the indices being walked; each closed id is returned for reopenBlocks.
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof CodeBlockFrame) {
				Iterator iter = pList.getBlockIds().iterator();
				currFrame = (CodeBlockFrame) frames[i];

				while (iter.hasNext()) {
					IBlockID id = (IBlockID) iter.next();
					if (currFrame.getBlockID() == id.get_usBlockId()) {
						if (SwingUtilities.isEventDispatchThread()) {

							closeFrameNoSave(currFrame);
						} else {
							try {

								SwingUtilities.invokeAndWait(new BlockCloser(
										currFrame));
							} catch (Exception e) {
								throw new SevereRuntimeException(e);
							}

						}
						ids.add(id);
					}
				}
			}
			pListener.setProgress((i+1)*multiplicationFactor);
		}
		return ids;
	}

	public JInternalFrame[] getAllFrames() {
		// Frames are found through the main frame's tabs rather than this pane's children; with no
		// tabbed pane yet, an empty array is returned.
		final JTabbedPane frameTabbedPane = ((PGMainFrame)PGMainFrame.instance()).getTabbedPane();
		if (frameTabbedPane == null)
			return new JInternalFrame[0];
		int tabCount = frameTabbedPane.getTabCount();

		Vector frames = new Vector(10);
		Vector nestedFrames = new Vector();

		for (int i = 0; i < tabCount; i++) {
			Component c = frameTabbedPane.getComponentAt(i);
			// A tab holding a nested JDesktopPane, such as the compare pane, stands for the first of
			// that pane's frames, so each tab's frame keeps the tab's index; the pane's other frames
			// follow the frames of all tabs.
			if((c instanceof JDesktopPane)&& !(c instanceof PGMainDesktopPane)) {
				JInternalFrame[] paneFrames = ((JDesktopPane)c).getAllFrames();
				for (int j = 0; j < paneFrames.length; j++) {
					if (j == 0)
						frames.addElement(paneFrames[j]);
					else
						nestedFrames.addElement(paneFrames[j]);
				}
			}
			else if (c instanceof JInternalFrame) {
				frames.addElement(c);
			} else if (c instanceof JInternalFrame.JDesktopIcon) {
				JInternalFrame ji = ((JInternalFrame.JDesktopIcon) c)
						.getInternalFrame();
				if (ji != null) {
					frames.addElement(ji);
				}
			}
		}

		frames.addAll(nestedFrames);

		JInternalFrame[] rval = new JInternalFrame[frames.size()];
		frames.copyInto(rval);		
		return rval;
	}

	public blockVector closeCodeBlocks(IPercentageListener pListener) {

		// Closes every code block frame regardless of any list, recording their geometry into
		// _blockData and returning their ids.
		_selectedBlockClosed = false;
		JInternalFrame frames[] = getAllFrames();
		CodeBlockFrame currFrame = null;
		blockVector ids = new blockVector();
		_blockData.clear();
		blockVector blockVector = Application.instance().getProject()
				.GetBlockListIds();

		for (int i = 0; i < frames.length; i++) {
			if (!(frames[i] instanceof CodeBlockFrame)) {
				continue;
			}

			currFrame = (CodeBlockFrame) frames[i];
			IBlockID id = null;

			// The IBlockID is looked up in the project's block list by numeric id; the last match
			// wins, and with no match both the returned id and the record's id are null.
			for (Iterator iter = blockVector.getBlockIds().iterator(); iter
					.hasNext();) {
				IBlockID bDesc = (IBlockID) iter.next();

				if (bDesc.get_usBlockId() == currFrame.getBlockID()) {
					id = bDesc;
				}
			}

			FrameData data = new FrameData(id, currFrame.getLocation(),
					currFrame.getSize(), currFrame.getCodeManager().getPanel()
							.getVisibleRect(), currFrame.isMaximum(),
					currFrame.isSelected());
			_blockData.add(data);
			if (data.isSelected()) {
				_selectedBlockClosed = true;
			}
			ids.add(id);
		}
		
		int length = frames.length;
		int multiplicationFactor = 0;
		
		if (length == 0) {
			pListener.setProgress(100);
		}else{
			multiplicationFactor = 100 / length;
		}
			
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] instanceof CodeBlockFrame) {
				currFrame = (CodeBlockFrame) frames[i];

				if (SwingUtilities.isEventDispatchThread()) {
					closeFrameNoSave(currFrame);
				} else {
					try {
						SwingUtilities
								.invokeAndWait(new BlockCloser(currFrame));
					} catch (Exception e) {
						throw new SevereRuntimeException(e);
					}

				}
			}

			pListener.setProgress((i+1)*multiplicationFactor);
		}
		return ids;
	}

	public void reopenBlocks(blockVector pList, IPercentageListener pListener) {

		// The current selection is read first, since opening frames changes it.
		final JInternalFrame selectedFrame = getSelectedFrame();
		Dimension dimension = null;
		Point location = null;
		boolean max = false;
		if (selectedFrame != null) {

			dimension = selectedFrame.getSize();
			location = selectedFrame.getLocation();
			max = selectedFrame.isMaximum();
		}

		int progress = 0;

		Iterator iter = pList.getBlockIds().iterator();
		int numberOfBlocks = pList.getBlockIds().size();
		int multiplicationFactor = 0;
		
		// Progress runs in two halves. Opening: each block adds 50 divided by the block count, so
		// 4 blocks step by 12 up to 48. Positioning: each frame adds 50 divided by one more than
		// the frame count, so 4 frames step by 10 from 60 to 90. Any shortfall is raised to 100 at
		// the end.
		if (numberOfBlocks == 0) {
			progress = 50;
			pListener.setProgress(progress);
		}else{
			multiplicationFactor = 50 / numberOfBlocks;
		}

		for (int counter = 0; iter.hasNext();) {

			IBlockID id = (IBlockID) iter.next();
			// Opening goes through the frame factory on the event dispatch thread, through
			// BlockOpener when called from elsewhere.
			if (SwingUtilities.isEventDispatchThread()) {
				PGFrameFactory.getSoleInstance().openFrame(id.get_wcName(),
						id.get_usBlockId(), false);
			} else {
				try {
					SwingUtilities.invokeAndWait(new BlockOpener(id));
				} catch (Exception e) {
					throw new SevereRuntimeException(e);
				}

			}
			counter++;
			progress = counter * multiplicationFactor;
			pListener.setProgress(progress);
		}

		JInternalFrame frames[] = getAllFrames();
		CodeBlockFrame currFrame = null;

		int length = frames.length;
		multiplicationFactor = 0;
		
		
		if (length == 0) {
			progress = 0;
		}else{
			multiplicationFactor = 50/(length+1);
		}
		for (int i = 0; i < frames.length; i++) {

			if (frames[i] instanceof CodeBlockFrame) {

				iter = _blockData.iterator();

				currFrame = (CodeBlockFrame) frames[i];

				while (iter.hasNext()) {
					Object obj = iter.next();
					if (obj != null) {
						FrameData data = (FrameData) obj;
						// Each code block frame takes the record with the same numeric block id,
						// applied on the event dispatch thread.
						if (currFrame.getBlockID() == data.getBlockid()
								.get_usBlockId()) {
							if (SwingUtilities.isEventDispatchThread()) {

								rePositionFrame(currFrame, data);
							} else {
								try {

									SwingUtilities.invokeAndWait(new BlockPositioner(data,
											 currFrame));
								} catch (Exception e) {
									throw new SevereRuntimeException(e);
								}

							}

						}

					}
					// Repaints once for each record examined.
					this.repaint();
				}
			}
			progress = 50+(i+1)*multiplicationFactor;
			pListener.setProgress(progress);
		}
		// The previously selected frame is restored unless it was among the closed blocks, in
		// which case the reopened block's own saved selection stands.
		if (!_selectedBlockClosed && selectedFrame != null) {
			if (SwingUtilities.isEventDispatchThread()) {

				repositionFrame(selectedFrame, dimension, location, max);
			} else {
				try {
					SwingUtilities.invokeAndWait(new FramePositioner(
							selectedFrame, location, dimension, max));
				} catch (Exception e) {
					throw new SevereRuntimeException(e);
				}

			}
		}
		if(progress!=100)
			pListener.setProgress(100);
	}

	private void repositionFrame(JInternalFrame selectedFrame,
			final Dimension size, final Point location, final boolean max) {
		try {

			// Selects, sizes and places the frame, applying the maximized state last; a veto
			// becomes WarningRuntimeException.
			selectedFrame.setSelected(true);
			selectedFrame.setSize(size);
			selectedFrame.setLocation(location);
			selectedFrame.setMaximum(max);
		} catch (java.beans.PropertyVetoException e) {
			throw new WarningRuntimeException(e);
		}

	}

	private void rePositionFrame(CodeBlockFrame pFrame, FrameData pData) {

		try {
			// Same restore as positionAllocationTable, but the scroll position is applied to the
			// code panel of the frame's code manager.
			pFrame.setMaximum(pData.isMax());
		} catch (Exception e) {

			throw new WarningRuntimeException(e);
		}
		if (!pData.isMax()) {
			pFrame.reshape(pData.getLocation().x, pData.getLocation().y, pData
					.getSize().width, pData.getSize().height);
			pFrame.setLocation(pData.getLocation());
			pFrame.setSize(pData.getSize());
			try {
				pFrame.setSelected(pData.isSelected());
			} catch (Exception e) {
				throw new WarningRuntimeException(e);
			}
		}

		pFrame.getCodeManager().getPanel().scrollRectToVisible(
				pData.getVisibleRect());
	}

	/**
	 * Separate type for the diagnostic table record; it adds nothing to AllocationData.
	 */
	class DiagnosticData extends AllocationData {

		public DiagnosticData(Point location, Dimension size,
				Rectangle visibleRect, boolean max, boolean selected) {

			super(location, size, visibleRect, max, selected);

		}
	}

	/**
	 * Record for a table frame, which has no block, so the block id is always null.
	 */
	class AllocationData extends FrameData {

		public AllocationData(Point location, Dimension size,
				Rectangle visibleRect, boolean max, boolean selected) {

			super(null, location, size, visibleRect, max, selected);

		}
	}

	/**
	 * Geometry record of one frame: block id, location, size, the visible rectangle of its
	 * scrolling view, and the maximized and selected flags, as read when the frame was closed.
	 */
	class FrameData {

		private IBlockID _blockid;

		private Point _location;

		private Dimension _size;

		private Rectangle _visibleRect;

		private boolean _max;

		private boolean _selected;

		public FrameData(IBlockID blockId, Point location, Dimension size,
				Rectangle visibleRect, boolean max, boolean selected) {

			_blockid = blockId;
			_location = location;
			_size = size;
			_visibleRect = visibleRect;
			_max = max;
			_selected = selected;
		}

		/**
		 * @return the blockid
		 */
		public IBlockID getBlockid() {
			return _blockid;
		}

		/**
		 * @return the location
		 */
		public Point getLocation() {
			return _location;
		}

		/**
		 * @return the size
		 */
		public Dimension getSize() {
			return _size;
		}

		/**
		 * @return the visibleRect
		 */
		public Rectangle getVisibleRect() {
			return _visibleRect;
		}

		/**
		 * @param blockid
		 *            the blockid to set
		 */
		public void setBlockid(IBlockID blockid) {
			_blockid = blockid;
		}

		/**
		 * @param location
		 *            the location to set
		 */
		public void setLocation(Point location) {
			_location = location;
		}

		/**
		 * @param size
		 *            the size to set
		 */
		public void setSize(Dimension size) {
			_size = size;
		}

		/**
		 * @param visibleRect
		 *            the visibleRect to set
		 */
		public void setVisibleRect(Rectangle visibleRect) {
			_visibleRect = visibleRect;
		}

		public boolean isMax() {
			return _max;
		}

		public void setMax(boolean max) {
			_max = max;
		}

		public boolean isSelected() {
			return _selected;
		}

		public void setSelected(boolean b) {
			_selected = b;
		}

	}

	/**
	 * Lets repositionFrame run through invokeAndWait when the caller is not on the event dispatch
	 * thread.
	 */
	class FramePositioner implements Runnable {

		private JInternalFrame _frame;

		private Point _location;

		private Dimension _size;

		private boolean _max;

		public FramePositioner(JInternalFrame pFrame, Point pLocation,
				Dimension pSize, boolean pMax) {

			_frame = pFrame;
			_location = pLocation;
			_size = pSize;
			_max = pMax;
		}

		public void run() {

			repositionFrame(_frame, _size, _location, _max);
		}
	}

	/**
	 * Lets rePositionFrame run through invokeAndWait when the caller is not on the event dispatch
	 * thread.
	 */
	class BlockPositioner implements Runnable {

		private FrameData _data;

		private CodeBlockFrame _frame;

		public BlockPositioner(FrameData pData, CodeBlockFrame pFrame) {

			_data = pData;
			_frame = pFrame;
		}

		public void run() {

			rePositionFrame(_frame, _data);
		}
	}

	/**
	 * Opens a block through the frame factory on the event dispatch thread.
	 */
	class BlockOpener implements Runnable {

		private IBlockID _id;

		public BlockOpener(IBlockID pId) {

			_id = pId;
		}

		public void run() {

			PGFrameFactory.getSoleInstance().openFrame(_id.get_wcName(),
					_id.get_usBlockId(), false);
		}
	}

	/**
	 * Runs closeFrameNoSave on the event dispatch thread, so no save happens.
	 */
	class BlockCloser implements Runnable {

		private JInternalFrame _frame;

		public BlockCloser(JInternalFrame pFrame) {

			_frame = pFrame;
		}

		public void run() {

			closeFrameNoSave(_frame);
		}
	}

	class PowerflowStarter implements Runnable {

		private CodeBlockFrame _frame;

		PowerflowStarter(CodeBlockFrame pFrame) {

			_frame = pFrame;
		}

		public void run() {

			// Online, the type comes from the start-stop observables: multi start-stop gives type
			// 1, otherwise single start-stop gives type 0; offline or with neither set, the
			// frame's own powerflow type is used. Focus then goes to the frame's first editor
			// component.
			boolean startPfStartStop = false;
			boolean startMultiPfStartStop = false;
			if (AppOperationMode.online.getState()) {
				if (AppOperationMode.multipfStartStop.getState()) {
					startMultiPfStartStop = true;
				} else if (AppOperationMode.pfStartStop.getState()) {
					startPfStartStop = true;
				} else {
					startMultiPfStartStop = false;
					startPfStartStop = false;
				}
			}
			if (startMultiPfStartStop) {
				_frame.startPowerflow((short) 1);
			} else if (startPfStartStop) {
				_frame.startPowerflow((short) 0);
			} else {
				_frame.startPowerflow(_frame.getPowerflowType());
			}
			_frame.getCodeManager().getIEditorComponent(0).getJComponent()
					.requestFocusInWindow();
		}
	}

	public void paint(Graphics c) {
		// While frozen, each paint entry point draws the captured image at the origin instead of
		// the live desktop and its frames; paintAll, paintChildren and paintComponents keep the
		// same rule.
		if (_frozen && _frozenImage != null) {
			c.drawImage(_frozenImage, 0, 0, null);
		} else {
			super.paint(c);
		}

	}

	public void paintAll(Graphics c) {

		if (_frozen && _frozenImage != null) {
			c.drawImage(_frozenImage, 0, 0, null);
		} else {
			super.paintAll(c);
		}
	}

	protected void paintChildren(Graphics g) {

		if (_frozen && _frozenImage != null) {
			g.drawImage(_frozenImage, 0, 0, null);
		} else {
			super.paintChildren(g);
		}
	}

	public void paintComponents(Graphics g) {

		if (_frozen && _frozenImage != null) {
			g.drawImage(_frozenImage, 0, 0, null);
		} else {
			super.paintComponents(g);
		}
	}

	/**
	 * Paints the desktop into an image and shows that image until
	 * restartImage() is called
	 */
	public void freezeImage() {
		// Captures the desktop at its current size in a 3-byte BGR image; BufferedImage rejects a
		// width or height of zero, so the pane needs a nonzero size here.
		BufferedImage image = new BufferedImage(getWidth(), getHeight(),
				BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g2d = image.createGraphics();

		boolean doubleBufferUsedStatus = isDoubleBuffered();
		// Double buffering is switched off only while painting into the image, then restored.
		setDoubleBuffered(false);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);

		// Calls the base paint directly, skipping this class's frozen check, so the live desktop
		// is captured.
		super.paint(g2d);
		setDoubleBuffered(doubleBufferUsedStatus);

		// After the image is stored the frozen flag is set, the control manager is told, and a
		// repaint is requested before the repaint manager is swapped.
		_frozenImage = image;

		image.flush();
		image = null;
		System.gc();
		_frozen = true;

		IControlManager.singleton.getControlManager().setFrozen(true);

		super.repaint();

		// The current manager is kept and a StopRepaintManager holding the image is installed for
		// the whole application; calling freezeImage again before restartImage would keep that
		// StopRepaintManager here instead of the original.
		_paintMan = RepaintManager.currentManager(this);
		RepaintManager.setCurrentManager(new StopRepaintManager(_frozenImage));

	}

	public boolean isImageFrozen() {
		return _frozen;
	}

	public void restartImage() {

		// Undoes freezeImage: the saved repaint manager is restored, the flag cleared, the image
		// released and the control manager unfrozen. When not frozen only the repaint below runs.
		if (_frozen) {

			RepaintManager.setCurrentManager(_paintMan);

			_frozen = false;
			_frozenImage.flush();
			_frozenImage = null;
			System.gc();
			IControlManager.singleton.getControlManager().setFrozen(false);

		}
		this.repaint();

	}

	/**
	 * @return Returns the _lastActionCanceled.
	 */
	public boolean isLastActionCanceled() {
		return _lastActionCanceled;
	}

	/**
	 * @param canceled
	 *            The _lastActionCanceled to set.
	 */
	protected void setLastActionCanceled(boolean canceled) {
		_lastActionCanceled = canceled;
	}

}
