/*
 * Holds each arriving entity for a computed time, then pushes it out, like a pipe with a bounded
 * number of slots. The condition event inMonitor fires when the in port has an entity ready and
 * size() is below capacity. Its action takes the entity, works out its delay, and schedules a
 * DelayedEntity dynamic event for that delay. When the event fires, on_DelayedEntity_xjal releases
 * the entity through out. The scheduled events double as the pipe contents: size(), get(i),
 * getRemainingTime(i), remove and every animator draw routine read getDynamicEvents(). Parameter
 * setters, remove and the expiry path call onChange, which re-tests inMonitor, and utilization is
 * sampled after every entry and exit.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.DynamicEvent;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.analysis.StatisticsContinuous;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeCurve;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.List;

/**
 * Delay block 
 */ 
public class Delay<T extends Entity> extends Agent {
	
	/**
	 * Timer for one entity in the pipe; each live instance counts as one occupied slot in size().
	 */
	public static class DelayedEntity<T extends Entity> extends DynamicEvent {
		/**
		 * The entity being held; it is matched by identity (==) in remove and getFractionOf.
		 */
		public Entity entity;
		/**
		 * Full delay fixed when the event was scheduled; getRest() shrinks toward zero while this
		 * stays the same, so their ratio gives the animation progress.
		 */
		public double totalTime;
		
		/**
		 * delayTime schedules the event relative to now; executeActionOf passes the same value for
		 * totalTime.
		 */
		public DelayedEntity(Delay owner, double delayTime, Entity entity, double totalTime) {
			super(owner, delayTime);
			this.entity = entity;
			this.totalTime = totalTime;
		}
		
		/**
		 * Called by the engine when the delay expires; it hands the entity back to the owning
		 * Delay.
		 */
		@Override
		@AnyLogicInternalCodegenAPI
		public void execute() {
			// The base handling runs first, so by the time the block callback runs the event no
			// longer appears in the pipe.
			super.execute();
			((Delay)getAgent()).on_DelayedEntity_xjal(entity, totalTime);
		}	
		
		@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 9608823652539485L;
	}
	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public boolean _delayTimeDefinedByPath_DefaultValue_xjal() { Delay self = this;
		// Default: the delay comes from delayTime(entity) unless this is switched on.
		return false;
	}
	
	/**
	 * If is true, delayed time is defined by the entity's move path length
	 */
	public boolean delayTimeDefinedByPath;
 
	// ----------------------------------------------------------------------------------------------------------
	// delayTimeDefinedByPath
	// ----------------------------------------------------------------------------------------------------------
	public void set_delayTimeDefinedByPath(boolean delayTimeDefinedByPath) { 
		// Same-value assignments return early, so the change hook and onChange run only on a real
		// change; the hook receives the previous value and onChange then re-tests inMonitor.
		if( delayTimeDefinedByPath == this.delayTimeDefinedByPath ) {
			return;
		}
		boolean oldValue = this.delayTimeDefinedByPath;
		this.delayTimeDefinedByPath = delayTimeDefinedByPath;
		onChange_delayTimeDefinedByPath_xjal(oldValue);
		onChange();
	}
	
	/**
	 * Package-level trigger that runs the hook with the current value standing in as the old one.
	 */
	void onChange_delayTimeDefinedByPath() { onChange_delayTimeDefinedByPath_xjal(delayTimeDefinedByPath); }
	
	/**
	 * Empty hook; the flag is only read when the next entity enters, so delays already scheduled
	 * keep their length.
	 */
	@AnyLogicInternalCodegenAPI void onChange_delayTimeDefinedByPath_xjal(boolean oldValue) {
	}
	 
	// ----------------------------------------------------------------------------------------------------------
	// delayTime
	// ----------------------------------------------------------------------------------------------------------
	public double delayTime(T entity) { 
		Delay self = this;
		// A fresh sample is drawn for each entity; executeActionOf rejects a negative result
		// through error.
		return triangular(0.5,1,1.5);
	}
	// ----------------------------------------------------------------------------------------------------------
	// speed
	// ----------------------------------------------------------------------------------------------------------
	public double speed(T entity) { 
		Delay self = this;
		// Used only for path-based delays: a path 50 units long at speed 10 gives a delay of 50 /
		// 10 = 5.
		return 10;
	}
 
	// ----------------------------------------------------------------------------------------------------------
	// capacity
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public int _capacity_DefaultValue_xjal() { Delay self = this;
		// Default of one slot: a second entity waits in the in port until the first leaves.
		return 1;
	}
	
	/**
	 * The number of concurrent entities
	 */
	public int capacity;
 
	// ----------------------------------------------------------------------------------------------------------
	// capacity
	// ----------------------------------------------------------------------------------------------------------
	public void set_capacity(int capacity) { 
		// Raising capacity calls onChange, so inMonitor can admit a waiting entity at once;
		// lowering it removes no entity already inside.
		if( capacity == this.capacity ) {
			return;
		}
		int oldValue = this.capacity;
		this.capacity = capacity;
		onChange_capacity_xjal(oldValue);
		onChange();
	}
	
	/**
	 * Runs the capacity hook with the current value as the old one.
	 */
	void onChange_capacity() { onChange_capacity_xjal(capacity); }
	
	@AnyLogicInternalCodegenAPI void onChange_capacity_xjal(int oldValue) {
		// Only the arranged animator depends on capacity, so only it is resized here.
		if( animator instanceof AnimatorArranged ) {
			((AnimatorArranged)animator).setCapacity( capacity );
		}
	}
	 
	// ----------------------------------------------------------------------------------------------------------
	// maximumCapacity
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public boolean _maximumCapacity_DefaultValue_xjal() { Delay self = this;
		// Default off; when on, onStartup replaces capacity with Integer.MAX_VALUE.
		return false;
	}
	
	/**
	 * If enabled, entities are never rejected
	 */
	public boolean maximumCapacity;
 
