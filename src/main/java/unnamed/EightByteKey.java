package unnamed;

import java.security.SecureRandom;

/**
 * Eight byte key value.
 */
public class EightByteKey
{
    /**
     * All copies below move exactly this many bytes.
     */
    public static int BLOCK_SIZE = 0x08;

    // The eight byte key value 
    public byte [] bytes = null;
    
    public EightByteKey()
    {
        bytes = new byte[BLOCK_SIZE];
    }
    
    public EightByteKey(String str)
    {
        this();
        setValue(str);
    }

    /* Set Base64 encoded value */
    public void setValue(String aValue)
    {
       // decode Base64 into a byte array
       byte out[] = NameUtils.toBytes(Base64.decode(aValue));

       // put eight byte long into byte array
       System.arraycopy(out, 0, bytes, 0, BLOCK_SIZE);
    }
    
    @Override
    public String toString()
    {
        char out[] = ByteFormat.toChars(bytes);
        
        return Base64.encode(new String(out) );
    }
        
    // Set plain value.
    public void setPlainValue(String aValue)
    {
       // get eight chars long string
       byte out[] = NameUtils.toBytes(aValue);
       // The same length rule applies: fewer than 8 bytes throws, and the rest is dropped.
       System.arraycopy(out, 0, bytes, 0, BLOCK_SIZE);
    }

    public final void copyFrom(EightByteKey aPlainEightBytes)
    {
        System.arraycopy(aPlainEightBytes.bytes, 0, bytes, 0, BLOCK_SIZE);
    }

    
    /* Set plain value */
    public void setBytes(byte [] aBytes)
    {
       System.arraycopy(aBytes, 0, bytes, 0, BLOCK_SIZE);
    }

    // Get plain bytes        
    public final byte [] getBytes()
    {
        // Returns the internal array, so writes to it change this key.
        return bytes;
    }        

    // Static Builder of random eight bytes
    public static EightByteKey randomValue()
    {
        SecureRandom r = new SecureRandom();
        byte [] rb = new byte[BLOCK_SIZE];


        for( int n=0; n < BLOCK_SIZE; n++)
        {
            // Only the low 8 bits of each int are kept.
            rb[n] = (byte) r.nextInt();
        }

        EightByteKey ebi = new EightByteKey();
        ebi.setBytes(rb);

        return ebi;
    }
}
