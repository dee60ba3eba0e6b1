package com.today.step.lib;

// Stand-in for TodayStepCounter's step interface ISportStepInterface and its binder Stub
// (com.today.step.lib, not served): the service and its clients share one process, so the binder is
// the interface itself.

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface ISportStepInterface {

    /** Today's steps. */
    int getCurrentTimeSportStep() throws RemoteException;

    /** Today's step record, as JSON. */
    String getTodaySportStepArray() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {

        /** The interface behind a binder that the step service handed out. */
        public static ISportStepInterface asInterface(IBinder binder) {
            // Remote binders give null; AIDL stubs return a proxy.
            return binder instanceof ISportStepInterface ? (ISportStepInterface) binder : null;
        }
    }
}
