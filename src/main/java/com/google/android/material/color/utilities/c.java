/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to what the
 * static helper x0 returns for that instance.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class c implements Function {
    public final MaterialDynamicColors colors;

    public c(MaterialDynamicColors colors) {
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
        return MaterialDynamicColors.x0(this.colors, (DynamicScheme) obj);
    }
}
