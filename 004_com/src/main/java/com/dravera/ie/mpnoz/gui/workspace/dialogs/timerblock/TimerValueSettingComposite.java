/*
 * Builds an SWT panel where the user enters a timer delay: a number field, a unit combo (ms,
 * seconds, minutes), a symbol image, and labels showing the allowed range and step. The
 * constructor first chooses the matching Period from the block version, type and unit, and only
 * then builds the widgets, because the range and step labels read that Period. Each edit of the
 * number field goes through TimerDelayModify, which parses it into timerDelay and then calls
 * validatedPeriod. That call recolours the fields and reports the result of isPeriodValid to the
 * observer. A unit change goes through ComboBoxListener to timerUnitsChanged, which selects the
 * new Period and converts the typed number into the new unit.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.timerblock;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock.NumberOnlyListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Not an SWT control itself: it wraps mainComposite, and callers obtain it only through the two
 * static factories because the constructor is private.
 */
public class TimerValueSettingComposite
{

   private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

   private Composite mainComposite;

   private Combo _timerUnitCombo;

   Text _timerDelayTxt;

   Label _lblRangeValues;

   /**
    * Number as typed, in the unit currently selected in the combo, not in milliseconds; it is 0
    * when the field is empty or does not parse, and every Period has a minimum of at least 1, so 0
    * always fails isPeriodValid.
    */
   int timerDelay;

   private Label _imageLabel;

   Group group;

   Label lblRange, lblStep;

   private Label periodLabel;

   // observer pattern
   private List<TimerObservable> observables = new ArrayList<TimerObservable>();

   // current period.
   private Period currentPeriod;

   /**
    * The unit, currentPeriodVersion and currentPeriodType together are the key setupCurrentPeriod
    * uses to pick currentPeriod; each of their setters re-runs that lookup.
    */
   private PeriodUnit currentPeriodUnit;

   private PeriodVersion currentPeriodVersion;

   private PeriodType currentPeriodType;

   /**
    * Caps the field at six characters, enough for the largest maximum in the table, 655350 ms, and
    * short enough that Integer.parseInt cannot overflow on digits.
    */
   private final static int TIMER_FLD_LEN = 6;

   /* consts for the type of symbol in the timer */
   public static final int PULSE_SYMBOL = 0;

   /**
    * Symbol codes are passed to setSymbolPeriod and on to PNOZImages; they are numbered separately
    * from PULSE and DELAY_TIME, so 0 means PULSE_SYMBOL here but DELAY_TIME in setTypePeriod.
    */
   public static final int DELAY_ON = 2;

   public static final int DELAY_OFF_RETRIG = 3;

   public static final int DELAY_OFF_NON_RETRIG = 4;

   public static final int NO_SYMBOL = 5;

   public static final int INCREMENTAL_SYMBOL = 6; // no pulse & delay_on & delay

   // symbols.

   public static final int DECREMENTAL_SYMBOL = 7; // no pulse symbol & delay_on

   // & delay symbols.

   public static final int PULSE = 1;

   /**
    * Type codes for setTypePeriod: PULSE selects the PULSE ranges and DELAY_TIME the TIMER ranges;
    * any other number leaves the type unchanged.
    */
   public static final int DELAY_TIME = 0;

   /* consts for the version of the block */
   public static final int NO_MB1 = 0; // the standard version

   /**
    * Version codes read by setCurrentPeriodVersion(int); any number other than MB1 is treated as
    * NO_MB1.
    */
   public static final int MB1 = 1; // the MB1 version

