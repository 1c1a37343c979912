/*
 * Converts bytes to and from Base64 text with the standard alphabet, '+' and '/', and '=' padding,
 * all through static methods. Encoding reads the input in 3-byte triplets, maps each triplet to
 * four table characters and pads the final partial group. An optional chunked mode adds CRLF after
 * every 76 output characters. Decoding first drops every byte outside the alphabet, whitespace
 * included, then sizes the output from the unpadded length and rebuilds 3 bytes from each
 * 4-character quad. The static initializer fills both lookup tables once, and every call shares
 * them.
 */
package br.com.solvefen.andrehtgti2.utilAHT.emailAHT.emailExternoTanakaTecnologiaDaInformacao2gmail;

public abstract class Base64Codec
{

    public Base64Codec()
    {
    }

    /**
     * Accepts '=' and any non-negative byte whose table entry is not -1. Negative bytes are
     * rejected before the table is indexed, so only entries 0..127 are ever read.
     */
    private static boolean isValidBase64Byte(byte octet)
    {
        if(octet == PAD_BYTE)
            return true;
        return octet >= 0 && DECODE_TABLE[octet] != -1;
    }

    /**
     * Whitespace is stripped first, so input that is empty or holds only whitespace counts as
     * valid.
     */
    private static boolean isValidBase64(byte data[])
    {
        data = stripWhitespace(data);
        int length = data.length;
        if(length == 0)
            return true;
        for(int j = 0; j < length; j++)
            if(!isValidBase64Byte(data[j]))
                return false;

        return true;
    }

    public static byte[] encode(byte binaryData[])
    {
        return encodeInternal(binaryData, false);
    }

    private static byte[] encodeChunked(byte binaryData[])
    {
        return encodeInternal(binaryData, true);
    }

    /**
     * Accepts only a byte array; any other object, null included, fails the instanceof test and
     * raises IllegalArgumentException.
     */
    private Object decodeObject(Object object)
    {
        if(!(object instanceof byte[]))
            throw new IllegalArgumentException();
        else
            return decodeBytes((byte[])object);
    }

    private byte[] decodeBytes(byte array[])
    {
        return decode(array);
    }

