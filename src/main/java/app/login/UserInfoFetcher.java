/*
 * Fetches user information for an explicitly given access token and user id.
 */
package app.login;

public interface UserInfoFetcher {
    void fetchUserInformation(String accessToken, String userId);
}
