/*
 * Generates entities over simulated time and pushes each one through the out port, with the
 * arrivalType mode deciding when arrivals happen and how many entities each brings. Two timeout
 * events drive it. The arrival event generates a batch and then asks scheduleNextArrival for the
 * next one. The reschedule event only resamples the pending arrival when a rate table or rate
 * schedule changes value before the drawn arrival. Parameters are set through setters that run
 * change hooks, through setParameter by name, or by defaults and constructors that bypass the
 * hooks. The lifecycle runs create, then start, then onStartup, which checks the mode's data and
 * schedules the first arrival; the remaining methods draw the block's icon.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventTimeout;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.Schedule;
import com.xj.anylogic.engine.TableFunction;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.List;

/**
 * Source generates entities in accordance with the specified arrival interval.
 * <p>
 * When entities are generated, the <code>onExit()</code> event takes place.
 */
public class Source<T extends Entity> extends Agent {
    /**
     * Arrival-mode codes stored in arrivalType. The numbers are not in list order (the two
     * schedule modes are 5 and 6), and every switch on arrivalType in this class compares against
     * these names.
     */
    public static final int RATE = 0;
    public static final int INTERARRIVAL_TIME = 1;
    public static final int RATE_SCHEDULE = 5;
    public static final int ARRIVAL_SCHEDULE = 6;
    public static final int RATE_TABLE = 2;
    public static final int ARRIVAL_TABLE = 3;
    public static final int MANUAL = 4;
    /**
     * Read by scheduleNextArrival, generateEntities, toString and onStartup. A value outside the
     * seven constants reaches the default branch that calls error in scheduleNextArrival and
     * onStartup.
     */
    public int arrivalType;
    /**
     * Same pattern as every setter here. An equal value returns early with no hooks. Otherwise the
     * field is updated first, then the hook receives the previous value, then onChange runs. The
     * arrivalType hook is empty, so switching mode does not resample the pending arrival by
     * itself.
     */
    public void set_arrivalType(int arrivalType) {
        if (arrivalType == this.arrivalType)
            return;
        int _oldValue_xjal = this.arrivalType;
        this.arrivalType = arrivalType;
        onChange_arrivalType_xjal(_oldValue_xjal);
        onChange();
    }
    /**
     * Passes the current value as the old value, so a hook comparing old and new sees no
     * difference; each no-argument onChange_ method below does the same.
     */
    void onChange_arrivalType() {
        onChange_arrivalType_xjal(arrivalType);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_arrivalType_xjal(int oldValue) {
    }

    /**
     * Specifies the rate in case the arrivalType is set to Rate
     */
    public double rate;
    /**
     * The only setter whose hook acts: in RATE mode the pending arrival is resampled at once.
     * Example: set_rate(0) leaves the next delay infinite, and a later set_rate(2) draws a fresh
     * finite delay counted from the current time.
     */
    public void set_rate(double rate) {
        if (rate == this.rate)
            return;
        double _oldValue_xjal = this.rate;
        this.rate = rate;
        onChange_rate_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_rate() {
        onChange_rate_xjal(rate);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_rate_xjal(double oldValue) {
        // Only RATE mode reacts, because the rate field is read only in that branch of
        // scheduleNextArrival.
        if (arrivalType == RATE) {
            scheduleNextArrival();
        }

    }

    /**
     * Specifies the interarrival time in case the arrivalType is set to Interarrival Time
     *
     * @return the interarrival time.
     */
    public double interarrivalTime() {
        // The default draws exponential(1). scheduleNextArrival calls this in INTERARRIVAL_TIME
        // mode and uses the result directly as a relative delay, so an override can set each gap
        // separately.
        Source self = this;
        return exponential(1);
    }

    /**
     * In RATE_SCHEDULE mode it is read on each scheduleNextArrival call, both for the current rate
     * and for the time of its next value. Its hook is empty, so replacing it takes effect only at
     * the next arrival or reschedule.
     */
    public Schedule<? extends Number> rateSchedule;
    public void set_rateSchedule(Schedule<? extends Number> rateSchedule) {
        if (rateSchedule == this.rateSchedule)
            return;
        Schedule<? extends Number> _oldValue_xjal = this.rateSchedule;
        this.rateSchedule = rateSchedule;
        onChange_rateSchedule_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_rateSchedule() {
        onChange_rateSchedule_xjal(rateSchedule);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_rateSchedule_xjal(Schedule<? extends Number> oldValue) {
    }

    /**
     * In RATE_TABLE mode it is looked up at the current time for the rate, and asked for its next
     * argument to learn when the rate may next change.
     */
    public TableFunction rateTable;
    public void set_rateTable(TableFunction rateTable) {
        if (rateTable == this.rateTable)
            return;
        TableFunction _oldValue_xjal = this.rateTable;
        this.rateTable = rateTable;
        onChange_rateTable_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_rateTable() {
        onChange_rateTable_xjal(rateTable);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_rateTable_xjal(TableFunction oldValue) {
    }

    /**
     * In ARRIVAL_SCHEDULE mode its current value is the batch size and its value change times are
     * the arrival moments.
     */
    public Schedule<Integer> arrivalSchedule;
    public void set_arrivalSchedule(Schedule<Integer> arrivalSchedule) {
        if (arrivalSchedule == this.arrivalSchedule)
            return;
        Schedule<Integer> _oldValue_xjal = this.arrivalSchedule;
        this.arrivalSchedule = arrivalSchedule;
        onChange_arrivalSchedule_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_arrivalSchedule() {
        onChange_arrivalSchedule_xjal(arrivalSchedule);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_arrivalSchedule_xjal(Schedule<Integer> oldValue) {
    }

    /**
     * In ARRIVAL_TABLE mode its arguments are the arrival times, and its value at the current
     * time, truncated to int, is the batch size.
     */
    public TableFunction arrivalTable;
    public void set_arrivalTable(TableFunction arrivalTable) {
        if (arrivalTable == this.arrivalTable)
            return;
        TableFunction _oldValue_xjal = this.arrivalTable;
        this.arrivalTable = arrivalTable;
        onChange_arrivalTable_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_arrivalTable() {
        onChange_arrivalTable_xjal(arrivalTable);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_arrivalTable_xjal(TableFunction oldValue) {
    }

    /**
     * Determines whether the calculated rate expression is used to calculate interarrival time.
     * It can be applied only to the arrivalType modes Rate Table or Rate Schedule.
     */
    public boolean modifyRate;
    public void set_modifyRate(boolean modifyRate) {
        if (modifyRate == this.modifyRate)
            return;
        boolean _oldValue_xjal = this.modifyRate;
        this.modifyRate = modifyRate;
        onChange_modifyRate_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_modifyRate() {
        onChange_modifyRate_xjal(modifyRate);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_modifyRate_xjal(boolean oldValue) {
    }

    /**
     * It can be used to modify the <b>baseRate</b> used for interarrival time calculation.
     * Executed only when the <b>modifyRate</b> is set to true.
     * @return the modified rate that will be used to calculate interarrival time.
     */
    public double rateExpression(double baseRate) {
        Source self = this;
        // Returns the base rate unchanged by default, so setting modifyRate changes nothing until
        // this is overridden. A result of zero or below leaves the next delay infinite.
        return baseRate;
    }

    /**
     * This method should determine the number of entities which will be generated on next arrival.
     * Applicable to all arrivalType modes except for the ARRIVAL_TABLE and ARRIVAL_SCHEDULE, where arrivals per interval defined
     * in the corresponding arrivalTable or arrivalSchedule.
     * Applicable only when the <b>limitArrivals</b> is set to false or the total number of arrivals has not been exceeded yet.
     * @return number of arrivals.
     */
    public int entitiesPerArrival() {
        Source self = this;
        // Called once per arrival event in every mode except the table and schedule count modes.
        // The whole batch counts as one toward maxArrivals. Example: returning 3 with maxArrivals
        // 2 yields 6 entities.
        return 1;
    }

    /**
     * Switches on/off the limit of maximum arrivals.
     */
    public boolean limitArrivals;
    /**
     * @see #limitArrivals
     */
    public void set_limitArrivals(boolean limitArrivals) {
        if (limitArrivals == this.limitArrivals)
            return;
        boolean _oldValue_xjal = this.limitArrivals;
        this.limitArrivals = limitArrivals;
        onChange_limitArrivals_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_limitArrivals() {
        onChange_limitArrivals_xjal(limitArrivals);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_limitArrivals_xjal(boolean oldValue) {
    }

    /**
     * Applicable for all arrival types with limitArrivals flag set to true. If the arrival type is Arrival Table, only
     * the ones specified in the arrivalTable will be generated.
     */
    public int maxArrivals;
    /**
     * Its hook is empty. Lowering the limit to or below arrivalCount does not cancel the pending
     * arrival. That arrival then generates nothing and resets both events.
     */
    public void set_maxArrivals(int maxArrivals) {
        if (maxArrivals == this.maxArrivals)
            return;
        int _oldValue_xjal = this.maxArrivals;
        this.maxArrivals = maxArrivals;
        onChange_maxArrivals_xjal(_oldValue_xjal);
        onChange();
    }
    void onChange_maxArrivals() {
        onChange_maxArrivals_xjal(maxArrivals);
    }
    @AnyLogicInternalCodegenAPI
    void onChange_maxArrivals_xjal(int oldValue) {
    }

    /**
     * Invoked to create a new entity when an entity needs to be generated.
     * Override this method in order to say the source to produce instances of a named class (presumably derived from Entity class)
     * <p>Example (copy, paste and modify the code below inside <i>newEntity</i> event):
     * <pre>
     * Customer c=new Customer(getEngine(),this,null);
     * return c;
     * </pre>
     *
     * @return a newly generated entity
     */
    public Entity newEntity() {
        Source self = this;
        // Returns a plain Entity by default; inject casts whatever is returned to T without a
        // check.
        return new Entity();
    }

    /**
     * It is triggered when an entity is generated.
     *
     * @param entity entity that is generated
     */
    public void onExit(T entity) {
        Source self = this;
        // Called from inject after the shape and rotation are applied and before out.take, so the
        // entity can still be adjusted before it leaves.
        return;
    }

    /**
     * This property can be used for custom shape animation. If null is returned property is ignored.
     * @param entity entity that is used to animate.
     * @return shape that will be used for displaying entity.
     */
    public Shape entityShape(T entity) {
        Source self = this;
        // Called once per entity by inject. Returning null keeps the entity's own shape untouched.
        return null;
    }

    /**
     * If true, the entity shape is removed from its group and a clone of it is used for each entity.
     */
    public boolean uniqueShape;
    /**
     * setter for property uniqueShape
     */
    public void set_uniqueShape(boolean uniqueShape) {
        if (uniqueShape == this.uniqueShape)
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
     * Animates rotation of the entity
     */
    public boolean enableRotation;
    public void set_enableRotation(boolean enableRotation) {
        if (enableRotation == this.enableRotation)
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
     * Animates vertical rotation of the entity
     */
    public boolean enableVerticalRotation;
    /**
     * @see #enableVerticalRotation
     */
    public void set_enableVerticalRotation(boolean enableVerticalRotation) {
        if (enableVerticalRotation == this.enableVerticalRotation)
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
     * Default-value providers read by setParametersToDefaultValues. They give RATE mode with rate
     * 1, no tables or schedules, no arrival limit, unique shapes off, and only vertical rotation
     * on.
     */
    @AnyLogicInternalCodegenAPI
    public int _arrivalType_DefaultValue_xjal() {
        Source self = this;
        return RATE;
    }

    @AnyLogicInternalCodegenAPI
    public double _rate_DefaultValue_xjal() {
        Source self = this;
        return 1;
    }

    @AnyLogicInternalCodegenAPI
    public Schedule<? extends Number> _rateSchedule_DefaultValue_xjal() {
        Source self = this;
        return null;
    }

    @AnyLogicInternalCodegenAPI
    public TableFunction _rateTable_DefaultValue_xjal() {
        Source self = this;
        return null;
    }

    @AnyLogicInternalCodegenAPI
    public Schedule<Integer> _arrivalSchedule_DefaultValue_xjal() {
        Source self = this;
        return null;
    }

    @AnyLogicInternalCodegenAPI
    public TableFunction _arrivalTable_DefaultValue_xjal() {
        Source self = this;
        return null;
    }

    @AnyLogicInternalCodegenAPI
    public boolean _modifyRate_DefaultValue_xjal() {
        Source self = this;
        return false;
    }

    @AnyLogicInternalCodegenAPI
    public boolean _limitArrivals_DefaultValue_xjal() {
        Source self = this;
        return false;
    }

    @AnyLogicInternalCodegenAPI
    public int _maxArrivals_DefaultValue_xjal() {
        Source self = this;
        // With this value, arrivalCount < maxArrivals stays true until the count itself reaches
        // Integer.MAX_VALUE, even if limitArrivals is switched on without a new limit.
        return Integer.MAX_VALUE;
    }

    @AnyLogicInternalCodegenAPI
    public boolean _uniqueShape_DefaultValue_xjal() {
        Source self = this;
        return false;
    }

    @AnyLogicInternalCodegenAPI
    public boolean _enableRotation_DefaultValue_xjal() {
        Source self = this;
        return false;
    }

    @AnyLogicInternalCodegenAPI
    public boolean _enableVerticalRotation_DefaultValue_xjal() {
        Source self = this;
        return true;
    }

    @Override
    public void setParametersToDefaultValues() {
        super.setParametersToDefaultValues();
        arrivalType = _arrivalType_DefaultValue_xjal();
        rate = _rate_DefaultValue_xjal();
        rateSchedule = _rateSchedule_DefaultValue_xjal();
        rateTable = _rateTable_DefaultValue_xjal();
        arrivalSchedule = _arrivalSchedule_DefaultValue_xjal();
        arrivalTable = _arrivalTable_DefaultValue_xjal();
        modifyRate = _modifyRate_DefaultValue_xjal();
        limitArrivals = _limitArrivals_DefaultValue_xjal();
        maxArrivals = _maxArrivals_DefaultValue_xjal();
        uniqueShape = _uniqueShape_DefaultValue_xjal();
        enableRotation = _enableRotation_DefaultValue_xjal();
        enableVerticalRotation = _enableVerticalRotation_DefaultValue_xjal();
    }

    @Override
    public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
        if ("arrivalType".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                // Numeric values go through Number, so Integer, Long or Double are all accepted; a
                // Double such as 2.9 becomes 2 through intValue.
                set_arrivalType(((Number) _value_xjal).intValue());
            } else {
                arrivalType = ((Number) _value_xjal).intValue();
            }
            return true;
        }
        if ("rate".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_rate(((Number) _value_xjal).doubleValue());
            } else {
                rate = ((Number) _value_xjal).doubleValue();
            }
            return true;
        }
        if ("rateSchedule".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                // Unchecked generic cast: the element type of the schedule is not verified here.
                set_rateSchedule((Schedule<? extends Number>) _value_xjal);
            } else {
                rateSchedule = (Schedule<? extends Number>) _value_xjal;
            }
            return true;
        }
        if ("rateTable".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_rateTable((TableFunction) _value_xjal);
            } else {
                rateTable = (TableFunction) _value_xjal;
            }
            return true;
        }
        if ("arrivalSchedule".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_arrivalSchedule((Schedule<Integer>) _value_xjal);
            } else {
                arrivalSchedule = (Schedule<Integer>) _value_xjal;
            }
            return true;
        }
        if ("arrivalTable".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_arrivalTable((TableFunction) _value_xjal);
            } else {
                arrivalTable = (TableFunction) _value_xjal;
            }
            return true;
        }
        if ("modifyRate".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                // The Boolean cast unboxes, so a null value throws NullPointerException; the same
                // holds for each boolean parameter below.
                set_modifyRate((Boolean) _value_xjal);
            } else {
                modifyRate = (Boolean) _value_xjal;
            }
            return true;
        }
        if ("limitArrivals".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_limitArrivals((Boolean) _value_xjal);
            } else {
                limitArrivals = (Boolean) _value_xjal;
            }
            return true;
        }
        if ("maxArrivals".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_maxArrivals(((Number) _value_xjal).intValue());
            } else {
                maxArrivals = ((Number) _value_xjal).intValue();
            }
            return true;
        }
        if ("uniqueShape".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_uniqueShape((Boolean) _value_xjal);
            } else {
                uniqueShape = (Boolean) _value_xjal;
            }
            return true;
        }
        if ("enableRotation".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_enableRotation((Boolean) _value_xjal);
            } else {
                enableRotation = (Boolean) _value_xjal;
            }
            return true;
        }
        if ("enableVerticalRotation".equals(_name_xjal)) {
            if (_callOnChange_xjal) {
                set_enableVerticalRotation((Boolean) _value_xjal);
            } else {
                enableVerticalRotation = (Boolean) _value_xjal;
            }
            return true;
        }
        return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
    }

    @SuppressWarnings("unused")
    public EventTimeout arrival = new EventTimeout(this);
    @SuppressWarnings("unused")
    public EventTimeout reschedule = new EventTimeout(this);

    @AnyLogicInternalCodegenAPI
    protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

    @AnyLogicInternalCodegenAPI
    public String getNameOf(EventTimeout _e) {
        if (_e == arrival) return "arrival";
        if (_e == reschedule) return "reschedule";
        return super.getNameOf(_e);
    }

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    public EventTimeout.Mode getModeOf(EventTimeout _e) {
        // Both events report user mode; in this class their timing comes from the restart and
        // restartTo calls in scheduleNextArrival.
        if (_e == arrival)
            return EVENT_TIMEOUT_MODE_USER;
        if (_e == reschedule)
            return EVENT_TIMEOUT_MODE_USER;
        return super.getModeOf(_e);
    }

    @AnyLogicInternalCodegenAPI
    public double getFirstOccurrenceTime(EventTimeout _e) {
        if (_e == arrival)
            return time();
        if (_e == reschedule)
            return time();
        return super.getFirstOccurrenceTime(_e);
    }

    @AnyLogicInternalCodegenAPI
    public double evaluateTimeoutOf(EventTimeout _e) {
        if (_e == arrival)
            return 1;
        if (_e == reschedule)
            return 1;
        return super.evaluateTimeoutOf(_e);
    }

    @AnyLogicInternalCodegenAPI
    public void executeActionOf(EventTimeout _e) {
        if (_e == arrival) {
            final EventTimeout self = _e;
            // Generates only while under the limit. arrivalCount counts arrival events, not
            // entities.
            if (!limitArrivals || arrivalCount < maxArrivals) {
                generateEntities();
                arrivalCount++;
            }

            // Checked after counting, so the event that reaches the limit stops both events at
            // once. Example: with maxArrivals 3, the third arrival makes arrivalCount 3, so
            // arrival and reschedule are reset and no fourth arrival is scheduled.
            if (limitArrivals && arrivalCount >= maxArrivals) {
                arrival.reset();
                reschedule.reset();
            } else {
                scheduleNextArrival();
            }

            return;
        }
        if (_e == reschedule) {
            final EventTimeout self = _e;
            // Resampling restarts arrival, which replaces the arrival time drawn under the old
            // rate. Nothing is generated and arrivalCount is unchanged.
            scheduleNextArrival();

            return;
        }
        super.executeActionOf(_e);
    }

    @Override
    public String toString() {
        // Builds a multi-line description: the name, the mode label, the rate (RATE mode only),
        // the limit (when it is on and the mode is not MANUAL), then the out port.
        String s = getFullName() + ": Source\n";
        s += Messages.get(Messages.SOURCE_TOSTR_ARRIVAL_TYPE);
        switch (arrivalType) {
        case RATE:
            s += Messages.get(Messages.SOURCE_TOSTR_R) + format(rate) + "\n";
            break;
        case INTERARRIVAL_TIME:
            s += Messages.get(Messages.SOURCE_TOSTR_IT);
            break;
        case RATE_TABLE:
            s += Messages.get(Messages.SOURCE_TOSTR_RT);
            break;
        case ARRIVAL_TABLE:
            s += Messages.get(Messages.SOURCE_TOSTR_AT);
            break;
        case MANUAL:
            s += Messages.get(Messages.SOURCE_TOSTR_M);
            break;
        case RATE_SCHEDULE:
            s += Messages.get(Messages.SOURCE_TOSTR_RS);
            break;
        case ARRIVAL_SCHEDULE:
            s += Messages.get(Messages.SOURCE_TOSTR_AS);
            break;
        // An unknown mode adds no label and raises no error here.
        default:
            break;
        }
        if (limitArrivals && arrivalType != MANUAL)
            s += Messages.get(Messages.SOURCE_TOSTR_MAX_ARR) + format(maxArrivals) + "\n";
        s += Messages.get(Messages.TOSTR_STD_OUT) + out;
        return s;
    }

    /**
     * Chooses the batch size for the current arrival event, then injects that many entities.
     */
    private void generateEntities() {
        int n;
        switch (arrivalType) {
        case ARRIVAL_TABLE:
            // Takes the table value at the current time, truncated toward zero. A value of 2.7
            // gives 2, and a value below 1 gives no entities because inject's loop does not run.
            n = (int) arrivalTable.get(time());
            break;
        case ARRIVAL_SCHEDULE:
            n = arrivalSchedule.getValue();
            break;
        default:
            n = entitiesPerArrival();
            break;
        }
        inject(n);
    }

    /**
     * Number of arrival events handled under the limit since create. It is reset to 0 in
     * setupPlainVariables_Source_xjal and compared with maxArrivals. Calls to inject do not change
     * it.
     */
    private int arrivalCount;

    /**
     * Computes the next arrival for the current mode and re-arms arrival, replacing any pending
     * occurrence. Called from onStartup, after each arrival while under the limit, from the
     * reschedule event, and from set_rate in RATE mode.
     */
    private void scheduleNextArrival() {
        // Infinity is the delay used when no arrival should happen. A rate of zero or below and
        // MANUAL mode end with arrival.restart(Double.POSITIVE_INFINITY).
        double t = Double.POSITIVE_INFINITY;
        switch (arrivalType) {
        case RATE:
            // The arrivals pause until set_rate raises the rate, since that setter resamples in
            // RATE mode.
            if (rate > 0)
                t = exponential(rate);
            break;
        case INTERARRIVAL_TIME:
            // Whatever interarrivalTime returns is used as the relative delay, without a range
            // check.
            t = interarrivalTime();
            break;
        case RATE_TABLE:
            // The rate is read from the table at the current moment, then passed through
            // rateExpression when modifyRate is set.
            double rt = rateTable.get(time());
            if (modifyRate)
                rt = rateExpression(rt);
            if (rt > 0)
                t = exponential(rt);
            double rateChangeTime = rateTable.getNextArgument(time());
            // rateChangeTime is absolute while t is a delay, so the sampled arrival moment is
            // time() + t. Example: at time 10 with a table rate of 0.5, a drawn delay of 3 puts
            // the arrival at 13. If the next table argument is 12, the reschedule event fires at
            // 12 and samples again with the new rate. With t infinite, any finite change time
            // triggers the reschedule, so a zero rate can resume when the table rises.
            if (rateChangeTime < time() + t)
                reschedule.restartTo(rateChangeTime);
            break;
        case ARRIVAL_TABLE:
            // on the first arrival, an argument equal to the current time fires immediately
            if (arrivalCount == 0) {
                // Scans every argument for an exact match with the current time; the first match
                // makes the arrival fire now.
                double[] args = arrivalTable.getArguments();
                for (int i = 0; i < args.length; i++)
                    if ((args[i]) == time()) {
                        t = time();
                        break;
                    }
            }
            // When no argument matched, or after the first arrival, t is still infinite, which
            // never equals time(), so the next argument after now becomes the arrival time.
            if (t != time())
                t = arrivalTable.getNextArgument(time());
            // Table arrivals use absolute times, so the method returns here and skips the relative
            // arrival.restart(t) at the end.
            arrival.restartTo(t);
            return;
        // MANUAL schedules nothing, so entities come only from callers of inject.
        case MANUAL:
            break;
        case RATE_SCHEDULE:
            // Takes the schedule's current value as a double, then passes it through
            // rateExpression when modifyRate is set.
            double rs = rateSchedule.getValue().doubleValue();
            if (modifyRate)
                rs = rateExpression(rs);
            if (rs > 0)
                t = exponential(rs);
            // rateChangeTime is declared in the RATE_TABLE case; all switch cases share one scope,
            // so here it is only assigned. As with the rate table, a schedule change earlier than
            // the sampled arrival triggers a resample at that change.
            rateChangeTime = rateSchedule.getTimeOfNextValue();
            if (rateChangeTime < time() + t)
                reschedule.restartTo(rateChangeTime);
            break;
        case ARRIVAL_SCHEDULE:
            // Only on the first arrival does a schedule value that starts exactly now fire
            // immediately; later arrivals wait for the next value change.
            if (arrivalCount == 0 && arrivalSchedule.getTimeOfValue() == time()) {
                t = time();
            } else {
                t = arrivalSchedule.getTimeOfNextValue();
            }
            // Schedule arrivals are absolute times as well, so the method returns before the
            // relative restart.
            arrival.restartTo(t);
            return;
        default:
            error(Messages.format(Messages.SOURCE_WRONG_ARRIVAL_TYPE, arrivalType));
            break;
        }
        // Reached by RATE, INTERARRIVAL_TIME, RATE_TABLE, RATE_SCHEDULE, MANUAL and the default
        // branch. Here t is a delay from now, unlike the restartTo calls above.
        arrival.restart(t);
    }

    /**
     * generates a given number of entities immediately.
     *
     * @param n - number of entities to generate
     */
    public void inject(int n) {
        // Public entry for generating entities outside the timed arrivals, for example in MANUAL
        // mode. It does not touch arrivalCount, so maxArrivals does not limit it. A zero or
        // negative n generates nothing.
        for (int i = 0; i < n; i++) {
            T entity = (T) newEntity();
			Shape shape = entityShape(entity);
			if (shape != null) {
				// With uniqueShape on, the returned shape is detached from its group and the
				// entity receives a clone. Each entity in the loop therefore gets its own copy.
				if (uniqueShape) {
					UtilsInternal_xjal.removeFromGroup_xjal(shape);
					shape = shape.clone();
				}
				entity.setShape(shape);
			}
            entity.enableRotation(enableRotation, enableVerticalRotation);
            onExit(entity);
            // Handing the entity to the out port is the last step, after onExit has seen it.
            out.take(entity);
        }
    }

    /**
     * calculates and returns the number of entities that have left the Source through the out port.
     *
     * @return number of entities
     */
    public int count() {
        // Reads the port's count. The icon text reads the out.count field directly instead.
        return out.count();
    }

    @AnyLogicInternalCodegenAPI
    protected static final Font _textOutCount_Font = new Font("SansSerif", Font.PLAIN, 8);

    /**
     * Shape ids for the icon. Ids 1 to 6 are the drawn parts, _SHAPE_NEXT_ID_xjal is one past the
     * last, presentation is 0 and icon is -1. Every getShape method below switches on these ids.
     */
    protected static final int oval = 1;
    protected static final int line = 2;
    protected static final int textOutCount = 3;
    protected static final int poly = 4;
    protected static final int clickSensitiveArea = 5;
    protected static final int cannotExitIndicator = 6;
    @AnyLogicInternalCodegenAPI
    protected static final int _SHAPE_NEXT_ID_xjal = 7;
    protected static final int presentation = 0;

    @AnyLogicInternalCodegenAPI
    public boolean isPublicPresentationDefined() {
        return false;
    }

    protected static final int icon = -1;

    @AnyLogicInternalCodegenAPI
    public boolean onShapeClick(int _shape, int index, double clickx, double clicky) {
        switch (_shape) {
        // A click on the rounded rectangle is consumed with true, and nothing else happens.
        case clickSensitiveArea:
            return true;
        default: return super.onShapeClick(_shape, index, clickx, clicky);
        }
    }

    @AnyLogicInternalCodegenAPI
    public int[] getShapeGroupContent(int _shape) {
        switch (_shape) {
        case presentation:
            return _presentation_content;
        case icon:
            return _icon_content;
        default: return super.getShapeGroupContent(_shape);
        }
    }

    @AnyLogicInternalCodegenAPI
    public String getNameOfShape(int _shape) {
        switch (_shape) {
        case oval:
            return "oval";
        case line:
            return "line";
        case textOutCount:
            return "textOutCount";
        case poly:
            return "poly";
        case clickSensitiveArea:
            return "clickSensitiveArea";
        case cannotExitIndicator:
            return "cannotExitIndicator";
        default: return super.getNameOfShape(_shape);
        }
    }

    @AnyLogicInternalCodegenAPI
    public ShapeType getShapeType(int _shape) {
        switch (_shape) {
        case presentation:
            return SHAPE_GROUP;
        case icon:
            return SHAPE_GROUP;
        case oval:
            return SHAPE_OVAL;
        case line:
            return SHAPE_LINE;
        case textOutCount:
            return SHAPE_TEXT;
        case poly:
            return SHAPE_POLYLINE;
        case clickSensitiveArea:
            return SHAPE_ROUNDED_RECTANGLE;
        case cannotExitIndicator:
            return SHAPE_OVAL;
        default: return super.getShapeType(_shape);
        }
    }

    @AnyLogicInternalCodegenAPI
    public boolean isShapeVisible(int _shape) {
        switch (_shape) {
        case cannotExitIndicator:
            // The red ring shows only while the out port reports a time violation.
            return out.timeViolation();
        default: return super.isShapeVisible(_shape);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeX(int _shape, int index) {
        switch (_shape) {
        case oval:
            return 75.0;
        case line:
            return 85.0;
        case textOutCount:
            return 63.0;
        case poly:
            return 73.0;
        case clickSensitiveArea:
            return 65.0;
        // Placed at (100, 50), the same point where drawModelElements_Ports_xjal draws the out
        // port, so the indicator circles the port.
        case cannotExitIndicator:
            return 100.0;
        default: return super.getShapeX(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeY(int _shape, int index) {
        switch (_shape) {
        case oval:
            return 50.0;
        case line:
            return 50.0;
        case textOutCount:
            return 46.0;
        case poly:
            return 45.0;
        case clickSensitiveArea:
            return 40.0;
        case cannotExitIndicator:
            return 50.0;
        default: return super.getShapeY(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public Color getShapeLineColor(int _shape, int index) {
        switch (_shape) {
        case oval:
            return UtilitiesColor.black;
        case line:
            return UtilitiesColor.black;
        case poly:
            return null;
        case clickSensitiveArea:
            return null;
        case cannotExitIndicator:
            return UtilitiesColor.red;
        default: return super.getShapeLineColor(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public Color getShapeFillColor(int _shape, int index) {
        switch (_shape) {
        case oval:
            // Khaki while the arrival event is active and white otherwise, so the circle shows the
            // event's state.
            return (arrival.isActive() ? UtilitiesColor.KHAKI : UtilitiesColor.WHITE);
        case textOutCount:
            return UtilitiesColor.royalBlue;
        case poly:
            return UtilitiesColor.black;
        default: return super.getShapeFillColor(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public LineStyle getShapeLineStyle(int _shape, int index) {
        switch (_shape) {
        case oval:
            return LINE_STYLE_SOLID;
        case line:
            return LINE_STYLE_SOLID;
        case poly:
            return LINE_STYLE_SOLID;
        case clickSensitiveArea:
            return LINE_STYLE_SOLID;
        case cannotExitIndicator:
            return LINE_STYLE_SOLID;
        default: return super.getShapeLineStyle(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeLineWidth(int _shape, int index) {
        switch (_shape) {
        case cannotExitIndicator:
            return 3.0;
        default: return super.getShapeLineWidth(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeLineDx(int _shape, int index) {
        switch (_shape) {
        case line:
            return 10.0;
        default: return super.getShapeLineDx(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeLineDy(int _shape, int index) {
        switch (_shape) {
        case line:
            return 0.0;
        default: return super.getShapeLineDy(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeWidth(int _shape, int index) {
        switch (_shape) {
        case oval:
            return 20.0;
        case clickSensitiveArea:
            return 30.0;
        case cannotExitIndicator:
            return 20.0;
        default: return super.getShapeWidth(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeHeight(int _shape, int index) {
        switch (_shape) {
        case oval:
            return 20.0;
        case clickSensitiveArea:
            return 20.0;
        case cannotExitIndicator:
            return 20.0;
        default: return super.getShapeHeight(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeRadiusX(int _shape, int index) {
        switch (_shape) {
        case oval:
            return 10.0;
        case clickSensitiveArea:
            return 5.0;
        case cannotExitIndicator:
            return 10.0;
        default: return super.getShapeRadiusX(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double getShapeRadiusY(int _shape, int index) {
        switch (_shape) {
        case oval:
            // Reusing the X radius of 10 keeps both the oval and the indicator circular at 20 by
            // 20.
            return getShapeRadiusX(_shape, index);
        case clickSensitiveArea:
            return 5.0;
        case cannotExitIndicator:
            return getShapeRadiusX(_shape, index);
        default: return super.getShapeRadiusY(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public int getShapeNPoints(int _shape, int index) {
        switch (_shape) {
        case poly:
            return 3;
        default: return super.getShapeNPoints(_shape, index);
        }
    }

    /**
     * The offsets (0,0), (0,10) and (6,5) from the origin (73, 45) form a filled black triangle
     * pointing in the +x direction, toward the port.
     */
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDX_xjal() {
        return new double[]{0.0, 0.0, 6.0};
    }
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDX = _poly_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDY_xjal() {
        return new double[]{0.0, 10.0, 5.0};
    }
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDY = _poly_pointsDY_xjal();

    @AnyLogicInternalCodegenAPI
    public double[] getShapePointsDx(int _shape, int index) {
        switch (_shape) {
        case poly:
            return _poly_pointsDX;
        default: return super.getShapePointsDx(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public double[] getShapePointsDy(int _shape, int index) {
        switch (_shape) {
        case poly:
            return _poly_pointsDY;
        default: return super.getShapePointsDy(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public Object getShapeText(int _shape, int index) {
        switch (_shape) {
        case textOutCount:
            // Shows out.count formatted, in the 8-point font, right-aligned at (63, 46).
            return format(out.count);
        default: return super.getShapeText(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public Font getShapeFont(int _shape, int index) {
        switch (_shape) {
        case textOutCount:
            return _textOutCount_Font;
        default: return super.getShapeFont(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public TextAlignment getShapeTextAlignment(int _shape, int index) {
        switch (_shape) {
        case textOutCount:
            return ALIGNMENT_RIGHT;
        default: return super.getShapeTextAlignment(_shape, index);
        }
    }

    @AnyLogicInternalCodegenAPI
    public Object getPersistentShape(int _shape) {
        switch (_shape) {
        case presentation:
            return null;
        default: return super.getPersistentShape(_shape);
        }
    }

    @AnyLogicInternalCodegenAPI
    protected static final int[] _presentation_content = { };

    @AnyLogicInternalCodegenAPI
    protected static final int[] _icon_content = {
        oval, line, textOutCount, poly, clickSensitiveArea, cannotExitIndicator
    };

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    private void drawModelElements_Ports_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
        // Skipped when drawing for a subclass in public-only mode; the click handler uses the same
        // guard.
        if (_isSuperClass && _publicOnly) return;
        // Draws the out port at (100, 50), the same point onClickModelAt_Ports_xjal tests for
        // clicks.
        drawPort(_panel, _g, 100, 50,-10,-20, null, out);
    }

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    private void drawModelElements_Parameters_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
        // Both parameters appear only when non-public elements are drawn.
        if (!_publicOnly) drawParameter(_panel, _g, 500, 300, 10,0, "modifyRate", modifyRate, 0);
        if (!_publicOnly) drawParameter(_panel, _g, 500, 350, 10,0, "rateExpression", null, 4096);
    }

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    public void drawModelElements(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
        // The superclass draws first, with _isSuperClass forced to true; this class then adds its
        // port and parameters.
        super.drawModelElements(_panel, _g, _publicOnly, true);
        drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
        drawModelElements_Parameters_xjal(_panel, _g, _publicOnly, _isSuperClass);
    }

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    private boolean onClickModelAt_Parameters_xjal(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
        // Only modifyRate opens an inspect window on click; the rateExpression label drawn at
        // (500, 350) has no click handler here.
        if (!_publicOnly && modelElementContains(_x, _y, 500, 300)) {
            _panel.addInspect(500, 300, this, "modifyRate");
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    private boolean onClickModelAt_Ports_xjal(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
        if (_isSuperClass && _publicOnly) return false;
        if (modelElementContains(_x, _y, 100, 50)) {
            _panel.addInspect(100, 50, this, "out");
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    @AnyLogicInternalCodegenAPI
    public boolean onClickModelAt(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
        // Parameters are tested before ports, and both before the superclass; the first handler
        // that returns true ends the search.
        if (onClickModelAt_Parameters_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass)) return true;
        if (onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass)) return true;
        return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
    }

    @SuppressWarnings("unused")
    public OutPortPush out = new OutPortPush(this);

    @AnyLogicInternalCodegenAPI
    private static final long serialVersionUID = 2459705982310774295L;

    @AnyLogicInternalCodegenAPI
    public String getNameOf(Port<?, ?> _p) {
        if (_p == out) return "out";
        return super.getNameOf(_p);
    }

    public Source(Engine engine, final Agent owner, final AgentList<? extends Source> collection) {
        super(engine, owner, collection);
        // Structure setup is guarded by isTopLevelClass_xjal(Source.class), the same guard that
        // create and start place on onCreate and onStartup.
        if (isTopLevelClass_xjal(Source.class)) instantiateBaseStructure_xjal();
    }

    @Override
    @AnyLogicInternalCodegenAPI
    public void onOwnerChanged_xjal() {
        super.onOwnerChanged_xjal();
        // References are set up again after an owner change; setupReferences_xjal is empty in this
        // class.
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

    public Source() {
    }

    public Source(int arrivalType, double rate, Schedule<? extends Number> rateSchedule, TableFunction rateTable, Schedule<Integer> arrivalSchedule, TableFunction arrivalTable, boolean modifyRate, boolean limitArrivals, int maxArrivals, boolean uniqueShape, boolean enableRotation, boolean enableVerticalRotation) {
        // Fields are assigned directly after markParametersAreSet, so no hooks run. This
        // constructor takes no engine or owner.
        markParametersAreSet();
        this.arrivalType = arrivalType;
        this.rate = rate;
        this.rateSchedule = rateSchedule;
        this.rateTable = rateTable;
        this.arrivalSchedule = arrivalSchedule;
        this.arrivalTable = arrivalTable;
        this.modifyRate = modifyRate;
        this.limitArrivals = limitArrivals;
        this.maxArrivals = maxArrivals;
        this.uniqueShape = uniqueShape;
        this.enableRotation = enableRotation;
        this.enableVerticalRotation = enableVerticalRotation;
    }

    @AnyLogicInternalCodegenAPI
    public void create() {
        super.create();
        // arrivalCount is reset before the initial conditions are applied, so a newly created
        // source starts counting from 0.
        setupPlainVariables_Source_xjal();
        setupInitialConditions_xjal(Source.class);
        if (isTopLevelClass_xjal(Source.class)) onCreate();
    }

    @AnyLogicInternalCodegenAPI
    public void start() {
        super.start();
        // Both events are started before onStartup, which then places the first arrival through
        // scheduleNextArrival.
        arrival.start();
        reschedule.start();
        if (isTopLevelClass_xjal(Source.class)) onStartup();
    }

    @Override
    @AnyLogicInternalCodegenAPI
    public void onStartup() {
        super.onStartup();
        // The out port is registered before any arrival can be scheduled; onDestroy unregisters
        // it.
        out.register();
        switch (arrivalType) {
        case RATE:
        case INTERARRIVAL_TIME:
        case MANUAL:
            break;
        // Each table or schedule mode needs its data object. error is called when it is null,
        // before scheduleNextArrival would dereference it.
        case RATE_TABLE:
            if (rateTable == null)
                error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "rateTable"));
            break;
        case ARRIVAL_TABLE:
            if (arrivalTable == null)
                error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "arrivalTable"));
            break;
        case RATE_SCHEDULE:
            if (rateSchedule == null)
                error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "rateSchedule"));
            break;
        case ARRIVAL_SCHEDULE:
            if (arrivalSchedule == null)
                error(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "arrivalSchedule"));
            break;
        default:
            error(Messages.format(Messages.SOURCE_WRONG_ARRIVAL_TYPE, arrivalType));
            break;
        }
        // No first arrival is scheduled when the limit is already reached. With limitArrivals on
        // and maxArrivals 0, arrivalCount 0 is not below 0, so the source never schedules an
        // arrival.
        if (!limitArrivals || arrivalCount < maxArrivals)
            scheduleNextArrival();
    }

    @AnyLogicInternalCodegenAPI
    public void setupPlainVariables_xjal() {
        // Runs the same counter reset that create performs.
        setupPlainVariables_Source_xjal();
    }

    @AnyLogicInternalCodegenAPI
    private void setupPlainVariables_Source_xjal() {
        arrivalCount = 0;
    }

    @Override
    public AgentList<? extends Source> getPopulation() {
        // Narrows the inherited result with an unchecked cast; agentsInRange below does the same.
        return (AgentList<? extends Source>) super.getPopulation();
    }

    @Override
    public List<? extends Source> agentsInRange(double distance) {
        return (List<? extends Source>) super.agentsInRange(distance);
    }

    @Override
    @AnyLogicInternalCodegenAPI
    public void onDestroy() {
        // The events and the port are torn down, and the port is unregistered, before the
        // superclass teardown runs.
        arrival.onDestroy();
        reschedule.onDestroy();
        out.onDestroy();
        out.unregister();
        super.onDestroy();
    }
}
