/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to the result of
 * the static helper h for that instance.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class D0 implements Function {
    public final MaterialDynamicColors colors;

    public D0(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    /**
     * andThen and compose delegate to the default methods of Function.
     */
    public Function andThen(Function after) {
        return Function.super.andThen(after);
    }

    public Function compose(Function before) {
        return Function.super.compose(before);
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.h(this.colors, (DynamicScheme) obj);
    }
}
