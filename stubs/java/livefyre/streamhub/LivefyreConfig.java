package livefyre.streamhub;

/**
 * Stand-in for the StreamHub SDK's configuration: the network the clients talk to. A network id that is a URL
 * (the local stand-in server) serves every service; otherwise each service is a host of the network.
 */
public class LivefyreConfig {

    private static String networkId;

    public static void setLivefyreNetworkID(String id) {
        networkId = id;
    }

    public static String getConfiguredNetworkID() {
        return networkId;
    }

    static String url(String service, String path) {
        if (networkId != null && networkId.startsWith("http")) {
            return (networkId.endsWith("/") ? networkId : networkId + "/") + service + "/" + path;
        }
        return "https://" + service + "." + networkId + "/" + path;
    }
}
