package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.EventTimeout;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.util.LinkedList;

/**
 * A network of nodes (the rectangles of networkGroup) and paths (its polylines), in which
 * entities and resource units live and move. Declared only: its behaviour is asked for by
 * issue 6 (network).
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
	 * How an entity that stays at a node is placed in it
	 */
	public int staticDrawMode;

	/**
	 * Idle moving units that have to travel home
	 */
	public LinkedList<ResourceUnit> unitsNotAtHome = new LinkedList<>();

	/**
	 * Serves the pending requests
	 */
	public EventTimeout check = new EventTimeout(this);

	/**
	 * Builds the network from networkGroup.
	 */
	public void initialize() {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Builds the network again from the current contents of networkGroup.
	 */
	public void refreshNetwork() {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Returns the node rectangle that contains the point, given in networkGroup's coordinates,
	 * or null.
	 */
	public ShapeRectangle findNodeRectangleContainingPoint(double x, double y) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Returns true if the two rectangles overlap.
	 */
	public static boolean rectanglesIntersect(ShapeRectangle r1, ShapeRectangle r2) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Marks a rectangle that is in error.
	 */
	public void highLightErrorRectangle(ShapeRectangle rectangle) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Marks a shape, and the given points of it, that are in error.
	 */
	public void highLightErrorShape(Shape shape, int[] pointIndexes) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Makes the entity an item of the network.
	 */
	public void addItem(Entity item) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Shows or hides an item of the network.
	 */
	public void setItemVisible(Entity item, boolean visible) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Takes the item out of the network.
	 */
	public void removeItem(Entity item) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Requests the units of the pools for the entity at the head of the seize block's queue.
	 */
	public void request(NetworkSeize<?> seize, Entity entity, NetworkResourcePool[] pools) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	/**
	 * Drops the entity's pending request, if any.
	 */
	public void cancel(Entity entity) {
		throw new UnsupportedOperationException("issue 6: network");
	}

	// ----------------------------------------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------------------------------------
	@SuppressWarnings({"unchecked","rawtypes"})
	public Network(Engine engine, Agent owner, AgentList<? extends Network> collection) {
		super(engine, owner, (AgentList) collection);
	}

	public Network() {
	}

	private static final long serialVersionUID = 1L;
}
