package com.dravera.ie.mpnoz.model.muting;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.blocks.MutingType;

import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;

/**
 * Provides the Images for the Overview of the Muting Settings. This includes the Input and Outputs of the several Muting Types. The functions concentrates on the differences between the sub types.
 * 
 */
public class MutingImageProvider {
	private static MutingImageProvider instance;

	/**
	 * The instance is created lazily on the first call and reused afterwards.
	 */
	public static MutingImageProvider getInstance() {
		if (instance == null) {
			// need to create the instance.
			instance = new MutingImageProvider();
		}
		return instance;
	}

	/**
	 * Provides the Input Symbol for the selected Muting
	 * 
	 * @param inputnumber
	 *            of the Input. Beginning with 0
	 * @param type
	 *            of the Muting.
	 * @return the Number for the Symbol
	 */
	public String getInputSymbol(int inputnumber, MutingType type) {
		// An empty string means the input has no symbol. Enum values not listed below also yield
		// an empty string, and a null type throws NullPointerException.
		String result = "";

		switch (type) {
			case CROSS: {
				// Two-sensor types give symbols only to inputs 0 and 1. Input 2 shows the light
				// curtain image and input 3 the override image.
				result = get2SensorMutingInputSymbol(inputnumber);

				break;
			}
			case PARALLEL: {
				// Four-sensor types use inputs 0 to 4, with the light curtain on input 2 and the
				// override image on input 5.
				result = get4SensorMutingInputSymbol(inputnumber);
				break;
			}
			case SEQUENTIAL: {
				result = get4SensorMutingInputSymbol(inputnumber);
				break;
			}
			case LMUTING: {
				result = get2SensorMutingInputSymbol(inputnumber);
				break;
			}
		}

		return result;
	}

	private String get2SensorMutingInputSymbol(int inputnumber) {
		String result = "";

		switch (inputnumber) {
			case 0: {
				result = "1";
				break;
			}
			case 1: {
				result = "2";
				break;
			}

		}

		return result;
	}

	private String get4SensorMutingInputSymbol(int inputnumber) {
		String result = "";

		switch (inputnumber) {
			case 0: {
				result = "1";
				break;
			}
			case 1: {
				result = "2";
				break;
			}
			case 2: {
				// "L" marks the light curtain input and matches the light curtain image at input 2
				// in getInputImage.
				result = "L";
				break;
			}
			case 3: {
				result = "3";
				break;
			}
			case 4: {
				result = "4";
				break;
			}

		}

		return result;
	}



	/**
	 * Provides the OverviewImage for the Input selected Inputnumber.
	 * 
	 * @param inputnumber
	 *            of the Input.
	 * @param type
	 *            of the Muting.
	 * @return the Image vector of the connected and not connected Image for one symbol.
	 */
	public Image[] getInputImage(int inputnumber, MutingType type) {
		// Returns null for inputs that have no image. Index 0 holds the connected image and index
		// 1 the not-connected image.
		Image[] result = null;
		switch (inputnumber) {
			case 2: {
				result = new Image[2];

				// add connected
				result[0] = getImage("images/24x24_Light_Curtain_Connected.png");

				// Add not connected
				result[1] = getImage("images/24x24_Light_Curtain_Not_Connected.png");

				break;
			}
			// The override input sits directly after the last sensor input: 3 for the two-sensor
			// types and 5 for the four-sensor types.
			case 3: {
				if (type == MutingType.CROSS || type == MutingType.LMUTING) {
					result = new Image[2];

					// add connected
					result[0] = getImage("images/24x24_Override_Muting_Connected.png");

					// Add not connected
					result[1] = getImage("images/24x24_Override_Muting_Not_Connected.png");

				}
				break;
			}

			case 5: {
				if (type == MutingType.PARALLEL || type == MutingType.SEQUENTIAL) {
					result = new Image[2];

					// add connected
					result[0] = getImage("images/24x24_Override_Muting_Connected.png");

					// Add not connected
					result[1] = getImage("images/24x24_Override_Muting_Not_Connected.png");

				}
				break;
			}

		}

		return result;
	}


	/**
	 * This is the AWT counterpart of getInputImage. The input numbers, types and file names must
	 * stay in step with it.
	 */
	public BufferedImage[] getInputAWTImage(int inputnumber, MutingType type) {
		BufferedImage[] result = null;
		switch (inputnumber) {
			case 2: {
				result = new BufferedImage[2];

				// add connected
				result[0] = getAWTImage("images/24x24_Light_Curtain_Connected.png");

				// Add not connected
				result[1] = getAWTImage("images/24x24_Light_Curtain_Not_Connected.png");

				break;
			}
			case 3: {
				if (type == MutingType.CROSS || type == MutingType.LMUTING) {
					result = new BufferedImage[2];

					// add connected
					result[0] = getAWTImage("images/24x24_Override_Muting_Connected.png");

					// Add not connected
					result[1] = getAWTImage("images/24x24_Override_Muting_Not_Connected.png");

				}
				break;
			}

			case 5: {
				if (type == MutingType.PARALLEL || type == MutingType.SEQUENTIAL) {
					result = new BufferedImage[2];

					// add connected
					result[0] = getAWTImage("images/24x24_Override_Muting_Connected.png");

					// Add not connected
					result[1] = getAWTImage("images/24x24_Override_Muting_Not_Connected.png");

				}
				break;
			}

		}

		return result;
	}

	/**
	 * Provides the OverviewImage for the Output selected Outputnumber.
	 * 
	 * @param outputnumber
	 *            of the Output.
	 * @return the Image vector of the connected and not connected Image for one symbol.
	 */
	public Image[] getOutputImage(int outputnumber) {
		// Only output 1 has images; every other output number returns null.
		Image[] result = null;

		if (outputnumber == 1) {
			result = new Image[2];

			// add connected
			result[0] = getImage("images/24x24_Muting_Connected.png");

			// Add not connected
			result[1] = getImage("images/24x24_Muting_Not_Connected.png");

		}

		return result;
	}

	/**
	 * This is the AWT counterpart of getOutputImage, with the same null result for outputs other
	 * than 1.
	 */
	public BufferedImage[] getOutputAWTImage(int outputnumber) {
		BufferedImage[] result = null;

		if (outputnumber == 1) {
			result = new BufferedImage[2];

			// add connected
			result[0] = getAWTImage("images/24x24_Muting_Connected.png");

			// Add not connected
			result[1] = getAWTImage("images/24x24_Muting_Not_Connected.png");

		}

		return result;
	}

	/**
	 * Loads an SWT {@link Image} from the {@link IconManager}
	 * 
	 * @param fileID
	 *            ID of the Image to get
	 * @return the Image to display
	 */
	private Image getImage(String fileID) {
		return IconManager.getInstance().getImageIcon(fileID);
	}

	private BufferedImage getAWTImage(String fileID) {
		return IconManager.getInstance().getAWTImageIcon(null, fileID);
	}

}
