package unnamed;

/**
 * A packet as the bytes that go on the wire.
 */
public class BytePacket {
    /**
     * Holds the array as passed, so later writes to it show in the packet.
     */
    public final byte[] data;

    public BytePacket(byte[] data) {
        this.data = data;
    }
}
