/*
 * Supplies the texts of the library blocks by key. Each constant holds a string equal to its own
 * name. get looks that string up in the messages bundle of this package, and format also fills the
 * text's numbered placeholders. The bundle is loaded once, when the class is first initialized,
 * and every later call shares it. The class has only static members and cannot be instantiated, so
 * the constants, get and format are its whole interface.
 */
package com.xj.anylogic.libraries.enterprise;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Texts of the library blocks, read from the messages.properties bundle of this package.
 */
public final class Messages {

	/**
	 * Each key is used exactly as it stands. If a constant's value changes and the bundle entry
	 * keeps the old key, the lookup fails at the call that needs the text, not at startup.
	 */
	public static final String ASSEMBLER_TOSTR_DC = "ASSEMBLER_TOSTR_DC";
	public static final String ASSEMBLER_TOSTR_IN1 = "ASSEMBLER_TOSTR_IN1";
	public static final String ASSEMBLER_TOSTR_IN2 = "ASSEMBLER_TOSTR_IN2";
	/**
	 * BATCH_TOSTR_SIZE and BATCH_TOSTR_PERMANENT are separate entries; each must be present in the
	 * bundle when it is looked up.
	 */
	public static final String BATCH_TOSTR_PERMANENT = "BATCH_TOSTR_PERMANENT";
	public static final String BATCH_TOSTR_SIZE = "BATCH_TOSTR_SIZE";
	/**
	 * Twelve month keys and seven weekday keys, declared in the order of their names rather than
	 * the calendar. Code that steps through months or days cannot rely on declaration order and
	 * has to pick each key itself.
	 */
	public static final String CLOCK_APR = "CLOCK_APR";
	public static final String CLOCK_AUG = "CLOCK_AUG";
	public static final String CLOCK_DEC = "CLOCK_DEC";
	public static final String CLOCK_FEB = "CLOCK_FEB";
	public static final String CLOCK_FRI = "CLOCK_FRI";
	public static final String CLOCK_JAN = "CLOCK_JAN";
	public static final String CLOCK_JUL = "CLOCK_JUL";
	public static final String CLOCK_JUN = "CLOCK_JUN";
	public static final String CLOCK_MAR = "CLOCK_MAR";
	public static final String CLOCK_MAY = "CLOCK_MAY";
	public static final String CLOCK_MON = "CLOCK_MON";
	public static final String CLOCK_NOV = "CLOCK_NOV";
	public static final String CLOCK_OCT = "CLOCK_OCT";
	public static final String CLOCK_SAT = "CLOCK_SAT";
	public static final String CLOCK_SEP = "CLOCK_SEP";
	public static final String CLOCK_SUN = "CLOCK_SUN";
	public static final String CLOCK_THU = "CLOCK_THU";
	public static final String CLOCK_TUE = "CLOCK_TUE";
	public static final String CLOCK_WED = "CLOCK_WED";
	/**
	 * Error keys run from here to ERROR_UNSUPPOTED_ANIM_TYPE. Their texts are read only on lookup,
	 * so an error with no bundle entry throws MissingResourceException at the moment that error is
	 * being reported.
	 */
	public static final String ERROR_BATCH_INVALID_SIZE = "ERROR_BATCH_INVALID_SIZE";
	public static final String ERROR_CANNOT_BE_CHANGED_DYNAMICALLY = "ERROR_CANNOT_BE_CHANGED_DYNAMICALLY";
	public static final String ERROR_CAPACITY = "ERROR_CAPACITY";
	public static final String ERROR_CAPACITY_NEGATIVE = "ERROR_CAPACITY_NEGATIVE";
	public static final String ERROR_COMBINE_INVALID_MODE = "ERROR_COMBINE_INVALID_MODE";
	public static final String ERROR_ENTITY_NOT_IN_NETWORK = "ERROR_ENTITY_NOT_IN_NETWORK";
	/**
	 * Five distinct guide keys, one for each of the suffixes ARRANGED, BAG, CURVE, PATH and SET.
	 */
	public static final String ERROR_INVALID_GUIDE_ARRANGED = "ERROR_INVALID_GUIDE_ARRANGED";
	public static final String ERROR_INVALID_GUIDE_BAG = "ERROR_INVALID_GUIDE_BAG";
	public static final String ERROR_INVALID_GUIDE_CURVE = "ERROR_INVALID_GUIDE_CURVE";
	public static final String ERROR_INVALID_GUIDE_PATH = "ERROR_INVALID_GUIDE_PATH";
	public static final String ERROR_INVALID_GUIDE_SET = "ERROR_INVALID_GUIDE_SET";
	public static final String ERROR_INVALID_PARAMETER_VALUE = "ERROR_INVALID_PARAMETER_VALUE";
	public static final String ERROR_NEGATIVE_DELAY_TIME = "ERROR_NEGATIVE_DELAY_TIME";
	/**
	 * Keys for the network blocks, grouped by the prefixes NETENTER, NETRESPOOL, NETSENDTO,
	 * NETSTORAGE, NETSTORPICK, NETSTORPUT and NETWORK.
	 */
	public static final String ERROR_NETENTER_NO_NETGROUP = "ERROR_NETENTER_NO_NETGROUP";
	public static final String ERROR_NETRESPOOL_HOMEPATH_IN_GROUP = "ERROR_NETRESPOOL_HOMEPATH_IN_GROUP";
	public static final String ERROR_NETRESPOOL_HOME_NOT_IN_GROUP = "ERROR_NETRESPOOL_HOME_NOT_IN_GROUP";
	public static final String ERROR_NETRESPOOL_NO_HOME = "ERROR_NETRESPOOL_NO_HOME";
	public static final String ERROR_NETRESPOOL_PATH_NOT_IN_NODE = "ERROR_NETRESPOOL_PATH_NOT_IN_NODE";
	public static final String ERROR_NETSENDTO_NO_DESTINATION_UNIT = "ERROR_NETSENDTO_NO_DESTINATION_UNIT";
	public static final String ERROR_NETSTORAGE_AISLE_INTERSECTS_ENTRY_NODE = "ERROR_NETSTORAGE_AISLE_INTERSECTS_ENTRY_NODE";
	public static final String ERROR_NETSTORAGE_AISLE_NOT_IN_GROUP = "ERROR_NETSTORAGE_AISLE_NOT_IN_GROUP";
	public static final String ERROR_NETSTORAGE_ENTRY1_NOT_IN_GROUP = "ERROR_NETSTORAGE_ENTRY1_NOT_IN_GROUP";
	public static final String ERROR_NETSTORAGE_ENTRY2_NOT_IN_GROUP = "ERROR_NETSTORAGE_ENTRY2_NOT_IN_GROUP";
	public static final String ERROR_NETSTORAGE_NO_AISLE = "ERROR_NETSTORAGE_NO_AISLE";
	public static final String ERROR_NETSTORAGE_NO_POSITIONS = "ERROR_NETSTORAGE_NO_POSITIONS";
	public static final String ERROR_NETSTORAGE_PUT_OCCUPIED = "ERROR_NETSTORAGE_PUT_OCCUPIED";
	public static final String ERROR_NETSTORAGE_RELEASE = "ERROR_NETSTORAGE_RELEASE";
	public static final String ERROR_NETSTORAGE_REMOVE = "ERROR_NETSTORAGE_REMOVE";
	public static final String ERROR_NETSTORAGE_RESERVE = "ERROR_NETSTORAGE_RESERVE";
	public static final String ERROR_NETSTORPICK_NO_ENTITY = "ERROR_NETSTORPICK_NO_ENTITY";
	public static final String ERROR_NETSTORPUT_NO_EMPTY_CELLS = "ERROR_NETSTORPUT_NO_EMPTY_CELLS";
	public static final String ERROR_NETWORK_NOT_DEFINED = "ERROR_NETWORK_NOT_DEFINED";
	public static final String ERROR_NETWORK_NO_ROUTE = "ERROR_NETWORK_NO_ROUTE";
	public static final String ERROR_NO_INFO_ABOUT_ENTITY = "ERROR_NO_INFO_ABOUT_ENTITY";
	public static final String ERROR_PARAMETER_IS_NOT_SPECIFIED = "ERROR_PARAMETER_IS_NOT_SPECIFIED";
	public static final String ERROR_PATH_REQUIRED_FOR_DELAY_TIME_DEFINED_AS_PATH_LENGTH = "ERROR_PATH_REQUIRED_FOR_DELAY_TIME_DEFINED_AS_PATH_LENGTH";
	public static final String ERROR_RESPOOL_GET_UNIT = "ERROR_RESPOOL_GET_UNIT";
	public static final String ERROR_RESPOOL_RELEASE_ENTITY_WO_UNITS = "ERROR_RESPOOL_RELEASE_ENTITY_WO_UNITS";
	public static final String ERROR_RESPOOL_RELEASE_QUANTITY = "ERROR_RESPOOL_RELEASE_QUANTITY";
	public static final String ERROR_SEIZE_NO_RESOURCE_POOL = "ERROR_SEIZE_NO_RESOURCE_POOL";
	public static final String ERROR_STORAGE_NULL = "ERROR_STORAGE_NULL";
	public static final String ERROR_TIME_MEASURE_ENTITY_NOT_FROM_START_OBJECT = "ERROR_TIME_MEASURE_ENTITY_NOT_FROM_START_OBJECT";
	public static final String ERROR_TIME_MEASURE_NO_START = "ERROR_TIME_MEASURE_NO_START";
	public static final String ERROR_UNSUPPOTED_ANIM_TYPE = "ERROR_UNSUPPOTED_ANIM_TYPE";
	public static final String INPORT_TOSTR_READY = "INPORT_TOSTR_READY";
	public static final String NETSEIZE_TOSTR_ATTACH_SEIZED = "NETSEIZE_TOSTR_ATTACH_SEIZED";
	public static final String NETSEIZE_TOSTR_QUEUE_CONTAINS = "NETSEIZE_TOSTR_QUEUE_CONTAINS";
	public static final String NETSEIZE_TOSTR_SEND_SEIZED = "NETSEIZE_TOSTR_SEND_SEIZED";
	public static final String NETSEIZE_TOSTR_SEND_SEIZED_TO = "NETSEIZE_TOSTR_SEND_SEIZED_TO";
	public static final String NETSTORAGE_TOSTR_DELAY = "NETSTORAGE_TOSTR_DELAY";
	public static final String NETSTORAGE_TOSTR_DELAY_CONTAINS = "NETSTORAGE_TOSTR_DELAY_CONTAINS";
	public static final String NETSTORAGE_TOSTR_DELAY_OFF = "NETSTORAGE_TOSTR_DELAY_OFF";
	public static final String NETSTORAGE_TOSTR_DELAY_ON = "NETSTORAGE_TOSTR_DELAY_ON";
	public static final String NETSTORAGE_TOSTR_ENTITIES = "NETSTORAGE_TOSTR_ENTITIES";
	public static final String NETSTORAGE_TOSTR_LEVELS = "NETSTORAGE_TOSTR_LEVELS";
	public static final String NETSTORAGE_TOSTR_MOVING_ENTITIES = "NETSTORAGE_TOSTR_MOVING_ENTITIES";
	public static final String NETSTORAGE_TOSTR_POSITIONS_ROW = "NETSTORAGE_TOSTR_POSITIONS_ROW";
	public static final String NETSTORAGE_TOSTR_RESERVED_CELLS = "NETSTORAGE_TOSTR_RESERVED_CELLS";
	public static final String NETSTORAGE_TOSTR_RESOURCES = "NETSTORAGE_TOSTR_RESOURCES";
	public static final String NETSTORAGE_TOSTR_RESOURCES_NOT_USED = "NETSTORAGE_TOSTR_RESOURCES_NOT_USED";
	public static final String NETSTORAGE_TOSTR_RESOURCES_USED = "NETSTORAGE_TOSTR_RESOURCES_USED";
	public static final String NETSTORAGE_TOSTR_SEIZE_QUEUE_CONTAINS = "NETSTORAGE_TOSTR_SEIZE_QUEUE_CONTAINS";
	/**
	 * CELL_TO_PUT has four longer variants. A key that is the prefix of another is still a
	 * separate entry, so a missing variant never falls back to the shorter key.
	 */
	public static final String NETSTORPUT_TOSTR_CELL_TO_PUT = "NETSTORPUT_TOSTR_CELL_TO_PUT";
	public static final String NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST = "NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST";
	public static final String NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST_BACK = "NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST_BACK";
	public static final String NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST_FRONT = "NETSTORPUT_TOSTR_CELL_TO_PUT_CLOSEST_FRONT";
	public static final String NETSTORPUT_TOSTR_CELL_TO_PUT_SPECIFIED_EXPLICITLY = "NETSTORPUT_TOSTR_CELL_TO_PUT_SPECIFIED_EXPLICITLY";
	public static final String RESPOOL_TOSTR_UNITS = "RESPOOL_TOSTR_UNITS";
	public static final String RESPOOL_TOSTR_UNITS_IDENTICAL = "RESPOOL_TOSTR_UNITS_IDENTICAL";
	public static final String RESPOOL_TOSTR_UNITS_INDIVIDUAL = "RESPOOL_TOSTR_UNITS_INDIVIDUAL";
	public static final String SELECTOUT5_OUT1 = "SELECTOUT5_OUT1";
	public static final String SELECTOUT5_OUT2 = "SELECTOUT5_OUT2";
	/**
	 * SOURCE_TOSTR_ keys end in short suffixes such as AS, AT and R. They are matched exactly,
	 * case included, so the bundle entries must use the same letters.
	 */
	public static final String SOURCE_TOSTR_ARRIVAL_TYPE = "SOURCE_TOSTR_ARRIVAL_TYPE";
	public static final String SOURCE_TOSTR_AS = "SOURCE_TOSTR_AS";
	public static final String SOURCE_TOSTR_AT = "SOURCE_TOSTR_AT";
	public static final String SOURCE_TOSTR_IT = "SOURCE_TOSTR_IT";
	public static final String SOURCE_TOSTR_M = "SOURCE_TOSTR_M";
	public static final String SOURCE_TOSTR_MAX_ARR = "SOURCE_TOSTR_MAX_ARR";
	public static final String SOURCE_TOSTR_R = "SOURCE_TOSTR_R";
	public static final String SOURCE_TOSTR_RS = "SOURCE_TOSTR_RS";
	public static final String SOURCE_TOSTR_RT = "SOURCE_TOSTR_RT";
	public static final String SOURCE_WRONG_ARRIVAL_TYPE = "SOURCE_WRONG_ARRIVAL_TYPE";
	public static final String TIMEMEASURESTART_TOSTR_TIME_DISTR = "TIMEMEASURESTART_TOSTR_TIME_DISTR";
	/**
	 * Keys with the TOSTR_ prefix and no block name. Variants ending in 1 or 2, such as
	 * TOSTR_CAPACITY_1 and TOSTR_CAPACITY_2, are distinct keys, and each needs its own bundle
	 * entry.
	 */
	public static final String TOSTR_BUSY = "TOSTR_BUSY";
	public static final String TOSTR_CAPACITY = "TOSTR_CAPACITY";
	public static final String TOSTR_CAPACITY_1 = "TOSTR_CAPACITY_1";
	public static final String TOSTR_CAPACITY_2 = "TOSTR_CAPACITY_2";
	public static final String TOSTR_CONTAINS = "TOSTR_CONTAINS";
	public static final String TOSTR_CONTAINS_1 = "TOSTR_CONTAINS_1";
	public static final String TOSTR_CONTAINS_2 = "TOSTR_CONTAINS_2";
	public static final String TOSTR_DISABLED = "TOSTR_DISABLED";
	public static final String TOSTR_ENABLED = "TOSTR_ENABLED";
	public static final String TOSTR_IDLE = "TOSTR_IDLE";
	public static final String TOSTR_NO = "TOSTR_NO";
	public static final String TOSTR_OUTPREEMPTED = "TOSTR_OUTPREEMPTED";
	public static final String TOSTR_OUTPREEMPTED1 = "TOSTR_OUTPREEMPTED1";
	public static final String TOSTR_OUTPREEMPTED2 = "TOSTR_OUTPREEMPTED2";
	public static final String TOSTR_OUTTIMEOUT = "TOSTR_OUTTIMEOUT";
	public static final String TOSTR_OUTTIMEOUT1 = "TOSTR_OUTTIMEOUT1";
	public static final String TOSTR_OUTTIMEOUT2 = "TOSTR_OUTTIMEOUT2";
	public static final String TOSTR_PREEMPTION = "TOSTR_PREEMPTION";
	public static final String TOSTR_PREEMPTION_1 = "TOSTR_PREEMPTION_1";
	public static final String TOSTR_PREEMPTION_2 = "TOSTR_PREEMPTION_2";
	public static final String TOSTR_PRIORITIES = "TOSTR_PRIORITIES";
	public static final String TOSTR_QUEUE_CAPACITY = "TOSTR_QUEUE_CAPACITY";
	public static final String TOSTR_STD_IN = "TOSTR_STD_IN";
	public static final String TOSTR_STD_OUT = "TOSTR_STD_OUT";
	public static final String TOSTR_TIMEOUT = "TOSTR_TIMEOUT";
	public static final String TOSTR_TIMEOUT_1 = "TOSTR_TIMEOUT_1";
	public static final String TOSTR_TIMEOUT_2 = "TOSTR_TIMEOUT_2";
	public static final String TOSTR_UTILIZATION = "TOSTR_UTILIZATION";
	public static final String TOSTR_YES = "TOSTR_YES";

