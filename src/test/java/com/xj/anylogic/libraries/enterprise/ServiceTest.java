/*
 * Checks the Service block, which takes units from a ResourcePool, holds each entity for delayTime
 * and then gives the units back. Each test builds a small ExampleModel. It joins a feed source to
 * a service, starts the model with run(0), injects entities and steps the engine with runUntil.
 * Between steps it checks the pool's idle and busy counts and the service queue. The pool helper
 * is also used by the seize and resource pool tests.
 */
package com.xj.anylogic.libraries.enterprise;

import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ServiceTest {

	/** A pool of individual units with the given capacity. */
	static ResourcePool<ResourceUnit> pool(ExampleModel m, String name, int capacity) {
		ResourcePool<ResourceUnit> pool = m.add(name, new ResourcePool<ResourceUnit>(m.engine, m.root, null));
		pool.capacity = capacity;
		return pool;
	}

	/**
	 * Each entity waits for its units, holds them for delayTime, then gives back exactly what it
	 * seized, though quantity() has changed meanwhile; the callbacks see the seized values.
	 */
	@Test
	public void seizesDelaysThenReleasesWhatWasSeized() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 3);
		// An array, so the anonymous service reads the current value; setting it to 1 at time 1
		// shows that b, which asked at time 0, still gets 2 units and a still gives back 2.
		int[] quantity = { 2 };
		Entity a = new QueueTest.Item("a", 0), b = new QueueTest.Item("b", 0);
		Source<Entity> src = feed(m, "source", a, b);
		Service<Entity> service = m.add("service", new Service<Entity>(m.engine, m.root, null) {
			@Override
			public int quantity(Entity e) {
				return quantity[0];
			}

			@Override
			public ResourcePool resourcePool(Entity e) {
				return pool;
			}

			@Override
			public double delayTime(Entity e) {
				return 5;
			}

			@Override
			public void onEnter(Entity e) {
				log.add(time() + " enter " + e.getName());
			}

			@Override
			public void onEnterDelay(Entity e, int quantity, ResourcePool resourcePool, double delayTime) {
				assertSame(pool, resourcePool);
				log.add(time() + " delay " + e.getName() + " " + quantity + " for " + delayTime);
			}

			@Override
			public void onExit(Entity e) {
				log.add(time() + " exit " + e.getName());
			}
		});
		src.out.connect(service.in);
		m.run(0);
		src.inject(2);
		m.engine.runUntil(1);
		quantity[0] = 1;
		// Capacity 3 minus a's 2 leaves 1 idle, fewer than b's 2, so b keeps waiting.
		assertEquals(1, pool.idle());
		assertEquals(1, service.queueSize());
		m.engine.runUntil(6);
		// a gave back 2 at time 5 and b took 2 at once, so 3 − 2 = 1 stays idle.
		assertEquals(1, pool.idle());
		m.engine.runUntil(20);
		assertEquals(3, pool.idle());
		assertEquals(Arrays.asList("0.0 enter a", "0.0 enter b", "0.0 delay a 2 for 5.0", "5.0 exit a",
				"5.0 delay b 2 for 5.0", "10.0 exit b"), log);
	}

	/** The pool joined to access is used, whether the pool starts before the service or after. */
	@Test
	public void thePoolJoinedToAccessIsUsedWhicheverStartsFirst() {
		for (boolean poolFirst : new boolean[] { true, false }) {
			ExampleModel m = new ExampleModel();
			// In the first pass the pool is added before the service, in the second after it.
			ResourcePool<ResourceUnit> pool = poolFirst ? pool(m, "pool", 1) : null;
			Source<Entity> src = feed(m, "source", new Entity(), new Entity());
			Service<Entity> service = m.add("service", new Service<Entity>(m.engine, m.root, null) {
				@Override
				public double delayTime(Entity e) {
					return 5;
				}
			});
			if (!poolFirst)
				pool = pool(m, "pool", 1);
			src.out.connect(service.in);
			service.access.connect(pool.port);
			m.run(0);
			src.inject(2);
			m.engine.runUntil(1);
			// With capacity 1 the first entity holds the only unit and the second waits; by time
			// 20 both delays of 5 (ending at 5 and 10) are over.
			assertEquals(1, pool.busy());
			assertEquals(1, service.queueSize());
			m.engine.runUntil(20);
			assertEquals(0, service.queueSize());
			assertEquals(0, pool.busy());
		}
	}
}
