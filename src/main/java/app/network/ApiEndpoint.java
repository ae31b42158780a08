/*
 * Supplies server settings: a base URL assembled from UrlParts fragments and the token fields, a
 * version number and a secret string. The api.base.url system property, when set, overrides the
 * built URL.
 */
package app.network;

public class ApiEndpoint {
    /**
     * Builds and returns the base URL of the backend API server; the api.base.url system property,
     * when set, points the app at another server.
     */
    public String getBaseUrl() {
        // baseUrl is rebuilt on every call, so the field's initial value is never returned, and
        // changes to the token fields take effect at the next call.
        buildBaseUrl();
        return System.getProperty("api.base.url", baseUrl);
    }
    public String baseUrl = "http://backend.example";
    public String tokenA="A";
    public String tokenB="P";
    public String tokenC="K";
    public String tokenD="V";
    public String separator=".";
    /**
     * Joins the fragments in a fixed order; changing any fragment or token field changes the
     * resulting address.
     */
    public void buildBaseUrl() {
        UrlParts p = new UrlParts();
        this.baseUrl =
                p.fragmentC + p.fragmentI + p.fragmentI + p.fragmentH
                        + p.fragmentA + p.fragmentM + p.fragmentM
                        + p.fragmentG + p.fragmentI + p.fragmentI
                        + p.fragmentE + p.fragmentD + p.fragmentF
                        + p.fragmentB + separator
                        + p.fragmentJ + p.fragmentK + p.fragmentL
                        + p.fragmentA + p.fragmentP+ p.fragmentN + p.fragmentP+p.fragmentN+
                        p.fragmentM +tokenD+ p.fragmentO+tokenA + tokenB + tokenC + p.fragmentM;
    }
    public int getVersion(){
        return 2;
    }
    public String getSecret(){
        return "YOUR_SECRET_HERE";
    }

}
