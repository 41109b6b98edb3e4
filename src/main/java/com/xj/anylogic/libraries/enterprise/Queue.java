package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.DynamicEvent;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;
import com.xj.anylogic.engine.analysis.StatisticsContinuous;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeCurve;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Queue block: entities wait in it, in order, until the owner block takes them out.
 * The order is FIFO, or by priority when preemption is enabled. An entity may leave by timeout
 * through outTimeout, or be pushed out of a full queue through outPreempted.
 */
public class Queue<T extends Entity> extends Agent {

	/**
	 * One instance per waiting entity whose timeout is finite. The block's dynamic events are
	 * exactly these, so remove() finds the event of an entity among them.
	 */
	public static class TimeoutEntity<T extends Entity> extends DynamicEvent {
		public Entity entity;

		public TimeoutEntity(Queue owner, double timeout, Entity entity) {
			super(owner, timeout);
			this.entity = entity;
		}

		@Override
		@AnyLogicInternalCodegenAPI
		public void execute() {
			super.execute();
			((Queue)getAgent()).on_TimeoutEntity_xjal(entity);
		}

		@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 4570861726349814057L;
	}
	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public int _capacity_DefaultValue_xjal() { Queue self = this;
		return 100;
	}

	/**
	 * The number of entities the queue can hold
	 */
	public int capacity;

	public void set_capacity(int capacity) {
		if( capacity == this.capacity ) {
			return;
		}
		int oldValue = this.capacity;
		this.capacity = capacity;
		onChange_capacity_xjal(oldValue);
		onChange();
	}

	/**
	 * The following onChange() tests the entry again, so a raised capacity admits waiting
	 * entities at once. Only the arranged animator is built with a capacity.
	 */
	@AnyLogicInternalCodegenAPI void onChange_capacity_xjal(int oldValue) {
		if( animator instanceof AnimatorArranged ) {
			((AnimatorArranged)animator).setCapacity( capacity );
		}
	}

	@AnyLogicInternalCodegenAPI public boolean _maximumCapacity_DefaultValue_xjal() { Queue self = this;
		return false;
	}

	/**
	 * If enabled, the capacity is unlimited
	 */
	public boolean maximumCapacity;

	public void set_maximumCapacity(boolean maximumCapacity) {
		if( maximumCapacity == this.maximumCapacity ) {
			return;
		}
		this.maximumCapacity = maximumCapacity;
		onChange();
	}

	@AnyLogicInternalCodegenAPI public boolean _enableTimeout_DefaultValue_xjal() { Queue self = this;
		return false;
	}

	/**
	 * If enabled, an entity waiting longer than timeout(entity) leaves through outTimeout
	 */
	public boolean enableTimeout;

	/**
	 * Applies to entities entering from now on; the timeouts already planned stay.
	 */
	public void set_enableTimeout(boolean enableTimeout) {
		if( enableTimeout == this.enableTimeout ) {
			return;
		}
		this.enableTimeout = enableTimeout;
		onChange();
	}

	@AnyLogicInternalCodegenAPI public boolean _enablePreemption_DefaultValue_xjal() { Queue self = this;
		return false;
	}

	/**
	 * If enabled, entities are ordered by priority(entity), and an entity entering a full queue
	 * pushes the lowest one out through outPreempted
	 */
	public boolean enablePreemption;

	/**
	 * Applies to entities entering from now on; the entities already waiting keep their order.
	 */
	public void set_enablePreemption(boolean enablePreemption) {
		if( enablePreemption == this.enablePreemption ) {
			return;
		}
		this.enablePreemption = enablePreemption;
		onChange();
	}

	/**
	 * The shape along or inside which the waiting entities are shown
	 */
	@AnyLogicInternalCodegenAPI public Shape _animationGuide_DefaultValue_xjal() { Queue self = this;
		return null;
	}

	public Shape animationGuide;

	public void set_animationGuide(Shape animationGuide) {
		if( animationGuide == this.animationGuide ) {
			return;
		}
		Shape oldValue = this.animationGuide;
		this.animationGuide = animationGuide;
		onChange_animationGuide_xjal(oldValue);
		onChange();
	}

	/**
	 * The guide, type and direction are read when the animator is built, so a change of any of
	 * them builds it again. Before startup nothing is built: onStartup does it.
	 */
	@AnyLogicInternalCodegenAPI void onChange_animationGuide_xjal(Shape oldValue) {
		if( started ) {
			setupAnimator();
		}
	}

	/**
	 * The animation type: 0 single, 1 path, 2 bag, 3 arranged, 4 set
	 */
	@AnyLogicInternalCodegenAPI public int _animationType_DefaultValue_xjal() { Queue self = this;
		return 1;
	}

	public int animationType;

