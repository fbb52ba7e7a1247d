/*
 * Exception carrying a connection result; the constructor rejects a status code of 0 or a missing
 * resolution through checkArgument.
 */
package unnamed;

public final class ResolvableException extends Exception {
    public final ConnectionStatus result;

    public ResolvableException(ConnectionStatus connectionResult) {
        ChannelUtils.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.", connectionResult.statusCode != 0 && connectionResult.resolution != null);
        this.result = connectionResult;
    }
}
