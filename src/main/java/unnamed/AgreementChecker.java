package unnamed;

/**
 * The user agreement state. The code holds no agreement screen of its own: the home page's check
 * records acceptance when the user first reaches it, past the login page.
 */
public class AgreementChecker {

    private static final String KEY = "KEY_AGREEMENT_ACCEPTED";

    public static boolean isAgreed() {
        return SpHelper.getBoolean(KEY, false);
    }

    public static void check() {
        // Only the first call writes. From then on isAgreed stays true.
        if (!isAgreed()) {
            SpHelper.putBoolean(KEY, true);
        }
    }
}
