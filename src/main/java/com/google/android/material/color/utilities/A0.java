/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to the result of
 * the static helper s0 for that instance.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class A0 implements Function {
    public final MaterialDynamicColors colors;

    public A0(MaterialDynamicColors colors) {
        this.colors = colors;
    }

    /**
     * Composition is delegated to the default methods of Function.
     */
    public Function andThen(Function after) {
        return Function.super.andThen(after);
    }

    public Function compose(Function before) {
        return Function.super.compose(before);
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.s0(this.colors, (DynamicScheme) obj);
    }
}
