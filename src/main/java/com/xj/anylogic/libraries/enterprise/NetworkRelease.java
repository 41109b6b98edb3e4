package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * NetworkRelease block: the entity gives back its seized network units from resources(entity), or
 * all of them when releaseAll, to their pools and goes on at once through out. The units are
 * detached first, and stay where they are unless movingGoHome sends the moving ones home.
 */
public class NetworkRelease<T extends Entity> extends Agent {

	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public boolean _releaseAll_DefaultValue_xjal() { NetworkRelease self = this;
		return false;
	}

	/**
	 * If true, all the units the entity holds are released, otherwise those of resources(entity)
	 */
	public boolean releaseAll;

	/**
	 * If true, released moving units go home
	 */
	public boolean movingGoHome;

	public void set_movingGoHome(boolean movingGoHome) {
		if (movingGoHome == this.movingGoHome)
			return;
		this.movingGoHome = movingGoHome;
		onChange();
	}

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		releaseAll = _releaseAll_DefaultValue_xjal();
	}

	/**
	 * The pools whose units held by the entity are released
	 */
	public NetworkResourcePool[] resources(T entity) {
		NetworkRelease self = this;
		return null;
	}

	/**
	 * Executes as the entity leaves, after its units are released
	 */
	public void onExit(T entity) {
		NetworkRelease self = this;
	}

	/**
	 * Detaches and gives back the entity's units that releaseAll or resources(entity) name. Giving
	 * a unit back does not wake the network, so its check is restarted here: it serves waiting
	 * requests with the units, then sends home those the pools queued to go.
	 */
	private void release(T entity) {
		NetworkResourcePool[] pools = releaseAll ? null : resources(entity);
		if (entity.networkResourceUnits == null || (!releaseAll && pools == null))
			return;
		boolean released = false;
		for (ResourceUnit u : new ArrayList<>(entity.networkResourceUnits)) {
			if (!releaseAll && !Arrays.asList(pools).contains(u.getNetworkResourcePool()))
				continue;
			entity.networkResourceUnits.remove(u);
			if (entity.attachedUnits != null)
				entity.attachedUnits.remove(u);
			u.getNetworkResourcePool().takeUnitBack(entity, u, movingGoHome);
			released = true;
		}
		if (entity.networkResourceUnits.isEmpty())
			entity.networkResourceUnits = null;
		if (entity.attachedUnits != null && entity.attachedUnits.isEmpty())
			entity.attachedUnits = null;
		if (released)
			entity.getNetwork().check.restart();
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
				release(entity);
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
	public NetworkRelease(Engine engine, Agent owner, AgentList<? extends NetworkRelease> collection) {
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
		if( isTopLevelClass_xjal(NetworkRelease.class) )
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
