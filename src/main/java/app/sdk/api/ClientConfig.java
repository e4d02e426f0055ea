/*
 * Holds the client key that the SDK entry point stores at initialisation.
 */
package app.sdk.api;

public class ClientConfig {
    public String clientKey;

    public ClientConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
