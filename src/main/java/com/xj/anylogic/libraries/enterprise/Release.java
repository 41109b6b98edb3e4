package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventCondition;

/**
 * Release block: each entity gives back resource units it holds to their pool and goes on at
 * once through out. The pool is resourcePool(entity), or the one joined to access.
 */
public class Release<T extends Entity> extends Agent {

	// ----------------------------------------------------------------------------------------------------------
	// Parameters
	// ----------------------------------------------------------------------------------------------------------
	@AnyLogicInternalCodegenAPI public int _releaseMode_DefaultValue_xjal() { Release self = this;
		return 0;
	}

	/**
	 * How units are released. Service assigns only the default, 0, the one mode there is:
	 * quantity(entity) units of resourcePool(entity)
	 */
	public int releaseMode;

	// ----------------------------------------------------------------------------------------------------------
	// Callbacks
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * The number of units the entity releases; 0 releases nothing and needs no pool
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
		int quantity = quantity(entity);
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

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public Release(Engine engine, Agent owner, AgentList<? extends Release> collection) {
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

	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 4570861726349825117L;
}
