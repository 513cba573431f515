/*
 * Converts between primitive values and byte arrays, hex text, Base64 text and a length-prefixed
 * string form, and prints hex dumps to standard output. The get and set methods work big-endian at
 * a caller-given offset, except getintSwap, which reads little-endian. Setters write into the
 * caller's array and return it, and float and double values travel as their IEEE bit patterns
 * through the int and long routines. Base64 encoding turns three bytes into four characters and
 * wraps the text at 64 characters, while decoding strips newlines, stops at '=' and decodes blocks
 * of four characters.
 */
package wings.data;

import java.math.BigInteger;

public class ByteUtil {

	/**
	 * The private constructor blocks instances; every member is static.
	 */
	private ByteUtil() {
	}

	private static String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "a", "b", "c", "d", "e", "f" };
	
	/**
	 * A negative byte is shifted into 0..255 first, so -1 becomes 255, split as 15 and 15, and
	 * returns "ff"; 10 returns "0a".
	 */
	public static String byteToHexString(byte b) {
		int n = b;
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
	
	/**
	 * Produces two lowercase hex characters per byte; an empty array gives "".
	 */
	public static String bytesToHexString(byte[] b) {
		String result = "";
		for (int i=0; i < b.length; i++) {
			result +=byteToHexString(b[i]);
		}
		return result;
	}	
	
	public static byte[] float2byte(float value) {
		byte[] buff = new byte[4];
		return setfloat(buff, 0, value);
	}
	
	public static byte[] double2byte(double value) {
		byte[] buff = new byte[8];
		return setdouble(buff, 0, value);
	}

	public static byte getbyte(byte[] rc, int offset) {
		return rc[offset];
	}
	
	public static byte[] getbytes(byte[] rc, int offset, int len) {
		byte[] buff = new byte[len];
		System.arraycopy(rc, offset, buff, 0, len);
		return buff;
	}
	
	public static short getshort(byte[] rc, int offset) {
		// Masking with 0xFF stops sign extension, so {0x12, 0x34} reads as 0x1234.
		short ch1 = (short) ((rc[offset] & 0xFF) << 8);
		short ch2 = (short) (rc[offset + 1] & 0xFF);

		return (short) (ch1 | ch2);
	}
	
	public static int getint(byte[] rc, int offset) {
		int ch1 = (rc[offset] & 0xFF) << 24;
		int ch2 = (rc[offset + 1] & 0xFF) << 16;
		int ch3 = (rc[offset + 2] & 0xFF) << 8;
		int ch4 = (rc[offset + 3] & 0xFF);
		return ch1 | ch2 | ch3 | ch4;
	}

	/**
	 * Reads little-endian, so {0x01, 0, 0, 0} gives 1, where getint gives 0x01000000.
	 */
	public static int getintSwap(byte[] rc, int offset) {
		int ch1 = (rc[offset+3] & 0xFF) << 24;
		int ch2 = (rc[offset+2] & 0xFF) << 16;
		int ch3 = (rc[offset+1] & 0xFF) << 8;
		int ch4 = (rc[offset] & 0xFF);
		return ch1 | ch2 | ch3 | ch4;
	}

	public static long getlong(byte[] rc, int offset) {

        // The low half is masked with 0xffffffffL so a negative int cannot fill the upper 32 bits
        // with ones.
        return ((long)ByteUtil.getint(rc, offset) << 32) | ((long)ByteUtil.getint(rc, offset + 4) & 0xffffffffL);
    }
	
	public static float getfloat(byte[] rc, int offset) {
		return Float.intBitsToFloat(getint(rc, offset));
	}
	
	public static double getdouble(byte[] rc, int offset) {
		return Double.longBitsToDouble(getlong(rc, offset));
	}
	
	public static byte[] setbyte(byte[] rc, int offset, byte value) {
		rc[offset] = value;
		return rc;
	}
	
	public static byte[] setbytes(byte[] rc, int offset, byte[] value) {
		// rc needs room for offset + value.length bytes, or arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(value, 0, rc, offset, value.length);
		return rc;
	}
	
	public static byte[] setbytes(byte[] rc, int offset, byte[] value, int len) {
		System.arraycopy(value, 0, rc, offset, len);
		return rc;
	}

	public static byte[] setshort(byte[] rc, int offset, short value) {
		rc[offset] = (byte) ((value >>> 8) & 0xFF);
		rc[offset + 1] = (byte) (value & 0xFF);
		return rc;
	}

	public static byte[] setint(byte[] rc, int offset, int value) {
		rc[offset] = (byte) ((value >>> 24) & 0xFF);
		rc[offset + 1] = (byte) ((value >>> 16) & 0xFF);
		rc[offset + 2] = (byte) ((value >>> 8) & 0xFF);
		rc[offset + 3] = (byte) (value & 0xFF);
		return rc;
	}

	public static byte[] setlong(byte[] rc, int offset, long value) {
		// The high 32 bits are written first, which matches the order getlong reads them in.
		int i = (int)(value >>> 32);
		setint(rc, offset, i);

		i = (int)(value & 0xffffffffL);
		setint(rc, offset + 4, i);
		return rc;
	}
	
	public static byte[] setfloat(byte[] rc, int offset, float value) {
		return setint(rc, offset, Float.floatToIntBits(value));
	}
	
	public static byte[] setdouble(byte[] rc, int offset, double value) {
		return setlong(rc, offset, Double.doubleToLongBits(value));
	}
	
	public static byte[] string2byte(String string) {
		// 65535 is the largest length the two-byte prefix can hold.
		return string2byte(string, 65535);
	}
	
	//max : short형으로 표현할 수 있는 65535개 까지
	public static byte[] string2byte(String string, int max) {
		// A null string and an empty string both encode as a zero length prefix, {0, 0}.
		if (string == null)
			return ByteUtil.short2byte((short)0);
		// getBytes() uses the platform default charset, so len counts encoded bytes, not
		// characters.
		byte[] cc = string.getBytes();
		int len = cc.length;
		if (len==0)
			return ByteUtil.short2byte((short)0);
		if (len > max) {
			len = max;
		} else if (len > 65535) {
			len = 65535;
		}
		// For "abc" the result is {0x00, 0x03, 'a', 'b', 'c'}; a length of 65535 casts to short
		// -1, but its bytes are still 0xFF 0xFF.
		byte[] buff = ByteUtil.short2byte((short)len);
		byte[] buf = new byte[len+2];
		System.arraycopy(buff, 0, buf, 0, 2);
		System.arraycopy(cc, 0, buf, 2, len);
		return buf;
	}
	
	/**
	 * Compares each byte with the numeric value of the character at the same index, and the
	 * lengths must match as well. A null on either side gives false.
	 */
	public static boolean isEquals(byte[] data, String value) {
		if (data == null || value == null)
			return false;

		int len = value.length();

		if (data.length != len)
			return false;

		while (len-- > 0) {
			if (data[len] != value.charAt(len))
				return false;
		}

		return true;
	}
	

	/**
	 * Returns false when either array is null, even when both are null.
	 */
	public static boolean isEquals(byte[] data, byte[] value) {
		if (data == null || value == null)
			return false;

		int len = data.length;

		if (data.length != value.length)
			return false;

		while (len-- > 0) {
			if (data[len] != value[len])
				return false;
		}

		return true;
	}
	
	
	/**
	 * Binary를 Base64 String으로 변환한다.
	 *
	 * @param data
	 * @param size
	 * @return
	 */
	public static String byteArrayToBase64String(byte[] data, int size) {
		// With size 5, b=1 and r=2, so one full group gives four characters and the last two bytes
		// give three characters plus "=".
		int b = size / 3;
		int r = size % 3;
		String out = "";
		for (int i = 0; i < b; i++) {
			out += toBase64(data[i * 3],
							data[i * 3 + 1],
							data[i * 3 + 2]);
		}
		if (r == 1) {
			out += toBase64(data[size - 1]);
		} else if (r == 2) {
			out += toBase64(data[size - 2], data[size - 1]);
		}
		int len = out.length();
		// Splits the text into lines of 64 characters, each ending in "\n", the last one included;
		// empty input returns "".
		b = len / 64;
		r = len % 64;
		String finalOut = "";
		for (int i = 0; i < b; i++) {
			finalOut += out.substring(i * 64, (i + 1) * 64) + "\n";
		}
		if (r > 0) {
			finalOut += out.substring(b * 64, len) + "\n";
		}
		return finalOut;
	}

	public static String byteArrayToBase64String(byte[] data) {
		return byteArrayToBase64String(data, data.length);
	}


	/**
	 * 1byte용
	 *
	 * @param b1
	 * @return
	 */
	private static String toBase64(byte b1) {
		String out = "";

		int[] val = new int[2];
		// Takes the top six bits of b1 as the first digit and its low two bits as the top of the
		// second digit, then pads with "==".
		val[0] = (b1 & 0xFC) >>> 2;
		val[1] = ((b1 & 0x03) << 4);

		for (int i = 0; i < 2; i++) {
			out += base64Digit(val[i]);
		}
		out += "==";
		return out;
	}

	/**
	 * 2byte용
	 *
	 * @param b1
	 * @param b2
	 * @return
	 */
	private static String toBase64(byte b1, byte b2) {
		String out = "";

		int[] val = new int[3];
		val[0] = (b1 & 0xFC) >>> 2;
		val[1] = ((b1 & 0x03) << 4);
		val[1] |= (b2 & 0xF0) >> 4;
		val[2] = (b2 & 0x0F) << 2;

		for (int i = 0; i < 3; i++) {
			out += base64Digit(val[i]);
		}
		out += "=";
		return out;
	}

	/**
	 * 3byte용
	 *
	 * @param b1
	 * @param b2
	 * @param b3
	 * @return
	 */
	private static String toBase64(byte b1, byte b2, byte b3) {
		String out = "";

		int[] val = new int[4];
		// Splits the 24 bits of three bytes into four 6-bit values.
		val[0] = (b1 & 0xFC) >>> 2;
		val[1] = (b1 & 0x03) << 4;
		val[1] |= (b2 & 0xF0) >> 4;
		val[2] = (b2 & 0x0F) << 2;
		val[2] |= (b3 & 0xC0) >> 6;
		val[3] = (b3 & 0x3F);

		for (int i = 0; i < 4; i++) {
			out += base64Digit(val[i]);
		}
		return out;
	}

	/**
	 * Base64 String을 Binary로 변환한다.
	 *
	 * @param data
	 * @return
	 * @throws NumberFormatException
	 */
	public static byte[] base64StringToByteArray(String data) throws NumberFormatException {

		// Valid Base64 character check...
		String data2 = "";
		// Newlines are skipped and the first '=' ends the scan, ignoring the rest. Any other
		// character outside A-Z, a-z, 0-9, '+' and '/', such as a space or '\r', throws
		// NumberFormatException.
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if (c == '\n')
				continue;
			if ((c >= 'A') && (c <= 'Z')) {
				data2 += c;
				continue;
			}
			if ((c >= 'a') && (c <= 'z')) {
				data2 += c;
				continue;
			}
			if ((c >= '0') && (c <= '9')) {
				data2 += c;
				continue;
			}
			if ((c == '+') || (c == '/')) {
				data2 += c;
				continue;
			}
			if (c == '=') {
				break;
			}
			throw new NumberFormatException();
		}
		data = data2;

		int len0 = data.length();
		int len = len0 / 4 * 3;
		int mod = len0 % 4;
		// Every four characters give three bytes; one leftover character cannot make a byte, so it
		// is rejected.
		if (mod == 1) {
			throw new NumberFormatException();
		}
		// With 6 characters, len becomes 3 + 1 = 4 and the text is padded to 8 characters, so the
		// loop also decodes the last block.
		if (mod == 2) {
			len += 1;
			len0 += 2;
			data += "==";
		} else if (mod == 3) {
			len += 2;
			len0 += 1;
			data += "=";
		}

		byte[] out = new byte[len];

		for (int i = 0; i < len0 / 4; i++) {
			byte[] b = base64ToBytes(data.substring(i * 4, (i + 1) * 4));
			for (int j = 0; j < b.length; j++) {
				out[i * 3 + j] = b[j];
			}
		}

		return out;
	}

	/**
	 * String을 Binary로 변환한다.
	 *
	 * @param data
	 * @return
	 */
	private static byte[] base64ToBytes(String data) {
		// b counts the characters that are not '=', so the padded block "QQ==" gives b=2 and one
		// output byte.
		int b = 0;
		for (int i = 0; i < data.length(); i++) {
			if (data.charAt(i) == '=') {
				continue;
			}
			b++;
		}

		int[] val = new int[b];

		for (int i = 0; i < b; i++) {
			int j = data.charAt(i);
			// Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63.
			if ((j >= 'A') && (j <= 'Z')) {
				j -= 'A';
				val[i] = j;
			} else if ((j >= 'a') && (j <= 'z')) {
				j -= 'a';
				j += 0 + ('z' - 'a') + 1;
				val[i] = j;
			} else if ((j >= '0') && (j <= '9')) {
				j -= '0';
				j += 26 + ('z' - 'a') + 1;
				val[i] = j;
			} else if (j == '+') {
				val[i] = 0 + ('z' - 'a') + 1 + ('9' - '0') + 1 + ('z' - 'a') + 1;
			} else if (j == '/') {
				val[i] = 1 + ('z' - 'a') + 1 + ('9' - '0') + 1 + ('z' - 'a') + 1;
			}
		}

		byte[] out = new byte[b - 1];
		// There are no breaks, so case 4 falls through to 3 and 2; b=4 fills three bytes, b=3
		// fills two and b=2 fills one.
		switch (b) {
			case 4: {
				out[2] = (byte) (((val[2] & 0x03) << 6) | (val[3]));
			}
			case 3: {
				out[1] = (byte) (((val[1] & 0x0F) << 4) | ((val[2] & 0x3C) >>> 2));
			}
			case 2: {
				out[0] = (byte) ((val[0] << 2) | ((val[1] & 0x30) >>> 4));
			}
		}
		return out;
	}

	/**
	 * int값을 Base64의 문자 하나로 변환한다.
	 *
	 * @param val
	 * @return
	 */
	private static char base64Digit(int val) {
		int out = 0;
		// Reverses the decoding table: 0 gives 'A', 26 gives 'a', 52 gives '0', 62 gives '+' and
		// any higher value gives '/'.
		if (val < 26) {
			out = 'A' + val;
		} else if (val < 26 + ('z' - 'a') + 1) {
			out = 'a' + val - 26;
		} else if (val < 26 + ('z' - 'a') + 1 + ('9' - '0') + 1) {
			out = '0' + val - (26 + ('z' - 'a') + 1);
		} else {
			if (val == 26 + ('z' - 'a') + 1 + ('9' - '0') + 1) {
				out = '+';
			} else {
				out = '/';
			}
		}
		return (char) out;
	}

    public static byte[] getBytes(BigInteger b) {
    	byte[] b1 = b.toByteArray();
    	
    	// 이 조건에 맞을 때 앞자리에 0이 붙어 byte[]가 128을 넘어가면 byte가 128~255 사이의 값을 표현을 못해 음수가된다.
    	// 그때는 0을 정보에서 생략한다.
    	if (b.bitLength() % 8 != 0) {
    		return b1;
    	}
		
    	// For 255 the bit length is 8, toByteArray gives {0x00, 0xFF}, and {0xFF} is returned; for
    	// 256 the bit length is 9, so {0x01, 0x00} comes back unchanged.
    	byte[] b2 = new byte[b.bitLength() / 8];
    	System.arraycopy(b1, 1, b2, 0, b.bitLength() / 8);
    	return b2;
    }

	public static double swap64(double value) {
        
        // Reverses the eight bytes of the double's bit pattern, so the byte at the lowest position
        // moves to the highest.
        long l = Double.doubleToLongBits(value);
        
		long b0 = ((l)       & 0xff) << 56;
        long b1 = ((l>> 8)   & 0xff) << 48;
        long b2 = ((l>>16)   & 0xff) << 40;
        long b3 = ((l>>24)   & 0xff) << 32;
        long b4 = ((l>>32)   & 0xff) << 24;
        long b5 = ((l>>40)   & 0xff) << 16;
        long b6 = ((l>>48)   & 0xff) <<  8;
        long b7 = ((l>>56)   & 0xff);
		return Double.longBitsToDouble(0 | b0 | b1| b2| b3| b4| b5| b6| b7);
    }
	/**
	 * Reverses byte order, so 0x12345678 becomes 0x78563412.
	 */
	public static int swap32(int value) {
		int b1 = (value      & 0xff) << 24;
		int b2 = (value>> 8  & 0xff) << 16;
		int b3 = (value>>16  & 0xff) <<  8;
		int b4 = (value>>24  & 0xff);
		
		return 0 | b1 | b2| b3| b4;
	}
	
	
	
	/**
	 * Being synchronized static, it locks the class, so two dumps cannot interleave. Each row
	 * shows 16 bytes with an extra gap after the eighth, then '|' and a character column in which
	 * zero bytes print as '.'. A size of 0 prints only the top rule.
	 */
	public synchronized static void printHexLog(byte[] data, int size) {
		System.out.print("----------------------------------------------------------------------------------\n\r");
		if (size == 0)
			return;
		int j = 0;
		System.out.print(String.format("%4d: ", ++j));
		int i;
		int k = 0;
		
		for (i = 0; i < size; i++) {
			System.out.print(String.format("%02x ", data[i]));
			if (k == 7) {
				System.out.print("  ");
			}
			if (k == 15) {
				System.out.print("|");
				for (int n = i - 15; n < i + 1; n++) {
					if (data[n] > 128 && data[n + 1] > 127) {
						char[] b = { (char) data[n], (char) data[n + 1] };
						String s = new String(b);
						System.out.print(s);
						n++;
					} else {
						if (data[n] == 0)
							System.out.print(".");
						else
							System.out.print((char) data[n]);
					}
				}
				k = 0;
				System.out.print("\r\n");
				// 다음 줄의 시작 바이트 위치 (1부터 시작)
				System.out.print(String.format("%4d: ", i + 2));
			} else
				k++;
		}
		
		if (k < 16) {
			// Pads a short last row so its character column lines up: three spaces for each
			// missing byte, plus two when the row ended before the mid-row gap.
			int inc = (16 - k) * 3;
			if (k < 8)
				inc += 2;
			
			for (int l=0; l<inc; l++) {
				System.out.print(" ");
			}
			System.out.print("|");
			for (int m = i - k; m < i; m++) {
				System.out.print(data[m] <= 127 && data[m] != 0 ? (char) data[m] : ".");
			}
		}
		
		System.out.print("\r\n");
		System.out.print("----------------------------------------------------------------------------------\n\r");
	}

	/**
	 * Uses the same big-endian layout as setint in a new four-byte array, so 1 becomes {0, 0, 0,
	 * 1}.
	 */
	public static byte[] int2byte(int integer) {
		byte[] byteArray = new byte[4];
		byteArray[3] = (byte)(integer & 0xFF);
		byteArray[2] = (byte)((integer >>> 8) & 0xFF);
		byteArray[1] = (byte)((integer >>> 16) & 0xFF);
		byteArray[0] = (byte)((integer >>> 24) & 0xFF);
		return byteArray;
	}

	public static byte[] long2byte(long l) {
		byte[] byteArray = new byte[8];
		byteArray[7] = (byte)(l & 0xFF);
		byteArray[6] = (byte)((l >>> 8) & 0xFF);
		byteArray[5] = (byte)((l >>> 16) & 0xFF);
		byteArray[4] = (byte)((l >>> 24) & 0xFF);
		byteArray[3] = (byte)((l >>> 32) & 0xFF);
		byteArray[2] = (byte)((l >>> 40) & 0xFF);
		byteArray[1] = (byte)((l >>> 48) & 0xFF);
		byteArray[0] = (byte)((l >>> 56) & 0xFF);
		return byteArray;
	}

	/**
	 * Puts the high byte first, so (short) -2 becomes {0xFF, 0xFE}.
	 */
	public static byte[] short2byte(short sh) {
		byte[] shortBuf = new byte[2];
		shortBuf[1] = (byte)(sh & 0xFF);
		shortBuf[0] = (byte)((sh >>> 8) & 0xFF);
		return shortBuf;
	}
}
