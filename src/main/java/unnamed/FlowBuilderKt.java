package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class FlowBuilderKt {

    /**
     * The block runs lazily as the flow is iterated, suspending at each yielded value.
     */
    public static <T> Flow<T> buildFlow(SuspendBlock<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> suspendBlock) {
        // Each new iterator runs the block again from its start; nothing runs before the first
        // hasNext or next.
        Sequence<T> sequence = SequencesKt.sequence((scope, continuation) -> suspendBlock.invoke(new FlowCollector<>(scope), continuation));
        return sequence::iterator;
    }
}
