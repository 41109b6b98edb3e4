package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;
import com.xj.anylogic.engine.Port;

import java.util.List;

/**
 * Release block: each entity gives back resource units it holds to their pool and goes on at
 * once through out. The pool is resourcePool(entity), or the one joined to access.
 */
public class Release<T extends Entity> extends Agent {

	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * releaseMode value: quantity(entity) units are released
	 */
	public static final int RELEASE_QUANTITY = 0;

	/**
	 * releaseMode value: every unit of the pool the entity holds is released
	 */
	public static final int RELEASE_ALL = 1;

	@AnyLogicInternalCodegenAPI public int _releaseMode_DefaultValue_xjal() { Release self = this;
		return RELEASE_QUANTITY;
	}

	/**
	 * What is released: RELEASE_QUANTITY or RELEASE_ALL
	 */
	public int releaseMode;

	// ----------------------------------------------------------------------------------------------------------
	// Callbacks
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * The number of units the entity releases, with RELEASE_QUANTITY; 0 releases nothing and needs
	 * no pool
	 */
	public int quantity(T entity) {
		Release self = this;
		return 1;
	}

	/**
	 * The pool the units go back to; null means the pool joined to access
	 */
	public ResourcePool resourcePool(T entity) {
		Release self = this;
		return null;
	}

	/**
	 * Executes as the entity leaves, after its units are released
	 */
	public void onExit(T entity) {
		Release self = this;
	}

	// ----------------------------------------------------------------------------------------------------------
	// Set parameters to default values
	// ----------------------------------------------------------------------------------------------------------
	@Override
	public void setParametersToDefaultValues() {
		super.setParametersToDefaultValues();
		releaseMode = _releaseMode_DefaultValue_xjal();
	}

	// ----------------------------------------------------------------------------------------------------------
	// State machines
	// ----------------------------------------------------------------------------------------------------------
	public EventCondition inMonitor = new EventCondition(this);

	@AnyLogicInternalCodegenAPI static final protected short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOf(EventCondition event) {
		if (event == inMonitor)
			return "inMonitor" ;
		return super.getNameOf(event);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean testConditionOf(EventCondition event) {
		// An entity waiting at the in port is always taken: the block holds no entity.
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
			}
			// Restarted even when no entity was taken, so the entry condition is tested again.
			inMonitor.restart();
		}
		else super.executeActionOf(event);
	}

	/**
	 * The quantity and the pool are read before onExit runs, as an owner may forget them there
	 * (Service does). A quantity of 0 looks up no pool.
	 */
	private void release(T entity) {
		int quantity = releaseMode == RELEASE_ALL ? -1 : quantity(entity);
		ResourcePool pool = resourcePool(entity);
		if( quantity != 0 ) {
			if( pool == null ) pool = access.getResourcePool();
			if( pool == null ) error( Messages.format( Messages.ERROR_SEIZE_NO_RESOURCE_POOL ) );
			pool.release(entity, quantity);
		}
		onExit(entity);
		out.take(entity);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Shapes read by the owner blocks
	// ----------------------------------------------------------------------------------------------------------
	protected static final int textOutCount = 2;
	protected static final int cannotExitIndicator = 7;

	@AnyLogicInternalCodegenAPI static final protected int _SHAPE_NEXT_ID_xjal = 8;

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(int id) {
		// Shown while an entity waits in out since an earlier time: downstream does not take it.
		if( id == cannotExitIndicator )
			return out.timeViolation();
		return super.isShapeVisible(id);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(int id, int polyPoint) {
		if( id == textOutCount )
			return format( out.count() );
		return super.getShapeText(id, polyPoint);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Ports
	// ----------------------------------------------------------------------------------------------------------
	public InPort in = new InPort(this);
	public OutPortPush out = new OutPortPush(this);
	public ResourceAccessPort access = new ResourceAccessPort(this);

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOf( Port<?,?> port ) {
		if( port == in ) return "in";
		if( port == out ) return "out";
		if( port == access ) return "access";
		return super.getNameOf(port);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public Release(Engine engine, Agent owner, AgentList<? extends Release> collection) {
		super(engine, owner, (AgentList) collection);
		if( isTopLevelClass_xjal(Release.class) )
			instantiateBaseStructure_xjal();
	}

	public Release() {
	}

	// ----------------------------------------------------------------------------------------------------------
	// Engine-related and engine-callback methods
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI
	@Override public void create() {
		super.create();
		setupInitialConditions_xjal(Release.class);
		if( isTopLevelClass_xjal(Release.class) )
			onCreate();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();
		inMonitor.start();
		if( isTopLevelClass_xjal(Release.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {
		super.onStartup();
		in.register();
		out.register();
		access.register();
	}

	/**
	 * The entry monitor goes first, so no entity is taken in while the ports are torn down.
	 */
	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		inMonitor.onDestroy();
		in.onDestroy();
		out.onDestroy();
		access.onDestroy();
		in.unregister();
		out.unregister();
		access.unregister();
		super.onDestroy();
	}

	@Override
	@SuppressWarnings("unchecked")
	public AgentList<? extends Release> getPopulation() { return (AgentList<? extends Release>) super.getPopulation(); }

	@Override
	@SuppressWarnings("unchecked")
	public List<? extends Release> agentsInRange(double distance) { return (List<? extends Release>) super.agentsInRange(distance); }

	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 4570861726349825117L;
}
