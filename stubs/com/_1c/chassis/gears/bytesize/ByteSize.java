// Stand-in for ByteSize of 1C's chassis gears library (com._1c.chassis.gears), which no registry serves.
package com._1c.chassis.gears.bytesize;

import java.math.BigInteger;

public final class ByteSize
{
    private final BigInteger bytes;

    private ByteSize(BigInteger bytes)
    {
        this.bytes = bytes;
    }

    public static ByteSize fromBytes(BigInteger bytes)
    {
        return new ByteSize(bytes);
    }

    public BigInteger toBytes()
    {
        return bytes;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ByteSize && bytes.equals(((ByteSize) o).bytes);
    }

    @Override
    public int hashCode()
    {
        return bytes.hashCode();
    }

    @Override
    public String toString()
    {
        return bytes + " B";
    }
}
