// Stand-in for the desugared runtime's j$.util.function.Function$_CC (not served here): the default
// methods of java.util.function.Function as static helpers, for classes that write them out.
package j$.util.function;

import java.util.Objects;
import java.util.function.Function;

public final class Function$_CC {
    private Function$_CC() {}

    public static Function $default$andThen(Function f, Function after) {
        Objects.requireNonNull(after);
        return t -> after.apply(f.apply(t));
    }

    public static Function $default$compose(Function f, Function before) {
        Objects.requireNonNull(before);
        return v -> f.apply(before.apply(v));
    }
}
