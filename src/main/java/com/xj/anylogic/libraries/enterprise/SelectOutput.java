package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;

/**
 * SelectOutput block: each entity that comes in leaves at once, through outT when the condition
 * holds for it and through outF otherwise.
 */
public class SelectOutput<T extends Entity> extends Agent {

	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public boolean _conditionIsProbabilistic_DefaultValue_xjal() { SelectOutput self = this;
		return false;
	}

	/**
	 * Whether the condition is a probability; the library's blocks set it to false, so the
	 * condition decides
	 */
	public boolean conditionIsProbabilistic;

	// ----------------------------------------------------------------------------------------------------------
	// condition
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * The condition: true sends the entity through outT, false through outF
	 */
	public boolean condition(T entity) {
		SelectOutput self = this;
		return true;
	}

	// ----------------------------------------------------------------------------------------------------------
	// onEnter
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Executes as an entity comes in, before the condition is evaluated
	 */
	public void onEnter(T entity) {
		SelectOutput self = this;
	}

	// ----------------------------------------------------------------------------------------------------------
	// onExitTrue
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Executes as an entity leaves through outT, before it is pushed out
	 */
	public void onExitTrue(T entity) {
		SelectOutput self = this;
	}

	// ----------------------------------------------------------------------------------------------------------
	// Set parameters to default values
	// ----------------------------------------------------------------------------------------------------------
	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		conditionIsProbabilistic = _conditionIsProbabilistic_DefaultValue_xjal();
	}

	// ----------------------------------------------------------------------------------------------------------
	// State machines
	// ----------------------------------------------------------------------------------------------------------
	public EventCondition inMonitor = new EventCondition(this);

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean testConditionOf(EventCondition event) {
		// The block holds no entity, so any entity ready at the in port is taken.
		if (event == inMonitor)
			return in.isEntityReady();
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
				// onEnter runs before the condition, so the condition sees what onEnter did.
				onEnter(entity);
				if( condition(entity) ) {
					onExitTrue(entity);
					outT.take(entity);
				} else {
					outF.take(entity);
				}
			}
			// Restarted even when no entity was taken, so the entry condition is tested again.
			inMonitor.restart();
		}
		else super.executeActionOf(event);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Presentation
	// ----------------------------------------------------------------------------------------------------------
	protected static final int cannotExitIndicator = 11;

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(int id) {
		switch(id)
		{
			case cannotExitIndicator:
				// The red ring shows only while an output reports a time violation.
				return outT.timeViolation() || outF.timeViolation();
		}
		return super.isShapeVisible(id);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Ports
	// ----------------------------------------------------------------------------------------------------------
	public InPort in = new InPort(this);
	public OutPortPush outT = new OutPortPush(this);
	public OutPortPush outF = new OutPortPush(this);

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public SelectOutput(Engine engine, Agent owner, AgentList<? extends SelectOutput> collection) {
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
		if( isTopLevelClass_xjal(SelectOutput.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {
		super.onStartup();
		in.register();
		outT.register();
		outF.register();
	}

	/**
	 * The entry monitor goes first, so no entity is taken in while the ports are torn down.
	 */
	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		inMonitor.onDestroy();
		in.onDestroy();
		outT.onDestroy();
		outF.onDestroy();
		in.unregister();
		outT.unregister();
		outF.unregister();
		super.onDestroy();
	}

	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 1L;
}
