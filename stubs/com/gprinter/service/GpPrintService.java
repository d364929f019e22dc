// Stand-in for the Gprinter SDK's com.gprinter.service.GpPrintService: no printer port is ever open here, so every
// printer reports "not connected" and sending fails with PORT_IS_NOT_OPEN.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

public class GpPrintService extends Service {
    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int getPrinterCommandType(int printerId) {
            return 0;
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            return 0;
        }

        @Override
        public int sendEscCommand(int printerId, String b64) {
            return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
