/*
 * Shows a modal dialog for editing report generation options, with a template row on top and three
 * tabs: header, footer, logo and company details; a check tree of report sections to include; and
 * output language, format, location and view/print choices. Almost every widget listener writes
 * its value straight into the options object held by the GenerateReportOptionsManager singleton.
 * loadOptionsintoDialog copies that object back into the widgets whenever a template is loaded,
 * cleared or edited. Most edits call validateAllFields, which shows the first failing check in the
 * title area and disables OK and template saving. On OK the custom logo path is kept in the
 * preference store and the checked attachment names are handed to the options before the dialog
 * closes.
 */
package com.dravera.ie.pascal.report.dialogs;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.languages.Language;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzTitleAreaDialog;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.presentaion.layout.StringSizeCalculator;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.IGenerateReportOptionsConstants;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;
import com.dravera.ie.pascal.help.PAScalHelpHandler;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.report.Activator;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.report.options.ValidateResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Report options dialog built on a title area dialog, with tabs instead of wizard pages.
 */
public class GenerateReportOptionsDialog extends PilzTitleAreaDialog {

  //Template
  private CCombo              templateDropdown; //named drop-down combo box
  /**
   * Enabled by validateTemplateField only when validation has shown no error and the typed
   * template name is valid. dispose frees both its normal and its disabled image.
   */
  private ToolItem            saveTemplateItem;
  private ToolItem            newTemplateItem;
  private ToolItem            editTemplateItem;

  //General                   
  private Text                companyNameText;
  private Text                companyAddressText;
  private Text                headerText;
  private Text                footerText;

  //Content              
  private Tree                contentTree;
  private TreeItem            overviewCheck;
  /**
   * Parent item of diagramCheck, subsystemDetailsCheck and calculationGraphCheck. Like
   * supplementalDetailsCheck and allCommentsCheck, it has no option of its own: its check state is
   * always derived from its children by changeParentCheck.
   */
  private TreeItem            srcfDetailsCheck;
  private TreeItem            diagramCheck;
  private TreeItem            subsystemDetailsCheck;
  private TreeItem            calculationGraphCheck;
  private TreeItem            supplementalDetailsCheck;
  private TreeItem            componentDataCheck;
  private TreeItem            ccfResultCheck;
  private TreeItem            ccfQuestionaireCheck;
  private TreeItem            raResultCheck;
  private TreeItem            raQuestionaireCheck;
  private TreeItem            categoryExplanationCheck;
  private TreeItem            allCommentsCheck;
  private TreeItem            projectCommentsCheck;
  private TreeItem            srcfCommentsCheck;
  private TreeItem            subsystemCommentsCheck;
  private TreeItem            ccfCommentCheck;
  private TreeItem            raCommentCheck;
  private TreeItem            attachmentsCheck;

  //Output           
  private Combo               outputLanguageSelect;
  private Combo               outputFormatSelect;
  private Text                outputLocation;
  /**
   * viewReportSelect and printReportSelect exclude each other. Checking one clears the other and
   * its option flag, and only the print box enables the attachments tree.
   */
  private Button              viewReportSelect;
  private Button              printReportSelect;
  private Button              printAttachmentsSelect;
  /**
   * Root "All" item of attachmentsTree, holding one child per attachment file. It is null when the
   * project's attachment directory has no files, as are attachmentsTree and printAttachmentsGroup.
   */
  private TreeItem            printAllAttachmentsItem;

  /**
   * Set by displayResult or by a failed logo load in setupLogoPreview, and cleared at the start of
   * every validateAllFields run. validateTemplateField reads it so that template messages never
   * overwrite a validation error.
   */
  private boolean             errorDisplayed = false;
  /**
   * Last text passed to either setMessage override. validateTemplateField compares against it so
   * that typing does not re-post a message that is already showing.
   */
  private String              currentMessage;

  private static final String DIALOG_IMAGE   = "icons/wizard/report_wiz.gif";
  private static final boolean DEBUG         = false;
  public Rectangle bounds;
  
  private Button _pilzHeaderButton;
  private Button _customLogoHeaderButton;
  private ImagePreviewCanvas _imageCanvas;
  private Text _logoPathTxt;
  private Button _browseImageButton;
  
  /**
   * Colours created by updateHeaderColor for the header swatch; dispose releases whichever of the
   * two is still undisposed.
   */
  private Color previousColor;
  private Color currentColor;
  /**
   * Colour last returned by the ColorDialog; the listener leaves early when the dialog is
   * cancelled and returns null.
   */
  private RGB _rgb;
  private Label headerColourLabel;
  private Button _browseHeaderColourButton;
  
  /**
   * A single semicolon-separated pattern list, used both as the one FileDialog filter and inside
   * that filter's display name.
   */
  private final String IMAGE_FILTER_EXTENSIONS = "*.bmp;*.gif;*.jpg;*.jpeg;*.png";
  
  /**
   * Supplies the project name for the options, the standard string in two tree labels, the
   * attachment directory, and the fixed report location for isRiskAssessmentProject projects.
   */
  private final ProjectType        _project;
  /**
   * Filled in okPressed with the texts of checked attachment items, then passed to the options as
   * the attachments to print.
   */
  private final ArrayList<String> attachmentsToPrint = new ArrayList<String>();
  /**
   * Created only by addPrintAttachmentsSelection when the attachment directory lists files, so
   * every use is guarded by a null check.
   */
  private Tree attachmentsTree;
  private Group printAttachmentsGroup;

  /**
   * Binds the shared options to this project and reloads its report properties before any widget
   * exists, so the widgets later show this project's values unless a template replaces them.
   */
  public GenerateReportOptionsDialog( final Shell parent, final String shellTitle, final String dialogTitle, final ProjectType project ) {

    super( parent, shellTitle, dialogTitle );
    _project = project;
    final GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
    options.setProjectName( _project.getName() );
    options.reloadReportProperties();
  }

  @Override
  protected Control createContents( final Composite parent ) {

    // The widgets and the OK button must exist before the steps below run: reloadDropdown fills
    // templateDropdown, loadOptionsintoDialog writes into every widget field, and validation
    // enables or disables the OK button.
    final Control control = super.createContents( parent );
    setDialogImageDescriptor( Activator.getImageDescriptor( DIALOG_IMAGE ) );
    // reloadDropdown selects the first template. When at least one exists, its text is non-empty
    // and that template replaces the project options just loaded by the constructor. With no
    // templates the text stays empty and the project options are shown.
    reloadDropdown();
    if ( !templateDropdown.getText().isEmpty() ) {
      GenerateReportOptionsManager.getInstance().loadTemplateAsOptions( templateDropdown.getText() );
    }
    loadOptionsintoDialog( GenerateReportOptionsManager.getInstance().getOptions() );
    // Passes true so the logo preview is built for the first time along with the initial
    // validation.
    validateAllFields( true );
    // F1 help anywhere in the dialog opens the context help entry for this dialog.
    parent.addHelpListener( new HelpListener() {

      @Override
      public void helpRequested( final HelpEvent e ) {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp( "DIA_GENERATE_REPORT" ); //$NON-NLS-1$
      }
    } );
    return control;
  }

  @Override
  protected Control createPilzDialogArea( final Composite parent ) {

    // Stacks the template row above the tab folder; the folder grabs the remaining space.
    final Composite composite = new Composite( parent, SWT.NONE );
    GridDataFactory.fillDefaults().grab( true, true ).applyTo( composite );
    final GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
    layout.makeColumnsEqualWidth = false;
    composite.setLayout( layout );
    createTemplatesControl( composite );
    createTabs( composite );
    return composite;
  }

