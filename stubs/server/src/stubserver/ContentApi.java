package stubserver;

/** Messages, help articles, feedback, customer service, web pages (issue 13). */
public class ContentApi implements Backend.Api {
    @Override
    public void register(Backend b) {
    }
}
