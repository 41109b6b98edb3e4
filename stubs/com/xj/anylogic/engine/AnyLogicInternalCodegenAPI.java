// Stand-in for the simulation engine, which is not part of this project: only what the library calls.
package com.xj.anylogic.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members that generated code uses internally.
 */
@Retention(RetentionPolicy.CLASS)
public @interface AnyLogicInternalCodegenAPI {
}
