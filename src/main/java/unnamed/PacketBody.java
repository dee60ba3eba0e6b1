package unnamed;

/**
 * Packet body: a one-byte length and the data; prepare() fills them.
 */
public abstract class PacketBody {
    public byte length;
    public byte[] data = new byte[0];

    /**
     * Fills length and data; until it runs, data is empty and length 0.
     */
    public abstract void prepare();
}
