/*
 * Keeps a pool of resource units placed on a network, creates them at startup on a home node or on
 * the points of a home path, and grows or shrinks the pool whenever its capacity changes. Units
 * sit in an idle list and a busy list, and allUnits holds every live unit; grant moves units from
 * idle to busy for an entity, and takeUnitBack moves them back or destroys them when the pool is
 * over capacity. Capacity is either set directly or derived from the home shape, a table function
 * or a schedule, and in the last three cases calcCapacityChange also reschedules the
 * changeCapacity event for the next change. Each parameter setter runs its change handler only
 * when the value really differs, so capacity changes flow through onChange_capacity_xjal. The icon
 * shapes at the end show idle units against capacity.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventTimeout;
import com.xj.anylogic.engine.Path3D;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.Schedule;
import com.xj.anylogic.engine.TableFunction;
import com.xj.anylogic.engine.analysis.StatisticsContinuous;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NetworkResourcePool<T extends ResourceUnit> extends Agent {

	/**
	 * Unit kind. Units of kind 1 get the pool speed and are tracked in the network's set of units
	 * away from home; units of kind 0 are painted transparent.
	 */
	public int type;// type
/**
 * One of the CAPACITY_* codes; decides how calcCapacityChange derives the capacity.
 */
public int capacityDefinitionType;// capacityDefinitionType
/**
 * Target number of live units. The pool can hold more for a while, because busy units are only
 * removed when they come back through takeUnitBack.
 */
public int capacity;// capacity
public Schedule<Integer> capacitySchedule;// capacitySchedule
public Schedule<Boolean> capacityScheduleOnOff;// capacityScheduleOnOff
public TableFunction capacityTable;// capacityTable
public double speed;// speed
public boolean uniqueShape;// uniqueShape
public boolean enableRotation;// enableRotation
public boolean enableVerticalRotation;// enableVerticalRotation
public int homeShapeType;// homeShapeType
public ShapeRectangle homeNode;// homeNode
public ShapePolyLine homePath;// homePath
public boolean enableStats;// enableStats
/**
 * Exists only once statistics have been enabled. updateStats samples it whenever it exists, even
 * after enableStats is set back to false.
 */
public StatisticsContinuous statsUtilization;
int reserved;


	/**
	 * Capacity definition codes. The HOME_* codes for homeShapeType reuse the values 0 and 1 but
	 * form a separate set.
	 */
	public static final int	CAPACITY_DIRECT	= 0;
	public static final int	CAPACITY_HOME_SHAPE	= 1;
	public static final int	CAPACITY_TABLE	= 2;
	public static final int	HOME_NODE	= 0;
	public static final int	HOME_PATH	= 1;
	public static final int	CAPACITY_SCHEDULE	= 3;
	public static final int	CAPACITY_SCHEDULE_ON_OFF	= 4;

/**
 * Default values like this one are applied by setParametersToDefaultValues without running any
 * change handler.
 */
@AnyLogicInternalCodegenAPI
 public int 	_type_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return 1;
	}

	/**
	 * Setter pattern shared by every parameter: it returns early on an equal value, so handlers
	 * never fire for a no-op; otherwise it stores the new value first, then calls the handler with
	 * the old one, then the generic onChange.
	 */
	public void	set_type	(int type)
	{
		if( type == this.type )
			return;
		int _oldValue_xjal = this.type;
		this.type = type;
		onChange_type_xjal( _oldValue_xjal );
		onChange();
	}

	/**
	 * Reruns the handler on demand, passing the current value in place of an old one.
	 */
	void onChange_type()
	{
		onChange_type_xjal( type );
	}

	/**
	 * Capacity follows the home shape only in CAPACITY_HOME_SHAPE mode, so only that mode
	 * refreshes it here; set_capacity does nothing if the count comes out the same.
	 */
	@AnyLogicInternalCodegenAPI
 void onChange_type_xjal	(int 	oldValue)
	 {
		if( capacityDefinitionType == CAPACITY_HOME_SHAPE )
		{
			int newCapacity = calcCapacityChange();
			set_capacity( newCapacity );
		}
	 }

