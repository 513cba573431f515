/*
 * Holds a byte buffer whose logical length, dataLength, can be smaller than its capacity, the
 * array length. The range, array, string and copy constructors copy bytes, while assign and
 * makeAssignFWData adopt the caller's array at full length. Equality compares only the logical
 * length.
 */
package wings.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FWData
	{
	protected byte[] bytes;
	protected int dataLength = 0;

	public FWData( ) {
		super();
		}

	/**
	 * Allocates capacity only; the length stays 0 until a subclass writes.
	 */
	public FWData( int aCap )
		{
		bytes = new byte[ aCap ];
		}

	public FWData( InputStream inputStream, int maxBuffer ) throws IOException
		{
		byte[] buffer = new byte[ maxBuffer ];

		ByteArrayOutputStream output = new ByteArrayOutputStream();

		int readOnce;
		// Reads until read returns zero or less, so the -1 at end of stream ends the loop; the
		// collected bytes are adopted at their full length.
		do
			{
			readOnce = inputStream.read(buffer );

			//0より大きい場合
			if ( 0 < readOnce )
				output.write( buffer, 0, readOnce );
			}
			while ( 0 < readOnce);

		assign( output.toByteArray() );
		}

	public FWData( byte[] inBytes, int inOffset, int inLength )
		{
		bytes = Arrays.copyOfRange(inBytes, inOffset, inOffset + inLength );
		dataLength = inLength;
		}

	public FWData( byte[] inBytes )
		{
		this( inBytes, 0, inBytes.length );
		}

	public FWData( String string )
		{
		// getBytes without a charset uses the platform default encoding.
		this( string.getBytes() );
		}

	/// クローン用
	public FWData( FWData anotherData )
		{
		this( anotherData.bytes(), 0, anotherData.length() );
		}

	public void assign( byte[] inBytes )
		{
		bytes = inBytes;
		dataLength = bytes.length;
		}

	static public FWData makeAssignFWData( byte[] inBytes )
		{
		FWData rt = new FWData();
		rt.assign( inBytes );
		return rt;
		}

	public int getCapacity()
		{
		return bytes.length;
		}

	public int length()
		{
		return dataLength;
		}

	/**
	 * Copies from the raw array, so the range may reach past length() into spare capacity.
	 */
	public FWData subdataWithRange( int aOffset, int aLength )
		{
		return new FWData( Arrays.copyOfRange( bytes(), aOffset, aOffset + aLength ));
		}

	public byte[] bytes()
		{
		return bytes;
		}

	public byte[] bytes( int aOffset, int aLength )
		{
		return Arrays.copyOfRange( bytes, aOffset, aOffset + aLength );
		}

	public boolean isEqualToData( FWData otherData )
		{
		if ( length() != otherData.length() )
			return false;

		byte[] a = this.bytes();
		byte[] b = otherData.bytes();

		for ( int i = 0; i < length(); i++ )
			if ( a[ i ] != b[ i ] )
				return false;

		return true;
		}

	public boolean isEqual( Object aTarget )
		{
		if ( aTarget == this )
			return true;

		if ( aTarget instanceof FWData )
			return this.isEqualToData( (FWData)aTarget );

		return false;
		}
	}
