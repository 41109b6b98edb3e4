// Stand-in for the simulation engine, which is not part of this project: only what the library
// calls, plus what a host needs to start a model. Presentation members are plain defaults.
package com.xj.anylogic.engine;

import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapeDrawMode;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An agent: parameters, events, ports and embedded agents of a model, run by an Engine.
 */
public class Agent extends Utilities implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final ShapeType SHAPE_GROUP = ShapeType.SHAPE_GROUP;
	public static final ShapeType SHAPE_OVAL = ShapeType.SHAPE_OVAL;
	public static final ShapeType SHAPE_LINE = ShapeType.SHAPE_LINE;
	public static final ShapeType SHAPE_TEXT = ShapeType.SHAPE_TEXT;
	public static final ShapeType SHAPE_POLYLINE = ShapeType.SHAPE_POLYLINE;
	public static final ShapeType SHAPE_RECTANGLE = ShapeType.SHAPE_RECTANGLE;
	public static final ShapeType SHAPE_ROUNDED_RECTANGLE = ShapeType.SHAPE_ROUNDED_RECTANGLE;
	public static final LineStyle LINE_STYLE_SOLID = LineStyle.LINE_STYLE_SOLID;
	public static final TextAlignment ALIGNMENT_LEFT = TextAlignment.ALIGNMENT_LEFT;
	public static final TextAlignment ALIGNMENT_RIGHT = TextAlignment.ALIGNMENT_RIGHT;
	public static final TextAlignment ALIGNMENT_CENTER = TextAlignment.ALIGNMENT_CENTER;
	public static final ShapeDrawMode SHAPE_DRAW_2D = ShapeDrawMode.SHAPE_DRAW_2D;
	public static final EventTimeout.Mode EVENT_TIMEOUT_MODE_USER = EventTimeout.Mode.EVENT_TIMEOUT_MODE_USER;

	private Engine engine;
	private Agent owner;
	private AgentList<?> population;
	private String name;
	final List<EventCondition> conditions = new ArrayList<>();
	private final LinkedHashSet<DynamicEvent> dynamicEvents = new LinkedHashSet<>();

	public Agent() {
	}

	/** Starts from the default parameter values. */
	public Agent(Engine engine, Agent owner, AgentList<?> population) {
		this.engine = engine;
		this.owner = owner;
		this.population = population;
		setParametersToDefaultValues();
	}

	// ---- structure and life cycle ----

	public Engine getEngine() {
		return engine;
	}

	public Agent getOwner() {
		return owner;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name != null ? name : namedClass().getSimpleName();
	}

	/** The owners' names and this agent's name, joined by dots. */
	public String getFullName() {
		return owner == null ? getName() : owner.getFullName() + "." + getName();
	}

	@Override
	public String toString() {
		return getFullName();
	}

	private Class<?> namedClass() {
		Class<?> c = getClass();
		while (c.isAnonymousClass())
			c = c.getSuperclass();
		return c;
	}

	/** True when c is the most derived named class of this agent. */
	public boolean isTopLevelClass_xjal(Class<?> c) {
		return namedClass() == c;
	}

	/** Raw, so that subclasses narrow it with or without a cast. */
	@SuppressWarnings("rawtypes")
	public AgentList getPopulation() {
		return population;
	}

	/** This stand-in places agents in no space, so no agent is in range. */
	@SuppressWarnings("rawtypes")
	public List agentsInRange(double distance) {
		return Collections.emptyList();
	}

	public void instantiateBaseStructure_xjal() {
	}

	public void onOwnerChanged_xjal() {
	}

	public void setupPlainVariables_xjal() {
	}

	public void setupInitialConditions_xjal(Class<?> c) {
	}

	public void setParametersToDefaultValues() {
	}

	/**
	 * Called by constructors that assign the parameters. Only the (Engine, owner, population)
	 * constructor applies the default values, so nothing is left to mark.
	 */
	public void markParametersAreSet() {
	}

	public boolean setParameter(String name, Object value, boolean callOnChange) {
		return false;
	}

	public void create() {
	}

	public void start() {
	}

	public void onCreate() {
	}

	public void onStartup() {
	}

	public void onDestroy() {
		for (DynamicEvent e : new ArrayList<>(dynamicEvents))
			e.reset();
	}

	/** Re-tests the agent's event conditions. */
	public void onChange() {
		for (EventCondition c : conditions)
			c.onChange();
	}

	/** Throws: the model cannot go on. */
	public void error(String message) {
		throw new RuntimeException(message);
	}

	/** Throws: the model itself is wrong. */
	public void errorInModel(String message) {
		throw new RuntimeException(message);
	}

	// ---- events ----

	public Collection<DynamicEvent> getDynamicEvents() {
		return dynamicEvents;
	}

	public EventTimeout.Mode getModeOf(EventTimeout e) {
		return EVENT_TIMEOUT_MODE_USER;
	}

	public double getFirstOccurrenceTime(EventTimeout e) {
		return time();
	}

	public double evaluateTimeoutOf(EventTimeout e) {
		return Double.POSITIVE_INFINITY;
	}

	public void executeActionOf(EventTimeout e) {
	}

	public boolean testConditionOf(EventCondition e) {
		return false;
	}

	public void executeActionOf(EventCondition e) {
	}

	public String getNameOf(EventTimeout e) {
		return null;
	}

	public String getNameOf(EventCondition e) {
		return null;
	}

	public String getNameOf(Port<?, ?> p) {
		return null;
	}

	public String getNameOf(Agent a) {
		return null;
	}

	public String getNameOf(AgentList<?> population) {
		return null;
	}

	/** The agents embedded in this one; null when there is none. */
	public List<Object> getEmbeddedObjects() {
		return null;
	}

	// ---- time, dates and random numbers ----

	public double time() {
		return engine.time();
	}

	/** Model time units in one second. */
	public double second() {
		return engine.second();
	}

	private int date(int field) {
		return engine.calendar().get(field);
	}

	public int getYear() {
		return date(Calendar.YEAR);
	}

	/** Month of the year, Calendar's numbering from 0. */
	public int getMonth() {
		return date(Calendar.MONTH);
	}

	public int getDayOfMonth() {
		return date(Calendar.DAY_OF_MONTH);
	}

	/** Day of the week, Calendar's numbering: Sunday is 1. */
	public int getDayOfWeek() {
		return date(Calendar.DAY_OF_WEEK);
	}

	public int getHourOfDay() {
		return date(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return date(Calendar.MINUTE);
	}

	public int getSecond() {
		return date(Calendar.SECOND);
	}

	/** Exponentially distributed value with mean 1/rate. */
	public double exponential(double rate) {
		return -Math.log(1 - engine.getDefaultRandomGenerator().nextDouble()) / rate;
	}

	/** Triangular distribution by inverse transform. */
	public double triangular(double min, double mode, double max) {
		double u = engine.getDefaultRandomGenerator().nextDouble();
		double f = (mode - min) / (max - min);
		return u < f ? min + Math.sqrt(u * (max - min) * (mode - min))
				: max - Math.sqrt((1 - u) * (max - min) * (max - mode));
	}

	/** Uniformly distributed integer from 0 to max, both included. */
	public int uniform_discr(int max) {
		return engine.getDefaultRandomGenerator().nextInt(max + 1);
	}

	// ---- presentation defaults; nothing is drawn by this stand-in ----

	public boolean isPublicPresentationDefined() {
		return false;
	}

	public boolean onShapeClick(int shape, int index, double clickx, double clicky) {
		return false;
	}

	public int[] getShapeGroupContent(int shape) {
		return null;
	}

	public String getNameOfShape(int shape) {
		return null;
	}

	public ShapeType getShapeType(int shape) {
		return null;
	}

	public boolean isShapeVisible(int shape) {
		return true;
	}

	public int getShapeReplication(int shape) {
		return 1;
	}

	public double getShapeX(int shape, int index) {
		return 0;
	}

	public double getShapeY(int shape, int index) {
		return 0;
	}

	public double getShapeRotation(int shape, int index) {
		return 0;
	}

	public Color getShapeLineColor(int shape, int index) {
		return null;
	}

	public Color getShapeFillColor(int shape, int index) {
		return null;
	}

	public Color getShapeFillColor(int shape) {
		return getShapeFillColor(shape, 0);
	}

	public LineStyle getShapeLineStyle(int shape, int index) {
		return LINE_STYLE_SOLID;
	}

	public double getShapeLineWidth(int shape, int index) {
		return 1;
	}

	public double getShapeLineDx(int shape, int index) {
		return 0;
	}

	public double getShapeLineDy(int shape, int index) {
		return 0;
	}

	public double getShapeWidth(int shape, int index) {
		return 0;
	}

	public double getShapeHeight(int shape, int index) {
		return 0;
	}

	public double getShapeRadiusX(int shape, int index) {
		return 0;
	}

	public double getShapeRadiusY(int shape, int index) {
		return 0;
	}

	public boolean isShapeClosed(int shape, int index) {
		return false;
	}

	public int getShapeNPoints(int shape, int index) {
		return 0;
	}

	public double[] getShapePointsDx(int shape, int index) {
		return null;
	}

	public double[] getShapePointsDy(int shape, int index) {
		return null;
	}

	public Object getShapeText(int shape, int index) {
		return null;
	}

	public Object getShapeText(int shape) {
		return getShapeText(shape, 0);
	}

	public Font getShapeFont(int shape, int index) {
		return null;
	}

	public TextAlignment getShapeTextAlignment(int shape, int index) {
		return ALIGNMENT_LEFT;
	}

	public Object getPersistentShape(int shape) {
		return null;
	}

	public String getNameOfShape_xjal(Object shape) {
		return null;
	}

	public String checkNameOfShape_xjal(Object shape, Object candidate, String name) {
		return shape == candidate ? name : null;
	}

	public void drawModelElements(Panel panel, Graphics2D g, boolean publicOnly, boolean isSuperClass) {
	}

	public boolean onClickModelAt(Panel panel, double x, double y, int clickCount, boolean publicOnly, boolean isSuperClass) {
		return false;
	}

	public boolean modelElementContains(double x, double y, double elementX, double elementY) {
		return false;
	}

	public void drawPort(Panel panel, Graphics2D g, int x, int y, int labelDx, int labelDy, String label, Port<?, ?> port) {
	}

	public void drawFunction(Panel panel, Graphics2D g, int x, int y, int labelDx, int labelDy, String name) {
	}

	public void drawParameter(Panel panel, Graphics2D g, int x, int y, int labelDx, int labelDy, String label, Object value, int flags) {
	}
}
