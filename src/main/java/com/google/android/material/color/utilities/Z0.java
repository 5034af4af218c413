/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to what the
 * static helper U returns for that instance.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class Z0 implements Function {
    public final MaterialDynamicColors a;

    public Z0(MaterialDynamicColors a) {
        this.a = a;
    }

    public Function andThen(Function after) {
        return Function$_CC.$default$andThen(this, after);
    }

    public Function compose(Function before) {
        return Function$_CC.$default$compose(this, before);
    }

    /**
     * The cast means any argument that is not a DynamicScheme throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.U(this.a, (DynamicScheme) obj);
    }
}
