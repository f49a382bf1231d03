/*
 * Unchecked exception that carries a message and, optionally, the cause it wraps.
 */
package game.entity;

/**
 * Rabbit Exception
 */
public class RabbitException extends RuntimeException
{
	public RabbitException(String message)
	{
		super(message);
	}

	public RabbitException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
