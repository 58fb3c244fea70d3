/*
 * Builds the GetTseConfig command for the given user with mode "ub"; Name, Email and Phone stay
 * null unless a caller assigns them.
 */
package tse.zimmersofware.data;

public class TSEConfigurationRequest extends ZSoftRequestItem {

  public String User;
  public String Name;
  public String Email;
  public String Phone;

  public String Mode;

  public TSEConfigurationRequest(String user) {
    super();
    this.command = "GetTseConfig";
    this.User = user;
    this.Mode = "ub";
  }

}