	// ----------------------------------------------------------------------------------------------------------
	// maximumCapacity
	// ----------------------------------------------------------------------------------------------------------
	public void set_maximumCapacity(boolean maximumCapacity) { 
		// Flipping this after startup changes nothing by itself, because capacity is only
		// overridden in onStartup.
		if( maximumCapacity == this.maximumCapacity ) {
			return;
		}
		boolean oldValue = this.maximumCapacity;
		this.maximumCapacity = maximumCapacity;
		onChange_maximumCapacity_xjal(oldValue);
		onChange();
	}
	
	void onChange_maximumCapacity() { onChange_maximumCapacity_xjal(maximumCapacity); }
	
	/**
	 * Empty hook for maximumCapacity changes.
	 */
	@AnyLogicInternalCodegenAPI void onChange_maximumCapacity_xjal(boolean oldValue) {
	}
	 
	// ----------------------------------------------------------------------------------------------------------
	// onEnter
	// ----------------------------------------------------------------------------------------------------------
	/** 
	 * Executes as an entity enters the pipe 
	 */
	public void onEnter(T entity, double actualDelay) { 
		// Runs after the event is scheduled and the entity added to the animator, but before
		// utilization is sampled; actualDelay is the delay just computed.
		Delay self = this;
	}
	// ----------------------------------------------------------------------------------------------------------
	// onExit
	// ----------------------------------------------------------------------------------------------------------
	/** 
	 * Executes as the actual delay time expire (right before the entity is released)
	 */
	public void onExit(T entity) { 
		// Runs after the entity has left the pipe (size() no longer counts it) and the animation,
		// before out.take.
		Delay self = this;
	}
	
	/**
	 * The polyline or line curve that comprise the animation guide
	 */
	@AnyLogicInternalCodegenAPI public Shape _animationGuide_DefaultValue_xjal() { Delay self = this;
		// With no guide, setupAnimator creates no animator and entities are held without being
		// drawn.
		return null;
	}
	
	/**
	 * Guide shape; it must match animationType, as checked in setupAnimator.
	 */
	public Shape animationGuide;
 
	// ----------------------------------------------------------------------------------------------------------
	// animationGuide
	// ----------------------------------------------------------------------------------------------------------
	public void set_animationGuide(Shape animationGuide) { 
		// Setting a new guide rebuilds the animator through the hook below.
		if( animationGuide == this.animationGuide ) {
			return;
		}
		Shape oldValue = this.animationGuide;
		this.animationGuide = animationGuide;
		// The hook runs before onChange, so the animator exists again before inMonitor is
		// re-tested.
		onChange_animationGuide_xjal(oldValue);
		onChange();
	}
	
	void onChange_animationGuide() { onChange_animationGuide_xjal(animationGuide); }
	
	@AnyLogicInternalCodegenAPI void onChange_animationGuide_xjal(Shape oldValue) {
		// The old animator is destroyed and cleared first, because setupAnimator assigns a new one
		// only when the guide is not null.
		if( animator != null ) {
			animator.onDestroy();
			animator = null;
		}
		setupAnimator();
	}
	
	/**
	 * The animation type 
	 * 
	 */
	@AnyLogicInternalCodegenAPI public int _animationType_DefaultValue_xjal() { Delay self = this;
		// Default 1 selects the path case in setupAnimator.
		return 1;
	}
	
	/**
	 * Chooses the animator in setupAnimator: 0 single, 1 path, 2 bag, 3 arranged, 4 set; any other
	 * value reaches error.
	 */
	public int animationType;
 
	// ----------------------------------------------------------------------------------------------------------
	// animationType
	// ----------------------------------------------------------------------------------------------------------
	public void set_animationType(int animationType) { 
		// Setter for animationType; the hook is empty, so the animator is rebuilt only when the
		// guide changes or at startup.
		if( animationType == this.animationType ) {
			return;
		}
		int oldValue = this.animationType;
		this.animationType = animationType;
		onChange_animationType_xjal(oldValue);
		onChange();
	}
	
	void onChange_animationType() { onChange_animationType_xjal(animationType); }
	
	@AnyLogicInternalCodegenAPI void onChange_animationType_xjal(int oldValue) {
	}
	
	/**
	 * If enabled, animate from the begin to the end of the guide
	 */
	@AnyLogicInternalCodegenAPI public boolean _animationForward_DefaultValue_xjal() { Delay self = this;
		// Default: path animation runs from the start of the guide to its end.
		return true;
	}
	
	/**
	 * Read only when an AnimatorPath is built.
	 */
	public boolean animationForward;
 
	// ----------------------------------------------------------------------------------------------------------
	// animationForward
	// ----------------------------------------------------------------------------------------------------------
	public void set_animationForward(boolean animationForward) { 
		// Same early return on an unchanged value as the other setters.
		if( animationForward == this.animationForward ) {
			return;
		}
		boolean oldValue = this.animationForward;
		this.animationForward = animationForward;
		onChange_animationForward_xjal(oldValue);
		onChange();
	}
	
	void onChange_animationForward() { onChange_animationForward_xjal(animationForward); }
	
	@AnyLogicInternalCodegenAPI void onChange_animationForward_xjal(boolean oldValue) {
	}
	
	/**
	 * If enabled, the utilization will be calculated
	 */
	@AnyLogicInternalCodegenAPI public boolean _enableStats_DefaultValue_xjal() { Delay self = this;
		// Default: no utilization statistics are kept.
		return false;
	}
	
	/**
	 * Also decides whether toString prints mean utilization.
	 */
	public boolean enableStats;
 
	// ----------------------------------------------------------------------------------------------------------
	// enableStats
	// ----------------------------------------------------------------------------------------------------------
	public void set_enableStats(boolean enableStats) { 
		// Turning stats on calls the hook below, which may create the statistics object.
		if( enableStats == this.enableStats ) {
			return;
		}
		boolean oldValue = this.enableStats;
		this.enableStats = enableStats;
		onChange_enableStats_xjal(oldValue);
		onChange();
	}
	
	void onChange_enableStats() { onChange_enableStats_xjal(enableStats); }
	
	@AnyLogicInternalCodegenAPI void onChange_enableStats_xjal(boolean oldValue) {
		// Statistics are created once and then kept: turning enableStats off later leaves
		// statsUtilization in place, and updateStats keeps adding samples because it only checks
		// for null.
		if( enableStats && statsUtilization == null ) {
			statsUtilization = new StatisticsContinuous();
			// Records the current level at once so the time average starts from now.
			updateStats();
		}
	}
	
