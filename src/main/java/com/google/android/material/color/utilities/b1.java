/*
 * Wraps a MaterialDynamicColors instance as a Function that calls the instance method h1 on it
 * with the given DynamicScheme.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class b1 implements Function {
    public final MaterialDynamicColors colors;

    public b1(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    public Function andThen(Function after) {
        return Function.super.andThen(after);
    }

    public Function compose(Function before) {
        return Function.super.compose(before);
    }

    /**
     * The cast means any argument that is not a DynamicScheme throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return this.colors.h1((DynamicScheme) obj);
    }
}
