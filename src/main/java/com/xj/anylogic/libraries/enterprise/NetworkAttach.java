package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * NetworkAttach block: attaches the entity's seized network units from resources(entity), or all
 * of them when attachAll, to the entity, so they travel with it from then on; then the entity
 * leaves at once. An attached unit's own trip ends and it is placed where the entity is.
 */
public class NetworkAttach<T extends Entity> extends Agent {

	@AnyLogicInternalCodegenAPI public boolean _attachAll_DefaultValue_xjal() { NetworkAttach self = this;
		return false;
	}

	/**
	 * If true, all the units the entity holds are attached, otherwise those of resources(entity)
	 */
	public boolean attachAll;

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		attachAll = _attachAll_DefaultValue_xjal();
	}

	/**
	 * The pools whose units held by the entity are attached
	 */
	public NetworkResourcePool[] resources(T entity) {
		NetworkAttach self = this;
		return null;
	}

	/**
	 * Executes as the entity leaves
	 */
	public void onExit(T entity) {
		NetworkAttach self = this;
	}

	/**
	 * Attaches the entity's units that attachAll or resources(entity) name, once each.
	 */
	private void attach(T entity) {
		NetworkResourcePool[] pools = attachAll ? null : resources(entity);
		if (entity.networkResourceUnits == null || (!attachAll && pools == null))
			return;
		for (ResourceUnit u : entity.networkResourceUnits) {
			if (!attachAll && !Arrays.asList(pools).contains(u.getNetworkResourcePool()))
				continue;
			if (entity.attachedUnits == null)
				entity.attachedUnits = new ArrayList<>();
			if (entity.attachedUnits.contains(u))
				continue;
			entity.getNetwork().stop(u);
			entity.attachedUnits.add(u);
			u.placeInNetwork(entity.getNetworkLocation(), entity.networkNext, entity.networkAlong, entity.networkLinkLength);
		}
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
				attach(entity);
				onExit(entity);
				out.take(entity);
			}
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
	public NetworkAttach(Engine engine, Agent owner, AgentList<? extends NetworkAttach> collection) {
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
		if( isTopLevelClass_xjal(NetworkAttach.class) )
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
