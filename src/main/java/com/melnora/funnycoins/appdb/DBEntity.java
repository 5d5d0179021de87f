/*
 * Mutable holder for one user record: an integer id, a username and a password, plus two flags,
 * one for a first login and one for availability. It has no logic of its own. Callers fill it
 * through one of three constructors or the setters, and read it back through the getters.
 */
package com.melnora.funnycoins.appdb;

public class DBEntity {

    private int userId;
    private String username;
    private String password;
    private boolean firstLogin;
    private boolean available;

    /**
     * Every field keeps its Java default of 0, null or false until a setter runs.
     */
    public DBEntity() {
    }

    /**
     * Sets only the id and the availability flag, so username and password stay null and
     * firstLogin stays false.
     */
    public DBEntity(int userId, boolean available) {
        this.userId = userId;
        this.available = available;
    }

    public DBEntity(int userId, String username, String password, boolean firstLogin, boolean available) {
        this.userId = userId;
        this.username = username;
        this.password = password;
        this.firstLogin = firstLogin;
        this.available = available;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
