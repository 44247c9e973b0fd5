/*
 * Builds the SWT panel for one workflow step. A header row holds an expand/collapse toggle, a
 * finished icon, the numbered step name and, for steps that are not manual, a go label. Below it
 * sit a wrapping description and a shortcut panel. The constructor builds the widgets, adds a
 * dispose listener that frees the images, font and colour this class allocated, and then queues a
 * refresh. Each refresh, queued also when an observed object calls update, runs later on the UI
 * thread. It sets the finished icon and enables the go label only when every prerequisite step is
 * finished.
 */
package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.workflow.Activator;
import com.dravera.ie.pascal.workflow.resources.WorkflowMessages;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class StepComposite extends Composite implements Observer
{
	private final IStep _step;
	private Composite _longDescriptionComposite;
	private Composite _headerComposite;
	private ShortCutComposite _shortCutComposite;
	/**
	 * Width and height of the description panel, recorded by collapse and applied as size hints by
	 * expand. It stays at 0,0 until the first collapse.
	 */
	private final Point _longDescriptionSize;
	private final Point _shortCutSize;
	private Image _finishedImage;
	private Image _notFinishedImage;
	private Image _goImage;
	private Label _finishedIndicator;
	private Label _expansionLabel;
	private final int _stepNumber;
	private Label _goButton;
	private Label _stepName;
	private Label _stepDescription;
	private Color _background;
	private Color _borderColour;
	/**
	 * True while the description and shortcut panels are collapsed; hide compares against it so
	 * that only real state changes act.
	 */
	private boolean _hidden;
	private Font _stepNameFont;

	/**
	 * Creates a new Composite which represents a single step within a workflow. It consists of 4 parts: the header
	 * ,short cuts, long description and the step number.
	 * 
	 * The Long Description can be hidden or not.
	 * 
	 * @param parent
	 * @param step
	 */
	public StepComposite(Composite parent, IStep step)
	{
		super(parent, SWT.NONE);
		_longDescriptionSize = new Point(0, 0);
		_shortCutSize = new Point(0, 0);
		_step = step;
		_stepNumber = step.getNumber();
		_hidden = false;
		// The widgets must exist before updateUI is queued, because doUpdate writes to the
		// finished indicator and the go label.
		designComposite(step);
		addDisposeListener(new ClearMemoryListener());
		updateUI();
	}

	private void designComposite(IStep step)
	{
		// This must run before the header is built, because the header uses the not-finished image
		// and the go image background reads the _background field set here.
		Color background = createColourComponents(step);

		// Set the background colour
		getParent().setBackground(background);

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.minimumWidth = 165;
		setLayoutData(gridData);
		setBackground(background);
		setLayout(gridLayout);

		createHeaderComposite(step, background);
		createLongDescription(step, background);
		createShortCutComposite(step, background);
	}

	private Composite createHeaderComposite(IStep step, Color background)
	{
		// Create a composite for holding the finished indicator, the step name
		// and the go
		// button
		_headerComposite = new Composite(this, SWT.NONE);

		GridLayout gridLayout = new GridLayout();

		// A manual step has three header labels and gets three columns. Other steps add the go
		// label, so their four labels share five columns on one row and the last column stays
		// empty.
		if (step.isManual())
		{
			gridLayout.numColumns = 3;
		} else
		{
			gridLayout.numColumns = 5;
		}

		_headerComposite.setLayout(gridLayout);
		_headerComposite.setBackground(background);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		_headerComposite.setLayoutData(gridData);

		_expansionLabel = new Label(_headerComposite, SWT.NONE);
		// This image is not kept in a field. setExpansionImage and the dispose listener later read
		// it back through getImage to free it.
		_expansionLabel.setImage(Activator.getImageDescriptor("icons/cheatsheet/Collapse.gif").createImage());
		_expansionLabel.addMouseListener(new HideListener());
		_expansionLabel.pack();

		_finishedIndicator = new Label(_headerComposite, SWT.NONE);
		_finishedIndicator.setImage(_notFinishedImage);
		_finishedIndicator.setBackground(background);
		_finishedIndicator.pack();

		_stepName = new Label(_headerComposite, SWT.WRAP);
		// The font is allocated by this composite and freed in ClearMemoryListener, so it must not
		// be shared with other widgets.
		_stepNameFont = new Font(Display.getCurrent(), "Tahoma", 8, SWT.BOLD);
		_stepName.setFont(_stepNameFont);
		// A step numbered 3 named Import shows as "3. Import".
		_stepName.setText(step.getNumber() + ". " + step.getName());
		_stepName.setBackground(background);
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		_stepName.setLayoutData(gridData);

		if (!_step.isManual())
		{
			_goButton = new Label(_headerComposite, SWT.NONE);
			_goImage = Activator.getImageDescriptor("icons/cheatsheet/Go.gif").createImage();
			_goImage.setBackground(_background);
			_goButton.setImage(_goImage);
			_goButton.addMouseListener(new GoListener(step));
			_goButton.setToolTipText(step.getName());
			_goButton.setData("name", step.getClass().getSimpleName());
			gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			gridData.horizontalIndent = 5;
			_goButton.setLayoutData(gridData);
		}

		_headerComposite.layout();

		return _headerComposite;
	}

	/**
	 * Creates a new Composite for holding the long description of the StepComposite
	 */
	private Composite createLongDescription(IStep step, Color background)
	{
		_longDescriptionComposite = new Composite(this, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		_longDescriptionComposite.setLayout(gridLayout);
		_longDescriptionComposite.setBackground(background);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// This starting hint lasts only until the first collapse and expand, which replace it with
		// the measured width.
		gridData.widthHint = 200;

		_longDescriptionComposite.setLayoutData(gridData);
		_longDescriptionComposite.pack();

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;

		_stepDescription = new Label(_longDescriptionComposite, SWT.WRAP);
		_stepDescription.setLayoutData(gridData2);
		_stepDescription.setBackground(background);
		_stepDescription.setText(step.getDescription());
		_stepDescription.pack();

		return _longDescriptionComposite;
	}

	/**
	 * Create the composite that holds the short cut buttons.
	 * 
	 * @param step
	 * @param background
	 * @return
	 */
	private Composite createShortCutComposite(IStep step, Color background)
	{
		_shortCutComposite = new ShortCutComposite(this, step, background);

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		_shortCutComposite.setLayoutData(gridData);

		return _shortCutComposite;
	}

	protected void collapse()
	{
		// The current bounds are recorded before the hints are zeroed, so that expand can restore
		// the panels to the size they had on screen.
		_longDescriptionSize.x = _longDescriptionComposite.getBounds().width;
		_longDescriptionSize.y = _longDescriptionComposite.getBounds().height;

		_shortCutSize.x = _shortCutComposite.getBounds().width;
		_shortCutSize.y = _shortCutComposite.getBounds().height;

		setExpansionImage("icons/cheatsheet/Expand.gif");

		GridData gridData = (GridData) _longDescriptionComposite.getLayoutData();
		gridData.widthHint = 0;
		gridData.heightHint = 0;

		GridData gridData2 = (GridData) _shortCutComposite.getLayoutData();
		gridData2.widthHint = 0;
		gridData2.heightHint = 0;

		// The grandparent is repacked so that the surrounding container shrinks or grows to fit
		// the new hints.
		getParent().getParent().pack();
	}

	protected void expand()
	{
		GridData gridData = (GridData) _longDescriptionComposite.getLayoutData();
		gridData.widthHint = _longDescriptionSize.x;
		gridData.heightHint = _longDescriptionSize.y;

		GridData gridData2 = (GridData) _shortCutComposite.getLayoutData();
		gridData2.widthHint = _shortCutSize.x;
		gridData2.heightHint = _shortCutSize.y;

		setExpansionImage("icons/cheatsheet/Collapse.gif");
		getParent().getParent().pack();
	}

	private void setExpansionImage(String path)
	{
		Image oldImage = _expansionLabel.getImage();
		// The new image is set before the old one is disposed, so the label never holds a disposed
		// image. Disposing the old one keeps each toggle from leaking an image.
		_expansionLabel.setImage(Activator.getImageDescriptor(path).createImage());
		if (oldImage != null)
		{
			oldImage.dispose();
		}
	}

	protected void setGoButtonEnabled(boolean enabled)
	{
		// Manual steps have no go label, so this is a no-op for them.
		if (_goButton != null)
		{
			_goButton.setEnabled(enabled);
		}
	}

	protected void setSkipButtonEnabled(boolean enabled)
	{

	}

	private Color createColourComponents(IStep step)
	{
		// Even step numbers get the pink background and odd numbers the light blue one. For
		// example, step 4 is pink and step 3 is light blue, so adjacent steps alternate.
		if (step.getNumber() % 2 == 0)
		{
			_background = Colours.pinkBackground;
		} else
		{
			_background = Colours.lightBlueBackground;
		}

		_finishedImage = Activator.getImageDescriptor("icons/cheatsheet/Finished.gif").createImage();

		_notFinishedImage = Activator.getImageDescriptor("icons/cheatsheet/NotFinished.gif").createImage();
		_finishedImage.setBackground(_background);
		_notFinishedImage.setBackground(_background);

		return _background;
	}

	protected void setFinished(boolean isFinished)
	{
		if (isFinished)
		{
			_finishedIndicator.setToolTipText(WorkflowMessages.Workflow_Step_has_been_completed);
			_finishedIndicator.setImage(_finishedImage);
			_finishedIndicator.setBackground(_background);
		} else
		{
			_finishedIndicator.setToolTipText(WorkflowMessages.Workflow_Step_has_not_been_completed);
			_finishedIndicator.setImage(_notFinishedImage);
			_finishedIndicator.setBackground(_background);
		}

		// The header is laid out again after the swap so the new image and tooltip show at once.
		_finishedIndicator.update();

		_headerComposite.layout();
	}

	protected boolean isFinished()
	{
		return _step.isFinished();
	}

	public int getStepNumber()
	{
		return _stepNumber;
	}

	public IStep getStep()
	{
		return _step;
	}

	protected void hide(boolean hide)
	{
		// If the state has changed
		if (_hidden != hide)
		{
			_hidden = hide;
			if (_hidden)
			{
				collapse();
			} else
			{
				expand();
			}
		}
	}

	protected void updateUI()
	{
		// asyncExec queues doUpdate to run later on the UI thread. When this is called from the
		// constructor, the refresh therefore happens after construction has finished.
		Display.getCurrent().asyncExec(new UpdateThread());
	}

	private void doUpdate()
	{
		// The composite can be disposed between queuing and running, and touching its widgets then
		// would fail.
		if (!this.isDisposed())
		{
			setFinished(_step.isFinished());

			boolean enableGoButton = true;

			// Need to know the list of prerequisites and check whether these
			// are finished

			IStep[] prerequisiteSteps = _step.getPrerequestiteSteps();
			// A null array counts as no prerequisites, so the go label is enabled. Otherwise any
			// one unfinished step disables it. For example, prerequisites [finished, unfinished]
			// give false, and an empty array gives true.
			if (prerequisiteSteps != null)
			{
				for (int i = 0; i < prerequisiteSteps.length; i++)
				{
					IStep tempStep = prerequisiteSteps[i];
					if (!tempStep.isFinished())
					{
						enableGoButton = false;
					}
				}
			} else
			{
				enableGoButton = true;
			}

			setGoButtonEnabled(enableGoButton);

			if (_step.canSkip())
			{
				setSkipButtonEnabled(enableGoButton);
			}
		}
	}

	public void setBorderVisible(boolean setVisible)
	{
		// The border is shown by swapping the parent's background between a border colour and this
		// step's own colour.
		if (setVisible)
		{
			// The colour stays allocated while it is the parent's background and is disposed
			// with this composite.
			if (_borderColour == null)
			{
				_borderColour = new Color(Display.getCurrent(), 41, 46, 255);
			}
			getParent().setBackground(_borderColour);
		} else
		{
			// Reset to the original background for this workflow step.
			getParent().setBackground(_background);
		}
	}

	public void highlight(boolean highlight)
	{
		if (highlight)
		{
			// Set to a highlight colour
			setBackground(Colours.highlightBackground);

			// getChildren returns only the direct children: the header, description and shortcut
			// composites. The labels inside them are therefore recoloured separately below.
			for (int i = 0; i < getChildren().length; i++)
			{
				getChildren()[i].setBackground(Colours.highlightBackground);
			}

			_expansionLabel.setBackground(Colours.highlightBackground);

			_finishedIndicator.setBackground(Colours.highlightBackground);
			_stepName.setBackground(Colours.highlightBackground);
			_stepDescription.setBackground(Colours.highlightBackground);

			if (_goButton != null)
			{
				_goButton.setBackground(Colours.highlightBackground);
			}

			// Manual steps have no go image
			if (_goImage != null)
			{
				_goImage.setBackground(Colours.highlightBackground);
			}

		} else
		{
			// Set to the original colour
			setBackground(_background);
			for (int i = 0; i < getChildren().length; i++)
			{
				getChildren()[i].setBackground(_background);
			}

			_expansionLabel.setBackground(_background);

			_finishedIndicator.setBackground(_background);
			_stepName.setBackground(_background);
			_stepDescription.setBackground(_background);

			if (_goButton != null)
			{
				_goButton.setBackground(_background);
			}

			if (_goImage != null)
			{
				_goImage.setBackground(_background);
			}
		}
	}

	/**
	 * On mouse down expand or collapse
	 * 
	 */
	class HideListener extends MouseAdapter
	{
		/**
		 * Each press flips the collapsed state through hide, so alternate clicks collapse and
		 * expand.
		 */
		@Override
		public void mouseDown(MouseEvent mouseEvent)
		{
			hide(!_hidden);
		}
	}

	@Override
	public void update(Observable observable, Object arg)
	{
		// Observer notifications do not change the widgets directly; they only queue another
		// refresh through updateUI.
		updateUI();
	}

	class ClearMemoryListener implements DisposeListener
	{
		public void widgetDisposed(DisposeEvent event)
		{
			// The image is read before the label is disposed, because SWT rejects calls on a
			// disposed widget.
			Image expansionImage = _expansionLabel.getImage();
			_expansionLabel.dispose();
			if (expansionImage != null)
			{
				expansionImage.dispose();
			}
			// These images were created in createColourComponents for every step, so they are
			// disposed without a null check. The go image and border colour may never have been
			// created and are checked first.
			_finishedImage.dispose();
			_notFinishedImage.dispose();
			_finishedIndicator.dispose();
			_headerComposite.dispose();
			_longDescriptionComposite.dispose();
			_shortCutComposite.dispose();
			_stepNameFont.dispose();

			if (_goButton != null)
			{
				_goButton.dispose();
			}

			if (_goImage != null)
			{
				_goImage.dispose();
			}

			if (_borderColour != null)
			{
				_borderColour.dispose();
			}
		}
	}

	class UpdateThread implements Runnable
	{
		public void run()
		{
			// Despite its name, UpdateThread starts no thread. It is the Runnable that asyncExec
			// runs on the UI thread.
			doUpdate();
		}
	}

	/**
	 * Run the step when the mouse button is released
	 * 
	 */
	class GoListener implements MouseListener
	{
		/**
		 * This listener keeps its own reference to the step it was created for, and that field
		 * hides the enclosing _step.
		 */
		private final IStep _step;

		protected GoListener(IStep step)
		{
			_step = step;
		}

		public void mouseDoubleClick(MouseEvent e)
		{

		}

		public void mouseDown(MouseEvent e)
		{

		}

		public void mouseUp(MouseEvent e)
		{
			// The step runs only on button release; press and double-click are ignored.
			_step.doStep();
		}
	}

	/**
	 * Mark the step as completed by hand
	 * 
	 */
	class StopListener implements MouseListener
	{
		private final IStep _step;

		protected StopListener(IStep step)
		{
			_step = step;
		}

		public void mouseDoubleClick(MouseEvent e)
		{

		}

		public void mouseDown(MouseEvent e)
		{

		}

		public void mouseUp(MouseEvent e)
		{
			// A null array means the step has no prerequisites. If any listed prerequisite is
			// unfinished, the method returns without marking the step complete.
			IStep[] preReqs = _step.getPrerequestiteSteps();
			if (preReqs != null)
			{
				for (int i = 0; i < preReqs.length; i++)
				{
					if (!preReqs[i].isFinished())
					{
						return;
					}
				}
			}

			_step.handleMarkAsComplete();
		}
	}
}
