/*
 * A Kotlin one-argument function type, taken by mapFlow and iterateFlow.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface FlowMapper<T, R> extends Function1<T, R> {
}
