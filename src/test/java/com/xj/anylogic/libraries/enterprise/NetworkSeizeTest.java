package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.NetworkTest.at;
import static com.xj.anylogic.libraries.enterprise.NetworkTest.pool;
import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class NetworkSeizeTest {

	/**
	 * A seize of one unit of the pool per entity; its units go to node dest when sent. The entity named "late" times out after
	 * 2, an Item has its key as priority and other entities 2; each exit is logged as "time name".
	 */
	static NetworkSeize<Entity> seize(ExampleModel m, List<String> log, String name, ShapeRectangle dest,
			NetworkResourcePool<?> pool) {
		NetworkSeize<Entity> s = m.add(name, new NetworkSeize<Entity>(m.engine, m.root, null) {
			@Override
			public NetworkResourcePool[] resources(Entity e) {
				return new NetworkResourcePool[] { pool };
			}

			@Override
			public ShapeRectangle destinationNode(Entity e) {
				return dest;
			}

			@Override
			public double timeout(Entity e) {
				return e.getName().equals("late") ? 2 : Double.POSITIVE_INFINITY;
			}

			@Override
			public double priority(Entity e) {
				return e instanceof QueueTest.Item ? ((QueueTest.Item) e).key : 2;
			}

			@Override
			public void onExit(Entity e) {
				log.add(time() + " " + e.getName());
			}
		});
		return s;
	}

	/** Feeds the entities to the seize block at time 0 of the model run to the stop time. */
	static void run(ExampleModel m, NetworkSeize<Entity> s, double stopTime, Entity... entities) {
		Source<Entity> src = feed(m, s.getName() + "Source", entities);
		src.out.connect(s.in);
		m.run(0);
		src.inject(entities.length);
		m.engine.runUntil(stopTime);
	}

	/** Entities wait in the queue, in order, until their units are granted. */
	@Test
	public void entitiesWaitUntilTheUnitsAreGranted() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 1);
		NetworkSeize<Entity> seize = seize(m, log, "seize", null, p);
		run(m, seize, 1, at(n, "a", n.a), at(n, "b", n.a));
		assertEquals(1, seize.size());
		p.set_capacity(2);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("0.0 a", "1.0 b"), log);
	}

	/**
	 * Units sent to destinationNode (type 0) or to the entity (type 1) arrive after the route
	 * length over their speed, and only then does the entity leave.
	 */
	@Test
	public void sentUnitsArriveAfterRouteLengthOverSpeed() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 1), q = pool(m, n, "q", 1);
		NetworkSeize<Entity> toNode = seize(m, log, "toNode", n.b, p), toEntity = seize(m, log, "toEntity", null, q);
		toNode.sendResources = toEntity.sendResources = true;
		toEntity.destinationType = 1;
		Source<Entity> src = feed(m, "toEntitySource", at(n, "y", n.c));
		src.out.connect(toEntity.in);
		run(m, toNode, 0, at(n, "x", n.a));
		src.inject(1);
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("10.0 x", "20.0 y"), log);
		assertSame(n.b, p.getUnit(0).getNetworkLocation());
		assertSame(n.c, q.getUnit(0).getNetworkLocation());
	}

	/** Units are attached when asked, and then travel with the entity; onExit runs once. */
	@Test
	public void attachedUnitsTravelWithTheEntity() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 1);
		Entity e = at(n, "e", n.a);
		NetworkSeize<Entity> seize = seize(m, log, "seize", null, p);
		seize.attachResources = true;
		run(m, seize, 0, e);
		assertEquals(Arrays.asList(p.getUnit(0)), e.attachedUnits);
		n.network.moveItem(e, n.c, null);
		m.engine.runUntil(20);
		assertSame(n.c, p.getUnit(0).getNetworkLocation());
		assertEquals(Arrays.asList("0.0 e"), log);
	}

	/**
	 * An entity that times out leaves through outTimeout; a preempted one through outPreempted.
	 * Their requests are cancelled, so the units go to the others.
	 */
	@Test
	public void timeoutAndPreemptionCancelTheRequest() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 0);
		Entity late = at(n, "late", n.a), low = new QueueTest.Item("low", 1), high = new QueueTest.Item("high", 3);
		low.setNetwork(n.network, n.a);
		high.setNetwork(n.network, n.a);
		NetworkSeize<Entity> seize = seize(m, log, "seize", null, p);
		seize.enableTimeout = seize.enablePreemption = true;
		seize.capacity = 2;
		Batch<Entity, Entity> timedOut = QueueTest.sink(m, "timedOut"), preempted = QueueTest.sink(m, "preempted");
		seize.outTimeout.connect(timedOut.in);
		seize.outPreempted.connect(preempted.in);
		run(m, seize, 3, late, low, high);
		assertEquals(Arrays.asList(low), preempted.queue.queue);
		assertEquals(Arrays.asList(late), timedOut.queue.queue);
		p.set_capacity(1);
		m.engine.runUntil(4);
		assertEquals(Arrays.asList("3.0 high"), log);
	}

	/**
	 * An entity that needs no units and is waiting behind a head is released as the head is granted,
	 * but it still leaves after the head.
	 */
	@Test
	public void entityNeedingNoUnitsLeavesAfterTheGrantedHead() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 0);
		NetworkSeize<Entity> seize = m.add("seize", new NetworkSeize<Entity>(m.engine, m.root, null) {
			@Override
			public NetworkResourcePool[] resources(Entity e) {
				return e.getName().equals("a") ? new NetworkResourcePool[] { p } : null;
			}

			@Override
			public void onExit(Entity e) {
				log.add(time() + " " + e.getName());
			}
		});
		run(m, seize, 1, at(n, "a", n.a), at(n, "b", n.a));
		p.set_capacity(1);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("1.0 a", "1.0 b"), log);
	}

	/** An entity that is in no network cannot request units. */
	@Test
	public void entityOutsideANetworkIsAnError() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		NetworkSeize<Entity> seize = seize(m, new ArrayList<>(), "seize", null, pool(m, n, "p", 1));
		RuntimeException e = assertThrows(RuntimeException.class, () -> run(m, seize, 0, new Entity()));
		assertEquals(Messages.get(Messages.ERROR_ENTITY_NOT_IN_NETWORK), e.getMessage());
	}
}
