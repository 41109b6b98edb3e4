/*
 * Draws an analog clock as an agent icon showing the model's current date and time: a round face,
 * twelve hour marks, minute, hour and second hands, and weekday, date and 24-hour time text. Six
 * color fields drive the fills and outlines, and each has a setter that stores the value, runs a
 * per-field hook and then onChange(). Shapes are integer ids that the engine passes to the
 * get-Shape overrides for type, position, rotation, colors and text, with unknown ids handed to
 * the superclass. Hand angles and texts are recomputed from the calendar getters on every query,
 * and the second hand's group is shown only under a real-time condition.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Calendar;
import java.util.List;

public class Clock extends Agent {

	/**
	 * The six color fields are public, so code may assign them directly; a direct assignment skips
	 * the setters' hooks and onChange().
	 */
	public Color	backgroundColor;
	public Color	borderColor;
	public Color	hourMarkColor;
	public Color	textColor;
	public Color	handsColor;
	public Color	secondHandColor;

	@AnyLogicInternalCodegenAPI
	protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;


/*************************************************
 *               backgroundColor
 */

	@AnyLogicInternalCodegenAPI
	public Color _backgroundColor_DefaultValue_xjal() {
		final Clock self = this;
		// Default read by setParametersToDefaultValues(); the other five default methods follow
		// the same pattern with their own palette color.
		return com.xj.anylogic.engine.presentation.UtilitiesColor.ghostWhite;
	}

	public void set_backgroundColor(final Color backgroundColor) {
		// Compares references, not equals(), so an equal Color held in a different instance still
		// counts as a change and runs the hook and onChange().
		if (backgroundColor == this.backgroundColor) {
			return;
		}
		final Color _oldValue_xjal = this.backgroundColor;
		// The field is updated before the hook runs, so the hook sees the new value in the field
		// and the previous one in its argument.
		this.backgroundColor = backgroundColor;
		onChange_backgroundColor_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_backgroundColor() {
		// Runs the hook without any change; its oldValue argument receives the current value, so
		// old and new are the same here.
		onChange_backgroundColor_xjal(backgroundColor);
	}

	/**
	 * Empty per-field hook called by the setter after the field changes; a subclass can override
	 * it to react to this one color alone.
	 */
	@AnyLogicInternalCodegenAPI
	void onChange_backgroundColor_xjal(final Color oldValue) { 
		// implemented in subclasses if required 
	}


/*************************************************
 *               borderColor
 */

	@AnyLogicInternalCodegenAPI
	public Color _borderColor_DefaultValue_xjal() {
		final Clock self = this;
		return com.xj.anylogic.engine.presentation.UtilitiesColor.steelBlue;
	}

	public void set_borderColor(final Color borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}
		final Color _oldValue_xjal = this.borderColor;
		this.borderColor = borderColor;
		onChange_borderColor_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_borderColor() {
		onChange_borderColor_xjal(borderColor);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_borderColor_xjal(final Color oldValue) { 
		// implemented in subclasses if required 
	}


/*************************************************
 *               hourMarkColor
 */

	@AnyLogicInternalCodegenAPI
	public Color _hourMarkColor_DefaultValue_xjal() {
		final Clock self = this;
		return com.xj.anylogic.engine.presentation.UtilitiesColor.lightSteelBlue;
	}

	public void set_hourMarkColor(final Color hourMarkColor) {
		if (hourMarkColor == this.hourMarkColor) {
			return;
		}
		final Color _oldValue_xjal = this.hourMarkColor;
		this.hourMarkColor = hourMarkColor;
		onChange_hourMarkColor_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_hourMarkColor() {
		onChange_hourMarkColor_xjal(hourMarkColor);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_hourMarkColor_xjal(final Color oldValue) { 
		// implemented in subclasses if required 
	}


/*************************************************
 *               textColor
 */

	@AnyLogicInternalCodegenAPI
	public Color _textColor_DefaultValue_xjal() {
		final Clock self = this;
		return com.xj.anylogic.engine.presentation.UtilitiesColor.steelBlue;
	}

	public void set_textColor(final Color textColor) {
		if (textColor == this.textColor) {
			return;
		}
		final Color _oldValue_xjal = this.textColor;
		this.textColor = textColor;
		onChange_textColor_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_textColor() {
		onChange_textColor_xjal(textColor);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_textColor_xjal(final Color oldValue) { 
		// implemented in subclasses if required 
	}


/*************************************************
 *               handsColor
 */

	@AnyLogicInternalCodegenAPI
	public Color _handsColor_DefaultValue_xjal() {
		final Clock self = this;
		return com.xj.anylogic.engine.presentation.UtilitiesColor.black;
	}

	public void set_handsColor(final Color handsColor) {
		if (handsColor == this.handsColor) {
			return;
		}
		final Color _oldValue_xjal = this.handsColor;
		this.handsColor = handsColor;
		onChange_handsColor_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_handsColor() {
		onChange_handsColor_xjal(handsColor);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_handsColor_xjal(final Color oldValue) { 
		// implemented in subclasses if required 
	}


/*************************************************
 *               secondHandColor
 */

	@AnyLogicInternalCodegenAPI
	public Color _secondHandColor_DefaultValue_xjal() {
		final Clock self = this;
		return com.xj.anylogic.engine.presentation.UtilitiesColor.fireBrick;
	}

	public void set_secondHandColor(final Color secondHandColor) {
		if (secondHandColor == this.secondHandColor) {
			return;
		}
		final Color _oldValue_xjal = this.secondHandColor;
		this.secondHandColor = secondHandColor;
		onChange_secondHandColor_xjal(_oldValue_xjal);
		onChange();
	}

	void onChange_secondHandColor() {
		onChange_secondHandColor_xjal(secondHandColor);
	}

	@AnyLogicInternalCodegenAPI
	void onChange_secondHandColor_xjal(final Color oldValue) { 
		// implemented in subclasses if required 
	}

	@Override
	public void setParametersToDefaultValues() {
		// Assigns the fields directly, so no change hook or onChange() runs while defaults are
		// loaded.
		super.setParametersToDefaultValues();
		backgroundColor = _backgroundColor_DefaultValue_xjal();
		borderColor = _borderColor_DefaultValue_xjal();
		hourMarkColor = _hourMarkColor_DefaultValue_xjal();
		textColor = _textColor_DefaultValue_xjal();
		handsColor = _handsColor_DefaultValue_xjal();
		secondHandColor = _secondHandColor_DefaultValue_xjal();
	}

	@Override
	public boolean setParameter(final String _name_xjal, final Object _value_xjal, final boolean _callOnChange_xjal) {
		// Names are matched exactly and case-sensitively; a non-null value that is not a Color
		// throws ClassCastException at the cast. Returns true once a name is handled, and unknown
		// names go to the superclass.
		if ("backgroundColor".equals(_name_xjal)) {
			// With the flag set, the setter's reference check, hook and onChange() apply;
			// otherwise the field is overwritten silently.
			if (_callOnChange_xjal) {
				set_backgroundColor((Color) _value_xjal);
			} else {
				backgroundColor = (Color) _value_xjal;
			}
			return true;
		}
		if ("borderColor".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				set_borderColor((Color) _value_xjal);
			} else {
				borderColor = (Color) _value_xjal;
			}
			return true;
		}
		if ("hourMarkColor".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				set_hourMarkColor((Color) _value_xjal);
			} else {
				hourMarkColor = (Color) _value_xjal;
			}
			return true;
		}
		if ("textColor".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				set_textColor((Color) _value_xjal);
			} else {
				textColor = (Color) _value_xjal;
			}
			return true;
		}
		if ("handsColor".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				set_handsColor((Color) _value_xjal);
			} else {
				handsColor = (Color) _value_xjal;
			}
			return true;
		}
		if ("secondHandColor".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				set_secondHandColor((Color) _value_xjal);
			} else {
				secondHandColor = (Color) _value_xjal;
			}
			return true;
		}
		return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
	}

	private String timeAsString() {
		// 24-hour format with two-digit zero padding: hour 7, minute 5 gives "07:05"; hour 13,
		// minute 45 gives "13:45".
		final int h = getHourOfDay();
		final int m = getMinute();
		return (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
	}

	private boolean showSeconds() {
		// Outside real-time mode the second hand is never shown, whatever the scale.
		if (!    getEngine().getRealTimeMode()) {
			return false;
		}

		// Ratio of the engine's real-time scale to one second of model time; a ratio of 30 shows
		// the second hand, while 60 or more hides it.
		final double sps = getEngine().getRealTimeScale() / second();
		if (sps < 60) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString()
	{
		// Joins time, weekday, date and year with single spaces; a null from the weekday or date
		// helper appears as the text "null" in the result.
		return timeAsString() + " " + weekAsString() + " " + dateAsString() + " " + getYear();
	}

	private String dateAsString() {
		// Puts the day of month before the month text from Messages, e.g. day 3 in March gives 3
		// followed by the CLOCK_MAR text; a month outside the twelve Calendar constants yields
		// null.
		final int d = getDayOfMonth();
		switch (getMonth()) {
			case Calendar.JANUARY:   return d + Messages.get(Messages.CLOCK_JAN);
			case Calendar.FEBRUARY:  return d + Messages.get(Messages.CLOCK_FEB);
			case Calendar.MARCH:     return d + Messages.get(Messages.CLOCK_MAR);
			case Calendar.APRIL:     return d + Messages.get(Messages.CLOCK_APR);
			case Calendar.MAY:       return d + Messages.get(Messages.CLOCK_MAY);
			case Calendar.JUNE:      return d + Messages.get(Messages.CLOCK_JUN);
			case Calendar.JULY:      return d + Messages.get(Messages.CLOCK_JUL);
			case Calendar.AUGUST:    return d + Messages.get(Messages.CLOCK_AUG);
			case Calendar.SEPTEMBER: return d + Messages.get(Messages.CLOCK_SEP);
			case Calendar.OCTOBER:   return d + Messages.get(Messages.CLOCK_OCT);
			case Calendar.NOVEMBER:  return d + Messages.get(Messages.CLOCK_NOV);
			case Calendar.DECEMBER:  return d + Messages.get(Messages.CLOCK_DEC);
			default:                 return null;
		}
	}

	private String weekAsString() {
		// Maps the Calendar day-of-week constants to Messages texts; any other value falls through
		// to null.
		switch (getDayOfWeek()) {
			case Calendar.SUNDAY: 	return Messages.get(Messages.CLOCK_SUN);
			case Calendar.MONDAY:	return Messages.get(Messages.CLOCK_MON);
			case Calendar.TUESDAY:	return Messages.get(Messages.CLOCK_TUE);
			case Calendar.WEDNESDAY:return Messages.get(Messages.CLOCK_WED);
			case Calendar.THURSDAY:	return Messages.get(Messages.CLOCK_THU);
			case Calendar.FRIDAY:	return Messages.get(Messages.CLOCK_FRI);
			case Calendar.SATURDAY:	return Messages.get(Messages.CLOCK_SAT);
		}
		return null;
	}

	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _weekdayText_Font = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10);
	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _dateText_Font = _weekdayText_Font;
	@AnyLogicInternalCodegenAPI
	protected static final java.awt.Font _timeText_Font = _weekdayText_Font;

	/**
	 * Shape ids, each handled as a case in the get-Shape overrides; _SHAPE_NEXT_ID_xjal holds the
	 * first id after them.
	 */
	protected static final int face = 1;
	protected static final int weekdayText = 2;
	protected static final int dateText = 3;
	protected static final int timeText = 4;
	protected static final int oval1 = 5;
	protected static final int hourMarks = 6;
	protected static final int minutes = 7;
	protected static final int minuteGroup = 8;
	protected static final int hours = 9;
	protected static final int hourGroup = 10;
	protected static final int seconds = 11;
	protected static final int secondGroup = 12;
	protected static final int center = 13;
	@AnyLogicInternalCodegenAPI
	protected static final int _SHAPE_NEXT_ID_xjal = 14;

	@AnyLogicInternalCodegenAPI
	protected static final int[] _presentation_content = new int[] {
		};

	protected static final int presentation = 0;

	@AnyLogicInternalCodegenAPI
	public boolean isPublicPresentationDefined() {
		return false;
	}

	@AnyLogicInternalCodegenAPI
	protected static final int[] _icon_content = new int[] {
			face, weekdayText, dateText, timeText, hourMarks, minuteGroup, hourGroup, secondGroup, center
		};

	protected static final int icon = -1;

	@AnyLogicInternalCodegenAPI
	protected static final double[] _minutes_pointsDX_xjal() { return new double[] {0.0, 2.0, 4.0}; }
	@AnyLogicInternalCodegenAPI
	protected static final double[] _minutes_pointsDY_xjal() { return new double[] {0.0, -42.0, 0.0}; }
	@AnyLogicInternalCodegenAPI
	protected static final double[] _hours_pointsDX_xjal() { return new double[] {0.0, 1.0, 2.0, 3.0, 4.0}; }
	@AnyLogicInternalCodegenAPI
	protected static final double[] _hours_pointsDY_xjal() { return new double[] {0.0, -25.0, -28.0, -25.0, 0.0}; }
	@AnyLogicInternalCodegenAPI
	protected static final double[] _seconds_pointsDX_xjal() { return new double[] {0.0, 2.0, 4.0}; }
	@AnyLogicInternalCodegenAPI
	protected static final double[] _seconds_pointsDY_xjal() { return new double[] {0.0, -42.0, 0.0}; }

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onShapeClick(final int _shape, final int index, final double clickx, final double clicky)
	{
		switch(_shape) {
		// Clicks on the face report true; every other shape uses the superclass handling.
		case face:
			return true;
		default:
			return super.onShapeClick(_shape, index, clickx, clicky);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getPersistentShape(final int _shape) {
		switch (_shape) {
		// The empty presentation group has no persistent shape object.
		case presentation:
			return	null;

		}
		return super.getPersistentShape(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public int[] getShapeGroupContent(final int _shape) {
		switch (_shape) {
		// Returns the shared static arrays; a caller that altered one would alter it for every
		// clock.
		case icon:	return _icon_content;
		case presentation:	return _presentation_content;
		case hourMarks:	return _hourMarks_content;
		case minuteGroup:	return _minuteGroup_content;
		case hourGroup:	return _hourGroup_content;
		case secondGroup:	return _secondGroup_content;
		}
		return super.getShapeGroupContent(_shape);
	}

	/**
	 * oval1 is the single member of hourMarks; replicating that group twelve times with rotation
	 * yields the twelve dots.
	 */
	@AnyLogicInternalCodegenAPI
	protected static final int[] _hourMarks_content = new int[] {
			oval1
		};

	@AnyLogicInternalCodegenAPI
	protected static final int[] _minuteGroup_content = new int[] {
			minutes
		};

	@AnyLogicInternalCodegenAPI
	protected static final int[] _hourGroup_content = new int[] {
			hours
		};

	@AnyLogicInternalCodegenAPI
	protected static final int[] _secondGroup_content = new int[] {
			seconds
		};

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape(final int _shape)
	{
		switch(_shape) {
		case face:
			return "face";
		case weekdayText:
			return "weekdayText";
		case dateText:
			return "dateText";
		case timeText:
			return "timeText";
		case oval1:
			return "oval1";
		case hourMarks:
			return "hourMarks";
		case minutes:
			return "minutes";
		case minuteGroup:
			return "minuteGroup";
		case hours:
			return "hours";
		case hourGroup:
			return "hourGroup";
		case seconds:
			return "seconds";
		case secondGroup:
			return "secondGroup";
		case center:
			return "center";
		}
		return super.getNameOfShape(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public ShapeType getShapeType(final int _shape)
	{
		switch(_shape) {
		case icon:
			return SHAPE_GROUP;
		case presentation:
			return SHAPE_GROUP;
		case face:
			return SHAPE_OVAL;
		case weekdayText:
			return SHAPE_TEXT;
		case dateText:
			return SHAPE_TEXT;
		case timeText:
			return SHAPE_TEXT;
		case oval1:
			return SHAPE_OVAL;
		case hourMarks:
			return SHAPE_GROUP;
		case minutes:
			return SHAPE_POLYLINE;
		case minuteGroup:
			return SHAPE_GROUP;
		case hours:
			return SHAPE_POLYLINE;
		case hourGroup:
			return SHAPE_GROUP;
		case seconds:
			return SHAPE_POLYLINE;
		case secondGroup:
			return SHAPE_GROUP;
		case center:
			return SHAPE_OVAL;
		}
		return super.getShapeType(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public int getShapeReplication(final int _shape)
	{
		switch(_shape) {
		// hourMarks is drawn 12 times, and getShapeRotation uses each copy's index to space them
		// around the face.
		case hourMarks:
			return 12;
		}
		return super.getShapeReplication(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean isShapeVisible(final int _shape)
	{
		switch(_shape) {
		// Evaluated on each visibility query, so the second hand appears or disappears as the
		// real-time mode or scale changes.
		case secondGroup:
			return showSeconds();
		}
		return super.isShapeVisible(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeX(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			return 0.0;
		case weekdayText:
			return 0.0;
		case dateText:
			return 0.0;
		case timeText:
			return 0.0;
		case oval1:
			return 0.0;
		case hourMarks:
			return 0.0;
		case minutes:
			// Hands sit 2 to the left so the middle of each 4-wide base (dx 2) lies on the group
			// origin at x 0, the pivot the group rotates around.
			return -2.0;
		case minuteGroup:
			return 0.0;
		case hours:
			return -2.0;
		case hourGroup:
			return 0.0;
		case seconds:
			return -2.0;
		case secondGroup:
			return 0.0;
		case center:
			return 0.0;
		}
		return super.getShapeX(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeY(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			return 0.0;
		case weekdayText:
			// Text lines are stacked on the face: weekday at -25, date at -15 and time at 10
			// relative to the centre.
			return -25.0;
		case dateText:
			return -15.0;
		case timeText:
			return 10.0;
		case oval1:
			// Hour-mark dot 36 above the group origin; rotating each replica around that origin
			// places the dots on a circle of radius 36 inside the face of radius 40.
			return -36.0;
		case hourMarks:
			return 0.0;
		case minutes:
			// Hand bases sit 7 below the pivot, so the minute tip (dy -42) reaches y -35, next to
			// the hour-mark ring, and the hour tip (dy -28) reaches y -21.
			return 7.0;
		case minuteGroup:
			return 0.0;
		case hours:
			return 7.0;
		case hourGroup:
			return 0.0;
		case seconds:
			return 7.0;
		case secondGroup:
			return 0.0;
		case center:
			return 0.0;
		}
		return super.getShapeY(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRotation(final int _shape, final int index)
	{
		switch(_shape) {
		case hourMarks:
			// Copy i is turned by i/12 of a full turn, e.g. copy 3 gives π/2, the three o'clock
			// position.
			return index / 12.0 * 2 * Math.PI;
		case minuteGroup:
			// Minute 15 gives 15/60·2π = π/2; the minute hand moves in whole-minute steps because
			// only getMinute() is used.
			return getMinute() / 60.0 * 2 * Math.PI;
		case hourGroup:
			// Adds the minute fraction so the hour hand moves between marks; 15:30 gives
			// 15.5/12·2π, one full turn plus about 0.58π, the same direction as 3:30.
			return (getHourOfDay() + getMinute() / 60.0) / 12.0 * 2 * Math.PI;
		case secondGroup:
			// Whole seconds only, so the second hand steps once per model second.
			return getSecond() / 60.0 * 2 * Math.PI;
		}
		return super.getShapeRotation(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public java.awt.Color getShapeLineColor(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			// Only the face gets an outline color from the parameters; the small filled shapes
			// below get a null line color.
			return borderColor;
		case oval1:
			return null;
		case minutes:
			return null;
		case hours:
			return null;
		case seconds:
			return null;
		case center:
			return null;
		}
		return super.getShapeLineColor(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public java.awt.Color getShapeFillColor(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			return backgroundColor;
		// Red is chosen only while textColor is non-null, so a null textColor leaves the weekday
		// text null as well.
		case weekdayText:
			// weekends are shown in red
			return (getDayOfWeek() == Calendar.SATURDAY || getDayOfWeek() == Calendar.SUNDAY) && textColor != null
					? com.xj.anylogic.engine.presentation.UtilitiesColor.red
							: textColor;
		case dateText:
			return textColor;
		case timeText:
			return textColor;
		case oval1:
			return hourMarkColor;
		case minutes:
			return handsColor;
		case hours:
			return handsColor;
		case seconds:
			return secondHandColor;
		case center:
			// The pivot cap is always white, independent of the color parameters.
			return com.xj.anylogic.engine.presentation.UtilitiesColor.white;
		}
		return super.getShapeFillColor(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public LineStyle getShapeLineStyle(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			return LINE_STYLE_SOLID;
		case oval1:
			return LINE_STYLE_SOLID;
		case minutes:
			return LINE_STYLE_SOLID;
		case hours:
			return LINE_STYLE_SOLID;
		case seconds:
			return LINE_STYLE_SOLID;
		case center:
			return LINE_STYLE_SOLID;
		}
		return super.getShapeLineStyle(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeWidth(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			// The face is an 80 by 80 circle around the icon origin, matching the radius of 40 in
			// getShapeRadiusX.
			return 80;
		case oval1:
			return 4;
		case center:
			return 2;
		}
		return super.getShapeWidth(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeHeight(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			return 80;
		case oval1:
			return 4;
		case center:
			return 2;
		}
		return super.getShapeHeight(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusX(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			return 40;
		case oval1:
			return 2;
		case center:
			return 1;
		}
		return super.getShapeRadiusX(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusY(final int _shape, final int index)
	{
		switch(_shape) {
		case face:
			// Y radius always equals X radius, so all three ovals stay circular; a radius change
			// needs only getShapeRadiusX.
			return getShapeRadiusX(_shape, index);
		case oval1:
			return getShapeRadiusX(_shape, index);
		case center:
			return getShapeRadiusX(_shape, index);
		}
		return super.getShapeRadiusY(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public int getShapeNPoints(final int _shape, final int index)
	{
		switch(_shape) {
		// These counts must equal the lengths of the matching DX and DY arrays: 3, 5 and 3.
		case minutes:
			return 3;
		case hours:
			return 5;
		case seconds:
			return 3;
		}
		return super.getShapeNPoints(_shape, index);
	}

	/**
	 * Built once when the class loads and returned as the same array instance by getShapePointsDx
	 * and getShapePointsDy.
	 */
	@AnyLogicInternalCodegenAPI
	protected static final double[] _minutes_pointsDX = _minutes_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _minutes_pointsDY = _minutes_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _hours_pointsDX = _hours_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _hours_pointsDY = _hours_pointsDY_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _seconds_pointsDX = _seconds_pointsDX_xjal();
	@AnyLogicInternalCodegenAPI
	protected static final double[] _seconds_pointsDY = _seconds_pointsDY_xjal();

	@Override
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDx(final int _shape, final int index)
	{
		switch(_shape) {
		case minutes:
			return _minutes_pointsDX;
		case hours:
			return _hours_pointsDX;
		case seconds:
			return _seconds_pointsDX;
		}
		return super.getShapePointsDx(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double[] getShapePointsDy(final int _shape, final int index)
	{
		switch(_shape) {
		case minutes:
			return _minutes_pointsDY;
		case hours:
			return _hours_pointsDY;
		case seconds:
			return _seconds_pointsDY;
		}
		return super.getShapePointsDy(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(final int _shape, final int index) {
		switch (_shape) {
		// Texts are rebuilt from the calendar getters each time the engine asks, so they follow
		// model time without stored state.
		case weekdayText:	return weekAsString();
		case dateText:	return dateAsString();
		case timeText:	return timeAsString();
		}
		return super.getShapeText(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public java.awt.Font getShapeFont(final int _shape, final int index) {
		switch (_shape) {
		case weekdayText:	return _weekdayText_Font;
		case dateText:	return _dateText_Font;
		case timeText:	return _timeText_Font;
		}
		return super.getShapeFont(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public TextAlignment getShapeTextAlignment(final int _shape, final int index) {
		switch (_shape) {
		case weekdayText:	return ALIGNMENT_CENTER;
		case dateText:	return ALIGNMENT_CENTER;
		case timeText:	return ALIGNMENT_CENTER;
		}
		return super.getShapeTextAlignment(_shape, index);
	}

	@AnyLogicInternalCodegenAPI
	private void drawModelElements_Parameters_xjal(final Panel _panel, final Graphics2D _g, final boolean _publicOnly, final boolean _isSuperClass) {
		if(!_publicOnly) {
			// Six parameter elements are drawn in a column at x 250, 50 apart from y 50 to 300,
			// and only when drawing is not restricted to public elements.
			drawParameter(_panel, _g, 250, 50, 10, 0, "backgroundColor", backgroundColor, 0);
		}
		if(!_publicOnly) {
			drawParameter(_panel, _g, 250, 100, 10, 0, "borderColor", borderColor, 0);
		}
		if(!_publicOnly) {
			drawParameter(_panel, _g, 250, 150, 10, 0, "hourMarkColor", hourMarkColor, 0);
		}
		if(!_publicOnly) {
			drawParameter(_panel, _g, 250, 200, 10, 0, "textColor", textColor, 0);
		}
		if(!_publicOnly) {
			drawParameter(_panel, _g, 250, 250, 10, 0, "handsColor", handsColor, 0);
		}
		if(!_publicOnly) {
			drawParameter(_panel, _g, 250, 300, 10, 0, "secondHandColor", secondHandColor, 0);
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void drawModelElements(final Panel _panel, final Graphics2D _g, final boolean _publicOnly, final boolean _isSuperClass)
	{
		// The superclass draws first with its isSuperClass flag forced to true, then this class's
		// parameters are drawn.
		super.drawModelElements(_panel, _g, _publicOnly, true);
		drawModelElements_Parameters_xjal(_panel, _g, _publicOnly, _isSuperClass);
	}

	@AnyLogicInternalCodegenAPI
	private boolean onClickModelAt_Parameters_xjal(final Panel _panel, final double _x, final double _y, final int _clickCount, final boolean _publicOnly, final boolean _isSuperClass) {
		// Hit tests use the same coordinates as drawModelElements_Parameters_xjal, so moving an
		// element there needs the matching change here; the first match adds an inspect for that
		// parameter and stops.
		if(!_publicOnly && modelElementContains(_x, _y, 250, 50)) {
			_panel.addInspect(250, 50, this, "backgroundColor");
			return true;
		}
		if(!_publicOnly && modelElementContains(_x, _y, 250, 100)) {
			_panel.addInspect(250, 100, this, "borderColor");
			return true;
		}
		if(!_publicOnly && modelElementContains(_x, _y, 250, 150)) {
			_panel.addInspect(250, 150, this, "hourMarkColor");
			return true;
		}
		if(!_publicOnly && modelElementContains(_x, _y, 250, 200)) {
			_panel.addInspect(250, 200, this, "textColor");
			return true;
		}
		if(!_publicOnly && modelElementContains(_x, _y, 250, 250)) {
			_panel.addInspect(250, 250, this, "handsColor");
			return true;
		}
		if(!_publicOnly && modelElementContains(_x, _y, 250, 300)) {
			_panel.addInspect(250, 300, this, "secondHandColor");
			return true;
		}
		return false;
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onClickModelAt(final Panel _panel, final double _x, final double _y, final int _clickCount, final boolean _publicOnly, final boolean _isSuperClass)
	{
		// Parameters are tested before the superclass, so a click on one of them is not passed on.
		if(onClickModelAt_Parameters_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass)) return true;
		return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
	}

	@AnyLogicInternalCodegenAPI
	private static final long serialVersionUID = 2486694783329397397L;

	//<editor-fold defaultstate="collapsed" desc="Constructors">
	public Clock(final Engine engine, final Agent owner, final AgentList<? extends Clock> collection) {
		super(engine, owner, collection);

		// instantiateBaseStructure_xjal runs here only when isTopLevelClass_xjal(Clock.class)
		// holds.
		if (isTopLevelClass_xjal(Clock.class)) {
			instantiateBaseStructure_xjal();
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onOwnerChanged_xjal() {
		super.onOwnerChanged_xjal();
		// References are set up again whenever the owner changes, as well as after the base
		// structure is built.
		setupReferences_xjal();
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void instantiateBaseStructure_xjal() {
		super.instantiateBaseStructure_xjal();
		setupReferences_xjal();
	}

	@AnyLogicInternalCodegenAPI
	private void setupReferences_xjal() {
	}

	public Clock() {
	}

	public Clock(final Color backgroundColor, final Color borderColor, final Color hourMarkColor, final Color textColor, final Color handsColor, final Color secondHandColor) {
		// Parameters are marked as set before the six colors are stored directly, with no setter
		// hooks or onChange() calls.
		markParametersAreSet();
		this.backgroundColor = backgroundColor;
		this.borderColor = borderColor;
		this.hourMarkColor = hourMarkColor;
		this.textColor = textColor;
		this.handsColor = handsColor;
		this.secondHandColor = secondHandColor;
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void create() {
		super.create();
		// Plain variables and initial conditions are set up after the superclass's create();
		// onCreate() runs only when isTopLevelClass_xjal(Clock.class) holds.
		setupPlainVariables_Clock_xjal();
		setupInitialConditions_xjal(Clock.class);

		if (isTopLevelClass_xjal(Clock.class)) {
			onCreate();
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();

		// onStartup() runs under the same top-level check as onCreate().
		if (isTopLevelClass_xjal(Clock.class)) {
			onStartup();
		}
	}

	@AnyLogicInternalCodegenAPI
	public void setupPlainVariables_xjal() {
		setupPlainVariables_Clock_xjal();
	}

	@AnyLogicInternalCodegenAPI
	private void setupPlainVariables_Clock_xjal() {
	}

	//</editor-fold>

	@Override
	public AgentList<? extends Clock> getPopulation() {
		// The cast is unchecked, so no element type is verified here.
		return (AgentList<? extends Clock>) super.getPopulation();
	}

	@Override
	public List<? extends Clock> agentsInRange(double distance) {
		// Same unchecked narrowing as getPopulation(), applied to the superclass's range query.
		return (List<? extends Clock>) super.agentsInRange(distance);
	}

}
