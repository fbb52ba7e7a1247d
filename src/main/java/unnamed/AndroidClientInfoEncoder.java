/*
 * Encodes a client descriptor as two named fields through a field writer: the client type, always
 * ClientKind.ANDROID_FIREBASE, and the descriptor's Android info.
 */
package unnamed;

import java.io.IOException;

public final class AndroidClientInfoEncoder implements ValueEncoder {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();

    public static final FieldKey clientTypeKey = FieldKey.of("clientType");
    public static final FieldKey androidClientInfoKey = FieldKey.of("androidClientInfo");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts require the writer and descriptor implementation types; the getClass call
        // dereferences the descriptor, so a null one fails before any field is written.
        ClientDescriptor clientInfo = (ClientDescriptor) obj;
        FieldWriter writer = (FieldWriter) obj2;
        ((ClientDescriptorImpl) clientInfo).getClass();
        writer.writeObject(clientTypeKey, ClientKind.ANDROID_FIREBASE);
        writer.writeObject(AndroidClientInfoEncoder.androidClientInfoKey, ((ClientDescriptorImpl) clientInfo).androidInfo);
    }
}
