package wings.data;

public class Endian {

    /**
    	int整数値のエンディアンを入れ替える

    	@param v A value to swap
    	@return Endian-swaped value
     */
    static public int swap(int v) {
    	// Split into four bytes, b1 lowest; the 0xff mask drops the sign bits that >> copies in
    	// from a negative value.
    	int b1 =  v & 0xff;
    	int b2 = (v >>  8) & 0xff;
    	int b3 = (v >> 16) & 0xff;
    	int b4 = (v >> 24) & 0xff;

        // Reassemble in reverse order, e.g. 0x12345678 becomes 0x78563412.
        return b1 << 24 | b2 << 16 | b3 << 8 | b4 << 0;
    }

    /**
    	long整数値のエンディアンを入れ替える

    	@param v A value to swap
    	@return Endian-swaped value
    */
    static public long swap(long v) {
    	// Swap bytes using a long mask equivalent to 0x00FF00FF00FF00FF
    	long o1 = ((v & 0x00FF00FF00FF00FFL) <<  8) | ((v >> ( 8)) & 0x00FF00FF00FF00FFL);

    	// Swap 2-byte-long pairs using a long mask equivalent to 0x0000FFFF0000FFFF
    	long o2 = ((o1 & 0x0000FFFF0000FFFFL) << 16) | ((o1 >> (16)) & 0x0000FFFF0000FFFFL);

    	// Swap the 4-byte-long halves
    	return (o2 << 32) | ((o2 >> (32)) & 0x00000000FFFFFFFFL);
    }

    /**
    	floatのエンディアンを入れ替える
    	@param v A value to swap
    	@return Endian-swaped value
     */
    static public float swap(float v){
    	// Raw bits keep NaN payloads as they are, so swapping twice returns the same bit pattern.
    	return Float.intBitsToFloat(swap(Float.floatToRawIntBits(v)));
    }

    /**
    	doubleのエンディアンを入れ替える
    	@param v A value to swap
    	@return Endian-swaped value
    */
    static public double swap(double v){
    	return Double.longBitsToDouble(swap(Double.doubleToRawLongBits(v)));
    }

    /**
    	文字のエンディアンを入れ替える
    	@param v A value to swap
     	@return Endian-swaped value
     */
    static public char swap(char v) {
        int b1 = v & 0xff;
        int b2 = (v >> 8) & 0xff;

        return (char)(b1 << 8 | b2 << 0);
    }

    /**
    	short整数値のエンディアンを入れ替える
    	@param v A value to swap
    	@return Endian-swaped value
     */
    static public short swap(short v){
    	int b1 = v & 0xff;
    	int b2 = (v >> 8) & 0xff;

        // The cast keeps the low 16 bits, e.g. 0x1234 becomes 0x3412.
        return (short)(b1 << 8 | b2 << 0);
    }
}
