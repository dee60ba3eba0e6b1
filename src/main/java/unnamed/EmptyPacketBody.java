/*
 * A packet body with no payload: prepare sets an empty array and zero length.
 */
package unnamed;

public class EmptyPacketBody extends PacketBody {

    @Override
    public void prepare() {
        data = new byte[0];
        length = 0;
    }
}