   /**
    * initializePeriod must run before createContent, because createContent calls formatRangeLabel
    * and formatStepLabel, which dereference currentPeriod; the observer is attached last, so no
    * notification reaches it during construction.
    */
   private TimerValueSettingComposite( Composite parentComposite , int version , int type , TimerObservable obs )
   {

      // Create the period
      initializePeriod( version , type );

      // create composite
      mainComposite = new Composite( parentComposite , SWT.NONE );
      GridLayout grid_layout = new GridLayout();
      grid_layout.marginBottom = 0;
      grid_layout.marginTop = 0;
      grid_layout.marginLeft = 0;
      grid_layout.marginRight = 0;
      grid_layout.marginWidth = 0;
      grid_layout.marginHeight = 0;
      mainComposite.setLayout( grid_layout );
      GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
      gridData.horizontalIndent = 0;
      mainComposite.setLayoutData( gridData );

      createContent( mainComposite );

      // Attach the observable
      observables.add( obs );
   }

   /**
    * Both factories start in delay-time (TIMER) mode with milliseconds; they differ only in the
    * block version, which selects the MB1 or NO_MB1 rows of Period.
    */
   public static TimerValueSettingComposite getMB1Version( Composite parentComposite , TimerObservable obs )
   {

      return new TimerValueSettingComposite( parentComposite , MB1 , DELAY_TIME , obs );
   }

   public static TimerValueSettingComposite getNO_MB1Version( Composite parentComposite , TimerObservable obs )
   {

      return new TimerValueSettingComposite( parentComposite , NO_MB1 , DELAY_TIME , obs );
   }

   /**
    * The group has four columns: the period label, text field, unit combo and symbol image fill
    * the first row, and the range label, range values and step label fill the second. The initial
    * updateMessageErrors paints the fields red, because timerDelay is still 0.
    */
   private void createContent( Composite parentComposite )
   {

      group = new Group( parentComposite , SWT.NONE );
      group.setText( _resMgr.getResourceString( "Timer_delay_group" ) );
      GridLayout grid_layout = new GridLayout();
      grid_layout.numColumns = 4;
      group.setLayout( grid_layout );
      GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
      gridData.horizontalIndent = 0;
      group.setLayoutData( gridData );

      periodLabel = new Label( group , SWT.NONE );
      periodLabel.setText( PNOZGUIUtil.formatSWTMnemonic( _resMgr.getResourceString( "Timer_delay_lbl" ) , _resMgr
            .getResourceChar( "DELAY_MNEMONIC" ) ) );

      _timerDelayTxt = new Text( group , SWT.BORDER | SWT.RIGHT );
      _timerDelayTxt.setTextLimit( TIMER_FLD_LEN );
      _timerDelayTxt.addKeyListener( new NumberOnlyListener( false , false ) );
      // SWT fires this listener on every text change, including setText calls from
      // timerUnitsChanged, setTypePeriod and setTimePeriod, so those calls revalidate the value
      // and notify the observer too.
      _timerDelayTxt.addModifyListener( new TimerDelayModify( this ) );
      GridData data = new GridData();
      data.widthHint = 70;
      _timerDelayTxt.setLayoutData( data );
      _timerDelayTxt.setData( "name" , "GWT_TIMER_BLOCK_PERIOD_TXT" );
      // Create the combo with the unit
      _timerUnitCombo = new Combo( group , SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY );
      _timerUnitCombo.setItems( getUnitsData() );
      // Index 0 is milliseconds, which matches the PeriodUnit.MS set in initializePeriod; if
      // either one changes, the combo and currentPeriod would show different units.
      _timerUnitCombo.select( 0 );
      GridData gridData1 = new GridData();
      gridData1.widthHint = 60;
      _timerUnitCombo.setLayoutData( gridData1 );
      _timerUnitCombo.addSelectionListener( new ComboBoxListener( this ) );
      _imageLabel = new Label( group , SWT.NONE );
      // setSymbolPeriod calls group.layout, so it can only run after group and _imageLabel exist.
      setSymbolPeriod( INCREMENTAL_SYMBOL );
      lblRange = new Label( group , SWT.NONE );
      lblRange.setText( _resMgr.getResourceString( "Timer_range_lbl" ) );
      _lblRangeValues = new Label( group , SWT.NONE );
      // The range label has just been created, so this call writes its text for the first time;
      // during initializePeriod the null check in formatRangeLabel skipped that.
      formatRangeLabel();
      // Add the step
      lblStep = new Label( group , SWT.NONE );
      formatStepLabel();

      // Colour the fields depending on whether the value is valid
      updateMessageErrors();

      // Focus the delay field
      _timerDelayTxt.forceFocus();
   }

