/*
 * Server side of a Binder interface that unpacks three transactions and applies them to
 * MultiInstanceInvalidationService's fields t, u and v. Code 1 registers a callback in v under the
 * next id from t and records its name in u. Code 2 removes a callback and its id. Code 3 forwards
 * a table list to every other callback registered under the sender's name. Each read or write of
 * t, u and v happens while holding v's monitor, so the three stay consistent across concurrent
 * binder threads.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationServiceStub extends Binder implements InvalidationServiceInterface {
   public final MultiInstanceInvalidationService service;

   public InvalidationServiceStub(MultiInstanceInvalidationService service) {
      this.service = service;
      // Attaching this object under the descriptor lets queryLocalInterface hand it back directly
      // to callers in the same process.
      this.attachInterface(this, InvalidationServiceInterface.DESCRIPTOR);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = InvalidationServiceInterface.DESCRIPTOR;
      // Only ordinary transaction codes carry an interface token to check; the descriptor query
      // code lies outside this range and skips the check.
      if(code >= 1 && code <= 16777215) {
         data.enforceInterface(descriptor);
      }

      // interface descriptor query
      if(code == 1598968902) {
         reply.writeString(descriptor);
         return true;
      } else {
         InvalidationCallbackProxy proxy = null;
         InvalidationCallback callback = null;
         if(code != 1) {
            if(code != 2) {
               if(code != 3) {
                  return super.onTransact(code, data, reply, flags);
               }

               // broadcast invalidated tables to the other clients of the same database
               int senderId = data.readInt();
               String[] tables = data.createStringArray();
               if(tables == null) {
                  throw new NullPointerException("tables");
               }

               MultiInstanceInvalidationService invalidationService = this.service;
               synchronized(invalidationService.v) {
                  String name = (String)invalidationService.u.get(senderId);
                  // An unknown sender id sends nothing, but the call still returns true.
                  if(name != null) {
                     int count = invalidationService.v.beginBroadcast();

                     try {
                        for(int index = 0; index < count; index++) {
                           Integer cookie = (Integer)invalidationService.v.getBroadcastCookie(index);
                           int receiverId = cookie;
                           String receiverName = (String)invalidationService.u.get(cookie);
                           // The sender itself and clients under other names are skipped; e.g.
                           // with clients 1 and 2 under name X and client 3 under Y, a call from 1
                           // reaches only 2.
                           if(senderId != receiverId && name.equals(receiverName)) {
                              // A RemoteException from one client is swallowed so the loop still
                              // reaches the rest.
                              try {
                                 ((InvalidationCallback)invalidationService.v.getBroadcastItem(index)).onInvalidation(tables);
                              } catch (RemoteException e) {
                              }
                           }
                        }
                     } finally {
                        // Every beginBroadcast needs a matching finishBroadcast, so it sits in
                        // finally and runs even if delivery throws.
                        invalidationService.v.finishBroadcast();
                     }
                  }
               }

               // No reply data is written for this code.
               return true;
            } else {
               // unregister a client
               IBinder binder = data.readStrongBinder();
               if(binder != null) {
                  // A binder from this process yields the callback object itself; one from
                  // elsewhere is wrapped in a proxy that forwards over that binder.
                  IInterface local = binder.queryLocalInterface(InvalidationCallback.DESCRIPTOR);
                  if(local != null && local instanceof InvalidationCallback) {
                     callback = (InvalidationCallback)local;
                  } else {
                     proxy = new InvalidationCallbackProxy();
                     callback = proxy;
                     proxy.remote = binder;
                  }
               }

               // The id is read before the null check, so the parcel is consumed in order even
               // when the call ends in NullPointerException.
               int clientId = data.readInt();
               if(callback != null) {
                  MultiInstanceInvalidationService invalidationService = this.service;
                  synchronized(invalidationService.v) {
                     invalidationService.v.unregister(callback);
                     // Removal uses the id the caller sends, not the cookie stored with the
                     // callback.
                     invalidationService.u.remove(Integer.valueOf(clientId));
                  }

                  reply.writeNoException();
                  return true;
               } else {
                  throw new NullPointerException("callback");
               }
            }
         } else {
            // register a client and reply with its id, 0 when not registered
            IBinder binder = data.readStrongBinder();
            if(binder != null) {
               IInterface local = binder.queryLocalInterface(InvalidationCallback.DESCRIPTOR);
               if(local != null && local instanceof InvalidationCallback) {
                  callback = (InvalidationCallback)local;
               } else {
                  proxy = new InvalidationCallbackProxy();
                  callback = proxy;
                  proxy.remote = binder;
               }
            }

            String name = data.readString();
            if(callback != null) {
               // Zero is the reply for a null name or a refused registration.
               int clientId = 0;
               if(name != null) {
                  MultiInstanceInvalidationService invalidationService = this.service;
                  synchronized(invalidationService.v) {
                     // e.g. with t at 4 the candidate id is 5; if register refuses the callback, t
                     // goes back to 4 and the reply is 0.
                     int newId = invalidationService.t + 1;
                     invalidationService.t = newId;
                     if(invalidationService.v.register(callback, Integer.valueOf(newId))) {
                        invalidationService.u.put(newId, name);
                        clientId = newId;
                     } else {
                        invalidationService.t--;
                     }
                  }
               }

               reply.writeNoException();
               reply.writeInt(clientId);
               return true;
            } else {
               throw new NullPointerException("callback");
            }
         }
      }
   }
}
