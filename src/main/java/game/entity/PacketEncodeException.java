/*
 * Wraps an encoding failure in Netty's EncoderException, keeping the cause.
 */
package game.entity;

import io.netty.handler.codec.EncoderException;

public class PacketEncodeException extends EncoderException
{
    public PacketEncodeException(Throwable cause)
    {
        super(cause);
    }
}
