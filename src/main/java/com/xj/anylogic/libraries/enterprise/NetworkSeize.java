/*
 * Holds entities in a priority queue and lets the head leave only once resource pools from its
 * network are granted. Entities arrive through the in port into the embedded queue. When one
 * reaches the exit, requestResource either calls granted at once (no pools asked) or sends a
 * request to the entity's network. granted moves the head into enter, and two select blocks then
 * route it through sendTo and attach according to sendResources and attachResources, with both
 * endpoints mapped to the out port. Timeout and preemption exits cancel the pending request before
 * the user callback runs, and the remaining members draw and label the block's icon.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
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
 * Queue for entities that wait until the network grants them the requested resources.
 * When an entity leaves the head of the queue, the resources returned by {@link #resources(Entity)}
 * are requested from the entity's network. Once they are granted, the resources can optionally be
 * sent to a destination ({@link #sendResources}) and/or attached to the entity ({@link #attachResources}).
 * <p>
 * Waiting entities can optionally exit on timeout ({@link #enableTimeout}) or be preempted
 * ({@link #enablePreemption}); in both cases their pending request is canceled.
 * The queue capacity is set with {@link #capacity} and {@link #maximumCapacity}.
 */
public class NetworkSeize<T extends Entity> extends com.xj.anylogic.engine.Agent {
  /** Capacity of the queue. */
  public int capacity;
  /** When checked, the queue has maximum capacity. */
  public boolean maximumCapacity;
  /** When checked, entities exit the queue after the timeout. */
  public boolean enableTimeout;
  /** When checked, entities can be preempted from the queue. */
  public boolean enablePreemption;
  /** When checked, the seized resources are sent to their destination. */
  public boolean sendResources;
  /** Type of destination the seized resources are sent to. */
  public int destinationType;
  /** When checked, the seized resources are attached to the entity. */
  public boolean attachResources;
  /** Shape guiding the animation of the queued entities. */
  public Shape animationGuide;
  /** Animation type of the queue. */
  public int animationType;
  /** Indicating to animate the elements of the queue in direction starting with head, or starting with tail. */
  public boolean animationForward;
  /** Enables statistics collection of the queue. */
  public boolean enableStats;

  @AnyLogicInternalCodegenAPI
  protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

  /**
   * List of resources to seize.
   */
  public NetworkResourcePool[] resources(T entity) {
    // The default of null is read by requestResource as "no pools needed", so the head is granted
    // at once and the network is never contacted. The same method also feeds sendTo and attach
    // through their forwarding methods, so it is called again for the same entity at later stages.
    // An override should therefore return the same pools for a given entity each time.
    return null;
  }

  /**
   * Code called when elements enter the queue.
   */
  public void onEnter(T entity) {
  }

  /**
   * Code called when elements exit.
   */
  public void onExit(T entity) {
  }

  /** Default value for parameter {@link #capacity} */
  @AnyLogicInternalCodegenAPI
  public int _capacity_DefaultValue_xjal() {
    // Used only by setParametersToDefaultValues. The value reaches the embedded queue later, in
    // create(), through setupParameters_queue_xjal.
    return 100;
  }

  /** Setter for parameter {@link #capacity} */
  public void set_capacity(int p) {
    // Assigning the value the field already holds returns here. Propagation to the queue and
    // onChange() therefore run only on a real change.
    if(p == capacity) return;
    // The old value is saved before the field is overwritten. The change handler reads the field,
    // not its argument, so the field must be assigned first; notifying before assignment would
    // push the stale value to the queue.
    int _oldValue_xjal_ = capacity;
    capacity = p;
    onChange_capacity_xjal(_oldValue_xjal_);
    // The agent-level change hook runs last, after the embedded queue already holds the new
    // capacity.
    onChange();
  }

  void onChange_capacity() {
    // Pushes the current capacity to the queue again without the equality check in set_capacity.
    // Passing the current value as the "old" one is harmless because the handler ignores its
    // argument.
    onChange_capacity_xjal(capacity);
  }

  /** Internal onChange_capacity_xjal function for parameter {@link #capacity} */
  @AnyLogicInternalCodegenAPI
  void onChange_capacity_xjal(int _oldValue_xjal_) {
    // Keeps the queue's own copy in step with this field after create() first copied it in.
    // Without this call, a capacity change would alter only this block's field.
    queue.set_capacity(capacity);
  }

  /** Default value for parameter {@link #maximumCapacity} */
  @AnyLogicInternalCodegenAPI
  public boolean _maximumCapacity_DefaultValue_xjal() {
    return false;
  }