    /**
     * The output holds four characters per started triplet, plus room for separators when chunked.
     * For 5 input bytes there are 40 bits, which is one full triplet and 16 remainder bits, so the
     * result is 8 characters ending in one '='.
     */
    private static byte[] encodeInternal(byte binaryData[], boolean isChunked)
    {
        int lengthBits = binaryData.length * BITS_PER_BYTE;
        int remainderBits = lengthBits % BITS_PER_TRIPLET;
        int tripletCount = lengthBits / BITS_PER_TRIPLET;
        byte encoded[] = null;
        int encodedLength = 0;
        int chunkCount = 0;
        if(remainderBits != 0)
            encodedLength = (tripletCount + 1) * QUAD_LENGTH;
        else
            encodedLength = tripletCount * QUAD_LENGTH;
        if(isChunked)
        {
            // For 60 input bytes, the 80 characters need ceil(80/76) = 2 separators, so the array
            // holds 84 bytes.
            if(CHUNK_SEPARATOR.length != 0)
                chunkCount = (int)Math.ceil((float)encodedLength / LINE_LENGTH);
            encodedLength += chunkCount * CHUNK_SEPARATOR.length;
        }
        encoded = new byte[encodedLength];
        byte firstLowBits = 0;
        byte secondLowBits = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;
        int nextSeparatorIndex = LINE_LENGTH;
        int separatorCount = 0;
        for(i = 0; i < tripletCount; i++)
        {
            dataIndex = i * 3;
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            b3 = binaryData[dataIndex + 2];
            // The low 4 bits of b2 and the low 2 bits of b1 carry over into the following output
            // characters.
            secondLowBits = (byte)(b2 & 0xf);
            firstLowBits = (byte)(b1 & 3);
            // deslocamento sem propagar o bit de sinal do byte
            byte val1 = (b1 & BYTE_SIGN_BIT) != 0 ? (byte)(b1 >> 2 ^ 0xc0) : (byte)(b1 >> 2);
            // Worked case: for b1 = -1 (0xFF), b1 >> 2 is still -1, and XOR with 0xc0 leaves 0x3F
            // = 63, the same as an unsigned shift. The same trick keeps the top 4 bits of b2 and
            // the top 2 bits of b3.
            byte val2 = (b2 & BYTE_SIGN_BIT) != 0 ? (byte)(b2 >> 4 ^ 0xf0) : (byte)(b2 >> 4);
            byte val3 = (b3 & BYTE_SIGN_BIT) != 0 ? (byte)(b3 >> 6 ^ 0xfc) : (byte)(b3 >> 6);
            encoded[encodedIndex] = ENCODE_TABLE[val1];
            // The index joins b1's low 2 bits above b2's top 4 bits, so it always falls in 0..63.
            encoded[encodedIndex + 1] = ENCODE_TABLE[val2 | firstLowBits << 4];
            encoded[encodedIndex + 2] = ENCODE_TABLE[val3 | secondLowBits << 2];
            encoded[encodedIndex + 3] = ENCODE_TABLE[b3 & 0x3f];
            encodedIndex += QUAD_LENGTH;
            // A separator goes after each full 76-character line. The next break position counts
            // the separator bytes already written, so with CRLF the second break lands at 154.
            if(isChunked && encodedIndex == nextSeparatorIndex)
            {
                System.arraycopy(CHUNK_SEPARATOR, 0, encoded, encodedIndex, CHUNK_SEPARATOR.length);
                separatorCount++;
                nextSeparatorIndex = LINE_LENGTH * (separatorCount + 1) + separatorCount * CHUNK_SEPARATOR.length;
                encodedIndex += CHUNK_SEPARATOR.length;
            }
        }

        // After the loop, i equals tripletCount, so dataIndex points at the 0, 1 or 2 leftover
        // bytes.
        dataIndex = i * 3;
        // One leftover byte yields two characters and two '='; two leftover bytes yield three
        // characters and one '='.
        if(remainderBits == BITS_PER_BYTE)
        {
            b1 = binaryData[dataIndex];
            firstLowBits = (byte)(b1 & 3);
            byte val1 = (b1 & BYTE_SIGN_BIT) != 0 ? (byte)(b1 >> 2 ^ 0xc0) : (byte)(b1 >> 2);
            encoded[encodedIndex] = ENCODE_TABLE[val1];
            encoded[encodedIndex + 1] = ENCODE_TABLE[firstLowBits << 4];
            encoded[encodedIndex + 2] = PAD_BYTE;
            encoded[encodedIndex + 3] = PAD_BYTE;
        } else
        if(remainderBits == BITS_PER_TWO_BYTES)
        {
            b1 = binaryData[dataIndex];
            b2 = binaryData[dataIndex + 1];
            secondLowBits = (byte)(b2 & 0xf);
            firstLowBits = (byte)(b1 & 3);
            byte val1 = (b1 & BYTE_SIGN_BIT) != 0 ? (byte)(b1 >> 2 ^ 0xc0) : (byte)(b1 >> 2);
            byte val2 = (b2 & BYTE_SIGN_BIT) != 0 ? (byte)(b2 >> 4 ^ 0xf0) : (byte)(b2 >> 4);
            encoded[encodedIndex] = ENCODE_TABLE[val1];
            encoded[encodedIndex + 1] = ENCODE_TABLE[val2 | firstLowBits << 4];
            encoded[encodedIndex + 2] = ENCODE_TABLE[secondLowBits << 2];
            encoded[encodedIndex + 3] = PAD_BYTE;
        }
        // If the last line is shorter than 76 characters, the loop wrote no separator after it, so
        // one fills the final reserved slots. With 60 bytes, one separator was written at 76 and
        // the trailing one fills bytes 82 and 83.
        if(isChunked && separatorCount < chunkCount)
            System.arraycopy(CHUNK_SEPARATOR, 0, encoded, encoded.length - CHUNK_SEPARATOR.length, CHUNK_SEPARATOR.length);
        return encoded;
    }

    public static String decodeString(String s)
    {
        // Uses the platform default charset both to read the string's bytes and to build the
        // result.
        return new String(decode(s.getBytes()));
    }

