package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class NetworkStoragePickTest {

	/**
	 * A pick block from the rack's storage to its front entry, with the pools as its resources and
	 * a delay of 1; resources arriving, and exits, are logged with the time.
	 */
	static NetworkStoragePick<Entity> pick(ExampleModel m, NetworkStorageTest.Rack r, List<String> log,
			NetworkResourcePool<?>... pools) {
		return m.add("pick", new NetworkStoragePick<Entity>(m.engine, m.root, null) {
			@Override
			public StorageAccess<Entity> storage(Entity e) {
				return r.storage;
			}

			@Override
			public ShapeRectangle destination(Entity e) {
				return r.front;
			}

			@Override
			public NetworkResourcePool[] resources(Entity e) {
				return pools;
			}

			@Override
			public double delayTime(Entity e, StorageAccess storage, int row, int position, int level) {
				return 1;
			}

			@Override
			public void onResourcesArrived(Entity e, StorageAccess storage, int row, int position, int level) {
				log.add(time() + " arrived at " + row + " " + position + " " + level);
			}

			@Override
			public void onExit(Entity e) {
				log.add(time() + " " + e.getName());
			}
		});
	}

	/** Stores the entity in the cell, located there as a put leaves it, and feeds it to the pick block at time 0. */
	static void run(ExampleModel m, NetworkStorageTest.Rack r, NetworkStoragePick<Entity> pick, Entity e, int level) {
		Source<Entity> src = feed(m, "src", e);
		src.out.connect(pick.in);
		m.run(0);
		r.storage.put(0, 3, level, e);
		e.setNetworkLocation(r.storage.getLocationOfCell(0, 3));
		src.inject(1);
		m.engine.runUntil(0);
	}

	/**
	 * The entity leaves its cell, and the floor of its level, as it starts moving; it arrives at
	 * the destination (54 long) and exits.
	 */
	@Test
	public void entityIsTakenOutAsItStartsToMoveAndExitsAtTheDestination() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		r.storage.nlevels = 2;
		List<String> log = new ArrayList<>();
		NetworkStoragePick<Entity> pick = pick(m, r, log);
		Entity e = r.at("e", r.front);
		run(m, r, pick, e, 1);
		assertEquals(0, r.storage.size());
		assertEquals(1, pick.moveToDest.size());
		assertEquals(0, e.offsetZ, 0);
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("5.4 e"), log);
		assertSame(r.front, e.getNetworkLocation());
	}

	/**
	 * Without moveAllTheWay a unit comes from the back to the aisle beside the cell (80 long); the
	 * delay follows, with the entity still stored; then the entity steps into the aisle, the unit
	 * is attached and moves with it to the front (50) and is released; not asked to go home, it
	 * stays there.
	 */
	@Test
	public void unitsComeToTheAisleThenCarryTheEntityAndStayWhenNotSentHome() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> forklifts = m.add("forklifts", new NetworkResourcePool<ResourceUnit>(m.engine, m.root, null));
		forklifts.capacity = 1;
		forklifts.homeNode = r.back;
		forklifts.port.connect(r.network.port);
		NetworkStoragePick<Entity> pick = pick(m, r, log, forklifts);
		pick.useResources = pick.useDelay = true;
		pick.moveAllTheWay = pick.resourcesGoHome = false;
		Entity e = r.at("e", r.front);
		run(m, r, pick, e, 0);
		m.engine.runUntil(8.5);
		assertTrue(r.storage.contains(e));
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("8.0 arrived at 0 3 0", "14.0 e"), log);
		assertSame(r.front, forklifts.getUnit(0).getNetworkLocation());
		assertEquals(1, forklifts.idle());
	}

	/** An entity that is not in the storage is an error naming the storage. */
	@Test
	public void entityNotInTheStorageIsAnError() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		NetworkStoragePick<Entity> pick = pick(m, r, new ArrayList<>());
		Source<Entity> src = feed(m, "src", r.at("e", r.front));
		src.out.connect(pick.in);
		m.run(0);
		RuntimeException x = assertThrows(RuntimeException.class, () -> {
			src.inject(1);
			m.engine.runUntil(0);
		});
		assertEquals(Messages.format(Messages.ERROR_NETSTORPICK_NO_ENTITY, "model.storage"), x.getMessage());
	}
}
