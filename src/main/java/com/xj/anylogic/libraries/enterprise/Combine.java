/*
 * Takes one entity from each of two input ports, merges them into a single entity and pushes it
 * through the output port. Two event conditions watch the inputs. When one fires, executeActionOf
 * stores the port's entity in the matching slot and runs onEnter1 or onEnter2. Once both slots
 * hold an entity, combine picks the result according to combineMode, applies shape and rotation,
 * calls onExit, pushes the result out and empties both slots. Parameter setters run per-parameter
 * hooks and then onChange, which makes both conditions re-test; a change of either guide rebuilds
 * that guide's animator. The remaining overrides describe the icon: fixed shape ids, coordinates,
 * counters and oval colours that show which slots are filled.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.List;

/**
<p> Implements 2 to 1 combine operation. </p>
 */
public class Combine<T1 extends Entity, T2 extends Entity, T extends Entity> extends Agent {

  /**
   * Entity taken from in1 and waiting for its partner; null means the slot is empty. It is read by
   * combine, the animator drawing code, toString and the oval1 fill colour.
   */
  private T1 entity1;
  private T2 entity2;
  /**
   * Non-null only while animationGuide1 was non-null when setupAnimator last ran; it draws
   * whatever entity1 currently holds.
   */
  private AnimatorSingle animator1;
  private AnimatorSingle animator2;

  /** 
   * Callback on entity1 arrival. Called before the entity is combined.
   */
  public void onEnter1(T1 entity1)  { }

  /** 
   * Callback on entity2 arrival. Called before the entity is combined.
   */
  public void onEnter2(T2 entity2)  { }

  /** Defines how the new entity is created: {@link #NEW}, {@link #ENTITY1} or {@link #ENTITY2}. */
  public int combineMode;

  /**
   * Creates new entity out of 2 others. Override this method to provide your custom entity initialization logic.
   * Make sure that the new entity is valid (the method must not return null).
   *
   * @param entity1 an arrived entity 1.
   * @param entity2 an arrived entity 2.
   */
  public Entity newEntity(T1 entity1, T2 entity2)  {
    // combine casts the returned value to T without a check, so an override decides the concrete
    // type that reaches out in NEW mode.
    return new Entity();
  }

  /** 
   * Callback on entity exit. This method is called immediately prior to moving the new entity to output.
   * @param newEntity the new entity.
   * @param entity1 an arrived entity 1.
   * @param entity2 an arrived entity 2.
   */
  public void onExit(T newEntity, T1 entity1, T2 entity2) { }


  /** Defines the shape of new entity. */
  public Shape entityShape(T newEntity) { return null; }

  /** 
   * If checked, the new entity's shape will be a copy of original shape
   * removed from its group.
   */
  public boolean uniqueShape;

  /** 
   * If checked, entity rotation on the shape is allowed.
   */
  public boolean enableRotation;

  /** 
   * Passed together with enableRotation to the new entity's rotation setting.
   */
  public boolean enableVerticalRotation;

  /** Defines the guide along which entity1 moves in AnyLogic animation. */
  public Shape animationGuide1;
  /** Defines the guide along which entity2 moves in AnyLogic animation. */
  public Shape animationGuide2;

  /**
   * setParametersToDefaultValues reads the defaults from these methods; combineMode therefore
   * starts as NEW (0).
   */
  @AnyLogicInternalCodegenAPI
  public int _combineMode_DefaultValue_xjal() {
    return NEW;
  }

  /**
   * Same pattern for every setter: return at once if the value is unchanged, store it, pass the
   * old value to the hook, then call onChange so both monitors re-test. For example,
   * set_combineMode(2) when the mode is 0 runs the hook with 0 and leaves the mode at ENTITY2.
   */
  public void set_combineMode(int combineMode) {
    if (combineMode == this.combineMode) return;
    int _oldValue_xjal = this.combineMode;
    this.combineMode = combineMode;
    onChange_combineMode_xjal(_oldValue_xjal);
    onChange();
  }

  /**
   * Passes the current value as the hook's old value, so the hook runs even though nothing
   * changed.
   */
  void onChange_combineMode() {
    onChange_combineMode_xjal(combineMode);
  }

  /**
   * Empty hook; a subclass may override it to react to a mode change.
   */
  @AnyLogicInternalCodegenAPI
  void onChange_combineMode_xjal(int oldValue) { }

