package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;

/**
 * Enter block: brings into the process an entity that is handed to it by take(), and pushes it
 * out at once.
 */
public class Enter<T extends Entity> extends Agent {

	/**
	 * Pushes the entity out through out at once.
	 * @param entity the entity
	 */
	public void take(T entity) {
		out.take(entity);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Ports
	// ----------------------------------------------------------------------------------------------------------
	public OutPortPush out = new OutPortPush(this);

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public Enter(Engine engine, Agent owner, AgentList<? extends Enter> collection) {
		super(engine, owner, collection);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Engine-related and engine-callback methods
	// ----------------------------------------------------------------------------------------------------------
	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();
		if( isTopLevelClass_xjal(Enter.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {
		super.onStartup();
		out.register();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		out.onDestroy();
		out.unregister();
		super.onDestroy();
	}

	@AnyLogicInternalCodegenAPI private static final long serialVersionUID = 1L;
}