   /**
    * 
    * sets the type of the period ( pulse or delay time ).
    * 
    * @param typeValue
    */
   public void setTypePeriod( int typeValue )
   {

      // The type changes only for PULSE or DELAY_TIME; the Period lookup below still runs, and
      // labels update when a row matches.
      if ( typeValue == PULSE )
      {
         currentPeriodType = PeriodType.PULSE;
      }
      else
      {
         if ( typeValue == DELAY_TIME )
         {
            currentPeriodType = PeriodType.TIMER;
         }
      }

      setupCurrentPeriod();

      if ( _timerDelayTxt != null )
      {
         // Re-setting the text fires TimerDelayModify, so a non-zero value is checked again
         // against the new type's range. For example, 15 ms is valid for TIMER (min 10, step 10
         // fails, so no) and 20 ms passes TIMER but also equals the PULSE minimum of 20.
         if ( timerDelay != 0 )
         {
            _timerDelayTxt.setText( Integer.toString( timerDelay ) );
         }
      }
   }

   private void setCurrentPeriodType( int type )
   {

      setTypePeriod( type );
   }

   /**
    * returns the type ( pulse or timer ) of the period.
    * 
    * @return
    */
   private PeriodType getCurrentPeriodType()
   {

      return currentPeriodType;
   }

   private PeriodUnit getCurrentPeriodUnit()
   {

      return currentPeriodUnit;
   }

   private void setCurrentPeriodUnit( PeriodUnit currentPeriodUnit )
   {

      this.currentPeriodUnit = currentPeriodUnit;
      setupCurrentPeriod();
   }

   private PeriodVersion getCurrentPeriodVersion()
   {

      return currentPeriodVersion;
   }

   private void setCurrentPeriodVersion( PeriodVersion currentPeriodVersion )
   {

      this.currentPeriodVersion = currentPeriodVersion;
      setupCurrentPeriod();
   }

   private Period getCurrentPeriod()
   {

      return currentPeriod;
   }

   /**
    * Every change of the selected Period goes through here, so the range and step labels always
    * show the row that isPeriodValid checks against.
    */
   private void setCurrentPeriod( Period period )
   {

      this.currentPeriod = period;
      formatRangeLabel();
      formatStepLabel();
   }

   /**
    * Each step triggers setupCurrentPeriod, but no row matches until the type and unit are both
    * set, since no row has a null type or unit; the unit step is the first to find a row. Unit
    * names are filled in last, so during construction the range label shows no unit name until
    * createContent formats it again.
    */
   private void initializePeriod( int version , int type )
   {

      // Convert the version
      setCurrentPeriodVersion( version );
      // Set the type
      setCurrentPeriodType( type );
      // Set the unit
      setCurrentPeriodUnit( PeriodUnit.MS );
      // Unit names are written into the enum constants themselves, which every instance in the JVM
      // shares, and they are refreshed on each construction.
      SetupPeriodValueNames();
   }

   private void setCurrentPeriodVersion( int version )
   {

      // An unknown version falls back to NO_MB1 instead of leaving the version unset, so
      // setupCurrentPeriod can still find a row.
      switch ( version )
      {
         case NO_MB1:
            setCurrentPeriodVersion( PeriodVersion.NO_MB1 );
            break;
         case MB1:
            setCurrentPeriodVersion( PeriodVersion.MB1 );
            break;
         default:
            setCurrentPeriodVersion( PeriodVersion.NO_MB1 );
            break;
      }
   }