	public void set_animationType(int animationType) {
		if( animationType == this.animationType ) {
			return;
		}
		int oldValue = this.animationType;
		this.animationType = animationType;
		onChange_animationType_xjal(oldValue);
		onChange();
	}

	@AnyLogicInternalCodegenAPI void onChange_animationType_xjal(int oldValue) {
		if( started ) {
			setupAnimator();
		}
	}

	/**
	 * If enabled, the head of the queue is shown at the end of the path guide
	 */
	@AnyLogicInternalCodegenAPI public boolean _animationForward_DefaultValue_xjal() { Queue self = this;
		return true;
	}

	public boolean animationForward;

	public void set_animationForward(boolean animationForward) {
		if( animationForward == this.animationForward ) {
			return;
		}
		boolean oldValue = this.animationForward;
		this.animationForward = animationForward;
		onChange_animationForward_xjal(oldValue);
		onChange();
	}

	@AnyLogicInternalCodegenAPI void onChange_animationForward_xjal(boolean oldValue) {
		if( started ) {
			setupAnimator();
		}
	}

	/**
	 * If enabled, statistics of the queue length are collected
	 */
	@AnyLogicInternalCodegenAPI public boolean _enableStats_DefaultValue_xjal() { Queue self = this;
		return false;
	}

	public boolean enableStats;

	public void set_enableStats(boolean enableStats) {
		if( enableStats == this.enableStats ) {
			return;
		}
		boolean oldValue = this.enableStats;
		this.enableStats = enableStats;
		onChange_enableStats_xjal(oldValue);
		onChange();
	}

	/**
	 * Switching the statistics on at run time starts them from the current length; switching
	 * them off stops the sampling and keeps what was collected.
	 */
	@AnyLogicInternalCodegenAPI void onChange_enableStats_xjal(boolean oldValue) {
		if( enableStats && statsSize == null ) {
			statsSize = new StatisticsContinuous();
			updateStats();
		}
	}

	// ----------------------------------------------------------------------------------------------------------
	// Callbacks
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Executes as an entity enters the queue; the entity is already in it
	 */
	public void onEnter(T entity) {
		Queue self = this;
	}

	/**
	 * Executes each time an entity becomes the head of the queue; the entity stays in it
	 */
	public void onAtExit(T entity) {
		Queue self = this;
	}

	/**
	 * The time an entity may wait, used when enableTimeout is set; +Infinity means no timeout
	 */
	public double timeout(T entity) {
		Queue self = this;
		return Double.POSITIVE_INFINITY;
	}

	/**
	 * Executes when an entity leaves by timeout, before it is pushed to outTimeout
	 */
	public void onExitTimeout(T entity) {
		Queue self = this;
	}

	/**
	 * The priority of an entity, used when enablePreemption is set; higher goes first
	 */
	public double priority(T entity) {
		Queue self = this;
		return 0;
	}

	/**
	 * Executes when an entity is pushed out of a full queue, before it goes to outPreempted
	 */
	public void onExitPreempted(T entity) {
		Queue self = this;
	}

