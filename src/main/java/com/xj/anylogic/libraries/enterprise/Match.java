/*
 * Pairs entities of two kinds. Each T1 or T2 entity waits in its own internal queue until an
 * entity waiting on the other side satisfies matchCondition, and then both leave, one through out1
 * and one through out2. Ports in1 and in2 are mapped onto the inputs of queue1 and queue2, and
 * each queue's onEnter override calls back into this agent, which runs the user hook and then
 * checkMatch. The per-side parameters are fields here: create() copies them into the queues before
 * creating them, and the set_ methods push later changes into the matching queue. The required
 * order is constructor, instantiateBaseStructure_xjal (builds the queues), create (configures and
 * creates them and maps the ports), start, then onStartup (registers the outputs); the rest draws
 * an icon whose counts and colours are read from the queues and outputs.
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
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * T1 entities enter through in1 and leave through out1, and T2 entities enter through in2 and
 * leave through out2. The two sides never mix, so every hook and parameter comes in a 1 and a 2
 * form.
 */
public class Match<T1 extends Entity, T2 extends Entity> extends Agent {
    /**
     * Parameters with suffix 1 configure queue1 and those with suffix 2 configure queue2. Setting
     * a field directly changes nothing in the queue until create() copies it or the matching set_
     * method pushes it.
     */
    public int capacity1;
    public boolean maximumCapacity1;
    public int capacity2;
    public boolean maximumCapacity2;
    public boolean enableTimeout1;
    public boolean enableTimeout2;
    public boolean enablePreemption1;
    public boolean enablePreemption2;
    public Shape animationGuide1;
    public int animationType1;
    public boolean animationForward1;
    public Shape animationGuide2;
    public int animationType2;
    public boolean animationForward2;
    /**
     * A single flag shared by both sides: onChange_enableStats_xjal and both setupParameters
     * methods copy it into queue1 and queue2 alike.
     */
    public boolean enableStats;
    @AnyLogicInternalCodegenAPI()
    protected final static short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;  
    /**
     * queue1 and queue2 are built in instantiateBaseStructure_xjal, so they are null after the
     * no-argument and parameter constructors until that runs. Any setter called before then fails
     * when it dereferences the queue.
     */
    public Queue<T1> queue1;
    public Queue<T2> queue2;
    
    /**
     * Called by checkMatch once for each waiting candidate, always with the T1 entity first,
     * whichever side arrived. The default true pairs an arrival with the head of the other queue:
     * if queue2 holds B1 then B2 and A arrives at queue1, A pairs with B1. Overrides must not
     * assume the other queue is non-empty beyond the one candidate passed.
     */
    public boolean matchCondition(T1 entity1, T2 entity2) {
        return true;
    }
    
    /**
     * Default for capacity1, applied by setParametersToDefaultValues: 100 places in queue1.
     */
    @AnyLogicInternalCodegenAPI()
    public int _capacity1_DefaultValue_xjal() {
        return 100;
    }
    
    /**
     * Each set_ method follows the same order: leave early if the value is equal, store the new
     * value, push it into the queue, then fire this agent's onChange. If the value is equal,
     * neither the queue nor onChange is touched.
     */
    public void set_capacity1(int capacity1) {
        if (capacity1 == this.capacity1)
            return;
        int _oldValue_xjal = this.capacity1;
        this.capacity1 = capacity1;
        // Pushes the new capacity into queue1. The old value is passed along, but the handler body
        // reads only the field, so the queue gets the value just stored.
        onChange_capacity1_xjal(_oldValue_xjal);
        onChange();
    }
    
    /**
     * Re-applies the current capacity1 to queue1 without changing it. The current value stands in
     * for the old-value argument, which the handler does not read.
     */
    void onChange_capacity1() {
        onChange_capacity1_xjal(capacity1);
    }
    
    /**
     * Forwards capacity1 to queue1.set_capacity. Setting the field and calling
     * onChange_capacity1() gives the same queue update as set_capacity1, minus this agent's
     * onChange.
     */
    @AnyLogicInternalCodegenAPI()
    void onChange_capacity1_xjal(int oldValue) {
        queue1.set_capacity(capacity1);
    }
    
