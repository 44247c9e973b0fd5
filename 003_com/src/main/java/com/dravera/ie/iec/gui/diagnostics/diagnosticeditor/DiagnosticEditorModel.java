package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.IPvisAdapter;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsInstance;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgPriority;
import com.dravera.ie.iec.gui.diagnostics.facade.PgRange;
import com.dravera.ie.iec.gui.diagnostics.facade.PgResponsibility;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.comparators.MbsDiagnosticTypeComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

/**
 * DiagnosticEditorModel
 */
public class DiagnosticEditorModel 
{

	// ------- Private Members ------------
	/** The pilz diagnostic types */
	private Collection<IMbsDiagnosticType> _pilzMbsDiagTypes;
	
	/** The user defined mbs diagnostic types */
	private Collection<IMbsDiagnosticType> _userMbsDiagTypes;
	
	/** The user defined bit and word diagnostic types */
	private Collection<PgUserDiag> _userDiagTypes;
	
	/**
	 * Creates an instance of the diagnostic editor model object.
	 */
	public DiagnosticEditorModel()
	{
		// The model is filled from the adapter as soon as it is constructed, so DiagnosticManager
		// must already hold a working pvis adapter.
		populateFromPvis();
	}
	
	/**
	 * Populate the data from Pvis.
	 */
	private void populateFromPvis()
	{
		// Both Mbs collections are sorted sets, so their iteration order and the index getters
		// follow the comparator; entries the comparator ranks equal collapse into one.
		_pilzMbsDiagTypes = new TreeSet<IMbsDiagnosticType>( new MbsDiagnosticTypeComparator( true ) );
		_userMbsDiagTypes = new TreeSet<IMbsDiagnosticType>( new MbsDiagnosticTypeComparator( true ) );
		// Bit and word types are kept in insertion order in a list, so duplicates from the adapter
		// are kept here but blocked by addUserType.
		_userDiagTypes = new ArrayList<PgUserDiag>();
		
		// Get the reference to the pvis adapter
		IPvisAdapter pvis = DiagnosticManager.instance().getPvisAdapter();
		
		// Each call builds fresh collections, so any unsaved edits made through this model are
		// discarded, and collections handed out earlier are no longer the live ones.
		IMbsDiagnosticType[] pilzMbsDiags = pvis.getPilzMbsDiagnosticTypes();
		IMbsDiagnosticType[] userMbsDiags = pvis.getUserMbsDiagnosticTypes();
		PgUserDiag[] userDiags = pvis.getBitWordDiagnosticTypes();
				
		// Pilz mbs diagnostic types
		for ( int index = 0; index < pilzMbsDiags.length; index++ )
		{
			_pilzMbsDiagTypes.add( pilzMbsDiags[ index ] );		
		}
		
		// user defined mbs diagnostic types
		for ( int index = 0; index < userMbsDiags.length; index++ )
		{
			_userMbsDiagTypes.add( userMbsDiags[ index ] );
		}
		
		// user defined Bit and Word diagnostic types
		for ( int index = 0; index < userDiags.length; index++ )
		{
			_userDiagTypes.add( userDiags[ index ] );
		}
	}
	
	/**
	 * Reload the contents by repopulating from pvis.
	 */
	public void reload()
	{
		populateFromPvis();
	}
	
	/** 
	 * Populate to pvis.
	 *
	 * @return true, if save was successful, otherwise false.
	 */
	public boolean populateToPvis()
	{
		// Get the reference to the pvis adapter
		IPvisAdapter pvis = DiagnosticManager.instance().getPvisAdapter();
			
		// Each collection is copied into an exactly sized array, so the adapter receives a
		// snapshot instead of the live collections.
		IMbsDiagnosticType[] temp = new IMbsDiagnosticType[ _userMbsDiagTypes.size() ];
		_userMbsDiagTypes.toArray( temp );
		
		IMbsDiagnosticType[] temp1 = new IMbsDiagnosticType[ _pilzMbsDiagTypes.size() ];
		_pilzMbsDiagTypes.toArray( temp1 );
		
		PgUserDiag[] temp2 = new PgUserDiag[ _userDiagTypes.size() ];
		_userDiagTypes.toArray( temp2 );
		
		// populate the to the pvis adpter
		pvis.setBitWordDiagTypes( temp2 );
		// The Pilz types are passed with the user types, presumably because their instances are
		// edited by users too, so both sets are written back before saving.
		pvis.setUserMbsDiagTypes( temp, temp1 );
		
		// save the pvis file
		return pvis.save();
	}
		
