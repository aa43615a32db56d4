/*
 * Three string fields, id, userName and email, readable through getters only, with no way to set
 * them from this class.
 */
package com.gartenix.goldlead.bean.account;

public class CheckAccountBean {
    private String id;
    private String userName;
    private String email;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}
