package wings.data;

public final class HexConverter {

    private final static char[] HEXTAB = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String toString(byte[] bytes) {
        return bytesToHexStr(bytes, 0, bytes.length);
    }

    /**
     * The buffer holds s.length() / 2 bytes, so an odd trailing character is ignored and skipped
     * pairs leave zero bytes at the end.
     */
    public static byte[] toBytes(String s) {
        byte[] buf = new byte[s.length() / 2];
        hexStrToBytes(s, buf, 0, 0, buf.length);
        return buf;
    }

    /**
     * Convert bytes into a string of hexadecimals byte values. Each byte is
     * represented by a two digit hexadecimal number.
     *
     * @param buf byte buffer
     * @param off offset within buffer
     * @param len number of bytes to convert
     * @return hex String
     */
    private static String bytesToHexStr(byte[] buf, int off, int len) {
        StringBuffer s = new StringBuffer();
        // Reserves exactly two characters per byte so each one can be set by index.
        s.setLength(len << 1);
        int j = 0;
        for (int i = off, cnt = off + len; i < cnt; i++) {
            // The mask drops the sign bits that the shift copies in from negative bytes: 0xF0
            // shifted gives -1, masked gives 15 and prints 'F'.
            s.setCharAt(j++, HEXTAB[buf[i] >> 4 & 0x0f]);
            s.setCharAt(j++, HEXTAB[buf[i] & 0x0f]);
        }
        return s.toString();
    }

    /**
     * Convert a string of hexadecimal byte values into an array of bytes. Each two digit
     * hexadecimal number is represented by a single byte.
     *
     * @param s   hex String
     * @param buf byte buffer
     * @param off offset within string
     * @param boff offset within buffer
     * @param len	number of bytes to convert
     * @return actual number of bytes converted
     */
    private static int hexStrToBytes(String s, byte[] buf, int off, int boff, int len) {
        // Limits len to the whole character pairs left after off and to the room left in buf after
        // boff.
        int bcnt = (s.length() - off) >> 1;
        if (bcnt < len)
            len = bcnt;
        bcnt = buf.length - boff; // remaining bytes in the buffer
        if (len > bcnt)
            len = bcnt;
        int bx = boff;
        for (int hx = off, i = 0; i < len; i++, bx++) {
            byte b = 0;
            // only uppercase hex digits are accepted; any other character skips the byte
            boolean hasValue = true;
            for (byte j = 0; j < 2; j++, hx++) {
                b <<= 4;
                int c = s.charAt(hx);
                if (c >= 'A' && c <= 'F') {
                    b |= (byte) ((byte) (c - 'A') + 10);
                } else if (c >= '0' && c <= '9') {
                    b |= (byte) (c - '0');
                } else
                    hasValue = false;
            }
            if (hasValue)
                buf[bx] = b;
            else
                bx--;
        }
        // Returns the number of bytes actually written.
        return bx - boff;
    }

}
