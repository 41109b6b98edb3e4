package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.util.LinkedHashSet;

/**
 * NetworkMoveTo block: moves the entity, with the units attached to it, through its network along
 * the shortest route to its destination at the entity's speed; the entity leaves on arrival. Any
 * number of entities may move at once.
 */
public class NetworkMoveTo<T extends Entity> extends Agent {

	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public boolean _destinationIsNode_DefaultValue_xjal() { NetworkMoveTo self = this;
		return true;
	}

	/**
	 * If true, the destination is the node given by destinationNode(entity). No other kind of
	 * destination is defined, so that node is the destination either way.
	 */
	public boolean destinationIsNode;

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		destinationIsNode = _destinationIsNode_DefaultValue_xjal();
	}

	/**
	 * The node the entity moves to
	 */
	public ShapeRectangle destinationNode(T entity) {
		NetworkMoveTo self = this;
		return null;
	}

	/**
	 * Executes as the entity comes in, before it starts moving
	 */
	public void onEnter(T entity) {
		NetworkMoveTo self = this;
	}

	/**
	 * The entities moving, in the order they came
	 */
	LinkedHashSet<T> entities = new LinkedHashSet<>();

	/**
	 * Returns the number of entities moving
	 */
	public int size() {
		return entities.size();
	}

	/**
	 * Runs onEnter, then starts the entity's trip; on arrival the entity is at its destination and
	 * leaves. The destination is asked for after onEnter.
	 */
	private void move(T entity) {
		onEnter(entity);
		entities.add(entity);
		entity.getNetwork().moveItem(entity, destinationNode(entity), () -> {
			entities.remove(entity);
			out.take(entity);
		});
	}

	// ----------------------------------------------------------------------------------------------------------
	// State machines
	// ----------------------------------------------------------------------------------------------------------
	public EventCondition inMonitor = new EventCondition(this);

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean testConditionOf(EventCondition event) {
		// Any number of entities may move at once, so any entity ready is taken.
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
			if( entity != null )
				move(entity);
			inMonitor.restart();
		}
		else super.executeActionOf(event);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Ports
	// ----------------------------------------------------------------------------------------------------------
	public InPort in = new InPort(this);
	public OutPortPush out = new OutPortPush(this);

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public NetworkMoveTo(Engine engine, Agent owner, AgentList<? extends NetworkMoveTo> collection) {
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
		if( isTopLevelClass_xjal(NetworkMoveTo.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {
		super.onStartup();
		in.register();
		out.register();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		inMonitor.onDestroy();
		in.onDestroy();
		out.onDestroy();
		in.unregister();
		out.unregister();
		super.onDestroy();
	}

	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 1L;
}