    /**
     * Default for maximumCapacity1 is false, so queue1 starts bounded by capacity1 unless
     * overridden.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean _maximumCapacity1_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * Same early-exit, store, push, onChange sequence as set_capacity1, targeting queue1's
     * maximumCapacity.
     */
    public void set_maximumCapacity1(boolean maximumCapacity1) {
        if (maximumCapacity1 == this.maximumCapacity1)
            return;
        boolean _oldValue_xjal = this.maximumCapacity1;
        this.maximumCapacity1 = maximumCapacity1;
        onChange_maximumCapacity1_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_maximumCapacity1() {
        onChange_maximumCapacity1_xjal(maximumCapacity1);
    }
    
    /**
     * Copies the flag into queue1, whose own logic decides how capacity1 is applied.
     */
    @AnyLogicInternalCodegenAPI()
    void onChange_maximumCapacity1_xjal(boolean oldValue) {
        queue1.set_maximumCapacity(maximumCapacity1);
    }
    
    /**
     * Default for capacity2, 100, mirrors side 1 so that both queues start with equal room.
     */
    @AnyLogicInternalCodegenAPI()
    public int _capacity2_DefaultValue_xjal() {
        return 100;
    }
    
    /**
     * Side-2 counterpart of set_capacity1. It updates queue2 only, so the two capacities can
     * differ.
     */
    public void set_capacity2(int capacity2) {
        if (capacity2 == this.capacity2)
            return;
        int _oldValue_xjal = this.capacity2;
        this.capacity2 = capacity2;
        onChange_capacity2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_capacity2() {
        onChange_capacity2_xjal(capacity2);
    }
    
    /**
     * Forwards capacity2 to queue2.set_capacity, reading the field rather than the argument.
     */
    @AnyLogicInternalCodegenAPI()
    void onChange_capacity2_xjal(int oldValue) {
        queue2.set_capacity(capacity2);
    }
    
    @AnyLogicInternalCodegenAPI()
    public boolean _maximumCapacity2_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * Side-2 counterpart of set_maximumCapacity1, pushing into queue2 before this agent's
     * onChange.
     */
    public void set_maximumCapacity2(boolean maximumCapacity2) {
        if (maximumCapacity2 == this.maximumCapacity2)
            return;
        boolean _oldValue_xjal = this.maximumCapacity2;
        this.maximumCapacity2 = maximumCapacity2;
        onChange_maximumCapacity2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_maximumCapacity2() {
        onChange_maximumCapacity2_xjal(maximumCapacity2);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_maximumCapacity2_xjal(boolean oldValue) {
        queue2.set_maximumCapacity(maximumCapacity2);
    }
    
    /**
     * Empty hook. It runs from queue1's onEnter before checkMatch, so at call time the entity is
     * still waiting and may be paired right after it returns.
     */
    public void onEnter1(T1 entity) {}
    
    public void onEnter2(T2 entity) {}
    
    /**
     * Runs once per pair, after both entities have been removed from their queues and before
     * either onExit hook or any output.
     */
    public void onMatch(T1 entity1, T2 entity2) {}
    
    /**
     * Runs for a matched T1 entity after onMatch and before out1.take sends it on. It fires only
     * on a match, not on timeout or preemption exits.
     */
    public void onExit1(T1 entity) {}
    
    public void onExit2(T2 entity) {}
    
    /**
     * Timeouts are off by default. timeout1 is consulted by queue1 only through the forwarding
     * override, and this flag sets whether queue1 applies it.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean _enableTimeout1_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * Turns timeout handling in queue1 on or off at run time by pushing the flag into the queue.
     */
    public void set_enableTimeout1(boolean enableTimeout1) {
        if (enableTimeout1 == this.enableTimeout1)
            return;
        boolean _oldValue_xjal = this.enableTimeout1;
        this.enableTimeout1 = enableTimeout1;
        onChange_enableTimeout1_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_enableTimeout1() {
        onChange_enableTimeout1_xjal(enableTimeout1);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_enableTimeout1_xjal(boolean oldValue) {
        queue1.set_enableTimeout(enableTimeout1);
    }
    
    /**
     * Default wait limit for a T1 entity. Positive infinity means that even with timeouts enabled,
     * an entity leaves only by being matched unless this is overridden.
     */
    public double timeout1(T1 entity) {
        return Double.POSITIVE_INFINITY;
    }
    
    /**
     * Empty hook called through queue1's onExitTimeout, for a T1 entity leaving by timeout rather
     * than by a match.
     */
    public void onExitTimeout1(T1 entity) {}
    
    @AnyLogicInternalCodegenAPI()
    public boolean _enableTimeout2_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * Side-2 counterpart of set_enableTimeout1, affecting queue2 only.
     */
    public void set_enableTimeout2(boolean enableTimeout2) {
        if (enableTimeout2 == this.enableTimeout2)
            return;
        boolean _oldValue_xjal = this.enableTimeout2;
        this.enableTimeout2 = enableTimeout2;
        onChange_enableTimeout2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_enableTimeout2() {
        onChange_enableTimeout2_xjal(enableTimeout2);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_enableTimeout2_xjal(boolean oldValue) {
        queue2.set_enableTimeout(enableTimeout2);
    }
    
    /**
     * Default wait limit for T2 entities, infinite as on side 1.
     */
    public double timeout2(T2 entity) {
        return Double.POSITIVE_INFINITY;
    }
    
    /**
     * Empty hook for T2 entities leaving queue2 through its timeout exit.
     */
    public void onExitTimeout2(T2 entity) {}
    
    /**
     * Preemption is off by default for queue1. The priority1 values matter only once it is
     * enabled.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean _enablePreemption1_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * Pushes the preemption flag into queue1. checkMatch relies on queue order when preemption is
     * on, so toggling this changes which waiting T1 entity an arriving T2 meets first.
     */
    public void set_enablePreemption1(boolean enablePreemption1) {
        if (enablePreemption1 == this.enablePreemption1)
            return;
        boolean _oldValue_xjal = this.enablePreemption1;
        this.enablePreemption1 = enablePreemption1;
        onChange_enablePreemption1_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_enablePreemption1() {
        onChange_enablePreemption1_xjal(enablePreemption1);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_enablePreemption1_xjal(boolean oldValue) {
        queue1.set_enablePreemption(enablePreemption1);
    }
    
    /**
     * Priority that queue1 asks for each T1 entity. The default 0.0 gives every entity the same
     * rank, so arrival order decides.
     */
    public double priority1(T1 entity) {
        return 0.0;
    }
    
    /**
     * Empty hook for T1 entities pushed out of queue1 by preemption.
     */
    public void onExitPreempted1(T1 entity) {}
    
    @AnyLogicInternalCodegenAPI()
    public boolean _enablePreemption2_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * Side-2 counterpart of set_enablePreemption1, affecting the order in queue2.
     */
    public void set_enablePreemption2(boolean enablePreemption2) {
        if (enablePreemption2 == this.enablePreemption2)
            return;
        boolean _oldValue_xjal = this.enablePreemption2;
        this.enablePreemption2 = enablePreemption2;
        onChange_enablePreemption2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_enablePreemption2() {
        onChange_enablePreemption2_xjal(enablePreemption2);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_enablePreemption2_xjal(boolean oldValue) {
        queue2.set_enablePreemption(enablePreemption2);
    }
    
    /**
     * Priority queue2 uses for T2 entities. The default 0.0 means equal rank.
     */
    public double priority2(T2 entity) {
        return 0.0;
    }
    
    /**
     * Empty hook for T2 entities pushed out of queue2 by preemption.
     */
    public void onExitPreempted2(T2 entity) {}
    
    /**
     * There is no animation guide by default; null is passed to queue1 as is.
     */
    @AnyLogicInternalCodegenAPI()
    public Shape _animationGuide1_DefaultValue_xjal() {
        return null;
    }
    
    /**
     * The equality test here compares Shape references, so a different but identical-looking shape
     * still counts as a change and is pushed to queue1.
     */
    public void set_animationGuide1(Shape animationGuide1) {
        if (animationGuide1 == this.animationGuide1)
            return;
        Shape _oldValue_xjal = this.animationGuide1;
        this.animationGuide1 = animationGuide1;
        onChange_animationGuide1_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_animationGuide1() {
        onChange_animationGuide1_xjal(animationGuide1);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_animationGuide1_xjal(Shape oldValue) {
        queue1.set_animationGuide(animationGuide1);
    }
    
    /**
     * Default animation type for queue1; the number is passed through unchanged to
     * queue1.set_animationType.
     */
    @AnyLogicInternalCodegenAPI()
    public int _animationType1_DefaultValue_xjal() {
        return 1;
    }
    
    /**
     * Stores and forwards the animation type to queue1; nothing here checks its range.
     */
    public void set_animationType1(int animationType1) {
        if (animationType1 == this.animationType1)
            return;
        int _oldValue_xjal = this.animationType1;
        this.animationType1 = animationType1;
        onChange_animationType1_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_animationType1() {
        onChange_animationType1_xjal(animationType1);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_animationType1_xjal(int oldValue) {
        queue1.set_animationType(animationType1);
    }
    
    /**
     * queue1 animates forward by default.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean _animationForward1_DefaultValue_xjal() {
        return true;
    }
    
    /**
     * Forwards the direction flag to queue1, followed by this agent's onChange.
     */
    public void set_animationForward1(boolean animationForward1) {
        if (animationForward1 == this.animationForward1)
            return;
        boolean _oldValue_xjal = this.animationForward1;
        this.animationForward1 = animationForward1;
        onChange_animationForward1_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_animationForward1() {
        onChange_animationForward1_xjal(animationForward1);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_animationForward1_xjal(boolean oldValue) {
        queue1.set_animationForward(animationForward1);
    }
    
    /**
     * Side-2 guide, null by default, like side 1.
     */
    @AnyLogicInternalCodegenAPI()
    public Shape _animationGuide2_DefaultValue_xjal() {
        return null;
    }
    
    /**
     * Reference comparison again: only a different Shape object triggers the queue2 update.
     */
    public void set_animationGuide2(Shape animationGuide2) {
        if (animationGuide2 == this.animationGuide2)
            return;
        Shape _oldValue_xjal = this.animationGuide2;
        this.animationGuide2 = animationGuide2;
        onChange_animationGuide2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_animationGuide2() {
        onChange_animationGuide2_xjal(animationGuide2);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_animationGuide2_xjal(Shape oldValue) {
        queue2.set_animationGuide(animationGuide2);
    }
    
    /**
     * Side-2 animation type default, equal to side 1's.
     */
    @AnyLogicInternalCodegenAPI()
    public int _animationType2_DefaultValue_xjal() {
        return 1;
    }
    
    /**
     * Forwards the animation type to queue2 only.
     */
    public void set_animationType2(int animationType2) {
        if (animationType2 == this.animationType2)
            return;
        int _oldValue_xjal = this.animationType2;
        this.animationType2 = animationType2;
        onChange_animationType2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_animationType2() {
        onChange_animationType2_xjal(animationType2);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_animationType2_xjal(int oldValue) {
        queue2.set_animationType(animationType2);
    }
    
    /**
     * Side-2 direction default is forward.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean _animationForward2_DefaultValue_xjal() {
        return true;
    }
    
    /**
     * Forwards the direction flag to queue2 only.
     */
    public void set_animationForward2(boolean animationForward2) {
        if (animationForward2 == this.animationForward2)
            return;
        boolean _oldValue_xjal = this.animationForward2;
        this.animationForward2 = animationForward2;
        onChange_animationForward2_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_animationForward2() {
        onChange_animationForward2_xjal(animationForward2);
    }
    
    @AnyLogicInternalCodegenAPI()
    void onChange_animationForward2_xjal(boolean oldValue) {
        queue2.set_animationForward(animationForward2);
    }
    
    /**
     * Statistics are off by default for both queues.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean _enableStats_DefaultValue_xjal() {
        return false;
    }
    
    /**
     * One setter drives both queues, so their statistics are always switched together.
     */
    public void set_enableStats(boolean enableStats) {
        if (enableStats == this.enableStats)
            return;
        boolean _oldValue_xjal = this.enableStats;
        this.enableStats = enableStats;
        onChange_enableStats_xjal(_oldValue_xjal);
        onChange();
    }
    
    void onChange_enableStats() {
        onChange_enableStats_xjal(enableStats);
    }
    
    /**
     * Updates queue1 first, then queue2, both with the same flag.
     */
    @AnyLogicInternalCodegenAPI()
    void onChange_enableStats_xjal(boolean oldValue) {
        queue1.set_enableStats(enableStats);
        queue2.set_enableStats(enableStats);
    }
    
    /**
     * Assigns the defaults straight to the fields, with no setters and no queue updates. The
     * queues see these values only when create() copies them through setupParameters_queue1_xjal
     * and setupParameters_queue2_xjal.
     */
    public void setParametersToDefaultValues() {
        super.setParametersToDefaultValues();
        capacity1 = _capacity1_DefaultValue_xjal();
        maximumCapacity1 = _maximumCapacity1_DefaultValue_xjal();
        capacity2 = _capacity2_DefaultValue_xjal();
        maximumCapacity2 = _maximumCapacity2_DefaultValue_xjal();
        enableTimeout1 = _enableTimeout1_DefaultValue_xjal();
        enableTimeout2 = _enableTimeout2_DefaultValue_xjal();
        enablePreemption1 = _enablePreemption1_DefaultValue_xjal();
        enablePreemption2 = _enablePreemption2_DefaultValue_xjal();
        animationGuide1 = _animationGuide1_DefaultValue_xjal();
        animationType1 = _animationType1_DefaultValue_xjal();
        animationForward1 = _animationForward1_DefaultValue_xjal();
        animationGuide2 = _animationGuide2_DefaultValue_xjal();
        animationType2 = _animationType2_DefaultValue_xjal();
        animationForward2 = _animationForward2_DefaultValue_xjal();
        enableStats = _enableStats_DefaultValue_xjal();
    }
    
    /**
     * Sets a parameter by name and returns true if this class knows the name; unknown names go to
     * the superclass. When _callOnChange_xjal is true the set_ method runs, so the queue and
     * onChange are updated; otherwise only the field changes. Integer parameters accept any Number
     * and truncate it, so 3.9 becomes 3. A null or wrongly typed value throws from the cast or the
     * unboxing.
     */
    public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
        if ("capacity1".equals(_name_xjal)) {
            // The call-on-change branch skips everything when the value equals the current one,
            // because set_capacity1 returns early on equality.
            if (_callOnChange_xjal)
                set_capacity1(((Number) _value_xjal).intValue());
            else
                capacity1 = ((Number) _value_xjal).intValue();
            return true;
        }
        if ("maximumCapacity1".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_maximumCapacity1(((Boolean) _value_xjal));
            else
                maximumCapacity1 = ((Boolean) _value_xjal);
            return true;
        }
        if ("capacity2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_capacity2(((Number) _value_xjal).intValue());
            else
                capacity2 = ((Number) _value_xjal).intValue();
            return true;
        }
        if ("maximumCapacity2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_maximumCapacity2(((Boolean) _value_xjal));
            else
                maximumCapacity2 = ((Boolean) _value_xjal);
            return true;
        }
        if ("enableTimeout1".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_enableTimeout1(((Boolean) _value_xjal));
            else
                enableTimeout1 = ((Boolean) _value_xjal);
            return true;
        }
        if ("enableTimeout2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_enableTimeout2(((Boolean) _value_xjal));
            else
                enableTimeout2 = ((Boolean) _value_xjal);
            return true;
        }
        if ("enablePreemption1".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_enablePreemption1(((Boolean) _value_xjal));
            else
                enablePreemption1 = ((Boolean) _value_xjal);
            return true;
        }
        if ("enablePreemption2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_enablePreemption2(((Boolean) _value_xjal));
            else
                enablePreemption2 = ((Boolean) _value_xjal);
            return true;
        }
        // Shape parameters are cast directly, so null is accepted and stored as no guide.
        if ("animationGuide1".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_animationGuide1(((Shape) _value_xjal));
            else
                animationGuide1 = ((Shape) _value_xjal);
            return true;
        }
        // intValue() truncates toward zero: 1.7 becomes 1 and -1.7 becomes -1.
        if ("animationType1".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_animationType1(((Number) _value_xjal).intValue());
            else
                animationType1 = ((Number) _value_xjal).intValue();
            return true;
        }
        if ("animationForward1".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_animationForward1(((Boolean) _value_xjal));
            else
                animationForward1 = ((Boolean) _value_xjal);
            return true;
        }
        if ("animationGuide2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_animationGuide2(((Shape) _value_xjal));
            else
                animationGuide2 = ((Shape) _value_xjal);
            return true;
        }
        if ("animationType2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_animationType2(((Number) _value_xjal).intValue());
            else
                animationType2 = ((Number) _value_xjal).intValue();
            return true;
        }
        if ("animationForward2".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_animationForward2(((Boolean) _value_xjal));
            else
                animationForward2 = ((Boolean) _value_xjal);
            return true;
        }
        if ("enableStats".equals(_name_xjal)) {
            if (_callOnChange_xjal)
                set_enableStats(((Boolean) _value_xjal));
            else
                enableStats = ((Boolean) _value_xjal);
            return true;
        }
        // Only reached when no name above matched, so the superclass handles names this class
        // doesn't declare.
        return super.setParameter(_name_xjal,_value_xjal,_callOnChange_xjal);
    }
    
    /**
     * Resolves an embedded agent to its field name by identity; any other agent is named by the
     * superclass.
     */
    public String getNameOf(Agent ao) {
        if (ao == queue1)
            return "queue1";
        if (ao == queue2)
            return "queue2";
        return super.getNameOf(ao);
    }
    
    /**
     * Adds no lists of its own, so naming is left entirely to the superclass.
     */
    public String getNameOf(AgentList<?> aolist) {
        return super.getNameOf(aolist);
    }
    
    /**
     * Builds queue1 as an anonymous Queue whose callbacks all lead back into this agent, so user
     * hooks on this agent take effect inside the queue. The queue is only constructed here; it is
     * configured and created later in create().
     */
    protected Queue<T1> instantiate_queue1_xjal() {
        Queue<T1> _result_xjal = new Queue<T1>(getEngine(), this, null) {
            @AnyLogicInternalCodegenAPI()
            private static final long serialVersionUID = -9069535867148831566L;
            // Each entity entering queue1 goes through _queue1_onEnter_xjal, which is the only
            // path that starts matching for side 1.
            public void onEnter(T1 entity) {
                _queue1_onEnter_xjal(this, entity);
            }
            // The queue asks this agent for each entity's timeout, so overriding timeout1 changes
            // queue1's behaviour.
            public double timeout(T1 entity) {
                return _queue1_timeout_xjal(this, entity);
            }
            public void onExitTimeout(T1 entity) {
                _queue1_onExitTimeout_xjal(this, entity);
            }
            // Priority comes from priority1, which the queue uses when preemption is on.
            public double priority(T1 entity) {
                return _queue1_priority_xjal(this, entity);
            }
            public void onExitPreempted(T1 entity) {
                _queue1_onExitPreempted_xjal(this, entity);
            }
        };
        return _result_xjal;
    }
    
    /**
     * Copies every side-1 parameter and the shared enableStats flag into queue1's fields directly,
     * without its setters. It must run before create_queue1_xjal so that the queue is created with
     * these values.
     */
    private void setupParameters_queue1_xjal(Queue<T1> self) {
        self.capacity = capacity1;
        self.maximumCapacity = maximumCapacity1;
        self.enableTimeout = enableTimeout1;
        self.enablePreemption = enablePreemption1;
        self.animationGuide = animationGuide1;
        self.animationType = animationType1;
        self.animationForward = animationForward1;
        self.enableStats = enableStats;
    }
    
    /**
     * Creates queue1 after its parameters are set; create() keeps this order.
     */
    private void create_queue1_xjal(Queue<T1> self) {
        self.create();
    }
    
    /**
     * Side-2 twin of instantiate_queue1_xjal, routing queue2's callbacks into the side-2 hooks.
     */
    protected Queue<T2> instantiate_queue2_xjal() {
        Queue<T2> _result_xjal = new Queue<T2>(getEngine(), this, null) {
            @AnyLogicInternalCodegenAPI()
            private static final long serialVersionUID = -9069535867148847694L;
            // Entry into queue2 leads to onEnter2 and then checkMatch(2, ...).
            public void onEnter(T2 entity) {
                _queue2_onEnter_xjal(this, entity);
            }
            public double timeout(T2 entity) {
                return _queue2_timeout_xjal(this, entity);
            }
            public void onExitTimeout(T2 entity) {
                _queue2_onExitTimeout_xjal(this, entity);
            }
            public double priority(T2 entity) {
                return _queue2_priority_xjal(this, entity);
            }
            public void onExitPreempted(T2 entity) {
                _queue2_onExitPreempted_xjal(this, entity);
            }
        };
        return _result_xjal;
    }
    
    /**
     * Same copy as for queue1, from the side-2 fields plus the shared enableStats.
     */
    private void setupParameters_queue2_xjal(Queue<T2> self) {
        self.capacity = capacity2;
        self.maximumCapacity = maximumCapacity2;
        self.enableTimeout = enableTimeout2;
        self.enablePreemption = enablePreemption2;
        self.animationGuide = animationGuide2;
        self.animationType = animationType2;
        self.animationForward = animationForward2;
        self.enableStats = enableStats;
    }
    
    /**
     * Creates queue2 after setupParameters_queue2_xjal, as for queue1.
     */
    private void create_queue2_xjal(Queue<T2> self) {
        self.create();
    }
    
    /**
     * The hook runs first and the match attempt second, so onEnter1 always sees the entity before
     * it can leave. If it matches, onMatch, onExit1 and the out1 transfer all happen inside this
     * same call.
     */
    private void _queue1_onEnter_xjal(Queue<T1> self, T1 entity) {
        onEnter1(entity);
        checkMatch(1, entity);
    }
    
    /**
     * Forwarding keeps the queue free of any knowledge of this agent's subclasses: it just returns
     * timeout1.
     */
    private double _queue1_timeout_xjal(Queue<T1> self, T1 entity) {
        return timeout1(entity);
    }
    
    /**
     * Forwards queue1's timeout exit to the user hook; no match is attempted.
     */
    private void _queue1_onExitTimeout_xjal(Queue<T1> self, T1 entity) {
        onExitTimeout1(entity);
    }
    
    /**
     * Returns priority1 for queue1's ordering decisions.
     */
    private double _queue1_priority_xjal(Queue<T1> self, T1 entity) {
        return priority1(entity);
    }
    
    /**
     * Forwards queue1's preemption exit to the user hook.
     */
    private void _queue1_onExitPreempted_xjal(Queue<T1> self, T1 entity) {
        onExitPreempted1(entity);
    }
    
    /**
     * Same order as side 1: onEnter2, then an attempt to match the new T2 entity.
     */
    private void _queue2_onEnter_xjal(Queue<T2> self, T2 entity) {
        onEnter2(entity);
        checkMatch(2, entity);
    }
    
    /**
     * Returns timeout2 for queue2.
     */
    private double _queue2_timeout_xjal(Queue<T2> self, T2 entity) {
        return timeout2(entity);
    }
    
    /**
     * Forwards queue2's timeout exit to the user hook.
     */
    private void _queue2_onExitTimeout_xjal(Queue<T2> self, T2 entity) {
        onExitTimeout2(entity);
    }
    
    /**
     * Returns priority2 for queue2's ordering.
     */
    private double _queue2_priority_xjal(Queue<T2> self, T2 entity) {
        return priority2(entity);
    }
    
    /**
     * Forwards queue2's preemption exit to the user hook.
     */
    private void _queue2_onExitPreempted_xjal(Queue<T2> self, T2 entity) {
        onExitPreempted2(entity);
    }
    
    // Pairs the entity that just arrived with the first waiting entity of the other queue that satisfies matchCondition
    private void checkMatch(int iarrived, Entity arrival) {
        // Nothing can pair if either side holds no entity. This check also covers the case where
        // the arrival's partner side is empty.
        if (queue1.size()==0 || queue2.size()==0) return;
        // These stay null unless a scan runs. After a failed scan they hold the last candidate,
        // but matched stays false, so they are never used.
        T1 entity1 = null;
        T2 entity2 = null;
        // Set only when matchCondition returns true, which stops the scan at the first acceptable
        // partner, nearest the head.
        boolean matched = false;
        if (iarrived == 1) {
            // The arrival is the entity passed in, not the tail of queue1: with preemption on, the
            // queue orders by priority, so the arrival may stand ahead of waiting entities. The
            // partner is the first entity from the head of queue2 for which matchCondition holds.
            entity1 = (T1) arrival;
            // Scans queue2's internal list in order. matchCondition must not add to or remove from
            // queue2 while this iterator is open.
            ListIterator<T2> li2 = queue2.queue.listIterator();
            while (li2.hasNext()) {
                entity2 = li2.next();
                if (matchCondition(entity1,entity2)) {
                    matched = true;
                    break;
                }
            }
        }
        else {
            // Any iarrived other than 1 is treated as a side-2 arrival. The partner is the first
            // T1 from the head of queue1 that matchCondition accepts, so a T2 arrival is checked
            // against every waiting T1 until one fits.
            entity2 = (T2) arrival;
            ListIterator<T1> li1 = queue1.queue.listIterator();
            while (li1.hasNext()) {
                entity1 = li1.next();
                if (matchCondition(entity1,entity2)) {
                    matched = true;
                    break;
                }
            }
        }
        // Matching is tried only when an entity arrives. Entities already waiting are not compared
        // again with each other later, even if matchCondition would now accept them, until a new
        // arrival triggers a scan.
        if (matched) {
            // Removes both entities, queue1 first, before any hook runs. The arrival is removed
            // from its own queue as well as the partner from the other.
            queue1.remove(entity1);
            queue2.remove(entity2);
            matchOK(entity1, entity2);
        }
    }
    
    /**
     * Completes a match. It notifies both queues, runs onMatch, then onExit1 and onExit2, and only
     * then sends the entities out. By the time an output accepts them, every hook has already seen
     * the pair.
     */
    private void matchOK(T1 entity1, T2 entity2) {
        // The queues are notified of the change after the removals in checkMatch, so their
        // displayed state matches the reduced contents.
        queue1.onChange();
        queue2.onChange();
        onMatch(entity1, entity2);
        onExit1(entity1);
        onExit2(entity2);
        // entity1 goes to out1 before entity2 goes to out2. Whatever is connected downstream of
        // out1 acts first.
        out1.take(entity1);
        out2.take(entity2);        
    }    	
    
    /**
     * Builds a multi-line report: the two capacities as the queues hold them, the on/off state of
     * timeouts and preemption, the input and output ports, the timeout and preemption outputs only
     * for enabled features, and then the contents of each queue. Capacities are read from the
     * queues, so a field changed without its setter doesn't show here.
     */
    public String toString() {
          String s = getFullName()+": Match\n";
          s += Messages.get(Messages.TOSTR_CAPACITY_1)+format(queue1.capacity)+"\n";
          s += Messages.get(Messages.TOSTR_CAPACITY_2)+format(queue2.capacity)+"\n";
          s += Messages.get(Messages.TOSTR_TIMEOUT_1)+(enableTimeout1?Messages.get(Messages.TOSTR_ENABLED):Messages.get(Messages.TOSTR_DISABLED))+"\n";
          s += Messages.get(Messages.TOSTR_TIMEOUT_2)+(enableTimeout2?Messages.get(Messages.TOSTR_ENABLED):Messages.get(Messages.TOSTR_DISABLED))+"\n";
          s += Messages.get(Messages.TOSTR_PREEMPTION_1)+(enablePreemption1?Messages.get(Messages.TOSTR_ENABLED):Messages.get(Messages.TOSTR_DISABLED))+"\n";
          s += Messages.get(Messages.TOSTR_PREEMPTION_2)+(enablePreemption2?Messages.get(Messages.TOSTR_ENABLED):Messages.get(Messages.TOSTR_DISABLED))+"\n";
          s += Messages.get(Messages.ASSEMBLER_TOSTR_IN1)+queue1.in+"\n";
          s += Messages.get(Messages.ASSEMBLER_TOSTR_IN2)+queue2.in+"\n";
          s += Messages.get(Messages.SELECTOUT5_OUT1)+out1+"\n";
          s += Messages.get(Messages.SELECTOUT5_OUT2)+out2+"\n";
          if (enableTimeout1)
              s += Messages.get(Messages.TOSTR_OUTTIMEOUT1)+queue1.outTimeout+"\n";
          if (enableTimeout2)
              s += Messages.get(Messages.TOSTR_OUTTIMEOUT2)+queue2.outTimeout+"\n";
          if (enablePreemption1)
              s += Messages.get(Messages.TOSTR_OUTPREEMPTED1)+queue1.outPreempted+"\n";
          if (enablePreemption2)
              s += Messages.get(Messages.TOSTR_OUTPREEMPTED2)+queue2.outPreempted+"\n";
          s += Messages.get(Messages.TOSTR_CONTAINS_1)+format(queue1.size())+"\n";
          // Lists at most 100 entities per queue: the counter reaches 100 on the hundredth line
          // and breaks. With 150 waiting, 100 lines are printed, followed by an ellipsis line.
          int count = 0;
          for (Entity e : queue1.queue) {
              s += "  "+e+"\n";
              if (++count >= 100)
                  break;
          }
          // The ellipsis appears only for more than 100 entities. Exactly 100 are listed in full
          // with no ellipsis.
          if (queue1.size() > 100)
              s += "  ...\n";
          s += Messages.get(Messages.TOSTR_CONTAINS_2)+format(queue2.size())+"\n";
          // The counter is reset so that queue2 gets its own limit of 100.
          count = 0;
          for (Entity e : queue2.queue) {
              s += "  "+e+"\n";
              if (++count >= 100)
                  break;
          }
          // Unlike side 1, this final ellipsis has no trailing newline, so the report ends on the
          // last line without one.
          if (queue2.size() > 100)
              s += "  ...";          
          return s;
    }    
        
    /**
     * Removes a T1 entity straight from queue1. It doesn't pass through matchOK, so no onExit1
     * runs and nothing is sent to out1.
     */
    public T1 remove1(T1 entity) {
        return queue1.remove(entity);
    }
    
    /**
     * Package-private read of queue1 by position; the index rules are those of Queue.get.
     */
    T1 get1(int index) {
        return queue1.get(index);
    }
    
    /**
     * Number of unmatched T1 entities now waiting.
     */
    public int size1() {
        return queue1.size();
    }
    
    /**
     * Number of unmatched T2 entities now waiting.
     */
    public int size2() {
        return queue2.size();
    }
    
    /**
     * Package-private read of queue2 by position.
     */
    T2 get2(int index) {
        return queue2.get(index);
    }
    
    /**
     * Side-2 counterpart of remove1, also bypassing onExit2 and out2.
     */
    public T2 remove2(T2 entity) {
        return queue2.remove(entity);
    }
    
    /**
     * The four letter labels share one 7-point plain font object, while all count texts share one
     * 8-point object, through the aliases below.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static Font _text1_Font = new Font("SansSerif",Font.PLAIN,7);
    @AnyLogicInternalCodegenAPI()
    protected final static Font _text_Font = _text1_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _text2_Font = _text1_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _text3_Font = _text1_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textOut2Count_Font = new Font("SansSerif",Font.PLAIN,8);
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textOut1Count_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textIn2Count_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textIn1Count_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textSize1_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textSize2_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textOutTimeoutCount1_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textOutTimeoutCount2_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textOutPreemptedCount1_Font = _textOut2Count_Font;
    @AnyLogicInternalCodegenAPI()
    protected final static Font _textOutTimeoutCount_Font = _textOut2Count_Font;
    
    /**
     * Integer IDs for the icon shapes, 1 to 33. Every get/isShape method below switches on these
     * IDs, so renumbering one means changing all of those switches.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static int _text1 = 1;
    @AnyLogicInternalCodegenAPI()
    protected final static int _text = 2;
    @AnyLogicInternalCodegenAPI()
    protected final static int _text2 = 3;
    @AnyLogicInternalCodegenAPI()
    protected final static int _text3 = 4;
    protected final static int rectFill2 = 5;
    protected final static int rectFill1 = 6;
    protected final static int poly = 7;
    protected final static int line = 8;
    protected final static int line1 = 9;
    protected final static int line2 = 10;
    protected final static int line3 = 11;
    protected final static int line4 = 12;
    protected final static int poly1 = 13;
    protected final static int line5 = 14;
    protected final static int line6 = 15;
    protected final static int line7 = 16;
    protected final static int line9 = 17;
    protected final static int line10 = 18;
    protected final static int poly2 = 19;
    protected final static int poly3 = 20;
    protected final static int textOut2Count = 21;
    protected final static int textOut1Count = 22;
    protected final static int textIn2Count = 23;
    protected final static int textIn1Count = 24;
    protected final static int textSize1 = 25;
    protected final static int textSize2 = 26;
    protected final static int textOutTimeoutCount1 = 27;
    protected final static int textOutTimeoutCount2 = 28;
    protected final static int clickSensitiveArea = 29;
    protected final static int cannotExit2Indicator = 30;
    protected final static int cannotExit1Indicator = 31;
    protected final static int textOutPreemptedCount1 = 32;
    protected final static int textOutTimeoutCount = 33;
    
    /**
     * First ID after the shapes declared here, one past the last ID, 33.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static int _SHAPE_NEXT_ID_xjal = 34;    
    /**
     * The presentation group is empty. Only the icon group, ID -1, has content.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static int[] _presentation_content = new int[0];
    /**
     * Group ID 0 stands for the presentation group in getShapeGroupContent, getShapeType and
     * getPersistentShape.
     */
    protected final static int presentation = 0;  
    @AnyLogicInternalCodegenAPI()
    public boolean isPublicPresentationDefined() {
        return false;
    }
    /**
     * Lists all 33 shape IDs, the four persistent letter labels among them, as members of the icon
     * group returned for ID -1.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static int[] _icon_content = new int[]{_text1, _text, _text2, _text3, rectFill2, rectFill1, poly, line, line1, line2, line3, line4, poly1, line5, line6, line7, line9, line10, poly2, poly3, textOut2Count, textOut1Count, textIn2Count, textIn1Count, textSize1, textSize2, textOutTimeoutCount1, textOutTimeoutCount2, clickSensitiveArea, cannotExit2Indicator, cannotExit1Indicator, textOutPreemptedCount1, textOutTimeoutCount};
    protected final static int icon = -1;  
    /**
     * poly is a 20 by 8 outline with corners at offsets (0,0), (20,0), (20,8) and (0,8), placed at
     * (63,46) by getShapeX and getShapeY.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly_pointsDX_xjal() {
        return new double[]{0, 20, 20, 0};
    }
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly_pointsDY_xjal() {
        return new double[]{0, 0, 8, 8};
    }
    /**
     * poly1 has the same 20 by 8 outline, placed 20 units lower at (63,66).
     */
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly1_pointsDX_xjal() {
        return new double[]{0, 20, 20, 0};
    }
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly1_pointsDY_xjal() {
        return new double[]{0, 0, 8, 8};
    }
    /**
     * poly2 and poly3 are 3-unit-wide filled slivers drawn at x 88, poly2 spanning y 47 to 60 and
     * poly3 y 60 to 73.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly2_pointsDX_xjal() {
        return new double[]{0, 0, 3, 3};
    }
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly2_pointsDY_xjal() {
        return new double[]{0, 11, 13, 0};
    }
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly3_pointsDX_xjal() {
        return new double[]{0, 3, 3, 0};
    }
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly3_pointsDY_xjal() {
        return new double[]{0, 2, 13, 13};
    }  
    /**
     * A click on the clickSensitiveArea rectangle is reported as handled by returning true; every
     * other shape ID defers to the superclass.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean onShapeClick(int _shape, int index, double clickx, double clicky) {
        switch (_shape) {
        case clickSensitiveArea:
            return true;
        default:
            return super.onShapeClick(_shape, index, clickx, clicky);
        }
    }
    /**
     * Returns the member ID arrays for the two groups; IDs other than 0 and -1 are resolved by the
     * superclass.
     */
    @AnyLogicInternalCodegenAPI()
    public int[] getShapeGroupContent(int _shape) {
        switch (_shape) {
        case presentation:
            return _presentation_content;
        case icon:
            return _icon_content;
        default:
            return super.getShapeGroupContent(_shape);
        }
    }  
    /**
     * Gives the field name for each numeric shape ID. The four persistent labels (IDs 1 to 4) are
     * not listed, so they fall through to the superclass.
     */
    @AnyLogicInternalCodegenAPI()
    public String getNameOfShape(int _shape) {
        switch (_shape) {
        case rectFill2:
            return "rectFill2";
        case rectFill1:
            return "rectFill1";
        case poly:
            return "poly";
        case line:
            return "line";
        case line1:
            return "line1";
        case line2:
            return "line2";
        case line3:
            return "line3";
        case line4:
            return "line4";
        case poly1:
            return "poly1";
        case line5:
            return "line5";
        case line6:
            return "line6";
        case line7:
            return "line7";
        case line9:
            return "line9";
        case line10:
            return "line10";
        case poly2:
            return "poly2";
        case poly3:
            return "poly3";
        case textOut2Count:
            return "textOut2Count";
        case textOut1Count:
            return "textOut1Count";
        case textIn2Count:
            return "textIn2Count";
        case textIn1Count:
            return "textIn1Count";
        case textSize1:
            return "textSize1";
        case textSize2:
            return "textSize2";
        case textOutTimeoutCount1:
            return "textOutTimeoutCount1";
        case textOutTimeoutCount2:
            return "textOutTimeoutCount2";
        case clickSensitiveArea:
            return "clickSensitiveArea";
        case cannotExit2Indicator:
            return "cannotExit2Indicator";
        case cannotExit1Indicator:
            return "cannotExit1Indicator";
        case textOutPreemptedCount1:
            return "textOutPreemptedCount1";
        case textOutTimeoutCount:
            return "textOutTimeoutCount";
        default:
            return super.getNameOfShape(_shape);
        }
    }    
    /**
     * Type of each shape. The drawing code uses it to decide which of the geometry getters below
     * apply to a given ID.
     */
    @AnyLogicInternalCodegenAPI()
    public ShapeType getShapeType(int _shape) {
        switch (_shape) {
        case presentation:
            return SHAPE_GROUP;
        case icon:
            return SHAPE_GROUP;
        case rectFill2:
            return SHAPE_RECTANGLE;
        case rectFill1:
            return SHAPE_RECTANGLE;
        case poly:
            return SHAPE_POLYLINE;
        case line:
            return SHAPE_LINE;
        case line1:
            return SHAPE_LINE;
        case line2:
            return SHAPE_LINE;
        case line3:
            return SHAPE_LINE;
        case line4:
            return SHAPE_LINE;
        case poly1:
            return SHAPE_POLYLINE;
        case line5:
            return SHAPE_LINE;
        case line6:
            return SHAPE_LINE;
        case line7:
            return SHAPE_LINE;
        case line9:
            return SHAPE_LINE;
        case line10:
            return SHAPE_LINE;
        case poly2:
            return SHAPE_POLYLINE;
        case poly3:
            return SHAPE_POLYLINE;
        case textOut2Count:
            return SHAPE_TEXT;
        case textOut1Count:
            return SHAPE_TEXT;
        case textIn2Count:
            return SHAPE_TEXT;
        case textIn1Count:
            return SHAPE_TEXT;
        case textSize1:
            return SHAPE_TEXT;
        case textSize2:
            return SHAPE_TEXT;
        case textOutTimeoutCount1:
            return SHAPE_TEXT;
        case textOutTimeoutCount2:
            return SHAPE_TEXT;
        case clickSensitiveArea:
            return SHAPE_ROUNDED_RECTANGLE;
        case cannotExit2Indicator:
            return SHAPE_OVAL;
        case cannotExit1Indicator:
            return SHAPE_OVAL;
        case textOutPreemptedCount1:
            return SHAPE_TEXT;
        case textOutTimeoutCount:
            return SHAPE_TEXT;
        default:
            return super.getShapeType(_shape);
        }
    }    
    /**
     * Counter visibility follows the matching shapes inside the queues, so the icon shows the same
     * counters as the queues themselves would.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean isShapeVisible(int _shape) {
        switch (_shape) {
        case textOutTimeoutCount1:
            return queue1.isShapeVisible(Queue.textOutTimeoutCount);
        case textOutTimeoutCount2:
            return queue2.isShapeVisible(Queue.textOutTimeoutCount);
        // The red rings appear only while the matching output's timeViolation() returns true;
        // out2's ring is the lower one, at y 70.
        case cannotExit2Indicator:
            return out2.timeViolation();
        case cannotExit1Indicator:
            return out1.timeViolation();
        case textOutPreemptedCount1:
            return queue1.isShapeVisible(Queue.textOutPreemptedCount);
        // This ID shows or hides with queue2's preempted-count shape, the side-2 partner of
        // textOutPreemptedCount1.
        case textOutTimeoutCount:
            return queue2.isShapeVisible(Queue.textOutPreemptedCount);
        default:
            return super.isShapeVisible(_shape);
        }
    }    
    /**
     * X position of each icon shape. Together with the Y values below, the layout has side 1 in
     * the upper row (y near 46 to 50) and side 2 in the lower row (y near 66 to 70).
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeX(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return 68;
        case rectFill1:
            return 68;
        case poly:
            return 63;
        // line runs from (55,50) to (63,50) using dx 8 and dy 0, so it ends at the left edge of
        // poly.
        case line:
            return 55;
        case line1:
            return 55;
        case line2:
            return 68;
        // line2 to line4 stand at x 68, 73 and 78 and run 8 units down from y 46, splitting the
        // 20-wide poly into four 5-wide cells.
        case line3:
            return 73;
        case line4:
            return 78;
        case poly1:
            return 63;
        case line5:
            return 73;
        case line6:
            return 78;
        case line7:
            return 68;
        // line9 and line10 run from x 83, the right edge of each outline, to x 96, where the
        // out-count texts begin.
        case line9:
            return 83;
        case line10:
            return 83;
        case poly2:
            return 88;
        case poly3:
            return 88;
        case textOut2Count:
            return 96;
        case textOut1Count:
            return 96;
        case textIn2Count:
            return 54;
        case textIn1Count:
            return 54;
        case textSize1:
            return 75;
        case textSize2:
            return 75;
        case textOutTimeoutCount1:
            return 93;
        case textOutTimeoutCount2:
            return 93;
        case clickSensitiveArea:
            return 55;
        case cannotExit2Indicator:
            return 100;
        case cannotExit1Indicator:
            return 100;
        case textOutPreemptedCount1:
            return 57;
        case textOutTimeoutCount:
            return 57;
        default:
            return super.getShapeX(_shape, index);
        }
    }    
    /**
     * Y position of each icon shape. The texts sit above or below the two rows: the side-1 counts
     * near y 27 to 37, the side-2 counts near y 76 to 86.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeY(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return 66;
        case rectFill1:
            return 46;
        case poly:
            return 46;
        case line:
            return 50;
        case line1:
            return 70;
        case line2:
            return 46;
        case line3:
            return 46;
        case line4:
            return 46;
        case poly1:
            return 66;
        case line5:
            return 66;
        case line6:
            return 66;
        case line7:
            return 66;
        case line9:
            return 50;
        case line10:
            return 70;
        case poly2:
            return 47;
        case poly3:
            return 60;
        case textOut2Count:
            return 76;
        case textOut1Count:
            return 37;
        case textIn2Count:
            return 76;
        case textIn1Count:
            return 37;
        case textSize1:
            return 33;
        case textSize2:
            return 80;
        case textOutTimeoutCount1:
            return 27;
        case textOutTimeoutCount2:
            return 86;
        case clickSensitiveArea:
            return 45;
        case cannotExit2Indicator:
            return 70;
        case cannotExit1Indicator:
            return 50;
        case textOutPreemptedCount1:
            return 27;
        case textOutTimeoutCount:
            return 86;
        default:
            return super.getShapeY(_shape, index);
        }
    }    
    /**
     * A null line colour is returned for the filled shapes, which draw only their fill; the
     * indicator rings use red.
     */
    @AnyLogicInternalCodegenAPI()
    public Color getShapeLineColor(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return null;
        case rectFill1:
            return null;
        case poly:
            return UtilitiesColor.black;
        case line:
            return UtilitiesColor.black;
        case line1:
            return UtilitiesColor.black;
        case line2:
            return UtilitiesColor.black;
        case line3:
            return UtilitiesColor.black;
        case line4:
            return UtilitiesColor.black;
        case poly1:
            return UtilitiesColor.black;
        case line5:
            return UtilitiesColor.black;
        case line6:
            return UtilitiesColor.black;
        case line7:
            return UtilitiesColor.black;
        case line9:
            return UtilitiesColor.black;
        case line10:
            return UtilitiesColor.black;
        case poly2:
            return null;
        case poly3:
            return null;
        case clickSensitiveArea:
            return null;
        case cannotExit2Indicator:
            return UtilitiesColor.red;
        case cannotExit1Indicator:
            return UtilitiesColor.red;
        default:
            return super.getShapeLineColor(_shape, index);
        }
    }    
    /**
     * Fill colours for the filled shapes and texts. rectFill1 and rectFill2 take their colour live
     * from each queue's own rectFill shape.
     */
    @AnyLogicInternalCodegenAPI()
    public Color getShapeFillColor(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return queue2.getShapeFillColor(Queue.rectFill);
        case rectFill1:
            return queue1.getShapeFillColor(Queue.rectFill);
        case poly2:
            return UtilitiesColor.black;
        case poly3:
            return UtilitiesColor.black;
        case textOut2Count:
            return UtilitiesColor.royalBlue;
        case textOut1Count:
            return UtilitiesColor.royalBlue;
        case textIn2Count:
            return UtilitiesColor.royalBlue;
        case textIn1Count:
            return UtilitiesColor.royalBlue;
        case textSize1:
            return UtilitiesColor.green;
        case textSize2:
            return UtilitiesColor.green;
        case textOutTimeoutCount1:
            return UtilitiesColor.royalBlue;
        case textOutTimeoutCount2:
            return UtilitiesColor.royalBlue;
        case textOutPreemptedCount1:
            return UtilitiesColor.royalBlue;
        case textOutTimeoutCount:
            return UtilitiesColor.royalBlue;
        default:
            return super.getShapeFillColor(_shape, index);
        }
    }    
    /**
     * Solid outlines for every non-text shape here.
     */
    @AnyLogicInternalCodegenAPI()
    public LineStyle getShapeLineStyle(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return LINE_STYLE_SOLID;
        case rectFill1:
            return LINE_STYLE_SOLID;
        case poly:
            return LINE_STYLE_SOLID;
        case line:
            return LINE_STYLE_SOLID;
        case line1:
            return LINE_STYLE_SOLID;
        case line2:
            return LINE_STYLE_SOLID;
        case line3:
            return LINE_STYLE_SOLID;
        case line4:
            return LINE_STYLE_SOLID;
        case poly1:
            return LINE_STYLE_SOLID;
        case line5:
            return LINE_STYLE_SOLID;
        case line6:
            return LINE_STYLE_SOLID;
        case line7:
            return LINE_STYLE_SOLID;
        case line9:
            return LINE_STYLE_SOLID;
        case line10:
            return LINE_STYLE_SOLID;
        case poly2:
            return LINE_STYLE_SOLID;
        case poly3:
            return LINE_STYLE_SOLID;
        case clickSensitiveArea:
            return LINE_STYLE_SOLID;
        case cannotExit2Indicator:
            return LINE_STYLE_SOLID;
        case cannotExit1Indicator:
            return LINE_STYLE_SOLID;
        default:
            return super.getShapeLineStyle(_shape, index);
        }
    }    
    /**
     * Only the two indicator rings get a custom width, 3; other shapes keep the superclass width.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeLineWidth(int _shape, int index) {
        switch (_shape) {
        case cannotExit2Indicator:
            return 3;
        case cannotExit1Indicator:
            return 3;
        default:
            return super.getShapeLineWidth(_shape, index);
        }
    }    
    /**
     * Horizontal extent of each line: 8 for the entry stubs, 0 for the vertical dividers and 13
     * for the exit stubs.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeLineDx(int _shape, int index) {
        switch (_shape) {
        case line:
            return 8;
        case line1:
            return 8;
        case line2:
            return 0;
        case line3:
            return 0;
        case line4:
            return 0;
        case line5:
            return 0;
        case line6:
            return 0;
        case line7:
            return 0;
        case line9:
            return 13;
        case line10:
            return 13;
        default:
            return super.getShapeLineDx(_shape, index);
        }
    }    
    /**
     * Vertical extent of each line. Only the dividers are non-zero, each 8, which matches the
     * outline height.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeLineDy(int _shape, int index) {
        switch (_shape) {
        case line:
            return 0;
        case line1:
            return 0;
        case line2:
            return 8;
        case line3:
            return 8;
        case line4:
            return 8;
        case line5:
            return 8;
        case line6:
            return 8;
        case line7:
            return 8;
        case line9:
            return 0;
        case line10:
            return 0;
        default:
            return super.getShapeLineDy(_shape, index);
        }
    }    
    /**
     * rectFill1 and rectFill2 are 15 wide, so from x 68 they cover three of the four cells of each
     * outline.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeWidth(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return 15;
        case rectFill1:
            return 15;
        case clickSensitiveArea:
            return 40;
        case cannotExit2Indicator:
            return 20;
        case cannotExit1Indicator:
            return 20;
        default:
            return super.getShapeWidth(_shape, index);
        }
    }    
    /**
     * The height of 8 matches the outlines. The 40 by 30 click area starting at (55,45) covers
     * both rows.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeHeight(int _shape, int index) {
        switch (_shape) {
        case rectFill2:
            return 8;
        case rectFill1:
            return 8;
        case clickSensitiveArea:
            return 30;
        case cannotExit2Indicator:
            return 20;
        case cannotExit1Indicator:
            return 20;
        default:
            return super.getShapeHeight(_shape, index);
        }
    }    
    /**
     * The ovals have radius 10, half of their 20 size; the click area's corner radius is 5.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeRadiusX(int _shape, int index) {
        switch (_shape) {
        case clickSensitiveArea:
            return 5;
        case cannotExit2Indicator:
            return 10;
        case cannotExit1Indicator:
            return 10;
        default:
            return super.getShapeRadiusX(_shape, index);
        }
    }    
    /**
     * The indicator rings return their X radius, so they are circles of radius 10.
     */
    @AnyLogicInternalCodegenAPI()
    public double getShapeRadiusY(int _shape, int index) {
        switch (_shape) {
        case clickSensitiveArea:
            return 5;
        case cannotExit2Indicator:
            return getShapeRadiusX(_shape, index);
        case cannotExit1Indicator:
            return getShapeRadiusX(_shape, index);
        default:
            return super.getShapeRadiusY(_shape, index);
        }
    }    
    /**
     * Each of the four polylines has exactly four points, matching the length of its DX and DY
     * arrays.
     */
    @AnyLogicInternalCodegenAPI()
    public int getShapeNPoints(int _shape, int index) {
        switch (_shape) {
        case poly:
            return 4;
        case poly1:
            return 4;
        case poly2:
            return 4;
        case poly3:
            return 4;
        default:
            return super.getShapeNPoints(_shape, index);
        }
    }
    
    /**
     * The point arrays are built once and shared. getShapePointsDx and getShapePointsDy return
     * these objects themselves, so changing an element alters every later drawing.
     */
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly_pointsDX = _poly_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly_pointsDY = _poly_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly1_pointsDX = _poly1_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly1_pointsDY = _poly1_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly2_pointsDX = _poly2_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly2_pointsDY = _poly2_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly3_pointsDX = _poly3_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI()
    protected final static double[] _poly3_pointsDY = _poly3_pointsDY_xjal();  
    /**
     * Returns the shared X offset array for each polyline ID.
     */
    @AnyLogicInternalCodegenAPI()
    public double[] getShapePointsDx(int _shape, int index) {
        switch (_shape) {
        case poly:
            return _poly_pointsDX;
        case poly1:
            return _poly1_pointsDX;
        case poly2:
            return _poly2_pointsDX;
        case poly3:
            return _poly3_pointsDX;
        default:
            return super.getShapePointsDx(_shape, index);
        }
    }    
    /**
     * Returns the shared Y offset array for each polyline ID.
     */
    @AnyLogicInternalCodegenAPI()
    public double[] getShapePointsDy(int _shape, int index) {
        switch (_shape) {
        case poly:
            return _poly_pointsDY;
        case poly1:
            return _poly1_pointsDY;
        case poly2:
            return _poly2_pointsDY;
        case poly3:
            return _poly3_pointsDY;
        default:
            return super.getShapePointsDy(_shape, index);
        }
    }    
    /**
     * Count texts: the output counts are formatted here from out1.count and out2.count, while the
     * input, size, timeout and preemption counts are read from the corresponding queue's own text
     * shapes.
     */
    @AnyLogicInternalCodegenAPI()
    public Object getShapeText(int _shape, int index) {
        switch (_shape) {
        case textOut2Count:
            return format(out2.count);
        case textOut1Count:
            return format(out1.count);
        case textIn2Count:
            return queue2.getShapeText(Queue.textInCount);
        case textIn1Count:
            return queue1.getShapeText(Queue.textInCount);
        case textSize1:
            return queue1.getShapeText(Queue.textSize);
        case textSize2:
            return queue2.getShapeText(Queue.textSize);
        case textOutTimeoutCount1:
            return queue1.getShapeText(Queue.textOutTimeoutCount);
        case textOutTimeoutCount2:
            return queue2.getShapeText(Queue.textOutTimeoutCount);
        case textOutPreemptedCount1:
            return queue1.getShapeText(Queue.textOutPreemptedCount);
        // This ID shows queue2's preempted count, mirroring textOutPreemptedCount1 for queue1.
        case textOutTimeoutCount:
            return queue2.getShapeText(Queue.textOutPreemptedCount);
        default:
            return super.getShapeText(_shape, index);
        }
    }    
    /**
     * All ten count texts resolve to the same 8-point font object through the aliases.
     */
    @AnyLogicInternalCodegenAPI()
    public Font getShapeFont(int _shape, int index) {
        switch (_shape) {
        case textOut2Count:
            return _textOut2Count_Font;
        case textOut1Count:
            return _textOut1Count_Font;
        case textIn2Count:
            return _textIn2Count_Font;
        case textIn1Count:
            return _textIn1Count_Font;
        case textSize1:
            return _textSize1_Font;
        case textSize2:
            return _textSize2_Font;
        case textOutTimeoutCount1:
            return _textOutTimeoutCount1_Font;
        case textOutTimeoutCount2:
            return _textOutTimeoutCount2_Font;
        case textOutPreemptedCount1:
            return _textOutPreemptedCount1_Font;
        case textOutTimeoutCount:
            return _textOutTimeoutCount_Font;
        default:
            return super.getShapeFont(_shape, index);
        }
    }    
    /**
     * Out counts are left-aligned to grow away from the icon, in counts are right-aligned toward
     * it, and sizes are centred over their rows.
     */
    @AnyLogicInternalCodegenAPI()
    public TextAlignment getShapeTextAlignment(int _shape, int index) {
        switch (_shape) {
        case textOut2Count:
            return ALIGNMENT_LEFT;
        case textOut1Count:
            return ALIGNMENT_LEFT;
        case textIn2Count:
            return ALIGNMENT_RIGHT;
        case textIn1Count:
            return ALIGNMENT_RIGHT;
        case textSize1:
            return ALIGNMENT_CENTER;
        case textSize2:
            return ALIGNMENT_CENTER;
        case textOutTimeoutCount1:
            return ALIGNMENT_LEFT;
        case textOutTimeoutCount2:
            return ALIGNMENT_LEFT;
        case textOutPreemptedCount1:
            return ALIGNMENT_RIGHT;
        case textOutTimeoutCount:
            return ALIGNMENT_RIGHT;
        default:
            return super.getShapeTextAlignment(_shape, index);
        }
    }
    /**
     * Persistent letter labels: "P" over each row at x 64 and "T" at x 86, at y 29 above side 1
     * and y 85 below side 2.
     */
    ShapeText text1;
    ShapeText text;
    ShapeText text2;
    ShapeText text3;    
    /**
     * Creates the four labels. Every constructor calls this before creating the ports, so
     * getPersistentShape never returns them as null once construction is done.
     */
    @AnyLogicInternalCodegenAPI()
    private void _createPersistentElementsBP0_xjal() {
        text1 = new ShapeText(SHAPE_DRAW_2D, true, 64.0, 29.0, 0.0, 0.0, UtilitiesColor.dimGray, "P", _text1_Font, ALIGNMENT_CENTER);
        text = new ShapeText(SHAPE_DRAW_2D, true, 86.0, 29.0, 0.0, 0.0, UtilitiesColor.dimGray, "T", _text_Font, ALIGNMENT_CENTER);
        text2 = new ShapeText(SHAPE_DRAW_2D, true, 64.0, 85.0, 0.0, 0.0, UtilitiesColor.dimGray, "P", _text2_Font, ALIGNMENT_CENTER);
        text3 = new ShapeText(SHAPE_DRAW_2D, true, 86.0, 85.0, 0.0, 0.0, UtilitiesColor.dimGray, "T", _text3_Font, ALIGNMENT_CENTER);
    }   
    @AnyLogicInternalCodegenAPI()
    private void _createPersistentElementsAP0_xjal() {
    }   
    /**
     * Maps IDs 1 to 4 to the label objects; the presentation group has no persistent object.
     */
    @AnyLogicInternalCodegenAPI()
    public Object getPersistentShape(int _shape) {
        switch (_shape) {
        case presentation:
            return null;
        case _text1:
            return text1;
        case _text:
            return text;
        case _text2:
            return text2;
        case _text3:
            return text3;
        default:
            return super.getPersistentShape(_shape);
        }
    }    
    /**
     * Finds a label's field name by comparing it with each of the four labels in turn. A null
     * argument gives null, and so does any exception during the checks. Objects that aren't one of
     * the four labels go to the superclass.
     */
    @AnyLogicInternalCodegenAPI()
    public String getNameOfShape_xjal(Object _shape) {
        try {
            if (_shape == null)
                return null;
            String _name_xjal;
            _name_xjal = checkNameOfShape_xjal(_shape, text1, "text1");
            if (_name_xjal != null)
                return _name_xjal;
            _name_xjal = checkNameOfShape_xjal(_shape, text, "text");
            if (_name_xjal != null)
                return _name_xjal;
            _name_xjal = checkNameOfShape_xjal(_shape, text2, "text2");
            if (_name_xjal != null)
                return _name_xjal;
            _name_xjal = checkNameOfShape_xjal(_shape, text3, "text3");
            if (_name_xjal != null)
                return _name_xjal;
        }
        catch (Exception e) {
            return null;
        }
        return super.getNameOfShape_xjal(_shape);
    }
    /**
     * Draws the eight ports at fixed points on the icon. in1 and in2 are at x 50, out1 and out2 at
     * x 100, the timeout outputs at x 90 and the preemption outputs at x 60.
     */
    @AnyLogicInternalCodegenAPI()
    private void drawModelElements_Ports_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
        // Drawing is skipped when the call is made as a superclass and only public elements are
        // wanted.
        if(_isSuperClass && _publicOnly)
            return;
        drawPort(_panel, _g, 50, 50, -20, -20, null, in1);
        drawPort(_panel, _g, 50, 70, -20, 20, null, in2);
        drawPort(_panel, _g, 100, 50, 0, -20, null, out1);
        drawPort(_panel, _g, 100, 70, 0, 20, null, out2);
        drawPort(_panel, _g, 90, 80, 10, 0, null, outTimeout2);
        drawPort(_panel, _g, 90, 40, 10, 0, null, outTimeout1);
        drawPort(_panel, _g, 60, 40, -80, -15, null, outPreempted1);
        drawPort(_panel, _g, 60, 80, -85, 10, null, outPreempted2);
    }
    
    /**
     * The superclass is drawn first as a superclass, then this class's ports on top.
     */
    @AnyLogicInternalCodegenAPI()
    public void drawModelElements(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
        super.drawModelElements(_panel, _g, _publicOnly, true);
        drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
    }
    
    /**
     * Hit-tests the eight port positions in a fixed order and opens an inspect for the first port
     * containing the click point. It returns false when none does, or under the same superclass
     * and public-only skip as drawing.
     */
    @AnyLogicInternalCodegenAPI()
    private boolean onClickModelAt_Ports_xjal(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
        if(_isSuperClass && _publicOnly)
            return false;
        if (modelElementContains(_x,_y,50,50)) {
            _panel.addInspect(50, 50,  this, "in1");
            return true;
        }
        if (modelElementContains(_x,_y,50,70)) {
            _panel.addInspect(50, 70,  this, "in2");
            return true;
        }
        if (modelElementContains(_x,_y,100,50)) {
            _panel.addInspect(100, 50,  this, "out1");
            return true;
        }
        if (modelElementContains(_x,_y,100,70)) {
            _panel.addInspect(100, 70,  this, "out2");
            return true;
        }
        if (modelElementContains(_x,_y,90,80)) {
            _panel.addInspect(90, 80,  this, "outTimeout2");
            return true;
        }
        if (modelElementContains(_x,_y,90,40)) {
            _panel.addInspect(90, 40,  this, "outTimeout1");
            return true;
        }
        if (modelElementContains(_x,_y,60,40)) {
            _panel.addInspect(60, 40,  this, "outPreempted1");
            return true;
        }
        if (modelElementContains(_x,_y,60,80)) {
            _panel.addInspect(60, 80,  this, "outPreempted2");
            return true;
        }
        return false;
    }
    
    /**
     * Ports take precedence; the superclass is asked only if no port was hit.
     */
    @AnyLogicInternalCodegenAPI()
    public boolean onClickModelAt(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
        if(onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass))
            return true;
        return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
    }
    
    /**
     * Names each port by reference identity; ports not declared here are named by the superclass.
     */
    @AnyLogicInternalCodegenAPI()
    public String getNameOf(Port<?, ?> _p) {
        if (_p == in1)
            return "in1";
        if (_p == in2)
            return "in2";
        if (_p == out1)
            return "out1";
        if (_p == out2)
            return "out2";
        if (_p == outTimeout2)
            return "outTimeout2";
        if (_p == outTimeout1)
            return "outTimeout1";
        if (_p == outPreempted1)
            return "outPreempted1";
        if (_p == outPreempted2)
            return "outPreempted2";
        return super.getNameOf(_p);
    }
    /**
     * in1 and in2 forward to queue1.in and queue2.in once create() maps them. The timeout and
     * preemption ports are likewise mapped to the queues' own outputs.
     */
    public Port<Object, Object> in1;
    public Port<Object, Object> in2;
    /**
     * out1 and out2 are not mapped to a queue. matchOK feeds them with take(), and onStartup
     * registers them.
     */
    public OutPortPush out1;
    public OutPortPush out2;
    public Port<Object, Object> outTimeout2;
    public Port<Object, Object> outTimeout1;
    public Port<Object, Object> outPreempted1;
    public Port<Object, Object> outPreempted2;
	@AnyLogicInternalCodegenAPI()
	private final static long serialVersionUID = -9069535863931865673L;

    /**
     * Creates the labels and ports. The queues are built here only when Match itself is the
     * runtime class; otherwise the constructor leaves queue1 and queue2 null.
     */
    public Match(Engine engine, Agent owner, AgentList<? extends Match> collection) {
        super(engine, owner, collection);
        _createPersistentElementsBP0_xjal();
        in1 = new Port(this);
        in2 = new Port(this);
        out1 = new OutPortPush(this);
        out2 = new OutPortPush(this);
        outTimeout2 = new Port(this);
        outTimeout1 = new Port(this);
        outPreempted1 = new Port(this);
        outPreempted2 = new Port(this);
        if (isTopLevelClass_xjal(Match.class))
            instantiateBaseStructure_xjal();
    }
    
    /**
     * After the owner changes, reference setup runs again; in this class that step has an empty
     * body.
     */
    @AnyLogicInternalCodegenAPI()
    public void onOwnerChanged_xjal() {
        super.onOwnerChanged_xjal();
        setupReferences_xjal();
    }
    
    /**
     * Builds both queue objects after the superclass structure, so queue1 and queue2 exist before
     * any setter or create() reaches them.
     */
    @AnyLogicInternalCodegenAPI()
    public void instantiateBaseStructure_xjal() {
        super.instantiateBaseStructure_xjal();
        queue1 = instantiate_queue1_xjal();
        queue2 = instantiate_queue2_xjal();
        setupReferences_xjal();
    }
    
    @AnyLogicInternalCodegenAPI()
    private void setupReferences_xjal() {
    }
    /**
     * Creates the labels and ports only. The queues must be built through
     * instantiateBaseStructure_xjal before create() or any set_ method is used.
     */
    public Match() {
        _createPersistentElementsBP0_xjal();
        in1 = new Port(this);
        in2 = new Port(this);
        out1 = new OutPortPush(this);
        out2 = new OutPortPush(this);
        outTimeout2 = new Port(this);
        outTimeout1 = new Port(this);
        outPreempted1 = new Port(this);
        outPreempted2 = new Port(this);
    }
    
    /**
     * Takes every parameter up front and stores it directly, without setters, since no queue
     * exists yet; create() later copies the values into the queues.
     */
    public Match(int capacity1, boolean maximumCapacity1, int capacity2, boolean maximumCapacity2, boolean enableTimeout1, boolean enableTimeout2, boolean enablePreemption1, boolean enablePreemption2, Shape animationGuide1, int animationType1, boolean animationForward1, Shape animationGuide2, int animationType2, boolean animationForward2, boolean enableStats) {
        _createPersistentElementsBP0_xjal();
        in1 = new Port(this);
        in2 = new Port(this);
        out1 = new OutPortPush(this);
        out2 = new OutPortPush(this);
        outTimeout2 = new Port(this);
        outTimeout1 = new Port(this);
        outPreempted1 = new Port(this);
        outPreempted2 = new Port(this);
        // Marked before the fields are assigned, so that, as the call's name suggests, the
        // assigned values count as already set.
        markParametersAreSet();
        this.capacity1 = capacity1;
        this.maximumCapacity1 = maximumCapacity1;
        this.capacity2 = capacity2;
        this.maximumCapacity2 = maximumCapacity2;
        this.enableTimeout1 = enableTimeout1;
        this.enableTimeout2 = enableTimeout2;
        this.enablePreemption1 = enablePreemption1;
        this.enablePreemption2 = enablePreemption2;
        this.animationGuide1 = animationGuide1;
        this.animationType1 = animationType1;
        this.animationForward1 = animationForward1;
        this.animationGuide2 = animationGuide2;
        this.animationType2 = animationType2;
        this.animationForward2 = animationForward2;
        this.enableStats = enableStats;
    }
    
    /**
     * Configures and creates queue1, then queue2, and then maps the ports. Mapping follows queue
     * creation, so traffic into in1 or in2 reaches a configured queue. onCreate runs only when
     * Match is the runtime class.
     */
    @AnyLogicInternalCodegenAPI()
    public void create() {
        super.create();
        setupPlainVariables_Match_xjal();
        _createPersistentElementsAP0_xjal();
        setupParameters_queue1_xjal(queue1);
        create_queue1_xjal(queue1);
        setupParameters_queue2_xjal(queue2);
        create_queue2_xjal(queue2);
        // in1 and in2 forward into the queues, and through their onEnter overrides arrivals reach
        // checkMatch.
        in1.map(queue1.in);
        in2.map(queue2.in);
        outTimeout1.map(queue1.outTimeout);
        outTimeout2.map(queue2.outTimeout);
        outPreempted1.map(queue1.outPreempted);
        outPreempted2.map(queue2.outPreempted);
        setupInitialConditions_xjal(Match.class);
        if (isTopLevelClass_xjal(Match.class))
            onCreate();
    }
    
    /**
     * Starts both queues after the superclass; onStartup follows only when Match is the runtime
     * class.
     */
    @AnyLogicInternalCodegenAPI()
    public void start() {
        super.start();
        queue1.start();
        queue2.start();
        if (isTopLevelClass_xjal(Match.class))
            onStartup();
    }
    
    /**
     * The outputs are registered at startup. onDestroy unregisters them, so the two calls form a
     * pair.
     */
    @AnyLogicInternalCodegenAPI()
    public void onStartup() {
        super.onStartup();
        out1.register();
        out2.register();
    }
    
    /**
     * Public entry point that runs this class's plain-variable setup, which is empty here.
     */
    @AnyLogicInternalCodegenAPI()
    public void setupPlainVariables_xjal() {
        setupPlainVariables_Match_xjal();
    }
    
    @AnyLogicInternalCodegenAPI()
    private void setupPlainVariables_Match_xjal() {
    }
    
    /**
     * Adds queue1 and queue2 to the superclass's embedded objects. A null list from the superclass
     * is replaced by a new one, so the result always ends with the two queues.
     */
    public List<Object> getEmbeddedObjects() {
        List<Object> list = super.getEmbeddedObjects();
        if (list == null)
            list = new LinkedList<Object>();
        list.add(queue1);
        list.add(queue2);
        return list;
    }
    
    /**
     * The superclass population, cast to a list of Match agents.
     */
    public AgentList<? extends Match> getPopulation() {
        return (AgentList<? extends Match>) super.getPopulation();
    }
    
    /**
     * The superclass's neighbours, cast to Match; the cast is not checked element by element.
     */
    public List<? extends Match> agentsInRange(double distance) {
        return (List<? extends Match>) super.agentsInRange(distance);
    }
    
    /**
     * Destroys the ports, then the queues, then unregisters out1 and out2, and finally calls the
     * superclass.
     */
    @AnyLogicInternalCodegenAPI()
    public void onDestroy() {
        in1.onDestroy();
        in2.onDestroy();
        out1.onDestroy();
        out2.onDestroy();
        outTimeout2.onDestroy();
        outTimeout1.onDestroy();
        outPreempted1.onDestroy();
        outPreempted2.onDestroy();
        queue1.onDestroy();
        queue2.onDestroy();
        out1.unregister();
        out2.unregister();
        super.onDestroy();
    }
}