	/**
	 * Animates the entities along the animation guide
	 */
	public Animator animator;
	
	// ----------------------------------------------------------------------------------------------------------
	// Set parameters to default values
	// ----------------------------------------------------------------------------------------------------------
	@Override 
	public void setParametersToDefaultValues() {
		// Fields are assigned directly, not through the setters, so none of the change hooks or
		// onChange run here.
		super.setParametersToDefaultValues();
		delayTimeDefinedByPath = _delayTimeDefinedByPath_DefaultValue_xjal();
		capacity = _capacity_DefaultValue_xjal();
		maximumCapacity = _maximumCapacity_DefaultValue_xjal();
		animationGuide = _animationGuide_DefaultValue_xjal();
		animationType = _animationType_DefaultValue_xjal();
		animationForward = _animationForward_DefaultValue_xjal();
		enableStats = _enableStats_DefaultValue_xjal();
	}
	
	// ----------------------------------------------------------------------------------------------------------
	// Set parameter by name
	// ----------------------------------------------------------------------------------------------------------
	@Override 
	public boolean setParameter(String name, Object  value, boolean callOnChange) {
		// With callOnChange the setter runs (early return on equal value, hook, onChange); without
		// it only the field changes. A value of the wrong type raises ClassCastException, and a
		// null for a boolean or int field raises NullPointerException on unboxing.
		if( "delayTimeDefinedByPath".equals( name ) ) {
			if( callOnChange ) {
				set_delayTimeDefinedByPath((Boolean)value);
			} else {
				delayTimeDefinedByPath = (Boolean)value;
			}
			return true;
		} else if( "capacity".equals( name ) ) {
			if( callOnChange ) {
				// Any Number is accepted and truncated by intValue(), so 2.9 becomes a capacity of
				// 2.
				set_capacity(((Number)value).intValue());
			} else {
				capacity = ((Number)value).intValue();
			}
			return true;
		} else if( "maximumCapacity".equals( name ) ) {
			if( callOnChange ) {
				set_maximumCapacity((Boolean)value);
			} else {
				maximumCapacity = (Boolean)value;
			}
			return true;
		} else if( "animationGuide".equals( name ) ) {
			if( callOnChange ) {
				set_animationGuide((Shape)value);
			} else {
				animationGuide = (Shape)value;
			}
			return true;
		} else if( "animationType".equals( name ) ) {
			if( callOnChange ) {
				set_animationType(((Number)value).intValue());
			} else {
				animationType = ((Number)value).intValue();
			}
			return true;
		} else if( "animationForward".equals( name ) ) {
			if( callOnChange ) {
				set_animationForward((Boolean)value);
			} else {
				animationForward = (Boolean)value;
			}
			return true;
		} else if( "enableStats".equals( name ) ) {
			if( callOnChange ) {
				set_enableStats((Boolean)value);
			} else {
				enableStats = (Boolean)value;
			}
			return true;
		}
		// Names not handled here go to the base class, which decides the return value.
		return super.setParameter(name, value, callOnChange);
	}
 
	// ----------------------------------------------------------------------------------------------------------
	// State machines
	// ----------------------------------------------------------------------------------------------------------
	public EventCondition inMonitor = new EventCondition(this);
	
	/**
	 * No statechart elements are defined, so the next free id stays at 0.
	 */
	@AnyLogicInternalCodegenAPI static final protected short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public String getNameOf(EventCondition event) {
		// Gives the entry monitor the name "inMonitor"; other events are named by the base class.
		if (event == inMonitor)
			return "inMonitor" ;
		return super.getNameOf(event);
	}