   /**
    * assigns the string-values to the ranges. The values can only be assigned if the resource-manager was instantiated
    * (constructor is called).
    */
   private void SetupPeriodValueNames()
   {

      final String ms = _resMgr.getResourceString( "Description_ms" );
      final String sec = _resMgr.getResourceString( "Description_seconds" );
      final String min = _resMgr.getResourceString( "Description_minutes" );

      // Each Period has exactly one unit, so at most one of the three checks applies to it.
      for ( Period period : Period.values() )
      {
         if ( period.getUnit() == PeriodUnit.MS )
         {
            period.setUnitName( ms );
         }
         if ( period.getUnit() == PeriodUnit.SECONDS )
         {
            period.setUnitName( sec );
         }
         if ( period.getUnit() == PeriodUnit.MINUTES )
         {
            period.setUnitName( min );
         }
      }
   }

   /**
    * 
    * returns the timer-period in milliseconds.
    * 
    * @return
    */
   public int getTimePeriod()
   {

      // Converts timerDelay from the selected unit; for example, 5 with minutes selected gives 5 *
      // 1000 * 60 = 300000.
      int timeValue = 0;

      timeValue = convertToMS( timerDelay );
      return timeValue;
   }

   private int convertToMS( int timeValue )
   {

      // A null unit falls through and returns the raw value; for example, 3 seconds gives 3000.
      if ( getCurrentPeriodUnit() == PeriodUnit.MS )
      {
         return timeValue;
      }
      else if ( getCurrentPeriodUnit() == PeriodUnit.SECONDS )
      {
         return timeValue * 1000;
      }
      else if ( getCurrentPeriodUnit() == PeriodUnit.MINUTES )
      {
         return timeValue * 1000 * 60;
      }
      return timeValue;
   }

   /**
    * returns true if the current value is correct ( the value must be in the range and must lie on the boundary ),
    * false otherwise. In the case the current time-value is 0 then it will be returned false.
    * 
    * @return
    */
   public boolean isPeriodValid()
   {

      // Checks the value against the selected Period. For example, with TIMER in ms (10..655350,
      // step 10), 25 fails on the step and 30 passes; with seconds (1..655, step 1), 700 fails on
      // the maximum.
      return ( getCurrentPeriod().getMin() <= timerDelay ) && ( timerDelay <= getCurrentPeriod().getMax() )
            && ( timerDelay % getCurrentPeriod().getStep() == 0 );
   }

   private String[] getUnitsData()
   {

      // The order of these entries must match the indexes 0, 1 and 2 in getPeriodUnitFromCombo.
      return new String[] { _resMgr.getResourceString( "Description_ms" ),
            _resMgr.getResourceString( "Description_seconds" ),
            _resMgr.getResourceString( "Description_minutes" ) };
   }

   /**
    * 
    * changes the type ( delay on , delay off re-trigger etc.) of the timer-symbol
    * 
    * @param symbol
    */
   public void setSymbolPeriod( int symbol )
   {

      Image symbolIcon;
      // If no icon is found, the label keeps its previous image, or stays empty.
      symbolIcon = IconManager.getInstance().getImageIcon( PNOZImages.instance().getTimerBlockSymbol( symbol ) );
      if ( symbolIcon != null )
      {
         _imageLabel.setImage( symbolIcon );
      }
      // A relayout is needed because the new image can have a different size than the old one.
      group.layout( true );
   }

