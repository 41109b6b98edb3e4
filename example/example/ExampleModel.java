package example;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.libraries.enterprise.Batch;
import com.xj.anylogic.libraries.enterprise.Clock;
import com.xj.anylogic.libraries.enterprise.Combine;
import com.xj.anylogic.libraries.enterprise.Delay;
import com.xj.anylogic.libraries.enterprise.Entity;
import com.xj.anylogic.libraries.enterprise.Match;
import com.xj.anylogic.libraries.enterprise.ResourcePool;
import com.xj.anylogic.libraries.enterprise.ResourceUnit;
import com.xj.anylogic.libraries.enterprise.Service;
import com.xj.anylogic.libraries.enterprise.Source;
import com.xj.anylogic.libraries.enterprise.TimeMeasureEnd;
import com.xj.anylogic.libraries.enterprise.TimeMeasureStart;

import java.util.ArrayList;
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

	public static void main(String[] args) {
		ExampleModel m = new ExampleModel();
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
		m.run(60);
		m.print();
	}
}
