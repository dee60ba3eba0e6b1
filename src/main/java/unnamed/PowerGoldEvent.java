package unnamed;

/**
 * Posted on each polling tick while charging gold runs: the gold so far, the gain since the last
 * whole number posted, the limit and whether it is reached.
 */
public class PowerGoldEvent {

    public final double gold;
    public final double gain;
    public final double limit;
    public final boolean reached;

    /**
     * The fields are final, so an event is fixed once it is made.
     */
    public PowerGoldEvent(double gold, double gain, double limit, boolean reached) {
        this.gold = gold;
        this.gain = gain;
        this.limit = limit;
        this.reached = reached;
    }
}
