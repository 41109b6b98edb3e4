package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;

import java.util.ArrayDeque;

/**
 * An output port into which its block pushes entities. They wait in the port, in order, until a
 * connected input port takes them.
 */
public class OutPortPush extends OutPort {
	private static final long serialVersionUID = 1L;

	final ArrayDeque<Entity> entities = new ArrayDeque<>();
	private final ArrayDeque<Double> pushTimes = new ArrayDeque<>();

	public OutPortPush(Agent agent) {
		super(agent);
	}

	/**
	 * Pushes the entity out.
	 * @param entity the entity
	 */
	public void take(Entity entity) {
		entities.addLast(entity);
		pushTimes.addLast(getAgent().time());
		entityIsReady();
	}

	@Override
	protected Entity getEntity() {
		Entity e = entities.pollFirst();
		if (e != null) {
			pushTimes.pollFirst();
			count++;
		}
		ready = !entities.isEmpty();
		return e;
	}

	/**
	 * Returns true while an entity waits in the port since an earlier time than now.
	 * @return true if an entity could not leave at the time it was pushed
	 */
	public boolean timeViolation() {
		return !pushTimes.isEmpty() && pushTimes.peekFirst() < getAgent().time();
	}

	@Override
	public void onDestroy() {
		entities.clear();
		pushTimes.clear();
		ready = false;
	}
}