  @AnyLogicInternalCodegenAPI
  public boolean _uniqueShape_DefaultValue_xjal() {
    return false;
  }

  public void set_uniqueShape(boolean uniqueShape) {
    if (uniqueShape == this.uniqueShape) return;
    boolean _oldValue_xjal = this.uniqueShape;
    this.uniqueShape = uniqueShape;
    onChange_uniqueShape_xjal(_oldValue_xjal);
    onChange();
  }

  void onChange_uniqueShape() {
    onChange_uniqueShape_xjal(uniqueShape);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_uniqueShape_xjal(boolean oldValue) { }

  @AnyLogicInternalCodegenAPI
  public boolean _enableRotation_DefaultValue_xjal() {
    return false;
  }

  public void set_enableRotation(boolean enableRotation) {
    if (enableRotation == this.enableRotation) return;
    boolean _oldValue_xjal = this.enableRotation;
    this.enableRotation = enableRotation;
    onChange_enableRotation_xjal(_oldValue_xjal);
    onChange();
  }

  void onChange_enableRotation() {
    onChange_enableRotation_xjal(enableRotation);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_enableRotation_xjal(boolean oldValue) { }

  /**
   * The only boolean parameter whose default is true; the other two default to false.
   */
  @AnyLogicInternalCodegenAPI
  public boolean _enableVerticalRotation_DefaultValue_xjal() {
    return true;
  }

  public void set_enableVerticalRotation(boolean enableVerticalRotation) {
    if (enableVerticalRotation == this.enableVerticalRotation) return;
    boolean _oldValue_xjal = this.enableVerticalRotation;
    this.enableVerticalRotation = enableVerticalRotation;
    onChange_enableVerticalRotation_xjal(_oldValue_xjal);
    onChange();
  }

  void onChange_enableVerticalRotation() {
    onChange_enableVerticalRotation_xjal(enableVerticalRotation);
  }

  @AnyLogicInternalCodegenAPI
  void onChange_enableVerticalRotation_xjal(boolean oldValue) { }

  @AnyLogicInternalCodegenAPI
  public Shape _animationGuide1_DefaultValue_xjal() {
    return null;
  }

  public void set_animationGuide1(Shape animationGuide1) {
    // The comparison is by reference, so a distinct Shape object that looks the same still counts
    // as a change and rebuilds the animator.
    if (animationGuide1 == this.animationGuide1) return;
    Shape _oldValue_xjal = this.animationGuide1;
    this.animationGuide1 = animationGuide1;
    onChange_animationGuide1_xjal(_oldValue_xjal);
    onChange();
  }

  void onChange_animationGuide1() {
    onChange_animationGuide1_xjal(animationGuide1);
  }

  /** Rebuilds the animators for the new guide. */
  @AnyLogicInternalCodegenAPI
  void onChange_animationGuide1_xjal(Shape oldValue) {
    // Only animator1 is dropped. setupAnimator skips any slot that already has an animator, so
    // animator2 survives. If the new guide is null, no replacement is created and entity1 is no
    // longer animated.
    if (animator1 != null) {
      animator1.onDestroy();
      animator1 = null;
    }
    setupAnimator();
  }

  @AnyLogicInternalCodegenAPI
  public Shape _animationGuide2_DefaultValue_xjal() {
    return null;
  }

  public void set_animationGuide2(Shape animationGuide2) {
    if (animationGuide2 == this.animationGuide2) return;
    Shape _oldValue_xjal = this.animationGuide2;
    this.animationGuide2 = animationGuide2;
    onChange_animationGuide2_xjal(_oldValue_xjal);
    onChange();
  }

  void onChange_animationGuide2() {
    onChange_animationGuide2_xjal(animationGuide2);
  }

  /** Rebuilds the animators for the new guide. */
  @AnyLogicInternalCodegenAPI
  void onChange_animationGuide2_xjal(Shape oldValue) {
    // Mirror of the guide 1 hook. animator1 is kept because it is non-null when setupAnimator
    // runs.
    if (animator2 != null) {
      animator2.onDestroy();
      animator2 = null;
    }
    setupAnimator();
  }

  /**
   * Assigns the fields directly, without the setters, so no hooks or onChange run and no animator
   * is built here; animators appear in onStartup.
   */
  @Override
  public void setParametersToDefaultValues() {
    super.setParametersToDefaultValues();
    combineMode = _combineMode_DefaultValue_xjal();
    uniqueShape = _uniqueShape_DefaultValue_xjal();
    enableRotation = _enableRotation_DefaultValue_xjal();
    enableVerticalRotation = _enableVerticalRotation_DefaultValue_xjal();
    animationGuide1 = _animationGuide1_DefaultValue_xjal();
    animationGuide2 = _animationGuide2_DefaultValue_xjal();
  }

  /**
   * Matches the parameter by name. With _callOnChange_xjal the value goes through the setter and
   * its hooks; otherwise it is assigned silently. Any Number is accepted for combineMode through
   * intValue, so 2.0 becomes ENTITY2. A null Boolean fails on unboxing. Unknown names go to super.
   */
  @Override
  public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
    if ("combineMode".equals(_name_xjal)) {
      if (_callOnChange_xjal) set_combineMode(((Number) _value_xjal).intValue());
      else combineMode = ((Number) _value_xjal).intValue();
      return true;
    }
    if ("uniqueShape".equals(_name_xjal)) {
      if (_callOnChange_xjal) set_uniqueShape((Boolean) _value_xjal);
      else uniqueShape = (Boolean) _value_xjal;
      return true;
    }
    if ("enableRotation".equals(_name_xjal)) {
      if (_callOnChange_xjal) set_enableRotation((Boolean) _value_xjal);
      else enableRotation = (Boolean) _value_xjal;
      return true;
    }
    if ("enableVerticalRotation".equals(_name_xjal)) {
      if (_callOnChange_xjal) set_enableVerticalRotation((Boolean) _value_xjal);
      else enableVerticalRotation = (Boolean) _value_xjal;
      return true;
    }
    if ("animationGuide1".equals(_name_xjal)) {
      if (_callOnChange_xjal) set_animationGuide1((Shape) _value_xjal);
      else animationGuide1 = (Shape) _value_xjal;
      return true;
    }
    if ("animationGuide2".equals(_name_xjal)) {
      if (_callOnChange_xjal) set_animationGuide2((Shape) _value_xjal);
      else animationGuide2 = (Shape) _value_xjal;
      return true;
    }
    return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
  }

  /**
   * Each monitor's condition is evaluated in testConditionOf and its action runs in
   * executeActionOf. Both are started in start and told about changes in onChange.
   */
  public EventCondition in1Monitor = new EventCondition(this);
  public EventCondition in2Monitor = new EventCondition(this);

  /**
   * Returns the name of the field for specified event condition in this agent type.
   */
  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOf(EventCondition _e)  {
    // Monitors are matched by identity, so only these two field instances are recognised here.
    if (_e == in1Monitor) return "in1Monitor";
    if (_e == in2Monitor) return "in2Monitor";
    return super.getNameOf(_e);
  }

  /**
   * This method is called to test the condition of an event condition.
   */
  @Override
  @AnyLogicInternalCodegenAPI
  public boolean testConditionOf(EventCondition _e)  {
    // A monitor's condition holds while its input port reports an entity ready to be taken.
    if (_e == in1Monitor) return in1.isEntityReady();
    if (_e == in2Monitor) return in2.isEntityReady();
    return super.testConditionOf(_e);
  }

  /**
   * This method is called to execute event condition callback.
   */
  @Override
  @AnyLogicInternalCodegenAPI
  public void executeActionOf(EventCondition _e)  {
    // Example: A arrives on in1 while entity2 is null. A is stored, animated and passed to
    // onEnter1, and no monitor is restarted. When B then arrives on in2, entity1 is non-null, so
    // combine runs and both monitors are restarted.
    if (_e == in1Monitor) { 
      // Unchecked cast; the port may still return null, and that case is handled below.
      entity1 = (T1) in1.getEntity();
      // If the port returned null, the else branch only restarts in1Monitor so it keeps waiting
      // for a real arrival.
      if (entity1 != null) {
      	if (animator1 != null) animator1.add(entity1);
        // onEnter1
        onEnter1(entity1);
        // Both monitors are restarted only after combine has emptied both slots, so new arrivals
        // land in empty slots.
        if (entity2 != null) {
          // combine entities
          combine();
          // restart arrival of entity 2
          in2Monitor.restart();
          // restart arrival of entity 1
          in1Monitor.restart();
        }
      } else {
        // restart arrival of entity 1
        in1Monitor.restart();
      }
      return;
    }
    if (_e == in2Monitor) { 
      // Mirror of the in1 branch with the roles of the two slots and monitors swapped.
      entity2 = (T2) in2.getEntity();
      if (entity2 != null) {
      	if (animator2 != null) animator2.add(entity2);
        // onEnter2
        onEnter2(entity2);
        // If the partner is still missing, in2Monitor is not restarted and entity2 waits in its
        // slot.
        if (entity1 != null) {
          // combine entities
          combine();
          // restart arrival of entity 1
          in1Monitor.restart();
          // restart arrival of entity 2
          in2Monitor.restart();
        }
      } else {
        // restart arrival of entity 2
        in2Monitor.restart();
      }
      return;
    }
    super.executeActionOf(_e);
  }


  /**
   * Called only from executeActionOf, and only when both entity1 and entity2 are non-null.
   */
  private void combine() {
    T entity = null;
    // NEW builds a fresh entity through the overridable newEntity. ENTITY1 and ENTITY2 reuse the
    // arrived entity, so the other one is not passed to out.
    switch(combineMode) {
      case NEW:
        entity = (T)newEntity(entity1, entity2);
        break;
      case ENTITY1:
        entity = (T)entity1;
        break;
      case ENTITY2:
        entity = (T)entity2;
        break;
      default:
        // Any mode other than 0, 1 or 2 is reported through error with the offending value.
        error(Messages.format(Messages.ERROR_COMBINE_INVALID_MODE, combineMode));
    }
    // Both slot entities leave their guide animations, even the one that becomes the result.
    if (animator1 != null) animator1.remove(entity1);
    if (animator2 != null) animator2.remove(entity2);
    // The shape comes from the result entity; a null shape leaves the entity's current shape as it
    // is.
    Shape shape = entityShape(entity);
    if (shape != null) {
      // The original shape is taken out of its group before it is cloned, and the entity gets the
      // clone.
      if(uniqueShape) {
        UtilsInternal_xjal.removeFromGroup_xjal(shape);
        shape = shape.clone();
      }
      entity.setShape(shape);
    }
    
    // Rotation settings are applied in every mode, including when an arrived entity is reused.
    entity.enableRotation(enableRotation, enableVerticalRotation);
    
    // onExit sees all three entities before out.take. entity1 and entity2 are cleared only after
    // the take; clearing them marks both slots empty for toString and the oval fill colors.
    onExit(entity, entity1, entity2);
    out.take(entity);
    entity1 = null;
    entity2 = null;
  }
  
  /**
   * Creates an animator only for a non-null guide and a slot with no animator yet, so the animator
   * of the guide left unchanged is kept. Each animator draws whatever entity1 or entity2 holds at
   * draw time, so it shows nothing once the slot is cleared.
   */
  private void setupAnimator() {
    if ( animationGuide1 != null && animator1 == null ) {
      // The anonymous animator reads the outer field entity1 at draw time rather than a captured
      // copy.
      animator1 = new AnimatorSingle(animationGuide1){
        private static final long serialVersionUID = 679263610278337094L;

        @Override
        public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
          drawItem2D(panel, g, xform, publicOnly, entity1);
        }
      };
    }
    if ( animationGuide2 != null && animator2 == null ) {
      // Same as above, but for entity2 on guide 2.
      animator2 = new AnimatorSingle(animationGuide2){
        private static final long serialVersionUID = -4710493203963194603L;

        @Override
        public void draw2D(Panel panel, Graphics2D g, AffineTransform xform, boolean publicOnly) {
          drawItem2D(panel, g, xform, publicOnly, entity2);
        }
      };
    }
  }

