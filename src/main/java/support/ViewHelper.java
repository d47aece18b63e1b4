package support;

/** The type of ConnectionActivity.viewHelper; nothing calls a member of it. */
public final class ViewHelper {
}
