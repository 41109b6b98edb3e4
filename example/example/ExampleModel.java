package example;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.UtilitiesColor;
import com.xj.anylogic.libraries.enterprise.Batch;
import com.xj.anylogic.libraries.enterprise.Clock;
import com.xj.anylogic.libraries.enterprise.Combine;
import com.xj.anylogic.libraries.enterprise.Delay;
import com.xj.anylogic.libraries.enterprise.Entity;
import com.xj.anylogic.libraries.enterprise.Match;
import com.xj.anylogic.libraries.enterprise.Network;
import com.xj.anylogic.libraries.enterprise.NetworkRelease;
import com.xj.anylogic.libraries.enterprise.NetworkResourcePool;
import com.xj.anylogic.libraries.enterprise.NetworkSeize;
import com.xj.anylogic.libraries.enterprise.NetworkStorage;
import com.xj.anylogic.libraries.enterprise.NetworkStoragePick;
import com.xj.anylogic.libraries.enterprise.NetworkStoragePut;
import com.xj.anylogic.libraries.enterprise.ResourcePool;
import com.xj.anylogic.libraries.enterprise.ResourceUnit;
import com.xj.anylogic.libraries.enterprise.Service;
import com.xj.anylogic.libraries.enterprise.Source;
import com.xj.anylogic.libraries.enterprise.StorageAccess;
import com.xj.anylogic.libraries.enterprise.TimeMeasureEnd;
import com.xj.anylogic.libraries.enterprise.TimeMeasureStart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Does the host's part for the library's blocks: creates the engine and a root agent, joins blocks
 * through their ports, runs to a stop time and prints the blocks' reports.
 */
public class ExampleModel {
	public final Engine engine = new Engine(1);
	public final Agent root = new Agent(engine, null, null);
	private final List<Agent> blocks = new ArrayList<>();

	public ExampleModel() {
		root.setName("model");
	}

	/** Names a block of the root agent; it is created and started with the others. */
	public <A extends Agent> A add(String name, A block) {
		block.setName(name);
		blocks.add(block);
		return block;
	}

	/** Creates and starts every block, then runs the model to the stop time. */
	public void run(double stopTime) {
		for (Agent b : blocks)
			b.create();
		for (Agent b : blocks)
			b.start();
		engine.runUntil(stopTime);
	}

	public void print() {
		for (Agent b : blocks)
			System.out.println(b + "\n");
	}

	/** A 10 by 10 node rectangle with its top left corner at (x, y). */
	static ShapeRectangle node(String name, double x, double y) {
		ShapeRectangle r = new ShapeRectangle();
		r.setName(name);
		r.setPos(x, y);
		r.setSize(10, 10);
		return r;
	}

	/** A straight path from (x0, y0) to (x1, y1). */
	static ShapePolyLine path(double x0, double y0, double x1, double y1) {
		return new ShapePolyLine(true, x0, y0, UtilitiesColor.black, null, 2, new double[] { 0, x1 - x0 },
				new double[] { 0, y1 - y0 }, false, 1, Agent.LINE_STYLE_SOLID);
	}

	public static void main(String[] args) {
		ExampleModel m = new ExampleModel();
		m.engine.setStartDate(new GregorianCalendar(2026, Calendar.DECEMBER, 21, 8, 0).getTime());
		Source<Entity> source = m.add("source", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public void onExit(Entity entity) {
				System.out.println("t=" + format(time()) + " " + getName() + " sends " + entity);
			}
		});
		source.rate = 0.5;
		source.limitArrivals = true;
		source.maxArrivals = 5;
		m.add("clock", new Clock(m.engine, m.root, null));

		// Batches of two are matched with parts, one by one.
		Batch<Entity, Entity> batch = m.add("batch", new Batch<Entity, Entity>(m.engine, m.root, null));
		batch.batchSize = 2;
		source.out.connect(batch.in);
		Source<Entity> parts = m.add("parts", new Source<Entity>(m.engine, m.root, null));
		parts.rate = 0.3;
		Match<Entity, Entity> match = m.add("match", new Match<Entity, Entity>(m.engine, m.root, null));
		batch.out.connect(match.in1);
		parts.out.connect(match.in2);

		// Two streams are combined into one entity each.
		Source<Entity> items = m.add("items", new Source<Entity>(m.engine, m.root, null));
		items.rate = 0.5;
		Source<Entity> boxes = m.add("boxes", new Source<Entity>(m.engine, m.root, null));
		boxes.rate = 0.25;
		Combine<Entity, Entity, Entity> pack = m.add("pack", new Combine<Entity, Entity, Entity>(m.engine, m.root, null) {
			@Override
			public void onExit(Entity newEntity, Entity entity1, Entity entity2) {
				System.out.println("t=" + format(time()) + " " + getName() + " combines " + entity1 + " and " + entity2);
			}
		});
		items.out.connect(pack.in1);
		boxes.out.connect(pack.in2);

