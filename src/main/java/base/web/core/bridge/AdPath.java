package base.web.core.bridge;

/** Where a page was opened from: sent to the page as its start_from. */
public class AdPath {
    public String activityEntrance;
    public String activityId;
}
