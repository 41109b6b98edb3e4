/*
 * Checks the Batch block by building a fresh ExampleModel in each test and feeding it entities
 * from a source made by QueueTest.feed. Each test starts the model with run(0), injects arrivals
 * and runs the engine to time 1 so the arrival events are processed. The assertions then read the
 * callback order, the contents of finished batches, how many entities still wait, the errors for a
 * bad size and the text of toString.
 */
package com.xj.anylogic.libraries.enterprise;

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

public class BatchTest {

	/**
	 * Each batchSize arrivals leave as one new entity that holds them in arrival order; the
	 * callbacks run as onEnter, onAdd for each member, then onExit.
	 */
	@Test
	public void arrivalsLeaveAsOneBatchHoldingItsMembers() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		List<Entity> batches = new ArrayList<>();
		Entity a = new QueueTest.Item("a", 0), b = new QueueTest.Item("b", 0), c = new QueueTest.Item("c", 0);
		Source<Entity> src = feed(m, "source", a, b, c);
		Batch<Entity, Entity> batch = m.add("batch", new Batch<Entity, Entity>(m.engine, m.root, null) {
			@Override
			public void onEnter(Entity e) {
				log.add("enter " + e.getName());
			}

			@Override
			public void onAdd(Entity e, Entity batch) {
				log.add("add " + e.getName());
			}

			@Override
			public void onExit(Entity batch) {
				log.add("exit");
				batches.add(batch);
			}
		});
		// permanent is turned off so the finished batch keeps its members in contents; the next
		// test shows that a permanent batch leaves contents null.
		batch.batchSize = 2;
		batch.permanent = false;
		src.out.connect(batch.in);
		// next receives the finished batch, so the assertion below can find the same object there.
		Batch<Entity, Entity> next = QueueTest.sink(m, "next");
		batch.out.connect(next.in);
		m.run(0);
		src.inject(3);
		m.engine.runUntil(1);
		// With size 2, the second arrival b completes a batch: both members get onAdd in arrival
		// order before the single onExit. Then c enters alone to start the next batch, which is
		// why one entity is still waiting and out has passed exactly one.
		assertEquals(Arrays.asList("enter a", "enter b", "add a", "add b", "exit", "enter c"), log);
		assertEquals(Arrays.asList(a, b), batches.get(0).contents);
		assertSame(batches.get(0), next.get(0));
		assertEquals(1, batch.out.count());
		assertEquals(1, batch.size());
	}

	/** A permanent batch (the default) holds none of its members. */
	@Test
	public void permanentBatchHoldsNoMembers() {
		ExampleModel m = new ExampleModel();
		List<Entity> batches = new ArrayList<>();
		Source<Entity> src = feed(m, "source", new Entity());
		Batch<Entity, Entity> batch = m.add("batch", new Batch<Entity, Entity>(m.engine, m.root, null) {
			@Override
			public void onExit(Entity batch) {
				batches.add(batch);
			}
		});
		batch.batchSize = 1;
		src.out.connect(batch.in);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(1);
		assertEquals(1, batches.size());
		assertNull(batches.get(0).contents);
	}

	/** A smaller batch size set at run time sends out at once every batch it allows. */
	@Test
	public void newBatchSizeSendsTheBatchesItAllows() {
		ExampleModel m = new ExampleModel();
		List<Entity> batches = new ArrayList<>();
		Source<Entity> src = feed(m, "source", new Entity(), new Entity(), new Entity(), new Entity(), new Entity(),
				new Entity(), new Entity());
		Batch<Entity, Entity> batch = m.add("batch", new Batch<Entity, Entity>(m.engine, m.root, null) {
			@Override
			public void onExit(Entity batch) {
				batches.add(batch);
			}
		});
		src.out.connect(batch.in);
		m.run(0);
		src.inject(7);
		m.engine.runUntil(1);
		// No batchSize is set here, and the default size forms no batch from these seven arrivals.
		assertEquals(7, batch.size());
		// The new size takes effect during the call: seven waiting entities make two batches of 3
		// that leave at once, and 1 remains.
		batch.set_batchSize(3);
		assertEquals(2, batches.size());
		assertEquals(1, batch.size());
	}

	/** A batch size of zero or less is an error, at startup and when set at run time. */
	@Test
	public void sizeBelowOneIsAnError() {
		String message = Messages.get(Messages.ERROR_BATCH_INVALID_SIZE);
		ExampleModel m = new ExampleModel();
		Batch<Entity, Entity> batch = m.add("batch", new Batch<Entity, Entity>(m.engine, m.root, null));
		batch.batchSize = 0;
		// A size of 0 is rejected when the model starts; set_batchSize rejects -1 with the same
		// message.
		assertEquals(message, assertThrows(RuntimeException.class, () -> m.run(0)).getMessage());
		batch.batchSize = 2;
		assertEquals(message, assertThrows(RuntimeException.class, () -> batch.set_batchSize(-1)).getMessage());
	}

	/** The waiting entities can be counted, read, taken out and listed. */
	@Test
	public void waitingEntitiesCanBeReadAndRemoved() {
		ExampleModel m = new ExampleModel();
		Entity a = new QueueTest.Item("a", 0), b = new QueueTest.Item("b", 0), c = new QueueTest.Item("c", 0);
		Source<Entity> src = feed(m, "source", a, b, c);
		Batch<Entity, Entity> batch = m.add("batch", new Batch<Entity, Entity>(m.engine, m.root, null));
		src.out.connect(batch.in);
		m.run(0);
		src.inject(3);
		m.engine.runUntil(1);
		assertSame(b, batch.get(1));
		// remove returns the entity it took out, and null when that entity is no longer waiting.
		assertSame(b, batch.remove(b));
		assertNull(batch.remove(b));
		assertEquals(2, batch.size());
		String s = batch.toString();
		assertTrue(s, s.startsWith("model.batch: Batch\n"));
		// toString gives the count after the contains label, then each waiting entity on its own
		// indented line in arrival order.
		assertTrue(s, s.contains(Messages.get(Messages.TOSTR_CONTAINS) + "2\n  " + a + "\n  " + c + "\n"));
		assertFalse(s, s.contains(b.toString()));
	}
}
