/*
 * Holds entities in an embedded Queue until a resource pool reserves units for them, then pushes
 * each one out through the out port. Entities arriving at in reach the queue through the port
 * mapping made in create(). When the queue reports an entity at its exit, requestResource asks a
 * pool for quantity(entity) units, and granted later removes the queue head, runs onExit and hands
 * the entity to out. Entities that time out or are preempted leave by the queue's own exits, which
 * surface as outTimeout and outPreempted, after their pending request is cancelled. The eight
 * public parameters are mirrored onto the queue once in create() and afterwards by each set_
 * mutator.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventTimeout;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeText;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.LinkedList;
import java.util.List;

/**
 * Generic in the entity type T, which the queue, the user callbacks and the pool requests all
 * share. The queue field stays null until instantiateBaseStructure_xjal runs, so the queue-backed
 * methods (get, size, remove, toString, the mutators' change hooks and several shape getters) need
 * it to have run first.
 */
public class Seize<T extends Entity> extends Agent{

	/**
	 * These fields are public, but assigning one directly after create() leaves the queue on its
	 * old value; the set_ mutators forward a change to the queue and then call onChange.
	 */
	public int	capacity;
	public boolean	maximumCapacity;
	public boolean	enableTimeout;
	public boolean	enablePreemption;
	public Shape	animationGuide;
	public int	animationType;
	public boolean	animationForward;
	public boolean	enableStats;

	/**
	 * Returns the amount of resources to request for specified entity.
	 * @param entity entity to be seized
	 * @return quantity of resources to reserve, value of zero means that no
	 *         resources to be reserved.
	 */
	public int	quantity(T entity){
		// The default asks for one unit per entity. An override that returns 0 makes
		// requestResource skip the pool entirely and release the entity through goWithoutResources
		// instead.
		return 1;
	}

	/**
	 * Called when a single specified entity waits in the queue.
	 * @param entity entity that enters the block.
	 */
	public void	onEnter(T entity){
		// no-op
	}

	/**
	 * Called when the entity exits the block after the requested resources are granted.
	 * @param entity entity that exits the block.
	 * @param quantity amount of units, reserved from resource pool.
	 * @param resourcePool resource pool that processes the incoming resource request.
	 */
	public void	onExit(T entity,int quantity,ResourcePool resourcePool){
		// no-op
	}

	/**
	 * Returns resource pool to use.
	 * @param entity entity to be used as resource requestor or owner.
	 * @return resource pool used to process incoming request, or <code>null</code> if default resource pool of agent should be used.
	 * The default resource pool defined by agent is set in the agent's {@link ResourceAccessPort}.
	 */
	public ResourcePool resourcePool(T entity){
		// Returning null makes requestResource and cancelRequest fall back to the pool held by the
		// access port. Both resolve the pool the same way, so an override should give the same
		// answer for an entity each time it is asked.
		return null;
	}

