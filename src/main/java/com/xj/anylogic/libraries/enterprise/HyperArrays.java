/*
 * Declares an empty public class carrying the engine's internal codegen annotation.
 */
package com.xj.anylogic.libraries.enterprise;

import com.xj.anylogic.engine.AnyLogicInternalCodegenAPI;

@AnyLogicInternalCodegenAPI
public class HyperArrays {
}
