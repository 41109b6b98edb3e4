/*
 * Checks each arrival type of Source, plus the arrival limit, the shapes given to new entities and
 * setup errors. Most tests build a source in the shared model through source(), whose onExit
 * records the time and the entity. run(t) starts the model and runs it to t, and runUntil carries
 * it further. Counts under a rate are checked within a tolerance; counts from tables, schedules
 * and fixed gaps are checked exactly.
 */
package com.xj.anylogic.libraries.enterprise;

import static org.junit.Assert.*;

import com.xj.anylogic.engine.Schedule;
import com.xj.anylogic.engine.TableFunction;
import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapeText;
import example.ExampleModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class SourceTest {
	/**
	 * JUnit 4 makes a new instance for each test method, so every test starts with its own model
	 * and empty lists.
	 */
	private final ExampleModel m = new ExampleModel();
	private final List<Double> times = new ArrayList<>();
	private final List<Entity> sent = new ArrayList<>();

	/** A source joined to the example host that records each entity it sends out. */
	private Source<Entity> source(int arrivalType) {
		Source<Entity> s = m.add("source", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public void onExit(Entity entity) {
				times.add(time());
				sent.add(entity);
			}
		});
		s.arrivalType = arrivalType;
		return s;
	}

	/**
	 * Counts times with from < t ≤ to, so an arrival exactly at from belongs to the earlier
	 * window: sentBetween(1000, 2000) leaves out one at 1000.
	 */
	private long sentBetween(double from, double to) {
		return times.stream().filter(t -> t > from && t <= to).count();
	}

	@Test
	public void rateArrivalsFollowTheRateSetAtRunTime() {
		Source<Entity> s = source(Source.RATE);
		s.rate = 2;
		m.run(1000);
		// Rate 2 over 1000 time units should give about 2000 arrivals, within 150, and none at
		// time 0 itself.
		assertEquals(2000, times.size(), 150);
		assertTrue(times.get(0) > 0);
		// At rate 0 nothing arrives in (1000, 2000]; at rate 1 the next 1000 units give about
		// 1000.
		s.set_rate(0);
		m.engine.runUntil(2000);
		assertEquals(0, sentBetween(1000, 2000));
		s.set_rate(1);
		m.engine.runUntil(3000);
		assertEquals(1000, sentBetween(2000, 3000), 100);
	}

	@Test
	public void interarrivalTimeSpacesArrivals() {
		Source<Entity> s = m.add("source", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public double interarrivalTime() {
				return 2.5;
			}

			@Override
			public void onExit(Entity entity) {
				times.add(time());
			}
		});
		s.arrivalType = Source.INTERARRIVAL_TIME;
		m.run(10);
		// One arrival at each multiple of 2.5: the first at 2.5, not 0, and the last at the end
		// time 10.
		assertEquals(Arrays.asList(2.5, 5.0, 7.5, 10.0), times);
	}

	@Test
	public void rateTableChangesTheRateAtItsArguments() {
		Source<Entity> s = m.add("source", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public double rateExpression(double baseRate) {
				return baseRate * 2;
			}

			@Override
			public void onExit(Entity entity) {
				times.add(time());
			}
		});
		s.arrivalType = Source.RATE_TABLE;
		s.modifyRate = true;
		s.rateTable = new TableFunction(new double[] { 0, 100, 200 }, new double[] { 0, 5, 0 });
		m.run(300);
		// Each table value holds until the next argument: rate 0 on (0, 100], then 5 doubled by
		// rateExpression to 10 per unit, about 1000 over 100 units, then 0 again.
		assertEquals(0, sentBetween(0, 100));
		assertEquals(1000, sentBetween(100, 200), 100);
		assertEquals(0, sentBetween(200, 300));
	}

	@Test
	public void rateScheduleChangesTheRateAtItsStarts() {
		Source<Entity> s = source(Source.RATE_SCHEDULE);
		s.rateSchedule = new Schedule<>(m.root, 0.0, new double[] { 50, 150 }, new Double[] { 4.0, 0.0 });
		m.run(200);
		assertEquals(0, sentBetween(0, 50));
		// The default 0 holds until 50; then 4 per unit over 100 units gives about 400; then 0
		// from 150.
		assertEquals(400, sentBetween(50, 150), 60);
		assertEquals(0, sentBetween(150, 200));
	}

	@Test
	public void arrivalTableAndScheduleCreateTheirCountsAtTheirTimes() {
		Source<Entity> s = source(Source.ARRIVAL_TABLE);
		s.arrivalTable = new TableFunction(new double[] { 0, 3, 7 }, new double[] { 2, 1, 3 });
		m.run(10);
		// Each table value is a count of entities sent at its argument: 2 at 0, 1 at 3, 3 at 7.
		assertEquals(Arrays.asList(0.0, 0.0, 3.0, 7.0, 7.0, 7.0), times);

		// A separate model and list, so the schedule's arrivals are not mixed with the table's in
		// times.
		ExampleModel m2 = new ExampleModel();
		List<Double> times2 = new ArrayList<>();
		Source<Entity> s2 = m2.add("source", new Source<Entity>(m2.engine, m2.root, null) {
			@Override
			public void onExit(Entity entity) {
				times2.add(time());
			}
		});
		s2.arrivalType = Source.ARRIVAL_SCHEDULE;
		s2.arrivalSchedule = new Schedule<>(m2.root, 0, new double[] { 0, 4 }, new Integer[] { 1, 2 });
		m2.run(10);
		// The schedule counts give one entity at 0 and two at 4.
		assertEquals(Arrays.asList(0.0, 4.0, 4.0), times2);
	}

	@Test
	public void manualSourceSendsOnlyWhatIsInjected() {
		Source<Entity> s = source(Source.MANUAL);
		m.run(5);
		assertTrue(times.isEmpty());
		// inject sends the entities at once, at the current time 5, without another engine step.
		s.inject(3);
		assertEquals(Arrays.asList(5.0, 5.0, 5.0), times);
		assertTrue(s.out.ready);
	}

	@Test
	public void entitiesPerArrivalUpToMaxArrivals() {
		Source<Entity> s = m.add("source", new Source<Entity>(m.engine, m.root, null) {
			@Override
			public int entitiesPerArrival() {
				return 3;
			}

			@Override
			public void onExit(Entity entity) {
				times.add(time());
			}
		});
		s.limitArrivals = true;
		s.maxArrivals = 2;
		m.run(1000);
		// Two arrivals of 3 entities each make 6; after the second, the arrival event is no longer
		// active.
		assertEquals(6, times.size());
		assertFalse(s.arrival.isActive());
		assertTrue(s.toString().contains(Messages.get(Messages.SOURCE_TOSTR_MAX_ARR) + "2"));
	}

	static class Customer extends Entity {
	}

	@Test
	public void newEntityGetsItsShapeBeforeOnExit() {
		ShapeText look = new ShapeText(Entity.SHAPE_DRAW_2D, true, 0, 0, 0, 0, null, "c", null, null);
		ShapeGroup group = new ShapeGroup(m.root, true, 0, 0, 0, look);
		List<Object> shapesAtExit = new ArrayList<>();
		Source<Customer> s = m.add("source", new Source<Customer>(m.engine, m.root, null) {
			@Override
			public Entity newEntity() {
				return new Customer();
			}

			@Override
			public com.xj.anylogic.engine.presentation.Shape entityShape(Customer entity) {
				return look;
			}

			@Override
			public void onExit(Customer entity) {
				shapesAtExit.add(entity.shape);
			}
		});
		s.arrivalType = Source.MANUAL;
		m.run(0);
		s.inject(1);
		// Without uniqueShape the entity gets look itself.
		assertSame(look, shapesAtExit.get(0));
		s.uniqueShape = true;
		s.inject(2);
		// With uniqueShape each entity gets its own ShapeText, distinct from look and from the
		// other entity's, and look is left outside its group.
		assertNull(look.getGroup());
		assertNotSame(look, shapesAtExit.get(1));
		assertNotSame(shapesAtExit.get(1), shapesAtExit.get(2));
		assertTrue(shapesAtExit.get(2) instanceof ShapeText);
	}

	@Test
	public void missingTableOrScheduleAndUnknownTypeAreErrors() {
		// The four table and schedule types are each left without their table or schedule, and 99
		// matches no arrival type; errors[i] is the message expected for types[i].
		int[] types = { Source.RATE_TABLE, Source.ARRIVAL_TABLE, Source.RATE_SCHEDULE, Source.ARRIVAL_SCHEDULE, 99 };
		String[] errors = { Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "rateTable"),
				Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "arrivalTable"),
				Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "rateSchedule"),
				Messages.format(Messages.ERROR_PARAMETER_IS_NOT_SPECIFIED, "arrivalSchedule"),
				Messages.format(Messages.SOURCE_WRONG_ARRIVAL_TYPE, 99) };
		for (int i = 0; i < types.length; i++) {
			ExampleModel model = new ExampleModel();
			Source<Entity> s = model.add("source", new Source<Entity>(model.engine, model.root, null));
			s.arrivalType = types[i];
			try {
				model.run(1);
				// fail throws an AssertionError, which is not a RuntimeException, so the catch
				// below does not swallow it.
				fail("no error for arrival type " + types[i]);
			} catch (RuntimeException e) {
				assertEquals(errors[i], e.getMessage());
			}
		}
	}
}
