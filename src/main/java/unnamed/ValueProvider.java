/*
 * A Kotlin no-argument function that supplies a value of T.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ValueProvider<T> extends Function0<T> {
}
