package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.DynamicEvent;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventTimeout;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * A network of nodes (the rectangles of networkGroup) and paths (its polylines), in which
 * entities and resource units live and move. A polyline joins the nodes that contain its points,
 * in the order of the points; the length of such a link is the length of the polyline between
 * them. Items move along the shortest route at their own speed, and arrive after the route length
 * divided by that speed. The network also grants the requests of NetworkSeize blocks for units of
 * its pools, which are joined to it through port.
 */
public class Network extends Agent {

	/**
	 * The group that holds the network's node rectangles and path polylines
	 */
	public ShapeGroup networkGroup;

	/**
	 * If true, the network's shapes are hidden
	 */
	public boolean hideNetwork;

	/**
	 * How an entity that stays at a node is placed in it: 0 at a point chosen from its identity, 1
	 * at the top left corner, 2 at the centre
	 */
	public int staticDrawMode;

	/**
	 * Idle moving units that have to travel home. The check event sends each one home; taking it
	 * out of the list (as seizing does) stops its trip.
	 */
	public LinkedList<ResourceUnit> unitsNotAtHome = new LinkedList<>();

	/**
	 * Serves the pending requests in a zero-delay event, then sends the units not at home on their
	 * way
	 */
	public EventTimeout check = new EventTimeout(this);

	/**
	 * The port the pools' ports are joined to
	 */
	public NetworkResourcePoolPort port = new NetworkResourcePoolPort(this);

	/**
	 * A link from a node to another, with the length of the path between them
	 */
	private static class Link {
		final ShapeRectangle to;
		final double length;

		Link(ShapeRectangle to, double length) {
			this.to = to;
			this.length = length;
		}
	}

	/**
	 * The nodes in the group's order, each with its links; null until the network is built
	 */
	private LinkedHashMap<ShapeRectangle, List<Link>> nodes;

	/**
	 * The items of the network, each with its visibility
	 */
	LinkedHashMap<Entity, Boolean> items = new LinkedHashMap<>();

	/**
	 * The items that are moving, with their movement
	 */
	private HashMap<Entity, Movement> movements = new HashMap<>();

	/**
	 * A pending request of a seize block for the units of pools, one unit per entry of pools
	 */
	private static class Request {
		final NetworkSeize<?> seize;
		final Entity entity;
		final NetworkResourcePool[] pools;

		Request(NetworkSeize<?> seize, Entity entity, NetworkResourcePool[] pools) {
			this.seize = seize;
			this.entity = entity;
			this.pools = pools;
		}
	}

	/**
	 * Pending requests in the order they came
	 */
	private LinkedList<Request> requests = new LinkedList<>();

	// ----------------------------------------------------------------------------------------------------------
	// Building
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Builds the network from networkGroup, once: every pool calls it, and the later calls change
	 * nothing. Nothing is built while there is no group.
	 */
	public void initialize() {
		if (nodes == null && networkGroup != null)
			refreshNetwork();
	}

	/**
	 * Builds the network again from the current contents of networkGroup. The rectangles stay the
	 * nodes they were, so items at them are unaffected; a trip under way keeps its route.
	 */
	public void refreshNetwork() {
		nodes = new LinkedHashMap<>();
		for (Shape s : networkGroup.getShapes())
			if (s instanceof ShapeRectangle)
				nodes.put((ShapeRectangle) s, new ArrayList<>());
		for (Shape s : networkGroup.getShapes())
			if (s instanceof ShapePolyLine)
				addLinks((ShapePolyLine) s);
		if (hideNetwork)
			for (Shape s : networkGroup.getShapes())
				s.setVisible(false);
	}

	/**
	 * Joins the nodes that contain the points of the polyline, each to the next one met along it.
	 * Points outside every node are bends; consecutive points in the same node make no link.
	 */
	private void addLinks(ShapePolyLine path) {
		int n = path.getNPoints();
		// a closed polyline comes back to its first point
		int npoints = path.isClosed() ? n + 1 : n;
		ShapeRectangle last = null;
		double lastx = 0, lasty = 0, length = 0;
		for (int i = 0; i < npoints; i++) {
			double x = path.getX() + path.getPointDx(i % n), y = path.getY() + path.getPointDy(i % n);
			if (i > 0)
				length += Math.hypot(x - lastx, y - lasty);
			lastx = x;
			lasty = y;
			ShapeRectangle node = findNodeRectangleContainingPoint(x, y);
			if (node == null)
				continue;
			if (last != null && node != last) {
				nodes.get(last).add(new Link(node, length));
				nodes.get(node).add(new Link(last, length));
			}
			last = node;
			length = 0;
		}
	}

