package com.dravera.ie.mpnoz.gui.workspace.indicators;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A progress status indicator displaying the current amount as a progress bar
 * relative to the maximum value given.
 */
public class LimitStatusIndicator extends Composite {

	/**
	 * The image is 101 px wide so that a 0-100 px bar and the outline drawn at x = 100 both fit.
	 */
	private static final int LIMIT_DETAILS_IMAGE_HEIGHT = 26;

	private static final int LIMIT_DETAILS_IMAGE_WIDTH = 101;

	/**
	 * The horizontal centre of the 100 px bar, used to centre the label text.
	 */
	private static final int HALFWAY_POINT_ON_LIMIT = 50;

	private static final int BAR_HEIGHT_THICKNESS = 25;

	private float _maximumValue;

	private float _progressValue;

	private Label _limitIconLabel;

	private Label _limitDetailsLabel;

	Image _limitDetailsValueImage;

	private final LimitIndicatorType _limitIndicatorType;

	String _toolTip;

	/**
	 * The constructor.
	 *
	 * @param parentComposite
	 *            The parent composite.
	 *
	 * @param maximumValue
	 *            The maximum value until the progress indicator is 100%
	 *
	 * @param limitIndicatorType
	 *            The type of this progress indicator. Decides whether the
	 *            progress is displayed as a percentage or as
	 *            "progress/maximum".
	 */
	public LimitStatusIndicator(final Composite parentComposite, final int maximumValue,
			final LimitIndicatorType limitIndicatorType) {

		super(parentComposite, SWT.BORDER);

		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final GridLayout mainCompositeLayout = PNOZGUIUtil.getDefaultMarginLessGridLayout();
		mainCompositeLayout.numColumns = 2;
		mainCompositeLayout.horizontalSpacing = 4;
		this.setLayout(mainCompositeLayout);

		// Kept as a float so that _progressValue / _maximumValue in drawProgressBarOnImage is
		// float division, not integer division.
		this._maximumValue = maximumValue;
		this._maximumValue = Math.round(this._maximumValue);
		this._limitIndicatorType = limitIndicatorType;

		setup();
	}

	/**
	 * This method instantiates and lays out the necessary child UI components
	 * for the progress indicator.
	 */
	private void setup() {

		_limitIconLabel = new Label(this, SWT.NONE);
		_limitIconLabel.setLayoutData(new GridData());

		_limitDetailsLabel = new Label(this, SWT.NONE);
		final GridData limitLabelGridData = new GridData(GridData.FILL_BOTH);
		limitLabelGridData.widthHint = LIMIT_DETAILS_IMAGE_WIDTH + 4;
		_limitDetailsLabel.setLayoutData(limitLabelGridData);
		_limitDetailsLabel.addListener(SWT.Dispose, new LabelImageDisposeListener(this));

		/* Add mouse hover to icon Label */
		_limitIconLabel.addMouseTrackListener(new TooltipMouseTrackListener(this));

	}

	/**
	 * The text is only stored here. TooltipMouseTrackListener shows it when the pointer enters the
	 * icon label.
	 */
	@Override
	public void setToolTipText(final String text) {
		_toolTip = text;
	}

	/**
	 * Called to reset the progress value.
	 *
	 * @param progressValue
	 *            The new progress value, i.e. the new progress marker position.
	 *            Must at most be equal to the maximum value of this progress
	 *            indicator.
	 */
	public void updateProgressValue(final int progressValue) {

		this._progressValue = progressValue;
		this._progressValue = Math.round(progressValue);

		// Each update allocates a new native image, so the previous one is freed first.
		// LabelImageDisposeListener frees the last one.
		if (_limitDetailsValueImage != null)
			_limitDetailsValueImage.dispose();

		_limitDetailsValueImage = new Image(getDisplay(), LIMIT_DETAILS_IMAGE_WIDTH, LIMIT_DETAILS_IMAGE_HEIGHT);
		drawProgressBarOnImage(_limitDetailsValueImage);

		_limitDetailsLabel.setImage(_limitDetailsValueImage);
	}

	public void resetMaxValue(int maxValue) {

		// Only the stored maximum changes. The bar is not redrawn until the next
		// updateProgressValue call.
		if (maxValue == getMaxValue())
			return;

		this._maximumValue = maxValue;
	}