	// ----------------------------------------------------------------------------------------------------------
	// Set parameters to default values
	// ----------------------------------------------------------------------------------------------------------
	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		capacity = _capacity_DefaultValue_xjal();
		maximumCapacity = _maximumCapacity_DefaultValue_xjal();
		enableTimeout = _enableTimeout_DefaultValue_xjal();
		enablePreemption = _enablePreemption_DefaultValue_xjal();
		animationGuide = _animationGuide_DefaultValue_xjal();
		animationType = _animationType_DefaultValue_xjal();
		animationForward = _animationForward_DefaultValue_xjal();
		enableStats = _enableStats_DefaultValue_xjal();
	}

	// ----------------------------------------------------------------------------------------------------------
	// Contents
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * The waiting entities; the head is the first
	 */
	public LinkedList<T> queue = new LinkedList<T>();

	/**
	 * The entity onAtExit was last called for while it is still the head; null when none
	 */
	private T head;

	/**
	 * Shows the waiting entities on the animation guide; null when there is no guide
	 */
	private Animator animator;

	/**
	 * Set by onStartup; the animator is built from then on
	 */
	private boolean started;

	// ----------------------------------------------------------------------------------------------------------
	// State machines
	// ----------------------------------------------------------------------------------------------------------
	public EventCondition inMonitor = new EventCondition(this);

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean testConditionOf(EventCondition event) {
		// Admission rule: an entity must be waiting at the in port and the queue must have room.
		if (event == inMonitor)
			return in.isEntityReady() && canEnter();
		return super.testConditionOf(event);
	}

	@Override
	@SuppressWarnings("unchecked")
	@AnyLogicInternalCodegenAPI
	public void executeActionOf(EventCondition event) {
		if (event == inMonitor)
		{
			T entity = (T)in.getEntity();
			if( entity != null ) {
				enter(entity);
			}
			// Restarted even when no entity was taken, so the entry condition is tested again.
			inMonitor.restart();
		}
		else super.executeActionOf(event);
	}

	/**
	 * With preemption an arrival always enters: a full queue then pushes its lowest entity out.
	 */
	private boolean canEnter() {
		return maximumCapacity || enablePreemption || size() < capacity;
	}

	/**
	 * The arrival is in the list before onEnter runs, and onEnter may take it out again (as
	 * Batch and Match do), so the timeout is planned only for an entity still waiting after it.
	 * The queue gets back to its capacity only after onEnter, so an arrival that the owner takes
	 * out at once preempts no one.
	 */
	private void enter(T entity) {
		if( enablePreemption ) {
			// Higher priority goes first; among equal priorities the earlier arrival stays ahead.
			double p = priority(entity);
			ListIterator<T> it = queue.listIterator();
			boolean placed = false;
			while( it.hasNext() ) {
				if( priority(it.next()) < p ) {
					it.previous();
					it.add(entity);
					placed = true;
					break;
				}
			}
			if( !placed ) {
				queue.addLast(entity);
			}
		} else {
			queue.addLast(entity);
		}
		if( animator != null ) {
			animator.add(entity);
		}
		updateStats();
		onEnter(entity);
		if( enableTimeout && queue.contains(entity) ) {
			double t = timeout(entity);
			if( t != Double.POSITIVE_INFINITY ) {
				create_TimeoutEntity( t, entity );
			}
		}
		if( enablePreemption && !maximumCapacity && size() > capacity ) {
			T e = queue.getLast();
			removeEntity(e);
			onExitPreempted(e);
			outPreempted.take(e);
		}
		checkHead();
	}

	public TimeoutEntity create_TimeoutEntity(double _timeout, Entity _entity) {
		return new TimeoutEntity( this, _timeout, _entity );
	}

	/**
	 * Fired when an entity's timeout expires: it leaves the queue, onExitTimeout runs, then it is
	 * pushed to outTimeout. The engine calls onChange() after the event, so the freed room is
	 * offered to the in port.
	 */
	@SuppressWarnings("unchecked")
	@AnyLogicInternalCodegenAPI public void on_TimeoutEntity_xjal(Entity entity) {
		T e = (T) entity;
		removeEntity(e);
		onExitTimeout(e);
		outTimeout.take(e);
		checkHead();
	}

	/**
	 * Calls onAtExit for the head if it has not been called since the entity became the head.
	 * The head is marked first, so onAtExit may itself take the head out (removeFirst) and the
	 * nested call serves the next one.
	 */
	private void checkHead() {
		if( queue.isEmpty() || queue.getFirst() == head ) {
			return;
		}
		head = queue.getFirst();
		onAtExit(head);
	}

	/**
	 * Takes the entity out of the list and drops its timeout. No callback runs here.
	 */
	private boolean removeEntity(T entity) {
		if( !queue.remove(entity) ) {
			return false;
		}
		if( entity == head ) {
			head = null;
		}
		if( animator != null ) {
			animator.remove(entity);
		}
		for( DynamicEvent dyne : getDynamicEvents() ) {
			if( ((TimeoutEntity)dyne).entity == entity ) {
				dyne.reset();
				break;
			}
		}
		updateStats();
		return true;
	}

	/**
	 * Returns the number of entities in the queue
	 */
	public int size() {
		return queue.size();
	}

	/**
	 * Returns the entity at the given position, the head being 0
	 */
	public T get(int index) {
		return queue.get(index);
	}

	/**
	 * Removes the entity from the queue without exit callbacks and without sending it anywhere.
	 * A new head gets its onAtExit, and the freed room is offered to the in port.
	 * @return the entity, or null if it was not in the queue
	 */
	public T remove(T entity) {
		if( !removeEntity(entity) ) {
			return null;
		}
		checkHead();
		onChange();
		return entity;
	}

	/**
	 * Removes the head of the queue, like remove()
	 * @return the entity that was the head
	 */
	public T removeFirst() {
		T entity = queue.getFirst();
		removeEntity(entity);
		checkHead();
		onChange();
		return entity;
	}

	/**
	 * Builds the animator for the guide and type, replacing any earlier one, and adds the waiting
	 * entities to it. Codes: 0 single, 1 path, 2 bag, 3 arranged, 4 set. With no guide the
	 * animator stays null and nothing is shown.
	 */
	private void setupAnimator() {
		if( animator != null ) {
			animator.onDestroy();
			animator = null;
		}
		if( animationGuide == null ) {
			return;
		}
		switch(animationType) {
		case 0: // single shape
			animator = new AnimatorSingle(animationGuide);
			break;
		case 1: // path
			if( !( animationGuide instanceof ShapePolyLine ) ) {
				error( Messages.get( Messages.ERROR_INVALID_GUIDE_PATH ) );
			}
			if( animationGuide instanceof ShapeCurve ) {
				error( Messages.get( Messages.ERROR_INVALID_GUIDE_CURVE ) );
			}
			animator = new AnimatorPath( (ShapePolyLine) animationGuide, animationForward ) {
				private static final long serialVersionUID = 4570861726349823641L;

				/**
				 * The entities stand in queue order, which with priorities is not the order
				 * added: the head at the end of the path, the others evenly spaced behind it.
				 */
				@Override
				double getFractionOf( AnimatableItem item ) {
					int i = queue.indexOf( item );
					return i < 0 ? 0.0 : (double)( size() - i ) / size();
				}
			};
			break;
		case 2: // bag
			if( !( animationGuide instanceof ShapeRectangle ) ) {
				error( Messages.get( Messages.ERROR_INVALID_GUIDE_BAG ) );
			}
			animator = new AnimatorBag( (ShapeRectangle) animationGuide );
			break;
		case 3: // arranged
			if( !( animationGuide instanceof ShapeRectangle ) ) {
				error( Messages.get( Messages.ERROR_INVALID_GUIDE_ARRANGED ) );
			}
			animator = new AnimatorArranged( (ShapeRectangle) animationGuide, capacity );
			break;
		case 4: // set
			if( !( animationGuide instanceof ShapePolyLine ) ) {
				error( Messages.get( Messages.ERROR_INVALID_GUIDE_SET ) );
			}
			animator = new AnimatorSet( (ShapePolyLine) animationGuide );
			break;
		default:
			error( Messages.format( Messages.ERROR_UNSUPPOTED_ANIM_TYPE, animationType ) );
		}
		for( T e : queue ) {
			animator.add(e);
		}
	}

	// ----------------------------------------------------------------------------------------------------------
	// Statistics
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Length of the queue over time; null until enableStats is set
	 */
	StatisticsContinuous statsSize;

	void updateStats() {
		if( enableStats && statsSize != null ) {
			statsSize.add(size(), time());
		}
	}

	// ----------------------------------------------------------------------------------------------------------
	// Shapes read by the owner blocks
	// ----------------------------------------------------------------------------------------------------------
	protected static final int rectFill = 3;
	protected static final int textInCount = 7;
	protected static final int textSize = 8;
	protected static final int textOutTimeoutCount = 13;
	protected static final int textOutPreemptedCount = 15;

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(int id) {
		switch( id ) {
		case textOutTimeoutCount: return enableTimeout;
		case textOutPreemptedCount: return enablePreemption;
		default: return super.isShapeVisible(id);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public java.awt.Color getShapeFillColor(int id, int polyPoint) {
		// White when empty, light blue while there is room, gold when full.
		if( id == rectFill )
			return size() == 0 ? UtilitiesColor.white : ( maximumCapacity || size() < capacity ) ? UtilitiesColor.lightSkyBlue : UtilitiesColor.gold;
		return super.getShapeFillColor(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(int id, int polyPoint) {
		switch( id ) {
		case textInCount: return format( in.count() );
		case textSize: return format( size() );
		case textOutTimeoutCount: return format( outTimeout.count() );
		case textOutPreemptedCount: return format( outPreempted.count() );
		default: return super.getShapeText(id, polyPoint);
		}
	}

	// ----------------------------------------------------------------------------------------------------------
	// Ports
	// ----------------------------------------------------------------------------------------------------------
	public InPort in = new InPort(this);
	public OutPortPush outTimeout = new OutPortPush(this);
	public OutPortPush outPreempted = new OutPortPush(this);

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public Queue(Engine engine, Agent owner, AgentList<? extends Queue> collection) {
		super(engine, owner, collection);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Engine-related and engine-callback methods
	// ----------------------------------------------------------------------------------------------------------
	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();
		inMonitor.start();
		if( isTopLevelClass_xjal(Queue.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {
		super.onStartup();
		in.register();
		outTimeout.register();
		outPreempted.register();
		started = true;
		setupAnimator();
		if( enableStats ) {
			statsSize = new StatisticsContinuous();
			updateStats();
		}
	}

	/**
	 * The entry monitor goes first, so no entity is taken in while the ports and the animator are
	 * torn down; the superclass then drops the pending timeouts.
	 */
	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		inMonitor.onDestroy();
		in.onDestroy();
		outTimeout.onDestroy();
		outPreempted.onDestroy();
		in.unregister();
		outTimeout.unregister();
		outPreempted.unregister();
		if( animator != null ) {
			animator.onDestroy();
		}
		super.onDestroy();
	}

	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 4570861726349802983L;
}
