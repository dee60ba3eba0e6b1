package unnamed;

/**
 * Packet header: a type byte, a one-byte length and the data; prepare() fills them.
 */
public abstract class PacketHeader {
    public byte type;
    public byte length;
    public byte[] data = new byte[0];

    /**
     * Fills type, length and data; until it runs, these are zero or empty.
     */
    public abstract void prepare();
}
