package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Schedule;
import com.xj.anylogic.engine.TableFunction;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static com.xj.anylogic.libraries.enterprise.ServiceTest.pool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ResourcePoolTest {

	/** A service that holds quantity units of the pool for holdTime per entity. */
	static Service<Entity> service(ExampleModel m, Source<Entity> src, ResourcePool<?> pool, int quantity, double holdTime) {
		Service<Entity> s = m.add("service", new Service<Entity>(m.engine, m.root, null) {
			@Override
			public int quantity(Entity e) {
				return quantity;
			}

			@Override
			public double delayTime(Entity e) {
				return holdTime;
			}
		});
		src.out.connect(s.in);
		s.access.connect(pool.port);
		return s;
	}

	/** A seize of quantity units of the pool per entity. */
	static Seize<Entity> seize(ExampleModel m, String name, ResourcePool<?> pool, int quantity) {
		return m.add(name, new Seize<Entity>(m.engine, m.root, null) {
			@Override
			public int quantity(Entity e) {
				return quantity;
			}

			@Override
			public ResourcePool resourcePool(Entity e) {
				return pool;
			}
		});
	}

	/** A release of quantity units of the pool per entity. */
	static Release<Entity> release(ExampleModel m, ResourcePool<?> pool, int quantity) {
		return m.add("release", new Release<Entity>(m.engine, m.root, null) {
			@Override
			public int quantity(Entity e) {
				return quantity;
			}

			@Override
			public ResourcePool resourcePool(Entity e) {
				return pool;
			}
		});
	}

	/**
	 * Individual units are objects that the entity holds, shown by their busy shape, until they
	 * are released and go back to idle.
	 */
	@Test
	public void individualUnitsAreHeldAsObjectsShowingTheBusyShape() {
		ExampleModel m = new ExampleModel();
		Shape idle = new ShapeRectangle(), busy = new ShapeRectangle();
		ResourcePool<ResourceUnit> pool = m.add("pool", new ResourcePool<ResourceUnit>(m.engine, m.root, null) {
			@Override
			public Shape idleUnitShape(ResourceUnit unit) {
				return idle;
			}

			@Override
			public Shape busyUnitShape(ResourceUnit unit) {
				return busy;
			}
		});
		pool.capacity = 3;
		pool.animationGuide = new ShapeRectangle();
		pool.animationType = 0;
		Entity a = new Entity();
		Source<Entity> src = feed(m, "source", a);
		service(m, src, pool, 2, 5);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList(pool.getUnit(0), pool.getUnit(1)), a.resourceUnits);
		assertSame(busy, pool.getUnit(0).getShape());
		assertSame(idle, pool.getUnit(2).getShape());
		assertEquals(1, pool.idle());
		m.engine.runUntil(6);
		assertTrue(a.resourceUnits.isEmpty());
		assertSame(idle, pool.getUnit(0).getShape());
		assertEquals(3, pool.idle());
	}

	/**
	 * Identical units are only counted: an entity holds one aggregated unit per pool, which
	 * seizes add to and releases take from.
	 */
	@Test
	public void identicalUnitsAreCountedInOneAggregatedUnit() {
		ExampleModel m = new ExampleModel();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 4);
		pool.unitsAreObjects = false;
		Entity a = new Entity();
		Source<Entity> src = feed(m, "source", a);
		Seize<Entity> one = seize(m, "one", pool, 1), two = seize(m, "two", pool, 2);
		Delay<Entity> hold = m.add("hold", new Delay<Entity>(m.engine, m.root, null) {
			@Override
			public double delayTime(Entity e) {
				return 5;
			}
		});
		Release<Entity> back = release(m, pool, 3);
		src.out.connect(one.in);
		one.out.connect(two.in);
		two.out.connect(hold.in);
		hold.out.connect(back.in);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		assertEquals(1, a.resourceUnits.size());
		assertEquals(3, ((ResourceUnitAggregated) a.resourceUnits.get(0)).quantity);
		assertEquals(1, pool.idle());
		m.engine.runUntil(6);
		assertTrue(a.resourceUnits.isEmpty());
		assertEquals(4, pool.idle());
	}

	/** Capacity follows a schedule, an on/off schedule (on gives capacityOnValue) or a table. */
	@Test
	public void capacityFollowsScheduleOnOffScheduleOrTable() {
		ExampleModel m = new ExampleModel();
		ResourcePool<ResourceUnit> bySchedule = pool(m, "bySchedule", 0);
		bySchedule.capacityDefinitionType = ResourcePool.CAPACITY_SCHEDULE;
		bySchedule.capacitySchedule = new Schedule<>(bySchedule, 1, new double[] { 5, 10 }, new Integer[] { 3, 0 });
		ResourcePool<ResourceUnit> onOff = m.add("onOff", new ResourcePool<ResourceUnit>(m.engine, m.root, null) {
			@Override
			public int capacityOnValue() {
				return 2;
			}
		});
		onOff.capacityDefinitionType = ResourcePool.CAPACITY_SCHEDULE_ON_OFF;
		onOff.capacityScheduleOnOff = new Schedule<>(onOff, false, new double[] { 5, 10 }, new Boolean[] { true, false });
		ResourcePool<ResourceUnit> byTable = pool(m, "byTable", 0);
		byTable.capacityDefinitionType = ResourcePool.CAPACITY_TABLE;
		byTable.capacityTable = new TableFunction(new double[] { 0, 5, 10 }, new double[] { 1.7, 4.2, 0 });
		m.run(0);
		List<String> seen = new ArrayList<>();
		for (double t : new double[] { 1, 6, 11 }) {
			m.engine.runUntil(t);
			seen.add(bySchedule.idle() + " " + onOff.idle() + " " + byTable.idle());
		}
		assertEquals(Arrays.asList("1 0 1", "3 2 4", "0 0 0"), seen);
	}

	/**
	 * set_capacity at run time creates the missing units, drops idle surplus at once and busy
	 * surplus as it is released.
	 */
	@Test
	public void capacityChangedAtRunTime() {
		ExampleModel m = new ExampleModel();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 2);
		Source<Entity> src = feed(m, "source", new Entity());
		service(m, src, pool, 2, 5);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		pool.set_capacity(3);
		assertEquals(1, pool.idle());
		pool.set_capacity(1);
		assertEquals(0, pool.idle());
		assertEquals(2, pool.busy());
		m.engine.runUntil(6);
		assertEquals(1, pool.idle());
		assertEquals(0, pool.busy());
	}

	/**
	 * Requests are served from the head, whole or not at all, so a big head request keeps a
	 * smaller one behind it waiting; with priorities the higher one is ahead.
	 */
	@Test
	public void requestsAreServedInOrderAllOrNothing() {
		for (boolean priorities : new boolean[] { false, true }) {
			ExampleModel m = new ExampleModel();
			Entity big = new Entity(), small = new Entity();
			ResourcePool<ResourceUnit> pool = m.add("pool", new ResourcePool<ResourceUnit>(m.engine, m.root, null) {
				@Override
				public double priority(Entity e) {
					return e == small ? 1 : 0;
				}
			});
			pool.enablePriorities = priorities;
			Source<Entity> src1 = feed(m, "source1", big), src2 = feed(m, "source2", small);
			Seize<Entity> seize1 = seize(m, "seize1", pool, 2), seize2 = seize(m, "seize2", pool, 1);
			src1.out.connect(seize1.in);
			src2.out.connect(seize2.in);
			m.run(0);
			src1.inject(1);
			m.engine.runUntil(1);
			src2.inject(1);
			m.engine.runUntil(2);
			assertEquals(priorities ? 0 : 1, seize2.size());
			pool.set_capacity(2);
			m.engine.runUntil(3);
			assertEquals(priorities ? 1 : 2, pool.busy());
		}
	}

	/** idle() and busy() count the units; the utilization is busy / capacity over time. */
	@Test
	public void idleBusyAndUtilization() {
		ExampleModel m = new ExampleModel();
		ResourcePool<ResourceUnit> pool = pool(m, "pool", 2);
		pool.enableStats = true;
		Source<Entity> src = feed(m, "source", new Entity(), new Entity());
		service(m, src, pool, 1, 5);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		assertEquals(1, pool.idle());
		assertEquals(1, pool.busy());
		m.engine.runUntil(10);
		src.inject(1);
		m.engine.runUntil(11);
		// half busy during [0, 5], idle during [5, 10]
		assertEquals(0.25, pool.statsUtilization.mean(), 1e-9);

		ExampleModel m2 = new ExampleModel();
		ResourcePool<ResourceUnit> late = pool(m2, "pool", 2);
		m2.run(0);
		late.set_enableStats(true); // statistics turned on after startup are kept and printed too
		assertTrue(late.toString().contains(Messages.get(Messages.TOSTR_UTILIZATION) + "0\n"));
	}

	/** A negative capacity is an error, at start and at run time. */
	@Test
	public void negativeCapacityIsAnError() {
		ExampleModel m = new ExampleModel();
		pool(m, "pool", -1);
		RuntimeException e = assertThrows(RuntimeException.class, () -> m.run(0));
		assertEquals(Messages.get(Messages.ERROR_CAPACITY_NEGATIVE), e.getMessage());
		ExampleModel m2 = new ExampleModel();
		ResourcePool<ResourceUnit> pool = pool(m2, "pool", 1);
		m2.run(0);
		e = assertThrows(RuntimeException.class, () -> pool.set_capacity(-1));
		assertEquals(Messages.get(Messages.ERROR_CAPACITY_NEGATIVE), e.getMessage());
	}

	/**
	 * Releasing 0 needs no pool; releasing from an entity that holds nothing, or more than it
	 * holds, is an error.
	 */
	@Test
	public void releaseRules() {
		ExampleModel m = new ExampleModel();
		List<Entity> passed = new ArrayList<>();
		Source<Entity> src = feed(m, "source", new Entity());
		Release<Entity> none = m.add("none", new Release<Entity>(m.engine, m.root, null) {
			@Override
			public int quantity(Entity e) {
				return 0;
			}

			@Override
			public void onExit(Entity e) {
				passed.add(e);
			}
		});
		src.out.connect(none.in);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		assertEquals(1, passed.size());

		ExampleModel m2 = new ExampleModel();
		ResourcePool<ResourceUnit> pool = pool(m2, "pool", 2);
		Source<Entity> src2 = feed(m2, "source", new Entity());
		Release<Entity> nothingHeld = release(m2, pool, 1);
		src2.out.connect(nothingHeld.in);
		m2.run(0);
		src2.inject(1);
		RuntimeException e = assertThrows(RuntimeException.class, () -> m2.engine.runUntil(1));
		assertEquals(Messages.get(Messages.ERROR_RESPOOL_RELEASE_ENTITY_WO_UNITS), e.getMessage());

		ExampleModel m3 = new ExampleModel();
		ResourcePool<ResourceUnit> pool3 = pool(m3, "pool", 2);
		Source<Entity> src3 = feed(m3, "source", new Entity());
		Seize<Entity> one = seize(m3, "seize", pool3, 1);
		Release<Entity> two = release(m3, pool3, 2);
		src3.out.connect(one.in);
		one.out.connect(two.in);
		m3.run(0);
		src3.inject(1);
		e = assertThrows(RuntimeException.class, () -> m3.engine.runUntil(1));
		assertEquals(Messages.format(Messages.ERROR_RESPOOL_RELEASE_QUANTITY, 2), e.getMessage());
	}
}
