package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Header of type 1 that carries a UTF-8 text.
 */
public class StringPacketHeader extends PacketHeader {
    private final String text;

    public StringPacketHeader(String text) {
        this.text = text;
    }

    @Override
    public void prepare() {
        type = 1;
        data = text.getBytes(StandardCharsets.UTF_8);
        // Cast to a byte, so 200 bytes of text store the length -56.
        length = (byte) data.length;
    }
}
