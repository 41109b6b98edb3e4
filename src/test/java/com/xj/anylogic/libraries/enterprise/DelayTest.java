/*
 * Tests the Delay block on per-test fixtures: a manual source whose entities use the look shape
 * feeds a delay with a fixed delay time. The lists record entries, exits and exit times. Tests
 * that need a second setup build another ExampleModel or a new DelayTest instead of reusing the
 * started one. The animation tests run two entities for half of a 10-unit delay, draw the guide
 * and then read where each entity's shape stands.
 */
package com.xj.anylogic.libraries.enterprise;

import static org.junit.Assert.*;

import com.xj.anylogic.engine.presentation.Shape;
import com.xj.anylogic.engine.presentation.ShapeCurve;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import com.xj.anylogic.engine.presentation.ShapeText;
import example.ExampleModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class DelayTest {
	private final ExampleModel m = new ExampleModel();
	private final List<Entity> entered = new ArrayList<>();
	private final List<Entity> exited = new ArrayList<>();
	private final List<Double> exitTimes = new ArrayList<>();
	private final ShapeText look = new ShapeText(Entity.SHAPE_DRAW_2D, true, 0, 0, 0, 0, null, "e", null, null);

	/** A manual source of entities with their own shapes. */
	private Source<Entity> source(String name) {
		Source<Entity> s = m.add(name, new Source<Entity>(m.engine, m.root, null) {
			@Override
			public Shape entityShape(Entity entity) {
				return look;
			}
		});
		s.arrivalType = Source.MANUAL;
		// uniqueShape is on, and the animation tests read different positions for entities 0 and 1
		// from their own shapes.
		s.uniqueShape = true;
		return s;
	}

	/** A delay fed by the source, holding each entity for the given time. */
	private Delay<Entity> delay(Source<Entity> source, double time) {
		Delay<Entity> d = m.add("delay", new Delay<Entity>(m.engine, m.root, null) {
			@Override
			public double delayTime(Entity entity) {
				return time;
			}

			@Override
			public void onEnter(Entity entity, double actualDelay) {
				entered.add(entity);
			}

			@Override
			public void onExit(Entity entity) {
				exited.add(entity);
				exitTimes.add(time());
			}
		});
		source.out.connect(d.in);
		return d;
	}

	@Test
	public void capacityMakesOthersWaitUpstream() {
		Source<Entity> s = source("source");
		Delay<Entity> d = delay(s, 2);
		d.enableStats = true;
		m.run(0);
		s.inject(3);
		m.engine.runUntil(10);
		// Three entities injected at time 0 leave at 2, 4 and 6: under the default capacity they
		// pass one at a time, each held for 2.
		assertEquals(Arrays.asList(2.0, 4.0, 6.0), exitTimes);
		assertTrue(d.out.timeViolation());
		s.inject(1);
		m.engine.runUntil(20);
		// busy during [0, 6] and [10, 12]
		assertEquals(8 / 12.0, d.statsUtilization.mean(), 1e-9);

		ExampleModel m2 = new ExampleModel();
		Source<Entity> s2 = m2.add("source", new Source<Entity>(m2.engine, m2.root, null));
		s2.arrivalType = Source.MANUAL;
		Delay<Entity> unlimited = m2.add("delay", new Delay<Entity>(m2.engine, m2.root, null));
		// maximumCapacity lets all five entities be inside at once, as size() confirms at time 0.
		unlimited.maximumCapacity = true;
		s2.out.connect(unlimited.in);
		m2.run(0);
		unlimited.set_enableStats(true); // statistics turned on after startup are kept and printed too
		s2.inject(5);
		m2.engine.runUntil(0);
		assertEquals(5, unlimited.size());
		assertNotNull(unlimited.statsUtilization);
		assertTrue(unlimited.toString().contains(Messages.get(Messages.TOSTR_UTILIZATION)));
	}

	@Test
	public void contentsCanBeReadAndRemoved() {
		Source<Entity> s = source("source");
		Delay<Entity> d = delay(s, 4);
		d.capacity = 3;
		m.run(0);
		s.inject(2);
		m.engine.runUntil(1);
		assertEquals(2, d.size());
		assertSame(entered.get(1), d.get(1));
		// The first entity entered at 0 with delay 4, so at time 1 it has 3 left; index 2 holds
		// nothing and gives -1.
		assertEquals(3, d.getRemainingTime(0), 1e-9);
		assertEquals(-1, d.getRemainingTime(2), 0);
		assertTrue(d.toString().contains(Messages.get(Messages.TOSTR_CONTAINS) + "2"));
		// A removed entity leaves without exiting, so only the second appears in exited. It stays
		// in out.entities because d.out is connected to nothing here.
		assertSame(entered.get(0), d.remove(entered.get(0)));
		assertNull(d.remove(entered.get(0)));
		m.engine.runUntil(10);
		assertEquals(Arrays.asList(entered.get(1)), exited);
		assertEquals(1, d.out.entities.size());
	}

	@Test
	public void negativeDelayAndCapacityBelowOneAreErrors() {
		Source<Entity> s = source("source");
		delay(s, -1);
		m.run(0);
		s.inject(1);
		try {
			// The delay of -1 is refused when the entity enters during the run, not at startup;
			// the message carries it as the double -1.0.
			m.engine.runUntil(1);
			fail();
		} catch (RuntimeException e) {
			assertEquals(Messages.format(Messages.ERROR_NEGATIVE_DELAY_TIME, -1.0), e.getMessage());
		}
		ExampleModel m2 = new ExampleModel();
		Delay<Entity> d = m2.add("delay", new Delay<Entity>(m2.engine, m2.root, null));
		d.capacity = 0;
		try {
			// Capacity 0 is refused when the model starts.
			m2.run(0);
			fail();
		} catch (RuntimeException e) {
			assertEquals(Messages.get(Messages.ERROR_CAPACITY), e.getMessage());
		}
	}

	/**
	 * Builds a delay of capacity 4 and time 10 with the given guide type and injects two entities
	 * at 0. It stops at 5, halfway through their delay, then draws the guide so the entity shapes
	 * are placed before they are read.
	 */
	private Delay<Entity> animated(int type, Shape guide) {
		Source<Entity> s = source("source");
		Delay<Entity> d = delay(s, 10);
		d.capacity = 4;
		d.animationType = type;
		d.animationGuide = guide;
		m.run(0);
		s.inject(2);
		m.engine.runUntil(5);
		guide.draw2D(null, null, null, false);
		return d;
	}

	private static ShapePolyLine line(double... xy) {
		// The varargs are x, y pairs; an odd last value is dropped by the integer division.
		double[] dx = new double[xy.length / 2];
		double[] dy = new double[xy.length / 2];
		for (int i = 0; i < dx.length; i++) {
			dx[i] = xy[2 * i];
			dy[i] = xy[2 * i + 1];
		}
		return new ShapePolyLine(true, 0, 0, null, null, dx.length, dx, dy, false, 1, Entity.LINE_STYLE_SOLID);
	}

	private double x(int i) {
		return entered.get(i).getShape().getX();
	}

	private double y(int i) {
		return entered.get(i).getShape().getY();
	}

	@Test
	public void entitiesStandWhereTheirGuideSays() {
		ShapeText single = new ShapeText(Entity.SHAPE_DRAW_2D, true, 30, 40, 0, 0, null, "", null, null);
		animated(0, single);
		// Type 0 places each entity at the guide's own position, 30, 40.
		assertEquals(30, x(1), 1e-9);
		assertEquals(40, y(1), 1e-9);
	}

	@Test
	public void pathGuideMovesEntitiesAndCanDefineTheDelay() {
		animated(1, line(0, 0, 100, 0));
		// At time 5 of 10, the entity is halfway along the 100-long line.
		assertEquals(50, x(0), 1e-9);
		assertEquals(0, y(0), 1e-9);

		ExampleModel m2 = new ExampleModel();
		Source<Entity> s = m2.add("source", new Source<Entity>(m2.engine, m2.root, null));
		s.arrivalType = Source.MANUAL;
		List<Double> exits = new ArrayList<>();
		Delay<Entity> d = m2.add("delay", new Delay<Entity>(m2.engine, m2.root, null) {
			@Override
			public void onExit(Entity entity) {
				exits.add(time());
			}
		});
		d.delayTimeDefinedByPath = true;
		d.animationType = 1;
		d.animationGuide = line(0, 0, 30, 0, 30, 20);
		s.out.connect(d.in);
		m2.run(0);
		s.inject(1);
		m2.engine.runUntil(10);
		// With the delay set by the path, the line of length 30 plus 20 gives an exit at 5.
		assertEquals(Arrays.asList(5.0), exits);
	}

	@Test
	public void rectangleGuidesHoldEntitiesInsideOrInSlots() {
		ShapeRectangle bag = new ShapeRectangle();
		bag.setPos(10, 10);
		bag.setSize(40, 20);
		animated(2, bag);
		for (int i = 0; i < 2; i++) {
			// Only the bag's bounds are checked for each entity: x from 10 to 50 and y from 10 to
			// 30.
			assertTrue(x(i) >= 10 && x(i) <= 50);
			assertTrue(y(i) >= 10 && y(i) <= 30);
		}

		// 4 slots in a 40 by 10 rectangle: one row of 10 by 10 cells
		DelayTest t = new DelayTest();
		// A new DelayTest gives a fresh model, since this one has already run. The cells are
		// centred, so slot 0 is at 5, 5 and slot 1 at 15, 5.
		ShapeRectangle grid = new ShapeRectangle();
		grid.setSize(40, 10);
		t.animated(3, grid);
		assertEquals(5, t.x(0), 1e-9);
		assertEquals(15, t.x(1), 1e-9);
		assertEquals(5, t.y(1), 1e-9);
	}

	@Test
	public void setGuidePutsEntitiesAtItsPoints() {
		animated(4, line(0, 0, 10, 5, 20, 0));
		// Type 4 puts entity i at point i of the guide: entity 0 at 0, 0 and entity 1 at 10, 5.
		assertEquals(0, x(0), 1e-9);
		assertEquals(10, x(1), 1e-9);
		assertEquals(5, y(1), 1e-9);
	}

	@Test
	public void wrongGuideShapesAreErrors() {
		Shape text = new ShapeText(Entity.SHAPE_DRAW_2D, true, 0, 0, 0, 0, null, "", null, null);
		Shape curve = new ShapeCurve(Entity.SHAPE_DRAW_2D, true, 0, 0, 0, null, null, 2, new double[2], new double[2], null, false, 1, 0,
				Entity.LINE_STYLE_SOLID);
		int[] types = { 1, 2, 3, 4, 1 };
		Shape[] guides = { text, text, text, text, curve };
		String[] errors = { Messages.get(Messages.ERROR_INVALID_GUIDE_PATH), Messages.get(Messages.ERROR_INVALID_GUIDE_BAG),
				Messages.get(Messages.ERROR_INVALID_GUIDE_ARRANGED), Messages.get(Messages.ERROR_INVALID_GUIDE_SET),
				Messages.get(Messages.ERROR_INVALID_GUIDE_CURVE) };
		for (int i = 0; i < types.length; i++) {
			try {
				// Each case needs a fresh DelayTest because animated starts its model. Text is
				// refused for types 1 to 4 and a curve for type 1, each with its own message.
				new DelayTest().animated(types[i], guides[i]);
				fail();
			} catch (RuntimeException e) {
				assertEquals(errors[i], e.getMessage());
			}
		}
	}
}