  /** @exclude */
  @SuppressWarnings("nls")
  @Override
  public String toString() {
    // Lists the three ports and then the slot contents. An empty slot prints an empty string, so a
    // waiting entity shows up on line "1:" or "2:" only.
    String s = getFullName() + ": Combine\n";
    s += Messages.get(Messages.ASSEMBLER_TOSTR_IN1) + in1 + "\n";
    s += Messages.get(Messages.ASSEMBLER_TOSTR_IN2) + in2 + "\n";
    s += Messages.get(Messages.TOSTR_STD_OUT) + out + "\n";
    s += Messages.get(Messages.TOSTR_CONTAINS);
    s += "  1: \t" + (entity1!=null?entity1.toString():"") + "\n";
    s += "  2: \t" + (entity2!=null?entity2.toString():"") + "\n";
    return s;
  }

  /**
  <p> Input port for 1st entity </p>
   */
  public InPort in1 = new InPort(this);
  /**
  <p> Input port for 2nd entity </p>
   */
  public InPort in2 = new InPort(this);
  /**
  <p> Output port </p>
   */
  public OutPortPush out = new OutPortPush(this);

  /**
   * To indicate that the merged element is newly created element
   */
  public static final int NEW = 0;

  /**
   * To indicate that the merged element is entity 1
   */
  public static final int ENTITY1 = 1;

