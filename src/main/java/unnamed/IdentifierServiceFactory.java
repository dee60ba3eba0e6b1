package unnamed;

import android.content.Context;

import java.util.Set;

public class IdentifierServiceFactory {

    /**
     * The first IdentifierService registered under META-INF/services, or null when none is.
     */
    public static IdentifierService create(Context context) {
        Set<IdentifierService> services = ServiceLoaders.loadServices(IdentifierService.class, context.getClassLoader());
        // With several services registered, which one comes first depends on the set's iteration
        // order.
        return services.isEmpty() ? null : services.iterator().next();
    }
}
