/*
 * Checks that the time an entity takes between a start element and an end element is measured and
 * recorded, and that misuse throws. Each test wires its chain with join, starts the model, injects
 * entities by hand, advances the engine and reads the results.
 */
package com.xj.anylogic.libraries.enterprise;

import static org.junit.Assert.*;

import example.ExampleModel;
import org.junit.Test;

public class TimeMeasureTest {
	private final ExampleModel m = new ExampleModel();
	private final Source<Entity> source = m.add("source", new Source<Entity>(m.engine, m.root, null));
	private final TimeMeasureStart<Entity> start = m.add("start", new TimeMeasureStart<Entity>(m.engine, m.root, null));
	private final TimeMeasureEnd<Entity> end = m.add("end", new TimeMeasureEnd<Entity>(m.engine, m.root, null));

	/** source, [start,] a delay of 2, end, then a delay that pulls from end. */
	private void join(boolean throughStart) {
		source.arrivalType = Source.MANUAL;
		Delay<Entity> work = m.add("work", new Delay<Entity>(m.engine, m.root, null) {
			@Override
			public double delayTime(Entity entity) {
				return 2;
			}
		});
		// Unlimited capacity lets both injected entities be delayed together, so each spends
		// exactly 2 time units in work.
		work.maximumCapacity = true;
		Delay<Entity> next = m.add("next", new Delay<Entity>(m.engine, m.root, null));
		next.maximumCapacity = true;
		if (throughStart) {
			source.out.connect(start.in);
			start.out.connect(work.in);
		} else {
			source.out.connect(work.in);
		}
		work.out.connect(end.in);
		end.out.connect(next.in);
		// The end measures only entities stamped by these starts; join(false) keeps this link, so
		// entities that skip start reach end unstamped.
		end.startObjects = new TimeMeasureStart[] { start };
	}

	@Test
	public void timeBetweenStartAndEndIsCollected() {
		join(true);
		m.run(1);
		source.inject(2);
		m.engine.runUntil(10);
		assertEquals(2, end.out.count());
		assertTrue(start.map.isEmpty());
		assertTrue(end.distribution.toString().startsWith("count = 2\nmean = 2.0"));
		// Each point pairs exit time 3 with measured time 2, so both entities entered start at
		// time 1.
		assertEquals("(3.0, 2.0)\n(3.0, 2.0)\n", end.dataset.toString());
	}

	@Test
	public void noStartObjectsOrAnUnstampedEntityAreErrors() {
		join(false);
		m.run(0);
		source.inject(1);
		try {
			m.engine.runUntil(5);
			fail();
		} catch (RuntimeException e) {
			assertEquals(Messages.get(Messages.ERROR_TIME_MEASURE_ENTITY_NOT_FROM_START_OBJECT), e.getMessage());
		}
		ExampleModel m2 = new ExampleModel();
		// This end has no start objects at all, so starting the model itself throws.
		m2.add("end", new TimeMeasureEnd<Entity>(m2.engine, m2.root, null));
		try {
			m2.run(0);
			fail();
		} catch (RuntimeException e) {
			assertEquals(Messages.get(Messages.ERROR_TIME_MEASURE_NO_START), e.getMessage());
		}
	}
}
