package unnamed;

import android.content.Context;

/**
 * A device identifier source (OAID-style); the query may block.
 */
public interface IdentifierService {

    /**
     * May block, so it should be called off the main thread. It can throw any exception.
     */
    String queryIdentifier(Context context) throws Exception;
}
