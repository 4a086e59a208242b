/*
 * Exposes a title and message that describe a status shown to the user.
 */
package unnamed;

public interface StatusReporter
{

  public abstract String getMessage();
  public abstract String getTitle();

}
