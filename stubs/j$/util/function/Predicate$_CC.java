// Stand-in for the desugared runtime's j$.util.function.Predicate$_CC (not served here): the default
// methods of java.util.function.Predicate as static helpers, for classes that write them out.
package j$.util.function;

import java.util.Objects;
import java.util.function.Predicate;

public final class Predicate$_CC {
    private Predicate$_CC() {}

    public static Predicate $default$and(Predicate p, Predicate other) {
        Objects.requireNonNull(other);
        return t -> p.test(t) && other.test(t);
    }

    public static Predicate $default$negate(Predicate p) {
        return t -> !p.test(t);
    }

    public static Predicate $default$or(Predicate p, Predicate other) {
        Objects.requireNonNull(other);
        return t -> p.test(t) || other.test(t);
    }
}
