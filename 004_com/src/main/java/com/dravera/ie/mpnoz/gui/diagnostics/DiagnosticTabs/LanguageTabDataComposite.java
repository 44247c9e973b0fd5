/*
 * Builds the language tab: a table that pairs each project language with a read-only combo for
 * choosing its diagnostic language, plus an explanation label above it. The constructor first
 * builds the widgets and then calls updateSubpanels, which loads the stored project-to-diagnostic
 * mapping into the combos and keeps a copy of it. save writes every combo back to the language
 * interface and takes a new copy. cancelChanges restores the combos from the last copy and writes
 * those values back. The active project language's combo reports to systemLanguageChanged, which
 * forwards the choice to the controller. Index i in languages and in combos always refers to the
 * same project language.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import static com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager.PRIMARY_LANGUAGE_STR;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * TAB Panel that contains methods to create the Composites in the language tab.
 * 
 */
@SuppressWarnings("serial")
public class LanguageTabDataComposite extends Composite
{
   /**
    * Plain project language names, in the same order as combos, so that languages.get(i) is the
    * key for combos[i].
    */
   private List<String> languages;
   private CCombo[] combos;
   private final LanguageTabController _controller;
   /**
    * Looked up once through the framework accessor when the composite is created, and used for
    * every later read and write of the mapping.
    */
   private final ProjectLanguageManager languageInterface=IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject().getLanguageInterface();
   /**
    * Snapshot of project language to diagnostic language, taken by updateSubpanels and save.
    * cancelChanges reads it, so it must be set first; the constructor sets it.
    */
   private Map<String, String> originalMapping;
   final DiagnosticConfiguratorDialog _dialog;
    
   public LanguageTabDataComposite(Composite parent, DiagnosticConfiguratorDialog dialog)
   {
      super(parent, SWT.NONE);
      _controller=new LanguageTabController();
      _dialog=dialog;
      // createTab must come first, because updateSubpanels loops over the combos that
      // createLanguageGroup creates.
      createTab(parent);
      updateSubpanels();
   }   

   /**
    * Creates Composite and calls other methods to populate this tab.
    */
   public void createTab(final Composite parent)
   {
      GridLayout layout = new GridLayout();
      layout.marginTop=5;
      layout.marginHeight=5;
      layout.marginBottom = 5;
      layout.verticalSpacing=20;
      setLayout(layout);

      setLayoutData(new GridData(GridData.FILL_BOTH));
      addItemsToInputPane(this);
   }
   
   /**
    * add contents of InputSide Panel (explanation text and language table)
    */
   private void addItemsToInputPane(Composite parentPane)
   {
      Label dummyLabel = new Label(parentPane, SWT.NONE);
      dummyLabel.setText(MPNOZResourceManager.instance().getResourceString("MULTI_LANGUAGE_CONFIG_EXPLANATION"));
      dummyLabel.setEnabled(true);
     
      createLanguageGroup(parentPane);
   }
   
   /*
    * A table with a hidden first column is made; the 2nd column displays the
    * project languages, the 3rd column consists of a CCombo to change the
    * diagnostic language
    */
   protected void createLanguageGroup(Composite parentPane)
   {
      // The same list of display names is given to every combo.
      String[] availableLangs = LanguageUtilities.getInstance().getPilzDiagnosticLanguagesForDisplay();
      String defaultLang = languageInterface.getActiveProjectLanguage();
      languages=new ArrayList<String> ();
      // The array is sized from this count, and the loop later reads the language set by index up
      // to the same count.
      int languageSetSize= languageInterface.getProjectLanguageSet().size();
      combos = new CCombo[languageSetSize];
      Label labelname;
     
      final ChangeListener listener = new ChangeListener(this);
      Table table = new Table(parentPane, SWT.MULTI | SWT.BORDER | SWT.HIDE_SELECTION);
      GridData gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
                  | GridData.FILL_BOTH);
      gridData.widthHint=400;
      table.setLayoutData(gridData);
      table.setLinesVisible(true);
      TableColumn tableColumn = null;
      
      //HIDDEN COLUMN
      tableColumn = new TableColumn(table, SWT.RIGHT);
      tableColumn.setWidth(0);
      
