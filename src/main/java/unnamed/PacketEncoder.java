/*
 * Turns packet fields into big-endian byte arrays and joins them with concat, which writes the
 * parts end to end in argument order, so that order is the byte order of the packet.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Big-endian encoding of the packet fields.
 */
public class PacketEncoder {

    public static byte[] encodeByte(byte value) {
        return new byte[]{value};
    }

    /**
     * One byte per char.
     */
    public static byte[] encodeChars(char first, char second) {
        // The cast keeps the low eight bits of each char: 'A' gives 0x41, and a char above 0xFF
        // loses its high byte.
        return new byte[]{(byte) first, (byte) second};
    }

    public static byte[] encodeShort(short value) {
        // ByteBuffer starts big-endian, so 0x0102 gives {0x01, 0x02}.
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] encodeLong(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    /**
     * Two zero bytes.
     */
    public static byte[] encodeReserved() {
        return new byte[2];
    }

    /**
     * Four zero bytes, the checksum slot.
     */
    public static byte[] encodeInt() {
        return new byte[4];
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
