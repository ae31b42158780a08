/*
 * Holds single-character string fragments that ApiEndpoint.buildBaseUrl concatenates, reading them
 * as public fields of a new instance.
 */
package app.network;

/** class to hold string parts */
public class UrlParts {
  public String fragmentA = ":";
  public String fragmentB = "e";
  public String fragmentC = "h";
  public String fragmentD = "i";
  public String fragmentE = "l";
  public String fragmentF = "n";
  public String fragmentG = "o";
  public String fragmentH = "p";
  public String fragmentI = "t";
  public String fragmentJ = "x";
  public String fragmentK = "y";
  public String fragmentL = "z";
  public String fragmentM = "/";
  public String fragmentN = "0";
  public String fragmentO = "6";
  public String fragmentP = "8";
}