  /** Setter for parameter {@link #maximumCapacity} */
  public void set_maximumCapacity(boolean p) {
    if(p == maximumCapacity) return;
    boolean _oldValue_xjal_ = maximumCapacity;
    maximumCapacity = p;
    onChange_maximumCapacity_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_maximumCapacity() {
    onChange_maximumCapacity_xjal(maximumCapacity);
  }

  /** Internal onChange_maximumCapacity_xjal function for parameter {@link #maximumCapacity} */
  @AnyLogicInternalCodegenAPI
  void onChange_maximumCapacity_xjal(boolean _oldValue_xjal_) {
    // Same pattern as capacity: the queue's copy of maximumCapacity is updated from this field,
    // not from the old value passed in.
    queue.set_maximumCapacity(maximumCapacity);
  }

  /** Default value for parameter {@link #enableTimeout} */
  @AnyLogicInternalCodegenAPI
  public boolean _enableTimeout_DefaultValue_xjal() {
    return false;
  }

  /** Setter for parameter {@link #enableTimeout} */
  public void set_enableTimeout(boolean p) {
    if(p == enableTimeout) return;
    boolean _oldValue_xjal_ = enableTimeout;
    enableTimeout = p;
    onChange_enableTimeout_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_enableTimeout() {
    onChange_enableTimeout_xjal(enableTimeout);
  }

  /** Internal onChange_enableTimeout_xjal function for parameter {@link #enableTimeout} */
  @AnyLogicInternalCodegenAPI
  void onChange_enableTimeout_xjal(boolean _oldValue_xjal_) {
    // Only the flag is forwarded here. The per-entity wait time comes from timeout(entity) through
    // _queue_timeout_xjal, each time the queue asks.
    queue.set_enableTimeout(enableTimeout);
  }

  /**
   * Time to wait in the queue.
   */
  public double timeout(T entity) {
    // The default is positive infinity, so no finite wait time is supplied unless this is
    // overridden.
    return Double.POSITIVE_INFINITY;
  }

  /**
   * Action to execute when an element times out.
   */
  public void onExitTimeout(T entity) {
  }

  /** Default value for parameter {@link #enablePreemption} */
  @AnyLogicInternalCodegenAPI
  public boolean _enablePreemption_DefaultValue_xjal() {
    return false;
  }

  /** Setter for parameter {@link #enablePreemption} */
  public void set_enablePreemption(boolean p) {
    if(p == enablePreemption) return;
    boolean _oldValue_xjal_ = enablePreemption;
    enablePreemption = p;
    onChange_enablePreemption_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_enablePreemption() {
    onChange_enablePreemption_xjal(enablePreemption);
  }

  /** Internal onChange_enablePreemption_xjal function for parameter {@link #enablePreemption} */
  @AnyLogicInternalCodegenAPI
  void onChange_enablePreemption_xjal(boolean _oldValue_xjal_) {
    // Only the enable flag is forwarded. Priorities are not copied; the queue asks for them per
    // entity through _queue_priority_xjal.
    queue.set_enablePreemption(enablePreemption);
  }

  /**
   * Expression defining the priority that a queue element has.
   * 0 as the default value for all entities.
   */
  public double priority(T entity) {
    // Every entity gets the same value by default, so none ranks above another. The embedded queue
    // reads this through _queue_priority_xjal.
    return 0;
  }

  /**
   * Action to execute when an element is preempted.
   */
  public void onExitPreempted(T entity) {
  }

  /** Default value for parameter {@link #sendResources} */
  @AnyLogicInternalCodegenAPI
  public boolean _sendResources_DefaultValue_xjal() {
    return false;
  }

  /** Setter for parameter {@link #sendResources} */
  public void set_sendResources(boolean p) {
    // sendResources is never pushed to an embedded block; _sendOrNot_condition_xjal reads the
    // field each time an entity is routed.
    if(p == sendResources) return;
    boolean _oldValue_xjal_ = sendResources;
    sendResources = p;
    onChange_sendResources_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_sendResources() {
    onChange_sendResources_xjal(sendResources);
  }

  /** Internal onChange_sendResources_xjal function for parameter {@link #sendResources} */
  @AnyLogicInternalCodegenAPI
  void onChange_sendResources_xjal(boolean _oldValue_xjal_) {
  }

  /** Default value for parameter {@link #destinationType} */
  @AnyLogicInternalCodegenAPI
  public int _destinationType_DefaultValue_xjal() {
    return 0;
  }

  /** Setter for parameter {@link #destinationType} */
  public void set_destinationType(int p) {
    if(p == destinationType) return;
    int _oldValue_xjal_ = destinationType;
    destinationType = p;
    onChange_destinationType_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_destinationType() {
    onChange_destinationType_xjal(destinationType);
  }

  /** Internal onChange_destinationType_xjal function for parameter {@link #destinationType} */
  @AnyLogicInternalCodegenAPI
  void onChange_destinationType_xjal(int _oldValue_xjal_) {
    // destinationType is forwarded to sendTo, not to the queue, because only sendTo is given this
    // parameter in setupParameters_sendTo_xjal.
    sendTo.set_destinationType(destinationType);
  }

  /**
   * Destination node that the seized resource is to be sent.
   */
  public ShapeRectangle destinationNode(T entity) {
    // Handed to sendTo through _sendTo_destinationNode_xjal. The null default leaves the choice of
    // node to whatever sendTo does with no node.
    return null;
  }

  /**
   * Destination resource that the seized resource is to be sent.
   */
  public NetworkResourcePool destinationResource() {
    // Unlike destinationNode, this takes no entity, so one destination pool serves every entity
    // passing through sendTo.
    return null;
  }

  /** Default value for parameter {@link #attachResources} */
  @AnyLogicInternalCodegenAPI
  public boolean _attachResources_DefaultValue_xjal() {
    return false;
  }

  /** Setter for parameter {@link #attachResources} */
  public void set_attachResources(boolean p) {
    // attachResources is not pushed anywhere either; _attachOrNot_condition_xjal reads the field
    // at each routing, so a change affects the next entity to reach attachOrNot.
    if(p == attachResources) return;
    boolean _oldValue_xjal_ = attachResources;
    attachResources = p;
    onChange_attachResources_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_attachResources() {
    onChange_attachResources_xjal(attachResources);
  }

  /** Internal onChange_attachResources_xjal function for parameter {@link #attachResources} */
  @AnyLogicInternalCodegenAPI
  void onChange_attachResources_xjal(boolean _oldValue_xjal_) {
  }

  /** Default value for parameter {@link #animationGuide} */
  @AnyLogicInternalCodegenAPI
  public Shape _animationGuide_DefaultValue_xjal() {
    return null;
  }

  /** Setter for parameter {@link #animationGuide} */
  public void set_animationGuide(Shape p) {
    if(p == animationGuide) return;
    Shape _oldValue_xjal_ = animationGuide;
    animationGuide = p;
    onChange_animationGuide_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_animationGuide() {
    onChange_animationGuide_xjal(animationGuide);
  }

  /** Internal onChange_animationGuide_xjal function for parameter {@link #animationGuide} */
  @AnyLogicInternalCodegenAPI
  void onChange_animationGuide_xjal(Shape _oldValue_xjal_) {
    // The guide shape is forwarded by reference; the queue then holds the same Shape object as
    // this field.
    queue.set_animationGuide(animationGuide);
  }

  /** Default value for parameter {@link #animationType} */
  @AnyLogicInternalCodegenAPI
  public int _animationType_DefaultValue_xjal() {
    return 1;
  }

  /** Setter for parameter {@link #animationType} */
  public void set_animationType(int p) {
    if(p == animationType) return;
    int _oldValue_xjal_ = animationType;
    animationType = p;
    onChange_animationType_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_animationType() {
    onChange_animationType_xjal(animationType);
  }

  /** Internal onChange_animationType_xjal function for parameter {@link #animationType} */
  @AnyLogicInternalCodegenAPI
  void onChange_animationType_xjal(int _oldValue_xjal_) {
    queue.set_animationType(animationType);
  }

  /** Default value for parameter {@link #animationForward} */
  @AnyLogicInternalCodegenAPI
  public boolean _animationForward_DefaultValue_xjal() {
    return true;
  }

  /** Setter for parameter {@link #animationForward} */
  public void set_animationForward(boolean p) {
    if(p == animationForward) return;
    boolean _oldValue_xjal_ = animationForward;
    animationForward = p;
    onChange_animationForward_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_animationForward() {
    onChange_animationForward_xjal(animationForward);
  }

  /** Internal onChange_animationForward_xjal function for parameter {@link #animationForward} */
  @AnyLogicInternalCodegenAPI
  void onChange_animationForward_xjal(boolean _oldValue_xjal_) {
    queue.set_animationForward(animationForward);
  }

  /** Default value for parameter {@link #enableStats} */
  @AnyLogicInternalCodegenAPI
  public boolean _enableStats_DefaultValue_xjal() {
    return false;
  }

  /** Setter for parameter {@link #enableStats} */
  public void set_enableStats(boolean p) {
    if(p == enableStats) return;
    boolean _oldValue_xjal_ = enableStats;
    enableStats = p;
    onChange_enableStats_xjal(_oldValue_xjal_);
    onChange();
  }

  void onChange_enableStats() {
    onChange_enableStats_xjal(enableStats);
  }

  /** Internal onChange_enableStats_xjal function for parameter {@link #enableStats} */
  @AnyLogicInternalCodegenAPI
  void onChange_enableStats_xjal(boolean _oldValue_xjal_) {
    queue.set_enableStats(enableStats);
  }

  @Override
  public void setParametersToDefaultValues() {
    // Assigns the fields directly instead of calling the set_ methods, so neither the change
    // handlers nor onChange() run. The embedded blocks may not exist yet and get these values when
    // create() copies them.
    super.setParametersToDefaultValues();
    capacity = _capacity_DefaultValue_xjal();
    maximumCapacity = _maximumCapacity_DefaultValue_xjal();
    enableTimeout = _enableTimeout_DefaultValue_xjal();
    enablePreemption = _enablePreemption_DefaultValue_xjal();
    sendResources = _sendResources_DefaultValue_xjal();
    destinationType = _destinationType_DefaultValue_xjal();
    attachResources = _attachResources_DefaultValue_xjal();
    animationGuide = _animationGuide_DefaultValue_xjal();
    animationType = _animationType_DefaultValue_xjal();
    animationForward = _animationForward_DefaultValue_xjal();
    enableStats = _enableStats_DefaultValue_xjal();
  }

  @Override

  public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
    // Numeric parameters accept any Number and are truncated by intValue, so a value of 3.9 gives
    // capacity 3. Boolean parameters must be a non-null Boolean, or unboxing throws. With
    // _callOnChange_xjal false, the field alone is written and the embedded copy is left as it
    // was.
    if("capacity".equals(_name_xjal)) {if(_callOnChange_xjal) set_capacity(((Number)_value_xjal).intValue()); else capacity = ((Number)_value_xjal).intValue(); return true;}
    if("maximumCapacity".equals(_name_xjal)) {if(_callOnChange_xjal) set_maximumCapacity((Boolean)_value_xjal); else maximumCapacity = (Boolean)_value_xjal; return true;}
    if("enableTimeout".equals(_name_xjal)) {if(_callOnChange_xjal) set_enableTimeout((Boolean)_value_xjal); else enableTimeout = (Boolean)_value_xjal; return true;}
    if("enablePreemption".equals(_name_xjal)) {if(_callOnChange_xjal) set_enablePreemption((Boolean)_value_xjal); else enablePreemption = (Boolean)_value_xjal; return true;}
    if("sendResources".equals(_name_xjal)) {if(_callOnChange_xjal) set_sendResources((Boolean)_value_xjal); else sendResources = (Boolean)_value_xjal; return true;}
    if("destinationType".equals(_name_xjal)) {if(_callOnChange_xjal) set_destinationType(((Number)_value_xjal).intValue()); else destinationType = ((Number)_value_xjal).intValue(); return true;}
    if("attachResources".equals(_name_xjal)) {if(_callOnChange_xjal) set_attachResources((Boolean)_value_xjal); else attachResources = (Boolean)_value_xjal; return true;}
    if("animationGuide".equals(_name_xjal)) {if(_callOnChange_xjal) set_animationGuide((Shape)_value_xjal); else animationGuide = (Shape)_value_xjal; return true;}
    if("animationType".equals(_name_xjal)) {if(_callOnChange_xjal) set_animationType(((Number)_value_xjal).intValue()); else animationType = ((Number)_value_xjal).intValue(); return true;}
    if("animationForward".equals(_name_xjal)) {if(_callOnChange_xjal) set_animationForward((Boolean)_value_xjal); else animationForward = (Boolean)_value_xjal; return true;}
    if("enableStats".equals(_name_xjal)) {if(_callOnChange_xjal) set_enableStats((Boolean)_value_xjal); else enableStats = (Boolean)_value_xjal; return true;}
    // Names not matched above are passed to Agent, which handles parameters declared higher up.
    return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
  }

  @Override

  public String getNameOf(com.xj.anylogic.engine.Agent _agent_xjal) {
    // Matching is by identity against the six embedded agents, so a different agent that merely
    // resembles one of them falls through to the superclass.
    if(_agent_xjal == queue) return "queue";
    if(_agent_xjal == sendTo) return "sendTo";
    if(_agent_xjal == sendOrNot) return "sendOrNot";
    if(_agent_xjal == enter) return "enter";
    if(_agent_xjal == attachOrNot) return "attachOrNot";
    if(_agent_xjal == attach) return "attach";
    return super.getNameOf(_agent_xjal);
  }

  @Override

  public String getNameOf(com.xj.anylogic.engine.AgentList<?> _agentlist_xjal) {
    return super.getNameOf(_agentlist_xjal);
  }

  protected @SuppressWarnings("unchecked") Queue<T> instantiate_queue_xjal() {
    // The anonymous Queue forwards each callback to a private handler here, passing itself as
    // self. Inside the argument list, this is still the NetworkSeize, so the queue is built with
    // this block as its second constructor argument.
    Queue<T> _result_xjal = new Queue<T>(getEngine(),this, null) {
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 3063152777335448086L;

      @Override
      public void onEnter(T entity) {
        _queue_onEnter_xjal(this, entity);
      }

      @Override
      public void onAtExit(T entity) {
        _queue_onAtExit_xjal(this, entity);
      }

      @Override
      public double timeout(T entity) {
        return _queue_timeout_xjal(this, entity);
      }

      @Override
      public void onExitTimeout(T entity) {
        _queue_onExitTimeout_xjal(this, entity);
      }

      @Override
      public double priority(T entity) {
        return _queue_priority_xjal(this, entity);
      }

      @Override
      public void onExitPreempted(T entity) {
        _queue_onExitPreempted_xjal(this, entity);
      }
    };
    return _result_xjal;
  }

  private void setupParameters_queue_xjal(Queue<T> self) {
    // Copies the eight queue-related parameters before the queue's create() runs, so the queue
    // starts with this block's settings. Later changes arrive through the onChange handlers.
    self.capacity = capacity;
    self.maximumCapacity = maximumCapacity;
    self.enableTimeout = enableTimeout;
    self.enablePreemption = enablePreemption;
    self.animationGuide = animationGuide;
    self.animationType = animationType;
    self.animationForward = animationForward;
    self.enableStats = enableStats;
  }

  private void create_queue_xjal(Queue<T> self) {
    // Called only after setupParameters_queue_xjal, so the queue is created with the copied
    // values.
    self.create();
  }

  protected @SuppressWarnings("unchecked") NetworkSendTo<T> instantiate_sendTo_xjal() {
    // sendTo gets its pools and destinations from this block's overridable methods, so one
    // override of resources serves requesting, sending and attaching.
    NetworkSendTo<T> _result_xjal = new NetworkSendTo<T>(getEngine(),this, null) {
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 3063152776579506710L;

      @Override
      public NetworkResourcePool[] resources(T entity) {
        return _sendTo_resources_xjal(this, entity);
      }

      @Override
      public ShapeRectangle destinationNode(T entity) {
        return _sendTo_destinationNode_xjal(this, entity);
      }

      @Override
      public NetworkResourcePool destinationResource() {
        return _sendTo_destinationResource_xjal(this);
      }
    };
    return _result_xjal;
  }

  private void setupParameters_sendTo_xjal(NetworkSendTo<T> self) {
    // destinationType is the only parameter sendTo receives from this block; its pools and
    // destinations are asked for per entity.
    self.destinationType = destinationType;
  }

  private void create_sendTo_xjal(NetworkSendTo<T> self) {
    self.create();
  }

  protected @SuppressWarnings("unchecked") SelectOutput<T> instantiate_sendOrNot_xjal() {
    SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(),this, null) {
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 3063152776579491666L;

      @Override
      public boolean condition(T entity) {
        // Delegates to _sendOrNot_condition_xjal. There, a true result means the resources are not
        // sent.
        return _sendOrNot_condition_xjal(this, entity);
      }
    };
    return _result_xjal;
  }

  private void setupParameters_sendOrNot_xjal(SelectOutput<T> self) {
    // Routing is by the true/false result of condition(entity) rather than by a probability.
    self.conditionIsProbabilistic = false;
  }

  private void create_sendOrNot_xjal(SelectOutput<T> self) {
    self.create();
  }

  protected @SuppressWarnings("unchecked") Enter<Entity> instantiate_enter_xjal() {
    // Typed on Entity rather than T. It only receives entities that granted passes in with take.
    Enter<Entity> _result_xjal = new Enter<Entity>(getEngine(),this, null) {
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 3063152776528847623L;
    };
    return _result_xjal;
  }

  private void setupParameters_enter_xjal(Enter<Entity> self) {
  }

  private void create_enter_xjal(Enter<Entity> self) {
    self.create();
  }

  protected @SuppressWarnings("unchecked") SelectOutput<T> instantiate_attachOrNot_xjal() {
    SelectOutput<T> _result_xjal = new SelectOutput<T>(getEngine(),this, null) {
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 3063152776526013954L;

      @Override
      public boolean condition(T entity) {
        // A true result means "do not attach"; such entities leave through outT, which is mapped
        // directly to the out port.
        return _attachOrNot_condition_xjal(this, entity);
      }

      @Override
      public void onExitTrue(T entity) {
        // Entities that skip attach get onExit here. Those that attach get it from attach.onExit
        // instead, so each entity reaching out triggers onExit once.
        _attachOrNot_onExitTrue_xjal(this, entity);
      }
    };
    return _result_xjal;
  }

  private void setupParameters_attachOrNot_xjal(SelectOutput<T> self) {
    self.conditionIsProbabilistic = false;
  }

  private void create_attachOrNot_xjal(SelectOutput<T> self) {
    self.create();
  }

  protected @SuppressWarnings("unchecked") NetworkAttach<T> instantiate_attach_xjal() {
    NetworkAttach<T> _result_xjal = new NetworkAttach<T>(getEngine(),this, null) {
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 3063152776525947718L;

      @Override
      public NetworkResourcePool[] resources(T entity) {
        // Calls resources(entity) again, so attach works on the pools the override returns at this
        // later moment.
        return _attach_resources_xjal(this, entity);
      }

      @Override
      public void onExit(T entity) {
        _attach_onExit_xjal(this, entity);
      }
    };
    return _result_xjal;
  }

  private void setupParameters_attach_xjal(NetworkAttach<T> self) {
    // attachAll is set from attach's own default, so it is not exposed as a parameter of this
    // block.
    self.attachAll = self._attachAll_DefaultValue_xjal();
  }

  private void create_attach_xjal(NetworkAttach<T> self) {
    self.create();
  }

  /**
   * By the time this runs the entity is already in the queue, which cancelRequestPreempted relies
   * on when it compares the entity with queue.get(0). The user's onEnter runs before any
   * cancellation.
   */
  private void _queue_onEnter_xjal(Queue<T> self, T entity) {
    onEnter(entity);

    // cancel the pending request of the former head if the entity went ahead of it by preemption
    cancelRequestPreempted(entity);
  }

  /**
   * The entity stays at the head while its request is pending. granted() later removes it with
   * queue.removeFirst().
   */
  private void _queue_onAtExit_xjal(Queue<T> self, T entity) {
    // entity leaves queue
    // request resources
    requestResource(entity);

  }

  private double _queue_timeout_xjal(Queue<T> self, T entity) {
    // Forwards unchanged, so the default of positive infinity reaches the queue when timeout is
    // enabled.
    return timeout(entity);
  }

  private void _queue_onExitTimeout_xjal(Queue<T> self, T entity) {
    // The request is withdrawn before the user callback, so onExitTimeout runs with the entity no
    // longer listed as requesting at its network.
    cancelRequest(entity);

    onExitTimeout(entity);
  }

  private double _queue_priority_xjal(Queue<T> self, T entity) {
    return priority(entity);
  }

  private void _queue_onExitPreempted_xjal(Queue<T> self, T entity) {
    // Same order as the timeout path: cancel first, then the user's onExitPreempted.
    cancelRequest(entity);

    onExitPreempted(entity);
  }

  private NetworkResourcePool[] _sendTo_resources_xjal(NetworkSendTo<T> self, T entity) {
    // Called again for sendTo, separately from the call made in requestResource.
    return resources(entity);
  }

  private ShapeRectangle _sendTo_destinationNode_xjal(NetworkSendTo<T> self, T entity) {
    return destinationNode(entity);
  }

  private NetworkResourcePool _sendTo_destinationResource_xjal(NetworkSendTo<T> self) {
    // The only forwarding method without an entity argument, matching destinationResource().
    return destinationResource();
  }

  private boolean _sendOrNot_condition_xjal(SelectOutput<T> self, T entity) {
    // Inverted flag: sendResources=false gives true, which sends the entity out of outT straight
    // to attachOrNot and skips sendTo. sendResources=true gives false, so outF leads it into
    // sendTo first. The field is read at every routing, so no propagation is needed.
    return !sendResources;
  }

  private boolean _attachOrNot_condition_xjal(SelectOutput<T> self, T entity) {
    // Inverted flag: attachResources=false gives true, so the entity goes from outT straight to
    // the out port. attachResources=true gives false, so it goes from outF into attach, whose out
    // is also mapped to out.
    return !attachResources;
  }

  private void _attachOrNot_onExitTrue_xjal(SelectOutput<T> self, T entity) {
    // Calls the user's onExit on the path that bypasses attach.
    onExit(entity);
  }

  private NetworkResourcePool[] _attach_resources_xjal(NetworkAttach<T> self, T entity) {
    return resources(entity);
  }

  private void _attach_onExit_xjal(NetworkAttach<T> self, T entity) {
    // Calls the user's onExit on the attach path, after attach has handled the entity.
    onExit(entity);
  }

  /**
   * Package-visible, so other classes in this package can report a grant. requestResource calls it
   * directly when the pools are null, which makes the chain onAtExit, requestResource, granted and
   * removeFirst run synchronously.
   */
  void granted() {
    // entity was waiting first in line

    // release entity before removing it from the queue: the removal may release the next head at
    // once (its onAtExit calls granted when it needs no resources), and it must leave after this one
    T entity = queue.get(0);
    // Entering hands the entity on through enter.out to sendOrNot, so routing may run before the
    // next line removes it from the queue.
    enter.take(entity);
    queue.removeFirst();
  }

  private void requestResource(T entity) {
    // throw exception if entity is not in a network
    Network network = entity.getNetwork();
    if (network == null) {
      error(Messages.get(Messages.ERROR_ENTITY_NOT_IN_NETWORK));
    }

    // entity waits while we request allocation of resources via network agent
    NetworkResourcePool[] resources = resources(entity);
    // A null array means nothing to seize. The head is released at once, inside the queue's own
    // onAtExit call.
    if (resources == null) {
      granted();
    }
    else {
      // The block passes itself, the entity and the pools. cancelRequest later withdraws the
      // request by the entity alone, through the same network looked up again from the entity.
      network.request(this, entity, resources);
    }
  }


  private void cancelRequest(T entity) {
    // cancel the request for seizing
    Network network = entity.getNetwork();
    // The network is fetched from the entity at cancel time rather than stored when the request
    // was made.
    network.cancel(entity);
  }

  public @Override String toString() {
    // Builds a multi-line report, one item per line: settings first, then counters, then up to 100
    // queued entities.
    String s = getFullName() + ": NetworkSeize\n";

    // Reads the capacity from the embedded queue's copy, which is what the queue actually uses.
    s += Messages.get(Messages.TOSTR_CAPACITY) + format(queue.capacity) + "\n";

    s += Messages.get(Messages.TOSTR_TIMEOUT) + (enableTimeout ? Messages.get(Messages.TOSTR_ENABLED) : Messages.get(Messages.TOSTR_DISABLED)) + "\n";
    s += Messages.get(Messages.TOSTR_PREEMPTION) + (enablePreemption ? Messages.get(Messages.TOSTR_ENABLED) : Messages.get(Messages.TOSTR_DISABLED)) + "\n";

    // When sending is on, the destination type is rendered by NetworkSendTo.destTypeToString.
    s += Messages.get(Messages.NETSEIZE_TOSTR_SEND_SEIZED) + (sendResources ? Messages.get(Messages.NETSEIZE_TOSTR_SEND_SEIZED_TO) + NetworkSendTo.destTypeToString(destinationType) : Messages.get(Messages.TOSTR_NO)) + "\n";
    s += Messages.get(Messages.NETSEIZE_TOSTR_ATTACH_SEIZED) + (attachResources ? Messages.get(Messages.TOSTR_YES) : Messages.get(Messages.TOSTR_NO)) + "\n";

    s += Messages.get(Messages.TOSTR_STD_IN) + queue.in + "\n";
    // Entities reach out by two routes, the outT of attachOrNot and the out of attach, so the
    // total is their sum. Example: 7 passed without attaching and 5 through attach give 12.
    s += Messages.get(Messages.TOSTR_STD_OUT) + format(attachOrNot.outT.count() + attach.out.count()) + "\n";
    // Timeout and preemption counters appear only when the matching feature is enabled.
    if (enableTimeout)
      s += Messages.get(Messages.TOSTR_OUTTIMEOUT) + queue.outTimeout + "\n";
    if (enablePreemption)
      s += Messages.get(Messages.TOSTR_OUTPREEMPTED) + queue.outPreempted + "\n";

    s += Messages.get(Messages.NETSEIZE_TOSTR_QUEUE_CONTAINS) + format(queue.size()) + "\n";
    // Lists at most 100 entities. With 150 queued, 100 lines are printed and then "  ..." is added
    // because the size exceeds 100.
    int count = 0;
    for (Entity e : queue.queue) {
      s += "  " + e + "\n";
      if (++count >= 100) break;
    }
    // With exactly 100 entities all are listed and no ellipsis is added, since the test is
    // strictly greater than 100.
    if (queue.size() > 100)
      s += "  ...";

    return s;
  }

  T get(int index) {
    // Index 0 is the head, the entity whose request is pending or next to be made.
    return queue.get(index);
  }

  /** Remove element from queue. */
  public T remove (T entity) {
    // Returns null when the entity is not in the queue, and then no cancel is attempted.
    T e = queue.remove(entity);
    if (e != null) {
      // entity was present
      cancelRequest(e);
    }

    return e;
  }

  /** Returns current size of the queue. */
  public int size() {
    return queue.size();
  }

  /**
   *  If preemption set to true
   *  and queue has 2+ entities then try to cancel request for resources of the second element - the first already issued request
   *
   * @param entity - element that entered the queue
   */
  private void cancelRequestPreempted(T entity) {
    // Without preemption, a newcomer is never placed ahead of the entity at the exit, so there is
    // nothing to cancel.
    if (!enablePreemption) return;

    // not the first element in queue
    if (entity != queue.get(0)) return;

    // A queue of one means the newcomer is alone at the head and displaced nobody.
    if (queue.size() <= 1) return;

    // Example: A is at the head with a request pending; B enters with higher priority and becomes
    // index 0, so A is now index 1 and its request is cancelled.
    cancelRequest(queue.get(1));
  }


  /**
   * Fonts of the presentation texts
   */
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _text1_Font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 7);
  /**
   * The "T" label shares the 7-point font object of the "P" label.
   */
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _text_Font = _text1_Font;
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _textOutCount_Font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 8);
  /**
   * All four counter texts share the single 8-point font object created for textOutCount.
   */
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _textInCount_Font = _textOutCount_Font;
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _textSize_Font = _textOutCount_Font;
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _textOutTimeoutCount_Font = _textOutCount_Font;
  @AnyLogicInternalCodegenAPI
  protected static final java.awt.Font _textOutPreemptedCount_Font = _textOutCount_Font;

  // Model element colors
  protected static final java.awt.Color _oval1_Fill_Color = new java.awt.Color(-14990678, true);
  /**
   * The three small ovals and the polyline all use the same packed ARGB value, with its alpha
   * channel kept.
   */
  protected static final java.awt.Color _oval2_Fill_Color = new java.awt.Color(-14990678, true);
  protected static final java.awt.Color _oval3_Fill_Color = new java.awt.Color(-14990678, true);
  protected static final java.awt.Color _polyline_Line_Color = new java.awt.Color(-14990678, true);

  // 2D presentation shapes, sub-shapes and groups
  /** Persistent shape (2D) in the icon group */
  @AnyLogicInternalCodegenAPI
  protected static final int _text1 = 1;
  /** Persistent shape (2D) in the icon group */
  @AnyLogicInternalCodegenAPI
  protected static final int _text = 2;
  /**
   * Ids 3 to 21 continue after the two persistent texts, which hold ids 1 and 2, so each id names
   * exactly one shape.
   */
  protected static final int rectFill = 3;
  protected static final int line = 4;
  protected static final int line1 = 5;
  protected static final int textOutCount = 6;
  protected static final int textInCount = 7;
  protected static final int textSize = 8;
  protected static final int poly = 9;
  protected static final int line3 = 10;
  protected static final int line4 = 11;
  protected static final int oval = 12;
  protected static final int poly1 = 13;
  protected static final int textOutTimeoutCount = 14;
  protected static final int clickSensitiveArea = 15;
  protected static final int cannotExitIndicator = 16;
  protected static final int oval1 = 17;
  protected static final int oval2 = 18;
  protected static final int oval3 = 19;
  protected static final int polyline = 20;
  protected static final int textOutPreemptedCount = 21;
  /** Next free shape id (2D) */
  @AnyLogicInternalCodegenAPI
  protected static final int _SHAPE_NEXT_ID_xjal = 22;
  /** Array of 2D shapes in the presentation group */
  @AnyLogicInternalCodegenAPI
  protected static final int[] _presentation_content = {
  };
  /** Shape group (2D) with the presentation */
  protected static final int presentation = 0;
  /** No public presentation is defined */
  @AnyLogicInternalCodegenAPI
  public boolean isPublicPresentationDefined() {
    // The presentation group is empty, so only the icon is defined for this block.
    return false;
  }

  /** Array of 2D shapes in the entire model element */
  @AnyLogicInternalCodegenAPI
  protected static final int[] _icon_content = {
          _text1, _text, rectFill, line, line1, textOutCount, textInCount, textSize, poly, line3, line4, oval, poly1, textOutTimeoutCount
          , clickSensitiveArea, cannotExitIndicator, oval1, oval2, oval3, polyline, textOutPreemptedCount
  };
  /** Shape group (2D) with the entire model element */
  protected static final int icon = -1;
  /** Shapes(2D) coordinates */
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly_pointsDX_xjal() {
    // Relative corners of a closed 13 by 8 box drawn from (63,46), covering x 63 to 76 and y 46 to
    // 54.
    return new double[]{ 0, 13, 13, 0 };
  }
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly_pointsDY_xjal() {
    return new double[]{ 0, 0, 8, 8 };
  }
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly1_pointsDX_xjal() {
    // A triangle 8 wide whose apex is 5 above its base; placed at (76,61), it spans x 76 to 84.
    return new double[]{ 0, 4, 8 };
  }
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly1_pointsDY_xjal() {
    return new double[]{ 0, -5, 0 };
  }
  @AnyLogicInternalCodegenAPI
  protected static final double[] _polyline_pointsDX_xjal() {
    // From (85,70) the points go to (80,65) and then (75,70), exactly the centres of oval3, oval2
    // and oval1.
    return new double[]{ 0, -5, -10 };
  }
  @AnyLogicInternalCodegenAPI
  protected static final double[] _polyline_pointsDY_xjal() {
    return new double[]{ 0, -5, 0 };
  }
  // 2D presentation shapes: functions

  @Override
  @AnyLogicInternalCodegenAPI
  public boolean onShapeClick(int _shape_xjal, int _cycle_xjal, double clickx, double clicky) {
    switch(_shape_xjal) {
      // A click inside the rounded area is consumed here; clicks on any other shape go to the
      // superclass.
      case clickSensitiveArea: return true;
    }
    return super.onShapeClick(_shape_xjal, _cycle_xjal, clickx,clicky);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public int[] getShapeGroupContent(int _shape_xjal) {
    switch(_shape_xjal) {
      // The icon group, id -1, lists all 21 shapes, while the presentation group, id 0, lists
      // none.
      case icon: return _icon_content;
      case presentation: return _presentation_content;
    }
    return super.getShapeGroupContent(_shape_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOfShape(int _shape_xjal) {
    switch(_shape_xjal) {
      case rectFill: return "rectFill";
      case line: return "line";
      case line1: return "line1";
      case textOutCount: return "textOutCount";
      case textInCount: return "textInCount";
      case textSize: return "textSize";
      case poly: return "poly";
      case line3: return "line3";
      case line4: return "line4";
      case oval: return "oval";
      case poly1: return "poly1";
      case textOutTimeoutCount: return "textOutTimeoutCount";
      case clickSensitiveArea: return "clickSensitiveArea";
      case cannotExitIndicator: return "cannotExitIndicator";
      case oval1: return "oval1";
      case oval2: return "oval2";
      case oval3: return "oval3";
      case polyline: return "polyline";
      case textOutPreemptedCount: return "textOutPreemptedCount";
    }
    return super.getNameOfShape(_shape_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public com.xj.anylogic.engine.presentation.ShapeType getShapeType(int _shape_xjal) {
    switch(_shape_xjal) {
      case icon: return SHAPE_GROUP;
      case presentation: return SHAPE_GROUP;
      case rectFill: return SHAPE_RECTANGLE;
      case line: return SHAPE_LINE;
      case line1: return SHAPE_LINE;
      case textOutCount: return SHAPE_TEXT;
      case textInCount: return SHAPE_TEXT;
      case textSize: return SHAPE_TEXT;
      case poly: return SHAPE_POLYLINE;
      case line3: return SHAPE_LINE;
      case line4: return SHAPE_LINE;
      case oval: return SHAPE_OVAL;
      case poly1: return SHAPE_POLYLINE;
      case textOutTimeoutCount: return SHAPE_TEXT;
      case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
      case cannotExitIndicator: return SHAPE_OVAL;
      case oval1: return SHAPE_OVAL;
      case oval2: return SHAPE_OVAL;
      case oval3: return SHAPE_OVAL;
      case polyline: return SHAPE_POLYLINE;
      case textOutPreemptedCount: return SHAPE_TEXT;
    }
    return super.getShapeType(_shape_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public boolean isShapeVisible(int _shape_xjal) {
    switch(_shape_xjal) {
      // The timeout counter appears exactly when the queue shows its own counter, so visibility
      // stays in step with the queue.
      case textOutTimeoutCount: return queue.isShapeVisible(Queue.textOutTimeoutCount);
      // The red ring shows if either sendOrNot or sendTo reports that it cannot pass an entity on.
      case cannotExitIndicator: return sendOrNot.isShapeVisible(SelectOutput.cannotExitIndicator) || sendTo.isShapeVisible(NetworkSendTo.cannotExitIndicator);
      case textOutPreemptedCount: return queue.isShapeVisible(Queue.textOutPreemptedCount);
    }
    return super.isShapeVisible(_shape_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeX(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // Worked layout: clickSensitiveArea at (55,40), 40 by 20, covers x 55 to 95 and y 40 to 60,
      // between the in port at (50,50) and the out port at (100,50).
      case rectFill: return 66;
      case line: return 55;
      case line1: return 83;
      case textOutCount: return 90;
      case textInCount: return 60;
      case textSize: return 70;
      case poly: return 63;
      case line3: return 66;
      case line4: return 71;
      case oval: return 80;
      case poly1: return 76;
      case textOutTimeoutCount: return 86;
      case clickSensitiveArea: return 55;
      // Centred on the out port at (100,50) with radius 10, so the ring surrounds that port.
      case cannotExitIndicator: return 100;
      case oval1: return 75;
      case oval2: return 80;
      case oval3: return 85;
      case polyline: return 85;
      case textOutPreemptedCount: return 54;
    }
    return super.getShapeX(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeY(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case rectFill: return 46;
      case line: return 50;
      case line1: return 50;
      case textOutCount: return 56;
      case textInCount: return 56;
      case textSize: return 28;
      case poly: return 46;
      case line3: return 46;
      case line4: return 46;
      case oval: return 50;
      case poly1: return 61;
      case textOutTimeoutCount: return 32;
      case clickSensitiveArea: return 40;
      case cannotExitIndicator: return 50;
      case oval1: return 70;
      case oval2: return 65;
      case oval3: return 70;
      case polyline: return 70;
      case textOutPreemptedCount: return 32;
    }
    return super.getShapeY(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public java.awt.Color getShapeLineColor(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // A null line colour gives no outline; rectFill shows only its fill.
      case rectFill: return null;
      case line: return UtilitiesColor.black;
      case line1: return UtilitiesColor.black;
      case poly: return UtilitiesColor.black;
      case line3: return UtilitiesColor.black;
      case line4: return UtilitiesColor.black;
      case oval: return UtilitiesColor.black;
      case poly1: return null;
      case clickSensitiveArea: return null;
      case cannotExitIndicator: return UtilitiesColor.red;
      case oval1: return null;
      case oval2: return null;
      case oval3: return null;
      case polyline: return _polyline_Line_Color;
    }
    return super.getShapeLineColor(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public java.awt.Color getShapeFillColor(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // Empty shows white; between empty and full shows light sky blue; at or above capacity shows
      // gold. Example: with capacity 100, 40 entities give light sky blue and 100 give gold.
      case rectFill: return (queue.size() == 0) ? UtilitiesColor.white : (queue.size() < queue.capacity) ? UtilitiesColor.lightSkyBlue : UtilitiesColor.gold;
      case textOutCount: return UtilitiesColor.royalBlue;
      case textInCount: return UtilitiesColor.royalBlue;
      case textSize: return UtilitiesColor.green;
      case oval: return UtilitiesColor.white;
      case poly1: return UtilitiesColor.red;
      case textOutTimeoutCount: return UtilitiesColor.royalBlue;
      case oval1: return _oval1_Fill_Color;
      case oval2: return _oval2_Fill_Color;
      case oval3: return _oval3_Fill_Color;
      case textOutPreemptedCount: return UtilitiesColor.royalBlue;
    }
    return super.getShapeFillColor(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public com.xj.anylogic.engine.presentation.LineStyle getShapeLineStyle(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case rectFill: return LINE_STYLE_SOLID;
      case line: return LINE_STYLE_SOLID;
      case line1: return LINE_STYLE_SOLID;
      case poly: return LINE_STYLE_SOLID;
      case line3: return LINE_STYLE_SOLID;
      case line4: return LINE_STYLE_SOLID;
      case oval: return LINE_STYLE_SOLID;
      case poly1: return LINE_STYLE_SOLID;
      case clickSensitiveArea: return LINE_STYLE_SOLID;
      case cannotExitIndicator: return LINE_STYLE_SOLID;
      case oval1: return LINE_STYLE_SOLID;
      case oval2: return LINE_STYLE_SOLID;
      case oval3: return LINE_STYLE_SOLID;
      case polyline: return LINE_STYLE_SOLID;
    }
    return super.getShapeLineStyle(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeLineWidth(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case cannotExitIndicator: return 3;
    }
    return super.getShapeLineWidth(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeLineDx(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // line runs from x 55 to 61 into the box edge at 63; line1 runs from 83 to 95, towards the
      // out port.
      case line: return 6;
      case line1: return 12;
      case line3: return 0;
      case line4: return 0;
    }
    return super.getShapeLineDx(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeLineDy(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case line: return 0;
      case line1: return 0;
      // line3 and line4 are vertical strokes 8 tall at x 66 and 71, matching the box height from y
      // 46 to 54.
      case line3: return 8;
      case line4: return 8;
    }
    return super.getShapeLineDy(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeWidth(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case rectFill: return 10;
      case oval: return 6;
      case clickSensitiveArea: return 40;
      case cannotExitIndicator: return 20;
      case oval1: return 4;
      case oval2: return 4;
      case oval3: return 4;
    }
    return super.getShapeWidth(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeHeight(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case rectFill: return 8;
      case oval: return 6;
      case clickSensitiveArea: return 20;
      case cannotExitIndicator: return 20;
      case oval1: return 4;
      case oval2: return 4;
      case oval3: return 4;
    }
    return super.getShapeHeight(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeRadiusX(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case oval: return 3;
      case clickSensitiveArea: return 5;
      case cannotExitIndicator: return 10;
      case oval1: return 2;
      case oval2: return 2;
      case oval3: return 2;
    }
    return super.getShapeRadiusX(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeRadiusY(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // Each radius Y repeats its X value, so these shapes are drawn as circles.
      case oval: return getShapeRadiusX(_shape_xjal, _cycle_xjal);
      case clickSensitiveArea: return 5;
      case cannotExitIndicator: return getShapeRadiusX(_shape_xjal, _cycle_xjal);
      case oval1: return getShapeRadiusX(_shape_xjal, _cycle_xjal);
      case oval2: return getShapeRadiusX(_shape_xjal, _cycle_xjal);
      case oval3: return getShapeRadiusX(_shape_xjal, _cycle_xjal);
    }
    return super.getShapeRadiusY(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public int getShapeNPoints(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case poly: return 4;
      case poly1: return 3;
      case polyline: return 3;
    }
    return super.getShapeNPoints(_shape_xjal, _cycle_xjal);
  }

  /**
   * The point arrays are built once when the class loads, and the same static arrays are returned
   * to every caller and every instance.
   */
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly_pointsDX = _poly_pointsDX_xjal();
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly_pointsDY = _poly_pointsDY_xjal();
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly1_pointsDX = _poly1_pointsDX_xjal();
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly1_pointsDY = _poly1_pointsDY_xjal();
  @AnyLogicInternalCodegenAPI
  protected static final double[] _polyline_pointsDX = _polyline_pointsDX_xjal();
  @AnyLogicInternalCodegenAPI
  protected static final double[] _polyline_pointsDY = _polyline_pointsDY_xjal();
  @Override
  @AnyLogicInternalCodegenAPI
  public double[] getShapePointsDx(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case poly: return _poly_pointsDX;
      case poly1: return _poly1_pointsDX;
      case polyline: return _polyline_pointsDX;
    }
    return super.getShapePointsDx(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public double[] getShapePointsDy(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case poly: return _poly_pointsDY;
      case poly1: return _poly1_pointsDY;
      case polyline: return _polyline_pointsDY;
    }
    return super.getShapePointsDy(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public Object getShapeText(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // Computed here rather than taken from a sub-block, because the outgoing count spans two
      // blocks.
      case textOutCount: return format(attachOrNot.outT.count() + attach.out.count());
      // In-count and exit counters are delegated to the queue's texts, so they match what the
      // queue itself would show.
      case textInCount: return queue.getShapeText(Queue.textInCount);
      case textSize: return format(queue.size());
      case textOutTimeoutCount: return queue.getShapeText(Queue.textOutTimeoutCount);
      case textOutPreemptedCount: return queue.getShapeText(Queue.textOutPreemptedCount);
    }
    return super.getShapeText(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public java.awt.Font getShapeFont(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      case textOutCount: return _textOutCount_Font;
      case textInCount: return _textInCount_Font;
      case textSize: return _textSize_Font;
      case textOutTimeoutCount: return _textOutTimeoutCount_Font;
      case textOutPreemptedCount: return _textOutPreemptedCount_Font;
    }
    return super.getShapeFont(_shape_xjal, _cycle_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public com.xj.anylogic.engine.presentation.TextAlignment getShapeTextAlignment(int _shape_xjal, int _cycle_xjal) {
    switch(_shape_xjal) {
      // Alignment places each counter beside its letter: the preempted count is right-aligned at x
      // 54, ending left of the "P" centred at 63. The timeout count is left-aligned at x 86,
      // starting right of the "T" centred at 77.
      case textOutCount: return ALIGNMENT_LEFT;
      case textInCount: return ALIGNMENT_RIGHT;
      case textSize: return ALIGNMENT_CENTER;
      case textOutTimeoutCount: return ALIGNMENT_LEFT;
      case textOutPreemptedCount: return ALIGNMENT_RIGHT;
    }
    return super.getShapeTextAlignment(_shape_xjal, _cycle_xjal);
  }

  com.xj.anylogic.engine.presentation.ShapeText text1;
  com.xj.anylogic.engine.presentation.ShapeText text;
  @AnyLogicInternalCodegenAPI
  private void _createPersistentElementsBP0_xjal() {
    // Fixed letters at y 29 that label the preempted and timeout counters drawn at y 32.
    text1 = new com.xj.anylogic.engine.presentation.ShapeText(SHAPE_DRAW_2D, true, 63, 29, 0, 0, UtilitiesColor.dimGray, "P", _text1_Font, ALIGNMENT_CENTER); // text: P
    text = new com.xj.anylogic.engine.presentation.ShapeText(SHAPE_DRAW_2D, true, 77, 29, 0, 0, UtilitiesColor.dimGray, "T", _text_Font, ALIGNMENT_CENTER); // text: T
  }

  @AnyLogicInternalCodegenAPI
  private void _createPersistentElementsAP0_xjal() {
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public Object getPersistentShape(int _shape_id_xjal) {
    switch (_shape_id_xjal) {
      case presentation: return null;
      case _text1: return text1;
      case _text: return text;
    }
    return super.getPersistentShape(_shape_id_xjal);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOfShape_xjal(Object _shape_xjal) {
    try {
      // A null shape has no name. Any exception during the lookup also yields null rather than
      // propagating.
      if(_shape_xjal == null) return null;
      String _result_xjal;
      _result_xjal = checkNameOfShape_xjal(_shape_xjal, text1, "text1");
      if(_result_xjal != null) return _result_xjal;
      _result_xjal = checkNameOfShape_xjal(_shape_xjal, text, "text");
      if(_result_xjal != null) return _result_xjal;
    } catch(Exception ex_xjal) {
      return null;
    }
    return super.getNameOfShape_xjal(_shape_xjal);
  }

  @AnyLogicInternalCodegenAPI
  private void drawModelElements_Ports_xjal(com.xj.anylogic.engine.presentation.Panel _panel_xjal, java.awt.Graphics2D _g_xjal, boolean _publicOnly, boolean _includeSuper_xjal) {
    // When drawing only the public part together with the superclass's elements, the ports are
    // left out.
    if(_includeSuper_xjal && _publicOnly) return;
    // Each port is drawn at its anchor with a label offset. The same anchors are tested in
    // onClickModelAt_Ports_xjal, so moving one here requires moving it there too.
    drawPort(_panel_xjal, _g_xjal, 50, 50, -10, -20,null, in);
    drawPort(_panel_xjal, _g_xjal, 80, 40, 10, 0,null, outTimeout);
    drawPort(_panel_xjal, _g_xjal, 60, 40, -80, -15,null, outPreempted);
    drawPort(_panel_xjal, _g_xjal, 100, 50, 10, 0,null, out);
  }

  @AnyLogicInternalCodegenAPI
  private void drawModelElements_Parameters_xjal(com.xj.anylogic.engine.presentation.Panel _panel_xjal, java.awt.Graphics2D _g_xjal, boolean _publicOnly, boolean _includeSuper_xjal) {
    // Only attachResources is drawn and inspectable, and only when non-public elements are shown.
    if(!_publicOnly) drawParameter(_panel_xjal, _g_xjal, 350, 800, 10, 0, "attachResources", attachResources, 0);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void drawModelElements(com.xj.anylogic.engine.presentation.Panel _panel_xjal, java.awt.Graphics2D _g_xjal, boolean _publicOnly, boolean _includeSuper_xjal) {
    super.drawModelElements(_panel_xjal, _g_xjal, _publicOnly, true);
    drawModelElements_Ports_xjal(_panel_xjal, _g_xjal, _publicOnly, _includeSuper_xjal);
    drawModelElements_Parameters_xjal(_panel_xjal, _g_xjal, _publicOnly, _includeSuper_xjal);
  }

  @AnyLogicInternalCodegenAPI
  private boolean onClickModelAt_Parameters_xjal(com.xj.anylogic.engine.presentation.Panel _panel_xjal, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _includeSuper_xjal) {
    // The anchor (350,800) matches the one used for drawing in drawModelElements_Parameters_xjal.
    if(!_publicOnly) if(modelElementContains(_x,_y, 350, 800)) {
      _panel_xjal.addInspect(350, 800, this, "attachResources");
      return true;
    }
    return false;
  }

  @AnyLogicInternalCodegenAPI
  private boolean onClickModelAt_Ports_xjal(com.xj.anylogic.engine.presentation.Panel _panel_xjal, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _includeSuper_xjal) {
    if(_includeSuper_xjal && _publicOnly) return false;

    // Ports are tested in a fixed order (in, outTimeout, outPreempted, out), and the first hit
    // opens its inspect window.
    if(modelElementContains(_x,_y, 50, 50)) {
      _panel_xjal.addInspect(50, 50, this, "in");
      return true;
    }

    if(modelElementContains(_x,_y, 80, 40)) {
      _panel_xjal.addInspect(80, 40, this, "outTimeout");
      return true;
    }

    if(modelElementContains(_x,_y, 60, 40)) {
      _panel_xjal.addInspect(60, 40, this, "outPreempted");
      return true;
    }

    if(modelElementContains(_x,_y, 100, 50)) {
      _panel_xjal.addInspect(100, 50, this, "out");
      return true;
    }
    return false;
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public boolean onClickModelAt(com.xj.anylogic.engine.presentation.Panel _panel_xjal, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _includeSuper_xjal) {
    // Parameters are checked before ports, and only then does the superclass get the click, with
    // its own flag forced to true.
    if(onClickModelAt_Parameters_xjal(_panel_xjal, _x, _y, _clickCount, _publicOnly, _includeSuper_xjal)) return true;
    if(onClickModelAt_Ports_xjal(_panel_xjal, _x, _y, _clickCount, _publicOnly, _includeSuper_xjal)) return true;
    return super.onClickModelAt(_panel_xjal, _x, _y, _clickCount, _publicOnly, true);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOf(com.xj.anylogic.engine.Port<?,?> _p_xjal) {
    // Identity comparison against the four ports created in the constructors.
    if(_p_xjal == in) return "in";
    if(_p_xjal == outTimeout) return "outTimeout";
    if(_p_xjal == outPreempted) return "outPreempted";
    if(_p_xjal == out) return "out";
    return super.getNameOf(_p_xjal);
  }

  public NetworkSeize(com.xj.anylogic.engine.Engine engine, com.xj.anylogic.engine.Agent owner, com.xj.anylogic.engine.AgentList<? extends NetworkSeize> agentList) {
    super(engine, owner, agentList);
    // The persistent P and T texts are created before anything else. getPersistentShape can return
    // them only after this call.
    _createPersistentElementsBP0_xjal();
    in = new com.xj.anylogic.engine.Port<Object, Object>(this);
    outTimeout = new com.xj.anylogic.engine.Port<Object, Object>(this);
    outPreempted = new com.xj.anylogic.engine.Port<Object, Object>(this);
    out = new com.xj.anylogic.engine.Port<Object, Object>(this);
    // Embedded agents are built here only when NetworkSeize is itself the top-level class being
    // constructed, judged by isTopLevelClass_xjal.
    if(isTopLevelClass_xjal(NetworkSeize.class)) instantiateBaseStructure_xjal();
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void onOwnerChanged_xjal()
  {
    super.onOwnerChanged_xjal();
    // References are set up again whenever the owner changes, as well as after
    // instantiateBaseStructure_xjal.
    setupReferences_xjal();
  }

  @Override
  @SuppressWarnings("RedundantCast")
  @AnyLogicInternalCodegenAPI
  public void instantiateBaseStructure_xjal() {
    super.instantiateBaseStructure_xjal();

    // embedded agents
    queue = instantiate_queue_xjal();
    // Construction order fixes field assignment only; the wiring between these blocks is done
    // later in create().
    sendTo = instantiate_sendTo_xjal();
    sendOrNot = instantiate_sendOrNot_xjal();
    enter = instantiate_enter_xjal();
    attachOrNot = instantiate_attachOrNot_xjal();
    attach = instantiate_attach_xjal();

    setupReferences_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupReferences_xjal() {
  }

  /** Queue for entities. */
  public Queue<T> queue;

  /** Sends the seized resources to their destination. */
  public NetworkSendTo<T> sendTo;

  /** Routes the entity to {@link #sendTo} if the seized resources are to be sent, otherwise past it. */
  public SelectOutput<T> sendOrNot;

  /** Takes the entity in once its resources are granted. */
  public Enter<Entity> enter;

  /** Routes the entity to {@link #attach} if the seized resources are to be attached, otherwise to the output. */
  public SelectOutput<T> attachOrNot;

  /** Attaches the seized resources to the entity. */
  public NetworkAttach<T> attach;

  /** Queue in input port. */
  public com.xj.anylogic.engine.Port<Object, Object> in;

  /** Queue entity timeout output port. */
  public com.xj.anylogic.engine.Port<Object, Object> outTimeout;

  /** Queue entity preempted output port. */
  public com.xj.anylogic.engine.Port<Object, Object> outPreempted;

  /** Output port. */
  public com.xj.anylogic.engine.Port<Object, Object> out;

  /**
   * Builds only the ports and persistent texts; no embedded agents are created here, so queue and
   * the other blocks stay null.
   */
  public NetworkSeize() {
    _createPersistentElementsBP0_xjal();
    in = new com.xj.anylogic.engine.Port<Object, Object>(this);
    outTimeout = new com.xj.anylogic.engine.Port<Object, Object>(this);
    outPreempted = new com.xj.anylogic.engine.Port<Object, Object>(this);
    out = new com.xj.anylogic.engine.Port<Object, Object>(this);
  }

  public NetworkSeize(
      int capacity, 
      boolean maximumCapacity, 
      boolean enableTimeout, 
      boolean enablePreemption, 
      boolean sendResources, 
      int destinationType, 
      boolean attachResources, 
      Shape animationGuide, 
      int animationType, 
      boolean animationForward, 
      boolean enableStats) {
    _createPersistentElementsBP0_xjal();
    in = new com.xj.anylogic.engine.Port<Object, Object>(this);
    outTimeout = new com.xj.anylogic.engine.Port<Object, Object>(this);
    outPreempted = new com.xj.anylogic.engine.Port<Object, Object>(this);
    out = new com.xj.anylogic.engine.Port<Object, Object>(this);
    // Fields are written directly. No embedded blocks exist yet in this constructor, so nothing is
    // propagated and create() later copies the values.
    markParametersAreSet();
    this.capacity = capacity;
    this.maximumCapacity = maximumCapacity;
    this.enableTimeout = enableTimeout;
    this.enablePreemption = enablePreemption;
    this.sendResources = sendResources;
    this.destinationType = destinationType;
    this.attachResources = attachResources;
    this.animationGuide = animationGuide;
    this.animationType = animationType;
    this.animationForward = animationForward;
    this.enableStats = enableStats;
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void create() {
    // Order matters: each embedded block gets its parameters before its own create(), and all
    // blocks exist before ports are mapped and connected.
    super.create();
    setupPlainVariables_NetworkSeize_xjal();
    _createPersistentElementsAP0_xjal();

    setupParameters_queue_xjal(queue);
    create_queue_xjal(queue);

    setupParameters_sendTo_xjal(sendTo);
    create_sendTo_xjal(sendTo);

    setupParameters_sendOrNot_xjal(sendOrNot);
    create_sendOrNot_xjal(sendOrNot);

    setupParameters_enter_xjal(enter);
    create_enter_xjal(enter);

    setupParameters_attachOrNot_xjal(attachOrNot);
    create_attachOrNot_xjal(attachOrNot);

    setupParameters_attach_xjal(attach);
    create_attach_xjal(attach);
    // The outer in, outTimeout and outPreempted ports map onto the queue's ports, so entities
    // enter and leave through the queue directly.
    in.map(queue.in);
    outTimeout.map(queue.outTimeout);
    outPreempted.map(queue.outPreempted);
    // Granted entities leave enter into sendOrNot. Its false branch goes through sendTo, and both
    // sendTo and the true branch then meet at attachOrNot.
    enter.out.connect(sendOrNot.in);
    sendOrNot.outF.connect(sendTo.in);
    // out is mapped to two sources, the outT of attachOrNot and the out of attach; together they
    // make up the out count shown in the icon and toString.
    out.map(attachOrNot.outT);
    out.map(attach.out);
    sendTo.out.connect(attachOrNot.in);
    sendOrNot.outT.connect(attachOrNot.in);
    attachOrNot.outF.connect(attach.in);
    // Initial conditions and onCreate run after the wiring is complete. onCreate runs only for the
    // top-level class.
    setupInitialConditions_xjal(NetworkSeize.class);
    if(isTopLevelClass_xjal(NetworkSeize.class)) onCreate();
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void start() {
    // Sub-blocks start in the order they were created, after the block itself; onStartup runs last
    // and only for the top-level class.
    super.start();
    queue.start();
    sendTo.start();
    sendOrNot.start();
    enter.start();
    attachOrNot.start();
    attach.start();
    if(isTopLevelClass_xjal(NetworkSeize.class)) onStartup();
  }

  @AnyLogicInternalCodegenAPI
  public void setupPlainVariables_xjal() {
    setupPlainVariables_NetworkSeize_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupPlainVariables_NetworkSeize_xjal() {
  }

  /** Returns {@code NetworkStoragePick} if this element is part of it, null otherwise. */
  public NetworkStoragePick get_NetworkStoragePick() {
    // Returns the owner only when it is a NetworkStoragePick; any other owner, or none, gives
    // null.
    com.xj.anylogic.engine.Agent owner = getOwner();
    if (owner instanceof NetworkStoragePick) return (NetworkStoragePick) owner;
    return null;
  }

  /** Returns {@code NetworkStoragePut} if this element is part of it, null otherwise. */
  public NetworkStoragePut get_NetworkStoragePut() {
    // Same test as get_NetworkStoragePick, here for a NetworkStoragePut owner.
    com.xj.anylogic.engine.Agent owner = getOwner();
    if (owner instanceof NetworkStoragePut) return (NetworkStoragePut) owner;
    return null;
  }

  @Override
  public List<Object> getEmbeddedObjects() {
    List<Object> list = super.getEmbeddedObjects();
    // The superclass may return null; a new list is made in that case, and the six embedded blocks
    // are then appended in creation order.
    if(list == null) list = new LinkedList<>();
    list.add(queue);
    list.add(sendTo);
    list.add(sendOrNot);
    list.add(enter);
    list.add(attachOrNot);
    list.add(attach);
    return list;
  }

  @Override
  @SuppressWarnings("unchecked")
  public AgentList<? extends NetworkSeize> getPopulation() {
    // The cast only narrows the generic type; it does not check the list's contents.
    return (AgentList<? extends NetworkSeize>) super.getPopulation();
  }

  @Override
  public List<? extends NetworkSeize> agentsInRange(double range) {
    // An unchecked cast of the superclass result, relying on agents in range being of this kind.
    return (List<? extends NetworkSeize>) super.agentsInRange(range);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void onDestroy() {
    // Ports are destroyed first, then the embedded blocks in creation order, and the superclass
    // last.
    in.onDestroy();
    outTimeout.onDestroy();
    outPreempted.onDestroy();
    out.onDestroy();
    queue.onDestroy();
    sendTo.onDestroy();
    sendOrNot.onDestroy();
    enter.onDestroy();
    attachOrNot.onDestroy();
    attach.onDestroy();
    super.onDestroy();
  }

  /**
   * Serial version uid.
   */
  @AnyLogicInternalCodegenAPI
  private static final long serialVersionUID = 3063152780622542339L;

}