    public static byte[] decode(byte base64Data[])
    {
        // Every non-alphabet byte is dropped, line breaks included, so chunked output decodes
        // directly. '=' is kept wherever it appears.
        base64Data = discardInvalid(base64Data);
        if(base64Data.length == 0)
            return new byte[0];
        // Characters past the last full group of four belong to no quad and are not decoded by the
        // loop.
        int quadCount = base64Data.length / QUAD_LENGTH;
        byte decoded[] = null;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        byte marker0 = 0;
        byte marker1 = 0;
        int decodedIndex = 0;
        int dataIndex = 0;
        int lastData = base64Data.length;
        // ignora o preenchimento '=' no final para calcular o tamanho da saida
        do
        {
            // Scanning back from the end skips the padding. The first non-'=' byte fixes the
            // output size: the remaining characters minus one per quad. For "TWE=" the scan stops
            // at 3, giving 3 - 1 = 2 bytes; for "TQ==" it stops at 2, giving 1 byte.
            if(base64Data[lastData - 1] != PAD_BYTE)
            {
                decoded = new byte[lastData - quadCount];
                for(int i = 0; i < quadCount; i++)
                {
                    dataIndex = i * QUAD_LENGTH;
                    marker0 = base64Data[dataIndex + 2];
                    marker1 = base64Data[dataIndex + 3];
                    b1 = DECODE_TABLE[base64Data[dataIndex]];
                    b2 = DECODE_TABLE[base64Data[dataIndex + 1]];
                    // A quad with no padding yields three bytes. Because b1..b4 are 6-bit values,
                    // b2 >> 4 takes b2's top 2 bits and b3 >> 2 & 0xf takes b3's top 4 bits.
                    if(marker0 != PAD_BYTE && marker1 != PAD_BYTE)
                    {
                        b3 = DECODE_TABLE[marker0];
                        b4 = DECODE_TABLE[marker1];
                        decoded[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                        decoded[decodedIndex + 1] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                        decoded[decodedIndex + 2] = (byte)(b3 << 6 | b4);
                    } else
                    if(marker0 == PAD_BYTE)
                        decoded[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                    else
                    if(marker1 == PAD_BYTE)
                    {
                        b3 = DECODE_TABLE[marker0];
                        decoded[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
                        decoded[decodedIndex + 1] = (byte)((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
                    }
                    decodedIndex += 3;
                }

                return decoded;
            }
            lastData--;
        } while(lastData != 0);
        // Input made only of '=' characters arrives here and decodes to an empty array.
        return new byte[0];
    }

    /**
     * Removes tab (9), line feed (10), carriage return (13) and space (32), and returns a copy
     * exactly as long as the bytes kept.
     */
    private static byte[] stripWhitespace(byte data[])
    {
        byte buffer[] = new byte[data.length];
        int bytesCopied = 0;
        for(int j = 0; j < data.length; j++)
            switch(data[j])
            {
            case 9:
            case 10:
            case 13:
            case 32:
                break;

            default:
                buffer[bytesCopied++] = data[j];
                break;
            }

        byte packedData[] = new byte[bytesCopied];
        System.arraycopy(buffer, 0, packedData, 0, bytesCopied);
        return packedData;
    }

    /**
     * Keeps only alphabet characters and '=', in their original order.
     */
    private static byte[] discardInvalid(byte data[])
    {
        byte buffer[] = new byte[data.length];
        int bytesCopied = 0;
        for(int j = 0; j < data.length; j++)
            if(isValidBase64Byte(data[j]))
                buffer[bytesCopied++] = data[j];

        byte packedData[] = new byte[bytesCopied];
        System.arraycopy(buffer, 0, packedData, 0, bytesCopied);
        return packedData;
    }

    /**
     * Encodes without line breaks, using the platform default charset in both directions.
     */
    public static String encodeString(String s)
    {
        return new String(encode(s.getBytes()));
    }

    private Object encodeObject(Object object)
    {
        if(!(object instanceof byte[]))
            throw new IllegalArgumentException();
        else
            return encodeBytes((byte[])object);
    }

    private byte[] encodeBytes(byte array[])
    {
        return encodeInternal(array, false);
    }

    /**
     * Chunked output breaks lines every 76 characters, and each break is CRLF.
     */
    private static final int LINE_LENGTH = 76;
    private static final byte CHUNK_SEPARATOR[] = "\r\n".getBytes();
    private static final int DECODE_TABLE_SIZE = 255;
    private static final int ENCODE_TABLE_SIZE = 64;
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_TWO_BYTES = 16;
    private static final int BITS_PER_TRIPLET = 24;
    private static final int QUAD_LENGTH = 4;
    /**
     * As an int, -128 has bit 7 and all higher bits set. ANDed with a promoted byte, it gives a
     * non-zero result exactly when the byte is negative.
     */
    private static final int BYTE_SIGN_BIT = -128;
    private static final byte PAD_BYTE = 61;
    /**
     * Maps an ASCII code to its 6-bit value, or -1 outside the alphabet. Its 255 entries cover
     * every non-negative byte.
     */
    private static byte DECODE_TABLE[] = new byte[DECODE_TABLE_SIZE];
    private static byte ENCODE_TABLE[] = new byte[ENCODE_TABLE_SIZE];

    static 
    {
        // Every entry starts as -1. Then 'A'-'Z' get 0-25, 'a'-'z' get 26-51, '0'-'9' get 52-61,
        // '+' gets 62 and '/' gets 63.
        for(int i = 0; i < DECODE_TABLE_SIZE; i++)
            DECODE_TABLE[i] = -1;

        for(int j = 90; j >= 65; j--)
            DECODE_TABLE[j] = (byte)(j - 65);

        for(int k = 122; k >= 97; k--)
            DECODE_TABLE[k] = (byte)((k - 97) + 26);

        for(int l = 57; l >= 48; l--)
            DECODE_TABLE[l] = (byte)((l - 48) + 52);

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;
        // The encode table is the inverse: it maps each index 0-63 back to the same characters.
        for(int upperIndex = 0; upperIndex <= 25; upperIndex++)
            ENCODE_TABLE[upperIndex] = (byte)(65 + upperIndex);

        int lowerIndex = 26;
        for(int lowerOffset = 0; lowerIndex <= 51; lowerOffset++)
        {
            ENCODE_TABLE[lowerIndex] = (byte)(97 + lowerOffset);
            lowerIndex++;
        }

        int digitIndex = 52;
        for(int digitOffset = 0; digitIndex <= 61; digitOffset++)
        {
            ENCODE_TABLE[digitIndex] = (byte)(48 + digitOffset);
            digitIndex++;
        }

        ENCODE_TABLE[62] = 43;
        ENCODE_TABLE[63] = 47;
    }
}