	/**
	 * Returns the node rectangle that contains the point, given in networkGroup's coordinates,
	 * or null. The first such node in the group's order is returned.
	 */
	public ShapeRectangle findNodeRectangleContainingPoint(double x, double y) {
		initialize();
		for (ShapeRectangle r : nodes.keySet())
			if (contains(r, x, y))
				return r;
		return null;
	}

	/**
	 * True if the rectangle, turned by its rotation about its position, contains the point, given
	 * in the coordinates of the rectangle's group. The border counts as inside.
	 */
	static boolean contains(ShapeRectangle r, double x, double y) {
		double dx = x - r.getX(), dy = y - r.getY();
		double cos = Math.cos(r.getRotation()), sin = Math.sin(r.getRotation());
		// the point in the rectangle's own axes
		double u = dx * cos + dy * sin, v = -dx * sin + dy * cos;
		return Math.min(0, r.getWidth()) <= u && u <= Math.max(0, r.getWidth())
				&& Math.min(0, r.getHeight()) <= v && v <= Math.max(0, r.getHeight());
	}

	/**
	 * Returns true if the two rectangles overlap. Each may be turned by its rotation and may be in
	 * another group: both are compared with the offsets of all their groups added. Rectangles that
	 * only touch do not overlap.
	 */
	public static boolean rectanglesIntersect(ShapeRectangle r1, ShapeRectangle r2) {
		double[][] c1 = corners(r1), c2 = corners(r2);
		// Two convex shapes are apart when their projections on an axis normal to one of their
		// sides are apart.
		for (double[][] c : new double[][][] { c1, c2 })
			for (int i = 0; i < 2; i++) {
				double ax = -(c[i + 1][1] - c[i][1]), ay = c[i + 1][0] - c[i][0];
				double min1 = Double.POSITIVE_INFINITY, max1 = Double.NEGATIVE_INFINITY;
				double min2 = Double.POSITIVE_INFINITY, max2 = Double.NEGATIVE_INFINITY;
				for (int k = 0; k < 4; k++) {
					double p1 = c1[k][0] * ax + c1[k][1] * ay, p2 = c2[k][0] * ax + c2[k][1] * ay;
					min1 = Math.min(min1, p1);
					max1 = Math.max(max1, p1);
					min2 = Math.min(min2, p2);
					max2 = Math.max(max2, p2);
				}
				if (max1 <= min2 || max2 <= min1)
					return false;
			}
		return true;
	}

	/**
	 * The four corners of the rectangle, in order round it, with the offsets of all the groups it
	 * is in added.
	 */
	private static double[][] corners(ShapeRectangle r) {
		double x = r.getX(), y = r.getY();
		for (ShapeGroup g = r.getGroup(); g != null; g = g.getGroup()) {
			x += g.getX();
			y += g.getY();
		}
		double cos = Math.cos(r.getRotation()), sin = Math.sin(r.getRotation());
		double w = r.getWidth(), h = r.getHeight();
		return new double[][] { { x, y }, { x + w * cos, y + w * sin }, { x + w * cos - h * sin, y + w * sin + h * cos },
				{ x - h * sin, y + h * cos } };
	}

	/**
	 * Marks a rectangle that is in error: it is shown even when the network is hidden.
	 */
	public void highLightErrorRectangle(ShapeRectangle rectangle) {
		rectangle.setVisible(true);
	}

