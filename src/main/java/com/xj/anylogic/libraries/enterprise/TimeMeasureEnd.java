/*
 * Passes entities straight from the in port to the out port and records how long each one has been
 * in the process since a paired TimeMeasureStart block stamped it. When out pulls an entity, each
 * start object's map is searched in array order. The stamp found is removed, and the elapsed time
 * is added to both the histogram distribution and the dataset. Then onEnter runs and the out count
 * grows. onStartup registers both ports, reports an error when there are no start objects, and
 * applies the dataset capacity. The remaining members supply icon shapes, port drawing and click
 * handling.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.Agent;
import com.xj.anylogic.engine.AgentList;
import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;
import com.xj.anylogic.engine.Engine;
import com.xj.anylogic.engine.Port;
import com.xj.anylogic.engine.analysis.DataSet;
import com.xj.anylogic.engine.analysis.HistogramSmartData;
import com.xj.anylogic.engine.presentation.LineStyle;
import com.xj.anylogic.engine.presentation.Panel;
import com.xj.anylogic.engine.presentation.ShapePolyLine;
import com.xj.anylogic.engine.presentation.ShapeType;
import com.xj.anylogic.engine.presentation.TextAlignment;
import com.xj.anylogic.engine.presentation.UtilitiesColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.List;

/**
 * T is the entity type handed to onEnter; the out port casts each pulled entity to T without a
 * check.
 */
public class TimeMeasureEnd<T extends Entity> extends Agent {

	/**
	 * Time measure start objects.
	 */
	public TimeMeasureStart[] startObjects;

	/**
	 * Number of last measured time statistics to collect into dataset.
	 */
	public int datasetCapacity;

	@AnyLogicInternalCodegenAPI
	protected static final short _STATECHART_ELEMENT_NEXT_ID_xjal = 0;

	@AnyLogicInternalCodegenAPI
	public TimeMeasureStart[] _startObjects_DefaultValue_xjal() {
		// A null default is not usable at run time: onStartup reports an error when startObjects
		// is still null or empty.
		return null;
	}

	/**
	 * Sets the new value of the parameter #startObjects
	 */
	public void set_startObjects( final TimeMeasureStart[] newValue ) {
		// This compares array references, so passing the same array with changed contents returns
		// early and fires no notification.
		if (newValue == startObjects)
			return;
		// The previous array is kept so the change hook can receive it after the field is
		// overwritten.
		final TimeMeasureStart[] _oldValue_xjal = startObjects;
		startObjects = newValue;
		// The parameter-specific hook runs first, then the general onChange of the agent.
		onChange_startObjects_xjal(_oldValue_xjal);
		onChange();
	}

	/**
	 * Invocation of onChange() for the parameter #startObjects
	 */
	void onChange_startObjects() {
		// No earlier value is known here, so the current value is passed in the old-value slot.
		onChange_startObjects_xjal(startObjects);
	}

	/**
	 * Called after the parameter value is changed.
	 */
	@AnyLogicInternalCodegenAPI
	void onChange_startObjects_xjal(TimeMeasureStart[] oldValue) {
	}

	/**
	 * Empty hook for subclasses. The out port calls it after the duration is recorded and before
	 * the out count is incremented.
	 */
	public void onEnter(T entity) {
	}

	@AnyLogicInternalCodegenAPI
	public int _datasetCapacity_DefaultValue_xjal() {
		// This default matches the initial DataSet(100). The field only reaches the dataset when
		// onStartup calls setCapacity.
		return 100;
	}

	/**
	 * Sets the new value of the parameter #datasetCapacity
	 */
	public void set_datasetCapacity( final int newValue ) {
		// Equal values return early, so setting the same capacity twice notifies once.
		if (newValue == datasetCapacity)
			return;
		final int _oldValue_xjal = datasetCapacity;
		datasetCapacity = newValue;
		onChange_datasetCapacity_xjal(_oldValue_xjal);
		onChange();
	}

	/**
	 * Invocation of onChange() for the parameter #datasetCapacity
	 */
	void onChange_datasetCapacity() {
		onChange_datasetCapacity_xjal(datasetCapacity);
	}

	/**
	 * Called after the parameter value is changed.
	 */
	@AnyLogicInternalCodegenAPI
	void onChange_datasetCapacity_xjal(int oldValue) {
	}

