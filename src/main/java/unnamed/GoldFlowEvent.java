package unnamed;

/**
 * Posted on each polling tick while flow gold runs: the gold so far, the bytes counted, the gain
 * since the last whole number posted, the limit and whether it is reached.
 */
public class GoldFlowEvent {

    public final double gold;
    public final long flowCount;
    public final double gain;
    public final double limit;
    public final boolean reached;

    /**
     * The arguments follow the field order; gold, gain and limit are all doubles, so a swap still
     * compiles.
     */
    public GoldFlowEvent(double gold, long flowCount, double gain, double limit, boolean reached) {
        this.gold = gold;
        this.flowCount = flowCount;
        this.gain = gain;
        this.limit = limit;
        this.reached = reached;
    }
}