   /**
    * The unit and Period switch even when the field is empty; only the conversion of the value is
    * skipped.
    */
   final void timerUnitsChanged()
   {

      int newSelection = -1;
      PeriodUnit oldUnit;
      PeriodUnit newUnit;
      int oldTimerValue = 0;
      int newTimerValue = 0;
      Period oldPeriod = null;

      // Get the selection index
      newSelection = _timerUnitCombo.getSelectionIndex();
      // Old unit
      oldUnit = getCurrentPeriodUnit();
      // Check if correct value
      if ( newSelection == -1 )
      {
         // Nothing selected
         return;
      }
      // New selection is here
      newUnit = getPeriodUnitFromCombo( newSelection );
      // Get the new unit and setup the current period
      setCurrentPeriodUnit( newUnit );
      setupCurrentPeriod();
      // Old value
      String text = _timerDelayTxt.getText();
      // Check if emtpy
      if ( text.length() == 0 )
      {
         // not possible
         return;
      }
      // The conversion runs after the Period has switched, so convertPeriod checks against the new
      // unit's maximum. setText then fires TimerDelayModify, which re-parses the converted value
      // and notifies the observer.
      oldTimerValue = Integer.parseInt( text );
      // Now precalc the new timer value
      newTimerValue = convertPeriod( getCurrentPeriod() , oldUnit , getCurrentPeriodUnit() , oldTimerValue );

      // Update the value
      timerDelay = newTimerValue;
      // assign the value
      _timerDelayTxt.setText( Integer.toString( newTimerValue ) );
   }

   /**
    * Converts between units with integer division, so values are truncated, not rounded. Any
    * result below 1 returns 0, and an upward conversion above the target Period's max also returns
    * 0, which leaves the field invalid. Converting to a larger unit is not checked against max,
    * and a unit pair that matches no branch, including the same unit twice, keeps the value.
    */
   public static int convertPeriod( Period currentPeriod , PeriodUnit oldUnit , PeriodUnit newUnit , int oldTimerValue )
   {

      int newTimerValue = 0;

      if ( oldUnit == PeriodUnit.MS && newUnit == PeriodUnit.MINUTES )
      {
         // The value goes through seconds first. For example, 90000 ms gives 90 s and then 1 min;
         // 59000 ms gives 59 s and then 0, so the method returns 0.
         int newInSec = Math.round( oldTimerValue / 1000 );
         if ( newInSec < 1 )
         {
            return 0;
         }
         newTimerValue = Math.round( newInSec / 60 );
         if ( newTimerValue < 1 )
         {
            return 0;
         }
      }
      else if ( oldUnit == PeriodUnit.MS && newUnit == PeriodUnit.SECONDS )
      {
         newTimerValue = Math.round( oldTimerValue / 1000 );
         if ( newTimerValue < 1 )
         {
            return 0;
         }
      }
      else if ( oldUnit == PeriodUnit.SECONDS && newUnit == PeriodUnit.MS )
      {
         // For example, 700 s gives 700000, which exceeds 655350, so the method returns 0; 600 s
         // gives 600000 ms.
         final long toCompare = oldTimerValue * 1000;
         if ( toCompare > currentPeriod.getMax() )
         {
            return 0;
         }
         newTimerValue = ( int ) toCompare;
      }
      else if ( oldUnit == PeriodUnit.SECONDS && newUnit == PeriodUnit.MINUTES )
      {
         // For example, 125 s gives 2 min, and the remaining 5 s are dropped.
         newTimerValue = Math.round( oldTimerValue / 60 );
         if ( newTimerValue < 1 )
         {
            return 0;
         }
      }
      else if ( oldUnit == PeriodUnit.MINUTES && newUnit == PeriodUnit.MS )
      {
         // For example, 10 min gives 600000 ms, which is within 655350; 11 min gives 660000 and
         // returns 0.
         final long toCompare = oldTimerValue * 60 * 1000L;
         if ( toCompare > currentPeriod.getMax() )
         {
            return 0;
         }
         newTimerValue = ( int ) toCompare;
      }
      else if ( oldUnit == PeriodUnit.MINUTES && newUnit == PeriodUnit.SECONDS )
      {
         // For example, 10 min gives 600 s, which is within the 655 maximum.
         final long toCompoare = oldTimerValue * 60;
         if ( toCompoare > currentPeriod.getMax() )
         {
            return 0;
         }
         newTimerValue = ( int ) toCompoare;
      }
      else
      {
         newTimerValue = oldTimerValue;
      }
      return newTimerValue;
   }

