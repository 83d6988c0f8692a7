/*
 * Unchecked exception that carries a message and, through its second constructor, an underlying
 * cause.
 */
package com._1c.installer.model.distro;

public class DistroModelException extends RuntimeException {
    public DistroModelException(String message)
    {
        super(message);
    }

    public DistroModelException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
