package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.NetworkTest.node;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class NetworkStorageTest {

	/**
	 * A storage of 10 positions on a horizontal aisle 100 by 4 at (20, 3), in the parent of the
	 * network group; entry nodes front (0,0) and back (130,0), 10 by 10. So the aisle nodes are at
	 * (25+10i, 5), 20 from the front's centre and 10 apart; row 0 (y -2..3) and row 1 (y 7..12) are
	 * 4 from them.
	 */
	static class Rack {
		final ShapeRectangle front = node("front", 0, 0, 0), back = node("back", 130, 0, 0), aisle = node("aisle", 20, 3, 0);
		final ShapeGroup group = new ShapeGroup(null, true, 0, 0, 0, front, back);
		final Network network;
		final NetworkStorage<Entity> storage;

		Rack(ExampleModel m) {
			aisle.setSize(100, 4);
			new ShapeGroup(null, true, 0, 0, 0, group, aisle);
			network = m.add("network", new Network(m.engine, m.root, null));
			network.networkGroup = group;
			storage = m.add("storage", new NetworkStorage<Entity>(m.engine, m.root, null));
			storage.network = network;
			storage.aisleShape = aisle;
			storage.entryFront = front;
			storage.entryBack = back;
		}

		/** An entity in the network at the node. */
		Entity at(String name, ShapeRectangle node) {
			Entity e = new Entity();
			e.setName(name);
			e.setNetwork(network, node);
			return e;
		}
	}

	/**
	 * At startup the rack's nodes and lines join the network: position 0 is nearest the front
	 * entry and row 0 on its left, whichever end of the aisle the front is at; the aisle is hidden.
	 */
	@Test
	public void rackIsBuiltIntoTheNetworkAtStartup() {
		ExampleModel m = new ExampleModel();
		Rack r = new Rack(m);
		NetworkStorage<Entity> reversed = m.add("reversed", new NetworkStorage<Entity>(m.engine, m.root, null));
		reversed.network = r.network;
		reversed.aisleShape = r.aisle;
		reversed.entryFront = r.back;
		reversed.entryBack = r.front;
		Entity e = r.at("e", r.front);
		List<String> log = new ArrayList<>();
		m.run(0);
		assertFalse(r.aisle.isVisible());
		assertSame(r.storage.getLocationOfCell(0, 0), r.network.findNodeRectangleContainingPoint(25, 1));
		assertSame(r.storage.getLocationInAisle(1, 0), r.network.findNodeRectangleContainingPoint(25, 5));
		assertTrue(Network.contains(reversed.getLocationOfCell(0, 0), 115, 9));
		r.network.moveItem(e, r.storage.getLocationOfCell(1, 9), () -> log.add(m.engine.time() + " e"));
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("11.4 e"), log);
	}

	/**
	 * put, get, getCellOf, remove and removeFromCell keep the cells and the counts; a put lifts
	 * the entity to its level and a placing draw mode moves it in its cell; taking it out puts
	 * it back on the floor. A full cell refuses a put, an empty one a removal.
	 */
	@Test
	public void entitiesArePutIntoAndTakenFromCells() {
		ExampleModel m = new ExampleModel();
		Rack r = new Rack(m);
		r.storage.nlevels = 2;
		m.run(0);
		Entity a = new Entity(), b = new Entity();
		r.storage.put(1, 2, 1, a);
		assertSame(a, r.storage.get(1, 2, 1));
		assertArrayEquals(new int[] { 1, 2, 1 }, r.storage.getCellOf(a));
		assertEquals(50, a.offsetZ, 0);
		assertEquals(1, r.storage.size());
		assertEquals(40, r.storage.capacity());
		r.network.staticDrawMode = 1;
		r.storage.drawMode = NetworkStorage.DRAW_CENTER;
		r.storage.put(0, 0, 0, b);
		assertEquals(4.995, b.getOffsetX(), 1e-9);
		assertEquals(2.5, b.getOffsetY(), 1e-9);
		assertEquals(Messages.format(Messages.ERROR_NETSTORAGE_PUT_OCCUPIED, 1, 2, 1),
				assertThrows(RuntimeException.class, () -> r.storage.put(1, 2, 1, b)).getMessage());
		assertSame(a, r.storage.remove(a));
		assertSame(b, r.storage.removeFromCell(0, 0, 0));
		assertEquals(0, a.offsetZ, 0);
		assertEquals(0, b.getOffsetX(), 0);
		assertNull(r.storage.getCellOf(a));
		assertNull(r.storage.remove(a));
		assertEquals(0, r.storage.size());
		assertEquals(Messages.format(Messages.ERROR_NETSTORAGE_REMOVE, 1, 2, 1, "empty"),
				assertThrows(RuntimeException.class, () -> r.storage.removeFromCell(1, 2, 1)).getMessage());
	}

	/**
	 * getFreeCell looks from the front or the back, position by position, row 0 first, and skips
	 * reserved cells, which read as empty; a put into a reserved cell uses up its reservation;
	 * hasSpace counts reservations.
	 */
	@Test
	public void reservedCellsAreSkippedUntilAPutUsesThemUp() {
		ExampleModel m = new ExampleModel();
		Rack r = new Rack(m);
		r.storage.npositions = 2;
		m.run(0);
		assertArrayEquals(new int[] { 0, 0, 0 }, r.storage.getFreeCell(true));
		assertArrayEquals(new int[] { 0, 1, 0 }, r.storage.getFreeCell(false));
		r.storage.reserve(0, 0, 0);
		r.storage.reserve(0, 1, 0);
		r.storage.reserve(1, 1, 0);
		assertArrayEquals(new int[] { 1, 0, 0 }, r.storage.getFreeCell(true));
		assertArrayEquals(new int[] { 1, 0, 0 }, r.storage.getFreeCell(false));
		assertNull(r.storage.get(0, 0, 0));
		Entity e = new Entity();
		r.storage.put(0, 0, 0, e);
		r.storage.release(0, 1, 0);
		assertEquals(1, r.storage.reserved());
		assertEquals(1, r.storage.size());
		assertTrue(r.storage.hasSpace());
		r.storage.reserve(0, 1, 0);
		r.storage.reserve(1, 0, 0);
		assertFalse(r.storage.hasSpace());
		assertNull(r.storage.getFreeCell(true));
	}

	/** Utilization is the time-weighted share of cells holding entities; reservations do not count. */
	@Test
	public void utilizationCountsStoredEntitiesOverTime() {
		ExampleModel m = new ExampleModel();
		Rack r = new Rack(m);
		r.storage.enableStats = true;
		m.run(0);
		Entity e = new Entity();
		r.storage.put(0, 0, 0, e);
		r.storage.reserve(0, 1, 0);
		m.engine.runUntil(10);
		r.storage.remove(e);
		m.engine.runUntil(20);
		r.storage.put(0, 0, 0, e);
		assertEquals(0.025, r.storage.statsUtilization.mean(), 1e-12);

		ExampleModel m2 = new ExampleModel();
		Rack late = new Rack(m2);
		m2.run(0);
		late.storage.set_enableStats(true); // statistics turned on after startup are kept and printed too
		assertTrue(late.storage.toString().contains(Messages.get(Messages.TOSTR_UTILIZATION) + "0\n"));
	}

	/** A missing aisle or entry, or an aisle that meets an entry node, stops the startup. */
	@Test
	public void missingAisleOrEntryAndAnAisleOnAnEntryAreErrors() {
		ExampleModel noAisle = new ExampleModel();
		new Rack(noAisle).storage.aisleShape = null;
		ExampleModel noEntry = new ExampleModel();
		new Rack(noEntry).storage.entryBack = null;
		ExampleModel overlap = new ExampleModel();
		new Rack(overlap).aisle.setSize(115, 4);
		assertEquals(Messages.get(Messages.ERROR_NETSTORAGE_NO_AISLE),
				assertThrows(RuntimeException.class, () -> noAisle.run(0)).getMessage());
		assertEquals(Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "entryBack"),
				assertThrows(RuntimeException.class, () -> noEntry.run(0)).getMessage());
		assertEquals(Messages.get(Messages.ERROR_NETSTORAGE_AISLE_INTERSECTS_ENTRY_NODE),
				assertThrows(RuntimeException.class, () -> overlap.run(0)).getMessage());
	}
}