   private void setupCurrentPeriod()
   {

      // The table holds exactly one row for each combination of type, unit and version, so the
      // first match is the only one. If any key is still null, nothing matches and currentPeriod
      // keeps its previous value.
      for ( Period period : Period.values() )
      {
         if ( period.getType() == getCurrentPeriodType() && period.getUnit() == getCurrentPeriodUnit()
               && period.getVersion() == getCurrentPeriodVersion() )
         {
            setCurrentPeriod( period );
            break;
         }
      }
   }

   private void formatRangeLabel()
   {

      // Calculate the new properties
      MessageFormat formatter = null;
      Object[] formatArguments = null;

      // The Range_display pattern receives min as {0}, max as {1} and the unit name as {2}.
      formatter = new MessageFormat( _resMgr.getResourceString( "Range_display" ) );
      formatArguments = new Object[ 3 ];
      formatArguments[ 0 ] = Integer.toString( getCurrentPeriod().getMin() );
      formatArguments[ 1 ] = Integer.toString( getCurrentPeriod().getMax() );
      formatArguments[ 2 ] = getCurrentPeriod().getUnitName();
      // The label is null while initializePeriod runs from the constructor, before createContent
      // has built it.
      if ( _lblRangeValues != null )
      {
         _lblRangeValues.setText( formatter.format( formatArguments ) );
      }
   }

   private void formatStepLabel()
   {

      // Calculate the new properties
      MessageFormat formatter = null;
      Object[] formatArguments = null;

      // The step pattern receives only the step size, as {0}.
      formatter = new MessageFormat( _resMgr.getResourceString( "GRP_MISC_Timer_steep_range_lbl" ) );
      formatArguments = new Object[ 1 ];
      formatArguments[ 0 ] = Integer.toString( getCurrentPeriod().getStep() );
      if ( lblStep != null )
      {
         lblStep.setText( formatter.format( formatArguments ) );
      }
   }

   /**
    * The value is taken in the currently selected unit, not in ms. Zero sets timerDelay but leaves
    * the field text alone, so no modify event fires and the colours are not recomputed.
    */
   public void setTimePeriod( int timeValue )
   {

      timerDelay = timeValue;
      if ( timerDelay != 0 )
      {
         _timerDelayTxt.setText( "" + timerDelay );
         _timerDelayTxt.setFocus();
      }
   }

   /**
    * The step label is not part of this set, so it keeps its enabled state.
    */
   public void setEnabled( boolean enable )
   {

      _timerDelayTxt.setEnabled( enable );
      _timerUnitCombo.setEnabled( enable );
      _imageLabel.setEnabled( enable );
      _lblRangeValues.setEnabled( enable );
      lblRange.setEnabled( enable );
      periodLabel.setEnabled( enable );
   }

   /**
    * updates all the observers with the new status of the gui.
    */
   protected void notifyListeners()
   {

      // isPeriodValid is evaluated once for each observer; the list holds only the observer passed
      // to the constructor.
      for ( TimerObservable observable : observables )
      {
         observable.timerHasBeenUpdated( isPeriodValid() );
      }
   }

   /**
    * Verify the period and update the message.
    */
   final void validatedPeriod()
   {

      // Update the error message text
      updateMessageErrors();
      // information the observers
      notifyListeners();
   }