	public int getMaxValue() {
		// Truncates the float maximum to an int.
		return (int) this._maximumValue;
	}

	/**
	 * Updates the icon image.
	 *
	 * @param image
	 *            The image to be set. If null, the icon image is not changed.
	 */
	public void setIconImage(final Image image) {
		if (image != null) {
			_limitIconLabel.setImage(image);
			layout();
		}
	}

	/**
	 * This method draws the progress bar on the image
	 */
	public void drawProgressBarOnImage(final Image image) {

		// The GC is created before the disposed check, so it must also be disposed on the early
		// return.
		final GC gc = new GC(image);
		if (isDisposed()) {
			gc.dispose();
			return;
		}

		// When both values are zero, no bar is drawn and the image stays blank.
		if (_progressValue != 0 || _maximumValue != 0) {

			// The bar width in pixels doubles as the percentage. For example, progress 45 of
			// maximum 60 gives 75 px and "75%". The empty part is then 25 px, so the two parts add
			// up to the 100 px bar.
			final int progressThickness = Math.round(_progressValue / _maximumValue * 100);
			final float emptyThickness = (_maximumValue - _progressValue) / _maximumValue * 100;

			/* The gradient colours */
			Color startColour = null;
			Color endColour = null;

			/* Option to set colours for values over 90% */
			if (progressThickness > 90) {
				startColour = ColorFactory.RED();
				endColour = ColorFactory.DARK_RED();
			} else {
				startColour = ColorFactory.GREEN();
				endColour = ColorFactory.DARK_GREEN();
			}
			gc.setForeground(endColour);
			gc.setBackground(startColour);
			// The top half is 25 / 2 = 12 px high. The lower half below starts at y = 12 and is 13
			// px high, so together they cover all 25 rows. The colours are swapped between the
			// halves to mirror the gradient.
			gc.fillGradientRectangle(0, 0, progressThickness, BAR_HEIGHT_THICKNESS / 2, true);

			gc.setForeground(startColour);
			gc.setBackground(endColour);
			gc.fillGradientRectangle(0, BAR_HEIGHT_THICKNESS / 2, progressThickness, (BAR_HEIGHT_THICKNESS / 2) + 1, true);

			gc.setForeground(ColorFactory.DARK_GRAY());
			gc.setBackground(ColorFactory.GRAY());
			gc.fillGradientRectangle(progressThickness, 0, Math.round(emptyThickness), BAR_HEIGHT_THICKNESS / 2, true);

			gc.setForeground(ColorFactory.GRAY());
			gc.setBackground(ColorFactory.DARK_GRAY());
			gc.fillGradientRectangle(progressThickness, BAR_HEIGHT_THICKNESS / 2, Math.round(emptyThickness),
					(BAR_HEIGHT_THICKNESS / 2) + 1, true);

			gc.setFont(FontHelper.getStatusBarIndicatorFont());
			gc.setForeground(ColorFactory.BLACK());
			// One outline encloses the filled part and one encloses the whole 100 px bar.
			gc.drawRectangle(0, 0, progressThickness, 25);
			gc.drawRectangle(0, 0, 100, 25);
			gc.setForeground(ColorFactory.WHITE());

			final StringBuilder sb = new StringBuilder();

			boolean percentageIndicatorType = false;
			// These types show a percentage. All other types show "progress/maximum".
			if ( _limitIndicatorType == LimitIndicatorType.MACRO_TABLE_SIZE_INDICATOR || _limitIndicatorType == LimitIndicatorType.PROGRAM_LIMIT_INDICATOR)
				percentageIndicatorType = true;

			if (percentageIndicatorType) {
				sb.append(progressThickness);
				sb.append("%");
			} else {
				sb.append((int) _progressValue);
				sb.append("/");
				sb.append((int) _maximumValue);
			}
			final String text = sb.toString();

			// The text is centred on x = 50 and drawn with a transparent background over the bar.
			gc.drawString(text, HALFWAY_POINT_ON_LIMIT - (gc.textExtent(text).x / 2), 0, true);
		}

		gc.setForeground(ColorFactory.DARK_GRAY());

		gc.dispose();

	}

}
