package com.today.step.lib;

// Stand-in for TodayStepCounter's step interface and its binder (obfuscated names as called): the
// service and its clients share one process, so the binder is the interface itself.

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface uca1 {

    /** Today's steps. */
    int လ() throws RemoteException;

    /** Today's step record, as JSON. */
    String ಡ() throws RemoteException;

    abstract class uc21 extends Binder implements uca1 {

        /** The interface behind a binder that the step service handed out. */
        public static uca1 ఖ(IBinder binder) {
            return binder instanceof uca1 ? (uca1) binder : null;
        }
    }
}
