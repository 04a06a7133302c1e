package base.web.core.bridge.model;

/** An action that a page starts in its host. */
public class ActionInfo {
}
