/*
 * Reply to the configuration request, carrying Pin and Puk next to the shared response fields.
 */
package tse.zimmersofware.data;

public class TSEConfigurationResponse extends ZSoftResponseItem {
  public String Pin;
  public String Puk;
}
