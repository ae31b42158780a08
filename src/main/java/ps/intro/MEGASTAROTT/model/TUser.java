package ps.intro.MEGASTAROTT.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved profile: the account it logs in with (code, or user and pass) and its own name and password. */
@Entity
public class TUser {
    /**
     * id is 0 until Room inserts the row and assigns it.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * A profile logs in with either code or the activation user and pass. name and password belong
     * to the profile itself.
     */
    public String code;
    public String activationUsername;
    public String activationPassword;
    public String name;
    public String password;
    public String avatar;
    public int type;

    public TUser() {
    }

    public TUser(String code, String activationUsername, String activationPassword, String name, String password, String avatar, int type) {
        this.code = code;
        this.activationUsername = activationUsername;
        this.activationPassword = activationPassword;
        this.name = name;
        this.password = password;
        this.avatar = avatar;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
