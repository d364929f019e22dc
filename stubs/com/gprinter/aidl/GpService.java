// Stand-in for the Gprinter SDK's AIDL interface com.gprinter.aidl.GpService (the print service's binder API).
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {
    /** 0: ESC (receipt) commands, 1: TSC (label) commands. */
    int getPrinterCommandType(int printerId) throws RemoteException;

    /** 0: none, 1: listening, 2: connecting, 3: connected. */
    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** Returns a GpCom.ERROR_CODE ordinal. */
    int sendEscCommand(int printerId, String b64) throws RemoteException;

    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service runs in the app's process, so the binder is the service's own Stub. */
        public static GpService asInterface(IBinder obj) {
            return obj == null ? null : (GpService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
