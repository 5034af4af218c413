/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to the result of
 * the static helper r0 for that instance.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class a0 implements Function {
    public final MaterialDynamicColors a;

    public a0(MaterialDynamicColors a) {
        this.a = a;
    }

    /**
     * Composition is delegated to the shared default helpers in Function$_CC.
     */
    public Function andThen(Function after) {
        return Function$_CC.$default$andThen(this, after);
    }

    public Function compose(Function before) {
        return Function$_CC.$default$compose(this, before);
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.r0(this.a, (DynamicScheme) obj);
    }
}
