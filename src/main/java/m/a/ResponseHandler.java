package m.a;

/** Answers a page's call. */
public interface ResponseHandler {
    void handle(String data);
}