	/**
	 * Gets all avaiable mbs diagnostic types.
	 * 
	 * @return all mbs diagnostic types.
	 */
	public IMbsDiagnosticType[] getAllMbsDiagnosticTypes()
	{
		IPvisAdapter pvis = DiagnosticManager.instance().getPvisAdapter();
		return pvis.getAllMbsDiagnosticTypes();
	}
	

	
	/**
	 * Gets all the pilz defined mbs diagnostic types.
	 * @return The array of pilz mbs diag types
	 */
	public Collection<IMbsDiagnosticType> getPilzMbsDiagTypes()
	{
		return _pilzMbsDiagTypes;
	}
	
	/**
	 * Gets all the user defined mbs diagnostic types.
	 * @return The array of user mbs diag types
	 */
	public Collection<IMbsDiagnosticType> getUserMbsDiagTypes()
	{
		return _userMbsDiagTypes;
	}
	
	
	/**
	 * Gets all the user defined diagnostic types. 
	 * (User defined Bit and Word diagnostic types)
	 * @return The array of user diag types
	 */
	public Collection<PgUserDiag> getUserDiagTypes()
	{
		return _userDiagTypes;
	}
	///////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Adds the mbs diagnostic type.
	 * 
	 * @param mbsDiagType The mbs diagnostic type to add.
	 */
	public void addMbsType( IMbsDiagnosticType mbsDiagType )
	{
		// For the sorted set, contains uses the comparator, not equals.
		if ( !_userMbsDiagTypes.contains( mbsDiagType ) )
		{
			_userMbsDiagTypes.add( mbsDiagType );
		}
	}
	
	/**
	 * Removes the mbs diagnostic type.
	 * 
	 * @param mbsDiagType The mbs diagnostic type to remove.
	 */
	public void removeMbsType( IMbsDiagnosticType mbsDiagType )
	{
		_userMbsDiagTypes.remove( mbsDiagType );
	}
	
	/**
	 * Adds the mbs instance to the mbs diagnostic type.
	 * 
	 * @param mbsInstance The mbs instance to add.
	 * @param diagTypeParent The mbs diagnostic type parent.
	 */
	public void addMbsInstance( IMbsInstance mbsInstance, IMbsDiagnosticType diagTypeParent )
	{
		// An instance is attached only if the parent belongs to this model; an unknown parent is
		// ignored without an error.
		if ( _userMbsDiagTypes.contains( diagTypeParent ) || _pilzMbsDiagTypes.contains( diagTypeParent ) )
		{
			diagTypeParent.addInstance( mbsInstance );
		}	
	}
	
	/**
	 * Removes the mbs instance from the mbs diagnostic type.
	 * 
	 * @param mbsInstance The mbs instance to remove from its mbs parent.
	 * @param diagTypeParent The paret mbs diagnostic type.
	 */
	public void removeMbsInstance( IMbsInstance mbsInstance, IMbsDiagnosticType diagTypeParent )
	{
		// No membership check here, unlike addMbsInstance: any parent passed in is changed.
		diagTypeParent.removeInstance( mbsInstance );
	}
	
	/**
	 * Add Bit or Word diagnostic type.
	 * 
	 * @param diagType The Bit or Word duiagnostic type to add.
	 */
	public void addUserType( PgUserDiag diagType )
	{
		if ( !_userDiagTypes.contains( diagType ) )
		{
			_userDiagTypes.add( diagType );
		}
	}
	
