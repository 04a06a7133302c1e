package c.j.a.b;

/** The app's server. */
public class AppServer {
    /** The server's base address, the one server setting of the app: by default the stubs/ server on this machine. */
    public static String baseUrl = "http://localhost:8090/";

    /** The full address of a service path. */
    public static String url(String path) {
        return baseUrl + path;
    }
}