@AnyLogicInternalCodegenAPI
 public int 	_capacityDefinitionType_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return 0;
	}

	public void	set_capacityDefinitionType	(int capacityDefinitionType)
	{
		if( capacityDefinitionType == this.capacityDefinitionType )
			return;
		int _oldValue_xjal = this.capacityDefinitionType;
		this.capacityDefinitionType = capacityDefinitionType;
		onChange_capacityDefinitionType_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_capacityDefinitionType()
	{
		onChange_capacityDefinitionType_xjal( capacityDefinitionType );
	}

	/**
	 * The event is reset first so a pending table or schedule change from the old mode cannot
	 * fire. calcCapacityChange then restarts it for the table and schedule modes only, and
	 * set_capacity resizes the pool.
	 */
	@AnyLogicInternalCodegenAPI
 void onChange_capacityDefinitionType_xjal	(int 	oldValue)
	 {
		changeCapacity.reset();
		int newCapacity = calcCapacityChange();
		set_capacity( newCapacity );
	 }

@AnyLogicInternalCodegenAPI
 public int 	_capacity_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return 1;
	}

	public void	set_capacity	(int capacity)
	{
		if( capacity == this.capacity )
			return;
		int _oldValue_xjal = this.capacity;
		this.capacity = capacity;
		onChange_capacity_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_capacity()
	{
		onChange_capacity_xjal( capacity );
	}

	/**
	 * Adds units until idle plus busy reaches capacity, then drops idle units from the front while
	 * over capacity; busy units are never removed here. Example: capacity lowered to 3 with 1 idle
	 * and 4 busy removes the idle unit and stops at 4 units, and the next unit returned to
	 * takeUnitBack is destroyed.
	 */
	@AnyLogicInternalCodegenAPI
 void onChange_capacity_xjal	(int 	oldValue)
	 {
		Network network = port.getNetwork();
		// Each new unit takes the current total as its index: with 2 units present the next gets
		// index 2, which on a home path means point 2 modulo the point count.
		while( capacity > idleUnits.size() + busyUnits.size() )
			createUnit( network, idleUnits.size() + busyUnits.size() );
		while( capacity < idleUnits.size() + busyUnits.size() &&
		       idleUnits.size() > 0 )
		{
			// destroy unit
			T unit = idleUnits.removeFirst();
			allUnits.remove( unit );
			// The unit is hidden and taken off the network before it is dropped.
			network.setItemVisible( unit, false );
			network.removeItem( unit );
			// a removed unit no longer needs to return home
			if( type == 1 )
			{
				// A destroyed unit must not stay queued for the trip home.
				port.getNetwork().unitsNotAtHome.remove( unit );
			}
		}
		// Restarted once after both loops, not per unit; utilization is then sampled with the new
		// counts.
		network.check.restart();
		updateStats();
	 }

@AnyLogicInternalCodegenAPI
 public Schedule<Integer> 	_capacitySchedule_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return null;
	}

	public void	set_capacitySchedule	(Schedule<Integer> capacitySchedule)
	{
		if( capacitySchedule == this.capacitySchedule )
			return;
		Schedule<Integer> _oldValue_xjal = this.capacitySchedule;
		this.capacitySchedule = capacitySchedule;
		onChange_capacitySchedule_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_capacitySchedule()
	{
		onChange_capacitySchedule_xjal( capacitySchedule );
	}

	/**
	 * This handler, and those for the on-off schedule, table, speed, shape and home parameters,
	 * are empty. A new schedule or table is read only at the next calcCapacityChange, and existing
	 * units keep the speed they were created with.
	 */
	@AnyLogicInternalCodegenAPI
 void onChange_capacitySchedule_xjal	(Schedule<Integer> 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public Schedule<Boolean> 	_capacityScheduleOnOff_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return null;
	}

	public void	set_capacityScheduleOnOff	(Schedule<Boolean> capacityScheduleOnOff)
	{
		if( capacityScheduleOnOff == this.capacityScheduleOnOff )
			return;
		Schedule<Boolean> _oldValue_xjal = this.capacityScheduleOnOff;
		this.capacityScheduleOnOff = capacityScheduleOnOff;
		onChange_capacityScheduleOnOff_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_capacityScheduleOnOff()
	{
		onChange_capacityScheduleOnOff_xjal( capacityScheduleOnOff );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_capacityScheduleOnOff_xjal	(Schedule<Boolean> 	oldValue)
	 {
	 }

	/**
	 * Capacity used while the on-off schedule is on; 0 is used while it is off.
	 */
	public int capacityOnValue()
	{
		NetworkResourcePool self = this;
		return 1;
	}

@AnyLogicInternalCodegenAPI
 public TableFunction 	_capacityTable_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return null;
	}

	public void	set_capacityTable	(TableFunction capacityTable)
	{
		if( capacityTable == this.capacityTable )
			return;
		TableFunction _oldValue_xjal = this.capacityTable;
		this.capacityTable = capacityTable;
		onChange_capacityTable_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_capacityTable()
	{
		onChange_capacityTable_xjal( capacityTable );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_capacityTable_xjal	(TableFunction 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public double 	_speed_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return 10;
	}

	public void	set_speed	(double speed)
	{
		if( speed == this.speed )
			return;
		double _oldValue_xjal = this.speed;
		this.speed = speed;
		onChange_speed_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_speed()
	{
		onChange_speed_xjal( speed );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_speed_xjal	(double 	oldValue)
	 {
	 }

	/**
	 * Factory for every unit. createUnit casts the result to T without a check, so an override
	 * must return the pool's own unit type.
	 */
	public  ResourceUnit newUnit()
	{
		NetworkResourcePool self = this;
		return new ResourceUnit();
	}

	/**
	 * Called by createUnit as its last step, after the unit is placed, shaped and added to the
	 * network.
	 */
	public  void onNewUnit(T unit)
	{
		NetworkResourcePool self = this;
	}

	/**
	 * Called by grant once for each unit, after the unit is marked busy and handed to the entity.
	 */
	public  void onSeize(T unit, Entity entFrom)
	{
		NetworkResourcePool self = this;
	}

	/**
	 * Called by takeUnitBack when an entity gives the unit back; onReturnHome is used instead when
	 * no entity is given.
	 */
	public  void onRelease(T unit, Entity entTo)
	{
		NetworkResourcePool self = this;
	}

	public  void onReturnHome(T unit)
	{
		NetworkResourcePool self = this;
	}

	/**
	 * A null result leaves the unit's shape untouched. A non-null idle shape goes to setShape, and
	 * a non-null busy shape goes to setOtherShape.
	 */
	public  Shape idleUnitShape(T unit)
	{
		NetworkResourcePool self = this;
		return( null );
	}

	public  Shape busyUnitShape(T unit)
	{
		NetworkResourcePool self = this;
		return( null );
	}

@AnyLogicInternalCodegenAPI
 public boolean 	_uniqueShape_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return false;
	}

	public void	set_uniqueShape	(boolean uniqueShape)
	{
		if( uniqueShape == this.uniqueShape )
			return;
		boolean _oldValue_xjal = this.uniqueShape;
		this.uniqueShape = uniqueShape;
		onChange_uniqueShape_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_uniqueShape()
	{
		onChange_uniqueShape_xjal( uniqueShape );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_uniqueShape_xjal	(boolean 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public boolean 	_enableRotation_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return false;
	}

	public void	set_enableRotation	(boolean enableRotation)
	{
		if( enableRotation == this.enableRotation )
			return;
		boolean _oldValue_xjal = this.enableRotation;
		this.enableRotation = enableRotation;
		onChange_enableRotation_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_enableRotation()
	{
		onChange_enableRotation_xjal( enableRotation );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_enableRotation_xjal	(boolean 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public boolean 	_enableVerticalRotation_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return true;
	}

	public void	set_enableVerticalRotation	(boolean enableVerticalRotation)
	{
		if( enableVerticalRotation == this.enableVerticalRotation )
			return;
		boolean _oldValue_xjal = this.enableVerticalRotation;
		this.enableVerticalRotation = enableVerticalRotation;
		onChange_enableVerticalRotation_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_enableVerticalRotation()
	{
		onChange_enableVerticalRotation_xjal( enableVerticalRotation );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_enableVerticalRotation_xjal	(boolean 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public int 	_homeShapeType_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return 0;
	}

	public void	set_homeShapeType	(int homeShapeType)
	{
		if( homeShapeType == this.homeShapeType )
			return;
		int _oldValue_xjal = this.homeShapeType;
		this.homeShapeType = homeShapeType;
		onChange_homeShapeType_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_homeShapeType()
	{
		onChange_homeShapeType_xjal( homeShapeType );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_homeShapeType_xjal	(int 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public ShapeRectangle 	_homeNode_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return null;
	}

	public void	set_homeNode	(ShapeRectangle homeNode)
	{
		if( homeNode == this.homeNode )
			return;
		ShapeRectangle _oldValue_xjal = this.homeNode;
		this.homeNode = homeNode;
		onChange_homeNode_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_homeNode()
	{
		onChange_homeNode_xjal( homeNode );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_homeNode_xjal	(ShapeRectangle 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public ShapePolyLine 	_homePath_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return null;
	}

	public void	set_homePath	(ShapePolyLine homePath)
	{
		if( homePath == this.homePath )
			return;
		ShapePolyLine _oldValue_xjal = this.homePath;
		this.homePath = homePath;
		onChange_homePath_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_homePath()
	{
		onChange_homePath_xjal( homePath );
	}

	@AnyLogicInternalCodegenAPI
 void onChange_homePath_xjal	(ShapePolyLine 	oldValue)
	 {
	 }

@AnyLogicInternalCodegenAPI
 public boolean 	_enableStats_DefaultValue_xjal	()
	{
		NetworkResourcePool self = this;
		return false;
	}

	public void	set_enableStats	(boolean enableStats)
	{
		if( enableStats == this.enableStats )
			return;
		boolean _oldValue_xjal = this.enableStats;
		this.enableStats = enableStats;
		onChange_enableStats_xjal( _oldValue_xjal );
		onChange();
	}

	void onChange_enableStats()
	{
		onChange_enableStats_xjal( enableStats );
	}

	/**
	 * Statistics are created only on the switch to true when none exist yet. Switching off keeps
	 * the object, and sampling continues.
	 */
	@AnyLogicInternalCodegenAPI
 void onChange_enableStats_xjal	(boolean 	oldValue)
	 {
		if( enableStats && statsUtilization == null )
		{
			statsUtilization = new StatisticsContinuous();
			updateStats();
		}
	 }

 /**
  * Fields are assigned directly, so none of the change handlers run.
  */
 @Override public void setParametersToDefaultValues  ()
	{
		super.setParametersToDefaultValues();
		type = _type_DefaultValue_xjal();
		capacityDefinitionType = _capacityDefinitionType_DefaultValue_xjal();
		capacity = _capacity_DefaultValue_xjal();
		capacitySchedule = _capacitySchedule_DefaultValue_xjal();
		capacityScheduleOnOff = _capacityScheduleOnOff_DefaultValue_xjal();
		capacityTable = _capacityTable_DefaultValue_xjal();
		speed = _speed_DefaultValue_xjal();
		uniqueShape = _uniqueShape_DefaultValue_xjal();
		enableRotation = _enableRotation_DefaultValue_xjal();
		enableVerticalRotation = _enableVerticalRotation_DefaultValue_xjal();
		homeShapeType = _homeShapeType_DefaultValue_xjal();
		homeNode = _homeNode_DefaultValue_xjal();
		homePath = _homePath_DefaultValue_xjal();
		enableStats = _enableStats_DefaultValue_xjal();
	}

 /**
  * With _callOnChange_xjal the setter runs and triggers its handler; otherwise the field is
  * written silently. Numbers go through Number, so 2.7 for capacity becomes 2. A value of the
  * wrong class throws ClassCastException. Unknown names go to the superclass.
  */
 @Override public boolean 	  setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal)
	{
		if("type".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_type( (( Number )_value_xjal).intValue() );
			}
			else
			{
				type = (( Number )_value_xjal).intValue();
			}
			return true;
		}
		if("capacityDefinitionType".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_capacityDefinitionType( (( Number )_value_xjal).intValue() );
			}
			else
			{
				capacityDefinitionType = (( Number )_value_xjal).intValue();
			}
			return true;
		}
		if("capacity".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_capacity( (( Number )_value_xjal).intValue() );
			}
			else
			{
				capacity = (( Number )_value_xjal).intValue();
			}
			return true;
		}
		if("capacitySchedule".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_capacitySchedule( (Schedule<Integer>)_value_xjal );
			}
			else
			{
				capacitySchedule = (Schedule<Integer>)_value_xjal;
			}
			return true;
		}
		if("capacityScheduleOnOff".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_capacityScheduleOnOff( (Schedule<Boolean>)_value_xjal );
			}
			else
			{
				capacityScheduleOnOff = (Schedule<Boolean>)_value_xjal;
			}
			return true;
		}
		if("capacityTable".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_capacityTable( (TableFunction)_value_xjal );
			}
			else
			{
				capacityTable = (TableFunction)_value_xjal;
			}
			return true;
		}
		if("speed".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_speed( (( Number )_value_xjal).doubleValue() );
			}
			else
			{
				speed = (( Number )_value_xjal).doubleValue();
			}
			return true;
		}
		if("uniqueShape".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_uniqueShape( (Boolean)_value_xjal );
			}
			else
			{
				uniqueShape = (Boolean)_value_xjal;
			}
			return true;
		}
		if("enableRotation".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_enableRotation( (Boolean)_value_xjal );
			}
			else
			{
				enableRotation = (Boolean)_value_xjal;
			}
			return true;
		}
		if("enableVerticalRotation".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_enableVerticalRotation( (Boolean)_value_xjal );
			}
			else
			{
				enableVerticalRotation = (Boolean)_value_xjal;
			}
			return true;
		}
		if("homeShapeType".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_homeShapeType( (( Number )_value_xjal).intValue() );
			}
			else
			{
				homeShapeType = (( Number )_value_xjal).intValue();
			}
			return true;
		}
		if("homeNode".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_homeNode( (ShapeRectangle)_value_xjal );
			}
			else
			{
				homeNode = (ShapeRectangle)_value_xjal;
			}
			return true;
		}
		if("homePath".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_homePath( (ShapePolyLine)_value_xjal );
			}
			else
			{
				homePath = (ShapePolyLine)_value_xjal;
			}
			return true;
		}
		if("enableStats".equals( _name_xjal ))
		{
			if( _callOnChange_xjal )
			{
				set_enableStats( (Boolean)_value_xjal );
			}
			else
			{
				enableStats = (Boolean)_value_xjal;
			}
			return true;
		}
		return( super.setParameter( _name_xjal, _value_xjal, _callOnChange_xjal ) );

	}
	

	// Unit lists of the pool
	LinkedList<T> idleUnits = new LinkedList<>();
	/**
	 * Units on loan. grant takes idle units from the front and takeUnitBack appends them at the
	 * end, so idle units are handed out first-in first-out.
	 */
	LinkedList<T> busyUnits = new LinkedList<>();
	/**
	 * Every live unit, in the order it was created. Removing a destroyed unit shifts later units
	 * down, so getUnit indices are not stable across capacity changes.
	 */
	private ArrayList<T> allUnits = new ArrayList<>();

	/**
	 * Drives timed capacity changes. calcCapacityChange moves it with restartTo in the table and
	 * schedule modes, and a change of definition type resets it.
	 */
	public EventTimeout changeCapacity = new EventTimeout( this );
@AnyLogicInternalCodegenAPI
 protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;



	@AnyLogicInternalCodegenAPI
 @Override public String getNameOf(EventTimeout _e)
	{
		if( _e == changeCapacity )
			return "changeCapacity";
		return( super.getNameOf( _e ) );
	}

	@AnyLogicInternalCodegenAPI
 @Override public EventTimeout.Mode getModeOf(EventTimeout _e)
	{
		if( _e == changeCapacity )
			return EVENT_TIMEOUT_MODE_USER;
		return( super.getModeOf( _e ) );
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getFirstOccurrenceTime(EventTimeout _e)
	{
		if( _e == changeCapacity )
			return time();
		return( super.getFirstOccurrenceTime( _e ) );
	}

	@AnyLogicInternalCodegenAPI
 @Override public double evaluateTimeoutOf(EventTimeout _e)
	{
		if( _e == changeCapacity )
			return 1;
		return( super.evaluateTimeoutOf( _e ) );
	}

	/**
	 * Recomputing capacity also calls restartTo for the next change in the table and schedule
	 * modes, so the event keeps scheduling itself.
	 */
	@AnyLogicInternalCodegenAPI
 @Override public void executeActionOf(EventTimeout _e)
	{
		if( _e == changeCapacity )
		{
			EventTimeout self = _e;
			int newCapacity = calcCapacityChange();
			set_capacity( newCapacity );
			return;
		}
		super.executeActionOf( _e );
	}
	

	/**
	 * Prints at most 100 units per list, followed by "..." when there are more; 250 idle units
	 * give 100 lines and then "...".
	 */
	@Override public String  toString()
	{
		String s = getFullName() + ": ResourcePool\n";
		s += Messages.get(Messages.TOSTR_CAPACITY) + format(capacity) + "\n";
		if( enableStats )
			s += Messages.get(Messages.TOSTR_UTILIZATION) + format(statsUtilization.mean()) + "\n";
		s += Messages.get(Messages.TOSTR_IDLE) + format(idle()) + "\n";
		int count = 0;
		for (ResourceUnit u : idleUnits) {
			s += "  " + u + "\n";
			if (++count >= 100) {
				break;
			}
		}
		if (idle() > 100) {
			s += "  ...\n";
		}
		s += Messages.get(Messages.TOSTR_BUSY) + format(busy()) + "\n";
		count = 0;
		for (ResourceUnit u : busyUnits) {
			s += "  " + u + "\n";
			if (++count >= 100) {
				break;
			}
		}
		if (busy() > 100) {
			s += "  ...";
		}
		return s;
	}

	public int idle()
	{
		return idleUnits.size();
	}

	/**
	 * Clears the pool statistic if it exists, and the statistics of every live unit.
	 */
	public void resetStats()
	{
		if( statsUtilization != null )
			statsUtilization.reset();
		for( ResourceUnit unit : allUnits )
			unit.resetStats();
	}

	public int busy()
	{
		return busyUnits.size();
	}

	/**
	 * Utilization is the busy share of live units: 3 busy out of 4 gives 0.75. An empty pool
	 * records 0 instead of the NaN that 0/0 would give in double arithmetic.
	 */
	void updateStats()
	{
		// Update utilization statistics
		if( statsUtilization != null )
		{
			double total = idle() + busy();
			double utilization = ( total == 0 ? 0 : busy() / total );
			statsUtilization.add( utilization, time() );
		}
	}

	/**
	 * Checks the setup through error before creating the first units: a network is defined,
	 * capacity is not negative, the chosen home shape is set, the network has a group, and a home
	 * node lies in that group.
	 */
	private void generateUnits()
	{
		Network network = port.getNetwork();
		//check the network
		if( network == null )
		{
			error( Messages.get(Messages.ERROR_NETWORK_NOT_DEFINED) );
		}
		network.initialize();
		if( capacity < 0 )
		{
			error( Messages.get(Messages.ERROR_CAPACITY_NEGATIVE) );
		}
		if( HOME_NODE == homeShapeType && null == homeNode )
		{
			error( Messages.get(Messages.ERROR_NETRESPOOL_NO_HOME) );
		}
		if( HOME_PATH == homeShapeType && null == homePath )
		{
			error( Messages.get(Messages.ERROR_NETRESPOOL_NO_HOME) );
		}
		if( network.networkGroup == null )
		{
			error( Messages.format(Messages.ERROR_NETENTER_NO_NETGROUP, network.getName() ) );
		}
		if( HOME_NODE == homeShapeType && homeNode.getGroup() != network.networkGroup )
		{
			network.highLightErrorRectangle( homeNode );
			error( Messages.format(Messages.ERROR_NETRESPOOL_HOME_NOT_IN_GROUP, homeNode.getName(), network.networkGroup.getName() ) );
		}
		// Unlike a home node, a home path must lie outside the network group. createUnit then
		// requires each of its points to fall inside a node rectangle.
		if( HOME_PATH == homeShapeType && homePath.getGroup() == network.networkGroup )
		{
			network.highLightErrorShape( homePath, new int[1] );
			error( Messages.format(Messages.ERROR_NETRESPOOL_HOMEPATH_IN_GROUP, homePath.getName(), network.networkGroup.getName() ) );
		}
		// A home path is hidden along with a hidden network.
		if( network.hideNetwork && homeShapeType == HOME_PATH )
		{
			homePath.setVisible( false );
		}
		//create the units
		switch( capacityDefinitionType )
		{
		case CAPACITY_HOME_SHAPE:
		case CAPACITY_TABLE:
		case CAPACITY_SCHEDULE:
		case CAPACITY_SCHEDULE_ON_OFF:
			this.capacity = calcCapacityChange();
		case CAPACITY_DIRECT:
			break;
		default:
			error( "Invalid capacity definition type: " + capacityDefinitionType );
			break;
		}
		// Indices run from 0 to capacity-1. On a path with 3 points and capacity 5, units go to
		// points 0, 1, 2, 0, 1.
		for( int i = 0; i < capacity; i++ )
		{
			createUnit( network, i );
		}
	}

	/**
	 * The caller must keep quantity at or below idle(), since LinkedList.removeFirst throws
	 * NoSuchElementException on an empty list. A quantity of 0 moves nothing but still samples
	 * statistics.
	 */
	void grant( Entity entity, int quantity )
	{
		for( int i = 0; i < quantity; i++ )
		{
			T unit = idleUnits.removeFirst();
			busyUnits.addLast( unit );
			entity.addNetworkResourceUnit( unit );
			unit.setBusy( true );
			onSeize( unit, entity );
			// a seized unit no longer needs to return home
			if( type == 1 )
			{
				// A seized unit is taken off the queue of units heading home.
				port.getNetwork().unitsNotAtHome.remove( unit );
			}
		}
		updateStats();
	}

	/**
	 * The unit is out of busyUnits before the count is taken, so the +1 counts it back. With
	 * capacity 4, 1 idle and 2 other busy units, 4 >= 4 keeps it; if capacity has dropped to 3,
	 * the unit is destroyed.
	 */
	void takeUnitBack( Entity entity, ResourceUnit unit, boolean movingGoHome )
	{
		@SuppressWarnings( "unchecked" ) T u = ( T ) unit;
		busyUnits.remove( u );
		u.setBusy( false );
		if( entity != null )
			onRelease( u, entity );
		else
			onReturnHome( u );
		//check if still there should be so many units
		if( capacity >= idleUnits.size() + busyUnits.size() + 1 )
		{
			idleUnits.addLast( u );
			// The location test compares references. Only kind 1 units whose return should go
			// home, and that are away from home, are queued in unitsNotAtHome.
			if( type == 1 && movingGoHome && u.getNetworkLocation() != u.getNetworkHomeLocation() )
			{
				port.getNetwork().unitsNotAtHome.add( u );
			}
		}
		else
		{
			// destroy unit
			allUnits.remove( u );
			port.getNetwork().setItemVisible( u, false );
			port.getNetwork().removeItem( u );
		}
		updateStats();
	}

	/**
	 * The lists are updated first so totals include the new unit. Shape, home and speed are set
	 * before addItem, and onNewUnit runs last on a finished unit.
	 */
	private void createUnit( Network network, int index )
	{
		@SuppressWarnings( "unchecked" ) T unit = ( T ) newUnit();
		unit.setResourcePool( this );
		idleUnits.addLast( unit );
		allUnits.add( unit );
		// With a home node the coordinates stay infinite; only a home path yields a concrete
		// point.
		double x = Double.POSITIVE_INFINITY, y = Double.POSITIVE_INFINITY, z = Double.POSITIVE_INFINITY;
		ShapeRectangle home;
		if( HOME_NODE == homeShapeType )
		{
			home = homeNode;
		}
		else
		{
			// Wraps indices past the last point: with 4 points, index 6 uses point 2.
			index %= homePath.getNPoints();
			// Point position relative to the network group: path origin plus point offset, minus
			// group origin.
			x = homePath.getX() + homePath.getPointDx( index ) - network.networkGroup.getX();
			y = homePath.getY() + homePath.getPointDy( index ) - network.networkGroup.getY();
			home = network.findNodeRectangleContainingPoint( x, y );
			// Every path point must fall inside some node rectangle, and the point that does not
			// is highlighted before the error.
			if( home == null )
			{
				network.highLightErrorShape( homePath, new int[]{index} );
				error( Messages.format( Messages.ERROR_NETRESPOOL_PATH_NOT_IN_NODE, homePath.getName() ) );
			}
			// Height comes from the 3D path point only when the path is a Path3D and the group
			// draws in 3D; otherwise the top of the containing node is used.
			if( homePath instanceof Path3D && network.networkGroup.getDrawMode().has3D() )
				z = Utils3D.getTopZ( homePath ) + ( (Path3D)homePath ).getPointDz( index ) - network.networkGroup.getZ();
			else
				z = Utils3D.getTopZ( home );
		}
		if( type == 0 )
			unit.setColor( UtilitiesColor.transparent );
		Shape idleShape = idleUnitShape( unit );
		if( idleShape != null )
		{
			// With uniqueShape each unit gets its own clone, taken after the original is detached
			// from its group; without it, every unit holds the very object the callback returns.
			if( uniqueShape )
			{
				// detach the original shape from its group and use a copy
				UtilsInternal_xjal.removeFromGroup_xjal( idleShape );
				idleShape = idleShape.clone();
			}
			unit.setShape( idleShape );
		}
		Shape busyShape = busyUnitShape( unit );
		if( busyShape != null )
		{
			if( uniqueShape )
			{
				// detach the original shape from its group and use a copy
				UtilsInternal_xjal.removeFromGroup_xjal( busyShape );
				busyShape = busyShape.clone();
			}
			unit.setOtherShape( busyShape );
		}
		// The home node and home position must be set before the unit is added to the network.
		unit.setNetwork( network, home );
		unit.setNetworkHomePosition( x, y, z );
		if( type == 1 )
		{
			unit.setNetworkSpeed( speed );
		}
		unit.enableRotation( enableRotation, enableVerticalRotation );
		network.addItem( unit );
		network.setItemVisible( unit, true );
		onNewUnit( unit );
	}

	/**
	 * Returns the unit at the given index number.
	 */
	public T getUnit( int index )
	{
		return allUnits.get( index );
	}

	/**
	 * Returns the capacity for the current mode. In the table and schedule modes it also calls
	 * restartTo on changeCapacity for the next change, so calling it has a side effect.
	 */
	int calcCapacityChange()
	{
		int newCapacity;
		double nextTime;
		switch( capacityDefinitionType )
		{
		case CAPACITY_DIRECT:
			break;
		case CAPACITY_HOME_SHAPE:
			// One unit per home path point, or one unit for a home node.
			return ( HOME_PATH == homeShapeType ? homePath.getNPoints() : 1 );
		case CAPACITY_TABLE:
			// The table value is truncated by the cast, so 2.9 gives 2 units.
			newCapacity = (int)capacityTable.get( time() );
			nextTime = capacityTable.getNextArgument( time() );
			changeCapacity.restartTo( nextTime );
			return newCapacity;
		case CAPACITY_SCHEDULE:
			newCapacity = capacitySchedule.getValue();
			nextTime = capacitySchedule.getTimeOfNextValue();
			changeCapacity.restartTo( nextTime );
			return newCapacity;
		case CAPACITY_SCHEDULE_ON_OFF:
			// Depends on the schedule being set; a null schedule would fail here.
			newCapacity = ( capacityScheduleOnOff.getValue() ) ? capacityOnValue() : 0;
			nextTime = capacityScheduleOnOff.getTimeOfNextValue();
			changeCapacity.restartTo( nextTime );
			return newCapacity;
		}
		// DIRECT, and any code not listed above, keeps the current capacity.
		return capacity;
	}
	@AnyLogicInternalCodegenAPI
 protected static final Font _textAvailable_Font = new Font( "SansSerif", Font.PLAIN, 8 );
	protected static final Color _polyline_Line_Color = new Color( -14990678, true );
	protected static final Color _polyline1_Line_Color = new Color( -14990678, true );
	protected static final Color _oval_Fill_Color = new Color( -14990678, true );
	protected static final Color _oval1_Fill_Color = new Color( -14990678, true );
	protected static final Color _oval2_Fill_Color = new Color( -14990678, true );
	protected static final Color _polyline2_Line_Color = new Color( -14990678, true );


	/**
	 * Shape ids for the icon; they must match _icon_content and the cases in the shape switch
	 * methods, and _SHAPE_NEXT_ID_xjal is one past the last id.
	 */
	protected static final int roundRect = 1;
	protected static final int textAvailable = 2;
	protected static final int clickSensitiveArea = 3;
	protected static final int polyline = 4;
	protected static final int polyline1 = 5;
	protected static final int oval = 6;
	protected static final int oval1 = 7;
	protected static final int oval2 = 8;
	protected static final int polyline2 = 9;

	@AnyLogicInternalCodegenAPI
protected static final int _SHAPE_NEXT_ID_xjal = 10;
	@AnyLogicInternalCodegenAPI
protected static final int _presentation_content[] = new int[]{
	};


	protected static final int presentation = 0;

	@AnyLogicInternalCodegenAPI
 public 		boolean	isPublicPresentationDefined	()
	{
		return false;
	}


	@AnyLogicInternalCodegenAPI
protected static final int _icon_content[] = new int[]{
		1,	// roundRect
		2,	// textAvailable
		3,	// clickSensitiveArea
		4,	// polyline
		5,	// polyline1
		6,	// oval
		7,	// oval1
		8,	// oval2
		9,	// polyline2
	};


	/**
	 * Group ids: -1 is the icon holding ids 1 to 9, and 0 is the empty presentation group.
	 */
	protected static final int icon = -1;

	/**
	 * Point offsets relative to the shape's X and Y; for example, this polyline's points are at
	 * (0,0), (22,0) and (22,5).
	 */
	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline_pointsDX_xjal()
	{
		return new double[]{0, 22, 22};
	}

	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline_pointsDY_xjal()
	{
		return new double[]{0, 0, 5};
	}

	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline1_pointsDX_xjal()
	{
		return new double[]{0, 0, 30, 30};
	}

	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline1_pointsDY_xjal()
	{
		return new double[]{0, 5, 5, 0};
	}

	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline2_pointsDX_xjal()
	{
		return new double[]{0, 0, 8};
	}

	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline2_pointsDY_xjal()
	{
		return new double[]{0, -8, -8};
	}



	@AnyLogicInternalCodegenAPI
 @Override public boolean onShapeClick(int _shape, int _index, double x, double y)
	{
		switch( _shape )
		{
		// A click on this area is consumed and not passed to the superclass.
		case clickSensitiveArea :
			return true;
		}
		return super.onShapeClick(_shape, _index, x, y);
	}

	@AnyLogicInternalCodegenAPI
 @Override public int[] getShapeGroupContent(int _shape)
	{
		switch(_shape)
		{
			case icon:return _icon_content;
			case presentation:return _presentation_content;
		}
		return super.getShapeGroupContent(_shape);
	}

	@AnyLogicInternalCodegenAPI
 @Override public String getNameOfShape(int _shape)
	{
		switch(_shape)
		{
			case roundRect:return "roundRect";
			case textAvailable:return "textAvailable";
			case clickSensitiveArea:return "clickSensitiveArea";
			case polyline:return "polyline";
			case polyline1:return "polyline1";
			case oval:return "oval";
			case oval1:return "oval1";
			case oval2:return "oval2";
			case polyline2:return "polyline2";
		}
		return super.getNameOfShape(_shape);
	}

	@AnyLogicInternalCodegenAPI
 @Override public ShapeType getShapeType(int _shape)
	{
		switch(_shape)
		{
			case icon:return SHAPE_GROUP;
			case presentation:return SHAPE_GROUP;
			case roundRect:return SHAPE_ROUNDED_RECTANGLE;
			case textAvailable:return SHAPE_TEXT;
			case clickSensitiveArea:return SHAPE_ROUNDED_RECTANGLE;
			case polyline:return SHAPE_POLYLINE;
			case polyline1:return SHAPE_POLYLINE;
			case oval:return SHAPE_OVAL;
			case oval1:return SHAPE_OVAL;
			case oval2:return SHAPE_OVAL;
			case polyline2:return SHAPE_POLYLINE;
		}
		return super.getShapeType(_shape);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeX(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return 37D;
			case textAvailable:return 50D;
			case clickSensitiveArea:return 35D;
			case polyline:return 43D;
			case polyline1:return 35D;
			case oval:return 32D;
			case oval1:return 40D;
			case oval2:return 33D;
			case polyline2:return 32D;
		}
		return super.getShapeX(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeY(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return 53D;
			case textAvailable:return 68D;
			case clickSensitiveArea:return 50D;
			case polyline:return 50D;
			case polyline1:return 60D;
			case oval:return 56D;
			case oval1:return 48D;
			case oval2:return 49D;
			case polyline2:return 56D;
		}
		return super.getShapeY(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public Color getShapeLineColor(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return null;
			case clickSensitiveArea:return null;
			case polyline:return _polyline_Line_Color;
			case polyline1:return _polyline1_Line_Color;
			case oval:return null;
			case oval1:return null;
			case oval2:return null;
			case polyline2:return _polyline2_Line_Color;
		}
		return super.getShapeLineColor(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public Color getShapeFillColor(int _shape, int _index)
	{
		switch(_shape)
		{
			// White when capacity is 0, light sky blue when any unit is idle, gold when every unit
			// is busy.
			case roundRect:return( capacity==0 ? UtilitiesColor.white : (idleUnits.size()>0 ? UtilitiesColor.lightSkyBlue : UtilitiesColor.gold));
			case textAvailable:return UtilitiesColor.green;
			case oval:return _oval_Fill_Color;
			case oval1:return _oval1_Fill_Color;
			case oval2:return _oval2_Fill_Color;
		}
		return super.getShapeFillColor(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public LineStyle getShapeLineStyle(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return LINE_STYLE_SOLID;
			case clickSensitiveArea:return LINE_STYLE_SOLID;
			case polyline:return LINE_STYLE_SOLID;
			case polyline1:return LINE_STYLE_SOLID;
			case oval:return LINE_STYLE_SOLID;
			case oval1:return LINE_STYLE_SOLID;
			case oval2:return LINE_STYLE_SOLID;
			case polyline2:return LINE_STYLE_SOLID;
		}
		return super.getShapeLineStyle(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeLineWidth(int _shape, int _index)
	{
		switch(_shape)
		{
			case polyline:return 2D;
			case polyline1:return 2D;
		}
		return super.getShapeLineWidth(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeWidth(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return 26D;
			case clickSensitiveArea:return 30D;
			case oval:return 4D;
			case oval1:return 4D;
			case oval2:return 4D;
		}
		return super.getShapeWidth(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeHeight(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return 9D;
			case clickSensitiveArea:return 15D;
			case oval:return 4D;
			case oval1:return 4D;
			case oval2:return 4D;
		}
		return super.getShapeHeight(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeRadiusX(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return 3D;
			case clickSensitiveArea:return 5D;
			case oval:return 2D;
			case oval1:return 2D;
			case oval2:return 2D;
		}
		return super.getShapeRadiusX(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double getShapeRadiusY(int _shape, int _index)
	{
		switch(_shape)
		{
			case roundRect:return 3D;
			case clickSensitiveArea:return 5D;
			// The Y radius reuses the X radius, so each 4 by 4 oval is a circle of radius 2.
			case oval:return getShapeRadiusX(_shape, _index);
			case oval1:return getShapeRadiusX(_shape, _index);
			case oval2:return getShapeRadiusX(_shape, _index);
		}
		return super.getShapeRadiusY(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public int getShapeNPoints(int _shape, int _index)
	{
		switch(_shape)
		{
			case polyline:return 3;
			case polyline1:return 4;
			case polyline2:return 3;
		}
		return super.getShapeNPoints(_shape, _index);
	}


	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline_pointsDX = _polyline_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline_pointsDY = _polyline_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline1_pointsDX = _polyline1_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline1_pointsDY = _polyline1_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline2_pointsDX = _polyline2_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
protected static final double[] _polyline2_pointsDY = _polyline2_pointsDY_xjal();

	@AnyLogicInternalCodegenAPI
 @Override public double[] getShapePointsDx(int _shape, int _index)
	{
		switch(_shape)
		{
			case polyline:return _polyline_pointsDX;
			case polyline1:return _polyline1_pointsDX;
			case polyline2:return _polyline2_pointsDX;
		}
		return super.getShapePointsDx(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public double[] getShapePointsDy(int _shape, int _index)
	{
		switch(_shape)
		{
			case polyline:return _polyline_pointsDY;
			case polyline1:return _polyline1_pointsDY;
			case polyline2:return _polyline2_pointsDY;
		}
		return super.getShapePointsDy(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public Object getShapeText(int _shape, int _index)
	{
		switch(_shape)
		{
			// Shows idle units over capacity, for example "2 / 5".
			case textAvailable:return format( idleUnits.size() )+" / "+format( capacity );
		}
		return super.getShapeText(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public  Font getShapeFont(int _shape, int _index)
	{
		switch(_shape)
		{
			case textAvailable:return _textAvailable_Font;
		}
		return super.getShapeFont(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public TextAlignment getShapeTextAlignment(int _shape, int _index)
	{
		switch(_shape)
		{
			case textAvailable:return ALIGNMENT_CENTER;
		}
		return super.getShapeTextAlignment(_shape, _index);
	}

	@AnyLogicInternalCodegenAPI
 @Override public Object getPersistentShape(int _shape)
	{
		switch(_shape)
		{
			case presentation:return null;
		}
		return super.getPersistentShape(_shape);
	}

	/**
	 * The port marker is drawn at (50, 50) unless only the public part of a superclass is being
	 * drawn.
	 */
	@AnyLogicInternalCodegenAPI
 private void drawModelElements_Ports_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass)
	{
		if( !_isSuperClass || !_publicOnly )
		{
			drawPort(_panel, _g, 50, 50, -10, -20, null,
			port );
		}
	}

	/**
	 * The function marker appears only in the non-public view.
	 */
	@AnyLogicInternalCodegenAPI
 private void drawModelElements_Functions_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass)
	{
		if( !_publicOnly )
		{
			drawFunction(_panel, _g, 220, 70, 10, 0,
			"calcCapacityChange"
			);
		}
	}

	@AnyLogicInternalCodegenAPI
 @Override public void drawModelElements(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass)
	{
		// The superclass is always called as a superclass, so it draws only its own part.
		super.drawModelElements(_panel, _g, _publicOnly, true);
		drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
		drawModelElements_Functions_xjal(_panel, _g, _publicOnly, _isSuperClass);
	}

	/**
	 * A click within the port marker at (50, 50) opens an inspect window for the port and ends the
	 * click handling.
	 */
	@AnyLogicInternalCodegenAPI
 private boolean onClickModelAt_Ports_xjal(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass)
	{
		if( _isSuperClass && _publicOnly )
			return false;
		if( modelElementContains( _x, _y, 50, 50 ) )
		{
			_panel.addInspect(50,50,this,"port");
			return true;
		}
		return false;
	}

	@AnyLogicInternalCodegenAPI
 @Override public boolean onClickModelAt(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass)
	{
		if( onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass) )
		 		 return true;
		return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
	}


public NetworkResourcePoolPort port = new NetworkResourcePoolPort( this );
	 @AnyLogicInternalCodegenAPI
 @Override public String getNameOf(Port<?,?> _p){
		if(_p == port)
			return "port";
		return super.getNameOf(_p);
	}

	@AnyLogicInternalCodegenAPI
 private static final long serialVersionUID = 723579513905059835L;

	/**
	 * The base structure is built here only when this class is the class actually being created.
	 */
	public NetworkResourcePool(Engine _engine, Agent _owner, AgentList< ? extends NetworkResourcePool> _collection)
	{
		super( _engine, _owner, _collection );
		if( isTopLevelClass_xjal( NetworkResourcePool.class ) )
		{
			instantiateBaseStructure_xjal();
		}
	}

	@AnyLogicInternalCodegenAPI
 @Override public void onOwnerChanged_xjal()
	{
		super.onOwnerChanged_xjal();
		setupReferences_xjal();
	}

	@AnyLogicInternalCodegenAPI
 @Override public void instantiateBaseStructure_xjal()
	{
		super.instantiateBaseStructure_xjal();
		setupReferences_xjal();
	}

    @AnyLogicInternalCodegenAPI
 private void setupReferences_xjal()
	{
	}



 public 		NetworkResourcePool	()
	{
	}

	/**
	 * markParametersAreSet comes first, and the fields are then assigned directly, so no change
	 * handler runs during construction.
	 */
	public 		NetworkResourcePool	(int type, int capacityDefinitionType, int capacity, Schedule<Integer> capacitySchedule, Schedule<Boolean> capacityScheduleOnOff, TableFunction capacityTable, double speed, boolean uniqueShape, boolean enableRotation, boolean enableVerticalRotation, int homeShapeType, ShapeRectangle homeNode, ShapePolyLine homePath, boolean enableStats)
	{
		this.markParametersAreSet();
		this.type = type;
		this.capacityDefinitionType = capacityDefinitionType;
		this.capacity = capacity;
		this.capacitySchedule = capacitySchedule;
		this.capacityScheduleOnOff = capacityScheduleOnOff;
		this.capacityTable = capacityTable;
		this.speed = speed;
		this.uniqueShape = uniqueShape;
		this.enableRotation = enableRotation;
		this.enableVerticalRotation = enableVerticalRotation;
		this.homeShapeType = homeShapeType;
		this.homeNode = homeNode;
		this.homePath = homePath;
		this.enableStats = enableStats;
	}

	/**
	 * Plain variables and initial conditions are set before onCreate, and onCreate runs only when
	 * this class is the class actually created.
	 */
	@AnyLogicInternalCodegenAPI
 @Override public void create()
	{
		super.create();
		setupPlainVariables_NetworkResourcePool_xjal();
		setupInitialConditions_xjal(NetworkResourcePool.class);
		if( isTopLevelClass_xjal( NetworkResourcePool.class ) )
			onCreate();
	}

	@AnyLogicInternalCodegenAPI
 @Override public void start()
	{
		// changeCapacity is started before onStartup, whose capacity calculation may then move it
		// to the first table or schedule change.
		super.start();
		changeCapacity.start();
		if( isTopLevelClass_xjal( NetworkResourcePool.class ) )
			onStartup();
	}

	/**
	 * The port is registered before generateUnits reads the network through it. Statistics are
	 * created after the units exist, so the first sample sees the full idle pool.
	 */
	@AnyLogicInternalCodegenAPI
 @Override public void onStartup()
	{
		super.onStartup();
		port.register();
		generateUnits();
		if( enableStats )
		{
			statsUtilization = new StatisticsContinuous();
			updateStats();
		}
	}

	@AnyLogicInternalCodegenAPI
 public void setupPlainVariables_xjal()
	{
		setupPlainVariables_NetworkResourcePool_xjal();
	}

	@AnyLogicInternalCodegenAPI
 private void setupPlainVariables_NetworkResourcePool_xjal()
	{
	}

	@SuppressWarnings("unchecked")
 @Override public AgentList< ? extends NetworkResourcePool> getPopulation()
	{
		return(( AgentList< ? extends NetworkResourcePool> )super.getPopulation());
	}

	@SuppressWarnings("unchecked")
	@Override public List< ? extends NetworkResourcePool> agentsInRange(double _range)
	{
		return(( List< ? extends NetworkResourcePool> )super.agentsInRange(_range));
	}

	/**
	 * The capacity event and the port are shut down and the port unregistered before the
	 * superclass cleanup.
	 */
	@AnyLogicInternalCodegenAPI
 @Override public void onDestroy()
	{
		changeCapacity.onDestroy();
		port.onDestroy();
		port.unregister();
		super.onDestroy();
	}
	
}