	/**
	 * The base name is fully qualified, so getBundle resolves it to messages.properties, or a
	 * locale variant of it, in this package. The locale used is the default one at the time the
	 * class is initialized. A missing bundle throws MissingResourceException during static
	 * initialization, after which every use of Messages fails with NoClassDefFoundError. Changing
	 * the default locale later does not reload the bundle.
	 */
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.xj.anylogic.libraries.enterprise.messages");

	/**
	 * Prevents instances; every member is static.
	 */
	private Messages() {
	}

	/** Returns the text stored under the given key. */
	public static String get(String key) {
		// ResourceBundle.getString throws MissingResourceException when the key is absent from the
		// bundle and its parents, and NullPointerException for a null key. No default text is
		// returned, so callers see the failure at the lookup.
		return BUNDLE.getString(key);
	}

	/** Returns the text stored under the given key, with its {0}, {1}... placeholders filled in. */
	public static String format(String key, Object... args) {
		// MessageFormat replaces {0} with args[0], {1} with args[1] and so on, and formats numbers
		// for the default locale: a text such as "size {0}" with the argument 1500 gives "size
		// 1,500" under an English locale. A placeholder with no matching argument, such as {1}
		// when only one argument is passed, is left as written. A single quote in the stored text
		// starts quoted text, so a literal quote must be written as two.
		return MessageFormat.format(get(key), args);
	}
}
