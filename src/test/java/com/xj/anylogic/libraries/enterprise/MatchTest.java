package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.libraries.enterprise.QueueTest.Item;
import example.ExampleModel;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.xj.anylogic.libraries.enterprise.QueueTest.feed;
import static com.xj.anylogic.libraries.enterprise.QueueTest.sink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MatchTest {

	/** A match whose entities pair when their keys are equal, logging its callbacks. */
	static Match<Item, Item> match(ExampleModel m, List<String> log) {
		return m.add("match", new Match<Item, Item>(m.engine, m.root, null) {
			@Override
			public boolean matchCondition(Item e1, Item e2) {
				return e1.key == e2.key;
			}

			@Override
			public void onMatch(Item e1, Item e2) {
				log.add("match " + e1.getName() + " " + e2.getName());
			}

			@Override
			public void onExit1(Item e) {
				log.add("exit1 " + e.getName());
			}

			@Override
			public void onExit2(Item e) {
				log.add("exit2 " + e.getName());
			}

			@Override
			public double timeout1(Item e) {
				return e.key == 0 ? Double.POSITIVE_INFINITY : e.key;
			}

			@Override
			public double timeout2(Item e) {
				return e.key;
			}

			@Override
			public void onExitTimeout1(Item e) {
				log.add("timeout1 " + e.getName() + " at " + time());
			}

			@Override
			public void onExitTimeout2(Item e) {
				log.add("timeout2 " + e.getName() + " at " + time());
			}

			@Override
			public double priority1(Item e) {
				return e.key;
			}

			@Override
			public double priority2(Item e) {
				return e.key;
			}

			@Override
			public void onExitPreempted1(Item e) {
				log.add("preempted1 " + e.getName());
			}

			@Override
			public void onExitPreempted2(Item e) {
				log.add("preempted2 " + e.getName());
			}
		});
	}

	/**
	 * An arrival is paired with the first waiting entity on the other side for which the
	 * condition holds; the pair leaves through out1 and out2 after onMatch, onExit1 and onExit2.
	 */
	@Test
	public void arrivalPairsWithFirstMatchingWaitingEntity() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		Item x1 = new Item("x1", 1), x2 = new Item("x2", 2), x3 = new Item("x3", 2), a = new Item("a", 2);
		Source<Entity> src1 = feed(m, "source1", a);
		Source<Entity> src2 = feed(m, "source2", x1, x2, x3);
		Match<Item, Item> match = match(m, log);
		Batch<Entity, Entity> sink1 = sink(m, "sink1"), sink2 = sink(m, "sink2");
		src1.out.connect(match.in1);
		src2.out.connect(match.in2);
		match.out1.connect(sink1.in);
		match.out2.connect(sink2.in);
		m.run(0);
		src2.inject(3);
		m.engine.runUntil(1);
		src1.inject(1);
		m.engine.runUntil(2);
		assertEquals(Arrays.asList("match a x2", "exit1 a", "exit2 x2"), log);
		assertSame(a, sink1.get(0));
		assertSame(x2, sink2.get(0));
		assertEquals(0, match.size1());
		assertEquals(Arrays.asList(x1, x3), match.queue2.queue);
	}

	/**
	 * A full side takes no more entities until one is removed; remove1 and remove2 take an
	 * entity out with no callback and send it nowhere.
	 */
	@Test
	public void capacityHoldsUpstreamUntilRemoveFreesRoom() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		Item a = new Item("a", 1), b = new Item("b", 2), c = new Item("c", 3), x = new Item("x", 4), y = new Item("y", 5);
		Source<Entity> src1 = feed(m, "source1", a, b, c);
		Source<Entity> src2 = feed(m, "source2", x, y);
		Match<Item, Item> match = match(m, log);
		match.capacity1 = 2;
		match.capacity2 = 1;
		src1.out.connect(match.in1);
		src2.out.connect(match.in2);
		m.run(0);
		src1.inject(3);
		src2.inject(2);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList(a, b), match.queue1.queue);
		assertEquals(Arrays.asList(x), match.queue2.queue);
		assertTrue(src1.out.timeViolation() && src2.out.timeViolation());
		assertSame(a, match.remove1(a));
		assertSame(x, match.remove2(x));
		assertNull(match.remove2(x));
		m.engine.runUntil(2);
		assertEquals(Arrays.asList(b, c), match.queue1.queue);
		assertEquals(Arrays.asList(y), match.queue2.queue);
		assertEquals(0, log.size());
	}

	/**
	 * With timeouts on, an entity still waiting after its timeout leaves through its side's
	 * timeout port; a matched entity's timeout is dropped, and +Infinity means never.
	 */
	@Test
	public void waitingEntityLeavesByTimeout() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		Item a = new Item("a", 5), b = new Item("b", 9), c = new Item("c", 0), y = new Item("y", 9), x = new Item("x", 3);
		Source<Entity> src1 = feed(m, "source1", a, b, c);
		Source<Entity> src2 = feed(m, "source2", y, x);
		Match<Item, Item> match = match(m, log);
		match.enableTimeout1 = true;
		match.enableTimeout2 = true;
		Batch<Entity, Entity> sink1 = sink(m, "sink1"), sink2 = sink(m, "sink2");
		src1.out.connect(match.in1);
		src2.out.connect(match.in2);
		match.outTimeout1.connect(sink1.in);
		match.outTimeout2.connect(sink2.in);
		m.run(0);
		src1.inject(3);
		m.engine.runUntil(1);
		src2.inject(2);
		m.engine.runUntil(100);
		assertEquals(Arrays.asList("match b y", "exit1 b", "exit2 y", "timeout2 x at 4.0", "timeout1 a at 5.0"), log);
		assertEquals(Arrays.asList(a), sink1.queue.queue);
		assertEquals(Arrays.asList(x), sink2.queue.queue);
		assertEquals(Arrays.asList(c), match.queue1.queue);
	}

	/**
	 * With preemption on, each side is ordered by priority, and an arrival into a full side pushes
	 * the lowest entity out through that side's preempted port.
	 */
	@Test
	public void arrivalIntoFullSidePreemptsTheLowest() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		Item a = new Item("a", 1), b = new Item("b", 2), c = new Item("c", 3), x = new Item("x", 4), y = new Item("y", 5);
		Source<Entity> src1 = feed(m, "source1", a, c, b);
		Source<Entity> src2 = feed(m, "source2", y, x);
		Match<Item, Item> match = match(m, log);
		match.enablePreemption1 = true;
		match.enablePreemption2 = true;
		match.capacity1 = 2;
		match.capacity2 = 1;
		Batch<Entity, Entity> sink1 = sink(m, "sink1"), sink2 = sink(m, "sink2");
		src1.out.connect(match.in1);
		src2.out.connect(match.in2);
		match.outPreempted1.connect(sink1.in);
		match.outPreempted2.connect(sink2.in);
		m.run(0);
		src1.inject(3);
		src2.inject(2);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList(c, b), match.queue1.queue);
		assertEquals(Arrays.asList(y), match.queue2.queue);
		assertEquals(new HashSet<>(Arrays.asList("preempted1 a", "preempted2 x")), new HashSet<>(log));
		assertEquals(Arrays.asList(a), sink1.queue.queue);
		assertEquals(Arrays.asList(x), sink2.queue.queue);
	}

	/**
	 * With priorities on, an arrival that goes ahead of waiting entities is still the one that
	 * looks for a partner.
	 */
	@Test
	public void arrivalAheadOfWaitingEntitiesIsTheOneMatched() {
		ExampleModel m = new ExampleModel();
		List<String> log = new ArrayList<>();
		Item a = new Item("a", 1), b = new Item("b", 7), x = new Item("x", 7);
		Source<Entity> src1 = feed(m, "source1", a, b);
		Source<Entity> src2 = feed(m, "source2", x);
		Match<Item, Item> match = match(m, log);
		match.enablePreemption1 = true;
		src1.out.connect(match.in1);
		src2.out.connect(match.in2);
		m.run(0);
		src2.inject(1);
		src1.inject(2);
		m.engine.runUntil(1);
		assertEquals(Arrays.asList("match b x", "exit1 b", "exit2 x"), log);
		assertEquals(Arrays.asList(a), match.queue1.queue);
	}
}
