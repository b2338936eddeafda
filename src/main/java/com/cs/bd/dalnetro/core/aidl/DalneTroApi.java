/*
 * Declares the DalneTro service's binder methods, most of them returning JSON strings, and a Stub
 * that the service extends. The Stub attaches itself as the local interface under DESCRIPTOR.
 * asInterface gets it back through queryLocalInterface, and a binder with no local DalneTroApi
 * yields null.
 */
package com.cs.bd.dalnetro.core.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The DalneTro service's binder interface. Results are JSON strings (a bean's toString()), or
 * null when there is none. The service and its clients run in one process, so the binder is the
 * Stub itself.
 */
public interface DalneTroApi extends IInterface {

    String onRedeem(String params) throws RemoteException;

    String getDid() throws RemoteException;

    String getGoodsRecovery() throws RemoteException;

    String getCurrency() throws RemoteException;

    String getEvents() throws RemoteException;

    String getCreditsSync() throws RemoteException;

    boolean isReady() throws RemoteException;

    String getGoods(int goodsType) throws RemoteException;

    boolean isInitialized() throws RemoteException;

    String getRedeemRecords() throws RemoteException;

    String claim(String task) throws RemoteException;

    String consume(String orderInfo) throws RemoteException;

    String raffle(boolean hasAd, String chances) throws RemoteException;

    String launch(int[] eventSequences) throws RemoteException;

    String launchSingle(int eventSequence) throws RemoteException;

    String query(int eventSequence) throws RemoteException;

    String getSlotPossibility(int scene) throws RemoteException;

    abstract class Stub extends Binder implements DalneTroApi {

        /**
         * Both sides depend on this string: the Stub registers under it and asInterface looks it
         * up.
         */
        public static final String DESCRIPTOR = "com.cs.bd.dalnetro.core.aidl.DalneTroApi";

        public Stub() {
            // Registers this object as the local interface, which is what queryLocalInterface
            // returns later.
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder from onServiceConnected; null for a null binder. */
        public static DalneTroApi asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // The result is also null when the local interface is missing or of another type, so
            // callers must handle null even for a non-null binder.
            return local instanceof DalneTroApi ? (DalneTroApi) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
