package callbacks;

/** An action with no arguments, as EmptyActionCallback implements it. */
public interface ActionCallback {
    void onAction();
}
