/*
 * A composite process block that passes each entity through three embedded blocks in a fixed
 * chain: seize, then delay, then release. The chain is wired in create(). Callbacks from the
 * embedded blocks are routed to overridable hooks on this class (quantity, delayTime, onEnter and
 * so on). The seize exit callback records each entity's seized quantity and pool in
 * seizedResourcesMap. The delay entry callback reads that record to build the onEnterDelay
 * arguments. The release block reads it again to know what to return, and the entry is removed
 * when the entity leaves. The embedded blocks must be instantiated (constructor or
 * instantiateBaseStructure_xjal) before create() configures and connects them and before start()
 * starts them. The presentation methods then draw an icon whose counts and colours are read from
 * those blocks.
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
import com.xj.anylogic.engine.presentation.ShapeText;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Service<T extends Entity>
extends Agent
{

  /**
   
   Default value of Service block parameter "queueCapacity"
  **/
  @AnyLogicInternalCodegenAPI
  public int _queueCapacity_DefaultValue_xjal() { return 100; }

  /**
   * Capacity of the seize block's queue. It is copied into seize.capacity in create(), and pushed
   * again by set_queueCapacity whenever it changes at runtime.
   */
  public int queueCapacity;

  void onChange_queueCapacity(){
    onChange_queueCapacity_xjal(queueCapacity);
  }

  /**
   * Forwards the current value to the embedded seize block. The old value is received but not
   * used, so seize only ever sees the new setting.
   */
  @AnyLogicInternalCodegenAPI
  void onChange_queueCapacity_xjal(int queueCapacity_oldValue_xjal){
    seize.set_capacity(queueCapacity);
  }

  public void set_queueCapacity(int newvalue){
    // The early return means an unchanged value fires neither the propagation to seize nor
    // onChange().
    if(newvalue==this.queueCapacity) return;
    int _oldValue_xjal = this.queueCapacity;
    this.queueCapacity = newvalue;
    // The embedded block is updated before onChange() runs, so any code triggered by onChange()
    // already sees seize in the new state.
    onChange_queueCapacity_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "maximumCapacity"
  **/
  @AnyLogicInternalCodegenAPI
  public boolean _maximumCapacity_DefaultValue_xjal() { return false; }

  /**
   * Passed to seize as its maximumCapacity setting, alongside queueCapacity.
   */
  public boolean maximumCapacity;

  void onChange_maximumCapacity(){
    onChange_maximumCapacity_xjal(maximumCapacity);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_maximumCapacity_xjal(boolean maximumCapacity_oldValue_xjal){
    seize.set_maximumCapacity(maximumCapacity);
  }

  public void set_maximumCapacity(boolean newvalue){
    // Every setter in this class follows the same shape: skip when unchanged, store, push the
    // value into the embedded block, then call onChange().
    if(newvalue==this.maximumCapacity) return;
    boolean _oldValue_xjal = this.maximumCapacity;
    this.maximumCapacity = newvalue;
    onChange_maximumCapacity_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "enableTimeout"
  **/
  @AnyLogicInternalCodegenAPI
  public boolean _enableTimeout_DefaultValue_xjal() { return false; }

  /**
   * Only affects the seize block. When it is false, toString() also leaves out the outTimeout
   * line.
   */
  public boolean enableTimeout;

  void onChange_enableTimeout(){
    onChange_enableTimeout_xjal(enableTimeout);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_enableTimeout_xjal(boolean enableTimeout_oldValue_xjal){
    seize.set_enableTimeout(enableTimeout);
  }

  public void set_enableTimeout(boolean newvalue){
    if(newvalue==this.enableTimeout) return;
    boolean _oldValue_xjal = this.enableTimeout;
    this.enableTimeout = newvalue;
    onChange_enableTimeout_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "enablePreemption"
  **/
  @AnyLogicInternalCodegenAPI
  public boolean _enablePreemption_DefaultValue_xjal() { return false; }

  /**
   * Only affects the seize block. It also decides whether toString() prints the outPreempted line.
   */
  public boolean enablePreemption;

  void onChange_enablePreemption(){
    onChange_enablePreemption_xjal(enablePreemption);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_enablePreemption_xjal(boolean enablePreemption_oldValue_xjal){
    seize.set_enablePreemption(enablePreemption);
  }

  public void set_enablePreemption(boolean newvalue){
    if(newvalue==this.enablePreemption) return;
    boolean _oldValue_xjal = this.enablePreemption;
    this.enablePreemption = newvalue;
    onChange_enablePreemption_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "animationGuideQueue"
  **/
  @AnyLogicInternalCodegenAPI
  public Shape _animationGuideQueue_DefaultValue_xjal() { return null; }

  /**
   * Guide shape for the seize block's animation. A null value is stored and forwarded like any
   * other value.
   */
  public Shape animationGuideQueue;

  void onChange_animationGuideQueue(){
    onChange_animationGuideQueue_xjal(animationGuideQueue);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_animationGuideQueue_xjal(Shape animationGuideQueue_oldValue_xjal){
    seize.set_animationGuide(animationGuideQueue);
  }

  public void set_animationGuideQueue(Shape newvalue){
    // Shape values are compared by reference, so passing an equal but distinct Shape object still
    // counts as a change.
    if(newvalue==this.animationGuideQueue) return;
    Shape _oldValue_xjal = this.animationGuideQueue;
    this.animationGuideQueue = newvalue;
    onChange_animationGuideQueue_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "animationTypeQueue"
  **/
  @AnyLogicInternalCodegenAPI
  public int _animationTypeQueue_DefaultValue_xjal() { return 1; }

  public int animationTypeQueue;

  void onChange_animationTypeQueue(){
    onChange_animationTypeQueue_xjal(animationTypeQueue);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_animationTypeQueue_xjal(int animationTypeQueue_oldValue_xjal){
    seize.set_animationType(animationTypeQueue);
  }

  public void set_animationTypeQueue(int newvalue){
    if(newvalue==this.animationTypeQueue) return;
    int _oldValue_xjal = this.animationTypeQueue;
    this.animationTypeQueue = newvalue;
    onChange_animationTypeQueue_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "animationForwardQueue"
  **/
  @AnyLogicInternalCodegenAPI
  public boolean _animationForwardQueue_DefaultValue_xjal() { return true; }

  public boolean animationForwardQueue;

  void onChange_animationForwardQueue(){
    onChange_animationForwardQueue_xjal(animationForwardQueue);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_animationForwardQueue_xjal(boolean animationForwardQueue_oldValue_xjal){
    seize.set_animationForward(animationForwardQueue);
  }

  public void set_animationForwardQueue(boolean newvalue){
    if(newvalue==this.animationForwardQueue) return;
    boolean _oldValue_xjal = this.animationForwardQueue;
    this.animationForwardQueue = newvalue;
    onChange_animationForwardQueue_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "animationGuideDelay"
  **/
  @AnyLogicInternalCodegenAPI
  public Shape _animationGuideDelay_DefaultValue_xjal() { return null; }

  /**
   * The queue animation settings go to seize and these delay animation settings go to delay, so
   * the two stages can be animated along separate guides.
   */
  public Shape animationGuideDelay;

  void onChange_animationGuideDelay(){
    onChange_animationGuideDelay_xjal(animationGuideDelay);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_animationGuideDelay_xjal(Shape animationGuideDelay_oldValue_xjal){
    delay.set_animationGuide(animationGuideDelay);
  }

  public void set_animationGuideDelay(Shape newvalue){
    if(newvalue==this.animationGuideDelay) return;
    Shape _oldValue_xjal = this.animationGuideDelay;
    this.animationGuideDelay = newvalue;
    onChange_animationGuideDelay_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "animationTypeDelay"
  **/
  @AnyLogicInternalCodegenAPI
  public int _animationTypeDelay_DefaultValue_xjal() { return 1; }

  public int animationTypeDelay;

  void onChange_animationTypeDelay(){
    onChange_animationTypeDelay_xjal(animationTypeDelay);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_animationTypeDelay_xjal(int animationTypeDelay_oldValue_xjal){
    delay.set_animationType(animationTypeDelay);
  }

  public void set_animationTypeDelay(int newvalue){
    if(newvalue==this.animationTypeDelay) return;
    int _oldValue_xjal = this.animationTypeDelay;
    this.animationTypeDelay = newvalue;
    onChange_animationTypeDelay_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "animationForwardDelay"
  **/
  @AnyLogicInternalCodegenAPI
  public boolean _animationForwardDelay_DefaultValue_xjal() { return true; }

  public boolean animationForwardDelay;

  void onChange_animationForwardDelay(){
    onChange_animationForwardDelay_xjal(animationForwardDelay);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_animationForwardDelay_xjal(boolean animationForwardDelay_oldValue_xjal){
    delay.set_animationForward(animationForwardDelay);
  }

  public void set_animationForwardDelay(boolean newvalue){
    if(newvalue==this.animationForwardDelay) return;
    boolean _oldValue_xjal = this.animationForwardDelay;
    this.animationForwardDelay = newvalue;
    onChange_animationForwardDelay_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   
   Default value of Service block parameter "enableStats"
  **/
  @AnyLogicInternalCodegenAPI
  public boolean _enableStats_DefaultValue_xjal() { return false; }

  /**
   * A single flag drives statistics in both seize and delay. When it is true, toString() reports
   * delay utilization.
   */
  public boolean enableStats;

  void onChange_enableStats(){
    onChange_enableStats_xjal(enableStats);
  }

  /**
   * Both embedded blocks are updated in this order, so they never run with different statistics
   * settings after a change.
   */
  @AnyLogicInternalCodegenAPI
  void onChange_enableStats_xjal(boolean enableStats_oldValue_xjal){
    seize.set_enableStats(enableStats);
    delay.set_enableStats(enableStats);
  }

  public void set_enableStats(boolean newvalue){
    if(newvalue==this.enableStats) return;
    boolean _oldValue_xjal = this.enableStats;
    this.enableStats = newvalue;
    onChange_enableStats_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   * Hook called by seize for each entity to get how many resource units to seize. The default is
   * one unit.
   */
  public int quantity(T user){
    return 1;
  }

  /**
   * Hook called by delay for each entity. It is called again for every entity, so by default each
   * entity gets its own triangular random draw rather than one shared value.
   */
  public double delayTime(T user){
    return triangular(0.5, 1.0, 1.5);
  }

  /**
   * Hook called by seize to choose the pool for an entity. By default it returns null and leaves
   * the choice to seize.
   */
  public ResourcePool resourcePool(T user){
    return null;
  }

  public void onEnter(T user){   }

  /**
   * Hook called when an entity enters the delay stage. The quantity and pool passed in are the
   * values recorded when the entity left seize, not values recomputed by the hooks.
   */
  public void onEnterDelay(
  T user,
  int quantity,
  ResourcePool resourcePool,
  double delayTime){
  }

  /**
   * Called after the entity's seize record has been removed, as the entity leaves release.
   */
  public void onExit(T user){   }

  /**
   * The default timeout is infinite, so unless overridden an entity waits in the seize queue with
   * no time limit.
   */
  public double timeout(T user){
    return Double.POSITIVE_INFINITY;
  }

  public void onExitTimeout(T user){   }

  /**
   * Hook passed to seize for each entity's priority. The default gives every entity priority 0.
   */
  public double priority(T user){
    return 0;
  }

  public void onExitPreempted(T user){   }

  /**
   * Resets all eleven parameters to their defaults by plain field assignment. The setters are not
   * used, so nothing is pushed into seize or delay here; those blocks receive the values later
   * through setupParameters in create().
   */
  @Override
  public void setParametersToDefaultValues(){
    super.setParametersToDefaultValues();
    queueCapacity = _queueCapacity_DefaultValue_xjal();
    maximumCapacity = _maximumCapacity_DefaultValue_xjal();
    enableTimeout = _enableTimeout_DefaultValue_xjal();
    enablePreemption = _enablePreemption_DefaultValue_xjal();
    animationGuideQueue = _animationGuideQueue_DefaultValue_xjal();
    animationTypeQueue = _animationTypeQueue_DefaultValue_xjal();
    animationForwardQueue = _animationForwardQueue_DefaultValue_xjal();
    animationGuideDelay = _animationGuideDelay_DefaultValue_xjal();
    animationTypeDelay = _animationTypeDelay_DefaultValue_xjal();
    animationForwardDelay = _animationForwardDelay_DefaultValue_xjal();
    enableStats = _enableStats_DefaultValue_xjal();
  }

  /**
   * Sets a parameter by name. With the change flag set it goes through the setter, so the value
   * reaches the embedded blocks. Without it only the field is stored.
   */
  @Override
  public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal){
    if("queueCapacity".equals(_name_xjal)){
      // Integer parameters accept any Number and truncate it through intValue(). For example, a
      // Long of 5 or a Double of 5.9 both become 5.
      if(_callOnChange_xjal) set_queueCapacity(((Number)_value_xjal).intValue()); else queueCapacity = ((Number)_value_xjal).intValue();
      return true;
    }
    else if("maximumCapacity".equals(_name_xjal)){
      // Boolean parameters must arrive as Boolean objects, since the value is cast before
      // unboxing.
      if(_callOnChange_xjal) set_maximumCapacity((Boolean)_value_xjal); else maximumCapacity = (Boolean)_value_xjal;
      return true;
    }
    else if("enableTimeout".equals(_name_xjal)){
      if(_callOnChange_xjal) set_enableTimeout((Boolean)_value_xjal); else enableTimeout = (Boolean)_value_xjal;
      return true;
    }
    else if("enablePreemption".equals(_name_xjal)){
      if(_callOnChange_xjal) set_enablePreemption((Boolean)_value_xjal); else enablePreemption = (Boolean)_value_xjal;
      return true;
    }
    else if("animationGuideQueue".equals(_name_xjal)){
      if(_callOnChange_xjal) set_animationGuideQueue((Shape)_value_xjal); else animationGuideQueue = (Shape)_value_xjal;
      return true;
    }
    else if("animationTypeQueue".equals(_name_xjal)){
      if(_callOnChange_xjal) set_animationTypeQueue(((Number)_value_xjal).intValue()); else animationTypeQueue = ((Number)_value_xjal).intValue();
      return true;
    }
    else if("animationForwardQueue".equals(_name_xjal)){
      if(_callOnChange_xjal) set_animationForwardQueue((Boolean)_value_xjal); else animationForwardQueue = (Boolean)_value_xjal;
      return true;
    }
    else if("animationGuideDelay".equals(_name_xjal)){
      if(_callOnChange_xjal) set_animationGuideDelay((Shape)_value_xjal); else animationGuideDelay = (Shape)_value_xjal;
      return true;
    }
    else if("animationTypeDelay".equals(_name_xjal)){
      if(_callOnChange_xjal) set_animationTypeDelay(((Number)_value_xjal).intValue()); else animationTypeDelay = ((Number)_value_xjal).intValue();
      return true;
    }
    else if("animationForwardDelay".equals(_name_xjal)){
      if(_callOnChange_xjal) set_animationForwardDelay((Boolean)_value_xjal); else animationForwardDelay = (Boolean)_value_xjal;
      return true;
    }
    else if("enableStats".equals(_name_xjal)){
      if(_callOnChange_xjal) set_enableStats((Boolean)_value_xjal); else enableStats = (Boolean)_value_xjal;
      return true;
    }
    // Names not handled here go to Agent. The return value says whether some class accepted the
    // name; here it is true for each of the eleven names.
    return super.setParameter(_name_xjal,_value_xjal,_callOnChange_xjal);
  }

  ////////////////////
  // EMBEDDED NAMES //
  ////////////////////

  @Override
  public String getNameOf(Agent _o){
    // Embedded blocks are matched by reference, so only these exact instances get these names.
    if(_o==seize) return "seize";
    if(_o==delay) return "delay";
    if(_o==release) return "release";
    return super.getNameOf(_o);
  }

  @Override
  public String getNameOf(AgentList<?> _l){
    return super.getNameOf(_l);
  }

  ////////////////////////////////
  // EMBEDDED OBJECT INITIALIZE //
  ////////////////////////////////

  protected Seize<T> instantiate_seize_xjal(){
    // the embedded block forwards its callbacks to this Service
    Seize<T> seize_xjal = new Seize<T>(getEngine(), this, null){
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 48004328975746825L;

      @Override
      public int quantity(T user){
        // Routes to the overridable quantity(user) hook through _seize_quantity_xjal.
        return Service.this._seize_quantity_xjal(this,user);
      }

      @Override
      public void onEnter(T user){
        Service.this._seize_onEnter_xjal(this,user);
      }

      @Override
      public void onExit(T user, int quantity, ResourcePool resourcePool){
        // This is the point where the seized quantity and pool become known. They are saved per
        // entity for the delay and release stages.
        Service.this._seize_onExit_xjal(this,user,quantity,resourcePool);
      }

      @Override
      public ResourcePool resourcePool(T user){
        return Service.this._seize_resourcePool_xjal(this,user);
      }

      @Override
      public double timeout(T user){
        return Service.this._seize_timeout_xjal(this,user);
      }

      @Override
      public void onExitTimeout(T user){
        Service.this._seize_onExitTimeout_xjal(this,user);
      }

      @Override
      public double priority(T user){
        return Service.this._seize_priority_xjal(this,user);
      }

      @Override
      public void onExitPreempted(T user){
        Service.this._seize_onExitPreempted_xjal(this,user);
      }
    };
    return seize_xjal;
  }

  /**
   * Copies the Service parameters into the seize block's fields. It must run before
   * create_seize_xjal so the block is created with these settings.
   */
  private void setupParameters_seize_xjal(Seize<T> seize_xjal){
    // Set embedded object parameters
    seize_xjal.capacity = queueCapacity;
    seize_xjal.maximumCapacity = maximumCapacity;
    seize_xjal.enableTimeout = enableTimeout;
    seize_xjal.enablePreemption = enablePreemption;
    seize_xjal.animationGuide = animationGuideQueue;
    seize_xjal.animationType = animationTypeQueue;
    seize_xjal.animationForward = animationForwardQueue;
    seize_xjal.enableStats = enableStats;
  }

  private void create_seize_xjal(Seize<T> seize_xjal){
    // create
    seize_xjal.create();
  }

  /**
   * Only two delay callbacks are overridden: the delay time and the entry notification. Every
   * other delay behaviour stays as Delay defines it.
   */
  protected Delay<T> instantiate_delay_xjal(){
    // the embedded block forwards its callbacks to this Service
    Delay<T> delay_xjal = new Delay<T>(getEngine(), this, null){
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 48004328975664988L;

      @Override
      public double delayTime(T user){
        return Service.this._delay_delayTime_xjal(this,user);
      }

      @Override
      public void onEnter(T user, double delayTime){
        Service.this._delay_onEnter_xjal(this,user,delayTime);
      }
    };
    return delay_xjal;
  }

  /**
   * Configures the delay block. Its capacity is not tied to any Service parameter.
   */
  private void setupParameters_delay_xjal(Delay<T> delay_xjal){
    // Set embedded object parameters
    delay_xjal.delayTimeDefinedByPath = delay_xjal._delayTimeDefinedByPath_DefaultValue_xjal();
    // Capacity is Integer.MAX_VALUE with maximumCapacity on, so the user-set capacity applies only
    // to the seize queue. Any entity that has seized resources can enter delay at once.
    delay_xjal.capacity = Integer.MAX_VALUE;
    delay_xjal.maximumCapacity = true;
    delay_xjal.animationGuide = animationGuideDelay;
    delay_xjal.animationType = animationTypeDelay;
    delay_xjal.animationForward = animationForwardDelay;
    delay_xjal.enableStats = enableStats;
  }

  private void create_delay_xjal(Delay<T> delay_xjal){
    // create
    delay_xjal.create();
  }

  /**
   * The release block asks for quantity and pool per entity. Both answers come from the record
   * made at seize exit, so units are returned to the same pool they came from.
   */
  protected Release<T> instantiate_release_xjal(){
    // the embedded block forwards its callbacks to this Service
    Release<T> release_xjal = new Release<T>(getEngine(), this, null){
      @AnyLogicInternalCodegenAPI
      private static final long serialVersionUID = 48004332196632397L;

      @Override
      public int quantity(T user){
        return Service.this._release_quantity_xjal(this,user);
      }

      @Override
      public ResourcePool resourcePool(T user){
        return Service.this._release_resourcePool_xjal(this,user);
      }

      @Override
      public void onExit(T user){
        Service.this._release_onExit_xjal(this,user);
      }
    };
    return release_xjal;
  }

  private void setupParameters_release_xjal(Release<T> release_xjal){
    // Set embedded object parameters
    release_xjal.releaseMode = release_xjal._releaseMode_DefaultValue_xjal();
  }

  private void create_release_xjal(Release<T> release_xjal){
    // create
    release_xjal.create();
  }

  ///////////////////////////////
  // EMBEDDED OBJECT CALLBACKS //
  ///////////////////////////////

  private int _seize_quantity_xjal(Seize<T> _seize_xjal, T user){
    return quantity(user);
  }

  private void _seize_onEnter_xjal(Seize<T> _seize_xjal, T user){
    onEnter(user);
  }

  private void _seize_onExit_xjal(Seize<T> _seize_xjal, T user, int quantity, ResourcePool resourcePool){
    // HashMap.put overwrites any earlier record for an equal entity. An entity that seizes again
    // before release is left with only its latest quantity and pool.
    seizedResourcesMap.put(user, new SeizedResources(quantity, resourcePool));
  }

  private ResourcePool _seize_resourcePool_xjal(Seize<T> _seize_xjal, T user){
    return resourcePool(user);
  }

  private double _seize_timeout_xjal(Seize<T> _seize_xjal, T user){
    return timeout(user);
  }

  private void _seize_onExitTimeout_xjal(Seize<T> _seize_xjal, T user){
    onExitTimeout(user);
  }

  private double _seize_priority_xjal(Seize<T> _seize_xjal, T user){
    return priority(user);
  }

  private void _seize_onExitPreempted_xjal(Seize<T> _seize_xjal, T user){
    onExitPreempted(user);
  }

  private double _delay_delayTime_xjal(Delay<T> _delay_xjal, T user){
    return delayTime(user);
  }

  private void _delay_onEnter_xjal(Delay<T> _delay_xjal, T user, double delayTime){
    // The record must already exist, because seize.out is connected directly to delay.in and
    // _seize_onExit_xjal stores it first.
    SeizedResources sr = seizedResourcesMap.get(user);
    // A missing record is reported through errorNotInMap with the entity in the message.
    if( sr==null ){
      errorNotInMap(user);
    }
    // The quantity and pool given to onEnterDelay are the stored ones. For example, an entity that
    // seized 2 units from pool P arrives here as (user, 2, P, delayTime).
    onEnterDelay(user, sr.quantity, sr.resourcePool, delayTime);
  }

  private int _release_quantity_xjal(Release<T> _release_xjal, T user){
    // Release returns exactly what was recorded. A quantity hook that gives a different answer now
    // than at seize time has no effect here.
    return getQuantity(user);
  }

  private ResourcePool _release_resourcePool_xjal(Release<T> _release_xjal, T user){
    return getResourcePool(user);
  }

  private void _release_onExit_xjal(Release<T> _release_xjal, T user){
    // The record is removed before onExit runs. Each entry therefore lives from seize exit to
    // release exit, and the map only holds entities that are inside delay or release.
    seizedResourcesMap.remove(user);
    onExit(user);
  }

  /////////////////////
  // PUBLIC FUNCTIONS//
  /////////////////////

  public int queueSize(){
    return seize.size();
  }

  /**
   * Number of entities currently in the delay stage.
   */
  public int delaySize(){
    return delay.size();
  }

  /**
   * Builds a multi-line status report: the settings, port statistics and the contents of the queue
   * and the delay.
   */
  public String toString(){
    String s;
    s = getFullName()+": Service\n";
    // The reported capacity is read from seize.queue, so it shows the value actually in use rather
    // than the Service field.
    s += Messages.get(Messages.TOSTR_QUEUE_CAPACITY)+format(seize.queue.capacity)+"\n";
    s += Messages.get(Messages.TOSTR_TIMEOUT)+(enableTimeout?Messages.get(Messages.TOSTR_ENABLED):Messages.get(Messages.TOSTR_DISABLED))+"\n";
    s += Messages.get(Messages.TOSTR_PREEMPTION)+(enablePreemption?Messages.get(Messages.TOSTR_ENABLED):Messages.get(Messages.TOSTR_DISABLED))+"\n";
    s += Messages.get(Messages.TOSTR_STD_IN)+seize.queue.in+"\n";
    s += Messages.get(Messages.TOSTR_STD_OUT)+release.out+"\n";
    // Timeout and preemption lines appear only when the matching feature is enabled, and
    // utilization only when statistics are collected.
    if(enableTimeout) s += Messages.get(Messages.TOSTR_OUTTIMEOUT)+seize.queue.outTimeout+"\n";
    if(enablePreemption) s += Messages.get(Messages.TOSTR_OUTPREEMPTED)+seize.queue.outPreempted+"\n";
    if(enableStats) s += Messages.get(Messages.TOSTR_UTILIZATION)+format(delay.statsUtilization.mean())+"\n";
    s += Messages.get(Messages.NETSEIZE_TOSTR_QUEUE_CONTAINS)+format(seize.queue.size())+"\n";
    int count=0;
    // At most 100 queued entities are listed. For example, with 150 queued, entries 1 to 100 are
    // printed and the loop breaks after the 100th, followed by an ellipsis.
    for(Object e: seize.queue.queue){
      s += "  "+e+'\n';
      if(++count>=100) break;
    }
    if(seize.queue.size()>100) s += "  ...";
    s += Messages.get(Messages.ASSEMBLER_TOSTR_DC)+format(delay.size())+"\n";
    // The delay listing uses the same limit through the index bound. More than 100 delayed
    // entities adds the ellipsis.
    for(int i=0; i<delay.size() && i<100; i++) s += "  "+delay.get(i)+'\n';
    if(delay.size()>100) s += "  ...";
    return s;
  }

  ////////////////////////////
  // PUBLIC GET HOOK FUNCTIONS
  ////////////////////////////

  public T queueGet(int index){
    return seize.get(index);
  }

  /**
   * Removal goes straight to seize, so no seizedResourcesMap entry is touched. Entities that have
   * not yet left seize have no entry anyway.
   */
  public T queueRemove(T value){
    return seize.remove(value);
  }

  public T delayGet(int index){
    return delay.get(index);
  }

  public T delayRemove(T value){
    T ret = delay.remove(value);
    if(ret!=null){
      error("NOT IMPLEMENTED!");
    }
    return ret;
  }

  ///////////////////////////
  // PRIVATE HELPER METHODS
  ///////////////////////////

  private int getQuantity(T user){
    SeizedResources sr = seizedResourcesMap.get(user);
    if(sr==null){
      errorNotInMap(user);
    }
    return sr.quantity;
  }

  /**
   * Same lookup as getQuantity, but returns the recorded pool, which may be null if
   * resourcePool(user) returned null.
   */
  private ResourcePool getResourcePool(T user){
    SeizedResources sr = seizedResourcesMap.get(user);
    if(sr==null){
      errorNotInMap(user);
    }
    return sr.resourcePool;
  }

  /**
   * The one shared error path for a missing record. It is used by the delay entry callback and by
   * both release lookups.
   */
  private void errorNotInMap(T user){
    error(Messages.format(Messages.ERROR_NO_INFO_ABOUT_ENTITY,user));
  }

  /////////////////////
  // PRIVATE SECTION //
  /////////////////////

  public Seize<T> seize;

  public Delay<T> delay;

  public Release<T> release;

  /**
   * Maps each entity to what it seized. Entries are added on seize exit, read on delay entry and
   * release, and removed on release exit. The map is created in setupPlainVariables_Service_xjal
   * during create().
   */
  private HashMap<Entity, SeizedResources> seizedResourcesMap;

  /**
   * A quantity and pool pair for one entity. It is Serializable so the map it is stored in can be
   * serialized with the agent.
   */
  private static class SeizedResources
  implements Serializable
  {
    int quantity;
    ResourcePool resourcePool;

    SeizedResources(int quantity, ResourcePool resourcePool){
      this.quantity = quantity;
      this.resourcePool = resourcePool;
    }

    private static final long serialVersionUID = 609562380086L;
  }

  @AnyLogicInternalCodegenAPI
  private static final long serialVersionUID = 48004332280792908L;

  /////////////////
  // PRESENTATION//
  /////////////////

  @AnyLogicInternalCodegenAPI
  protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

  /**
   * Shape identifiers for the icon. Values 1 through 19 are used once each, and
   * _SHAPE_NEXT_ID_xjal holds the next free one.
   */
  protected static final int rect = 3;
  protected static final int line = 4;
  protected static final int line1 = 5;
  @AnyLogicInternalCodegenAPI
  protected static final Font _text1_Font = new Font("SansSerif", Font.PLAIN, 7);
  @AnyLogicInternalCodegenAPI
  protected static final int _text1 = 1;
  @AnyLogicInternalCodegenAPI
  protected static final Font _text_Font = _text1_Font;
  @AnyLogicInternalCodegenAPI
  protected static final int _text = 2;
  @AnyLogicInternalCodegenAPI
  protected static final Font _textOutCount_Font = new Font("SansSerif", Font.PLAIN, 8);
  protected static final int textOutCount = 6;
  @AnyLogicInternalCodegenAPI
  protected static final Font _textInCount_Font = _textOutCount_Font;
  protected static final int textInCount = 7;
  @AnyLogicInternalCodegenAPI
  protected static final Font _textSizeQueue_Font = _textOutCount_Font;
  protected static final int textSizeQueue = 8;
  protected static final int poly = 9;
  protected static final int line2 = 10;
  protected static final int ovalFill = 11;
  protected static final int poly1 = 12;
  protected static final int line3 = 13;
  protected static final int line4 = 14;
  @AnyLogicInternalCodegenAPI
  protected static final Font _textSizeDelay_Font = _textOutCount_Font;
  protected static final int textSizeDelay = 15;
  @AnyLogicInternalCodegenAPI
  protected static final Font _textOutTimeoutCount_Font = _textOutCount_Font;
  protected static final int textOutTimeoutCount = 16;
  protected static final int clickSensitiveArea = 17;
  protected static final int cannotExitIndicator = 18;
  @AnyLogicInternalCodegenAPI
  protected static final Font _textOutPreemptedCount_Font = _textOutCount_Font;
  protected static final int textOutPreemptedCount = 19;
  @AnyLogicInternalCodegenAPI
  protected static final int _SHAPE_NEXT_ID_xjal = 20;

  /**
   * The presentation group is empty and isPublicPresentationDefined returns false, so this block
   * is shown only through its icon.
   */
  @AnyLogicInternalCodegenAPI
  protected static final int[] _presentation_content={
  };

  protected static final int presentation = 0;

  @AnyLogicInternalCodegenAPI
  public boolean isPublicPresentationDefined(){
    return false;
  }

  /**
   * The icon group contains every shape id defined above, including the two persistent text
   * shapes.
   */
  @AnyLogicInternalCodegenAPI
  protected static final int[] _icon_content={
  _text1,
  _text,
  rect,
  line,
  line1,
  textOutCount,
  textInCount,
  textSizeQueue,
  poly,
  line2,
  ovalFill,
  poly1,
  line3,
  line4,
  textSizeDelay,
  textOutTimeoutCount,
  clickSensitiveArea,
  cannotExitIndicator,
  textOutPreemptedCount,
  };

  /**
   * The icon group id is -1 and the presentation group id is 0. Both are handled in
   * getShapeGroupContent and getShapeType.
   */
  protected static final int icon = -1;

  /**
   * Point offsets for poly: four corners of a 10 by 8 outline, relative to the shape's position.
   */
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly_pointsDX_xjal(){ return new double[]{
  0,
  10,
  10,
  0};}
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly_pointsDY_xjal(){ return new double[]{
  0,
  0,
  8,
  8};}
  /**
   * Point offsets for poly1: three points forming a triangle 6 wide with its apex 4 units up.
   */
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly1_pointsDX_xjal(){ return new double[]{
  0,
  3,
  6};}
  @AnyLogicInternalCodegenAPI
  protected static final double[] _poly1_pointsDY_xjal(){ return new double[]{
  0,
  -4,
  0};}

  @Override
  @AnyLogicInternalCodegenAPI
  public boolean onShapeClick(int _shape_xjal, int _cellx_xjal, double _x_xjal, double _y_xjal){
    switch(_shape_xjal){
      // A click on clickSensitiveArea is reported as handled and goes no further. Every other
      // shape falls through to Agent.
      case clickSensitiveArea: return true;
    }
    return super.onShapeClick(_shape_xjal, _cellx_xjal, _x_xjal, _y_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public int[] getShapeGroupContent(int _shape_xjal){
    // Group ids map to their member arrays. Any other id is left to Agent.
    switch(_shape_xjal){
      case icon: return _icon_content;
      case presentation: return _presentation_content;
    }
    return super.getShapeGroupContent(_shape_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public String getNameOfShape(int _shape_xjal){
    switch(_shape_xjal){
      case rect: return "rect";
      case textOutCount: return "textOutCount";
      case textInCount: return "textInCount";
      case textSizeQueue: return "textSizeQueue";
      case textSizeDelay: return "textSizeDelay";
      case textOutTimeoutCount: return "textOutTimeoutCount";
      case textOutPreemptedCount: return "textOutPreemptedCount";
      case line: return "line";
      case line1: return "line1";
      case line2: return "line2";
      case line3: return "line3";
      case line4: return "line4";
      case ovalFill: return "ovalFill";
      case poly: return "poly";
      case poly1: return "poly1";
      case clickSensitiveArea: return "clickSensitiveArea";
      case cannotExitIndicator: return "cannotExitIndicator";
    }
    return super.getNameOfShape(_shape_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public ShapeType getShapeType(int _shape_xjal){
    switch(_shape_xjal){
      case rect: return SHAPE_RECTANGLE;
      case textOutCount: return SHAPE_TEXT;
      case textInCount: return SHAPE_TEXT;
      case textSizeQueue: return SHAPE_TEXT;
      case textSizeDelay: return SHAPE_TEXT;
      case textOutTimeoutCount: return SHAPE_TEXT;
      case textOutPreemptedCount: return SHAPE_TEXT;
      case line: return SHAPE_LINE;
      case line1: return SHAPE_LINE;
      case line2: return SHAPE_LINE;
      case line3: return SHAPE_LINE;
      case line4: return SHAPE_LINE;
      case ovalFill: return SHAPE_OVAL;
      case poly: return SHAPE_POLYLINE;
      case poly1: return SHAPE_POLYLINE;
      case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
      case cannotExitIndicator: return SHAPE_OVAL;
      case icon: return SHAPE_GROUP;
      case presentation: return SHAPE_GROUP;
    }
    return super.getShapeType(_shape_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public boolean isShapeVisible(int _shape_xjal){
    // These icon shapes are shown only while the matching shapes inside seize or release are
    // visible, so the icon hides the timeout and preemption counts when those blocks do.
    switch(_shape_xjal){
      // Visibility follows the matching shapes inside seize and release.
      case textOutTimeoutCount: return seize.isShapeVisible(Seize.textOutTimeoutCount);
      case textOutPreemptedCount: return seize.isShapeVisible(Seize.textOutPreemptedCount);
      case cannotExitIndicator: return release.isShapeVisible(Release.cannotExitIndicator);
    }
    return super.isShapeVisible(_shape_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeX(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case rect: return 66;
      case line: return 55;
      case line1: return 88;
      case line2: return 66;
      case line3: return 80;
      case line4: return 84;
      case textOutCount: return 90;
      case textInCount: return 60;
      case textSizeQueue: return 53;
      case textSizeDelay: return 85;
      case textOutTimeoutCount: return 72;
      case textOutPreemptedCount: return 58;
      case ovalFill: return 80;
      case poly: return 61;
      case poly1: return 77;
      case clickSensitiveArea: return 55;
      case cannotExitIndicator: return 100;
    }
    return super.getShapeX(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeY(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case rect: return 46;
      case line: return 50;
      case line1: return 50;
      case line2: return 46;
      case line3: return 51;
      case line4: return 51;
      case textOutCount: return 56;
      case textInCount: return 56;
      case textSizeQueue: return 35;
      case textSizeDelay: return 35;
      case textOutTimeoutCount: return 26;
      case textOutPreemptedCount: return 26;
      case ovalFill: return 50;
      case poly1: return 65;
      case clickSensitiveArea: return 40;
      case cannotExitIndicator: return 50;
      case poly: return 46;
    }
    return super.getShapeY(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public Color getShapeLineColor(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case line: return UtilitiesColor.black;
      case line1: return UtilitiesColor.black;
      case line2: return UtilitiesColor.black;
      case line3: return UtilitiesColor.black;
      case line4: return UtilitiesColor.black;
      case ovalFill: return UtilitiesColor.black;
      case cannotExitIndicator: return UtilitiesColor.red;
      case poly1: return null;
      case clickSensitiveArea: return null;
      case poly: return UtilitiesColor.black;
      case rect: return null;
    }
    return super.getShapeLineColor(_shape_xjal, _cellx_xjal);
  }

  /**
   * Most fill colours are fixed. The rect and ovalFill fills are copied from shapes in seize and
   * delay, so the icon reflects their current state.
   */
  @AnyLogicInternalCodegenAPI
  public Color getShapeFillColor(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case textOutCount: return UtilitiesColor.royalBlue;
      case ovalFill: return delay.getShapeFillColor(Delay.ovalFill);
      case textInCount: return UtilitiesColor.royalBlue;
      case textSizeQueue: return UtilitiesColor.green;
      case textSizeDelay: return UtilitiesColor.green;
      case textOutTimeoutCount: return UtilitiesColor.royalBlue;
      case textOutPreemptedCount: return UtilitiesColor.royalBlue;
      case poly1: return UtilitiesColor.royalBlue;
      case rect: return seize.getShapeFillColor(Seize.rectFill);
    }
    return super.getShapeFillColor(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public LineStyle getShapeLineStyle(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case line: return LINE_STYLE_SOLID;
      case line1: return LINE_STYLE_SOLID;
      case line2: return LINE_STYLE_SOLID;
      case line3: return LINE_STYLE_SOLID;
      case line4: return LINE_STYLE_SOLID;
      case ovalFill: return LINE_STYLE_SOLID;
      case poly1: return LINE_STYLE_SOLID;
      case clickSensitiveArea: return LINE_STYLE_SOLID;
      case poly: return LINE_STYLE_SOLID;
      case rect: return LINE_STYLE_SOLID;
      case cannotExitIndicator: return LINE_STYLE_SOLID;
    }
    return super.getShapeLineStyle(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeLineWidth(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      // Only cannotExitIndicator overrides the line width; every other shape keeps Agent's width.
      case cannotExitIndicator: return 3;
    }
    return super.getShapeLineWidth(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeLineDx(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case line: return 6;
      case line1: return 7;
      case line2: return 0;
      case line3: return 1;
      case line4: return -5;
    }
    return super.getShapeLineDx(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeLineDy(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case line: return 0;
      case line1: return 0;
      case line2: return 8;
      case line3: return -7;
      case line4: return -1;
    }
    return super.getShapeLineDy(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeWidth(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case rect: return 5;
      case ovalFill: return 16;
      case clickSensitiveArea: return 40;
      case cannotExitIndicator: return 20;
    }
    return super.getShapeWidth(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeHeight(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case rect: return 8;
      case ovalFill: return 16;
      case clickSensitiveArea: return 20;
      case cannotExitIndicator: return 20;
    }
    return super.getShapeHeight(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeRadiusX(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case ovalFill: return 8;
      case clickSensitiveArea: return 5;
      case cannotExitIndicator: return 10;
    }
    return super.getShapeRadiusX(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public double getShapeRadiusY(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      // The Y radius is taken from the X radius for both ovals, so each is drawn as a circle:
      // radius 8 for ovalFill and 10 for cannotExitIndicator.
      case ovalFill: return getShapeRadiusX(_shape_xjal, _cellx_xjal);
      case clickSensitiveArea: return 5;
      case cannotExitIndicator: return getShapeRadiusX(_shape_xjal, _cellx_xjal);
    }
    return super.getShapeRadiusY(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public int getShapeNPoints(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      // These counts must match the lengths of the point arrays: 4 for poly and 3 for poly1.
      case poly: return 4;
      case poly1: return 3;
    }
    return super.getShapeNPoints(_shape_xjal, _cellx_xjal);
  }

  /**
   * The point arrays are built once per class and the same array instances are returned on every
   * call.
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
  public double[] getShapePointsDx(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case poly: return _poly_pointsDX;
      case poly1: return _poly1_pointsDX;
    }
    return super.getShapePointsDx(_shape_xjal, _cellx_xjal);
  }
  @AnyLogicInternalCodegenAPI
  public double[] getShapePointsDy(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case poly: return _poly_pointsDY;
      case poly1: return _poly1_pointsDY;
    }
    return super.getShapePointsDy(_shape_xjal, _cellx_xjal);
  }

  /**
   * The icon's text labels show counts taken from the embedded blocks. The outgoing count comes
   * from release, the queue counts from seize and the delay size from delay.
   */
  @AnyLogicInternalCodegenAPI
  public Object getShapeText(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case textOutCount: return release.getShapeText(Release.textOutCount);
      case textInCount: return seize.getShapeText(Seize.textInCount);
      case textSizeQueue: return seize.getShapeText(Seize.textSize);
      case textSizeDelay: return delay.getShapeText(Delay.textSize);
      case textOutTimeoutCount: return seize.getShapeText(Seize.textOutTimeoutCount);
      case textOutPreemptedCount: return seize.getShapeText(Seize.textOutPreemptedCount);
    }
    return super.getShapeText(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public Font getShapeFont(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case textOutCount: return _textOutCount_Font;
      case textInCount: return _textInCount_Font;
      case textSizeQueue: return _textSizeQueue_Font;
      case textSizeDelay: return _textSizeDelay_Font;
      case textOutTimeoutCount: return _textOutTimeoutCount_Font;
      case textOutPreemptedCount: return _textOutPreemptedCount_Font;
    }
    return super.getShapeFont(_shape_xjal, _cellx_xjal);
  }

  @AnyLogicInternalCodegenAPI
  public TextAlignment getShapeTextAlignment(int _shape_xjal, int _cellx_xjal){
    switch(_shape_xjal){
      case textOutCount: return ALIGNMENT_LEFT;
      case textInCount: return ALIGNMENT_RIGHT;
      case textSizeQueue: return ALIGNMENT_RIGHT;
      case textSizeDelay: return ALIGNMENT_LEFT;
      case textOutTimeoutCount: return ALIGNMENT_LEFT;
      case textOutPreemptedCount: return ALIGNMENT_RIGHT;
    }
    return super.getShapeTextAlignment(_shape_xjal, _cellx_xjal);
  }

  /**
   * Persistent label shapes created by _createPersistentElementsBP0_xjal in every constructor,
   * before the ports are made.
   */
  ShapeText text1;
  ShapeText text;

  @AnyLogicInternalCodegenAPI
  private void _createPersistentElementsBP0_xjal(){
    // Both labels use the same font object, since _text_Font refers to _text1_Font.
    text1 = new ShapeText(SHAPE_DRAW_2D, true, 63, 29, 0, 0, UtilitiesColor.dimGray, "P", _text1_Font, ALIGNMENT_CENTER);
    text = new ShapeText(SHAPE_DRAW_2D, true, 68, 29, 0, 0, UtilitiesColor.dimGray, "T", _text_Font, ALIGNMENT_CENTER);
  }

  @AnyLogicInternalCodegenAPI
  private void _createPersistentElementsAP0_xjal(){
  }

  /**
   * Persistent shapes are looked up by id. The presentation group has no persistent object and
   * returns null.
   */
  @AnyLogicInternalCodegenAPI
  public Object getPersistentShape(int _id_xjal){
    switch(_id_xjal){
      case presentation: return null;
      case _text1: return text1;
      case _text: return text;
    }
    return super.getPersistentShape(_id_xjal);
  }

  /**
   * Finds the field name of a persistent shape by checking it against each one. A null argument,
   * or an exception thrown while checking, gives null.
   */
  @AnyLogicInternalCodegenAPI
  public String getNameOfShape_xjal(Object _s_xjal){
      String res;
      try{
        if(_s_xjal == null) return null;
        if((res = checkNameOfShape_xjal(_s_xjal,text1,"text1")) != null) return res;
        if((res = checkNameOfShape_xjal(_s_xjal,text,"text")) != null) return res;
      }catch(Exception e){ return null; }
      return super.getNameOfShape_xjal(_s_xjal);
  }

  /**
   * External ports of the block. In create() they are mapped onto ports of the embedded blocks, so
   * entities and resource links pass through to seize and release.
   */
  public Port<Object, Object>
  in,
  out,
  access,
  outTimeout,
  outPreempted;
  @AnyLogicInternalCodegenAPI
  private void drawModelElements_Ports_xjal(
  Panel _panel_xjal,
  Graphics2D _g_xjal,
  boolean _publicOnly_xjal,
  boolean _isSuperClass_xjal)
  {
    // Ports are not drawn when only public elements are shown and this class is being drawn as a
    // superclass.
    if(_publicOnly_xjal && _isSuperClass_xjal) return;
    
    drawPort(_panel_xjal,_g_xjal,50,50,-30,-20,null,in);
    drawPort(_panel_xjal,_g_xjal,100,50,10,-20,null,out);
    drawPort(_panel_xjal,_g_xjal,80,70,-10,20,null,access);
    drawPort(_panel_xjal,_g_xjal,70,40,10,0,null,outTimeout);
    drawPort(_panel_xjal,_g_xjal,60,40,-80,-15,null,outPreempted);
  }

  @AnyLogicInternalCodegenAPI
  private void drawModelElements_Functions_xjal(
  Panel _panel_xjal,
  Graphics2D _g_xjal,
  boolean _publicOnly_xjal,
  boolean _isSuperClass_xjal)
  {
    // The function element is drawn only when non-public elements are included, because
    // errorNotInMap is private.
    if(_publicOnly_xjal) return;
    
    drawFunction(_panel_xjal,_g_xjal,200,400,10,0,"errorNotInMap");
  }

  @AnyLogicInternalCodegenAPI
  public void drawModelElements(Panel _panel_xjal, Graphics2D _g_xjal, boolean _publicOnly_xjal, boolean _isSuperClass_xjal)
  {
    // The superclass is drawn first, with its own flag forced to true, before this class's ports
    // and function are added.
    super.drawModelElements(_panel_xjal,_g_xjal,_publicOnly_xjal,true);
    drawModelElements_Ports_xjal(_panel_xjal,_g_xjal,_publicOnly_xjal,_isSuperClass_xjal);
    drawModelElements_Functions_xjal(_panel_xjal,_g_xjal,_publicOnly_xjal,_isSuperClass_xjal);
  }

  @AnyLogicInternalCodegenAPI
  private boolean onClickModelAt_Ports_xjal(
  Panel _panel_xjal,
  double _x_xjal,
  double _y_xjal,
  int _clickCount_xjal,
  boolean _publicOnly_xjal,
  boolean _isSuperClass_xjal)
  {
    // Hit-tests each port position in turn. The first match opens an inspect window for that port
    // and ends the search.
    if(_publicOnly_xjal && _isSuperClass_xjal) return false;
    
    if(modelElementContains(_x_xjal,_y_xjal,50,50)){_panel_xjal.addInspect(50,50,this,"in");return true;}
    if(modelElementContains(_x_xjal,_y_xjal,100,50)){_panel_xjal.addInspect(100,50,this,"out");return true;}
    if(modelElementContains(_x_xjal,_y_xjal,80,70)){_panel_xjal.addInspect(80,70,this,"access");return true;}
    if(modelElementContains(_x_xjal,_y_xjal,70,40)){_panel_xjal.addInspect(70,40,this,"outTimeout");return true;}
    if(modelElementContains(_x_xjal,_y_xjal,60,40)){_panel_xjal.addInspect(60,40,this,"outPreempted");return true;}
    return false;
  }

  @AnyLogicInternalCodegenAPI
  public boolean onClickModelAt(
  Panel _panel_xjal,
  double _x_xjal,
  double _y_xjal,
  int _clickCount_xjal,
  boolean _publicOnly_xjal,
  boolean _isSuperClass_xjal)
  {
    // Port clicks take priority. Only when no port is hit does the click go to Agent, marked as a
    // superclass call.
    if(onClickModelAt_Ports_xjal(_panel_xjal,_x_xjal,_y_xjal,_clickCount_xjal,_publicOnly_xjal,_isSuperClass_xjal)) return true;
    return super.onClickModelAt(_panel_xjal,_x_xjal,_y_xjal,_clickCount_xjal,_publicOnly_xjal,true);
  }

  @AnyLogicInternalCodegenAPI
  public String getNameOf(Port<?, ?> _p_xjal){
    // Ports are matched by reference and named after their fields.
    if(_p_xjal==in) return "in";
    if(_p_xjal==out) return "out";
    if(_p_xjal==access) return "access";
    if(_p_xjal==outTimeout) return "outTimeout";
    if(_p_xjal==outPreempted) return "outPreempted";
    return super.getNameOf(_p_xjal);
  }

  /**
   * Builds the ports. When this is the concrete class it also creates the embedded blocks; a
   * subclass builds its own structure instead.
   */
  public Service(final Engine engine, Agent owner, AgentList<? extends Service> population){
    super(engine, owner, population);
    _createPersistentElementsBP0_xjal();
    in = new Port<Object, Object>(this);
    out = new Port<Object, Object>(this);
    access = new Port<Object, Object>(this);
    outTimeout = new Port<Object, Object>(this);
    outPreempted = new Port<Object, Object>(this);
    // The check keeps the base structure from being built twice when a subclass constructor calls
    // this one.
    if(isTopLevelClass_xjal(Service.class)){
      instantiateBaseStructure_xjal();
    }
  }

  @AnyLogicInternalCodegenAPI
  public void onOwnerChanged_xjal(){
    super.onOwnerChanged_xjal();
    setupReferences_xjal();
  }

  /**
   * Creates seize, delay and release through overridable factory methods, so a subclass can supply
   * its own block types. Parameters are not applied here; that happens in create().
   */
  @AnyLogicInternalCodegenAPI
  public void instantiateBaseStructure_xjal()
  {
    super.instantiateBaseStructure_xjal();
    // embedded objects
    seize = instantiate_seize_xjal();
    delay = instantiate_delay_xjal();
    release = instantiate_release_xjal();
    setupReferences_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupReferences_xjal()
  {
  }

  /**
   * This constructor neither instantiates the embedded blocks nor sets parameters, so both must be
   * done before create() runs.
   */
  public Service(){
    _createPersistentElementsBP0_xjal();
    // ports
    in = new Port<Object, Object>(this);
    out = new Port<Object, Object>(this);
    access = new Port<Object, Object>(this);
    outTimeout = new Port<Object, Object>(this);
    outPreempted = new Port<Object, Object>(this);
  }

  ////////////////////////////
  // CLASS PARAMETERS SETUP //
  ////////////////////////////

  public Service(
    int queueCapacity,
    boolean maximumCapacity,
    boolean enableTimeout,
    boolean enablePreemption,
    Shape animationGuideQueue,
    int animationTypeQueue,
    boolean animationForwardQueue,
    Shape animationGuideDelay,
    int animationTypeDelay,
    boolean animationForwardDelay,
    boolean enableStats)
  {
    // Parameters are assigned to fields directly. This constructor does not create seize or delay,
    // and the setters would call into them.
    super();
    _createPersistentElementsBP0_xjal();
    // ports
    in = new Port<Object, Object>(this);
    out = new Port<Object, Object>(this);
    access = new Port<Object, Object>(this);
    outTimeout = new Port<Object, Object>(this);
    outPreempted = new Port<Object, Object>(this);
    // Tells the engine that this agent's parameters were supplied here.
    markParametersAreSet();
    //set runtime vars
    this.queueCapacity = queueCapacity;
    this.maximumCapacity = maximumCapacity;
    this.enableTimeout = enableTimeout;
    this.enablePreemption = enablePreemption;
    this.animationGuideQueue = animationGuideQueue;
    this.animationTypeQueue = animationTypeQueue;
    this.animationForwardQueue = animationForwardQueue;
    this.animationGuideDelay = animationGuideDelay;
    this.animationTypeDelay = animationTypeDelay;
    this.animationForwardDelay = animationForwardDelay;
    this.enableStats = enableStats;
  }

  /**
   * The order matters. Blocks get their parameters before they are created, they are connected
   * before the external ports are mapped, and onCreate runs last, only on the concrete class.
   */
  @AnyLogicInternalCodegenAPI
  public void create(){
    super.create();
    // Creates a fresh seizedResourcesMap before any entity can flow, because every callback that
    // touches the map needs it to exist.
    setupPlainVariables_Service_xjal();
    _createPersistentElementsAP0_xjal();
    // Init Embedded Objects
    setupParameters_seize_xjal(seize);
    create_seize_xjal(seize);
    setupParameters_delay_xjal(delay);
    create_delay_xjal(delay);
    setupParameters_release_xjal(release);
    create_release_xjal(release);
    // Connect Embedded Objects
    seize.out.connect(delay.in);
    delay.out.connect(release.in);
    // Connect Ports
    in.map(seize.in);
    out.map(release.out);
    // The access port is mapped to both seize and release, so one external resource connection
    // serves both the seizing and the releasing block.
    access.map(seize.access);
    access.map(release.access);
    outTimeout.map(seize.outTimeout);
    outPreempted.map(seize.outPreempted);
    setupInitialConditions_xjal(Service.class);
    if(isTopLevelClass_xjal(Service.class)) onCreate();
  }

  @AnyLogicInternalCodegenAPI
  public void start(){
    // The embedded blocks are started after the agent itself. onStartup runs only on the concrete
    // class.
    super.start();
      seize.start();
      delay.start();
      release.start();
    if(isTopLevelClass_xjal(Service.class)) onStartup();
  }

  /**
   * Calling this again replaces seizedResourcesMap with an empty map, dropping the records of
   * entities still inside the block.
   */
  @AnyLogicInternalCodegenAPI
  public void setupPlainVariables_xjal(){
    setupPlainVariables_Service_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupPlainVariables_Service_xjal(){
    
    seizedResourcesMap = new HashMap<Entity, SeizedResources>();
  }

  /**
   * Returns the owner only when it is an Assembler; any other owner, or none, gives null.
   */
  public Assembler get_Assembler(){
    Agent owner = getOwner();
    if(owner instanceof Assembler) return (Assembler)owner;
    else return null;
  }

  @Override
  public List<Object> getEmbeddedObjects() {
    List<Object> list = super.getEmbeddedObjects();
    // The superclass may return null, in which case a new list is used. The three blocks are
    // always appended.
    if(list==null) list = new LinkedList<Object>();
    list.add(seize);
    list.add(delay);
    list.add(release);
    return list;
  }
  
  @Override
  public AgentList<? extends Service> getPopulation(){
    return (AgentList<? extends Service>)super.getPopulation();
  }
  
  @Override
  public List<? extends Service> agentsInRange(double radius){
    return (List<? extends Service>)super.agentsInRange(radius);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void onDestroy(){
    // Tears down the five ports first, then the three embedded blocks, and the Agent teardown runs
    // last.
    in.onDestroy();
    out.onDestroy();
    access.onDestroy();
    outTimeout.onDestroy();
    outPreempted.onDestroy();
    seize.onDestroy();
    delay.onDestroy();
    release.onDestroy();
    super.onDestroy();
  }
}
