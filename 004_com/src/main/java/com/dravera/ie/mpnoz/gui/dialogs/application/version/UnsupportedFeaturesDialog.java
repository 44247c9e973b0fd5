/*
 * Shows a warning dialog that lists features not supported after a version change, above which two
 * wrapped labels show caller-supplied MessageFormat patterns. After the base constructor runs, the
 * constructor formats both patterns with one module type name chosen from the hardware id, loads
 * the feature strings into the list and opens the dialog. createInputPane stores the resource
 * manager and creates the labels and list that formatLabelText and setFeaturesList later write to,
 * so those two methods need the pane to exist first.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.version;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class UnsupportedFeaturesDialog.
 */
public class UnsupportedFeaturesDialog extends PNOZSWTBaseDialog {

   public static final String HELP_TAG = "DIA_version_downgrade";

   private Label _warn_text_label;
   private Label _middle_label;
   private List _featuesList;
   /**
    * A signed byte, so ids above 127 show up as negative case values in formatLabelText.
    */
   private final byte _hardwareID;
   /**
    * Assigned only in createInputPane and null until then, so formatLabelText would fail if called
    * before the pane exists.
    */
   private IPilzResourceManager _resMgr;
   /**
    * Patterns for the upper and middle label; either may use {0} for the module type name.
    */
   private final String _message1;
   private final String _message2;

   /**
    * Instantiates a new unsupported features dialog.
    * 
    * @param parent
    *           the parent
    * @param title
    *           the title
    * @param hardwareID
    *           the hardware id
    * @param features
    *           the features to list
    * @param hasFeatures
    *           not used
    * @param message1
    *           the message pattern of the upper label
    * @param message2
    *           the message pattern of the middle label
    */
   public UnsupportedFeaturesDialog(Shell parent, String title, byte hardwareID, String[] features, boolean hasFeatures, String message1, String message2) {
      super(parent, 34912, title , (short) 1 , true,
              HELP_TAG, null);
      _dialog.setMinimumSize(250, 100);

      this._hardwareID = hardwareID;
      _message1 = message1;
      _message2 = message2;
      // Both calls need the widgets and resource manager made in createInputPane, and they run
      // before open() so the dialog appears already filled.
      formatLabelText();
      setFeaturesList(features);
      
      open();
   }

   
   @Override
   public Composite createInputPane() {
      _resMgr = MPNOZResourceManager.instance();
      Composite localComposite = new Composite(getShell(), SWT.NONE);
      localComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
      localComposite.setLayout(new GridLayout());

      Composite middleComposite = new Composite(localComposite, SWT.NONE);
      middleComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
      GridLayout middleLayout = new GridLayout();
      middleLayout.numColumns = 2;
      middleLayout.verticalSpacing = 15;
      middleComposite.setLayout(middleLayout);

      Image warnImage = IconManager.getInstance().getImageIcon("images/Warning.gif");
      warnImage.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
      Label warnImageLbl = new Label(middleComposite, SWT.NONE);
      warnImageLbl.setImage(warnImage);
      GridData imgldata = new GridData();
      // Spanning two rows keeps the icon beside both labels, which stack one under the other in
      // the second column.
      imgldata.verticalSpan = 2;
      imgldata.verticalAlignment = 8;
      warnImageLbl.setLayoutData(imgldata);

      _warn_text_label = new Label(middleComposite, SWT.WRAP);
      // Placeholder only; formatLabelText replaces it with the formatted _message1.
      _warn_text_label.setText(_resMgr.getResourceString("VERSION_INFO_LBL"));
      _warn_text_label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

      GridData txtldata = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
      // Gives the wrapping label a preferred width of 400 pixels; without a hint a wrapped label
      // asks for room to show its whole text on one line.
      txtldata.widthHint = 400;
      _middle_label = new Label(middleComposite, SWT.WRAP);
      // Placeholder only; formatLabelText replaces it with the formatted _message2.
      _middle_label.setText(_resMgr.getResourceString("VERSION_REPLACE_MSG"));
      _middle_label.setLayoutData(txtldata);

      Group featuresGroup = new Group(localComposite, SWT.NONE);
      featuresGroup.setText(_resMgr.getResourceString("VERSION_FEATURES_HDR"));
      featuresGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
      GridLayout resultsLayout = new GridLayout();
      resultsLayout.marginHeight = 10;
      resultsLayout.marginWidth  = 10;
      resultsLayout.verticalSpacing = 10;
      featuresGroup.setLayout(resultsLayout);

      Label listTxtLabel = new Label(featuresGroup, SWT.WRAP);
      listTxtLabel.setText(_resMgr.getResourceString("VERSION_CHG_WARNING"));
      GridData listTxtData = new GridData();
      // Same wrapping reason as the middle label, here with a narrower preferred width of 240
      // pixels.
      listTxtData.widthHint = 240;
      listTxtLabel.setLayoutData(listTxtData);
      
      // Starts empty and is filled only by setFeaturesList.
      _featuesList = new List(featuresGroup, SWT.V_SCROLL | SWT.BORDER | SWT.MULTI);
      GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
      _featuesList.setLayoutData(gridData);

      return localComposite;
   }

   public void setFeaturesList(String[] features) {
      // A null array leaves the list empty, and so does an empty array, since the block below is
      // skipped.
      if (features == null)
         return;
      
      if (features.length > 0) {
         // setItems replaces any items already in the list rather than appending to them.
         _featuesList.setItems(features);
         _featuesList.setVisible(true);
         
         _featuesList.setData("name", "UNSUPPORTED_FEATURES_DIALOG_FEATURE_LIST");
      }
   }
   
   /**
    * <b>Description: </b>
    * <ul>
    * <li>This method formats the label text according to the hardware id</li>
    * </ul>
    * <p>
    */
   private void formatLabelText() {
      
      final String[] args = new String[1];
      // Chooses the text for {0}; for example, hardware id 120 selects the
      // SPEED_MONITOR_MODULE_TYPE resource string, so a pattern "Replace {0}" shows that module
      // name.
      switch (_hardwareID) {
      case 0:
         args[0] = _resMgr.getResourceString("BASE_MODULE_TYPE");
         break;

      case -120:
      case 104:
      case 120:
         args[0] = _resMgr.getResourceString("SPEED_MONITOR_MODULE_TYPE");
         break;

      case 1:
      case 2:
      case 49:
      case 50:
      case 65:
      case 66:
         args[0] = _resMgr.getResourceString("DEFAULT_COMMUNICATION_MODULE");
         break;

      case -29:
      case -28:
         args[0] = _resMgr.getResourceString("GRP_HARDWARE-MODULE-NAMES_MOTION_MONITOR_MODULE");
         break;
         
      case -89:
      case -88:
         args[0] = _resMgr.getResourceString("CONNECTION_MODULE");
         break;
         

      default:
         // Unknown ids give an empty string, so {0} renders as nothing in both labels.
         args[0] = "";
         break;
      }
      
      MessageFormat mf = new MessageFormat(_message1);
      _warn_text_label.setText(mf.format(args));
      
      // Reuses the same formatter with the second pattern, so both labels are formatted with the
      // same one-element argument array.
      mf.applyPattern(_message2);
      _middle_label.setText(mf.format(args));
   }
}
