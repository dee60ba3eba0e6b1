package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One ApiRequest per owner (a view model), so the owner's calls share one pending list.
 */
public class ApiRequestProvider {

    /**
     * Weak keys: once an owner is otherwise unreferenced, its entry and request can be collected.
     */
    private static final Map<Object, ApiRequest> requests = new WeakHashMap<>();

    /**
     * Synchronized because WeakHashMap is not thread-safe. One owner always gets back the same
     * request.
     */
    public static synchronized ApiRequest create(Object owner) {
        ApiRequest request = requests.get(owner);
        if (request == null) {
            request = new ApiRequest();
            requests.put(owner, request);
        }
        return request;
    }
}