  /**
   * To indicate that the merged element is entity 2
   */
  public static final int ENTITY2 = 2;

  /** @exclude */
  @SuppressWarnings("nls")
  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOf(Port<?, ?> _p) {
    // Port names here match the names passed to addInspect in onClickModelAt_Ports_xjal.
    if (_p == in2) return "in2";
    if (_p == out) return "out";
    if (_p == in1) return "in1";
    return super.getNameOf(_p);
  }

  @AnyLogicInternalCodegenAPI private static final long serialVersionUID = -8610881194798752650L;

  /**
   * Builds the base structure only when Combine itself is the concrete class, so a subclass does
   * not build it twice.
   */
  public Combine(Engine engine, Agent owner, AgentList<? extends Combine> collection) { 
    super(engine, owner, collection);
    if (isTopLevelClass_xjal(Combine.class)) instantiateBaseStructure_xjal();
  }

  /**
   * Re-runs reference setup after the owner changes; setupReferences_xjal has an empty body in
   * this class.
   */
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
  private void setupReferences_xjal(){
  }

  /** @exclude */
  @AnyLogicInternalCodegenAPI
  protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

  /**
   * Leaves every parameter at its Java default until setParametersToDefaultValues or setParameter
   * assigns it.
   */
  public Combine() { }