   private void updateMessageErrors()
   {

      // Display.getCurrent is non-null only on the SWT UI thread, so this must be called from
      // there. The recolouring runs later, reads isPeriodValid at that time and so reflects the
      // latest timerDelay.
      Display.getCurrent().asyncExec( new Runnable()
      {

         public void run()
         {

            if ( isPeriodValid() )
            {
               _timerDelayTxt.setForeground( ColorFactory.BLACK() );
               lblRange.setForeground( ColorFactory.BLACK() );
               _lblRangeValues.setForeground( ColorFactory.BLACK() );
               lblStep.setForeground( ColorFactory.BLACK() );
            }
            else
            {
               _timerDelayTxt.setForeground( ColorFactory.RED() );
               lblRange.setForeground( ColorFactory.RED() );
               _lblRangeValues.setForeground( ColorFactory.RED() );
               lblStep.setForeground( ColorFactory.RED() );
            }
         }
      } );
   }

   private PeriodUnit getPeriodUnitFromCombo( int selection )
   {

      // The indexes follow the item order from getUnitsData; the combo has three items, so null
      // only comes from an index outside 0 to 2.
      switch ( selection )
      {
         case 0:
            return PeriodUnit.MS;
         case 1:
            return PeriodUnit.SECONDS;
         case 2:
            return PeriodUnit.MINUTES;
         default:
            return null;
      }
   }

   /**
    * Forwards both normal and default selection on the unit combo to timerUnitsChanged.
    */
   static class ComboBoxListener implements SelectionListener
   {

      final TimerValueSettingComposite composite;

      // ---------------------------------------------------------------------------
      // ------- Consturktor
      // -----------------------------------------------------------------
      // ---------------------------------------------------------------------------
      /**
       * Constructor of ComboBoxListener.
       */
      ComboBoxListener( TimerValueSettingComposite composite )
      {

         super();
         this.composite = composite;
      }

      // ---------------------------------------------------------------------------
      // ------- SelectionListener Implementation
      // -------------------------------
      // ---------------------------------------------------------------------------
      /**
       * Sent when selection occurs in the control. Converts the value to the newly selected unit.
       */
      @Override
      public void widgetSelected( SelectionEvent e )
      {

         this.composite.timerUnitsChanged();
         // A relayout is needed because the range and step labels may now hold text of a different
         // length.
         composite.group.layout();
      }

      /**
       * Sent when default selection occurs in the control. The default behavior is to do the same as widgetSelected.
       */
      public void widgetDefaultSelected( SelectionEvent e )
      {

         this.composite.timerUnitsChanged();
         composite.group.layout();
      }
   }

   /**
    * Keeps timerDelay in step with the text field on every edit, then triggers validation and
    * observer notification.
    */
   static class TimerDelayModify implements ModifyListener
   {

      private final TimerValueSettingComposite composite;

      // ---------------------------------------------------------------------------
      // ------- Consturktor
      // -----------------------------------------------------------------
      // ---------------------------------------------------------------------------
      /**
       * Constructor of TimerDelayModify.
       * 
       * @param composite
       */
      TimerDelayModify( TimerValueSettingComposite composite )
      {

         super();
         this.composite = composite;
      }

      // ---------------------------------------------------------------------------
      // ------- ModifyListener Implementation
      // ---------------------------------
      // ---------------------------------------------------------------------------
      /*
       * (non-Javadoc)
       * 
       * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
       */
      public void modifyText( ModifyEvent event )
      {

         String val = composite._timerDelayTxt.getText();

         // An empty field, or text that does not parse as an int, becomes 0, which isPeriodValid
         // always rejects.
         if ( val.length() == 0 )
         {
            this.composite.timerDelay = 0;
         }
         else
         {
            try
            {
               this.composite.timerDelay = Integer.parseInt( val );
            }
            catch ( NumberFormatException e )
            {
               this.composite.timerDelay = 0;
            }
         }

         this.composite.validatedPeriod();
      }
   }

   /**
    * This enumeration contains all possible ranges for the timer-period.
    * 
    */
   public enum Period
   {

