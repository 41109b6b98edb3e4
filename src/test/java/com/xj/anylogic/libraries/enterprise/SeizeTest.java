package com.xj.anylogic.libraries.enterprise;

import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static com.xj.anylogic.libraries.enterprise.ServiceTest.pool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class SeizeTest {

	/**
	 * A seize of key units of the given pool per entity (the access pool when it is null); each
	 * exit is logged as "name quantity pool".
	 */
	static Seize<QueueTest.Item> seize(ExampleModel m, List<String> log, ResourcePool<?> pool) {
		return m.add("seize", new Seize<QueueTest.Item>(m.engine, m.root, null) {
			@Override
			public int quantity(QueueTest.Item e) {
				return e.key;
			}

			@Override
			public ResourcePool resourcePool(QueueTest.Item e) {
				return pool;
			}

			@Override
			public double priority(QueueTest.Item e) {
				return e.key;
			}

			@Override
			public void onExit(QueueTest.Item e, int quantity, ResourcePool resourcePool) {
				log.add(e.getName() + " " + quantity + " " + (resourcePool == null ? null : resourcePool.getName()));
			}
		});
	}

	/**
	 * Each entity gets its quantity of units, from resourcePool(e) or else from the pool joined to
	 * access, then onExit reports the quantity and the pool.
	 */
	@Test
	public void seizesTheQuantityFromItsPoolOrThroughAccess() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		ResourcePool<ResourceUnit> own = pool(m, "own", 2), joined = pool(m, "joined", 3);
		QueueTest.Item a = new QueueTest.Item("a", 2), b = new QueueTest.Item("b", 3);
		Source<Entity> src = feed(m, "source", a, b);
		Seize<QueueTest.Item> seize = m.add("seize", new Seize<QueueTest.Item>(m.engine, m.root, null) {
			@Override
			public int quantity(QueueTest.Item e) {
				return e.key;
			}

			@Override
			public ResourcePool resourcePool(QueueTest.Item e) {
				return e == a ? own : null;
			}

			@Override
			public void onExit(QueueTest.Item e, int quantity, ResourcePool resourcePool) {
				log.add(e.getName() + " " + quantity + " " + resourcePool.getName());
			}
		});
		src.out.connect(seize.in);
		seize.access.connect(joined.port);
		m.run(0);
		src.inject(2);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList("a 2 own", "b 3 joined"), log);
		assertEquals(0, own.idle());
		assertEquals(0, joined.idle());
		assertEquals(2, a.resourceUnits.size());
	}

	/** A quantity of 0 goes through with no pool at all; any other quantity needs one. */
	@Test
	public void quantityZeroPassesWithoutPoolOthersNeedOne() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		QueueTest.Item a = new QueueTest.Item("a", 0), b = new QueueTest.Item("b", 1);
		Source<Entity> src = feed(m, "source", a, b);
		Seize<QueueTest.Item> seize = seize(m, log, null);
		src.out.connect(seize.in);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList("a 0 null"), log);
		assertNull(a.resourceUnits);
		src.inject(1);
		RuntimeException e = assertThrows(RuntimeException.class, () -> m.engine.runUntil(2));
		assertEquals(Messages.format(Messages.ERROR_SEIZE_NO_RESOURCE_POOL), e.getMessage());
	}

	/**
	 * Entities wait in arrival order, at most capacity of them; the rest wait upstream. They leave
	 * in that order as units come.
	 */
	@Test
	public void entitiesWaitInOrderUpToCapacity() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 0);
		Source<Entity> src = feed(m, "source", new QueueTest.Item("a", 1), new QueueTest.Item("b", 1), new QueueTest.Item("c", 1));
		Seize<QueueTest.Item> seize = seize(m, log, pool);
		seize.capacity = 2;
		src.out.connect(seize.in);
		m.run(0);
		src.inject(3);
		m.engine.runUntil(1);
		assertEquals(2, seize.size());
		assertEquals(2, seize.queue.in.count());
		pool.set_capacity(3);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("a 1 pool", "b 1 pool", "c 1 pool"), log);
	}

	/**
	 * With preemption the higher priority waits ahead and takes over the request; a full queue
	 * pushes its lowest entity out through outPreempted, and that one never gets units.
	 */
	@Test
	public void priorityPreemptsTheLowestThroughOutPreempted() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 0);
		QueueTest.Item a = new QueueTest.Item("a", 1);
		Source<Entity> src = feed(m, "source", a, new QueueTest.Item("b", 3), new QueueTest.Item("c", 2));
		Seize<QueueTest.Item> seize = seize(m, log, pool);
		seize.enablePreemption = true;
		seize.capacity = 2;
		Batch<Entity, Entity> preempted = QueueTest.sink(m, "preempted");
		src.out.connect(seize.in);
		seize.outPreempted.connect(preempted.in);
		m.run(0);
		src.inject(3);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList(a), preempted.queue.queue);
		pool.set_capacity(6);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("b 3 pool", "c 2 pool"), log);
		assertEquals(1, pool.idle());
	}

	/** An entity that waits longer than timeout(e) leaves through outTimeout and its request goes. */
	@Test
	public void timeoutLeavesThroughOutTimeoutAndCancelsTheRequest() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 0);
		QueueTest.Item a = new QueueTest.Item("a", 1);
		Source<Entity> src = feed(m, "source", a, new QueueTest.Item("b", 1));
		Seize<QueueTest.Item> seize = m.add("seize", new Seize<QueueTest.Item>(m.engine, m.root, null) {
			@Override
			public double timeout(QueueTest.Item e) {
				return e == a ? 2 : Double.POSITIVE_INFINITY;
			}

			@Override
			public void onExit(QueueTest.Item e, int quantity, ResourcePool resourcePool) {
				log.add(e.getName());
			}
		});
		seize.enableTimeout = true;
		Batch<Entity, Entity> late = QueueTest.sink(m, "late");
		src.out.connect(seize.in);
		seize.access.connect(pool.port);
		seize.outTimeout.connect(late.in);
		m.run(0);
		src.inject(2);
		m.engine.runUntil(3);
		assertEquals(Arrays.asList(a), late.queue.queue);
		pool.set_capacity(1);
		m.engine.runUntil(4);
		assertEquals(Arrays.asList("b"), log);
	}

	/**
	 * An entity needing no units that leaves the queue before its zero-delay exit lets no other
	 * entity go without units: the next head waits for the key.
	 */
	@Test
	public void removedHeadNeedingNoUnitsLetsNoOtherGoWithoutUnits() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		ResourcePool<ResourceUnit> keys = pool(m, "keys", 1);
		QueueTest.Item u1 = new QueueTest.Item("u1", 1), u2 = new QueueTest.Item("u2", 0);
		Source<Entity> src = feed(m, "source", new QueueTest.Item("u0", 1), u1, u2, new QueueTest.Item("u3", 1));
		Seize<QueueTest.Item> seize = seize(m, log, keys);
		Delay<Entity> hold = m.add("hold", new Delay<Entity>(m.engine, m.root, null) {
			@Override
			public double delayTime(Entity e) {
				return 16;
			}
		});
		src.out.connect(seize.in);
		seize.out.connect(hold.in);
		hold.out.connect(ResourcePoolTest.release(m, keys, 1).in);
		m.run(0);
		src.inject(4);
		m.engine.runUntil(5);
		seize.remove(u1);
		seize.remove(u2);
		m.engine.runUntil(6);
		assertEquals(Arrays.asList("u0 1 keys"), log);
		m.engine.runUntil(17);
		assertEquals(Arrays.asList("u0 1 keys", "u3 1 keys"), log);
	}
}
