/*
 * Checked exception carrying only a message, declared along TSEMain's startup and configuration
 * path.
 */
package tse;

public class TSEException extends Exception
{
    public TSEException(String msg)
    {
        super(msg);
    }
}
