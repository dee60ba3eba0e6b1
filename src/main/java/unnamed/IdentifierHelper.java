/*
 * Lazily creates one IdentifierService from a factory and queries it for an identifier string.
 * getIdentifier runs initialize first. It returns null when no service was created or when the
 * query throws.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public class IdentifierHelper {

    public static IdentifierService identifierService;

    public static boolean initialized;

    public static synchronized String getIdentifier(Context context) {

        if (context == null) {
            throw new RuntimeException("Context is null");
        }
        // Calling from the main thread throws, so callers must run on a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        // getIdentifier already holds the class lock, so the inner synchronized block in
        // initialize re-enters it without blocking.
        initialize(context);

        IdentifierService service = identifierService;
        if (service == null) {
            return null;
        }

        try {
            return service.queryIdentifier(context);
        } catch (Exception e) {
            // Any failure of the query becomes null instead of an exception.
            return null;
        }
    }

    public static void initialize(Context context) {
        // initialized stops repeated factory calls when the factory returns null. The check is
        // repeated inside the lock so that two threads cannot both create a service.
        if (identifierService == null && !initialized) {
            synchronized (IdentifierHelper.class) {
                if (identifierService == null && !initialized) {
                    identifierService = IdentifierServiceFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
