/*
 * Holds one account answer: status and message, the session token, credentials, expiry text, user
 * agent and catalogue totals. Being Serializable, it can be put whole into an intent or bundle.
 */
package ps.intro.MEGASTAROTT.model;

import java.io.Serializable;

/** The server's answer to login and active: status 100 or 101 is a good account. */
public class LoginModel implements Serializable {
    private int status;
    private String message;
    private String token;
    private String username;
    private String password;
    /**
     * Kept as the server's text, and nothing here parses it into a date.
     */
    private String expire;
    private String userAgent;
    /**
     * The counts are longs, so totals beyond the int range still fit.
     */
    private long total_movies;
    private long total_series;
    private long total_streams;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getExpire() {
        return expire;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public long getTotal_movies() {
        return total_movies;
    }

    public long getTotal_series() {
        return total_series;
    }

    public long getTotal_streams() {
        return total_streams;
    }
}
