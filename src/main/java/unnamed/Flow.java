package unnamed;

import kotlin.sequences.Sequence;

/**
 * A lazily computed sequence of values.
 */
public interface Flow<T> extends Sequence<T> {
}
