package app.login;

public interface UserPhoneRepository {
    void updatePhoneNumber(String accessToken, String userId, String phone1,
                           String phone2, String phone3, String phone4, String phone5,
                           String phone6, String phone7, String phone8, String phone9);
}
