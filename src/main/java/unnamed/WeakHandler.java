package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a callback it holds weakly, so a pending
 * message does not keep the page alive.
 */
public class WeakHandler extends Handler {

    public interface Owner {
        void handleMsg(Message msg);
    }

    private final WeakReference<Owner> callback;

    public WeakHandler(Owner callback) {
        // Bound to the main looper, so handleMsg runs on the main thread whichever thread builds
        // it.
        super(Looper.getMainLooper());
        // The caller must hold the owner strongly; an owner held only here can be collected.
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Owner target = callback.get();
        // Owner collected: the message is dropped.
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
