package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventTimeout;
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
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 
 * Resource pool contains units that can be seized by entities.
 * 
 */
public class ResourcePool<T extends ResourceUnit>  extends Agent
{

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _unitsAreObjects_DefaultValue_xjal() { return true;}
	
	/**				
	 * If true, each unit is a separate individual object.
	 * 
	 */
	
	public boolean	unitsAreObjects;
	
	public void set_unitsAreObjects(boolean unitsAreObjects) {
		// Setters ignore equal values (reference equality for objects), so change handlers run
		// only on a real change and receive the previous value.
		if(unitsAreObjects == this.unitsAreObjects)
			return;
		boolean _oldValue_xjal = this.unitsAreObjects;
		this.unitsAreObjects = unitsAreObjects;
		onChange_unitsAreObjects_xjal(_oldValue_xjal);
		onChange();
	}
	
	/**
	 * The no-argument form passes the current value as the old value.
	 */
	void onChange_unitsAreObjects() {
		onChange_unitsAreObjects_xjal(unitsAreObjects);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_unitsAreObjects_xjal(boolean oldValue) {
		// unitsAreObjects is fixed for the run. The setter has already stored the new value by the
		// time this reports the error.
		error(Messages.format(Messages.ERROR_CANNOT_BE_CHANGED_DYNAMICALLY, "unitsAreObjects"));
	}
	


	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public int _capacityDefinitionType_DefaultValue_xjal() { return 0;}

	/**				
	 * The way resource pool capacity is defined, one of the CAPACITY_ constants.
	 * Note: For a direct choice of capacity, use parameter 'Resource pool capacity', as the type is set to CAPACITY_DIRECT by default.
	 * 
	 */
	
	public int	capacityDefinitionType;
	
	public void set_capacityDefinitionType(int capacityDefinitionType) {
		if(capacityDefinitionType == this.capacityDefinitionType)
			return;
		int _oldValue_xjal = this.capacityDefinitionType;
		this.capacityDefinitionType = capacityDefinitionType;
		onChange_capacityDefinitionType_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_capacityDefinitionType() {
		onChange_capacityDefinitionType_xjal(capacityDefinitionType);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_capacityDefinitionType_xjal(int oldValue) {
		// The pending change from the previous type is cancelled first. calcCapacityChange
		// reschedules it only for schedule and table types, so switching to CAPACITY_DIRECT leaves
		// no timed change and keeps the current capacity.
		changeCapacity.reset();
		int newCapacity = calcCapacityChange();
		set_capacity(newCapacity);
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public int _capacity_DefaultValue_xjal() { return 1;}

	/**				
	 * Capacity of the resource pool. For capacity types other than
	 * CAPACITY_DIRECT it is recalculated from the schedule or table.
	 * 
	 */
	
	public int	capacity;
	
	public void set_capacity(int capacity) {
		if(capacity == this.capacity)
			return;
		int _oldValue_xjal = this.capacity;
		this.capacity = capacity;
		onChange_capacity_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_capacity() {
		onChange_capacity_xjal(capacity);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_capacity_xjal(int oldValue) {
		if(capacity<0)
			error(Messages.get(Messages.ERROR_CAPACITY_NEGATIVE));
		// In aggregated mode no unit objects exist. idle() is derived from capacity and
		// busyUnitsQuantity, so only the check restart is needed.
		if(unitsAreObjects){
			//Proactively adding new units
			while(capacity > idleUnits.size()+busyUnits.size()){
				createUnit();
			}
			//Removing idle units while the pool exceeds capacity
			while(capacity<idleUnits.size()+busyUnits.size() && idleUnits.size()>0){
				T unit = idleUnits.removeFirst();
				allUnits.remove(unit);
				if(animator!=null)
					animator.remove(unit);
			}
		}
		//restarting check function to see whether some entities should now receive units
		check.restart();	
		// The arranged animator lays out places per unit of capacity, so it is told the new
		// capacity.
		if(animator instanceof AnimatorArranged){
			( (AnimatorArranged) animator ).setCapacity(capacity);
		}
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public Schedule<Integer> _capacitySchedule_DefaultValue_xjal() { return null;}

	/**				
	 * Schedule defining the capacity, used if capacity type is CAPACITY_SCHEDULE.
	 * 
	 */
	
	public Schedule<Integer>	capacitySchedule;
	
	public void set_capacitySchedule(Schedule<Integer> capacitySchedule) {
		if(capacitySchedule == this.capacitySchedule)
			return;
		Schedule<Integer> _oldValue_xjal = this.capacitySchedule;
		this.capacitySchedule = capacitySchedule;
		onChange_capacitySchedule_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_capacitySchedule() {
		onChange_capacitySchedule_xjal(capacitySchedule);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_capacitySchedule_xjal(Schedule<Integer> oldValue) {
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public Schedule<Boolean> _capacityScheduleOnOff_DefaultValue_xjal() { return null;}

	/**				
	 * On/off schedule defining the capacity, used if capacity type is CAPACITY_SCHEDULE_ON_OFF.
	 * During "on" periods the capacity is capacityOnValue(), otherwise 0.
	 * 
	 */
	
	public Schedule<Boolean>	capacityScheduleOnOff;
	
	public void set_capacityScheduleOnOff(Schedule<Boolean> capacityScheduleOnOff) {
		if(capacityScheduleOnOff == this.capacityScheduleOnOff)
			return;
		Schedule<Boolean> _oldValue_xjal = this.capacityScheduleOnOff;
		this.capacityScheduleOnOff = capacityScheduleOnOff;
		onChange_capacityScheduleOnOff_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_capacityScheduleOnOff() {
		onChange_capacityScheduleOnOff_xjal(capacityScheduleOnOff);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_capacityScheduleOnOff_xjal(Schedule<Boolean> oldValue) {
	}
	


	/**				
	 * Only for capacity type = CAPACITY_SCHEDULE_ON_OFF
	 * The capacity that should be set when ON mode of on/off schedule becomes active.
	 * 
	 */
	
	public int capacityOnValue() {
		return 1;
	}

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public TableFunction _capacityTable_DefaultValue_xjal() { return null;}

	/**				
	 * Table function that defines the capacity of the resource pool
	 * depending on model time, used if capacity type is CAPACITY_TABLE.
	 * 
	 */
	
	public TableFunction	capacityTable;
	
	public void set_capacityTable(TableFunction capacityTable) {
		if(capacityTable == this.capacityTable)
			return;
		TableFunction _oldValue_xjal = this.capacityTable;
		this.capacityTable = capacityTable;
		onChange_capacityTable_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_capacityTable() {
		onChange_capacityTable_xjal(capacityTable);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_capacityTable_xjal(TableFunction oldValue) {
	}
	

	/**				
	 * Use this method to create and configure a resource unit before entering the pool.
	 * 
	 */
	
	public ResourceUnit	newUnit(){
			return new ResourceUnit();
		}

	/**				
	 * This method will be invoked each time a unit is created, for example, use it to insert the unit into related network.
	 * 
	 */
	
	public void	onNewUnit(T	unit){
		}

	/**				
	 * This method is invoked whenever a new resource was granted.
	 * 
	 * @param	unit	Seized unit. If !ResourcePool.unitsAreObjects, null is passed as the unit.
	 * @param	entity	Entity that seized the unit.
	 */
	
	public void	onSeize(T	unit, Entity	entity){
		}

	/**				
	 * This method is invoked whenever a resource was released.
	 * 
	 * @param	unit	Returned unit. If !ResourcePool.unitsAreObjects, null is passed as the unit.
	 * @param	entity	Entity that has released the unit.
	 */
	
	public void	onRelease(T	unit, Entity	entity){
		}

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _enablePriorities_DefaultValue_xjal() { return false;}

	/**				
	 * If false, incoming requests for resource units will be queued in the order of arrival.
	 * If true, incoming requests will be queued according to the priority.
	 * 
	 */
	
	public boolean	enablePriorities;
	
	public void set_enablePriorities(boolean enablePriorities) {
		if(enablePriorities == this.enablePriorities)
			return;
		boolean _oldValue_xjal = this.enablePriorities;
		this.enablePriorities = enablePriorities;
		onChange_enablePriorities_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_enablePriorities() {
		onChange_enablePriorities_xjal(enablePriorities);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_enablePriorities_xjal(boolean oldValue) {
		// enablePriorities is fixed for the run. The setter has already stored the new value by
		// the time this reports the error.
		error(Messages.format(Messages.ERROR_CANNOT_BE_CHANGED_DYNAMICALLY, "enablePriorities"));
	}
	


	/**				
	 * Priority of the entity's request, used if enablePriorities is true.
	 * Requests with higher priority are served first, requests with equal
	 * priority in the order of arrival.
	 * 
	 * @param	entity	Entity that requests a unit, check its parameters if necessary.
	 */
	
	public double	priority(Entity	entity){
			return 0.;
		}

	/**				
	 * Shape for an idle unit, applied when the unit is created if animation is set up.
	 * If null is returned, the unit shape is left unchanged.
	 * 
	 * @param	unit	Resource unit to override shape of.
	 */
	
	public Shape	idleUnitShape(T	unit){
			return null;
		}

	/**				
	 * Shape for a busy unit, applied when the unit is created if animation is set up.
	 * If null is returned, the unit's other shape is left unchanged.
	 * 
	 * @param	unit	Resource unit to override shape of.
	 */
	
	public Shape	busyUnitShape(T	unit){
			return null;
		}

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _uniqueShape_DefaultValue_xjal() { return false;}

	/**				
	 * If true, the shapes returned by idleUnitShape() and busyUnitShape()
	 * are removed from their group and cloned for each unit.
	 * 
	 */
	
	public boolean	uniqueShape;
	
	public void set_uniqueShape(boolean uniqueShape) {
		if(uniqueShape == this.uniqueShape)
			return;
		boolean _oldValue_xjal = this.uniqueShape;
		this.uniqueShape = uniqueShape;
		onChange_uniqueShape_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_uniqueShape() {
		onChange_uniqueShape_xjal(uniqueShape);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_uniqueShape_xjal(boolean oldValue) {
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _enableRotation_DefaultValue_xjal() { return false;}

	/**				
	 * Enables rotation of the units; passed to each unit when it is created.
	 * 
	 */
	
	public boolean	enableRotation;
	
	public void set_enableRotation(boolean enableRotation) {
		if(enableRotation == this.enableRotation)
			return;
		boolean _oldValue_xjal = this.enableRotation;
		this.enableRotation = enableRotation;
		onChange_enableRotation_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_enableRotation() {
		onChange_enableRotation_xjal(enableRotation);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_enableRotation_xjal(boolean oldValue) {
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _enableVerticalRotation_DefaultValue_xjal() { return true;}

	/**				
	 * Enables vertical rotation of the units; passed to each unit when it is created.
	 * 
	 */
	
	public boolean	enableVerticalRotation;
	
	public void set_enableVerticalRotation(boolean enableVerticalRotation) {
		if(enableVerticalRotation == this.enableVerticalRotation)
			return;
		boolean _oldValue_xjal = this.enableVerticalRotation;
		this.enableVerticalRotation = enableVerticalRotation;
		onChange_enableVerticalRotation_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_enableVerticalRotation() {
		onChange_enableVerticalRotation_xjal(enableVerticalRotation);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_enableVerticalRotation_xjal(boolean oldValue) {
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public Shape _animationGuide_DefaultValue_xjal() { return null;}

	/**				
	 * Shape used as a guide, i.e. as a place at which units are drawn.
	 * Changing it recreates the animator.
	 * 
	 */
	
	public Shape	animationGuide;
	
	public void set_animationGuide(Shape animationGuide) {
		if(animationGuide == this.animationGuide)
			return;
		Shape _oldValue_xjal = this.animationGuide;
		this.animationGuide = animationGuide;
		onChange_animationGuide_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_animationGuide() {
		onChange_animationGuide_xjal(animationGuide);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_animationGuide_xjal(Shape oldValue) {
		// The old animator is destroyed before a new one is built from the new guide, which is
		// given the existing units. With a null guide, no animator is left.
		if(animator!=null){
			animator.onDestroy();
			animator = null;
		}
		setupAnimator();
		if(animator!=null)
			for(T unit : allUnits)
				animator.add(unit);
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public int _animationType_DefaultValue_xjal() { return 2;}

	/**				
	 * Type of animation of units.
	 * 
	 */
	
	public int	animationType;
	
	public void set_animationType(int animationType) {
		if(animationType == this.animationType)
			return;
		int _oldValue_xjal = this.animationType;
		this.animationType = animationType;
		onChange_animationType_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_animationType() {
		onChange_animationType_xjal(animationType);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_animationType_xjal(int oldValue) {
	}
	

	/**	
	 * {@internal}	
	 */
	@AnyLogicInternalCodegenAPI
	public boolean _enableStats_DefaultValue_xjal() { return false;}

	/**				
	 * If true, utilization statistics are collected for this resource pool.
	 * 
	 */
	
	public boolean	enableStats;
	
	public void set_enableStats(boolean enableStats) {
		if(enableStats == this.enableStats)
			return;
		boolean _oldValue_xjal = this.enableStats;
		this.enableStats = enableStats;
		onChange_enableStats_xjal(_oldValue_xjal);
		onChange();
	}
	
	void onChange_enableStats() {
		onChange_enableStats_xjal(enableStats);
	}
	
	@AnyLogicInternalCodegenAPI
	void onChange_enableStats_xjal(boolean oldValue) {
		if(enableStats && statsUtilization == null){
			statsUtilization = new StatisticsContinuous();
			updateStats();
		}
	}
	

  /**
   * Sets the parameters to their default values.
   */
  @Override
	public void setParametersToDefaultValues() {
      super.setParametersToDefaultValues();
	  unitsAreObjects	 = _unitsAreObjects_DefaultValue_xjal();
	  capacityDefinitionType	 = _capacityDefinitionType_DefaultValue_xjal();
	  capacity	 = _capacity_DefaultValue_xjal();
	  capacitySchedule	 = _capacitySchedule_DefaultValue_xjal();
	  capacityScheduleOnOff	 = _capacityScheduleOnOff_DefaultValue_xjal();
	  capacityTable	 = _capacityTable_DefaultValue_xjal();
	  enablePriorities	 = _enablePriorities_DefaultValue_xjal();
	  uniqueShape	 = _uniqueShape_DefaultValue_xjal();
	  enableRotation	 = _enableRotation_DefaultValue_xjal();
	  enableVerticalRotation	 = _enableVerticalRotation_DefaultValue_xjal();
	  animationGuide	 = _animationGuide_DefaultValue_xjal();
	  animationType	 = _animationType_DefaultValue_xjal();
	  enableStats	 = _enableStats_DefaultValue_xjal();
	}

  /**
   * Sets the named parameter to the given value.
   * 
   * @param _name_xjal -	specifies the property that should be set to the given value
   * @param _value_xjal -	the value the property should be set to
   * @param _callOnChange_xjal -	if true, the parameter setter is used, which calls the change handlers
   * @return true, if the specified property was found, otherwise the result of the superclass
   */
  @Override
public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
	  if("unitsAreObjects".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_unitsAreObjects((Boolean)_value_xjal);
		  else
			  unitsAreObjects = (Boolean)_value_xjal;
		  return true;
	  }
	  if("capacityDefinitionType".equals(_name_xjal)) {
		  // Numbers are converted with intValue(), which truncates, for example 2.9 to 2. With
		  // _callOnChange_xjal false, the field is written directly and no change handler runs.
		  if(_callOnChange_xjal)
			  set_capacityDefinitionType(((Number)_value_xjal).intValue());
		  else
			  capacityDefinitionType = ((Number)_value_xjal).intValue();
		  return true;
	  }
	  if("capacity".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_capacity(((Number)_value_xjal).intValue());
		  else
			  capacity = ((Number)_value_xjal).intValue();
		  return true;
	  }
	  if("capacitySchedule".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_capacitySchedule((Schedule<Integer>)_value_xjal);
		  else
			  capacitySchedule = (Schedule<Integer>)_value_xjal;
		  return true;
	  }
	  if("capacityScheduleOnOff".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_capacityScheduleOnOff((Schedule<Boolean>)_value_xjal);
		  else
			  capacityScheduleOnOff = (Schedule<Boolean>)_value_xjal;
		  return true;
	  }
	  if("capacityTable".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_capacityTable((TableFunction)_value_xjal);
		  else
			  capacityTable = (TableFunction)_value_xjal;
		  return true;
	  }
	  if("enablePriorities".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_enablePriorities((Boolean)_value_xjal);
		  else
			  enablePriorities = (Boolean)_value_xjal;
		  return true;
	  }
	  if("uniqueShape".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_uniqueShape((Boolean)_value_xjal);
		  else
			  uniqueShape = (Boolean)_value_xjal;
		  return true;
	  }
	  if("enableRotation".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_enableRotation((Boolean)_value_xjal);
		  else
			  enableRotation = (Boolean)_value_xjal;
		  return true;
	  }
	  if("enableVerticalRotation".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_enableVerticalRotation((Boolean)_value_xjal);
		  else
			  enableVerticalRotation = (Boolean)_value_xjal;
		  return true;
	  }
	  if("animationGuide".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_animationGuide((Shape)_value_xjal);
		  else
			  animationGuide = (Shape)_value_xjal;
		  return true;
	  }
	  if("animationType".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_animationType(((Number)_value_xjal).intValue());
		  else
			  animationType = ((Number)_value_xjal).intValue();
		  return true;
	  }
	  if("enableStats".equals(_name_xjal)) {
		  if(_callOnChange_xjal)
			  set_enableStats((Boolean)_value_xjal);
		  else
			  enableStats = (Boolean)_value_xjal;
		  return true;
	  }
	  
    // Names not matched here are passed on to the superclass, whose result is returned.
    return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
 }

  
  /**
   * Each entity that requests units has an instance of this class assigned. 
   */
  private class Request implements Serializable {
	/**
	 * Class generation ID.
	 * **/
	private static final long serialVersionUID = 5121999704964924870L;

	/**
 * seize object related to this request
 */
	Seize<?> seizeobject;

	/**
 * entity requesting the units 
 */
	Entity entity;

	/**
 * quantity to seize
 */
	int quantity;

	
/**
 * One request is made per seize call. Its whole quantity is granted at once or not at all.
 */
Request(Seize<?> seizeobject, Entity entity, int quantity){
		this.seizeobject	= seizeobject;
		this.entity			= entity;
		this.quantity		= quantity;
	}

}

/**
 * list of all requests 
 */
  private LinkedList<Request> requests = new LinkedList<Request>();

/**
 * List of idle units, used if unitsAreObjects 
 */
  private LinkedList<T> idleUnits = new LinkedList<T>();

/**
 * List of busy units, used if unitsAreObjects 
 */
  private LinkedList<T> busyUnits = new LinkedList<T>();

/**
 * List of all units, used if unitsAreObjects 
 */
  private ArrayList<T> allUnits = new ArrayList<T>();

/**
 * grants units to waiting requests 
 */
  public EventTimeout check = new EventTimeout(this);

/**
 * changes resource pool capacity 
 */
  public EventTimeout changeCapacity = new EventTimeout(this);

  private Animator animator;

/**
 * number of busy units if !unitsAreObjects 
 */
  private int busyUnitsQuantity;

/**
 * utilization time statistics 
 */
  public StatisticsContinuous statsUtilization;

  @AnyLogicInternalCodegenAPI
  protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOf(EventTimeout e) {
	  if(e==check)
		  return "check";
	  if(e==changeCapacity)
		  return "changeCapacity";
	  return super.getNameOf(e);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public EventTimeout.Mode getModeOf(EventTimeout e) {
	  if(e==check)
		  return EVENT_TIMEOUT_MODE_USER;
	  if(e==changeCapacity)
		  return EVENT_TIMEOUT_MODE_USER;
	  return super.getModeOf(e);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getFirstOccurrenceTime(EventTimeout e) {
	  // check is scheduled at the current time with a zero timeout, so each restart() processes
	  // the queue at the same model time.
	  if(e==check)
		  return time();
	  if(e==changeCapacity)
		  return time();
	  return super.getFirstOccurrenceTime(e);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double evaluateTimeoutOf(EventTimeout e) {
	  if(e==check)
		  return 0.0;
	  if(e==changeCapacity)
		  return 1.0;
	  return super.evaluateTimeoutOf(e);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void executeActionOf(EventTimeout e) {
	  if(e==check){
		  //serving requests in queue order while enough units are idle
		  while(!requests.isEmpty()){
			  Request first = requests.getFirst();
			  int n = first.quantity;
			  Entity entity = first.entity;
			  // Requests are served strictly from the head of the queue. If the first one needs
			  // more units than are idle, the loop stops even when a smaller request further back
			  // would fit, so a large request is never overtaken.
			  if(n > idle())
				  break;
			  if(unitsAreObjects){
				  for(int i = 0; i<n; i++){
					  T unit = idleUnits.removeFirst();
					  busyUnits.addLast(unit);
					  entity.addResourceUnit(unit);
					  // The busy flag is set before onSeize, so the hook sees the unit as busy.
					  unit.setBusy(true);
					  onSeize(unit, entity);
				  }
			  } else {
				  //adding to the aggregated unit of this pool the entity already holds, if any
				  boolean found = false;
				  // resourceUnits is null while the entity holds no units at all.
				  if(entity.resourceUnits!=null){
					  for(ResourceUnit u : entity.resourceUnits){
						  if(u.getResourcePool() == this){
							  ((ResourceUnitAggregated)u).quantity += n;
							  found = true;
							  break;
						  }
					  }
				  }
				  // The first seize from this pool creates one aggregated unit carrying the whole
				  // quantity. Later seizes only add to it.
				  if(!found){
					  entity.addResourceUnit(new ResourceUnitAggregated(this, n));
				  }
				  busyUnitsQuantity += n;
				  onSeize(null, entity);
			  }
			  // The seize object is notified only after the units are attached to the entity and
			  // onSeize has run. The request leaves the queue afterwards.
			  first.seizeobject.granted(n, this);
			  requests.remove(first);
		  }
		  // Statistics are sampled once per check run, after all grants. Releases, cancellations
		  // and capacity changes restart check, so they are sampled here too.
		  updateStats();
		  return;
	  }
	  if(e==changeCapacity){
		  int newCapacity = calcCapacityChange();
		  set_capacity(newCapacity);
		  return;
	  }
	  super.executeActionOf(e);
  }

/**
 * {@internal}
 */
  public int idle() {
	  // In aggregated mode the busy count can exceed a lowered capacity, so the difference is
	  // clamped at zero. Example: capacity 2 with 3 busy gives 0 idle, not -1.
	  return unitsAreObjects ? idleUnits.size() : Math.max(0, capacity - busyUnitsQuantity);
  }
		
/**
 * {@internal}
 */
  public int busy() {
	  return unitsAreObjects ? busyUnits.size() : busyUnitsQuantity;
  }

  public String toString() {
	  String s = getFullName() + ": ResourcePool\n";
	  s += Messages.get(Messages.RESPOOL_TOSTR_UNITS) + (unitsAreObjects ?
			  Messages.get(Messages.RESPOOL_TOSTR_UNITS_INDIVIDUAL) :
			  Messages.get(Messages.RESPOOL_TOSTR_UNITS_IDENTICAL));
	  s += Messages.get(Messages.TOSTR_CAPACITY) + format(capacity) + "\n";
	  s += Messages.get(Messages.TOSTR_PRIORITIES) + (enablePriorities ?
			  Messages.get(Messages.TOSTR_ENABLED) :
			  Messages.get(Messages.TOSTR_DISABLED)) + "\n";
	  if(enableStats)
		  s += Messages.get(Messages.TOSTR_UTILIZATION) + format(statsUtilization.mean()) + "\n";
	  s += Messages.get(Messages.TOSTR_IDLE) + format(idle()) + "\n";
	  if(unitsAreObjects){
		  int count = 0;
		  for(ResourceUnit u : idleUnits){
			  s += "  " + u + "\n";
			  // At most 100 units of each list are printed, followed by "..." when the list is
			  // longer.
			  if(++count>=100)
				  break;
		  }
		  if(idle()>100)
			  s += "  ...\n";
	  }
	  s += Messages.get(Messages.TOSTR_BUSY) + format(busy()) + "\n";
	  if(unitsAreObjects){
		  int count = 0;
		  for(ResourceUnit u : busyUnits){
			  s += "  " + u + "\n";
			  if(++count>=100)
				  break;
		  }
		  if(busy()>100)
			  s += "  ...";
	  }
	  return s;
  }

  void request(Seize seizeobject, Entity entity, int quantity){
	  Request req = new Request(seizeobject, entity, quantity);
	  if(enablePriorities && !requests.isEmpty()){
		  // priority() is evaluated for the new entity and again for each queued entity during
		  // this walk. Requests already in the queue are never re-sorted.
		  double prio = priority(entity);
		  ListIterator<Request> li = requests.listIterator();
		  // This walks to the first queued request whose priority is strictly lower and inserts
		  // the new one before it, so equal priorities keep their arrival order. Example: with
		  // queued priorities 5, 3, 3, 1, a new 3 gives 5, 3, 3, 3, 1. If no queued request is
		  // lower, the iterator ends past the last element and the request is appended.
		  while(li.hasNext()){
			  Request r = li.next();
			  if(priority(r.entity)<prio){
				  li.previous();
				  break;
			  }
		  }
		  li.add(req);
	  } else {
		  requests.addLast(req);
	  }
	  check.restart();
  }

  void release(Entity entity, int quantity){
	  // Zero releases nothing and does not restart check.
	  if(quantity == 0)
		  return;
	  // An entity with no units is an error only for a positive count. Releasing all (negative)
	  // from nothing is accepted silently.
	  if(entity.resourceUnits==null) {
		  if(quantity > 0)
			  error(Messages.get(Messages.ERROR_RESPOOL_RELEASE_ENTITY_WO_UNITS));
		  return;
	  }
	  ListIterator<ResourceUnit> li = entity.resourceUnits.listIterator();
	  int nreleased = 0;
	  while(li.hasNext()){
		  ResourceUnit nextunit = li.next();
		  if( nextunit.getResourcePool() != this )
			  continue;
		  if(!unitsAreObjects){
			  ResourceUnitAggregated unitq = (ResourceUnitAggregated)nextunit;
			  // A negative quantity means release everything this entity holds from the pool. It
			  // is replaced by the held amount so the checks and the busy counter use the real
			  // number.
			  if(quantity<0) // releasing all units
				  quantity = unitq.quantity;
			  if(unitq.quantity < quantity)
				  error(Messages.format(Messages.ERROR_RESPOOL_RELEASE_QUANTITY, quantity));
			  if(unitq.quantity == quantity)
				  li.remove();
			  else
				  unitq.quantity -= quantity;
			  busyUnitsQuantity -= quantity;
			  nreleased = quantity;
			  onRelease(null, entity);
			  // An entity holds at most one aggregated unit per pool, because the seize path adds
			  // to an existing one. The first match is therefore the only one.
			  break;
		  }
		  T unit  = (T)nextunit;
		  li.remove();
		  busyUnits.remove(unit);
		  // The busy flag is cleared before onRelease, and before the unit is either kept or
		  // discarded.
		  unit.setBusy(false);
		  //Various processing for the event of unit release
		  onRelease(unit, entity);
		  // The unit has already been removed from busyUnits, so the +1 counts it back in. It
		  // returns to the idle list only while the pool stays within capacity. Example: if
		  // capacity drops from 5 to 3 while 5 units are busy, the first two released units are
		  // dropped and the next three stay.
		  if(capacity>=idleUnits.size()+busyUnits.size()+1)
			  idleUnits.addLast(unit);
		  else { //this unit exceeds the current capacity and is discarded
			  allUnits.remove(unit);
			  if(animator!=null)
				  animator.remove(unit);
		  }
		  // For a negative quantity this never matches. Every unit of this pool held by the entity
		  // is therefore released, and the check after the loop cannot fail.
		  if(++nreleased == quantity)
			  break;
	  }
	  if(nreleased<quantity)
		  error(Messages.format(Messages.ERROR_RESPOOL_RELEASE_QUANTITY, quantity));
	  check.restart(); //updating resource pool..
  }

/**
 * cancels request for resource units from entity. 
 */
  void cancel(Entity entity){
	  Iterator<Request> it = requests.iterator();
	  while(it.hasNext()){
		  Request req = it.next();
		  // Only the first request of this entity is removed. Restarting check lets the requests
		  // behind it be served if the removed one was blocking the head.
		  if(req.entity==entity){
			  it.remove();
			  check.restart();
			  break;
		  }
	  }
  }

  private void setupAnimator(){
	  // With no guide the animator stays null, which is why every use of animator is null-checked.
	  if(animationGuide!=null)
	  switch(animationType){
	  case 0: { // single guide
		  animator = new AnimatorSingle(animationGuide){
			/**
			 * Class generation ID.
			 * **/
			private static final long serialVersionUID = -1242551752358819245L;

			public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
				  // The single and bag animators draw every unit in allUnits, idle and busy alike.
				  for(ResourceUnit unit : allUnits)
					  drawItem2D(panel, g, xform, publicOnly, unit);
			  }
		  };
		  break;
	  }
	  case 2: { // bag guide
		  // Bag and arranged animations need a rectangle guide, and the set animation needs a
		  // polyline. The error is reported before the cast.
		  if(!(animationGuide instanceof ShapeRectangle))
			 error(Messages.get(Messages.ERROR_INVALID_GUIDE_BAG));
		  animator = new AnimatorBag((ShapeRectangle)animationGuide){
			/**
			 * Class generation ID.
			 * **/
			private static final long serialVersionUID = 7963242502881543559L;

			public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
				  for(ResourceUnit unit : allUnits)
					  drawItem2D(panel, g, xform, publicOnly, unit);
			  }
		  };
		  break;
	  }
	  case 3: { // arranged guide
		  if(!(animationGuide instanceof ShapeRectangle))
			  error(Messages.get(Messages.ERROR_INVALID_GUIDE_ARRANGED));
		  // The arranged animator starts with the current capacity; onChange_capacity keeps it
		  // updated afterwards.
		  animator = new AnimatorArranged((ShapeRectangle)animationGuide, this.capacity);
		  break;
	  }
	  case 4: { // set of polyline guides
		  if(!(animationGuide instanceof ShapePolyLine))
			  error(Messages.get(Messages.ERROR_INVALID_GUIDE_SET));
		  animator = new AnimatorSet((ShapePolyLine)animationGuide);
		  break;
	  }
	  // Animation type 1 has no case and ends here, as do all other unlisted values.
	  default: error(Messages.format(Messages.ERROR_UNSUPPOTED_ANIM_TYPE, animationType));
	  }
  }

/**
 * Returns unit with specified index in the collection of all units. If (!ResourcePool.unitsAreObjects), this method will throw an error.
 * 
 * @param	index	Index of the unit in the collection of all units.
 * @return	Resource unit object at index (index)
 */
  public T getUnit(int index){
	  // In aggregated mode allUnits stays empty, so the mode is checked before the list is read.
	  if(!unitsAreObjects)
		  error(Messages.get(Messages.ERROR_RESPOOL_GET_UNIT));
	  // The index follows allUnits, which keeps creation order. Removing surplus units shifts the
	  // indices of later units down.
	  return allUnits.get(index);
  }

  @SuppressWarnings("unchecked")
private void createUnit(){
	  // The cast to T is unchecked. An override of newUnit() must return an instance of the pool's
	  // unit type, or a later use of it as T fails.
	  T unit = (T)newUnit();
	  unit.setResourcePool(this);
	  // Units start idle and are appended, so allUnits keeps creation order for getUnit().
	  idleUnits.addLast(unit);
	  allUnits.add(unit);
	  // Without an animator, units get no shapes and no rotation settings. They are still listed
	  // and still passed to onNewUnit.
	  if(animator!=null){
		  animator.add(unit); // this should add unit somewhere on the guide
		  Shape idleShape = idleUnitShape(unit);
		  if(idleShape!=null){
			  if(uniqueShape){
				  // With uniqueShape, the returned shape is taken out of its group and cloned, so
				  // each unit owns its copy instead of all units sharing one shape.
				  UtilsInternal_xjal.removeFromGroup_xjal(idleShape);
				  idleShape = idleShape.clone();
			  }
			  unit.setShape(idleShape);
		  }
		  Shape busyShape = busyUnitShape(unit);
		  if(busyShape!=null){
			  if(uniqueShape){
				  UtilsInternal_xjal.removeFromGroup_xjal(busyShape);
				  busyShape = busyShape.clone();
			  }
			  unit.setOtherShape(busyShape);			
		  }
		  unit.enableRotation(enableRotation, enableVerticalRotation);
	  }
	  // Called last, so the hook sees the unit already in the pool's lists and, if animated,
	  // already on the guide.
	  onNewUnit(unit);
  }

  /**
   * Updates statistics of resource pool
   */
  void updateStats(){
	  if(statsUtilization != null) {
		  double total = idle() + busy();
		  // Utilization is busy / (idle + busy), taken as 0 for an empty pool. Example: 2 busy and
		  // 3 idle give 0.4. In aggregated mode, capacity 2 with 3 busy gives 3 / 3 = 1.
		  double utilization = total==0 ? 0 : busy()/total;
		  statsUtilization.add(utilization, time());
	  }
  }

/**
 * Resets utilization statistics of the pool and statistics of all units
 */
  public void resetStats(){
	  if(statsUtilization!=null)
		  statsUtilization.reset();
	  for(ResourceUnit unit : allUnits)
		  unit.resetStats();
  }

/**
 * Specifies direct entry of capacity.
 */
  public static final int CAPACITY_DIRECT = 0;

/**
 * Specifies how capacity is changed according to a defined schedule.
 */
  public static final int CAPACITY_SCHEDULE = 1;

/**
 * Specifies how capacity is changed according to a defined on/off schedule.
 */
  public static final int CAPACITY_SCHEDULE_ON_OFF = 2;

/**
 * Specifies how capacity is changed according to a defined table.
 */
  public static final int CAPACITY_TABLE = 3;

/**
 * Port of the resource pool 
 */
  public ResourcePoolPort port = new ResourcePoolPort(this);
  
  @Override
	public String getNameOf(Port<?, ?> p) {
		if(p==port)
			return "port";
		return super.getNameOf(p);
	}
  
  @Override
  public boolean onShapeClick(int id, int index, double x, double y) {
	switch(id){
	  case clickSensitiveArea: return true;
	  default: return super.onShapeClick(id, index, x, y);
	}
  }
  
  @Override
	public boolean onClickModelAt(Panel panel, double x, double y, int clickCount, boolean publicOnly, boolean isSuperClass) {
		if(onClickModelAt_Ports_xjal(panel, x, y, clickCount, publicOnly, isSuperClass))
			return true;
		return super.onClickModelAt(panel, x, y, clickCount, publicOnly, true);
	}
	
  private boolean onClickModelAt_Ports_xjal(Panel panel, double x, double y, int clickCount, boolean publicOnly, boolean isSuperClass) {
		// Port inspection is skipped only when handling a superclass in public-only mode.
		if(isSuperClass && publicOnly)
			return false;
		if(modelElementContains(x, y, (50), (50))){
			panel.addInspect(50, 50, this, "port");
			return true;
	}
		return false;
	  }
  
  @Override
	public void drawModelElements(Panel panel, Graphics2D g, boolean publicOnly, boolean isSuperClass) {
		super.drawModelElements(panel, g, publicOnly, true);
		drawModelElements_Ports_xjal(panel, g, publicOnly, isSuperClass);
		drawModelElements_Functions_xjal(panel, g, publicOnly, isSuperClass);
	}
	
  private void drawModelElements_Ports_xjal(Panel panel, Graphics2D g, boolean publicOnly, boolean isSuperClass) {
		if(isSuperClass && publicOnly)
			return;
	    drawPort(panel, g, (50), (50), (-10), (-20), null, port);
	  }
  
  private void drawModelElements_Functions_xjal(Panel panel, Graphics2D g, boolean publicOnly, boolean isSuperClass) {
		if(!publicOnly)
			drawFunction(panel, g, (220), (120), (10), (0), "calcCapacityChange");
	  }

   /**
   * Calculates the capacity for the current capacity type and schedules the next
   * capacity change. For CAPACITY_DIRECT returns the current capacity.
   */
  
	int calcCapacityChange(){
		int newCapacity;
		double nextTime;
		switch(capacityDefinitionType){
		case CAPACITY_SCHEDULE:
			// capacitySchedule is dereferenced without a check and must be set when this type is
			// chosen. The same applies to the on/off schedule and the table below.
			newCapacity = capacitySchedule.getValue();
			//When the next value is actually coming..
			nextTime = capacitySchedule.getTimeOfNextValue();
			break;
		case CAPACITY_SCHEDULE_ON_OFF:
			newCapacity = capacityScheduleOnOff.getValue() ? capacityOnValue() : 0;
			//When the next value is actually coming..
			nextTime = capacityScheduleOnOff.getTimeOfNextValue();
			break;
		case CAPACITY_TABLE:
			// The cast truncates the table value toward zero; for example, 2.7 gives capacity 2.
			newCapacity = (int)capacityTable.get( time() );
			nextTime = capacityTable.getNextArgument( time() );
			break;
		default:
			// CAPACITY_DIRECT, and any value other than the three timed types, returns the current
			// capacity and schedules nothing.
			return capacity;
		}
		// restartTo moves the single changeCapacity event to the next schedule or table point.
		// Each call replaces any change that was still pending.
		changeCapacity.restartTo(nextTime);
		return newCapacity;
	}

/**
 * {@internal}
 */
  public boolean isPublicPresentationDefined() {
	return false;
  }

  public ResourcePool(Engine engine, Agent owner, AgentList<? extends ResourcePool> collection) {
	  super(engine, owner, collection);
	  if(isTopLevelClass_xjal(ResourcePool.class))
		  instantiateBaseStructure_xjal();
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void onOwnerChanged_xjal() {
	  super.onOwnerChanged_xjal();
	  setupReferences_xjal();
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void instantiateBaseStructure_xjal() {
	  super.instantiateBaseStructure_xjal();
	  setupReferences_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupReferences_xjal() {
  }

/**
 * {@internal}
 */
  public ResourcePool() {}

  /**
   * Constructs the object with the given parameter values
   */
  
public ResourcePool(
	  boolean unitsAreObjects,
	  int capacityDefinitionType,
	  int capacity,
	  Schedule<Integer> capacitySchedule,
	  Schedule<Boolean> capacityScheduleOnOff,
	  TableFunction capacityTable,
	  boolean enablePriorities,
	  boolean uniqueShape,
	  boolean enableRotation,
	  boolean enableVerticalRotation,
	  Shape animationGuide,
	  int animationType,
	  boolean enableStats) {
	  markParametersAreSet();

	  this.unitsAreObjects	 = unitsAreObjects;
	  this.capacityDefinitionType	 = capacityDefinitionType;
	  this.capacity	 = capacity;
	  this.capacitySchedule	 = capacitySchedule;
	  this.capacityScheduleOnOff	 = capacityScheduleOnOff;
	  this.capacityTable	 = capacityTable;
	  this.enablePriorities	 = enablePriorities;
	  this.uniqueShape	 = uniqueShape;
	  this.enableRotation	 = enableRotation;
	  this.enableVerticalRotation	 = enableVerticalRotation;
	  this.animationGuide	 = animationGuide;
	  this.animationType	 = animationType;
	  this.enableStats	 = enableStats;
  }

  @AnyLogicInternalCodegenAPI
  public void setupPlainVariables_xjal (){
  	  setupPlainVariables_ResourcePool_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupPlainVariables_ResourcePool_xjal() {
	 // The flag is reset on creation. onStartup then sets it from the capacity type.
	 capacityDefinedByTable	 = false;
	
  }

public AgentList<? extends ResourcePool> getPopulation() {
    return (AgentList<? extends ResourcePool>)super.getPopulation();
  }

  @Override
public List<? extends ResourcePool> agentsInRange(double distance) {
    return super.agentsInRange(distance);
  }

/**
 * True if the capacity is defined by a table
 */
  public boolean capacityDefinedByTable;

  /**
   * {@inheritDoc}
   */
  
public void create() {

    super.create();

	setupPlainVariables_ResourcePool_xjal ();
	setupInitialConditions_xjal(ResourcePool.class);

    if(isTopLevelClass_xjal(ResourcePool.class))
      onCreate();
  }
  /**
   * {@inheritDoc}
   */
  
public void start() {
    super.start();
    check.start();
    // Both events first fire at the start time. For timed capacity types, the first changeCapacity
    // run reschedules itself through calcCapacityChange.
    changeCapacity.start();
    if(isTopLevelClass_xjal(ResourcePool.class))
      onStartup();
  }

  
public void onStartup()
	{
		super.onStartup();
		port.register();
		// Only the four CAPACITY_ constants are accepted.
		if(capacityDefinitionType!=CAPACITY_DIRECT && capacityDefinitionType!=CAPACITY_SCHEDULE && capacityDefinitionType!=CAPACITY_SCHEDULE_ON_OFF && capacityDefinitionType!=CAPACITY_TABLE)
			error(Messages.format(Messages.ERROR_INVALID_PARAMETER_VALUE, "capacityType", capacityDefinitionType));
		capacityDefinedByTable = (capacityDefinitionType==CAPACITY_TABLE);
		// Capacity is assigned directly rather than through set_capacity, so onChange_capacity
		// does not run here. Units are created below, once the animator exists. For timed types
		// this call also schedules the first capacity change.
		capacity = calcCapacityChange();
		if(capacity<0)
			error(Messages.get(Messages.ERROR_CAPACITY_NEGATIVE));
		if(unitsAreObjects){
			// The animator is built before the units so that createUnit can place each one on the
			// guide and apply its shapes.
			setupAnimator();
			for(int i = 0; i<capacity; i++){
				createUnit();
			}
		}
		//Set up statistics collection if necessary
		if(enableStats){
			statsUtilization = new StatisticsContinuous();
			updateStats();
		}
	}

  
public void onDestroy()
	{
		// The pool's events are destroyed and its port unregistered before the animator and the
		// superclass are destroyed.
		check.onDestroy();
		changeCapacity.onDestroy();
		port.onDestroy();
		port.unregister();
		if(animator!=null)
			animator.onDestroy();
		super.onDestroy();
	}

	protected static final int roundRect = 1;
	protected static final int textAvailable = 2;
	protected static final int clickSensitiveArea = 3;
	protected static final int polyline = 4;
	protected static final int polyline1 = 5;
	@AnyLogicInternalCodegenAPI
	protected static final int _SHAPE_NEXT_ID_xjal = 6;
	

	@AnyLogicInternalCodegenAPI
	public LineStyle getShapeLineStyle(int id, int index) {
		switch(id){
		case roundRect: return LINE_STYLE_SOLID;
		case clickSensitiveArea: return LINE_STYLE_SOLID;
		case polyline: return LINE_STYLE_SOLID;
		case polyline1: return LINE_STYLE_SOLID;
		default: return super.getShapeLineStyle(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeLineWidth(int id, int index) {
		switch(id){
		case polyline: return 2;
		case polyline1: return 2;
		default: return super.getShapeLineWidth(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeWidth(int id, int index) {
		switch(id){
		case roundRect: return 26;
		case clickSensitiveArea: return 30;
		default: return super.getShapeWidth(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeHeight(int id, int index) {
		switch(id){
		case roundRect: return 9;
		case clickSensitiveArea: return 15;
		default: return super.getShapeHeight(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusX(int id, int index) {
		switch(id){
		case roundRect: return 3;
		case clickSensitiveArea: return 5;
		default: return super.getShapeRadiusX(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusY(int id, int index) {
		switch(id){
		case roundRect: return 3;
		case clickSensitiveArea: return 5;
		default: return super.getShapeRadiusY(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public ShapeType getShapeType(int id) {
		switch(id){
		case icon: return SHAPE_GROUP;
		case presentation: return SHAPE_GROUP;
		case roundRect: return SHAPE_ROUNDED_RECTANGLE;
		case textAvailable: return SHAPE_TEXT;
		case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
		case polyline: return SHAPE_POLYLINE;
		case polyline1: return SHAPE_POLYLINE;
		default: return super.getShapeType(id);
		}
	}
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape(int id) {
		switch(id){
		case roundRect: return "roundRect";
		case textAvailable: return "textAvailable";
		case clickSensitiveArea: return "clickSensitiveArea";
		case polyline: return "polyline";
		case polyline1: return "polyline1";
		default: return super.getNameOfShape(id);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeX(int id, int index) {
		switch(id){
		case roundRect: return 37;
		case textAvailable: return 50;
		case clickSensitiveArea: return 35;
		case polyline: return 35;
		case polyline1: return 35;
		default: return super.getShapeX(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Font getShapeFont(int id, int index) {
		switch(id){
		case textAvailable: return _textAvailable_Font;
		default: return super.getShapeFont(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final Font _textAvailable_Font = new Font("SansSerif", Font.PLAIN, 8);
	@AnyLogicInternalCodegenAPI
	public double getShapeY(int id, int index) {
		switch(id){
		case roundRect: return 53;
		case textAvailable: return 68;
		case clickSensitiveArea: return 50;
		case polyline: return 55;
		case polyline1: return 60;
		default: return super.getShapeY(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final int[] _icon_content = {
		roundRect,
		textAvailable,
		clickSensitiveArea,
		polyline,
		polyline1,
	};
	@AnyLogicInternalCodegenAPI
	public int [] getShapeGroupContent(int id) {
		switch(id){
		case icon: return _icon_content;
		case presentation: return _presentation_content;
		default: return super.getShapeGroupContent(id);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Color getShapeLineColor(int id, int index) {
		switch(id){
		case roundRect: return null;
		case clickSensitiveArea: return null;
		case polyline: return UtilitiesColor.black;
		case polyline1: return UtilitiesColor.black;
		default: return super.getShapeLineColor(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Color getShapeFillColor(int id, int index) {
		switch(id){
		// The fill is white for zero capacity, khaki while a unit is idle, and orange otherwise.
		case roundRect: return capacity==0 ? UtilitiesColor.WHITE : idle()>0?UtilitiesColor.KHAKI:UtilitiesColor.ORANGE;
		case textAvailable: return UtilitiesColor.green;
		default: return super.getShapeFillColor(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDX = _polyline_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDX_xjal() { return new double [] {
		0.0,
		0.0,
		30.0,
		30.0,
	};
	}
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDx(int id, int index) {
		switch(id){
		case polyline: return _polyline_pointsDX;
		case polyline1: return _polyline1_pointsDX;
		default: return super.getShapePointsDx(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDY = _polyline_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDY_xjal() { return new double [] {
		0.0,
		-5.0,
		-5.0,
		0.0,
	};
	}
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDy(int id, int index) {
		switch(id){
		case polyline: return _polyline_pointsDY;
		case polyline1: return _polyline1_pointsDY;
		default: return super.getShapePointsDy(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDX = _polyline1_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDX_xjal() { return new double [] {
		0.0,
		0.0,
		30.0,
		30.0,
	};
	}
	@AnyLogicInternalCodegenAPI
	public int getShapeNPoints(int id, int index) {
		switch(id){
		case polyline: return 4;
		case polyline1: return 4;
		default: return super.getShapeNPoints(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDY = _polyline1_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDY_xjal() { return new double [] {
		0.0,
		5.0,
		5.0,
		0.0,
	};
	}
	@AnyLogicInternalCodegenAPI
	public Object getPersistentShape(int id) {
		switch(id){
		case presentation: return null;
		default: return super.getPersistentShape(id);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(int id, int index) {
		switch(id){
		// The label reads idle over capacity; for example, 2 idle of 5 shows "2 / 5".
		case textAvailable: return format(idle()) + " / " + format(capacity);
		default: return super.getShapeText(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public TextAlignment getShapeTextAlignment(int id, int index) {
		switch(id){
		case textAvailable: return ALIGNMENT_CENTER;
		default: return super.getShapeTextAlignment(id, index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final int presentation = 0;
	@AnyLogicInternalCodegenAPI
	protected static final int[] _presentation_content = {
	};
	@AnyLogicInternalCodegenAPI
	protected static final int icon = -1;
	@AnyLogicInternalCodegenAPI
	private static final long serialVersionUID = 2353169871351215247L;
	
}