      /**
       * One row per type, unit and version, with arguments min, max, step. The MB1 and NO_MB1 rows
       * currently hold the same numbers, and PULSE differs from TIMER only in its ms minimum, 20
       * instead of 10.
       */
      PULSE_MS_NO_MB1( PeriodVersion.NO_MB1 , PeriodType.PULSE , PeriodUnit.MS , 20 , 655350 , 10 ) , PULSE_SECONDS_NO_MB1(
            PeriodVersion.NO_MB1 , PeriodType.PULSE , PeriodUnit.SECONDS , 1 , 655 , 1 ) , PULSE_MINUTES_NO_MB1(
            PeriodVersion.NO_MB1 , PeriodType.PULSE , PeriodUnit.MINUTES , 1 , 10 , 1 ) , PULSE_MS_MB1(
            PeriodVersion.MB1 , PeriodType.PULSE , PeriodUnit.MS , 20 , 655350 , 10 ) , PULSE_SECONDS_MB1(
            PeriodVersion.MB1 , PeriodType.PULSE , PeriodUnit.SECONDS , 1 , 655 , 1 ) , PULSE_MINUTES_MB1(
            PeriodVersion.MB1 , PeriodType.PULSE , PeriodUnit.MINUTES , 1 , 10 , 1 ) , TIMER_MS_NO_MB1(
            PeriodVersion.NO_MB1 , PeriodType.TIMER , PeriodUnit.MS , 10 , 655350 , 10 ) , TIMER_SECONDS_NO_MB1(
            PeriodVersion.NO_MB1 , PeriodType.TIMER , PeriodUnit.SECONDS , 1 , 655 , 1 ) , TIMER_MINUTES_NO_MB1(
            PeriodVersion.NO_MB1 , PeriodType.TIMER , PeriodUnit.MINUTES , 1 , 10 , 1 ) , TIMER_MS_MB1(
            PeriodVersion.MB1 , PeriodType.TIMER , PeriodUnit.MS , 10 , 655350 , 10 ) , TIMER_SECONDS_MB1(
            PeriodVersion.MB1 , PeriodType.TIMER , PeriodUnit.SECONDS , 1 , 655 , 1 ) , TIMER_MINUTES_MB1(
            PeriodVersion.MB1 , PeriodType.TIMER , PeriodUnit.MINUTES , 1 , 10 , 1 );

      private int max; // max value of the period

      private int min; // the min value of the period

      private int step; // the step of the period

      private PeriodVersion version; // the block-version.

      private PeriodType type; // the block-type ( pulse , timer)

      private PeriodUnit unit; // the unit of the period

      /**
       * Set through SetupPeriodValueNames and shared by all instances, since enum constants are
       * singletons; it is null until that method has run.
       */
      private String unitName;// the name of the unit ( for eg ms , sec , min).

      /**
       * 
       * @param version
       * @param type
       * @param unit
       * @param min
       * @param max
       * @param step
       */
      private Period( PeriodVersion version , PeriodType type , PeriodUnit unit , int min , int max , int step )
      {

         this.version = version;
         this.type = type;
         this.unit = unit;
         this.max = max;
         this.min = min;
         this.step = step;
      }

      public PeriodVersion getVersion()
      {

         return version;
      }

      public PeriodType getType()
      {

         return type;
      }

      public PeriodUnit getUnit()
      {

         return unit;
      }

      public int getMax()
      {

         return max;
      }

      public int getMin()
      {

         return min;
      }

      public int getStep()
      {

         return step;
      }

      public String getUnitName()
      {

         return unitName;
      }

      public void setUnitName( String unitName )
      {

         this.unitName = unitName;
      }
   }

   /**
    * This enumeration contains all supported type for the time period.
    * 
    */
   public enum PeriodType
   {

      PULSE, TIMER;
   }

   /**
    * This enumerator contains all the supported units for the time period.
    * 
    */
   public enum PeriodUnit
   {

      MS, SECONDS, MINUTES;
   }

   /**
    * This enumerator contains all the supported block versions for the time period.
    * 
    */
   public enum PeriodVersion
   {

      NO_MB1, MB1;
   }

}
