/*
 * Pairs a byte array with a start offset, sharing the array; FWMutableData.writeBytes copies from
 * that offset to the end, while clone returns a bare array copy, or null on failure.
 */
package wings.data;

import java.util.Arrays;

public class FWBytes implements Cloneable
	{
	public byte[] bytes;
	public int offset;

	public FWBytes( byte[] inBytes )
		{
		bytes = inBytes;
		offset = 0;
		}

	public FWBytes( byte[] inBytes, int inOffset )
		{
		bytes = inBytes;
		offset = inOffset;
		}

	public byte[] copyByOffset( int aOffset )
		{
		return Arrays.copyOfRange(bytes, aOffset, bytes.length );
		}

	@Override
	public byte[] clone()
		{
		try
			{
			super.clone();
			return bytes.clone();
			}
		catch( Exception exception )
			{
			exception.printStackTrace();
			}

		return null;
		}
	}
