/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to the result of
 * the static helper h for that instance.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class D0 implements Function {
    public final MaterialDynamicColors a;

    public D0(MaterialDynamicColors a) {
        this.a = a;
    }

    /**
     * andThen and compose delegate to the shared default helpers in Function$_CC.
     */
    public Function andThen(Function after) {
        return Function$_CC.$default$andThen(this, after);
    }

    public Function compose(Function before) {
        return Function$_CC.$default$compose(this, before);
    }

    @Override
    public final Object apply(Object obj) {
        return MaterialDynamicColors.h(this.a, (DynamicScheme) obj);
    }
}
