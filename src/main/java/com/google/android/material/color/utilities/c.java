/*
 * Wraps a MaterialDynamicColors instance as a Function that maps a DynamicScheme to what the
 * static helper x0 returns for that instance.
 */
package com.google.android.material.color.utilities;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class c implements Function {
    public final MaterialDynamicColors a;

    public c(MaterialDynamicColors a) {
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
        return MaterialDynamicColors.x0(this.a, (DynamicScheme) obj);
    }
}
