package stubserver;

/** Version check and the package download (issue 14). */
public class UpdateApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
