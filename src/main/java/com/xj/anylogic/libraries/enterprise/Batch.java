package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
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
import java.util.LinkedList;
import java.util.List;

/**
 * Utility block to batch inbound entities. Accepts entities on the input port.
 * When the number of entities in the queue inside the Batch block reaches the specified batch size, these entities
 * are batched into a single entity and sent out the output port.
 */
public class Batch<T extends Entity, TBatch extends Entity>
    extends Agent
{
    public int batchSize;
    public boolean permanent;
    public boolean uniqueShape;
    public boolean enableRotation;
    public boolean enableVerticalRotation;
    public Shape animationGuide;
    public int animationType;
    public boolean animationForward;
    public boolean enableStats;
    @AnyLogicInternalCodegenAPI
    protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;
    
    @AnyLogicInternalCodegenAPI
    public boolean isPublicPresentationDefined(){
        return false;    
    }
    
    /**
     * Default value for {@link #batchSize}
     * @see #batchSize
     */
     @AnyLogicInternalCodegenAPI
     public int _batchSize_DefaultValue_xjal() {return 10;}    
    
    /**
     * Sets parameter {@link #batchSize} to value specified.
     * @see #batchSize
     */
    public void set_batchSize(int batchSize) {
        // Returning early when the value is unchanged skips the change callbacks. The new value is
        // stored before the callback runs, so the callback reads the updated field.
        if (batchSize == this.batchSize) return;
        int oldValue = this.batchSize;
        this.batchSize = batchSize;
        onChange_batchSize_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #batchSize} has been changed by the user.
     * @see #batchSize
     */
    void onChange_batchSize(){
        // This passes the current value as the old value, since there is no earlier value to
        // report.
        onChange_batchSize_xjal(batchSize);
    }    
    
    /**
     * Is called as soon as parameter {@link #batchSize} has been changed by the user.
     * Has an old parameter value specified.
     * @see #batchSize
     */
    @AnyLogicInternalCodegenAPI
     void onChange_batchSize_xjal(int oldValue){
        // The error check has to come before the loop: with batchSize <= 0 the loop condition
        // holds even for an empty queue. The loop drains every full batch the new size allows. For
        // example, 7 queued with the size lowered from 10 to 3 sends 2 batches and leaves 1.
        if (batchSize <= 0) error(Messages.get(Messages.ERROR_BATCH_INVALID_SIZE));
        while (queue.size() >= batchSize) checkBatch();
    }
    
    
    /**
     * Default value for {@link #permanent}
     * @see #permanent
     */
     @AnyLogicInternalCodegenAPI
     public boolean _permanent_DefaultValue_xjal() {return true;}    
    
    /**
     * Sets parameter {@link #permanent} to value specified.
     * @see #permanent
     */
    public void set_permanent(boolean permanent) {
        if (permanent == this.permanent) return;
        boolean oldValue = this.permanent;
        this.permanent = permanent;
        onChange_permanent_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #permanent} has been changed by the user.
     * @see #permanent
     */
    void onChange_permanent(){
        onChange_permanent_xjal(permanent);
    }    
    
    /**
     * Is called as soon as parameter {@link #permanent} has been changed by the user.
     * Has an old parameter value specified.
     * @see #permanent
     */
    @AnyLogicInternalCodegenAPI
     void onChange_permanent_xjal(boolean oldValue){
        //not implemented
    }
    
    /**
     * This user-overridable function is called when a new entity
     * enters the block. This event can be used to set the entity
     * properties.
     *
     * @param entity The entity, that enters the block
     */
     public void onEnter(T entity) {} 
    
    /**
     * This user-defined function is called by the batch block when the queue size reaches
     * the specified batch size. It should return a new entity, which will contain the data
     * of entities queued inside the Batch block. The custom entity agent type should be of
     * the same type as the parameterized entity.
     */
     public Entity newBatch() {return new Entity();} 
    
    /**
     * User defined function that is called on each entity that will be within the batch.
     * @param entity The Entity that is batched to form the batch entity.
     * @param batch The batch entity.
     */
     public void onAdd(T entity,TBatch batch) {} 
    
    /**
     * User-definable function that is called when the batch entity is sent to "out" port.
     * @param batch The batch entity as seen outside of the library block
     */
     public void onExit(TBatch batch) {} 
    /**
     * Return the shape for the batch entity.
     * batch.setShape(shape); will be automatically done before the batch entity exits to port "out".
     * @param agent Batch
     * @return Shape
     */
     public Shape entityShape(TBatch agent) { return null; } 
    
    /**
     * Default value for {@link #uniqueShape}
     * @see #uniqueShape
     */
    @AnyLogicInternalCodegenAPI
     public boolean _uniqueShape_DefaultValue_xjal() { return false; } 
    
    /**
     * Sets parameter {@link #uniqueShape} to value specified.
     * @see #uniqueShape
     */
    public void set_uniqueShape(boolean uniqueShape) {
        if (uniqueShape == this.uniqueShape) return;
        boolean oldValue = this.uniqueShape;
        this.uniqueShape = uniqueShape;
        onChange_uniqueShape_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #uniqueShape} has been changed by the user.
     * @see #uniqueShape
     */
     void onChange_uniqueShape(){
        onChange_uniqueShape_xjal(uniqueShape);
    }    
    
    /**
     * Is called as soon as parameter {@link #uniqueShape} has been changed by the user.
     * Has an old parameter value specified.
     * @see #uniqueShape
     */
    @AnyLogicInternalCodegenAPI
     void onChange_uniqueShape_xjal(boolean oldValue){
        //not implemented
    }
    
    /**
     * Default value for {@link #enableRotation}
     * @see #enableRotation
     */
    @AnyLogicInternalCodegenAPI
     public boolean _enableRotation_DefaultValue_xjal() { return false; } 
    
    /**
     * Sets parameter {@link #enableRotation} to value specified.
     * @see #enableRotation
     */
    public void set_enableRotation(boolean enableRotation) {
        if (enableRotation == this.enableRotation) return;
        boolean oldValue = this.enableRotation;
        this.enableRotation = enableRotation;
        onChange_enableRotation_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #enableRotation} has been changed by the user.
     * @see #enableRotation
     */
     void onChange_enableRotation(){
        onChange_enableRotation_xjal(enableRotation);
    }    
    
    /**
     * Is called as soon as parameter {@link #enableRotation} has been changed by the user.
     * Has an old parameter value specified.
     * @see #enableRotation
     */
    @AnyLogicInternalCodegenAPI
     void onChange_enableRotation_xjal(boolean oldValue){
        //not implemented
    }
    
    /**
     * Default value for {@link #enableVerticalRotation}
     * @see #enableVerticalRotation
     */
    @AnyLogicInternalCodegenAPI
     public boolean _enableVerticalRotation_DefaultValue_xjal() { return true; } 
    
    /**
     * Sets parameter {@link #enableVerticalRotation} to value specified.
     * @see #enableVerticalRotation
     */
    public void set_enableVerticalRotation(boolean enableVerticalRotation) {
        if (enableVerticalRotation == this.enableVerticalRotation) return;
        boolean oldValue = this.enableVerticalRotation;
        this.enableVerticalRotation = enableVerticalRotation;
        onChange_enableVerticalRotation_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #enableVerticalRotation} has been changed by the user.
     * @see #enableVerticalRotation
     */
     void onChange_enableVerticalRotation(){
        onChange_enableVerticalRotation_xjal(enableVerticalRotation);
    }    
    
    /**
     * Is called as soon as parameter {@link #enableVerticalRotation} has been changed by the user.
     * Has an old parameter value specified.
     * @see #enableVerticalRotation
     */
    @AnyLogicInternalCodegenAPI
     void onChange_enableVerticalRotation_xjal(boolean oldValue){
        //not implemented
    }
    
    
    /**
     * Default value for {@link #animationGuide}
     * @see #animationGuide
     */
     @AnyLogicInternalCodegenAPI
     public Shape _animationGuide_DefaultValue_xjal() {return null;}    
    
    /**
     * Sets parameter {@link #animationGuide} to value specified.
     * @see #animationGuide
     */
    public void set_animationGuide(Shape animationGuide) {
        // Only reference equality is used here, so an equal but distinct Shape still triggers the
        // change callbacks.
        if (animationGuide == this.animationGuide) return;
        Shape oldValue = this.animationGuide;
        this.animationGuide = animationGuide;
        onChange_animationGuide_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #animationGuide} has been changed by the user.
     * @see #animationGuide
     */
    void onChange_animationGuide(){
        onChange_animationGuide_xjal(animationGuide);
    }    
    
    /**
     * Is called as soon as parameter {@link #animationGuide} has been changed by the user.
     * Has an old parameter value specified.
     * @see #animationGuide
     */
    @AnyLogicInternalCodegenAPI
     void onChange_animationGuide_xjal(Shape oldValue){
        // This keeps the inner queue's animation guide in step with this block's parameter.
        queue.set_animationGuide(animationGuide);
    }
    
    
    /**
     * Default value for {@link #animationType}
     * @see #animationType
     */
     @AnyLogicInternalCodegenAPI
     public int _animationType_DefaultValue_xjal() {return 1;}    
    
    /**
     * Sets parameter {@link #animationType} to value specified.
     * @see #animationType
     */
    public void set_animationType(int animationType) {
        if (animationType == this.animationType) return;
        int oldValue = this.animationType;
        this.animationType = animationType;
        onChange_animationType_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #animationType} has been changed by the user.
     * @see #animationType
     */
    void onChange_animationType(){
        onChange_animationType_xjal(animationType);
    }    
    
    /**
     * Is called as soon as parameter {@link #animationType} has been changed by the user.
     * Has an old parameter value specified.
     * @see #animationType
     */
    @AnyLogicInternalCodegenAPI
     void onChange_animationType_xjal(int oldValue){
        queue.set_animationType(animationType);
    }
    
    /**
     * Default value for {@link #animationForward}
     * @see #animationForward
     */
    @AnyLogicInternalCodegenAPI
     public boolean _animationForward_DefaultValue_xjal() { return true; } 
    
    /**
     * Sets parameter {@link #animationForward} to value specified.
     * @see #animationForward
     */
    public void set_animationForward(boolean animationForward) {
        if (animationForward == this.animationForward) return;
        boolean oldValue = this.animationForward;
        this.animationForward = animationForward;
        onChange_animationForward_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #animationForward} has been changed by the user.
     * @see #animationForward
     */
     void onChange_animationForward(){
        onChange_animationForward_xjal(animationForward);
    }    
    
    /**
     * Is called as soon as parameter {@link #animationForward} has been changed by the user.
     * Has an old parameter value specified.
     * @see #animationForward
     */
    @AnyLogicInternalCodegenAPI
     void onChange_animationForward_xjal(boolean oldValue){
        queue.set_animationForward(animationForward);
    }
    
    /**
     * Default value for {@link #enableStats}
     * @see #enableStats
     */
    @AnyLogicInternalCodegenAPI
     public boolean _enableStats_DefaultValue_xjal() { return false; } 
    
    /**
     * Sets parameter {@link #enableStats} to value specified.
     * @see #enableStats
     */
    public void set_enableStats(boolean enableStats) {
        if (enableStats == this.enableStats) return;
        boolean oldValue = this.enableStats;
        this.enableStats = enableStats;
        onChange_enableStats_xjal(oldValue);
        onChange();
    }
    
    
    /**
     * Is called as soon as parameter {@link #enableStats} has been changed by the user.
     * @see #enableStats
     */
     void onChange_enableStats(){
        onChange_enableStats_xjal(enableStats);
    }    
    
    /**
     * Is called as soon as parameter {@link #enableStats} has been changed by the user.
     * Has an old parameter value specified.
     * @see #enableStats
     */
    @AnyLogicInternalCodegenAPI
     void onChange_enableStats_xjal(boolean oldValue){
        queue.set_enableStats(enableStats);
    }
    
    
    /**
     * The defaults are assigned to the fields without calling the setters, so no change callbacks
     * or queue updates run here.
     */
    public void setParametersToDefaultValues() {
        super.setParametersToDefaultValues();
        batchSize = _batchSize_DefaultValue_xjal();
        permanent = _permanent_DefaultValue_xjal();
        uniqueShape = _uniqueShape_DefaultValue_xjal();
        enableRotation = _enableRotation_DefaultValue_xjal();
        enableVerticalRotation = _enableVerticalRotation_DefaultValue_xjal();
        animationGuide = _animationGuide_DefaultValue_xjal();
        animationType = _animationType_DefaultValue_xjal();
        animationForward = _animationForward_DefaultValue_xjal();
        enableStats = _enableStats_DefaultValue_xjal();
    }    
    
    /**
     * When callOnChange is false, the field is assigned directly: there is no batchSize validation
     * and no propagation to the queue. Numeric values accept any Number and are truncated by
     * intValue, so 2.7 becomes 2. The boolean casts unbox a Boolean, and a null value throws
     * NullPointerException.
     */
    public boolean setParameter(String paramName, Object paramValue, boolean callOnChange) {
        if ("batchSize".equals(paramName)) {
            if (callOnChange) set_batchSize(((Number)paramValue).intValue());
            else batchSize = ((Number)paramValue).intValue();
            return true; 
        }
        if ("permanent".equals(paramName)) {
            if (callOnChange) set_permanent((boolean)paramValue);
            else permanent = (boolean)paramValue;
            return true; 
        }
        if ("uniqueShape".equals(paramName)) {
            if (callOnChange) set_uniqueShape((boolean)paramValue);
            else uniqueShape = (boolean)paramValue;
            return true; 
        }
        if ("enableRotation".equals(paramName)) {
            if (callOnChange) set_enableRotation((boolean)paramValue);
            else enableRotation = (boolean)paramValue;
            return true; 
        }
        if ("enableVerticalRotation".equals(paramName)) {
            if (callOnChange) set_enableVerticalRotation((boolean)paramValue);
            else enableVerticalRotation = (boolean)paramValue;
            return true; 
        }
        if ("animationGuide".equals(paramName)) {
            if (callOnChange) set_animationGuide((Shape)paramValue);
            else animationGuide = (Shape)paramValue;
            return true; 
        }
        if ("animationType".equals(paramName)) {
            if (callOnChange) set_animationType(((Number)paramValue).intValue());
            else animationType = ((Number)paramValue).intValue();
            return true; 
        }
        if ("animationForward".equals(paramName)) {
            if (callOnChange) set_animationForward((boolean)paramValue);
            else animationForward = (boolean)paramValue;
            return true; 
        }
        if ("enableStats".equals(paramName)) {
            if (callOnChange) set_enableStats((boolean)paramValue);
            else enableStats = (boolean)paramValue;
            return true; 
        }
        return super.setParameter(paramName, paramValue, callOnChange);
    }
    
    @Override
    public String getNameOf(Agent ao) {
        // The inner queue is reported by the name "queue" so it can be identified among embedded
        // objects.
        if (ao == queue) return "queue";
        return super.getNameOf(ao);
    }
    
    public String getNameOf(AgentList<?> aolist) {
        return super.getNameOf(aolist);
    }
    
    public Queue<T> queue;
    
    /**
     * The anonymous subclass routes every arrival into _queue_onEnter_xjal. It is the only place in this
     * class where arrivals trigger checkBatch.
     */
    protected Queue<T> instantiate_queue_xjal(){
        Queue<T> result;
        result = new Queue<T>(getEngine(), this, null){
            @AnyLogicInternalCodegenAPI
            private static final long serialVersionUID = 2891921385044528122L;
            
            
            @Override public void onEnter(T entity) {
                _queue_onEnter_xjal(this, entity);
            }
        };
        return result;
    }
    
    /**
     * An unlimited capacity with maximumCapacity set, and timeouts off, mean the inner queue
     * accepts every entity and entities leave only through checkBatch. The animation and stats
     * values are copied once here, and later changes reach the queue through the onChange_*_xjal
     * methods.
     */
    private void setupParameters_queue_xjal(Queue<T> self){
        
        self.capacity = Integer.MAX_VALUE;
        self.maximumCapacity = true;
        self.enableTimeout = false;
        self.enablePreemption = self._enablePreemption_DefaultValue_xjal();
        
        self.animationGuide = animationGuide;
        
        self.animationType = animationType;
        
        self.animationForward = animationForward;
        
        self.enableStats = enableStats;
    }
    
    private void create_queue_xjal(Queue<T> self){
        self.create();    
    }
    
    /**
     * The user onEnter runs before the batch check, so the entity that completes a batch has
     * finished onEnter before it is removed.
     */
    private void _queue_onEnter_xjal(Queue<T> self,T entity){    
        onEnter(entity);
        checkBatch();
        
    }
    
    
    /**
     * Returns the entity at position <code>index</code> inside the queue
     * @param index entity position
     * @return Entity at the position <code>index</code>
     */
    T get(int index){
        return queue.get(index);
    }
    
    /**
     * Removes a specified entity from the queue
     * @param entity Entity to remove
     * @return The removed entity or null if the entity was not in the queue
     */
    public T remove(T entity){
        return queue.remove(entity);
    }
    
    /**
     * Returns the number of entities in the queue
     * @return Number of entities in the queue
     */
    public int size(){
        return queue.size();
    }
    
    /**
     * Returns a string representation of this object
     */
    public String toString(){
        String s;
        int count;
        s=getFullName() + ": Batch\n";
        s += Messages.get(Messages.BATCH_TOSTR_SIZE) + format(batchSize) + "\n";
        s += Messages.get(Messages.BATCH_TOSTR_PERMANENT) + (permanent ? Messages.get(Messages.TOSTR_YES) : Messages.get(Messages.TOSTR_NO)) + "\n";
        s += Messages.get(Messages.TOSTR_STD_IN) + queue.in + "\n";
        s += Messages.get(Messages.TOSTR_STD_OUT) + out + "\n";
        s += Messages.get(Messages.TOSTR_CONTAINS) + format(queue.size()) + "\n";
        count=0;
        // At most 100 entities are listed, and "..." marks that more are queued.
        for (Entity e : queue.queue) {
            s += "  " + e + "\n";
            if (++count >= 100)break;
        }
        if (queue.size() > 100) s += "  ...";
        return s;
    }
    
    /**
     * Fires only once the queue holds at least batchSize entities, and then takes exactly
     * batchSize of them, oldest first. Each arrival calls this once. With batchSize 3 and 4
     * queued, one batch leaves and 1 entity stays until later arrivals or a smaller batchSize
     * trigger the next check.
     */
    void checkBatch(){
        if (queue.size()<batchSize){
            return;
        }
        
        TBatch batch;
        Shape shape;    
        // The cast is unchecked, so an overridden newBatch must return an instance of the TBatch
        // type. The shape and rotation are set on the batch before any entity is added, so onAdd
        // already sees them.
        batch=(TBatch)newBatch();
        shape=entityShape(batch);
        if (shape != null){
            // With uniqueShape, the returned shape is passed to
            // UtilsInternal_xjal.removeFromGroup_xjal and the batch gets shape.clone() rather than
            // the returned instance itself. Otherwise the batch is given the very object
            // entityShape returned.
            if (uniqueShape){
                UtilsInternal_xjal.removeFromGroup_xjal(shape);
                shape=shape.clone();
            }
            batch.setShape(shape);
        }
        batch.enableRotation(enableRotation,enableVerticalRotation);
        // Entities are removed in FIFO order, and onAdd runs for each before it may be put into
        // the batch contents. When permanent is true, the removed entities are not kept in the
        // batch contents.
        for (int i=0; i<batchSize; i++) {
            T entity;
            entity=queue.removeFirst();
            onAdd(entity,batch);
            if (!permanent)
                batch.addEntityToContents(entity);
        }
        // onExit runs before out.take, so changes made there are already in place when the batch
        // is pushed downstream.
        onExit(batch);
        out.take(batch);    
    }
    
    
    /**
     * Font of the number of entities that have left the Batch block, displayed at runtime.
     * @see #textOutCount
     */
    @AnyLogicInternalCodegenAPI
    protected final static Font _textOutCount_Font = new Font("SansSerif", Font.PLAIN, 8);
    
    /**
     * Font of the input count text, taken from the embedded queue.
     * @see #textInCount
     */
    @AnyLogicInternalCodegenAPI
    protected final static Font _textInCount_Font = _textOutCount_Font;
    
    /**
     * Font of the current queue size text.
     * @see #textSize
     */
    @AnyLogicInternalCodegenAPI
    protected final static Font _textSize_Font = _textOutCount_Font;
    
    protected static final Color _poly2_Fill_Color = new Color(0xffd2b91b, true);
    
    protected final static int rectFill = 1;
    protected final static int line = 2;
    protected final static int line1 = 3;
    protected final static int textOutCount = 4;
    protected final static int textInCount = 5;
    protected final static int textSize = 6;
    protected final static int poly = 7;
    protected final static int line2 = 8;
    protected final static int line3 = 9;
    protected final static int clickSensitiveArea = 10;
    protected final static int cannotExitIndicator = 11;
    protected final static int poly1 = 12;
    protected final static int poly2 = 13;
    protected final static int poly3 = 14;
    protected final static int poly4 = 15;
    /**
     * This is one more than the highest shape id used here (poly4 = 15).
     */
    @AnyLogicInternalCodegenAPI
    protected final static int _SHAPE_NEXT_ID_xjal = 16;
    
    @Override
    @AnyLogicInternalCodegenAPI
    public boolean onShapeClick(int id, int index, double x_, double y_){
        switch(id){
        // Returning true consumes the click on this area.
        case clickSensitiveArea: return true;
        }
        return super.onShapeClick(id,index, x_, y_);
    }
    
    @AnyLogicInternalCodegenAPI
    protected static final int[] _presentation_content = new int[]{};
    
    protected final static int presentation = 0;
    
    /**
     * The icon group holds all 15 icon shapes, and the presentation group is empty.
     */
    @AnyLogicInternalCodegenAPI
    protected static final int[] _icon_content = new int[]{rectFill,line,line1,textOutCount,textInCount,textSize,poly,line2,line3,clickSensitiveArea,cannotExitIndicator,poly1,poly2,poly3,poly4};
    
    protected final static int icon = -1;
    
    
    /**
     * Point offsets are relative to the shape's X and Y. poly at (61, 43) spans a 15 by 14
     * outline, reaching (76, 57).
     */
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDX_xjal() {return new double[] {0,15,15,0};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly_pointsDY_xjal() {return new double[] {0,0,14,14};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly1_pointsDX_xjal() {return new double[] {0,0,5,5};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly1_pointsDY_xjal() {return new double[] {0,6,9,3};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly2_pointsDX_xjal() {return new double[] {0,0,5,5};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly2_pointsDY_xjal() {return new double[] {0,6,3,-3};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly3_pointsDX_xjal() {return new double[] {0,-5,0,5};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly3_pointsDY_xjal() {return new double[] {0,3,6,3};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly4_pointsDX_xjal() {return new double[] {0,-5,-5,0,5,5};}
    
    @AnyLogicInternalCodegenAPI
    protected static final double[] _poly4_pointsDY_xjal() {return new double[] {0,3,9,12,9,3};}
    
    
    @Override
    @AnyLogicInternalCodegenAPI
    public int[] getShapeGroupContent(int id){
        switch(id){
        case icon: return _icon_content;
            case presentation: return _presentation_content;
        }
        return super.getShapeGroupContent(id);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public String getNameOfShape(int id) {
        switch(id){
        case rectFill: return "rectFill";
        case line: return "line";
        case line1: return "line1";
        case textOutCount: return "textOutCount";
        case textInCount: return "textInCount";
        case textSize: return "textSize";
        case poly: return "poly";
        case line2: return "line2";
        case line3: return "line3";
        case clickSensitiveArea: return "clickSensitiveArea";
        case cannotExitIndicator: return "cannotExitIndicator";
        case poly1: return "poly1";
        case poly2: return "poly2";
        case poly3: return "poly3";
        case poly4: return "poly4";
        }
        return super.getNameOfShape(id);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public ShapeType getShapeType(int id) {
        switch(id){
        case rectFill: return SHAPE_RECTANGLE;
        case line: return SHAPE_LINE;
        case line1: return SHAPE_LINE;
        case textOutCount: return SHAPE_TEXT;
        case textInCount: return SHAPE_TEXT;
        case textSize: return SHAPE_TEXT;
        case poly: return SHAPE_POLYLINE;
        case line2: return SHAPE_LINE;
        case line3: return SHAPE_LINE;
        case clickSensitiveArea: return SHAPE_ROUNDED_RECTANGLE;
        case cannotExitIndicator: return SHAPE_OVAL;
        case poly1: return SHAPE_POLYLINE;
        case poly2: return SHAPE_POLYLINE;
        case poly3: return SHAPE_POLYLINE;
        case poly4: return SHAPE_POLYLINE;
        case icon: return SHAPE_GROUP;
        case presentation: return SHAPE_GROUP;
        }
        return super.getShapeType(id);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public boolean isShapeVisible(final int id){
        switch(id){
        // The red ring shows only while out.timeViolation() is true, and all other icon shapes
        // defer to the superclass.
        case cannotExitIndicator: return out.timeViolation();
        case rectFill: 
        case line: 
        case line1: 
        case textOutCount: 
        case textInCount: 
        case textSize: 
        case poly: 
        case line2: 
        case line3: 
        case clickSensitiveArea: 
        case poly1: 
        case poly2: 
        case poly3: 
        case poly4: 
            return super.isShapeVisible(id);
        }
        return super.isShapeVisible(id);
    }    
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeX(int id, int index) {
        switch(id){
        case rectFill: return 66.0;
        // Line ends are X plus dx and Y plus dy. line runs from (55, 50) to (61, 50), and line2
        // from (66, 43) to (66, 57).
        case line: return 55.0;
        case line1: return 89.0;
        case textOutCount: return 90.0;
        case textInCount: return 60.0;
        case textSize: return 72.0;
        case poly: return 61.0;
        case line2: return 66.0;
        case line3: return 71.0;
        case clickSensitiveArea: return 55.0;
        case cannotExitIndicator: return 100.0;
        case poly1: return 78.0;
        case poly2: return 83.0;
        case poly3: return 83.0;
        case poly4: return 83.0;
        }
        return super.getShapeX(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeY(int id, int index) {
        switch(id){
        case rectFill: return 43.0;
        case line: return 50.0;
        case line1: return 50.0;
        case textOutCount: return 56.0;
        case textInCount: return 56.0;
        case textSize: return 33.0;
        case poly: return 43.0;
        case line2: return 43.0;
        case line3: return 43.0;
        case clickSensitiveArea: return 40.0;
        case cannotExitIndicator: return 50.0;
        case poly1: return 47.0;
        case poly2: return 50.0;
        case poly3: return 44.0;
        case poly4: return 44.0;
        }
        return super.getShapeY(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public Color getShapeLineColor(int id, int index) {
        switch(id){
        case rectFill: return null;
        case line: return UtilitiesColor.black;
        case line1: return UtilitiesColor.black;
        case poly: return UtilitiesColor.black;
        case line2: return UtilitiesColor.black;
        case line3: return UtilitiesColor.black;
        case clickSensitiveArea: return null;
        case cannotExitIndicator: return UtilitiesColor.red;
        case poly1: return null;
        case poly2: return null;
        case poly3: return null;
        case poly4: return UtilitiesColor.black;
        }
        return super.getShapeLineColor(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public Color getShapeFillColor(int id, int index) {
        switch(id){
        // The fill color is taken from the inner queue's rectFill shape.
        case rectFill: return queue.getShapeFillColor(Queue.rectFill);
            case textOutCount: return UtilitiesColor.royalBlue;
            case textInCount: return UtilitiesColor.royalBlue;
            case textSize: return UtilitiesColor.green;
            case poly1: return UtilitiesColor.khaki;
            case poly2: return _poly2_Fill_Color;
            case poly3: return UtilitiesColor.lemonChiffon;
        }
        return super.getShapeFillColor(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public LineStyle getShapeLineStyle(int id, int index) {
        switch(id){
        case rectFill: return LINE_STYLE_SOLID;
        case line: return LINE_STYLE_SOLID;
        case line1: return LINE_STYLE_SOLID;
        case poly: return LINE_STYLE_SOLID;
        case line2: return LINE_STYLE_SOLID;
        case line3: return LINE_STYLE_SOLID;
        case clickSensitiveArea: return LINE_STYLE_SOLID;
        case cannotExitIndicator: return LINE_STYLE_SOLID;
        case poly1: return LINE_STYLE_SOLID;
        case poly2: return LINE_STYLE_SOLID;
        case poly3: return LINE_STYLE_SOLID;
        case poly4: return LINE_STYLE_SOLID;
        }
        return super.getShapeLineStyle(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeLineWidth(int id, int index) {
        switch(id){
        case cannotExitIndicator: return 3;
        case poly4: return 0.0;
        }
        return super.getShapeLineWidth(id,index);
    }
       
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeLineDx(int id, int index) {
        switch(id){
        case line: return 6;
        case line1: return 6;
        case line2: return 0;
        case line3: return 0;
        }
        return super.getShapeLineDx(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeLineDy(int id, int index) {
        switch(id){
        case line: return 0;
        case line1: return 0;
        case line2: return 14;
        case line3: return 14;
        }
        return super.getShapeLineDy(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeWidth(int id, int index) {
        switch(id){
        case rectFill: return 10.0;
            case clickSensitiveArea: return 40.0;
        case cannotExitIndicator: return 20.0;
        }
        return super.getShapeWidth(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeHeight(int id, int index) {
        switch(id){
        case rectFill: return 14.0;
        case clickSensitiveArea: return 20.0;
        case cannotExitIndicator: return 20.0;
        }
        return super.getShapeHeight(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeRadiusX(int id, int index){
        switch(id){
        case clickSensitiveArea: return 5.0;
        case cannotExitIndicator: return 10.0;
        }
        return super.getShapeRadiusX(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double getShapeRadiusY(int id, int index){
        switch(id){
        case clickSensitiveArea: return 5.0;
        // Reusing radiusX keeps both radii at 10, which matches the 20 by 20 size of the
        // indicator.
        case cannotExitIndicator: return getShapeRadiusX(id,index);
        }
        return super.getShapeRadiusY(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public int getShapeNPoints(int id, int index){
        switch(id){
            case poly:
            case poly1: case poly2: case poly3: return 4;
            case poly4: return 6;
        }
        return super.getShapeNPoints(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public boolean isShapeClosed(int id, int index){
        switch(id){
            case poly1: case poly2: case poly3: case poly4: return true;
        }
        return super.isShapeClosed(id,index);
    }
    
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly_pointsDX = _poly_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly_pointsDY = _poly_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly1_pointsDX = _poly1_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly1_pointsDY = _poly1_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly2_pointsDX = _poly2_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly2_pointsDY = _poly2_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly3_pointsDX = _poly3_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly3_pointsDY = _poly3_pointsDY_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly4_pointsDX = _poly4_pointsDX_xjal();
    @AnyLogicInternalCodegenAPI
    protected final static double[] _poly4_pointsDY = _poly4_pointsDY_xjal();
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double[] getShapePointsDx(int id, int index){
        switch(id){
            case poly:return _poly_pointsDX;
            case poly1: return _poly1_pointsDX;
            case poly2: return _poly2_pointsDX;
            case poly3: return _poly3_pointsDX;
            case poly4: return _poly4_pointsDX;
        }
        return super.getShapePointsDx(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public double[] getShapePointsDy(int id, int index){
        switch(id){
            case poly: return _poly_pointsDY;
            case poly1: return _poly1_pointsDY;
            case poly2: return _poly2_pointsDY;
            case poly3: return _poly3_pointsDY;
            case poly4: return _poly4_pointsDY;
        }
        return super.getShapePointsDy(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public Object getShapeText(int id, int index){
        switch(id){
        case textOutCount: return format(out.count);
        // The text is taken from the inner queue's textInCount shape.
        case textInCount: return queue.getShapeText(Queue.textInCount);
        case textSize: return format(queue.size());
        }
        return super.getShapeText(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public Font getShapeFont(int id, int index){
        switch(id){
        case textOutCount: return _textOutCount_Font;
        case textInCount: return _textInCount_Font;
        case textSize: return _textSize_Font;
        }
        return super.getShapeFont(id,index);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public TextAlignment getShapeTextAlignment(int id, int index){
        switch(id){
        case textOutCount: return ALIGNMENT_LEFT;
        case textInCount: return ALIGNMENT_RIGHT;
        case textSize: return ALIGNMENT_CENTER;
        }
        return super.getShapeTextAlignment(id,index);
    }
    
    
    @Override
    @AnyLogicInternalCodegenAPI
    public Object getPersistentShape(int id) {
        switch(id){
        case presentation: return null;
        }
        return super.getPersistentShape(id);
    }
    
    @AnyLogicInternalCodegenAPI
    private void drawModelElements_Ports_xjal(Panel panel, Graphics2D g,boolean publicOnly, boolean isSuperClass){
        // In the superclass pass with publicOnly set, the ports are neither drawn nor clickable.
        if (isSuperClass&&publicOnly) return;
        // The ports are drawn at (50, 50) and (100, 50). onClickModelAt_Ports_xjal tests the same
        // points, so the two must change together.
        drawPort(panel, g, 50,50, -10, -20, null, in);
        drawPort(panel, g, 100,50, -10, -20, null, out);
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
    public void drawModelElements(Panel panel, Graphics2D g,boolean publicOnly, boolean isSuperClass) {
        super.drawModelElements(panel, g,publicOnly,true);
        drawModelElements_Ports_xjal(panel, g,publicOnly,isSuperClass);
        
    }
    
    @AnyLogicInternalCodegenAPI
    private boolean onClickModelAt_Ports_xjal(Panel panel, double x, double y, int clicks,boolean publicOnly,boolean isSuperClass){    
        if (isSuperClass&&publicOnly) return false;
        if (modelElementContains(x,y,50,50)){
            panel.addInspect(50,50,this,"in");
            return true;
        }
        if (modelElementContains(x,y,100,50)){
            panel.addInspect(100,50,this,"out");
            return true;
        }
        return false;
    }
    @Override
    @AnyLogicInternalCodegenAPI
    public boolean onClickModelAt(Panel panel, double x, double y, int clicks,boolean publicOnly,boolean isSuperClass) {
        if (onClickModelAt_Ports_xjal(panel, x, y, clicks,publicOnly,isSuperClass)) return true;
        return super.onClickModelAt(panel, x, y, clicks,publicOnly,true);
    }
    
    public Port<Object, Object> in = new Port(this);
    
    /**
     * Exit port.
     */
    public OutPortPush out = new OutPortPush(this);
    
     @AnyLogicInternalCodegenAPI
    private static final long serialVersionUID = 2891921431999684267L;
    
    
    @Override
    @AnyLogicInternalCodegenAPI
    public String getNameOf(Port<?, ?> object) {
        if (object == in) return "in";
        if (object == out) return "out";
        return super.getNameOf(object);
    }
    
    public Batch(Engine engine, Agent owner, AgentList<? extends Batch> collection){
        super(engine, owner, collection);
        // The structure is built only when Batch is the most derived class, so a subclass builds
        // it once in its own constructor.
        if (isTopLevelClass_xjal(Batch.class)) {
            instantiateBaseStructure_xjal();  
        }
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
     public void onOwnerChanged_xjal(){
        super.onOwnerChanged_xjal();
        
        setupReferences_xjal();
        
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
     public void instantiateBaseStructure_xjal() {
        
        super.instantiateBaseStructure_xjal();
        
        queue=instantiate_queue_xjal();
        
        setupReferences_xjal();
    }
    
    @AnyLogicInternalCodegenAPI
    private void setupReferences_xjal(){}
    
    public Batch(){
    }
    
    
    /**
     * The fields are assigned directly, bypassing the setters, so an invalid batchSize is only
     * reported in onStartup.
     */
    public Batch(int batchSize,boolean permanent,boolean uniqueShape,boolean enableRotation,boolean enableVerticalRotation,Shape animationGuide,int animationType,boolean animationForward,boolean enableStats) {
        markParametersAreSet();
        this.batchSize=batchSize;
        this.permanent=permanent;
        this.uniqueShape=uniqueShape;
        this.enableRotation=enableRotation;
        this.enableVerticalRotation=enableVerticalRotation;
        this.animationGuide=animationGuide;
        this.animationType=animationType;
        this.animationForward=animationForward;
        this.enableStats=enableStats;
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
     public void create() {
        super.create();
        setupPlainVariables_Batch_xjal();
        
        // Parameters must be pushed to the queue before it is created. The input port is mapped
        // only after that, so arriving entities land in the created queue.
        setupParameters_queue_xjal(queue);
        
        create_queue_xjal(queue);
        
        // Entities entering this block's "in" port are delivered to the inner queue's input.
        in.map(queue.in);
        
        setupInitialConditions_xjal(Batch.class);
        
        if (isTopLevelClass_xjal(Batch.class)) {
            onCreate();
        }
        
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
     public void start() {
        super.start();
        // The inner queue is started after the superclass start.
        queue.start();
        
        if (isTopLevelClass_xjal(Batch.class)) {
            onStartup();
        }
    }
    
    @Override
    @AnyLogicInternalCodegenAPI
     public void onStartup(){
        super.onStartup();
        
        // out is registered at startup and unregistered in onDestroy.
        out.register();
        
        // This is the startup-time counterpart of the check in onChange_batchSize_xjal, and it
        // covers values set by constructor or default.
        if (batchSize <= 0) error(Messages.get(Messages.ERROR_BATCH_INVALID_SIZE));
    }
    
    @AnyLogicInternalCodegenAPI
     public void setupPlainVariables_xjal(){
        setupPlainVariables_Batch_xjal();
    }
    
    @AnyLogicInternalCodegenAPI
    private void setupPlainVariables_Batch_xjal(){}
    
    @Override
    public List<Object> getEmbeddedObjects() {
        List<Object> list = super.getEmbeddedObjects();
        // The superclass may return null, so a new list is created before the inner queue is
        // added.
        if ( list == null ) list = new LinkedList<Object>();
        list.add(queue);
        return list;
    }
    
    
    
    /**
     * Returns collection of agents this agent belongs to.
     */
    @Override
    public AgentList<? extends Batch> getPopulation(){
        return (AgentList<? extends Batch>)super.getPopulation();
    }
    
    /**
     * Returns list of agents located within the specified range from this agent.
     */
    @Override
    public List<? extends Batch> agentsInRange(double distance){
        return (List<? extends Batch>) super.agentsInRange(distance);
    } 
    
     @Override
     @AnyLogicInternalCodegenAPI
     public void onDestroy(){
        // The ports and the inner queue are torn down, and out is unregistered, before the
        // superclass destroy runs.
        in.onDestroy();
        out.onDestroy();
        queue.onDestroy(); 
        out.unregister();
        super.onDestroy();
    }
}