	/**
	 * 
	 * <p>
	 * The default value of the capacity property.
	 * </p>
	 * 
	 * @see #capacity
	 * @see #set_capacity
	 */
	@AnyLogicInternalCodegenAPI
	public int _capacity_DefaultValue_xjal(){
		// The default of 100 reaches the queue only when setupParameters_queue_xjal copies it
		// during create().
		return 100;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the capacity property.
	 * </p>
	 * 
	 * @see #capacity
	 * @see #_capacity_DefaultValue_xjal
	 * @see #onChange_capacity
	 */
	public void	set_capacity(int v){
		// An unchanged value returns early, so neither the queue nor onChange is notified.
		if(v==capacity)return;
		int oldValue=this.capacity;
		this.capacity=v; 
		// The change hook receives the previous value but only reads the current field, which it
		// forwards to the queue before onChange runs.
		onChange_capacity_xjal(oldValue);
		onChange();
	}
	/**
	 * Re-sends the current value to the queue without changing it, passing that value as the old
	 * one too; this lets a field that was assigned directly be pushed to the queue afterwards.
	 */
	void	onChange_capacity(){onChange_capacity_xjal(this.capacity);}
	@AnyLogicInternalCodegenAPI
	void	onChange_capacity_xjal(int oldValue){
		// The queue keeps its own copy of capacity, so this forward is what makes a new capacity
		// take effect; it needs the queue to exist already.
		queue.set_capacity(capacity);
	}

	/**
	 * 
	 * <p>
	 * The default value of the maximumCapacity property.
	 * </p>
	 * 
	 * @see #maximumCapacity
	 * @see #set_maximumCapacity
	 */
	@AnyLogicInternalCodegenAPI
	public boolean	_maximumCapacity_DefaultValue_xjal(){
		// The default is copied into the queue in create(), like every other parameter default.
		return false;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the maximumCapacity property.
	 * </p>
	 * 
	 * @see #maximumCapacity
	 * @see #_maximumCapacity_DefaultValue_xjal
	 * @see #onChange_maximumCapacity
	 */
	public void	set_maximumCapacity(boolean v){
		// Same early return as set_capacity: setting the current value again triggers no queue
		// update and no onChange.
		if(v==maximumCapacity)return;
		boolean oldValue=this.maximumCapacity;
		this.maximumCapacity=v; 
		onChange_maximumCapacity_xjal(oldValue);
		onChange();
	}
	void	onChange_maximumCapacity(){onChange_maximumCapacity_xjal(this.maximumCapacity);}
	@AnyLogicInternalCodegenAPI
	void	onChange_maximumCapacity_xjal(boolean oldValue){
		// Mirrors the flag onto the queue, which holds its own maximumCapacity copy.
		queue.set_maximumCapacity(maximumCapacity);
	}

	/**
	 * 
	 * <p>
	 * The default value of the enableTimeout property.
	 * </p>
	 * 
	 * @see #enableTimeout
	 * @see #set_enableTimeout
	 */
	@AnyLogicInternalCodegenAPI
	public boolean	_enableTimeout_DefaultValue_xjal(){
		return false;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the enableTimeout property.
	 * </p>
	 * 
	 * @see #enableTimeout
	 * @see #_enableTimeout_DefaultValue_xjal
	 * @see #onChange_enableTimeout
	 */
	public void	set_enableTimeout(boolean v){
		// Toggling this only takes effect in the queue through the change hook below; assigning
		// the field directly after create() would not reach it.
		if(v==enableTimeout)return;
		boolean oldValue=this.enableTimeout;
		this.enableTimeout=v; 
		onChange_enableTimeout_xjal(oldValue);
		onChange();
	}
	void	onChange_enableTimeout(){onChange_enableTimeout_xjal(this.enableTimeout);}
	@AnyLogicInternalCodegenAPI
	void	onChange_enableTimeout_xjal(boolean oldValue){
		// The queue's timeout itself comes from timeout(T) through _queue_timeout_xjal; this
		// forwards only the on/off flag.
		queue.set_enableTimeout(enableTimeout);
	}

	/**
	 * <p>
	 * Returns the amount of time the agent waits for resources from resource pool.
	 * <p>
	 * This property is used when {@link #enableTimeout} is set to <code>true</code>.
	 * </p>
	 * 
	 * @param entity entity for which to compute timeout.
	 * @return timeout value
	 */
	public double	timeout(T entity){return Double.POSITIVE_INFINITY;}

	/**
	 * <p>
	 * Called automatically when the entity waits for resources is acquired timeout.
	 * </p>
	 * <p>
	 * This function is used when {@link #enableTimeout} is set to <code>true</code>.
	 * </p>
	 * 
	 * @param entity entity that exits the block due to timeout.
	 */
	public void	onExitTimeout(T entity){}

	/**
	 * 
	 * <p>
	 * The default value of the enablePreemption property.
	 * </p>
	 * 
	 * @see #enablePreemption
	 * @see #set_enablePreemption
	 */
	@AnyLogicInternalCodegenAPI
	public boolean	_enablePreemption_DefaultValue_xjal(){
		// While this is false, cancelRequestPreempted returns at once and no request is cancelled
		// when a new entity reaches the head.
		return false;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the enablePreemption property.
	 * </p>
	 * 
	 * @see #enablePreemption
	 * @see #_enablePreemption_DefaultValue_xjal
	 * @see #onChange_enablePreemption
	 */
	public void	set_enablePreemption(boolean v){
		// Changes the preemption flag both here and, through the hook, in the queue, so the two
		// checks stay in step.
		if(v==enablePreemption)return;
		boolean oldValue=this.enablePreemption;
		this.enablePreemption=v; 
		onChange_enablePreemption_xjal(oldValue);
		onChange();
	}
	void	onChange_enablePreemption(){onChange_enablePreemption_xjal(this.enablePreemption);}
	@AnyLogicInternalCodegenAPI
	void	onChange_enablePreemption_xjal(boolean oldValue){
		// The queue holds its own enablePreemption copy; this block's field is read separately by
		// cancelRequestPreempted and toString.
		queue.set_enablePreemption(enablePreemption);
	}

	/**
	 * <p>
	 * Returns priority value of the agent.
	 * <p>
	 * This function is used when {@link #enablePreemption} is set to <code>true</code>.
	 * </p>
	 * 
	 * @param entity entity for which to compute priority.
	 * @return priority value of the agent.
	 */
	public double	priority(T entity){return 0;}

	/**
	 * <p>
	 * Called automatically when the entity was preempted.
	 * </p>
	 * <p>
	 * This function is used when {@link #enablePreemption} is set to <code>true</code>.
	 * </p>
	 * 
	 * @param entity entity that exits the block due to preemption.
	 */
	public void	onExitPreempted(T entity){}

	/**
	 * 
	 * <p>
	 * The default value of the animationGuide property.
	 * </p>
	 * 
	 * @see #animationGuide
	 * @see #set_animationGuide
	 */
	@AnyLogicInternalCodegenAPI
	public Shape	_animationGuide_DefaultValue_xjal(){
		// No guide shape by default; the value is passed to the queue unchanged.
		return null;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the animationGuide property.
	 * </p>
	 * 
	 * @see #animationGuide
	 * @see #_animationGuide_DefaultValue_xjal
	 * @see #onChange_animationGuide
	 */
	public void	set_animationGuide(Shape v){
		// For this Shape parameter the early-return test compares references, so a different but
		// equal-looking shape still counts as a change.
		if(v==animationGuide)return;
		Shape oldValue=this.animationGuide;
		this.animationGuide=v; 
		onChange_animationGuide_xjal(oldValue);
		onChange();
	}
	void	onChange_animationGuide(){onChange_animationGuide_xjal(this.animationGuide);}
	@AnyLogicInternalCodegenAPI
	void	onChange_animationGuide_xjal(Shape oldValue){
		queue.set_animationGuide(animationGuide);
	}

	/**
	 * 
	 * <p>
	 * The default value of the animationType property.
	 * </p>
	 * 
	 * @see #animationType
	 * @see #set_animationType
	 */
	@AnyLogicInternalCodegenAPI
	public int	_animationType_DefaultValue_xjal(){
		// The default of 1 is passed to the queue as it stands.
		return 1;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the animationType property.
	 * </p>
	 * 
	 * @see #animationType
	 * @see #_animationType_DefaultValue_xjal
	 * @see #onChange_animationType
	 */
	public void	set_animationType(int v){
		// Same mutator pattern: early return on no change, field update, queue update, then
		// onChange.
		if(v==animationType)return;
		int oldValue=this.animationType;
		this.animationType=v; 
		onChange_animationType_xjal(oldValue);
		onChange();
	}
	void	onChange_animationType(){onChange_animationType_xjal(this.animationType);}
	@AnyLogicInternalCodegenAPI
	void	onChange_animationType_xjal(int oldValue){
		queue.set_animationType(animationType);
	}

	/**
	 * 
	 * <p>
	 * The default value of the animationForward property.
	 * </p>
	 * 
	 * @see #animationForward
	 * @see #set_animationForward
	 */
	@AnyLogicInternalCodegenAPI
	public boolean	_animationForward_DefaultValue_xjal(){
		// Defaults to true and is copied to the queue in create().
		return true;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the animationForward property.
	 * </p>
	 * 
	 * @see #animationForward
	 * @see #_animationForward_DefaultValue_xjal
	 * @see #onChange_animationForward
	 */
	public void	set_animationForward(boolean v){
		// Forwards a changed flag to the queue and then calls onChange.
		if(v==animationForward)return;
		boolean oldValue=this.animationForward;
		this.animationForward=v; 
		onChange_animationForward_xjal(oldValue);
		onChange();
	}
	void	onChange_animationForward(){onChange_animationForward_xjal(this.animationForward);}
	@AnyLogicInternalCodegenAPI
	void	onChange_animationForward_xjal(boolean oldValue){
		queue.set_animationForward(animationForward);
	}

	/**
	 * 
	 * <p>
	 * The default value of the enableStats property.
	 * </p>
	 * 
	 * @see #enableStats
	 * @see #set_enableStats
	 */
	@AnyLogicInternalCodegenAPI
	public boolean	_enableStats_DefaultValue_xjal(){
		// Statistics are off by default; the flag lives on in the queue.
		return false;
	}

	/**
	 * 
	 * <p>
	 * Mutator method for the enableStats property.
	 * </p>
	 * 
	 * @see #enableStats
	 * @see #_enableStats_DefaultValue_xjal
	 * @see #onChange_enableStats
	 */
	public void	set_enableStats(boolean v){
		// Same mutator pattern as the others; an unchanged value notifies nothing.
		if(v==enableStats)return;
		boolean oldValue=this.enableStats;
		this.enableStats=v; 
		onChange_enableStats_xjal(oldValue);
		onChange();
	}
	void	onChange_enableStats(){onChange_enableStats_xjal(this.enableStats);}
	@AnyLogicInternalCodegenAPI
	void	onChange_enableStats_xjal(boolean oldValue){
		queue.set_enableStats(enableStats);
	}

	@Override
	public void setParametersToDefaultValues(){
		// Defaults are written straight into the fields, not through the set_ mutators, so no
		// onChange runs and the queue only receives them when setupParameters_queue_xjal runs in
		// create().
		super.setParametersToDefaultValues();
			capacity=_capacity_DefaultValue_xjal();
			maximumCapacity=_maximumCapacity_DefaultValue_xjal();
			enableTimeout=_enableTimeout_DefaultValue_xjal();
			enablePreemption=_enablePreemption_DefaultValue_xjal();
			animationGuide=_animationGuide_DefaultValue_xjal();
			animationType=_animationType_DefaultValue_xjal();
			animationForward=_animationForward_DefaultValue_xjal();
			enableStats=_enableStats_DefaultValue_xjal();
	}

	@Override
	public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal){
		if("capacity".equals(_name_xjal)){
			if(_callOnChange_xjal)set_capacity(((Number)_value_xjal).intValue());
			else capacity=((Number)_value_xjal).intValue();
			return true;
		}
		if("maximumCapacity".equals(_name_xjal)){
			if(_callOnChange_xjal)set_maximumCapacity((boolean)_value_xjal);
			else maximumCapacity=(boolean)_value_xjal;
			return true;
		}
		if("enableTimeout".equals(_name_xjal)){
			if(_callOnChange_xjal)set_enableTimeout((boolean)_value_xjal);
			else enableTimeout=(boolean)_value_xjal;
			return true;
		}
		if("enablePreemption".equals(_name_xjal)){
			if(_callOnChange_xjal)set_enablePreemption((boolean)_value_xjal);
			else enablePreemption=(boolean)_value_xjal;
			return true;
		}
		if("animationGuide".equals(_name_xjal)){
			if(_callOnChange_xjal)set_animationGuide((Shape)_value_xjal);
			else animationGuide=(Shape)_value_xjal;
			return true;
		}
		if("animationType".equals(_name_xjal)){
			if(_callOnChange_xjal)set_animationType(((Number)_value_xjal).intValue());
			else animationType=((Number)_value_xjal).intValue();
			return true;
		}
		if("animationForward".equals(_name_xjal)){
			if(_callOnChange_xjal)set_animationForward((boolean)_value_xjal);
			else animationForward=(boolean)_value_xjal;
			return true;
		}
		if("enableStats".equals(_name_xjal)){
			if(_callOnChange_xjal)set_enableStats((boolean)_value_xjal);
			else enableStats=(boolean)_value_xjal;
			return true;
		}
		return super.setParameter(_name_xjal,_value_xjal,_callOnChange_xjal);
	}

	/**
	 * One zero-delay event is shared by every zero-quantity request; arming it again overwrites
	 * goWithoutResourcesEntity, so it only ever tracks the entity armed most recently.
	 */
	public EventTimeout	goWithoutResources = new EventTimeout(this);
	// The entity that requestResource last armed goWithoutResources for
	private T	goWithoutResourcesEntity;
	/**
	 * No statechart elements are defined, so the next statechart id starts at 0.
	 */
	@AnyLogicInternalCodegenAPI protected static final short	_STATECHART_ELEMENT_NEXT_ID_xjal = 0;

	//////////////////////////////////////////////////
	/*EventTimeout*/
	@Override
	@AnyLogicInternalCodegenAPI
	public String	getNameOf(EventTimeout _e){
		// Event names are resolved by reference, so only this exact EventTimeout instance maps to
		// the name.
		if(_e==goWithoutResources) return "goWithoutResources";
		return super.getNameOf(_e);
	}
	@Override
	@AnyLogicInternalCodegenAPI public EventTimeout.Mode	getModeOf(EventTimeout _e){
		// User mode: requestResource arms this event with restart() for one entity, which it lets
		// go only while that entity is still first in line.
		if(_e==goWithoutResources) return EVENT_TIMEOUT_MODE_USER;

		return super.getModeOf(_e);
	}
	@Override
	@AnyLogicInternalCodegenAPI public double	getFirstOccurrenceTime(EventTimeout _e){
		// The event's first occurrence is 0 and, below, its timeout is also 0, so each restart()
		// schedules it for the current model time.
		if(_e==goWithoutResources) return 0;

		return super.getFirstOccurrenceTime(_e);
	}
	@Override
	@AnyLogicInternalCodegenAPI public double	evaluateTimeoutOf(EventTimeout _e){
		// A delay of 0 keeps a zero-quantity entity from advancing in model time before it leaves.
		if(_e==goWithoutResources){
			return 0;
		}
		return super.evaluateTimeoutOf(_e);
	}
	@Override
	@AnyLogicInternalCodegenAPI public void	executeActionOf(EventTimeout _e){
		if(_e==goWithoutResources){
			EventTimeout self=_e;
			// The size check keeps get(0) from running on an empty queue. On release, granted
			// passes quantity 0 and a null pool, so an onExit override receives a null
			// resourcePool for entities that requested nothing.
			if(queue.size()>0&&queue.get(0)==goWithoutResourcesEntity)granted(0,null);
			return;
		}
		super.executeActionOf(_e);
	}

	/**
	 * The inner queue that holds waiting entities. It is created in instantiateBaseStructure_xjal,
	 * listed in getEmbeddedObjects, started in start() and destroyed in onDestroy.
	 */
	public Queue<T> queue; 

	@Override public String getNameOf(Agent ao) {
		// Compared by reference; any other agent's name comes from the superclass.
		if(ao==queue)return "queue";
		return super.getNameOf(ao);
	}

	@Override public String getNameOf(AgentList<?> aolist) {
		// No agent lists are declared here, so every lookup goes to the superclass.
		return super.getNameOf(aolist);
	}

	///////////////////////////
	// Create agent method: queue
	///////////////////////////
	@SuppressWarnings("serial")
	protected Queue<T> instantiate_queue_xjal(){
		Queue<T> _result_xjal;
		// An anonymous Queue subclass owned by this block with a null collection; each override
		// forwards to a private Seize handler, so the queue's events turn into this block's
		// callbacks and resource calls.
		_result_xjal=new Queue<T>(getEngine(),Seize.this,null){
			@AnyLogicInternalCodegenAPI
			private static final long	serialVersionUID=-9031921161868332593L;
			@Override public void	onEnter(T agent){_queue_onEnter_xjal(this, agent);
			}
			@Override public void	onAtExit(T agent){_queue_onAtExit_xjal(this, agent);}
			@Override public double	timeout(T agent){return _queue_timeout_xjal(this, agent);}
			@Override public void	onExitTimeout(T agent){_queue_onExitTimeout_xjal(this, agent);}
			@Override public double	priority(T agent){return _queue_priority_xjal(this, agent);}
			@Override public void	onExitPreempted(T agent){_queue_onExitPreempted_xjal(this, agent);}
		};
		// The queue is returned unconfigured; its parameters are copied in later by
		// setupParameters_queue_xjal.
		return _result_xjal;
	}
	private void setupParameters_queue_xjal(Queue<T> self){
		// Copies all eight parameters straight into the queue's fields, bypassing its mutators.
		// create() calls this before queue.create(), so the queue is built with these values.
		self.capacity=capacity;
		self.maximumCapacity=maximumCapacity;
		self.enableTimeout=enableTimeout;
		self.enablePreemption=enablePreemption;
		self.animationGuide=animationGuide;
		self.animationType=animationType;
		self.animationForward=animationForward;
		self.enableStats=enableStats;
	}
	private void create_queue_xjal(Queue<T> self){
		// Creates the queue after its parameters have been set.
		self.create();
	}
	private void	_queue_onEnter_xjal(Queue<T> self, T agent){
		// The user onEnter runs before the preemption check, so it sees the new entity already
		// queued but the previous head's request not yet cancelled.
		Seize.this.onEnter(agent);
		Seize.this.cancelRequestPreempted(agent);
	}
	private void	_queue_onAtExit_xjal(Queue<T> self, T agent){
		// The pool is asked for resources from the queue's exit callback, so a request is made
		// only for an entity the queue reports at its exit.
		Seize.this.requestResource(agent);
	}
	/**
	 * The queue's timeout and priority come from this block's overridable timeout(T) and
	 * priority(T), whose defaults are positive infinity and 0.
	 */
	private double	_queue_timeout_xjal(Queue<T> self, T agent){return Seize.this.timeout(agent);}
	private void	_queue_onExitTimeout_xjal(Queue<T> self, T agent){
		// The request is withdrawn before the user's onExitTimeout runs, so the hook never sees a
		// request still pending for that entity.
		Seize.this.cancelRequest(agent);
		Seize.this.onExitTimeout(agent);
	}
	private double	_queue_priority_xjal(Queue<T> self, T agent){return Seize.this.priority(agent);}
	private void	_queue_onExitPreempted_xjal(Queue<T> self, T agent){
		// As with timeouts, the pool request is cancelled first and the user hook runs afterwards.
		Seize.this.cancelRequest(agent);
		Seize.this.onExitPreempted(agent);
	}

	/**
	 * Always takes the queue head, whatever entity the grant was for, so grants must arrive in
	 * queue order. The entity is removed before onExit runs and pushed into out only after it;
	 * quantity and pool are passed to onExit as they came.
	 */
	void	granted(int quantity, ResourcePool resourcePool){
		T agent=queue.removeFirst();
		Seize.this.onExit(agent, quantity,resourcePool);
		out.take(agent);
	}
	private void	requestResource(T agent){
		// quantity(T) is evaluated once per request, and its value decides between the pool path
		// and the zero-quantity path.
		int qty=Seize.this.quantity(agent);
		// A quantity of 0 never touches a pool. The zero-delay goWithoutResources event later
		// calls granted(0, null) if the entity is still first in line, so it leaves through out at
		// the same model time, but outside the queue's exit callback.
		if(qty==0) {
			goWithoutResourcesEntity=agent;
			goWithoutResources.restart();
		} else {
			// The pool comes from resourcePool(agent) if that is non-null, otherwise from the
			// access port; an error is raised when both are null. The request carries this block,
			// the entity and the quantity.
			ResourcePool pool=Seize.this.resourcePool(agent);
			if(pool==null)pool=access.getResourcePool();
			if(pool==null)error(Messages.format(Messages.ERROR_SEIZE_NO_RESOURCE_POOL));
			pool.request(Seize.this, agent, qty);
		}
	}
	private void	cancelRequest(T agent){
		// The pool is resolved the same way as in requestResource, so the cancel goes to the pool
		// chosen for the request when resourcePool(T) answers the same both times.
		ResourcePool pool=Seize.this.resourcePool(agent);
		if(pool==null)pool=access.getResourcePool();
		if(pool==null)error(Messages.format(Messages.ERROR_SEIZE_NO_RESOURCE_POOL));
		pool.cancel(agent);
	}

	@Override
	public String	toString(){
		// Builds a multi-line summary from localized labels. Capacity is read from the queue
		// rather than from this block's field, so it shows the value the queue actually holds.
		String s=getFullName()+": Seize\n";
		s+=Messages.get(Messages.TOSTR_CAPACITY)+format(queue.capacity)+"\n";
		s+=Messages.get(Messages.TOSTR_TIMEOUT)+(enableTimeout ? Messages.get(Messages.TOSTR_ENABLED) : Messages.get(Messages.TOSTR_DISABLED))+"\n";
		s+=Messages.get(Messages.TOSTR_PREEMPTION)+(enablePreemption ? Messages.get(Messages.TOSTR_ENABLED) : Messages.get(Messages.TOSTR_DISABLED))+"\n";
		s+=Messages.get(Messages.TOSTR_STD_IN)+queue.in+"\n";
		s+=Messages.get(Messages.TOSTR_STD_OUT)+out+"\n";
		// The timeout and preemption port lines appear only when the matching feature is enabled.
		if(enableTimeout)s+=Messages.get(Messages.TOSTR_OUTTIMEOUT)+queue.outTimeout+"\n";
		if(enablePreemption)s+=Messages.get(Messages.TOSTR_OUTPREEMPTED)+queue.outPreempted+"\n";
		s+=Messages.get(Messages.TOSTR_CONTAINS)+format(queue.size())+"\n";
		// Lists at most 100 entities. With 150 waiting, count reaches 100 after the 100th line,
		// the loop breaks, and the size check adds "  ..." for the other 50.
		int count=0;
		for(Entity e:queue.queue){
			s+="  "+e+"\n";
			if(++count>=100)break;
		}
		if(queue.size()>100)s+="  ...";
		return s;
	}

	public T	get(int index){
		// Index 0 is the head, the entity that granted and the zero-quantity event release next.
		return queue.get(index);
	}

	public T	remove(T entity){
		// Removing an entity outside the normal flow also withdraws its pool request. When
		// queue.remove returns null, nothing is cancelled and null is returned.
		T e=queue.remove(entity);
		if(e!=null)cancelRequest(e);
		return e;
	}

	public int	size(){
		// Counts only the entities still waiting in the queue.
		return queue.size();
	}

	// A newly entered entity at the head of the queue takes over the request of the previous head
	private void	cancelRequestPreempted(T entity){
		// Three guards must pass: preemption is on, the entering entity is now the head, and a
		// second entity exists. For example, queue [B] with B's request pending; A enters with
		// higher priority and lands at index 0, giving [A, B], so B's request is cancelled while B
		// stays queued. If A lands at index 1 or is alone, nothing is cancelled.
		if(!enablePreemption)return;
		if(entity!=queue.get(0))return;
		if(queue.size()<=1)return;
		cancelRequest(queue.get(1));
	}

	@SuppressWarnings({"unchecked","rawtypes"})
	public Seize(Engine engine, Agent owner, AgentList<? extends Seize> collection){
		super(engine,owner,collection);
		_createPersistentElementsBP0_xjal();
		in=new Port<Object, Object>(this);
		out=new OutPortPush(this);
		access=new ResourceAccessPort(this);
		outTimeout=new Port<Object, Object>(this);
		outPreempted=new Port<Object, Object>(this);
		if(isTopLevelClass_xjal(Seize.class)) instantiateBaseStructure_xjal();
	}
	/**
	 * Builds the shapes and ports but not the queue, which needs instantiateBaseStructure_xjal
	 * later.
	 */
	public Seize(){
		super();
		_createPersistentElementsBP0_xjal();
		in=new Port<Object, Object>(this);
		out=new OutPortPush(this);
		access=new ResourceAccessPort(this);
		outTimeout=new Port<Object, Object>(this);
		outPreempted=new Port<Object, Object>(this);
	}
	public Seize(int p_capacity,boolean p_maximumCapacity,boolean p_enableTimeout,boolean p_enablePreemption,Shape p_animationGuide,int p_animationType,boolean p_animationForward,boolean p_enableStats){
		super();
		_createPersistentElementsBP0_xjal();
		in=new Port<Object, Object>(this);
		out=new OutPortPush(this);
		access=new ResourceAccessPort(this);
		outTimeout=new Port<Object, Object>(this);
		outPreempted=new Port<Object, Object>(this);
		// markParametersAreSet runs before the eight fields are assigned. The values go straight
		// into the fields, not through the mutators, since no queue exists yet in this
		// constructor.
		markParametersAreSet();
		capacity=p_capacity;
		maximumCapacity=p_maximumCapacity;
		enableTimeout=p_enableTimeout;
		enablePreemption=p_enablePreemption;
		animationGuide=p_animationGuide;
		animationType=p_animationType;
		animationForward=p_animationForward;
		enableStats=p_enableStats;
	}
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape(int _shape) {
		// Maps the drawn shape ids 3 to 17 to their names; ids 1 and 2 and any unknown id go to
		// the superclass.
		switch(_shape){
		case rectFill:return "rectFill";
		case line:return "line";
		case line1:return "line1";
		case textOutCount:return "textOutCount";
		case textInCount:return "textInCount";
		case textSize:return "textSize";
		case poly:return "poly";
		case line3:return "line3";
		case line4:return "line4";
		case oval:return "oval";
		case poly1:return "poly1";
		case textOutTimeoutCount:return "textOutTimeoutCount";
		case clickSensitiveArea:return "clickSensitiveArea";
		case cannotExitIndicator:return "cannotExitIndicator";
		case textOutPreemptedCount:return "textOutPreemptedCount";
		default:
			return super.getNameOfShape(_shape);
		}
	}
	@AnyLogicInternalCodegenAPI
	public void	setupPlainVariables_xjal(){
		// Seize declares no plain variables, so the private setup it calls is empty.
		setupPlainVariables_Seize_xjal();
	}
	@AnyLogicInternalCodegenAPI
	private void	setupPlainVariables_Seize_xjal(){
	}

	@Override
	public List<Object> getEmbeddedObjects(){
		// The superclass may return null, so a fresh list is created before the queue is appended
		// as an embedded object.
		List<Object> list=super.getEmbeddedObjects();
		if(list==null) list=new LinkedList<Object>();
		list.add(queue);
		return list;
	}
	@AnyLogicInternalCodegenAPI
	private static final long	serialVersionUID=-9031921157786279522L;
	/**
	 * These two overrides only narrow the return type with an unchecked cast.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public AgentList<? extends Seize>	getPopulation(){return (AgentList<? extends Seize>)super.getPopulation();
	}
	@Override
	@SuppressWarnings("unchecked")
	public List<? extends Seize>	agentsInRange(double distance){return (List<? extends Seize>)super.agentsInRange(distance);
	}

	public Service	get_Service(){
		// Returns the owner only when it is a Service; any other owner, or none, gives null.
		Agent ownerAccessor=this.getOwner();
		return ownerAccessor instanceof Service ? (Service)ownerAccessor: null;
	}

	public Assembler	get_Assembler(){
		// Follows the ownership chain: null unless the owner is a Service whose own get_Assembler
		// returns non-null.
		Service ownerAccessor=this.get_Service();
		if(ownerAccessor == null) return null;
		Assembler owner=ownerAccessor.get_Assembler();
		if(owner != null) return owner;return null;
	}

	/**
	 * in is mapped to queue.in and outTimeout and outPreempted to the queue's exits in create();
	 * out is pushed to directly by granted; access supplies the default pool.
	 */
	public Port<Object, Object>	in;
	public OutPortPush	out;
	public ResourceAccessPort	access;
	public Port<Object, Object>	outTimeout;
	public Port<Object, Object>	outPreempted;
	/**
	 * Ids 1 and 2 belong to the persistent text shapes; 3 to 17 are drawn from the getters below,
	 * and _SHAPE_NEXT_ID_xjal is 18, one past the last.
	 */
	@AnyLogicInternalCodegenAPI protected static final int _text1=1;
	@AnyLogicInternalCodegenAPI protected static final int _text=2;
	protected static final int rectFill=3;
	protected static final int line=4;
	protected static final int line1=5;
	protected static final int textOutCount=6;
	protected static final int textInCount=7;
	protected static final int textSize=8;
	protected static final int poly=9;
	protected static final int line3=10;
	protected static final int line4=11;
	protected static final int oval=12;
	protected static final int poly1=13;
	protected static final int textOutTimeoutCount=14;
	protected static final int clickSensitiveArea=15;
	protected static final int cannotExitIndicator=16;
	protected static final int textOutPreemptedCount=17;
	@AnyLogicInternalCodegenAPI protected static final int _SHAPE_NEXT_ID_xjal = textOutPreemptedCount+1;
	/**
	 * The presentation group (id 0) is empty, matching isPublicPresentationDefined returning
	 * false.
	 */
	@AnyLogicInternalCodegenAPI protected static final int[] _presentation_content = new int[0];
	protected static final int presentation=0;

	@AnyLogicInternalCodegenAPI
	public boolean isPublicPresentationDefined(){
		return false;
	}

	/**
	 * The icon group uses id -1, and its content lists all 17 shape ids, the two persistent texts
	 * included.
	 */
	protected static final int icon=-1;
	@AnyLogicInternalCodegenAPI protected static final int[] _icon_content = new int[]{
		_text1, _text, rectFill, line, line1, textOutCount, textInCount, textSize, poly, line3, line4, oval, poly1, textOutTimeoutCount, clickSensitiveArea, cannotExitIndicator, textOutPreemptedCount
	};
	@AnyLogicInternalCodegenAPI
	public int[] getShapeGroupContent(int _shape) {
		switch(_shape){
			case presentation:return _presentation_content;
			case icon:return _icon_content;
		}
		return super.getShapeGroupContent(_shape);
	}
	@AnyLogicInternalCodegenAPI
	public ShapeType getShapeType(int _shape) {
		switch(_shape){
		case rectFill:return SHAPE_RECTANGLE;
		case line:return SHAPE_LINE;
		case line1:return SHAPE_LINE;
		case textOutCount:return SHAPE_TEXT;
		case textInCount:return SHAPE_TEXT;
		case textSize:return SHAPE_TEXT;
		case poly:return SHAPE_POLYLINE;
		case line3:return SHAPE_LINE;
		case line4:return SHAPE_LINE;
		case oval:return SHAPE_OVAL;
		case poly1:return SHAPE_POLYLINE;
		case textOutTimeoutCount:return SHAPE_TEXT;
		case clickSensitiveArea:return SHAPE_ROUNDED_RECTANGLE;
		case cannotExitIndicator:return SHAPE_OVAL;
		case textOutPreemptedCount:return SHAPE_TEXT;
		case icon:return SHAPE_GROUP;
		case presentation:return SHAPE_GROUP;
		default:
			return super.getShapeType(_shape);
		}
	}
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(int _shape) {
		switch(_shape){
		// The counters show and hide with the inner queue's counter shapes.
		case textOutPreemptedCount:return queue.isShapeVisible(Queue.textOutPreemptedCount);
		// The red indicator circle shows only while out reports a time violation.
		case cannotExitIndicator:return out.timeViolation();
		case textOutTimeoutCount:return queue.isShapeVisible(Queue.textOutTimeoutCount);
		default:
			return super.isShapeVisible(_shape);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeX(int _shape,int index) {
		switch(_shape){
		case rectFill:return 66.0;
		case line:return 55.0;
		case line1:return 83.0;
		case textOutCount:return 90.0;
		case textInCount:return 60.0;
		case textSize:return 70.0;
		case poly:return 63.0;
		case line3:return 66.0;
		case line4:return 71.0;
		case oval:return 80.0;
		case poly1:return 76.0;
		case textOutTimeoutCount:return 86.0;
		case clickSensitiveArea:return 55.0;
		case cannotExitIndicator:return 100.0;
		case textOutPreemptedCount:return 54.0;
		default:
			return super.getShapeX(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeY(int _shape,int index) {
		switch(_shape){
		case rectFill:return 46.0;
		case line:return 50.0;
		case line1:return 50.0;
		case textOutCount:return 56.0;
		case textInCount:return 56.0;
		case textSize:return 28.0;
		case poly:return 46.0;
		case line3:return 46.0;
		case line4:return 46.0;
		case oval:return 50.0;
		case poly1:return 63.0;
		case textOutTimeoutCount:return 32.0;
		case clickSensitiveArea:return 40.0;
		case cannotExitIndicator:return 50.0;
		case textOutPreemptedCount:return 32.0;
		default:
			return super.getShapeY(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Color getShapeLineColor(int _shape,int index) {
		switch(_shape){
		case rectFill:return null;
		case line:return UtilitiesColor.black;
		case line1:return UtilitiesColor.black;
		case poly:return UtilitiesColor.black;
		case line3:return UtilitiesColor.black;
		case line4:return UtilitiesColor.black;
		case oval:return UtilitiesColor.black;
		case poly1:return null;
		case clickSensitiveArea:return null;
		case cannotExitIndicator:return UtilitiesColor.red;
		default:
			return super.getShapeLineColor(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Color getShapeFillColor(int _shape,int index) {
		switch(_shape){
		// The fill follows the queue's rectFill shape, so it mirrors whatever colour the queue
		// computes.
		case rectFill:return queue.getShapeFillColor(Queue.rectFill);
		// The counters use royal blue text and the size counter green.
		case textOutCount:return UtilitiesColor.royalBlue;
		case textInCount:return UtilitiesColor.royalBlue;
		case textSize:return UtilitiesColor.green;
		case oval:return UtilitiesColor.white;
		case poly1:return UtilitiesColor.red;
		case textOutTimeoutCount:return UtilitiesColor.royalBlue;
		case textOutPreemptedCount:return UtilitiesColor.royalBlue;
		default:
			return super.getShapeFillColor(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public LineStyle getShapeLineStyle(int _shape,int index) {
		switch(_shape){
		case rectFill:return LINE_STYLE_SOLID;
		case line:return LINE_STYLE_SOLID;
		case line1:return LINE_STYLE_SOLID;
		case poly:return LINE_STYLE_SOLID;
		case line3:return LINE_STYLE_SOLID;
		case line4:return LINE_STYLE_SOLID;
		case oval:return LINE_STYLE_SOLID;
		case poly1:return LINE_STYLE_SOLID;
		case clickSensitiveArea:return LINE_STYLE_SOLID;
		case cannotExitIndicator:return LINE_STYLE_SOLID;
		default:
			return super.getShapeLineStyle(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeLineWidth(int _shape,int index) {
		switch(_shape){
		case cannotExitIndicator:return 3.0;
		default:
			return super.getShapeLineWidth(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeLineDx(int _shape,int index) {
		switch(_shape){
		case line:return 6.0;
		case line1:return 12.0;
		case line3:return 0.0;
		case line4:return 0.0;
		default:
			return super.getShapeLineDx(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeLineDy(int _shape,int index) {
		switch(_shape){
		case line:return 0.0;
		case line1:return 0.0;
		case line3:return 8.0;
		case line4:return 8.0;
		default:
			return super.getShapeLineDy(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeWidth(int _shape,int index) {
		switch(_shape){
		case rectFill:return 10.0;
		case oval:return 6.0;
		case clickSensitiveArea:return 40.0;
		case cannotExitIndicator:return 20.0;
		default:
			return super.getShapeWidth(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeHeight(int _shape,int index) {
		switch(_shape){
		case rectFill:return 8.0;
		case oval:return 6.0;
		case clickSensitiveArea:return 20.0;
		case cannotExitIndicator:return 20.0;
		default:
			return super.getShapeHeight(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusX(int _shape,int index) {
		switch(_shape){
		case oval:return 3.0;
		case clickSensitiveArea:return 5.0;
		case cannotExitIndicator:return 10.0;
		default:
			return super.getShapeRadiusX(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusY(int _shape,int index) {
		switch(_shape){
		case oval:return getShapeRadiusX(_shape,index);
		case clickSensitiveArea:return 5.0;
		case cannotExitIndicator:return getShapeRadiusX(_shape,index);
		default:
			return super.getShapeRadiusY(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public int getShapeNPoints(int _shape,int index) {
		switch(_shape){
		case poly:return 4;
		case poly1:return 3;
		default:
			return super.getShapeNPoints(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDX_xjal(){return new double[]{0.0, 13.0, 13.0, 0.0};}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDX = _poly_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly1_pointsDX_xjal(){return new double[]{0.0, 4.0, 8.0};}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly1_pointsDX = _poly1_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDx(int _shape,int index) {
		switch(_shape){
		case poly:return _poly_pointsDX;
		case poly1:return _poly1_pointsDX;
		default:
			return super.getShapePointsDx(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDY_xjal(){return new double[]{0.0, 0.0, 8.0, 8.0};}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly_pointsDY = _poly_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly1_pointsDY_xjal(){return new double[]{0.0, -5.0, 0.0};}
	@AnyLogicInternalCodegenAPI
	protected static final double[] _poly1_pointsDY = _poly1_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDy(int _shape,int index) {
		switch(_shape){
		case poly:return _poly_pointsDY;
		case poly1:return _poly1_pointsDY;
		default:
			return super.getShapePointsDy(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(int _shape,int index) {
		switch(_shape){
		case textOutCount:return format(out.count);
		case textInCount:return queue.getShapeText(Queue.textInCount);
		case textSize:return format(queue.size());
		case textOutTimeoutCount:return queue.getShapeText(Queue.textOutTimeoutCount);
		case textOutPreemptedCount:return queue.getShapeText(Queue.textOutPreemptedCount);
		default:
			return super.getShapeText(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public Font getShapeFont(int _shape,int index) {
		switch(_shape){
		case textOutCount:return _textOutCount_Font;
		case textInCount:return _textInCount_Font;
		case textSize:return _textSize_Font;
		case textOutTimeoutCount:return _textOutTimeoutCount_Font;
		case textOutPreemptedCount:return _textOutPreemptedCount_Font;
		default:
			return super.getShapeFont(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public TextAlignment getShapeTextAlignment(int _shape,int index) {
		switch(_shape){
		case textOutCount:return ALIGNMENT_LEFT;
		case textInCount:return ALIGNMENT_RIGHT;
		case textSize:return ALIGNMENT_CENTER;
		case textOutTimeoutCount:return ALIGNMENT_LEFT;
		case textOutPreemptedCount:return ALIGNMENT_RIGHT;
		default:
			return super.getShapeTextAlignment(_shape,index);
		}
	}
	@AnyLogicInternalCodegenAPI
	public boolean onShapeClick(int _shape,int index,double clickx,double clicky) {
		switch(_shape){
		case clickSensitiveArea:return true;
			default:return super.onShapeClick(_shape,index,clickx,clicky);
		}
	}
	@AnyLogicInternalCodegenAPI
	protected static final Font _text1_Font=new Font("SansSerif",Font.PLAIN,7);
	@AnyLogicInternalCodegenAPI
	protected static final Font _text_Font=_text1_Font;
	@AnyLogicInternalCodegenAPI
	protected static final Font _textOutCount_Font=new Font("SansSerif",Font.PLAIN,8);
	@AnyLogicInternalCodegenAPI
	protected static final Font _textInCount_Font=_textOutCount_Font;
	@AnyLogicInternalCodegenAPI
	protected static final Font _textSize_Font=_textOutCount_Font;
	@AnyLogicInternalCodegenAPI
	protected static final Font _textOutTimeoutCount_Font=_textOutCount_Font;
	@AnyLogicInternalCodegenAPI
	protected static final Font _textOutPreemptedCount_Font=_textOutCount_Font;

	///////////////////////////
	// Persistent elements
	///////////////////////////

	ShapeText text1;
	ShapeText text;
	@AnyLogicInternalCodegenAPI
	private void	_createPersistentElementsBP0_xjal(){
		text1=new ShapeText(SHAPE_DRAW_2D,true,63.0,29.0,0.0,0.0,UtilitiesColor.dimGray,"P",_text1_Font,ALIGNMENT_CENTER);
		text=new ShapeText(SHAPE_DRAW_2D,true,77.0,29.0,0.0,0.0,UtilitiesColor.dimGray,"T",_text_Font,ALIGNMENT_CENTER);
	}
	@AnyLogicInternalCodegenAPI
	private void	_createPersistentElementsAP0_xjal(){
	}
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape_xjal(Object _shape) {
		try {
			if (_shape == null) return null;
			String _name_xjal;
			_name_xjal = checkNameOfShape_xjal(_shape, text1, "text1");
			if(_name_xjal!=null) return _name_xjal;
			_name_xjal = checkNameOfShape_xjal(_shape, text, "text");
			if(_name_xjal!=null) return _name_xjal;
		}catch(Exception e){
			return null;
		}
		return super.getNameOfShape_xjal(_shape);
	}
	@AnyLogicInternalCodegenAPI
	public Object getPersistentShape(int _shape) {
		switch(_shape){
			case presentation: return null;
			case _text1:return text1;
			case _text:return text;
			default:return super.getPersistentShape(_shape);
		}
	}
	@AnyLogicInternalCodegenAPI
	private void drawModelElements_Ports_xjal(Panel _panel,Graphics2D _g,boolean _publicOnly,boolean _isSuperClass) {
		// When called as a superclass with public-only drawing, no ports are drawn. Otherwise
		// ports sit at in (50, 50), out (100, 50), access (80, 70), outTimeout (80, 40) and
		// outPreempted (60, 40), each with its label offset.
		if(_isSuperClass && _publicOnly) return;
		drawPort(_panel, _g, 50, 50, -10, -20, null, in);
		drawPort(_panel, _g, 100, 50, -10, -20, null, out);
		drawPort(_panel, _g, 80, 70, 5, 10, null, access);
		drawPort(_panel, _g, 80, 40, 10, 0, null, outTimeout);
		drawPort(_panel, _g, 60, 40, -80, -15, null, outPreempted);
	}
	@Override
	@AnyLogicInternalCodegenAPI
	public void drawModelElements(Panel _panel,Graphics2D _g,boolean _publicOnly,boolean _isSuperClass) {
		// The superclass draws first with _isSuperClass set to true, then this block's ports are
		// drawn.
		super.drawModelElements(_panel,_g,_publicOnly,true);
		drawModelElements_Ports_xjal(_panel,_g,_publicOnly,_isSuperClass);
	}
	@AnyLogicInternalCodegenAPI
	private boolean onClickModelAt_Ports_xjal(Panel _panel,double _x,double _y,int _clickCount,boolean _publicOnly,boolean _isSuperClass) {
		// Ports are tested in a fixed order, and the first hit opens an inspect at that port and
		// stops the search.
		if(_isSuperClass && _publicOnly) return false;
		if(modelElementContains(_x,_y,50,50)) { _panel.addInspect(50,50,this,"in"); return true;}
		if(modelElementContains(_x,_y,100,50)) { _panel.addInspect(100,50,this,"out"); return true;}
		if(modelElementContains(_x,_y,80,70)) { _panel.addInspect(80,70,this,"access"); return true;}
		if(modelElementContains(_x,_y,80,40)) { _panel.addInspect(80,40,this,"outTimeout"); return true;}
		if(modelElementContains(_x,_y,60,40)) { _panel.addInspect(60,40,this,"outPreempted"); return true;}

		return false;
	}
	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onClickModelAt(Panel _panel,double _x,double _y,int _clickCount,boolean _publicOnly,boolean _isSuperClass) {
		// A click on a port is handled here before the superclass sees it.
		if(onClickModelAt_Ports_xjal(_panel,_x,_y,_clickCount,_publicOnly,_isSuperClass)) return true;
		return super.onClickModelAt(_panel,_x,_y,_clickCount,_publicOnly,true);
	}
	@AnyLogicInternalCodegenAPI
	public String getNameOf(Port<?,?> _p) {
		// Ports are matched by reference against the five fields.
		if(_p==in) return "in";
		if(_p==out) return "out";
		if(_p==access) return "access";
		if(_p==outTimeout) return "outTimeout";
		if(_p==outPreempted) return "outPreempted";
		return super.getNameOf(_p);
	}
	@AnyLogicInternalCodegenAPI
	public void instantiateBaseStructure_xjal(){
		// The queue is created after the superclass structure; setupReferences_xjal is empty here.
		super.instantiateBaseStructure_xjal();
		queue=instantiate_queue_xjal();
		setupReferences_xjal();
	}
	@AnyLogicInternalCodegenAPI
	public void onOwnerChanged_xjal() {
		// Re-runs the reference setup after an owner change, which does nothing for this class.
		super.onOwnerChanged_xjal();
		setupReferences_xjal();
	}
	@AnyLogicInternalCodegenAPI
	private void setupReferences_xjal(){
	}
	@Override
	@AnyLogicInternalCodegenAPI
	public void create(){
		// Order matters: parameters are copied into the queue before queue.create(), and the three
		// port mappings come after the queue is set up. out is never mapped, since granted pushes
		// into it directly; onCreate runs only when Seize is the top-level class.
		super.create();
		setupPlainVariables_Seize_xjal();
		_createPersistentElementsAP0_xjal();
		setupParameters_queue_xjal(queue);
		create_queue_xjal(queue);
		in.map(queue.in);
		outTimeout.map(queue.outTimeout);
		outPreempted.map(queue.outPreempted);
		setupInitialConditions_xjal(Seize.class);
		if(isTopLevelClass_xjal(Seize.class)) onCreate();
	}

	@AnyLogicInternalCodegenAPI public void onDestroy() {
		// The event, the ports and the queue are destroyed first, then out and access are
		// unregistered, undoing the registration in onStartup, and the superclass goes last.
		goWithoutResources.onDestroy();
		in.onDestroy();
		out.onDestroy();
		access.onDestroy();
		outTimeout.onDestroy();
		outPreempted.onDestroy();
		queue.onDestroy();
		out.unregister();
		access.unregister();
		super.onDestroy();
	}
	@Override
	@AnyLogicInternalCodegenAPI
	public void start(){
		// The zero-quantity event and the queue start after the superclass; onStartup is called
		// here only when Seize is the top-level class.
		super.start();
		goWithoutResources.start();
		queue.start();
		if(isTopLevelClass_xjal(Seize.class)) onStartup();
	}
	@Override 
	@AnyLogicInternalCodegenAPI
	public void onStartup(){
		super.onStartup();
		// out and access are registered after the superclass startup; onDestroy unregisters the
		// same two ports.
		out.register();
		access.register();
	}
}
