package com.brilato.android.data.models.userresponsesmodels;

/**
 * The user calls' result: the session token, the user's profile, email and id, and a message
 * (reset password shows it).
 */
public class UserResponse {
    private String auth_token;
    private String user_id;
    private Profile profile;
    private User user;
    private String message;

    public String getAuthToken() {
        return auth_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public Profile getProfile() {
        return profile;
    }

    public User getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public static class User {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