	/**
	 * Marks a shape, and the given points of it, that are in error: it is shown even when the
	 * network is hidden.
	 */
	public void highLightErrorShape(Shape shape, int[] pointIndexes) {
		shape.setVisible(true);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Items
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Makes the entity an item of the network, hidden until setItemVisible shows it.
	 */
	public void addItem(Entity item) {
		items.put(item, false);
	}

	/**
	 * Shows or hides an item of the network.
	 */
	public void setItemVisible(Entity item, boolean visible) {
		items.put(item, visible);
	}

	/**
	 * Takes the item out of the network; a trip under way ends where it is.
	 */
	public void removeItem(Entity item) {
		stop(item);
		items.remove(item);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Movement
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * A trip of an item, with what is attached to it, along a route: the nodes route[0..n], and
	 * leg i of length legs[i] from route[i] to route[i+1]. The item starts on leg 0 at done from
	 * route[0] and moves at a constant speed; it occurs on arrival at route[n].
	 */
	class Movement extends DynamicEvent {
		private static final long serialVersionUID = 1L;

		final Entity item;
		final ShapeRectangle[] route;
		final double[] legs;
		final double done;
		final double speed;
		final double startTime;
		final Runnable onArrival;
		/**
		 * True for a trip home of a unit in unitsNotAtHome
		 */
		boolean home;

		Movement(Entity item, ShapeRectangle[] route, double[] legs, double done, double length, Runnable onArrival) {
			super(Network.this, (length - done) / item.networkSpeed);
			this.item = item;
			this.route = route;
			this.legs = legs;
			this.done = done;
			this.speed = item.networkSpeed;
			this.startTime = time();
			this.onArrival = onArrival;
		}

		@Override
		public void execute() {
			super.execute();
			movements.remove(item);
			item.placeInNetwork(route[route.length - 1], null, 0, 0);
			if (onArrival != null)
				onArrival.run();
		}
	}

	/**
	 * Moves the item, and the units attached to it, along the shortest route from where it is to
	 * the destination at its speed; onArrival (may be null) runs on arrival, when the item's
	 * location is the destination. A trip under way is replaced. An item already at the
	 * destination arrives after a zero delay. Returns the trip.
	 */
	Movement moveItem(Entity item, ShapeRectangle destination, Runnable onArrival) {
		initialize();
		stop(item);
		for (ResourceUnit u : item.attachedUnits())
			stop(u);
		ShapeRectangle from = item.getNetworkLocation(), next = item.networkNext;
		// shortest distances from where the item is: from a node, or from both ends of the link
		// it stands on
		HashMap<ShapeRectangle, Double> dist = new HashMap<>();
		HashMap<ShapeRectangle, ShapeRectangle> previous = new HashMap<>();
		HashMap<ShapeRectangle, Double> legTo = new HashMap<>();
		PriorityQueue<Object[]> open = new PriorityQueue<>((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
		dist.put(from, item.networkAlong);
		open.add(new Object[] { from, item.networkAlong });
		if (next != null) {
			dist.put(next, item.networkLinkLength - item.networkAlong);
			open.add(new Object[] { next, item.networkLinkLength - item.networkAlong });
		}
		while (!open.isEmpty()) {
			Object[] top = open.poll();
			ShapeRectangle node = (ShapeRectangle) top[0];
			double d = (Double) top[1];
			if (d > dist.get(node) || node == destination)
				continue;
			List<Link> links = nodes.get(node);
			if (links == null)
				continue;
			for (Link l : links) {
				Double old = dist.get(l.to);
				if (old == null || d + l.length < old) {
					dist.put(l.to, d + l.length);
					previous.put(l.to, node);
					legTo.put(l.to, l.length);
					open.add(new Object[] { l.to, d + l.length });
				}
			}
		}
		if (!dist.containsKey(destination))
			error(Messages.format(Messages.ERROR_NETWORK_NO_ROUTE, getName(), from.getName(), destination.getName()));
		LinkedList<ShapeRectangle> route = new LinkedList<>();
		LinkedList<Double> legs = new LinkedList<>();
		ShapeRectangle n = destination;
		route.addFirst(n);
		while (previous.containsKey(n)) {
			legs.addFirst(legTo.get(n));
			n = previous.get(n);
			route.addFirst(n);
		}
		double done = 0;
		if (next != null) {
			// The item stands on the link from 'from' to 'next': the route starts on that link,
			// back or forth, from the end the item is not heading to.
			ShapeRectangle start = route.getFirst();
			route.addFirst(start == from ? next : from);
			legs.addFirst(item.networkLinkLength);
			done = start == from ? item.networkLinkLength - item.networkAlong : item.networkAlong;
		}
		double length = 0;
		for (double l : legs)
			length += l;
		double[] legArray = new double[legs.size()];
		for (int i = 0; i < legArray.length; i++)
			legArray[i] = legs.get(i);
		Movement m = new Movement(item, route.toArray(new ShapeRectangle[0]), legArray, done, length, onArrival);
		movements.put(item, m);
		return m;
	}

	/**
	 * Ends the item's trip, if any, where the item is now: on the leg it is on, at the distance it
	 * has covered, or at a node.
	 */
	void stop(Entity item) {
		Movement m = movements.remove(item);
		if (m == null)
			return;
		m.reset();
		double covered = m.done + (time() - m.startTime) * m.speed;
		int i = 0;
		while (i < m.legs.length && covered >= m.legs[i]) {
			covered -= m.legs[i];
			i++;
		}
		if (i == m.legs.length || covered == 0)
			item.placeInNetwork(m.route[i], null, 0, 0);
		else
			item.placeInNetwork(m.route[i], m.route[i + 1], covered, m.legs[i]);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Requests
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * Requests the units of the pools (one per entry, so a pool listed twice gives two units) for
	 * the entity at the head of the seize block's queue. The check event grants them all at once,
	 * never this call.
	 */
	public void request(NetworkSeize<?> seize, Entity entity, NetworkResourcePool[] pools) {
		requests.add(new Request(seize, entity, pools));
		check.restart();
	}

	/**
	 * Drops the entity's pending request, if any, so that the units it waited for may go to later
	 * requests.
	 */
	public void cancel(Entity entity) {
		if (requests.removeIf(r -> r.entity == entity))
			check.restart();
	}

	/**
	 * Grants the requests that can be granted, in the order they came. A request waiting for
	 * units keeps the idle units it needs from later requests (counted in each pool's reserved),
	 * so a later request takes only what is left. Then the units not at home are sent home, and
	 * the trips home of units taken out of unitsNotAtHome end.
	 */
	private void serveRequests() {
		for (Request r : requests)
			for (NetworkResourcePool p : r.pools)
				p.reserved = 0;
		for (Request r : new ArrayList<>(requests)) {
			// granted() of an earlier request may have changed the list
			if (!requests.contains(r))
				continue;
			LinkedHashMap<NetworkResourcePool, Integer> needed = new LinkedHashMap<>();
			for (NetworkResourcePool p : r.pools)
				needed.merge(p, 1, Integer::sum);
			boolean available = true;
			for (Map.Entry<NetworkResourcePool, Integer> e : needed.entrySet())
				if (e.getKey().idle() - e.getKey().reserved < e.getValue())
					available = false;
			if (available) {
				requests.remove(r);
				for (Map.Entry<NetworkResourcePool, Integer> e : needed.entrySet())
					e.getKey().grant(r.entity, e.getValue());
				r.seize.granted();
			} else {
				for (Map.Entry<NetworkResourcePool, Integer> e : needed.entrySet())
					e.getKey().reserved += e.getValue();
			}
		}
		for (Movement m : new ArrayList<>(movements.values()))
			if (m.home && !unitsNotAtHome.contains(m.item))
				stop(m.item);
		for (ResourceUnit u : new ArrayList<>(unitsNotAtHome))
			if (!movements.containsKey(u))
				goHome(u);
	}

	/**
	 * Sends a unit of unitsNotAtHome home. On arrival it leaves the list and its pool's
	 * onReturnHome runs; a unit already at home just leaves the list.
	 */
	@SuppressWarnings("unchecked")
	private void goHome(ResourceUnit unit) {
		if (unit.getNetworkLocation() == unit.getNetworkHomeLocation() && unit.networkNext == null) {
			unitsNotAtHome.remove(unit);
			return;
		}
		moveItem(unit, unit.getNetworkHomeLocation(), () -> {
			unitsNotAtHome.remove(unit);
			unit.getNetworkResourcePool().onReturnHome(unit);
		}).home = true;
	}

	// ----------------------------------------------------------------------------------------------------------
	// Events
	// ----------------------------------------------------------------------------------------------------------

	@Override
	@AnyLogicInternalCodegenAPI
	public EventTimeout.Mode getModeOf(EventTimeout e) {
		if (e == check)
			return EVENT_TIMEOUT_MODE_USER;
		return super.getModeOf(e);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double evaluateTimeoutOf(EventTimeout e) {
		if (e == check)
			return 0;
		return super.evaluateTimeoutOf(e);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void executeActionOf(EventTimeout e) {
		if (e == check) {
			serveRequests();
			return;
		}
		super.executeActionOf(e);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public Network(Engine engine, Agent owner, AgentList<? extends Network> collection) {
		super(engine, owner, collection);
	}

	// ----------------------------------------------------------------------------------------------------------
	// Engine-related and engine-callback methods
	// ----------------------------------------------------------------------------------------------------------
	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();
		check.start();
		if( isTopLevelClass_xjal(Network.class) )
			onStartup();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		check.onDestroy();
		port.onDestroy();
		port.unregister();
		super.onDestroy();
	}

	private static final long serialVersionUID = 1L;
}
