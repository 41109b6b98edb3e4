package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.UtilitiesColor;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The network's routing and granting rules. */
public class NetworkTest {

	/**
	 * Nodes a (0,0), b (100,0) and c (100,100), 10 by 10, in a group at (0,0) of a network named
	 * "network"; one path joins the centres of a and b (length 100), another those of b and c
	 * (length 100).
	 */
	static class Net {
		final ShapeRectangle a = node("a", 0, 0, 0), b = node("b", 100, 0, 0), c = node("c", 100, 100, 0);
		final ShapeGroup group = new ShapeGroup(null, true, 0, 0, 0, a, b, c, path(5, 5, 105, 5), path(105, 5, 105, 105));
		final Network network;

		Net(ExampleModel m) {
			group.setName("group");
			network = m.add("network", new Network(m.engine, m.root, null));
			network.networkGroup = group;
		}
	}

	static ShapeRectangle node(String name, double x, double y, double rotation) {
		ShapeRectangle r = new ShapeRectangle();
		r.setName(name);
		r.setPos(x, y);
		r.setSize(10, 10);
		r.setRotation(rotation);
		return r;
	}

	/** A polyline through the points given as x, y pairs. */
	static ShapePolyLine path(double... xy) {
		int n = xy.length / 2;
		double[] dx = new double[n], dy = new double[n];
		for (int i = 0; i < n; i++) {
			dx[i] = xy[2 * i] - xy[0];
			dy[i] = xy[2 * i + 1] - xy[1];
		}
		return new ShapePolyLine(true, xy[0], xy[1], UtilitiesColor.black, null, n, dx, dy, false, 1, Agent.LINE_STYLE_SOLID);
	}

	/** An entity in the network at the node. */
	static Entity at(Net n, String name, ShapeRectangle node) {
		Entity e = new Entity();
		e.setName(name);
		e.setNetwork(n.network, node);
		return e;
	}

	/**
	 * A node is its rectangle turned about its position; initialize builds once, later shapes
	 * join the network only through refreshNetwork.
	 */
	@Test
	public void nodesTakeRotationAndAreBuiltOnceUntilRefreshed() {
		ExampleModel m = new ExampleModel();
		Net n = new Net(m);
		ShapeRectangle turned = node("turned", 200, 0, Math.PI / 2);
		n.group.add(turned);
		n.network.initialize();
		assertSame(turned, n.network.findNodeRectangleContainingPoint(195, 5));
		assertNull(n.network.findNodeRectangleContainingPoint(205, 5));
		ShapeRectangle d = node("d", 300, 0, 0);
		n.group.add(d);
		n.network.initialize();
		assertNull(n.network.findNodeRectangleContainingPoint(305, 5));
		n.network.refreshNetwork();
		assertSame(d, n.network.findNodeRectangleContainingPoint(305, 5));
		assertTrue(Network.rectanglesIntersect(turned, node("over", 185, 5, 0)));
		assertFalse(Network.rectanglesIntersect(turned, node("beside", 200, 0, 0)));
	}

	/**
	 * An item takes the shortest route, whose length runs along the polylines, bends included; an
	 * item already at its destination arrives after no delay.
	 */
	@Test
	public void itemsTakeTheShortestRouteAtTheirSpeed() {
		ExampleModel m = new ExampleModel();
		Net n = new Net(m);
		// a to c through a bend at (5,105): 200 long, like a-b-c; then a shortcut of 120 + 25
		n.group.add(path(5, 5, 5, 105, 105, 105));
		n.group.add(path(5, 5, 101, 77, 101, 102));
		Entity e = at(n, "e", n.a);
		e.setNetworkSpeed(5);
		List<String> log = new ArrayList<>();
		m.run(0);
		n.network.moveItem(e, n.c, () -> log.add(m.engine.time() + " " + e.getNetworkLocation().getName()));
		m.engine.runUntil(100);
		n.network.moveItem(e, n.c, () -> log.add(m.engine.time() + " again"));
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("29.0 c", "100.0 again"), log);
	}

	/** A seize block that logs each grant with the time, instead of taking from its queue. */
	static NetworkSeize<Entity> granted(ExampleModel m, List<String> log, String name) {
		return new NetworkSeize<Entity>(m.engine, m.root, null) {
			@Override
			void granted() {
				log.add(m.engine.time() + " " + name);
			}
		};
	}

	static NetworkResourcePool<ResourceUnit> pool(ExampleModel m, Net n, String name, int capacity) {
		NetworkResourcePool<ResourceUnit> p = m.add(name, new NetworkResourcePool<ResourceUnit>(m.engine, m.root, null));
		p.capacity = capacity;
		p.homeNode = n.a;
		p.port.connect(n.network.port);
		return p;
	}

	/**
	 * Grants come from the check event, never inside request; all units of a request at once (a
	 * pool listed twice gives two units); an empty list at once; a waiting request keeps the units
	 * it needs from later ones, which still take other pools; cancel lets later requests go and
	 * does nothing without a request.
	 */
	@Test
	public void requestsAreGrantedWholeInOrderFromTheCheckEvent() {
		ExampleModel m = new ExampleModel();
		Net n = new Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 2), q = pool(m, n, "q", 1);
		m.run(0);
		Entity a = at(n, "a", n.a), b = at(n, "b", n.a), c = at(n, "c", n.a), d = at(n, "d", n.a);
		n.network.request(granted(m, log, "a"), a, new NetworkResourcePool[] { p, p, q });
		n.network.request(granted(m, log, "b"), b, new NetworkResourcePool[0]);
		assertTrue(log.isEmpty());
		m.engine.runUntil(1);
		assertEquals(Arrays.asList("0.0 a", "0.0 b"), log);
		assertEquals(3, a.networkResourceUnits.size());
		n.network.request(granted(m, log, "c"), c, new NetworkResourcePool[] { p, q });
		n.network.request(granted(m, log, "d"), d, new NetworkResourcePool[] { p });
		p.set_capacity(3);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("0.0 a", "0.0 b"), log);
		n.network.cancel(b);
		n.network.cancel(c);
		m.engine.runUntil(3);
		assertEquals(Arrays.asList("0.0 a", "0.0 b", "2.0 d"), log);
		assertEquals(0, p.idle());
	}

	/**
	 * Seizing a unit on its way home ends that trip where it is, and a trip from there goes the
	 * shorter way.
	 */
	@Test
	public void seizingAUnitOnItsWayHomeStopsItThere() {
		ExampleModel m = new ExampleModel();
		Net n = new Net(m);
		List<String> log = new ArrayList<>();
		NetworkResourcePool<ResourceUnit> p = pool(m, n, "p", 1);
		m.run(0);
		Entity e = at(n, "e", n.c);
		ResourceUnit u = p.getUnit(0);
		n.network.request(granted(m, log, "e"), e, new NetworkResourcePool[] { p });
		m.engine.runUntil(0);
		// as if sent to c and released there
		u.setNetworkLocation(n.c);
		p.takeUnitBack(e, u, true);
		n.network.check.restart();
		// 5 after leaving c the unit is 50 along c-b when it is seized
		m.engine.runUntil(5);
		n.network.request(granted(m, log, "f"), e, new NetworkResourcePool[] { p });
		m.engine.runUntil(5);
		assertTrue(n.network.unitsNotAtHome.isEmpty());
		assertSame(n.c, u.getNetworkLocation());
		n.network.moveItem(u, n.c, () -> log.add(m.engine.time() + " at c"));
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("0.0 e", "5.0 f", "10.0 at c"), log);
	}
}
