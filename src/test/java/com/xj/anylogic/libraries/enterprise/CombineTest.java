/*
 * Exercises the Combine block through shared fields: two manual sources feed in1 and in2, and the
 * combine logs its callbacks and collects what leaves. The inject helper runs only the events of
 * the current time, so each check sees the state right after one injection. Field initialisers run
 * top to bottom, so the sources must be declared after combine and after the lists they record
 * into.
 */
package com.xj.anylogic.libraries.enterprise;

import static org.junit.Assert.*;

import com.xj.anylogic.engine.presentation.ShapeGroup;
import com.xj.anylogic.engine.presentation.ShapeRectangle;
import example.ExampleModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class CombineTest {
	private final ExampleModel m = new ExampleModel();
	private final List<String> log = new ArrayList<>();
	private final List<Entity> left = new ArrayList<>();
	private final Entity made = new Entity();

	/** A combine joined to the example host that logs its callbacks and what leaves it. */
	private final Combine<Entity, Entity, Entity> combine = m.add("combine", new Combine<Entity, Entity, Entity>(m.engine, m.root, null) {
		@Override
		public Entity newEntity(Entity entity1, Entity entity2) {
			// Every call returns the same made entity, which lets a test recognise a result built
			// by newEntity.
			return made;
		}

		@Override
		public void onEnter1(Entity entity1) {
			log.add("enter1");
		}

		@Override
		public void onEnter2(Entity entity2) {
			log.add("enter2");
		}

		@Override
		public void onExit(Entity newEntity, Entity entity1, Entity entity2) {
			log.add("exit");
			left.add(newEntity);
		}
	});

	private final List<Entity> sent1 = new ArrayList<>();
	private final List<Entity> sent2 = new ArrayList<>();
	private final List<Entity> sentOther = new ArrayList<>();

	/** A manual source joined to the port, recording what it sends. */
	private Source<Entity> source(String name, InPort in, List<Entity> sent) {
		Source<Entity> s = m.add(name, new Source<Entity>(m.engine, m.root, null) {
			@Override
			public void onExit(Entity entity) {
				sent.add(entity);
			}
		});
		s.arrivalType = Source.MANUAL;
		s.out.connect(in);
		return s;
	}

	private final Source<Entity> source1 = source("source1", combine.in1, sent1);
	private final Source<Entity> source2 = source("source2", combine.in2, sent2);

	/** Injects n entities into the source and runs the events of now. */
	private void inject(Source<Entity> s, int n) {
		s.inject(n);
		// Running until the current time processes the events that the injection scheduled,
		// without moving the clock.
		m.engine.runUntil(m.engine.time());
	}

	@Test
	public void onePairBecomesOneEntityInEachMode() {
		m.run(0);
		inject(source1, 1);
		inject(source2, 1);
		combine.combineMode = Combine.ENTITY1;
		inject(source1, 1);
		inject(source2, 1);
		combine.combineMode = Combine.ENTITY2;
		inject(source1, 1);
		inject(source2, 1);
		// Each pair leaves as one entity. Under the default mode it is the one from newEntity,
		// under ENTITY1 the second in1 entity, and under ENTITY2 the third in2 entity.
		assertEquals(Arrays.asList(made, sent1.get(1), sent2.get(2)), left);
	}

	@Test
	public void eachSideWaitsWhileItsSlotIsFull() {
		m.run(0);
		inject(source1, 3);
		// in1 has taken only one of the three entities; the other two stay in the source, whose
		// out is still ready.
		assertEquals(1, combine.in1.count);
		assertTrue(source1.out.ready);
		inject(source2, 1);
		// Once in2 fills its slot the pair leaves and in1 takes the next waiting entity, so its
		// count rises to 2.
		assertEquals(2, combine.in1.count);
		assertEquals(1, left.size());
	}

	@Test
	public void callbacksRunOnEnterOfEachSideThenOnExit() {
		m.run(0);
		inject(source2, 1);
		inject(source1, 1);
		assertEquals(Arrays.asList("enter2", "enter1", "exit"), log);
	}

	@Test
	public void unknownModeIsAnError() {
		combine.combineMode = 7;
		// Mode 7 is refused neither at startup nor on the first arrival; the error comes only when
		// the pair is complete.
		m.run(0);
		inject(source1, 1);
		try {
			inject(source2, 1);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Invalid combine mode: 7", e.getMessage());
		}
	}

	@Test
	public void severalOutputsIntoIn1TakeTurns() {
		Source<Entity> other = source("other", combine.in1, sentOther);
		combine.combineMode = Combine.ENTITY1;
		m.run(0);
		inject(source1, 2);
		inject(other, 2);
		inject(source2, 4);
		// With two outputs feeding in1, the entities taken alternate between source1 and other.
		assertEquals(Arrays.asList(sent1.get(0), sentOther.get(0), sent1.get(1), sentOther.get(1)), left);
	}

	@Test
	public void heldEntityStandsAtItsGuideUntilCombined() {
		ShapeRectangle guide = new ShapeRectangle();
		guide.setPos(10, 20);
		ShapeGroup presentation = new ShapeGroup(m.root, true, 0, 0, 0, guide);
		combine.animationGuide1 = guide;
		m.run(0);
		inject(source1, 1);
		ShapeRectangle shape = new ShapeRectangle();
		sent1.get(0).setShape(shape);
		presentation.draw2D(null, null, null, false);
		assertEquals(10, shape.getX(), 0);
		assertEquals(20, shape.getY(), 0);
		inject(source2, 1);
		shape.setPos(0, 0);
		// After the combine, the shape is reset to the origin and redrawn; it stays there, so the
		// guide no longer places it.
		presentation.draw2D(null, null, null, false);
		assertEquals(0, shape.getX(), 0);
	}
}
