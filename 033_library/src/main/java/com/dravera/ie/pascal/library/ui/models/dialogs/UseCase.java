/*
 * Models one device use case as a list of constraints, plus a function, a category, a device type
 * and a description. getId builds a display ID from the constraint names, joining them with " | "
 * and writing N/A for a gap that a later named constraint follows. equals also compares only
 * constraint names, so each instance gets a separate internal ID from a static counter shared by
 * all use cases. The constructors either copy another use case, start five empty constraint slots,
 * or adopt the parts the caller passes in.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * UseCase is a combination of one or many Constraints, sort of a "use case" for a device.
 *
 */
public class UseCase
{

	public enum Category
	{
		CAT_na ("NA"),
		CAT_B("B"),
		CAT_1("1"),
		CAT_2("2"),
		CAT_3("3"),
		CAT_4("4");

	String category;

	private Category( String category )
	{
		this.category = category;
	}

	public String getCategory()
	{
		return category;
	}

	/**
	 * Matching ignores case. It returns null when no constant fits, and also for null input,
	 * because equalsIgnoreCase(null) is false.
	 */
	public static Category getByCategory( String category )
	{
		int index = 0;
		while( index < values().length )
		{
			Category result = values()[index];
			if( result.getCategory().equalsIgnoreCase( category ) )
			{
				return result;
			}
			index++;
		}
		return null;
	}
	}

	/**
	 * Placed before every constraint name except the first one in getId output.
	 */
	private static final String CONSTRAINT_SEPARATOR = " | ";

	/**
	 * A name whose text equals this marker counts as not set, in the same way as a null name or
	 * null text.
	 */
	public static final String NO_CONSTRAINT = "----";

	private final Device device;

	private final List<Constraint> constraints;

	private final Function function;

	private final int internalId;

	private Category category;

	private DeviceType deviceType;

	private ResourceObject description;

	private boolean isUsecaseValid = true;
	private boolean isDirty;
	private boolean isArchive;

	/**
	 * Shared by all instances and raised once per construction, so internal IDs are unique only
	 * until resetNextUsecaseInternalId sets it back to 1.
	 */
	private static int NEXT_USECASE_NTERNAL_ID = 1;

	/**
	 * Creates new use case
	 *
	 * @param device
	 *            Parent object
	 */
	public UseCase( final Device device,
					final UseCase other )
	{
		this.device = device;

		// The constraints are rebuilt through Constraint's copy constructor, so edits to them do
		// not reach the other use case. The description, however, stays the same object as the
		// other's.
		this.constraints = new ArrayList<Constraint>( 5 );

		for( Constraint otherConstraint : other.getConstraints() )
		{
			this.constraints.add( new Constraint( otherConstraint ) );
		}

		this.function = new Function( other.function );

		this.category = other.category;
		this.deviceType = new DeviceType( other.deviceType );

		this.description = other.description;

		this.internalId = NEXT_USECASE_NTERNAL_ID++;
	}

	/**
	 * Creates new use case
	 *
	 * @param device
	 *            Parent object
	 */
	public UseCase( final Device device )
	{
		this.device = device;
		this.function = new Function();

		this.constraints = new ArrayList<Constraint>( 5 );

		// Fills the empty list with the five default slots before the device type is created with
		// this use case.
		resetContraintsList();

		this.deviceType = new DeviceType( this );

		this.description = new ResourceObject();

		this.internalId = NEXT_USECASE_NTERNAL_ID++;
	}

	/**
	 * Creates new usecase including the relevant Constraint values
	 */
	public UseCase( final Device device,
					final Function function,
					final List<Constraint> constraints,
					final Category category,
					final ResourceObject description )
	{
		// Initialize data
		this.device = device;
		this.function = function;
		// The caller's list object is kept as it is, so later changes the caller makes to it show
		// up here, and getConstraints returns that same list.
		this.constraints = constraints;
		this.category = category;
		this.description = description;
		this.deviceType = new DeviceType( this );

		this.internalId = NEXT_USECASE_NTERNAL_ID++;
	}

	public static void resetNextUsecaseInternalId()
	{
		NEXT_USECASE_NTERNAL_ID = 1;
	}

	public void setUsecaseValid( boolean isUsecaseValid )
	{
		this.isUsecaseValid = isUsecaseValid;
	}

	/**
	 * @return true if the use case is valid
	 */
	public boolean isUsecaseValid()
	{
		return isUsecaseValid;
	}

	public List<Constraint> getConstraints()
	{
		return constraints;
	}

	public Device getDevice()
	{
		return device;
	}

	public DeviceType getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType( final DeviceType deviceType )
	{
		this.deviceType = deviceType;
	}

	public Function getFunction()
	{
		return function;
	}

	/**
	 * Sets the category of the use case
	 *
	 * @param category
	 */
	public void setCategory( final Category category )
	{
		this.category = category;
	}

	public Category getCategory()
	{
		return category;
	}

	public ResourceObject getDescription()
	{
		return description;
	}

	public void setDescription( final ResourceObject description )
	{
		this.description = description;
	}

