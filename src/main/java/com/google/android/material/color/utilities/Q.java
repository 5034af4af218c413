/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to what the
 * static helper q returns for that instance.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class Q implements Function {
    public final MaterialDynamicColors a;

    public Q(MaterialDynamicColors a) {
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
        return MaterialDynamicColors.q(this.a, (DynamicScheme) obj);
    }
}
