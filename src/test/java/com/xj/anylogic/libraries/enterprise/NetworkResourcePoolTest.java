package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Schedule;
import com.xj.anylogic.engine.TableFunction;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import static com.xj.anylogic.libraries.enterprise.NetworkTest.at;
import static com.xj.anylogic.libraries.enterprise.NetworkTest.granted;
import static com.xj.anylogic.libraries.enterprise.NetworkTest.path;
import static com.xj.anylogic.libraries.enterprise.NetworkTest.pool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class NetworkResourcePoolTest {

	/**
	 * Units of a home node live there; units of a home path (outside the group, its capacity set
	 * by the home shape) live at its points' nodes, one per point.
	 */
	@Test
	public void unitsLiveAtTheHomeNodeOrAtThePointsOfTheHomePath() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		NetworkResourcePool<ResourceUnit> atNode = pool(m, n, "atNode", 2);
		atNode.homeNode = n.b;
		NetworkResourcePool<ResourceUnit> onPath = pool(m, n, "onPath", 0);
		onPath.homeShapeType = NetworkResourcePool.HOME_PATH;
		onPath.homePath = path(5, 5, 105, 5, 105, 105);
		onPath.capacityDefinitionType = NetworkResourcePool.CAPACITY_HOME_SHAPE;
		m.run(0);
		assertSame(n.b, atNode.getUnit(1).getNetworkLocation());
		assertSame(n.b, atNode.getUnit(1).getNetworkHomeLocation());
		assertEquals(3, onPath.idle());
		List<ShapeRectangle> homes = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			homes.add(onPath.getUnit(i).getNetworkLocation());
		assertEquals(Arrays.asList(n.a, n.b, n.c), homes);
		assertEquals(Boolean.TRUE, n.network.items.get(onPath.getUnit(2)));
	}

	/**
	 * Capacity follows a table, a schedule or an on/off schedule, or is set at run time, which
	 * takes idle units out of the network.
	 */
	@Test
	public void capacityFollowsTableScheduleOrRunTimeChanges() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		NetworkResourcePool<ResourceUnit> byTable = pool(m, n, "byTable", 0);
		byTable.capacityDefinitionType = NetworkResourcePool.CAPACITY_TABLE;
		byTable.capacityTable = new TableFunction(new double[] { 0, 5 }, new double[] { 1.7, 3.2 });
		NetworkResourcePool<ResourceUnit> bySchedule = pool(m, n, "bySchedule", 0);
		bySchedule.capacityDefinitionType = NetworkResourcePool.CAPACITY_SCHEDULE;
		bySchedule.capacitySchedule = new Schedule<>(bySchedule, 2, new double[] { 5 }, new Integer[] { 0 });
		NetworkResourcePool<ResourceUnit> onOff = pool(m, n, "onOff", 0);
		onOff.capacityDefinitionType = NetworkResourcePool.CAPACITY_SCHEDULE_ON_OFF;
		onOff.capacityScheduleOnOff = new Schedule<>(onOff, false, new double[] { 5 }, new Boolean[] { true });
		NetworkResourcePool<ResourceUnit> direct = pool(m, n, "direct", 4);
		m.run(1);
		assertEquals("1 2 0 4", byTable.idle() + " " + bySchedule.idle() + " " + onOff.idle() + " " + direct.idle());
		direct.set_capacity(1);
		m.engine.runUntil(6);
		assertEquals("3 0 1 1", byTable.idle() + " " + bySchedule.idle() + " " + onOff.idle() + " " + direct.idle());
		assertEquals(5, n.network.items.size());
	}

	/**
	 * A moving unit released away from home goes home at the pool's speed, and onReturnHome runs
	 * on arrival; a non-moving one stays.
	 */
	@Test
	public void releasedMovingUnitsGoHomeAtTheirSpeed() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> moving = m.add("moving", new NetworkResourcePool<ResourceUnit>(m.engine, m.root, null) {
			@Override
			public void onReturnHome(ResourceUnit unit) {
				log.add(time() + " home");
			}
		}), still = pool(m, n, "still", 1);
		moving.homeNode = n.a;
		moving.port.connect(n.network.port);
		moving.speed = 20;
		still.type = 0;
		m.run(0);
		Entity e = at(n, "e", n.c);
		n.network.request(granted(m, new ArrayList<>(), "e"), e, new NetworkResourcePool[] { moving, still });
		m.engine.runUntil(0);
		for (ResourceUnit u : e.networkResourceUnits) {
			u.setNetworkLocation(n.c);
			u.getNetworkResourcePool().takeUnitBack(e, u, true);
		}
		n.network.check.restart();
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("10.0 home"), log);
		assertTrue(n.network.unitsNotAtHome.isEmpty());
		assertSame(n.a, moving.getUnit(0).getNetworkLocation());
		assertSame(n.c, still.getUnit(0).getNetworkLocation());
	}

	/** idle(), busy(), utilization and toString follow grants. */
	@Test
	public void idleBusyUtilizationAndToString() {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 2);
		p.enableStats = true;
		m.run(0);
		n.network.request(granted(m, new ArrayList<>(), "e"), at(n, "e", n.a), new NetworkResourcePool[] { p });
		m.engine.runUntil(10);
		assertEquals("1 1", p.idle() + " " + p.busy());
		assertEquals(0.5, p.statsUtilization.mean(), 1e-9);
		String s = p.toString();
		assertTrue(s, s.contains(Messages.get(Messages.TOSTR_BUSY) + "1\n  " + p.getUnit(0)));

		ExampleModel m2 = new ExampleModel();
		NetworkResourcePool<ResourceUnit> late = pool(m2, new NetworkTest.Net(m2), "p", 2);
		m2.run(0);
		late.set_enableStats(true); // statistics turned on after startup are kept and printed too
		assertTrue(late.toString().contains(Messages.get(Messages.TOSTR_UTILIZATION) + "0\n"));
	}

	/**
	 * Starting fails with no network, no home, a home node outside the group, a home path inside
	 * it, or a home path point outside every node.
	 */
	@Test
	public void setupErrors() {
		assertFails((n, p) -> p.port = new NetworkResourcePoolPort(p), Messages.get(Messages.ERROR_NETWORK_NOT_DEFINED));
		assertFails((n, p) -> p.homeNode = null, Messages.get(Messages.ERROR_NETRESPOOL_NO_HOME));
		assertFails((n, p) -> p.homeNode = NetworkTest.node("outside", 0, 0, 0),
				Messages.format(Messages.ERROR_NETRESPOOL_HOME_NOT_IN_GROUP, "outside", "group"));
		assertFails((n, p) -> {
			p.homeShapeType = NetworkResourcePool.HOME_PATH;
			p.homePath = path(5, 5, 105, 5);
			p.homePath.setName("inside");
			n.group.add(p.homePath);
		}, Messages.format(Messages.ERROR_NETRESPOOL_HOMEPATH_IN_GROUP, "inside", "group"));
		assertFails((n, p) -> {
			p.homeShapeType = NetworkResourcePool.HOME_PATH;
			p.homePath = path(50, 50, 5, 5);
			p.homePath.setName("astray");
		}, Messages.format(Messages.ERROR_NETRESPOOL_PATH_NOT_IN_NODE, "astray"));
	}

	/** A pool at node a of the test network, changed by setup, fails to start with the message. */
	private static void assertFails(BiConsumer<NetworkTest.Net, NetworkResourcePool<ResourceUnit>> setup, String message) {
		ExampleModel m = new ExampleModel();
		NetworkTest.Net n = new NetworkTest.Net(m);
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 1);
		setup.accept(n, p);
		RuntimeException e = assertThrows(RuntimeException.class, () -> m.run(0));
		assertEquals(message, e.getMessage());
	}
}
