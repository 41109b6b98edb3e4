package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.Engine;

import java.util.HashMap;

/**
 * Start block of a time measurement. Entities pass through at once, and each one's model time of
 * passing is kept in map until a TimeMeasureEnd takes it.
 */
public class TimeMeasureStart<T extends Entity> extends Agent {
	private static final long serialVersionUID = 1L;

	/**
	 * The time each entity passed this block, by entity.
	 */
	public HashMap<Entity, Double> map = new HashMap<>();

	public InPort in;

	public OutPort out;

	public TimeMeasureStart(Engine engine, Agent owner, AgentList<? extends TimeMeasureStart> population) {
		super(engine, owner, population);
		in = new InPort(this) {
			private static final long serialVersionUID = 1L;

			// This block holds no entity of its own, so readiness at in is passed straight to out.
			protected void entityIsReady() {
				out.entityIsReady();
			}
		};
		out = new OutPort(this) {
			private static final long serialVersionUID = 1L;

			protected Entity getEntity() {
				Entity entity = in.getEntity();
				if (entity != null) {
					map.put(entity, time());
					count++;
				}
				ready = in.isEntityReady();
				return entity;
			}
		};
	}

	@Override
	public void start() {
		super.start();
		if (isTopLevelClass_xjal(TimeMeasureStart.class)) {
			onStartup();
		}
	}

	@Override
	public void onStartup() {
		super.onStartup();
		in.register();
		out.register();
	}

	@Override
	public String toString() {
		return getFullName() + ": TimeMeasureStart\n" + Messages.get(Messages.TOSTR_STD_IN) + in + "\n"
				+ Messages.get(Messages.TOSTR_STD_OUT) + out + "\n";
	}

	@Override
	public void onDestroy() {
		in.onDestroy();
		out.onDestroy();
		in.unregister();
		out.unregister();
		super.onDestroy();
	}
}
