/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to what the
 * static helper v returns for that instance.
 */
package com.google.android.material.color.utilities;

import java.util.function.Function;

public final class I0 implements Function {
    public final MaterialDynamicColors colors;

    public I0(MaterialDynamicColors colors) {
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
        return MaterialDynamicColors.v(this.colors, (DynamicScheme) obj);
    }
}
