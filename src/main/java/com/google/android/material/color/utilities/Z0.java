/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to what the
 * static helper U returns for that instance.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class Z0 implements Function {
    public final MaterialDynamicColors colors;

    public Z0(MaterialDynamicColors colors) {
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
        return MaterialDynamicColors.U(this.colors, (DynamicScheme) obj);
    }
}
