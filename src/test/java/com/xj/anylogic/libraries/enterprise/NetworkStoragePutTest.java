package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class NetworkStoragePutTest {

	/**
	 * A put block into the rack's storage, with the pools as its resources; each exit is logged
	 * as "time name row position level".
	 */
	static NetworkStoragePut<Entity> put(ExampleModel m, NetworkStorageTest.Rack r, List<String> log, String name,
			NetworkResourcePool<?>... pools) {
		return m.add(name, new NetworkStoragePut<Entity>(m.engine, m.root, null) {
			@Override
			public StorageAccess<Entity> storage(Entity e) {
				return r.storage;
			}

			@Override
			public NetworkResourcePool[] resources(Entity e) {
				return pools;
			}

			@Override
			public void onExit(Entity e, StorageAccess storage, int row, int position, int level) {
				log.add(time() + " " + e.getName() + " " + row + " " + position + " " + level);
			}
		});
	}

	/** Feeds the entities to the block at time 0 of the model run to the stop time. */
	static void run(ExampleModel m, NetworkStoragePut<Entity> put, double stopTime, Entity... entities) {
		Source<Entity> src = feed(m, put.getName() + "Source", entities);
		src.out.connect(put.in);
		m.run(0);
		src.inject(entities.length);
		m.engine.runUntil(stopTime);
	}

	/**
	 * Entities choose the free cell closest to the front, reserved at entry so that the next one
	 * takes another; they move to it (24 long, at speed 10), are put into it and exit there.
	 */
	@Test
	public void entitiesMoveToTheClosestFreeCellAndAreStoredThere() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		List<String> log = new ArrayList<>();
		NetworkStoragePut<Entity> put = put(m, r, log, "put");
		Entity a = r.at("a", r.front), b = r.at("b", r.front);
		run(m, put, 1, a, b);
		assertEquals(2, r.storage.reserved());
		assertEquals(2, put.moveToCell.size());
		m.engine.runUntil(10);
		assertEquals(Arrays.asList("2.4 a 0 0 0", "2.4 b 1 0 0"), log);
		assertSame(b, r.storage.get(1, 0, 0));
		assertSame(r.storage.getLocationOfCell(1, 0), b.getNetworkLocation());
		assertEquals(0, r.storage.reserved());
	}

	/** The cell is given by row, position and level, or is the free one closest to the back. */
	@Test
	public void cellIsGivenExplicitlyOrClosestToTheBack() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		r.storage.nlevels = 3;
		List<String> log = new ArrayList<>();
		NetworkStoragePut<Entity> explicit = m.add("explicit", new NetworkStoragePut<Entity>(m.engine, m.root, null) {
			@Override
			public StorageAccess<Entity> storage(Entity e) {
				return r.storage;
			}

			@Override
			public int row(Entity e) {
				return 1;
			}

			@Override
			public int position(Entity e) {
				return 3;
			}

			@Override
			public int level(Entity e) {
				return 2;
			}
		});
		explicit.autoChooseCell = false;
		NetworkStoragePut<Entity> atBack = put(m, r, log, "atBack");
		atBack.closeToFront = false;
		Entity a = r.at("a", r.front), b = r.at("b", r.front);
		Source<Entity> src = feed(m, "explicitSource", a);
		src.out.connect(explicit.in);
		run(m, atBack, 0, b);
		src.inject(1);
		m.engine.runUntil(100);
		assertEquals(Arrays.asList(2, 1, 3, 2), Arrays.asList(r.storage.size(), r.storage.getCellOf(a)[0],
				r.storage.getCellOf(a)[1], r.storage.getCellOf(a)[2]));
		assertEquals(Arrays.asList("11.4 b 0 9 0"), log);
	}

	/**
	 * Without moveAllTheWay the entity stops in the aisle (20 long); the delay, drawn at entry,
	 * follows, then the put, and the entity exits located at its cell.
	 */
	@Test
	public void delayAfterAMoveToTheAisleComesBeforeThePut() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		List<String> log = new ArrayList<>();
		NetworkStoragePut<Entity> put = m.add("put", new NetworkStoragePut<Entity>(m.engine, m.root, null) {
			@Override
			public StorageAccess<Entity> storage(Entity e) {
				return r.storage;
			}

			@Override
			public double delayTime(Entity e, StorageAccess storage, int row, int position, int level) {
				return 3;
			}

			@Override
			public void onDelayStarts(Entity e, double t, StorageAccess storage, int row, int position, int level) {
				log.add(time() + " " + t + " at " + e.getNetworkLocation().getName());
			}

			@Override
			public void onExit(Entity e, StorageAccess storage, int row, int position, int level) {
				log.add(time() + " out");
			}
		});
		put.moveAllTheWay = false;
		put.useDelay = true;
		Entity e = r.at("e", r.front);
		run(m, put, 4, e);
		assertFalse(r.storage.contains(e));
		m.engine.runUntil(10);
		assertTrue(r.storage.contains(e));
		assertSame(r.storage.getLocationOfCell(0, 0), e.getNetworkLocation());
		assertEquals(Arrays.asList("2.0 3.0 at " + r.storage.getLocationInAisle(0, 0).getName(), "5.0 out"), log);
	}

	/**
	 * With resources, a unit comes from the back (130 long), is attached and moves with the entity
	 * to the cell (24), is released and detached after the put and goes home (114), where its
	 * pool's onReturnHome runs once.
	 */
	@Test
	public void seizedUnitsCarryTheEntityAndGoHomeAfterThePut() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> forklifts = m.add("forklifts", new NetworkResourcePool<ResourceUnit>(m.engine, m.root, null) {
			@Override
			public void onReturnHome(ResourceUnit unit) {
				log.add(time() + " home");
			}
		});
		forklifts.capacity = 1;
		forklifts.homeNode = r.back;
		forklifts.port.connect(r.network.port);
		NetworkStoragePut<Entity> put = put(m, r, log, "put", forklifts);
		put.useResources = true;
		Entity e = r.at("e", r.front);
		run(m, put, 15.4, e);
		assertSame(r.storage.getLocationOfCell(0, 0), forklifts.getUnit(0).getNetworkLocation());
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("15.4 e 0 0 0", "26.8 home"), log);
		assertSame(r.back, forklifts.getUnit(0).getNetworkLocation());
		assertNull(e.networkResourceUnits);
		assertNull(e.attachedUnits);
		assertEquals(1, forklifts.idle());
	}

	/** An entity that finds no free cell is an error naming the storage. */
	@Test
	public void noFreeCellIsAnError() {
		ExampleModel m = new ExampleModel();
		NetworkStorageTest.Rack r = new NetworkStorageTest.Rack(m);
		r.storage.npositions = 1;
		NetworkStoragePut<Entity> put = put(m, r, new ArrayList<>(), "put");
		RuntimeException x = assertThrows(RuntimeException.class,
				() -> run(m, put, 0, r.at("a", r.front), r.at("b", r.front), r.at("c", r.front)));
		assertEquals(Messages.format(Messages.ERROR_NETSTORPUT_NO_EMPTY_CELLS, "model.storage"), x.getMessage());
	}
}
