/*
 * Builds a binary packet by encoding fields and concatenating them in a fixed order: version, two
 * app-ID characters, unique ID, reserved, header type, header length, header data, command,
 * reserved, body length, body data and checksum. prepare() is called on the header and on the body
 * before their type, length and data are read.
 */
package unnamed;

public class Packet extends BytePacket{

    public Packet(byte[] data) {
        super(data);
    }

    public static Packet createDefault() {
        try {
            // Any exception thrown while building makes this return null, so callers must handle a
            // null packet.
            return build("EX", 0, new StringPacketHeader(""), (short) 0, new EmptyPacketBody());
        } catch (Exception e) {
            return null;
        }
    }

    public static Packet build(String appId, long unique, PacketHeader header, short command, PacketBody body) throws Exception {
        final byte[] version = PacketEncoder.encodeByte((byte) 1);
        // The asserts record each field's width in bytes and are checked only when assertions are
        // enabled. With an empty header and body, the widths add up to 24 bytes.
        assert version.length == 1;

        byte[] id = PacketEncoder.encodeChars(appId.charAt(0), appId.charAt(1));
        assert id.length == 2;

        byte[] unique_id = PacketEncoder.encodeLong(unique);
        assert unique_id.length == 8;

        byte[] reserved0 = PacketEncoder.encodeReserved();
        assert reserved0.length == 2;

        header.prepare();

        byte[] headerTypeBytes = PacketEncoder.encodeByte(header.type);
        assert headerTypeBytes.length == 1;

        byte[] headerLengthBytes = PacketEncoder.encodeByte(header.length);
        assert headerLengthBytes.length == 1;

        byte[] headerContent = header.data.clone();
        // Lengths are stored in one byte, so masking with 0xFF reads them as 0 to 255.
        assert headerContent.length == (header.length & 0xFF);

        byte[] commandBytes = PacketEncoder.encodeShort(command);
        assert commandBytes.length == 2;

        byte[] reserved1 = PacketEncoder.encodeReserved();
        assert reserved1.length == 2;

        body.prepare();

        byte[] bodyLengthBytes = PacketEncoder.encodeByte(body.length);
        assert bodyLengthBytes.length == 1;

        byte[] bodyContent = body.data.clone();
        assert bodyContent.length == (body.length & 0xFF);

        byte[] checksum = PacketEncoder.encodeInt();
        assert checksum.length == 4;
        return new Packet(PacketEncoder.concat(version, id, unique_id, reserved0, headerTypeBytes, headerLengthBytes, headerContent, commandBytes, reserved1, bodyLengthBytes, bodyContent, checksum));
    }
}
