/*
 * Converts strings to and from the JavaScript escape format: escape turns each character other
 * than a digit or letter into a percent escape, and unescape turns those escapes back into
 * characters.
 */
package wings.data;

public class EscapeUnescape {

	/*
	 * Javascriptでエンコーディグできるようにする
	 *
	 * @param src エスケープ化したい文字列
	 */
	public static String escape( String src )
		{
		 	// エスケープ化のルール
		 	//
		 	// (1)数字 → そのまま
		 	// (2)アルファベット（小文字、大文字） → そのまま
		 	// その他 →
		 	// (3)１バイト文字 → %と２桁の１６進数の組み合わせ
		 	// (4)２バイト文字 → '%u'と４桁の１６進数の組み合わせ

		 	StringBuffer buffer = new StringBuffer();
		 	// Six characters per input character covers the longest form, %u followed by four hex
		 	// digits.
		 	buffer.ensureCapacity(src.length()*6);
		 	for ( int i = 0; i < src.length(); i++)
		 		{
		 		char c = src.charAt( i );

			 	if ( Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c) )
			 		buffer.append( c );
			 	else if ( c < 256 )
			 		{
					buffer.append("%");
					if ( c < 16 )
						buffer.append( "0" );
					buffer.append( Integer.toString( c, 16 ) );
	        		}
	        	else
		        	{
		        	buffer.append( "%u" );
		        	// Integer.toString gives three hex digits for 256 to 4095, so one zero makes
		        	// four: 0x100 becomes %u0100.
		        	if ( c < 4096 )
		        		buffer.append( "0" );
		        	buffer.append( Integer.toString( c, 16 ) );
		        	}
	         	}

	      	return buffer.toString();
		}


	/*
	 * javascriptでエンコードされた文字列をデコードする
	 *
	 * @param source 解除したい文字列
	 */
	public static String unescape( String source )
		{
		StringBuffer buffer = new StringBuffer();
		buffer.ensureCapacity( source.length() );

		int i = 0;
		while ( i < source.length() )
			{
			// Each pass decodes the escape at i, copies the literal run before the next percent,
			// or copies the rest when none is left: a%41%u3042 yields a, A, then U+3042.
			int next = source.indexOf( "%", i );

			//虚偽の文字
			if ( next == i )
				{
				//エンコード文字
				if ( source.charAt( next + 1 ) == 'u' )
					{
					//Uの場合は4桁の16進数分
					buffer.append( (char)Integer.parseInt( source.substring( next + 2, next + 6 ), 16 ) );
					next = next + 6;
					}
				else
					{
					next = next + 3;
					buffer.append( (char)Integer.parseInt( source.substring( i + 1, next ), 16 ) );
					}
				}
			else if ( next == -1 )
				{
				buffer.append( source.substring( i ) );
				next = source.length();
				}
			else
				{
				buffer.append( source.substring( i, next ) );
				}

			i = next;
			}

		return buffer.toString();
		}
	}
