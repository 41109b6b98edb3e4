package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeRectangle;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * An entity that flows through the blocks of a process. It may be created with no engine.
 */
public class Entity extends Agent implements AnimatableItem {
	private static final long serialVersionUID = 1L;

	Shape shape;
	private boolean rotation;
	private boolean verticalRotation;

	/**
	 * The entities this one holds, as a batch holds its members; null while there is none.
	 */
	List<Entity> contents;

	/**
	 * The resource units this entity holds, in the order seized; null while it holds none.
	 */
	List<ResourceUnit> resourceUnits;

	public Entity() {
	}

	/**
	 * Adds a unit to the ones this entity holds.
	 * @param unit the unit
	 */
	public void addResourceUnit(ResourceUnit unit) {
		if (resourceUnits == null)
			resourceUnits = new ArrayList<>();
		resourceUnits.add(unit);
	}

	/**
	 * Adds an entity to the ones this entity holds.
	 * @param entity the entity
	 */
	public void addEntityToContents(Entity entity) {
		if (contents == null)
			contents = new ArrayList<>();
		contents.add(entity);
	}

	/**
	 * Sets the shape that shows the entity.
	 * @param shape the shape, or null
	 */
	public void setShape(Shape shape) {
		this.shape = shape;
	}

	@Override
	public Shape getShape() {
		return shape;
	}

	/**
	 * Sets whether the entity's shape turns with its movement, horizontally and vertically.
	 */
	public void enableRotation(boolean rotation, boolean verticalRotation) {
		this.rotation = rotation;
		this.verticalRotation = verticalRotation;
	}

	// ----------------------------------------------------------------------------------------------------------
	// Network members
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * The network the entity lives in; null while it is in none
	 */
	Network network;

	/**
	 * The node where the entity is; while it stands on a link between two nodes (a trip stopped
	 * on the way), the node at one end of the link
	 */
	private ShapeRectangle networkLocation;

	/**
	 * While the entity stands on a link: the node at the other end, the distance covered from
	 * networkLocation and the length of the link; null and 0 at a node
	 */
	ShapeRectangle networkNext;
	double networkAlong;
	double networkLinkLength;

	/**
	 * The home node, and the home position in networkGroup's coordinates (infinite for the home
	 * node itself)
	 */
	private ShapeRectangle networkHome;
	double networkHomeX, networkHomeY, networkHomeZ;

	/**
	 * The speed at which the entity moves in its network
	 */
	double networkSpeed = 10;

	/**
	 * The units of network pools this entity holds, in the order seized; null while it holds none
	 */
	List<ResourceUnit> networkResourceUnits;

	/**
	 * The units attached to this entity, which travel with it; null while there is none
	 */
	List<ResourceUnit> attachedUnits;

	/**
	 * The color the entity is drawn with in its network; null for its shape's own colors
	 */
	Color color;

	/**
	 * Returns the network the entity lives in, or null.
	 */
	public Network getNetwork() {
		return network;
	}

	/**
	 * Returns the node of the network where the entity is.
	 */
	public ShapeRectangle getNetworkLocation() {
		return networkLocation;
	}

	/**
	 * Places the entity at a node of its network, with no travel, and the units attached to it
	 * too.
	 */
	public void setNetworkLocation(ShapeRectangle location) {
		placeInNetwork(location, null, 0, 0);
	}

	/**
	 * Places the entity, and the units attached to it, at a node, or on the link from it to next
	 * at the distance along of its length.
	 */
	void placeInNetwork(ShapeRectangle location, ShapeRectangle next, double along, double length) {
		networkLocation = location;
		networkNext = next;
		networkAlong = along;
		networkLinkLength = length;
		for (ResourceUnit u : attachedUnits())
			u.placeInNetwork(location, next, along, length);
	}

	/**
	 * Returns the units attached to this entity; an empty list while there is none.
	 */
	List<ResourceUnit> attachedUnits() {
		return attachedUnits == null ? new ArrayList<>() : attachedUnits;
	}

	/**
	 * Puts the entity into a network, at the given node, which also becomes its home.
	 */
	public void setNetwork(Network network, ShapeRectangle location) {
		this.network = network;
		this.networkHome = location;
		setNetworkLocation(location);
	}

	/**
	 * Returns the home node of the entity.
	 */
	public ShapeRectangle getNetworkHomeLocation() {
		return networkHome;
	}

	/**
	 * Sets the position of the entity's home in its network; infinite coordinates mean the home
	 * node itself.
	 */
	public void setNetworkHomePosition(double x, double y, double z) {
		networkHomeX = x;
		networkHomeY = y;
		networkHomeZ = z;
	}

	/**
	 * Sets the speed at which the entity moves in its network.
	 */
	public void setNetworkSpeed(double speed) {
		networkSpeed = speed;
	}

	/**
	 * Adds a unit of a network resource pool to the ones this entity holds.
	 */
	public void addNetworkResourceUnit(ResourceUnit unit) {
		if (networkResourceUnits == null)
			networkResourceUnits = new ArrayList<>();
		networkResourceUnits.add(unit);
	}

	/**
	 * Sets the color the entity is drawn with in its network.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	// ----------------------------------------------------------------------------------------------------------
	// Offsets
	// ----------------------------------------------------------------------------------------------------------
	/**
	 * The offsets of the entity from where its location places it: x, y and z, and the two
	 * rotations
	 */
	double offsetX, offsetY, offsetZ, offsetAngle, offsetAngleVertical;

	/**
	 * Returns the x offset of the entity from its location.
	 */
	public double getOffsetX() {
		return offsetX;
	}

	/**
	 * Returns the y offset of the entity from its location.
	 */
	public double getOffsetY() {
		return offsetY;
	}

	/**
	 * Returns the rotation offset of the entity.
	 */
	public double getOffsetAngle() {
		return offsetAngle;
	}

	/**
	 * Returns the vertical rotation offset of the entity.
	 */
	public double getOffsetAngleVertical() {
		return offsetAngleVertical;
	}

	/**
	 * Sets the offsets of the entity from its location: x, y, z and the two rotations.
	 */
	public void setOffsets(double dx, double dy, double dz, double angle, double angleVertical) {
		offsetX = dx;
		offsetY = dy;
		offsetZ = dz;
		offsetAngle = angle;
		offsetAngleVertical = angleVertical;
	}

	@Override
	public String toString() {
		return getName() + "@" + Integer.toHexString(System.identityHashCode(this));
	}
}