  /**
   * Marks the parameters as set and assigns them directly, so no change hooks run; animators are
   * built later in onStartup.
   */
  public Combine(int combineMode, boolean uniqueShape, boolean enableRotation, boolean enableVerticalRotation, Shape animationGuide1, Shape animationGuide2) {
    markParametersAreSet();
    this.combineMode = combineMode;
    this.uniqueShape = uniqueShape;
    this.enableRotation = enableRotation;
    this.enableVerticalRotation = enableVerticalRotation;
    this.animationGuide1 = animationGuide1;
    this.animationGuide2 = animationGuide2;
  }

  @Override
  public AgentList<? extends Combine> getPopulation() {
    return (AgentList<? extends Combine>) super.getPopulation();
  }

  @Override
  public List<? extends Combine> agentsInRange(double distance) {
    return (List<? extends Combine>) super.agentsInRange(distance);
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void create() {
    // Base creation runs first, then plain variables and initial conditions; onCreate runs only
    // for the top-level class.
    super.create();
    setupPlainVariables_Combine_xjal();
    setupInitialConditions_xjal(Combine.class);
    if (isTopLevelClass_xjal(Combine.class)) {
      onCreate();
    }
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void start() {
    super.start();

    // Both monitors start before onStartup, which registers the ports.
    in1Monitor.start();
    in2Monitor.start();
    if (isTopLevelClass_xjal(Combine.class)) {
      onStartup();
    }
  }

  @Override
  public void onChange() {
    // Telling both monitors about the change makes them re-test port readiness; the setters rely
    // on this.
    super.onChange();

    in1Monitor.onChange();
    in2Monitor.onChange();
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void onStartup()
  {
    // Ports are registered before the animators are built from the guides present at startup.
    super.onStartup();
    in1.register();
    in2.register();
    out.register();
    setupAnimator();
  }

  @AnyLogicInternalCodegenAPI
  public void setupPlainVariables_xjal() {
    setupPlainVariables_Combine_xjal();
  }

  @AnyLogicInternalCodegenAPI
  private void setupPlainVariables_Combine_xjal(){
  }

  @Override
  @AnyLogicInternalCodegenAPI
  public void onDestroy() {

    // Teardown order: monitors, then ports, then unregistering the ports, then any animators, then
    // super. The animator fields are not cleared.
    in1Monitor.onDestroy();
    in2Monitor.onDestroy();
    in2.onDestroy();
    out.onDestroy();
    in1.onDestroy();
    in1.unregister();
    in2.unregister();
    out.unregister();
    if( animator1 != null ) animator1.onDestroy();
    if( animator2 != null ) animator2.onDestroy();
    super.onDestroy();
  }

  @AnyLogicInternalCodegenAPI
  public boolean isPublicPresentationDefined() { return false; }
  /**
   * The three counter texts share one 8-point font instance.
   */
  @AnyLogicInternalCodegenAPI
  protected static final Font _textOutCount_Font = new Font("SansSerif", Font.PLAIN, 8);
  /** @exclude */
  @AnyLogicInternalCodegenAPI
  protected static final Font _textInCount2_Font = _textOutCount_Font;
  /** @exclude */
  @AnyLogicInternalCodegenAPI
  protected static final Font _textInCount1_Font = _textOutCount_Font;
  /**
   * Shape ids. icon (-1) is the group, ids 1 to 12 are its members, and _SHAPE_NEXT_ID_xjal is one
   * past the last id.
   */
  protected static final int icon = -1; /** @exclude */
  protected static final int line1 = 1; /** @exclude */
  protected static final int line = 2; /** @exclude */
  protected static final int textOutCount = 3; /** @exclude */
  protected static final int textInCount2 = 4; /** @exclude */
  protected static final int oval2 = 5; /** @exclude */
  protected static final int oval1 = 6; /** @exclude */
  protected static final int line2 = 7; /** @exclude */
  protected static final int line3 = 8; /** @exclude */
  protected static final int line4 = 9; /** @exclude */
  protected static final int textInCount1 = 10; /** @exclude */
  protected static final int clickSensitiveArea = 11; /** @exclude */
  protected static final int cannotExitIndicator = 12; /** @exclude */
  @AnyLogicInternalCodegenAPI
  protected static final int _SHAPE_NEXT_ID_xjal = 13; /** @exclude */
  @AnyLogicInternalCodegenAPI
  protected static final int[] _presentation_content = new int[0];
  /** @exclude */
  protected static final int presentation = 0;
  /** @exclude */
  @AnyLogicInternalCodegenAPI
  protected static final int[] _icon_content = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public int[] getShapeGroupContent(int _shape) {
    // presentation has no members; icon holds all twelve shapes.
    switch (_shape) {
    case presentation: return _presentation_content;
    case icon: return _icon_content;
    }
    return super.getShapeGroupContent(_shape);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public String getNameOfShape(int _shape) {
    switch (_shape) {
    case line1: return "line1";
    case line: return "line";
    case textOutCount: return "textOutCount";
    case textInCount2: return "textInCount2";
    case oval2: return "oval2";
    case oval1: return "oval1";
    case line2: return "line2";
    case line3: return "line3";
    case line4: return "line4";
    case textInCount1: return "textInCount1";
    case clickSensitiveArea: return "clickSensitiveArea";
    case cannotExitIndicator: return "cannotExitIndicator"; }
    return super.getNameOfShape(_shape);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public boolean onShapeClick(int _shape, int index, double clickx, double clicky) {
    // A click on clickSensitiveArea is consumed by returning true; every other shape defers to
    // super.
    switch (_shape) {
    default:
      return super.onShapeClick(_shape, index, clickx, clicky);
    case clickSensitiveArea:
      return true;
    }
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public ShapeType getShapeType(int _shape) {
    switch (_shape) {
    case icon: return SHAPE_GROUP;
    case presentation: return SHAPE_GROUP;
    case line1: return SHAPE_LINE;
    case line: return SHAPE_LINE;
    case textOutCount: return SHAPE_TEXT;
    case textInCount2: return SHAPE_TEXT;
    case oval2: return SHAPE_OVAL;
    case oval1: return SHAPE_OVAL;
    case line2: return SHAPE_LINE;
    case line3: return SHAPE_LINE;
    case line4: return SHAPE_LINE;
    case textInCount1: return SHAPE_TEXT;
    case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
    case cannotExitIndicator: return SHAPE_OVAL;
    default:
      return super.getShapeType(_shape);
    }
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public boolean isShapeVisible(int _shape) {
    // cannotExitIndicator is drawn only while out.timeViolation() returns true; all other shapes
    // keep the default visibility.
    switch (_shape) {
    case icon: 
    case presentation: 
    default:
      return super.isShapeVisible(_shape);
    case cannotExitIndicator: // cannotExitIndicator

      return out.timeViolation();
    }
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeX(int _shape, int index) {
    // Example: line and line1 start at x 65 with dx 15, ending at x 80, where oval1 (y 40) and
    // oval2 (y 60) sit. Those y values match the in1 and in2 port positions.
    switch (_shape) {
    case line1: return 65.0;
    case line: return 65.0;
    case textOutCount: return 90.0;
    case textInCount2: return 70.0;
    case oval2: return 80.0;
    case oval1: return 80.0;
    case line2: return 80.0;
    case line3: return 76.0;
    case line4: return 87.0;
    case textInCount1: return 70.0;
    case clickSensitiveArea: return 65.0;
    case cannotExitIndicator: return 100.0; }
    return super.getShapeX(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeY(int _shape, int index) {
    switch (_shape) {
    case line1: return 60.0;
    case line: return 40.0;
    case textOutCount: return 56.0;
    case textInCount2: return 66.0;
    case oval2: return 60.0;
    case oval1: return 40.0;
    case line2: return 46.0;
    case line3: return 50.0;
    case line4: return 50.0;
    case textInCount1: return 27.0;
    case clickSensitiveArea: return 35.0;
    case cannotExitIndicator: return 50.0; }
    return super.getShapeY(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public Color getShapeLineColor(int _shape, int index) {
    // clickSensitiveArea has no outline colour; the red line marks the indicator.
    switch (_shape) {
    case line1: return UtilitiesColor.black;
    case line: return UtilitiesColor.black;
    case oval2: return UtilitiesColor.black;
    case oval1: return UtilitiesColor.black;
    case line2: return UtilitiesColor.black;
    case line3: return UtilitiesColor.black;
    case line4: return UtilitiesColor.black;
    case clickSensitiveArea: return null;
    case cannotExitIndicator: return UtilitiesColor.red; }
    return super.getShapeLineColor(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public Color getShapeFillColor(int _shape, int index) {
    // Oval fills follow the slots: khaki while an entity waits, white when empty. After combine
    // clears both slots, both ovals turn white.
    switch (_shape) {
    case textOutCount: return UtilitiesColor.royalBlue;
    case textInCount2: return UtilitiesColor.royalBlue;
    case oval2: return (entity2!=null)? UtilitiesColor.KHAKI : UtilitiesColor.WHITE;
    case oval1: return (entity1!=null)? UtilitiesColor.KHAKI : UtilitiesColor.WHITE;
    case textInCount1: return UtilitiesColor.royalBlue; }
    return super.getShapeFillColor(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public LineStyle getShapeLineStyle(int _shape, int index) {
    switch (_shape) {
    case line1: return LINE_STYLE_SOLID;
    case line: return LINE_STYLE_SOLID;
    case oval2: return LINE_STYLE_SOLID;
    case oval1: return LINE_STYLE_SOLID;
    case line2: return LINE_STYLE_SOLID;
    case line3: return LINE_STYLE_SOLID;
    case line4: return LINE_STYLE_SOLID;
    case clickSensitiveArea: return LINE_STYLE_SOLID;
    case cannotExitIndicator: return LINE_STYLE_SOLID; }
    return super.getShapeLineStyle(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeLineWidth(int _shape, int index) {
    // Only line2, line3 and the indicator get explicit widths; the rest use the default.
    switch (_shape) {
    case line2: return 2.0;
    case line3: return 2.0;
    case cannotExitIndicator: return 3.0; }
    return super.getShapeLineWidth(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeLineDx(int _shape, int index) {
    // Example with getShapeLineDy: line2 runs from (80,46) to (80,54), line3 from (76,50) to
    // (84,50), and line4 from (87,50) to (95,50).
    switch (_shape) {
    case line1: return 15.0;
    case line: return 15.0;
    case line2: return 0.0;
    case line3: return 8.0;
    case line4: return 8.0; }
    return super.getShapeLineDx(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeLineDy(int _shape, int index) {
    switch (_shape) {
    case line1: return 0.0;
    case line: return 0.0;
    case line2: return 8.0;
    case line3: return 0.0;
    case line4: return 0.0; }
    return super.getShapeLineDy(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeWidth(int _shape, int index) {
    // The 6-unit ovals have radius 3 and the 20-unit indicator has radius 10, so the radius is
    // half the size.
    switch (_shape) {
    case oval2: return 6.0;
    case oval1: return 6.0;
    case clickSensitiveArea: return 30.0;
    case cannotExitIndicator: return 20.0; }
    return super.getShapeWidth(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeHeight(int _shape, int index) {
    switch (_shape) {
    case oval2: return 6.0;
    case oval1: return 6.0;
    case clickSensitiveArea: return 30.0;
    case cannotExitIndicator: return 20.0; }
    return super.getShapeHeight(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeRadiusX(int _shape, int index) {
    switch (_shape) {
    case oval2: return 3.0;
    case oval1: return 3.0;
    case clickSensitiveArea: return 5.0;
    case cannotExitIndicator: return 10.0; }
    return super.getShapeRadiusX(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public double getShapeRadiusY(int _shape, int index) {
    // For the ovals and the indicator, Y radius repeats X radius, so they are drawn as circles.
    switch (_shape) {
    case oval2: return getShapeRadiusX(_shape, index);
    case oval1: return getShapeRadiusX(_shape, index);
    case clickSensitiveArea: return 5.0;
    case cannotExitIndicator: return getShapeRadiusX(_shape, index); }
    return super.getShapeRadiusY(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public Object getShapeText(int _shape, int index) {
    // Counters show the running counts of the two inputs and the output, formatted on each redraw.
    switch (_shape) {
    case textOutCount: return format(out.count);
    case textInCount2: return format(in2.count);
    case textInCount1: return format(in1.count); }
    return super.getShapeText(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public Font getShapeFont(int _shape, int index) {
    switch (_shape) {
    case textOutCount: return _textOutCount_Font;
    case textInCount2: return _textInCount2_Font;
    case textInCount1: return _textInCount1_Font; }
    return super.getShapeFont(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public TextAlignment getShapeTextAlignment(int _shape, int index) {
    // The input counts are right-aligned and the output count is left-aligned.
    switch (_shape) {
    case textOutCount: return ALIGNMENT_LEFT;
    case textInCount2: return ALIGNMENT_RIGHT;
    case textInCount1: return ALIGNMENT_RIGHT; }
    return super.getShapeTextAlignment(_shape, index);
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public Object getPersistentShape(int _shape) {
    // presentation has no persistent shape; other ids defer to super.
    switch (_shape) {
    case presentation: return null; }
    return super.getPersistentShape(_shape);
  } 

  @AnyLogicInternalCodegenAPI
  private void drawModelElements_Ports_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass)
  {
    // When drawing as a superclass with public-only content, no ports are drawn.
    if (_isSuperClass && _publicOnly) return;
    // in2
    drawPort(_panel, _g, 60, 60, -10, 20, null, in2);
    // out
    drawPort(_panel, _g, 100, 50, -10, -20, null, out);
    // in1
    drawPort(_panel, _g, 60, 40, -10, -20, null, in1);

  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public void drawModelElements(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
    // Super is always told it is drawing as a superclass; this class's ports are drawn after it.
    super.drawModelElements(_panel, _g, _publicOnly, true);
    drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
  }


  @AnyLogicInternalCodegenAPI
  private boolean onClickModelAt_Ports_xjal(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass)
  {
    // Ports are hit-tested in the order in2, out, in1. The first hit opens an inspect window at
    // that port's fixed position under the matching port name.
    if (_isSuperClass && _publicOnly) return false;
    // in2
    if (modelElementContains(_x, _y, 60.0, 60.0)) {
      _panel.addInspect(60.0, 60.0, this, "in2");
      return true;
    }

    // out
    if (modelElementContains(_x, _y, 100.0, 50.0)) {
      _panel.addInspect(100.0, 50.0, this, "out");
      return true;
    }

    // in1
    if (modelElementContains(_x, _y, 60.0, 40.0)) {
      _panel.addInspect(60.0, 40.0, this, "in1");
      return true;
    }

    return false;
  }

  /** @exclude */
  @Override
  @AnyLogicInternalCodegenAPI
  public boolean onClickModelAt(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
    // A click on a port is handled here before super is asked.
    if (onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass)) return true;
    return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
  }

}
