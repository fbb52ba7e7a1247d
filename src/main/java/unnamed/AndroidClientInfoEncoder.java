/*
 * Encodes a client descriptor as two named fields through a field writer: the client type, always
 * ClientInfo.ClientType.ANDROID_FIREBASE, and the descriptor's Android info.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;

import java.io.IOException;

public final class AndroidClientInfoEncoder implements ValueEncoder {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();

    public static final FieldKey clientTypeKey = FieldKey.of("clientType");
    public static final FieldKey androidClientInfoKey = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts require the writer and descriptor implementation types; the getClass call
        // dereferences the descriptor, so a null one fails before any field is written.
        ClientInfo clientInfo = (ClientInfo) obj;
        FieldWriter writer = (FieldWriter) obj2;
        clientInfo.getClass();
        writer.writeObject(clientTypeKey, ClientInfo.ClientType.ANDROID_FIREBASE);
        writer.writeObject(AndroidClientInfoEncoder.androidClientInfoKey, clientInfo.getAndroidClientInfo());
    }
}
