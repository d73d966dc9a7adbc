package stubserver;

/** The user's profile, avatar, password, phones, member code (issue 11). */
public class ProfileApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