	/**
	 * Removes Bit or Word diagnostic type.
	 * 
	 * @param diagType The Bit or Word duiagnostic type to remove.
	 */
	public void removeUserType( PgUserDiag diagType )
	{
		_userDiagTypes.remove( diagType );
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	
	/** 
	 * Gets the pilz mbs diagnostic types.
	 * @return the list of pilz defined mbs diagnostic types.
	 */
	public IMbsDiagnosticType[] getPilzMbsDiagnosticTypes()
	{
		// The array is typed PgMbsDiag, so toArray throws ArrayStoreException if a Pilz entry is
		// some other IMbsDiagnosticType.
		PgMbsDiag[] array = new PgMbsDiag[ _pilzMbsDiagTypes.size() ];
		_pilzMbsDiagTypes.toArray( array );
		
		return array;
	}
	
	/**
	 * Gets all the user defined mbs diagnostic types.
	 * @return the list of user defined mbs diagnostic types.
	 */
	public IMbsDiagnosticType[] getUserMbsDiagnosticTypes()
	{
		IMbsDiagnosticType[] array = new IMbsDiagnosticType[ _userMbsDiagTypes.size() ];
		_userMbsDiagTypes.toArray( array );
		
		return array;
	}
	
	/**
	 * Get all the user defined bit and word diagnostic types.
	 * @return the list of user defined bit and word diagnostic types.
	 */
	public PgUserDiag[] getBitWordDiagnosticTypes()
	{
		PgUserDiag[] array = new PgUserDiag[ _userDiagTypes.size() ];
		_userDiagTypes.toArray( array );
		
		return array;
	}
	
	/**
	 * Gets the index of the pilz Mbs Diagnostic
	 * @param diag The Mbs DiagnosticType
	 * @return The index
	 */
	public int getIndexOfPilzMBSDiagnostic( IMbsDiagnosticType diag )
	{
		// The position is counted in the set's sorted order.
		int index = 0;
		Iterator<IMbsDiagnosticType> iter = _pilzMbsDiagTypes.iterator();
		
		while ( iter.hasNext() )
		{
			IMbsDiagnosticType temp = iter.next();
			if ( temp.equals( diag ) )
			{
				break;
			}
			else
			{
				index++;
			}
		}
		
		// If diag is not found the index is clamped to the last position, so a missing type
		// returns the last index, and an empty set gives -1.
		if( index >= _pilzMbsDiagTypes.size() )
		{
			index = _pilzMbsDiagTypes.size() -1;
		}
		return index;
	}
	
	/**
	 * Gets the index of the user Mbs Diagnostic
	 * @param diag The Mbs DiagnosticType
	 * @return The index
	 */
	public  int getIndexOfUserMBSDiagnostic( IMbsDiagnosticType diag )
	{
		int index = 0;
		Iterator<IMbsDiagnosticType> iter = _userMbsDiagTypes.iterator();
		
		while ( iter.hasNext() )
		{
			IMbsDiagnosticType temp = iter.next();
			if ( temp.equals( diag ) )
			{
				break;
			}
			else
			{
				index++;
			}
		}
		
		// Same clamping as the Pilz variant: not found gives the last index, empty gives -1.
		if( index >= _userMbsDiagTypes.size() )
		{
			index = _userMbsDiagTypes.size() -1;
		}
		
		return index;
	}
			
	/**
	 * Gets all the events that are associated with this priority
	 * @param priority The priority to find events for.
	 * @return A collection of diagnostic events
	 */
	public Collection getAssociatedEventsForPriority( PgPriority priority )
	{
		// With instance mode on, a type that has instances is searched through its instances only
		// and its own events are skipped; otherwise its own events are searched.
		Collection events = new ArrayList();
		IMbsDiagnosticType root = null;
		
		// iterate through user mbs diagnostics
		Iterator<IMbsDiagnosticType>iter = _userMbsDiagTypes.iterator();
		while ( iter.hasNext() )
		{
			root = iter.next();
			// if instance mode is enabled, go through the instances
			if( PilzStateManager.getSoleInstance().getState( "INSTANCE_MODE" ).getState() && 
				root.getInstances().length>0 
			)
			{				
				// diagnostic instance ctr.
				IMbsInstance[] instance = root.getInstances();			
				for(int i = 0; i < instance.length; i++ )
				{
					PgDiagEvent[] event = instance[i].getDiagEvent();
					for(int j = 0; j < event.length; j++ )
					{
						PgPriority temp = event[j].getPriority();
						// Events without a priority are skipped, and the match uses equals on the
						// priority.
						if( temp != null && temp.equals( priority ) )
						{
							events.add( event[j] );
						}
					}
				}
			}
			else
			{
				// iterate through events for the mbs diagnostic type
				PgDiagEvent[] event = root.getDiagEvent();
				for( int i = 0; i < event.length; i++ )
				{
					PgPriority temp = event[i].getPriority();
					if( temp != null && temp.equals( priority ) )					
					{
						events.add( event[i] );
					}				
				}
			}
		}
		
		// iterate through pilz mbs diagnostic types
		iter = _pilzMbsDiagTypes.iterator();
		while ( iter.hasNext() )
		{
			root = iter.next();
			//if instance mode is enabled, check for instances
			if( PilzStateManager.getSoleInstance().getState( "INSTANCE_MODE" ).getState() &&    
				root.getInstances().length >0 
			)
			{
				// iterate through instances and find diagnostic events
				IMbsInstance[] instance = root.getInstances();
				for(int i = 0; i < instance.length; i++ )
				{
					PgDiagEvent[] event = instance[i].getDiagEvent();
					for ( int j = 0; j < event.length; j++ )
					{
						PgPriority temp = event[j].getPriority();
						if( temp != null && temp.equals( priority ) )
						{
							events.add( event[j] );
						}
					}
				}
			}
			else
			{
				// iterate through diagnostic events on this diagnostic type
				PgDiagEvent[] event = root.getDiagEvent();
				for( int  i = 0; i < event.length; i ++ )
				{
					PgPriority temp = event[i].getPriority();
					if( temp != null && temp.equals( priority ) )					
					{
						events.add( event[i] );
					}				
				}
			}
		}
		
		// iterate through bit / word diagnostic events.
		Iterator<PgUserDiag> iterFromUser = _userDiagTypes.iterator();
		// Bit and word types have no instances, so their own events are always searched whatever
		// the instance mode.
		PgUserDiag root1;
		
		while( iterFromUser.hasNext() )
		{
			root1 = iterFromUser.next();
			PgDiagEvent[] event = root1.getDiagEvent();
			for( int i = 0; i < event.length; i++ )
			{
				PgPriority temp = event[i].getPriority();
				if( temp != null && temp.equals( priority ) )					
				{
					events.add( event[i] );
				}	
			}
		}			
		return events;
	}
	
	/**
	 * Gets all the associated events and actions for the range handed in.
	 * @param range The range to use. Should be in the form of a PgRange
	 * @return The collection of events and actions with this range
	 */
	public Collection getAssociatedEventsActionsForScope( PgRange range )
	{
		Collection events = new ArrayList();
		
		// iterate through mbs diagnostic types
		Iterator iter = _userMbsDiagTypes.iterator();
		while ( iter.hasNext() )
		{
			IMbsDiagnosticType diagType = ( IMbsDiagnosticType ) iter.next();
			// Unlike the priority search, scope search always covers both a type's own events and
			// every instance's events, whatever the instance mode.
			IMbsInstance[] instance = diagType.getInstances();
			
			// iterate through diagnostic events and diagnostic actions for each mbs diagnostic type
			PgDiagEvent[] event = diagType.getDiagEvent();
			for ( int  i = 0; i < event.length; i++ )
			{
				PgRange temp = event[i].getRange(); // get the range of the diagnostic event
				if( temp != null && temp.equals( range ) )					
				{
					events.add( event[i] );
				}				
				// Actions are checked even when their event's range does not match, so the result
				// can mix events and actions in traversal order.
				PgDiagAction[] action = event[i].getDiagAction();
				// iterate through the diagnostic actions
				for ( int j = 0; j < action.length; j++ )
				{
					temp = action[j].getRange(); // get the range of the diagnostic action
					if( temp != null && temp.equals( range ) )					
					{
						events.add( action[j] );
					}	
				}
			}
			
			for(int  i = 0; i < instance.length; i++ )
			{
				PgDiagEvent[] instanceEvents = instance[i].getDiagEvent();
				for( int j = 0; j < instanceEvents.length; j++ )
				{
					PgRange temp = instanceEvents[j].getRange(); // get the range of the diagnostic event
					if( temp != null && temp.equals( range ) )					
					{
						events.add( instanceEvents[j] );
					}				
					PgDiagAction[] action = instanceEvents[j].getDiagAction();
					// iterate through the diagnostic actions
					for ( int k = 0; k < action.length; k++ )
					{
						temp = action[k].getRange(); // get the range of the diagnostic action
						if( temp != null && temp.equals( range ) )					
						{
							events.add( action[k] );
						}	
					}
				}
				
			}			
		}
		
		// iterate through pilz mbs diagnostic types
		iter = _pilzMbsDiagTypes.iterator();
		while ( iter.hasNext() )
		{
			IMbsDiagnosticType diagType = ( IMbsDiagnosticType ) iter.next();
			IMbsInstance[] instance = diagType.getInstances();
			
			// iterate through diagnostic events and diagnostic actions for each mbs diagnostic type
			PgDiagEvent[] event = diagType.getDiagEvent();
			for ( int  i = 0; i < event.length; i ++ )
			{
				PgRange temp = event[i].getRange(); // get the range of the diagnostic event
				if( temp != null && temp.equals( range ) )					
				{
					events.add( event[i] );
				}				
				PgDiagAction[] action = event[i].getDiagAction();
				// iterate through the diagnostic actions
				for ( int j = 0; j < action.length; j ++ )
				{
					temp = action[j].getRange(); // get the range of the diagnostic action
					if( temp != null && temp.equals( range ) )					
					{
						events.add( action[j] );
					}	
				}
			}
			
			for(int  i = 0; i < instance.length; i++ )
			{
				PgDiagEvent[] instanceEvents = instance[i].getDiagEvent();
				for( int j = 0; j < instanceEvents.length; j ++ )
				{
					PgRange temp = instanceEvents[j].getRange(); // get the range of the diagnostic event
					if( temp != null && temp.equals( range ) )					
					{
						events.add( instanceEvents[j] );
					}				
					PgDiagAction[] action = instanceEvents[j].getDiagAction();
					// iterate through the diagnostic actions
					for ( int k = 0; k < action.length; k ++ )
					{
						temp = action[k].getRange(); // get the range of the diagnostic action
						if( temp != null && temp.equals( range ) )					
						{
							events.add( action[k] );
						}	
					}
				}				
			}			
		}		
		
		// iterate through bit or word diagnostic events and diagnostic actions.
		iter = _userDiagTypes.iterator();
		while ( iter.hasNext() )
		{
			PgDiagEvent[] event = ( ( PgUserDiag ) iter.next() ).getDiagEvent();
			for(int i = 0; i < event.length; i++ )
			{
				PgRange temp = event[i].getRange(); // get the range of the diagnostic event
				if( temp != null && temp.equals( range ) )					
				{
					events.add( event[i] );
				}				
				PgDiagAction[] action = event[i].getDiagAction();
				// iterate through the diagnostic actions
				for( int j = 0; j < action.length; j++ )
				{
					temp = action[j].getRange(); // get the range of the diagnostic action
					if( temp != null && temp.equals( range ) )					
					{
						events.add( action[j] );
					}	
				}
			}
		}
		return events;
	}
		
	/**
	 * Gets all the associated actions for the responsibility handed in.
	 * 
	 * @param resp The responsibility to look for.
	 * 
	 * @return The collection of actions for the given responsibility.
	 */
	public Collection getAssociatedActionsForResponsibility( PgResponsibility resp )
	{
		// Only user Mbs types and bit/word types are searched; Pilz Mbs types are never looked at
		// for responsibilities.
		Collection actions = new ArrayList();
		
		// iterate through the user mbs diagnostic types
		Iterator iter = _userMbsDiagTypes.iterator();
		IMbsInstance[] mbsInstance = null;
		
		while ( iter.hasNext() )
		{
			IMbsDiagnosticType diagType = ( IMbsDiagnosticType ) iter.next();
			PgDiagEvent[] event = diagType.getDiagEvent();
			for( int i = 0; i < event.length; i ++ )
			{
				PgDiagAction[] action = event[i].getDiagAction();
				for( int j = 0; j < action.length; j++ )
				{
					PgResponsibility temp = action[j].getResponsibility(); // get the responsibility of each action
					if( temp != null && temp.equals( resp ) )
					{
						actions.add( action[j] );
					}				
				}
			}
			
			// get the instances
			mbsInstance = diagType.getInstances();
			
			// iterate through each of the instances for diagnostic events
			for( int i = 0; i < mbsInstance.length; i++ )
			{
				// for each instance search each diagnostic event
				PgDiagEvent[] instanceEvent = mbsInstance[i].getDiagEvent();
				for( int j = 0; j < instanceEvent.length; j ++ )
				{
					// search each diagnostic event's diagnostic action.
					PgDiagAction[] instanceAction = instanceEvent[j].getDiagAction();
					for( int k = 0; k < instanceAction.length; k ++ )
					{
						PgResponsibility temp = instanceAction[k].getResponsibility(); // get the responsibility of each action
						if( temp != null && temp.equals( resp ) )
						{
							actions.add( instanceAction[k] );
						}
					}
				}
			}
		}
		
		//iterate through the  bit and word diagnostic events
		iter = _userDiagTypes.iterator();
		while ( iter.hasNext() )
		{
			PgDiagEvent[] event = ( ( PgUserDiag ) iter.next() ).getDiagEvent();
			for( int i = 0; i < event.length; i ++ )
			{
				PgDiagAction[] action = event[i].getDiagAction();
				for( int j = 0; j < action.length; j ++ )
				{
					PgResponsibility temp = action[j].getResponsibility(); // get the responsibility of each action
					if( temp != null && temp.equals( resp ) )
					{
						actions.add( action[j] );
					}				
				}
			}
		}	
		return actions;
	}
		
	/**
	 * Changes the user defined locale to the appropriate locale.
	 * 
	 * @param currentLocale The current locale.
	 * @param newLocale     The new locale to poplulate the current locale names with.
	 */
	public void changeUserLocale(Locale currentLocale, Locale newLocale)
	{
		Iterator<IMbsDiagnosticType> iter;
		Iterator<PgUserDiag> userIter;
		IMbsInstance[] mbsInstance = null;
		
		iter = _userMbsDiagTypes.iterator();
		PgMbsDiag mbsDiag;
		
		while ( iter.hasNext() )
		{
			// The cast assumes every user Mbs type is a PgMbsDiag; any other implementation throws
			// ClassCastException.
			mbsDiag = (PgMbsDiag)iter.next();
			
			// 1 - Update the names for each locale
                        mbsDiag.changeNameToLocale( currentLocale, newLocale );
			
			// 2 - Update the locale for each name
                        mbsDiag.changeLocale( currentLocale, newLocale );
			
			// process each instance, updating all relevant information
			// get the instances
			mbsInstance = mbsDiag.getInstances();
			
			// iterate through each of the mbs instances
			for( int i = 0; i < mbsInstance.length; i++ )
			{
				// Each instance must also be a PgDiagnosticType; note that instances update the
				// locale before the names, the reverse of the parent order.
				PgDiagnosticType type =( PgDiagnosticType ) mbsInstance[i];
			
				// 1 - Update the locale for each name
				type.changeLocale(currentLocale, newLocale);
				
				// 2 - Update the names for each locale
				type.changeNameToLocale(currentLocale, newLocale);
			}
		}		
		
		// For Pilz types only the instances are updated, and only their locale, not their names;
		// the Pilz types themselves are left unchanged.
		iter = _pilzMbsDiagTypes.iterator();
		
		while ( iter.hasNext() )
		{
			mbsDiag = (PgMbsDiag)iter.next();
			
			// process each instance, updating all relevant information only
			// get the instances
			mbsInstance = mbsDiag.getInstances();
			
			// iterate through each of the mbs instances
			for( int i = 0; i < mbsInstance.length; i++ )
			{
				PgDiagnosticType type =( PgDiagnosticType ) mbsInstance[i];
			
				// 2 - Update the locale for each name
				type.changeLocale(currentLocale, newLocale);				
			}
		}		
		
		userIter = _userDiagTypes.iterator();
		PgUserDiag userDiag;
		
		while( userIter.hasNext() )
		{
			// The cast is redundant since the iterator is already typed as PgUserDiag.
			userDiag = userIter.next();
			
			// 1 - Update the names for each locale
			userDiag.changeNameToLocale( currentLocale, newLocale );
			
			// 2 - Update the locale for each name
			userDiag.changeLocale( currentLocale, newLocale );			
		}	
	}
}