  /**
   * Builds a three-column row: a label, an editable template-name combo, and a toolbar with new,
   * save and edit buttons. Each button, and each selection in the combo, changes the shared
   * options and then re-runs loadOptionsintoDialog so the widgets stay in step with them.
   */
  public Control createTemplatesControl( final Composite parent ) {

    final Composite composite = new Composite( parent, SWT.NONE );
    GridDataFactory.fillDefaults().grab( true, false ).applyTo( composite );
    final GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
    layout.numColumns = 3;
    layout.makeColumnsEqualWidth = false;
    composite.setLayout( layout );
    final Label templatesLabel = new Label( composite, SWT.SHADOW_ETCHED_IN );
    templatesLabel.setText( CommonMessages.GenerateReportOptionsDialog_Template_name );
    GridDataFactory.fillDefaults().grab( false, false ).applyTo( templatesLabel );
    templateDropdown = new CCombo( composite, SWT.BORDER );
    GridDataFactory.fillDefaults().grab( true, false ).applyTo( templateDropdown );
    templateDropdown.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // Loading replaces the shared options, so the widgets are refilled from them and the logo
        // preview rebuilt.
        final String templateName = templateDropdown.getText().trim();
        GenerateReportOptionsManager.getInstance().loadTemplateAsOptions( templateName );
        loadOptionsintoDialog( GenerateReportOptionsManager.getInstance().getOptions() );
        setupLogoPreview();
        // The list is reloaded last. Loading moved the picked template to the front of the
        // history, so the first entry the combo ends on is the picked one.
        reloadDropdown();
      }
    } );
    templateDropdown.addModifyListener( new ModifyListener() {

      @Override
      public void modifyText( final ModifyEvent e ) {

        // Passes false because typing a name never changes the logo, so the preview need not be
        // rebuilt; this mainly refreshes the save button and the template message.
        validateAllFields( false );

      }
    } );
    final ToolBar toolbar = new ToolBar( composite, SWT.RIGHT );
    newTemplateItem = new ToolItem( toolbar, SWT.PUSH | SWT.BORDER );
    newTemplateItem.setImage( Activator.getImageDescriptor( "/icons/app/newfile_wiz.gif" ).createImage() );//$NON-NLS-1$
    newTemplateItem.setToolTipText( CommonMessages.GenerateReportOptionsDialog_Create_new_template );
    newTemplateItem.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // Empties the name so the new template must be named before it can be saved. clearOptions
        // then resets the shared options, and the widgets and preview are refreshed from that
        // reset state.
        templateDropdown.setText( "" );
        templateDropdown.setFocus();
        GenerateReportOptionsManager.getInstance().clearOptions();
        loadOptionsintoDialog( GenerateReportOptionsManager.getInstance().getOptions() );
        validateAllFields( true );
      }
    } );
    saveTemplateItem = new ToolItem( toolbar, SWT.PUSH | SWT.BORDER );
    saveTemplateItem.setImage( Activator.getImageDescriptor( "/icons/app/save_edit.gif" ).createImage() ); //$NON-NLS-1$
    saveTemplateItem.setDisabledImage( Activator.getImageDescriptor( "/icons/app/save_edit_d.gif" ).createImage() ); //$NON-NLS-1$
    saveTemplateItem.setToolTipText( CommonMessages.GenerateReportOptionsDialog_Save_template );
    saveTemplateItem.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // Saves the shared options object as it stands. It is already current because each widget
        // listener writes into it on change; the content tree writes through ContentTreeListener.
        final String templateName = templateDropdown.getText().trim();
        GenerateReportOptionsManager.getInstance()
                                    .saveOptionsAsTemplate( templateName, GenerateReportOptionsManager.getInstance().getOptions() );
        // Refreshes the list so a newly saved name appears; the combo text then becomes whatever
        // name the manager lists first.
        reloadDropdown();
        setMessage( CommonMessages.GenerateReportOptionsDialog_Template_saved, IMessageProvider.INFORMATION );
      }

    } );
    editTemplateItem = new ToolItem( toolbar, SWT.PUSH | SWT.BORDER );
    editTemplateItem.setImage( Activator.getImageDescriptor( "/icons/app/load.gif" ).createImage() ); //$NON-NLS-1$ 
    editTemplateItem.setToolTipText( CommonMessages.GenerateReportOptionsDialog_Edit_template_list_ );
    editTemplateItem.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // The template list may have changed in the management dialog, so after it the list is
        // reloaded and the first remaining template is loaded into the options and the widgets.
        final ManageTemplateDialog dialog = new ManageTemplateDialog( composite.getShell(),
                                                                      CommonMessages.GenerateReportOptionsDialog_Edit_template_list,
                                                                      CommonMessages.GenerateReportOptionsDialog_Edit_template_list );
        dialog.open();
        reloadDropdown();
        final String templateName = templateDropdown.getText().trim();
        GenerateReportOptionsManager.getInstance().loadTemplateAsOptions( templateName );
        loadOptionsintoDialog( GenerateReportOptionsManager.getInstance().getOptions() );
        setupLogoPreview();

      }
    } );

    return composite;
  }

  /**
   * Rebuilds the combo from the manager's template list in the manager's order and selects index
   * 0. That selection is what puts a name into the text; on an empty list there is nothing to
   * select.
   */
  private void reloadDropdown() {

    templateDropdown.removeAll();
    final List<String> list = GenerateReportOptionsManager.getInstance().getTemplateList();
    for ( final Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
      templateDropdown.add( iterator.next() );
    }
    templateDropdown.select( 0 );
  }

  /**
   * Holds the General tab in a two-column grid spanning both tab columns: header text, the logo
   * group, footer text, company name and company address.
   */
  private void addGeneralOptions( final Composite parent ) {

    final Composite group = new Composite( parent, SWT.NONE );
    final GridData data = GridDataFactory.fillDefaults().grab( true, false ).create();
    data.horizontalSpan = 2;
    group.setLayoutData( data );
    final GridLayout layout = PilzGridLayoutFactory.getGridLayoutHolder();
    layout.numColumns = 2;
    layout.makeColumnsEqualWidth = false;
    group.setLayout( layout );
    addHeader( group );
    addHeaderImage( group );
    addFooter( group );
    addName( group );
    addAddress( group );
  }

  // Colour picker for the header; not yet part of the dialog
  private void addHeaderColor( final Composite parent ) {

    // Builds a label and a swatch plus a button. Picking a colour stores it on the options as a
    // hex string starting with "#" and paints the swatch through updateHeaderColor.
    final Label label = new Label( parent, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Header_colour );
    GridDataFactory.fillDefaults().grab( true, false ).applyTo( label );

    final Composite colorPicker = new Composite( parent, SWT.NONE );
    GridLayoutFactory.swtDefaults().numColumns( 2 ).applyTo( colorPicker );
    GridDataFactory.fillDefaults().grab( true, false ).applyTo( colorPicker );

    headerColourLabel = new Label( colorPicker, SWT.BORDER );
    GridDataFactory.swtDefaults().hint( new Point( 50, 50 ) ).align( SWT.CENTER, SWT.CENTER ).applyTo( colorPicker );
    headerColourLabel.setText( "      " );

    _browseHeaderColourButton = new Button( colorPicker, SWT.PUSH );
    GridDataFactory.swtDefaults().applyTo( _browseHeaderColourButton );
    _browseHeaderColourButton.setText( CommonMessages.GenerateReportOptionsDialog_Choose_color );
    _browseHeaderColourButton.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        ColorDialog dialog = new ColorDialog( parent.getShell() );
        _rgb = dialog.open();
        if ( _rgb == null ) {
          return;
        }
        String r = Integer.toHexString( _rgb.red );
        String g = Integer.toHexString( _rgb.green );
        String b = Integer.toHexString( _rgb.blue );
        GenerateReportOptionsManager.getInstance().getOptions().setHeaderColor( "#" + r + g + b );

        updateHeaderColor();
      }
    } );
  }

  /**
   * Makes a new Color from _rgb on each call and sets it as the swatch background; dispose
   * releases currentColor when the dialog closes.
   */
  protected void updateHeaderColor() {

    currentColor = new Color( Display.getCurrent(), _rgb );
    headerColourLabel.setBackground( currentColor );
    if ( previousColor != null && !previousColor.isDisposed() ) {
      previousColor = currentColor;
    }
  }

  /**
   * Lays out a group with the two logo radio buttons in the left column and the preview canvas in
   * the right. The browse row below spans both columns.
   */
  private void addHeaderImage( final Composite parent ) {

    final Group headerOptionsGroup = new Group( parent, SWT.NONE );

    headerOptionsGroup.setLayout( new GridLayout( 2, false ) );
    GridDataFactory.fillDefaults().grab( true, true ).span( 2, 1 ).applyTo( headerOptionsGroup );
    headerOptionsGroup.setText( CommonMessages.GenerateReportOptionsDialog_Header_logo );
    final Composite headerOptionsComposite = new Composite( headerOptionsGroup, SWT.NONE );
    headerOptionsComposite.setLayout( new GridLayout() );
    GridDataFactory.fillDefaults().grab( true, true ).applyTo( headerOptionsComposite );
    _pilzHeaderButton = new Button( headerOptionsComposite, SWT.RADIO );
    _pilzHeaderButton.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
    _pilzHeaderButton.setText( CommonMessages.GenerateReportOptionsDialog_Pilz_header_logo );
    _pilzHeaderButton.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // Choosing the stock logo clears any custom path from the options and disables Browse.
        // Validating with true then switches the preview to the stock image.
        if ( _pilzHeaderButton.getSelection() ) {
          GenerateReportOptionsManager.getInstance().getOptions().setUsePilzLogo( true );
          GenerateReportOptionsManager.getInstance().getOptions().setCustomHeaderLogoPath( null );
          _browseImageButton.setEnabled( false );
          validateAllFields( true );
        }
      }
    } );
    _customLogoHeaderButton = new Button( headerOptionsComposite, SWT.RADIO );
    _customLogoHeaderButton.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
    _customLogoHeaderButton.setText( CommonMessages.GenerateReportOptionsDialog_Custom_header_logo );
    _customLogoHeaderButton.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        if ( _customLogoHeaderButton.getSelection() ) {
          // Choosing a custom logo restores the path last remembered under "headerLogoPath" in the
          // common preference store; BrowseLogoListener and okPressed write that key. Browse
          // becomes available and the preview is rebuilt from the restored path.
          final IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
          GenerateReportOptionsManager.getInstance().getOptions().setUsePilzLogo( false );
          GenerateReportOptionsManager.getInstance().getOptions()
                                      .setCustomHeaderLogoPath( store.getString( "headerLogoPath" ) ); //$NON-NLS-1$
          _browseImageButton.setEnabled( true );
          validateAllFields( true );
        }

      }
    } );

    _imageCanvas = new ImagePreviewCanvas( headerOptionsGroup, SWT.BORDER );

    addImageBrowseComposite( headerOptionsGroup );
  }

  /**
   * All margins are zeroed so the row lines up with the group's other content. The path text is
   * read-only and has a 200 pixel width hint, so only the Browse button changes it.
   */
  private Composite addImageBrowseComposite( final Composite headerOptionsGroup ) {

    final GridLayout imageBrowseLayout = new GridLayout( 3, false );
    imageBrowseLayout.marginBottom = 0;
    imageBrowseLayout.marginTop = 0;
    imageBrowseLayout.marginLeft = 0;
    imageBrowseLayout.marginRight = 0;
    imageBrowseLayout.marginWidth = 0;
    imageBrowseLayout.marginHeight = 0;

    final GridData imageBrowseGD = new GridData( GridData.FILL_HORIZONTAL );
    final GridData textData = new GridData( GridData.FILL_HORIZONTAL );
    imageBrowseGD.horizontalSpan = 2;
    textData.widthHint = 200;

    final Composite imageBrowseComp = new Composite( headerOptionsGroup, SWT.NONE );
    imageBrowseComp.setLayout( imageBrowseLayout );
    imageBrowseComp.setLayoutData( imageBrowseGD );

    final Label lblOpenFileDir = new Label( imageBrowseComp, SWT.NONE );
    lblOpenFileDir.setText( CommonMessages.GenerateReportOptionsDialog_Image_Logo );

    _logoPathTxt = new Text( imageBrowseComp, SWT.READ_ONLY | SWT.BORDER );
    _logoPathTxt.setEnabled( true );
    _logoPathTxt.setEditable( false );
    _logoPathTxt.setLayoutData( textData );

    _browseImageButton = new Button( imageBrowseComp, SWT.PUSH );
    _browseImageButton.setText( CommonMessages.GenerateReportOptionsDialog_Browse );
    // The listener keeps a reference to the path text so it can skip a choice equal to the path
    // already shown.
    _browseImageButton.addSelectionListener( new BrowseLogoListener( _logoPathTxt ) );
    final GridData buttonData = new GridData();
    // The button width is computed from its label, so translated labels are not clipped.
    buttonData.widthHint = StringSizeCalculator.calculateButtonWidth( _browseImageButton, true );
    _browseImageButton.setLayoutData( buttonData );

    return imageBrowseComp;
  }

  private void addAddress( final Composite parent ) {

    final Label label = new Label( parent, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Company_address );
    GridDataFactory.fillDefaults().grab( false, true ).applyTo( label );
    // A wrapping, multi-line field with a vertical scroll bar and a 60 pixel height hint. The
    // address is stored trimmed but is not checked by validateOptionFields.
    companyAddressText = new Text( parent, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL );
    GridDataFactory.fillDefaults().hint( SWT.DEFAULT, 60 ).align( SWT.FILL, SWT.FILL ).grab( true, true ).applyTo( companyAddressText );
    companyAddressText.addModifyListener( new ModifyListener() {

      @Override
      public void modifyText( final ModifyEvent e ) {

        validateAllFields( false );
        // setText in loadOptionsintoDialog also triggers this listener, so loading options writes
        // the trimmed text straight back into them.
        GenerateReportOptionsManager.getInstance().getOptions().setCompanyAddress( companyAddressText.getText().trim() );
      }
    } );
  }

  private void addName( final Composite parent ) {

    final Label label = new Label( parent, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Company_name );
    GridDataFactory.fillDefaults().grab( false, true ).applyTo( label );
    companyNameText = new Text( parent, SWT.BORDER | SWT.SINGLE );
    GridDataFactory.swtDefaults().align( SWT.FILL, SWT.FILL ).grab( true, false ).applyTo( companyNameText );
    companyNameText.addModifyListener( new ModifyListener() {

      @Override
      public void modifyText( final ModifyEvent e ) {

        validateAllFields( false );
        // The company name is stored trimmed on every keystroke; none of the validators checks it.
        GenerateReportOptionsManager.getInstance().getOptions().setCompanyName( companyNameText.getText().trim() );
      }
    } );
  }

  private void addFooter( final Composite parent ) {

    final Label footerLabel = new Label( parent, SWT.NONE );
    footerLabel.setText( CommonMessages.GenerateReportOptionsDialog_Footer_text );
    GridDataFactory.fillDefaults().grab( false, true ).applyTo( footerLabel );
    footerText = new Text( parent, SWT.BORDER | SWT.SINGLE );
    GridDataFactory.swtDefaults().align( SWT.FILL, SWT.FILL ).grab( true, false ).applyTo( footerText );
    footerText.addModifyListener( new ModifyListener() {

      @Override
      public void modifyText( final ModifyEvent e ) {

        // validateOptionFields reads the footer from this widget's text rather than from the
        // options, so validating before the store still checks the new value.
        validateAllFields( false );
        GenerateReportOptionsManager.getInstance().getOptions().setReportFooter( footerText.getText().trim() );
      }
    } );
  }

  private void addHeader( final Composite parent ) {

    final Label label = new Label( parent, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Header_text );
    GridDataFactory.fillDefaults().grab( false, true ).applyTo( label );
    headerText = new Text( parent, SWT.BORDER | SWT.SINGLE );
    GridDataFactory.swtDefaults().align( SWT.FILL, SWT.FILL ).grab( true, false ).applyTo( headerText );
    headerText.addModifyListener( new ModifyListener() {

      @Override
      public void modifyText( final ModifyEvent e ) {

        // The header is validated from the widget text first in validateOptionFields, so an
        // invalid header hides every later check until it is corrected.
        validateAllFields( false );
        GenerateReportOptionsManager.getInstance().getOptions().setReportHeader( headerText.getText().trim() );
      }
    } );
  }

  private void addViewReportOption( final Composite parent ) {

    viewReportSelect = new Button( parent, SWT.CHECK );
    final GridData data = new GridData();
    data.horizontalSpan = 2;
    viewReportSelect.setLayoutData( data );
    viewReportSelect.setText( CommonMessages.GenerateReportOptionsDialog_View_report_before_printing );
    viewReportSelect.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // The view flag is written first. When both boxes would be checked, the print box and its
        // flag are cleared, which then disables the attachments tree.
        GenerateReportOptionsManager.getInstance().getOptions().setViewReport( viewReportSelect.getSelection() );
        if ( viewReportSelect.getSelection() && printReportSelect != null && printReportSelect.getSelection() ) {
          printReportSelect.setSelection( false );
          GenerateReportOptionsManager.getInstance().getOptions().setPrintReport( false );
        }
        setAttachmentsEnablement();
      }
    } );
  }

  private void addPrintReportOption( final Composite parent ) {

    printReportSelect = new Button( parent, SWT.CHECK );
    final GridData data = new GridData();
    data.horizontalSpan = 2;
    printReportSelect.setLayoutData( data );
    printReportSelect.setText( CommonMessages.GenerateReportOptionsDialog_Direct_to_printer );
    printReportSelect.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        // Mirror of the view listener. Checking print clears view, and setAttachmentsEnablement
        // then makes the attachments tree usable.
        GenerateReportOptionsManager.getInstance().getOptions().setPrintReport( printReportSelect.getSelection() );
        if ( printReportSelect.getSelection() && viewReportSelect != null && viewReportSelect.getSelection() ) {
          viewReportSelect.setSelection( false );
          GenerateReportOptionsManager.getInstance().getOptions().setViewReport( false );
        }
        setAttachmentsEnablement();
      }
    } );
  }

  /**
   * Enables the attachments tree and group, and ungrays every item, only while the print box is
   * checked; otherwise it disables and grays them. okPressed reads checked attachments only from
   * an enabled group, so this decides whether any are printed.
   */
  protected void setAttachmentsEnablement() {

    if ( printReportSelect != null && printReportSelect.getSelection() ) {

      if ( attachmentsTree != null ) {
        attachmentsTree.setEnabled( true );
        printAllAttachmentsItem.setGrayed( false );
        for ( final TreeItem item : printAllAttachmentsItem.getItems() ) {
          item.setGrayed( false );
        }
      }
      if ( printAttachmentsGroup != null )
        printAttachmentsGroup.setEnabled( true );
    } else {
      if ( attachmentsTree != null ) {
        attachmentsTree.setEnabled( false );
        printAllAttachmentsItem.setGrayed( true );
        for ( final TreeItem item : printAllAttachmentsItem.getItems() ) {
          item.setGrayed( true );
        }
      }
      if ( printAttachmentsGroup != null )
        printAttachmentsGroup.setEnabled( false );
    }
  }

  /**
   * Builds a group with a directory label, an editable path field and a Browse button that opens a
   * directory chooser.
   */
  private void addOutputDirectoryOption( final Composite parent ) {

    final Group composite = new Group( parent, SWT.NONE );
    composite.setText( CommonMessages.GenerateReportOptionsDialog_Report_storage_location );
    final GridData data = GridDataFactory.fillDefaults().grab( true, false ).create();
    data.horizontalSpan = 2;
    composite.setLayoutData( data );
    final GridLayout layout = new GridLayout( 3, false );
    composite.setLayout( layout );
    final Label label = new Label( composite, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Directory );
    GridDataFactory.fillDefaults().grab( false, true ).applyTo( label );
    outputLocation = new Text( composite, SWT.BORDER );
    GridDataFactory.swtDefaults().align( SWT.FILL, SWT.BEGINNING ).grab( true, false ).applyTo( outputLocation );
    outputLocation.addModifyListener( new ModifyListener() {

      @Override
      public void modifyText( final ModifyEvent e ) {

        validateAllFields( false );
        // Each change is validated and then stored trimmed; validateOptionFields checks the
        // trimmed widget text with validateOutputLocation.
        GenerateReportOptionsManager.getInstance().getOptions().setOutputLocation( outputLocation.getText().trim() );
      }
    } );
    final Button browse = new Button( composite, SWT.NONE );
    browse.setText( CommonMessages.GenerateReportOptionsDialog_Browse );
    browse.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        final DirectoryDialog directoryChooser = new DirectoryDialog( getShell() );
        directoryChooser.setText( "Report storage location" ); //$NON-NLS-1$
        directoryChooser.setMessage( CommonMessages.GenerateReportOptionsDialog_Select_the_storage_location_of_the_report );
        // The chooser starts at the directory now typed in the field.
        directoryChooser.setFilterPath( outputLocation.getText() );
        String directoryPath = directoryChooser.open();
        if ( directoryPath != null ) {
          // A separator is appended, so a chosen "C:\reports" becomes "C:\reports\" on Windows.
          // setText then fires the modify listener, which validates and stores the new location.
          directoryPath = directoryPath + File.separator;
          outputLocation.setText( directoryPath );
        }

      }
    } );
    GridDataFactory.fillDefaults().grab( false, true ).applyTo( browse );
  }

  private void addOutputFormatOption( final Composite parent ) {

    final Label label = new Label( parent, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Output_format );
    GridDataFactory.fillDefaults().grab( true, false ).applyTo( label );
    // Read-only combo filled from the manager's format list; loadOptionsintoDialog selects the
    // entry whose text equals the stored format.
    outputFormatSelect = new Combo( parent, SWT.READ_ONLY | SWT.BORDER | SWT.DROP_DOWN );
    GridDataFactory.fillDefaults().grab( true, false ).applyTo( outputFormatSelect );
    final List<String> outputFormats = GenerateReportOptionsManager.getOutputFormatOptions();
    for ( final String output : outputFormats ) {
      outputFormatSelect.add( output );
    }
    outputFormatSelect.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        GenerateReportOptionsManager.getInstance().getOptions().setOutputFormat( outputFormatSelect.getText() );
      }
    } );
  }

  private void addPrintAttachmentsOption( final Composite parent ) {

    // Check box bound to the print-all-attachments flag; loadOptionsintoDialog restores it only
    // when the button has been created.
    printAttachmentsSelect = new Button( parent, SWT.CHECK );
    final GridData data = new GridData();
    data.horizontalSpan = 2;
    printAttachmentsSelect.setLayoutData( data );
    printAttachmentsSelect.setText( CommonMessages.GenerateReportOptionsDialog_Print_attachments );
    printAttachmentsSelect.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        GenerateReportOptionsManager.getInstance().getOptions().setPrintAllAttachments( printAttachmentsSelect.getSelection() );
      }
    } );
  }

  private void addPrintAttachmentsSelection( final Composite parent ) {

    // Lists the plain names in the project's attachment directory. File.list returns null when the
    // path is not a readable directory, and in that case, or when the directory is empty, no
    // group, tree or root item is created.
    final String path = AttachmentModelHandler.getObjectAttachmentDirectory( _project );
    final String[] files = ( new File( path ) ).list();
    if ( files != null && files.length > 0 ) {
      //Group
      printAttachmentsGroup = new Group( parent, SWT.NONE );
      printAttachmentsGroup.setText( CommonMessages.GenerateReportOptionsDialog_Print_attachments );
      final GridData data = GridDataFactory.fillDefaults().grab( true, false ).create();
      data.horizontalSpan = 2;
      data.heightHint = 60;
      printAttachmentsGroup.setLayoutData( data );
      final GridLayout layout = new GridLayout( 2, true );
      printAttachmentsGroup.setLayout( layout );
      printAttachmentsGroup.setEnabled( true );
      //Tree
      final GridData gridData = GridDataFactory.fillDefaults().grab( true, true ).create();
      gridData.horizontalSpan = 2;
      attachmentsTree = new Tree( printAttachmentsGroup, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.CHECK );
      attachmentsTree.setLayoutData( gridData );
      attachmentsTree.setEnabled( true );
      // Only check clicks propagate state through changeCheck. Unlike the content tree, nothing is
      // stored here: okPressed reads the checked children directly.
      attachmentsTree.addListener( SWT.Selection, new Listener() {

        @Override
        public void handleEvent( final Event e ) {

          if ( e.detail == SWT.CHECK ) {
            final TreeItem item = (TreeItem) e.item;
            changeCheck( item );
          }
        }
      } );
      //Root
      printAllAttachmentsItem = new TreeItem( attachmentsTree, SWT.NONE );
      printAllAttachmentsItem.setText( CommonMessages.GenerateReportOptionsDialog_All );
      //Items
      for ( int i = 0; i < files.length; i++ ) {
        final TreeItem item = new TreeItem( printAllAttachmentsItem, SWT.NONE );
        item.setText( files[i] );
      }
      printAllAttachmentsItem.setExpanded( true );
      printAttachmentsGroup.setEnabled( true );
    }
  }

  private void addReportLanguage( final Composite parent ) {

    final Label label = new Label( parent, SWT.NONE );
    label.setText( CommonMessages.GenerateReportOptionsDialog_Language );
    GridDataFactory.swtDefaults().grab( true, false ).applyTo( label );
    // Read-only combo of language display texts. A selection maps the shown text back to a
    // Language and stores its key, which is the form the options hold.
    outputLanguageSelect = new Combo( parent, SWT.READ_ONLY | SWT.BORDER | SWT.DROP_DOWN );
    outputLanguageSelect.addSelectionListener( new SelectionListener() {

      @Override
      public void widgetDefaultSelected( final SelectionEvent e ) {

      }

      @Override
      public void widgetSelected( final SelectionEvent e ) {

        GenerateReportOptionsManager.getInstance().getOptions()
                                    .setOutputLanguage( Language.getLanguageByLanguageText( outputLanguageSelect.getText() )
                                                               .getLanguageKey() );
      }
    } );
    final ArrayList<String> languages = GenerateReportOptionsManager.getOutputLanguageOptions();
    for ( final String language : languages )
      outputLanguageSelect.add( language );

    GridDataFactory.fillDefaults().grab( true, false ).applyTo( outputLanguageSelect );
  }

  /**
   * Builds the content check tree with top-level items for overview, SRCF details, supplemental
   * details, comments and attachments. The middle three have child items. Only the leaves and the
   * two leaf top-level items map to include flags, and every top-level item is expanded at the end
   * so all choices are visible.
   */
  private void addSelectReportItemsToIncludeOption( final Composite parent ) {

    final Group group = new Group( parent, SWT.NONE );
    group.setText( CommonMessages.GenerateReportOptionsDialog_Report_content );
    final GridData data = GridDataFactory.fillDefaults().grab( true, false ).create();
    data.horizontalSpan = 2;
    group.setLayoutData( data );
    final GridLayout layout = new GridLayout( 2, true );
    group.setLayout( layout );

    final GridData gridData = GridDataFactory.fillDefaults().grab( true, false ).create();
    gridData.horizontalSpan = 2;
    // A fixed 160 pixel height hint; longer lists scroll.
    gridData.heightHint = 160;
    contentTree = new Tree( group, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.CHECK );
    contentTree.setLayoutData( gridData );
    contentTree.addListener( SWT.Selection, new ContentTreeListener() );

    overviewCheck = new TreeItem( contentTree, SWT.NONE );
    overviewCheck.setText( CommonMessages.GenerateReportOptionsDialog_Overview );

    srcfDetailsCheck = new TreeItem( contentTree, SWT.NONE );
    // The SRCF labels insert the project's active standard string through NLS.bind, so the text
    // follows the standard the project uses.
    srcfDetailsCheck.setText( NLS.bind( CommonMessages.GenerateReportOptionsDialog_SRCF_details,
                                        new String[] { ProjectUtil.getActiveStandardString( _project ) } ) );
    diagramCheck = new TreeItem( srcfDetailsCheck, SWT.NONE );
    diagramCheck.setText( CommonMessages.GenerateReportOptionsDialog_Diagram );
    subsystemDetailsCheck = new TreeItem( srcfDetailsCheck, SWT.NONE );
    subsystemDetailsCheck.setText( CommonMessages.GenerateReportOptionsDialog_Subsystem_details );
    calculationGraphCheck = new TreeItem( srcfDetailsCheck, SWT.NONE );
    calculationGraphCheck.setText( CommonMessages.GenerateReportOptionsDialog_Calculation_graph );

    supplementalDetailsCheck = new TreeItem( contentTree, SWT.NONE );
    supplementalDetailsCheck.setText( CommonMessages.GenerateReportOptionsDialog_Supplemental_details );
    supplementalDetailsCheck.setExpanded( true );
    componentDataCheck = new TreeItem( supplementalDetailsCheck, SWT.NONE );
    componentDataCheck.setText( CommonMessages.GenerateReportOptionsDialog_Component_data );
    ccfResultCheck = new TreeItem( supplementalDetailsCheck, SWT.NONE );
    ccfResultCheck.setText( CommonMessages.GenerateReportOptionsDialog_CCF_result );
    ccfQuestionaireCheck = new TreeItem( supplementalDetailsCheck, SWT.NONE );
    ccfQuestionaireCheck.setText( CommonMessages.GenerateReportOptionsDialog_CCF_Questionaire );
    raResultCheck = new TreeItem( supplementalDetailsCheck, SWT.NONE );
    raResultCheck.setText( CommonMessages.GenerateReportOptionsDialog_RA_result );
    raQuestionaireCheck = new TreeItem( supplementalDetailsCheck, SWT.NONE );
    raQuestionaireCheck.setText( CommonMessages.GenerateReportOptionsDialog_RA_questionaire );
    categoryExplanationCheck = new TreeItem( supplementalDetailsCheck, SWT.NONE );
    categoryExplanationCheck.setText( CommonMessages.GenerateReportOptionsDialog_Category_explanation );

    allCommentsCheck = new TreeItem( contentTree, SWT.NONE );
    allCommentsCheck.setText( CommonMessages.GenerateReportOptionsDialog_Comments );
    projectCommentsCheck = new TreeItem( allCommentsCheck, SWT.NONE );
    projectCommentsCheck.setText( CommonMessages.GenerateReportOptionsDialog_Project );
    srcfCommentsCheck = new TreeItem( allCommentsCheck, SWT.NONE );
    srcfCommentsCheck.setText( NLS.bind( CommonMessages.GenerateReportOptionsDialog_SRCF,
                                         new String[] { ProjectUtil.getActiveStandardString( _project ) } ) );
    subsystemCommentsCheck = new TreeItem( allCommentsCheck, SWT.NONE );
    subsystemCommentsCheck.setText( CommonMessages.GenerateReportOptionsDialog_Subsystem );
    ccfCommentCheck = new TreeItem( allCommentsCheck, SWT.NONE );
    ccfCommentCheck.setText( CommonMessages.GenerateReportOptionsDialog_CCF );
    raCommentCheck = new TreeItem( allCommentsCheck, SWT.NONE );
    raCommentCheck.setText( CommonMessages.GenerateReportOptionsDialog_RA_comment );

    attachmentsCheck = new TreeItem( contentTree, SWT.NONE );
    attachmentsCheck.setText( AttachmentMessages.AttachmentsDialog_Attachments );

    for ( final TreeItem t : contentTree.getItems() ) {
      t.setExpanded( true );
    }
  }

  /**
   * Each page helper fills the composite it is given and returns that same composite, which
   * createTabs sets as the tab's control.
   */
  private Control createReportOptionsPage1( final Composite parent ) {

    addGeneralOptions( parent );
    return parent;
  }

  private Control createReportOptionsPage2( final Composite parent ) {

    addSelectReportItemsToIncludeOption( parent );
    return parent;
  }

  private Control createReportOptionsPage3( final Composite parent ) {

    addReportLanguage( parent );
    addOutputFormatOption( parent );
    addOutputDirectoryOption( parent );
    addViewReportOption( parent );
    addPrintReportOption( parent );
    addPrintAttachmentsSelection( parent );
    return parent;
  }

  /**
   * Creates three tabs, General, Content and Output, each backed by its own two-column composite.
   */
  private void createTabs( final Composite composite ) {

    final TabFolder folder = new TabFolder( composite, SWT.NONE );
    GridDataFactory.fillDefaults().grab( true, true ).applyTo( folder );
    final TabItem tab = new TabItem( folder, SWT.NONE );
    tab.setText( CommonMessages.GenerateReportOptionsDialog_General_tab );
    final Composite tabComposite = new Composite( folder, SWT.NONE );
    tabComposite.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
    final GridLayout tabLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
    tabLayout.numColumns = 2;
    tabComposite.setLayout( tabLayout );
    tab.setControl( createReportOptionsPage1( tabComposite ) );

    final TabItem contentTab = new TabItem( folder, SWT.NONE );
    contentTab.setText( CommonMessages.GenerateReportOptionsDialog_Content_tab );
    final Composite tabOneComposite = new Composite( folder, SWT.NONE );
    tabOneComposite.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
    final GridLayout tabOneLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
    tabOneLayout.numColumns = 2;
    tabOneComposite.setLayout( tabOneLayout );
    contentTab.setControl( createReportOptionsPage2( tabOneComposite ) );

    final TabItem outputTab = new TabItem( folder, SWT.NONE );
    outputTab.setText( CommonMessages.GenerateReportOptionsDialog_Output_tab );
    final Composite tabTwoComposite = new Composite( folder, SWT.NONE );
    tabTwoComposite.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
    final GridLayout tabTwoLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
    tabTwoLayout.numColumns = 2;
    tabTwoComposite.setLayout( tabTwoLayout );
    outputTab.setControl( createReportOptionsPage3( tabTwoComposite ) );
  }

  /**
   * Copies every field of the given options into the widgets. The text setText calls fire the
   * modify listeners, so each text is stored back trimmed and validated along the way. Leaf check
   * boxes are set first and the three parent items are then derived from them, so a parent shows
   * checked only when all its children are.
   */
  protected void loadOptionsintoDialog( final GenerateReportOptions options ) {

    headerText.setText( options.getReportHeader() );
    footerText.setText( options.getReportFooter() );
    companyNameText.setText( options.getCompanyName() );
    companyAddressText.setText( options.getCompanyAddress() );
    overviewCheck.setChecked( options.isIncludeOverview() );
    diagramCheck.setChecked( options.isIncludeDiagram() );
    subsystemDetailsCheck.setChecked( options.isIncludeSubsystemDetails() );
    calculationGraphCheck.setChecked( options.isIncludeCalculationGraph() );
    componentDataCheck.setChecked( options.isIncludeComponentData() );
    ccfResultCheck.setChecked( options.isIncludeCCFResult() );
    ccfQuestionaireCheck.setChecked( options.isIncludeCCFQuestionaire() );
    raResultCheck.setChecked( options.isIncludeRAResult() );
    raQuestionaireCheck.setChecked( options.isIncludeRAQuestionaire() );
    categoryExplanationCheck.setChecked( options.isIncludeCategoryExplanation() );
    projectCommentsCheck.setChecked( options.isIncludeProjectComments() );
    srcfCommentsCheck.setChecked( options.isIncludeSRCFComments() );
    subsystemCommentsCheck.setChecked( options.isIncludeSubsystemComments() );
    ccfCommentCheck.setChecked( options.isIncludeCCFComments() );
    raCommentCheck.setChecked( options.isIncludeRAComments() );
    attachmentsCheck.setChecked( options.isIncludeAttachments() );
    // The stock logo branch blanks the path and disables Browse. The custom branch shows the
    // stored path, or blank when it is null or empty, and leaves Browse enablement as it was.
    if ( options.isUsePilzLogo() ) {
      _logoPathTxt.setText( "" );
      _pilzHeaderButton.setSelection( true );
      _customLogoHeaderButton.setSelection( false );
      _browseImageButton.setEnabled( false );
    } else {
      if ( StringUtil.isStringNullOrEmpty( options.getCustomHeaderLogoPath() ) ) {
        _logoPathTxt.setText( "" );
      } else {
        _logoPathTxt.setText( options.getCustomHeaderLogoPath() );
      }
      _customLogoHeaderButton.setSelection( true );
      _pilzHeaderButton.setSelection( false );
    }

    changeParentCheck( srcfDetailsCheck );
    changeParentCheck( supplementalDetailsCheck );
    changeParentCheck( allCommentsCheck );
    // Maps the stored key to its display text and then to that text's position in the option list.
    // If the text is not listed, indexOf gives -1, and Combo.select ignores an out-of-range index,
    // leaving the previous selection.
    outputLanguageSelect.select( GenerateReportOptionsManager.getOutputLanguageOptions()
                                                             .indexOf( Language.getLanguageByLanguageKey( options.getOutputLanguage() )
                                                                               .getText() ) );
    outputFormatSelect.select( GenerateReportOptionsManager.getOutputFormatOptions().indexOf( options.getOutputFormat() ) );
    // The location comes from getReportLocation rather than straight from the options, so
    // isRiskAssessmentProject projects always show their project directory.
    outputLocation.setText( getReportLocation( options ) );
    viewReportSelect.setSelection( options.isViewReport() );
    printReportSelect.setSelection( options.isPrintReport() );
    if ( printAttachmentsSelect != null )
      printAttachmentsSelect.setSelection( options.isPrintAllAttachments() );

    // Called last so that attachment enablement matches the print box just restored.
    setAttachmentsEnablement();
  }

  /**
   * Writes only the leaf check states into the shared options; the three parent items have no flag
   * because their state is derived.
   */
  private void storeContentOptions() {

    final GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
    options.setIncludeOverview( overviewCheck.getChecked() );
    options.setIncludeDiagram( diagramCheck.getChecked() );
    options.setIncludeSubsystemDetails( subsystemDetailsCheck.getChecked() );
    options.setIncludeCalculationGraph( calculationGraphCheck.getChecked() );
    options.setIncludeComponentData( componentDataCheck.getChecked() );
    options.setIncludeCCFResult( ccfResultCheck.getChecked() );
    options.setIncludeCCFQuestionaire( ccfQuestionaireCheck.getChecked() );
    options.setIncludeRAResult( raResultCheck.getChecked() );
    options.setIncludeRAQuestionaire( raQuestionaireCheck.getChecked() );
    options.setIncludeCategoryExplanation( categoryExplanationCheck.getChecked() );
    options.setIncludeProjectComments( projectCommentsCheck.getChecked() );
    options.setIncludeSRCFComments( srcfCommentsCheck.getChecked() );
    options.setIncludeSubsystemComments( subsystemCommentsCheck.getChecked() );
    options.setIncludeCCFComments( ccfCommentCheck.getChecked() );
    options.setIncludeRAComments( raCommentCheck.getChecked() );
    options.setIncludeAttachments( attachmentsCheck.getChecked() );
  }

  @Override
  protected void createButtonsForButtonBar( final Composite parent ) {

    // The OK button is relabelled as the generate action and made the default button, so Enter
    // triggers it.
    final Button okButton = createButton( parent, OK, CommonMessages.GenerateReportOptionsDialog_Generate_report_button, true );
    okButton.setToolTipText( CommonMessages.GenerateReportOptionsDialog_Generate_report_button_tooltip );
    createButton( parent, Dialog.CANCEL, CommonMessages.GenerateReportOptionsDialog_Cancel, false );
  }

  protected void setOkButtonEnabled( final boolean enabled ) {

    // Requires the button bar to exist, so validation may only run after createContents has built
    // it.
    getButton( IDialogConstants.OK_ID ).setEnabled( enabled );
  }

  protected void setSaveButtonEnabled( final boolean enabled ) {

    saveTemplateItem.setEnabled( enabled );
  }

  /**
   * Starts from a clean state with no error and OK enabled. It then optionally rebuilds the logo
   * preview, which can itself raise an error, runs the option checks, and finally the template
   * check. For example, an invalid header makes displayResult disable OK and set errorDisplayed,
   * so validateTemplateField disables save and leaves the header message in place.
   */
  private void validateAllFields( final boolean validateImage ) {

    errorDisplayed = false;
    this.setOkButtonEnabled( true );
    if ( validateImage ) {
      setupLogoPreview();
    }
    validateOptionFields();
    validateTemplateField();
  }

  /**
   * Runs the checks in this order: header, footer, logo path (only when a custom logo is in use),
   * output location, then the include flags through validateContent. It returns at the first
   * failure so only one message is shown. When all pass, nothing is posted here and the template
   * check chooses the message.
   */
  private void validateOptionFields() {

    final GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();

    String text = headerText.getText().trim();
    ValidateResult result = GenerateReportOptionsManager.validateHeaderText( text );
    if ( !result.isValid() ) {
      displayResult( result );
      return;
    }

    text = footerText.getText().trim();
    result = GenerateReportOptionsManager.validateFooterText( text );
    if ( !result.isValid() ) {
      displayResult( result );
      return;
    }

    if ( !options.isUsePilzLogo() ) {
      text = _logoPathTxt.getText().trim();
      result = GenerateReportOptionsManager.validateHeaderLogoText( text );
      if ( !result.isValid() ) {
        displayResult( result );
        return;
      }
    }

    text = outputLocation.getText().trim();
    result = GenerateReportOptionsManager.validateOutputLocation( text );
    if ( !result.isValid() ) {
      displayResult( result );
      return;
    }

    result = GenerateReportOptionsManager.getInstance().validateContent();
    if ( !result.isValid() ) {
      displayResult( result );
      return;
    }
  }

  /**
   * Shows a failed check with its own message type, blocks OK, and records the error for
   * validateTemplateField.
   */
  private void displayResult( final ValidateResult result ) {

    setOkButtonEnabled( false );
    setMessage( result.getMessage(), result.getMessageType() );
    errorDisplayed = true;
  }

  /**
   * Save is enabled only when no error is showing and the trimmed name passes
   * validateTemplateName. An invalid name posts its message only if no error is showing and that
   * message is not already current, so typing does not re-post it. A valid name with no error
   * shows the plain prompt to save the template.
   */
  private void validateTemplateField() {

    if ( errorDisplayed ) {
      setSaveButtonEnabled( false );
    } else {
      setSaveButtonEnabled( true );
    }
    String text = templateDropdown.getText().trim();
    final ValidateResult result = GenerateReportOptionsManager.validateTemplateName( text );
    if ( !result.isValid() ) {
      setSaveButtonEnabled( false );
      if ( !errorDisplayed && !result.getMessage().equals( getCurrentMessage() ) ) {
        setMessage( result.getMessage(), result.getMessageType() );
      }
    } else {
      if ( !errorDisplayed ) {
        setMessage( CommonMessages.GenerateReportOptionsDialog_Click_Save_to_save_template, IMessageProvider.NONE );
      }
    }
  }

  private String getCurrentMessage() {

    return currentMessage;
  }

  @Override
  public void setMessage( final String message, final int messageType ) {

    // Both overrides record the text before passing it on, so getCurrentMessage always reflects
    // what the title area was last told to show.
    this.currentMessage = message;
    super.setMessage( message, messageType );
  }

  @Override
  public void setMessage( final String message ) {

    this.currentMessage = message;
    super.setMessage( message );
  }

  /**
   * Pushes the clicked item's state down through all descendants, then recomputes each ancestor.
   * For example, unchecking "Diagram" leaves its siblings alone but unchecks "SRCF details",
   * because that parent now has an unchecked child.
   */
  private void changeCheck( final TreeItem item ) {

    final boolean checked = item.getChecked();
    for ( final TreeItem element : item.getItems() ) {
      element.setChecked( checked );
      changeCheck( element );
    }
    final TreeItem parentItem = item.getParentItem();
    if ( parentItem != null ) {
      changeParentCheck( parentItem );
    }
  }

  /**
   * Sets the item checked only when every child is checked, then walks up to the root. An item
   * with no children comes out checked, so it is only called on items that have children.
   */
  private void changeParentCheck( final TreeItem item ) {

    boolean checked = true;
    for ( final TreeItem element : item.getItems() ) {
      if ( element.getChecked() == false ) {
        checked = false;
      }
    }
    item.setChecked( checked );
    final TreeItem parentItem = item.getParentItem();
    if ( parentItem != null ) {
      changeParentCheck( parentItem );
    }
  }

  /**
   * Handles the content tree. On every selection event, including plain clicks that change no
   * check, it stores all leaf flags and revalidates, so validateContent always sees the current
   * tree.
   */
  private class ContentTreeListener implements Listener {

    @Override
    public void handleEvent( final Event e ) {

      if ( e.detail == SWT.CHECK ) {
        final TreeItem item = (TreeItem) e.item;
        changeCheck( item );
      }
      storeContentOptions();
      validateAllFields( false );
    }
  }

  /**
   * Opens a file dialog filtered to image files. A choice is taken only when the path is
   * non-empty, differs from the path shown, and the preview canvas reports the file as existing.
   * Such a choice is written both to the "headerLogoPath" preference and to the options.
   */
  private class BrowseLogoListener implements SelectionListener {

    private final Text _textfield;
    /**
     * Replaced by a new FileDialog on every click.
     */
    private FileDialog _dirDlg;

    public BrowseLogoListener( final Text textfield ) {

      this._textfield = textfield;
    }

    @Override
    public void widgetSelected( final SelectionEvent event ) {

      String path = null;

      _dirDlg = new FileDialog( getShell(), SWT.OPEN );
      _dirDlg.setFilterNames( new String[] {
        CommonMessages.GenerateReportOptionsDialog_Image_files + " (" + IMAGE_FILTER_EXTENSIONS + ")"
      } );
      _dirDlg.setFilterExtensions( new String[] {
        IMAGE_FILTER_EXTENSIONS
      } );
      path = _dirDlg.open();

      if ( path != null && path.length() > 0 && !path.equals( _textfield.getText() ) ) {
        /* Selected path is not null & not same as TextField's path so process  it */
        if ( _imageCanvas.isFileExisting( path ) ) {
          final IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
          store.setValue( "headerLogoPath", path ); //$NON-NLS-1$
          GenerateReportOptionsManager.getInstance().getOptions().setCustomHeaderLogoPath( path );
        }
      }
      // Runs even when the dialog was cancelled and returned null, so the preview and validation
      // are always refreshed from the options.
      validateAllFields( true );

    }

    @Override
    public void widgetDefaultSelected( final SelectionEvent event ) {

      // Default selection (for example Enter on the button) behaves like a click.
      widgetSelected( event );
    }
  }

  /**
   * Sets the preview from the radio state. The stock logo shows a fixed image with a blank path. A
   * custom logo with no path shows a "no custom logo selected" text and an empty preview. A path
   * to a missing file is shown with an empty preview. An existing file is loaded, and if SWT
   * cannot read it as an image, an error is shown and OK is disabled.
   */
  private void setupLogoPreview() {

    if ( _pilzHeaderButton.getSelection() ) {
      _logoPathTxt.setText( "" );
      _imageCanvas.setImage( IGenerateReportOptionsConstants.PILZ_LOGO_PATH );
    } else if ( _customLogoHeaderButton.getSelection() ) {
      final String path = GenerateReportOptionsManager.getInstance().getOptions().getCustomHeaderLogoPath();
      if ( StringUtil.isStringNullOrEmpty( path ) ) {
        _logoPathTxt.setText( CommonMessages.GenerateReportOptionsDialog_No_custom_logo_selected );
        _imageCanvas.setImage( null );
      } else if ( !_imageCanvas.isFileExisting( path ) ) {
        _logoPathTxt.setText( path );
        _imageCanvas.setImage( null );
      } else {
        _logoPathTxt.setText( path );
        try {
          _imageCanvas.setImage( path );
        } catch ( final SWTError error ) {
          _imageCanvas.setImage( null );
          setMessage( CommonMessages.GenerateReportOptionsDialog_Selected_image_is_invalid, IMessageProvider.ERROR );
          // Setting errorDisplayed here, after validateAllFields has cleared it, also keeps
          // validateTemplateField from replacing this error with a template message.
          errorDisplayed = true;
          setOkButtonEnabled( false );
        }
      }

    }

  }

  @Override
  protected void dispose() {

    // Releases resources created by this dialog: the swatch colours, the toolbar images from
    // createImage (SWT leaves their disposal to the code that created them), and the preview
    // canvas. okPressed calls it before closing.
    if ( previousColor != null && !previousColor.isDisposed() )
      previousColor.dispose();
    if ( currentColor != null && !currentColor.isDisposed() )
      currentColor.dispose();

    if ( newTemplateItem.getImage() != null && !newTemplateItem.getImage().isDisposed() )
      newTemplateItem.getImage().dispose();

    if ( editTemplateItem.getImage() != null && !editTemplateItem.getImage().isDisposed() )
      editTemplateItem.getImage().dispose();
    if ( saveTemplateItem.getImage() != null && !saveTemplateItem.getImage().isDisposed() )
      saveTemplateItem.getImage().dispose();
    if ( saveTemplateItem.getDisabledImage() != null && !saveTemplateItem.getDisabledImage().isDisposed() )
      saveTemplateItem.getDisabledImage().dispose();
    _imageCanvas.dispose();
    super.dispose();

  }

  @Override
  protected void okPressed() {

    // Remembers the custom logo path for the next time the custom option is chosen; it is skipped
    // when the stock logo is in use.
    if ( !GenerateReportOptionsManager.getInstance().getOptions().isUsePilzLogo() ) {
      final IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
      store.setValue( "headerLogoPath", //$NON-NLS-1$
                      GenerateReportOptionsManager.getInstance().getOptions().getCustomHeaderLogoPath() );
    }

    // Attachments are collected only when the group exists and is enabled, which
    // setAttachmentsEnablement ties to the print box. Otherwise an empty list is passed on.
    if ( printAttachmentsGroup != null && printAttachmentsGroup.getEnabled() ) {
      for ( final TreeItem item : printAllAttachmentsItem.getItems() ) {
        if ( item.getChecked() ) {
          attachmentsToPrint.add( item.getText() );
        }
      }
    }

    GenerateReportOptionsManager.getInstance().getOptions().setAttachmentsToPrint( attachmentsToPrint );

    // Frees images and colours before the superclass closes the dialog.
    dispose();
    super.okPressed();
  }

  /**
   * Return the report location based on active project type
   * 
   * @param options
   * @return {@link String}
   */
  private String getReportLocation( final GenerateReportOptions options ) {

    // isRiskAssessmentProject projects always report into the project directory and ignore the
    // stored output location. For any other project, or when no project is set, the stored
    // location is returned.
    if ( _project != null && _project.isRiskAssessmentProject() ) {
      return _project.getDirectoryPath();
    }
    return options.getOutputLocation();
  }
}