	/**
	 * Replaces whatever the list holds with five new constraints, built with two null arguments
	 * and the numbers 1 to 5.
	 */
	public void resetContraintsList()
	{
		this.constraints.clear();

		this.constraints.add( new Constraint( null,
											  null,
											  1 ) );
		this.constraints.add( new Constraint( null,
											  null,
											  2 ) );
		this.constraints.add( new Constraint( null,
											  null,
											  3 ) );
		this.constraints.add( new Constraint( null,
											  null,
											  4 ) );
		this.constraints.add( new Constraint( null,
											  null,
											  5 ) );
	}

	/**
	 * Returns the piece of the ID for one slot. A named slot gives its text, with a separator
	 * unless it is slot 0. An unnamed slot among 0 to 3 gives N/A, but only if some later slot has
	 * a name. Otherwise it gives "". Slot 4 never yields N/A, since nothing follows it.
	 */
	private String getConstraintName( List<Constraint> constraints,
									  int index )
	{
		String id = "";

		if( constraints.size() > index && isConstraintNameValid( constraints.get( index ).getName() ) )
		{
			if( index == 0 )
			{
				id += constraints.get( index ).getName().getText();
			}
			else
			{
				id += CONSTRAINT_SEPARATOR + constraints.get( index ).getName().getText();
			}
		}
		else
		{
			if( index < 4 )
			{
				if( checkConstraintExists( index + 1,
										   constraints ) )
				{
					if( index == 0 )
					{
						id += "N/A";
					}
					else
					{
						id += CONSTRAINT_SEPARATOR + "N/A";
					}
				}
			}
		}
		return id;
	}

	/**
	 * Example: names A, ----, C, null, null give "A" + " | N/A" + " | C" + "" + "" = "A | N/A |
	 * C". The trailing unnamed slots are dropped.
	 */
	public String getId()
	{
		List<Constraint> constraints = getConstraints();

		String id = "";

		id += getConstraintName( constraints,
								 0 );
		id += getConstraintName( constraints,
								 1 );
		id += getConstraintName( constraints,
								 2 );
		id += getConstraintName( constraints,
								 3 );
		id += getConstraintName( constraints,
								 4 );

		// This happens only when none of the first five slots has a valid name.
		if( id.equals( "" ) )
		{
			id = "#ConstraintsNotAvailable";
		}

		return id;
	}

	private boolean isConstraintNameValid( ResourceObject name )
	{
		if( name != null )
		{
			if( name.getText() != null )
			{
				if( name.getText().equals( NO_CONSTRAINT ) )
				{
					return false;
				}
				else
				{
					return true;
				}
			}
		}
		return false;
	}

	private boolean checkConstraintExists( int startIndex,
										   List<Constraint> constraints )
	{
		for( int i = startIndex ; i < constraints.size() ; i++ )
		{
			if( isConstraintNameValid( constraints.get( i ).getName() ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True as soon as one constraint has non-null name text other than "----", and false for an
	 * empty list.
	 */
	public boolean isConfiguredUseCase()
	{
		List<Constraint> constraints = getConstraints();
		for( Constraint constraint : constraints )
		{
			if( constraint.getName() != null )
			{
				if( constraint.getName().getText() != null )
				{
					if( !constraint.getName().getText().equals( "----" ) )
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj instanceof UseCase )
		{
			UseCase other = (UseCase) obj;

			if( this == other )
			{
				return true;
			}

			List<Constraint> thisConstraints = this.getConstraints();
			List<Constraint> otherConstraints = other.getConstraints();

			// Compares slots 0 to 4 by name text only, ignoring the internal ID, category and
			// function. Both lists need at least five entries, or get throws
			// IndexOutOfBoundsException.
			for( int i = 0 ; i < 5 ; i++ )
			{
				ResourceObject thisResourceObjectName = thisConstraints.get( i ).getName();
				ResourceObject otherResourceObjectName = otherConstraints.get( i ).getName();

				String thisConstraint = thisResourceObjectName != null ? thisResourceObjectName.getText() : null;
				String otherConstraint = otherResourceObjectName != null ? otherResourceObjectName.getText() : null;

				// Two missing names count as equal. A name on only one side makes the two use
				// cases differ.
				if( thisConstraint == null && otherConstraint == null )
				{
					continue;
				}
				if( thisConstraint == null && otherConstraint != null )
				{
					return false;
				}
				if( otherConstraint == null && thisConstraint != null )
				{
					return false;
				}
				if( !otherConstraint.equals( thisConstraint ) )
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Every object has an internal ID counting up from "1", so two usecases with a like "ID" e.g.
	 * "N/A | N/A | N/A | N/A" can still be told apart.
	 * 
	 * @return the internal ID
	 */
	public int getInternalId()
	{
		return internalId;
	}

	@Override
	public int hashCode()
	{
		int hashCode = 0;

		List<Constraint> thisConstraints = this.getConstraints();
		if( thisConstraints.size() > 0 )
		{
			for( int i = 0 ; i < 5 && i < thisConstraints.size() ; i++ )
			{
				if( thisConstraints.get( i ).getName() != null && thisConstraints.get( i ).getName().getText() != null )
				{
					hashCode *= thisConstraints.get( i ).getName().getText().hashCode();
				}
			}
		}
		return hashCode;
	}

	/** Marks that the use case was edited in the device dialog. */
	public void setDirty( boolean isDirty )
	{
		this.isDirty = isDirty;
	}

	/** Archives the use case with its device. */
	public void setArchive( boolean isArchive )
	{
		this.isArchive = isArchive;
	}
}