	/**
	 * Re-sets parameters to default values.
	 */
	@Override
	public void setParametersToDefaultValues() {
		// Parent defaults are restored first, then both parameters of this block are reset,
		// bypassing the setters and their hooks.
		super.setParametersToDefaultValues();
		startObjects = _startObjects_DefaultValue_xjal();
		datasetCapacity = _datasetCapacity_DefaultValue_xjal();
	}

	/**
	 * Updates parameter value by its name. Notification of onChange can be suppressed.
	 */
	@Override
	public boolean setParameter(String _name_xjal, Object _value_xjal, boolean _callOnChange_xjal) {
		// Dispatches on the parameter name. With notification on, the setter runs and may skip an
		// equal value; otherwise the field is assigned directly. Unknown names go to the
		// superclass.
		if ("startObjects".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				set_startObjects((TimeMeasureStart[])_value_xjal);
			} else {
				startObjects = (TimeMeasureStart[])_value_xjal;
			}
			return true;
		}
		if ("datasetCapacity".equals(_name_xjal)) {
			if (_callOnChange_xjal) {
				// Any Number is accepted and truncated by intValue, e.g. 12.7 becomes 12; a
				// non-Number value throws ClassCastException.
				set_datasetCapacity(((Number)_value_xjal).intValue());
			} else {
				datasetCapacity = ((Number)_value_xjal).intValue();
			}
			return true;
		}
		return super.setParameter(_name_xjal, _value_xjal, _callOnChange_xjal);
	}

	@Override
	public String toString() {
		// Builds one line per port with its current state, followed by the text of the time
		// distribution.
		String s = getFullName() + ": TimeMeasureEnd\n";
		s += Messages.get(Messages.TOSTR_STD_IN) + in
				+ "\n";
		s += Messages.get(Messages.TOSTR_STD_OUT) + out
				+ "\n";
		s += Messages.get(Messages.TIMEMEASURESTART_TOSTR_TIME_DISTR);
		s += distribution.toString();
		return s;
	}

	/**
	 * Clears both the histogram and the dataset; port counts are left untouched.
	 */
	public void resetStats() {
		distribution.reset();
		dataset.reset();
	}

	/**
	 * Receives every measured duration in the out port's getEntity; only resetStats clears it.
	 */
	public HistogramSmartData distribution = new HistogramSmartData(20,0.1,true,false,0.1,0.1);

	/**
	 * Dataset which is used to keep several last measured time value measured. Dataset is updated when entities enter to the block.
	 */
	public DataSet dataset = new DataSet(100);

	@AnyLogicInternalCodegenAPI
	protected static final Font _textOutCount_Font = new Font("SansSerif", Font.PLAIN, 8);

	@AnyLogicInternalCodegenAPI
	protected static final Font _textInCount_Font = _textOutCount_Font;

	// Instances of Shapes
	protected static final int textOutCount = 0x01;
	/**
	 * Shape ids for the icon; _icon_content lists ids 0x01 to 0x06, so all six are drawn as the
	 * icon group.
	 */
	protected static final int textInCount = 0x02;
	protected static final int oval = 0x03;
	protected static final int clickSensitiveArea = 0x04;
	@AnyLogicInternalCodegenAPI
	protected static final int _polyline = 0x05;
	@AnyLogicInternalCodegenAPI
	protected static final int _polyline1 = 0x06;
	@AnyLogicInternalCodegenAPI
	protected static final int _SHAPE_NEXT_ID_xjal = 0x07;

	// Presentation
	@AnyLogicInternalCodegenAPI
	protected static final int[] _presentation_content = new int[] {
	};
	/**
	 * The presentation group has an empty content list, and isPublicPresentationDefined reports
	 * false.
	 */
	protected static final int presentation = 0x00;

	@AnyLogicInternalCodegenAPI
	public boolean isPublicPresentationDefined() {
		return false;
	}

	// Icon
	@AnyLogicInternalCodegenAPI
	protected static final int[] _icon_content = new int[] {
		0x01,
		0x02,
		0x03,
		0x04,
		0x05,
		0x06,
	};
	/**
	 * Negative id used only to select the icon group in getShapeGroupContent and getShapeType.
	 */
	protected static final int icon = -1;

	// Declare model elements
	ShapePolyLine polyline;
	/**
	 * Both polylines are created in every constructor through _createPersistentElementsBP0_xjal
	 * and are looked up by getPersistentShape.
	 */
	ShapePolyLine polyline1;

	// Ports
	public InPort in;

	public OutPort out;

	@AnyLogicInternalCodegenAPI
	private static final long serialVersionUID = 153311153207076597L;

	// Shapes parameters.
	// polyline parameters
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDX_xjal() {
		// X offsets from the base point (48, 36); together with the Y offsets they give vertices
		// (48,36), (40,39) and (48,42).
		return new double[] {
			0.0,
			-8.0,
			0.0,
		};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDY_xjal() {
		return new double[] {
			0.0,
			3.0,
			6.0,
		};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline_pointsDZ_xjal() {
		// All z offsets are zero, so the shape lies flat.
		return new double[] {
			0.0,
			0.0,
			0.0,
		};
	}

	// polyline1 parameters
	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDX_xjal() {
		// With base point (55, 35), these X offsets and the Y offsets below give vertices (55,35),
		// (55,39) and (57,40).
		return new double[] {
			0.0,
			0.0,
			2.0,
		};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDY_xjal() {
		return new double[] {
			0.0,
			4.0,
			5.0,
		};
	}

	@AnyLogicInternalCodegenAPI
	protected static final double[] _polyline1_pointsDZ_xjal() {
		return new double[] {
			0.0,
			0.0,
			0.0,
		};
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onShapeClick(int _shape, int index, double clickx, double clicky) {
		// A click on clickSensitiveArea is consumed by returning true; other shapes fall through
		// to the superclass.
		switch (_shape) {
		case clickSensitiveArea:
			return true;
		}
		return super.onShapeClick(_shape, index, clickx, clicky);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public int[] getShapeGroupContent(int _shape) {
		// Only the icon and presentation ids are groups; every other id is resolved by the
		// superclass.
		switch (_shape) {
		case icon:
			return _icon_content;
		case presentation:
			return _presentation_content;
		}
		return super.getShapeGroupContent(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape(int _shape) {
		switch (_shape) {
		case textOutCount:
			return "textOutCount";
		case textInCount:
			return "textInCount";
		case oval:
			return "oval";
		case clickSensitiveArea:
			return "clickSensitiveArea";
		}
		return super.getNameOfShape(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public ShapeType getShapeType(int _shape) {
		switch (_shape) {
		case textOutCount:
			return SHAPE_TEXT;
		case textInCount:
			return SHAPE_TEXT;
		case oval:
			return SHAPE_OVAL;
		case clickSensitiveArea:
			return SHAPE_ROUNDED_RECTANGLE;
		case icon:
			return SHAPE_GROUP;
		case presentation:
			return SHAPE_GROUP;
		}
		return super.getShapeType(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeX(int _shape, int index) {
		switch (_shape) {
		case textOutCount:
			return 60.0;
		case textInCount:
			return 50.0;
		case oval:
			return 55.0;
		case clickSensitiveArea:
			// The 14 by 14 rounded rectangle at (48, 43) is the clickable region of the icon.
			return 48.0;
		}
		return super.getShapeX(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeY(int _shape, int index) {
		switch (_shape) {
		case textOutCount:
			return 56.0;
		case textInCount:
			return 56.0;
		case oval:
			return 39.0;
		case clickSensitiveArea:
			return 43.0;
		}
		return super.getShapeY(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Color getShapeLineColor(int _shape, int index) {
		switch (_shape) {
		case oval:
			return UtilitiesColor.black;
		case clickSensitiveArea:
			// A null line colour is returned for the click area.
			return null;
		}
		return super.getShapeLineColor(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Color getShapeFillColor(int _shape, int index) {
		switch (_shape) {
		case textOutCount:
			return UtilitiesColor.royalBlue;
		case textInCount:
			return UtilitiesColor.royalBlue;
		}
		return super.getShapeFillColor(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public LineStyle getShapeLineStyle(int _shape, int index) {
		switch (_shape) {
		case oval:
			return LINE_STYLE_SOLID;
		case clickSensitiveArea:
			return LINE_STYLE_SOLID;
		}
		return super.getShapeLineStyle(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeWidth(int _shape, int index) {
		switch (_shape) {
		case oval:
			return 10.0;
		case clickSensitiveArea:
			return 14.0;
		}
		return super.getShapeWidth(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeHeight(int _shape, int index) {
		switch (_shape) {
		case oval:
			return 10.0;
		case clickSensitiveArea:
			return 14.0;
		}
		return super.getShapeHeight(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusX(int _shape, int index) {
		switch (_shape) {
		case oval:
			return 5.0;
		case clickSensitiveArea:
			return 5.0;
		}
		return super.getShapeRadiusX(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public double getShapeRadiusY(int _shape, int index) {
		switch (_shape) {
		case oval:
			// The oval's Y radius delegates to its X radius, so both are 5.0 and stay equal if the
			// X radius changes.
			return getShapeRadiusX(_shape, index);
		case clickSensitiveArea:
			return 5.0;
		}
		return super.getShapeRadiusY(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Object getShapeText(int _shape, int index) {
		switch (_shape) {
		case textOutCount:
			// Both labels read the live port counts on every redraw, so they track entities as
			// they pass.
			return format(out.count());
		case textInCount:
			return format(in.count());
		}
		return super.getShapeText(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public Font getShapeFont(int _shape, int index) {
		switch (_shape) {
		case textOutCount:
			return _textOutCount_Font;
		case textInCount:
			return _textInCount_Font;
		}
		return super.getShapeFont(_shape, index);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public TextAlignment getShapeTextAlignment(int _shape, int index) {
		switch (_shape) {
		case textOutCount:
			// The out count is left-aligned at x 60 and the in count right-aligned at x 50, so
			// each label extends away from the gap between the two ports.
			return ALIGNMENT_LEFT;
		case textInCount:
			return ALIGNMENT_RIGHT;
		}
		return super.getShapeTextAlignment(_shape, index);
	}

	@AnyLogicInternalCodegenAPI
	private void _createPersistentElementsBP0_xjal() {
		// Each polyline takes its three vertices from the offset arrays above, anchored at its own
		// base point.
		polyline = new ShapePolyLine(SHAPE_DRAW_2D, true, 48.0, 36.0, 0.0, null, UtilitiesColor.red, 3, _polyline_pointsDX_xjal(), _polyline_pointsDY_xjal(), _polyline_pointsDZ_xjal(), false, 0.0, 1.0, LINE_STYLE_SOLID);
		polyline1 = new ShapePolyLine(SHAPE_DRAW_2D, true, 55.0, 35.0, 0.0, UtilitiesColor.black, null, 3, _polyline1_pointsDX_xjal(), _polyline1_pointsDY_xjal(), _polyline1_pointsDZ_xjal(), false, 0.0, 1.0, LINE_STYLE_SOLID);
	}

	@AnyLogicInternalCodegenAPI
	private void _createPersistentElementsAP0_xjal() {
	}

	// Get persistent shape
	@Override
	@AnyLogicInternalCodegenAPI
	public Object getPersistentShape(int _shape) {
		// The presentation id maps to no persistent object; the polyline ids return the fields
		// created in the constructor.
		switch (_shape) {
		case presentation:
			return null;
		case _polyline:
			return polyline;
		case _polyline1:
			return polyline1;
		}
		return super.getPersistentShape(_shape);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOfShape_xjal(Object _shape) {
		// A null shape or any exception while matching gives null; a shape that is neither
		// polyline is resolved by the superclass.
		try {
			if (_shape == null) {
				return null;
			}
			String _name_xjal;
			_name_xjal = checkNameOfShape_xjal(_shape, polyline, "polyline");
			if (_name_xjal != null) {
				return _name_xjal;
			}
			_name_xjal = checkNameOfShape_xjal(_shape, polyline1, "polyline1");
			if (_name_xjal != null) {
				return _name_xjal;
			}
		} catch (Exception _xjal_ex) {
			return null;
		}
		return super.getNameOfShape_xjal(_shape);
	}

	@AnyLogicInternalCodegenAPI
	private void drawModelElements_Ports_xjal(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
		// When drawn as a superclass in public-only mode, the ports are omitted.
		if (_isSuperClass && _publicOnly) {
			return;
		}
		// in is drawn at (50, 50) and out at (60, 50); the click handler below tests the same
		// coordinates.
		drawPort(_panel, _g, 50, 50, -10, -20, null, in);
		drawPort(_panel, _g, 60, 50, -10, -20, null, out);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void drawModelElements(Panel _panel, Graphics2D _g, boolean _publicOnly, boolean _isSuperClass) {
		// The superclass is always drawn in superclass mode, while this class's ports honour the
		// caller's flag.
		super.drawModelElements(_panel, _g, _publicOnly, true);
		drawModelElements_Ports_xjal(_panel, _g, _publicOnly, _isSuperClass);
	}

	@AnyLogicInternalCodegenAPI
	private boolean onClickModelAt_Ports_xjal(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
		if (_isSuperClass && _publicOnly) {
			return false;
		}
		// The in port is tested before out, so a point inside both opens the inspector for in.
		if (modelElementContains(_x, _y, 50, 50)) {
			_panel.addInspect(50, 50, this, "in");
			return true;
		}
		if (modelElementContains(_x, _y, 60, 50)) {
			_panel.addInspect(60, 50, this, "out");
			return true;
		}
		return false;
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public boolean onClickModelAt(Panel _panel, double _x, double _y, int _clickCount, boolean _publicOnly, boolean _isSuperClass) {
		if (onClickModelAt_Ports_xjal(_panel, _x, _y, _clickCount, _publicOnly, _isSuperClass)) {
			return true;
		}
		// Port clicks take priority; otherwise the superclass handles the click in superclass
		// mode.
		return super.onClickModelAt(_panel, _x, _y, _clickCount, _publicOnly, true);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public String getNameOf(Port<?, ?> _p) {
		// Ports are matched by identity, not by equals.
		if (_p == in) {
			return "in";
		}
		if (_p == out) {
			return "out";
		}
		return super.getNameOf(_p);
	}

	public TimeMeasureEnd(Engine engine, Agent owner, AgentList<? extends TimeMeasureEnd> population) {
		super(engine, owner, population);
		// Persistent shapes are built before the ports, matching the other two constructors.
		_createPersistentElementsBP0_xjal();
		in = new InPort(this)
		{
			private static final long serialVersionUID = 3899672731155574296L;
			// in keeps no entity of its own here: readiness is forwarded at once to out, so an
			// entity waits in the upstream block until out pulls it.
			protected void entityIsReady() {
				out.entityIsReady();
			}
		};
		out = new OutPort(this)
		{
			private static final long serialVersionUID = -5008371165038850606L;

			@SuppressWarnings("unchecked")
			protected Entity getEntity() {
				// The entity is requested from in only when out is asked for one, so measurement
				// happens at the moment of handoff downstream.
				T entity = (T) in.getEntity();
				// Without an entity, out is marked not ready and returns nothing.
				if (entity == null) {
					ready = false;
					return null;
				}
				// Start objects are checked in array order. The first map holding the entity
				// supplies its stamp, and remove drops it, so the same stamp is not counted twice.
				// Example: stamped at 10.0 and pulled at 14.5 gives dt 4.5, added to the histogram
				// and as the dataset point (14.5, 4.5).
				for (final TimeMeasureStart tms : startObjects) {
					Double tstart = (Double) tms.map.remove(entity);
					if (tstart != null) {
						double dt = time() - tstart;
						distribution.add(dt);
						dataset.add(time(), dt);
						onEnter(entity);
						count++;
						// Readiness is recomputed from in, so another waiting entity keeps out
						// ready.
						ready = in.isEntityReady();
						return entity;
					}
				}
				// An entity missing from every start object's map raises an error; out is then
				// marked not ready and returns null.
				error(Messages.get(Messages.ERROR_TIME_MEASURE_ENTITY_NOT_FROM_START_OBJECT));
				ready = false;
				return null;
			}

			@Override
			protected void addConnectedPort(final EnterpriseLibraryPort _connectedPort) {
				super.addConnectedPort(_connectedPort);
				// A port connected while out is already ready would otherwise miss the earlier
				// signal, so readiness is announced again.
				if (ready) {
					entityIsReady();
				}
			}
		};
		// Only the most derived class instantiates the base structure, so a subclass does it once.
		if (isTopLevelClass_xjal(TimeMeasureEnd.class)) {
			instantiateBaseStructure_xjal();
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onOwnerChanged_xjal() {
		super.onOwnerChanged_xjal();
		// References are refreshed whenever the owner changes, as they are after base structure
		// setup.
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

	/**
	 * No-argument constructor; parameters stay unset until defaults or setParameter assign them.
	 */
	public TimeMeasureEnd() {
		_createPersistentElementsBP0_xjal();
		in = new InPort(this)
		{
			private static final long serialVersionUID = 3899672731155574296L;
			protected void entityIsReady() {
				out.entityIsReady();
			}
		};
		out = new OutPort(this)
		{
			private static final long serialVersionUID = -5008371165038850606L;

			@SuppressWarnings("unchecked")
			protected Entity getEntity() {
				T entity = (T) in.getEntity();
				if (entity == null) {
					ready = false;
					return null;
				}
				for (final TimeMeasureStart tms : startObjects) {
					Double tstart = (Double) tms.map.remove(entity);
					if (tstart != null) {
						double dt = time() - tstart;
						distribution.add(dt);
						dataset.add(time(), dt);
						onEnter(entity);
						count++;
						ready = in.isEntityReady();
						return entity;
					}
				}
				error(Messages.get(Messages.ERROR_TIME_MEASURE_ENTITY_NOT_FROM_START_OBJECT));
				ready = false;
				return null;
			}

			@Override
			protected void addConnectedPort(final EnterpriseLibraryPort _connectedPort) {
				super.addConnectedPort(_connectedPort);
				if (ready) {
					entityIsReady();
				}
			}
		};
	}

	/**
	 * Sets both parameters directly, after marking them as set.
	 */
	public TimeMeasureEnd(TimeMeasureStart[] startObjects, int datasetCapacity) {
		_createPersistentElementsBP0_xjal();
		in = new InPort(this)
		{
			private static final long serialVersionUID = 3899672731155574296L;
			protected void entityIsReady() {
				out.entityIsReady();
			}
		};
		out = new OutPort(this)
		{
			private static final long serialVersionUID = -5008371165038850606L;

			@SuppressWarnings("unchecked")
			protected Entity getEntity() {
				T entity = (T) in.getEntity();
				if (entity == null) {
					ready = false;
					return null;
				}
				// The outer field is named explicitly because the constructor parameter
				// startObjects shadows it; the plain name would capture the array passed to the
				// constructor rather than later field updates.
				for (final TimeMeasureStart tms : TimeMeasureEnd.this.startObjects) {
					Double tstart = (Double) tms.map.remove(entity);
					if (tstart != null) {
						double dt = time() - tstart;
						distribution.add(dt);
						dataset.add(time(), dt);
						onEnter(entity);
						count++;
						ready = in.isEntityReady();
						return entity;
					}
				}
				error(Messages.get(Messages.ERROR_TIME_MEASURE_ENTITY_NOT_FROM_START_OBJECT));
				ready = false;
				return null;
			}

			@Override
			protected void addConnectedPort(final EnterpriseLibraryPort _connectedPort) {
				super.addConnectedPort(_connectedPort);
				if (ready) {
					entityIsReady();
				}
			}
		};
		// Parameters are marked as set before assignment, so they are treated as supplied by the
		// constructor and not as defaults.
		markParametersAreSet();
		this.startObjects = startObjects;
		this.datasetCapacity = datasetCapacity;
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void create() {
		// Order: parent creation, plain variables, persistent elements after parameters, then
		// initial conditions; onCreate runs only for the most derived class.
		super.create();
		setupPlainVariables_TimeMeasureEnd_xjal();
		_createPersistentElementsAP0_xjal();
		setupInitialConditions_xjal(TimeMeasureEnd.class);
		if (isTopLevelClass_xjal(TimeMeasureEnd.class)) {
			onCreate();
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void start() {
		super.start();
		// onStartup is called here only by the most derived class, so it runs once per agent.
		if (isTopLevelClass_xjal(TimeMeasureEnd.class)) {
			onStartup();
		}
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onStartup() {
		super.onStartup();
		// Ports are registered before the start-object check, so they are registered even when
		// that check reports an error.
		in.register();
		out.register();
		// Both null and an empty array count as missing start objects.
		if (startObjects == null || startObjects.length == 0) {
			error(Messages.get(Messages.ERROR_TIME_MEASURE_NO_START));
		}
		// datasetCapacity reaches the dataset only here; the change hooks shown leave the dataset
		// as it is.
		dataset.setCapacity(datasetCapacity);
	}

	@AnyLogicInternalCodegenAPI
	public void setupPlainVariables_xjal() {
		setupPlainVariables_TimeMeasureEnd_xjal();
	}

	@AnyLogicInternalCodegenAPI
	private void setupPlainVariables_TimeMeasureEnd_xjal() {
	}

	public AgentList<? extends TimeMeasureEnd> getPopulation() {
		// Narrows the parent's population type; the cast is unchecked.
		return (AgentList<? extends TimeMeasureEnd>) super.getPopulation();
	}

	public List<? extends TimeMeasureEnd> agentsInRange(double range) {
		return (List<? extends TimeMeasureEnd>) super.agentsInRange(range);
	}

	@Override
	@AnyLogicInternalCodegenAPI
	public void onDestroy() {
		// Ports are torn down and unregistered first, then the statistics updaters are removed,
		// and the superclass runs last.
		in.onDestroy();
		out.onDestroy();
		in.unregister();
		out.unregister();
		distribution.destroyUpdater_xjal();
		dataset.destroyUpdater_xjal();
		super.onDestroy();
	}

}
