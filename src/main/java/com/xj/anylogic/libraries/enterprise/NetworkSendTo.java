package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NetworkSendTo block: sends the entity's seized network units from resources(entity) through its
 * network to a destination, each at its own speed along the shortest route, and lets the entity go
 * when all of them have arrived. An entity with no unit to send (null resources) goes on at once.
 */
public class NetworkSendTo<T extends Entity> extends Agent {

	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public int _destinationType_DefaultValue_xjal() { NetworkSendTo self = this;
		return 0;
	}

	/**
	 * Where the units are sent: 0 to destinationNode(entity), 1 to the entity's location, 2 to the
	 * location of the entity's unit of destinationResource()
	 */
	public int destinationType;

	public void set_destinationType(int destinationType) {
		if (destinationType == this.destinationType)
			return;
		this.destinationType = destinationType;
		onChange();
	}

	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		destinationType = _destinationType_DefaultValue_xjal();
	}

	/**
	 * The pools whose units held by the entity are sent
	 */
	public NetworkResourcePool[] resources(T entity) {
		NetworkSendTo self = this;
		return null;
	}

	/**
	 * The node the units are sent to, for destination type 0
	 */
	public ShapeRectangle destinationNode(T entity) {
		NetworkSendTo self = this;
		return null;
	}

	/**
	 * The pool whose unit is the destination, for destination type 2
	 */
	public NetworkResourcePool destinationResource() {
		NetworkSendTo self = this;
		return null;
	}

	/**
	 * Returns the text of a destination type.
	 */
	public static String destTypeToString(int destinationType) {
		switch (destinationType) {
			case 0: return "node";
			case 1: return "entity";
			case 2: return "resource";
		}
		return "" + destinationType;
	}

	/**
	 * Sends the entity's units to the destination; the entity leaves when the last one arrives,
	 * or at once when none is sent.
	 */
	private void send(T entity) {
		NetworkResourcePool[] pools = resources(entity);
		List<ResourceUnit> units = new ArrayList<>();
		if (pools != null && entity.networkResourceUnits != null)
			for (ResourceUnit u : entity.networkResourceUnits)
				if (Arrays.asList(pools).contains(u.getNetworkResourcePool()))
					units.add(u);
		if (units.isEmpty()) {
			out.take(entity);
			return;
		}
		ShapeRectangle destination;
		switch (destinationType) {
			case 0:
				destination = destinationNode(entity);
				break;
			case 1:
				destination = entity.getNetworkLocation();
				break;
			default:
				destination = null;
				NetworkResourcePool pool = destinationResource();
				for (ResourceUnit u : entity.networkResourceUnits)
					if (u.getNetworkResourcePool() == pool) {
						destination = u.getNetworkLocation();
						break;
					}
				if (destination == null)
					error(Messages.format(Messages.ERROR_NETSENDTO_NO_DESTINATION_UNIT, entity, pool == null ? null : pool.getName()));
		}
		int[] travelling = { units.size() };
		for (ResourceUnit u : units)
			entity.getNetwork().moveItem(u, destination, () -> {
				if (--travelling[0] == 0)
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
		// Any number of entities may wait for their units, so any entity ready is taken.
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
				send(entity);
			inMonitor.restart();
		}
		else super.executeActionOf(event);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Presentation
	// ----------------------------------------------------------------------------------------------------------
	protected static final int cannotExitIndicator = 5;

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(int id) {
		switch(id)
		{
			case cannotExitIndicator:
				return out.timeViolation();
		}
		return super.isShapeVisible(id);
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
	public NetworkSendTo(Engine engine, Agent owner, AgentList<? extends NetworkSendTo> collection) {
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
		if( isTopLevelClass_xjal(NetworkSendTo.class) )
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
