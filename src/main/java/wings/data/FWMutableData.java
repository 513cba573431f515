/*
 * Growable byte buffer that appends at a write cursor and copies out from a read cursor. Writes
 * extend the array when needed and raise dataLength to the cursor, and
 * popNCreateMutableDataByLength moves a leading span into a new buffer while shifting the
 * remainder and both cursors back.
 */
package wings.data;

import java.util.Arrays;

public class FWMutableData extends FWData
	{
	static private final int DEFAULT_CAPACITY = 204800; /// 200KB
	static private final int DEFAULT_MULTIPLE = 2;
	private int writeOffset = 0;
	private int readOffset = 0;

	public void 	initWriteOffset(){ writeOffset = 0; }
	public int 		getWriteOffset(){ return writeOffset; }
	public void		moveWriteOffset( int aDistance ){ writeOffset = writeOffset + aDistance; }

	public void 	initReadOffset(){ readOffset = 0; }
	public int 		getReadOffset(){ return readOffset; }
	public void		moveReadOffset( int aDistance ){ readOffset = readOffset + aDistance; }

	public FWMutableData()
		{
		super( DEFAULT_CAPACITY );
		}

	public FWMutableData( int capacity )
		{
		super( capacity );
		}

	public FWMutableData( byte[] inBytes, int offset, int length )
		{
		// Capacity is 204800 bytes, or twice the input length for inputs that large: 300000 bytes
		// get 600000.
		super( (length >= DEFAULT_CAPACITY) ? length * DEFAULT_MULTIPLE : DEFAULT_CAPACITY );

		System.arraycopy( inBytes, offset, bytes, 0, length );
		dataLength 		= length;
		// Placing the write cursor at the end makes later writes append.
		writeOffset 	= dataLength;
		}

	public FWMutableData( FWData inBytes )
		{
		this( inBytes.bytes, 0, inBytes.length() );
		}

	public FWMutableData( byte[] inBytes )
		{
		this( inBytes, 0, inBytes.length );
		}

	public void writeData( FWData data)
		{
		writeBytes( data.bytes, 0, data.length() );
		}

	/// len is bytes size
	public void writeBytes( byte[] aBytes, int aOffset, int aLength )
		{
		// Growth doubles the needed size and keeps the first dataLength bytes: 204000 stored plus
		// 1000 new in a 204800 array gives a 410000-byte array.
		if ( dataLength + aLength > bytes.length )
			{
			byte[] new_bytes = new byte[ ( dataLength + aLength ) * DEFAULT_MULTIPLE ];
			System.arraycopy( bytes, 0, new_bytes, 0, dataLength );
			bytes = new_bytes;
			}

		System.arraycopy( aBytes, aOffset, bytes, writeOffset, aLength );
		moveWriteOffset( aLength );
		// max keeps dataLength when a write lands before its end after the cursor was moved back.
		dataLength = Math.max( dataLength, writeOffset );
		}

	public void replaceDataOfRange(byte[] aBytes, int aOffset, int aLength)
		{
		// Leaves dataLength and both cursors unchanged.
		System.arraycopy( aBytes, 0, bytes, aOffset, aLength );
		}

	public byte[] getDataOfRange(int aOffset, int aLength)
		{
		byte[] _return = new byte[ aLength ];
		System.arraycopy( bytes, aOffset, _return, 0, aLength );
		return _return;
		}

	/// FWBytesは開始のオフセットを持つので、最大値(bytes.length)からオフセットを引いた分を引数とする
	public void writeBytes( FWBytes inBytes )
		{
		writeBytesWithSize( inBytes, inBytes.bytes.length - inBytes.offset );
		}

	public void writeBytesWithSize( FWBytes inBytes, int aLength )
		{
		writeBytes( inBytes.bytes, inBytes.offset, aLength );
		}

	public byte[] readBytes(int endOffset)
		{
		// The read cursor is not advanced.
		return Arrays.copyOfRange(this.bytes, this.readOffset, endOffset);
		}

	public FWMutableData popNCreateMutableDataByLength( int length )
		{
		if ( length == 0)
			return new FWMutableData();
		else
			{
			// The first length bytes go into a new buffer; everything after them in the array,
			// unused capacity included, stays here, with the length and offsets moved to match.
			FWMutableData _return = new FWMutableData( bytes, 0, length );

			/// 切り取る
			byte[] cutted_data = new byte[ bytes.length - length ];
			System.arraycopy( bytes, length, cutted_data, 0, bytes.length - length );
			bytes = cutted_data;
			dataLength = dataLength - length;
			writeOffset = writeOffset - length;
			// Cursors shift with the data: with dataLength and writeOffset 10 and readOffset 4,
			// popping 6 leaves 4, 4 and 0, the read cursor clamped at 0.
			readOffset = Math.max( 0, readOffset - length );

			return _return;
			}
		}
	}
