package br.com.solvefen.andrehtgti2.rastreiaEncomendasDosCorreiosAHT;

/**
 * Standard base64 with the "+" and "/" alphabet and "=" padding. Output can be unbroken or split
 * into 76-character lines separated by CRLF.
 */
public abstract class Base64Codec {

    private static final int CHUNK_LENGTH = 76;
    private static final byte[] CHUNK_SEPARATOR = "\r\n".getBytes();
    private static final int UNSIGNED_BYTE_MASK = 0x000000FF;
    private static final int ENCODE_TABLE_LENGTH = 64;
    private static final int BITS_PER_BYTE = 8;
    private static final int TWO_BYTE_BITS = 16;
    private static final int BITS_PER_ENCODED_BLOCK = 24;
    private static final int BYTES_PER_ENCODED_BLOCK = 4;

    /**
     * Tests the sign bit of a byte widened to int. A negative byte has all these bits set.
     */
    private static final int SIGN_BIT_MASK = 0xFFFFFF80;



    // Tabelas do alfabeto base 64 usadas na decodificação e na codificação.
    private static byte[] DECODE_TABLE = new byte[0xFF];
    private static byte[] ENCODE_TABLE = new byte[ENCODE_TABLE_LENGTH];

    // caractere de preenchimento
    private static final byte PAD = (byte) '=';

    static {
        // Every byte that is not in the alphabet maps to -1, which isValidOctet treats as invalid.
        for (int i = 0; i < 0xFF; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (byte) ('A' + i);
        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (byte) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (byte) ('0' + j);
        ENCODE_TABLE[62] = (byte) '+';
        ENCODE_TABLE[63] = (byte) '/';
    }


    /**
     * verifica se o caractere é um octeto de base 64 válido.
     *
     * @param octect o byte para testar
     * @return true se o byte especificado é um caractere de base 64 válido,
     *         false caso contrário
     */
    private static boolean isValidOctet(byte octect) {
        // pad caracteres são válidos.
        if (octect == PAD) {
            return true;
        }
        // Negative bytes are rejected before the table lookup, since indexing with them would
        // throw.
        if (octect < 0 || DECODE_TABLE[octect] == -1) {
            return false;
        }
        return true;
    }

    /**
     * verifica se a seqüência de bytes não contém caracteres inválidos,
     * ignorando os espaços em branco.
     *
     * @param data array de bytes
     * @return <code> true </code> se a seqüência contém apenas
     *         caracteres permitidos, caso contrário <code> false </code>
     */
    private static boolean isBase64(byte[] data) {
        data = removeWhiteSpace(data);
        int length = data.length;
        if (length == 0) {
            // deixe seqüência de tamanho zero passar na verificação.
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!isValidOctet(data[i])) {
                return false;
            }
        }
        return true;
    }


    /**
     * codifica a matriz de bytes em base 64.
     *
     * @param binaryData um array que contém dados binários para codificar.
     * @return a base 64 matriz codificada
     */
    public static byte[] encode(byte[] binaryData) {
        return encodeCore(binaryData, false);
    }

    private static byte[] encodeChunked(byte[] binaryData) {
        return encodeCore(binaryData, true);
    }

    private Object decodeObject(Object pObject) {
        if (!(pObject instanceof byte[])) {
            throw new IllegalArgumentException();
        }
        byte[] bytes = (byte[]) pObject;
        return decodeBytes(bytes);

    }

    private byte[] decodeBytes(byte[] pArray) {
        return decode(pArray);
    }


