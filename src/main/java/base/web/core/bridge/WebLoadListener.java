package base.web.core.bridge;

/** Listens to a page's loading. */
public interface WebLoadListener {
}