	@Override
	@AnyLogicInternalCodegenAPI
	public boolean testConditionOf(EventCondition event) {
		// The monitor fires only when an entity waits at in and size() is below capacity; with
		// capacity 1 and one entity inside it stays false until that entity leaves or is removed.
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
	 // The entity is taken from in here; if none is returned, nothing is scheduled and the monitor
	 // is only restarted.
	 T entity = (T)in.getEntity(); 
			if( entity != null ) {
 double delayTimeValue; 
				// Path-based delay: the path animator's length divided by speed(entity).
				if( delayTimeDefinedByPath ) {
					// A path-based delay needs an AnimatorPath, which only animationType 1 with a
					// guide builds; the error call comes before the cast on the next line.
					if( animator == null || !( animator instanceof AnimatorPath ) ) {
						error( Messages.format( Messages.ERROR_PATH_REQUIRED_FOR_DELAY_TIME_DEFINED_AS_PATH_LENGTH )  );
					}
					delayTimeValue = ((AnimatorPath) animator).getPathLength()/speed( entity );
				} else {
					delayTimeValue = delayTime(entity);
				}
				// Zero is allowed and schedules an event that expires at once; only negative
				// values reach error.
				if( delayTimeValue < 0 ) {
					error( Messages.format( Messages.ERROR_NEGATIVE_DELAY_TIME, delayTimeValue )  );
				}
				// Scheduling first puts the entity into the pipe, so size() already counts it when
				// onEnter and updateStats run.
				create_DelayedEntity( delayTimeValue, entity, delayTimeValue );
				// The animator is told about the entity only when animation is set up.
				if( animator != null ) {
					animator.add(entity);
				}
				 onEnter(entity, delayTimeValue);
				 // Samples utilization after the entity is counted: one entity in a capacity of 4
				 // records 0.25.
				 updateStats();
			}
			 // Restarting lets the monitor test its condition again, so further waiting entities
			 // can enter while slots remain.
			 inMonitor.restart() ;
		
		}
		else super.executeActionOf(event);
	}

	
	// ----------------------------------------------------------------------------------------------------------
	// Dynamic events
	// ----------------------------------------------------------------------------------------------------------
	
	public DelayedEntity create_DelayedEntity(double _delayTime, Entity _entity, double _totalTime) {
		// delayTime is the time until expiry; totalTime is stored unchanged for progress
		// fractions.
		return new DelayedEntity( this, _delayTime, _entity, _totalTime );
	}
	
	/**
	 * Fired when an entity's delay expires. Its event has already left the pipe, so size() no
	 * longer counts it. The order matters: the entity leaves the animation and onExit runs, then
	 * out.take passes it on, then utilization is sampled.
	 */
	@AnyLogicInternalCodegenAPI public void on_DelayedEntity_xjal(Entity entity, double totalTime) {
				// Removing it first takes the entity off the drawing before the user callback and
				// hand-off.
				if( animator != null ) {
					animator.remove( entity );
				}
				 onExit( (T) entity );
				 // Passes the entity to whatever is connected to out.
				 out.take( entity ); 
				 // Sampled after out.take, when size() already excludes the departed entity.
				 updateStats();
		
	}
	
	/**
	 * Returns the number of entities in the pipe
	 */
	public int size() { 
		// Every dynamic event of this agent is a DelayedEntity, so the event count is the pipe
		// contents; getDynamicEvents() may be null, which counts as 0.
		return getDynamicEvents() == null ? 0 : getDynamicEvents().size();
	}
	
	/**
	 * True while a slot is free; with maximumCapacity, capacity is Integer.MAX_VALUE and this
	 * holds for any practical count.
	 */
	public boolean canEnter() {	
		if( size() < capacity ) {
			return true;
		} else {
			return false;
		}
	}
	
 	/**
 	 * Builds the animator matching animationType for the current guide, or leaves it unchanged
 	 * when the guide is null; onStartup and the guide change hook call it.
 	 */
 	private void setupAnimator() {
		if( animationGuide != null ) {
			switch(animationType) {
			// Single-shape mode draws every held entity at the guide with no position along it.
			case 0: // single shape
				animator = new AnimatorSingle(animationGuide) {
					private static final long serialVersionUID = 4013579204420231980L;
					@Override
					public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
						// Entities are drawn in the event collection's iteration order.
						if( getDynamicEvents() != null && getDynamicEvents().size() != 0 ) {
							for( DynamicEvent dyne : getDynamicEvents() ) { 
								DelayedEntity de = (DelayedEntity)dyne;
								drawItem2D(panel, g, xform, publicOnly, de.entity);
							}
						}
					}
				};
				break;
			case 1: // path
				// Path mode needs a polyline guide, and a curve is rejected by its own check
				// below.
				if( !( animationGuide instanceof ShapePolyLine ) ) {
					error( Messages.get( Messages.ERROR_INVALID_GUIDE_PATH )	  );
				}
				
				if( animationGuide instanceof ShapeCurve ) {
					error( Messages.get( Messages.ERROR_INVALID_GUIDE_CURVE )  );
				}
				
				// animationForward decides the direction along the path.
				animator = new AnimatorPath( (ShapePolyLine) animationGuide, animationForward ) {
					private static final long serialVersionUID = 4013579204420231980L;
					
					@Override
					public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
						if( getDynamicEvents() == null ) {
							return;
						}
						for( DynamicEvent dyne : getDynamicEvents() ) { 
							DelayedEntity de = (DelayedEntity)dyne;
							// Progress is the elapsed share of the delay: totalTime 4 and
							// getRest() 1 give 1 - 1/4 = 0.75, three quarters of the way along.
							drawItem2D(panel, g, xform, publicOnly, de.entity, 1.0-de.getRest()/de.totalTime);
						}
					}
					
					@Override
					double getFractionOf( AnimatableItem item ) {
						if( getDynamicEvents() == null ) {
							return 0.0;
						}
						for( DynamicEvent dyne : getDynamicEvents() ) { 
							DelayedEntity de = (DelayedEntity)dyne;
							if( de.entity ==  item ) {
								return 1.0 - de.getRest()/de.totalTime;
							}
						}
						return 0.0;
					}					
				};
				break;
			case 2: // bag
				// Bag mode needs a rectangle guide.
				if( !( animationGuide instanceof ShapeRectangle ) ) {
					error( Messages.get( Messages.ERROR_INVALID_GUIDE_BAG )	  );
				}	
				animator = new AnimatorBag( (ShapeRectangle) animationGuide ){
					private static final long serialVersionUID = 4013579204420231980L;
					@Override
					public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
						if( getDynamicEvents() == null ) {
							return;
						}
						for( DynamicEvent dyne : getDynamicEvents() ) { 
							DelayedEntity de = (DelayedEntity)dyne;
							drawItem2D(panel, g, xform, publicOnly, de.entity);
						}
					}
				};
				break;
			case 3: // arranged
				// Arranged mode also needs a rectangle guide.
				if( !( animationGuide instanceof ShapeRectangle ) ) {
					error( Messages.get( Messages.ERROR_INVALID_GUIDE_ARRANGED )	  );
				}
				// Gets the capacity value at build time; later changes reach it through
				// onChange_capacity_xjal.
				animator = new AnimatorArranged( (ShapeRectangle) animationGuide, capacity );
				break; 
			case 4: // set
				// Set mode needs a polyline guide.
				if( !( animationGuide instanceof ShapePolyLine ) ) {
					error( Messages.get( Messages.ERROR_INVALID_GUIDE_SET	)  );
				}
				animator = new AnimatorSet( (ShapePolyLine) animationGuide );
				break;
			default: 
				// Any animationType outside 0 to 4 is reported together with the value.
				error( Messages.format( Messages.ERROR_UNSUPPOTED_ANIM_TYPE, animationType  )  );
			}
		}
	}
	
	/**
	 * Returns a particular entity in the pipe by its ordinal index.
	 */
	public T get(int i) { 
		// Index order is the iteration order of the dynamic events; an index out of range or an
		// empty pipe gives null.
		if( i<0 || getDynamicEvents() == null || i >= getDynamicEvents().size() ) {
			return null;
		}
		int j = 0;
		for( DynamicEvent dyne : getDynamicEvents() ) { 
			if( j == i ) {
				DelayedEntity de = (DelayedEntity)(dyne);
				return (T)de.entity;
			}
			j++;
		}
		
		return null;
	}
	
	/**
	 * Immediately removes the particular entity from the pipe, even if the actual delay time is not expired.
	 */
	public T remove(T entity) { 
		// Returns null when the entity is not in the pipe; a match is found by identity.
		if( getDynamicEvents() == null ) {
			return null;
		}
		for( DynamicEvent dyne : getDynamicEvents() ) { 
			DelayedEntity de = (DelayedEntity)dyne;
			if( de.entity == entity ) {
				// Resetting cancels the timer, so on_DelayedEntity_xjal does not run: onExit is
				// not called and the entity is not sent to out; the caller owns it afterwards.
				de.reset();
				if( animator != null ) {
					animator.remove(entity);
				}
				// Utilization is sampled again, and onChange lets inMonitor admit a waiting entity
				// into the freed slot.
				updateStats();
				onChange();
				// Returns inside the loop right after the reset, so iteration never goes on past
				// the change.
				return entity;
			}
		}
		
		return null;
	}
	
	// ----------------------------------------------------------------------------------------------------------
	// Reports
	// ----------------------------------------------------------------------------------------------------------
	
	@Override
	public String toString() {
		// Report text: capacity, ports, optional mean utilization, size, then one line per held
		// entity giving remaining time and the entity.
		String s = getFullName() + ": Delay\n";  
		s = s + Messages.get( Messages.TOSTR_CAPACITY  ) + format(capacity); 
		s = s + "\n"; 
		s = s + Messages.get( Messages.TOSTR_STD_IN   ) + in + "\n";
		s = s + Messages.get( Messages.TOSTR_STD_OUT   ) + out + "\n";
		if(enableStats )
			s = s + Messages.get( Messages.TOSTR_UTILIZATION  ) + format(statsUtilization.mean()) + "\n";
		s = s + Messages.get( Messages.TOSTR_CONTAINS  ) + format(size()) + "\n";
		if( size() == 0 ) { 
			return s;
		} 
 
		int count = 0;
		for( DynamicEvent dyne : getDynamicEvents() ) { 
			DelayedEntity de = (DelayedEntity)dyne;
			s = s + "  " + format(de.getRest())+ "\t" + de.entity + "\n";
			// At most 100 entries are listed; with 150 inside, 100 lines are written followed by
			// "...".
			if( ++count >= 100 ) { 
				break;
			}
		}
		if( size() > 100 ) { 
			s = s + "  ...";
		}
		return s;
	}

	
	// ----------------------------------------------------------------------------------------------------------
	// Statistics
	// ----------------------------------------------------------------------------------------------------------
	public StatisticsContinuous statsUtilization;

	public void resetStats() { 
		// Does nothing until stats have been created by onStartup or the enableStats hook.
		if( statsUtilization != null ) {
			statsUtilization.reset();
		}
	}



	void updateStats() { 
		if( statsUtilization != null ) {
			// Utilization is the share of slots in use: 3 entities in a capacity of 4 record 0.75
			// at the current time; a capacity of 0 records 0.0 instead of dividing by zero.
			double utilization = capacity == 0 ? 0.0 : (double) size() / (double) capacity;
			statsUtilization.add(utilization, time());
		}
	} 
	
	/**
	 * Same index order as get(i); -1.0 marks an index with no entity, which cannot be a real
	 * remaining time.
	 */
	public double getRemainingTime(int i) {
		if( i < 0 || getDynamicEvents() == null || i >= getDynamicEvents().size() ) {
			return -1.0;
		}
		int j = 0;
		for( DynamicEvent dyne : getDynamicEvents() ) { 
			if( j == i ) {
				DelayedEntity de = (DelayedEntity)dyne;
				return de.getRest();
			}
			j++;
		}
		return -1.0;
	}
	
	
	// ----------------------------------------------------------------------------------------------------------
	// Shapes
	// ----------------------------------------------------------------------------------------------------------
 
	@AnyLogicInternalCodegenAPI protected static final java.awt.Font _textOutCount_Font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 8); 
	/**
	 * All three counter texts share one 8-point font object.
	 */
	@AnyLogicInternalCodegenAPI protected static final java.awt.Font _textInCount_Font = _textOutCount_Font; 
	@AnyLogicInternalCodegenAPI protected static final java.awt.Font _textSize_Font = _textOutCount_Font; 
	
	/**
	 * Integer ids for the icon shapes; the get... methods below switch on them.
	 */
	protected static final int ovalFill = 1; 
	protected static final int line = 2; 
	protected static final int line1 = 3; 
	protected static final int textOutCount = 4; 
	protected static final int textInCount = 5; 
	protected static final int textSize = 6; 
	protected static final int line2 = 7; 
	protected static final int line3 = 8; 
	protected static final int clickSensitiveArea = 9; 
	protected static final int cannotExitIndicator = 10; 
	
	/**
	 * One more than the largest shape id, 10.
	 */
	@AnyLogicInternalCodegenAPI static final protected int _SHAPE_NEXT_ID_xjal = 11;
	
	// ----------------------------------------------------------------------------------------------------------
	// Presentation
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI static protected final int[] _presentation_content = {
	};
	
	/**
	 * Id of the presentation group; its content array is empty.
	 */
	protected static final int presentation = 0;	
	
	/**
	 * No public presentation is defined for this block.
	 */
	@AnyLogicInternalCodegenAPI public boolean isPublicPresentationDefined() { return false; }
	// ----------------------------------------------------------------------------------------------------------
	// Icon
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI static protected final int[] _icon_content = {
		ovalFill, 
		line, 
		line1, 
		textOutCount, 
		textInCount, 
		textSize, 
		line2, 
		line3, 
		clickSensitiveArea, 
		cannotExitIndicator
	};

	/**
	 * Id of the icon group holding all ten shapes listed above.
	 */
	protected static final int icon = -1;	

	/**
	 * A click on clickSensitiveArea is reported as handled; other shapes go to the base class.
	 */
	@Override
	@AnyLogicInternalCodegenAPI 
	public boolean onShapeClick(int shape, int polygonPoint, double mouseX, double mouseY) {
		switch(shape) {
		case clickSensitiveArea:
			return true;
		}
		return super.onShapeClick(shape, polygonPoint, mouseX, mouseY);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public int[] getShapeGroupContent(int id)
	{
		switch(id)
		{
		// Maps the two group ids to their member lists.
		case icon:
			return _icon_content;
		case presentation:
			return _presentation_content;
		}
		return super.getShapeGroupContent(id);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public String getNameOfShape(int id) {
		// Gives each icon shape id its name.
		switch(id)
		{
			case ovalFill:
				return "ovalFill";
			case line:
				return "line";
			case line1:
				return "line1";
			case textOutCount:
				return "textOutCount";
			case textInCount:
				return "textInCount";
			case textSize:
				return "textSize";
			case line2:
				return "line2";
			case line3:
				return "line3";
			case clickSensitiveArea:
				return "clickSensitiveArea";
			case cannotExitIndicator:
				return "cannotExitIndicator";
		}
		return super.getNameOfShape(id);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public ShapeType getShapeType(int id) {
		switch(id)
		{
			case icon:
				return SHAPE_GROUP;
			case presentation:
				return SHAPE_GROUP;
			case ovalFill:
				return SHAPE_OVAL;
			case line:
				return SHAPE_LINE;
			case line1:
				return SHAPE_LINE;
			case textOutCount:
				return SHAPE_TEXT;
			case textInCount:
				return SHAPE_TEXT;
			case textSize:
				return SHAPE_TEXT;
			case line2:
				return SHAPE_LINE;
			case line3:
				return SHAPE_LINE;
			case clickSensitiveArea:
				return SHAPE_ROUNDED_RECTANGLE;
			case cannotExitIndicator:
				return SHAPE_OVAL;
		}
		return super.getShapeType(id);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public boolean isShapeVisible(int id) {
		switch(id)
		{
			// The red ring shows only while out.timeViolation() is true; other shapes follow the
			// base class.
			case cannotExitIndicator:
				return out.timeViolation();
		}
		return super.isShapeVisible(id);
	}
 
	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeX(int id, int polyPoint) {
		// The icon sits between the ports: the oval is centred at x 75 with radius 10, spanning 65
		// to 85, and the in and out ports are drawn at x 50 and 100.
		switch(id)
		{
			case ovalFill:
				return 75.0;
			case line:
				return 55.0;
			case line1:
				return 85.0;
			case textOutCount:
				return 90.0;
			case textInCount:
				return 60.0;
			case textSize:
				return 75.0;
			case line2:
				return 75.0;
			case line3:
				return 79.0;
			case clickSensitiveArea:
				return 55.0;
			case cannotExitIndicator:
				return 100.0;
		}
		return super.getShapeX(id, polyPoint);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeY(int id, int polyPoint) {
		switch(id)
		{
			// All icon parts lie near y 50, the height of both ports.
			case ovalFill:
				return 50.0;
			case line:
				return 50.0;
			case line1:
				return 50.0;
			case textOutCount:
				return 56.0;
			case textInCount:
				return 56.0;
			case textSize:
				return 30.0;
			case line2:
				return 51.0;
			case line3:
				return 51.0;
			case clickSensitiveArea:
				return 40.0;
			case cannotExitIndicator:
				return 50.0;
		}
		return super.getShapeY(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public java.awt.Color getShapeLineColor(int id, int polyPoint) {
		switch(id)
		{
			// Outlines are black except the click area, which has none, and the red indicator.
			case ovalFill:
				return UtilitiesColor.black;
			case line:
				return UtilitiesColor.black;
			case line1:
				return UtilitiesColor.black;
			case line2:
				return UtilitiesColor.black;
			case line3:
				return UtilitiesColor.black;
			case clickSensitiveArea:
				return null;
			case cannotExitIndicator:
				return UtilitiesColor.red;
		}
		return super.getShapeLineColor(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public java.awt.Color getShapeFillColor(int id, int polyPoint) {
		switch(id)
		{
			case ovalFill:
				// The oval shows fill level: white when empty, khaki when partly full, orange when
				// size() has reached capacity.
				return ( size()==0?UtilitiesColor.WHITE : (  size()<capacity?UtilitiesColor.KHAKI : UtilitiesColor.ORANGE	 ));
			case textOutCount:
				return UtilitiesColor.royalBlue;
			case textInCount:
				return UtilitiesColor.royalBlue;
			case textSize:
				return UtilitiesColor.green;
		}
		return super.getShapeFillColor(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public LineStyle getShapeLineStyle(int id, int polyPoint) {
		switch(id)
		{	
			case ovalFill:
				return LINE_STYLE_SOLID;
			case line:
				return LINE_STYLE_SOLID;
			case line1:
				return LINE_STYLE_SOLID;
			case line2:
				return LINE_STYLE_SOLID;
			case line3:
				return LINE_STYLE_SOLID;
			case clickSensitiveArea:
				return LINE_STYLE_SOLID;
			case cannotExitIndicator:
				return LINE_STYLE_SOLID;
		}
		return super.getShapeLineStyle(id, polyPoint);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeLineWidth(int id, int polyPoint) {
		switch(id)
		{	
			case cannotExitIndicator:
				return 3.0;
		}
		return super.getShapeLineWidth(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeLineDx(int id, int polyPoint) {
		switch(id)
		{	
			// Line lengths: line runs from 55 to 65 and line1 from 85 to 95, joining the ports to
			// the oval's edges at 65 and 85.
			case line:
				return 10.0;
			case line1:
				return 10.0;
			case line2:
				return 1.0;
			case line3:
				return -5.0;
		}
		return super.getShapeLineDx(id, polyPoint);
	}
		
	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeLineDy(int id, int polyPoint) {
		switch(id)
		{
			// line and line1 are horizontal; line2 and line3 slope inside the oval.
			case line:
				return 0.0;
			case line1:
				return 0.0;
			case line2:
				return -8.0;
			case line3:
				return -1.0;
		}
		return super.getShapeLineDy(id, polyPoint);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeWidth(int id, int polyPoint) {
		switch(id)
		{	
			// Sizes of the oval, click area and indicator.
			case ovalFill:
				return 20.0;
			case clickSensitiveArea:
				return 40.0;
			case cannotExitIndicator:
				return 20.0;
		}
		return super.getShapeWidth(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeHeight(int id, int polyPoint) {
		switch(id)
		{	
			case ovalFill:
				return 20.0;
			case clickSensitiveArea:
				return 20.0;
			case cannotExitIndicator:
				return 20.0;
		}
		return super.getShapeHeight(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeRadiusX(int id, int polyPoint) {
		switch(id)
		{	
			// Corner radii of the click area, and the radius of the two ovals.
			case ovalFill:
				return 10.0;
			case clickSensitiveArea:
				return 5.0;
			case cannotExitIndicator:
				return 10.0;
		}
		return super.getShapeRadiusX(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public double getShapeRadiusY(int id, int polyPoint) {
		switch(id)
		{	
			case ovalFill:
				// Both ovals take their Y radius from the X radius, 10, so they draw as circles.
				return getShapeRadiusX(id, polyPoint);
			case clickSensitiveArea:
				return 5.0;
			case cannotExitIndicator:
				return getShapeRadiusX(id, polyPoint);
		}
		return super.getShapeRadiusY(id, polyPoint);
	}

	@Override
	@AnyLogicInternalCodegenAPI 
	public Object getShapeText(int id, int polyPoint) {
		switch(id)
		{	
			case textOutCount:
				// The two counters show in.count and out.count.
				return format(out.count);
			case textInCount:
				return format(in.count);
			case textSize:
				// Shows the same count as size().
				return getDynamicEvents() == null ? "0" : format(getDynamicEvents().size());
		}
		return super.getShapeText(id, polyPoint);
	}
		
	@Override
	@AnyLogicInternalCodegenAPI 
	public java.awt.Font getShapeFont(int id, int polyPoint) {
		switch(id)
		{	
			// The three texts all use the shared 8-point font.
			case textOutCount:
				return _textOutCount_Font;
			case textInCount:
				return _textInCount_Font;
			case textSize:
				return _textSize_Font;
		}
		return super.getShapeFont(id, polyPoint);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public TextAlignment getShapeTextAlignment(int id, int polyPoint) {
		switch(id)
		{	
			// The out count is left-aligned at x 90 and the in count right-aligned at x 60, so
			// each sits beside its port.
			case textOutCount:
				return ALIGNMENT_LEFT;
			case textInCount:
				return ALIGNMENT_RIGHT;
			case textSize:
				return ALIGNMENT_CENTER;
		}
		return super.getShapeTextAlignment(id, polyPoint);
	}
		
	@Override
	@AnyLogicInternalCodegenAPI 
	public Object getPersistentShape(int id) {
		switch(id)
		{	
			// No persistent object is kept for the presentation group.
			case presentation:
				return null;
		}
		return super.getPersistentShape(id);
	}

	@AnyLogicInternalCodegenAPI 
	private void drawModelElements_Ports_xjal(Panel panel, Graphics2D g, boolean publicOnly, boolean isSuperClass) {
		// In a subclass's public-only view the ports are not drawn.
		if(isSuperClass && publicOnly)			
			return;
		// Ports are drawn at (50, 50) and (100, 50), matching the hit tests in
		// onClickModelAt_Ports_xjal.
		drawPort(panel, g, 50, 50, -10, -20, null , in);
		drawPort(panel, g, 100, 50, -10, -20, null , out);
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public void drawModelElements(Panel panel, Graphics2D g, boolean publicOnly, boolean isSuperClass) {
		// The base class draws first with isSuperClass true; the ports are drawn afterwards.
		super.drawModelElements(panel, g, publicOnly, true);
		drawModelElements_Ports_xjal(panel,g,publicOnly, isSuperClass);
	}
	
	@AnyLogicInternalCodegenAPI 
	private boolean onClickModelAt_Ports_xjal(Panel panel, double mouseX, double mouseY, int clickCount, boolean publicOnly, boolean isSuperClass) {
		if(isSuperClass && publicOnly)			
			return false;
		// A click near a port opens an inspect for that port; in is tested before out.
		if(modelElementContains(mouseX, mouseY,50,50)) {
			panel.addInspect(50,50, this,"in");
			return true;
		}
		if(modelElementContains(mouseX, mouseY,100,50)) {
			panel.addInspect(100,50, this,"out");
			return true;
		}
		return false;
	}
	
	@Override
	@AnyLogicInternalCodegenAPI 
	public boolean onClickModelAt(Panel panel, double mouseX, double mouseY, int clickCount, boolean publicOnly, boolean isSuperClass) {
		// Port hits take priority over the base class handling.
		if(onClickModelAt_Ports_xjal(panel,mouseX,mouseY,clickCount, publicOnly,isSuperClass)) {
			return true;
		}
		return super.onClickModelAt(panel, mouseX, mouseY, clickCount, publicOnly, true);
	}
	
	// ----------------------------------------------------------------------------------------------------------
	// Inline ports
	// ----------------------------------------------------------------------------------------------------------
	public InPort in = new InPort(this);
	/**
	 * Push-type output: on_DelayedEntity_xjal hands entities on with out.take.
	 */
	public OutPortPush out = new OutPortPush(this);
	
	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOf( Port<?,?> port ) {
		// Identity checks give the two ports their names.
		if( port ==  in ) {
			return "in" ;
		} 
		if( port ==  out ) {
			return "out" ;
		} 
		return super.getNameOf( port );
	}
	
	
	// ----------------------------------------------------------------------------------------------------------
	// Default constructors
	// ----------------------------------------------------------------------------------------------------------
	
	public Delay(Engine engine, Agent owner, AgentList<? extends Delay> collection) {
		// Base structure is built here only when this exact class is being created; a subclass
		// constructor builds it itself.
		super(engine, owner, collection);
		if( isTopLevelClass_xjal(Delay.class) )
			instantiateBaseStructure_xjal();
	}
	
	/**
	 * Constructor with no arguments; it sets no parameters.
	 */
	public Delay() {
	}	
 
	// ----------------------------------------------------------------------------------------------------------
	// User-defined constructors
	// ----------------------------------------------------------------------------------------------------------

    
	/**
	 * Constructor that sets all parameters of the class to the given values.
	 *  
	 */
	public Delay(boolean delayTimeDefinedByPath, int capacity, boolean maximumCapacity, Shape animationGuide, int animationType, boolean animationForward, boolean enableStats) {
		// Marks parameters as already set, then assigns each field directly, so no change hooks
		// run.
		markParametersAreSet();
		this.delayTimeDefinedByPath = delayTimeDefinedByPath;
		this.capacity = capacity;
		this.maximumCapacity = maximumCapacity;
		this.animationGuide = animationGuide;
		this.animationType = animationType;
		this.animationForward = animationForward;
		this.enableStats = enableStats;
	}
	
	// ----------------------------------------------------------------------------------------------------------
	// Engine-related and engine-callback methods
	// ----------------------------------------------------------------------------------------------------------
	
	/**
	 * Internal AnyLogic method to create object and set up its state.
	 */
	@AnyLogicInternalCodegenAPI
   @Override public void create() {
   	// Base creation first, then plain variables and initial conditions; onCreate runs only for the
   	// top-level class.
   	super.create();
		setupPlainVariables_Delay_xjal();
		setupInitialConditions_xjal(Delay.class);
		if( isTopLevelClass_xjal(Delay.class) )
			onCreate();
	}
	
	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();
		// The entry monitor starts before onStartup, which registers the ports, builds the
		// animator and fixes the capacity.
		inMonitor.start();
		if( isTopLevelClass_xjal(Delay.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {

		super.onStartup();
		// Both ports are registered before any entity can be taken or passed on.
		in.register();
		out.register();
		// The animator is built before capacity may be replaced, so an arranged animator receives
		// the value configured at that point.
		setupAnimator();

		if( maximumCapacity ) {
			// Replaces the configured capacity outright; the old value is not kept.
			capacity = Integer.MAX_VALUE;
		}			
		// A capacity of zero or below is reported through error.
		if( capacity <= 0 ) {
			error( Messages.get( Messages.ERROR_CAPACITY ) );
		}				
		
		// Statistics exist once enableStats is true, at startup or when set_enableStats turns it on
		// later; updateStats and resetStats do nothing while statsUtilization is null.
		if( enableStats ) {
			statsUtilization = new StatisticsContinuous();
			updateStats();
		}
	}
	
	/**
	 * Internal AnyLogic method used to completely instantiate the object
	 */
	@AnyLogicInternalCodegenAPI
	@Override
	public void instantiateBaseStructure_xjal() {
		// Base structure first, then this block's references.
		super.instantiateBaseStructure_xjal();

		setupReferences_xjal();
	}

	/**
	 * Internal AnyLogic method used to setup embedded objects of the object
	 */
	@AnyLogicInternalCodegenAPI
	private void setupReferences_xjal() {
	}


	/**
	 * Internal AnyLogic method that used to create/instantiate the lightweight variables. 
	 * Unlike the heavyweight objects (embedded agents, populations, etc.) that require instantiation,
	 * the lightweight objects should only be allocated in memory (this is done in "create" function)
	 */
	@AnyLogicInternalCodegenAPI
	public void setupPlainVariables_xjal() {
		// Delegates to the Delay-level setup, which has nothing to allocate.
		setupPlainVariables_Delay_xjal();
	}

	/**
	 * Internal AnyLogic method
	 */
	@AnyLogicInternalCodegenAPI
	@Override
	public void onOwnerChanged_xjal() {
		// References are rebuilt whenever the owner changes.
		super.onOwnerChanged_xjal();
		setupReferences_xjal();
	}

	/**
	 * Internal AnyLogic method that used to create/instantiate the lightweight variables. 
	 * Unlike the heavyweight objects (embedded agents, populations, etc.) that require instantiation,
	 * the lightweight objects should be only allocated in memory (this is done in "create" function)
	 */
	@AnyLogicInternalCodegenAPI
	private void setupPlainVariables_Delay_xjal() {
	}

	/**
	 * Notifies the entry monitor of the change
	 */
	@Override
	public void onChange() {
		// After the base handling, the entry monitor re-tests its condition; setters, remove and
		// similar changes rely on this to admit waiting entities.
		super.onChange();
		inMonitor.onChange();
	}
 
	/**
	 * Internal AnyLogic method.
	 * Clean up method that destroys the entry monitor, the ports and the animator
	 */
    @Override 
    @AnyLogicInternalCodegenAPI
	public void onDestroy() {
		// The monitor is destroyed first so it cannot fire while the ports and animator are being
		// torn down.
		inMonitor.onDestroy();
		in.onDestroy();
		out.onDestroy();
		in.unregister();
		out.unregister();
		// The animator is destroyed only if one was built.
		if( animator != null ) { 
			animator.onDestroy();
		}
		super.onDestroy();
	}

	// ---------------------------------------------------------------------------------------------------------- 
	// Accessors for dynamically generated agent population
	// ----------------------------------------------------------------------------------------------------------
    public Service get_Service() {
		// Returns the owner when it is a Service, else null; the next two accessors do the same
		// for their types.
		Agent owner = getOwner();
		if( owner instanceof Service )
			return  (Service) owner;
		
		return null;
    }
    
    public NetworkStoragePick get_NetworkStoragePick() {
		Agent owner = getOwner();
		if( owner instanceof NetworkStoragePick )
			return  (NetworkStoragePick) owner;
		
		return null;
    }
    
    public NetworkStoragePut get_NetworkStoragePut() {
		Agent owner = getOwner();
		if( owner instanceof NetworkStoragePut )
			return  (NetworkStoragePut) owner;
		
		return null;
    }
 	
    public Assembler get_Assembler() {
		// Reaches the Assembler through the owning Service; null if either link is missing.
		Service ownerAccessor = get_Service();
		if( ownerAccessor != null ) {
			Assembler owner = ownerAccessor.get_Assembler();
			if( owner != null )
				return owner;
		}
		return null;
    }
	// ----------------------------------------------------------------------------------------------------------
	// Methods for manipulation of agent collection 
	// ----------------------------------------------------------------------------------------------------------
	@Override
	@SuppressWarnings("unchecked")
	public AgentList<? extends  Delay> getPopulation() { return (AgentList<? extends  Delay>) super.getPopulation(); }
	
	/**
	 * Narrows the base class results to Delay lists with unchecked casts.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<? extends Delay > agentsInRange(double distance) { return (List<? extends Delay>)super.agentsInRange(distance); }

	/**
	 * Fixed serialization id for the Delay class.
	 */
	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 9608824541781277L;
};