    /*Encode a matriz de bytes binários em uma seqüência de dados de caracteres de 8 bits
    * usado na codificação base 64
    * param binaryData codificar array
    * param isChunked se a saída deve ser quebrada pedaços de 76 caracteres ou não
    * return matriz de bytes que contém dados ASCII em caracteres base64encodable.
    */
    private static byte[] encodeCore(byte[] input, boolean isChunked) {

        int dataLength = input.length * BITS_PER_BYTE; // numero de bits que esta
        // matriz de bytes tem.

        int remainder = dataLength % BITS_PER_ENCODED_BLOCK;

        // # de todos os trios de bytes completos = # de bits / 24
        int splitsOf3 = dataLength / BITS_PER_ENCODED_BLOCK;
        // # de octetos codificados com todos os pedaços
        int octetsOfBase64 = splitsOf3 * BYTES_PER_ENCODED_BLOCK;
        int encodedDataLength = 0; // tamanho desta matriz codificada de dados
        byte[] encoded = null;

        // A leftover of 1 or 2 bytes still takes a full 4-character block, padded with "=".
        if (remainder != 0) {
            // um bloco extra para os bytes que sobram
            octetsOfBase64 = octetsOfBase64 + BYTES_PER_ENCODED_BLOCK;
        }

        encodedDataLength = octetsOfBase64;


        int nChuncks = 0;
        if (isChunked) {

            // número de separadores que serão inseridos
            nChuncks = (CHUNK_SEPARATOR.length == 0 ? 0 : (int) Math.ceil((float)
                    encodedDataLength / CHUNK_LENGTH));

            // soma o tamanho dos separadores ao tamanho dos dados codificados
            encodedDataLength += nChuncks * CHUNK_SEPARATOR.length;
        }
        encoded = new byte[encodedDataLength];

        byte lowTwoBits = 0;
        byte lowFourBits = 0;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        int i=0;

        int nextSeparatorIndex = CHUNK_LENGTH;
        int chunksSoFar = 0;

        for (i=0; i<splitsOf3; i++) {
            dataIndex = i * 3;
            b1 = input[dataIndex];
            b2 = input[dataIndex + 1];
            b3 = input[dataIndex + 2];

            lowFourBits = (byte) (b2 & 0x0f);
            lowTwoBits = (byte) (b1 & 0x03);

            // ">>" on a negative byte copies the sign bit into the high bits, and the XOR clears
            // them again. Example: byte 0xFF gives d1 = 63, d2 = 15 and d3 = 3.
            int d1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte)(b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            int d2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            int d3 = (b3 & SIGN_BIT_MASK) == 0 ? (byte)(b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            encoded[encodedIndex] = ENCODE_TABLE[d1];
            encoded[encodedIndex+1] = ENCODE_TABLE[(d2 |
                    (lowTwoBits << 4))];
            encoded[encodedIndex+2] = ENCODE_TABLE[((lowFourBits << 2) | d3)];
            // seis bits finais do último byte
            encoded[encodedIndex+3] = ENCODE_TABLE[(b3 & 0x3f)];
            encodedIndex += BYTES_PER_ENCODED_BLOCK;

            // insere o separador a cada bloco de 76 caracteres de saída
            if (isChunked && encodedIndex == nextSeparatorIndex) {
                System.arraycopy(CHUNK_SEPARATOR, 0, encoded, encodedIndex, CHUNK_SEPARATOR.length);
                chunksSoFar++;
                // The next mark is 76 characters further on, plus room for the separators already
                // written. Example: after the first separator the mark is 154.
                nextSeparatorIndex = CHUNK_LENGTH * (chunksSoFar + 1) + ( chunksSoFar * CHUNK_SEPARATOR.length);
                encodedIndex += CHUNK_SEPARATOR.length;
            }
        }

        dataIndex = i*3;
        // One byte left gives two characters and "==". Two bytes left give three characters and
        // "=".
        if (remainder == BITS_PER_BYTE) {
            b1 = input[dataIndex];
            lowTwoBits = (byte) (b1 & 0x03);

            int d1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte)(b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encoded[encodedIndex] = ENCODE_TABLE[d1];
            encoded[encodedIndex+1] = ENCODE_TABLE[(lowTwoBits << 4)];
            encoded[encodedIndex+2] = PAD;
            encoded[encodedIndex+3] = PAD;
        } else  if (remainder == TWO_BYTE_BITS) {
            b1 = input[dataIndex];
            b2 = input[dataIndex + 1];
            lowFourBits = (byte) (b2 & 0x0f);
            lowTwoBits = (byte) (b1 & 0x03);

            int d1 = (b1 & SIGN_BIT_MASK) == 0 ? (byte)(b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            int d2 = (b2 & SIGN_BIT_MASK) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encoded[encodedIndex] = ENCODE_TABLE[d1];
            encoded[encodedIndex+1] = ENCODE_TABLE[(d2| (lowTwoBits<<4))];
            encoded[encodedIndex+2] = ENCODE_TABLE[(lowFourBits << 2)];
            encoded[encodedIndex+3] = PAD;
        }

        // Appends the closing separator at the very end when the loop did not place it. In the
        // 60-byte example, the second CRLF lands at index 82.
        if (isChunked && chunksSoFar < nChuncks) {
            System.arraycopy(
                    CHUNK_SEPARATOR, 0, encoded, encodedDataLength - CHUNK_SEPARATOR.length, CHUNK_SEPARATOR.length);
        }

        return encoded;
    }
    
    public static String decodeString(String stringBase64) {
		// Both the string-to-bytes and bytes-to-string steps use the platform default charset.
		return new String(decode(stringBase64.getBytes()));
	}
    
    /**
     * decodifica os bytes codificados em base 64 da matriz de origem
     * e os devolve numa nova matriz.
     *
     * @param base64Data Base64 matriz de dados codificados a ser decodificada.
     * @return matriz de bytes contendo os dados decodificados.
     */
    public static byte[] decode(byte[] base64Data) {
        // remove caracteres não-base64.
        base64Data = discardNonBase64(base64Data);

        // caso de zero bytes
        if (base64Data.length == 0) {
            return new byte[0];
        }

        int numberQuadruple = base64Data.length / BYTES_PER_ENCODED_BLOCK;
        byte[] decodedData = null;
        byte byte1 = 0, byte2 = 0, byte3 = 0, byte4 = 0, marker0 = 0,
                marker1 = 0;

        int encodedIndex = 0;
        int dataIndex = 0;
        {
            int lastData = base64Data.length;
            // ignora os caracteres de preenchimento no fim da matriz
            while (base64Data[lastData - 1] == PAD) {
                // Input made only of "=" decodes to an empty array.
                if (--lastData == 0) {
                    return new byte[0];
                }
            }
            // Each group of 4 characters yields 3 bytes, so the length is characters without
            // trailing pads minus the number of groups. Example: "TWE=" gives 3 - 1 = 2 bytes.
            decodedData = new byte[lastData - numberQuadruple];
            for (int i = 0; i < numberQuadruple; i++) {
                dataIndex = i * BYTES_PER_ENCODED_BLOCK;
                marker0 = base64Data[dataIndex + 2];
                marker1 = base64Data[dataIndex + 3];

                byte1 = DECODE_TABLE[base64Data[dataIndex]];
                byte2 = DECODE_TABLE[base64Data[dataIndex + 1]];

                // A group is checked for "=" only in its last two positions.
                if (marker0 != PAD && marker1 != PAD) {
                    //sem preenchimento, decodifica o bloco quádruplo
                    byte3 = DECODE_TABLE[marker0];
                    byte4 = DECODE_TABLE[marker1];

                    decodedData[encodedIndex] = (byte) (byte1 << 2 | byte2 >> 4);
                    decodedData[encodedIndex + 1] =
                            (byte) (((byte2 & 0xf) << 4) | ((byte3 >> 2) & 0xf));
                    decodedData[encodedIndex + 2] = (byte) (byte3 << 6 | byte4);
                } else if (marker0 == PAD) {
                    //dois PADs finais – codificado a partir de um byte
                    decodedData[encodedIndex] = (byte) (byte1 << 2 | byte2 >> 4);
                } else if (marker1 == PAD) {
                    //um PAD final – codificado a partir de dois bytes
                    byte3 = DECODE_TABLE[marker0];
                    decodedData[encodedIndex] = (byte) (byte1 << 2 | byte2 >> 4);
                    decodedData[encodedIndex + 1] =
                            (byte) (((byte2 & 0xf) << 4) | ((byte3 >> 2) & 0xf));
                }
                // considerar o próximo bloco quádruplo.
                encodedIndex += 3;
            }
            return decodedData;
        }
    }

    /**
     * Remove os espaços em branco da seqüência de bytes.
     *
     * @param data array de bytes
     * @return uma matriz de bytes que não possua os espaços em branco.
     */
    private static byte[] removeWhiteSpace(byte[] data) {
        // Worst-case buffer; it is trimmed to bytesCopied below.
        byte[] copy = new byte[data.length];
        int bytesCopied = 0;
        for (int i = 0; i < data.length; i++) {
            switch (data[i]) {
                case ' ' :
                case '\n':
                case '\r':
                case '\t':
                    break;
                default:
                    copy[bytesCopied++] = data[i];
                    break;
            }
        }
        byte[] newData = new byte[bytesCopied];
        System.arraycopy(copy, 0, newData, 0, bytesCopied);

        return newData;
    }

    /**
     * Remove tudo o que não é caractere base64 dos dados.
     *
     * @param data o array base64-encoded de dados com caracteres do lixo.
     * @return uma matriz que contém apenas dados base 64
     */
    private static byte[] discardNonBase64(byte[] data) {
        // Keeps the input order and returns an exact-size copy.
        byte groomedData[] = new byte[data.length];
        int bytesCopied = 0;

        for (int i = 0; i < data.length; i++) {
            if (isValidOctet(data[i])) {
                groomedData[bytesCopied++] = data[i];
            }
        }

        byte[] packedData = new byte[bytesCopied];

        System.arraycopy(groomedData, 0, packedData, 0, bytesCopied);

        return packedData;
    }

	public static String encodeString(String stringNormal) {
		return new String(encode(stringNormal.getBytes()));
	}

    private Object encodeObject(Object pObject) {
        if (!(pObject instanceof byte[])) {
            throw new IllegalArgumentException();
        }
        byte[] bytes = (byte[]) pObject;
        return encodeBytes(bytes);
    }

    private byte[] encodeBytes(byte[] pArray){
        return encode(pArray);
    }
}