		// Clients are served by two tellers; the time from arrival to leaving is measured.
		Source<Entity> clients = m.add("clients", new Source<Entity>(m.engine, m.root, null));
		clients.rate = 1.5;
		TimeMeasureStart<Entity> arrive = m.add("arrive", new TimeMeasureStart<Entity>(m.engine, m.root, null));
		ResourcePool<ResourceUnit> tellers = m.add("tellers", new ResourcePool<ResourceUnit>(m.engine, m.root, null));
		tellers.capacity = 2;
		tellers.enableStats = true;
		Service<Entity> service = m.add("service", new Service<Entity>(m.engine, m.root, null));
		TimeMeasureEnd<Entity> leave = m.add("leave", new TimeMeasureEnd<Entity>(m.engine, m.root, null));
		leave.startObjects = new TimeMeasureStart[] { arrive };
		Delay<Entity> walkOut = m.add("walkOut", new Delay<Entity>(m.engine, m.root, null));
		walkOut.maximumCapacity = true;
		clients.out.connect(arrive.in);
		arrive.out.connect(service.in);
		tellers.port.connect(service.access);
		service.out.connect(leave.in);
		leave.out.connect(walkOut.in);

		// Loads appear at the rack of a network; each waits for one of two forklifts, which drives
		// from the dock through the aisle to the load (200 long, at speed 10).
		ShapeRectangle dock = node("dock", 0, 0), aisle = node("aisle", 100, 0), rack = node("rack", 100, 100);
		Network network = m.add("network", new Network(m.engine, m.root, null));
		network.networkGroup = new ShapeGroup(null, true, 0, 0, 0, dock, aisle, rack, path(5, 5, 105, 5), path(105, 5, 105, 105));
		NetworkResourcePool<ResourceUnit> forklifts = m.add("forklifts", new NetworkResourcePool<ResourceUnit>(m.engine, m.root, null));
		forklifts.capacity = 2;
		forklifts.homeNode = dock;
		forklifts.port.connect(network.port);
		Source<Entity> loads = m.add("loads", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public Entity newEntity() {
				Entity load = new Entity();
				load.setNetwork(network, rack);
				return load;
			}
		});
		loads.rate = 0.2;
		NetworkSeize<Entity> fetch = m.add("fetch", new NetworkSeize<Entity>(m.engine, m.root, null) {
			@Override
			public NetworkResourcePool[] resources(Entity load) {
				return new NetworkResourcePool[] { forklifts };
			}

			@Override
			public void onExit(Entity load) {
				System.out.println("t=" + format(time()) + " " + getName() + ": a forklift is at " + load);
			}
		});
		fetch.sendResources = true;
		fetch.destinationType = 1;
		loads.out.connect(fetch.in);
		NetworkRelease<Entity> done = m.add("done", new NetworkRelease<Entity>(m.engine, m.root, null));
		done.releaseAll = true;
		done.movingGoHome = true;
		fetch.out.connect(done.in);

		// Pallets come to the dock; one of two stackers carries each to the free cell nearest the
		// front of a storage along an aisle from the aisle node down to the rack node, then goes
		// home; after 5 in the cell each pallet is picked and carried back to the dock.
		ShapeRectangle storageAisle = node("storageAisle", 103, 20);
		storageAisle.setSize(4, 70);
		new ShapeGroup(null, true, 0, 0, 0, network.networkGroup, storageAisle);
		NetworkStorage<Entity> storage = m.add("storage", new NetworkStorage<Entity>(m.engine, m.root, null));
		storage.network = network;
		storage.aisleShape = storageAisle;
		storage.entryFront = aisle;
		storage.entryBack = rack;
		storage.npositions = 7;
		NetworkResourcePool<ResourceUnit> stackers = m.add("stackers", new NetworkResourcePool<ResourceUnit>(m.engine, m.root, null));
		stackers.capacity = 2;
		stackers.speed = 30;
		stackers.homeNode = dock;
		stackers.port.connect(network.port);
		Source<Entity> pallets = m.add("pallets", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public Entity newEntity() {
				Entity pallet = new Entity();
				pallet.setNetwork(network, dock);
				pallet.setNetworkSpeed(20);
				return pallet;
			}
		});
		pallets.rate = 0.1;
		NetworkStoragePut<Entity> store = m.add("store", new NetworkStoragePut<Entity>(m.engine, m.root, null) {
			@Override
			public StorageAccess<Entity> storage(Entity pallet) {
				return storage;
			}

			@Override
			public NetworkResourcePool[] resources(Entity pallet) {
				return new NetworkResourcePool[] { stackers };
			}

			@Override
			public void onExit(Entity pallet, StorageAccess s, int row, int position, int level) {
				System.out.println("t=" + format(time()) + " " + getName() + ": " + pallet + " in cell " + row + " " + position + " " + level);
			}
		});
		store.useResources = true;
		Delay<Entity> stay = m.add("stay", new Delay<Entity>(m.engine, m.root, null) {
			@Override
			public double delayTime(Entity pallet) {
				return 5;
			}
		});
		stay.maximumCapacity = true;
		NetworkStoragePick<Entity> retrieve = m.add("retrieve", new NetworkStoragePick<Entity>(m.engine, m.root, null) {
			@Override
			public StorageAccess<Entity> storage(Entity pallet) {
				return storage;
			}

			@Override
			public ShapeRectangle destination(Entity pallet) {
				return dock;
			}

			@Override
			public NetworkResourcePool[] resources(Entity pallet) {
				return new NetworkResourcePool[] { stackers };
			}

			@Override
			public void onExit(Entity pallet) {
				System.out.println("t=" + format(time()) + " " + getName() + ": " + pallet + " back at the dock");
			}
		});
		retrieve.useResources = true;
		pallets.out.connect(store.in);
		store.out.connect(stay.in);
		stay.out.connect(retrieve.in);
		m.run(60);
		m.print();
	}
}
