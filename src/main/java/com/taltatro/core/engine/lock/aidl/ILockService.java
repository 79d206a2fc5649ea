/*
 * Defines a seven-call Binder interface for driving a lock screen across processes. Stub is the
 * receiving side: onTransact checks the interface token, unpacks the arguments, calls the matching
 * abstract method and writes a reply with no exception. Proxy is the calling side: each method
 * writes the token and arguments into a Parcel, makes a blocking transact with the same code and
 * reads back any exception or result. asInterface chooses between them, returning the local object
 * when caller and service share a process and a Proxy otherwise.
 */
package com.taltatro.core.engine.lock.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILockService extends IInterface {

    public static abstract class Stub extends Binder implements ILockService {

        /**
         * Holds only the remote binder. Every method follows the same pattern, so both sides must
         * agree on the transaction code and on the order and type of every value written.
         */
        private static final class Proxy implements ILockService {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void setLockMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first because Stub.onTransact checks it with
                    // enforceInterface before reading the int, so these two writes must stay in
                    // this order.
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    data.writeInt(mode);
                    // Flags 0 makes this a two-way call that blocks until the remote onTransact
                    // returns and fills reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply in
                    // place of writeNoException.
                    reply.readException();
                } finally {
                    // Both parcels come from the platform pool, so they are returned in finally
                    // even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void unlock() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void setEnabled(boolean enabled) throws RemoteException {
                // Booleans travel as an int: true is sent as 1 and false as 0, which matches the
                // readInt() == 0 test on the receiving side.
                int i = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    if (enabled) {
                        i = 1;
                    }
                    data.writeInt(i);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void show() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final boolean isLocked() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true. The stub writes 1 for locked and 0 otherwise.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void hide() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public final void dismiss() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taltatro.core.engine.lock.aidl.ILockService");
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }


        /**
         * Serves both as the interface token checked on each call and as the key under which the
         * Stub registers itself for same-process lookups.
         */
        private static final String DESCRIPTOR = "com.taltatro.core.engine.lock.aidl.ILockService";
        /**
         * Transaction codes shared by Proxy and onTransact. Renumbering one side only would route
         * calls to the wrong method.
         */
        static final int TRANSACTION_dismiss = 7;
        static final int TRANSACTION_hide = 6;
        static final int TRANSACTION_isLocked = 5;
        static final int TRANSACTION_setEnabled = 3;
        static final int TRANSACTION_setLockMode = 1;
        static final int TRANSACTION_show = 4;
        static final int TRANSACTION_unlock = 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, which is how asInterface detects a caller in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Otherwise, calls through the returned object either go
         * straight to the local Stub or are marshalled by a new Proxy.
         */
        public static ILockService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test covers a local object registered under this descriptor that does
            // not implement ILockService; in that case a Proxy is used instead.
            return (localInterface == null || !(localInterface instanceof ILockService)) ? new Proxy(binder) : (ILockService) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            boolean enabled = true;
            switch (code) {
                case TRANSACTION_setLockMode /*1*/:
                    // enforceInterface rejects a parcel whose leading token is not this
                    // descriptor, so every case checks it before reading any argument.
                    parcel.enforceInterface(DESCRIPTOR);
                    setLockMode(parcel.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unlock /*2*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    unlock();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setEnabled /*3*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    // enabled stays true unless the argument reads as exactly 0, so any nonzero
                    // int enables.
                    if (parcel.readInt() == 0) {
                        enabled = false;
                    }
                    setEnabled(enabled);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_show /*4*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    show();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isLocked /*5*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    boolean isLocked = isLocked();
                    reply.writeNoException();
                    // writeNoException must come before the result so that the Proxy's
                    // readException consumes it and readInt then finds the boolean as 1 or 0.
                    reply.writeInt(isLocked ? 1 : 0);
                    return true;
                case TRANSACTION_hide /*6*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    hide();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dismiss /*7*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    dismiss();
                    reply.writeNoException();
                    return true;
                // Answers this code by writing the descriptor string alone, without the token
                // check the other cases make.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
    }

    /**
     * Each method below is implemented by a Stub subclass on the service side and by Proxy for
     * remote callers. All of them declare RemoteException because a cross-process call can fail in
     * transit.
     */
    void dismiss() throws RemoteException;

    void hide() throws RemoteException;

    boolean isLocked() throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void setLockMode(int mode) throws RemoteException;

    void show() throws RemoteException;

    void unlock() throws RemoteException;
}