      tableColumn = new TableColumn(table, SWT.CENTER);
      tableColumn.setWidth(200);
      tableColumn.setText(MPNOZResourceManager.instance().getResourceString("PROJECT_LANGUAGE_HEADER"));
      tableColumn.setResizable(false);
      tableColumn = new TableColumn(table, SWT.CENTER);
      tableColumn.setWidth(200);
      tableColumn.setText(MPNOZResourceManager.instance().getResourceString("PILZ_DIAGNOSTIC_LANGUAGE_HEADER"));
      tableColumn.setResizable(false);
      table.setHeaderVisible(true);
      Color color;
      PilzStateManager manager = PilzStateManager.getSoleInstance();
      // If any one of the SERVICE, CERTIFIED, LEVEL_3 or LEVEL_2 states is set, the whole table is
      // disabled and its cells take the shell background. Otherwise they are white.
      if(manager.getState("SERVICE").getState() || manager.getState("CERTIFIED").getState() || manager.getState(
                  "LEVEL_3").getState() || manager.getState("LEVEL_2").getState())
      {
         table.setEnabled(false);
         color = getShell().getBackground();
      }
      else
      {
         color = ColorFactory.WHITE();
      }
      for (int i = 0; i < languageSetSize; i++)
      {
         languages.add(languageInterface.getProjectLanguageSet().get(i));
         TableItem tableItem = new TableItem(table,SWT.LEFT);
        
         
         // The language name is shown as a label laid over column 1, not as item text.
         labelname = new Label(table , SWT.LEFT );
         labelname.setText( languages.get(i));
         labelname.setBackground(color);
         TableEditor languagesEditor = new TableEditor(table);
         languagesEditor.grabHorizontal = true;
         languagesEditor.setEditor(labelname, tableItem, 1);
       
         TableEditor langComboEditor = new TableEditor(table);
         int style = SWT.V_SCROLL;
         style |= SWT.READ_ONLY;
         combos[i]= new CCombo(table,style);
         combos[i].setItems(availableLangs);
         langComboEditor.grabHorizontal = true;
         langComboEditor.setEditor(combos[i], tableItem, 2);
         // The active project language is compared by its plain name. Only its label gets
         // PRIMARY_LANGUAGE_STR appended, and only its combo gets its own listener; languages
         // keeps the plain name.
         if(languages.get(i).equals(defaultLang))
         {
            labelname.setText(defaultLang+" "+PRIMARY_LANGUAGE_STR);
            combos[i].addSelectionListener(new SystemLanguageChangedListener(this,combos[i]));
         }
         else
         {
            // A single ChangeListener instance is shared by all non-active rows.
            combos[i].addSelectionListener(listener);
         }
           
         // Index 1 is only the first selection. The constructor's later updateSubpanels call
         // replaces the shown text with the stored mapping.
         combos[i].select(1);
         combos[i].setBackground(color);
      }
   }

   /**
    * Each combo is reset to the snapshot value for its language, and that value is pushed back to
    * the language interface, so the stored mapping matches the snapshot again. Always returns
    * true.
    */
   public boolean cancelChanges()
   {
      for(int i=0;i<combos.length;i++)
      {
         combos[i].setText(originalMapping.get(languages.get(i)));
         languageInterface.updateProjectAndDiagnosticLanguageSet(languages.get(i),combos[i].getText()); 
      }
      return true;
   }

   /**
    * Writes every combo's current text, then takes a new snapshot from the store, so a later
    * cancelChanges returns to the saved state. Always returns true.
    */
   public boolean save()
   {
      for(int i=0;i<combos.length;i++)
      {
         languageInterface.updateProjectAndDiagnosticLanguageSet(languages.get(i),combos[i].getText());
      }
      originalMapping=new HashMap<String, String>();
      originalMapping.putAll(languageInterface.getProjectAndDiagnosticLanguageSet());
      return true;
   }
   
   public void updateSubpanels()
   {
      // A new HashMap copy is used, so later changes in the store do not change the snapshot.
      originalMapping=new HashMap<String, String>();
      originalMapping.putAll(languageInterface.getProjectAndDiagnosticLanguageSet());
      for(int i=0;i<combos.length;i++)
      {
         combos[i].setText(originalMapping.get(languages.get(i)));
      }
   }
   
   public void addListenerToSystemLanguage( IDiagnosticConfigChangeListener listener )
   {
      _controller.registerChangeListener( listener );
   }
   
   /**
    * Sets the language on the controller before asking it to update the diagnostic language.
    */
   final void systemLanguageChanged(String langText)
   {
      _controller.setPilzLanguage(langText);
      _controller.updatePilzDiagnosticLanguage(langText); 
   }
}
