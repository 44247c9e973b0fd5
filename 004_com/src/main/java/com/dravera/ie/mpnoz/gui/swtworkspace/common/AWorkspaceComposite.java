package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Composite holding the input, block and output sections of a workspace.
 */
public abstract class AWorkspaceComposite extends Composite
{

	/**
	 * Scale and tag width feed updateSectionScaled; the three sections must be assigned before it
	 * or updateWorkspace is called.
	 */
	protected LineDrawingUtils _lineDrawingUtils;
	/** Scale variable..the scale when the composite was built */
	protected double _scale;
	/** Current tag width */
	protected int _tagWidth;
	public ICellComposite _inputSection;
	public ICellComposite _outputSection;
	public ICellComposite _blockSection;
	/** The parent manager */
	public AWorkspaceManager _manager;

	/**
	 * @param parent
	 * @param style
	 * @param manager
	 */
	public AWorkspaceComposite(final Composite parent, final int style, final AWorkspaceManager manager)
	{
		super(parent, style);
		_manager = manager;
	}

	public ICellComposite getBlockSection()
	{
		return _blockSection;
	}

	public ICellComposite getInputSection()
	{
		return _inputSection;
	}

	public ICellComposite getOutputSection()
	{
		return _outputSection;
	}

	/**
	 * Force the redraw of the main block workspace without doing anything else.
	 */
	public void redrawBlockspace()
	{
		// update() after redraw() paints at once instead of waiting for the event loop.
		getBlockSection().redraw();
		getBlockSection().update();
	}

	/**
	 * @return the parent-most composite for the three sections of the workspace
	 */
	public abstract Composite getPageComposite();

	public void updateSectionScaled(final double newScale)
	{
		_scale = newScale;

		// Truncates toward zero. For example, a tag width of 120 at scale 1.33 gives 159.6, so the
		// width is 159. Both tag sections must carry GridData layout data, or the casts fail.
		final int newWidth = (int) (_tagWidth * _scale);
		((GridData) _inputSection.getLayoutData()).widthHint = newWidth;
		((GridData) _outputSection.getLayoutData()).widthHint = newWidth;

		_inputSection.setupZoomScale(_scale);
		_blockSection.setupZoomScale(_scale);
		_outputSection.setupZoomScale(_scale);

		// Without a new layout the changed width hints take no effect.
		layout(); // MUST redo the layout after changing the size of the
		// tags...
		redraw();
	}

	public abstract void notifyKeyPressed(KeyEvent keyEvent);

	/**
	 * Reloads the three sections from the given page.
	 * 
	 * @param newPage
	 */
	public void updateWorkspace(final PageModel newPage)
	{
		// Sections reload in the order input, block, output from the same page.
		_inputSection.reload(newPage);
		_blockSection.reload(newPage);
		_outputSection.reload(newPage);
	}

	/**
	 * Handles the command to paint at the specified GC.
	 * 
	 * @param event the given PaintEvent.
	 */
	public void paintControl(final PaintEvent event)
	{
	}

	/**
	 * Key listener for the cells, forwarding key presses to the workspace composite.
	 */
	public class cellListener extends KeyAdapter
	{

		/**
		 * Inner class, so key presses go to the enclosing composite's notifyKeyPressed.
		 */
		public cellListener()
		{
			super();
		}

		@Override
		public void keyPressed(final KeyEvent keyEvent)
		{
			notifyKeyPressed(keyEvent);
		}
	}

}
