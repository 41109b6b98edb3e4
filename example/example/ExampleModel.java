package example;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.libraries.enterprise.Clock;
import com.xj.anylogic.libraries.enterprise.Entity;
import com.xj.anylogic.libraries.enterprise.Source;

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
		m.run(60);
		m.print();
	}
}
