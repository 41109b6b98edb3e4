/*
 * Checks that a Clock started at a set model date prints that date and turns its minute and hour
 * hands to match the time.
 */
package com.xj.anylogic.libraries.enterprise;

import static org.junit.Assert.*;

import example.ExampleModel;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;

public class ClockTest {
	@Test
	public void showsTheModelDateAndTurnsItsHands() {
		ExampleModel m = new ExampleModel();
		m.engine.setStartDate(new GregorianCalendar(2026, Calendar.DECEMBER, 19, 9, 5).getTime());
		Clock clock = m.add("clock", new Clock(m.engine, m.root, null));
		m.run(0);
		assertEquals("09:05 Sat 19 Dec 2026", clock.toString());
		assertEquals(5 / 60.0 * 2 * Math.PI, clock.getShapeRotation(Clock.minuteGroup, 0), 1e-9);
		assertEquals((9 + 5 / 60.0) / 12 * 2 * Math.PI, clock.getShapeRotation(Clock.hourGroup, 0), 1e-9);
		// Running 24 * 60 + 70 = 1510 units moves 09:05 to 10:15 on the next day, so one unit is
		// one minute here.
		m.engine.runUntil(24 * 60 + 70);
		assertEquals("10:15 Sun 20 Dec 2026", clock.toString());
	}
}
