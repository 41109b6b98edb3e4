package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.ShapeDrawMode;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Queue rules that its owners (Batch, Match) do not show; the other rules are tested through
 * them in BatchTest and MatchTest.
 */
public class QueueTest {

	/** An entity with a key that tests use for priorities, timeouts and match conditions. */
	static class Item extends Entity {
		final int key;

		Item(String name, int key) {
			setName(name);
			this.key = key;
		}
	}

	/** A manual source that sends the given entities, in order, as it is injected. */
	static Source<Entity> feed(ExampleModel m, String name, Entity... items) {
		ArrayDeque<Entity> next = new ArrayDeque<>(Arrays.asList(items));
		Source<Entity> s = m.add(name, new Source<Entity>(m.engine, m.root, null) {
			@Override
			public Entity newEntity() {
				return next.poll();
			}
		});
		s.arrivalType = Source.MANUAL;
		return s;
	}

	/** A block that takes in and keeps every entity sent to it. */
	static Batch<Entity, Entity> sink(ExampleModel m, String name) {
		Batch<Entity, Entity> b = m.add(name, new Batch<Entity, Entity>(m.engine, m.root, null));
		b.batchSize = Integer.MAX_VALUE;
		return b;
	}

	/**
	 * onAtExit runs each time an entity becomes the head: on entry into an empty queue, when a
	 * higher-priority arrival takes the head (after its onEnter), and after the head leaves, also
	 * when it is taken out from inside onAtExit.
	 */
	@Test
	public void onAtExitRunsEachTimeAnEntityBecomesTheHead() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		Item a = new Item("a", 1), b = new Item("b", 1), c = new Item("c", 5), d = new Item("d", 9);
		Source<Entity> src = feed(m, "source", a, b, c, d);
		Queue<Item> q = m.add("queue", new Queue<Item>(m.engine, m.root, null) {
			@Override
			public void onEnter(Item e) {
				log.add("enter " + e.getName());
			}

			@Override
			public void onAtExit(Item e) {
				log.add("head " + e.getName());
				if (e.key == 9)
					removeFirst();
			}

			@Override
			public double priority(Item e) {
				return e.key;
			}
		});
		q.enablePreemption = true;
		src.out.connect(q.in);
		m.run(0);
		src.inject(3);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList(c, a, b), q.queue);
		q.removeFirst();
		src.inject(1);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("enter a", "head a", "enter b", "enter c", "head c", "head a",
				"enter d", "head d", "head a"), log);
		assertEquals(Arrays.asList(a, b), q.queue);
	}

	/** Statistics of the length are kept only when enableStats is on. */
	@Test
	public void lengthStatisticsAreKeptWhenEnabled() {
		ExampleModel m = new ExampleModel();
		Source<Entity> src = feed(m, "source", new Entity(), new Entity());
		Batch<Entity, Entity> batch = sink(m, "batch");
		batch.enableStats = true;
		Batch<Entity, Entity> plain = sink(m, "plain");
		src.out.connect(batch.in);
		m.run(0);
		src.inject(1);
		m.engine.runUntil(10);
		src.inject(1);
		m.engine.runUntil(20);
		assertEquals(1.0, batch.queue.statsSize.mean(), 1e-9);
		assertNull(plain.queue.statsSize);
	}

	/**
	 * The waiting entities are shown on the path guide in queue order, which with priorities is
	 * not the order of arrival: the head at the end of the path. Leaving takes an entity off it.
	 */
	@Test
	public void waitingEntitiesAreShownInQueueOrderOnThePath() {
		ExampleModel m = new ExampleModel();
		Item a = new Item("a", 1), b = new Item("b", 5);
		a.setShape(new ShapeRectangle());
		b.setShape(new ShapeRectangle());
		ShapePolyLine guide = new ShapePolyLine(ShapeDrawMode.SHAPE_DRAW_2D, true, 0, 0, 0, null, null, 2,
				new double[] { 0, 10 }, new double[] { 0, 0 }, null, false, 1, 0, LineStyle.LINE_STYLE_SOLID);
		Source<Entity> src = feed(m, "source", a, b);
		Match<Item, Item> match = MatchTest.match(m, new ArrayList<>());
		match.enablePreemption1 = true;
		match.animationGuide1 = guide;
		src.out.connect(match.in1);
		m.run(0);
		src.inject(2);
		m.engine.runUntil(1);
		guide.draw2D(null, null, null, false);
		assertEquals(10, b.getShape().getX(), 1e-9);
		assertEquals(5, a.getShape().getX(), 1e-9);
		match.remove1(b);
		guide.draw2D(null, null, null, false);
		assertEquals(10, a.getShape().getX(), 1e-9);
	}
}
