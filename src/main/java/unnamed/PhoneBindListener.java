package unnamed;

/** Told when binding an account or verifying a phone fails. */
public interface PhoneBindListener {
    /**
     * Gets the failure message of the bind or the phone check.
     */
    void onBindError(String message);
}
